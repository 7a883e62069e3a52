/*
 * Runs a one-shot background sync for employee members when the device is online. onHandleIntent
 * grabs the notification manager and starts syncOtisWorkOrderOpenByEmpNum_Foreman. That task
 * refreshes customers, work orders, job data, prices, contacts and species from the web service
 * into the local DAL tables, and counts the work orders flagged for download. When it finishes, a
 * launcher notification is posted only if that count is positive, and the app's preference is
 * saved in every case.
 */
package com.solrodex.wcamobile.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.AsyncTask;

import androidx.core.app.NotificationCompat;

import com.solrodex.wcamobile.LaunchV2;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Employee;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.dal.ContactDAL;
import com.solrodex.wcamobile.dal.CustomerDAL;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.dal.JobDetailDAL;
import com.solrodex.wcamobile.dal.JobHeaderDAL;
import com.solrodex.wcamobile.dal.JobPriceDAL;
import com.solrodex.wcamobile.dal.OtisWorkOrderDAL;
import com.solrodex.wcamobile.dal.SpeciesDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.util.Connectivity;
import com.solrodex.wcamobile.ws.WebServices;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WcaSync extends IntentService {
	/**
	 * The service itself, kept so the inner task can build WebServices and reach the application
	 * object.
	 */
	Context mContext = this;
	
	NotificationCompat.Builder builder;
	private NotificationManager mNotificationManager;
	
	public WcaSync() {
		super("WcaSyncService");
	}
 
	@Override
	protected void onHandleIntent(Intent intent) {
		// Fetched before the sync starts because issueNotificationResult posts through it later,
		// from onPostExecute.
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (Connectivity.isConnected(this)) {
			issueNotification(intent, "");
		}
	}
 
	Intent currentIntent;
	private void issueNotification(Intent intent, String note) {
		currentIntent = intent;
		// Only the EMPLOYEE membership type triggers the sync; for any other type the intent does
		// nothing.
		if (WcaMobile.getMembershipType() == WcaMobile.MembershipTypes.EMPLOYEE) {
            new syncOtisWorkOrderOpenByEmpNum_Foreman().execute(0);
        } 
	}

	/**
	 * Runs every web service call and DAL write in doInBackground, and returns the number of
	 * starred work orders to onPostExecute.
	 */
	private class syncOtisWorkOrderOpenByEmpNum_Foreman extends AsyncTask<Object, Integer, Integer> {
        @Override
        protected Integer doInBackground(Object... params) {
        	WebServices ws = new WebServices(mContext);
        	
        	// Counts work orders whose message contains "*", one per order, whether or not its job
        	// header was actually returned.
        	Integer new_jobheaders = 0;
        	// Job number of the previously visited work order; starting at 0 makes the first order
        	// fetch prices and contacts unless its job number is also 0.
        	Integer previous_jobnumberid = 0;
        	
        	try {
        		
        		EmployeeDAL employeeDAL = new EmployeeDAL();
    			Employee employee = employeeDAL.getEmployee();
    			
    			CustomerDAL customerDAL = new CustomerDAL();
    			int customerCnt = customerDAL.getAllCustomers().size();
    			
    			// Kept in its own try so that a failed customer refresh is only logged and the
    			// work order sync still runs.
    			try {
    				SoapObject so = ws.CustomerGetAll(WcaMobile.getDevice().getToken());
    				if (so != null && 
    				    customerCnt != so.getPropertyCount()) {
    					customerDAL.deleteAll();
    					customerDAL.batchCreate(so);
    				}
    			}
    			catch (Exception e) {
    				e.printStackTrace();
    			}
    			
    			SoapObject otisWorkOrderSoapObject = ws.OtisWorkOrderOpenByEmpNum_Foreman
    					(employee.getEmployeeID(), WcaMobile.getDevice().getToken());
    			OtisWorkOrderDAL otisWorkOrderDAL = new OtisWorkOrderDAL();
    			// removeNew runs before the server list is stored, even when the server returned
    			// null and nothing is added back.
    			otisWorkOrderDAL.removeNew();
    			if (otisWorkOrderSoapObject != null){
    				otisWorkOrderDAL.batchCreate(otisWorkOrderSoapObject);
    			}

    			
    			// Loops over every stored work order, not only the ones just fetched.
    			List<OtisWorkOrder> wo = otisWorkOrderDAL.getAllOtisWorkOrders();
    			for (OtisWorkOrder swo : wo) {
    				if(swo.getMessage().contains("*")) {
    					new_jobheaders = new_jobheaders + 1;
    					SoapObject jobHeaderSoapObject = ws.JobHeaderByID(swo.getJobHeaderID(), WcaMobile.getDevice().getToken());
    					JobHeaderDAL jobHeaderDAL = new JobHeaderDAL();
    					// Trees and job details are fetched only when the job header came back;
    					// prices and contacts below do not depend on it.
    					if (jobHeaderSoapObject != null) {
    						jobHeaderDAL.batchCreate(jobHeaderSoapObject);
    						
    						SoapObject treeSelectSoapObject = ws.TreeSelectByJobHeaderID(swo.getJobHeaderID(), WcaMobile.getDevice().getToken());
    						TreeDAL treeDAL = new TreeDAL();
    						if (treeSelectSoapObject != null) {
    							treeDAL.batchCreate(treeSelectSoapObject, "Device", 5, false);
    						}
    						
    						SoapObject jobDetailSoapObject = ws.JobDetailByJobHeaderID(swo.getJobHeaderID(), WcaMobile.getDevice().getToken());
    						JobDetailDAL jobDetailDAL = new JobDetailDAL();
    						if (jobDetailSoapObject != null) {
    							jobDetailDAL.batchCreate(jobDetailSoapObject);
    						}
    					}
    					
    					// Prices and contacts are fetched only when the job number changes
    					if (previous_jobnumberid != swo.getJobNumberID()) {
    						SoapObject jobPriceSoapObject = ws.JobPriceByOpenJobNumberID(swo.getJobNumberID(), WcaMobile.getDevice().getToken());
    						JobPriceDAL jobPriceDAL = new JobPriceDAL();
    						if (jobPriceSoapObject != null) {
    							jobPriceDAL.batchCreate(jobPriceSoapObject);
    						}
    						
    						SoapObject contactSoapObject = ws.ContactByJobNumberID(swo.getJobNumberID(), WcaMobile.getDevice().getToken());
    						ContactDAL contactDAL = new ContactDAL();
    						if (contactSoapObject != null) {
    							contactDAL.batchCreate(contactSoapObject);
    						}
    					}
    					
    				}
    				
    				// Updated for every order, starred or not, so a starred order that follows any
    				// order with the same job number skips the price and contact fetch.
    				previous_jobnumberid = swo.getJobNumberID();
    			}

                SoapObject speciesSoapObject = ws.SpeciesGetAll(WcaMobile.getDevice().getToken());
                SpeciesDAL speciesDAL = new SpeciesDAL();
                if (speciesSoapObject != null) {
                    // Species are loaded only into an empty table; an existing list is never
                    // refreshed here.
                    long cnt = speciesDAL.getAllSpeciess().size();
                    if (cnt <= 0)
                        speciesDAL.batchCreate(speciesSoapObject);
                }
    			
    		} catch (SQLException e) {
    			// An SQLException stops the rest of the sync, and the count gathered up to that
    			// point is still returned.
    			e.printStackTrace();
    		}

            return new_jobheaders;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
         
        }
        @Override
        protected void onPostExecute(Integer result) {
			// setPref below runs whether or not a notification is shown.
			if (result > 0) {
				issueNotificationResult(result);
			}
			(((WcaMobile)(mContext.getApplicationContext()))).setPref();
            super.onPostExecute(result);
        }
	};
	
	private void issueNotificationResult(Integer result) {
		Intent notificationIntent = new Intent(this, LaunchV2.class);
		notificationIntent.setAction(Intent.ACTION_MAIN);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,  0);

		builder = new NotificationCompat.Builder(this);
		builder.setSmallIcon(R.drawable.ic_launcher)
		       .setDefaults(Notification.DEFAULT_ALL)              
		       .setContentIntent(pendingIntent)
		       .setContentTitle("Wca Notification")
		       .setAutoCancel(true);
		builder.setContentText(result + " Work Orders Available");
		// The fixed id MESSAGE_WCA_WORK_ORDER means a later sync's notification replaces the
		// earlier one; the text reads like "3 Work Orders Available".
		mNotificationManager.notify(
				WcaMobile.MESSAGE_WCA_WORK_ORDER, 
				builder.build());
	}

}
