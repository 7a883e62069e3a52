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

    private View view;
    private int selectedCustomerID;
    private FrameLayout treeOptional1Frame;
    private TextInputEditText treeOptional9;
    private FrameLayout treeOptional9Frame;
    private ImageView treeOptional9Arrow;
    private TextInputEditText treeOptional10;
    private FrameLayout treeOptional10Frame;
    private ImageView treeOptional10Arrow;
    private TextInputEditText treeOptional11;
    private FrameLayout treeOptional11Frame;
    private ImageView treeOptional11Arrow;


    private void setupOptional9(final TreeOptional treeOptional) {
        TextInputLayout optional9Layout = view.findViewById(R.id.tree_form_optional9_inputlayout);
        treeOptional9 = view.findViewById(R.id.tree_form_optional9);
        treeOptional9Frame = view.findViewById(R.id.tree_form_optional9_frame);
        treeOptional9Arrow = view.findViewById(R.id.tree_form_optional9_arrow);


        treeOptional9Frame.setVisibility(View.VISIBLE);
        final String optional9Field = String.format(getResources().getString(R.string.tree_form_optional_9), treeOptional.getTreeOptionalLabel());
        treeOptional9.setVisibility(View.VISIBLE);
        optional9Layout.setHint(optional9Field);
        switch (treeOptional.getTreeOptionalInputType()) {
            default:
                treeOptional9.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional9.setFilters(new InputFilter[]{});
                treeOptional9.setClickable(true);
                treeOptional9Arrow.setVisibility(View.GONE);
                break;
            case "AutoComplete":
            case "DropDownList":
                treeOptional9.setClickable(true);
                treeOptional9.setFocusable(false);
                treeOptional9.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional9.setFilters(new InputFilter[]{});
                treeOptional9Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional9Arrow.setVisibility(View.VISIBLE);
                treeOptional9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List items = new ArrayList<>();

                        for (OptionalItem optionalItem : optionalItemDAL.getByColumnCustomerID("Optional9", selectedCustomerID)) {
                            items.add(optionalItem);
                        }
                        Collections.sort(items, new OptionalItem.OptionalObjectComparator());
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(optional9Field, new OptionalItem(), items, selectedCustomerID + "~Optional9");
                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String serializedObject, String selectedItem) {
                                treeOptional9.setText(selectedItem);
                            }
                        });
                        genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            case "Date":
                treeOptional9.setClickable(true);
                treeOptional9.setFocusable(false);
                treeOptional9.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional9.setFilters(new InputFilter[]{});
                treeOptional9Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional9Arrow.setVisibility(View.VISIBLE);
                treeOptional9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                                treeOptional9.setText(simpleDateFormat.format(calendar.getTime()));
                            }
                        });
                        dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            case "Number":
                treeOptional9.setClickable(true);
                treeOptional9Arrow.setVisibility(View.GONE);
                treeOptional9.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional9.setFilters(new InputFilter[]{new InputFilter() {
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
                }});
                break;
            case "Decimal":
                treeOptional9.setClickable(true);
                treeOptional9Arrow.setVisibility(View.GONE);
                treeOptional9.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional9.setFilters(new InputFilter[]{new InputFilter() {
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
                }});
                break;
        }
    }

    private void setupOptional10(final TreeOptional treeOptional) {
        TextInputLayout optional10Layout = view.findViewById(R.id.tree_form_optional10_inputlayout);
        treeOptional10 = view.findViewById(R.id.tree_form_optional10);
        treeOptional10Frame = view.findViewById(R.id.tree_form_optional10_frame);
        treeOptional10Arrow = view.findViewById(R.id.tree_form_optional10_arrow);


        treeOptional10Frame.setVisibility(View.VISIBLE);
        final String optional10Field = String.format(getResources().getString(R.string.tree_form_optional_10), treeOptional.getTreeOptionalLabel());
        treeOptional10.setVisibility(View.VISIBLE);
        optional10Layout.setHint(optional10Field);
        switch (treeOptional.getTreeOptionalInputType()) {
            default:
                treeOptional10.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional10.setFilters(new InputFilter[]{});
                treeOptional10.setClickable(true);
                treeOptional10Arrow.setVisibility(View.GONE);
                break;
            case "AutoComplete":
            case "DropDownList":
                treeOptional10.setClickable(true);
                treeOptional10.setFocusable(false);
                treeOptional10.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional10.setFilters(new InputFilter[]{});
                treeOptional10Arrow.setVisibility(View.VISIBLE);
                treeOptional10Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List items = new ArrayList<>();

                        for (OptionalItem optionalItem : optionalItemDAL.getByColumnCustomerID("Optional10", selectedCustomerID)) {
                            items.add(optionalItem);
                        }
                        Collections.sort(items, new OptionalItem.OptionalObjectComparator());
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(optional10Field, new OptionalItem(), items, selectedCustomerID + "~Optional10");
                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String serializedObject, String selectedItem) {
                                treeOptional10.setText(selectedItem);
                            }
                        });
                        genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            case "Date":
                treeOptional10.setClickable(true);
                treeOptional10.setFocusable(false);
                treeOptional10.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional10.setFilters(new InputFilter[]{});
                treeOptional10Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional10Arrow.setVisibility(View.VISIBLE);
                treeOptional10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                                treeOptional10.setText(simpleDateFormat.format(calendar.getTime()));
                            }
                        });
                        dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            case "Number":
                treeOptional10.setClickable(true);
                treeOptional10Arrow.setVisibility(View.GONE);
                treeOptional10.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional10.setFilters(new InputFilter[]{new InputFilter() {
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
                }});
                break;
            case "Decimal":
                treeOptional10.setClickable(true);
                treeOptional10Arrow.setVisibility(View.GONE);
                treeOptional10.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional10.setFilters(new InputFilter[]{new InputFilter() {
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
                }});
                break;
        }
    }

    private void setupOptional11(final TreeOptional treeOptional) {
        TextInputLayout optional11Layout = view.findViewById(R.id.tree_form_optional11_inputlayout);
        treeOptional11 = view.findViewById(R.id.tree_form_optional11);
        treeOptional11Frame = view.findViewById(R.id.tree_form_optional11_frame);
        treeOptional11Arrow = view.findViewById(R.id.tree_form_optional11_arrow);


        treeOptional11Frame.setVisibility(View.VISIBLE);
        final String optional11Field = String.format(getResources().getString(R.string.tree_form_optional_11), treeOptional.getTreeOptionalLabel());
        treeOptional11.setVisibility(View.VISIBLE);
        optional11Layout.setHint(optional11Field);
        switch (treeOptional.getTreeOptionalInputType()) {
            default:
                treeOptional11.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional11.setFilters(new InputFilter[]{});
                treeOptional11.setClickable(true);
                treeOptional11Arrow.setVisibility(View.GONE);
                break;
            case "AutoComplete":
            case "DropDownList":
                treeOptional11.setClickable(true);
                treeOptional11.setFocusable(false);
                treeOptional11.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional11.setFilters(new InputFilter[]{});
                treeOptional11Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional11Arrow.setVisibility(View.VISIBLE);
                treeOptional11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List items = new ArrayList<>();

                        for (OptionalItem optionalItem : optionalItemDAL.getByColumnCustomerID("Optional11", selectedCustomerID)) {
                            items.add(optionalItem);
                        }
                        Collections.sort(items, new OptionalItem.OptionalObjectComparator());
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(optional11Field, new OptionalItem(), items, selectedCustomerID + "~Optional11");
                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String serializedObject, String selectedItem) {
                                treeOptional11.setText(selectedItem);
                            }
                        });
                        genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            case "Date":
                treeOptional11.setClickable(true);
                treeOptional11.setFocusable(false);
                treeOptional11.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional11.setFilters(new InputFilter[]{});
                treeOptional11Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional11Arrow.setVisibility(View.VISIBLE);
                treeOptional11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                                treeOptional11.setText(simpleDateFormat.format(calendar.getTime()));
                            }
                        });
                        dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            case "Number":
                treeOptional11.setClickable(true);
                treeOptional11Arrow.setVisibility(View.GONE);
                treeOptional11.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional11.setFilters(new InputFilter[]{new InputFilter() {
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
                }});
                break;
            case "Decimal":
                treeOptional11.setClickable(true);
                treeOptional11Arrow.setVisibility(View.GONE);
                treeOptional11.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional11.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional11.setFilters(new InputFilter[]{new InputFilter() {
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
                }});
                break;
        }
    }
}
