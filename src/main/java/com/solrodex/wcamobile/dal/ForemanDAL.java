/*
 * Keeps a local SQLite Foreman table in step with records that arrive as a ksoap2 SoapObject, and
 * reads them back as Foreman objects. batchCreate unpacks each child SoapObject through
 * Foreman_Serialized and hands its fields to createForeman, which upserts one row; all of these
 * writes run inside one transaction. The reads query the same column list and turn each row into a
 * Foreman through cursorToForeman. That method parses the text dates with the same MM-dd-yyyy
 * pattern the writer uses. Every method first fetches a handle from the shared helper into the
 * database field, so that field holds only the last handle fetched.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Foreman;
import com.solrodex.wcamobile.bll.serialized.Foreman_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class ForemanDAL {
	private WCAMobileDB dbHelper;
	private SQLiteDatabase database;
	/**
	 * Column list shared by every query here; cursorToForeman looks columns up by name, so each
	 * query must include every name it reads.
	 */
	private String[] allColumns = { "ForemanID",
			"EmpNum_Foreman",
			"EmpNum_AreaManager",
			"DateLastVehicleInspection",
			"DateLastJobBriefing" };

	public ForemanDAL() {
		this.dbHelper = WcaMobile.getDatabase();
	}

	/**
	 * Dates are stored as MM-dd-yyyy text with no time part, so a Date read back comes out at
	 * midnight of that day in the default time zone. A null date makes format throw, and inside
	 * batchCreate that aborts the whole batch.
	 */
	private void createForeman(int foremanID, String empNum_Foreman,
			String empNum_AreaManager, Date dateLastVehicleInspection,
			Date dateLastJobBriefing) {
		ContentValues values = new ContentValues();
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy",
				Locale.US);

		values.put("ForemanID", foremanID);
		values.put("EmpNum_Foreman", empNum_Foreman);
		values.put("EmpNum_AreaManager",
				empNum_AreaManager);
		values.put("DateLastVehicleInspection",
				dateFormat.format(dateLastVehicleInspection));
		values.put("DateLastJobBriefing",
				dateFormat.format(dateLastJobBriefing));

		// Here we do an insertWithOnConflict with REPLACE as the parameter
		// Replace updates the record if the primary key exists
		database = dbHelper.getWcaWritableDatabase();
		database.insertWithOnConflict("Foreman", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Returns the number of child properties when every row is written, or 0 when any row fails.
	 * Example: with five children and the third failing, the exception skips
	 * setTransactionSuccessful, endTransaction rolls back the two rows already written, and 0 is
	 * returned.
	 */
	public long batchCreate(SoapObject entities) {
		database = dbHelper.getWcaWritableDatabase();
		Foreman_Serialized serialized = new Foreman_Serialized();
		Foreman entity = null;
		SoapObject soapResults = null;
		long recordsProcessed = entities.getPropertyCount();

		Log.i("Foreman", "Begin processing: "
				+ recordsProcessed + " records.");

		try {
			// Open the transaction
			database.beginTransaction();

			// process entities
			for (int loop_index = 0; loop_index < recordsProcessed; loop_index++) {
				soapResults = (SoapObject) entities
						.getProperty(loop_index);
				entity = serialized.loadSoapObject(soapResults);
				createForeman(entity.getForemanID(), entity.getEmpNum_Foreman(),
						entity.getEmpNum_AreaManager(),
						entity.getDateLastVehicleInspection(),
						entity.getDateLastJobBriefing());
			}

			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			recordsProcessed = 0;
		} finally {
			// Errors from ending the transaction are printed, not thrown, so the caller still gets
			// the count or 0.
			try {
				database.endTransaction();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return recordsProcessed;
	}

	public void deleteAll() {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("Foreman deleted all records");
		database.delete("Foreman", null, null);
	}

	/**
	 * Returns an open cursor over all rows; the caller owns it and must close it.
	 */
	public Cursor getAllForemansCursor() {
		database = dbHelper.getWcaReadableDatabase();
		Cursor cursor = database.query("Foreman", allColumns,
				null, null, null, null, null);
		return cursor;
	}

	public List<Foreman> getAllForemans() {
		List<Foreman> list = new ArrayList<Foreman>();
		database = dbHelper.getWcaWritableDatabase();
		Cursor cursor = database.query("Foreman", allColumns,
				null, null, null, null, null);
		// On an empty table isAfterLast is already true after moveToFirst, so the loop never runs
		// and an empty list is returned.
		cursor.moveToFirst();

		// Iterate over all results and add to 'list'
		while (!cursor.isAfterLast()) {
			Foreman Foreman = cursorToForeman(cursor);
			list.add(Foreman);
			cursor.moveToNext();
		}
		// Close the cursor
		cursor.close();
		// An exception thrown by Foreman.ForemanComparator during the sort is printed, and the
		// list is still returned.
		if (list.size() > 0) {
			try {
				Collections.sort(list, new Foreman.ForemanComparator());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Fields are set in column order inside one try. A ParseException on the vehicle inspection
	 * date leaves the briefing date unset, while the ID and both employee numbers are already
	 * filled in; the exception is printed and the partly filled Foreman is returned.
	 */
	private Foreman cursorToForeman(Cursor cursor) {
		Foreman foreman = new Foreman();

		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy",
				Locale.US);
		try {
			foreman.setForemanID((cursor.getInt(cursor
					.getColumnIndex("ForemanID"))));
			foreman.setEmpNum_Foreman(cursor.getString(cursor
					.getColumnIndex("EmpNum_Foreman")));
			foreman.setEmpNum_AreaManager(cursor.getString(cursor
					.getColumnIndex("EmpNum_AreaManager")));
			foreman.setDateLastVehicleInspection(dateFormat.parse(cursor
					.getString(cursor
							.getColumnIndex("DateLastVehicleInspection"))));
			foreman.setDateLastJobBriefing(dateFormat.parse(cursor
					.getString(cursor
							.getColumnIndex("DateLastJobBriefing"))));

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return foreman;
	}

	public List<Foreman> getAllForemanByAreaManager(String areaManagerEmpNum) {
		List<Foreman> list = new ArrayList<Foreman>();
		database = dbHelper.getWcaReadableDatabase();
		String whereClause = "EmpNum_AreaManager = ?";
		// String.valueOf on a null argument yields the text null, so a null employee number
		// matches only rows holding that literal text.
		Cursor cursor = database.query("Foreman", allColumns,
				whereClause, new String[] { String.valueOf(areaManagerEmpNum) },
				null, null, null);
		cursor.moveToFirst();

		// Iterate over all results and add to 'list'
		while (!cursor.isAfterLast()) {
			Foreman Foreman = cursorToForeman(cursor);
			list.add(Foreman);
			cursor.moveToNext();
		}
		// Close the cursor
		cursor.close();
		if (list.size() > 0) {
			try {
				Collections.sort(list, new Foreman.ForemanComparator());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * When no row matches, returns a fresh Foreman whose EmpNum_Foreman is the empty string, which
	 * callers can test for. When several rows match, the first row in query order wins.
	 */
	public Foreman getForemanByForeman(String foremanEmpNum) {
		database = dbHelper.getWcaWritableDatabase();
		String whereClause = "EmpNum_Foreman = ?";
		Cursor cursor = database.query("Foreman", allColumns,
				whereClause, new String[] { String.valueOf(foremanEmpNum) },
				null, null, null);
		cursor.moveToFirst();
		Foreman foreman = new Foreman();
		foreman.setEmpNum_Foreman("");
		if (cursor.getCount() > 0) {
			foreman = cursorToForeman(cursor);
		}
		cursor.close();

		return foreman;
	}

	/**
	 * Same lookup as getForemanByForeman but returns only the area manager number; with no match
	 * it returns whatever a fresh Foreman holds for that field.
	 */
	public String getAreaManagerEmpNumByForeman(String foremanEmpNum) {
		database = dbHelper.getWcaWritableDatabase();
		String whereClause = "EmpNum_Foreman = ?";
		Cursor cursor = database.query("Foreman", allColumns,
				whereClause, new String[] { String.valueOf(foremanEmpNum) },
				null, null, null);
		cursor.moveToFirst();
		Foreman foreman = new Foreman();
		foreman.setEmpNum_Foreman("");
		if (cursor.getCount() > 0) {
			foreman = cursorToForeman(cursor);
		}
		cursor.close();

		return foreman.getEmpNum_AreaManager();
	}

	public void deleteByEmployeeID(String empNum) {
		database = dbHelper.getWcaWritableDatabase();
		System.out.println("Foreman deleted employeeID: " + empNum);
		database.delete("Foreman",
				"EmpNum_Foreman = ?",
				new String[] { String.valueOf(empNum) });

	}
}
