/*
 * Lets the user type a job number and then, on a background thread, refreshes local tables from
 * web services: all customers, the open job headers for that number, tree data for each stored
 * header, job details and job prices. When the download finishes, it lists every stored job price.
 * The background task and the UI share the fragment's fields. onAttach must set mContext and
 * onCreateView must set view and jobNumberID before a click starts the task. The task returns a
 * status string that onPostExecute checks before it shows a toast.
 */
package com.solrodex.wcamobile.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.adapters.LaunchItem;
import com.solrodex.wcamobile.adapters.LaunchItemAdapter;
import com.solrodex.wcamobile.bll.Device;
import com.solrodex.wcamobile.bll.JobHeader;
import com.solrodex.wcamobile.bll.JobPrice;
import com.solrodex.wcamobile.dal.CustomerDAL;
import com.solrodex.wcamobile.dal.DeviceDAL;
import com.solrodex.wcamobile.dal.JobDetailDAL;
import com.solrodex.wcamobile.dal.JobHeaderDAL;
import com.solrodex.wcamobile.dal.JobPriceDAL;
import com.solrodex.wcamobile.ws.WebServices;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class JobNumberFragment extends Fragment implements View.OnClickListener {
	private ProgressBar progressBar;
	/**
	 * Set in onAttach and used for toasts, the web service client and the list adapter, so the
	 * fragment must be attached before any of these run.
	 */
	Context mContext;
	private EditText jobNumberID;
	View view;

	public JobNumberFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A view kept from an earlier onCreateView is detached from its old parent before a new
		// one is inflated in its place.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		view = inflater.inflate(R.layout.inventory_list_download, container,
				false);

		Button jobSearchBtn = (Button) view.findViewById(R.id.JobNumberSearch);
		jobNumberID = (EditText) view.findViewById(R.id.JobNumberID);

		jobSearchBtn.setOnClickListener(this);
		
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onAttach(Activity activity) {
		mContext = activity;

		super.onAttach(activity);

	}

	@Override
	public void onClick(View view) {
		// Only an empty field is rejected here; the background task later passes the trimmed text
		// to Integer.parseInt, which throws NumberFormatException unless it is a whole number.
		if (jobNumberID.getText().length() > 0)
			new grabData().execute(0);
		else
			Toast.makeText(mContext, "Enter a Job Number", Toast.LENGTH_LONG)
					.show();
	}

	private class grabData extends AsyncTask<Object, Integer, String> {

		@Override
		protected String doInBackground(Object... params) {
			// total holds the job-detail outcome and lastResult is what the task returns; the
			// returned text reaches onPostExecute.
			String total = "Error";

			DeviceDAL deviceDAL = new DeviceDAL();
			Device device = deviceDAL.getDevice();

			CustomerDAL customerDAL = new CustomerDAL();
			JobHeaderDAL jobHeaderDAL = new JobHeaderDAL();
			JobDetailDAL jobDetailDAL = new JobDetailDAL();

			WebServices ws = new WebServices(mContext);
			// Customers are refreshed first and do not depend on the job number; a null response
			// leaves the customer table untouched, and a non-null one has it cleared before the
			// batch insert.
			SoapObject result = ws.CustomerGetAll(device.getToken());
			long count = 0;
			if (result != null) {
				try {
					customerDAL.deleteAll();
					count = customerDAL.batchCreate(result);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			// The job number is parsed again from the EditText for each of the three job-specific
			// calls.
			result = ws.JobHeaderOpenByJobNumberID(Integer
					.parseInt(jobNumberID.getText().toString().trim()),
					device.getToken());
			String lastResult = "";
			if (result != null) {
				try {

					jobHeaderDAL.deleteAll();
					count = jobHeaderDAL.batchCreate(result);
					lastResult = "";
				} catch (Exception ex) {
					ex.printStackTrace();
					lastResult = "Error";
				}

				// When count is positive, tree data is fetched per stored header; a null response
				// for one header is skipped and the loop goes on to the next.
				if (count > 0) {
					List<JobHeader> jobHeaders = jobHeaderDAL
							.getAllJobHeaders();
					for (JobHeader jobHeader : jobHeaders) {
						SoapObject objResults = ws
								.TreeSelectByJobHeaderID(
										jobHeader.getJobHeaderID(),
										device.getToken());
						if (objResults != null)
							ws.saveToTree(objResults);
					}
				}

				if (count > 0) {

					// Job details are added without clearing the table first; a successful insert
					// of 12 rows sets the result to "Inserted: 12 records in jobdetail".
					result = ws.JobDetailByOpenJobNumberID(Integer
							.parseInt(jobNumberID.getText().toString()
									.trim()), device.getToken());
					if (result != null) {
						try {
							count = jobDetailDAL.batchCreate(result);
							total = "Inserted: " + count
									+ " records in jobdetail";
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else
						total = lastResult;
					lastResult = total;
				}
			} else
				lastResult = "Error null soap object";
			// Job prices are replaced whatever the header outcome was, and a failure here does not
			// change the returned status.
			result = ws.JobPriceByOpenJobNumberID(Integer.parseInt(jobNumberID.getText().toString().trim()), device.getToken());
			if(result != null) {
				try {
					JobPriceDAL jpDAL = new JobPriceDAL();
					jpDAL.deleteAll();
					jpDAL.batchCreate(result);
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
			return lastResult;
		}

		@Override
		protected void onPreExecute() {
			// The progress bar is looked up on the UI thread, just before the background work, so
			// the reference is ready for onPostExecute to hide it.
			progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
			progressBar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(String result) {
			progressBar.setVisibility(View.INVISIBLE);
			populateList();
			// A job-detail insert of zero rows returns "Inserted: 0 records in jobdetail", which
			// matches this check and shows the toast.
			if (result.contains("0 records"))
				Toast.makeText(mContext, "No open lists found.",
						Toast.LENGTH_LONG).show();
			super.onPostExecute(result);
		}
	}

	/**
	 * Builds one row per job price in the local table, with no filter by job number, labelled as
	 * description, unit and the raw unit price joined by spaces.
	 */
	private void populateList() {
		JobPriceDAL jobPriceDAL = new JobPriceDAL();
		ArrayList<LaunchItem> resMenuItem = new ArrayList<LaunchItem>();
		Resources res = getResources();
		for(JobPrice _jobPrice: jobPriceDAL.getAllJobPrices()) {
			LaunchItem item = new LaunchItem(_jobPrice.getDescription() + " " + _jobPrice.getUnit() +  " " + _jobPrice.getUnitPrice().toString(), res.getDrawable(R.drawable.forms));
			resMenuItem.add(item);
		}
		
		ListView launchList = (ListView) view.findViewById(R.id.OpenLists);
		LaunchItemAdapter adapter = new LaunchItemAdapter(mContext,
				android.R.layout.two_line_list_item, resMenuItem);
		launchList.setAdapter(adapter);
	}
}
