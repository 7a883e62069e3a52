/*
 * Turns map requests into local broadcasts of map data: trees, equipment or parcels. Each incoming
 * intent carries a map type, and for equipment a search kind, which picks the query to run. Bounds
 * and IDs are copied from the intent into fields. Then an AsyncTasks call is started with pre,
 * progress and post listeners. The post listener turns the result into a list, plus equipment
 * markers where it has them. It then calls one of the issueNotification methods. Those wrap
 * everything in a bundle under the NOTIFICATION action, which also echoes the request's map type
 * and search kind so receivers can tell replies apart.
 */
package com.solrodex.wcamobile.services;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.Equipment;
import com.solrodex.wcamobile.bll.JobHeader;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.bll.WcaMarkerOptions;
import com.solrodex.wcamobile.bll.WcaMobileParcel;
import com.solrodex.wcamobile.dal.JobHeaderDAL;
import com.solrodex.wcamobile.dal.OtisWorkOrderDAL;
import com.solrodex.wcamobile.dal.WcaMobileParcelDAL;
import com.solrodex.wcamobile.util.CommonMap;
import com.solrodex.wcamobile.util.Connectivity;
import com.solrodex.wcamobile.util.IconGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * Request state lives in fields instead of being passed along, because the inner listener classes
 * read mMapType, mMapSearch and the bounds fields when they fire, after onHandleIntent has set
 * them.
 */
public class WcaMappingServices extends IntentService {

    /**
     * Action string every reply from this service is broadcast under; receivers must register a
     * filter for exactly this action.
     */
    public static final String NOTIFICATION = "com.solrodex.wcamobile.services.WcaMappingServices";
    /**
     * Bundle key whose value is set to Activity.RESULT_OK for every reply, including ERROR and
     * FAIL, so receivers must read MESSAGE to tell success from failure.
     */
    public static final String RESULT = "WcaMappingServices";

    public static final String NELATITUDE = "NorthEastLatitude";
    public static final String NELONGITUDE = "NorthEastLongitude";
    public static final String SWLATITUDE = "SouthWestLatitude";
    public static final String SWLONGITUDE = "SouthWestLongitude";
    public static final String CENTERLATITUDE = "CenterLatitude";
    public static final String CENTERLONGITUDE = "CenterLongitude";
    public static final String MESSAGE = "Message";
    /**
     * Read only for TREE_ARBORACCESS and passed straight to the arbor-access tree query; a missing
     * extra arrives as 0.
     */
    public static final String CITYLISTHEADERID = "CityListHeaderID";

    //Maptype
    public static final int TREE = 1;
    public static final int EQUIPMENT = 2;
    /**
     * Intent and reply key for the map type; its values are TREE 1, EQUIPMENT 2, NEWTREE 3, PARCEL
     * 4, TREE_ARBORACCESS 5 and TREE_OTISWORKORDER 6, a separate set from the search kinds, so
     * NEWTREE and FOREMAN both being 3 never clash.
     */
    public static final String MAPTYPENAME = "MapTypeName";
    private int mMapType;

    //Equipment
    public static final String EQUIPMENTID = "EquipmentID";
    public static final int NEWTREE = 3;

    //MapSearch
    public static final String MAPSEARCHNAME = "MapSearch";
    /**
     * Search kinds are consulted only when the map type is EQUIPMENT; MAPSEARCH 0 and BOUNDSCLOUD
     * 2 have no case in equipmentSwitch and fall to its ERROR reply, as does a request with no
     * search extra at all.
     */
    public static final int MAPSEARCH = 0; //services results names
    public static final int BOUNDS = 1;
    public static final int BOUNDSCLOUD = 2;
    public static final int FOREMAN = 3;
    public static final int DRIVER = 4;
    public static final int AREAMANAGER = 5;
    public static final int EQUIPMENTONLY = 6;

    //Foreman, Driver, AreaManager ID
    public static final String FOREMANID = "ForemanEmployeeID";
    public static final String DRIVERID = "DriverEmployeeID";
    public static final String AREAMANAGERID = "AreaManagerEmployeeID";

