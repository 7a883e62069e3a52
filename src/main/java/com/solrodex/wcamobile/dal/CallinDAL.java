package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Callin;
import com.solrodex.wcamobile.bll.serialized.Callin_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Reads and writes the Callin table. It also keeps company-wide totals that stay at zero until
 * setCallinTotals runs.
 */
public class CallinDAL {

	// WCAMobileDB is a class extending SQLiteOpenHelper
		private WCAMobileDB dbHelper;
		// the SQLiteDatabase class is android's own and it gets an object from 
		// the WCAMobileDB class that
		// executes an open/create
		private SQLiteDatabase database;
		// the column names of the Callin table
		private String[] allColumns = { "CallinID", "EmpNum_Foreman", "JobNumberID", "CallinTotal", "CallinAdjusted", "CrewSize", "DollarPerMan" };
		private Double mCallinTotal;
		private Double mCallinAdjustedTotal;
		private Double mCallinPerMan;
		private int mCallinCrewSize;
		


		/**
		 * Totals start at zero, so the getters return 0 rather than null before setCallinTotals is
		 * called.
		 */
		public CallinDAL() {
			// the class constructor initializes the totals and loads up the local
			// database helper
			mCallinTotal = 0.0;
			mCallinAdjustedTotal = 0.0;
			mCallinPerMan = 0.00;
			mCallinCrewSize = 0;
			dbHelper = WcaMobile.getDatabase();
		}


		/**
		 * This is a function that inserts a new record into the Callin table
		 * @param CallinID
		 * @param EmpNum_Foreman
		 * @param JobNumberID
		 * @param CallinTotal
		 * @param CallinAdjusted
		 * @param CrewSize
		 * @param DollarPerMan
		 */
		public void createCallin(int CallinID, String EmpNum_Foreman, int JobNumberID, Double CallinTotal, Double CallinAdjusted, int CrewSize, Double DollarPerMan) {
			// create the values string to hold the values that will be added
			// in the database
			ContentValues values = new ContentValues();
									
			// Values are stored as passed. The Double arguments may be null, which stores SQL
			// NULL.
			values.put("CallinID", CallinID);
			values.put("EmpNum_Foreman", EmpNum_Foreman);
			values.put("JobNumberID", JobNumberID);
			values.put("CallinTotal", CallinTotal);
			values.put("CallinAdjusted", CallinAdjusted);
			values.put("CrewSize", CrewSize);
			values.put("DollarPerMan", DollarPerMan);
			// this will hold an open database in write mode for execution
			database = dbHelper.getWcaWritableDatabase();		
			// with wcamobile initialized above in the database, execute the 
			// database.insert() which inserts the values held in the values string 
			// and add it to the Callin table.
			database.insert("Callin", null, values);		
		}
				
		/**
		 * Runs every createCallin call inside one transaction. A thrown exception rolls back the
		 * batch and returns 0.
		 */
		public long batchCreate(SoapObject obj) {
			// the number of objects passed in
			long nObjects;
			// pass the open open database in write mode into the class level variable
			// in order to insert and update records
			database = dbHelper.getWcaWritableDatabase();
			// create an instance of the Callin_Serialized class
			Callin_Serialized bs = new Callin_Serialized();
			// Reassigned per child. Each child must be a SoapObject, or the cast throws and the
			// batch is rolled back.
			Callin b;
			// pass in the soap object and find the total
			nObjects = obj.getPropertyCount();
			// no that we have the total number of objects that were passed in, lets create a  
			// transaction
			try {
				// begin the transaction
				database.beginTransaction();
				// now lets loop through the objects
				for (int i = 0; i < nObjects; i++) {
					// with the Callin_Serialized class instantiated, run its load object method and pass in the 
					//soap object returned from passing obj to the getProperty() method at value i.   
					b = bs.loadSoapObject((SoapObject) obj.getProperty(i));
					// We now have the object that has been loaded, lets pass its values into the fields in the createCallin method 
					// and save it to the database
					createCallin(b.getCallinID(), 
									b.getEmpNum_Foreman(),
									b.getJobNumberID(),
									b.getCallinTotal(), 
									b.getCallinAdjusted(),
									b.getCrewSize(),
									b.getDollarPerMan()
								);
				}			
				// mark the transaction as successful
				database.setTransactionSuccessful();			
			} catch (Exception ex) {
				// if the transaction fails, print the stack trace
				ex.printStackTrace();
				// the transaction is rolled back, so no objects were saved
				nObjects = 0;
			} finally {
				// and now close the transaction
				database.endTransaction();
			}
			// we return the total number of objects saved
			return nObjects;
		}
		
		
		/**
		 * This is a function that delete all records from the table Callin
		 */
		public void deleteAll() {
			// create an open database in write mode
			database = dbHelper.getWcaWritableDatabase();
			// Deletes every Callin row. Totals already held in this object are not reset.
			System.out.println("Callin deleted all records");	
			// and delete all records
			database.delete("Callin",null,null);
		}	
		
