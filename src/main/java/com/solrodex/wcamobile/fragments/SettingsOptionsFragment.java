/*
 * Lists seven background sync jobs, each with its current interval in minutes, and lets the user
 * pick a new interval from a single-choice dialog. Tapping a row opens the dialog; choosing an
 * option saves the interval through a WcaMobile setter, starts the matching job through Common
 * with the same number of minutes, then rebuilds the list so the new value shows. The row labels
 * built in setupSyncSettings are the same strings the click handler compares against, so the two
 * must stay in step. The fragment instance is retained across activity re-creation, and its view
 * field carries over with it.
 */
package com.solrodex.wcamobile.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.adapters.SyncSettingsAdapter;
import com.solrodex.wcamobile.bll.SyncSettings;
import com.solrodex.wcamobile.util.Common;

import java.util.ArrayList;

public class SettingsOptionsFragment extends Fragment {

	private View view;
	SharedPreferences mPrefs;
	ListView lv;
	SyncSettingsAdapter syncSettingsAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps the view field alive across activity re-creation, so
		// onCreateView can find a view still attached to the previous activity's layout.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view held from before re-creation may still have a parent; it is detached before the
		// field is replaced by a fresh inflation.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			
			if (parent != null)
				parent.removeView(view);
		}

		view = inflater.inflate(R.layout.sync_settings, container, false);
		lv = (ListView) view.findViewById(R.id.sync_settings_list);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter holds SyncSettings objects, so the tapped item can be cast; it is
				// final so the dialog's listener can read its label.
				final SyncSettings settings = (SyncSettings) lv
						.getItemAtPosition(position);
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						getActivity());
				dialog.setTitle(settings.syncDescription);

				// Index 1 is always preselected, whatever interval the row currently has; the
				// switch below treats indices 0 to 3 as 15, 30, 45 and 60 minutes, so the order of
				// R.array.syncminutes must follow that.
				dialog.setSingleChoiceItems(
						R.array.syncminutes, 1,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Common common = new Common(getActivity());
								// Example: choosing index 2 on the "Picture Sync" row calls
								// setPictureService(45) and then startPictureService(45). An index
								// outside 0 to 3 matches no case, so nothing is saved and the
								// dialog stays open.
								switch (which) {
								case 0:
									// Rows are matched by exact label text; the labels are
									// distinct, so for the seven rows built in setupSyncSettings
									// exactly one branch runs in each case.
									if (settings.syncDescription
											.equals("Gps Check In")) {
										WcaMobile.setGpsSyncService(15);
										common.startGPSService(15);
									}
									if (settings.syncDescription
											.equals("OtisWorkOrder Sync")) {
										WcaMobile.setSyncService(15);
										common.startSyncService(15);
									}
									if (settings.syncDescription
											.equals("Picture Sync")) {
										WcaMobile.setPictureService(15);
										common.startPictureService(15);
									}
									if (settings.syncDescription
											.equals("Foreman Sync")) {
										WcaMobile.setAmSyncService(15);
										common.startAmSyncService(15);
									}
									if (settings.syncDescription
											.equals("Customer Sync")) {
										WcaMobile.setCustomerSyncService(15);
										common.startCustomerDownloadService(15);
									}
									if (settings.syncDescription
											.equals("Database Sync")) {
										WcaMobile.setDatabaseSyncService(15);
										common.startDatabaseSyncService(15);
									}
									if (settings.syncDescription
											.equals("WCA Mobile Now Sync")) {
										WcaMobile.setWcaMobileNowService(15);
										common.startWcaMobileNowService(15);
									}
									// Rebuilding reads the intervals back from WcaMobile, so the
									// changed row now shows, for example, "15 minutes".
									setupSyncSettings();
									dialog.dismiss();
									break;
								// Second option: the matching job is set to 30 minutes.
								case 1:
									if (settings.syncDescription
											.equals("Gps Check In")) {
										WcaMobile.setGpsSyncService(30);
										common.startGPSService(30);
									}
									if (settings.syncDescription
											.equals("OtisWorkOrder Sync")) {
										WcaMobile.setSyncService(30);
										common.startSyncService(30);
									}
									if (settings.syncDescription
											.equals("Picture Sync")) {
										WcaMobile.setPictureService(30);
										common.startPictureService(30);
									}
									if (settings.syncDescription
											.equals("Foreman Sync")) {
										WcaMobile.setAmSyncService(30);
										common.startAmSyncService(30);
									}
									if (settings.syncDescription
											.equals("Customer Sync")) {
										WcaMobile.setCustomerSyncService(30);
										common.startCustomerDownloadService(30);
									}
									if (settings.syncDescription
											.equals("Database Sync")) {
										WcaMobile.setDatabaseSyncService(30);
										common.startDatabaseSyncService(30);
									}
									if (settings.syncDescription
											.equals("WCA Mobile Now Sync")) {
										WcaMobile.setWcaMobileNowService(30);
										common.startWcaMobileNowService(30);
									}
									setupSyncSettings();
									dialog.dismiss();
									break;
								// Third option: the matching job is set to 45 minutes.
								case 2:
									if (settings.syncDescription
											.equals("Gps Check In")) {
										WcaMobile.setGpsSyncService(45);
										common.startGPSService(45);
									}
									if (settings.syncDescription
											.equals("OtisWorkOrder Sync")) {
										WcaMobile.setSyncService(45);
										common.startSyncService(45);
									}
									if (settings.syncDescription
											.equals("Picture Sync")) {
										WcaMobile.setPictureService(45);
										common.startPictureService(45);
									}
									if (settings.syncDescription
											.equals("Foreman Sync")) {
										WcaMobile.setAmSyncService(45);
										common.startAmSyncService(45);
									}
									if (settings.syncDescription
											.equals("Customer Sync")) {
										WcaMobile.setCustomerSyncService(45);
										common.startCustomerDownloadService(45);
									}
									if (settings.syncDescription
											.equals("Database Sync")) {
										WcaMobile.setDatabaseSyncService(45);
										common.startDatabaseSyncService(45);
									}
									if (settings.syncDescription
											.equals("WCA Mobile Now Sync")) {
										WcaMobile.setWcaMobileNowService(45);
										common.startWcaMobileNowService(45);
									}
									setupSyncSettings();
									dialog.dismiss();
									break;
								// Fourth option: the matching job is set to 60 minutes.
								case 3:
									if (settings.syncDescription
											.equals("Gps Check In")) {
										WcaMobile.setGpsSyncService(60);
										common.startGPSService(60);
									}
									if (settings.syncDescription
											.equals("OtisWorkOrder Sync")) {
										WcaMobile.setSyncService(60);
										common.startSyncService(60);
									}
									if (settings.syncDescription
											.equals("Picture Sync")) {
										WcaMobile.setPictureService(60);
										common.startPictureService(60);
									}
									if (settings.syncDescription
											.equals("Foreman Sync")) {
										WcaMobile.setAmSyncService(60);
										common.startAmSyncService(60);
									}
									if (settings.syncDescription
											.equals("Customer Sync")) {
										WcaMobile.setCustomerSyncService(60);
										common.startCustomerDownloadService(60);
									}
									if (settings.syncDescription
											.equals("Database Sync")) {
										WcaMobile.setDatabaseSyncService(60);
										common.startDatabaseSyncService(60);
									}
									if (settings.syncDescription
											.equals("WCA Mobile Now Sync")) {
										WcaMobile.setWcaMobileNowService(60);
										common.startWcaMobileNowService(60);
									}
									setupSyncSettings();
									dialog.dismiss();
									break;
								}
							}
						});

				// Cancel only closes the dialog; no interval is saved and no job is started.
				dialog.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				// Back or a touch outside the dialog also closes it without changing anything.
				dialog.setCancelable(true);
				dialog.show();

			}
		});

		// Fills the list once per view creation; later refreshes come from the dialog handler.
		setupSyncSettings();

		return view;
	}

	/**
	 * Builds a new list of seven rows in a fixed order, each with a label, an icon and the
	 * interval read from WcaMobile formatted as "<n> minutes", then replaces the list's adapter.
	 * It needs lv and the hosting activity to exist, so it runs only after the view is inflated.
	 */
	private void setupSyncSettings() {
		ArrayList<SyncSettings> settings = new ArrayList<SyncSettings>();
		getResources();

		// The GPS row uses the accept icon and every other row uses the forward icon; each label
		// here must equal the string tested in the dialog handler.
		settings.add(new SyncSettings("Gps Check In", ContextCompat.getDrawable(
				getActivity(), R.drawable.ic_action_accept), WcaMobile
				.getGpsSyncService() + " minutes"));
		settings.add(new SyncSettings("OtisWorkOrder Sync", ContextCompat.getDrawable(
				getActivity(), R.drawable.ic_action_forward), WcaMobile
				.getSyncService() + " minutes"));
		settings.add(new SyncSettings("Picture Sync", ContextCompat.getDrawable(
				getActivity(), R.drawable.ic_action_forward), WcaMobile
				.getPictureService() + " minutes"));
		settings.add(new SyncSettings("Foreman Sync", ContextCompat.getDrawable(
				getActivity(), R.drawable.ic_action_forward), WcaMobile
				.getAmSyncService() + " minutes"));
		settings.add(new SyncSettings("Customer Sync", ContextCompat.getDrawable(
				getActivity(), R.drawable.ic_action_forward), WcaMobile
				.getCustomerSyncService() + " minutes"));
		settings.add(new SyncSettings("Database Sync", ContextCompat.getDrawable(
				getActivity(), R.drawable.ic_action_forward), WcaMobile
				.getDatabaseSyncService() + " minutes"));
		settings.add(new SyncSettings("WCA Mobile Now Sync", ContextCompat.getDrawable(
				getActivity(), R.drawable.ic_action_forward), WcaMobile
				.getWcaMobileNowService() + " minutes"));

		// A new adapter is created on each call instead of updating the old one, so the list
		// always reflects the current getter values.
		syncSettingsAdapter = new SyncSettingsAdapter(getActivity(),
				android.R.layout.simple_list_item_single_choice, settings);
		lv.setAdapter(syncSettingsAdapter);
	}
}
