/*
 * Stores and reads job price rows in the local SQLite table JobPrice. Records arrive as a ksoap2
 * SoapObject list. batchCreate turns each child into a JobPrice through JobPrice_Serialized and
 * passes its fields to createJobPrice, all inside one transaction. The query methods turn rows
 * back into JobPrice objects through cursorToJobPrice. Each method fetches a database from the
 * shared helper and stores it in the database field before using it, so the methods need no
 * particular call order.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.JobPrice;
import com.solrodex.wcamobile.bll.serialized.JobPrice_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class JobPriceDAL {

	/**
	 * Reassigned at the start of each method with the helper's readable or writable database, and
	 * also inside createJobPrice while batchCreate is looping.
	 */
	private SQLiteDatabase database;
	private WCAMobileDB dbHelper = WcaMobile.getDatabase();
	/**
	 * Projection passed to every query here; cursorToJobPrice finds columns by name, so reordering
	 * this array changes nothing.
	 */
	private String[] allColumns = {"JobPriceID",
			"JobNumberID",
			"Description",
			"Unit",
			"UnitPrice",
			"CalculationType",
			"Message",
			"WorkGroupID" };

    /**
     * Upserts one job price: with CONFLICT_REPLACE, a row that clashes on a unique constraint is
     * replaced instead of the insert failing. The four text arguments must be non-null because
     * replace is called on each; a null throws NullPointerException, which batchCreate catches.
     */
    public void createJobPrice(int jobPriceID,
			int jobNumberID,
			String description,
			String unit,
			Double unitPrice,
			String calculationType,
			String message,
			int workGroupID){
		// insert new record
		ContentValues valuesJobPrice = new ContentValues();
		valuesJobPrice.put("JobPriceID", jobPriceID);
		valuesJobPrice.put("JobNumberID", jobNumberID);
		// Removes every occurrence of the literal anyType{}, so a value that is exactly anyType{}
		// is stored as an empty string; Unit, CalculationType and Message get the same cleanup.
		valuesJobPrice.put("Description", description.replace("anyType{}", ""));
		valuesJobPrice.put("Unit", unit.replace("anyType{}", ""));
		valuesJobPrice.put("UnitPrice", unitPrice);
		valuesJobPrice.put("CalculationType", calculationType.replace("anyType{}", ""));
		valuesJobPrice.put("Message", message.replace("anyType{}", ""));
		valuesJobPrice.put("WorkGroupID", workGroupID);

    	database = dbHelper.getWcaWritableDatabase();	
    	database.insertWithOnConflict("JobPrice", null, valuesJobPrice, SQLiteDatabase.CONFLICT_REPLACE);

	}
    
    /**
     * Writes every child of the SoapObject in one transaction and returns the child count. If any
     * child fails to cast, parse or insert, the exception is printed and setTransactionSuccessful
     * is skipped, so endTransaction rolls the whole batch back and 0 is returned; for example,
     * five children with the third failing store none and return 0.
     */
    public long batchCreate(SoapObject jobPrices){
    	database = dbHelper.getWcaWritableDatabase();
    	JobPrice_Serialized myJobPrice_Serialized = new JobPrice_Serialized();
    	JobPrice myJobPrice;
    	int count = jobPrices.getPropertyCount();
    	try {
			this.database.beginTransaction();
	    	for(int i = 0; i < count; i++){
	    		SoapObject currentJobPriceSO = (SoapObject)jobPrices.getProperty(i);
	    		myJobPrice = myJobPrice_Serialized.loadSoapObject(currentJobPriceSO);
	    		this.createJobPrice(myJobPrice.getJobPriceID(), myJobPrice.getJobNumberID(), myJobPrice.getDescription(), myJobPrice.getUnit(), myJobPrice.getUnitPrice(), myJobPrice.getCalculationType(), myJobPrice.getMessage(), myJobPrice.getWorkGroupID());
	    	}
			database.setTransactionSuccessful(); //commit your changes
    	}
    	catch (Exception ex){
    		ex.printStackTrace();
    		count = 0;
    	}
    	finally{
			// Runs on success and on failure alike; without the earlier setTransactionSuccessful
			// call it discards the batch's writes instead of committing them.
			this.database.endTransaction();
    	}
    	return count;
    }
	
  public void deleteAll() {
    this.database = dbHelper.getWcaWritableDatabase();
    
    System.out.println("JobPrice deleted all records");
    this.database.delete("JobPrice", null, null);
  }
  
  /**
   * The cursor is returned open and before its first row; the caller must close it.
   */
  public Cursor getAllJobPricesCursor(){
	this.database = dbHelper.getWcaReadableDatabase();
    Cursor cursor = this.database.query("JobPrice", allColumns, null, null, null, null, null);
	  return cursor;
  }

  public List<JobPrice> getAllJobPrices() {
    List<JobPrice> jobPrices = new ArrayList<JobPrice>();
	this.database = dbHelper.getWcaWritableDatabase();	
    Cursor cursor = this.database.query("JobPrice", allColumns, null, null, null, null, null);

    // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is skipped
    // and an empty list is returned.
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      JobPrice jobPrice = cursorToJobPrice(cursor);
      jobPrices.add(jobPrice);
      cursor.moveToNext();
    }
    // make sure to close the cursor
    cursor.close();
    return jobPrices;
  }
  
  private JobPrice cursorToJobPrice(Cursor cursor) {
	  JobPrice jobPrice = new JobPrice();
	  jobPrice.setJobPriceID(cursor.getInt(cursor.getColumnIndex("JobPriceID")));
	  jobPrice.setJobNumberID(cursor.getInt(cursor.getColumnIndex("JobNumberID")));
	  jobPrice.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
	  jobPrice.setUnit(cursor.getString(cursor.getColumnIndex("Unit")));
	  jobPrice.setUnitPrice(cursor.getDouble(cursor.getColumnIndex("UnitPrice")));
	  jobPrice.setCalculationType(cursor.getString(cursor.getColumnIndex("CalculationType")));
	  jobPrice.setMessage(cursor.getString(cursor.getColumnIndex("Message")));
	  jobPrice.setWorkGroupID(cursor.getInt(cursor.getColumnIndex("WorkGroupID")));
	  return jobPrice;
  }
  
  public JobPrice getJobPriceByID(int JobPriceID){
	    Cursor cursor;	
		this.database = dbHelper.getWcaReadableDatabase();
		 
	    cursor = this.database.query("JobPrice",
	      allColumns, "JobPriceID = " + JobPriceID, null,
	      null, null, null);
	    
	    JobPrice jobPrice = new JobPrice();
	    jobPrice.setJobPriceID(0);
	    
	    if (cursor != null && cursor.getCount() > 0) { //If there are no rows, a job price with ID 0 is returned
			// When several rows share the ID, only the first one is mapped.
			cursor.moveToFirst();
			
			jobPrice = cursorToJobPrice(cursor);
	    	cursor.close();
	    }
	    return jobPrice;	  
  }

  public List<JobPrice> getJobPricesByJobNumberID(int JobNumberID) {
	this.database = dbHelper.getWcaReadableDatabase();   
    List<JobPrice> jobPrices = new ArrayList<JobPrice>();
    Cursor cursor;	

    // Leaves out rows whose Description starts with Evaluation (SQLite's LIKE ignores ASCII case,
    // so evaluation is excluded too) and sorts the rest by Description; the clause is logged under
    // the WCA tag.
    String sql = "JobNumberID = " + JobNumberID + " AND (Description NOT LIKE 'Evaluation%')";
    Log.i("WCA", sql);
    cursor = this.database.query("JobPrice",
      allColumns, sql, null,
      null, null, "Description");

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      JobPrice jobPrice = cursorToJobPrice(cursor);
      jobPrices.add(jobPrice);
      cursor.moveToNext();
    }
    // make sure to close the cursor
    cursor.close();
    return jobPrices;
  }

  /**
   * Filters by work group instead of excluding descriptions that start with Evaluation, so such
   * rows are returned here; results are sorted by Description.
   */
  public List<JobPrice> getJobPricesByJobNumberID(int JobNumberID, int WorkGroupID) {
	this.database = dbHelper.getWcaReadableDatabase();   
    List<JobPrice> jobPrices = new ArrayList<JobPrice>();
    Cursor cursor;	
    cursor = this.database.query("JobPrice",
      allColumns, "JobNumberID = " + JobNumberID + " AND WorkGroupID = "+ WorkGroupID, null,
      null, null, "Description");

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      JobPrice jobPrice = cursorToJobPrice(cursor);
      jobPrices.add(jobPrice);
      cursor.moveToNext();
    }
    // make sure to close the cursor
    cursor.close();
    return jobPrices;
  }

  /**
   * Returns only work group 200 rows for the job whose Description starts with Eval, Req or
   * Monitor, or contains Bird or Patrol anywhere. For example, Evaluation Visit and Daily Patrol
   * match, while Tree Removal does not. Unlike the one-argument overload, rows starting with
   * Evaluation are kept.
   */
  public List<JobPrice> getRecommenedJobPricesByJobNumberID(int JobNumberID) {
	this.database = dbHelper.getWcaReadableDatabase();   
    List<JobPrice> jobPrices = new ArrayList<JobPrice>();
    Cursor cursor;	
    cursor = this.database.query("JobPrice",
      allColumns, "JobNumberID = " + JobNumberID + " AND WorkGroupID = 200 AND (Description LIKE 'Eval%' OR Description LIKE 'Req%' OR Description LIKE '%Bird%' OR Description LIKE '%Patrol%' OR Description LIKE 'Monitor%')", null,
      null, null, "Description");

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      JobPrice jobPrice = cursorToJobPrice(cursor);
      jobPrices.add(jobPrice);
      cursor.moveToNext();
    }
    // make sure to close the cursor
    cursor.close();
    return jobPrices;
  }
  
  
}
