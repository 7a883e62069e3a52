/*
 * Builds each row of a history list from a History object. Crew and work type are copied straight
 * into text views, and the worked date string is reparsed from year-month-day and shown as
 * month-day-year. A row reuses the recycled view when one is given and otherwise inflates
 * history_items. A failure while setting any of the three fields is passed to Bugs.Capture and
 * only blanks or skips that field, so the other fields are still filled.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.History;
import com.solrodex.wcamobile.util.Bugs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryAdapter extends ArrayAdapter<History> {
    private List<History> items;
    Context mContext;

    public HistoryAdapter(Context context, int textViewResourceId, List<History> items) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.mContext = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v = view;
        // A null convertView means no row is available for reuse, so one is inflated; otherwise
        // the old view is refilled in place.
        if (view == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.history_items, null);
        }

        History history = items.get(position);
        if (history != null) {
            ViewHolder holder = new ViewHolder();
            holder.crew = (TextView) v.findViewById(R.id.history_items_crew);
            holder.workType = (TextView) v.findViewById(R.id.history_items_worktype);
            holder.dateWorked = (TextView) v.findViewById(R.id.history_items_dateworked);

            try {
                // Each text view is null-checked so a layout without one of these IDs still binds
                // the others.
                if (holder.crew != null) {
                    holder.crew.setText(history.getCrew());
                }
            } catch (Exception ex) {
                Bugs bug = new Bugs();
                bug.Capture("TreeCardAdapter", ex);
            }

            if (holder.workType != null)
                try {
                    holder.workType.setText(history.getWorkType());
                } catch (Exception ex) {
                    Bugs bug = new Bugs();
                    bug.Capture("TreeCardAdapter", ex);
                }

            if (holder.dateWorked != null) {
                // Locale.US keeps the date digits and separators fixed whatever the device locale
                // is.
                SimpleDateFormat simpledateformat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                SimpleDateFormat simpledateformat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String date = "";
                try {
                    // The time suffix is stripped before parsing, so a value of the form
                    // yyyy-MM-ddT00:00:00 becomes yyyy-MM-dd and is then formatted as MM-dd-yyyy;
                    // the placeholder date matched by the second replace becomes an empty string,
                    // so parse throws ParseException and date stays empty.
                    Date date2 = simpledateformat2.parse(history.getDateWorked().replace("T00:00:00", "").replace("1900-01-01", ""));
                    date = simpledateformat.format(date2.getTime());
                } catch (ParseException e1) {
                    e1.printStackTrace();
                    Bugs bug = new Bugs();
                    bug.Capture("TreeCardAdapter", e1);
                }
                // Set even when parsing failed, so a recycled row shows an empty date instead of
                // the previous row's date.
                holder.dateWorked.setText(date);
            }
        }
        return v;
    }

    /**
     * Groups the three text views for one row; a new instance is filled on each getView call.
     */
    private static class ViewHolder {
        TextView crew;
        TextView workType;
        TextView dateWorked;
    }

}
