/*
 * Keeps a local SQLite copy of driver history records. batchCreate takes a ksoap2 SoapObject whose
 * child properties are each deserialized by DriverHistory_Serialized and inserted through
 * createDriverHistory inside one transaction. Reads come back either as a raw cursor or as a list
 * built by cursorToDriverHistory. The start date is written and parsed with the same MM-dd-yyyy
 * pattern, so the two must stay in step.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.DriverHistory;
import com.solrodex.wcamobile.bll.serialized.DriverHistory_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class DriverHistoryDAL {
	// Database fields
	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	private String[] allColumns = { 
			"DriverHistoryID",
			"EquipmentID", 
			"DriverName", 
			"DriverHistoryStartDate"};

	public DriverHistoryDAL() {
		dbHelper = WcaMobile.getDatabase();
	}

	public void createDriverHistory(int driverHistoryID, String equipmentID, String driverName, Date driverHistoryStartDate) {
		ContentValues values = new ContentValues();
		// Only month, day and year are kept; the time of day is dropped, so a Date read back by
		// cursorToDriverHistory is midnight in the device's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		values.put("DriverHistoryID", driverHistoryID);
		values.put("EquipmentID", equipmentID);
		values.put("DriverName", driverName);
		values.put("DriverHistoryStartDate", formatter.format(driverHistoryStartDate));

		database = dbHelper.getWcaWritableDatabase();
		// Plain insert, so each call adds a row; insert reports a rejected row by returning -1
		// rather than throwing, so such a row does not stop batchCreate.
		database.insert("DriverHistory", null,	values);
	}
	
	public long batchCreate(SoapObject data)
	{
		database = dbHelper.getWcaWritableDatabase();
		DriverHistory_Serialized ser = new DriverHistory_Serialized();
		// The property count is both the loop bound and the returned value; for an empty response
		// it is 0 and nothing is written.
		long count = data.getPropertyCount();
		Log.i("DriverHistory", "Begin processing: " + count + " records.");
		 
		try
		{
			// All inserts share one transaction; if any step throws, setTransactionSuccessful is
			// skipped, endTransaction rolls every insert of this call back, and the method reports
			// 0.
			database.beginTransaction();
            for (int i = 0; i < count; i++)
            {
            	// Each child property is cast to SoapObject; a child of another type throws
            	// ClassCastException, which the catch below turns into a rollback.
            	SoapObject response = (SoapObject) data.getProperty(i);

    			DriverHistory driverHistory = ser.loadSoapObject(response);

    			createDriverHistory(driverHistory.getDriverHistoryID(), driverHistory.getEquipmentID(), driverHistory.getDriverName(), driverHistory.getDriverHistoryStartDate());
            }
            database.setTransactionSuccessful();
		}
        catch (Exception ex)
        {
        	ex.printStackTrace();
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
		System.out.println("DriverHistory deleted all records");
		database.delete("DriverHistory", null, null);
	}
	
	/**
	 * The cursor is returned open; the caller owns it and must close it.
	 */
	public Cursor getAllDriverHistorysCursor() {
		database = dbHelper.getWcaReadableDatabase();
		return database.query("DriverHistory",
				allColumns, null, null, null, null, null);
	}

	public List<DriverHistory> getAllDriverHistorys() {
		List<DriverHistory> driverHistories = new ArrayList<DriverHistory>();
		
		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("DriverHistory",
				allColumns, null, null, null, null, null);

		cursor.moveToFirst();
		// On an empty table the cursor is already past the last row, so the loop never runs and an
		// empty list is returned.
		while (!cursor.isAfterLast()) {
			DriverHistory driverHistory = cursorToDriverHistory(cursor);
			driverHistories.add(driverHistory);
			cursor.moveToNext();
		}
		
		cursor.close();
		return driverHistories;
	}
	
	private DriverHistory cursorToDriverHistory(Cursor cursor) {
		DriverHistory history = new DriverHistory();
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		try {
			history.setDriverHistoryID(cursor.getInt(cursor.getColumnIndex("DriverHistoryID")));
			history.setEquipmentID(cursor.getString(cursor.getColumnIndex("EquipmentID")));
			history.setDriverName(cursor.getString(cursor.getColumnIndex("DriverName")));
			// A stored date that does not match MM-dd-yyyy throws ParseException; it is printed
			// and the history is returned without a start date, the other fields already set.
			history.setDriverHistoryStartDate(formatter.parse(cursor.getString(cursor.getColumnIndex("DriverHistoryStartDate"))));		
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return history;
	}
}
