/*
 * Runs a raw SQL string against either the main database or the tree database. A failing statement
 * is printed and reported through Bugs instead of thrown, the log line is written only after
 * success, and the database is closed after every call whether or not the statement ran.
 */
package com.solrodex.wcamobile.dal;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.db.WCAMobileDB;
import com.solrodex.wcamobile.db.WCAMobileTreeDB;
import com.solrodex.wcamobile.util.Bugs;

public class FcmSqlCommand {

	private WCAMobileTreeDB dbTreeHelper = WcaMobile.getTreeDatabase();
	private WCAMobileDB dbHelper = WcaMobile.getDatabase();
	private SQLiteDatabase database;
	
	public void executeSQL(String sql)
	{
		this.database = this.dbHelper.getWcaWritableDatabase();
		try
		{
			this.database.execSQL(sql);
			Log.i("WCA", 
					"Executing FcmSqlCommand for WCAMobileDB: " + sql);
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			new Bugs().Capture("WCA", ex);
		}
		
		this.database.close();
	}
	
	public void executeTreeSQL(String sql)
	{
		this.database = this.dbTreeHelper.getWcaWritableDatabase();
		try
		{
			this.database.execSQL(sql);
			Log.i("WCA", 
					"Executing FcmSqlCommand for WCAMobileDB: " + sql);
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			new Bugs().Capture("WCA", ex);
		}
		
		this.database.close();
	}
}