    //ArborAccess
    public static final int TREE_ARBORACCESS = 5;

    //Parcel
    public static final int PARCEL = 4;

    //Otis
    public static final int TREE_OTISWORKORDER = 6;
    public static final String OTISWORKORDERID = "OtisWorkOrderID";

    private int mTreeID;
    /**
     * Set from the intent before each query starts; the parcel post listener reads the four corner
     * fields again later to run its own database query.
     */
    private double mSouthWestLatitude, mNorthEastLatitude, mSoutWestLongitude, mNorthEastLongitude, mCenterLatitude, mCenterLongitude;
    private int mCityListHeaderID;

    /**
     * Echoed back in every reply bundle so the receiver knows which equipment search produced it.
     */
    private int mMapSearch;

    private String mForemanEmployeeID, mDriverEmployeeID, mAreaManagerEmployeeID;
    private String mEquipmentID;

    private int mOtisWorkOrderID;

    Context mContext = this;

    public WcaMappingServices() {
        super("WcaMappingServices");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mTreeID = intent.getIntExtra("TreeID", 0);
        // A missing int extra reads as 0, which matches no map type case, so such a request starts
        // no query and sends no broadcast.
        mMapType = intent.getIntExtra(MAPTYPENAME, 0);
        mMapSearch = intent.getIntExtra(MAPSEARCHNAME, 0);
        mForemanEmployeeID = intent.getStringExtra(FOREMANID);
        mDriverEmployeeID = intent.getStringExtra(DRIVERID);
        mAreaManagerEmployeeID = intent.getStringExtra(AREAMANAGERID);
        mEquipmentID = intent.getStringExtra(EQUIPMENTID);
        Log.i("WCA", "WcaMappingServices, mapping: " + mMapType);
        Log.i("WCA", "WcaMappingServices, search: " + mMapSearch);

        switch (mMapType) {
            case TREE:
                //local database
                mNorthEastLatitude = intent.getDoubleExtra(NELATITUDE, 0);
                mNorthEastLongitude = intent.getDoubleExtra(NELONGITUDE, 0);
                mSouthWestLatitude = intent.getDoubleExtra(SWLATITUDE, 0);
                mSoutWestLongitude = intent.getDoubleExtra(SWLONGITUDE, 0);
                mCenterLatitude = intent.getDoubleExtra(CENTERLATITUDE, 0);
                mCenterLongitude = intent.getDoubleExtra(CENTERLONGITUDE, 0);
                // Every tree case shares LocalTreePostListener, which caps the result at 500 trees
                // before broadcasting; the center point is passed only in this plain TREE case.
                new AsyncTasks(this, new LocalTreePreListener(), new GenericProgressListener(), new LocalTreePostListener()).LocalTreesByLatLngBounds(mNorthEastLatitude, mNorthEastLongitude, mSouthWestLatitude, mSoutWestLongitude, mCenterLatitude, mCenterLongitude);
                break;

            case TREE_ARBORACCESS:
                mNorthEastLatitude = intent.getDoubleExtra(NELATITUDE, 0);
                mNorthEastLongitude = intent.getDoubleExtra(NELONGITUDE, 0);
                mSouthWestLatitude = intent.getDoubleExtra(SWLATITUDE, 0);
                mSoutWestLongitude = intent.getDoubleExtra(SWLONGITUDE, 0);
                mCityListHeaderID = intent.getIntExtra(CITYLISTHEADERID,0);
                new AsyncTasks(this, new LocalTreePreListener(), new GenericProgressListener(), new LocalTreePostListener()).LocalTreesByLatLngBoundsArborAccess(mNorthEastLatitude, mNorthEastLongitude, mSouthWestLatitude, mSoutWestLongitude,mCityListHeaderID);
                break;

            case EQUIPMENT:
                //cloud
                if (Connectivity.isConnectedFast(this)) {
                    equipmentSwitch(intent);
                } else {  //not fast enough connection
                    Log.i("WcaMappingServices", "Device does not have a fast enough connection.");
                    ArrayList<Equipment> aList = new ArrayList<Equipment>();
                    ArrayList<WcaMarkerOptions> mo = new ArrayList<WcaMarkerOptions>();
                    // On a slow link the receiver still gets a reply, with empty lists and the
                    // message "NOT FAST ENOUGH", instead of waiting for one that never comes.
                    issueNotification(aList, mo, "NOT FAST ENOUGH");
                }
                break;

            case NEWTREE:
                // NEWTREE starts no query and sends no broadcast.
                break;

            case PARCEL:
                mNorthEastLatitude = intent.getDoubleExtra(NELATITUDE, 0);
                mNorthEastLongitude = intent.getDoubleExtra(NELONGITUDE, 0);
                mSouthWestLatitude = intent.getDoubleExtra(SWLATITUDE, 0);
                mSoutWestLongitude = intent.getDoubleExtra(SWLONGITUDE, 0);
                // Only the bounds are handed to the task here; the parcels that are broadcast are
                // read afresh in WcaMobileParcelPostListener using the same bounds fields.
                new AsyncTasks(this, new WcaMobileParcelPreListener(), new GenericProgressListener(), new WcaMobileParcelPostListener()).WcaMobileParcelByLatLongBounds(mNorthEastLatitude, mNorthEastLongitude, mSouthWestLatitude, mSoutWestLongitude);
                break;

            case TREE_OTISWORKORDER:
                mNorthEastLatitude = intent.getDoubleExtra(NELATITUDE, 0);
                mNorthEastLongitude = intent.getDoubleExtra(NELONGITUDE, 0);
                mSouthWestLatitude = intent.getDoubleExtra(SWLATITUDE, 0);
                mSoutWestLongitude = intent.getDoubleExtra(SWLONGITUDE, 0);
                mOtisWorkOrderID = intent.getIntExtra(OTISWORKORDERID,0);
                OtisWorkOrderDAL dal = new OtisWorkOrderDAL();
                // Looks up the work order by ID, defaulting to 0 when the extra is missing; the
                // loop below then reads the job number and list number from it.
                OtisWorkOrder ow = dal.getOtisWorkOrderByID(mOtisWorkOrderID);
                //find the job header whose description is "<job number>-<list number>" of the work order
                int mjobheaderid = 0;
                // The search scans every job header and does not stop at the first hit, so if
                // several match, the last one in the DAL's order wins; with no match the ID stays
                // 0. For example, job number 12 and list number 3 match the description "12-3".
                JobHeaderDAL jhedal = new JobHeaderDAL();
                List<JobHeader> listjobheaders = jhedal.getAllJobHeaders();
                for (JobHeader jhe: listjobheaders) {
                    if (jhe.getJobHeaderDesc().equals(ow.getJobNumberID() + "-" + ow.getListNumber())) {
                        mjobheaderid = jhe.getJobHeaderID();
                    }
                }
                // The matched job header ID, not the work order ID, is what restricts this tree
                // query.
                new AsyncTasks(this, new LocalTreePreListener(), new GenericProgressListener(), new LocalTreePostListener()).LocalTreesByLatLngBoundsOtisWorkOrder(mNorthEastLatitude, mNorthEastLongitude, mSouthWestLatitude, mSoutWestLongitude, mjobheaderid);
                break;

            default:
                break;
        }
    }

