/*
 * Stores messages with a phone number and date in the local WcaMobileMessage table. batchCreate
 * decodes each element of a SOAP result and inserts it through createWcaMobileMessage inside one
 * transaction. Reads map rows back with cursorToWcaMobileMessage. Dates are kept as MM-dd-yyyy
 * text on write and parsed with the same pattern on read.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.WcaMobileMessage;
import com.solrodex.wcamobile.bll.serialized.WcaMobileMessage_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class WcaMobileMessageDAL {
	
	private WCAMobileDB dbHelper;
	private SQLiteDatabase database;
	 
	private String[] allColumns = { "WcaMobileMessageID",
			"PhoneNumber",
			"WcaMobileMessageDate",
			"WcaMobileMessageText"
			};

	public WcaMobileMessageDAL() {
		dbHelper = WcaMobile.getDatabase();
	}

	public void createWcaMobileMessage(String p_PhoneNumber, Date p_WcaMobileMessageDate, String p_Text) {
		ContentValues values = new ContentValues();
		// Only month, day and year are kept, so any time of day in the Date is lost; a null date
		// makes format throw.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		
		values.put("PhoneNumber", p_PhoneNumber);
		values.put("WcaMobileMessageDate", dateFormat.format(p_WcaMobileMessageDate));
		values.put("WcaMobileMessageText", p_Text);
		database = dbHelper.getWcaWritableDatabase();
		
		// insert returns -1 instead of throwing when the row is rejected, and the result isn't
		// checked.
		database.insert("WcaMobileMessage", null, values);
	}

	/**
	 * Returns the element count on success, or 0 after any exception, which rolls back every
	 * insert of the batch. A row rejected by insert doesn't throw, so it is skipped without
	 * rolling back the others.
	 */
	public long batchCreate (SoapObject result) {
		database = dbHelper.getWcaWritableDatabase();
		WcaMobileMessage_Serialized wcaMobileMessage = new WcaMobileMessage_Serialized();
		WcaMobileMessage _tempWcaMobileMessage;
		long objCount = result.getPropertyCount();
		Log.i("ArborAccess", "Begin processing: " + objCount + " records." );
		SoapObject s = null;
		try {
			database.beginTransaction();
			for(int i = 0; i<objCount; i++)
			{
				s =(SoapObject) result.getProperty(i);				
				_tempWcaMobileMessage = wcaMobileMessage.loadSoapObject(s);
				
				this.createWcaMobileMessage(_tempWcaMobileMessage.getPhoneNumber(),
						_tempWcaMobileMessage.getWcaMobileMessageDate(),
						_tempWcaMobileMessage.getWcaMobileMessageText()						
						);
			}
			// Reached only after the whole loop; without it endTransaction discards the batch.
			database.setTransactionSuccessful();
		} catch(Exception e) {
			e.printStackTrace();
			objCount = 0;
		} finally {
			database.endTransaction();
		}
	
		return objCount;
	}
	
	public void deleteAll() {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("WcaMobileMessage deleted all records");
		database.delete("WcaMobileMessage", null, null);
	}

	public Cursor getAllWcaMobileMessagesCursor() {
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor;
		cursor = database.query("WcaMobileMessage",allColumns, null, null, null, null, null);
		// The caller must close the returned cursor.
		return cursor;
	}
	
	public List<WcaMobileMessage> getAllWcaMobileMessages() {
		List<WcaMobileMessage> listToReturn = new ArrayList<WcaMobileMessage>();
		Cursor cursor;
		database = dbHelper.getWcaWritableDatabase();
		cursor = database.query("WcaMobileMessage",	allColumns, null, null, null, null, null);
		// On an empty table the loop is skipped and an empty list is returned.
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast()) {
			WcaMobileMessage WcaMobileMessage = cursorToWcaMobileMessage(cursor);
			listToReturn.add(WcaMobileMessage);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();

		return listToReturn;

	}

	/**
	 * If the date text fails to parse, the exception is printed and the message text stays unset,
	 * while the ID and phone number are kept.
	 */
	private WcaMobileMessage cursorToWcaMobileMessage(Cursor cursor) {
		WcaMobileMessage WcaMobileMessage = new WcaMobileMessage();
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);		
		
		try {
			WcaMobileMessage.setWcaMobileMessageID(cursor.getInt(cursor.getColumnIndex("WcaMobileMessageID")));
			WcaMobileMessage.setPhoneNumber(cursor.getString(cursor.getColumnIndex("PhoneNumber")));
			WcaMobileMessage.setWcaMobileMessageDate(dateFormat.parse(cursor.getString(cursor.getColumnIndex("WcaMobileMessageDate"))));
			WcaMobileMessage.setWcaMobileMessageText(cursor.getString(cursor.getColumnIndex("WcaMobileMessageText")));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return WcaMobileMessage;
	}
	
}
