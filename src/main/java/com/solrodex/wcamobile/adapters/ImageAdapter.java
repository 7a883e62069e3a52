/*
 * Supplies image cells for a grid or list. It reads all its data from the static list held by
 * GridViewConfig, which the constructor fills for one job detail before any cell is requested.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.bumptech.glide.Glide;

public class ImageAdapter extends BaseAdapter implements ListAdapter {

    private Context context;

    public ImageAdapter(Context localContext, int jobDetailID) {
        context = localContext;
        GridViewConfig.addImageUrls(jobDetailID);
    }

    public int getCount() {
        return GridViewConfig.getResim_list().size();
    }

    public Object getItem(int position) {
        return GridViewConfig.getResim_list().get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView picturesView;
        if (convertView == null) {
            picturesView = new ImageView(context);
            // The size is in pixels and is set only on freshly made views, so recycled views keep
            // it.
            picturesView.setLayoutParams(new AbsListView.LayoutParams(400, 300));
            picturesView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            picturesView.setPadding(5, 5, 5, 5);
        } else {
            picturesView = (ImageView) convertView;
        }
        // The image loads on every bind, even for a recycled view, so the cell shows the URL at
        // this position and not the one it held before.
        Glide.with(context).load(GridViewConfig.getResim_list().get(position)).into(picturesView);
        return picturesView;
    }
}
