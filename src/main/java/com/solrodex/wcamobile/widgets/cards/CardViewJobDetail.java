/*
 * Builds a card that shows one work order's job details as a header plus rows, each with two icons
 * and two lines of text. initCardHeader, initChildren and setupChildView are the CardWithList
 * hooks overridden here. The header takes its title from the customer name and its subtitle from
 * the job price description. initChildren turns work order fields into CardJob row objects, and
 * setupChildView copies each row's icons and text into the inflated child layout. The Notes row is
 * the only one that opens a dialog when tapped.
 */
package com.solrodex.wcamobile.widgets.cards;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.Contact;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.dal.ContactDAL;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;

import java.util.ArrayList;
import java.util.List;

public class CardViewJobDetail extends CardWithList {

    /* *
     * The attaching OtisWorkOrder
     */
    OtisWorkOrder mOtisWorkOrder;
    /**
     * Set in initCardHeader from a ContactDAL lookup by the work order's job number.
     */
    Contact contact;

    /**
     * Leaves mOtisWorkOrder null, in which case initChildren returns no rows.
     */
    public CardViewJobDetail(Context context){
        super(context);
    }

    /**
     * Keeps the work order that every header value and row value is read from.
     */
    public CardViewJobDetail(Context context, OtisWorkOrder oWorkOrder) {
        super(context);
        mOtisWorkOrder = oWorkOrder;
    }

    @Override
    protected CardHeader initCardHeader() {

        // An anonymous subclass, so the subtitle view in the custom header layout can be filled
        // when its inner views are set up.
        CardHeader header = new CardHeader(getContext(), R.layout.otisworkorder_detail_job_header){

            @Override
            public void setupInnerViewElements(ViewGroup parent, View view){
                super.setupInnerViewElements(parent, view);

                TextView footerTextView = (TextView) view.findViewById(R.id.otisworkorder_detail_job_header_sub_title);
                // The subtitle is filled only when the layout has that view.
                if (footerTextView != null)
                    footerTextView.setText(mOtisWorkOrder.getJobPrice().getDescription());
            }

        };


        // Repeats the contact lookup each time the header is built, overwriting the field.
        ContactDAL contactDAL = new ContactDAL();
        contact = contactDAL.getContactByJobNumberID(mOtisWorkOrder.getJobNumberID());

        //Set title of the header
        header.setTitle(mOtisWorkOrder.getCustomer().getCustomerName());

        return header;
    }

    @Override
    protected void initCard() {

    }

    /**
     * Builds rows in a fixed order: start date, work order and job number, work days and hours,
     * the optional green waste facility, the optional notes, and the ArborAccess list name. Only
     * the last row uses the blank drawable as its divider.
     */
    @Override
    protected List<ListObject> initChildren() {

        List<ListObject> mObjects = new ArrayList<ListObject>();

        // With no work order the list stays empty, so the card shows no rows.
        if (mOtisWorkOrder != null) {
            CardJob card = new CardJob(this);
            card.leftIcon = R.drawable.wca_calendar_day;
            // Plain text replacements on the date's toString form drop " 00:00:00 " (keeping one
            // space) and "PDT " or "PST ". Any other time or zone text stays in the line.
            card.lineOneText = "" + mOtisWorkOrder.getStartDate().toString().replace(" 00:00:00 ", " ").replace("PDT ", "").replace("PST ", "");
            card.lineTwoText = "Start Date";
            card.rightIcon = R.drawable.blank;
            card.divider = R.drawable.card_item_divider;
            mObjects.add(card);

            card = new CardJob(this);
            card.leftIcon = R.drawable.wca_job_number;
            // Work order 12, job 345 and list 6 show as "12  /  345-6".
            card.lineOneText = mOtisWorkOrder.getOtisWorkOrderID() + "  /  " + mOtisWorkOrder.getJobNumberID() + "-" + mOtisWorkOrder.getListNumber();
            card.lineTwoText = "Work Order / Job Number";
            card.rightIcon = R.drawable.blank;
            card.divider = R.drawable.card_item_divider;
            mObjects.add(card);

            card = new CardJob(this);
            card.leftIcon = R.drawable.wca_calendar_month;
            card.lineOneText = mOtisWorkOrder.getCustomer().getWorkDays() + " - " + mOtisWorkOrder.getCustomer().getWorkHours();
            card.lineTwoText = "Work Days and Hours";
            card.rightIcon = R.drawable.blank;
            card.divider = R.drawable.card_item_divider;
            mObjects.add(card);

            // The row is skipped when "anyType" appears anywhere in the facility text; otherwise
            // the full text is shown.
            if (!mOtisWorkOrder.getCustomer().getGreenWasteFacility().contains("anyType")) {
                card = new CardJob(this);
                card.leftIcon = R.drawable.wca_green_waste;
                card.lineOneText = mOtisWorkOrder.getCustomer().getGreenWasteFacility();
                card.lineTwoText = "Green Waste Facility";
                card.rightIcon = R.drawable.blank;
                card.divider = R.drawable.card_item_divider;
                mObjects.add(card);
            }

            // Every "anyType{}" is stripped before the length test, so text made only of that
            // marker adds no Notes row; the stripped text is what gets displayed.
            if (mOtisWorkOrder.getSpecial().replace("anyType{}", "").length() > 0) {
                card = new CardJob(this);
                card.leftIcon = R.drawable.wca_notes;
                card.lineOneText = mOtisWorkOrder.getSpecial().replace("anyType{}", "");
                card.lineTwoText = "Notes";
                card.rightIcon = R.drawable.blank;
                card.divider = R.drawable.card_item_divider;
                mObjects.add(card);
            }

            card = new CardJob(this);
            card.leftIcon = R.drawable.blank;
            card.lineOneText = mOtisWorkOrder.getListNameArborAccess();
            card.lineTwoText = "ArborAccess List Name";
            card.rightIcon = R.drawable.blank;
            // This last row gets the blank drawable instead of the divider image.
            card.divider = R.drawable.blank;
            mObjects.add(card);

        }

        return mObjects;
    }

