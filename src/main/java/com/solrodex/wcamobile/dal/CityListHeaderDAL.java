/*
 * Stores and reads city list headers in the tree database's CityListHeader table. batchCreate
 * turns each SOAP property into a CityListHeader through CityListHeader_Serialized and writes it
 * with createCityListHeader inside one transaction. The read methods query with allColumns and
 * build objects through cursorToCityListHeader, and most of them skip rows whose Status is
 * 'DELETE'. Headers created on the device get non-positive IDs from newCityListHeaderID,
 * getRecordsToSave gathers the negative ones, and updateCityListHeaderIDByGuid later writes the
 * server's IDs onto the header and detail rows by GUID. Dates are kept as month-day-year text.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.serialized.CityListHeader_Serialized;
import com.solrodex.wcamobile.db.WCAMobileTreeDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

/**
 * Data access layer for the City List Header. This class handles all interaction with the tree
 * database for the city list header objects. This class handles inserting, selecting, updating and
 * deleting on the City List Header.
 */
public class CityListHeaderDAL {
	/**
	 * Every method reassigns this handle from dbHelper before using it, so it only ever holds the
	 * database from the most recent call on this instance.
	 */
	private SQLiteDatabase database;
	private WCAMobileTreeDB dbHelper = WcaMobile.getTreeDatabase();
	/**
	 * Columns are read back by name in cursorToCityListHeader, so their order matters only to
	 * callers that walk the raw cursors returned by the cursor methods.
	 */
	private String[] allColumns = {
			"CityListHeaderID",
			"CustomerID",
			"Title",
			"WorkType",
			"CrewType",
			"JobNumberDescription",
			"DateCreated",
			"Username",
			"Status",
			"TreeCount",
			"Message",
			"JobNumberID",
			"CityListHeaderGuid",
			"DateSent",
			"DateComplete",
			"OtisWorkOrderID" };

