/*
 * Shows the stored alerts in a list and lets the user act on one. Tapping a row opens a dialog
 * whose Delete button removes the alert and whose Close button marks it read; after either,
 * refreshData reloads every alert from AlertDAL and replaces the list's adapter. The fragment is
 * retained and keeps its inflated view, so the list, its click listener and the first load are set
 * up only once across recreations of the hosting activity.
 */
package com.solrodex.wcamobile.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.adapters.AlertsAdapter;
import com.solrodex.wcamobile.bll.Alert;
import com.solrodex.wcamobile.dal.AlertDAL;

import java.util.List;

public class AlertsFragment extends Fragment {


    private View view;
    ListView lv;
    AlertsAdapter alertsAdapter;

    public static AlertsFragment newInstance() {
        return new AlertsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it the cached view field, across activity recreation,
        // which is what lets onCreateView reuse the view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A reused view may still be attached to the previous container, and a View can have only
        // one parent, so it is detached before being returned again.
        if(view != null){
            ViewGroup parent = (ViewGroup) view.getParent();
            if(parent != null){
                parent.removeView(view);
            }
        }

        Log.i("WCA", "AlertsFragment should be visible");

        if(view == null) {
            view = inflater.inflate(R.layout.alerts, container, false);

            lv = (ListView) view.findViewById(R.id.alerts_list);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view,
                                        int position, long id) {

                    final Alert myAlert = (Alert) lv.getItemAtPosition(position);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    // Not cancelable, so the dialog ends only through Delete or Close, and each of
                    // these changes the alert before reloading the list.
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("WCA Alert");
                    alertDialog.setMessage(myAlert.getAlertMessage());

                    alertDialog.setPositiveButton("Delete",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    AlertDAL alertDAL = new AlertDAL();
                                    alertDAL.deleteByID(myAlert.getAlertID());
                                    refreshData();
                                } });
                    alertDialog.setNegativeButton("Close",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    AlertDAL alertDAL = new AlertDAL();
                                    alertDAL.updateAlertRead(myAlert.getAlertID());
                                    refreshData();
                                } });
                    alertDialog.show();
                }
            });

            refreshData();
        }

        return view;
    }

    Runnable run = new Runnable() {
        @Override
        public void run() {
            alertsAdapter.notifyDataSetChanged();
        }
    };

    private void refreshData(){
        AlertDAL alertDAL = new AlertDAL();
        List<Alert> mAlerts = alertDAL.getAllAlerts();
        // With no alerts, a placeholder Alert with ID 0 is added so the list still shows one row.
        if(mAlerts.size() == 0){
            Alert emptyAlert = new Alert();
            emptyAlert.setAlertID(0);
            mAlerts.add(emptyAlert);
        }
        // Each reload builds a new adapter over the fresh list and replaces the previous one on
        // the ListView; alertsAdapter then points at the newest.
        alertsAdapter = new AlertsAdapter(getActivity(),
                android.R.layout.simple_list_item_single_choice, mAlerts);
        lv.setAdapter(alertsAdapter);
    }

}
