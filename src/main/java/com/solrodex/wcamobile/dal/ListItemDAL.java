/*
 * Stores and reads grouped list entries in the local ListItem table. batchCreate logs the record
 * count, then turns each child of a SoapObject into a ListItem with ListItem_Serialized and
 * upserts it through createListItem within one transaction. getListItemsByGroup and
 * getListItemObjectsByGroup return one group's entries sorted by OrderSeq, and cursorToListItem
 * maps each row by column name.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.ListItem;
import com.solrodex.wcamobile.bll.serialized.ListItem_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class ListItemDAL {

	private SQLiteDatabase database;
	private WCAMobileDB dbHelper = WcaMobile.getDatabase();
	private String[] allColumns = {"ListItemID",
			"ListItemGroup",
			"ListItemName",
			"ListItemValue",
			"OrderSeq",
			"CustomerID"};

    /**
     * Upserts one entry with CONFLICT_REPLACE. Unlike the job price and membership writers, it
     * does no anyType{} cleanup, so text is stored exactly as given.
     */
    public void createListItem(int listItemID,
			String listItemGroup,
			String listItemName,
			String listItemValue,
			int orderSeq,
			int customerID){
		// insert new record
		ContentValues valuesListItem =  new ContentValues();
		valuesListItem.put("ListItemID", listItemID);
		valuesListItem.put("ListItemGroup", listItemGroup);
		valuesListItem.put("ListItemName", listItemName);
		valuesListItem.put("ListItemValue", listItemValue);
		valuesListItem.put("OrderSeq", orderSeq);
		valuesListItem.put("CustomerID", customerID);
		
    	database = dbHelper.getWcaWritableDatabase();
    	database.insertWithOnConflict("ListItem", null, valuesListItem, SQLiteDatabase.CONFLICT_REPLACE);
	}
      
    /**
     * Returns the child count, for example 12 for 12 children. If any child throws, endTransaction
     * rolls back the whole batch and 0 is returned. The count is held as a long, and the int loop
     * index is compared against it.
     */
    public long batchCreate(SoapObject listItems){
    	database = dbHelper.getWcaWritableDatabase();
    	ListItem_Serialized myListItem_Serialized = new ListItem_Serialized();
    	ListItem myListItem;
    	long count = listItems.getPropertyCount();
    	Log.i("ListItem","Begin processing: " + count + " records.");
    	try {
			this.database.beginTransaction();
	    	for(int i = 0; i < count; i++){
	    		SoapObject currentListItemSO = (SoapObject)listItems.getProperty(i);
	    		myListItem = myListItem_Serialized.loadSoapObject(currentListItemSO);
	    		
	    		 this.createListItem(myListItem.getListItemID(), myListItem.getListItemGroup(), myListItem.getListItemName(), myListItem.getListItemValue(), myListItem.getOrderSeq(), myListItem.getCustomerID());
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
    database = dbHelper.getWcaWritableDatabase();
    
    System.out.println("ListItem deleted all records");
    database.delete("ListItem", null, null);
  }
  
  /**
   * Unfiltered and unordered; the returned cursor stays open for the caller to close.
   */
  public Cursor getAllListItemsCursor(){
	database = dbHelper.getWcaReadableDatabase();
    Cursor cursor = database.query("ListItem", allColumns, null, null, null, null, null);
	  return cursor;
  }

  public List<ListItem> getAllListItems() {
    List<ListItem> listItems = new ArrayList<ListItem>();
	database = dbHelper.getWcaWritableDatabase();	
    Cursor cursor = this.database.query("ListItem", allColumns, null, null, null, null, null);

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      ListItem listItem = cursorToListItem(cursor);
      listItems.add(listItem);
      cursor.moveToNext();
    }
    // make sure to close the cursor
    cursor.close();
    return listItems;
  }
  
  private ListItem cursorToListItem(Cursor cursor) {
	ListItem listItem = new ListItem();
	listItem.setListItemID(cursor.getInt(cursor.getColumnIndex("ListItemID")));
	listItem.setListItemGroup(cursor.getString(cursor.getColumnIndex("ListItemGroup")));
	listItem.setListItemName(cursor.getString(cursor.getColumnIndex("ListItemName")));
	listItem.setListItemValue(cursor.getString(cursor.getColumnIndex("ListItemValue")));
	listItem.setOrderSeq(cursor.getInt(cursor.getColumnIndex("OrderSeq")));
	listItem.setCustomerID(cursor.getInt(cursor.getColumnIndex("CustomerID")));
	return listItem;
  }
  
  public List<ListItem> getListItemsByGroup(String ListItemGroup) {
    List<ListItem> listItems = new ArrayList<ListItem>();
    
    String whereClause = "ListItemGroup = ?";
    // String.valueOf turns a null group into the text null, so a null group matches only rows
    // holding that literal text, never SQL NULL. The value is bound through the ? placeholder
    // rather than joined into the clause.
    String[] whereArgs = new String[] { String.valueOf(ListItemGroup) };
    database = dbHelper.getWcaWritableDatabase();	
    // Sorted ascending by OrderSeq; SQL gives no defined order for rows with equal OrderSeq.
    Cursor cursor = this.database.query("ListItem", allColumns, whereClause, whereArgs, null, null, "OrderSeq");
    
    

    // When the group has no rows, the loop never runs and an empty list is returned.
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      ListItem listItem = cursorToListItem(cursor);
      listItems.add(listItem);
      cursor.moveToNext();
    }
    // make sure to close the cursor
    cursor.close();
    return listItems;
  }
  
  /**
   * Same query, binding and ordering as getListItemsByGroup. Only the declared list type differs,
   * so each element is a ListItem that callers must cast.
   */
  public List<Object> getListItemObjectsByGroup(String ListItemGroup) {
	    List<Object> listItems = new ArrayList<Object>();
	    
	    String whereClause = "ListItemGroup = ?";
	    String[] whereArgs = new String[] { String.valueOf(ListItemGroup) };
	    database = dbHelper.getWcaWritableDatabase();	
	    Cursor cursor = this.database.query("ListItem", allColumns, whereClause, whereArgs, null, null, "OrderSeq");
	    
	    

	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	      ListItem listItem = cursorToListItem(cursor);
	      listItems.add(listItem);
	      cursor.moveToNext();
	    }
	    // make sure to close the cursor
	    cursor.close();
	    return listItems;
	  }
    
}
