/*
 * Shows the background sync jobs with their current intervals and lets the user pick a new
 * interval for each job. setupSyncSettings builds seven SyncSettings rows from the WcaMobile
 * getters, each labelled "<n> minutes", and attaches a fresh SyncSettingsAdapter to lv. Tapping a
 * row opens a single-choice dialog filled from R.array.syncminutes, and the chosen index 0 to 3
 * maps to 15, 30, 45 or 60 minutes. The handler stores that interval through the matching
 * WcaMobile setter and starts the matching service through Common. It then rebuilds the list so
 * the row shows the new value, and dismisses the dialog. A row's description string is the only
 * link between the row and its setter and service, so the labels in setupSyncSettings and the
 * strings compared in the click handler must match exactly.
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.adapters.SyncSettingsAdapter;
import com.solrodex.wcamobile.bll.SyncSettings;
import com.solrodex.wcamobile.util.Common;

import java.util.ArrayList;

public class SettingsOptionsFragment extends Fragment {

    /**
     * The list of sync jobs; the click handler and setupSyncSettings both use it, so it must be
     * assigned before either runs.
     */
    ListView lv;
    SharedPreferences mPrefs;
    /**
     * Replaced on every call to setupSyncSettings rather than updated in place.
     */
    SyncSettingsAdapter syncSettingsAdapter;

    /**
     * Survives across view re-creation because the instance is retained; onCreateView detaches it
     * from any old parent before inflating again.
     */
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance, and its fields, alive when the activity is recreated on a
        // configuration change.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        view = inflater.inflate(R.layout.sync_settings_v2, container, false);

        //*******************************************
        // Find the ListView

        lv = (ListView)view.findViewById(R.id.sync_settings_list);

        // Set the title
        getActivity().setTitle("Settings - Sync Options");


        // The position from the clicked row selects the SyncSettings object, and its description
        // decides which job the chosen interval applies to.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> listView, View view, final int arg2, long arg3) {
                // display Alert
                final SyncSettings syncSettings = (SyncSettings)lv.getItemAtPosition(arg2);
                AlertDialog.Builder selectMinutesBuilder = new AlertDialog.Builder(getActivity());
                selectMinutesBuilder.setTitle(syncSettings.syncDescription);
                // Passing -1 means no item is preselected, so the dialog does not show the current
                // interval as checked.
                selectMinutesBuilder.setSingleChoiceItems(R.array.syncminutes, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // A new Common bound to the host activity is created for each choice and
                        // is used to start the selected service.
                        Common common = new Common(getActivity());
                        // The item index is the position in R.array.syncminutes. Cases 0 to 3 map
                        // to 15, 30, 45 and 60 minutes; any other index matches no case, so
                        // nothing is stored and the dialog stays open.
                        switch (item) {
                            case 0:
                                //15 Minutes
                                if (syncSettings.syncDescription.equals("Gps Check In")) {
                                    WcaMobile.setGpsSyncService(15);
                                    common.startGPSService(15);
                                }
                                if (syncSettings.syncDescription.equals("OtisWorkOrder Sync")) {
                                    WcaMobile.setSyncService(15);
                                    common.startSyncService(15);
                                }
                                if (syncSettings.syncDescription.equals("Picture Sync")) {
                                    WcaMobile.setPictureService(15);
                                    common.startPictureService(15);
                                }
                                if (syncSettings.syncDescription.equals("Foreman Sync")) {
                                    WcaMobile.setAmSyncService(15);
                                    common.startAmSyncService(15);
                                }
                                // The customer job is stored with setCustomerSyncService but
                                // started through startCustomerDownloadService.
                                if (syncSettings.syncDescription.equals("Customer Sync")) {
                                    WcaMobile.setCustomerSyncService(15);
                                    common.startCustomerDownloadService(15);
                                }
                                if (syncSettings.syncDescription.equals("Database Sync")) {
                                    WcaMobile.setDatabaseSyncService(15);
                                    common.startDatabaseSyncService(15);
                                }
                                if (syncSettings.syncDescription.equals("WCA Mobile Now Sync")) {
                                    WcaMobile.setWcaMobileNowService(15);
                                    common.startWcaMobileNowService(15);
                                }
                                // Runs after the setter, so the rebuilt row reads the interval
                                // that was just stored.
                                setupSyncSettings();
                                //Close dialog
                                dialog.dismiss();
                                break;
                            // 30-minute choice; it follows the same label-to-setter-and-service
                            // mapping as case 0.
                            case 1:
                                //30 Minutes
                                if (syncSettings.syncDescription.equals("Gps Check In")) {
                                    WcaMobile.setGpsSyncService(30);
                                    common.startGPSService(30);
                                }
                                if (syncSettings.syncDescription.equals("OtisWorkOrder Sync")) {
                                    WcaMobile.setSyncService(30);
                                    common.startSyncService(30);
                                }
                                if (syncSettings.syncDescription.equals("Picture Sync")) {
                                    WcaMobile.setPictureService(30);
                                    common.startPictureService(30);
                                }
                                if (syncSettings.syncDescription.equals("Foreman Sync")) {
                                    WcaMobile.setAmSyncService(30);
                                    common.startAmSyncService(30);
                                }
                                if (syncSettings.syncDescription.equals("Customer Sync")) {
                                    WcaMobile.setCustomerSyncService(30);
                                    common.startCustomerDownloadService(30);
                                }
                                if (syncSettings.syncDescription.equals("Database Sync")) {
                                    WcaMobile.setDatabaseSyncService(30);
                                    common.startDatabaseSyncService(30);
                                }
                                if (syncSettings.syncDescription.equals("WCA Mobile Now Sync")) {
                                    WcaMobile.setWcaMobileNowService(30);
                                    common.startWcaMobileNowService(30);
                                }
                                // Refreshes the list so the changed row shows "30 minutes".
                                setupSyncSettings();
                                //Close dialog
                                dialog.dismiss();
                                break;
                            // 45-minute choice, handled the same way as the other cases.
                            case 2:
                                //45 Minutes
                                if (syncSettings.syncDescription.equals("Gps Check In")) {
                                    WcaMobile.setGpsSyncService(45);
                                    common.startGPSService(45);
                                }
                                if (syncSettings.syncDescription.equals("OtisWorkOrder Sync")) {
                                    WcaMobile.setSyncService(45);
                                    common.startSyncService(45);
                                }
                                if (syncSettings.syncDescription.equals("Picture Sync")) {
                                    WcaMobile.setPictureService(45);
                                    common.startPictureService(45);
                                }
                                if (syncSettings.syncDescription.equals("Foreman Sync")) {
                                    WcaMobile.setAmSyncService(45);
                                    common.startAmSyncService(45);
                                }
                                if (syncSettings.syncDescription.equals("Customer Sync")) {
                                    WcaMobile.setCustomerSyncService(45);
                                    common.startCustomerDownloadService(45);
                                }
                                if (syncSettings.syncDescription.equals("Database Sync")) {
                                    WcaMobile.setDatabaseSyncService(45);
                                    common.startDatabaseSyncService(45);
                                }
                                if (syncSettings.syncDescription.equals("WCA Mobile Now Sync")) {
                                    WcaMobile.setWcaMobileNowService(45);
                                    common.startWcaMobileNowService(45);
                                }
                                setupSyncSettings();
                                //Close dialog
                                dialog.dismiss();
                                break;
                            // 60-minute choice, the last entry handled by the switch.
                            case 3:
                                //60 Minutes
                                if (syncSettings.syncDescription.equals("Gps Check In")) {
                                    WcaMobile.setGpsSyncService(60);
                                    common.startGPSService(60);
                                }
                                if (syncSettings.syncDescription.equals("OtisWorkOrder Sync")) {
                                    WcaMobile.setSyncService(60);
                                    common.startSyncService(60);
                                }
                                if (syncSettings.syncDescription.equals("Picture Sync")) {
                                    WcaMobile.setPictureService(60);
                                    common.startPictureService(60);
                                }
                                if (syncSettings.syncDescription.equals("Foreman Sync")) {
                                    WcaMobile.setAmSyncService(60);
                                    common.startAmSyncService(60);
                                }
                                if (syncSettings.syncDescription.equals("Customer Sync")) {
                                    WcaMobile.setCustomerSyncService(60);
                                    common.startCustomerDownloadService(60);
                                }
                                if (syncSettings.syncDescription.equals("Database Sync")) {
                                    WcaMobile.setDatabaseSyncService(60);
                                    common.startDatabaseSyncService(60);
                                }
                                if (syncSettings.syncDescription.equals("WCA Mobile Now Sync")) {
                                    WcaMobile.setWcaMobileNowService(60);
                                    common.startWcaMobileNowService(60);
                                }
                                // After a 60-minute choice, the refreshed row reads "60 minutes".
                                setupSyncSettings();
                                //Close dialog
                                dialog.dismiss();
                                break;
                        }
                    }
                });
                // Cancel closes the dialog without storing an interval or starting a service.
                selectMinutesBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                //Preparing the finished AlertDialog for output
                AlertDialog syncMinutesDialog = selectMinutesBuilder.create();
                // Cancelling through the back key has the same outcome as the Cancel button:
                // nothing is changed.
                syncMinutesDialog.setCancelable(true);
                //Output the AlertDialog
                syncMinutesDialog.show();
            }
        });

        // Fills the list on every view creation from the currently stored intervals.
        setupSyncSettings();

        return view;
    }

    /**
     * The rows are built in a fixed order, and each row's description must equal the string
     * compared in the click handler for that job. Each value is the stored interval followed by "
     * minutes"; for example, a stored 45 shows as "45 minutes".
     */
    private void setupSyncSettings() {
        ArrayList<SyncSettings> syncSettings = new ArrayList<SyncSettings>();

        Resources res = getResources();
        SyncSettings setting;
        // Only the first row uses the accept icon; the other six rows use the forward icon.
        setting = new SyncSettings("Gps Check In", res.getDrawable(R.drawable.ic_action_accept), WcaMobile.getGpsSyncService() + " minutes" );
        syncSettings.add(setting);

        setting = new SyncSettings("OtisWorkOrder Sync", res.getDrawable(R.drawable.ic_action_forward), WcaMobile.getSyncService() + " minutes" );
        syncSettings.add(setting);

        setting = new SyncSettings("Picture Sync", res.getDrawable(R.drawable.ic_action_forward), WcaMobile.getPictureService() + " minutes" );
        syncSettings.add(setting);

        setting = new SyncSettings("Foreman Sync", res.getDrawable(R.drawable.ic_action_forward), WcaMobile.getAmSyncService() + " minutes" );
        syncSettings.add(setting);

        setting = new SyncSettings("Customer Sync", res.getDrawable(R.drawable.ic_action_forward), WcaMobile.getCustomerSyncService() + " minutes" );
        syncSettings.add(setting);

        setting = new SyncSettings("Database Sync", res.getDrawable(R.drawable.ic_action_forward), WcaMobile.getDatabaseSyncService() + " minutes" );
        syncSettings.add(setting);

        setting = new SyncSettings("WCA Mobile Now Sync", res.getDrawable(R.drawable.ic_action_forward), WcaMobile.getWcaMobileNowService() + " minutes" );
        syncSettings.add(setting);

        // Set Adapter Data
        syncSettingsAdapter = new SyncSettingsAdapter(getActivity(), android.R.layout.simple_list_item_single_choice, syncSettings);
        // Attaching a new adapter replaces whatever the list showed before, which is how the
        // refreshed intervals appear after each choice.
        lv.setAdapter(syncSettingsAdapter);
    }
}
