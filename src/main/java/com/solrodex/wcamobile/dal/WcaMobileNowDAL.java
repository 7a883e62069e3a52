/*
 * Copies items from a ksoap2 SoapObject response into the local WcaMobileNow SQLite table and
 * reads them back as WcaMobileNow objects or open cursors. batchCreate goes through each property
 * of the response, deserializes it and passes the fields to createWcaMobileNow, all inside one
 * transaction. createWcaMobileNow looks up the stored row by ID first and writes only when the row
 * is missing or its guid differs; each write raises the shared newCards flag. Dates are stored as
 * text with the pattern "yyyy-MM-dd h:mm a" and cursorToWcaMobileNow parses them with the same
 * pattern, so the two patterns must stay identical. createWcaMobileNow, deleteAll and deleteByID
 * each notify observers of WcaNowProvider.URI_WCANOWS.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.WcaMobileNow;
import com.solrodex.wcamobile.bll.serialized.WcaMobileNow_Serialized;
import com.solrodex.wcamobile.dal.provider.WcaNowProvider;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class WcaMobileNowDAL {
	
	/**
	 * Reassigned from dbHelper at the start of each method, so it holds whichever handle was
	 * fetched last; batchCreate and createWcaMobileNow both use it inside the same transaction.
	 */
	private SQLiteDatabase database;
	
	// Database fields
	  private String[] allColumns = { "WcaMobileNowID", 
			  "WcaMobileNowObjectName", 
			  "WcaMobileNowObjectID",
			  "WcaMobileNowContentType",
			  "WcaMobileNowGuid",
			  "WcaMobileNowXml",
			  "WcaMobileNowDateExpire",
			  "DateCreated",
			  "DateModified",
			  "CreatedBy",
			  "ModifiedBy",
			  "IsActive"};
	  
	  /**
	   * Taken from the application-wide WcaMobile database helper when the object is built.
	   */
	  private WCAMobileDB dbHelper = WcaMobile.getDatabase();
	  /**
	   * Used only to reach the ContentResolver for change notifications; a null context makes
	   * every notifying method throw.
	   */
	  private Context mContext;
	  /**
	   * batchCreate clears this to false before its loop and createWcaMobileNow sets it to true on
	   * each insert or replace, so after a batch it tells the caller whether any row was actually
	   * written.
	   */
	  public boolean newCards = false;
	  
	  public WcaMobileNowDAL(Context context){
		  mContext=context;
	  }
	  
	  /**
	   * Every String argument must be non-null because replace is called on each, and every Date
	   * must be non-null for format.
	   */
	  public void createWcaMobileNow(int nowid, String objectname, int objectid, String contenttype, 
			  String guid, String xml, Date dateexpire, Date datecreated, Date datemodified, 
			  String createdby, String modifiedby, long isactive) {
		  
		    ContentValues values = new ContentValues();
		    // 12-hour clock with AM/PM and whole minutes: a time of 14:07:59 is stored as "2:07
		    // PM", so seconds are lost.
		    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm a", Locale.US);
		    values.put("WcaMobileNowID", nowid);
		    // Removes the literal text anyType{} wherever it appears, so a value that is only that
		    // text is stored as an empty string.
		    values.put("WcaMobileNowObjectName", objectname.replace("anyType{}",""));
		    values.put("WcaMobileNowObjectID", objectid);
		    values.put("WcaMobileNowContentType", contenttype.replace("anyType{}",""));
		    values.put("WcaMobileNowGuid", guid.replace("anyType{}",""));
		    values.put("WcaMobileNowXml", xml.replace("anyType{}",""));
		    values.put("WcaMobileNowDateExpire", sdf.format(dateexpire));
		    values.put("DateCreated", sdf.format(datecreated));
		    values.put("DateModified", sdf.format(datemodified));
		    values.put("CreatedBy", createdby.replace("anyType{}",""));
		    values.put("ModifiedBy", modifiedby.replace("anyType{}",""));
		    values.put("IsActive", isactive);
	        
		    database = dbHelper.getWcaWritableDatabase();
		    WcaMobileNow currentWcaMobileNow;
		    // getWcaMobileNowID never returns null; it returns an object with ID 0 when no row
		    // exists, which is what the > 0 test relies on.
		    currentWcaMobileNow=getWcaMobileNowID(nowid);
		    if(currentWcaMobileNow.getWcaMobileNowID()>0){
		    	// only replace an existing record when its guid has changed
		    	if(!currentWcaMobileNow.getWcaMobileNowGuid().equals(guid)){
		    		// When the guids are equal nothing is written and newCards keeps its current
		    		// value; when they differ, CONFLICT_REPLACE overwrites the clashing row.
		    		setNewCards(true);
		    		database.insertWithOnConflict("WcaMobileNow", null,
		  			      values, SQLiteDatabase.CONFLICT_REPLACE);
		    	}
		    }else{
		    	// No stored row with this ID, so the row is always inserted and flagged as new.
		    	setNewCards(true);
		    	database.insertWithOnConflict("WcaMobileNow", null,
					      values, SQLiteDatabase.CONFLICT_REPLACE);
		    }
		    
		    // Fires on every call, including the case where the guid matched and nothing was
		    // written.
		    notifyProviderOnWcaMobileNowChange();
	  }
	  
	  /**
	   * Returns the number of properties in the response, or 0 if any item throws; in that case
	   * the whole batch is rolled back, although newCards may already be true and notifications
	   * already sent.
	   */
	  public long  batchCreate(SoapObject nows){ 
		  
			database = dbHelper.getWcaWritableDatabase();
			WcaMobileNow_Serialized wcaMobileNow_Serialized = new WcaMobileNow_Serialized();
			WcaMobileNow wcaMobileNow_des;
			SoapObject wcaMobileNow_resp;
			
			long totalCount=nows.getPropertyCount();
			// Cleared first so the flag describes only this batch.
			setNewCards(false);
			try{
				database.beginTransaction();
				for(int i=0;i<totalCount;i++){
					// Each property is cast to SoapObject; a property of another type throws
					// ClassCastException, which the catch below handles.
					wcaMobileNow_resp = (SoapObject)nows.getProperty(i); 
					wcaMobileNow_des = wcaMobileNow_Serialized.loadSoapObject(wcaMobileNow_resp);
					createWcaMobileNow(
							wcaMobileNow_des.getWcaMobileNowID(),
							wcaMobileNow_des.getWcaMobileNowObjectName(),
							wcaMobileNow_des.getWcaMobileNowObjectID(),
							wcaMobileNow_des.getWcaMobileNowContentType(),
							wcaMobileNow_des.getWcaMobileNowGuid(),
							wcaMobileNow_des.getWcaMobileNowXml(),							
							wcaMobileNow_des.getWcaMobileNowDateExpire(),
							wcaMobileNow_des.getDateCreated(),
							wcaMobileNow_des.getDateModified(),
							wcaMobileNow_des.getCreatedBy(),
							wcaMobileNow_des.getModifiedBy(),
							wcaMobileNow_des.getIsActive());  
				}
				// Without this mark, endTransaction rolls back every insert made in the loop.
				database.setTransactionSuccessful();
			}catch (Exception e){
				e.printStackTrace();
				// The count reports failure to the caller; no row from this batch is kept because
				// setTransactionSuccessful was never reached.
				totalCount=0;
			}
			finally{
				// Runs on both paths, committing or rolling back depending on whether the
				// transaction was marked successful.
				database.endTransaction();
			}
			return totalCount;
		}
	  
	  /**
	   * Removes every row, inactive ones included, then notifies observers.
	   */
	  public void deleteAll() { 
		    database = dbHelper.getWcaWritableDatabase();
		    System.out.println("WcaMobileNow deleted all records");
		    database.delete("WcaMobileNow", null,null);
		    notifyProviderOnWcaMobileNowChange();
	  }
	  
	  /**
	   * Returns every row, active or not, in no set order; the caller must close the cursor.
	   */
	  public Cursor getAllWcaMobileNowsCursor() {
		  database = dbHelper.getWcaReadableDatabase();
		    // 1. build the query
		    Cursor cursor = database.query("WcaMobileNow", 
		    	allColumns, null, null, null, null, null);
		    // 3. return Cursor
		    return cursor;
	  }
	  
	  /**
	   * All reads share one try, so if a date fails to parse, that field and every field after it
	   * keep their defaults; an unparseable DateCreated leaves DateModified, CreatedBy, ModifiedBy
	   * and IsActive unset.
	   */
	  private WcaMobileNow cursorToWcaMobileNow(Cursor cursor) {
		  WcaMobileNow wcaMobileNow = new WcaMobileNow();
		  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm a", Locale.US);
		  try {
			wcaMobileNow.setWcaMobileNowID(cursor.getInt(cursor.getColumnIndex("WcaMobileNowID")));
			wcaMobileNow.setWcaMobileNowObjectName(cursor.getString(cursor.getColumnIndex("WcaMobileNowObjectName")));
			wcaMobileNow.setWcaMobileNowObjectID(cursor.getInt(cursor.getColumnIndex("WcaMobileNowObjectID")));
			wcaMobileNow.setWcaMobileNowContentType(cursor.getString(cursor.getColumnIndex("WcaMobileNowContentType")));
			wcaMobileNow.setWcaMobileNowGuid(cursor.getString(cursor.getColumnIndex("WcaMobileNowGuid")));
			wcaMobileNow.setWcaMobileNowXml(cursor.getString(cursor.getColumnIndex("WcaMobileNowXml")));
			wcaMobileNow.setWcaMobileNowDateExpire(sdf.parse(cursor.getString(cursor.getColumnIndex("WcaMobileNowDateExpire"))));
			wcaMobileNow.setDateCreated(sdf.parse(cursor.getString(cursor.getColumnIndex("DateCreated"))));
			wcaMobileNow.setDateModified(sdf.parse(cursor.getString(cursor.getColumnIndex("DateModified"))));
			wcaMobileNow.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")));
			wcaMobileNow.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")));
			wcaMobileNow.setIsActive(cursor.getInt(cursor.getColumnIndex("IsActive")));
		  } catch (ParseException e) {
			e.printStackTrace();
		  }
		return wcaMobileNow;
	  }

	public boolean isNewCards() {
		return newCards;
	}

	public void setNewCards(boolean newCards) {
		this.newCards = newCards;
	}
	
	/**
	 * Finds the row by ID whatever its IsActive value; the int is concatenated straight into the
	 * where clause.
	 */
	public WcaMobileNow getWcaMobileNowID (final int wcaMobileNowID) {
		database = dbHelper.getWcaReadableDatabase();
	    // 1. build the query
	    Cursor cursor = database.query("WcaMobileNow", allColumns, 
	    		  	"WcaMobileNowID = " + wcaMobileNowID, null, null, null, null);
		WcaMobileNow wcaMobileNow = new WcaMobileNow();
		// ID 0 is the "not found" marker that createWcaMobileNow checks for.
		wcaMobileNow.setWcaMobileNowID(0);
		if(cursor!=null && cursor.getCount()>0){
			cursor.moveToFirst();
			wcaMobileNow = cursorToWcaMobileNow(cursor);
		}
		// The cursor is closed here because only the mapped object leaves this method.
		if(cursor!=null){
			cursor.close();
		}
		return wcaMobileNow;	
	}

	/**
	 * Same lookup as getWcaMobileNowID but hands back the open cursor; the caller must close it.
	 */
	public Cursor getCursorWcaMobileNowByID (int wcaMobileNowID) {
		database = dbHelper.getWcaReadableDatabase();
	    // 1. build the query
	    Cursor cursor = database.query("WcaMobileNow", allColumns, 
	    		  "WcaMobileNowID = " + wcaMobileNowID, null, null, null, null);
		return cursor;	
	}
	
	/**
	 * Only rows with IsActive above 0, sorted by the DateModified column in descending order.
	 */
	public List<WcaMobileNow> getAllWcaMobileNows() {
		List<WcaMobileNow> wcaMobileNows = new ArrayList<WcaMobileNow>();
	    database = dbHelper.getWcaWritableDatabase();
	    // 1. build the query
	    Cursor cursor = database.query("WcaMobileNow", allColumns, "IsActive > 0", 
	    				null, null, null, "DateModified desc");
	    // 2. loop through cursor. 
	    cursor.moveToFirst();
	    // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
	    // skipped and an empty list is returned.
	    while (!cursor.isAfterLast()) {
	      WcaMobileNow wcaMobileNow = cursorToWcaMobileNow(cursor);
	      wcaMobileNows.add(wcaMobileNow);
	      cursor.moveToNext();
	    }
	    // Make sure to close the cursor
	    cursor.close();
	    return wcaMobileNows;
	}

	/**
	 * Same filter and order as getAllWcaMobileNows but returns the open cursor for the caller to
	 * close.
	 */
	public Cursor getCursorAllWcaMobileNows() {
		List<WcaMobileNow> wcaMobileNows = new ArrayList<WcaMobileNow>();
	    database = dbHelper.getWcaWritableDatabase();
	    // 1. build the query
	    Cursor cursor = database.query("WcaMobileNow", allColumns, "IsActive > 0", 
	    				null, null, null, "DateModified desc");
	    return cursor;
	}
	
	/**
	 * Soft delete: sets IsActive to 0, so the row drops out of the active queries but
	 * getWcaMobileNowID still finds it. A later createWcaMobileNow with the same guid writes
	 * nothing, so it does not bring the row back.
	 */
	public void deleteByID(int wcaMobileNowID) { 
		database = dbHelper.getWcaWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("IsActive", 0);	
		database.update(
				"WcaMobileNow", 
				values, 
				"WcaMobileNowID = "+wcaMobileNowID, 
				null);
		notifyProviderOnWcaMobileNowChange();
	}
	
	/**
	 * A null observer means every registered observer is told; false asks for no network sync.
	 */
	private void notifyProviderOnWcaMobileNowChange() {
		mContext.getContentResolver().notifyChange(
					WcaNowProvider.URI_WCANOWS, null, false);
	} 
	 
}
