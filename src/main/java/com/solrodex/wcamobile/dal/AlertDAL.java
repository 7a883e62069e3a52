/*
 * Reads and writes rows of the local Alert SQLite table through the helper from
 * WcaMobile.getDatabase(). Each method asks the helper for a readable or writable database at call
 * time and keeps it in the shared database field. Row-to-object mapping goes through
 * cursorToAlert, which finds columns by name, so every column it reads must appear in allColumns.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Alert;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

public class AlertDAL {

	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	/**
	 * Projection shared by every query; its order does not matter because columns are looked up by
	 * name.
	 */
	private String[] allColumns = { "AlertID", "AlertMessage",
			"AlertDate", "AlertRead",
			"AlertFromPhone", "AlertModule",
			"AlertPriority" };
	
	public AlertDAL()
	{		
		dbHelper = WcaMobile.getDatabase();
	}
	
	/***
	 * Create alert.
	 *
	 * @param AlertMessage - The alert message
	 * @param AlertDate - The alert date
	 * @param AlertRead - Flag for alert read status
	 * @param AlertFromPhone - Phone of origin of alert
	 * @param AlertModule - Module that created this alert
	 * @param AlertPriority - Priority of the alert
	 */
	public void createAlert(String AlertMessage, String AlertDate,
			boolean AlertRead, String AlertFromPhone, String AlertModule,
			String AlertPriority) {
		ContentValues values = new ContentValues();
		values.put("AlertMessage", AlertMessage);
		values.put("AlertDate", AlertDate);
		// The boolean is stored as an integer, 1 or 0; getUnreadAlerts filters on 0 and
		// cursorToAlert turns it back into a boolean.
		values.put("AlertRead", AlertRead);
		values.put("AlertFromPhone", AlertFromPhone);
		values.put("AlertModule", AlertModule);
		values.put("AlertPriority", AlertPriority);
		
		database = dbHelper.getWcaWritableDatabase();
		// No AlertID is put, so the table assigns it; the row id returned by insert is not used.
		database.insert("Alert", null, values);
	}

	public void deleteAll() {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("Alert deleted all records");
		database.delete("Alert", null, null);
	}
	
	/**
	 * The cursor is returned open and unsorted; the caller must close it.
	 */
	public Cursor getAllAlertsCursor() {
		database = dbHelper.getWcaReadableDatabase();
		return database.query("Alert", allColumns, null, null, null, null, null);
	}
	
	public List<Alert> getAllAlerts() {
		List<Alert> alerts = new ArrayList<Alert>();

		database = dbHelper.getWcaWritableDatabase();
		// Newest first by AlertID. On an empty table moveToFirst fails and isAfterLast is already
		// true, so an empty list is returned.
		Cursor cursor = database.query("Alert", allColumns, null, null,
				null, null, "AlertID DESC");

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Alert Alert = cursorToAlert(cursor);
			alerts.add(Alert);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return alerts;
	}


	private Alert cursorToAlert(Cursor cursor) {
		Alert Alert = new Alert();
		Alert.setAlertID(cursor.getInt(cursor.getColumnIndex("AlertID")));
		Alert.setAlertMessage(cursor.getString(cursor.getColumnIndex("AlertMessage")));
		Alert.setAlertDate(cursor.getString(cursor.getColumnIndex("AlertDate")));
		// Stored 1 becomes true and 0 becomes false.
		Alert.setAlertRead(cursor.getInt(cursor.getColumnIndex("AlertRead")) > 0);
		Alert.setAlertFromPhone(cursor.getString(cursor.getColumnIndex("AlertFromPhone")));
		Alert.setAlertModule(cursor.getString(cursor.getColumnIndex("AlertModule")));
		Alert.setAlertPriority(cursor.getString(cursor.getColumnIndex("AlertPriority")));
		return Alert;
	}

	
	/**
	 * Returns a placeholder Alert with AlertID 0 when the table is empty, so callers test the ID
	 * rather than null.
	 */
	public Alert getLastAlert()
	{
		database = dbHelper.getWcaReadableDatabase();
		Alert Alert = new Alert();
		Alert.setAlertID(0);
		// "LIMIT 1" rides on the order-by text, so the query returns only the highest AlertID row.
		Cursor cursor = database.query("Alert", allColumns, null, null,
				null, null, "AlertID DESC LIMIT 1");

		if(cursor != null && (cursor.getCount() > 0)){
			cursor.moveToFirst();			
			Alert = cursorToAlert(cursor);			
			cursor.moveToNext();
		}
		cursor.close();
		return Alert;
	}


	/**
	 * Delete a single record by ID.
	 * 
	 * @param AlertID
	 *            The AlertID to delete the record on.
	 */
	public void deleteByID(int AlertID) {
		database = dbHelper.getWcaWritableDatabase();
		// AlertID is an int, so the concatenated where clause is always numeric; an ID with no
		// match deletes nothing.
		database.delete("Alert",
				"AlertID = " + AlertID, null);
	}
	
	/**
	 * Update Alert Read.
	 * 
	 * @param AlertID
	 *            The AlertID to update the record on.
	 */
	public void updateAlertRead(int AlertID){
		database = dbHelper.getWcaWritableDatabase();
		ContentValues values = new ContentValues();
		// Stores 1, so this alert no longer matches getUnreadAlerts' "AlertRead = 0" filter.
		values.put("AlertRead", true);
		
		database.update("Alert", values, "AlertID = " + AlertID, null);
	}
	
	public List<Alert> getUnreadAlerts() {
		List<Alert> alerts = new ArrayList<Alert>();

		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("Alert", allColumns, "AlertRead = 0", null,
				null, null, "AlertID DESC");

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Alert Alert = cursorToAlert(cursor);
			alerts.add(Alert);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return alerts;
	}
}
