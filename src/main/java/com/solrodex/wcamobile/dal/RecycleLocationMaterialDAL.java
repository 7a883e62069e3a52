/*
 * Keeps the RecycleLocationMaterial table in step with a SOAP feed; each row links a recycle
 * location ID to a recycle material ID and carries a per-ton cost, description, active flag and
 * OrderSeq. batchCreate turns each child SoapObject into an object through
 * RecycleLocationMaterial_Serialized and writes it with createRecycleLocationMaterial inside one
 * transaction, returning the count or 0. getAllRecycleLocationMaterials and the raw cursor method
 * read the whole table back, and cursorToRecycleLocationMaterial converts each row. Dates are
 * stored as MM-dd-yyyy text, the same form the parser expects.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.RecycleLocationMaterial;
import com.solrodex.wcamobile.bll.serialized.RecycleLocationMaterial_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class RecycleLocationMaterialDAL {
	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	/**
	 * Projection for both reads; every column that cursorToRecycleLocationMaterial looks up by
	 * name has to appear here.
	 */
	private String[] allColumns = {"RecycleLocationMaterialID", "RecycleLocationID", "RecycleMaterialID", "RecycleLocationMaterialCostTon", "RecycleLocationMaterialDesc", "DateCreated",
			   "DateModified", "IsActive", "OrderSeq"};
	
	public RecycleLocationMaterialDAL() {
		dbHelper = WcaMobile.getDatabase();
	}

  public void createRecycleLocationMaterial(int RecycleLocationMaterialID, int RecycleLocationID, int RecycleMaterialID, Double RecycleLocationMaterialCostTon, String RecycleLocationMaterialDesc, Date DateCreated,
			   Date DateModified, boolean  IsActive , int OrderSeq ) {
      ContentValues values = new ContentValues();
      // Month-day-year text without a time; the reader parses with this same pattern.
      SimpleDateFormat myFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
      //Populate the values or the create statement
      values.put("RecycleLocationMaterialID", RecycleLocationMaterialID);
      values.put("RecycleLocationID", RecycleLocationID);
      values.put("RecycleMaterialID", RecycleMaterialID); 
      values.put("RecycleLocationMaterialCostTon", RecycleLocationMaterialCostTon); 
      // Only the description has the anyType{} text removed; a null description throws
      // NullPointerException here, which fails the whole batch.
      values.put("RecycleLocationMaterialDesc", RecycleLocationMaterialDesc.replace("anyType{}", "")); 
      values.put("DateCreated", myFormat.format(DateCreated));
      values.put("DateModified", myFormat.format( DateModified));
      // Stored as 1 or 0 and read back with a greater-than-zero test.
      values.put("IsActive",  IsActive);
      values.put("OrderSeq", OrderSeq);

      database = dbHelper.getWcaWritableDatabase();
      // Plain insert, not the REPLACE used for locations: SQLiteDatabase.insert logs a constraint
      // failure and returns -1 instead of throwing, so a duplicate key keeps the existing row and
      // does not stop batchCreate.
      database.insert("RecycleLocationMaterial", null,values);
  }
  
  /**
   * Returns the record count when the loop finishes, or 0 if any record throws; rows that insert
   * rejects still count, so 10 records with one duplicate key return 10.
   */
  public long batchCreate(SoapObject table) {
	long ct;
	database = dbHelper.getWcaWritableDatabase();
	RecycleLocationMaterial_Serialized s = new RecycleLocationMaterial_Serialized();
	SoapObject recordSession;
	RecycleLocationMaterial RecycleLocationMaterial;
	ct = table.getPropertyCount();
	Log.i("ArborAccess", "Begin processing: " + ct + " records.");
	try {
		// All records go into one transaction, which commits only if setTransactionSuccessful is
		// reached.
		database.beginTransaction();
		for (int i=0; i<ct; i++)
		{
			recordSession = (SoapObject) table.getProperty(i);
			RecycleLocationMaterial = s.loadSoapObject(recordSession);
			 createRecycleLocationMaterial( 
					 RecycleLocationMaterial.getRecycleLocationMaterialID(), 
					 RecycleLocationMaterial.getRecycleLocationID(),
					 RecycleLocationMaterial.getRecycleMaterialID(), 
					 RecycleLocationMaterial.getRecycleLocationMaterialCostTon(), 
					 RecycleLocationMaterial.getRecycleLocationMaterialDesc(),
					 RecycleLocationMaterial.getDateCreated(), 
					 RecycleLocationMaterial.getDateModified(), 
					 RecycleLocationMaterial.getIsActive(),  
					 RecycleLocationMaterial.getOrderSeq());
		}
		database.setTransactionSuccessful();
	} catch (Exception e) {
		e.printStackTrace();
		// 0 signals failure; endTransaction below then rolls back without the success mark.
		ct = 0;
	}	
	finally
	{
		// Always ends the transaction, on success or failure.
		database.endTransaction();
	}
    return ct;
  }
  
  public void deleteAll()
  {
	  database = dbHelper.getWcaWritableDatabase();
	  System.out.println("RecycleLocationMaterial deleted all records");
	  database.delete("RecycleLocationMaterial", null, null);
  }
  
  public Cursor getAllRecycleLocationMaterialsCursor()
  {
	  	database = dbHelper.getWcaReadableDatabase();
	    // The caller must close this cursor.
	    return database.query("RecycleLocationMaterial", allColumns, null, null, null, null, null);
  }

  public List<RecycleLocationMaterial> getAllRecycleLocationMaterials() {
    List<RecycleLocationMaterial> lstRecycleLocationMaterials = new ArrayList<RecycleLocationMaterial>();

    database = dbHelper.getWcaWritableDatabase();
    
    Cursor cursor = database.query("RecycleLocationMaterial", allColumns, null, null, null, null, null);

    // An empty table yields an empty list, because isAfterLast is already true.
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
    	RecycleLocationMaterial RecycleLocationMaterial = cursorToRecycleLocationMaterial(cursor);
    	lstRecycleLocationMaterials.add(RecycleLocationMaterial);
    	cursor.moveToNext();
    }

    // make sure to close the cursor
    cursor.close();
    return lstRecycleLocationMaterials;
  }
  
  /**
   * Reads the cursor's current row into a new object without moving the cursor.
   */
  private RecycleLocationMaterial cursorToRecycleLocationMaterial(Cursor cursor) {
    RecycleLocationMaterial RecycleLocationMaterial = new RecycleLocationMaterial();
    SimpleDateFormat myFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
    
    try {
    	RecycleLocationMaterial.setRecycleLocationMaterialID (cursor.getInt(cursor.getColumnIndex("RecycleLocationMaterialID")));
    	RecycleLocationMaterial.setRecycleLocationID (cursor.getInt(cursor.getColumnIndex("RecycleLocationID")));  
    	RecycleLocationMaterial.setRecycleMaterialID (cursor.getInt(cursor.getColumnIndex("RecycleMaterialID")));
    	RecycleLocationMaterial.setRecycleLocationMaterialCostTon (cursor.getDouble(cursor.getColumnIndex("RecycleLocationMaterialCostTon")));
    	RecycleLocationMaterial.setRecycleLocationMaterialDesc (cursor.getString(cursor.getColumnIndex("RecycleLocationMaterialDesc")));
    	// A date that fails to parse skips the setters after it, so a bad DateCreated leaves
    	// DateModified, IsActive and OrderSeq at their defaults.
    	RecycleLocationMaterial.setDateCreated ( myFormat.parse(cursor.getString(cursor.getColumnIndex("DateCreated"))));
		RecycleLocationMaterial.setDateModified (myFormat.parse(cursor.getString(cursor.getColumnIndex("DateModified")))); 
		RecycleLocationMaterial.setIsActive (0 < (cursor.getInt(cursor.getColumnIndex("IsActive")))); 
		RecycleLocationMaterial.setOrderSeq (cursor.getInt(cursor.getColumnIndex("OrderSeq")));
    } catch(ParseException p)
    {
    	p.printStackTrace();
    }
    
    return RecycleLocationMaterial;
  }
}
