/*
 * Shows a dialog that records a completed piece of work on a tree site, or marks a site complete
 * on an existing list, and can add the site to a chosen list. newInstance stores the tree, context
 * and optional list header in static fields, and onCreateView then fills the form and wires the
 * date, work type, crew and list pickers. save validates the choices, rejects a record that
 * matches an existing city history or history row for the same day, and writes either a city
 * history row or a list-detail completion date. The camera button saves a photo to the inventory
 * album and onActivityResult starts the upload service when the capture succeeds.
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.CityCrew;
import com.solrodex.wcamobile.bll.CityHistory;
import com.solrodex.wcamobile.bll.CityListDetail;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.CityWorkType;
import com.solrodex.wcamobile.bll.History;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.dal.CityCrewDAL;
import com.solrodex.wcamobile.dal.CityHistoryDAL;
import com.solrodex.wcamobile.dal.CityListDetailDAL;
import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.dal.CityWorkTypeDAL;
import com.solrodex.wcamobile.dal.HistoryDAL;
import com.solrodex.wcamobile.fragments.DateDialogFragment;
import com.solrodex.wcamobile.fragments.GenericListPicker;
import com.solrodex.wcamobile.services.WcaCityListService;
import com.solrodex.wcamobile.services.WcaUpload;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.Connectivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A DialogFragment with two modes: when the header passed to newInstance is non-null with a
 * positive ID, the work type and crew come from that list and cannot be changed; otherwise the
 * user picks them.
 */
public class CityWorkHistoryDialog extends DialogFragment {

    /**
     * Static, so every instance shares this value, and it holds whatever the latest newInstance
     * call stored; newInstance must run before the dialog is shown.
     */
    private static Context mContext;
    private static Tree mTree;
    /**
     * The picked IDs stay 0 until a choice is made, and save treats 0 as nothing selected.
     */
    private Date cityHistoryWorkDate;
    private int cityHistoryWorkTypeID;
    private int cityHistoryCrewID;
    private int cityListHeaderID;
    private EditText cityHistoryWorkDateFormat;
    private EditText cityHistoryWorkTypeFormat;
    private EditText cityHistoryCrewFormat;
    private EditText cityListHeaderFormat;
    private EditText cityHistoryJobNum;
    private EditText cityListHeaderComment;
    /**
     * The list mode decision and the title both depend on this static header, which is null for a
     * plain work history entry.
     */
    private static CityListHeader mCityListHeader;
    private DialogSaveListener mSaveListener;
    /**
     * Kept so showCamera can get a window token when it hides the soft keyboard.
     */
    private View view;

    /**
     * Passed to startActivityForResult and checked again in onActivityResult to recognise the
     * camera result.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1888;

    public void setSaveListener(DialogSaveListener listener) { mSaveListener = listener; }

    /**
     * Sets the shared static fields rather than fragment arguments, so these values are not stored
     * in a Bundle with the fragment.
     */
    public static CityWorkHistoryDialog newInstance(Context context, Tree tree, CityListHeader cityListHeader) {
        CityWorkHistoryDialog dialog = new CityWorkHistoryDialog();
        mContext = context;
        mTree = tree;
        mCityListHeader = cityListHeader;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.city_history_v2, container, false);

        cityHistoryWorkDateFormat = view.findViewById(R.id.city_history_work_date);
        cityHistoryWorkTypeFormat = view.findViewById(R.id.city_history_work_type);
        cityHistoryCrewFormat = view.findViewById(R.id.city_history_crew);
        cityListHeaderFormat = view.findViewById(R.id.citylistheader_list);
        cityListHeaderComment = view.findViewById(R.id.citylistheader_comment);
        cityHistoryJobNum = view.findViewById(R.id.city_history_jobnum);

        TextView title = view.findViewById(R.id.city_history_title);
        if (mCityListHeader != null && mCityListHeader.getCityListHeaderID() > 0) {
            // In list mode the title shows side and number only; otherwise the customer ID is
            // added in brackets after them.
            title.setText(String.format(getResources().getString(R.string.city_history_title), "Mark Site Complete " + mTree.getSide() + "-" + mTree.getNumber() ));
        } else {
            title.setText(String.format(getResources().getString(R.string.city_history_title), "Work History " + mTree.getSide() + "-" + mTree.getNumber() + "(" + mTree. getCustomerID() + ")"));
        }

