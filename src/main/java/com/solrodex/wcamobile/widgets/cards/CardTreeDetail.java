/*
 * Shows one tree's stored details as a list card, with rows that can be expanded. initCardHeader
 * builds a coloured header whose menu button opens TreeDetailDialog. initChildren builds the first
 * rows: an optional "Invalid site!" row, then district, address, species, maintenance and
 * estimated value, ending with a "show more" row. If no settings are stored locally for the tree's
 * customer, it also starts an async fetch; SettingPostListener saves the result and sends a
 * broadcast. setupChildView binds each row according to its flags. Tapping "show more" swaps that
 * row for the setting-driven standard fields, the customer's optional columns, the asset number
 * and a footer whose add button opens either a city dialog or a work-order prompt.
 */
package com.solrodex.wcamobile.widgets.cards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.solrodex.wcamobile.InventoryMapV2;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.CustomField;
import com.solrodex.wcamobile.bll.Employee;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.Setting;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.bll.TreeOptional;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.dal.SettingDAL;
import com.solrodex.wcamobile.dal.TreeOptionalDAL;
import com.solrodex.wcamobile.fragments.CityListDialog;
import com.solrodex.wcamobile.fragments.TreeDetailDialog;
import com.solrodex.wcamobile.util.Common;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Card whose list rows are CardWcaTreeDetail objects. The rows are built in initChildren and later
 * in the "show more" click handler, and each is rendered by setupChildView through the single
 * layout from getChildLayoutId.
 */
public class CardTreeDetail extends CardWithList {

    /**
     * Tree whose fields fill every row and the header id. It is read without null checks, so the
     * card must be built with one of the constructors that take a tree.
     */
    Tree mTree;
    /**
     * Used for resources, themed attributes, starting activities and, cast to FragmentActivity,
     * for the fragment manager that shows TreeDetailDialog.
     */
    Activity mActivity;
    /**
     * Optional work order. When it is non-null with a positive customer ID the header turns blue,
     * and when it is non-null at all the footer's add button shows a work-order prompt instead of
     * the city list.
     */
    OtisWorkOrder mOtisWorkOrder;
    /**
     * Running index handed to each initial row as its position before being incremented. The "show
     * more" handler relies on it to find and remove its own row. It is never reset within this
     * class.
     */
    private int loadingPosition = 0;
    /**
     * Last dialog built by the work-order footer; it is rebuilt on every tap of the add button.
     */
    private AlertDialog alert;
    private AlertDialog.Builder aBuilder;
    /**
     * Counts taps on the help showcase so that only the first tap hides it and clears the
     * persisted help flag.
     */
    private int counter = 0;

    /**
     * Row model for this card. setupChildView picks one of three layouts from its flags: showMore
     * shows only the base action bar, footer shows only the add action bar, and any other row
     * shows the two text lines. isSpecies additionally turns line one into a link to speciesUrl.
     */
    public class CardWcaTreeDetail extends DefaultListObject {
        public String lineOneText;
        public String lineTwoText;
        public boolean showProgress;
        public int divider;
        public String objectID;
        public String linkUrl;
        public int leftIcon;
        public int rightIcon;
        /**
         * Index of the row in the adapter at build time. The show-more row uses it to remove
         * itself from mLinearListAdapter.
         */
        public int position;
        public boolean showMore;
        public boolean isSpecies = false;
        public String speciesUrl;
        public boolean footer = false;

        public CardWcaTreeDetail(Card card) {
            super(card);
        }

        @Override
        public String getObjectId() {
            return objectID;
        }
    }

    /**
     * Progress updates from the settings fetch are ignored; the listener only satisfies the
     * AsyncTasks constructor.
     */
    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {

        @Override
        public void onTaskProgressUpdate(Object o) {
        }
    }

    /**
     * Nothing needs preparing before the settings request starts.
     */
    public class SettingPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {

        @Override
        public void onTaskPreExecute(Object o) {
        }
    }

    /**
     * Runs when the settings request started in initChildren finishes. It saves any returned
     * settings locally so that later calls to getSettingsByCustomerID find them.
     */
    public class SettingPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

