/*
 * Shows the same tree records in a RecyclerView, with the same icon-tap selection as the list
 * adapter. Unlike that adapter, it renders every item, with no customer-ID filter.
 * onCreateViewHolder inflates the row and CustomViewHolder caches its views. configureTreeHolder
 * fills in the text and wires the icon toggle, which updates the item's flag, the badge,
 * checkedCount and the sync fragment's edit mode. addItem and clearData change the shared list and
 * notify the RecyclerView.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.WcaMobileTree;
import com.solrodex.wcamobile.fragmentsv2.WcaMobileTreeSync;

import java.util.List;

public class WcaMobileTreeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	ImageView ivFlip;
	WcaMobileTreeSync mWcaMobileTreeSync;
	private List<WcaMobileTree> items;
	Context context;
	int checkedCount=0;
	boolean isActionModeShowing;
	private Boolean isRotated;
	private Context mContext;

	/**
	 * The list is kept by reference, so the caller and the adapter share its contents; rows are
	 * inflated from the parent's context, not mContext.
	 */
	public WcaMobileTreeRecyclerAdapter(Context mContext, List<WcaMobileTree> items, WcaMobileTreeSync mWcaMobileTreeSync) {
		this.items = items;
		this.mContext=mContext;
		this.mWcaMobileTreeSync = mWcaMobileTreeSync;
		isActionModeShowing=false;
	}

	public void setIsRotated(Boolean isRotated) {
		this.isRotated=isRotated;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing parent with attachToRoot false applies the parent's layout params without adding
		// the view; RecyclerView attaches it itself.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_view_4_lines, parent, false);
		return new CustomViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// The cast holds because onCreateViewHolder creates only CustomViewHolder instances.
		configureTreeHolder((CustomViewHolder) holder, position);
	}

	private void configureTreeHolder(final CustomViewHolder vhTree, int position) {
		// There is no customer-ID check, so every item must have a non-null street, district, side
		// type, species and customer.
		final WcaMobileTree item=items.get(position);
			
			
			String treeAddress=""+item.getWcaMobileTreeAddress();
			String treeStreet=item.getWcaMobileTreeStreet().toUpperCase();
			String treeDistrict="";
			if(item.getWcaMobileTreeDistrict().length()>0)
				treeDistrict=item.getWcaMobileTreeDistrict();
			String treeNotes=(item.getWcaMobileTreeSideType().toUpperCase()+" ON "+item.getWcaMobileTreeOnAddress()+" "+item.getWcaMobileTreeOnStreet());
			String treeSpeciesDesc=""+item.getDbhID()+" / "+item.getHeightID()+" "+item.getSpecies().getBotanical()+", "+item.getSpecies().getCommon()+" ("+item.getSpeciesID()+")";
			String sideNotes="";
			if(item.getWcaMobileTreeNotes()!=null&&item.getWcaMobileTreeNotes().length()>0){
				sideNotes="Note: "+item.getWcaMobileTreeNotes();
			}
			String treeCustName=(item.getCustomer().getCustomerName()+" "+sideNotes);
			// Setting a no-op listener makes the middle area clickable, so taps there do nothing.
			vhTree.textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

				}
			});
			
			
			vhTree.iconText.setText(treeAddress);
			vhTree.firstLine.setText(treeStreet);
			vhTree.secondLine.setText(treeNotes);
			vhTree.thirdLine.setText(treeSpeciesDesc);
			vhTree.fourthLine.setText(treeCustName);
			
			vhTree.floatLine1.setText("");
			vhTree.floatLine2.setText(treeDistrict);

			vhTree.icon2.setVisibility(View.GONE);
			vhTree.icon3.setVisibility(View.GONE);
			
			
			// Both states are written on every bind because holders are recycled between
			// positions.
			if(!item.isSelected()){
				item.setSelected( false);
				vhTree.iconText.setBackgroundResource(0);
				vhTree.iconText.setText(""+item.getWcaMobileTreeAddress());
			}else{
				item.setSelected(true);
				vhTree.iconText.setBackgroundResource(R.drawable.ic_action_accept_dark);
				vhTree.iconText.setText("");
			}

			// Binding a holder again replaces this listener, so it always toggles the item now at
			// that position.
			vhTree.icon.setOnClickListener(new View.OnClickListener() 	{
				@Override
				public void onClick(View view) {

					ivFlip = (ImageView) view;
					if(!item.isSelected()){

						item.setSelected(true);
						vhTree.iconText.setBackgroundResource(R.drawable.ic_action_accept_dark);
						vhTree.iconText.setText("");
						// The first counted selection switches the sync fragment into edit mode.
						checkedCount++;
						if(!mWcaMobileTreeSync.getEditMode())
							mWcaMobileTreeSync.setEditMode(true);

					} else {
						item.setSelected(false);
						vhTree.iconText.setBackgroundResource(0);
						vhTree.iconText.setText(""+item.getWcaMobileTreeAddress());
						// Keeps the count at zero or above when deselecting an item selected
						// without passing through this listener.
						if(checkedCount!=0)
							checkedCount--;
						if(checkedCount==0 && mWcaMobileTreeSync.getEditMode())
							mWcaMobileTreeSync.setEditMode(false);
					}
				}
			});
	}

	@Override
	public int getItemCount() {
		// A null list is reported as zero rows.
		return (items != null ? items.size() : 0);
	}

	public class CustomViewHolder extends RecyclerView.ViewHolder {
		protected View backgroundView, textView;
		protected ImageView icon, icon2, icon3;
		protected TextView iconText, floatLine1, floatLine2, firstLine, secondLine, thirdLine, fourthLine;

		public CustomViewHolder(View v) {
			super(v);
			this.backgroundView = v.findViewById(R.id.list_view_4_lines_layout);
			this.textView = v.findViewById(R.id.list_view_4_lines_middle);

			this.icon = (ImageView) v.findViewById(R.id.list_view_4_lines_icon);
			this.icon2 = (ImageView) v.findViewById(R.id.list_view_4_lines_icon2);
			this.icon3 = (ImageView) v.findViewById(R.id.list_view_4_lines_icon3);
			this.iconText = (TextView) v.findViewById(R.id.list_view_4_lines_icon_text);
			this.floatLine1 = (TextView) v.findViewById(R.id.list_view_4_lines_floatLine1);
			this.floatLine2 = (TextView) v.findViewById(R.id.list_view_4_lines_floatLine2);
			this.firstLine = (TextView) v.findViewById(R.id.list_view_4_lines_firstLine);
			this.secondLine = (TextView) v.findViewById(R.id.list_view_4_lines_secondLine);
			this.thirdLine = (TextView) v.findViewById(R.id.list_view_4_lines_thirdLine);
			this.fourthLine = (TextView) v.findViewById(R.id.list_view_4_lines_fourthLine);
		}
	}

	/**
	 * The item goes at the end; notifyDataSetChanged rebinds every visible row, not just the new
	 * one.
	 */
	public void addItem(WcaMobileTree dataObj) {
		items.add(dataObj);
		notifyDataSetChanged();
	}

	/**
	 * Empties the shared list in place by removing index 0 size times, then sends one range
	 * notice; for example, 5 items lead to notifyItemRangeRemoved(0, 5).
	 */
	public void clearData() {
		int size = this.items.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				items.remove(0);
			}
			this.notifyItemRangeRemoved(0, size);
		}
	}

	public List<WcaMobileTree> getItems() {
		return items;
	}

	/**
	 * There is no bounds check; an out-of-range position throws the list's
	 * IndexOutOfBoundsException.
	 */
	public Object getSelectedItem(int position) {
		return items.get(position);
	}
}
