/*
 * Stores and reads city crew rows in the local SQLite CityCrew table, each tying a crew ID and
 * description to a customer ID. Every method first gets a readable or writable handle from the
 * shared helper returned by WcaMobile.getDatabase() and keeps it in _database. batchCreate parses
 * each child of a SOAP response into a CityCrew and writes it through createCityCrew inside one
 * transaction. The list queries return CityCrew objects ordered by customer and then description,
 * built by cursorToCityCrew, while the single-row lookups return a blank CityCrew when nothing
 * matches.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CityCrew;
import com.solrodex.wcamobile.bll.serialized.CityCrew_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class CityCrewDAL {
	
	 //db fields
    private SQLiteDatabase _database;
    /**
     * Column list used by every query; cursorToCityCrew reads these columns by name.
     */
    private String[] _allColumns = { "CityCrewID",
    								"CustomerID",
    								"CityCrewDesc"};
    private WCAMobileDB _dbHelper;
    
    public CityCrewDAL(){
    	_dbHelper = WcaMobile.getDatabase();
    }
    
    /**
     * Writes one crew row; because of the replace conflict strategy, loading a crew again
     * overwrites the earlier row instead of adding a second one.
     */
    public void createCityCrew(int cityCrewID, int custID, String cityCrewDesc) {
    	ContentValues initialValues = new ContentValues();
    	
    	initialValues.put("CityCrewID", cityCrewID);
    	initialValues.put("CustomerID", custID);
        // Removes the literal text anyType{}, which ksoap2 yields for an empty element, so an
        // empty description is stored as an empty string; cityCrewDesc must not be null, or
        // replace throws.
        initialValues.put("CityCrewDesc", cityCrewDesc.replace("anyType{}", "") );  
        
        _database = _dbHelper.getWcaWritableDatabase();
        
        // 5 = replace on conflict
        _database.insertWithOnConflict("CityCrew", null, initialValues, 5);
    }
    
    // Returns the number of records received, even if processing stopped on an error
    public long batchCreate(SoapObject cityCrews){
    	_database = _dbHelper.getWcaWritableDatabase();
    	CityCrew_Serialized cityCrewSerialized = new CityCrew_Serialized();
    	
    	long RemoteCount = 0;
    	
    	// One child property per crew; this count is returned even when the loop stops early.
    	RemoteCount = cityCrews.getPropertyCount();
    	
    	Log.i("CityCrew", "Begin processing: " + RemoteCount + " records.");
    	
    	try {
    		// All writes share one transaction: an exception skips setTransactionSuccessful, so
    		// endTransaction rolls back the rows written so far in this batch.
    		_database.beginTransaction();
    		
    		for (int x = 0; x < RemoteCount; x++){
    			SoapObject cityCrewSoap = (SoapObject) cityCrews.getProperty(x);
    		
    			CityCrew cityCrew = cityCrewSerialized.loadSoapObject(cityCrewSoap);
    			
    			this.createCityCrew(cityCrew.getCityCrewID(), cityCrew.getCustomerID(), cityCrew.getCityCrewDesc());
    		}
    		
    		_database.setTransactionSuccessful();
    	} catch (Exception e){
    		e.printStackTrace();
    	} finally {
    		_database.endTransaction();
    	}
    	
    	return RemoteCount;
    }
    
    public void deleteAll(){
    	_database = _dbHelper.getWcaWritableDatabase();
    	System.out.println("CityCrew deleted all records");
    	// A null where clause removes every row in the CityCrew table.
    	_database.delete("CityCrew", null, null);
    }
    
    /**
     * Returns an open cursor sorted by customer and then description; the caller must close it.
     */
    public Cursor getAllCityCrewsCursor() {
    	_database = _dbHelper.getWcaReadableDatabase();
    	
        Cursor mNotesCursor = _database.query("CityCrew", _allColumns, 
                null, null, null, null, 
                "CustomerID, CityCrewDesc");
        return mNotesCursor;
    }
    
    public List<CityCrew> getAllCityCrews() {
    	List<CityCrew> cityCrews = new ArrayList<CityCrew>();
    	
    	_database = _dbHelper.getWcaReadableDatabase();
    	
        Cursor cursor = _database.query("CityCrew", _allColumns, 
                                                null, null, null, null, 
                                                "CustomerID, CityCrewDesc");

        
        // On an empty table the cursor starts past the end, so an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) 
        {
        	CityCrew cityCrew = cursorToCityCrew(cursor);
        	
        	cityCrews.add(cityCrew);
        	
            cursor.moveToNext();
        }
        // Make sure to close the cursor
        cursor.close(); 
        
        return cityCrews;
    }
    
    private CityCrew cursorToCityCrew(Cursor cursor) {
    	CityCrew cityCrew = new CityCrew();
    	
    	cityCrew.setCityCrewID(cursor.getInt(cursor.getColumnIndex("CityCrewID")));
    	cityCrew.setCustomerID(cursor.getInt(cursor.getColumnIndex("CustomerID")));
    	cityCrew.setCityCrewDesc(cursor.getString(cursor.getColumnIndex("CityCrewDesc")));
    	
    	return cityCrew;
    }
    
    public List<CityCrew> getCityCrewsByCustomerID(int custID){
    	List<CityCrew> cityCrews = new ArrayList<CityCrew>();
    	
    	_database = _dbHelper.getWcaReadableDatabase();
    	
        // custID is an int joined into the clause, so it always reads CustomerID = followed by a
        // number; the sort keeps each customer's crews in description order.
        Cursor cursor = _database.query("CityCrew", _allColumns, 
                                                "CustomerID = " + custID, null, null, null, 
                                                "CustomerID, CityCrewDesc");
        
        
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) 
        {
        	CityCrew cityCrew = cursorToCityCrew(cursor);
        	
        	cityCrews.add(cityCrew);
        
        	Log.i("CityCrew", cityCrew.getCityCrewDesc() + " " + cityCrew.getCustomerID());
        	
            cursor.moveToNext();
        }
        // Make sure to close the cursor
        cursor.close(); 
    	
        return cityCrews;
    }
    
    public CityCrew getCityCrewByID(int cityCrewID){
    	// Starts as a blank CityCrew, which is what the caller gets back when no row has this ID.
    	CityCrew cityCrew = new CityCrew();
    	
    	_database = _dbHelper.getWcaReadableDatabase();
    	
        Cursor cursor = _database.query("CityCrew", _allColumns, 
                                                "CityCrewID = " + cityCrewID, null, null, null, null);
        
        
        cursor.moveToFirst();
        // If more than one row matches, each pass overwrites cityCrew, so the last row read is
        // returned.
        while (!cursor.isAfterLast()) 
        {
        	cityCrew = cursorToCityCrew(cursor);
        
            cursor.moveToNext();
        }
        
        // Make sure to close the cursor
        cursor.close(); 
    	
        return cityCrew;
    }
    
    public CityCrew getCityCrewByDescription(String description, int custID){
    	CityCrew cityCrew = new CityCrew();
    	
    	_database = _dbHelper.getWcaReadableDatabase();
    	
        // The description is bound through the ? parameter, so quotes in it do not break the SQL;
        // String.valueOf turns a null description into the text null.
        Cursor cursor = _database.query("CityCrew", _allColumns, 
                                                "CustomerID = " + custID + " AND CityCrewDesc = ?", 
                                                new String[] { String.valueOf(description) }, null, null, null);
        
        
        cursor.moveToFirst();
        // As in getCityCrewByID, no match returns the blank CityCrew and several matches return
        // the last one read.
        while (!cursor.isAfterLast()) 
        {
        	cityCrew = cursorToCityCrew(cursor);
        
            cursor.moveToNext();
        }
        
        // Make sure to close the cursor
        cursor.close(); 
    	
        return cityCrew;
    }

}
