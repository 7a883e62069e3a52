/*
 * Maps rows of the local WcaMobileCrewRental SQLite table to and from WcaMobileCrewRental objects,
 * and bulk-loads rows that arrive as a SOAP data table. Each method fetches its SQLiteDatabase
 * from the helper and stores it in the database field before using it, so no method needs another
 * to have run first. The create and save paths write dates as "MM-dd-yyyy" text, and
 * cursorToWcaMobileCrewRental parses them back with the same pattern, so the time of day does not
 * survive a round trip. batchCreate wraps repeated createWcaMobileCrewRental calls in one
 * transaction, and saveWcaMobileCrewRental replaces a row by deleting its GUID and inserting
 * again.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.WcaMobileCrewRental;
import com.solrodex.wcamobile.bll.serialized.WcaMobileCrewRental_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class WcaMobileCrewRentalDAL {
	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;	

	/**
	 * Projection used by every query here; cursorToWcaMobileCrewRental looks columns up by name,
	 * so this order only matters to callers of getAllWcaMobileCrewRentalsCursor.
	 */
	private String[] allColumns = { "WcaMobileCrewRentalID", "WcaMobileCrewRentalGuid", "JobPriceID", "EmpNum_Foreman", 
									"OTISWorkOrderID", "WcaMobileCrewRentalDate", "WcaMobileCrewRentalAddress", "WcaMobileCrewRentalJobLocation", 
									"WcaMobileCrewRentalWorkPerformed", "WcaMobileCrewRentalCount", "WcaMobileCrewRentalHours", "WcaMobileCrewRentalComments",
									"DateWorked", "DateCreated", "DateModified", "CreatedBy", "ModifiedBy", "Status", "Message"};

