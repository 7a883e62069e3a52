/*
 * Shows a list of WcaMobileGcm messages in a ListView, drawing each one as either a sent or a
 * received bubble. getView reuses the recycled row when one is given and looks up both bubble
 * layouts. It shows the sent bubble when the message was created from this device's phone number,
 * and the received bubble otherwise. The visible bubble gets the creation date as two-digit month
 * and year, the message description and the creator's device number.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.WcaMobileGcm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WcaMobileGcmAdapter extends ArrayAdapter<WcaMobileGcm> {
    /**
     * The same list handed to ArrayAdapter; getView reads it directly.
     */
    private List<WcaMobileGcm> items;

    Context mContext;

    public WcaMobileGcmAdapter(Context context, int textViewResourceId, List<WcaMobileGcm> items) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the root's layout parameters from the XML are not
            // applied.
            v = vi.inflate(R.layout.wca_mobile_gcm_list_item, null);
        }

        WcaMobileGcm gcm = items.get(position);
        // The holder is built fresh on each call and is not stored on the view, so all eight views
        // are looked up for every row.
        ViewHolder holder = new ViewHolder();
        holder.mGcmReceived = (RelativeLayout) v.findViewById(R.id.wca_mobile_gcm_received);
        holder.mGcmDate = (TextView) v.findViewById(R.id.wca_mobile_gcm_list_item_date);
        holder.mGcmPreview = (TextView) v.findViewById(R.id.wca_mobile_gcm_list_item_preview);
        holder.mGcmFrom = (TextView) v.findViewById(R.id.wca_mobile_gcm_list_item_name);

        holder.mGcmSent = (RelativeLayout) v.findViewById(R.id.wca_mobile_gcm_sent);
        holder.mGcmDateSent = (TextView) v.findViewById(R.id.wca_mobile_gcm_list_item_date_sent);
        holder.mGcmPreviewSent = (TextView) v.findViewById(R.id.wca_mobile_gcm_list_item_preview_sent);
        holder.mGcmFromSent = (TextView) v.findViewById(R.id.wca_mobile_gcm_list_item_name_sent);

        // When the item is null, the row is returned as inflated or as it was last drawn.
        // Otherwise the creator number must be non-null, since equals is called on it.
        if (gcm != null && items.size() > 0) {
            SimpleDateFormat dateFormatDisplay = new SimpleDateFormat("MM/yy", Locale.US);
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm", Locale.US);


            // Messages created from this device are shown as sent
            if (gcm.getDeviceNumberCreatedBy().equals(WcaMobile.getDevice().getPhoneNumber())) {
                // Both bubbles live in one row, so each branch hides the other one to clear what a
                // recycled row showed.
                holder.mGcmSent.setVisibility(View.VISIBLE);
                holder.mGcmReceived.setVisibility(View.GONE);

                // Each text view is null-checked, so a layout without one of them is still drawn.
                // The display format uses the US locale, so its output does not depend on the
                // device locale.
                if (holder.mGcmDateSent != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(gcm.getDateCreated());
                    holder.mGcmDateSent.setText("" + dateFormatDisplay.format(gcm.getDateCreated()));
                }

                if (holder.mGcmPreviewSent != null) {
                    holder.mGcmPreviewSent.setText(gcm.getWcaMobileGcmDesc());
                }

                if (holder.mGcmFromSent != null) {
                    holder.mGcmFromSent.setText(gcm.getDeviceNumberCreatedBy());
                }
            }
            else {
                holder.mGcmSent.setVisibility(View.GONE);
                holder.mGcmReceived.setVisibility(View.VISIBLE);

                if (holder.mGcmDate != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(gcm.getDateCreated());
                    holder.mGcmDate.setText("" + dateFormatDisplay.format(gcm.getDateCreated()));
                }

                if (holder.mGcmPreview != null) {
                    holder.mGcmPreview.setText(gcm.getWcaMobileGcmDesc());
                }

                if (holder.mGcmFrom != null) {
                    holder.mGcmFrom.setText(gcm.getDeviceNumberCreatedBy());
                }
            }
        }
        return v;
    }

    /**
     * Groups the row's views; the sent and received halves mirror each other field for field.
     */
    private static class ViewHolder
    {
        RelativeLayout mGcmReceived;
        TextView mGcmDate;
        TextView mGcmPreview;
        TextView mGcmFrom;

        RelativeLayout mGcmSent;
        TextView mGcmDateSent;
        TextView mGcmPreviewSent;
        TextView mGcmFromSent;


    }
}
