/*
 * Lists customer contacts, each showing the name in white plus call and email icons that appear
 * only when the contact has a usable phone number or email address. Calling goes through
 * Common.placeCall, and email opens an ACTION_SEND chooser. Either failure shows a toast instead
 * of crashing. Rows themselves cannot be selected; only the icons respond to taps.
 */
package com.solrodex.wcamobile.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.Contact;
import com.solrodex.wcamobile.util.Common;

import java.util.ArrayList;

public class CustomerContactAdapter extends ArrayAdapter<Contact> {
    private ArrayList<Contact> items;
	Context mContext;
	
	public CustomerContactAdapter(Context context, int textViewResourceId, ArrayList<Contact> items) {
		super(context, textViewResourceId, items);
		mContext = context;
		this.items = items;
	}
	  

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.customer_contact_item, null);
        }
        
        // A null entry returns the view unbound, so a recycled row keeps the previous contact's
        // name and icons.
        Contact p = items.get(position);

        if (p != null) {
        
            TextView listTitle = null;
            ImageView call = null;
            ImageView email = null;
            
            listTitle = (TextView) v.findViewById(R.id.generic_list_item_text);
            call = (ImageView) v.findViewById(R.id.generic_list_item_icon);
            email = (ImageView) v.findViewById(R.id.generic_list_item_icon2);
            
            if(listTitle != null){

            	listTitle.setText(p.getContactName());
            	listTitle.setTextColor(Color.WHITE);
            }
            if(call != null){
            	// A phone counts only when it is non-null and non-empty. Otherwise the icon is
            	// hidden and its listener cleared, so a recycled row cannot call the previous
            	// contact.
            	if(p.getContactPhone()!=null && p.getContactPhone().length()>0){
            		
            		call.setVisibility(View.VISIBLE);
            		call.setImageResource(R.drawable.ic_action_call_dark);
            		call.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try{
								// Any exception from placeCall is reported as the device not
								// supporting calls.
								Common.placeCall(mContext, p.getContactPhone());
							}catch (Exception e){
								Toast.makeText(mContext, "Device does not support calls", Toast.LENGTH_SHORT).show();
							}
						}
					});
            	} else {
            		call.setVisibility(View.GONE);
            		call.setOnClickListener(null);
            	}
            }
            if(email != null){
            	// A null email, or the literal value "anyType{}", counts as no email and hides the
            	// icon.
            	if(p.getContactEmail()!=null &&!p.getContactEmail().equals("anyType{}")){
            		email.setVisibility(View.VISIBLE);
            		email.setImageResource(R.drawable.ic_action_email);
            		email.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(android.content.Intent.ACTION_SEND);
							// The message/rfc822 type narrows the chooser to apps that handle
							// email messages.
							intent.setType("message/rfc822");
							intent.putExtra(Intent.EXTRA_EMAIL, new String[]{p.getContactEmail()});
							try {
								// Opening a chooser lets the user pick the mail app; if no app
								// handles the intent, ActivityNotFoundException is caught and a
								// toast is shown.
								mContext.startActivity(Intent.createChooser(intent, "Send mail..."));
							} catch (android.content.ActivityNotFoundException ex) {
								Toast.makeText(mContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show();

							}
						}
					});
            	} else {
            		email.setVisibility(View.GONE);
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
}
