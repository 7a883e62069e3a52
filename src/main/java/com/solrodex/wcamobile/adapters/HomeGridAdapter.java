/*
 * Shows open work orders in an adapter view, with one open_work_order row per HomeGridItem. The
 * item's customer, job number, start date, first site and site count strings are copied into the
 * row's text views. Each row has a button that opens the InventoryMapV2 screen and passes the
 * item's job number in the intent extras. Rows reuse the recycled view when one is given and
 * otherwise inflate the layout.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodex.wcamobile.InventoryMapV2;
import com.solrodex.wcamobile.R;

import java.util.ArrayList;

public class HomeGridAdapter extends ArrayAdapter<HomeGridItem> {
    private ArrayList<HomeGridItem> items;
    private Context mContext;
    private ImageView mPopUp;

    public HomeGridAdapter(Context context, int textViewResourceId, ArrayList<HomeGridItem> items) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.mContext = context;
    }

    @Override
    public View getView(final int position, final View view, ViewGroup parent) {
        View v = view;
        // No recycled view was supplied, so the row layout is inflated; a supplied view is
        // refilled in place.
        if (view == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.open_work_order, null);
        }

        final HomeGridItem item = items.get(position);
        if (item != null) {
            TextView customer = (TextView) v.findViewById(R.id.openwo_customer);
            TextView jobNumber = (TextView) v.findViewById(R.id.openwo_job_number);
            TextView startDate = (TextView) v.findViewById(R.id.openwo_start_date);
            TextView otisworkorderid = (TextView) v.findViewById(R.id.openwo_otisworkorderid);
            TextView firstSite = (TextView) v.findViewById(R.id.openwo_first_site);
            TextView siteCount = (TextView) v.findViewById(R.id.openwo_site_count);

            // Null checks let a layout that lacks one of these IDs still fill the rest.
            if (customer != null) {
                customer.setText(item.Customer);
            }
            if (jobNumber != null) {
                jobNumber.setText(item.JobNumber);
            }
            if (startDate != null) {
                startDate.setText(item.StartDate);
            }
            if (firstSite != null) {
                firstSite.setText(item.FirstSite);
            }
            if (siteCount != null) {
                siteCount.setText(item.SiteCount);
            }

            // The button is found by the platform ID android.R.id.button1, so the row layout must
            // give its button that ID, or the next line throws NullPointerException; the tag
            // records this row's position on the button.
            mPopUp = (ImageView) v.findViewById(android.R.id.button1);
            mPopUp.setTag(new Integer(position));
            // A new listener replaces the old one on every bind, and it captures the final item,
            // so a recycled row's button always acts on the item most recently bound to it.
            mPopUp.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, InventoryMapV2.class);
                    // Whatever reads these extras must use the exact key string below to get the
                    // value.
                    Bundle b = new Bundle();
                    b.putString("OtisWorkOrderId", item.JobNumber); // the key says work order, but the value is the job number
                    intent.putExtras(b);
                    mContext.startActivity(intent);
                }
            });
        }
        return v;
    }
}
