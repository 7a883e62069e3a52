package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.DatabaseSync;

import java.util.List;

public class DatabaseSyncAdapter extends ArrayAdapter<DatabaseSync> {

	private List<DatabaseSync> items;

	public DatabaseSyncAdapter(Context context, int textViewResourceId, List<DatabaseSync> items) {
		super(context, textViewResourceId, items);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.database_sync_item, null);
		}

		final DatabaseSync item = items.get(position);

		if (item != null) {
			CheckBox selected = (CheckBox) v.findViewById(R.id.database_sync_item_selected);
			TextView record = (TextView) v.findViewById(R.id.database_sync_item_record);
			TextView message = (TextView) v.findViewById(R.id.database_sync_item_message);

			record.setText(item.getDatabaseSyncRecord());
			message.setText(item.getDatabaseSyncMessage());
			selected.setChecked(item.isSelected());
			selected.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					item.setSelected(((CheckBox) view).isChecked());
				}
			});
		}

		return v;
	}
}
