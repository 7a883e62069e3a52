/*
 * Holds the species catalogue in the local Species table, filled from a SOAP response and read
 * back as objects, lists or raw cursors. Each method fetches a database handle from the shared
 * helper taken in the constructor and stores it in the database field. batchCreate decodes every
 * SOAP child and inserts it through createSpecies in one transaction. cursorToSpecies maps rows
 * for all readers. Single lookups by ID or common name return a Species with ID 0 when nothing
 * matches, and otherwise the first matching row.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Species;
import com.solrodex.wcamobile.bll.serialized.Species_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class SpeciesDAL {

	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	/**
	 * This is the projection for every query here; rows are mapped by column name, so order
	 * matters only for raw cursor users.
	 */
	private String[] allColumns = { 
			"SpeciesID", 
			"Botanical", 
			"Common", 
			"IsNon", 
			"IsaRating", 
			"SelecTreeLink"
			};

	public SpeciesDAL() {
		dbHelper = WcaMobile.getDatabase();
	}

	public void createSpecies(int SpeciesID, String Botanical, String Common, int IsNon, int IsaRating, String SelecTreeLink) {
		ContentValues values = new ContentValues();
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy",Locale.US);
				
		values.put("SpeciesID", SpeciesID);
		values.put("Botanical", Botanical);
		values.put("Common", Common);
		values.put("IsNon", IsNon);
		values.put("IsaRating", IsaRating);
		values.put("SelecTreeLink", SelecTreeLink);

		database = dbHelper.getWcaWritableDatabase();
		// insert returns -1 rather than throwing on a rejected row, so the species is skipped
		// without notice.
		@SuppressWarnings("unused")
		long insertId = database.insert("Species", null, values);


	}
	
	/*
	 * BATCH CREATE 
	 */
	
	public long batchCreate(SoapObject result) {
		database = dbHelper.getWcaWritableDatabase();
		Species_Serialized serialized = new Species_Serialized();
		
		// This count is logged, and on success it is returned as processed even if some inserts
		// returned -1.
		long count = result.getPropertyCount();
		Log.i("ArborAccess", "Begin processing: " + count + " records.");
		
		try {
			database.beginTransaction();
			 
			/* each species(result) */
			for(int k = 0; k < count; k++)
			{
				// A child that is not a SoapObject, or that does not decode to a Species, throws
				// and sends control to the catch.
				Species r = (Species) serialized.loadSoapObject((SoapObject)result.getProperty(k));

				createSpecies(
						r.getSpeciesID(), 
						r.getBotanical(), 
						r.getCommon(), 
						r.getIsNon(), 
						r.getIsaRating(), 
						r.getSelecTreeLink());
			}
			
			// The batch commits only if this line runs before endTransaction in the finally block.
			database.setTransactionSuccessful();
		} 
		catch(Exception ex) 
		{ 
			ex.printStackTrace();
			// Zero reports the failure; the rows inserted earlier in this batch are rolled back
			// along with the rest.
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
		
		System.out.println("Species deleted all records");
		// Passing null as the where clause deletes every species row.
		database.delete("Species", null, null);

	}

	/**
	 * The returned cursor is left open for the caller to close.
	 */
	public Cursor getAllSpeciessCursor() {		
	 	
	    database = dbHelper.getWcaReadableDatabase();
		Cursor c = database.query("Species", 
	    		 allColumns, 
	    		 null, 
	    		 null, 
	    		 null, null, null);
		
		return c;
	}	
	
	public List<Species> getAllSpeciess() {
		List<Species> Speciess = new ArrayList<Species>();

		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("Species", 
	    		 allColumns, 
	    		 null, 
	    		 null, 
	    		 null, null, null);

	    // When the table is empty, moveToFirst fails and isAfterLast is true, so the returned list
	    // is empty.
	    cursor.moveToFirst();
	    
	    while (!cursor.isAfterLast()) {
	    	Species Species = cursorToSpecies(cursor);
	    	Speciess.add(Species);
	        cursor.moveToNext();
	    }
        
	    cursor.close();
	    return Speciess;
	}

	private Species cursorToSpecies(Cursor cursor) {
		Species Species = new Species();
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy",Locale.US);
		
		// Any exception while reading a column is printed, and the partly filled Species is still
		// returned.
		try { 
			Species.setSpeciesID(cursor.getInt(cursor.getColumnIndex("SpeciesID")));
			Species.setBotanical(cursor.getString(cursor.getColumnIndex("Botanical")));
			Species.setCommon(cursor.getString(cursor.getColumnIndex("Common")));
			Species.setIsNon(cursor.getInt(cursor.getColumnIndex("IsNon")));
			Species.setIsaRating(cursor.getInt(cursor.getColumnIndex("IsaRating")));
			Species.setSelecTreeLink(cursor.getString(cursor.getColumnIndex("SelecTreeLink")));

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return Species;
	}	
	
	public Species getSpeciesByID(int SpeciesID) {
		database = dbHelper.getWcaReadableDatabase();
 
		Species s = new Species();
		// ID 0 is the not-found result; callers tell a match from a miss by checking for it.
		s.setSpeciesID(0);
 
		Cursor cs = database.query("Species", 
					allColumns, 
					"SpeciesID = " + SpeciesID, 
					null, 
					null, 
					null, 
					null);
		 
		if(cs != null)
		{
			// When several rows share the ID, only the first is mapped.
			if(cs.getCount() > 0)
			{
				cs.moveToFirst();
				s = cursorToSpecies(cs); 
				cs.close();
			}
		}
		
		return s;
		
	}
	
	 
	/**
	 * Returns the matching rows as an open cursor; the caller reads it and closes it.
	 */
	public Cursor SelectBySpeciesID(int SpeciesID) {
		database = dbHelper.getWcaReadableDatabase();
		 
		return database.query("Species", 
					allColumns, 
					"SpeciesID = " + SpeciesID, 
					null, 
					null, 
					null, 
					null);
 
	}
	
	
	public Species getSpeciesByCommon(String Common) {
		database = dbHelper.getWcaReadableDatabase();
 
		Species s = new Species();
		s.setSpeciesID(0);
 
		// The name is bound as an argument, and SQLite compares text case-sensitively by default.
		// String.valueOf turns a null name into the text "null", which matches only rows holding
		// that literal.
		Cursor cs = database.query("Species", 
					allColumns, 
					"Common = ?", 
					new String[] { String.valueOf(Common) }, 
					null, 
					null, 
					null);
		 
		if(cs != null)
		{
			if(cs.getCount() > 0)
			{
				cs.moveToFirst();
				// If several species share the common name, the first row the query returns is
				// used.
				s = cursorToSpecies(cs); 
				cs.close();
			}
		}
		
		return s;
	}  

	/**
	 * The same rows as getAllSpeciess, typed as List<Object>; each element is a Species.
	 */
	public List<Object> getAllSpeciesObjects() {
		List<Object> Objects = new ArrayList<Object>();

		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("Species", 
	    		 allColumns, 
	    		 null, 
	    		 null, 
	    		 null, null, null);

	    cursor.moveToFirst();

	    while (!cursor.isAfterLast()) {
	    	Species job = cursorToSpecies(cursor);
	    	Objects.add(job);
	        cursor.moveToNext();
	    }

	    cursor.close();
	    return Objects;
	}
	
	
	
}
