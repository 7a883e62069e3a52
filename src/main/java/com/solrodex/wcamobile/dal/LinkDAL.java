/*
 * Stores and reads link rows in the local Link table, each tagged with a role description.
 * batchCreate turns each child of a SoapObject into a Link with Link_Serialized and inserts it
 * through createLink inside one transaction. Reads either filter on the current membership role or
 * join against the Role table.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Link;
import com.solrodex.wcamobile.bll.serialized.Link_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class LinkDAL {

	private SQLiteDatabase database;
	private WCAMobileDB dbHelper = WcaMobile.getDatabase();
	private String[] allColumns = {"LinkID",
			"LinkText",
			"LinkUrl",
			"RoleDesc"};

    public void createLink(int linkID,
			String linkText,
			String linkUrl,
			String roleDesc){
		// insert new record
		ContentValues valuesLink = new ContentValues();
		valuesLink.put("LinkID", linkID);
		valuesLink.put("LinkText", linkText);
		valuesLink.put("LinkUrl", linkUrl);
		// Removes every hyphen and space, so Field - Manager is stored as FieldManager.
		// getAllLinksCursor compares against the role string exactly, so that string must use the
		// same compacted form to match.
		valuesLink.put("RoleDesc", roleDesc.replace("-", "").replace(" ", ""));
    	database = dbHelper.getWcaWritableDatabase();
		// A plain insert: a row that breaks a constraint is not replaced. SQLiteDatabase.insert
		// reports the failure by returning -1 rather than throwing, so batchCreate still commits
		// the other rows.
		database.insert("Link", null, valuesLink);

	}
    
    /**
     * Returns the number of children, or 0 after any exception, in which case endTransaction rolls
     * back every link inserted in this batch.
     */
    public long batchCreate(SoapObject links){
    	database = dbHelper.getWcaWritableDatabase();
    	Link_Serialized myLink_Serialized = new Link_Serialized();
    	Link myLink;
    	int count = links.getPropertyCount();
    	try {
			this.database.beginTransaction();
	    	for(int i = 0; i < count; i++){
	    		SoapObject currentLinkSO = (SoapObject)links.getProperty(i);
	    		myLink = myLink_Serialized.loadSoapObject(currentLinkSO);
	    		this.createLink(myLink.getLinkID(), myLink.getLinkText(), myLink.getLinkUrl(), myLink.getRoleDesc());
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
    
    System.out.println("Link deleted all records");
    this.database.delete("Link", null, null);
  }
  
  public Cursor getAllLinksCursor(){
	this.database = dbHelper.getWcaReadableDatabase();
	String selection = "RoleDesc = ?";
	// The role is read on each call, so the cursor reflects the membership role current at that
	// moment; the caller must close the returned cursor.
	String[] selectionArgs = new String[] { WcaMobile.getMembershipRole().toString() };
    Cursor cursor = this.database.query("Link", allColumns, selection, selectionArgs, null, null, null);
	  return cursor;
  }

  public List<Link> getAllLinks() {
    List<Link> links = new ArrayList<Link>();
	this.database = dbHelper.getWcaWritableDatabase();	
    // Keeps only links whose RoleDesc appears in the Role table; a link comes back once per
    // matching Role row.
    String rawQuery = "SELECT L.* FROM Link L INNER JOIN Role R ON L.RoleDesc = R.RoleDesc";
    Cursor cursor = this.database.rawQuery(rawQuery, null);

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      Link link = cursorToLink(cursor);
      links.add(link);
      cursor.moveToNext();
    }
    // make sure to close the cursor
    cursor.close();
    return links;
  }
  
  private Link cursorToLink(Cursor cursor) {
	  Link link = new Link();
	  link.setLinkID(cursor.getInt(cursor.getColumnIndex("LinkID")));
	  link.setLinkText(cursor.getString(cursor.getColumnIndex("LinkText")));
	  link.setLinkUrl(cursor.getString(cursor.getColumnIndex("LinkUrl")));
	  link.setRoleDesc(cursor.getString(cursor.getColumnIndex("RoleDesc")));
	  return link;
  }
    
}
