/*
 * Holds the Recommended lookup table in local SQLite: an ID, a Recommendation text, a Hazardous
 * text and an OrderSeq. batchCreate takes a SOAP result, rebuilds each entry with
 * Recommended_Serialized and stores it through createRecommended inside a single transaction. The
 * read methods map rows back to Recommended objects through cursorToRecommended, either all of
 * them or one by ID.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Recommended;
import com.solrodex.wcamobile.bll.serialized.Recommended_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class RecommendedDAL {
	private WCAMobileDB dbHelper;
	private SQLiteDatabase database;
	/**
	 * Rows are mapped by column name, so adding or reordering entries here does not shift
	 * cursorToRecommended.
	 */
	private String[] allColumns = { "RecommendedID", "Recommendation", "Hazardous", "OrderSeq" };

	public RecommendedDAL() {
		dbHelper = WcaMobile.getDatabase();
	}

	public void createRecommended(int RecommendedID, String Recommendation, String Hazardous, int OrderSeq) {

		ContentValues values = new ContentValues();

		values.put("RecommendedID", RecommendedID);
		values.put("Recommendation", Recommendation);
		values.put("Hazardous", Hazardous);
		values.put("OrderSeq", OrderSeq);

		database = dbHelper.getWcaWritableDatabase();
		// Conflict mode 5 is CONFLICT_REPLACE, so a second insert with the same RecommendedID
		// replaces the earlier row.
		database.insertWithOnConflict("Recommended", null, values, 5);

	}

	public long batchCreate(SoapObject lResultRecommendeds) {
		database = dbHelper.getWcaWritableDatabase();
		Recommended_Serialized lrs = new Recommended_Serialized();
		Recommended recommended;

		// The count returned is how many properties the SOAP result holds, or 0 when anything in
		// the loop throws.
		long count = lResultRecommendeds.getPropertyCount();
		Log.i("Recommended", "Begin processing: " + count + " records.");
		try {
			database.beginTransaction();
			for (int x = 0; x < count; x++) {
				recommended = lrs.loadSoapObject((SoapObject) lResultRecommendeds.getProperty(x));

				createRecommended(recommended.getRecommendedID(), recommended.getRecommendation(),
						recommended.getHazardous(), recommended.getOrderSeq());
			}
			database.setTransactionSuccessful();

		} catch (Exception ex) {
			ex.printStackTrace();
			count = 0;

		} finally {
			// endTransaction commits only when setTransactionSuccessful ran, so an exception rolls
			// this batch back.
			database.endTransaction();

		}

		return count;
	}

	public void deleteAll() {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("Recommended deleted all records");
		database.delete("Recommended", null, null);
	}

	public Cursor getAllRecommendedsCursor() {
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("Recommended", allColumns, null, null, null, null, null);
		// The returned cursor is left open for the caller to close.
		return cursor;
	}

	public List<Recommended> getAllRecommendeds() {
		List<Recommended> recommendeds = new ArrayList<Recommended>();

		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("Recommended", allColumns, null, null, null, null, null);

		cursor.moveToFirst();
		// With no rows, isAfterLast is true right after moveToFirst and the list comes back empty.
		while (!cursor.isAfterLast()) {
			Recommended recommended = cursorToRecommended(cursor);
			recommendeds.add(recommended);
			cursor.moveToNext();
		}

		cursor.close();
		return recommendeds;
	}

	private Recommended cursorToRecommended(Cursor cursor) {
		Recommended recommended = new Recommended();
		recommended.setRecommendedID(cursor.getInt(cursor.getColumnIndex("RecommendedID")));
		recommended.setRecommendation(cursor.getString(cursor.getColumnIndex("Recommendation")));
		recommended.setHazardous(cursor.getString(cursor.getColumnIndex("Hazardous")));
		recommended.setOrderSeq(cursor.getInt(cursor.getColumnIndex("OrderSeq")));

		return recommended;

	}

	public Recommended getRecommendedByID(int RecommendedID) {
		database = dbHelper.getWcaReadableDatabase();
		// The integer ID is written straight into the selection, so 9 yields the clause
		// RecommendedID = 9.
		Cursor cursor = database.query("Recommended", allColumns, "RecommendedID = " + RecommendedID, null, null,
				null, null);

		// A missing ID yields a Recommended with RecommendedID 0 rather than null, and only the
		// first matching row is read.
		Recommended recommended = new Recommended();
		recommended.setRecommendedID(0);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			recommended = cursorToRecommended(cursor);
			cursor.close();
		}

		return recommended;

	}

}
