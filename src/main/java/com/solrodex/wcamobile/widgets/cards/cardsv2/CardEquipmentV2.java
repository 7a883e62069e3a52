/*
 * Builds a cardslib list card titled Equipment from a SOAP result with two child lists, Equipment
 * and SmallEquipment. initChildren turns each regular item into a row keyed by its equipment
 * number. Only for EMPLOYEE memberships does it append one row per small-equipment item, marked by
 * the second line "Small Equipment". setupChildView binds each row and wires three taps: the row
 * opens an equipment detail screen, the right icon opens InventoryMapV2 for that equipment, and
 * repeated taps on the left icon play a sound.
 */
package com.solrodex.wcamobile.widgets.cards.cardsv2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.solrodex.wcamobile.CollapsingToolbarActivity;
import com.solrodex.wcamobile.InventoryMapV2;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Equipment;
import com.solrodex.wcamobile.dal.EquipmentDAL;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.widgets.cards.CardColorTop;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * soSoapObject must be set through the two-argument constructor before rows are built.
 */
public class CardEquipmentV2 extends CardWithList {
    SoapObject soSoapObject;

    public CardEquipmentV2(Context context) {
        super(context);
    }

    public CardEquipmentV2(Context context, SoapObject soSoapObject) {
        super(context);
        this.soSoapObject = soSoapObject;
    }

    @Override
    protected CardHeader initCardHeader() {
        // Small black header titled Equipment with the equipment drawable tinted white.
        return new CardColorTop(getContext(), R.layout.wca_card_header_inner_small, R.color.wca_black, "Equipment", R.drawable.wca_equipment, R.color.wca_white, true);
    }

    @Override
    protected void initCard() {

    }

    @Override
    protected List<ListObject> initChildren() {
        List<ListObject> mObjects = new ArrayList<ListObject>();
        // Both child lists are read up front, so the result must contain both properties even for
        // memberships that never see small equipment.
        SoapObject soEquipment = (SoapObject) soSoapObject.getProperty("Equipment");
        SoapObject soSmallEquipment = (SoapObject) soSoapObject.getProperty("SmallEquipment");
        long lIndex = 0;
        long lEndIndex = soEquipment.getPropertyCount();
        SoapObject soEquipment_PR;
        for (lIndex=0; lIndex < lEndIndex; lIndex++) {
            soEquipment_PR = (SoapObject) soEquipment.getProperty((int) lIndex);
            CardEquipmentDetail mObject = new CardEquipmentDetail(this);

            // leftIcon serves only as a marker: setupChildView draws a truck glyph when it equals
            // wca_equipment and a wrench otherwise.
            mObject.leftIcon = R.drawable.wca_equipment;
            mObject.lineOneText = soEquipment_PR.getPropertyAsString("EquipmentNumber") + " - " + soEquipment_PR.getPropertyAsString("EquipmentModel");
            mObject.lineTwoText = soEquipment_PR.getPropertyAsString("EquipmentYear") ;
            mObject.rightIcon = R.drawable.wca_map;
            mObject.equipmentNumber = soEquipment_PR.getPropertyAsString("EquipmentNumber");

                // The last regular row keeps a normal divider unless the small list is empty, in
                // which case it gets a blank one; with 3 regular and 0 small items, row 2 ends the
                // card with no divider. The check reads the small list's count, not the
                // membership, so a non-employee with small items still gets a divider on row 2.
                if (lIndex == (lEndIndex - 1)) {
                    mObject.divider = R.drawable.card_item_divider;
                    // footer is false on every row this method builds, so the action bar in
                    // setupChildView is always hidden for this card.
                    mObject.footer = false;
                    if (soSmallEquipment.getPropertyCount() == 0) {
                        mObject.divider = R.drawable.blank;
                    }
                }
                else {
                    mObject.footer = false;
                    mObject.divider = R.drawable.card_item_divider;
                }

            // The equipment number doubles as the object ID that keys the left-icon tap count.
            mObject.setObjectId(soEquipment_PR.getPropertyAsString("EquipmentNumber"));

            mObjects.add(mObject);
        }
        if (WcaMobile.getMembershipType().equals(WcaMobile.MembershipTypes.EMPLOYEE)) {
            lEndIndex = soSmallEquipment.getPropertyCount();

            // Small rows never set equipmentNumber, so it stays null; setupChildView relies on
            // that null to pick the chainsaw sound.
            for (lIndex = 0; lIndex < lEndIndex; lIndex++) {
                soEquipment_PR = (SoapObject) soSmallEquipment.getProperty((int) lIndex);
                CardEquipmentDetail mObject = new CardEquipmentDetail(this);
                mObject.lineOneText = soEquipment_PR.getPropertyAsString("EquipmentNumber") + " - " + soEquipment_PR.getPropertyAsString("EquipmentModel");
                mObject.lineTwoText = "Small Equipment";
                mObject.leftIcon = R.drawable.wca_small_equipment;
                mObject.rightIcon = R.drawable.blank;
                // The last small row gets a blank divider; with 2 small items, index 0 gets a
                // divider and index 1 none.
                if (lIndex == (lEndIndex - 1)) {
                    mObject.divider = R.drawable.blank;
                    mObject.footer = false;
                } else {
                    mObject.footer = false;
                    mObject.divider = R.drawable.card_item_divider;
                }
                mObjects.add(mObject);

            }
        }

        return mObjects;

    }

