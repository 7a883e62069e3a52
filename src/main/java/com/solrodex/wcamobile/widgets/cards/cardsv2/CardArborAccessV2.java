/*
 * Builds a card for one city list header. Its colored header changes title, icon and color with
 * how many of the list's detail sites are complete, and five rows below show facts about the list,
 * the last one carrying a map action. initCardHeader loads the detail list and counts the
 * completed sites into fields, and initChildren reads those fields, so it must run after
 * initCardHeader. The header menu opens a MenuArborAccess dialog, and the footer's map button
 * starts InventoryMapV2 for this list.
 */
package com.solrodex.wcamobile.widgets.cards.cardsv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.solrodex.wcamobile.InventoryMapV2;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CityListDetail;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.dal.CityListDetailDAL;
import com.solrodex.wcamobile.dal.CustomerDAL;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.widgets.cards.CardColorTop;
import com.solrodex.wcamobile.widgets.cards.cardsv2.menus.MenuArborAccess;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;

import java.util.ArrayList;
import java.util.List;

public class CardArborAccessV2 extends CardWithList {

    private CityListHeader mCityListHeader;
    private CityListDetailDAL cityListDetailDAL;
    private List<CityListDetail> cityListDetailList;
    /**
     * The number of details whose completion date string does not contain "1900"; set in
     * initCardHeader and shown in the Work Type row.
     */
    private int iTreeCompleteCount;
    private Context mContext;
    /**
     * Must be a FragmentActivity, because the menu click casts it to reach the support fragment
     * manager.
     */
    private Activity mActivity;

    public static final String NOTIFICATION = "com.solrodex.wcamobile.widgets.cards.CardArborAccess";
    public static final String RESULT = "CardArborAccessResults";
    public static final String DELETE = "CardArborAccessResultsDelete";

    public CardArborAccessV2(Context context, Activity activity, CityListHeader header) {
        super(context);
        mCityListHeader = header;
        mContext = context;
        mActivity = activity;
    }