		/**
		 * This is a function that returns a cursor of all records in the table Callin in
		 * the local sqlite database
		 * @return Cursor to all records in Callin
		 */
		public Cursor getAllCallinsCursor() {		
			// create an open database in read mode and execute a query for the information in 
			// the Callin table with the allColumns sql string and store it in the cursor
			// and return it from the function
			database = dbHelper.getWcaReadableDatabase();
			// The caller owns this cursor and must close it.
			Cursor cursor = database.query("Callin", allColumns, null, null, null, null, null);
			return cursor;
		}
		
		
		/**
		 * This is a function that returns a list of all Callins stored in the local
		 * sqlite database
		 * @return list of all Callins stored in the local
		 */
		public List <Callin> getAllCallins() {
			// create a list object to hold all the Callins retrieved in the query
			List<Callin> callins = new ArrayList <Callin> ();
			// create an open database in read mode and execute a query for the information in 
			// the Callin table with the allColumns sql string and store it in a cursor
			database = dbHelper.getWcaReadableDatabase();
			Cursor cursor = database.query("Callin", allColumns, null, null, null, null, null);
			// move to the first position of the cursor
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {				
				// convert the cursor object to the callin object and add the object to the list
				Callin callin = cursorToCallin(cursor);
				callins.add(callin);				
				cursor.moveToNext();
			}
			// close the cursor
			cursor.close();
			// return the list from the function back to the calling class
			return callins;
		}


