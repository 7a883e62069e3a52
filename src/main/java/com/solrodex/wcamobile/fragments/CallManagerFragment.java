/*
 * Shows and saves an inspection form for the CallManager record passed in the arguments, either as
 * a dialog with a title header or as an embedded fragment. onCreate reads the record and the
 * dialog flag, and onCreateView inflates the layout and calls bindForm. bindForm fills the fields
 * and picks an editable or read-only mode from the stored inspected and completed dates. It also
 * preselects a crew and work type, wires the pickers and buttons, and loads the list spinner from
 * local data. Save writes the form values into the same CallManager object, may add a city history
 * row, stores the record and starts the sync service. The refresh icon runs an async list-header
 * query whose listeners share the ProgressDialog in pd and rebuild the spinner, while the camera
 * button launches a capture whose result may start the upload service.
 */
package com.solrodex.wcamobile.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.adapters.KeyValueSpinnerAdapter;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.CallManager;
import com.solrodex.wcamobile.bll.CityCrew;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.CityWorkType;
import com.solrodex.wcamobile.bll.GenericKeyValue;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.dal.CallManagerDAL;
import com.solrodex.wcamobile.dal.CityCrewDAL;
import com.solrodex.wcamobile.dal.CityHistoryDAL;
import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.dal.CityWorkTypeDAL;
import com.solrodex.wcamobile.services.WcaDatabaseSync;
import com.solrodex.wcamobile.services.WcaUpload;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.Connectivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Displays a view with call manager inspection form
 *
 */
public class CallManagerFragment extends DialogFragment {

    /**
     * Request code that ties onActivityResult to the capture intent sent by showCamera; results
     * for any other code are only logged.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1888;

    /**
     * Root of the inflated layout; bindForm, the post listener and the keyboard-hiding code all
     * reach widgets and the window token through it.
     */
    private View view;

    /**
     * Record under inspection, read from the arguments; saving mutates this instance in place
     * rather than a copy.
     */
    private CallManager mCallManager;

    /**
     * When true the title header is shown and Save/Cancel dismiss the dialog; when false they pop
     * the activity's back stack.
     */
    private boolean isDialog;

    private EditText inspectorName;
    private EditText dateInspectedFormat;
    private EditText inspectorComments;
    private EditText acctNumber;
    private Spinner listSpinner;
    private EditText cityHistoryWorkTypeFormat;
    private EditText cityHistoryCrewFormat;

    /**
     * Date shown in the inspected field: today by default, replaced by the picker or by the stored
     * date in read-only mode; on save it becomes the inspected date and, with no list chosen, the
     * completed date too.
     */
    private java.util.Date dateInspected;

    /**
     * Stays 0 unless preselection or the picker sets it, and a work type id of 0 means Save
     * creates no history row.
     */
    private int cityHistoryWorkTypeID;
    private int cityHistoryCrewID;

    /**
     * Non-null from the start of a list-header refresh until its post listener clears it;
     * onCreateView uses this to reshow the spinner after the view is rebuilt.
     */
    private ProgressDialog pd;

    // Constructor
    public CallManagerFragment() {
    }

