/*
 * Keeps the local SQLite table WorkGroup in step with work-group records keyed by WorkGroupID.
 * Every write goes through createWorkGroup, which replaces any row with the same ID, so
 * batchCreate can reload a SOAP response over existing data inside one transaction. Reads go
 * through cursorToWorkGroup, which reads the columns named in allColumns, and a lookup by ID
 * reports a miss with WorkGroupID 0.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.WorkGroup;
import com.solrodex.wcamobile.bll.serialized.WorkGroup_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WorkGroupDAL {
	private WCAMobileDB dbHelper;
	private SQLiteDatabase database;
	
	private String[] allColumns = {
			"WorkGroupID",
			"WorkGroupDescription",
			"WorkGroupMainID",
			"WorkGroupCalculationType",
			"Message"
		};
	
	public WorkGroupDAL() {
		this.dbHelper = WcaMobile.getDatabase();
	}	
	
	public void createWorkGroup(int id, String description, int mainID, 
			String calculationType, String message) {

		ContentValues values = new ContentValues();
		values.put("WorkGroupID", id);
		values.put("WorkGroupDescription", description);
		values.put("WorkGroupMainID", mainID);
		values.put("WorkGroupCalculationType", calculationType);
		values.put("Message", message);
		database = dbHelper.getWcaWritableDatabase();

        // Because the caller always supplies WorkGroupID, a second write with the same ID
        // overwrites the first row rather than failing; writing ID 7 twice leaves one row holding
        // the later values.
        database.insertWithOnConflict("WorkGroup", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public long batchCreate(SoapObject response) {
		database = dbHelper.getWcaWritableDatabase();
		
		WorkGroup_Serialized workGroupSerialized = new WorkGroup_Serialized();
		long propertyCount = response.getPropertyCount();
		Log.i("ArborAccess", "WorkGroupDAL Begin processing: " +  propertyCount + " records.");
		try {
            // All writes in the loop commit together; if a cast or parse throws, the catch sets
            // the count to 0 and endTransaction rolls back every row written so far.
            database.beginTransaction();		
		
            for (int i = 0; i < propertyCount; i++){
                // Each property is expected to be a SoapObject; a different type throws
                // ClassCastException and takes the rollback path.
                SoapObject soapWorkGroup = (SoapObject) response.getProperty(i);
                WorkGroup workGroup = workGroupSerialized.loadSoapObject(soapWorkGroup);
                this.createWorkGroup(
                		workGroup.getWorkGroupID(),
                		workGroup.getWorkGroupDescription(),
                		workGroup.getWorkGroupMainID(),
                		workGroup.getWorkGroupCalculationType(),
                		workGroup.getMessage()
                	);
            }
            database.setTransactionSuccessful();
        } catch (Exception exc) {
        	exc.printStackTrace();
        	propertyCount = 0;
        } finally {
        	database.endTransaction();
        }
		
		return propertyCount;
	}	
	
	public void deleteAll() {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("WorkGroup deleted all records");
		database.delete("WorkGroup",  null, null);
	}
	
	/**
	 * The caller receives an open cursor and is responsible for closing it.
	 */
	public Cursor getAllWorkGroupsCursor() {
		database = dbHelper.getWcaReadableDatabase();		
		Cursor cur = database.query("WorkGroup", allColumns, null, null, null, null, null);		
		return cur;
	}	
	
	public List<WorkGroup> getAllWorkGroups() {

        List<WorkGroup> workGroups = new ArrayList<WorkGroup>();

        database = dbHelper.getWcaWritableDatabase();
        Cursor cursor = database.query("WorkGroup", allColumns, null, null, null, null, null);
        
    	// An empty table skips the loop, since moveToFirst leaves the cursor after the last row,
    	// and an empty list is returned.
    	cursor.moveToFirst();
    	while (!cursor.isAfterLast()) { 
    		WorkGroup workGroup = this.cursorToWorkGroup(cursor);            
    		workGroups.add(workGroup);
           	cursor.moveToNext();
    	}
    	cursor.close();
    
    	return workGroups;		
	}
	
	/**
	 * A NULL in WorkGroupID or WorkGroupMainID reads as 0, while NULL text columns stay null.
	 */
	private WorkGroup cursorToWorkGroup(Cursor cursor) { 
		WorkGroup workGroup = new WorkGroup();

		workGroup.setWorkGroupID(cursor.getInt(cursor.getColumnIndex("WorkGroupID")));
		workGroup.setWorkGroupDescription(cursor.getString(cursor.getColumnIndex("WorkGroupDescription")));
		workGroup.setWorkGroupMainID(cursor.getInt(cursor.getColumnIndex("WorkGroupMainID")));
		workGroup.setWorkGroupCalculationType(cursor.getString(cursor.getColumnIndex("WorkGroupCalculationType")));
		workGroup.setMessage(cursor.getString(cursor.getColumnIndex("Message")));

		return workGroup; 
	} 

	public WorkGroup getWorkGroupByID(int workGroupID) {
		
		database = dbHelper.getWcaReadableDatabase();    	
		WorkGroup workGroup = new WorkGroup();
		// WorkGroupID 0 marks a miss: it survives only when the query returns no rows, so callers
		// test the ID instead of checking for null.
		workGroup.setWorkGroupID(0);

    	// workGroupID is an int, so concatenation yields plain numeric SQL such as WorkGroupID =
    	// 12.
    	Cursor cursor = database.query("WorkGroup", 
    			allColumns, "WorkGroupID = " + workGroupID, null, null, null, null);
    	
    	if (cursor != null) {
    		if (cursor.getCount() > 0) {
    			cursor.moveToFirst();  
    			workGroup = cursorToWorkGroup(cursor);
        		cursor.close();    			
    		}
    	}
    	return workGroup;
	}	
}