//Constructor
	public WcaMobileCrewRentalDAL(){
		// Only the helper is kept from construction; the SQLiteDatabase itself is requested again
		// inside each method.
		dbHelper = WcaMobile.getDatabase();
	}
	/**
	 * Inserts one row with insertOrThrow, so a failed insert raises SQLException instead of
	 * returning -1, and batchCreate relies on that to abort its whole transaction. The four text
	 * fields that are stripped and the four dates must be non-null, because replace and df.format
	 * are called on them directly.
	 */
	public void createWcaMobileCrewRental(int wcaMobileCrewRentalID, String wcaMobileCrewRentalGuid, int jobPriceID, String empNum_Foreman, 
										int oTISWorkOrderID, Date wcaMobileCrewRentalDate, String wcaMobileCrewRentalAddress, String wcaMobileCrewRentalJobLocation, 
										String wcaMobileCrewRentalWorkPerformed, Double wcaMobileCrewRentalCount, Double wcaMobileCrewRentalHours, String wcaMobileCrewRentalComments, 
										Date dateWorked, Date dateCreated, Date dateModified, String createdBy, String modifiedBy, String status, String message) {	
	//Setup
		ContentValues values = new ContentValues();
		// The pattern keeps only month, day and year: a value at 14:30 is stored as its calendar
		// day and reads back as midnight of that day.
		SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		values.put("WcaMobileCrewRentalGuid", wcaMobileCrewRentalGuid);
		values.put("JobPriceID", jobPriceID);
		values.put("EmpNum_Foreman", empNum_Foreman);
		values.put("OTISWorkOrderID", oTISWorkOrderID);
		values.put("WcaMobileCrewRentalDate", df.format(wcaMobileCrewRentalDate));
		// Removes the literal text "anyType{}" wherever it appears, so a field that is exactly
		// "anyType{}" is stored as an empty string; the same applies to job location, work
		// performed and comments.
		values.put("WcaMobileCrewRentalAddress", wcaMobileCrewRentalAddress.replace("anyType{}", ""));
		values.put("WcaMobileCrewRentalJobLocation", wcaMobileCrewRentalJobLocation.replace("anyType{}", ""));
		values.put("WcaMobileCrewRentalWorkPerformed", wcaMobileCrewRentalWorkPerformed.replace("anyType{}", ""));
		values.put("WcaMobileCrewRentalCount", wcaMobileCrewRentalCount);
		values.put("WcaMobileCrewRentalHours", wcaMobileCrewRentalHours);
		values.put("WcaMobileCrewRentalComments", wcaMobileCrewRentalComments.replace("anyType{}", ""));
		values.put("DateWorked", df.format(dateWorked));
		values.put("DateCreated", df.format(dateCreated));
		values.put("DateModified", df.format(dateModified));
		values.put("CreatedBy", createdBy);
		values.put("ModifiedBy", modifiedBy);
		values.put("Status", status);
		values.put("Message", message);
		
		database = dbHelper.getWcaWritableDatabase();
	//Database Action
		database.insertOrThrow("WcaMobileCrewRental",null, values);
	}
	
	/**
	 * Each property of soapDataTable is one record SoapObject, converted by
	 * WcaMobileCrewRental_Serialized and inserted through createWcaMobileCrewRental inside a
	 * single transaction. The result is the property count when every row succeeds and 0
	 * otherwise, with nothing kept: for 10 records failing on the 7th, the first 6 are rolled back
	 * and 0 is returned.
	 */
	public long batchCreate(SoapObject soapDataTable){
	//Database Setup
  		database = dbHelper.getWcaWritableDatabase();
	//Setup
		WcaMobileCrewRental_Serialized objWcaMobileCrewRental_Serialized = new WcaMobileCrewRental_Serialized();
		WcaMobileCrewRental wcaMobileCrewRental;
		// Held as a long, although the loop index is an int.
		long recordCount = soapDataTable.getPropertyCount();
		SoapObject record;
		Log.i("ArborAccess", "Begin processing: " + recordCount + " records.");
	//Batch Creation
		try{
			database.beginTransaction();
			for( int row=0; row < recordCount; row = row + 1) {
				// The cast assumes every property is a SoapObject; anything else throws
				// ClassCastException, which the catch handles like a failed insert.
				record = (SoapObject)soapDataTable.getProperty(row);
				wcaMobileCrewRental = objWcaMobileCrewRental_Serialized.loadSoapObject(record);
				createWcaMobileCrewRental(wcaMobileCrewRental.getWcaMobileCrewRentalID(), wcaMobileCrewRental.getWcaMobileCrewRentalGuid(), wcaMobileCrewRental.getJobPriceID(), wcaMobileCrewRental.getEmpNum_Foreman(), 
						wcaMobileCrewRental.getOTISWorkOrderID(), wcaMobileCrewRental.getWcaMobileCrewRentalDate(), wcaMobileCrewRental.getWcaMobileCrewRentalAddress(), 
						wcaMobileCrewRental.getWcaMobileCrewRentalJobLocation(), wcaMobileCrewRental.getWcaMobileCrewRentalWorkPerformed(), wcaMobileCrewRental.getWcaMobileCrewRentalCount(),
						wcaMobileCrewRental.getWcaMobileCrewRentalHours(), wcaMobileCrewRental.getWcaMobileCrewRentalComments(), wcaMobileCrewRental.getDateWorked(), 
						wcaMobileCrewRental.getDateCreated(), wcaMobileCrewRental.getDateModified(), wcaMobileCrewRental.getCreatedBy(), wcaMobileCrewRental.getModifiedBy(),
						wcaMobileCrewRental.getStatus(), wcaMobileCrewRental.getMessage());
			}
			// Reached only after every row has been inserted; without this call endTransaction
			// rolls back.
			database.setTransactionSuccessful();
		}catch(Exception ex){
			ex.printStackTrace();
			// A failed batch reports 0, the same value an empty table reports.
			recordCount = 0;
		}finally{
			// Runs on both paths and commits only if the transaction was marked successful;
			// otherwise every insert from this batch is undone.
			database.endTransaction();
		}
		return recordCount;
	}

	public void deleteAll() {
  		database = dbHelper.getWcaWritableDatabase();
  		System.out.println("WcaMobileCrewRental deleted all records");
  		// A null where clause deletes every row in the table.
  		database.delete("WcaMobileCrewRental", null, null);
	}
	
	/**
	 * The caller owns the returned cursor and must close it; its columns follow the order of
	 * allColumns.
	 */
	public Cursor getAllWcaMobileCrewRentalsCursor() {
  		database = dbHelper.getWcaReadableDatabase();
  		Cursor cursor = database.query("WcaMobileCrewRental", allColumns, null, 
	            null, null, null, null);
		  return cursor;
	}
	
	public List<WcaMobileCrewRental> getAllWcaMobileCrewRentals() {
	    List<WcaMobileCrewRental> WcaMobileCrewRentals = new ArrayList<WcaMobileCrewRental>();
  		database = dbHelper.getWcaWritableDatabase();
  		Cursor cursor = database.query("WcaMobileCrewRental",
  		      allColumns, null, null, null, null, null);
  		  // On an empty result moveToFirst returns false and the cursor is already after the last
  		  // row, so the loop body never runs and an empty list is returned.
  		  cursor.moveToFirst();
  		  while (!cursor.isAfterLast()) {
  			WcaMobileCrewRental WcaMobileCrewRental = cursorToWcaMobileCrewRental(cursor);
  			WcaMobileCrewRentals.add(WcaMobileCrewRental);
		    cursor.moveToNext();
		}
		    // make sure to close the cursor
		    cursor.close();
		    return WcaMobileCrewRentals;
	}	  
	
	/**
	 * Reads by column name, so the cursor must contain every name in allColumns. When a date fails
	 * to parse, the setters after it are skipped and the partly filled object is still returned: a
	 * bad WcaMobileCrewRentalDate leaves address through message at their defaults. A null date
	 * string makes SimpleDateFormat.parse throw NullPointerException, which this catch does not
	 * handle.
	 */
	private WcaMobileCrewRental cursorToWcaMobileCrewRental(Cursor cursor) {
		WcaMobileCrewRental WcaMobileCrewRental = new WcaMobileCrewRental();
		SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
	    try {
	    	WcaMobileCrewRental.setWcaMobileCrewRentalID(cursor.getInt(cursor.getColumnIndex("WcaMobileCrewRentalID")));
		    WcaMobileCrewRental.setWcaMobileCrewRentalGuid(cursor.getString(cursor.getColumnIndex("WcaMobileCrewRentalGuid")));
		    WcaMobileCrewRental.setJobPriceID(cursor.getInt(cursor.getColumnIndex("JobPriceID")));
		    WcaMobileCrewRental.setEmpNum_Foreman(cursor.getString(cursor.getColumnIndex("EmpNum_Foreman")));
		    WcaMobileCrewRental.setOTISWorkOrderID(cursor.getInt(cursor.getColumnIndex("OTISWorkOrderID")));
		    WcaMobileCrewRental.setWcaMobileCrewRentalDate(df.parse(cursor.getString(cursor.getColumnIndex("WcaMobileCrewRentalDate"))));
	    	WcaMobileCrewRental.setWcaMobileCrewRentalAddress(cursor.getString(cursor.getColumnIndex("WcaMobileCrewRentalAddress")));
		    WcaMobileCrewRental.setWcaMobileCrewRentalJobLocation(cursor.getString(cursor.getColumnIndex("WcaMobileCrewRentalJobLocation")));
		    WcaMobileCrewRental.setWcaMobileCrewRentalWorkPerformed(cursor.getString(cursor.getColumnIndex("WcaMobileCrewRentalWorkPerformed")));
		    WcaMobileCrewRental.setWcaMobileCrewRentalCount(cursor.getDouble(cursor.getColumnIndex("WcaMobileCrewRentalCount")));
		    WcaMobileCrewRental.setWcaMobileCrewRentalHours(cursor.getDouble(cursor.getColumnIndex("WcaMobileCrewRentalHours")));
	    	WcaMobileCrewRental.setWcaMobileCrewRentalComments(cursor.getString(cursor.getColumnIndex("WcaMobileCrewRentalComments")));
		    WcaMobileCrewRental.setDateWorked(df.parse(cursor.getString(cursor.getColumnIndex("DateWorked"))));
		    WcaMobileCrewRental.setDateCreated(df.parse(cursor.getString(cursor.getColumnIndex("DateCreated"))));
		    WcaMobileCrewRental.setDateModified(df.parse(cursor.getString(cursor.getColumnIndex("DateModified"))));
	    	WcaMobileCrewRental.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")));
	    	WcaMobileCrewRental.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")));
		    WcaMobileCrewRental.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
		    WcaMobileCrewRental.setMessage(cursor.getString(cursor.getColumnIndex("Message")));
	    } catch (ParseException e) {
			e.printStackTrace();
		}
	    return WcaMobileCrewRental;
	}

	public void deleteByGuid(String WcaMobileCrewRentalGuid) {
  		database = dbHelper.getWcaWritableDatabase();
  		// String.valueOf turns a null GUID into the text "null", so only rows whose GUID is that
  		// text would match.
  		database.delete("WcaMobileCrewRental", "WcaMobileCrewRentalGuid = ?", new String[] { String.valueOf(WcaMobileCrewRentalGuid) });
	}

	/**
	 * Returns a freshly constructed, empty object when no row matches, never null. If several rows
	 * share the GUID, each is read in turn and the last one wins.
	 */
	public WcaMobileCrewRental getWcaMobileCrewRentalByGuid(String WcaMobileCrewRentalGuid){
		WcaMobileCrewRental WcaMobileCrewRental = new WcaMobileCrewRental();
  		database = dbHelper.getWcaReadableDatabase();
  		Cursor cursor = database.query("WcaMobileCrewRental", allColumns, "WcaMobileCrewRentalGuid = ?", 
	            new String[] { String.valueOf(WcaMobileCrewRentalGuid) }, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			WcaMobileCrewRental = cursorToWcaMobileCrewRental(cursor);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
  		return WcaMobileCrewRental;
	}
	
	/**
	 * Replaces the row with this GUID: values are built, any existing rows with that GUID are
	 * deleted, then a new row is inserted. Unlike createWcaMobileCrewRental, the text fields are
	 * stored as given, and insert returns -1 on failure instead of throwing. The delete and insert
	 * are not wrapped in a transaction.
	 */
	public void saveWcaMobileCrewRental( WcaMobileCrewRental WcaMobileCrewRental ) {
  		database = dbHelper.getWcaWritableDatabase();
		ContentValues values = new ContentValues();
		SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		values.put("WcaMobileCrewRentalGuid", WcaMobileCrewRental.getWcaMobileCrewRentalGuid());
		values.put("JobPriceID", WcaMobileCrewRental.getJobPriceID());
		values.put("EmpNum_Foreman", WcaMobileCrewRental.getEmpNum_Foreman());
		values.put("OTISWorkOrderID", WcaMobileCrewRental.getOTISWorkOrderID());
		values.put("WcaMobileCrewRentalDate", df.format(WcaMobileCrewRental.getWcaMobileCrewRentalDate()));
		values.put("WcaMobileCrewRentalAddress", WcaMobileCrewRental.getWcaMobileCrewRentalAddress());
		values.put("WcaMobileCrewRentalJobLocation", WcaMobileCrewRental.getWcaMobileCrewRentalJobLocation());
		values.put("WcaMobileCrewRentalWorkPerformed", WcaMobileCrewRental.getWcaMobileCrewRentalWorkPerformed());
		values.put("WcaMobileCrewRentalCount", WcaMobileCrewRental.getWcaMobileCrewRentalCount());
		values.put("WcaMobileCrewRentalHours", WcaMobileCrewRental.getWcaMobileCrewRentalHours());
		values.put("WcaMobileCrewRentalComments", WcaMobileCrewRental.getWcaMobileCrewRentalComments());
		values.put("DateWorked", df.format(WcaMobileCrewRental.getDateWorked()));
		values.put("DateCreated", df.format(WcaMobileCrewRental.getDateCreated()));
		values.put("DateModified", df.format(WcaMobileCrewRental.getDateModified()));
		values.put("CreatedBy", WcaMobileCrewRental.getCreatedBy());
		values.put("ModifiedBy", WcaMobileCrewRental.getModifiedBy());
		values.put("Status", WcaMobileCrewRental.getStatus());
		values.put("Message", WcaMobileCrewRental.getMessage());
		// The values are built before this delete, so a null date makes df.format throw while the
		// stored row is still in place.
		deleteByGuid(WcaMobileCrewRental.getWcaMobileCrewRentalGuid());
		database.insert("WcaMobileCrewRental", null, values);
	}
	
	public List<WcaMobileCrewRental> getWcaMobileCrewRentalsReadyToSync() {
	    List<WcaMobileCrewRental> WcaMobileCrewRentals = new ArrayList<WcaMobileCrewRental>();
  		database = dbHelper.getWcaReadableDatabase();
  		Cursor cursor = database.query("WcaMobileCrewRental",
      		allColumns, "Status = 'Sync'", null, null, null, null);
  		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			WcaMobileCrewRental WcaMobileCrewRental = cursorToWcaMobileCrewRental(cursor);
			WcaMobileCrewRentals.add(WcaMobileCrewRental);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return WcaMobileCrewRentals;
	}
}