	/**
	 * Stores a city list header. Empty SOAP values ("anyType{}") are stored as empty strings.
	 * When ignoreMinID[0] is true the message is set to "*" and an existing row is replaced,
	 * otherwise an existing row is left untouched.
	 **/
	public void createCityListHeader(int woi_cityListHeaderID,
			int woi_customerID, String woi_title, String woi_workType,
			String woi_crewType, String woi_jobNumberDescription,
			Date woi_dateCreated, String woi_username,
			String woi_status, int woi_treeCount,
			String woi_message, int woi_jobNumberID,
			String woi_guid, Date woi_dateSent, Date woi_dateComplete,
			int woi_otisWorkOrderID, boolean... ignoreMinID) {
		// Message is put here and then put again below; the later put on the same key replaces
		// this value.
		ContentValues values = new ContentValues();
		// Dates are written as two-digit month, two-digit day and four-digit year, so any time of
		// day is dropped; cursorToCityListHeader parses with the same pattern.
		SimpleDateFormat sDF = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		values.put("CityListHeaderID", woi_cityListHeaderID);
		values.put("CustomerID", woi_customerID);
		// Removes the literal text "anyType{}" that a SOAP field with no value carries; a null
		// title, or any other null String argument here, throws NullPointerException before
		// anything is written.
		values.put("Title", woi_title.replace("anyType{}", ""));
		values.put("WorkType", woi_workType.replace("anyType{}", ""));
		values.put("CrewType", woi_crewType.replace("anyType{}", ""));
		values.put("JobNumberDescription", woi_jobNumberDescription.replace("anyType{}", ""));
		// Formatting a null Date throws NullPointerException, so every Date argument must be set.
		values.put("DateCreated", sDF.format(woi_dateCreated));
		values.put("Username", woi_username.replace("anyType{}", ""));
		values.put("Status", woi_status.replace("anyType{}", ""));
		values.put("TreeCount", woi_treeCount);
		values.put("Message", woi_message.replace("anyType{}", ""));
		values.put("JobNumberID", woi_jobNumberID);
		values.put("CityListHeaderGuid", woi_guid);
		values.put("DateSent", sDF.format(woi_dateSent));
		values.put("DateComplete", sDF.format(woi_dateComplete));
		values.put("OtisWorkOrderID", woi_otisWorkOrderID);
		// ignoreMinID is optional: with no flag, or with false, the incoming message is kept, and
		// only an explicit true replaces it with "*".
		if(ignoreMinID.length > 0){
			if(ignoreMinID[0]){
				values.put("Message", "*");
			}else{
				values.put("Message", woi_message.replace("anyType{}", ""));
			}
		}else{
			values.put("Message", woi_message.replace("anyType{}", ""));
		}
		// The write goes through the writable handle; inside batchCreate it runs while the batch
		// transaction is open.
		database = dbHelper.getWcaWritableDatabase();
		if(ignoreMinID.length > 0){
			if(ignoreMinID[0]){
				// On a uniqueness conflict, CONFLICT_REPLACE deletes the existing row and inserts
				// this one, so the stored header is overwritten.
				database.insertWithOnConflict("CityListHeader", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}else{
				// On a uniqueness conflict, CONFLICT_IGNORE leaves the existing row unchanged and
				// the insert returns -1 without throwing.
				database.insertWithOnConflict("CityListHeader", null, values, SQLiteDatabase.CONFLICT_IGNORE);
			}
		}else{
			database.insertWithOnConflict("CityListHeader", null, values, SQLiteDatabase.CONFLICT_IGNORE);
		}
	}	
	
	/**
	 * Batch processes SoapObject to store City List Header List into the sqlite
	 * data base
	 * 
	 * @param rs
	 *            SoapObject
	 * @return number of records received, or 0 if the batch was rolled back
	 **/
	public long batchCreate(SoapObject rs, boolean... ignoreMinID){
		long count = 0;
		// The transaction below is begun on this handle, and each createCityListHeader call
		// reassigns the shared field while the loop runs.
		database = dbHelper.getWcaWritableDatabase();
		CityListHeader_Serialized cityListHeaders = new CityListHeader_Serialized();
		// The number of child properties in the response is the number of headers to store and
		// also the value returned on success.
		long citIdCount = rs.getPropertyCount();
		Log.i("CityListHeader", "Begin processing: " + citIdCount + " records.");
		try
		{
			// A single transaction makes the batch all-or-nothing: any exception skips
			// setTransactionSuccessful, so endTransaction rolls back every insert.
			database.beginTransaction();
			for(count = 0; count < citIdCount; count++){
				// Each property must itself be a SoapObject; any other type throws
				// ClassCastException, which the catch turns into a rolled-back batch.
				CityListHeader cityListHeader = cityListHeaders.loadSoapObject((SoapObject)rs.getProperty((int)count));
				int woi_cityListHeaderID = cityListHeader.getCityListHeaderID();
				int woi_customerID = cityListHeader.getCustomerID();
				String woi_title = cityListHeader.getTitle();
				String woi_workType = cityListHeader.getWorkType();
				String woi_crewType = cityListHeader.getCrewType();
				String woi_jobNumberDescription = cityListHeader.getJobNumberDescription();
				Date woi_dateCreated = cityListHeader.getDateCreated();
				String woi_username = cityListHeader.getUsername();
				String woi_status = cityListHeader.getStatus();
				int woi_treeCount = cityListHeader.getTreeCount();
				String woi_message = cityListHeader.getMessage();
				int woi_jobNumberID = cityListHeader.getJobNumberID();
				String woi_guid = cityListHeader.getCityListHeaderGuid();
				Date woi_dateSent = cityListHeader.getDateSent();
				Date woi_dateComplete = cityListHeader.getDateComplete();
				int woi_otisWorkOrderID = cityListHeader.getOtisWorkOrderID();
				createCityListHeader(woi_cityListHeaderID, woi_customerID, 
						     woi_title, woi_workType, 
						     woi_crewType, woi_jobNumberDescription, 
						     woi_dateCreated, woi_username, 
						     woi_status, woi_treeCount, 
						     woi_message, woi_jobNumberID,
						     woi_guid, woi_dateSent,
						     woi_dateComplete, woi_otisWorkOrderID, ignoreMinID);				
				// count is zero-based, so a batch of 3 logs "0 of 3", "1 of 3" and "2 of 3".
				Log.i("CityListHeader", "Processing, " + count + " of " + citIdCount + " successfully");
			}
			database.setTransactionSuccessful();
		}catch(Exception ex){
			ex.printStackTrace();
			// The caller sees 0 on failure: with 5 headers where the third throws, nothing is
			// committed and 0 is returned instead of 5.
			citIdCount = 0;
		}finally{
			// The inTransaction check guards the case where beginTransaction itself failed.
			if(database.inTransaction()) database.endTransaction();
		}		
		return citIdCount;
	}
	

	/**
	 * Deletes all CityListHeader records from the sqlite data base
	 **/
	public void deleteAll() {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("CityListHeader deleted all records");
		database.delete("CityListHeader", null, null);
	}

	/**
	 * Returns a cursor for all CityListHeader records in the sqlite data base
	 **/
	public Cursor getAllCityListHeadersCursor() {
		// The caller owns this cursor and must close it.
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("CityListHeader", allColumns, null, null, null, null, null);
		return cursor;
	}
	
	/**
	 * Retrieves all CityListHeader records not marked for deletion from the sqlite data base
	 **/
	public List<CityListHeader> getAllCityListHeaders() {
		List<CityListHeader> cityListHeaders = new ArrayList<CityListHeader>();
		database = dbHelper.getWcaWritableDatabase();
		// NULL <> 'DELETE' is not true in SQL, so rows with a NULL Status are left out as well as
		// rows marked DELETE.
		Cursor cursor = database.query("CityListHeader", 
				allColumns, 
				"Status" + " <> " + "'DELETE'", 
				null, 
				null, 
				null, 
				null);

		// On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
		// skipped and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			CityListHeader cityListHeader = cursorToCityListHeader(cursor);
			cityListHeaders.add(cityListHeader);
			cursor.moveToNext();
		}
		// close the cursor
		cursor.close();
		return cityListHeaders;
	}
	
