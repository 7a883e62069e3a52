/*
 * Shows a "now" dashboard as a list of cards: a background task picks which cards to build from
 * the membership type, the user's roles, the app settings and the time of day, then swaps them
 * into the recycler view. The fragment is retained, and the fields initialized and initFragTask
 * record whether a load has finished so that it is not repeated and so that a load cancelled by
 * onPause is restarted in onResume. A pull-to-refresh runs three server calls in a chain through
 * the listener classes (WcaMobileNowGetAll, then OvertimeGetAll, then EmployeeGetOnCallManager),
 * and the last step reloads the cards. A local broadcast receiver, live only between onResume and
 * onPause, either reloads all cards or rebuilds just the chat card.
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
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.solrodex.wcamobile.bll.Callin;
import com.solrodex.wcamobile.bll.Employee;
import com.solrodex.wcamobile.bll.Foreman;
import com.solrodex.wcamobile.bll.Overtime;
import com.solrodex.wcamobile.bll.WcaMessageChat;
import com.solrodex.wcamobile.bll.WcaMobileNow;
import com.solrodex.wcamobile.bll.serialized.Employee_Serialized;
import com.solrodex.wcamobile.dal.CallinDAL;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.dal.ForemanDAL;
import com.solrodex.wcamobile.dal.OvertimeDAL;
import com.solrodex.wcamobile.dal.WcaMessageChatDAL;
import com.solrodex.wcamobile.dal.WcaMobileNowDAL;
import com.solrodex.wcamobile.services.WcaMessageService;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.WcaMobileNowXmlParser;
import com.solrodex.wcamobile.widgets.WcaSwipeToRefresh;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardForemanV2;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardOnCallManagerV2;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardOvertimeV2;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardWcaMessagingChatV2;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardWcaNowListV2;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardWcaNowV2;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardWcaNowWeatherV2;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.internal.base.BaseCard;
import it.gmariotti.cardslib.library.recyclerview.internal.CardArrayRecyclerViewAdapter;
import it.gmariotti.cardslib.library.recyclerview.view.CardRecyclerView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The view fields are set in onCreateView and read by the background task's main-thread callbacks,
 * so the task depends on the view having been created before it runs.
 */
public class CardWcaNowFragment extends Fragment {

    private WcaSwipeToRefresh mSwipeRefreshLayout;

    private CardRecyclerView mRecyclerView;
    private CardArrayRecyclerViewAdapter mCardArrayAdapter;
    private View view;
    private ProgressBar pb;
    /**
     * Set to true only in InitFragmentTask.onPostExecute; onActivityCreated and onResume check it
     * to avoid reloading cards that have already loaded.
     */
    private boolean initialized = false;

    /**
     * Holds the most recently started load; onPause cancels it, and onResume starts a new one only
     * when this task was cancelled before initialized became true.
     */
    private AsyncTask<Void, Void, ArrayList<Card>> initFragTask = null;

    /**
     * Takes no arguments, because every input is read from the shared settings and the local data
     * layer when the task runs.
     */
    public static CardWcaNowFragment newInstance() {
        CardWcaNowFragment fragment = new CardWcaNowFragment();
        return fragment;
    }

    public CardWcaNowFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // The retained instance keeps initialized and initFragTask across activity recreation,
        // which is what lets onActivityCreated skip a second load.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.card_wca_now_layout_v2, container, false);

        // Fixed size tells the recycler that card changes don't resize the view itself, which
        // saves layout passes.
        mRecyclerView = (CardRecyclerView) view.findViewById(R.id.scroll);
        mRecyclerView.setHasFixedSize(true);

        // Landscape uses two staggered vertical columns and portrait uses one linear column;
        // onConfigurationChanged and initCard repeat the same choice.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        else
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Starts with an empty adapter so that updateMessages and the receiver always have an
        // adapter to walk before the first load has finished; initCard later replaces it.
        mCardArrayAdapter = new CardArrayRecyclerViewAdapter(getActivity(), new ArrayList<Card>());
        mRecyclerView.setAdapter(mCardArrayAdapter);

