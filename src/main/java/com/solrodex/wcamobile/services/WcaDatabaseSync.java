/*
 * Pushes locally pending changes to the server and pulls updates back, once for each intent
 * delivered to this IntentService. onHandleIntent checks for a connection. issueNotification then
 * reads the KEY_NOTIFICATION_ID and FORCE_SYNC extras and either starts one sync task or calls
 * syncAll, which starts the city list service and then a series of AsyncTasks sync tasks. Most
 * listeners only log or do nothing; CallManagerSavePostListener is the only one that changes local
 * data, settling each CallManager record the server returns.
 */
package com.solrodex.wcamobile.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.CallManager;
import com.solrodex.wcamobile.bll.serialized.CallManager_Serialized;
import com.solrodex.wcamobile.dal.CallManagerDAL;
import com.solrodex.wcamobile.util.Connectivity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class WcaDatabaseSync extends IntentService {
	
	private static String TAG = "WcaDatabaseSync";
	
	/**
	 * Public ids for the KEY_NOTIFICATION_ID extra. issueNotification switches on the literals 1
	 * and 2, which match these values, plus 3, which has no named field.
	 */
	public static int CALL_MANAGER = 1;
    public static int TREE = 2;
    
    /**
     * Intent extra names: the int under KEY_NOTIFICATION_ID picks a single sync, and the boolean
     * under FORCE_SYNC is passed to syncAll.
     */
    public static String KEY_NOTIFICATION_ID = "key_notification_id";
    public static String FORCE_SYNC = "force_sync";

    Context mContext = this;
    
    /**
     * Holds the intent of the latest issueNotification call and is overwritten by each new intent.
     */
    Intent currentIntent;

	public WcaDatabaseSync() {
		super("WcaDatabaseSync");
	}

	@Override
	protected void onHandleIntent(Intent currentIntent) {
        // A null intent or a missing connection drops the request; nothing here retries it.
        if(currentIntent != null){
            if (Connectivity.isConnected(this)){
                issueNotification(currentIntent);
            }
        }
	}

    /**
     *
     * @param currentIntent the intent that started the service
     *
     * If the intent has no extras, all sync options are run
     */
    private void issueNotification(Intent currentIntent) {
        this.currentIntent = currentIntent;

        // An intent that has extras but no KEY_NOTIFICATION_ID reads id 0, which falls to the
        // default case and runs syncAll with whatever FORCE_SYNC holds.
        if(currentIntent.getExtras() != null){

            //get the notification id to perform specific action
            int id = currentIntent.getIntExtra(KEY_NOTIFICATION_ID, 0);

            //check to see if we want to force sync the pending data
            final boolean forceSync = currentIntent.getBooleanExtra(FORCE_SYNC, false);

            switch (id){
                // Id 1 sends only the CallManager records returned by getSyncCallManagers; the
                // post listener then settles each record the server sends back.
                case 1:
                    //Start CallManagerSave Async
                    Log.i(TAG, "Starting Call Manager Sync ONLY");
                    CallManagerDAL callManagerDAL1 = new CallManagerDAL();
                    List<CallManager> list = callManagerDAL1.getSyncCallManagers();
                    new AsyncTasks(mContext, new CallManagerSavePreListener(), new GenericProgressListener(), new CallManagerSavePostListener()).CallManagerSave(list);
                    break;
                case 2:
                    Log.i(TAG, "Starting Tree Update Sync ONLY");
                    new AsyncTasks(mContext, new SimpleSyncPre(), new GenericProgressListener(), new SimpleSyncPost()).TreeUpdateAdvance();

                    break;
                case 3:
                    Log.i(TAG, "Starting WCA Mobile Trees Sync ONLY");
                    new AsyncTasks(mContext, new DatabaseSyncPre(), new GenericProgressListener(), new DatabaseSyncPost()).WcaMobileTreeSave();
                    break;
                // Any id other than 1, 2 or 3 runs the full sync.
                default:
                    syncAll(forceSync);
                    break;
            }
        } else {
            // With no extras there is no FORCE_SYNC value, so the full sync runs with forceSync
            // false.
            syncAll(false);
        }

    }

    /**
     *
     * @param forceSync determines if we want only the pending data to sync or all of WcaMobileTrees
     */
    private void syncAll(boolean forceSync){
        // First start the city info sync; it runs asynchronously so the rest continues
        Log.i(TAG, "Starting all sync options");
        this.startService(new Intent(this, WcaCityListService.class));

        // Both city tasks share CityPreListener and CityPostListener, so the log shows a start and
        // stop line for each without naming the task.
        new AsyncTasks(mContext, new CityPreListener(), new GenericProgressListener(), new CityPostListener()).CityHistorySync();
        new AsyncTasks(mContext, new CityPreListener(), new GenericProgressListener(), new CityPostListener()).CityListDetailUpdate();

        //Wcamobiletree sync all pending WcaMobileTree syncs
        if(forceSync){
            new AsyncTasks(mContext, new DatabaseSyncPre(), new GenericProgressListener(), new DatabaseSyncPost()).WcaMobileTreeSave();
        } else {
            new AsyncTasks(mContext, new DatabaseSyncPre(), new GenericProgressListener(), new DatabaseSyncPost()).WcaMobileTreeSave();
        }
        new AsyncTasks(mContext, new WcaMobileSyncdTreesPreListener(), new GenericProgressListener(), new WcaMobileSyncdTreesPostListener()).WcaMobileTreeGetTodaysSyncd();
        //Call Manager Sync
        // Get a list of CallManager records that need to be synced
        CallManagerDAL callManagerDAL = new CallManagerDAL();
        List<CallManager> recordsToProcess = callManagerDAL.getSyncCallManagers();
        // Send list of CallManager records to server
        new AsyncTasks(mContext, new CallManagerSavePreListener(), new GenericProgressListener(), new CallManagerSavePostListener()).CallManagerSave(recordsToProcess);

        new AsyncTasks(mContext, new SimpleSyncPre(), new GenericProgressListener(), new SimpleSyncPost()).TreeUpdateAdvance();
    }
    
    private class CityPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {

		@Override
		public void onTaskPreExecute(Object result) {
			Log.i("WCA", "City Database Sync Start");
		}
    	
    }
    
    private class CityPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

		@Override
		public void onTaskPostExecute(Object result) {
			Log.i("WCA", "City Database Sync Stop");
		}
    	
    }
    
    private class DatabaseSyncPre implements AsyncCallback.AsyncPreExecuteListener<Object> {

		@Override
		public void onTaskPreExecute(Object result) {
		}
    	
    }
    
    private class DatabaseSyncPost implements AsyncCallback.AsyncPostExecuteListener<Object> {

		@Override
		public void onTaskPostExecute(Object result) {
		}
    	
    }
    
    private class WcaMobileSyncdTreesPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {

		@Override
		public void onTaskPreExecute(Object result) {
		}
    	
    }
    
    private class WcaMobileSyncdTreesPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

		@Override
		public void onTaskPostExecute(Object result) {
		}
    	
    }
    
    private class CallManagerSavePreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {

		@Override
		public void onTaskPreExecute(Object result) {
		}
    	
    }
    
    /**
     * Handles the server's reply to CallManagerSave; any result that is not a SoapObject leaves
     * the local CallManager records unchanged.
     */
    private class CallManagerSavePostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

		@Override
		public void onTaskPostExecute(Object result) {
			if (result instanceof SoapObject) {
				SoapObject soUpdates = (SoapObject) result;
				CallManager_Serialized cmSerial = new CallManager_Serialized();
				// Each property of the reply is cast to a nested SoapObject describing one
				// CallManager; a property of another type makes the cast throw ClassCastException.
				long count = soUpdates.getPropertyCount();
				CallManagerDAL cmDAL = new CallManagerDAL();
				
				for (int i = 0; i < count; i++) {
					SoapObject soUpdate = (SoapObject) soUpdates.getProperty(i);
					CallManager cmUpdate = cmSerial.loadSoapObject(soUpdate);
					// Both dates are formatted as MM-dd-yyyy with Locale.US so they can be
					// compared as text with the sentinel date string.
					SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
			        String sDateInspected = dateFormat.format(cmUpdate.getCallManagerDateInspected());
			        String sDateCompleted = dateFormat.format(cmUpdate.getCallManagerDateCompleted());
					
					// removeSync is chosen only when both dates equal the sentinel. Example: both
					// sentinel gives removeSync; inspected sentinel and completed set turns
					// bBothNull false and gives deleteByID; inspected set starts false and also
					// gives deleteByID.
					boolean bBothNull = sDateInspected.equalsIgnoreCase("01-01-1900");
					
					if (!sDateCompleted.equalsIgnoreCase("01-01-1900")) {
						bBothNull = false;
					}
					
					if (bBothNull) {
						//rejoice in the fact that it has been synced and won't come back
						cmDAL.removeSync(cmUpdate);
					} else {
						// remove the callmanager
						cmDAL.deleteByID(cmUpdate.getCallManagerID());
					}
				}
			}
		}
    	
    }

    private class SimpleSyncPre implements AsyncCallback.AsyncPreExecuteListener<Object> {

        @Override
        public void onTaskPreExecute(Object result) {

        }

    }

    /**
     * Shared by every TreeUpdateAdvance start; it only logs, so any local changes happen inside
     * the task itself.
     */
    private class SimpleSyncPost implements AsyncCallback.AsyncPostExecuteListener<Object> {

        @Override
        public void onTaskPostExecute(Object result) {
            Log.i("WCA", "WcaDatabaseSync: Finished Simple Update");
        }

    }
    
    /**
	 * Used with all async tasks that do their processing within their Post-Execute method
	 */
	private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {

		/**
		 * Shared no-op progress handler, passed to every task started in this service.
		 */
		@Override
		public void onTaskProgressUpdate(Object result) {
		}

	}

	
}
