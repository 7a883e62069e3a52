/*
 * Stores and reads user records in the local SQLite table WcaUser, one row per user keyed by
 * WcaUserID and looked up by uid. Rows arrive by three routes: a single insert, a bulk load of a
 * SOAP response inside one transaction, and saveUser, which merges a user object from the Firebase
 * model into the table. Reads turn cursor rows into WcaUser objects through cursorToWcaUser, which
 * depends on allColumns naming every column it reads. Each method fetches its own handle from the
 * shared helper and stores it in the database field, so no call order is needed.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.WcaUser;
import com.solrodex.wcamobile.bll.firebase.User;
import com.solrodex.wcamobile.bll.serialized.WcaUser_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WcaUserDAL {
	private WCAMobileDB dbHelper;
	private SQLiteDatabase database;
	
	/**
	 * Projection used by every query here; cursorToWcaUser looks columns up by these names, so
	 * every name it reads must stay in this list.
	 */
	private String[] allColumns = {
			"WcaUserID",
			"uid",
			"apkVersion",
			"authKey",
			"email",
			"phoneNumber",
			"membershipID",
			"username",
			"photoUrl"
	};

	public WcaUserDAL() {
		this.dbHelper = WcaMobile.getDatabase();
	}
	
	/**
	 * Inserts without WcaUserID so the table supplies the key; SQLiteDatabase.insert reports
	 * errors by returning -1 rather than throwing, and that result is dropped here.
	 */
	public void createWcaUser(String uid, Double apkVersion, String authKey, String email, String phoneNumber, String membershipId, String username, String photoUrl) {
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("apkVersion", apkVersion);
		values.put("authKey", authKey);
		values.put("email", email);
		values.put("phoneNumber", phoneNumber);
		values.put("membershipID", membershipId);
		values.put("username", username);
		values.put("photoUrl", photoUrl);
		database = dbHelper.getWcaWritableDatabase();
		database.insert("WcaUser", null, values);
	}

    /**
     * With CONFLICT_REPLACE, a row already holding this WcaUserID is removed and this one written
     * in its place, which is how saveUser updates an existing user; an unused ID simply adds a new
     * row.
     */
    public void createWcaUser(int WcaUserID, String uid, Double apkVersion, String authKey, String email, String phoneNumber, String membershipId, String username, String photoUrl) {
        ContentValues values = new ContentValues();
        values.put("WcaUserID", WcaUserID);
        values.put("uid", uid);
        values.put("apkVersion", apkVersion);
        values.put("authKey", authKey);
        values.put("email", email);
        values.put("phoneNumber", phoneNumber);
        values.put("membershipID", membershipId);
        values.put("username", username);
        values.put("photoUrl", photoUrl);
        database = dbHelper.getWcaWritableDatabase();
        database.insertWithOnConflict("WcaUser", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

	public long batchCreate(SoapObject response) {
		database = dbHelper.getWcaWritableDatabase();		
		
		WcaUser_Serialized userSerialized = new WcaUser_Serialized();
		// For example, a response with 25 user elements gives propertyCount 25, the value returned
		// on success.
		long propertyCount = response.getPropertyCount();
		Log.i("ArborAccess", "Begin processing: " +  propertyCount + " records.");
		try {
            // Either every row of the batch is committed or, if anything in the loop throws,
            // endTransaction rolls all of them back because setTransactionSuccessful was never
            // reached, and the method returns 0.
            database.beginTransaction();
            for (int i = 0; i < propertyCount; i++){
                // Each property must itself be a SoapObject; any other type throws
                // ClassCastException and takes the rollback path.
                SoapObject soapUser = (SoapObject) response.getProperty(i);
                WcaUser user = userSerialized.loadSoapObject(soapUser);
                // Uses the overload without an ID, so a batch always adds new rows and never
                // replaces rows by key.
                this.createWcaUser(
                        user.getUid(),
                        user.getApkVersion(),
                        user.getAuthKey(),
                        user.getEmail(),
                        user.getPhoneNumber(),
                        user.getMembershipID(),
                        user.getUsername(),
                        user.getPhotoUrl());
            }
            database.setTransactionSuccessful();
		} catch (Exception exc) {
			exc.printStackTrace();
			propertyCount = 0;
		} finally {
			database.endTransaction();
		}
		
		return propertyCount;
	}
	
	public void deleteAll() {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("WcaUser deleted all records");
		database.delete("WcaUser", null, null);		
	}
	
	/**
	 * Returns an open cursor; the caller owns it and must close it.
	 */
	public Cursor getAllWcaUsersCursor() {
		database = dbHelper.getWcaReadableDatabase();
		Cursor cur = database.query("WcaUser", allColumns, null, null, null, null, null);
		return cur;
	}
	
	public List<WcaUser> getAllWcaUsers() {
		List<WcaUser> users = new ArrayList<WcaUser>();
		database = dbHelper.getWcaWritableDatabase();
		
        Cursor cursor = database.query("WcaUser", allColumns, null, null, null, null, null);
        
    	// On an empty table moveToFirst returns false and isAfterLast is already true, so the loop
    	// is skipped and an empty list comes back.
    	cursor.moveToFirst();
    	while (!cursor.isAfterLast()) { 
    		WcaUser user = cursorToWcaUser(cursor);            
    		users.add(user);
           	cursor.moveToNext();
    	}
    	cursor.close();
    
    	return users;		
	}
	
	/**
	 * Reads the row the cursor currently points at; a NULL apkVersion reads as 0.0 and a NULL
	 * WcaUserID as 0, while NULL text columns stay null.
	 */
	private WcaUser cursorToWcaUser(Cursor cursor) { 
		WcaUser user = new WcaUser(); 
		user.setWcaUserID(cursor.getInt(cursor.getColumnIndex("WcaUserID")));
		user.setUid(cursor.getString(cursor.getColumnIndex("uid")));
		user.setApkVersion(cursor.getDouble(cursor.getColumnIndex("apkVersion")));
		user.setAuthKey(cursor.getString(cursor.getColumnIndex("authKey")));
		user.setEmail(cursor.getString(cursor.getColumnIndex("email")));
		user.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phoneNumber")));
		user.setMembershipID(cursor.getString(cursor.getColumnIndex("membershipID")));
		user.setUsername(cursor.getString(cursor.getColumnIndex("username")));
		user.setPhotoUrl(cursor.getString(cursor.getColumnIndex("photoUrl")));
		return user; 
	} 

	public WcaUser getWcaUserByWcaUserID(int wcaUserID) {
		
		database = dbHelper.getWcaReadableDatabase();    	

    	Cursor cursor = database.query("WcaUser", allColumns, "WcaUserID = " + wcaUserID, null, null, null, null);
		
		// When no row matches, this blank WcaUser is returned rather than null; callers detect the
		// miss from its empty fields, as saveUser does with username.
		WcaUser user = new WcaUser();

    	if (cursor != null) {
    		if (cursor.getCount() > 0) {
    			cursor.moveToFirst();  
    			user = cursorToWcaUser(cursor);
        		cursor.close();    			
    		}
    	}
    	return user;
	}	
	
	public WcaUser getWcaUserByUid(String uid) {
		
		database = dbHelper.getWcaReadableDatabase();    	

    	// The uid is bound as an argument instead of pasted into the SQL; a null uid becomes the
    	// text "null" through String.valueOf and so matches only a row holding that text.
    	Cursor cursor = database.query("WcaUser", allColumns, "uid = ?", new String[]{String.valueOf(uid)}, null, null, null);
		
		WcaUser user = new WcaUser();

    	if (cursor != null) {
    		if (cursor.getCount() > 0) {
    			cursor.moveToFirst();  
    			user = cursorToWcaUser(cursor);
        		cursor.close();    			
    		}
    	}
    	return user;
	}	
	
	public WcaUser saveUser(User newUser) {
		
		WcaUserDAL wDAL = new WcaUserDAL();
		
		WcaUser wcaUser = wDAL.getWcaUserByUid(newUser.getUid());	
		// no stored username means the user is not yet in the local table
		if (wcaUser.getUsername() == null) {
			wDAL.createWcaUser(
					newUser.getUid(), 
					newUser.getApkVersion(), 
					newUser.getAuthKey(), 
					newUser.getEmail(), 
					newUser.getPhoneNumber(), 
					newUser.getMembershipID(), 
					newUser.getUsername(), 
					newUser.getPhotoUrl());
			// Reads the row back so the returned object carries the WcaUserID the insert assigned.
			wcaUser = wDAL.getWcaUserByUid(newUser.getUid());
		} else {
			// Keeps the stored WcaUserID so the replace overwrites the existing row instead of
			// adding another.
			wDAL.createWcaUser(
					wcaUser.getWcaUserID(),
					newUser.getUid(),
					newUser.getApkVersion(),
					newUser.getAuthKey(),
					newUser.getEmail(),
					newUser.getPhoneNumber(),
					newUser.getMembershipID(),
					newUser.getUsername(),
					newUser.getPhotoUrl());
		}	
		// In the update branch the returned object holds the values read before the replace, not
		// those of newUser.
		return wcaUser;
	}
}
