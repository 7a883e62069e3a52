/*
 * Shows an edit form for one existing tree, filled from the tree handed to newInstance. The
 * address, side and number are read-only, while species, DBH, height and the customer-configured
 * fields can change. onCreateView finds the views and hides every configurable field. It then
 * reveals only those named by the customer's settings and optional-column rows, and bindForm
 * copies the stored values in. Tapping the host activity's floating button runs save, which
 * validates, builds a new Tree from the form, checks the address for a duplicate and writes
 * through TreeDAL. A plain save, or a confirmed merge into a duplicate site without a positive
 * latitude, may start the sync service, broadcasts a local result and leaves the screen.
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.ListItem;
import com.solrodex.wcamobile.bll.OptionalItem;
import com.solrodex.wcamobile.bll.Recommended;
import com.solrodex.wcamobile.bll.Setting;
import com.solrodex.wcamobile.bll.SideLocation;
import com.solrodex.wcamobile.bll.Species;
import com.solrodex.wcamobile.bll.Street;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.bll.TreeOptional;
import com.solrodex.wcamobile.dal.ListItemDAL;
import com.solrodex.wcamobile.dal.OptionalItemDAL;
import com.solrodex.wcamobile.dal.RecommendedDAL;
import com.solrodex.wcamobile.dal.SettingDAL;
import com.solrodex.wcamobile.dal.SideLocationDAL;
import com.solrodex.wcamobile.dal.SpeciesDAL;
import com.solrodex.wcamobile.dal.StreetDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.dal.TreeOptionalDAL;
import com.solrodex.wcamobile.fragments.DateDialogFragment;
import com.solrodex.wcamobile.fragments.GenericListPicker;
import com.solrodex.wcamobile.fragments.NonWorkCodeFragment;
import com.solrodex.wcamobile.services.WcaDatabaseSync;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.Connectivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnFocusChangeListener so the species code field can attach its text watcher while
 * focused and drop it when focus leaves. Most state lives in view fields found in setupForm or in
 * the setupOptionalN methods. The configured setting and column lists are re-read from the DAL in
 * setup, in bindForm and in save. Each pass therefore sees the same fields only while the stored
 * configuration stays the same.
 */
public class TreeUpdateForemanFragment extends Fragment implements View.OnFocusChangeListener {
    private static final String TAG = "WCATreeUpdate";

    private String _path;
    /**
     * Static, so newInstance stores one tree for every instance of this class. The last tree
     * passed in is the one that each later onCreateView, save, merge and camera call reads, and it
     * stays set when the fragment is recreated.
     */
    private static Tree mTree;
    private View view;
    private TreeUpdateForemanListener treeUpdateForemanListener;
    private TextInputEditText treeCustomerName, treeDistrict, treeMailingAddress, treeOnAddress, treeSpecies, treeSpeciesCode, treeSideLocation, treeCondition, treeParkway, treeParkwayType, treeDbh, treeHeight, treeRecommendedRemoval, treeRemovalPriority, treeFictitious, treeNumber, treeAssetNumberExternal;
    /**
     * These start null and are assigned only by the setupOptionalN method of a column the customer
     * has configured. bindForm and save touch a field only for a column in the same configured
     * list, which keeps them away from unassigned fields.
     */
    private TextInputEditText treeOptional1, treeOptional2, treeOptional3, treeOptional4, treeOptional5, treeOptional6, treeOptional7, treeOptional8, treeOptional9, treeOptional10, treeOptional11, treeOptional12, treeOptional13, treeOptional14, treeOptional15;
    /**
     * Full side-location name matched in bindForm. save requires it to be non-empty and writes it
     * as the tree's side, so a stored side that matches no side location keeps the form from
     * saving.
     */
    private String selectedSideLocation;
    private Switch treeSidewalkDamage, treeUtility;
    private ProgressBar treeFormProgress;

    /**
     * Each frame wraps one configurable field. setupStandardFields and setupOptionalFields hide
     * them all first and make visible only the ones the customer's configuration names.
     */
    private FrameLayout treeConditionFrame, treeRecommendedRemovalFrame, treeRemovalPriorityFrame, treeAssetNumberExternalFrame, treeParkwayFrame, treeParkwayTypeFrame, treeSidewalkDamageFrame, treeUtilityFrame;
    private FrameLayout treeOptional1Frame, treeOptional2Frame, treeOptional3Frame, treeOptional4Frame, treeOptional5Frame, treeOptional6Frame, treeOptional7Frame, treeOptional8Frame, treeOptional9Frame, treeOptional10Frame, treeOptional11Frame, treeOptional12Frame, treeOptional13Frame, treeOptional14Frame, treeOptional15Frame;

    /**
     * Icon beside each optional field: a calendar for Date columns, a drop-down arrow for list
     * columns, and hidden for typed input.
     */
    private ImageView treeOptional1Arrow, treeOptional2Arrow, treeOptional3Arrow, treeOptional4Arrow, treeOptional5Arrow, treeOptional6Arrow, treeOptional7Arrow, treeOptional8Arrow, treeOptional9Arrow, treeOptional10Arrow, treeOptional11Arrow, treeOptional12Arrow, treeOptional13Arrow, treeOptional14Arrow, treeOptional15Arrow;

    private AutoCompleteTextView treeMailingStreet, treeOnStreet;
    private boolean searchStreets = true;
    private boolean isValid = true;
    private boolean isEdited = false;
    /**
     * IDs chosen in the pickers or seeded by bindForm. save copies them onto the new Tree because
     * the text fields hold only display names.
     */
    private int selectedSpeciesID, selectedRecommendedMaintenanceID;
    private List<TreeOptional> treeOptionalList;
    private int selectedCityListHeaderID;
    /**
     * Set by isDuplicate. originalTreeID is the edited tree's ID. duplicateTreeID is the ID of the
     * clashing tree, or 0 when there is none or when the clashing tree has a positive latitude.
     * mergeInvalidTree relies on both still holding the values from the latest save.
     */
    private int originalTreeID, duplicateTreeID;
    /**
     * Counts characters typed after a '.' in the species code. -1 means no dot has been seen yet,
     * so afterTextChanged does not count, and reaching 2 triggers the length cap.
     */
    private int count = -1;
    /**
     * One DAL instance shared by the species picker and the species code text watcher.
     */
    private SpeciesDAL speciesDAL = new SpeciesDAL();
    /**
     * Request code passed to startActivityForResult along with the camera intent.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1888;

    private ImageView treeCamera;

    /**
     * Action of the local broadcast sent after a successful save or merge. RESULT is the extra key
     * that carries Activity.RESULT_OK.
     */
    public static final String NOTIFICATION = "com.solrodex.wcamobile.fragmentsv2.TreeUpdateAdvanceFragment";
    public static final String RESULT = "TreeUpdateAdvanceResult";


    /**
     * Stores the tree in the static field and returns a fresh fragment with no arguments. This
     * must run before the view is created, since onCreateView reads the tree straight away.
     */
    public static TreeUpdateForemanFragment newInstance(Tree tree){
        mTree = tree;
        return new TreeUpdateForemanFragment();
    }

