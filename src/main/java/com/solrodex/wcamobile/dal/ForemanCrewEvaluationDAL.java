/*
 * Stores and reads crew evaluation records in the ForemanCrewEvaluation SQLite table. batchCreate
 * takes a SOAP result, converts each child with the serializer and passes its fields to
 * createForemanCrewEvaluation inside a single transaction. The two list methods query with
 * allColumns, for all rows or for one foreman, and map each row through
 * cursorToForemanCrewEvaluation. Both date columns are kept as MM-dd-yyyy text, so the formatter
 * used on write and the one used on read must stay identical.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.ForemanCrewEvaluation;
import com.solrodex.wcamobile.bll.serialized.ForemanCrewEvaluation_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class ForemanCrewEvaluationDAL {

	// Database fields
	private SQLiteDatabase database;
	private WCAMobileDB dbHelper = WcaMobile.getDatabase();
	/**
	 * Every query returns these columns, and cursorToForemanCrewEvaluation reads each of them by
	 * name, so the two lists must stay in step.
	 */
	private String[] allColumns = { 
			"CrewEvaluationID", 
			"CrewEvaluationInspectionType",
			"EmpNum_Inspector", 
			"CrewEvaluationDate",
			"EmpNum_Foreman",
			"CustomerID",
			"EmpNum_AreaManager",
			"CrewEvaluationFollowUpdateDate",
			"CreatedBy",
			"JobNumberID",
			"CrewEvaluationLatitude",
			"CrewEvaluationLongitude",
			"CrewEvaluationShowHR"};

	/**
	 * Inserts one row without replacing existing ones; a constraint failure makes insert return -1
	 * rather than throw. Both Date arguments must be non-null, since formatting a null date throws
	 * before the insert. Latitude and longitude are boxed Doubles passed straight to
	 * ContentValues.
	 */
	public void createForemanCrewEvaluation(
			int crewEvaluationID,
			int crewEvaluationInspectionType, 
			String empNum_Inspector,
			Date crewEvaluationDate, 
			String empNum_Foreman,
			int customerID,
			String empNum_AreaManager,
			Date crewEvaluationFollowUpdateDate,
			String createdBy,
			int jobNumberID,
			Double crewEvaluationLatitude,
			Double crewEvaluationLongitude,
			int crewEvaluationShowHR) {

		ContentValues values = new ContentValues();
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		values.put("CrewEvaluationID", crewEvaluationID);
		values.put("CrewEvaluationInspectionType", crewEvaluationInspectionType);
		values.put("EmpNum_Inspector", empNum_Inspector);
		// Dates are written as text with two-digit month, two-digit day and four-digit year, the
		// only form the reader can parse.
		values.put("CrewEvaluationDate", sdf.format(crewEvaluationDate));
		values.put("EmpNum_Foreman", empNum_Foreman);
		values.put("CustomerID", customerID);
		values.put("EmpNum_AreaManager", empNum_AreaManager);
		values.put("CrewEvaluationFollowUpdateDate", sdf.format(crewEvaluationFollowUpdateDate));
		values.put("CreatedBy", createdBy);
		values.put("JobNumberID", jobNumberID);
		values.put("CrewEvaluationLatitude", crewEvaluationLatitude);
		values.put("CrewEvaluationLongitude", crewEvaluationLongitude);
		values.put("CrewEvaluationShowHR", crewEvaluationShowHR);
		
		this.database = this.dbHelper.getWcaWritableDatabase();
		this.database.insert("ForemanCrewEvaluation", null, values);

	}

	/**
	 * Returns the number of child properties, or 0 if any one fails to cast, load or insert. In
	 * that case setTransactionSuccessful is skipped and endTransaction rolls back every insert of
	 * the batch, not just the failing one.
	 */
	public long batchCreate(SoapObject soForemanCrewEvaluations) {

		this.database = this.dbHelper.getWcaWritableDatabase();
		ForemanCrewEvaluation_Serialized esSerialized = new ForemanCrewEvaluation_Serialized();

		long size = soForemanCrewEvaluations.getPropertyCount();
		Log.i("ArborAccess", "Begin processing: " + size + " records.");

		SoapObject current;
		ForemanCrewEvaluation esNew;

		try {
			this.database.beginTransaction();

			for (int i = 0; i < size; i++)
			{
				current = (SoapObject) soForemanCrewEvaluations.getProperty(i);
				esNew = esSerialized.loadSoapObject(current);

				this.createForemanCrewEvaluation(
						esNew.getCrewEvaluationID(),
						esNew.getCrewEvaluationInspectionType(), 
						esNew.getEmpNum_Inspector(), 
						esNew.getCrewEvaluationDate(),
						esNew.getEmpNum_Foreman(),
						esNew.getCustomerID(),
						esNew.getEmpNum_AreaManager(),
						esNew.getCrewEvaluationFollowUpdateDate(),
						esNew.getCreatedBy(),
						esNew.getJobNumberID(),
						esNew.getCrewEvaluationLatitude(),
						esNew.getCrewEvaluationLongitude(),
						esNew.getCrewEvaluationShowHR());
			}

			this.database.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
			size = 0;
		} finally {
			this.database.endTransaction();
		}
		return size;
	}

	public void deleteAll() {

		this.database = this.dbHelper.getWcaWritableDatabase();
		System.out.println("ForemanCrewEvaluation deleted all records");
		this.database.delete("ForemanCrewEvaluation", null, null);

	}

	/**
	 * Returns an open cursor over all rows; closing it is the caller's job.
	 */
	public Cursor getAllForemanCrewEvaluationsCursor() {

		this.database = this.dbHelper.getWcaReadableDatabase();

		return this.database.query(
				"ForemanCrewEvaluation", 
				this.allColumns, 
				null,
				null,
				null,
				null, 
				null);
	}

	public List<ForemanCrewEvaluation> getAllForemanCrewEvaluations() {

		List<ForemanCrewEvaluation> ForemanCrewEvaluations = new ArrayList<ForemanCrewEvaluation>();

		this.database = this.dbHelper.getWcaWritableDatabase();

		Cursor cursor = this.database.query(
				"ForemanCrewEvaluation", 
				this.allColumns, 
				null,
				null, 
				null, 
				null, 
				null);

		// With no rows moveToFirst leaves the cursor past the end, so the loop never runs and the
		// list is empty.
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			ForemanCrewEvaluation ForemanCrewEvaluation = cursorToForemanCrewEvaluation(cursor);
			ForemanCrewEvaluations.add(ForemanCrewEvaluation);
			cursor.moveToNext();
		}

		// Make sure to close the cursor
		cursor.close();
		return ForemanCrewEvaluations;
	}

	/**
	 * Builds a new ForemanCrewEvaluation from the cursor's current row, looking each column up by
	 * name. Integer columns go through getInt and the coordinates through getDouble. The two date
	 * strings are parsed with the write-side pattern, and a ParseException is printed and
	 * swallowed so the object is still returned.
	 */
	private ForemanCrewEvaluation cursorToForemanCrewEvaluation(Cursor cursor) {
		ForemanCrewEvaluation foremanCrewEvaluation = new ForemanCrewEvaluation();
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);

		try {
			foremanCrewEvaluation.setCrewEvaluationID(cursor.getInt(cursor.getColumnIndex("CrewEvaluationID")));
			foremanCrewEvaluation.setCrewEvaluationInspectionType(cursor.getInt(cursor.getColumnIndex("CrewEvaluationInspectionType")));
			foremanCrewEvaluation.setEmpNum_Inspector(cursor.getString(cursor.getColumnIndex("EmpNum_Inspector")));
			foremanCrewEvaluation.setCrewEvaluationDate(sdf.parse(cursor.getString(cursor.getColumnIndex("CrewEvaluationDate"))));
			foremanCrewEvaluation.setEmpNum_Foreman(cursor.getString(cursor.getColumnIndex("EmpNum_Foreman")));
			foremanCrewEvaluation.setCustomerID(cursor.getInt(cursor.getColumnIndex("CustomerID")));
			foremanCrewEvaluation.setEmpNum_AreaManager(cursor.getString(cursor.getColumnIndex("EmpNum_AreaManager")));
			foremanCrewEvaluation.setCrewEvaluationFollowUpdateDate(sdf.parse(cursor.getString(cursor.getColumnIndex("CrewEvaluationFollowUpdateDate"))));
			foremanCrewEvaluation.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")));
			foremanCrewEvaluation.setJobNumberID(cursor.getInt(cursor.getColumnIndex("JobNumberID")));
			foremanCrewEvaluation.setCrewEvaluationLatitude(cursor.getDouble(cursor.getColumnIndex("CrewEvaluationLatitude")));
			foremanCrewEvaluation.setCrewEvaluationLongitude(cursor.getDouble(cursor.getColumnIndex("CrewEvaluationLongitude")));
			foremanCrewEvaluation.setCrewEvaluationShowHR(cursor.getInt(cursor.getColumnIndex("CrewEvaluationShowHR")));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return foremanCrewEvaluation;
	}

	/**
	 * Returns every evaluation whose EmpNum_Foreman equals foremanID, passed as a bound parameter
	 * rather than spliced into the SQL. No match yields an empty list, and the cursor is closed
	 * before returning.
	 */
	public List<ForemanCrewEvaluation> getForemanCrewEvaluationsByForeman(String foremanID) {
		List<ForemanCrewEvaluation> ForemanCrewEvaluations = new ArrayList<ForemanCrewEvaluation>();

		this.database = this.dbHelper.getWcaWritableDatabase();

		Cursor cursor = this.database.query(
				"ForemanCrewEvaluation", 
				this.allColumns, 
				"EmpNum_Foreman=?",
				new String[] { String.valueOf(foremanID) }, 
				null, 
				null, 
				null);

		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			ForemanCrewEvaluation ForemanCrewEvaluation = cursorToForemanCrewEvaluation(cursor);
			ForemanCrewEvaluations.add(ForemanCrewEvaluation);
			cursor.moveToNext();
		}

		// Make sure to close the cursor
		cursor.close();
		return ForemanCrewEvaluations;
	}
}
