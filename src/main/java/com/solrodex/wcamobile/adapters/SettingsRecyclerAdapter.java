package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.HeaderSection;
import com.solrodex.wcamobile.bll.Settings;

import java.util.ArrayList;

public class SettingsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SETTING = 1;

    private Context mContext;
    private ArrayList<Object> items;
    private SettingsRecyclerAdapterListener listener;

    public interface SettingsRecyclerAdapterListener {
        void onRowClicked(int position);
        void onIconClicked(int position);
        void onRowLongClicked(int position);
        void onSwitchClicked(int position, boolean isChecked);
    }

    public SettingsRecyclerAdapter(Context context, ArrayList<Object> items, SettingsRecyclerAdapterListener listener) {
        this.mContext = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return (items.get(position) instanceof HeaderSection) ? TYPE_HEADER : TYPE_SETTING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.settings_header_item, parent, false));
        }
        return new SettingViewHolder(inflater.inflate(R.layout.settings_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof HeaderViewHolder) {
            HeaderSection header = (HeaderSection) items.get(position);
            ((HeaderViewHolder) viewHolder).headerName.setText(header.HeaderName);
            return;
        }

        final SettingViewHolder holder = (SettingViewHolder) viewHolder;
        Settings setting = (Settings) items.get(position);

        holder.settingType.setText(setting.SettingType);
        holder.settingName.setText(setting.SettingName);

        if (setting.photoUrl != null && setting.photoUrl.length() > 0) {
            holder.icon.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(setting.photoUrl)
                    .placeholder(R.drawable.person_image_empty)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                    .into(holder.icon);
        } else if (setting.imageResource > 0) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(setting.imageResource);
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
        }

        holder.settingSwitch.setOnCheckedChangeListener(null);
        if (setting.showSwitch) {
            holder.settingSwitch.setVisibility(View.VISIBLE);
            holder.settingSwitch.setChecked(setting.switchState);
            holder.settingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    listener.onSwitchClicked(holder.getAdapterPosition(), isChecked);
                }
            });
        } else {
            holder.settingSwitch.setVisibility(View.GONE);
        }

        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onIconClicked(holder.getAdapterPosition());
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRowClicked(holder.getAdapterPosition());
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onRowLongClicked(holder.getAdapterPosition());
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        protected TextView headerName;

        public HeaderViewHolder(View view) {
            super(view);
            headerName = (TextView) view.findViewById(R.id.settings_header_item_name);
        }
    }

    public static class SettingViewHolder extends RecyclerView.ViewHolder {
        protected ImageView icon;
        protected TextView settingType;
        protected TextView settingName;
        protected Switch settingSwitch;

        public SettingViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.settings_item_icon);
            settingType = (TextView) view.findViewById(R.id.settings_item_type);
            settingName = (TextView) view.findViewById(R.id.settings_item_name);
            settingSwitch = (Switch) view.findViewById(R.id.settings_item_switch);
        }
    }
}
