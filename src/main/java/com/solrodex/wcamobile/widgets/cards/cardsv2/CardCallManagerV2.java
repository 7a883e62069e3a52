/*
 * Builds a detail card for one call request, with a header showing the site address and street.
 * Its rows are: an invalid-site warning when needed, the request date, the requestor's name and
 * phone, and, for employee members, the customer name. Which row becomes the footer, and so shows
 * the action bar, depends on the membership type and on whether a phone number exists.
 * setupChildView binds each row and, on the footer row, wires actions to place a call, open the
 * request or inspection dialog, open the map, fetch missing tree data or delete the request.
 * Deletions and finished tree downloads are announced as local broadcasts on NOTIFICATION.
 */
package com.solrodex.wcamobile.widgets.cards.cardsv2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.solrodex.wcamobile.InventoryMapV2;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.CallManager;
import com.solrodex.wcamobile.dal.CallManagerDAL;
import com.solrodex.wcamobile.fragments.CallManagerFragment;
import com.solrodex.wcamobile.fragments.CallManagerRequestFragment;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.widgets.cards.CardColorTop;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CardCallManagerV2 extends CardWithList {

    /**
     * Local broadcast action this card sends after deleting a request or after the tree download
     * task finishes.
     */
    public static final String NOTIFICATION = "com.solrodex.wcamobile.widgets.cards.CardCallManager";
    /**
     * Extra keys for that broadcast. RESULT marks a finished tree download and DELETE a removed
     * request, each with the value -1. The delete broadcast also carries CallManagerID.
     */
    public static final String RESULT = "CardCallManagerResults";
    public static final String DELETE = "CardCallManagerResultsDelete";

    /**
     * Anchor view for the delete confirmation snackbar. The single-argument constructor leaves
     * this and mCallManager null, while the header, the rows and every action read mCallManager.
     */
    View mView;
    CallManager mCallManager;

    public CardCallManagerV2(Context context) {
        super(context);
    }

    public CardCallManagerV2(Context context, CallManager callManager, View view) {
        super(context);
        mCallManager = callManager;
        mView = view;
    }

    @Override
    protected CardHeader initCardHeader() {
        // Add Header
        CardHeader header ;
        header = new CardColorTop(getContext(), R.layout.wca_card_header_inner_small, R.color.colorActionBlue,
                mCallManager.getTree().getAddress() + " " + mCallManager.getTree().getStreet(), R.drawable.ic_perm_phone_msg_white_24dp, true);

        return header;
    }


    @Override
    protected List<ListObject> initChildren() {
        List<ListObject> objects = new ArrayList<>();
        ListObject object;

        // Flag a site without coordinates
        object = new CardCallManagerDetail(this);
        // A latitude stored as zero marks a site without usable coordinates and puts a warning row
        // first. A null latitude is not flagged here, but later swaps the map action for a
        // download action.
        if(mCallManager.getTree().getLatitude() != null && mCallManager.getTree().getLatitude() == 0) {
            ((CardCallManagerDetail) object).leftIcon = R.drawable.wca_error;
            ((CardCallManagerDetail) object).lineOneText = mCallManager.getTree().getSide() + "-" + mCallManager.getTree().getNumber();
            ((CardCallManagerDetail) object).lineTwoText = "Invalid Site";
            ((CardCallManagerDetail) object).rightIcon = R.drawable.blank;
            ((CardCallManagerDetail) object).divider = R.drawable.card_item_divider;
            ((CardCallManagerDetail) object).footer = false;

            ((CardCallManagerDetail) object).customerID = "" + mCallManager.getCustomerID();
            objects.add(object);
        }

        // Add request date
        object = new CardCallManagerDetail(this);
        ((CardCallManagerDetail) object).leftIcon = R.drawable.wca_calendar_month;
        ((CardCallManagerDetail) object).lineOneText = new SimpleDateFormat("EEEE, MMM d yyyy").format(mCallManager.getCallManagerDate());
        ((CardCallManagerDetail) object).lineTwoText = "Request Date";
        ((CardCallManagerDetail) object).rightIcon = R.drawable.blank;
        ((CardCallManagerDetail) object).divider = R.drawable.card_item_divider;
        ((CardCallManagerDetail) object).footer = false;

        ((CardCallManagerDetail) object).customerID = "" + mCallManager.getCustomerID();
        objects.add(object);

        // Add caller name
        object = new CardCallManagerDetail(this);
        ((CardCallManagerDetail) object).leftIcon = R.drawable.ic_person_black_24dp;
        ((CardCallManagerDetail) object).lineOneText = mCallManager.getCallManagerFirstName().replace("anyType{}", "") + " " + mCallManager.getCallManagerLastName().replace("anyType{}", "");
        ((CardCallManagerDetail) object).lineTwoText = "Requestor Name";
        ((CardCallManagerDetail) object).rightIcon = R.drawable.blank;
        ((CardCallManagerDetail) object).divider = R.drawable.card_item_divider;
        ((CardCallManagerDetail) object).footer = false;

        ((CardCallManagerDetail) object).customerID = "" + mCallManager.getCustomerID();
        // The literal anyType{} token is removed from each name part before joining. A part equal
        // to that token adds nothing, and the name may keep a leading or trailing space.
        objects.add(object);

        // Add caller number
        if(mCallManager.getCallManagerPhone().replace("anyType{}", "").length() > 0) {
            // The phone row exists only when the number is non-empty after the anyType{} token is
            // stripped. On API 21 and above it is formatted for the device locale's country; below
            // that, the single-argument formatter is used.
            object = new CardCallManagerDetail(this);
            ((CardCallManagerDetail) object).leftIcon = R.drawable.wca_call;
            new Common(mContext);
            if(Build.VERSION.SDK_INT >= 21) {
                ((CardCallManagerDetail) object).lineOneText = PhoneNumberUtils.formatNumber(mCallManager.getCallManagerPhone().replace("anyType{}", ""), Locale.getDefault().getCountry());
            } else {
                ((CardCallManagerDetail) object).lineOneText = PhoneNumberUtils.formatNumber(mCallManager.getCallManagerPhone().replace("anyType{}", ""));
            }
            ((CardCallManagerDetail) object).lineTwoText = "Requestor Phone";
            ((CardCallManagerDetail) object).rightIcon = R.drawable.blank;
            // Customer members get their action bar on the phone row, which then takes the
            // header-style divider.
            if(WcaMobile.getMembershipType().equals(WcaMobile.MembershipTypes.CUSTOMER)) {
                ((CardCallManagerDetail) object).divider = R.drawable.card_item_divider_header;
                ((CardCallManagerDetail) object).footer = true;
            } else {
                ((CardCallManagerDetail) object).divider = R.drawable.card_item_divider;
                ((CardCallManagerDetail) object).footer = false;
            }

            ((CardCallManagerDetail) object).customerID = "" + mCallManager.getCustomerID();
            // Without a phone row, object still points at the name row already in the list. For a
            // customer, the branch below therefore makes the name row the footer: a blank phone
            // gives a date row and then a name row that holds the footer.
            objects.add(object);
        } else if(WcaMobile.getMembershipType().equals(WcaMobile.MembershipTypes.CUSTOMER)) {
            ((CardCallManagerDetail) object).divider = R.drawable.card_item_divider_header;
            ((CardCallManagerDetail) object).footer = true;
        }

        // Both log lines call toString directly, so the inspected and completed dates must be
        // non-null when the rows are built.
        Log.i("WCA", "Inspected Date: " + mCallManager.getCallManagerDateInspected().toString());

        Log.i("WCA", "Completed Date: " + mCallManager.getCallManagerDateCompleted().toString());

        // Employee members end with a customer name row that holds the footer. A membership that
        // is neither customer nor employee gets no footer row and no action bar.
        if(WcaMobile.getMembershipType().equals(WcaMobile.MembershipTypes.EMPLOYEE)) {
            object = new CardCallManagerDetail(this);
            ((CardCallManagerDetail) object).leftIcon = R.drawable.wca_customer;
            ((CardCallManagerDetail) object).lineOneText = mCallManager.getCustomer().getCustomerName();
            ((CardCallManagerDetail) object).lineTwoText = "Customer Name";
            ((CardCallManagerDetail) object).rightIcon = R.drawable.blank;
            ((CardCallManagerDetail) object).divider = R.drawable.card_item_divider_header;
            ((CardCallManagerDetail) object).footer = true;

            ((CardCallManagerDetail) object).customerID = "" + mCallManager.getCustomerID();
            objects.add(object);
        }

        return objects;
    }

    /**
     * Called once per row with a view inflated from getChildLayoutId. The text, icons and divider
     * come straight from the row model.
     */
    @Override
    public View setupChildView(int i, ListObject listObject, final View view, ViewGroup viewGroup) {
        TextView textLine1 = (TextView) view.findViewById(R.id.card_call_manager_content_text_line1);
        ImageView leftIcon = (ImageView) view.findViewById(R.id.card_call_manager_content_left_icon);
        ImageView rightIcon = (ImageView) view.findViewById(R.id.card_call_manager_content_right_icon);
        TextView textLine2 = (TextView) view.findViewById(R.id.card_call_manager_content_text_line2);
        ImageView divider = (ImageView) view.findViewById(R.id.wca_card_divider);

        View actionBar = view.findViewById(R.id.call_manager_action_bar);

        final View relativeLayout = view.findViewById(R.id.call_manager_relative_layout);

        final CardCallManagerDetail ccObject = (CardCallManagerDetail) listObject;

        textLine1.setText(ccObject.lineOneText);
        leftIcon.setImageResource(ccObject.leftIcon);
        textLine2.setText(ccObject.lineTwoText);
        rightIcon.setImageResource(ccObject.rightIcon);
        divider.setImageResource(ccObject.divider);

        Common.tintIcon(mContext, leftIcon, R.color.wca_black);

        // Only the phone row, recognised by its wca_call icon, dials on tap, passing the formatted
        // number to Common.placeCall. Every other row has clickable set to false.
        if(ccObject.leftIcon == R.drawable.wca_call) {
            relativeLayout.setClickable(true);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Common.placeCall(mContext, ccObject.lineOneText);
                }

            });
        } else {
            relativeLayout.setClickable(false);
        }

        // Only the footer row shows the action bar. Every action below reads mCallManager instead
        // of the row model.
        if(!ccObject.footer) {
            actionBar.setVisibility(View.GONE);
        } else {
            actionBar.setVisibility(View.VISIBLE);
            ImageView call = (ImageView) actionBar.findViewById(R.id.call_manager_action_view_call);
            ImageView inspection = (ImageView) actionBar.findViewById(R.id.call_manager_action_view_inspection);
            ImageView map = (ImageView) actionBar.findViewById(R.id.call_manager_action_view_map);
            ImageView download = (ImageView) actionBar.findViewById(R.id.call_manager_action_view_download);
            ImageView delete = (ImageView) actionBar.findViewById(R.id.call_manager_action_view_delete);

            // The request is deleted only if the user taps DELETE on the long snackbar; letting
            // the snackbar time out leaves the stored request untouched. After CallManagerDAL
            // removes it, the broadcast tells listeners which ID went away.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Snackbar snackbar = Snackbar.make(mView, "Are you sure you want to remove this call request from your device?", Snackbar.LENGTH_LONG).setAction("DELETE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CallManagerDAL callManagerDAL = new CallManagerDAL();
                            callManagerDAL.deleteByID(mCallManager.getCallManagerID());
                            Intent intent = new Intent(NOTIFICATION);
                            intent.putExtra(DELETE, -1);
                            intent.putExtra("CallManagerID", mCallManager.getCallManagerID());
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        }
                    });
                    snackbar.setActionTextColor(Color.RED);
                    snackbar.show();
                }
            });

            // When a latitude is present, the download action is hidden. When the latitude is
            // null, the map is hidden and download fetches the tree by its inventory ID;
            // TreeSelectByTreeIDPostListener broadcasts RESULT once the task completes.
            if(mCallManager.getTree().getLatitude() != null) {
                download.setVisibility(View.GONE);
            } else {
                map.setVisibility(View.GONE);
                download.setVisibility(View.VISIBLE);
                download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AsyncTasks asyncTasks = new AsyncTasks(mContext, new TreeSelectByTreeIDPreListener(), new GenericProgressListener(), new TreeSelectByTreeIDPostListener());
                        asyncTasks.TreeSelectByTreeID(mCallManager.getTreeInventoryID());
                    }
                });
            }

            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CallManagerRequestFragment dialog = CallManagerRequestFragment.newInstance(mCallManager, true);
                    // Both dialog actions use a titleless Material light dialog theme on API 21
                    // and above, and a frameless Holo theme below that.
                    if(Build.VERSION.SDK_INT >= 21) {
                        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog);
                    } else {
                        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_DarkActionBar);
                    }

                    // Showing the dialog needs a FragmentActivity context. Any other context
                    // raises ClassCastException, which is logged, and the dialog is not shown.
                    try {
                        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "CallManagerRequestFragment");
                    } catch(ClassCastException e) {
                        Log.e("WCA", "Can't get fragment manager");
                    }
                }
            });

            inspection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the inspection dialog for the same request, with the same theme and
                    // context rules as the call action.
                    CallManagerFragment dialog = CallManagerFragment.newInstance(mCallManager, true);
                    if(Build.VERSION.SDK_INT >= 21) {
                        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog);
                    } else {
                        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_DarkActionBar);
                    }

                    try {
                        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "CallManagerFragment");
                    } catch(ClassCastException e) {
                        Log.e("WCA", "Can't get fragment manager");
                    }
                }
            });

            // Unboxing a null latitude throws, and the catch hides the map. So null hides it
            // through the catch, zero hides it through the check, and any other value leaves the
            // layout's visibility unchanged.
            try {
                if (mCallManager.getTree().getLatitude() == 0)
                    map.setVisibility(View.GONE);
            } catch (Exception ex) {
                map.setVisibility(View.GONE);
            }

            map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The map opens on this request's tree through the TreeID extra.
                    Intent mapIntent = new Intent(mContext, InventoryMapV2.class);
                    Bundle extras = new Bundle();
                    extras.putInt("TreeID", mCallManager.getTreeInventoryID());
                    mapIntent.putExtras(extras);
                    mContext.startActivity(mapIntent);
                }
            });
        }

        return view;
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.card_call_manager_content_inner;
    }

    /**
     * The pre-execute and progress callbacks do nothing; only the post-execute listener has an
     * effect.
     */
    private class TreeSelectByTreeIDPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {

        }
    }

    private class TreeSelectByTreeIDPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            // The broadcast sends -1 under RESULT and ignores the task's result, so receivers
            // learn only that the download finished.
            Intent intent = new Intent(NOTIFICATION);
            intent.putExtra(RESULT, -1);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }

    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object object) {

        }
    }

    @Override
    protected void initCard(){

    }

    /**
     * Row model for this card. The footer flag marks the row whose action bar is shown, and
     * leftIcon also decides whether the row dials.
     */
    public class CardCallManagerDetail extends DefaultListObject {
        public String lineOneText;
        public String lineTwoText;
        public int divider;
        public String imageUrl;
        public int leftIcon;
        public int rightIcon;
        public String customerID;

        public boolean footer = false;

        public CardCallManagerDetail(Card parentCard) {
            super(parentCard);
        }
    }
}