		/**
		 * This is a function that converts the cursor record to a callin object
		 * @param cursor
		 * @return callin object
		 */
		private Callin cursorToCallin(Cursor cursor) {
			// create a new empty Callin instance
			Callin callin = new Callin();
									
			// A SQL NULL in a numeric column comes back from the cursor as 0.
			callin.setCallinID(cursor.getInt(cursor.getColumnIndex("CallinID")));
			callin.setEmpNum_Foreman(cursor.getString(cursor.getColumnIndex("EmpNum_Foreman")));
			callin.setJobNumberID(cursor.getInt(cursor.getColumnIndex("JobNumberID")));
			callin.setCallinTotal(cursor.getDouble(cursor.getColumnIndex("CallinTotal")));
			callin.setCallinAdjusted(cursor.getDouble(cursor.getColumnIndex("CallinAdjusted")));
			callin.setCrewSize(cursor.getInt(cursor.getColumnIndex("CrewSize")));
			callin.setDollarPerMan(cursor.getDouble(cursor.getColumnIndex("DollarPerMan")));

			return callin;
		}

		
		/**
		 * Returns an empty Callin when the foreman has no row. If there are several, only the
		 * first one found is returned.
		 */
		public Callin getCallinByEmployeeID(String EmployeeID) {
			List<Callin> callins = new ArrayList <Callin> ();
			database = dbHelper.getWcaReadableDatabase();
			// The employee number is bound as a parameter rather than concatenated into the where
			// clause.
			Cursor cursor = database.query("Callin", allColumns, "EmpNum_Foreman = ?", new String[] { String.valueOf(EmployeeID) }, null, null, null);
			Callin callin = new Callin();
			Callin a;
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					a = cursorToCallin(cursor);					
					callin = a;
					cursor.close();
				}
			}
			return callin;
		}
		
		/**
		 * This is a function that will search the Callin table for the foreman crews that are not
		 * under one particular area manager and return the one with the highest dollar per man.
		 */
		public Callin getCallinByDollarPerMan() {
			List<Callin> callins = new ArrayList <Callin> ();
			database = dbHelper.getWcaReadableDatabase();
			// The inner join drops callins whose foreman has no Foreman row. Rows whose area
			// manager is E1313 are excluded. Only the single highest DollarPerMan row is returned.
			// On a tie, which row comes back is not specified.
			String selectSQL = "SELECT c.* FROM Callin c INNER JOIN Foreman f ON c.EmpNum_Foreman = f.EmpNum_Foreman WHERE f.EmpNum_AreaManager <> 'E1313' ORDER BY c.DollarPerMan DESC LIMIT 1";
			Cursor cursor = database.rawQuery(selectSQL, null);
			Callin callin = new Callin();
			Callin a;
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					a = cursorToCallin(cursor);					
					callin = a;
					cursor.close();
				}
			}
			return callin;
		}
		
		/**
		 * This is a function that will retrieve the callin/dollar per man by area manager id
		 * return the highest dollar per man in that particular area manager id
		 */
		public Callin getCallinDollarPerManByAreaManager(String EmployeeID) {
			// get a open db in read mode
			database = dbHelper.getWcaReadableDatabase();
			// create the select string and pass it the area manager employee id to narrow down the
			// area manager in question.
			String selectSQL = "SELECT c.* FROM Callin c INNER JOIN Foreman f ON c.EmpNum_Foreman = f.EmpNum_Foreman WHERE f.EmpNum_AreaManager = ? ORDER BY c.DollarPerMan DESC LIMIT 1";
			// Same ranking as above, but limited to the crews of the given area manager.
			Cursor cursor = database.rawQuery(selectSQL, new String[] { String.valueOf(EmployeeID) });
			Callin callin = new Callin();
			Callin a;
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					a = cursorToCallin(cursor);					
					callin = a;
					cursor.close();
				}
			}
			return callin;
		}

	
		/**
		 * This is a function that sums the columns CallinTotal, 
		 * CallinAdjusted and CrewSize of all callins stored in the database
		 * for calculating the Company Callin Total and Dollar Per Man Total.
		 */
		public void setCallinTotals(){
			// An aggregate query with no GROUP BY always yields exactly one row, so moveToFirst
			// succeeds even on an empty table.
			String [] strColumns = {"sum(CallinTotal)", "sum(CallinAdjusted)", "sum(CrewSize)"};
			// create a cursor to hold the return from the qyery to the database
			database = dbHelper.getWcaReadableDatabase();
			Cursor cursor = database.query("Callin", strColumns, null, null, null, null, null, null);
			if (cursor.moveToFirst()) {
				setCallinTotal(cursor.getDouble(0));
				setCallinAdjustedTotal(cursor.getDouble(1));
				setCallinCrewSize(cursor.getInt(2));	
				// The per-man figure is a ratio of sums, not an average of the rows' DollarPerMan.
				// For example, adjusted totals of 1000 and 500 with crews of 3 and 2 give 1500 / 5
				// = 300. The raw CallinTotal is not used.
				setCallinPerMan(getCallinAdjustedTotal()/(double)getCallinCrewSize());
			}
		}


		

		/**
		 * Holds the last value set by setCallinTotals or a caller, not a live query.
		 */
		public Double getCallinTotal() {
			return mCallinTotal;
		}


		public void setCallinTotal(Double callinTotal) {
			mCallinTotal = callinTotal;
		}


		public Double getCallinAdjustedTotal() {
			return mCallinAdjustedTotal;
		}


		public void setCallinAdjustedTotal(Double callinAdjustedTotal) {
			mCallinAdjustedTotal = callinAdjustedTotal;
		}


		public Double getCallinPerMan() {
			return mCallinPerMan;
		}


		public void setCallinPerMan(Double callinPerMan) {
			mCallinPerMan = callinPerMan;
		}


		public int getCallinCrewSize() {
			return mCallinCrewSize;
		}


		public void setCallinCrewSize(int callinCrewSize) {
			mCallinCrewSize = callinCrewSize;
		}
	
}
