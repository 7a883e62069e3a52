/*
 * Shows a customer's financial summary as a list card with a menu in the header. initChildren
 * builds five fixed rows from the Customer given to the constructor: budget, invoiced, unbilled
 * work, a computed balance, and dollar-per-man against the daily goal, all formatted with
 * Common.currencyFormat(). setupChildView binds each row's text, icons and divider, and shows or
 * hides the action bar according to the footer flag. The header's menu icon opens a MenuCustomer
 * dialog, which needs the stored Activity to be a FragmentActivity.
 */
package com.solrodex.wcamobile.widgets.cards.cardsv2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.Customer;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.widgets.cards.CardColorTop;
import com.solrodex.wcamobile.widgets.cards.cardsv2.menus.MenuCustomer;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;

import java.util.ArrayList;
import java.util.List;

public class CardCustomerV2 extends CardWithList {

    /**
     * initChildren and initCardHeader both dereference this, so the card needs the three-argument
     * constructor before the library calls them.
     */
    Customer mCustomer;
    /**
     * Host activity. The header menu casts it to FragmentActivity to reach its support fragment
     * manager.
     */
    Activity mActivity;

    private ImageView menuOverflow;

    @Override
    protected void initCard() {
    }

    public CardCustomerV2(Context context) {
        super(context);
    }

    public CardCustomerV2(Context context, Activity activity, Customer customer) {
        super(context);
        mActivity = activity;
        mCustomer = customer;
    }

    /**
     * Rows are added in a fixed order. Each one carries the customer ID as a string and has footer
     * set to false, so setupChildView hides the action bar on all five.
     */
    @Override
    protected List<ListObject> initChildren() {
        List<ListObject> list = new ArrayList<ListObject>();
        //Add Detail
        CardCustomerDetail c4LoveDetail = new CardCustomerDetail(this);
        c4LoveDetail.leftIcon = R.drawable.wca_add;
        c4LoveDetail.lineOneText = Common.currencyFormat().format(mCustomer.getJobNumberAmountTotal());
        c4LoveDetail.lineTwoText = "Total Budget";
        c4LoveDetail.rightIcon = R.drawable.blank;
        c4LoveDetail.divider = R.drawable.card_item_divider;
        c4LoveDetail.footer = false;
        c4LoveDetail.customerID = "" + mCustomer.getCustomerID();
        list.add(c4LoveDetail);


        //Add Detail
        CardCustomerDetail invoiced = new CardCustomerDetail(this);
        invoiced.leftIcon = R.drawable.wca_subtract;
        invoiced.lineOneText = Common.currencyFormat().format(mCustomer.getTotalInvoiced());
        invoiced.lineTwoText = "Total Invoiced";
        invoiced.rightIcon = R.drawable.blank;
        invoiced.divider = R.drawable.card_item_divider;
        invoiced.footer = false;
        invoiced.customerID = "" + mCustomer.getCustomerID();
        list.add(invoiced);

        //Add Detail
        CardCustomerDetail uninvoiced = new CardCustomerDetail(this);
        uninvoiced.leftIcon = R.drawable.wca_subtract;
        uninvoiced.lineOneText = Common.currencyFormat().format(mCustomer.getTotalNotInvoiced());
        uninvoiced.lineTwoText = "Unbilled Work in Progress";
        uninvoiced.rightIcon = R.drawable.blank;
        uninvoiced.divider = R.drawable.card_item_divider;
        uninvoiced.footer = false;
        uninvoiced.customerID = "" + mCustomer.getCustomerID();
        list.add(uninvoiced);

        //Add Detail
        CardCustomerDetail total = new CardCustomerDetail(this);
        total.leftIcon = R.drawable.wca_dollar;
        // Balance is the budget minus the invoiced and not-invoiced totals. For example, a budget
        // of 10000 with 6000 invoiced and 1500 unbilled gives 2500.
        total.lineOneText = Common.currencyFormat().format(mCustomer.getJobNumberAmountTotal() - mCustomer.getTotalInvoiced() - mCustomer.getTotalNotInvoiced());
        total.lineTwoText = "Current Balance";
        total.rightIcon = R.drawable.blank;
        total.divider = R.drawable.card_item_divider;
        total.footer = false;
        total.customerID = "" + mCustomer.getCustomerID();
        list.add(total);

        //Add Detail
        CardCustomerDetail man = new CardCustomerDetail(this);
        man.leftIcon = R.drawable.wca_dollar;
        // Two amounts joined by " / ": current dollar per man first, then the job goal.
        man.lineOneText = Common.currencyFormat().format(mCustomer.getCurrentDollarPerMan()) + " / " + Common.currencyFormat().format(mCustomer.getJobGoal());
        man.lineTwoText = "Dollar Per Man / Daily Goal";
        man.rightIcon = R.drawable.blank;
        // The last row uses a blank divider, so no line is drawn under it.
        man.divider = R.drawable.blank;
        man.footer = false;
        man.customerID = "" + mCustomer.getCustomerID();
        list.add(man);

        return list;
    }

