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

public class TreeFormFragment extends Fragment implements View.OnFocusChangeListener {

    //Objects
    private View view;
    private FrameLayout treeOptional2Frame, treeOptional3Frame,
            treeOptional4Frame, treeOptional5Frame;
    private ImageView treeOptional2Arrow, treeOptional3Arrow,
            treeOptional4Arrow, treeOptional5Arrow;

    private TextInputEditText treeOptional2, treeOptional3, treeOptional4,
            treeOptional5;

    //Other Declarations
    private int selectedCustomerID;


    /**
     * Sets up the optional Item 2 field.
     *
     * @param treeOptional - the optional2 item that identifies the way to set the field up.
     */
    private void setupOptional2(TreeOptional treeOptional) {

        final TextInputLayout treeOptional2InputLayout = view.findViewById(R.id_2.tree_form_optional2_inputlayout);
        treeOptional2 = view.findViewById(R.id_2.tree_form_optional2);
        treeOptional2Arrow = view.findViewById(R.id_2.tree_form_optional2_arrow);

        treeOptional2Frame.setVisibility(View.VISIBLE);
        final String optional2Field = String.format(getResources().getString(R.string.tree_form_optional_2), treeOptional.getTreeOptionalLabel());
        treeOptional2.setVisibility(View.VISIBLE);

        treeOptional2InputLayout.setHint(optional2Field);

        switch (treeOptional.getTreeOptionalInputType()) {
            case "Number":
                treeOptional2.setClickable(true);
                treeOptional2Arrow.setVisibility(View.GONE);
                treeOptional2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional2.setFilters(new InputFilter[]{new InputFilter() {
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
                }});
                break;
            case "Decimal":
                treeOptional2.setClickable(true);
                treeOptional2Arrow.setVisibility(View.GONE);
                treeOptional2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional2.setFilters(new InputFilter[]{new InputFilter() {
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
                }});
                break;
            case "DropDownList":
            case "AutoComplete":
                treeOptional2.setClickable(true);
                treeOptional2.setFocusable(false);
                treeOptional2.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional2.setFilters(new InputFilter[]{});
                treeOptional2Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional2Arrow.setVisibility(View.VISIBLE);
                treeOptional2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<OptionalItem> pickerItems = new ArrayList<>();
                        for (OptionalItem optionalItem : optionalItemDAL.getByColumnCustomerID("Optional2", selectedCustomerID)) {

                            pickerItems.add(optionalItem);
                        }

                        Collections.sort(pickerItems, new OptionalItem.OptionalObjectComparator());

                        GenericListPicker genericListPicker = GenericListPicker.newInstance(
                           optional2Field,
                           new OptionalItem(), pickerItems, selectedCustomerID + "~Optional2");

                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String key, String value) {
                                treeOptional2.setText(value);
                            }
                        });

                        genericListPicker.show(TreeFormFragment.this.getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            case "Date":
                treeOptional2.setClickable(true);
                treeOptional2.setFocusable(false);
                treeOptional2.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional2.setFilters(new InputFilter[]{});
                treeOptional2Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional2Arrow.setVisibility(View.VISIBLE);
                treeOptional2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar selectedDate) {

                                String newDate = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(selectedDate.getTime());

                                treeOptional2.setText(newDate);
                            }
                        });

                        dateDialogFragment.show(TreeFormFragment.this.getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            default:
                treeOptional2.setClickable(true);
                treeOptional2.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional2.setFilters(new InputFilter[]{});
                treeOptional2Arrow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets up Optional item 3.
     *
     * @param treeOptional - Tree Optional object that tells which type of field to use.
     */
    private void setupOptional3(TreeOptional treeOptional) {
         final TextInputLayout treeOptional3InputLayout = view.findViewById(R.id_2.tree_form_optional3_inputlayout);
        treeOptional3 = view.findViewById(R.id_2.tree_form_optional3);
        treeOptional3Frame = view.findViewById(R.id_2.tree_form_optional3_frame);
        treeOptional3Arrow = view.findViewById(R.id_2.tree_form_optional3_arrow);

        treeOptional3Frame.setVisibility(View.VISIBLE);
        final String optional3Field = String.format(getResources().getString(R.string.tree_form_optional_3), treeOptional.getTreeOptionalLabel());

        treeOptional3.setVisibility(View.VISIBLE);
        treeOptional3InputLayout.setHint(optional3Field);

        switch (treeOptional.getTreeOptionalInputType()) {
            case "Number":
                treeOptional3.setClickable(true);
                treeOptional3Arrow.setVisibility(View.GONE);
                treeOptional3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional3.setFilters(new InputFilter[]{new InputFilter() {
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
                }});
                break;
            case "Decimal":
                treeOptional3.setClickable(true);
                treeOptional3Arrow.setVisibility(View.GONE);
                treeOptional3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional3.setFilters(new InputFilter[]{new InputFilter() {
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
                }});
                break;
            case "DropDownList":
            case "AutoComplete":
                treeOptional3.setClickable(true);
                treeOptional3.setFocusable(false);
                treeOptional3.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional3.setFilters(new InputFilter[]{});
                treeOptional3Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional3Arrow.setVisibility(View.VISIBLE);
                treeOptional3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<OptionalItem> pickerItems = new ArrayList<>();
                        for (OptionalItem optionalItem : optionalItemDAL.getByColumnCustomerID("Optional3", selectedCustomerID)) {

                            pickerItems.add(optionalItem);
                        }

                        Collections.sort(pickerItems, new OptionalItem.OptionalObjectComparator());

                        GenericListPicker genericListPicker = GenericListPicker.newInstance(
                           optional3Field,
                           new OptionalItem(), pickerItems, selectedCustomerID + "~Optional3");

                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String key, String value) {
                                treeOptional3.setText(value);
                            }
                        });

                        genericListPicker.show(TreeFormFragment.this.getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            case "Date":
                treeOptional3.setClickable(true);
                treeOptional3.setFocusable(false);
                treeOptional3.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional3.setFilters(new InputFilter[]{});
                treeOptional3Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional3Arrow.setVisibility(View.VISIBLE);
                treeOptional3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar selectedDate) {

                                String newDate = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(selectedDate.getTime());

                                treeOptional3.setText(newDate);
                            }
                        });

                        dateDialogFragment.show(TreeFormFragment.this.getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            default:
                treeOptional3.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional3.setFilters(new InputFilter[]{});
                treeOptional3.setClickable(true);
                treeOptional3Arrow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets up Optional item 4.
     *
     * @param treeOptional - Tree Optional object that tells which type of field to use.
     */
    private void setupOptional4(TreeOptional treeOptional) {

        final TextInputLayout treeOptional4InputLayout = view.findViewById(R.id_2.tree_form_optional4_inputlayout);
        treeOptional4 = view.findViewById(R.id_2.tree_form_optional4);
        treeOptional4Frame = view.findViewById(R.id_2.tree_form_optional4_frame);
        treeOptional4Arrow = view.findViewById(R.id_2.tree_form_optional4_arrow);

        treeOptional4Frame.setVisibility(View.VISIBLE);
        final String optional4Field = String.format(getResources().getString(R.string.tree_form_optional_4), treeOptional.getTreeOptionalLabel());

        treeOptional4.setVisibility(View.VISIBLE);
        treeOptional4InputLayout.setHint(optional4Field);

        switch (treeOptional.getTreeOptionalInputType()) {
            case "Number":
                treeOptional4.setClickable(true);
                treeOptional4Arrow.setVisibility(View.GONE);
                treeOptional4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional4.setFilters(new InputFilter[]{new InputFilter() {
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
                }});
                break;
            case "Decimal":
                treeOptional4.setClickable(true);
                treeOptional4Arrow.setVisibility(View.GONE);
                treeOptional4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional4.setFilters(new InputFilter[]{new InputFilter() {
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
                }});
                break;
            case "DropDownList":
            case "AutoComplete":
                treeOptional4.setClickable(true);
                treeOptional4.setFocusable(false);
                treeOptional4.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional4.setFilters(new InputFilter[]{});
                treeOptional4Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional4Arrow.setVisibility(View.VISIBLE);
                treeOptional4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<OptionalItem> pickerItems = new ArrayList<>();
                        for (OptionalItem optionalItem : optionalItemDAL.getByColumnCustomerID("Optional4", selectedCustomerID)) {

                            pickerItems.add(optionalItem);
                        }

                        Collections.sort(pickerItems, new OptionalItem.OptionalObjectComparator());

                        GenericListPicker genericListPicker = GenericListPicker.newInstance(
                           optional4Field,
                           new OptionalItem(), pickerItems, selectedCustomerID + "~Optional4");

                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String key, String value) {
                                treeOptional4.setText(value);
                            }
                        });

                        genericListPicker.show(TreeFormFragment.this.getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            case "Date":
                treeOptional4.setClickable(true);
                treeOptional4.setFocusable(false);
                treeOptional4.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional4.setFilters(new InputFilter[]{});
                treeOptional4Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional4Arrow.setVisibility(View.VISIBLE);
                treeOptional4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar selectedDate) {

                                String newDate = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(selectedDate.getTime());

                                treeOptional4.setText(newDate);
                            }
                        });

                        dateDialogFragment.show(TreeFormFragment.this.getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            default:
                treeOptional4.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional4.setFilters(new InputFilter[]{});
                treeOptional4.setClickable(true);
                treeOptional4Arrow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     *
     * Setup Optional item 5.
     * @param treeOptional - Tree Optional object that tells which type of field to use.
     */
    private void setupOptional5(TreeOptional treeOptional) {

        final TextInputLayout treeOptional5InputLayout = view.findViewById(R.id_2.tree_form_optional5_inputlayout);
        treeOptional5 = view.findViewById(R.id_2.tree_form_optional5);
        treeOptional5Frame = view.findViewById(R.id_2.tree_form_optional5_frame);
        treeOptional5Arrow = view.findViewById(R.id_2.tree_form_optional5_arrow);

        treeOptional5Frame.setVisibility(View.VISIBLE);
        final String optional5Field = String.format(getResources().getString(R.string.tree_form_optional_5), treeOptional.getTreeOptionalLabel());

        treeOptional5.setVisibility(View.VISIBLE);
        treeOptional5InputLayout.setHint(optional5Field);

        switch (treeOptional.getTreeOptionalInputType()) {
            case "Number":
                treeOptional5.setClickable(true);
                treeOptional5Arrow.setVisibility(View.GONE);
                treeOptional5.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional5.setFilters(new InputFilter[]{new InputFilter() {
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
                }});
                break;
            case "Decimal":
                treeOptional5.setClickable(true);
                treeOptional5Arrow.setVisibility(View.GONE);
                treeOptional5.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional5.setFilters(new InputFilter[]{new InputFilter() {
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
                }});
                break;
            case "DropDownList":
            case "AutoComplete":
                treeOptional5.setClickable(true);
                treeOptional5.setFocusable(false);
                treeOptional5.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional5.setFilters(new InputFilter[]{});
                treeOptional5Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional5Arrow.setVisibility(View.VISIBLE);
                treeOptional5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<OptionalItem> pickerItems = new ArrayList<>();
                        for (OptionalItem optionalItem : optionalItemDAL.getByColumnCustomerID("Optional5", selectedCustomerID)) {

                            pickerItems.add(optionalItem);
                        }

                        Collections.sort(pickerItems, new OptionalItem.OptionalObjectComparator());

                        GenericListPicker genericListPicker = GenericListPicker.newInstance(
                           optional5Field,
                           new OptionalItem(), pickerItems, selectedCustomerID + "~Optional5");

                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String key, String value) {
                                treeOptional5.setText(value);
                            }
                        });

                        genericListPicker.show(TreeFormFragment.this.getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            case "Date":
                treeOptional5.setClickable(true);
                treeOptional5.setFocusable(false);
                treeOptional5.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional5.setFilters(new InputFilter[]{});
                treeOptional5Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional5Arrow.setVisibility(View.VISIBLE);
                treeOptional5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar selectedDate) {

                                String newDate = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(selectedDate.getTime());

                                treeOptional5.setText(newDate);
                            }
                        });

                        dateDialogFragment.show(TreeFormFragment.this.getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            default:
                treeOptional5.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional5.setFilters(new InputFilter[]{});
                treeOptional5.setClickable(true);
                treeOptional5Arrow.setVisibility(View.GONE);
                break;
        }
    }

}
