package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.SyncSettings;

import java.util.ArrayList;

public class SyncSettingsAdapter extends ArrayAdapter<SyncSettings> {

	private ArrayList<SyncSettings> items;

	public SyncSettingsAdapter(Context context, int textViewResourceId, ArrayList<SyncSettings> items) {
		super(context, textViewResourceId, items);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_view_2_lines, null);
		}

		SyncSettings setting = items.get(position);

		if (setting != null) {
			TextView description = (TextView) v.findViewById(R.id.list_view_2_lines_firstLine);
			TextView text = (TextView) v.findViewById(R.id.list_view_2_lines_secondLine);
			ImageView icon = (ImageView) v.findViewById(R.id.list_view_2_lines_icon);
			ImageView icon3 = (ImageView) v.findViewById(R.id.list_view_2_lines_icon3);
			TextView floatLine = (TextView) v.findViewById(R.id.list_view_2_lines_floatLine1);

			description.setText(setting.syncDescription);
			text.setText(setting.syncText);
			icon.setImageDrawable(setting.syncIcon);
			icon3.setVisibility(View.GONE);
			floatLine.setVisibility(View.GONE);
		}

		return v;
	}
}
