/*
 * Shows a dialog that marks a batch of trees as worked: it prefills species, work order, job
 * price, foreman and date worked from the first tree, the given work order and the signed-in
 * employee, and lets the user change each one through picker dialogs. newInstance stores the
 * trees, work order and listener in static fields; onCreateDialog builds the views and pickers;
 * onStart replaces the OK handler so failed validation keeps the dialog open. On a valid OK it
 * writes one history record and one date-worked entry per tree, shows the charged amount, starts a
 * background save task and reports onSave to the listener.
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.Foreman;
import com.solrodex.wcamobile.bll.JobHeader;
import com.solrodex.wcamobile.bll.JobPrice;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.Species;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.dal.ForemanDAL;
import com.solrodex.wcamobile.dal.JobDetailDAL;
import com.solrodex.wcamobile.dal.JobHeaderDAL;
import com.solrodex.wcamobile.dal.JobPriceDAL;
import com.solrodex.wcamobile.dal.OtisWorkOrderDAL;
import com.solrodex.wcamobile.dal.SpeciesDAL;
import com.solrodex.wcamobile.dal.WcaMobileHistoryDAL;
import com.solrodex.wcamobile.fragments.DateDialogFragment;
import com.solrodex.wcamobile.fragments.GenericListPicker;
import com.solrodex.wcamobile.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class JobDetailDialogFragment extends DialogFragment {

    /**
     * These three fields are static, so every instance shares the values that the latest
     * newInstance call stored; newInstance must run before onCreateDialog reads them.
     */
    private static JobDetailDialogEventListener mJobDetailDialogEventListener;
    private static List<Tree> trees;
    private static OtisWorkOrder mOtisWorkOrder;
    private TextInputEditText treeHistoryDateWorked;
    private TextInputLayout treeHistoryDateWorkedLayout;
    private FrameLayout treeHistoryDateWorkedFrame;
    private View view;
    /**
     * Starts as the first tree's species in onCreateDialog and is replaced by the species picker;
     * it is written to every saved tree, not to each tree's own species.
     */
    int selectedSpeciesID = 0;
    String amountMessage;
    EditText treeSpecies;
    EditText jobPriceDescription;
    /**
     * Set by loadSpinnerJobPrice when a price matches the job header, or by the price picker; if
     * neither happens it keeps its earlier value, 0 at first.
     */
    private int selectedJobPriceID;
    /**
     * This and the two fields below move together: choosing a work order resets its ID, the full
     * object and its job number, and the job number decides which prices are offered.
     */
    private int selectedOtisWorkOrderID;
    private int selectedJobNumberID;
    private OtisWorkOrder selectedOtisWorkOrder;
    EditText otisWorkOrderNumber;
    Spinner jobPriceSpinner;
    Spinner jobPriceSpinnerBackup;
    /**
     * Passed as the last argument of each history record; it defaults to the signed-in employee's
     * ID and becomes the foreman picker's value when a privileged role picks one.
     */
    private String selectedEmployeeNumber;
    EditText employeeNumber;

    /**
     * Factory that fills the shared static state; the returned fragment holds no arguments bundle,
     * so its data exists only in those statics.
     */
    public static JobDetailDialogFragment newInstance(List<Tree> trees, OtisWorkOrder otisWorkOrder, JobDetailDialogEventListener jobDetailDialogEventListener)
    {
        JobDetailDialogFragment mJobDetailDialogFragment = new JobDetailDialogFragment();
        mJobDetailDialogFragment.trees = trees;
        mOtisWorkOrder = otisWorkOrder;
        mJobDetailDialogEventListener = jobDetailDialogEventListener;

        return mJobDetailDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        // The title shows the size of the list passed to newInstance, e.g. three selected trees
        // gives "Mark 3 Trees Completed".
        dialogBuilder.setTitle("Mark " + trees.size() + " Trees Completed");

        // An empty listener is still needed so AlertDialog creates the positive button; onStart
        // then swaps in the real handler, which skips AlertDialog's automatic dismiss so errors
        // can be shown.
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int id){

            }
        });

        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Tells the listener first, then closes the dialog.
                mJobDetailDialogEventListener.onCanceled();
                dialog.dismiss();
            }
        });

        LayoutInflater inflater = getActivity().getLayoutInflater();
        view = inflater.inflate(R.layout.jobdetail_dialog, null);

        treeSpecies = view.findViewById(R.id.jobdetail_dialog_species);
        treeHistoryDateWorked = view.findViewById(R.id.job_detail_date_worked);
        treeHistoryDateWorkedLayout = view.findViewById(R.id.job_detail_date_worked_inputlayout);
        employeeNumber = view.findViewById(R.id.jobdetail_dialog_employee);
        // Created outside the click listener so the anonymous listener can capture it as an
        // effectively final local.
        ForemanDAL foremanDAL = new ForemanDAL();
        selectedEmployeeNumber = WcaMobile.getEmployeeID();
        // The field shows the employee's full name while selectedEmployeeNumber holds the ID, so
        // the text and the saved value are tracked apart.
        employeeNumber.setText(String.format("%s %s", WcaMobile.getEmployee().getFirstName(), WcaMobile.getEmployee().getLastName()));

        // Only these six roles may pick a different foreman; any other role keeps the signed-in
        // employee.
        if(WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCASupervisor) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAIT) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAAreaManager) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSR) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAManagement)) {
            employeeNumber.setClickable(true);
            employeeNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The foreman list is read from the database on each click, so it reflects
                    // current data every time the picker opens.
                    List<Object> listForemanObjects = new ArrayList<>(foremanDAL.getAllForemans());

                    GenericListPicker gl = GenericListPicker.newInstance("Foreman", new Foreman(), listForemanObjects, "");
                    gl.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                        @Override
                        public void onSelectedItem(String value, String name) {
                            // The picker returns a value and a display name; the value is saved
                            // with each record and the name only fills the field.
                            selectedEmployeeNumber = value;
                            employeeNumber.setText(name);
                        }
                    });
                    gl.show(getActivity().getSupportFragmentManager(), getTag());
                }
            });
        }
        else {
            employeeNumber.setClickable(false);
        }

        // Not focusable, so a tap opens the picker instead of the keyboard.
        employeeNumber.setFocusable(false);

        final SpeciesDAL speciesDAL = new SpeciesDAL();
        // Reads only the first tree, so an empty trees list would fail here; the caller must pass
        // at least one tree.
        selectedSpeciesID = trees.get(0).getSpeciesID();

        // The sort setting also decides which name is shown, so the field and the picker list use
        // the same naming.
        if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
            Species tempSpecies;
            tempSpecies = speciesDAL.getSpeciesByID(selectedSpeciesID);
            treeSpecies.setText(tempSpecies.getBotanical());
        } else {
            Species speciesObject;
            speciesObject = speciesDAL.getSpeciesByID(selectedSpeciesID);
            treeSpecies.setText(speciesObject.getCommon());
        }
        treeSpecies.setClickable(true);
        treeSpecies.setFocusable(false);
        treeSpecies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> listSpeciesObjects = new ArrayList<Object>();
                for (Species model : speciesDAL.getAllSpeciess()) {
                    listSpeciesObjects.add(model);
                }

                // Sorting by the same name that is displayed keeps the list in alphabetical order
                // of what the user reads.
                if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
                    Collections.sort(listSpeciesObjects, new Species.SpeciesByBotanicalComparator());
                } else {
                    Collections.sort(listSpeciesObjects, new Species.SpeciesByCommonComparator());
                }

                GenericListPicker gl = GenericListPicker.newInstance("Species", new Species(), listSpeciesObjects, "");
                gl.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String id, String text) {
                        // The picker hands back the species ID as a string; it is parsed to an int
                        // and the species is reloaded to show its name.
                        selectedSpeciesID = Integer.parseInt(id);
                        if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
                            treeSpecies.setText(speciesDAL.getSpeciesByID(Integer.parseInt(id)).getBotanical());
                        } else {
                            treeSpecies.setText(speciesDAL.getSpeciesByID(Integer.parseInt(id)).getCommon());
                        }
                    }
                });

                gl.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });

        // Starts from the work order given to newInstance; its job header and job number drive the
        // first job price lookup.
        selectedOtisWorkOrder = mOtisWorkOrder;
        selectedOtisWorkOrderID = mOtisWorkOrder.getOtisWorkOrderID();
        selectedJobNumberID = mOtisWorkOrder.getJobNumberID();

        otisWorkOrderNumber = view.findViewById(R.id.jobdetail_dialog_otisworkorder);
        // The field shows the work order ID number until the picker replaces it with the chosen
        // item's text.
        otisWorkOrderNumber.setText("" + selectedOtisWorkOrderID);
        otisWorkOrderNumber.setClickable(true);
        otisWorkOrderNumber.setFocusable(false);
        otisWorkOrderNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final OtisWorkOrderDAL otisWorkOrderDAL = new OtisWorkOrderDAL();
                List<Object> listOtisWorkOrderObjects = new ArrayList<Object>();
                // Offers only work orders linked to the first tree, and passes that tree ID to the
                // picker as well.
                for (OtisWorkOrder model : otisWorkOrderDAL.getOtisWorkOrdersByTreeID(trees.get(0).getTreeID())) {
                    listOtisWorkOrderObjects.add(model);
                }
                GenericListPicker gl = GenericListPicker.newInstance("OtisWorkOrder", new OtisWorkOrder(), listOtisWorkOrderObjects, "" + trees.get(0).getTreeID());
                gl.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String id, String text) {
                        selectedOtisWorkOrderID = Integer.parseInt(id);
                        otisWorkOrderNumber.setText(text);

                        // Reloads the full work order because the job number and job header ID
                        // come from it, not from the picker text.
                        selectedOtisWorkOrder = otisWorkOrderDAL.getOtisWorkOrderByID(selectedOtisWorkOrderID);
                        selectedJobNumberID = selectedOtisWorkOrder.getJobNumberID();

                        // Reloads the price so it matches the new work order's job header and job
                        // number.
                        loadSpinnerJobPrice();
                    }
                });

                gl.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });

        jobPriceDescription = view.findViewById(R.id.jobdetail_dialog_jobprice);

        // Must run after jobPriceDescription is found above, since it writes to that field and
        // sets its listener.
        loadSpinnerJobPrice();

        jobPriceDescription.setClickable(true);
        jobPriceDescription.setFocusable(false);

        setupTreeHistoryDateWorkedField();

        dialogBuilder.setView(view);
        return dialogBuilder.create();
    }

    /**
     * Fills the job price field with the price that the selected work order's job header points
     * to, and resets the price picker so it lists prices for the current job number.
     */
    private void loadSpinnerJobPrice() {
        JobHeaderDAL jobHeaderDAL = new JobHeaderDAL();
        JobPriceDAL jobPriceDAL = new JobPriceDAL();

        JobHeader jobHeader;
        // Depends on selectedOtisWorkOrder, so it must already be set before this is called.
        jobHeader = jobHeaderDAL.getJobHeaderByID(selectedOtisWorkOrder.getJobHeaderID());

        List<JobPrice> removeJobPriceList = new ArrayList<>();
        List<JobPrice> jobPriceList = new ArrayList<JobPrice>();

        JobPrice otisJobPrice = new JobPrice();

        // Scans every price for the job number and keeps the one whose ID equals the header's job
        // price ID, e.g. header price 42 selects the price with ID 42; with no match the field
        // text and selectedJobPriceID stay as they were.
        for (JobPrice model : jobPriceDAL.getJobPricesByJobNumberID(selectedJobNumberID)) {
            if (model.getJobPriceID() == jobHeader.getJobPriceID()) {
                selectedJobPriceID = model.getJobPriceID();
                jobPriceDescription.setText(model.getDescription() + " (" + Common.currencyFormat().format(model.getUnitPrice()) + ")");
            }
        }

        // A new listener replaces the old one on each call; it reads selectedJobNumberID when
        // clicked, so it always uses the current job.
        jobPriceDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JobPriceDAL jobPriceDAL = new JobPriceDAL();

                List<Object> listJobPriceObjects = new ArrayList<>();
                for (JobPrice model : jobPriceDAL.getJobPricesByJobNumberID(selectedJobNumberID)) {
                    // Hourly prices are left out of the picker, though one can still be
                    // preselected from the job header above.
                    if (!model.getCalculationType().equalsIgnoreCase("Hourly")) {
                        listJobPriceObjects.add(model);
                    }
                }
                Collections.sort(listJobPriceObjects,new JobPrice.JobPriceObjectComparator());

                GenericListPicker gl = GenericListPicker.newInstance("JobPrice", new JobPrice(), listJobPriceObjects, "" + selectedJobNumberID);
                gl.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String id, String text) {
                        // The picked ID is parsed from the string the picker returns.
                        selectedJobPriceID = Integer.parseInt(id);
                        jobPriceDescription.setText(text);
                    }
                });

                gl.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
    }

    /**
     * Prepares the date worked field: it defaults to today and opens a date picker for users who
     * are not foremen.
     */
    private void setupTreeHistoryDateWorkedField() {
        TextInputLayout inputLayout = (TextInputLayout)view.findViewById(R.id.job_detail_date_worked_inputlayout);
        inputLayout.setHint("Date Worked");

        java.util.Date treeHistoryDateWorkedDate;
        treeHistoryDateWorkedDate = new java.util.Date();
        // This MM-dd-yyyy pattern must match the one the OK handler uses to parse the field back
        // into a Date.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);

        treeHistoryDateWorked.setText(sdf.format(treeHistoryDateWorkedDate.getTime()));

        ImageView treeHistoryDateWorkedArrow = (ImageView) view.findViewById(R.id.job_detail_date_worked_arrow);

        treeHistoryDateWorked.setClickable(true);
        // Not focusable, so the text can change only through the date picker or the default.
        treeHistoryDateWorked.setFocusable(false);
        treeHistoryDateWorked.setInputType(InputType.TYPE_CLASS_TEXT);
        treeHistoryDateWorked.setFilters(new InputFilter[]{});
        treeHistoryDateWorkedArrow.setImageResource(R.drawable.wca_calendar_month);
        treeHistoryDateWorkedArrow.setVisibility(view.VISIBLE);

        // Foremen get no click listener, so they cannot change the date from today.
        if (!WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAForeman)) {
            treeHistoryDateWorked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker opens on the current date, not on the date already in the field.
                    Calendar calDateWorked = Calendar.getInstance();

                    DateDialogFragment ddf = DateDialogFragment.newInstance(getActivity(), "Select Date", calDateWorked);
                    ddf.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                        @Override
                        public void dateDialogFragmentDateSet(Calendar calendar) {
                            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                            treeHistoryDateWorked.setText(sdf.format(calendar.getTime()));
                        }
                    });

                    ddf.show(getActivity().getSupportFragmentManager(), getTag());
                }
            });
        }
    }

    /**
     * Installs the real OK handler once the dialog's buttons exist; getDialog can be null, hence
     * the check.
     */
    @Override
    public void onStart() {
        super.onStart();
        final AlertDialog jobDetailDialog = (AlertDialog) getDialog();
        if (jobDetailDialog != null) {
            Button okayButton = jobDetailDialog.getButton(Dialog.BUTTON_POSITIVE);
            okayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean inputError = false;

                    // Current time, used as both timestamp arguments of each history record; the
                    // date worked comes from the field instead.
                    Calendar calDateWorked = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                    String formattedCalDateWorked = sdf.format(calDateWorked.getTime());

                    EditText treeHistoryDbh = view.findViewById(R.id.jobdetail_dialog_dbh);
                    EditText treeHistoryHeight = view.findViewById(R.id.jobdetail_dialog_height);

                    int countDbhIn = 0;
                    int countHeightIn = 0;

                    // Each empty field sets its own error and the checks go on, so all missing
                    // fields are flagged in one tap.
                    if (treeHistoryDbh.getText() == null || treeHistoryDbh.getText().length() == 0) {
                        treeHistoryDbh.setError("Enter DBH");
                        inputError = true;
                    } else {
                        // Parsed as an int; the value is kept for the DBH charge and the history
                        // record.
                        countDbhIn = Integer.parseInt(treeHistoryDbh.getText().toString());
                    }

                    if (treeHistoryHeight.getText() == null || treeHistoryHeight.getText().length() == 0) {
                        treeHistoryHeight.setError("Enter Height");
                        inputError = true;
                    } else {
                        countHeightIn = Integer.parseInt(treeHistoryHeight.getText().toString());
                    }

                    if (treeHistoryDateWorked.getText() == null || treeHistoryDateWorked.getText().length() == 0) {
                        // Hides the calendar arrow while the layout shows the "Enter Date" error.
                        view.findViewById(R.id.job_detail_date_worked_arrow).setVisibility(view.GONE);
                        treeHistoryDateWorkedLayout.setError("Enter Date");
                        inputError = true;
                    }

                    // Nothing is written until DBH, height and date are all present.
                    if (!inputError) {
                        WcaMobileHistoryDAL _WcaMobileHistoryDAL = new WcaMobileHistoryDAL();
                        JobDetailDAL mJobDetailDAL = new JobDetailDAL();

                        int countTreesSaved = 0;
                        int countTreesError = 0;

                        // Trees are saved one at a time with no shared transaction, so failures
                        // affect only the tree that fails.
                        for (Tree tempTree : trees) {
                            try {
                                // Each record gets a fresh random UUID and the same species, work
                                // order, job number, price, DBH, height and foreman, whatever each
                                // tree held before.
                                _WcaMobileHistoryDAL.createWcaMobileHistory(
                                        tempTree.getTreeID(),
                                        0,
                                        selectedOtisWorkOrderID,
                                        UUID.randomUUID().toString(),
                                        "",
                                        "",
                                        WcaMobile.getMembership().getMembershipID(),
                                        selectedSpeciesID,
                                        selectedJobNumberID,
                                        selectedJobPriceID,
                                        countDbhIn,
                                        countHeightIn,
                                        0,
                                        0,
                                        "",
                                        sdf.parse(treeHistoryDateWorked.getText().toString()),
                                        calDateWorked.getTime(),
                                        calDateWorked.getTime(),
                                        WcaMobile.getEmployeeID(),
                                        WcaMobile.getEmployeeID(),
                                        "Sync",
                                        selectedEmployeeNumber);

                                // Runs only after the history record succeeds; a failure in either
                                // call skips the count below.
                                mJobDetailDAL.addDateWorkedByID(selectedOtisWorkOrder.getJobHeaderID(), tempTree.getTreeID(), treeHistoryDateWorked.getText().toString());

                                // Counts only trees where both writes succeeded; this count drives
                                // the charged amount.
                                countTreesSaved++;
                            } catch (SQLException se) {
                                // a constraint violation means the tree was already saved
                                if (se instanceof SQLiteConstraintException) {
                                    // Other SQL errors raise neither counter, so such a tree is
                                    // left out of the message altogether.
                                    countTreesError++;
                                }
                            } catch (ParseException pe) {

                            }
                        }

                        JobPrice tempJobPrice;
                        JobPriceDAL mJobPriceDAL = new JobPriceDAL();
                        // The price's calculation type decides how the amount is computed and
                        // which save task runs; a type matching no branch below leaves the dialog
                        // open.
                        tempJobPrice = mJobPriceDAL.getJobPriceByID(selectedJobPriceID);
                        if(tempJobPrice.getCalculationType().equalsIgnoreCase("Each")) {
                            // Each: unit price times trees saved, e.g. a 25.00 price with 3 trees
                            // saved gives 75.00 for 3 tree(s).
                            amountMessage = "Amount charged: " + Common.currencyFormat().format(tempJobPrice.getUnitPrice() * countTreesSaved) + " for " + countTreesSaved + " tree(s).";
                            if (countTreesError > 0) {
                                amountMessage += " AND " + countTreesError + " tree(s) already saved";
                            }

                            Toast.makeText(getActivity(), amountMessage, Toast.LENGTH_SHORT).show();

                            // Starts the background history save; its post listener also calls
                            // dismiss when it finishes.
                            AsyncTasks mTask = new AsyncTasks(getActivity(), new HistoryPreListener(), new GenericProgressListener(), new HistoryPostListener());
                            mTask.WcaMobileHistorySave();

                            // The listener is told before the background task finishes, so onSave
                            // means the local writes are done, not the sync.
                            mJobDetailDialogEventListener.onSave();

                            dismiss();
                        }
                        else if(tempJobPrice.getCalculationType().equalsIgnoreCase("DBH")) {
                            // DBH: DBH times trees saved times unit price, e.g. DBH 12, 2 trees
                            // and a 1.50 price give 36.00.
                            amountMessage = "Amount charged: " + Common.currencyFormat().format(countDbhIn * countTreesSaved * tempJobPrice.getUnitPrice()) + " for " + countTreesSaved + " tree(s).";
                            if (countTreesError > 0) {
                                amountMessage += " AND " + countTreesError + " tree(s) already saved";
                            }

                            Toast.makeText(getActivity(), amountMessage, Toast.LENGTH_SHORT).show();

                            AsyncTasks mTask = new AsyncTasks(getActivity(), new HistoryPreListener(), new GenericProgressListener(), new HistoryPostListener());
                            mTask.WcaMobileHistorySave();

                            mJobDetailDialogEventListener.onSave();

                            dismiss();
                        }
                        else if(tempJobPrice.getCalculationType().equalsIgnoreCase("Height")) {
                            amountMessage = "Amount charged: " + Common.currencyFormat().format(trees.size() * countHeightIn * tempJobPrice.getUnitPrice()) + " for " + countTreesSaved + " tree(s).";
                            if (countTreesError > 0) {
                                amountMessage += " AND " + countTreesError + " tree(s) already saved";
                            }

                            Toast.makeText(getActivity(), amountMessage, Toast.LENGTH_SHORT).show();

                            AsyncTasks mTask = new AsyncTasks(getActivity(), new HistoryPreListener(), new GenericProgressListener(), new HistoryPostListener());
                            mTask.WcaMobileHistorySave();

                            mJobDetailDialogEventListener.onSave();

                            dismiss();
                        }
                        else if(tempJobPrice.getCalculationType().equalsIgnoreCase("Hourly")) {
                            // Hourly: the amount is always formatted as zero, and the crew rental
                            // save runs in place of the history save.
                            amountMessage = "Amount charged: " + Common.currencyFormat().format(tempJobPrice.getUnitPrice() * 0) + " for " + countTreesSaved + " tree(s).";
                            if (countTreesError > 0) {
                                amountMessage += " AND " + countTreesError + " tree(s) already saved";
                            }

                            AsyncTasks mTask = new AsyncTasks(getActivity(), new CrewRentalPreListener(), new GenericProgressListener(), new CrewRentalPostListener());
                            mTask.WcaMobileCrewRentalSave();

                            Toast.makeText(getActivity(), amountMessage, Toast.LENGTH_SHORT).show();

                            mJobDetailDialogEventListener.onSave();

                            dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * Empty hook for the crew rental task's pre-execute step.
     */
    private class CrewRentalPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {

        @Override
        public void onTaskPreExecute(Object param) {

        }
    }

    private class CrewRentalPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

        @Override
        public void onTaskPostExecute(Object param) {

        }
    }

    private class HistoryPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {

        @Override
        public void onTaskPreExecute(Object param) {
        }
    }

    /**
     * Post-execute hook of the history save; it closes the dialog once the task ends.
     */
    private class HistoryPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

        @Override
        public void onTaskPostExecute(Object param) {
            dismiss();
        }
    }

    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {

        @Override
        public void onTaskProgressUpdate(Object param) {

        }
    }

    /**
     * Callbacks to the host: onSave after a valid OK, onCanceled from the Cancel button.
     */
    public interface JobDetailDialogEventListener {
        void onSave();

        void onCanceled();

        void onError(Throwable tr);
    }
}
