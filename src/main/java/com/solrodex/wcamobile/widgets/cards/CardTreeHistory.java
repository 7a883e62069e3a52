/*
 * Shows a tree's work history as a list card: a loading row and a footer row first, then status,
 * unsynced city history and stored history rows. initChildren and HistoryPreListener seed the
 * adapter with the loading and footer rows. HistoryPostListener turns the async result into a
 * status string and passes it to loadHistoryCard, which removes every row and rebuilds the list
 * from local DAL data. setupChildView binds each row, adds a tap-to-retry on timeout and busy
 * rows, and on the footer picks which dialog the add-history button opens from the work order and
 * city list header. The crew and work-type listeners fill the two spinners after a sync and share
 * the progress dialog field.
 */
package com.solrodex.wcamobile.widgets.cards;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.WcaMobile.MembershipRoles;
import com.solrodex.wcamobile.adapters.KeyValueSpinnerAdapter;
import com.solrodex.wcamobile.async.AsyncCallback.AsyncPostExecuteListener;
import com.solrodex.wcamobile.async.AsyncCallback.AsyncPreExecuteListener;
import com.solrodex.wcamobile.async.AsyncCallback.AsyncProgressUpdate;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.CityCrew;
import com.solrodex.wcamobile.bll.CityHistory;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.CityWorkType;
import com.solrodex.wcamobile.bll.Employee;
import com.solrodex.wcamobile.bll.GenericKeyValue;
import com.solrodex.wcamobile.bll.History;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.dal.CityCrewDAL;
import com.solrodex.wcamobile.dal.CityHistoryDAL;
import com.solrodex.wcamobile.dal.CityListDetailDAL;
import com.solrodex.wcamobile.dal.CityWorkTypeDAL;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.dal.HistoryDAL;
import com.solrodex.wcamobile.fragments.CardTreeDetailLFragment;
import com.solrodex.wcamobile.fragmentsv2.CityWorkHistoryDialog;
import com.solrodex.wcamobile.fragmentsv2.JobDetailDialogFragment;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every branch below reads the tree, work order and city list header given to the constructors,
 * and the dialog paths cast mActivity or mContext to FragmentActivity.
 */
public class CardTreeHistory extends CardWithList {
    View cityHistory = null;

    private int loadingPosition = 0;
    private AlertDialog alert;
    private AlertDialog.Builder aBuilder;
    /**
     * The crew and work-type sync listeners call setMessage, show and dismiss on pd, so it must be
     * assigned before any of those listeners runs.
     */
    private ProgressDialog pd;
    /**
     * The two spinners are filled only by the sync post listeners below and must be assigned
     * before those listeners run.
     */
    Spinner cityCrewSpinner;
    Spinner workTypeSpinner;

    /**
     * This form leaves mActivity and mTree null, but setupChildView reads resources through
     * mActivity and loadHistoryCard reads mTree, so both must be set before rows are bound or
     * loaded.
     */
    public CardTreeHistory(Context context) {
        super(context);
    }

    Activity mActivity;
    Tree mTree;
    OtisWorkOrder mOtisWorkOrder;
    CityListHeader mCityListHeader;

    /**
     * The work order and city list header stay null here, so the header stays black and the footer
     * takes the branch used when there is no work order.
     */
    public CardTreeHistory(Context context, Tree tree, Activity activity) {
        super(context);
        this.mActivity = activity;
        this.mTree = tree;
    }

    /**
     * Either of the last two arguments may be null; initCardHeader and the footer branch in
     * setupChildView null-check both before use.
     */
    public CardTreeHistory(Context context, Tree tree, Activity activity, OtisWorkOrder otisWorkOrder, CityListHeader cityListHeader) {
        super(context);
        this.mActivity = activity;
        this.mTree = tree;
        this.mOtisWorkOrder = otisWorkOrder;
        this.mCityListHeader = cityListHeader;
    }

    @Override
    protected CardHeader initCardHeader() {
        // Black is the default; a work order with a customer ID above zero, or a city list header
        // with an ID above zero, turns the header blue, and either one is enough.
        int actionColor = R.color.wca_black;
        if (mOtisWorkOrder != null){
            if (mOtisWorkOrder.getCustomerID() > 0) {
                actionColor = R.color.colorActionBlue;
            }
        }
        if (mCityListHeader != null) {
            if (mCityListHeader.getCityListHeaderID() > 0) {
                actionColor = R.color.colorActionBlue;
            }
        }

        // Creating Card Header
        CardHeader header = new CardColorTop(getContext(), R.layout.wca_card_header_inner_small, actionColor, "Work History", R.drawable.ic_launcher_accent, true);
        return header;
    }

