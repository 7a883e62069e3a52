/*
 * Shows city list headers in a RecyclerView, where each row's icon either downloads the list's
 * details or opens the list. Each bind counts the detail rows stored for the header through
 * CityListDetailDAL and compares that count with the header's tree count. A mismatch shows a
 * download icon and a match shows a folder icon. Tapping a mismatched row spins a refresh icon and
 * starts an AsyncTasks download; when it finishes, the post listener rebinds every row so the icon
 * is recomputed. Tapping a matched row opens BaseFragmentActivity for that header.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.dal.CityListDetailDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.Connectivity;

import java.util.List;

public class CityListHeaderDownloadRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<CityListHeader> items;
	private Context mContext;
	/**
	 * Set true by the pre-execute listener and false by the post-execute listener; it is one flag
	 * shared by all rows, not one per download.
	 */
	boolean isRunning = false;
	/**
	 * Holds the ID of the header whose download was started last; each tap overwrites it.
	 */
	int cityListHeaderID;
	
	/**
	 * Keeps the caller's list reference, so addItem changes the caller's list too.
	 */
	public CityListHeaderDownloadRecyclerAdapter(Context context, List<CityListHeader> items) {
		this.items = items;
		mContext = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.citylistheader_item_v2, viewGroup, false);

		return new CustomViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		CustomViewHolder holder = (CustomViewHolder) viewHolder;
		configureTreeHolder(holder, i);
	}

	// Keeps the row's views so they can be reused when binding.
	public class CustomViewHolder extends RecyclerView.ViewHolder {
		protected TextView listTitle;
		protected TextView listWorkType;
		protected TextView listCount;
		protected ImageView mDownload;
		protected Animation rotation;

		public CustomViewHolder(View v) {
			super(v);
			listTitle = (TextView) v.findViewById(R.id.citylistheader_list_title);
			listWorkType = (TextView) v.findViewById(R.id.citylistheader_list_worktype);
			listCount = (TextView) v.findViewById(R.id.citylistheader_list_count);
			mDownload = (ImageView) v.findViewById(R.id.citylistheader_list_download);
			// Loaded once per holder; the click handler replaces it with a fresh, infinitely
			// repeating copy before each download.
			rotation = AnimationUtils.loadAnimation(mContext, R.anim.refresh_rotate);

		}

	}

	/**
	 * Binds row i, computing both the display text and the download-or-open decision from the
	 * header and its locally stored detail count.
	 */
	private void configureTreeHolder(final CustomViewHolder holder, int i) {
		final CityListHeader item = items.get(i);
		final boolean isNotZero = (item.getTreeCount() > 0);
		final String listTitle = item.getTitle();
		final String listWorkType = item.getWorkType();
		// Any count of 0 or less, including a negative one, shows "0" and skips the number
		// formatter.
		final String listCount = (isNotZero) ? Common.numberFormat().format(item.getTreeCount()) :
				"0";
		// Captured as a final value, so the click listener uses the count from bind time; only a
		// rebind after the download refreshes it.
		final int totalSites = new CityListDetailDAL().getCityListDetailByCityListHeaderID(item
				.getCityListHeaderID()).size();
		final TreeDAL tdal = new TreeDAL();

		// For example, 12 stored details against a tree count of 12 shows the folder, while 10
		// against 12 shows the download icon.
		if (totalSites == item.getTreeCount()) {
			holder.mDownload.setImageResource(R.drawable.wca_folder);
		} else {
			holder.mDownload.setImageResource(R.drawable.wca_material_download);
		}

		holder.mDownload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				if (totalSites != item.getTreeCount()) {
					// A download is only started when Connectivity reports a fast connection;
					// otherwise a toast asks the user to retry and nothing changes.
					if (Connectivity.isConnectedFast(mContext)) {
						holder.mDownload.setImageResource(R.drawable.ic_action_refresh);
						holder.rotation = AnimationUtils.loadAnimation(mContext, R.anim
								.refresh_rotate);
						// Repeating forever keeps the icon spinning until the post listener clears
						// the animation.
						holder.rotation.setRepeatCount(Animation.INFINITE);
						holder.mDownload.startAnimation(holder.rotation);

						cityListHeaderID = item.getCityListHeaderID();

						// The post listener gets the tapped view, which is this row's icon, so it
						// can stop the spin; its int argument is ignored.
						AsyncTasks at = new AsyncTasks(mContext, new DetailDownloadPreListener(),
								new DetailProgressListener(), new DetailDownloadPostListener(0, v));
						at.CityListDetailByHeaderID(item.getCityListHeaderID());
					} else {
						Toast.makeText(mContext, "Your connection is not fast enough to download" +
								" the list,  please try again later", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Intent intent = new Intent(mContext, BaseFragmentActivity.class);
					Bundle extras = new Bundle();
					extras.putString("_fragment", "CityListFragment");
					extras.putInt("CityListHeaderID", item.getCityListHeaderID());
					intent.putExtras(extras);
					// Casting mContext requires the adapter to be built with a FragmentActivity,
					// or a ClassCastException is thrown here.
					ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((FragmentActivity)mContext);
					mContext.startActivity(intent, options.toBundle());
				}
			}

		});

		holder.listTitle.setText(listTitle);
		holder.listWorkType.setText(listWorkType);
		holder.listCount.setText(listCount);
	}
	private class DetailDownloadPreListener implements AsyncCallback.AsyncPreExecuteListener<Object>{
		@Override
		public void onTaskPreExecute(Object input) {
			Log.i("AADownload", "Starting");
			isRunning = true;
		}
	}
	
	/**
	 * Progress updates are received but ignored.
	 */
	private class DetailProgressListener implements AsyncCallback.AsyncProgressUpdate<Object>{
		@Override
		public void onTaskProgressUpdate(Object progress) {
		}
	}
	
	private class DetailDownloadPostListener implements AsyncCallback.AsyncPostExecuteListener<Object>{
		
		private View v;
		
		public DetailDownloadPostListener(int i, View v){
			this.v = v;
		}
		@Override
		public void onTaskPostExecute(Object result) {
			isRunning = false;
			// Rebinding every row recounts the stored details, so a completed download switches
			// that row's icon to the folder.
			notifyDataSetChanged();
			// Stops the infinite rotation started by the click handler.
			v.clearAnimation();

		}

	}

	@Override
	public int getItemCount() {
		// A null list is treated as empty.
		return (null != items ? items.size() : 0);
	}

	public void addItem(CityListHeader item){
		items.add(item);
		notifyDataSetChanged();
	}

	public Object getSelectedItem(int i){
		// Returns the header at position i; an out-of-range index throws from List.get.
		return this.items.get(i);
	}
}
