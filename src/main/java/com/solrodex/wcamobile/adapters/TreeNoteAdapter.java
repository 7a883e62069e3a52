/*
 * Shows tree notes in a ListView through an ArrayAdapter, inflating tree_note_item for each row
 * without a recycled view and setting its description text. Descriptions with markup are rendered
 * as formatted HTML, and every row is disabled for selection.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.TreeNote;

import java.util.ArrayList;

public class TreeNoteAdapter extends ArrayAdapter<TreeNote> {
	Context mContext;
	private ArrayList<TreeNote> items;

	public TreeNoteAdapter(Context context, int resource, ArrayList<TreeNote> treeNotes) {
		super(context, resource, treeNotes);
		this.mContext = context;
		this.items = treeNotes;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row reports disabled, so the list does not treat taps as item selections.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// Reuses the recycled view when there is one and inflates a new row only when none is
		// passed in.
		if (view == null) {
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.tree_note_item, null);
		}

		TreeNote treeNote = items.get(position);

		if (treeNote != null) {
			TextView treeNoteItemDesc = (TextView) view.findViewById(R.id.tree_note_item_desc);
			if (treeNoteItemDesc != null) {
				// render as html when the text contains markup
				if (treeNote.getTreeNoteDesc().contains("<")) {
					treeNoteItemDesc.setText(Html.fromHtml(treeNote.getTreeNoteDesc()));
				} else {
					treeNoteItemDesc.setText(treeNote.getTreeNoteDesc());
				}
			}
		}
		return view;
	}
}
