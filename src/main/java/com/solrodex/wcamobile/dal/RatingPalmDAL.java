/*
 * Keeps the local SQLite table RatingPalm, where each row gives an Amount for a pair of SpeciesID
 * and HeightID. Server data comes in through batchCreate, which turns each SOAP property into a
 * RatingPalm and writes it with createRatingPalm, all in one transaction. Readers get a raw
 * Cursor, a full list, or the single row that matches a Tree's species and height. Rows become
 * objects only through cursorToRatingPalm.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.RatingPalm;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.bll.serialized.RatingPalm_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class RatingPalmDAL {
	private WCAMobileDB dbHelper;
	private SQLiteDatabase database;
	/**
	 * cursorToRatingPalm reads columns by name, so this list may be reordered freely.
	 */
	private String[] allColumns = { "RatingPalmID", "SpeciesID", "HeightID", "Amount" };

	public RatingPalmDAL() {
		dbHelper = WcaMobile.getDatabase();
	}

	public void createRatingPalm(int RatingPalmID, int SpeciesID, int HeightID, Double Amount) {

		ContentValues values = new ContentValues();

		values.put("RatingPalmID", RatingPalmID);
		values.put("SpeciesID", SpeciesID);
		values.put("HeightID", HeightID);
		values.put("Amount", Amount);

		database = dbHelper.getWcaWritableDatabase();
		// Flag 5 is CONFLICT_REPLACE, so loading the same RatingPalmID again overwrites the stored
		// row instead of failing.
		database.insertWithOnConflict("RatingPalm", null, values, 5);

	}

	public long batchCreate(SoapObject lResultRatingPalms) {
		database = dbHelper.getWcaWritableDatabase();
		RatingPalm_Serialized rps = new RatingPalm_Serialized();
		RatingPalm ratingPalm;

		// The method returns this property count when it succeeds and 0 after any exception,
		// whether the exception came from deserializing or from inserting.
		long count = lResultRatingPalms.getPropertyCount();
		Log.i("RatingPalm", "Begin processing: " + count + " records.");
		try {
			database.beginTransaction();
			for (int x = 0; x < count; x++) {
				ratingPalm = rps.loadSoapObject((SoapObject) lResultRatingPalms.getProperty(x));

				createRatingPalm(ratingPalm.getRatingPalmID(), ratingPalm.getSpeciesID(), ratingPalm.getHeightID(),
						ratingPalm.getAmount());
			}
			database.setTransactionSuccessful();

		} catch (Exception ex) {
			ex.printStackTrace();
			count = 0;

		} finally {
			// Because the success flag is set only after the loop ends, a failure at any record
			// makes endTransaction roll back instead of commit.
			database.endTransaction();

		}

		return count;
	}

	public void deleteAll() {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("RatingPalm deleted all records");
		database.delete("RatingPalm", null, null);
	}

	public Cursor getAllRatingPalmsCursor() {
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("RatingPalm", allColumns, null, null, null, null, null);
		// The cursor stays open and must be closed by the caller.
		return cursor;
	}

	public List<RatingPalm> getAllRatingPalms() {
		List<RatingPalm> ratingPalms = new ArrayList<RatingPalm>();

		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("RatingPalm", allColumns, null, null, null, null, null);

		cursor.moveToFirst();
		// An empty table leaves the cursor after the last row at once, so the method returns an
		// empty list.
		while (!cursor.isAfterLast()) {
			RatingPalm ratingPalm = cursorToRatingPalm(cursor);
			ratingPalms.add(ratingPalm);
			cursor.moveToNext();
		}

		cursor.close();
		return ratingPalms;
	}

	private RatingPalm cursorToRatingPalm(Cursor cursor) {
		RatingPalm ratingPalm = new RatingPalm();
		ratingPalm.setRatingPalmID(cursor.getInt(cursor.getColumnIndex("RatingPalmID")));
		ratingPalm.setSpeciesID(cursor.getInt(cursor.getColumnIndex("SpeciesID")));
		ratingPalm.setHeightID(cursor.getInt(cursor.getColumnIndex("HeightID")));
		ratingPalm.setAmount(cursor.getDouble(cursor.getColumnIndex("Amount")));

		return ratingPalm;

	}

	public RatingPalm getRatingByTree(Tree tree) {
		database = dbHelper.getWcaReadableDatabase();

		ContentValues values = new ContentValues();
		values.put("SpeciesID", tree.getSpeciesID());
		values.put("HeightID", tree.getHeightID());

		// SpeciesID 12 and HeightID 4 are bound as "12" and "4" to the two ? placeholders in the
		// selection.
		String[] args = new String[] { tree.getSpeciesID() + "", tree.getHeightID() + "" };

		Cursor cursor = database.query("RatingPalm", allColumns, "SpeciesID = ? AND HeightID = ?", args, null, null,
				null);


		// If no row matches, the result is a RatingPalm with RatingPalmID 0 and Amount 0.0, so
		// callers test the ID rather than checking for null.
		RatingPalm ratingPalm = new RatingPalm();
		ratingPalm.setRatingPalmID(0);
		ratingPalm.setAmount(0.0);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			ratingPalm = cursorToRatingPalm(cursor);
			cursor.close();
		}
		return ratingPalm;
	}

}
