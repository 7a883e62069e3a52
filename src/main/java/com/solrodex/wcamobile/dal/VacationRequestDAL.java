/*
 * Keeps vacation requests in the local SQLite table VacationRequest, loading them from a SOAP
 * result and reading them back as a raw cursor or as mapped objects. batchCreate converts each
 * SOAP property through VacationRequest_Serialized and writes it with createVacationRequest, all
 * inside one transaction, so an exception keeps none of the batch. cursorToVacationRequest is the
 * reverse mapping and turns the stored Scheduled value back into a boolean. Inserts use a plain
 * insert rather than a replace, so loading a record that is already present does not overwrite it.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.VacationRequest;
import com.solrodex.wcamobile.bll.serialized.VacationRequest_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class VacationRequestDAL {

	/**
	 * Every method reassigns this before using it, so it carries nothing between calls.
	 */
	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	/**
	 * Projection for both queries; cursorToVacationRequest reads columns by name, so their order
	 * here does not matter.
	 */
	private String[] allColumns = { "VacationRequestID",
			"Date", "EmployeeID", "Type",
			"Length", "StartDate", "EndDate", 
			"EmployeeSignature", "EmployeeSignatureDate",
			"SupervisorSignature", "SupervisorSignatureDate",
			"ManagementSignature", "ManagementSignatureDate", "Scheduled" };

	public VacationRequestDAL() {
		dbHelper = WcaMobile.getDatabase();
	}

	public void createVacationRequest(int vacationRequestID, String vacationRequestDate, String employeeID, String vacationRequestType, Double vacationRequestLength,
			String vacationRequestStartDate, String vacationRequestEndDate, int vacationRequestEmployeeSignature, String vacationRequestEmployeeSignatureDate,
			int vacationRequestSupervisorSignature, String vacationRequestSupervisorSignatureDate, int vacationRequestManagementSignature, String vacationRequestManagementSignatureDate, boolean scheduled) {
		ContentValues values = new ContentValues();
		
		values.put("VacationRequestID", vacationRequestID);
		values.put("Date", vacationRequestDate);
		values.put("EmployeeID", employeeID);
		values.put("Type", vacationRequestType);
		// Length is a boxed Double, so a null value is stored as SQL NULL rather than throwing.
		values.put("Length", vacationRequestLength);
		values.put("StartDate", vacationRequestStartDate);
		values.put("EndDate", vacationRequestEndDate);
		values.put("EmployeeSignature", vacationRequestEmployeeSignature);
		values.put("EmployeeSignatureDate", vacationRequestEmployeeSignatureDate);
		values.put("SupervisorSignature", vacationRequestSupervisorSignature);
		values.put("SupervisorSignatureDate", vacationRequestSupervisorSignatureDate);
		values.put("ManagementSignature", vacationRequestManagementSignature);
		values.put("ManagementSignatureDate", vacationRequestManagementSignatureDate);
		// ContentValues stores the boolean as the integer 1 or 0, which cursorToVacationRequest
		// turns back into a boolean.
		values.put("Scheduled", scheduled);

		database = dbHelper.getWcaWritableDatabase();

		// insert reports a constraint failure by returning -1 instead of throwing, so batchCreate
		// still counts such a row and keeps the rest of the batch.
		database.insert("VacationRequest", null, values);

	}

	public long batchCreate(SoapObject result){

		database = dbHelper.getWcaWritableDatabase();

		VacationRequest_Serialized eSerialized = new VacationRequest_Serialized();

		// The number of child properties is used as the record count; each child must be a
		// SoapObject or the cast throws.
		long count = result.getPropertyCount();

		try{
			database.beginTransaction();	

			for (int i = 0; i < count; i++){

				VacationRequest vR = eSerialized.loadSoapObject((SoapObject)result.getProperty(i));
				this.createVacationRequest(vR.getVacationRequestID(), vR.getDate(), vR.getEmployeeID(), vR.getType(), vR.getLength(), 
						vR.getStartDate(), vR.getEndDate(), vR.getEmployeeSignature(), vR.getEmployeeSignatureDate(), 
						vR.getSupervisorSignature(), vR.getSupervisorSignatureDate(), vR.getManagementSignature(), vR.getManagementSignatureDate(), vR.getScheduled());
			}
			database.setTransactionSuccessful();
		}
		catch(Exception ex){

			// Any exception leaves the transaction unmarked, so endTransaction rolls back the
			// inserts made under it and 0 is returned instead of the count.
			ex.printStackTrace();
			count = 0;
		}
		finally{
			database.endTransaction();
		}
		return count;	
	}

	public void deleteAll()
	{
		database = dbHelper.getWcaWritableDatabase();

		System.out.println("VacationRequest deleted all records");

		database.delete("VacationRequest", null, null);

	}

	public Cursor getAllVacationRequestsCursor() {

		Cursor vacationRequestCursor;

		database = dbHelper.getWcaReadableDatabase();

		// The caller owns the returned cursor and must close it.
		vacationRequestCursor = database.query("VacationRequest", allColumns, null, null ,null, null, null);

		return vacationRequestCursor;
	}

	public List<VacationRequest> getAllVacationRequests() {
		List<VacationRequest> vacationRequests = new ArrayList<VacationRequest>();

		Cursor vacationRequestCursor;

		database = dbHelper.getWcaWritableDatabase();

		vacationRequestCursor = database.query("VacationRequest", allColumns, null, null, null, null, null);

		// For an empty table moveToFirst leaves the cursor after the last row, so the loop never
		// runs and an empty list is returned.
		vacationRequestCursor.moveToFirst();

		while (!vacationRequestCursor.isAfterLast()) {
			VacationRequest vacationRequest = cursorToVacationRequest(vacationRequestCursor);
			vacationRequests.add(vacationRequest);

			vacationRequestCursor.moveToNext();
		}

		vacationRequestCursor.close();


		return vacationRequests;
	}

	private VacationRequest cursorToVacationRequest(Cursor cursor) {
		
		VacationRequest vacationRequest = new VacationRequest();
		
		vacationRequest.setVacationRequestID(cursor.getInt(cursor.getColumnIndex("VacationRequestID")));
		vacationRequest.setDate(cursor.getString(cursor.getColumnIndex("Date")));
		vacationRequest.setEmployeeID(cursor.getString(cursor.getColumnIndex("EmployeeID")));
		vacationRequest.setType(cursor.getString(cursor.getColumnIndex("Type")));
		vacationRequest.setLength(cursor.getDouble(cursor.getColumnIndex("Length")));
		vacationRequest.setStartDate(cursor.getString(cursor.getColumnIndex("StartDate")));
		vacationRequest.setEndDate(cursor.getString(cursor.getColumnIndex("EndDate")));
		vacationRequest.setEmployeeSignature(cursor.getInt(cursor.getColumnIndex("EmployeeSignature")));
		vacationRequest.setEmployeeSignatureDate(cursor.getString(cursor.getColumnIndex("EmployeeSignatureDate")));
		vacationRequest.setSupervisorSignature(cursor.getInt(cursor.getColumnIndex("SupervisorSignature")));
		vacationRequest.setSupervisorSignatureDate(cursor.getString(cursor.getColumnIndex("SupervisorSignatureDate")));
		vacationRequest.setManagementSignature(cursor.getInt(cursor.getColumnIndex("ManagementSignature")));
		vacationRequest.setManagementSignatureDate(cursor.getString(cursor.getColumnIndex("ManagementSignatureDate")));
		// isNull is checked first so a NULL Scheduled counts as unscheduled; otherwise 0 gives
		// false and any other value, such as the 1 written for true, gives true.
		if (cursor.isNull(cursor.getColumnIndex("Scheduled")) || cursor.getShort(cursor.getColumnIndex("Scheduled")) == 0) {
			vacationRequest.setScheduled(false);
		} else {
			vacationRequest.setScheduled(true);
		}

		return vacationRequest;
	}

}
