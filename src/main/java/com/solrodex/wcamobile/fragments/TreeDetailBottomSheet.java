/*
 * Shows one tree's details in a bottom sheet: a header with the customer name and a one-line tree
 * description, above a recycler of cards. The tree, work order, list header and map flag are
 * static fields written by the newInstance overloads, so they are shared by every instance of this
 * class. onCreateView builds the header and an empty adapter, and onActivityCreated creates the
 * detail and history cards before initCard builds the real list. initCard may also start the
 * WcaTreeDetail service, whose result arrives by broadcast. Four receivers are registered in
 * onResume and unregistered in onPause and onDestroy; they add, remove or rebuild cards as the
 * service or other screens report back.
 */
package com.solrodex.wcamobile.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CallManager;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.dal.CallManagerDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.services.WcaTreeDetail;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.widgets.cards.CardCallManagerTreeDetail;
import com.solrodex.wcamobile.widgets.cards.CardTreeDetail;
import com.solrodex.wcamobile.widgets.cards.CardTreeHistory;
import com.solrodex.wcamobile.widgets.cards.CardTreeOnList;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.recyclerview.internal.CardArrayRecyclerViewAdapter;
import it.gmariotti.cardslib.library.recyclerview.view.CardRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The hosting code must call setListViewCreated before onActivityCreated runs, because initCard
 * calls the listener without a null check.
 */
public class TreeDetailBottomSheet extends Fragment {
    /**
     * The root inflated in onCreateView; colorTop reads header views from it, and the call-manager
     * and on-list cards receive it.
     */
    private ViewGroup view;
    /**
     * Created only when null, in onActivityCreated or onResume; RefreshReceiver replaces it with a
     * card built from the broadcast tree.
     */
    CardTreeDetail card;
    CardTreeHistory cardHistory;
    ArrayList<Card> cards;
    /**
     * Static, so a later newInstance call or setTree changes the tree seen by any live instance.
     */
    static Tree mTree;
    static OtisWorkOrder mOtisWorkOrder;
    static CityListHeader mCityListHeader;
    /**
     * When true, onCreateView calls colorTop(true) so the header is colored for the map view.
     */
    static boolean mFromMap;
    /**
     * Becomes true once a work order or list header with an ID above zero is present; the shown
     * code never sets it back to false.
     */
    boolean onList = false;
    /**
     * Starts as an empty adapter from onCreateView; initCard replaces it with one holding the
     * built cards, and the receivers work on whichever adapter is current.
     */
    private CardArrayRecyclerViewAdapter mCardArrayAdapter;
    private CardRecyclerView mRecyclerView;
    ListViewListener mListViewListener;
    ImageView mDownloadBtn;
    Animation rotation;

    /**
     * Used by TreeSaveReceiver so later card rebuilds use the freshly saved tree.
     */
    static void setTree(Tree tree) { mTree = tree; }

    /**
     * Clears the work order, list header and map flag so nothing is left over from an earlier
     * newInstance call.
     */
    public static TreeDetailBottomSheet newInstance(Tree tree) {
        TreeDetailBottomSheet frag = new TreeDetailBottomSheet();
        mTree = tree;
        mFromMap = false;
        mOtisWorkOrder = null;
        mCityListHeader = null;
        return  frag;
    }

    /**
     * Keeps the given work order and list header, either of which may be null, and turns the map
     * flag off.
     */
    public static TreeDetailBottomSheet newInstance(Tree tree, OtisWorkOrder otisWorkOrder, CityListHeader cityListHeader) {
        TreeDetailBottomSheet frag = new TreeDetailBottomSheet();
        mTree = tree;
        mOtisWorkOrder = otisWorkOrder;
        mCityListHeader = cityListHeader;
        mFromMap = false;
        return  frag;
    }

    /**
     * Like the three-argument form, but the caller chooses whether the header gets the map
     * coloring.
     */
    public static TreeDetailBottomSheet newInstance(Tree tree, OtisWorkOrder otisWorkOrder, CityListHeader cityListHeader, boolean fromMap) {
        TreeDetailBottomSheet frag = new TreeDetailBottomSheet();
        mTree = tree;
        mOtisWorkOrder = otisWorkOrder;
        mCityListHeader = cityListHeader;
        mFromMap = fromMap;
        return  frag;
    }