        // The date starts as the current moment, so save's null check on the date only fails if
        // this assignment is skipped.
        cityHistoryWorkDate = new Date();
        // The pattern gives the full weekday name, short month name, day without padding and
        // four-digit year; the same pattern is used again when a new date is picked.
        cityHistoryWorkDateFormat.setText(new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(cityHistoryWorkDate));
        cityHistoryWorkDateFormat.setClickable(true);
        // Not focusable, so a tap runs the click listener that opens the date picker instead of
        // bringing up the keyboard.
        cityHistoryWorkDateFormat.setFocusable(false);
        cityHistoryWorkDateFormat.setOnClickListener(v -> {
            // The picker always opens at the current time, not at a date chosen earlier.
            DateDialogFragment dialog = DateDialogFragment.newInstance(getActivity(), "Select New Work Date", Calendar.getInstance());
            dialog.setDateDialogFragmentListener(value -> {
                cityHistoryWorkDate = value.getTime();
                cityHistoryWorkDateFormat.setText(new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(cityHistoryWorkDate));
                // Clears any error that save set when the date was missing.
                cityHistoryWorkDateFormat.setError(null);
            });


            if (getActivity() != null) {

                dialog.show(getActivity().getSupportFragmentManager(), this.getTag());
            }
        });

        //region set work type and crew
        if (mCityListHeader != null && mCityListHeader.getCityListHeaderID() > 0) {
            CityWorkTypeDAL workTypeDAL = new CityWorkTypeDAL();
            CityCrewDAL cityCrewDAL = new CityCrewDAL();
            // Looks up the list's work type and crew by their text for this tree's customer to get
            // the IDs that save checks.
            CityWorkType workType = workTypeDAL.getCityWorkTypesByTitle(mCityListHeader.getWorkType(), mTree.getCustomerID());
            CityCrew crew = cityCrewDAL.getCityCrewByDescription(mCityListHeader.getCrewType(), mTree.getCustomerID());
            // Only a positive ID is taken; otherwise the ID stays 0 and the field stays blank, so
            // save reports a missing work type while the field itself is disabled.
            if (workType.getCityWorkTypeID() > 0) {
                cityHistoryWorkTypeID = workType.getCityWorkTypeID();
                cityHistoryWorkTypeFormat.setText(workType.getCityWorkTypeDesc());
            }
            if (crew.getCityCrewID() > 0) {
                cityHistoryCrewID = crew.getCityCrewID();
                cityHistoryCrewFormat.setText(crew.getCityCrewDesc());
            }
            // Disabled fields lock the list's work type and crew; the picker listeners check
            // isEnabled for the same reason.
            cityHistoryWorkTypeFormat.setEnabled(false);
            cityHistoryCrewFormat.setEnabled(false);
        }
        //endregion

        //region city work type picker
        cityHistoryWorkTypeFormat.setClickable(false);
        cityHistoryWorkTypeFormat.setFocusable(false);
        cityHistoryWorkTypeFormat.setOnClickListener(v -> {
            if (cityHistoryWorkTypeFormat.isEnabled()) {
                CityWorkTypeDAL workTypeDAL = new CityWorkTypeDAL();
                List<Object> values = new ArrayList<>();
                List<CityWorkType> cityWorkTypes = workTypeDAL.getCityWorkTypesByCustomerID(mTree.getCustomerID());
                for (CityWorkType workType : cityWorkTypes) {
                    // Leaves out any work type whose description contains wca in any letter case,
                    // so these never appear in the picker list.
                    if (!workType.getCityWorkTypeDesc().toLowerCase().contains("wca")) {
                        values.add(workType);
                    }
                }

                GenericListPicker dialog = GenericListPicker.newInstance("Work Type", new CityWorkType(), values, String.valueOf(mTree.getCustomerID()));
                dialog.setGenericListPickerListener((id, name) -> {
                    // Checks the picked name again and refuses it with a toast, keeping the
                    // previous choice unchanged.
                    if (name.toLowerCase().contains("wca")) {
                        Toast.makeText(getActivity(), "WCA work types can only be added through the billing process, please select a different work type.", Toast.LENGTH_LONG).show();
                    } else {
                        // The picker returns the ID as text; parseInt throws on a non-numeric
                        // value.
                        cityHistoryWorkTypeID = Integer.parseInt(id);
                        cityHistoryWorkTypeFormat.setText(name);
                        cityHistoryWorkTypeFormat.setError(null);
                    }
                });
                if (getActivity() != null) {
                    dialog.show(getActivity().getSupportFragmentManager(), this.getTag());
                }
            } else {
                Toast.makeText(mContext, "You can't change the work type for a list", Toast.LENGTH_SHORT).show();
            }
        });
        //endregion

