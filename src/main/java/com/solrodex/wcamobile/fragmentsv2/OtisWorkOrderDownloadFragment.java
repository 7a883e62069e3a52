/*
 * Shows a list of open work orders downloaded from a SOAP web service, either for one customer
 * (when customerID is above 0) or for a foreman's employee number. onCreateView builds the list
 * and adapter once, then starts one of two AsyncTasks. Each task reads the response's child
 * objects on a background thread, converts each into an OtisWorkOrder and publishes it, so the
 * adapter receives items one at a time on the UI thread. The shared isRunning flag is set when a
 * task starts and cleared when it ends, and onResume uses it to decide whether to start a fresh
 * download. An empty result leaves the screen with a toast.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.adapters.OtisWorkOrderDownloadRecyclerAdapter;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.serialized.OtisWorkOrder_Serialized;
import com.solrodex.wcamobile.dal.CustomerDAL;
import com.solrodex.wcamobile.util.Bugs;
import com.solrodex.wcamobile.util.Connectivity;
import com.solrodex.wcamobile.ws.WebServices;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class OtisWorkOrderDownloadFragment extends Fragment {

    private int customerID;
    /**
     * Static, so every instance shares it; newInstance(String, String) writes it and the foreman
     * task reads it through getEmployeeID.
     */
    private static String employeeID;
    private static String foremanName;

    private View llProgress;
    private ArrayList<OtisWorkOrder> otisWorkOrders = new ArrayList<>();
    private OtisWorkOrderDownloadRecyclerAdapter mArrayAdapter;
    /**
     * Kept so onPause can cancel the foreman download; only this reference is ever cancelled.
     */
    private grabOtisWorkOrderOpenByEmpNum_Foreman findWorkOrders = null;
    private grabOtisWorkOrderOpenByCustomerID findCustomerWorkOrders = null;
    /**
     * Set true in either task's onPreExecute and false in onPostExecute; only the foreman task
     * also clears it in onCancelled.
     */
    private boolean isRunning = false;

    /**
     * Cached inflated view; with the instance retained, later onCreateView calls return it
     * unchanged, so the adapter contents survive and no second download starts from here.
     */
    private View view;
    private RecyclerView mRecyclerView;

    private View header;

    public static String getForemanName() {
        return foremanName;
    }

    public static void setForemanName(String foremanName) {
        OtisWorkOrderDownloadFragment.foremanName = foremanName;
    }

    public String getEmployeeID() {
        return employeeID;
    }

    public static void setEmployeeID(String employeeID) {
        OtisWorkOrderDownloadFragment.employeeID = employeeID;
    }

    public static OtisWorkOrderDownloadFragment newInstance() {
        OtisWorkOrderDownloadFragment f = new OtisWorkOrderDownloadFragment();
        return f;
    }

    /**
     * customerID is also stored in the arguments so onCreate can restore it when the framework
     * recreates the fragment without this factory.
     */
    public static OtisWorkOrderDownloadFragment newInstance(int customerID) {
        OtisWorkOrderDownloadFragment f = new OtisWorkOrderDownloadFragment();
        f.customerID = customerID;
        Bundle args = new Bundle();
        args.putInt("customerID", customerID);
        f.setArguments(args);
        return f;
    }

    /**
     * No arguments are set, so onCreate leaves customerID at 0 and the foreman download is chosen;
     * the static setters are reached through the instance.
     */
    public static OtisWorkOrderDownloadFragment newInstance(String employeeID, String foremanName) {
        OtisWorkOrderDownloadFragment f = new OtisWorkOrderDownloadFragment();
        f.customerID = 0;
        f.setForemanName(foremanName);
        f.setEmployeeID(employeeID);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing key yields 0, which selects the foreman path.
        if (getArguments() != null) {
            customerID = getArguments().getInt("customerID", 0);
        }

        // Retain this fragment across configuration changes
        setRetainInstance(true);

        // Includes the Default Overflow Items
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Start Header views
        header = getActivity().findViewById(R.id.header);
        header.setVisibility(View.VISIBLE);
        View sticky_icon = header.findViewById(R.id.sticky_icon);
        sticky_icon.setVisibility(View.GONE);

        // Attempt to hide the Fab
        ((BaseFragmentActivity) getActivity()).getFab().hide(true);

        // Only the first inflation creates the adapter and starts a download.
        if (view == null) {

            view = inflater.inflate(R.layout.otisworkorder_foreman_v2, container, false);

            llProgress = view.findViewById(R.id.otisworkorder_foreman_progress);
            mArrayAdapter = new OtisWorkOrderDownloadRecyclerAdapter(getActivity(), otisWorkOrders);
            mRecyclerView = view.findViewById(R.id.otisworkorderlist_foreman_list);
            mRecyclerView.setHasFixedSize(false);

            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            mRecyclerView.setAdapter(mArrayAdapter);

            // Any value above 0 picks the customer query; 0 or a negative ID falls through to the
            // foreman query.
            if (customerID > 0) {
                findCustomerWorkOrders = new grabOtisWorkOrderOpenByCustomerID();
                findCustomerWorkOrders.execute();
            } else {
                findWorkOrders = new grabOtisWorkOrderOpenByEmpNum_Foreman();
                findWorkOrders.execute();
            }
        }

        // The header belongs to the activity's layout, so its title is rewritten on every
        // onCreateView rather than kept in the cached view.
        TextView tv = (TextView) header.findViewById(R.id.sticky);
        if (customerID > 0) {
            CustomerDAL cdal = new CustomerDAL();
            // The customer name comes from the local CustomerDAL lookup, for example a name
            // followed by " - OPEN WORK ORDERS".
            tv.setText(cdal.getCustomerByID(customerID).getCustomerName() + " - OPEN WORK ORDERS");
        } else {
            tv.setText(getForemanName() + " - OPEN WORK ORDERS");
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Start the usual work or resume if started and canceled for some reason
        if (!isRunning) {
            // execute() runs onPreExecute at once on the UI thread, so on the first resume
            // isRunning is already true and nothing restarts; a new task starts only when none is
            // running and the list is still empty, such as after onPause cancelled the foreman
            // task before any item arrived.
            if (mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > 0) {
                Log.i("Work Orders", "Work orders already loaded... don't grab again");
            } else {
                if (customerID > 0) {
                    findCustomerWorkOrders = new grabOtisWorkOrderOpenByCustomerID();
                    findCustomerWorkOrders.execute();
                } else {
                    findWorkOrders = new grabOtisWorkOrderOpenByEmpNum_Foreman();
                    findWorkOrders.execute();
                }
            }
        }
    }

    @Override
    public void onPause() {
        // cancel(true) sets the flag that doInBackground checks before each item; onCancelled then
        // clears isRunning so onResume can start again.
        if (findWorkOrders != null && isRunning) {
            findWorkOrders.cancel(true);
        }
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private class grabOtisWorkOrderOpenByEmpNum_Foreman extends AsyncTask<Void, OtisWorkOrder, Void> {

        /**
         * Incremented on the background thread after each publish and read in onProgressUpdate to
         * hide the progress view once items are flowing.
         */
        private int iCount = 0;

        protected Void doInBackground(Void... params) {

            WebServices ws = new WebServices(getActivity());

            try {
                // Without a connection nothing is published; onPostExecute then sees an empty
                // adapter and leaves the screen.
                if (Connectivity.isConnected(getActivity())) {
                    try {
                        SoapObject response = ws.OtisWorkOrderOpenByEmpNum_Foreman(getEmployeeID(), WcaMobile.getDevice().getToken());
                        if (response != null) {
                            OtisWorkOrder_Serialized workOrder_serialized = new OtisWorkOrder_Serialized();
                            // Each property of the response is one work order object, so the count
                            // is the number of rows to load.
                            long iArrayCount = response.getPropertyCount();
                            Log.i("Count", String.valueOf(iArrayCount));
                            if (iArrayCount > 0) {
                                for (int i = 0; i < iArrayCount; i++) {
                                    // Check if the task was cancelled
                                    if (isCancelled()) {
                                        break;
                                    }
                                    SoapObject rb = (SoapObject) response.getProperty(i);
                                    OtisWorkOrder mon = workOrder_serialized.loadSoapObject(rb);
                                    // Hands the item to onProgressUpdate on the UI thread, the
                                    // only place the adapter is changed.
                                    publishProgress(mon);
                                    iCount++;
                                }
                            }

                        }
                    } catch (Exception ex) {
                        new Bugs().Capture("OtisWorkOrderListFragment", ex);
                        //Error downloading Otis Work Orders
                    }
                }
            } catch (SQLException ex) {
                new Bugs().Capture("OtisWorkOrderListFragment", ex);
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
        protected void onProgressUpdate(OtisWorkOrder... values) {

            super.onProgressUpdate(values);
            // Each publishProgress call passes exactly one work order, so only the first element
            // is read.
            if (values != null) {
                mArrayAdapter.addItem(values[0]);
            }
            if (iCount > 0) llProgress.setVisibility(View.INVISIBLE); // Stop the progress bar animation once item count > 0
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            isRunning = false;
            llProgress.setVisibility(View.INVISIBLE);

            // Runs after all items are delivered; with zero items the activity goes back and a
            // toast explains why.
            if (mArrayAdapter.getItemCount() == 0) {
                getActivity().onBackPressed();
                Toast.makeText(getActivity(), "There are no open work orders for this foreman", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
            isRunning = false;
        }
    }

    /**
     * Same flow as the foreman task but queries by customerID and cleans one text field before
     * publishing; it has no onCancelled override and onPause never cancels it.
     */
    private class grabOtisWorkOrderOpenByCustomerID extends AsyncTask<Void, OtisWorkOrder, Void> {

        private int iCount = 0;

        protected Void doInBackground(Void... params) {

            WebServices ws = new WebServices(getActivity());

            try {
                if (Connectivity.isConnected(getActivity())) {
                    try {
                        SoapObject response = ws.OtisWorkOrderOpenByCustomerID(customerID, WcaMobile.getDevice().getToken());
                        if (response != null) {
                            OtisWorkOrder_Serialized workOrder_serialized = new OtisWorkOrder_Serialized();
                            long iArrayCount = response.getPropertyCount();
                            if (iArrayCount > 0) {
                                for (int i = 0; i < iArrayCount; i++) {
                                    // Check if the task was cancelled
                                    if (isCancelled()) {
                                        break;
                                    }
                                    SoapObject rb = (SoapObject) response.getProperty(i);
                                    OtisWorkOrder mon = workOrder_serialized.loadSoapObject(rb);
                                    // Removes the literal text anyType{}, which ksoap2 shows for
                                    // an empty element; a null field would throw here and end the
                                    // loop through the catch below.
                                    mon.setListNameArborAccess(mon.getListNameArborAccess().replace("anyType{}", ""));
                                    publishProgress(mon);
                                    iCount++;
                                }
                            }

                        }
                    } catch (Exception ex) {
                        new Bugs().Capture("OtisWorkOrderListFragment", ex);
                        //Error downloading Otis Work Orders
                    }
                }
            } catch (SQLException ex) {
                new Bugs().Capture("OtisWorkOrderListFragment", ex);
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
        protected void onProgressUpdate(OtisWorkOrder... values) {
            super.onProgressUpdate(values);
            if (values != null) {
                mArrayAdapter.addItem(values[0]);
            }
            if (iCount > 0) llProgress.setVisibility(View.INVISIBLE); // Stop the progress bar animation once item count > 0
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            isRunning = false;
            llProgress.setVisibility(View.INVISIBLE);

            // The activity check avoids calling onBackPressed and the toast after the fragment has
            // been detached.
            if (mArrayAdapter.getItemCount() == 0 && getActivity() != null) {
                getActivity().onBackPressed();
                Toast.makeText(getActivity(), "There are no open work orders for this customer", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
