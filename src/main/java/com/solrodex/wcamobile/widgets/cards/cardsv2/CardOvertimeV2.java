/*
 * Builds a dashboard card for one day's overtime entries, with a coloured header and one list row
 * per employee. The header colour turns to the action colour as soon as any entry's approval
 * status is not "Complete", and the header shows the first entry's date and the entry count. Only
 * the first three entries become rows at first; a "View more" footer row stands for the rest.
 * Clicking that footer swaps it in place for the remaining entries. Clicking an employee row opens
 * a daily recap screen for that entry's foreman.
 */
package com.solrodex.wcamobile.widgets.cards.cardsv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.Overtime;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.widgets.cards.CardColorTop;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The card reads its data from mOvertimeList when the card library asks for the header and the
 * children, so the list must be set before those calls.
 */
public class CardOvertimeV2 extends CardWithList {

    /**
     * The shared source for the header, the first three rows and the rows added later by the
     * footer click; it is read again at click time, not copied.
     */
    List<Overtime> mOvertimeList;

    public CardOvertimeV2(Context context) {
        super(context);
    }

    /**
     * The only constructor that sets the list; the header and children methods read it, so the
     * one-argument constructor leaves them nothing to read.
     */
    public CardOvertimeV2(Context context, List<Overtime> overtimeList) {
        super(context);
        mOvertimeList = overtimeList;
    }

    @Override
    protected void initCard() {

    }

    @Override
    protected CardHeader initCardHeader() {
        // The entry is pending when any entry's status differs from "Complete", ignoring case; one
        // such entry is enough to flag the whole card.
        boolean isPending = false;
        for (Overtime otObject : mOvertimeList) {
            if (!otObject.getApprovalStatus().equalsIgnoreCase("Complete")) {
                isPending = true;
            }
        }
        int cardColor = isPending ? R.color.colorAction : R.color.colorReport;

        // The list must hold at least one entry, because the header date is taken from the first
        // one and formatted as month/day/year.
        String date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(mOvertimeList.get(0).getDateWorked());

        CardHeader header = new CardColorTop(getContext(), cardColor, "OVERTIME - " + date);
        // For a five-entry list this yields a title such as "Overtime • <date> • 5 employees",
        // with a warning icon drawn in white on the chosen colour.
        header = new CardColorTop(getContext(), R.layout.wca_card_header_inner_small, cardColor, "Overtime" + " \u2022 " + date + " \u2022 " + mOvertimeList.size() + " employees", R.drawable.ic_warning_black_24dp, R.color.wca_white, true);
        return header;
    }

    @Override
    protected List<ListObject> initChildren() {

        List<ListObject> mObjects = new ArrayList<>();
        int i = 0;
        // Decided before the loop so the footer is added only when entries beyond the first three
        // exist.
        boolean more = mOvertimeList.size() > 3;
        for (Overtime otObject : mOvertimeList) {
            // Post-increment: for the first three entries the test sees 0, 1 and 2 and then leaves
            // i at 1, 2 and 3, which become the row ids; later entries are skipped.
            if (i++ < 3) {
                CardOvertimeDetail cowmObject = new CardOvertimeDetail(this);
                // Abbreviates the first name to its first character, so each entry needs a
                // non-empty first name.
                cowmObject.lineOneText = otObject.getEmployeeFirstName().substring(0, 1) + ". " + otObject.getEmployeeLastName() + " (" + otObject.getEmployeeTitleDesc() + ")";
                // Status text is shown as "Approved" for "Complete" and "Not Reviewed" for the
                // literal "anyType{}", for example "8 Hours / 0.5 Lunch(1) Approved".
                cowmObject.lineTwoText = otObject.getHoursWorked() + " Hours / " + otObject.getHoursLunch() + " Lunch(" + otObject.getLunchCount() + ") " + otObject.getApprovalStatus().replace("Complete", "Approved").replace("anyType{}", "Not Reviewed");
                cowmObject.divider = R.drawable.card_item_divider_header;
                cowmObject.setObjectId(i + "");
                cowmObject.objectOvertime = otObject;
                cowmObject.empNum_Foreman = otObject.getEmpNum_Foreman();

                if (!otObject.getApprovalStatus().equalsIgnoreCase("Complete")) {
                    cowmObject.actionNeeded = true;
                } else {
                    cowmObject.actionNeeded = false;
                }

                cowmObject.footer = false;
                mObjects.add(cowmObject);
            }
        }

        // The footer always takes id "4", the position after the three rows above it; it carries
        // no employee data, only the footer flag.
        if (more) {
            CardOvertimeDetail cowmObject = new CardOvertimeDetail(this);
            cowmObject.setObjectId("4");
            cowmObject.footer = true;
            mObjects.add(cowmObject);
        }

        return mObjects;
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.card_overtime_content_inner;
    }

