/*
 * Shows the open call managers as cards, sorted by `CallManagerComparator`. A global grid flag
 * selects between one combined list card and one card per call manager, and the floating action
 * button toggles that flag. A weakly-held thread-pool `AsyncTask` builds the cards. Loads start on
 * activity creation, on a `RESULT_OK` local broadcast, on each fab toggle, and on resume when a
 * cancelled load never completed. A second receiver on the same action removes the card matching a
 * broadcast call manager ID, and once the list is empty it broadcasts a reload. `onResume`
 * registers both receivers and configures the fab, while `onPause` unregisters them and cancels
 * the load.
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.solrodex.wcamobile.LaunchV2;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CallManager;
import com.solrodex.wcamobile.dal.CallManagerDAL;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardCallManagerListV2;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardCallManagerV2;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.recyclerview.internal.CardArrayRecyclerViewAdapter;
import it.gmariotti.cardslib.library.recyclerview.view.CardRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * These fields are shared between the lifecycle callbacks, both receivers and `InitFragmentTask`,
 * which reads `pb`, `view` and `initialized` through its weak reference.
 */
public class CardCallManagerFragment extends Fragment {   private CardRecyclerView mRecyclerView;
    private CardArrayRecyclerViewAdapter mCardArrayAdapter;
    private ProgressBar pb;
    /**
     * Set by `onPostExecute` and read in `onActivityCreated` and `onResume`. A cancelled load is
     * retried only if no load has completed yet.
     */
    private boolean initialized = false;
    private AsyncTask<Void, Void, ArrayList<Card>> initFragTask = null;