    /**
     * The title is the customer name in camel case with "Of" changed to "of" and "Wca" to "WCA".
     * For example, if camel-casing gives "Bank Of Wca", the title is "Bank of WCA".
     */
    @Override
    protected CardHeader initCardHeader()
    {
        //Add Header
        return new CardColorTop(getContext(),
                R.layout.wca_card_header_inner_small,
                R.color.wca_black,
                Common.convertStringCamelCase(mCustomer.getCustomerName()).replace("Of","of").replace("Wca", "WCA"),
                R.drawable.ic_launcher,
                true)
        {
            // Makes the header's menu icon visible and attaches the dialog. The null check covers
            // header layouts without that view, and the base setup still runs afterwards.
            @Override
            public void setupInnerViewElements(ViewGroup parent, View view) {

                //Retrieve the popup menu from inside the layout.
                ImageView menu = (ImageView)view.findViewById(R.id.card_header_inner_menu);

                if(menu != null) {
                    menu.setVisibility(View.VISIBLE);
                    //Populate popup menu and set listener
                    menu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The menu is shown as a no-title dialog in the WcaWhiteDialog style,
                            // under the fragment tag "MenuCustomer".
                            MenuCustomer customerMenu = MenuCustomer.newInstance(mContext, mActivity, mCustomer);
                            customerMenu.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WcaWhiteDialog);
                            customerMenu.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "MenuCustomer");
                        }
                    });
                }
                super.setupInnerViewElements(parent, view);
            }

        };
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.card_customer_content_inner;
    }

    /**
     * Copies text and icon resource IDs straight from the row object into the recycled row view.
     */
    @Override
    public View setupChildView(int childPosition, ListObject object, View convertView, ViewGroup parent) {
        TextView element1 = (TextView) convertView.findViewById(R.id.card_customer_content_text_line1);
        ImageView leftIcon = (ImageView) convertView.findViewById(R.id.card_customer_content_left_icon);
        ImageView rightIcon = (ImageView) convertView.findViewById(R.id.card_customer_content_right_icon);
        TextView element2 = ((TextView) convertView.findViewById(R.id.card_customer_content_text_line2));
        ImageView divider = (ImageView) convertView.findViewById(R.id.wca_card_divider);
        View actionBar = convertView.findViewById(R.id.customer_action_bar);
        CardCustomerDetail ccObject = (CardCustomerDetail) object;

        element1.setText(ccObject.lineOneText);
        leftIcon.setImageResource(ccObject.leftIcon);
        element2.setText(ccObject.lineTwoText);
        rightIcon.setImageResource(ccObject.rightIcon);
        divider.setImageResource(ccObject.divider);

        // Footer rows show the action bar; every other row sets it GONE so it takes no space.
        if(ccObject.footer){
            actionBar.setVisibility(View.VISIBLE);
            ImageView message = (ImageView) actionBar.findViewById(R.id.customer_action_arboraccess);
            ImageView call = (ImageView) actionBar.findViewById(R.id.customer_action_call_manager);

            //Call the manager
            call.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });

            message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            actionBar.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Row model for one summary line. initChildren fills its public fields and setupChildView
     * reads them.
     */
    public class CardCustomerDetail extends DefaultListObject {

        //Local redefinition for sub-elements
        public String lineOneText;
        public String lineTwoText;
        public int leftIcon;
        public int divider;
        public String imageUrl;
        public int rightIcon;
        public boolean footer = false;
        public String customerID;

        public CardCustomerDetail(Card parentCard) {
            super(parentCard);
        }
    }


}
