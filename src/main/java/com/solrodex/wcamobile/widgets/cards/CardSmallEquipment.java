/*
 * Builds a list card of small equipment from a SOAP result, where each child property of the
 * stored SoapObject becomes one row showing its EquipmentNumber and EquipmentModel. initChildren
 * turns that SoapObject into row objects. setupChildView then binds one row object to a view built
 * from getChildLayoutId.
 */
package com.solrodex.wcamobile.widgets.cards;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodex.wcamobile.R;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class CardSmallEquipment extends CardWithList {
    /**
     * initChildren reads this field, so it must be set, and only the two-argument constructor sets
     * it.
     */
    SoapObject soEquipment;

    public CardSmallEquipment(Context context) {
        super(context);
    }

    public CardSmallEquipment(Context context, SoapObject so) {
        super(context);
        soEquipment = so;
    }

    @Override
    protected CardHeader initCardHeader() {
        // The header uses the shared wca_card_header_inner layout with a fixed title.
        CardHeader header = new CardHeader(getContext(), R.layout.wca_card_header_inner);
        header.setTitle("SMALL EQUIPMENT");
        return header;
    }

    @Override
    protected void initCard() {
    }

    @Override
    protected List<ListObject> initChildren() {
        List<ListObject> mObjects = new ArrayList<ListObject>();
        // Each property must be a SoapObject, or the cast below fails. With zero properties the
        // list comes back empty.
        long i = 0, total = soEquipment.getPropertyCount();
        for (i = 0; i < total; i++) {
            Log.i("WCA", "Count: " + i + " " + total);
            SoapObject so = (SoapObject) soEquipment.getProperty((int) i);
            CardEquipmentDetail detail = new CardEquipmentDetail(this);
            detail.lineOneText = so.getPropertyAsString("EquipmentNumber");
            detail.lineTwoText = so.getPropertyAsString("EquipmentModel");
            detail.rightIcon = R.drawable.blank;

            // The last row gets a blank divider so that no line follows it. With three properties,
            // rows 0 and 1 get card_item_divider and row 2 gets blank. footer is false in both
            // branches, so every row built here hides its action bar.
            if (i==(total - 1)) {
                detail.divider = R.drawable.blank;
                detail.footer = false;
            } else {
                detail.footer = false;
                detail.divider = R.drawable.card_item_divider;
            }

            mObjects.add(detail);
        }
        return mObjects;
    }

    /**
     * Looks up every view in convertView, so convertView must already hold the getChildLayoutId
     * layout. The left icon is the same drawable for every row.
     */
    public View setupChildView(int childPosition, CardWithList.ListObject object, View convertView, ViewGroup parent) {
        // Get Elements
        TextView line1 = (TextView) convertView.findViewById(R.id.card_small_equipment_content_text_line1);
        ImageView leftIcon = (ImageView) convertView.findViewById(R.id.card_small_equipment_content_left_icon);
        ImageView rightIcon = (ImageView) convertView.findViewById(R.id.card_small_equipment_content_right_icon);
        TextView line2 = (TextView) convertView.findViewById(R.id.card_small_equipment_content_text_line2);
        ImageView mDivider = (ImageView) convertView.findViewById(R.id.wca_card_divider);
        View mActionBar = convertView.findViewById(R.id.small_equipment_action_bar);
        // Bind Elements
        CardEquipmentDetail detail = (CardEquipmentDetail) object;
        line1.setText(detail.lineOneText);
        leftIcon.setImageResource(R.drawable.wca_small_equipment);
        line2.setText(detail.lineTwoText);
        rightIcon.setImageResource(detail.rightIcon);
        mDivider.setImageResource(detail.divider);
        if (detail.footer) mActionBar.setVisibility(View.VISIBLE); else mActionBar.setVisibility(View.GONE);
        return convertView;
    }

    public int getChildLayoutId() {
        return R.layout.card_small_equipment_content_inner;
    }

    /**
     * Inner sub-object used in cards
     */
    public class CardEquipmentDetail extends CardWithList.DefaultListObject {
        public int leftIcon;
        public int rightIcon;
        public int divider;
        public String lineOneText;
        public String lineTwoText;
        public String imageUrl;
        /**
         * Decides whether setupChildView shows the row's action bar. It defaults to hidden.
         */
        public boolean footer = false;

        public CardEquipmentDetail(Card parentCard) {
            super(parentCard);
        }
    }
}
