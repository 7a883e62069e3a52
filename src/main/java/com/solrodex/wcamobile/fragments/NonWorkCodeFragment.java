/*
 * Shows a dialog for recording a non work code against one tree. Creating the dialog launches the
 * camera at once, and setupForm binds the input fields only when the camera activity returns with
 * this fragment's request code. Choosing a job number in a picker then enables a second picker
 * listing the job prices recommended for that job number. The OK button checks the chosen price,
 * DBH and height, writes a history row through WcaMobileHistoryDAL and starts the async history
 * save, and the end of that save dismisses the dialog. The tree and the activity are kept in
 * static fields, so the latest newInstance call sets what every instance reads.
 */
package com.solrodex.wcamobile.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.JobNumber;
import com.solrodex.wcamobile.bll.JobPrice;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.dal.JobNumberDAL;
import com.solrodex.wcamobile.dal.JobPriceDAL;
import com.solrodex.wcamobile.dal.WcaMobileHistoryDAL;
import com.solrodex.wcamobile.util.Common;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class NonWorkCodeFragment extends DialogFragment {

    static Activity mActivity;
    View view;
    /**
     * Read by the camera launch, both pickers and the save, and set only by newInstance.
     */
    static Tree tree;

    /**
     * Matched in onActivityResult to tell this camera result apart from other results delivered to
     * the fragment.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1888;
    private EditText nonWorkCodeJobNumber;
    /**
     * Zero means no job number has been chosen yet; it is replaced with the picker key on
     * selection.
     */
    private int selectedJobNumberID = 0;
    private EditText nonWorkCodeJobPrice;
    /**
     * Zero also means nothing is selected, and the OK handler checks for it before saving.
     */
    private int selectedJobPriceID = 0;
    private EditText nonWorkCodeDBH;
    private EditText nonWorkCodeHeight;
    private FrameLayout nonWorkCodeJobNumberFrame;
    private FrameLayout nonWorkCodeJobPriceFrame;


    /**
     * Stores the tree and the activity in static fields rather than in fragment arguments.
     */
    public static NonWorkCodeFragment newInstance(Activity activity, Tree treeInfo) {
        NonWorkCodeFragment frag = new NonWorkCodeFragment();

        tree = treeInfo;
        mActivity = activity;

        return frag;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Left empty because onStart replaces this button's click handling. A plain AlertDialog
        // button click dismisses the dialog, which would close it even when the checks fail.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The layout is inflated before showCamera so the view exists for its keyboard-hiding
        // call, but its fields stay unbound until the camera returns.
        view = View.inflate(getActivity(), R.layout.non_work_code_dialog, null);
        showCamera(tree.getTreeID(), tree.getLatitude(), tree.getLongitude());
        builder.setView(view);
        return builder.create();
    }

    /**
     * Runs from onActivityResult, and the OK handler and both pickers depend on the fields bound
     * here.
     */
    private void setupForm() {

        nonWorkCodeJobNumber = (EditText)view.findViewById(R.id.non_work_code_job_number);
        nonWorkCodeJobPrice = (EditText)view.findViewById(R.id.non_work_code_job_price);
        nonWorkCodeDBH = (EditText)view.findViewById(R.id.non_work_code_dbh_actual);
        nonWorkCodeHeight = (EditText)view.findViewById(R.id.non_work_code_height_actual);
        nonWorkCodeJobNumberFrame = (FrameLayout)view.findViewById(R.id.non_work_code_job_number_frame);
        nonWorkCodeJobPriceFrame = (FrameLayout)view.findViewById(R.id.non_work_code_job_price_frame);

        setupJobNumber();
    }

    /**
     * Making the field clickable but not focusable turns it into a trigger that opens the picker
     * without showing the keyboard.
     */
    private void setupJobNumber(){
        nonWorkCodeJobNumber.setClickable(true);
        nonWorkCodeJobNumber.setFocusable(false);
        nonWorkCodeJobNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JobNumberDAL jobNumberDAL = new JobNumberDAL();

                List jobNumbers = new ArrayList<>();
                for (JobNumber j : jobNumberDAL.getJobNumbersByCustomerID(tree.getCustomerID())) {
                    jobNumbers.add(j);
                }

                GenericListPicker dlg = GenericListPicker.newInstance("Job Number", new JobNumber(), jobNumbers, (tree.getCustomerID() + ""));

                dlg.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String selectKey, String selectTitle) {
                        nonWorkCodeJobNumber.setError(null);
                        // The picker key must be a numeric ID string, or parseInt throws
                        // NumberFormatException.
                        selectedJobNumberID = Integer.parseInt(selectKey);
                        nonWorkCodeJobNumber.setText(selectTitle);

                        // Each selection registers a new job price listener with the new ID, so
                        // prices always follow the most recently chosen job number.
                        setupJobPrice(selectedJobNumberID);
                    }
                });
                dlg.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });

        // Until a job number is picked, the price field has no click listener, so tapping it does
        // nothing.
        nonWorkCodeJobPrice.setClickable(true);
        nonWorkCodeJobPrice.setFocusable(false);
    }
    private void setupJobPrice(final int p_JobNumberID) {
        nonWorkCodeJobPrice.setClickable(true);
        nonWorkCodeJobPrice.setFocusable(false);
        nonWorkCodeJobPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JobPriceDAL jobPriceDAL = new JobPriceDAL();
                List jobPrices = new ArrayList<>();
                // Descriptions are rewritten in place. For example, "Evaluation for Tree Removal
                // Large" loses its prefix to give " Tree Removal Large", then becomes " Tree
                // Removal for Large", has any "- " removed, and is trimmed to "Tree Removal for
                // Large".
                for (JobPrice j : jobPriceDAL.getRecommenedJobPricesByJobNumberID(p_JobNumberID)) {
                    j.setDescription(j.getDescription().replace("Evaluation for", ""));
                    j.setDescription(j.getDescription().replace(" Removal ", " Removal for "));
                    j.setDescription(j.getDescription().replace("- ", ""));
                    j.setDescription(j.getDescription().trim());
                    jobPrices.add(j);
                }
                Collections.sort(jobPrices, new JobPrice.JobPriceObjectComparator());

                GenericListPicker dlg = GenericListPicker.newInstance("Requiring Inspection", new JobPrice(), jobPrices, (selectedJobNumberID + ""));

                dlg.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String selectKey, String selectTitle) {
                        nonWorkCodeJobPrice.setError(null);
                        selectedJobPriceID = Integer.parseInt(selectKey);
                        nonWorkCodeJobPrice.setText(selectTitle);
                    }
                });
                dlg.show(getActivity().getSupportFragmentManager(), getTag());

            }
        });

    }

    @Override
    public void onStart(){
        super.onStart();

        // getDialog is null when the fragment is not shown as a dialog. The positive button exists
        // only after the dialog has been shown, so it is wired here rather than in onCreateDialog.
        AlertDialog dlg = (AlertDialog)getDialog();
        if(dlg!=null){
            Button okButton = dlg.getButton(Dialog.BUTTON_POSITIVE);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All three checks run even after one fails, so every missing input is flagged
                    // in one pass.
                    boolean hasError = false;
                    int dbh = 0;
                    int height = 0;

                    if (selectedJobPriceID == 0) {
                        Toast.makeText(getActivity(), "Please select a non work code", Toast.LENGTH_SHORT).show();
                        hasError = true;
                    }

                    Calendar cal = Calendar.getInstance();

                    // Empty DBH or height text marks that field with an error instead of saving;
                    // non-empty text is parsed as a whole number.
                    if (nonWorkCodeDBH.getText() != null && nonWorkCodeDBH.getText().length() != 0) {
                        dbh = Integer.parseInt(nonWorkCodeDBH.getText().toString());
                    }else{
                        nonWorkCodeDBH.setError("Enter DBH");
                        hasError = true;
                    }
                    if (nonWorkCodeHeight.getText() != null && nonWorkCodeHeight.getText().length() != 0) {
                        height = Integer.parseInt(nonWorkCodeHeight.getText().toString());
                    }else{
                        nonWorkCodeHeight.setError("Enter Height");
                        hasError = true;
                    }

                    if(hasError == false) {
                        try {
                            WcaMobileHistoryDAL wcaMobileHistoryDal = new WcaMobileHistoryDAL();
                            // The row gets a fresh random UUID, the current time for all three
                            // date arguments, the current employee ID twice, the tree's species
                            // and the two picked IDs.
                            wcaMobileHistoryDal.createWcaMobileHistory(tree.getTreeID(), 0, 0, UUID.randomUUID().toString(), "", "",
                                    WcaMobile.getMembership().getMembershipID(), tree.getSpeciesID(), selectedJobNumberID, selectedJobPriceID, dbh, height, 0, 0,
                                    "", cal.getTime(), cal.getTime(), cal.getTime(), WcaMobile.getEmployeeID(), WcaMobile.getEmployeeID(), "Sync", "");

                            // The pre and progress listeners do nothing; only the post listener
                            // acts, closing the dialog once WcaMobileHistorySave finishes.
                            AsyncTasks task = new AsyncTasks(getActivity(), new HistoryPreListener(), new GenericProgressListener(), new HistoryPostListener());
                            task.WcaMobileHistorySave();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Unable to save, possibly a duplicate", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Because the dialog is dismissed only here, it stays visible while the save runs.
     */
    private class HistoryPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            dismiss();
        }
    }

    private class HistoryPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object params) {

        }

    }

    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object params) {

        }
    }

    /**
     * Only the tree ID shapes the file; latitude and longitude are only logged.
     */
    private void showCamera(int treeID, double latitude, double longitude) {
        try {
            // Hiding the keyboard is best effort: any failure is printed and the camera still
            // launches.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("WCA", "NonWorkCode Coordinates: " + longitude + "," + latitude);

        // Called with "<treeID>,Inventory,Inventory" before Common.MediaID is read for the file
        // name; its return value is not kept.
        Common.getFilePrefix(treeID + ",Inventory,Inventory");

        // Locale.US keeps the timestamp digits ASCII in every device locale, and the name follows
        // the pattern <MediaID>_yyyyMMdd_HHmmss.jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String fileName = Common.MediaID + "_" + timeStamp + ".jpg";
        File file = new File(Common.getAlbumImageDir("Inventory"), fileName);

        // The authority string must match the FileProvider declared in the app manifest, or
        // getUriForFile throws IllegalArgumentException.
        Uri imageUri = FileProvider.getUriForFile(getActivity(), "com.solrodex.wcamobile.provider", file);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full-size photo to this file instead of
        // returning a thumbnail in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Started from the fragment so the result is routed back to this fragment's
        // onActivityResult.
        startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // if the result is capturing Image
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            // This branch runs for any result code with this request code, so the picture service
            // starts and the form is set up even if the user cancelled the camera.
            Common commonClass = new Common(getActivity());
            commonClass.startPictureService(WcaMobile.getPictureService());

            setupForm();

        } else {
            Log.i("WCA", "No Image Activity Request");
        }
    }
}
