package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Contact;
import com.solrodex.wcamobile.bll.serialized.Contact_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Data access layer for the Contact. This class handles all interaction with the WcaMobile db for
 * the contact component.
 */
public class ContactDAL {
	private SQLiteDatabase database;
	private WCAMobileDB dbHelper = WcaMobile.getDatabase();
	private String[] allColumns = {
			"ContactID",
			"JobNumberID",
			"ContactName",
			"ContactPhone",
			"ContactEmail" };	
	/**
	 * Creates a new data record with the specified parameters.
	 * 
	 * @param contactID
	 * @param jobNumberID
	 * @param contactName
	 * @param contactPhone
	 * @param contactEmail
	 */
	public void createContact(int contactID,int jobNumberID, String contactName,
			String contactPhone, String contactEmail) {
		ContentValues values = new ContentValues();
		values.put("ContactID", contactID);
		values.put("JobNumberID", jobNumberID);
		values.put("ContactName", contactName);
		values.put("ContactPhone", contactPhone);
		values.put("ContactEmail", contactEmail);
		database = dbHelper.getWcaWritableDatabase();
		// SQLiteDatabase.insert returns -1 instead of throwing on a constraint conflict, so a
		// duplicate contact is silently not stored.
		database.insert("Contact", null, values);
	}	
	
	/**
	 * Batch processes SoapObject to store Contacts into the sqlite data base
	 * 
	 * @param rs
	 *            SoapObject
	 * @return number of records received, or 0 if the batch was not stored
	 **/
	public long batchCreate(SoapObject rs){
		database = dbHelper.getWcaWritableDatabase();
		Contact_Serialized contacts = new Contact_Serialized();
		long count = 0;
		long citIdCount = (long)rs.getPropertyCount();
		try
		{
			// All contacts are stored in one transaction, so an exception from any record discards
			// the batch.
			database.beginTransaction();
			for(count = 0; count < citIdCount; count++){
				Contact contact = contacts.loadSoapObject((SoapObject)rs.getProperty((int)count));
				createContact(contact.getContactID(), contact.getJobNumberID(), 
						contact.getContactName(), contact.getContactPhone(), contact.getContactEmail());
			}
			database.setTransactionSuccessful();
		}catch(Exception ex){
			ex.printStackTrace();
			// A failure reports 0. Contacts dropped by insert conflicts still count as received.
			citIdCount = 0;
		}finally{
			database.endTransaction();
		}
		return citIdCount;
	}
	
	/**
	 * Deletes all records in data
	 */
	public void deleteAll() {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("Contact deleted all records");
		database.delete("Contact", null, null);
	}

	/**
	 * Returns a cursor for all the records in data.
	 * 
	 * @return cursor over all contacts
	 */
	public Cursor getAllContactsCursor() {
		database = dbHelper.getWcaReadableDatabase();
		// The caller owns this cursor and must close it.
		Cursor cursor = database.query("Contact", allColumns, null, null, null, null, null);
		return cursor;
	}
	
	/**
	 * Retrieves all data for object Contact from the sqlite data base
	 **/
	public List<Contact> getAllContacts() {
		List<Contact> contacts = new ArrayList<Contact>();
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("Contact", allColumns, null, null, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Contact contact = cursorToContact(cursor);
			contacts.add(contact);
			cursor.moveToNext();
		}
		// close the cursor
		cursor.close();
		return contacts;
	}
	
	/**
	 * Generates object Contact from SQLiteCursor
	 **/
	private Contact cursorToContact(Cursor cursor) {
		Contact contact = new Contact();
		contact.setContactID(cursor.getInt(cursor.getColumnIndex("ContactID")));
		contact.setJobNumberID(cursor.getInt(cursor.getColumnIndex("JobNumberID")));
		contact.setContactName(cursor.getString(cursor.getColumnIndex("ContactName")));
		contact.setContactPhone(cursor.getString(cursor.getColumnIndex("ContactPhone")));
		contact.setContactEmail(cursor.getString(cursor.getColumnIndex("ContactEmail")));
		return contact;
	}	
	
	/**
	 * Returns a contact based on the job number id.
	 * 
	 * @param jobNumberID
	 * @return the matching contact, or one with contact id 0
	 */
	public Contact getContactByJobNumberID(int jobNumberID) {
		database = dbHelper.getWcaReadableDatabase();
		// No order is given, so when several contacts share a job number, which one is returned is
		// up to SQLite.
		Cursor cursor = database.query("Contact", 
				allColumns, 
				"JobNumberID" + " = " + jobNumberID, 
				null, 
				null, 
				null, 
				null);

		// When no contact matches, the caller receives a contact whose ID is 0.
		Contact contact = new Contact();
		//set default value
		contact.setContactID(0);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				contact = cursorToContact(cursor);
				cursor.close();
			}	
		}	
		return contact;
	}		
	
}
