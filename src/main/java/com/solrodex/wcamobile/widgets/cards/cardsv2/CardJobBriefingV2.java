/*
 * Builds a card that lists job briefings. The header colour and every row come from the list
 * passed to the constructor, and tapping a row or the footer's add button opens a web-view screen.
 * initChildren turns each JobBriefing into a JobBriefingDetail holding display text, icons and a
 * footer flag. setupChildView later binds one of those objects to a row view and wires its click
 * handlers. The list must be set and non-empty before the card library asks for the header,
 * because the header reads its first entry. A briefing whose date text contains 1900 is handled as
 * the placeholder row for having no briefings.
 */
package com.solrodex.wcamobile.widgets.cards.cardsv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.JobBriefing;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.widgets.cards.CardColorTop;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Card listing job briefings, with an action to open a new job briefing form.
 */
public class CardJobBriefingV2 extends CardWithList {

	String mEmployeeID = "";
    /**
     * Used to start activities from the click handlers. It is cast to Activity there, so the card
     * must be built with an Activity context through the three-argument constructor, which is the
     * only constructor that sets it.
     */
    Context mContext;
    /**
     * Held as passed in; its order is the order of the rows, and its first element decides the
     * header colour.
     */
    List<JobBriefing> mJobBriefingList;

	public CardJobBriefingV2(Context context) {
		super(context);
	}

	public CardJobBriefingV2(Context context, String employeeID, List<JobBriefing> jobBriefings) {
		super(context);
		mContext = context;
        this.mEmployeeID = employeeID;
        this.mJobBriefingList = jobBriefings;
	}


    /**
     * This method builds a CardHeader
     *
     * @return CardHeader
     */
    @Override
    protected CardHeader initCardHeader() {
        // Defaults to black and switches to the action colour when the first briefing is the 1900
        // placeholder, so the empty state gets a different header; get(0) throws
        // IndexOutOfBoundsException on an empty list.
        int color = R.color.wca_black;      //Color header
        if (mJobBriefingList.get(0).getJobBriefingDate().toString().contains("1900")) {
            color = R.color.colorAction;
        }
        CardHeader header = new CardColorTop(getContext(), R.layout.wca_card_header_inner_small, color, "Job Briefings", R.drawable.ic_group_white_24dp, true);
        return header;
    }

    /**
     * This method builds one list item per job briefing
     *
     * @return the list items
     */
    @Override
    protected List<ListObject> initChildren() {

        List<ListObject> mObjects = new ArrayList<>();
        // Counts rows built so far so the loop can tell when it reaches the last element; with
        // three briefings it reaches 3 on the third pass, and only that row gets the footer.
        int mJobBriefingListCount = 0;
        for (JobBriefing jobBriefing:
                mJobBriefingList) {
            mJobBriefingListCount += 1;

            new EmployeeDAL().getEmployeeByEmployeeID(jobBriefing.getEmployeeID());
            JobBriefingDetail detail = new JobBriefingDetail(this);
            detail.leftIcon = R.drawable.wca_list;
            // Placeholder rows replace the text with a not-found message and use the error icon,
            // which setupChildView later checks to leave the row unclickable.
            if (jobBriefing.getJobBriefingDate().toString().contains("1900")) {
                detail.lineOneText = "NONE";
                detail.leftIcon = R.drawable.wca_error;
                detail.lineTwoText = "No job briefing's could be found";
            }
            else {
                // Build the display text for this job briefing

                String workTypes = jobBriefing.getJobBriefingWorkType();
                // Adds a space after each comma for display, so a stored value like
                // "Digging,Paving" shows as "Digging, Paving"; the surroundings get the same
                // treatment.
                workTypes = workTypes.replace(",", ", ");
                String surroundings = jobBriefing.getJobBriefingSurroundings();
                surroundings = surroundings.replace(",", ", ");

                // The two lists are joined by a single space into the first line.
                String jobBriefingText = workTypes + " " + surroundings;
                detail.lineOneText = jobBriefingText;
                //Date formatting
                SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                // The pattern gives the full weekday name, short month, unpadded day and
                // four-digit year, in English because of Locale.US, and the job number is put in
                // front as "For Job <number> on ...".
                detail.lineTwoText = "For Job " + jobBriefing.getJobNumberID() + " on " + dateFormat.format(jobBriefing.getJobBriefingDate());
            }

            detail.rightIcon = R.drawable.blank;

            // Both branches use the same divider; only the footer flag differs, and it is true
            // just for the last row.
            if (mJobBriefingListCount == mJobBriefingList.size()) {
                detail.divider = R.drawable.card_item_divider_header;
                detail.footer = true;
            } else {
                detail.footer = false;
                detail.divider = R.drawable.card_item_divider_header;
            }

            // The briefing ID is kept as the row's object ID so the row click can put it into the
            // Target extra.
            detail.setObjectId("" + jobBriefing.getJobBriefingID());

            mObjects.add(detail);

        }

        return mObjects;
    }