        //region city crew picker
        cityHistoryCrewFormat.setClickable(false);
        cityHistoryCrewFormat.setFocusable(false);
        cityHistoryCrewFormat.setOnClickListener(v -> {
            if (cityHistoryCrewFormat.isEnabled()) {
                CityCrewDAL cityCrewDAL = new CityCrewDAL();
                List<Object> values = new ArrayList<>();
                List<CityCrew> cityCrews = cityCrewDAL.getCityCrewsByCustomerID(mTree.getCustomerID());

                for (CityCrew crew : cityCrews) {
                    // Crews with an empty description are dropped as well as those containing wca
                    // in any case.
                    if (crew.getCityCrewDesc().length() > 0 && !crew.getCityCrewDesc().toLowerCase().contains("wca")) {
                        values.add(crew);
                    }
                }
                GenericListPicker dialog = GenericListPicker.newInstance("Crew", new CityCrew(), values, String.valueOf(mTree.getCustomerID()));
                dialog.setGenericListPickerListener((id, name) -> {
                    if (name.toLowerCase().contains("wca")) {
                        Toast.makeText(getActivity(), "WCA crews can only be added through the billing process, please select a different crew.", Toast.LENGTH_LONG).show();
                    } else {
                        cityHistoryCrewID = Integer.parseInt(id);
                        cityHistoryCrewFormat.setText(name);
                        cityHistoryCrewFormat.setError(null);
                    }
                });
                if (getActivity() != null) {
                    dialog.show(getActivity().getSupportFragmentManager(), this.getTag());
                }
            } else {
                Toast.makeText(mContext, "You can't change the crew for a list", Toast.LENGTH_SHORT).show();
            }
        });
        //endregion

        //region city list picker
        cityListHeaderFormat.setFocusable(false);
        cityListHeaderFormat.setClickable(false);
        cityListHeaderFormat.setOnClickListener(view -> {
            CityListHeaderDAL cityListHeaderDAL = new CityListHeaderDAL();
            // All list headers for the customer are copied into a plain Object list, which is the
            // type the picker accepts.
            ArrayList<Object> values = new ArrayList<>(cityListHeaderDAL.getAllCityListHeadersByCustomerIDObject(mTree.getCustomerID(), true));
            GenericListPicker dialog = GenericListPicker.newInstance("ArborAccess List", new CityListHeader(), values, String.valueOf(mTree.getCustomerID()));
            dialog.setGenericListPickerListener((id, name) -> {
                // Sets only the list to add the site to on save; it is separate from the header
                // that put the dialog into list mode.
                cityListHeaderID = Integer.parseInt(id);
                cityListHeaderFormat.setText(name);
            });
            if (getActivity() != null) {
                dialog.show(getActivity().getSupportFragmentManager(), this.getTag());
            }
        });
        //endregion

        //region save and cancel and camera
        TextView save = view.findViewById(R.id.city_history_save);
        TextView cancel = view.findViewById(R.id.city_history_cancel);
        TextView camera = view.findViewById(R.id.city_history_camera);
        save.setOnClickListener(view -> {

            save();
        });
        cancel.setOnClickListener(view -> {
            // Cancel dismisses first and then reports false; setSaveListener must have been called
            // or this call fails on a null listener.
            dismiss();
            mSaveListener.onDialogSave(false);
        });
        camera.setOnClickListener(view -> {
            showCamera(mTree.getTreeID());
        });
        //endregion

