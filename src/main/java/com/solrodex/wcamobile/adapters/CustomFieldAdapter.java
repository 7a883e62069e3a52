/*
 * Shows custom field name and value pairs as rows that cannot be selected. Each setText call is
 * wrapped separately, so a failure on the name or the value is passed to Bugs and the row is still
 * returned with whatever could be set.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.CustomField;
import com.solrodex.wcamobile.util.Bugs;

import java.util.List;

public class CustomFieldAdapter extends ArrayAdapter<CustomField> {

    private List<CustomField> items;
	Context mContext;
	  
	public CustomFieldAdapter(Context context, int textViewResourceId, 
			List<CustomField> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		mContext = context;
	}
	  

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        View v = convertView;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A recycled row is reused; otherwise the custom field row layout is inflated with no
			// parent.
			v = vi.inflate(R.layout.tree_card_custom_field, null);
		}

        CustomField p = items.get(position);

        // A null entry leaves the view unbound, so a recycled row keeps its previous text.
        if (p != null) {
        
            holder = new ViewHolder();
            holder.customFieldName = (TextView) v.findViewById(R.id.tree_card_custom_field_name);
            holder.customFieldValue = (TextView) v.findViewById(R.id.tree_card_custom_field_value);

            try{
            	if(holder.customFieldName != null){
            		// Appends a colon, so a name of "Height" shows "Height:"; a null name shows
            		// "null:" through string concatenation.
            		holder.customFieldName.setText(p.getCustomFieldName() + ":");
            	}
            } catch(Exception e){
            	// Hands the exception to Bugs under this adapter's name and carries on, so the
            	// value is still attempted.
            	new Bugs().Capture("CustomFieldAdapter", e);
            }

            if(holder.customFieldValue != null){
            	try{
					// A separate try lets a failure here be reported without affecting the name
					// already set.
					holder.customFieldValue.setText(p.getCustomFieldValue());
            	} catch(Exception e){
            		new Bugs().Capture("CustomFieldAdapter", e);
            	}
            }
            
        }
        return v;
    }
	
	/*
	 * Returning false so that no row is selectable.
	 */
	public boolean isEnabled(int position){
		return false;
	}
	
	private static class ViewHolder {
		TextView customFieldName;
		TextView customFieldValue;
	}

}
