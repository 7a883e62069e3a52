/*
 * Mirrors the CrewEvaluationQuestion table in SQLite. Rows arrive as a SOAP result, are turned
 * into CrewEvaluationQuestion objects by the serializer, and are written one at a time through
 * createCrewEvaluationQuestion. They are read back either as a raw Cursor or as objects built by
 * cursorToCrewEvaluationQuestion. Every method first fetches a handle from the helper into the
 * shared database field, so that field only ever holds whichever handle the latest call used. A
 * full refresh is deleteAll followed by batchCreate, which wraps all its inserts in one
 * transaction.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CrewEvaluationQuestion;
import com.solrodex.wcamobile.bll.serialized.CrewEvaluationQuestion_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

// Class to CRUD Database for CrewEvaluationQuestion

public class CrewEvaluationQuestionDAL {
	/**
	 * Reassigned at the start of every method and never read before that, so it carries no state
	 * between calls.
	 */
	private SQLiteDatabase database;

	private WCAMobileDB dbHelper;
	/**
	 * Projection used by every query; cursorToCrewEvaluationQuestion looks columns up by name, so
	 * the order here does not matter, but every name it reads must be listed or getColumnIndex
	 * returns -1.
	 */
	private String[] allColumns = {
		"CrewEvaluationQuestionID", 
		"CrewEvaluationInspectionType", 
		"CrewEvaluationDetailItemID",
		"CrewEvaluationQuestionText",
		"CrewEvaluationQuestionGroupText", 
		"IsActive", 
		"CrewEvaluationQuestionDefinition"
	};

	// Constructor
	public CrewEvaluationQuestionDAL(){
		// Uses the application-wide helper instead of opening a separate one.
		this.dbHelper = WcaMobile.getDatabase();
	}
	// Creates a CrewEvaluationQuestion with given parameters; item is written to DB
	public void createCrewEvaluationQuestion(int CrewEvaluationQuestionID, int CrewEvaluationInspectionType, int CrewEvaluationDetailItemID, String CrewEvaluationQuestionText, String CrewEvaluationQuestionGroupText, int IsActive, String CrewEvaluationQuestionDefinition) {
		ContentValues values = new ContentValues();
		values.put("CrewEvaluationQuestionID", CrewEvaluationQuestionID);
		values.put("CrewEvaluationInspectionType", CrewEvaluationInspectionType);
		values.put("CrewEvaluationDetailItemID", CrewEvaluationDetailItemID);
		values.put("CrewEvaluationQuestionText", CrewEvaluationQuestionText);
		values.put("CrewEvaluationQuestionGroupText", CrewEvaluationQuestionGroupText);
		values.put("IsActive", IsActive);
		values.put("CrewEvaluationQuestionDefinition", CrewEvaluationQuestionDefinition);		
		database = dbHelper.getWcaWritableDatabase();
		// With CONFLICT_REPLACE, a row that breaks a unique or primary-key constraint of the table
		// replaces the stored row instead of failing, so loading the same question twice leaves
		// one row with the newer values.
		database.insertWithOnConflict("CrewEvaluationQuestion", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	// Batch create CrewEvaluationQuestions from SoapObject
	public long batchCreate(SoapObject Results) {
		database = dbHelper.getWcaWritableDatabase();
		// Get SoapObject Count
		CrewEvaluationQuestion_Serialized serializedCrewEvaluationQuestion = new CrewEvaluationQuestion_Serialized();
        long count;
        // The top-level SOAP result holds one child property per question.
        count = Results.getPropertyCount();
        Log.i("CrewEvaluationQuestion", "Begin processing: " + count + " records." );
		try {
			// All inserts commit together or not at all: endTransaction in the finally block rolls
			// back unless setTransactionSuccessful was reached.
			database.beginTransaction();
	        
	        for(int x = 0; x < count; x++) {
	        	// A child that is not itself a SoapObject throws ClassCastException here, which
	        	// lands in the catch and rolls back the whole batch.
	        	SoapObject soap = (SoapObject)Results.getProperty(x);
	        	CrewEvaluationQuestion entry = serializedCrewEvaluationQuestion.loadSoapObject(soap);
	        	createCrewEvaluationQuestion(entry.getCrewEvaluationQuestionID(), entry.getCrewEvaluationInspectionType(), entry.getCrewEvaluationDetailItemID(), entry.getCrewEvaluationQuestionText(), entry.getCrewEvaluationQuestionGroupText(), entry.getIsActive(), entry.getCrewEvaluationQuestionDefinition());
	        }
			database.setTransactionSuccessful();
		} catch(Exception ex) {
			ex.printStackTrace();
			// Zero tells the caller nothing was kept; e.g. with 40 children and a failure on the
			// 25th, the 24 earlier inserts are rolled back and 0 is returned.
			count = 0;
		} finally {
			database.endTransaction();
		}
        // On success this is the number of SOAP children processed, e.g. 40 children gives 40.
        return count;
	}
	
	// Delete all entries from DB
	public void deleteAll() {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("CrewEvaluationQuestion deleted all records");
		// A null where clause deletes every row.
		database.delete("CrewEvaluationQuestion", null, null);
	}

	// Returns a Cursor object of CrewEvaluationQuestions
	public Cursor getAllCrewEvaluationQuestionsCursor() {
		database = dbHelper.getWcaReadableDatabase();
		// The caller owns the returned cursor and must close it.
		return database.query("CrewEvaluationQuestion", allColumns, null, null, null, null, null);		
	}
	
	// Returns a list of all CrewEvaluationQuestions
	public List<CrewEvaluationQuestion> getAllCrewEvaluationQuestions() {
		database = dbHelper.getWcaWritableDatabase();
		
		List<CrewEvaluationQuestion> reportEvents = new ArrayList<CrewEvaluationQuestion>();

		// Sorted by group text so questions of the same group come out next to each other.
		Cursor cursor = database.query("CrewEvaluationQuestion", allColumns, null, null, null, null, "CrewEvaluationQuestionGroupText" + " ASC");

		// On an empty table isAfterLast is already true after moveToFirst, so the loop is skipped
		// and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			CrewEvaluationQuestion event = cursorToCrewEvaluationQuestion(cursor);
			reportEvents.add(event);
			cursor.moveToNext();
		}
		cursor.close();
		return reportEvents;
	}
	// Returns an CrewEvaluationQuestion based on a Cursor object
	private CrewEvaluationQuestion cursorToCrewEvaluationQuestion(Cursor cursor) {
		CrewEvaluationQuestion crewEvaluationQuestion = new CrewEvaluationQuestion();
		crewEvaluationQuestion.setCrewEvaluationQuestionID(cursor.getInt(cursor.getColumnIndex("CrewEvaluationQuestionID")));
		crewEvaluationQuestion.setCrewEvaluationInspectionType(cursor.getInt(cursor.getColumnIndex("CrewEvaluationInspectionType")));
		crewEvaluationQuestion.setCrewEvaluationDetailItemID(cursor.getInt(cursor.getColumnIndex("CrewEvaluationDetailItemID")));
		crewEvaluationQuestion.setCrewEvaluationQuestionText(cursor.getString(cursor.getColumnIndex("CrewEvaluationQuestionText")));
		crewEvaluationQuestion.setCrewEvaluationQuestionGroupText(cursor.getString(cursor.getColumnIndex("CrewEvaluationQuestionGroupText")));
		crewEvaluationQuestion.setIsActive(cursor.getInt(cursor.getColumnIndex("IsActive")));
		crewEvaluationQuestion.setCrewEvaluationQuestionDefinition(cursor.getString(cursor.getColumnIndex("CrewEvaluationQuestionDefinition")));
		return crewEvaluationQuestion;
	}
	
	
	// Returns an CrewEvaluationQuestion based on an inspection type and a detailItemID
	public CrewEvaluationQuestion getCrewEvaluationByID(int inspectionType, int detailItemID) {
		database = dbHelper.getWcaReadableDatabase();
		// Both arguments are ints, so the selection is built by plain concatenation; e.g. (3, 17)
		// gives CrewEvaluationInspectionType = 3 AND CrewEvaluationDetailItemID = 17.
		Cursor crewEvaluationQuestions = database.query("CrewEvaluationQuestion", allColumns, 
				"CrewEvaluationInspectionType"+" = "+inspectionType+
				" AND "+
				"CrewEvaluationDetailItemID"+" = "+detailItemID
				, null, null, null, null);
		// When nothing matches, a placeholder with ID 0 is returned, so callers test the ID
		// instead of checking for null; when several rows match, only the first is used.
		CrewEvaluationQuestion result = new CrewEvaluationQuestion();
		result.setCrewEvaluationQuestionID(0);
		if (crewEvaluationQuestions != null && crewEvaluationQuestions.getCount() > 0){
			crewEvaluationQuestions.moveToFirst();
			result = cursorToCrewEvaluationQuestion(crewEvaluationQuestions);
			crewEvaluationQuestions.close();
		}
		return result;
	}
	

}
