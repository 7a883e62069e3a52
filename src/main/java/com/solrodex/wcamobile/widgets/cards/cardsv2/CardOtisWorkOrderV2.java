/*
 * Builds a list-style card for one work order: a colored header whose color and icon reflect how
 * many sites are complete, and detail rows that initChildren creates and setupChildView binds to
 * views. The header's menu icon opens a MenuOtisWorkOrder dialog through the host's support
 * fragment manager. Only the last row is flagged as footer and shows the action bar, whose map
 * action starts InventoryMapV2 for this work order. The download handler either opens an existing
 * PDF from Downloads/WcaMobileV2 or enqueues a DownloadManager request, shows a progress dialog
 * and registers a DownloadComplete receiver, which dismisses the dialog, opens the file and
 * unregisters itself.
 */
package com.solrodex.wcamobile.widgets.cards.cardsv2;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solrodex.wcamobile.InventoryMapV2;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.widgets.cards.CardColorTop;
import com.solrodex.wcamobile.widgets.cards.cardsv2.menus.MenuOtisWorkOrder;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CardOtisWorkOrderV2 extends CardWithList {

    public final static String NOTIFICATION = "com.solrodex.wcamobile.widgets.cards.CardOtisWorkOrder";
    public final static String RESULT = "CardOtisWorkOrderResults";

    // Properties
    OtisWorkOrder mOtisWorkOrder;
    /**
     * Cast to FragmentActivity whenever a header menu is clicked, so the activity passed to the
     * constructor must be one.
     */
    Activity mActivity;
    /**
     * Used to build the menu dialog and to start the map activity; only the three-argument
     * constructor sets it.
     */
    Context mContext;
    /**
     * Holds the id returned by enqueue for the most recent download; each new download overwrites
     * it.
     */
    long downloadId;
    DownloadManager downloadManager;
    /**
     * Receiver for the current download; a new one is created on each download click, and
     * DownloadComplete unregisters whichever instance this field refers to when it runs.
     */
    DownloadComplete mDownload;
    /**
     * Shown when a download starts and dismissed by DownloadComplete when a broadcast arrives.
     */
    ProgressDialog progressDialog;

    /**
     * Assigned only by CustomHeader when its view is set up; the last header bound wins.
     */
    private ImageView menuOverflow;

    /**
     * Leaves mOtisWorkOrder, mActivity and mContext null, while the header and row builders
     * dereference mOtisWorkOrder, so a displayed card needs the three-argument constructor.
     */
    public CardOtisWorkOrderV2(Context context) {
        super(context);
    }

    /**
     * Parameter names shadow the fields, which is why each assignment uses the this prefix.
     */
    public CardOtisWorkOrderV2(Context mContext, Activity mActivity, OtisWorkOrder otisworkorder) {
        super(mContext);
        this.mOtisWorkOrder = otisworkorder;
        this.mActivity = mActivity;
        this.mContext = mContext;
    }

    /**
     * Left empty; the card's content comes from initCardHeader and initChildren.
     */
    @Override
    protected void initCard() {
    }

    @Override
    protected CardHeader initCardHeader() {

        int color;
        int icon;

        // Stays 0 unless both counts are positive, which avoids dividing by a zero tree count.
        // Example: 12 complete of 40 gives 30.0 and a blue header; 40 of 40 gives 100 and a green
        // one.
        float pct = 0;

        if (mOtisWorkOrder.getTreeCount() > 0 && mOtisWorkOrder.getTreeCountComplete() > 0) {
            pct = ((float) mOtisWorkOrder.getTreeCountComplete() / (float) mOtisWorkOrder.getTreeCount()) * 100;
        }

        // Any value under 100 keeps the in-progress look; 100 or more, including a complete count
        // above the total, switches to the finished color and icon.
        if (pct < 100) {
            color = R.color.colorActionBlue;
            icon = R.drawable.ic_assignment_black_24dp;
        }else{
            color = R.color.colorActionGreen;
            icon = R.drawable.ic_assignment_turned_in_black_24dp;
        }

        // The title is the camel-cased customer name with every "Of" lowered and every "Wca"
        // raised; replace matches substrings, so a word such as "Office" is also changed.
        CardHeader header = new CardColorTop(getContext(), R.layout.wca_card_header_inner_small,
                color, Common.convertStringCamelCase(mOtisWorkOrder.getCustomer().getCustomerName()).replace("Of", "of").replace("Wca", "WCA"),
                icon, R.color.wca_white, true) {

            @Override
            public void setupInnerViewElements(ViewGroup parent, View view) {
                // If the inflated header layout has no menu view, the header is shown without a
                // menu listener.
                ImageView menu = (ImageView) view.findViewById(R.id.card_header_inner_menu);
                if (menu != null) {
                    // The title view is handed to the menu dialog together with the work order.
                    final TextView tHeader = view.findViewById(R.id.card_header_inner_simple_title);
                    menu.setVisibility(View.VISIBLE);

                    menu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            MenuOtisWorkOrder menuOtisWorkOrder = MenuOtisWorkOrder.newInstance(mContext, mActivity, mOtisWorkOrder, tHeader);
                            menuOtisWorkOrder.setStyle(1, R.style.WcaWhiteDialog);
                            // Throws ClassCastException if mActivity is not a FragmentActivity.
                            menuOtisWorkOrder.show(((FragmentActivity)mActivity).getSupportFragmentManager(), "MenuOtisWorkOrder");

                        }
                    });
                }

                // Runs the base header setup after the menu has been wired.
                super.setupInnerViewElements(parent, view);
            }
        };

        return header;
    }

    /**
     * Alternate header on the full inner layout: it shows the raw customer name without case
     * conversion and tints the overflow icon white before wiring the same menu dialog.
     */
    public class CustomHeader extends CardHeader {

        public CustomHeader(Context context) {
            super(context, R.layout.wca_card_header_inner);
        }

        @Override
        public void setupInnerViewElements(ViewGroup parent, View view) {
            if (view != null) {

                final TextView tHeader = (TextView) view.findViewById(R.id.card_header_inner_simple_title);

                if (tHeader != null)
                    tHeader.setText(mOtisWorkOrder.getCustomer().getCustomerName());

                // Stored in the outer card's field, not a local, so it refers to the most recently
                // bound header.
                menuOverflow = (ImageView) view.findViewById(R.id.card_header_inner_menu);

                if (menuOverflow != null) {
                    menuOverflow.setVisibility(View.VISIBLE);
                    Common.tintIcon(mContext, menuOverflow, R.color.wca_white);

                    menuOverflow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            MenuOtisWorkOrder menuOtisWorkOrder = MenuOtisWorkOrder.newInstance(mContext, mActivity, mOtisWorkOrder, tHeader);
                            menuOtisWorkOrder.setStyle(1, R.style.WcaWhiteDialog);
                            menuOtisWorkOrder.show(((FragmentActivity)mActivity).getSupportFragmentManager(), "MenuOtisWorkOrder");

                        }
                    });
                }
            }
        }

    }

    /**
     * Rows are built in a fixed order: start date, job price, IDs, job balance, an optional
     * ArborAccess list name, and the progress footer, giving five or six rows.
     */
    @Override
    protected List<ListObject> initChildren() {
        List<ListObject> mObjects = new ArrayList<ListObject>();
        CardOtisDetail mListObject;

        mListObject = new CardOtisDetail(this);
        mListObject.leftIcon = R.drawable.wca_calendar_day;
        // Date.toString text is cleaned up: a midnight time is removed along with its surrounding
        // spaces, then PDT or PST zone tokens are removed; other times and zones stay in the text.
        String dateNotes = mOtisWorkOrder.getStartDate().toString().replace(" 00:00:00 ", " ");
        dateNotes = dateNotes.replace("PDT ", "");
        dateNotes = dateNotes.replace("PST ", "");
        // A 1900 start date is shown as "No Start Date" instead of a formatted date.
        if (dateNotes.contains("1900")) {
            dateNotes = "No Start Date";
        }
        dateNotes = dateNotes + "";
        mListObject.lineOneText = dateNotes;
        mListObject.lineTwoText = "Start Date";
        mListObject.rightIcon = R.drawable.blank;
        mListObject.divider = R.drawable.card_item_divider;
        mObjects.add(mListObject);

        mListObject = new CardOtisDetail(this);
        mListObject.leftIcon = R.drawable.wca_work_type;
        // With no job price both lines stay null; the second line appears only when a unit price
        // exists, as the currency-formatted price, a space and the unit.
        mListObject.lineOneText = mOtisWorkOrder.getJobPrice() != null ? mOtisWorkOrder.getJobPrice().getDescription() : null;
        if (mOtisWorkOrder.getJobPrice() != null && mOtisWorkOrder.getJobPrice().getUnitPrice() != null) {
            mListObject.lineTwoText = Common.currencyFormat().format(mOtisWorkOrder.getJobPrice().getUnitPrice()) + " " +
                    mOtisWorkOrder.getJobPrice().getUnit();
        }
        mListObject.rightIcon = R.drawable.blank;
        mListObject.divider = R.drawable.card_item_divider;
        mObjects.add(mListObject);

        mListObject = new CardOtisDetail(this);
        mListObject.leftIcon = R.drawable.wca_list;
        // Joins the three IDs with slashes; the first separator has two spaces on each side.
        String idList = mOtisWorkOrder.getOtisWorkOrderID() + "  /  " + mOtisWorkOrder.getJobNumberID() + " / " + mOtisWorkOrder.getListNumber();
        mListObject.lineOneText = idList;
        mListObject.lineTwoText = "Work Order / Job Number / List Number";
        mListObject.rightIcon = R.drawable.blank;
        mListObject.divider = R.drawable.blank;
        mListObject.footer = false;
        mObjects.add(mListObject);

        // Formats the job's modified date as month-day-year in the US locale; the job number and
        // its modified date must be non-null here.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        mListObject = new CardOtisDetail(this);
        mListObject.leftIcon = R.drawable.wca_dollar;
        mListObject.lineOneText = Common.currencyFormat().format(mOtisWorkOrder.getJobNumber().getJobNumberBalance());
        mListObject.lineTwoText = "Job balance remaining for " + mOtisWorkOrder.getJobNumberID() + " as of " + sdf.format(mOtisWorkOrder.getJobNumber().getDateModified());
        mListObject.rightIcon = R.drawable.blank;
        mListObject.divider = R.drawable.card_item_divider;
        mObjects.add(mListObject);

        // The row is added only when the ArborAccess list name is neither null nor empty.
        if (mOtisWorkOrder.getListNameArborAccess() != null && !TextUtils.isEmpty(mOtisWorkOrder.getListNameArborAccess())){
            mListObject = new CardOtisDetail(this);
            mListObject.leftIcon = R.drawable.wca_list;
            mListObject.lineOneText = mOtisWorkOrder.getListNameArborAccess();
            mListObject.lineTwoText = "ArborAccess List Name";
            mListObject.rightIcon = R.drawable.blank;
            mListObject.divider = R.drawable.blank;
            mListObject.footer = false;
            mObjects.add(mListObject);
        }

        // Same calculation as in initCardHeader, so the footer percentage and the header color
        // agree.
        float pct = 0;

        if (mOtisWorkOrder.getTreeCount() > 0 && mOtisWorkOrder.getTreeCountComplete() > 0) {
            pct = ((float) mOtisWorkOrder.getTreeCountComplete() / (float) mOtisWorkOrder.getTreeCount()) * 100;
        }

        // The "###" pattern prints no decimals and rounds half-even: 1 of 3 gives "33", 2 of 3
        // gives "67", and no progress gives "0".
        DecimalFormat df = new DecimalFormat("###");
        String stringPct = df.format(pct);

        // Footer row: completion progress plus the action bar
        mListObject = new CardOtisDetail(this);
        mListObject.leftIcon = R.drawable.blank;
        mListObject.lineOneText = mOtisWorkOrder.getTreeCountComplete() + " of " + mOtisWorkOrder.getTreeCount() + " sites completed";
        mListObject.lineTwoText = stringPct + "%";
        mListObject.rightIcon = R.drawable.blank;
        mListObject.divider = R.drawable.card_item_divider_header;
        // Marks the only row for which setupChildView shows the action bar.
        mListObject.footer = true;
        mObjects.add(mListObject);

        return mObjects;
    }

    /**
     * Plain holder for one row; the int fields are drawable resource ids, and footer defaults to
     * false, so only rows that set it show actions.
     */
    public class CardOtisDetail extends DefaultListObject {
        public int leftIcon;
        public String lineOneText;
        public String lineTwoText;
        public int rightIcon;
        public int divider;
        public boolean footer = false;

        public CardOtisDetail(Card parentCard) {
            super(parentCard);
        }

    }

    /**
     * Inflated for every child row, so it must contain every view id that setupChildView looks up.
     */
    @Override
    public int getChildLayoutId() {
        return R.layout.card_otisworkorder_content_inner;
    }

    @Override
    public View setupChildView(int childPosition, ListObject object, View convertView, ViewGroup parent) {

        //POPULATES ONE CHILD ROW OF THE CARD FROM ITS LIST OBJECT (SEE INITCHILDREN)
        TextView txtLine1 = (TextView) convertView.findViewById(R.id.card_otisworkorder_content_text_line1);
        // Each lookup assumes the row layout has the id; a missing view throws when its image or
        // text is set below.
        ImageView ivLeft = (ImageView) convertView.findViewById(R.id.card_otisworkorder_content_left_icon);
        ImageView ivRight = (ImageView) convertView.findViewById(R.id.card_otisworkorder_content_right_icon);
        TextView txtLine2 = (TextView) convertView.findViewById(R.id.card_otisworkorder_content_text_line2);
        ImageView ivDivider = (ImageView) convertView.findViewById(R.id.wca_card_divider);

        View mActionBar = convertView.findViewById(R.id.otisworkorder_action_bar);

        ImageView ivActionList = (ImageView) convertView.findViewById(R.id.otisworkorder_action_list);
        ImageView ivActionMap = (ImageView) convertView.findViewById(R.id.otisworkorder_action_map);
        ImageView ivActionDownload = (ImageView) convertView.findViewById(R.id.otisworkorder_action_download);
        ImageView ivActionNotes = (ImageView) convertView.findViewById(R.id.otisworkorder_action_notes);
        ImageView ivActionDetail = (ImageView) convertView.findViewById(R.id.otisworkorder_action_detail);

        // The map click listener is attached to the view returned by tintIcon.
        ImageView ivActionMapTinted = Common.tintIcon(getContext(), ivActionMap, R.color.wca_black);

        // Safe only because initChildren adds nothing but CardOtisDetail objects.
        CardOtisDetail detailsObject = (CardOtisDetail) object;

        ivLeft.setImageResource(detailsObject.leftIcon);
        txtLine1.setText(detailsObject.lineOneText);
        txtLine2.setText(detailsObject.lineTwoText);

        ivRight.setImageResource(detailsObject.rightIcon);
        ivDivider.setImageResource(detailsObject.divider);

        // Row views can be reused, so the else branch hides the bar again and a recycled footer
        // view does not carry it into a detail row.
        if (detailsObject.footer){
            mActionBar.setVisibility(View.VISIBLE);

            ivActionDownload.setVisibility(View.GONE);

            ivActionDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Downloads/WcaMobileV2/<id>.pdf is the same path file_download writes to and
                    // DownloadComplete checks; all three must stay in step.
                    File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/WcaMobileV2");
                    String fileName = mOtisWorkOrder.getOtisWorkOrderID() + ".pdf";
                    File fileToShare = new File(file, fileName);

                    // An existing file opens directly in a PDF viewer without downloading again.
                    if(fileToShare.exists()) {

                        try {

                            getContext().startActivity(pdfIntent(fileToShare));

                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getContext(), "No Application available to view pdf", Toast.LENGTH_LONG).show();
                        }

                    } else {

                        mDownload = new DownloadComplete();
                        // Registered before the download is enqueued; DownloadComplete unregisters
                        // it after handling a broadcast.
                        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mDownload, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

                        // Stays visible until DownloadComplete dismisses it.
                        progressDialog = ProgressDialog.show(getContext(), "", "Downloading attachment " + mOtisWorkOrder.getOtisWorkOrderID() + "...");

                        // The remote file and the local file are both named after the work order
                        // ID with a .pdf extension.
                        file_download(getContext(), "https://files.example/PDF/WorkOrders/" + mOtisWorkOrder.getOtisWorkOrderID() + ".pdf", mOtisWorkOrder.getOtisWorkOrderID() + ".pdf", "WcaMobileV2", "Downloading Work Order Attachment", "Wca Mobile V2");

                    }
                }
            });

            ivActionMapTinted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, InventoryMapV2.class);
                    Bundle bundle = new Bundle();

                    // InventoryMapV2 receives the work order ID under the key "OtisWorkOrderID".
                    bundle.putInt("OtisWorkOrderID", mOtisWorkOrder.getOtisWorkOrderID());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            // With these and the download icon gone, the map action is the only one of the five
            // left visible.
            ivActionList.setVisibility(View.GONE);
            ivActionDetail.setVisibility(View.GONE);
            ivActionNotes.setVisibility(View.GONE);

        }else{
            mActionBar.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Wraps the file in a FileProvider content URI whose authority must match the provider
     * declared for the app, and grants the viewer read access to it.
     */
    private Intent pdfIntent(File fileToShare) {

        Uri photoUri = FileProvider.getUriForFile(getContext(), "com.solrodex.wcamobile.provider", fileToShare);

        Intent target = new Intent(Intent.ACTION_VIEW);
        target.setDataAndType(photoUri, "application/pdf");
        target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return target;
    }

    /**
     * Creates the WcaMobileV2 folder if needed, then queues a download allowed over Wi-Fi or
     * mobile data but not while roaming, saved to that folder under file_name.
     */
    private void file_download(Context context, String Download_Url, String file_name, String DestinationDirectory, String description, String title) {

        File direct = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/WcaMobileV2");

        if (!direct.exists()) {
            direct.mkdirs();
        }

        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(Download_Url);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        request
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setTitle(title)
                .setDescription(description)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS + "/WcaMobileV2", file_name);

        // Enqueue returns at once; the system download service fetches the file in the background.
        downloadId = downloadManager.enqueue(request);

    }

    /**
     * Handles one broadcast per registration: dismisses the progress dialog, opens the PDF if the
     * action is download-complete and the file exists, then unregisters mDownload.
     */
    private class DownloadComplete extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Any error from the dialog, such as it being null, is caught and printed so the rest
            // of the handler still runs.
            try { // dismiss progress bar
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (intent.getAction().equalsIgnoreCase(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {

                File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/WcaMobileV2");
                String fileName = mOtisWorkOrder.getOtisWorkOrderID() + ".pdf";
                File fileToShare = new File(file, fileName);

                // Success is judged by whether the expected file exists rather than by querying
                // the download's status; otherwise a short "No file to download" toast appears.
                if(fileToShare.exists()) {

                    try {

                        // Builds the same viewer intent as pdfIntent.
                        Uri photoUri = FileProvider.getUriForFile(getContext(), "com.solrodex.wcamobile.provider", fileToShare);

                        Intent target = new Intent(Intent.ACTION_VIEW);
                        target.setDataAndType(photoUri, "application/pdf");
                        target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        getContext().startActivity(target);

                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getContext(), "No Application available to view pdf", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(getContext(), "No file to download", Toast.LENGTH_SHORT).show();
                }

            }
            // Unregisters whether or not the action matched, so a later download needs a fresh
            // registration from the click handler.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mDownload);

        }
    }

}
