/*
 * Pops up a menu of actions for one ArborAccess city list: refresh it from the server, open its
 * tree sites as a list or on a map, send it with a comment, or delete it from the device. The
 * list, context and activity sit in static fields set by newInstance, so every instance shares the
 * most recently passed values. Refresh runs a chain of async tasks: unsynced detail records are
 * uploaded first if any exist, then the header is fetched and stored, local details are cleared
 * and refetched, all under one progress dialog held in pd. Deleting, sending or refreshing ends
 * with a local broadcast of CardArborAccessResults -1.
 */
package com.solrodex.wcamobile.widgets.cards.cardsv2.menus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.InventoryMapV2;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.adapters.PopupMenuAdapter;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.CityListDetail;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.PopupMenu;
import com.solrodex.wcamobile.dal.CityListDetailDAL;
import com.solrodex.wcamobile.dal.CityListHeaderDAL;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class MenuArborAccess extends DialogFragment {
    private ListView listView;
    View view;
    /**
     * Static, so each newInstance call overwrites these for all instances; they must be set before
     * the dialog is shown.
     */
    static Activity mActivity;
    static Context mContext;
    static CityListHeader mCityListHeader;
    private AlertDialog alertDialog;
    /**
     * Progress dialog shared by the listeners of one task chain; the listener that ends the chain
     * dismisses it.
     */
    private ProgressDialog pd;

    public static MenuArborAccess newInstance(Context context, Activity activity, CityListHeader cityListHeader) {
        MenuArborAccess newFragment = new MenuArborAccess();
        mContext = context;
        mActivity = activity;
        mCityListHeader = cityListHeader;
        return newFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no list to act on, the dialog closes itself and returns no view.
        if (mCityListHeader == null) { dismiss(); return null; }

        // A view kept from an earlier creation is detached from its old parent; a new one is
        // inflated below in either case.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
            view = inflater.inflate(R.layout.popup_menu, container, false);
            listView = (ListView) view.findViewById(R.id.menu_list);

            ArrayList<PopupMenu> menuItems = new ArrayList<PopupMenu>();
            // The labels double as action keys: the click handler compares this text ignoring
            // case, so a label changed here must change there too.
            menuItems.add(new PopupMenu(R.drawable.ic_refresh_black_24dp, "Refresh list from ArborAccess"));
            menuItems.add(new PopupMenu(R.drawable.wca_list, "View tree sites on list"));
            menuItems.add(new PopupMenu(R.drawable.wca_map, "View tree sites on map"));
            menuItems.add(new PopupMenu(R.drawable.wca_email, "Send list to WCA"));
            menuItems.add(new PopupMenu(R.drawable.wca_clear, "Remove list from device"));

            PopupMenuAdapter adapter = new PopupMenuAdapter(mContext, android.R.layout.simple_list_item_single_choice, menuItems, android.R.color.black);

            // Assign adapter to ListView
            listView.setAdapter(adapter);

            // ListView Item Click Listener
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // ListView Clicked item value
                    PopupMenu newItem = (PopupMenu) listView.getItemAtPosition(position);

                    // Matched by label text, see the menu list above.
                    if (newItem.PopupMenuText.equalsIgnoreCase("Refresh list from ArborAccess")) {
                        CityListDetailDAL cityListDetailDAL = new CityListDetailDAL();
                        // Unsynced detail rows for this list are uploaded first because the header
                        // step later deletes all local details before refetching; with none to
                        // upload, the header fetch starts directly.
                        List<CityListDetail> recordsToSave = cityListDetailDAL.getRecordsToSaveByHeaderID(mCityListHeader.getCityListHeaderID());
                        if (recordsToSave.size() > 0) {
                            AsyncTasks asyncTasks = new AsyncTasks(mContext
                                    , new CityListDetailUnSyncPreListener()
                                    , new GenericProgressListener()
                                    , new CityListDetailUnSyncPostListener());
                            asyncTasks.CityListDetailSaveArray(recordsToSave);
                        } else {
                            AsyncTasks asyncTasks = new AsyncTasks(mContext
                                    , new CityListHeaderPreListener()
                                    , new GenericProgressListener()
                                    , new CityListHeaderPostListener());
                            asyncTasks.CityListHeaderGetByID(mCityListHeader.getCityListHeaderID());
                        }
                    }

                    // Opens InventoryMapV2 for this list's header ID and closes the menu.
                    if (newItem.PopupMenuText.equalsIgnoreCase("View tree sites on map")) {
                        Intent intent = new Intent(mContext, InventoryMapV2.class);
                        Bundle extras = new Bundle();
                        extras.putInt("CityListHeaderID", mCityListHeader.getCityListHeaderID());
                        intent.putExtras(extras);
                        mContext.startActivity(intent);
                        dismiss();
                    }

                    if (newItem.PopupMenuText.equalsIgnoreCase("View tree sites on list")) {
                        Intent intent = new Intent(mContext, BaseFragmentActivity.class);
                        Bundle extras = new Bundle();
                        // The _fragment extra tells BaseFragmentActivity which fragment to host.
                        extras.putString("_fragment", "CityListFragment");
                        extras.putInt("CityListHeaderID", mCityListHeader.getCityListHeaderID());
                        intent.putExtras(extras);
                        mContext.startActivity(intent);
                        dismiss();
                    }

                    if (newItem.PopupMenuText.equalsIgnoreCase("Send list to WCA")) {
                        // Create custom dialog object
                        View v = inflater.inflate(R.layout.citylistheader_send,null);
                        // The comment field inflated into this dialog is read only when OK is
                        // pressed.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        builder.setView(v);

                        final EditText mailInput = (EditText) v.findViewById(R.id.citylistheader_send_comments);

                        builder.setCancelable(true).setTitle("Send List to WCA").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // User clicked OK so send the list
                                AsyncTasks asyncTasks = new AsyncTasks(getActivity()
                                        , new CityListSendPre()
                                        , new GenericProgressListener()
                                        , new CityListSend());

                                // CityListSend handles the reply.
                                asyncTasks.CityListHeaderSendToWca(mCityListHeader.getCityListHeaderID(), mailInput.getText().toString());
                            }
                        });

                        alertDialog = builder.create();
                        alertDialog.show();
                    }

                    if (newItem.PopupMenuText.equalsIgnoreCase("Remove list from device")) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);

                        alert.setTitle("Remove List from Device");
                        alert.setMessage("Are you really sure you want to do this?");
                        alert.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                CityListDetailDAL cityListDetailDAL = new CityListDetailDAL();
                                CityListHeaderDAL cityListHeaderDAL = new CityListHeaderDAL();

                                // Details are deleted before the header, then the broadcast tells
                                // the card to reload and the menu closes.
                                cityListDetailDAL.deleteByCityListHeaderID(mCityListHeader.getCityListHeaderID());
                                cityListHeaderDAL.deleteByID(mCityListHeader.getCityListHeaderID());

                                Intent intent = new Intent("com.solrodex.wcamobile.widgets.cards.CardArborAccess");
                                intent.putExtra("CardArborAccessResults", -1);
                                LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
                                dismiss();
                            }
                        });

                        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Canceled.
                            }
                        });

                        alert.show();
                    }
                }
            });

            // Requests a window with no title bar; requestFeature has to happen before the
            // dialog's content is set.
            if (getDialog() != null) {
                if (getDialog().getWindow() != null) {
                    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                }
            }

        return view;
    }

    /**
     * Opens the refresh spinner unless one is already up.
     */
    private class CityListHeaderPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {

            Boolean mShow = true;

            // When the unsync step already opened the spinner it is still showing, so no second
            // dialog is stacked on it.
            if (pd != null && pd.isShowing()) {
                mShow = false;
            }

            if (mShow) {
                pd = new ProgressDialog(getContext());
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.setCancelable(false);
                // ProgressDialog.show builds and shows a new dialog, and that one is kept in pd.
                pd = ProgressDialog.show(getContext(), "", "Updating ArborAccess List...");
            }
        }
    }

    private class CityListHeaderPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            // An Exception ends the chain: the spinner closes and the user sees a toast.
            if (result instanceof Exception) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

                Toast.makeText(mContext, "There was a problem, please try again", Toast.LENGTH_SHORT).show();
            } else if (result instanceof SoapObject) {
                CityListHeaderDAL cityListHeaderDAL = new CityListHeaderDAL();
                CityListDetailDAL cityListDetailDAL = new CityListDetailDAL();
                // A SoapObject reply is stored as header rows; the spinner stays up until the
                // detail fetch finishes.
                cityListHeaderDAL.batchCreate((SoapObject) result, true);

                // Clears the local detail rows before the detail fetch, which is why unsynced rows
                // were uploaded first.
                cityListDetailDAL.deleteByCityListHeaderID(mCityListHeader.getCityListHeaderID());

                AsyncTasks asyncTasks = new AsyncTasks(mContext
                        , new CityListDetailPreListener()
                        , new GenericProgressListener()
                        , new CityListDetailPostListener());
                asyncTasks.CityListDetailByHeaderID(mCityListHeader.getCityListHeaderID());

            } else {
                // Any other result, including null, ends the chain; the toast shows only when the
                // spinner was still up.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                    Toast.makeText(mContext, "There was a problem, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private class CityListDetailPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {

        /**
         * Nothing to do; the spinner from the header step is still showing.
         */
        @Override
        public void onTaskPreExecute(Object result) {

        }
    }

    private class CityListDetailPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

        @Override
        public void onTaskPostExecute(Object result) {
            // Last step of a refresh and runs whatever the result: closes the spinner and the
            // menu, then tells the card to reload.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            dismiss();
            Intent intent = new Intent("com.solrodex.wcamobile.widgets.cards.CardArborAccess");
            intent.putExtra("CardArborAccessResults", -1);
            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
        }
    }

    private class CityListDetailUnSyncPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {

        @Override
        public void onTaskPreExecute(Object result) {

            // Opens the spinner for the upload; the header step that follows finds it showing and
            // keeps it.
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd = ProgressDialog.show(getContext(), "", "Updating ArborAccess List...");
        }
    }

    private class CityListDetailUnSyncPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

        @Override
        public void onTaskPostExecute(Object result) {
            // On failure the chain stops before the header fetch, so the local details are not
            // cleared.
            if (result instanceof Exception) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                Toast.makeText(mContext, "There was a problem, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            // Any result that is not an Exception, null included, continues with the header fetch.
            AsyncTasks asyncTasks = new AsyncTasks(mContext
                    , new CityListHeaderPreListener()
                    , new GenericProgressListener()
                    , new CityListHeaderPostListener());
            asyncTasks.CityListHeaderGetByID(mCityListHeader.getCityListHeaderID());
        }
    }

    private class CityListSendPre implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {
            // Spinner for the send task; CityListSend dismisses it.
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
        public void onTaskPostExecute(Object result) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            // An Exception is not a String, so after this toast none of the branches below shows
            // another message.
            if (result instanceof Exception) {
                Toast.makeText(getActivity(), "There was a problem, try again", Toast.LENGTH_SHORT).show();
            }

            if (result != null) {
                if (result instanceof String) {
                    // Success in any letter case means the list was accepted, so the local copy is
                    // deleted and the card told to reload; any other string is shown to the user
                    // as the reply message.
                    if (((String) result).equalsIgnoreCase("Success")) {
                        try {
                            Toast.makeText(getActivity(), "List sent successfully", Toast.LENGTH_SHORT).show();
                            CityListDetailDAL cityListDetailDAL = new CityListDetailDAL();
                            CityListHeaderDAL cityListHeaderDAL = new CityListHeaderDAL();

                            cityListDetailDAL.deleteByCityListHeaderID(mCityListHeader.getCityListHeaderID());
                            cityListHeaderDAL.deleteByID(mCityListHeader.getCityListHeaderID());

                            Intent intent = new Intent("com.solrodex.wcamobile.widgets.cards.CardArborAccess");
                            intent.putExtra("CardArborAccessResults", -1);
                            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
                            dismiss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getActivity(), ((String) result), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // A null reply gets the generic failure toast.
                Toast.makeText(getActivity(), "There was a problem, try again", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Progress updates are ignored; every task here passes this no-op listener.
     */
    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object result) {

        }
    }
}
