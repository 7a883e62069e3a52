/*
 * Keeps a local SQLite copy of equipment records with position, GPS flag, colour, message and
 * driver details. batchCreate deserializes each child of a ksoap2 SoapObject with
 * Equipment_Serialized and writes it through createEquipment in a single transaction, replacing
 * rows that collide on a unique key. Reads map rows by column name through cursorToEquipment.
 * DateModified is written and parsed with the same MM-dd-yyyy pattern, so the two must change
 * together.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Equipment;
import com.solrodex.wcamobile.bll.serialized.Equipment_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class EquipmentDAL {
	// Database fields
	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	private String[] allColumns = { 
			"EquipmentID", 
			"EmpNum_Foreman", 
			"Latitude",
			"Longitude",
			"GpsEnabled",
			"DateModified",
			"HexColor",
    		"Message",
    		"EmpNum_Driver",
    		"Driver_FirstName",
    		"Driver_LastName"};
	
	public EquipmentDAL() {
		dbHelper = WcaMobile.getDatabase();
	}
	
	public void createEquipment(String equipmentID, String empNum_Foreman, Double latitude, Double longitude, 
			int gpsEnabled, Date dateModified, String hexColor, String message, String empNum_Driver, String driver_FirstName, String driver_LastName) {
		ContentValues values = new ContentValues();
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		// Every text argument has the literal anyType{} removed and so must be non-null; a null
		// one throws NullPointerException, which inside batchCreate rolls back the batch.
		values.put("EquipmentID", equipmentID.replace("anyType{}", ""));
		values.put("EmpNum_Foreman", empNum_Foreman.replace("anyType{}", ""));
		values.put("Latitude", latitude);
		values.put("Longitude", longitude);
		values.put("GpsEnabled", gpsEnabled);
		// Only month, day and year are stored, so the time of day in dateModified is lost and
		// comes back as midnight in the default time zone.
		values.put("DateModified", formatter.format(dateModified));
		values.put("HexColor", hexColor.replace("anyType{}", ""));
		values.put("Message", message.replace("anyType{}", ""));
		values.put("EmpNum_Driver", empNum_Driver.replace("anyType{}", ""));
		values.put("Driver_FirstName", driver_FirstName.replace("anyType{}", ""));
		values.put("Driver_LastName", driver_LastName.replace("anyType{}", ""));

		database = dbHelper.getWcaWritableDatabase();
		// With CONFLICT_REPLACE, a row colliding on a unique or primary key replaces the stored
		// one instead of failing the insert.
		database.insertWithOnConflict("Equipment", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	public long batchCreate(SoapObject data)
	{
		database = dbHelper.getWcaWritableDatabase();
		Equipment_Serialized ser = new Equipment_Serialized();
		// The property count is both the loop bound and the returned value; it becomes 0 if any
		// record fails.
		long count = data.getPropertyCount();
		Log.i("Equipment", "Begin processing: " + count + " records.");
		 
		try
		{
			// All rows of the batch share one transaction; an exception skips
			// setTransactionSuccessful, so endTransaction discards every row written in this call.
			database.beginTransaction();
            for (int i = 0; i < count; i++)
            {
            	// A child that is not a SoapObject throws ClassCastException here and triggers the
            	// rollback.
            	SoapObject response = (SoapObject) data.getProperty(i);

            	Equipment equipment = ser.loadSoapObject(response);

            	createEquipment(equipment.getEquipmentID(), equipment.getEmpNum_Foreman(), equipment.getLatitude(),
            			equipment.getLongitude(), equipment.getGpsEnabled(), equipment.getDateModified(),
            			equipment.getHexColor(), equipment.getMessage(), equipment.getEmpNum_Driver(),
            			equipment.getDriver_FirstName(), equipment.getDriver_LastName());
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
		System.out.println("Equipment deleted all records");
		database.delete("Equipment", null, null);
	}
	
	/**
	 * The cursor is returned open; the caller owns it and must close it.
	 */
	public Cursor getAllEquipmentsCursor() {
		database = dbHelper.getWcaReadableDatabase();
		return database.query("Equipment",
				allColumns, null, null, null, null, null);
	}
	
	public List<Equipment> getAllEquipments() {
		List<Equipment> Equipments = new ArrayList<Equipment>();
		
		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("Equipment",
				allColumns, null, null, null, null, "EquipmentID");

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Equipment Equipment = cursorToEquipment(cursor);
			Equipments.add(Equipment);
			cursor.moveToNext();
		}
		cursor.close();
		return Equipments;
	}
		
	private Equipment cursorToEquipment(Cursor cursor) {
		Equipment equipment = new Equipment();
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		
		try {
			equipment.setEquipmentID(cursor.getString(cursor.getColumnIndex("EquipmentID")));
			equipment.setEmpNum_Foreman(cursor.getString(cursor.getColumnIndex("EmpNum_Foreman")));
			equipment.setLatitude(cursor.getDouble(cursor.getColumnIndex("Latitude")));
			equipment.setLongitude(cursor.getDouble(cursor.getColumnIndex("Longitude")));
			equipment.setGpsEnabled(cursor.getInt(cursor.getColumnIndex("GpsEnabled")));
			// If DateModified does not parse as MM-dd-yyyy, the ParseException skips HexColor and
			// every field after it, and the partly filled Equipment is still returned.
			equipment.setDateModified(formatter.parse(cursor.getString(cursor.getColumnIndex("DateModified"))));
			equipment.setHexColor(cursor.getString(cursor.getColumnIndex("HexColor")));
			equipment.setMessage(cursor.getString(cursor.getColumnIndex("Message")));
			equipment.setEmpNum_Driver(cursor.getString(cursor.getColumnIndex("EmpNum_Driver")));
			equipment.setDriver_FirstName(cursor.getString(cursor.getColumnIndex("Driver_FirstName")));
			equipment.setDriver_LastName(cursor.getString(cursor.getColumnIndex("Driver_LastName")));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return equipment;
	}
	
	/**
	 * Selects by foreman number as a bound argument; no sort is given, and the list is empty when
	 * no equipment matches.
	 */
	public List<Equipment> getAllEquipmentByForeman(String empNum_Foreman) {
		List<Equipment> Equipments = new ArrayList<Equipment>();
		
		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("Equipment",
				allColumns, "EmpNum_Foreman = ?",
				new String[] { String.valueOf(empNum_Foreman) }, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Equipment Equipment = cursorToEquipment(cursor);
			Equipments.add(Equipment);
			cursor.moveToNext();
		}
		cursor.close();
		return Equipments;
	}
	
	public Equipment getEquipmentByID(String equipmentID) {
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database
				.query("Equipment",
						allColumns, "EquipmentID = ?",
						new String[] { String.valueOf(equipmentID) }, null, null,
						null);

		Equipment equipment = new Equipment();
		// An empty EquipmentID marks the not-found result, since this method never returns null.
		equipment.setEquipmentID("");

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();

			equipment = cursorToEquipment(cursor);
			
			cursor.close();
		}
		return equipment;
	}
}
