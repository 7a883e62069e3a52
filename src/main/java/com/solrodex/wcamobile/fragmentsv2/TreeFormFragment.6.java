package com.solrodex.wcamobile.fragmentsv2;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.OptionalItem;
import com.solrodex.wcamobile.bll.TreeOptional;
import com.solrodex.wcamobile.dal.OptionalItemDAL;
import com.solrodex.wcamobile.fragments.DateDialogFragment;
import com.solrodex.wcamobile.fragments.GenericListPicker;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class TreeFormFragment extends Fragment
        implements View.OnFocusChangeListener {

    private View view;
    private int selectedCustomerID;

    private FrameLayout treeOptional6Frame;
    private ImageView treeOptional6Arrow;
    private TextInputEditText treeOptional6;
    private FrameLayout treeOptional7Frame;
    private ImageView treeOptional7Arrow;
    private TextInputEditText treeOptional7;
    private FrameLayout treeOptional8Frame;
    private ImageView treeOptional8Arrow;
    private TextInputEditText treeOptional8;

    private void setupOptional6(TreeOptional optional) {
        TextInputLayout treeOptional6TextInputLayout = (TextInputLayout)
                view.findViewById(R.id.tree_form_optional6_inputlayout);
        treeOptional6 = (TextInputEditText)
                view.findViewById(R.id.tree_form_optional6);
        treeOptional6Frame = (FrameLayout)
                view.findViewById(R.id.tree_form_optional6_frame);
        treeOptional6Arrow = (ImageView)
                view.findViewById(R.id.tree_form_optional6_arrow);

        treeOptional6Frame.setVisibility(View.VISIBLE);
        final String optional6Field =
                String.format(getResources().getString(R.string.tree_form_optional_6),
                        optional.getTreeOptionalLabel());
        treeOptional6.setVisibility(View.VISIBLE);
        treeOptional6TextInputLayout.setHint(optional6Field);
        switch (optional.getTreeOptionalInputType()) {
            case "Number":
                treeOptional6.setClickable(true);
                treeOptional6Arrow.setVisibility(View.GONE);
                treeOptional6.setInputType(InputType.TYPE_CLASS_NUMBER |
                        InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional6.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source,
                                                       int start, int end,
                                                       Spanned dest,
                                                       int dstart, int dend) {
                                // reject inserted text containing any character outside the accepted set
                                if (end > start) {
                                    char[] acceptedchars = new char[]{'-', '0', '1',
                                            '2', '3', '4', '5', '6', '7', '8', '9'};
                                    for (int i = start; i < end; i++) {
                                        if (!new String(acceptedchars)
                                                .contains(String.valueOf(source.charAt(i)))) {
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
                treeOptional6.setClickable(true);
                treeOptional6Arrow.setVisibility(View.GONE);
                treeOptional6.setInputType(InputType.TYPE_CLASS_NUMBER |
                        InputType.TYPE_NUMBER_FLAG_DECIMAL |
                        InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional6.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source,
                                                       int start, int end,
                                                       Spanned dest,
                                                       int dstart, int dend) {
                                // reject inserted text containing any character outside the accepted set
                                if (end > start) {
                                    char[] acceptedchars = new char[]{'-', '0', '1',
                                            '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                                    for (int i = start; i < end; i++) {
                                        if (!new String(acceptedchars)
                                                .contains(String.valueOf(source.charAt(i)))) {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
                break;
            case "DropDownList":
            case "AutoComplete":
                treeOptional6.setClickable(true);
                treeOptional6.setFocusable(false);
                treeOptional6.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional6.setFilters(new InputFilter[0]);
                treeOptional6Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional6Arrow.setVisibility(View.VISIBLE);
                treeOptional6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List optionalObjectList = new ArrayList<>();
                        List<OptionalItem>newOptionalItemList =
                                optionalItemDAL.getByColumnCustomerID(
                                        "Optional6", selectedCustomerID);
                        for (OptionalItem optionalItem : newOptionalItemList) {
                            optionalObjectList.add(optionalItem);
                        }
                        try {
                            Collections.sort(optionalObjectList,
                                    new OptionalItem.OptionalObjectComparator());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        GenericListPicker genericListPicker =
                                GenericListPicker.newInstance(optional6Field,
                                        new OptionalItem(), optionalObjectList,
                                        selectedCustomerID + "~Optional6");
                        genericListPicker.setGenericListPickerListener(
                                new GenericListPicker.OnGenericListPickerListener() {
                                    @Override
                                    public void onSelectedItem(String selectedValue,
                                                               String selectedName) {
                                        treeOptional6.setText(selectedName);
                                    }
                                });
                        genericListPicker.show(getActivity()
                                .getSupportFragmentManager(), getTag());
                    }
                });
                break;
            case "Date":
                treeOptional6.setClickable(true);
                treeOptional6.setFocusable(false);
                treeOptional6.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional6.setFilters(new InputFilter[0]);
                treeOptional6Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional6Arrow.setVisibility(View.VISIBLE);
                treeOptional6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialogFragment =
                                DateDialogFragment.newInstance(getActivity(),
                                        "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new
                                 DateDialogFragment.DateDialogFragmentListener() {
                                     @Override
                                     public void dateDialogFragmentDateSet(Calendar cal) {
                                         SimpleDateFormat sdf = new SimpleDateFormat(
                                                 "EEEE, MMM d yyyy", Locale.US);
                                         treeOptional6.setText(sdf.format(cal.getTime()));
                                     }
                                 });
                        dateDialogFragment.show(getActivity()
                                .getSupportFragmentManager(), getTag());


                    }
                });
                break;
            default:
                treeOptional6.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional6.setFilters(new InputFilter[0]);
                treeOptional6.setClickable(true);
                treeOptional6Arrow.setVisibility(View.GONE);
                break;
        }

    }

    private void setupOptional7(TreeOptional optional) {
        TextInputLayout treeOptional7TextInputLayout = (TextInputLayout)
                view.findViewById(R.id.tree_form_optional7_inputlayout);
        treeOptional7 = (TextInputEditText)
                view.findViewById(R.id.tree_form_optional7);
        treeOptional7Frame = (FrameLayout)
                view.findViewById(R.id.tree_form_optional7_frame);
        treeOptional7Arrow = (ImageView)
                view.findViewById(R.id.tree_form_optional7_arrow);

        treeOptional7Frame.setVisibility(View.VISIBLE);
        final String optional7Field =
                String.format(getResources().getString(R.string.tree_form_optional_7),
                        optional.getTreeOptionalLabel());
        treeOptional7.setVisibility(View.VISIBLE);
        treeOptional7TextInputLayout.setHint(optional7Field);
        switch (optional.getTreeOptionalInputType()) {
            case "Number":
                treeOptional7.setClickable(true);
                treeOptional7Arrow.setVisibility(View.GONE);
                treeOptional7.setInputType(InputType.TYPE_CLASS_NUMBER |
                        InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional7.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source,
                                                       int start, int end,
                                                       Spanned dest,
                                                       int dstart, int dend) {
                                // reject inserted text containing any character outside the accepted set
                                if (end > start) {
                                    char[] acceptedchars = new char[]{'-', '0', '1',
                                            '2', '3', '4', '5', '6', '7', '8', '9'};
                                    for (int i = start; i < end; i++) {
                                        if (!new String(acceptedchars)
                                                .contains(String.valueOf(source.charAt(i)))) {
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
                treeOptional7.setClickable(true);
                treeOptional7Arrow.setVisibility(View.GONE);
                treeOptional7.setInputType(InputType.TYPE_CLASS_NUMBER |
                        InputType.TYPE_NUMBER_FLAG_DECIMAL |
                        InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional7.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source,
                                                       int start, int end,
                                                       Spanned dest,
                                                       int dstart, int dend) {
                                // reject inserted text containing any character outside the accepted set
                                if (end > start) {
                                    char[] acceptedchars = new char[]{'-', '0', '1',
                                            '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                                    for (int i = start; i < end; i++) {
                                        if (!new String(acceptedchars)
                                                .contains(String.valueOf(source.charAt(i)))) {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
                break;
            case "DropDownList":
            case "AutoComplete":
                treeOptional7.setClickable(true);
                treeOptional7.setFocusable(false);
                treeOptional7.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional7.setFilters(new InputFilter[0]);
                treeOptional7Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional7Arrow.setVisibility(View.VISIBLE);
                treeOptional7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List optionalObjectList = new ArrayList<>();
                        List<OptionalItem>newOptionalItemList =
                                optionalItemDAL.getByColumnCustomerID(
                                        "Optional7", selectedCustomerID);
                        for (OptionalItem optionalItem : newOptionalItemList) {
                            optionalObjectList.add(optionalItem);
                        }
                        Collections.sort(optionalObjectList,
                                new OptionalItem.OptionalObjectComparator());

                        GenericListPicker genericListPicker =
                                GenericListPicker.newInstance(optional7Field,
                                        new OptionalItem(), optionalObjectList,
                                        selectedCustomerID + "~Optional7");
                        genericListPicker.setGenericListPickerListener(
                                new GenericListPicker.OnGenericListPickerListener() {
                                    @Override
                                    public void onSelectedItem(String selectedValue,
                                                               String selectedName) {
                                        treeOptional7.setText(selectedName);
                                    }
                                });
                        genericListPicker.show(getActivity()
                                .getSupportFragmentManager(), getTag());


                    }
                });
                break;
            case "Date":
                treeOptional7.setClickable(true);
                treeOptional7.setFocusable(false);
                treeOptional7.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional7.setFilters(new InputFilter[0]);
                treeOptional7Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional7Arrow.setVisibility(View.VISIBLE);
                treeOptional7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialogFragment =
                                DateDialogFragment.newInstance(getActivity(),
                                        "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new
                                                                                 DateDialogFragment.DateDialogFragmentListener() {
                                                                                     @Override
                                                                                     public void dateDialogFragmentDateSet(Calendar cal) {
                                                                                         SimpleDateFormat sdf = new SimpleDateFormat(
                                                                                                 "EEEE, MMM d yyyy", Locale.US);
                                                                                         treeOptional7.setText(sdf.format(cal.getTime()));
                                                                                     }
                                                                                 });
                        dateDialogFragment.show(getActivity()
                                .getSupportFragmentManager(), getTag());


                    }
                });
                break;
            default:
                treeOptional7.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional7.setFilters(new InputFilter[0]);
                treeOptional7.setClickable(true);
                treeOptional7Arrow.setVisibility(View.GONE);
                break;
        }

    }

    private void setupOptional8(TreeOptional optional) {
        TextInputLayout treeOptional8TextInputLayout = (TextInputLayout)
                view.findViewById(R.id.tree_form_optional8_inputlayout);
        treeOptional8 = (TextInputEditText)
                view.findViewById(R.id.tree_form_optional8);
        treeOptional8Frame = (FrameLayout)
                view.findViewById(R.id.tree_form_optional8_frame);
        treeOptional8Arrow = (ImageView)
                view.findViewById(R.id.tree_form_optional8_arrow);

        treeOptional8Frame.setVisibility(View.VISIBLE);
        final String optional8Field =
                String.format(getResources().getString(R.string.tree_form_optional_8),
                        optional.getTreeOptionalLabel());
        treeOptional8.setVisibility(View.VISIBLE);
        treeOptional8TextInputLayout.setHint(optional8Field);
        switch (optional.getTreeOptionalInputType()) {
            case "Number":
                treeOptional8.setClickable(true);
                treeOptional8Arrow.setVisibility(View.GONE);
                treeOptional8.setInputType(InputType.TYPE_CLASS_NUMBER |
                        InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional8.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source,
                                                       int start, int end,
                                                       Spanned dest,
                                                       int dstart, int dend) {
                                // reject inserted text containing any character outside the accepted set
                                if (end > start) {
                                    char[] acceptedchars = new char[]{'-', '0', '1',
                                            '2', '3', '4', '5', '6', '7', '8', '9'};
                                    for (int i = start; i < end; i++) {
                                        if (!new String(acceptedchars)
                                                .contains(String.valueOf(source.charAt(i)))) {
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
                treeOptional8.setClickable(true);
                treeOptional8Arrow.setVisibility(View.GONE);
                treeOptional8.setInputType(InputType.TYPE_CLASS_NUMBER |
                        InputType.TYPE_NUMBER_FLAG_DECIMAL |
                        InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional8.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source,
                                                       int start, int end,
                                                       Spanned dest,
                                                       int dstart, int dend) {
                                // reject inserted text containing any character outside the accepted set
                                if (end > start) {
                                    char[] acceptedchars = new char[]{'-', '0', '1',
                                            '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                                    for (int i = start; i < end; i++) {
                                        if (!new String(acceptedchars)
                                                .contains(String.valueOf(source.charAt(i)))) {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
                break;
            case "DropDownList":
            case "AutoComplete":
                treeOptional8.setClickable(true);
                treeOptional8.setFocusable(false);
                treeOptional8.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional8.setFilters(new InputFilter[0]);
                treeOptional8Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional8Arrow.setVisibility(View.VISIBLE);
                treeOptional8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List optionalObjectList = new ArrayList<>();
                        List<OptionalItem>newOptionalItemList =
                                optionalItemDAL.getByColumnCustomerID(
                                        "Optional8", selectedCustomerID);
                        for (OptionalItem optionalItem : newOptionalItemList) {
                            optionalObjectList.add(optionalItem);
                        }
                        Collections.sort(optionalObjectList,
                                new OptionalItem.OptionalObjectComparator());


                        GenericListPicker genericListPicker =
                                GenericListPicker.newInstance(optional8Field,
                                        new OptionalItem(), optionalObjectList,
                                        selectedCustomerID + "~Optional8");
                        genericListPicker.setGenericListPickerListener(
                                new GenericListPicker.OnGenericListPickerListener() {
                                    @Override
                                    public void onSelectedItem(String selectedValue,
                                                               String selectedName) {
                                        treeOptional8.setText(selectedName);
                                    }
                                });
                        genericListPicker.show(getActivity()
                                .getSupportFragmentManager(), getTag());
                    }
                });
                break;
            case "Date":
                treeOptional8.setClickable(true);
                treeOptional8.setFocusable(false);
                treeOptional8.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional8.setFilters(new InputFilter[0]);
                treeOptional8Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional8Arrow.setVisibility(View.VISIBLE);
                treeOptional8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialogFragment =
                                DateDialogFragment.newInstance(getActivity(),
                                        "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new
                                 DateDialogFragment.DateDialogFragmentListener() {
                                     @Override
                                     public void dateDialogFragmentDateSet(Calendar cal) {
                                         SimpleDateFormat sdf = new SimpleDateFormat(
                                                 "EEEE, MMM d yyyy", Locale.US);
                                         treeOptional8.setText(sdf.format(cal.getTime()));

                                     }
                                 });
                        dateDialogFragment.show(getActivity()
                                .getSupportFragmentManager(), getTag());


                    }
                });
                break;
            default:
                treeOptional8.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional8.setFilters(new InputFilter[0]);
                treeOptional8.setClickable(true);
                treeOptional8Arrow.setVisibility(View.GONE);
                break;
        }

    }

}
