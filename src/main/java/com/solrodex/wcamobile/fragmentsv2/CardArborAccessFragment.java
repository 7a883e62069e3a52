/*
 * Shows a scrolling list of cards, one for each city list header that has at least one tree. The
 * cards are built by a thread-pool `AsyncTask` that holds the fragment only weakly. That load runs
 * on first activity creation, on a `RESULT_OK` local broadcast, on resume after a cancelled load,
 * and after a customer's swipe-to-refresh sync finishes. Before each load the list is hidden and a
 * progress bar shown, and afterwards a fresh adapter is swapped in if the fragment is still
 * visible. The broadcast receiver is registered in `onResume` and unregistered in `onPause`, which
 * also cancels an unfinished load.
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrodex.wcamobile.LaunchV2;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.widgets.WcaSwipeToRefresh;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardArborAccessV2;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.recyclerview.internal.CardArrayRecyclerViewAdapter;
import it.gmariotti.cardslib.library.recyclerview.view.CardRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CardArborAccessFragment extends Fragment {
    private CardRecyclerView mRecyclerView;
    private CardArrayRecyclerViewAdapter mCardArrayAdapter;
    private ProgressBar pb;
    private WcaSwipeToRefresh mSwipeRefreshLayout;
    /**
     * Set by `onPostExecute` whenever the fragment is still reachable, even if not visible. It is
     * read only in `onActivityCreated`, so a recreated activity on this same instance does not
     * start a second initial load.
     */
    private boolean initialized = false;
    /**
     * Holds only the most recent load, because every reload overwrites it, so `onPause` and
     * `onResume` act on that one task alone.
     */
    private AsyncTask<Void, Void, ArrayList<Card>> initFragTask = null;
    /**
     * Kept so `trySetupSwipeRefresh` can find the swipe layout inside the inflated view.
     */
    private View view;

    public static CardArborAccessFragment newInstance() {
        return new CardArborAccessFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // `view` must be assigned here before `trySetupSwipeRefresh` runs below, since that method
        // looks up the swipe layout through it.
        view = inflater.inflate(R.layout.card_arboraccess_list_v2, container, false);
        //Initialise class and setup recyclerview
        mRecyclerView = (CardRecyclerView) view.findViewById(R.id.scroll);
        mRecyclerView.setHasFixedSize(false);

        // Landscape gets a two-column staggered grid and every other orientation a single vertical
        // list. The same choice is repeated in `onConfigurationChanged` and `initCard`.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }
        // Create an empty adapter we will use to display the loaded data.

        ArrayList<Card> cards = new ArrayList<Card>();
        // Starts with an empty adapter so the list has one before the first load completes.
        // `initCard` later replaces it with a new adapter rather than filling this one.
        mCardArrayAdapter = new CardArrayRecyclerViewAdapter(getActivity(), cards);
        mRecyclerView.setAdapter(mCardArrayAdapter);

        //SwipeTo Refresh for customer users
        trySetupSwipeRefresh();

        pb = (ProgressBar) view.findViewById(R.id.initProgress);
        return view;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the orientation-based layout manager when the configuration change reaches the
        // fragment instead of recreating it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips the initial load if one has already completed for this instance.
        if (!initialized) {
            initFragTask = new InitFragmentTask(CardArborAccessFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When a pager makes this page visible while it is already resumed, `onResume` is rerun so
        // the receiver, restart check and fab handling apply to the now-visible page.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Interrupts an unfinished load. `onResume` detects the cancelled state through
        // `isCancelled` and starts a replacement.
        if (initFragTask != null && initFragTask.getStatus() != AsyncTask.Status.FINISHED) {
            initFragTask.cancel(true);
        }

        LocalBroadcastManager.getInstance(WcaMobile.getAppContext()).unregisterReceiver(receiver);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Pull data out of the intent.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // `getInt` returns 0 for a missing key, which differs from `RESULT_OK` (-1), so
                // broadcasts without this extra do not reload.
                int intentResults = extras.getInt("CardArborAccessResults");
                Activity a = getActivity();
                if (intentResults == Activity.RESULT_OK) {
                    try {
                        initFragTask = new InitFragmentTask(CardArborAccessFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister call in `onPause`, so the receiver listens only while
        // resumed.
        LocalBroadcastManager.getInstance(WcaMobile.getAppContext()).registerReceiver(receiver,
                new IntentFilter("com.solrodex.wcamobile.widgets.cards.CardArborAccess"));

        // Only a load cancelled by `onPause` is restarted here. A finished task reports
        // `isCancelled` false, so a normal resume does not reload.
        if (initFragTask != null && initFragTask.isCancelled()) {
            initFragTask = new InitFragmentTask(CardArborAccessFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        // Only the page the user can see changes the shared fab.
        if (!getUserVisibleHint()) {
            return;
        }

        if (getActivity() != null) {
            ((LaunchV2) getActivity()).getFab().hide(true);
        }

    }

    //---------------------------------
    // Pulltorefresh Code Starts Here
    //---------------------------------

    private void trySetupSwipeRefresh() {
        mSwipeRefreshLayout = (WcaSwipeToRefresh) view.findViewById(R.id.swiperefresh);

        // Tolerates a layout without the swipe view by skipping all refresh setup.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
                    R.color.refresh_progress_2, R.color.refresh_progress_3);
            // Only customer memberships get the refresh gesture, while everyone else has it
            // disabled and its spinner cleared.
            if (WcaMobile.getMembershipType().equals(WcaMobile.MembershipTypes.CUSTOMER)) {
                // Set up listener
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        initiateRefresh();
                    }
                });

                final int start = 0;
                // Converts 72dp to pixels for the spinner's resting offset. For example, a display
                // density of 2.0 gives an end offset of 144 px.
                final int end = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics());
                mSwipeRefreshLayout.setProgressViewOffset(false, start, end);
            } else {
                mSwipeRefreshLayout.setEnabled(false);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }
    /**
     * Reloads the open city list headers and then rebuilds the cards.
     */
    private void initiateRefresh() {
        // initialze classes for syncing
        AsyncTasks ats = new AsyncTasks(getActivity(),
                new CardArborAccessFragment.CityListHeaderPreListener(),
                new CardArborAccessFragment.CityListHeaderProgressListener(),
                new CardArborAccessFragment.CityListHeaderPostListener());
        //open city list header requests
        ats.CityListHeaderOpen();
    }

    //--------------------------------------
    // Open CityListHeader PRE Listener
    //--------------------------------------

    private class CityListHeaderPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {

        @Override
        public void onTaskPreExecute(Object parameter) {
            // Shows the swipe spinner while the open-header sync runs.
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }


    //--------------------------------------
    // Open CityListHeader POSTExecute Listener
    //--------------------------------------
    private class CityListHeaderPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

        @Override
        public void onTaskPostExecute(Object parameter) {
            // Once the sync ends, the cards are rebuilt from local data. The swipe spinner stops
            // at once, and the load shows its own progress bar instead.
            initFragTask = new InitFragmentTask(CardArborAccessFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    //--------------------------------------
    // Open CityListHeader Progress Listener
    //-------------------------------------
    private class CityListHeaderProgressListener implements AsyncCallback.AsyncProgressUpdates<Object> {

        @Override
        public void onTaskProgressUpdates(Object... parameters) {
            //do nothing
        }
    }

    /**
     * Being static with a weak reference, the task does not keep the fragment alive while it runs.
     */
    private static class InitFragmentTask extends AsyncTask<Void, Void, ArrayList<Card>> {
        private WeakReference<CardArborAccessFragment> activityReference;

        // only retain a weak reference to the fragment
        InitFragmentTask(CardArborAccessFragment context) {
            activityReference = new WeakReference<>(context);
        }

        @Override
        protected ArrayList<Card> doInBackground(Void... voids) {
            ArrayList<Card> cards = new ArrayList<Card>();
            CardArborAccessFragment activity = activityReference.get();
            CityListHeaderDAL headerDAL = new CityListHeaderDAL();
            List<CityListHeader> result = new ArrayList<CityListHeader>();
            try {
                // If this throws, `result` stays the empty list, so no cards are produced.
                result = headerDAL.getAllCityListHeaders(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (result.size() > 0) {
                TreeDAL treeDAL;
                try {
                    for (CityListHeader cityListHeader : result) {
                        treeDAL = new TreeDAL();
                        // Headers whose tree query returns a count of zero get no card.
                        if (treeDAL.getTreesByCityListHeaderID(cityListHeader.getCityListHeaderID()).getCount() > 0) {
                            CardArborAccessV2 card = new CardArborAccessV2(activity.getContext(), activity.getActivity(), cityListHeader);
                            card.init();
                            cards.add(card);
                        }
                    }
                } catch (Exception e) {
                    // An exception on any header ends the loop, and the cards built so far are
                    // still returned.
                    e.printStackTrace();
                }
            }

            return cards;
        }

        @Override
        protected void onPreExecute() {
            CardArborAccessFragment activity = activityReference.get();
            // The fragment may already have been collected, in which case the views are left
            // alone.
            if (activity != null) {
                activity.mRecyclerView.setVisibility(View.GONE);
                activity.pb.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(ArrayList<Card> cards) {
            // get a reference to the fragment if it is still there
            CardArborAccessFragment activity = activityReference.get();
            if (activity != null) {
                // Marked initialized even when hidden. In that case the cards are dropped, and the
                // list and progress bar stay as `onPreExecute` left them.
                activity.initialized = true;
                if (activity.isVisible()) {
                    activity.initCard(cards);
                    activity.pb.setVisibility(View.GONE);
                    activity.mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Replaces the adapter wholesale instead of updating the old one, and re-picks the layout
     * manager from the current orientation. A null list leaves the view unchanged.
     */
    private void initCard(ArrayList<Card> cards) {
        if (cards != null) {
            mCardArrayAdapter = new CardArrayRecyclerViewAdapter(getActivity(), cards);

            if (mRecyclerView != null) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                } else {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                }
                mRecyclerView.setAdapter(mCardArrayAdapter);
            }
        }

    }


}
