/*
 * Stores crew evaluation rows in the local SQLite table CrewEvaluation and reads them back. Rows
 * arrive one at a time through createCrewEvaluation, or as a web-service SoapObject that
 * batchCreate unpacks item by item inside a single transaction. Dates are written as MM-dd-yyyy
 * text and parsed back with the same pattern in cursorToCrewEvaluation, so the two sides must keep
 * that pattern in step. Each method fetches its own handle from the shared helper and stores it in
 * the database field before use. The location and HR updates apply to every row in the table.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CrewEvaluation;
import com.solrodex.wcamobile.bll.serialized.CrewEvaluation_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class CrewEvaluationDAL {
	/**
	 * Each method overwrites this with a readable or writable handle from dbHelper, so no method
	 * relies on a value left by an earlier call.
	 */
	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	/**
	 * Projection used by every query here. Its 13 names match the keys written in
	 * createCrewEvaluation and read in cursorToCrewEvaluation, so a new column must be added in
	 * all three places.
	 */
	private String[] allColumns = { "CrewEvaluationID",
									"CrewEvaluationInspectionType",
									"EmpNum_Inspector",
									"CrewEvaluationDate",
									"EmpNum_Foreman",
									"CustomerID",
									"EmpNum_AreaManager",
									"CrewEvaluationFollowUpdateDate",
									"CreatedBy",
									"JobNumberID",
									"CrewEvaluationLatitude",
									"CrewEvaluationLongitude",
									"CrewEvaluationShowHR"};

	/**
	 * Takes the helper from the application-wide accessor; no database handle is requested until a
	 * method runs.
	 */
	public CrewEvaluationDAL() {
		dbHelper = WcaMobile.getDatabase();
	}

	/**
	 * Inserts one row with all 13 columns. Both Date arguments are formatted, so a null date
	 * throws NullPointerException before anything is written. Outside batchCreate each call is its
	 * own implicit transaction.
	 */
	public void createCrewEvaluation(
			int crewEvaluationID, 
			int crewEvaluationInspectionType, 
			String EmpNum_Inspector, 
			Date CrewEvaluationDate,
			String EmpNum_Foreman,
			int CustomerID,
			String EmpNum_AreaManager,
			Date CrewEvaluationFollowUpdateDate,
			String CreatedBy,
			int JobNumberID,
			Double CrewEvaluationLatitude,
			Double CrewEvaluationLongitude,
			int CrewEvaluationShowHR) 
	{
			ContentValues values = new ContentValues();
			// Two-digit month first, then two-digit day, then four-digit year, separated by
			// hyphens. cursorToCrewEvaluation parses with the same pattern, so changing one
			// without the other breaks reading.
			SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy",Locale.US);
			
			values.put("CrewEvaluationID", crewEvaluationID);
			values.put("CrewEvaluationInspectionType", crewEvaluationInspectionType);
			values.put("EmpNum_Inspector", EmpNum_Inspector);
			values.put("CrewEvaluationDate", format.format(CrewEvaluationDate));
			values.put("EmpNum_Foreman", EmpNum_Foreman);
			values.put("CustomerID", CustomerID);
			values.put("EmpNum_AreaManager", EmpNum_AreaManager);
			values.put("CrewEvaluationFollowUpdateDate", format.format(CrewEvaluationFollowUpdateDate));
			values.put("CreatedBy", CreatedBy);
			values.put("JobNumberID", JobNumberID);
			values.put("CrewEvaluationLatitude", CrewEvaluationLatitude);
			values.put("CrewEvaluationLongitude", CrewEvaluationLongitude);
			values.put("CrewEvaluationShowHR", CrewEvaluationShowHR);
			
			database = dbHelper.getWcaWritableDatabase();
			// insert reports failure by returning -1 rather than throwing, and that result is
			// ignored, so a rejected row does not abort batchCreate.
			database.insert("CrewEvaluation", null, values);
	}
	
	/**
	 * Create a new record for each of the properties in the payload
	 * @param payload SoapObject containing the response from a web service
	 * @return Number of records processed
	 */
	public long batchCreate(SoapObject payload){
		long count = 0;
		database = dbHelper.getWcaWritableDatabase();
		CrewEvaluation_Serialized ce = new CrewEvaluation_Serialized();
		SoapObject soCrewEvaluation;
		// The number of child properties; on success it is returned as the processed count, even
		// if some inserts returned -1.
		count = payload.getPropertyCount();
		Log.i("CrewEvaluation", "Begin processing: "+count+" records.");
		
		try
		{
			// The loop runs inside one transaction so all inserts commit together. For example,
			// with 50 properties and an exception at the 20th, the first 19 are rolled back and 0
			// is returned.
			database.beginTransaction();
			for (int i=0;i<count;i++)
			{
				// Each property must be a nested SoapObject; any other type throws
				// ClassCastException, and the catch below rolls the batch back.
				soCrewEvaluation = (SoapObject) payload.getProperty(i);
				CrewEvaluation evaluation = ce.loadSoapObject(soCrewEvaluation);
				createCrewEvaluation(evaluation.getCrewEvaluationID(),
									 evaluation.getCrewEvaluationInspectionType(),
									 evaluation.getEmpNum_Inspector(),
									 evaluation.getCrewEvaluationDate(),
									 evaluation.getEmpNum_Foreman(),
									 evaluation.getCustomerID(), 
									 evaluation.getEmpNum_AreaManager(), 
									 evaluation.getCrewEvaluationFollowUpdateDate(),
									 evaluation.getCreatedBy(),
									 evaluation.getJobNumberID(),
									 evaluation.getCrewEvaluationLatitude(),
									 evaluation.getCrewEvaluationLongitude(),
									 evaluation.getCrewEvaluationShowHR());

			}
			// Reached only when the loop finishes; without this mark, endTransaction rolls back.
			database.setTransactionSuccessful();
		}
		catch(Exception e)
		{
			count = 0;
			e.printStackTrace();
		}
		finally
		{
			// Runs on both paths. It commits if the transaction was marked successful and rolls
			// back otherwise.
			database.endTransaction();
		}
		return count;
	}
	
	public void deleteAll() {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("CrewEvaluation deleted all records");
		// A null where clause removes every row.
		database.delete("CrewEvaluation", null, null);
	}
	
	/**
	 * Returns the open cursor unread; the caller owns it and must close it.
	 */
	public Cursor getAllCrewEvaluationsCursor() {
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("CrewEvaluation", allColumns, null, null,
				null, null, null);
		return cursor;
	}

	public List<CrewEvaluation> getAllCrewEvaluations() {
		List<CrewEvaluation> items = new ArrayList<CrewEvaluation>();
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("CrewEvaluation", allColumns, null, null, null,
				null, null);

		// On an empty table, moveToFirst leaves the cursor after the last row, so the loop body
		// never runs and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			CrewEvaluation item = cursorToCrewEvaluation(cursor);
			items.add(item);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return items;
	}

	/**
	 * Reads the current row by column name, so column order in allColumns does not matter. If
	 * either date fails to parse, the setters after it are skipped and the partly filled item is
	 * still returned.
	 */
	private CrewEvaluation cursorToCrewEvaluation(Cursor cursor) {
		CrewEvaluation item = new CrewEvaluation();
		SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy",Locale.US);
		try {
			item.setCrewEvaluationID(cursor.getInt(cursor.getColumnIndex("CrewEvaluationID")));
			item.setCrewEvaluationInspectionType(cursor.getInt(cursor.getColumnIndex("CrewEvaluationInspectionType")));
			item.setEmpNum_Inspector(cursor.getString(cursor.getColumnIndex("EmpNum_Inspector")));
			item.setCrewEvaluationDate(format.parse(cursor.getString(cursor.getColumnIndex("CrewEvaluationDate"))));
			item.setEmpNum_Foreman(cursor.getString(cursor.getColumnIndex("EmpNum_Foreman")));
			item.setCustomerID(cursor.getInt(cursor.getColumnIndex("CustomerID")));
			item.setEmpNum_AreaManager(cursor.getString(cursor.getColumnIndex("EmpNum_AreaManager")));
			item.setCrewEvaluationFollowUpdateDate(format.parse(cursor.getString(cursor.getColumnIndex("CrewEvaluationFollowUpdateDate"))));
			item.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")));
			item.setJobNumberID(cursor.getInt(cursor.getColumnIndex("JobNumberID")));
			item.setCrewEvaluationLatitude(cursor.getDouble(cursor.getColumnIndex("CrewEvaluationLatitude")));
			item.setCrewEvaluationLongitude(cursor.getDouble(cursor.getColumnIndex("CrewEvaluationLongitude")));
			item.setCrewEvaluationShowHR(cursor.getInt(cursor.getColumnIndex("CrewEvaluationShowHR")));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return item;
	}
	
	/**
	 * Takes no ID and applies no filter. It returns the first row the query yields, or a fresh
	 * item with ID 0 when the table is empty, so callers can test for 0.
	 */
	public CrewEvaluation getCrewEvaluationByID() {
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("CrewEvaluation", allColumns, null, null, null,
				null, null);
		CrewEvaluation item = new CrewEvaluation();
		item.setCrewEvaluationID(0);
		if (cursor != null && cursor.getCount()>0) {
			cursor.moveToFirst();
			item = cursorToCrewEvaluation(cursor);
			cursor.close();
		}
		return item;
	}
	
	/**
	 * With no where clause, the new coordinates are written to every row in the table.
	 */
	public void saveCrewEvaluationLocation(double latitude, double longitude){
		database = dbHelper.getWcaWritableDatabase();	
			ContentValues values = new ContentValues();
			values.put("CrewEvaluationLatitude",latitude);
			values.put("CrewEvaluationLongitude",longitude);			
			database.update("CrewEvaluation", values, null, null);
	}
	
	/**
	 * As with the location update, this sets the flag on every row.
	 */
	public void saveCrewEvaluationHR(int evaluationShowHR){
		database = dbHelper.getWcaWritableDatabase();	
			ContentValues values = new ContentValues();
			values.put("CrewEvaluationShowHR",evaluationShowHR);			
			database.update("CrewEvaluation", values, null, null);
	}
	
	
}
