/*
 * Shows a dialog holding a searchable, tappable list of one kind of record and hands the tapped
 * record's id and label to a listener. Callers fill the shared static state through newInstance
 * and setGenericListPickerListener. onCreateView then runs setupGenericList, which picks a branch
 * from the runtime class of the sample object and wires the display strings, refresh button, tap
 * handling and search box. Every search and refresh ends in a set...Adapter method that replaces
 * sObjectList and installs a new adapter. Refreshes run through AsyncTasks: a pre listener shows
 * the pd progress dialog, and the matching post listener reloads local tables and dismisses it.
 */
package com.solrodex.wcamobile.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.adapters.GenericListRecyclerAdapter;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.Blank;
import com.solrodex.wcamobile.bll.CityCrew;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.CityWorkType;
import com.solrodex.wcamobile.bll.Customer;
import com.solrodex.wcamobile.bll.Employee;
import com.solrodex.wcamobile.bll.Equipment;
import com.solrodex.wcamobile.bll.Foreman;
import com.solrodex.wcamobile.bll.JobNumber;
import com.solrodex.wcamobile.bll.JobPrice;
import com.solrodex.wcamobile.bll.ListItem;
import com.solrodex.wcamobile.bll.OptionalItem;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.Recommended;
import com.solrodex.wcamobile.bll.RecycleLocation;
import com.solrodex.wcamobile.bll.RecycleMaterial;
import com.solrodex.wcamobile.bll.RpuClearanceStatus;
import com.solrodex.wcamobile.bll.RpuFireZone;
import com.solrodex.wcamobile.bll.RpuPruningEquipment;
import com.solrodex.wcamobile.bll.RpuRemovalPriority;
import com.solrodex.wcamobile.bll.RpuTreeCondition;
import com.solrodex.wcamobile.bll.SideLocation;
import com.solrodex.wcamobile.bll.Species;
import com.solrodex.wcamobile.dal.CityCrewDAL;
import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.dal.CityWorkTypeDAL;
import com.solrodex.wcamobile.dal.CustomerDAL;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.dal.EquipmentDAL;
import com.solrodex.wcamobile.dal.ForemanDAL;
import com.solrodex.wcamobile.dal.JobNumberDAL;
import com.solrodex.wcamobile.dal.JobPriceDAL;
import com.solrodex.wcamobile.dal.ListItemDAL;
import com.solrodex.wcamobile.dal.OptionalItemDAL;
import com.solrodex.wcamobile.dal.OtisWorkOrderDAL;
import com.solrodex.wcamobile.dal.RecommendedDAL;
import com.solrodex.wcamobile.dal.RecycleLocationDAL;
import com.solrodex.wcamobile.dal.RecycleMaterialDAL;
import com.solrodex.wcamobile.dal.SideLocationDAL;
import com.solrodex.wcamobile.dal.SpeciesDAL;
import com.solrodex.wcamobile.util.Common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;
import org.ksoap2.serialization.SoapObject;

/**
 * A DialogFragment whose instances all read the same static fields. Opening a second picker
 * through newInstance therefore changes the type, list, context id and listener for any picker
 * still on screen. The inflated R.layout.generic_list must supply the title, list, refresh button,
 * search frame, search box and search close views that are looked up by id below.
 */
public class GenericListPicker extends DialogFragment {
    /**
     * Log tag for the Log.i calls in setupGenericList; the foreman search and the post listeners
     * log under the literal tag "WCA" instead.
     */
    public static String TAG = "GenericListPicker";

    // View types returned by getItemViewType()
    private static final int Blank = 2000;
    /**
     * These int codes share their names with the imported bll classes. Java resolves a name used
     * as a case label or a return value to the int field, and a name after instanceof, in a cast,
     * in a declaration or after new to the class. That is why both uses can sit side by side in
     * the same methods.
     */
    private static final int Equipment = 2001;
    private static final int Employee = 2002;
    private static final int Foreman = 2003;
    private static final int RecycleMaterial = 2004;
    private static final int RecycleLocation = 2005;
    private static final int JobNumber = 2006;
    private static final int Customer = 2007;
    private static final int Species = 2008;
    private static final int CityListHeader = 2009;
    private static final int OtisWorkOrder = 2010;
    private static final int SideLocation = 2011;
    private static final int Recommended = 2012;
    private static final int RpuTreeCondition = 2013;
    private static final int RpuRemovalPriority = 2014;
    private static final int RpuClearanceStatus = 2015;
    private static final int RpuPruningEquipment = 2016;
    private static final int RpuFireZone = 2017;
    private static final int CityWorkType = 2018;
    private static final int CityCrew = 2019;
    private static final int JobPrice = 2020;
    private static final int OptionalItem = 2021;
    private static final int ListItem = 2022;
    private static final int JobPriceNonWork = 2024;

    /**
     * Receives every selection. It is static so it is already in place when onCreateView builds
     * the tap handlers. It must be set before the first tap reaches a handler, because the
     * handlers call it directly.
     */
    private static OnGenericListPickerListener sListener;
    /**
     * Dialog title text. getItemViewType also compares it, ignoring case, with "Requiring
     * Inspection" to tell the JobPrice non-work branch from the ordinary JobPrice branch, so the
     * title doubles as a mode switch.
     */
    private static String sTitle;
    /**
     * The records currently shown, in the order the adapter receives them. The empty-list
     * placeholder step and each set...Adapter method replace this reference, so after a search or
     * refresh it holds the newest list, not the caller's original.
     */
    private static List<Object> sObjectList;
    /**
     * Sample record whose runtime class alone decides the branch in getItemViewType; none of its
     * field values are read in this class.
     */
    private static Object sObject;
    /**
     * Context string whose meaning depends on the branch. It is a customer id or foreman employee
     * number for JobNumber; a customer id for CityListHeader, CityWorkType and CityCrew; an area
     * manager employee number for Customer searches; a job number id for JobPrice; a tree id for
     * OtisWorkOrder; "customerId~listType" for OptionalItem; and a group for ListItem. Branches
     * that pass it to Integer.parseInt throw NumberFormatException when it is not a whole number
     * in int range.
     */
    private static String sGenericID;

    // RecyclerView
    private RecyclerView mListView;
    /**
     * Instance field that the tap listeners read when a tap arrives, not when they are registered.
     * After any set...Adapter call, positions therefore resolve against the newest adapter.
     */
    private GenericListRecyclerAdapter genericListRecyclerAdapter;

    /**
     * Besides the search handlers, the CityWorkType, CityCrew, CityListHeader and ListItem post
     * listeners read this box's text, so a refresh keeps the filter the user has typed.
     */
    private EditText searchBox;
    private View searchFrame;
    private ImageView mSearchClose;
    private ImageView mRefreshButton;
    /**
     * Progress dialog shown by the pre listeners. Post listeners call pd.isShowing() on it, so a
     * post listener must not run before its pre listener has assigned pd. onDestroyView dismisses
     * it if the view goes away during a download.
     */
    private ProgressDialog pd;
    /**
     * Root of the inflated layout. It is kept so the search action can take its window token to
     * hide the keyboard, and so the set...Adapter methods can look up the search frame again
     * later.
     */
    View view;

    /**
     * Public no-argument constructor so the framework can re-create the fragment; what it shows
     * comes from the static fields, never from constructor arguments.
     */
    public  GenericListPicker() {

    }

    /**
     * Writes all four arguments into the static fields before returning, so both the returned
     * instance and any live instance read them from then on. The list is stored by reference, so
     * later reassignments here replace the reference and leave the caller's list object alone.
     */
    public static GenericListPicker newInstance(String title, Object sT, List<Object> objectList, String genericID) {
        GenericListPicker newGenericListPicker = new GenericListPicker();
        sTitle = title;
        sObject = sT;
        sObjectList = objectList;
        sGenericID = genericID;

        // Set args
        Bundle args = new Bundle();
        // The Bundle carries just the title; onCreateView takes the title from sTitle, not from
        // these arguments.
        args.putString("title", title);
        newGenericListPicker.setArguments(args);
        return newGenericListPicker;
    }

    /**
     * Stores the listener in the static field shared by all pickers, so the last call decides who
     * receives selections from every open instance.
     */
    public void setGenericListPickerListener(OnGenericListPickerListener genericListPickerListener) {
        sListener = genericListPickerListener;
    }

