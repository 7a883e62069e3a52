package com.solrodex.wcamobile.widgets.cards;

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
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.CallManager;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;
import it.gmariotti.cardslib.library.prototypes.LinearListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The call requests of one tree, shown on the tree detail.
 */
public class CardCallManagerTreeDetail extends CardWithList {
    List<CallManager> mCallManagerList;
    View mView;

    public CardCallManagerTreeDetail(Context context) {
        super(context);
    }

    public CardCallManagerTreeDetail(Context context, List<CallManager> callManagerList, View view) {
        super(context);
        this.mCallManagerList = callManagerList;
        this.mView = view;
    }

    @Override
    protected CardHeader initCardHeader() {
        return new CardColorTop(getContext(), R.layout.wca_card_header_inner_small, R.color.colorActionBlue,
                "Call Requests \u2022 " + mCallManagerList.size(), R.drawable.ic_perm_phone_msg_white_24dp, true);
    }

    @Override
    protected void initCard() {
    }

    @Override
    protected List<ListObject> initChildren() {
        List<ListObject> objects = new ArrayList<ListObject>();
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d yyyy");

        int itemNumber = 1;
        for (CallManager callManager : mCallManagerList) {
            CardCallManagerDetail detail = new CardCallManagerDetail(this);
            detail.lineOneText = callManager.getCallManagerRequest();
            detail.lineTwoText = sdf.format(callManager.getCallManagerDate()) + " - " + callManager.getCallManagerFirstName() + " " + callManager.getCallManagerLastName();
            //no divider under the last item
            if (itemNumber < mCallManagerList.size())
                detail.divider = R.drawable.card_item_divider_header;
            else
                detail.divider = R.drawable.blank;
            detail.callManager = callManager;
            detail.setObjectId("" + callManager.getCallManagerID());
            objects.add(detail);
            itemNumber++;
        }

        return objects;
    }

    @Override
    public View setupChildView(int childPosition, ListObject object, View convertView, ViewGroup parent) {
        View actionBar = convertView.findViewById(R.id.card_base_action_bar);
        TextView textLine1 = (TextView) convertView.findViewById(R.id.card_base_content_text_line1);
        TextView textLine2 = (TextView) convertView.findViewById(R.id.card_base_content_text_line2);
        ImageView divider = (ImageView) convertView.findViewById(R.id.wca_card_divider);

        CardCallManagerDetail detail = (CardCallManagerDetail) object;

        actionBar.setVisibility(View.GONE);
        textLine1.setText(detail.lineOneText);
        textLine2.setText(detail.lineTwoText);
        divider.setImageResource(detail.divider);

        return convertView;
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.card_call_manager_list_content;
    }

    public class CardCallManagerDetail extends DefaultListObject {
        public String lineOneText;
        public String lineTwoText;
        public int divider;
        public CallManager callManager;

        public CardCallManagerDetail(Card parentCard) {
            super(parentCard);
            init();
        }

        private void init() {
            //Open the call request when its row is tapped
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LinearListView parent, View view, int position, ListObject object) {
                    Intent intent = new Intent(mContext, BaseFragmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("_fragment", "CallManagerSingleFragment");
                    bundle.putParcelable("CallManager", callManager);
                    intent.putExtras(bundle);

                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext);
                    mContext.startActivity(intent, options.toBundle());
                }
            });
        }
    }
}
