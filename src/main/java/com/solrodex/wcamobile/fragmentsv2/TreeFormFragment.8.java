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

public class TreeFormFragment extends Fragment implements View.OnFocusChangeListener
{
    private View view;
    private int selectedCustomerID;

    private TextInputEditText treeOptional12;
    private FrameLayout treeOptional12Frame;
    private ImageView treeOptional12Arrow;

    private TextInputEditText treeOptional13;
    private FrameLayout treeOptional13Frame;
    private ImageView treeOptional13Arrow;

    private TextInputEditText treeOptional14;
    private FrameLayout treeOptional14Frame;
    private ImageView treeOptional14Arrow;

    private TextInputEditText treeOptional15;
    private FrameLayout treeOptional15Frame;
    private ImageView treeOptional15Arrow;

    private void setupOptional12(TreeOptional treeOptional)
    {
        treeOptional12 =  view.findViewById(R.id.tree_form_optional12);
        treeOptional12.setVisibility(View.VISIBLE);
        final String optional12Field = String.format(getResources().getString(R.string.tree_form_optional_12), treeOptional.getTreeOptionalLabel());
        TextInputLayout optional12 =  view.findViewById(R.id.tree_form_optional12_inputlayout);
        treeOptional12Frame = view.findViewById(R.id.tree_form_optional12_frame);
        treeOptional12Arrow = view.findViewById(R.id.tree_form_optional12_arrow);
        treeOptional12Frame.setVisibility(View.VISIBLE);
        optional12.setHint(optional12Field);

        switch (treeOptional.getTreeOptionalInputType())
        {
            case "Number":
            {
                treeOptional12.setClickable(true);
                treeOptional12Arrow.setVisibility(View.GONE);
                treeOptional12.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional12.setFilters(new InputFilter[]{
                        new InputFilter()
                        {
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destinationStart, int destinationEnd)
                            {
                                if (end > start)
                                {
                                    char[] acceptedCharacters = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                                    for (int index = start; index < end; index++)
                                    {
                                        if (!new String(acceptedCharacters).contains(String.valueOf(source.charAt(index))))
                                        {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
            }
            break;
            case "Decimal":
            {
                treeOptional12.setClickable(true);
                treeOptional12Arrow.setVisibility(View.GONE);
                treeOptional12.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional12.setFilters(new InputFilter[]{
                        new InputFilter()
                        {
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destinationStart, int destinationEnd)
                            {
                                if (end > start)
                                {
                                    char[] acceptedCharacters = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                                    for (int index = start; index < end; index++)
                                    {
                                        if (!new String(acceptedCharacters).contains(String.valueOf(source.charAt(index))))
                                        {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
            }
            break;
            case "AutoComplete":
            case "DropDownList":
            {
                treeOptional12.setClickable(true);
                treeOptional12.setFocusable(false);
                treeOptional12.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional12.setFilters(new InputFilter[]{
                });
                treeOptional12Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional12Arrow.setVisibility(View.VISIBLE);
                treeOptional12.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List optional12List = new ArrayList<>();
                        for (OptionalItem optionalItem: optionalItemDAL.getByColumnCustomerID("Optional12",selectedCustomerID))
                        {
                            optional12List.add(optionalItem);
                        }
                        Collections.sort(optional12List, new OptionalItem.OptionalObjectComparator());

                        GenericListPicker genericListPickerFragment = GenericListPicker.newInstance(
                                optional12Field,
                                new OptionalItem(),
                                optional12List,
                                selectedCustomerID+"~Optional12");


                        genericListPickerFragment.setGenericListPickerListener(
                                new GenericListPicker.OnGenericListPickerListener()
                                {
                                    @Override
                                    public void onSelectedItem(String stringItemType, String stringItemValue)
                                    {
                                        treeOptional12.setText(stringItemValue);
                                    }
                                }
                        );
                        genericListPickerFragment.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
            }
                break;
            case "Date":
            {
                treeOptional12.setClickable(true);
                treeOptional12.setFocusable(false);
                treeOptional12.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional12.setFilters(new InputFilter[]{
                });
                treeOptional12Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional12Arrow.setVisibility(View.VISIBLE);
                treeOptional12.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        DateDialogFragment dateInputDialog = DateDialogFragment.newInstance(
                                getActivity(),
                                "Select Date",
                                Calendar.getInstance());

                        dateInputDialog.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener()
                        {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar)
                            {
                                String newDate = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(calendar.getTime());
                                treeOptional12.setText(newDate);
                            }
                        });

                        dateInputDialog.show(getActivity().getSupportFragmentManager(),getTag());
                    }
                });
            }
            break;
            default:
            {
                treeOptional12.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional12.setFilters(new InputFilter[]{});
                treeOptional12.setClickable(true);
                treeOptional12Arrow.setVisibility(View.GONE);
            } break;
        }
    }

    private void setupOptional13(TreeOptional treeOptional)
    {
        treeOptional13 =  view.findViewById(R.id.tree_form_optional13);
        treeOptional13.setVisibility(View.VISIBLE);
        final String optional13Field = String.format(getResources().getString(R.string.tree_form_optional_13), treeOptional.getTreeOptionalLabel());
        TextInputLayout optional13 =  view.findViewById(R.id.tree_form_optional13_inputlayout);
        treeOptional13Frame = view.findViewById(R.id.tree_form_optional13_frame);
        treeOptional13Arrow = view.findViewById(R.id.tree_form_optional13_arrow);
        treeOptional13Frame.setVisibility(View.VISIBLE);
        optional13.setHint(optional13Field);

        switch (treeOptional.getTreeOptionalInputType())
        {
            case "Number":
            {
                treeOptional13.setClickable(true);
                treeOptional13Arrow.setVisibility(View.GONE);
                treeOptional13.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional13.setFilters(new InputFilter[]{
                        new InputFilter()
                        {
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destinationStart, int destinationEnd)
                            {
                                if (end > start)
                                {
                                    char[] acceptedCharacters = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                                    for (int index = start; index < end; index++)
                                    {
                                        if (!new String(acceptedCharacters).contains(String.valueOf(source.charAt(index))))
                                        {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
            }
            break;
            case "Decimal":
            {
                treeOptional13.setClickable(true);
                treeOptional13Arrow.setVisibility(View.GONE);
                treeOptional13.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional13.setFilters(new InputFilter[]{
                        new InputFilter()
                        {
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destinationStart, int destinationEnd)
                            {
                                if (end > start)
                                {
                                    char[] acceptedCharacters = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                                    for (int index = start; index < end; index++)
                                    {
                                        if (!new String(acceptedCharacters).contains(String.valueOf(source.charAt(index))))
                                        {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
            }
            break;
            case "AutoComplete":
            case "DropDownList":
            {
                treeOptional13.setClickable(true);
                treeOptional13.setFocusable(false);
                treeOptional13.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional13.setFilters(new InputFilter[]{
                });
                treeOptional13Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional13Arrow.setVisibility(View.VISIBLE);
                treeOptional13.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List optional13List = new ArrayList<>();
                        for (OptionalItem optionalItem: optionalItemDAL.getByColumnCustomerID("Optional13",selectedCustomerID))
                        {
                            optional13List.add(optionalItem);
                        }
                        Collections.sort(optional13List, new OptionalItem.OptionalObjectComparator());

                        GenericListPicker genericListPickerFragment = GenericListPicker.newInstance(
                                optional13Field,
                                new OptionalItem(),
                                optional13List,
                                selectedCustomerID+"~Optional13");


                        genericListPickerFragment.setGenericListPickerListener(
                                new GenericListPicker.OnGenericListPickerListener()
                                {
                                    @Override
                                    public void onSelectedItem(String stringItemType, String stringItemValue)
                                    {
                                        treeOptional13.setText(stringItemValue);
                                    }
                                }
                        );
                        genericListPickerFragment.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
            }
            break;
            case "Date":
            {
                treeOptional13.setClickable(true);
                treeOptional13.setFocusable(false);
                treeOptional13.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional13.setFilters(new InputFilter[]{
                });
                treeOptional13Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional13Arrow.setVisibility(View.VISIBLE);
                treeOptional13.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        DateDialogFragment dateInputDialog = DateDialogFragment.newInstance(
                                getActivity(),
                                "Select Date",
                                Calendar.getInstance());

                        dateInputDialog.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener()
                        {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar)
                            {
                                String newDate = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(calendar.getTime());
                                treeOptional13.setText(newDate);
                            }
                        });

                        dateInputDialog.show(getActivity().getSupportFragmentManager(),getTag());
                    }
                });
            }
            break;
            default:
            {
                treeOptional13.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional13.setFilters(new InputFilter[]{});
                treeOptional13.setClickable(true);
                treeOptional13Arrow.setVisibility(View.GONE);
            } break;
        }
    }

    private void setupOptional14(TreeOptional treeOptional)
    {
        treeOptional14 =  view.findViewById(R.id.tree_form_optional14);
        treeOptional14.setVisibility(View.VISIBLE);
        final String optional14Field = String.format(getResources().getString(R.string.tree_form_optional_14), treeOptional.getTreeOptionalLabel());
        TextInputLayout optional14 =  view.findViewById(R.id.tree_form_optional14_inputlayout);
        treeOptional14Frame = view.findViewById(R.id.tree_form_optional14_frame);
        treeOptional14Arrow = view.findViewById(R.id.tree_form_optional14_arrow);
        treeOptional14Frame.setVisibility(View.VISIBLE);
        optional14.setHint(optional14Field);

        switch (treeOptional.getTreeOptionalInputType())
        {
            case "Number":
            {
                treeOptional14.setClickable(true);
                treeOptional14Arrow.setVisibility(View.GONE);
                treeOptional14.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional14.setFilters(new InputFilter[]{
                        new InputFilter()
                        {
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destinationStart, int destinationEnd)
                            {
                                if (end > start)
                                {
                                    char[] acceptedCharacters = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                                    for (int index = start; index < end; index++)
                                    {
                                        if (!new String(acceptedCharacters).contains(String.valueOf(source.charAt(index))))
                                        {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
            }
            break;
            case "Decimal":
            {
                treeOptional14.setClickable(true);
                treeOptional14Arrow.setVisibility(View.GONE);
                treeOptional14.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional14.setFilters(new InputFilter[]{
                        new InputFilter()
                        {
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destinationStart, int destinationEnd)
                            {
                                if (end > start)
                                {
                                    char[] acceptedCharacters = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                                    for (int index = start; index < end; index++)
                                    {
                                        if (!new String(acceptedCharacters).contains(String.valueOf(source.charAt(index))))
                                        {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
            }
            break;
            case "AutoComplete":
            case "DropDownList":
            {
                treeOptional14.setClickable(true);
                treeOptional14.setFocusable(false);
                treeOptional14.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional14.setFilters(new InputFilter[]{
                });
                treeOptional14Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional14Arrow.setVisibility(View.VISIBLE);
                treeOptional14.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List optional14List = new ArrayList<>();
                        for (OptionalItem optionalItem: optionalItemDAL.getByColumnCustomerID("Optional14",selectedCustomerID))
                        {
                            optional14List.add(optionalItem);
                        }
                        Collections.sort(optional14List, new OptionalItem.OptionalObjectComparator());

                        GenericListPicker genericListPickerFragment = GenericListPicker.newInstance(
                                optional14Field,
                                new OptionalItem(),
                                optional14List,
                                selectedCustomerID+"~Optional14");


                        genericListPickerFragment.setGenericListPickerListener(
                                new GenericListPicker.OnGenericListPickerListener()
                                {
                                    @Override
                                    public void onSelectedItem(String stringItemType, String stringItemValue)
                                    {
                                        treeOptional14.setText(stringItemValue);
                                    }
                                }
                        );
                        genericListPickerFragment.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
            }
            break;
            case "Date":
            {
                treeOptional14.setClickable(true);
                treeOptional14.setFocusable(false);
                treeOptional14.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional14.setFilters(new InputFilter[]{
                });
                treeOptional14Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional14Arrow.setVisibility(View.VISIBLE);
                treeOptional14.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        DateDialogFragment dateInputDialog = DateDialogFragment.newInstance(
                                getActivity(),
                                "Select Date",
                                Calendar.getInstance());

                        dateInputDialog.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener()
                        {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar)
                            {
                                String newDate = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(calendar.getTime());
                                treeOptional14.setText(newDate);
                            }
                        });

                        dateInputDialog.show(getActivity().getSupportFragmentManager(),getTag());
                    }
                });
            }
            break;
            default:
            {
                treeOptional14.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional14.setFilters(new InputFilter[]{});
                treeOptional14.setClickable(true);
                treeOptional14Arrow.setVisibility(View.GONE);
            } break;
        }
    }

    private void setupOptional15(TreeOptional treeOptional)
    {
        treeOptional15 =  view.findViewById(R.id.tree_form_optional15);
        treeOptional15.setVisibility(View.VISIBLE);
        final String optional15Field = String.format(getResources().getString(R.string.tree_form_optional_15), treeOptional.getTreeOptionalLabel());
        TextInputLayout optional15 =  view.findViewById(R.id.tree_form_optional15_inputlayout);
        treeOptional15Frame = view.findViewById(R.id.tree_form_optional15_frame);
        treeOptional15Arrow = view.findViewById(R.id.tree_form_optional15_arrow);
        treeOptional15Frame.setVisibility(View.VISIBLE);
        optional15.setHint(optional15Field);

        switch (treeOptional.getTreeOptionalInputType())
        {
            case "Number":
            {
                treeOptional15.setClickable(true);
                treeOptional15Arrow.setVisibility(View.GONE);
                treeOptional15.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional15.setFilters(new InputFilter[]{
                        new InputFilter()
                        {
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destinationStart, int destinationEnd)
                            {
                                if (end > start)
                                {
                                    char[] acceptedCharacters = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                                    for (int index = start; index < end; index++)
                                    {
                                        if (!new String(acceptedCharacters).contains(String.valueOf(source.charAt(index))))
                                        {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
            }
            break;
            case "Decimal":
            {
                treeOptional15.setClickable(true);
                treeOptional15Arrow.setVisibility(View.GONE);
                treeOptional15.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional15.setFilters(new InputFilter[]{
                        new InputFilter()
                        {
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destinationStart, int destinationEnd)
                            {
                                if (end > start)
                                {
                                    char[] acceptedCharacters = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                                    for (int index = start; index < end; index++)
                                    {
                                        if (!new String(acceptedCharacters).contains(String.valueOf(source.charAt(index))))
                                        {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
            }
            break;
            case "AutoComplete":
            case "DropDownList":
            {
                treeOptional15.setClickable(true);
                treeOptional15.setFocusable(false);
                treeOptional15.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional15.setFilters(new InputFilter[]{
                });
                treeOptional15Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional15Arrow.setVisibility(View.VISIBLE);
                treeOptional15.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List optional15List = new ArrayList<>();
                        for (OptionalItem optionalItem: optionalItemDAL.getByColumnCustomerID("Optional15",selectedCustomerID))
                        {
                            optional15List.add(optionalItem);
                        }
                        Collections.sort(optional15List, new OptionalItem.OptionalObjectComparator());

                        GenericListPicker genericListPickerFragment = GenericListPicker.newInstance(
                                optional15Field,
                                new OptionalItem(),
                                optional15List,
                                selectedCustomerID+"~Optional15");


                        genericListPickerFragment.setGenericListPickerListener(
                                new GenericListPicker.OnGenericListPickerListener()
                                {
                                    @Override
                                    public void onSelectedItem(String stringItemType, String stringItemValue)
                                    {
                                        treeOptional15.setText(stringItemValue);
                                    }
                                }
                        );
                        genericListPickerFragment.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
            }
            break;
            case "Date":
            {
                treeOptional15.setClickable(true);
                treeOptional15.setFocusable(false);
                treeOptional15.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional15.setFilters(new InputFilter[]{
                });
                treeOptional15Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional15Arrow.setVisibility(View.VISIBLE);
                treeOptional15.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        DateDialogFragment dateInputDialog = DateDialogFragment.newInstance(
                                getActivity(),
                                "Select Date",
                                Calendar.getInstance());

                        dateInputDialog.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener()
                        {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar)
                            {
                                String newDate = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(calendar.getTime());
                                treeOptional15.setText(newDate);
                            }
                        });

                        dateInputDialog.show(getActivity().getSupportFragmentManager(),getTag());
                    }
                });
            }
            break;
            default:
            {
                treeOptional15.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional15.setFilters(new InputFilter[]{});
                treeOptional15.setClickable(true);
                treeOptional15Arrow.setVisibility(View.GONE);
            } break;
        }
    }
}
