/*
 * Mirrors the RecycleMaterial lookup table of ID and name in SQLite. batchCreate converts each
 * child SoapObject through RecycleMaterial_Serialized and writes it with createRecycleMaterial
 * inside one transaction. getAllRecycleMaterials, getByID and the cursor method read rows back
 * through cursorToRecycleMaterial.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.RecycleMaterial;
import com.solrodex.wcamobile.bll.serialized.RecycleMaterial_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class RecycleMaterialDAL {
	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	/**
	 * The two columns every query here returns and cursorToRecycleMaterial reads by name.
	 */
	private String[] allColumns = {"RecycleMaterialID", "RecycleMaterialName"};
	
	public RecycleMaterialDAL() {
		dbHelper = WcaMobile.getDatabase();
	}

	public void createRecycleMaterial(int RecycleMaterialID, String RecycleMaterialName) {
		ContentValues values = new ContentValues();
      //Populate the values or the create statement
		values.put("RecycleMaterialID", RecycleMaterialID);
		// Removes the literal anyType{} text, so an empty SOAP name is stored as an empty string;
		// a null name throws here.
		values.put("RecycleMaterialName", RecycleMaterialName.replace("anyType{}", ""));
		database = dbHelper.getWcaWritableDatabase();
		// 5 is SQLiteDatabase.CONFLICT_REPLACE, so a material that arrives again with the same key
		// replaces the old row instead of failing.
		database.insertWithOnConflict("RecycleMaterial", null,values, 5);
	}
  
	/**
	 * Returns the number of records when all are written, or 0 if any throws.
	 */
	public long batchCreate(SoapObject table) {
		long ct;
		database = dbHelper.getWcaWritableDatabase();
		RecycleMaterial_Serialized s = new RecycleMaterial_Serialized();
		SoapObject recordSession;
		RecycleMaterial RecycleMaterial;
		ct = table.getPropertyCount();
		Log.i("RecycleMaterialDAL", "Begin processing: " + ct + " records.");
		try {
			// Everything inside this transaction is rolled back unless setTransactionSuccessful is
			// reached.
			database.beginTransaction();
			for (int i=0; i<ct; i++)
			{
				recordSession = (SoapObject) table.getProperty(i);
				RecycleMaterial = s.loadSoapObject(recordSession);
				createRecycleMaterial( 
		  			RecycleMaterial.getRecycleMaterialID(),
		  			RecycleMaterial.getRecycleMaterialName());
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			ct = 0;
		}	
		finally
		{
			// Ends the transaction whether the loop finished or threw.
			database.endTransaction();
		}
		return ct;
  }
  
  public void deleteAll()
  {
	  database = dbHelper.getWcaWritableDatabase();
	  System.out.println("RecycleMaterial deleted all records");
	  // A null where clause clears every row.
	  database.delete("RecycleMaterial", null, null);
  }
  
  public Cursor getAllRecycleMaterialsCursor()
  {
	  	database = dbHelper.getWcaReadableDatabase();
	    // The returned cursor is left open for the caller to close.
	    return database.query("RecycleMaterial", allColumns, null, null, null, null, null);
  }

  public List<RecycleMaterial> getAllRecycleMaterials() {
    List<RecycleMaterial> lstRecycleMaterials = new ArrayList<RecycleMaterial>();

    database = dbHelper.getWcaWritableDatabase();
    
    Cursor cursor = database.query("RecycleMaterial", allColumns, null, null, null, null, null);

    // An empty table gives an empty list.
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
    	RecycleMaterial RecycleMaterial = cursorToRecycleMaterial(cursor);
    	lstRecycleMaterials.add(RecycleMaterial);
    	cursor.moveToNext();
    }

    // make sure to close the cursor
    cursor.close();
    return lstRecycleMaterials;
  }
  
  /**
   * There is no date column here, so no parsing and no ParseException handling is needed.
   */
  private RecycleMaterial cursorToRecycleMaterial(Cursor cursor) {
    RecycleMaterial RecycleMaterial = new RecycleMaterial();        
	RecycleMaterial.setRecycleMaterialID (cursor.getInt(cursor.getColumnIndex("RecycleMaterialID")));
	RecycleMaterial.setRecycleMaterialName(cursor.getString(cursor.getColumnIndex("RecycleMaterialName")));
    return RecycleMaterial;
  }
  
  //Return a specific RecycleMaterial
  public RecycleMaterial getByID(int ID)
  {
	    database = dbHelper.getWcaReadableDatabase();
	    
	    Cursor cursor = database.query("RecycleMaterial", allColumns, "RecycleMaterialID = " + ID, null, null, null, null);
	    
	    // A miss returns this blank object with ID 0 rather than null; callers check the ID.
	    RecycleMaterial RecycleMaterials =  new RecycleMaterial();  
	    RecycleMaterials.setRecycleMaterialID(0);
	    
	    if (cursor != null && cursor.getCount() > 0) {
	    	cursor.moveToFirst();
	    	// Only the first matching row is read.
	    	RecycleMaterials = cursorToRecycleMaterial(cursor);   
	    	// make sure to close the cursor
	    	cursor.close();
	    } 
	    
	    return RecycleMaterials;
  }
}
