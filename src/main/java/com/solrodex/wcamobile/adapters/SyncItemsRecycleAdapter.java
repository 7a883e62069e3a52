package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.SyncItem;

import java.util.List;

public class SyncItemsRecycleAdapter extends RecyclerView.Adapter<SyncItemsRecycleAdapter.SyncItemViewHolder> {
    private Context mContext;
    private List<SyncItem> items;
    private SyncItemsRecycleAdapterListener listener;

    public interface SyncItemsRecycleAdapterListener {
        void onIconClicked(SyncItem syncItem);
    }

    public SyncItemsRecycleAdapter(Context context, List<SyncItem> items, SyncItemsRecycleAdapterListener listener) {
        this.mContext = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public SyncItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_2_lines, parent, false);
        return new SyncItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SyncItemViewHolder holder, int position) {
        final SyncItem syncItem = items.get(position);

        holder.syncClass.setText(syncItem.getSyncClass());
        holder.syncDate.setText(syncItem.getSyncDate());
        holder.syncCount.setText(String.valueOf(syncItem.getSyncCount()));
        holder.syncImage.setImageResource(syncItem.getSyncImage());
        holder.syncAction.setImageResource(R.drawable.ic_sync_black_24dp);

        holder.syncAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onIconClicked(syncItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class SyncItemViewHolder extends RecyclerView.ViewHolder {
        protected ImageView syncImage;
        protected TextView syncClass;
        protected TextView syncDate;
        protected TextView syncCount;
        protected ImageView syncAction;

        public SyncItemViewHolder(View view) {
            super(view);
            syncImage = (ImageView) view.findViewById(R.id.list_view_2_lines_icon);
            syncClass = (TextView) view.findViewById(R.id.list_view_2_lines_firstLine);
            syncDate = (TextView) view.findViewById(R.id.list_view_2_lines_secondLine);
            syncCount = (TextView) view.findViewById(R.id.list_view_2_lines_floatLine1);
            syncAction = (ImageView) view.findViewById(R.id.list_view_2_lines_icon3);
        }
    }
}
