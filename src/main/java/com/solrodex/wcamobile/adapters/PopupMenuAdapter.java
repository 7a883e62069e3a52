package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.PopupMenu;
import com.solrodex.wcamobile.util.Common;

import java.util.ArrayList;

public class PopupMenuAdapter extends ArrayAdapter<PopupMenu> {

    private ArrayList<PopupMenu> items;
    private int mIconColor = 0;

    public PopupMenuAdapter(Context context, int textViewResourceId, ArrayList<PopupMenu> objects) {
        super(context, textViewResourceId, objects);
        items = objects;
    }

    public PopupMenuAdapter(Context context, int textViewResourceId, ArrayList<PopupMenu> objects, int iconColor) {
        super(context, textViewResourceId, objects);
        items = objects;
        mIconColor = iconColor;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;
        if (v == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.popup_menu_item, null);
        }
        PopupMenu o = items.get(position);
        if (o != null) {
            TextView menuText = (TextView) v.findViewById(R.id.popup_menu_item_text);
            ImageView menuIcon = (ImageView) v.findViewById(R.id.popup_menu_item_icon);
            if (menuText != null) {
                menuText.setText(o.PopupMenuText);
            }
            if (menuIcon != null) {
                menuIcon.setImageResource(o.PopupMenuIcon);
                if (mIconColor > 0) Common.tintIcon(getContext(), menuIcon, mIconColor);
            }
        }
        return v;
    }
}
