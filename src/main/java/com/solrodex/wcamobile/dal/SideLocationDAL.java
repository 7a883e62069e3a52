/*
 * Loads side locations from a SOAP response into the local SideLocation table and reads them back
 * as objects or as a raw cursor. The constructor keeps the shared helper, and every method fetches
 * a handle from it into the database field before touching the table. batchCreate decodes each
 * SOAP child and inserts it through createSideLocation within a single transaction. Both list
 * readers build objects through cursorToSideLocation.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.SideLocation;
import com.solrodex.wcamobile.bll.serialized.SideLocation_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class SideLocationDAL {

	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	/**
	 * The projection used by every query in this class; mapping is by name, so the order matters
	 * only to users of the raw cursor.
	 */
	private String[] allColumns = { 
			"SideLocationID",
			"SideLocationName",
			"SideLocationAbbreviation"
			};

	public SideLocationDAL() {
		dbHelper = WcaMobile.getDatabase();
	}

	public void createSideLocation(int SideLocationID, String SideLocationName, String SideLocationAbbreviation) {
		ContentValues values = new ContentValues();
		values.put("SideLocationID", SideLocationID);
		values.put("SideLocationName", SideLocationName);
		values.put("SideLocationAbbreviation", SideLocationAbbreviation);

		database = dbHelper.getWcaWritableDatabase();
		// insert reports a rejected row by returning -1, not by throwing, so such a row is dropped
		// quietly.
		@SuppressWarnings("unused")
		long insertId = database.insert("SideLocation", null, values);


	}
	
	/*
	 * BATCH CREATE 
	 */
	
	public long batchCreate(SoapObject result) {
		database = dbHelper.getWcaWritableDatabase();
		SideLocation_Serialized serialized = new SideLocation_Serialized();
		
		// This count is logged and, on success, returned unchanged as the number of records
		// processed.
		long count = result.getPropertyCount();
		Log.i("SideLocation", "Begin processing: " + count + " records.");
		
		try {
			database.beginTransaction();
			
			/* each side location */
			for(int k = 0; k < count; k++)
			{
				// Each child must be a SoapObject that decodes to a SideLocation; anything else
				// throws and stops the loop.
				SideLocation s = (SideLocation) serialized.loadSoapObject((SoapObject)result.getProperty(k));

				createSideLocation(
						s.getSideLocationID(), 
						s.getSideLocationName(),
						s.getSideLocationAbbreviation()
						);
			}
			
			// Committing happens only when this runs before endTransaction; otherwise the inserts
			// of this batch are rolled back.
			database.setTransactionSuccessful();
		} 
		catch(Exception ex) 
		{ 
			ex.printStackTrace();
			// Zero marks a failed batch, even when some rows were written before the exception.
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
		
		System.out.println("SideLocation deleted all records");
		// A null where clause clears the whole table.
		database.delete("SideLocation", null, null);

	}

	/**
	 * The cursor is returned open, and the caller must close it.
	 */
	public Cursor getAllSideLocationsCursor() {		
	 	
	    database = dbHelper.getWcaReadableDatabase();
		Cursor c = database.query("SideLocation", 
	    		 allColumns, 
	    		 null, 
	    		 null, 
	    		 null, null, null);
		
		return c;
	}	
	
	public List<SideLocation> getAllSideLocations() {
		List<SideLocation> SideLocations = new ArrayList<SideLocation>();

		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("SideLocation", 
	    		 allColumns, 
	    		 null, 
	    		 null, 
	    		 null, null, null);

	    // An empty table makes moveToFirst fail with isAfterLast already true, giving an empty
	    // list.
	    cursor.moveToFirst();
	    
	    while (!cursor.isAfterLast()) {
	    	SideLocation SideLocation = cursorToSideLocation(cursor);
	    	SideLocations.add(SideLocation);
	        cursor.moveToNext();
	    }
        
	    cursor.close();
	    return SideLocations;
	}

	/**
	 * Reads the same rows as getAllSideLocations but returns them as List<Object>; every element
	 * is still a SideLocation.
	 */
	public List<Object> getAllSideLocationObjects() {
		List<Object> SideLocations = new ArrayList<Object>();

		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("SideLocation", 
	    		 allColumns, 
	    		 null, 
	    		 null, 
	    		 null, null, null);

	    cursor.moveToFirst();
	    
	    while (!cursor.isAfterLast()) {
	    	SideLocation SideLocation = cursorToSideLocation(cursor);
	    	SideLocations.add(SideLocation);
	        cursor.moveToNext();
	    }
        
	    cursor.close();
	    return SideLocations;
	}
	
	
	private SideLocation cursorToSideLocation(Cursor cursor) {
		SideLocation SideLocation = new SideLocation();
 
		// Columns are looked up by name, independent of their position in allColumns.
		SideLocation.setSideLocationID(cursor.getInt(cursor.getColumnIndex("SideLocationID")));
		SideLocation.setSideLocationName(cursor.getString(cursor.getColumnIndex("SideLocationName")));
		SideLocation.setSideLocationAbbreviation(cursor.getString(cursor.getColumnIndex("SideLocationAbbreviation")));

		return SideLocation;
	}	
	
	
}
