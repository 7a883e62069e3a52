/*
 * Stores chat message rows in the local SQLite "WcaMessage" table and reads them back. Rows arrive
 * either through single insert calls or from a SOAP response, which batchCreate decodes element by
 * element and writes inside one transaction. Reads query allColumns and turn each cursor row into
 * a WcaMessage through cursorToWcaMessage. Deletes remove all rows, one message, or every message
 * of a chat. Each method first gets a readable or writable database from the shared helper and
 * stores it in the database field, so no separate open call is needed.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.WcaMessage;
import com.solrodex.wcamobile.bll.serialized.WcaMessage_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WcaMessageDAL {

	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	/**
	 * Column list used by every query; "order" is bracketed because it is an SQL keyword and would
	 * not parse bare.
	 */
	private String[] allColumns = { "WcaMessageID", 
								"id",
								"chatId",
								"message", 
								"senderUserID",
								"receiverUserID",
								"photoUrl", 
								"imageUrl",
								"imageName",
								"timestamp",
								"date",
								"time",
								"[order]",
								"status"
	};
	
	/**
	 * The helper comes from WcaMobile.getDatabase(), so every instance of this class works on the
	 * same database.
	 */
	public WcaMessageDAL() {
		dbHelper = WcaMobile.getDatabase();
	} 
	
	/**
	 * Inserts without WcaMessageID, so that column gets whatever the table assigns. With
	 * CONFLICT_REPLACE, a row that clashes with an existing one on a unique or primary key deletes
	 * the old row and takes its place instead of failing.
	 */
	public void createWcaMessage(String id, 
						 String chatId,
						 String message, 
						 int senderUserId, 
						 int receiverUserId,
						 String photoUrl,
						 String imageUrl,
						 String imageName,
						 String timestamp,
						 String date,
						 String time,
						 long order,
						 String status){
		
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("chatId", chatId);
		values.put("message", message);
		values.put("senderUserID", senderUserId);
		values.put("receiverUserID", receiverUserId);
		values.put("photoUrl", photoUrl);
		values.put("imageUrl", imageUrl);
		values.put("imageName", imageName);
		values.put("timestamp", timestamp);
		values.put("date", date);
		values.put("time", time);
		values.put("[order]", order);
		values.put("status", status);

		database = dbHelper.getWcaWritableDatabase();
		database.insertWithOnConflict("WcaMessage", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	/**
	 * Same insert as the overload above, but it also writes the caller's WcaMessageID. batchCreate
	 * uses this form so the server's key is stored as it came.
	 */
	public void createWcaMessage(int wcaMessageId, 
			 String id, 
			 String chatId,
			 String message, 
			 int senderUserId, 
			 int receiverUserId,
			 String photoUrl,
			 String imageUrl,
			 String imageName,
			 String timestamp,
			 String date,
			 String time,
			 long order,
			 String status){

		ContentValues values = new ContentValues();
		values.put("WcaMessageID", wcaMessageId);
		values.put("id", id);
		values.put("chatId", chatId);
		values.put("message", message);
		values.put("senderUserID", senderUserId);
		values.put("receiverUserID", receiverUserId);
		values.put("photoUrl", photoUrl);
		values.put("imageUrl", imageUrl);
		values.put("imageName", imageName);
		values.put("timestamp", timestamp);
		values.put("date", date);
		values.put("time", time);
		values.put("[order]", order);
		values.put("status", status);

		database = dbHelper.getWcaWritableDatabase();
		database.insertWithOnConflict("WcaMessage", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	/**
	 * Decodes each child of the SOAP object into a WcaMessage and inserts it. On success it
	 * returns the number of children; if any step throws it returns 0. Example: a response with 25
	 * children that fails on the 10th keeps none of the 9 earlier inserts, because the transaction
	 * is never marked successful, and the method returns 0.
	 */
	public long batchCreate(SoapObject objects){
	    database = dbHelper.getWcaWritableDatabase();
		WcaMessage_Serialized wm = new WcaMessage_Serialized();
		SoapObject serObject = null;
		long count = objects.getPropertyCount();
		Log.i("ArborAccess", "Begin processing: " + count + " records.");
		
		try{
			database.beginTransaction();
			
		    for (int i = 0; i < count; i++) {
		    	// Every property must itself be a SoapObject; anything else throws
		    	// ClassCastException, which the catch below handles.
		    	serObject = (SoapObject)objects.getProperty(i);
		    	WcaMessage wcaMessage = wm.loadSoapObject(serObject);
		    	createWcaMessage(wcaMessage.getWcaMessageID(), wcaMessage.getId(), wcaMessage.getChatId(),wcaMessage.getMessage(), wcaMessage.getSenderUserID(), 
		    			wcaMessage.getReceiverUserID(), wcaMessage.getPhotoUrl(), wcaMessage.getImageUrl(),wcaMessage.getImageName(), wcaMessage.getTimestamp(), 
		    			wcaMessage.getDate(), wcaMessage.getTime(), wcaMessage.getOrder(), wcaMessage.getStatus() );
		    }
			// Only reached after every element was inserted, so endTransaction commits the whole
			// batch.
			database.setTransactionSuccessful();
				
		}catch(Exception e){
			e.printStackTrace();
			count = 0;
			
		}finally{
			// Runs on both the success and the failure path so the transaction is always closed;
			// without the success mark it rolls back.
			database.endTransaction();
		}
		
		return count;
		
	}
	
	/**
	 * No WHERE clause, so the whole table is emptied.
	 */
	public void deleteAll(){
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("WcaMessage deleted all records");
		database.delete("WcaMessage", null, null);
	}
	
	/**
	 * Returns an open cursor over all rows; the caller owns it and must close it.
	 */
	public Cursor getAllWcaMessagesCursor(){
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("WcaMessage",allColumns,null,null,null,null,null);
		return cursor;
	}
	
	/**
	 * Reads every row into a list. For an empty table, moveToFirst leaves the cursor after the
	 * last row, so the loop never runs and the list is empty.
	 */
	public List<WcaMessage> getAllWcaMessages(){
		List<WcaMessage> wcaMessageList = new ArrayList<WcaMessage>();
		Cursor cursor;
		database = dbHelper.getWcaWritableDatabase();
		cursor = database.query("WcaMessage", allColumns, null, null, null, null, null);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			WcaMessage wcaMessage = cursorToWcaMessage(cursor);
			wcaMessageList.add(wcaMessage);
			cursor.moveToNext();
		}  
		cursor.close();
		return wcaMessageList;
	}
	
	/**
	 * Maps the current cursor row by looking up each column index by name, so the order of
	 * allColumns does not matter here.
	 */
	private WcaMessage cursorToWcaMessage(Cursor cursor){
		WcaMessage wcaMessage = new WcaMessage(); 
		
		wcaMessage.setWcaMessageID(cursor.getInt(cursor.getColumnIndex("WcaMessageID")));
		wcaMessage.setId(cursor.getString(cursor.getColumnIndex("id"))) ;
		wcaMessage.setChatId(cursor.getString(cursor.getColumnIndex("chatId"))) ;
		wcaMessage.setMessage(cursor.getString(cursor.getColumnIndex("message"))) ;
		wcaMessage.setSenderUserID(cursor.getInt(cursor.getColumnIndex("senderUserID"))) ;
		wcaMessage.setReceiverUserID(cursor.getInt(cursor.getColumnIndex("receiverUserID"))) ;
		wcaMessage.setPhotoUrl(cursor.getString(cursor.getColumnIndex("photoUrl"))) ;
		wcaMessage.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl"))) ;
		wcaMessage.setImageName(cursor.getString(cursor.getColumnIndex("imageName"))) ;
		wcaMessage.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp"))) ;
		wcaMessage.setDate(cursor.getString(cursor.getColumnIndex("date"))) ;
		wcaMessage.setTime(cursor.getString(cursor.getColumnIndex("time"))) ;
		wcaMessage.setOrder(cursor.getInt(cursor.getColumnIndex("order")));
		wcaMessage.setStatus(cursor.getString(cursor.getColumnIndex("status"))) ;

		return wcaMessage;
	}
	
	/**
	 * Matches on the string id column, not on WcaMessageID. If several rows match, only the first
	 * is used; if none match, an empty WcaMessage is returned rather than null.
	 */
	public WcaMessage getWcaMessageByID (String ID){

    Cursor cursor;
    database = dbHelper.getWcaReadableDatabase();
    cursor = database.query("WcaMessage", allColumns, "id = ?", new String[] { String.valueOf(ID) }, null, null, null);
    WcaMessage Message = new WcaMessage();
    
    if(cursor != null && cursor.getCount() > 0) {  
        cursor.moveToFirst();  
        Message = cursorToWcaMessage(cursor);
        cursor.close();
    }
    return Message;   
}
	
/**
 * Returns only rows whose status is exactly 'sent'; rows with any other status value are left out.
 */
public List<WcaMessage> getUnreadWcaMessages(){
	List<WcaMessage> wcaMessageList = new ArrayList<WcaMessage>();
	Cursor cursor;
	database = dbHelper.getWcaWritableDatabase();
	cursor = database.query("WcaMessage", allColumns, "status= 'sent'", null, null, null, null);
	cursor.moveToFirst();
	while(!cursor.isAfterLast()){
		WcaMessage wcaMessage = cursorToWcaMessage(cursor);
		wcaMessageList.add(wcaMessage);
		cursor.moveToNext();
	}  
	cursor.close();
	return wcaMessageList;
}
	
	/**
	 * Removes the row with this numeric WcaMessageID, which is written straight into the WHERE
	 * text.
	 */
	public void deleteByID(int wcaMessageId){
		database = dbHelper.getWcaWritableDatabase();
		
		System.out.println("WcaMessage deleted some records");
		database.delete("WcaMessage", "WcaMessageID = " + wcaMessageId, null);
    }
	
	/**
	 * Removes rows whose string id matches; the value is bound as a parameter.
	 */
	public void deleteByID(String id){
		database = dbHelper.getWcaWritableDatabase();
		
		System.out.println("WcaMessage deleted some records");
		database.delete("WcaMessage", "id = ?", new String[] { String.valueOf(id) });
    }
	
	/**
	 * Removes every message stored for the chat, whatever its status.
	 */
	public void deleteByChatId(String chatId){
		database = dbHelper.getWcaWritableDatabase();
			
		System.out.println("WcaMessage deleted all unread messages for chatId: " + chatId);
		database.delete("WcaMessage", "chatId = ?", new String[] { String.valueOf(chatId) });
	}


}
