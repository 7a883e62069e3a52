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
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.dal.OtisWorkOrderDAL;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.Connectivity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class OtisWorkOrderDownloadRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<OtisWorkOrder> items;
	private Context mContext;
	boolean isRunning = false;

	public OtisWorkOrderDownloadRecyclerAdapter(Context context, List<OtisWorkOrder> items) {
		this.items = items;
		mContext = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.otisworkorder_item_v2, viewGroup, false);

		return new CustomViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		CustomViewHolder holder = (CustomViewHolder) viewHolder;
		configureWorkOrderHolder(holder, i);
	}

	// Keeps the row's views so they can be reused when binding.
	public class CustomViewHolder extends RecyclerView.ViewHolder {
		protected TextView workOrderTitle;
		protected TextView workOrderLocation;
		protected TextView workOrderCount;
		protected ImageView mDownload;
		protected Animation rotation;

		public CustomViewHolder(View v) {
			super(v);
			workOrderTitle = (TextView) v.findViewById(R.id.otisworkorder_list_title);
			workOrderLocation = (TextView) v.findViewById(R.id.otisworkorder_list_location);
			workOrderCount = (TextView) v.findViewById(R.id.otisworkorder_list_count);
			mDownload = (ImageView) v.findViewById(R.id.otisworkorder_list_download);
			rotation = AnimationUtils.loadAnimation(mContext, R.anim.refresh_rotate);
		}
	}

	private void configureWorkOrderHolder(final CustomViewHolder holder, int i) {
		final OtisWorkOrder item = items.get(i);
		final boolean isDownloaded = new OtisWorkOrderDAL().getOtisWorkOrderByID(item.getOtisWorkOrderID()).getOtisWorkOrderID() > 0;
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);

		if (isDownloaded) {
			holder.mDownload.setImageResource(R.drawable.wca_folder);
		} else {
			holder.mDownload.setImageResource(R.drawable.wca_material_download);
		}

		holder.mDownload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				if (!isDownloaded) {
					if (Connectivity.isConnectedFast(mContext)) {
						holder.mDownload.setImageResource(R.drawable.ic_action_refresh);
						holder.rotation = AnimationUtils.loadAnimation(mContext, R.anim.refresh_rotate);
						holder.rotation.setRepeatCount(Animation.INFINITE);
						holder.mDownload.startAnimation(holder.rotation);

						AsyncTasks at = new AsyncTasks(mContext, new WorkOrderDownloadPreListener(),
								new WorkOrderProgressListener(), new WorkOrderDownloadPostListener(v));
						at.OtisWorkOrderByID(item.getOtisWorkOrderID());
					} else {
						Toast.makeText(mContext, "Your connection is not fast enough to download" +
								" the work order,  please try again later", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Intent intent = new Intent(mContext, BaseFragmentActivity.class);
					Bundle extras = new Bundle();
					extras.putString("_fragment", "OtisWorkOrderFragment");
					extras.putInt("OtisWorkOrderID", item.getOtisWorkOrderID());
					intent.putExtras(extras);
					ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((FragmentActivity) mContext);
					mContext.startActivity(intent, options.toBundle());
				}
			}

		});

		holder.workOrderTitle.setText(item.getOtisWorkOrderID() + " - " + item.getListNameArborAccess());
		holder.workOrderLocation.setText(item.getFirstLocation() + (item.getStartDate() != null ? " - " + sdf.format(item.getStartDate()) : ""));
		holder.workOrderCount.setText(Common.numberFormat().format(item.getTreeCount()));
	}

	private class WorkOrderDownloadPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
		@Override
		public void onTaskPreExecute(Object input) {
			Log.i("OtisDownload", "Starting");
			isRunning = true;
		}
	}

	private class WorkOrderProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
		@Override
		public void onTaskProgressUpdate(Object progress) {
		}
	}

	private class WorkOrderDownloadPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

		private View v;

		public WorkOrderDownloadPostListener(View v) {
			this.v = v;
		}

		@Override
		public void onTaskPostExecute(Object result) {
			isRunning = false;
			notifyDataSetChanged();
			v.clearAnimation();
		}
	}

	@Override
	public int getItemCount() {
		return (null != items ? items.size() : 0);
	}

	public void addItem(OtisWorkOrder item) {
		items.add(item);
		notifyDataSetChanged();
	}
}
