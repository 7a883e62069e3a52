/*
 * Renders each JobNumber in a list as a two-line row with its ID and its description, reusing a
 * recycled view when the list passes one. Exceptions thrown while setting either text are printed
 * and ignored, so a failing item leaves that line with its previous text and the bind continues.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.JobNumber;

import java.util.List;

public class JobNumberAdapter extends ArrayAdapter<JobNumber> {

    Context mContext;
    private List<JobNumber> items;

    public JobNumberAdapter(Context context, int textViewResourceId, List<JobNumber> objects) {
        super(context, textViewResourceId, objects);

        items = objects;
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row still shows the last item's text until it is overwritten below.
        View v = convertView;
        if (v == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.jobnumber_items, null);


        }
        // A null item returns the view unchanged, which can leave a recycled row showing another
        // job number.
        JobNumber o = items.get(position);
        if (o != null) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.jobNumberID = (TextView) v.findViewById(R.id.jobnumber_items_line1);
            viewHolder.jobNumberDescription = (TextView) v.findViewById(R.id.jobnumber_items_line2);

            try {
                if (viewHolder.jobNumberID != null) {
                    // Appending "" turns the ID into a String, so setText shows the number and
                    // does not treat it as a string-resource ID.
                    viewHolder.jobNumberID.setText(o.getJobNumberID() + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (viewHolder.jobNumberDescription != null) {
                try {
                    viewHolder.jobNumberDescription.setText(o.getJobNumberDescription());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return v;
    }

    private static class ViewHolder {
        TextView jobNumberID;
        TextView jobNumberDescription;
    }
}
