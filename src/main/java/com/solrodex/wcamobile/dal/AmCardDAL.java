/*
 * Keeps AmCard rows in the local AmCard table, loaded in bulk from a SOAP response and read back
 * as a raw cursor or a sorted list. batchCreate turns each child SoapObject into an AmCard through
 * AmCard_Serialized.loadSoapObject and inserts it with createAmCard, all inside one transaction.
 * Like the other DAL classes, each method gets a database from the shared helper and stores it in
 * the database field.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.AmCard;
import com.solrodex.wcamobile.bll.serialized.AmCard_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class AmCardDAL {

	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	private String[] allColumns = { "AmCardID", "EmpNum_Foreman",
			"ForemanFirstName", "ForemanLastName",
			"EmployeeFirstName", "EmployeeLastName",
			"CustomerID", "JobNumberID",
			"Location", "Callin",
			"Adjusted", "CrewSize",
			"Equipment", "CurrentLatitude",
			"CurrentLongitude" 
			};
	
	public AmCardDAL()
	{
		dbHelper = WcaMobile.getDatabase();
	}

	/**
	 * Unlike alerts, the AmCardID comes from the caller and is inserted explicitly.
	 */
	public void createAmCard(int AmCardID,String EmpNum_Foreman,
			String ForemanFirstName,String ForemanLastName,
			String EmployeeFirstName,String EmployeeLastName,
			int CustomerID, int JobNumberID, String Location,
			Double Callin, Double Adjusted, int CrewSize,
			String Equipment, Double CurrentLatitude,
			Double CurrentLongitude) {
		ContentValues values = new ContentValues();
		values.put("AmCardID", AmCardID);
		values.put("EmpNum_Foreman", EmpNum_Foreman);
		values.put("ForemanFirstName", ForemanFirstName);
		values.put("ForemanLastName", ForemanLastName);
		values.put("EmployeeFirstName", EmployeeFirstName);
		// Removes the literal "anyType{}" text that ksoap2 gives for an empty element, so an empty
		// last name is stored as "". A null EmployeeLastName throws NullPointerException here.
		values.put("EmployeeLastName", EmployeeLastName.replace("anyType{}",""));
		values.put("CustomerID", CustomerID);
		values.put("JobNumberID", JobNumberID);
		values.put("Location", Location);
		// The Double parameters are objects, so a null value is stored as SQL NULL.
		values.put("Callin", Callin);
		values.put("Adjusted", Adjusted);
		values.put("CrewSize", CrewSize);
		values.put("Equipment", Equipment);
		values.put("CurrentLatitude", CurrentLatitude);
		values.put("CurrentLongitude", CurrentLongitude);
		
		database = dbHelper.getWcaWritableDatabase();
		database.insert("AmCard", null, values);
	}
	
	/**
	 * Returns how many child elements were processed, or 0 if any row threw; the count is taken
	 * before the transaction begins.
	 */
	public long batchCreate( SoapObject so)
	{
		
		database = dbHelper.getWcaWritableDatabase();
		// Used only to call loadSoapObject on each child element.
		AmCard_Serialized soapPrimitive = new AmCard_Serialized();
		long resultCount = so.getPropertyCount();
		try {
			  
	            database.beginTransaction();
               
	            for (int i = 0; i<resultCount;i++) {
	            // Every child must be a SoapObject; anything else throws ClassCastException, which
	            // the catch below handles.
	            AmCard amCard = soapPrimitive.loadSoapObject((SoapObject)so.getProperty(i));
				this.createAmCard(amCard.getAmCardID(),amCard.getEmpNum_Foreman(),
						amCard.getForemanFirstName(),amCard.getForemanLastName(),
						amCard.getEmployeeFirstName(),amCard.getEmployeeLastName(),
						amCard.getCustomerID(),amCard.getJobNumberID(),
						amCard.getLocation(),amCard.getCallin(),
						amCard.getAdjusted(),amCard.getCrewSize(),
						amCard.getEquipment(),amCard.getCurrentLatitude(),
						amCard.getCurrentLongitude());	
	            }
	            // Reached only when every row went through. If any row throws (say the second of
	            // three), endTransaction rolls back the whole batch and 0 is returned.
	            database.setTransactionSuccessful();
	        }
	        catch (Exception e) {
	            e.printStackTrace();
	            // Reports failure to the caller, because nothing from the batch was committed.
	            resultCount = 0;
	        }
	        finally {
	             database.endTransaction();
	      	}
		
		return resultCount;
		
	}

	public void deleteAll() {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("AmCard deleted all records");
		database.delete("AmCard", null, null);
	}
	
	public Cursor getAllAmCardsCursor() {
		database = dbHelper.getWcaReadableDatabase();
		// Ordered by employee last name, then foreman first name; the caller must close the
		// cursor.
		return database.query("AmCard", allColumns, null, null, null, null, "EmployeeLastName, ForemanFirstName");
	}

	public List<AmCard> getAllAmCards() {
		List<AmCard> amCards = new ArrayList<AmCard>();

		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("AmCard", allColumns, null, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			AmCard amCard = cursorToAmCard(cursor);
			amCards.add(amCard);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		// The list is ordered in memory by AmCard.AMCardComparator, not by the query.
		Collections.sort(amCards, new AmCard.AMCardComparator());
		return amCards;
	}


	private AmCard cursorToAmCard(Cursor cursor) {
		AmCard amCard = new AmCard();
		amCard.setAmCardID(cursor.getInt(cursor.getColumnIndex("AmCardID")));
		amCard.setEmpNum_Foreman(cursor.getString(cursor.getColumnIndex("EmpNum_Foreman")));
		amCard.setForemanFirstName(cursor.getString(cursor.getColumnIndex("ForemanFirstName")));
		amCard.setForemanLastName(cursor.getString(cursor.getColumnIndex("ForemanLastName")));
		amCard.setEmployeeFirstName(cursor.getString(cursor.getColumnIndex("EmployeeFirstName")));
		amCard.setEmployeeLastName(cursor.getString(cursor.getColumnIndex("EmployeeLastName")));
		amCard.setCustomerID(cursor.getInt(cursor.getColumnIndex("CustomerID")));
		amCard.setJobNumberID(cursor.getInt(cursor.getColumnIndex("JobNumberID")));
		amCard.setLocation(cursor.getString(cursor.getColumnIndex("Location")));
		amCard.setCallin(cursor.getDouble(cursor.getColumnIndex("Callin")));
		amCard.setAdjusted(cursor.getDouble(cursor.getColumnIndex("Adjusted")));
		amCard.setCrewSize(cursor.getInt(cursor.getColumnIndex("CrewSize")));
		amCard.setEquipment(cursor.getString(cursor.getColumnIndex("Equipment")));
		amCard.setCurrentLatitude(cursor.getDouble(cursor.getColumnIndex("CurrentLatitude")));
		amCard.setCurrentLongitude(cursor.getDouble(cursor.getColumnIndex("CurrentLongitude")));
		
		return amCard;
	}	
}