    @Override
    protected CardHeader initCardHeader() {

        // The title defaults to the header's own title. For EMPLOYEE membership it is replaced by
        // the customer name looked up by the header's customer ID.
        String title = mCityListHeader.getTitle();
        if (WcaMobile.getMembershipType().equals(WcaMobile.MembershipTypes.EMPLOYEE)){
            CustomerDAL customerDAL = new CustomerDAL();
            title = customerDAL.getCustomerByID(mCityListHeader.getCustomerID()).getCustomerName();
        }

        cityListDetailDAL = new CityListDetailDAL();
        cityListDetailList = cityListDetailDAL.getCityListDetailByCityListHeaderID(mCityListHeader.getCityListHeaderID());

        iTreeCompleteCount = 0;
        // A detail counts as complete unless the string form of its completion date contains
        // "1900".
        for (CityListDetail cityListDetail : cityListDetailList){
            if (!cityListDetail.getCityListDetailDateComplete().toString().contains("1900"))
                iTreeCompleteCount += 1;
        }

        // The percent complete stays 0 for an empty list, which avoids dividing by zero. 3 of 4
        // gives 75 and keeps the blue assignment icon; 4 of 4 gives 100 and switches to the green
        // turned-in icon.
        float score = 0;
        if (cityListDetailList.size() > 0 && iTreeCompleteCount > 0)
            score = ((float)iTreeCompleteCount/cityListDetailList.size()) * 100;
        int icon = R.drawable.ic_assignment_black_24dp;
        int color = R.color.colorActionBlue;
        if (score >= 100) {
            icon = R.drawable.ic_assignment_turned_in_black_24dp;
            color = R.color.colorActionGreen;
        }
        // The title is camel-cased by Common, then every "Of" becomes "of" and every "Wca" becomes
        // "WCA". These are plain text replacements, so "Office" also becomes "office".
        CardColorTop header = new CardColorTop(getContext(), R.layout.wca_card_header_inner_small, color, Common.convertStringCamelCase(title).replace("Of", "of").replace("Wca", "WCA"), icon, R.color.wca_white, true){

            @Override
            public void setupInnerViewElements(ViewGroup parent, View view){
                super.setupInnerViewElements(parent, view);
                ImageView menu = (ImageView) view.findViewById(R.id.card_header_inner_menu);
                // The menu icon is shown and wired only when the inflated header layout has that
                // view.
                if (menu != null) {
                    menu.setVisibility(View.VISIBLE);
                    menu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog gets this card's city list header, so its actions apply
                            // to this list.
                            MenuArborAccess menuArborAccess = MenuArborAccess.newInstance(getContext(), mActivity, mCityListHeader);
                            menuArborAccess.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WcaWhiteDialog);
                            menuArborAccess.show(((FragmentActivity)mActivity).getSupportFragmentManager(), "MenuArborAccess");
                        }
                    });
                }
            }
        };

        return header;
    }

    @Override
    protected void initCard() {

    }

    /**
     * Builds five rows in a fixed order; only the last sets footer, which shows the action bar. It
     * depends on cityListDetailList and iTreeCompleteCount, which initCardHeader fills.
     */
    @Override
    protected List<ListObject> initChildren() {

        List<ListObject> mObjects = new ArrayList<ListObject>();

        CardArborAccessDetail card = new CardArborAccessDetail(this);
        card.leftIcon = R.drawable.wca_list;
        card.lineOneText = mCityListHeader.getTitle();
        card.lineTwoText = "ArborAccess Title";
        card.rightIcon = R.drawable.blank;
        card.divider = R.drawable.card_item_divider;
        mObjects.add(card);

        card = new CardArborAccessDetail(this);
        card.leftIcon = R.drawable.wca_calendar_day;
        card.lineOneText = "" + mCityListHeader.getDateCreated().toString().replace(" 00:00:00 ", " ").replace("PDT ", "").replace("PST ", "");
        card.lineTwoText = "Date Created";
        card.rightIcon = R.drawable.blank;
        card.divider = R.drawable.card_item_divider;
        mObjects.add(card);

        card = new CardArborAccessDetail(this);
        card.leftIcon = R.drawable.wca_work_type;
        // Work type "Pruning" with 3 of 10 complete shows "Pruning / 3 of 10 sites complete".
        card.lineOneText = mCityListHeader.getWorkType() + " / " + Common.numberFormat().format(iTreeCompleteCount) + " of " + cityListDetailList.size() + " sites complete";
        card.lineTwoText = "Work Type / Total Sites";
        card.rightIcon = R.drawable.blank;
        card.divider = R.drawable.card_item_divider;
        mObjects.add(card);

        card = new CardArborAccessDetail(this);
        card.leftIcon = R.drawable.wca_blank_crew;
        card.lineOneText = mCityListHeader.getCrewType();
        card.lineTwoText = "Assigned Crew";
        card.rightIcon = R.drawable.blank;
        // A blank divider here, while the footer row below uses the header-style divider.
        card.divider = R.drawable.blank;
        mObjects.add(card);

        card = new CardArborAccessDetail(this);
        card.leftIcon = R.drawable.blank;
        card.lineOneText = mCityListHeader.getUsername() + " / " + mCityListHeader.getStatus();
        card.lineTwoText = "User / Type";
        card.rightIcon = R.drawable.blank;
        card.divider = R.drawable.card_item_divider_header;
        card.footer = true;
        mObjects.add(card);

        return mObjects;
    }

    /**
     * Fills one child view from its CardArborAccessDetail and wires the footer's actions.
     */
    @Override
    public View setupChildView(int i, ListObject listObject, View view, ViewGroup viewGroup) {

        //Retrieve elements
        TextView textLine1 = (TextView) view.findViewById(R.id.card_arboraccess_content_text_line1);
        ImageView leftIcon = (ImageView) view.findViewById(R.id.card_arboraccess_content_left_icon);
        ImageView rightIcon = (ImageView) view.findViewById(R.id.card_arboraccess_content_right_icon);
        TextView textLine2 = (TextView) view.findViewById(R.id.card_arboraccess_content_text_line2);
        ImageView textDivider = (ImageView) view.findViewById(R.id.wca_card_divider);
        View action_bar = view.findViewById(R.id.arboraccess_action_bar);
        ImageView action_list = (ImageView) view.findViewById(R.id.arboraccess_action_list);
        ImageView action_map = (ImageView) view.findViewById(R.id.arboraccess_action_map);
        ImageView action_refresh = (ImageView) view.findViewById(R.id.arboraccess_action_refresh);

        //Cast object
        final CardArborAccessDetail ccObject = (CardArborAccessDetail) listObject;

        //Populate children attributes
        leftIcon.setImageResource(ccObject.leftIcon);
        textLine1.setText(ccObject.lineOneText);
        textLine2.setText(ccObject.lineTwoText);
        rightIcon.setImageResource(ccObject.rightIcon);
        textDivider.setImageResource(ccObject.divider);

        // Only the footer row shows the action bar; every other row hides it explicitly.
        if (ccObject.footer == true){

            action_bar.setVisibility(View.VISIBLE);
            // Each reference is replaced by the view tintIcon returns, and the calls below use
            // those returned views.
            action_list = Common.tintIcon(getContext(), action_list, R.color.wca_black);
            action_map = Common.tintIcon(getContext(), action_map, R.color.wca_black);
            action_refresh = Common.tintIcon(getContext(), action_refresh, R.color.wca_black);

            // Of the three actions, only the map stays visible.
            action_list.setVisibility(View.GONE);
            action_refresh.setVisibility(View.GONE);

            action_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, InventoryMapV2.class);
                    Bundle b = new Bundle();
                    // InventoryMapV2 receives the list under the "CityListHeaderID" extra.
                    b.putInt("CityListHeaderID", mCityListHeader.getCityListHeaderID());
                    i.putExtras(b);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                    // Activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);
                }
            });

        }
        else {
            action_bar.setVisibility(View.GONE);
        }


        return view;
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.card_arboraccess_content;
    }

    /**
     * A holder for one row; footer defaults to false, so only rows that set it show the action
     * bar.
     */
    public class CardArborAccessDetail extends DefaultListObject{

        public int leftIcon;
        public int rightIcon;
        public int divider;
        public String lineOneText;
        public String lineTwoText;
        public boolean footer = false;

        public CardArborAccessDetail(Card parentCard){
            super(parentCard);
        }
    }
}
