/*
 * Keeps a local SQLite copy of employees and marks which one is the logged-in user. Both
 * batchCreate overloads deserialize each child of a ksoap2 SoapObject with Employee_Serialized and
 * write it through createEmployee inside one transaction, the two-argument form also setting
 * Message to User on the employee whose ID matches the given logon ID. getEmployee later finds
 * that user by selecting Message = 'User', so the two depend on the same marker text. Other reads
 * filter by ID or income flag, and rows are mapped by column name in cursorToEmployee.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Employee;
import com.solrodex.wcamobile.bll.serialized.Employee_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class EmployeeDAL {
	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	private String[] allColumns = { 
		"EmployeeID",
		"FirstName", 
		"LastName", 
		"EmpNum_Foreman", 
		"StartingLocation", 
		"CustomerID_StartingLocation", 
		"Message", 
		"Income", 
		"Email", 
		"Phone"};
	
	public EmployeeDAL() {
		dbHelper = WcaMobile.getDatabase();
	}
	
	public void createEmployee(String employeeID, String firstName, String lastName, String empNum_Foreman, String startingLocation, 
			int customerID_StartingLocation, String message, boolean income, String email, String phone) {
		ContentValues values = new ContentValues();
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		values.put("EmployeeID", employeeID);
		values.put("FirstName", firstName);
		values.put("LastName", lastName);
		values.put("EmpNum_Foreman", empNum_Foreman);
		// StartingLocation, Message, Email and Phone have every literal anyType{} removed, so
		// these four arguments must be non-null because replace is called on them.
		values.put("StartingLocation", startingLocation.replace("anyType{}", ""));
		values.put("CustomerID_StartingLocation", customerID_StartingLocation);
		values.put("Message", message.replace("anyType{}", ""));
		// The boolean is stored as 1 or 0, which is what getEmployeesByIncome compares against and
		// what cursorToEmployee turns back into a boolean.
		values.put("Income", income);
		values.put("Email", email.replace("anyType{}", ""));
		values.put("Phone", phone.replace("anyType{}", ""));
		
		database = dbHelper.getWcaWritableDatabase();
		// With CONFLICT_REPLACE, a row that collides with an existing one on a unique or primary
		// key replaces it instead of failing, so when the table has such a key a reload updates
		// employees in place.
		database.insertWithOnConflict("Employee", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	public long batchCreate(SoapObject data)
	{
		database = dbHelper.getWcaWritableDatabase();
		Employee_Serialized ser = new Employee_Serialized();
		// The property count doubles as the return value and becomes 0 if any record fails.
		long count = data.getPropertyCount();
		Log.i("Employee", "Begin processing: " + count + " records.");
		 
		try
		{
			// One transaction for the whole batch: an exception skips setTransactionSuccessful, so
			// endTransaction rolls back every row already written in this call.
			database.beginTransaction();
            for (int i = 0; i < count; i++)
            {
            	SoapObject response = (SoapObject) data.getProperty(i);

            	Employee employee = ser.loadSoapObject(response);

            	createEmployee(employee.getEmployeeID(), employee.getFirstName(), employee.getLastName(),
            			employee.getEmpNum_Foreman(), employee.getStartingLocation(),
            			employee.getCustomerID_StartingLocation(), employee.getMessage(),
            			employee.getIncome(), employee.getEmail(), employee.getPhone());
            }
            database.setTransactionSuccessful();
		}
        catch (Exception ex)
        {
        	ex.printStackTrace();
        	count = 0;
        }
        finally
        {
        	database.endTransaction();
        } 

		return count;
	}
	
	public void deleteAll() {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("Employee deleted all records");
		database.delete("Employee", null, null);
	}
	
	public Cursor getAllEmployeesCursor() {
		database = dbHelper.getWcaReadableDatabase();
		return database.query("Employee",
				allColumns, null, null, null, null, null);
	}
	
	public List<Employee> getAllEmployees() {
		List<Employee> Employees = new ArrayList<Employee>();
		
		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("Employee",
				allColumns, null, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Employee Employee = cursorToEmployee(cursor);
			Employees.add(Employee);
			cursor.moveToNext();
		}
		cursor.close();
		return Employees;
	}
		
	/**
	 * Columns are looked up by name, so the order of allColumns does not matter here, but every
	 * name used must be among the queried columns or getColumnIndex returns -1 and the read fails.
	 */
	private Employee cursorToEmployee(Cursor cursor) {
		Employee employee = new Employee();
		
		employee.setEmployeeID(cursor.getString(cursor.getColumnIndex("EmployeeID")));
		employee.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
		employee.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
		employee.setEmpNum_Foreman(cursor.getString(cursor.getColumnIndex("EmpNum_Foreman")));
		employee.setStartingLocation(cursor.getString(cursor.getColumnIndex("StartingLocation")));
		employee.setCustomerID_StartingLocation(cursor.getInt(cursor.getColumnIndex("CustomerID_StartingLocation")));
		employee.setMessage(cursor.getString(cursor.getColumnIndex("Message")));
		// Any stored value above 0 counts as true, so 1 gives true and 0 gives false.
		employee.setIncome(cursor.getInt(cursor.getColumnIndex("Income")) > 0);
		employee.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
		employee.setPhone(cursor.getString(cursor.getColumnIndex("Phone")));
		
		return employee;
	}
	
	/**
	 * Same flow as the one-argument batchCreate, plus the logged-in user marker, and without the
	 * start log line.
	 */
	public long batchCreate(SoapObject data, String logonUserEmployeeID)
	{
		database = dbHelper.getWcaWritableDatabase();
		Employee_Serialized ser = new Employee_Serialized();
		long count = data.getPropertyCount();
		 
		try
		{
			database.beginTransaction();
            for (int i = 0; i < count; i++)
            {
            	SoapObject response = (SoapObject) data.getProperty(i);

            	Employee employee = ser.loadSoapObject(response);
            	
            	// A record with a null ID throws here and rolls the whole batch back. On a match
            	// the incoming Message is replaced by User; for example with logon ID E12 only the
            	// row for E12 is saved with Message User.
            	if (employee.getEmployeeID().equals(logonUserEmployeeID))
            	{
            		employee.setMessage("User");
            	}

            	createEmployee(employee.getEmployeeID(), employee.getFirstName(), employee.getLastName(),
            			employee.getEmpNum_Foreman(), employee.getStartingLocation(),
            			employee.getCustomerID_StartingLocation(), employee.getMessage(),
            			employee.getIncome(), employee.getEmail(), employee.getPhone());
            }
            database.setTransactionSuccessful();
		}
        catch (Exception ex)
        {
        	ex.printStackTrace();
        	count = 0;
        }
        finally
        {
        	database.endTransaction();
        } 

		return count;
	}
	
	public Employee getEmployee() {
		database = dbHelper.getWcaReadableDatabase();
		// Finds the logged-in user by the marker set in the two-argument batchCreate; if several
		// rows carry it, the first row the cursor yields is used.
		Cursor cursor = database.query("Employee",
				allColumns, "Message = 'User'", null, null, null, null);

		// With no match the result is an Employee whose ID is empty, which callers can test for
		// instead of null.
		Employee employee = new Employee();
		employee.setEmployeeID("");
		
		Log.i("WCA", "Employee getEmployee cursor.getCount()=" + cursor.getCount());
		
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();

			employee = cursorToEmployee(cursor);
			
			cursor.close();
		}

		return employee;
	}
	
	public Employee getEmployeeByEmployeeID(String employeeID) {
		database = dbHelper.getWcaReadableDatabase();
		// The ID is passed as a bound argument; String.valueOf turns a null ID into the text null,
		// so it matches only a row with that literal ID.
		Cursor cursor = database
				.query("Employee",
						allColumns, "EmployeeID = ?",
						new String[] { String.valueOf(employeeID) }, null, null,
						null);

		Employee employee = new Employee();
		employee.setEmployeeID("");

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();

			employee = cursorToEmployee(cursor);
		}
		if (cursor != null)
			cursor.close();

		return employee;
	}
	
	public List<Employee> getEmployeesByIncome(boolean income) {
		List<Employee> Employees = new ArrayList<Employee>();
		
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("Employee",
				allColumns, "Income = " + (income ? 1 : 0), null, null, null, "FirstName, LastName");

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Employee Employee = cursorToEmployee(cursor);
			Employees.add(Employee);
			cursor.moveToNext();
		}
		cursor.close();
		return Employees;
	}
	
	public void deleteByEmployeeID(String employeeID) {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("Employee deleted employeeID: " + employeeID);
		// Removes only rows whose EmployeeID equals the argument; an unknown ID deletes nothing.
		database.delete("Employee", "EmployeeID = ?",
				new String[] { String.valueOf(employeeID) });
	}
}
