/*
 * Stores and reads city history records in the local SQLite CityHistory table, each tied to a
 * tree, a species, a crew and a work type, with a date, job number, minutes and a message. Dates
 * are written as MM-dd-yyyy text on insert and parsed back into Date objects in
 * cursorToCityHistory. batchCreate loads every child of a SOAP response through createCityHistory
 * inside one transaction. Rows whose Message is exactly NEW form the set returned by the two
 * getAllNew queries, and updateMessageByID or deleteByID, keyed on the database-assigned
 * CityHistoryID, take a row out of that set.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CityHistory;
import com.solrodex.wcamobile.bll.serialized.CityHistory_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class CityHistoryDAL {
	
	 //db fields
    private SQLiteDatabase _database;
    /**
     * Column list used by every query; cursorToCityHistory reads each of these columns by name.
     */
    private String[] _allColumns = { "CityHistoryID",
    								"TreeID",
    								"SpeciesID",
    								"CityHistoryDate",
    								"CityWorkTypeID",
    								"CityCrewID",
    								"CityHistoryJobNum",
    								"CityHistoryMinutes",
    								"Message"};
    private WCAMobileDB _dbHelper;
    
    public CityHistoryDAL(){
    	_dbHelper = WcaMobile.getDatabase();
    }
    
    // The id is not stored; the database assigns its own
    public void createCityHistory(int id, int treeID, int speciesID, Date cityHistoryDate, 
    							  int cityWorkTypeID, int cityCrewID, String cityHistoryJobNum,
    							  Double cityHistoryMinutes, String message) {
    	ContentValues initialValues = new ContentValues();
    	// Month-day-year with two-digit month and day and four-digit year, in the US locale;
    	// cursorToCityHistory parses with the same pattern, so the two must stay in step.
    	SimpleDateFormat CITYHISTORY_DATE_FORMAT = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
    	
    	initialValues.put("TreeID", treeID);
    	initialValues.put("SpeciesID", speciesID);
        // cityHistoryDate must not be null, or format throws; the date is kept as text, not as a
        // number.
        initialValues.put("CityHistoryDate", CITYHISTORY_DATE_FORMAT.format(cityHistoryDate));        
        initialValues.put("CityWorkTypeID", cityWorkTypeID);
        initialValues.put("CityCrewID", cityCrewID);
        initialValues.put("CityHistoryJobNum", cityHistoryJobNum);
        initialValues.put("CityHistoryMinutes", cityHistoryMinutes);
        initialValues.put("Message", message);
        
        _database = _dbHelper.getWcaWritableDatabase();
        
        _database.insert("CityHistory", null, initialValues);
    }
    
    // Returns the number of records received, even if processing stopped on an error
    public long batchCreate(SoapObject cityHistories){
    	_database = _dbHelper.getWcaWritableDatabase();
    	CityHistory_Serialized cityHistorySerialized = new CityHistory_Serialized();
    	
    	long RemoteCount = 0;
    	
    	// One child property per history record; this count is returned even if the loop stops
    	// early.
    	RemoteCount = cityHistories.getPropertyCount();
    	
    	Log.i("CityHistory", "Begin processing: " + RemoteCount + " records.");
    	
    	try {
    		// All inserts share one transaction: an exception skips setTransactionSuccessful, so
    		// endTransaction rolls back the rows inserted so far in this batch.
    		_database.beginTransaction();
    		
    		for (int x = 0; x < RemoteCount; x++){
    			SoapObject cityHistorySoap = (SoapObject) cityHistories.getProperty(x);
    		
    			CityHistory cityHistory = cityHistorySerialized.loadSoapObject(cityHistorySoap);
    			
    			// The SOAP record's own ID is passed but ignored by createCityHistory, so rows
    			// loaded here get new local IDs.
    			this.createCityHistory(cityHistory.getCityHistoryID(), cityHistory.getTreeID(), cityHistory.getSpeciesID(),
    									cityHistory.getCityHistoryDate(), cityHistory.getCityWorkTypeID(), cityHistory.getCityCrewID(),
    									cityHistory.getCityHistoryJobNum(), cityHistory.getCityHistoryMinutes(), cityHistory.getMessage());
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
    	System.out.println("CityHistory deleted all records");
    	// A null where clause removes every row in the CityHistory table.
    	_database.delete("CityHistory", null, null);
    }
    
    /**
     * Returns an open cursor in no set order; the caller must close it.
     */
    public Cursor getAllCityHistorysCursor() {
    	_database = _dbHelper.getWcaReadableDatabase();
    	
        Cursor mNotesCursor = _database.query("CityHistory", _allColumns, 
                null, null, null, null, 
                null);
        return mNotesCursor;
    }
    
    public List<CityHistory> getAllCityHistorys() {
    	List<CityHistory> cityHistories = new ArrayList<CityHistory>();
    	
    	_database = _dbHelper.getWcaReadableDatabase();
    	
        Cursor cursor = _database.query("CityHistory", _allColumns, 
                                                null, null, null, null, 
                                                null);

        
        // On an empty table the cursor starts past the end, so an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) 
        {
        	CityHistory cityHistory = cursorToCityHistory(cursor);
        	
        	cityHistories.add(cityHistory);
        	
            cursor.moveToNext();
        }
        // Make sure to close the cursor
        cursor.close(); 
        
        return cityHistories;
    }
    
    public List<CityHistory> getAllNewCityHistorys() {
    	List<CityHistory> cityHistories = new ArrayList<CityHistory>();
    	
    	_database = _dbHelper.getWcaReadableDatabase();
    	
        // Matches only rows whose Message is exactly NEW; a row leaves this set once
        // updateMessageByID gives it any other message.
        Cursor cursor = _database.query("CityHistory", _allColumns, 
        		"Message = 'NEW'", null, null, null, 
        		null);

        cursor.moveToFirst();
        
        while (!cursor.isAfterLast()) 
        {
        	CityHistory cityHistory = cursorToCityHistory(cursor);
        	
        	cityHistories.add(cityHistory);
        	
            cursor.moveToNext();
        }
        
        cursor.close(); 
        
        return cityHistories;
    }
    
    public List<CityHistory> getAllNewCityHistorysByTreeID(int treeID) {
    	List<CityHistory> cityHistories = new ArrayList<CityHistory>();
    	
    	_database = _dbHelper.getWcaReadableDatabase();
    	
        // Same NEW filter as getAllNewCityHistorys, narrowed to one tree; treeID is an int joined
        // into the clause.
        Cursor cursor = _database.query("CityHistory", _allColumns, 
        		"Message = 'NEW' AND TreeID = " + treeID, null, null, null, 
        		null);

        cursor.moveToFirst();
        
        while (!cursor.isAfterLast()) 
        {
        	CityHistory cityHistory = cursorToCityHistory(cursor);
        	
        	cityHistories.add(cityHistory);
        	
            cursor.moveToNext();
        }
        
        cursor.close(); 
        
        return cityHistories;
    }
    
    private CityHistory cursorToCityHistory(Cursor cursor) {
    	CityHistory cityHistory = new CityHistory();
    	SimpleDateFormat CITYHISTORY_DATE_FORMAT = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
    	
    	// Fields are set in order, so if the date text fails to parse, the ID, tree and species
    	// are already set while the later fields keep the defaults of a new CityHistory, and that
    	// partial object is still returned.
    	try {
	    	cityHistory.setCityHistoryID(cursor.getInt(cursor.getColumnIndex("CityHistoryID")));
	    	cityHistory.setTreeID(cursor.getInt(cursor.getColumnIndex("TreeID")));
	    	cityHistory.setSpeciesID(cursor.getInt(cursor.getColumnIndex("SpeciesID")));
	    	// Parses the MM-dd-yyyy text written by createCityHistory back into a Date.
	    	cityHistory.setCityHistoryDate(CITYHISTORY_DATE_FORMAT.parse(cursor.getString(cursor.getColumnIndex("CityHistoryDate"))));
	    	cityHistory.setCityWorkTypeID(cursor.getInt(cursor.getColumnIndex("CityWorkTypeID")));
	    	cityHistory.setCityCrewID(cursor.getInt(cursor.getColumnIndex("CityCrewID")));
	    	cityHistory.setCityHistoryJobNum(cursor.getString(cursor.getColumnIndex("CityHistoryJobNum")));
	    	cityHistory.setCityHistoryMinutes(cursor.getDouble(cursor.getColumnIndex("CityHistoryMinutes")));
	    	cityHistory.setMessage(cursor.getString(cursor.getColumnIndex("Message")));
    	} catch (ParseException e) {
				e.printStackTrace();
		}
    	
    	
    	return cityHistory;
    }
    
    public void deleteByID(int cityHistoryID){
    	_database = _dbHelper.getWcaWritableDatabase();
    	
    	// Removes the single row with this local, database-assigned ID; an ID with no row deletes
    	// nothing.
    	_database.delete("CityHistory", "CityHistoryID = " + cityHistoryID, null);
    }
    
    public void updateMessageByID(int cityHistoryID, String message){
    	_database = _dbHelper.getWcaWritableDatabase();
    	
    	ContentValues args = new ContentValues();
    	args.put("Message", message);
    	
    	// Only the Message column changes; for example, setting it to anything other than NEW
    	// drops the row from the getAllNew queries.
    	_database.update("CityHistory", args, "CityHistoryID = " + cityHistoryID, null);
    }

}
