/*
 * Shows the job prices stored locally for one job number, with the number as a heading and one
 * list row per price. newInstance stores the number in a static field that onCreateView reads.
 */
package com.solrodex.wcamobile.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.adapters.LaunchItem;
import com.solrodex.wcamobile.adapters.LaunchItemAdapter;
import com.solrodex.wcamobile.bll.JobPrice;
import com.solrodex.wcamobile.dal.JobPriceDAL;
import com.solrodex.wcamobile.util.Common;

import java.util.ArrayList;

public class JobPriceFragment extends Fragment {
	/**
	 * Static, so the value from the latest newInstance call applies to every instance.
	 */
	static int jobNumberID;
	View view;
	public static JobPriceFragment newInstance(int jobNumberID_) {
		JobPriceFragment f = new JobPriceFragment();
		jobNumberID = jobNumberID_;
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// An earlier view is detached from its parent before it is replaced.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		view = inflater.inflate(R.layout.jobprice, container,
				false);
		
		TextView jobNumberTv = (TextView) view.findViewById(R.id.jobprice_jobnumber);
		jobNumberTv.setText("" + jobNumberID);

		JobPriceDAL jobPriceDAL = new JobPriceDAL();
		ArrayList<LaunchItem> resMenuItem = new ArrayList<LaunchItem>();
		Resources res = getResources();
		// Only prices stored for this job number are listed, and each unit price is formatted
		// through Common.currencyFormat.
		for(JobPrice _jobPrice: jobPriceDAL.getJobPricesByJobNumberID(jobNumberID)) {
			LaunchItem item = new LaunchItem(_jobPrice.getDescription() + " " + _jobPrice.getUnit() +  " " + Common.currencyFormat().format(_jobPrice.getUnitPrice()), res.getDrawable(R.drawable.forms));
			resMenuItem.add(item);
		}
		
		ListView launchList = (ListView) view.findViewById(R.id.jobprice_list);
		LaunchItemAdapter adapter = new LaunchItemAdapter(getActivity(),
				android.R.layout.two_line_list_item, resMenuItem);
		launchList.setAdapter(adapter);
		
		return view;
	}
}
