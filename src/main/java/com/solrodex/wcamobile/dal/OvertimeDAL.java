/*
 * Stores and reads overtime records in the local SQLite Overtime table, mapping rows to Overtime
 * objects and back. SOAP responses are loaded by Overtime_Serialized and inserted through
 * createOvertime inside one transaction that keeps all records or none, while reads share
 * cursorToOvertime to build objects. DateWorked is kept as MM-dd-yyyy text, unlike the yyyy-MM-dd
 * used for work orders, so the write and parse patterns must stay in step.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Overtime;
import com.solrodex.wcamobile.bll.serialized.Overtime_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

// Data access layer for the overtime table
public class OvertimeDAL {
	
	// Database fields
	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	/**
	 * Column list for every query; cursorToOvertime looks each column up by name, so all of them
	 * must stay listed.
	 */
	private String[] allColumns = { "OvertimeID", "AreaManager", "EmpNum_Foreman", "EmpNum_AreaManager",
			"EmployeeID", "EmployeeFirstName", "EmployeeLastName", "EmployeeTitleDesc", "HoursLunch", 
			"HoursWorked", "Cost", "LunchCount", "DollarPerMan", "EmergencyExists", "ApprovalStatus",
			"ApprovalNotes", "DateWorked", "Message" };

	public OvertimeDAL() {
		// Get the database connection
		dbHelper = WcaMobile.getDatabase();
	}

	// Insert a record
	public void createOvertime(int overtimeID, String areaManager, String empNumForeman, String empNumAreaManager, String employeeID, String employeeFirstName, String employeeLastName, String employeeTitleDesc,
			Double hoursLunch, Double hoursWorked, Double cost, int lunchCount, Double dollarPerMan, int emergencyExists, String approvalStatus, String approvalNotes, Date dateWorked, String message) {
		// Uses plain insert with no conflict handling; on failure SQLiteDatabase.insert returns -1
		// rather than throwing, and that result is not checked here.
		ContentValues values = new ContentValues();
		// Written as MM-dd-yyyy to match the parse in cursorToOvertime; text in this form does not
		// sort in date order.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		values.put("OvertimeID", Integer.valueOf(overtimeID));
		values.put("AreaManager", areaManager);
		values.put("EmpNum_Foreman", empNumForeman);
		values.put("EmpNum_AreaManager", empNumAreaManager);
		values.put("EmployeeID", employeeID);
		// Only the name, title, approval and message fields have the anyType{} literal removed;
		// AreaManager, both employee numbers and EmployeeID are stored as received. A null in any
		// stripped field throws before the insert.
		values.put("EmployeeFirstName", employeeFirstName.replace("anyType{}", ""));
		values.put("EmployeeLastName", employeeLastName.replace("anyType{}", ""));
		values.put("EmployeeTitleDesc", employeeTitleDesc.replace("anyType{}", ""));
		// The Double values are boxed, so a null hour, cost or rate is put into ContentValues as
		// null and stored as SQL NULL.
		values.put("HoursLunch", hoursLunch);
		values.put("HoursWorked", hoursWorked);
		values.put("Cost", cost);
		values.put("LunchCount", Integer.valueOf(lunchCount));
		values.put("DollarPerMan", dollarPerMan);
		values.put("EmergencyExists", Integer.valueOf(emergencyExists));
		values.put("ApprovalStatus", approvalStatus.replace("anyType{}", ""));
		values.put("ApprovalNotes", approvalNotes.replace("anyType{}", ""));
		values.put("DateWorked", format.format(dateWorked));
		values.put("Message", message.replace("anyType{}", ""));
		
		database = dbHelper.getWcaWritableDatabase();
		database.insert("Overtime", null, values);
	}

	// Insert all records from the SOAP response
	public long batchCreate(SoapObject action) {
		Overtime_Serialized overtimeSoap = new Overtime_Serialized();
		Overtime obj = null;
		database = dbHelper.getWcaWritableDatabase();
		long propertyCount = action.getPropertyCount();
		Log.i("Overtime", "Begin processing: " + propertyCount + " records.");
		// Any failing record skips setTransactionSuccessful, so endTransaction rolls back every
		// insert of the batch and 0 is returned; on success the received record count is returned.
		database.beginTransaction();
		try {
			// Parse them one by one
			for (int x = 0; x < propertyCount; x++) {
				SoapObject so = (SoapObject) action.getProperty(x);
				obj = overtimeSoap.loadSoapObject(so);
				createOvertime(obj.getOvertimeID(), obj.getAreaManager(), obj.getEmpNum_Foreman(), obj.getEmpNum_AreaManager(), obj.getEmployeeID(), obj.getEmployeeFirstName(), obj.getEmployeeLastName(), obj.getEmployeeTitleDesc(), obj.getHoursLunch(), obj.getHoursWorked(),
						obj.getCost(), obj.getLunchCount(), obj.getDollarPerMan(), obj.getEmergencyExists(), obj.getApprovalStatus(), obj.getApprovalNotes(), obj.getDateWorked(), obj.getMessage());
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			propertyCount = 0;
		} finally {
			database.endTransaction();
		}

		return propertyCount;
	}

	// Delete all records
	public void deleteAll() {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("Overtime deleted all records");
		database.delete("Overtime", null, null);
	}

	// Get all records
	public Cursor getAllOvertimesCursor() {
		// The caller owns the returned cursor and must close it.
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("Overtime", allColumns, null, null, null, null, null);
		return cursor;
	}
	public List<Overtime> getAllOvertimes() {
		List<Overtime> otimes = new ArrayList<Overtime>();
		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("Overtime", allColumns, null, null, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Overtime oTime = cursorToOvertime(cursor);
			otimes.add(oTime);
			cursor.moveToNext();
		}
		cursor.close();
		return otimes;
	}
	/**
	 * Maps the cursor's current row without moving it; a DateWorked that fails to parse prints a
	 * stack trace and leaves DateWorked and Message unset on the returned object.
	 */
	private Overtime cursorToOvertime(Cursor cursor) {
		Overtime oTime = new Overtime();
		SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		try {
			oTime.setOvertimeID(cursor.getInt(cursor.getColumnIndex("OvertimeID")));
			oTime.setAreaManager(cursor.getString(cursor.getColumnIndex("AreaManager")));
			oTime.setEmpNum_Foreman(cursor.getString(cursor.getColumnIndex("EmpNum_Foreman")));
			oTime.setEmpNum_AreaManager(cursor.getString(cursor.getColumnIndex("EmpNum_AreaManager")));
			oTime.setEmployeeID(cursor.getString(cursor.getColumnIndex("EmployeeID")));
			oTime.setEmployeeFirstName(cursor.getString(cursor.getColumnIndex("EmployeeFirstName")));
			oTime.setEmployeeLastName(cursor.getString(cursor.getColumnIndex("EmployeeLastName")));
			oTime.setEmployeeTitleDesc(cursor.getString(cursor.getColumnIndex("EmployeeTitleDesc")));
			oTime.setHoursLunch(cursor.getDouble(cursor.getColumnIndex("HoursLunch")));
			oTime.setHoursWorked(cursor.getDouble(cursor.getColumnIndex("HoursWorked")));
			oTime.setCost(cursor.getDouble(cursor.getColumnIndex("Cost")));
			oTime.setLunchCount(cursor.getInt(cursor.getColumnIndex("LunchCount")));
			oTime.setDollarPerMan(cursor.getDouble(cursor.getColumnIndex("DollarPerMan")));
			oTime.setEmergencyExists(cursor.getInt(cursor.getColumnIndex("EmergencyExists")));
			oTime.setApprovalStatus(cursor.getString(cursor.getColumnIndex("ApprovalStatus")));
			oTime.setApprovalNotes(cursor.getString(cursor.getColumnIndex("ApprovalNotes")));
			oTime.setDateWorked(format.parse(cursor.getString(cursor.getColumnIndex("DateWorked"))));
			oTime.setMessage(cursor.getString(cursor.getColumnIndex("Message")));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return oTime;
	}
	
	// Get a list assigned to the parameter
	public List<Overtime> getOvertimeByAreaManager(String empNum_Areamanager) {
		List<Overtime> otimes = new ArrayList<Overtime>();
		database = dbHelper.getWcaWritableDatabase();
		// The manager number is bound as a parameter; String.valueOf turns a null argument into
		// the text "null", which is then matched literally.
		Cursor cursor = database.query("Overtime", allColumns, "EmpNum_AreaManager" + " = ?", new String[] { String.valueOf(empNum_Areamanager) }, null, null, null);
		// An empty result makes isAfterLast true at once, so an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Overtime oTime = cursorToOvertime(cursor);
			otimes.add(oTime);
			cursor.moveToNext();
		}
		cursor.close();
		return otimes;
	}
}
