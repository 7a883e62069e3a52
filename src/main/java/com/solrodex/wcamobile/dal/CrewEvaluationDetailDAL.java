/*
 * Keeps the line items of crew evaluations in the local SQLite table CrewEvaluationDetail, each
 * tied to a parent through CrewEvaluationID. Web-service results enter through batchCreate, which
 * turns each child SoapObject into a CrewEvaluationDetail and inserts it within one transaction.
 * The save methods later edit single fields by detail ID. Reads return either business objects or
 * CrewEvaluationDetail_Serialized objects, the latter built by a mapper that mirrors the business
 * one column for column. Follow-up dates are stored as MM-dd-yyyy text and parsed with that
 * pattern, and each method fetches its own handle from the shared helper.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CrewEvaluationDetail;
import com.solrodex.wcamobile.bll.serialized.CrewEvaluationDetail_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class CrewEvaluationDetailDAL {
	/**
	 * Reassigned at the start of every method, so it holds only the handle of the most recent
	 * call.
	 */
	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	/**
	 * The 12 column names shared by every query. They must stay in step with the keys in
	 * createCrewEvaluationDetail and in both cursor mappers.
	 */
	private String[] allColumns = { "CrewEvaluationDetailID",
									"CrewEvaluationID",
									"CrewEvaluationDetailItemID",
									"CrewEvaluationDetailComment", 
									"CrewEvaluationDetailFollowUp", 
									"CrewEvaluationDetailFollowUpDate", 
									"CrewEvaluationDetailFollowUpComment",
									"CrewEvaluationDetailItemID_Old",
									"CrewEvaluationDetailItemDesc_Old",
									"CrewEvaluationDetailYesNo",
									"CrewEvaluationDetailGuid", 
									"Message"};

	public CrewEvaluationDetailDAL() {
		dbHelper = WcaMobile.getDatabase();
	}

	/**
	 * Inserts one detail row. The four free-text values are cleaned with replace, so a null
	 * comment, follow-up comment, old description or message throws NullPointerException, as does
	 * a null follow-up date. Inside batchCreate, that exception rolls back the whole batch.
	 */
	public void createCrewEvaluationDetail(
			int crewEvaluationDetailID,
			int crewEvaluationID, 
			int crewEvaluationDetailItemID, 
			String crewEvaluationDetailComment,
			int crewEvaluationDetailFollowUp,
			Date crewEvaluationDetailFollowUpDate,
			String crewEvaluationDetailFollowUpComment,
			int crewEvaluationDetailItemID_Old,
			String crewEvaluationDetailItemDesc_Old,
			int crewEvaluationDetailYesNo,
			String crewEvaluationDetailGuid, 
			String message) {
			ContentValues values = new ContentValues();
			SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy",Locale.US);
			
			values.put("CrewEvaluationDetailID", crewEvaluationDetailID);
			values.put("CrewEvaluationID", crewEvaluationID);
			values.put("CrewEvaluationDetailItemID", crewEvaluationDetailItemID);
			// ksoap2 renders an empty element as the text anyType{} when it is read as a string,
			// so the replace stores an empty string instead. For example, "anyType{}" becomes "",
			// while "Good work" is unchanged.
			values.put("CrewEvaluationDetailComment", crewEvaluationDetailComment.replace("anyType{}", ""));
			values.put("CrewEvaluationDetailFollowUp", crewEvaluationDetailFollowUp);
			values.put("CrewEvaluationDetailFollowUpDate", format.format(crewEvaluationDetailFollowUpDate));
			values.put("CrewEvaluationDetailFollowUpComment", crewEvaluationDetailFollowUpComment.replace("anyType{}", ""));
			values.put("CrewEvaluationDetailItemID_Old", crewEvaluationDetailItemID_Old);
			values.put("CrewEvaluationDetailItemDesc_Old", crewEvaluationDetailItemDesc_Old.replace("anyType{}", ""));
			values.put("CrewEvaluationDetailYesNo", crewEvaluationDetailYesNo);
			// The guid is stored as given, without the anyType{} cleanup the text fields get.
			values.put("CrewEvaluationDetailGuid", crewEvaluationDetailGuid);
			values.put("Message", message.replace("anyType{}", ""));
			
			database = dbHelper.getWcaWritableDatabase();
			// A failed insert returns -1 instead of throwing, and that result is not checked.
			database.insert("CrewEvaluationDetail", null, values);
	}
	
	/**
	 * Create a new record for each of the properties in the payload
	 * @param payload SoapObject containing the response from a web service
	 * @return Number of records processed
	 */
	public long batchCreate(SoapObject payload){
		long count = 0;
		database = dbHelper.getWcaWritableDatabase();
		CrewEvaluationDetail_Serialized ce = new CrewEvaluationDetail_Serialized();
		SoapObject soCrewEvaluationDetail;
		// On success the method returns this property count, whatever insert reported for each
		// row; after any exception it returns 0.
		count = payload.getPropertyCount();
		Log.i("CrewEvaluationDetail", "Begin processing: "+count+" records.");

		try
		{
			// All rows go in one transaction. If the 10th of 30 properties throws while loading or
			// inserting, none of the 30 are kept.
			database.beginTransaction();
			for (int i=0;i<count;i++)
			{
				// Each child must be a SoapObject; any other property type throws
				// ClassCastException into the catch below.
				soCrewEvaluationDetail = (SoapObject) payload.getProperty(i);
				CrewEvaluationDetail detail = ce.loadSoapObject(soCrewEvaluationDetail);
				createCrewEvaluationDetail( detail.getCrewEvaluationDetailID(),
											detail.getCrewEvaluationID(),
											detail.getCrewEvaluationDetailItemID(), 
											detail.getCrewEvaluationDetailComment(),
											detail.getCrewEvaluationDetailFollowUp(),
											detail.getCrewEvaluationDetailFollowUpDate(), 
											detail.getCrewEvaluationDetailFollowUpComment(),
											detail.getCrewEvaluationDetailItemID_Old(),
											detail.getCrewEvaluationDetailItemDesc_Old(),
											detail.getCrewEvaluationDetailYesNo(),
											detail.getCrewEvaluationDetailGuid(), 
											detail.getMessage());
			}
			// Marks the work for commit; endTransaction in the finally block commits only when
			// this line has run.
			database.setTransactionSuccessful();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			count = 0;
		}
		finally
		{
			database.endTransaction();
		}
		return count;
	}
	
	public void deleteAll() {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("CrewEvaluationDetail deleted all records");
		// A null where clause and null arguments delete every row.
		database.delete("CrewEvaluationDetail", null, null);
	}
	
	/**
	 * Returns an unread open cursor, which the caller must close.
	 */
	public Cursor getAllCrewEvaluationDetailsCursor() {
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("CrewEvaluationDetail", allColumns, null, null,
				null, null, null);
		return cursor;
	}

	public List<CrewEvaluationDetail> getAllCrewEvaluationDetails() {
		List<CrewEvaluationDetail> items = new ArrayList<CrewEvaluationDetail>();
		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("CrewEvaluationDetail", allColumns, null, null, null,
				null, null);

		// An empty result leaves the cursor already after the last row, so the loop is skipped and
		// the list comes back empty.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			CrewEvaluationDetail item = cursorToCrewEvaluationDetail(cursor);
			items.add(item);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return items;
	}
	
	/**
	 * Columns are looked up by name, so their order in allColumns does not matter. A
	 * ParseException on the follow-up date skips every setter after it, leaving those fields at
	 * their defaults in the returned item.
	 */
	private CrewEvaluationDetail cursorToCrewEvaluationDetail(Cursor cursor) {
		CrewEvaluationDetail item = new CrewEvaluationDetail();
		SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy",Locale.US);
		try {
			item.setCrewEvaluationDetailID(cursor.getInt(cursor.getColumnIndex("CrewEvaluationDetailID")));
			item.setCrewEvaluationID(cursor.getInt(cursor.getColumnIndex("CrewEvaluationID")));
			item.setCrewEvaluationDetailItemID(cursor.getInt(cursor.getColumnIndex("CrewEvaluationDetailItemID")));
			item.setCrewEvaluationDetailComment(cursor.getString(cursor.getColumnIndex("CrewEvaluationDetailComment")));
			item.setCrewEvaluationDetailFollowUp(cursor.getInt(cursor.getColumnIndex("CrewEvaluationDetailFollowUp")));
			item.setCrewEvaluationDetailFollowUpDate(format.parse(cursor.getString(cursor.getColumnIndex("CrewEvaluationDetailFollowUpDate"))));
			item.setCrewEvaluationDetailFollowUpComment(cursor.getString(cursor.getColumnIndex("CrewEvaluationDetailFollowUpComment")));
			item.setCrewEvaluationDetailItemID_Old(cursor.getInt(cursor.getColumnIndex("CrewEvaluationDetailItemID_Old")));
			item.setCrewEvaluationDetailItemDesc_Old(cursor.getString(cursor.getColumnIndex("CrewEvaluationDetailItemDesc_Old")));
			item.setCrewEvaluationDetailYesNo(cursor.getInt(cursor.getColumnIndex("CrewEvaluationDetailYesNo")));
			item.setCrewEvaluationDetailGuid(cursor.getString(cursor.getColumnIndex("CrewEvaluationDetailGuid")));
			item.setMessage(cursor.getString(cursor.getColumnIndex("Message")));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return item;
	}
	
	/**
	 * The detail ID is joined into the where text as a number. With no match, the result is a new
	 * item whose ID is 0, which callers can use as a not-found marker.
	 */
	public CrewEvaluationDetail getCrewEvaluationDetailByID(int detailID) {
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("CrewEvaluationDetail", allColumns, "CrewEvaluationDetailID = "+detailID, null, null,
				null, null);
		CrewEvaluationDetail item = new CrewEvaluationDetail();
		item.setCrewEvaluationDetailID(0);
		if (cursor != null && cursor.getCount()>0) {
			cursor.moveToFirst();
			item = cursorToCrewEvaluationDetail(cursor);
			cursor.close();
		}
		return item;
	}
	
	/**
	 * Overwrites only the comment column of rows whose CrewEvaluationDetailID equals the argument;
	 * if no row matches, nothing changes. Comments are written as given, without the anyType{}
	 * cleanup applied on insert.
	 */
	public void saveCrewEvaluationDetailCommentsByID(int CrewEvaluationDetailID, String comments){
		database = dbHelper.getWcaWritableDatabase();
		ContentValues values = new ContentValues();
		ContentValues where = new ContentValues();
		values.put("CrewEvaluationDetailComment", comments);
		database.update("CrewEvaluationDetail", values, "CrewEvaluationDetailID = "+CrewEvaluationDetailID, null);
	}
	
	public void saveCrewEvaluationDetailFollowUpDateID(int CrewEvaluationDetailID, Date followUpDate){
		database = dbHelper.getWcaWritableDatabase();
		ContentValues values = new ContentValues();
		ContentValues where = new ContentValues();
		// Uses the same MM-dd-yyyy pattern as the insert path, so both mappers can parse the
		// stored value back.
		values.put("CrewEvaluationDetailFollowUpDate", new SimpleDateFormat("MM-dd-yyyy",Locale.US).format(followUpDate));
		database.update("CrewEvaluationDetail", values, "CrewEvaluationDetailID = "+CrewEvaluationDetailID, null);
	}

	/**
	 * Save the selected Yes/No value for a given CrewEvaluationDetailID
	 */
	public void saveCrewEvaluationDetailYesID(int CrewEvaluationDetailID, int CrewEvaluationDetailYesNO){
		database = dbHelper.getWcaWritableDatabase();
		ContentValues values = new ContentValues();
		ContentValues where = new ContentValues();
		// Only rows with a matching detail ID change, and the int is written as given with no
		// range check.
		values.put("CrewEvaluationDetailYesNo", CrewEvaluationDetailYesNO);
		database.update("CrewEvaluationDetail", values, "CrewEvaluationDetailID = "+CrewEvaluationDetailID, null);
		Log.i("SaveDetailYesNo", CrewEvaluationDetailID+"="+CrewEvaluationDetailID+", Yes="+CrewEvaluationDetailYesNO);
	}
	
	/**
	 * Does the same full-table read as getAllCrewEvaluationDetails but returns objects of the
	 * class whose loadSoapObject batchCreate uses.
	 */
	public List<CrewEvaluationDetail_Serialized> getAllCrewEvaluationDetails_Serialized() {
		List<CrewEvaluationDetail_Serialized> items = new ArrayList<CrewEvaluationDetail_Serialized>();
		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("CrewEvaluationDetail", allColumns, null, null, null,
				null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			CrewEvaluationDetail_Serialized item = cursorToCrewEvaluationDetail_Serialized(cursor);
			items.add(item);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return items;
	}
	
	/**
	 * Mirrors cursorToCrewEvaluationDetail field for field and handles a date that fails to parse
	 * the same way. A column added to one mapper must be added to the other.
	 */
	private CrewEvaluationDetail_Serialized cursorToCrewEvaluationDetail_Serialized(Cursor cursor) {
		CrewEvaluationDetail_Serialized item = new CrewEvaluationDetail_Serialized();
		SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy",Locale.US);
		try {
			item.setCrewEvaluationDetailID(cursor.getInt(cursor.getColumnIndex("CrewEvaluationDetailID")));
			item.setCrewEvaluationID(cursor.getInt(cursor.getColumnIndex("CrewEvaluationID")));
			item.setCrewEvaluationDetailItemID(cursor.getInt(cursor.getColumnIndex("CrewEvaluationDetailItemID")));
			item.setCrewEvaluationDetailComment(cursor.getString(cursor.getColumnIndex("CrewEvaluationDetailComment")));
			item.setCrewEvaluationDetailFollowUp(cursor.getInt(cursor.getColumnIndex("CrewEvaluationDetailFollowUp")));
			item.setCrewEvaluationDetailFollowUpDate(format.parse(cursor.getString(cursor.getColumnIndex("CrewEvaluationDetailFollowUpDate"))));
			item.setCrewEvaluationDetailFollowUpComment(cursor.getString(cursor.getColumnIndex("CrewEvaluationDetailFollowUpComment")));
			item.setCrewEvaluationDetailItemID_Old(cursor.getInt(cursor.getColumnIndex("CrewEvaluationDetailItemID_Old")));
			item.setCrewEvaluationDetailItemDesc_Old(cursor.getString(cursor.getColumnIndex("CrewEvaluationDetailItemDesc_Old")));
			item.setCrewEvaluationDetailYesNo(cursor.getInt(cursor.getColumnIndex("CrewEvaluationDetailYesNo")));
			item.setCrewEvaluationDetailGuid(cursor.getString(cursor.getColumnIndex("CrewEvaluationDetailGuid")));
			item.setMessage(cursor.getString(cursor.getColumnIndex("Message")));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return item;
	}
}
