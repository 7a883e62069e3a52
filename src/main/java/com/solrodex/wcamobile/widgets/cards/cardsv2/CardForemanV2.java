/*
 * Builds one dashboard card for a foreman entry, with three display modes chosen by the foreman's
 * employee number: the special value "E0000_Selected" rolls up callins for the currently selected
 * area manager, "E0000" rolls up callins company-wide, and any other value shows a single foreman.
 * init() attaches the header, and setupInnerViewElements fills the card body from DAL lookups,
 * calling loadCallin, loadStartingLocation, loadEquipment and loadCrewEvaluations in turn for a
 * single foreman. Both rollup modes store their top dollar-per-man foreman in mCallin, which their
 * click listeners read later to open a daily recap or compose an email. Users without the employee
 * membership type see only the customer and starting location.
 */
package com.solrodex.wcamobile.widgets.cards.cardsv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.InventoryMapV2;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Callin;
import com.solrodex.wcamobile.bll.Customer;
import com.solrodex.wcamobile.bll.Employee;
import com.solrodex.wcamobile.bll.Equipment;
import com.solrodex.wcamobile.bll.Foreman;
import com.solrodex.wcamobile.bll.ForemanCrewEvaluation;
import com.solrodex.wcamobile.dal.CallinDAL;
import com.solrodex.wcamobile.dal.CustomerDAL;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.dal.EquipmentDAL;
import com.solrodex.wcamobile.dal.ForemanCrewEvaluationDAL;
import com.solrodex.wcamobile.dal.ForemanDAL;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.widgets.cards.CardColorTop;
import com.solrodex.wcamobile.widgets.cards.cardsv2.menus.MenuForeman;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Card whose header is built by init() and whose body is filled by setupInnerViewElements; the
 * constructor alone leaves the card without a header.
 */
public class CardForemanV2 extends Card {

    /**
     * Source of the employee number that picks the display mode, plus the last job briefing and
     * vehicle inspection dates used by the single-foreman helpers.
     */
    private Foreman mForeman;
    private Context mContext;
    /**
     * Must be a FragmentActivity, because the header menu click casts it to reach the support
     * fragment manager.
     */
    private Activity mActivity;
    /**
     * Heavy hitter callin found by the rollup branches of setupInnerViewElements; the
     * single-foreman branch never sets it, and the rollup click listeners read it at click time
     * rather than capturing it.
     */
    private Callin mCallin;

    /**
     * innerLayout is the body layout whose view IDs setupInnerViewElements and the load helpers
     * look up; context is also used later to start activities from click listeners.
     */
    public CardForemanV2(Context context, Activity mainActivity, int innerLayout, Foreman foreman) {
        super(context, innerLayout);
        this.mForeman = foreman;
        this.mContext = context;
        this.mActivity = mainActivity;
    }

