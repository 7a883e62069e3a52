/*
 * Shows a list of news entries read from an RSS feed and opens a tapped entry's link in a web view
 * screen. onCreateView inflates the layout once, shows the progress layout and starts
 * DownloadXmlTask. The task downloads the feed with HttpURLConnection and parses it with
 * WcaNewsXmlParser on a background thread. onPostExecute then builds the adapter, wires item
 * clicks and swaps the progress layout for the list. When the fragment is visible it hides the
 * activity's floating action button.
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.adapters.WcaNewsAdapter;
import com.solrodex.wcamobile.util.WcaNewsXmlParser;
import com.solrodex.wcamobile.ws.WebServices;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class WcaNewsFragment extends Fragment {

    private View view;
    View progressView;
    private View listView;

    WcaNewsAdapter wcaNewsAdapter;
    ListView newsList;

    public static WcaNewsFragment newInstance() {
        WcaNewsFragment f = new WcaNewsFragment();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Because the instance is retained, view survives recreation and is returned as is, so the
        // feed downloads only once per fragment instance.
        if(view == null) {
            view = inflater.inflate(R.layout.wca_news_v2, container, false);

            progressView = view.findViewById(R.id.wca_news_progress_layout);
            listView = view.findViewById(R.id.wca_news_list_layout);
            progressView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

            loadPage();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Used when the fragment is paged in: becoming visible while already resumed reruns
        // onResume so the FAB is hidden.
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fragments that are resumed but not shown leave the FAB alone.
        if(!getUserVisibleHint())
            return;

        ((BaseFragmentActivity) getActivity()).getFab().hide(true);
    }

    private void loadPage() {
        // doInBackground reads only urls[0], so exactly one URL is passed.
        new DownloadXmlTask().execute(WebServices.siteUrl("https://news.example/Public/WcaNewsRss.aspx"));
    }

    /**
     * IO and XML errors go to the caller; the finally block closes the stream even when parsing
     * throws.
     */
    private List<WcaNewsXmlParser.Entry> loadXmlFromNetwork(String urlString) throws XmlPullParserException, IOException {
        WcaNewsXmlParser wcaNewsXmlParser = new WcaNewsXmlParser();
        InputStream stream = null;
        List<WcaNewsXmlParser.Entry> entries = null;

        try {
            stream = downloadUrl(urlString);
            entries = wcaNewsXmlParser.parse(stream);
            // Makes sure that the InputStream is closed after the app is
            // finished using it.
        } finally {
            if (stream != null) {
                stream.close();
            }
        }

        return entries;
    }

    // Given a string representation of a URL, sets up a connection and gets
    // an input stream.
    private InputStream downloadUrl(String urlString) throws IOException {
        // Times out after 15 s connecting or 10 s reading, each surfacing as an IOException. The
        // caller owns the returned stream and must close it.
        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setReadTimeout(10000 /* milliseconds */);
        conn.setConnectTimeout(15000 /* milliseconds */);
        conn.setRequestMethod("GET");
        conn.setDoInput(true);
        // Starts the query
        conn.connect();
        return conn.getInputStream();
    }

    private class DownloadXmlTask extends AsyncTask<String, Void, List<WcaNewsXmlParser.Entry>> {
        @Override
        protected List<WcaNewsXmlParser.Entry> doInBackground(String... urls) {
            WcaNewsXmlParser wcaNewsXmlParser = new WcaNewsXmlParser();
            // On failure the list holds a single error entry, "Connection Error" or "XML Error",
            // so the list shows a message row instead of staying empty.
            List<WcaNewsXmlParser.Entry> exceptions = new ArrayList<WcaNewsXmlParser.Entry>();
            try {
                return loadXmlFromNetwork(urls[0]);
            } catch (IOException e) {
                exceptions.add(wcaNewsXmlParser.errorEntry("Connection Error"));
                return exceptions;
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                exceptions.add(wcaNewsXmlParser.errorEntry("XML Error"));
                return exceptions;
            }
        }

        @Override
        protected void onPostExecute(List<WcaNewsXmlParser.Entry> result) {

            // The cast needs the parser's list to be an ArrayList; any exception while wiring the
            // list is printed and the list stays without an adapter.
            if(result != null) {

                try {
                    wcaNewsAdapter = new WcaNewsAdapter(WcaNewsFragment.this.getActivity(), R.layout.wca_news_item, (ArrayList<WcaNewsXmlParser.Entry>) result);

                    newsList = (ListView) listView.findViewById(R.id.wca_news_list);

                    newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            final WcaNewsXmlParser.Entry entry = wcaNewsAdapter.getItem(position);

                            // Opens BaseFragmentActivity hosting WebViewFragmentV2 by name, with
                            // the entry's link as Target and empty location and date extras.
                            Intent intent = new Intent(WcaNewsFragment.this.getActivity(), BaseFragmentActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("_fragment", "WebViewFragmentV2");


                            bundle.putBoolean("EnableBack", true);
                            bundle.putString("Target", entry.link);
                            bundle.putString("Title", "WCA Mobile V2");
                            bundle.putString("ForemanEmployeeID", WcaMobile.getEmployeeID());
                            bundle.putString("Latitude", "");
                            bundle.putString("Longitude", "");
                            bundle.putString("Heading", "");
                            bundle.putString("Date", "");

                            intent.putExtras(bundle);

                            startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(WcaNewsFragment.this.getActivity()).toBundle());

                        }
                    });

                    newsList.setAdapter(wcaNewsAdapter);
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }

            // The list layout replaces the progress layout whether or not loading succeeded.
            listView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id) {
            case android.R.id.home:
                // The home button acts like the system back button.
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
