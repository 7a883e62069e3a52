/*
 * Stores and reads work orders in the local SQLite OtisWorkOrder table, converting between table
 * rows and OtisWorkOrder objects. Incoming SOAP records are turned into objects by
 * OtisWorkOrder_Serialized and written one by one inside a single transaction, with shouldReplace
 * deciding for each record whether an existing row is overwritten or left alone. Dates are kept as
 * yyyy-MM-dd text and parsed back with the same pattern, so the writer and reader must change
 * together. Each query or write first fetches a connection from the shared helper into the
 * database field, so that field only holds whatever the last call put there.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.JobHeader;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.serialized.OtisWorkOrder_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;
import com.solrodex.wcamobile.util.Bugs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

// Data access layer for the OtisWorkOrder table and objects
public class OtisWorkOrderDAL {

	// Database fields
	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	/**
	 * Column list shared by every query here; cursorToOtisWorkOrder looks each column up by name,
	 * so a column dropped from this list makes its getColumnIndex return -1.
	 */
	private String[] allColumns = { "OtisWorkOrderID", "JobNumberID", "ListNumber", "JobPriceID", "JobHeaderID", "EmpNum_Foreman", "FirstLocation", "StartDate", 
			"EndDate", "UsaDate", "ListNameArborAccess", "TreeDeliveryDate", "CustomerID", "TreeCount", "TreeCountComplete", "ReceivedDate", 
			"Message", "Special", "Status" };

	/**
	 * Only the helper is kept; the readable or writable connection is fetched again inside each
	 * method.
	 */
	public OtisWorkOrderDAL() {
		// Get the database connection
		dbHelper = WcaMobile.getDatabase();
	}

	// Insert a record
	public void createOtisWorkOrder(int otisWorkOrderID, int jobNumberID, int listNumber, int jobPriceID, int jobHeaderID, String empNumForeman, String firstLocation, Date startDate, Date endDate, Date usaDate, 
			String listNameArborAccess, Date treeDeliveryDate, int customerID, int treeCount, int treeCountComplete, Date receivedDate, String message, String special, String status, int onConflict) {
		// onConflict is handed straight to insertWithOnConflict, where 4 and 5 are
		// SQLiteDatabase's CONFLICT_IGNORE and CONFLICT_REPLACE, the two values shouldReplace
		// returns.
		ContentValues values = new ContentValues();
		// Dates are written as yyyy-MM-dd text, the pattern cursorToOtisWorkOrder parses back, so
		// any time of day is dropped on storage.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		values.put("OtisWorkOrderID", Integer.valueOf(otisWorkOrderID));
		values.put("JobNumberID", Integer.valueOf(jobNumberID));
		values.put("ListNumber", Integer.valueOf(listNumber));
		values.put("JobPriceID", Integer.valueOf(jobPriceID));
		values.put("JobHeaderID", Integer.valueOf(jobHeaderID));
		values.put("EmpNum_Foreman", empNumForeman);
		// The literal anyType{} is removed from text fields before storing, so a value of exactly
		// "anyType{}" is stored as an empty string; a null string or date argument throws before
		// the insert runs.
		values.put("FirstLocation", firstLocation.replace("anyType{}", ""));
		values.put("StartDate", format.format(startDate));
		values.put("EndDate", format.format(endDate));
		values.put("UsaDate", format.format(usaDate));
		values.put("ListNameArborAccess", listNameArborAccess.replace("anyType{}", ""));
		values.put("TreeDeliveryDate", format.format(treeDeliveryDate));
		values.put("CustomerID", Integer.valueOf(customerID));
		values.put("TreeCount", Integer.valueOf(treeCount));
		values.put("TreeCountComplete", Integer.valueOf(treeCountComplete));
		values.put("ReceivedDate", format.format(receivedDate));
		values.put("Message", message.replace("anyType{}", ""));
		values.put("Special", special.replace("anyType{}", ""));
		values.put("Status", status.replace("anyType{}", ""));
		database = dbHelper.getWcaWritableDatabase();
		database.insertWithOnConflict("OtisWorkOrder", null, values, onConflict);
	}

	// Insert all records from the SOAP response
	public long batchCreate(SoapObject action) {
		OtisWorkOrder_Serialized otisWorkOrderSoap = new OtisWorkOrder_Serialized();
		OtisWorkOrder obj = null;
		database = dbHelper.getWcaWritableDatabase();
		// On success the number returned is the count of records received, not rows changed, so
		// records skipped as unchanged are counted too.
		long propertyCount = action.getPropertyCount();
		Log.i("OtisWorkOrder", "Begin processing: " + propertyCount + " records.");
		// All inserts share one transaction: if any record fails to cast, load or insert, the
		// catch sets the count to 0 and endTransaction runs without setTransactionSuccessful, so
		// none of the batch is kept.
		database.beginTransaction();
		try {
			// Parse them one by one
			for (int x = 0; x < propertyCount; x++) {
				SoapObject so = (SoapObject) action.getProperty(x);
				obj = otisWorkOrderSoap.loadSoapObject(so);
				// Message is set to "*" for every synced row whatever the server sent, and
				// shouldReplace checks the table before each insert, so an unchanged stored row is
				// ignored (4) while a new or changed one replaces it (5).
				createOtisWorkOrder(obj.getOtisWorkOrderID(), obj.getJobNumberID(), obj.getListNumber(), obj.getJobPriceID(), obj.getJobHeaderID(), obj.getEmpNum_Foreman(), obj.getFirstLocation(), obj.getStartDate(), obj.getEndDate(),
						obj.getUsaDate(), obj.getListNameArborAccess(), obj.getTreeDeliveryDate(), obj.getCustomerID(), obj.getTreeCount(), obj.getTreeCountComplete(), obj.getReceivedDate(), "*", obj.getSpecial(), obj.getStatus(), shouldReplace(obj));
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
		System.out.println("OtisWorkOrder deleted all records");
		database.delete("OtisWorkOrder", null, null);
	}

	// Get all records
	public Cursor getAllOtisWorkOrdersCursor() {
		// The caller owns the returned cursor and must close it.
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("OtisWorkOrder", allColumns, null, null, null, null, null);
		return cursor;
	}
	public List<OtisWorkOrder> getAllOtisWorkOrders() {
		List<OtisWorkOrder> otisworkorders = new ArrayList<OtisWorkOrder>();
		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("OtisWorkOrder", allColumns, null, null, null, null, null);
		// On an empty result isAfterLast is already true, so the loop never runs and an empty list
		// is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			OtisWorkOrder otisWorkOrder = cursorToOtisWorkOrder(cursor);
			otisworkorders.add(otisWorkOrder);
			cursor.moveToNext();
		}
		cursor.close();
		return otisworkorders;
	}
	/**
	 * Reads only the cursor's current row and does not move it. If a date fails to parse, the
	 * stack trace is printed and the partly filled object is returned, with every field after the
	 * failing one left at its default.
	 */
	private OtisWorkOrder cursorToOtisWorkOrder(Cursor cursor) {
		OtisWorkOrder otisWorkOrder = new OtisWorkOrder();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		try {
			otisWorkOrder.setOtisWorkOrderID(cursor.getInt(cursor.getColumnIndex("OtisWorkOrderID")));
			otisWorkOrder.setJobNumberID(cursor.getInt(cursor.getColumnIndex("JobNumberID")));
			otisWorkOrder.setListNumber(cursor.getInt(cursor.getColumnIndex("ListNumber")));
			otisWorkOrder.setJobPriceID(cursor.getInt(cursor.getColumnIndex("JobPriceID")));
			otisWorkOrder.setJobHeaderID(cursor.getInt(cursor.getColumnIndex("JobHeaderID")));
			otisWorkOrder.setEmpNum_Foreman(cursor.getString(cursor.getColumnIndex("EmpNum_Foreman")));
			otisWorkOrder.setFirstLocation(cursor.getString(cursor.getColumnIndex("FirstLocation")));
			otisWorkOrder.setStartDate(format.parse(cursor.getString(cursor.getColumnIndex("StartDate"))));
			otisWorkOrder.setEndDate(format.parse(cursor.getString(cursor.getColumnIndex("EndDate"))));
			otisWorkOrder.setUsaDate(format.parse(cursor.getString(cursor.getColumnIndex("UsaDate"))));
			otisWorkOrder.setListNameArborAccess(cursor.getString(cursor.getColumnIndex("ListNameArborAccess")));
			otisWorkOrder.setTreeDeliveryDate(format.parse(cursor.getString(cursor.getColumnIndex("TreeDeliveryDate"))));
			otisWorkOrder.setCustomerID(cursor.getInt(cursor.getColumnIndex("CustomerID")));
			otisWorkOrder.setTreeCount(cursor.getInt(cursor.getColumnIndex("TreeCount")));
			otisWorkOrder.setTreeCountComplete(cursor.getInt(cursor.getColumnIndex("TreeCountComplete")));
			otisWorkOrder.setReceivedDate(format.parse(cursor.getString(cursor.getColumnIndex("ReceivedDate"))));
			otisWorkOrder.setMessage(cursor.getString(cursor.getColumnIndex("Message")));
			otisWorkOrder.setSpecial(cursor.getString(cursor.getColumnIndex("Special")));
			otisWorkOrder.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return otisWorkOrder;
	}

	// Get a count of messages that are new
	public long getNewOtisWorkOrdersCount() {
		database = dbHelper.getWcaReadableDatabase();
		// Counts only rows whose Message is exactly "New", case included under SQLite's default
		// comparison; rows written by batchCreate carry "*".
		return DatabaseUtils.queryNumEntries(database, "OtisWorkOrder", "Message" + "=?", new String[] {"New"});
	}

	// Find a work order by its ID
	public OtisWorkOrder getOtisWorkOrderByID(int otisworkorderID) {
		database = dbHelper.getWcaReadableDatabase();
		OtisWorkOrder otisworkorder = new OtisWorkOrder();
		// An ID of 0 marks "not found"; shouldReplace relies on this by testing for an ID above 0.
		otisworkorder.setOtisWorkOrderID(0);
		Cursor cursor = database.query("OtisWorkOrder", allColumns, "OtisWorkOrderID" + " = " + otisworkorderID, null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			// Only the first matching row is mapped.
			cursor.moveToFirst();
			otisworkorder = cursorToOtisWorkOrder(cursor);
			cursor.close();
		}
		return otisworkorder;
	}

	// Find a work order by header ID
	public OtisWorkOrder getOtisWorkOrderByJobHeaderID(int jobHeaderID) {
		database = dbHelper.getWcaReadableDatabase();
		OtisWorkOrder otisworkorder = new OtisWorkOrder();
		otisworkorder.setOtisWorkOrderID(0);
		// Same not-found convention as getOtisWorkOrderByID; if several work orders share this
		// header, only the first row returned is used.
		Cursor cursor = database.query("OtisWorkOrder", allColumns, "JobHeaderID" + " = " + jobHeaderID, null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			otisworkorder = cursorToOtisWorkOrder(cursor);
			cursor.close();
		}
		return otisworkorder;
	}

	// Get a list by tree ID
	public List<OtisWorkOrder> getOtisWorkOrdersByTreeID(int treeID) {
		List<OtisWorkOrder> otisWorkOrders = new ArrayList<OtisWorkOrder>();
		JobHeaderDAL jobDAL = new JobHeaderDAL();
		// One entry per job header from JobHeaderDAL, so a header with no work order adds a
		// placeholder whose ID is 0; callers wanting stored rows must filter on the ID.
		for (JobHeader job: jobDAL.getJobHeaderListByTreeID(treeID)) {
			OtisWorkOrder otisWorkOrder = getOtisWorkOrderByJobHeaderID(job.getJobHeaderID());
			otisWorkOrders.add(otisWorkOrder);
		}
		return otisWorkOrders;
	}

	// Mark all new messages read
	public void removeNew() {
		database = dbHelper.getWcaWritableDatabase();
		ContentValues values = new ContentValues();
        values.put("Message", "");
        // With no where clause this clears Message on every row, not only those holding "New".
        database.update("OtisWorkOrder", values, null, null);
	}

	// Delete by ID
	public void deleteByID(int otisworkorderID) {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("OtisWorkOrder deleted all records");
		// Removes only the row with this ID; nothing changes if no such row exists.
		database.delete("OtisWorkOrder", "OtisWorkOrderID" + "=" + otisworkorderID, null);
	}

	// Compare new items against old
	public int shouldReplace(OtisWorkOrder otisWorkOrder) {
		// A work order not stored yet is always replaced
		boolean replace = true;
		// 4 and 5 are the ignore and replace conflict codes that createOtisWorkOrder passes to
		// insertWithOnConflict.
		int retval = 4;
		OtisWorkOrder oWO = getOtisWorkOrderByID(otisWorkOrder.getOtisWorkOrderID());
		// The lookup returns ID 0 when the work order is not stored yet, so replace stays true and
		// 5 is returned. For a stored one only the seven fields tested below count: a stored
		// TreeCount of 10 against an incoming 12 yields 5, while a change to Status or StartDate
		// alone yields 4.
		if (oWO.getOtisWorkOrderID() > 0) {
			// Only update if stuff has changed
			replace = false;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			// End dates are compared as yyyy-MM-dd strings, so two times on the same day count as
			// equal.
			String formattedDate = format.format(oWO.getEndDate());
			String formattedDate2 = format.format(otisWorkOrder.getEndDate());
			if (oWO.getTreeCount() != otisWorkOrder.getTreeCount()) {
				Log.i("OTIS", "Tree count different: " + oWO.getTreeCount() + "/" + otisWorkOrder.getTreeCount());
				replace = true;
			}
			if (oWO.getCustomerID() != otisWorkOrder.getCustomerID()) {
				Log.i("OTIS", "CustomerID different: " + oWO.getCustomerID() + "/" + otisWorkOrder.getCustomerID());
				replace = true;
			}
			if (oWO.getJobNumberID() != otisWorkOrder.getJobNumberID()) {
				Log.i("OTIS", "Job # different: " + oWO.getJobNumberID() + "/" + otisWorkOrder.getJobNumberID());
				replace = true;
			}
			if (oWO.getJobPriceID() != otisWorkOrder.getJobPriceID()) {
				Log.i("OTIS", "Job PriceID different: " + oWO.getJobPriceID() + "/" + otisWorkOrder.getJobPriceID());
				replace = true;
			}
			// The incoming note is stripped the same way createOtisWorkOrder strips it, so a
			// stored empty note matches an incoming "anyType{}".
			if (!oWO.getSpecial().equals(otisWorkOrder.getSpecial().replace("anyType{}", ""))) {
				Log.i("OTIS", "Compare Notes: " + oWO.getSpecial() + "/" + otisWorkOrder.getSpecial());
				replace = true;
			}
			if (oWO.getTreeCountComplete() != otisWorkOrder.getTreeCountComplete()) {
				Log.i("OTIS", "Tree count complete different: " + oWO.getTreeCountComplete() + "/" + otisWorkOrder.getTreeCountComplete());
				replace = true;
			}
			if (!formattedDate.equalsIgnoreCase(formattedDate2)) {
				Log.i("OTIS", "End date different: " + formattedDate + "/" + formattedDate2);
				replace = true;
			}
		}
		if (replace) {
			retval = 5;
		} else {
			Log.i("OTIS", "Nothing is different ignore...");
		}
		return retval;
	}

	// Get a list of replaceable records
	public List<OtisWorkOrder> getOtisWorkOrdersToReplace(SoapObject action) {
		// Only reads the table and never writes it, returning the records shouldReplace scores 5,
		// that is new or changed.
		List<OtisWorkOrder> toReplace = new ArrayList<OtisWorkOrder>();
		OtisWorkOrder_Serialized otisWorkOrderSoap = new OtisWorkOrder_Serialized();
		OtisWorkOrder obj = null;
		long propertyCount = action.getPropertyCount();
		Log.i("OtisWorkOrderDAL", "Begin processing: " + propertyCount + " records.");
		try {
			// Parse them one by one
			for (int x = 0; x < propertyCount; x++) {
				SoapObject so = (SoapObject) action.getProperty(x);
				obj = otisWorkOrderSoap.loadSoapObject(so);
				if (shouldReplace(obj) == 5) {
					toReplace.add(obj);
				}
			}
		} catch (Exception ex) {
			// A failing record is reported through Bugs.Capture; records collected before it are
			// still returned and later ones are not examined.
			Bugs bugs = new Bugs();
			bugs.Capture("OtisWorkOrderDAL", ex);
		}
		return toReplace;
	}

	// Get all work orders for a customer
	public List<OtisWorkOrder> getJobNumbersByCustomerID(int CustomerID) {
		database = dbHelper.getWcaReadableDatabase();
		List<OtisWorkOrder> otisworkorders = new ArrayList<OtisWorkOrder>();

		// Returns whole work orders, one per row with this CustomerID, or an empty list when none
		// match.
		Cursor cursor = database.query("OtisWorkOrder", allColumns, "CustomerID" + " = " + CustomerID, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			OtisWorkOrder otisWorkOrder = cursorToOtisWorkOrder(cursor);
			otisworkorders.add(otisWorkOrder);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return otisworkorders;
	}
}
