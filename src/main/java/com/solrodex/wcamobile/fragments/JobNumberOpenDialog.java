/*
 * Shows a dialog that lists the open job numbers for one customer and downloads the job number the
 * user picks. onCreateDialog starts the first request through AsyncTasks, and
 * JobNumberPostListener turns the SOAP reply into JobNumber rows for the list. A click on a row
 * starts a second request by job number ID. Its pre listener opens the progress dialog pd and its
 * post listener closes pd and reports the result. The customer ID sits in a static field that
 * newInstance sets and onCreateDialog reads.
 */
package com.solrodex.wcamobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.adapters.JobNumberAdapter;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.JobNumber;
import com.solrodex.wcamobile.bll.serialized.JobNumber_Serialized;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class JobNumberOpenDialog extends DialogFragment {
	View view;
	ListView lv;
	/**
	 * Static, so every instance sees the value from the most recent newInstance call.
	 */
	static int customerID;
	private ProgressDialog pd;

	public static JobNumberOpenDialog newInstance(int customerID_) {
		JobNumberOpenDialog f = new JobNumberOpenDialog();
		customerID = customerID_;
		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The list view is kept in a field so the post listener can fill it and attach the click
		// handler after the request returns.
		this.view = getActivity().getLayoutInflater().inflate(R.layout.jobnumber, null);
		lv = (ListView) view.findViewById(R.id.jobnumber_list);
		AsyncTasks at = new AsyncTasks(getActivity(), new JobNumberPreListener(),
				new GenericProgressListener(), new JobNumberPostListener());
		at.JobNumberOpenByCustomerID(customerID);
		
		builder.setView(view);
		return builder.create();
	}
	
	private class JobNumberPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {

		@Override
		public void onTaskPreExecute(Object input) {
		}
	
	}
	
	private class JobNumberPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

		@Override
		public void onTaskPostExecute(Object result) {
			// An Exception result means the request failed, so the dialog is dismissed; any other
			// result is cast to SoapObject.
			if (result instanceof Exception) {				
				Log.i("WCA", "JobNumberByID failed");
				Toast.makeText(getActivity(), "Error trying to download, please try again",
						Toast.LENGTH_SHORT).show();
				dismiss();
			}
			else {
				
				SoapObject soapResults = (SoapObject) result;
				long results = soapResults.getPropertyCount();
				JobNumber_Serialized jobNumberSerialized = new JobNumber_Serialized();
				ArrayList<JobNumber> jobNumbers = new ArrayList<>();
				// Each property of the reply is itself a SoapObject and is parsed into one
				// JobNumber.
				for (int i = 0; i < results; i++) {
					SoapObject item = (SoapObject) soapResults.getProperty(i);
					JobNumber jn = jobNumberSerialized.loadSoapObject(item);
					jobNumbers.add(jn);
				}
				if(jobNumbers.size() > 0) {
					final JobNumberAdapter jna = new JobNumberAdapter(getActivity(), 
							android.R.layout.simple_list_item_single_choice, jobNumbers);
					lv.setAdapter(jna);
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick( AdapterView<?> adapter, View view,
								int position, long id ) {
						     JobNumber jobNumber = (JobNumber) lv.getItemAtPosition(position);
						     AsyncTasks at = new AsyncTasks(getActivity(),
						    		 new JobNumberDownloadPreListener(), new GenericProgressListener(), new JobNumberDownloadPostListener());
						     at.JobNumberByID(jobNumber.getJobNumberID());
						}	
					});
				}else { dismiss(); }
			}
		}
	}
	
	private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {

		@Override
		public void onTaskProgressUpdate(Object progress) { }	
		
	}



	
	public class JobNumberDownloadPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {

		@Override
		public void onTaskPreExecute(Object input) {
			// pd is created here, so this pre listener must run before the matching post listener,
			// which reads pd.
			pd = ProgressDialog.show(getActivity(), "", "Downloading Job Number...");
		}
		
	}
	
	public class JobNumberDownloadPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

		@Override
		public void onTaskPostExecute(Object result) {
			if (result instanceof Exception) {				
				Log.i("WCA", "JobNumberByID failed");
				Toast.makeText(getActivity(), "Error trying to download, please try again",
						Toast.LENGTH_SHORT).show();
			}
			// The progress dialog is closed whether or not the download succeeded.
			if (pd.isShowing())
			    pd.dismiss();
			if(result instanceof Integer) {
				Integer _result = (Integer)result;
				// One record in the count is the job itself and the rest are work types: a result
				// of 5 reads "Downloaded 1 Job and 4 Work Types".
				if(_result > 0) { //downloaded successfully
					_result -= 1;
					Toast.makeText(getActivity(), "Downloaded 1 Job and " + _result + " Work Types",Toast.LENGTH_SHORT).show();
					dismiss();
				} else {
					// With zero records the dialog stays open so another job number can be picked.
					Toast.makeText(getActivity(), "No records were found for selected Job Number",Toast.LENGTH_SHORT).show();
				}
			}
		}

		
	}
}
