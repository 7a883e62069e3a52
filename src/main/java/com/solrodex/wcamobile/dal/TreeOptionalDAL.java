/*
 * Stores tree-optional rows in the local SQLite table TreeOptional and reads them back, using the
 * shared database helper from WcaMobile. batchCreate unpacks a SOAP result one property at a time
 * and writes each record through createTreeOptional inside a single transaction. Reads either
 * return a raw cursor or map every row through cursorToTreeOptional into a list, which can be
 * filtered by customer. Each method fetches its own database from the helper, so the only call
 * needed first is the constructor.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.TreeOptional;
import com.solrodex.wcamobile.bll.serialized.TreeOptional_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class TreeOptionalDAL {

	/**
	 * Every method reassigns this before using it, so it carries nothing between calls.
	 */
	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	/**
	 * Projection shared by every query; cursorToTreeOptional looks columns up by name, so their
	 * order here does not matter.
	 */
	private String[] allColumns = { "TreeOptionalID", "CustomerID",
			"TreeOptionalColumn", "TreeOptionalLabel",
			"TreeOptionalInputType", "TreeOptionalRequired"};

	public TreeOptionalDAL() {
		dbHelper = WcaMobile.getDatabase();
	}

	public void createTreeOptional(int treeOptionalID, int customerID, String column, String label,
			String inputType, int required) {

		ContentValues values = new ContentValues();

		values.put("TreeOptionalID", treeOptionalID);
		values.put("CustomerID", customerID);
		values.put("TreeOptionalColumn", column);
		values.put("TreeOptionalLabel", label);
		// Every occurrence of the literal text anyType{} is removed before storing; a null
		// inputType throws NullPointerException here, and inside batchCreate that aborts the whole
		// batch.
		inputType = inputType.replace("anyType{}", "");
		values.put("TreeOptionalInputType", inputType);
		values.put("TreeOptionalRequired", required);
		
		database = dbHelper.getWcaWritableDatabase();
		// With CONFLICT_REPLACE, a row that breaks a unique or primary key constraint replaces the
		// existing row instead of failing, so reloading a record with the same key overwrites it.
		database.insertWithOnConflict("TreeOptional", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	public long batchCreate(SoapObject result){
		
		database = dbHelper.getWcaWritableDatabase();

		TreeOptional_Serialized tOSerialized = new TreeOptional_Serialized();
		
		// The number of child properties is taken as the record count, and each child at index 0
		// to count-1 must be a SoapObject or the cast throws.
		long count = result.getPropertyCount();
		
		Log.i("ArborAccess", "Begin processing: " + count + " records.");
		
		try{
			database.beginTransaction();	
			
			for (int i = 0; i < count; i++){
				
				TreeOptional tO = tOSerialized.loadSoapObject((SoapObject)result.getProperty(i));
				this.createTreeOptional(tO.getTreeOptionalID(), tO.getCustomerID(), tO.getTreeOptionalColumn(), tO.getTreeOptionalLabel(), tO.getTreeOptionalInputType(), tO.getTreeOptionalRequired());
			}
			database.setTransactionSuccessful();
		}
		catch(Exception ex){
			
			// On any exception the transaction is never marked successful, so endTransaction rolls
			// back the inserts made under it and the method returns 0 instead of the record count.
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
		System.out.println("TreeOptional deleted all records");
		database.delete("TreeOptional", null, null);
	}
	
	public void deleteByCustomerID(int customerID)
	{
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("TreeOptional deleted customer " + customerID + " records");
		// customerID is an int, so it is written straight into the clause; for 42 the clause reads
		// CustomerID = 42.
		String deleteWhere = "CustomerID = " + customerID;			
		database.delete("TreeOptional", deleteWhere, null);
	}
	
	public Cursor getAllTreeOptionalsCursor() {
		
		Cursor cursor;

		database = dbHelper.getWcaReadableDatabase();

		// The caller owns the returned cursor and must close it.
		cursor = database.query("TreeOptional", allColumns, null, null ,null, null, null);

		return cursor;
	}

	public List<TreeOptional> getAllTreeOptionals() {
		List<TreeOptional> treeOptionals = new ArrayList<TreeOptional>();

		Cursor cursor;
		
		database = dbHelper.getWcaWritableDatabase();

		cursor = database.query("TreeOptional", allColumns, null, null ,null, null, null);

		// On an empty result moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned.
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			TreeOptional treeOptional = cursorToTreeOptional(cursor);
			treeOptionals.add(treeOptional);
			cursor.moveToNext();
		}

		cursor.close();

		return treeOptionals;
	}

	private TreeOptional cursorToTreeOptional(Cursor cursor) {
		TreeOptional treeOptional = new TreeOptional();

		treeOptional.setTreeOptionalID(cursor.getInt(cursor.getColumnIndex("TreeOptionalID")));
		treeOptional.setCustomerID(cursor.getInt(cursor.getColumnIndex("CustomerID")));
		treeOptional.setTreeOptionalColumn(cursor.getString(cursor.getColumnIndex("TreeOptionalColumn")));
		treeOptional.setTreeOptionalLabel(cursor.getString(cursor.getColumnIndex("TreeOptionalLabel")));
		treeOptional.setTreeOptionalInputType(cursor.getString(cursor.getColumnIndex("TreeOptionalInputType")));
		treeOptional.setTreeOptionalRequired(cursor.getInt(cursor.getColumnIndex("TreeOptionalRequired")));
		
		return treeOptional;
	}
	
	public List<TreeOptional> getTreeOptionalsByCustomerID(int customerID)
	{

		List<TreeOptional> treeOptionals = new ArrayList<TreeOptional>();

		Cursor cursor;
		
		database = dbHelper.getWcaWritableDatabase();

		// Same mapping as getAllTreeOptionals, limited to rows whose CustomerID equals the given
		// value.
		cursor = database.query("TreeOptional", 
				allColumns, 
				"CustomerID = " + customerID, null, null, null, null);

		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			TreeOptional treeOptional = cursorToTreeOptional(cursor);
			treeOptionals.add(treeOptional);
			cursor.moveToNext();
		}

		cursor.close();

		return treeOptionals;
	}

}
