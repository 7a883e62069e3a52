package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodex.wcamobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<LaunchItem> mListDataHeader;
    private HashMap<LaunchItem, ArrayList<LaunchItem>> mListDataChild;

    public ExpandableListAdapter(Context context, List<LaunchItem> listDataHeader, HashMap<LaunchItem, ArrayList<LaunchItem>> listChildData) {
        this.mContext = context;
        this.mListDataHeader = listDataHeader;
        this.mListDataChild = listChildData;
    }

    @Override
    public int getGroupCount() {
        return mListDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<LaunchItem> children = mListDataChild.get(mListDataHeader.get(groupPosition));
        return children != null ? children.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mListDataChild.get(mListDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return getItemView((LaunchItem) getGroup(groupPosition), convertView);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return getItemView((LaunchItem) getChild(groupPosition, childPosition), convertView);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View getItemView(LaunchItem item, View convertView) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.launch_menu_items, null);
        }
        TextView launchText = (TextView) v.findViewById(R.id.launchtext);
        ImageView launchIcon = (ImageView) v.findViewById(R.id.launchicon);
        launchText.setText(item.LaunchText);
        launchIcon.setImageDrawable(item.LaunchIcon);
        return v;
    }
}
