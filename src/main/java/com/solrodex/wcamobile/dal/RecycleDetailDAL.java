/*
 * Manages the local RecycleDetail table, which holds rows downloaded from the server and rows
 * created on the device. Downloaded rows arrive through batchCreate in one transaction.
 * newRecycleDetailID always hands out negative IDs, and getRecycleDetailsReadyToSave collects the
 * rows whose IDs are negative. updateByGuid later replaces a row's ID with the one the server
 * answered, matching on RecycleDetailGuid, and deleteSaved removes rows whose IDs are positive.
 * Both dates are stored as MM-dd-yyyy text, written in createRecycleDetail and parsed back in
 * cursorToRecycleDetail.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.RecycleDetail;
import com.solrodex.wcamobile.bll.serialized.RecycleDetail_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class RecycleDetailDAL {
	private WCAMobileDB dbHelper;
	private SQLiteDatabase database;
	/**
	 * cursorToRecycleDetail reads each column by name, so the order here is free.
	 */
	private String[] allColumns = { "RecycleDetailID", "EmpNum_Foreman", "RecycleDetailWorkWeek", "RecycleDetailDate",
			"EmpNum", "EquipmentID", "JobNumberID", "RecycleLocationID", "RecycleDetailWeight", "RecycleDetailAmount",
			"RecycleMaterialID", "RecycleDetailDateActual", "RecycleDetailGuid", "RecycleDetailComment",
			"RecycleDetailTicketNumber" };

	public RecycleDetailDAL() {
		dbHelper = WcaMobile.getDatabase();
	}

	public void createRecycleDetail(int RecycleDetailID, String EmpNum_Foreman, String RecycleDetailWorkWeek,
			Date RecycleDetailDate, String EmpNum, String EquipmentID, int JobNumberID, int RecycleLocationID,
			Double RecycleDetailWeight, Double RecycleDetailAmount, int RecycleMaterialID, Date RecycleDetailDateActual,
			String RecycleDetailGuid, String RecycleDetailComment, String RecycleDetailTicketNumber) {

		ContentValues values = new ContentValues();
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);

		values.put("RecycleDetailID", RecycleDetailID);
		values.put("EmpNum_Foreman", EmpNum_Foreman);
		values.put("RecycleDetailWorkWeek", RecycleDetailWorkWeek);
		// Only month, day and year are kept, so the time of day is lost and reads back as
		// midnight; both Date arguments must be non-null, or format throws.
		values.put("RecycleDetailDate", sdf.format(RecycleDetailDate));
		values.put("EmpNum", EmpNum);
		values.put("EquipmentID", EquipmentID);
		values.put("JobNumberID", JobNumberID);
		values.put("RecycleLocationID", RecycleLocationID);
		values.put("RecycleDetailWeight", RecycleDetailWeight);
		values.put("RecycleDetailAmount", RecycleDetailAmount);
		values.put("RecycleMaterialID", RecycleMaterialID);
		values.put("RecycleDetailDateActual", sdf.format(RecycleDetailDateActual));
		values.put("RecycleDetailGuid", RecycleDetailGuid);
		values.put("RecycleDetailComment", RecycleDetailComment);
		values.put("RecycleDetailTicketNumber", RecycleDetailTicketNumber);

		database = dbHelper.getWcaWritableDatabase();
		// Mode 5 is CONFLICT_REPLACE, so a row arriving again with the same RecycleDetailID
		// replaces the stored one.
		database.insertWithOnConflict("RecycleDetail", null, values, 5);

	}

	public long batchCreate(SoapObject lResultRecycleDetails) {
		database = dbHelper.getWcaWritableDatabase();
		RecycleDetail_Serialized ljs = new RecycleDetail_Serialized();
		RecycleDetail recycleDetail;

		// Returns the number of SOAP properties on success, not rows actually written, and 0 after
		// any exception in the loop.
		long count = lResultRecycleDetails.getPropertyCount();
		Log.i("RecycleDetail", "Begin processing: " + count + " records.");
		try {
			database.beginTransaction();
			for (int x = 0; x < count; x++) {
				recycleDetail = ljs.loadSoapObject((SoapObject) lResultRecycleDetails.getProperty(x));

				createRecycleDetail(recycleDetail.getRecycleDetailID(), recycleDetail.getEmpNum_Foreman(),
						recycleDetail.getRecycleDetailWorkWeek(), recycleDetail.getRecycleDetailDate(),
						recycleDetail.getEmpNum(), recycleDetail.getEquipmentID(), recycleDetail.getJobNumberID(),
						recycleDetail.getRecycleLocationID(), recycleDetail.getRecycleDetailWeight(),
						recycleDetail.getRecycleDetailAmount(), recycleDetail.getRecycleMaterialID(),
						recycleDetail.getRecycleDetailDateActual(), recycleDetail.getRecycleDetailGuid(),
						recycleDetail.getRecycleDetailComment(), recycleDetail.getRecycleDetailTicketNumber());
			}
			database.setTransactionSuccessful();

		} catch (Exception ex) {
			ex.printStackTrace();
			count = 0;

		} finally {
			// Reached on both paths; without the success flag set, the transaction is rolled back
			// rather than committed.
			database.endTransaction();

		}

		return count;

	}

	public void deleteAll() {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("RecycleDetail deleted all records");
		database.delete("RecycleDetail", null, null);
	}

	public Cursor getAllRecycleDetailsCursor() {
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("RecycleDetail", allColumns, null, null, null, null, null);

		// The caller must close this cursor.
		return cursor;
	}

	public List<RecycleDetail> getAllRecycleDetails() {
		List<RecycleDetail> recycleDetails = new ArrayList<RecycleDetail>();

		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("RecycleDetail", allColumns, null, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			RecycleDetail recycleDetail = cursorToRecycleDetail(cursor);
			recycleDetails.add(recycleDetail);
			cursor.moveToNext();
		}

		cursor.close();

		return recycleDetails;
	}

	public List<RecycleDetail> getRecycleDetailsByLimit(int LimitTo) {
		List<RecycleDetail> recycleDetails = new ArrayList<RecycleDetail>();

		database = dbHelper.getWcaWritableDatabase();
		// The LIMIT is appended to the orderBy text, giving ORDER BY RecycleDetailID DESC LIMIT n;
		// with LimitTo 5 the five highest IDs come back, so negative-ID local rows come after
		// every positive one.
		Cursor cursor = database.query("RecycleDetail", allColumns, null, null, null, null, "RecycleDetailID DESC LIMIT "
				+ LimitTo);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			RecycleDetail recycleDetail = cursorToRecycleDetail(cursor);
			recycleDetails.add(recycleDetail);
			cursor.moveToNext();
		}

		cursor.close();

		return recycleDetails;
	}

	private RecycleDetail cursorToRecycleDetail(Cursor cursor) {
		RecycleDetail recycleDetail = new RecycleDetail();
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);

		// A ParseException on either date skips every setter after it, leaving those fields at
		// their defaults, yet the partly filled object is still returned.
		try {
			recycleDetail.setRecycleDetailID(cursor.getInt(cursor.getColumnIndex("RecycleDetailID")));
			recycleDetail.setEmpNum_Foreman(cursor.getString(cursor.getColumnIndex("EmpNum_Foreman")));
			recycleDetail.setRecycleDetailWorkWeek(cursor.getString(cursor.getColumnIndex("RecycleDetailWorkWeek")));
			// The stored text must match MM-dd-yyyy, the same pattern createRecycleDetail writes.
			recycleDetail.setRecycleDetailDate(sdf.parse(cursor.getString(cursor.getColumnIndex("RecycleDetailDate"))));
			recycleDetail.setEmpNum(cursor.getString(cursor.getColumnIndex("EmpNum")));
			recycleDetail.setEquipmentID(cursor.getString(cursor.getColumnIndex("EquipmentID")));
			recycleDetail.setJobNumberID(cursor.getInt(cursor.getColumnIndex("JobNumberID")));
			recycleDetail.setRecycleLocationID(cursor.getInt(cursor.getColumnIndex("RecycleLocationID")));
			recycleDetail.setRecycleDetailWeight(cursor.getDouble(cursor.getColumnIndex("RecycleDetailWeight")));
			recycleDetail.setRecycleDetailAmount(cursor.getDouble(cursor.getColumnIndex("RecycleDetailAmount")));
			recycleDetail.setRecycleMaterialID(cursor.getInt(cursor.getColumnIndex("RecycleMaterialID")));
			recycleDetail.setRecycleDetailDateActual(sdf.parse(cursor.getString(cursor.getColumnIndex("RecycleDetailDateActual"))));
			recycleDetail.setRecycleDetailGuid(cursor.getString(cursor.getColumnIndex("RecycleDetailGuid")));
			recycleDetail.setRecycleDetailComment(cursor.getString(cursor.getColumnIndex("RecycleDetailComment")));
			recycleDetail.setRecycleDetailTicketNumber(cursor.getString(cursor.getColumnIndex("RecycleDetailTicketNumber")));


		} catch (ParseException e) {
			e.printStackTrace();
		}
		return recycleDetail;

	}

	public int newRecycleDetailID() {

		database = dbHelper.getWcaReadableDatabase();
		// With no direction the order is ascending, so LIMIT 1 fetches the row with the smallest
		// RecycleDetailID.
		Cursor cursor = database.query("RecycleDetail", allColumns, null, null, null, null,
				"RecycleDetailID LIMIT 1");
		RecycleDetail recycleDetail = new RecycleDetail();
		recycleDetail.setRecycleDetailID(0);

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			recycleDetail = cursorToRecycleDetail(cursor);
			cursor.close();
		}
		int newID;
		// The result is always negative: a smallest ID of -3 gives -4, an empty table (default 0)
		// gives -1, and a table whose smallest ID is 12 gives -1.
		if (recycleDetail.getRecycleDetailID() <= 0)
			newID = recycleDetail.getRecycleDetailID() - 1;
		else
			newID = -1;
		return newID;

	}

	public RecycleDetail getByGuid(String RecycleDetailGuid) {
		database = dbHelper.getWcaReadableDatabase();
		// String.valueOf turns a null guid into the text "null", so a null argument cannot match a
		// NULL column.
		Cursor cursor = database.query("RecycleDetail", allColumns, "RecycleDetailGuid = ?",
				new String[] { String.valueOf(RecycleDetailGuid) }, null, null, null);

		// When nothing matches, the returned object carries RecycleDetailID 0, which callers can
		// test for.
		RecycleDetail recycleDetail = new RecycleDetail();
		recycleDetail.setRecycleDetailID(0);

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			recycleDetail = cursorToRecycleDetail(cursor);
			cursor.close();
		}

		return recycleDetail;
	} 


	public RecycleDetail getByID(int RecycleDetailID) {
		database = dbHelper.getWcaReadableDatabase();
		// The ID is concatenated into the clause, and a missing row yields an object with
		// RecycleDetailID 0.
		Cursor cursor = database.query("RecycleDetail", allColumns, "RecycleDetailID = " + RecycleDetailID, null, null,
				null, null);

		RecycleDetail recycleDetail = new RecycleDetail();
		recycleDetail.setRecycleDetailID(0);

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();

			recycleDetail = cursorToRecycleDetail(cursor);
			cursor.close();
		}

		return recycleDetail;
	}

	public List<RecycleDetail> getRecycleDetailsReadyToSave() {
		List<RecycleDetail> recycleDetails = new ArrayList<RecycleDetail>();

		database = dbHelper.getWcaWritableDatabase();
		// Negative IDs mark rows that have no server ID yet; a row with ID 0 is picked up neither
		// here nor by deleteSaved.
		Cursor cursor = database.query("RecycleDetail", allColumns, "RecycleDetailID < 0", null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			RecycleDetail recycleDetail = cursorToRecycleDetail(cursor);
			recycleDetails.add(recycleDetail);
			cursor.moveToNext();
		}

		cursor.close();
		return recycleDetails;
	}

	public void deleteByGuid(String RecycleDetailGuid) {
		database = dbHelper.getWcaWritableDatabase();
		database.delete("RecycleDetail", "RecycleDetailGuid = ?", new String[] { String.valueOf(RecycleDetailGuid) });
		System.out.println("RecycleDetail deleted records with guid=" + RecycleDetailGuid);
	}

	public void deleteSaved() {
		database = dbHelper.getWcaWritableDatabase();
		// Only rows with positive, server-assigned IDs are removed, so local negative-ID rows that
		// have not been sent survive.
		database.delete("RecycleDetail", "RecycleDetailID > 0", null);
		System.out.println("RecycleDetail deleted all saved records");
	}

	public void updateByGuid(String RecycleDetailGuid, int RecycleDetailID) {
		database = dbHelper.getWcaReadableDatabase();

		ContentValues values = new ContentValues();
		// Every row carrying this guid gets the new ID, and a guid with no row changes nothing.
		values.put("RecycleDetailID", RecycleDetailID);

		database.update("RecycleDetail", values, "RecycleDetailGuid = ?",
				new String[] { String.valueOf(RecycleDetailGuid) });
	}

	// Gives the saved recycle details (the RecycleDetail rows the server answers) the IDs the server gave them.
	public void updateByGuid(SoapObject savedRecycleDetails) {
		RecycleDetail_Serialized recycleDetail_serialized = new RecycleDetail_Serialized();
		// Each update runs on its own with no surrounding transaction, so an exception partway
		// leaves the earlier rows already renumbered.
		for (int i = 0; i < savedRecycleDetails.getPropertyCount(); i++) {
			RecycleDetail recycleDetail = recycleDetail_serialized.loadSoapObject((SoapObject) savedRecycleDetails.getProperty(i));
			updateByGuid(recycleDetail.getRecycleDetailGuid(), recycleDetail.getRecycleDetailID());
		}
	}

}
