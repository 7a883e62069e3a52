/*
 * Shows Tree items in a ListView, scrolls to a chosen tree and reports taps to the hosting
 * activity. onAttach casts the activity to OnTreeSelectedListener, so a host that does not
 * implement it fails with ClassCastException. The view is inflated once and reused.
 * loadVisiblePoints looks up the list inside that view and builds a fresh adapter each time, so it
 * must be called after onCreateView.
 */
package com.solrodex.wcamobile.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.adapters.TreeItemAdapter;
import com.solrodex.wcamobile.bll.Tree;

import java.util.List;

public class InventoryListFragment extends Fragment {
	private View view;

	ListView lv;
	OnTreeSelectedListener mCallback;
	private Context mContext;
	private int listCount;

	TreeItemAdapter treeItemAdapter;

	/**
	 * Gives the adapter's row count. It gives zero when the list or adapter is not set yet, or
	 * when the lookup throws.
	 */
	public int getListCount() {
		try {
			if (lv != null && lv.getAdapter() != null){
				listCount = lv.getAdapter().getCount();
			}else{
				listCount = 0;
			}
		}catch (Exception ex) {
			listCount = 0;
		}
		return listCount;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A reused view is detached from its old parent first, because Android throws
		// IllegalStateException when a view that still has a parent is added again.
		if (view != null) {

			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		if (view == null) {
			view = inflater.inflate(R.layout.inventory_map_list, container, false);
		}
		return view;
	}

	public void loadVisiblePoints(List<Tree> points, int selectedTreeID) {
		lv = (ListView)view.findViewById(R.id.InventoryList);

		treeItemAdapter = new TreeItemAdapter(mContext, android.R.layout.simple_list_item_single_choice, points);

		lv.setAdapter(treeItemAdapter);
		// Focus is taken from touch so that the single-choice selection shows while in touch mode.
		lv.requestFocusFromTouch(); 
		// getItemPosition maps the tree ID to a row index, and setSelection scrolls the list to
		// that row.
		int selectedPosition = ((TreeItemAdapter)lv.getAdapter()).getItemPosition(selectedTreeID);

		lv.setSelection(selectedPosition);	
		lv.setClickable(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The row object is the Tree from the list passed to loadVisiblePoints. Only its
				// ID goes to the host.
				Tree tree = (Tree) lv.getItemAtPosition(position);
				mCallback.onTreeSelected(tree.getTreeID());
				v.setSelected(true);
			}
		});
		lv.requestLayout();

	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		mCallback = (OnTreeSelectedListener) activity;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Redraws the rows on return, in case the Tree objects changed while the fragment was
		// paused.
		if (lv != null && lv.getAdapter() != null ) {
			((TreeItemAdapter)lv.getAdapter()).notifyDataSetChanged();
			lv.requestLayout();
		}
	}

	public interface OnTreeSelectedListener {
		public void onTreeSelected(int treeID);
	}
}
