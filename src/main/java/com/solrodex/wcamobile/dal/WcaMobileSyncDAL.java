/*
 * Keeps one sync-status row per ID in the WcaMobileSync table: a table name, a date and a
 * completion flag. batchCreate loads rows from a ksoap2 response in one transaction with
 * CONFLICT_IGNORE, so a row that already exists keeps its stored date and flag.
 * startWcaMobileSyncByTable and completeWcaMobileSyncByTable then clear or set that flag by ID.
 * Dates are written and parsed with the "MM-dd-yyyy" pattern, so only the calendar day survives a
 * round trip.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.WcaMobileSync;
import com.solrodex.wcamobile.bll.serialized.WcaMobileSync_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class WcaMobileSyncDAL {
	
	/**
	 * Fetched again from dbHelper by each method; batchCreate and createWcaMobileSync share it
	 * inside one transaction.
	 */
	private SQLiteDatabase database;
	
	// Database fields
	  private String[] allColumns = { "WcaMobileSyncID", 
			  "WcaMobileSyncTable", 
			  "WcaMobileSyncDate",
			  "WcaMobileSyncComplete"};
	  
	  private WCAMobileDB dbHelper = WcaMobile.getDatabase();

	  
	  /**
	   * CONFLICT_IGNORE drops an incoming row that clashes with a stored one, so later batches
	   * cannot overwrite a local date or completion flag. SyncDate must be non-null for format.
	   */
	  public void createWcaMobileSync(int wcaSyncId, String syncTable, Date SyncDate, boolean syncComplete) {
		  
		    ContentValues values = new ContentValues();
		    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		    values.put("WcaMobileSyncID", wcaSyncId);
		    values.put("WcaMobileSyncTable", syncTable);
		    // Only month, day and year are kept; the time of day is dropped.
		    values.put("WcaMobileSyncDate", sdf.format(SyncDate));
		    values.put("WcaMobileSyncComplete", syncComplete);
	        
		    database = dbHelper.getWcaWritableDatabase();
		    
		    database.insertWithOnConflict("WcaMobileSync", null,
				      values, SQLiteDatabase.CONFLICT_IGNORE);	    
	  }
	  
	  /**
	   * Returns the property count even when some rows were ignored as duplicates, or 0 if any
	   * item throws, in which case the whole batch is rolled back.
	   */
	  public long  batchCreate(SoapObject syncs){ 
			database = dbHelper.getWcaWritableDatabase();
			WcaMobileSync_Serialized wcaMobileSync_Serialized = new WcaMobileSync_Serialized();
			WcaMobileSync wcaMobileSync_Des;
			SoapObject wcaMobileSync_resp;
			long totalCount=syncs.getPropertyCount();
			Log.i("WcaMobileSyncDAL","Begin processing: "+totalCount +" records.");
			try{
				database.beginTransaction();
				for(int i=0;i<totalCount;i++){
					// A property that is not a SoapObject throws ClassCastException, which ends
					// the batch through the catch below.
					wcaMobileSync_resp = (SoapObject)syncs.getProperty(i); 
					wcaMobileSync_Des = wcaMobileSync_Serialized.loadSoapObject(wcaMobileSync_resp);
					createWcaMobileSync(
							wcaMobileSync_Des.getWcaMobileSyncID(),
							wcaMobileSync_Des.getWcaMobileSyncTable(),
							wcaMobileSync_Des.getWcaMobileSyncDate(),
							wcaMobileSync_Des.getWcaMobileSyncComplete());  
				}
				// Without this call, endTransaction discards every insert from the loop.
				database.setTransactionSuccessful();
			}catch (Exception e){
				e.printStackTrace();
				totalCount=0;
			}
			finally{
				database.endTransaction();
			}
			return totalCount;
		}
	  
	  /**
	   * Removes every sync row, so the next batchCreate inserts all rows fresh.
	   */
	  public void deleteAll() { 
		    database = dbHelper.getWcaWritableDatabase();
		    System.out.println("WcaMobileSync deleted all records");
		    database.delete("WcaMobileSync", null,null);
	  }
	  
	  /**
	   * Every row in no set order; the caller must close the cursor.
	   */
	  public Cursor getAllWcaMobileSyncsCursor() {
		  database = dbHelper.getWcaReadableDatabase();
		    // 1. build the query
		    Cursor cursor = database.query("WcaMobileSync", 
		    	allColumns, null, null, null, null, null);
		    // 3. return Cursor
		    return cursor;
	  }
	  
	/**
	 * Every row with no filter or order; an empty table gives an empty list.
	 */
	public List<WcaMobileSync> getAllWcaMobileSyncs() {
		List<WcaMobileSync> wcaMobileSyncs = new ArrayList<WcaMobileSync>();
	    database = dbHelper.getWcaWritableDatabase();
	    // 1. build the query
	    Cursor cursor = database.query("WcaMobileSync", 
	        allColumns, null, null, null, null, null);
	    // 2. loop through cursor. 
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	      WcaMobileSync wcaMobileSync = cursorToWcaMobileSync(cursor);
	      wcaMobileSyncs.add(wcaMobileSync);
	      cursor.moveToNext();
	    }
	    // Make sure to close the cursor
	    cursor.close();
	    return wcaMobileSyncs;
	}

	/**
	 * A date that fails to parse leaves the date and the completion flag unset, because both
	 * follow the parse inside one try.
	 */
	private WcaMobileSync cursorToWcaMobileSync(Cursor cursor) {
		  WcaMobileSync wcaMobileSync = new WcaMobileSync();
		  SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		  try {
			wcaMobileSync.setWcaMobileSyncID(cursor.getInt(cursor.getColumnIndex("WcaMobileSyncID")));
			wcaMobileSync.setWcaMobileSyncTable(cursor.getString(cursor.getColumnIndex("WcaMobileSyncTable")));
			wcaMobileSync.setWcaMobileSyncDate(sdf.parse(cursor.getString(cursor.getColumnIndex("WcaMobileSyncDate"))));
			// Any stored value above 0 reads as complete.
			wcaMobileSync.setWcaMobileSyncComplete(cursor.getInt(cursor.getColumnIndex("WcaMobileSyncComplete"))>0?true:false);
		  } catch (ParseException e) {
			e.printStackTrace();
		  }
		return wcaMobileSync;
	}

	/**
	 * Clears the completion flag on the row whose WcaMobileSyncID matches; if no row has that ID,
	 * nothing changes and no row is created.
	 */
	public void startWcaMobileSyncByTable(int wcaMobileSyncID) { 
		database = dbHelper.getWcaWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("WcaMobileSyncComplete", false);
		database.update(
				"WcaMobileSync", 
				values, 
				"WcaMobileSyncID = "+wcaMobileSyncID, 
				null);
	}
	
	/**
	 * Sets the completion flag on the row whose WcaMobileSyncID equals the argument; a missing ID
	 * updates nothing.
	 */
	public void completeWcaMobileSyncByTable(int wcaMobileSyncTable) { 
		database = dbHelper.getWcaWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("WcaMobileSyncComplete", true);
		database.update(
				"WcaMobileSync", 
				values, 
				"WcaMobileSyncID = "+wcaMobileSyncTable, 
				null);
	}
}