    /**
     * Dispatches an equipment search on mMapSearch, which onHandleIntent must set first. Only the
     * BOUNDS case reads more from the intent; the other cases use the employee or equipment IDs
     * already copied into fields, which are null when the extra was absent.
     */
    private void equipmentSwitch(Intent intent) {
        switch (mMapSearch) {
            case FOREMAN:
                new AsyncTasks(this, new EquipmentPreListener(), new GenericProgressListener(), new EquipmentPostListener()).EquipmentByForemanEmployeeID(mForemanEmployeeID);
                break;

            case AREAMANAGER:
                new AsyncTasks(this, new EquipmentPreListener(), new GenericProgressListener(), new EquipmentPostListener()).EquipmentByAreaManager(mAreaManagerEmployeeID,false);
                break;

            case DRIVER:
                new AsyncTasks(this, new EquipmentPreListener(), new GenericProgressListener(), new EquipmentPostListener()).EquipmentByDriverEmployeeID(mDriverEmployeeID);
                break;

            case EQUIPMENTONLY:
                new AsyncTasks(this, new EquipmentPreListener(), new GenericProgressListener(), new EquipmentPostListener()).EquipmentByID(mEquipmentID);
                break;

            case BOUNDS:
                Log.i("WCA", "MapServices Mapping Equipment Bounds");
                // Equipment bounds are read here rather than in onHandleIntent, because only this
                // search kind needs them.
                mNorthEastLatitude = intent.getDoubleExtra(NELATITUDE, 0);
                mNorthEastLongitude = intent.getDoubleExtra(NELONGITUDE, 0);
                mSouthWestLatitude = intent.getDoubleExtra(SWLATITUDE, 0);
                mSoutWestLongitude = intent.getDoubleExtra(SWLONGITUDE, 0);
                new AsyncTasks(this, new EquipmentPreListener(), new GenericProgressListener(), new EquipmentPostListener()).EquipmentByLatLongBounds(mNorthEastLatitude, mNorthEastLongitude, mSouthWestLatitude, mSoutWestLongitude);
                break;

            default:
                // Any search kind without a case still answers with empty lists and "ERROR", so
                // the receiver is not left waiting.
                Log.i("WcaMappingServices", "Sent invalid MapSearch");
                ArrayList<Equipment> aListError = new ArrayList<Equipment>();
                ArrayList<WcaMarkerOptions> mo = new ArrayList<WcaMarkerOptions>();
                issueNotification(aListError, mo, "ERROR");
                break;
        }//switch
    }

