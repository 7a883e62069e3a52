/*
 * Refreshes employee and equipment data for staff roles, then tells the app by local broadcast.
 * onHandleIntent first checks that the stored last-sync time differs from the current minute, that
 * the device is online, and that the user holds one of six roles. Employees() runs first; its post
 * listener starts Equipment(), and that post listener saves the preference and sends NOTIFICATION
 * with RESULT_OK.
 */
package com.solrodex.wcamobile.services;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.util.Connectivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WcaSyncEmployee extends IntentService {
	/**
	 * Action of the local broadcast; receivers read RESULT from it.
	 */
	public static final String NOTIFICATION = "com.solrodex.wcamobile.services.employeereceiver";
	public static final String RESULT = "EmployeeResult";

	Intent currentIntent;
	Context mContext = this;
	public WcaSyncEmployee() {
		super("WcaSyncEmployee");
	}
 
	@Override
	protected void onHandleIntent(Intent intent) {
		// Starts at 500 so that, if either time fails to parse, the check below still passes and
		// the sync runs.
		long diff = 500;
		try {
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm",
					Locale.US);
			String currentDateandTime = sdf.format(cal.getTime());
			Date startDate = sdf.parse(WcaMobile.getLastSync());
			Date endDate = sdf.parse(currentDateandTime);
			
			// Both times are cut to minute precision, so a last sync at 10:15 and a current time
			// of 10:15 give 0 and skip the sync, while 10:14 gives 60000.
			diff = Math.abs(startDate.getTime() - endDate.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}		
		
	    // Holding any one of the six roles is enough.
	    if (diff > 0 && Connectivity.isConnected(this) &&
	    	(WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin) ||
			 WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAAreaManager) ||
			 WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSR) ||
			 WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSRAdmin) ||
			 WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAManagement) ||
			 WcaMobile.isInRole(WcaMobile.MembershipRoles.WCASupervisor))) { 
			new AsyncTasks(mContext, new EmployeePreListener(), 
					   new GenericProgressListener(),
					   new EmployeePostListener()).Employees();
	    }
	}
	
	/**
	 * Reached only from EquipmentPostListener, so the preference is saved and the broadcast sent
	 * after both the employee and equipment tasks have completed.
	 */
	private void issueNotificationResult() {
		(((WcaMobile)(mContext.getApplicationContext()))).setPref();

		Intent localIntent = new Intent(NOTIFICATION);
		// Puts the status into the Intent
		localIntent.putExtra(RESULT, Activity.RESULT_OK);
		LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
	}

	/**
	 * GenericProgressListener ignores progress updates from the AsyncTask.
	 */
	private class GenericProgressListener implements
			AsyncCallback.AsyncProgressUpdate<Object> {
		@Override
		public void onTaskProgressUpdate(Object data) {
		}
	}

	
	public class EmployeePreListener implements
	AsyncCallback.AsyncPreExecuteListener<Object> {
		@Override
		public void onTaskPreExecute(Object data) {
		}
		
	}
	
	public class EmployeePostListener implements
	AsyncCallback.AsyncPostExecuteListener<Object> {
		@Override
		public void onTaskPostExecute(Object data) {
			// The equipment task is chained here so it starts only after the employee task reports
			// completion.
			new AsyncTasks(mContext, new EquipmentPreListener(), 
					   new GenericProgressListener(),
					   new EquipmentPostListener()).Equipment(); 
		}
	}

	public class EquipmentPreListener implements
	AsyncCallback.AsyncPreExecuteListener<Object> {
		@Override
		public void onTaskPreExecute(Object data) {
		}
		
	}
	
	public class EquipmentPostListener implements
	AsyncCallback.AsyncPostExecuteListener<Object> {
		@Override
		public void onTaskPostExecute(Object data) {
            issueNotificationResult();
		}
	}
}