    //Override the onResume method of DialogFragment
    @Override
    public void onResume(){
        // Sizing happens on each resume, so the width is recomputed from the current display after
        // rotation or a return to the app. A null window skips sizing and keeps the default dialog
        // layout.
        Window window = getDialog().getWindow();
        Point size = new Point();
        if (window != null) {
            // Set width
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(size);

            // Width is 99 percent of the display width in pixels, truncated by the int cast: a
            // 1080 pixel display gives 1069.2, applied as 1069. Height wraps the list content, and
            // gravity centres the dialog.
            double width = size.x * 0.99;
            window.setLayout((int) width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Closes a progress dialog left by a download still in progress, so it does not outlive
        // this view. pd is null when no download has started, hence the check.
        if (pd != null) pd.dismiss();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        // With a null list there is nothing to show, so the picker dismisses itself and returns no
        // view; nothing below runs in that case.
        if (sObjectList == null) { dismiss(); return null; }
        view = inflater.inflate(R.layout.generic_list,container,false);
        // Get ListView and set layout manager
        mRefreshButton = view.findViewById(R.id.generic_list_refresh);
        mListView = view.findViewById(R.id.list);
        // Vertical, non-reversed linear layout, so rows stack top to bottom in list order and
        // position 0 is the first record.
        mListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        //Get the TextView and set Title
        TextView tv = view.findViewById(R.id.generic_list_title);
        tv.setText(sTitle);
        // setupGenericList uses view, mRefreshButton and mListView, so it must run after all three
        // are assigned above.
        setupGenericList();
        return view;
    }

    /**
     * Builds the first list from sObjectList. It picks a case from getItemViewType, collects one
     * display string per record into mDataSet and wires the refresh button for that type. It then
     * installs the adapter, the tap handler that reports a selection, the search frame visibility
     * and the listeners for the search box and its clear button. Runs once per created view.
     */
    private void setupGenericList() {
        ArrayList<String> mDataSet = new ArrayList<>();
        // Each case reads sObjectList through an unchecked double cast to its element type. A
        // record of another class makes the loop throw ClassCastException, so the sample object
        // and the list elements must share a class.
        switch (getItemViewType()) {
            case Equipment:
                if(sObjectList.size() > 0) {
                    for (Equipment e : (List<Equipment>) (List<?>) sObjectList) {
                        // Equipment whose id is "-1" gets no display string, so mDataSet can be
                        // shorter than sObjectList; the record itself stays in the list handed to
                        // the adapter.
                        if (!e.getEquipmentID().equals("-1")) {
                            mDataSet.add(e.getEquipmentID());
                        }
                    }
                }
                // Refresh downloads equipment through AsyncTasks.Equipment().
                // EquipmentPostListener then rebuilds the list from every equipment row stored
                // locally, whatever the download returned.
                mRefreshButton.setVisibility(View.VISIBLE);
                mRefreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AsyncTasks equipmentTasks = new AsyncTasks(getActivity(),
                                new EquipmentPreListener(), new GenericProgressListener(),
                                new EquipmentPostListener()
                        );
                        equipmentTasks.Equipment();
                    }
                });
                break;
            case Employee:
                if(sObjectList.size() > 0) {
                    // Only the first name is shown here; the tap handler reports the first and
                    // last name together as the label.
                    for (com.solrodex.wcamobile.bll.Employee d : (List<Employee>) (List<?>) sObjectList) {
                        mDataSet.add(d.getFirstName());
                    }
                }
                mRefreshButton.setVisibility(View.VISIBLE);
                mRefreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AsyncTasks employeeTasks = new AsyncTasks(getActivity(),
                                new EmployeePreListener(), new GenericProgressListener(),
                                new EmployeePostListener()
                        );
                        employeeTasks.Employees();
                    }
                });
                break;
            case Foreman:
                if(sObjectList.size() > 0) {
                    for (Foreman d : (List<Foreman>) (List<?>) sObjectList) {
                        // The display string comes from the foreman's linked employee record, so
                        // getForemanEmployee() must return a record for every foreman in the list.
                        mDataSet.add(d.getForemanEmployee().getFirstName());
                    }
                }
                // This case does not touch the refresh button, so the button keeps whatever
                // visibility the layout inflated it with.
                break;
            case RecycleMaterial:
                if(sObjectList.size() > 0) {
                    for (com.solrodex.wcamobile.bll.RecycleMaterial d : (List<RecycleMaterial>) (List<?>) sObjectList) {
                        mDataSet.add(d.getRecycleMaterialName());
                    }
                }
                // Refresh calls RecycleMaterialGetAll(); RecycleMaterialPostListener saves a
                // successful download and rebuilds the list from the local table.
                mRefreshButton.setVisibility(View.VISIBLE);
                mRefreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AsyncTasks Tasks = new AsyncTasks(getActivity(),
                                new RecycleMaterialPreListener(), new GenericProgressListener(),
                                new RecycleMaterialPostListener()
                        );
                        Tasks.RecycleMaterialGetAll();
                    }
                });
                break;
            case RecycleLocation:
                if(sObjectList.size() > 0) {
                    for (com.solrodex.wcamobile.bll.RecycleLocation d : (List<RecycleLocation>) (List<?>) sObjectList) {
                        mDataSet.add(d.getRecycleLocationName());
                    }
                }
                // Refresh calls RecycleLocationGetAll(); RecycleLocationPostListener deletes the
                // stored locations and saves the download before rebuilding.
                mRefreshButton.setVisibility(View.VISIBLE);
                mRefreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AsyncTasks Tasks = new AsyncTasks(getActivity(),
                                new RecycleLocationPreListener(), new GenericProgressListener(),
                                new RecycleLocationPostListener()
                        );
                        Tasks.RecycleLocationGetAll();
                    }
                });
                break;
            case JobNumber:
                if(sObjectList.size() > 0) {
                    for (JobNumber j : (List<JobNumber>) (List<?>) sObjectList) {

                        // Numeric job ids become strings by appending an empty string, so job 5123
                        // shows as "5123".
                        mDataSet.add(j.getJobNumberID() + "");
                    }
                }
                mRefreshButton.setVisibility(View.VISIBLE);
                mRefreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String CID = sGenericID; // either a customer id or a foreman employee number
                        // NumberUtils.isDigits is true only for a non-empty string made entirely
                        // of digits. So "1042" downloads the open jobs of customer 1042, while
                        // "E1042" or an empty string goes to the foreman download with the raw
                        // string. A digit string beyond int range still passes isDigits but makes
                        // Integer.parseInt throw NumberFormatException.
                        if (NumberUtils.isDigits(CID)) {
                            // Download Jobs by Customer ID
                            AsyncTasks JobNumberTasks = new AsyncTasks(getActivity(),
                                    new JobNumberPreListener(), new GenericProgressListener(),
                                    new JobNumberByCustomerPostListener()
                            );
                            JobNumberTasks.JobNumberOpenByCustomerID(Integer.parseInt(CID));
                        } else {
                            AsyncTasks JobNumberTasks = new AsyncTasks(getActivity(),
                                    new JobNumberPreListener(), new GenericProgressListener(),
                                    new JobNumberPostListener()
                            );
                            // The foreman branch ends in JobNumberPostListener, which shows every
                            // stored job after saving the download. The customer branch ends in
                            // JobNumberByCustomerPostListener, which shows only that customer's
                            // jobs.
                            JobNumberTasks.JobNumberByForemanEmployeeID(CID);
                        }
                    }
                });
                break;
            case Customer:
                if(sObjectList.size() > 0) {
                    for (Customer c : (List<Customer>) (List<?>) sObjectList) {
                        mDataSet.add(c.getCustomerName());
                    }
                }
                break;
            case Species:
                if(sObjectList.size() > 0) {
                    for (Species s : (List<Species>) (List<?>) sObjectList) {
                        // Display text follows the app-wide species sort setting: the botanical
                        // name when the setting is SORT_BOTANICAL, otherwise the common name.
                        if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
                            mDataSet.add(s.getBotanical());
                        } else {
                            mDataSet.add(s.getCommon());
                        }
                    }
                }
                // For species, the refresh button becomes a settings button, with a new icon
                // tinted white. It opens a sort chooser instead of downloading anything.
                mRefreshButton.setImageResource(R.drawable.ic_settings_black_36dp);
                Common.tintIcon(getActivity(), mRefreshButton, R.color.wca_white);
                mRefreshButton.setVisibility(View.VISIBLE);
                mRefreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
                        ad.setTitle("Species Sorting");
                        // The chooser lists R.array.wcamobile_speciessort and marks as checked the
                        // item whose index equals the value of WcaMobile.getSortSpecies().
                        ad.setSingleChoiceItems(R.array.wcamobile_speciessort, WcaMobile.getSortSpecies(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Choice 0 stores SORT_BOTANICAL and choice 1 stores SORT_COMMON;
                                // each then calls setSpeciesSort to reload every species in the
                                // new order and closes the chooser. Any other index changes
                                // nothing and leaves the chooser open.
                                switch (which) {
                                    case 0:
                                        // Botanical
                                        WcaMobile.setSortSpecies(WcaMobile.SORT_BOTANICAL);
                                        setSpeciesSort();
                                        dialog.dismiss();
                                        break;
                                    case 1:
                                        // Common
                                        WcaMobile.setSortSpecies(WcaMobile.SORT_COMMON);
                                        setSpeciesSort();
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
                        ad.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        // Cancelable, so the back key or a touch outside closes the chooser
                        // without changing the stored sort setting, just as the Cancel button
                        // does.
                        ad.setCancelable(true);
                        ad.show();
                    }
                });
                break;
            case CityListHeader:
                if(sObjectList.size() > 0) {
                    for (CityListHeader c : (List<CityListHeader>) (List<?>) sObjectList) {
                        mDataSet.add(c.getTitle());
                    }
                }
                mRefreshButton.setVisibility(View.VISIBLE);
                mRefreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Download lists by customer

                        if (WcaMobile.getMembershipType() == WcaMobile.MembershipTypes.EMPLOYEE) {
                            // Download lists for this customer
                            int CustomerID = Integer.parseInt(sGenericID);
                            // Users whose membership type is EMPLOYEE download lists for the
                            // single customer in sGenericID, which must parse as an int. Other
                            // users download through CityListHeaderOpen() without a customer id.
                            // Both paths share the same pre and post listeners.
                            AsyncTasks CityListHeaderTasks = new AsyncTasks(getActivity(),
                                    new CityListHeaderByCustomerIDPreListener(), new GenericProgressListener(),
                                    new CityListHeaderByCustomerIDPostListener()
                            );
                            CityListHeaderTasks.CityListHeaderGetByCustomerID(CustomerID);
                        } else {
                            // Download lists for all your customers
                            AsyncTasks CityListHeaderTasks = new AsyncTasks(getActivity(),
                                    new CityListHeaderByCustomerIDPreListener(), new GenericProgressListener(),
                                    new CityListHeaderByCustomerIDPostListener()
                            );
                            CityListHeaderTasks.CityListHeaderOpen();
                        }

                    }
                });
                break;
            case OtisWorkOrder:
                if(sObjectList.size() > 0) {
                    for (OtisWorkOrder c : (List<OtisWorkOrder>) (List<?>) sObjectList) {
                        mDataSet.add(c.getOtisWorkOrderID() + "");
                    }
                }
                // OtisWorkOrder lists offer no refresh, so the button is hidden.
                mRefreshButton.setVisibility(View.GONE);
                break;
            case SideLocation:
                if(sObjectList.size() > 0) {
                    for (SideLocation c : (List<SideLocation>) (List<?>) sObjectList) {
                        mDataSet.add(c.getSideLocationName());
                    }
                }
                mRefreshButton.setVisibility(View.VISIBLE);
                mRefreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Side-location refresh downloads nothing. It writes twelve fixed rows
                        // locally, with ids 1 to 12, each with a name and an abbreviation, and
                        // then rereads the whole table. The abbreviation is what a tap later
                        // reports as the id, for example "BY" for BACK YARD.
                        SideLocationDAL sideLocationDAL = new SideLocationDAL();
                        sideLocationDAL.createSideLocation(1, "FRONT","F");
                        sideLocationDAL.createSideLocation(2, "SIDE","S");
                        sideLocationDAL.createSideLocation(3, "MEDIAN","M");
                        sideLocationDAL.createSideLocation(4, "PARK","P");
                        sideLocationDAL.createSideLocation(5, "SUB STREET","U");
                        sideLocationDAL.createSideLocation(6, "REAR","R");
                        sideLocationDAL.createSideLocation(7, "BACK YARD","BY");
                        sideLocationDAL.createSideLocation(8, "FRONT YARD","FY");
                        sideLocationDAL.createSideLocation(9, "SIDE YARD","SY");
                        sideLocationDAL.createSideLocation(10, "LOT","L");
                        sideLocationDAL.createSideLocation(11, "BACK","B");
                        sideLocationDAL.createSideLocation(12, "SLOPE","SL");

                        // getAllSideLocationObjects already returns a List<Object>, which
                        // setSideLocationAdapter sorts and installs directly.
                        List<Object> sideLocations = sideLocationDAL.getAllSideLocationObjects();
                        setSideLocationAdapter(sideLocations);
                    }
                });
                break;
            case Recommended:
                if(sObjectList.size() > 0) {
                    for (Recommended c : (List<Recommended>) (List<?>) sObjectList) {
                        mDataSet.add(c.getRecommendation());
                    }
                }
                // Refresh calls RecommendedGetAll(); RecommendedPostListener replaces the stored
                // recommendations with the download before rebuilding.
                mRefreshButton.setVisibility(View.VISIBLE);
                mRefreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AsyncTasks classProperties = new AsyncTasks(getActivity(),
                                new RecommendedPreListener(), new GenericProgressListener(),
                                new RecommendedPostListener()
                        );
                        classProperties.RecommendedGetAll();
                    }
                });
                break;
            case RpuTreeCondition:
                if(sObjectList.size() > 0) {
                    for (RpuTreeCondition c : (List<RpuTreeCondition>) (List<?>) sObjectList) {
                        mDataSet.add(c.getRpuTreeConditionType());
                    }
                }
                // The Rpu lists are built from string array resources in the search handlers
                // rather than downloaded, so their refresh button is hidden here and in the four
                // cases that follow.
                mRefreshButton.setVisibility(View.GONE);
                break;
            case RpuRemovalPriority:
                if(sObjectList.size() > 0) {
                    for (RpuRemovalPriority c : (List<RpuRemovalPriority>) (List<?>) sObjectList) {
                        mDataSet.add(c.getRpuRemovalPriorityType());
                    }
                }
                mRefreshButton.setVisibility(View.GONE);
                break;
            case RpuClearanceStatus:
                if(sObjectList.size() > 0) {
                    for (RpuClearanceStatus c : (List<RpuClearanceStatus>) (List<?>) sObjectList) {
                        mDataSet.add(c.getRpuClearanceStatusType());
                    }
                }
                mRefreshButton.setVisibility(View.GONE);
                break;
            case RpuPruningEquipment:
                if(sObjectList.size() > 0) {
                    for (RpuPruningEquipment c : (List<RpuPruningEquipment>) (List<?>) sObjectList) {
                        mDataSet.add(c.getRpuPruningEquipmentType());
                    }
                }
                mRefreshButton.setVisibility(View.GONE);
                break;
            case RpuFireZone:
                if(sObjectList.size() > 0) {
                    for (RpuFireZone c : (List<RpuFireZone>) (List<?>) sObjectList) {
                        mDataSet.add(c.getRpuFireZoneType());
                    }
                }
                mRefreshButton.setVisibility(View.GONE);
                break;
            case CityWorkType:
                if(sObjectList.size() > 0) {
                    for (CityWorkType c : (List<CityWorkType>) (List<?>) sObjectList) {
                        mDataSet.add(c.getCityWorkTypeDesc());
                    }
                }
                // Refresh asks for the work types of the customer in sGenericID.
                // CityWorkTypeByCustomerIDPostListener then rereads that customer's stored work
                // types, filtered by the current search text.
                mRefreshButton.setVisibility(View.VISIBLE);
                mRefreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AsyncTasks CityWorkTypeTasks = new AsyncTasks(getActivity(),
                                new CityWorkTypeByCustomerIDPreListener(), new GenericProgressListener(),
                                new CityWorkTypeByCustomerIDPostListener()
                        );
                        CityWorkTypeTasks.CityWorkTypeSelectByCustomerID(Integer.parseInt(sGenericID));

                    }
                });
                break;
            case CityCrew:
                if(sObjectList.size() > 0) {
                    for (CityCrew c : (List<CityCrew>) (List<?>) sObjectList) {
                        // Crews with an empty description get no display string but stay in
                        // sObjectList, so the two lists passed to the adapter can differ in
                        // length.
                        if (c.getCityCrewDesc().length() > 0)
                            mDataSet.add(c.getCityCrewDesc());
                    }
                }
                // Refresh loads crews for customer sGenericID; the post listener rereads stored
                // crews and keeps the current search filter.
                mRefreshButton.setVisibility(View.VISIBLE);
                mRefreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AsyncTasks CrewTasks = new AsyncTasks(getActivity(),
                                new CityCrewByCustomerIDPreListener(), new GenericProgressListener(),
                                new CityCrewByCustomerIDPostListener()
                        );
                        CrewTasks.CityCrewSelectByCustomerID(Integer.parseInt(sGenericID));
                    }
                });
                break;
            case JobPrice:
                if(sObjectList.size() > 0) {
                    for (JobPrice j : (List<JobPrice>) (List<?>) sObjectList) {
                        mDataSet.add(j.getDescription());
                    }
                }
                mRefreshButton.setVisibility(View.VISIBLE);
                mRefreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refresh runs only when sGenericID is all digits; otherwise the tap does
                        // nothing. The download is JobNumberByID for that job, after which
                        // JobPricePostListener shows the stored prices except hourly ones.
                        if (NumberUtils.isDigits(sGenericID)) {
                            // Download job pricing for this job number
                            AsyncTasks JobNumberTasks = new AsyncTasks(getActivity(),
                                    new JobPricePreListener(), new GenericProgressListener(),
                                    new JobPricePostListener()
                            );
                            JobNumberTasks.JobNumberByID(Integer.parseInt(sGenericID));
                        }
                    }
                });
                break;
            // Uses the same download as JobPrice and is chosen when the title is "Requiring
            // Inspection". JobPriceNonWorkPostListener instead lists the job's recommended prices,
            // with reworded descriptions.
            case JobPriceNonWork:
                if(sObjectList.size() > 0) {
                    for (JobPrice j : (List<JobPrice>) (List<?>) sObjectList) {
                        mDataSet.add(j.getDescription());
                    }
                }
                mRefreshButton.setVisibility(View.VISIBLE);
                mRefreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NumberUtils.isDigits(sGenericID)) {
                            // Download job pricing for this job number
                            AsyncTasks JobNumberTasks = new AsyncTasks(getActivity(),
                                    new JobPricePreListener(), new GenericProgressListener(),
                                    new JobPriceNonWorkPostListener()
                            );
                            JobNumberTasks.JobNumberByID(Integer.parseInt(sGenericID));
                        }
                    }
                });
                break;
            case OptionalItem:
                // Optional items have no separate name, so their value is both the display string
                // and, on a tap, the id and label.
                Log.i(TAG, "Optional Picker, should be showing refresh button");
                if(sObjectList.size() > 0) {
                    for (OptionalItem d : (List<OptionalItem>) (List<?>) sObjectList) {
                            mDataSet.add(d.getOptionalItemValue());
                    }
                }
                mRefreshButton.setVisibility(View.VISIBLE);
                mRefreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // sGenericID has the form "customerId~listType". Refresh needs only the
                        // part before the first "~", so "42~Condition" downloads the optional
                        // items of customer 42. Without a "~", the tap does nothing.
                        if (sGenericID.contains("~")) {
                            String[] genericIDArray = sGenericID.split("~");
                            String CustomerID = genericIDArray[0]; // this value is a customer id
                            AsyncTasks OptionalItemTasks = new AsyncTasks(getActivity(),
                                    new TreeOptionalPreListener(), new GenericProgressListener(),
                                    new TreeOptionalPostListener()
                            );
                            OptionalItemTasks.OptionalItemsSelectByCustomerID(Integer.parseInt(CustomerID));
                        }
                    }
                });
                break;
            case ListItem:
                if(sObjectList.size() > 0) {
                    for (ListItem l : (List<ListItem>) (List<?>) sObjectList) {
                        mDataSet.add(l.getListItemName());
                    }
                }
                mRefreshButton.setVisibility(View.VISIBLE);
                mRefreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refresh downloads every list item; ListItemPostListener keeps those in
                        // group sGenericID that match the search text.
                        AsyncTasks ListItemTasks = new AsyncTasks(getActivity(),
                                new ListItemPreListener(), new GenericProgressListener(),
                                new ListItemPostListener()
                        );
                        ListItemTasks.ListItemSelectAll();
                    }
                });
                break;
            default:
                // Reached when getItemViewType returns -1 (a null sObject or an unlisted class)
                // and also for Blank, which has no case of its own. mDataSet stays empty.
                Log.i(TAG, "Nothing selected, no refresh button displayed");
                mRefreshButton.setVisibility(View.GONE);
                break;
        }

        List<Object> nObjects = new ArrayList<>();
        // An empty list is replaced by a one-item list holding a Blank labelled "Empty", so the
        // adapter has a row to draw. No display string is added for it, and a tap on it matches no
        // branch, so nothing is reported.
        if (sObjectList.size() == 0) {
            nObjects.add(new Blank("Empty"));
            sObjectList = nObjects;
        }
        // List is ready to show data
        genericListRecyclerAdapter = new GenericListRecyclerAdapter(getActivity(), sObjectList, mDataSet);
        // The adapter receives both the records and the display strings. Taps map a row back to
        // its record through getSelectedItem on this adapter.
        mListView.setAdapter(genericListRecyclerAdapter);

        // Because onSingleTapUp returns true and the other callbacks keep their default false,
        // mGestureDetector.onTouchEvent reports true only on the finger-up event of a single tap.
        // Scrolls, flings and long presses never select.
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        // Selection is handled in onInterceptTouchEvent, so every touch on the list passes through
        // here before the rows see it.
        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                // Finds the row under the touch point; a touch in empty space below the last row
                // yields null and is ignored.
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    // Converts the touched row view to its position in the adapter's data, which
                    // getSelectedItem turns back into the record.
                    int currentPos = recyclerView.getChildAdapterPosition(childView);
                    Object currentObject = genericListRecyclerAdapter.getSelectedItem(currentPos);
                    // Branches on the record's own class rather than on getItemViewType, so this
                    // one handler serves the list even after a search or refresh has swapped the
                    // adapter. Each branch reports an id and a label to sListener, then dismisses
                    // the dialog.
                    if (currentObject instanceof Equipment) {
                        Equipment equipment = (Equipment) currentObject;
                        // Set equipment
                        sListener.onSelectedItem(equipment.getEquipmentID(), equipment.getEquipmentID());
                        dismiss();
                    } else if (currentObject instanceof  com.solrodex.wcamobile.bll.Employee) {
                        com.solrodex.wcamobile.bll.Employee emp = (com.solrodex.wcamobile.bll.Employee) currentObject;
                        // Employees report their employee id, with first name, a space and last
                        // name as the label.
                        sListener.onSelectedItem(emp.getEmployeeID(), emp.getFirstName() + " " + emp.getLastName());
                        dismiss();
                    } else if (currentObject instanceof Foreman) {
                        Foreman emp = (Foreman) currentObject;
                        // Foremen report getEmpNum_Foreman() as the id and the linked employee's
                        // full name as the label.
                        sListener.onSelectedItem(emp.getEmpNum_Foreman(), emp.getForemanEmployee().getFirstName() + " " + emp.getForemanEmployee().getLastName());
                        dismiss();
                    } else if (currentObject instanceof com.solrodex.wcamobile.bll.RecycleMaterial) {
                        com.solrodex.wcamobile.bll.RecycleMaterial material = (com.solrodex.wcamobile.bll.RecycleMaterial) currentObject;
                        sListener.onSelectedItem(material.getRecycleMaterialID() + "", material.getRecycleMaterialName());
                        dismiss();
                    } else if (currentObject instanceof com.solrodex.wcamobile.bll.RecycleLocation) {
                        com.solrodex.wcamobile.bll.RecycleLocation location = (com.solrodex.wcamobile.bll.RecycleLocation) currentObject;
                        sListener.onSelectedItem(location.getRecycleLocationID() + "", location.getRecycleLocationName());
                        dismiss();
                    } else if (currentObject instanceof JobNumber) {
                        JobNumber jobNumber = (JobNumber) currentObject;
                        // Job numbers report the bare id as the id and "id-description" as the
                        // label, so job 5123 described as "Pruning" gives "5123-Pruning".
                        sListener.onSelectedItem(jobNumber.getJobNumberID() + "", jobNumber.getJobNumberID() + "-" + jobNumber.getJobNumberDescription());
                        dismiss();
                    } else if (currentObject instanceof com.solrodex.wcamobile.bll.JobPrice) {
                        com.solrodex.wcamobile.bll.JobPrice jobPrice = (com.solrodex.wcamobile.bll.JobPrice) currentObject;
                        String newDescription;
                        // A positive unit price is appended in parentheses, formatted by
                        // Common.currencyFormat(); zero or a negative price leaves the bare
                        // description. This branch also serves JobPriceNonWork lists, since both
                        // hold JobPrice records.
                        if (jobPrice.getUnitPrice().doubleValue() > 0) {
                            newDescription = jobPrice.getDescription() + " (" + Common.currencyFormat().format(jobPrice.getUnitPrice()) + ")";
                        } else {
                            newDescription = jobPrice.getDescription();
                        }
                        sListener.onSelectedItem(jobPrice.getJobPriceID() + "", newDescription);
                        dismiss();
                    } else if (currentObject instanceof com.solrodex.wcamobile.bll.CityListHeader) {
                        com.solrodex.wcamobile.bll.CityListHeader cityListHeader = (com.solrodex.wcamobile.bll.CityListHeader) currentObject;
                        // A header with a positive id reports that id. Otherwise its GUID is
                        // reported as a string. The title is the label either way.
                        if (cityListHeader.getCityListHeaderID() > 0) {
                            sListener.onSelectedItem(cityListHeader.getCityListHeaderID() + "", cityListHeader.getTitle());
                        } else {
                            sListener.onSelectedItem(cityListHeader.getCityListHeaderGuid() + "", cityListHeader.getTitle());
                        }
                        dismiss();
                    } else if (currentObject instanceof Customer) {
                        Customer customer = (Customer) currentObject;
                        sListener.onSelectedItem(customer.getCustomerID() + "", customer.getCustomerName());
                        dismiss();
                    } else if (currentObject instanceof Species) {
                        Species species = (Species) currentObject;
                        // Species always report "botanical, common" as the label, whichever name
                        // the sort setting displays.
                        sListener.onSelectedItem(species.getSpeciesID() + "", species.getBotanical() + ", " + species.getCommon());
                        dismiss();
                    } else if (currentObject instanceof CityCrew) {
                        CityCrew crew = (CityCrew) currentObject;
                        sListener.onSelectedItem(crew.getCityCrewID() + "", crew.getCityCrewDesc());
                        dismiss();
                    } else if (currentObject instanceof CityWorkType) {
                        CityWorkType c = (CityWorkType) currentObject;
                        sListener.onSelectedItem(c.getCityWorkTypeID() + "", c.getCityWorkTypeDesc());
                        dismiss();
                    } else if (currentObject instanceof SideLocation) {
                        SideLocation s = (SideLocation) currentObject;
                        // Side locations report their abbreviation, not a number, as the id, so
                        // the listener receives values such as "F" or "SL".
                        sListener.onSelectedItem(s.getSideLocationAbbreviation(), s.getSideLocationName());
                        dismiss();
                    } else if (currentObject instanceof RpuTreeCondition) {
                        RpuTreeCondition s = (RpuTreeCondition) currentObject;
                        sListener.onSelectedItem(s.getRpuTreeConditionID() + "", s.getRpuTreeConditionType());
                        dismiss();
                    } else if (currentObject instanceof RpuRemovalPriority) {
                        RpuRemovalPriority s = (RpuRemovalPriority) currentObject;
                        sListener.onSelectedItem(s.getRpuRemovalPriorityID() + "", s.getRpuRemovalPriorityType());
                        dismiss();
                    } else if (currentObject instanceof RpuClearanceStatus) {
                        RpuClearanceStatus s = (RpuClearanceStatus) currentObject;
                        sListener.onSelectedItem(s.getRpuClearanceStatusID() + "", s.getRpuClearanceStatusType());
                        dismiss();
                    } else if (currentObject instanceof RpuPruningEquipment) {
                        RpuPruningEquipment s = (RpuPruningEquipment) currentObject;
                        sListener.onSelectedItem(s.getRpuPruningEquipmentID() + "", s.getRpuPruningEquipmentType());
                        dismiss();
                    } else if (currentObject instanceof RpuFireZone) {
                        RpuFireZone s = (RpuFireZone) currentObject;
                        sListener.onSelectedItem(s.getRpuFireZoneID() + "", s.getRpuFireZoneType());
                        dismiss();
                    } else if (currentObject instanceof Recommended) {
                        Recommended s = (Recommended) currentObject;
                        sListener.onSelectedItem(s.getRecommendedID() + "", s.getRecommendation());
                        dismiss();
                    } else if (currentObject instanceof OtisWorkOrder) {
                        OtisWorkOrder s = (OtisWorkOrder) currentObject;
                        // An OtisWorkOrder has only its number to offer, so the number is both the
                        // id and the label.
                        sListener.onSelectedItem(s.getOtisWorkOrderID() + "", s.getOtisWorkOrderID() + "");
                        dismiss();
                    } else if (currentObject instanceof OptionalItem) {
                        OptionalItem s = (OptionalItem) currentObject;
                        // Optional items report their value as both id and label.
                        sListener.onSelectedItem(s.getOptionalItemValue(), s.getOptionalItemValue());
                        dismiss();
                    } else if (currentObject instanceof ListItem) {
                        ListItem s = (ListItem) currentObject;
                        // List items report their value as the id and their name as the label.
                        sListener.onSelectedItem(s.getListItemValue(), s.getListItemName());
                        dismiss();
                    }
                    // Consume the tap so later list listeners do not handle it again
                    return true;
                }

                // Any touch that is not a completed tap on a row passes on, so the list can still
                // scroll.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });

        searchFrame = view.findViewById(R.id.generic_list_search);
        // The search frame appears only for lists of more than 15 records: 16 shows it, and 15
        // hides it. The Blank placeholder counts as one record.
        if (sObjectList.size() > 15) {
            searchFrame.setVisibility(View.VISIBLE);
        } else {
            searchFrame.setVisibility(View.GONE);
        }
        searchBox = view.findViewById(R.id.generic_search);
        // The keyboard's search action hides the keyboard and reruns the filtering that typing
        // does. It reads fresh rows from the local tables rather than filtering sObjectList, so
        // each search starts from the full stored data, not from the previous result.
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (getActivity() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            // Hides the soft keyboard through the window token of the root view,
                            // so the filtered list is not covered.
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        // Each case lowercases the search text and tests it as a substring of one
                        // lowercased string per record. The matches go to that type's
                        // set...Adapter method, which sorts them if it sorts and makes them
                        // sObjectList.
                        switch (getItemViewType()) {
                            case Equipment:
                                EquipmentDAL equipmentDAL = new EquipmentDAL();
                                List<Equipment> equipments = equipmentDAL.getAllEquipments();
                                List<Object> newEquipments = new ArrayList<>();
                                for (Equipment e : equipments) {
                                    // Equipment matches on its id alone, so typing part of an id
                                    // such as "12" finds every id containing those digits.
                                    if (e.getEquipmentID().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                        newEquipments.add(e);
                                    }
                                }
                                setEquipmentAdapter(newEquipments);
                                break;
                            case Employee:
                                EmployeeDAL employeeDAL = new EmployeeDAL();
                                List<com.solrodex.wcamobile.bll.Employee> employees = employeeDAL.getAllEmployees();
                                List<com.solrodex.wcamobile.bll.Employee> newEmployees = new ArrayList<>();
                                for (com.solrodex.wcamobile.bll.Employee e : employees) {
                                    // Employees match on "first last", so text that spans the
                                    // space, such as the end of a first name followed by the start
                                    // of a last name, still matches.
                                    if ((e.getFirstName() + " " + e.getLastName()).toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                        newEmployees.add(e);
                                    }
                                }
                                setEmployeeAdapter(newEmployees);
                                break;
                            case Foreman:
                                Log.i("WCA", "Picker foreman search");
                                ForemanDAL foremanDAL = new ForemanDAL();
                                List<Foreman> foremen = foremanDAL.getAllForemans();
                                // The matches kept are the foremen's employee records, not Foreman
                                // objects, because setForemanAdapter takes a list of Employee.
                                List<Employee> newForemen = new ArrayList<>();
                                for (Foreman f : foremen) {
                                    String name = f.getForemanEmployee().getFirstName() + " " + f.getForemanEmployee().getLastName();
                                    Log.i("WCA", "Foreman: " + name);
                                    if (name.toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                        newForemen.add(f.getForemanEmployee());
                                    }
                                }
                                setForemanAdapter(newForemen);
                                break;
                            case RecycleMaterial:
                                RecycleMaterialDAL recycleMaterialDAL = new RecycleMaterialDAL();
                                List<RecycleMaterial> recycleMaterials = recycleMaterialDAL.getAllRecycleMaterials();
                                List<Object> newRecycleMaterials = new ArrayList<>();
                                for (RecycleMaterial e : recycleMaterials) {
                                    if (e.getRecycleMaterialName().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                        newRecycleMaterials.add(e);
                                    }
                                }
                                setRecycleMaterialAdapter(newRecycleMaterials);
                                break;
                            case RecycleLocation:
                                RecycleLocationDAL recycleLocationDAL = new RecycleLocationDAL();
                                List<RecycleLocation> recycleLocations = recycleLocationDAL.getAllRecycleLocations();
                                List<Object> newRecycleLocations = new ArrayList<>();
                                for (RecycleLocation e : recycleLocations) {
                                    if (e.getRecycleLocationName().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                        newRecycleLocations.add(e);
                                    }
                                }
                                setRecycleLocationAdapter(newRecycleLocations);
                                break;
                            case JobNumber:
                                JobNumberDAL jobNumberDAL = new JobNumberDAL();
                                List<JobNumber> jobNumbers = jobNumberDAL.getAllJobNumbers();
                                List<Object> newJobNumbers = new ArrayList<>();
                                for (JobNumber e : jobNumbers) {
                                    // Job numbers match on "id - description customerName", so the
                                    // id, the description or the customer name can be searched.
                                    // getCustomer() must return a customer for every stored job.
                                    if ((e.getJobNumberID() + " - " + e.getJobNumberDescription() + " " + e.getCustomer().getCustomerName()).toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                        newJobNumbers.add(e);
                                    }
                                }
                                setJobNumberAdapter(newJobNumbers);
                                break;
                            case Customer:
                                CustomerDAL customerDAL = new CustomerDAL();
                                // Customer search reads only the customers whose area manager
                                // employee number equals sGenericID, then matches on the customer
                                // name.
                                List<com.solrodex.wcamobile.bll.Customer> customers = customerDAL.getCustomersByEmpNum_AreaManager(sGenericID);
                                List<com.solrodex.wcamobile.bll.Customer> newCustomers = new ArrayList<>();
                                for (com.solrodex.wcamobile.bll.Customer e : customers) {
                                    if (e.getCustomerName().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                        newCustomers.add(e);
                                    }
                                }
                                setCustomerAdapter(newCustomers);
                                break;
                            case Species:
                                SpeciesDAL speciesDAL = new SpeciesDAL();
                                List<com.solrodex.wcamobile.bll.Species> speciesList = speciesDAL.getAllSpeciess();
                                List<Object> newSpeciesList = new ArrayList<>();
                                for (com.solrodex.wcamobile.bll.Species s : speciesList) {
                                    // Species match on "id - botanical common". Id 12 with "Acer
                                    // rubrum" and "Red Maple" gives "12 - acer rubrum red maple",
                                    // so "12", "acer" or "Maple" all match.
                                    String searchText = (s.getSpeciesID() + " - " + s.getBotanical().toLowerCase() + " " + s.getCommon().toLowerCase());
                                    if (searchText.contains(searchBox.getText().toString().toLowerCase()))
                                        newSpeciesList.add(s);
                                }
                                setSpeciesAdapter(newSpeciesList);
                                break;
                            case CityListHeader:
                                CityListHeaderDAL cityListHeaderDAL = new CityListHeaderDAL();
                                // City list headers are reread for customer sGenericID, with the
                                // DAL's boolean argument set to true, and matched on title.
                                List<CityListHeader> cityListHeaders = cityListHeaderDAL.getAllCityListHeadersByCustomerID(Integer.parseInt(sGenericID), true);
                                List<Object> newCityListHeaders = new ArrayList<>();
                                for (CityListHeader e : cityListHeaders) {
                                    if (e.getTitle().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                        newCityListHeaders.add(e);
                                    }
                                }
                                setCityListHeaderAdapter(newCityListHeaders);
                                break;
                            case OtisWorkOrder:
                                OtisWorkOrderDAL otisWorkOrderDAL = new OtisWorkOrderDAL();
                                // OtisWorkOrder search treats sGenericID as a tree id, reads that
                                // tree's orders and matches the typed text against each order
                                // number.
                                List<OtisWorkOrder> otisWorkOrders = otisWorkOrderDAL.getOtisWorkOrdersByTreeID(Integer.parseInt(sGenericID));
                                List<OtisWorkOrder> newOtisWorkOrders = new ArrayList<>();
                                for (OtisWorkOrder o : otisWorkOrders) {
                                    if ((o.getOtisWorkOrderID() + "").toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                        newOtisWorkOrders.add(o);
                                    }
                                }
                                setOtisWorkOrderAdapter(newOtisWorkOrders);
                                break;
                            case SideLocation:
                                SideLocationDAL sideLocationDAL = new SideLocationDAL();
                                List<SideLocation> sideLocations = sideLocationDAL.getAllSideLocations();
                                List<Object> newSideLocations = new ArrayList<>();
                                for (SideLocation e : sideLocations) {
                                    if (e.getSideLocationName().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                        newSideLocations.add(e);
                                    }
                                }
                                setSideLocationAdapter(newSideLocations);
                                break;
                            case Recommended:
                                RecommendedDAL recommendedDAL = new RecommendedDAL();
                                List<Recommended> recommendeds = recommendedDAL.getAllRecommendeds();
                                List<Object> newRecommendeds = new ArrayList<>();
                                for (Recommended e : recommendeds) {
                                    if (e.getRecommendation().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                        newRecommendeds.add(e);
                                    }
                                }
                                setRecommendedAdapter(newRecommendeds);
                                break;
                            case RpuTreeCondition:
                                List<Object> rpuTreeConditions = new ArrayList<>();
                                // Rpu items come from a string array resource rather than a table.
                                // The id counter starts at 1 and rises only on a match. With empty
                                // search text, the entries are numbered 1, 2, 3 and so on in array
                                // order; otherwise each entry is numbered by its position among
                                // the matches.
                                int cId = 1;
                                for (String s : getActivity().getResources().getStringArray(R.array.inventory_condition)) {
                                    if (s.toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                        RpuTreeCondition rpuTreeCondition = new RpuTreeCondition(cId, s);
                                        rpuTreeConditions.add(rpuTreeCondition);
                                        cId++;
                                    }
                                }
                                setRpuTreeConditionAdapter(rpuTreeConditions);
                                break;
                            case RpuRemovalPriority:
                                List<Object> rpuRemovalPriorities = new ArrayList<>();
                                int pId = 1;
                                for (String s : getActivity().getResources().getStringArray(R.array.inventory_removal)) {
                                    if (s.toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                        RpuRemovalPriority rpuRemovalPriority = new RpuRemovalPriority(pId, s);
                                        rpuRemovalPriorities.add(rpuRemovalPriority);
                                        pId++;
                                    }
                                }
                                setRpuRemovalPriorityAdapter(rpuRemovalPriorities);
                                break;
                            case RpuClearanceStatus:
                                List<Object> rpuClearanceStatuses = new ArrayList<>();
                                int clsId = 1;
                                for (String s : getActivity().getResources().getStringArray(R.array.inventory_clearance)) {
                                    if (s.toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                        RpuClearanceStatus rpuClearanceStatus = new RpuClearanceStatus(clsId, s);
                                        rpuClearanceStatuses.add(rpuClearanceStatus);
                                        clsId++;
                                    }
                                }
                                setRpuClearanceStatusAdapter(rpuClearanceStatuses);
                                break;
                            case RpuPruningEquipment:
                                List<Object> rpuPruningEquipments = new ArrayList<>();
                                int prId = 1;
                                for (String s : getActivity().getResources().getStringArray(R.array.inventory_pruning_equipment)) {
                                    if (s.toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                        RpuPruningEquipment rpuPruningEquipment = new RpuPruningEquipment(prId, s);
                                        rpuPruningEquipments.add(rpuPruningEquipment);
                                        prId++;
                                    }
                                }
                                setRpuPruningEquipmentAdapter(rpuPruningEquipments);
                                break;
                            case RpuFireZone:
                                List<Object> rpuFireZones = new ArrayList<>();
                                int fId = 1;
                                for (String s : getActivity().getResources().getStringArray(R.array.inventory_fire_zone)) {
                                    if (s.toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                        RpuFireZone rpuFireZone = new RpuFireZone(fId, s);
                                        rpuFireZones.add(rpuFireZone);
                                        fId++;
                                    }
                                }
                                setRpuFireZoneAdapter(rpuFireZones);
                                break;
                            case CityWorkType:
                                CityWorkTypeDAL cityWorkTypeDAL = new CityWorkTypeDAL();
                                List<CityWorkType> cityWorkTypes = cityWorkTypeDAL.getCityWorkTypesByCustomerID(Integer.parseInt(sGenericID));
                                List<Object> newCityWorkTypes = new ArrayList<>();
                                for (CityWorkType cwt : cityWorkTypes) {
                                    if (cwt.getCityWorkTypeDesc().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                        newCityWorkTypes.add(cwt);
                                    }
                                }
                                setCityWorkTypeAdapter(newCityWorkTypes);
                                break;
                            case CityCrew:
                                CityCrewDAL cityCrewDAL = new CityCrewDAL();
                                List<CityCrew> cityCrews = cityCrewDAL.getCityCrewsByCustomerID(Integer.parseInt(sGenericID));
                                List<Object> newCityCrews = new ArrayList<>();
                                for (CityCrew cc : cityCrews) {
                                    if (cc.getCityCrewDesc().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                        newCityCrews.add(cc);
                                    }
                                }
                                setCityCrewAdapter(newCityCrews);
                                break;
                            case OptionalItem:
                                // OptionalItem search splits sGenericID on "~". It reads items of
                                // list type genericIDArray[1] for customer genericIDArray[0] and
                                // matches on value. Without a "~", the list is left as it is.
                                if (sGenericID.contains("~")) {
                                    String[] genericIDArray = sGenericID.split("~");
                                    String CustomerID = genericIDArray[0]; // this value is a customer id
                                    String ListType = genericIDArray[1]; // this value is an type of list
                                    OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                                    List<OptionalItem> optionalItemList = optionalItemDAL.getByColumnCustomerID(ListType, Integer.parseInt(CustomerID));
                                    List<OptionalItem> newOptionalItemList = new ArrayList<>();
                                    for (OptionalItem o : optionalItemList) {
                                        if (o.getOptionalItemValue().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                            newOptionalItemList.add(o);
                                        }
                                    }
                                    setOptionalItemAdapter(newOptionalItemList);
                                }
                                break;
                            case ListItem:
                                ListItemDAL listItemDAL = new ListItemDAL();

                                // List items are read for group sGenericID and matched on name;
                                // the value each item carries plays no part in the match.
                                List<ListItem> listItemList = listItemDAL.getListItemsByGroup(sGenericID);
                                List<ListItem> newListItemList = new ArrayList<>();
                                for (ListItem l : listItemList) {
                                    if (l.getListItemName().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                        newListItemList.add(l);
                                    }
                                }
                                setListItemAdapter(newListItemList);
                                break;
                        }
                        // Returning true tells the editor the search action was handled; any other
                        // editor action returns false and keeps its default handling.
                        return true;
                    }
                }
                return false;
            }
        });
        mSearchClose = view.findViewById(R.id.generic_search_close);
        mSearchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text fires the text watcher, which hides this button and refills
                // the list unfiltered. The keyboard is then asked to show for the search box so
                // the user can type again.
                searchBox.setText("");
                mSearchClose.setVisibility(View.GONE);
                if (getActivity() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(searchBox, 0);
                    }
                }
            }
        });
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // The clear button is shown only while there is text to clear.
                if (searchBox.getText().length() == 0) {
                    mSearchClose.setVisibility(View.GONE);
                } else {
                    mSearchClose.setVisibility(View.VISIBLE);
                }
                // An empty search matches every item, restoring the full list
                {
                    // Runs the same per-type filtering as the search action on every change of
                    // text. Types with no case here, such as OtisWorkOrder, OptionalItem and
                    // ListItem, keep their current list while typing and change only through the
                    // search action.
                    switch (getItemViewType()) {
                        case Equipment:
                            EquipmentDAL equipmentDAL = new EquipmentDAL();
                            List<Equipment> equipments = equipmentDAL.getAllEquipments();
                            List<Object> newEquipments = new ArrayList<>();
                            for (Equipment e : equipments) {
                                if (e.getEquipmentID().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                    newEquipments.add(e);
                                }
                            }
                            setEquipmentAdapter(newEquipments);
                            break;
                        case Employee:
                            EmployeeDAL employeeDAL = new EmployeeDAL();
                            List<com.solrodex.wcamobile.bll.Employee> employees = employeeDAL.getAllEmployees();
                            List<com.solrodex.wcamobile.bll.Employee> newEmployees = new ArrayList<>();
                            for (com.solrodex.wcamobile.bll.Employee e : employees) {
                                if ((e.getFirstName() + " " + e.getLastName()).toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                    newEmployees.add(e);
                                }
                            }
                            setEmployeeAdapter(newEmployees);
                            break;
                        case Foreman:
                            Log.i("WCA", "Picker foreman search");
                            ForemanDAL foremanDAL = new ForemanDAL();
                            List<Foreman> foremen = foremanDAL.getAllForemans();
                            List<Employee> newForemen = new ArrayList<>();
                            for (Foreman f : foremen) {
                                String name = f.getForemanEmployee().getFirstName() + " " + f.getForemanEmployee().getLastName();
                                Log.i("WCA", "Foreman: " + name);
                                if (name.toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                    newForemen.add(f.getForemanEmployee());
                                }
                            }
                            setForemanAdapter(newForemen);
                            break;
                        case RecycleMaterial:
                            RecycleMaterialDAL recycleMaterialDAL = new RecycleMaterialDAL();
                            List<RecycleMaterial> recycleMaterials = recycleMaterialDAL.getAllRecycleMaterials();
                            List<Object> newRecycleMaterials = new ArrayList<>();
                            for (RecycleMaterial e : recycleMaterials) {
                                if (e.getRecycleMaterialName().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                    newRecycleMaterials.add(e);
                                }
                            }
                            setRecycleMaterialAdapter(newRecycleMaterials);
                            break;
                        case RecycleLocation:
                            RecycleLocationDAL recycleLocationDAL = new RecycleLocationDAL();
                            List<RecycleLocation> recycleLocations = recycleLocationDAL.getAllRecycleLocations();
                            List<Object> newRecycleLocations = new ArrayList<>();
                            for (RecycleLocation e : recycleLocations) {
                                if (e.getRecycleLocationName().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                    newRecycleLocations.add(e);
                                }
                            }
                            setRecycleLocationAdapter(newRecycleLocations);
                            break;
                        case JobNumber:
                            JobNumberDAL jobNumberDAL = new JobNumberDAL();
                            List<JobNumber> jobNumbers = jobNumberDAL.getAllJobNumbers();
                            List<Object> newJobNumbers = new ArrayList<>();
                            for (JobNumber e : jobNumbers) {
                                if ((e.getJobNumberID() + " - " + e.getJobNumberDescription() + " " + e.getCustomer().getCustomerName()).toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                    newJobNumbers.add(e);
                                }
                            }
                            setJobNumberAdapter(newJobNumbers);
                            break;
                        case Customer:
                            CustomerDAL customerDAL = new CustomerDAL();
                            List<com.solrodex.wcamobile.bll.Customer> customers = customerDAL.getCustomersByEmpNum_AreaManager(sGenericID);
                            List<com.solrodex.wcamobile.bll.Customer> newCustomers = new ArrayList<>();
                            for (com.solrodex.wcamobile.bll.Customer e : customers) {
                                if (e.getCustomerName().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                    newCustomers.add(e);
                                }
                            }
                            setCustomerAdapter(newCustomers);
                            break;
                        case Species:
                            SpeciesDAL speciesDAL = new SpeciesDAL();
                            List<com.solrodex.wcamobile.bll.Species> speciesList = speciesDAL.getAllSpeciess();
                            List<Object> newSpeciesList = new ArrayList<>();
                            for (com.solrodex.wcamobile.bll.Species s : speciesList) {
                                String searchText = (s.getSpeciesID() + " - " + s.getBotanical().toLowerCase() + " " + s.getCommon().toLowerCase());
                                if (searchText.contains(searchBox.getText().toString().toLowerCase()))
                                    newSpeciesList.add(s);
                            }
                            setSpeciesAdapter(newSpeciesList);
                            break;
                        case CityListHeader:
                            CityListHeaderDAL cityListHeaderDAL = new CityListHeaderDAL();
                            List<CityListHeader> cityListHeaders = cityListHeaderDAL.getAllCityListHeadersByCustomerID(Integer.parseInt(sGenericID), true);
                            List<Object> newCityListHeaders = new ArrayList<>();
                            for (CityListHeader e : cityListHeaders) {
                                if (e.getTitle().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                    newCityListHeaders.add(e);
                                }
                            }
                            setCityListHeaderAdapter(newCityListHeaders);
                            break;
                        case SideLocation:
                            SideLocationDAL sideLocationDAL = new SideLocationDAL();
                            List<SideLocation> sideLocations = sideLocationDAL.getAllSideLocations();
                            List<Object> newSideLocations = new ArrayList<>();
                            for (SideLocation e : sideLocations) {
                                if (e.getSideLocationName().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                    newSideLocations.add(e);
                                }
                            }
                            setSideLocationAdapter(newSideLocations);
                            break;
                        case Recommended:
                            RecommendedDAL recommendedDAL = new RecommendedDAL();
                            List<Recommended> recommendeds = recommendedDAL.getAllRecommendeds();
                            List<Object> newRecommendeds = new ArrayList<>();
                            for (Recommended e : recommendeds) {
                                if (e.getRecommendation().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                    newRecommendeds.add(e);
                                }
                            }
                            setRecommendedAdapter(newRecommendeds);
                            break;
                        case RpuTreeCondition:
                            List<Object> rpuTreeConditions = new ArrayList<>();
                            // getActivity() returns null once the fragment is detached, so the Rpu
                            // cases here rebuild only while it is attached.
                            if (getActivity() != null) {
                                int cId = 1;
                                for (String s : getActivity().getResources().getStringArray(R.array.inventory_condition)) {
                                    if (s.toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                        RpuTreeCondition rpuTreeCondition = new RpuTreeCondition(cId, s);
                                        rpuTreeConditions.add(rpuTreeCondition);
                                        cId++;
                                    }
                                }
                                setRpuTreeConditionAdapter(rpuTreeConditions);
                            }
                            break;
                        case RpuRemovalPriority:
                            List<Object> rpuRemovalPriorities = new ArrayList<>();
                            if (getActivity() != null) {
                                int pId = 1;
                                for (String s : getActivity().getResources().getStringArray(R.array.inventory_removal)) {
                                    if (s.toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                        RpuRemovalPriority rpuRemovalPriority = new RpuRemovalPriority(pId, s);
                                        rpuRemovalPriorities.add(rpuRemovalPriority);
                                        pId++;
                                    }
                                }
                                setRpuRemovalPriorityAdapter(rpuRemovalPriorities);
                            }
                            break;
                        case RpuClearanceStatus:
                            List<Object> rpuClearanceStatuses = new ArrayList<>();
                            if (getActivity() != null) {
                                int clsId = 1;
                                for (String s : getActivity().getResources().getStringArray(R.array.inventory_clearance)) {
                                    if (s.toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                        RpuClearanceStatus rpuClearanceStatus = new RpuClearanceStatus(clsId, s);
                                        rpuClearanceStatuses.add(rpuClearanceStatus);
                                        clsId++;
                                    }
                                }
                                setRpuClearanceStatusAdapter(rpuClearanceStatuses);
                            }
                            break;
                        case RpuPruningEquipment:
                            List<Object> rpuPruningEquipments = new ArrayList<>();
                            if (getActivity() != null) {
                                int prId = 1;
                                for (String s : getActivity().getResources().getStringArray(R.array.inventory_pruning_equipment)) {
                                    if (s.toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                        RpuPruningEquipment rpuPruningEquipment = new RpuPruningEquipment(prId, s);
                                        rpuPruningEquipments.add(rpuPruningEquipment);
                                        prId++;
                                    }
                                }
                                setRpuPruningEquipmentAdapter(rpuPruningEquipments);
                            }
                            break;
                        case RpuFireZone:
                            List<Object> rpuFireZones = new ArrayList<>();
                            if (getActivity() != null) {
                                int fId = 1;
                                for (String s : getActivity().getResources().getStringArray(R.array.inventory_fire_zone)) {
                                    if (s.toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                        RpuFireZone rpuFireZone = new RpuFireZone(fId, s);
                                        rpuFireZones.add(rpuFireZone);
                                        fId++;
                                    }
                                }
                                setRpuFireZoneAdapter(rpuFireZones);
                            }
                            break;
                        case CityWorkType:
                            CityWorkTypeDAL cityWorkTypeDAL = new CityWorkTypeDAL();
                            List<CityWorkType> cityWorkTypes = cityWorkTypeDAL.getCityWorkTypesByCustomerID(Integer.parseInt(sGenericID));
                            List<Object> newCityWorkTypes = new ArrayList<>();
                            for (CityWorkType cwt : cityWorkTypes) {
                                if (cwt.getCityWorkTypeDesc().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                    newCityWorkTypes.add(cwt);
                                }
                            }
                            setCityWorkTypeAdapter(newCityWorkTypes);
                            break;
                        case CityCrew:
                            CityCrewDAL cityCrewDAL = new CityCrewDAL();
                            List<CityCrew> cityCrews = cityCrewDAL.getCityCrewsByCustomerID(Integer.parseInt(sGenericID));
                            List<Object> newCityCrews = new ArrayList<>();
                            for (CityCrew cc : cityCrews) {
                                if (cc.getCityCrewDesc().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                    newCityCrews.add(cc);
                                }
                            }
                            setCityCrewAdapter(newCityCrews);
                            break;
                        case JobPrice:
                            JobPriceDAL jobPriceDAL = new JobPriceDAL();
                            // JobPrice is filtered here while typing: the stored prices of job
                            // sGenericID are matched on description and installed in the order the
                            // DAL returns them.
                            List<JobPrice> jobPrices = jobPriceDAL.getJobPricesByJobNumberID(Integer.parseInt(sGenericID));
                            List<JobPrice> newJobPrices = new ArrayList<>();
                            for (JobPrice j : jobPrices) {
                                if (j.getDescription().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                    newJobPrices.add(j);
                                }
                            }
                            setJobPriceAdapter(newJobPrices);
                            break;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Maps sObject's runtime class to a view type code through a chain of instanceof tests, where
     * the first match wins. A null sObject, or one of an unlisted class, falls through every test.
     */
    public int getItemViewType() {
        if (sObject instanceof Blank) {
            return Blank;
        } else if (sObject instanceof Equipment) {
            return Equipment;
        } else if (sObject instanceof com.solrodex.wcamobile.bll.Employee) {
            return Employee;
        } else if (sObject instanceof Foreman) {
            return Foreman;
        } else if (sObject instanceof com.solrodex.wcamobile.bll.RecycleLocation) {
            return RecycleLocation;
        } else if (sObject instanceof com.solrodex.wcamobile.bll.RecycleMaterial) {
            return RecycleMaterial;
        } else if (sObject instanceof JobNumber) {
            return JobNumber;
        } else if (sObject instanceof CityCrew) {
            return CityCrew;
        } else if (sObject instanceof CityListHeader) {
            return CityListHeader;
        } else if (sObject instanceof CityWorkType) {
            return CityWorkType;
        } else if (sObject instanceof Customer) {
            return Customer;
        } else if (sObject instanceof Species) {
            return Species;
        } else if (sObject instanceof Recommended) {
            return Recommended;
        } else if (sObject instanceof SideLocation) {
            return SideLocation;
        } else if (sObject instanceof RpuTreeCondition) {
            return RpuTreeCondition;
        } else if (sObject instanceof RpuRemovalPriority) {
            return RpuRemovalPriority;
        } else if (sObject instanceof RpuClearanceStatus) {
            return RpuClearanceStatus;
        } else if (sObject instanceof RpuPruningEquipment) {
            return RpuPruningEquipment;
        } else if (sObject instanceof RpuFireZone) {
            return RpuFireZone;
        } else if (sObject instanceof JobPrice && sTitle.equalsIgnoreCase("Requiring Inspection")) {
            return JobPriceNonWork;
        } else if (sObject instanceof JobPrice) {
            return JobPrice;
        } else if (sObject instanceof OtisWorkOrder) {
            return OtisWorkOrder;
        } else if (sObject instanceof OptionalItem) {
            return OptionalItem;
        } else if (sObject instanceof ListItem) {
            return ListItem;
        }
        // -1 matches no case label, so callers fall into their default branch: setupGenericList
        // hides the refresh button, and the search handlers leave the list alone.
        return -1;
    }

    /**
     * Sorts the recommendations in place with RecommendedComparator, makes them the current list
     * and installs a new adapter plus one more tap listener. Recommendations with empty text stay
     * in the list but get no display string.
     */
    private void setRecommendedAdapter(List<Object> newRecommendations) {
        Collections.sort(newRecommendations, new Recommended.RecommendedComparator());
        ArrayList<String> mDataSet = new ArrayList<>();
        sObjectList = newRecommendations;
        for (Recommended c : (List<Recommended>) (List<?>) sObjectList) {
            if (c.getRecommendation().length() > 0)
                mDataSet.add(c.getRecommendation());
        }
        // Looks up the search frame again and shows it once the list holds more than 15 records.
        // It has no branch that hides the frame, so a frame already visible stays visible after a
        // narrower search.
        searchFrame = view.findViewById(R.id.generic_list_search);
        if (sObjectList.size() > 15) {
            searchFrame.setVisibility(View.VISIBLE);
        }
        genericListRecyclerAdapter = new GenericListRecyclerAdapter(getActivity(), sObjectList, mDataSet);
        mListView.setAdapter(genericListRecyclerAdapter);

        // Each call builds its own GestureDetector and adds one more item touch listener to the
        // same RecyclerView. RecyclerView keeps the earlier listeners and offers each touch to
        // them in the order they were added.
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    int currentPos = recyclerView.getChildAdapterPosition(childView);
                    Object currentObject = genericListRecyclerAdapter.getSelectedItem(currentPos);
                    if (currentObject instanceof Recommended) {
                        Recommended c = (Recommended) currentObject;
                        sListener.onSelectedItem(c.getRecommendedID() + "", c.getRecommendation());
                        dismiss();
                    }
                }

                // Returns false even after reporting a tap, so RecyclerView still offers the event
                // to any listener added after this one.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Sorts the fire zones in place with RpuFireZoneComparator and installs them. The ids a tap
     * reports are the counter values assigned in the search handlers, not stored keys.
     */
    private void setRpuFireZoneAdapter(List<Object> newRpuFireZones) {
        Collections.sort(newRpuFireZones, new RpuFireZone.RpuFireZoneComparator());
        ArrayList<String> mDataSet = new ArrayList<>();
        sObjectList = newRpuFireZones;
        for (RpuFireZone c : (List<RpuFireZone>) (List<?>) sObjectList) {
            if (c.getRpuFireZoneType().length() > 0)
                mDataSet.add(c.getRpuFireZoneType());
        }
        searchFrame = view.findViewById(R.id.generic_list_search);
        if (sObjectList.size() > 15) {
            searchFrame.setVisibility(View.VISIBLE);
        }
        genericListRecyclerAdapter = new GenericListRecyclerAdapter(getActivity(), sObjectList, mDataSet);
        mListView.setAdapter(genericListRecyclerAdapter);

        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    int currentPos = recyclerView.getChildAdapterPosition(childView);
                    Object currentObject = genericListRecyclerAdapter.getSelectedItem(currentPos);
                    if (currentObject instanceof RpuFireZone) {
                        RpuFireZone c = (RpuFireZone) currentObject;
                        sListener.onSelectedItem(c.getRpuFireZoneID() + "", c.getRpuFireZoneType());
                        dismiss();
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Sorts pruning equipment entries in place with RpuPruningEquipmentComparator. Entries with an
     * empty type stay in the list without a display string, and a tap reports the id given by the
     * search handler's counter.
     */
    private void setRpuPruningEquipmentAdapter(List<Object> newRpuPruningEquipments) {
        Collections.sort(newRpuPruningEquipments, new RpuPruningEquipment.RpuPruningEquipmentComparator());
        ArrayList<String> mDataSet = new ArrayList<>();
        sObjectList = newRpuPruningEquipments;
        for (RpuPruningEquipment c : (List<RpuPruningEquipment>) (List<?>) sObjectList) {
            if (c.getRpuPruningEquipmentType().length() > 0)
                mDataSet.add(c.getRpuPruningEquipmentType());
        }
        searchFrame = view.findViewById(R.id.generic_list_search);
        if (sObjectList.size() > 15) {
            searchFrame.setVisibility(View.VISIBLE);
        }
        genericListRecyclerAdapter = new GenericListRecyclerAdapter(getActivity(), sObjectList, mDataSet);
        mListView.setAdapter(genericListRecyclerAdapter);

        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    int currentPos = recyclerView.getChildAdapterPosition(childView);
                    Object currentObject = genericListRecyclerAdapter.getSelectedItem(currentPos);
                    if (currentObject instanceof RpuPruningEquipment) {
                        RpuPruningEquipment c = (RpuPruningEquipment) currentObject;
                        sListener.onSelectedItem(c.getRpuPruningEquipmentID() + "", c.getRpuPruningEquipmentType());
                        dismiss();
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Sorts clearance statuses in place with RpuClearanceStatusComparator before installing them.
     * Like the other Rpu lists, they are rebuilt from the resource array on every search, never
     * read from a table.
     */
    private void setRpuClearanceStatusAdapter(List<Object> newRpuClearanceStatuses) {
        Collections.sort(newRpuClearanceStatuses, new RpuClearanceStatus.RpuClearanceStatusComparator());
        ArrayList<String> mDataSet = new ArrayList<>();
        sObjectList = newRpuClearanceStatuses;
        for (RpuClearanceStatus c : (List<RpuClearanceStatus>) (List<?>) sObjectList) {
            if (c.getRpuClearanceStatusType().length() > 0)
                mDataSet.add(c.getRpuClearanceStatusType());
        }
        searchFrame = view.findViewById(R.id.generic_list_search);
        if (sObjectList.size() > 15) {
            searchFrame.setVisibility(View.VISIBLE);
        }
        genericListRecyclerAdapter = new GenericListRecyclerAdapter(getActivity(), sObjectList, mDataSet);
        mListView.setAdapter(genericListRecyclerAdapter);

        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    int currentPos = recyclerView.getChildAdapterPosition(childView);
                    Object currentObject = genericListRecyclerAdapter.getSelectedItem(currentPos);
                    if (currentObject instanceof RpuClearanceStatus) {
                        RpuClearanceStatus c = (RpuClearanceStatus) currentObject;
                        sListener.onSelectedItem(c.getRpuClearanceStatusID() + "", c.getRpuClearanceStatusType());
                        dismiss();
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Sorts removal priorities in place with RpuRemovalPriorityComparator. A tap reports the
     * counter-based id and the type text taken from the R.array.inventory_removal entry.
     */
    private void setRpuRemovalPriorityAdapter(List<Object> newRpuRemovalPriorities) {
        Collections.sort(newRpuRemovalPriorities, new RpuRemovalPriority.RpuRemovalPriorityComparator());
        ArrayList<String> mDataSet = new ArrayList<>();
        sObjectList = newRpuRemovalPriorities;
        for (RpuRemovalPriority c : (List<RpuRemovalPriority>) (List<?>) sObjectList) {
            if (c.getRpuRemovalPriorityType().length() > 0)
                mDataSet.add(c.getRpuRemovalPriorityType());
        }
        searchFrame = view.findViewById(R.id.generic_list_search);
        if (sObjectList.size() > 15) {
            searchFrame.setVisibility(View.VISIBLE);
        }
        genericListRecyclerAdapter = new GenericListRecyclerAdapter(getActivity(), sObjectList, mDataSet);
        mListView.setAdapter(genericListRecyclerAdapter);

        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    int currentPos = recyclerView.getChildAdapterPosition(childView);
                    Object currentObject = genericListRecyclerAdapter.getSelectedItem(currentPos);
                    if (currentObject instanceof RpuRemovalPriority) {
                        RpuRemovalPriority c = (RpuRemovalPriority) currentObject;
                        sListener.onSelectedItem(c.getRpuRemovalPriorityID() + "", c.getRpuRemovalPriorityType());
                        dismiss();
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Sorts tree conditions in place with RpuTreeConditionComparator. Both the search action and
     * the text watcher build the input from R.array.inventory_condition.
     */
    private void setRpuTreeConditionAdapter(List<Object> newRpuTreeConditions) {
        Collections.sort(newRpuTreeConditions, new RpuTreeCondition.RpuTreeConditionComparator());
        ArrayList<String> mDataSet = new ArrayList<>();
        sObjectList = newRpuTreeConditions;
        for (RpuTreeCondition c : (List<RpuTreeCondition>) (List<?>) sObjectList) {
            if (c.getRpuTreeConditionType().length() > 0)
                mDataSet.add(c.getRpuTreeConditionType());
        }
        searchFrame = view.findViewById(R.id.generic_list_search);
        if (sObjectList.size() > 15) {
            searchFrame.setVisibility(View.VISIBLE);
        }
        genericListRecyclerAdapter = new GenericListRecyclerAdapter(getActivity(), sObjectList, mDataSet);
        mListView.setAdapter(genericListRecyclerAdapter);

        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    int currentPos = recyclerView.getChildAdapterPosition(childView);
                    Object currentObject = genericListRecyclerAdapter.getSelectedItem(currentPos);
                    if (currentObject instanceof RpuTreeCondition) {
                        RpuTreeCondition c = (RpuTreeCondition) currentObject;
                        sListener.onSelectedItem(c.getRpuTreeConditionID() + "", c.getRpuTreeConditionType());
                        dismiss();
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Sorts crews in place with CityCrewComparator. Callers pass lists already filtered by the
     * search text, so this method shows exactly the crews it receives, in comparator order.
     */
    private void setCityCrewAdapter(List<Object> newCityCrews) {
        Collections.sort(newCityCrews, new CityCrew.CityCrewComparator());
        ArrayList<String> mDataSet = new ArrayList<>();
        sObjectList = newCityCrews;
        for (CityCrew c : (List<CityCrew>) (List<?>) sObjectList) {
            if (c.getCityCrewDesc().length() > 0)
                mDataSet.add(c.getCityCrewDesc());
        }
        searchFrame = view.findViewById(R.id.generic_list_search);
        if (sObjectList.size() > 15) {
            searchFrame.setVisibility(View.VISIBLE);
        }
        genericListRecyclerAdapter = new GenericListRecyclerAdapter(getActivity(), sObjectList, mDataSet);
        mListView.setAdapter(genericListRecyclerAdapter);

        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    int currentPos = recyclerView.getChildAdapterPosition(childView);
                    Object currentObject = genericListRecyclerAdapter.getSelectedItem(currentPos);
                    if (currentObject instanceof CityCrew) {
                        CityCrew c = (CityCrew) currentObject;
                        sListener.onSelectedItem(c.getCityCrewID() + "", c.getCityCrewDesc());
                        dismiss();
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Headers are not sorted here: they appear in the order the DAL returned them, filtered by
     * title in the callers.
     */
    private void setCityListHeaderAdapter(List<Object> newCityListHeaders) {
        ArrayList<String> mDataSet = new ArrayList<>();
        sObjectList = newCityListHeaders;
        for (CityListHeader c : (List<CityListHeader>) (List<?>) sObjectList) {
            if (c.getTitle().length() > 0)
                mDataSet.add(c.getTitle());
        }
        searchFrame = view.findViewById(R.id.generic_list_search);
        if (sObjectList.size() > 15) {
            searchFrame.setVisibility(View.VISIBLE);
        }
        genericListRecyclerAdapter = new GenericListRecyclerAdapter(getActivity(), sObjectList, mDataSet);
        mListView.setAdapter(genericListRecyclerAdapter);

        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    int currentPos = recyclerView.getChildAdapterPosition(childView);
                    Object currentObject = genericListRecyclerAdapter.getSelectedItem(currentPos);
                    if (currentObject instanceof CityListHeader) {
                        CityListHeader c = (CityListHeader) currentObject;
                        // Same rule as the main tap handler: a positive header id is reported,
                        // otherwise the GUID as a string.
                        if (c.getCityListHeaderID() > 0) {
                            sListener.onSelectedItem(c.getCityListHeaderID() + "", c.getTitle());
                        } else {
                            sListener.onSelectedItem(c.getCityListHeaderGuid() + "", c.getTitle());
                        }
                        dismiss();
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Sorts work types in place with CityWorkTypeComparator, shows their non-empty descriptions
     * and reports the work type id with the description on a tap.
     */
    private void setCityWorkTypeAdapter(List<Object> newCityWorkTypes) {
        Collections.sort(newCityWorkTypes, new CityWorkType.CityWorkTypeComparator());
        ArrayList<String> mDataSet = new ArrayList<>();
        sObjectList = newCityWorkTypes;
        for (CityWorkType c : (List<CityWorkType>) (List<?>) sObjectList) {
            if (c.getCityWorkTypeDesc().length() > 0)
                mDataSet.add(c.getCityWorkTypeDesc());
        }
        searchFrame = view.findViewById(R.id.generic_list_search);
        if (sObjectList.size() > 15) {
            searchFrame.setVisibility(View.VISIBLE);
        }
        genericListRecyclerAdapter = new GenericListRecyclerAdapter(getActivity(), sObjectList, mDataSet);
        mListView.setAdapter(genericListRecyclerAdapter);

        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    int currentPos = recyclerView.getChildAdapterPosition(childView);
                    Object currentObject = genericListRecyclerAdapter.getSelectedItem(currentPos);
                    if (currentObject instanceof CityWorkType) {
                        CityWorkType c = (CityWorkType) currentObject;
                        sListener.onSelectedItem(c.getCityWorkTypeID() + "", c.getCityWorkTypeDesc());
                        dismiss();
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Sorts jobs in place with JobNumberGenericComparator. Only positive ids get a display string.
     * A tap here reports the job id with the customer's name as the label.
     */
    private void setJobNumberAdapter(List<Object> newJobs) {
        Collections.sort(newJobs, new com.solrodex.wcamobile.bll.JobNumber.JobNumberGenericComparator());
        ArrayList<String> mDataSet = new ArrayList<>();
        sObjectList = newJobs;
        for (JobNumber j : (List<JobNumber>) (List<?>) sObjectList) {
            if (j.getJobNumberID() > 0)
                mDataSet.add(j.getJobNumberID() + "");
        }
        searchFrame = view.findViewById(R.id.generic_list_search);
        if (sObjectList.size() > 15) {
            searchFrame.setVisibility(View.VISIBLE);
        }
        genericListRecyclerAdapter = new GenericListRecyclerAdapter(getActivity(), sObjectList, mDataSet);
        mListView.setAdapter(genericListRecyclerAdapter);

        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    int currentPos = recyclerView.getChildAdapterPosition(childView);
                    Object currentObject = genericListRecyclerAdapter.getSelectedItem(currentPos);
                    if (currentObject instanceof JobNumber) {
                        JobNumber j = (JobNumber) currentObject;
                        sListener.onSelectedItem(j.getJobNumberID() + "", j.getCustomer().getCustomerName());
                        dismiss();
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Sorts locations in place with RecycleLocationObjectComparator, shows non-empty names and
     * reports the location id with its name on a tap.
     */
    private void setRecycleLocationAdapter(List<Object> newRecycleLocations) {
        Collections.sort(newRecycleLocations, new RecycleLocation.RecycleLocationObjectComparator());
        ArrayList<String> mDataSet = new ArrayList<>();
        sObjectList = newRecycleLocations;
        for (RecycleLocation e : (List<RecycleLocation>) (List<?>) sObjectList) {
            if (e.getRecycleLocationName().length() > 0)
                mDataSet.add(e.getRecycleLocationName());
        }
        // Uses the searchFrame field as setupGenericList left it, with no fresh lookup, so this
        // method needs setupGenericList to have run for the current view.
        if (sObjectList.size() > 15) {
            searchFrame.setVisibility(View.VISIBLE);
        }
        genericListRecyclerAdapter = new GenericListRecyclerAdapter(getActivity(), sObjectList, mDataSet);
        mListView.setAdapter(genericListRecyclerAdapter);

        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    int currentPos = recyclerView.getChildAdapterPosition(childView);
                    Object currentObject = genericListRecyclerAdapter.getSelectedItem(currentPos);
                    if (currentObject instanceof RecycleLocation) {
                        RecycleLocation location = (RecycleLocation) currentObject;
                        sListener.onSelectedItem(location.getRecycleLocationID() + "", location.getRecycleLocationName());
                        dismiss();
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Sorts materials in place with RecycleMaterialObjectComparator. Like
     * setRecycleLocationAdapter, it relies on searchFrame having been assigned in
     * setupGenericList.
     */
    private void setRecycleMaterialAdapter(List<Object> newRecycleMaterials) {
        Collections.sort(newRecycleMaterials, new RecycleMaterial.RecycleMaterialObjectComparator());
        ArrayList<String> mDataSet = new ArrayList<>();
        sObjectList = newRecycleMaterials;
        for (RecycleMaterial e : (List<RecycleMaterial>) (List<?>) sObjectList) {
            if (e.getRecycleMaterialName().length() > 0)
                mDataSet.add(e.getRecycleMaterialName());
        }
        if (sObjectList.size() > 15) {
            searchFrame.setVisibility(View.VISIBLE);
        }
        genericListRecyclerAdapter = new GenericListRecyclerAdapter(getActivity(), sObjectList, mDataSet);
        mListView.setAdapter(genericListRecyclerAdapter);

        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    int currentPos = recyclerView.getChildAdapterPosition(childView);
                    Object currentObject = genericListRecyclerAdapter.getSelectedItem(currentPos);
                    if (currentObject instanceof RecycleMaterial) {
                        RecycleMaterial material = (RecycleMaterial) currentObject;
                        sListener.onSelectedItem(material.getRecycleMaterialID() + "", material.getRecycleMaterialName());
                        dismiss();
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Sorts side locations in place with SideLocationObjectComparator; names show in the list, and
     * abbreviations go to the listener.
     */
    private void setSideLocationAdapter(List<Object> newSideLocations) {
        Collections.sort(newSideLocations, new SideLocation.SideLocationObjectComparator());
        ArrayList<String> mDataSet = new ArrayList<>();
        sObjectList = newSideLocations;
        for (SideLocation s : (List<SideLocation>) (List<?>) sObjectList) {
            if (s.getSideLocationName().length() > 0)
                mDataSet.add(s.getSideLocationName());
        }
        searchFrame = view.findViewById(R.id.generic_list_search);
        if (sObjectList.size() > 15) {
            searchFrame.setVisibility(View.VISIBLE);
        }
        genericListRecyclerAdapter = new GenericListRecyclerAdapter(getActivity(), sObjectList, mDataSet);
        mListView.setAdapter(genericListRecyclerAdapter);

        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    int currentPos = recyclerView.getChildAdapterPosition(childView);
                    Object currentObject = genericListRecyclerAdapter.getSelectedItem(currentPos);
                    if (currentObject instanceof SideLocation) {
                        SideLocation s = (SideLocation) currentObject;
                        sListener.onSelectedItem(s.getSideLocationAbbreviation(), s.getSideLocationName());
                        dismiss();
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Both the sort and the name shown follow WcaMobile.getSortSpecies(). SORT_BOTANICAL uses the
     * botanical comparator and names; any other value uses the common comparator and names. The
     * setting is read again for each record.
     */
    private void setSpeciesAdapter(List<Object> newSpecies) {
        if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
            Collections.sort(newSpecies, new Species.SpeciesByBotanicalComparator());
        } else {
            Collections.sort(newSpecies, new Species.SpeciesByCommonComparator());
        }
        ArrayList<String> mDataSet = new ArrayList<>();
        sObjectList = newSpecies;
        for (Species s : (List<Species>) (List<?>) sObjectList) {
            if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
                if (s.getBotanical().length() > 0) {
                    mDataSet.add(s.getBotanical());
                }
            } else {
                if (s.getCommon().length() > 0) {
                    mDataSet.add(s.getCommon());
                }
            }
        }
        searchFrame = view.findViewById(R.id.generic_list_search);
        if (sObjectList.size() > 15) {
            searchFrame.setVisibility(View.VISIBLE);
        }
        genericListRecyclerAdapter = new GenericListRecyclerAdapter(getActivity(), sObjectList, mDataSet);
        mListView.setAdapter(genericListRecyclerAdapter);

        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    int currentPos = recyclerView.getChildAdapterPosition(childView);
                    Object currentObject = genericListRecyclerAdapter.getSelectedItem(currentPos);
                    if (currentObject instanceof Species) {
                        Species s = (Species) currentObject;
                        sListener.onSelectedItem(s.getSpeciesID() + "", s.getBotanical() + ", " + s.getCommon());
                        dismiss();
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Sorts equipment in place with EquipmentGenericComparator. Ids of zero length get no display
     * string, and a tap reports the equipment id as both id and label.
     */
    private void setEquipmentAdapter(List<Object> newEquipments) {
        Collections.sort(newEquipments, new Equipment.EquipmentGenericComparator());
        ArrayList<String> mDataSet = new ArrayList<>();
        sObjectList = newEquipments;
        for (Equipment e : (List<Equipment>) (List<?>) sObjectList) {
            if (e.getEquipmentID().length() > 0)
                mDataSet.add(e.getEquipmentID());
        }
        searchFrame = view.findViewById(R.id.generic_list_search);
        if (sObjectList.size() > 15) {
            searchFrame.setVisibility(View.VISIBLE);
        }
        genericListRecyclerAdapter = new GenericListRecyclerAdapter(getActivity(), sObjectList, mDataSet);
        mListView.setAdapter(genericListRecyclerAdapter);

        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    int currentPos = recyclerView.getChildAdapterPosition(childView);
                    Object currentObject = genericListRecyclerAdapter.getSelectedItem(currentPos);
                    if (currentObject instanceof Equipment) {
                        Equipment equipment = (Equipment) currentObject;
                        // Set equipment
                        sListener.onSelectedItem(equipment.getEquipmentID(), equipment.getEquipmentID());
                        dismiss();
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Takes the foremen's employee records, makes them the current list without sorting and shows
     * their first names.
     */
    private void setForemanAdapter(List<Employee> newForemen) {
        ArrayList<String> mDataSet = new ArrayList<>();
        sObjectList = (List<Object>)(List<?>) newForemen;
        for (Employee e : (List<Employee>) (List<?>) sObjectList) {
            // A failure while reading one first name, such as a null name, prints its stack trace
            // and skips that display string, so the remaining records are still processed.
            try {
                if (e.getFirstName().length() > 0) mDataSet.add(e.getFirstName());
            } catch (Exception exi) {
                exi.printStackTrace();
            }
        }
        searchFrame = view.findViewById(R.id.generic_list_search);
        if (sObjectList.size() > 15) {
            searchFrame.setVisibility(View.VISIBLE);
        }
        genericListRecyclerAdapter = new GenericListRecyclerAdapter(getActivity(), sObjectList, mDataSet);
        mListView.setAdapter(genericListRecyclerAdapter);

        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    int currentPos = recyclerView.getChildAdapterPosition(childView);
                    Object currentObject = genericListRecyclerAdapter.getSelectedItem(currentPos);
                    if (currentObject instanceof Equipment) {
                        Equipment f = (Equipment) currentObject;
                        sListener.onSelectedItem(f.getEmpNum_Foreman(), f.getForemanEmployee().getFirstName() + " " + f.getForemanEmployee().getLastName());
                        dismiss();
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Makes the given employees the current list and shows their first names, skipping a name that
     * throws just as setForemanAdapter does.
     */
    private void setEmployeeAdapter(List<Employee> newEmployees) {
        ArrayList<String> mDataSet = new ArrayList<>();
        sObjectList = (List<Object>) (List<?>) newEmployees;
        // sObjectList is the caller's list object under a cast, so sorting it here also reorders
        // the list that was passed in.
        Collections.sort(sObjectList, new com.solrodex.wcamobile.bll.Employee.EmployeeGenericComparator());
        for (Employee e : (List<Employee>) (List<?>) sObjectList) {
            try {
                if (e.getFirstName().length() > 0) mDataSet.add(e.getFirstName());
            } catch (Exception exi) {
                exi.printStackTrace();
            }
        }
        searchFrame = view.findViewById(R.id.generic_list_search);
        if (sObjectList.size() > 15) {
            searchFrame.setVisibility(View.VISIBLE);
        }
        genericListRecyclerAdapter = new GenericListRecyclerAdapter(getActivity(), sObjectList, mDataSet);
        mListView.setAdapter(genericListRecyclerAdapter);

        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    int currentPos = recyclerView.getChildAdapterPosition(childView);
                    Object currentObject = genericListRecyclerAdapter.getSelectedItem(currentPos);
                    if (currentObject instanceof Equipment) {
                        Equipment equipment = (Equipment) currentObject;
                        sListener.onSelectedItem(equipment.getEmpNum_Driver(), equipment.getDriverEmployee().getFirstName() + " " + equipment.getDriverEmployee().getLastName());
                        dismiss();
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Shows the descriptions of positive job price ids and does no sorting of its own. The post
     * listeners sort with JobPriceObjectComparator before calling it; the text watcher does not.
     */
    private void setJobPriceAdapter(List<JobPrice> newJobPrices) {
        ArrayList<String> mDataSet = new ArrayList<>();
        sObjectList = (List<Object>) (List<?>) newJobPrices;
        for (JobPrice j : (List<JobPrice>) (List<?>) sObjectList) {
            if (j.getJobPriceID() > 0)
                mDataSet.add(j.getDescription());
        }
        searchFrame = view.findViewById(R.id.generic_list_search);
        if (sObjectList.size() > 15) {
            searchFrame.setVisibility(View.VISIBLE);
        }
        genericListRecyclerAdapter = new GenericListRecyclerAdapter(getActivity(), sObjectList, mDataSet);
        mListView.setAdapter(genericListRecyclerAdapter);

        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    int currentPos = recyclerView.getChildAdapterPosition(childView);
                    Object currentObject = genericListRecyclerAdapter.getSelectedItem(currentPos);
                    if (currentObject instanceof JobPrice) {
                        JobPrice j = (JobPrice) currentObject;
                        String newDescription;
                        // Same labelling as in setupGenericList: "Removal" with a unit price of 0
                        // reports "Removal", while a positive price is appended in parentheses in
                        // currency format.
                        if (j.getUnitPrice().doubleValue() > 0) {
                            newDescription = j.getDescription() +  " (" + Common.currencyFormat().format(j.getUnitPrice()) + ")";
                        } else {
                            newDescription = j.getDescription();
                        }
                        sListener.onSelectedItem(j.getJobPriceID() + "", newDescription);
                        dismiss();
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Only orders with a positive number get a display string, and a tap reports the number as
     * both id and label.
     */
    private void setOtisWorkOrderAdapter(List<OtisWorkOrder> newOtis) {
        ArrayList<String> mDataSet = new ArrayList<>();
        sObjectList = (List<Object>) (List<?>) newOtis;
        for (OtisWorkOrder o : (List<OtisWorkOrder>) (List<?>) sObjectList) {
            if (o.getOtisWorkOrderID() > 0)
                mDataSet.add(o.getOtisWorkOrderID() + "");
        }
        searchFrame = view.findViewById(R.id.generic_list_search);
        if (sObjectList.size() > 15) {
            searchFrame.setVisibility(View.VISIBLE);
        }
        genericListRecyclerAdapter = new GenericListRecyclerAdapter(getActivity(), sObjectList, mDataSet);
        mListView.setAdapter(genericListRecyclerAdapter);

        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    int currentPos = recyclerView.getChildAdapterPosition(childView);
                    Object currentObject = genericListRecyclerAdapter.getSelectedItem(currentPos);
                    if (currentObject instanceof OtisWorkOrder) {
                        OtisWorkOrder o = (OtisWorkOrder) currentObject;
                        sListener.onSelectedItem(o.getOtisWorkOrderID() + "", o.getOtisWorkOrderID() + "");
                        dismiss();
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Does no sorting; TreeOptionalPostListener sorts with OptionalObjectComparator before calling
     * it, and the search action passes items in DAL order.
     */
    private void setOptionalItemAdapter(List<OptionalItem> newOptionalItem) {
        ArrayList<String> mDataSet = new ArrayList<>();
        sObjectList = (List<Object>) (List<?>) newOptionalItem;
        for (OptionalItem d : (List<OptionalItem>) (List<?>) sObjectList) {
            if (d.getOptionalItemValue().length() > 0)
                mDataSet.add(d.getOptionalItemValue());
        }
        searchFrame = view.findViewById(R.id.generic_list_search);
        if (sObjectList.size() > 15) {
            searchFrame.setVisibility(View.VISIBLE);
        }
        genericListRecyclerAdapter = new GenericListRecyclerAdapter(getActivity(), sObjectList, mDataSet);
        mListView.setAdapter(genericListRecyclerAdapter);

        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    int currentPos = recyclerView.getChildAdapterPosition(childView);
                    Object currentObject = genericListRecyclerAdapter.getSelectedItem(currentPos);
                    if (currentObject instanceof OptionalItem) {
                        OptionalItem d = (OptionalItem) currentObject;
                        sListener.onSelectedItem(d.getOptionalItemValue() + "", d.getOptionalItemValue() + "");
                        dismiss();
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Makes the list items current and shows their non-empty names in the order given.
     */
    private void setListItemAdapter(List<ListItem> newListItem) {
        ArrayList<String> mDataSet = new ArrayList<>();
        sObjectList = (List<Object>) (List<?>) newListItem;
        for (ListItem l : (List<ListItem>) (List<?>) sObjectList) {
            if (l.getListItemName().length() > 0)
                mDataSet.add(l.getListItemName());
        }
        searchFrame = view.findViewById(R.id.generic_list_search);
        if (sObjectList.size() > 15) {
            searchFrame.setVisibility(View.VISIBLE);
        }
        genericListRecyclerAdapter = new GenericListRecyclerAdapter(getActivity(), sObjectList, mDataSet);
        mListView.setAdapter(genericListRecyclerAdapter);

        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    int currentPos = recyclerView.getChildAdapterPosition(childView);
                    Object currentObject = genericListRecyclerAdapter.getSelectedItem(currentPos);
                    if (currentObject instanceof OptionalItem) {
                        OptionalItem d = (OptionalItem) currentObject;
                        sListener.onSelectedItem(d.getOptionalItemID() + "", d.getOptionalItemValue() + "");
                        dismiss();
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Sorts the customers in place with CustomerObjectComparator before the cast, so the caller's
     * list is reordered too, then shows non-empty names.
     */
    private void setCustomerAdapter(List<Customer> newCustomers) {
        Collections.sort(newCustomers, new Customer.CustomerObjectComparator());
        ArrayList<String> mDataSet = new ArrayList<>();
        sObjectList = (List<Object>) (List<?>) newCustomers;
        for (Customer c : (List<Customer>) (List<?>) sObjectList) {
            if (c.getCustomerName().length() > 0)
                mDataSet.add(c.getCustomerName());
        }
        searchFrame = view.findViewById(R.id.generic_list_search);
        if (sObjectList.size() > 15) {
            searchFrame.setVisibility(View.VISIBLE);
        }
        genericListRecyclerAdapter = new GenericListRecyclerAdapter(getActivity(), sObjectList, mDataSet);
        mListView.setAdapter(genericListRecyclerAdapter);

        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    int currentPos = recyclerView.getChildAdapterPosition(childView);
                    Object currentObject = genericListRecyclerAdapter.getSelectedItem(currentPos);
                    if (currentObject instanceof Customer) {
                        Customer c = (Customer) currentObject;
                        sListener.onSelectedItem(c.getCustomerID() + "", c.getCustomerName());
                        dismiss();
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Reloads every stored species, ignoring the search text, and reapplies the current sort.
     * After a sort change the list shows all species, even though the search box keeps its text.
     */
    private void setSpeciesSort() {
        SpeciesDAL speciesDAL = new SpeciesDAL();

        setSpeciesAdapter(speciesDAL.getAllSpeciesObjects());
    }

    //region Listeners

    public interface OnGenericListPickerListener {
        /**
         * id is the record's key as a string, or its abbreviation, value or GUID for the types
         * that report those; name is the label built by the tap handler.
         */
        void onSelectedItem(String id, String name);
    }

    /**
     * Progress updates are accepted and ignored; only the pre and post listeners change what the
     * user sees.
     */
    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {

        @Override
        public void onTaskProgressUpdate(Object progress) {

        }
    }

    /**
     * Shows a spinner before the equipment download. Like the other pre listeners, it keeps the
     * dialog returned by ProgressDialog.show in pd, so the post listener and onDestroyView can
     * close it.
     */
    private class EquipmentPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object o) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd = ProgressDialog.show(getActivity(), "", "Downloading WCA Equipment...");
        }
    }

    private class EquipmentPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object o) {
            // The dialog closes first. An Exception result adds an error toast, but the list is
            // still rebuilt from whatever equipment is stored locally.
            if (pd.isShowing()) pd.dismiss();
            if (o instanceof Exception) {
                Log.i("WCA", "Equipment failed");
                Toast.makeText(getActivity(), "Error trying to download, please try again", Toast.LENGTH_SHORT).show();
            }
            EquipmentDAL equipmentDAL = new EquipmentDAL();
            // With no stored equipment, a "No records were found" toast appears and the current
            // list stays. Otherwise every stored row is copied into a List<Object> for
            // setEquipmentAdapter.
            if (equipmentDAL.getAllEquipments().size() > 0) {
                List<Object> filteredEquipments = new ArrayList<>(equipmentDAL.getAllEquipments());
                setEquipmentAdapter(filteredEquipments);
            } else {
                Toast.makeText(getActivity(), "No records were found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class EmployeePreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object o) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd = ProgressDialog.show(getActivity(), "", "Downloading employees from the WCA cloud...");
        }
    }

    private class EmployeePostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object o) {

            // Ignores the task result and always rebuilds from the local employee table, sorted,
            // so a failed download shows the employees already stored.
            EmployeeDAL employeeDAL = new EmployeeDAL();
            List<com.solrodex.wcamobile.bll.Employee> filteredEmployees = new ArrayList<>(employeeDAL.getAllEmployees());
            Collections.sort(filteredEmployees, new com.solrodex.wcamobile.bll.Employee.EmployeeGenericComparator());
            setEmployeeAdapter(filteredEmployees);


            // The progress dialog is closed only after the list has been rebuilt.
            if (pd.isShowing()) pd.dismiss();
        }
    }

    private class RecommendedPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object o) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd = ProgressDialog.show(getActivity(), "", "Loading Recommended Maint...");
        }
    }

    private class RecommendedPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object o) {
            // Closes the dialog before touching the table, so the toast or the new list is not
            // covered by the spinner.
            if (pd.isShowing()) pd.dismiss();

            RecommendedDAL recommendedDAL = new RecommendedDAL();
            // Check if connection was successful
            if (o instanceof SoapObject) {
                // Delete stored Recommended mainenance lists
                recommendedDAL.deleteAll();
                // A SoapObject result means the service answered: after the stored recommendations
                // are deleted, batchCreate saves the download, so rows missing from it do not
                // remain. Any other result leaves the table untouched and shows "No records were
                // found".
                recommendedDAL.batchCreate((SoapObject) o);
                List<Object> filteredRecommendations = new ArrayList<>(recommendedDAL.getAllRecommendeds());
                setRecommendedAdapter(filteredRecommendations);
            } else {
                Toast.makeText(getActivity(), "No records were found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class RecycleMaterialPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object o) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd = ProgressDialog.show(getActivity(), "", "Downloading Recycling Material...");
        }
    }

    private class RecycleMaterialPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object o) {
            // An Exception result shows the error toast and then also "No records were found",
            // because an Exception is never a SoapObject.
            if (pd.isShowing()) pd.dismiss();
            if (o instanceof Exception) {
                Log.i("WCA", "RecycleMaterial failed");
                Toast.makeText(getActivity(), "Error trying to download, please try again", Toast.LENGTH_SHORT).show();
            }
            RecycleMaterialDAL recycleMaterialDAL = new RecycleMaterialDAL();
            // Check if connection was successful
            if (o instanceof SoapObject) {
                // The download is saved with batchCreate without clearing the table first, and the
                // list is then rebuilt from every stored material.
                recycleMaterialDAL.batchCreate((SoapObject) o);
                List<Object> filteredRecycleMaterials = new ArrayList<>(recycleMaterialDAL.getAllRecycleMaterials());
                setRecycleMaterialAdapter(filteredRecycleMaterials);
            } else {
                Toast.makeText(getActivity(), "No records were found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class RecycleLocationPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object o) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd = ProgressDialog.show(getActivity(), "", "Downloading Recycling Locations...");
        }
    }

    private class RecycleLocationPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object o) {
            // Unlike most post listeners, this one closes the progress dialog last, after the list
            // and any toasts.
            if (o instanceof Exception) {
                Log.i("WCA", "RecycleLocation failed");
                Toast.makeText(getActivity(), "Error trying to download, please try again", Toast.LENGTH_SHORT).show();
            }
            RecycleLocationDAL recycleLocationDAL = new RecycleLocationDAL();
            // Check if connection was successful
            if (o instanceof SoapObject) {
                // Stored locations are cleared before the download is saved, so locations missing
                // from it are removed from the list.
                recycleLocationDAL.deleteAll();
                recycleLocationDAL.batchCreate((SoapObject) o);
                List<Object> filteredRecycleLocations = new ArrayList<Object>(recycleLocationDAL.getAllRecycleLocations());
                setRecycleLocationAdapter(filteredRecycleLocations);
            } else {
                Toast.makeText(getActivity(), "No records were found", Toast.LENGTH_SHORT).show();
            }
            // The dialog is closed in every outcome, success or not.
            if (pd.isShowing()) pd.dismiss();
        }
    }

    private class JobPricePreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object o) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            // The message names the job from sGenericID, so "Job# 5123..." appears for job 5123.
            pd = ProgressDialog.show(getActivity(), "", "Downloading Job Pricing for Job# " + sGenericID + "...");
        }
    }

    private class JobPricePostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object o) {
            // Ignores the task result and reads the stored prices of job sGenericID, so a failed
            // download still shows whatever was stored before.
            JobPriceDAL jobPriceDAL = new JobPriceDAL();
                // Real Job Prices
                List<JobPrice> jobPrices = jobPriceDAL.getJobPricesByJobNumberID(Integer.parseInt(sGenericID));
                List<JobPrice> newJobPrices = new ArrayList<>();
                for (JobPrice j : jobPrices) {
                    // Prices whose calculation type is "Hourly", in any letter case, are left out;
                    // the rest are then sorted with JobPriceObjectComparator.
                    if (!j.getCalculationType().equalsIgnoreCase("Hourly")) {
                        newJobPrices.add(j);
                    }
                }
                Collections.sort(newJobPrices, new JobPrice.JobPriceObjectComparator());
                setJobPriceAdapter(newJobPrices);
            if (pd.isShowing()) pd.dismiss();
        }
    }

    private class JobPriceNonWorkPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object o) {
            JobPriceDAL jobPriceDAL = new JobPriceDAL();
            // Reads the job's recommended prices from local storage, ignoring the task result,
            // just as JobPricePostListener does for ordinary prices.
            List<JobPrice> jobPrices = jobPriceDAL.getRecommenedJobPricesByJobNumberID(Integer.parseInt(sGenericID));
            List<JobPrice> newJobPrices = new ArrayList<>();
            for (JobPrice j : jobPrices) {
                // The rewording steps run in order. "Evaluation for Tree Removal - Large" becomes
                // "Tree Removal - Large", then "Tree Removal for - Large", then "Tree Removal for
                // Large", and is finally trimmed. The new text is set on the record objects
                // themselves.
                j.setDescription(j.getDescription().replace("Evaluation for ", ""));
                j.setDescription(j.getDescription().replace(" Removal ", " Removal for "));
                j.setDescription(j.getDescription().replace("- ", ""));
                j.setDescription(j.getDescription().trim());
                newJobPrices.add(j);
            }
            Collections.sort(newJobPrices, new JobPrice.JobPriceObjectComparator());
            setJobPriceAdapter(newJobPrices);
            if (pd.isShowing()) pd.dismiss();
        }
    }

    private class JobNumberPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object o) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd = ProgressDialog.show(getActivity(), "", "Downloading Job Numbers...");
        }
    }

    private class JobNumberPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object o) {
            // Closes the dialog first; an Exception result then shows the error toast, followed by
            // the "No records" toast from the else branch.
            if (pd.isShowing()) pd.dismiss();
            if (o instanceof Exception) {
                Log.i("WCA", "JobNumberByID failed");
                Toast.makeText(getActivity(), "Error trying to download, please try again", Toast.LENGTH_SHORT).show();
            }
            JobNumberDAL jobNumberDAL = new JobNumberDAL();
            // Check if connection was successful
            if (o instanceof SoapObject) {
                // After the download is saved, every stored job is shown, not only those of the
                // foreman in sGenericID.
                jobNumberDAL.batchCreate((SoapObject) o);
                // getAllJobNumbersObject already returns a List<Object>, so it goes to
                // setJobNumberAdapter without a copy.
                List<Object> filteredJobNumbers = jobNumberDAL.getAllJobNumbersObject();
                setJobNumberAdapter(filteredJobNumbers);
            } else {
                Toast.makeText(getActivity(), "No records were found for selected Job Number", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class JobNumberByCustomerPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object o) {
            if (pd.isShowing()) pd.dismiss();
            if (o instanceof Exception) {
                Log.i("WCA", "JobNumberByID failed");
                Toast.makeText(getActivity(), "Error trying to download, please try again", Toast.LENGTH_SHORT).show();
            }
            JobNumberDAL jobNumberDAL = new JobNumberDAL();
            // Check if connection was successful
            if (o instanceof SoapObject) {
                jobNumberDAL.batchCreate((SoapObject) o);
                // Only jobs of customer sGenericID are shown; copying them into an
                // ArrayList<Object> gives setJobNumberAdapter a list typed for it to sort.
                List<Object> filteredJobNumbers = new ArrayList<Object>(jobNumberDAL.getJobNumbersByCustomerID(Integer.parseInt(sGenericID)));
                setJobNumberAdapter(filteredJobNumbers);
            } else {
                Toast.makeText(getActivity(), "No records were found for selected Job Number", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class CityWorkTypeByCustomerIDPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object o) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd = ProgressDialog.show(getActivity(), "", "Loading Work Types...");
        }
    }

    private class CityWorkTypeByCustomerIDPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object o) {
            // Ignores the task result: the dialog closes, then the work types stored for customer
            // sGenericID are reread.
            if (pd.isShowing()) pd.dismiss();
            CityWorkTypeDAL cityWorkTypeDAL = new CityWorkTypeDAL();
            // Get all cityWorkTypes from the db and populate adapter
            List<CityWorkType> cityWorkTypes = cityWorkTypeDAL.getCityWorkTypesByCustomerID(Integer.parseInt(sGenericID));
            List<Object> newCityWorkTypes = new ArrayList<>();
            for (CityWorkType cwt : cityWorkTypes) {
                // Keeps the current search filter across a refresh; empty search text matches
                // every work type.
                if (cwt.getCityWorkTypeDesc().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                    newCityWorkTypes.add(cwt);
                }
            }
            setCityWorkTypeAdapter(newCityWorkTypes);
        }
    }

    private class CityListHeaderByCustomerIDPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object o) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd = ProgressDialog.show(getActivity(), "", "Searching for ArborAccess lists...");
        }
    }

    private class CityListHeaderByCustomerIDPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object o) {
            if (pd.isShowing()) pd.dismiss();
            // If selected a empty customer, not connected or no cloud lists
            if (!((String)o).equals("Not Connected")) {
                // Any result string other than "Not Connected" counts as success, and the stored
                // headers for customer sGenericID are reread and filtered by the search text. On
                // this path sGenericID must parse as an int even for users who downloaded through
                // CityListHeaderOpen.
                CityListHeaderDAL cityListHeaderDAL = new CityListHeaderDAL();

                // Get all cityListHeaders from the db and populate adapter
                List<CityListHeader> cityListHeaders = cityListHeaderDAL.getAllCityListHeadersByCustomerID(Integer.parseInt(sGenericID), true);
                List<Object> newCityListHeaders = new ArrayList<>();
                for (CityListHeader c : cityListHeaders) {
                    if (c.getTitle().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                        newCityListHeaders.add(c);
                    }
                }
                setCityListHeaderAdapter(newCityListHeaders);
            } else {
                Toast.makeText(getContext(), "Not connected", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class CityCrewByCustomerIDPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object o) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd = ProgressDialog.show(getActivity(), "", "Loading Crews...");
        }
    }

    private class CityCrewByCustomerIDPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object o) {
            // Ignores the task result, rereads the crews stored for customer sGenericID and keeps
            // those matching the current search text.
            if (pd.isShowing()) pd.dismiss();

            CityCrewDAL cityCrewDAL = new CityCrewDAL();

            // Get all cityCrews from the db and populate adapter
            List<CityCrew> cityCrews = cityCrewDAL.getCityCrewsByCustomerID(Integer.parseInt(sGenericID));
            List<Object> newCityCrews = new ArrayList<>();
            for (CityCrew c : cityCrews) {
                if (c.getCityCrewDesc().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                    newCityCrews.add(c);
                }
            }
            setCityCrewAdapter(newCityCrews);
        }
    }

    private class TreeOptionalPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object o) {
            // Builds the dialog directly and shows it with a message, rather than through
            // ProgressDialog.show, but still stores it in pd for the post listener.
            pd = new ProgressDialog(getActivity());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd.setMessage("Downloading optional tree fields from the wca cloud...");
            pd.show();
        }
    }

    private class TreeOptionalPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object o) {
            // On a SoapObject result, the items are saved and then reread for the customer and
            // list type in sGenericID. Values of zero length are dropped and the rest are sorted.
            // A sGenericID without "~" saves the download but leaves the list as it was.
            if (o instanceof SoapObject) {
                OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                optionalItemDAL.batchCreate((SoapObject) o);
                if (sGenericID.contains("~")) {
                    String[] genericIDArray = sGenericID.split("~");
                    String CustomerID = genericIDArray[0]; // this value is a customer id
                    String ListType = genericIDArray[1]; // this value is an type of list
                    List<OptionalItem> optionalItemList = optionalItemDAL.getByColumnCustomerID(ListType, Integer.parseInt(CustomerID));
                    List<OptionalItem> newOptionalItemList = new ArrayList<>();
                    for (OptionalItem d : optionalItemList) {
                        if (d.getOptionalItemValue().length() > 0)
                            newOptionalItemList.add(d);
                    }
                    Collections.sort(newOptionalItemList, new OptionalItem.OptionalObjectComparator());
                    setOptionalItemAdapter(newOptionalItemList);
                }
            } else {
                Toast.makeText(getActivity(), "No records were found", Toast.LENGTH_SHORT).show();
            }
            // The dialog is closed at the end in every outcome, after any toast.
            if (pd.isShowing()) pd.dismiss();
        }
    }

    private class ListItemPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object o) {
            // Same dialog setup as TreeOptionalPreListener, stored in pd for ListItemPostListener.
            pd = new ProgressDialog(getActivity());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd.setMessage("Downloading optional tree fields from the wca cloud...");
            pd.show();
        }
    }

    private class ListItemPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object o) {
            // On a SoapObject result, the download is saved, then the items of group sGenericID
            // are reread and kept when their name contains the current search text.
            if (o instanceof SoapObject) {
                ListItemDAL listItemDAL = new ListItemDAL();
                listItemDAL.batchCreate((SoapObject) o);
                List<ListItem> listItemList = listItemDAL.getListItemsByGroup(sGenericID);
                List<ListItem> newOptionalItemList = new ArrayList<>();
                for (ListItem l : listItemList) {
                 if (l.getListItemName().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                  newOptionalItemList.add(l);
                 }
                }
                setListItemAdapter(newOptionalItemList);
            } else {
                Toast.makeText(getActivity(), "No records were found", Toast.LENGTH_SHORT).show();
            }
            // Closes the dialog after both outcomes, so a failed download still removes the
            // spinner.
            if (pd.isShowing()) pd.dismiss();
        }
    }

    //endregion
}
