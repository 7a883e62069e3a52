/*
 * Keeps the link between users and chats in the "WcaMessageRecipients" table, where each row pairs
 * a WcaUserID with a chatid. batchCreate decodes a SOAP response into such pairs and writes them
 * in one transaction. Queries return every row or the rows of one chat, mapped through
 * cursorToWcaMessageRecipients. Each method stores a database from the shared helper in the
 * database field before using it.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.WcaMessageRecipients;
import com.solrodex.wcamobile.bll.serialized.WcaMessageRecipients_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WcaMessageRecipientsDAL {

	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	/**
	 * Only these two columns are read back into objects.
	 */
	private String[] allColumns = { "WcaUserID", 
								"chatid",
	};
	
	public WcaMessageRecipientsDAL() {
		dbHelper = WcaMobile.getDatabase();
	} 
	
	/**
	 * Inserts one user/chat pair; a row that clashes on a unique or primary key replaces the
	 * stored one instead of failing.
	 */
	public void createWcaMessageRecipients(int wcaUserId, 
						 String chatId){
	
		ContentValues values = new ContentValues();
		values.put("WcaUserID", wcaUserId);
		values.put("chatid", chatId);

		database = dbHelper.getWcaWritableDatabase();
		
		database.insertWithOnConflict("WcaMessageRecipients", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	/**
	 * Converts each SOAP child into a pair and inserts it inside one transaction. It returns the
	 * child count, or 0 if any element fails, and in that case no row of the batch is kept.
	 * Example: 3 valid children give 3 rows and a return of 3.
	 */
	public long batchCreate(SoapObject objects){
	    database = dbHelper.getWcaWritableDatabase();
		WcaMessageRecipients_Serialized wmr = new WcaMessageRecipients_Serialized();
		SoapObject serObject = null;
		long count = objects.getPropertyCount();
		Log.i("ArborAccess", "Begin processing: " + count + " records.");
		
		try{
			database.beginTransaction();
			
			for (int i = 0; i < count; i++) {
			   serObject = (SoapObject)objects.getProperty(i);
			   WcaMessageRecipients wcaMessageRecipients = wmr.loadSoapObject(serObject);
			   createWcaMessageRecipients(wcaMessageRecipients.getWcaUserID(), wcaMessageRecipients.getChatid());
			}

			// Reached only when the loop finishes, so endTransaction commits.
			database.setTransactionSuccessful();
				
		}catch(Exception e){
			e.printStackTrace();
			count = 0;

		}finally{
			// Always closes the transaction; without the success mark the inserts are rolled back.
			database.endTransaction();
		}
		
		return count;
		
	}
	
	/**
	 * Deletes every recipient row for all chats.
	 */
	public void deleteAll(){
		database = dbHelper.getWcaWritableDatabase();
		
		System.out.println("WcaMessageRecipients deleted all records");
		database.delete("WcaMessageRecipients", null, null);
	}
	
	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor getAllWcaMessageRecipientssCursor(){
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("WcaMessageRecipients",allColumns,null,null,null,null,null);
		return cursor;
	}
	
	/**
	 * Walks all rows into a list; an empty table gives an empty list.
	 */
	public List<WcaMessageRecipients> getAllWcaMessageRecipientss(){
		List<WcaMessageRecipients> wcaMessageRecipientsList = new ArrayList<WcaMessageRecipients>();
		Cursor cursor;
		database = dbHelper.getWcaWritableDatabase();
		cursor = database.query("WcaMessageRecipients", allColumns, null, null, null, null, null);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			WcaMessageRecipients wcaMessageRecipients = cursorToWcaMessageRecipients(cursor);
			wcaMessageRecipientsList.add(wcaMessageRecipients);
			cursor.moveToNext();
		}  
		cursor.close();
		
		return wcaMessageRecipientsList;
	}
	
	/**
	 * Columns are found by name, so the order of allColumns does not matter.
	 */
	private WcaMessageRecipients cursorToWcaMessageRecipients(Cursor cursor){
		WcaMessageRecipients wcaMessageRecipients = new WcaMessageRecipients(); 
		
		wcaMessageRecipients.setWcaUserID(cursor.getInt(cursor.getColumnIndex("WcaUserID")));
		wcaMessageRecipients.setChatid(cursor.getString(cursor.getColumnIndex("chatid")));
		
		return wcaMessageRecipients;
	}
	
/**
 * Returns every recipient row for the chat; a chat with no rows gives an empty list.
 */
public List<WcaMessageRecipients> getWcaMessageRecipientsByChatId(String chatId){
	List<WcaMessageRecipients> wcaMessageRecipientsList = new ArrayList<WcaMessageRecipients>();
	Cursor cursor;
	database = dbHelper.getWcaWritableDatabase();
	cursor = database.query("WcaMessageRecipients", allColumns, "chatid = ?", new String[] { String.valueOf(chatId) }, null, null, null);
	cursor.moveToFirst();
	while(!cursor.isAfterLast()){
		WcaMessageRecipients wcaMessageRecipients = cursorToWcaMessageRecipients(cursor);
		wcaMessageRecipientsList.add(wcaMessageRecipients);
		cursor.moveToNext();
	}  
	cursor.close();
	return wcaMessageRecipientsList;
}

/**
 * Removes all recipients of this chat; rows for other chats are untouched.
 */
public void deleteRecipientsByChatId(String chatId) {
	database = dbHelper.getWcaWritableDatabase();
	
    System.out.println("WcaMessageRecipients deleted records");
    database.delete("WcaMessageRecipients", "chatid = ?", new String[] { String.valueOf(chatId) });
}

}
