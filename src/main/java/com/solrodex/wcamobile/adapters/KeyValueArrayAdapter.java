package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrodex.wcamobile.bll.GenericKeyValue;

import java.util.ArrayList;

/**
 * Adapter over GenericKeyValue entries that maps between list index and GenericKeyID.
 */
public class KeyValueArrayAdapter extends ArrayAdapter {

    Context mContext;
    int textViewResource;
    ArrayList<GenericKeyValue> genericKeyValues;

    public KeyValueArrayAdapter(Context context, int textViewResourceId, ArrayList<GenericKeyValue> objects) {
        super(context, textViewResourceId, objects);

        genericKeyValues = objects;
        textViewResource = textViewResourceId;
        mContext = context;
    }

    @Override
    public int getViewTypeCount() {
        // Return the count of layouts as 1
        return 1;
    }

    @Override
    public boolean isEmpty() {
        // Always reports non-empty, even with no entries, so a view never switches to its empty
        // view.
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public GenericKeyValue getItem(int position) {
        //List spinners, while selecting the text in selected item, use this method to retrieve .
        return genericKeyValues.get(position);
    }

    @Override
    public int getCount()
    {
        return genericKeyValues.size();
    }

    @Override
    public long getItemId(int position) {
        // Every entry reports id 0. Use getIDFromIndex for the GenericKeyID.
        return 0;
    }

    /**
     * Throws IndexOutOfBoundsException when selected is outside the list, e.g. the -1 that
     * getIndexByID returns for no match.
     */
    public int getIDFromIndex(int selected){
        GenericKeyValue gkv = genericKeyValues.get(selected);
        return gkv.getGenericKeyID();
    }

    /**
     * Returns the first index whose GenericKeyID equals id, or -1 when none does.
     */
    public int getIndexByID(int id){
        for(int index = 0; index < getCount(); index++){
            if(genericKeyValues.get(index).getGenericKeyID() == id){
                return index;
            }
        }
        return -1;
    }

    // Builds a compact single-line TextView, then inflates the row layout, which is itself
    //    a TextView, and sets the item's text on it
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        // Assign the text from the genericKeyValues to the TextView View
        // This is an underlying view
        TextView label = new TextView(mContext);
        label.setSingleLine(true);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setText(genericKeyValues.get(pos).getGenericKeyText());
        label.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));

        // Create the visible View thru inflator
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout's root must be a TextView, or the cast below throws ClassCastException.
        View row = mInflater.inflate(textViewResource, parent,false);

        // The inflated row is the TextView that shows the text
        TextView tv2 = (TextView) row;
        tv2.setText(genericKeyValues.get(pos).getGenericKeyText());

        return row;

    } //end of getView method


}
