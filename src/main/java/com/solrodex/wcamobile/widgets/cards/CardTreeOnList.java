/*
 * Builds a card listing the open city lists and job headers that one tree is on, with the combined
 * count in its header. initChildren turns at most the first two entries of each list into
 * CardDetail rows, and adds a show-more row when more than two entries exist in total. Clicking
 * the show-more row removes it and appends the remaining entries. City list rows that are not yet
 * sent can be deleted after a confirmation dialog. The delete's pre and post callbacks share the
 * progress dialog and the remembered header id, and the post callback removes the local record and
 * the row.
 */
package com.solrodex.wcamobile.widgets.cards;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.CityListDetail;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.JobHeader;
import com.solrodex.wcamobile.bll.JobPrice;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.serialized.CityListDetail_Serialized;
import com.solrodex.wcamobile.dal.CityListDetailDAL;
import com.solrodex.wcamobile.util.Common;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class CardTreeOnList extends CardWithList {

    Activity mActivity;
    /**
     * Sent with the delete request together with the city list header id of the row being removed.
     */
    int mTreeID;
    List<CityListHeader> mCityListHeaderList;
    List<JobHeader> mJobHeaderList;
    /**
     * Searched by bindOtisWorkOrder to get each job row's start date and job price id.
     */
    List<OtisWorkOrder>mOtisWorkOrderList;
    /**
     * Searched by bindJobPrice for the description shown on the second line of job rows.
     */
    List<JobPrice>mJobPriceList;
    View mView;
    /**
     * Set when the user confirms a delete and read by the post callback to find the row to remove;
     * being one field, a second confirmed delete overwrites the first.
     */
    private int deleteCityListHeaderID;

    /**
     * Only the full constructor sets the lists, and both initCardHeader and initChildren call
     * size() on the city list and job header lists.
     */
    public CardTreeOnList(Context context) {
        super(context);
    }

    //region " custom ctor for incoming "
    public CardTreeOnList(Context context, Activity activity, int treeID, List<CityListHeader> CityListHeaderList, List<JobHeader> JobHeaderList, List<OtisWorkOrder> OtisWorkOrderList, List<JobPrice> JobPriceList, View mView) {
        super(context);
        this.mActivity = activity;
        this.mTreeID = treeID;
        this.mCityListHeaderList = CityListHeaderList;
        this.mJobHeaderList = JobHeaderList;
        this.mOtisWorkOrderList = OtisWorkOrderList;
        this.mJobPriceList = JobPriceList;
        this.mView = mView;
    }
    //endregion

    @Override
    protected CardHeader initCardHeader() {
        String headerText = "";
        // The count combines both lists: 1 city list plus 1 job header gives "Site on 2 open
        // lists", while a total of 1 or 0 uses the singular wording.
        int totalCount = mCityListHeaderList.size() + mJobHeaderList.size();
        if(totalCount>1)
            headerText = "Site on " + totalCount + " open lists";
        else
            headerText = "Site on " + totalCount + " open list";

        return new CardColorTop(getContext(), R.layout.wca_card_header_inner_small, R.color.wca_black, headerText, R.drawable.ic_launcher_accent, true);
    }

    @Override
    protected List<ListObject> initChildren()
    {
        List<ListObject> mGroupCollection = new ArrayList<ListObject>();
        CardDetail cc = new CardDetail(this);

        //how many open lists do we have
        int totalCount = mCityListHeaderList.size() + mJobHeaderList.size();
        boolean showMore;

        // The show-more row is added whenever the combined total exceeds two. For example, 3 city
        // lists and no jobs give two city rows plus the show-more row.
        if(totalCount > 2)
            showMore = true;
        else
            showMore = false;

        // count and jobCount cap each list at two rows, and their sum later becomes the show-more
        // row's index.
        int count = 0;
        //1-based number of the item being added, across both lists
        int itemNumber = 1;

        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d yyyy");
        for(CityListHeader h : mCityListHeaderList)
        {
            if(count < 2)
            {
                count++;
                // Each row gets the header divider unless its itemNumber has reached totalCount,
                // which gives a blank. With 1 city list and 1 job, the city row (1 < 2) gets the
                // divider and the job row (2) gets the blank.
                cc = new CardDetail(this);
                cc.lineOneText = h.getTitle();

                // A formatted date containing 1900 is treated as no date, so only the work type is
                // shown; the literal text anyType{} is stripped from the work type either way.
                if(sdf.format(h.getDateCreated()).contains("1900"))
                    cc.lineTwoText = h.getWorkType().replace("anyType{}", "");
                else
                    cc.lineTwoText = sdf.format(h.getDateCreated()) + " - " + h.getWorkType().replace("anyType{}", "");

                //fix the left alignemnt, only on last item
                if(itemNumber < totalCount)
                    cc.divider = R.drawable.card_item_divider_header;
                else
                    cc.divider = R.drawable.blank;

                // Exactly one of the two ids is non-zero per row. setupChildView offers delete
                // only when cityListHeaderID is positive, and the post callback finds the row to
                // remove by that id.
                cc.cityListHeaderID = h.getCityListHeaderID();
                cc.jobHeaderID = 0;
                mGroupCollection.add(cc);
                itemNumber++;
            }
        }

        int jobCount = 0;
        for(JobHeader j : mJobHeaderList)
        {
            if(jobCount < 2)
            {
                jobCount++;
                // A job row needs its work order for the start date and price id, then that price
                // for the second line; either lookup yields a new default object when no id
                // matches.
                OtisWorkOrder w = bindOtisWorkOrder(j.getOtisWorkOrderID());
                JobPrice jp = bindJobPrice(w.getJobPriceID());
                cc = new CardDetail(this);
                // The first line is the job description with the work order id in parentheses,
                // e.g. "Trim (1234)".
                cc.lineOneText = j.getJobHeaderDesc().replace("anyType{}","") + " (" + j.getOtisWorkOrderID() + ")";

                if(sdf.format(w.getStartDate()).contains("1900"))
                    cc.lineTwoText = jp.getDescription().replace("anyType{}", "");
                else
                    cc.lineTwoText = sdf.format(w.getStartDate()) + " - " + jp.getDescription().replace("anyType{}", "");

                //fix the left alignemnt, only on last item
                if(itemNumber < totalCount)
                    cc.divider = R.drawable.card_item_divider_header;
                else
                    cc.divider = R.drawable.blank;

                cc.cityListHeaderID = 0;
                cc.jobHeaderID = j.getJobHeaderID();
                mGroupCollection.add(cc);
                itemNumber++;
            }
        }

        //now the show more item
        if(showMore)
        {
            cc = new CardDetail(this);
            cc.showMore = true;
            // count + jobCount equals the number of rows added before this one, so position is the
            // show-more row's own adapter index. For example, 3 city lists and 1 job give 2 + 1 =
            // 3. The click handler uses this index to remove the row.
            cc.position = jobCount + count;
            mGroupCollection.add(cc);
        }

        return mGroupCollection;
    }

    /**
     * Scans the constructor's work-order list in full. If several entries match, the last one
     * wins; if none match, a new default OtisWorkOrder is returned instead of null.
     */
    private OtisWorkOrder bindOtisWorkOrder(int otisWorkOrderID) {

        OtisWorkOrder owo = new OtisWorkOrder();
        for(OtisWorkOrder o : mOtisWorkOrderList)
        {
            if(o.getOtisWorkOrderID() == otisWorkOrderID)
            {
                owo = o;
            }
        }
        return owo;
    }

    /**
     * Same scan as bindOtisWorkOrder: the last matching price wins, and a new default JobPrice is
     * returned when nothing matches.
     */
    private JobPrice bindJobPrice(int jobPriceID) {

        JobPrice jp = new JobPrice();
        for(JobPrice j : mJobPriceList)
        {
            if(j.getJobPriceID() == jobPriceID)
            {
                jp = j;
            }
        }
        return jp;
    }

    /**
     * Finds the header behind a city list row so its sent date can decide whether delete is
     * offered; with no match, a new default header is returned.
     */
    private CityListHeader bindCityListHeader(int cityListHeaderID) {

        CityListHeader ch = new CityListHeader();
        for(CityListHeader c : mCityListHeaderList)
        {
            if(c.getCityListHeaderID() == cityListHeaderID)
            {
                ch = c;
            }
        }
        return ch;
    }

    /**
     * Fills one row from its CardDetail. The show-more row shows only the action bar and wires the
     * expand click. Data rows show both text lines and, for unsent city lists and permitted users,
     * a delete icon.
     */
    @Override
    public View setupChildView(final int position, ListObject object, View convertView, ViewGroup parent) {

        View parentView = convertView.findViewById(R.id.treehistory_detail_relative_layout);
        TextView text1 = (TextView) convertView.findViewById(R.id.card_treehistory_content_text_line1);
        TextView text2 = (TextView) convertView.findViewById(R.id.card_treehistory_content_text_line2);
        ImageView divider =(ImageView) convertView.findViewById(R.id.wca_card_divider);
        ImageView deleteCityListItemImageView = (ImageView) convertView.findViewById(R.id.card_tree_onlist_remove_site);
        View actionBar = convertView.findViewById((R.id.card_base_action_bar));

        // The delete icon starts hidden; only the city list branch further down makes it visible
        // again.
        deleteCityListItemImageView.setVisibility(View.GONE);

        final CardDetail ccObject = (CardDetail) object;

        // Both lines are built from string resources used as format templates, with the row's text
        // as the single argument.
        String line1 = mActivity.getResources().getString(R.string.card_line_1_text);
        String line1Text = String.format(line1, ccObject.lineOneText);
        String line2 = mActivity.getResources().getString(R.string.card_line_2_text);
        String line2Text = String.format(line2, ccObject.lineTwoText);

        text1.setText(line1Text);
        text2.setText(line2Text);
        divider.setImageResource(ccObject.divider);

        // Show-more rows hide the content layout and use the action bar as the click target.
        if(ccObject.showMore) {
            actionBar.setVisibility(View.VISIBLE);
            parentView.setVisibility(View.GONE);
            actionBar.setClickable(true);
            actionBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.i(TAG, "Clicked show more at position: " + ccObject.position + "!");

                    try {
                        // Removes the show-more row by its stored index first, so the appended
                        // rows take its place at the end of the list.
                        ListObject obj = mLinearListAdapter.getItem(ccObject.position);
                        mLinearListAdapter.remove(obj);

                        //Lets bind all the lists
                        int totalCount = mCityListHeaderList.size() + mJobHeaderList.size();

                        List<ListObject> items = new ArrayList<>();
                        int count = 0;
                        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d yyyy");
                        for (CityListHeader h : mCityListHeaderList) {
                            // count is the 0-based index within the city list. Indexes 0 and 1,
                            // already shown by initChildren, are skipped, so 4 city lists add two
                            // rows here.
                            if (count > 1) {
                                CardDetail cc = new CardDetail(CardTreeOnList.this);
                                cc.lineOneText = h.getTitle();

                                // The divider test compares the index within this list against the
                                // combined total. For example, index 2 with 3 entries in total
                                // gets the header divider.
                                if(sdf.format(h.getDateCreated()).contains("1900"))
                                    cc.lineTwoText = h.getWorkType().replace("anyType{}", "");
                                else
                                    cc.lineTwoText = sdf.format(h.getDateCreated()) + " - " + h.getWorkType().replace("anyType{}", "");


                                //fix the left alignment, only on last item
                                if (count < totalCount)
                                    cc.divider = R.drawable.card_item_divider_header;
                                else
                                    cc.divider = R.drawable.blank;

                                cc.cityListHeaderID = h.getCityListHeaderID();
                                cc.jobHeaderID = 0;
                                items.add(cc);
                            }
                            count++;
                        }

                        int jobCount = 0;
                        for (JobHeader j : mJobHeaderList) {
                            // Job headers are skipped the same way, so only entries from the third
                            // onward become rows, using the same work-order and price lookups as
                            // initChildren.
                            if (jobCount > 1) {
                                OtisWorkOrder w = bindOtisWorkOrder(j.getOtisWorkOrderID());
                                JobPrice jp = bindJobPrice(w.getJobPriceID());
                                CardDetail cc = new CardDetail(CardTreeOnList.this);
                                cc.lineOneText = j.getJobHeaderDesc().replace("anyType{}", "") + " (" + j.getOtisWorkOrderID() + ")";

                                if(sdf.format(w.getStartDate()).contains("1900"))
                                    cc.lineTwoText = jp.getDescription().replace("anyType{}", "");
                                else
                                    cc.lineTwoText = sdf.format(w.getStartDate()) + " - " + jp.getDescription().replace("anyType{}", "");


                                //fix the left alignemnt, only on last item
                                if (jobCount < totalCount)
                                    cc.divider = R.drawable.card_item_divider_header;
                                else
                                    cc.divider = R.drawable.blank;

                                cc.cityListHeaderID = 0;
                                cc.jobHeaderID = j.getJobHeaderID();
                                items.add(cc);
                            }
                            jobCount++;
                        }


                        // The extra rows are appended after the removal, and the adapter is told
                        // to refresh.
                        mLinearListAdapter.addAll(items);

                        mLinearListAdapter.notifyDataSetChanged();


                    } catch (Exception e) {
                        // Any exception while removing, building or adding rows is caught here and
                        // reported with a short toast.
                        e.printStackTrace();
                        Toast.makeText(getContext(), "There was a problem viewing more, please try again later", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        else
        {
            // Data rows hide the action bar and show the content layout.
            actionBar.setVisibility(View.GONE);
            parentView.setVisibility(View.VISIBLE);

            //only enable delete for sysadmin, wcaareamgr, wcacsr, wcacsradmin, wcacsrcrk, wcafo, wcamgmt, wcait, wcasupervisor, customer
            boolean showDelete = WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin) ||
                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAAreaManager) ||
                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSR) ||
                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSRAdmin) ||
                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSRClerk) ||
                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAFrontOffice) ||
                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAManagement) ||
                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAIT) ||
                    WcaMobile.isInRole(WcaMobile.MembershipRoles.WCASupervisor) ||
                    (WcaMobile.getMembershipType() == WcaMobile.MembershipTypes.CUSTOMER);

            // Delete needs a permitted role or the customer membership type, plus a positive
            // cityListHeaderID, which job rows (set to 0) and show-more rows never have.
            if(showDelete && ccObject.cityListHeaderID>0)
            {
                //check the sent date, if the list was already sent then don't show delete
                CityListHeader h = bindCityListHeader(ccObject.cityListHeaderID);
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d yyyy");

                // A sent date that formats with 1900 counts as not sent. Lists with a real sent
                // date get no delete icon.
                if(sdf.format(h.getDateSent()).contains("1900")) {

                    Common.tintIcon(mContext, deleteCityListItemImageView, android.R.color.black);
                    deleteCityListItemImageView.setVisibility(View.VISIBLE);
                    deleteCityListItemImageView.setImageDrawable(new IconicsDrawable(mContext).icon(GoogleMaterial.Icon.gmd_delete_forever).color(Color.BLACK).sizeDp(48).paddingDp(16));
                    // Tapping the icon only opens a confirmation dialog; nothing is deleted until
                    // the positive button is pressed.
                    deleteCityListItemImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //go ahead and ask the user if they really want to do this
                            AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
                            alert.setTitle("Delete Site from List Forever");
                            alert.setMessage("Once this site is removed, it can NOT be undone.  Are you really sure you want to do this?");
                            // On confirm, the header id is stored before the async call starts
                            // because the post callback needs it to find the row. The request
                            // carries both that id and mTreeID.
                            alert.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    //go ahead and delete from backend db

                                    deleteCityListHeaderID = ccObject.cityListHeaderID;
                                    (new AsyncTasks(mActivity, new CityListDetailDeletePre(), new GenericProgressListener(), new CityListDetailDeletePost())).CityListDetailDeleteByCityListHeaderTreeID(ccObject.cityListHeaderID, mTreeID);
                                }
                            });
                            // Cancel closes the dialog without changing anything.
                            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    //do nothing
                                }
                            });
                            alert.show();
                        }
                    });
                }
            }
        }

        return  convertView;
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.card_tree_onlist;
    }

    @Override
    protected void initCard() {}

    //region " PopUp Stuff "
    //region " Vars "
    public static final String RESULT = "CardTreeOnList";
    /**
     * Action of the broadcast sent when the deleted row was the card's only row; REMOVE and RESULT
     * are its extras.
     */
    public static final String NOTIFICATION = "com.solrodex.wcamobile.widgets.cards.CardTreeOnList";
    public static final String REMOVE = "RemoveCard";
    /**
     * Created by the pre-execute callback and dismissed by the post-execute callback of a delete.
     */
    private ProgressDialog pd;
    //endregion

    //region " Card Detail "
    public class CardDetail extends CardWithList.DefaultListObject {

        /**
         * Positive only on city list rows; job rows and the show-more row leave it at 0.
         */
        public int cityListHeaderID;
        /**
         * Positive only on job rows; city list rows set it to 0.
         */
        public int jobHeaderID;
        public String lineOneText;
        public String lineTwoText;
        public int divider;

        public int treeID;

        /**
         * Used only by the show-more row, holding its own index in the adapter.
         */
        public int position;
        /**
         * Marks the extra row that expands the list instead of showing data.
         */
        public boolean showMore;

        //region " ctor "
        public CardDetail(Card parentCard) {
            super(parentCard);
        }
        //endregion
    }
    //endregion

    //region " Delete Site Callbacks "
    private class CityListDetailDeletePre implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object input) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            // The dialog shown, and later dismissed, is the one returned by ProgressDialog.show,
            // which replaces the instance configured just above.
            pd = ProgressDialog.show(getContext(), "", "Deleting Site from List...");
        }
    }

    /**
     * Progress updates are ignored.
     */
    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object progress) {
        }
    }

    private class CityListDetailDeletePost implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {

            Intent i = new Intent(NOTIFICATION);
            // setPackage limits the broadcast to this app's package.
            i.setPackage("com.solrodex.wcamobile");
            // A SoapObject result means the delete succeeded. Its first property is parsed as the
            // deleted CityListDetail so the same record can be removed from the local database.
            if (result instanceof SoapObject) {
                //delete succeeded.  Delete from local db and then remove the item from the card
                CityListDetail_Serialized cd_s = new CityListDetail_Serialized();
                CityListDetail cityListDetail = cd_s.loadSoapObject((SoapObject) ((SoapObject) result).getProperty(0));
                //delete from local db
                (new CityListDetailDAL()).deleteByCityListDetailID(cityListDetail.getCityListDetailID());

                //Find the item to delete
                int count = mLinearListAdapter.getCount();
                Log.i("CardTreeList", "Count: " + count);
                // When the adapter holds a single row, deleting it empties the card. A broadcast
                // goes out with REMOVE set to Remove and RESULT -1, and the row is still removed
                // below.
                if (count == 1)
                {
                    i.putExtra(REMOVE, "Remove");
                    i.putExtra(RESULT, -1);
                    mActivity.sendBroadcast(i);
                }

                for (int j = 0; j < count; j++) {

                    ListObject listObj = mLinearListAdapter.getItem(j);

                    // Removes the first row whose cityListHeaderID matches the stored id, then
                    // stops. Every row is a CardDetail, so the cast holds.
                    if (((CardDetail) listObj).cityListHeaderID == deleteCityListHeaderID) {
                        //remove item and notify adapter
                        mLinearListAdapter.remove(listObj);
                        mLinearListAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else if (result instanceof Exception) {
                // Exception results and any other result type get the same toast and leave the
                // rows unchanged.
                Toast.makeText(mContext, "There was a problem, please try again later", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "There was a problem, please try again later", Toast.LENGTH_SHORT).show();
            }

            //dismiss pd
            if (pd.isShowing()) {
                // Reached on every outcome, so the progress dialog is closed whether the delete
                // succeeded or failed.
                pd.dismiss();
            }
        }
    }

    //endregion
    //endregion
}
