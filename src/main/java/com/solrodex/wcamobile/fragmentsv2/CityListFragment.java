/*
 * Shows the trees that belong to one locally stored city list header, and runs bulk actions on the
 * rows selected in the adapter: stamp a completion date, add a comment, remove the rows, edit the
 * header, or send the whole list. onCreateView loads cityListHeader from the DAL before the first
 * loadList. Each loadList builds a new adapter from the database, so every action reads its
 * selection from the current mArrayAdapter and then reloads. The editMode flag decides which menu
 * actions are visible, and the ProgressDialog field pd is shared by the remove and send flows.
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.InventoryMapV2;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.adapters.TreeListCityItemRecycleAdapter;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.CityListDetail;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.dal.CityListDetailDAL;
import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.fragments.DateDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CityListFragment extends Fragment {
    private TreeListCityItemRecycleAdapter mArrayAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Read by onPrepareOptionsMenu to pick which bulk actions are visible; change it through
     * setEditMode so the menu is rebuilt.
     */
    private boolean editMode = false;
    private int mCityListHeaderID;
    /**
     * Starts at the current time and seeds the date picker; after a pick it holds the chosen date,
     * so the next pick opens on it.
     */
    private Calendar dateComplete = Calendar.getInstance();
    private CityListHeaderDAL cityListHeaderDAL = new CityListHeaderDAL();
    private CityListHeader cityListHeader;
    /**
     * Replaced at the start of each remove or send action and then shown or dismissed by that
     * action's async listeners.
     */
    private ProgressDialog pd;
    private View header;

    public int getCityListHeaderID() { return mCityListHeaderID; }
    /**
     * Invalidates the options menu only when the value really changes and the fragment is
     * attached, which makes onPrepareOptionsMenu run again with the new value.
     */
    public void setEditMode(boolean editMode) {
        if (editMode != this.editMode) {
            if (getActivity() != null)
                getActivity().invalidateOptionsMenu();
        }
        this.editMode = editMode;
    }
    public boolean getEditMode() { return editMode; }
    private void setDateComplete(Calendar dateComplete) { this.dateComplete = dateComplete; }

    /**
     * The id goes into the arguments bundle so it survives re-creation; onCreate reads it back
     * under the same "CityListHeaderID" key.
     */
    public static CityListFragment newInstance(int CityListHeaderID) {
        CityListFragment frag = new CityListFragment();
        Bundle args = new Bundle();
        args.putInt("CityListHeaderID", CityListHeaderID);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // With no arguments the id stays at its default of 0.
        if (getArguments() != null)
            mCityListHeaderID = getArguments().getInt("CityListHeaderID");
        // Retained across configuration changes, so fields such as editMode, dateComplete and pd
        // persist while the view is rebuilt through onCreateView.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reloaded each time the view is created; the code below and loadList dereference it, so
        // the id must match a stored header.
        cityListHeader = cityListHeaderDAL.getCityListHeaderByID(mCityListHeaderID);
        View mView = inflater.inflate(R.layout.citylist_v2, container, false);

        if (getActivity() != null) {
            getActivity().setTitle("ArborAccess List");
            // The header strip belongs to the host activity's layout, not to this fragment's
            // inflated view.
            header = getActivity().findViewById(R.id.header);
        }

        header.setVisibility(View.VISIBLE);
        header.findViewById(R.id.sticky_icon).setVisibility(View.GONE);
        TextView stickyText = header.findViewById(R.id.sticky);

        // The subtitle is set only when title and work type are both present; for title "Main St"
        // and work type "Prune" the format argument is "MAIN ST - PRUNE".
        if (cityListHeader.getTitle() != null && cityListHeader.getWorkType() != null)
            stickyText.setText(String.format(getResources().getString(R.string.sticky_subtitle_v2), cityListHeader.getTitle().toUpperCase() + " - " + cityListHeader.getWorkType().toUpperCase()));

        mRecyclerView = (RecyclerView) mView.findViewById(R.id.citylist_list);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        ((BaseFragmentActivity)getActivity()).getFab().setImageDrawable(new IconicsDrawable(getActivity())
                .icon(GoogleMaterial.Icon.gmd_map)
                .color(Color.WHITE)
                .sizeDp(16));
        ((BaseFragmentActivity)getActivity()).getFab().show(true);
        ((BaseFragmentActivity)getActivity()).getFab().setOnClickListener((View v) -> {
            // The map screen gets the same header id under the same key that this fragment uses in
            // its own arguments.
            Intent goMapScreen = new Intent(getActivity(), InventoryMapV2.class);
            Bundle bundle = new Bundle();
            bundle.putInt("CityListHeaderID", getCityListHeaderID());
            goMapScreen.putExtras(bundle);
            getActivity().startActivity(goMapScreen);
        });

        // Must run after mRecyclerView and cityListHeader are assigned, because loadList uses
        // both.
        loadList();

        return mView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Empties the current adapter and rebuilds it from the database, so the list matches
        // stored data each time the fragment returns to the foreground.
        mArrayAdapter.clearData();
        loadList();
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the host or earlier fragments, so only menu_citylist
        // entries remain.
        menu.clear();
        inflater.inflate(R.menu.menu_citylist, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Edit mode shows check, remove and comment and hides detail; mail is visible in both
        // modes.
        if (editMode) {
            menu.findItem(R.id.citylist_menu_check).setVisible(true);
            menu.findItem(R.id.citylist_menu_mail).setVisible(true);
            menu.findItem(R.id.citylist_menu_remove).setVisible(true);
            menu.findItem(R.id.citylist_menu_comment).setVisible(true);
            menu.findItem(R.id.citylist_menu_detail).setVisible(false);
        }
        else {
            menu.findItem(R.id.citylist_menu_check).setVisible(false);
            menu.findItem(R.id.citylist_menu_mail).setVisible(true);
            menu.findItem(R.id.citylist_menu_remove).setVisible(false);
            menu.findItem(R.id.citylist_menu_comment).setVisible(false);
            menu.findItem(R.id.citylist_menu_detail).setVisible(true);
        }

        // Icons are built only for items that ended up visible, as 18dp white drawables.
        if (menu.findItem(R.id.citylist_menu_check).isVisible()) {
            MenuItem menuItem = menu.findItem(R.id.citylist_menu_check);
            if (getActivity() != null)
                menuItem.setIcon(new IconicsDrawable(getActivity())
                    .icon(GoogleMaterial.Icon.gmd_check)
                    .color(Color.WHITE)
                    .sizeDp(18));
        }

        if (menu.findItem(R.id.citylist_menu_detail).isVisible()) {
            MenuItem menuItem = menu.findItem(R.id.citylist_menu_detail);
            if (getActivity() != null)
                menuItem.setIcon(new IconicsDrawable(getActivity())
                        .icon(GoogleMaterial.Icon.gmd_assignment)
                        .color(Color.WHITE)
                        .sizeDp(18));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                if (getActivity() != null)
                    getActivity().onBackPressed();
                return true;
            case R.id.citylist_menu_check:
                // The picker opens on the last chosen date, or on the current time if none has
                // been picked yet.
                DateDialogFragment datePickerDialogFragment = DateDialogFragment.newInstance(getActivity(), "Enter Date Complete", dateComplete);
                datePickerDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                    @Override
                    public void dateDialogFragmentDateSet(Calendar calendar) {
                        setDateComplete(calendar);

                        // The date is stored as text with a two-digit month, two-digit day and
                        // four-digit year, separated by hyphens, using the US locale.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                        String sDateComplete = dateFormat.format(dateComplete.getTime());

                        CityListDetailDAL cityListDetailDAL;
                        // Each selected tree gets the date saved locally through its own DAL
                        // instance; one CityListDetailUpdate task follows, and its pre and post
                        // listeners do nothing.
                        for (Tree t : mArrayAdapter.getItems()) {
                            if (t.isSelected()) {
                                cityListDetailDAL = new CityListDetailDAL();
                                cityListDetailDAL.saveDateComplete(getCityListHeaderID(), t.getTreeID(), sDateComplete);
                            }
                        }

                        new AsyncTasks(getActivity(), new CityListDetailUpdatePre(), new GenericProgressListener(), new CityListDetailUpdatePost()).CityListDetailUpdate();
                        loadList();
                        // Leaving edit mode hides the bulk actions again through the menu refresh
                        // in setEditMode.
                        setEditMode(false);
                    }
                });
                // A list counts as WCA if its crew type equals "WCA" ignoring case, or if its work
                // type contains "WCA" in that exact case. For example, work type "Prune WCA"
                // blocks the action but "wca prune" does not, unless the crew type matches.
                boolean isWcaList = false;
                if ("WCA".equalsIgnoreCase(cityListHeader.getCrewType())) isWcaList = true;
                if (cityListHeader.getWorkType() != null && cityListHeader.getWorkType().contains("WCA")) isWcaList = true;

                if (getActivity() != null){
                    if (isWcaList) {
                        Toast.makeText(getActivity(), "You can not add work history to a WCA list", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // The picker is shown only for lists that are not WCA; for WCA lists the
                        // listener built above is never used.
                        datePickerDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                }
                return true;
            case R.id.citylist_menu_comment:
                View viewComment = View.inflate(getActivity(), R.layout.citylist_detail_comment, null);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setView(viewComment);

                final EditText edtComment = (EditText) viewComment.findViewById(R.id.citylist_detail_comment_text);

                alertDialog.setCancelable(true).setTitle("Comments").setPositiveButton("OK", (dialogInterface, i) -> {
                    CityListDetailDAL cityListDetailDAL;
                    int count = 0;
                    // Every selected tree gets the same comment text saved locally, then its
                    // returned detail is sent in a separate CityListDetailSave task; the list
                    // reloads only if at least one tree was selected.
                    for (Tree t : mArrayAdapter.getItems()) {
                        if (t.isSelected()) {
                            count += 1;
                            cityListDetailDAL = new CityListDetailDAL();
                            CityListDetail cityListDetail = cityListDetailDAL.saveComments(getCityListHeaderID(), t.getTreeID(), edtComment.getText().toString());
                            new AsyncTasks(getActivity(), new CityListDetailSavePre(), new GenericProgressListener(), new CityListDetailSavePost()).CityListDetailSave(cityListDetail);
                        }
                    }
                    if (count > 0) {
                        loadList();
                    }
                });
                alertDialog.show();
                return true;
            case R.id.citylist_menu_detail:
                // The dialog edits the header; onSave rebuilds the subtitle from the returned
                // model and replaces cityListHeader, so later actions and reloads use the edited
                // values.
                if (getActivity() != null && getFragmentManager() != null) {
                    CityListDialogUpdate.newInstance(getActivity(), cityListHeader, new CityListDialogUpdate.CityListDialogEventListener() {
                        @Override
                        public void onSave(CityListHeader model) {
                            TextView stickyText = header.findViewById(R.id.sticky);

                            stickyText.setText(String.format(getResources().getString(R.string.sticky_subtitle_v2), model.getTitle().toUpperCase() + " - " + model.getWorkType().toUpperCase()));
                            cityListHeader = model;
                            loadList();
                        }

                        @Override
                        public void onError(Throwable error) { Toast.makeText(getActivity(), "There was a problem updating this list, please try again later.", Toast.LENGTH_SHORT).show(); }

                        @Override
                        public void onCanceled() { }
                    }).show(getFragmentManager(), "CityListDialogUpdate");
                }
                return true;
            case R.id.citylist_menu_mail:
                // On OK a send task starts with the header id and the typed comment;
                // CityListSendPre shows the progress dialog and CityListSend handles the result.
                View viewSend = View.inflate(getActivity(), R.layout.citylistheader_send, null);
                AlertDialog.Builder alertDialogSend = new AlertDialog.Builder(getActivity());
                alertDialogSend.setView(viewSend);

                final EditText edtCommentSend = (EditText) viewSend.findViewById(R.id.citylistheader_send_comments);

                alertDialogSend.setCancelable(true).setTitle("Send List to WCA").setPositiveButton("OK", (dialogInterface, i) ->
                        new AsyncTasks(getActivity(), new CityListSendPre(), new GenericProgressListener(), new CityListSend()).CityListHeaderSendToWca(getCityListHeaderID(), edtCommentSend.getText().toString()));
                alertDialogSend.create().show();
                return true;
            case R.id.citylist_menu_remove:
                // The dialog is only configured here; CityListDetailDeletePre shows it when a
                // delete task starts.
                pd = new ProgressDialog(getActivity());
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.setCancelable(false);

                CityListDetailDAL cityListDetailDAL2;
                CityListDetail cityListDetail2;
                for (Tree t : mArrayAdapter.getItems()) {
                    if (t.isSelected()) {
                        cityListDetailDAL2 = new CityListDetailDAL();
                        // For each selected tree, the local detail row is looked up by header and
                        // tree id, and its own delete task is started with that detail's id.
                        cityListDetail2 = cityListDetailDAL2.getCityListDetailByCityListHeaderIDTreeID(cityListHeader.getCityListHeaderID(), t.getTreeID());
                        new AsyncTasks(getActivity(), new CityListDetailDeletePre(), new GenericProgressListener(), new CityListDetailDeletePost()).CityListDetailDelete(cityListDetail2.getCityListDetailID());
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilding the adapter applies the rotated flag for the new orientation.
        loadList();
    }

    /**
     * Queries the header's trees through a cursor, converts them to Tree objects, and installs a
     * new adapter that also receives the header and this fragment. Each call replaces
     * mArrayAdapter, so the menu actions read selections only from the newest adapter.
     */
    private void loadList() {
        TreeDAL treeDAL;
        treeDAL = new TreeDAL();
        Cursor cursor = treeDAL.getTreesByCityListHeaderID(cityListHeader.getCityListHeaderID());
        List<Tree> trees = treeDAL.getByTreeCursor(cursor);

        mArrayAdapter = new TreeListCityItemRecycleAdapter(getActivity(), trees, cityListHeader, this);

        // Landscape sets the adapter's rotated flag; every other orientation clears it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            mArrayAdapter.setIsRotated(true);
        else
            mArrayAdapter.setIsRotated(false);

        mRecyclerView.setAdapter(mArrayAdapter);
    }

    /**
     * No-op progress listener, passed to every async task this fragment starts.
     */
    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object data) {
        }
    }

    private class CityListDetailSavePre implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object data) {
        }
    }

    private class CityListDetailSavePost implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object data) {
        }
    }

    private class CityListDetailUpdatePre implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object data) {
        }
    }

    private class CityListDetailUpdatePost implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object data) {
        }
    }

    private class CityListDetailDeletePre implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object data) {
            // Several delete tasks share pd, so it is shown only if it is not already visible.
            if (!pd.isShowing()) {
                pd.setMessage("Removing sites...");
                pd.show();
            }
        }
    }

    private class CityListDetailDeletePost implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object data) {
            // Each finished delete reloads the list and dismisses the shared dialog if it is still
            // showing.
            loadList();

            if (pd.isShowing())
                pd.dismiss();
        }
    }
    private class CityListSendPre implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object data) {
            // Creates a fresh indeterminate spinner that cannot be cancelled, replacing whatever
            // pd held before.
            pd = new ProgressDialog(getActivity());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setMessage("Sending list...");
            pd.setIndeterminate(true);
            pd.setCancelable(false);
            pd.show();
        }
    }

    private class CityListSend implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object data) {
            // pd is checked for null as well as visibility before dismissing.
            if (pd !=null && pd.isShowing())
                pd.dismiss();

            // Outcomes: an Exception shows a generic toast and, being neither null nor a String,
            // nothing more happens. A String equal to "Success" in any case clears the local list
            // and goes back. Any other String is shown as the toast text. A null result shows the
            // generic toast.
            if (data instanceof Exception) {
                Toast.makeText(getActivity(), "There was a problem, try again", Toast.LENGTH_SHORT).show();
            }

            if (data != null) {
                if (data instanceof String) {
                    String s = (String) data;
                    if (s.equalsIgnoreCase("Success")) {
                        if (getActivity() != null) Toast.makeText(getActivity(), "List sent successfully", Toast.LENGTH_SHORT).show();

                        CityListDetailDAL cityListDetailDAL = new CityListDetailDAL();
                        CityListHeaderDAL cityListHeaderDAL = new CityListHeaderDAL();

                        // Detail rows are deleted before their header, and then the screen is
                        // popped because its header no longer exists locally.
                        cityListDetailDAL.deleteByCityListHeaderID(getCityListHeaderID());
                        cityListHeaderDAL.deleteByID(getCityListHeaderID());

                        if (getActivity() != null) getActivity().onBackPressed();
                    }
                    else {
                        if (getActivity() != null) Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                if (getActivity() != null) Toast.makeText(getActivity(), "There was a problem, try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
