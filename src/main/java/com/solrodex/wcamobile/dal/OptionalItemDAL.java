/*
 * Stores and reads per-customer optional values in the local OptionalItem table. batchCreate turns
 * each child of a SoapObject into an OptionalItem with OptionalItem_Serialized and upserts it
 * through createOptionalItem in one transaction. getByColumnCustomerID returns the values recorded
 * for one column name and one customer, mapped through cursorToOptionalItem.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.OptionalItem;
import com.solrodex.wcamobile.bll.serialized.OptionalItem_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class OptionalItemDAL {

	private SQLiteDatabase database;
	private WCAMobileDB dbHelper = WcaMobile.getDatabase();
	private String[] allColumns = {"OptionalItemID",
			"CustomerID",
			"TreeOptionalColumn",
			"OptionalItemValue" };

    /**
     * Upserts with CONFLICT_REPLACE. Only OptionalItemValue has anyType{} removed;
     * TreeOptionalColumn is stored unchanged, and a null value throws NullPointerException.
     */
    public void createOptionalItem(int optionalItemID,
			int customerID,
			String treeOptionalColumn,
			String optionalItemValue){
		// insert new record
		ContentValues valuesOptionalItem = new ContentValues();
		valuesOptionalItem.put("OptionalItemID", optionalItemID);
		valuesOptionalItem.put("CustomerID", customerID);
		valuesOptionalItem.put("TreeOptionalColumn", treeOptionalColumn);
		valuesOptionalItem.put("OptionalItemValue", optionalItemValue.replace("anyType{}", ""));

    	database = dbHelper.getWcaWritableDatabase();	
    	database.insertWithOnConflict("OptionalItem", null, valuesOptionalItem, SQLiteDatabase.CONFLICT_REPLACE);

	}

   
    /**
     * Logs the child count, then returns it, or returns 0 if any child throws, in which case
     * endTransaction discards every row of the batch. For example, 8 children that all succeed
     * return 8.
     */
    public long batchCreate(SoapObject optionalItems){
    	database = dbHelper.getWcaWritableDatabase();
    	OptionalItem_Serialized myOptionalItem_Serialized = new OptionalItem_Serialized();
    	OptionalItem myOptionalItem;
    	long count = optionalItems.getPropertyCount();
    	Log.i("OptionalItem","Begin processing: " + count + " records.");
    	try {
			this.database.beginTransaction();
	    	for(int i = 0; i < count; i++){
	    		SoapObject currentSO = (SoapObject)optionalItems.getProperty(i);
	    		myOptionalItem = myOptionalItem_Serialized.loadSoapObject(currentSO);
	    		this.createOptionalItem(myOptionalItem.getOptionalItemID(), myOptionalItem.getCustomerID(), myOptionalItem.getTreeOptionalColumn(), myOptionalItem.getOptionalItemValue());
	    	}
			database.setTransactionSuccessful(); //commit your changes
    	}
    	catch (Exception ex){
    		ex.printStackTrace();
    		count = 0;
    	}
    	finally{
			this.database.endTransaction();
    	}
    	return count;
    }
	
  public void deleteAll() {
    this.database = dbHelper.getWcaWritableDatabase();
    
    System.out.println("OptionalItem deleted all records");
    this.database.delete("OptionalItem", null, null);
  }
  
  /**
   * The returned cursor is left open, positioned before the first row, for the caller to close.
   */
  public Cursor getAllOptionalItemsCursor(){
	this.database = dbHelper.getWcaReadableDatabase();
    Cursor cursor = this.database.query("OptionalItem", allColumns, null, null, null, null, null);
	  return cursor;
  }

  public List<OptionalItem> getAllOptionalItems() {
    List<OptionalItem> optionalItems = new ArrayList<OptionalItem>();
	this.database = dbHelper.getWcaWritableDatabase();	
    Cursor cursor = this.database.query("OptionalItem", allColumns, null, null, null, null, null);

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      OptionalItem optionalItem = cursorToOptionalItem(cursor);
      optionalItems.add(optionalItem);
      cursor.moveToNext();
    }
    // make sure to close the cursor
    cursor.close();
    return optionalItems;
  }
  
  /**
   * Looks columns up by name, so it works with any projection that contains these four columns.
   */
  private OptionalItem cursorToOptionalItem(Cursor cursor) {
	  OptionalItem optionalItem = new OptionalItem();
	  optionalItem.setOptionalItemID(cursor.getInt(cursor.getColumnIndex("OptionalItemID")));
	  optionalItem.setCustomerID(cursor.getInt(cursor.getColumnIndex("CustomerID")));
	  optionalItem.setTreeOptionalColumn(cursor.getString(cursor.getColumnIndex("TreeOptionalColumn")));
	  optionalItem.setOptionalItemValue(cursor.getString(cursor.getColumnIndex("OptionalItemValue")));	        
	  return optionalItem;
  }
  
  public List<OptionalItem> getByColumnCustomerID(String TreeOptionalColumn, int CustomerID) {
	  List<OptionalItem> optionalItems = new ArrayList<OptionalItem>();
		this.database = dbHelper.getWcaWritableDatabase();	
	    // The column name is bound as an argument, so a null becomes the text null, while the
	    // customer ID is joined into the clause as a number. No ORDER BY is given, so rows come
	    // back in no defined order.
	    Cursor cursor = this.database.query("OptionalItem", allColumns, "TreeOptionalColumn = ? AND CustomerID = " + CustomerID, new String[] { String.valueOf(TreeOptionalColumn) }, null, null, null);

	    // With no matching rows, the loop is skipped and an empty list is returned.
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	      OptionalItem optionalItem = cursorToOptionalItem(cursor);
	      optionalItems.add(optionalItem);
	      cursor.moveToNext();
	    }
	    // make sure to close the cursor
	    cursor.close();
	    return optionalItems;
	  }
  
}
