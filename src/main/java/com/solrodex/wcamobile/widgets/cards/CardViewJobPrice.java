/*
 * Builds a card titled Job Pricing with one row for each price line of the work order's job
 * number. initChildren loads the prices from JobPriceDAL and makes a CardJobPrice row for each
 * one. setupChildView copies each row's icons, text and divider into the same child layout that
 * the job detail card uses. Only the last row gets the blank divider drawable, so no divider image
 * follows the final price.
 */
package com.solrodex.wcamobile.widgets.cards;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.Contact;
import com.solrodex.wcamobile.bll.JobPrice;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.dal.JobPriceDAL;
import com.solrodex.wcamobile.util.Common;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;

import java.util.ArrayList;
import java.util.List;

public class CardViewJobPrice extends CardWithList {

    /* *
     * The attaching OtisWorkOrder
     */
    OtisWorkOrder mOtisWorkOrder;
    Contact contact;

    /**
     * Leaves mOtisWorkOrder unset, but initChildren needs it for the job number lookup.
     */
    public CardViewJobPrice(Context context){
        super(context);
    }

    public CardViewJobPrice(Context context, OtisWorkOrder oWorkOrder) {
        super(context);
        mOtisWorkOrder = oWorkOrder;
    }

    @Override
    protected CardHeader initCardHeader() {

        // A fixed title over the contact header layout; no work order data is shown in the header.
        CardHeader header = new CardHeader(getContext(), R.layout.otisworkorder_detail_contact_header);

        //Set title of the header
        header.setTitle("Job Pricing");

        return header;
    }

    @Override
    protected void initCard() {

    }

    @Override
    protected List<ListObject> initChildren() {

        List<ListObject> mObjects = new ArrayList<ListObject>();

        JobPriceDAL jobPriceDAL = new JobPriceDAL();
        List<JobPrice> list = jobPriceDAL.getJobPricesByJobNumberID(mOtisWorkOrder.getJobNumberID());
        // cursor counts rows from 1 and total is the size of the first lookup, so cursor == total
        // marks the last row. With three prices, rows 1 and 2 get the divider image and row 3 gets
        // the blank drawable.
        int cursor = 0;
        int total = list.size();
        for (JobPrice jobPrice : jobPriceDAL.getJobPricesByJobNumberID(mOtisWorkOrder.getJobNumberID())){
            cursor += 1;
            CardJobPrice card = new CardJobPrice(this);
            card.leftIcon = R.drawable.wca_job_price;
            card.lineOneText = jobPrice.getDescription();
            // The unit price goes through Common.currencyFormat and is followed by a space and the
            // unit text.
            card.lineTwoText = Common.currencyFormat().format(jobPrice.getUnitPrice()) + " " + jobPrice.getUnit();
            card.rightIcon = R.drawable.blank;
            // Logs each row's position against the total under the "WCA" tag.
            Log.i("WCA", "" + cursor + " / " + total);
            if (cursor == total) {
                card.divider = R.drawable.blank;
            }
            else {
                card.divider = R.drawable.card_item_divider;
            }

            mObjects.add(card);
        }

        return mObjects;
    }

    @Override
    public View setupChildView(int i, ListObject listObject, View view, ViewGroup viewGroup) {

        //Retrieve elements
        TextView textLine1 = (TextView) view.findViewById(R.id.otisworkorder_detail_contact_text_line1);
        ImageView leftIcon = (ImageView) view.findViewById(R.id.otisworkorder_detail_contact_left_icon);
        ImageView rightIcon = (ImageView) view.findViewById(R.id.otisworkorder_detail_contact_right_icon);
        TextView textLine2 = (TextView) view.findViewById(R.id.otisworkorder_detail_contact_text_line2);
        ImageView textDivider = (ImageView) view.findViewById(R.id.wca_card_divider);

        //Cast object
        final CardJobPrice ccObject = (CardJobPrice) listObject;

        //Populate children attributes
        leftIcon.setImageResource(ccObject.leftIcon);
        textLine1.setText(ccObject.lineOneText);
        textLine2.setText(ccObject.lineTwoText);
        rightIcon.setImageResource(ccObject.rightIcon);
        // The divider view is never hidden here; the last row simply shows the blank drawable.
        textDivider.setImageResource(ccObject.divider);

        return view;
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.otisworkorder_detail_contact_inner;
    }

    /**
     * A holder for one price row: drawable IDs for the two icons and the divider, plus the
     * description line and the price line.
     */
    @SuppressWarnings("unused")
    public class CardJobPrice extends DefaultListObject{

        public int leftIcon;
        public int rightIcon;
        public int divider;
        public String lineOneText;
        public String lineTwoText;

        public CardJobPrice(Card parentCard){
            super(parentCard);
        }
    }
}
