package com.solrodex.wcamobile.fragmentsv2;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.OptionalItem;
import com.solrodex.wcamobile.bll.Setting;
import com.solrodex.wcamobile.bll.SideLocation;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.bll.TreeOptional;
import com.solrodex.wcamobile.dal.OptionalItemDAL;
import com.solrodex.wcamobile.dal.SettingDAL;
import com.solrodex.wcamobile.dal.SideLocationDAL;
import com.solrodex.wcamobile.dal.TreeOptionalDAL;
import com.solrodex.wcamobile.fragments.DateDialogFragment;
import com.solrodex.wcamobile.fragments.GenericListPicker;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class TreeUpdateAdvanceFragment extends Fragment implements View.OnFocusChangeListener {
    private static Tree mTree;
    private View view;

    private int selectedRecommendedMaintenanceID;
    private String selectedSideLocation;
    private int selectedSpeciesID;
    private TextInputEditText treeAssetNumberExternal;
    private TextInputEditText treeCondition;
    private TextInputEditText treeDbh;
    private TextInputEditText treeDistrict;
    private TextInputEditText treeFictitious;
    private TextInputEditText treeHeight;
    private TextInputEditText treeMailingAddress;
    private AutoCompleteTextView treeMailingStreet;
    private TextInputEditText treeNumber;
    private TextInputEditText treeOnAddress;
    private AutoCompleteTextView treeOnStreet;
    private TextInputEditText treeParkway;
    private TextInputEditText treeParkwayType;
    private TextInputEditText treeRecommendedRemoval;
    private TextInputEditText treeRemovalPriority;
    private TextInputEditText treeSideLocation;
    private Switch treeSidewalkDamage;
    private TextInputEditText treeSpecies;
    private TextInputEditText treeSpeciesCode;
    private Switch treeUtility;

    private List<TreeOptional> treeOptionalList;

    private TextInputEditText treeOptional1;
    private TextInputEditText treeOptional2;
    private TextInputEditText treeOptional3;
    private TextInputEditText treeOptional4;
    private TextInputEditText treeOptional5;
    private TextInputEditText treeOptional6;
    private TextInputEditText treeOptional7;
    private TextInputEditText treeOptional8;
    private TextInputEditText treeOptional9;
    private TextInputEditText treeOptional10;
    private TextInputEditText treeOptional11;
    private TextInputEditText treeOptional12;
    private TextInputEditText treeOptional13;
    private TextInputEditText treeOptional14;
    private FrameLayout treeOptional14Frame;
    private TextInputEditText treeOptional15;
    private FrameLayout treeOptional15Frame;


    private void setupOptional14(TreeOptional treeOptional) {
        final TextInputLayout optionalInputLayout = view.findViewById(R.id.tree_form_optional14_inputlayout);
        treeOptional14 = view.findViewById(R.id.tree_form_optional14);
        treeOptional14Frame = view.findViewById(R.id.tree_form_optional14_frame);
        final ImageView selectImage = view.findViewById(R.id.tree_form_optional14_arrow);

        treeOptional14Frame.setVisibility(View.VISIBLE);
        String optional14 = String.format(getResources().getString(R.string.tree_form_optional_14), treeOptional.getTreeOptionalLabel());
        treeOptional14.setVisibility(View.VISIBLE);
        optionalInputLayout.setHint(optional14);

        // Set input type based on the Optional Input Type

        String strInputType = treeOptional.getTreeOptionalInputType();
        switch (strInputType) {
            case "Decimal":
                treeOptional14.setClickable(true);
                selectImage.setVisibility(View.GONE);
                treeOptional14.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional14.setFilters(new InputFilter[]{new InputFilter() {
                    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                        if (end > start) {
                            char[] acceptedChars = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                            for (int index = start; index < end; index++) {
                                if (!new String(acceptedChars).contains(String.valueOf(src.charAt(index)))) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                }});
                break;
            case "Number":
                treeOptional14.setClickable(true);
                selectImage.setVisibility(View.GONE);
                treeOptional14.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional14.setFilters(new InputFilter[]{new InputFilter() {
                    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                        if (end > start) {
                            char[] acceptedChars = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                            for (int index = start; index < end; index++) {
                                if (!new String(acceptedChars).contains(String.valueOf(src.charAt(index)))) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                }});
                break;
            case "Date":
                treeOptional14.setClickable(true);
                treeOptional14.setFocusable(false);
                treeOptional14.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional14.setFilters(new InputFilter[0]);
                selectImage.setImageResource(R.drawable.wca_calendar_month);
                selectImage.setVisibility(View.VISIBLE);
                treeOptional14.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment datePicker = DateDialogFragment.newInstance(getActivity(),
                                "Select Date", Calendar.getInstance());
                        datePicker.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar) {
                                String dateSet = new SimpleDateFormat("EEEE, MMM d yyyy", java.util.Locale.US).format(calendar.getTime()).toString();
                                treeOptional14.setText(dateSet);
                            }
                        });

                        datePicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            case "AutoComplete":
            case "DropDownList":
                treeOptional14.setClickable(true);
                treeOptional14.setFocusable(false);
                treeOptional14.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional14.setFilters(new InputFilter[0]);
                selectImage.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                selectImage.setVisibility(View.VISIBLE);
                treeOptional14.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<Object> listCompanyTrucks = new ArrayList<>();
                        List<OptionalItem> treeOptionalItems = optionalItemDAL.getByColumnCustomerID("Optional14", mTree.getCustomerID());
                        for (OptionalItem oi : treeOptionalItems) {
                            listCompanyTrucks.add(oi);
                        }
                        // Now we need to sort it
                        Collections.sort(listCompanyTrucks, new OptionalItem.OptionalObjectComparator());

                        final GenericListPicker listPickerFragment = GenericListPicker
                                .newInstance(optional14, new OptionalItem(), listCompanyTrucks,
                                        mTree.getCustomerID() + "~Optional14");
                        listPickerFragment.setGenericListPickerListener(new
                                                                                GenericListPicker.OnGenericListPickerListener() {
                                                                                    @Override
                                                                                    public void onSelectedItem(String listPickerID,
                                                                                                               String listPickerValue) {
                                                                                        treeOptional14.setText(listPickerValue);
                                                                                    }
                                                                                });
                        if (getActivity() != null) {
                            listPickerFragment.show(getActivity()
                                    .getSupportFragmentManager(), getTag());
                        } else {
                            throw new IllegalStateException("BaseActivity is not available");
                        }

                    }
                });
                break;
            default: // Default is 'Text'
                treeOptional14.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional14.setFilters(new InputFilter[0]);
                treeOptional14.setClickable(true);
                selectImage.setVisibility(View.GONE);
                break;
        }
    }


    private void setupOptional15(TreeOptional treeOptional) {
        final TextInputLayout optionalInputLayout = view.findViewById(R.id.tree_form_optional15_inputlayout);
        treeOptional15 = view.findViewById(R.id.tree_form_optional15);
        treeOptional15Frame = view.findViewById(R.id.tree_form_optional15_frame);
        final ImageView selectImage = view.findViewById(R.id.tree_form_optional15_arrow);

        treeOptional15Frame.setVisibility(View.VISIBLE);
        String optional15 = String.format(getResources().getString(R.string.tree_form_optional_15), treeOptional.getTreeOptionalLabel());
        treeOptional15.setVisibility(View.VISIBLE);
        optionalInputLayout.setHint(optional15);

        // Set input type based on the Optional Input Type
        String strInputType = treeOptional.getTreeOptionalInputType();
        switch (strInputType) {
            case "Decimal":
                treeOptional15.setClickable(true);
                selectImage.setVisibility(View.GONE);
                treeOptional15.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional15.setFilters(new InputFilter[]{new InputFilter() {
                    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                        if (end > start) {
                            char[] acceptedChars = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                            for (int index = start; index < end; index++) {
                                if (!new String(acceptedChars).contains(String.valueOf(src.charAt(index)))) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                }});
                break;
            case "Number":
                treeOptional15.setClickable(true);
                selectImage.setVisibility(View.GONE);
                treeOptional15.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional15.setFilters(new InputFilter[]{new InputFilter() {
                    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                        if (end > start) {
                            char[] acceptedChars = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                            for (int index = start; index < end; index++) {
                                if (!new String(acceptedChars).contains(String.valueOf(src.charAt(index)))) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                }});
                break;
            case "Date":
                treeOptional15.setClickable(true);
                treeOptional15.setFocusable(false);
                treeOptional15.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional15.setFilters(new InputFilter[0]);
                selectImage.setImageResource(R.drawable.wca_calendar_month);
                selectImage.setVisibility(View.VISIBLE);
                treeOptional15.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment datePicker = DateDialogFragment.newInstance(getActivity(),
                                "Select Date", Calendar.getInstance());
                        datePicker.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar) {
                                String dateSet = new SimpleDateFormat("EEEE, MMM d yyyy", java.util.Locale.US).format(calendar.getTime()).toString();
                                treeOptional15.setText(dateSet);
                            }
                        });
                        if (getActivity() != null) {
                            datePicker.show(getActivity().getSupportFragmentManager(), getTag());
                        } else {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                    }
                });
                break;
            case "AutoComplete":
            case "DropDownList":
                treeOptional15.setClickable(true);
                treeOptional15.setFocusable(false);
                treeOptional15.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional15.setFilters(new InputFilter[0]);
                selectImage.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                selectImage.setVisibility(View.VISIBLE);
                treeOptional15.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<Object> listCompanyTrucks = new ArrayList<>();
                        List<OptionalItem> treeOptionalItems = optionalItemDAL.getByColumnCustomerID("Optional15", mTree.getCustomerID());
                        for (OptionalItem oi : treeOptionalItems) {
                            listCompanyTrucks.add(oi);
                        }
                        // Now we need to sort it
                        Collections.sort(listCompanyTrucks, new OptionalItem.OptionalObjectComparator());

                        final GenericListPicker listPickerFragment = GenericListPicker
                                .newInstance(optional15, new OptionalItem(), listCompanyTrucks,
                                        mTree.getCustomerID() + "~Optional15");
                        listPickerFragment.setGenericListPickerListener(new
                                                                                GenericListPicker.OnGenericListPickerListener() {
                                                                                    @Override
                                                                                    public void onSelectedItem(String listPickerID,
                                                                                                               String listPickerValue) {
                                                                                        treeOptional15.setText(listPickerValue);
                                                                                    }
                                                                                });
                        if (getActivity() != null) {
                            listPickerFragment.show(getActivity()
                                    .getSupportFragmentManager(), getTag());
                        } else {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                    }
                });
                break;
            default: // Default is 'Text'
                treeOptional15.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional15.setFilters(new InputFilter[0]);
                treeOptional15.setClickable(true);
                selectImage.setVisibility(View.GONE);
                break;
        }
    }

    private void bindForm() {

        // Fill in the fields
        treeDistrict.setText("" + mTree.getDistrict());
        treeMailingAddress.setText("" + mTree.getAddress());
        treeMailingStreet.setText("" + mTree.getStreet());
        String fict = "";
        if (mTree.getFictitious().length() > 0) {
            fict = "" + mTree.getFictitious();
        } else {
            fict = " ";
        }
        treeFictitious.setText(fict);
        treeNumber.setText("" + mTree.getNumber());
        SideLocationDAL sideLocationDAL = new SideLocationDAL();
        List<SideLocation> sLocations = sideLocationDAL.getAllSideLocations();
        for (SideLocation sideLocation : sLocations) {
            if (sideLocation.getSideLocationAbbreviation().equalsIgnoreCase(mTree.getSide()) || sideLocation.getSideLocationName().equalsIgnoreCase(mTree.getSide())) {
                treeSideLocation.setText(sideLocation.getSideLocationName());
                selectedSideLocation = sideLocation.getSideLocationName();
                // Side, rear and back yard locations also show the on-address fields
                if (mTree.getSide().equals("S") || mTree.getSide().equals("SY") || mTree.getSide().equals("R") ||
                        mTree.getSide().equals("B") || mTree.getSide().equals("BY") || mTree.getSide().equals("SIDE") || mTree.getSide().equals("SIDE YARD") ||
                        mTree.getSide().equals("REAR") || mTree.getSide().equals("BACK") || mTree.getSide().equals("BACK YARD")) {
                    view.findViewById(R.id.tree_form_on_address_layout).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.tree_form_on_street_name_layout).setVisibility(View.VISIBLE);
                    treeOnAddress.setText("" + mTree.getOnAddress());
                    treeOnStreet.setText(mTree.getOnStreet());
                    treeSideLocation.setText(sideLocation.getSideLocationAbbreviation());
                } else {
                    view.findViewById(R.id.tree_form_on_address_layout).setVisibility(View.GONE);
                    view.findViewById(R.id.tree_form_on_street_name_layout).setVisibility(View.GONE);
                }
            }
        }

        if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
            treeSpecies.setText(mTree.getSpecies().getBotanical());
        } else {
            treeSpecies.setText(mTree.getSpecies().getCommon());
        }
        if (WcaMobile.getDisplaySpeciesCode()) {
            treeSpeciesCode.setText("" + mTree.getSpeciesID());
        }
        selectedSpeciesID = mTree.getSpeciesID();

        treeCondition.setText("" + mTree.getCondition());

        treeRemovalPriority.setText("" + mTree.getPriority());

        // Tree DBH/Height
        treeDbh.setText("" + mTree.getDbhActual());
        treeHeight.setText("" + mTree.getHeightActual());

        // Get all the settings for this tree
        SettingDAL settingDAL = new SettingDAL();
        List<Setting> treeSettings;
        treeSettings = settingDAL.getSettingsByCustomerID(mTree.getCustomerID());
        for (Setting s : treeSettings) {
            switch (s.getSettingDesc()) {
                case "Condition":
                    treeCondition.setText("" + mTree.getCondition());
                    break;
                case "Utility":
                    if (mTree.getUtility() > 0)
                        treeUtility.setChecked(true);
                    break;
                case "Parkway":
                    treeParkway.setText("" + mTree.getParkway());
                    break;
                case "ParkwayType":
                    treeParkwayType.setText("" + mTree.getParkwayType());
                    break;
                case "ExternalAssetNumber":
                    treeAssetNumberExternal.setText("" + mTree.getAssetNumberExternal());
                    break;
                case "RecommendedPriority":
                    treeRemovalPriority.setText("" + mTree.getPriority());
                    break;
                case "Maintenance":
                    selectedRecommendedMaintenanceID = mTree.getRecommendedID();
                    treeRecommendedRemoval.setText(mTree.getRecommended());
                    break;
                case "SidewalkDamage":
                    if (mTree.getSidewalkDamage() > 0)
                        treeSidewalkDamage.setChecked(true);
                    break;
                default:
                    // Do nothing
                    break;
            }
        }

        // Bind optionals
        TreeOptionalDAL optionalDAL = new TreeOptionalDAL();
        treeOptionalList = optionalDAL.getTreeOptionalsByCustomerID(mTree.getCustomerID());
        for (TreeOptional to : treeOptionalList) {
            String colName = to.getTreeOptionalColumn();
            switch (colName) {
                case "Optional1":
                    treeOptional1.setText(mTree.getOptional1());
                    break;
                case "Optional2":
                    treeOptional2.setText(mTree.getOptional2());
                    break;
                case "Optional3":
                    treeOptional3.setText(mTree.getOptional3());
                    break;
                case "Optional4":
                    treeOptional4.setText(mTree.getOptional4());
                    break;
                case "Optional5":
                    treeOptional5.setText(mTree.getOptional5());
                    break;
                case "Optional6":
                    treeOptional6.setText(mTree.getOptional6());
                    break;
                case "Optional7":
                    treeOptional7.setText(mTree.getOptional7());
                    break;
                case "Optional8":
                    treeOptional8.setText(mTree.getOptional8());
                    break;
                case "Optional9":
                    treeOptional9.setText(mTree.getOptional9());
                    break;
                case "Optional10":
                    treeOptional10.setText(mTree.getOptional10());
                    break;
                case "Optional11":
                    treeOptional11.setText(mTree.getOptional11());
                    break;
                case "Optional12":
                    treeOptional12.setText(mTree.getOptional12());
                    break;
                case "Optional13":
                    treeOptional13.setText(mTree.getOptional13());
                    break;
                case "Optional14":
                    treeOptional14.setText(mTree.getOptional14());
                    break;
                case "Optional15":
                    treeOptional15.setText(mTree.getOptional15());
                    break;
            }
        }


    }


}
