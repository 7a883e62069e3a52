/*
 * Builds one editable row per job detail. Each row fills its text views from the item's tree
 * record and a spinner of job prices loaded through the DAL classes for the item's job number.
 * Four adapter-wide overrides (price id, DBH, height and date) are set through setters and read in
 * getView, so they must be set before rows are drawn, and they apply to every row drawn. Text
 * watchers write edits in the date, DBH and height fields straight back into the JobDetail being
 * shown. getItems hands out that same list, so callers can read the edited values from it.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.JobDetail;
import com.solrodex.wcamobile.bll.JobHeader;
import com.solrodex.wcamobile.bll.JobPrice;
import com.solrodex.wcamobile.dal.JobHeaderDAL;
import com.solrodex.wcamobile.dal.JobPriceDAL;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class JobDetailEditAdapter extends ArrayAdapter<JobDetail> {
    /**
     * This is the same list given to the constructor and the superclass, so the watchers' edits to
     * its items are visible through getItems.
     */
    private List<JobDetail> items;
    /**
     * Zero means no chosen price, and the spinner then starts on its first entry unless some price
     * has id zero.
     */
    private int mJobPriceID = 0;
    /**
     * A value above zero replaces the DBH of every row as it is drawn; zero keeps each item's own
     * value.
     */
    private int mDBH = 0;
    /**
     * A value above zero replaces the height of every row as it is drawn; zero keeps each item's
     * own value.
     */
    private int mHeight = 0;
    /**
     * When empty, the date field shows today's date; any other text is shown and stored in each
     * drawn row's item.
     */
    private String mDate = "";
    private Context mContext;
    /**
     * Spinner entry that pairs a label with a value. toString returns only the label, which is
     * what ArrayAdapter displays, while tag carries the job price id.
     */
    public class StringWithTag {
        public String string;
        public Object tag;

        public StringWithTag(String string, Object tag) {
            this.string = string;
            this.tag = tag;
        }

        @Override
        public String toString() {
            return string;
        }
    }
    public JobDetailEditAdapter(Context context, int textViewResourceId, List<JobDetail> objects) {
        super(context, textViewResourceId, objects);

        mContext = context;
        items = objects;
    }

    public int getDBH() {
        return mDBH;
    }

    public void setDBH(int dbh) {
        mDBH = dbh;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public int getJobPriceID() {
        return mJobPriceID;
    }

    public void setJobPriceID(int jobPriceID) {
        mJobPriceID = jobPriceID;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled row still carries the watchers of the item it last showed, and these are
        // removed below before new text is set.
        if (v == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.jobdetail_edit, null);

        }
        final JobDetail o = items.get(position);
        if (o != null) {
            ViewHolder viewHolder = new ViewHolder();

            // The details of the site
            viewHolder.streetAddress = (TextView) v.findViewById(R.id.jobdetail_edit_streetaddress);
            viewHolder.sideLocation = (TextView) v.findViewById(R.id.jobdetail_edit_sidelocation);
            viewHolder.species = (TextView) v.findViewById(R.id.jobdetail_edit_species);

            // Job Price chosen for this site
            viewHolder.jobPriceSpinner = (Spinner) v.findViewById(R.id.jobdetail_edit_jobprice);

            // Date Worked
            viewHolder.date = (EditText) v.findViewById(R.id.jobdetail_edit_date);

            // DBH - diameter breast height
            viewHolder.dbh = (EditText) v.findViewById(R.id.jobdetail_edit_dbh);

            // Height
            viewHolder.height = (EditText) v.findViewById(R.id.jobdetail_edit_height);

            // Two DAL lookups run on each bind: the header gives the job number id, and that id
            // selects the prices offered.
            if (viewHolder.jobPriceSpinner != null) {
                JobPriceDAL jobPriceDAL = new JobPriceDAL();

                JobHeaderDAL jobHeaderDAL = new JobHeaderDAL();

                // jobnumberid is part of jobheader row
                JobHeader jobHeader = jobHeaderDAL.getJobHeaderByID(o.getJobHeaderID());

                // Now we'll get a list of JobPrices assigned to this JobNumber
                List<JobPrice> prices = jobPriceDAL.getJobPricesByJobNumberID(jobHeader.getJobNumberID());

                List<StringWithTag> jobPriceSpinnerItems = new ArrayList<StringWithTag>();
                int row = 0;
                Log.i("JobDetailEditAdap 75", ""+mJobPriceID);
                Log.i("JobDetailEditAdap 103", ""+mDBH+","+mHeight+","+mDate);
                int pos = 0;

                // Example: prices with ids 7, 9 and 12 and mJobPriceID 9 give pos 1. With no
                // match, pos stays 0, and if two prices share the id the later one wins.
                for (JobPrice price : prices) {


                    if(price.getJobPriceID() == mJobPriceID){
                         pos = row;


                    }
                    // Inserting at row and then incrementing appends in list order, so each
                    // spinner index equals its loop index.
                    jobPriceSpinnerItems.add(row++, new StringWithTag(price.getDescription(), price.getJobPriceID()));
                }

                ArrayAdapter adapter = new ArrayAdapter(mContext, R.layout.spinner_layout, jobPriceSpinnerItems);

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                viewHolder.jobPriceSpinner.setAdapter(adapter);
                viewHolder.jobPriceSpinner.setSelection(pos);


            }

            if (viewHolder.streetAddress != null) {
                // The address number is followed by the upper-cased street, so 12 and Elm give "12
                // ELM".
                String streetAddress = o.getTree().getAddress() + " " + o.getTree().getStreet().toUpperCase();
                viewHolder.streetAddress.setText(streetAddress);
            }
            if (viewHolder.sideLocation != null) {
                // The side is upper-cased, then a hyphen, then the tree number, so side n and
                // number 3 give "N-3".
                String sideLocation = o.getTree().getSide().toUpperCase() + "-" + o.getTree().getNumber();
                viewHolder.sideLocation.setText(sideLocation);
            }
            if (viewHolder.onAddress != null) {
                String onAddress = o.getTree().getOnAddress() + " " + o.getTree().getOnStreet();
                viewHolder.onAddress.setText(onAddress);
            }
            if (viewHolder.species != null) {
                String species = o.getTree().getSpeciesID() + " " + o.getTree().getSpecies().getCommon();
                viewHolder.species.setText(species);
            }
            if (viewHolder.date != null) {
                // Detaching first stops setText below from firing a watcher bound to another item
                // on a recycled row. The new watcher is attached only after the text is set, so
                // setText does not write into this item either.
                detachWatcher(viewHolder.date);
                Calendar cal = Calendar.getInstance();

                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                String datestamp = sdf.format(cal.getTime());
                // A non-empty override is shown and stored in the item. Otherwise the field shows
                // today's date as month-day-year, and the item's date stays as it is until the
                // user types.
                if(mDate.length() > 0){
                    viewHolder.date.setText(mDate);
                    o.setDateComplete(mDate);
                }else
                    viewHolder.date.setText(datestamp.toString());

                attachWatcher(viewHolder.date, new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The text is stored as typed on every keystroke, so partial text is held
                        // while the user is still entering it.
                        o.setDateComplete(s.toString());
                    }
                });
            }
            if (viewHolder.dbh != null) {
                detachWatcher(viewHolder.dbh);
                // Example: mDBH 0 with item DBH 14 shows "14", and item DBH 0 shows a blank field.
                // mDBH 20 shows "20" and overwrites the item's DBH.
                if(mDBH > 0){
                    viewHolder.dbh.setText("" + mDBH);
                    o.setDbh(mDBH);
                }else
                    viewHolder.dbh.setText(o.getDbh() > 0 ? "" + o.getDbh() : "");
                attachWatcher(viewHolder.dbh, new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // a cleared field has no number to parse
                        if (s.length() > 0) {
                            // Clearing the field leaves the item's previous DBH in place, because
                            // empty text skips the update.
                            o.setDbh(Integer.parseInt(s.toString()));
                        }
                    }
                });
            }
            if (viewHolder.height != null) {
                detachWatcher(viewHolder.height);
                // Height follows the same rule as DBH: a positive override wins and is stored;
                // otherwise the field shows the item's positive height or a blank.
                if(mHeight > 0){
                    viewHolder.height.setText("" + mHeight);
                    o.setHeight(mHeight);
                }else
                    viewHolder.height.setText(o.getHeight() > 0 ? "" + o.getHeight() : "");

                attachWatcher(viewHolder.height, new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // a cleared field has no number to parse
                        if (s.length() > 0) {
                            // Clearing the field leaves the item's previous height in place.
                            o.setHeight(Integer.parseInt(s.toString()));
                        }
                    }
                });
            }

        }
        return v;
    }

    /**
     * Scans linearly by job detail id and returns the first match. It returns 0 when nothing
     * matches, which looks the same as a match in the first row.
     */
    public int getItemPosition(long id) {
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getJobDetailID() == id) {
                position = i;
                break;
            }
        }
        return position;
    }

    public List<JobDetail> getItems() {
        return items;
    }

    /**
     * Each field keeps its current watcher in its tag under its own view id, so this finds and
     * removes the one attachWatcher stored. A field with no stored watcher is left alone.
     */
    private static void detachWatcher(EditText field) {
        Object old = field.getTag(field.getId());
        if (old instanceof TextWatcher) {
            field.removeTextChangedListener((TextWatcher) old);
        }
    }

    /**
     * Must follow detachWatcher, because setTag only overwrites the stored reference; otherwise a
     * recycled field would keep its old watcher and update two items.
     */
    private static void attachWatcher(EditText field, TextWatcher watcher) {
        field.addTextChangedListener(watcher);
        field.setTag(field.getId(), watcher);
    }

    /**
     * Holds the views found in getView; a fresh one is built on each call and not kept on the row.
     */
    private static class ViewHolder {
        TextView streetAddress;
        TextView sideLocation;
        TextView species;
        Spinner jobPriceSpinner;
        EditText date;
        EditText height;
        TextView onAddress;
        EditText dbh;
    }



}