        trySetupSwipeRefresh();

        // Must be found before the init task starts, because onPreExecute shows this bar straight
        // away.
        pb = (ProgressBar) view.findViewById(R.id.initProgress);

        showFab();

        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Swaps the layout manager without rebuilding the adapter, so the existing cards reflow
        // into one or two columns.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        else
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs only when no earlier load has finished; a retained fragment whose task has already
        // completed does not load again here.
        if (!initialized)
            initFragTask = new InitFragmentTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can change before the fragment is resumed; the FAB is updated only
        // once it is both visible and resumed.
        if (isVisibleToUser && isResumed()) {
            showFab();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            // The action string must match the one the sender broadcasts; registering here and
            // unregistering in onPause means broadcasts are handled only while this fragment is
            // resumed.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("com.solrodex.wcamobile.fragmentsv2.CardWcaNowFragment"));
        }

        // A cancelled task never reaches onPostExecute, so initialized stays false and the load is
        // restarted here; a task that was never started, or one that has completed, is not
        // restarted.
        if (!initialized && initFragTask != null && initFragTask.isCancelled())
            initFragTask = new InitFragmentTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Pages that are not visible skip the chat refresh and FAB setup; setUserVisibleHint
        // handles the FAB once the page becomes visible.
        if (!getUserVisibleHint())
            return;

        updateMessages();

