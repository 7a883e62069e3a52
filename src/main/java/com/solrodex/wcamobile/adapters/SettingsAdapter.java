package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.Settings;

import java.util.ArrayList;

public class SettingsAdapter extends ArrayAdapter<Settings> {

    private ArrayList<Settings> items;

    public SettingsAdapter(Context context, int textViewResourceId, ArrayList<Settings> items) {
        super(context, textViewResourceId, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_view_2_lines, null);
        }

        Settings setting = items.get(position);

        if (setting != null) {
            TextView settingType = (TextView) v.findViewById(R.id.list_view_2_lines_firstLine);
            TextView settingName = (TextView) v.findViewById(R.id.list_view_2_lines_secondLine);
            ImageView icon = (ImageView) v.findViewById(R.id.list_view_2_lines_icon);
            ImageView icon3 = (ImageView) v.findViewById(R.id.list_view_2_lines_icon3);
            TextView floatLine = (TextView) v.findViewById(R.id.list_view_2_lines_floatLine1);

            settingType.setText(setting.SettingType);
            settingName.setText(setting.SettingName);
            if (setting.imageResource > 0) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(setting.imageResource);
            } else {
                icon.setVisibility(View.INVISIBLE);
            }
            icon3.setVisibility(View.GONE);
            floatLine.setVisibility(View.GONE);
        }

        return v;
    }
}