    /**
     * Fills one inflated child view from its CardJob and returns that same view.
     */
    @Override
    public View setupChildView(int i, ListObject listObject, View view, ViewGroup viewGroup) {

        //Retrieve elements
        TextView textLine1 = (TextView) view.findViewById(R.id.otisworkorder_detail_contact_text_line1);
        ImageView leftIcon = (ImageView) view.findViewById(R.id.otisworkorder_detail_contact_left_icon);
        ImageView rightIcon = (ImageView) view.findViewById(R.id.otisworkorder_detail_contact_right_icon);
        TextView textLine2 = (TextView) view.findViewById(R.id.otisworkorder_detail_contact_text_line2);
        ImageView textDivider = (ImageView) view.findViewById(R.id.wca_card_divider);
        View textDividerSpacer = view.findViewById(R.id.wca_card_divider_spacer);

        //Cast object
        final CardJob ccObject = (CardJob) listObject;

        //Populate children attributes
        leftIcon.setImageResource(ccObject.leftIcon);
        textLine1.setText(ccObject.lineOneText);
        textLine2.setText(ccObject.lineTwoText);
        rightIcon.setImageResource(ccObject.rightIcon);

        // Android resource IDs are nonzero, and initChildren sets a divider on every row, so these
        // rows take the visible branch; the last row just shows the blank drawable.
        if (ccObject.divider != 0){
            textDivider.setVisibility(View.VISIBLE);
            textDivider.setImageResource(ccObject.divider);
            textDividerSpacer.setVisibility(View.VISIBLE);
        }
        else{
            textDivider.setVisibility(View.GONE);
            textDividerSpacer.setVisibility(View.GONE);
        }

        // The Notes row is recognised by its label text, so the label here and the one set in
        // initChildren must match for the dialog to open.
        if (ccObject.lineTwoText.equals("Notes")){
            // The press-state background marks this row as tappable.
            view.setBackgroundResource(R.drawable.bg_card_press_white);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    // The dialog shows the full stripped note text with a single OK button that
                    // dismisses it.
                    builder.setMessage(ccObject.lineOneText)
                        .setTitle("Special Notes")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        // Create the AlertDialog object and show it
                        builder.create().show();
                    }
            });
        }

        return view;
    }

    @Override
    public int getChildLayoutId() {
        // setupChildView looks up its views by IDs in this layout, so the two must stay in step.
        return R.layout.otisworkorder_detail_contact_inner;
    }

    /**
     * A holder for one row: drawable resource IDs for the left icon, the right icon and the
     * divider, plus the two text lines.
     */
    @SuppressWarnings("unused")
    public class CardJob extends DefaultListObject{

        public int leftIcon;
        public int rightIcon;
        public int divider;
        public String lineOneText;
        public String lineTwoText;

        public CardJob(Card parentCard){
            super(parentCard);
        }
    }
}