	/**
	 * Generates object CityListHeader from SQLiteCursor
	 **/
	private CityListHeader cursorToCityListHeader(Cursor cursor) {
		CityListHeader cityListHeader = new CityListHeader();
		SimpleDateFormat sDF = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		// A ParseException on any date stops the remaining setters, so a bad DateCreated returns a
		// header whose later fields keep their defaults; an empty date string also throws
		// ParseException, while a NULL date reaches parse as null and throws NullPointerException,
		// which is not caught here.
		try{
			cityListHeader.setCityListHeaderID(cursor.getInt(cursor.getColumnIndex("CityListHeaderID")));
			cityListHeader.setCustomerID(cursor.getInt(cursor.getColumnIndex("CustomerID")));
			cityListHeader.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
			cityListHeader.setWorkType(cursor.getString(cursor.getColumnIndex("WorkType")));
			cityListHeader.setCrewType(cursor.getString(cursor.getColumnIndex("CrewType")));
			cityListHeader.setJobNumberDescription(cursor.getString(cursor.getColumnIndex("JobNumberDescription")));
			cityListHeader.setDateCreated(sDF.parse(cursor.getString(cursor.getColumnIndex("DateCreated"))));
			cityListHeader.setUsername(cursor.getString(cursor.getColumnIndex("Username")));
			cityListHeader.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
			cityListHeader.setTreeCount(cursor.getInt(cursor.getColumnIndex("TreeCount")));
			cityListHeader.setMessage(cursor.getString(cursor.getColumnIndex("Message")));
			cityListHeader.setJobNumberID(cursor.getInt(cursor.getColumnIndex("JobNumberID")));
			cityListHeader.setCityListHeaderGuid(cursor.getString(cursor.getColumnIndex("CityListHeaderGuid")));
			cityListHeader.setDateSent(sDF.parse(cursor.getString(cursor.getColumnIndex("DateSent"))));
			cityListHeader.setDateComplete(sDF.parse(cursor.getString(cursor.getColumnIndex("DateComplete"))));
			cityListHeader.setOtisWorkOrderID(cursor.getInt(cursor.getColumnIndex("OtisWorkOrderID")));
		}catch(ParseException ex){
			ex.printStackTrace();
		}
		return cityListHeader;
	}	
	
