package com.solrodex.wcamobile.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DateDialogFragment extends DialogFragment {

    private Context mContext;
    private String mTitle;
    private int mYear, mMonth, mDay;
    private DateDialogFragmentListener mListener;

    public static DateDialogFragment newInstance(Context context, String title, Calendar date) {
        DateDialogFragment f = new DateDialogFragment();
        f.mContext = context;
        f.mTitle = title;
        f.mYear = date.get(Calendar.YEAR);
        f.mMonth = date.get(Calendar.MONTH);
        f.mDay = date.get(Calendar.DAY_OF_MONTH);
        return f;
    }

    public void setDateDialogFragmentListener(DateDialogFragmentListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePickerDialog dialog = new DatePickerDialog(mContext, dateSetListener, mYear, mMonth, mDay);
        dialog.setTitle(mTitle);
        return dialog;
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar newDate = Calendar.getInstance();
            newDate.set(year, monthOfYear, dayOfMonth);
            mListener.dateDialogFragmentDateSet(newDate);
        }
    };

    public interface DateDialogFragmentListener {
        void dateDialogFragmentDateSet(Calendar date);
    }
}