    /**
     * Stores the callback that initCard invokes with the recycler view.
     */
    public void setListViewCreated(ListViewListener listener) {
        mListViewListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // If a view from an earlier creation is still attached to a parent, detach it before a new
        // layout is inflated.
        if(view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        view = (ViewGroup) inflater.inflate(R.layout.card_tree_detail_list_bottom_sheet_v2, container, false);

        // set the city and stoc.
        TextView cityTitle = view.findViewById(R.id.tree_detail_customer_name);
        TextView stoc = view.findViewById(R.id.tree_detail_tree);

        // Falls back to the raw ID when the customer or its name is missing, e.g. "Unknown.
        // CustomerID: 42".
        if(mTree.getCustomer() == null || mTree.getCustomer().getCustomerName() == null) {
            cityTitle.setText("Unknown. CustomerID: " + mTree.getCustomerID() );
        } else {
            cityTitle.setText( mTree.getCustomer().getCustomerName() );
        }
        // Example: address "12", street "Oak St", side "N", number 3, common name "Maple",
        // district 5 gives "12 Oak St N-3 Maple (5)". getSpecies must not return null here.
        stoc.setText( mTree.getAddress() + " " + mTree.getStreet() + " " + mTree.getSide() + "-" + mTree.getNumber() + " " + mTree.getSpecies().getCommon() + " (" + mTree.getDistrict() + ")");

        // Set up the list view.
        mRecyclerView = view.findViewById(R.id.card_tree_detail_list);
        mRecyclerView.setHasFixedSize(true);
        // Landscape uses a two-column staggered grid, portrait a single vertical list;
        // onConfigurationChanged and initCard repeat this same choice.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        }
        else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }

        // Set the icon tint.
        ImageView mListImage = view.findViewById(R.id.inventory_map_list_title_image);
        Common.tintIcon(getActivity(), mListImage, R.color.wca_black);

        // Set the adapter.
        mCardArrayAdapter = new CardArrayRecyclerViewAdapter(getActivity(), new ArrayList<>());
        mRecyclerView.setAdapter(mCardArrayAdapter);

        if(mFromMap) {
            colorTop(true);
        }
        return view;
    }

