/*
 * Lists Tree records as one text row each and maps a tree ID back to its row position. getView
 * reuses or inflates inventory_map_item and builds the label from address, street, side and
 * number. getItemPosition scans the list that was also given to the superclass.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.Tree;

import java.util.List;

public class TreeItemAdapter extends ArrayAdapter<Tree> {
	private List<Tree> items;
	
	public TreeItemAdapter(Context context, int textViewResourceId,
			List<Tree> objects) {
		super(context, textViewResourceId, objects);
		this.items = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater layoutInflater =
					(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = layoutInflater.inflate(R.layout.inventory_map_item, null);
		}
		Tree i = items.get(position);
		if(i != null){
			TextView t = (TextView)v.findViewById(R.id.tree_text);
			if(t != null){
				String text = "";
				// Example: address 120, fictitious "X", street Main, side f, number 2 gives "120 X
				// MAIN F-2". Without the X flag the label is "120 MAIN F-2".
				text = (i.getFictitious()!=null&&i.getFictitious().equals("X")?i.getAddress()+" X":i.getAddress())+" "+i.getStreet().toUpperCase()+" "+ 
						i.getSide().toUpperCase()+"-"+i.getNumber();
				t.setText(text);
			}
		}
		return v;
	}
	
	public int getItemPosition(long id) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getTreeID() == id) {
				return i;
			}
		}
		// Returns 0 when no tree matches, the same value a match in the first row gives.
		return 0;
	}
}
