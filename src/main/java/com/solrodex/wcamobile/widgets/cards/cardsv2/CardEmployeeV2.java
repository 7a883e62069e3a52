/*
 * Builds a cardslib list card titled Crew from a SOAP result whose properties are each one
 * employee record. initChildren turns every record into a CardEmployeeDetail row and marks the
 * last row as the footer. setupChildView then binds each row to the inflated child layout. A row's
 * phone number decides the call button and, for a fixed set of devices and memberships, a photo
 * tap that looks the number up under Device in Firebase and opens InventoryMapV2. The footer row
 * shows an action bar whose daily recap button is wired only for the listed roles.
 */
package com.solrodex.wcamobile.widgets.cards.cardsv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.InventoryMapV2;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Employee;
import com.solrodex.wcamobile.bll.firebase.User;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.widgets.cards.CardColorTop;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Rows need soEmployee and the recap button needs mEmployeeID, so the card should be made with the
 * three-argument constructor before its rows are built.
 */
public class CardEmployeeV2 extends CardWithList {
    Context mContext;
    SoapObject soEmployee;
    String mEmployeeID;

    /**
     * Leaves soEmployee and mEmployeeID null; initChildren reads soEmployee unconditionally, so
     * rows can only be built from the other constructor.
     */
    public CardEmployeeV2(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * soEmployee holds one child SoapObject per employee; mEmployeeID is the employee handed to
     * the daily recap screen.
     */
    public CardEmployeeV2(Context context, String mEmployeeID, SoapObject soEmployee) {
        super(context);
        this.soEmployee = soEmployee;
        this.mEmployeeID = mEmployeeID;
        this.mContext = context;
    }

    @Override
    protected CardHeader initCardHeader() {
        // Small black header titled Crew with a white group icon.
        return new CardColorTop(getContext(), R.layout.wca_card_header_inner_small, R.color.wca_black,  "Crew", R.drawable.ic_group_white_24dp, true);
    }

    @Override
    protected void initCard() {

    }

    @Override
    protected List<ListObject> initChildren() {
        // Each property of soEmployee becomes exactly one row, in property order; an empty result
        // yields an empty list.
        List<ListObject> mObjects = new ArrayList<ListObject>();
        double SickHours;
        double SickHoursUsed;
        double VacationHours;
        double VacationHoursUsed;
        SoapObject soEmployee_PR;
        long lIndex = 0;
        // The count is read once, and the index is cast to int for getProperty.
        long lEndIndex = soEmployee.getPropertyCount();
        for (lIndex=0; lIndex < lEndIndex; lIndex++) {
            soEmployee_PR = (SoapObject) soEmployee.getProperty((int) lIndex);
            // Double.parseDouble throws NumberFormatException on non-numeric text, so every record
            // needs all four hour fields numeric or building the whole list fails.
            SickHours = Double.parseDouble(soEmployee_PR.getPropertyAsString("SickHours"));
            SickHoursUsed = Double.parseDouble(soEmployee_PR.getPropertyAsString("SickHoursUsed"));
            VacationHours = Double.parseDouble(soEmployee_PR.getPropertyAsString("VacationHours"));
            VacationHoursUsed = Double.parseDouble(soEmployee_PR.getPropertyAsString("VacationHoursUsed"));

            //Add Employee Name line
            CardEmployeeDetail mObject = new CardEmployeeDetail(this);
            // The display name is first and last name joined by one space; setupChildView later
            // matches this exact text.
            mObject.lineOneText = soEmployee_PR.getPropertyAsString("FirstName") + " " + soEmployee_PR.getPropertyAsString("LastName");

            //Add Title line
            DecimalFormat myFormatter = new DecimalFormat("###,###,###");
            if (WcaMobile.getMembershipType().equals(WcaMobile.MembershipTypes.EMPLOYEE)) {
                mObject.lineTwoText = "";
            }
            else {
                mObject.lineTwoText = "";
            }
            // The record's Title is what the second line finally shows.
            mObject.lineTwoText = soEmployee_PR.getPropertyAsString("Title");

            // Only a phone string of exactly ten characters enables calling: ten digits keeps its
            // number and gets the call icon, while an eleven-character string or an empty one gets
            // a blank icon and an empty number.
            if (soEmployee_PR.getPropertyAsString("Phone").length() == 10) {
                mObject.rightIcon = R.drawable.wca_call;
                mObject.phoneNumber = soEmployee_PR.getPropertyAsString("Phone");
            }
            else {
                // Set to empty rather than left null, because setupChildView calls length() on it.
                mObject.phoneNumber = "";
                mObject.rightIcon = R.drawable.blank;
            }

            mObject.imageUrl =  soEmployee_PR.getPropertyAsString("ImageUrl");

            // With three records, index 2 is the last: it alone gets the header-style divider and
            // footer=true, which makes setupChildView show the action bar on that row.
            if (lIndex == (lEndIndex - 1)) {
                mObject.divider = R.drawable.card_item_divider_header;
                mObject.footer = true;
            }
            else {
                mObject.footer = false;
                mObject.divider = R.drawable.card_item_divider;
            }

            mObjects.add(mObject);

        }
        return mObjects;

    }

    @Override
    public int getChildLayoutId() {
        return R.layout.card_employee_content_inner;
    }

    @Override
    public View setupChildView(int childPosition, ListObject object, View convertView, ViewGroup parent) {
        TextView mHeader = convertView.findViewById(R.id.card_employee_content_text_line1);
        ImageView mRightIcon = convertView.findViewById(R.id.card_employee_content_right_icon);
        TextView mSecondText = convertView.findViewById(R.id.card_employee_content_text_line2);
        ImageView mDivider = convertView.findViewById(R.id.wca_card_divider);
        View mActionLayout = convertView.findViewById(R.id.employee_action_bar);
        ImageView mImgRecap = convertView.findViewById(R.id.employee_action_daily_recap);
        final ImageView employeePhoto = convertView.findViewById(R.id.card_employee_content_left_icon);

        //Get custom object
        final CardEmployeeDetail ccObject = (CardEmployeeDetail) object;
        // Icon and divider are drawable resource IDs chosen in initChildren.
        mHeader.setText(ccObject.lineOneText);
        mSecondText.setText(ccObject.lineTwoText);
        mRightIcon.setImageResource(ccObject.rightIcon);
        mDivider.setImageResource(ccObject.divider);


        // Fixed phone numbers for specific crew members
        if (employeePhoto != null) {
            // For two display names, matched ignoring case, the row's phone number is replaced by
            // a fixed value before any check below, so those rows can get calling and tracking
            // even if their record had no ten-character phone.
            if (ccObject.lineOneText.equalsIgnoreCase("ALEX R. SAMPLE")) {
                ccObject.phoneNumber = "5550100001";
            }
            if (ccObject.lineOneText.equalsIgnoreCase("JORDAN K. EXAMPLE")) {
                ccObject.phoneNumber = "5550100002";
            }


            // The photo is loaded asynchronously from the record's ImageUrl into the left icon.
            Glide.with(getContext())
                    .load(ccObject.imageUrl)
                    .into(employeePhoto);
            // Device tracking is only offered to specific devices and memberships
            if (ccObject.phoneNumber.length() == 10 &&
                    (WcaMobile.getDevice().getPhoneNumber().equals("5550100003")
                    || WcaMobile.getMembership().getMembershipID() == 11
                    || WcaMobile.getMembership().getMembershipID() == 659
                    || WcaMobile.getDevice().getPhoneNumber().equals("5550100004")
                    || WcaMobile.getDevice().getPhoneNumber().equals("5550100005")
                    || WcaMobile.getDevice().getPhoneNumber().equals("5550100006")
                    || WcaMobile.getDevice().getPhoneNumber().equals("5550100007")
            )
          ){
                // Gives the photo the theme's selectable background so taps show feedback;
                // getResourceId falls back to 0 if the attribute is missing.
                int[] attrs = new int[] { R.attr.selectableItemBackground };
                TypedArray typedArray = getContext().obtainStyledAttributes(attrs);
                int backgroundResource = typedArray.getResourceId(0, 0);
                employeePhoto.setBackgroundResource(backgroundResource);
                // One fixed number is redirected to another before the lookup, so the Firebase
                // node read is the one for the second number.
                if (ccObject.phoneNumber.equalsIgnoreCase("5550100008")) {
                    ccObject.phoneNumber = "5550100004";
                }
                // Reads Device/<phone> once; the photo's click listener is attached only when that
                // read returns, so until then this bind has set no tap action on the photo.
                FirebaseDatabase.getInstance().getReference().child("Device").child(ccObject.phoneNumber).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        final User user;
                        // getValue gives null when the node does not exist, which selects the
                        // phone-number branch below.
                        user = dataSnapshot.getValue(User.class);
                        employeePhoto.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With a User record the map gets its uid, auth key and APK
                                // version; without one it gets just the phone number, so
                                // InventoryMapV2 must accept either set of extras.
                                if (user != null) {
                                    Intent intent = new Intent(mContext, InventoryMapV2.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("TrackDeviceUid",user.getUid());
                                    bundle.putString("TrackDeviceAuthKey",user.getAuthKey());
                                    bundle.putDouble("TrackDeviceApkVersion",user.getApkVersion());
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(mContext, InventoryMapV2.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("PhoneNumber",ccObject.phoneNumber);
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                }

                            }
                        });
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
        }


        // Uses the number after the overrides above, so an overridden row also shows the call
        // button.
        if (ccObject.phoneNumber.length() == 10) {
            mRightIcon.setVisibility(View.VISIBLE);
            // Copied into a final local so the listener dials the number as it was at bind time.
            final String sPhone = ccObject.phoneNumber;
            mRightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Common.placeCall(mContext, sPhone);
                }
            });
        }
        else {
            mRightIcon.setVisibility(View.GONE);
        }

        // Only the last row, as marked in initChildren, shows the action bar.
        if (ccObject.footer == true) {
            mActionLayout.setVisibility(View.VISIBLE);
            // The recap button is wired only for these roles; for any other role the button is
            // hidden while the bar itself stays visible.
            if (WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin)
                    || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAAreaManager)
                    || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAAccounting)
                    || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCABilling)
                    || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCABillingAdmin)
                    || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAClaims)
                    || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSR)
                    || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSRAdmin)
                    || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSRClerk)
                    || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCADataCollector)
                    || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAFrontOffice)
                    || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAManagement)
                    || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAIT)
                    || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCASupervisor)
            ) {

                // The employee is fetched synchronously on every bind of the footer row, and its
                // name is read when the button is tapped, so the lookup must return a non-null
                // employee.
                EmployeeDAL employeeDAL = new EmployeeDAL();
                final Employee employee = employeeDAL.getEmployeeByEmployeeID(mEmployeeID);
                mImgRecap.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, BaseFragmentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("_fragment", "WebViewFragmentV2");
                        bundle.putBoolean("EnableBack", false);
                        bundle.putString("Target", "DailyRecap");
                        bundle.putString("Title", "DailyRecap");
                        // Overwrites the Title put just above, so the recap screen shows "Daily
                        // Recap - " followed by the employee's first and last name.
                        bundle.putString("Title", "Daily Recap - " + employee.getFirstName() + " " + employee.getLastName());
                        bundle.putString("ForemanEmployeeID", mEmployeeID);
                        bundle.putString("Latitude", "");
                        bundle.putString("Longitude", "");
                        bundle.putString("Heading", "");
                        // Latitude, Longitude and Heading go as empty strings, and the date comes
                        // from Common.getRecapDate.
                        bundle.putString("Date", Common.getRecapDate());
                        intent.putExtras(bundle);

                        // Casting mContext to Activity requires the card to be created with an
                        // Activity context; the toolbar is the shared element of the transition,
                        // matched by the toolbar string as its name.
                        View toolbarView = ((Activity) mContext).findViewById(R.id.toolbar);

                        String toolbarName = mContext.getString(R.string.toolbar);

                        mContext.startActivity(intent,
                                ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, toolbarView, toolbarName).toBundle());

                    }
                });

            }
            else {
                mImgRecap.setVisibility(View.GONE);
            }
        }
        else {
            mActionLayout.setVisibility(View.GONE);

        }


        return convertView;
    }

    /**
     * One row model: footer marks the last row, phoneNumber is a ten-character number or empty
     * after initChildren, and icons and dividers hold drawable resource IDs.
     */
    public class CardEmployeeDetail extends DefaultListObject {
        public String lineOneText;
        public int leftIcon;
        public String lineTwoText;
        public int rightIcon;
        public int divider;
        public boolean footer = false;
        public String phoneNumber;
        public String imageUrl;

        public CardEmployeeDetail(Card parentCard) {
            super(parentCard);
        }
    }
}