    @Override
    public View setupChildView(int childPosition, ListObject object, View view, ViewGroup parent) {

        // A single child layout holds both row kinds; the footer flag decides which half is shown
        // and which is hidden.
        View content = view.findViewById(R.id.card_base_content_row);
        TextView tv1 = (TextView) view.findViewById(R.id.card_base_content_text_line1);
        TextView tv2 = (TextView) view.findViewById(R.id.card_base_content_text_line2);

        ImageView divider = (ImageView) view.findViewById(R.id.wca_card_divider);

        View actionBar = view.findViewById(R.id.card_base_action_bar);
        ImageView viewAll = (ImageView) actionBar.findViewById(R.id.card_base_action_link);
        TextView tvViewAll = (TextView) actionBar.findViewById(R.id.card_base_action_link_text);

        CardOvertimeDetail ccObject = (CardOvertimeDetail) object;
        // Each branch sets the visibility of both halves, so a view reused for the other row kind
        // shows only the half that fits.
        if (!ccObject.footer) {
            actionBar.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);

            // Line one is read as HTML after stripping a doubled "<br /> <br />" sequence.
            tv1.setText(Html.fromHtml(ccObject.lineOneText.replace("<br /> <br />", "")));
            tv2.setText(ccObject.lineTwoText);

            divider.setImageResource(ccObject.divider);

            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The recap screen is opened through BaseFragmentActivity, and the bundle
                    // names the fragment and the target it should load.
                    Intent intent = new Intent(mContext, BaseFragmentActivity.class);

                    Bundle b = new Bundle();
                    b.putString("_fragment", "WebViewFragmentV2");
                    b.putBoolean("EnableBack", false);
                    b.putString("Target", "DailyRecap");
                    b.putString("Title", "Daily Recap - " + ccObject.objectOvertime.getEmployeeFirstName() + " " + ccObject.objectOvertime.getEmployeeLastName());
                    b.putString("ForemanEmployeeID", ccObject.empNum_Foreman);
                    b.putString("Latitude", "");
                    b.putString("Longitude", "");
                    b.putString("Heading", "");
                    b.putString("Date", Common.getRecapDate());

                    intent.putExtras(b);

                    // The context is cast to Activity here for the shared-toolbar transition, so
                    // the card has to be built with an Activity context.
                    View toolbar = ((Activity)mContext).findViewById(R.id.toolbar);
                    String transitionName = mContext.getString(R.string.toolbar);


                    mContext.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(((Activity)mContext), toolbar, transitionName).toBundle());
                }
            });
        } else {
            content.setVisibility(View.GONE);
            actionBar.setVisibility(View.VISIBLE);

            // The footer gets a blank divider image in place of the header divider used on
            // employee rows.
            divider.setImageResource(R.drawable.blank);

            Common.tintIcon(getContext(), viewAll, R.color.wca_black57);

            tvViewAll.setText("View more");

            actionBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // The footer sits at adapter position 3, because initChildren adds exactly
                        // three employee rows ahead of it whenever a footer exists.
                        int list = mLinearListAdapter.getCount();
                        // Replace the "View more" footer row with the remaining employees
                        mLinearListAdapter.remove(mLinearListAdapter.getItem(3));

                        List<CardOvertimeDetail> newOtDetailList = new ArrayList<>();

                        int i = 0;
                        for (Overtime otObject : mOvertimeList) {
                            // Pre-increment: with five entries, i reaches 4 and 5 for the last
                            // two, so those become rows with ids "4" and "5", following "1" to "3"
                            // from initChildren.
                            if (++i > 3) {

                                CardOvertimeDetail cowmObject = new CardOvertimeDetail(CardOvertimeV2.this);
                                cowmObject.lineOneText = otObject.getEmployeeFirstName().substring(0, 1) + ". " + otObject.getEmployeeLastName() + " (" + otObject.getEmployeeTitleDesc() + ")";
                                cowmObject.lineTwoText = otObject.getHoursWorked() + " Hours / " + otObject.getHoursLunch() + " Lunch(" + otObject.getLunchCount() + ") " + otObject.getApprovalStatus().replace("Complete", "Approved").replace("anyType{}", "Not Reviewed");
                                cowmObject.divider = R.drawable.card_item_divider_header;
                                cowmObject.setObjectId(i + "");
                                cowmObject.objectOvertime = otObject;
                                cowmObject.empNum_Foreman = otObject.getEmpNum_Foreman();

                                if (!otObject.getApprovalStatus().equalsIgnoreCase("Complete")) {
                                    cowmObject.actionNeeded = true;
                                } else {
                                    cowmObject.actionNeeded = false;
                                }

                                cowmObject.footer = false;

                                newOtDetailList.add(cowmObject);
                            }
                        }
                        // The new rows are appended after the three existing ones, and the adapter
                        // is told to redraw so the card grows in place.
                        mLinearListAdapter.addAll(newOtDetailList);
                        mLinearListAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });


        }
        return view;
    }

    /**
     * One list row. Employee rows fill the text, divider, entry and foreman fields, while the
     * footer row sets only its flag and id.
     */
    public class CardOvertimeDetail extends DefaultListObject {
        public int divider;
        public String lineOneText;
        public String lineTwoText;
        public String objectID;
        public boolean actionNeeded = false;
        /**
         * Chooses between the employee layout and the "View more" action bar in setupChildView.
         */
        public boolean footer = false;
        public String empNum_Foreman;
        public Overtime objectOvertime;

        public CardOvertimeDetail(Card parentCard) {
            super(parentCard);
        }

        @Override
        public String getObjectId() {
            return objectID;
        }
    }
}
