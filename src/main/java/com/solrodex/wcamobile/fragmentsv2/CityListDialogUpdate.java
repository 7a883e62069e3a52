/*
 * Dialog that edits an existing city list header's title, work type, crew and job number, then
 * sends the update through AsyncTasks. newInstance stores the header, the caller's listener and a
 * context in static fields, so it must run before the dialog is shown, and the latest call applies
 * to every instance. onCreateView inflates the form and bindForm fills it and wires the three
 * picker fields. save checks the fields and builds a replacement header.
 * CityListHeaderPostListener writes the server reply to the local database and reports onSave,
 * onError or onCanceled before closing the dialog.
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.CityCrew;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.CityWorkType;
import com.solrodex.wcamobile.bll.JobNumber;
import com.solrodex.wcamobile.dal.CityCrewDAL;
import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.dal.CityWorkTypeDAL;
import com.solrodex.wcamobile.dal.JobNumberDAL;
import com.solrodex.wcamobile.fragments.GenericListPicker;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class CityListDialogUpdate extends DialogFragment {
    /**
     * Static, so these values are shared by all instances and replaced on each newInstance call.
     */
    private static CityListHeader mCityListHeader;
    private static CityListDialogEventListener mCityListDialogEventListener;
    private static Context mContext;
    private View view;

    /**
     * Stays 0 unless the header already has a positive job number or the user picks one; save
     * sends whatever value it holds.
     */
    private int jobNumberID;

    private EditText cityListHeaderTitle;
    private EditText cityListJobNumber;
    private EditText cityListCrew;
    private EditText cityListWorkType;
    private TextView cityListSave;
    private TextView cityListCancel;

    private ProgressDialog pd;

    /**
     * Create a new instance of this dialog
     */
    public static CityListDialogUpdate newInstance(Context context, CityListHeader cityListHeader, CityListDialogEventListener cityListDialogEventListener) {
        CityListDialogUpdate mDialog = new CityListDialogUpdate();
        mContext = context;
        mCityListHeader = cityListHeader;
        mCityListDialogEventListener = cityListDialogEventListener;
        return mDialog;
    }

    public interface CityListDialogEventListener {
        void onSave(CityListHeader cityListHeader);
        void onCanceled();
        void onError(Throwable th);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.citylistheader_update_v2, container, false);
        cityListHeaderTitle = view.findViewById(R.id.citylistheader_list);
        cityListJobNumber = view.findViewById(R.id.citylistheader_jobnumber);
        cityListCrew = view.findViewById(R.id.citylistheader_crew);
        cityListWorkType = view.findViewById(R.id.citylistheader_worktype);
        cityListHeaderTitle = view.findViewById(R.id.citylistheader_title);
        cityListSave = view.findViewById(R.id.citylistheader_save);
        cityListCancel = view.findViewById(R.id.citylistheader_cancel);

        TextView citylistheaderCustomer = view.findViewById(R.id.citylistheader_customer);
        // The string resource is used as a format pattern, with the "UPDATE LIST - " text and the
        // customer name as its one argument.
        citylistheaderCustomer.setText(String.format(getResources().getString(R.string.citylistheader_customer), "UPDATE LIST - " + mCityListHeader.getCustomer().getCustomerName()));

        bindForm();

        cityListSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                save();
            }
        });

        cityListCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener hears about the cancel before the dialog closes.
                mCityListDialogEventListener.onCanceled();
                dismiss();
            }
        });

        /** Turn off Title Bar */
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    private void bindForm() {
        cityListHeaderTitle.setText(mCityListHeader.getTitle());
        cityListWorkType.setText(mCityListHeader.getWorkType());
        cityListCrew.setText(mCityListHeader.getCrewType());

        // A job number of 0 or less leaves the field blank and jobNumberID at 0.
        if (mCityListHeader.getJobNumberID() > 0) {
            cityListJobNumber.setText(String.valueOf(mCityListHeader.getJobNumberID()));
            jobNumberID = mCityListHeader.getJobNumberID();
        }

        // Turning focus off keeps the keyboard from opening. The setOnClickListener call below
        // makes the view clickable again, so a tap opens the picker instead of allowing typing.
        cityListWorkType.setClickable(false);
        cityListWorkType.setFocusable(false);
        cityListWorkType.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CityWorkTypeDAL cityWorkTypeDAL = new CityWorkTypeDAL();

                List<Object> list = new ArrayList<>();

                // Choices come from the local database, filtered by the header's customer; the
                // field takes the picker's second string as its text.
                for (CityWorkType cityWorkType : cityWorkTypeDAL.getCityWorkTypesByCustomerID(mCityListHeader.getCustomerID())) {
                    list.add(cityWorkType);
                }

                GenericListPicker listPicker = GenericListPicker.newInstance("Work Type", new CityWorkType(), list, String.valueOf(mCityListHeader.getCustomerID()));
                listPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String s, String s2) {
                        cityListWorkType.setText(s2);
                    }
                });
                listPicker.show(getActivity().getSupportFragmentManager(), CityListDialogUpdate.this.getTag());
            }
        });

        cityListCrew.setClickable(false);
        cityListCrew.setFocusable(false);
        cityListCrew.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CityCrewDAL cityCrewDAL = new CityCrewDAL();

                List<Object> list = new ArrayList<>();

                for (CityCrew cityCrew : cityCrewDAL.getCityCrewsByCustomerID(mCityListHeader.getCustomerID())) {
                    // Crews with an empty description are left out of the picker.
                    if (cityCrew.getCityCrewDesc().length() > 0) {
                        list.add(cityCrew);
                    }
                }

                GenericListPicker listPicker = GenericListPicker.newInstance("Crew", new CityCrew(), list, String.valueOf(mCityListHeader.getCustomerID()));
                listPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String s, String s2) {
                        cityListCrew.setText(s2);
                    }
                });
                listPicker.show(getActivity().getSupportFragmentManager(), CityListDialogUpdate.this.getTag());
            }
        });

        cityListJobNumber.setClickable(false);
        cityListJobNumber.setFocusable(false);
        cityListJobNumber.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                JobNumberDAL jobNumberDAL = new JobNumberDAL();

                List<Object> list = new ArrayList<>();

                for (JobNumber cityJobNumber : jobNumberDAL.getJobNumbersByCustomerID(mCityListHeader.getCustomerID())) {
                    list.add(cityJobNumber);
                }

                GenericListPicker listPicker = GenericListPicker.newInstance("Job Number", new JobNumber(), list, String.valueOf(mCityListHeader.getCustomerID()));
                listPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String s, String s2) {
                        // The picker's first string is parsed as the job number id and also shown
                        // in the field, so it must be an integer.
                        jobNumberID = Integer.parseInt(s);
                        cityListJobNumber.setText(s);
                    }
                });
                listPicker.show(getActivity().getSupportFragmentManager(), CityListDialogUpdate.this.getTag());
            }
        });
    }

    /**
     * Title, work type and crew must all be non-empty; the job number is optional.
     */
    private void save() {
        boolean validated = true;

        String workType = cityListWorkType.getText().toString();
        String crew = cityListCrew.getText().toString();
        String title = cityListHeaderTitle.getText().toString();

        if (title.length() == 0) {
            validated = false;
        }

        if (workType.length() == 0) {
            validated = false;
        }

        if (crew.length() == 0) {
            validated = false;
        }

        if (validated) {

            // Every other value is copied from the original header, with an empty string in the
            // sixth position and the current jobNumberID.
            CityListHeader cityListHeader = new CityListHeader(
                    mCityListHeader.getCityListHeaderID(),
                    mCityListHeader.getCustomerID(),
                    cityListHeaderTitle.getText().toString(),
                    cityListWorkType.getText().toString(),
                    cityListCrew.getText().toString(),
                    "",
                    mCityListHeader.getDateCreated(),
                    mCityListHeader.getUsername(),
                    mCityListHeader.getStatus(),
                    mCityListHeader.getTreeCount(),
                    mCityListHeader.getMessage(),
                    jobNumberID,
                    mCityListHeader.getCityListHeaderGuid(),
                    mCityListHeader.getDateSent(),
                    mCityListHeader.getDateComplete(),
                    mCityListHeader.getOtisWorkOrderID()
                    );
            // Passed as a one-element list because the save call takes a list of headers.
            List<CityListHeader> cityListHeaders = new ArrayList<>();
            cityListHeaders.add(cityListHeader);
            new AsyncTasks(getActivity(), new CityListHeaderPreListener(), new GenericProgressListener(), new CityListHeaderPostListener()).CityListHeaderSaveArray(cityListHeaders);
        } else {
            Toast.makeText(getContext(),"Make sure the form is completely filled out", Toast.LENGTH_SHORT).show();
        }
    }

    private class CityListHeaderPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            // The dialog shown is the one that ProgressDialog.show returns, and its message
            // carries the title as currently typed.
            pd = ProgressDialog.show(getActivity(), "", "Updating "+cityListHeaderTitle.getText().toString()+"...");
        }
    }

    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object progress) {

        }
    }

    private class CityListHeaderPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {

            // The progress dialog is closed before the result is handled, whatever the outcome.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            /** Process Response */
            CityListHeaderDAL cityListHeaderDAL = new CityListHeaderDAL();

            // An Exception goes to onError; a SoapObject is stored and then reported through
            // onSave; anything else, null included, counts as a cancel. The dialog closes in all
            // three cases.
            if (result instanceof Exception) {
                mCityListDialogEventListener.onError((Exception)result);
            }
            else if (result instanceof SoapObject) {
                //Write the returned serialized data to the local database
                cityListHeaderDAL.batchCreate((SoapObject)result, true);
                // Tell the listener that everything was saved
                CityListHeader cityListHeader = cityListHeaderDAL.getCityListHeaderByID(mCityListHeader.getCityListHeaderID());
                mCityListDialogEventListener.onSave(cityListHeader);
            } else {
                mCityListDialogEventListener.onCanceled();
            }

            //Finally, dismiss the dialog window
            dismiss();
        }
    }
}
