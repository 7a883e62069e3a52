/*
 * Copies service requests from a SOAP response into the local ServiceRequest table and reads them
 * back, storing the three dates as text in MM-dd-yyyy form. Each public method asks the shared
 * helper from the constructor for a handle and stores it in the database field, so the field holds
 * whatever the latest call obtained. A sync usually calls deleteAll and then batchCreate.
 * batchCreate decodes each SOAP child and inserts it through createServiceRequest. Readers get
 * either a raw cursor or a list built row by row by cursorToServiceRequest, which parses the date
 * text back into Date objects.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.ServiceRequest;
import com.solrodex.wcamobile.bll.serialized.ServiceRequest_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class ServiceRequestDAL {

	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	/**
	 * This is the projection for every query in this class; cursorToServiceRequest looks columns
	 * up by name, so their order matters only to users of the raw cursor.
	 */
	private String[] allColumns = { 
			"ServiceRequestID", 
			"ServiceRequestReqDate", 
			"ServiceRequestDate_In", 
			"ServiceRequestDate_Out", 
			 	};

	public ServiceRequestDAL() {
		dbHelper = WcaMobile.getDatabase();
	}
 
	public void createServiceRequest(
			int ServiceRequestID,
			Date ServiceRequestReqDate,
			Date ServiceRequestDate_In,
			Date ServiceRequestDate_Out
			) {
		ContentValues values = new ContentValues();
		// Only the calendar day survives this pattern: the time of day is dropped, and parsing the
		// text back gives midnight of that day in the default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy",Locale.US);
		
		values.put("ServiceRequestID", ServiceRequestID);
		// A null date makes format throw, which ends a surrounding batchCreate with a count of
		// zero.
		values.put("ServiceRequestReqDate", formatter.format(ServiceRequestReqDate));
		values.put("ServiceRequestDate_In", formatter.format(ServiceRequestDate_In));
		values.put("ServiceRequestDate_Out", formatter.format(ServiceRequestDate_Out));	
 
		database = dbHelper.getWcaWritableDatabase();
		// Android's insert returns -1 instead of throwing when a row is rejected, so a failed row
		// is skipped silently here.
		@SuppressWarnings("unused")
		long insertId = database.insert("ServiceRequest", null, values);

	}
	
	/*
	 * BATCH CREATE 
	 */
	
	public long batchCreate(SoapObject result) {
		database = dbHelper.getWcaWritableDatabase();
		ServiceRequest_Serialized serialized = new ServiceRequest_Serialized();
		
		long count = result.getPropertyCount();
		Log.i("ServiceRequest", "Begin processing: " + count + " records.");
		
		try {
			database.beginTransaction();
			
			/* each serviceRequest */
			for(int k = 0; k < count; k++)
			{
				// Each child of the response must be a SoapObject that the serializer turns into a
				// ServiceRequest; any other shape throws a ClassCastException, which ends the
				// whole batch.
				ServiceRequest r = (ServiceRequest) serialized.loadSoapObject((SoapObject)result.getProperty(k));

				createServiceRequest(
						r.getServiceRequestID(), 
						r.getServiceRequestReqDate(), 
						r.getServiceRequestDate_In(), 
						r.getServiceRequestDate_Out() 
						);
			}
			
			// Only a transaction marked successful commits at endTransaction; a jump to the catch
			// skips this line, so the batch is rolled back.
			database.setTransactionSuccessful();
		} 
		catch(Exception ex) 
		{ 
			ex.printStackTrace();
			// A failure reports zero even if earlier records were inserted, for example 0 rather
			// than 2 when the third of five fails, in line with the rollback.
			count = 0;
		} 
		finally 
		{
			database.endTransaction();
		}
		// On success this is the number of SOAP children, not the number of rows stored, because
		// inserts that returned -1 are not subtracted.
		return count;
	}
	
	
	public void deleteAll() { 
		database = dbHelper.getWcaWritableDatabase();
		
		System.out.println("ServiceRequest deleted all records");
		database.delete("ServiceRequest", null, null);

	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor getAllServiceRequestsCursor() {		
	 	
	    database = dbHelper.getWcaReadableDatabase();
		Cursor c = database.query("ServiceRequest", 
	    		 allColumns, 
	    		 null, 
	    		 null, 
	    		 null, null, null);
		
		return c;
	}	

	public List<ServiceRequest> getAllServiceRequests() {
		List<ServiceRequest> ServiceRequests = new ArrayList<ServiceRequest>();

		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("ServiceRequest", 
	    		 allColumns, 
	    		 null, 
	    		 null, 
	    		 null, null, null);

	    // On an empty table moveToFirst fails and isAfterLast is already true, so the loop does
	    // not run and an empty list is returned.
	    cursor.moveToFirst();
	    
	    while (!cursor.isAfterLast()) {
	    	ServiceRequest ServiceRequest = cursorToServiceRequest(cursor);
	    	ServiceRequests.add(ServiceRequest);
	        cursor.moveToNext();
	    }
        
	    cursor.close();
	    return ServiceRequests;
	}

	
	private ServiceRequest cursorToServiceRequest(Cursor cursor) {
		ServiceRequest ServiceRequest = new ServiceRequest();
			SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy",Locale.US);
			
			// A ParseException prints its stack trace, and the object is returned with the fields
			// set before the failure and defaults for the rest.
			try { 
				ServiceRequest.setServiceRequestID(cursor.getInt(cursor.getColumnIndex("ServiceRequestID")));
				ServiceRequest.setServiceRequestReqDate(formatter.parse(cursor.getString(cursor.getColumnIndex("ServiceRequestReqDate"))));
				ServiceRequest.setServiceRequestDate_In(formatter.parse(cursor.getString(cursor.getColumnIndex("ServiceRequestDate_In"))));
				ServiceRequest.setServiceRequestDate_Out(formatter.parse(cursor.getString(cursor.getColumnIndex("ServiceRequestDate_Out"))));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
		return ServiceRequest;
	}	
	 
}
