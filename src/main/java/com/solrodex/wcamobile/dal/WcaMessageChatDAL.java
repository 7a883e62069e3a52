/*
 * Caches message-chat summaries in the local SQLite table WcaMessageChat, filled from a SOAP
 * result and read back as a full list, a three-row card list, the unread subset or a single chat
 * by id. batchCreate maps each SOAP property through WcaMessageChat_Serialized and writes it with
 * createWcaMessageChat inside one transaction. The list queries sort by the order column ascending
 * and map rows through cursorToWcaMessageChat. The status column tracks reading:
 * getUnreadWcaMessageChats selects rows whose status is sent, and updateReadWcaMessageChatByID
 * sets a row's status to read, which drops it from that selection.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.WcaMessageChat;
import com.solrodex.wcamobile.bll.serialized.WcaMessageChat_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WcaMessageChatDAL {

	/**
	 * Every method reassigns this before using it, so it carries nothing between calls.
	 */
	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	/**
	 * order is an SQL keyword, so the column is written bracketed wherever it is named in SQL,
	 * including this projection and the sort clauses.
	 */
	private String[] allColumns = { "id",
			"lastSenderID", "lastMessage", 
			"timestamp", "date", "time",
			"status", "[order]"};
	
	public WcaMessageChatDAL(){
		dbHelper = WcaMobile.getDatabase();
	}
	
	public void createWcaMessageChat(String messageChatID, int messageChatLastSenderID, 
			String messageChatLastMessage, String messageChatTimeStamp, String messageChatDate, 
			String messageChatTime, String messageChatStatus, int messageChatOrder) {

		ContentValues values = new ContentValues();
		
		values.put("id", messageChatID);
		values.put("lastSenderID", messageChatLastSenderID);
		values.put("lastMessage", messageChatLastMessage);
		values.put("timestamp", messageChatTimeStamp);
		values.put("date", messageChatDate);
		values.put("time", messageChatTime);
		values.put("status", messageChatStatus);
		values.put("[order]", messageChatOrder);

		database = dbHelper.getWcaWritableDatabase();

		// With CONFLICT_REPLACE, a row that breaks a unique or primary key constraint replaces the
		// stored row, so a chat sent again with the same key overwrites the earlier copy.
		database.insertWithOnConflict("WcaMessageChat", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	public long batchCreate(SoapObject result){
		database = dbHelper.getWcaWritableDatabase();

		WcaMessageChat_Serialized wcamessageChatSerialized = new WcaMessageChat_Serialized();

		// The number of child properties is used as the record count; each child must be a
		// SoapObject or the cast throws.
		long count = result.getPropertyCount();

		Log.i("ArborAccess", "Begin processing: " + count + " records.");

		try{
			database.beginTransaction();	

			for (int i = 0; i < count; i++){

				WcaMessageChat wcamessagechat = wcamessageChatSerialized.loadSoapObject((SoapObject)result.getProperty(i));
				this.createWcaMessageChat(wcamessagechat.getId(), wcamessagechat.getLastSenderID(), wcamessagechat.getLastMessage(),
						wcamessagechat.getTimestamp(), wcamessagechat.getDate(), wcamessagechat.getTime(), wcamessagechat.getStatus(), 
						wcamessagechat.getOrder());
			}
			database.setTransactionSuccessful();
		}
		catch(Exception ex){			
			// The transaction stays unmarked, so endTransaction rolls back the inserts made under
			// it, and 0 is returned instead of the count.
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

		System.out.println("WcaMessageChat deleted all records");

		database.delete("WcaMessageChat", null, null);
	}
	
	public Cursor getAllWcaMessageChatsCursor() {

		Cursor cursor;		
		database = dbHelper.getWcaReadableDatabase();
		// Unsorted, unlike the list methods; the caller owns the returned cursor and must close
		// it.
		cursor = database.query("WcaMessageChat", allColumns, null, null ,null, null, null);
		return cursor;
	}
	
	public List<WcaMessageChat> getAllWcaMessageChats() {
		List<WcaMessageChat> wcaMessageChats = new ArrayList<WcaMessageChat>();

		Cursor cursor;

		database = dbHelper.getWcaWritableDatabase();

		// Sorted by order ascending; an empty table leaves the cursor after the last row, so an
		// empty list is returned.
		cursor = database.query("WcaMessageChat", allColumns, null, null, null, null, "[order]");

		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			WcaMessageChat wcaMessageChat = cursorToWcaMessageChat(cursor);
			wcaMessageChats.add(wcaMessageChat);

			cursor.moveToNext();
		}

		cursor.close();


		return wcaMessageChats;
	}
	
	public List<WcaMessageChat> getWcaMessageChatsForCard() {
		List<WcaMessageChat> wcaMessageChats = new ArrayList<WcaMessageChat>();

		Cursor cursor;

		database = dbHelper.getWcaWritableDatabase();

		// The limit argument caps the result at three rows, so this returns the first three chats
		// by order ascending, or fewer when the table holds fewer.
		cursor = database.query("WcaMessageChat", allColumns, null, null, null, null, "[order]"," 3");

		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			WcaMessageChat wcaMessageChat = cursorToWcaMessageChat(cursor);
			wcaMessageChats.add(wcaMessageChat);

			cursor.moveToNext();
		}

		cursor.close();


		return wcaMessageChats;
	}
	
	private WcaMessageChat cursorToWcaMessageChat(Cursor cursor) {
		WcaMessageChat wcamessagechat = new WcaMessageChat();

		wcamessagechat.setId(cursor.getString(cursor.getColumnIndex("id")));
		wcamessagechat.setLastSenderID(cursor.getInt(cursor.getColumnIndex("lastSenderID")));
		wcamessagechat.setLastMessage(cursor.getString(cursor.getColumnIndex("lastMessage")));
		wcamessagechat.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
		wcamessagechat.setDate(cursor.getString(cursor.getColumnIndex("date")));
		wcamessagechat.setTime(cursor.getString(cursor.getColumnIndex("time")));
		wcamessagechat.setStatus(cursor.getString(cursor.getColumnIndex("status")));
		// the cursor reports the bracketed "[order]" column under its bare name
		wcamessagechat.setOrder(cursor.getInt(cursor.getColumnIndex("order")));
		return wcamessagechat;
	}
	
	public WcaMessageChat getWcaMessageChatByID(String messageChatid) {
		Cursor cursor;

		database = dbHelper.getWcaReadableDatabase();

		// The id is bound as a parameter rather than written into the clause; if several rows
		// share it, the one lowest in order is taken.
		cursor = database.query("WcaMessageChat", allColumns, "id = ?", new String[] { String.valueOf(messageChatid) }, null, null, "[order]");

		// When no row matches, this blank object is returned rather than null, so callers cannot
		// test for null to detect a missing chat.
		WcaMessageChat wcaMessageChat = new WcaMessageChat();
		
		if (cursor != null && cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			wcaMessageChat = cursorToWcaMessageChat(cursor);
			cursor.close();
		}

		return wcaMessageChat;
	}
	
	public List<WcaMessageChat> getUnreadWcaMessageChats() {
		List<WcaMessageChat> wcaMessageChats = new ArrayList<WcaMessageChat>();

		Cursor cursor;

		database = dbHelper.getWcaWritableDatabase();

		// Only rows whose status is exactly sent are selected, sorted by order ascending.
		cursor = database.query("WcaMessageChat", allColumns, "status= 'sent'", null, null, null, "[order]");

		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			WcaMessageChat wcaMessageChat = cursorToWcaMessageChat(cursor);
			
			wcaMessageChats.add(wcaMessageChat);

			cursor.moveToNext();
		}

		cursor.close();

		return wcaMessageChats;
	}
	
	public void deleteByID(String messageChatID){
		
		database = dbHelper.getWcaWritableDatabase();
		
		System.out.println("WcaMessage deleted some records");
		String deleteWhere = "id = ?";
		
		// The id is bound as a parameter; an id matching no row deletes nothing.
		database.delete("WcaMessageChat", deleteWhere, new String[] { String.valueOf(messageChatID) });
	}
	
	public void deleteTest(){
		
		database = dbHelper.getWcaWritableDatabase();
		
		System.out.println("WcaMessage deleted some records");
		String deleteWhere = "lastMessage = 'why?'";
		
		// Removes only rows whose lastMessage equals the literal text in the clause.
		database.delete("WcaMessageChat", deleteWhere, null);
	}
	
	public void updateReadWcaMessageChatByID(String wcaMessageChatID){
		
		database = dbHelper.getWcaWritableDatabase(); 
		
		ContentValues values = new ContentValues();
		
		values.put("status", "read");
		
		// The id is bound as a parameter; the matching row gets status read and no longer appears
		// in getUnreadWcaMessageChats, while an unknown id updates nothing.
		database.update("WcaMessageChat", values, "id = ?", new String[] { String.valueOf(wcaMessageChatID) });
		
	}
}