    /**
     * With fromMap true the header background is blue when the tree is on a work order or list and
     * gold otherwise, with white text and icon. With fromMap false it resets to a white background
     * with black text. view must already be inflated.
     */
    public void colorTop(boolean fromMap) {
        View mDetailTitle = view.findViewById(R.id.tree_detail_title);
        TextView cityTitle = view.findViewById(R.id.tree_detail_customer_name);
        TextView stoc = view.findViewById(R.id.tree_detail_tree);
        ImageView mListImage = view.findViewById(R.id.inventory_map_list_title_image);

        if(fromMap) {
            // Color the list card colors.
            if(mOtisWorkOrder != null && mOtisWorkOrder.getOtisWorkOrderID() > 0) { onList = true; }
            if(mCityListHeader != null && mCityListHeader.getCityListHeaderID() > 0) { onList = true; }
            if(onList) {
                mDetailTitle.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.wca_blue));
            } else {
                mDetailTitle.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.wca_gold));
            }
            cityTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.wca_white));
            stoc.setTextColor(ContextCompat.getColor(getActivity(), R.color.wca_white));
            Common.tintIcon(getActivity(), mListImage, R.color.wca_white);
        } else {
            mDetailTitle.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.wca_white));
            cityTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.wca_black));
            stoc.setTextColor(ContextCompat.getColor(getActivity(), R.color.wca_black));
            Common.tintIcon(getActivity(), mListImage, R.color.wca_black);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the orientation layout rule again to the existing adapter. Android only calls
        // this when the activity handles the configuration change itself.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        }
        else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A card kept from an earlier view creation is reused. A work order takes priority over a
        // list header when choosing the history card's context.
        if(cardHistory == null) {
            if (mOtisWorkOrder != null) {
                cardHistory = new CardTreeHistory(getActivity(), mTree, getActivity(), mOtisWorkOrder, null);
            } else if (mCityListHeader != null) {
                cardHistory = new CardTreeHistory(getActivity(), mTree, getActivity(), null, mCityListHeader);
            } else {
                cardHistory = new CardTreeHistory(getActivity(), mTree, getActivity(), null, null);
            }
        }

        // The detail card only takes the work order; a list header alone gives the plain
        // constructor.
        if(card == null) {
            if (mOtisWorkOrder != null) {
                card = new CardTreeDetail(getActivity(), getActivity(), mTree, mOtisWorkOrder);
            } else {
                card = new CardTreeDetail(getActivity(), getActivity(), mTree);
            }
        }

        initCard();
    }

    /**
     * Rebuilds the card list from scratch on every call. It may start the detail service, orders
     * the two base cards, installs a new adapter and marks history busy if the service was already
     * running.
     */
    private void initCard() {
        cards = new ArrayList<Card>();

        boolean isServiceRunning = false;
        // A second service is never started while WcaTreeDetail's static flag says one is running;
        // this request is then shown as busy instead. Otherwise the service is given this tree's
        // ID, and its result comes back through TreeDetailReceiver.
        if(WcaMobile.isDownloadTreeDetail()) {
            if(WcaTreeDetail.isWcaTreeDetailService) {
                isServiceRunning = true;
                Log.i("WCA", "Tree Detail Service is running, please try again later");
            } else {
                Intent myService = new Intent(getActivity(), WcaTreeDetail.class);
                myService.putExtra("TreeID", mTree.getTreeID());
                getActivity().startService(myService);
            }
        }

        if(mOtisWorkOrder != null && mOtisWorkOrder.getOtisWorkOrderID() > 0) { onList = true; }
        if(mCityListHeader != null && mCityListHeader.getCityListHeaderID() > 0) { onList = true; }

        Log.i("WCA", "onList=" + onList);

        // Context decides the order: a tree on a work order or list shows its history first,
        // otherwise the detail card leads.
        if(onList) {
            cardHistory.init();
            cards.add(cardHistory);
            card.init();
            cards.add(card);
        } else {
            card.init();
            cards.add(card);
            cardHistory.init();
            cards.add(cardHistory);
        }

        mCardArrayAdapter = new CardArrayRecyclerViewAdapter(getActivity(), cards);
        // The listener gets the recycler before the new adapter is attached below.
        mListViewListener.onListViewCreated(mRecyclerView);

        // Sets the layout manager again before attaching the populated adapter, so the layout
        // follows the current orientation.
        if(mRecyclerView != null) {
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            }
            else {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            }
            mRecyclerView.setAdapter(mCardArrayAdapter);
        }

        // Done after the adapter is attached so the busy state shows on the card that is on
        // screen.
        if(isServiceRunning) {
            cardHistory.loadHistoryCard("BUSY"); // show that the app is busy and will work when it gets data.
        }
    }

    /**
     * Delegates to the detail card, which is null until onActivityCreated or onResume has created
     * it.
     */
    public void showTreeDetailHelp() {
        card.showTreeDetailHelp();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Repeats the lazy creation from onActivityCreated so both cards exist before the
        // receivers can fire.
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
        }
        if(getActivity() != null) {
            try {
                // Each action string must match what the matching sender broadcasts.
                // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out. Any registration failure
                // is only printed.
                ContextCompat.registerReceiver(getActivity(), TreeDetailReceiver, new IntentFilter("com.solrodex.wcamobile.services.WcaTreeDetail"), ContextCompat.RECEIVER_NOT_EXPORTED);
                ContextCompat.registerReceiver(getActivity(), ListReceiver, new IntentFilter("com.solrodex.wcamobile.widgets.cards.CardTreeOnList"), ContextCompat.RECEIVER_NOT_EXPORTED);
                ContextCompat.registerReceiver(getActivity(), RefreshReceiver, new IntentFilter("com.solrodex.wcamobile.fragments.TreeDetailDialog"), ContextCompat.RECEIVER_NOT_EXPORTED);
                ContextCompat.registerReceiver(getActivity(), TreeSaveReceiver, new IntentFilter("com.solrodex.wcamobile.fragmentsv2.TreeUpdateAdvanceFragment"), ContextCompat.RECEIVER_NOT_EXPORTED);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume so no receiver outlives the visible fragment.
        if(getActivity() != null) {
            try {
                getActivity().unregisterReceiver(TreeDetailReceiver);
                getActivity().unregisterReceiver(ListReceiver);
                getActivity().unregisterReceiver(RefreshReceiver);
                getActivity().unregisterReceiver(TreeSaveReceiver);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the unregistering from onPause. Unregistering a receiver that is not registered
        // throws IllegalArgumentException, which the catch absorbs.
        if(getActivity() != null) {
            try {
                getActivity().unregisterReceiver(TreeDetailReceiver);
                getActivity().unregisterReceiver(ListReceiver);
                getActivity().unregisterReceiver(RefreshReceiver);
                getActivity().unregisterReceiver(TreeSaveReceiver);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {}

    /**
     * Handles the WcaTreeDetail service result: it fills the custom fields and history, then may
     * append call-manager and on-list cards.
     */
    private final BroadcastReceiver TreeDetailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Bundle.getInt returns 0 when the key is absent, which does not equal
                // Activity.RESULT_OK.
                int resultCode = bundle.getInt("WcaTreeDetailResult");
                ArrayList customFields = new ArrayList<>();
                ArrayList cityListHeaders = new ArrayList<>();
                ArrayList jobHeaders = new ArrayList<>();
                ArrayList workOrders = new ArrayList<>();
                ArrayList jobPrices = new ArrayList<>();

                // Stays 0 if extraction fails, so the tree-ID check below rejects the result.
                int treeID = 0;
                try {
                    customFields = bundle.getParcelableArrayList("CustomFields");
                    cityListHeaders = bundle.getParcelableArrayList("CityListHeaderList");
                    jobHeaders = bundle.getParcelableArrayList("JobHeaderList");
                    workOrders = bundle.getParcelableArrayList("OtisWorkOrderList");
                    jobPrices = bundle.getParcelableArrayList("JobPriceList");
                    treeID = bundle.getInt("TreeID");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                String message = bundle.getString("Message");
                if (resultCode == Activity.RESULT_OK) {
                    // The result applies only to the tree on screen. For example, a result for
                    // tree 17 while tree 23 is shown just marks the history card busy.
                    if(treeID > 0 && treeID == mTree.getTreeID()) {
                        try {
                            card.loadCustomFields(customFields, message);
                            cardHistory.loadHistoryCard(message);

                            // The call-manager card is offered only to these staff roles or to
                            // customer-type memberships.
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
                                List<CallManager> callManagerList = callManagerDAL.getByTreeID(mTree.getTreeID());
                                // Entries are ordered by CallManagerComparator, and a card is
                                // added only when at least one entry exists.
                                Collections.sort(callManagerList, new CallManager.CallManagerComparator());
                                if(callManagerList.size() > 0) {
                                    // Show the call manager entries for this tree.
                                    CardCallManagerTreeDetail cardCallManagerTreeDetail = new CardCallManagerTreeDetail(getActivity(), callManagerList,  view );
                                    cardCallManagerTreeDetail.init();
                                    mCardArrayAdapter.add(cardCallManagerTreeDetail);
                                    mCardArrayAdapter.notifyDataSetChanged();
                                }
                            }

                            // Added when the tree appears on at least one city list or job header;
                            // the work orders and job prices are passed along for that card.
                            if (cityListHeaders.size() + jobHeaders.size() > 0) {
                                // Show the lists and jobs this tree is on.
                                CardTreeOnList cardTreeOnList = new CardTreeOnList(getActivity(), getActivity(), mTree.getTreeID(), cityListHeaders, jobHeaders, workOrders, jobPrices, view);
                                cardTreeOnList.init();
                                mCardArrayAdapter.add(cardTreeOnList);
                                mCardArrayAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        Log.i("WCA", "Returned TreeID is different than what is currently being viewed on the device");
                        cardHistory.loadHistoryCard("BUSY"); // show that the app is busy and will work when it gets data.
                    }
                } else {
                    Log.i("WCA", "TreeDetailBottomSheet Error: " + resultCode);
                }
            }
        }
    };

    /**
     * Replaces the detail card after TreeUpdateAdvanceFragment reports a successful save.
     */
    private final BroadcastReceiver TreeSaveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("WCA", "TreeSaveReceiver");
            Bundle bundle = intent.getExtras();
            String action = intent.getAction();
            if(action.equals("com.solrodex.wcamobile.fragmentsv2.TreeUpdateAdvanceFragment")) {
                Log.i("WCA", "notfication: com.solrodex.wcamobile.fragmentsv2.TreeUpdateAdvanceFragment");
                if (bundle != null) {
                    Log.i("WCA", "has bundle");
                    int resultCode = bundle.getInt("TreeUpdateAdvanceResult");
                    Log.i("WCA", "resultCode" + resultCode);
                    if (resultCode == Activity.RESULT_OK) {
                        // Each CardTreeDetail is removed and a rebuilt card is inserted at the
                        // same index i, so the card keeps its position in the list.
                        for(int i = 0; i < mCardArrayAdapter.getItemCount(); i++) {
                            if(mCardArrayAdapter.getItem(i) instanceof CardTreeDetail) {
                                CardTreeDetail mCardTreeDetail = (CardTreeDetail) mCardArrayAdapter.getItem(i);
                                mCardArrayAdapter.remove(mCardTreeDetail);

                                // Get updated info
                                TreeDAL treeDAL = new TreeDAL();
                                // Reloads the saved tree by ID and stores it statically, so later
                                // rebuilds and this card show the new values.
                                Tree tree = treeDAL.getTreeByID(mTree.getTreeID());
                                Log.i("WCA", "TreeDetailBottom - lat/long:" + tree.getLatitude() + "/" + tree.getLongitude());
                                TreeDetailBottomSheet.setTree(tree);

                                // Now reload the card.
                                CardTreeDetail mCardTreeDetil2;
                                if (mOtisWorkOrder != null) {
                                     mCardTreeDetil2 = new CardTreeDetail(getActivity(), getActivity(), tree, mOtisWorkOrder);
                                } else {
                                    mCardTreeDetil2 = new CardTreeDetail(getActivity(), getActivity(), tree);
                                }
                                mCardTreeDetil2.init();
                                mCardArrayAdapter.add(i, mCardTreeDetil2);
                                mCardArrayAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                }
            }
        }
    };

    /**
     * Removes on-list cards when the result is OK and any RemoveCard value is present.
     */
    private final BroadcastReceiver ListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                int resultCode = bundle.getInt("CardTreeOnList");
                String mRemoveCard = bundle.getString("RemoveCard");

                if(resultCode == Activity.RESULT_OK) {
                    if (mRemoveCard != null) {
                        // update adapter.
                        try {
                            // The item count is read once, before any card is removed.
                            int cardCount = mCardArrayAdapter.getItemCount();
                            for (int i = 0; i < cardCount; i++) {
                                if (mCardArrayAdapter.getItem(i) instanceof CardTreeOnList) {
                                    CardTreeOnList mCardTreeDetail = (CardTreeOnList) mCardArrayAdapter.getItem(i);
                                    mCardArrayAdapter.remove(mCardTreeDetail);

                                    // update adapter
                                    mCardArrayAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    /**
     * Rebuilds both base cards from the Tree in the broadcast, then initCard rebuilds the list and
     * may request the service again. initCard still takes the service's TreeID from mTree, which
     * this receiver does not change.
     */
    private final BroadcastReceiver RefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                int resultCode = bundle.getInt("TreeDetailDialogResults");
                // The Tree is read even when the result is not OK, but it is only used on success.
                Tree tree = bundle.getParcelable("Tree");

                if (resultCode == Activity.RESULT_OK) {
                    try {
                        if (mOtisWorkOrder != null) {
                            cardHistory = new CardTreeHistory(getActivity(), tree, getActivity(), mOtisWorkOrder, null);

                        } else if (mCityListHeader != null) {
                            cardHistory = new CardTreeHistory(getActivity(), tree, getActivity(), null, mCityListHeader);

                        } else {
                            cardHistory = new CardTreeHistory(getActivity(), tree, getActivity(), null, null);
                        }

                        if (mOtisWorkOrder != null) {
                            card = new CardTreeDetail(getActivity(), getActivity(), tree, mOtisWorkOrder);

                        } else {
                            card = new CardTreeDetail(getActivity(), getActivity(), tree);
                        }

                        initCard();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Lets the host receive the recycler view once initCard has built the cards.
     */
    public interface ListViewListener {
        public void onListViewCreated( CardRecyclerView listView );
    }
}
