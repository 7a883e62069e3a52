/*
 * Stores and reads JobDetail rows in the tree database returned by WcaMobile.getTreeDatabase().
 * Rows arrive from a SOAP response through batchCreate, which turns each child object into a
 * JobDetail with JobDetail_Serialized and writes it via createJobDetail inside one transaction.
 * The other methods read rows back as JobDetail objects or as a raw Cursor, look one up by header
 * and tree, test whether a tree is listed, set a completion date, or delete rows. Each public
 * method fetches a fresh readable or writable handle into the shared database field before using
 * it.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.JobDetail;
import com.solrodex.wcamobile.bll.serialized.JobDetail_Serialized;
import com.solrodex.wcamobile.db.WCAMobileTreeDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class JobDetailDAL {
	
	private SQLiteDatabase database;
	private WCAMobileTreeDB dbHelper;
	/**
	 * This order fixes the positions that cursorToJobDetail reads, from index 0 (JobDetailID) to
	 * index 10 (Message).
	 */
	private String[] allColumns = {
		"JobDetailID",
		"JobHeaderID",
		"TreeID",
		"SpeciesID",
		"JobPriceID",
		"Dbh",
		"Height",
		"Sidewalk",
		"DateComplete",
		"Notes",
		"Message"
	};
	
	public JobDetailDAL(){
		dbHelper = WcaMobile.getTreeDatabase();
	}
	
	public void createJobDetail(int JobDetailID, int JobHeaderID, int TreeID, int SpeciesID, int JobPriceID, int Dbh, int Height, int Sidewalk, String DateComplete, String Notes, String Message){
		
		ContentValues cv = new ContentValues();
		cv.put("JobDetailID", JobDetailID);
		cv.put("JobHeaderID", JobHeaderID);
		cv.put("TreeID", TreeID);
		cv.put("SpeciesID", SpeciesID);
		cv.put("JobPriceID", JobPriceID);
		cv.put("Dbh", Dbh);
		cv.put("Height", Height);
		cv.put("Sidewalk", Sidewalk);
		cv.put("DateComplete", DateComplete);
		// Every occurrence of the literal text anyType{} is removed, so a Notes value of exactly
		// anyType{} is stored as an empty string; a null Notes or Message throws
		// NullPointerException here.
		cv.put("Notes", Notes.replace("anyType{}",""));
		cv.put("Message", Message.replace("anyType{}",""));
		database = dbHelper.getWcaWritableDatabase();
		// With CONFLICT_REPLACE, an insert that clashes on a unique or primary key deletes the
		// existing row and inserts this one instead of failing.
		database.insertWithOnConflict("JobDetail",null,cv,SQLiteDatabase.CONFLICT_REPLACE);
		
	}
	
	/**
	 * Returns the number of child properties written, or 0 if any of them failed; an empty
	 * SoapObject also gives 0.
	 */
	public long batchCreate(SoapObject soapData){
		long count = 0;
		database = dbHelper.getWcaWritableDatabase();
		JobDetail_Serialized soapObject = new JobDetail_Serialized();
		count = soapData.getPropertyCount();
		
		try
		{
			database.beginTransaction();
			for (int i = 0; i < count; i++) 
			{
				// Each child is cast to SoapObject; a child of another type throws
				// ClassCastException, which aborts the whole batch.
				SoapObject object = (SoapObject)soapData.getProperty(i);
				JobDetail oJobDetail =  soapObject.loadSoapObject(object);
				createJobDetail(oJobDetail.getJobDetailID(),oJobDetail.getJobHeaderID(),oJobDetail.getTreeID(),oJobDetail.getSpeciesID(),oJobDetail.getJobPriceID(),oJobDetail.getDbh(),oJobDetail.getHeight(),oJobDetail.getSidewalk(),oJobDetail.getDateComplete(),oJobDetail.getNotes(),oJobDetail.getMessage());
			}
			database.setTransactionSuccessful();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// setTransactionSuccessful was never reached, so endTransaction in finally rolls back
			// every row this call already wrote, and the table agrees with the returned 0.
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
		
		System.out.println("JobDetail deleted all records");
		database.delete("JobDetail", null, null);
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor getAllJobDetailsCursor(){
		database = dbHelper.getWcaReadableDatabase();
		
		Cursor cursor = database.query("JobDetail",  allColumns, null, null, null, null, null);
		
		return cursor;
	}
	
	public List<JobDetail> getAllJobDetails(){
		database = dbHelper.getWcaReadableDatabase();
		List<JobDetail> JobDetails = new ArrayList<JobDetail>();
		
		Cursor cursor = database.query("JobDetail",  allColumns, null, null, null, null, null);
		// On an empty table isAfterLast is already true after moveToFirst, so the loop is skipped
		// and an empty list is returned.
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast())
		{
			JobDetail jobDetail = cursorToJobDetail(cursor);
			JobDetails.add(jobDetail);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return JobDetails;
	}
	
	/**
	 * Reads by position, so the cursor must follow the allColumns order; the SELECT * in
	 * getJobDetailByJobHeaderIDTreeID relies on the table's own column order matching it.
	 */
	private JobDetail cursorToJobDetail(Cursor cursor)
	{
		JobDetail jobDetail = new JobDetail();
		jobDetail.setJobDetailID(cursor.getInt(0));
		jobDetail.setJobHeaderID(cursor.getInt(1));
		jobDetail.setTreeID(cursor.getInt(2));
		jobDetail.setSpeciesID(cursor.getInt(3));
		jobDetail.setJobPriceID(cursor.getInt(4));
		jobDetail.setDbh(cursor.getInt(5));
		jobDetail.setHeight(cursor.getInt(6));
		jobDetail.setSidewalk(cursor.getInt(7));
		jobDetail.setDateComplete(cursor.getString(8));
		jobDetail.setNotes(cursor.getString(9));
		jobDetail.setMessage(cursor.getString(10));
		return jobDetail;
	}
	
	public JobDetail getJobDetailByJobHeaderIDTreeID(int JobHeaderID, int TreeID){
		database = dbHelper.getWcaReadableDatabase();
		
		String sqlQuery = "SELECT * FROM JobDetail WHERE JobHeaderID = "+ JobHeaderID + " AND TreeID = "+TreeID;
		Cursor cursor = database.rawQuery(sqlQuery,null);
		// An ID of 0 marks "not found"
		JobDetail jobDetail = new JobDetail();
		jobDetail.setJobDetailID(0);
		
		// When several rows share the same header and tree, only the first one is returned.
		if(cursor!=null && cursor.getCount()>0){
			cursor.moveToFirst();
			jobDetail = cursorToJobDetail(cursor);
			cursor.close();
		}
		
		return jobDetail;
	}
	
	public boolean isTreeOnList(int treeID){
		database = dbHelper.getWcaReadableDatabase();
		int count = 0;
		String sqlQuery = "SELECT COUNT(1) TotalRecords FROM JobDetail WHERE TreeID=" + treeID;
		Cursor cursor = database.rawQuery(sqlQuery,null);

		// COUNT(1) returns a single row even when nothing matches, so count is the number of
		// JobDetail rows for treeID; for example, 0 gives false and 2 gives true.
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			count=cursor.getInt(0);
			cursor.close();
		}

		return (count>0);

		
	}
	
	public void deleteByJobHeaderID(int JobHeaderID)
	{
		database = dbHelper.getWcaWritableDatabase();
		
		System.out.println("JobDetail deleted some records");
		database.delete("JobDetail","JobHeaderID" + " = "+ JobHeaderID,null);
	}
	
	
	/**
	 * Performs the same insert-or-replace as createJobDetail, not an UPDATE, so a key with no
	 * existing row adds one; Notes and Message are stored as given, without removing anyType{}.
	 */
	public void updateJobDetail(int JobDetailID, int JobHeaderID, int TreeID, int SpeciesID, int JobPriceID, int Dbh, int Height, int Sidewalk, String DateComplete, String Notes, String Message){
		
		ContentValues cv = new ContentValues();
		cv.put("JobDetailID", JobDetailID);
		cv.put("JobHeaderID", JobHeaderID);
		cv.put("TreeID", TreeID);
		cv.put("SpeciesID", SpeciesID);
		cv.put("JobPriceID", JobPriceID);
		cv.put("Dbh", Dbh);
		cv.put("Height", Height);
		cv.put("Sidewalk", Sidewalk);
		cv.put("DateComplete", DateComplete);
		cv.put("Notes", Notes);
		cv.put("Message", Message);
		database = dbHelper.getWcaWritableDatabase();
		database.insertWithOnConflict("JobDetail",null,cv,SQLiteDatabase.CONFLICT_REPLACE);
		
	}
	
	public void addDateWorkedByID(int JobHeaderID,int TreeID,String DateComplete){
		database = dbHelper.getWcaWritableDatabase();
		
		ContentValues cv = new ContentValues();
		cv.put("DateComplete", DateComplete);
		
		// Changes only DateComplete, and only on rows that match both IDs; when none match,
		// nothing is written and no row is added.
		database.update("JobDetail", cv, "JobHeaderID" + " = "+ JobHeaderID + " AND "+ "TreeID" + " = " +TreeID, null);

	}

}