        //region set to not have title bar
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Called in onCreateView, before the dialog content is set, which is when Android
            // allows a window feature to be requested.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        //endregion

        return view;
    }

    //region save and camera
    private void save() {
        // All three checks run even after one fails, so every missing field gets its own error at
        // once.
        boolean isValid = true;

        if (cityHistoryWorkTypeID == 0) {
            cityHistoryWorkTypeFormat.setError("Please select a work type");
            isValid = false;
        }
        if (cityHistoryCrewID == 0) {
            cityHistoryCrewFormat.setError("Please select a crew");
            isValid = false;
        }
        if (cityHistoryWorkDate == null) {
            cityHistoryWorkDateFormat.setError("Please enter a date");
            cityHistoryWorkDateFormat.requestFocus();
            isValid = false;
        }

        if (isValid) {
            CityHistoryDAL cityHistoryDAL = new CityHistoryDAL();
            boolean duplicate = false;
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Scans every stored city history row, not only this tree's. A row counts as a
            // duplicate when work type ID, crew ID and tree ID match and both dates format to the
            // same yyyy-MM-dd day, so a morning and an evening entry on one day collide.
            List<CityHistory> cityHistories = cityHistoryDAL.getAllCityHistorys();
            for (CityHistory history : cityHistories) {
                if (history.getCityWorkTypeID() == cityHistoryWorkTypeID &&
                        history.getCityCrewID() == cityHistoryCrewID &&
                        history.getTreeID() == mTree.getTreeID() &&
                        dayFormat.format(history.getCityHistoryDate()).equals(dayFormat.format(cityHistoryWorkDate)))
                {
                    duplicate = true;
                }
            }
            HistoryDAL historyDAL = new HistoryDAL();
            // The second check compares text, not IDs: work type and crew field text against the
            // history row ignoring case, and dateWorked must start with the chosen day in
            // yyyy-MM-dd form, whatever time text follows.
            List<History> newhistory = historyDAL.getHistoryByTreeID(mTree.getTreeID());
            for (History h : newhistory){
                if (h.getWorkType().equalsIgnoreCase(cityHistoryWorkTypeFormat.getText().toString()) &&
                        h.getCrew().equalsIgnoreCase(cityHistoryCrewFormat.getText().toString()) &&
                        h.getDateWorked().startsWith(dayFormat.format(cityHistoryWorkDate)))
                {
                    duplicate = true;
                }
            }
            // A duplicate only shows a toast; the dialog stays open and the listener is not
            // called.
            if (duplicate) {

                Toast.makeText(getContext(), "Duplicate, This record has already been created", Toast.LENGTH_SHORT).show();

            } else {
                // This checks only that the header is non-null, while list mode in onCreateView
                // also needs a positive ID. When it holds, no city history row is written here;
                // the list detail gets the date as MM-dd-yyyy and two background syncs start, each
                // with its own AsyncTasks object.
                if (mCityListHeader != null) {
                    Log.i("WCA", "CardTreeHistory, should be updating CityListDetail");
                    CityListDetailDAL cityListDetailDAL = new CityListDetailDAL();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                    cityListDetailDAL.saveDateComplete(mCityListHeader.getCityListHeaderID(), mTree.getTreeID(), simpleDateFormat.format(cityHistoryWorkDate));
                    new AsyncTasks(mContext, new CityPreListener(), new GenericProgressListener(), new CityPostListener()).CityHistorySync();
                    new AsyncTasks(mContext, new CityPreListener(), new GenericProgressListener(), new CityPostListener()).CityListDetailUpdate();

                } else {
                    // Writes a new row with ID 0, the tree's species, the chosen date, both picked
                    // IDs, the job number text, 0.0 and the status text NEW.
                    cityHistoryDAL.createCityHistory(0, mTree.getTreeID(), mTree.getSpeciesID(), cityHistoryWorkDate, cityHistoryWorkTypeID, cityHistoryCrewID, cityHistoryJobNum.getText().toString(), 0.0, "NEW");
                }

                Toast.makeText(getContext(), "Work history record saved successfully", Toast.LENGTH_SHORT).show();
                // Runs after either save path, so a history record and a list entry can be created
                // in the same save.
                if (cityListHeaderID > 0) {
                    CityListDetailDAL cityListDetailDAL = new CityListDetailDAL();
                    CityListDetail cityListDetail = new CityListDetail();
                    cityListDetail.setCityListDetailID(0);
                    cityListDetail.setCityListHeaderID(cityListHeaderID);
                    cityListDetail.setTreeID(mTree.getTreeID());
                    cityListDetail.setCityListDetailComments(cityListHeaderComment.getText().toString());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Date date = null;
                    try {
                        // Parses a fixed date literal for the new detail row; if parsing ever
                        // failed the current time would be used instead.
                        date = simpleDateFormat.parse("1900-01-01");
                    } catch (ParseException e) {
                        e.printStackTrace();
                        date = new Date();
                    }
                    try {
                        // The detail ID comes from getNewCityListDetailID. A constraint violation
                        // during the insert is reported as the site already being on the list, yet
                        // the save still counts as successful below.
                        cityListDetailDAL.createCityListDetail(cityListDetailDAL.getNewCityListDetailID(), cityListHeaderID, mTree.getTreeID(), cityListHeaderComment.getText().toString(), date, "", "", "", 0, 0);
                        Toast.makeText(getContext(), "Tree site added to list", Toast.LENGTH_SHORT).show();
                        // The list service is started only after a successful insert and only
                        // while the fragment is attached.
                        Intent listService = new Intent(getActivity(), WcaCityListService.class);
                        if (getActivity() != null) {
                            getActivity().startService(listService);
                        }
                    } catch (SQLiteConstraintException e) {
                        Toast.makeText(getContext(), "Tree site already added to this list", Toast.LENGTH_SHORT).show();
                    }
                }
                // On success the listener hears true before the dialog is dismissed, which is the
                // reverse order of cancel.
                mSaveListener.onDialogSave(true);
                dismiss();
            }
        }
    }

    private void showCamera(int treeID) {

        try {
            if (getActivity() != null) {
                // Hides the keyboard before the camera opens; any exception here is printed and
                // ignored, so the photo can still be taken.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

        } catch(Exception ex) {
            ex.printStackTrace();
        }

        // For tree 42 this gives 42,Inventory,Inventory; the call's return value is not used, and
        // the file name below reads Common.MediaID.
        String description = treeID + "," + "Inventory" + "," + "Inventory";
        Common.getFilePrefix(description);
        // The timestamp has fifteen characters, eight date digits, an underscore and six time
        // digits, so captures made in different seconds get different file names.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = Common.MediaID + "_" + timestamp + ".jpg";

        File storageDir = Common.getAlbumImageDir("Inventory");
        File image = new File(storageDir, imageFileName);
        if (getActivity() != null) {
            // The authority string must match a FileProvider declared for the app, or
            // getUriForFile throws IllegalArgumentException.
            Uri photoURI = FileProvider.getUriForFile(getActivity(), "com.solrodex.wcamobile.provider", image);
            Intent captureImageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            // The camera app writes the image straight to this file URI, and the outcome comes
            // back through onActivityResult with the same request code.
            startActivityForResult(captureImageIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if(resultCode== Activity.RESULT_OK){
                Intent uploadService = new Intent(getActivity(), WcaUpload.class);
                // The upload service starts only for a successful capture on a fast connection;
                // otherwise the result is just logged.
                if (Connectivity.isConnectedFast(getActivity())) {
                    if (getActivity() != null) {
                        getActivity().startService(uploadService);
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
    //endregion

    //region interfaces
    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object input) {
        }
    }

    /**
     * The pre and post listeners only log the start and end of each sync started from save.
     */
    private class CityPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object input) {
            Log.i("WCA", "City History Sync Start");
        }
    }

    private class CityPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object input) {
            Log.i("WCA", "City History Sync Stop");
        }
    }

    /**
     * Receives true after a successful save and false on cancel; it is not called for a failed
     * validation or a duplicate.
     */
    public interface DialogSaveListener {
        void onDialogSave(boolean value);
    }
    //endregion
}