    public static CardCallManagerFragment newInstance() {
        return new CardCallManagerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!initialized) {
            initFragTask = new InitFragmentTask(CardCallManagerFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reruns `onResume` when a pager makes this already-resumed page visible, so the fab is
        // reconfigured for it.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels whatever the last task is. On a task that has already finished this does
        // nothing, and `isCancelled` stays false.
        if (initFragTask != null) {
            initFragTask.cancel(true);
        }
        // Unregistration needs the host activity for the `LocalBroadcastManager` instance, so it
        // is skipped when detached.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(deleteReceiver);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Pull data out of the intent.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // A missing key yields 0, not `RESULT_OK` (-1). Delete broadcasts, which lack this
                // key, therefore do not trigger a reload here.
                int intentResults = extras.getInt("CardCallManagerResults");
                Activity a = getActivity();
                if (intentResults == Activity.RESULT_OK) {
                    try {
                        initFragTask = new InitFragmentTask(CardCallManagerFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Pull data out of the intent.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Both values default to 0 when absent, so reload broadcasts (which lack the
                // delete key) fall through without touching the list.
                int intentResults = extras.getInt("CardCallManagerResultsDelete");
                int callManagerID = extras.getInt("CallManagerID");

                Activity a = getActivity();
                if (intentResults == Activity.RESULT_OK) {
                    try {
                        for (int i = 0; i < mCardArrayAdapter.getItemCount(); i++) {
                            Card c = mCardArrayAdapter.getItem(i);
                            // Per-call-manager cards get their id from the ID in `doInBackground`,
                            // so for example ID 42 matches card id "42".
                            if (c.getId().equals("" + callManagerID)) {
                                mCardArrayAdapter.remove(c);
                                mCardArrayAdapter.notifyDataSetChanged();
                            }
                        }

                        // Once the last card is gone, a reload on the shared action lets
                        // `receiver` rebuild the list from the database.
                        if (mCardArrayAdapter.getItemCount() == 0) {
                            Intent intentGC = new Intent("com.solrodex.wcamobile.widgets.cards.CardCallManager");
                            intentGC.putExtra("CardCallManagerResults", Activity.RESULT_OK);
                            if (getActivity() != null) {
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intentGC);
                            }
                        }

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
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,
                    new IntentFilter("com.solrodex.wcamobile.widgets.cards.CardCallManager"));
            // Both receivers share one action and tell their broadcasts apart only by which result
            // key is present.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(deleteReceiver,
                    new IntentFilter("com.solrodex.wcamobile.widgets.cards.CardCallManager"));
        }


        // Restarts a load cancelled by `onPause` only if no load has finished, unlike the sibling
        // fragment.
        if (!initialized && initFragTask != null && initFragTask.isCancelled()) {
            initFragTask = new InitFragmentTask(CardCallManagerFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        if (!getUserVisibleHint()) {
            return;
        }

        final LaunchV2 launchV2 = ((LaunchV2) getActivity());

        //setup fab
        launchV2.getFab().show(true);
        launchV2.getFab().setImageDrawable(new IconicsDrawable(getActivity())
                .icon(GoogleMaterial.Icon.gmd_get_app)
                .color(Color.WHITE)
                .sizeDp(16));

        // The icon mirrors the current grid flag, `view_day` when set and `view_list` otherwise.
        // The click handler below uses the same mapping after toggling.
        if (WcaMobile.getShowCallManagerGrid()) {
            launchV2.getFab().setImageDrawable(new IconicsDrawable(getActivity())
                    .icon(GoogleMaterial.Icon.gmd_view_day)
                    .color(Color.WHITE)
                    .sizeDp(16));
        } else {
            launchV2.getFab().setImageDrawable(new IconicsDrawable(getActivity())
                    .icon(GoogleMaterial.Icon.gmd_view_list)
                    .color(Color.WHITE)
                    .sizeDp(16));
        }

        //The fab toggles grid and list only when there are open call managers; otherwise a reload is requested
        CallManagerDAL dal = new CallManagerDAL();
        // This queries the open call managers synchronously on the main thread to decide what the
        // fab does.
        List<CallManager> cms = dal.getOpenCallManagers();

        if (cms.size() > 0) {
            launchV2.getFab().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the global grid flag first, then both branches reload, so
                    // `doInBackground` reads the new value.
                    WcaMobile.setShowCallManagerGrid(!WcaMobile.getShowCallManagerGrid());
                    if (getActivity() != null) {
                        if (WcaMobile.getShowCallManagerGrid()) {
                            launchV2.getFab().setImageDrawable(new IconicsDrawable(getActivity())
                                    .icon(GoogleMaterial.Icon.gmd_view_day)
                                    .color(Color.WHITE)
                                    .sizeDp(16));
                            initFragTask = new InitFragmentTask(CardCallManagerFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            launchV2.getFab().setImageDrawable(new IconicsDrawable(getActivity())
                                    .icon(GoogleMaterial.Icon.gmd_view_list)
                                    .color(Color.WHITE)
                                    .sizeDp(16));
                            initFragTask = new InitFragmentTask(CardCallManagerFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                }
            });
        } else {
            // With no open call managers, a reload is broadcast instead, which `receiver` above
            // handles by rebuilding the (empty) card list.
            Intent intent = new Intent("com.solrodex.wcamobile.widgets.cards.CardCallManager");
            intent.putExtra("CardCallManagerResults", Activity.RESULT_OK);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    /**
     * Passed by `doInBackground` into each per-call-manager card.
     */
    private View view;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {

        view = inflater.inflate(R.layout.card_call_manager_list_v2, container, false);
        //Initialise class and setup recyclerview
        mRecyclerView = (CardRecyclerView) view.findViewById(R.id.scroll);
        // Fixed size tells `RecyclerView` that adapter changes do not alter its own dimensions.
        mRecyclerView.setHasFixedSize(true);

        // Two staggered columns in landscape and one vertical list otherwise, repeated on
        // configuration change and after each load.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }
        pb = (ProgressBar) view.findViewById(R.id.initProgress);
        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the grid or list shape in step with orientation when the change is delivered here
        // rather than recreating the fragment.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }
    }

    /**
     * Static with a weak reference so a running load does not keep the fragment alive.
     */
    private static class InitFragmentTask extends AsyncTask<Void, Void, ArrayList<Card>> {
        private WeakReference<CardCallManagerFragment> activityReference;

        // only retain a weak reference to the fragment
        InitFragmentTask(CardCallManagerFragment context) {
            activityReference = new WeakReference<>(context);
        }

        @Override
        protected ArrayList<Card> doInBackground(Void... voids) {
            ArrayList<Card> cards = new ArrayList<Card>();
            CardCallManagerFragment activity = activityReference.get();
            CallManagerDAL dal = new CallManagerDAL();
            List<CallManager> callmanagers = dal.getOpenCallManagers();

            // Sorts the fetched list in place before any card is built, so both display modes
            // share the same order.
            Collections.sort(callmanagers, new CallManager.CallManagerComparator()); //sort callmanagers

            // If the fragment has been collected, an empty list is returned.
            if (activity != null) {
                // Grid mode wraps every call manager in one list card. Otherwise each call manager
                // gets its own card with its ID as the card id, which `deleteReceiver` relies on.
                if (WcaMobile.getShowCallManagerGrid()) {
                    CardCallManagerListV2 card = new CardCallManagerListV2(activity.getActivity(), callmanagers);
                    card.init();
                    cards.add(card);
                } else {
                    for (CallManager cm : callmanagers) {
                        CardCallManagerV2 card = new CardCallManagerV2(activity.getActivity(), cm, activity.view);
                        card.init();
                        card.setId("" + cm.getCallManagerID());
                        cards.add(card);
                    }
                }
            }
            return cards;
        }

        @Override
        protected void onPreExecute() {
            CardCallManagerFragment activity = activityReference.get();
            // Shows the progress bar while cards are built.
            activity.pb.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onPostExecute(ArrayList<Card> cards) {
            // get a reference to the fragment if it is still there
            CardCallManagerFragment activity = activityReference.get();
            // Marks the load complete even when hidden. The cards are then dropped and the
            // progress bar stays visible.
            activity.initialized = true;
            if (activity.isVisible()) {
                activity.initCard(cards);
                activity.pb.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Builds a new adapter from the loaded cards and re-picks the layout manager by orientation
     * before attaching it. A null list changes nothing.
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
