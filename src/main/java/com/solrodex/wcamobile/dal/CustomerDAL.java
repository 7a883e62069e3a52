/*
 * Stores and looks up Customer rows in SQLite. A SOAP result is unpacked child by child through
 * the serializer into createCustomer, inside one transaction, replacing any row that collides on a
 * table constraint. Readers build Customer objects with cursorToCustomer. The list readers return
 * everything, or filter by area manager or by city. The single-row readers return the first match,
 * or a placeholder whose CustomerID is 0, so callers test that ID instead of null. Every method
 * fetches a handle from the shared helper into the database field before touching the table.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Customer;
import com.solrodex.wcamobile.bll.serialized.Customer_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

// Class to CRUD DB for Customer

public class CustomerDAL {

	// Database objects
	private SQLiteDatabase database;
	/**
	 * Application-wide helper, taken from WcaMobile in the constructor.
	 */
	private WCAMobileDB dbHelper;
	
	// Columns to be queried
	private String[] allColumns = {
			"CustomerID", 
			"CustomerName",
			"PrePrinted",
			"Handwrite", 
			"WorkHours", 
			"WorkDays", 
			"DoorHangerTrim",
			"DoorHangerRemove",
			"DoorHangerPlant",
			"NoParkingSign",
			"GreenWasteFacility",
			"Message",
			"City",
			"EmpNum_AreaManager",
			"JobGoal",
			"CurrentDollarPerMan",
			"TotalNotInvoiced",
			"TotalInvoiced",
			"JobNumberAmountTotal",
			"TotalCrews",
			"TotalAdjusted"
	};

	// Constructor; gets our data source
	public CustomerDAL(){
		this.dbHelper = WcaMobile.getDatabase();
	}

	// Writes a Customer with the given fields to DB
	public void createCustomer(int CustomerID, String CustomerName, int PrePrinted, int Handwrite, String WorkHours, String WorkDays, int DoorHangerTrim, int DoorHangerRemove, int DoorHangerPlant, int NoParkingSign, String GreenWasteFacility, String Message, String City, String EmpNum_AreaManager, Double JobGoal, Double CurrentDollarPerMan, Double TotalNotInvoiced, Double TotalInvoiced, Double JobNumberAmountTotal, Double TotalCrews, Double TotalAdjusted) {

		ContentValues values = new ContentValues();
		values.put("CustomerID", CustomerID);
		values.put("CustomerName", CustomerName);
		values.put("PrePrinted", PrePrinted);
		values.put("Handwrite", Handwrite);
		values.put("WorkHours", WorkHours);
		values.put("WorkDays", WorkDays);
		values.put("DoorHangerTrim", DoorHangerTrim);
		values.put("DoorHangerRemove", DoorHangerRemove);
		values.put("DoorHangerPlant", DoorHangerPlant);
		values.put("NoParkingSign", NoParkingSign);
		// Strips the literal anyType{} text only from green waste facility, message and city; a
		// null in any of these three throws NullPointerException, while the other strings are
		// stored unchanged.
		values.put("GreenWasteFacility", GreenWasteFacility.replace("anyType{}",""));
		values.put("Message", Message.replace("anyType{}",""));
		values.put("City", City.replace("anyType{}",""));
		values.put("EmpNum_AreaManager", EmpNum_AreaManager);
		values.put("JobGoal", JobGoal);
		values.put("CurrentDollarPerMan", CurrentDollarPerMan);
		values.put("TotalNotInvoiced", TotalNotInvoiced);
		values.put("TotalInvoiced", TotalInvoiced);
		values.put("JobNumberAmountTotal", JobNumberAmountTotal);
		values.put("TotalCrews", TotalCrews);
		values.put("TotalAdjusted", TotalAdjusted);
		database = dbHelper.getWcaWritableDatabase();
		// CONFLICT_REPLACE makes a reload of an existing customer overwrite the stored row instead
		// of failing on a unique or primary-key constraint.
		database.insertWithOnConflict("Customer", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	// Gets a SoapObject and writes elements to DB
	public long batchCreate(SoapObject Results) {
		database = dbHelper.getWcaWritableDatabase();
		// Get SoapObject Count
		Customer_Serialized serializedCustomer = new Customer_Serialized();
        long count;
        // One child property of the result per customer.
        count = Results.getPropertyCount();

		try {
			// All inserts commit together; the finally block rolls back unless
			// setTransactionSuccessful ran.
			database.beginTransaction();
	        
	        for(int x = 0; x < count; x++)
	        {
	        	// A child that is not a SoapObject throws ClassCastException here, which aborts
	        	// the batch.
	        	SoapObject soap = (SoapObject)Results.getProperty(x);
	        	Customer entry = serializedCustomer.loadSoapObject(soap);
	        	createCustomer(entry.getCustomerID(), entry.getCustomerName(), entry.getPrePrinted(), entry.getHandwrite(), entry.getWorkHours(), entry.getWorkDays(), entry.getDoorHangerTrim(), entry.getDoorHangerRemove(), entry.getDoorHangerPlant(), entry.getNoParkingSign(), entry.getGreenWasteFacility(), entry.getMessage(), entry.getCity(), entry.getEmpNum_AreaManager(), entry.getJobGoal(), entry.getCurrentDollarPerMan(), entry.getTotalNotInvoiced(), entry.getTotalInvoiced(), entry.getJobNumberAmountTotal(), entry.getTotalCrews(), entry.getTotalAdjusted());
	        }
			database.setTransactionSuccessful();;
		} catch(Exception ex) {
			ex.printStackTrace();
			// Zero signals the rollback; on success the return is the number of children, e.g. 12
			// customers gives 12.
			count = 0;
		} finally {
			database.endTransaction();
		}
        return count;
	}
  
	// Delete all entries from DB
	public void deleteAll() {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("Customer deleted all records");
		// A null where clause removes every row.
		database.delete("Customer", null, null);
	}

	// Returns a Cursor object of Customers
	public Cursor getAllCustomersCursor() {
		database = dbHelper.getWcaReadableDatabase();
		// The caller must close the returned cursor.
		return database.query("Customer", allColumns, null, null, null, null, null);		
	}

	// Returns a list of all Customers
	public List<Customer> getAllCustomers() {
		List<Customer> customers = new ArrayList<Customer>();
		database = dbHelper.getWcaReadableDatabase();
		// Unordered; an empty table gives an empty list because isAfterLast is true right after
		// moveToFirst.
		Cursor cursor = database.query("Customer", allColumns, null, null, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Customer customer = cursorToCustomer(cursor);
			customers.add(customer);
			cursor.moveToNext();
		}
		cursor.close();
		return customers;
	}

	// Returns a Customer object from a Cursor
	private Customer cursorToCustomer(Cursor cursor) {
		Customer customer = new Customer();
		customer.setCustomerID(cursor.getInt(cursor.getColumnIndex("CustomerID")));
		customer.setCustomerName(cursor.getString(cursor.getColumnIndex("CustomerName")));
		customer.setPrePrinted(cursor.getInt(cursor.getColumnIndex("PrePrinted")));
		customer.setHandwrite(cursor.getInt(cursor.getColumnIndex("Handwrite")));
		customer.setWorkHours(cursor.getString(cursor.getColumnIndex("WorkHours")));
		customer.setWorkDays(cursor.getString(cursor.getColumnIndex("WorkDays")));
		customer.setDoorHangerTrim(cursor.getInt(cursor.getColumnIndex("DoorHangerTrim")));
		customer.setDoorHangerRemove(cursor.getInt(cursor.getColumnIndex("DoorHangerRemove")));
		customer.setDoorHangerPlant(cursor.getInt(cursor.getColumnIndex("DoorHangerPlant")));
		customer.setNoParkingSign(cursor.getInt(cursor.getColumnIndex("NoParkingSign")));
		customer.setGreenWasteFacility(cursor.getString(cursor.getColumnIndex("GreenWasteFacility")));
		customer.setMessage(cursor.getString(cursor.getColumnIndex("Message")));
		customer.setCity(cursor.getString(cursor.getColumnIndex("City")));
		customer.setEmpNum_AreaManager(cursor.getString(cursor.getColumnIndex("EmpNum_AreaManager")));
		// The totals and goals are read back as doubles, as createCustomer stores them.
		customer.setJobGoal(cursor.getDouble(cursor.getColumnIndex("JobGoal")));
		customer.setCurrentDollarPerMan(cursor.getDouble(cursor.getColumnIndex("CurrentDollarPerMan")));
		customer.setTotalNotInvoiced(cursor.getDouble(cursor.getColumnIndex("TotalNotInvoiced")));
		customer.setTotalInvoiced(cursor.getDouble(cursor.getColumnIndex("TotalInvoiced")));
		customer.setJobNumberAmountTotal(cursor.getDouble(cursor.getColumnIndex("JobNumberAmountTotal")));
		customer.setTotalCrews(cursor.getDouble(cursor.getColumnIndex("TotalCrews")));
		customer.setTotalAdjusted(cursor.getDouble(cursor.getColumnIndex("TotalAdjusted")));
		return customer;
	}
	
	// Returns a Customer based on CustomerID
	public Customer getCustomerByID(int CustomerID) {
		database = dbHelper.getWcaReadableDatabase();
		// The int ID is concatenated directly, e.g. 42 gives CustomerID = 42.
		Cursor customers = database.query("Customer", allColumns, 
				"CustomerID"+" = "+CustomerID
				, null, null, null, null);
		// Placeholder with ID 0 stands for not found.
		Customer result = new Customer();
		result.setCustomerID(0);
		if (customers != null && customers.getCount() > 0){
			customers.moveToFirst();
			result = cursorToCustomer(customers);
			customers.close();
		}
		return result;
		}
	
	// Returns a list of customers based on the Area Manager's EmpNum
	public List<Customer> getCustomersByEmpNum_AreaManager(String EmpNum)
	{
		database = dbHelper.getWcaReadableDatabase();
		List<Customer> customers = new ArrayList<Customer>();
		// This writable handle replaces the readable one fetched just above and is the one used
		// for the query.
		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("Customer", allColumns, 
				"EmpNum_AreaManager"+" = ?"
				, new String[] { String.valueOf(EmpNum) }, null, null, "CustomerName");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Customer customer = cursorToCustomer(cursor);
			customers.add(customer);
			cursor.moveToNext();
		}
		cursor.close();
		return customers;
	}
	// Returns a list of customers based on City
	public List<Customer> getCustomersByLocation(String location)
	{
		database = dbHelper.getWcaReadableDatabase();
		List<Customer> customers = new ArrayList<Customer>();
		// As in the manager lookup, this later writable handle is the one the query uses.
		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("Customer", allColumns, 
				"City"+" = '"+location.toUpperCase().replace("'", "''")+"'"
				, null, null, null, "CustomerName");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Customer customer = cursorToCustomer(cursor);
			customers.add(customer);
			cursor.moveToNext();
		}
		cursor.close();
		return customers;
	}
	
	// Returns the first stored Customer, or an empty one with CustomerID 0
	public Customer getCurrentCustomer() {
		database = dbHelper.getWcaReadableDatabase();
		// No filter or ORDER BY, so the result is whichever row SQLite returns first.
		Cursor customers = database.query("Customer", allColumns, null, null, null, null, null);
		// Placeholder with ID 0 is returned when the table is empty.
		Customer result = new Customer();
		result.setCustomerID(0);
		if (customers != null && customers.getCount() > 0){
			customers.moveToFirst();
			result = cursorToCustomer(customers);
			customers.close();
		}
		return result;
		}
	
	// Returns a Customer based on CustomerName
	public Customer getCustomerByCustomerName(String CustomerName) {
		database = dbHelper.getWcaReadableDatabase();
		Cursor customers = database.query("Customer", allColumns, 
				"CustomerName"+" = ?"
				, new String[] { String.valueOf(CustomerName) }, null, null, null);
		// Placeholder with ID 0 is returned when no customer has this name.
		Customer result = new Customer();
		result.setCustomerID(0);
		if (customers != null && customers.getCount() > 0){
			customers.moveToFirst();
			result = cursorToCustomer(customers);
			customers.close();
		}
		return result;
		}  

}
