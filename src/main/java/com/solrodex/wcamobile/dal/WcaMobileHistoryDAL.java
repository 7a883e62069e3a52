/*
 * Keeps tree-work history records in the local SQLite table WcaMobileHistory and mirrors newly
 * created ones to Firebase. SOAP results enter through batchCreate, which decodes each element and
 * calls createWcaMobileHistory inside one transaction. That method inserts the row and then pushes
 * a copy under the signed-in user's node. Reads go through query helpers that map each row with
 * cursorToWcaMobileHistory, and saveWcaMobileHistory replaces a row by deleting its guid first.
 * Dates are stored as MM-dd-yyyy text, so the writers and cursorToWcaMobileHistory must keep that
 * pattern in step.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.firebase.database.DatabaseReference;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.firebase.WcaMobileHistory;
import com.solrodex.wcamobile.bll.serialized.WcaMobileHistory_Serialized;
import com.solrodex.wcamobile.dal.firebase.FirebaseUtil;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WcaMobileHistoryDAL {
	/**
	 * Shared helper from WcaMobile.getDatabase(); every method gets its readable or writable
	 * handle from it.
	 */
	private WCAMobileDB dbHelper;
	/**
	 * Reassigned by each method. batchCreate's transaction calls act on whatever
	 * createWcaMobileHistory last stored here, so both must fetch the same database object.
	 */
	private SQLiteDatabase database;
	/**
	 * Used by every query. It must match the names read back in cursorToWcaMobileHistory,
	 * including the HeightAcutal spelling, because getColumnIndex returns -1 for a name that isn't
	 * selected.
	 */
	private String[] allColumns = { "WcaMobileHistoryID",
			"TreeID",
			"HistoryID",
			"OtisWorkOrderID",
			"WcaMobileHistoryGuid", 
			"WcaMobileTreeGuid",
			"WcaMobileCrewRentalGuid", 
			"MembershipID", 
			"SpeciesID",
			"JobNumberID", 
			"JobPriceID", 
			"DbhActual",
			"HeightAcutal", 
			"CrownActual", 
			"SidewalkDamage",
			"Comments", 
			"DateWorked",
			"DateCreated",
			"DateModified",
			"CreatedBy",
			"ModifiedBy",
			"Status",
			"Message"
	};

	public WcaMobileHistoryDAL() {
		dbHelper = WcaMobile.getDatabase();
	}

	/**
	 * Inserts one history row, then mirrors it to Firebase. Every String and Date argument must be
	 * non-null, since replace or format is called on each. Strings stored locally have any literal
	 * anyType{} text removed, while the Firebase copy gets the strings as passed.
	 */
	public void createWcaMobileHistory(int p_TreeID, int p_HistoryID,int p_OtisWorkOrderID, String p_WcaMobileHistoryGuid,
			String p_WcaMobileTreeGuid,String p_WcaMobileCrewRentalGuid, int p_MembershipID, int p_SpeciesID,
			int p_JobNumberID,int p_JobPriceID, int p_DbhActual, int p_HeightAcutal,int p_CrownActual, 
			int p_SidewalkDamage, String p_Comments, Date p_DateWorked,Date p_DateCreated, Date p_DateModified, 
			String p_CreatedBy,String p_ModifiedBy, String p_Status, String p_Message) {
		ContentValues values = new ContentValues();
		// Two-digit month and day and four-digit year, separated by hyphens;
		// cursorToWcaMobileHistory parses the same pattern back, and any time of day is dropped.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);		
		
		values.put("TreeID", p_TreeID);
		values.put("HistoryID", p_HistoryID);
		values.put("OtisWorkOrderID", p_OtisWorkOrderID);
		// Removes the anyType{} text that ksoap2 yields for an empty element, so an empty SOAP
		// value is stored as an empty string.
		values.put("WcaMobileHistoryGuid", p_WcaMobileHistoryGuid.replace("anyType{}", ""));
		values.put("WcaMobileTreeGuid", p_WcaMobileTreeGuid.replace("anyType{}", ""));
		values.put("WcaMobileCrewRentalGuid", p_WcaMobileCrewRentalGuid.replace("anyType{}", ""));
		values.put("MembershipID", p_MembershipID);
		values.put("SpeciesID", p_SpeciesID);
		values.put("JobNumberID", p_JobNumberID);
		values.put("JobPriceID", p_JobPriceID);
		values.put("DbhActual", p_DbhActual);
		values.put("HeightAcutal", p_HeightAcutal);
		values.put("CrownActual", p_CrownActual);
		values.put("SidewalkDamage", p_SidewalkDamage);
		values.put("Comments", p_Comments.replace("anyType{}", ""));
		values.put("DateWorked",dateFormat.format(p_DateWorked));	
		values.put("DateCreated",dateFormat.format(p_DateCreated));	
		values.put("DateModified",dateFormat.format(p_DateModified));	
		values.put("CreatedBy", p_CreatedBy.replace("anyType{}", ""));
		values.put("ModifiedBy", p_ModifiedBy.replace("anyType{}", ""));
		values.put("Status", p_Status.replace("anyType{}", ""));
		values.put("Message", p_Message.replace("anyType{}", ""));
		database = dbHelper.getWcaWritableDatabase();
		
		// insertOrThrow throws SQLException when the insert fails, so Firebase is written only
		// after a successful insert. The returned row id is cast to int and becomes the Firebase
		// object's ID.
		int i = (int) database.insertOrThrow("WcaMobileHistory", null, values);

		//save firebase object
		WcaMobileHistory _firebaseObj = new WcaMobileHistory(i,
				p_TreeID, 
				p_HistoryID,
				p_OtisWorkOrderID, 
				p_WcaMobileHistoryGuid, 
				p_WcaMobileTreeGuid, 
				p_WcaMobileCrewRentalGuid, 
				p_MembershipID, 
				p_SpeciesID,
				p_JobNumberID, 
				p_JobPriceID, 
				p_DbhActual, 
				p_HeightAcutal, 
				p_CrownActual, 
				p_SidewalkDamage, 
				p_Comments,
				dateFormat.format(p_DateWorked),
				dateFormat.format(p_DateCreated),
				dateFormat.format(p_DateModified),
				p_CreatedBy, 
				p_ModifiedBy,
				p_Status, 
				p_Message);
		// This write is outside the SQLite transaction, so when batchCreate later rolls back,
		// records already sent here stay in Firebase.
		this.saveFirebase(_firebaseObj);
	}

	/**
	 * Loads every child of a SOAP result in one transaction and returns how many were processed,
	 * or 0 if any element failed. For example, with 5 children it returns 5 on success; if the
	 * fourth throws, the first three inserts are rolled back too and 0 is returned.
	 */
	public long batchCreate (SoapObject result) {
		database = dbHelper.getWcaWritableDatabase();
		WcaMobileHistory_Serialized wcaMobileHistory = new WcaMobileHistory_Serialized();
		com.solrodex.wcamobile.bll.WcaMobileHistory _tempWcaMobileHistory;
		// Number of child elements; a result with none commits an empty transaction and returns 0.
		long objCount = result.getPropertyCount();
		Log.i("ArborAccess", "Begin processing: " + objCount + " records." );
		SoapObject s = null;
		try {
			database.beginTransaction();
			for(int i = 0; i<objCount; i++)
			{
				// A child that is not a SoapObject throws ClassCastException here and ends the
				// whole batch through the catch below.
				s =(SoapObject) result.getProperty(i);				
				_tempWcaMobileHistory = wcaMobileHistory.loadSoapObject(s);
				
				this.createWcaMobileHistory(_tempWcaMobileHistory.getTreeID(),
						_tempWcaMobileHistory.getHistoryID(),
						_tempWcaMobileHistory.getOtisWorkOrderID(),
						_tempWcaMobileHistory.getWcaMobileHistoryGuid(),
						_tempWcaMobileHistory.getWcaMobileTreeGuid(),
						_tempWcaMobileHistory.getWcaMobileCrewRentalGuid(),
						_tempWcaMobileHistory.getMembershipID(),
						_tempWcaMobileHistory.getSpeciesID(),
						_tempWcaMobileHistory.getJobNumberID(),
						_tempWcaMobileHistory.getJobPriceID(),
						_tempWcaMobileHistory.getDbhActual(),
						_tempWcaMobileHistory.getHeightAcutal(),
						_tempWcaMobileHistory.getCrownActual(),
						_tempWcaMobileHistory.getSidewalkDamage(),
						_tempWcaMobileHistory.getComments(),
						_tempWcaMobileHistory.getDateWorked(),
						_tempWcaMobileHistory.getDateCreated(),
						_tempWcaMobileHistory.getDateModified(),
						_tempWcaMobileHistory.getCreatedBy(),
						_tempWcaMobileHistory.getModifiedBy(),
						_tempWcaMobileHistory.getStatus(),
						_tempWcaMobileHistory.getMessage()
						);
			}
			// Reached only after the whole loop; without this call endTransaction rolls every
			// insert back.
			database.setTransactionSuccessful();
		} catch(Exception e) {
			e.printStackTrace();
			objCount = 0;
		} finally {
			// Runs on both paths so the transaction is always closed, committing or rolling back
			// as marked.
			database.endTransaction();
		}

		return objCount;
	}

	/**
	 * A null where clause makes delete remove every row.
	 */
	public void deleteAll() {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("WcaMobileHistory deleted all records");
		database.delete("WcaMobileHistory", null, null);
	}

	/**
	 * Returns the open cursor over all rows; the caller must close it.
	 */
	public Cursor getAllWcaMobileHistorysCursor() {
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor;
		cursor = database.query("WcaMobileHistory",allColumns, null, null, null, null, null);

		return cursor;
	}

	public List<com.solrodex.wcamobile.bll.WcaMobileHistory> getAllWcaMobileHistorys() {
		List<com.solrodex.wcamobile.bll.WcaMobileHistory> listToReturn = new ArrayList<com.solrodex.wcamobile.bll.WcaMobileHistory>();
		Cursor cursor;
		database = dbHelper.getWcaWritableDatabase();
		cursor = database.query("WcaMobileHistory",	allColumns, null, null, null, null, null);
		// On an empty table moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned.
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			com.solrodex.wcamobile.bll.WcaMobileHistory WcaMobileHistory = cursorToWcaMobileHistory(cursor);
			listToReturn.add(WcaMobileHistory);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();

		return listToReturn;

	}

	/**
	 * Copies the current row into a new entity. If a date fails to parse, the exception is printed
	 * and every field after it keeps its default, while fields set before it stay set.
	 */
	private com.solrodex.wcamobile.bll.WcaMobileHistory cursorToWcaMobileHistory(Cursor cursor) {
		com.solrodex.wcamobile.bll.WcaMobileHistory WcaMobileHistory = new com.solrodex.wcamobile.bll.WcaMobileHistory();
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		try {
			WcaMobileHistory.setWcaMobileHistoryID(cursor.getInt(cursor.getColumnIndex("WcaMobileHistoryID")));
			WcaMobileHistory.setTreeID(cursor.getInt(cursor.getColumnIndex("TreeID")));
			WcaMobileHistory.setHistoryID(cursor.getInt(cursor.getColumnIndex("HistoryID")));
			WcaMobileHistory.setOtisWorkOrderID(cursor.getInt(cursor.getColumnIndex("OtisWorkOrderID")));
			WcaMobileHistory.setWcaMobileHistoryGuid(cursor.getString(cursor.getColumnIndex("WcaMobileHistoryGuid")));
			WcaMobileHistory.setWcaMobileTreeGuid(cursor.getString(cursor.getColumnIndex("WcaMobileTreeGuid")));
			WcaMobileHistory.setWcaMobileCrewRentalGuid(cursor.getString(cursor.getColumnIndex("WcaMobileCrewRentalGuid")));
			WcaMobileHistory.setMembershipID (cursor.getInt(cursor.getColumnIndex("MembershipID")));
			WcaMobileHistory.setSpeciesID(cursor.getInt(cursor.getColumnIndex("SpeciesID")));
			WcaMobileHistory.setJobNumberID(cursor.getInt(cursor.getColumnIndex("JobNumberID")));
			WcaMobileHistory.setJobPriceID(cursor.getInt(cursor.getColumnIndex("JobPriceID")));
			WcaMobileHistory.setDbhActual(cursor.getInt(cursor.getColumnIndex("DbhActual")));
			WcaMobileHistory.setHeightAcutal(cursor.getInt(cursor.getColumnIndex("HeightAcutal")));
			WcaMobileHistory.setCrownActual(cursor.getInt(cursor.getColumnIndex("CrownActual")));
			WcaMobileHistory.setSidewalkDamage(cursor.getInt(cursor.getColumnIndex("SidewalkDamage")));
			WcaMobileHistory.setComments(cursor.getString(cursor.getColumnIndex("Comments")));
			WcaMobileHistory.setDateWorked(dateFormat.parse (cursor.getString(cursor.getColumnIndex("DateWorked"))));			
			WcaMobileHistory.setDateCreated  (dateFormat.parse (cursor.getString(cursor.getColumnIndex("DateCreated"))));			
			WcaMobileHistory.setDateModified(dateFormat.parse (cursor.getString(cursor.getColumnIndex("DateModified"))));			
			WcaMobileHistory.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")));
			WcaMobileHistory.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")));
			WcaMobileHistory.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
			WcaMobileHistory.setMessage(cursor.getString(cursor.getColumnIndex("Message")));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return WcaMobileHistory;
	}

	private void saveFirebase(WcaMobileHistory firebaseObj)
	{	
		// Groups records under a six-digit year-month key taken from the current clock, not from
		// DateWorked, so a record lands in the month it is saved.
		SimpleDateFormat dateFormatChildDate = new SimpleDateFormat("yyyyMM", Locale.US);   
		DatabaseReference firebase = FirebaseUtil.getBaseRef();
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);  

        Map<String, Object> postValues = firebaseObj.toMap();
        
        // Path is Users, user uid, WcaMobileHistoryRecords, year-month, history guid.
        // updateChildren merges the map into any existing node with that guid instead of replacing
        // the node.
        firebase.child("Users").child(WcaMobile.getFirebaseUserUid()).child("WcaMobileHistoryRecords").child(dateFormatChildDate.format(new Date())).child(firebaseObj.getWcaMobileHistoryGuid()).updateChildren(postValues);
	}
	
	/**
	 * Deletes every row with the given guid. A null guid becomes the text "null" through
	 * String.valueOf, so it matches only rows storing that text.
	 */
	public void deleteByGuid(String p_WcaMobileHistoryGuid) {
		database = dbHelper.getWcaWritableDatabase();
		String _whereStatement = "WcaMobileHistoryGuid = ?";
		database.delete("WcaMobileHistory", _whereStatement, new String[] { String.valueOf(p_WcaMobileHistoryGuid) });
	}

	/**
	 * Returns the WcaMobileHistory record with the given guid, or an empty
	 *  object if none is found.
	 * @param p_WcaMobileHistoryGuid - guid of the history record
	 * @return WcaMobileHistory
	 */
	public com.solrodex.wcamobile.bll.WcaMobileHistory getWcaMobileHistoryByGuid(String p_WcaMobileHistoryGuid) {
		// Returned unchanged when no row matches, which gives callers the empty object.
		com.solrodex.wcamobile.bll.WcaMobileHistory WcaMobileHistory = new com.solrodex.wcamobile.bll.WcaMobileHistory();

		Cursor cursor;
		database = dbHelper.getWcaReadableDatabase();
		String _whereStatement = "WcaMobileHistoryGuid = ?";
		cursor = database.query("WcaMobileHistory",	allColumns, _whereStatement, new String[] { String.valueOf(p_WcaMobileHistoryGuid) }, null, null, null);
		cursor.moveToFirst();

		// If several rows share the guid, each overwrites the last, so the final row in cursor
		// order is returned.
		while (!cursor.isAfterLast()) {
			WcaMobileHistory = cursorToWcaMobileHistory(cursor);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return WcaMobileHistory;
	}

	/**
	 * Saves the history object to the database, replacing any record with the
	 * same WcaMobileHistoryGuid. 
	 * 
	 * @param p_WcaMobileHistory
	 */
	public void saveWcaMobileHistory(com.solrodex.wcamobile.bll.WcaMobileHistory p_WcaMobileHistory) {
		// Strings are stored as given, without the anyType{} removal done in
		// createWcaMobileHistory, and nothing is sent to Firebase. A null date makes format throw
		// before anything is deleted.
		database = dbHelper.getWcaWritableDatabase();
		ContentValues values = new ContentValues();
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		
		values.put("TreeID", p_WcaMobileHistory.getTreeID());
		values.put("HistoryID", p_WcaMobileHistory.getHistoryID());
		values.put("OtisWorkOrderID", p_WcaMobileHistory.getOtisWorkOrderID());
		values.put("WcaMobileHistoryGuid", p_WcaMobileHistory.getWcaMobileHistoryGuid());
		values.put("WcaMobileTreeGuid", p_WcaMobileHistory.getWcaMobileTreeGuid());
		values.put("WcaMobileCrewRentalGuid", p_WcaMobileHistory.getWcaMobileCrewRentalGuid());
		values.put("MembershipID", p_WcaMobileHistory.getMembershipID());
		values.put("SpeciesID", p_WcaMobileHistory.getSpeciesID());
		values.put("JobNumberID", p_WcaMobileHistory.getJobNumberID());
		values.put("JobPriceID", p_WcaMobileHistory.getJobPriceID());
		values.put("DbhActual", p_WcaMobileHistory.getDbhActual());
		values.put("HeightAcutal", p_WcaMobileHistory.getHeightAcutal());
		values.put("CrownActual", p_WcaMobileHistory.getCrownActual());
		values.put("SidewalkDamage", p_WcaMobileHistory.getSidewalkDamage());
		values.put("Comments", p_WcaMobileHistory.getComments());
		values.put("DateWorked",dateFormat.format(p_WcaMobileHistory.getDateWorked()));
		values.put("DateCreated",dateFormat.format(p_WcaMobileHistory.getDateCreated()));
		values.put("DateModified", dateFormat.format(p_WcaMobileHistory.getDateModified()));
		values.put("CreatedBy", p_WcaMobileHistory.getCreatedBy());
		values.put("ModifiedBy", p_WcaMobileHistory.getModifiedBy());
		values.put("Status", p_WcaMobileHistory.getStatus());
		values.put("Message", p_WcaMobileHistory.getMessage());


		//delete the record so we know it's new
		this.deleteByGuid(p_WcaMobileHistory.getWcaMobileHistoryGuid());
		database.insert("WcaMobileHistory", null, values);
	}

	public List<com.solrodex.wcamobile.bll.WcaMobileHistory> getWcaMobileHistorysReadyToSync() {
		List<com.solrodex.wcamobile.bll.WcaMobileHistory> listToReturn = new ArrayList<com.solrodex.wcamobile.bll.WcaMobileHistory>();
		Cursor cursor;
		database = dbHelper.getWcaReadableDatabase();
		// Exact match on the text Sync; SQLite's default comparison is case-sensitive, so other
		// spellings aren't returned.
		String _whereStatement = "Status = 'Sync'";
		cursor = database.query("WcaMobileHistory",	allColumns, _whereStatement, null, null, null, null);
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			com.solrodex.wcamobile.bll.WcaMobileHistory WcaMobileHistory = cursorToWcaMobileHistory(cursor);
			listToReturn.add(WcaMobileHistory);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return listToReturn;
	}
	
	public List<com.solrodex.wcamobile.bll.WcaMobileHistory> getWcaMobileHistoryByTreeID(int p_TreeID) {
		List<com.solrodex.wcamobile.bll.WcaMobileHistory> listToReturn = new ArrayList<com.solrodex.wcamobile.bll.WcaMobileHistory>();
		Cursor cursor;
		database = dbHelper.getWcaReadableDatabase();
		// The int is concatenated into the where clause; as an int it can only add digits and a
		// minus sign.
		String _whereStatement = "TreeID = " + p_TreeID;
		cursor = database.query("WcaMobileHistory",	allColumns, _whereStatement, null, null, null, null);
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			com.solrodex.wcamobile.bll.WcaMobileHistory WcaMobileHistory = cursorToWcaMobileHistory(cursor);
			listToReturn.add(WcaMobileHistory);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return listToReturn;
	}
	
	/**
	 * Returns counts and DBH/height totals of all history records, grouped by job price.
	 * @return cursor over the grouped totals
	 */
	public Cursor getWcaMobileHistoryByDate() {
		Cursor cursor;
		database = dbHelper.getWcaReadableDatabase();
		
		// The inner join drops history rows whose JobPriceID has no JobPrice row. Each group gets
		// its row count and DBH and height sums; two rows with the same job price and DbhActual 10
		// and 14 give TotalCount 2 and TotalDBH 24. DBHActual matches DbhActual because SQLite
		// column names are case-insensitive.
		String _selectShort = "SELECT JobPrice.Description, JobPrice.Unit, JobPrice.UnitPrice, JobPrice.CalculationType, JobPrice.WorkGroupID, Count(1) as TotalCount, SUM(WcaMobileHistory.DBHActual) as TotalDBH, SUM(WcaMobileHistory.HeightAcutal) as TotalHeight "; 
		_selectShort += "FROM WcaMobileHistory ";
		_selectShort += "INNER JOIN JobPrice ON WcaMobileHistory.JobPriceID = JobPrice.JobPriceID ";
		_selectShort += "GROUP BY JobPrice.Description, JobPrice.Unit, JobPrice.UnitPrice, JobPrice.CalculationType, JobPrice.WorkGroupID ";
		_selectShort += "ORDER BY TotalCount DESC";
		
		Log.i("WCA", _selectShort);
		// No date filter is applied, so every joined row counts; the caller must close the
		// returned cursor.
		cursor = database.rawQuery(_selectShort, null);
		return cursor;
	}
	
}
