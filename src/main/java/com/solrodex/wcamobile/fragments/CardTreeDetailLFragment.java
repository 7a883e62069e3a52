/*
 * Shows one tree as a full-screen dialog of cards: a detail card and a history card, plus
 * call-manager and on-list cards that arrive later. The tree, work order and city list header sit
 * in static fields that newInstance sets before the dialog is shown, so all instances read the
 * same values. After the view exists, onActivityCreated builds the cards and may start the
 * WcaTreeDetail service for the tree. Three receivers registered in onResume then edit the
 * adapter: service results append cards, a list broadcast removes on-list cards, and a save
 * broadcast rebuilds the detail card from the stored tree.
 */
package com.solrodex.wcamobile.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CallManager;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.JobHeader;
import com.solrodex.wcamobile.bll.JobPrice;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.dal.CallManagerDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.services.WcaTreeDetail;
import com.solrodex.wcamobile.widgets.cards.CardCallManagerTreeDetail;
import com.solrodex.wcamobile.widgets.cards.CardTreeDetail;
import com.solrodex.wcamobile.widgets.cards.CardTreeHistory;
import com.solrodex.wcamobile.widgets.cards.CardTreeOnList;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;
import it.gmariotti.cardslib.library.view.CardListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CardTreeDetailLFragment extends DialogFragment {
    /**
     * These three fields are static, so each newInstance call overwrites them for every live
     * instance of this fragment, not just the one it returns.
     */
    static Tree mTree;
    static OtisWorkOrder mOtisWorkOrder;
    static CityListHeader mCityListHeader;
    CardArrayAdapter mCardArrayAdapter;
    CardListView listView;
    ArrayList<Card> cards;
    CardTreeHistory cardHistory;
    CardTreeDetail card;
    /**
     * Becomes true once a work order or city list header with an ID above zero is present, and
     * nothing in this class sets it back to false.
     */
    boolean onList = false;

    /**
     * Kept across onCreateView calls so an old inflated view can be detached from its parent
     * before a fresh one replaces it.
     */
    private ViewGroup view;

    public CardTreeDetailLFragment()
    {
    }
    /**
     * Used by TreeSaveReceiver to swap in the tree it reloads from TreeDAL after a save.
     */
    static void setTree(Tree tree) { mTree = tree; }
    /**
     * Clears the work order and header so values from an earlier dialog do not carry into this
     * one.
     */
    public static CardTreeDetailLFragment newInstance(Tree tree) {
        CardTreeDetailLFragment fragment = new CardTreeDetailLFragment();
        mTree = tree;
        mOtisWorkOrder = null;
        mCityListHeader = null;
        return fragment;
    }
    /**
     * Either context may be null; when both are set, the history and detail cards use the work
     * order and ignore the header.
     */
    public static CardTreeDetailLFragment newInstance(Tree tree,OtisWorkOrder otisWorkOrder, CityListHeader cityListHeader) {
        CardTreeDetailLFragment fragment = new CardTreeDetailLFragment();
        mTree = tree;
        mOtisWorkOrder = otisWorkOrder;
        mCityListHeader = cityListHeader;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cards are built lazily here and in onActivityCreated; the null checks keep whichever
        // runs first from being replaced, so cards built before a pause and resume survive.
        if(cardHistory == null) {
            // Priority is work order, then city list header, then neither; with both set the
            // header is never passed to the history card.
            if (mOtisWorkOrder != null) {
                cardHistory = new CardTreeHistory(getActivity(), mTree, getActivity(), mOtisWorkOrder, null);
            } else if (mCityListHeader != null) {
                cardHistory = new CardTreeHistory(getActivity(), mTree, getActivity(), null, mCityListHeader);
            } else {
                cardHistory = new CardTreeHistory(getActivity(), mTree, getActivity(), null, null);
            }
        }
        if(card == null) {
            if (mOtisWorkOrder != null) {
                card = new CardTreeDetail(getActivity(), getActivity(), mTree, mOtisWorkOrder);
            } else {
                card = new CardTreeDetail(getActivity(), getActivity(), mTree);
            }
        }
        // RECEIVER_NOT_EXPORTED lets only broadcasts from this app reach the receivers, each
        // matched on the action string in its filter.
        if(getActivity() != null) {
            ContextCompat.registerReceiver(getActivity(), TreeDetailReceiver,
                    new IntentFilter("com.solrodex.wcamobile.services.WcaTreeDetail"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(getActivity(), ListReceiver,
                    new IntentFilter("com.solrodex.wcamobile.widgets.cards.CardTreeOnList"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(getActivity(), TreeSaveReceiver,
                    new IntentFilter("com.solrodex.wcamobile.fragmentsv2.TreeUpdateAdvanceFragment"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }
    @Override
    public void onPause()
    {
        super.onPause();
        // Receivers are registered on each resume, so they are unregistered on each pause to keep
        // registrations balanced.
        if(getActivity() != null) {
            try {
                getActivity().unregisterReceiver(TreeDetailReceiver);
                getActivity().unregisterReceiver(ListReceiver);
                getActivity().unregisterReceiver(TreeSaveReceiver);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // onPause has usually unregistered these already; unregistering a receiver that is not
        // registered throws IllegalArgumentException, which the catch logs.
        if(getActivity() != null) {
            try {
                getActivity().unregisterReceiver(TreeDetailReceiver);
                getActivity().unregisterReceiver(ListReceiver);
                getActivity().unregisterReceiver(TreeSaveReceiver);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(cardHistory == null) {
            if (mOtisWorkOrder != null) {
                cardHistory = new CardTreeHistory(getActivity(), mTree, getActivity(), mOtisWorkOrder, null);
            } else if (mCityListHeader != null) {
                cardHistory = new CardTreeHistory(getActivity(), mTree, getActivity(), null, mCityListHeader);
            } else {
                cardHistory = new CardTreeHistory(getActivity(), mTree, getActivity(), null, null);
            }
        }
        if(card == null) {
            if (mOtisWorkOrder != null) {
                card = new CardTreeDetail(getActivity(), getActivity(), mTree, mOtisWorkOrder);
            } else {
                card = new CardTreeDetail(getActivity(), getActivity(), mTree);
            }
            // Only this path gives the detail card an ID; a card built first in onResume keeps
            // none.
            card.setId("TreeDetail");
        }
        // initCard looks up the list inside view, so it relies on onCreateView having run before
        // onActivityCreated.
        initCard();
    }

    @Override
    public void onStart() {
        // getDialog is null when the fragment is embedded instead of shown as a dialog; otherwise
        // the window is stretched to fill the screen before super.onStart.
        if (getDialog() != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setLayout(width, height);
        }
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Detaches a previously inflated view from its parent before inflating a new one.
        if(view != null)
        {
            ViewGroup parent = (ViewGroup) view.getParent();
            if(parent != null)
                parent.removeView(view);
        }
        view = (ViewGroup) inflater.inflate(R.layout.card_tree_detail_list, container, false);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.close_toolbar);


        // Same positive-ID test as initCard: a work order with ID 0 and no header leaves onList
        // false, so the toolbar is gold; an ID of 5 makes it blue.
        if(mOtisWorkOrder != null)
        {
            if(mOtisWorkOrder.getOtisWorkOrderID() > 0 )
                onList = true;
        }
        if(mCityListHeader != null)
        {
            if(mCityListHeader.getCityListHeaderID() > 0 )
                onList = true;
        }
        if(onList)
        {
            toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.wca_blue));
        }
        else
        {
            toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.wca_gold));

        }
        toolbar.setTitle("TREE DETAIL");
        // The navigation icon closes the dialog.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    private void initCard() {
        cards = new ArrayList<Card>();
        // Set only when the service flag shows a download already in progress, so the history card
        // can show BUSY after the list is attached.
        boolean isServiceRunning = false;

        if(WcaMobile.isDownloadTreeDetail()) {
            // A running service is not started again; this load logs and falls back to the BUSY
            // state.
            if (WcaTreeDetail.isWcaTreeDetailService) {
                isServiceRunning = true;
                Log.i("WCA", "Tree Detail Service is running, please try again later");
            } else {
                Intent treeServiceIntent = new Intent(getActivity(), WcaTreeDetail.class);
                // The service is told which tree to load; its reply comes back to
                // TreeDetailReceiver, which compares this ID.
                treeServiceIntent.putExtra("TreeID", mTree.getTreeID());
                if(getActivity() != null) {
                    getActivity().startService(treeServiceIntent);
                }
            }
        }

        if(mOtisWorkOrder != null)
        {
            if(mOtisWorkOrder.getOtisWorkOrderID() > 0 )
                onList = true;
        }
        if(mCityListHeader != null)
        {
            if(mCityListHeader.getCityListHeaderID() > 0 )
                onList = true;
        }
        // On a list the history card goes first, otherwise the detail card does; each card is
        // initialised just before it is added.
        if(onList)
        {
            cardHistory.init();
            cards.add(cardHistory);
            card.init();
            cards.add(card);
        }
        else
        {
            card.init();
            cards.add(card);
            cardHistory.init();
            cards.add(cardHistory);
        }


        // Later cards from the receivers are appended to this adapter, after the two cards added
        // here.
        mCardArrayAdapter = new CardArrayAdapter(getActivity(), cards);

        listView = (CardListView) view.findViewById(R.id.card_tree_detail_list);

        listView.setAdapter(mCardArrayAdapter);

        // Runs after the adapter is set so the BUSY state is applied to the history card shown in
        // the list.
        if (isServiceRunning)
        {
            cardHistory.loadHistoryCard("BUSY");
        }
    }

    private final BroadcastReceiver TreeDetailReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // getInt gives 0 for a missing key, and RESULT_OK is -1, so a bundle without a
                // result code is ignored.
                int resultCode = bundle.getInt("WcaTreeDetailResult");
                ArrayList<CityListHeader> cityListHeaders = new ArrayList<CityListHeader>();
                ArrayList<JobHeader> jobHeaders = new ArrayList<JobHeader>();
                ArrayList<OtisWorkOrder> otisWorkOrders = new ArrayList<OtisWorkOrder>();
                ArrayList<JobPrice> jobPrices = new ArrayList<JobPrice>();
                // Stays 0 if the TreeID extra is missing or a read below fails first, which sends
                // the result to the mismatch branch.
                int returnTreeID = 0;
                // If one read throws, the lists after it keep their empty defaults and the
                // exception is only logged.
                try {
                    cityListHeaders = bundle.getParcelableArrayList("CityListHeaderList");
                    jobHeaders = bundle.getParcelableArrayList("JobHeaderList");
                    otisWorkOrders = bundle.getParcelableArrayList("OtisWorkOrderList");
                    jobPrices = bundle.getParcelableArrayList("JobPriceList");
                    returnTreeID = bundle.getInt("TreeID");
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
                String message = bundle.getString("Message");
                if (resultCode == Activity.RESULT_OK) {
                    if(returnTreeID > 0 && returnTreeID == mTree.getTreeID()) {
                        try {
                            cardHistory.loadHistoryCard(message);
                            // Only these staff roles or a customer membership get the extra cards;
                            // other users just see the history reloaded with the message.
                            if (WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin) ||
                                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAAreaManager) ||
                                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSR) ||
                                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSRAdmin) ||
                                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSRClerk) ||
                                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAFrontOffice) ||
                                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAManagement) ||
                                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAIT) ||
                                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCASupervisor) ||
                                    WcaMobile.getMembershipType().equals(WcaMobile.MembershipTypes.CUSTOMER)) {
                                CallManagerDAL callManagerDAL = new CallManagerDAL();
                                List<CallManager> callManagers = callManagerDAL.getByTreeID(mTree.getTreeID());

                                // Call managers are ordered by CallManagerComparator before being
                                // handed to their card.
                                Collections.sort(callManagers, new CallManager.CallManagerComparator());

                                // The call-manager card is added only when the tree has at least
                                // one call manager, and is appended after the existing cards.
                                if (callManagers.size() > 0) {
                                    CardCallManagerTreeDetail cmCard = new CardCallManagerTreeDetail(getActivity(), callManagers, view);
                                    cmCard.init();
                                    mCardArrayAdapter.add(cmCard);
                                    mCardArrayAdapter.notifyDataSetChanged();
                                }

                                // The combined count decides: zero city list headers and two job
                                // headers gives 2, so an on-list card is appended.
                                if (cityListHeaders.size() + jobHeaders.size() > 0) {
                                    CardTreeOnList cardTreeOnList = new CardTreeOnList(getActivity(), getActivity(), mTree.getTreeID(), cityListHeaders, jobHeaders, otisWorkOrders,jobPrices, view);
                                    cardTreeOnList.init();
                                    mCardArrayAdapter.add(cardTreeOnList);
                                    mCardArrayAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        catch(Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                    else
                    {
                        // A reply for another tree, for example from a previous dialog's request,
                        // leaves this dialog's history card in the BUSY state.
                        Log.i("WCA","Returned TreeID is different than what is currently being viewed on the device");
                        cardHistory.loadHistoryCard("BUSY");
                    }
                }
            }
        }
    };

    private final BroadcastReceiver ListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The result code is read under the key "CardTreeOnList"; both RESULT_OK and a
                // RemoveCard string are required before anything is removed.
                int resultCode = bundle.getInt("CardTreeOnList");
                String removeCard = bundle.getString("RemoveCard");
                if(resultCode == Activity.RESULT_OK && removeCard != null) {
                    try {
                        // Walks the adapter and removes CardTreeOnList cards it meets, refreshing
                        // the list after each removal; exceptions are logged.
                        int cards = mCardArrayAdapter.getCount();
                        for (int i = 0; i < cards; i++) {
                            if (mCardArrayAdapter.getItem(i) instanceof CardTreeOnList) {
                                CardTreeOnList card = (CardTreeOnList) mCardArrayAdapter.getItem(i);
                                mCardArrayAdapter.remove(card);
                                mCardArrayAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
        }
    };

    private final BroadcastReceiver TreeSaveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("WCA", "TreeSaveReceiver");
            Bundle bundle = intent.getExtras();
            final String ACTION = intent.getAction();
            // Checks the action again even though the filter already matches it, so only this save
            // action is handled.
            if(ACTION.equals("com.solrodex.wcamobile.fragmentsv2.TreeUpdateAdvanceFragment")) {
                Log.i("WCA","notification: com.solrodex.wcamobile.fragmentsv2.TreeUpdateAdvanceFragment");
                if (bundle != null) {
                    Log.i("WCA","has bundle");
                    // Missing key yields 0, which is not RESULT_OK, so nothing is rebuilt.
                    int resultCode = bundle.getInt("TreeUpdateAdvanceResult");
                    Log.i("WCA", "resultCode" + resultCode);
                    if (resultCode == Activity.RESULT_OK) {
                        // Each detail card found is replaced in place: removed, the tree reloaded
                        // by its current ID, stored through setTree, and a new card inserted at
                        // the same index i, so at index 1 on a list view it stays below the
                        // history card.
                        for (int i=0; i < mCardArrayAdapter.getCount(); i++) {
                            if (mCardArrayAdapter.getItem(i) instanceof CardTreeDetail) {
                                CardTreeDetail cardTreeDetail = (CardTreeDetail) mCardArrayAdapter.getItem(i);
                                mCardArrayAdapter.remove(cardTreeDetail);
                                TreeDAL treeDAL = new TreeDAL();
                                Tree tree = treeDAL.getTreeByID(mTree.getTreeID());
                                Log.i("WCA","CardTreeDetailL - lat/long:" + tree.getLatitude()  + "/" + tree.getLongitude() );
                                setTree(tree);
                                // The work order, if any, is passed on to the new detail card, as
                                // when the original was built.
                                if(mOtisWorkOrder != null) {
                                    CardTreeDetail tDetail = new CardTreeDetail(getActivity(), getActivity(), tree, mOtisWorkOrder);
                                    tDetail.init();
                                    mCardArrayAdapter.insert(tDetail, i);
                                    mCardArrayAdapter.notifyDataSetChanged();
                                }
                                else
                                {
                                    CardTreeDetail tDetail = new CardTreeDetail(getActivity(), getActivity(), tree);
                                    tDetail.init();
                                    mCardArrayAdapter.insert(tDetail, i);
                                    mCardArrayAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }
        }
    };
}
