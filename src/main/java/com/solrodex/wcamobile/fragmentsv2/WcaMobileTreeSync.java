/*
 * Shows the trees stored on the device that have not been synced yet, and lets the user queue
 * selected trees or all of them for sync, or delete selected ones. loadList re-reads the unsynced
 * trees from WcaMobileTreeDAL into a new adapter; it runs on view creation, on resume, on
 * configuration change and after each change. Syncing marks each tree "Sync", saves it, then
 * starts an async save task. Its callbacks show the progress bar, delete synced trees that carry a
 * job header id, refresh the matching work order, and reload the list or leave the screen.
 * Deletion, home navigation and sync completion each send a local NOTIFICATION broadcast with
 * RESULT -1.
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.adapters.WcaMobileTreeRecyclerAdapter;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.WcaMobileTree;
import com.solrodex.wcamobile.dal.OtisWorkOrderDAL;
import com.solrodex.wcamobile.dal.WcaMobileTreeDAL;

import java.util.List;

public class WcaMobileTreeSync extends Fragment {

    private RecyclerView mRecyclerView;
    private WcaMobileTreeRecyclerAdapter mArrayAdapter;
    private View header;
    /**
     * Public through setEditMode/getEditMode; onPrepareOptionsMenu reads it to show or hide the
     * three bulk-action menu items together.
     */
    private boolean editMode = false;
    private ProgressBar pb;
    /**
     * Spinner dialog for the work order refresh; OtisWorkOrderPreListener assigns it and
     * OtisWorkOrderPostListener dismisses it.
     */
    private ProgressDialog pd;

    public void setEditMode(boolean in) {
        // The menu is rebuilt only on a real change, so repeated calls with the same value do not
        // redraw it.
        if(in != editMode)
            getActivity().invalidateOptionsMenu();
        this.editMode = in;
    }

    public boolean getEditMode(){
        return this.editMode;
    }

    private View view;

    /**
     * Extra key for the local broadcasts; every broadcast sent here carries -1 under it.
     */
    public static final String RESULT = "WcaMobileTreeSyncResults";
    /**
     * Action string used both to build the broadcast Intent and, by receivers, to filter for it.
     */
    public static final String NOTIFICATION = "com.solrodex.wcamobile.fragmentsv2.WcaMobileTreeSync";

    public static WcaMobileTreeSync newInstance() {
        WcaMobileTreeSync f = new WcaMobileTreeSync();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps fields such as editMode across activity recreation, while
        // the view is rebuilt in onCreateView.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.wca_mobile_tree_sync, container, false);
        pb = view.findViewById(R.id.pbHeaderProgress);

        // header belongs to the hosting activity's layout, not this fragment's, so the activity
        // must contain R.id.header or the following calls throw.
        header = getActivity().findViewById(R.id.header);
        header.setVisibility(View.VISIBLE);
        header.findViewById(R.id.sticky_icon).setVisibility(View.GONE);
        ((TextView) header.findViewById(R.id.sticky)).setText(String.format(getResources().getString(R.string.sticky_subtitle_v2), "Sync new trees to ArborAccess"));
        ((BaseFragmentActivity) getActivity()).getFab().hide(false);


        mRecyclerView = view.findViewById(R.id.list);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // loadList needs pb and mRecyclerView, so it can only run after both are assigned above.
        loadList();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // onCreateView always runs before onResume, so mArrayAdapter is set here; the old adapter
        // is emptied and loadList then installs a fresh one with current database rows.
        mArrayAdapter.clearData();
        loadList();
        super.onResume();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items contributed by the activity or other fragments, so only this
        // fragment's menu shows.
        menu.clear();
        inflater.inflate(R.menu.menu_wcamobiletree_sync, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if(editMode) {
            menu.findItem(R.id.menu_wcamobiletree_sync_check).setVisible(true);
            menu.findItem(R.id.menu_wcamobiletree_sync_delete).setVisible(true);
            menu.findItem(R.id.menu_wcamobiletree_sync_all).setVisible(true);
        }
        else {
            menu.findItem(R.id.menu_wcamobiletree_sync_check).setVisible(false);
            menu.findItem(R.id.menu_wcamobiletree_sync_delete).setVisible(false);
            menu.findItem(R.id.menu_wcamobiletree_sync_all).setVisible(false);
        }

        // Icons are built only for visible items, which means only in edit mode.
        if(menu.findItem(R.id.menu_wcamobiletree_sync_check).isVisible())
            menu.findItem(R.id.menu_wcamobiletree_sync_check).setIcon(new IconicsDrawable(getActivity()).icon(GoogleMaterial.Icon.gmd_check).color(Color.WHITE).sizeDp(18));

        if(menu.findItem(R.id.menu_wcamobiletree_sync_all).isVisible())
            menu.findItem(R.id.menu_wcamobiletree_sync_all).setIcon(new IconicsDrawable(getActivity()).icon(GoogleMaterial.Icon.gmd_select_all).color(Color.WHITE).sizeDp(18));

        if(menu.findItem(R.id.menu_wcamobiletree_sync_delete).isVisible())
            menu.findItem(R.id.menu_wcamobiletree_sync_delete).setIcon(new IconicsDrawable(getActivity()).icon(GoogleMaterial.Icon.gmd_delete_forever).color(Color.WHITE).sizeDp(18));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id) {
            case R.id.menu_wcamobiletree_sync_check:
                // Each selected tree is marked "Sync" and saved one at a time before the async
                // task starts, so the task sees them in the database. Example: 3 listed, 2
                // selected gives 2 saves and one task; 0 selected gives only the toast.
                Boolean hasItem = false;
                for(WcaMobileTree item1 : mArrayAdapter.getItems()) {
                    if(item1.isSelected()) {
                        hasItem = true;
                        item1.setStatus("Sync");

                        new WcaMobileTreeDAL().saveWcaMobileTree(item1);
                    }
                }
                if(!hasItem)
                    Toast.makeText(getActivity(), "No trees were selected", Toast.LENGTH_SHORT).show();
                else
                    new AsyncTasks(getActivity(), new DatabaseSyncPre(), new GenericProgressListener(), new DatabaseSyncPost()).WcaMobileTreeSave();
                break;
            case R.id.menu_wcamobiletree_sync_delete:

                // Nothing is deleted until the user taps DELETE on the snackbar within its long
                // display time.
                Snackbar snackbar = Snackbar.make(view, "Are you sure you want to delete checked sites from this list?", Snackbar.LENGTH_LONG).setAction("DELETE", new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        Boolean hasItem = false;
                        for(WcaMobileTree item : mArrayAdapter.getItems()) {
                            if(item.isSelected()) {
                                hasItem = true;
                                new WcaMobileTreeDAL().deleteByGuid(item.getWcaMobileTreeGuid());
                            }
                        }
                        if(!hasItem)
                            Toast.makeText(getActivity(), "No trees were selected", Toast.LENGTH_SHORT).show();
                        else {
                            // The database is queried again after deleting. Example: 2 listed,
                            // both deleted, count 0, so the screen is left; 1 left, the list is
                            // rebuilt.
                            if(new WcaMobileTreeDAL().getAllUnSyncWcaMobileTrees().size() > 0) {
                                mArrayAdapter.clearData();
                                mArrayAdapter.notifyDataSetChanged();
                                loadList();
                            } else
                                getActivity().onBackPressed();
                            // Sent in both branches so listeners refresh after any successful
                            // delete.
                            Intent intent = new Intent(NOTIFICATION);
                            intent.putExtra(RESULT, -1);
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        }
                    }
                }).setActionTextColor(Color.RED);

                snackbar.show();
                break;
            case R.id.menu_wcamobiletree_sync_all:

                // Unlike the check action, selection is ignored; hasItem stays false only when the
                // adapter holds no items.
                snackbar = Snackbar.make(view, "Are you sure you want to sync ALL sites to the WCA Cloud?", Snackbar.LENGTH_LONG).setAction("SYNC", new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        Boolean hasItem = false;
                        for(WcaMobileTree item : mArrayAdapter.getItems()) {
                            hasItem = true;
                            item.setStatus("Sync");

                            new WcaMobileTreeDAL().saveWcaMobileTree(item);
                        }
                        if(!hasItem)
                            Toast.makeText(getActivity(), "No trees were selected", Toast.LENGTH_SHORT).show();
                        else
                            new AsyncTasks(getActivity(), new DatabaseSyncPre(), new GenericProgressListener(), new DatabaseSyncPost()).WcaMobileTreeSave();
                    }
                }).setActionTextColor(Color.RED);

                snackbar.show();
                break;
            case android.R.id.home:
                getActivity().onBackPressed();
                // Listeners are told to refresh even though nothing changed here.
                Intent intent = new Intent(NOTIFICATION);
                intent.putExtra(RESULT, -1);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);

        // Rebuilds the adapter so setIsRotated matches the new orientation.
        loadList();
    }

    private void loadList() {
        pb.setVisibility(View.VISIBLE);

        // Items come straight from the database on each call rather than from the previous
        // adapter's list.
        List<WcaMobileTree> priceQuotes = new WcaMobileTreeDAL().getAllUnSyncWcaMobileTrees();

        // The adapter receives this fragment as its third argument.
        mArrayAdapter = new WcaMobileTreeRecyclerAdapter(getActivity(), priceQuotes, this);

        // Only landscape counts as rotated; portrait and any other orientation value give false.
        if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
            mArrayAdapter.setIsRotated(false);
        else
            mArrayAdapter.setIsRotated(true);

        mRecyclerView.setAdapter(mArrayAdapter);

        pb.setVisibility(View.GONE);
    }

    private class DatabaseSyncPre implements AsyncCallback.AsyncPreExecuteListener<Object> {

        @Override
        public void onTaskPreExecute(Object input) {
            // The bar stays visible until DatabaseSyncPost reaches loadList, which hides it.
            pb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Progress updates from the async tasks are ignored.
     */
    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {

        @Override
        public void onTaskProgressUpdate(Object progress) {
        }
    }

    private class DatabaseSyncPost implements AsyncCallback.AsyncPostExecuteListener<Object> {

        @Override
        public void onTaskPostExecute(Object result) {

            // Database and UI work happen only while the fragment is visible; the broadcast below
            // is sent either way.
            if(WcaMobileTreeSync.this.isVisible()) {

                WcaMobileTreeDAL dal = new WcaMobileTreeDAL();

                int jobheaderID = 0;

                // Reads trees now marked synced; each with a positive job header id is deleted
                // locally and jobheaderID keeps the last one in list order. Example: ids 0, 12, 15
                // delete the 12 and 15 trees and leave jobheaderID at 15.
                List<WcaMobileTree> allUnSyncWcaMobileTrees = dal.getAllSyncWcaMobileTrees();
                for(WcaMobileTree wcaMobileTree : allUnSyncWcaMobileTrees) {
                    if(wcaMobileTree.getJobHeaderId() > 0) {
                        jobheaderID = wcaMobileTree.getJobHeaderId();

                        dal.deleteByGuid(wcaMobileTree.getWcaMobileTreeGuid());
                    }
                }

                if(jobheaderID > 0) {

                    // The result is used without a null check, so a work order must exist for that
                    // job header id.
                    OtisWorkOrder otisWorkOrder = new OtisWorkOrderDAL().getOtisWorkOrderByJobHeaderID(jobheaderID);

                    new AsyncTasks(getActivity(), new OtisWorkOrderPreListener(), new GenericProgressListener(), new OtisWorkOrderPostListener()).OtisWorkOrderByID(otisWorkOrder.getOtisWorkOrderID());
                }

                // Same rule as after a delete: reload while unsynced trees remain, otherwise leave
                // the screen.
                if(dal.getAllUnSyncWcaMobileTrees().size() > 0) {
                    mArrayAdapter.clearData();
                    mArrayAdapter.notifyDataSetChanged();
                    loadList();
                } else
                    getActivity().onBackPressed();
            }

            Intent intent = new Intent(NOTIFICATION);
            intent.putExtra(RESULT, -1);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    private class OtisWorkOrderPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {

        @Override
        public void onTaskPreExecute(Object input) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            // pd ends up holding the dialog returned by ProgressDialog.show, which is the one the
            // post listener dismisses.
            pd = ProgressDialog.show(getContext(), "", "Refreshing Work Order...");
        }
    }

    private class OtisWorkOrderPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

        @Override
        public void onTaskPostExecute(Object result) {
            // Dismissal is guarded and any exception it throws is printed, so the broadcast below
            // still runs.
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }

            try {
                Intent intent = new Intent(NOTIFICATION);
                intent.putExtra(RESULT, -1);
                // getActivity is null once the fragment has detached, in which case no broadcast
                // is sent.
                if(getActivity() != null)
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