    /**
     * Keeps the instance across configuration changes, so fields such as selectedSpeciesID and the
     * duplicate IDs survive a rotation. Also registers the fragment for options-menu callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    /**
     * Builds the form in a fixed order. setupForm finds the views the later steps use, and
     * setupCustomer and setupStreets fill and lock the address part. The standard and optional
     * setup decide which frames show and assign the optional text fields. bindForm runs last
     * because it writes into all of those views. The log line reads mTree first, so a tree that
     * was never set fails here before any view work.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tree_update_foreman, container, false);
        ((BaseFragmentActivity) getActivity()).collapseToolbar();

        Log.i(TAG, "TreeID:" + mTree.getTreeID());

        setupForm();
        setupCustomer();
        setupStreets();
        setupStandardFields();
        setupOptionalFields();
        bindForm();


        return view;
    }

    /**
     * Finds the fixed views and turns the host activity's floating button into the save button. It
     * wires the camera icon and the species picker, and hides the on-address and on-street rows
     * until bindForm decides whether the side needs them. The FAB click listener is replaced each
     * time this runs, so only the latest form instance saves.
     */
    private void setupForm() {
        NestedScrollView treeForm;

        treeForm = (NestedScrollView) view.findViewById(R.id.tree_form_scroll);

        //setup controls
        treeCustomerName = (TextInputEditText) view.findViewById(R.id.tree_form_customer_name);
        treeDistrict = (TextInputEditText) view.findViewById(R.id.tree_form_district);
        treeMailingAddress = (TextInputEditText) view.findViewById(R.id.tree_form_mailing_address);
        treeMailingStreet = (AutoCompleteTextView) view.findViewById(R.id.tree_form_mailing_street_name);
        treeSideLocation = (TextInputEditText) view.findViewById(R.id.tree_form_side_location);
        treeOnAddress = (TextInputEditText) view.findViewById(R.id.tree_form_on_address);
        treeOnStreet = (AutoCompleteTextView) view.findViewById(R.id.tree_form_on_street_name);
        treeSpecies = (TextInputEditText) view.findViewById(R.id.tree_form_species);
        treeSpeciesCode = (TextInputEditText) view.findViewById(R.id.tree_form_species_code);
        treeDbh = (TextInputEditText) view.findViewById(R.id.tree_form_dbh_actual);
        treeHeight = (TextInputEditText) view.findViewById(R.id.tree_form_height_actual);
        treeCondition = (TextInputEditText) view.findViewById(R.id.tree_form_condition);
        treeRecommendedRemoval = (TextInputEditText) view.findViewById(R.id.tree_form_recommended_maintenance);
        treeRemovalPriority = (TextInputEditText) view.findViewById(R.id.tree_form_removal_priority);

        treeFictitious = (TextInputEditText) view.findViewById(R.id.tree_form_fictitious);
        treeNumber = (TextInputEditText) view.findViewById(R.id.tree_form_number);
        treeAssetNumberExternal = (TextInputEditText) view.findViewById(R.id.tree_form_asset_number_external);
        treeParkway = (TextInputEditText) view.findViewById(R.id.tree_form_parkway);
        treeParkwayType = (TextInputEditText) view.findViewById(R.id.tree_form_parkway_type);
        treeSidewalkDamage = (Switch) view.findViewById(R.id.tree_form_sidewalk);
        treeUtility = (Switch) view.findViewById(R.id.tree_form_utility);

        //Frames
        treeConditionFrame = (FrameLayout) view.findViewById(R.id.tree_form_condition_layout);
        treeRecommendedRemovalFrame = (FrameLayout) view.findViewById(R.id.tree_form_recommended_maintenance_layout);
        treeRemovalPriorityFrame = (FrameLayout) view.findViewById(R.id.tree_form_removal_priority_layout);
        treeAssetNumberExternalFrame = (FrameLayout) view.findViewById(R.id.tree_form_asset_number_external_frame);
        treeParkwayFrame = (FrameLayout) view.findViewById(R.id.tree_form_parkway_frame);
        treeParkwayTypeFrame = (FrameLayout) view.findViewById(R.id.tree_form_parkway_type_frame);
        treeSidewalkDamageFrame = (FrameLayout) view.findViewById(R.id.tree_form_sidewalk_frame);
        treeUtilityFrame = (FrameLayout) view.findViewById(R.id.tree_form_utility_frame);
        treeOptional1Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional1_frame);
        treeOptional2Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional2_frame);
        treeOptional3Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional3_frame);
        treeOptional4Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional4_frame);
        treeOptional5Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional5_frame);
        treeOptional6Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional6_frame);
        treeOptional7Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional7_frame);
        treeOptional8Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional8_frame);
        treeOptional9Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional9_frame);
        treeOptional10Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional10_frame);
        treeOptional11Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional11_frame);
        treeOptional12Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional12_frame);
        treeOptional13Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional13_frame);
        treeOptional14Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional14_frame);
        treeOptional15Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional15_frame);

        treeFormProgress = (ProgressBar) view.findViewById(R.id.tree_form_progress);

        ((BaseFragmentActivity) getActivity()).getFab().show(true);
        ((BaseFragmentActivity) getActivity()).getFab().setImageResource(R.drawable.ic_save_white_24dp);
        ((BaseFragmentActivity) getActivity()).getFab().setContentDescription("Save");


        ((BaseFragmentActivity) getActivity()).getFab().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save returns null when validation or building fails. It returns a tree with ID
                // -99 when a duplicate was found and nothing was written. Otherwise it returns the
                // tree it wrote.
                final Tree tree = save();
                if (tree != null) {
                    if(tree.getTreeID() == -99) {
                        Log.i(TAG, "treeID: -99");
                        // isDuplicate leaves duplicateTreeID above 0 only when the clashing tree
                        // has no positive latitude. Such a site can be merged after the user
                        // confirms, while any other duplicate only gets the warning toast.
                        if (duplicateTreeID > 0) {
                            Log.i(TAG, "should be showing merge alert");
                            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                            alert.setTitle("Merge with invalid tree site");
                            alert.setMessage("Are you sure you want to merge this site?");
                            alert.setPositiveButton("Merge", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The captured tree is the one save built. The merge writes it
                                    // under the duplicate's ID and deletes the edited record.
                                    mergeInvalidTree(tree);
                                }
                            });
                            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            });
                            alert.show();

                        } else {
                            Toast.makeText(getActivity(), "This will create a duplicate, change the address, street, side or tree number and try again", Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        // The sync service starts only on a fast connection. Otherwise the saved
                        // change stays local and the log notes a later attempt.
                        Intent intent = new Intent(getActivity(), WcaDatabaseSync.class);
                        if (Connectivity.isConnectedFast(getActivity())) {
                            getActivity().startService(intent);
                        } else {
                            Log.i("WCA", "Advanced Update connection not fast enough, will try later");
                        }

                        // The local broadcast carries RESULT_OK to any receiver registered for
                        // NOTIFICATION. The back press then closes the form.
                        Intent result = new Intent();
                        result.setAction(TreeUpdateForemanFragment.NOTIFICATION);
                        result.putExtra(TreeUpdateForemanFragment.RESULT, Activity.RESULT_OK);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(result);

                        getActivity().onBackPressed();
                    }
                }
                else{
                    Log.i(TAG,"Form is not valid");
                }
            }
        });

        // Both rows start hidden. bindForm shows them only when the stored side is one of the
        // codes it lists, and save requires them only while visible.
        view.findViewById(R.id.tree_form_on_address_layout).setVisibility(View.GONE);
        view.findViewById(R.id.tree_form_on_street_name_layout).setVisibility(View.GONE);

        // The species code field is shown and watched only when the app-wide display flag is set.
        // The focus listener is what adds and removes the text watcher.
        if (WcaMobile.getDisplaySpeciesCode()) {
            view.findViewById(R.id.tree_form_species_code_layout).setVisibility(View.VISIBLE);
            treeSpeciesCode.setOnFocusChangeListener(this);

        } else {
            view.findViewById(R.id.tree_form_species_code_layout).setVisibility(View.GONE);
        }

        treeCamera = (ImageView) view.findViewById(R.id.tree_form_camera);

        // Camera icon drawn from the Google Material icon font, black, 48dp in size with 8dp
        // padding.
        treeCamera.setImageDrawable(new IconicsDrawable(getActivity())
                .icon(GoogleMaterial.Icon.gmd_photo_camera)
                .color(Color.BLACK)
                .sizeDp(48)
                .paddingDp(8));

        treeCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the stored tree's ID and coordinates, not any edited values, to name and
                // place the photo.
                showCamera(mTree.getTreeID(), mTree.getLatitude(), mTree.getLongitude());
            }
        });

        //setup SideLocation
        treeSideLocation.setClickable(true);
        // Clickable but not focusable, and it gets no click listener. setupStreets also disables
        // it, so the side shown comes only from bindForm.
        treeSideLocation.setFocusable(false);

        //setup Species
        treeSpecies.setClickable(true);
        // Not focusable, so a tap opens the picker instead of the keyboard and the text can only
        // come from a picked species.
        treeSpecies.setFocusable(false);
        treeSpecies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads every species on each tap. It sorts them by botanical or common name to
                // match the name this form shows for the current sort setting.
                List<Object> speciesList = new ArrayList<Object>();
                for (Species species : speciesDAL.getAllSpeciess()) {
                    speciesList.add(species);
                }
                if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
                    Collections.sort(speciesList, new Species.SpeciesByBotanicalComparator());
                } else {
                    Collections.sort(speciesList, new Species.SpeciesByCommonComparator());
                }

                // The empty last argument stands where the other pickers pass a list group or a
                // column key.
                GenericListPicker speciesListPicker = GenericListPicker.newInstance("Species", new Species(), speciesList, "");
                speciesListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String id, String name) {
                        treeSpecies.setError(null);
                        // The picker hands back the species ID as a string, and it is parsed here
                        // and again for each lookup below.
                        selectedSpeciesID = Integer.parseInt(id);

                        if (WcaMobile.getDisplaySpeciesCode()) {
                            treeSpeciesCode.setText(id);
                        }
                        if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
                            Species species = speciesDAL.getSpeciesByID(Integer.parseInt(id));
                            treeSpecies.setText(species.getBotanical());
                        } else {
                            Species species = speciesDAL.getSpeciesByID(Integer.parseInt(id));
                            treeSpecies.setText(species.getCommon());
                        }
                        // A species whose getIsNon() is above 0 gets DBH and height of 0, which
                        // also satisfies both required checks in save. Any other species makes DBH
                        // focusable and moves focus there for entry.
                        Species species = speciesDAL.getSpeciesByID(Integer.parseInt(id));
                        if (species.getIsNon() > 0) {
                            treeDbh.setText("0");
                            treeHeight.setText("0");
                        } else {
                            treeDbh.setFocusable(true);
                            treeDbh.setFocusableInTouchMode(true);
                            treeDbh.requestFocus();
                        }
                    }
                });
                speciesListPicker.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });

    }
    /**
     * The customer name is display-only: it comes from the stored tree's customer and can be
     * neither clicked nor focused.
     */
    private void setupCustomer() {
        treeCustomerName.setClickable(false);
        treeCustomerName.setFocusable(false);

        treeCustomerName.setText(mTree.getCustomer().getCustomerName());
    }

    /**
     * Fills both street fields with the customer's street names, querying the DAL once for each
     * list. It then disables the district, mailing and on address, both streets, fictitious, side,
     * number and recommendation fields. Disabled fields still show what bindForm writes, and save
     * still reads them back into the new Tree.
     */
    private void setupStreets() {
        StreetDAL streetDAL = new StreetDAL();

        //Mailing Street Setup
        List<String> mailingStreetList = new ArrayList<String>();
        for (Street street : streetDAL.getStreetsByCustomerID(mTree.getCustomerID())) {
            mailingStreetList.add(street.getStreetName());
        }
        ArrayAdapter<String> mailingStreetAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, mailingStreetList);
        treeMailingStreet.setAdapter(mailingStreetAdapter);

        //On Street Setup
        List<String> onStreetList = new ArrayList<String>();
        for (Street street : streetDAL.getStreetsByCustomerID(mTree.getCustomerID())) {
            onStreetList.add(street.getStreetName());
        }
        ArrayAdapter<String> onStreetAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, onStreetList);
        treeOnStreet.setAdapter(onStreetAdapter);

        treeDistrict.setEnabled(false);
        treeMailingAddress.setEnabled(false);
        treeFictitious.setEnabled(false);
        treeMailingStreet.setEnabled(false);
        treeOnAddress.setEnabled(false);
        treeOnStreet.setEnabled(false);
        treeSideLocation.setEnabled(false);
        treeNumber.setEnabled(false);
        treeRecommendedRemoval.setEnabled(false);
    }

    /**
     * Hides all eight standard frames, then shows and wires only those named by the customer's
     * settings. A description outside the switch is ignored. A repeated one only shows the frame
     * again and sets a new listener, so the result is the same.
     */
    private void setupStandardFields() {
        Log.i(TAG, "setting up Standard Fields for customerID: " + mTree.getCustomerID());
        treeConditionFrame.setVisibility(View.GONE);
        treeAssetNumberExternalFrame.setVisibility(View.GONE);
        treeRecommendedRemovalFrame.setVisibility(View.GONE);
        treeParkwayFrame.setVisibility(View.GONE);
        treeParkwayTypeFrame.setVisibility(View.GONE);
        treeRemovalPriorityFrame.setVisibility(View.GONE);
        treeSidewalkDamageFrame.setVisibility(View.GONE);
        treeUtilityFrame.setVisibility(View.GONE);

        List<Setting> settingList = new ArrayList<Setting>();
        SettingDAL settingDAL = new SettingDAL();
        Log.i(TAG, "mTree.getCustomerID(): " + mTree.getCustomerID());
        settingList = settingDAL.getSettingsByCustomerID(mTree.getCustomerID());

        for (Setting setting : settingList) {
            switch (setting.getSettingDesc()) {
                case "Condition": {
                    setupStandardFieldCondition();
                    break;
                }
                case "ExternalAssetNumber": {
                    setupStandardFieldExternalAssetNumber();
                    break;
                }
                case "Maintenance": {
                    setupStandardFieldMaintenance();
                    break;
                }
                case "Parkway": {
                    setupStandardFieldParkway();
                    break;
                }
                case "ParkwayType": {
                    setupStandardFieldParkwayType();
                    break;
                }
                case "RecommendedPriority": {
                    setupStandardFieldRecommendedPriority();
                    break;
                }
                case "SidewalkDamage": {
                    setupStandardFieldSidewalkDamage();
                    break;
                }
                case "Utility": {
                    setupStandardFieldUtility();
                    break;
                }
            }
        }
    }
    /**
     * Tapping the condition field opens a picker over the list items in group Condition. Choosing
     * one clears any error and shows the item's name. Only the name is kept, and save writes that
     * text as the condition.
     */
    private void setupStandardFieldCondition() {
        treeConditionFrame.setVisibility(View.VISIBLE);
        treeCondition.setClickable(true);
        treeCondition.setFocusable(false);
        treeCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListItemDAL listItemDAL = new ListItemDAL();
                List<Object> listItems = new ArrayList<Object>();
                List<ListItem> listItemList = listItemDAL.getListItemsByGroup("Condition");
                for (ListItem listItem : listItemList) {
                    listItems.add(listItem);
                }

                // The last argument names the list group the picker was loaded from.
                GenericListPicker conditionPicker = GenericListPicker.newInstance("Tree Condition", new ListItem(), listItems, "Condition");
                conditionPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String id, String name) {
                        treeCondition.setError(null);
                        treeCondition.setText(name);
                    }
                });
                conditionPicker.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
    }
    /**
     * The external asset number is typed directly, so only its frame is shown. save requires it to
     * be non-empty while the setting exists.
     */
    private void setupStandardFieldExternalAssetNumber() {
        treeAssetNumberExternalFrame.setVisibility(View.VISIBLE);
    }
    /**
     * Opens a picker of all recommendations, sorted by the Recommended comparator. The chosen ID
     * goes into selectedRecommendedMaintenanceID for save. When the priority frame is visible, the
     * choice also sets the priority and may open the non-work-code dialog.
     */
    private void setupStandardFieldMaintenance() {
        treeRecommendedRemovalFrame.setVisibility(View.VISIBLE);
        treeRecommendedRemoval.setClickable(true);
        treeRecommendedRemoval.setFocusable(false);
        treeRecommendedRemoval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendedDAL recommendedDAL = new RecommendedDAL();
                List<Object> recommendedList = new ArrayList<Object>();
                List<Recommended> recommendeds = new ArrayList<Recommended>();
                recommendeds = recommendedDAL.getAllRecommendeds();
                Collections.sort(recommendeds, new Recommended.RecommendedComparator());
                for (Recommended recommendedItem : recommendeds) {
                    recommendedList.add(recommendedItem);
                }

                GenericListPicker genericListPicker = GenericListPicker.newInstance("Recommended", new Recommended(), recommendedList, "");
                genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String id, String name) {
                        treeRecommendedRemoval.setText(name);
                        selectedRecommendedMaintenanceID = Integer.parseInt(id);

                        // must be done if the removal priority is set to visible
                        if (treeRemovalPriorityFrame.getVisibility() == View.VISIBLE) {
                            // Trace of the two tests. A name containing Removal empties the
                            // priority so the user must pick one; any other name fills N/A. The
                            // dialog test uses the broader Remov and Inspect, and the single bar
                            // evaluates both sides. So Remove gets N/A but still opens the dialog,
                            // Removal gets an empty priority and the dialog, and Prune gets N/A
                            // and no dialog.
                            if (!name.contains("Removal")) {
                                treeRemovalPriority.setText("N/A");
                            } else {
                                treeRemovalPriority.setText("");
                            }
                            if (name.contains("Remov") | name.contains("Inspect")) {
                                // The dialog receives the stored tree, not the values being edited
                                // on this form.
                                NonWorkCodeFragment nonWorkCodeFragment = NonWorkCodeFragment.newInstance(getActivity(), mTree);
                                nonWorkCodeFragment.show(getActivity().getSupportFragmentManager(), "NonWorkCode");
                            }
                        }
                    }
                });
                genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
    }
    /**
     * The parkway value is typed directly, so only its frame is shown. The logs record the
     * visibility of the frame and the field, and save later parses the text as an int.
     */
    private void setupStandardFieldParkway() {
        treeParkwayFrame.setVisibility(View.VISIBLE);
        Log.i(TAG, "treeParkwayFrame.visibility: " + treeParkwayFrame.getVisibility());
        Log.i(TAG, "treeParkway.visibility: " + treeParkway.getVisibility());
    }
    /**
     * The parkway type field opens a picker over the list items in group ParkwayType. Only the
     * chosen name is kept, and save writes it as the parkway type.
     */
    private void setupStandardFieldParkwayType() {
        treeParkwayTypeFrame.setVisibility(View.VISIBLE);
        treeParkwayType.setClickable(true);
        treeParkwayType.setFocusable(false);
        treeParkwayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListItemDAL listItemDAL = new ListItemDAL();
                List<Object> parkwayTypeList = new ArrayList<Object>();
                List<ListItem> listItemList = listItemDAL.getListItemsByGroup("ParkwayType");
                for (ListItem listItem : listItemList) {
                    parkwayTypeList.add(listItem);
                }

                GenericListPicker parkwayTypePicker = GenericListPicker.newInstance("Parkway Type", new ListItem(), parkwayTypeList, "ParkwayType");
                parkwayTypePicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String id, String name) {
                        treeParkwayType.setError(null);
                        treeParkwayType.setText(name);
                    }
                });
                parkwayTypePicker.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
    }
    /**
     * The priority field opens a picker over the list items in group RecommendedPriority. Picking
     * one replaces any N/A or empty value the maintenance picker left there.
     */
    private void setupStandardFieldRecommendedPriority() {
        treeRemovalPriorityFrame.setVisibility(View.VISIBLE);
        treeRemovalPriority.setClickable(true);
        treeRemovalPriority.setFocusable(false);
        treeRemovalPriority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListItemDAL listItemDAL = new ListItemDAL();
                List<Object> recommendedPriorityList = new ArrayList<Object>();
                List<ListItem> listItemList = listItemDAL.getListItemsByGroup("RecommendedPriority");
                for (ListItem listItem : listItemList) {
                    recommendedPriorityList.add(listItem);
                }

                GenericListPicker recommendedPriorityPicker = GenericListPicker.newInstance("Priority", new ListItem(), recommendedPriorityList, "RecommendedPriority");
                recommendedPriorityPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String id, String name) {
                        treeRemovalPriority.setError(null);
                        treeRemovalPriority.setText(name);
                    }
                });
                recommendedPriorityPicker.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
    }
    /**
     * Only the frame is shown. save reads the switch and stores 1 when it is checked, otherwise 0.
     */
    private void setupStandardFieldSidewalkDamage() {
        treeSidewalkDamageFrame.setVisibility(View.VISIBLE);
    }
    /**
     * Only the frame is shown. save reads the switch and stores 1 when it is checked, otherwise 0.
     */
    private void setupStandardFieldUtility() {
        treeUtilityFrame.setVisibility(View.VISIBLE);
    }
    /**
     * Hides all fifteen optional frames, then calls the matching setup for each column the
     * customer has configured. Column names outside Optional1 to Optional15 are skipped, so their
     * frames stay hidden.
     */
    private void setupOptionalFields() {
        Log.i(TAG, "setting up Optional Fields for customerID: " + mTree.getCustomerID());
        treeFormProgress.setVisibility(View.VISIBLE);

        treeOptional1Frame.setVisibility(View.GONE);
        treeOptional2Frame.setVisibility(View.GONE);
        treeOptional3Frame.setVisibility(View.GONE);
        treeOptional4Frame.setVisibility(View.GONE);
        treeOptional5Frame.setVisibility(View.GONE);
        treeOptional6Frame.setVisibility(View.GONE);
        treeOptional7Frame.setVisibility(View.GONE);
        treeOptional8Frame.setVisibility(View.GONE);
        treeOptional9Frame.setVisibility(View.GONE);
        treeOptional10Frame.setVisibility(View.GONE);
        treeOptional11Frame.setVisibility(View.GONE);
        treeOptional12Frame.setVisibility(View.GONE);
        treeOptional13Frame.setVisibility(View.GONE);
        treeOptional14Frame.setVisibility(View.GONE);
        treeOptional15Frame.setVisibility(View.GONE);

        TreeOptionalDAL optionalDAL = new TreeOptionalDAL();
        // The list is stored in treeOptionalList, although bindForm and save both query the same
        // DAL again and overwrite it.
        treeOptionalList = optionalDAL.getTreeOptionalsByCustomerID(mTree.getCustomerID());
        for (TreeOptional treeOptional : treeOptionalList) {
            switch (treeOptional.getTreeOptionalColumn()) {
                case "Optional1":{
                    setupOptional1(treeOptional);
                    break;
                }
                case "Optional2":{
                    setupOptional2(treeOptional);
                    break;
                }
                case "Optional3":{
                    setupOptional3(treeOptional);
                    break;
                }
                case "Optional4":{
                    setupOptional4(treeOptional);
                    break;
                }
                case "Optional5":{
                    setupOptional5(treeOptional);
                    break;
                }
                case "Optional6":{
                    setupOptional6(treeOptional);
                    break;
                }
                case "Optional7":{
                    setupOptional7(treeOptional);
                    break;
                }
                case "Optional8":{
                    setupOptional8(treeOptional);
                    break;
                }
                case "Optional9":{
                    setupOptional9(treeOptional);
                    break;
                }
                case "Optional10":{
                    setupOptional10(treeOptional);
                    break;
                }
                case "Optional11":{
                    setupOptional11(treeOptional);
                    break;
                }
                case "Optional12":{
                    setupOptional12(treeOptional);
                    break;
                }
                case "Optional13":{
                    setupOptional13(treeOptional);
                    break;
                }
                case "Optional14":{
                    setupOptional14(treeOptional);
                    break;
                }
                case "Optional15":{
                    setupOptional15(treeOptional);
                    break;
                }
            }
        }

        treeFormProgress.setVisibility(View.GONE);
    }
    /**
     * Finds the first optional field's views, shows its frame, then sets its input behaviour from
     * the column's input type. Unlike columns 2 to 15, it uses the column label as the hint
     * exactly as stored rather than formatting it into a string resource.
     */
    private void setupOptional1(final TreeOptional treeOptional) {
        final TextInputLayout treeOptional1Inputlayout;
        treeOptional1Inputlayout = (TextInputLayout) view.findViewById(R.id.tree_form_optional1_inputlayout);
        treeOptional1 = (TextInputEditText) view.findViewById(R.id.tree_form_optional1);
        treeOptional1Arrow = (ImageView) view.findViewById(R.id.tree_form_optional1_arrow);
        treeOptional1Frame.setVisibility(View.VISIBLE);

        final String field = treeOptional.getTreeOptionalLabel();
        treeOptional1.setVisibility(View.VISIBLE);

        treeOptional1Inputlayout.setHint(field);

        // Input types are matched exactly as Date, Number, Decimal, AutoComplete or DropDownList.
        // Anything else, including another letter case, falls through to plain text.
        switch (treeOptional.getTreeOptionalInputType()) {
            case "Date": {
                // Date fields are clickable but not focusable, so the keyboard never opens and the
                // text comes only from the date dialog. The filters are emptied so the formatted
                // date cannot be rejected.
                treeOptional1.setClickable(true);
                treeOptional1.setFocusable(false);
                treeOptional1.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional1.setFilters(new InputFilter[]{});

                treeOptional1Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional1Arrow.setVisibility(View.VISIBLE);
                treeOptional1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog always opens on today's date, not on the date already in the
                        // field.
                        DateDialogFragment dateDialog = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialog.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar date) {
                                // The pattern gives the full weekday name, the abbreviated month,
                                // the day without padding and a four-digit year, in US English.
                                // That text is exactly what save stores for the column.
                                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                                treeOptional1.setText(sdf.format(date.getTime()));

                            }
                        });
                        dateDialog.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }
            case "Number": {
                treeOptional1.setClickable(true);
                treeOptional1Arrow.setVisibility(View.GONE);
                treeOptional1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Returning null keeps the inserted text, while returning an empty string drops
                // all of it. Each inserted character must be a digit or '-', so typing 7 passes,
                // pasting -40 passes, and pasting 12a is dropped whole. The filter does not check
                // where a '-' goes or how many there are. Deletions have end equal to start and
                // skip the check.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional1.setFilters(new InputFilter[]{filter});
                break;
            }
            case "Decimal": {
                treeOptional1.setClickable(true);
                treeOptional1Arrow.setVisibility(View.GONE);
                treeOptional1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Same rule as Number with '.' added to the allowed characters. So 0.25 and -3.5
                // pass and 1,5 is dropped whole. Only single characters are checked, so 3.5.1 is
                // also accepted.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional1.setFilters(new InputFilter[]{filter});
                break;
            }
            case "AutoComplete":
            case "DropDownList": {
                treeOptional1.setClickable(true);
                treeOptional1.setFocusable(false);
                treeOptional1.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional1.setFilters(new InputFilter[]{});

                treeOptional1Arrow.setVisibility(View.VISIBLE);
                treeOptional1Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Loads this customer's Optional1 items on every tap and skips any item
                        // whose value is empty. It sorts them and passes the customer ID joined to
                        // the column as the picker key, for example 12~Optional1 for customer 12.
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<Object> optionalItemList = new ArrayList<Object>();
                        for (OptionalItem oi : optionalItemDAL.getByColumnCustomerID("Optional1", mTree.getCustomerID())) {
                            if(oi.getOptionalItemValue().length() > 0) {
                                optionalItemList.add(oi);
                            }
                        }
                        Collections.sort(optionalItemList, new OptionalItem.OptionalObjectComparator());
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(field, new OptionalItem(), optionalItemList, mTree.getCustomerID() + "~Optional1");
                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String id, String name) {
                                // Only the chosen item's name is written; its ID is discarded, so
                                // save stores the name.
                                treeOptional1.setText(name);
                            }
                        });
                        genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            }

            default:
                // Any other input type becomes free text with no filter and no icon. Focusability
                // is left as the layout defines it.
                treeOptional1.setClickable(true);
                treeOptional1Arrow.setVisibility(View.GONE);
                treeOptional1.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional1.setFilters(new InputFilter[]{});
                break;
        }
    }

    /**
     * Sets up the second optional column using the frame setupForm already found. The hint comes
     * from formatting string resource tree_form_optional_2 with the column label. That formatted
     * text is also the title of this column's list picker.
     */
    private void setupOptional2(final TreeOptional treeOptional) {
        final TextInputLayout treeOptional2Inputlayout;
        treeOptional2Inputlayout = (TextInputLayout) view.findViewById(R.id.tree_form_optional2_inputlayout);
        treeOptional2 = (TextInputEditText) view.findViewById(R.id.tree_form_optional2);
        treeOptional2Arrow = (ImageView) view.findViewById(R.id.tree_form_optional2_arrow);
        treeOptional2Frame.setVisibility(View.VISIBLE);

        final String field = String.format(getResources().getString(R.string.tree_form_optional_2), treeOptional.getTreeOptionalLabel());
        treeOptional2.setVisibility(View.VISIBLE);

        treeOptional2Inputlayout.setHint(field);

        switch (treeOptional.getTreeOptionalInputType()) {
            // Date mode: the field only accepts a date from the dialog, because it is not
            // focusable and its filters are emptied.
            case "Date": {
                treeOptional2.setClickable(true);
                treeOptional2.setFocusable(false);
                treeOptional2.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional2.setFilters(new InputFilter[]{});

                treeOptional2Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional2Arrow.setVisibility(View.VISIBLE);
                treeOptional2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialog = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialog.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar date) {
                                // Stores the date in the same weekday, month, day and year text
                                // form as the other optional date columns.
                                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                                treeOptional2.setText(sdf.format(date.getTime()));
                            }
                        });
                        dateDialog.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }
            case "Number": {
                treeOptional2.setClickable(true);
                treeOptional2Arrow.setVisibility(View.GONE);
                treeOptional2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Rejects the whole insertion if any inserted character is not a digit or '-'. For
                // example, 25 passes, -8 passes, and 2 5 is dropped because of the space.
                // Deletions skip the loop and are always allowed.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional2.setFilters(new InputFilter[]{filter});
                break;
            }
            case "Decimal":
                treeOptional2.setClickable(true);
                treeOptional2Arrow.setVisibility(View.GONE);
                treeOptional2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Adds '.' to the allowed set. So 4.75 passes and 4e2 is dropped whole, because
                // each character is tested on its own without parsing the number.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional2.setFilters(new InputFilter[]{filter});
                break;
            case "AutoComplete":
            case "DropDownList": {
                treeOptional2.setClickable(true);
                treeOptional2.setFocusable(false);
                treeOptional2.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional2.setFilters(new InputFilter[]{});

                treeOptional2Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional2Arrow.setVisibility(View.VISIBLE);
                treeOptional2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Loads this customer's Optional2 items on each tap and, unlike column 1,
                        // keeps items with an empty value. The picker key joins the customer ID
                        // and the column, for example 12~Optional2.
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<Object> optionalItemList = new ArrayList<Object>();
                        for (OptionalItem oi : optionalItemDAL.getByColumnCustomerID("Optional2", mTree.getCustomerID())) {
                            optionalItemList.add(oi);
                        }
                        Collections.sort(optionalItemList, new OptionalItem.OptionalObjectComparator());
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(field, new OptionalItem(), optionalItemList, mTree.getCustomerID() + "~Optional2");
                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String id, String name) {
                                treeOptional2.setText(name);
                            }
                        });
                        genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }

            // Any other input type becomes plain text with no filter, and the arrow icon is
            // hidden.
            default:
                treeOptional2.setClickable(true);
                treeOptional2.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional2.setFilters(new InputFilter[]{});
                treeOptional2Arrow.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Sets up the third optional column. It finds its frame by ID again, which gives the same view
     * setupForm stored. The hint is string resource tree_form_optional_3 formatted with the column
     * label and is reused as the picker title.
     */
    private void setupOptional3(final TreeOptional treeOptional) {
        final TextInputLayout treeOptional3Inputlayout;
        treeOptional3Inputlayout = (TextInputLayout) view.findViewById(R.id.tree_form_optional3_inputlayout);
        treeOptional3 = (TextInputEditText) view.findViewById(R.id.tree_form_optional3);
        treeOptional3Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional3_frame);
        treeOptional3Arrow = (ImageView) view.findViewById(R.id.tree_form_optional3_arrow);
        treeOptional3Frame.setVisibility(View.VISIBLE);

        final String field = String.format(getResources().getString(R.string.tree_form_optional_3), treeOptional.getTreeOptionalLabel());
        treeOptional3.setVisibility(View.VISIBLE);

        treeOptional3Inputlayout.setHint(field);

        switch (treeOptional.getTreeOptionalInputType()) {
            // Date mode blocks the keyboard and clears filters, so only the dialog's formatted
            // date reaches the field.
            case "Date": {
                treeOptional3.setClickable(true);
                treeOptional3.setFocusable(false);
                treeOptional3.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional3.setFilters(new InputFilter[]{});

                treeOptional3Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional3Arrow.setVisibility(View.VISIBLE);
                treeOptional3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialog = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialog.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar date) {
                                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                                treeOptional3.setText(sdf.format(date.getTime()));

                            }
                        });
                        dateDialog.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }
            case "Number": {
                treeOptional3.setClickable(true);
                treeOptional3Arrow.setVisibility(View.GONE);
                treeOptional3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Number mode keeps an insertion only if every character is a digit or '-'. Typing
                // 3 passes, while pasting 3rd drops all three characters. A deletion, with end
                // equal to start, is never filtered.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional3.setFilters(new InputFilter[]{filter});
                break;
            }
            case "Decimal": {
                treeOptional3.setClickable(true);
                treeOptional3Arrow.setVisibility(View.GONE);
                treeOptional3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Decimal mode also allows '.'. For example, .5 and 10.0 pass and $10 is dropped
                // whole; the position of '.' and '-' is not checked.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional3.setFilters(new InputFilter[]{filter});
                break;
            }
            case "AutoComplete":
            case "DropDownList": {
                treeOptional3.setClickable(true);
                treeOptional3.setFocusable(false);
                treeOptional3.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional3.setFilters(new InputFilter[]{});

                treeOptional3Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional3Arrow.setVisibility(View.VISIBLE);
                treeOptional3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Loads the customer's Optional3 items on every tap, sorted by the
                        // optional-item comparator, with empty values included. With customer 7
                        // the picker key would be 7~Optional3.
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<Object> optionalItemList = new ArrayList<Object>();
                        for (OptionalItem oi : optionalItemDAL.getByColumnCustomerID("Optional3", mTree.getCustomerID())) {
                            optionalItemList.add(oi);
                        }
                        Collections.sort(optionalItemList, new OptionalItem.OptionalObjectComparator());
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(field, new OptionalItem(), optionalItemList, mTree.getCustomerID() + "~Optional3");
                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String id, String name) {
                                treeOptional3.setText(name);
                            }
                        });
                        genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }

            // Plain-text fallback: no filters, clickable, and no icon.
            default:
                treeOptional3.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional3.setFilters(new InputFilter[]{});
                treeOptional3.setClickable(true);
                treeOptional3Arrow.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Sets up the fourth optional column. The hint is string resource tree_form_optional_4
     * formatted with the label, and the same text titles its picker. The rest follows the shared
     * pattern of one branch per input type.
     */
    private void setupOptional4(final TreeOptional treeOptional) {
        final TextInputLayout treeOptional4Inputlayout;
        treeOptional4Inputlayout = (TextInputLayout) view.findViewById(R.id.tree_form_optional4_inputlayout);
        treeOptional4 = (TextInputEditText) view.findViewById(R.id.tree_form_optional4);
        treeOptional4Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional4_frame);
        treeOptional4Arrow = (ImageView) view.findViewById(R.id.tree_form_optional4_arrow);
        treeOptional4Frame.setVisibility(View.VISIBLE);

        final String field = String.format(getResources().getString(R.string.tree_form_optional_4), treeOptional.getTreeOptionalLabel());
        treeOptional4.setVisibility(View.VISIBLE);

        treeOptional4Inputlayout.setHint(field);

        switch (treeOptional.getTreeOptionalInputType()) {
            // Date mode: clickable, not focusable and unfiltered, so the only way to set the text
            // is the dialog, which starts on today.
            case "Date": {
                treeOptional4.setClickable(true);
                treeOptional4.setFocusable(false);
                treeOptional4.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional4.setFilters(new InputFilter[]{});

                treeOptional4Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional4Arrow.setVisibility(View.VISIBLE);
                treeOptional4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialog = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialog.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar date) {
                                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                                treeOptional4.setText(sdf.format(date.getTime()));

                            }
                        });
                        dateDialog.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }
            case "Number": {
                treeOptional4.setClickable(true);
                treeOptional4Arrow.setVisibility(View.GONE);
                treeOptional4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Number filter: an insertion such as 120 passes, while 1.2 is dropped completely
                // because '.' is not in this set. An empty insertion skips the check.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional4.setFilters(new InputFilter[]{filter});
                break;
            }
            case "Decimal": {
                treeOptional4.setClickable(true);
                treeOptional4Arrow.setVisibility(View.GONE);
                treeOptional4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Decimal filter: 1.2 passes here, and -0.5 too. Letters or commas anywhere in the
                // insertion drop all of it.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional4.setFilters(new InputFilter[]{filter});
                break;
            }
            case "AutoComplete":
            case "DropDownList": {
                treeOptional4.setClickable(true);
                treeOptional4.setFocusable(false);
                treeOptional4.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional4.setFilters(new InputFilter[]{});

                treeOptional4Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional4Arrow.setVisibility(View.VISIBLE);
                treeOptional4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Lists the customer's Optional4 items, empty values included, sorted on
                        // each tap. Picking one writes its name into the field.
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<Object> optionalItemList = new ArrayList<Object>();
                        for (OptionalItem oi : optionalItemDAL.getByColumnCustomerID("Optional4", mTree.getCustomerID())) {
                            optionalItemList.add(oi);
                        }
                        Collections.sort(optionalItemList, new OptionalItem.OptionalObjectComparator());
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(field, new OptionalItem(), optionalItemList, mTree.getCustomerID() + "~Optional4");
                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String id, String name) {
                                treeOptional4.setText(name);
                            }
                        });
                        genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }

            // Other input types give unrestricted text with no icon.
            default:
                treeOptional4.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional4.setFilters(new InputFilter[]{});
                treeOptional4.setClickable(true);
                treeOptional4Arrow.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Sets up the fifth optional column. The hint is formatted from tree_form_optional_5 with the
     * label and doubles as the picker title.
     */
    private void setupOptional5(final TreeOptional treeOptional) {
        final TextInputLayout treeOptional5Inputlayout;
        treeOptional5Inputlayout = (TextInputLayout) view.findViewById(R.id.tree_form_optional5_inputlayout);
        treeOptional5 = (TextInputEditText) view.findViewById(R.id.tree_form_optional5);
        treeOptional5Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional5_frame);
        treeOptional5Arrow = (ImageView) view.findViewById(R.id.tree_form_optional5_arrow);
        treeOptional5Frame.setVisibility(View.VISIBLE);

        final String field = String.format(getResources().getString(R.string.tree_form_optional_5), treeOptional.getTreeOptionalLabel());
        treeOptional5.setVisibility(View.VISIBLE);

        treeOptional5Inputlayout.setHint(field);

        switch (treeOptional.getTreeOptionalInputType()) {
            // The date dialog's result replaces the field text in the weekday, month, day, year
            // form that save stores unchanged.
            case "Date": {
                treeOptional5.setClickable(true);
                treeOptional5.setFocusable(false);
                treeOptional5.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional5.setFilters(new InputFilter[]{});

                treeOptional5Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional5Arrow.setVisibility(View.VISIBLE);
                treeOptional5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialog = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialog.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar date) {
                                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                                treeOptional5.setText(sdf.format(date.getTime()));

                            }
                        });
                        dateDialog.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }
            case "Number": {
                treeOptional5.setClickable(true);
                treeOptional5Arrow.setVisibility(View.GONE);
                treeOptional5.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Each inserted character is tested against digits and '-'. A paste of 2024
                // passes, and a paste of 20 24 is dropped because the space is not allowed.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional5.setFilters(new InputFilter[]{filter});
                break;
            }
            case "Decimal": {
                treeOptional5.setClickable(true);
                treeOptional5Arrow.setVisibility(View.GONE);
                treeOptional5.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Digits, '-' and '.' are allowed. A paste of 3.14 passes, and a paste of 3,14 is
                // dropped as a whole.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional5.setFilters(new InputFilter[]{filter});
                break;
            }
            case "AutoComplete":
            case "DropDownList": {
                treeOptional5.setClickable(true);
                treeOptional5.setFocusable(false);
                treeOptional5.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional5.setFilters(new InputFilter[]{});

                treeOptional5Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional5Arrow.setVisibility(View.VISIBLE);
                treeOptional5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads Optional5 items for this customer on every tap, so items added to
                        // the DAL show up without rebuilding the form. The picker key is the
                        // customer ID plus ~Optional5.
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<Object> optionalItemList = new ArrayList<Object>();
                        for (OptionalItem oi : optionalItemDAL.getByColumnCustomerID("Optional5", mTree.getCustomerID())) {
                            optionalItemList.add(oi);
                        }
                        Collections.sort(optionalItemList, new OptionalItem.OptionalObjectComparator());
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(field, new OptionalItem(), optionalItemList, mTree.getCustomerID() + "~Optional5");
                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String id, String name) {
                                treeOptional5.setText(name);
                            }
                        });
                        genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }

            // Free text with the filter list emptied and the arrow hidden.
            default:
                treeOptional5.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional5.setFilters(new InputFilter[]{});
                treeOptional5.setClickable(true);
                treeOptional5Arrow.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Sets up the sixth optional column. The hint is string resource tree_form_optional_6
     * formatted with the column label. The input type decides between the date dialog, a number
     * filter, a list picker or free text.
     */
    private void setupOptional6(final TreeOptional treeOptional) {
        final TextInputLayout treeOptional6Inputlayout;
        treeOptional6Inputlayout = (TextInputLayout) view.findViewById(R.id.tree_form_optional6_inputlayout);
        treeOptional6 = (TextInputEditText) view.findViewById(R.id.tree_form_optional6);
        treeOptional6Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional6_frame);
        treeOptional6Arrow = (ImageView) view.findViewById(R.id.tree_form_optional6_arrow);
        treeOptional6Frame.setVisibility(View.VISIBLE);

        final String field = String.format(getResources().getString(R.string.tree_form_optional_6), treeOptional.getTreeOptionalLabel());
        treeOptional6.setVisibility(View.VISIBLE);

        treeOptional6Inputlayout.setHint(field);

        switch (treeOptional.getTreeOptionalInputType()) {
            // Date mode keeps the field unfocusable, so a tap opens the dialog rather than the
            // keyboard.
            case "Date": {
                treeOptional6.setClickable(true);
                treeOptional6.setFocusable(false);
                treeOptional6.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional6.setFilters(new InputFilter[]{});

                treeOptional6Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional6Arrow.setVisibility(View.VISIBLE);
                treeOptional6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialog = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialog.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar date) {
                                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                                treeOptional6.setText(sdf.format(date.getTime()));

                            }
                        });
                        dateDialog.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }
            case "Number": {
                treeOptional6.setClickable(true);
                treeOptional6Arrow.setVisibility(View.GONE);
                treeOptional6.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Number mode: returning an empty string cancels the whole insertion when one
                // character fails. Typing x does nothing, and typing 5 is kept.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional6.setFilters(new InputFilter[]{filter});
                break;
            }
            case "Decimal": {
                treeOptional6.setClickable(true);
                treeOptional6Arrow.setVisibility(View.GONE);
                treeOptional6.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Decimal mode accepts any mix of digits, '-' and '.', so a value like 0.5 is
                // typed normally. An insertion containing anything else is discarded.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional6.setFilters(new InputFilter[]{filter});
                break;
            }
            case "AutoComplete":
            case "DropDownList": {
                treeOptional6.setClickable(true);
                treeOptional6.setFocusable(false);
                treeOptional6.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional6.setFilters(new InputFilter[]{});

                treeOptional6Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional6Arrow.setVisibility(View.VISIBLE);
                treeOptional6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Optional6 item list for this customer is loaded and sorted on each
                        // tap. Empty values are kept, and only the picked name is written.
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<Object> optionalItemList = new ArrayList<Object>();
                        for (OptionalItem oi : optionalItemDAL.getByColumnCustomerID("Optional6", mTree.getCustomerID())) {
                            optionalItemList.add(oi);
                        }
                        Collections.sort(optionalItemList, new OptionalItem.OptionalObjectComparator());
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(field, new OptionalItem(), optionalItemList, mTree.getCustomerID() + "~Optional6");
                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String id, String name) {
                                treeOptional6.setText(name);
                            }
                        });
                        genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }

            // Plain text with no filter or icon.
            default:
                treeOptional6.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional6.setFilters(new InputFilter[]{});
                treeOptional6.setClickable(true);
                treeOptional6Arrow.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Sets up the seventh optional column. The hint is formatted from tree_form_optional_7 and the
     * label, and is reused as the list picker's title.
     */
    private void setupOptional7(final TreeOptional treeOptional) {
        final TextInputLayout treeOptional7Inputlayout;
        treeOptional7Inputlayout = (TextInputLayout) view.findViewById(R.id.tree_form_optional7_inputlayout);
        treeOptional7 = (TextInputEditText) view.findViewById(R.id.tree_form_optional7);
        treeOptional7Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional7_frame);
        treeOptional7Arrow = (ImageView) view.findViewById(R.id.tree_form_optional7_arrow);
        treeOptional7Frame.setVisibility(View.VISIBLE);

        final String field = String.format(getResources().getString(R.string.tree_form_optional_7), treeOptional.getTreeOptionalLabel());
        treeOptional7.setVisibility(View.VISIBLE);

        treeOptional7Inputlayout.setHint(field);

        switch (treeOptional.getTreeOptionalInputType()) {
            // Date mode: the calendar icon shows, and text arrives only from the date dialog.
            case "Date": {
                treeOptional7.setClickable(true);
                treeOptional7.setFocusable(false);
                treeOptional7.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional7.setFilters(new InputFilter[]{});

                treeOptional7Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional7Arrow.setVisibility(View.VISIBLE);
                treeOptional7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialog = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialog.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar date) {
                                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                                treeOptional7.setText(sdf.format(date.getTime()));

                            }
                        });
                        dateDialog.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }
            case "Number": {
                treeOptional7.setClickable(true);
                treeOptional7Arrow.setVisibility(View.GONE);
                treeOptional7.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Keeps an insertion made only of digits and '-'. For instance, -12 passes and 12%
                // is dropped entirely.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional7.setFilters(new InputFilter[]{filter});
                break;
            }
            case "Decimal": {
                treeOptional7.setClickable(true);
                treeOptional7Arrow.setVisibility(View.GONE);
                treeOptional7.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Keeps an insertion made only of digits, '-' and '.'. For instance, 12.5 passes
                // and 12.5% is dropped entirely.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional7.setFilters(new InputFilter[]{filter});
                break;
            }
            case "AutoComplete":
            case "DropDownList": {
                treeOptional7.setClickable(true);
                treeOptional7.setFocusable(false);
                treeOptional7.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional7.setFilters(new InputFilter[]{});

                treeOptional7Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional7Arrow.setVisibility(View.VISIBLE);
                treeOptional7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the list from this customer's Optional7 items on every tap, empty
                        // values included. The picker key is the customer ID followed by
                        // ~Optional7.
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<Object> optionalItemList = new ArrayList<Object>();
                        for (OptionalItem oi : optionalItemDAL.getByColumnCustomerID("Optional7", mTree.getCustomerID())) {
                            optionalItemList.add(oi);
                        }
                        Collections.sort(optionalItemList, new OptionalItem.OptionalObjectComparator());
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(field, new OptionalItem(), optionalItemList, mTree.getCustomerID() + "~Optional7");
                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String id, String name) {
                                treeOptional7.setText(name);
                            }
                        });
                        genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }

            // Unrecognised input types get plain text without filters or icon.
            default:
                treeOptional7.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional7.setFilters(new InputFilter[]{});
                treeOptional7.setClickable(true);
                treeOptional7Arrow.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Sets up the eighth optional column. The hint is string resource tree_form_optional_8
     * formatted with the column label.
     */
    private void setupOptional8(final TreeOptional treeOptional) {
        final TextInputLayout treeOptional8Inputlayout;
        treeOptional8Inputlayout = (TextInputLayout) view.findViewById(R.id.tree_form_optional8_inputlayout);
        treeOptional8 = (TextInputEditText) view.findViewById(R.id.tree_form_optional8);
        treeOptional8Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional8_frame);
        treeOptional8Arrow = (ImageView) view.findViewById(R.id.tree_form_optional8_arrow);
        treeOptional8Frame.setVisibility(View.VISIBLE);

        final String field = String.format(getResources().getString(R.string.tree_form_optional_8), treeOptional.getTreeOptionalLabel());
        treeOptional8.setVisibility(View.VISIBLE);

        treeOptional8Inputlayout.setHint(field);

        switch (treeOptional.getTreeOptionalInputType()) {
            // Date mode: the keyboard is blocked and filters are cleared, so only the dialog's
            // text is accepted.
            case "Date": {
                treeOptional8.setClickable(true);
                treeOptional8.setFocusable(false);
                treeOptional8.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional8.setFilters(new InputFilter[]{});

                treeOptional8Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional8Arrow.setVisibility(View.VISIBLE);
                treeOptional8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialog = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialog.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar date) {
                                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                                treeOptional8.setText(sdf.format(date.getTime()));

                            }
                        });
                        dateDialog.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }
            case "Number": {
                treeOptional8.setClickable(true);
                treeOptional8Arrow.setVisibility(View.GONE);
                treeOptional8.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Number filter: typing a digit or '-' passes, and any other single keystroke is
                // ignored because the filter returns an empty string.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional8.setFilters(new InputFilter[]{filter});
                break;
            }
            case "Decimal": {
                treeOptional8.setClickable(true);
                treeOptional8Arrow.setVisibility(View.GONE);
                treeOptional8.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Decimal filter: a digit, '-' or '.' passes, and any other keystroke or pasted
                // text containing one is ignored.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional8.setFilters(new InputFilter[]{filter});
                break;
            }
            case "AutoComplete":
            case "DropDownList": {
                treeOptional8.setClickable(true);
                treeOptional8.setFocusable(false);
                treeOptional8.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional8.setFilters(new InputFilter[]{});

                treeOptional8Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional8Arrow.setVisibility(View.VISIBLE);
                treeOptional8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Loads Optional8 items for the customer on each tap and sorts them, then
                        // writes the picked name. The key passed to the picker is, for example,
                        // 12~Optional8.
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<Object> optionalItemList = new ArrayList<Object>();
                        for (OptionalItem oi : optionalItemDAL.getByColumnCustomerID("Optional8", mTree.getCustomerID())) {
                            optionalItemList.add(oi);
                        }
                        Collections.sort(optionalItemList, new OptionalItem.OptionalObjectComparator());
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(field, new OptionalItem(), optionalItemList, mTree.getCustomerID() + "~Optional8");
                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String id, String name) {
                                treeOptional8.setText(name);
                            }
                        });
                        genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }

            // Default plain-text mode with no filter and a hidden arrow.
            default:
                treeOptional8.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional8.setFilters(new InputFilter[]{});
                treeOptional8.setClickable(true);
                treeOptional8Arrow.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Sets up the ninth optional column. The hint comes from tree_form_optional_9 formatted with
     * the label, and the same string titles the picker.
     */
    private void setupOptional9(final TreeOptional treeOptional) {
        final TextInputLayout treeOptional9Inputlayout;
        treeOptional9Inputlayout = (TextInputLayout) view.findViewById(R.id.tree_form_optional9_inputlayout);
        treeOptional9 = (TextInputEditText) view.findViewById(R.id.tree_form_optional9);
        treeOptional9Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional9_frame);
        treeOptional9Arrow = (ImageView) view.findViewById(R.id.tree_form_optional9_arrow);
        treeOptional9Frame.setVisibility(View.VISIBLE);

        final String field = String.format(getResources().getString(R.string.tree_form_optional_9), treeOptional.getTreeOptionalLabel());
        treeOptional9.setVisibility(View.VISIBLE);

        treeOptional9Inputlayout.setHint(field);

        switch (treeOptional.getTreeOptionalInputType()) {
            // Date mode: the field is read-only except through the dialog, which starts on today
            // rather than on the existing value.
            case "Date": {
                treeOptional9.setClickable(true);
                treeOptional9.setFocusable(false);
                treeOptional9.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional9.setFilters(new InputFilter[]{});

                treeOptional9Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional9Arrow.setVisibility(View.VISIBLE);
                treeOptional9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialog = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialog.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar date) {
                                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                                treeOptional9.setText(sdf.format(date.getTime()));

                            }
                        });
                        dateDialog.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }
            case "Number": {
                treeOptional9.setClickable(true);
                treeOptional9Arrow.setVisibility(View.GONE);
                treeOptional9.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Only digits and '-' may be inserted. For example, 300 passes and 3oo is dropped,
                // since the letter o is not a digit.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional9.setFilters(new InputFilter[]{filter});
                break;
            }
            case "Decimal": {
                treeOptional9.setClickable(true);
                treeOptional9Arrow.setVisibility(View.GONE);
                treeOptional9.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Digits, '-' and '.' may be inserted. For example, 2.50 passes and 2.50m is
                // dropped entirely.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional9.setFilters(new InputFilter[]{filter});
                break;
            }
            case "AutoComplete":
            case "DropDownList": {
                treeOptional9.setClickable(true);
                treeOptional9.setFocusable(false);
                treeOptional9.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional9.setFilters(new InputFilter[]{});

                treeOptional9Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional9Arrow.setVisibility(View.VISIBLE);
                treeOptional9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On each tap the customer's Optional9 items are read, empty ones
                        // included, sorted and offered in the picker.
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<Object> optionalItemList = new ArrayList<Object>();
                        for (OptionalItem oi : optionalItemDAL.getByColumnCustomerID("Optional9", mTree.getCustomerID())) {
                            optionalItemList.add(oi);
                        }
                        Collections.sort(optionalItemList, new OptionalItem.OptionalObjectComparator());
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(field, new OptionalItem(), optionalItemList, mTree.getCustomerID() + "~Optional9");
                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String id, String name) {
                                treeOptional9.setText(name);
                            }
                        });
                        genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }

            // Free-text fallback for other input types.
            default:
                treeOptional9.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional9.setFilters(new InputFilter[]{});
                treeOptional9.setClickable(true);
                treeOptional9Arrow.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Sets up the tenth optional column. The hint is string resource tree_form_optional_10
     * formatted with the column label. In list mode the arrow is made visible before its image is
     * set, which gives the same final state as the other columns.
     */
    private void setupOptional10(final TreeOptional treeOptional) {
        final TextInputLayout treeOptional10Inputlayout;
        treeOptional10Inputlayout = (TextInputLayout) view.findViewById(R.id.tree_form_optional10_inputlayout);
        treeOptional10 = (TextInputEditText) view.findViewById(R.id.tree_form_optional10);
        treeOptional10Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional10_frame);
        treeOptional10Arrow = (ImageView) view.findViewById(R.id.tree_form_optional10_arrow);
        treeOptional10Frame.setVisibility(View.VISIBLE);

        final String field = String.format(getResources().getString(R.string.tree_form_optional_10), treeOptional.getTreeOptionalLabel());
        treeOptional10.setVisibility(View.VISIBLE);

        treeOptional10Inputlayout.setHint(field);

        switch (treeOptional.getTreeOptionalInputType()) {
            // Date mode: not focusable, filters cleared, calendar icon shown, text only from the
            // dialog.
            case "Date": {
                treeOptional10.setClickable(true);
                treeOptional10.setFocusable(false);
                treeOptional10.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional10.setFilters(new InputFilter[]{});

                treeOptional10Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional10Arrow.setVisibility(View.VISIBLE);
                treeOptional10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialog = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialog.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar date) {
                                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                                treeOptional10.setText(sdf.format(date.getTime()));

                            }
                        });
                        dateDialog.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }
            case "Number": {
                treeOptional10.setClickable(true);
                treeOptional10Arrow.setVisibility(View.GONE);
                treeOptional10.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Number mode rejects an insertion containing anything other than digits and '-'.
                // Pasting 1/2 is dropped because '/' is not allowed.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional10.setFilters(new InputFilter[]{filter});
                break;
            }
            case "Decimal": {
                treeOptional10.setClickable(true);
                treeOptional10Arrow.setVisibility(View.GONE);
                treeOptional10.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Decimal mode also accepts '.'. Pasting 0.5 works, while 1/2 is still dropped.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional10.setFilters(new InputFilter[]{filter});
                break;
            }
            case "AutoComplete":
            case "DropDownList": {
                treeOptional10.setClickable(true);
                treeOptional10.setFocusable(false);
                treeOptional10.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional10.setFilters(new InputFilter[]{});
                treeOptional10Arrow.setVisibility(View.VISIBLE);
                treeOptional10Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Lists this customer's Optional10 items sorted on each tap. The picker
                        // key would be 12~Optional10 for customer 12.
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<Object> optionalItemList = new ArrayList<Object>();
                        for (OptionalItem oi : optionalItemDAL.getByColumnCustomerID("Optional10", mTree.getCustomerID())) {
                            optionalItemList.add(oi);
                        }
                        Collections.sort(optionalItemList, new OptionalItem.OptionalObjectComparator());
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(field, new OptionalItem(), optionalItemList, mTree.getCustomerID() + "~Optional10");
                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String id, String name) {
                                treeOptional10.setText(name);
                            }
                        });
                        genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }

            // Other types fall back to unfiltered text with the icon hidden.
            default:
                treeOptional10.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional10.setFilters(new InputFilter[]{});
                treeOptional10.setClickable(true);
                treeOptional10Arrow.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Sets up the eleventh optional column. The hint is string resource tree_form_optional_11
     * formatted with the label, and the input type then decides how the field behaves.
     */
    private void setupOptional11(final TreeOptional treeOptional) {
        final TextInputLayout treeOptional11Inputlayout;
        treeOptional11Inputlayout = (TextInputLayout) view.findViewById(R.id.tree_form_optional11_inputlayout);
        treeOptional11 = (TextInputEditText) view.findViewById(R.id.tree_form_optional11);
        treeOptional1Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional1_frame);
        treeOptional11Arrow = (ImageView) view.findViewById(R.id.tree_form_optional11_arrow);
        treeOptional11Frame.setVisibility(View.VISIBLE);

        final String field = String.format(getResources().getString(R.string.tree_form_optional_11), treeOptional.getTreeOptionalLabel());
        treeOptional11.setVisibility(View.VISIBLE);

        treeOptional11Inputlayout.setHint(field);

        switch (treeOptional.getTreeOptionalInputType()) {
            // Date mode: only the date dialog can set the text, written in the shared weekday,
            // month, day, year form.
            case "Date": {
                treeOptional11.setClickable(true);
                treeOptional11.setFocusable(false);
                treeOptional11.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional11.setFilters(new InputFilter[]{});

                treeOptional11Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional11Arrow.setVisibility(View.VISIBLE);
                treeOptional11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialog = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialog.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar date) {
                                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                                treeOptional11.setText(sdf.format(date.getTime()));

                            }
                        });
                        dateDialog.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }
            case "Number": {
                treeOptional11.setClickable(true);
                treeOptional11Arrow.setVisibility(View.GONE);
                treeOptional11.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Number mode: an insertion of only digits or '-' is kept, and any other character
                // voids the whole insertion.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional11.setFilters(new InputFilter[]{filter});
                break;
            }
            case "Decimal": {
                treeOptional11.setClickable(true);
                treeOptional11Arrow.setVisibility(View.GONE);
                treeOptional11.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional11.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Decimal mode ends with the number-and-decimal input type and a filter over
                // digits, '-' and '.'. For example, 7.25 passes and 7.25! does not.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional11.setFilters(new InputFilter[]{filter});
                break;
            }
            case "AutoComplete":
            case "DropDownList": {
                treeOptional11.setClickable(true);
                treeOptional11.setFocusable(false);
                treeOptional11.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional11.setFilters(new InputFilter[]{});

                treeOptional11Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional11Arrow.setVisibility(View.VISIBLE);
                treeOptional11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Loads the customer's Optional11 items on every tap, keeping empty
                        // values, sorts them and writes the picked name into the field.
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<Object> optionalItemList = new ArrayList<Object>();
                        for (OptionalItem oi : optionalItemDAL.getByColumnCustomerID("Optional11", mTree.getCustomerID())) {
                            optionalItemList.add(oi);
                        }
                        Collections.sort(optionalItemList, new OptionalItem.OptionalObjectComparator());
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(field, new OptionalItem(), optionalItemList, mTree.getCustomerID() + "~Optional11");
                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String id, String name) {
                                treeOptional11.setText(name);
                            }
                        });
                        genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }

            // Unrecognised input types give plain text without filters or icon.
            default:
                treeOptional11.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional11.setFilters(new InputFilter[]{});
                treeOptional11.setClickable(true);
                treeOptional11Arrow.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Sets up the twelfth optional column. The hint is formatted from tree_form_optional_12 and
     * the column label, and it titles the list picker in list mode.
     */
    private void setupOptional12(final TreeOptional treeOptional) {
        final TextInputLayout treeOptional12Inputlayout;
        treeOptional12Inputlayout = (TextInputLayout) view.findViewById(R.id.tree_form_optional12_inputlayout);
        treeOptional12 = (TextInputEditText) view.findViewById(R.id.tree_form_optional12);
        treeOptional12Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional12_frame);
        treeOptional12Arrow = (ImageView) view.findViewById(R.id.tree_form_optional12_arrow);
        treeOptional12Frame.setVisibility(View.VISIBLE);

        final String field = String.format(getResources().getString(R.string.tree_form_optional_12), treeOptional.getTreeOptionalLabel());
        treeOptional12.setVisibility(View.VISIBLE);

        treeOptional12Inputlayout.setHint(field);

        switch (treeOptional.getTreeOptionalInputType()) {
            // Date mode: the keyboard stays closed and a tap opens a dialog starting on today.
            case "Date": {
                treeOptional12.setClickable(true);
                treeOptional12.setFocusable(false);
                treeOptional12.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional12.setFilters(new InputFilter[]{});

                treeOptional12Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional12Arrow.setVisibility(View.VISIBLE);
                treeOptional12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialog = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialog.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar date) {
                                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                                treeOptional12.setText(sdf.format(date.getTime()));

                            }
                        });
                        dateDialog.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }
            case "Number": {
                treeOptional12.setClickable(true);
                treeOptional12Arrow.setVisibility(View.GONE);
                treeOptional12.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Only digits and '-' are kept. For example, 64 passes, while 64.0 is dropped
                // because this mode has no '.'.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional12.setFilters(new InputFilter[]{filter});
                break;
            }
            case "Decimal": {
                treeOptional12.setClickable(true);
                treeOptional12Arrow.setVisibility(View.GONE);
                treeOptional12.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Here 64.0 passes because '.' is allowed. Any insertion with a character outside
                // digits, '-' and '.' is dropped.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional12.setFilters(new InputFilter[]{filter});
                break;
            }
            case "AutoComplete":
            case "DropDownList": {
                treeOptional12.setClickable(true);
                treeOptional12.setFocusable(false);
                treeOptional12.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional12.setFilters(new InputFilter[]{});

                treeOptional12Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional12Arrow.setVisibility(View.VISIBLE);
                treeOptional12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Optional12 items for this customer are loaded, sorted and shown on every
                        // tap, and only the picked name is stored.
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<Object> optionalItemList = new ArrayList<Object>();
                        for (OptionalItem oi : optionalItemDAL.getByColumnCustomerID("Optional12", mTree.getCustomerID())) {
                            optionalItemList.add(oi);
                        }
                        Collections.sort(optionalItemList, new OptionalItem.OptionalObjectComparator());
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(field, new OptionalItem(), optionalItemList, mTree.getCustomerID() + "~Optional12");
                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String id, String name) {
                                treeOptional12.setText(name);
                            }
                        });
                        genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }

            // Plain text with no restriction and no icon.
            default:
                treeOptional12.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional12.setFilters(new InputFilter[]{});
                treeOptional12.setClickable(true);
                treeOptional12Arrow.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Sets up the thirteenth optional column. The hint is string resource tree_form_optional_13
     * formatted with the column label.
     */
    private void setupOptional13(final TreeOptional treeOptional) {
        final TextInputLayout treeOptional13Inputlayout;
        treeOptional13Inputlayout = (TextInputLayout) view.findViewById(R.id.tree_form_optional13_inputlayout);
        treeOptional13 = (TextInputEditText) view.findViewById(R.id.tree_form_optional13);
        treeOptional13Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional13_frame);
        treeOptional13Arrow = (ImageView) view.findViewById(R.id.tree_form_optional13_arrow);
        treeOptional13Frame.setVisibility(View.VISIBLE);

        final String field = String.format(getResources().getString(R.string.tree_form_optional_13), treeOptional.getTreeOptionalLabel());
        treeOptional13.setVisibility(View.VISIBLE);

        treeOptional13Inputlayout.setHint(field);

        switch (treeOptional.getTreeOptionalInputType()) {
            // Date mode: the field cannot be typed into, and the dialog's formatted date is what
            // save stores.
            case "Date": {
                treeOptional13.setClickable(true);
                treeOptional13.setFocusable(false);
                treeOptional13.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional13.setFilters(new InputFilter[]{});

                treeOptional13Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional13Arrow.setVisibility(View.VISIBLE);
                treeOptional13.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialog = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialog.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar date) {
                                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                                treeOptional13.setText(sdf.format(date.getTime()));

                            }
                        });
                        dateDialog.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }
            case "Number": {
                treeOptional13.setClickable(true);
                treeOptional13Arrow.setVisibility(View.GONE);
                treeOptional13.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Number mode filters each insertion character by character. A paste of -5 passes
                // and a paste of 5- also passes, since position is not checked.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional13.setFilters(new InputFilter[]{filter});
                break;
            }
            case "Decimal": {
                treeOptional13.setClickable(true);
                treeOptional13Arrow.setVisibility(View.GONE);
                treeOptional13.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Decimal mode adds '.' to the accepted characters. A paste of 1..2 passes because
                // no parsing is done here.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional13.setFilters(new InputFilter[]{filter});
                break;
            }
            case "AutoComplete":
            case "DropDownList": {
                treeOptional13.setClickable(true);
                treeOptional13.setFocusable(false);
                treeOptional13.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional13.setFilters(new InputFilter[]{});

                treeOptional13Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional13Arrow.setVisibility(View.VISIBLE);
                treeOptional13.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads this customer's Optional13 items on each tap and offers them
                        // sorted. With customer 7 the key is 7~Optional13.
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<Object> optionalItemList = new ArrayList<Object>();
                        for (OptionalItem oi : optionalItemDAL.getByColumnCustomerID("Optional13", mTree.getCustomerID())) {
                            optionalItemList.add(oi);
                        }
                        Collections.sort(optionalItemList, new OptionalItem.OptionalObjectComparator());
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(field, new OptionalItem(), optionalItemList, mTree.getCustomerID() + "~Optional13");
                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String id, String name) {
                                treeOptional13.setText(name);
                            }
                        });
                        genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }

            // Fallback of free text, no filters, arrow hidden.
            default:
                treeOptional13.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional13.setFilters(new InputFilter[]{});
                treeOptional13.setClickable(true);
                treeOptional13Arrow.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Sets up the fourteenth optional column. The hint is formatted from tree_form_optional_14 and
     * the label, and is reused as the picker title.
     */
    private void setupOptional14(final TreeOptional treeOptional) {
        final TextInputLayout treeOptional14Inputlayout;
        treeOptional14Inputlayout = (TextInputLayout) view.findViewById(R.id.tree_form_optional14_inputlayout);
        treeOptional14 = (TextInputEditText) view.findViewById(R.id.tree_form_optional14);
        treeOptional14Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional14_frame);
        treeOptional14Arrow = (ImageView) view.findViewById(R.id.tree_form_optional14_arrow);
        treeOptional14Frame.setVisibility(View.VISIBLE);

        final String field = String.format(getResources().getString(R.string.tree_form_optional_14), treeOptional.getTreeOptionalLabel());
        treeOptional14.setVisibility(View.VISIBLE);

        treeOptional14Inputlayout.setHint(field);

        switch (treeOptional.getTreeOptionalInputType()) {
            // Date mode: a tap opens the date dialog, and its result overwrites the field.
            case "Date": {
                treeOptional14.setClickable(true);
                treeOptional14.setFocusable(false);
                treeOptional14.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional14.setFilters(new InputFilter[]{});

                treeOptional14Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional14Arrow.setVisibility(View.VISIBLE);
                treeOptional14.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialog = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialog.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar date) {
                                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                                treeOptional14.setText(sdf.format(date.getTime()));

                            }
                        });
                        dateDialog.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }
            case "Number": {
                treeOptional14.setClickable(true);
                treeOptional14Arrow.setVisibility(View.GONE);
                treeOptional14.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Number mode accepts inserted digits and '-' only. Typing a letter or space
                // leaves the field unchanged.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional14.setFilters(new InputFilter[]{filter});
                break;
            }
            case "Decimal": {
                treeOptional14.setClickable(true);
                treeOptional14Arrow.setVisibility(View.GONE);
                treeOptional14.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Decimal mode accepts digits, '-' and '.'. For example, 15.0 is typed normally,
                // and a comma leaves the field unchanged.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional14.setFilters(new InputFilter[]{filter});
                break;
            }
            case "AutoComplete":
            case "DropDownList": {
                treeOptional14.setClickable(true);
                treeOptional14.setFocusable(false);
                treeOptional14.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional14.setFilters(new InputFilter[]{});

                treeOptional14Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional14Arrow.setVisibility(View.VISIBLE);
                treeOptional14.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On each tap the customer's Optional14 items, empty values included, are
                        // loaded and sorted for the picker.
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<Object> optionalItemList = new ArrayList<Object>();
                        for (OptionalItem oi : optionalItemDAL.getByColumnCustomerID("Optional14", mTree.getCustomerID())) {
                            optionalItemList.add(oi);
                        }
                        Collections.sort(optionalItemList, new OptionalItem.OptionalObjectComparator());
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(field, new OptionalItem(), optionalItemList, mTree.getCustomerID() + "~Optional14");
                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String id, String name) {
                                treeOptional14.setText(name);
                            }
                        });
                        genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }

            // Other input types give plain unfiltered text.
            default:
                treeOptional14.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional14.setFilters(new InputFilter[]{});
                treeOptional14.setClickable(true);
                treeOptional14Arrow.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Sets up the fifteenth and last optional column. The hint is string resource
     * tree_form_optional_15 formatted with the column label.
     */
    private void setupOptional15(final TreeOptional treeOptional) {
        final TextInputLayout treeOptional15Inputlayout;
        treeOptional15Inputlayout = (TextInputLayout) view.findViewById(R.id.tree_form_optional15_inputlayout);
        treeOptional15 = (TextInputEditText) view.findViewById(R.id.tree_form_optional15);
        treeOptional15Frame = (FrameLayout) view.findViewById(R.id.tree_form_optional15_frame);
        treeOptional15Arrow = (ImageView) view.findViewById(R.id.tree_form_optional15_arrow);
        treeOptional15Frame.setVisibility(View.VISIBLE);

        final String field = String.format(getResources().getString(R.string.tree_form_optional_15), treeOptional.getTreeOptionalLabel());
        treeOptional15.setVisibility(View.VISIBLE);

        treeOptional15Inputlayout.setHint(field);

        switch (treeOptional.getTreeOptionalInputType()) {
            // Date mode: not focusable, so only the date dialog can fill the field.
            case "Date": {
                treeOptional15.setClickable(true);
                treeOptional15.setFocusable(false);
                treeOptional15.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional15.setFilters(new InputFilter[]{});

                treeOptional15Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional15Arrow.setVisibility(View.VISIBLE);
                treeOptional15.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialog = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialog.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar date) {
                                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                                treeOptional15.setText(sdf.format(date.getTime()));

                            }
                        });
                        dateDialog.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }
            case "Number": {
                treeOptional15.setClickable(true);
                treeOptional15Arrow.setVisibility(View.GONE);
                treeOptional15.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Number mode: the whole insertion is dropped if any character is outside digits
                // and '-'. For example, 99 passes and 9 9 fails.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional15.setFilters(new InputFilter[]{filter});
                break;
            }
            case "Decimal": {
                treeOptional15.setClickable(true);
                treeOptional15Arrow.setVisibility(View.GONE);
                treeOptional15.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Decimal mode: the whole insertion is dropped if any character is outside digits,
                // '-' and '.'. For example, 9.9 passes.
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] validChars = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                            for (int index = start; index < end; index++) {
                                String sourceChar = String.valueOf(source.charAt(index));
                                String validCharsString = new String(validChars);
                                if (!validCharsString.contains(sourceChar)) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                };
                treeOptional15.setFilters(new InputFilter[]{filter});
                break;
            }
            case "AutoComplete":
            case "DropDownList": {
                treeOptional15.setClickable(true);
                treeOptional15.setFocusable(false);
                treeOptional15.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional15.setFilters(new InputFilter[]{});

                treeOptional15Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional15Arrow.setVisibility(View.VISIBLE);
                treeOptional15.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Lists this customer's Optional15 items sorted on each tap. The picker
                        // key is the customer ID followed by ~Optional15.
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<Object> optionalItemList = new ArrayList<Object>();
                        for (OptionalItem oi : optionalItemDAL.getByColumnCustomerID("Optional15", mTree.getCustomerID())) {
                            optionalItemList.add(oi);
                        }
                        Collections.sort(optionalItemList, new OptionalItem.OptionalObjectComparator());
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(field, new OptionalItem(), optionalItemList, mTree.getCustomerID() + "~Optional15");
                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String id, String name) {
                                treeOptional15.setText(name);
                            }
                        });
                        genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            }

            // Unrecognised input types fall back to free text with no filter and no icon.
            default:
                treeOptional15.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional15.setFilters(new InputFilter[]{});
                treeOptional15.setClickable(true);
                treeOptional15Arrow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Copies the stored tree into the form. Values are joined to an empty string, so numbers show
     * as digits and a null value shows as the word null. It must run after the setup methods,
     * because the optional fields it writes are assigned there.
     */
    private void bindForm() {
        treeDistrict.setText("" + mTree.getDistrict());
        treeMailingAddress.setText("" + mTree.getAddress());
        treeMailingStreet.setText("" + mTree.getStreet());

        // An empty fictitious value is shown as a single space, and save later stores whatever
        // text the field holds.
        if(mTree.getFictitious().length() > 0){
            treeFictitious.setText("" + mTree.getFictitious());
        }else{
            treeFictitious.setText(" ");
        }
        treeNumber.setText("" + mTree.getNumber());

        SideLocationDAL sideLocationDAL = new SideLocationDAL();
        // Scans every side location and matches the stored side against its abbreviation or its
        // name, ignoring case. If several match, the last one decides the text and
        // selectedSideLocation. If none match, selectedSideLocation stays null and save rejects
        // the form.
        for(SideLocation sl : sideLocationDAL.getAllSideLocations()){
            if(sl.getSideLocationAbbreviation().equalsIgnoreCase(mTree.getSide()) || sl.getSideLocationName().equalsIgnoreCase(mTree.getSide())){
                treeSideLocation.setText(sl.getSideLocationName());
                selectedSideLocation = sl.getSideLocationName();
                // This list is compared with exact, case-sensitive equals. For a stored side of
                // SY, the on-address and on-street rows appear with their stored values and the
                // side field shows the abbreviation. For any other matched side, both rows stay
                // hidden and the field shows the full name.
                if(mTree.getSide().equals("S") || mTree.getSide().equals("SY")
                        || mTree.getSide().equals("R") || mTree.getSide().equals("B") ||mTree.getSide().equals("BY")
                        || mTree.getSide().equals("SIDE") || mTree.getSide().equals("SIDE YARD")
                        || mTree.getSide().equals("REAR") || mTree.getSide().equals("BACK") || mTree.getSide().equals("BACK YARD")){
                    view.findViewById(R.id.tree_form_on_address_layout).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.tree_form_on_street_name_layout).setVisibility(View.VISIBLE);
                    treeOnAddress.setText("" + mTree.getOnAddress());
                    treeOnStreet.setText(mTree.getOnStreet());

                    treeSideLocation.setText(sl.getSideLocationAbbreviation());
                }
                else{
                    view.findViewById(R.id.tree_form_on_address_layout).setVisibility(View.GONE);
                    view.findViewById(R.id.tree_form_on_street_name_layout).setVisibility(View.GONE);
                }
            }
        }

        // Shows the stored species by botanical or common name, following the same global sort
        // setting the picker uses.
        if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
            treeSpecies.setText(mTree.getSpecies().getBotanical());
        }
        else {
            treeSpecies.setText(mTree.getSpecies().getCommon());
        }

        if (WcaMobile.getDisplaySpeciesCode()) {
            treeSpeciesCode.setText("" + mTree.getSpeciesID());
        }
        // Seeded from the stored tree, so save keeps the same species unless the picker or the
        // code watcher changes it.
        selectedSpeciesID = mTree.getSpeciesID();

        // Condition and priority are written even when their frames are hidden. The settings loop
        // below writes the same values again for configured fields.
        treeCondition.setText("" + mTree.getCondition());
        treeRemovalPriority.setText("" + mTree.getPriority());

        treeDbh.setText("" + mTree.getDbhActual());
        treeHeight.setText("" + mTree.getHeightActual());

        // Only configured fields receive their stored values. The switches are only ever turned
        // on, so a stored 0 leaves a freshly inflated switch off.
        List<Setting> settingList = new ArrayList<Setting>();
        SettingDAL settingDAL = new SettingDAL();
        settingList = settingDAL.getSettingsByCustomerID(mTree.getCustomerID());
        for (Setting setting : settingList) {
            switch (setting.getSettingDesc()) {
                case "ParkwayType": {
                    treeParkwayType.setText("" + mTree.getParkwayType());
                    break;
                }
                case "SidewalkDamage": {
                    if (mTree.getSidewalkDamage() > 0) {
                        treeSidewalkDamage.setChecked(true);
                    }
                    break;
                }
                case "Parkway": {
                    treeParkway.setText("" + mTree.getParkway());
                    break;
                }
                case "Condition": {
                    treeCondition.setText("" + mTree.getCondition());
                    break;
                }
                case "Utility": {
                    if (mTree.getUtility() > 0) {
                        treeUtility.setChecked(true);
                    }
                    break;
                }
                case "ExternalAssetNumber": {
                    treeAssetNumberExternal.setText("" + mTree.getAssetNumberExternal());
                    break;
                }
                case "Maintenance": {
                    // Seeds the maintenance ID so an unchanged recommendation is saved with its
                    // stored ID.
                    selectedRecommendedMaintenanceID = mTree.getRecommendedID();
                    treeRecommendedRemoval.setText(mTree.getRecommended());
                    break;
                }
                case "RecommendedPriority": {
                    treeRemovalPriority.setText("" + mTree.getPriority());
                    break;
                }
            }
        }

        TreeOptionalDAL optionalDAL = new TreeOptionalDAL();
        // Writes each configured column's stored value. This relies on setupOptionalFields having
        // assigned the field for the same column from the same DAL query.
        treeOptionalList = optionalDAL.getTreeOptionalsByCustomerID(mTree.getCustomerID());
        for (TreeOptional treeOptional : treeOptionalList) {
            switch (treeOptional.getTreeOptionalColumn()) {
                case "Optional1": {
                    treeOptional1.setText(mTree.getOptional1());
                    break;
                }
                case "Optional2": {
                    treeOptional2.setText(mTree.getOptional2());
                    break;
                }
                case "Optional3": {
                    treeOptional3.setText(mTree.getOptional3());
                    break;
                }
                case "Optional4": {
                    treeOptional4.setText(mTree.getOptional4());
                    break;
                }
                case "Optional5": {
                    treeOptional5.setText(mTree.getOptional5());
                    break;
                }
                case "Optional6": {
                    treeOptional6.setText(mTree.getOptional6());
                    break;
                }
                case "Optional7": {
                    treeOptional7.setText(mTree.getOptional7());
                    break;
                }
                case "Optional8": {
                    treeOptional8.setText(mTree.getOptional8());
                    break;
                }
                case "Optional9": {
                    treeOptional9.setText(mTree.getOptional9());
                    break;
                }
                case "Optional10": {
                    treeOptional10.setText(mTree.getOptional10());
                    break;
                }
                case "Optional11": {
                    treeOptional11.setText(mTree.getOptional11());
                    break;
                }
                case "Optional12": {
                    treeOptional12.setText(mTree.getOptional12());
                    break;
                }
                case "Optional13": {
                    treeOptional13.setText(mTree.getOptional13());
                    break;
                }
                case "Optional14": {
                    treeOptional14.setText(mTree.getOptional14());
                    break;
                }
                case "Optional15": {
                    treeOptional15.setText(mTree.getOptional15());
                    break;
                }
            }
        }
    }
    /**
     * Validates the form and then builds a fresh Tree rather than changing mTree. isValid is reset
     * first so an earlier failure does not stick. Each failed check sets an error and requests
     * focus, so the last failure in check order ends with focus. For example, with DBH empty and
     * no side, the side field ends up focused because it is checked last.
     */
    private Tree save() {
        isValid = true;
        // The district is required only when its own field is visible, which depends on the
        // layout.
        if (view.findViewById(R.id.tree_form_district).getVisibility() == View.VISIBLE) {
            if (treeDistrict.getText().length() == 0) {
                isValid = false;
                treeDistrict.setError("Enter a district");
                treeDistrict.requestFocus();
            }
        }
        // Required even though the field is disabled; its value comes from bindForm.
        if (treeMailingAddress.getText().length() == 0) {
            isValid = false;
            treeMailingAddress.setError("Enter an address");
            treeMailingAddress.requestFocus();
        }
        // Required only when bindForm showed the on-address row for a side code that uses it.
        if (view.findViewById(R.id.tree_form_on_address_layout).getVisibility() == View.VISIBLE) {
            if (treeOnAddress.getText().length() == 0) {
                isValid = false;
                treeOnAddress.setError("Enter an on address");
                treeOnAddress.requestFocus();
            }
        }
        if (treeMailingStreet.getText().length() == 0) {
            isValid = false;
            treeMailingStreet.setError("Enter a street name");
            treeMailingStreet.requestFocus();
        }
        if(view.findViewById(R.id.tree_form_on_street_name_layout).getVisibility() == View.VISIBLE){
            if (treeOnStreet.getText().length() == 0) {
                isValid = false;
                treeOnStreet.setError("Enter an on street name");
                treeOnStreet.requestFocus();
            }
        }
        if (treeDbh.getText().length() == 0) {
            isValid = false;
            treeDbh.setError("Enter DBH");
            treeDbh.requestFocus();
            Log.i(TAG, "DBH wasn't entered");
        }
        if (treeHeight.getText().length() == 0) {
            isValid = false;
            treeHeight.setError("Enter Height");
            treeHeight.requestFocus();
            Log.i(TAG, "Height wasn't entered");
        }
        if (treeSpecies.getText().length() == 0) {
            // Hides the species arrow as well as flagging the field, so the error icon is not
            // covered.
            view.findViewById(R.id.tree_form_species_arrow).setVisibility(View.GONE);
            isValid = false;
            treeSpecies.setError("Enter Species");
            treeSpecies.requestFocus();
            Log.i(TAG, "Species wasn't entered");
        }

        // Every configured standard field with a text value must be non-empty. The sidewalk and
        // utility switches have no check, since off is a valid answer.
        List<Setting> settingList = new ArrayList<Setting>();
        SettingDAL settingDAL = new SettingDAL();
        settingList = settingDAL.getSettingsByCustomerID(mTree.getCustomerID());
        for (Setting setting : settingList) {
            switch (setting.getSettingDesc()) {
                case "ParkwayType": {
                    if (treeParkwayType.getText().length() == 0) {
                        isValid = false;
                        treeParkwayType.setError("Enter Parkway Type");
                        treeParkwayType.requestFocus();
                    }
                    break;
                }
                case "Parkway": {
                    if (treeParkway.getText().length() == 0) {
                        isValid = false;
                        treeParkway.setError("Enter Parkway");
                        treeParkway.requestFocus();
                    }
                    break;
                }
                case "Condition": {
                    if (treeCondition.getText().length() == 0) {
                        isValid = false;
                        treeCondition.setError("Select Condition");
                        treeCondition.requestFocus();
                    }
                    break;
                }
                case "ExternalAssetNumber": {
                    if (treeAssetNumberExternal.getText().length() == 0) {
                        isValid = false;
                        treeAssetNumberExternal.setError("Enter Asset Number");
                        treeAssetNumberExternal.requestFocus();
                    }
                    break;
                }
                case "Maintenance": {
                    if (treeRecommendedRemoval.getText().length() == 0) {
                        isValid = false;
                        treeRecommendedRemoval.setError("Select Recommendation");
                        treeRecommendedRemoval.requestFocus();
                    }
                    break;
                }
                case "RecommendedPriority": {
                    if (treeRemovalPriority.getText().length() == 0) {
                        isValid = false;
                        treeRemovalPriority.setError("Enter Priority");
                        treeRemovalPriority.requestFocus();
                    }
                    break;
                }
            }
        }

        // A configured optional column must be filled only when its required value is above 0.
        TreeOptionalDAL optionalDAL = new TreeOptionalDAL();
        treeOptionalList = optionalDAL.getTreeOptionalsByCustomerID(mTree.getCustomerID());
        for (TreeOptional treeOptional : treeOptionalList) {
            switch (treeOptional.getTreeOptionalColumn()) {
                case "Optional1": {
                    if (treeOptional.getTreeOptionalRequired() > 0 && treeOptional1.getText().length() == 0) {
                        isValid = false;
                        treeOptional1.setError("Enter " + treeOptional.getTreeOptionalLabel());
                        treeOptional1.requestFocus();
                    }
                    break;
                }
                case "Optional2": {
                    if (treeOptional.getTreeOptionalRequired() > 0 && treeOptional2.getText().length() == 0) {
                        isValid = false;
                        treeOptional2.setError("Enter " + treeOptional.getTreeOptionalLabel());
                        treeOptional2.requestFocus();
                    }
                    break;
                }
                case "Optional3": {
                    if (treeOptional.getTreeOptionalRequired() > 0 && treeOptional3.getText().length() == 0) {
                        isValid = false;
                        treeOptional3.setError("Enter " + treeOptional.getTreeOptionalLabel());
                        treeOptional3.requestFocus();
                    }
                    break;
                }
                case "Optional4": {
                    if (treeOptional.getTreeOptionalRequired() > 0 && treeOptional4.getText().length() == 0) {
                        isValid = false;
                        treeOptional4.setError("Enter " + treeOptional.getTreeOptionalLabel());
                        treeOptional4.requestFocus();
                    }
                    break;
                }
                case "Optional5": {
                    if (treeOptional.getTreeOptionalRequired() > 0 && treeOptional5.getText().length() == 0) {
                        isValid = false;
                        treeOptional5.setError("Enter " + treeOptional.getTreeOptionalLabel());
                        treeOptional5.requestFocus();
                    }
                    break;
                }
                case "Optional6": {
                    if (treeOptional.getTreeOptionalRequired() > 0 && treeOptional6.getText().length() == 0) {
                        isValid = false;
                        treeOptional6.setError("Enter " + treeOptional.getTreeOptionalLabel());
                        treeOptional6.requestFocus();
                    }
                    break;
                }
                case "Optional7": {
                    if (treeOptional.getTreeOptionalRequired() > 0 && treeOptional7.getText().length() == 0) {
                        isValid = false;
                        treeOptional7.setError("Enter " + treeOptional.getTreeOptionalLabel());
                        treeOptional7.requestFocus();
                    }
                    break;
                }
                case "Optional8": {
                    if (treeOptional.getTreeOptionalRequired() > 0 && treeOptional8.getText().length() == 0) {
                        isValid = false;
                        treeOptional8.setError("Enter " + treeOptional.getTreeOptionalLabel());
                        treeOptional8.requestFocus();
                    }
                    break;
                }
                case "Optional9": {
                    if (treeOptional.getTreeOptionalRequired() > 0 && treeOptional9.getText().length() == 0) {
                        isValid = false;
                        treeOptional9.setError("Enter " + treeOptional.getTreeOptionalLabel());
                        treeOptional9.requestFocus();
                    }
                    break;
                }
                case "Optional10": {
                    if (treeOptional.getTreeOptionalRequired() > 0 && treeOptional10.getText().length() == 0) {
                        isValid = false;
                        treeOptional10.setError("Enter " + treeOptional.getTreeOptionalLabel());
                        treeOptional10.requestFocus();
                    }
                    break;
                }
                case "Optional11": {
                    if (treeOptional.getTreeOptionalRequired() > 0 && treeOptional11.getText().length() == 0) {
                        isValid = false;
                        treeOptional11.setError("Enter " + treeOptional.getTreeOptionalLabel());
                        treeOptional11.requestFocus();
                    }
                    break;
                }
                case "Optional12": {
                    if (treeOptional.getTreeOptionalRequired() > 0 && treeOptional12.getText().length() == 0) {
                        isValid = false;
                        treeOptional12.setError("Enter " + treeOptional.getTreeOptionalLabel());
                        treeOptional12.requestFocus();
                    }
                    break;
                }
                case "Optional13": {
                    if (treeOptional.getTreeOptionalRequired() > 0 && treeOptional13.getText().length() == 0) {
                        isValid = false;
                        treeOptional13.setError("Enter " + treeOptional.getTreeOptionalLabel());
                        treeOptional13.requestFocus();
                    }
                    break;
                }
                case "Optional14": {
                    if (treeOptional.getTreeOptionalRequired() > 0 && treeOptional14.getText().length() == 0) {
                        isValid = false;
                        treeOptional14.setError("Enter " + treeOptional.getTreeOptionalLabel());
                        treeOptional14.requestFocus();
                    }
                    break;
                }
                case "Optional15": {
                    if (treeOptional.getTreeOptionalRequired() > 0 && treeOptional15.getText().length() == 0) {
                        isValid = false;
                        treeOptional15.setError("Enter " + treeOptional.getTreeOptionalLabel());
                        treeOptional15.requestFocus();
                    }
                    break;
                }
            }
        }

        // The side needs both shown text and a matched name from bindForm. A side that matched no
        // side location therefore fails here even though text is shown.
        if (treeSideLocation.getText().length() == 0 || selectedSideLocation == null || selectedSideLocation.length() == 0 ) {
            isValid = false;
            treeSideLocation.setError("Enter Side Type");
            treeSideLocation.requestFocus();
            Log.i(TAG, "Side wasn't entered");
        }


        // The tree is built only inside the valid branch; when the form is invalid it is left
        // unused.
        Tree tree = new Tree();
        if (isValid) {
            // DBH and height are read as whole numbers, and Common maps each to the class ID
            // stored next to the actual value.
            int dbhActual = Integer.parseInt(treeDbh.getText().toString());
            int heightActual = Integer.parseInt(treeHeight.getText().toString());

            int dbhID = Common.convertDBH(dbhActual);
            int heightID = Common.convertHeight(heightActual);

            try {
                // ID, customer and coordinates come from the stored tree, so an edit never moves
                // the record or its location.
                tree.setTreeID(mTree.getTreeID());
                tree.setCustomerID(mTree.getCustomerID());
                tree.setDistrict(treeDistrict.getText().toString());
                tree.setAddress(treeMailingAddress.getText().toString());

                tree.setFictitious(treeFictitious.getText().toString());

                // When the on-address row is hidden, the mailing address and street also become
                // the on values. Both paths parse the address as an int. A non-numeric address
                // throws into the catch below, so save returns null without the invalid-fields
                // toast.
                if(view.findViewById(R.id.tree_form_on_address_layout).getVisibility() == View.VISIBLE) {
                    tree.setOnAddress(Integer.parseInt(treeOnAddress.getText().toString()));
                    tree.setOnStreet(treeOnStreet.getText().toString());
                }
                else{
                    tree.setOnAddress(Integer.parseInt(treeMailingAddress.getText().toString()));
                    tree.setOnStreet(treeMailingStreet.getText().toString());
                }

                tree.setStreet(treeMailingStreet.getText().toString());

                tree.setSide(selectedSideLocation);
                tree.setNumber(Integer.parseInt(treeNumber.getText().toString()));
                tree.setSpeciesID(selectedSpeciesID);
                tree.setDbhID(dbhID);
                tree.setHeightID(heightID);
                tree.setLatitude(mTree.getLatitude());
                tree.setLongitude(mTree.getLongitude());
                // Configurable values are first set to blank or zero and are overwritten below
                // only for configured settings and columns. A field the customer has not
                // configured is therefore saved blank even if the stored tree had a value. Notes
                // and message2 carry over from the stored tree.
                tree.setMessage("");
                tree.setDbhActual(Integer.parseInt(treeDbh.getText().toString()));
                tree.setHeightActual(Integer.parseInt(treeHeight.getText().toString()));
                tree.setCondition("");
                tree.setRecommended("");
                tree.setRecommendedID(0);
                tree.setPriority("");
                tree.setPriority("");

                tree.setFictitious(""+treeFictitious.getText().toString());
                tree.setParkway(0);
                tree.setParkwayType("");
                tree.setAssetNumberExternal("");
                tree.setOptional1("");
                tree.setOptional2("");
                tree.setOptional3("");
                tree.setOptional4("");
                tree.setOptional5("");
                tree.setOptional6("");
                tree.setOptional7("");
                tree.setOptional8("");
                tree.setOptional9("");
                tree.setOptional10("");
                tree.setOptional11("");
                tree.setOptional12("");
                tree.setOptional13("");
                tree.setOptional14("");
                tree.setOptional15("");
                tree.setSidewalkDamage(0);
                tree.setUtility(0);
                tree.setNotes(""+mTree.getNotes());
                tree.setMessage2(""+mTree.getMessage2());

                for (Setting setting : settingList) {
                    switch (setting.getSettingDesc()) {
                        case "Condition": {
                            tree.setCondition(treeCondition.getText().toString());
                            break;
                        }
                        case "ExternalAssetNumber": {
                            tree.setAssetNumberExternal("" + treeAssetNumberExternal.getText().toString());
                            break;
                        }
                        case "Maintenance": {
                            tree.setRecommendedID(selectedRecommendedMaintenanceID);
                            tree.setRecommended(treeRecommendedRemoval.getText().toString());
                            break;
                        }
                        case "Parkway": {
                            // The parkway text is parsed as an int, so non-numeric text ends in
                            // the catch and save returns null.
                            tree.setParkway(Integer.parseInt(treeParkway.getText().toString()));
                            break;
                        }
                        case "ParkwayType": {
                            tree.setParkwayType(treeParkwayType.getText().toString());
                            break;
                        }
                        case "RecommendedPriority": {
                            tree.setPriority(treeRemovalPriority.getText().toString());
                            break;
                        }
                        case "SidewalkDamage": {
                            // The switches map to 1 only when checked; otherwise the default 0 set
                            // above remains.
                            if (treeSidewalkDamage.isChecked()) {
                                tree.setSidewalkDamage(1);
                            }
                            break;
                        }
                        case "Utility": {
                            if (treeUtility.isChecked()) {
                                tree.setUtility(1);
                            }
                            break;
                        }

                    }
                }

                // Copies each configured optional field's text. For a date column this is the
                // formatted text, not a parsed date.
                for (TreeOptional treeOptional : treeOptionalList) {
                    switch (treeOptional.getTreeOptionalColumn()) {
                        case "Optional1": {
                            tree.setOptional1(treeOptional1.getText().toString());
                            break;
                        }
                        case "Optional2": {
                            tree.setOptional2(treeOptional2.getText().toString());
                            break;
                        }
                        case "Optional3": {
                            tree.setOptional3(treeOptional3.getText().toString());
                            break;
                        }
                        case "Optional4": {
                            tree.setOptional4(treeOptional4.getText().toString());
                            break;
                        }
                        case "Optional5": {
                            tree.setOptional5(treeOptional5.getText().toString());
                            break;
                        }
                        case "Optional6": {
                            tree.setOptional6(treeOptional6.getText().toString());
                            break;
                        }
                        case "Optional7": {
                            tree.setOptional7(treeOptional7.getText().toString());
                            break;
                        }
                        case "Optional8": {
                            tree.setOptional8(treeOptional8.getText().toString());
                            break;
                        }
                        case "Optional9": {
                            tree.setOptional9(treeOptional9.getText().toString());
                            break;
                        }
                        case "Optional10": {
                            tree.setOptional10(treeOptional10.getText().toString());
                            break;
                        }
                        case "Optional11": {
                            tree.setOptional11(treeOptional11.getText().toString());
                            break;
                        }
                        case "Optional12": {
                            tree.setOptional12(treeOptional12.getText().toString());
                            break;
                        }
                        case "Optional13": {
                            tree.setOptional13(treeOptional13.getText().toString());
                            break;
                        }
                        case "Optional14": {
                            tree.setOptional14(treeOptional14.getText().toString());
                            break;
                        }
                        case "Optional15": {
                            tree.setOptional15(treeOptional15.getText().toString());
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                // Any failure while building returns null, which the click handler only logs as an
                // invalid form.
                ex.printStackTrace();
                return null;
            }

            Log.i(TAG, "Tree isValid, isUpdate and isUpdatable");
            try {
                // The duplicate check runs before anything is written, so a clash never reaches
                // TreeDAL.save.
                if(!isDuplicate(tree)){
                    TreeDAL treeDAL = new TreeDAL();
                    treeDAL.save(tree);
                    return tree;
                }
                else{
                    // -99 tells the click handler that a duplicate was found and nothing was
                    // written. duplicateTreeID then says whether a merge may be offered.
                    tree.setTreeID(-99);
                    return tree;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        // Reached only when a validation check failed, so the user sees one summary toast besides
        // the field errors.
        Toast.makeText(getActivity(), "Some fields need to be fixed", Toast.LENGTH_LONG).show();
        Log.i(TAG, "save() - not valid");
        return null;
    }
    /**
     * Reports whether another tree at the same address already has this tree's number and side. It
     * also records the clashing and original IDs for a merge. Both duplicate outcomes return true,
     * so the caller must look at duplicateTreeID to tell them apart.
     */
    private boolean isDuplicate(Tree tree) {
        Log.i(TAG, "Checking duplicate");
        TreeDAL treeDAL = new TreeDAL();
        SideLocationDAL sideLocationDAL = new SideLocationDAL();
        Tree treeTemp = new Tree();
        boolean duplicate = false;
        duplicateTreeID = 0;


        String sideText = "";
        // A side longer than two characters is treated as a name, and its abbreviation is looked
        // up, so a side saved by name still matches an existing tree saved by abbreviation. For a
        // side of two characters or fewer, sideText stays empty. The second test then matches only
        // an existing tree whose side is empty.
        if(tree.getSide().length() > 2){
            for(SideLocation sl : sideLocationDAL.getAllSideLocations()) {
                if(tree.getSide().equalsIgnoreCase(sl.getSideLocationName())){
                    sideText = sl.getSideLocationAbbreviation();
                }
            }
        }

        for (Tree tempTree : treeDAL.getAllTreesAtAddressByTree(tree)) {
            // The tree being edited is skipped by ID. When several trees match number and side,
            // the last one returned decides treeTemp and duplicateTreeID.
            if(tree.getTreeID() != tempTree.getTreeID()) {
                if (tree.getNumber() == tempTree.getNumber() && (tree.getSide().equalsIgnoreCase(tempTree.getSide()) || sideText.equalsIgnoreCase(tempTree.getSide()))){
                    duplicateTreeID = tempTree.getTreeID();
                    originalTreeID = tree.getTreeID();
                    Log.i(TAG, "this is a duplicate: " + duplicateTreeID);
                    duplicate = true;
                    treeTemp = tempTree;
                }
            }
        }

        if (duplicate) {
            // A clashing tree with a positive latitude cannot be merged: the ID is reset to 0 and
            // the warning toast is shown. With a latitude of 0 or below, the ID is kept so the
            // caller offers a merge.
            if(treeTemp.getLatitude() > 0){
                duplicateTreeID = 0;
                Toast.makeText(getActivity(), "This will create a duplicate, change the address, street, side or tree number and try again", Toast.LENGTH_LONG).show();
                Log.i(TAG, "isDuplicate but not invalid");
                return true;
            }
            else{
                Log.i(TAG, "isDuplicate and invalid");
                return true;
            }
        } else {
            return false;
        }
    }
    /**
     * Writes the edited values under the clashing tree's ID first, then deletes the edited tree's
     * original record. Reversing the order would briefly leave neither record in place. It then
     * triggers sync, broadcasts success and leaves the screen, as a normal save does.
     */
    private void mergeInvalidTree(Tree tree){
        TreeDAL treeDAL = new TreeDAL();
        tree.setTreeID(duplicateTreeID);
        treeDAL.save(tree);
        treeDAL.deleteByTreeID(originalTreeID);
        Intent intent = new Intent(getActivity(), WcaDatabaseSync.class);
        if (Connectivity.isConnectedFast(getActivity())) {
            getActivity().startService(intent);
        } else {
            Log.i("WCA", "Advanced Update connection not fast enough, will try later");
        }

        Intent result = new Intent();
        result.setAction(TreeUpdateForemanFragment.NOTIFICATION);
        result.putExtra(TreeUpdateForemanFragment.RESULT, Activity.RESULT_OK);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(result);

        getActivity().onBackPressed();
    }
    /**
     * The watcher is attached only while the species code field has focus. Text set by the species
     * picker while the field is unfocused therefore does not run the lookup again.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.equals(view.findViewById(R.id.tree_form_species_code))) {
            if (hasFocus) {
                treeSpeciesCode.addTextChangedListener(textWatcherWeight);
            } else {
                treeSpeciesCode.removeTextChangedListener(textWatcherWeight);
            }
        }
    }
    /**
     * Keeps the species name and selectedSpeciesID in step with a typed species code, and caps how
     * many characters may follow a '.'.
     */
    private TextWatcher textWatcherWeight = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Clearing the code clears the species, and selectedSpeciesID becomes 0, so save sees
            // an empty species and fails validation.
            if (treeSpeciesCode.getText().length() == 0) {
                treeSpecies.setText("");
                selectedSpeciesID = 0;
            } else {
                // The code is parsed as an int and looked up. An unknown code, a botanical name
                // that is empty, or one that reads as the text null leaves the previous species
                // and ID unchanged.
                Species species = speciesDAL.getSpeciesByID(Integer.parseInt(treeSpeciesCode.getText().toString()));
                if (species != null && !TextUtils.equals(species.getBotanical(), "null") && !TextUtils.isEmpty(species.getBotanical())) {
                    if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
                        treeSpecies.setText(species.getBotanical());
                        selectedSpeciesID = species.getSpeciesID();
                    }
                    else {
                        treeSpecies.setText(species.getCommon());
                        selectedSpeciesID = species.getSpeciesID();
                    }

                    // Same rule as the picker: a species whose getIsNon() is above 0 sets DBH and
                    // height to 0.
                    if(species.getIsNon() > 0){
                        treeDbh.setText("0");
                        treeHeight.setText("0");
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Trace of the counter: typing 12. sets count to 0 and then 1, typing 3 makes it 2,
            // and typing 4 finds 2. At that point the length filter is fixed at the current length
            // of 5 and count goes to 3, so no further characters fit. Before any dot, count stays
            // -1 and nothing is counted.
            if(editable.length() > 0) {
                String theNewText = treeSpeciesCode.getText().toString();
                // The key listener is replaced on each change. Each delete key lowers count and
                // lifts the cap to 100 characters, so editing can continue after the limit was
                // reached.
                treeSpeciesCode.setOnKeyListener(new View.OnKeyListener() {

                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if(keyCode == KeyEvent.KEYCODE_DEL) {
                            count--;
                            InputFilter[] FilterArray = new InputFilter[1];
                            FilterArray[0] = new InputFilter.LengthFilter(100);
                            treeSpeciesCode.setFilters(FilterArray);
                        }
                        return false;
                    }
                });

                // after a '.', allow at most two more characters
                if(theNewText.charAt(editable.length()-1) == '.'){
                    count = 0;
                }
                // Counting runs only after a dot has been seen. The cap is applied once, when
                // count reaches 2, and count then keeps rising past it.
                if (count >= 0) {
                    if(count == 2){
                        InputFilter[] FilterArray = new InputFilter[1];
                        FilterArray[0] = new InputFilter.LengthFilter(editable.length());
                        treeSpeciesCode.setFilters(FilterArray);
                    }
                    count++;
                }
            }
        }
    };

    /**
     * Hides the keyboard, ignoring any failure, and builds a photo file name from the tree ID and
     * a timestamp in the Inventory album. It then starts the camera app with a request to write
     * the full image to that file.
     */
    private void showCamera(int treeID, double latitude, double longitude) {
        try {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Common.getFilePrefix receives the tree ID followed by Inventory twice. It must run
        // before Common.MediaID is read below, because that value prefixes the file name.
        String userMediaData = treeID + "," + "Inventory" + "," + "Inventory";
        Common.getFilePrefix(userMediaData);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        String currentDateandTime = sdf.format(new Date());
        // The name is the media ID, an underscore and a timestamp in year, month and day, then
        // hour, minute and second, ending in .jpg. The name is kept in _path.
        _path = Common.MediaID + "_" + currentDateandTime + ".jpg";
        File newFile = new File(Common.getAlbumImageDir("Inventory"), _path);
        // FileProvider turns the file into a content URI that the camera app is allowed to write
        // to.
        Uri imageUri = FileProvider.getUriForFile(getActivity(), "com.solrodex.wcamobile.provider", newFile);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);

    }

    /**
     * Callback type for a host that wants the saved tree; the fragment's listener field is
     * declared with this type.
     */
    public interface TreeUpdateForemanListener {
        void onSave(Tree tree);
    }
}
