/*
 * Writes job briefing records received as a ksoap2 SoapObject into a local JobBriefing table and
 * reads them back as JobBriefing objects. batchCreate unpacks each child with
 * JobBriefing_Serialized and passes its fields by position to createJobBriefing, all inside one
 * transaction. The readers query allColumns and rebuild each row in cursorToJobBriefing. The three
 * dates are stored as MM-dd-yyyy text and parsed back with the same pattern, so any time of day is
 * lost. Each method first refreshes the shared database field from the helper.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.JobBriefing;
import com.solrodex.wcamobile.bll.serialized.JobBriefing_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class JobBriefingDAL {
	private WCAMobileDB dbHelper;
	private SQLiteDatabase database;
	/**
	 * cursorToJobBriefing reads columns by these names, so a new column has to be added here, in
	 * createJobBriefing and in the reader.
	 */
	private String[] allColumns = { "JobBriefingID",
            "JobBriefingGuid",
            "JobBriefingWorkType",
            "JobBriefingAddress",
            "JobBriefingLocation",
            "JobBriefingDate",
            "JobBriefingLatitude",
            "JobBriefingLongitude",
            "JobBriefingSurroundings",
            "JobBriefingPropertyHazards",
            "JobBriefingInjuryHazards",
            "JobBriefingEquipment",
            "JobBriefingWeather",
            "JobBriefingOtherPrecautions",
            "JobBriefingWorkProcedures",
            "JobBriefingAssignments",
            "EmployeeID",
            "OtisWorkOrderID",
            "JobNumberID",
            "DateCreated",
            "DateModified",
            "CreatedBy",
            "ModifiedBy",
            "IsActive",
            "Status" };

	public JobBriefingDAL() {
		this.dbHelper = WcaMobile.getDatabase();
	}

	/**
	 * The parameter order must match the argument order in batchCreate. Many adjacent parameters
	 * share a type, so a swapped pair would still compile. The free-text fields have the literal
	 * anyType{} removed and must therefore be non-null; the guid, employee, audit and status
	 * strings are stored as given.
	 */
	public void createJobBriefing(int jobBriefingID, String jobBriefingGuid,
			String jobBriefingWorkType,
            String jobBriefingAddress,
			String jobBriefingLocation,
            Date jobBriefingDate,
			Double jobBriefingLatitude,
            Double jobBriefingLongitude,
			String jobBriefingSurroundings,
            String jobBriefingPropertyHazards,
			String jobBriefingInjuryHazards,
            String jobBriefingEquipment,
			String jobBriefingWeather, 
            String jobBriefingOtherPrecautions,
			String jobBriefingWorkProcedures, 
            String jobBriefingAssignments,
			String employeeID,
            int otisWorkOrderID,
            int jobNumberID,
			Date dateCreated, 
            Date dateModified,
			String createdBy, 
            String modifiedBy,
			int isActive, 
            String status) {
		ContentValues values = new ContentValues();
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy",Locale.US);
		values.put("JobBriefingID", jobBriefingID);
        values.put("JobBriefingGuid", jobBriefingGuid);
		values.put("JobBriefingWorkType", jobBriefingWorkType.replace("anyType{}",""));
		values.put("JobBriefingAddress", jobBriefingAddress.replace("anyType{}",""));
        values.put("JobBriefingLocation", jobBriefingLocation.replace("anyType{}",""));
        // A null date makes format throw, which aborts the batch. The time of day is dropped, so
        // the value reads back as midnight in the default time zone.
        values.put("JobBriefingDate", dateFormat.format(jobBriefingDate));
        // ContentValues accepts a null Double here, which is stored as SQL NULL.
        values.put("JobBriefingLatitude", jobBriefingLatitude);
        values.put("JobBriefingLongitude", jobBriefingLongitude);
        values.put("JobBriefingSurroundings", jobBriefingSurroundings.replace("anyType{}",""));
        values.put("JobBriefingPropertyHazards", jobBriefingPropertyHazards.replace("anyType{}",""));
        values.put("JobBriefingInjuryHazards", jobBriefingInjuryHazards.replace("anyType{}",""));
        values.put("JobBriefingEquipment", jobBriefingEquipment.replace("anyType{}",""));
        values.put("JobBriefingWeather", jobBriefingWeather.replace("anyType{}",""));
        values.put("JobBriefingOtherPrecautions", jobBriefingOtherPrecautions.replace("anyType{}",""));
        values.put("JobBriefingWorkProcedures", jobBriefingWorkProcedures.replace("anyType{}",""));
        values.put("JobBriefingAssignments", jobBriefingAssignments.replace("anyType{}",""));
        values.put("EmployeeID", employeeID);
        values.put("OtisWorkOrderID", otisWorkOrderID);
        values.put("JobNumberID", jobNumberID);
        values.put("DateCreated", dateFormat.format(dateCreated));
        values.put("DateModified", dateFormat.format(dateModified));
        values.put("CreatedBy", createdBy);
        values.put("ModifiedBy", modifiedBy);
        values.put("IsActive", isActive);
        values.put("Status", status);
		database = dbHelper.getWcaWritableDatabase();
		// Plain insert rather than the replace-on-conflict insert. SQLiteDatabase.insert returns
		// -1 instead of throwing when a row is rejected, so that row is left out while the rest of
		// the batch still commits.
		database.insert("JobBriefing", null, values);
	}

	/**
	 * Returns the number of children when the loop finishes, or 0 after any exception, in which
	 * case every row is rolled back. The count is the number of children, not the number of rows
	 * that insert accepted.
	 */
	public long batchCreate(SoapObject entities) {
		database = dbHelper.getWcaWritableDatabase();
		JobBriefing_Serialized serialized = new JobBriefing_Serialized();
		JobBriefing entity = null;
		SoapObject soapResults = null;
		long recordsProcessed = entities.getPropertyCount();
		Log.i("JobBriefing",
				"Begin processing: " + recordsProcessed + " records.");

		try {
			// Open the transaction
			database.beginTransaction();

			// process entities
			for (int loop_index = 0; loop_index < recordsProcessed; loop_index++) {
				soapResults = (SoapObject) entities
						.getProperty(loop_index);
				entity = serialized.loadSoapObject(soapResults);
			    createJobBriefing(entity.getJobBriefingID(),
                        entity.getJobBriefingGuid(),
                        entity.getJobBriefingWorkType(),
                        entity.getJobBriefingAddress(),
                        entity.getJobBriefingLocation(),
						entity.getJobBriefingDate(),
                        entity.getJobBriefingLatitude(),
                        entity.getJobBriefingLongitude(),
                        entity.getJobBriefingSurroundings(),
						entity.getJobBriefingPropertyHazards(),
                        entity.getJobBriefingInjuryHazards(),
                        entity.getJobBriefingEquipment(),
						entity.getJobBriefingWeather(),
                        entity.getJobBriefingOtherPrecautions(),
                        entity.getJobBriefingWorkProcedures(),
                        entity.getJobBriefingAssignments(),
                        entity.getEmployeeID(),
						entity.getOtisWorkOrderID(),
                        entity.getJobNumberID(),
                        entity.getDateCreated(),
						entity.getDateModified(),
                        entity.getCreatedBy(),
                        entity.getModifiedBy(),
						entity.getIsActive(),
                        entity.getStatus());
			}

			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			recordsProcessed = 0;
		} finally {
			// endTransaction rolls back unless setTransactionSuccessful was reached; any exception
			// it throws propagates to the caller.
			database.endTransaction();
		}
		return recordsProcessed;

	}

	public void deleteAll() {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("JobBriefing deleted all records");
		database.delete("JobBriefing", null, null);
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor getAllJobBriefingsCursor() {
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("JobBriefing",
				allColumns, null, null, null, null, null);
		return cursor;
	}

	/**
	 * Rows come back in query order with no sorting. An empty table gives an empty list, because
	 * isAfterLast is true straight away.
	 */
	public List<JobBriefing> getAllJobBriefings() {
		List<JobBriefing> list = new ArrayList<JobBriefing>();
		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("JobBriefing",
				allColumns, null, null, null, null, null);
		cursor.moveToFirst();

		// Iterate over all results and add to 'list'
		while (!cursor.isAfterLast()) {
			JobBriefing JobBriefing = cursorToJobBriefing(cursor);
			list.add(JobBriefing);
			cursor.moveToNext();
		}
		// Close the cursor
		cursor.close();
		return list;
	}

	/**
	 * Fields are filled in column order inside one try. A ParseException on JobBriefingDate leaves
	 * latitude, longitude and every later field at the new object's defaults, and one on
	 * DateCreated leaves DateModified onward unset. The exception is printed and the partly filled
	 * object is returned.
	 */
	@SuppressWarnings("deprecation")
	private JobBriefing cursorToJobBriefing(Cursor cursor) {
		JobBriefing jobBriefing = new JobBriefing();
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy",Locale.US);
		try {
			jobBriefing.setJobBriefingID((cursor.getInt(cursor
					.getColumnIndex("JobBriefingID"))));
            jobBriefing.setJobBriefingGuid((cursor.getString(cursor
                    .getColumnIndex("JobBriefingGuid"))));
			jobBriefing.setJobBriefingWorkType((cursor.getString(cursor
					.getColumnIndex("JobBriefingWorkType"))));
			jobBriefing.setJobBriefingAddress((cursor.getString(cursor
					.getColumnIndex("JobBriefingAddress"))));
            jobBriefing.setJobBriefingLocation((cursor.getString(cursor
                    .getColumnIndex("JobBriefingLocation"))));
            jobBriefing.setJobBriefingDate(dateFormat.parse(cursor.getString(cursor
                    .getColumnIndex("JobBriefingDate"))));
            jobBriefing.setJobBriefingLatitude((cursor.getDouble(cursor
                    .getColumnIndex("JobBriefingLatitude"))));
            jobBriefing.setJobBriefingLongitude((cursor.getDouble(cursor
                    .getColumnIndex("JobBriefingLongitude"))));
            jobBriefing.setJobBriefingSurroundings((cursor.getString(cursor
                    .getColumnIndex("JobBriefingSurroundings"))));
            jobBriefing.setJobBriefingPropertyHazards((cursor.getString(cursor
                    .getColumnIndex("JobBriefingPropertyHazards"))));
            jobBriefing.setJobBriefingInjuryHazards((cursor.getString(cursor
                    .getColumnIndex("JobBriefingInjuryHazards"))));
            jobBriefing.setJobBriefingEquipment((cursor.getString(cursor
                    .getColumnIndex("JobBriefingEquipment"))));
            jobBriefing.setJobBriefingWeather((cursor.getString(cursor
                    .getColumnIndex("JobBriefingWeather"))));
            jobBriefing.setJobBriefingOtherPrecautions((cursor.getString(cursor
                    .getColumnIndex("JobBriefingOtherPrecautions"))));
            jobBriefing.setJobBriefingWorkProcedures((cursor.getString(cursor
                    .getColumnIndex("JobBriefingWorkProcedures"))));
            jobBriefing.setJobBriefingAssignments((cursor.getString(cursor
                    .getColumnIndex("JobBriefingAssignments"))));
            jobBriefing.setEmployeeID((cursor.getString(cursor
                    .getColumnIndex("EmployeeID"))));
            jobBriefing.setOtisWorkOrderID((cursor.getInt(cursor
                    .getColumnIndex("OtisWorkOrderID"))));
            jobBriefing.setJobNumberID((cursor.getInt(cursor
                    .getColumnIndex("JobNumberID"))));
			jobBriefing.setDateCreated(dateFormat.parse(cursor.getString(cursor
					.getColumnIndex("DateCreated"))));
			jobBriefing.setDateModified(dateFormat.parse(cursor.getString(cursor
					.getColumnIndex("DateModified"))));
			jobBriefing.setCreatedBy((cursor.getString(cursor
					.getColumnIndex("CreatedBy"))));
			jobBriefing.setModifiedBy((cursor.getString(cursor
					.getColumnIndex("ModifiedBy"))));
			jobBriefing.setIsActive((cursor.getInt(cursor
					.getColumnIndex("IsActive"))));
			jobBriefing.setStatus((cursor.getString(cursor
					.getColumnIndex("Status"))));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return jobBriefing;
	}

}
