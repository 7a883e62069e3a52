/*
 * Shows the locally stored Otis work orders as cards in a recycler view and lets the user download
 * another one by its number. InitFragmentTask builds the cards off the UI thread: it reads every
 * order from OtisWorkOrderDAL, sorts them and passes the cards to initCard, which puts in a fresh
 * adapter. A rebuild starts in four cases: on activity creation while nothing is built yet, on a
 * visible resume when the stored count differs from the adapter's count, on a local broadcast that
 * carries RESULT_OK, and after a download that returns a String. onResume registers the broadcast
 * receiver and, when the page is visible, takes over the host's floating action button; onPause
 * undoes the registration and closes open dialogs.
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.solrodex.wcamobile.LaunchV2;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.dal.OtisWorkOrderDAL;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardOtisWorkOrderV2;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.recyclerview.internal.CardArrayRecyclerViewAdapter;
import it.gmariotti.cardslib.library.recyclerview.view.CardRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CardOtisWorkOrderFragment extends Fragment {

    private CardArrayRecyclerViewAdapter mCardArrayAdapter;
    private CardRecyclerView mRecyclerView;
    private View view;
    /**
     * Shown while InitFragmentTask builds cards, with the recycler view hidden; the two are
     * swapped back in onPostExecute.
     */
    private ProgressBar pb;
    /**
     * Opened by OtisWorkOrderPreListener and closed either by OtisWorkOrderPostListener or by
     * onPause.
     */
    private ProgressDialog pd;
    /**
     * Set only when a finished build reaches a visible fragment; while it is false,
     * onActivityCreated starts a build.
     */
    private boolean initialized = false;
    private AlertDialog workOrderDialog;
    /**
     * Holds the most recently started build; starting a new one replaces the reference and leaves
     * any earlier task running.
     */
    AsyncTask<Void, Void, ArrayList<Card>> initFragTask;

    public static CardOtisWorkOrderFragment newInstance() {
        return new CardOtisWorkOrderFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is kept because InitFragmentTask finds the scroll view through it.
        view = inflater.inflate(R.layout.card_otisworkorder_list_v2, container, false);
        pb = (ProgressBar) view.findViewById(R.id.initProgress);
        mRecyclerView = (CardRecyclerView) view.findViewById(R.id.scroll);
        mRecyclerView.setHasFixedSize(true);
        // Orientation picks the layout: landscape gets two staggered columns and any other
        // orientation gets one vertical list. onConfigurationChanged and initCard make the same
        // choice.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //Landscape mode uses a two-column grid
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        } else
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Starts with an empty adapter, so getItemCount is 0 until the first build;
        // checkForNewCards compares the database count against this value.
        mCardArrayAdapter = new CardArrayRecyclerViewAdapter(getActivity(), new ArrayList<Card>());
        mRecyclerView.setAdapter(mCardArrayAdapter);

        return view;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the layout manager is replaced; the adapter and its cards stay, so a rotation
        // handled here needs no rebuild.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //Landscape mode uses a two-column grid
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //Init the list the first time.
        if (!initialized) {
            // THREAD_POOL_EXECUTOR runs the build in parallel instead of queuing it behind other
            // AsyncTasks on the default serial executor.
            initFragTask = new InitFragmentTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // When a pager makes this page visible and the fragment is already resumed, onResume is
        // run again so the page can claim the floating action button.
        if (isVisibleToUser && isResumed())
        {
            //Only manually call onResume if fragment is already visible
            //Otherwise allow natural fragment lifecycle to call onResume
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            // The receiver is registered on every resume and removed in onPause; the action string
            // must match the one the sender broadcasts.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,
                    new IntentFilter("com.solrodex.wcamobile.widgets.cards.CardOtisWorkOrder"));


            // Hidden pages still listen for broadcasts but leave the button alone, so only the
            // visible page sets its icon and click handler.
            if (!getUserVisibleHint()) {
                return;
            }

            //Add new fab icon
            LaunchV2 mActivity = (LaunchV2)getActivity();
            mActivity.getFab().show(true);
            mActivity.getFab().setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_get_app_white_24dp));
            mActivity.getFab().setContentDescription("Download");
            mActivity.getFab().setOnClickListener(e -> {

                View promptUpdate = View.inflate(getActivity(), R.layout.otisworkorder_download, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                alertDialogBuilder.setView(promptUpdate);


                final EditText otisWorkOrderID = (EditText) promptUpdate.findViewById(R.id.otisworkorder_download_otisworkorderid);

                // set dialog message
                alertDialogBuilder
                        .setCancelable(true)
                        .setTitle("Otis Work Order Download")
                        .setPositiveButton("OK", (dialog, id) -> {
                            // Input is trimmed and empty input does nothing. Text that fails to
                            // parse as an int, such as "12a" or "99999999999", is dropped silently
                            // and no download starts.
                            String workOrderText = otisWorkOrderID.getText().toString().trim();
                            if (workOrderText.length() > 0) {
                                int workOrderID;
                                try {
                                    workOrderID = Integer.parseInt(workOrderText);
                                } catch (NumberFormatException nfe) {
                                    return;
                                }
                                // The pre listener opens pd, progress updates are ignored, and the
                                // post listener closes pd and rebuilds the list.
                                new AsyncTasks(getActivity(), new OtisWorkOrderPreListener(), new GenericProgressListener(), new OtisWorkOrderPostListener()).OtisWorkOrderByID(workOrderID);
                            }
                        });

                // create alert dialog
                workOrderDialog = alertDialogBuilder.create();

                // show it
                workOrderDialog.show();
            });

            // Reached only on visible resumes, because hidden pages return earlier.
            checkForNewCards();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closing both dialogs here means none stays on screen after the page is paused.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }

        if (workOrderDialog != null && workOrderDialog.isShowing()) {
            workOrderDialog.dismiss();
        }

        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();

            if (bundle != null) {

                // getInt returns 0 when the key is missing, and Activity.RESULT_OK is -1, so a
                // broadcast without this extra starts no rebuild.
                int results = bundle.getInt("CardOtisWorkOrderResults");

                if (results == Activity.RESULT_OK) {
                    try {
                        initFragTask = new InitFragmentTask(CardOtisWorkOrderFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Only the counts are compared. If the adapter and the database both hold 5 orders but one
     * order was replaced, no rebuild happens. Any exception, for example from the DAL, falls back
     * to a rebuild.
     */
    private void checkForNewCards() {
        try {
            OtisWorkOrderDAL owoDAL = new OtisWorkOrderDAL();

            int itemCount = mCardArrayAdapter.getItemCount();
            int newCardsCount = owoDAL.getAllOtisWorkOrders().size();

            //If it isn't the same, then repopulate the adapter
            if (itemCount != newCardsCount) {
                initFragTask = new InitFragmentTask(CardOtisWorkOrderFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        } catch (Exception e) {
            initFragTask = new InitFragmentTask(CardOtisWorkOrderFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    }

    private class OtisWorkOrderPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {
            pd = ProgressDialog.show(getActivity(), "", "Downloading Work Order...");
        }
    }

    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object progress) {

        }
    }

    private class OtisWorkOrderPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {

            // Nothing happens unless the fragment is visible. A String result is logged and
            // triggers a rebuild; any other result only closes the progress dialog.
            if (isVisible()) {
                pd.dismiss();
                if (result instanceof String) {
                    Log.i("WCA", (String) result);

                    initFragTask = new InitFragmentTask(CardOtisWorkOrderFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }

    /**
     * This is what creates all of the cards to go into the recycler view
     */
    private static class InitFragmentTask extends AsyncTask<Void, Void, ArrayList<Card>>
    {
        /**
         * The task holds the fragment only weakly, so a pending build does not keep a discarded
         * fragment in memory.
         */
        private WeakReference<CardOtisWorkOrderFragment> activityReference;

        // only retain a weak reference to the fragment
        InitFragmentTask(CardOtisWorkOrderFragment context)
        {
            activityReference = new WeakReference<>(context);
        }

        // doInBackground methods runs on a worker thread
        @Override
        protected ArrayList<Card> doInBackground(Void... objs) {

            ArrayList<Card> cards = new ArrayList<Card>();
            CardOtisWorkOrderFragment activity = activityReference.get();

            OtisWorkOrderDAL owoDAL = new OtisWorkOrderDAL();
            List<OtisWorkOrder> owos = owoDAL.getAllOtisWorkOrders();
            // Cards follow the order given by OtisWorkOrderComparator.
            Collections.sort(owos, new OtisWorkOrder.OtisWorkOrderComparator());

            for (OtisWorkOrder owo: owos
                 ) {
                // A card that throws while being built or initialised is skipped, and the
                // remaining cards are still shown.
                try {

                    CardOtisWorkOrderV2 card = new CardOtisWorkOrderV2(activity.getContext(), activity.getActivity(), owo);
                    card.init();
                    cards.add(card);

                } catch (Exception e) {
                }
            }

            return cards;
        }

        // onPreExecute runs on UI Thread
        @Override
        protected void onPreExecute() {
            CardOtisWorkOrderFragment activity = activityReference.get();
            // The list is hidden and the spinner shown until onPostExecute swaps them back.
            activity.pb.setVisibility(View.VISIBLE);
            activity.view.findViewById(R.id.scroll).setVisibility(View.GONE);
        }

        //onPostExecute methods runs on UI Thread
        @Override
        protected void onPostExecute(ArrayList<Card> result)
        {
            // get a reference to the fragment if it is still there
            CardOtisWorkOrderFragment activity = activityReference.get();
            // When the fragment is gone or not visible the result is dropped and initialized stays
            // false, so the next onActivityCreated builds again.
            if (activity == null || !activity.isVisible()) return;

            // modify the fragment's UI

            activity.initialized = true;

            if (result != null) {
                activity.initCard(result);
            }

            activity.view.findViewById(R.id.scroll).setVisibility(View.VISIBLE);
            activity.pb.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new adapter instead of updating the old one, and resets the layout manager for the
     * current orientation before attaching it.
     */
    private void initCard(ArrayList<Card> objs) {

        if (objs != null) {
            mCardArrayAdapter = new CardArrayRecyclerViewAdapter(getActivity(), objs);

            if (mRecyclerView != null) {

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //Landscape mode uses a two-column grid
                    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
                } else
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                mRecyclerView.setAdapter(mCardArrayAdapter);
            }
        }
    }
}
