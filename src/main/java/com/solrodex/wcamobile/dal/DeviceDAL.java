/*
 * Stores and reads device settings in the local SQLite table Device, through the helper returned
 * by WcaMobile.getDatabase(). CreateDevice inserts a row and then queries the table back,
 * getDevice returns the first row or a blank Device, and deleteAll empties the table. Both read
 * paths map columns by position through cursorToDevice, so the order in allColumns fixes which
 * field each value lands in.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Device;
import com.solrodex.wcamobile.db.WCAMobileDB;

public class DeviceDAL {
	// Database fields
	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	/**
	 * The order here must match the indices 0 to 7 used in cursorToDevice; inserting or moving a
	 * name shifts every field read after it.
	 */
	private String[] allColumns = {
			"ApkVersion",
			"ApkUrl",
			"ApkDateExpires",
			"GpsLocationPoll",
			"PhoneNumber",
			"Token",
			"TokenDateExpires",
			"Message"};

	public DeviceDAL() {
		dbHelper = WcaMobile.getDatabase();
	}

	public Device CreateDevice(String apk_version, String apk_url, String apk_date_expires, int gps_location_poll,
			String phone_number, String token, String token_date_expires, String message) {
		ContentValues values = new ContentValues();
		values.put("ApkVersion", apk_version);
		values.put("ApkUrl", apk_url);
		values.put("ApkDateExpires", apk_date_expires);
        values.put("GpsLocationPoll", gps_location_poll);
        values.put("PhoneNumber", phone_number);
        // Every occurrence of the literal anyType{} is removed from the token before storing, so a
        // token made only of that text is saved as an empty string.
        values.put("Token", token.replace("anyType{}", ""));
        values.put("TokenDateExpires", token_date_expires);
        values.put("Message", "");
        
        database = dbHelper.getWcaWritableDatabase();
		database.insert("Device", null, values);

		// The query has no selection or ordering, so the returned Device is built from whichever
		// row the cursor yields first, not looked up by the values just inserted.
		Cursor cursor = database.query("Device",
				allColumns, null, null, null, null, null);

		cursor.moveToFirst();
		Device device = cursorToDevice(cursor);
		cursor.close();
		return device;
	}

	public Device getDevice() {
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("Device",
				allColumns, null, null, null, null, null);

		// With no rows the caller gets a Device whose token is empty, so an empty token is how
		// callers can tell nothing has been stored yet.
		Device device = new Device();
		device.setToken("");

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();

			device = cursorToDevice(cursor);
			
			cursor.close();
		}

		return device;
	}

	public void deleteAll() {
		System.out.println("Device deleted all records");
		database = dbHelper.getWcaWritableDatabase();
		database.delete("Device", null, null);
	}

	/**
	 * Reads by position, not by name, and so works only with a cursor queried with allColumns;
	 * GpsLocationPoll at index 3 is the only integer column.
	 */
	private Device cursorToDevice(Cursor cursor) {
		Device device = new Device();

		device.setApkVersion(cursor.getString(0));
		device.setApkUrl(cursor.getString(1));
		device.setApkDateExpires(cursor.getString(2));
		device.setGpsLocationPoll(cursor.getInt(3));
		device.setPhoneNumber(cursor.getString(4));
		device.setToken(cursor.getString(5));
		device.setTokenDateExpires(cursor.getString(6));
		device.setMessage(cursor.getString(7));
		
		return device;
	}
}
