/*
 * Shows tree records in a ListView, one four-line row per item, and lets the user select rows by
 * tapping each row's icon. getView reuses recycled rows through a ViewHolder stored in the row's
 * tag, fills in the text lines, and attaches a tap listener to the icon. Each tap flips the item's
 * selected flag and swaps the badge between the address number and a checkmark. It also updates
 * checkedCount and switches the owning fragment's edit mode on at the first selection and off when
 * the count returns to zero. Items whose customer ID is zero or less are drawn blank and get no
 * listener.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.WcaMobileTree;
import com.solrodex.wcamobile.fragments.CardWcaMobileTreeFragment;

import java.util.List;
import java.util.Objects;

public class WcaMobileTreeAdapter extends ArrayAdapter<WcaMobileTree> {

	CardWcaMobileTreeFragment mWcaMobileTree;

	private int jobHeaderID=0;
	private Boolean isRotated=false;
	boolean isActionModeShowing;

	ImageView ivFlip;
	TextView ivText;
	Animation animation1, animation2;
	List<WcaMobileTree> items;
	ActionMode mMode;

	int checkedCount=0;

	/**
	 * Reflects only this adapter's tap counter: true once any icon tap has selected an item, false
	 * again after the count drops back to zero.
	 */
	public boolean isEditMode() {
		if(checkedCount>0)
			return true;
		else
			return false;
	}

	public Boolean getIsRotated() {
		return isRotated;
	}

	public void setIsRotated(Boolean isRotated){
		this.isRotated=isRotated;
	}

	public int getJobHeaderID() {
		return jobHeaderID;
	}

	public void setJobHeaderID(int jobHeaderID) {
		this.jobHeaderID = jobHeaderID;
	}
	/**
	 * The same list is stored in items and passed to ArrayAdapter, so getView and getItemPosition
	 * read exactly the list the superclass counts.
	 */
	public WcaMobileTreeAdapter(Context context, int textViewResourceId,List<WcaMobileTree> items, CardWcaMobileTreeFragment mWcaMobileTree) {
		super(context, textViewResourceId, items);
		this.items = items;
		this.mWcaMobileTree = mWcaMobileTree;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// On first use the row is inflated and its child views are cached in a ViewHolder set as
		// the tag, so reused rows skip the findViewById lookups.
		View v = convertView;
		ViewHolder holder;
		if (v == null) {
			LayoutInflater vi;
			vi = LayoutInflater.from(getContext());
			v = vi.inflate(R.layout.list_view_4_lines, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) v.findViewById(R.id.list_view_4_lines_icon);
			holder.icon2 = (ImageView) v.findViewById(R.id.list_view_4_lines_icon2);
			holder.icon3 = (ImageView) v.findViewById(R.id.list_view_4_lines_icon3);
			holder.iconText = (TextView) v.findViewById(R.id.list_view_4_lines_icon_text);
			holder.floatLine1 = (TextView) v.findViewById(R.id.list_view_4_lines_floatLine1);
			holder.floatLine2 = (TextView) v.findViewById(R.id.list_view_4_lines_floatLine2);
			holder.firstLine = (TextView) v.findViewById(R.id.list_view_4_lines_firstLine);
			holder.secondLine = (TextView) v.findViewById(R.id.list_view_4_lines_secondLine);
			holder.thirdLine = (TextView) v.findViewById(R.id.list_view_4_lines_thirdLine);
			holder.fourthLine = (TextView) v.findViewById(R.id.list_view_4_lines_fourthLine);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		
		WcaMobileTree item = items.get(position);
		if (item != null) {
			// Only rows with a positive customer ID get content and a tap handler; the else branch
			// blanks every field instead.
			if(item.getCustomerID()>0){
			holder.icon2.setVisibility(View.GONE);
			holder.icon3.setVisibility(View.GONE);
			
			
			String treeAddress=""+item.getWcaMobileTreeAddress();
			String treeStreet=item.getWcaMobileTreeStreet().toUpperCase();
			String treeDistrict="";
			if(item.getWcaMobileTreeDistrict().length()>0)
				treeDistrict=item.getWcaMobileTreeDistrict();
			// For example, side type "front", on-address 12 and on-street "Oak" give "FRONT ON 12
			// Oak".
			String treeNotes=(item.getWcaMobileTreeSideType().toUpperCase()+" ON "+item.getWcaMobileTreeOnAddress()+" "+item.getWcaMobileTreeOnStreet());
			// For example, DBH 3, height 2 and species 7 give "3 / 2 Acer rubrum, Red maple (7)".
			String treeSpeciesDesc=""+item.getDbhID()+" / "+item.getHeightID()+" "+item.getSpecies().getBotanical()+", "+item.getSpecies().getCommon()+" ("+item.getSpeciesID()+")";
			String sideNotes="";
			// Only the notes are null-checked; street, district, side type, species and customer
			// are dereferenced directly and must be non-null.
			if(item.getWcaMobileTreeNotes()!=null&&item.getWcaMobileTreeNotes().length()>0){
				sideNotes="Note: "+item.getWcaMobileTreeNotes();
			}
			// Customer name, a space, then "Note: ..." when notes exist; otherwise the text ends
			// with a trailing space.
			String treeCustName=(item.getCustomer().getCustomerName()+" "+sideNotes);
			
			holder.iconText.setText(treeAddress);
			holder.firstLine.setText(treeStreet);
			holder.secondLine.setText(treeNotes);
			holder.thirdLine.setText(treeSpeciesDesc);
			holder.fourthLine.setText(treeCustName);
			
			holder.floatLine1.setText("");
			holder.floatLine2.setText(treeDistrict);

			
			// Both branches set the badge because a recycled row may still show the previous
			// item's checkmark or address.
			if(!item.isSelected()){
				item.setSelected( false);
				holder.iconText.setBackgroundResource(0);
				holder.iconText.setText(""+item.getWcaMobileTreeAddress());
			}else{
				item.setSelected(true);
				holder.iconText.setBackgroundResource(R.drawable.ic_action_accept_dark);
				holder.iconText.setText("");
			}

			// The listener captures this row's holder and item; each rebind installs a new
			// listener, so a tap acts on the item currently shown.
			final ViewHolder vHolder = holder;

			holder.icon.setOnClickListener(new View.OnClickListener() 	{
				@Override
				public void onClick(View view) {

					ivFlip = (ImageView) view;
					if(!item.isSelected()){

						item.setSelected(true);
						vHolder.iconText.setBackgroundResource(R.drawable.ic_action_accept_dark);
						vHolder.iconText.setText("");
						checkedCount++;
						if(!mWcaMobileTree.getEditMode())
							mWcaMobileTree.setEditMode(true);

					} else {
						item.setSelected(false);
						vHolder.iconText.setBackgroundResource(0);
						vHolder.iconText.setText(""+item.getWcaMobileTreeAddress());
						// Keeps the count at zero or above when deselecting an item whose
						// selection was not counted by this listener.
						if(checkedCount!=0)
							checkedCount--;
						if(checkedCount==0 && mWcaMobileTree.getEditMode())
							mWcaMobileTree.setEditMode(false);
					}
				}
			});
			} else {
				holder.iconText.setBackgroundResource(0);
				holder.iconText.setText("");
				holder.firstLine.setText("");
				holder.secondLine.setText("");
				holder.thirdLine.setText("");
				holder.fourthLine.setText("");
				holder.floatLine1.setText("");
				holder.floatLine2.setText("");
				// Clearing the listener stops a recycled row from toggling the item it showed
				// before.
				holder.icon.setOnClickListener(null);
			}

		}
		return v;
	}				

	/**
	 * Linear search by GUID, using Objects.equals so null GUIDs compare without error; if nothing
	 * matches it returns 0, the same value as the first row.
	 */
	public int getItemPosition(String tempID) {
		for (int i = 0; i < items.size(); i++) {
			if (Objects.equals(items.get(i).getWcaMobileTreeGuid(), tempID))
				return i;
		}

		return 0;
	}



	/**
	 * Returns the adapter's own list rather than a copy, so changes to it change what the list
	 * renders.
	 */
	public List<WcaMobileTree> getItems() {
		return items;
	}



	private static class ViewHolder {
		ImageView icon, icon2, icon3;
		TextView iconText, floatLine1, floatLine2, firstLine, secondLine, thirdLine, fourthLine;
	}

}