    /**
     * Called for each row with a view inflated from getChildLayoutId; it looks up the row's
     * widgets, copies the JobBriefingDetail fields into them and wires the clicks. The object must
     * be a JobBriefingDetail, as the cast below requires.
     */
    @Override
    public View setupChildView(int childPosition, ListObject object, View convertView, ViewGroup parent){
        TextView lineOne = (TextView) convertView.findViewById(R.id.card_job_briefing_content_text_line1);
        ImageView imageRight = (ImageView) convertView.findViewById(R.id.card_job_briefing_content_right_icon);
        TextView lineTwo = (TextView) convertView.findViewById(R.id.card_job_briefing_content_text_line2);
        ImageView imageDivider = (ImageView) convertView.findViewById(R.id.wca_card_divider);

        View layout = convertView.findViewById(R.id.job_briefing_layout);

        View actionBar = convertView.findViewById(R.id.job_briefing_action_bar);
        // The add button is looked up inside the action bar, so the row layout must nest it there.
        ImageView footer = (ImageView) actionBar.findViewById(R.id.employee_action_job_briefing);


        JobBriefingDetail ccObject = (JobBriefingDetail) object;

        // Fill the view
        lineOne.setText(ccObject.lineOneText);
        lineTwo.setText(ccObject.lineTwoText);
        imageRight.setImageResource(ccObject.rightIcon);
        imageDivider.setImageResource(ccObject.divider);

        // Rows carrying the error icon get no click handler, so only real briefings open a detail
        // screen.
        if (ccObject.leftIcon != R.drawable.wca_error) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(mContext, BaseFragmentActivity.class);

                    //Create the bundle and populate it
                    Bundle bundle = new Bundle();
                    // These extras tell BaseFragmentActivity which fragment to show and what to
                    // load; Target carries the row's object ID, so ID 42 gives
                    // "JobBriefing&JobBriefingID=42". The location and date fields are sent empty.
                    bundle.putString("_fragment", "WebViewFragmentV2");
                    bundle.putBoolean("EnableBack", true);
                    bundle.putString("Target", "JobBriefing&JobBriefingID=" + ccObject.getObjectId());
                    bundle.putString("Title", "Job Briefing");
                    bundle.putString("ForemanEmployeeID", WcaMobile.getEmployeeID());
                    bundle.putString("Latitude", "");
                    bundle.putString("Longitude", "");
                    bundle.putString("Heading", "");
                    bundle.putString("Date", "");
                    i.putExtras(bundle);

                    // The toolbar is the shared element for the scene transition, which needs
                    // mContext to be an Activity containing a view with that ID.
                    View transitionView = ((Activity) mContext).findViewById(R.id.toolbar);
                    String transitionName = mContext.getString(R.string.toolbar);
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, transitionView, transitionName);
                    mContext.startActivity(i, options.toBundle());
                }
            });
        }

        // Both branches set the visibility, so the bar's state comes only from the footer flag.
        if(ccObject.footer) {
            actionBar.setVisibility(View.VISIBLE);

            footer.setImageDrawable(new IconicsDrawable(mContext)
                    .icon(GoogleMaterial.Icon.gmd_add)
                    .color(Color.BLACK)
                    .sizeDp(48)
                    .paddingDp(16));

            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(mContext, BaseFragmentActivity.class);

                    //Create the bundle and populate it
                    Bundle bundle = new Bundle();
                    bundle.putString("_fragment", "WebViewFragmentV2");
                    bundle.putBoolean("EnableBack", true);
                    // Same extras as a row tap except Target, which names the new-form page
                    // instead of a single briefing.
                    bundle.putString("Target", "JobBriefingForm");
                    bundle.putString("Title", "Job Briefing");
                    bundle.putString("ForemanEmployeeID", WcaMobile.getEmployeeID());
                    bundle.putString("Latitude", "");
                    bundle.putString("Longitude", "");
                    bundle.putString("Heading", "");
                    bundle.putString("Date", "");
                    i.putExtras(bundle);

                    View transitionView = ((Activity) mContext).findViewById(R.id.toolbar);
                    String transitionName = mContext.getString(R.string.toolbar);
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, transitionView, transitionName);
                    mContext.startActivity(i, options.toBundle());
                }
            });
        } else {
            actionBar.setVisibility(View.GONE);
        }


        return convertView;
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.card_job_briefing_content_inner;
    }

    /**
     * Nothing extra to set up; the header and rows come from initCardHeader and initChildren.
     */
    @Override
    protected void initCard() {
	}

    /**
     * This class represents the complex list inside a card
     */
    public class JobBriefingDetail extends DefaultListObject {

        /**
         * Row text filled in initChildren and read back in setupChildView.
         */
        public String lineOneText;
        public String lineTwoText;
        public int rightIcon;
        /**
         * In the binding shown it is used only to spot the placeholder row, by comparing it with
         * the error drawable.
         */
        public int leftIcon;
        public int divider;
        /**
         * Decides whether the row shows the action bar with the add button.
         */
        public boolean footer = false;
        public String imageUrl;

        /**
         * Takes the card the row belongs to, as the list object's base class requires.
         */
        public JobBriefingDetail(Card parentCard) {
            super(parentCard);
        }
    }
}
