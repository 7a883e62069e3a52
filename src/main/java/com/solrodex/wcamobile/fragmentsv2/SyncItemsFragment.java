/*
 * Shows the list of sync categories, each with a count of pending local records and a last-sync
 * time, and starts the upload or download for a category when its icon is tapped. InitFragmentTask
 * runs the DAL queries off the main thread and hands the finished list to initSyncItems, which
 * binds it to the RecyclerView with a click listener that switches on the item's label. Each sync
 * run goes through AsyncTasks with a pre listener that puts up the shared dialog pd and a post
 * listener that stores any SOAP response, dismisses pd and either chains the next request or
 * starts a fresh InitFragmentTask so the counts update. Two local broadcast receivers, registered
 * in onResume and removed in onPause, trigger the same refresh when an image upload or another
 * sync reports success. onCreateView must have run before any refresh, because the task reads
 * mProgressBar, mSyncItemRecyclerView and mLayoutManager.
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.adapters.SyncItemsRecycleAdapter;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.CallManager;
import com.solrodex.wcamobile.bll.CityListDetail;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.RecycleDetail;
import com.solrodex.wcamobile.bll.SyncItem;
import com.solrodex.wcamobile.bll.serialized.CallManager_Serialized;
import com.solrodex.wcamobile.dal.CallManagerDAL;
import com.solrodex.wcamobile.dal.CityHistoryDAL;
import com.solrodex.wcamobile.dal.CityListDetailDAL;
import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.dal.CustomerDAL;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.dal.ForemanDAL;
import com.solrodex.wcamobile.dal.RecycleDetailDAL;
import com.solrodex.wcamobile.dal.SettingDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.dal.TreeOptionalDAL;
import com.solrodex.wcamobile.dal.WcaMobileHistoryDAL;
import com.solrodex.wcamobile.dal.WcaMobileTreeDAL;
import com.solrodex.wcamobile.services.WcaImageUpload;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.Connectivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class SyncItemsFragment extends Fragment {
    /**
     * Action string that SyncItemReceiver is registered for; a sender also puts an int under
     * RESULT, and only Activity.RESULT_OK triggers a refresh.
     */
    public static final String NOTIFICATION = "com.solrodex.wcamobile.fragmentsv2.SyncItemsFragment";
    public static final String RESULT = "SyncItemsFragmentResults";
    /**
     * Log tag used by the City List click branches; other log lines in this class use their own
     * literal tags.
     */
    private static String TAG = "SyncItems";
    protected RecyclerView mSyncItemRecyclerView;
    private SyncItemsRecycleAdapter mSyncItemsAdapter;
    protected LinearLayoutManager mLayoutManager;
    protected ProgressBar mProgressBar;
    /**
     * Root view from the latest onCreateView; kept so a later call can first detach the previous
     * view from its parent.
     */
    private ViewGroup view;
    /**
     * One progress dialog shared by every pre and post listener. Each pre listener assigns it, and
     * each post listener dismisses it only if it is showing.
     */
    private ProgressDialog pd;
    /**
     * Set by InitFragmentTask.onPostExecute once a list has been built, even when the fragment was
     * not visible to show it; read only in onActivityCreated.
     */
    private boolean initialized = false;

    /**
     * Most recent refresh task. Every refresh overwrites this reference, so onPause cancels only
     * the task assigned last.
     */
    private AsyncTask<Void, Void, List<SyncItem>> initFragTask = null;

    public SyncItemsFragment() {
        // Required empty public constructor
    }

    /**
     * Factory with no arguments bundle; the fragment takes all its data from the DAL classes and
     * WcaMobile at refresh time.
     */
    public static SyncItemsFragment newInstance() {
        SyncItemsFragment fragment = new SyncItemsFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opts the fragment into options-menu callbacks from its host activity.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load only while no load has completed yet.
        if (!initialized)
            initFragTask = new InitFragmentTask().execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // cancel(true) interrupts the background query, and a cancelled AsyncTask skips
        // onPostExecute, so no list is bound to the views after the fragment pauses.
        if (initFragTask != null)
            initFragTask.cancel(true);


        // Paired with the registrations in onResume; while paused, broadcasts no longer start
        // refreshes or touch pd.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(ImageUpdateReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(SyncItemReceiver);
    }

    @Override
    public void onResume() {
        // The casts below require the host to be a BaseFragmentActivity; any other host throws
        // ClassCastException here.
        super.onResume();
        ((BaseFragmentActivity) getActivity()).getFab().hide(false);
        ((BaseFragmentActivity) getActivity()).disableCollapsingToolbar();
        getActivity().setTitle("SYNC ITEMS");
        // Recounts on every resume so the numbers reflect work done in other screens, for example
        // after returning from the tree sync activity that "Tree - New" opens.
        initFragTask = new InitFragmentTask().execute();

        // Image upload results arrive under an action string separate from NOTIFICATION, so each
        // kind of result gets its own receiver and filter.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(ImageUpdateReceiver, new IntentFilter("com.solrodex.wcamobile.fragmentsv2.WebViewFragmentV2"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(SyncItemReceiver, new IntentFilter(NOTIFICATION));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detaches an earlier root view still attached to a parent; the field is then replaced by
        // a freshly inflated layout.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        view = (ViewGroup) inflater.inflate(R.layout.sync_item_form, container, false);

        mProgressBar = view.findViewById(R.id.sync_item_progress);
        // The bar stays visible until InitFragmentTask.onPostExecute hides it, and onPostExecute
        // hides it only when the fragment is visible.
        mProgressBar.setVisibility(View.VISIBLE);


        // Get a handle to the RecyclerView.
        mSyncItemRecyclerView = view.findViewById(R.id.sync_item_list);

        // Give the RecyclerView a default layout manager.
        mLayoutManager = new LinearLayoutManager(getActivity());

        // The RecyclerView gets its layout manager and adapter later, in initSyncItems, once a
        // list has been built.
        return view;
    }

    /**
     * Rebuilds the adapter from scratch on every refresh; nothing is updated in place, so each new
     * list fully replaces the previous rows.
     */
    private void initSyncItems(List<SyncItem> syncItemArray) {
        mSyncItemsAdapter = new SyncItemsRecycleAdapter(getActivity(), syncItemArray, new SyncItemsRecycleAdapter.SyncItemsRecycleAdapterListener() {
            @Override
            public void onIconClicked(SyncItem syncItem) {
                // Dispatches on the label text given to each SyncItem in InitFragmentTask, so a
                // label changed in one place must change in the other. Unknown labels reach
                // default and do nothing.
                switch (syncItem.getSyncClass()) {
                    case "Tree - New":
                        // Opens a new BaseFragmentActivity and names the tree sync screen in the
                        // "_fragment" extra; the counts here update through onResume when the user
                        // comes back.
                        Intent intent = new Intent(getActivity(), BaseFragmentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("_fragment", "WcaMobileTreeSync");
                        intent.putExtras(bundle);
                        startActivity(intent);

                        break;
                    case "Tree - Update":
                        // Tree updates use the SimpleSync listener pair, which shows the
                        // tree-specific dialog text and refreshes when done.
                        AsyncTasks aTask = new AsyncTasks(getActivity(), new SimpleSyncPre(), new GenericProgressListener(), new SimpleSyncPost());
                        aTask.TreeUpdateAdvance();
                        break;
                    case "City Work History":
                        // City work history sync: CityPreListener shows the dialog, and
                        // CityPostListener dismisses it and refreshes.
                        AsyncTasks aTask6 = new AsyncTasks(getActivity(), new CityPreListener(), new GenericProgressListener(), new CityPostListener());
                        aTask6.CityHistorySync();
                        break;
                    case "Work History":
                        // Saves work history records; HistoryPreListener reuses a dialog that is
                        // already showing instead of opening another.
                        AsyncTasks aTask7 = new AsyncTasks(getActivity(), new HistoryPreListener(), new GenericProgressListener(), new HistoryPostListener());
                        aTask7.WcaMobileHistorySave();
                        break;
                    case "City List":
                        CityListHeaderDAL cityListHeaderDAL = new CityListHeaderDAL();
                        List<CityListHeader> headerRecords = cityListHeaderDAL.getRecordsToSave();
                        Log.i(TAG, "CityListHeader size: " + headerRecords.size());
                        // Headers go first, because CityListHeaderPostListener continues into the
                        // detail save. With 0 headers and 3 details the details are sent directly;
                        // with 0 and 0 nothing starts and no dialog appears.
                        if (headerRecords.size() > 0) {
                            AsyncTasks aTask8 = new AsyncTasks(getActivity(), new CityListHeaderPreListener(), new GenericProgressListener(), new CityListHeaderPostListener());
                            aTask8.CityListHeaderSaveArray(cityListHeaderDAL.getRecordsToSave());
                        } else {
                            CityListDetailDAL cityListDetailDAL = new CityListDetailDAL();
                            List<CityListDetail> detailRecords = cityListDetailDAL.getRecordsToSave();
                            Log.i(TAG, "CityListDetail size: " + detailRecords.size());
                            if (detailRecords.size() > 0) {
                                AsyncTasks aTask8b = new AsyncTasks(getActivity(), new CityListDetailPreListener(), new GenericProgressListener(), new CityListDetailPostListener());
                                aTask8b.CityListDetailSaveArray(detailRecords);
                            }
                        }
                        break;
                    case "City List Detail":
                        CityListDetailDAL cityListDetailDAL = new CityListDetailDAL();
                        List<CityListDetail> detailRecords = cityListDetailDAL.getRecordsToSave();
                        Log.i(TAG, "CityListDetail size: " + detailRecords.size());
                        // Starts when unsaved details plus records to sync exceed zero. With 0 to
                        // save and 2 to sync, it sends an empty list, and
                        // CityListDetailPostListener then runs CityListDetailUpdate for the rest.
                        if (detailRecords.size() + cityListDetailDAL.getRecordsToSync().size() > 0) {
                            AsyncTasks aTask9 = new AsyncTasks(getActivity(), new CityListDetailPreListener(), new GenericProgressListener(), new CityListDetailPostListener());
                            aTask9.CityListDetailSaveArray(detailRecords);
                        }
                        break;
                    case "Call Manager":
                        // Sends every call manager marked for sync in one request;
                        // CallManagerSavePostListener reconciles each returned record with local
                        // storage.
                        List<CallManager> callManagerList = new CallManagerDAL().getSyncCallManagers();
                        AsyncTasks aTask10 = new AsyncTasks(getActivity(), new CallManagerSavePreListener(), new GenericProgressListener(), new CallManagerSavePostListener());
                        aTask10.CallManagerSave(callManagerList);
                        break;
                    case "Images":
                        // Image upload runs in the WcaImageUpload service rather than through
                        // AsyncTasks. Its outcome reaches this screen only through
                        // ImageUpdateReceiver, which refreshes on success.
                        Toast.makeText(getActivity(), "Check the notification bar to check the status of images uploading", Toast.LENGTH_SHORT).show();
                        Intent intent1 = new Intent(getActivity(), WcaImageUpload.class);
                        getActivity().startService(intent1);
                        break;
                    case "Employees":
                        // Employee download; EmployeePostListener only dismisses the dialog and
                        // refreshes.
                        AsyncTasks aTask2 = new AsyncTasks(getActivity(), new EmployeePreListener(), new GenericProgressListener(), new EmployeePostListener());
                        aTask2.Employees();
                        break;
                    case "Recycle Logs":
                        List<RecycleDetail> recycleDetailList = new RecycleDetailDAL().getRecycleDetailsReadyToSave();
                        // Sends only the first ready record. RecycleDetailPostListener sends the
                        // next one after each success, so records go one request at a time; an
                        // empty list starts nothing.
                        if (recycleDetailList.size() > 0) {
                            AsyncTasks aTask3 = new AsyncTasks(getActivity(), new RecycleDetailPreListener(), new GenericProgressListener(), new RecycleDetailPostListener());
                            aTask3.RecycleDetailSave(recycleDetailList.get(0));
                        }
                        break;
                    case "Customers":
                        AsyncTasks aTask4 = new AsyncTasks(getActivity(), new CustomerPreListener(), new GenericProgressListener(), new CustomerPostListener());
                        aTask4.Customers();
                        break;
                    case "Custom Tree Fields":
                        AsyncTasks aTask5 = new AsyncTasks(getActivity(), new SettingPreListener(), new GenericProgressListener(), new SettingPostListener());
                        // Asks for settings of the customer at the signed-in employee's starting
                        // location. SettingPostListener then chains TreeOptionalSelectAll, so one
                        // tap fetches both custom-field tables.
                        aTask5.SettingSelectByCustomerID(WcaMobile.getEmployee().getCustomerID_StartingLocation());
                        break;
                    case "Sync All":
                        // Opens the system sync settings screen, then starts a second settings
                        // intent limited to this app's provider authority. Only the second start
                        // is guarded; if no activity handles it, a short toast is shown.
                        Intent startIntent = new Intent(android.provider.Settings.ACTION_SYNC_SETTINGS);
                        startActivityForResult(startIntent, 0);
                        String[] authorities = {"com.solrodex.wcamobile.provider"};
                        final Intent intentSync = new Intent(android.provider.Settings.ACTION_SYNC_SETTINGS);
                        intentSync.putExtra(android.provider.Settings.EXTRA_AUTHORITIES, authorities);
                        try {
                            startActivity(intentSync);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), "Didn't work", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        if (syncItemArray != null) {
            // The layout manager and adapter are attached together, and only for a non-null list.
            mSyncItemRecyclerView.setLayoutManager(mLayoutManager);
            mSyncItemRecyclerView.setAdapter(mSyncItemsAdapter);
        }
    }

    /**
     * Refreshes the list when an image upload reports Activity.RESULT_OK. Bundle.getInt returns 0
     * for a missing key, which differs from RESULT_OK (-1), so a broadcast without the result
     * extra changes nothing.
     */
    private BroadcastReceiver ImageUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("WCA", "ImageUpdateReceiver");
            Bundle intentExtras = intent.getExtras();

            String action = intent.getAction();
            // The receiver is registered with a filter for this single action, so the check passes
            // for every broadcast it receives through LocalBroadcastManager.
            if (action.equals("com.solrodex.wcamobile.fragmentsv2.WebViewFragmentV2")) {
                Log.i("WCA", "notification: " + "com.solrodex.wcamobile.fragmentsv2.WebViewFragmentV2");
                if (intentExtras != null) {
                    Log.i("WCA", "has bundle");
                    int resultValue = intentExtras.getInt("WcaImageUploadResult");
                    Log.i("WCA", "resultCode" + resultValue);
                    if (resultValue == Activity.RESULT_OK) {
                        initFragTask = new InitFragmentTask().execute();
                    }
                }
            }
        }
    };
    /**
     * Receives results sent with the NOTIFICATION action; on success it closes any open dialog and
     * recounts.
     */
    private BroadcastReceiver SyncItemReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Extract the data included in the Intent
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                int resultCode = bundle.getInt(RESULT);
                if (resultCode == Activity.RESULT_OK) {
                    // Any exception raised while checking or dismissing pd is printed and
                    // swallowed. In that case the refresh on the next line is skipped too, and the
                    // old counts stay on screen.
                    try {
                        if (pd.isShowing())
                            pd.dismiss();
                        initFragTask = new InitFragmentTask().execute();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Builds the rows in display order on a worker thread, then binds them on the UI thread. Every
     * row is a fresh SyncItem holding a label, a last-sync value, a pending count and an icon.
     */
    private class InitFragmentTask extends AsyncTask<Void, Void, List<SyncItem>> {
        @Override
        protected List<SyncItem> doInBackground(Void... voids) {
            // Running total shown on the Sync All row. It adds tree updates, work history, city
            // history, call managers, city list headers, details and unsynced details, recycle
            // details and images. For example, 2+1+0+3+1+2+0+0+4 gives 13. Tree - New, employees,
            // customers and custom fields are not added.
            int syncAll = 0;
            List<SyncItem> syncItemArray = new ArrayList<>();
            //WcaMobileTree
            WcaMobileTreeDAL wcaMobileTreeDAL = new WcaMobileTreeDAL();
            List<?> wcaMobileTreeList = wcaMobileTreeDAL.getAllUnSyncWcaMobileTrees();
            //Always insert in the order you want them to appear.
            //Tree - New
            SyncItem syncItem = new SyncItem("Tree - New", WcaMobile.getLastSyncWcaMobileTree(), wcaMobileTreeList.size(), R.drawable.ic_add_location_black_24dp);
            syncItemArray.add(syncItem);

            //Tree
            TreeDAL treeDAL = new TreeDAL();
            List<?> treeList = treeDAL.getSyncTrees();

            //Tree - Update
            syncAll = syncAll + treeList.size();
            SyncItem syncItem2 = new SyncItem("Tree - Update", WcaMobile.getLastSyncTree(), treeList.size(), R.drawable.ic_edit_location_black_24dp);
            syncItemArray.add(syncItem2);

            //WcaMobileHistory

            WcaMobileHistoryDAL wcaMobileHistoryDAL = new WcaMobileHistoryDAL();
            List<?> wcaMobileHistorys = wcaMobileHistoryDAL.getWcaMobileHistorysReadyToSync();

            syncAll = syncAll + wcaMobileHistorys.size();

            SyncItem syncItem3b = new SyncItem("Work History", WcaMobile.getLastSyncCityWorkHistory(), wcaMobileHistorys.size(), R.drawable.ic_add_location_black_24dp);
            syncItemArray.add(syncItem3b);
            //Work History

            //CityHistory
            CityHistoryDAL cityHistoryDAL = new CityHistoryDAL();
            List<?> cityHistoryList = cityHistoryDAL.getAllNewCityHistorys();

            syncAll = syncAll + cityHistoryList.size();

            SyncItem syncItem3 = new SyncItem("City Work History", WcaMobile.getLastSyncCityWorkHistory(), cityHistoryList.size(), R.drawable.ic_add_location_black_24dp);
            syncItemArray.add(syncItem3);
            //City Work History

            //CallManager
            CallManagerDAL callManagerDAL = new CallManagerDAL();
            List<CallManager> callManagerList = callManagerDAL.getSyncCallManagers();

            syncAll = syncAll + callManagerList.size();

            SyncItem syncItem4 = new SyncItem("Call Manager", WcaMobile.getLastSyncCallManager(), callManagerList.size(), R.drawable.ic_phone_black_24dp);
            syncItemArray.add(syncItem4);
            //Call Manager

            //CityListHeader
            CityListHeaderDAL cityListHeaderDAL = new CityListHeaderDAL();
            List<CityListHeader> headerList = cityListHeaderDAL.getRecordsToSave();

            CityListDetailDAL cityListDetailDAL = new CityListDetailDAL();
            List<CityListDetail> detailList = cityListDetailDAL.getRecordsToSave();
            List<CityListDetail> notSyncedList = cityListDetailDAL.getRecordsToSync();

            // All three city list counts feed syncAll, while the rows below split them: headers on
            // City List, and details plus unsynced details on City List Detail.
            syncAll = syncAll + headerList.size() + detailList.size() + notSyncedList.size();

            SyncItem syncItem5 = new SyncItem("City List", WcaMobile.getLastSyncCityList(), headerList.size(), R.drawable.ic_library_add_black_24dp);
            syncItemArray.add(syncItem5);
            //City List

            //CityListDetail
            SyncItem syncItem6 = new SyncItem("City List Detail", WcaMobile.getLastSyncCityListDetail(), (detailList.size() + notSyncedList.size()), R.drawable.ic_library_books_black_24dp);
            syncItemArray.add(syncItem6);
            //City List Detail

            //RecycleDetail
            RecycleDetailDAL recycleDetailDAL = new RecycleDetailDAL();
            List<RecycleDetail> recycleDetailList = recycleDetailDAL.getRecycleDetailsReadyToSave();

            // Recycle details are added to syncAll for every membership type, although the Recycle
            // Logs row is added only for employees.
            syncAll = syncAll + recycleDetailList.size();

            // imageCount walks the album folders on disk, here and again for the Images row, so
            // both values come from separate directory scans.
            syncAll = syncAll + imageCount();

            //Image
            SyncItem syncItem7 = new SyncItem("Images", WcaMobile.getLastSyncImages(), imageCount(), R.drawable.wca_gallery);
            syncItemArray.add(syncItem7);
            //Image

            //Employee Only items.
            if (WcaMobile.getMembershipType().equals(WcaMobile.MembershipTypes.EMPLOYEE)) {
                SyncItem syncItem8 = new SyncItem("Recycle Logs", WcaMobile.getLastSyncRecycleLogs(), recycleDetailList.size(), R.drawable.wca_recycle);
                syncItemArray.add(syncItem8);
                //Recycle Logs

                //Employees
                EmployeeDAL employeeDAL = new EmployeeDAL();
                ForemanDAL foremanDAL = new ForemanDAL();
                List<?> employeeList = employeeDAL.getAllEmployees();
                List<?> foremanList = foremanDAL.getAllForemans();
                SyncItem syncItem9 = new SyncItem("Employees", WcaMobile.getLastSyncEmployees(), (employeeList.size() + foremanList.size()), R.drawable.ic_contacts_black_24dp);
                syncItemArray.add(syncItem9);
            }

            if (WcaMobile.getMembershipType().equals(WcaMobile.MembershipTypes.EMPLOYEE)) {
                CustomerDAL customerDAL = new CustomerDAL();
                List<?> customerList = customerDAL.getAllCustomers();
                SyncItem syncItem10 = new SyncItem("Customers", WcaMobile.getLastSyncCustomers(), customerList.size(), R.drawable.wca_customer);
                syncItemArray.add(syncItem10);
            }
            SettingDAL settingDAL = new SettingDAL();
            List<?> settingList = settingDAL.getAllSettings();
            TreeOptionalDAL treeOptionalDAL = new TreeOptionalDAL();
            List<?> treeOptionalList = treeOptionalDAL.getAllTreeOptionals();

            // The Custom Tree Fields row is hidden only when both tables already have rows. For
            // example, 5 settings and 0 optionals show the row with count 5, while 5 and 3 hide
            // it.
            if (!(settingList.size() > 0 && treeOptionalList.size() > 0)) {
                SyncItem syncItem11 = new SyncItem("Custom Tree Fields", WcaMobile.getLastSyncCustomTreeFields(), settingList.size() + treeOptionalList.size(), R.drawable.ic_developer_board_black_24dp);
                syncItemArray.add(syncItem11);
            }

            //Sync All goes first in the recycler view.
            SyncItem syncItem12 = new SyncItem("Sync All", WcaMobile.getLastSync(), syncAll, R.drawable.ic_sync_black_24dp);
            // Sync All is built last because it needs the finished total, and is inserted at index
            // 0 so it shows first; the other rows keep their insertion order.
            syncItemArray.add(0, syncItem12);

            return syncItemArray;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the bar reappears for every refresh,
            // not only the first.
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(List<SyncItem> result) {
            // When the fragment is not visible the built list is dropped, the bar keeps showing,
            // and the rows update on the next refresh, for example from onResume.
            initialized = true;
            if (isVisible()) {
                initSyncItems(result);
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counts image files two levels deep: each entry in the album root is turned into a folder
     * through Common.getAlbumDir using its name, and only folders with a non-null, non-empty
     * listing are counted. A null root listing, such as a missing directory, gives 0.
     */
    private int imageCount() {
        int count = 0;
        File directory = new File(Common.getWcaAlbumDir().getPath());
        File[] files = directory.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                File dirFile = new File(Common.getAlbumDir(file.getName()).getPath());
                if (dirFile.listFiles() != null && dirFile.listFiles().length > 0) {
                    Log.i("WcaImageUpload", "Folder Directory: " + dirFile.getName());
                    count = count + uploadDir(dirFile);

                }
            }

        }
        return count;
    }

    /**
     * Counts entries whose name contains a dot. A folder holding "a.jpg", "b.jpg" and "tmp" gives
     * 2. The caller checks first that listFiles is not null, since a null listing would throw
     * here.
     */
    private int uploadDir(File dir) {
        int totalCount = 0;
        int totalFiles = dir.listFiles().length;
        int count = 0;
        File[] mediaList = dir.listFiles();
        for (File media : mediaList) {
            String fileName = media.getName();
            if (fileName.contains(".")) {
                count++;
            }
        }
        totalCount = totalCount + count;

        return totalCount;
    }

    /**
     * Opens a dialog only when none exists or the current one is hidden. In the Custom Tree Fields
     * chain, the dialog opened by SettingPreListener is still showing, so it simply carries on.
     */
    private class TreeOptionalPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object param) {
            if (pd == null) {
                pd = new ProgressDialog(getContext());
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.setCancelable(false);
                pd = ProgressDialog.show(getActivity(), "", "Syncing records to the WCA cloud...");
            } else if (!pd.isShowing()) {
                pd = new ProgressDialog(getContext());
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.setCancelable(false);
                pd = ProgressDialog.show(getActivity(), "", "Syncing records to the WCA cloud...");
            }
        }
    }

    /**
     * Last step of the Custom Tree Fields chain. A SoapObject result is stored with batchCreate;
     * any other result skips storage but still closes the dialog and refreshes.
     */
    private class TreeOptionalPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object obj) {
            if (obj instanceof SoapObject) {
                TreeOptionalDAL optionalDAL = new TreeOptionalDAL();
                optionalDAL.batchCreate((SoapObject) obj);
            }
            if (pd.isShowing())
                pd.dismiss();


            initFragTask = new InitFragmentTask().execute();
        }

    }

    /**
     * Always opens a new dialog, because this is the first request of the Custom Tree Fields
     * chain.
     */
    private class SettingPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object param) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd = ProgressDialog.show(getActivity(), "", "Syncing records to the WCA cloud...");
        }
    }
    /**
     * Stores the settings response and leaves pd open on purpose, so the tree optional request
     * that follows runs under the same dialog. TreeOptionalPostListener closes it.
     */
    private class SettingPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object obj) {
            if (obj instanceof SoapObject) {
                SettingDAL settingDAL = new SettingDAL();
                settingDAL.batchCreate((SoapObject) obj);
            }

            AsyncTasks aTask2 = new AsyncTasks(getActivity(), new TreeOptionalPreListener(), new GenericProgressListener(), new TreeOptionalPostListener());
            aTask2.TreeOptionalSelectAll();
        }
    }

    /**
     * Same guarded pattern as TreeOptionalPreListener: a dialog that is already showing is kept
     * rather than stacked.
     */
    private class CustomerPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object param) {
            if (pd == null) {
                pd = new ProgressDialog(getContext());
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.setCancelable(false);
                pd = ProgressDialog.show(getActivity(), "", "Syncing records to the WCA cloud...");
            } else if (!pd.isShowing()) {
                pd = new ProgressDialog(getContext());
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.setCancelable(false);
                pd = ProgressDialog.show(getActivity(), "", "Syncing records to the WCA cloud...");
            }
        }
    }
    /**
     * Reads nothing from the result; it only closes the dialog and recounts.
     */
    private class CustomerPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object obj) {

            if (pd.isShowing())
                pd.dismiss();

            initFragTask = new InitFragmentTask().execute();
        }
    }

    /**
     * Opens a new dialog unconditionally and assigns it to pd.
     */
    private class EmployeePreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object param) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd = ProgressDialog.show(getActivity(), "", "Syncing records to the WCA cloud...");
        }
    }
    /**
     * Closes the dialog and recounts; the result object is not read here.
     */
    private class EmployeePostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object obj) {
            if (pd.isShowing())
                pd.dismiss();

            initFragTask = new InitFragmentTask().execute();
        }
    }

    /**
     * Opens a new dialog unconditionally before the call manager save request.
     */
    private class CallManagerSavePreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object param) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd = ProgressDialog.show(getActivity(), "", "Syncing records to the WCA cloud...");
        }
    }

    private class CallManagerSavePostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object obj) {
            // Each property of the response is one saved call manager. A response that is not a
            // SoapObject skips reconciliation but still closes the dialog and refreshes.
            if (obj instanceof SoapObject) {
                SoapObject soapObject = (SoapObject) obj;
                CallManager_Serialized callManager_serialized = new CallManager_Serialized();
                long size = soapObject.getPropertyCount();

                CallManagerDAL callManagerDAL = new CallManagerDAL();
                for (int i = 0; i < size; i++) {
                    SoapObject callManagerDetailSoap = (SoapObject) soapObject.getProperty(i);
                    CallManager returnCallManager = callManager_serialized.loadSoapObject(callManagerDetailSoap);
                    // Both dates are formatted as MM-dd-yyyy in the US locale, so the text
                    // comparison below does not depend on the device language.
                    String inspected = new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(returnCallManager.getCallManagerDateInspected());
                    String completed = new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(returnCallManager.getCallManagerDateCompleted());
                    boolean inspectDateSame = false;
                    boolean completeDateSame = false;
                    if (inspected.equalsIgnoreCase("01-01-1900")) {
                        inspectDateSame = true;
                    }
                    if (completed.equalsIgnoreCase("01-01-1900")) {
                        completeDateSame = true;
                    }
                    // When both dates format to "01-01-1900", removeSync is called with the
                    // returned record. If either formats to any other text, the local row is
                    // deleted by its ID.
                    if (inspectDateSame && completeDateSame) {
                        callManagerDAL.removeSync(returnCallManager);
                    } else {
                        callManagerDAL.deleteByID(returnCallManager.getCallManagerID());
                    }
                }
            }
            if (pd.isShowing())
                pd.dismiss();

            initFragTask = new InitFragmentTask().execute();
        }
    }

    /**
     * Opens a new dialog unconditionally. Callers that chain into this listener dismiss their own
     * dialog first, so two dialogs are not stacked.
     */
    private class CityListDetailPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object param) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd = ProgressDialog.show(getActivity(), "", "Syncing records to the WCA cloud...");
        }
    }

    /**
     * Writes the server IDs back by GUID, closes this dialog, and then starts
     * CityListDetailUpdate. Its CityPreListener opens a new dialog, and CityPostListener does the
     * final refresh.
     */
    private class CityListDetailPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object obj) {
            if (obj instanceof SoapObject) {
                new CityListDetailDAL().updateCityListDetailIDByGuid((SoapObject) obj);
            }
            if (pd.isShowing())
                pd.dismiss();


            AsyncTasks aTask = new AsyncTasks(getActivity(), new CityPreListener(), new GenericProgressListener(), new CityPostListener());
            aTask.CityListDetailUpdate();
        }
    }

    /**
     * Opens a new dialog unconditionally for the header save request.
     */
    private class CityListHeaderPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object param) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd = ProgressDialog.show(getActivity(), "", "Syncing records to the WCA cloud...");

        }
    }

    /**
     * The detail list is read before the header IDs are updated from the response. Whether or not
     * the result is a SoapObject, the flow continues to the detail save when details exist, and
     * refreshes otherwise.
     */
    private class CityListHeaderPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object obj) {
            CityListDetailDAL cityListDetailDAL = new CityListDetailDAL();

            List<CityListDetail> cityListDetails = cityListDetailDAL.getRecordsToSave();
            if (obj instanceof SoapObject) {
                new CityListHeaderDAL().updateCityListHeaderIDByGuid((SoapObject) obj);
                if (cityListDetails.size() > 0) {
                    // Dismissed before the detail save because CityListDetailPreListener always
                    // creates its own dialog.
                    if (pd.isShowing())
                        pd.dismiss();
                    AsyncTasks aTask = new AsyncTasks(getActivity(), new CityListDetailPreListener(), new GenericProgressListener(), new CityListDetailPostListener());
                    aTask.CityListDetailSaveArray(cityListDetails);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();

                    initFragTask = new InitFragmentTask().execute();
                }
            } else {
                if (cityListDetails.size() > 0) {
                    if (pd.isShowing())
                        pd.dismiss();
                    AsyncTasks aTask = new AsyncTasks(getActivity(), new CityListDetailPreListener(), new GenericProgressListener(), new CityListDetailPostListener());
                    aTask.CityListDetailSaveArray(cityListDetails);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();

                    initFragTask = new InitFragmentTask().execute();
                }
            }
        }
    }

    /**
     * Same dialog as the other pre listeners but with tree-specific text; used only for the Tree -
     * Update request.
     */
    private class SimpleSyncPre implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object param) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd = ProgressDialog.show(getActivity(), "", "Syncing tree records to the WCA cloud...");

        }
    }

    /**
     * Closes the tree dialog and recounts; the result object is not read.
     */
    private class SimpleSyncPost implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object obj) {

            if (pd.isShowing())
                pd.dismiss();

            initFragTask = new InitFragmentTask().execute();
        }
    }

    /**
     * Opens a new dialog for city history syncs and for the detail update chained from
     * CityListDetailPostListener.
     */
    private class CityPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object param) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd = ProgressDialog.show(getActivity(), "", "Syncing records to the WCA cloud...");

        }
    }

    /**
     * Final step for both city flows: closes whichever dialog pd holds and starts a refresh.
     */
    private class CityPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object obj) {
            if (pd.isShowing())
                pd.dismiss();

            initFragTask = new InitFragmentTask().execute();
        }
    }

    /**
     * Keeps an already showing dialog instead of opening a second one; otherwise opens a new one.
     */
    private class HistoryPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object param) {
            if (pd == null) {
                pd = new ProgressDialog(getContext());
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.setCancelable(false);
                pd = ProgressDialog.show(getActivity(), "", "Syncing records to the WCA cloud...");
            } else if (!pd.isShowing()) {
                pd = new ProgressDialog(getContext());
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.setCancelable(false);
                pd = ProgressDialog.show(getActivity(), "", "Syncing records to the WCA cloud...");
            }
        }
    }

    /**
     * Closes the history dialog and recounts; the result is not read.
     */
    private class HistoryPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object obj) {

            if (pd.isShowing())
                pd.dismiss();

            initFragTask = new InitFragmentTask().execute();
        }
    }

    /**
     * Keeps the showing dialog across the one-record-at-a-time loop driven by
     * RecycleDetailPostListener, so the spinner does not flicker between records.
     */
    private class RecycleDetailPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object param) {
            if (pd == null) {
                pd = new ProgressDialog(getContext());
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.setCancelable(false);
                pd = ProgressDialog.show(getActivity(), "", "Syncing records to the WCA cloud...");
            } else if (!pd.isShowing()) {
                pd = new ProgressDialog(getContext());
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.setCancelable(false);
                pd = ProgressDialog.show(getActivity(), "", "Syncing records to the WCA cloud...");
            }
        }
    }

    /**
     * An Exception result ends the loop and refreshes. A SoapObject result updates the sent record
     * by GUID, re-queries the ready list, and sends its first entry while the fast-connection
     * check passes. With 3 ready records and a good connection this makes three requests before
     * the final refresh.
     */
    private class RecycleDetailPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object obj) {
            if (obj instanceof Exception) {
                ((Exception) obj).printStackTrace();
                if (pd.isShowing())
                    pd.dismiss();

                initFragTask = new InitFragmentTask().execute();
            } else if (obj instanceof SoapObject) {
                RecycleDetailDAL recycleDetailDAL = new RecycleDetailDAL();
                recycleDetailDAL.updateByGuid((SoapObject) obj);

                List<RecycleDetail> recycleDetailList = recycleDetailDAL.getRecycleDetailsReadyToSave();

                if (recycleDetailList.size() > 0) {
                    // Stops chaining on a slow or missing connection; the remaining records still
                    // count in the next refresh and can be sent with another tap.
                    boolean connected = Connectivity.isConnectedFast(getActivity());
                    if (connected) {
                        Log.i("WCA", "RecycleDetailService sending: " + recycleDetailList.size());
                        AsyncTasks aTask = new AsyncTasks(getActivity(), new RecycleDetailPreListener(), new GenericProgressListener(), new RecycleDetailPostListener());
                        aTask.RecycleDetailSave(recycleDetailList.get(0));
                    } else {
                        if (pd.isShowing())
                            pd.dismiss();

                        initFragTask = new InitFragmentTask().execute();
                    }
                } else {
                    if (pd.isShowing())
                        pd.dismiss();

                    initFragTask = new InitFragmentTask().execute();
                }

            }
        }
    }

    /**
     * Ignores progress updates; every AsyncTasks call here passes a fresh instance because the
     * constructor takes a progress listener.
     */
    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object param) {

        }
    }
}
