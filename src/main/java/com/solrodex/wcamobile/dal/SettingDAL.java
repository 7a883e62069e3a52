/*
 * Fills the local Setting table from a SOAP response and reads it back as Setting objects or as
 * raw cursors. The constructor takes the shared database helper. Each method then gets a fresh
 * handle from that helper and keeps it in the database field. batchCreate decodes every SOAP child
 * and passes its six values to createSetting inside one transaction. The list readers map each row
 * through cursorToSetting. getSettingsByCustomerID returns only the rows whose SettingModuleID
 * equals the given number.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Setting;
import com.solrodex.wcamobile.bll.serialized.Setting_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class SettingDAL {

	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	/**
	 * This is the projection for every query here; rows are mapped by column name, so the order
	 * matters only to callers reading the raw cursor.
	 */
	private String[] allColumns = { 
			"SettingID", 
			"SettingModuleName", 
			"SettingModuleID", 
			"SettingDesc", 
			"SettingValueText", 
			"SettingValueInt"
			};

	public SettingDAL() {
		dbHelper = WcaMobile.getDatabase();
	}

	public void createSetting(int SettingID, String SettingModuleName,
			int SettingModuleID, String SettingDesc, String SettingValueText,
			int SettingValueInt) {
		
		ContentValues values = new ContentValues();
		
		values.put("SettingID", SettingID);
		values.put("SettingModuleName", SettingModuleName);
		values.put("SettingModuleID", SettingModuleID);
		values.put("SettingDesc", SettingDesc);
		values.put("SettingValueText", SettingValueText);
		values.put("SettingValueInt", SettingValueInt);

		database = dbHelper.getWcaWritableDatabase();
		// insert returns -1 rather than throwing when a row is rejected, so a failed setting is
		// skipped without notice.
		@SuppressWarnings("unused")
		long insertId = database.insert("Setting", null, values);


	}
	
	public long batchCreate(SoapObject result) {
		database = dbHelper.getWcaWritableDatabase();
		Setting_Serialized serialized = new Setting_Serialized();
		// One record is expected per property of the response; this value is also the return value
		// on success, whether or not every insert succeeded.
		long count = result.getPropertyCount();
		Log.i("SettingDAL", "Begin processing: " + count + " records.");
		
		try
		{
			database.beginTransaction();
			for(int k = 0; k < count; k++)
			{
				// A child that is not a SoapObject, or that does not decode to a Setting, throws,
				// and the batch falls through to the catch.
				Setting s = (Setting) serialized.loadSoapObject((SoapObject) result.getProperty(k));
				
				createSetting(s.getSettingID(), 
						s.getSettingModuleName(), 
						s.getSettingModuleID(), 
						s.getSettingDesc(), 
						s.getSettingValueText(), 
						s.getSettingValueInt());
			}
			
			// This is the only path that commits: endTransaction rolls back unless this line ran.
			database.setTransactionSuccessful();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			// Zero signals that nothing from this batch was kept, even if several records had been
			// inserted before the exception.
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
		
		System.out.println("Setting deleted all records");
		// With no where clause every row of the table is removed.
		database.delete("Setting", null, null);

	}

	/**
	 * The returned cursor stays open; closing it is the caller's job.
	 */
	public Cursor getAllSettingsCursor() {		
	 	
	    database = dbHelper.getWcaReadableDatabase();
		Cursor c = database.query("Setting", 
	    		 allColumns, 
	    		 null, 
	    		 null, 
	    		 null, null, null);
		
		return c;
	}	
	
	public List<Setting> getAllSettings() {
		List<Setting> Settings = new ArrayList<Setting>();

		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("Setting", 
	    		 allColumns, 
	    		 null, 
	    		 null, 
	    		 null, null, null);

	    // For an empty result moveToFirst fails and isAfterLast is true, so the loop is skipped
	    // and the list is empty.
	    cursor.moveToFirst();
	    
	    while (!cursor.isAfterLast()) {
	    	Setting Setting = cursorToSetting(cursor);
	    	Settings.add(Setting);
	        cursor.moveToNext();
	    }
        
	    cursor.close();
	    return Settings;
	}

	private Setting cursorToSetting(Cursor cursor) {
		Setting Setting = new Setting();
 
		// Columns are found by name, so this mapping does not depend on the order of allColumns.
		Setting.setSettingID(cursor.getInt(cursor.getColumnIndex("SettingID")));
		Setting.setSettingModuleName(cursor.getString(cursor.getColumnIndex("SettingModuleName")));
		Setting.setSettingModuleID(cursor.getInt(cursor.getColumnIndex("SettingModuleID")));
		Setting.setSettingDesc(cursor.getString(cursor.getColumnIndex("SettingDesc")));
		Setting.setSettingValueText(cursor.getString(cursor.getColumnIndex("SettingValueText")));
		Setting.setSettingValueInt(cursor.getInt(cursor.getColumnIndex("SettingValueInt")));
		
		return Setting;
	}	
	
	public List<Setting> getSettingsByCustomerID(int CustomerID) {
		List<Setting> settings = new ArrayList<Setting>();

		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("Setting", 
	    		 allColumns, 
	    		 "SettingModuleID" + " = " + CustomerID, 
	    		 null, 
	    		 null, null, null);

	    cursor.moveToFirst();
	    
	    while (!cursor.isAfterLast()) {
	    	Setting setting = cursorToSetting(cursor);
	    	settings.add(setting);
	        cursor.moveToNext();
	    }
        
	    cursor.close();
	    return settings;
	}
	
}
