/*
 * Stores each customer's street names in the local Street table, filled from a SOAP response and
 * read back in full or filtered by customer. The constructor takes the shared helper. Each method
 * gets a fresh handle from it into the database field before using the table. batchCreate decodes
 * every SOAP child and writes it through createStreet inside one transaction. Unlike a plain
 * insert, createStreet replaces a clashing row, so a repeated street updates the stored one
 * instead of being rejected.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Street;
import com.solrodex.wcamobile.bll.serialized.Street_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class StreetDAL {

	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	/**
	 * This is the projection for every query; cursorToStreet reads columns by name, so the order
	 * matters only to raw cursor users.
	 */
	private String[] allColumns = { 
			"StreetID", 
			"CustomerID", 
			"StreetName",
			};

	public StreetDAL() {
		dbHelper = WcaMobile.getDatabase();
	}

	public void createStreet(int StreetID, int CustomerID, String StreetName) {
		ContentValues values = new ContentValues();
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy",Locale.US);
				
		values.put("StreetID", StreetID);
		values.put("CustomerID", CustomerID);
		values.put("StreetName", StreetName);

		database = dbHelper.getWcaWritableDatabase();
		// CONFLICT_REPLACE deletes an existing row that clashes on a primary or unique key
		// declared by the table and inserts this one. Loading the same StreetID twice then leaves
		// one row holding the later values.
		@SuppressWarnings("unused")
		long insertId = database.insertWithOnConflict("Street", null, values, SQLiteDatabase.CONFLICT_REPLACE);


	}
	
	/*
	 * BATCH CREATE 
	 */
	
	public long batchCreate(SoapObject result) {
		database = dbHelper.getWcaWritableDatabase();
		Street_Serialized serialized = new Street_Serialized();
		
		// This count is logged and, on success, returned as the number of records processed.
		long count = result.getPropertyCount();
		Log.i("ArborAccess", "Begin processing: " + count + " records.");
		
		try {
			database.beginTransaction();
			 
			/* each Street(result) */
			for(int k = 0; k < count; k++)
			{
				// Each child must be a SoapObject that decodes to a Street; anything else throws
				// and ends the batch in the catch.
				Street r = (Street) serialized.loadSoapObject((SoapObject)result.getProperty(k));

				createStreet(
						r.getStreetID(), 
						r.getCustomerID(), 
						r.getStreetName()
						);
			}
			
			// endTransaction commits only after this mark; without it the batch is rolled back.
			database.setTransactionSuccessful();
		} 
		catch(Exception ex) 
		{ 
			ex.printStackTrace();
			// Zero reports the failure even if some streets were written before it, since those
			// writes are rolled back.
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
		
		System.out.println("Street deleted all records");
		// No where clause, so every street of every customer is deleted.
		database.delete("Street", null, null);

	}

	/**
	 * The caller receives an open cursor and is responsible for closing it.
	 */
	public Cursor getAllStreetsCursor() {		
	 	
	    database = dbHelper.getWcaReadableDatabase();
		Cursor c = database.query("Street", 
	    		 allColumns, 
	    		 null, 
	    		 null, 
	    		 null, null, null);
		
		return c;
	}	
	
	public List<Street> getAllStreets() {
		List<Street> Streets = new ArrayList<Street>();

		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("Street", 
	    		 allColumns, 
	    		 null, 
	    		 null, 
	    		 null, null, null);

	    // For an empty table moveToFirst fails and isAfterLast is true, so the loop is skipped.
	    cursor.moveToFirst();
	    
	    while (!cursor.isAfterLast()) {
	    	Street Street = cursorToStreet(cursor);
	    	Streets.add(Street);
	        cursor.moveToNext();
	    }
        
	    cursor.close();
	    return Streets;
	}

	private Street cursorToStreet(Cursor cursor) {
		Street Street = new Street();
		
		
		
		// Columns are found by name rather than by position.
		Street.setStreetID(cursor.getInt(cursor.getColumnIndex("StreetID")));
		Street.setCustomerID(cursor.getInt(cursor.getColumnIndex("CustomerID")));
		Street.setStreetName(cursor.getString(cursor.getColumnIndex("StreetName")));
		
		
		return Street;
	}	
	
	
	
	public List<Street> getStreetsByCustomerID(int CustomerID) {
		List<Street> streets = new ArrayList<Street>();

		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("Street", 
	    		 allColumns, 
	    		 "CustomerID" + " = " + CustomerID, 
	    		 null, 
	    		 null, null, null);

	    cursor.moveToFirst();
	    
	    while (!cursor.isAfterLast()) {
	    	Street street = cursorToStreet(cursor);
	    	streets.add(street);
	        cursor.moveToNext();
	    }
        
	    cursor.close();
	    return streets;
	}

	/**
	 * Same filter as getStreetsByCustomerID, returned as List<Object>; every element is a Street.
	 */
	public List<Object> getStreetObjectsByCustomerID(int CustomerID) {
		List<Object> streets = new ArrayList<Object>();

		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("Street", 
	    		 allColumns, 
	    		 "CustomerID" + " = " + CustomerID, 
	    		 null, 
	    		 null, null, null);

	    cursor.moveToFirst();

	    while (!cursor.isAfterLast()) {
	    	Street street = cursorToStreet(cursor);
	    	streets.add(street);
	        cursor.moveToNext();
	    }
        
	    cursor.close();
	    return streets;
	}

	
	
	
}
