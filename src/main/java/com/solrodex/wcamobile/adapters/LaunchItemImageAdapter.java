package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.LaunchItemImage;

import java.util.List;

public class LaunchItemImageAdapter extends ArrayAdapter<LaunchItemImage> {

    private List<LaunchItemImage> items;

    public LaunchItemImageAdapter(Context context, int textViewResourceId, List<LaunchItemImage> objects) {
        super(context, textViewResourceId, objects);

        items = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;
        if (v == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.launch_menu_items, null);
        }
        LaunchItemImage o = items.get(position);
        if (o != null) {
            TextView launchText = (TextView) v.findViewById(R.id.launchtext);
            ImageView launchIcon = (ImageView) v.findViewById(R.id.launchicon);
            if (launchText != null) {
                launchText.setText(o.LaunchText);
            }
            if (launchIcon != null) {
                Glide.with(getContext()).load(o.LaunchImageUrl)
                        .placeholder(R.drawable.person_image_empty)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                        .into(launchIcon);
            }

        }
        return v;
    }
}
