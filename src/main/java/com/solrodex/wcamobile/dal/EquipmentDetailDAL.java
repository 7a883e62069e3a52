/*
 * Stores and reads equipment detail rows in the EquipmentDetail SQLite table. batchCreate walks a
 * SOAP result, turns each child into an EquipmentDetail through the serializer and hands its
 * fields to createEquipmentDetail inside one transaction. The read methods query the same table
 * with allColumns and map each row back through cursorToEquipmentDetail. PmDate is kept as
 * MM-dd-yyyy text, written by createEquipmentDetail and parsed back by cursorToEquipmentDetail, so
 * both sides must keep the same pattern.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.EquipmentDetail;
import com.solrodex.wcamobile.bll.serialized.EquipmentDetail_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class EquipmentDetailDAL {

	private SQLiteDatabase database;
	private WCAMobileDB dbHelper = WcaMobile.getDatabase();
	/**
	 * Column list for every query here; cursorToEquipmentDetail looks columns up by name, so any
	 * column it reads must also appear in this list.
	 */
	private String[] allColumns = { "EquipmentDetailID", "EquipmentID",
			"EquipmentType", "FuelType", "DriverName", "OwnerName",
			"EquipmentYear", "Model", "Vin", "LicensePlate",
			"EquipmentStatus", "AreaManagerName", "TagExpiration",
			"RegistrationLink", "Office", "ImageUrl", "PmDate", "EngineSize",
			"TireSize" };

	/**
	 * Inserts one row, and a row that conflicts on a unique constraint of the table is replaced
	 * rather than failing the insert. Each String run through replace below, and pmDate, must be
	 * non-null or a NullPointerException is thrown before anything is written; EquipmentID,
	 * EquipmentType, LicensePlate, AreaManagerName and ImageUrl are stored as given.
	 */
	public void createEquipmentDetail(int equipmentDetailID,
			String equipmentID, String equipmentType, String fuelType,
			String driverName, String ownerName, String equipmentYear,
			String model, String vin, String licensePlate,
			String equipmentStatus, String areaManagerName,
			String tagExpiration, String registrationLink, String office,
			String imageUrl, Date pmDate, String engineSize, String tireSize) {

		ContentValues values = new ContentValues();
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		values.put("EquipmentDetailID", equipmentDetailID);
		values.put("EquipmentID", equipmentID);
		values.put("EquipmentType", equipmentType);
		// Every occurrence of the literal text anyType{} is removed, so a value that is exactly
		// that text is stored as an empty string.
		values.put("FuelType", fuelType.replace("anyType{}", ""));
		values.put("DriverName", driverName.replace("anyType{}", ""));
		values.put("OwnerName", ownerName.replace("anyType{}", ""));
		values.put("EquipmentYear", equipmentYear.replace("anyType{}", ""));
		values.put("Model", model.replace("anyType{}", ""));
		values.put("Vin", vin.replace("anyType{}", ""));
		values.put("LicensePlate", licensePlate);
		values.put("EquipmentStatus", equipmentStatus.replace("anyType{}", ""));
		values.put("AreaManagerName", areaManagerName);
		values.put("TagExpiration", tagExpiration.replace("anyType{}", ""));
		values.put("RegistrationLink", registrationLink.replace("anyType{}", ""));
		values.put("Office", office.replace("anyType{}", ""));
		values.put("ImageUrl", imageUrl);
		// Written as text with two-digit month, two-digit day and four-digit year;
		// cursorToEquipmentDetail parses this same pattern back into a Date.
		values.put("PmDate", sdf.format(pmDate));
		values.put("EngineSize", engineSize.replace("anyType{}", ""));
		values.put("TireSize", tireSize.replace("anyType{}", ""));

		this.database = this.dbHelper.getWcaWritableDatabase();
		this.database
				.insertWithOnConflict("EquipmentDetail", null, values,
						SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Returns the number of child properties processed, or 0 if any record fails. Each child is
	 * expected to be a SoapObject; one that is not makes the cast throw and lands in the catch.
	 */
	public long batchCreate(SoapObject soEquipmentDetails) {

		this.database = this.dbHelper.getWcaWritableDatabase();
		EquipmentDetail_Serialized esSerialized = new EquipmentDetail_Serialized();

		long size = soEquipmentDetails.getPropertyCount();
		Log.i("EquipmentDetail", "Begin processing: " + size + " records.");

		SoapObject current;
		EquipmentDetail esNew;

		try {
			this.database.beginTransaction();

			for (int i = 0; i < size; i++)
			{
				current = (SoapObject) soEquipmentDetails.getProperty(i);
				esNew = esSerialized.loadSoapObject(current);
				this.createEquipmentDetail(esNew.getEquipmentDetailID(),
						esNew.getEquipmentID(), esNew.getEquipmentType(),
						esNew.getFuelType(), esNew.getDriverName(),
						esNew.getOwnerName(), esNew.getEquipmentYear(),
						esNew.getModel(), esNew.getVin(),
						esNew.getLicensePlate(), esNew.getEquipmentStatus(),
						esNew.getAreaManagerName(), esNew.getTagExpiration(),
						esNew.getRegistrationLink(), esNew.getOffice(),
						esNew.getImageUrl(), esNew.getPmDate(),
						esNew.getEngineSize(), esNew.getTireSize());
			}

			// Reached only when every record was inserted; without this call endTransaction rolls
			// the whole transaction back.
			this.database.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
			// A failure discards the whole batch, so the caller sees 0 rather than the count of
			// rows attempted before the error.
			size = 0;
		} finally {
			this.database.endTransaction();
		}
		return size;
	}

	public void deleteAll() {
		this.database = this.dbHelper.getWcaWritableDatabase();
		System.out.println("EquipmentDetail deleted all records");
		this.database.delete("EquipmentDetail", null, null);
	}

	/**
	 * Returns an open cursor over all rows; the caller owns it and must close it.
	 */
	public Cursor getAllEquipmentDetailsCursor() {
		this.database = this.dbHelper.getWcaReadableDatabase();
		return this.database.query("EquipmentDetail", this.allColumns, null,
				null, null, null, null);
	}

	public List<EquipmentDetail> getAllEquipmentDetails() {
		List<EquipmentDetail> EquipmentDetails = new ArrayList<EquipmentDetail>();

		this.database = this.dbHelper.getWcaWritableDatabase();
		Cursor cursor = this.database.query("EquipmentDetail",
				this.allColumns, null, null, null, null, null);

		// On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
		// skipped and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			EquipmentDetail EquipmentDetail = cursorToEquipmentDetail(cursor);
			EquipmentDetails.add(EquipmentDetail);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return EquipmentDetails;
	}

	/**
	 * Copies the row at the cursor's current position into a new EquipmentDetail, fetching each
	 * column by name. PmDate is parsed with the write-side pattern, and a ParseException is caught
	 * and printed rather than thrown.
	 */
	private EquipmentDetail cursorToEquipmentDetail(Cursor cursor) {
		EquipmentDetail EquipmentDetail = new EquipmentDetail();
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		try {
			EquipmentDetail.setEquipmentDetailID(cursor.getInt(cursor.getColumnIndex("EquipmentDetailID")));
			EquipmentDetail.setEquipmentID(cursor.getString(cursor.getColumnIndex("EquipmentID")));
			EquipmentDetail.setEquipmentType(cursor.getString(cursor.getColumnIndex("EquipmentType")));
			EquipmentDetail.setFuelType(cursor.getString(cursor.getColumnIndex("FuelType")));
			EquipmentDetail.setDriverName(cursor.getString(cursor.getColumnIndex("DriverName")));
			EquipmentDetail.setOwnerName(cursor.getString(cursor.getColumnIndex("OwnerName")));
			EquipmentDetail.setEquipmentYear(cursor.getString(cursor.getColumnIndex("EquipmentYear")));
			EquipmentDetail.setModel(cursor.getString(cursor.getColumnIndex("Model")));
			EquipmentDetail.setVin(cursor.getString(cursor.getColumnIndex("Vin")));
			EquipmentDetail.setLicensePlate(cursor.getString(cursor.getColumnIndex("LicensePlate")));
			EquipmentDetail.setEquipmentStatus(cursor.getString(cursor.getColumnIndex("EquipmentStatus")));
			EquipmentDetail.setAreaManagerName(cursor.getString(cursor.getColumnIndex("AreaManagerName")));
			EquipmentDetail.setTagExpiration(cursor.getString(cursor.getColumnIndex("TagExpiration")));
			EquipmentDetail.setRegistrationLink(cursor.getString(cursor.getColumnIndex("RegistrationLink")));
			EquipmentDetail.setOffice(cursor.getString(cursor.getColumnIndex("Office")));
			EquipmentDetail.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
			EquipmentDetail.setPmDate(sdf.parse(cursor.getString(cursor.getColumnIndex("PmDate"))));
			EquipmentDetail.setEngineSize(cursor.getString(cursor.getColumnIndex("EngineSize")));
			EquipmentDetail.setTireSize(cursor.getString(cursor.getColumnIndex("TireSize")));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return EquipmentDetail;
	}

	/**
	 * Looks up rows whose EquipmentID equals the argument, passed as a bound parameter. When
	 * several rows match, only the first is mapped; when none match, a new EquipmentDetail whose
	 * EquipmentID is an empty string is returned, so callers test for that instead of null.
	 */
	public EquipmentDetail getEquipmentDetailByID(String serialNum) {
		
		
		this.database = this.dbHelper.getWcaReadableDatabase();
		Cursor cursor = this.database.query(
				"EquipmentDetail", 
				allColumns, 
				"EquipmentID = ?", 
				new String[] { String.valueOf(serialNum) }, 
				null, 
				null, 
				null);

		EquipmentDetail equipmentDetailObj = new EquipmentDetail();
		equipmentDetailObj.setEquipmentID("");

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			equipmentDetailObj = cursorToEquipmentDetail(cursor);
			cursor.close();
		}
		
		return equipmentDetailObj;
	}
}