    @Override
    public int getChildLayoutId() {
        return R.layout.card_equipment_content_inner;
    }

    @Override
    public View setupChildView(int childPosition, ListObject object, View convertView, ViewGroup parent) {
        View mLayout = convertView.findViewById(R.id.equipment_relative_layout);
        TextView mHeader = convertView.findViewById(R.id.card_equipment_content_text_line1);
        ImageView mLeftIcon = convertView.findViewById(R.id.card_equipment_content_left_icon);
        ImageView mRightIcon = convertView.findViewById(R.id.card_equipment_content_right_icon);
        TextView mSecondText = convertView.findViewById(R.id.card_equipment_content_text_line2);
        ImageView mDivider = convertView.findViewById(R.id.wca_card_divider);
        View mActionLayout = convertView.findViewById(R.id.equipment_action_bar);

        //Get custom object
        final CardEquipmentDetail ccObject = (CardEquipmentDetail) object;
        mHeader.setText(ccObject.lineOneText);
        // Compares against the marker drawable set in initChildren; the image actually shown is a
        // generated 32dp black material icon.
        if (ccObject.leftIcon == R.drawable.wca_equipment) {
            mLeftIcon.setImageDrawable(new IconicsDrawable(mContext).icon(GoogleMaterial.Icon.gmd_local_shipping).color(Color.BLACK).sizeDp(32).paddingDp(8));
        }
        else {
            mLeftIcon.setImageDrawable(new IconicsDrawable(mContext).icon(GoogleMaterial.Icon.gmd_build).color(Color.BLACK).sizeDp(32).paddingDp(8));

        }
        mSecondText.setText(ccObject.lineTwoText);
        mRightIcon.setImageResource(ccObject.rightIcon);
        mDivider.setImageResource(ccObject.divider);


        // A row tap on a small-equipment row, recognised by its second line, only shows a toast;
        // any other row loads its equipment by number and opens the detail sheet.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


               if (ccObject.lineTwoText.equalsIgnoreCase("Small Equipment")) {
                   Toast toast = Toast.makeText(mContext, "There is no detail for this equipment", Toast.LENGTH_SHORT);
                    toast.show();
                }
                else {
                   // The lookup runs synchronously on tap. Any exception, including a failed
                   // lookup or a context that is not a FragmentActivity, ends in the same toast
                   // instead of opening the screen.
                   try {
                       EquipmentDAL equipmentDal = new EquipmentDAL();
                       Equipment equipment = equipmentDal.getEquipmentByID(ccObject.equipmentNumber);
                       Intent intent = new Intent(mContext, CollapsingToolbarActivity.class);
                       Bundle bundle = new Bundle();
                       bundle.putString("_fragment", "EquipmentDetailBottomSheet");
                       bundle.putParcelable("Equipment", equipment);
                       intent.putExtras(bundle);

                       mContext.startActivity(intent,
                               ActivityOptionsCompat.makeSceneTransitionAnimation((FragmentActivity) mContext).toBundle());
                   }
                   catch (Exception ex) {
                       Toast toast = Toast.makeText(mContext, "There is no detail for this equipment", Toast.LENGTH_SHORT);
                       toast.show();
                   }
                }

            }
        });

        // Rows whose first line contains NOT GPS hide the map button; the others show it tinted
        // black.
        if (ccObject.lineOneText.contains("NOT GPS")) {
            mRightIcon.setVisibility(View.GONE);
        }
        else {
            mRightIcon.setVisibility(View.VISIBLE);
            mRightIcon = Common.tintIcon(getContext(), mRightIcon, R.color.wca_black);


        }

        // The listener is set in both cases, but a GONE view receives no taps, so only a visible
        // button opens the map.
        mRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, InventoryMapV2.class);
                Bundle bundle = new Bundle();
                bundle.putString("EquipmentID", ccObject.equipmentNumber);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        // Counts taps on the left icon per item; every third tap plays a sound
        Map<String, Integer> counts = new HashMap<>();
        ImageView startImage = Common.tintIcon(getContext(), mLeftIcon, R.color.wca_black);
        startImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // On the first tap there is no entry, so the caught unboxing exception leaves
                // counter at 1 and 2 is stored. The second tap reads 2 and stores 3. The third
                // reads 3, plays the sound and resets the entry to 1, so the next sound comes on
                // the sixth tap.
                int counter = 1;
                try {
                    counter = counts.get(ccObject.getObjectId());

                } catch(Exception ex) {
                    //If there's no key for the object, unboxing the Integer will throw an exception;
                }

                counts.put(ccObject.getObjectId(), counter+1);

                if (counter > 2) {
                    MediaPlayer mp;
                    // Regular rows have an equipment number and play the diesel start sound; small
                    // rows have none and play the chainsaw.
                    if (ccObject.equipmentNumber != null) {

                            mp = MediaPlayer.create(mContext, R.raw.diesel_starts);
                            mp.start();
                    }
                    else {
                        mp = MediaPlayer.create(mContext, R.raw.chainsaw);
                        mp.start();
                    }
                    counts.put(ccObject.getObjectId(), 1);
                }

            }
        });


        if (ccObject.footer == true) {
            mActionLayout.setVisibility(View.VISIBLE);
        }
        else {
            mActionLayout.setVisibility(View.GONE);

        }

        return convertView;
    }

    /**
     * Row model: lineTwoText doubles as the small-equipment marker, and equipmentNumber is null on
     * small rows.
     */
    public class CardEquipmentDetail extends DefaultListObject {
        public String lineOneText;
        public int leftIcon;
        public String lineTwoText;
        public int rightIcon;
        public int divider;
        public boolean footer = false;
        public String imageUrl;
        public String equipmentNumber;

        public CardEquipmentDetail(Card parentCard) {
            super(parentCard);
        }
    }

    /**
     * Alternative header that inflates wca_card_header_inner with a fixed EQUIPMENT title and a
     * white wrench icon.
     */
    public class CustomHeader extends CardHeader {

        public CustomHeader(Context context)
        {
            super(context, R.layout.wca_card_header_inner);
        }


        @Override
        public void setupInnerViewElements(ViewGroup parent, View view)
        {
            // Returns without binding when no view is given; the layout must contain the title
            // view, while the image view may be absent.
            if(view == null)
            {
                return;
            }
            TextView title = (TextView) view.findViewById(R.id.card_header_inner_simple_title);
            View background = view.findViewById(R.id.card_header_inner_background);
            ImageView image = (ImageView)view.findViewById(R.id.card_header_inner_image);

            title.setText("EQUIPMENT");
            if (image != null)
            {
                image.setVisibility(View.VISIBLE);
                image.setImageDrawable(new IconicsDrawable(mContext).icon(GoogleMaterial.Icon.gmd_build).color(Color.WHITE).sizeDp(32).paddingDp(4));
            }



        }
    }
}
