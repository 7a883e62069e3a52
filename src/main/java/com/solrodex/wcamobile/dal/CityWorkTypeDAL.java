package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CityWorkType;
import com.solrodex.wcamobile.bll.serialized.CityWorkType_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Data access layer for the City Work Type. This class handles all interaction with the WcaMobile db for
 * the city work type component.
 */
public class CityWorkTypeDAL {
	private SQLiteDatabase database;
	/**
	 * Work types live in the main WcaMobile database, not the tree database that CityListHeaderDAL
	 * uses.
	 */
	private WCAMobileDB dbHelper = WcaMobile.getDatabase();
	private String[] allColumns = {
			"CityWorkTypeID",
			"CustomerID",
			"CityWorkTypeDesc",
			"Message",
			"WorkGroupMainID" };

	/**
	 * Creates a new data record with the specified parameters, replacing an existing one.
	 * 
	 * @param cityWorkTypeID
	 * @param customerID
	 * @param cityWorkTypeDesc
	 * @param message
	 * @param workGroupMainID
	 */
	public void createCityWorkType(int cityWorkTypeID,
			int customerID, String cityWorkTypeDesc,
			String message, int workGroupMainID) {
		ContentValues values = new ContentValues();
		values.put("CityWorkTypeID", cityWorkTypeID);
		values.put("CustomerID", customerID);
		values.put("CityWorkTypeDesc", cityWorkTypeDesc);
		values.put("Message", message);
		values.put("WorkGroupMainID", workGroupMainID);
		database = dbHelper.getWcaWritableDatabase();
		// A conflicting row is replaced, so storing the same work type again overwrites it instead
		// of failing.
		database.insertWithOnConflict("CityWorkType", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}	
	
	/**
	 * Batch processes SoapObject to store City Work types into the sqlite data base
	 * 
	 * @param rs
	 *            SoapObject
	 * @return number of records received, or 0 if the batch was not stored
	 **/
	public long batchCreate(SoapObject rs){
		database = dbHelper.getWcaWritableDatabase();
		CityWorkType_Serialized cityWorkTypes = new CityWorkType_Serialized();
		long count = 0;
		long citIdCount = (long)rs.getPropertyCount();
		Log.i("CityWorkType", "Begin processing: " + citIdCount + " records.");
		try
		{
			// Every work type is stored in one transaction, so a single bad record discards the
			// batch.
			database.beginTransaction();
			for(count = 0; count < citIdCount; count++){
				// Each property of rs must be a SoapObject. Otherwise the cast throws and the
				// batch is rolled back.
				CityWorkType cityWorkType = cityWorkTypes.loadSoapObject((SoapObject)rs.getProperty((int)count));
				createCityWorkType(
						cityWorkType.getCityWorkTypeID(),
						cityWorkType.getCustomerID(), 
						cityWorkType.getCityWorkTypeDesc(), 
						cityWorkType.getMessage(), 
						cityWorkType.getWorkGroupMainID());
			}
			database.setTransactionSuccessful();
		}catch(Exception ex){
			ex.printStackTrace();
			// A failure reports 0 whether or not records were received.
			citIdCount = 0;
		}finally{
			database.endTransaction();
		}
		return citIdCount;
	}
	
	/**
	 * Deletes all records in data
	 */
	public void deleteAll() {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("CityWorkType deleted all records");
		database.delete("CityWorkType", null, null);
	}

	/**
	 * Returns a cursor for all the records in data.
	 * 
	 * @return cursor over all city work types
	 */
	public Cursor getAllCityWorkTypesCursor() {
		database = dbHelper.getWcaReadableDatabase();
		// The caller owns this cursor and must close it.
		Cursor cursor = database.query("CityWorkType", allColumns, null, null, null, null, null);
		return cursor;
	}
	
	/**
	 * Retrieves all data for object CityWorkType from the sqlite data base
	 **/
	public List<CityWorkType> getAllCityWorkTypes() {
		List<CityWorkType> cityWorkTypes = new ArrayList<CityWorkType>();
		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("CityWorkType", allColumns, null, null, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			CityWorkType cityWorkType = cursorToCityWorkType(cursor);
			cityWorkTypes.add(cityWorkType);
			cursor.moveToNext();
		}
		// close the cursor
		cursor.close();
		return cityWorkTypes;
	}
	
	/**
	 * Generates object CityWorkType from SQLiteCursor
	 **/
	private CityWorkType cursorToCityWorkType(Cursor cursor) {
		CityWorkType cityWorkType = new CityWorkType();
		cityWorkType.setCityWorkTypeID(cursor.getInt(cursor.getColumnIndex("CityWorkTypeID")));
		cityWorkType.setCustomerID(cursor.getInt(cursor.getColumnIndex("CustomerID")));
		cityWorkType.setCityWorkTypeDesc(cursor.getString(cursor.getColumnIndex("CityWorkTypeDesc")));
		cityWorkType.setMessage(cursor.getString(cursor.getColumnIndex("Message")));
		cityWorkType.setWorkGroupMainID(cursor.getInt(cursor.getColumnIndex("WorkGroupMainID")));
		return cityWorkType;
	}	
	
	/**
	 * Returns a list of city work types for a customer.
	 * 
	 * @param customerID
	 * @return city work types of the customer
	 */
	public List<CityWorkType> getCityWorkTypesByCustomerID(int customerID) {
		List<CityWorkType> cityWorkTypes = new ArrayList<CityWorkType>();
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("CityWorkType", 
				allColumns, 
				"CustomerID" + " = " + customerID, 
				null, 
				null, 
				null, 
				"CustomerID" + ", " + "CityWorkTypeDesc");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			CityWorkType cityWorkType = cursorToCityWorkType(cursor);
			cityWorkTypes.add(cityWorkType);
			cursor.moveToNext();
		}
		// close the cursor
		cursor.close();
		return cityWorkTypes;
	}	
	
