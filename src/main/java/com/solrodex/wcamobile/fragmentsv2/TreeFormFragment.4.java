package com.solrodex.wcamobile.fragmentsv2;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.fragment.app.Fragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.JobPrice;
import com.solrodex.wcamobile.bll.ListItem;
import com.solrodex.wcamobile.bll.OptionalItem;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.Recommended;
import com.solrodex.wcamobile.bll.TreeOptional;
import com.solrodex.wcamobile.dal.JobPriceDAL;
import com.solrodex.wcamobile.dal.ListItemDAL;
import com.solrodex.wcamobile.dal.OptionalItemDAL;
import com.solrodex.wcamobile.dal.RecommendedDAL;
import com.solrodex.wcamobile.dal.TreeOptionalDAL;
import com.solrodex.wcamobile.fragments.DateDialogFragment;
import com.solrodex.wcamobile.fragments.GenericListPicker;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class TreeFormFragment extends Fragment implements View.OnFocusChangeListener {

    private static OtisWorkOrder mOtisWorkOrder;
    private View view;

    private TextInputEditText jobHeaderId;
    private FrameLayout jobHeaderIdFrame;
    private TextInputEditText jobPriceId;
    private FrameLayout jobPriceIdFrame;
    private TextInputEditText treeCondition;
    private FrameLayout treeConditionFrame;
    private FrameLayout treeAssetNumberExternalFrame;
    private TextInputEditText treeHistoryDateWorked;
    private FrameLayout treeHistoryDateWorkedFrame;
    private FrameLayout treeOptional1Frame;
    private TextInputEditText treeOptional1;
    private ImageView treeOptional1Arrow;
    private FrameLayout treeOptional2Frame;
    private FrameLayout treeOptional3Frame;
    private FrameLayout treeOptional4Frame;
    private FrameLayout treeOptional5Frame;
    private FrameLayout treeOptional6Frame;
    private FrameLayout treeOptional7Frame;
    private FrameLayout treeOptional8Frame;
    private FrameLayout treeOptional9Frame;
    private FrameLayout treeOptional10Frame;
    private FrameLayout treeOptional11Frame;
    private FrameLayout treeOptional12Frame;
    private FrameLayout treeOptional13Frame;
    private FrameLayout treeOptional14Frame;
    private FrameLayout treeOptional15Frame;
    private ProgressBar treeFormProgress;
    private TextInputEditText treeParkway;
    private FrameLayout treeParkwayFrame;
    private TextInputEditText treeParkwayType;
    private FrameLayout treeParkwayTypeFrame;
    private TextInputEditText treeRecommendedRemoval;
    private FrameLayout treeRecommendedRemovalFrame;
    private TextInputEditText treeRemovalPriority;
    private FrameLayout treeRemovalPriorityFrame;
    private FrameLayout treeSidewalkDamageFrame;
    private FrameLayout treeUtilityFrame;

    // Fields
    private int selectedCustomerID;
    private List<TreeOptional> treeOptionalList;

    // Selected Fields
    private int selectedJobPriceId;
    private int selectedRecommendedMaintenanceID;

    //setupStandardFieldCondition()
    private void setupStandardFieldCondition() {
        treeConditionFrame.setVisibility(View.VISIBLE);
        treeCondition.setClickable(true);
        treeCondition.setFocusable(false);
        treeCondition.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ListItemDAL iListItemDAL = new ListItemDAL();
                List<Object> iListItems = new ArrayList<Object>();
                List<ListItem> mListItems = iListItemDAL.getListItemsByGroup("Condition");
                for (ListItem listItem : mListItems) {
                    iListItems.add(listItem);
                }
                GenericListPicker genericListPicker = GenericListPicker.newInstance("Tree Condition", new ListItem(), iListItems, "Condition");
                genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String itemValue, String itemText) {
                        treeCondition.setError(null);
                        treeCondition.setText(itemText);
                    }
                });
                genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
    }

    //setupStandardFieldExternalAssetNumber()
    private void setupStandardFieldExternalAssetNumber() {
        treeAssetNumberExternalFrame.setVisibility(View.VISIBLE);
    }

    //setupStandardFieldMaintenance()
    private void setupStandardFieldMaintenance() {
        treeRecommendedRemovalFrame.setVisibility(View.VISIBLE);
        treeRecommendedRemoval.setClickable(true);
        treeRecommendedRemoval.setFocusable(false);
        treeRecommendedRemoval.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RecommendedDAL iRecommendedDAL = new RecommendedDAL();
                List<Object> iRecommendeds = new ArrayList<>();
                List<Recommended> mRecommendeds = new ArrayList<>();
                mRecommendeds = iRecommendedDAL.getAllRecommendeds();
                Collections.sort(mRecommendeds, new Recommended.RecommendedComparator());
                for (Recommended recommended : mRecommendeds) {
                    iRecommendeds.add(recommended);
                }
                GenericListPicker genericListPicker = GenericListPicker.newInstance("Recommended", new Recommended(), iRecommendeds, "");
                genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String itemValue, String itemText) {
                        treeRecommendedRemoval.setText(itemText);
                        selectedRecommendedMaintenanceID = Integer.parseInt(itemValue);
                    }
                });
                genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
    }

    //setupStandardFieldParkway()
    private void setupStandardFieldParkway() {
        treeParkwayFrame.setVisibility(View.VISIBLE);
        Log.i("WCATreeForm", "treeParkwayFrame.visibility: " + treeParkwayFrame.getVisibility());
        Log.i("WCATreeForm", "treeParkway.visibility: " + treeParkway.getVisibility());
    }

    //setupStandardFieldParkwayType()
    private void setupStandardFieldParkwayType() {
        treeParkwayTypeFrame.setVisibility(View.VISIBLE);
        treeParkwayType.setClickable(true);
        treeParkwayType.setFocusable(false);
        treeParkwayType.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ListItemDAL iListItemDAL = new ListItemDAL();
                List<Object> iListItems = new ArrayList<Object>();
                List<ListItem> mListItems = iListItemDAL.getListItemsByGroup("ParkwayType");
                for (ListItem listItem : mListItems) {
                    iListItems.add(listItem);
                }
                GenericListPicker genericListPicker = GenericListPicker.newInstance("Parkway Type", new ListItem(), iListItems, "ParkwayType");
                genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String itemValue, String itemText) {
                        treeParkwayType.setError(null);
                        treeParkwayType.setText(itemText);
                    }
                });
                genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
    }

    // setupStandardFieldRecommendedPriority()
    private void setupStandardFieldRecommendedPriority() {
        treeRemovalPriorityFrame.setVisibility(View.VISIBLE);
        treeRemovalPriority.setClickable(true);
        treeRemovalPriority.setFocusable(false);
        treeRemovalPriority.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ListItemDAL iListItemDAL = new ListItemDAL();
                List<Object> iListItems = new ArrayList<Object>();
                List<ListItem> mListItems = iListItemDAL.getListItemsByGroup("RecommendedPriority");
                for (ListItem listItem : mListItems) {
                    iListItems.add(listItem);
                }
                GenericListPicker genericListPicker = GenericListPicker.newInstance("Priority", new ListItem(), iListItems, "RecommendedPriority");
                genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String itemValue, String itemText) {
                        treeRemovalPriority.setError(null);
                        treeRemovalPriority.setText(itemText);
                    }
                });
                genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
    }

    // setupStandardFieldSidewalkDamage()
    private void setupStandardFieldSidewalkDamage() {
        treeSidewalkDamageFrame.setVisibility(View.VISIBLE);
    }

    // setupStandardFieldUtility()
    private void setupStandardFieldUtility() {
        treeUtilityFrame.setVisibility(View.VISIBLE);
    }

    // setupJobHeaderIdField()
    private void setupJobHeaderIdField() {
        TextInputLayout inputlayout;
        inputlayout = (TextInputLayout) view.findViewById(R.id.tree_form_job_header_id_inputlayout);
        inputlayout.setHint("JobHeaderId");
        jobHeaderIdFrame.setVisibility(View.VISIBLE);
        jobHeaderId.setClickable(false);
        jobHeaderId.setFocusable(true);
        jobHeaderId.setInputType(InputType.TYPE_NULL);
        jobHeaderId.setTextIsSelectable(true);
        if (mOtisWorkOrder != null) {
            jobHeaderId.setText(Integer.toString(mOtisWorkOrder.getJobHeaderID()));
        }
    }

    // setupJobPriceIdField()
    private void setupJobPriceIdField() {
        TextInputLayout inputlayout;
        inputlayout = (TextInputLayout) view.findViewById(R.id.tree_form_job_price_id_inputlayout);
        inputlayout.setHint("Work Type");
        jobPriceIdFrame.setVisibility(View.VISIBLE);
        jobPriceId.setClickable(true);
        jobPriceId.setFocusable(false);
        jobPriceId.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                JobPriceDAL iJobPriceDAL = new JobPriceDAL();
                List<Object> iJobPrices = new ArrayList<>();
                List<JobPrice> mJobPrices = new ArrayList<>();
                mJobPrices = iJobPriceDAL.getJobPricesByJobNumberID(mOtisWorkOrder.getJobNumberID());
                Collections.sort(mJobPrices, new JobPrice.JobPriceObjectComparator());
                iJobPrices.addAll(mJobPrices);
                GenericListPicker genericListPicker = GenericListPicker.newInstance("JobPrice", new JobPrice(), iJobPrices, "");
                genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String itemValue, String itemText) {
                        jobPriceId.setText(itemText);
                        selectedJobPriceId = Integer.parseInt(itemValue);
                        jobHeaderId.requestFocus();
                    }
                });
                genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
    }

    /*
     * This method handles the Tree History Date field
     */
    private void setupTreeHistoryDateWorkedField() {
        TextInputLayout inputlayout;
        inputlayout = (TextInputLayout) view.findViewById(R.id.tree_form_tree_history_date_worked_inputlayout);
        inputlayout.setHint("Date Worked");
        ImageView imageView = (ImageView) view.findViewById(R.id.tree_form_tree_history_date_worked_arrow);
        treeHistoryDateWorkedFrame.setVisibility(View.VISIBLE);
        treeHistoryDateWorked.setClickable(true);
        treeHistoryDateWorked.setFocusable(false);
        treeHistoryDateWorked.setInputType(InputType.TYPE_CLASS_TEXT);
        treeHistoryDateWorked.setFilters(new InputFilter[]{});
        imageView.setImageResource(R.drawable.wca_calendar_month);
        imageView.setVisibility(View.VISIBLE);
        treeHistoryDateWorked.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Calendar iCalendar = Calendar.getInstance();
                DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", iCalendar);
                dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                    @Override
                    public void dateDialogFragmentDateSet(Calendar calendar) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                        treeHistoryDateWorked.setText(simpleDateFormat.format(calendar.getTime()));
                    }
                });
                dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
    }

    // Hides all optional fields, then shows the ones configured for the selected customer
    private void setupOptionalFields() {
        Log.i("WCATreeForm", "setting up Optional Fields for customerID: " + selectedCustomerID);
        treeFormProgress.setVisibility(View.VISIBLE);
        treeOptional1Frame.setVisibility(View.GONE);
        treeOptional2Frame.setVisibility(View.GONE);
        treeOptional3Frame.setVisibility(View.GONE);
        treeOptional4Frame.setVisibility(View.GONE);
        treeOptional5Frame.setVisibility(View.GONE);
        treeOptional6Frame.setVisibility(View.GONE);
        treeOptional7Frame.setVisibility(View.GONE);
        treeOptional8Frame.setVisibility(View.GONE);
        treeOptional9Frame.setVisibility(View.GONE);
        treeOptional10Frame.setVisibility(View.GONE);
        treeOptional11Frame.setVisibility(View.GONE);
        treeOptional12Frame.setVisibility(View.GONE);
        treeOptional13Frame.setVisibility(View.GONE);
        treeOptional14Frame.setVisibility(View.GONE);
        treeOptional15Frame.setVisibility(View.GONE);
        TreeOptionalDAL iTreeOptionalDAL = new TreeOptionalDAL();
        treeOptionalList = iTreeOptionalDAL.getTreeOptionalsByCustomerID(selectedCustomerID);

        for (TreeOptional optional : treeOptionalList) {
            String treeOptionalColumn = optional.getTreeOptionalColumn();
            switch (treeOptionalColumn) {
                case "Optional10":
                    setupOptional10(optional);
                    break;
                case "Optional11":
                    setupOptional11(optional);
                    break;
                case "Optional12":
                    setupOptional12(optional);
                    break;
                case "Optional13":
                    setupOptional13(optional);
                    break;
                case "Optional14":
                    setupOptional14(optional);
                    break;
                case "Optional15":
                    setupOptional15(optional);
                    break;
                case "Optional1":
                    setupOptional1(optional);
                    break;
                case "Optional2":
                    setupOptional2(optional);
                    break;
                case "Optional3":
                    setupOptional3(optional);
                    break;
                case "Optional4":
                    setupOptional4(optional);
                    break;
                case "Optional5":
                    setupOptional5(optional);
                    break;
                case "Optional6":
                    setupOptional6(optional);
                    break;
                case "Optional7":
                    setupOptional7(optional);
                    break;
                case "Optional8":
                    setupOptional8(optional);
                    break;
                case "Optional9":
                    setupOptional9(optional);
                    break;
                default:
                    break;
            }
        }
        treeFormProgress.setVisibility(View.GONE);
    }

    private void setupOptional1(final TreeOptional optional) {
        TextInputLayout inputlayout;
        String iValue;
        inputlayout = (TextInputLayout) view.findViewById(R.id.tree_form_optional1_inputlayout);
        treeOptional1 = (TextInputEditText) view.findViewById(R.id.tree_form_optional1);
        treeOptional1Arrow = (ImageView) view.findViewById(R.id.tree_form_optional1_arrow);
        treeOptional1Frame.setVisibility(View.VISIBLE);
        final String optional1Field = optional.getTreeOptionalLabel();
        treeOptional1.setVisibility(View.VISIBLE);
        iValue = optional1Field;
        inputlayout.setHint(iValue);
        switch (optional.getTreeOptionalInputType()) {
            case "AutoComplete":
            case "DropDownList":
                treeOptional1.setClickable(true);
                treeOptional1.setFocusable(false);
                treeOptional1Arrow.setVisibility(View.VISIBLE);
                treeOptional1Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional1.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional1.setFilters(new InputFilter[]{});
                treeOptional1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OptionalItemDAL iOptionalItemDAL = new OptionalItemDAL();
                        List iOptionalItems = new ArrayList<>();
                        List<OptionalItem> mOptionalItems = new ArrayList<>();
                        mOptionalItems = iOptionalItemDAL.getByColumnCustomerID("Optional1",selectedCustomerID);
                        for (OptionalItem optionalItem : mOptionalItems) {
                            if (optionalItem.getOptionalItemValue().length() > 0) {
                                iOptionalItems.add(optionalItem);
                            }
                        }
                        Collections.sort(iOptionalItems, new OptionalItem.OptionalObjectComparator());
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(optional1Field, new OptionalItem(), iOptionalItems, selectedCustomerID+"~Optional1");
                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String itemValue, String itemText) {
                                treeOptional1.setText(itemText);
                            }
                        });
                        genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            case "Number":
                treeOptional1.setClickable(true);
                treeOptional1Arrow.setVisibility(View.GONE);
                treeOptional1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional1.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                if (end > start) {
                                    char[] acceptedChars = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                                    for (int index = start; index < end; index++) {
                                        if (!new String(acceptedChars).contains(String.valueOf(source.charAt(index)))) {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
                break;
            case "Decimal":
                treeOptional1.setClickable(true);
                treeOptional1Arrow.setVisibility(View.GONE);
                treeOptional1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional1.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                if (end > start) {
                                    char[] acceptedChars = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                                    for (int index = start; index < end; index++) {
                                        if (!new String(acceptedChars).contains(String.valueOf(source.charAt(index)))) {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
                break;
            case "Date":
                treeOptional1.setClickable(true);
                treeOptional1.setFocusable(false);
                treeOptional1.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional1.setFilters(new InputFilter[]{});
                treeOptional1Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional1Arrow.setVisibility(View.VISIBLE);
                treeOptional1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Calendar iCalendar = Calendar.getInstance();
                        DateDialogFragment dateDialogFragment= DateDialogFragment.newInstance(getActivity(), "Select Date", iCalendar);
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                                treeOptional1.setText(simpleDateFormat.format(calendar.getTime()));
                            }
                        });
                        dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            default:
                treeOptional1.setClickable(true);
                treeOptional1Arrow.setVisibility(View.GONE);
                treeOptional1.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional1.setFilters(new InputFilter[]{});
                break;
        }
    }

}
