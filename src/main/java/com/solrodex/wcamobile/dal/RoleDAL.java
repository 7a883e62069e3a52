/*
 * Stores role descriptions in the single-column Role table, loading them in bulk from a SOAP table
 * and reading them back as Role objects. batchCreate runs every createRole call in one transaction
 * and returns the record count, or 0 if any record throws. getAllRoles and getAllRolesCursor read
 * the table back, and cursorToRole maps each row.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Role;
import com.solrodex.wcamobile.bll.serialized.Role_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class RoleDAL {
	private SQLiteDatabase database;
	private WCAMobileDB dbHelper;
	private String[] allColumns = {"RoleDesc"};
	
	public RoleDAL() {
		dbHelper = WcaMobile.getDatabase();
	}
	
    /**
     * Hyphens and spaces are removed before storing, so Crew - Lead is saved as CrewLead; readers
     * get the compacted text, not the SOAP value.
     */
    public void createRole(String roleDesc) {
	    ContentValues values = new ContentValues();
	    //Populate the values or the create statement
	
	    values.put("RoleDesc", roleDesc.replace("-", "").replace(" ", ""));
	    database = dbHelper.getWcaWritableDatabase();
	    // A constraint failure makes insert return -1 instead of throwing, so the batch goes on
	    // and still counts that record.
	    database.insert("Role", null,values);
	}
    
    public long batchCreate(SoapObject table) {
		long ct = 0;
		SoapObject recordRole = null;
		Role Role;
		database = dbHelper.getWcaWritableDatabase();
		Role_Serialized s = new Role_Serialized();
		// Each property of the table is one role record.
		ct = table.getPropertyCount();
		try {
			database.beginTransaction();
			for (int i=0; i<ct; i++)
			{
				recordRole = (SoapObject) table.getProperty(i);
				Role = s.loadSoapObject(recordRole);
				createRole(Role.getRoleDesc());
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// 0 marks a failed batch; the transaction ends without the success mark, so its work
			// is rolled back.
			ct = 0;
		}	
		finally
		{
			database.endTransaction();
		}
		return ct;
	  }
	
  public void deleteAll()
  {
	  database = dbHelper.getWcaWritableDatabase();
	  System.out.println("Role deleted all records");
	  database.delete("Role", null, null);
  }
  
  public Cursor getAllRolesCursor()
  {
	  	database = dbHelper.getWcaReadableDatabase();
	    // The caller must close this cursor.
	    return database.query("Role", allColumns, null, null, null, null, null);
  }

  public List<Role> getAllRoles() {
    List<Role> lstRoles = new ArrayList<Role>();
    
    database = dbHelper.getWcaWritableDatabase();
    
    Cursor cursor = database.query("Role", allColumns, null, null, null, null, null);

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
    	Role Role = cursorToRole(cursor);
    	lstRoles.add(Role);
    	cursor.moveToNext();
    }

    // make sure to close the cursor
    cursor.close();
    return lstRoles;
  }
  
  /**
   * Reads only RoleDesc from the current row and leaves the cursor where it is.
   */
  private Role cursorToRole(Cursor cursor) {
    Role Role = new Role();
	Role.setRoleDesc (cursor.getString(cursor.getColumnIndex("RoleDesc"))); 
    return Role;
  }

}