	/**
	 * Retrieves all CityListHeader records not marked for deletion from the sqlite data base,
	 * sorted by title or by the list sort preference
	 **/
	synchronized public List<CityListHeader> getAllCityListHeaders(boolean cityListHeaderTitleSorted) {
		List<CityListHeader> cityListHeaders = new ArrayList<CityListHeader>();
		database = dbHelper.getWcaReadableDatabase();
		// Newest-first by ID is the fallback when neither the title flag nor the preference
		// selects otherwise.
		String orderBy = "CityListHeaderID DESC";
		if (cityListHeaderTitleSorted) { 
			
			orderBy = "Title"; 
		}else{			
			// Preference 2 sorts by Title; 1 or any other value sorts by ID descending.
			switch (WcaMobile.getListSortPreference()) { 
			case 1: orderBy = "CityListHeaderID" + " DESC"; break;
			case 2: orderBy = "Title"; break;
				default: orderBy = "CityListHeaderID" + " DESC";
			}
		}
		Cursor cursor = database.query("CityListHeader", 
				allColumns, 
				"Status" + " <> " + "'DELETE'", 
				null, 
				null, 
				null, 
				orderBy);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			CityListHeader cityListHeader = cursorToCityListHeader(cursor);
			cityListHeaders.add(cityListHeader);
			cursor.moveToNext();
		}
		// close the cursor
		cursor.close();
		return cityListHeaders;
	}
	
	/**
	 * Retrieves the CityListHeader with the given ID that is not marked for deletion
	 **/
	synchronized public CityListHeader getCityListHeaderByID(int cityListHeaderID) {
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("CityListHeader", 
				allColumns, 
				"CityListHeaderID" + " = " + cityListHeaderID + " AND " + 
						"Status" + " <> " + "'DELETE'", 
				null, 
				null, 
				null, 
				null);
		// A returned ID of 0 tells the caller that no live header with that ID exists; if several
		// rows match, only the first is used.
		CityListHeader cityListHeader = new CityListHeader();
		//set default value
		cityListHeader.setCityListHeaderID(0);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				cityListHeader = cursorToCityListHeader(cursor);
				cursor.close();
			}	
		}
		return cityListHeader;
	}
	
	/**
	 * Retrieves all CityListHeader records associated to CustomerID from the sqlite data base
	 **/
	public List<CityListHeader> getAllCityListHeadersByCustomerID(int customerID, boolean cityListHeaderTitleSorted) {
		// Unlike getAllCityListHeaders, this query has no Status filter, so headers marked DELETE
		// are included.
		List<CityListHeader> cityListHeaders = new ArrayList<CityListHeader>();
		database = dbHelper.getWcaReadableDatabase();
		String orderBy = "CityListHeaderID DESC";
		if (cityListHeaderTitleSorted) {
			
			orderBy = "Title"; 
			
		} else {			
			switch (WcaMobile.getListSortPreference()) {
				case 1: orderBy = "CityListHeaderID" + " DESC"; break;
				case 2: orderBy = "Title"; break;
				default: orderBy = "CityListHeaderID" + " DESC"; break;
			}
			
		}
		Cursor cursor = database.query("CityListHeader", 
				allColumns, 
				"CustomerID" + " = " + customerID, 
				null, 
				null, 
				null, 
				orderBy);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			CityListHeader cityListHeader = cursorToCityListHeader(cursor);
			cityListHeaders.add(cityListHeader);
			cursor.moveToNext();
		}
		// close the cursor
		cursor.close();
		return cityListHeaders;
	}
	
	/**
	 * Retrieves all CityListHeader records associated to CustomerID from the sqlite data base
	 **/
	public List<Object> getAllCityListHeadersByCustomerIDObject(int customerID, boolean cityListHeaderTitleSorted) {
		// Same query and ordering as getAllCityListHeadersByCustomerID, with the headers returned
		// in a List<Object>.
		List<Object> cityListHeaders = new ArrayList<Object>();
		database = dbHelper.getWcaReadableDatabase();
		String orderBy = "CityListHeaderID DESC";
		if (cityListHeaderTitleSorted) { 
			
			orderBy = "Title"; 
		}else{			
			switch (WcaMobile.getListSortPreference()) { 
				case 1: orderBy = "CityListHeaderID" + " DESC"; break;
				case 2: orderBy = "Title"; break;
				default: orderBy = "CityListHeaderID" + " DESC"; break;
			}
			
		}
		Cursor cursor = database.query("CityListHeader", 
				allColumns, 
				"CustomerID" + " = " + customerID, 
				null, 
				null, 
				null, 
				orderBy);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			CityListHeader cityListHeader = cursorToCityListHeader(cursor);
			cityListHeaders.add(cityListHeader);
			cursor.moveToNext();
		}
		// close the cursor
		cursor.close();
		return cityListHeaders;
	}
	
	/**
	 * Generates Cursor for CityListHeader data
	 **/
	public Cursor getCityListHeadersCursor(int customerID) {
		// Sorted by Title and not filtered by Status; the caller must close the cursor.
		database = dbHelper.getWcaReadableDatabase();
		Cursor cityListHeaders = database.query("CityListHeader", 
				allColumns, 
				"CustomerID" + " = " + customerID, 
				null, 
				null, 
				null, 
				"Title");	
		return cityListHeaders;
	}
	
	/**
	 * Removes the row itself instead of setting Status to DELETE, so the other read methods cannot
	 * see it afterwards either.
	 */
	public void deleteByID(int cityListHeaderID){
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("CityListHeader deleted ID: " + cityListHeaderID);
		database.delete("CityListHeader", 
    			"CityListHeaderID" + " = " + cityListHeaderID, null);
	}
	
	/**
	 * Generates New ID for CityListHeader data
	 **/
	public int newCityListHeaderID(int customerID) {
		// "LIMIT 1" is appended to the ascending ID ordering, so the cursor holds only this
		// customer's smallest ID.
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("CityListHeader", 
				allColumns, 
				"CustomerID" + " = " + customerID, 
				null, 
				null, 
				null, 
				"CityListHeaderID" + " " + "LIMIT 1");
		
		CityListHeader cityListHeader = new CityListHeader();
		//set default value
		cityListHeader.setCityListHeaderID(0);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				cityListHeader = cursorToCityListHeader(cursor);
				cursor.close();
			}	
		}			
		
		// The new ID is one below the smallest existing ID when that is 0 or less: smallest -3
		// gives -4, no rows gives 0 and then -1, and a smallest ID of 5 skips the branch and
		// leaves -1.
		int result = -1;
		//new iD is the min Id and is minus 1
		if (cityListHeader.getCityListHeaderID() <= 0) {
			result = cityListHeader.getCityListHeaderID() - 1;
		}
		return result;
	}
	
	/**
	 * Generates New ID for CityListHeader data
	 **/
	public int newCityListHeaderID() {
		// Same as the customer overload, but the smallest ID is taken across every customer's
		// headers, so IDs stay unique in the whole table.
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("CityListHeader", 
				allColumns, 
				null, 
				null, null, null, 
				"CityListHeaderID" + " " + "LIMIT 1");
		
		CityListHeader cityListHeader = new CityListHeader();
		//set default value
		cityListHeader.setCityListHeaderID(0);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				cityListHeader = cursorToCityListHeader(cursor);
				cursor.close();
			}	
		}			
		
		int result = -1;
		//new iD is the min Id and is minus 1
		if (cityListHeader.getCityListHeaderID() <= 0) {
			result = cityListHeader.getCityListHeaderID() - 1;
		}
		return result;
	}
	
	
	/**
	 * Retrieves the locally created records (negative IDs) that still have to be sent
	 **/
	public List<CityListHeader> getRecordsToSave(){
		// Negative IDs mark headers created on the device that have not yet received a server ID.
		List<CityListHeader> cityListHeaders = new ArrayList<CityListHeader>();
		try{	
			database = dbHelper.getWcaReadableDatabase();
			if(database != null){
				Cursor cursor = database.query("CityListHeader", 
						allColumns, 
						"CityListHeaderID" + " < 0 ", 
						null, null, null, null);
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					CityListHeader cityListHeader = cursorToCityListHeader(cursor);
					cityListHeaders.add(cityListHeader);
					cursor.moveToNext();
				}			
				cursor.close();
			}
		}catch(SQLiteDatabaseLockedException lde){	
			WcaMobile.getSendError();
		}catch(SQLiteDiskIOException diskIO){
			diskIO.printStackTrace();
			WcaMobile.getSendError(); 
		}
		return cityListHeaders;
	}
	
	/**
	 * Also used for detail-free updates; the GUID is bound as a parameter, and a null guid becomes
	 * the text "null", which only matches a row holding that literal text.
	 */
	public void updateCityListHeaderIDByGuid(int newID, String guid){
		database = dbHelper.getWcaWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("CityListHeaderID", newID);
		database.update("CityListHeader", values, "CityListHeaderGuid" + " = ?", new String[] { String.valueOf(guid) });
	}

	// Gives the saved headers (the CityListHeader rows the server answers) and their details the IDs the server gave them.
	public void updateCityListHeaderIDByGuid(SoapObject savedCityListHeaders) {
		CityListDetailDAL cityListDetailDAL = new CityListDetailDAL();
		CityListHeader_Serialized cityListHeader_serialized = new CityListHeader_Serialized();
		// Each header is updated in its own write with no enclosing transaction, so a failure
		// partway leaves the earlier headers and their details already renumbered.
		for (int i = 0; i < savedCityListHeaders.getPropertyCount(); i++) {
			CityListHeader cityListHeader = cityListHeader_serialized.loadSoapObject((SoapObject) savedCityListHeaders.getProperty(i));
			// The header is renumbered first and then its details are updated with the same ID and
			// GUID, so both tables end up with the server's ID.
			updateCityListHeaderIDByGuid(cityListHeader.getCityListHeaderID(), cityListHeader.getCityListHeaderGuid());
			//Also need to update the cityListDetails.
			cityListDetailDAL.updateCityListHeaderIDByGuid(cityListHeader.getCityListHeaderID(), cityListHeader.getCityListHeaderGuid());
		}
	}

}
