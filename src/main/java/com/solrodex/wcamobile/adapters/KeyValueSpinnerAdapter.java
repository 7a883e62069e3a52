/*
 * Feeds a Spinner from a list of GenericKeyValue pairs, showing each pair's text and converting
 * between list positions and the pairs' integer keys. The closed view and each drop-down row are
 * new TextViews built on every call with the constructor's color, size, typeface and gravity;
 * convertView is never reused. The observer methods do nothing, so changes to the list are not
 * announced to the Spinner.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.solrodex.wcamobile.bll.GenericKeyValue;

import java.util.ArrayList;

public class KeyValueSpinnerAdapter implements SpinnerAdapter {

    ArrayList<GenericKeyValue> genericKeyValues;
    Context context;
    int labelTextSize;
    int labelColor;
    Typeface labelTypeFace;
    int labelGravity;

    /**
     * The arguments are text color, font size, typeface and gravity, then the list, which is kept
     * by reference.
     */
    public KeyValueSpinnerAdapter(Context context,int labelTextColor, int labelFontSize, Typeface typeface, int labelAlignment, ArrayList<GenericKeyValue> genericKeyValues) {
        this.context = context;
        this.genericKeyValues = genericKeyValues;
        this.labelColor = labelTextColor;
        this.labelTextSize = labelFontSize;
        this.labelTypeFace = typeface;
        this.labelGravity = labelAlignment;
    }

    // Returns how many options we'll be showing in the Spinner
    @Override
    public int getCount() {
        return genericKeyValues.size();
    }

    @Override
    public Object getItem(int position) {
        return genericKeyValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0, and hasStableIds is false, so callers get a pair's key through
        // getIDFromIndex.
        return 0;
    }

    /**
     * Converts a spinner position to its pair's key; an index outside the list throws from
     * ArrayList.get.
     */
    public int getIDFromIndex(int index){
        GenericKeyValue gkv = genericKeyValues.get(index);
        return gkv.getGenericKeyID();
    }

    /**
     * Returns the first position whose key matches, or -1. For example, with keys 5 and 8, ID 8
     * gives 1 and ID 3 gives -1, so callers check for -1 before selecting.
     */
    public int getIndexByID(int id){
        for(int index = 0; index < getCount(); index++){
            if(genericKeyValues.get(index).getGenericKeyID() == id){
                return index;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = new TextView(context);
        label.setTextColor(labelColor);
        // The int is passed to setTextSize(float), which reads it as scaled pixels.
        label.setTextSize(labelTextSize);
        label.setTypeface(labelTypeFace);
        label.setGravity(labelGravity);
        label.setSingleLine(true);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setText(genericKeyValues.get(position).getGenericKeyText());
        // AbsListView parameters make the label fill the spinner's width and wrap its height.
        label.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return label;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty even when the list has no pairs.
        return false;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView itemText = new TextView(context);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemText.setTextColor(labelColor);
        itemText.setTextSize(labelTextSize);
        itemText.setTypeface(labelTypeFace);
        itemText.setGravity(labelGravity);
        itemText.setSingleLine(true);
        itemText.setLines(2);
        // The padding is 15 pixels on every side.
        itemText.setPadding(15,15,15,15);
        itemText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        itemText.setText(genericKeyValues.get(position).getGenericKeyText());
        itemText.setLayoutParams(params);
        return itemText;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }
}