        showFab();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (initFragTask != null)
            try {
                // Passing true interrupts the worker thread if it is running, and a cancelled
                // AsyncTask calls onCancelled instead of onPostExecute, which keeps initialized
                // false.
                initFragTask.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    private void trySetupSwipeRefresh() {

        // The layout may have no swipe container, so every swipe setup step sits behind the null
        // check.
        mSwipeRefreshLayout = (WcaSwipeToRefresh) view.findViewById(R.id.swiperefresh);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);

            // Set the on refresh listener that will be fired any time the
            // ScrollView is pulled down
            mSwipeRefreshLayout
                    .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // Do work to refresh the list here.
                            initiateRefresh();
                        }
                    });

             // Places the spinner's resting position 72dp below its start; for example, at a
             // density of 2.0 this converts to 144 pixels.
             mSwipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics()));
        }
    }

    /**
     * Starts step one of the refresh chain; the pre-listener turns the spinner on, and the
     * post-listener starts the overtime call.
     */
    private void initiateRefresh() {

        AsyncTasks asyncTasks = new AsyncTasks(getActivity(), new WcaMobileNowPreListener(), new GenericProgressListener(), new WcaMobileNowPostListener());
        asyncTasks.WcaMobileNowGetAll();
    }

    /**
     * A null list leaves the current cards unchanged; otherwise a new adapter replaces the old
     * one, and the layout manager is set again to match the current orientation.
     */
    private void initCard(ArrayList<Card> alist) {
        if (alist != null) {
            mCardArrayAdapter = new CardArrayRecyclerViewAdapter(getActivity(), alist);
            if (mRecyclerView != null) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                else
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

                mRecyclerView.setAdapter(mCardArrayAdapter);
            }
        }
    }

    /**
     * Updates the activity's message badge, then rebuilds every card whose id is "chat" using
     * fresh messages. If there are no messages, the old chat card stays as it is, and no chat card
     * is ever added here if the list lacks one.
     */
    private void updateMessages() {
        if (getActivity() != null)
            ((LaunchV2)getActivity()).updateMessageBadge();

        // Rebuild the chat card with the current messages
        for(int i = 0; i < mCardArrayAdapter.getItemCount(); i++){
            Card mCard = mCardArrayAdapter.getItem(i);
            // The id "chat" is set when the chat card is built in doInBackground, and it is the
            // only way this loop recognises that card.
            if ((mCard.getId() != null && mCard.getId().equalsIgnoreCase("chat"))) {
                List<WcaMessageChat> lstWcaMessageChats = new WcaMessageChatDAL().getWcaMessageChatsForCard();
                if (lstWcaMessageChats.size() > 0) {
                    try {
                        CardWcaMessagingChatV2 cardChat = new CardWcaMessagingChatV2(getActivity(), lstWcaMessageChats);
                        cardChat.init();
                        cardChat.setId("chat");

                        // Removing and then inserting at index i keeps the card in the same
                        // position and the item count unchanged, so the loop's bound stays valid.
                        mCardArrayAdapter.remove(mCard);
                        mCardArrayAdapter.add(i, cardChat);
                        mCardArrayAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reads an int result code from the extras: RESULT_OK shows the FAB and reloads every card,
     * MESSAGE rebuilds only the chat card, and any other value is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (null != extras) {
                int flag = extras.getInt("WcaMobileNowResult");

                switch (flag) {
                    case Activity.RESULT_OK:
                        showFab();

                        try {
                            // Starts a new load without checking for one already running, and it
                            // overwrites initFragTask, so onPause cancels only this newest task.
                            initFragTask = new InitFragmentTask(CardWcaNowFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                        catch (Exception ex){
                            ex.printStackTrace();
                        }
                        break;
                    case WcaMessageService.MESSAGE:
                        updateMessages();
                        break;
                }
            }
        }
    };

    /**
     * Static and holding the fragment through a WeakReference, so the task object does not itself
     * keep the fragment reachable while it runs.
     */
    private static class InitFragmentTask extends AsyncTask<Void, Void, ArrayList<Card>> {

        private WeakReference<CardWcaNowFragment> activityReference;

        InitFragmentTask(CardWcaNowFragment context) {
            activityReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            CardWcaNowFragment fragment = activityReference.get();

            // Hides the list and shows the progress bar until onPostExecute reverses both.
            fragment.pb.setVisibility(View.VISIBLE);
            fragment.view.findViewById(R.id.scroll).setVisibility(View.GONE);
        }

        @Override
        protected ArrayList<Card> doInBackground(Void... voids) {
            // Runs on a pool thread, so every data-access call below stays off the main thread.
            CardWcaNowFragment fragment = activityReference.get();

            ArrayList<Card> alist = new ArrayList<>();

            ForemanDAL dalForeman = new ForemanDAL();

            Calendar c = Calendar.getInstance();
            // Calendar.HOUR runs from 0 to 11, with noon and midnight both reading as 0; AM_PM
            // says which half of the day it is, and the call-in windows below test the two
            // together.
            int hour = c.get(Calendar.HOUR);
            int am_pm = c.get(Calendar.AM_PM);

            CallinDAL callinDAL = new CallinDAL();
            // Read once and passed to every addForemanCards call, which checks its foreman's first
            // name to decide whether to add the selected emergency card.
            Callin lastCallin = callinDAL.getCallinDollarPerManByAreaManager(Common.getSelectedAreaManager_EmpNum());

            // Weather
            if (WcaMobile.isShowWeather())
                if (WcaMobile.getCurrentGreeting().length() > 0)
                    alist.add(new CardWcaNowWeatherV2(fragment.getContext()));

            // On Call Manager
            if (WcaMobile.getMembershipType().equals(WcaMobile.MembershipTypes.EMPLOYEE))
                if (WcaMobile.getOnCallManagerEmployeeID().length() > 0) {
                    // Only employees with a stored on-call manager ID get this card, and that ID
                    // is written by the refresh chain's last step.
                    EmployeeDAL employeeDAL = new EmployeeDAL();
                    Employee mEmployee = employeeDAL.getEmployeeByEmployeeID(WcaMobile.getOnCallManagerEmployeeID());
                    alist.add(new CardOnCallManagerV2(fragment.getContext(), mEmployee));
                }

            // Becomes true when a time-of-day window has already added foreman cards, so the
            // fallback after the WcaNow loop does not add them a second time.
            boolean wcaNowCallin = false;

            // Normal card view
            if (WcaMobile.getMembershipType().equals(WcaMobile.MembershipTypes.EMPLOYEE)) {

                // The chat card needs both the messages setting and the IT role, and it appears
                // only when at least one message exists.
                if (WcaMobile.isWcaNowMessages() && (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAIT)) )
                {
                    List<WcaMessageChat> lstWcaMessageChats = new WcaMessageChatDAL().getWcaMessageChatsForCard();
                    // Add chat message card

                    if (lstWcaMessageChats.size() > 0) {
                        try {
                            CardWcaMessagingChatV2 cardChat = new CardWcaMessagingChatV2(fragment.getContext(), lstWcaMessageChats);
                            cardChat.init();
                            cardChat.setId("chat");
                            alist.add(cardChat);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


                // The overtime section is open to six roles; the setting and a further role check
                // below decide whether the card is actually added.
                if (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAAreaManager) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCASupervisor)
                        || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSR) || WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin)
                        || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAManagement) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAIT)
                ) {

                    OvertimeDAL dal_Overtime = new OvertimeDAL();
                    List<Overtime> lstOvertimeNow = dal_Overtime.getOvertimeByAreaManager(Common.getSelectedAreaManager_EmpNum());
                    boolean hasOvertime = false;
                    // The flag is set when any entry's status is anything other than "Complete",
                    // ignoring case; for example, statuses Complete and Pending give true, while
                    // Complete and complete give false.
                    for (Overtime overtime : lstOvertimeNow) {
                        if (!overtime.getApprovalStatus().equalsIgnoreCase("Complete"))
                            hasOvertime = true;
                    }

                    // With the overtime setting on, any of the six roles sees the card. With it
                    // off, the card still shows for the selected manager or for an area manager,
                    // supervisor or CSR.
                    if (WcaMobile.isWcaNowOvertime()) {
                        if (hasOvertime && lstOvertimeNow.size() > 0) {
                            Log.i("WCA", "Overtime is on");
                            try {
                                CardOvertimeV2 cardNow = new CardOvertimeV2(fragment.getContext(), lstOvertimeNow);
                                cardNow.init();
                                alist.add(cardNow);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (WcaMobile.getEmployeeID().equalsIgnoreCase(WcaMobile.getSelectedManagerEmployeeID()) ||
                            WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAAreaManager) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCASupervisor) ||
                            WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSR)) {
                        if (hasOvertime && lstOvertimeNow.size() > 0) {
                            try {
                                CardOvertimeV2 cardNow = new CardOvertimeV2(fragment.getContext(), lstOvertimeNow);
                                cardNow.init();
                                alist.add(cardNow);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // The afternoon window runs from 4:00 to 6:59 PM; for example, 5:30 PM gives PM
                // with HOUR 5 and matches, while 7:15 PM gives HOUR 7 and does not.
                if (am_pm == Calendar.PM && hour >= 4 && hour <= 6) {
                    if (WcaMobile.isWcaNowCallin()) {
                        wcaNowCallin = true;
                        try {
                            // One try surrounds the whole call, so an exception inside
                            // addForemanCards drops all of its foreman cards for this load.
                            alist.addAll(fragment.addForemanCards(lastCallin));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The morning window runs from midnight to 7:59 AM; for example, 12:30 AM reads as
                // HOUR 0 and matches.
                if ((am_pm == Calendar.AM && hour <= 7)) {
                    if (WcaMobile.isWcaNowCallin()) {
                        wcaNowCallin = true;
                        // Here addForemanCards is called outside the try, so only the adding of
                        // each card is guarded, not the building of the list.
                        for (Card card : fragment.addForemanCards(lastCallin)) {
                            try {
                                alist.add(card);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Show the WcaMobileNows allowed by settings and roles
                List<WcaMobileNow> lstWcaMobileNows = new WcaMobileNowDAL(fragment.getContext()).getAllWcaMobileNows();
                // Each stored item passes through a per-type gate built from its setting flag and
                // the user's roles, and any type not named in the switch is shown.
                for (WcaMobileNow wcaNow : lstWcaMobileNows) {
                    boolean addWcaNow = false;
                    String wcaNowObjectName = wcaNow.getWcaMobileNowObjectName();
                    switch (wcaNowObjectName) {
                        case "JobLowPerforming":
                            addWcaNow = WcaMobile.isWcaNowLowPerformingJobs() && (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAAreaManager) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCASupervisor) ||
                                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSR) || WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin) ||
                                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAManagement) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAIT));
                            break;
                        case "Claim":
                            addWcaNow = WcaMobile.isWcaNowClaims() && (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAAreaManager) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCASupervisor) ||
                                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSR) || WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin) ||
                                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAManagement) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAIT));
                            break;
                        // Safety tips depend only on the setting, with no role check.
                        case "SafetyTip":
                            addWcaNow = WcaMobile.isWcaNowSafety();
                            break;
                        case "WcaNews":
                            // News has the widest role set, adding billing, accounting and claims
                            // to the six management roles.
                            addWcaNow = WcaMobile.isWcaNowNews() && (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAAreaManager) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCASupervisor) ||
                                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSR) || WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin) ||
                                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAManagement) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAIT) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCABilling) ||
                                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAAccounting) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAClaims));
                            break;
                        case "TimesheetAlert":
                            addWcaNow = WcaMobile.isWcaNowTimesheetAlert() && (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAAreaManager) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCASupervisor) ||
                                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSR) || WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin) ||
                                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAManagement) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAIT));
                            break;
                        default:
                            // Other object types are always shown
                            addWcaNow = true;
                            break;
                    }

                    if (addWcaNow) {
                        // The "List" comparison is exact and case-sensitive; every other content
                        // type takes the plain card branch.
                        if (wcaNow.getWcaMobileNowContentType().equals("List")) {
                            WcaMobileNowXmlParser wcaMobileNowXmlParser = new WcaMobileNowXmlParser();

                            boolean listCardVisible = false;
                            try {
                                // Runs of five spaces are stripped from the XML before parsing.
                                // The list card appears only when at least one row parses, and a
                                // parse error hides it.
                                List<?> tableDetails = wcaMobileNowXmlParser.parseRow(wcaNow.getWcaMobileNowXml().replace("     ", ""));
                                if (tableDetails.size() > 0) listCardVisible = true;
                            } catch (XmlPullParserException | IOException e) {
                                e.printStackTrace();
                            }

                            if (listCardVisible) try {
                                final CardWcaNowListV2 cardNow = new CardWcaNowListV2(fragment.getContext(), wcaNow);
                                cardNow.init();
                                cardNow.setSwipeable(false);
                                // The popup's remove action drops the card from the adapter on
                                // screen and deletes the stored record, so the item does not come
                                // back on the next load.
                                cardNow.getCardHeader().setPopupMenu(R.menu.popup_item, new CardHeader.OnClickCardHeaderPopupMenuListener() {
                                    @Override
                                    public void onMenuItemClick(BaseCard card, MenuItem item) {
                                        if (item.getItemId() == R.id.action_remove) {
                                            // Reads the adapter when the menu is clicked rather
                                            // than when the card is built, so it targets the
                                            // adapter installed by initCard.
                                            fragment.mCardArrayAdapter.remove(cardNow);
                                            new WcaMobileNowDAL(fragment.getContext()).deleteByID(wcaNow.getWcaMobileNowID());
                                        }
                                    }
                                });
                                alist.add(cardNow);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                final CardWcaNowV2 cardNow = new CardWcaNowV2(fragment.getContext(), wcaNow);
                                cardNow.init();
                                cardNow.setSwipeable(false);

                                // Add Overflow menu for each card
                                cardNow.getCardHeader().setPopupMenu(R.menu.popup_item, new CardHeader.OnClickCardHeaderPopupMenuListener() {
                                    @Override
                                    public void onMenuItemClick(BaseCard card, MenuItem item) {
                                        if (item.getItemId() == R.id.action_remove) {
                                            fragment.mCardArrayAdapter.remove(cardNow);
                                            new WcaMobileNowDAL(fragment.getContext()).deleteByID(wcaNow.getWcaMobileNowID());
                                        }
                                    }
                                });
                                alist.add(cardNow);
                            } catch (Exception e) {

                            }
                        }
                    }
                }

                // When call-in is enabled but neither time window matched, the foreman cards are
                // still shown, this time after the WcaNow cards instead of before them.
                if (WcaMobile.isWcaNowCallin() && !wcaNowCallin) {
                    for (Card card : fragment.addForemanCards(lastCallin)) {
                        try {
                            alist.add(card);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // Show all foremen for All other users
                for (Foreman foreman : dalForeman.getAllForemans()) {
                    try {
                        CardForemanV2 cardForeman = new CardForemanV2(fragment.getContext(), fragment.getActivity(), R.layout.card_foreman_content_inner, foreman);
                        cardForeman.init();
                        alist.add(cardForeman);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return alist;
        }

        @Override
        protected void onPostExecute(ArrayList<Card> cards) {
            CardWcaNowFragment fragment = activityReference.get();

            // Set before the visibility check, so a load that finishes while the fragment is
            // hidden still counts as done, and its cards are then discarded.
            fragment.initialized = true;

            // Cards are installed and the progress bar hidden only when the fragment is visible at
            // that moment.
            if (fragment.isVisible()) {
                if (cards != null)
                    fragment.initCard(cards);

                fragment.view.findViewById(R.id.scroll).setVisibility(View.VISIBLE);
                fragment.pb.setVisibility(View.GONE);

                fragment.showFab();
            }
        }
    }

    /**
     * Builds the call-in cards in a fixed order. Foremen and data collectors get their own card,
     * then the selected emergency card, then the E0000 card. Everyone else gets E0000, then the
     * selected emergency card, then each foreman of the selected area. The selected emergency card
     * is added only when the last call-in's foreman has a first name.
     */
    private List<Card> addForemanCards(Callin lastCallin) {
        List<Card> cards = new ArrayList<>();
        ForemanDAL dalForeman = new ForemanDAL();

        if (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAForeman) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCADataCollector)) {
            Foreman foreman = dalForeman.getForemanByForeman(WcaMobile.getEmployeeID());

            // The user's own foreman card needs a non-empty foreman number from the lookup;
            // without one, only the E0000 card is added for this role.
            if (foreman.getEmpNum_Foreman() != null && foreman.getEmpNum_Foreman().length() > 0) {
                CardForemanV2 cardForeman = getForemanCard(foreman);
                cards.add(cardForeman);

                Foreman fmForemanEmergency = new Foreman();
                fmForemanEmergency.setEmpNum_Foreman("E0000_Selected");

                if (lastCallin.getForemanEmployee().getFirstName() != null) {
                    CardForemanV2 cardFmEmer = getForemanCard(fmForemanEmergency);
                    cards.add(cardFmEmer);
                }
            }

            Foreman fmEmergency = new Foreman();
            fmEmergency.setEmpNum_Foreman("E0000");

            CardForemanV2 cardFmEmer = getForemanCard(fmEmergency);
            cards.add(cardFmEmer);

        } else {
            Foreman fmEmergency = new Foreman();
            fmEmergency.setEmpNum_Foreman("E0000");

            CardForemanV2 cardFmEmer = getForemanCard(fmEmergency);
            cards.add(cardFmEmer);

            Foreman fmForemanEmergency = new Foreman();
            fmForemanEmergency.setEmpNum_Foreman("E0000_Selected");

            if (lastCallin.getForemanEmployee().getFirstName() != null) {
                CardForemanV2 cardForemanEmer = getForemanCard(fmForemanEmergency);
                cards.add(cardForemanEmer);
            }

            // The foremen of the selected area
            for (Foreman foreman : dalForeman.getAllForemanByAreaManager(Common.getSelectedAreaManager_EmpNum()))
                cards.add(getForemanCard(foreman));
        }

        return cards;
    }

    @NonNull
    private CardForemanV2 getForemanCard(Foreman foreman) {
        CardForemanV2 cardForeman;
        Foreman fmEmergency = new Foreman();
        switch (foreman.getEmpNum_Foreman()) {
            case "E0000":
                fmEmergency.setEmpNum_Foreman("E0000");
                cardForeman = new CardForemanV2(getActivity(), getActivity(), R.layout.card_foreman_content_inner, fmEmergency);
                cardForeman.init();
                break;
            case "E0000_Selected":
                fmEmergency.setEmpNum_Foreman("E0000_Selected");
                cardForeman = new CardForemanV2(getActivity(), getActivity(), R.layout.card_foreman_content_inner, fmEmergency);
                cardForeman.init();
                break;
            default:
                cardForeman = new CardForemanV2(getActivity(), getActivity(), R.layout.card_foreman_content_inner, foreman);
                cardForeman.init();
                break;
        }
        return cardForeman;
    }

    /**
     * Called from creation, resume, the visibility hint, the receiver and the end of each load.
     * The FAB is set up and shown only for the listed roles and hidden for everyone else, and
     * nothing happens while the page is hidden or detached.
     */
    private void showFab() {
        if (getUserVisibleHint()) {
            if (getActivity() != null) {
                if (WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin) ||
                        WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAAreaManager) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAAccounting) ||
                        WcaMobile.isInRole(WcaMobile.MembershipRoles.WCABilling) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCABillingAdmin) ||
                        WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAClaims) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSR) ||
                        WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSRAdmin) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSRClerk) ||
                        WcaMobile.isInRole(WcaMobile.MembershipRoles.WCADataCollector) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAFrontOffice) ||
                        WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAManagement) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAMechanic) ||
                        WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAHR) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAIT) ||
                        WcaMobile.isInRole(WcaMobile.MembershipRoles.WCASupervisor)) {
                    Common.areaManagerFabV2(getActivity(), getFragmentManager(), ((LaunchV2) getActivity()).getFab(), WcaMobile.PAGER_WCA_NOW);
                    ((LaunchV2) getActivity()).getFab().show(true);
                } else {
                    ((LaunchV2) getActivity()).getFab().hide(true);
                }
            }
        }
    }

    /**
     * Step one of the refresh chain: turns the pull-to-refresh spinner on before the download
     * starts.
     */
    private class WcaMobileNowPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object param) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * When the download finishes, whatever it returned, starts the overtime download as step two.
     */
    private class WcaMobileNowPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object TResult) {
            AsyncTasks async = new AsyncTasks(getActivity(), new OvertimePreListener(), new GenericProgressListener(), new OvertimePostListener());
            async.OvertimeGetAll();
        }
    }

    private class OvertimePreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object param) {
        }
    }

    /**
     * When the overtime download finishes, starts the on-call manager lookup as step three.
     */
    private class OvertimePostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object TResult) {
            AsyncTasks async = new AsyncTasks(getActivity(), new EmployeeGetOnCallManagerPreListener(), new GenericProgressListener(), new EmployeeGetOnCallManagerPostListener());
            async.EmployeeGetOnCallManager();
        }
    }

    private class EmployeeGetOnCallManagerPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object param) {
        }
    }


    /**
     * Last step: reads each returned row as an Employee and stores the ID along with a "yyyy-MM-dd
     * HH:mm:ss" US-locale timestamp. When several rows have IDs, the last one wins.
     */
    private class EmployeeGetOnCallManagerPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object TResult) {
            if (TResult instanceof SoapObject) {
                Employee_Serialized employee_serialized = new Employee_Serialized();
                SoapObject results = (SoapObject) TResult;
                Log.i("WCA", "On Call Manager Count: " + results.getPropertyCount());
                for (int i = 0; i < results.getPropertyCount(); i++) {
                    Object row = results.getProperty(i);

                    Employee employee = employee_serialized.loadSoapObject((SoapObject) row);
                    if (employee != null)
                        if (employee.getEmployeeID() != null) {
                            if (employee.getEmployeeID().length() > 0) {
                                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                                Date date = new Date();
                                WcaMobile.setOnCallManaagerDateModified(dateFormat.format(date));
                                WcaMobile.setOnCallManagerEmployeeID(employee.getEmployeeID());
                            }
                        }
                }
            }
            // The cards reload and the spinner stops even when the result is not a SoapObject; in
            // that case the stored on-call manager is left as it was.
            initFragTask = new InitFragmentTask(CardWcaNowFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shared by every step of the chain, and it ignores progress updates.
     */
    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object param) {
        }
    }
}
