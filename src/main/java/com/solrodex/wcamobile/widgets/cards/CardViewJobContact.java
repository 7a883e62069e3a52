/*
 * Shows the contact for a work order's job number as a card with a phone row and an email row. The
 * header loads the contact from ContactDAL by job number id and shows its name. initChildren reads
 * the contact field that initCardHeader sets, so the header must be built first. setupChildView
 * finds the phone row by its second line being Phone and the email row by an @ in its first line.
 * It wires icon taps to Common's call, SMS and email helpers.
 */
package com.solrodex.wcamobile.widgets.cards;

import android.content.Context;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.Contact;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.dal.ContactDAL;
import com.solrodex.wcamobile.util.Common;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;

import java.util.ArrayList;
import java.util.List;

public class CardViewJobContact extends CardWithList {

    OtisWorkOrder mOtisWorkOrder;
    /**
     * Loaded in initCardHeader, then read by initChildren and by the click handlers at tap time.
     */
    Contact contact;

    public CardViewJobContact(Context context) {
        super(context);
    }

    public CardViewJobContact(Context context, OtisWorkOrder otisWorkOrder) {
        super(context);
        this.mOtisWorkOrder = otisWorkOrder;
    }

    @Override
    protected CardHeader initCardHeader() {
        //Add Header
        CardHeader header = new CardHeader(getContext(), R.layout.otisworkorder_detail_contact_header);

        ContactDAL cl = new ContactDAL();
        // Looks up the contact by the work order's job number id; the result is kept in the field
        // for the rows built later.
        contact = cl.getContactByJobNumberID(mOtisWorkOrder.getJobNumberID());

        header.setTitle(contact.getContactName());
        return header;
    }

    @Override
    protected List<ListObject> initChildren(){

        String s = "";
        List<ListObject> mObjects = new ArrayList<ListObject>();

        //phone number
        CardContact contactList = new CardContact(this);
        contactList.leftIcon = R.drawable.wca_call;
        try
        {
            // API 21 and later format the number with an explicit US region; older versions use
            // the single-argument overload.
            if(Build.VERSION.SDK_INT >= 21)
            {
                contactList.lineOneText = PhoneNumberUtils.formatNumber(contact.getContactPhone(), "US");
                contactList.lineTwoText = "Phone";
            }
            else
            {
                contactList.lineOneText = PhoneNumberUtils.formatNumber(contact.getContactPhone());
                contactList.lineTwoText = "Phone";
            }
        }
        catch(NullPointerException npEx)
        {
            // If formatting throws NullPointerException, the row shows a fallback message with an
            // empty second line. setupChildView then does not treat it as the phone row, so no
            // call or SMS handlers are attached.
            contactList.lineOneText = "No Phone Number Available";
            contactList.lineTwoText = "";
        }
        contactList.rightIcon = R.drawable.wca_text_message;
        contactList.divider = R.drawable.card_item_divider;
        mObjects.add(contactList);

        //email
        contactList = new CardContact(this);
        contactList.leftIcon = R.drawable.wca_email;
        // The email is lowercased. A null email leaves the line empty, with no @, so no email
        // handler is attached to that row.
        contactList.lineOneText = (contact.getContactEmail() != null ? contact.getContactEmail().toLowerCase() : s);
        contactList.lineTwoText = "Email";
        // The email row has no right-hand action, so a blank image fills that slot.
        contactList.rightIcon = R.drawable.blank;

        //fix the left alignemnt, only on last item
        contactList.divider = R.drawable.blank;
        mObjects.add(contactList);

        return mObjects;
    }

    /**
     * Binds icons, texts and divider from the CardContact, then chooses click handlers by the
     * row's text rather than its position.
     */
    @Override
    public View setupChildView(int childPosition, ListObject object, View convertView, ViewGroup parent) {
        TextView text1 = (TextView) convertView.findViewById(R.id.otisworkorder_detail_contact_text_line1);
        ImageView left = (ImageView) convertView.findViewById(R.id.otisworkorder_detail_contact_left_icon);
        ImageView right = (ImageView) convertView.findViewById(R.id.otisworkorder_detail_contact_right_icon);
        TextView text2 = (TextView) convertView.findViewById(R.id.otisworkorder_detail_contact_text_line2);
        ImageView divider =(ImageView) convertView.findViewById(R.id.wca_card_divider);

        CardContact ccObject = (CardContact) object;

        left.setImageResource(ccObject.leftIcon);
        left.setBackgroundResource(R.drawable.bg_material_press);
        text1.setText(ccObject.lineOneText);
        text2.setText(ccObject.lineTwoText);
        right.setImageResource(ccObject.rightIcon);
        right.setBackgroundResource(R.drawable.bg_material_press);
        divider.setImageResource(ccObject.divider);

        // On the phone row, the left icon places a call and the right icon sends an SMS. Both use
        // the unformatted phone number from the contact.
        if (ccObject.lineTwoText.equals("Phone")) {
            //region " phone stuff "
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.placeCall(getContext(), contact.getContactPhone());
                }
            });

            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.sendSms(getContext(), contact.getContactPhone());
                }
            });
            //endregion
        }

        try{
            // On the email row, only the left icon gets a handler, which opens an email to the
            // contact. Any exception in this step is swallowed, and the row keeps whatever
            // handlers it already had.
            if (ccObject.lineOneText.contains("@")) {
                //region " email stuff "
                left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Common.sendEmail(getContext(), contact.getContactEmail(), "");
                    }
                });
                //endregion
            }
        } catch (Exception ex) {}
        return convertView;
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.otisworkorder_detail_contact_inner;
    }

    @Override
    protected void initCard(){
    }

    /**
     * Row data for one contact line: the two texts, the left and right icon resources, and the
     * divider drawable.
     */
    public class CardContact extends DefaultListObject{

        public String lineOneText;
        public String lineTwoText;
        public int leftIcon;
        public int rightIcon;
        public int divider;

        //region " ctor "
        public CardContact(Card parentCard) {
            super(parentCard);
        }
        //endregion
    }
}
