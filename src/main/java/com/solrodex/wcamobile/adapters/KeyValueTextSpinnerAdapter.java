/*
 * Works like KeyValueSpinnerAdapter, but each GenericKeyTextValue has a String key, and lookups
 * compare keys by content. The closed view uses the constructor's color, size, typeface and
 * gravity, while the drop-down rows use a fixed size of 15 and otherwise default TextView styling.
 * Views are rebuilt on every call, and the observer methods do nothing.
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

import com.solrodex.wcamobile.bll.GenericKeyTextValue;

import java.util.ArrayList;

public class KeyValueTextSpinnerAdapter implements SpinnerAdapter {

    ArrayList<GenericKeyTextValue> genericKeyTextValues;
    Context context;
    int labelTextSize;
    int labelColor;
    Typeface labelTypeFace;
    int labelGravity;

    public KeyValueTextSpinnerAdapter(Context context, int labelTextColor, int labelFontSize, Typeface typeface, int labelAlignment, ArrayList<GenericKeyTextValue> genericKeyTextValues) {
        this.context = context;
        this.genericKeyTextValues = genericKeyTextValues;
        this.labelColor = labelTextColor;
        this.labelTextSize = labelFontSize;
        this.labelTypeFace = typeface;
        this.labelGravity = labelAlignment;
    }

    // Returns how many options we'll be showing in the Spinner
    @Override
    public int getCount() {
        return genericKeyTextValues.size();
    }

    @Override
    public Object getItem(int position) {
        return genericKeyTextValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0, so callers get a row's key through getIDFromIndex.
        return 0;
    }

    /**
     * Converts a spinner position to that item's String key; an index outside the list throws from
     * ArrayList.get.
     */
    public String getIDFromIndex(int index){

        GenericKeyTextValue gktv = genericKeyTextValues.get(index);
        return gktv.getGenericKeyTextID();
    }

    /**
     * TextUtils.equals compares the strings' content and treats two nulls as equal. With keys "A"
     * and "B", "B" gives 1 and an unknown key gives -1.
     */
    public int getIndexByID(String id){
        for(int index = 0; index < getCount(); index++){
            if(TextUtils.equals(genericKeyTextValues.get(index).getGenericKeyTextID(), id)){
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
        // Built fresh on every call with the constructor's style and truncated to one line with an
        // ellipsis.
        TextView label = new TextView(context);
        label.setTextColor(labelColor);
        label.setTextSize(labelTextSize);
        label.setTypeface(labelTypeFace);
        label.setGravity(labelGravity);
        label.setSingleLine(true);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setText(genericKeyTextValues.get(position).getGenericKeyText());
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
        // Reports non-empty even when the list has no items.
        return false;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView itemText = new TextView(context);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The drop-down rows take none of the constructor's styling: they are two lines high, size
        // 15 and padded 15 pixels on every side.
        itemText.setLines(2);
        itemText.setTextSize(15);
        itemText.setPadding(15, 15, 15, 15);
        itemText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        itemText.setText(genericKeyTextValues.get(position).getGenericKeyText());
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