	/**
	 * Returns a city work type based on the city work type id.
	 * 
	 * @param cityWorkTypeID
	 * @return the matching city work type, or an empty one
	 */
	public CityWorkType getCityWorkTypesByID(int cityWorkTypeID) {
		CityWorkType cityWorkType = new CityWorkType();
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("CityWorkType", 
				allColumns, 
				"CityWorkTypeID" + " = " + cityWorkTypeID, 
				null, 
				null, 
				null, 
				"CityWorkTypeID" + ", " + "CityWorkTypeDesc");
		// If several rows match, the last one read is returned. If none match, the result is a new
		// CityWorkType with default fields.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			cityWorkType = cursorToCityWorkType(cursor);
			cursor.moveToNext();
		}
		// close the cursor
		cursor.close();
		return cityWorkType;
	}		
	
	/**
	 * Returns a city work type based on the title and customer.
	 * 
	 * @param cityWorkTypeTitle
	 * @param customerID
	 * @return the matching city work type, or an empty one
	 */
	public CityWorkType getCityWorkTypesByTitle(String cityWorkTypeTitle, int customerID) {
		CityWorkType cityWorkType = new CityWorkType();
		database = dbHelper.getWcaReadableDatabase();
		// Only the title is bound as an argument, so it may contain quotes. customerID is an int
		// written straight into the clause.
		Cursor cursor = database.query("CityWorkType", 
				allColumns, 
				"CustomerID" + " = " + customerID + " AND " +  
						"CityWorkTypeDesc" + " = ?", 
				new String[] { String.valueOf(cityWorkTypeTitle) }, 
				null, 
				null, 
				"CityWorkTypeID" + ", " + "CityWorkTypeDesc");
		// Rows come in ID order and the last one wins, so duplicate descriptions resolve to the
		// highest CityWorkTypeID.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			cityWorkType = cursorToCityWorkType(cursor);
			cursor.moveToNext();
		}
		// close the cursor
		cursor.close();
		return cityWorkType;
	}		
	
}
