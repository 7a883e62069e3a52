package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CallManager;
import com.solrodex.wcamobile.bll.serialized.CallManager_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class CallManagerDAL {
	// WCAMobileDB is a class extending SQLiteOpenHelper
	private WCAMobileDB dbHelper;
	// the SQLiteDatabase class is android's own and it gets an object from 
	// the WCAMobileDB class that
	// executes an open/create
	private SQLiteDatabase database;
	// the column names of the CallManager table
	private String[] allColumns = { "CallManagerID", "CustomerID", "TreeInventoryID", "CityWorkTypeID", "PriorityID", "CityListHeaderID", "CallManagerDate", "CallManagerFirstName", "CallManagerLastName", "CallManagerPhone", "CallManagerRequest", "CallManagerTakenBy", "CallManagerDateInspected", "CallManagerInspector", "CallManagerComments", "CallManagerDateCompleted", "CallManagerJobNumber", "Message", "MembershipID", "CallManagerEmail" };

	public CallManagerDAL() {
		dbHelper = WcaMobile.getDatabase();
	}
	

	/**
	 * This is a function that inserts a new record into the CallManager table
	 * @param CallManagerID
	 * @param CustomerID
	 * @param TreeInventoryID
	 * @param CityWorkTypeID
	 * @param PriorityID
	 * @param CityListHeaderID
	 * @param callManagerDate
	 * @param CallManagerFirstName
	 * @param CallManagerLastName
	 * @param CallManagerPhone
	 * @param callManagerRequest
	 * @param CallManagerTakenBy
	 * @param callManagerDateInspected
	 * @param CallManagerInspector
	 * @param CallManagerComments
	 * @param callManagerDateCompleted
	 * @param CallManagerJobNumber
	 * @param Message
	 * @param MembershipID
	 * @param CallManagerEmail
	 */
	public void createCallManager(int CallManagerID, int CustomerID, int TreeInventoryID, int CityWorkTypeID, int PriorityID, int CityListHeaderID, Date callManagerDate,
							   String CallManagerFirstName, String CallManagerLastName, String CallManagerPhone, String callManagerRequest, String CallManagerTakenBy, Date callManagerDateInspected, String CallManagerInspector,
							   String CallManagerComments, Date callManagerDateCompleted, String CallManagerJobNumber, String Message, int MembershipID, String CallManagerEmail) {
		// create the values string to hold the values that will be added
		// in the database
		ContentValues values = new ContentValues();
		// formatting the date
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		values.put("CallManagerID", CallManagerID);
		values.put("CustomerID", CustomerID);
		values.put("TreeInventoryID", TreeInventoryID);
		values.put("CityWorkTypeID", CityWorkTypeID);
		values.put("PriorityID", PriorityID);
		values.put("CityListHeaderID", CityListHeaderID);
		// Dates are stored as MM-dd-yyyy text. Every reader parses them back with the same
		// pattern, so a change here must be made in cursorToCallManager as well. Text in this form
		// does not sort chronologically. A null date throws here.
		values.put("CallManagerDate", sdf.format(callManagerDate));
		// ksoap2 renders an empty SOAP element as "anyType{}". The replace stores such a field as
		// "". A null string throws a NullPointerException instead.
		values.put("CallManagerFirstName", CallManagerFirstName.replace("anyType{}", ""));
		values.put("CallManagerLastName", CallManagerLastName.replace("anyType{}", ""));
		values.put("CallManagerPhone", CallManagerPhone.replace("anyType{}", ""));
		values.put("CallManagerRequest", callManagerRequest.replace("anyType{}", ""));
		values.put("CallManagerTakenBy", CallManagerTakenBy.replace("anyType{}", ""));
		values.put("CallManagerDateInspected", sdf.format(callManagerDateInspected));
		values.put("CallManagerInspector", CallManagerInspector.replace("anyType{}", ""));
		values.put("CallManagerComments", CallManagerComments.replace("anyType{}", ""));
		values.put("CallManagerDateCompleted", sdf.format(callManagerDateCompleted));
		values.put("CallManagerJobNumber", CallManagerJobNumber.replace("anyType{}", ""));
		values.put("Message", Message.replace("anyType{}", ""));
		// MembershipID is stored as given, with no text cleanup.
		values.put("MembershipID", MembershipID);				
		values.put("CallManagerEmail", CallManagerEmail.replace("anyType{}", ""));
		// this will hold an open database in write mode for execution
		database = dbHelper.getWcaWritableDatabase();		
		// with wcamobile initialized above in the database, execute the 
		// database.insertWithOnConflict() which inserts the values held in the values string 
		// into the CallManager table, replacing any existing row.
		database.insertWithOnConflict("CallManager", null, values, SQLiteDatabase.CONFLICT_REPLACE);		
	}
	
	
	/**
	 * Loads every SOAP child as one record inside a single transaction, so the table receives
	 * either the whole batch or nothing. Each child must be a SoapObject; anything else throws a
	 * ClassCastException, which is caught below.
	 */
	public long batchCreate(SoapObject obj) {
		// the number of objects passed in
		long nObjects;
		// pass the open open database in write mode into the class level variable
		// in order to insert and update records
		database = dbHelper.getWcaWritableDatabase();
		// create an instance of the CallManager_Serialized class
		CallManager_Serialized bs = new CallManager_Serialized();
		// Reassigned on every pass. The same CallManager_Serialized instance parses every child.
		CallManager b;
		// pass in the soap object and find the total
		nObjects = obj.getPropertyCount();
		// The count logged here is the number of children received. It is also the value returned
		// on success, not a count of rows written.
		Log.i("CallManagerDAL", "Begin processing: " + nObjects + " records.");
		// no that we have the total number of objects that were passed in, lets create a  
		// transaction
		try {
			// begin the transaction
			database.beginTransaction();
			// now lets loop through the objects
			for (int i = 0; i < nObjects; i++) {
				// with the CallManager_Serialized class instantiated, run its load object method and pass in the 
				//soap object returned from passing obj to the getProperty() method at value i.   
				b = bs.loadSoapObject((SoapObject) obj.getProperty(i));
				// We now have the object that has been loaded, lets pass its values into the fields in the creatCallManager method 
				// and save it to the database
				createCallManager(b.getCallManagerID(), b.getCustomerID(), b.getTreeInventoryID(), b.getCityWorkTypeID(),  b.getPriorityID(),  b.getCityListHeaderID(),  b.getCallManagerDate(), b.getCallManagerFirstName(), b.getCallManagerLastName(),
						   				   b.getCallManagerPhone(), b.getCallManagerRequest(), b.getCallManagerTakenBy(), b.getCallManagerDateInspected(), b.getCallManagerInspector(), b.getCallManagerComments(), b.getCallManagerDateCompleted(),
						   				   b.getCallManagerJobNumber(), b.getMessage(), b.getMembershipID(), "" + b.getCallManagerEmail());
			}			
			// mark the transaction as successful
			database.setTransactionSuccessful();			
		} catch (Exception ex) {
			// if the transaction fails, print the stack trace
			ex.printStackTrace();
			// the transaction is rolled back, so no records were stored
			nObjects = 0;
		} finally {
			// and now close the transaction
			database.endTransaction();
		}
		// we return the number of objects stored
		return nObjects;
	}
	
	
	/**
	 * This is a function that delete all records from the table CallManager
	 */
	public void deleteAll() {
		// create an open database in write mode
		database = dbHelper.getWcaWritableDatabase();
		// Deletes every row, including rows flagged "Sync" that have not yet been uploaded.
		System.out.println("CallManager deleted all records");	
		// and delete all records
		database.delete("CallManager",null,null);
	}	
	

	/**
	 * This is a function that returns a cursor of all records in the table CallManager in
	 * the local sqlite database
	 * @return Cursor to all records in CallManager
	 */
	public Cursor getAllCallManagersCursor() {		
		// create an open database in read mode and execute a query for the information in 
		// the CallManager table with the allColumns sql string and store it in the cursor
		// and return it from the function
		database = dbHelper.getWcaReadableDatabase();
		// The caller owns this cursor and must close it.
		Cursor cursor = database.query("CallManager", allColumns, null, null, null, null, null);
		return cursor;
	}
	
	
	/**
	 * This is a function that returns a list of all CallManagers stored in the local
	 * sqlite database
	 * @return list of all CallManagers stored in the local
	 */
	public List <CallManager> getAllCallManagers() {
		// create a list object to hold all the CallManagers retrieved in the query
		List<CallManager> callManagers = new ArrayList <CallManager> ();
		// create an open database in write mode and execute a query for the information in 
		// the CallManager table with the allColumns sql string and store it in a cursor
		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("CallManager", allColumns, null, null, null, null, null);
		// move to the first position of the cursor
		cursor.moveToFirst();
		// An empty table leaves the cursor after the last row at once, so the list comes back
		// empty.
		while (!cursor.isAfterLast()) {
			// convert the cursor object to the callmanager object and add the object to the list
			CallManager callManager = cursorToCallManager(cursor);
			callManagers.add(callManager);
			cursor.moveToNext();
		}
		// close the cursor
		cursor.close();
		// return the list from the function back to the calling class
		return callManagers;
	}


	/**
	 * This is a function that converts the cursor record to a callmanager object
	 * @param cursor
	 * @return callmanager object
	 */
	private CallManager cursorToCallManager(Cursor cursor) {
		// create a new empty CallManager instance
		CallManager callManager = new CallManager();
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		try {
								
			// Columns are looked up by name rather than position, so the order of allColumns does
			// not matter here.
			callManager.setCallManagerID(cursor.getInt(cursor.getColumnIndex("CallManagerID")));
			callManager.setCustomerID(cursor.getInt(cursor.getColumnIndex("CustomerID")));
			callManager.setTreeInventoryID(cursor.getInt(cursor.getColumnIndex("TreeInventoryID")));
			callManager.setCityWorkTypeID(cursor.getInt(cursor.getColumnIndex("CityWorkTypeID")));
			callManager.setPriorityID(cursor.getInt(cursor.getColumnIndex("PriorityID")));
			callManager.setCityListHeaderID(cursor.getInt(cursor.getColumnIndex("CityListHeaderID")));
			// If any stored date fails to parse, the catch below leaves the remaining setters
			// unrun. The object keeps the fields already set and defaults for the rest.
			callManager.setCallManagerDate(sdf.parse(cursor.getString(cursor.getColumnIndex("CallManagerDate"))));
			callManager.setCallManagerFirstName(cursor.getString(cursor.getColumnIndex("CallManagerFirstName")));
			callManager.setCallManagerLastName(cursor.getString(cursor.getColumnIndex("CallManagerLastName")));
			callManager.setCallManagerPhone(cursor.getString(cursor.getColumnIndex("CallManagerPhone")));
			callManager.setCallManagerRequest(cursor.getString(cursor.getColumnIndex("CallManagerRequest")));
			callManager.setCallManagerTakenBy(cursor.getString(cursor.getColumnIndex("CallManagerTakenBy")));
			callManager.setCallManagerDateInspected(sdf.parse(cursor.getString(cursor.getColumnIndex("CallManagerDateInspected"))));
			callManager.setCallManagerInspector(cursor.getString(cursor.getColumnIndex("CallManagerInspector")));
			callManager.setCallManagerComments(cursor.getString(cursor.getColumnIndex("CallManagerComments")));
			callManager.setCallManagerDateCompleted(sdf.parse(cursor.getString(cursor.getColumnIndex("CallManagerDateCompleted"))));
			callManager.setCallManagerJobNumber(cursor.getString(cursor.getColumnIndex("CallManagerJobNumber")));
			callManager.setMessage(cursor.getString(cursor.getColumnIndex("Message")));
			callManager.setMembershipID(cursor.getInt(cursor.getColumnIndex("MembershipID")));
			callManager.setCallManagerEmail(cursor.getString(cursor.getColumnIndex("CallManagerEmail")));
			
		} catch (ParseException ex) {
			// A ParseException is only printed. The caller still receives a partly filled
			// CallManager rather than an exception.
			ex.printStackTrace();
		}
		return callManager;
	}


	/**
	 * Returns a CallManager whose ID is 0 when no row matches. Callers test getCallManagerID() for
	 * 0 instead of checking for null.
	 */
	public CallManager getByID(int CallManagerID) {
		database = dbHelper.getWcaReadableDatabase();
		// The ID is an int, so building the where clause by concatenation only ever inserts
		// digits.
		Cursor cursor = database.query("CallManager", allColumns, "CallManagerID = " + CallManagerID, null, null, null, null);
		CallManager callManager = new CallManager();
		callManager.setCallManagerID(0);
		CallManager a;
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				// Only the first matching row is read. The cursor is closed only on this branch.
				cursor.moveToFirst();
				a = cursorToCallManager(cursor);
				callManager = a;
				cursor.close();
			}
		}
		return callManager;
	}	
	
	/**
	 * Mirrors the field-by-field insert above, so the two must stay in step with allColumns.
	 * Replacing on conflict makes a second save of the same ID overwrite the row.
	 */
	public void createCallManager (CallManager callManager) {		
		ContentValues values = new ContentValues();
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		values.put("CallManagerID", callManager.getCallManagerID());
		values.put("CustomerID", callManager.getCustomerID());
		values.put("TreeInventoryID", callManager.getTreeInventoryID());
		values.put("CityWorkTypeID", callManager.getCityWorkTypeID());
		values.put("PriorityID", callManager.getPriorityID());
		values.put("CityListHeaderID", callManager.getCityListHeaderID());
		values.put("CallManagerDate", sdf.format(callManager.getCallManagerDate()));
		values.put("CallManagerFirstName", callManager.getCallManagerFirstName().replace("anyType{}", ""));
		values.put("CallManagerLastName", callManager.getCallManagerLastName().replace("anyType{}", ""));
		// Every string getter must be non-null here. The replace call throws on null before
		// anything is written.
		values.put("CallManagerPhone", callManager.getCallManagerPhone().replace("anyType{}", ""));
		values.put("CallManagerRequest", callManager.getCallManagerRequest().replace("anyType{}", ""));
		values.put("CallManagerTakenBy", callManager.getCallManagerTakenBy().replace("anyType{}", ""));
		values.put("CallManagerDateInspected", sdf.format(callManager.getCallManagerDateInspected()));
		values.put("CallManagerInspector", callManager.getCallManagerInspector().replace("anyType{}", ""));
		values.put("CallManagerComments", callManager.getCallManagerComments().replace("anyType{}", ""));
		values.put("CallManagerDateCompleted", sdf.format(callManager.getCallManagerDateCompleted()));
		values.put("CallManagerJobNumber", callManager.getCallManagerJobNumber().replace("anyType{}", ""));
		values.put("Message", callManager.getMessage().replace("anyType{}", ""));
		values.put("MembershipID", callManager.getMembershipID());				
		values.put("CallManagerEmail", callManager.getCallManagerEmail().replace("anyType{}", ""));

		database = dbHelper.getWcaWritableDatabase();		
		database.insertWithOnConflict("CallManager", null, values, SQLiteDatabase.CONFLICT_REPLACE);	
	}

	/**
	 * This is a function that delete a selected record from the table CallManager as 
	 * passed by reference in the CallManagerID integer
	 */
	public void deleteByID(int CallManagerID) {
		// create an open database in write mode and delete the record where the CallManagerID matches what was passed in
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("CallManager deleted CallManagerID: " + CallManagerID);	
		// Removes at most the rows with this ID. A missing ID deletes nothing and raises no error.
		database.delete("CallManager","CallManagerID = " + CallManagerID ,null);
	}	

	/**
	 * This is a function that updates the active call manager record and flags it for sync.
	 * @param callManager
	 * @return callManager
	 */
	public CallManager saveCallManager(CallManager callManager) {
		// Only the fields edited on the device are updated. All other columns keep their
		// downloaded values.
		database = dbHelper.getWcaWritableDatabase();
		ContentValues values = new ContentValues();
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		// Setting Message to "Sync" is what makes getSyncCallManagers pick this row up for upload.
		values.put("Message", "Sync");
		values.put("CallManagerInspector", callManager.getCallManagerInspector());
		// Unlike the completed date, a null inspected date is not defaulted and throws here.
		values.put("CallManagerDateInspected", sdf.format(callManager.getCallManagerDateInspected()));
		values.put("CallManagerComments", callManager.getCallManagerComments());
		values.put("CallManagerJobNumber", callManager.getCallManagerJobNumber());				
		values.put("CityListHeaderID", callManager.getCityListHeaderID());				
		values.put("TreeInventoryID", callManager.getTreeInventoryID());		
		
		// A null completed date is stored as the 01-01-1900 marker. getOpenCallManagers relies on
		// that marker to treat the work as still open.
		if (callManager.getCallManagerDateCompleted() == null) {
			// 01-01-1900 marks work that has not been completed
			values.put("CallManagerDateCompleted", "01-01-1900");
		} else {		
			values.put("CallManagerDateCompleted", sdf.format(callManager.getCallManagerDateCompleted()));
		}
		database.update("CallManager", values, "CallManagerID = " + callManager.getCallManagerID(), null);		
		// Re-reads the row so the caller gets what was actually stored. If the ID matches no row,
		// the result has ID 0.
		return getByID(callManager.getCallManagerID());
	}
	
	/**
	 * This is a function that removes the sync from a call manager record
	 * @param callManager 
	 * @return callManager
	 */
	public CallManager removeSync (CallManager callManager) {
		
		database = dbHelper.getWcaWritableDatabase();
		ContentValues values = new ContentValues();
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		// Clearing Message drops the row from the next getSyncCallManagers result. No other column
		// is touched.
		values.put("Message", "");
		database.update("CallManager", values, "CallManagerID = " + callManager.getCallManagerID(), null);		
		return getByID(callManager.getCallManagerID());	
	
	}
	
	/**
	 * This is a function that returns a list of call manager records
	 * that have been changed and need to be synced to the server.
	 * @return
	 */
	public List<CallManager> getSyncCallManagers() {
		database = dbHelper.getWcaReadableDatabase();
        // 	create an object array list
		List<CallManager> callManagers = new ArrayList <CallManager> ();
		// create a cursor to hold the return from the qyery to the database
		Cursor cursor = database.query("CallManager", allColumns, "Message='Sync'", null, null, null, null);
		// On an empty result, moveToFirst fails and isAfterLast is already true, so an empty list
		// is returned.
		cursor.moveToFirst();
		// set up a loop to loop through the query records and load them to the calling function
		while (!cursor.isAfterLast()) {		
			CallManager callManager = cursorToCallManager(cursor);
			callManagers.add(callManager);
			cursor.moveToNext();
		}
		// and close the cursor
		cursor.close();
		// and return all the records to the calling function
		return callManagers;		
	}
	
	/**
	 * This is a function to return a list of callmanagers by tree id from the local database
	 * @param TreeInventoryID
	 * @return a list of callmanagers by tree id
	 */
	public List<CallManager> getByTreeID(int TreeInventoryID){
		database = dbHelper.getWcaReadableDatabase();
        // 	create an object array list
		List<CallManager> callManagers = new ArrayList <CallManager> ();
		// create a cursor to hold the return from the qyery to the database
		Cursor cursor = database.query("CallManager", allColumns, "TreeInventoryID=" + TreeInventoryID, null, null, null, null);
		// Returns an empty list when no call is linked to the tree.
		cursor.moveToFirst();
		// set up a loop to loop through the query records and load them to the calling function
		while (!cursor.isAfterLast()) {		
			CallManager callManager = cursorToCallManager(cursor);
			callManagers.add(callManager);
			cursor.moveToNext();
		}
		// and close the cursor
		cursor.close();
		// and return all the records to the calling function
		return callManagers;		
		
	}

	/**
	 * This is a function that returns a list of call manager records
	 * that have a date of 01-01-1900 in both the date inspected and the date completed
	 * which equates to open work.
	 * @return
	 */
	public List<CallManager> getOpenCallManagers() {
		database = dbHelper.getWcaReadableDatabase();
        // 	create an object array list
		List<CallManager> callManagers = new ArrayList <CallManager> ();
		// create a cursor to hold the return from the qyery to the database
		Cursor cursor = database.query("CallManager", allColumns, null, null, null, null, null);
		cursor.moveToFirst();
		// set up a loop to loop through the query records and load them to the calling function
		while (!cursor.isAfterLast()) {		
			// Filtering happens in Java, so every row is read and every date is parsed.
			CallManager callManager = cursorToCallManager(cursor);
			String dateInspected = new SimpleDateFormat("MM-dd-yyyy").format(callManager.getCallManagerDateInspected());
			String dateCompleted = new SimpleDateFormat("MM-dd-yyyy").format(callManager.getCallManagerDateCompleted());
			Boolean blnOpenWork = false;
			// A row counts as open only when both dates carry the 01-01-1900 marker. The completed
			// check runs second and overrides the inspected check. For example, an inspected
			// marker with a real completed date gives false.
			if (dateInspected.equalsIgnoreCase("01-01-1900")) {
				blnOpenWork = true;
			}
			if (!dateCompleted.equalsIgnoreCase("01-01-1900")) {
				blnOpenWork = false;
			}
			
			if (blnOpenWork){
				callManagers.add(callManager);
			}
			cursor.moveToNext();
		}
		// and close the cursor
		cursor.close();
		// and return all the records to the calling function
		return callManagers;		
	}

}
