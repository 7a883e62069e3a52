/*
 * Stores, reads and queries tree records in the local SQLite table Tree, and mirrors saved trees
 * to a Firebase Realtime Database. Downloaded SOAP responses enter through batchCreate or
 * batchCreateCustomer, which parse each property with Tree_Serialized and insert it through
 * createTree inside one transaction. Edits made on the device go through save, which marks the row
 * with Message 'Sync' and Source 'Device' and then pushes it to Firebase. getSyncTrees finds those
 * marked rows, the batch methods use it to write them back after an import that may have replaced
 * them, and removeSync clears the mark. Each query or write first re-fetches the database from the
 * shared helper into the database field, and cursorToTree turns any cursor row that holds the Tree
 * columns into a Tree.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.firebase.database.DatabaseReference;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.SideLocation;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.bll.serialized.Tree_Serialized;
import com.solrodex.wcamobile.dal.firebase.FirebaseUtil;
import com.solrodex.wcamobile.db.WCAMobileTreeDB;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class TreeDAL
{
	/**
	 * Shared by every method and overwritten at the start of each one, so its value only means
	 * something within the call that just set it. The batch methods rely on it still holding the
	 * database they began the transaction on when they call endTransaction.
	 */
	private SQLiteDatabase database;
	private WCAMobileTreeDB dbHelper = WcaMobile.getTreeDatabase();
	/**
	 * Projection used by the Tree queries built with query(). cursorToTree looks columns up by
	 * these exact names, and createTree and save write the same names, so a column added to the
	 * table must be added here and in all three places.
	 */
	private String[] allColumns = {
			"TreeID",
			"CustomerID",
			"District",
			"Address",
			"Fictitious",
			"Street",
			"Side",
			"Number",
			"OnAddress",
			"OnStreet",
			"SpeciesID",
			"DbhID",
			"HeightID",
			"Latitude",
			"Longitude",
			"Notes",
			"Recommended",
			"IsHazard",
			"Source",
			"Message",
			"Message2",
			"DbhActual",
			"HeightActual",
			"Parkway",
			"SidewalkDamage",
			"Utility",
			"RecommendedID",
			"Optional1",
			"Optional2",
			"Optional3",
			"Optional4",
			"Optional5",
			"Optional6",
			"Optional7",
			"Optional8",
			"Optional9",
			"Optional10",
			"Optional11",
			"Optional12",
			"Optional13",
			"Optional14",
			"Optional15",
			"ParkwayType",
			"AssetNumberExternal",
			"Condition",
			"Priority"
	};
	/**
	 * Held only for callers through getWsTrees and setWsTrees; nothing in this class reads or
	 * fills it.
	 */
	private List<Tree> wsTrees = new ArrayList<Tree>();
	/**
	 * Set by batchCreateCustomer from the Message of downloaded records, so it holds the text of
	 * the last record whose Message was not the bare anyType{} marker. It stays null until such a
	 * record arrives.
	 */
	private String downloadRecordCount;
	
	/**
	 * Inserts one row built from the arguments. Every String argument must be non-null, because
	 * replace is called on each. conflictMode picks how an existing row with the same key is
	 * handled: CONFLICT_IGNORE keeps the old row, and any other value, including CONFLICT_NONE or
	 * CONFLICT_ABORT, falls through to CONFLICT_REPLACE.
	 */
	public void createTree(int p_TreeID, int p_CustomerID, String p_District, String p_Address, 
			String p_Fictitious, String p_Street, String p_Side, int p_Number, int p_OnAddress, 
			String p_OnStreet, int p_SpeciesID, int p_DbhID, int p_HeightID, Double p_Latitude, Double p_Longitude, 
			String p_Notes, String p_Recommended, int p_IsHazard, String p_Source, String p_Message, 
			String p_Message2, int p_DbhActual, int p_HeightActual, int p_Parkway, int p_SidewalkDamage, 
			int p_Utility, int p_RecommendedID, String p_Optional1, String p_Optional2, String p_Optional3, 
			String p_Optional4, String p_Optional5, String p_Optional6, String p_Optional7, 
			String p_Optional8, String p_Optional9, String p_Optional10, String p_Optional11, 
			String p_Optional12, String p_Optional13, String p_Optional14, String p_Optional15,
			String p_ParkwayType, String p_AssetNumberExternal, String p_Condition, String p_Priority, int conflictMode)
	{
		ContentValues values = new ContentValues();
		values.put("TreeID", p_TreeID);
		values.put("CustomerID",p_CustomerID);
		// Each text field has the literal anyType{} removed, which is how ksoap2 prints an element
		// with no content. An empty District therefore becomes "" instead of that marker, and a
		// value such as "Oak anyType{}" becomes "Oak ".
		values.put("District", p_District.replace("anyType{}", ""));
		values.put("Address", p_Address.replace("anyType{}", ""));
		values.put("Fictitious", p_Fictitious.replace("anyType{}", ""));
		values.put("Street", p_Street.replace("anyType{}", ""));
		values.put("Side", p_Side.replace("anyType{}", ""));
		values.put("Number", p_Number);
		values.put("OnAddress", p_OnAddress);
		values.put("OnStreet", p_OnStreet.replace("anyType{}", ""));
		values.put("SpeciesID", p_SpeciesID);
		values.put("DbhID",p_DbhID);
		values.put("HeightID", p_HeightID);
		values.put("Latitude", p_Latitude);
		values.put("Longitude", p_Longitude);
		values.put("Notes", p_Notes.replace("anyType{}", ""));
		values.put("Recommended", p_Recommended.replace("anyType{}", ""));
		values.put("IsHazard", p_IsHazard);
		values.put("Source", p_Source.replace("anyType{}", ""));
		values.put("Message", p_Message.replace("anyType{}", ""));
		values.put("Message2", p_Message2.replace("anyType{}", ""));
		values.put("DbhActual", p_DbhActual);
		values.put("HeightActual", p_HeightActual);
		values.put("Parkway", p_Parkway);
		values.put("SidewalkDamage",p_SidewalkDamage);
		values.put("Utility", p_Utility);
		values.put("RecommendedID",p_RecommendedID);
		values.put("Optional1", p_Optional1.replace("anyType{}", ""));
		values.put("Optional2", p_Optional2.replace("anyType{}", ""));
		values.put("Optional3", p_Optional3.replace("anyType{}", ""));
		values.put("Optional4", p_Optional4.replace("anyType{}", ""));
		values.put("Optional5", p_Optional5.replace("anyType{}", ""));
		values.put("Optional6", p_Optional6.replace("anyType{}", ""));
		values.put("Optional7", p_Optional7.replace("anyType{}", ""));
		values.put("Optional8", p_Optional8.replace("anyType{}", ""));
		values.put("Optional9", p_Optional9.replace("anyType{}", ""));
		values.put("Optional10", p_Optional10.replace("anyType{}", ""));
		values.put("Optional11", p_Optional11.replace("anyType{}", ""));
		values.put("Optional12", p_Optional12.replace("anyType{}", ""));
		values.put("Optional13", p_Optional13.replace("anyType{}", ""));
		values.put("Optional14", p_Optional14.replace("anyType{}", ""));
		values.put("Optional15", p_Optional15.replace("anyType{}", ""));
		values.put("ParkwayType", p_ParkwayType.replace("anyType{}", ""));
		values.put("AssetNumberExternal", p_AssetNumberExternal.replace("anyType{}", ""));
		values.put("Condition", p_Condition.replace("anyType{}", ""));
		values.put("Priority", p_Priority.replace("anyType{}", ""));
		
		// When called from a batch method this runs inside the transaction that the batch opened,
		// so the row is committed or rolled back together with the rest of the batch.
		database = dbHelper.getWcaWritableDatabase();
		if(conflictMode == SQLiteDatabase.CONFLICT_IGNORE) {
			database.insertWithOnConflict("Tree", null, values, SQLiteDatabase.CONFLICT_IGNORE);
		} else {
			database.insertWithOnConflict("Tree", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}
	
	/**
	 * Performs a bulk create operation on all the trees in the web message
	 * @param result
	 * @param source
	 * @param conflict_mode
	 * @param restore_unsynced
	 * @return the number of records in the web message
	 */
	public long batchCreate(SoapObject result, String source, int conflict_mode, boolean restore_unsynced)
	{
		 // Opens the database before getSyncTrees, which reassigns the field again. The
		 // transaction starts only after the snapshot is taken.
		 database = dbHelper.getWcaWritableDatabase();
		 Tree_Serialized ts = new Tree_Serialized();
	     Tree temp;
	     List<Tree> sync = null;
	     // The property count of the response is the number of records to import and is also the
	     // return value when nothing fails. For example, a response with 120 tree elements returns
	     // 120.
	     long numTrees = result.getPropertyCount();
	     
	     Log.i("ArborAccess", "Begin processing: "+ numTrees + " records.");

	     try
	     {
	    	 // Snapshot of rows marked Sync, taken before any insert. A CONFLICT_REPLACE import
	    	 // can overwrite these rows with server data, and this list is what lets them be
	    	 // written back afterwards.
	    	 sync = this.getSyncTrees();
	    	 database.beginTransaction();
		     	
		     for (int i = 0; i < numTrees; ++i) 
		     {	
		    	 // Each property of the response is expected to be a SoapObject for one tree. A
		    	 // property of any other type throws ClassCastException, which lands in the catch
		    	 // below and aborts the whole batch.
		    	 temp = ts.loadSoapObject((SoapObject)result.getProperty(i));
		    	 // The source argument replaces whatever Source the server sent, so every row in
		    	 // one batch gets the same Source. All other fields come from the parsed record.
		    	 createTree(
		    		   temp.getTreeID(),
		    		   temp.getCustomerID(),
		    		   temp.getDistrict(),
		    		   temp.getAddress(),
		    		   temp.getFictitious(),
		    		   temp.getStreet(),
		    		   temp.getSide(),
		    		   temp.getNumber(),
		    		   temp.getOnAddress(),
		    		   temp.getOnStreet(),
		    		   temp.getSpeciesID(),
		    		   temp.getDbhID(),
		    		   temp.getHeightID(),
		    		   temp.getLatitude(),
		    		   temp.getLongitude(),
		    		   temp.getNotes(),
		    		   temp.getRecommended(),
		    		   temp.getIsHazard(),
		    		   source,
		    		   temp.getMessage(),
		    		   temp.getMessage2(),
		    		   temp.getDbhActual(),
		    		   temp.getHeightActual(),
		    		   temp.getParkway(),
		    		   temp.getSidewalkDamage(),
		    		   temp.getUtility(),
		    		   temp.getRecommendedID(),
		    		   temp.getOptional1(),
		    		   temp.getOptional2(),
		    		   temp.getOptional3(),
		    		   temp.getOptional4(),
		    		   temp.getOptional5(),
		    		   temp.getOptional6(),
		    		   temp.getOptional7(),
		    		   temp.getOptional8(),
		    		   temp.getOptional9(),
		    		   temp.getOptional10(),
		    		   temp.getOptional11(),
		    		   temp.getOptional12(),
		    		   temp.getOptional13(),
		    		   temp.getOptional14(),
		    		   temp.getOptional15(),
		    		   temp.getParkwayType(),
		    		   temp.getAssetNumberExternal(),
		    		   temp.getCondition(),
		    		   temp.getPriority(),
		    		   conflict_mode);
		     }
		     
		     // Reached only if every record was inserted. Without this call, endTransaction in the
		     // finally block rolls back all the inserts of the batch.
		     database.setTransactionSuccessful();
		     
		     //after we're done importing, re-import the sync objects if there is anything to sync
		     if(restore_unsynced) {
		    	 // Each snapshot row is rewritten through save, which sets Message back to 'Sync'
		    	 // and Source to 'Device' and also pushes one Firebase update per tree. Nothing is
		    	 // restored when restore_unsynced is false, so imported rows then win over local
		    	 // edits.
		    	 if(sync.size() > 0) {
			    	 Log.i("TreeDAL", "Restoring unsync'd trees that may have been overwritten");
			    	 for(Tree alreadySync : sync) {
			    		 this.save(alreadySync);
			    	 }
		    	 }
		     }
		} 
	    catch (Exception e)
	    {
	     // Any failure, whether parsing, casting or an insert, is logged and turns the result into
	     // 0. An import that fails on record 50 of 120 therefore returns 0, and the finally block
	     // ends the transaction.
	     e.printStackTrace();
	     numTrees = 0;
	    } 
	    finally
	    {
	     // Always runs, including after an exception. The transaction commits only if
	     // setTransactionSuccessful was reached first.
	     database.endTransaction();
	    }
	    
	    return numTrees;
	}
	
    /**
     * Removes every row of Tree, including rows still marked Sync, and does not touch Firebase.
     */
    public void deleteAll() 
    {
    	database = dbHelper.getWcaWritableDatabase();
    	System.out.println("Tree deleted all records");
        database.delete("Tree",null,null);
    }
	
	/**
	 * Fetches all trees and returns the result set as a cursor
	 * @return a cursor with all trees in the database
	 */
    public Cursor getAllTreesCursor()
    {
    	// Returns all rows in storage order with the columns in allColumns. The caller must close
    	// the cursor.
    	database = dbHelper.getWcaReadableDatabase();
	    Cursor cursor = database.query("Tree",
	        allColumns, null, null, null, null, null);
	    return cursor;
    }
	
	/**
	 * Reads every row into memory. On an empty table, moveToFirst leaves the cursor after the last
	 * row, so the loop never runs and an empty list is returned.
	 */
	public List<Tree> getAllTrees() 
	{
	    List<Tree> trees = new ArrayList<Tree>();
	    
	    database = dbHelper.getWcaWritableDatabase();
	    Cursor cursor = database.query("Tree",
	        allColumns, null, null, null, null, null);

	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	      Tree tree = cursorToTree(cursor);
	      trees.add(tree);
	      cursor.moveToNext();
	    }
	    // make sure to close the cursor
	    cursor.close();
	    return trees;
	  }
	
	/**
	 * Returns the highest TreeID in the table, or 0 when the table is empty. For example, with
	 * rows 3, 17 and 9 the descending order with LIMIT 1 yields 17.
	 */
	public int getLastTreeID() {
		int maxTreeID = 0;
		
		database = dbHelper.getWcaReadableDatabase();
	    Cursor cursor = database.rawQuery("SELECT TreeID FROM Tree ORDER BY TreeID DESC LIMIT 1", null);
	    cursor.moveToFirst();
	    
	    // The query returns at most one row, so the loop runs once or not at all. With no rows,
	    // maxTreeID keeps its starting value of 0.
	    while(!cursor.isAfterLast()) {
	    	maxTreeID = cursor.getInt(cursor.getColumnIndex("TreeID"));
	    	cursor.moveToNext();
	    }
	    
	    cursor.close();
		return maxTreeID;
	}
	
	/**
	 * Maps the current row, without moving the cursor, by looking up each column by name. Any
	 * cursor passed here must include every column read below. The joined queries use Tree.* or
	 * T.*, which satisfies this; their extra columns such as SortAddress are ignored.
	 */
	private Tree cursorToTree(Cursor cursor)
	{
	    Tree tree = new Tree();
	    tree.setTreeID(cursor.getInt(cursor.getColumnIndex("TreeID")));
	    tree.setCustomerID(cursor.getInt(cursor.getColumnIndex("CustomerID")));
	    tree.setDistrict(cursor.getString(cursor.getColumnIndex("District")));
	    tree.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
	    tree.setFictitious(cursor.getString(cursor.getColumnIndex("Fictitious")));
	    tree.setStreet(cursor.getString(cursor.getColumnIndex("Street")));
	    tree.setSide(cursor.getString(cursor.getColumnIndex("Side")));
	    tree.setNumber(cursor.getInt(cursor.getColumnIndex("Number")));
	    tree.setOnAddress(cursor.getInt(cursor.getColumnIndex("OnAddress")));
	    tree.setOnStreet(cursor.getString(cursor.getColumnIndex("OnStreet")));
	    tree.setSpeciesID(cursor.getInt(cursor.getColumnIndex("SpeciesID")));
	    tree.setDbhID(cursor.getInt(cursor.getColumnIndex("DbhID")));
	    tree.setHeightID(cursor.getInt(cursor.getColumnIndex("HeightID")));
	    tree.setLatitude(cursor.getDouble(cursor.getColumnIndex("Latitude")));
	    tree.setLongitude(cursor.getDouble(cursor.getColumnIndex("Longitude")));
	    tree.setNotes(cursor.getString(cursor.getColumnIndex("Notes")));
	    tree.setRecommended(cursor.getString(cursor.getColumnIndex("Recommended")));
	    tree.setIsHazard(cursor.getInt(cursor.getColumnIndex("IsHazard")));
	    tree.setSource(cursor.getString(cursor.getColumnIndex("Source")));
	    tree.setMessage(cursor.getString(cursor.getColumnIndex("Message")));
	    tree.setMessage2(cursor.getString(cursor.getColumnIndex("Message2")));
	    tree.setDbhActual(cursor.getInt(cursor.getColumnIndex("DbhActual")));
	    tree.setHeightActual(cursor.getInt(cursor.getColumnIndex("HeightActual")));
	    tree.setParkway(cursor.getInt(cursor.getColumnIndex("Parkway")));
	    tree.setSidewalkDamage(cursor.getInt(cursor.getColumnIndex("SidewalkDamage")));
	    tree.setUtility(cursor.getInt(cursor.getColumnIndex("Utility")));
	    tree.setRecommendedID(cursor.getInt(cursor.getColumnIndex("RecommendedID")));
	    tree.setOptional1(cursor.getString(cursor.getColumnIndex("Optional1")));	    
	    tree.setOptional2(cursor.getString(cursor.getColumnIndex("Optional2")));
	    tree.setOptional3(cursor.getString(cursor.getColumnIndex("Optional3")));
	    tree.setOptional4(cursor.getString(cursor.getColumnIndex("Optional4")));
	    tree.setOptional5(cursor.getString(cursor.getColumnIndex("Optional5")));
	    tree.setOptional6(cursor.getString(cursor.getColumnIndex("Optional6")));
	    tree.setOptional7(cursor.getString(cursor.getColumnIndex("Optional7")));
	    tree.setOptional8(cursor.getString(cursor.getColumnIndex("Optional8")));
	    tree.setOptional9(cursor.getString(cursor.getColumnIndex("Optional9")));
	    tree.setOptional10(cursor.getString(cursor.getColumnIndex("Optional10")));
	    tree.setOptional11(cursor.getString(cursor.getColumnIndex("Optional11")));
	    tree.setOptional12(cursor.getString(cursor.getColumnIndex("Optional12")));
	    tree.setOptional13(cursor.getString(cursor.getColumnIndex("Optional13")));
	    tree.setOptional14(cursor.getString(cursor.getColumnIndex("Optional14")));
	    tree.setOptional15(cursor.getString(cursor.getColumnIndex("Optional15")));
	    tree.setParkwayType(cursor.getString(cursor.getColumnIndex("ParkwayType")));
	    tree.setAssetNumberExternal(cursor.getString(cursor.getColumnIndex("AssetNumberExternal")));
	    tree.setCondition(cursor.getString(cursor.getColumnIndex("Condition")));
	    tree.setPriority(cursor.getString(cursor.getColumnIndex("Priority")));
	    
	    return tree;
	}
	
	/**
	 * Performs a bulk create operation on all the trees in the web message
	 * @param result
	 * @param source
	 * @param conflict_mode
	 * @param restore_unsynced
	 * @return the ID of the last tree processed
	 */
	public long batchCreateCustomer(SoapObject result, String source, int conflict_mode, boolean restore_unsynced)
	{
		 // Same import as batchCreate, but it returns the TreeID of the last record handled
		 // instead of a count, and it records the download count message.
		 database = dbHelper.getWcaWritableDatabase();
		 Tree_Serialized ts = new Tree_Serialized();
	     Tree temp;
	     List<Tree> sync = null;
	     // numTrees only bounds the loop here. The result is finalTreeID, which stays 0 for an
	     // empty response.
	     long numTrees = result.getPropertyCount();
	     long finalTreeID = 0;

	     try
	     {
	    	 // Taken before the transaction starts, for the same reason as in batchCreate: rows
	    	 // replaced by the import can then be written back.
	    	 sync = this.getSyncTrees();
	    	 database.beginTransaction();
		     	
		     for (int i = 0; i < numTrees; ++i) 
		     {	
		    	 temp = ts.loadSoapObject((SoapObject)result.getProperty(i));
		    	 // Assigned before the insert, so if the insert for a record throws, the returned
		    	 // ID is that record's ID, even though the rollback discards every row of the
		    	 // batch. With records 101, 102 and 103 all succeeding, the method returns 103.
		    	 finalTreeID = temp.getTreeID();
		    	 createTree(
		    		   temp.getTreeID(),
		    		   temp.getCustomerID(),
		    		   temp.getDistrict(),
		    		   temp.getAddress(),
		    		   temp.getFictitious(),
		    		   temp.getStreet(),
		    		   temp.getSide(),
		    		   temp.getNumber(),
		    		   temp.getOnAddress(),
		    		   temp.getOnStreet(),
		    		   temp.getSpeciesID(),
		    		   temp.getDbhID(),
		    		   temp.getHeightID(),
		    		   temp.getLatitude(),
		    		   temp.getLongitude(),
		    		   temp.getNotes(),
		    		   temp.getRecommended(),
		    		   temp.getIsHazard(),
		    		   source,
		    		   temp.getMessage(),
		    		   temp.getMessage2(),
		    		   temp.getDbhActual(),
		    		   temp.getHeightActual(),
		    		   temp.getParkway(),
		    		   temp.getSidewalkDamage(),
		    		   temp.getUtility(),
		    		   temp.getRecommendedID(),
		    		   temp.getOptional1(),
		    		   temp.getOptional2(),
		    		   temp.getOptional3(),
		    		   temp.getOptional4(),
		    		   temp.getOptional5(),
		    		   temp.getOptional6(),
		    		   temp.getOptional7(),
		    		   temp.getOptional8(),
		    		   temp.getOptional9(),
		    		   temp.getOptional10(),
		    		   temp.getOptional11(),
		    		   temp.getOptional12(),
		    		   temp.getOptional13(),
		    		   temp.getOptional14(),
		    		   temp.getOptional15(),
		    		   temp.getParkwayType(),
		    		   temp.getAssetNumberExternal(),
		    		   temp.getCondition(),
		    		   temp.getPriority(),
		    		   conflict_mode);
		    	 
		    	 // Only the in-memory parsed object is changed; the row was already written by
		    	 // createTree with the same source.
		    	 temp.setSource(source);

		    	 // Compares against the whole Message being exactly the ksoap2 empty marker. A
		    	 // record with a real message overwrites downloadRecordCount, so the last such
		    	 // record in the response decides the value.
		    	 if(!"anyType{}".equals(temp.getMessage())) {
			    	 setDownloadRecordCount(temp.getMessage());
		    	 }
		     }
		     
		     database.setTransactionSuccessful();
		     
		     // Rows are restored through save, as in batchCreate, and each restored tree also
		     // triggers a Firebase update. The log line follows the restore here.
		     if(restore_unsynced) {
		    	 if(sync.size() > 0) {
		    		 for(Tree alreadySync : sync) {
		    			 this.save(alreadySync);
		    		 }
		    		 Log.i("TreeDAL", "Restoring unsync'd trees that may have been overwritten");
		    	 }
		     }
		} 
	    catch (Exception e)
	    {
	     // Unlike batchCreate, the return value is not reset on failure, so callers cannot tell a
	     // failed import from a successful one by the ID alone.
	     e.printStackTrace();
	    } 
	    finally
	    {
	     database.endTransaction();
	    }
	    
       // The TreeID of the last record reached, whether or not it was committed, or 0 if the
       // response held no records.
       return finalTreeID;
	}
	
	public List<Tree> getWsTrees() {
		return wsTrees;
	}

	public void setWsTrees(List<Tree> wsTrees) {
		this.wsTrees = wsTrees;
	}
	
	public String getDownloadRecordCount() {
		return downloadRecordCount;
	}

	public void setDownloadRecordCount(String downloadRecordCount) {
		this.downloadRecordCount = downloadRecordCount;
	}

	/**
	 * Returns a Tree whose TreeID is 0 when no row matches, so callers test for 0 instead of null.
	 * The ID is an int joined into the WHERE text, so no quoting is involved.
	 */
	public Tree getTreeByID(int p_TreeID)
	{
		Tree l_Tree = new Tree();
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("Tree",
		             allColumns, 
		             "TreeID = " + p_TreeID, 
		             null, null, null, null);
		
		//set a bad id if we didn't get a record back
		l_Tree.setTreeID(0);
		
		// Only the first matching row is used. The cursor is closed only on this path.
		if(cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			l_Tree = cursorToTree(cursor);
			cursor.close();
		}
			
		return l_Tree;
		
	}
	
	/**
	 * Upserts the whole row with CONFLICT_REPLACE, so every column is rewritten from p_Tree and a
	 * field left null on the Tree becomes NULL in the table. Coordinates come from the Tree
	 * itself; the three-argument overload takes them as arguments instead.
	 */
	public void save(Tree p_Tree)
	{
		Log.i("WCA","TreeDAL.save(p_Tree)" + p_Tree.getTreeID());
		ContentValues values = new ContentValues();
		values.put("TreeID", p_Tree.getTreeID());
	    values.put("CustomerID",p_Tree.getCustomerID());
	    values.put("District", p_Tree.getDistrict());
	    values.put("Address", p_Tree.getAddress());
	    values.put("Fictitious", p_Tree.getFictitious());
	    values.put("Street", p_Tree.getStreet());
	    values.put("Side", p_Tree.getSide());
	    values.put("Number", p_Tree.getNumber());
	    values.put("OnAddress", p_Tree.getOnAddress());
	    values.put("OnStreet", p_Tree.getOnStreet());
	    values.put("SpeciesID", p_Tree.getSpeciesID());
	    values.put("DbhID",p_Tree.getDbhID());
	    values.put("HeightID", p_Tree.getHeightID());
	    values.put("Latitude", p_Tree.getLatitude());
	    values.put("Longitude", p_Tree.getLongitude());
	    values.put("Notes", p_Tree.getNotes());
	    values.put("Recommended", p_Tree.getRecommended());
	    values.put("IsHazard", p_Tree.getIsHazard());
	    // Source and Message are forced regardless of the Tree's own values. Message 'Sync' is the
	    // marker that getSyncTrees selects on and removeSync clears.
	    values.put("Source", "Device");
	    values.put("Message", "Sync");
	    values.put("Message2", p_Tree.getMessage2());
	    values.put("DbhActual", p_Tree.getDbhActual());
	    values.put("HeightActual", p_Tree.getHeightActual());
	    values.put("Parkway", p_Tree.getParkway());
	    values.put("SidewalkDamage",p_Tree.getSidewalkDamage());
	    values.put("Utility", p_Tree.getUtility());
	    values.put("RecommendedID",p_Tree.getRecommendedID());
	    values.put("Optional1", p_Tree.getOptional1());
	    values.put("Optional2", p_Tree.getOptional2());
	    values.put("Optional3", p_Tree.getOptional3());
	    values.put("Optional4", p_Tree.getOptional4());
	    values.put("Optional5", p_Tree.getOptional5());
	    values.put("Optional6", p_Tree.getOptional6());
	    values.put("Optional7", p_Tree.getOptional7());
	    values.put("Optional8", p_Tree.getOptional8());
	    values.put("Optional9", p_Tree.getOptional9());
	    values.put("Optional10", p_Tree.getOptional10());
	    values.put("Optional11", p_Tree.getOptional11());
	    values.put("Optional12", p_Tree.getOptional12());
	    values.put("Optional13", p_Tree.getOptional13());
	    values.put("Optional14", p_Tree.getOptional14());
	    values.put("Optional15", p_Tree.getOptional15());
	    values.put("ParkwayType", p_Tree.getParkwayType());
	    values.put("AssetNumberExternal", p_Tree.getAssetNumberExternal());
	    values.put("Condition", p_Tree.getCondition());
	    values.put("Priority", p_Tree.getPriority());
		
		database = dbHelper.getWcaWritableDatabase();
		// Runs outside any transaction of its own. When called from a batch restore, it runs
		// inside the batch's still-open transaction.
		database.insertWithOnConflict("Tree", null, values, SQLiteDatabase.CONFLICT_REPLACE); 	
		// Reads the row straight back only to log its Address. This costs one extra query per
		// save.
		Log.i("WCA","tree updated, here is the value of address: " + this.getTreeByID(p_Tree.getTreeID()).getAddress());
		//update firebase tree record
		saveFirebase(p_Tree, p_Tree.getLatitude(), p_Tree.getLongitude());
		
	}
	
	/**
	 * Same upsert as save(Tree), except Latitude and Longitude come from p_Lat and p_Long. The
	 * same two values are sent to Firebase, so a moved tree can be saved without first changing
	 * the Tree object.
	 */
	public void save(Tree p_Tree, Double p_Lat, Double p_Long)
	{
		Log.i("WCA","TreeDAL.save(p_Tree)" + p_Tree.getTreeID());
		ContentValues values = new ContentValues();
		values.put("TreeID", p_Tree.getTreeID());
	    values.put("CustomerID",p_Tree.getCustomerID());
	    values.put("District", p_Tree.getDistrict());
	    values.put("Address", p_Tree.getAddress());
	    values.put("Fictitious", p_Tree.getFictitious());
	    values.put("Street", p_Tree.getStreet());
	    values.put("Side", p_Tree.getSide());
	    values.put("Number", p_Tree.getNumber());
	    values.put("OnAddress", p_Tree.getOnAddress());
	    values.put("OnStreet", p_Tree.getOnStreet());
	    values.put("SpeciesID", p_Tree.getSpeciesID());
	    values.put("DbhID",p_Tree.getDbhID());
	    values.put("HeightID", p_Tree.getHeightID());
	    // The arguments override the Tree's coordinates in the row; the Tree object itself is not
	    // updated.
	    values.put("Latitude", p_Lat);
	    values.put("Longitude", p_Long);
	    values.put("Notes", p_Tree.getNotes());
	    values.put("Recommended", p_Tree.getRecommended());
	    values.put("IsHazard", p_Tree.getIsHazard());
	    values.put("Source", "Device");
	    values.put("Message", "Sync");
	    values.put("Message2", p_Tree.getMessage2());
	    values.put("DbhActual", p_Tree.getDbhActual());
	    values.put("HeightActual", p_Tree.getHeightActual());
	    values.put("Parkway", p_Tree.getParkway());
	    values.put("SidewalkDamage",p_Tree.getSidewalkDamage());
	    values.put("Utility", p_Tree.getUtility());
	    values.put("RecommendedID",p_Tree.getRecommendedID());
	    values.put("Optional1", p_Tree.getOptional1());
	    values.put("Optional2", p_Tree.getOptional2());
	    values.put("Optional3", p_Tree.getOptional3());
	    values.put("Optional4", p_Tree.getOptional4());
	    values.put("Optional5", p_Tree.getOptional5());
	    values.put("Optional6", p_Tree.getOptional6());
	    values.put("Optional7", p_Tree.getOptional7());
	    values.put("Optional8", p_Tree.getOptional8());
	    values.put("Optional9", p_Tree.getOptional9());
	    values.put("Optional10", p_Tree.getOptional10());
	    values.put("Optional11", p_Tree.getOptional11());
	    values.put("Optional12", p_Tree.getOptional12());
	    values.put("Optional13", p_Tree.getOptional13());
	    values.put("Optional14", p_Tree.getOptional14());
	    values.put("Optional15", p_Tree.getOptional15());
	    values.put("ParkwayType", p_Tree.getParkwayType());
	    values.put("AssetNumberExternal", p_Tree.getAssetNumberExternal());
	    values.put("Condition", p_Tree.getCondition());
	    values.put("Priority", p_Tree.getPriority());
		
		database = dbHelper.getWcaWritableDatabase();
		// As in the other overload, any existing row that conflicts on a unique column, such as
		// the key, is replaced rather than updated in place.
		database.insertWithOnConflict("Tree", null, values, SQLiteDatabase.CONFLICT_REPLACE); 	
		Log.i("WCA","tree updated, here is the value of address: " + this.getTreeByID(p_Tree.getTreeID()).getAddress());
		//update firebase tree record
		saveFirebase(p_Tree, p_Lat, p_Long);
		
	}
	
	/**
	 * Builds a map of the tree through the Firebase model class and merges it under Users/<user
	 * uid>/TreeRecords/<yyyyMM>/<TreeID>. For example, tree 42 goes under the current month key,
	 * then 42. Source and Message come from p_Tree as passed, not the Device and Sync values
	 * written to SQLite. updateChildren merges the keys, so fields already stored there and not in
	 * the map are kept.
	 */
	private void saveFirebase(Tree p_Tree, Double p_Lat, Double p_Long) {
		// The month key groups records by the month of the save. Saving the same tree in a later
		// month creates a second record under the new month key instead of updating the first.
		SimpleDateFormat simpleDate =  new SimpleDateFormat("yyyyMM", Locale.US);
		// Formatted with the device's current time and sent as the last value of the Firebase
		// model.
		SimpleDateFormat timeStampFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:SS", Locale.US);
		DatabaseReference myFirebaseRef = FirebaseUtil.getBaseRef();
		// Any null in the Tree's text fields is passed through unchanged to the Firebase model.
		Map<String, Object> l_Tree = new com.solrodex.wcamobile.bll.firebase.Tree(p_Tree.getTreeID(),
				p_Tree.getCustomerID(),
				p_Tree.getDistrict(),
				p_Tree.getAddress(),
				p_Tree.getFictitious(),
				p_Tree.getStreet(),
				p_Tree.getSide(),
				p_Tree.getNumber(),
				p_Tree.getOnAddress(),
				p_Tree.getOnStreet(),
				p_Tree.getSpeciesID(),
				p_Tree.getDbhID(),
				p_Tree.getHeightID(),
				p_Lat,
				p_Long,
				p_Tree.getNotes(),
				p_Tree.getRecommended(),
				p_Tree.getIsHazard(),
				p_Tree.getSource(),
				p_Tree.getMessage(),
				p_Tree.getMessage2(),
				p_Tree.getDbhActual(),
				p_Tree.getHeightActual(),
				p_Tree.getParkway(),
				p_Tree.getSidewalkDamage(),
				p_Tree.getUtility(),
				p_Tree.getRecommendedID(),
				p_Tree.getOptional1(),
				p_Tree.getOptional2(),
				p_Tree.getOptional3(),
				p_Tree.getOptional4(),
				p_Tree.getOptional5(),
				p_Tree.getOptional6(),
				p_Tree.getOptional7(),
				p_Tree.getOptional8(),
				p_Tree.getOptional9(),
				p_Tree.getOptional10(),
				p_Tree.getOptional11(),
				p_Tree.getOptional12(),
				p_Tree.getOptional13(),
				p_Tree.getOptional14(),
				p_Tree.getOptional15(),
				p_Tree.getParkwayType(),
				p_Tree.getAssetNumberExternal(),
				p_Tree.getCondition(),
				p_Tree.getPriority(),
				timeStampFormat.format(new Date())
				).toMap();
		//pushing tree record to firebase, grouped by month
		myFirebaseRef.child("Users").child(WcaMobile.getFirebaseUserUid()).child("TreeRecords").child(simpleDate.format(new Date())).child(Integer.toString(p_Tree.getTreeID())).updateChildren(l_Tree);
	}
			
	/**
	 * Returns every row still marked Message='Sync', meaning saved on the device and not yet
	 * cleared by removeSync. Side is converted to its full location name, so rows written back by
	 * save carry the name rather than an abbreviation.
	 */
	public List<Tree> getSyncTrees()
	{
		
		database = dbHelper.getWcaReadableDatabase();
		List<Tree> trees = new ArrayList<Tree>();
			    
		Cursor cursor = database.query("Tree",
		              allColumns, 
		              "Message='Sync'", 
		              null, null, null, null);
		    
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	      Tree tree = cursorToTree(cursor);
	      // convertSideType loads all side locations again for each row, so the cost grows with
	      // rows times locations.
	      tree.setSide(this.convertSideType(tree));
	      trees.add(tree);
	      cursor.moveToNext();
	    }
	    // make sure to close the cursor
	    cursor.close();
	    return trees;			
	}
	
	/**
	 * Returns the full name of the side location whose abbreviation or name matches the tree's
	 * Side, ignoring case. If several match, the last one in the list wins; if none match, or Side
	 * is null, the original value is returned. For example, a location with abbreviation "N" and
	 * name "North" turns both "n" and "NORTH" into "North".
	 */
	private String convertSideType(Tree p_Tree) {
		SideLocationDAL l_SLDAL = new SideLocationDAL();
		List<SideLocation> l_SideLocations = l_SLDAL.getAllSideLocations();
		String l_Location = p_Tree.getSide();
		
		for(SideLocation l_SideLocation:l_SideLocations) {
			if( 
					(l_SideLocation.getSideLocationAbbreviation().equalsIgnoreCase(p_Tree.getSide()))  
					||
					 (l_SideLocation.getSideLocationName().equalsIgnoreCase(p_Tree.getSide()))
					) {
				
				l_Location = l_SideLocation.getSideLocationName();
			}
		}
		return l_Location;
	}
	
	/**
	 * Clears the Sync mark by setting Message to an empty string, so the row drops out of
	 * getSyncTrees. No other column changes, and an ID with no row updates nothing.
	 */
	public void removeSync(int p_TreeID) {
		database = dbHelper.getWcaWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("Message", "");
		
		database.update("Tree", 
				values, 
				"TreeID = " + p_TreeID, 
				null);
	}
	
	/**
	 * Returns at most 250 trees inside the box, nearest first. The caller must close the cursor.
	 */
	public Cursor getTreesByLatLngBounds(Double maxLat, Double maxLng, Double minLat, 
         Double minLng, int numberToReturn, Double currentLatitude, Double currentLongitude) {
    		
			
			Cursor cursor;
			
			//query the trees in the bounds, nearest to the current location first
	        
	        database = dbHelper.getWcaReadableDatabase();
	        
	        // BETWEEN includes both ends and needs min at or below max; with min above max it
	        // matches nothing. The bounds are Doubles joined into the SQL text.
	        String latWhere = "Latitude BETWEEN ("+minLat+") AND ("+maxLat+")";
	        String lonWhere = "Longitude BETWEEN ("+minLng+") AND ("+maxLng+")";
	        String where = latWhere + " AND " + lonWhere;
	        
	        // Ranks by squared distance in plain degrees, with no Earth-curvature correction. For
	        // example, with the current point at (10, 20), a tree at (10.003, 20.004) scores
	        // 0.000009 + 0.000016 = 0.000025. Longitude and latitude degrees count equally.
	        String sqlFunction = "((" + currentLatitude + " - Latitude)*(" + currentLatitude + "-Latitude)) + ";
	        sqlFunction += "((" + currentLongitude + " - Longitude)*(" + currentLongitude + "-Longitude))";
	        // The direction and the row cap ride along in the orderBy argument, so the 250 limit
	        // applies whatever numberToReturn is.
	        sqlFunction += " ASC LIMIT 250";
	        
	        Log.i("WCA","TreeDAL getTrees Where Clause= '"+ sqlFunction +"'");
	        
	        // Filters on the bounds first, then sorts the matching rows by distance before the
	        // limit cuts the list to 250.
	        cursor = database.query("Tree", allColumns, where, null, null, null, sqlFunction);
	        
	        return cursor;
	        
	}
	
	/**
	 * Same nearest-first bounded query as getTreesByLatLngBounds, but leaves out the trees listed
	 * in p_ExcludeString.
	 */
	public Cursor getTreesByLatLngBoundsExcludingTreeIDs(Double maxLat, Double maxLng, Double minLat, 
 			   Double minLng, int numberToReturn, String p_ExcludeString, Double currentLatitude, Double currentLongitude)
	{
		
		Cursor cursor;
		
		//query the trees in the bounds, nearest to the current location first
        
        database = dbHelper.getWcaReadableDatabase();
        
        String latWhere = "Latitude BETWEEN ("+minLat+") AND ("+maxLat+")";
        String lonWhere = "Longitude BETWEEN ("+minLng+") AND ("+maxLng+")";
        // p_ExcludeString is pasted verbatim inside NOT IN (...), so it must be a ready
        // comma-separated list of IDs such as "3,17,42".
        String where = latWhere + " AND " + lonWhere;

        where = where + " AND TreeID not in (" + p_ExcludeString + ")";
        
        // Same ranking and 250-row cap as in the non-excluding query.
        String sqlFunction = "((" + currentLatitude + " - Latitude)*(" + currentLatitude + "-Latitude)) + ";
        sqlFunction += "((" + currentLongitude + " - Longitude)*(" + currentLongitude + "-Longitude))";
        sqlFunction += " ASC LIMIT 250";
        
        Log.i("WCA","TreeDAL getTrees Where Clause= '"+ sqlFunction +"'");
        
        cursor = database.query("Tree", allColumns, where, null, null, null, sqlFunction);
        
        return cursor;
        
	}
	
	/**
	 * All trees for a job header
	 */
		public Cursor getTreesByJobHeaderID(int p_JobHeaderID) {
		
		Cursor cursor;
        
        database = dbHelper.getWcaReadableDatabase();
        
        // CAST to number turns Address text into its leading numeric value, so "9" sorts before
        // "10" instead of after it as text would. Text with no leading number becomes 0 and sorts
        // first. A tree linked to the header by more than one JobDetail row appears once per link.
        String query = "SELECT Tree.*, cast(Address as number) as SortAddress FROM Tree";
        query += " INNER JOIN JobDetail ON Tree.TreeID = JobDetail.TreeID";
        query += " WHERE JobHeaderID = " + p_JobHeaderID;
        // Orders by street, then numeric address, with Side and Number breaking ties among trees
        // at the same address.
        query += " ORDER BY Street, SortAddress, Side, Number";
        
        cursor = database.rawQuery(query, null);
        
        return cursor;
        
	}
	
	/**
	 * All trees for a job header, in the given sort order
	 */
		public Cursor getTreesByJobHeaderIDSort(int p_JobHeaderID, int p_sort) {
		
		Cursor cursor;
        
        database = dbHelper.getWcaReadableDatabase();
        
        // Both addresses are cast so that either can be the numeric sort key, depending on the
        // order chosen by p_sort.
        String query = "SELECT Tree.*, cast(Address as number) as SortAddress, cast(OnAddress as number) as SortOnAddress FROM Tree";
        query += " INNER JOIN JobDetail ON Tree.TreeID = JobDetail.TreeID";
        query += " WHERE JobHeaderID = " + p_JobHeaderID;
        // p_sort selects one of four orders. Any other value adds no ORDER BY, leaving the row
        // order up to SQLite.
        if(p_sort == WcaMobile.SORT_MAILING) {
        	query += " ORDER BY Street, SortAddress, Side, Number";
        } else if(p_sort == WcaMobile.SORT_ON_ADD) {
        	query += " ORDER BY OnStreet, SortOnAddress, Side, Number";
        } else if(p_sort == WcaMobile.SORT_DIST_MAIL) {
        	query += " ORDER BY District, Street, SortAddress, Side, Number";
        } else if(p_sort == WcaMobile.SORT_DIST_ON_ADD) {
        	query += " ORDER BY District, OnStreet, SortOnAddress, Side, Number";
        }
        
        cursor = database.rawQuery(query, null);
        
        return cursor;
        
	}
	
	/**
	 * Query trees that are attached to a specific job header id and return as a cursor
	 * optimized for cursor to map adapter
	 * @param p_JobHeaderID
	 */
	public Cursor getTreesByJobHeaderIDForMap(int p_JobHeaderID) {
		
		Cursor cursor;
        
        database = dbHelper.getWcaReadableDatabase();
        
        String query = "SELECT Tree.* FROM Tree";
        query += " INNER JOIN JobDetail ON Tree.TreeID = JobDetail.TreeID";
        // Leaves out trees whose Latitude is 0, which cannot be placed on the map, and keeps every
        // other latitude, including negative ones.
        query += " WHERE Latitude <> 0";
        query += " AND JobHeaderID = " + p_JobHeaderID;
        
        cursor = database.rawQuery(query, null);
        
        return cursor;
        
	}
	
	public Cursor getTreesByLatLngBoundsJobHeaderID(Double maxLat, Double maxLng, Double minLat, 
			   Double minLng, int numberToReturn, int p_JobHeaderID)
	{

		Cursor cursor;
		
		database = dbHelper.getWcaReadableDatabase();
		
		// Combines the map bounds with the job filter. There is no ordering and no row cap.
		String query = "SELECT T.* FROM Tree T";
		query += " INNER JOIN JobDetail JD";
		query += " ON T.TreeID = JD.TreeID";
		// Inclusive bounds, joined into the text; min must not exceed max on either axis.
		query += " WHERE T.Latitude BETWEEN ("+minLat+") AND ("+maxLat+")";
		query += " AND T.Longitude BETWEEN ("+minLng+") AND ("+maxLng+")";
		query += " AND JD.JobHeaderID = " + p_JobHeaderID;
		
		cursor = database.rawQuery(query,null);
		
		return cursor;
		
	}
	
	/**
	 * Query trees that are attached to a specific city list id and return as a cursor
	 * optimized for cursor to map adapter
	 * @param p_CityListID
	 */
	public Cursor getTreesByCityListHeaderIDForMap(int p_CityListID) {
		
		Cursor cursor;
		
		database = dbHelper.getWcaReadableDatabase();
		
		String query = "SELECT Tree.* FROM Tree";
		query += " INNER JOIN CityListDetail ON Tree.TreeID = CityListDetail.TreeID";
		// Keeps only rows with a positive Latitude, so rows at zero and any negative latitude are
		// left out of the map cursor.
		query += " WHERE Latitude > 0";
		query += " AND CityListHeaderID = " + p_CityListID;
		
		cursor = database.rawQuery(query,null);
		
		return cursor;
		
	}
	
	/**
	 * All trees for a city list header
	 */
	public Cursor getTreesByCityListHeaderID(int p_CityListHeaderID) {
		Cursor cursor;
		
		database = dbHelper.getWcaReadableDatabase();
		
		// Same numeric address sort as the job header query, applied through CityListDetail
		// instead of JobDetail.
		String query = "SELECT Tree.*, cast(Address as number) as SortAddress FROM Tree";
		query += " INNER JOIN CityListDetail ON Tree.TreeID = CityListDetail.TreeID";
		query += " WHERE CityListHeaderID = " + p_CityListHeaderID;
		query += " ORDER BY Street, SortAddress, Side, Number";
		
		cursor = database.rawQuery(query, null);
		
		return cursor;
	}
	/**
	 *All trees joined in all city connections.
	 */
		
		public List<Tree> getTreesJoinedByCityLists(){
			List<Tree> trees = new ArrayList<Tree>();
			
		    database = dbHelper.getWcaReadableDatabase();
		  
		    // Covers every tree that has at least one CityListDetail row. A tree in several city
		    // lists appears once per list.
		    String query = "SELECT Tree.*, cast(Address as number) as SortAddress FROM Tree";
			query += " INNER JOIN CityListDetail ON Tree.TreeID = CityListDetail.TreeID";
			query += " ORDER BY Street, SortAddress, Side, Number";
		    Cursor cursor = database.rawQuery(query,null);
			    
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		      Tree tree = cursorToTree(cursor);
		      
		      trees.add(tree);
		      cursor.moveToNext();
		    }
		    // make sure to close the cursor
		    cursor.close();
		    return trees;
			
		}
	
	/**
	 * Same bounded map query as the job header version, joined through CityListDetail instead.
	 */
	public Cursor getTreesByLatLngBoundsCityListHeaderID(Double maxLat, Double maxLng, Double minLat, 
			   Double minLng, int numberToReturn, int p_CityListHeaderID)
	{

		Cursor cursor;
		
		database = dbHelper.getWcaReadableDatabase();
		
		String query = "SELECT T.* FROM Tree T";
		query += " INNER JOIN CityListDetail CD";
		query += " ON T.TreeID = CD.TreeID";
		query += " WHERE T.Latitude BETWEEN ("+minLat+") AND ("+maxLat+")";
		query += " AND T.Longitude BETWEEN ("+minLng+") AND ("+maxLng+")";
		query += " AND CD.CityListHeaderID = " + p_CityListHeaderID;
		
		cursor = database.rawQuery(query,null);
		
		return cursor;
		
	}
		
	/**
	 * Counts every row by running the full query from getAllTreesCursor.
	 */
	public long getCount()
	{
		Cursor l_TreeCursor = this.getAllTreesCursor();
		return l_TreeCursor.getCount();
	}
	
	/**
	 * Consumes the given cursor from its first row, whatever its current position, and closes it,
	 * so the caller must not use the cursor afterwards.
	 */
	public List<Tree> getByTreeCursor(Cursor p_TreeCursor)
	{
		List<Tree> trees = new ArrayList<Tree>();
		Cursor cursor = p_TreeCursor;
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	      Tree tree = cursorToTree(cursor);
	      trees.add(tree);
	      cursor.moveToNext();
	    }
	    // make sure to close the cursor
	    cursor.close();
	    return trees;
		
	}
	
	/**
	 * Finds the trees of the same customer at the same Address and Street as p_Tree, including
	 * p_Tree's own row if it is stored.
	 */
	public List<Tree> getAllTreesAtAddressByTree(Tree p_Tree)
	{
		List<Tree> l_Trees = new ArrayList<Tree>();
		ContentValues l_CV = new ContentValues();
		l_CV.put("Address", p_Tree.getAddress());
		l_CV.put("Street", p_Tree.getStreet());
		
		// A non-null address is quoted and escaped by sqlEscapeString, so apostrophes in the text
		// are safe in the SQL. A null address is written as the bare word null.
		String l_Address = p_Tree.getAddress() == null ? "null" : DatabaseUtils.sqlEscapeString(p_Tree.getAddress());
		
		database = dbHelper.getWcaWritableDatabase();
		// All three conditions must hold. CustomerID is an int joined directly into the text.
		Cursor cursor = database.query("Tree",
		             allColumns, 
		             "Address = " + l_Address + " AND " 
		             + "Street = " + DatabaseUtils.sqlEscapeString(p_Tree.getStreet())
		             + " AND CustomerID = " + p_Tree.getCustomerID(),
		             null, null, null, null);
		
		cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	      Tree tree = cursorToTree(cursor);
	      l_Trees.add(tree);
	      cursor.moveToNext();
	    }
	    // make sure to close the cursor
	    cursor.close();
	    return l_Trees;
	}
	
	/**
	 * Deletes a single tree by its ID
	 */
	public void deleteByTreeID(int p_TreeID) 
    {
    	// Deletes only the row with this TreeID; an ID with no row deletes nothing. The Firebase
    	// copy is not touched.
    	database = dbHelper.getWcaWritableDatabase();
    	System.out.println("Tree deleted all records");
        database.delete("Tree","TreeID = " + p_TreeID,null);
    }
}
