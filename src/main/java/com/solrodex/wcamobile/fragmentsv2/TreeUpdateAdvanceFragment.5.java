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

    private View view;

    private static Tree mTree;

    private TextInputEditText treeOptional6;
    private TextInputEditText treeOptional7;
    private TextInputEditText treeOptional8;
    private TextInputEditText treeOptional9;
    private FrameLayout treeOptional6Frame;
    private FrameLayout treeOptional7Frame;
    private FrameLayout treeOptional8Frame;
    private FrameLayout treeOptional9Frame;

    private void setupOptional6 (TreeOptional mTreeOptional){

        TextInputLayout treeOptional6TxtInputLayout =
                (TextInputLayout) view.findViewById(R.id.tree_form_optional6_inputlayout);
        treeOptional6 = (TextInputEditText) view.findViewById(R.id.tree_form_optional6);
        treeOptional6Frame = (FrameLayout)view.findViewById(R.id.tree_form_optional6_frame);
        final ImageView treeOptional6Arrow = (ImageView)
                view.findViewById(R.id.tree_form_optional6_arrow);

        treeOptional6Frame.setVisibility(View.VISIBLE);

        String optional6Field =
                String.format(getResources().getString
                        (R.string.tree_form_optional_6), mTreeOptional.getTreeOptionalLabel());

        treeOptional6.setVisibility(View.VISIBLE);

        treeOptional6TxtInputLayout.setHint(optional6Field);

        switch (mTreeOptional.getTreeOptionalInputType()) {

            case "Number":
                treeOptional6.setClickable(true);
                treeOptional6Arrow.setVisibility(View.GONE);
                treeOptional6.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional6.setFilters(new InputFilter[]{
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
                        }});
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
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                if (end > start) {
                                    char[] acceptedChars = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.',};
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

            case "AutoComplete":
            case "DropDownList":
                treeOptional6.setClickable(true);
                treeOptional6.setFocusable(false);
                treeOptional6.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional6.setFilters(new InputFilter[]{});
                treeOptional6Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional6Arrow.setVisibility(View.VISIBLE);
                treeOptional6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OptionalItemDAL mOptionalItemDAL = new OptionalItemDAL();
                        List<OptionalItem> mListItems =  new ArrayList<>();
                        // get the value from the database and add to a Collection
                        Iterable list = mOptionalItemDAL.getByColumnCustomerID("Optional6",
                                mTree.getCustomerID());
                        for(Object oItem : list)
                        {
                            mListItems.add((OptionalItem) oItem);
                        }
                        try {
                            Collections.sort(mListItems, new OptionalItem.OptionalObjectComparator());
                        }catch (Exception e){
                            Collections.sort(mListItems, new OptionalItem.OptionalObjectTextComparator());
                        }
                        //open dialog
                        GenericListPicker listPicker =
                                GenericListPicker.newInstance(optional6Field,
                                        new OptionalItem(), mListItems, mTree.getCustomerID()+"~Optional6");
                        listPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String id, String text) {
                                //get and set text
                                treeOptional6.setText(text);
                            }
                        });

                        if (getActivity() != null)
                            listPicker.show(getActivity().getSupportFragmentManager(), getTag());
                        else
                            throw new IllegalStateException("BaseActivity is not available");
                    }
                });
                break;

            case "Date":
                treeOptional6.setClickable(true);
                treeOptional6.setFocusable(false);
                treeOptional6.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional6.setFilters(new InputFilter[]{});
                treeOptional6Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional6Arrow.setVisibility(View.VISIBLE);
                treeOptional6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DateDialogFragment dateDialog = DateDialogFragment.newInstance(getActivity(),
                                "Select Date", Calendar.getInstance());
                        dateDialog.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar) {
                                treeOptional6.setText(new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(calendar.getTime()));
                            }
                        });
                        if (getActivity() != null)
                            dateDialog.show(getActivity().getSupportFragmentManager(), getTag());
                        else
                            throw new IllegalStateException("BaseActivity is not available");

                    }
                });
                break;

            default:
                treeOptional6.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional6.setFilters(new InputFilter[]{});
                treeOptional6.setClickable(true);
                treeOptional6Arrow.setVisibility(View.GONE);
                break;
        }
    }

    private void setupOptional7 (TreeOptional mTreeOptional){

        TextInputLayout treeOptional7TxtInputLayout =
                (TextInputLayout) view.findViewById(R.id.tree_form_optional7_inputlayout);
        treeOptional7 = (TextInputEditText) view.findViewById(R.id.tree_form_optional7);
        treeOptional7Frame = (FrameLayout)view.findViewById(R.id.tree_form_optional7_frame);
        final ImageView treeOptional7Arrow = (ImageView)
                view.findViewById(R.id.tree_form_optional7_arrow);

        treeOptional7Frame.setVisibility(View.VISIBLE);
        String optional7Field =
                String.format(getResources().getString
                        (R.string.tree_form_optional_7), mTreeOptional.getTreeOptionalLabel());

        treeOptional7.setVisibility(View.VISIBLE);

        treeOptional7TxtInputLayout.setHint(optional7Field);

        switch (mTreeOptional.getTreeOptionalInputType()) {

            case "Number":
                treeOptional7.setClickable(true);
                treeOptional7Arrow.setVisibility(View.GONE);
                treeOptional7.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional7.setFilters(new InputFilter[]{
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
                        }});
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
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                if (end > start) {
                                    char[] acceptedChars = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.',};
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

            case "AutoComplete":
            case "DropDownList":
                treeOptional7.setClickable(true);
                treeOptional7.setFocusable(false);
                treeOptional7.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional7.setFilters(new InputFilter[]{});
                treeOptional7Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional7Arrow.setVisibility(View.VISIBLE);
                treeOptional7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OptionalItemDAL mOptionalItemDAL = new OptionalItemDAL();
                        List<OptionalItem> mListItems =  new ArrayList<>();
                        // get the value from the database and add to a Collection
                        Iterable list = mOptionalItemDAL.getByColumnCustomerID("Optional7",
                                mTree.getCustomerID());
                        for(Object oItem : list)
                        {
                            mListItems.add((OptionalItem) oItem);
                        }
                        Collections.sort(mListItems, new OptionalItem.OptionalObjectComparator());
                        //open dialog
                        GenericListPicker listPicker =
                                GenericListPicker.newInstance(optional7Field,
                                        new OptionalItem(), mListItems, mTree.getCustomerID()+"~Optional7");
                        listPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String id, String text) {
                                //get and set text
                                treeOptional7.setText(text);
                            }
                        });

                        if (getActivity() != null)
                            listPicker.show(getActivity().getSupportFragmentManager(), getTag());
                        else
                            throw new IllegalStateException("BaseActivity is not available");
                    }
                });
                break;

            case "Date":
                treeOptional7.setClickable(true);
                treeOptional7.setFocusable(false);
                treeOptional7.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional7.setFilters(new InputFilter[]{});
                treeOptional7Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional7Arrow.setVisibility(View.VISIBLE);
                treeOptional7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DateDialogFragment dateDialog = DateDialogFragment.newInstance(getActivity(),
                                "Select Date", Calendar.getInstance());
                        dateDialog.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar) {
                                treeOptional7.setText(new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(calendar.getTime()));
                            }
                        });

                        if (getActivity() != null)
                            dateDialog.show(getActivity().getSupportFragmentManager(), getTag());
                        else
                            throw new IllegalStateException("BaseActivity is not available");

                    }
                });
                break;

            default:
                treeOptional7.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional7.setFilters(new InputFilter[]{});
                treeOptional7.setClickable(true);
                treeOptional7Arrow.setVisibility(View.GONE);
                break;
        }
    }

    private void setupOptional8 (TreeOptional mTreeOptional){

        TextInputLayout treeOptional8TxtInputLayout =
                (TextInputLayout) view.findViewById(R.id.tree_form_optional8_inputlayout);
        treeOptional8 = (TextInputEditText) view.findViewById(R.id.tree_form_optional8);
        treeOptional8Frame = (FrameLayout)view.findViewById(R.id.tree_form_optional8_frame);
        final ImageView treeOptional8Arrow = (ImageView)
                view.findViewById(R.id.tree_form_optional8_arrow);

        treeOptional8Frame.setVisibility(View.VISIBLE);
        String optional8Field =
                String.format(getResources().getString
                        (R.string.tree_form_optional_8), mTreeOptional.getTreeOptionalLabel());

        treeOptional8.setVisibility(View.VISIBLE);

        treeOptional8TxtInputLayout.setHint(optional8Field);

        switch (mTreeOptional.getTreeOptionalInputType()) {

            case "Number":
                treeOptional8.setClickable(true);
                treeOptional8Arrow.setVisibility(View.GONE);
                treeOptional8.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional8.setFilters(new InputFilter[]{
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
                        }});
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
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                if (end > start) {
                                    char[] acceptedChars = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.',};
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

            case "AutoComplete":
            case "DropDownList":
                treeOptional8.setClickable(true);
                treeOptional8.setFocusable(false);
                treeOptional8.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional8.setFilters(new InputFilter[]{});
                treeOptional8Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional8Arrow.setVisibility(View.VISIBLE);
                treeOptional8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OptionalItemDAL mOptionalItemDAL = new OptionalItemDAL();
                        List<OptionalItem> mListItems =  new ArrayList<>();
                        // get the value from the database and add to a Collection
                        Iterable list = mOptionalItemDAL.getByColumnCustomerID("Optional8",
                                mTree.getCustomerID());
                        for(Object oItem : list)
                        {
                            mListItems.add((OptionalItem) oItem);
                        }
                        Collections.sort(mListItems, new OptionalItem.OptionalObjectComparator());
                        //open dialog
                        GenericListPicker listPicker =
                                GenericListPicker.newInstance(optional8Field,
                                        new OptionalItem(), mListItems, mTree.getCustomerID()+"~Optional8");
                        listPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String id, String text) {
                                //get and set text
                                treeOptional8.setText(text);
                            }
                        });

                        if (getActivity() != null)
                            listPicker.show(getActivity().getSupportFragmentManager(), getTag());
                        else
                            throw new IllegalStateException("BaseActivity is not available");
                    }
                });
                break;

            case "Date":
                treeOptional8.setClickable(true);
                treeOptional8.setFocusable(false);
                treeOptional8.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional8.setFilters(new InputFilter[]{});
                treeOptional8Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional8Arrow.setVisibility(View.VISIBLE);
                treeOptional8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DateDialogFragment dateDialog = DateDialogFragment.newInstance(getActivity(),
                                "Select Date", Calendar.getInstance());
                        dateDialog.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar) {
                                treeOptional8.setText(new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(calendar.getTime()));
                            }
                        });

                        if (getActivity() != null)
                            dateDialog.show(getActivity().getSupportFragmentManager(), getTag());
                        else
                            throw new IllegalStateException("BaseActivity is not available");

                    }
                });
                break;

            default:
                treeOptional8.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional8.setFilters(new InputFilter[]{});
                treeOptional8.setClickable(true);
                treeOptional8Arrow.setVisibility(View.GONE);
                break;
        }
    }

    private void setupOptional9 (TreeOptional mTreeOptional){

        TextInputLayout treeOptional9TxtInputLayout =
                (TextInputLayout) view.findViewById(R.id.tree_form_optional9_inputlayout);
        treeOptional9 = (TextInputEditText) view.findViewById(R.id.tree_form_optional9);
        treeOptional9Frame = (FrameLayout)view.findViewById(R.id.tree_form_optional9_frame);
        final ImageView treeOptional9Arrow = (ImageView)
                view.findViewById(R.id.tree_form_optional9_arrow);

        treeOptional9Frame.setVisibility(View.VISIBLE);
        String optional9Field =
                String.format(getResources().getString
                        (R.string.tree_form_optional_9), mTreeOptional.getTreeOptionalLabel());

        treeOptional9.setVisibility(View.VISIBLE);

        treeOptional9TxtInputLayout.setHint(optional9Field);

        switch (mTreeOptional.getTreeOptionalInputType()) {

            case "Number":
                treeOptional9.setClickable(true);
                treeOptional9Arrow.setVisibility(View.GONE);
                treeOptional9.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional9.setFilters(new InputFilter[]{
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
                        }});
                break;

            case "Decimal":
                treeOptional9.setClickable(true);
                treeOptional9Arrow.setVisibility(View.GONE);
                treeOptional9.setInputType(InputType.TYPE_CLASS_NUMBER |
                        InputType.TYPE_NUMBER_FLAG_DECIMAL |
                        InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional9.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                if (end > start) {
                                    char[] acceptedChars = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.',};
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
                    public void onClick(View view) {
                        OptionalItemDAL mOptionalItemDAL = new OptionalItemDAL();
                        List<OptionalItem> mListItems =  new ArrayList<>();
                        // get the value from the database and add to a Collection
                        Iterable list = mOptionalItemDAL.getByColumnCustomerID("Optional9",
                                mTree.getCustomerID());
                        for(Object oItem : list)
                        {
                            mListItems.add((OptionalItem) oItem);
                        }
                        Collections.sort(mListItems, new OptionalItem.OptionalObjectComparator());
                        //open dialog
                        GenericListPicker listPicker =
                                GenericListPicker.newInstance(optional9Field,
                                        new OptionalItem(), mListItems, mTree.getCustomerID()+"~Optional9");
                        listPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String id, String text) {
                                //get and set text
                                treeOptional9.setText(text);
                            }
                        });

                        if (getActivity() != null)
                            listPicker.show(getActivity().getSupportFragmentManager(), getTag());
                        else
                            throw new IllegalStateException("BaseActivity is not available");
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
                    public void onClick(View view) {
                        DateDialogFragment dateDialog = DateDialogFragment.newInstance(getActivity(),
                                "Select Date", Calendar.getInstance());
                        dateDialog.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar) {
                                treeOptional9.setText(new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(calendar.getTime()));
                            }
                        });
                        dateDialog.show(getActivity().getSupportFragmentManager(), getTag());

                    }
                });
                break;

            default:
                treeOptional9.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional9.setFilters(new InputFilter[]{});
                treeOptional9.setClickable(true);
                treeOptional9Arrow.setVisibility(View.GONE);
                break;
        }
    }
}
