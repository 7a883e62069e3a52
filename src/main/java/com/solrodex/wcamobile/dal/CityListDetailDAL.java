/*
 * Keeps the CityListDetail table of the local SQLite tree database and maps its ten columns to and
 * from CityListDetail objects. Rows arrive from SOAP responses through batchCreate, which runs
 * createCityListDetail once per item inside one transaction. Local edits come through saveComments
 * and saveDateComplete, which tag rows with Message "Sync" for getRecordsToSync. Rows created
 * locally carry negative CityListDetailIDs from getNewCityListDetailID and are listed by
 * getRecordsToSave until the updateCityListDetailID methods write in the server's IDs. Dates are
 * kept as MM-dd-yyyy text and parsed back in cursorToCityListDetail.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CityListDetail;
import com.solrodex.wcamobile.bll.serialized.CityListDetail_Serialized;
import com.solrodex.wcamobile.db.WCAMobileTreeDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class CityListDetailDAL {
	
	/**
	 * Reassigned at the start of most methods, so it holds whichever readable or writable handle
	 * was requested last.
	 */
	private SQLiteDatabase database;
	private WCAMobileTreeDB dbHelper = WcaMobile.getTreeDatabase();
	/**
	 * Column list for the query-based reads; cursorToCityListDetail finds columns by name, so the
	 * order here does not matter, but each name must exist in the table.
	 */
	private String[] allColumns = { "CityListDetailID",
			"CityListHeaderID", "TreeID", "CityListDetailComments",
			"CityListDetailDateComplete", "Message", 
			"CityListDetailGuid", "CityListDetailRequest", 
			"SpeciesID_Plant", "JobPriceID" };	

	/**
	 * Inserts one row, or replaces an existing one when the insert would break a uniqueness or key
	 * constraint of the table. Every String argument and the date must be non-null, because each
	 * is dereferenced by replace or format before the insert.
	 */
	public void createCityListDetail(int cityListDetailID,
			int cityListHeaderID,
			int treeID,
			String cityListDetailComments,
			Date cityListDetailDateComplete,
			String message,
			String cityListDetailGuid,
			String cityListDetailRequest,
			int speciesID_Plant,
			int jobPriceID
	)
	{
		ContentValues values = new ContentValues();
		// A new formatter per call, so no instance is shared between calls; Locale.US keeps the
		// digits ASCII so cursorToCityListDetail can parse them back with the same pattern.
		SimpleDateFormat sdf = 
				new SimpleDateFormat("MM-dd-yyyy", Locale.US);

		values.put("CityListDetailID", cityListDetailID);
		values.put("CityListHeaderID", cityListHeaderID);
		values.put("TreeID", treeID);
		// Removes the literal marker anyType{} wherever it appears, so a field that arrived as
		// exactly that marker is stored as an empty string.
		values.put("CityListDetailComments", 
				cityListDetailComments.replace("anyType{}", ""));
		values.put("CityListDetailDateComplete", 
				sdf.format(cityListDetailDateComplete));
		values.put("Message", message.replace("anyType{}", ""));
		values.put("CityListDetailGuid", 
				cityListDetailGuid.replace("anyType{}", ""));
		values.put("CityListDetailRequest", cityListDetailRequest.replace("anyType{}", ""));
		values.put("SpeciesID_Plant", speciesID_Plant);
		values.put("JobPriceID", jobPriceID);

		database = dbHelper.getWcaWritableDatabase();
		database.insertWithOnConflict("CityListDetail", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Returns the number of items in the response when every insert succeeds, or 0 when any item
	 * fails. In that case endTransaction runs without setTransactionSuccessful, so the whole batch
	 * is rolled back. For example, with five items and a failure on the fourth, 0 is returned and
	 * none of the five rows remain.
	 */
	public long batchCreate(SoapObject response){
		database = dbHelper.getWcaWritableDatabase();

		CityListDetail_Serialized cld_s = new CityListDetail_Serialized();
		// Each child property is cast to SoapObject below; a child of another type throws
		// ClassCastException, which the catch turns into a return of 0.
		long iRecords = response.getPropertyCount();
		Log.i("CityListDetail", "Begin processing: " + iRecords + " records.");
		try {
			database.beginTransaction();
			for (int i = 0; i < iRecords; i++){
				CityListDetail cld = cld_s.loadSoapObject((SoapObject) response.getProperty(i));
				this.createCityListDetail(
						cld.getCityListDetailID(),
						cld.getCityListHeaderID(),
						cld.getTreeID(),
						cld.getCityListDetailComments(),
						cld.getCityListDetailDateComplete(),
						cld.getMessage(),
						cld.getCityListDetailGuid(),
						cld.getCityListDetailRequest(),
						cld.getSpeciesID_Plant(),
						cld.getJobPriceID()
				);
			} 
			database.setTransactionSuccessful();
		} catch (Exception e){
			e.printStackTrace();
			// The caller reads 0 as nothing stored, even though the loop may already have inserted
			// some items before the rollback.
			iRecords = 0;
		} finally {
			// Always runs, and commits only if the success flag was set, so a failed batch leaves
			// no open transaction.
			database.endTransaction();
		}
		
		return iRecords;
	}

	/**
	 * The null where clause deletes every row in the table.
	 */
	public void deleteAll(){
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("CityListDetail deleted all records");
		database.delete("CityListDetail", null, null);
	}

	/**
	 * Returns an open cursor over all rows and columns; the caller owns it and must close it.
	 */
	public Cursor getAllCityListDetailsCursor(){
		database = dbHelper.getWcaReadableDatabase();
		return database.query("CityListDetail", allColumns, null, null, null, 
				null, null);
	}

	/**
	 * Copies the cursor's current row into a new CityListDetail without moving the cursor. If the
	 * date text fails to parse, the exception skips every setter after it, so the IDs and comments
	 * are filled but Message, Guid, Request, SpeciesID_Plant and JobPriceID keep their defaults.
	 */
	private CityListDetail cursorToCityListDetail(Cursor cursor) {
		CityListDetail cityListDetail = new CityListDetail();
		SimpleDateFormat sdf = 
				new SimpleDateFormat("MM-dd-yyyy", Locale.US);

		try{
			cityListDetail.setCityListDetailID(cursor.getInt(
					cursor.getColumnIndex("CityListDetailID")));
			cityListDetail.setCityListHeaderID(cursor.getInt(
					cursor.getColumnIndex("CityListHeaderID")));
			cityListDetail.setTreeID(cursor.getInt(
					cursor.getColumnIndex("TreeID")));
			cityListDetail.setCityListDetailComments(cursor.getString(
					cursor.getColumnIndex("CityListDetailComments")));
			cityListDetail.setCityListDetailDateComplete(sdf.parse(cursor.getString(
					cursor.getColumnIndex("CityListDetailDateComplete"))));
			cityListDetail.setMessage(cursor.getString(
					cursor.getColumnIndex("Message")));
			cityListDetail.setCityListDetailGuid(cursor.getString(
					cursor.getColumnIndex("CityListDetailGuid")));
			cityListDetail.setCityListDetailRequest(cursor.getString(
					cursor.getColumnIndex("CityListDetailRequest")));
			cityListDetail.setSpeciesID_Plant(cursor.getInt(
					cursor.getColumnIndex("SpeciesID_Plant")));
			cityListDetail.setJobPriceID(cursor.getInt(
					cursor.getColumnIndex("JobPriceID")));
		} catch (ParseException e){
			e.printStackTrace();
		}

		return cityListDetail;
	}
	
	/* Get the total count of city list details whose city list header
	 * does not have a status of DELETE.
	 */
	public long getCount(){
		// The inner join drops any detail whose header row is missing, so such rows are not
		// counted even though they are stored.
		database = dbHelper.getWcaReadableDatabase();
		String subSelect = " SELECT * " +
				" FROM CityListDetail " +
			    " INNER JOIN CityListHeader ON CityListDetail.CityListHeaderID = CityListHeader.CityListHeaderID " +
			    " WHERE " +
				" Status <> 'DELETE'";
		long iCount = 0;
		
		Cursor cursor = database.rawQuery(subSelect, null);

		// Counts by loading the joined rows into the cursor, not by a SQL COUNT.
		iCount = cursor.getCount();  
      
		cursor.close();		

		return iCount;
	}

	/*  Method: GetCityListDeatilByCityListHeaderID
	 *  Description: Get the details for a particular city list, the details
	 *  will be used to generate the tree projects for all the city trees. 
	 */

	public List<CityListDetail> getCityListDetailByCityListHeaderID(int cityListHeaderID) {
		List<CityListDetail> cityListDetail = new ArrayList<CityListDetail>();
		database = dbHelper.getWcaReadableDatabase();
		
		String subSelect = "SELECT * FROM CityListDetail " +
				               " WHERE " +
				                 " CityListHeaderID = " + cityListHeaderID;

		// On an empty result moveToFirst leaves the cursor after the last row, so the loop does
		// not run and an empty list is returned.
		Cursor cursor = database.rawQuery(subSelect, null);
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast()) {
			CityListDetail cityListDetail1 = cursorToCityListDetail(cursor);
			cityListDetail.add(cityListDetail1);
			cursor.moveToNext();
		}
		
		cursor.close();		

		return cityListDetail;
	}
	
	/*  Method: GetCityListDetailByCityListHeaderIDTreeID
	 *  Description: Get the detail for a particular tree in a city list.
	 *  Returns a detail with CityListDetailID 0 when none is found.
	 */

	public CityListDetail getCityListDetailByCityListHeaderIDTreeID(int cityListHeaderID, int treeID) {
		// When several rows share the tree and header, only the first one the query yields is
		// returned.
		CityListDetail cityListDetail;
		database = dbHelper.getWcaReadableDatabase();
		
		String subSelect = "SELECT * FROM CityListDetail " +
				               " WHERE TreeID = " + treeID + " AND " +
				               		" CityListHeaderID = " + cityListHeaderID;

		Cursor cursor = database.rawQuery(subSelect, null);
		cityListDetail = new CityListDetail();
		cityListDetail.setCityListDetailID(0);

		// With no match, the caller gets a blank detail whose CityListDetailID is 0.
		if (cursor == null || cursor.getCount() <= 0)
		{
		}
		else
		{
			cursor.moveToFirst();
			cityListDetail = cursorToCityListDetail(cursor);
			cursor.close();		
		}
		
		return cityListDetail;
	}
	
	// Method: GetLastCityListDetailID()
	// Description: Get the last CityListDetailID in the database.  
	// We use this to make sure that we place the new CityListDetails
	// ahead of the last ones.  
	public Integer getLastCityListDetailID() {
		// Returns the largest stored ID, or 0 for an empty table; if every ID is negative, the
		// result is negative too. For example, with IDs -3 and -1 it returns -1.
		Integer cityListDetailID = 0;
		database = dbHelper.getWcaReadableDatabase();
		
		String subSelect = 
				"SELECT CityListDetailID FROM CityListDetail " +
					" ORDER BY CityListDetailID DESC LIMIT 1 ";
		Cursor cursor = database.rawQuery(subSelect, null);

		if (cursor == null || cursor.getCount() <= 0)
		{
		}
		else
		{
			cursor.moveToFirst();
			cityListDetailID = cursor.getInt(
					cursor.getColumnIndex("CityListDetailID"));
		cursor.close();		
		}

		return cityListDetailID;
	}

	/*
	Method: DeleteByCityListDetailID
	Description: This method will be used to delete a particular city list detail that has been saved
	to the database. 
	 */
	public void deleteByCityListDetailID(int cityListDetailID) {
		// A lock exception is logged and swallowed, leaving the row in place; a disk I/O error
		// prints the stack trace and calls WcaMobile.getSendError. Neither is rethrown.
		try{
			database = dbHelper.getWcaWritableDatabase();
			if (database != null){
				System.out.println("CityListDetail deleted CityListDetailID=" + cityListDetailID);	
				String where = "CityListDetailID = " + cityListDetailID;
				database.delete("CityListDetail", where, null);
			}else{
				Log.i("WCA", "CityListDetailDAL Couldn't Delete, Database Locked");
			}
		}catch (SQLiteDatabaseLockedException e){
			Log.i("WCA", "CityListDetailDAL Lock Exception");
		}catch (SQLiteDiskIOException e){
			e.printStackTrace();
			WcaMobile.getSendError();
		}

	}

	/*
	Method: DeleteByCityListHeaderID
	Description: This method will be used to delete all city list details of a particular
	city list header.
	 */
	public void deleteByCityListHeaderID(int cityListHeaderID) {

		// The handle is fetched outside the try, so an exception from getWcaWritableDatabase
		// reaches the caller; only a lock during the delete is caught.
		database = dbHelper.getWcaWritableDatabase();
		try {
			String where = "CityListHeaderID = " + cityListHeaderID;

			database.delete("CityListDetail", where, null);

		} catch (SQLiteDatabaseLockedException e) {
			Log.i("WCA", "CityListDetailDAL Lock Exception");
		}
	}


	/*
	Method: SaveComments
	Description: This method will be used to save comments to CityListDetail by using the
	TreeID and the CityListHeaderID parameters
	 */
	public CityListDetail saveComments(int cityListHeaderID, int treeID, String comments) {

		// Updates every row matching the tree and header, not just one, and tags them "Sync" so
		// getRecordsToSync picks them up if their ID is positive. The comments are stored as
		// given, without the marker stripping done in createCityListDetail. The re-read returns
		// the first updated row, or a blank detail with ID 0 when nothing matched.
		database = dbHelper.getWcaWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("CityListDetailComments", comments);
		values.put("Message", "Sync");
		String where = "TreeID = " + treeID + " AND " + 
		"CityListHeaderID = " + cityListHeaderID;
		database.update("CityListDetail", values,
				where, null);		
		
		String subSelect = "SELECT * FROM CityListDetail " +
	               " WHERE TreeID = " + treeID + " AND " +
	               		" CityListHeaderID = " + cityListHeaderID;
		CityListDetail cityListDetail = null;

		Cursor cursor = database.rawQuery(subSelect, null);
		cityListDetail = new CityListDetail();
		cityListDetail.setCityListDetailID(0);
		
		if (cursor == null || cursor.getCount() <= 0)
		{
		}
		else
		{
			cursor.moveToFirst();
			cityListDetail = cursorToCityListDetail(cursor);
			cursor.close();		
		}
		
		return cityListDetail;
	}


	/*
	Method: SaveDateComplete
	Description: This method will be used to save date completed information to the SQL lite database,
	selecting the record by CityListHeaderID and TreeID. 
	We also make sure that we mark the record so that we know that the date completed has not been sync yet. 
	 */
	public CityListDetail saveDateComplete(int CityListHeaderID, int treeID, String DateComplete) {

		// DateComplete is stored as given, so it must use the MM-dd-yyyy pattern; any other text
		// makes cursorToCityListDetail throw ParseException later and leave the fields after the
		// date at their defaults.
		database = dbHelper.getWcaWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("CityListDetailDateComplete", DateComplete);
		values.put("Message", "Sync");
		String where = "TreeID = " + treeID + " AND " + 
				       "CityListHeaderID = " + CityListHeaderID;
		database.update("CityListDetail", values,
				where, null);		
		
		String subSelect = "SELECT * FROM CityListDetail " +
	               " WHERE TreeID = " + treeID + " AND " +
	               		" CityListHeaderID = " + CityListHeaderID;
		CityListDetail cityListDetail = null;

		Cursor cursor = database.rawQuery(subSelect, null);
		cityListDetail = new CityListDetail();
		cityListDetail.setCityListDetailID(0);
		
		if (cursor == null || cursor.getCount() <= 0)
		{
		}
		else
		{
			cursor.moveToFirst();
			cityListDetail = cursorToCityListDetail(cursor);
			cursor.close();		
		}
		
		return cityListDetail;

	}

	/*
	Method: GetRecordsToSync
	Description: This method will be used to get all of the saved city list details marked
	with Message = 'Sync'. We can return a list of the items
	 */
	public List<CityListDetail> getRecordsToSync() {
		List<CityListDetail> cityListDetails = new ArrayList<CityListDetail>();
		database = dbHelper.getWcaReadableDatabase();
		ContentValues values = new ContentValues();

		values.put("Message", "Sync");
		
	    // Only rows with positive IDs are returned; rows still holding negative local IDs belong
	    // to getRecordsToSave, and a row with ID 0 is returned by neither.
	    Cursor cursor = database.query("CityListDetail",
			allColumns, "Message = 'Sync' AND CityListDetailID > 0", null, null, null, null);
		
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast()) {
			CityListDetail cable = cursorToCityListDetail(cursor);
			cityListDetails.add(cable);
			cursor.moveToNext();
		}
		
		// Close cursor
		cursor.close();
		
		return cityListDetails;
	}

	public List<CityListDetail> getRecordsToSave() {
		List<CityListDetail> cityListDetails = new ArrayList<CityListDetail>();
		database = dbHelper.getWcaReadableDatabase();
		
	    // Negative IDs mark rows created on the device that have not yet received a server ID.
	    Cursor cursor = database.query("CityListDetail",
			allColumns, "CityListDetailID < 0", null, null, null, null);
		
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast()) {
			CityListDetail cable = cursorToCityListDetail(cursor);
			cityListDetails.add(cable);
			cursor.moveToNext();
		}
		
		// Close cursor
		cursor.close();
		
		return cityListDetails;
	}

	public List<CityListDetail> getRecordsToSaveByHeaderID(int cityListHeaderID) {
		List<CityListDetail> cityListDetails = new ArrayList<CityListDetail>();
		database = dbHelper.getWcaReadableDatabase();
		
		// Same selection as getRecordsToSave, limited to one header.
		String where = "CityListHeaderID = " + cityListHeaderID + " AND " + 
					"CityListDetailID < 0";
        Cursor cursor = database.query("CityListDetail",
			allColumns, where, null, null, null, null);
		
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast()) {
			CityListDetail cable = cursorToCityListDetail(cursor);
			cityListDetails.add(cable);
			cursor.moveToNext();
		}
		
		// Close cursor
		cursor.close();
		
		return cityListDetails;
	}


	// Mark the record as being synchronized successfully
	public void saveMessage(int cityListDetailID) {
		
		// Sets Message to "Success" for the row with this ID; if no row has the ID, the update
		// changes nothing.
		database = dbHelper.getWcaWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("Message", "Success");
		
		String where = "CityListDetailID = " + cityListDetailID;
		
		database.update("CityListDetail", values,
				where, null);	
	}

	// Records that still need to be saved are marked with negative IDs.
	// So we get the lowest value in the CityListDetailIDs and create
	// a number that is lower. 
	public int getNewCityListDetailID() {
		// The order clause carries LIMIT 1, so the query yields only the row with the lowest ID.
		// If that ID is 0 or below, the result is one less: a lowest of -4 gives -5, and a lowest
		// of 0 gives -1. An empty table leaves the placeholder ID 0 and also gives -1. If the
		// lowest ID is positive, for example 12, the result is -1.
		int newCityListDetailID = -1;
		database = dbHelper.getWcaReadableDatabase();
		
        Cursor cursor = database.query("CityListDetail",
			allColumns, null, null, null, null, "CityListDetailID LIMIT 1");

	    CityListDetail cityListDetail = new CityListDetail();
	    cityListDetail.setCityListDetailID(0);
	    
		if (cursor == null || cursor.getCount() <= 0)
		{
		}
		else
		{
			cursor.moveToFirst();
			cityListDetail = cursorToCityListDetail(cursor);
			cursor.close();		
		}
		
		if (cityListDetail.getCityListDetailID() <= 0)
		{
			newCityListDetailID = cityListDetail.getCityListDetailID() - 1;
		}
		else
		{
			newCityListDetailID = -1;
		}
			
		return newCityListDetailID;
	}


	/**
	 * The guid is bound as a parameter, and every row sharing that guid gets the new header ID.
	 */
	public void updateCityListHeaderIDByGuid(int cityListHeaderID, String guid) {
		database = dbHelper.getWcaWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("CityListHeaderID", cityListHeaderID);
		Log.i("WCA", "Should be updating citylistheaderid = " + cityListHeaderID + " where guid = " + guid);
		
		database.update("CityListDetail", values,
				"CityListDetailGuid = ?", new String[] { String.valueOf(guid) });
	}


	/**
	 * The SoapObject overload catches SQLiteConstraintException from this update when the new ID
	 * clashes with a stored row.
	 */
	public void updateCityListDetailIDByGuid(int cityListDetailID, String guid) {
		database = dbHelper.getWcaWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("CityListDetailID", cityListDetailID);
		Log.i("WCA", "Should be updating citylistdetailid = " + cityListDetailID + " where guid = " + guid);
		
		database.update("CityListDetail", values,
				"CityListDetailGuid = ?", new String[] { String.valueOf(guid) });
	}


	/**
	 * Used when a returned item has no guid, so the row is matched by tree and header instead;
	 * every row matching both gets the ID.
	 */
	public void updateCityListDetailIDByCityListHeaderID(int cityListDetailID, int cityListHeaderID, int treeID) {
		database = dbHelper.getWcaWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("CityListDetailID", cityListDetailID);
		Log.i("WCA", "Should be updating citylistdetailid = " + cityListDetailID + " where citylistheaderid = " + cityListHeaderID);
		
		String where = "TreeID = " + treeID + " AND " + 
				"CityListHeaderID = " + cityListHeaderID;
		
		database.update("CityListDetail", values,
				where, null);
	}

	// Gives the saved details (the CityListDetail rows the server answers) the IDs the server gave them; a detail
	// already stored under its server ID loses its local copy.
	public void updateCityListDetailIDByGuid(SoapObject savedCityListDetails) {
		// For each returned item, an item whose guid is the anyType{} marker is matched by tree
		// and header, and any other item is matched by guid. If writing the server ID raises a
		// constraint error, all rows for that tree and header are fetched. When there is more than
		// one, those with negative IDs are deleted. For example, rows -2 and 57 for one tree give
		// a conflict when -2 is changed to 57, and -2 is removed. With only one row, nothing is
		// deleted.
		CityListDetail_Serialized cityListDetail_serialized = new CityListDetail_Serialized();
		for (int i = 0; i < savedCityListDetails.getPropertyCount(); i++) {
			CityListDetail cityListDetail = cityListDetail_serialized.loadSoapObject((SoapObject) savedCityListDetails.getProperty(i));

			try {
				if (cityListDetail.getCityListDetailGuid().equalsIgnoreCase("anyType{}"))
					updateCityListDetailIDByCityListHeaderID(cityListDetail.getCityListDetailID(), cityListDetail.getCityListHeaderID(), cityListDetail.getTreeID());
				else
					updateCityListDetailIDByGuid(cityListDetail.getCityListDetailID(), cityListDetail.getCityListDetailGuid());
			} catch (SQLiteConstraintException e) {
				// This method takes treeID first and cityListHeaderID second.
				List<CityListDetail> cityListDetailList = getCityListDetailByHeaderIDTreeID(cityListDetail.getTreeID(), cityListDetail.getCityListHeaderID());
				Log.i("WCA", "Duplicate records: " + cityListDetailList.size());
				if (cityListDetailList.size() > 1) {
					for (CityListDetail cityListDetail2 : cityListDetailList) {
						if (cityListDetail2.getCityListDetailID() < 0) {
							deleteByCityListDetailID(cityListDetail2.getCityListDetailID());
						}
					}
				}
			}
		}
	}

	/**
	 * The parameter order is tree then header, the reverse of
	 * getCityListDetailByCityListHeaderIDTreeID. It returns every matching row, or an empty list
	 * when there are none.
	 */
	public List<CityListDetail> getCityListDetailByHeaderIDTreeID(int treeID, int cityListHeaderID) {
		List<CityListDetail> cityListDetail = new ArrayList<CityListDetail>();
		database = dbHelper.getWcaReadableDatabase();
		
		String subSelect = "CityListHeaderID = " + cityListHeaderID + " AND " +
				               " TreeID = " + treeID;
		
		Cursor cursor = database.query("CityListDetail", allColumns, 
				subSelect, null, null, null, null);
		
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast()) {
			CityListDetail cityListDetail1 = cursorToCityListDetail(cursor);
			cityListDetail.add(cityListDetail1);
			cursor.moveToNext();
		}
		
		cursor.close();		

		return cityListDetail;
	}


}
