/*
 * Supplies a grid with one ImageView per URL in the shared list returned by
 * GridViewConfig.getResim_list(); count, items and views all read that list on each call. Each
 * image is fetched from its URL every time its cell is bound, and nothing is cached.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;

import java.io.InputStream;
import java.net.URL;

public class ImageAdapter extends BaseAdapter implements ListAdapter {

    private Context context;

    /**
     * Calls GridViewConfig.addImageUrls with the job detail ID before the grid asks for a count,
     * because every later method reads the list this call affects.
     */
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
            // Cells are 400 by 300 pixels, center-cropped, with 5 pixels of padding; a recycled
            // view keeps these settings, so they are set only on creation.
            picturesView.setLayoutParams(new AbsListView.LayoutParams(400, 300));
            picturesView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            picturesView.setPadding(5, 5, 5, 5);
        } else {
            picturesView = (ImageView) convertView;
        }
        // New and recycled views alike reload their drawable here, so scrolling back to a cell
        // fetches its URL again.
        picturesView.setImageDrawable(LoadImageFromURL(GridViewConfig.getResim_list().get(position)));
        return picturesView;
    }

    /**
     * Any failure (a malformed URL, an IO error or content that is not a stream) is printed and
     * gives null, so the cell shows no image.
     */
    private Drawable LoadImageFromURL(String url) {
        try {
            InputStream image = (InputStream)new URL(url).getContent();
            return Drawable.createFromStream(image, "src");
        }catch (Exception imageLoadException) {
            System.out.println(imageLoadException);
            return null;
        }
    }
}
