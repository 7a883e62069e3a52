/*
 * Renders alerts in a two-line list row. Each row shows the alert date, the sender phone and the
 * message. Unread alerts appear bold with a black-tinted mail icon, and read ones use the gray
 * drafts icon. A priority icon is shown only for "High" alerts. An alert with ID 0 or less acts as
 * a placeholder row reading "You have no alerts".
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.Alert;
import com.solrodex.wcamobile.util.Common;

import java.util.List;

public class AlertsAdapter extends ArrayAdapter<Alert> {

	/**
	 * The same list given to the ArrayAdapter superclass, so getView positions index it directly.
	 */
	private List<Alert> items;
	Context mContext;
	
	private static class ViewHolder {
		TextView mAlertDate;
		TextView mAlertFrom;
		TextView mAlertMessage;
		ImageView mAlertIcon;
		ImageView mAlertMail;
	}

	public AlertsAdapter(Context context, int textViewResourceId, List<Alert> all_alerts) {
		super(context, textViewResourceId, all_alerts);
		this.items = all_alerts;
		mContext = context;
	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Inflation happens only when there is no recycled row to reuse; the null parent means no
		// layout params from the list are applied.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_view_2_lines, null);
		}

		Alert alert_item = items.get(position);
		
		// A new holder is built on every call and never stored on the view, so all five lookups
		// run on each bind.
		ViewHolder holder = new ViewHolder();

		holder.mAlertDate = (TextView) v.findViewById(R.id.list_view_2_lines_floatLine1);
		holder.mAlertFrom = (TextView) v.findViewById(R.id.list_view_2_lines_firstLine);
        holder.mAlertMessage = (TextView) v.findViewById(R.id.list_view_2_lines_secondLine);
        holder.mAlertIcon = (ImageView) v.findViewById(R.id.list_view_2_lines_icon3);
        holder.mAlertMail = (ImageView) v.findViewById(R.id.list_view_2_lines_icon);

		if (alert_item != null) {

			// An ID of 0 or less marks the placeholder entry for an empty alert list.
			if(alert_item.getAlertID() > 0) {

				if(holder.mAlertDate != null) {
					holder.mAlertDate.setText(alert_item.getAlertDate());
				}

				if(holder.mAlertFrom != null) {
					holder.mAlertFrom.setText(alert_item.getAlertFromPhone());

					/*Mark Read or UnRead Alerts*/
					if(alert_item.getAlertRead()) {
                        holder.mAlertFrom.setTypeface(null, Typeface.NORMAL);
                        holder.mAlertMail.setImageResource(R.drawable.ic_drafts_black_24dp);
                        Common.tintIcon(mContext, holder.mAlertMail, android.R.color.darker_gray);
                    }else{
                        holder.mAlertFrom.setTypeface(null, Typeface.BOLD);
                        Common.tintIcon(mContext, holder.mAlertMail, R.color.wca_black);
                    }
				}

				if(holder.mAlertMessage != null) {
					holder.mAlertMessage.setText(alert_item.getAlertMessage());
				}

				if(holder.mAlertIcon != null) {

					/*Set Icon Visible If There Is A High Priority*/
					if(alert_item.getAlertPriority().equalsIgnoreCase("High")){
                        holder.mAlertIcon.setVisibility(View.VISIBLE);
                    }else{
                        holder.mAlertIcon.setVisibility(View.GONE);
                    }

				}

			}else{
				// The placeholder reuses the message line and hides the priority icon and the
				// date.
				holder.mAlertMessage.setText("You have no alerts");
                holder.mAlertIcon.setVisibility(View.GONE);
                holder.mAlertDate.setVisibility(View.GONE);
			}
		}

		return v;
	}


}
