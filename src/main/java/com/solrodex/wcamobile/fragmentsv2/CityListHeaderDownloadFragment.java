/*
 * Fetches the open city list headers for one customer from a SOAP web service in a background
 * AsyncTask, saves them all locally, then streams each parsed header into the recycler adapter as
 * a progress update. The customer id lives in a static field that is set by newInstance and
 * restored from the arguments in onCreate. onResume starts a fetch only when none is running and
 * the adapter is still empty, and onPause cancels a running fetch. If a completed fetch leaves the
 * adapter empty, the screen goes back and shows a toast.
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.adapters.CityListHeaderDownloadRecyclerAdapter;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.Customer;
import com.solrodex.wcamobile.bll.serialized.CityListHeader_Serialized;
import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.dal.CustomerDAL;
import com.solrodex.wcamobile.util.Bugs;
import com.solrodex.wcamobile.util.Connectivity;
import com.solrodex.wcamobile.ws.WebServices;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class CityListHeaderDownloadFragment extends Fragment {

    private ArrayList<CityListHeader> cityListHeaders = new ArrayList<>();
    private CityListHeaderDownloadRecyclerAdapter mArrayAdapter;
    private RecyclerView mRecyclerView;
    private View llProgress, header, view;
    /**
     * Static, so it is shared by every instance; the no-argument newInstance leaves whatever value
     * was set last.
     */
    private static int customerID;
    private grabCityListHeaderOpenByCustomerID findCustomerLists = null;
    /**
     * Set in onPreExecute and cleared in onPostExecute or when onPause cancels the task; it stops
     * onResume from starting a second fetch.
     */
    private boolean isRunning = false;

    public static CityListHeaderDownloadFragment newInstance() {
        CityListHeaderDownloadFragment frag = new CityListHeaderDownloadFragment();
        return frag;
    }

    public static CityListHeaderDownloadFragment newInstance(int CustomerID) {
        CityListHeaderDownloadFragment frag = new CityListHeaderDownloadFragment();
        customerID = CustomerID;
        Bundle args = new Bundle();
        args.putInt("customerID", CustomerID);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The containsKey check keeps the static value when the arguments lack the key.
        if (getArguments() != null && getArguments().containsKey("customerID"))
            customerID = getArguments().getInt("customerID");
        // Retained, so the header list and task fields survive configuration changes while the
        // view is rebuilt.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.citylistheader_download_v2, container, false);

        header = getActivity().findViewById(R.id.header);
        header.setVisibility(View.VISIBLE);
        header.findViewById(R.id.sticky_icon).setVisibility(View.GONE);
        ((BaseFragmentActivity)getActivity()).getFab().hide(true);

        llProgress = view.findViewById(R.id.citylistheader_download_progress);

        // The adapter is built over the retained cityListHeaders list.
        mArrayAdapter = new CityListHeaderDownloadRecyclerAdapter(getActivity(), cityListHeaders);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.citylistheader_list);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mArrayAdapter);

        // The customer is read from the local database only to fill the subtitle.
        Customer customer = new CustomerDAL().getCustomerByID(customerID);

        TextView stickyText = header.findViewById(R.id.sticky);
        stickyText.setText(String.format(getResources().getString(R.string.sticky_subtitle_v2), customer.getCustomerName()));

        getActivity().setTitle(getString(R.string.citylistheader_arboraccess));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!isRunning) {
            // A non-empty adapter means an earlier fetch already filled the list, so no new
            // request is made.
            if (mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > 0) {
                Log.i("WCA", "City lists already loaded... don't grab again");
            }
            else {
                findCustomerLists = new grabCityListHeaderOpenByCustomerID();
                findCustomerLists.execute();
            }
        }
    }

    @Override
    public void onPause() {
        if (findCustomerLists != null && isRunning) {
            // cancel(true) may interrupt the background thread; resetting isRunning lets a later
            // onResume fetch again if the list is still empty.
            findCustomerLists.cancel(true);
            isRunning = false;
        }

        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private class grabCityListHeaderOpenByCustomerID extends AsyncTask<Void, CityListHeader, Void> {

        /**
         * Number of headers published so far; it is incremented on the background thread after
         * each publishProgress.
         */
        private int iCount = 0;

        @Override
        protected Void doInBackground(Void... arg0) {
            WebServices ws = new WebServices(getActivity());
            try {
                SoapObject soapObjects;
                CityListHeader_Serialized serializedHelper;

                // When offline no request is made, so nothing is published and onPostExecute finds
                // the adapter empty.
                boolean isConnected = Connectivity.isConnected(getActivity());
                if (isConnected) {
                    try {
                        soapObjects = ws.CityListHeaderGetByCustomerID(WcaMobile.getDevice().getToken(), customerID);

                        if (soapObjects != null) {
                            CityListHeaderDAL cityListHeaderDAL = new CityListHeaderDAL();
                            // All received headers are stored locally before any are parsed for
                            // display, so cancelling the loop below stops only the display
                            // updates.
                            cityListHeaderDAL.batchCreate(soapObjects, true);

                            serializedHelper = new CityListHeader_Serialized();
                            // Each property of the response is one header object; cancellation is
                            // checked before each publish.
                            long size = soapObjects.getPropertyCount();
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    if (isCancelled())
                                        break;
                                    publishProgress(serializedHelper.loadSoapObject((SoapObject) soapObjects.getProperty(i)));
                                    iCount += 1;
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // Failures are reported only when error sending is enabled; otherwise they
                        // are swallowed and the task finishes normally.
                        if (WcaMobile.getSendError()) {
                            if (WcaMobile.getSendError()) {
                                Bugs bugs = new Bugs();
                                bugs.Capture("WCA", ex);
                            }
                        }
                    }
                }
            } catch (SQLException ex) {
                if (WcaMobile.getSendError()) {
                    if (WcaMobile.getSendError()) {
                        Bugs bugs = new Bugs();
                        bugs.Capture("WCA", ex);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            isRunning = true;
            llProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(CityListHeader... update) {
            super.onProgressUpdate(update);
            if (update != null) {
                // Only the first element is added, which matches the single header passed per
                // publishProgress call.
                mArrayAdapter.addItem(update[0]);
            }
            // The indicator is hidden on the first update seen after iCount has become positive;
            // onPostExecute hides it in every case.
            if (iCount > 0) {
                llProgress.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            isRunning = false;
            llProgress.setVisibility(View.INVISIBLE);

            // AsyncTask runs onCancelled instead of onPostExecute after a cancel, so this empty
            // check only follows a completed fetch.
            if (mArrayAdapter.getItemCount() == 0) {
                getActivity().onBackPressed();
                Toast.makeText(getActivity(), "There are no ArborAccess lists for this customer", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
