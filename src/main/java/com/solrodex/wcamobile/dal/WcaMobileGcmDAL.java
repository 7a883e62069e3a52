/*
 * Inserts, bulk-loads, deletes and reads rows of the local WcaMobileGcm table, converting between
 * cursor rows and WcaMobileGcm objects. batchCreate turns each SOAP record into an object through
 * WcaMobileGcm_Serialized and passes its fields to createWcaMobileGcm inside one transaction.
 * DateCreated is stored as "MM-dd-yyyy" text and parsed back with the same pattern, so its time of
 * day is lost.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.WcaMobileGcm;
import com.solrodex.wcamobile.bll.serialized.WcaMobileGcm_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class WcaMobileGcmDAL {
	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;	

	/**
	 * WcaMobileGcmID is read back by cursorToWcaMobileGcm but is not among the values
	 * createWcaMobileGcm writes.
	 */
	private String[] allColumns = { "WcaMobileGcmID", "WcaMobileGcmGuid", "DeviceNumberCreatedBy", "DeviceNumberRecipient", 
									"WcaMobileGcmType", "WcaMobileGcmDesc", "WcaMobileGcmXml", "WcaMobileGcmResponse",
									"DateCreated", "Status", "Message"};

//Constructor
	public WcaMobileGcmDAL(){
		dbHelper = WcaMobile.getDatabase();
	}
	/**
	 * Uses insert, which returns -1 on failure instead of throwing, so a rejected row does not
	 * abort batchCreate's transaction. The text fields are stored exactly as given, and
	 * dateCreated must be non-null because df.format is called on it.
	 */
	public void createWcaMobileGcm(String wcaMobileGcmGuid, String deviceNumberCreatedBy, String deviceNumberRecipient, String wcaMobileGcmType,
									String wcaMobileGcmDesc, String wcaMobileGcmXml, String wcaMobileGcmResponse, Date dateCreated, String status, String message) {	
	//Setup
		ContentValues values = new ContentValues();
		SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		values.put("WcaMobileGcmGuid", wcaMobileGcmGuid);
		values.put("DeviceNumberCreatedBy", deviceNumberCreatedBy);
		values.put("DeviceNumberRecipient", deviceNumberRecipient);
		values.put("WcaMobileGcmType", wcaMobileGcmType);
		values.put("WcaMobileGcmDesc", wcaMobileGcmDesc);
		values.put("WcaMobileGcmXml", wcaMobileGcmXml);
		values.put("WcaMobileGcmResponse", wcaMobileGcmResponse);
		values.put("DateCreated", df.format(dateCreated));
		values.put("Status", status);
		values.put("Message", message);
		
		database = dbHelper.getWcaWritableDatabase();
	//Database Action
		database.insert("WcaMobileGcm",null, values);
	}
	
	/**
	 * Runs all inserts in one transaction and returns the property count, or 0 when an exception
	 * such as a failed cast or a null date aborts the batch and rolls every row back. Rows that
	 * insert rejects without throwing still count toward the result.
	 */
	public long batchCreate(SoapObject soapDataTable){
	//Database Setup
  		database = dbHelper.getWcaWritableDatabase();
	//Setup
		WcaMobileGcm_Serialized objWcaMobileGcm_Serialized = new WcaMobileGcm_Serialized();
		WcaMobileGcm wcaMobileGcm;
		long recordCount = soapDataTable.getPropertyCount();
		SoapObject record;
		Log.i("ArborAccess", "Begin processing: " + recordCount + " records.");
	//Batch Creation
		try{
			database.beginTransaction();
			for( int row=0; row < recordCount; row = row + 1) {
				record = (SoapObject)soapDataTable.getProperty(row);
				wcaMobileGcm = objWcaMobileGcm_Serialized.loadSoapObject(record);
				createWcaMobileGcm(wcaMobileGcm.getWcaMobileGcmGuid(), wcaMobileGcm.getDeviceNumberCreatedBy(), wcaMobileGcm.getDeviceNumberRecipient(), 
									wcaMobileGcm.getWcaMobileGcmType(), wcaMobileGcm.getWcaMobileGcmDesc(), wcaMobileGcm.getWcaMobileGcmXml(), 
									wcaMobileGcm.getWcaMobileGcmResponse(), wcaMobileGcm.getDateCreated(), wcaMobileGcm.getStatus(), wcaMobileGcm.getMessage());
			}
			database.setTransactionSuccessful();
		}catch(Exception ex){
			ex.printStackTrace();
			// A failed batch reports 0, the same value an empty table reports.
			recordCount = 0;
		}finally{
			// Commits only if setTransactionSuccessful was reached; otherwise every insert from
			// this batch is undone.
			database.endTransaction();
		}
		return recordCount;
	}

	public void deleteAll() {
  		database = dbHelper.getWcaWritableDatabase();
  		System.out.println("WcaMobileGcm deleted all records");
  		database.delete("WcaMobileGcm", null, null);
	}
	
	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor getAllWcaMobileGcmsCursor() {
  		database = dbHelper.getWcaReadableDatabase();
  		Cursor cursor = database.query("WcaMobileGcm", allColumns, null, 
	            null, null, null, null);
		  return cursor;
	}
	
	public List<WcaMobileGcm> getAllWcaMobileGcms() {
	    List<WcaMobileGcm> WcaMobileGcms = new ArrayList<WcaMobileGcm>();
  		database = dbHelper.getWcaWritableDatabase();
  		Cursor cursor = database.query("WcaMobileGcm",
  		      allColumns, null, null, null, null, null);
  		  // On an empty table moveToFirst returns false and the cursor is already after the last
  		  // row, so an empty list is returned.
  		  cursor.moveToFirst();
  		  while (!cursor.isAfterLast()) {
  			WcaMobileGcm WcaMobileGcm = cursorToWcaMobileGcm(cursor);
  			WcaMobileGcms.add(WcaMobileGcm);
		    cursor.moveToNext();
		}
		    // make sure to close the cursor
		    cursor.close();
		    return WcaMobileGcms;
	}	  
	
	/**
	 * If DateCreated fails to parse, Status and Message are left unset and the partly filled
	 * object is still returned. A null DateCreated string makes parse throw NullPointerException,
	 * which this catch does not handle.
	 */
	private WcaMobileGcm cursorToWcaMobileGcm(Cursor cursor) {
		WcaMobileGcm WcaMobileGcm = new WcaMobileGcm();
		SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
	    try {
	    	WcaMobileGcm.setWcaMobileGcmID(cursor.getInt(cursor.getColumnIndex("WcaMobileGcmID")));
		    WcaMobileGcm.setWcaMobileGcmGuid(cursor.getString(cursor.getColumnIndex("WcaMobileGcmGuid")));
		    WcaMobileGcm.setDeviceNumberCreatedBy(cursor.getString(cursor.getColumnIndex("DeviceNumberCreatedBy")));
		    WcaMobileGcm.setDeviceNumberRecipient(cursor.getString(cursor.getColumnIndex("DeviceNumberRecipient")));
		    WcaMobileGcm.setWcaMobileGcmType(cursor.getString(cursor.getColumnIndex("WcaMobileGcmType")));
		    WcaMobileGcm.setWcaMobileGcmDesc(cursor.getString(cursor.getColumnIndex("WcaMobileGcmDesc")));
	    	WcaMobileGcm.setWcaMobileGcmXml(cursor.getString(cursor.getColumnIndex("WcaMobileGcmXml")));
		    WcaMobileGcm.setWcaMobileGcmResponse(cursor.getString(cursor.getColumnIndex("WcaMobileGcmResponse")));
		    WcaMobileGcm.setDateCreated(df.parse(cursor.getString(cursor.getColumnIndex("DateCreated"))));
		    WcaMobileGcm.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
		    WcaMobileGcm.setMessage(cursor.getString(cursor.getColumnIndex("Message")));
	    } catch (ParseException e) {
			e.printStackTrace();
		}
	    return WcaMobileGcm;
	}
}
