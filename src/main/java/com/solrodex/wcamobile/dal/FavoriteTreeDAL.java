/*
 * Keeps the FavoriteTree table, which holds tree IDs with a work order ID and notes. batchCreate
 * loads every child of a SOAP result through the serializer and inserts it with createFavoriteTree
 * in one transaction. deleteByTreeID and isTreeFavorite act on single trees by TreeID, and the
 * list method maps rows back through cursorToFavoriteTree.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.FavoriteTree;
import com.solrodex.wcamobile.bll.serialized.FavoriteTree_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class FavoriteTreeDAL {
	// Database fields
	private SQLiteDatabase database;
	private String[] allColumns = { 
			"TreeID", 
			"OtisWorkOrderID",
			"Notes"};

	private WCAMobileDB dbHelper = WcaMobile.getDatabase();

	/**
	 * Uses plain insert, which returns -1 instead of throwing when a constraint fails, so a
	 * duplicate row does not abort batchCreate.
	 */
	public void createFavoriteTree( 
			int treeID, 
			int otisWorkOrderID, 
			String notes) {
		
		ContentValues values = new ContentValues();
		values.put("TreeID", treeID);
		values.put("OtisWorkOrderID", otisWorkOrderID);
		values.put("Notes", notes);

		this.database = this.dbHelper.getWcaWritableDatabase();
		this.database.insert("FavoriteTree", null, values);

	}

	/**
	 * Returns the child count, or 0 when any record throws; the transaction is then rolled back
	 * because setTransactionSuccessful was never reached.
	 */
	public long batchCreate(SoapObject soFavoriteTrees) {

		this.database = this.dbHelper.getWcaWritableDatabase();
		FavoriteTree_Serialized esSerialized = new FavoriteTree_Serialized();

		long size = soFavoriteTrees.getPropertyCount();
		Log.i("FavoriteTree", "Begin processing: " + size + " records.");

		SoapObject current;
		FavoriteTree esNew;

		try {
			this.database.beginTransaction();

			for (int i = 0; i < size; i++)
			{
				current = (SoapObject) soFavoriteTrees.getProperty(i);
				esNew = esSerialized.loadSoapObject(current);

				this.createFavoriteTree( 
						esNew.getTreeID(), 
						esNew.getOtisWorkOrderID(),
						esNew.getNotes());
			}

			this.database.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
			size = 0;
		} finally {
			this.database.endTransaction();
		}
		return size;
	}

	public void deleteAll() {

		this.database = this.dbHelper.getWcaWritableDatabase();
		System.out.println("FavoriteTree deleted all records");
		this.database.delete("FavoriteTree", null, null);

	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor getAllFavoriteTreesCursor() {

		this.database = this.dbHelper.getWcaReadableDatabase();

		return this.database.query(
				"FavoriteTree",
				this.allColumns,
				null,
				null,
				null,
				null,
				null);
	}

	public List<FavoriteTree> getAllFavoriteTrees() {

		List<FavoriteTree> FavoriteTrees = new ArrayList<FavoriteTree>();

		this.database = this.dbHelper.getWcaWritableDatabase();

		Cursor cursor = this.database.query(
				"FavoriteTree",
				this.allColumns,
				null,
				null,
				null,
				null,
				null);

		// An empty table makes isAfterLast true at once, giving an empty list.
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			FavoriteTree FavoriteTree = cursorToFavoriteTree(cursor);
			FavoriteTrees.add(FavoriteTree);
			cursor.moveToNext();
		}

		// Make sure to close the cursor
		cursor.close();
		return FavoriteTrees;
	}

	private FavoriteTree cursorToFavoriteTree(Cursor cursor) {
		
		FavoriteTree favoriteTree = new FavoriteTree();
		
		favoriteTree.setTreeID(cursor.getInt(cursor.getColumnIndex("TreeID")));
		favoriteTree.setOtisWorkOrderID(cursor.getInt(cursor.getColumnIndex("OtisWorkOrderID")));
		favoriteTree.setNotes(cursor.getString(cursor.getColumnIndex("Notes")));
		
		return favoriteTree;
	}
	
	/**
	 * Deletes every row with this TreeID; the where clause is built from the int, so it can only
	 * hold a number.
	 */
	public void deleteByTreeID(int treeID) {
		
		this.database = this.dbHelper.getWcaWritableDatabase();
		System.out.println("FavoriteTree deleted one record");
		this.database.delete("FavoriteTree", "TreeID = " + treeID, null);
	}
	
	/**
	 * True when at least one row has this TreeID; the cursor is closed on both branches before
	 * returning.
	 */
	public boolean isTreeFavorite(int TreeID) {
		
		this.database = this.dbHelper.getWcaReadableDatabase();
		
		Cursor cursor = this.database.query(
				"FavoriteTree", 
				allColumns, 
				"TreeID = " 
						+ Integer.toString(TreeID), 
				null, 
				null, 
				null, 
				null);

		if (cursor.getCount() > 0) {
			cursor.close();
			return true;
		} else {
			cursor.close();
			return false;
		}
		
	}
}
