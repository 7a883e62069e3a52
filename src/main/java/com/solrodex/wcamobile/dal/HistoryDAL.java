/*
 * Mirrors SOAP history records into a local History table and reads them back as History objects.
 * batchCreate unpacks each child SoapObject with History_Serialized and writes it through
 * createHistory inside one transaction, numbering the rows by position. getHistoryByTreeID returns
 * one tree's records ordered by the DateWorked text, newest first. Dates stay as strings here, so
 * reading a row involves no parsing.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.History;
import com.solrodex.wcamobile.bll.serialized.History_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class HistoryDAL {
	private WCAMobileDB dbHelper;
	private SQLiteDatabase database;
	private String[] allColumns = { "HistoryID",
			"TreeID", "Crew",
			"WorkType",
			"DateWorked",
			"Message" };

	public HistoryDAL() {
		this.dbHelper = WcaMobile.getDatabase();
	}

	/**
	 * Crew, workType and message must not be null, since replace is called on each of them to
	 * strip the literal anyType{}. A null there throws, and inside batchCreate that rolls back the
	 * whole batch.
	 */
	public void createHistory(int historyID, int treeID, String crew,
			String workType, String dateWorked, String message) {
		ContentValues values = new ContentValues();
		values.put("HistoryID", historyID);
		values.put("TreeID", treeID);
		values.put("Crew", crew.replace("anyType{}",""));
		values.put("WorkType", workType.replace("anyType{}",""));
		values.put("DateWorked", dateWorked);
		values.put("Message", message.replace("anyType{}",""));

		// Here we do an insertWithOnConflict with REPLACE as the parameter
		// Replace updates the record if the primary key exists
		database = dbHelper.getWcaWritableDatabase();
		database.insertWithOnConflict("History", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Returns the child count on success, or 0 after any failure; on failure endTransaction rolls
	 * back every row of the batch. Unlike ForemanDAL.batchCreate, an exception from endTransaction
	 * propagates to the caller.
	 */
	public long batchCreate(SoapObject entities) {
		database = dbHelper.getWcaWritableDatabase();
		History_Serialized serialized = new History_Serialized();
		History entity = null;
		SoapObject soapResults = null;
		long recordsProcessed = entities.getPropertyCount();

		Log.i("History", "Begin processing: "
				+ recordsProcessed + " records.");

		try {
			// Open the transaction
			database.beginTransaction();

			// process entities; the loop index is used as the HistoryID
			for (int loop_index = 0; loop_index < recordsProcessed; loop_index++) {
				soapResults = (SoapObject) entities
						.getProperty(loop_index);
				entity = serialized.loadSoapObject(soapResults);
				// IDs restart at 0 on every call, so records written by separate batches share the
				// same HistoryID values.
				createHistory(loop_index, entity.getTreeID(), entity.getCrew(),
						entity.getWorkType(), entity.getDateWorked(),
						entity.getMessage());
			}

			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			recordsProcessed = 0;
		} finally {
			database.endTransaction();
		}
		return recordsProcessed;
	}

	public void deleteAll() {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("History deleted all records");
		database.delete("History", null, null);
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor getAllHistorysCursor() {
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("History", allColumns,
				null, null, null, null, null);
		return cursor;
	}

	public List<History> getAllHistorys() {
		List<History> list = new ArrayList<History>();
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("History", allColumns,
				null, null, null, null, null);
		cursor.moveToFirst();

		// Iterate over all results and add to 'list'
		while (!cursor.isAfterLast()) {
			History history = cursorToHistory(cursor);
			list.add(history);
			cursor.moveToNext();
		}
		// Close the cursor
		cursor.close();
		return list;
	}

	private History cursorToHistory(Cursor cursor) {
		History history = new History();
		history.setHistoryID((cursor.getInt(cursor
				.getColumnIndex("HistoryID"))));
		history.setTreeID((cursor.getInt(cursor
				.getColumnIndex("TreeID"))));
		history.setCrew(cursor.getString(cursor
				.getColumnIndex("Crew")));
		history.setWorkType(cursor.getString(cursor
				.getColumnIndex("WorkType")));
		history.setDateWorked(cursor.getString(cursor
				.getColumnIndex("DateWorked")));
		history.setMessage(cursor.getString(cursor
				.getColumnIndex("Message")));

		return history;
	}

	public List<History> getHistoryByTreeID(int treeID) {
		List<History> list = new ArrayList<History>();
		database = dbHelper.getWcaReadableDatabase();
		// treeID is an int, so it is concatenated into the clause directly instead of being passed
		// as a bound argument.
		String whereClause = "TreeID = "
				+ treeID;
		// Ordering compares the stored DateWorked strings as text.
		String orderBy = "DateWorked DESC";
		Cursor cursor = database.query("History", allColumns,
				whereClause, null, null, null, orderBy);
		cursor.moveToFirst();
		// Iterate over all results and add to 'list'
		while (!cursor.isAfterLast()) {
			History History = cursorToHistory(cursor);
			list.add(History);
			cursor.moveToNext();
		}
		Log.i("History","TreeID: "+treeID+" history records: "+list.size());
		cursor.close();
		return list;
	}
}
