/*
 * Shows local city-history records as a list with a count, plus a refresh control that starts a
 * background sync of those records through AsyncTasks. The list is built from CityHistoryDAL each
 * time the view is created; each row describes the tree's location, crew and work type, with the
 * record's message. The fragment's three callbacks passed to AsyncTasks have empty bodies, so
 * nothing here redraws the list after a sync; it changes only when the view is created again.
 */
package com.solrodex.wcamobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.adapters.DatabaseSyncAdapter;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.CityHistory;
import com.solrodex.wcamobile.bll.DatabaseSync;
import com.solrodex.wcamobile.dal.CityHistoryDAL;

import java.util.ArrayList;
import java.util.List;

public class SyncFragment extends Fragment {

	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The retained instance keeps its view field across activity re-creation.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view held from before re-creation is detached from its old parent before a new one is
		// inflated.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			
			if (parent != null)
				parent.removeView(view);
		}

		view = inflater.inflate(R.layout.database_sync, container, false);

		CityHistoryDAL dal = new CityHistoryDAL();
		List<CityHistory> cityHistory = dal.getAllCityHistorys();

		ArrayList<DatabaseSync> databaseSync = new ArrayList<DatabaseSync>();
		// Example: address "100", street "Main", side "N" and number "3" give "100 Main N-3,
		// <crew>, <work type>". Each record must have tree, crew and work type objects, since
		// their getters are called directly.
		for (CityHistory ch : cityHistory) {
			databaseSync
					.add(new DatabaseSync(false,
							ch.getTree().getAddress() + " "
									+ ch.getTree().getStreet() + " "
									+ ch.getTree().getSide() + "-"
									+ ch.getTree().getNumber() + ", "
									+ ch.getCityCrew().getCityCrewDesc() + ", "
									+ ch.getCityWorkType().getCityWorkTypeDesc(),
							ch.getMessage()));
		}

		TextView title = (TextView) view.findViewById(R.id.sync_title);
		title.setText("DATABASE SYNC ADAPTER (HISTORY)");

		TextView body = (TextView) view.findViewById(R.id.sync_body);
		// The count is the size of every record CityHistoryDAL returned, the same records that
		// fill the list.
		body.setText("There are " + cityHistory.size() + " not sync'd. To remove all sites long press the remove button.");

		ListView lv = (ListView) view.findViewById(R.id.sync_list);
		DatabaseSyncAdapter adapter = new DatabaseSyncAdapter(getActivity(),
				android.R.layout.simple_list_item_single_choice, databaseSync);
		lv.setAdapter(adapter);

		ImageView refresh = (ImageView) view.findViewById(R.id.sync_refresh);
		// The refresh image may be absent from the layout; then no sync can be started from this
		// screen.
		if (refresh != null) {
			refresh.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A new AsyncTasks is built on every tap, each with its own set of listeners.
					AsyncTasks async = new AsyncTasks(getActivity(), 
							new CityHistoryInsertPreListener(),
							new GenericProgressListener(), 
							new CityHistoryInsertPostListener());

					async.CityHistorySync();
				}
			});
		}

		return view;
	}

	/**
	 * The pre-execute, progress and post-execute listeners are empty implementations that only
	 * satisfy the AsyncTasks constructor.
	 */
	private class CityHistoryInsertPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
		public void onTaskPreExecute(Object openHours) {
		}
	}

	private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
		@Override
		public void onTaskProgressUpdate(Object progressValue) {
		}
	}

	private class CityHistoryInsertPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
		public void onTaskPostExecute(Object dateInfo) {
		}
	}
}
