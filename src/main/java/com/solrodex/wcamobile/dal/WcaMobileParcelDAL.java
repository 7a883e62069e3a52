/*
 * Copies parcel records from a ksoap2 SoapObject response into the local WcaMobileParcel table and
 * reads them back as WcaMobileParcel objects or open cursors. batchCreate deserializes each
 * property and passes its fields to createWcaMobileParcel, all in one transaction, and reports how
 * many items it handled. Each incoming row replaces any stored row that clashes with it, with no
 * guid check and no change notification. Queries return either every row or the rows inside a
 * latitude and longitude range.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.WcaMobileParcel;
import com.solrodex.wcamobile.bll.serialized.WcaMobileParcel_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class WcaMobileParcelDAL {
	
	/**
	 * Fetched again from dbHelper by each method, so it holds the handle from the latest call.
	 */
	private SQLiteDatabase database;
	
	// Database fields
	  private String[] allColumns = { "WcaMobileParcelID", 
			  "CustomerID", 
			  "Address",
			  "Latitude",
			  "Longitude",
			  "Polygon"};
	  
	  private WCAMobileDB dbHelper = WcaMobile.getDatabase();
	  
	  public WcaMobileParcelDAL(){		  
	  }
	  
	  /**
	   * CONFLICT_REPLACE means a row that clashes on a unique constraint is overwritten in full.
	   * Address is stored as an int, and null latitude or longitude values go in as SQL NULL.
	   */
	  public void createWcaMobileParcel(int wcaParcelId, int CustomerID, int Address, Double latitude, Double longitude, String polygon) {
		  
		    ContentValues values = new ContentValues();
		    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		    values.put("WcaMobileParcelID", wcaParcelId);
		    values.put("CustomerID", CustomerID);
		    values.put("Address", Address);
		    values.put("Latitude", latitude);
		    values.put("Longitude", longitude);
		    values.put("Polygon", polygon);
	        
		    database = dbHelper.getWcaWritableDatabase();
		    
		    database.insertWithOnConflict("WcaMobileParcel", null,
				      values, SQLiteDatabase.CONFLICT_REPLACE);	    
	  }
	  
	  /**
	   * Returns the property count, or 0 if any item throws; in that case the transaction is not
	   * marked successful and no row from the batch is kept.
	   */
	  public long  batchCreate(SoapObject parcels){ 
			database = dbHelper.getWcaWritableDatabase();
			WcaMobileParcel_Serialized wcaMobileParcel_Serialized = new WcaMobileParcel_Serialized();
			WcaMobileParcel wcaMobileParcel_des;
			SoapObject wcaMobileParcel_resp;
			long totalCount=parcels.getPropertyCount();
			Log.i("WcaMobileParcelDAL","Begin processing: "+totalCount +" records.");
			try{
				database.beginTransaction();
				for(int i=0;i<totalCount;i++){
					// A property that is not a SoapObject throws ClassCastException, which ends
					// the batch through the catch below.
					wcaMobileParcel_resp = (SoapObject)parcels.getProperty(i); 
					wcaMobileParcel_des = wcaMobileParcel_Serialized.loadSoapObject(wcaMobileParcel_resp);
					createWcaMobileParcel(
							wcaMobileParcel_des.getWcaMobileParcelID(),
							wcaMobileParcel_des.getCustomerID(),
							wcaMobileParcel_des.getAddress(),							
							wcaMobileParcel_des.getLatitude(),
							wcaMobileParcel_des.getLongitude(),
							wcaMobileParcel_des.getPolygon());  
				}
				// Without this call, endTransaction discards every insert made in the loop.
				database.setTransactionSuccessful();
			}catch (Exception e){
				e.printStackTrace();
				totalCount = 0;
			}
			finally{
				database.endTransaction();
			}
			return totalCount;
		}
	  
	  /**
	   * Removes every parcel row; unlike the WcaMobileNow table, no observers are notified.
	   */
	  public void deleteAll() { 
		    database = dbHelper.getWcaWritableDatabase();
		    System.out.println("WcaMobileParcel deleted all records");
		    database.delete("WcaMobileParcel", null,null);
	  }
	  
	  /**
	   * Every row in no set order; the caller owns and must close the cursor.
	   */
	  public Cursor getAllWcaMobileParcelsCursor() {
		  database = dbHelper.getWcaReadableDatabase();
		    // 1. build the query
		    Cursor cursor = database.query("WcaMobileParcel", 
		    	allColumns, null, null, null, null, null);
		    // 3. return Cursor
		    return cursor;
	  }
	  
	/**
	 * Every row with no filter or order; an empty table gives an empty list because the loop
	 * condition is already false.
	 */
	public List<WcaMobileParcel> getAllWcaMobileParcels() {
		List<WcaMobileParcel> wcaMobileParcels = new ArrayList<WcaMobileParcel>();
	    database = dbHelper.getWcaWritableDatabase();
	    // 1. build the query
	    Cursor cursor = database.query("WcaMobileParcel", 
	        allColumns, null, null, null, null, null);
	    // 2. loop through cursor. 
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	      WcaMobileParcel wcaMobileParcel = cursorToWcaMobileParcel(cursor);
	      wcaMobileParcels.add(wcaMobileParcel);
	      cursor.moveToNext();
	    }
	    // Make sure to close the cursor
	    cursor.close();
	    return wcaMobileParcels;
	}
	  
	/**
	 * Maps the cursor's current row; the caller positions the cursor and keeps it open.
	 */
	private WcaMobileParcel cursorToWcaMobileParcel(Cursor cursor) {
		  WcaMobileParcel wcaMobileParcel = new WcaMobileParcel();
		  wcaMobileParcel.setWcaMobileParcelID(cursor.getInt(cursor.getColumnIndex("WcaMobileParcelID")));
		  wcaMobileParcel.setCustomerID(cursor.getInt(cursor.getColumnIndex("CustomerID")));
		  wcaMobileParcel.setAddress(cursor.getInt(cursor.getColumnIndex("Address")));
		  wcaMobileParcel.setLatitude(cursor.getDouble(cursor.getColumnIndex("Latitude")));
		  wcaMobileParcel.setLongitude(cursor.getDouble(cursor.getColumnIndex("Longitude")));
		  wcaMobileParcel.setPolygon(cursor.getString(cursor.getColumnIndex("Polygon")));
		return wcaMobileParcel;
	}

	/**
	 * SQL BETWEEN x AND y matches only x <= value <= y, so on each axis the ne argument must be
	 * the smaller bound. With neLatitude 39.5 and swLatitude 40.0, a parcel at latitude 39.8
	 * matches. The numbers are concatenated into the clause as text, so a null argument becomes
	 * the word null and no row matches.
	 */
	public List<WcaMobileParcel> getWcaMobileParcelsByLatLngBounds (Double swLatitude, Double swLongitude,
			Double neLatitude, Double neLongitude) {
		String whereClause = "Latitude BETWEEN ("+neLatitude+") AND ("+swLatitude+") AND "+
				"Longitude BETWEEN ("+neLongitude+") AND ("+swLongitude+")";
		List<WcaMobileParcel> wcaMobileParcels = new ArrayList<WcaMobileParcel>();
	    database = dbHelper.getWcaWritableDatabase();
	    // 1. build the query
	    Cursor cursor = database.query("WcaMobileParcel", 
	        allColumns, whereClause, null, null, null, null);
	    // 2. loop through cursor. 
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	      WcaMobileParcel wcaMobileParcel = cursorToWcaMobileParcel(cursor);
	      wcaMobileParcels.add(wcaMobileParcel);
	      cursor.moveToNext();
	    }
	    // Make sure to close the cursor
	    cursor.close();
	    return wcaMobileParcels;
	}
	
}
