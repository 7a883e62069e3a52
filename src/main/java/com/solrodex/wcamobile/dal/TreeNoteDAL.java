/*
 * Keeps notes attached to trees in the local TreeNote table, filled from a SOAP response and read
 * back as objects or a raw cursor. The constructor takes the shared helper. Every method fetches a
 * handle from it into the database field first. batchCreate decodes each SOAP child and inserts it
 * through createTreeNote inside one transaction.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.TreeNote;
import com.solrodex.wcamobile.bll.serialized.TreeNote_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class TreeNoteDAL {

	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	/**
	 * This is the projection for both queries; rows are mapped by column name.
	 */
	private String[] allColumns = { 
			"TreeNoteID",
			"TreeID",
			"TreeNoteDesc",
			"Message"
			};

	public TreeNoteDAL() {
		dbHelper = WcaMobile.getDatabase();
	}

	public void createTreeNote(int TreeNoteID, int TreeID, String TreeNoteDesc,
			String Message) {
		
		ContentValues values = new ContentValues();
		
		values.put("TreeNoteID", TreeNoteID);
		values.put("TreeID", TreeID);
		values.put("TreeNoteDesc", TreeNoteDesc);
		values.put("Message", Message);

		database = dbHelper.getWcaWritableDatabase();
		// insert returns -1 instead of throwing when a row is rejected, so a failed note is
		// skipped silently.
		@SuppressWarnings("unused")
		long insertId = database.insert("TreeNote", null, values);


	}
	
	/*
	 * BATCH CREATE 
	 */
	
	public long batchCreate(SoapObject result) {
		database = dbHelper.getWcaWritableDatabase();
		TreeNote_Serialized serialized = new TreeNote_Serialized();
		
		// On success this logged count is also the return value, whatever the individual inserts
		// returned.
		long count = result.getPropertyCount();
		Log.i("ArborAccess", "Begin processing: " + count + " records.");
		
		try {
			database.beginTransaction();
			
			/* each note */
			for(int k = 0; k < count; k++)
			{
				// Each child must be a SoapObject that decodes to a TreeNote; any other shape
				// throws and ends the loop.
				TreeNote t = (TreeNote) serialized.loadSoapObject((SoapObject)result.getProperty(k));

				createTreeNote(
						t.getTreeNoteID(), 
						t.getTreeID(), 
						t.getTreeNoteDesc(), 
						t.getMessage()
						);
			}
			
			// The batch commits only if this line is reached before endTransaction.
			database.setTransactionSuccessful();
		} 
		catch(Exception ex) 
		{ 
			ex.printStackTrace();
			// Zero reports a failed batch; notes already inserted in it are rolled back.
			count = 0;
		} 
		finally 
		{
			database.endTransaction();
		}
		return count;
	}
	
	public void deleteAll() { 
		database = dbHelper.getWcaWritableDatabase();
		
		System.out.println("TreeNote deleted all records");
		// With a null where clause every note is deleted.
		database.delete("TreeNote", null, null);

	}

	/**
	 * The cursor is returned open and must be closed by the caller.
	 */
	public Cursor getAllTreeNotesCursor() {		
	 	
	    database = dbHelper.getWcaReadableDatabase();
		Cursor c = database.query("TreeNote", 
	    		 allColumns, 
	    		 null, 
	    		 null, 
	    		 null, null, null);
		
		return c;
	}	
	
	
	public List<TreeNote> getAllTreeNotes() {
		List<TreeNote> TreeNotes = new ArrayList<TreeNote>();

		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("TreeNote", 
	    		 allColumns, 
	    		 null, 
	    		 null, 
	    		 null, null, null);

	    // An empty table makes moveToFirst fail with isAfterLast already true, so an empty list is
	    // returned.
	    cursor.moveToFirst();
	    
	    while (!cursor.isAfterLast()) {
	    	TreeNote TreeNote = cursorToTreeNote(cursor);
	    	TreeNotes.add(TreeNote);
	        cursor.moveToNext();
	    }
        
	    cursor.close();
	    return TreeNotes;
	}

	private TreeNote cursorToTreeNote(Cursor cursor) {
		TreeNote TreeNote = new TreeNote();
 
		TreeNote.setTreeNoteID(cursor.getInt(cursor.getColumnIndex("TreeNoteID")));
		TreeNote.setTreeID(cursor.getInt(cursor.getColumnIndex("TreeID")));
		TreeNote.setTreeNoteDesc(cursor.getString(cursor.getColumnIndex("TreeNoteDesc")));
		TreeNote.setMessage(cursor.getString(cursor.getColumnIndex("Message")));
		
		return TreeNote;
	}	
	
	
	
}