    /**
     * Chooses the header title by the same employee-number switch used for the body, so init()
     * must run before the card is displayed for it to have a header at all.
     */
    public void init() {
        //Create a CardHeader
        //Add Header to card
        switch(this.mForeman.getEmpNum_Foreman()) {
            case "E0000_Selected":
                EmployeeDAL employeeDAL1 = new EmployeeDAL();
                // Looks up the area manager currently selected elsewhere through Common; if the
                // lookup yields null, the name concatenation throws and the catch leaves strTmp
                // empty, so the title starts with " - Area Callin".
                Employee oEmployeeManager = employeeDAL1.getEmployeeByEmployeeID(Common.getSelectedAreaManager_EmpNum());
                String strTmp;
                try {
                    strTmp = oEmployeeManager.getFirstName() + " " + oEmployeeManager.getLastName();
                } catch(Exception ex) {
                    ex.printStackTrace();
                    strTmp = "";
                }

                // Replaces one exact full name with a shorter display form; any other name passes
                // through unchanged.
                if(strTmp.equals("JOHN PAUL DOE"))
                    strTmp = "PAUL DOE";

                // The whole title is camel-cased first, then every "Wca" in the result is turned
                // back into "WCA" so the company acronym stays upper case after conversion.
                CardHeader header1 = new CardColorTop(getContext(), R.layout.wca_card_header_inner_small, R.color.wca_black, Common.convertStringCamelCase(strTmp + " - Area Callin").replace("Wca","WCA"), R.drawable.ic_launcher_accent, true);
                addCardHeader(header1);
                break;

            // Company-wide rollup uses a fixed title with no name lookup and no menu icon.
            case "E0000":
                CardHeader header = new CardColorTop(getContext(), R.layout.wca_card_header_inner_small, R.color.wca_black, "WCA Callin", R.drawable.ic_launcher_accent, true);
                addCardHeader(header);
                break;

            default:
                // Single-foreman header titled with the foreman employee's first and last name;
                // only this header type overrides the inner view setup to add a menu icon.
                CardHeader default_header = new CardColorTop(getContext(), R.layout.wca_card_header_inner_small, R.color.wca_black, Common.convertStringCamelCase(this.mForeman.getForemanEmployee().getFirstName() + " " + this.mForeman.getForemanEmployee().getLastName()).replace("Wca","WCA"), R.drawable.ic_launcher_accent, true) {
                    @Override
                    public void setupInnerViewElements(ViewGroup parent, View view) {
                        // Super runs first so the standard header views are built before the menu
                        // icon is looked up and made visible.
                        super.setupInnerViewElements(parent, view);

                        //Retrieve elements
                        ImageView ivImageExample = (ImageView) view.findViewById(R.id.card_header_inner_menu);
                        // The menu icon is only wired when the header layout actually contains it,
                        // so a layout without that ID simply gets no menu.
                        if (ivImageExample != null){
                            ivImageExample.setVisibility(View.VISIBLE);
                            ivImageExample.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each click creates a new MenuForeman dialog for this card's
                                    // foreman, with no title bar and the white dialog style.
                                    MenuForeman mf = MenuForeman.newInstance(CardForemanV2.this.mForeman);
                                    mf.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WcaWhiteDialog);
                                    // Shown through the activity's support fragment manager under
                                    // the tag "MenuForeman"; this cast is why mActivity must be a
                                    // FragmentActivity.
                                    mf.show(((FragmentActivity)CardForemanV2.this.mActivity).getSupportFragmentManager(), "MenuForeman");
                                }
                            });
                        }

                    }
                };
                addCardHeader(default_header);
                break;
        }

        // Every mode ends here, so no card of this type can be swiped away.
        setSwipeable(false);
    }

    /**
     * Runs the starting-location employee and customer lookups before checking the view, for every
     * mode, since both the non-employee branch and the single-foreman branch need them; the rollup
     * modes look up whatever employee record matches their special number.
     */
    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {
        EmployeeDAL employeeDAL = new EmployeeDAL();
        CallinDAL callinDAL = new CallinDAL();
        Employee oStartingLocationEmployee = employeeDAL.getEmployeeByEmployeeID(this.mForeman.getEmpNum_Foreman());
        CustomerDAL customerDAL = new CustomerDAL();
        Customer customer = customerDAL.getCustomerByID(oStartingLocationEmployee.getCustomerID_StartingLocation());
        ForemanDAL foremanDAL = new ForemanDAL();

        if (view != null) {
            TextView tvForemanLocationLine1 = (TextView) view.findViewById(R.id.foreman_location_text_line1);
            TextView tvForemanLocationLine2 = (TextView) view.findViewById(R.id.foreman_location_text_line2);
            ImageView ivForemanLocationDivider = (ImageView) view.findViewById(R.id.wca_card_divider_location);

            //Dollar Per Man
            View layoutDollarPerMan = view.findViewById(R.id.foreman_dollar_layout);
            TextView tvForemanDollarLine1 = (TextView)view.findViewById(R.id.foreman_dollar_text_line1);
            TextView tvForemanDollarLine2 = (TextView)view.findViewById(R.id.foreman_dollar_text_line2);
            ImageView ivForemanDollarDivider = (ImageView)view.findViewById(R.id.wca_card_divider_dollar);
            ImageView ivForemanDollarLeftIcon = (ImageView)view.findViewById(R.id.foreman_dollar_left_icon);

            //Equipment
            View layoutEquipment = view.findViewById(R.id.foreman_equipment_layout);

            //Crew Evaluation
            final View layoutCrewEvaluation = view.findViewById((R.id.foreman_crew_evaluation_layout));
            ImageView ivForemanCrewEvaluationDivider = (ImageView)view.findViewById(R.id.wca_card_divider_crew_evaluation);

            //Actions
            View layoutActions = view.findViewById(R.id.foreman_action_bar);
            ImageView ivForemanActionCrew = (ImageView)view.findViewById(R.id.foreman_action_crew);
            ImageView ivForemanActionList = (ImageView)view.findViewById(R.id.foreman_action_list);
            ImageView ivForemanActionMap = (ImageView)view.findViewById(R.id.foreman_action_map);
            ImageView ivForemanActionRecycle = (ImageView)view.findViewById(R.id.foreman_action_recycle);

            //Email Actions
            View layoutEmailActions = view.findViewById(R.id.foreman_email_action_bar);
            ImageView ivForemanActionEmail = (ImageView)view.findViewById(R.id.foreman_action_email);
            TextView tvForemanActionEmail = (TextView)view.findViewById(R.id.foreman_action_email_text);

            // The crew evaluation section starts hidden; only loadCrewEvaluations shows it again,
            // so the rollup modes, the non-employee view and foremen who are not income employees
            // keep it hidden.
            layoutCrewEvaluation.setVisibility(View.GONE);
            ivForemanCrewEvaluationDivider.setVisibility(View.GONE);

            // Only employee memberships get callin figures, heavy hitter and action rows; every
            // other membership falls through to the location-only view in the else branch.
            if (WcaMobile.getMembershipType().equals(WcaMobile.MembershipTypes.EMPLOYEE)) {
                // The current hour and weekday are read once here and only feed the "Today's"
                // versus "Previous Day" label choice in the rollup branches.
                Calendar cal = Calendar.getInstance();
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

                // Shown after the heavy hitter's name in the company-wide branch when no positive
                // dollar-per-man value can be read.
                String heavyHitter = "$0";
                String strTmp;

                //Tint icon
                Common.tintIcon(getContext(), ivForemanActionEmail, R.color.wca_black57);

                switch(this.mForeman.getEmpNum_Foreman()) {
                    // Area rollup: the location row is reused for the area's callin totals and the
                    // dollar row for the heavy hitter, while the email bar replaces the regular
                    // action bar.
                    case "E0000_Selected":
                        //Areas
                        ivForemanLocationDivider.setVisibility(View.VISIBLE);
                        ivForemanDollarDivider.setVisibility(View.GONE);
                        layoutEmailActions.setVisibility(View.VISIBLE);
                        layoutActions.setVisibility(View.GONE);

                        // Sums callins over every foreman under the selected area manager; a
                        // foreman whose callin total is null is skipped entirely, so their
                        // adjusted amount and crew size do not count toward the area figure
                        // either.
                        List<Foreman> listForeman = foremanDAL.getAllForemanByAreaManager(Common.getSelectedAreaManager_EmpNum());
                        double dCallin = 0d;
                        double dCallinAdjusted = 0d;
                        double dDollarPerMan = 0d;
                        double dCrewSize = 0d;

                        for(Foreman foreman: listForeman) {
                            Callin callin = callinDAL.getCallinByEmployeeID(foreman.getEmpNum_Foreman());
                            if (callin.getCallinTotal() != null) {
                                dCallin += callin.getCallinTotal();
                                dCallinAdjusted += callin.getCallinAdjusted();
                                dCrewSize += callin.getCrewSize();
                            }
                        }

                        // Dollar per man is the summed adjusted callin divided by the summed crew
                        // size, for example 6000 over 10 crew gives 600; the line above still
                        // shows the raw summed total, not the adjusted one.
                        if(dCallinAdjusted > 0 || dCrewSize > 0)
                            dDollarPerMan = dCallinAdjusted / dCrewSize;

                        // Only a positive ratio is formatted; zero or negative results take the
                        // "No Callin" branch with the money-off icon.
                        if(dDollarPerMan > 0) {
                            strTmp = Common.currencyFormat().format(dCallin) + " / " + Common.currencyFormat().format(dDollarPerMan);

                            // Icon thresholds: 650 and above is green (exactly 650 matches here
                            // first), 500 up to 650 is black, anything below 500 is red; for
                            // example 520 gives black and 480 gives red.
                            if (dDollarPerMan >= 650.0d) {
                                ivForemanDollarLeftIcon.setImageResource(R.drawable.ic_monetization_on_green_24dp);
                            } else if (dDollarPerMan >= 500.00d && dDollarPerMan <= 650.00d) {
                                ivForemanDollarLeftIcon.setImageResource(R.drawable.ic_monetization_on_black_24dp);
                            } else {
                                ivForemanDollarLeftIcon.setImageResource(R.drawable.ic_monetization_on_red_24dp);
                            }
                        } else {
                            strTmp = "No Callin";
                            ivForemanDollarLeftIcon.setImageResource(R.drawable.ic_money_off_black_24dp);
                        }
                        tvForemanLocationLine1.setText(strTmp);

                        // From 16:00 onward on a weekday the figures are labelled as today's,
                        // otherwise as the previous day's; for example Tuesday 15:59 has hour 15
                        // and reads "Previous Day", while Saturday at any hour also reads
                        // "Previous Day". The single & operators act as plain boolean ANDs here
                        // since every operand is a simple comparison.
                        if((hour > 15 & dayOfWeek != Calendar.SATURDAY & dayOfWeek != Calendar.SUNDAY))
                            strTmp = "Today's Callin / Dollar Per Man";
                        else
                            strTmp = "Previous Day Callin / Dollar Per Man";
                        tvForemanLocationLine2.setText(strTmp);

                        //Dollar per man
                        this.mCallin = callinDAL.getCallinDollarPerManByAreaManager(Common.getSelectedAreaManager_EmpNum());
                        Callin oSubCallin = callinDAL.getCallinByEmployeeID(this.mCallin.getEmpNum_Foreman());
                        double dDollarPerManHeavyHitter = 0d;
                        // Any exception while computing the heavy hitter's figure is swallowed,
                        // leaving 0 in the displayed amount.
                        try {
                            if (oSubCallin.getCallinAdjusted() > 0 || oSubCallin.getCrewSize() > 0)
                                dDollarPerManHeavyHitter = oSubCallin.getCallinAdjusted() / oSubCallin.getCrewSize();
                        } catch (Exception ex) {

                        }

                        // Dollar row shows the heavy hitter's name and dollar-per-man, formatted
                        // with the same currency format as the totals.
                        tvForemanDollarLine1.setText(this.mCallin.getForemanEmployee().getFirstName() + " " + this.mCallin.getForemanEmployee().getLastName() + " - " + Common.currencyFormat().format(dDollarPerManHeavyHitter));
                        tvForemanDollarLine2.setText("Heavy Hitter - Dollar Per Man");
                        tvForemanActionEmail.setText("Email heavy hitter");

                        // Opens the daily recap web view for the heavy hitter inside
                        // BaseFragmentActivity, with empty latitude, longitude and heading and the
                        // recap date supplied by Common; the Bundle keys are what the receiving
                        // fragment reads.
                        layoutDollarPerMan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(CardForemanV2.this.mContext, BaseFragmentActivity.class);
                                Bundle b = new Bundle();
                                b.putString("_fragment", "WebViewFragmentV2");
                                b.putBoolean("EnableBack", false);
                                b.putString("Target", "DailyRecap");
                                b.putString("Title", "Daily Recap - " + CardForemanV2.this.mCallin.getForemanEmployee().getFirstName() + " " + CardForemanV2.this.mCallin.getForemanEmployee().getLastName());
                                b.putString("ForemanEmployeeID", CardForemanV2.this.mCallin.getEmpNum_Foreman());
                                b.putString("Latitude", "");
                                b.putString("Longitude", "");
                                b.putString("Heading", "");
                                b.putString("Date", Common.getRecapDate());
                                intent.putExtras(b);
                                CardForemanV2.this.mContext.startActivity(intent);
                            }
                        });

                        // Composes a congratulations email to the heavy hitter's address through
                        // Common; this listener reads mCallin when tapped.
                        layoutEmailActions.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Common.sendEmail(CardForemanV2.this.getContext(), CardForemanV2.this.mCallin.getForemanEmployee().getEmail(), "Congratulations on Heavy Hitter");
                            }
                        });

                        // Equipment is a per-crew section, so it is hidden in both rollup modes.
                        layoutEquipment.setVisibility(View.GONE);
                        break;

                    // Company-wide rollup: same layout changes as the area rollup, but totals and
                    // the heavy hitter come from DAL-wide aggregates instead of a per-foreman
                    // loop.
                    case "E0000":
                        //Areas
                        ivForemanLocationDivider.setVisibility(View.VISIBLE);
                        ivForemanDollarDivider.setVisibility(View.GONE);
                        layoutEmailActions.setVisibility(View.VISIBLE);
                        layoutActions.setVisibility(View.GONE);

                        // Fills the DAL's internal totals; getCallinAdjustedTotal,
                        // getCallinCrewSize and getCallinTotal below read those totals, so this
                        // call must come first.
                        callinDAL.setCallinTotals();
                        double dWcaCallinDollarPerMan = 0d;

                        // A failure while dividing is swallowed and leaves 0, which shows "No
                        // Callin".
                        try {
                            if (callinDAL.getCallinAdjustedTotal() > 0 || callinDAL.getCallinCrewSize() > 0)
                                dWcaCallinDollarPerMan = callinDAL.getCallinAdjustedTotal() / callinDAL.getCallinCrewSize();
                        } catch (Exception ex) {

                        }

                        // Same 650 and 500 thresholds as the area rollup; the first figure is the
                        // overall callin total and the second the computed dollar per man.
                        if(dWcaCallinDollarPerMan > 0) {
                            strTmp = Common.currencyFormat().format(callinDAL.getCallinTotal()) + " / " + Common.currencyFormat().format(dWcaCallinDollarPerMan);

                            if (dWcaCallinDollarPerMan >= 650.0d) {
                                ivForemanDollarLeftIcon.setImageResource(R.drawable.ic_monetization_on_green_24dp);
                            } else if (dWcaCallinDollarPerMan >= 500.00d && dWcaCallinDollarPerMan <= 650.00d) {
                                ivForemanDollarLeftIcon.setImageResource(R.drawable.ic_monetization_on_black_24dp);
                            } else {
                                ivForemanDollarLeftIcon.setImageResource(R.drawable.ic_monetization_on_red_24dp);
                            }
                        } else {
                            strTmp = "No Callin";
                            ivForemanDollarLeftIcon.setImageResource(R.drawable.ic_money_off_black_24dp);
                        }
                        tvForemanLocationLine1.setText(strTmp);

                        if((hour > 15 & dayOfWeek != Calendar.SATURDAY & dayOfWeek != Calendar.SUNDAY))
                            strTmp = "Today's Callin / Dollar Per Man";
                        else
                            strTmp = "Previous Day Callin / Dollar Per Man";
                        tvForemanLocationLine2.setText(strTmp);

                        // The heavy hitter's displayed value is taken straight from
                        // getDollarPerMan here, unlike the area branch which recomputes it from a
                        // fresh callin lookup.
                        this.mCallin = callinDAL.getCallinByDollarPerMan();
                        if(this.mCallin != null){
                            try{
                                if(this.mCallin.getDollarPerMan() > 0)
                                    heavyHitter = Common.currencyFormat().format(this.mCallin.getDollarPerMan());
                            }
                            catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }

                        // Without a heavy hitter or its employee record, the name line keeps
                        // whatever text the layout already had.
                        if(this.mCallin != null && this.mCallin.getForemanEmployee() != null)
                            tvForemanDollarLine1.setText(this.mCallin.getForemanEmployee().getFirstName() + " " + this.mCallin.getForemanEmployee().getLastName() + " - " + heavyHitter);
                        tvForemanDollarLine2.setText("Heavy Hitter - Dollar Per Man");
                        tvForemanActionEmail.setText("Email heavy hitter");

                        layoutDollarPerMan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Guards the click, because mCallin may be null or lack an
                                // employee when no heavy hitter was found.
                                if (CardForemanV2.this.mCallin == null || CardForemanV2.this.mCallin.getForemanEmployee() == null)
                                    return;
                                Intent intent = new Intent(CardForemanV2.this.mContext, BaseFragmentActivity.class);
                                Bundle b = new Bundle();
                                b.putString("_fragment", "WebViewFragmentV2");
                                b.putBoolean("EnableBack", false);
                                b.putString("Target", "DailyRecap");
                                b.putString("Title", "Daily Recap - " + CardForemanV2.this.mCallin.getForemanEmployee().getFirstName() + " " + CardForemanV2.this.mCallin.getForemanEmployee().getLastName());
                                b.putString("ForemanEmployeeID", CardForemanV2.this.mCallin.getEmpNum_Foreman());
                                b.putString("Latitude", "");
                                b.putString("Longitude", "");
                                b.putString("Heading", "");
                                b.putString("Date", Common.getRecapDate());
                                intent.putExtras(b);
                                CardForemanV2.this.mContext.startActivity(intent);
                            }
                        });

                        // Same guard as the recap click, so no email is started when there is no
                        // heavy hitter.
                        layoutEmailActions.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (CardForemanV2.this.mCallin == null || CardForemanV2.this.mCallin.getForemanEmployee() == null)
                                    return;
                                Common.sendEmail(CardForemanV2.this.getContext(), CardForemanV2.this.mCallin.getForemanEmployee().getEmail(), "Congratulations on Heavy Hitter");
                            }
                        });


                        layoutEquipment.setVisibility(View.GONE);
                        break;

                    // Single foreman: the regular action bar and equipment section are shown, the
                    // email bar is hidden, and each section is filled by its own helper.
                    default:
                        layoutEquipment.setVisibility(View.VISIBLE);
                        layoutActions.setVisibility(View.VISIBLE);
                        layoutEmailActions.setVisibility(View.GONE);
                        ivForemanLocationDivider.setVisibility(View.GONE);
                        ivForemanDollarDivider.setVisibility(View.GONE);
                        // The general divider is only shown in this branch.
                        View tview = view.findViewById(R.id.wca_card_divider);
                        tview.setVisibility(View.VISIBLE);

                        // Day of month and zero-based month of now; the helpers compare them with
                        // the last briefing and inspection dates, so the year is not part of that
                        // check. The helpers below write to separate views, except
                        // loadStartingLocation and loadCallin both reading the same employee.
                        int targetDay = cal.get(Calendar.DAY_OF_MONTH);
                        int targetMonth = cal.get(Calendar.MONTH);

                        //Load Callin
                        loadCallin(view, oStartingLocationEmployee);

                        //Load Starting Location
                        loadStartingLocation(view, oStartingLocationEmployee, customer, targetMonth, targetDay);

                        //Load Equipment
                        loadEquipment(view, targetMonth, targetDay);

                        //Load Crew Evaluations
                        if (oStartingLocationEmployee.getIncome())
                            loadCrewEvaluations(view, cal.get(Calendar.MONTH), cal.get(Calendar.YEAR));

                        //Actions
                        ivForemanActionCrew.setVisibility(View.VISIBLE);
                        // The crew icon opens the employee card list for this foreman through
                        // BaseFragmentActivity, keyed by the foreman's employee number.
                        ivForemanActionCrew.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(CardForemanV2.this.mContext, BaseFragmentActivity.class);
                                Bundle b = new Bundle();
                                b.putString("_fragment", "CardEmployeeFragment");
                                b.putString("ForemanEmployeeID", CardForemanV2.this.mForeman.getEmpNum_Foreman());
                                intent.putExtras(b);
                                CardForemanV2.this.mContext.startActivity(intent);
                            }
                        });
                        // List, map and recycle actions stay hidden for a single foreman; only the
                        // crew action is offered.
                        ivForemanActionList.setVisibility(View.GONE);
                        ivForemanActionMap.setVisibility(View.GONE);
                        ivForemanActionRecycle.setVisibility(View.GONE);
                        break;
                }
            } else {
                //Areas
                tvForemanLocationLine1.setText(customer.getCustomerName());
                // For non-employee memberships the location row shows the customer name over the
                // starting location text, with no click behaviour.
                tvForemanLocationLine2.setText(oStartingLocationEmployee.getStartingLocation());

                // Equipment, dollar-per-man and the action bar are all hidden for these users.
                layoutEquipment.setVisibility(View.GONE);
                layoutDollarPerMan.setVisibility(View.GONE);

                layoutActions.setVisibility(View.GONE);
                ivForemanActionMap.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the location row for a single foreman and colours its icon by whether the last job
     * briefing falls on the target day and month.
     */
    private void loadStartingLocation(View parentView, Employee employee, Customer customer, int targetMonth, int targerDay){
        View layoutForemanLocation = parentView.findViewById(R.id.foreman_location_layout);
        final TextView tvForemanLocationLine1 = (TextView)parentView.findViewById(R.id.foreman_location_text_line1);
        TextView tvForemanLocationLine2 = (TextView)parentView.findViewById(R.id.foreman_location_text_line2);
        ImageView ivForemanLocationDivider = (ImageView)parentView.findViewById(R.id.wca_card_divider_location);
        ImageView ivForemanLeftIcon = (ImageView)parentView.findViewById(R.id.foreman_location_left_icon);

        // Last job briefing date of the foreman; only its day of month and month are compared with
        // the targets, so the year is not checked.
        Date d = mForeman.getDateLastJobBriefing();
        Calendar calFromDB = Calendar.getInstance();
        calFromDB.setTime(d);
        int checkDay_month = calFromDB.get(Calendar.DAY_OF_MONTH);
        int checkMonth = calFromDB.get(Calendar.MONTH);


        // A null starting location hides the whole location row and its divider.
        if (employee.getStartingLocation() != null) {

            // "Off" matches in any letter case and shows "Foreman Off" with no click listener; any
            // other value shows the customer name and gets the briefing toast.
            if (employee.getStartingLocation().equalsIgnoreCase("Off")) {
                tvForemanLocationLine1.setText("Foreman Off");
            } else {
                tvForemanLocationLine1.setText(customer.getCustomerName());

                // Tapping shows a short toast: briefing done or not done today for income
                // employees, or a non-income notice otherwise; the compared values are captured
                // when the listener is created.
                layoutForemanLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (employee.getIncome()) {

                            if (checkMonth == targetMonth && checkDay_month == targerDay) {
                                String stringMessage = "Job briefing has been completed today";
                                Toast.makeText(CardForemanV2.this.getContext(), stringMessage, Toast.LENGTH_SHORT).show();
                            } else {
                                String stringMessage = "Job briefing has not been completed today";
                                Toast.makeText(CardForemanV2.this.getContext(), stringMessage, Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            String stringMessage = "Employee is listed as non income";
                            Toast.makeText(CardForemanV2.this.getContext(), stringMessage, Toast.LENGTH_SHORT).show();
                        }

                    }
                });

            }

            // The second line always shows the raw starting location text, including "Off".
            tvForemanLocationLine2.setText(employee.getStartingLocation());

            // An empty starting location or one equal to "anyType{}" hides the row and divider;
            // any other value shows them.
            if (employee.getStartingLocation().length() == 0 || employee.getStartingLocation().equals("anyType{}")) {
                parentView.findViewById(R.id.foreman_location_layout).setVisibility(View.GONE);
                ivForemanLocationDivider.setVisibility(View.GONE);
            } else {
                parentView.findViewById(R.id.foreman_location_layout).setVisibility(View.VISIBLE);
                ivForemanLocationDivider.setVisibility(View.VISIBLE);
            }
        } else {
            parentView.findViewById(R.id.foreman_location_layout).setVisibility(View.GONE);
            ivForemanLocationDivider.setVisibility(View.GONE);
        }

        // The icon uses the income flag of mForeman's employee rather than the employee parameter:
        // income with a briefing on the target day gives the normal icon, income without one gives
        // the red icon, and non-income always gives the normal icon.
        if (mForeman.getForemanEmployee().getIncome()) {
            if (checkMonth == targetMonth && checkDay_month == targerDay) {
                ivForemanLeftIcon.setImageResource(R.drawable.wca_customer);
            } else {
                ivForemanLeftIcon.setImageResource(R.drawable.wca_customer_red);
            }
        } else {
            ivForemanLeftIcon.setImageResource(R.drawable.wca_customer);
        }

    }

    /**
     * Fills the dollar row for one foreman from that employee's callin, using the same ratio,
     * thresholds and label rules as the rollup modes.
     */
    private void loadCallin(View parentView, Employee employee) {
        //Dollar Per Man
        View layoutDollarPerMan = parentView.findViewById(R.id.foreman_dollar_layout);
        TextView tvForemanDollarLine1 = (TextView)parentView.findViewById(R.id.foreman_dollar_text_line1);
        TextView tvForemanDollarLine2 = (TextView)parentView.findViewById(R.id.foreman_dollar_text_line2);
        ImageView ivForemanDollarDivider = (ImageView)parentView.findViewById(R.id.wca_card_divider_dollar);
        ImageView ivForemanDollarLeftIcon = (ImageView)parentView.findViewById(R.id.foreman_dollar_left_icon);

        CallinDAL callinDAL = new CallinDAL();
        // The callin is looked up by the employee record's ID, not by mForeman's employee number.
        Callin callin = callinDAL.getCallinByEmployeeID(employee.getEmployeeID());

        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        // Only income employees see the dollar row and its divider; the text below is still filled
        // either way.
        if (employee.getIncome()) {
            layoutDollarPerMan.setVisibility(View.VISIBLE);
            ivForemanDollarDivider.setVisibility(View.VISIBLE);
        } else {
            layoutDollarPerMan.setVisibility(View.GONE);
            ivForemanDollarDivider.setVisibility(View.GONE);
        }

        double dDollarPerMan = 0d;

        // Dollar per man is adjusted callin over crew size; a null callin or any other exception
        // leaves 0, which leads to "No Callin".
        try {
            if (callin.getCallinAdjusted() > 0 || callin.getCrewSize() > 0)
                dDollarPerMan = callin.getCallinAdjusted() / callin.getCrewSize();
        } catch (Exception ex) {

        }
        String strTmp;

        if(dDollarPerMan > 0) {
            // For example a callin total of 5400 with adjusted 5000 over a crew of 8 gives 625,
            // shown as both amounts with the black icon since it falls between 500 and 650.
            strTmp = Common.currencyFormat().format(callin.getCallinTotal()) + " / " + Common.currencyFormat().format(dDollarPerMan);

            if (dDollarPerMan >= 650.0d) {
                ivForemanDollarLeftIcon.setImageResource(R.drawable.ic_monetization_on_green_24dp);
            } else if (dDollarPerMan >= 500.00d && dDollarPerMan <= 650.00d) {
                ivForemanDollarLeftIcon.setImageResource(R.drawable.ic_monetization_on_black_24dp);
            } else {
                ivForemanDollarLeftIcon.setImageResource(R.drawable.ic_monetization_on_red_24dp);
            }
        } else {
            strTmp = "No Callin";
            ivForemanDollarLeftIcon.setImageResource(R.drawable.ic_money_off_black_24dp);
        }
        tvForemanDollarLine1.setText(strTmp);

        // From 16:00 on weekdays the figures are labelled as today's; at other times and on
        // weekends as the previous day's.
        if((hour > 15 & dayOfWeek != Calendar.SATURDAY & dayOfWeek != Calendar.SUNDAY))
            strTmp = "Today's Callin / Dollar Per Man";
        else
            strTmp = "Previous Day Callin / Dollar Per Man";
        tvForemanDollarLine2.setText(strTmp);

        // Opens the daily recap for this card's own foreman, taking the name and number from
        // mForeman rather than from the callin.
        layoutDollarPerMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardForemanV2.this.mContext, BaseFragmentActivity.class);
                Bundle b = new Bundle();
                b.putString("_fragment", "WebViewFragmentV2");
                b.putBoolean("EnableBack", false);
                b.putString("Target", "DailyRecap");
                b.putString("Title", "Daily Recap - " + CardForemanV2.this.mForeman.getForemanEmployee().getFirstName() + " " + CardForemanV2.this.mForeman.getForemanEmployee().getLastName());
                b.putString("ForemanEmployeeID", CardForemanV2.this.mForeman.getEmpNum_Foreman());
                b.putString("Latitude", "");
                b.putString("Longitude", "");
                b.putString("Heading", "");
                b.putString("Date", Common.getRecapDate());
                intent.putExtras(b);
                CardForemanV2.this.mContext.startActivity(intent);
            }
        });
    }

    /**
     * Lists the crew's equipment IDs, wires a map click when there is any, and colours the icon by
     * whether the vehicle inspection falls on the target day and month.
     */
    private void loadEquipment(View parentView, int targetMonth, int targetDay) {
        View equipmentLayout = parentView.findViewById(R.id.foreman_equipment_layout);
        TextView tvForemanEquipmentLine1 = (TextView)parentView.findViewById(R.id.foreman_equipment_text_line1);
        TextView tvForemanEquipmentLine2 = (TextView)parentView.findViewById(R.id.foreman_equipment_text_line2);
        ImageView ivForemanEquipmentIcon = (ImageView)parentView.findViewById(R.id.foreman_equipment_left_icon);

        EquipmentDAL equipmentDAL = new EquipmentDAL();
        List<Equipment> equipmentList = equipmentDAL.getAllEquipmentByForeman(this.mForeman.getEmpNum_Foreman());

        StringBuilder builder = new StringBuilder();

        // Every ID is followed by a comma, for example IDs A1 and B2 build "A1,B2,".
        for(Equipment equipment: equipmentList){
            builder.append(equipment.getEquipmentID());
            builder.append(",");
        }

        // sEquipment stays empty when no equipment was found, which selects the "No equipment"
        // text below.
        String s, sEquipment = "";
        if(builder.toString().length() > 0){
            sEquipment = builder.toString();
        }


        if(sEquipment.length() > 0) {
            // Drops the trailing comma, turning "A1,B2," into "A1,B2".
            s =  sEquipment.substring(0, sEquipment.length() - 1);
        } else {
            s = "No equipment assigned to crew";
        }

        tvForemanEquipmentLine1.setText(s);
        tvForemanEquipmentLine2.setText("Assigned Equipment");

        // Only crews with equipment get a click listener, which opens InventoryMapV2 for this
        // foreman.
        if (!s.contains("No equipment assigned to crew")) {
            equipmentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CardForemanV2.this.mContext, InventoryMapV2.class);
                    Bundle b = new Bundle();
                    b.putString("ForemanEmployeeID", CardForemanV2.this.mForeman.getEmpNum_Foreman());

                    // Tablet name extras are only added when the foreman employee and a non-empty
                    // first name exist; the last name's first character is read without a check.
                    if(CardForemanV2.this.mForeman.getForemanEmployee() != null
                            && CardForemanV2.this.mForeman.getForemanEmployee().getFirstName() != null
                            && CardForemanV2.this.mForeman.getForemanEmployee().getFirstName().length() > 0){
                        // Builds the first initial, a space, then the last name with its first
                        // letter upper-cased and the rest unchanged; for example first "ann" and
                        // last "lee" give "a Lee".
                        b.putString("TabletEmployee",
                                CardForemanV2.this.mForeman.getForemanEmployee().getFirstName().charAt(0) + " " + String.valueOf(CardForemanV2.this.mForeman.getForemanEmployee().getLastName().charAt(0)).toUpperCase() + CardForemanV2.this.mForeman.getForemanEmployee().getLastName().substring(1, CardForemanV2.this.mForeman.getForemanEmployee().getLastName().length()));

                        // Initials pair the first name's first character as stored with the
                        // upper-cased last initial; the same example gives "a L".
                        b.putString("TabletEmployeeInitials",
                                CardForemanV2.this.mForeman.getForemanEmployee().getFirstName().charAt(0) + " " + String.valueOf(CardForemanV2.this.mForeman.getForemanEmployee().getLastName().charAt(0)).toUpperCase());

                    }
                    intent.putExtras(b);
                    CardForemanV2.this.mContext.startActivity(intent);
                }
            });
        }


        // Last vehicle inspection date; as with the job briefing, only day of month and month are
        // compared, not the year.
        Date d = mForeman.getDateLastVehicleInspection();
        Calendar calCheck = Calendar.getInstance();
        calCheck.setTime(d);
        int checkDay = calCheck.get(Calendar.DAY_OF_MONTH);
        int checkMonth = calCheck.get(Calendar.MONTH);


        // With no equipment the icon is never red; otherwise it is red unless the inspection day
        // and month match the targets.
        if(s.equalsIgnoreCase("No equipment assigned to crew")) {
            ivForemanEquipmentIcon.setImageResource(R.drawable.wca_equipment);
        } else {
            if(checkMonth == targetMonth && checkDay == targetDay) {
                ivForemanEquipmentIcon.setImageResource(R.drawable.wca_equipment);
            } else {
                ivForemanEquipmentIcon.setImageResource(R.drawable.wca_equipment_red);
            }
        }
    }


    /**
     * Shows the foreman's crew evaluations with dates and inspector names, and colours the icon by
     * whether all of them fall in the target month and year.
     */
    private void loadCrewEvaluations(View parentView, int targetMonth, int targetYear) {
        // Only the six listed roles get this section; for anyone else the method does nothing and
        // the section stays hidden from setupInnerViewElements.
        boolean isPermANIssue189Enabled = WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin) ||
                WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAAreaManager) ||
                WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAManagement) ||
                WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSR) ||
                WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAIT) ||
                WcaMobile.isInRole(WcaMobile.MembershipRoles.WCASupervisor);

        if(isPermANIssue189Enabled) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
            View layoutCrewEvaluation = parentView.findViewById(R.id.foreman_crew_evaluation_layout);
            TextView tvForemanCrewEvaluationLine1 = (TextView) parentView.findViewById(R.id.foreman_crew_evaluation_text_line1);
            TextView tvForemanCrewEvaluationLine2 = (TextView) parentView.findViewById(R.id.foreman_crew_evaluation_text_line2);
            ImageView ivForemanCrewEvaluationDivider = (ImageView) parentView.findViewById(R.id.wca_card_divider_crew_evaluation);
            ImageView ivForemanCrewEvaluationIcon = (ImageView) parentView.findViewById(R.id.foreman_crew_evaluation_left_icon);

            ForemanCrewEvaluationDAL foremanCrewEvaluationDAL = new ForemanCrewEvaluationDAL();
            EmployeeDAL employeeDAL = new EmployeeDAL();
            // Every evaluation returned for this foreman is listed; the DAL decides which and in
            // what order.
            List<ForemanCrewEvaluation> crewEvaluationsList = foremanCrewEvaluationDAL.getForemanCrewEvaluationsByForeman(mForeman.getEmpNum_Foreman());
            StringBuilder builderDates = new StringBuilder();
            StringBuilder builderInitials = new StringBuilder();

            int evalCount = 0;
            // Starts true and is cleared by any evaluation outside the target month and year, so
            // one older evaluation turns the icon red even if others are current.
            boolean isCrewEvalCurrent = true;

            for (ForemanCrewEvaluation foremanCrewEvaluation : crewEvaluationsList) {
                evalCount++;
                Calendar cal = Calendar.getInstance();
                cal.setTime(foremanCrewEvaluation.getCrewEvaluationDate());
                int evalMonth = cal.get(Calendar.MONTH);
                int evalYear = cal.get(Calendar.YEAR);
                Log.i("WCA", "Current Month/Year: " + targetMonth + "/" + targetYear);
                Log.i("WCA", "Crew Month/Year: " + evalMonth + "/" + evalYear);

                if (targetYear != evalYear || targetMonth != evalMonth)
                    isCrewEvalCurrent = false;

                Log.i("WCA", "isCrewEvalCurrent: " + isCrewEvalCurrent);

                Employee employee = employeeDAL.getEmployeeByEmployeeID(foremanCrewEvaluation.getEmpNum_Inspector());

                // Each entry after the first is preceded by " / " in both strings, so dates and
                // inspectors line up by position; an unknown inspector leaves an empty segment
                // between separators.
                if(evalCount > 1) {
                    builderDates.append(" / ");
                    builderInitials.append(" / ");
                }

                builderDates.append(simpleDateFormat.format(foremanCrewEvaluation.getCrewEvaluationDate()));

                if (employee != null && employee.getFirstName() != null) {
                    // Inspector shown as first initial, a dot, a space and the last name, for
                    // example "A. Lee".
                    builderInitials.append(employee.getFirstName().substring(0,1) + ".");
                    builderInitials.append(" ");
                    builderInitials.append(employee.getLastName());
                }
            }

            // No evaluations at all shows a message in place of dates and forces the red icon.
            if (evalCount == 0) {
                builderDates.append("No crew evaluations found");
                isCrewEvalCurrent = false;
            }

            tvForemanCrewEvaluationLine1.setText(builderDates.toString());
            tvForemanCrewEvaluationLine2.setText(builderInitials.toString());

            if (isCrewEvalCurrent) {
                ivForemanCrewEvaluationIcon.setImageResource(R.drawable.ic_assignment_ind_black_24dp);
            } else {
                ivForemanCrewEvaluationIcon.setImageResource(R.drawable.ic_assignment_ind_red_24dp);
            }

            // The section and its divider are shown whenever the role check passes, even with no
            // evaluations.
            layoutCrewEvaluation.setVisibility(View.VISIBLE);
            ivForemanCrewEvaluationDivider.setVisibility(View.VISIBLE);
        }
    }

}