    /**
     * Packs the record as a Parcelable and the dialog flag under the same keys onCreate reads
     * back.
     */
    public static CallManagerFragment newInstance(CallManager callmanager, boolean dialogform) {
        CallManagerFragment frgCallManager = new CallManagerFragment();
        Bundle args = new Bundle();
        args.putParcelable("CallManager", callmanager);
        args.putBoolean("isDialog", dialogform);
        frgCallManager.setArguments(args);
        return frgCallManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps fields such as pd across configuration changes while the
        // view is still recreated.
        setRetainInstance(true);
        mCallManager = getArguments().getParcelable("CallManager");
        isDialog = getArguments().getBoolean("isDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.call_manager_inspection_form, container, false);

        // The header and its title, formatted with the record's first and last name, exist only in
        // dialog mode.
        if (isDialog) {
            View pnlHeader = view.findViewById(R.id.call_manager_inspection_form_header);
            pnlHeader.setVisibility(View.VISIBLE);
            TextView txtCallManager = view.findViewById(R.id.call_manager_inspection_form_title);
            txtCallManager.setText(String.format(getResources().getString(R.string.call_manager_inspection_form_title), mCallManager.getCallManagerFirstName() + " " + mCallManager.getCallManagerLastName()));
        }
        bindForm();
        // A refresh still running when the view is rebuilt leaves pd non-null, so a new dialog is
        // shown on the new context.
        if (pd != null) {
            showProgress();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dismisses the window tied to the old view but keeps the reference, so onCreateView can
        // show a replacement.
        if (pd != null) {
            pd.dismiss();
        }
        super.onDestroyView();
    }

    private void showProgress() {
        // Each call builds a fresh non-cancelable spinner dialog and overwrites pd.
        pd = new ProgressDialog(getContext());
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCancelable(false);
        pd.setMessage("Searching for ArborAccess lists...");
        pd.show();
    }

    private void bindForm() {
        final ImageView imgRefresh = view.findViewById(R.id.citylistheader_refresh);
        final TextView txtSave = view.findViewById(R.id.call_manager_save_button);
        TextView txtCancel = view.findViewById(R.id.call_manager_cancel_button);
        TextView txtCamera = view.findViewById(R.id.call_manager_camera_button);

        inspectorName = view.findViewById(R.id.call_manager_inspector);
        dateInspectedFormat = view.findViewById(R.id.call_manager_date_inspected);
        inspectorComments = view.findViewById(R.id.call_manager_comments);
        acctNumber = view.findViewById(R.id.call_manager_job_number);
        listSpinner = view.findViewById(R.id.citylistheader_list);
        cityHistoryWorkTypeFormat = view.findViewById(R.id.call_manager_work_type);
        cityHistoryCrewFormat = view.findViewById(R.id.call_manager_crew);

        // The inspector defaults to the signed-in member's name and is disabled so it can't be
        // edited; read-only mode swaps in the stored inspector.
        inspectorName.setText(String.format("%s %s", WcaMobile.getMembership().getFirstName(), WcaMobile.getMembership().getLastName()));
        inspectorName.setEnabled(false);

        if (mCallManager.getCallManagerComments() != null){
            // Removes the literal text "anyType{}" before display, so a value made only of that
            // text shows as empty.
            inspectorComments.setText((mCallManager.getCallManagerComments().replace("anyType{}", "")));
        }

        if (mCallManager.getCallManagerJobNumber() != null){
            acctNumber.setText(mCallManager.getCallManagerJobNumber().replace("anyType{}", ""));
        }


        dateInspected = new java.util.Date();
        // The pattern gives full weekday, short month, day and four-digit year in US English.
        dateInspectedFormat.setText(new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(dateInspected));

        dateInspectedFormat.setClickable(true);
        // Not focusable, so a tap runs the click listener and opens the date picker instead of the
        // keyboard.
        dateInspectedFormat.setFocusable(false);
        dateInspectedFormat.setOnClickListener(view -> {
            // The picker opens on the current date, not on dateInspected.
            final DateDialogFragment frgDialog = DateDialogFragment.newInstance(getActivity(), "Select New Inspection Date", Calendar.getInstance());
            frgDialog.setDateDialogFragmentListener(calendar -> {
                dateInspected = calendar.getTime();
                dateInspectedFormat.setText(new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(dateInspected));
            });
            if (getActivity() != null) {
                frgDialog.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });

        String sInspectedDate;
        String sCompleteDate;

        // A null date is replaced by the "01-01-1900" string so one comparison covers both null
        // and that stored day.
        if (mCallManager.getCallManagerDateInspected() != null){
            sInspectedDate = new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(mCallManager.getCallManagerDateInspected());
        } else {
            sInspectedDate = "01-01-1900";
        }
        if (mCallManager.getCallManagerDateCompleted() != null){
            sCompleteDate = new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(mCallManager.getCallManagerDateCompleted());
        } else {
            sCompleteDate = "01-01-1900";
        }

        Log.i("WCA", "sInspectedDate: " + sInspectedDate);
        Log.i("WCA", "sCompleteDate: " + sCompleteDate);

        // The form is editable only when both dates are unset; otherwise it shows the stored
        // values read-only with Save and refresh hidden.
        if (sInspectedDate.equalsIgnoreCase("01-01-1900") && sCompleteDate.equalsIgnoreCase("01-01-1900")){
            txtSave.setVisibility(View.VISIBLE);
        } else {

            inspectorName.setText(mCallManager.getCallManagerInspector());

            dateInspected = mCallManager.getCallManagerDateInspected();
            dateInspectedFormat.setText(new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(dateInspected));
            // Locks the fields that Save would write.
            dateInspectedFormat.setEnabled(false);
            inspectorComments.setEnabled(false);
            listSpinner.setEnabled(false);
            imgRefresh.setVisibility(View.GONE);
            acctNumber.setEnabled(false);

            txtSave.setVisibility(View.GONE);
        }

        CityCrewDAL cityCrewDal = new CityCrewDAL();
        // Preselects the first crew whose description contains the member's last name, ignoring
        // case; NotFound keeps later matches from overriding it while the loop runs on.
        List<CityCrew> cityCrewList = cityCrewDal.getCityCrewsByCustomerID(mCallManager.getTree().getCustomerID());
        boolean NotFound = true;
        for (CityCrew crew : cityCrewList){

            if (NotFound && crew.getCityCrewDesc().toLowerCase().contains(WcaMobile.getMembership().getLastName().toLowerCase())) {
                cityHistoryCrewID = crew.getCityCrewID();
                cityHistoryCrewFormat.setText(crew.getCityCrewDesc());
                NotFound = false;
            }

        }

        cityHistoryCrewFormat.setClickable(false);
        // setOnClickListener below makes the view clickable again, so taps still reach it; not
        // being focusable keeps the keyboard closed.
        cityHistoryCrewFormat.setFocusable(false);

        // What to do when you select a crew

        cityHistoryCrewFormat.setOnClickListener(view -> {

            // The toast branch runs only if the field has been disabled.
            if (cityHistoryCrewFormat.isEnabled()) {

                CityCrewDAL crewDal = new CityCrewDAL();
                List<CityCrew> originalCrewList = crewDal.getCityCrewsByCustomerID(mCallManager.getTree().getCustomerID());
                List<Object> crewList = new ArrayList<>();
                for (CityCrew crew : originalCrewList) {
                    // Crews with empty descriptions are left out of the picker, though the
                    // preselection above can still choose one.
                    if (crew.getCityCrewDesc().length() > 0) {
                        crewList.add(crew);
                    }
                }

                final GenericListPicker listPicker = GenericListPicker.newInstance(
                        "Crew",
                        new CityCrew(),
                        crewList,
                        String.valueOf(mCallManager.getTree().getCustomerID()));

                listPicker.setGenericListPickerListener((id, title) -> {
                    // The picker hands back the id as a string, so it must be numeric or parseInt
                    // throws NumberFormatException.
                    cityHistoryCrewID = Integer.parseInt(id);
                    cityHistoryCrewFormat.setText(title);
                });

                if (getActivity() != null) {
                    listPicker.show(getActivity().getSupportFragmentManager(), getTag());
                }
            } else {

                Toast.makeText(getActivity(), "You can't change the crew for a list", Toast.LENGTH_SHORT).show();
            }
        });

        CityWorkTypeDAL cityWorkTypeDal = new CityWorkTypeDAL();
        List<CityWorkType> cityWorkTypeList = cityWorkTypeDal.getCityWorkTypesByCustomerID(mCallManager.getTree().getCustomerID());
        NotFound = true;
        for (CityWorkType workType : cityWorkTypeList){

            // Preselects the first work type whose description contains "inspect" in any case,
            // e.g. "Tree Inspection"; with no match the id stays 0.
            if (NotFound && workType.getCityWorkTypeDesc().toLowerCase().contains("inspect")) {
                cityHistoryWorkTypeID = workType.getCityWorkTypeID();
                cityHistoryWorkTypeFormat.setText(workType.getCityWorkTypeDesc());
                NotFound = false;
            }

        }

        cityHistoryWorkTypeFormat.setClickable(false);
        cityHistoryWorkTypeFormat.setFocusable(false);

        // What to do when you select a work type
        cityHistoryWorkTypeFormat.setOnClickListener(view -> {

            if (cityHistoryWorkTypeFormat.isEnabled()) {

                CityWorkTypeDAL workTypeDal = new CityWorkTypeDAL();
                List<CityWorkType> originalWorkTypeList = workTypeDal.getCityWorkTypesByCustomerID(mCallManager.getTree().getCustomerID());
                // Unlike the crew list, all work types are offered, including empty descriptions.
                List<Object> workTypeList = new ArrayList<>(originalWorkTypeList);
                final GenericListPicker listPicker = GenericListPicker.newInstance(
                        "Work Type",
                        new CityWorkType(),
                        workTypeList,
                        String.valueOf(mCallManager.getTree().getCustomerID()));

                listPicker.setGenericListPickerListener((id, title) -> {
                    cityHistoryWorkTypeID = Integer.parseInt(id);
                    cityHistoryWorkTypeFormat.setText(title);
                });

                if (getActivity() != null) {
                    listPicker.show(getActivity().getSupportFragmentManager(), getTag());
                }
            } else {

                Toast.makeText(getActivity(), "You can't change the work type for a list", Toast.LENGTH_SHORT).show();
            }
        });

        txtSave.setOnClickListener(view -> {
            Toast.makeText(getActivity(), "SAVE", Toast.LENGTH_SHORT).show();

            // Position 0 is the placeholder entry with id 0, added when the spinner is filled.
            final GenericKeyValue listSelected = (GenericKeyValue) listSpinner.getSelectedItem();

            // An alias, not a copy, so the setters below change mCallManager itself.
            CallManager updateCallManager = mCallManager;

            // Apply the values of the form fields to the CallManager
            updateCallManager.setCallManagerInspector(inspectorName.getText().toString());

            updateCallManager.setCallManagerDateInspected(dateInspected);
            updateCallManager.setCallManagerComments(inspectorComments.getText().toString());
            updateCallManager.setCallManagerJobNumber(acctNumber.getText().toString());

            // Stores 0 when the placeholder is selected.
            updateCallManager.setCityListHeaderID(listSelected.GenericKeyID);

            // No list selected: the inspection is complete
            if (listSelected.GenericKeyID == 0){
                // Setting the completed date means the record opens read-only next time.
                updateCallManager.setCallManagerDateCompleted(dateInspected);
            }


            // A history row is written only when a work type is set; it is dated now rather than
            // dateInspected and reuses the account number field.
            if (cityHistoryWorkTypeID > 0){

                final CityHistoryDAL cityHistoryDAL = new CityHistoryDAL();

                final Tree tree = mCallManager.getTree();

                cityHistoryDAL.createCityHistory(0, tree.getTreeID(), tree.getSpeciesID(), new Date(), cityHistoryWorkTypeID, cityHistoryCrewID, acctNumber.getText().toString(), 0.0, "NEW");
            }

            // Saved after the history row, and before the sync service is started to pick up both.
            new CallManagerDAL().saveCallManager(updateCallManager);

            if (getActivity() != null) {
                getActivity().startService(new Intent(getActivity(), WcaDatabaseSync.class));
                final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
                }
            }
            // Closes the same way as Cancel, after the record is stored.
            if (isDialog) {
                dismiss();
            } else {
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }

            Toast.makeText(getActivity(), "Inspection Saved Successfully", Toast.LENGTH_SHORT).show();

        });

        txtCancel.setOnClickListener(view -> {
            if (getActivity() != null) {
                final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
                }
            }
            if (isDialog) {
                dismiss();
            } else {
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });

        // Photos are filed against the record's tree inventory id.
        txtCamera.setOnClickListener(view -> showCamera(mCallManager.getTreeInventoryID()));

        imgRefresh.setOnClickListener(view -> {

            // Customer members fetch the open list headers, while others fetch headers for the
            // record's customer. Both use the same three listeners.
            if (WcaMobile.getMembershipType() == WcaMobile.MembershipTypes.CUSTOMER){
                new AsyncTasks(getContext(),
                        new CityListHeaderOpenPreListener(),
                        new GenericProgressListener(),
                        new CityListHeaderOpenPostListener())
                        .CityListHeaderOpen();
            } else {
                new AsyncTasks(getContext(),
                        new CityListHeaderOpenPreListener(),
                        new GenericProgressListener(),
                        new CityListHeaderOpenPostListener())
                        .CityListHeaderGetByCustomerID(mCallManager.getCustomerID());
            }
        });

        // Spinner list: +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
        ArrayList<GenericKeyValue> keyValueArrayList = new ArrayList<>();

        final CityListHeaderDAL cityListHeaderDAL = new CityListHeaderDAL();
        // The initial spinner comes from local data only.
        final List<CityListHeader> cityListHeaderList = cityListHeaderDAL.getAllCityListHeadersByCustomerID(mCallManager.getCustomerID(), true);

        GenericKeyValue keyValue;
        keyValue = new GenericKeyValue();
        // Id 0 marks the placeholder, which Save treats as no list and uses to complete the
        // inspection.
        keyValue.setGenericKeyID(0);
        keyValue.setGenericKeyText("Select an ArborAccess list");
        keyValueArrayList.add(keyValue);

        for (CityListHeader header : cityListHeaderList){
            keyValue = new GenericKeyValue();
            keyValue.setGenericKeyID(header.getCityListHeaderID());
            keyValue.setGenericKeyText(header.getTitle());
            keyValueArrayList.add(keyValue);
        }

        // Items are drawn in black at size 16 with the default typeface and start gravity.
        KeyValueSpinnerAdapter keyValueSpinnerAdapter = new KeyValueSpinnerAdapter(
                getContext(),
                Color.BLACK,
                16,
                Typeface.DEFAULT,
                Gravity.START,
                keyValueArrayList);

        // Apply the adapter to the spinner
        listSpinner.setAdapter(keyValueSpinnerAdapter);
    }
    /**
     * Hides the keyboard, then builds a file name under the Inventory album and asks a camera app
     * to write the photo there.
     */
    private void showCamera(int iRecordID) {
        try {
            if (getActivity() != null) {
                final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            // A failure while hiding the keyboard is printed and ignored so the capture still
            // starts.
            e.printStackTrace();
        }

        String sTableName = "Inventory";
        String sAlbum = "Inventory";
        // For record 42 this gives "42,Inventory,Inventory".
        String sParameters = iRecordID + "," + sTableName + "," + sAlbum;

        // Set up the filename prefix
        Common.getFilePrefix(sParameters);

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new java.util.Date());
        // The name is MediaID, an underscore, a year-month-day_hour-minute-second stamp and
        // ".jpg".
        String imageFileName = Common.MediaID + "_" + timeStamp + ".jpg";
        File mediaFile = new File(Common.getAlbumImageDir(sAlbum), imageFileName);

        if (getActivity() != null) {
            // The authority string must match a FileProvider declared for the app; the content URI
            // lets the camera app write into the private file.
            Uri imageFileUri = FileProvider.getUriForFile(getActivity(), "com.solrodex.wcamobile.provider", mediaFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
            // Started from the fragment so the result reaches this fragment's onActivityResult.
            startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The upload service starts only for a successful capture on a fast connection; every
        // other case is only logged.
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Image captured and saved to fileUri specified in the Intent
                final Intent intent = new Intent(getActivity(), WcaUpload.class);
                if (Connectivity.isConnectedFast(getActivity())) {
                    if (getActivity() != null){
                        getActivity().startService(intent);
                    }
                } else {
                    Log.i("WCA", "Upload photo not fast enough, will try later");
                }
            } else {
                Log.i("WCA", "Image Activity Request - Result NOT OK");
            }
        } else {
            Log.i("WCA", "No Image Activity Request");
        }
    }

    /**
     * Runs Before The Query
     */
    private class CityListHeaderOpenPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object o) {
            // Sets pd so a view rebuilt mid-query reshows the progress dialog.
            showProgress();
        }
    }
    /**
     * Displays the results in the list spinner
     */
    private class CityListHeaderOpenPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object o) {

            // Cancelling and nulling pd stops onCreateView from showing it again.
            if (pd != null) {
                pd.cancel();
                pd = null;
            }
            // The task result must be a String; only the exact text "Not Connected" skips the
            // rebuild, which reads from local data rather than from o.
            if (!((String) o).equals("Not Connected")) {
                // A local variable that shadows the field but finds the same spinner.
                Spinner listSpinner = view.findViewById(R.id.citylistheader_list);

                // Same construction as in bindForm; the new adapter discards the previous
                // selection.
                ArrayList<GenericKeyValue> keyValueArrayList = new ArrayList<>();

                GenericKeyValue keyValue;

                final CityListHeaderDAL cityListHeaderDAL = new CityListHeaderDAL();
                final List<CityListHeader> cityListHeaderList = cityListHeaderDAL.getAllCityListHeadersByCustomerID(mCallManager.getCustomerID(), true);

                keyValue = new GenericKeyValue();
                keyValue.setGenericKeyID(0);
                keyValue.setGenericKeyText("Select an ArborAccess list");
                keyValueArrayList.add(keyValue);

                for (CityListHeader header : cityListHeaderList){
                    keyValue = new GenericKeyValue();
                    keyValue.setGenericKeyID(header.getCityListHeaderID());
                    keyValue.setGenericKeyText(header.getTitle());
                    keyValueArrayList.add(keyValue);
                }
                KeyValueSpinnerAdapter keyValueSpinnerAdapter = new KeyValueSpinnerAdapter(getContext(), Color.BLACK, 16, Typeface.DEFAULT, Gravity.START, keyValueArrayList);
                listSpinner.setAdapter(keyValueSpinnerAdapter);
            } else {
                Toast.makeText(getContext(), "Not connected", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Ignores progress updates
     */
    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {

        @Override
        public void onTaskProgressUpdate(Object o) {
        }
    }
}
