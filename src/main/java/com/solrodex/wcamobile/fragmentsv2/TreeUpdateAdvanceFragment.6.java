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

    private FrameLayout treeOptional10Frame;
    private FrameLayout treeOptional11Frame;
    private FrameLayout treeOptional12Frame;
    private FrameLayout treeOptional13Frame;

    private FrameLayout treeOptional1Frame;

    private TextInputEditText treeOptional10;
    private TextInputEditText treeOptional11;
    private TextInputEditText treeOptional12;
    private TextInputEditText treeOptional13;

    private void setupOptional10(TreeOptional treeOptional){

        TextInputLayout layout = view.findViewById(R.id.tree_form_optional10_inputlayout);
        treeOptional10 = view.findViewById(R.id.tree_form_optional10);
        treeOptional10Frame = view.findViewById(R.id.tree_form_optional10_frame);
        ImageView arrow = view.findViewById(R.id.tree_form_optional10_arrow);


        treeOptional10Frame.setVisibility(View.VISIBLE);
        final String optional10Field = String.format(getResources().getString(R.string.tree_form_optional_10), treeOptional.getTreeOptionalLabel() );
        treeOptional10.setVisibility(View.VISIBLE);
        layout.setHint(optional10Field);


        switch (treeOptional.getTreeOptionalInputType()){
            case "Number":
                treeOptional10.setClickable(true);
                arrow.setVisibility(View.GONE);
                treeOptional10.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional10.setFilters(new InputFilter[]{
                        new InputFilter() {
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                // reject the whole input if any typed character is not allowed
                                if (end > start) {
                                    char[] allowed = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                                    for (int index = start; index < end; index++) {
                                        if (!new String(allowed).contains(String.valueOf(src.charAt(index)))) {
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
                treeOptional10.setClickable(true);
                arrow.setVisibility(View.GONE);
                treeOptional10.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional10.setFilters(new InputFilter[]{
                        new InputFilter() {
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                // reject the whole input if any typed character is not allowed
                                if (end > start) {
                                    char[] allowed = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                                    for (int index = start; index < end; index++) {
                                        if (!new String(allowed).contains(String.valueOf(src.charAt(index)))) {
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
                treeOptional10.setClickable(true);
                treeOptional10.setFocusable(false);
                treeOptional10.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional10.setFilters( new InputFilter[0]);
                arrow.setVisibility(View.VISIBLE);
                arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Open Picker
                        OptionalItemDAL dal = new OptionalItemDAL();
                        List<OptionalItem> items = new ArrayList<>();
                        for(OptionalItem i: dal.getByColumnCustomerID("Optional10", mTree.getCustomerID() ) ){
                            items.add(i);
                        }
                        Collections.sort(items, new OptionalItem.OptionalObjectComparator());
                        GenericListPicker listPicker = GenericListPicker.newInstance(optional10Field, new OptionalItem(), items, mTree.getCustomerID() + "~Optional10");
                        listPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String score, String selectedItem) {
                                treeOptional10.setText(selectedItem);
                            }
                        });
                        if (getActivity() == null) {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                        listPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            case "Date":
                treeOptional10.setClickable(true);
                treeOptional10.setFocusable(false);
                treeOptional10.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional10.setFilters( new InputFilter[0]);
                arrow.setImageResource(R.drawable.wca_calendar_month);
                arrow.setVisibility(View.VISIBLE);
                treeOptional10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Open Date
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance() );
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar selected) {
                                treeOptional10.setText(
                                        new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(selected.getTime())
                                );
                            }

                        });
                        if (getActivity() == null) {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                        dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());

                    }
                });
                break;
            default:
                treeOptional10.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional10.setFilters( new InputFilter[0]);
                treeOptional10.setClickable(true);
                arrow.setVisibility(View.GONE);
                break;

        }
    }

    private void setupOptional11(TreeOptional treeOptional){

        TextInputLayout layout = view.findViewById(R.id.tree_form_optional11_inputlayout);
        treeOptional11 = view.findViewById(R.id.tree_form_optional11);
        treeOptional1Frame = view.findViewById(R.id.tree_form_optional1_frame);
        ImageView arrow = view.findViewById(R.id.tree_form_optional11_arrow);

        treeOptional11Frame.setVisibility(View.VISIBLE);
        final String optional11Field = String.format(getResources().getString(R.string.tree_form_optional_11), treeOptional.getTreeOptionalLabel() );
        treeOptional11.setVisibility(View.VISIBLE);
        layout.setHint(optional11Field);


        switch (treeOptional.getTreeOptionalInputType()){
            case "Number":
                treeOptional11.setClickable(true);
                arrow.setVisibility(View.GONE);
                treeOptional11.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional11.setFilters(new InputFilter[]{
                        new InputFilter() {
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                // reject the whole input if any typed character is not allowed
                                if (end > start) {
                                    char[] allowed = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                                    for (int index = start; index < end; index++) {
                                        if (!new String(allowed).contains(String.valueOf(src.charAt(index)))) {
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
                treeOptional11.setClickable(true);
                arrow.setVisibility(View.GONE);
                treeOptional11.setInputType(InputType.TYPE_CLASS_TEXT);

                treeOptional11.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional11.setFilters(new InputFilter[]{
                        new InputFilter() {
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                // reject the whole input if any typed character is not allowed
                                if (end > start) {
                                    char[] allowed = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                                    for (int index = start; index < end; index++) {
                                        if (!new String(allowed).contains(String.valueOf(src.charAt(index)))) {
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
                treeOptional11.setClickable(true);
                treeOptional11.setFocusable(false);
                treeOptional11.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional11.setFilters( new InputFilter[0]);
                arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                arrow.setVisibility(View.VISIBLE);
                treeOptional11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Open Picker
                        OptionalItemDAL dal = new OptionalItemDAL();
                        List<OptionalItem> items = new ArrayList<>();
                        for(OptionalItem i: dal.getByColumnCustomerID("Optional11", mTree.getCustomerID() ) ){
                            items.add(i);
                        }
                        Collections.sort(items, new OptionalItem.OptionalObjectComparator());
                        GenericListPicker listPicker = GenericListPicker.newInstance(optional11Field, new OptionalItem(), items, mTree.getCustomerID() + "~Optional11");
                        listPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String score, String selectedItem) {
                                treeOptional11.setText(selectedItem);
                            }
                        });
                        if (getActivity() == null) {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                        listPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            case "Date":
                treeOptional11.setClickable(true);
                treeOptional11.setFocusable(false);
                treeOptional11.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional11.setFilters( new InputFilter[0]);
                arrow.setImageResource(R.drawable.wca_calendar_month);
                arrow.setVisibility(View.VISIBLE);
                treeOptional11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Open Date
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance() );
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar selected) {
                                treeOptional11.setText(
                                        new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(selected.getTime())
                                );
                            }

                        });
                        if (getActivity() == null) {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                        dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());

                    }
                });
                break;
            default:
                treeOptional11.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional11.setFilters( new InputFilter[0]);
                treeOptional11.setClickable(true);
                arrow.setVisibility(View.GONE);
                break;

        }
    }

    private void setupOptional12(TreeOptional treeOptional){

        TextInputLayout layout = view.findViewById(R.id.tree_form_optional12_inputlayout);
        treeOptional12 = view.findViewById(R.id.tree_form_optional12);
        treeOptional12Frame = view.findViewById(R.id.tree_form_optional12_frame);
        ImageView arrow = view.findViewById(R.id.tree_form_optional12_arrow);

        treeOptional12Frame.setVisibility(View.VISIBLE);
        final String optional12Field = String.format(getResources().getString(R.string.tree_form_optional_12), treeOptional.getTreeOptionalLabel() );
        treeOptional12.setVisibility(View.VISIBLE);
        layout.setHint(optional12Field);


        switch (treeOptional.getTreeOptionalInputType()){
            case "Number":
                treeOptional12.setClickable(true);
                arrow.setVisibility(View.GONE);
                treeOptional12.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional12.setFilters(new InputFilter[]{
                        new InputFilter() {
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                // reject the whole input if any typed character is not allowed
                                if (end > start) {
                                    char[] allowed = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                                    for (int index = start; index < end; index++) {
                                        if (!new String(allowed).contains(String.valueOf(src.charAt(index)))) {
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
                treeOptional12.setClickable(true);
                arrow.setVisibility(View.GONE);
                treeOptional12.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional12.setFilters(new InputFilter[]{
                        new InputFilter() {
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                // reject the whole input if any typed character is not allowed
                                if (end > start) {
                                    char[] allowed = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                                    for (int index = start; index < end; index++) {
                                        if (!new String(allowed).contains(String.valueOf(src.charAt(index)))) {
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
                treeOptional12.setClickable(true);
                treeOptional12.setFocusable(false);
                treeOptional12.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional12.setFilters( new InputFilter[0]);
                arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                arrow.setVisibility(View.VISIBLE);
                treeOptional12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Open Picker
                        OptionalItemDAL dal = new OptionalItemDAL();
                        List<OptionalItem> items = new ArrayList<>();
                        for(OptionalItem i: dal.getByColumnCustomerID("Optional12", mTree.getCustomerID() ) ){
                            items.add(i);
                        }
                        Collections.sort(items, new OptionalItem.OptionalObjectComparator());
                        GenericListPicker listPicker = GenericListPicker.newInstance(optional12Field, new OptionalItem(), items, mTree.getCustomerID() + "~Optional12");
                        listPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String score, String selectedItem) {
                                treeOptional12.setText(selectedItem);
                            }
                        });
                        if (getActivity() == null) {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                        listPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            case "Date":
                treeOptional12.setClickable(true);
                treeOptional12.setFocusable(false);
                treeOptional12.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional12.setFilters( new InputFilter[0]);
                arrow.setImageResource(R.drawable.wca_calendar_month);
                arrow.setVisibility(View.VISIBLE);
                treeOptional12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Open Date
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance() );
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar selected) {
                                treeOptional12.setText(
                                        new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(selected.getTime())
                                );
                            }

                        });
                        if (getActivity() == null) {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                        dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());

                    }
                });
                break;
            default:
                treeOptional12.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional12.setFilters( new InputFilter[0]);
                treeOptional12.setClickable(true);
                arrow.setVisibility(View.GONE);
                break;

        }
    }

    private void setupOptional13(TreeOptional treeOptional){

        TextInputLayout layout = view.findViewById(R.id.tree_form_optional13_inputlayout);
        treeOptional13 = view.findViewById(R.id.tree_form_optional13);
        treeOptional13Frame = view.findViewById(R.id.tree_form_optional13_frame);
        ImageView arrow = view.findViewById(R.id.tree_form_optional13_arrow);

        treeOptional13Frame.setVisibility(View.VISIBLE);
        final String optional13Field = String.format(getResources().getString(R.string.tree_form_optional_13), treeOptional.getTreeOptionalLabel() );
        treeOptional13.setVisibility(View.VISIBLE);
        layout.setHint(optional13Field);


        switch (treeOptional.getTreeOptionalInputType()){
            case "Number":
                treeOptional13.setClickable(true);
                arrow.setVisibility(View.GONE);
                treeOptional13.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional13.setFilters(new InputFilter[]{
                        new InputFilter() {
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                // reject the whole input if any typed character is not allowed
                                if (end > start) {
                                    char[] allowed = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                                    for (int index = start; index < end; index++) {
                                        if (!new String(allowed).contains(String.valueOf(src.charAt(index)))) {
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
                treeOptional13.setClickable(true);
                arrow.setVisibility(View.GONE);
                treeOptional13.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional13.setFilters(new InputFilter[]{
                        new InputFilter() {
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                // reject the whole input if any typed character is not allowed
                                if (end > start) {
                                    char[] allowed = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                                    for (int index = start; index < end; index++) {
                                        if (!new String(allowed).contains(String.valueOf(src.charAt(index)))) {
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
                treeOptional13.setClickable(true);
                treeOptional13.setFocusable(false);
                treeOptional13.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional13.setFilters( new InputFilter[0]);
                arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                arrow.setVisibility(View.VISIBLE);
                treeOptional13.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Open Picker
                        OptionalItemDAL dal = new OptionalItemDAL();
                        List<OptionalItem> items = new ArrayList<>();
                        for(OptionalItem i: dal.getByColumnCustomerID("Optional13", mTree.getCustomerID() ) ){
                            items.add(i);
                        }
                        Collections.sort(items, new OptionalItem.OptionalObjectComparator());
                        GenericListPicker listPicker = GenericListPicker.newInstance(optional13Field, new OptionalItem(), items, mTree.getCustomerID() + "~Optional13");
                        listPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String score, String selectedItem) {
                                treeOptional13.setText(selectedItem);
                            }
                        });
                        if (getActivity() == null) {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                        listPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            case "Date":
                treeOptional13.setClickable(true);
                treeOptional13.setFocusable(false);
                treeOptional13.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional13.setFilters( new InputFilter[0]);
                arrow.setImageResource(R.drawable.wca_calendar_month);
                arrow.setVisibility(View.VISIBLE);
                treeOptional13.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Open Date
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance() );
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar selected) {
                                treeOptional13.setText(
                                        new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(selected.getTime())
                                );
                            }

                        });
                        if (getActivity() == null) {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                        dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());

                    }
                });
                break;
            default:
                treeOptional13.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional13.setFilters( new InputFilter[0]);
                treeOptional13.setClickable(true);
                arrow.setVisibility(View.GONE);
                break;

        }
    }

}
