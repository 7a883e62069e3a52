/*
 * Keeps membership records in the local Membership table. CreateMembership upserts a record and
 * reads the stored row back, getMembership returns the first row or a placeholder whose ID is 0,
 * and deleteAll empties the table. Both read paths map rows through cursorToMembership.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Membership;
import com.solrodex.wcamobile.db.WCAMobileDB;

public class MembershipDAL {

	private SQLiteDatabase database;
	private WCAMobileDB dbHelper = WcaMobile.getDatabase();
	/**
	 * cursorToMembership reads columns by position, so this order must match its indexes 0 to 3.
	 */
	private String[] allColumns = {"MembershipID",
			"FirstName",
			"LastName",
			"Message"};

	public Membership CreateMembership(int membershipID,
    		String firstName,
    		String lastName,
			String message){
		// insert new record
		ContentValues valuesMembership = new ContentValues();
		valuesMembership.put("MembershipID", membershipID);
		// Each anyType{} occurrence is removed; a null name or message throws NullPointerException
		// before anything is written.
		valuesMembership.put("FirstName", firstName.replace("anyType{}", ""));
		valuesMembership.put("LastName", lastName.replace("anyType{}", ""));
		valuesMembership.put("Message", message.replace("anyType{}", ""));

    	database = dbHelper.getWcaWritableDatabase();

    	
    	database.insertWithOnConflict("Membership", null, valuesMembership, SQLiteDatabase.CONFLICT_REPLACE);
		
    	String whereClause = "MembershipID = " + membershipID;
		// Reads the row back by ID, so the caller gets the values as stored after any replacement.
		Cursor cursor = this.database.query("Membership", allColumns, whereClause, null, null, null, null);

        cursor.moveToFirst();
        Membership membership = cursorToMembership(cursor);
        cursor.close();
        return membership;
	}
	
	public Membership getMembership(){
	    Cursor cursor;
		this.database = dbHelper.getWcaReadableDatabase();
		 
	    // No filter or sort order is given, so when the table holds several rows, which one comes
	    // first is not defined.
	    cursor = this.database.query("Membership",
	      allColumns, null, null,
	      null, null, null);
	    
	    Membership membership = new Membership();
	    membership.setMembershipID(0);
	    
	    if (cursor != null && cursor.getCount() > 0) { //If there are no rows, a membership with ID 0 is returned
			// Return the first row
			cursor.moveToFirst();
			
			membership = cursorToMembership(cursor);
	    	cursor.close();
	    }
	    return membership;	    
	}
	
	public void deleteAll() {
	    this.database = dbHelper.getWcaWritableDatabase(); 
	    System.out.println("Membership deleted all records");
	    this.database.delete("Membership", null, null);
	  }
	
	private Membership cursorToMembership(Cursor cursor) {
		  Membership membership = new Membership();
		  membership.setMembershipID(cursor.getInt(0));
		  membership.setFirstName(cursor.getString(1));
		  membership.setLastName(cursor.getString(2));
		  membership.setMessage(cursor.getString(3));
		  return membership;
	  }
	
}
