package com.solrodex.wcamobile.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.util.Connectivity;

/**
 * The customer inventory download scheduled by Common.startCustomerDownloadService.
 * With the extra "DownloadType" (the last sync date) and trees stored locally only the trees
 * modified since then are downloaded; otherwise the tree count decides between the modified
 * trees and the whole inventory (as the sync adapter does).
 */
public class WcaDownload extends IntentService {

    private static String TAG = "WcaDownload";

    Context mContext = this;

    public WcaDownload() {
        super("WcaDownload");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!Connectivity.isConnectedFast(this)) {
            Log.i(TAG, "Device does not have a fast enough connection to download the inventory at this time.");
            return;
        }

        String lastSyncDate = intent != null ? intent.getStringExtra("DownloadType") : null;
        int localTreeCount = (int) new TreeDAL().getCount();

        if (lastSyncDate != null && localTreeCount > 0) {
            Log.i(TAG, "Downloading by date modified since " + lastSyncDate);
            new AsyncTasks(mContext, new InventoryPreListener(), new GenericProgressListener(), new InventoryPostListener()).CustomerInventoryByDateModified();
        } else {
            new AsyncTasks(mContext, new InventoryPreListener(), new GenericProgressListener(), new InventoryCountPostListener()).TreeCountByCustomerID(WcaMobile.getCustomer().getCustomerID());
        }
    }

    private class InventoryPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object resultType) {
            Log.i(TAG, "Starting Inventory Download");
        }
    }

    private class InventoryCountPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            int localTreeCount = (int) new TreeDAL().getCount();
            int treeCountDifference = WcaMobile.getCustomerTreeCount() - localTreeCount;

            Log.i("TreeCounts", "Property= " + WcaMobile.getCustomerTreeCount() + "/LocalDB= " + localTreeCount);

            if (treeCountDifference >= 0 && treeCountDifference <= 1000) {
                Log.i(TAG, "Downloading by date modified");
                new AsyncTasks(mContext, new InventoryPreListener(), new GenericProgressListener(), new InventoryPostListener()).CustomerInventoryByDateModified();
            } else {
                Log.i(TAG, "TreeCountDifference=" + treeCountDifference + " Downloading entire inventory");
                new AsyncTasks(mContext, new InventoryPreListener(), new GenericProgressListener(), new InventoryPostListener()).CustomerInventory();
            }
        }
    }

    private class InventoryPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            if (result instanceof Exception) {
                Log.e(TAG, "Inventory download failed", (Exception) result);
            } else {
                Log.i(TAG, "Inventory download finished: " + result);
                ((WcaMobile) getApplicationContext()).setPref();
            }
        }
    }

    /**
     * Used with all async tasks that do their processing within their Post-Execute method
     */
    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object result) {
        }
    }
}
