/*
 * Shows each Membership's message text in either a list row or a card layout, chosen by a
 * constructor flag.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.Membership;

import java.util.ArrayList;

public class BlankCardAdapter extends ArrayAdapter<Membership> {

	private ArrayList<Membership> items;
	/**
	 * The three-argument constructor leaves this false, which selects the card layout.
	 */
	private boolean isListView = false;

	public BlankCardAdapter(Context context, int textViewResourceId, ArrayList<Membership> custom_message) {
		super(context, textViewResourceId, custom_message);
		this.items = custom_message;
	}

	public BlankCardAdapter(Context context, int textViewResourceId, ArrayList<Membership> custom_message, boolean isListView) {
		super(context, textViewResourceId, custom_message);
		this.items = custom_message;
		this.isListView = isListView;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The layout is chosen only when inflating, so a recycled view keeps the layout it was
			// created with.
			if(isListView){
				v = vi.inflate(R.layout.blank_list, null);
			}else {
				v = vi.inflate(R.layout.blank_card, null);
			}
		}

		Membership message = items.get(position);
		if (message != null) {
			ViewHolder holder = new ViewHolder();

			holder.message = (TextView) v.findViewById(R.id.blankcard_message);

			// The null check lets a layout without blankcard_message be used without failing.
			if (holder.message != null) {
				holder.message.setText(message.getMessage());
			}

		}

		return v;
	}


	private static class ViewHolder {
		TextView message;
	}
}
