/*
 * Fetches trees from the cloud for a map viewport and broadcasts them inside the app.
 * onHandleIntent copies the four corners, the center and a tree ID string from the intent into
 * fields. It then starts an AsyncTasks cloud query whose post listener turns the result into one
 * reply under NOTIFICATION. Unlike WcaMappingServices, the reply carries no map type or search
 * kind, only the trees, a null marker list and a message.
 */
package com.solrodex.wcamobile.services;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.bll.WcaMarkerOptions;

import java.util.ArrayList;

public class WcaMappingTreesCloudService extends IntentService {

    /**
     * Action string separate from WcaMappingServices, so cloud tree replies reach only receivers
     * that register for this service.
     */
    public static final String NOTIFICATION = "com.solrodex.wcamobile.services.WcaMappingTreesCloudService";
    public static final String RESULT = "WcaMappingTreesCloudService";

    public static final String NELATITUDE = "NorthEastLatitude";
    public static final String NELONGITUDE = "NorthEastLongitude";
    public static final String SWLATITUDE = "SouthWestLatitude";
    public static final String SWLONGITUDE = "SouthWestLongitude";
    public static final String CENTERLATITUDE = "CenterLatitude";
    public static final String CENTERLONGITUDE = "CenterLongitude";
    public static final String MESSAGE = "Message";

    /**
     * Passed to the cloud query unchanged as a single string; when the extra is missing it is
     * null.
     */
    public static final String TREEIDS = "TreeIDs";


    private double mSouthWestLatitude, mNorthEastLatitude, mSoutWestLongitude, mNorthEastLongitude, mCenterLatitude, mCenterLongitude;

    private String mTreeIDs;

    Context mContext = this;

    public WcaMappingTreesCloudService() {
        super("WcaMappingTreesCloudService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //cloud
        Log.i("WCA", "WcaMappingTreesCloudService, mapping: cloud");
        // Missing coordinates read as 0 rather than failing the request.
        mNorthEastLatitude = intent.getDoubleExtra(NELATITUDE, 0);
        mNorthEastLongitude = intent.getDoubleExtra(NELONGITUDE, 0);
        mSouthWestLatitude = intent.getDoubleExtra(SWLATITUDE, 0);
        mSoutWestLongitude = intent.getDoubleExtra(SWLONGITUDE, 0);
        mCenterLatitude = intent.getDoubleExtra(CENTERLATITUDE, 0);
        mCenterLongitude = intent.getDoubleExtra(CENTERLONGITUDE, 0);
        mTreeIDs = intent.getStringExtra(TREEIDS);
        Log.i("WCA", "NELat=" + mNorthEastLatitude + ", NELon=" + mNorthEastLongitude + ", SWLat=" + mSouthWestLatitude + ", SWLon=" + mSoutWestLongitude + ", Lat=" + mCenterLatitude + ", Lon=" + mCenterLongitude);
        Log.i("WCA", "TreeCloudService mTreeIDs=" + mTreeIDs);
        // Every request starts exactly one query, and its post listener sends exactly one
        // broadcast.
        new AsyncTasks(this, new CloudTreePreListener(), new GenericProgressListener(), new CloudTreePostListener()).CloudTreesByLatLngBounds(mNorthEastLatitude, mNorthEastLongitude, mSouthWestLatitude, mSoutWestLongitude, mCenterLatitude, mCenterLongitude, mTreeIDs);
    }


    private void issueNotificationTree(ArrayList<Tree> treeList, ArrayList<WcaMarkerOptions> wcaMarkerOptionslist, String messageToSend) {
        Log.i("WCA", "WcaMappingTreesCloudService, tree recordcount: " + treeList.size() + ", markercount: " + "null" + ", issueNotification " + messageToSend);
        Intent intent = new Intent(NOTIFICATION);
        Bundle ReceivingBundle = new Bundle();
        ReceivingBundle.putParcelableArrayList("TreeList", treeList);
        ReceivingBundle.putParcelableArrayList("WcaMarkerOptionsList", wcaMarkerOptionslist);
        ReceivingBundle.putString(MESSAGE, messageToSend);
        // RESULT_OK is set even for "ERROR" and "FAIL" replies, so receivers must check MESSAGE.
        ReceivingBundle.putInt(RESULT, Activity.RESULT_OK);
        intent.putExtras(ReceivingBundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent); //local to app
    }

    private class CloudTreePreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        public void onTaskPreExecute(Object input) {
            //can update ui BEFORE asynctask runs here
        }
    }

    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        public void onTaskProgressUpdate(Object progress) {
            //if anything comes here, you know the progress is about x pct complete.
            //can update ui with progress here
        }
    }

    /**
     * An Exception result gives "ERROR" with an empty list, and an ArrayList is forwarded whole
     * with "GOOD". This path has no 500-tree cap. Any other result, including null, gives "FAIL".
     */
    private class CloudTreePostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        public void onTaskPostExecute(Object result) {
            //processes the returned object from the above listener to do things when done
            ArrayList<Tree> treeList = new ArrayList<Tree>();
            if (result instanceof Exception) {
                issueNotificationTree(treeList, null, "ERROR");
            } else if (result instanceof ArrayList) {
                // The result is cast without checking its element type, so receivers get whatever
                // list the task produced.
                treeList = (ArrayList<Tree>) result;
                Log.i("WCA", "WcaMappingTreesCloudService Post Tree Listener sending notification, tree count: " + treeList.size());
                issueNotificationTree(treeList, null, "GOOD");
            } else {
                issueNotificationTree(treeList, null, "FAIL");
            }
        }
    }

}
