/*
 * Keeps JobNumber rows in the database returned by WcaMobile.getDatabase(), which is a different
 * helper from the one the job header and detail code uses. batchCreate converts each child of a
 * SOAP response with JobNumber_Serialized and writes it through createJobNumber inside one
 * transaction, returning the record count, or 0 after a rollback. Dates are written as MM-dd-yyyy
 * text and parsed back with the same pattern in cursorToJobNumber, which every list and lookup
 * method uses to build JobNumber objects. Each public method fetches a new handle into the shared
 * database field before use.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.JobNumber;
import com.solrodex.wcamobile.bll.serialized.JobNumber_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class JobNumberDAL {
	
	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	/**
	 * Every query here uses this list as its projection; cursorToJobNumber finds columns by name,
	 * so this order is not relied on.
	 */
	private String[] allColumns = {
		 "JobNumberID",
		 "CustomerID",
		 "ProposalID",
		 "EmpNum_AreaManager",
		 "ContactID",
		 "JobNumberDescription",
		 "JobNumberAmount",
		 "JobNumberStartDate",
		 "JobNumberGoal",
		 "JobNumberBalance",
		 "DateModified"
	};
	
	public JobNumberDAL(){
		dbHelper = WcaMobile.getDatabase();
	}
	
	/**
	 * A null Double for the amount, goal or balance is stored as SQL NULL, but a null
	 * JobNumberStartDate makes df.format throw.
	 */
	public void createJobNumber(int JobNumberID, int CustomerID, int ProposalID,String EmpNum_AreaManager, int ContactID,String JobNumberDescription, Double JobNumberAmount, Date JobNumberStartDate, Double JobNumberGoal, Double JobNumberBalance, Date DateModified){
		
		ContentValues cv = new ContentValues();
		// DateModified is stored as yesterday's date, not the passed-in value
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		// Subtracting one day rolls back across month and year boundaries, so the first day of a
		// month becomes the last day of the previous month.
		cal.add(Calendar.DATE, -1);
		// Locale.US keeps the digits and separators fixed whatever the device locale, and the
		// pattern is the same one cursorToJobNumber parses.
		SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		cv.put("JobNumberID", JobNumberID);
		cv.put("CustomerID", CustomerID);
		cv.put("ProposalID", ProposalID);
		cv.put("EmpNum_AreaManager", EmpNum_AreaManager);
		cv.put("ContactID", ContactID);
		cv.put("JobNumberDescription", JobNumberDescription);
		cv.put("JobNumberAmount", JobNumberAmount);
		cv.put("JobNumberStartDate", df.format(JobNumberStartDate));
		cv.put("JobNumberGoal", JobNumberGoal);
		cv.put("JobNumberBalance", JobNumberBalance);
		cv.put("DateModified", df.format(cal.getTime()));
		
		database = dbHelper.getWcaWritableDatabase();
		// A row that clashes on a unique or primary key is replaced rather than the insert
		// failing.
		database.insertWithOnConflict("JobNumber",null,cv,SQLiteDatabase.CONFLICT_REPLACE);
		
	}
	
	public long batchCreate(SoapObject soapData){
		long count = 0;
		database = dbHelper.getWcaWritableDatabase();
		JobNumber_Serialized soapObject = new JobNumber_Serialized();
		count = soapData.getPropertyCount();
		Log.i("ArborAccess", "Begin processing: " + count + " records.");
		try
		{
			database.beginTransaction();
			for (int i = 0; i < count; i++) 
			{
				// A child that is not a SoapObject throws ClassCastException and aborts the batch.
				SoapObject object = (SoapObject)soapData.getProperty(i);
				JobNumber oJobNumer =  soapObject.loadSoapObject(object);
				createJobNumber(oJobNumer.getJobNumberID(), oJobNumer.getCustomerID(), oJobNumer.getProposalID(), oJobNumer.getEmpNum_AreaManager(), oJobNumer.getContactID(), oJobNumer.getJobNumberDescription(), oJobNumer.getJobNumberAmount(), oJobNumer.getJobNumberStartDate(), oJobNumer.getJobNumberGoal(), oJobNumer.getJobNumberBalance(), oJobNumer.getDateModified());
			}
			database.setTransactionSuccessful();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// endTransaction runs without setTransactionSuccessful, rolling back every JobNumber
			// this call wrote, so the table agrees with the returned 0.
			count = 0;
		}
		finally
		{
			database.endTransaction();
		}
		
		return count;
	}
	
	public void deleteAll()
	{
		database = dbHelper.getWcaWritableDatabase();
		
		System.out.println("JobNumber deleted all records");
		database.delete("JobNumber", null, null);
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor  getAllJobNumbersCursor(){
		database = dbHelper.getWcaReadableDatabase();
		
		Cursor cursor = database.query("JobNumber",  allColumns, null, null, null, null, null);
		
		return cursor;
	}
	
	public List<JobNumber> getAllJobNumbers(){
		List<JobNumber> JobNumbers = new ArrayList<JobNumber>();
		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("JobNumber",  allColumns, null, null, null, null, null);
		// On an empty table the loop body never runs and an empty list is returned.
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast())
		{
			JobNumber jobnumber = cursorToJobNumber(cursor);
			JobNumbers.add(jobnumber);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return JobNumbers;
	}
	
	/**
	 * Because each column is looked up by name, any projection that contains these columns works,
	 * whatever its order.
	 */
	private JobNumber cursorToJobNumber(Cursor cursor)
	{
		JobNumber jobnumber = new JobNumber();
		SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy", Locale.US);

		// A ParseException stops the remaining setters. With a bad start date, for example, the
		// fields before it are already set while Goal, Balance and DateModified keep their
		// defaults, and the partly filled object is still returned.
		try {
			jobnumber.setJobNumberID(cursor.getInt(cursor.getColumnIndex("JobNumberID")));
			jobnumber.setCustomerID(cursor.getInt(cursor.getColumnIndex("CustomerID")));
			jobnumber.setProposalID(cursor.getInt(cursor.getColumnIndex("ProposalID")));
			jobnumber.setEmpNum_AreaManager(cursor.getString(cursor.getColumnIndex("EmpNum_AreaManager")));
			jobnumber.setContactID(cursor.getInt(cursor.getColumnIndex("ContactID")));
			jobnumber.setJobNumberDescription(cursor.getString(cursor.getColumnIndex("JobNumberDescription")));
			jobnumber.setJobNumberAmount(cursor.getDouble(cursor.getColumnIndex("JobNumberAmount")));
			jobnumber.setJobNumberStartDate(df.parse(cursor.getString(cursor.getColumnIndex("JobNumberStartDate"))));
			jobnumber.setJobNumberGoal(cursor.getDouble(cursor.getColumnIndex("JobNumberGoal")));
			jobnumber.setJobNumberBalance(cursor.getDouble(cursor.getColumnIndex("JobNumberBalance")));
			jobnumber.setDateModified(df.parse(cursor.getString(cursor.getColumnIndex("DateModified"))));
		} catch (ParseException e) {e.printStackTrace();}

		return jobnumber;
	}
	
	/**
	 * Returns the same rows as getAllJobNumbers, typed as List<Object> for callers that need that
	 * element type.
	 */
	public List<Object> getAllJobNumbersObject(){
		List<Object> objectJobNumbers = new ArrayList<Object>();
		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("JobNumber",  allColumns, null, null, null, null, null);
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast())
		{
			JobNumber jobnumber = cursorToJobNumber(cursor);
			objectJobNumbers.add(jobnumber);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return objectJobNumbers;
	}
	
	public JobNumber getJobNumberByID(int JobNumberID){
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("JobNumber",  allColumns, "JobNumberID" +" = " + JobNumberID, null, null, null, null);
		// An ID of 0 marks "not found"
	    JobNumber newObject = new JobNumber();
	    newObject.setJobNumberID(0);
	    
		// When several rows share the ID, only the first one is used.
		if(cursor!=null && cursor.getCount()>0){
			cursor.moveToFirst();
			newObject = cursorToJobNumber(cursor);
			cursor.close();
		}
		
		return newObject;
		
	}
	
	/**
	 * A customer with no job numbers yields an empty list.
	 */
	public List<JobNumber> getJobNumbersByCustomerID(int customerID){
		List<JobNumber> JobNumbers = new ArrayList<JobNumber>();
		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("JobNumber",  allColumns, "CustomerID" + " = " + customerID, null, null, null, null);
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast())
		{
			JobNumber jobnumber = cursorToJobNumber(cursor);
			JobNumbers.add(jobnumber);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return JobNumbers;
	}
	
	public List<JobNumber> getJobNumbersByAreaManagerEmployeeID(String employeeID){
		List<JobNumber> JobNumbers = new ArrayList<JobNumber>();
		database = dbHelper.getWcaWritableDatabase();
		// The employee number is passed as a bound argument and matched as text; String.valueOf
		// turns a null employeeID into the text null instead of matching NULL columns.
		Cursor cursor = database.query("JobNumber",  allColumns, "EmpNum_AreaManager" + " = ?", new String[]{String.valueOf(employeeID)}, null, null, null);
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast())
		{
			JobNumber jobnumber = cursorToJobNumber(cursor);
			JobNumbers.add(jobnumber);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return JobNumbers;
	}

}
