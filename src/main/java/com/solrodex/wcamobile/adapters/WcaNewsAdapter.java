package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.util.WcaNewsXmlParser;

import java.util.ArrayList;

public class WcaNewsAdapter extends ArrayAdapter<WcaNewsXmlParser.Entry> {

    private ArrayList<WcaNewsXmlParser.Entry> items;
    private int mResource;

    public WcaNewsAdapter(Context context, int textViewResourceId, ArrayList<WcaNewsXmlParser.Entry> items) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.mResource = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(mResource, null);
        }

        WcaNewsXmlParser.Entry entry = items.get(position);

        if (entry != null) {
            TextView title = (TextView) v.findViewById(R.id.wca_news_item_title);
            TextView date = (TextView) v.findViewById(R.id.wca_news_item_date);
            TextView description = (TextView) v.findViewById(R.id.wca_news_item_description);

            title.setText(entry.title);
            date.setText(entry.pubDate);
            description.setText(Html.fromHtml(entry.description));
        }

        return v;
    }
}