    /**
     * Builds the equipment reply with the equipment list and its markers under "EquipmentList" and
     * "WcaMarkerOptionsList". It adds the current mMapType and mMapSearch and the message, then
     * sends it only inside this app through LocalBroadcastManager. The list arguments must be
     * non-null, because the log line calls size() on both.
     */
    private void issueNotification(ArrayList<Equipment> equipmentList, ArrayList<WcaMarkerOptions> wcaMarkerOptionslist, String messageToSend) {
        Log.i("WCA", "WcaMappingServices, recordcount: " + equipmentList.size() + ", markercount: " + wcaMarkerOptionslist.size() + ", issueNotification " + messageToSend);
        Intent intent = new Intent(NOTIFICATION);
        Bundle ReceivingBundle = new Bundle();
        ReceivingBundle.putParcelableArrayList("EquipmentList", equipmentList);
        ReceivingBundle.putParcelableArrayList("WcaMarkerOptionsList", wcaMarkerOptionslist);
        ReceivingBundle.putInt(MAPTYPENAME, mMapType);
        ReceivingBundle.putInt(MAPSEARCHNAME, mMapSearch);
        ReceivingBundle.putString(MESSAGE, messageToSend);
        ReceivingBundle.putInt(RESULT, Activity.RESULT_OK);
        intent.putExtras(ReceivingBundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent); //local to app
    }

    /**
     * Same reply shape as issueNotification but with the trees under "TreeList"; callers pass null
     * for the marker list, so receivers get null for "WcaMarkerOptionsList" in tree replies.
     */
    private void issueNotificationTree(ArrayList<Tree> treeList, ArrayList<WcaMarkerOptions> wcaMarkerOptionslist, String messageToSend) {
        Log.i("WCA", "WcaMappingServices, tree recordcount: " + treeList.size() + ", markercount: " + "null" + ", issueNotification " + messageToSend);
        Intent intent = new Intent(NOTIFICATION);
        Bundle ReceivingBundle = new Bundle();
        ReceivingBundle.putParcelableArrayList("TreeList", treeList);
        ReceivingBundle.putParcelableArrayList("WcaMarkerOptionsList", wcaMarkerOptionslist);
        ReceivingBundle.putInt(MAPTYPENAME, mMapType);
        ReceivingBundle.putInt(MAPSEARCHNAME, mMapSearch);
        ReceivingBundle.putString(MESSAGE, messageToSend);
        ReceivingBundle.putInt(RESULT, Activity.RESULT_OK);
        intent.putExtras(ReceivingBundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent); //local to app
    }

