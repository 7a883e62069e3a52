/*
 * Shows call manager requests in a RecyclerView. Each row's first line is the tree's address,
 * street, side and number, and its second line is the request text. Only the download icon is
 * visible. onCreateViewHolder builds the holder from recycle_view_2_lines, and onBindViewHolder
 * fills it from the item at the same position.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.CallManager;

import java.util.List;

public class CallManagerRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	private List<CallManager> items;
	private Context mContext;

	public CallManagerRecyclerAdapter(Context context, List<CallManager> items) {
		this.items = items;
		this.mContext = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because the RecyclerView attaches the row itself; passing the
		// parent still gives the row the parent's layout params.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_view_2_lines, parent, false);
		return new CallManagerViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only ever creates CallManagerViewHolder.
		configureCallManagerHolder((CallManagerViewHolder) holder, position);
	}

	private void configureCallManagerHolder(CallManagerViewHolder holder, int position) {
		CallManager item = items.get(position);
		// For example address "A", street "S", side "L" and number 7 give "A S L-7".
		String address = item.getTree().getAddress() + " " + item.getTree().getStreet() + " " + item.getTree().getSide() + "-" +item.getTree().getNumber();
		String request = item.getCallManagerRequest();

		holder.icon_other.setImageResource(R.drawable.ic_cloud_download_black_24dp);
		holder.firstLine.setText(address);
		holder.secondLine.setText(request);
		// Both other icons are hidden on every bind, so only the download icon shows, even on
		// recycled rows.
		holder.icon2.setVisibility(View.GONE);
		holder.icon.setVisibility(View.GONE);
		holder.icon_other.setVisibility(View.VISIBLE);
	}

	@Override
	public int getItemCount() {
		// A null list shows as zero rows instead of failing.
		return items != null ? items.size() : 0;
	}

	public Object getSelectedItem(int position) {
		// position must be within 0 to getItemCount()-1.
		return items.get(position);
	}

	public class CallManagerViewHolder extends RecyclerView.ViewHolder {
		protected ImageView icon;
		protected ImageView icon_other;
		protected ImageView icon2;
		protected TextView firstLine;
		protected TextView secondLine;

		public CallManagerViewHolder(View v) {
			super(v);
			icon = (ImageView) v.findViewById(R.id.list_view_2_lines_iconlayout);
			icon_other = (ImageView) v.findViewById(R.id.list_view_2_lines_iconlayout_other);
			icon2 = (ImageView) v.findViewById(R.id.list_view_2_lines_icon2layout);
			firstLine = (TextView) v.findViewById(R.id.list_view_2_lines_firstLine);
			secondLine = (TextView) v.findViewById(R.id.list_view_2_lines_secondLine);
		}
	}

}
