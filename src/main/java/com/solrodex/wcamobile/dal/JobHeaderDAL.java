/*
 * Keeps JobHeader rows in the tree database from WcaMobile.getTreeDatabase(). batchCreate turns
 * each child of a SOAP response into a JobHeader through JobHeader_Serialized and writes it with
 * createJobHeader inside one transaction. Readers return all headers ordered by ID, a single
 * header by ID, or the headers joined to the JobDetail rows of one tree. Each public method
 * fetches a new database handle into the shared database field before use.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.JobHeader;
import com.solrodex.wcamobile.bll.serialized.JobHeader_Serialized;
import com.solrodex.wcamobile.db.WCAMobileTreeDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class JobHeaderDAL {
	
	private SQLiteDatabase database;
	private WCAMobileTreeDB dbHelper;
	/**
	 * cursorToJobHeader reads by position in this order, from index 0 (JobHeaderID) to index 4
	 * (Message).
	 */
	private String[] allColumns = {
		"JobHeaderID",
		"JobNumberID",
		"JobPriceID",
		"JobHeaderDesc",
		"Message"
	};
	
	public JobHeaderDAL(){
		dbHelper = WcaMobile.getTreeDatabase();
	}
	
	public void createJobHeader(int JobHeaderID, int JobNumberID, int JobPriceID, String HeaderDescription, String Message){
		
		ContentValues cv = new ContentValues();
		cv.put("JobHeaderID", JobHeaderID);
		cv.put("JobNumberID", JobNumberID);
		cv.put("JobPriceID", JobPriceID);
		// Removes the literal anyType{} from the description and the message; a null in either
		// throws NullPointerException, which batchCreate catches, rolling back its batch and
		// returning 0.
		cv.put("JobHeaderDesc", HeaderDescription.replace("anyType{}", ""));
		cv.put("Message", Message.replace("anyType{}", ""));
		database = dbHelper.getWcaWritableDatabase();
		// With CONFLICT_REPLACE, a row that clashes on a unique or primary key is replaced instead
		// of the insert failing.
		database.insertWithOnConflict("JobHeader",null,cv,SQLiteDatabase.CONFLICT_REPLACE);
		
	}
	
	public long batchCreate(SoapObject soapData){
		long count = 0;
		database = dbHelper.getWcaWritableDatabase();
		JobHeader_Serialized soapObject = new JobHeader_Serialized();
		count = soapData.getPropertyCount();
		
		try
		{
			database.beginTransaction();
			for (int i = 0; i < count; i++) 
			{
				// A child that is not a SoapObject throws ClassCastException and aborts the batch.
				SoapObject object = (SoapObject)soapData.getProperty(i);
				JobHeader oJobHeader =  soapObject.loadSoapObject(object);
				createJobHeader(oJobHeader.getJobHeaderID(),oJobHeader.getJobNumberID(), oJobHeader.getJobPriceID(), oJobHeader.getJobHeaderDesc(), oJobHeader.getMessage());
			}
			database.setTransactionSuccessful();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// endTransaction runs without setTransactionSuccessful, so no header written by this
			// call is kept.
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
		
		System.out.println("JobHeader deleted all records");
		database.delete("JobHeader", null, null);
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor getAllJobHeadersCursor(){
		database = dbHelper.getWcaReadableDatabase();
		
		Cursor cursor = database.query("JobHeader",  allColumns, null, null, null, null, null);
		
		return cursor;
	}
	
	public List<JobHeader> getAllJobHeaders(){
		database = dbHelper.getWcaReadableDatabase();
		
		List<JobHeader> JobHeaders = new ArrayList<JobHeader>();
		
		// Rows are ordered by JobHeaderID ascending; the other list reader in this class applies
		// no ordering.
		Cursor cursor = database.query("JobHeader",  allColumns, null, null, null, null, "JobHeaderID");
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast())
		{
			JobHeader jobHeader = cursorToJobHeader(cursor);
			JobHeaders.add(jobHeader);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return JobHeaders;
	}
	
	private JobHeader cursorToJobHeader(Cursor cursor)
	{
		JobHeader jobHeader = new JobHeader();
		jobHeader.setJobHeaderID(cursor.getInt(0));
		jobHeader.setJobNumberID(cursor.getInt(1));
		jobHeader.setJobPriceID(cursor.getInt(2));
		jobHeader.setJobHeaderDesc(cursor.getString(3));
		jobHeader.setMessage(cursor.getString(4));

		return jobHeader;
	}
	
	public JobHeader getJobHeaderByID(int JobHeaderID)
	{
		database = dbHelper.getWcaReadableDatabase();
		Cursor curFavorite = database.query("JobHeader", allColumns, "JobHeaderID" +" = " + JobHeaderID, null, null, null, null);
		// An ID of 0 marks "not found"
		JobHeader jobHeader = new JobHeader();
		jobHeader.setJobHeaderID(0);
		
		if(curFavorite!=null && curFavorite.getCount()>0){
			curFavorite.moveToFirst();
			jobHeader = cursorToJobHeader(curFavorite);
			curFavorite.close();
		}
		return jobHeader;
		
	}
	
	public List<JobHeader> getJobHeaderListByTreeID(int TreeID){
		database = dbHelper.getWcaReadableDatabase();
		
		List<JobHeader> JobHeaders = new ArrayList<JobHeader>();
		
		// A header appears once for each JobDetail row with this TreeID, so two details of one
		// header on the same tree give two copies. cursorToJobHeader reads JobHeader.* by
		// position, which relies on the table's column order matching allColumns.
		String sqlQuery = "SELECT JobHeader.* FROM "+
				"JobHeader INNER JOIN JobDetail"+
				" ON JobHeader.JobHeaderID = JobDetail.JobHeaderID"+ 
				" WHERE TreeID = "+ TreeID;
		Cursor cursor = database.rawQuery(sqlQuery,null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			JobHeader jobHeader = cursorToJobHeader(cursor);
			JobHeaders.add(jobHeader);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return JobHeaders;
	}
	
	public void deleteByJobHeaderID(int JobHeaderID)
	{
		database = dbHelper.getWcaWritableDatabase();
		
		System.out.println("JobHeader deleted all records");
		// This statement touches only the JobHeader table; the detail rows of the same header are
		// removed through JobDetailDAL.deleteByJobHeaderID.
		database.delete("JobHeader","JobHeaderID" + " = " + JobHeaderID,null);
	}
}
