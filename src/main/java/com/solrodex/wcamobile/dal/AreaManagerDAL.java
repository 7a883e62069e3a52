/*
 * Caches pairs of area-manager ID and employee number in the local AreaManager table. It follows
 * the AmCard pattern: batchCreate maps each SOAP child through AreaManager_Serialized and writes
 * it with createAreaManager inside one transaction. Reads return either a raw cursor or a list
 * sorted by AreaManager.AreaManagerComparator.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.AreaManager;
import com.solrodex.wcamobile.bll.serialized.AreaManager_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class AreaManagerDAL {

	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	private String[] allColumns = { "AreaManagerID", "EmpNum_AreaManager"
			};
	
	public AreaManagerDAL()
	{
		dbHelper = WcaMobile.getDatabase();
	}

	public void createAreaManager(int AreaManagerID,String EmpNum_AreaManager) {
		ContentValues values = new ContentValues();
		values.put("AreaManagerID", AreaManagerID);
		values.put("EmpNum_AreaManager", EmpNum_AreaManager);
		
		database = dbHelper.getWcaWritableDatabase();
		// With CONFLICT_REPLACE, a row that breaks a unique or primary-key constraint replaces the
		// existing row instead of failing, so loading the same IDs again does not fail on those
		// rows.
		database.insertWithOnConflict("AreaManager", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	/**
	 * Returns the number of child elements processed, or 0 after any exception, in which case
	 * endTransaction rolls back every row of the batch.
	 */
	public long batchCreate( SoapObject so)
	{
		database = dbHelper.getWcaWritableDatabase();
		AreaManager_Serialized soapPrimitive = new AreaManager_Serialized(); 
		int resultCount = so.getPropertyCount();
		
		try {
	            database.beginTransaction();
               
	            for (int i = 0; i<resultCount;i++) {
	            // Each child must be a SoapObject; a failed cast or load goes to the catch and
	            // gives 0.
	            AreaManager areaManager = soapPrimitive.loadSoapObject((SoapObject)so.getProperty(i));
				this.createAreaManager(areaManager.getAreaManagerID(),areaManager.getEmpNum_AreaManager());	
	            }
	            database.setTransactionSuccessful();
	        }
	        catch (Exception e) {
	            e.printStackTrace();
	            resultCount = 0;
	        }
	        finally {
	             database.endTransaction();
	      	}
		
		return resultCount;
		
	}

	public void deleteAll() {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("AreaManager deleted all records");
		database.delete("AreaManager", null, null);
	}
	
	public Cursor getAllAreaManagersCursor() {
		database = dbHelper.getWcaReadableDatabase();
		// The cursor is returned open and unsorted; the caller must close it.
		return database.query("AreaManager", allColumns, null, null, null, null, null);
	}

	public List<AreaManager> getAllAreaManagers() {
		List<AreaManager> areaManagers = new ArrayList<AreaManager>();

		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("AreaManager", allColumns, null, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			AreaManager AreaManager = cursorToAreaManager(cursor);
			areaManagers.add(AreaManager);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
        // A sort failure is printed and the list is still returned, in query order.
        try{	
		Collections.sort(areaManagers, new AreaManager.AreaManagerComparator());
        }catch(Exception e){e.printStackTrace();}
		return areaManagers;
	}


	private AreaManager cursorToAreaManager(Cursor cursor) {
		AreaManager areaManager = new AreaManager();
		areaManager.setAreaManagerID(cursor.getInt(cursor.getColumnIndex("AreaManagerID")));
		areaManager.setEmpNum_AreaManager(cursor.getString(cursor.getColumnIndex("EmpNum_AreaManager")));
		return areaManager;
	}


}
