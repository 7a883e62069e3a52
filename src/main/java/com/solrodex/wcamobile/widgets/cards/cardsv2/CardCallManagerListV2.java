/*
 * Builds a card that summarises a list of call requests. It shows a coloured header with the
 * request count, one row per request with its site address and request date, and a final footer
 * row that opens the map. initChildren turns the list given to the constructor into row objects,
 * and the card library then calls setupChildView for each row to fill a view inflated from
 * getChildLayoutId. Tapping a request row reloads that request by ID through CallManagerDAL and
 * opens it in BaseFragmentActivity. The footer's action bar opens InventoryMapV2 in call-request
 * mode.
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

import androidx.core.app.ActivityOptionsCompat;

import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.InventoryMapV2;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.CallManager;
import com.solrodex.wcamobile.dal.CallManagerDAL;
import com.solrodex.wcamobile.widgets.cards.CardColorTop;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;
import it.gmariotti.cardslib.library.prototypes.LinearListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CardCallManagerListV2 extends CardWithList {

    /**
     * Requests to show, in display order. The list must be non-null before the header or children
     * are built, and the single-argument constructor leaves it unset.
     */
    List<CallManager> mCallManagerList;

    public CardCallManagerListV2(Context context) {
        super(context);
    }

    public CardCallManagerListV2(Context context, List<CallManager> callManagerList) {
        super(context);
        mCallManagerList = callManagerList;
    }

    @Override
    protected CardHeader initCardHeader() {
        // Add Header
        CardHeader header;
        // The count comes from the list alone. Three requests give the title Open Requests • 3,
        // although four rows are built once the footer is added.
        header = new CardColorTop(getContext(), R.layout.wca_card_header_inner_small, R.color.colorActionBlue,
                "Open Requests \u2022 " + mCallManagerList.size(), R.drawable.ic_perm_phone_msg_white_24dp, true);

        return header;
    }


    @Override
    protected List<ListObject> initChildren() {
        List<ListObject> objects = new ArrayList<>();
        ListObject object;

        // Each request becomes one non-footer row. The first line joins address, street and the
        // district in parentheses. The second line is the request date as full weekday,
        // abbreviated month, unpadded day and four-digit year. An empty list yields only the
        // footer row.
        for(CallManager callManager : mCallManagerList) {
            object = new CardWcaNowDetail(this);
            ((CardWcaNowDetail) object).lineOneText = callManager.getTree().getAddress() + " " + callManager.getTree().getStreet() + " (" + callManager.getTree().getDistrict() + ")";
            ((CardWcaNowDetail) object).lineTwoText = new SimpleDateFormat("EEEE, MMM d yyyy").format(callManager.getCallManagerDate());
            ((CardWcaNowDetail) object).divider = R.drawable.card_item_divider_header;

            ((CardWcaNowDetail) object).setObjectId("" + callManager.getCallManagerID());
            ((CardWcaNowDetail) object).callManagerID = callManager.getCallManagerID();
            ((CardWcaNowDetail) object).linkUrl = "";
            ((CardWcaNowDetail) object).footer = false;

            objects.add(object);
        }

        // Add Footer
        object = new CardWcaNowDetail(this);
        ((CardWcaNowDetail) object).lineOneText = "View requests on map";
        ((CardWcaNowDetail) object).lineTwoText = "";
        ((CardWcaNowDetail) object).divider = R.drawable.blank;
        ((CardWcaNowDetail) object).setObjectId("0");
        ((CardWcaNowDetail) object).footer = true;

        // Make the footer swipeable
        object.setSwipeable(true);

        // The footer is added after every request row, so it is always last. It keeps
        // callManagerID at its default of zero and never sets linkUrl.
        objects.add(object);

        return objects;
    }

    @Override
    public View setupChildView(int i, ListObject listObject, View view, ViewGroup viewGroup) {
        View mainContent = view.findViewById(R.id.card_base_content_row);
        TextView textLine1 = (TextView) view.findViewById(R.id.card_base_content_text_line1);
        TextView textLine2 = (TextView) view.findViewById(R.id.card_base_content_text_line2);
        ImageView divider = (ImageView) view.findViewById(R.id.wca_card_divider);

        View actionBar = view.findViewById(R.id.card_base_action_bar);
        ImageView linkIcon = (ImageView) actionBar.findViewById(R.id.card_base_action_link);
        TextView linkText = (TextView) actionBar.findViewById(R.id.card_base_action_link_text);

        CardWcaNowDetail object = (CardWcaNowDetail) listObject;

        // Both branches set the visibility of the content row and the action bar. A view that last
        // showed one kind of row can therefore show the other kind correctly.
        if(!object.footer) {
            actionBar.setVisibility(View.GONE);
            mainContent.setVisibility(View.VISIBLE);

            textLine1.setText(object.lineOneText);
            textLine2.setText(object.lineTwoText);
            divider.setImageResource(object.divider);
        } else {
            actionBar.setVisibility(View.VISIBLE);
            mainContent.setVisibility(View.GONE);
            divider.setImageResource(R.drawable.blank);

            linkText.setText("View requests on map");
            // Opens the map with the MapCallRequests flag instead of a single tree ID.
            actionBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mapIntent = new Intent(mContext, InventoryMapV2.class);
                    Bundle extras = new Bundle();
                    extras.putBoolean("MapCallRequests", true);
                    mapIntent.putExtras(extras);
                    mContext.startActivity(mapIntent);
                }
            });
        }

        // Request rows set linkUrl to an empty string and the footer leaves it null. Only request
        // rows get the pressed-state background.
        if(object.linkUrl != null)
            mainContent.setBackgroundResource(R.drawable.bg_card_press);

        return view;
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.card_call_manager_list_content;
    }

    @Override
    protected void initCard(){

    }

    /**
     * Row model shared by request rows and the footer. The footer flag decides which half of the
     * child layout setupChildView shows.
     */
    public class CardWcaNowDetail extends DefaultListObject {
        public String lineOneText;
        public String lineTwoText;
        public int divider;
        public String linkUrl;
        public String objectID;
        public int callManagerID;

        public boolean footer = false;

        public CardWcaNowDetail(Card parentCard) {
            super(parentCard);
            init();
        }

        /**
         * The click handler is attached in the constructor, so every row built by initChildren
         * gets one. It reads callManagerID only when clicked, after initChildren has assigned it.
         */
        private void init(){
            //Set a onClick listener for the view
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LinearListView parent, View view, int position, ListObject object) {
                    CallManager callManager = new CallManagerDAL().getByID(callManagerID);
                    Intent listIntent = new Intent(mContext, BaseFragmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("_fragment", "CallManagerSingleFragment");
                    bundle.putParcelable("CallManager", callManager);
                    listIntent.putExtras(bundle);

                    // The cast needs the card to be created with an Activity context, because the
                    // scene transition is built from that Activity.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext);
                    mContext.startActivity(listIntent, options.toBundle());
                }
            });
        }

        @Override
        public String getObjectId() {
            return objectID;
        }
    }

}
