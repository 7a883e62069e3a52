/*
 * Fetches the detail record for one tree and broadcasts the results inside the app package.
 * onHandleIntent reads TreeID and runs TreeDetailByTreeID only on a fast connection; otherwise it
 * broadcasts empty lists with "NOT FAST ENOUGH". TreeDetailPostListener sorts the task result into
 * custom fields, city list headers, job headers, work orders and job prices. History and call
 * manager rows go to the local database instead. Every result path ends in issueNotification,
 * whose Message extra is "GOOD", "TIMEOUT" or "NOT FAST ENOUGH", and which clears the static busy
 * flag.
 */
package com.solrodex.wcamobile.services;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.CustomField;
import com.solrodex.wcamobile.bll.JobHeader;
import com.solrodex.wcamobile.bll.JobPrice;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.serialized.CityListHeader_Serialized;
import com.solrodex.wcamobile.bll.serialized.CustomField_Serialized;
import com.solrodex.wcamobile.bll.serialized.JobHeader_Serialized;
import com.solrodex.wcamobile.bll.serialized.JobPrice_Serialized;
import com.solrodex.wcamobile.bll.serialized.OtisWorkOrder_Serialized;
import com.solrodex.wcamobile.dal.CallManagerDAL;
import com.solrodex.wcamobile.dal.HistoryDAL;
import com.solrodex.wcamobile.util.Connectivity;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WcaTreeDetail extends IntentService {
	Context mContext = this;
	
	public WcaTreeDetail() {
		super("WcaTreeDetail");
	}
	
	public static final String NOTIFICATION = "com.solrodex.wcamobile.services.WcaTreeDetail";
	public static final String RESULT = "WcaTreeDetailResult";
	/**
	 * Static, so other classes can read it: set true when an intent is handled and set false again
	 * in issueNotification after the broadcast.
	 */
	public static boolean isWcaTreeDetailService = false;
	
	private int mTreeID;
	
	@Override
	protected void onHandleIntent(Intent intent) {
		if (!isWcaTreeDetailService)
			isWcaTreeDetailService = true;
		
		// A missing TreeID extra yields 0, and the request still goes out with that id.
		mTreeID = intent.getIntExtra("TreeID", 0);
		Log.i("WCA", "WcaCustomField, got treeID: " + mTreeID);
		if (Connectivity.isConnectedFast(this) ) {
			new AsyncTasks(this, new TreeDetailPreListener(), 
							   new GenericProgressListener(), 
							   new TreeDetailPostListener()).TreeDetailByTreeID(mTreeID);
		}
		else {
			Log.i("WcaCustomField", "Device does not have a fast enough connection.");
			issueNotification(new ArrayList<CustomField>(), 
							  new ArrayList<CityListHeader>(), 
							  new ArrayList<JobHeader>(), 
							  new ArrayList<OtisWorkOrder>(), 
							  new ArrayList<JobPrice>(), 
							  "NOT FAST ENOUGH");
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Packs the five lists, the outcome text, the tree id and RESULT_OK into one bundle; receivers
	 * should check Message, because empty lists alone do not say whether the fetch failed.
	 */
	private void issueNotification(ArrayList<CustomField> listCustomFields, ArrayList<CityListHeader> listCityListHeaders, ArrayList<JobHeader> listJobHeaders, ArrayList<OtisWorkOrder> listOtisWorkOrders, ArrayList<JobPrice> listJobPrices, String Message) {
		Log.i("WCA", "WcaCustomField, issueNotification " + Message);
	    Intent resultIntent = new Intent(NOTIFICATION);
	    // Restricting the broadcast to the app's own package keeps other apps from receiving the
	    // tree data.
	    resultIntent.setPackage("com.solrodex.wcamobile");
	    Bundle extras = new Bundle();
	    extras.putParcelableArrayList("CustomFields", listCustomFields);
	    extras.putParcelableArrayList("CityListHeaderList", listCityListHeaders);
	    extras.putParcelableArrayList("JobHeaderList", listJobHeaders);
	    extras.putParcelableArrayList("OtisWorkOrderList", listOtisWorkOrders);
	    extras.putParcelableArrayList("JobPriceList", listJobPrices);
	    extras.putString("Message", Message);
	    extras.putInt("TreeID", mTreeID);
	    extras.putInt(RESULT, Activity.RESULT_OK);
	    resultIntent.putExtras(extras);
	    sendBroadcast(resultIntent);
	    
	    isWcaTreeDetailService = false;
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
	
	private class TreeDetailPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
		@Override
		public void onTaskPreExecute(Object data) {
		}
	}
	
	private class TreeDetailPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
		@Override
		public void onTaskPostExecute(Object data) {
        		ArrayList<CustomField> listCustomFields = new ArrayList<CustomField>();
        		ArrayList<CityListHeader> listCityListHeaders = new ArrayList<CityListHeader>();
        		ArrayList<JobHeader> listJobHeaders = new ArrayList<JobHeader>();
        		ArrayList<OtisWorkOrder> listOtisWorkOrders = new ArrayList<OtisWorkOrder>();
        		ArrayList<JobPrice> listJobPrices = new ArrayList<JobPrice>();
        		
        		// An exception delivered by the task is reported as "TIMEOUT" with empty lists.
        		if (data instanceof Exception) {
        			issueNotification(listCustomFields, listCityListHeaders, listJobHeaders, listOtisWorkOrders, listJobPrices, "TIMEOUT");
        		}
        		else if (data instanceof SoapObject) {
        			try {
            			// Expects a TreeDetail child holding six nested objects: CallManager,
            			// History, CustomField, CityListHeader and JobHeader, with each job header
            			// in turn carrying an OtisWorkOrder and that work order a JobPrice.
            			SoapObject soapTreeDetail = (SoapObject)((SoapObject)data).getProperty("TreeDetail");
            			SoapObject soapCallmanager = (SoapObject)soapTreeDetail.getProperty("CallManager");
            			SoapObject soapHistory = (SoapObject)soapTreeDetail.getProperty("History");
            			SoapObject soapCustomField = (SoapObject)soapTreeDetail.getProperty("CustomField");
            			SoapObject soapCityHeader = (SoapObject)soapTreeDetail.getProperty("CityListHeader");
            			SoapObject soapJobHeader = (SoapObject)soapTreeDetail.getProperty("JobHeader");
            			
            			CustomField_Serialized customField = new CustomField_Serialized();
            			// Each child of the CustomField object becomes one entry, in server order.
            			long customFieldCount = soapCustomField.getPropertyCount();
            			for(int i = 0; i < customFieldCount; i++) {
            				listCustomFields.add(customField.loadSoapObject((SoapObject)soapCustomField.getProperty(i)));
            			}
			
            			HistoryDAL historyDAL = new HistoryDAL();
            			// History and call manager rows are written to the database here rather
            			// than broadcast.
            			historyDAL.batchCreate(soapHistory);
			
            			CallManagerDAL callManagerDAL = new CallManagerDAL();
            			callManagerDAL.batchCreate(soapCallmanager);
			
            			CityListHeader_Serialized cityListHeader = new CityListHeader_Serialized();
            			long cityListCount = soapCityHeader.getPropertyCount();
            			for(int i = 0; i < cityListCount; i++) {
            				listCityListHeaders.add(cityListHeader.loadSoapObject((SoapObject)soapCityHeader.getProperty(i)));
            			}
	            			
            			JobHeader_Serialized jobHeader = new JobHeader_Serialized();
            			long jobHeaderCount = soapJobHeader.getPropertyCount();
            			for(int i = 0; i < jobHeaderCount; i++) {
            				// One work order and one job price are added per job header, so index
            				// i matches across the three lists; two headers give two entries in
            				// each.
            				SoapObject soapJH = (SoapObject)soapJobHeader.getProperty(i);
            				listJobHeaders.add(jobHeader.loadSoapObject(soapJH));

            				SoapObject soapOWO = (SoapObject)soapJH.getProperty("OtisWorkOrder");
            				listOtisWorkOrders.add(new OtisWorkOrder_Serialized().loadSoapObject(soapOWO));

            				SoapObject soapJP = (SoapObject)soapOWO.getProperty("JobPrice");
            				listJobPrices.add(new JobPrice_Serialized().loadSoapObject(soapJP));
            			}
                    
                        Log.i("WCA", "CityListHeader: " + listCityListHeaders.size() + ", JobHeaders: " + listJobHeaders.size());
                        issueNotification(listCustomFields, listCityListHeaders, listJobHeaders, listOtisWorkOrders, listJobPrices, "GOOD");
        			} catch (Exception e) {
        				e.printStackTrace();
        				listCustomFields = new ArrayList<CustomField>();
        				listCityListHeaders = new ArrayList<CityListHeader>();
            			listJobHeaders = new ArrayList<JobHeader>();
            			listOtisWorkOrders = new ArrayList<OtisWorkOrder>();
            			listJobPrices = new ArrayList<JobPrice>();
            			issueNotification(listCustomFields, listCityListHeaders, listJobHeaders, listOtisWorkOrders, listJobPrices, "TIMEOUT");
        			}
        		}
        		else if (data == null) {
        			listCustomFields = new ArrayList<CustomField>();
        			listCityListHeaders = new ArrayList<CityListHeader>();
        			listJobHeaders = new ArrayList<JobHeader>();
        			listOtisWorkOrders = new ArrayList<OtisWorkOrder>();
        			listJobPrices = new ArrayList<JobPrice>();
        			issueNotification(listCustomFields, listCityListHeaders, listJobHeaders, listOtisWorkOrders, listJobPrices, "TIMEOUT");
        		}
        		else {
        			// Any other result is treated as a list of CustomField, copied by name and
        			// value into new objects; the other four lists stay empty and the outcome is
        			// "GOOD".
        			Log.i("WcaTreeDetail", "Not soap: " + data.getClass().toString());
        			listCustomFields = new ArrayList<CustomField>();
        			listCityListHeaders = new ArrayList<CityListHeader>();
        			listJobHeaders = new ArrayList<JobHeader>();
        			listOtisWorkOrders = new ArrayList<OtisWorkOrder>();
        			listJobPrices = new ArrayList<JobPrice>();
        			for(CustomField cf : (List<CustomField>)data) {
        				listCustomFields.add(new CustomField(cf.getCustomFieldName(), cf.getCustomFieldValue()));
        			}
        			Log.i("WCA", "CustomFields size before issueNotification" + listCustomFields.size());
        			issueNotification(listCustomFields, listCityListHeaders, listJobHeaders, listOtisWorkOrders, listJobPrices, "GOOD");
        		}
		}
	}
}
