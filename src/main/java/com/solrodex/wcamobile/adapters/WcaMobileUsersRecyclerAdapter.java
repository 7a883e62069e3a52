package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.firebase.DeviceLocation;

import java.util.ArrayList;
import java.util.List;

public class WcaMobileUsersRecyclerAdapter extends RecyclerView.Adapter<WcaMobileUsersRecyclerAdapter.UserViewHolder> {
    Context mContext;
    protected List<DeviceLocation> mItems;
    protected List<String> mUsernames;
    private WcaMobileUsersRecyclerAdapterListener listener;
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    // index of the row whose icon flips on the next bind
    private int currentSelectedIndex = -1;

    public interface WcaMobileUsersRecyclerAdapterListener {
        void onIconClicked(int position);
        void onMessageRowClicked(int position);
        void onRowLongClicked(int position);
    }

    public WcaMobileUsersRecyclerAdapter(Context context, List<DeviceLocation> items, List<String> usernames, WcaMobileUsersRecyclerAdapterListener listener) {
        this.mContext = context;
        this.mItems = items;
        this.mUsernames = usernames;
        this.listener = listener;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_3_lines, parent, false);
        return new UserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final UserViewHolder holder, int position) {
        DeviceLocation deviceLocation = mItems.get(position);

        holder.firstLine.setText(deviceLocation.getUsername());
        holder.secondLine.setText(deviceLocation.getDate());
        holder.thirdLine.setText(deviceLocation.getService());

        holder.iconFront.setVisibility(View.VISIBLE);
        holder.iconMulti.setVisibility(View.GONE);
        holder.iconTwo.setVisibility(View.GONE);
        holder.iconThree.setVisibility(View.GONE);

        if (selectedItems.get(position, false)) {
            holder.iconLayout.setImageResource(R.drawable.ic_done_black_48dp);
            holder.messageContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.wca_light_grey));
        } else {
            Glide.with(mContext).load(deviceLocation.getPhotoUrl())
                    .placeholder(R.drawable.person_image_empty)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.iconLayout);
            holder.messageContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        }

        if (currentSelectedIndex == position) {
            holder.iconContainer.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.from_middle));
            currentSelectedIndex = -1;
        }

        applyClickEvents(holder);
    }

    private void applyClickEvents(final UserViewHolder holder) {
        holder.iconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onIconClicked(holder.getAdapterPosition());
            }
        });

        holder.messageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMessageRowClicked(holder.getAdapterPosition());
            }
        });

        holder.messageContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onRowLongClicked(holder.getAdapterPosition());
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public List<DeviceLocation> getItems() {
        return mItems;
    }

    public DeviceLocation getSelectedItem(int position) {
        return mItems.get(position);
    }

    public void toggleSelection(int position) {
        currentSelectedIndex = position;
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    public void resetAnimationIndex() {
        currentSelectedIndex = -1;
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        protected LinearLayout messageContainer;
        protected LinearLayout iconContainer;
        protected ImageView iconLayout;
        protected TextView firstLine;
        protected TextView secondLine;
        protected TextView thirdLine;
        protected RelativeLayout iconFront;
        protected RelativeLayout iconMulti;
        protected RelativeLayout iconTwo;
        protected RelativeLayout iconThree;

        public UserViewHolder(View itemView) {
            super(itemView);

            messageContainer = (LinearLayout) itemView.findViewById(R.id.message_container);
            iconContainer = (LinearLayout) itemView.findViewById(R.id.icon_container);
            iconLayout = (ImageView) itemView.findViewById(R.id.icon_layout);

            firstLine = (TextView) itemView.findViewById(R.id.list_view_first_line);
            secondLine = (TextView) itemView.findViewById(R.id.list_view_second_line);
            thirdLine = (TextView) itemView.findViewById(R.id.list_view_third_line);
            iconFront = (RelativeLayout) itemView.findViewById(R.id.icon_front);
            iconMulti = (RelativeLayout) itemView.findViewById(R.id.icon_multi);
            iconTwo = (RelativeLayout) itemView.findViewById(R.id.icon_multi_two);
            iconThree = (RelativeLayout) itemView.findViewById(R.id.icon_multi_three);
        }
    }
}