        @Override
        public void onTaskPostExecute(Object o) {

            // Only a SoapObject result is passed to batchCreate; any other result, including null,
            // skips storage.
            if (o instanceof SoapObject) {
                SettingDAL sDal = new SettingDAL();
                sDal.batchCreate((SoapObject) o);
            }
            // The broadcast is sent whatever the result type, always carrying RESULT_OK. Setting
            // the package limits delivery to receivers inside the app package named here.
            Intent intent = new Intent();
            intent.setAction("com.solrodex.wcamobile.fragmentsv2.TreeUpdateAdvanceFragment");
            intent.setPackage("com.solrodex.wcamobile");
            intent.putExtra("TreeUpdateAdvanceResult", Activity.RESULT_OK);
            getContext().sendBroadcast(intent);
        }
    }

    /**
     * Leaves mTree and mActivity null, while initCardHeader and initChildren dereference mTree.
     */
    public CardTreeDetail(Context context) {
        super(context);
    }

    /**
     * Card for a tree that is not linked to a work order; the footer's add button then follows the
     * role check.
     */
    public CardTreeDetail(Context context, Activity activity, Tree tree) {
        super(context);
        mActivity = activity;
        mTree = tree;
    }

    /**
     * Card tied to a work order, which changes the header colour and the footer's add action.
     */
    public CardTreeDetail(Context context, Activity activity, Tree tree, OtisWorkOrder otisWorkOrder) {
        super(context);
        mActivity = activity;
        mTree = tree;
        mOtisWorkOrder = otisWorkOrder;
    }

    ImageView actionAdd;
    private ShowcaseView sv;
    private boolean showTreeHelp = true;
    private ImageView menuOverflow;

    /**
     * Picks the header colour and wires the overflow menu. For example, a work order with customer
     * ID 0, or no work order, keeps the header black; customer ID 42 turns it blue.
     */
    @Override
    protected CardHeader initCardHeader() {
        int cardColor = R.color.wca_black;
        if (mOtisWorkOrder != null && mOtisWorkOrder.getCustomerID() > 0)
            cardColor = R.color.colorActionBlue;

        // Anonymous subclass so the inflated header view can be given its title text and a menu
        // listener once the library calls setupInnerViewElements.
        CardHeader cardHeader = new CardColorTop(getContext(), R.layout.wca_card_header_inner_small, cardColor, "Tree Detail", R.drawable.ic_launcher_accent, true) {
            @Override
            public void setupInnerViewElements(ViewGroup parent, View view) {
                super.setupInnerViewElements(parent, view);
                //Add header menu
                TextView tv = (TextView) view.findViewById(R.id.card_header_inner_simple_title);
                if (tv != null) {
                    tv.setText("Tree Detail");
                    // Keeps the header id equal to the tree ID, matching the id assigned after
                    // construction.
                    setId("" + mTree.getTreeID());
                }
                // Stored in a field because showTreeDetailHelp targets this view; the help can
                // only be anchored after the header has been laid out.
                menuOverflow = (ImageView) view.findViewById(R.id.card_header_inner_menu);
                if (menuOverflow != null) {
                    menuOverflow.setVisibility(View.VISIBLE);
                    menuOverflow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cast requires mActivity to be a FragmentActivity, otherwise the
                            // tap throws ClassCastException.
                            TreeDetailDialog dialog = TreeDetailDialog.newInstance(mContext, mActivity, mTree);
                            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WcaWhiteDialog);
                            dialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "TreeDetailDialog");
                        }
                    });

                    // A long press opens the same dialog as a tap and returns true, so no other
                    // long-click handling runs.
                    menuOverflow.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            TreeDetailDialog dialog = TreeDetailDialog.newInstance(mContext, mActivity, mTree);
                            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WcaWhiteDialog);
                            dialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "TreeDetailDialog");
                            return true; // return true if the callback consumed the long click, false otherwise
                        }
                    });
                }
            }


        };
        // Sets the id now, so it is present even before the inner header views are inflated.
        cardHeader.setId("" + mTree.getTreeID());
        return cardHeader;
    }

    /**
     * Maps each known setting description stored for the tree's customer to a fixed display rank.
     * Unknown descriptions are ignored, and a repeated description overwrites its own key with the
     * same rank. The ranks come from the switch, not from the order of the stored settings.
     * Example: stored settings Utility and Condition give {Utility=7, Condition=1}, which the
     * show-more handler sorts to Condition then Utility.
     */
    public Map<String, Integer> sortStandardFields() {
        SettingDAL sDal = new SettingDAL();
        List<Setting> allSettings = sDal.getSettingsByCustomerID(mTree.getCustomerID());
        Map<String, Integer> settings = new HashMap<>();

        //Map each known setting to its display order
        for (Setting s : allSettings) {
            // Maintenance and RecommendedPriority get ranks here, but the show-more switch has no
            // case for them, so they add no rows.
            switch (s.getSettingDesc()) {
                case "Condition":
                    settings.put("Condition", 1);
                    break;
                case "Maintenance":
                    settings.put("Maintenance", 2);
                    break;
                case "RecommendedPriority":
                    settings.put("RecommendedPriority", 3);
                    break;
                case "Parkway":
                    settings.put("Parkway", 4);
                    break;
                case "ParkwayType":
                    settings.put("ParkwayType", 5);
                    break;
                case "SidewalkDamage":
                    settings.put("SidewalkDamage", 6);
                    break;
                case "Utility":
                    settings.put("Utility", 7);
                    break;
                case "ExternalAssetNumber":
                    settings.put("ExternalAssetNumber", 8);
                    break;
            }
        }

        return settings;
    }

    /**
     * Builds the rows shown before expansion. Each row takes the current loadingPosition as its
     * position, so with the invalid-site row present the positions run 0 to 6, and without it 0 to
     * 5.
     */
    @Override
    protected List<CardWithList.ListObject> initChildren() {

        List<ListObject> mObjects = new ArrayList<>();
        //Fetch the customer's settings if none are stored locally
        SettingDAL sDal = new SettingDAL();
        List<Setting> allSettings = sDal.getSettingsByCustomerID(mTree.getCustomerID());

        // The fetch runs in the background; these first rows read only tree fields. The stored
        // settings matter when "show more" is tapped, and if the fetch has not finished by then no
        // standard fields appear.
        if (allSettings.size() == 0) {
            AsyncTasks task = new AsyncTasks(getContext(),
                    new SettingPreListener(),
                    new GenericProgressListener(),
                    new SettingPostListener());
            task.SettingSelectByCustomerID(mTree.getCustomerID());
        }

        CardWcaTreeDetail genericItem = new CardWcaTreeDetail(this);
        Double lat = mTree.getLatitude();
        // A latitude of exactly 0 is treated as a tree that has not been placed on the map. The
        // exact "Invalid site!" text is what setupChildView matches to make the row open the map
        // editor.
        if (lat == 0) {
            genericItem.lineOneText = "Invalid site!";
            genericItem.lineTwoText = "Tap to add site to map.";
            genericItem.divider = R.drawable.card_item_divider_header;
            genericItem.showProgress = false;
            genericItem.position = loadingPosition;
            mObjects.add(genericItem);
            loadingPosition++;
        }

        //District
        genericItem = new CardWcaTreeDetail(this);
        genericItem.lineOneText = mTree.getDistrict();
        genericItem.lineTwoText = "District";
        genericItem.divider = R.drawable.card_item_divider_header;
        genericItem.showProgress = false;
        genericItem.position = loadingPosition;
        mObjects.add(genericItem);
        loadingPosition++;

        //Address & On Address
        genericItem = new CardWcaTreeDetail(this);
        // Street number and street name form line one.
        genericItem.lineOneText = mTree.getAddress() + " " + mTree.getStreet();

        // Line two starts as side-number, for example side "F" and number 3 give "F-3". A cross
        // location is appended only when onStreet is present and differs from the street.
        String on = mTree.getSide() + "-" + mTree.getNumber();

        if (mTree.getOnStreet() != null && !mTree.getOnStreet().equals(mTree.getStreet()))
            on += " ON " + mTree.getOnAddress() + " X " + mTree.getOnStreet();

        // System admins also see the raw coordinates, for example "F-3 (34.1, -118.2)".
        if (WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin)) {
            on += " (" + mTree.getLatitude() + ", " + mTree.getLongitude() + ")";
        }

        genericItem.lineTwoText = on;
        genericItem.divider = R.drawable.card_item_divider_header;
        genericItem.showProgress = false;
        genericItem.position = loadingPosition;
        loadingPosition++;
        mObjects.add(genericItem);

        //Species, DBH & Height
        String dbhActual = "";
        // The measured DBH is appended only when it is positive; 14 gives " (14)" after the DBH
        // class text. Zero or a negative value leaves only the class text.
        if (mTree.getDbhActual() > 0) {
            dbhActual = " (" + mTree.getDbhActual() + ")";
        }
        genericItem = new CardWcaTreeDetail(this);
        // Reads species, DBH and height objects without null checks, so the tree must carry all
        // three.
        genericItem.lineOneText = "(" + mTree.getSpeciesID() + ") " + mTree.getSpecies().getBotanical() + " " + mTree.getSpecies().getCommon();
        genericItem.lineTwoText = mTree.getDBH().getDBHtext() + dbhActual + " / " + mTree.getHeight().getHeighttext();
        genericItem.divider = R.drawable.card_item_divider_header;
        genericItem.showProgress = false;
        genericItem.position = loadingPosition;
        // Marks the row for underline, blue text and a tap that opens speciesUrl in a browser.
        genericItem.isSpecies = true;
        genericItem.speciesUrl = mTree.getSpecies().getSelecTreeLink();
        loadingPosition++;
        mObjects.add(genericItem);

        //Maintenance
        genericItem = new CardWcaTreeDetail(this);
        genericItem.lineOneText = mTree.getRecommended();
        genericItem.lineTwoText = "Recommended Maintenance";
        genericItem.divider = R.drawable.card_item_divider_header;
        genericItem.showProgress = false;
        genericItem.position = loadingPosition;
        loadingPosition++;
        mObjects.add(genericItem);

        //Estimated value
        genericItem = new CardWcaTreeDetail(this);
        // Value text is computed by Common from the tree itself.
        genericItem.lineOneText = Common.getEstimatedValueByTree(mTree);
        genericItem.lineTwoText = "Estimated Value";
        genericItem.divider = R.drawable.card_item_divider_header;
        genericItem.showProgress = false;
        genericItem.position = loadingPosition;
        loadingPosition++;
        mObjects.add(genericItem);

        //Show more
        genericItem = new CardWcaTreeDetail(this);
        // Placeholder row with no text; setupChildView shows only the base action bar for it.
        // Tapping it appends the remaining fields.
        genericItem.showMore = true;
        genericItem.position = loadingPosition;
        loadingPosition++;
        mObjects.add(genericItem);

        return mObjects;
    }

    public void loadCustomFields(ArrayList<CustomField> customFields, String customFieldTitle) {
    }

    @Override
    public int getChildLayoutId() {
        // One layout holds all three row modes; setupChildView toggles which part is visible.
        return R.layout.card_tree_detail_content;
    }

    /**
     * Binds one row. The two text lines are always filled, then the flags decide visibility:
     * showMore, then footer, then the plain detail layout. Each of the three branches sets the
     * visibility of the detail area, the action bar and the base action bar.
     */
    @Override
    public View setupChildView(final int i, final ListObject listObject, View view, ViewGroup viewGroup) {

        View treeDetailRl = view.findViewById(R.id.treedetail_detail_relative_layout);

        final TextView leftTopText = (TextView) view.findViewById(R.id.card_treedetail_content_text_line1);
        final TextView leftBottomText = (TextView) view.findViewById(R.id.card_treedetail_content_text_line2);
        final ImageView divider = (ImageView) view.findViewById(R.id.wca_card_divider);
        final View actionBar = view.findViewById(R.id.treedetail_action_bar);
        // The field is overwritten on every bind, so after binding it refers to the add icon of
        // the last row bound.
        actionAdd = (ImageView) actionBar.findViewById(R.id.treedetail_action_add_list);
        ProgressBar cardProgress = (ProgressBar) view.findViewById(R.id.initProgress);

        final View baseActionBar = view.findViewById(R.id.card_base_action_bar);
        final CardWcaTreeDetail ccObject = (CardWcaTreeDetail) listObject;

        // The row text goes through string resources, so a null lineOneText or lineTwoText is
        // formatted as "null"; show-more and footer rows hide these views anyway.
        String leftTopTextFormat = String.format(mActivity.getResources().getString(R.string.card_line_1_text), ccObject.lineOneText);
        String leftBottomTextFormat = String.format(mActivity.getResources().getString(R.string.card_line_2_text), ccObject.lineTwoText);

        leftTopText.setText(leftTopTextFormat);
        leftBottomText.setText(leftBottomTextFormat);

        // Species rows are drawn as a link: the underline flag is ORed into the existing paint
        // flags so other flags are kept.
        if (ccObject.isSpecies) {
            int currentFlags = leftTopText.getPaintFlags();
            leftTopText.setPaintFlags(currentFlags | Paint.UNDERLINE_TEXT_FLAG);
            leftTopText.setTextColor(mActivity.getResources().getColor(R.color.wca_blue));
            //Set the click listener here
            treeDetailRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ccObject.speciesUrl));
                    mActivity.startActivity(browserIntent);
                }
            });
        }

        // Every row built in this class sets showProgress to false or leaves it at its default, so
        // the spinner is hidden for all of them.
        if (ccObject.showProgress) {
            cardProgress.setVisibility(View.VISIBLE);
        } else {
            cardProgress.setVisibility(View.GONE);
        }

        divider.setImageResource(ccObject.divider);

        // Matches the row built for a zero latitude. This only works while the card_line_1_text
        // format reproduces the text unchanged.
        if (leftTopText.getText().equals("Invalid site!")) {
            treeDetailRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the map screen with the tree ID under "EditTreeID" so the site can be
                    // placed.
                    Intent i = new Intent(mActivity, InventoryMapV2.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("EditTreeID", mTree.getTreeID());
                    i.putExtras(bundle);
                    mActivity.startActivity(i);
                }
            });

            // Resolves the theme's selectable background so the now-clickable row gives touch
            // feedback.
            TypedArray ta = mActivity.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
            int backgroundResource = ta.getResourceId(0, 0);
            treeDetailRl.setBackgroundResource(backgroundResource);
        }

        // Show-more mode hides the detail and add bars and shows only the base bar with a blank
        // divider.
        if (ccObject.showMore) {
            baseActionBar.setVisibility(View.VISIBLE);
            treeDetailRl.setVisibility(View.GONE);
            actionBar.setVisibility(View.GONE);
            divider.setImageResource(R.drawable.blank);

            baseActionBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "Clicked show more at position: " + ccObject.position + "!");
                    // Removes this placeholder by its stored position. That works because the
                    // show-more row is the last initial row, at position 6 with the invalid-site
                    // row or 5 without it. The new rows are then appended after the existing ones.
                    CardTreeDetail.this.mLinearListAdapter.remove(CardTreeDetail.this.mLinearListAdapter.getItem(ccObject.position));
                    List<ListObject> mObjects = new ArrayList<>();

                    boolean hasAssetNum = false;
                    CardWcaTreeDetail genericItem;

                    // Only settings stored for the customer produce standard rows, ranked by
                    // sortStandardFields.
                    Map<String, Integer> orderedSettings = sortStandardFields();
                    //for each entry in ordered settings, order based on value and add the field
                    for (String key : Common.sortByValueAsc(orderedSettings).keySet()) {
                        switch (key) {
                            case "Condition":
                                Log.i(TAG, "Adding Condition");
                                genericItem = new CardWcaTreeDetail(CardTreeDetail.this);
                                genericItem.lineOneText = mTree.getCondition();
                                genericItem.lineTwoText = "Condition";
                                genericItem.divider = R.drawable.card_item_divider_header;
                                genericItem.showProgress = false;
                                loadingPosition++;
                                mObjects.add(genericItem);
                                break;
                            case "Parkway":
                                Log.i(TAG, "Adding Parkway");
                                genericItem = new CardWcaTreeDetail(CardTreeDetail.this);
                                genericItem.lineOneText = "" + mTree.getParkway();
                                genericItem.lineTwoText = "Parkway";
                                genericItem.divider = R.drawable.card_item_divider_header;
                                genericItem.showProgress = false;
                                loadingPosition++;
                                mObjects.add(genericItem);
                                break;
                            case "ParkwayType":
                                Log.i(TAG, "Adding Parkway Type");
                                genericItem = new CardWcaTreeDetail(CardTreeDetail.this);
                                genericItem.lineOneText = "" + mTree.getParkwayType();
                                genericItem.lineTwoText = "Parkway Type";
                                genericItem.divider = R.drawable.card_item_divider_header;
                                genericItem.showProgress = false;
                                loadingPosition++;
                                mObjects.add(genericItem);
                                break;
                            case "SidewalkDamage":
                                Log.i(TAG, "Adding Sidewalk damage");
                                genericItem = new CardWcaTreeDetail(CardTreeDetail.this);
                                // Any positive count shows YES; zero or a negative value shows NO.
                                genericItem.lineOneText = mTree.getSidewalkDamage() > 0 ? "YES" : "NO";
                                genericItem.lineTwoText = "Sidewalk Damage";
                                genericItem.divider = R.drawable.card_item_divider_header;
                                genericItem.showProgress = false;
                                loadingPosition++;
                                mObjects.add(genericItem);
                                break;
                            case "Utility":
                                Log.i(TAG, "Adding Utility");
                                genericItem = new CardWcaTreeDetail(CardTreeDetail.this);
                                genericItem.lineOneText = mTree.getUtility() > 0 ? "YES" : "NO";
                                genericItem.lineTwoText = "Utility";
                                genericItem.divider = R.drawable.card_item_divider_header;
                                genericItem.showProgress = false;
                                loadingPosition++;
                                mObjects.add(genericItem);
                                break;
                            case "ExternalAssetNumber":
                                // The asset number is only flagged here, so its row comes after
                                // every optional column instead of in rank order.
                                hasAssetNum = true;
                                break;
                        }
                    }

                    //loop through optionals
                    TreeOptionalDAL toDAL = new TreeOptionalDAL();
                    List<TreeOptional> optionals = toDAL.getTreeOptionalsByCustomerID(mTree.getCustomerID());

                    for( TreeOptional opt : optionals) {
                        switch (opt.getTreeOptionalColumn()) {
                            case "Optional1":
                                Log.i(TAG, "Adding " + opt.getTreeOptionalColumn() + "/" + opt.getTreeOptionalLabel());
                                genericItem = new CardWcaTreeDetail(CardTreeDetail.this);
                                genericItem.lineOneText = "" + mTree.getOptional1();
                                genericItem.lineTwoText = opt.getTreeOptionalLabel();
                                genericItem.divider = R.drawable.card_item_divider_header;
                                genericItem.showProgress = false;
                                loadingPosition++;
                                mObjects.add(genericItem);
                                break;
                            case "Optional2":
                                Log.i(TAG, "Adding " + opt.getTreeOptionalColumn() + "/" + opt.getTreeOptionalLabel());
                                genericItem = new CardWcaTreeDetail(CardTreeDetail.this);
                                genericItem.lineOneText = "" + mTree.getOptional2();
                                genericItem.lineTwoText = opt.getTreeOptionalLabel();
                                genericItem.divider = R.drawable.card_item_divider_header;
                                genericItem.showProgress = false;
                                loadingPosition++;
                                mObjects.add(genericItem);
                                break;
                            case "Optional3":
                                Log.i(TAG, "Adding " + opt.getTreeOptionalColumn() + "/" + opt.getTreeOptionalLabel());
                                genericItem = new CardWcaTreeDetail(CardTreeDetail.this);
                                genericItem.lineOneText = "" + mTree.getOptional3();
                                genericItem.lineTwoText = opt.getTreeOptionalLabel();
                                genericItem.divider = R.drawable.card_item_divider_header;
                                genericItem.showProgress = false;
                                loadingPosition++;
                                mObjects.add(genericItem);
                                break;
                            case "Optional4":
                                Log.i(TAG, "Adding " + opt.getTreeOptionalColumn() + "/" + opt.getTreeOptionalLabel());
                                genericItem = new CardWcaTreeDetail(CardTreeDetail.this);
                                genericItem.lineOneText = "" + mTree.getOptional4();
                                genericItem.lineTwoText = opt.getTreeOptionalLabel();
                                genericItem.divider = R.drawable.card_item_divider_header;
                                genericItem.showProgress = false;
                                loadingPosition++;
                                mObjects.add(genericItem);
                                break;
                            case "Optional5":
                                Log.i(TAG, "Adding " + opt.getTreeOptionalColumn() + "/" + opt.getTreeOptionalLabel());
                                genericItem = new CardWcaTreeDetail(CardTreeDetail.this);
                                genericItem.lineOneText = "" + mTree.getOptional5();
                                genericItem.lineTwoText = opt.getTreeOptionalLabel();
                                genericItem.divider = R.drawable.card_item_divider_header;
                                genericItem.showProgress = false;
                                loadingPosition++;
                                mObjects.add(genericItem);
                                break;
                            case "Optional6":
                                Log.i(TAG, "Adding " + opt.getTreeOptionalColumn() + "/" + opt.getTreeOptionalLabel());
                                genericItem = new CardWcaTreeDetail(CardTreeDetail.this);
                                genericItem.lineOneText = "" + mTree.getOptional6();
                                genericItem.lineTwoText = opt.getTreeOptionalLabel();
                                genericItem.divider = R.drawable.card_item_divider_header;
                                genericItem.showProgress = false;
                                loadingPosition++;
                                mObjects.add(genericItem);
                                break;
                            case "Optional7":
                                Log.i(TAG, "Adding " + opt.getTreeOptionalColumn() + "/" + opt.getTreeOptionalLabel());
                                genericItem = new CardWcaTreeDetail(CardTreeDetail.this);
                                genericItem.lineOneText = "" + mTree.getOptional7();
                                genericItem.lineTwoText = opt.getTreeOptionalLabel();
                                genericItem.divider = R.drawable.card_item_divider_header;
                                genericItem.showProgress = false;
                                loadingPosition++;
                                mObjects.add(genericItem);
                                break;
                            case "Optional8":
                                Log.i(TAG, "Adding " + opt.getTreeOptionalColumn() + "/" + opt.getTreeOptionalLabel());
                                genericItem = new CardWcaTreeDetail(CardTreeDetail.this);
                                genericItem.lineOneText = "" + mTree.getOptional8();
                                genericItem.lineTwoText = opt.getTreeOptionalLabel();
                                genericItem.divider = R.drawable.card_item_divider_header;
                                genericItem.showProgress = false;
                                loadingPosition++;
                                mObjects.add(genericItem);
                                break;
                            case "Optional9":
                                Log.i(TAG, "Adding " + opt.getTreeOptionalColumn() + "/" + opt.getTreeOptionalLabel());
                                genericItem = new CardWcaTreeDetail(CardTreeDetail.this);
                                genericItem.lineOneText = "" + mTree.getOptional9();
                                genericItem.lineTwoText = opt.getTreeOptionalLabel();
                                genericItem.divider = R.drawable.card_item_divider_header;
                                genericItem.showProgress = false;
                                loadingPosition++;
                                mObjects.add(genericItem);
                                break;
                            case "Optional10":
                                Log.i(TAG, "Adding " + opt.getTreeOptionalColumn() + "/" + opt.getTreeOptionalLabel());
                                genericItem = new CardWcaTreeDetail(CardTreeDetail.this);
                                genericItem.lineOneText = "" + mTree.getOptional10();
                                genericItem.lineTwoText = opt.getTreeOptionalLabel();
                                genericItem.divider = R.drawable.card_item_divider_header;
                                genericItem.showProgress = false;
                                loadingPosition++;
                                mObjects.add(genericItem);
                                break;
                            case "Optional11":
                                Log.i(TAG, "Adding " + opt.getTreeOptionalColumn() + "/" + opt.getTreeOptionalLabel());
                                genericItem = new CardWcaTreeDetail(CardTreeDetail.this);
                                genericItem.lineOneText = "" + mTree.getOptional11();
                                genericItem.lineTwoText = opt.getTreeOptionalLabel();
                                genericItem.divider = R.drawable.card_item_divider_header;
                                genericItem.showProgress = false;
                                loadingPosition++;
                                mObjects.add(genericItem);
                                break;
                            case "Optional12":
                                Log.i(TAG, "Adding " + opt.getTreeOptionalColumn() + "/" + opt.getTreeOptionalLabel());
                                genericItem = new CardWcaTreeDetail(CardTreeDetail.this);
                                genericItem.lineOneText = "" + mTree.getOptional12();
                                genericItem.lineTwoText = opt.getTreeOptionalLabel();
                                genericItem.divider = R.drawable.card_item_divider_header;
                                genericItem.showProgress = false;
                                loadingPosition++;
                                mObjects.add(genericItem);
                                break;
                            case "Optional13":
                                Log.i(TAG, "Adding " + opt.getTreeOptionalColumn() + "/" + opt.getTreeOptionalLabel());
                                genericItem = new CardWcaTreeDetail(CardTreeDetail.this);
                                genericItem.lineOneText = "" + mTree.getOptional13();
                                genericItem.lineTwoText = opt.getTreeOptionalLabel();
                                genericItem.divider = R.drawable.card_item_divider_header;
                                genericItem.showProgress = false;
                                loadingPosition++;
                                mObjects.add(genericItem);
                                break;
                            case "Optional14":
                                Log.i(TAG, "Adding " + opt.getTreeOptionalColumn() + "/" + opt.getTreeOptionalLabel());
                                genericItem = new CardWcaTreeDetail(CardTreeDetail.this);
                                genericItem.lineOneText = "" + mTree.getOptional14();
                                genericItem.lineTwoText = opt.getTreeOptionalLabel();
                                genericItem.divider = R.drawable.card_item_divider_header;
                                genericItem.showProgress = false;
                                loadingPosition++;
                                mObjects.add(genericItem);
                                break;
                            case "Optional15":
                                Log.i(TAG, "Adding " + opt.getTreeOptionalColumn() + "/" + opt.getTreeOptionalLabel());
                                genericItem = new CardWcaTreeDetail(CardTreeDetail.this);
                                genericItem.lineOneText = "" + mTree.getOptional15();
                                genericItem.lineTwoText = opt.getTreeOptionalLabel();
                                genericItem.divider = R.drawable.card_item_divider_header;
                                genericItem.showProgress = false;
                                loadingPosition++;
                                mObjects.add(genericItem);
                                break;
                        }
                    }

                    // The asset number row is added only when an ExternalAssetNumber setting
                    // exists for the customer.
                    if (hasAssetNum) {
                        Log.i(TAG, "Adding Asset Number");
                        genericItem = new CardWcaTreeDetail(CardTreeDetail.this);
                        genericItem.lineOneText = "" + mTree.getAssetNumberExternal();
                        genericItem.lineTwoText = "Asset Number";
                        genericItem.divider = R.drawable.card_item_divider_header;
                        genericItem.showProgress = false;
                        loadingPosition++;
                        mObjects.add(genericItem);
                    }

                    //Add footer (for adding tree)
                    Log.i(TAG, "Adding footer");
                    // The footer has no text; its footer flag makes setupChildView show the add
                    // action bar.
                    genericItem = new CardWcaTreeDetail(CardTreeDetail.this);
                    genericItem.divider = R.drawable.blank;
                    genericItem.footer = true;
                    mObjects.add(genericItem);

                    // Appends every new row after the existing ones, then refreshes the list so
                    // they are bound through setupChildView.
                    CardTreeDetail.this.mLinearListAdapter.addAll(mObjects);
                    CardTreeDetail.this.mLinearListAdapter.notifyDataSetChanged();

                }
            });
        } else if (ccObject.footer) {
            // Footer mode shows only the add action bar.
            baseActionBar.setVisibility(View.GONE);
            treeDetailRl.setVisibility(View.GONE);
            actionBar.setVisibility(View.VISIBLE);
            actionAdd.setVisibility(View.VISIBLE);

            // The employee record is read only when the role test below reaches its last clause.
            Employee mEmployee = new EmployeeDAL().getEmployeeByEmployeeID(WcaMobile.getEmployeeID());
            // Without a work order, the add button gets a listener only for the listed roles or
            // for an employee whose starting-location customer ID is 11178. Otherwise the icon is
            // visible but has no click listener.
            if (mOtisWorkOrder == null) {

                // The test short-circuits, so mEmployee is dereferenced only when none of the
                // roles matches.
                if (WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin) || WcaMobile.isInRole(WcaMobile.MembershipRoles.CustomerAdmin) ||
                        WcaMobile.isInRole(WcaMobile.MembershipRoles.CustomerPowerUser) ||
                        WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAAreaManager) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAManagement) ||
                        WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSR) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCADataCollector) ||
                        WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAMobileEditor) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCASupervisor) ||
                        mEmployee.getCustomerID_StartingLocation() == 11178) {

                    actionAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CityListDialog cityDialog = CityListDialog.newInstance(mContext, mActivity, mTree);
                            // Material dialog theme on Lollipop and later, Holo theme before it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                cityDialog.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog);
                            } else {
                                cityDialog.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_DarkActionBar);
                            }

                            // This cast uses mContext rather than mActivity. If the context is not
                            // a FragmentActivity the dialog is not shown and only an error is
                            // logged.
                            try {
                                cityDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "CityListDialog");
                            } catch (ClassCastException e) {
                                Log.e("WCA", "Can't get fragment manager");
                            }

                        }
                    });
                }
            } else {
                // With a work order, the add button always opens a confirmation dialog titled with
                // the work order ID.
                actionAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A new builder and dialog are created on every tap and stored in aBuilder
                        // and alert.
                        aBuilder = new AlertDialog.Builder(getContext());

                        aBuilder.setTitle("Add Site to Work Order " + mOtisWorkOrder.getOtisWorkOrderID());

                        aBuilder.setCancelable(true);

                        aBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        aBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // When the work order's customer ID differs from the tree's, a
                                // toast is shown. The dialog is dismissed in both cases.
                                if (mOtisWorkOrder.getCustomerID() != mTree.getCustomerID()) {
                                    Toast.makeText(getContext(), "This tree can not be added to this work order.  The customer numbers do not match", Toast.LENGTH_SHORT).show();
                                }
                                dialog.dismiss();
                            }
                        });
                        alert = aBuilder.create();
                        alert.show();
                    }
                });
            }

        } else {
            // Plain detail rows show the text area and hide both action bars.
            treeDetailRl.setVisibility(View.VISIBLE);
            actionBar.setVisibility(View.GONE);
            baseActionBar.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Shows a one-time showcase pointing at the header menu button. menuOverflow must already be
     * set by header setup, so this has to run after the header views exist. showTreeHelp blocks
     * repeat showings for this card.
     */
    public void showTreeDetailHelp() {
        if (showTreeHelp) {
            RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            float density = mActivity.getResources().getDisplayMetrics().density;
            // Converts 12 dp to pixels; a density of 2.0 gives a 24 px margin on each side.
            int margin = Float.valueOf(density * 12.0f).intValue();
            lps.setMargins(margin, margin, margin, margin);
            // The showcase blocks all touches, hides on an outside touch, and anchors its button
            // at the bottom left using lps.
            sv = new ShowcaseView.Builder(mActivity)
                    .withMaterialShowcase()
                    .setTarget(new ViewTarget(menuOverflow))
                    .hideOnTouchOutside()
                    .blockAllTouches()
                    .setStyle(R.style.CustomShowcaseTheme2)
                    .setContentTitle("Tree Detail")

                    .setContentText("Tap the menu button for tree related action items")
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // On the first tap counter is 0, so the help is hidden and the
                            // persisted flag cleared. counter is reset to 0 and then incremented
                            // to 1, so later taps only increment it.
                            if (counter == 0) {
                                Log.i("WCA", "help should be hiding");
                                WcaMobile.setShowTreeDetailHelp(false);
                                sv.hide();
                                counter = 0;
                            }
                            counter++;
                        }
                    })
                    .build();
            sv.setButtonText("GOT IT");
            sv.setButtonPosition(lps);
            // Cleared after building so further calls on this card do nothing.
            showTreeHelp = false;
        }
    }

    /**
     * Alternative header that titles the card with the customer's name and tints the menu icon
     * white. Its menu opens the same TreeDetailDialog and it also stores menuOverflow for the help
     * showcase.
     */
    public class CustomHeader extends CardHeader {
        public CustomHeader(Context context) {
            super(context, R.layout.wca_card_header_inner);
        }

        @Override
        public void setupInnerViewElements(ViewGroup parent, View view) {
            if (view != null) {

                //Add header menu
                TextView tv = (TextView) view.findViewById(R.id.card_header_inner_simple_title);
                if (tv != null) {
                    // Reads the tree's customer without a null check.
                    tv.setText(mTree.getCustomer().getCustomerName());
                    setId("" + mTree.getTreeID());
                }

                menuOverflow = (ImageView) view.findViewById(R.id.card_header_inner_menu);
                if (menuOverflow != null) {
                    menuOverflow.setVisibility(View.VISIBLE);
                    // The tint is applied before the listener, so the icon is white as soon as the
                    // header is shown.
                    Common.tintIcon(mContext, menuOverflow, R.color.wca_white);
                    menuOverflow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TreeDetailDialog dialog = TreeDetailDialog.newInstance(mContext, mActivity, mTree);
                            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WcaWhiteDialog);
                            dialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "TreeDetailDialog");
                        }
                    });
                }
            }
        }
    }
}
