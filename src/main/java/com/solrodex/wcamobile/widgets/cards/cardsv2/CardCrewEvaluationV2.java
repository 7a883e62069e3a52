/*
 * Renders a foreman's crew evaluations as a list card and lets the user open one or start a new
 * one. initChildren turns each CrewEvaluation given to the constructor into a row object, looking
 * up the inspector's name, and flags the last row as the footer. setupChildView then binds those
 * fields to the row layout and wires the click handlers. Tapping a row opens a web view of that
 * evaluation in BaseFragmentActivity. Tapping the footer's add button first makes sure the
 * evaluation questions are stored locally, fetching them in the background behind a progress
 * dialog if needed, then launches the new-evaluation form through startNewCrewEvaluation; the pd
 * field carries that dialog between the click handler and the async listeners.
 */
package com.solrodex.wcamobile.widgets.cards.cardsv2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.CrewEvaluation;
import com.solrodex.wcamobile.bll.CrewEvaluationQuestion;
import com.solrodex.wcamobile.bll.Employee;
import com.solrodex.wcamobile.dal.CrewEvaluationQuestionDAL;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.fragmentsv2.CrewEvaluationFragment;
import com.solrodex.wcamobile.widgets.cards.CardColorTop;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CardCrewEvaluationV2 extends CardWithList {

    /**
     * Rows follow this list's order. initCardHeader reads element 0, so the list must hold at
     * least one entry. An entry whose date string contains "1900" is shown as the "no evaluations"
     * placeholder row.
     */
    private List<CrewEvaluation> mCrewEvaluationList;
    /**
     * Employee ID of the foreman whose crew is evaluated. It is copied onto every new evaluation
     * and passed to the form.
     */
    private String mEmployeeID;
    /**
     * Context used to build icon drawables and to start activities. It is set once in the
     * constructor.
     */
    Context mContext;
    /**
     * Created only when the questions must be fetched. QuestionPreListener shows it, and the post
     * listeners dismiss it if it is showing.
     */
    private ProgressDialog pd;

    @Override
    protected void initCard() {
    }

    /**
     * Builds one row per evaluation; an empty list yields no rows. footerCount counts the rows
     * built so far, so only the row where it equals the list size gets the footer flag. For
     * example, with three evaluations only the third row is a footer and shows the add action bar
     * in setupChildView.
     */
    @Override
    protected List<ListObject> initChildren() {
        List<ListObject> mObjects = new ArrayList<ListObject>();

        int footerCount = 0;
        for (CrewEvaluation mCrewEvaluation : mCrewEvaluationList) {
            footerCount++;
            // The inspector is looked up by the evaluation's inspector employee number; the first
            // and last names fill line two of dated rows.
            Employee evaluatingEmployee = new EmployeeDAL().getEmployeeByEmployeeID(mCrewEvaluation.getEmpNum_Inspector());
            CardCrewEvaluationDetail detail = new CardCrewEvaluationDetail(this);
            detail.leftIcon = R.drawable.wca_list;

            // The placeholder entry gets the error icon and a message instead of a date. Its
            // wca_error leftIcon is what setupChildView later checks to leave the row without a
            // click handler.
            if (mCrewEvaluation.getCrewEvaluationDate().toString().contains("1900"))
            {
                detail.lineOneText = "NONE";
                detail.leftIcon = R.drawable.wca_error;
                detail.lineTwoText = "No crew evaluations could be found";
            }
            else
            {
                // Full weekday name, short month, day without padding and a four-digit year,
                // always in US English whatever the device locale.
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                String dateString = sdf.format(mCrewEvaluation.getCrewEvaluationDate());
                detail.lineOneText = dateString;
                detail.lineTwoText = "By " + evaluatingEmployee.getFirstName() + " " + evaluatingEmployee.getLastName();
            }
            detail.rightIcon = R.drawable.blank;


            if(footerCount == mCrewEvaluationList.size()) {
                // The last row gets the header-style divider and the footer flag; every other row
                // gets the plain divider.
                detail.divider = R.drawable.card_item_divider_header;
                detail.footer = true;
            }
            else {
                detail.footer = false;
                detail.divider = R.drawable.card_item_divider;
            }

            // The evaluation ID is stored as a string; the row click handler parses it back with
            // Integer.parseInt.
            detail.setObjectId(mCrewEvaluation.getCrewEvaluationID()+"");

            mObjects.add(detail);
        }

        return mObjects;

    }

    @Override
    protected CardHeader initCardHeader()
    {
        // Only the first evaluation decides the header colour: colorAction for the placeholder,
        // otherwise black. The text colour below is white in both cases.
        int headerColor = mCrewEvaluationList.get(0).getCrewEvaluationDate().toString().contains("1900")  ? R.color.colorAction : R.color.wca_black;
        int headerText = mCrewEvaluationList.get(0).getCrewEvaluationDate().toString().contains("1900")  ? R.color.wca_white : R.color.wca_white;
        //Add Header
        return new CardColorTop(getContext(), R.layout.wca_card_header_inner_small, headerColor, "Crew Evaluations", R.drawable.ic_assignment_black_24dp, headerText, true);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.card_crew_evaluation_content_inner;
    }


    /**
     * Row model for one evaluation. initChildren fills its public fields and setupChildView reads
     * them.
     */
    public class CardCrewEvaluationDetail extends DefaultListObject {

        //Local redefinition for sub-elements
        public String lineOneText;
        public String lineTwoText;
        public int leftIcon;
        public int divider;
        public String imageUrl;
        public int rightIcon;
        /**
         * Stays false on every row except the last one built by initChildren.
         */
        public boolean footer = false;

        private CardCrewEvaluationDetail(Card parentCard) {
            super(parentCard);
        }
    }

    /**
     * Binds one row. The left image is always a black 32dp assignment icon with 8dp padding;
     * leftIcon only decides, by comparison with wca_error, whether the row is clickable.
     */
    @Override
    public View setupChildView(int childPosition, ListObject object, View convertView, ViewGroup parent) {
        TextView lineOne = (TextView) convertView.findViewById(R.id.card_crew_evaluation_content_text_line1);
        ImageView leftIcon = (ImageView) convertView.findViewById(R.id.card_crew_evaluation_content_left_icon);
        ImageView rightIcon = (ImageView) convertView.findViewById(R.id.card_crew_evaluation_content_right_icon);
        TextView lineTwo = ((TextView) convertView.findViewById(R.id.card_crew_evaluation_content_text_line2));
        ImageView divider = (ImageView) convertView.findViewById(R.id.wca_card_divider);
        View relative = convertView.findViewById(R.id.crew_evaluation_relative_layout);
        View actionBar = convertView.findViewById(R.id.crew_evaluation_action_bar);
        ImageView crewevaluation = (ImageView) actionBar.findViewById(R.id.employee_action_crew_evaluation);
        final CardCrewEvaluationDetail ccObject = (CardCrewEvaluationDetail) object;

        lineOne.setText(ccObject.lineOneText);

        IIcon icon = GoogleMaterial.Icon.gmd_assignment;
        IconicsDrawable d = new IconicsDrawable(mContext).icon(icon).color(Color.BLACK).sizeDp(32).paddingDp(8);
        leftIcon.setImageDrawable(d);

        lineTwo.setText(ccObject.lineTwoText);
        rightIcon.setImageResource(ccObject.rightIcon);
        divider.setImageResource(ccObject.divider);

        // Rows other than the placeholder open WebViewFragmentV2 in BaseFragmentActivity with
        // target "CrewEvaluation" and the evaluation ID taken from the object id.
        if(ccObject.leftIcon != R.drawable.wca_error) {
            relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BaseFragmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("_fragment", "WebViewFragmentV2");
                    bundle.putBoolean("EnableBack", false);
                    bundle.putString("Target", "CrewEvaluation");
                    bundle.putString("Title", "Crew Evaluation");
                    bundle.putInt("CrewEvaluationID", Integer.parseInt(ccObject.getObjectId()));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }

        // Only the footer row shows the action bar, with a 48dp add icon and 16dp padding. Other
        // rows set it GONE so it takes no space.
        if(ccObject.footer){
            actionBar.setVisibility(View.VISIBLE);
            d = new IconicsDrawable(mContext).icon(GoogleMaterial.Icon.gmd_add).color(Color.BLACK).sizeDp(48).paddingDp(16);
            crewevaluation.setImageDrawable(d);

            crewevaluation.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    //Determine if crew evaluation questions dB needs updating
                    List<CrewEvaluationQuestion> questions = new CrewEvaluationQuestionDAL().getAllCrewEvaluationQuestions();
                    // With fewer than 24 questions stored, the questions are fetched first. pd is
                    // created before AsyncTasks so that QuestionPreListener can show it, and
                    // QuestionPostListener then builds and starts the new evaluation. Otherwise
                    // the evaluation is built right here.
                    if(questions.size() < 24)
                    {
                        pd = new ProgressDialog(getContext());
                        AsyncTasks tasks = new AsyncTasks(getContext(), new QuestionPreListener(), new GenericProgressListener(), new QuestionPostListener());
                        tasks.CrewEvaluationQuestionGetAll();
                    }
                    else {
                        // The new evaluation has ID 0 and the current time in both date fields.
                        // The foreman comes from mEmployeeID, the inspector and creator from the
                        // signed-in employee, and the coordinates are set to 0.0.
                        CrewEvaluation mCrewEvaluation = new CrewEvaluation();
                        mCrewEvaluation.setCrewEvaluationID(0);
                        mCrewEvaluation.setCrewEvaluationDate(new Date());
                        mCrewEvaluation.setCrewEvaluationFollowUpdateDate(new Date());
                        mCrewEvaluation.setCrewEvaluationInspectionType(1);
                        mCrewEvaluation.setEmpNum_AreaManager("E0651");
                        mCrewEvaluation.setEmpNum_Foreman(mEmployeeID);
                        mCrewEvaluation.setEmpNum_Inspector(WcaMobile.getEmployee().getEmployeeID());
                        mCrewEvaluation.setCreatedBy(WcaMobile.getEmployee().getEmployeeID());
                        mCrewEvaluation.setCrewEvaluationLatitude(0.0);
                        mCrewEvaluation.setCrewEvaluationLongitude(0.0);
                        mCrewEvaluation.setJobNumberID(6300);

                        startNewCrewEvaluation(mCrewEvaluation);
                    }
                }
            });
        } else {
            actionBar.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Only stores the context, the foreman ID and the list; rows and header are built later, when
     * the cards library calls the init methods.
     */
    public CardCrewEvaluationV2(Context context, String EmpNo, List<CrewEvaluation> mEvaluations) {
        super(context);
        mContext = context;
        mEmployeeID = EmpNo;
        mCrewEvaluationList = mEvaluations;
    }

    // opens the form of a new evaluation of this crew
    private void startNewCrewEvaluation(CrewEvaluation mCrewEvaluation) {
        // The _fragment extra names CrewEvaluationFragment. The evaluation travels as a Parcelable
        // extra together with the NewCrewEvaluation flag and the foreman ID.
        Intent intent = new Intent(mContext, BaseFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("_fragment", "CrewEvaluationFragment");
        bundle.putBoolean("NewCrewEvaluation", true);
        bundle.putString("ForemanEmployeeID", mEmployeeID);
        bundle.putParcelable("CrewEvaluation", mCrewEvaluation);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * A no-op progress callback passed to AsyncTasks.
     */
    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {

        @Override
        public void onTaskProgressUpdate(Object progress) {
        }
    }

    private class CrewEvaluationDetailPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object object) {
        }
    }

    /**
     * On completion, dismisses the dialog and opens a read-only review (ShowSaveButton false) for
     * each list entry whose ID matches the one given at construction.
     */
    private class CrewEvaluationDetailPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        int mCrewEvaluationID;
        private CrewEvaluationDetailPostListener(int crewEvaluationID)
        {
            mCrewEvaluationID = crewEvaluationID;
        }

        @Override
        public void onTaskPostExecute(Object object) {

            if(pd != null && pd.isShowing()){
                pd.dismiss();
            }

            for (CrewEvaluation mCrewEvaluation : mCrewEvaluationList) {
                if(mCrewEvaluation.getCrewEvaluationID() == mCrewEvaluationID)
                {
                    Intent intent = new Intent(mContext, BaseFragmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("_fragment", "CrewEvaluationReviewFragment");
                    bundle.putBoolean("ShowSaveButton", false);
                    bundle.putParcelable("CrewEvaluation", mCrewEvaluation);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        }
    }

    /**
     * Runs before the question fetch and relies on pd having been created in the click handler
     * just before.
     */
    private class QuestionPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object object) {
            pd.setMessage("Getting Crew Evaluation Questions...");
            pd.show();
        }
    }

    /**
     * After the fetch, dismisses the dialog, builds a new evaluation with the same values as the
     * click handler except for the coordinates, which it leaves unset, and starts the form.
     */
    private class QuestionPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object object) {

            if(pd != null && pd.isShowing()){
                pd.dismiss();
            }

            new CrewEvaluationFragment().setNewCrewEvaluation(true);

            CrewEvaluation mCrewEvaluation = new CrewEvaluation();
            mCrewEvaluation.setCrewEvaluationID(0);
            mCrewEvaluation.setCrewEvaluationDate(new Date());
            mCrewEvaluation.setCrewEvaluationFollowUpdateDate(new Date());
            mCrewEvaluation.setCrewEvaluationInspectionType(1);
            mCrewEvaluation.setEmpNum_AreaManager("E0651");
            mCrewEvaluation.setEmpNum_Foreman(mEmployeeID);
            mCrewEvaluation.setEmpNum_Inspector(WcaMobile.getEmployee().getEmployeeID());
            mCrewEvaluation.setCreatedBy(WcaMobile.getEmployee().getEmployeeID());
            mCrewEvaluation.setJobNumberID(6300);

            startNewCrewEvaluation(mCrewEvaluation);
        }
    }
}