    @Override
    protected List<ListObject> initChildren() {
        // The list starts with the same two rows that HistoryPreListener adds on each reload: a
        // loading row with a spinner and a footer row.
        List<ListObject> cards = new ArrayList<ListObject>();

		/*WCA INITIAL HEADER*/
        CardWcaTreeHistory card = new CardWcaTreeHistory(this);

        card.lineOneText = "";
        card.lineTwoText = "";
        card.divider = R.drawable.card_item_divider_header;
        // This ID is what getObjectId returns for the row; rows built in loadHistoryCard never set
        // it, so they return null.
        card.objectID = "Loading";
        card.showProgress = true;
        loadingPosition = loadingPosition + 1;
        cards.add(card);

		/*CITY HISTORY AND HISTORY FOOTER ACTION BAR*/
        CardWcaTreeHistory card3 = new CardWcaTreeHistory(this);
        card3.divider = R.drawable.blank;
        // The footer flag makes setupChildView hide the text area and show the add-history action
        // bar on this row.
        card3.footer = true;
        loadingPosition = 100;
        card3.objectID = "Footer";
        cards.add(card3);

        return cards;
    }

    @Override
    public View setupChildView(int childPosition, ListObject object, View convertView, ViewGroup parent) {
        // The cast holds because every row added in this class is a CardWcaTreeHistory.
        final CardWcaTreeHistory card = (CardWcaTreeHistory) object;

        // Every row inflates card_tree_history_content, which holds both the text area and the
        // action bar, and the footer flag decides which one is shown.
        View detailLayout = convertView.findViewById(R.id.treehistory_detail_relative_layout);
        TextView txtLineOne = (TextView) convertView.findViewById(R.id.card_treehistory_content_text_line1);
        TextView txtLineTwo = (TextView) convertView.findViewById(R.id.card_treehistory_content_text_line2);
        ImageView imgDivider = (ImageView) convertView.findViewById(R.id.wca_card_divider);
        View actionBar = convertView.findViewById(R.id.treehistory_action_bar);
        ImageView actionAddHistory = (ImageView) actionBar.findViewById(R.id.treehistory_action_add_history);
        ProgressBar prg = (ProgressBar) convertView.findViewById(R.id.initProgress);

        // Both lines pass through format strings from resources. Footer rows never set their
        // texts, but their text area is hidden below.
        String lineOnetxt = mActivity.getResources().getString(R.string.card_line_1_text);
        lineOnetxt = String.format(lineOnetxt, card.lineOneText);
        String lineTwotxt = mActivity.getResources().getString(R.string.card_line_2_text);
        lineTwotxt = String.format(lineTwotxt, card.lineTwoText);

        txtLineOne.setText(lineOnetxt);
        txtLineTwo.setText(lineTwotxt);
        // Only the loading row sets showProgress, so the spinner shows just while history is being
        // fetched.
        if (card.showProgress) {
            prg.setVisibility(View.VISIBLE);
        } else {
            prg.setVisibility(View.GONE);
        }
        imgDivider.setImageResource(card.divider);

        // The check runs on the formatted text, so the retry tap is only added when the line-one
        // format keeps these two messages as they are.
        if ((txtLineOne.getText().equals("Timed out searching from the cloud")) ||
                (txtLineOne.getText().equals("Server busy"))) {
            detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry runs the same fetch as the first load: the pre listener puts the
                    // loading row back, and the post listener rebuilds the list.
                    new AsyncTasks(getContext(),
                            new HistoryPreListener(),
                            new GenericProgressListener(),
                            new HistoryPostListener()).HistoryByTreeID(mTree.getTreeID());
                }
            });
            // Gives the retry row the theme's touch feedback. getResourceId returns 0 if the theme
            // lacks selectableItemBackground.
            int[] attrs = new int[]{R.attr.selectableItemBackground};
            TypedArray typedArray = mActivity.obtainStyledAttributes(attrs);
            int backgroundResource = typedArray.getResourceId(0, 0);
            detailLayout.setBackgroundResource(backgroundResource);
        }

        // The footer row carries no history text, only the action bar with the add button.
        if (card.footer) {
            detailLayout.setVisibility(View.GONE);
            // This empty listener is replaced on every path of the work-order check below, so the
            // add button always ends up with one of the real handlers.
            actionAddHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            //Only admin, power user and WCA staff roles get the action bar
            if (WcaMobile.isInRole(MembershipRoles.SysAdmin)
                    | WcaMobile.isInRole(MembershipRoles.CustomerAdmin)
                    | WcaMobile.isInRole(MembershipRoles.CustomerPowerUser)
                    | WcaMobile.isInRole(MembershipRoles.WCAAreaManager)
                    | WcaMobile.isInRole(MembershipRoles.WCAManagement)
                    | WcaMobile.isInRole(MembershipRoles.WCACSR)
                    | WcaMobile.isInRole(MembershipRoles.WCASupervisor)) {
                // The role checks use the non-short-circuit |, so every isInRole call runs. If any
                // role matches, the bar is shown; otherwise INVISIBLE hides it but keeps its space
                // in the row.
                actionBar.setVisibility(View.VISIBLE);
            } else {
                actionBar.setVisibility(View.INVISIBLE);
            }

            // A work order with a positive ID opens the job-detail dialog. A null work order, or
            // one whose ID is zero or less, opens the city-list work history flow.
            if (mOtisWorkOrder != null) {
                if (mOtisWorkOrder.getOtisWorkOrderID() > 0) {
                    Log.i("WCA", "OtisWorkOrderID selected for workhistory: " + mOtisWorkOrder.getOtisWorkOrderID());

                    //Check the employee's starting location
                    EmployeeDAL employeeDAL = new EmployeeDAL();
                    // The employee is read from local storage by the signed-in employee ID. The
                    // checks below can only make the bar visible, so a bar already shown by role
                    // stays shown.
                    Employee e = employeeDAL.getEmployeeByEmployeeID(WcaMobile.getEmployeeID());
                    // These two starting-location customer IDs always get the bar; any other
                    // employee needs the WCAMobileWorkHistory role.
                    if (e.getCustomerID_StartingLocation() == 11178 || e.getCustomerID_StartingLocation() == 75) {

                        //These starting locations always have the WorkHistory option
                        actionBar.setVisibility(View.VISIBLE);
                    } else if (WcaMobile.isInRole(MembershipRoles.WCAMobileWorkHistory)) {
                        actionBar.setVisibility(View.VISIBLE);
                    }


                    actionAddHistory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i("WCA", "Start work order history");
                            // The job-detail dialog takes a list of trees; from this card it only
                            // ever holds the one tree.
                            List<Tree> workHistoryTrees = new ArrayList<>();
                            workHistoryTrees.add(mTree);
                            JobDetailDialogFragment.newInstance(workHistoryTrees, mOtisWorkOrder, new JobDetailDialogFragment.JobDetailDialogEventListener() {
                                @Override
                                public void onSave() {
                                    // After a save the history is fetched again so the new entry
                                    // appears. Cancel and error leave the rows unchanged.
                                    new AsyncTasks(getContext(),
                                            new HistoryPreListener(),
                                            new GenericProgressListener(),
                                            new HistoryPostListener()).HistoryByTreeID(mTree.getTreeID());
                                }

                                @Override
                                public void onCanceled() {

                                }

                                @Override
                                public void onError(Throwable throwable) {

                                }
                            }).show(((FragmentActivity) mActivity).getSupportFragmentManager(), "JobDetail");
                        }
                    });
                } else {
                    // A work order that exists but has no positive ID is handled exactly like
                    // having no work order: through the city list header checks.
                    actionAddHistory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // All three flags start false, so with no header, or a header ID of
                            // zero or less, the dialog opens with no checks.
                            boolean hasCommercialHeader = false;
                            boolean hasCompletedSite = false;
                            boolean isWcaList = false;
                            //Check and make sure we can even add work history to this list
                            if (mCityListHeader != null) {
                                if (mCityListHeader.getCityListHeaderID() > 0) {
                                    //Check and make sure this isn't a WCA List (CREW VIEW)
                                    if (mCityListHeader.getCrewType().equalsIgnoreCase("WCA")) {
                                        isWcaList = true;
                                    }

                                    //Check and make sure this isn't a WCA List (WORK TYPE VIEW)
                                    if (mCityListHeader.getWorkType().contains("WCA")) {
                                        isWcaList = true;
                                    }


                                    // Any header with a positive ID is checked for site completion
                                    // below.
                                    hasCommercialHeader = true;
                                } else {
                                    hasCommercialHeader = false;
                                }
                            } else {
                                hasCommercialHeader = false;
                            }

                            if (isWcaList) {
                                // mContext is the context the Card was built with; the toast is
                                // the only result when adding is blocked.
                                Toast.makeText(mContext, "You can not add work history to a WCA list", Toast.LENGTH_SHORT).show();
                            } else {
                                if (hasCommercialHeader) {
                                    //Check And make sure this site isnt complete
                                    CityListDetailDAL dal = new CityListDetailDAL();
                                    // The detail for this header and tree is looked up twice, once
                                    // for the null check and once for the text. A non-null
                                    // completion date counts as complete unless its Date.toString
                                    // text is midnight, January 1, 1900.
                                    if (dal.getCityListDetailByCityListHeaderIDTreeID(mCityListHeader.getCityListHeaderID(), mTree.getTreeID()).getCityListDetailDateComplete() != null) {
                                        String dateCompleteText = dal.getCityListDetailByCityListHeaderIDTreeID(mCityListHeader.getCityListHeaderID(), mTree.getTreeID()).getCityListDetailDateComplete().toString();
                                        // Date.toString puts the time zone between the time and
                                        // the year, so the check uses startsWith and endsWith
                                        // instead of comparing the full string, which lets it work
                                        // in any zone.
                                        if (!(dateCompleteText.startsWith("Mon Jan 01 00:00:00 ") && dateCompleteText.endsWith(" 1900"))) {
                                            hasCompletedSite = true;
                                        }
                                    }
                                }
                                if (!hasCompletedSite) {
                                    CityWorkHistoryDialog dialog = CityWorkHistoryDialog.newInstance(mContext, mTree, mCityListHeader);

                                    // API 21 and above get the Material light dialog without a
                                    // title. Older versions get the Holo light theme without a
                                    // frame.
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog);
                                    } else {
                                        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_DarkActionBar);
                                    }

                                    try {
                                        // If mContext is not a FragmentActivity, the cast throws,
                                        // the catch below logs it, and no dialog is shown.
                                        FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();

                                        dialog.setSaveListener(new CityWorkHistoryDialog.DialogSaveListener() {
                                            @Override
                                            public void onDialogSave(boolean isCancelled) {
                                                // Only a cancel does anything here; a save leaves
                                                // the rows unchanged.
                                                if (isCancelled) {
                                                    // Whether an "inventory_detail" fragment exists
                                                    // decides how the tree detail is refreshed: by
                                                    // replacing that fragment, or by sending a broadcast
                                                    // to whatever shows the tree.
                                                    Fragment prev = ((FragmentActivity) mActivity).getSupportFragmentManager().findFragmentByTag("inventory_detail");
                                                    if (prev == null) {
                                                        //This was probably called from a dialog
                                                        Intent intent = new Intent("com.solrodex.wcamobile.fragments.TreeDetailDialog");
                                                        Bundle extras = new Bundle();
                                                        // The tree is sent as a Parcelable under "Tree",
                                                        // together with RESULT_OK under
                                                        // "TreeDetailDialogResults", on the TreeDetailDialog
                                                        // action.
                                                        extras.putParcelable("Tree", mTree);
                                                        extras.putInt("TreeDetailDialogResults", Activity.RESULT_OK);
                                                        intent.putExtras(extras);
                                                        mActivity.sendBroadcast(intent);
                                                    } else {
                                                        // The old detail fragment is removed, and a new one
                                                        // for the same tree, work order and header is shown
                                                        // under the same tag, so the next cancel finds it
                                                        // again.
                                                        FragmentTransaction ft = ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction();
                                                        ft.remove(prev);
                                                        ft.commit();

                                                        CardTreeDetailLFragment detailDialog = CardTreeDetailLFragment.newInstance(mTree, mOtisWorkOrder, mCityListHeader);
                                                        detailDialog.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_DarkActionBar);
                                                        detailDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "inventory_detail");
                                                    }
                                                }
                                            }
                                        });
                                        dialog.show(fm, "CityWorkHistoryDialog");
                                    } catch (ClassCastException e) {
                                        Log.e("WCA", "Can't get fragment manager");
                                    }
                                } else {
                                    Toast.makeText(mContext, "This site has already been marked complete", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    });
                }
            } else {
                // With no work order, the button runs the same city-list checks and dialog flow as
                // a work order whose ID is not positive.
                actionAddHistory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean hasCommercialHeader = false;
                        boolean hasCompletedSite = false;
                        boolean isWcaList = false;
                        //Check and make sure we can even add work history to this list
                        if (mCityListHeader != null) {
                            if (mCityListHeader.getCityListHeaderID() > 0) {
                                //Check and make sure this isn't a WCA List (CREW VIEW)
                                if (mCityListHeader.getCrewType().equalsIgnoreCase("WCA")) {
                                    isWcaList = true;
                                }

                                //Check and make sure this isn't a WCA List (WORK TYPE VIEW)
                                if (mCityListHeader.getWorkType().contains("WCA")) {
                                    isWcaList = true;
                                }


                                hasCommercialHeader = true;
                            } else {
                                hasCommercialHeader = false;
                            }
                        } else {
                            hasCommercialHeader = false;
                        }

                        if (isWcaList) {
                            Toast.makeText(mContext, "You can not add work history to a WCA list", Toast.LENGTH_SHORT).show();
                        } else {
                            if (hasCommercialHeader) {
                                //Check And make sure this site isnt complete
                                CityListDetailDAL dal = new CityListDetailDAL();
                                // Same completion test as above: a non-null date other than
                                // midnight, January 1, 1900 marks the site complete and blocks the
                                // dialog.
                                if (dal.getCityListDetailByCityListHeaderIDTreeID(mCityListHeader.getCityListHeaderID(), mTree.getTreeID()).getCityListDetailDateComplete() != null) {
                                    String dateCompleteText = dal.getCityListDetailByCityListHeaderIDTreeID(mCityListHeader.getCityListHeaderID(), mTree.getTreeID()).getCityListDetailDateComplete().toString();
                                    if (!(dateCompleteText.startsWith("Mon Jan 01 00:00:00 ") && dateCompleteText.endsWith(" 1900"))) {
                                        hasCompletedSite = true;
                                    }
                                }
                            }
                            if (!hasCompletedSite) {
                                CityWorkHistoryDialog dialog = CityWorkHistoryDialog.newInstance(mContext, mTree, mCityListHeader);

                                // Same API-level theme choice as the other city-list path.
                                if (Build.VERSION.SDK_INT >= 21) {
                                    dialog.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog);
                                } else {
                                    dialog.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_DarkActionBar);
                                }

                                try {
                                    FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();

                                    dialog.setSaveListener(new CityWorkHistoryDialog.DialogSaveListener() {
                                        @Override
                                        public void onDialogSave(boolean isCancelled) {
                                            // On cancel, the tree detail is refreshed by replacing
                                            // the "inventory_detail" fragment, or by a broadcast
                                            // when that fragment is absent.
                                            if (isCancelled) {
                                                Fragment prev = ((FragmentActivity) mActivity).getSupportFragmentManager().findFragmentByTag("inventory_detail");
                                                if (prev == null) {
                                                    //This was probably called from a dialog
                                                    Intent intent = new Intent("com.solrodex.wcamobile.fragments.TreeDetailDialog");
                                                    Bundle extras = new Bundle();
                                                    extras.putParcelable("Tree", mTree);
                                                    extras.putInt("TreeDetailDialogResults", Activity.RESULT_OK);
                                                    intent.putExtras(extras);
                                                    mActivity.sendBroadcast(intent);
                                                } else {
                                                    FragmentTransaction ft = ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction();
                                                    ft.remove(prev);
                                                    ft.commit();

                                                    CardTreeDetailLFragment detailDialog = CardTreeDetailLFragment.newInstance(mTree, mOtisWorkOrder, mCityListHeader);
                                                    detailDialog.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_DarkActionBar);
                                                    detailDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "inventory_detail");
                                                }
                                            }
                                        }
                                    });
                                    dialog.show(fm, "CityWorkHistoryDialog");
                                } catch (ClassCastException e) {
                                    Log.e("WCA", "Can't get fragment manager");
                                }
                            } else {
                                Toast.makeText(mContext, "This site has already been marked complete", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                });
            }
        } else {
            // History and status rows show their text and never the action bar.
            detailLayout.setVisibility(View.VISIBLE);
            actionBar.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Rebuilds the whole list for the given status. "TIMEOUT", "BUSY", "NOT CONNECTED" and "NOT
     * FAST ENOUGH" each add a status row first, and any other value adds none. Then come unsynced
     * city history rows, stored history rows, and a new footer.
     */
    public void loadHistoryCard(String msg) {
        Log.i("CardTreeHistory", "adapterCount: " + mLinearListAdapter.getCount());

        //Always remove the loading
        List<CardWcaTreeHistory> cards = new ArrayList<CardWcaTreeHistory>();

        // Every row, including the old footer, is copied out first and then removed, so removing
        // rows does not shift the indexes the loop reads.
        for (int rmvCount = 0; rmvCount < mLinearListAdapter.getCount(); rmvCount++) {
            cards.add((CardWcaTreeHistory) mLinearListAdapter.getItem(rmvCount));
        }

        for (ListObject objectToRemove : cards) {
            mLinearListAdapter.remove(objectToRemove);
        }

        Log.i("Returned Tree", "msg: " + msg);

        List<CardWcaTreeHistory> cardscity = new ArrayList<CardWcaTreeHistory>();

        // Each recognized status adds exactly one row first. Timeout and busy rows get the retry
        // tap in setupChildView.
        if (msg.equals("TIMEOUT")) {
            //TIMEOUT receive
            CardWcaTreeHistory cardTo = new CardWcaTreeHistory(this);

            cardTo.lineOneText = "Timed out searching from the cloud";
            cardTo.lineTwoText = "Retry again later";
            cardTo.divider = R.drawable.card_item_divider_header;
            cardTo.showProgress = false;

            cardscity.add(cardTo);
        } else if (msg.equals("BUSY")) {
            //BUSY receive
            CardWcaTreeHistory cardTo = new CardWcaTreeHistory(this);

            cardTo.lineOneText = "Server busy";
            cardTo.lineTwoText = "Tap to retry";
            cardTo.divider = R.drawable.card_item_divider_header;
            cardTo.showProgress = false;

            cardscity.add(cardTo);
        } else if (msg.equals("NOT CONNECTED") || msg.equals("NOT FAST ENOUGH")) {
            //Not connected receive
            CardWcaTreeHistory cardTo = new CardWcaTreeHistory(this);

            cardTo = new CardWcaTreeHistory(this);

            cardTo.lineOneText = "Not Connected";
            cardTo.lineTwoText = "Must have a fast data connection to the cloud to get work history.";
            cardTo.divider = R.drawable.card_item_divider_header;
            cardTo.showProgress = false;

            cardscity.add(cardTo);
        }

        // Both lists come from local storage by tree ID, so the rows below show whatever is stored
        // locally, even after a failed fetch.
        CityHistoryDAL cDAL = new CityHistoryDAL();
        List<CityHistory> list = cDAL.getAllNewCityHistorysByTreeID(mTree.getTreeID());

        HistoryDAL dal = new HistoryDAL();
        List<History> hList = new ArrayList<History>();
        hList = dal.getHistoryByTreeID(mTree.getTreeID());

        // Trimming depends on the total of both lists. With 2 city and 3 history entries the total
        // is 5, above 4, but neither list has more than 2 entries, so nothing is trimmed.
        int combinedHistorySize = hList.size() + list.size();

        if (list.size() > 0) {
            boolean trimList = false;
            // A list is trimmed only when the total is above 4 and that list alone has more than 2
            // entries. For example, 0 city and 6 history entries give a total of 6, so only the
            // first three history rows are added.
            if (combinedHistorySize > 4) {
                if (list.size() > 2) {
                    trimList = true;
                }
            }
            Log.i("WCA", "Should have unsync'd city histories displaying");
            CardWcaTreeHistory cardTo = new CardWcaTreeHistory(this);

            int x = 0;
            for (CityHistory ch : list) {
                cardTo = new CardWcaTreeHistory(this);

                // Unsynced city entries show the work type description and the crew description,
                // marked as not yet synced to the cloud.
                cardTo.lineOneText = ch.getCityWorkType().getCityWorkTypeDesc();
                cardTo.lineTwoText = "By " + ch.getCityCrew().getCityCrewDesc() + " (Not sync'd to the cloud yet)";
                cardTo.divider = R.drawable.card_item_divider_header;
                cardTo.showProgress = false;

                if (trimList) {
                    // The counter starts at 0, so indexes 0 to 2 are kept: at most three rows from
                    // this list when it is trimmed.
                    if (x < 3) {
                        cardscity.add(cardTo);
                    }
                } else {
                    cardscity.add(cardTo);
                }

                x = x + 1;
            }
        }

        // Stored dates are read as year-month-day and shown as month-day-year, with a fixed US
        // locale.
        SimpleDateFormat displayFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        if (hList.size() > 0) {
            try {
                boolean trimList = false;
                if (combinedHistorySize > 4) {
                    if (hList.size() > 2) {
                        trimList = true;
                    }
                }
                CardWcaTreeHistory cardTo = new CardWcaTreeHistory(this);

                int x = 0;
                for (History h : hList) {

                    String date = "";

                    try {
                        // The midnight time suffix is removed before parsing. The 1900-01-01 value
                        // becomes an empty string, which throws a ParseException and leaves the
                        // date blank. A different time suffix is ignored, because parse reads only
                        // the leading date.
                        Date parse = parseFormat.parse(h.getDateWorked().replace("T00:00:00", "").replace("1900-01-01", ""));
                        date = displayFormat.format(parse.getTime());
                    } catch (ParseException e) {
                        // Unparseable dates are shown blank
                    }

                    cardTo = new CardWcaTreeHistory(this);

                    // A work type of "anyType{}", in any case, is shown as a "No History Found"
                    // row.
                    if (h.getWorkType().equalsIgnoreCase("anyType{}")) {
                        cardTo.lineOneText = "No History Found";
                        cardTo.lineTwoText = "";
                    } else {
                        cardTo.lineOneText = h.getWorkType();
                        cardTo.lineTwoText = "By " + h.getCrew() + " on " + date;
                    }

                    cardTo.divider = R.drawable.card_item_divider_header;
                    cardTo.showProgress = false;

                    if (trimList) {
                        if (x < 3) {
                            cardscity.add(cardTo);
                        }
                    } else {
                        cardscity.add(cardTo);
                    }

                    x = x + 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no stored history, a "No history found" row is added even when city rows were
            // added above. A BUSY status gets no such row, since its own row already explains the
            // empty list.
            CardWcaTreeHistory cardTo = new CardWcaTreeHistory(this);

            if (!msg.equals("BUSY")) {
                cardTo = new CardWcaTreeHistory(this);

                cardTo.lineOneText = "No history found";
                cardTo.lineTwoText = "";
                cardTo.showProgress = false;
                cardTo.divider = R.drawable.card_item_divider_header;

                cardscity.add(cardTo);
            }
        }

        // The footer is always appended last, so cardscity is never empty and the addAll below
        // always runs.
        CardWcaTreeHistory card3 = new CardWcaTreeHistory(this);
        card3.divider = R.drawable.blank;
        card3.footer = true;
        cardscity.add(card3);

        if (cardscity.size() > 0) {
            mLinearListAdapter.addAll(cardscity);
            mLinearListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getChildLayoutId() {
        // Every row, including the footer, inflates this layout; setupChildView switches its parts
        // on and off.
        return R.layout.card_tree_history_content;
    }

    @Override
    protected void initCard() {
    }

    /**
     * Row model for this card. setupChildView reads the line texts, divider, showProgress and
     * footer flag, and getObjectId returns objectID.
     */
    public class CardWcaTreeHistory extends DefaultListObject {
        public String objectID;
        public String lineOneText;
        public String lineTwoText;
        public String linkUrl;
        public int divider;

        public int leftIcon;
        public int rightIcon;

        public boolean showProgress;

        public boolean footer = false;

        public CardWcaTreeHistory(Card parentCard) {
            super(parentCard);
        }

        @Override
        public String getObjectId() {
            return objectID;
        }
    }


    //History Async Listeners
    private class HistoryPreListener implements AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object payload) {
            // Clears the list and adds the same loading and footer rows as initChildren, so each
            // fetch starts with a spinner until loadHistoryCard replaces the rows.
            mLinearListAdapter.clear();

            CardWcaTreeHistory cardTo = new CardWcaTreeHistory(CardTreeHistory.this);

            cardTo.lineOneText = "";
            cardTo.lineTwoText = "";
            cardTo.divider = R.drawable.card_item_divider_header;
            cardTo.objectID = "Loading";
            cardTo.showProgress = true;
            loadingPosition = loadingPosition + 1;
            mLinearListAdapter.add(cardTo);

            CardWcaTreeHistory card3 = new CardWcaTreeHistory(CardTreeHistory.this);
            card3.divider = R.drawable.blank;
            card3.footer = true;
            loadingPosition = 100;
            card3.objectID = "Footer";
            mLinearListAdapter.add(card3);

            mLinearListAdapter.notifyDataSetChanged();
        }
    }

    private class HistoryPostListener implements AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object msg) {
            // A String result shows the "NOT CONNECTED" row. An Exception or any other result
            // passes an empty status, so only the locally stored history and the footer are shown.
            if (msg instanceof Exception) {
                loadHistoryCard("");
            } else if (msg instanceof String) {
                loadHistoryCard("NOT CONNECTED");
            } else {
                loadHistoryCard("");
            }
        }
    }

    /**
     * Progress updates are ignored; the loading row's spinner is the only progress shown during a
     * history fetch.
     */
    private class GenericProgressListener implements AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object progress) {

        }
    }

    private class CityCrewSyncPreListener implements AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object payload) {
            // Shares pd with the work-type listener, so the message shows which sync is running.
            pd.setMessage("Loading Crews...");
            pd.show();
        }
    }

    private class CityCrewSyncPostListener implements AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object msg) {
            // The dialog is dismissed before the crews are read, so it closes even if that read
            // throws.
            pd.dismiss();

            ArrayList<GenericKeyValue> magokval = new ArrayList<GenericKeyValue>();

            CityCrewDAL dal = new CityCrewDAL();
            // Crews are read from local storage by the tree's customer ID and turned into ID and
            // description pairs for the spinner.
            List<CityCrew> crews = dal.getCityCrewsByCustomerID(mTree.getCustomerID());

            for (CityCrew crew : crews) {
                GenericKeyValue mgok = new GenericKeyValue();
                mgok.setGenericKeyID(crew.getCityCrewID());
                mgok.setGenericKeyText(crew.getCityCrewDesc());
                magokval.add(mgok);
            }

            //Create a key/value adapter from the crews
            KeyValueSpinnerAdapter aa = new KeyValueSpinnerAdapter(getContext(), Color.BLACK, 18, Typeface.DEFAULT, 3, magokval);
            // Apply the adapter to the spinner
            cityCrewSpinner.setAdapter(aa);
            // The first crew is selected so the spinner starts with a value shown.
            cityCrewSpinner.setSelection(0);
        }
    }

    //City Sync Async Listeners

    private class CityWorkTypeSyncPreListener implements AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object payload) {
            pd.setMessage("Loading Work Types...");
            pd.show();
        }
    }

    private class CityWorkTypeSyncPostListener implements AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object msg) {
            // Same pattern as the crew listener: dismiss the dialog, then build ID and description
            // pairs, here from the customer's work types.
            pd.dismiss();

            ArrayList<GenericKeyValue> magokval = new ArrayList<GenericKeyValue>();

            CityWorkTypeDAL dal = new CityWorkTypeDAL();
            List<CityWorkType> workTypes = dal.getCityWorkTypesByCustomerID(mTree.getCustomerID());

            for (CityWorkType workType : workTypes) {
                GenericKeyValue mgok = new GenericKeyValue();

                mgok.setGenericKeyID(workType.getCityWorkTypeID());
                mgok.setGenericKeyText(workType.getCityWorkTypeDesc());

                magokval.add(mgok);
            }

            //Create a key/value adapter from the work types
            KeyValueSpinnerAdapter aa = new KeyValueSpinnerAdapter(getContext(), Color.BLACK, 18, Typeface.DEFAULT, 3, magokval);
            // Apply the adapter to the spinner
            workTypeSpinner.setAdapter(aa);
            // The first work type is selected so the spinner starts with a value shown.
            workTypeSpinner.setSelection(0);
        }
    }

    /**
     * Only logs the start and end of a city history sync; the rows are not reloaded here.
     */
    private class CityPreListener implements AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object unused) {
            Log.i("WCA", "City History Sync Start");
        }
    }

    private class CityPostListener implements AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object unused) {
            Log.i("WCA", "City History Sync Stop");
        }
    }
}
