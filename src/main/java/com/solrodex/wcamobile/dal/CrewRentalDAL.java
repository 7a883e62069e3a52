/*
 * Keeps the CrewRental table in SQLite in step with a SOAP download. batchCreate turns each child
 * of the result into a CrewRental with the serializer and passes its fields to createCrewRental,
 * all inside one transaction. getAllCrewRentals and getAllCrewRentalsCursor read the rows back,
 * the former through cursorToCrewRental. Each method fetches its own handle from the shared helper
 * into the database field before use. Free-text fields are cleaned of the anyType{} marker on the
 * way in, so reads return the cleaned text.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CrewRental;
import com.solrodex.wcamobile.bll.serialized.CrewRental_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

// Class to CRUD DB for CrewRental

public class CrewRentalDAL {
	// Database objects
	private SQLiteDatabase database;
	/**
	 * Application-wide helper, taken from WcaMobile in the constructor.
	 */
	private WCAMobileDB dbHelper;
	
	/**
	 * Every name read in cursorToCrewRental must appear here, since that method looks columns up
	 * by name rather than by position.
	 */
	private String[] allColumns = {
			"CrewRentalID",
			"CrewRentalDate", 
			"JobNumberID",
			"CrewRentalAddress",
			"CrewRentalJobLocation", 
			"CrewRentalWorkPerformed",
			"CrewRentalCount",
			"CrewRentalHours",
			"CrewRentalComments",
			"JobPriceID", 
			"CrewRentalDateBilled", 
			"EmpNum_Foreman", 
			"OTISWorkOrderID",
			"Message"
	};

	// Constructor
	public CrewRentalDAL(){
		this.dbHelper = WcaMobile.getDatabase();
	}

	// Creates a CrewRental with given parameters; item is written to DB
	public void createCrewRental(int CrewRentalID, String CrewRentalDate, int JobNumberID, String CrewRentalAddress, String CrewRentalJobLocation, String CrewRentalWorkPerformed, Double CrewRentalCount, Double CrewRentalHours, String CrewRentalComments, int JobPriceID, String CrewRentalDateBilled, String EmpNum_Foreman, int OTISWorkOrderID, String Message) {

		ContentValues values = new ContentValues();
		values.put("CrewRentalID", CrewRentalID);
		values.put("CrewRentalDate", CrewRentalDate);
		values.put("JobNumberID", JobNumberID);
		// Strips the literal text anyType{} from address, location, work performed, comments and
		// message, e.g. "anyType{}" becomes "". A null in any of these five throws
		// NullPointerException; date, billed date, foreman and the numbers are stored as given.
		values.put("CrewRentalAddress", CrewRentalAddress.replace("anyType{}",""));
		values.put("CrewRentalJobLocation", CrewRentalJobLocation.replace("anyType{}",""));
		values.put("CrewRentalWorkPerformed", CrewRentalWorkPerformed.replace("anyType{}",""));
		values.put("CrewRentalCount", CrewRentalCount);
		values.put("CrewRentalHours", CrewRentalHours);
		values.put("CrewRentalComments", CrewRentalComments.replace("anyType{}",""));
		values.put("JobPriceID", JobPriceID);
		values.put("CrewRentalDateBilled", CrewRentalDateBilled);
		values.put("EmpNum_Foreman", EmpNum_Foreman);
		values.put("OTISWorkOrderID", OTISWorkOrderID);
		values.put("Message", Message.replace("anyType{}",""));
		database = dbHelper.getWcaWritableDatabase();
		// Plain insert rather than replace: on a constraint conflict, SQLiteDatabase.insert logs
		// the error and returns -1 instead of throwing, so that row is skipped and the batch keeps
		// going.
		database.insert("CrewRental", null, values);
	}

	// Batch create crewrentals from SoapObject
	public long batchCreate(SoapObject Results) {
		database = dbHelper.getWcaWritableDatabase();
		// Get SoapObject Count
		CrewRental_Serialized serializedCrewRental = new CrewRental_Serialized();
        long count;
        // One child property of the result per rental.
        count = Results.getPropertyCount();
        Log.i("CrewRental", "Begin processing: " + count + " records." );
		try {
			// Rows are kept only if the loop finishes; any exception leaves
			// setTransactionSuccessful unreached, and endTransaction rolls everything back.
			database.beginTransaction();
	        for(int x = 0; x < count; x++) {
	        	// A child that is not a SoapObject throws here and ends the batch through the
	        	// catch.
	        	SoapObject soap = (SoapObject)Results.getProperty(x);
	        	CrewRental entry = serializedCrewRental.loadSoapObject(soap);
	        	createCrewRental(entry.getCrewRentalID(), entry.getCrewRentalDate(), entry.getJobNumberID(), entry.getCrewRentalAddress(), entry.getCrewRentalJobLocation(), entry.getCrewRentalWorkPerformed(), entry.getCrewRentalCount(), entry.getCrewRentalHours(), entry.getCrewRentalComments(), entry.getJobPriceID(), entry.getCrewRentalDateBilled(), entry.getEmpNum_Foreman(), entry.getOTISWorkOrderID(), entry.getMessage());
	        }
			database.setTransactionSuccessful();
		} catch(Exception ex) {
			ex.printStackTrace();
			// Callers see 0 after a rollback; otherwise the result is the number of SOAP children,
			// which also counts rows that insert skipped with -1.
			count = 0;
		} finally {
			database.endTransaction();
		}
        return count;
	}

	// Delete all entries from DB
	public void deleteAll() {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("CrewRental deleted all records");
		// A null selection removes every row.
		database.delete("CrewRental", null, null);
	}

	// Returns a Cursor object of CrewRentals
	public Cursor getAllCrewRentalsCursor() {
		database = dbHelper.getWcaReadableDatabase();
		// The caller must close this cursor.
		return database.query("CrewRental", allColumns, null, null, null, null, null);		
	}
	
	// Returns a list of all CrewRentals
	public List<CrewRental> getAllCrewRentals() {
		List<CrewRental> crewRentals = new ArrayList<CrewRental>();
		database = dbHelper.getWcaReadableDatabase();
		// No ORDER BY, so the list follows whatever order SQLite returns; an empty table yields an
		// empty list because isAfterLast is true straight after moveToFirst.
		Cursor cursor = database.query("CrewRental", allColumns, null, null, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			CrewRental crewRental = cursorToCrewRental(cursor);
			crewRentals.add(crewRental);
			cursor.moveToNext();
		}
		cursor.close();
		return crewRentals;
	}

	// Returns an CrewRental object based on a Cursor
	private CrewRental cursorToCrewRental(Cursor cursor) {
		CrewRental crewRental = new CrewRental();
		crewRental.setCrewRentalID(cursor.getInt(cursor.getColumnIndex("CrewRentalID")));
		crewRental.setCrewRentalDate(cursor.getString(cursor.getColumnIndex("CrewRentalDate")));
		crewRental.setJobNumberID(cursor.getInt(cursor.getColumnIndex("JobNumberID")));
		crewRental.setCrewRentalAddress(cursor.getString(cursor.getColumnIndex("CrewRentalAddress")));
		crewRental.setCrewRentalJobLocation(cursor.getString(cursor.getColumnIndex("CrewRentalJobLocation")));
		crewRental.setCrewRentalWorkPerformed(cursor.getString(cursor.getColumnIndex("CrewRentalWorkPerformed")));
		// Count and hours are read as doubles, matching the Double values createCrewRental stores.
		crewRental.setCrewRentalCount(cursor.getDouble(cursor.getColumnIndex("CrewRentalCount")));
		crewRental.setCrewRentalHours(cursor.getDouble(cursor.getColumnIndex("CrewRentalHours")));
		crewRental.setCrewRentalComments(cursor.getString(cursor.getColumnIndex("CrewRentalComments")));
		crewRental.setJobPriceID(cursor.getInt(cursor.getColumnIndex("JobPriceID")));
		crewRental.setCrewRentalDateBilled(cursor.getString(cursor.getColumnIndex("CrewRentalDateBilled")));
		crewRental.setEmpNum_Foreman(cursor.getString(cursor.getColumnIndex("EmpNum_Foreman")));
		crewRental.setOTISWorkOrderID(cursor.getInt(cursor.getColumnIndex("OTISWorkOrderID")));
		crewRental.setMessage(cursor.getString(cursor.getColumnIndex("Message")));
		return crewRental;
	}

}