    /**
     * Parcel reply: parcels go under "WcaMobileParcelList" and, as with trees, the marker list
     * argument is null from its only caller.
     */
    private void issueNotificationParcel(ArrayList<WcaMobileParcel> parcelList, ArrayList<WcaMarkerOptions> wcaMarkerOptionslist, String messageToSend) {
        Log.i("WCA", "WcaMappingServices, recordcount: " + parcelList.size() + ", markercount: " + "null" + ", issueNotification " + messageToSend);
        Intent intent = new Intent(NOTIFICATION);
        Bundle ReceivingBundle = new Bundle();
        ReceivingBundle.putParcelableArrayList("WcaMobileParcelList", parcelList);
        ReceivingBundle.putParcelableArrayList("WcaMarkerOptionsList", wcaMarkerOptionslist);
        ReceivingBundle.putInt(MAPTYPENAME, mMapType);
        ReceivingBundle.putInt(MAPSEARCHNAME,mMapSearch);
        ReceivingBundle.putString(MESSAGE, messageToSend);
        ReceivingBundle.putInt(RESULT, Activity.RESULT_OK);
        intent.putExtras(ReceivingBundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent); //local to app
    }

    /**
     * Passed to AsyncTasks as the pre-execute hook for equipment queries; its body is empty, so
     * starting a query has no visible effect until a result arrives.
     */
    private class EquipmentPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        public void onTaskPreExecute(Object input) {
            //can update ui BEFORE asynctask runs here
        }
    }

    /**
     * Progress hook shared by every query this service starts; its body is empty, so progress
     * updates are dropped.
     */
    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        public void onTaskProgressUpdate(Object progress) {
            //if anything comes here, you know the progress is about x pct complete.
            //can update ui with progress here
        }
    }

    /**
     * Handles every equipment query result by its runtime type. An Exception gives "ERROR", an
     * ArrayList of Equipment or a single Equipment gives "GOOD" with one marker per item, and
     * anything else, including null, gives "FAIL". Each branch sends exactly one broadcast.
     */
    private class EquipmentPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        public void onTaskPostExecute(Object result) {
            //processes the returned object from the above listener to do things when done
            ArrayList<Equipment> equipmentList = new ArrayList<Equipment>();
            ArrayList<WcaMarkerOptions> wcaMarkerList = new ArrayList<>();
            if (result instanceof Exception) {
                issueNotification(equipmentList, wcaMarkerList, "ERROR");
            } else if (result instanceof ArrayList) {
                CommonMap cm = new CommonMap();
                // The list is cast without checking its element type; a list holding anything but
                // Equipment would throw ClassCastException inside this loop.
                for (Equipment eq : ((ArrayList<Equipment>) result)) {
                    equipmentList.add(eq);
                    // A fresh IconGenerator per item is styled with that item's hex color, so each
                    // marker gets its own colored bitmap labelled with the equipment ID, placed at
                    // the item's coordinates and anchored where the generator says.
                    IconGenerator iconFactory = new IconGenerator(WcaMappingServices.this);
                    iconFactory.setStyle(iconFactory.getCustomColor(eq.getHexColor()));
                    MarkerOptions mOptions = new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(eq.getEquipmentID())))
                            .position(new LatLng(eq.getLatitude(), eq.getLongitude()))
                            .title(eq.getEquipmentID())
                            .anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());
                    // The Maps MarkerOptions is wrapped in WcaMarkerOptions, the type the reply
                    // bundle stores.
                    WcaMarkerOptions wcaMarkerOptions = new WcaMarkerOptions(mOptions);
                    wcaMarkerList.add(wcaMarkerOptions);
                }
                Log.i("WCA", "WcaMappingServices Post Listener sending notification, marker count: " + wcaMarkerList.size());
                issueNotification(equipmentList, wcaMarkerList, "GOOD");
            } else if (result instanceof Equipment) { //need to convert to AL
                // A single Equipment result is handled like a one-item list, so the receiver
                // always gets lists, with one equipment and one marker here.
                CommonMap cm = new CommonMap();
                Equipment eq = (Equipment) result;
                equipmentList.add(eq);
                IconGenerator iconFactory = new IconGenerator(WcaMappingServices.this);
                iconFactory.setStyle(iconFactory.getCustomColor(eq.getHexColor()));
                MarkerOptions mOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(eq.getEquipmentID())))
                        .position(new LatLng(eq.getLatitude(), eq.getLongitude()))
                        .title(eq.getEquipmentID())
                        .anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());
                WcaMarkerOptions wcaMarkerOptions = new WcaMarkerOptions(mOptions);
                wcaMarkerList.add(wcaMarkerOptions);
                Log.i("WCA", "WcaMappingServices Post Listener sending notification, marker count: " + wcaMarkerList.size());
                issueNotification(equipmentList, wcaMarkerList, "GOOD");
            } else {  //type not found
                issueNotification(equipmentList, wcaMarkerList, "FAIL");
            }

        }
    }

    private class LocalTreePreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        public void onTaskPreExecute(Object input) {
            //can update ui BEFORE asynctask runs here
        }
    }

    /**
     * Shared by the TREE, TREE_ARBORACCESS and TREE_OTISWORKORDER queries. An Exception gives
     * "ERROR", an ArrayList gives the trees, and any other result, including null, gives "FAIL"
     * with an empty list.
     */
    private class LocalTreePostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        public void onTaskPostExecute(Object result) {
            //processes the returned object from the above listener to do things when done
            ArrayList<Tree> treeList = new ArrayList<Tree>();
            String messageReturned = "GOOD";
            if (result instanceof Exception) {
                issueNotificationTree(treeList, null, "ERROR");
            } else if (result instanceof ArrayList) {
                //cap the list off at 500
                ArrayList<Tree> originals = (ArrayList<Tree>) result;
                int sizeOfOriginals = originals.size();
                int limitTo500 = 500;
                int count = 0;
                // Lists over 500 are cut to the first 500 in iteration order, and the message
                // tells the user how many were dropped; for example 1200 results send 500 trees
                // with "displaying 500 sites of 1200, try zooming in".
                if (sizeOfOriginals > limitTo500) {
                    for (Tree originalTree : originals) {
                        if (count<limitTo500) {
                            treeList.add(originalTree);
                            count+=1;
                        }
                    }
                    messageReturned = "displaying " + count + " sites of " + sizeOfOriginals + ", try zooming in";
                } else {
                    // A list of exactly 500 or fewer is forwarded as the same object, with the
                    // plain "GOOD" message.
                    treeList = originals;
                }
                Log.i("WCA", "WcaMappingServices Post Tree Listener sending notification, tree count: " + treeList.size());
                issueNotificationTree(treeList, null, messageReturned);
            } else {
                issueNotificationTree(treeList, null, "FAIL");
            }
        }
    }

    private class WcaMobileParcelPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        public void onTaskPreExecute(Object input) {
            //can update ui BEFORE asynctask runs here
        }
    }

    /**
     * Ignores the task's result and reads parcels inside the bounds fields straight from
     * WcaMobileParcelDAL. It always replies "GOOD", with an empty list when nothing is in range.
     */
    private class WcaMobileParcelPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        public void onTaskPostExecute(Object result) {
            //reads the parcels inside the requested bounds from the local database
            WcaMobileParcelDAL lp = new WcaMobileParcelDAL();
            ArrayList<WcaMobileParcel> parcels = new ArrayList<>();
            for (WcaMobileParcel pl : lp.getWcaMobileParcelsByLatLngBounds(mNorthEastLatitude, mNorthEastLongitude, mSouthWestLatitude, mSoutWestLongitude)) {
                parcels.add(pl);
            }
            Log.i("WCA", "WcaMappingServices Post Parcel Listener sending notification, parcel count: " + parcels.size());
            issueNotificationParcel(parcels, null, "GOOD");
        }
    }
}
