/*
 * Runs one sync pass. It starts an image upload service, re-fetches ratings and palm ratings when
 * either local table is empty, and then runs a tree update task. The work is chained through
 * AsyncTasks callbacks: each post-execute listener decides which request comes next, so the
 * listeners set the real order of work, not onPerformSync. For customer members, the tree update's
 * completion leads into the customer inventory download, which picks either a date-modified
 * download or a tree-count check that can end in a full download. The private sync helpers call
 * WebServices directly, wait for each result and write it through the DAL classes.
 */
package com.solrodex.wcamobile.adapters;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.Employee;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.RecycleDetail;
import com.solrodex.wcamobile.dal.ContactDAL;
import com.solrodex.wcamobile.dal.CustomerDAL;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.dal.JobDetailDAL;
import com.solrodex.wcamobile.dal.JobHeaderDAL;
import com.solrodex.wcamobile.dal.JobPriceDAL;
import com.solrodex.wcamobile.dal.OtisWorkOrderDAL;
import com.solrodex.wcamobile.dal.OvertimeDAL;
import com.solrodex.wcamobile.dal.RatingDAL;
import com.solrodex.wcamobile.dal.RatingPalmDAL;
import com.solrodex.wcamobile.dal.RecycleDetailDAL;
import com.solrodex.wcamobile.dal.SpeciesDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.dal.WcaMobileNowDAL;
import com.solrodex.wcamobile.services.WcaDeviceLocationCheckIn;
import com.solrodex.wcamobile.services.WcaImageUpload;
import com.solrodex.wcamobile.services.WcaImageUploadJobService;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.Connectivity;
import com.solrodex.wcamobile.ws.WebServices;

import java.text.DecimalFormat;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Sync adapter for the app.
 * <p>
 * <p>The system calls onPerformSync() to upload images and refresh
 * the locally stored data.
 */
public class WcaSyncAdapter extends AbstractThreadedSyncAdapter {
	// Global variables

	private static String TAG = "WcaSyncAdapter";

	// Notification Builder
	private NotificationCompat.Builder builder;
	// Notification Manager
	private NotificationManager mNotificationManager;

	// Define a variable to contain a content resolver instance
	private ContentResolver mContentResolver;
	// Define a variable to contain the context
	private Context mContext;
	// An instance of the Android account manager
	private final AccountManager mAccountManager;

	/**
	 * Set up the sync adapter
	 */
	public WcaSyncAdapter(Context context, boolean autoInitialize) {
		super(context, autoInitialize);
		mContentResolver = context.getContentResolver();

		// Kept for building AsyncTasks, starting services and sending local broadcasts from the
		// listener classes, which all read this field.
		mContext = context;

		mAccountManager = AccountManager.get(context);
	}

	/**
	 * Set up the sync adapter, optionally allowing parallel syncs
	 */
	public WcaSyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
		super(context, autoInitialize, allowParallelSyncs);
		mContentResolver = context.getContentResolver();

		mContext = context;

