/*
 * Stores and reads rows of the local SQLite table Rating, each tying a DbhID and an IsaRating to
 * an Amount. batchCreate deserializes every property of a SOAP result and passes it to
 * createRating inside one transaction. Reads return either a raw Cursor or Rating objects built by
 * cursorToRating. Each method fetches its database from the shared helper into the database field
 * before using it.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Rating;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.bll.serialized.Rating_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class RatingDAL {
	private WCAMobileDB dbHelper;
	private SQLiteDatabase database;
	/**
	 * cursorToRating finds columns by name, so the order of this list does not matter.
	 */
	private String[] allColumns = { "RatingID", "DbhID", "IsaRating", "Amount" };

	public RatingDAL() {
		dbHelper = WcaMobile.getDatabase();
	}

	public void createRating(int RatingID, int DbhID, int IsaRating, Double Amount) {

		ContentValues values = new ContentValues();
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);

		values.put("RatingID", RatingID);
		values.put("DbhID", DbhID);
		values.put("IsaRating", IsaRating);
		values.put("Amount", Amount);

		database = dbHelper.getWcaWritableDatabase();
		// Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that clashes on a
		// unique key such as RatingID is deleted and the new one inserted.
		database.insertWithOnConflict("Rating", null, values, 5);

	}

	public long batchCreate(SoapObject lResultRatings) {
		database = dbHelper.getWcaWritableDatabase();
		Rating_Serialized rs = new Rating_Serialized();
		Rating rating;

		// The returned value is the number of SOAP properties, not a count of inserted rows, and
		// any exception resets it to 0.
		long count = lResultRatings.getPropertyCount();
		Log.i("ArborAccess", "Begin processing: " + count + " records.");
		try {
			database.beginTransaction();
			for (int x = 0; x < count; x++) {
				rating = rs.loadSoapObject((SoapObject) lResultRatings.getProperty(x));

				createRating(rating.getRatingID(), rating.getDbhID(), rating.getIsaRating(), rating.getAmount());
			}
			database.setTransactionSuccessful();

		} catch (Exception ex) {
			ex.printStackTrace();
			count = 0;

		} finally {
			// If setTransactionSuccessful was not reached, endTransaction rolls back the work done
			// in this transaction instead of committing it.
			database.endTransaction();

		}

		return count;
	}

	public void deleteAll() {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("Rating deleted all records");
		database.delete("Rating", null, null);
	}

	public Cursor getAllRatingsCursor() {
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("Rating", allColumns, null, null, null, null, null);
		// The caller owns this cursor and must close it.
		return cursor;
	}

	public List<Rating> getAllRatings() {
		List<Rating> ratings = new ArrayList<Rating>();

		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("Rating", allColumns, null, null, null, null, null);

		cursor.moveToFirst();
		// On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
		// skipped and an empty list is returned.
		while (!cursor.isAfterLast()) {
			Rating rating = cursorToRating(cursor);
			ratings.add(rating);
			cursor.moveToNext();
		}

		cursor.close();
		return ratings;
	}

	private Rating cursorToRating(Cursor cursor) {
		Rating rating = new Rating();
		rating.setRatingID(cursor.getInt(cursor.getColumnIndex("RatingID")));
		rating.setDbhID(cursor.getInt(cursor.getColumnIndex("DbhID")));

		rating.setIsaRating(cursor.getInt(cursor.getColumnIndex("IsaRating")));
		rating.setAmount(cursor.getDouble(cursor.getColumnIndex("Amount")));

		return rating;

	}

	public Rating getRatingByTree(Tree tree) {
		database = dbHelper.getWcaReadableDatabase();

		ContentValues values = new ContentValues();

		// Both keys are passed as strings to the ? placeholders, so IsaRating 3 and DbhID 7 become
		// "3" and "7".
		String[] args = new String[] { tree.getSpecies().getIsaRating() + "", tree.getDbhID() + "" };

		Cursor cursor = database.query("Rating", allColumns, "IsaRating = ? AND DbhID = ?", args, null, null, null);

		// With no match the caller gets a Rating with RatingID 0 and Amount 0.0 rather than null;
		// with several matches only the first row is used.
		Rating rating = new Rating();
		rating.setRatingID(0);
		rating.setAmount(0.0);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			rating = cursorToRating(cursor);
			cursor.close();
		}
		return rating;
	}

}
