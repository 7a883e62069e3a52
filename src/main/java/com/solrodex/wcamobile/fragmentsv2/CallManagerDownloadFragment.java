/*
 * Downloads the call requests for one customer and lists them; tapping a row saves that call
 * request locally and opens it in a new activity. newInstance stores the customer in a static
 * field, which onCreateView reads to set the header and start the SOAP fetch through AsyncTasks.
 * The pre-listener shows the progress bar. The post-listener turns the SOAP result into
 * CallManager objects, fills the RecyclerView and hides the bar. A result that arrives while the
 * fragment is paused is held in pendingResult and replayed from onResume.
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.adapters.CallManagerRecyclerAdapter;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.CallManager;
import com.solrodex.wcamobile.bll.Customer;
import com.solrodex.wcamobile.bll.serialized.CallManager_Serialized;
import com.solrodex.wcamobile.dal.CallManagerDAL;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class CallManagerDownloadFragment extends Fragment {
    /**
     * isPaused follows onPause and onResume. Together with hasPendingResult and pendingResult, it
     * holds back one async result until the next resume; a second result that arrives while paused
     * replaces the first.
     */
    private boolean isPaused = false;
    private boolean hasPendingResult = false;
    private Object pendingResult;
    private RecyclerView mRecyclerView;
    private CallManagerRecyclerAdapter mArrayAdapter;
    private ProgressBar pb;
    /**
     * Static, so every instance shares the customer from the latest newInstance call; it is not
     * kept in the arguments Bundle.
     */
    public static Customer customer;

    public CallManagerDownloadFragment() {}

    public static CallManagerDownloadFragment newInstance(Customer customer) {
        CallManagerDownloadFragment fragment = new CallManagerDownloadFragment();
        CallManagerDownloadFragment.customer = customer;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so the pending-result fields survive.
        // onCreateView still runs again and starts a new fetch.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.call_manager_download_v2, container, false);

        //Progress Bar
        pb = (ProgressBar) view.findViewById(R.id.initProgress);

        //Page Title
        getActivity().setTitle("Download Call Requests");

        //FAB
        ((BaseFragmentActivity) getActivity()).getFab().hide(true);

        //Sticky Subtitle
        View view_header = getActivity().findViewById(R.id.header);
        // The header lives in the activity layout, not the fragment's, so it is looked up through
        // getActivity().
        view_header.setVisibility(View.VISIBLE);
        view_header.findViewById(R.id.sticky_icon).setVisibility(View.GONE);
        ((TextView) view_header.findViewById(R.id.sticky)).setText(String.format(getResources().getString(R.string.sticky_subtitle_v2), customer.getCustomerName()));

        //New Async
        new AsyncTasks(getActivity(), new CallManagerPreListener(), new GenericProgressListener(), new CallManagerPostListener())
                .CallManagerGetByCustomerID(customer.getCustomerID());

        //Get List
        mRecyclerView = (RecyclerView) view.findViewById(R.id.call_manager_list);
        // The adapter is attached only later, when the post-listener calls loadCallRequests.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-running onResume when the fragment becomes visible replays any held result. isResumed
        // stops this from firing before the lifecycle has reached resume.
        if (isVisibleToUser && isResumed()){
            onResume();
        }
    }

    @Override
    public void onResume() {
        isPaused = false;
        super.onResume();
        // The flags are cleared before the replay so the result is handled once. isPaused is
        // already false here, so the post-listener processes the result instead of storing it
        // again.
        if (hasPendingResult) {
            hasPendingResult = false;
            Object data = pendingResult;
            pendingResult = null;
            new CallManagerPostListener().onTaskPostExecute(data);
        }
    }

    @Override
    public void onPause() {
        isPaused = true;
        super.onPause();
    }

    //MENU HANDLER
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /* Generic Progress Listener */
    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object data) {
            // Progress updates are ignored; the bar only switches between visible and gone.
            return;
        }
    }

    //PRE
    private class CallManagerPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object data) {
            pb.setVisibility(View.VISIBLE);
        }
    }

    //POST
    private class CallManagerPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object data) {
            // While paused, the result is saved instead. For example, a result delivered between
            // onPause and onResume is shown when onResume runs.
            if (!isPaused) {
                List<CallManager> callManagerList = new ArrayList<>();
                // Null or an Exception gives an empty list, so the adapter is still set and the
                // progress bar is still hidden.
                if(data == null || data instanceof Exception) {
                    // Exception thrown
                } else {
                    SoapObject soapResult = (SoapObject) data;
                    CallManager_Serialized callManagerSerialized = new CallManager_Serialized();
                    // Each top-level property of the SOAP response is expected to be a SoapObject
                    // holding one call request, which CallManager_Serialized converts in order.
                    long count = soapResult.getPropertyCount();
                    for(int i = 0; i < count; i++) {
                        CallManager callManager = callManagerSerialized.loadSoapObject((SoapObject) soapResult.getProperty(i));
                        callManagerList.add(callManager);
                    }
                }

                //Get Call Requests
                loadCallRequests(callManagerList);

                pb.setVisibility(View.GONE);

            } else {
                Log.i("CallManagerDownload", "Activity is paused");
                pendingResult = data;
                hasPendingResult = true;
            }
        }
    }

    /**
     * Builds a new adapter for each result and registers a touch listener on the RecyclerView to
     * open tapped rows.
     */
    private void loadCallRequests(List<CallManager> callManagerList) {
        //Init recyclerview listview
        mArrayAdapter = new CallManagerRecyclerAdapter(getActivity(), callManagerList);

        //Set Adapter
        mRecyclerView.setAdapter(mArrayAdapter);

        //Row Click Listener
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            // Returning true from onSingleTapUp makes the detector report true only when a tap
            // ends, so scrolls do not open a row.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                // Only a completed tap over a row opens it; the row's adapter position picks the
                // CallManager.
                if(child!=null && mGestureDetector.onTouchEvent(motionEvent)) {
                    CallManagerDAL callManagerDAL = new CallManagerDAL();
                    CallManager callManager = (CallManager) mArrayAdapter.getSelectedItem(recyclerView.getChildAdapterPosition(child));

                    // The tapped call request is saved through CallManagerDAL before the detail
                    // screen opens.
                    callManagerDAL.createCallManager(callManager);

                    //Start new Activity
                    Intent intent = new Intent(getActivity(), BaseFragmentActivity.class);
                    Bundle args = new Bundle();
                    // BaseFragmentActivity receives the fragment name and the CallManager parcel
                    // as extras.
                    args.putString("_fragment","CallManagerSingleFragment");
                    args.putParcelable("CallManager", callManager);

                    intent.putExtras(args);

                    View sharedView = getActivity().findViewById(R.id.toolbar);
                    String transitionName = getActivity().getString(R.string.toolbar);

                    // The toolbar is shared under the toolbar string as its transition name, so it
                    // animates between the two activities.
                    ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), sharedView, transitionName);
                    getActivity().startActivity(intent, transitionActivityOptions.toBundle());
                }

                // Returning false never claims the gesture, so the RecyclerView keeps scrolling
                // and rows still get their own touches.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) { }
        });
    }
}
