/*
 * Binds each LaunchItem to a launch_menu_items row, setting the label text and icon image and
 * reusing the recycled view when the list passes one.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodex.wcamobile.R;

import java.util.ArrayList;

public class LaunchItemAdapter extends ArrayAdapter<LaunchItem> {

    private ArrayList<LaunchItem> items;

    public LaunchItemAdapter(Context context, int textViewResourceId, ArrayList<LaunchItem> objects) {
        super(context, textViewResourceId, objects);

        items = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;
        if (v == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the row root's layout_ attributes are not applied
            // against the list.
            v = vi.inflate(R.layout.launch_menu_items, null);
        }
        LaunchItem o = items.get(position);
        // A null item returns the view unchanged, so a recycled row keeps the previous item's
        // label and icon.
        if (o != null) {
            TextView launchText = (TextView) v.findViewById(R.id.launchtext);
            ImageView launchIcon = (ImageView) v.findViewById(R.id.launchicon);
            // Each child is checked separately, so a layout without the text or icon view still
            // binds the other one.
            if (launchText != null) {
                launchText.setText(o.LaunchText);
            }
            if (launchIcon != null) {
                launchIcon.setImageDrawable(o.LaunchIcon);
            }

        }
        return v;
    }
}
