/*
 * Shows tree images in a list, one bitmap per row. The constructor hands one list to the
 * superclass and keeps it for getView. getView reuses a recycled row when one is offered, and
 * otherwise inflates tree_image_item.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.TreeImage;

import java.util.List;

public class TreeImageAdapter extends ArrayAdapter<TreeImage> {
	private List<TreeImage> items;
	
	public TreeImageAdapter(Context context, int textViewResourceId,
			List<TreeImage> objects) {
		super(context, textViewResourceId, objects);
		this.items = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater layoutInflater =
					(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = layoutInflater.inflate(R.layout.tree_image_item, null);
		}
		// A null entry skips binding, so a recycled row keeps the image it showed before.
		TreeImage i = items.get(position);
		if(i != null){
			ImageView img = (ImageView)v.findViewById(R.id.tree_image);
			if(img != null){
				img.setImageBitmap(i.getImage());
			}
		}
		return v;
	}
}
