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
import com.solrodex.wcamobile.bll.Tree;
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

public class TreeUpdateAdvanceFragment extends Fragment implements View.OnFocusChangeListener {

    private static Tree mTree;

    private View view;

    private TextInputEditText treeOptional2, treeOptional3, treeOptional4, treeOptional5;

    private FrameLayout treeOptional2Frame, treeOptional3Frame, treeOptional4Frame, treeOptional5Frame;

    private void setupOptional2(final TreeOptional treeOptionalItem) {
        final int visibility = View.VISIBLE;
        final TextInputLayout optional2 = this.view.findViewById(R.id.tree_form_optional2_inputlayout);
        this.treeOptional2 = view.findViewById(R.id.tree_form_optional2);

        final ImageView icon = view.findViewById(R.id.tree_form_optional2_arrow);

        treeOptional2Frame.setVisibility(visibility);

        final String optional2Field = String.format(getResources().getString(R.string.tree_form_optional_2), treeOptionalItem.getTreeOptionalLabel());

        treeOptional2.setVisibility(visibility);
        optional2.setHint(optional2Field);

        switch (treeOptionalItem.getTreeOptionalInputType()) {
            case "Number":
                treeOptional2.setClickable(true);
                icon.setVisibility(View.GONE);
                treeOptional2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional2.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                if (end > start) {
                                    String allowed = "-0123456789";
                                    for (int index = start; index < end; index++) {
                                        if (!allowed.contains(String.valueOf(src.charAt(index)))) {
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
                treeOptional2.setClickable(true);
                icon.setVisibility(View.GONE);
                treeOptional2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional2.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                if (end > start) {
                                    String allowed = "-0123456789.";
                                    for (int index = start; index < end; index++) {
                                        if (!allowed.contains(String.valueOf(src.charAt(index)))) {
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
                treeOptional2.setClickable(true);
                treeOptional2.setFocusable(false);
                treeOptional2.setInputType(InputType.TYPE_CLASS_TEXT);
                 treeOptional2.setFilters(new InputFilter[]{});
                icon.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);

                icon.setVisibility(View.VISIBLE);
                treeOptional2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        final List optionalObjects = new ArrayList<>();
                        final List<OptionalItem> optionalItems = optionalItemDAL.getByColumnCustomerID("Optional2",
                                mTree.getCustomerID());
                        for(OptionalItem optionalItem: optionalItems) {
                            optionalObjects.add(optionalItem);
                        }
                        Collections.sort(optionalObjects, new OptionalItem.OptionalObjectComparator());

                        GenericListPicker genericListPicker = GenericListPicker.newInstance(optional2Field,
                                new OptionalItem(),
                                optionalObjects,
                                mTree.getCustomerID() + "~Optional2");

                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String itemId, String itemName) {
                                treeOptional2.setText(itemName);
                            }
                        });
                        if (getActivity() != null) {
                            genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                        } else {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                    }
                });
                break;
            case "Date":
                treeOptional2.setClickable(true);
                treeOptional2.setFocusable(false);
                treeOptional2.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional2.setFilters(new InputFilter[]{});
                icon.setImageResource(R.drawable.wca_calendar_month);
                icon.setVisibility(View.VISIBLE);
                treeOptional2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar) {
                                treeOptional2.setText(new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US)
                                        .format(calendar.getTime()));
                            }
                        });
                        if (getActivity() != null) {
                            dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());
                        } else {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                    }
                });
                break;
            default:
                treeOptional2.setClickable(true);
                treeOptional2.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional2.setFilters(new InputFilter[]{});
                icon.setVisibility(View.GONE);
                break;
        }
    }

    private void setupOptional3(final TreeOptional treeOptionalItem) {
        final int visibility = View.VISIBLE;
        final TextInputLayout optional3 = this.view.findViewById(R.id.tree_form_optional3_inputlayout);
        this.treeOptional3 = view.findViewById(R.id.tree_form_optional3);
        this.treeOptional3Frame = view.findViewById(R.id.tree_form_optional3_frame);

        final ImageView icon = view.findViewById(R.id.tree_form_optional3_arrow);

        treeOptional3Frame.setVisibility(visibility);

        final String optional3Field = String.format(getResources().getString(R.string.tree_form_optional_3), treeOptionalItem.getTreeOptionalLabel());

        treeOptional3.setVisibility(visibility);
        optional3.setHint(optional3Field);

        switch (treeOptionalItem.getTreeOptionalInputType()) {
            case "Number":
                treeOptional3.setClickable(true);
                icon.setVisibility(View.GONE);
                treeOptional3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional3.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                if (end > start) {
                                    String allowed = "-0123456789";
                                    for (int index = start; index < end; index++) {
                                        if (!allowed.contains(String.valueOf(src.charAt(index)))) {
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
                treeOptional3.setClickable(true);
                icon.setVisibility(View.GONE);
                treeOptional3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional3.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                if (end > start) {
                                    String allowed = "-0123456789.";
                                    for (int index = start; index < end; index++) {
                                        if (!allowed.contains(String.valueOf(src.charAt(index)))) {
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
                treeOptional3.setClickable(true);
                treeOptional3.setFocusable(false);
                treeOptional3.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional3.setFilters(new InputFilter[]{});
                icon.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);

                icon.setVisibility(View.VISIBLE);
                treeOptional3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        final List optionalObjects = new ArrayList<>();
                        final List<OptionalItem> optionalItems = optionalItemDAL.getByColumnCustomerID("Optional3",
                                mTree.getCustomerID());
                        for(OptionalItem optionalItem: optionalItems) {
                            optionalObjects.add(optionalItem);
                        }
                        Collections.sort(optionalObjects, new OptionalItem.OptionalObjectComparator());

                        GenericListPicker genericListPicker = GenericListPicker.newInstance(optional3Field,
                                new OptionalItem(),
                                optionalObjects,
                                mTree.getCustomerID() + "~Optional3");

                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String itemId, String itemName) {
                                treeOptional3.setText(itemName);
                            }
                        });
                        if (getActivity() != null) {
                            genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                        } else {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                    }
                });
                break;
            case "Date":
                treeOptional3.setClickable(true);
                treeOptional3.setFocusable(false);
                treeOptional3.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional3.setFilters(new InputFilter[]{});
                icon.setImageResource(R.drawable.wca_calendar_month);
                icon.setVisibility(View.VISIBLE);
                treeOptional3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar) {
                                treeOptional3.setText(new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US)
                                        .format(calendar.getTime()));
                            }
                        });
                        if (getActivity() != null) {
                            dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());
                        } else {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                    }
                });
                break;
            default:
                treeOptional3.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional3.setFilters(new InputFilter[]{});
                treeOptional3.setClickable(true);
                icon.setVisibility(View.GONE);
                break;
        }
    }

    private void setupOptional4(final TreeOptional treeOptionalItem) {
        final int visibility = View.VISIBLE;
        final TextInputLayout optional4 = this.view.findViewById(R.id.tree_form_optional4_inputlayout);
        this.treeOptional4 = view.findViewById(R.id.tree_form_optional4);
        this.treeOptional4Frame = view.findViewById(R.id.tree_form_optional4_frame);

        final ImageView icon = view.findViewById(R.id.tree_form_optional4_arrow);

        treeOptional4Frame.setVisibility(visibility);

        final String optional4Field = String.format(getResources().getString(R.string.tree_form_optional_4), treeOptionalItem.getTreeOptionalLabel());

        treeOptional4.setVisibility(visibility);
        optional4.setHint(optional4Field);

        switch (treeOptionalItem.getTreeOptionalInputType()) {
            case "Number":
                treeOptional4.setClickable(true);
                icon.setVisibility(View.GONE);
                treeOptional4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional4.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                if (end > start) {
                                    String allowed = "-0123456789";
                                    for (int index = start; index < end; index++) {
                                        if (!allowed.contains(String.valueOf(src.charAt(index)))) {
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
                treeOptional4.setClickable(true);
                icon.setVisibility(View.GONE);
                treeOptional4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional4.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                if (end > start) {
                                    String allowed = "-0123456789.";
                                    for (int index = start; index < end; index++) {
                                        if (!allowed.contains(String.valueOf(src.charAt(index)))) {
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
                treeOptional4.setClickable(true);
                treeOptional4.setFocusable(false);
                treeOptional4.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional4.setFilters(new InputFilter[]{});
                icon.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);

                icon.setVisibility(View.VISIBLE);
                treeOptional4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        final List optionalObjects = new ArrayList<>();
                        final List<OptionalItem> optionalItems = optionalItemDAL.getByColumnCustomerID("Optional4",
                                mTree.getCustomerID());
                        for(OptionalItem optionalItem: optionalItems) {
                            optionalObjects.add(optionalItem);
                        }
                        Collections.sort(optionalObjects, new OptionalItem.OptionalObjectComparator());

                        GenericListPicker genericListPicker = GenericListPicker.newInstance(optional4Field,
                                new OptionalItem(),
                                optionalObjects,
                                mTree.getCustomerID() + "~Optional4");

                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String itemId, String itemName) {
                                treeOptional4.setText(itemName);
                            }
                        });
                        if (getActivity() != null) {
                            genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                        } else {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                    }
                });
                break;
            case "Date":
                treeOptional4.setClickable(true);
                treeOptional4.setFocusable(false);
                treeOptional4.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional4.setFilters(new InputFilter[]{});
                icon.setImageResource(R.drawable.wca_calendar_month);
                icon.setVisibility(View.VISIBLE);
                treeOptional4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar) {
                                treeOptional4.setText(new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US)
                                        .format(calendar.getTime()));
                            }
                        });
                        if (getActivity() != null) {
                            dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());
                        } else {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                    }
                });
                break;
            default:
                treeOptional4.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional4.setFilters(new InputFilter[]{});
                treeOptional4.setClickable(true);
                icon.setVisibility(View.GONE);
                break;
        }
    }

    private void setupOptional5(final TreeOptional treeOptionalItem) {
        final int visibility = View.VISIBLE;
        final TextInputLayout optional5 = this.view.findViewById(R.id.tree_form_optional5_inputlayout);
        this.treeOptional5 = view.findViewById(R.id.tree_form_optional5);
        this.treeOptional5Frame = view.findViewById(R.id.tree_form_optional5_frame);

        final ImageView icon = view.findViewById(R.id.tree_form_optional5_arrow);

        treeOptional5Frame.setVisibility(visibility);

        final String optional5Field = String.format(getResources().getString(R.string.tree_form_optional_5), treeOptionalItem.getTreeOptionalLabel());

        treeOptional5.setVisibility(visibility);
        optional5.setHint(optional5Field);

        switch (treeOptionalItem.getTreeOptionalInputType()) {
            case "Number":
                treeOptional5.setClickable(true);
                icon.setVisibility(View.GONE);
                treeOptional5.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional5.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                if (end > start) {
                                    String allowed = "-0123456789";
                                    for (int index = start; index < end; index++) {
                                        if (!allowed.contains(String.valueOf(src.charAt(index)))) {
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
                treeOptional5.setClickable(true);
                icon.setVisibility(View.GONE);
                treeOptional5.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional5.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                if (end > start) {
                                    String allowed = "-0123456789.";
                                    for (int index = start; index < end; index++) {
                                        if (!allowed.contains(String.valueOf(src.charAt(index)))) {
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
                treeOptional5.setClickable(true);
                treeOptional5.setFocusable(false);
                treeOptional5.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional5.setFilters(new InputFilter[]{});
                icon.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);

                icon.setVisibility(View.VISIBLE);
                treeOptional5.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        final List optionalObjects = new ArrayList<>();
                        final List<OptionalItem> optionalItems = optionalItemDAL.getByColumnCustomerID("Optional5",
                                mTree.getCustomerID());
                        for(OptionalItem optionalItem: optionalItems) {
                            optionalObjects.add(optionalItem);
                        }
                        Collections.sort(optionalObjects, new OptionalItem.OptionalObjectComparator());

                        GenericListPicker genericListPicker = GenericListPicker.newInstance(optional5Field,
                                new OptionalItem(),
                                optionalObjects,
                                mTree.getCustomerID() + "~Optional5");

                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String itemId, String itemName) {
                                treeOptional5.setText(itemName);
                            }
                        });
                        if (getActivity() != null) {
                            genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                        } else {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                    }
                });

                break;
            case "Date":
                treeOptional5.setClickable(true);
                treeOptional5.setFocusable(false);
                treeOptional5.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional5.setFilters(new InputFilter[]{});
                icon.setImageResource(R.drawable.wca_calendar_month);
                icon.setVisibility(View.VISIBLE);
                treeOptional5.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar) {
                                treeOptional5.setText(new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US)
                                        .format(calendar.getTime()));
                            }
                        });
                        if (getActivity() != null) {
                            dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());
                        } else {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                    }
                });
                break;
            default:
                treeOptional5.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional5.setFilters(new InputFilter[]{});
                treeOptional5.setClickable(true);
                icon.setVisibility(View.GONE);
                break;
        }
    }
}
