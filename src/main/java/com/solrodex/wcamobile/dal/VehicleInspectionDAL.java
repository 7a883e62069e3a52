/*
 * Saves vehicle inspections into the local SQLite table VehicleInspection and maps them back out,
 * keeping the inspection date as text in the MM-dd-yyyy pattern. batchCreate turns each SOAP
 * property into a VehicleInspection through VehicleInspection_Serialized and inserts it via
 * createVehicleInspection within one transaction. cursorToVehicleInspection parses the stored text
 * back into a Date with the same pattern, so the two patterns must change together.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.VehicleInspection;
import com.solrodex.wcamobile.bll.serialized.VehicleInspection_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class VehicleInspectionDAL {

	/**
	 * Every method reassigns this before using it, so it carries nothing between calls.
	 */
	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	/**
	 * Projection for both queries; the mapper reads columns by name, so their order here does not
	 * matter.
	 */
	private String[] allColumns = { "VehicleInspectionID",
			"EquipmentID", "VehicleInspectionDate",
			"VehicleInspectionItems", "VehicleInspectionComments" };

	public VehicleInspectionDAL() {
		dbHelper = WcaMobile.getDatabase();
	}

	public void createVehicleInspection(int vehicleInspectionID, String equipmentID, Date date, String items, String comments) {

		ContentValues values = new ContentValues();

		// The locale is fixed so the stored text does not vary with device settings;
		// cursorToVehicleInspection parses with the identical pattern and locale.
		SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy", Locale.US);

		values.put("VehicleInspectionID", vehicleInspectionID);
		values.put("EquipmentID", equipmentID);
		//Get the String representation of the date
		values.put("VehicleInspectionDate", df.format(date));
		values.put("VehicleInspectionItems", items);
		
		// Every occurrence of the literal text anyType{} is removed; a null comments value throws
		// NullPointerException here, which inside batchCreate aborts the whole batch.
		comments = comments.replace("anyType{}", "");
		values.put("VehicleInspectionComments", comments);		
		
		database = dbHelper.getWcaWritableDatabase();		
		// A constraint failure makes insert return -1 rather than throw, so batchCreate still
		// counts that record.
		database.insert("VehicleInspection", null, values);		

	}

	public long batchCreate(SoapObject result){

		database = dbHelper.getWcaWritableDatabase();

		VehicleInspection_Serialized eSerialized = new VehicleInspection_Serialized();

		// The number of child properties is used as the record count; each child must be a
		// SoapObject or the cast throws.
		long count = result.getPropertyCount();

		Log.i("ArborAccess", "Begin processing: " + count + " records.");
		
		try{
			database.beginTransaction();	

			for (int i = 0; i < count; i++){

				VehicleInspection vI = eSerialized.loadSoapObject((SoapObject)result.getProperty(i));
				this.createVehicleInspection(vI.getVehicleInspectionID(), vI.getEquipmentID(), vI.getVehicleInspectionDate(), vI.getVehicleInspectionItems(), vI.getVehicleInspectionComments());

			}
			database.setTransactionSuccessful();
		}
		catch(Exception ex){			
			// The transaction was never marked successful, so endTransaction rolls back the
			// inserts made under it, and 0 is returned instead of the count.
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
		System.out.println("VehicleInspection deleted all records");
		database.delete("VehicleInspection", null, null);
	}

	public Cursor getAllVehicleInspectionsCursor() {

		Cursor cursor;

		database = dbHelper.getWcaReadableDatabase();

		// The caller owns the returned cursor and must close it.
		cursor = database.query("VehicleInspection", allColumns, null, null ,null, null, null);

		return cursor;
	}

	public List<VehicleInspection> getAllVehicleInspections() {
		List<VehicleInspection> vehicleInspections = new ArrayList<VehicleInspection>();

		Cursor cursor;
		database = dbHelper.getWcaWritableDatabase();

		cursor = database.query("VehicleInspection", allColumns, null, null ,null, null, null);

		// An empty table leaves the cursor after the last row, so the loop is skipped and an empty
		// list is returned.
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			VehicleInspection vehicleInspection = cursorToVehicleInspection(cursor);
			vehicleInspections.add(vehicleInspection);
			cursor.moveToNext();
		}

		cursor.close();

		return vehicleInspections;
	}

	private VehicleInspection cursorToVehicleInspection(Cursor cursor) {
		VehicleInspection vehicleInspection = new VehicleInspection();

		SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		try {
			vehicleInspection.setVehicleInspectionID(cursor.getInt(cursor.getColumnIndex("VehicleInspectionID")));
			vehicleInspection.setEquipmentID(cursor.getString(cursor.getColumnIndex("EquipmentID")));
			// If the stored text does not match MM-dd-yyyy, ParseException jumps to the catch,
			// leaving the ID and EquipmentID set but the date, items and comments unset.
			vehicleInspection.setVehicleInspectionDate(df.parse(cursor.getString(cursor.getColumnIndex("VehicleInspectionDate"))));
			vehicleInspection.setVehicleInspectionItems(cursor.getString(cursor.getColumnIndex("VehicleInspectionItems")));
			vehicleInspection.setVehicleInspectionComments(cursor.getString(cursor.getColumnIndex("VehicleInspectionComments")));
		} catch (ParseException e) {
			// The partly filled object is still returned and added to the caller's list.
			e.printStackTrace();
		}

		return vehicleInspection;
	}
}