		mAccountManager = AccountManager.get(context);
	}

	/**
	 * Returns once the tasks are started; their results arrive later in the listener classes.
	 * Images are queued first so uploads do not wait on the data downloads.
	 */
	@Override
	public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
		// Sync images first!
		syncWcaImages();

		//Get Ratings
		RatingDAL rDAL = new RatingDAL();
		RatingPalmDAL rpDAL = new RatingPalmDAL();

		// If either table is empty, both are fetched again in sequence, ratings first and then
		// palms from RatingPostListener. For example, 12 ratings and 0 palm ratings still triggers
		// both requests.
		if (rDAL.getAllRatings().size() == 0 || rpDAL.getAllRatingPalms().size() == 0) {
			new AsyncTasks(mContext, new RatingPreListener(), new GenericProgressListener(), new RatingPostListener()).RatingSelectAll();
		}

		// The notification manager is looked up again on every sync, before the tree update
		// starts.
		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

		// When TreeUpdateAdvance completes, SimpleSyncPost runs and decides whether an inventory
		// download follows.
		new AsyncTasks(mContext, new SimpleSyncPre(), new GenericProgressListener(), new SimpleSyncPost()).TreeUpdateAdvance();
	}

	private class SimpleSyncPre implements AsyncCallback.AsyncPreExecuteListener<Object> {
		@Override
		public void onTaskPreExecute(Object resultType) {

		}
	}

	/**
	 * Only CUSTOMER membership goes on to the inventory download. EMPLOYEE membership only logs,
	 * and any other membership type does nothing.
	 */
	private class SimpleSyncPost implements AsyncCallback.AsyncPostExecuteListener<Object> {
		@Override
		public void onTaskPostExecute(Object result) {
			Log.i("WCA", "WcaDatabaseSync: Finished Simple Update");

			if (WcaMobile.getMembershipType() == WcaMobile.MembershipTypes.EMPLOYEE) {
				Log.i("WCA", "Nothing");
			} else if (WcaMobile.getMembershipType() == WcaMobile.MembershipTypes.CUSTOMER) {
				syncCustomerInventory();
			}
		}
	}

	private class RatingPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
		@Override
		public void onTaskPreExecute(Object resultType) {
			Log.i(TAG, "Starting Sync Rating");
		}
	}

	private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
		@Override
		public void onTaskProgressUpdate(Object resultType) {

		}
	}

	/**
	 * The rating list is stored only when the result is a SoapObject, and only then are palm
	 * ratings requested. Any other result, such as null or an exception object, ends the chain, so
	 * the palm table is not refreshed either. The palm request reuses RatingPreListener, so its
	 * start is logged as a rating sync.
	 */
	private class RatingPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
		@Override
		public void onTaskPostExecute(Object result) {
			RatingDAL rDAL = new RatingDAL();

			if (result instanceof SoapObject) {
				rDAL.batchCreate((SoapObject) result);
				new AsyncTasks(mContext, new RatingPreListener(), new GenericProgressListener(), new RatingPalmPostListener()).RatingPalmSelectAll();
			}

			//TODO:Handle case where null is returned!
		}
	}

	private class RatingPalmPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
		@Override
		public void onTaskPostExecute(Object result) {
			RatingPalmDAL rpDAL = new RatingPalmDAL();

			// A result that is not a SoapObject leaves the palm table as it was.
			if (result instanceof SoapObject) {
				rpDAL.batchCreate((SoapObject) result);
			}

			//TODO:Handle case where null is returned!
		}
	}

	private class InventoryAllPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
		@Override
		public void onTaskPreExecute(Object resultType) {
			Log.i(TAG, "Starting Sync Inventory");
		}
	}

	private class InventoryAllProgListener implements AsyncCallback.AsyncProgressUpdate<Object> {
		@Override
		public void onTaskProgressUpdate(Object resultType) {
			try {
				DecimalFormat formatter = new DecimalFormat("###,###,###");
				String localProgressValue = (String) resultType;
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
		}
	}

	/**
	 * The full inventory download must report an Integer count. The count is passed to
	 * issueInventoryNotificationResult.
	 */
	private class InventoryAllPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

		@Override
		public void onTaskPostExecute(Object result) {
			issueInventoryNotificationResult((Integer) result);
		}
	}

	private class InventoryCountPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
		@Override
		public void onTaskPreExecute(Object resultType) {
			Log.i(TAG, "Starting Sync Inventory");
		}
	}

	/**
	 * Ignores the task result and compares the server tree count held in WcaMobile with the number
	 * of rows in the local tree table.
	 */
	private class InventoryCountPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
		@Override
		public void onTaskPostExecute(Object result) {
			TreeDAL tDAL = new TreeDAL();
			int localTreeCount = (int) tDAL.getCount();
			// This listener is reached only from syncCustomerInventory when the local count is 0,
			// so there the difference equals the property's tree count.
			int treeCountDifference = WcaMobile.getCustomerTreeCount() - localTreeCount;

			Log.i("TreeCounts", "Property= " + WcaMobile.getCustomerTreeCount() + "/LocalDB= " + localTreeCount);

			// A difference from 0 to 1000 uses the cheaper date-modified download. Anything
			// outside that range, including a negative value when the local table holds more
			// trees, downloads everything. Example: property 800, local 0 gives 800 and a
			// date-modified download; property 3000, local 0 gives 3000 and a full download.
			if (treeCountDifference >= 0 && treeCountDifference <= 1000) {
				Log.i("WcaDownload", "Downloading by date modified");
				new AsyncTasks(mContext, new InventoryDatePreListener(), new InventoryDateProgListener(), new InventoryDatePostListener()).CustomerInventoryByDateModified();
			} else {
				Log.i("WcaDownload", "TreeCountDifference=" + treeCountDifference + " Downloading entire inventory");
				new AsyncTasks(mContext, new InventoryAllPreListener(), new InventoryAllProgListener(), new InventoryAllPostListener()).CustomerInventory();
			}
		}
	}

	private class InventoryDatePreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
		@Override
		public void onTaskPreExecute(Object resultType) {
			Log.i(TAG, "Starting Sync Inventory");
		}
	}

	private class InventoryDateProgListener implements AsyncCallback.AsyncProgressUpdate<Object> {
		@Override
		public void onTaskProgressUpdate(Object resultType) {
			Log.i(TAG, "Starting Sync Inventory");
		}
	}

	private class InventoryDatePostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

		@Override
		public void onTaskPostExecute(Object result) {
			// An Exception result is only logged. An Integer result is the number of inventory
			// records updated.
			if (result instanceof Exception) {
				Log.i("WCA", "Nothing");
			}

			if (result instanceof Integer) {
				Log.i("InventoryUpdate", "Update " + result + " inventory records...");
			}
		}
	}

	private class HistoryPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
		@Override
		public void onTaskPreExecute(Object resultType) {

		}
	}

	/**
	 * Tells the sync items screen, through an in-process LocalBroadcastManager broadcast on this
	 * action string, that a history save finished. The extra carries RESULT_OK.
	 */
	private class HistoryPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

		@Override
		public void onTaskPostExecute(Object result) {
			Intent intent = new Intent("com.solrodex.wcamobile.fragmentsv2.SyncItemsFragment");
			intent.putExtra("SyncItemsFragmentResults", Activity.RESULT_OK);
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
		}
	}

	/**
	 * Stores the WCA Now records when the server returns any, then starts the location check-in
	 * service with request type 1. The service starts even when the result was null. An exception
	 * before startService, such as a failed call or a non-SoapObject result, is printed, and the
	 * service is not started.
	 */
	private void syncWcaNow() {
		Log.i(TAG, "Starting Sync WCA Now");
		WebServices ws = new WebServices(mContext);
		try {
			Object obj_Result = ws.WcaMobileNowGetAll(WcaMobile.getDevice().getToken());
			WcaMobileNowDAL dal = new WcaMobileNowDAL(mContext);
			if (obj_Result != null) {
				dal.batchCreate((SoapObject) obj_Result);
			}

			// Service to handle the requests.
			Intent intent = new Intent(mContext, WcaDeviceLocationCheckIn.class);
			int requestType = 1;
			intent.putExtra("Service", requestType);
			mContext.startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void syncOvertime() {
		Log.i(TAG, "Starting Sync Overtime");
		try {
			boolean locNetworkAvailable = Connectivity.isConnected(mContext);
			locNetworkAvailable = Connectivity.isConnected(mContext);

			// Nothing is fetched without a connection, and the stored overtime rows stay as they
			// are.
			if (locNetworkAvailable) {
				OvertimeDAL dal = new OvertimeDAL();

				WebServices ws = new WebServices(mContext);
				try {
					Object obj_Result = ws.OvertimeGetAll(WcaMobile.getDevice().getToken());
					if (obj_Result != null && obj_Result instanceof SoapObject) {
						long propertyCount_Records = ((SoapObject) obj_Result).getPropertyCount();

						//Clear Table before Batch Create
						dal.deleteAll();
						Log.i("WCA", "OvertimeGetAll RecordCount: " + propertyCount_Records);
						dal.batchCreate((SoapObject) obj_Result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	//TODO: Add this into the AsyncTasks!
	private void syncOtisWorkOrderByEmployeeID() {
		Log.i(TAG, "Starting Sync Work Order");
		WebServices ws = new WebServices(mContext);

		try {
			Employee emp = new EmployeeDAL().getEmployee();

			CustomerDAL customerDAL = new CustomerDAL();
			int customerCount = customerDAL.getAllCustomers().size();
			try {
				Object obj_Result = ws.CustomerGetAll(WcaMobile.getDevice().getToken());
				if (obj_Result != null) {
					// Customers are replaced only when the server count differs from the local
					// count. A change in content with the same count is not picked up. This call
					// has its own catch, so a customer failure does not stop the work order
					// download.
					if (customerCount != ((SoapObject) obj_Result).getPropertyCount()) {
						customerDAL.deleteAll();
						customerDAL.batchCreate((SoapObject) obj_Result);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			Object obj_Result = ws.OtisWorkOrderOpenByEmpNum_Foreman(emp.getEmployeeID(), WcaMobile.getDevice().getToken());
			OtisWorkOrderDAL dal = new OtisWorkOrderDAL();

			// New work orders are removed before the batch insert, even when the server returns
			// null.
			dal.removeNew();

			if (obj_Result != null) {
				dal.batchCreate((SoapObject) obj_Result);
			}

			// Now check to see if each record has * the end of the message.
			// If so, then pull down other data on the backend.
			int jobNumId = 0;
			// jobNumId holds the previous order's job number, so job prices and contacts are
			// skipped when a flagged order follows an order with the same job number. Example:
			// orders with job numbers 7, 7, 9, 7, all flagged, fetch prices for 7, 9 and 7 again.
			// An unflagged 7 followed by a flagged 7 fetches none, because jobNumId is updated for
			// every order.
			for (OtisWorkOrder workOrder : dal.getAllOtisWorkOrders()) {
				if (workOrder.getMessage().contains("*")) {
					SoapObject soapObjectResult = ws.JobHeaderByID(workOrder.getJobHeaderID(), WcaMobile.getDevice().getToken());
					JobHeaderDAL jobHeaderDAL = new JobHeaderDAL();
					// Trees and job details for the header are requested only when the header
					// itself came back.
					if (soapObjectResult != null) {
						jobHeaderDAL.batchCreate(soapObjectResult);
						//By Job Header get Trees and Job Details
						SoapObject nObj = ws.TreeSelectByJobHeaderID(workOrder.getJobHeaderID(),
								WcaMobile.getDevice().getToken());
						TreeDAL tDAL = new TreeDAL();
						if (nObj != null) {
							tDAL.batchCreate(nObj, "Device", 5, false);
						}
						nObj = ws.JobDetailByJobHeaderID(workOrder.getJobHeaderID(), WcaMobile.getDevice().getToken());
						JobDetailDAL jdDAL = new JobDetailDAL();
						if (nObj != null) {
							jdDAL.batchCreate(nObj);
						}
					}

					if (jobNumId != workOrder.getJobNumberID()) {
						SoapObject ns_Result = ws.JobPriceByOpenJobNumberID(workOrder.getJobNumberID(), WcaMobile.getDevice().getToken());
						JobPriceDAL jpDAL = new JobPriceDAL();
						if (ns_Result != null) {
							jpDAL.batchCreate(ns_Result);
						}
						ns_Result = ws.ContactByJobNumberID(workOrder.getJobNumberID(), WcaMobile.getDevice().getToken());
						ContactDAL cDAL = new ContactDAL();
						if (ns_Result != null) {
							cDAL.batchCreate(ns_Result);
						}
					}
				}
				jobNumId = workOrder.getJobNumberID();
			}

			// The species list is always requested, but it is written only when the local species
			// table is empty, so existing species are never updated here.
			obj_Result = ws.SpeciesGetAll(WcaMobile.getDevice().getToken());
			SpeciesDAL speciesDAL = new SpeciesDAL();
			if (obj_Result != null) {
				if (speciesDAL.getAllSpeciess().size() <= 0) {
					speciesDAL.batchCreate((SoapObject) obj_Result);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends each pending recycle detail one at a time. On a SoapObject reply the matching local
	 * row is updated by its GUID; on any other reply the row stays pending for a later pass. An
	 * empty pending list makes no calls.
	 */
	private void syncRecycleLogs() {
		Log.i(TAG, "Starting Recycle Log Sync");
		RecycleDetailDAL recycleDetailDAL = new RecycleDetailDAL();
		List<RecycleDetail> savePendingRecycleDetails = recycleDetailDAL.getRecycleDetailsReadyToSave();
		if (savePendingRecycleDetails.size() > 0) {
			Log.i(TAG, "Trying to sync " + savePendingRecycleDetails.size() + " records");
		}

		WebServices ws = new WebServices(mContext);

		for (RecycleDetail recycleDetail : savePendingRecycleDetails) {
			Object result = ws.RecycleDetailSave(recycleDetail, WcaMobile.getDevice().getToken());

			if (result instanceof SoapObject) {
				Log.i(TAG, "Got a soapObject");
				recycleDetailDAL.updateByGuid((SoapObject) result);
			} else {
				Log.i(TAG, "Recycle Detail SoapObject Failure");
			}

			// A history save task is started once per detail, whether or not that detail's save
			// succeeded.
			new AsyncTasks(mContext, new HistoryPreListener(), new GenericProgressListener(), new HistoryPostListener()).WcaMobileHistorySave();
		}
	}

	private void syncCustomerInventory() {
		// Download only modified trees when an inventory is already stored locally
		TreeDAL tDAL = new TreeDAL();

		// Any stored tree means the inventory has already been downloaded once, so only modified
		// trees are requested.
		int localTreeCount = (int) tDAL.getCount();
		Log.i("TreeCounts", "Property= " + WcaMobile.getCustomerTreeCount() + "/LocalDB= " + localTreeCount);
		if (localTreeCount > 0) {
			Log.i("WcaDownload", "Downloading by date modified");
			new AsyncTasks(mContext, new InventoryDatePreListener(), new InventoryDateProgListener(), new InventoryDatePostListener()).CustomerInventoryByDateModified();
		} else {
			// With an empty local table, the server tree count for the current customer decides
			// the download path in InventoryCountPostListener.
			new AsyncTasks(mContext, new InventoryCountPreListener(), new GenericProgressListener(), new InventoryCountPostListener()).TreeCountByCustomerID(WcaMobile.getCustomer().getCustomerID());
		}
	}

	/**
	 * Uploads run only when the album directory exists. From Android O onward the work is queued
	 * through the job service, because API 26 restricts starting background services. Older
	 * versions start the upload service directly.
	 */
	private void syncWcaImages() {
		Log.i(TAG, "Starting Sync Images");
		// Upload any stored images
		if (Common.getWcaAlbumDir() != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				Intent intent = new Intent();
				WcaImageUploadJobService.enqueueWork(mContext, intent);
			} else {
				mContext.startService(new Intent(mContext, WcaImageUpload.class));
			}
		}
	}

	/**
	 * Calls setPref on the application object after a full inventory download; the count passed in
	 * does not change what is done.
	 */
	private void issueInventoryNotificationResult(Integer updatedInventoryCount) {
		WcaMobile application = (WcaMobile) mContext.getApplicationContext();
		application.setPref();
	}
}
