/*
 * Mirrors the RecycleLocation table in the local SQLite store: it fills the table from a SOAP
 * result and reads it back as RecycleLocation objects. batchCreate walks each child SoapObject of
 * a table, has RecycleLocation_Serialized turn it into an object, and passes that object's fields
 * to createRecycleLocation inside one transaction. Reads go through getAllRecycleLocations,
 * getByID or a raw cursor, and cursorToRecycleLocation turns each row back into an object. Each
 * method fetches the database again from the shared helper and stores it in the database field, so
 * no method depends on another having run first. Dates are written and parsed as MM-dd-yyyy text.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.RecycleLocation;
import com.solrodex.wcamobile.bll.serialized.RecycleLocation_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class RecycleLocationDAL {
    private SQLiteDatabase database;
    private WCAMobileDB dbHelper;
	/**
	 * Projection used by every query here; cursorToRecycleLocation looks each column up by name,
	 * so any column it reads must also be listed here.
	 */
	private String[] allColumns = {  "RecycleLocationID",
            "RecycleLocationName",
            "RecycleLocationAddress",
            "RecycleLocationCity", 
            "RecycleLocationZip", 
            "RecycleLocationPhone", 
            "IsActive", 
            "CreatedBy", 
            "DateCreated", 
            "ModifiedBy", 
            "DateModified", 
            "RecycleCostTonLog", 
            "RecycleCostTonPalm", 
            "RecycleCostTonBrush", 
            "RecycleCostTonChip", 
            "RecycleCostTonMixed", 
            "RecycleCostTonContaminated", 
            "RecycleCostTonTrash", 
            "RecycleCostTonStumpGrindDebris", 
            "RecycleCostTonDirt"
        };
	
	public RecycleLocationDAL() {
		// Only the shared helper is kept; the connection itself is requested again on each call.
		dbHelper = WcaMobile.getDatabase();
	}

  public void createRecycleLocation(int RecycleLocationID, 
			String RecycleLocationName, 
			String RecycleLocationAddress, 
			String RecycleLocationCity, 
			String RecycleLocationZip, 
			String RecycleLocationPhone, 
			boolean IsActive, 
			String CreatedBy, 
			Date DateCreated, 
			String ModifiedBy, 
			Date DateModified, 
			Double RecycleCostTonLog, 
			Double RecycleCostTonPalm, 
			Double RecycleCostTonBrush, 
			Double RecycleCostTonChip, 
			Double RecycleCostTonMixed, 
			Double RecycleCostTonContaminated, 
			Double RecycleCostTonTrash, 
			Double RecycleCostTonStumpGrindDebris, 
			Double RecycleCostTonDirt) {
      ContentValues values = new ContentValues();
	  // Dates are stored as month-day-year text, so the time of day is lost, and
	  // cursorToRecycleLocation must parse with this same pattern.
	  SimpleDateFormat myFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
      //Populate the values or the create statement
      values.put("RecycleLocationID", RecycleLocationID);
      values.put("RecycleLocationName", RecycleLocationName);
      // The literal text anyType{} is cut out of the address, city, zip and phone, so an empty
      // SOAP element is stored as an empty string; a null argument throws NullPointerException
      // here, which batchCreate catches.
      values.put("RecycleLocationAddress", RecycleLocationAddress.replace("anyType{}", ""));
      values.put("RecycleLocationCity", RecycleLocationCity.replace("anyType{}", "")); 
      values.put("RecycleLocationZip", RecycleLocationZip.replace("anyType{}", "")); 
      values.put("RecycleLocationPhone", RecycleLocationPhone.replace("anyType{}", "")); 
      // ContentValues stores the boolean as 1 or 0, which cursorToRecycleLocation reads back with
      // a greater-than-zero test.
      values.put("IsActive", IsActive);
      values.put("CreatedBy", CreatedBy);
      values.put("DateCreated", myFormat.format(DateCreated)); 
      values.put("ModifiedBy", ModifiedBy);
      values.put("DateModified", myFormat.format(DateModified));
	  // The costs are boxed Doubles, so a null cost is written as SQL NULL.
	  values.put("RecycleCostTonLog", RecycleCostTonLog);
	  values.put("RecycleCostTonPalm", RecycleCostTonPalm); 
	  values.put("RecycleCostTonBrush", RecycleCostTonBrush);
	  values.put("RecycleCostTonChip", RecycleCostTonChip);
	  values.put("RecycleCostTonMixed", RecycleCostTonMixed);
	  values.put("RecycleCostTonContaminated", RecycleCostTonContaminated);
	  values.put("RecycleCostTonTrash", RecycleCostTonTrash); 
	  values.put("RecycleCostTonStumpGrindDebris", RecycleCostTonStumpGrindDebris);
	  values.put("RecycleCostTonDirt", RecycleCostTonDirt);

      database = dbHelper.getWcaWritableDatabase();
      // 5 is SQLiteDatabase.CONFLICT_REPLACE: a row that clashes with an existing one on a unique
      // or primary key replaces it, so loading the same location twice leaves one row holding the
      // newer values.
      database.insertWithOnConflict("RecycleLocation", null,values, 5);
  }
  
  /**
   * Returns the table's property count when every record is written, or 0 when any record throws;
   * for example, 12 records that all insert return 12.
   */
  public long batchCreate(SoapObject table) {
	long ct;
	database = dbHelper.getWcaWritableDatabase();
	RecycleLocation_Serialized s = new RecycleLocation_Serialized();
	SoapObject recordSession;
	RecycleLocation RecycleLocation;
	// Each property is treated as one record SoapObject; a property of another type makes the cast
	// below throw ClassCastException, which ends up in the catch.
	ct = table.getPropertyCount();
	Log.i("RecycleLocation", "Begin processing: " + ct + " records.");
	
	try {
		// setTransactionSuccessful is reached only if every record gets through, and ending the
		// transaction without that mark rolls back the work done inside it.
		database.beginTransaction();
		for (int i=0; i<ct; i++)
		{
			recordSession = (SoapObject) table.getProperty(i);
			RecycleLocation = s.loadSoapObject(recordSession);
		  	createRecycleLocation( 
		  			RecycleLocation.getRecycleLocationID(),
		  			RecycleLocation.getRecycleLocationName(),
		  			RecycleLocation.getRecycleLocationAddress(),
		  			RecycleLocation.getRecycleLocationCity(),
		  			RecycleLocation.getRecycleLocationZip(),
					RecycleLocation.getRecycleLocationPhone(),
		  			RecycleLocation.getIsActive(),
		  			RecycleLocation.getCreatedBy(),
		  			RecycleLocation.getDateCreated(), 
		  			RecycleLocation.getModifiedBy(),
		  			RecycleLocation.getDateModified(),
		  			RecycleLocation.getRecycleCostTonLog(),
		  			RecycleLocation.getRecycleCostTonPalm(),
		  			RecycleLocation.getRecycleCostTonBrush(),
		  			RecycleLocation.getRecycleCostTonChip(), 
					RecycleLocation.getRecycleCostTonMixed(),
					RecycleLocation.getRecycleCostTonContaminated(), 
		  			RecycleLocation.getRecycleCostTonTrash(), 
		  			RecycleLocation.getRecycleCostTonStumpGrindDebris(), 
		  			RecycleLocation.getRecycleCostTonDirt());
		}
		database.setTransactionSuccessful();
	} catch (Exception e) {
		e.printStackTrace();
		// A result of 0 is how the caller learns the batch failed; apart from that, the error
		// leaves only its stack trace.
		ct = 0;
	}
	finally
	{
		// Runs on success and on failure, so the transaction is never left open.
		database.endTransaction();
	}
    return ct;
  }
  
  public void deleteAll()
  {
	  database = dbHelper.getWcaWritableDatabase();
	  System.out.println("RecycleLocation deleted all records");
	  // A null where clause deletes every row but keeps the table.
	  database.delete("RecycleLocation", null, null);
  }
  
  public Cursor getAllRecycleLocationsCursor()
  {
	  	// The caller owns the returned cursor and must close it.
	  	database = dbHelper.getWcaReadableDatabase();
	    return database.query("RecycleLocation", allColumns, null, null, null, null, null);
  }

  public List<RecycleLocation> getAllRecycleLocations() {
    List<RecycleLocation> lstRecycleLocations = new ArrayList<RecycleLocation>();

    database = dbHelper.getWcaWritableDatabase();
    
    Cursor cursor = database.query("RecycleLocation", allColumns, null, null, null, null, null);

    // On an empty table, moveToFirst fails and isAfterLast is already true, so an empty list comes
    // back.
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
    	RecycleLocation RecycleLocation = cursorToRecycleLocation(cursor);
    	lstRecycleLocations.add(RecycleLocation);
    	cursor.moveToNext();
    }

    // make sure to close the cursor
    cursor.close();
    return lstRecycleLocations;
  }
  
  /**
   * Builds one object from the row the cursor currently points at; it neither moves nor closes the
   * cursor.
   */
  private RecycleLocation cursorToRecycleLocation(Cursor cursor) {
    RecycleLocation RecycleLocation = new RecycleLocation();
    SimpleDateFormat myFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
    try {
    	RecycleLocation.setRecycleLocationID (cursor.getInt(cursor.getColumnIndex("RecycleLocationID")));  
    	RecycleLocation.setRecycleLocationName (cursor.getString(cursor.getColumnIndex("RecycleLocationName")));
    	RecycleLocation.setRecycleLocationAddress (cursor.getString(cursor.getColumnIndex("RecycleLocationAddress")));
    	RecycleLocation.setRecycleLocationCity (cursor.getString(cursor.getColumnIndex("RecycleLocationCity")));
    	RecycleLocation.setRecycleLocationZip (cursor.getString(cursor.getColumnIndex("RecycleLocationZip")));
    	RecycleLocation.setRecycleLocationPhone (cursor.getString(cursor.getColumnIndex("RecycleLocationPhone")));
		// Any positive stored value counts as active.
		RecycleLocation.setIsActive (0 < (cursor.getInt(cursor.getColumnIndex("IsActive")))); 
		RecycleLocation.setCreatedBy (cursor.getString(cursor.getColumnIndex("CreatedBy")));
		// If a date string does not match MM-dd-yyyy, parse throws and the catch skips every
		// setter after it; a bad DateCreated leaves ModifiedBy, DateModified and all costs at
		// their defaults, and the partly filled object is still returned.
		RecycleLocation.setDateCreated ( myFormat.parse(cursor.getString(cursor.getColumnIndex("DateCreated"))));
		RecycleLocation.setModifiedBy (cursor.getString(cursor.getColumnIndex("ModifiedBy")));
		RecycleLocation.setDateModified (myFormat.parse(cursor.getString(cursor.getColumnIndex("DateModified")))); 		
    	RecycleLocation.setRecycleCostTonLog(cursor.getDouble(cursor.getColumnIndex("RecycleCostTonLog")));
    	RecycleLocation.setRecycleCostTonPalm(cursor.getDouble(cursor.getColumnIndex("RecycleCostTonPalm")));
    	RecycleLocation.setRecycleCostTonBrush(cursor.getDouble(cursor.getColumnIndex("RecycleCostTonBrush")));
    	RecycleLocation.setRecycleCostTonChip(cursor.getDouble(cursor.getColumnIndex("RecycleCostTonChip")));
		RecycleLocation.setRecycleCostTonMixed(cursor.getDouble(cursor.getColumnIndex("RecycleCostTonMixed")));
		RecycleLocation.setRecycleCostTonContaminated(cursor.getDouble(cursor.getColumnIndex("RecycleCostTonContaminated")));
    	RecycleLocation.setRecycleCostTonTrash(cursor.getDouble(cursor.getColumnIndex("RecycleCostTonTrash")));
    	RecycleLocation.setRecycleCostTonStumpGrindDebris(cursor.getDouble(cursor.getColumnIndex("RecycleCostTonStumpGrindDebris")));
    	RecycleLocation.setRecycleCostTonDirt(cursor.getDouble(cursor.getColumnIndex("RecycleCostTonDirt")));   	
    } catch(ParseException p)
    {
    	p.printStackTrace();
    }
    
    return RecycleLocation;
  }
  
  //Return a specific RecycleLocation
  public RecycleLocation getByID(int ID)
  {
	    // ID is an int, so joining it into the where clause gives a plain numeric comparison.
	    database = dbHelper.getWcaReadableDatabase();
	    
	    Cursor cursor = database.query("RecycleLocation", allColumns, "RecycleLocationID = " + ID, null, null, null, null);
	    
	    // When no row matches, a blank object with ID 0 is returned rather than null, so callers
	    // test for ID 0 to detect a miss.
	    RecycleLocation RecycleLocations =  new RecycleLocation();  
	    RecycleLocations.setRecycleLocationID(0);
	    
	    if (cursor != null && cursor.getCount() > 0) {
	    	cursor.moveToFirst();
	    	// If more than one row matches, only the first is read.
	    	RecycleLocations = cursorToRecycleLocation(cursor);   
	    	// make sure to close the cursor
	    	cursor.close();
	    } 
	    
	    return RecycleLocations;
  }
}
