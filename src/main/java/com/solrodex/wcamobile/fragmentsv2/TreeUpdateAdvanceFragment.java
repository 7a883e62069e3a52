/*
 * Edits an existing tree record in a form fragment. onCreateView finds the views, shows only the
 * standard and optional fields the tree's customer has enabled, fills them from the tree, and
 * turns the activity's floating button into a save button that runs save(). The tree and the
 * on-list and foreman flags live in static fields set by newInstance, so newInstance must run
 * before the view is created. save() validates every shown field, builds a new Tree from the form,
 * and either stores it or marks it with ID -99 when isDuplicate finds another tree with the same
 * number and side at the address. The click handler then offers mergeInvalidTree, shows a toast,
 * or syncs, optionally adds the tree to a city list, broadcasts the result and closes the form.
 */
package com.solrodex.wcamobile.fragmentsv2;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import androidx.fragment.app.Fragment;
import com.google.android.material.textfield.TextInputEditText;
import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Species;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.bll.TreeOptional;
import com.solrodex.wcamobile.dal.SpeciesDAL;
import java.util.List;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Color;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.solrodex.wcamobile.bll.CityListDetail;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.SideLocation;
import com.solrodex.wcamobile.dal.CityListDetailDAL;
import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.dal.SideLocationDAL;
import com.solrodex.wcamobile.fragments.GenericListPicker;
import com.solrodex.wcamobile.services.WcaCityListService;
import com.solrodex.wcamobile.services.WcaDatabaseSync;
import com.solrodex.wcamobile.util.Connectivity;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import android.text.InputType;
import android.text.Spanned;
import android.widget.ArrayAdapter;
import com.google.android.material.textfield.TextInputLayout;
import com.solrodex.wcamobile.bll.ListItem;
import com.solrodex.wcamobile.bll.OptionalItem;
import com.solrodex.wcamobile.bll.Recommended;
import com.solrodex.wcamobile.bll.Setting;
import com.solrodex.wcamobile.bll.Street;
import com.solrodex.wcamobile.dal.ListItemDAL;
import com.solrodex.wcamobile.dal.OptionalItemDAL;
import com.solrodex.wcamobile.dal.RecommendedDAL;
import com.solrodex.wcamobile.dal.SettingDAL;
import com.solrodex.wcamobile.dal.StreetDAL;
import com.solrodex.wcamobile.dal.TreeOptionalDAL;
import com.solrodex.wcamobile.fragments.DateDialogFragment;
import java.util.Calendar;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.util.Common;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;
import androidx.core.content.FileProvider;
import java.io.File;

/**
 * Implements OnFocusChangeListener so that the species-code field can attach its text watcher only
 * while it has focus. setupForm registers the fragment as that field's focus listener, and does so
 * only when the app setting displays species codes, so on other configurations the watcher is
 * never attached at all.
 */
public class TreeUpdateAdvanceFragment extends Fragment implements View.OnFocusChangeListener {
    /**
     * Tag text for logging. The log calls in this class pass the same text as a literal, so
     * changing this constant alone does not change what appears in the log.
     */
    private final static String TAG = "WCATreeUpdate";
    /**
     * Static, so it is shared by every instance: the most recent newInstance call decides which
     * tree any view of this class later binds, photographs and saves. setupCustomer, setupStreets,
     * the pickers and save() all read it.
     */
    private static Tree mTree;
    /**
     * When true, setupStreets disables the district, address, street, side, fictitious and number
     * fields. The two-argument newInstance always resets it to false, so an earlier on-list call
     * does not carry over to the next form.
     */
    private static boolean isOnList;
    /**
     * Disables the same fields as isOnList and, in addition, the recommended-maintenance field, so
     * a foreman cannot change the recommendation.
     */
    private static boolean isForeman;
    /**
     * Extra key under which Activity.RESULT_OK is put into the broadcast sent after a successful
     * save or merge; the senders below use the same text as a literal, so the two must stay equal.
     */
    public final static String RESULT = "TreeUpdateAdvanceResult";
    /**
     * Action of the broadcast sent after a successful save or merge. A receiver filtering on this
     * constant sees each such event; the senders spell the same text out literally.
     */
    public final static String NOTIFICATION = "com.solrodex.wcamobile.fragmentsv2.TreeUpdateAdvanceFragment";
    /**
     * Request code handed to startActivityForResult in showCamera, so a result handler can tell
     * this photo capture apart from other activity results.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1888;
    /**
     * Root of the inflated layout. Every findViewById call and every visibility check in save()
     * goes through it, so it must be assigned in onCreateView before any setup method runs.
     */
    private View view;
    private TextInputEditText treeNumber;
    private TextInputEditText treeSpeciesCode;
    private TextInputEditText treeSpecies;
    private TextInputEditText treeOnAddress;
    private AutoCompleteTextView treeOnStreet;
    private TextInputEditText treeMailingAddress;
    private AutoCompleteTextView treeMailingStreet;
    /**
     * Displays the side. Its text and selectedSideLocation can differ: bindForm may show the
     * abbreviation while storing the full name, and the side picker may show the key while storing
     * the item.
     */
    private TextInputEditText treeSideLocation;
    /**
     * Must hold a whole number when the customer has the Parkway setting, because save() passes
     * its text to Integer.parseInt and any failure there makes save() return null.
     */
    private TextInputEditText treeParkway;
    private TextInputEditText treeHeight;
    private TextInputEditText treeDbh;
    /**
     * Holds the removal priority text. The maintenance picker overwrites it with N/A or with an
     * empty string whenever its frame is visible, which changes whether the priority check in
     * save() passes.
     */
    private TextInputEditText treeRemovalPriority;
    private FrameLayout treeRemovalPriorityFrame;
    private TextInputEditText treeRecommendedRemoval;
    private FrameLayout treeRecommendedRemovalFrame;
    private TextInputEditText treeAssetNumberExternal;
    private FrameLayout treeAssetNumberExternalFrame;

    private TextInputEditText treeArborAccess;
    private FrameLayout treeParkwayFrame;
    private TextInputEditText treeCondition;
    private FrameLayout treeConditionFrame;
    /**
     * bindForm writes a single space here when the tree has no fictitious value, so after binding
     * the field is not empty.
     */
    private TextInputEditText treeFictitious;
    private TextInputEditText treeCustomerName;
    private TextInputEditText treeDistrict;
    /**
     * Each optional frame and edit text pair is hidden in setupOptionalFields. The frames are
     * found in setupForm, but the edit texts are only looked up inside setupOptionalN, and only
     * for columns the customer has defined.
     */
    private FrameLayout treeOptional1Frame;
    private TextInputEditText treeOptional1;
    private FrameLayout treeOptional2Frame;
    private TextInputEditText treeOptional2;
    private FrameLayout treeOptional3Frame;
    private TextInputEditText treeOptional3;
    private FrameLayout treeOptional4Frame;
    private TextInputEditText treeOptional4;
    private FrameLayout treeOptional5Frame;
    private TextInputEditText treeOptional5;
    private FrameLayout treeOptional6Frame;
    private TextInputEditText treeOptional6;
    private FrameLayout treeOptional7Frame;
    private TextInputEditText treeOptional7;
    private FrameLayout treeOptional8Frame;
    private TextInputEditText treeOptional8;
    private FrameLayout treeOptional9Frame;
    private TextInputEditText treeOptional9;
    private FrameLayout treeOptional10Frame;
    private TextInputEditText treeOptional10;
    private FrameLayout treeOptional11Frame;
    private TextInputEditText treeOptional11;
    private FrameLayout treeOptional12Frame;
    private TextInputEditText treeOptional12;
    private FrameLayout treeOptional13Frame;
    private TextInputEditText treeOptional13;
    private FrameLayout treeOptional14Frame;
    private TextInputEditText treeOptional14;
    private FrameLayout treeOptional15Frame;
    private TextInputEditText treeOptional15;
    private FrameLayout treeParkwayTypeFrame;
    private TextInputEditText treeParkwayType;
    private FrameLayout treeSidewalkDamageFrame;
    /**
     * Saved as 1 when checked and 0 otherwise, and only when the customer's settings include
     * SidewalkDamage; without that setting the saved value is always 0.
     */
    private Switch treeSidewalkDamage;
    private FrameLayout treeUtilityFrame;
    /**
     * Saved as 1 when checked and 0 otherwise, and only when the customer's settings include
     * Utility.
     */
    private Switch treeUtility;
    /**
     * Species ID written to the saved tree. bindForm seeds it from the tree; the species picker or
     * a typed code that matches a species replaces it, and emptying the code field resets it to 0.
     */
    private int selectedSpeciesID;
    /**
     * Stays 0 until a list is chosen in the list picker. Any value above zero makes the save
     * handler add this tree to that city list after a successful save.
     */
    private int selectedCityListHeaderID;
    /**
     * Written to the tree only when the Maintenance setting is present. bindForm seeds it from the
     * tree, and the maintenance picker replaces it with the parsed key of the chosen entry.
     */
    private int selectedRecommendedMaintenanceID;
    /**
     * Must be non-empty for save() to pass. It holds a side location name from bindForm or the
     * item chosen in the side picker, and it is what save() stores as the tree's side.
     */
    private String selectedSideLocation;
    /**
     * Set by isDuplicate to the ID of the tree being edited; mergeInvalidTree deletes the row with
     * this ID after saving the edited values over the duplicate.
     */
    private int originalTreeID;
    /**
     * Reset to 0 at the start of each isDuplicate call and set to the matching tree's ID. It stays
     * above zero only when the match has no positive latitude, and that is what makes the save
     * handler offer the merge dialog instead of a toast.
     */
    private int duplicateTreeID;
    /**
     * The customer's optional column definitions. setupOptionalFields, bindForm and save() each
     * reload it from the database and replace the previous list.
     */
    private List<TreeOptional> treeOptionalList;
    /**
     * Shown at the start of setupOptionalFields and hidden at its end; both happen within one call
     * on the main thread before the view is returned.
     */
    private ProgressBar treeFormProgress;

    /**
     * State for the species-code watcher: -1 means no '.' has been typed, 0 is set when the text
     * ends in '.', and each later change adds one until the length is capped at two digits after
     * the point.
     */
    private int count = -1;  // Species Code Watcher
    /**
     * One instance serves both the species-code watcher and the species picker.
     */
    private SpeciesDAL speciesDAL = new SpeciesDAL();

    // Looks up the species for the typed code and limits input to two characters after a '.'
    private TextWatcher textWatcherWeight = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int changed) {
            // Runs on each change while the code field has focus. An empty field clears the
            // species name and ID. Any other text is used as a species ID, and the name and ID
            // only change when a species is found whose botanical name is neither empty nor the
            // text null; otherwise the previous name and ID stay.
            if (treeSpeciesCode.getText().length() == 0) {
                treeSpecies.setText("");
                selectedSpeciesID = 0;
            } else {
                Species species = speciesDAL.getSpeciesByID(Integer.parseInt(treeSpeciesCode.getText().toString()));
                if (species != null && !TextUtils.equals(species.getBotanical(), "null")
                        && !TextUtils.isEmpty(species.getBotanical())) {
                    // The displayed name follows the app-wide sort setting, botanical when sorting
                    // botanically and common otherwise, which matches the order the species picker
                    // uses.
                    if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
                        treeSpecies.setText(species.getBotanical());
                        selectedSpeciesID = species.getSpeciesID();
                    } else {
                        treeSpecies.setText(species.getCommon());
                        selectedSpeciesID = species.getSpeciesID();
                    }
                    // A species whose isNon value is above zero forces DBH and height to 0, so
                    // save() finds both fields filled even though no measurement applies.
                    if (species.getIsNon() > 0) {
                        treeDbh.setText("0");
                        treeHeight.setText("0");
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Worked trace: typing 1, 2 and '.' sets count to 0 and then 1; typing 4 raises it to
            // 2; typing 5 finds count equal to 2, caps the length at the current five characters
            // of 12.45 and raises count to 3. From then on no further character fits.
            if (editable.length() > 0) {
                String s = treeSpeciesCode.getText().toString();
                // The key listener is replaced on every text change. Pressing delete lowers count
                // by one and lifts the cap back to 100 characters so the field can grow again;
                // returning false lets the delete key still remove the character.
                treeSpeciesCode.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_DEL) {
                            count--;
                            InputFilter[] filters = {new InputFilter.LengthFilter(100)};
                            treeSpeciesCode.setFilters(filters);
                        }
                        return false;
                    }
                });
                // A trailing '.' restarts the count at 0, so the two-digit window always starts
                // from the most recently typed point.
                if (s.charAt(editable.length() - 1) == '.') {
                    count = 0;
                }
                // While count is -1 no point has been typed and no cap applies, so whole numbers
                // can be any length up to the layout's own limits.
                if (count >= 0) {
                    if (count == 2) {
                        InputFilter[] filters = {new InputFilter.LengthFilter(editable.length())};
                        treeSpeciesCode.setFilters(filters);
                    }
                    count++;
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int changed, int after) {}
    };

    /**
     * Stores the tree and the foreman flag in the static fields before returning a fresh instance;
     * isOnList is reset to false. The returned fragment carries no arguments bundle, so these
     * statics are its only input.
     */
    public static TreeUpdateAdvanceFragment newInstance(Tree tree, boolean foreman) {
        mTree = tree;
        isOnList = false;
        isForeman = foreman;
        return new TreeUpdateAdvanceFragment();
    }
    /**
     * Same as the two-argument form but also sets isOnList, which together with the foreman flag
     * controls which fields setupStreets disables.
     */
    public static TreeUpdateAdvanceFragment newInstance(Tree tree, boolean onList, boolean foreman) {
        mTree = tree;
        isOnList = onList;
        isForeman = foreman;
        return new TreeUpdateAdvanceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the selected IDs, the watcher counter and the duplicate IDs
        // across configuration changes while the view is rebuilt by onCreateView.
        setRetainInstance(true);
        setHasOptionsMenu(true); //Set the fragment to have an options menu
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager adds the returned view
        // itself.
        view = inflater.inflate(R.layout.tree_update_advance, container,false);

        // The cast below requires a BaseFragmentActivity host. Without an attached activity the
        // toolbar cannot be collapsed and the view is not built.
        if (getActivity() == null) {
            throw new IllegalStateException("BaseActivity not available");
        }
        BaseFragmentActivity act = (BaseFragmentActivity)getActivity();
        act.collapseToolbar();

        // The order matters: setupForm finds the shared views and frames, setupStandardFields and
        // setupOptionalFields decide visibility and look up the optional edit texts, and only then
        // can bindForm write values into them. Calling bindForm before setupOptionalFields would
        // reach optional edit texts that are still null.
        setupForm();
        setupCustomer();
        setupStreets();
        setupStandardFields();
        setupOptionalFields();

        bindForm();

        return view;
    }


    /**
     * Finds the fixed views, turns the activity's floating button into the save button, hides the
     * on-address fields until a side needs them, and wires the camera, side, species and city-list
     * pickers. The optional edit texts are not looked up here; their setup methods do that.
     */
    private void setupForm() {

        // setup textfield variables
        treeCustomerName = view.findViewById(R.id.tree_form_customer_name);
        treeDistrict = view.findViewById(R.id.tree_form_district);
        treeMailingAddress = view.findViewById(R.id.tree_form_mailing_address);
        treeMailingStreet = view.findViewById(R.id.tree_form_mailing_street_name);
        treeSideLocation = view.findViewById(R.id.tree_form_side_location);
        treeOnAddress = view.findViewById(R.id.tree_form_on_address);
        treeOnStreet = view.findViewById(R.id.tree_form_on_street_name);
        treeSpecies = view.findViewById(R.id.tree_form_species);
        treeSpeciesCode = view.findViewById(R.id.tree_form_species_code);
        treeDbh = view.findViewById(R.id.tree_form_dbh_actual);
        treeHeight = view.findViewById(R.id.tree_form_height_actual);
        treeCondition = view.findViewById(R.id.tree_form_condition);
        treeRecommendedRemoval = view.findViewById(R.id.tree_form_recommended_maintenance);
        treeRemovalPriority = view.findViewById(R.id.tree_form_removal_priority);
        treeArborAccess = view.findViewById(R.id.tree_form_arbor_access);
        treeFictitious = view.findViewById(R.id.tree_form_fictitious);
        treeNumber = view.findViewById(R.id.tree_form_number);
        treeAssetNumberExternal = view.findViewById(R.id.tree_form_asset_number_external);
        treeParkway = view.findViewById(R.id.tree_form_parkway);
        treeParkwayType = view.findViewById(R.id.tree_form_parkway_type);
        treeSidewalkDamage = view.findViewById(R.id.tree_form_sidewalk);
        treeUtility = view.findViewById(R.id.tree_form_utility);

        treeConditionFrame = view.findViewById(R.id.tree_form_condition_layout);
        treeRecommendedRemovalFrame = view.findViewById(R.id.tree_form_recommended_maintenance_layout);
        treeRemovalPriorityFrame = view.findViewById(R.id.tree_form_removal_priority_layout);

        treeAssetNumberExternalFrame = view.findViewById(R.id.tree_form_asset_number_external_frame);
        treeParkwayFrame = view.findViewById(R.id.tree_form_parkway_frame);
        treeParkwayTypeFrame = view.findViewById(R.id.tree_form_parkway_type_frame);
        treeSidewalkDamageFrame = view.findViewById(R.id.tree_form_sidewalk_frame);
        treeUtilityFrame = view.findViewById(R.id.tree_form_utility_frame);

        treeOptional1Frame = view.findViewById(R.id.tree_form_optional1_frame);
        treeOptional2Frame = view.findViewById(R.id.tree_form_optional2_frame);
        treeOptional3Frame = view.findViewById(R.id.tree_form_optional3_frame);
        treeOptional4Frame = view.findViewById(R.id.tree_form_optional4_frame);
        treeOptional5Frame = view.findViewById(R.id.tree_form_optional5_frame);
        treeOptional6Frame = view.findViewById(R.id.tree_form_optional6_frame);
        treeOptional7Frame = view.findViewById(R.id.tree_form_optional7_frame);
        treeOptional8Frame = view.findViewById(R.id.tree_form_optional8_frame);
        treeOptional9Frame = view.findViewById(R.id.tree_form_optional9_frame);
        treeOptional10Frame = view.findViewById(R.id.tree_form_optional10_frame);
        treeOptional11Frame = view.findViewById(R.id.tree_form_optional11_frame);
        treeOptional12Frame = view.findViewById(R.id.tree_form_optional12_frame);
        treeOptional13Frame = view.findViewById(R.id.tree_form_optional13_frame);
        treeOptional14Frame = view.findViewById(R.id.tree_form_optional14_frame);
        treeOptional15Frame = view.findViewById(R.id.tree_form_optional15_frame);

        treeFormProgress = view.findViewById(R.id.tree_form_progress);

        // reset the floating action button
        if (this.getActivity() == null) {
            throw new IllegalStateException("BaseActivity not available");
        }
        // cast to BaseFragmentActivity to get floating action button
        ((BaseFragmentActivity) this.getActivity()).getFab().show(true);
        ((BaseFragmentActivity) this.getActivity()).getFab().setImageResource(R.drawable.ic_save_white_24dp);
        ((BaseFragmentActivity) this.getActivity()).getFab().setContentDescription("Save");
        ((BaseFragmentActivity) this.getActivity()).getFab().setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // save() returns null when validation or parsing fails, a tree whose ID is -99
                // when a duplicate was found and nothing was stored, and otherwise the tree that
                // was stored.
                final Tree tree = save();

                if (tree != null) {
                    // -99 is the marker save() puts on a tree it did not store because isDuplicate
                    // matched another tree at the same address.
                    if (tree.getTreeID() == -99) {
                        Log.i("WCATreeUpdate", "treeID: -99");
                        // duplicateTreeID is above zero only when the matching tree has no
                        // positive latitude; then the user may merge this edit into that tree.
                        // When it is 0 only a toast explains the conflict and the form stays open.
                        if (duplicateTreeID > 0) {
                            Log.i("WCATreeUpdate", "should be showing merge alert");
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    getContext());
                            builder.setTitle("Merge with invalid tree site");
                            builder.setMessage("Are you sure you want to merge this site?");

                            // OK Button
                            builder.setPositiveButton("Merge", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Merging saves the edited values under the duplicate's ID and
                                    // deletes the original row; see mergeInvalidTree for the order
                                    // of those steps.
                                    mergeInvalidTree(tree);
                                }
                            });
                            // Cancel Button
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // User cancelled the dialog
                                }
                            });
                            builder.show();
                        } else {
                            Toast.makeText(getActivity(), "This will create a duplicate, change the address, street, side or tree number and try again", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // start an intent to sync with the host
                        Intent serviceIntent = new Intent(getActivity(), WcaDatabaseSync.class);
                        // The sync service starts only when Connectivity reports a fast
                        // connection; otherwise only a log line is written and no service is
                        // started here.
                        if (Connectivity.isConnectedFast(getActivity())) {
                            getActivity().startService(serviceIntent);
                        }
                        else {
                            Log.i("WCA", "Advanced Update connection not fast enough, will try later");
                        }

                        // If a city list was selected add it as well
                        if (selectedCityListHeaderID > 0) {
                            CityListDetailDAL cityListDetailDAL = new CityListDetailDAL();
                            CityListDetail cityListDetail = new CityListDetail();
                            cityListDetail.setCityListDetailID(0);
                            cityListDetail.setCityListHeaderID(selectedCityListHeaderID);
                            cityListDetail.setTreeID(mTree.getTreeID());
                            cityListDetail.setCityListDetailComments("");
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            Date inputDate;
                            try {
                                // A fixed placeholder date is parsed with a US-locale pattern; if
                                // parsing fails the current date is used instead, so inputDate is
                                // never null when the row is created.
                                inputDate = dateFormat.parse("1900-01-01");  // placeholder date
                            } catch (ParseException e) {
                                e.printStackTrace();
                                inputDate = new Date();
                            }
                            try {
                                // A SQLiteConstraintException from the insert is reported as the
                                // tree already being on the list rather than ending the save; the
                                // city list service is started only after an insert that did not
                                // throw.
                                cityListDetailDAL.createCityListDetail(cityListDetailDAL.getNewCityListDetailID(), selectedCityListHeaderID, mTree.getTreeID(),
                                        "", inputDate, "", UUID.randomUUID().toString(),
                                        "", selectedSpeciesID, 0);
                                Toast.makeText(getContext(), "Tree site added to list", Toast.LENGTH_SHORT).show();

                                // Add the city list detail with the city list detail service
                                Intent serviceIntentCityListDetail = new Intent(getActivity(), WcaCityListService.class);
                                if (getActivity() != null) {
                                    getActivity().startService(serviceIntentCityListDetail);
                                }
                            } catch (SQLiteConstraintException e) {
                                Toast.makeText(getContext(), "Tree site already added to this list", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Create the intent to send the broadcast
                        Intent broadCastIntent = new Intent();
                        broadCastIntent.setAction("com.solrodex.wcamobile.fragmentsv2.TreeUpdateAdvanceFragment");
                        broadCastIntent.putExtra("TreeUpdateAdvanceResult", Activity.RESULT_OK);
                        if (getActivity() != null) {
                            getActivity().sendBroadcast(broadCastIntent);
                            // get out of the fragment
                            getActivity().onBackPressed();
                        }
                    }
                } else {
                    // For failed validation save() has already marked the fields and shown a
                    // toast; for a parse or database exception it only printed the stack trace, so
                    // this log line is the only trace left.
                    Log.i("WCATreeUpdate", "Form is not valid");
                }
            }
        });
        // Hide the on address and street until a side is picked
        (view.findViewById(R.id.tree_form_on_address_layout)).setVisibility(View.GONE);
        (view.findViewById(R.id.tree_form_on_street_name_layout)).setVisibility(View.GONE);

        // only display the species code field if the app settings show display species code
        if (WcaMobile.getDisplaySpeciesCode()) {
            view.findViewById(R.id.tree_form_species_code_layout).setVisibility(View.VISIBLE);
            treeSpeciesCode.setOnFocusChangeListener(this);
        } else {
            view.findViewById(R.id.tree_form_species_code_layout).setVisibility(View.GONE);
        }

        // Camera button
        ImageView cameraButton = view.findViewById(R.id.tree_form_camera);
        cameraButton.setImageDrawable(
                new IconicsDrawable(getActivity()).icon(GoogleMaterial.Icon.gmd_photo_camera)
                        .color(Color.BLACK)
                        .sizeDp(48)
                        .paddingDp(8));
        // The camera call uses the ID and coordinates of the static tree, not any values edited in
        // the form.
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCamera(mTree.getTreeID(), mTree.getLatitude(), mTree.getLongitude());
            }
        });

        // Setup a special list for side location picker
        treeSideLocation.setClickable(true);
        treeSideLocation.setFocusable(false);
        treeSideLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                SideLocationDAL sideLocDAL = new SideLocationDAL();
                // Side locations are sorted with their own comparator before the picker shows
                // them.
                ArrayList bll = new ArrayList<>(sideLocDAL.getAllSideLocationObjects());
                Collections.sort(bll, new SideLocation.SideLocationObjectComparator());
                GenericListPicker slp = GenericListPicker.newInstance(
                        "SideLocation",
                        new SideLocation(),
                        bll, "");

                slp.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String field, String item) {
                        // The picker reports a key and a display item. The key is compared with S,
                        // R and B; for those the key itself is shown and the on-address fields
                        // appear, for any other side the item is shown and the fields hide.
                        // selectedSideLocation always takes the item.
                        treeSideLocation.setError(null);
                        selectedSideLocation = item;
                        // Set the on street to the mailing address and street
                        treeOnAddress.setText(treeMailingAddress.getText());
                        treeOnStreet.setText(treeMailingStreet.getText());
                        if (field.equals("S") || field.equals("R") || field.equals("B")) {
                            (view.findViewById(R.id.tree_form_on_address_layout)).setVisibility(View.VISIBLE);
                            (view.findViewById(R.id.tree_form_on_street_name_layout)).setVisibility(View.VISIBLE);
                            treeSideLocation.setText(field);
                        }
                        else {
                            // Hide the on address and street for other sides
                            (view.findViewById(R.id.tree_form_on_address_layout)).setVisibility(View.GONE);
                            (view.findViewById(R.id.tree_form_on_street_name_layout)).setVisibility(View.GONE);
                            treeSideLocation.setText(item);
                        }
                        // Focus moves on to the district field after a side is picked, so it is
                        // made focusable in touch mode first.
                        treeDistrict.setFocusable(true);
                        treeDistrict.setFocusableInTouchMode(true);
                        treeDistrict.requestFocus();
                    }
                });

                slp.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });

        // Setup a special list for species picker
        treeSpecies.setClickable(true);
        treeSpecies.setFocusable(false);
        treeSpecies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full species list is sorted to match the display setting, botanical or
                // common, so the picker order fits the name shown in the field.
                ArrayList bll = new ArrayList<>(speciesDAL.getAllSpeciesObjects());
                if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
                    Collections.sort(bll, new Species.SpeciesByBotanicalComparator());
                } else {
                    Collections.sort(bll, new Species.SpeciesByCommonComparator());
                }
                GenericListPicker slp = GenericListPicker.newInstance(
                        "Species",
                        new Species(),
                        bll, "");

                slp.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String field, String item) {
                        treeSpecies.setError(null);
                        // The key is the species ID as text. It is stored, copied into the code
                        // field when codes are shown, and used to look the species up again for
                        // its name and its isNon value.
                        selectedSpeciesID = Integer.parseInt(field);
                        // If the settings show species code, display the species code in the code field
                        if (WcaMobile.getDisplaySpeciesCode()) {
                            // Setting the code here only runs the code watcher if that field
                            // currently holds focus, because the watcher is attached on focus and
                            // removed when focus leaves.
                            treeSpeciesCode.setText(field);
                        }
                        if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
                            // Extract species botanical and put it into the field on the treeSpecies.
                            treeSpecies.setText(speciesDAL.getSpeciesByID(Integer.parseInt(field)).getBotanical());
                        } else {
                            // Extract species common and put it into the field on the treeSpecies.
                            treeSpecies.setText(speciesDAL.getSpeciesByID(Integer.parseInt(field)).getCommon());
                        }
                        // if the species is non then set the dbh to 0 and height to 0
                        if (speciesDAL.getSpeciesByID(Integer.parseInt(field)).getIsNon() > 0) {
                            treeDbh.setText("0");
                            treeHeight.setText("0");
                        } else {
                            treeDbh.setFocusable(true);
                            treeDbh.setFocusableInTouchMode(true);
                            treeDbh.requestFocus();
                        }
                    }
                });

                slp.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });

        // setOnClickListener makes a view clickable again, so the list picker still opens on a tap
        // even though clickable is set to false on the line above.
        treeArborAccess.setClickable(false);
        treeArborAccess.setFocusable(false);
        treeArborAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CityListHeaderDAL cityListHeaderDAL = new CityListHeaderDAL();
                // Lists come from the city list headers of the tree's customer, and the customer
                // ID is also passed to the picker as its extra argument.
                ArrayList bll = new ArrayList<>(cityListHeaderDAL.getAllCityListHeadersByCustomerIDObject(mTree.getCustomerID(), true));
                GenericListPicker slp = GenericListPicker.newInstance(
                        "ArborAccess List",
                        new CityListHeader(),
                        bll, String.valueOf(mTree.getCustomerID()));

                slp.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String field, String item) {
                        // The key is the header ID. It is only recorded here; the save handler
                        // uses it after a successful save to add the tree to that list.
                        selectedCityListHeaderID = Integer.parseInt(field);
                        treeArborAccess.setText(item);
                    }
                });

                slp.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
    }
    // End of setupForm()

    private void setupCustomer() {
        // setup the customer information
        treeCustomerName.setClickable(false);
        treeCustomerName.setFocusable(false);
        treeCustomerName.setText(mTree.getCustomer().getCustomerName());
    }

	/**
	 * Gives the mailing and on-street fields autocomplete lists of the customer's street names,
	 * then disables fields according to the on-list and foreman flags.
	 */
	private void setupStreets()
	{
		// setup the auto-complete fields for the streets

		StreetDAL mStreetDAL = new StreetDAL();

		ArrayList<String> streetsList = new ArrayList<>();

		// The mailing street list is built from one query for the tree's customer.
		for (Street street : mStreetDAL.getStreetsByCustomerID(mTree.getCustomerID()))
		{
			streetsList.add(street.getStreetName());
		}

		if (getActivity() == null) {
			throw new IllegalStateException("The base activity is not available");
		}
		ArrayAdapter<String> streetsAdapter = new ArrayAdapter<>
				(getActivity(), android.R.layout.simple_list_item_1, streetsList);

		treeMailingStreet.setAdapter(streetsAdapter);

		streetsList = new ArrayList<>();

		// The on-street field gets its own list and adapter from a second query, so the two
		// adapters do not share a backing list.
		for (Street street : mStreetDAL.getStreetsByCustomerID(mTree.getCustomerID()))
		{
			streetsList.add(street.getStreetName());
		}

		streetsAdapter = new ArrayAdapter<>
				(getActivity(), android.R.layout.simple_list_item_1, streetsList);

		treeOnStreet.setAdapter(streetsAdapter);


		// if user is onList or Foreman then disable fields they aren't allowes to update

		if (isOnList || isForeman)
		{
			treeDistrict.setEnabled(false);
			treeMailingAddress.setEnabled(false);
			treeFictitious.setEnabled(false);
			treeMailingStreet.setEnabled(false);
			treeOnAddress.setEnabled(false);
			treeOnStreet.setEnabled(false);
			treeSideLocation.setEnabled(false);
			treeNumber.setEnabled(false);
			treeDbh.requestFocus();
		}

		// Foremen additionally cannot change the recommended maintenance; the field still keeps
		// and saves its bound value.
		if (isForeman)
		{
			treeRecommendedRemoval.setEnabled(false);
		}
	}

	/**
	 * Hides every setting-driven frame, then shows and wires only those named in the customer's
	 * setting rows. A setting description not listed in the switch is ignored, and a customer with
	 * no settings sees none of these frames.
	 */
	private void setupStandardFields()
	{
		Log.i("WCATreeUpdate", "setting up Standard Fields for customerID: " + mTree.getCustomerID());

		//  Start by making all these visible fields invisible.  Then turn on what needs to be seen.

		treeConditionFrame.setVisibility(View.GONE);
		treeAssetNumberExternalFrame.setVisibility(View.GONE);
		treeRecommendedRemovalFrame.setVisibility(View.GONE);
		treeParkwayFrame.setVisibility(View.GONE);
		treeParkwayTypeFrame.setVisibility(View.GONE);
		treeRemovalPriorityFrame.setVisibility(View.GONE);
		treeSidewalkDamageFrame.setVisibility(View.GONE);
		treeUtilityFrame.setVisibility(View.GONE);

		SettingDAL settingDAL = new SettingDAL();

		Log.i("WCATreeUpdate", "mTree.getCustomerID(): " + mTree.getCustomerID());

		// Each setting's description selects one field. bindForm and save() walk the same settings
		// list, so the fields shown here are the ones filled, validated and written.
		for (Setting setting : settingDAL.getSettingsByCustomerID(mTree.getCustomerID()))
		{
			// each customer can turn off and on various fields, here we setup only the ones for which the customer has
			// opted to capture data.
			
			switch (setting.getSettingDesc())
			{
				case "Condition": setupStandardFieldCondition();
									break;
				case "ExternalAssetNumber": setupStandardFieldExternalAssetNumber();
											break;
				case "Maintenance": setupStandardFieldMaintenance();
									break;
				case "Parkway": setupStandardFieldParkway();
								break;
				case "ParkwayType": setupStandardFieldParkwayType();
									break;
				case "RecommendedPriority": setupStandardFieldRecommendedPriority();
											break;
				case "SidewalkDamage": setupStandardFieldSidewalkDamage();
										break;
				case "Utility": setupStandardFieldUtility();
								break;
			}
		}
	}

	/**
	 * Shows the condition frame and makes the field open a picker of list items from the Condition
	 * group; the picked display text becomes the condition.
	 */
	private void setupStandardFieldCondition()
	{
		// make visible
		treeConditionFrame.setVisibility(View.VISIBLE);

		treeCondition.setClickable(true);
		treeCondition.setFocusable(false);

		treeCondition.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				ListItemDAL localListItemDAL = new ListItemDAL();

				// Condition items are shown in the order the DAL returns them; no sort is applied
				// here, unlike the maintenance and optional pickers.
				ArrayList listItemArrayList = new ArrayList<>(
						localListItemDAL.getListItemObjectsByGroup("Condition"));

				GenericListPicker genericListPicker = GenericListPicker.newInstance("Tree Condition", new ListItem(),
						listItemArrayList, "Condition");

				genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener()
				{
					@Override
					public void onSelectedItem(String listItemDesc, String itemSelected)
					{
						treeCondition.setError(null);

						treeCondition.setText(itemSelected);
					}
				});

				// The check sits right before show because the fragment manager comes from the
				// host activity.
				if (getActivity() == null) {
					throw new IllegalStateException("BaseActivity not available");
				}
				genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
			}
		});
	}

	/**
	 * Shows a plain text field for the external asset number; save() then requires it to be
	 * non-empty.
	 */
	private void setupStandardFieldExternalAssetNumber()
	{
		// make visible
		treeAssetNumberExternalFrame.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the recommended maintenance field and wires a picker of all Recommended entries sorted
	 * by their comparator; a choice sets both the displayed text and
	 * selectedRecommendedMaintenanceID.
	 */
	private void setupStandardFieldMaintenance()
	{
		// make visible
		treeRecommendedRemovalFrame.setVisibility(View.VISIBLE);

		treeRecommendedRemoval.setClickable(true);
		treeRecommendedRemoval.setFocusable(false);

		treeRecommendedRemoval.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				RecommendedDAL localRecommendedDAL = new RecommendedDAL();

				List<Object> recommendedArrayList = new ArrayList<>();

				ArrayList<Recommended> maintenanceArrayList = new ArrayList<>(
						localRecommendedDAL.getAllRecommendeds());

				Collections.sort(maintenanceArrayList, new Recommended.RecommendedComparator());

				recommendedArrayList.addAll(maintenanceArrayList);

				GenericListPicker genericListPicker = GenericListPicker.newInstance("Recommended", new Recommended(),
						recommendedArrayList, "");

				genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener()
				{
					@Override
					public void onSelectedItem(String listItemKey, String itemSelected)
					{
						treeRecommendedRemoval.setText(itemSelected);

						// The key is parsed as the Recommended ID; save() writes it together with
						// the text when the Maintenance setting is present.
						selectedRecommendedMaintenanceID = Integer.parseInt(listItemKey);

						// Only while the priority frame is visible: a choice whose text lacks
						// Removal sets priority to N/A, so the required priority check passes
						// without a pick, while a choice containing Removal empties the field and
						// makes the user pick a priority before saving.
						if (treeRemovalPriorityFrame.getVisibility() == View.VISIBLE)
						{
							if (!itemSelected.contains("Removal"))
							{
								treeRemovalPriority.setText("N/A");
							} else
							{
								treeRemovalPriority.setText("");
							}
						}
					}
				});

				if (getActivity() == null) {
					throw new IllegalStateException("BaseActivity is not available");
				}
				genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
			}
		});
	}

	/**
	 * Shows the parkway field; its text must parse as a whole number when saved.
	 */
	private void setupStandardFieldParkway()
	{
		// make visible
		treeParkwayFrame.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the parkway type field backed by a picker of ParkwayType list items in DAL order; the
	 * picked display text is stored.
	 */
	private void setupStandardFieldParkwayType()
	{
		// make visible
		treeParkwayTypeFrame.setVisibility(View.VISIBLE);

		treeParkwayType.setClickable(true);
		treeParkwayType.setFocusable(false);

		treeParkwayType.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				ListItemDAL localListItemDAL = new ListItemDAL();

				List<Object> listItemArrayList = new ArrayList<>();

				for (ListItem object : localListItemDAL.getListItemsByGroup("ParkwayType"))
				{
					listItemArrayList.add(object);
				}

				GenericListPicker genericListPicker = GenericListPicker.newInstance("Parkway Type", new ListItem(),
						listItemArrayList, "ParkwayType");

				genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener()
				{
					@Override
					public void onSelectedItem(String listItemDesc, String itemSelected)
					{
						treeParkwayType.setError(null);

						treeParkwayType.setText(itemSelected);
					}
				});

				if (getActivity() == null) {
					throw new IllegalStateException("BaseActivity is not available");
				}
				genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
			}
		});
	}

	/**
	 * Shows the priority field with a picker of RecommendedPriority list items; a picked value
	 * clears any earlier validation error on the field.
	 */
	private void setupStandardFieldRecommendedPriority()
	{
		// make visible
		treeRemovalPriorityFrame.setVisibility(View.VISIBLE);

		treeRemovalPriority.setClickable(true);
		treeRemovalPriority.setFocusable(false);

		treeRemovalPriority.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				ListItemDAL localListItemDAL = new ListItemDAL();

				List<Object> listItemArrayList = new ArrayList<>();

				for (ListItem object : localListItemDAL.getListItemsByGroup("RecommendedPriority"))
				{
					listItemArrayList.add(object);
				}

				GenericListPicker genericListPicker = GenericListPicker.newInstance("Priority", new ListItem(),
						listItemArrayList, "RecommendedPriority");

				genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener()
				{
					@Override
					public void onSelectedItem(String listItemDesc, String itemSelected)
					{
						treeRemovalPriority.setError(null);

						treeRemovalPriority.setText(itemSelected);
					}
				});

				if (getActivity() == null) {
					throw new IllegalStateException("BaseActivity is not available");
				}
				genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
			}
		});
	}

	/**
	 * Shows the sidewalk damage switch; save() stores 1 when it is checked.
	 */
	private void setupStandardFieldSidewalkDamage()
	{
		// make visible
		treeSidewalkDamageFrame.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the utility switch; save() stores 1 when it is checked.
	 */
	private void setupStandardFieldUtility()
	{
		// make visible
		treeUtilityFrame.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides all fifteen optional frames, loads the customer's optional column definitions and
	 * calls the matching setup method for each; a column name outside Optional1 to Optional15 is
	 * skipped. Only the columns set up here have their edit text looked up, which bindForm and
	 * save() rely on.
	 */
	private void setupOptionalFields()
	{
		Log.i("WCATreeUpdate", "setting up Optional Fields for customerID: " + mTree.getCustomerID());

		//  Start by making all these visible fields invisible.  Then turn on what needs to be seen.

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

		TreeOptionalDAL treeOptionalDAL = new TreeOptionalDAL();

		treeOptionalList = treeOptionalDAL.getTreeOptionalsByCustomerID(mTree.getCustomerID());

		// A definition's column name picks the slot, its label becomes the hint and picker title,
		// and its input type decides picker, date, number or plain text behaviour.
		for (TreeOptional treeOptional : treeOptionalList)
		{
			// For each of the possible optional fields, setup and label accordingly.
			switch(treeOptional.getTreeOptionalColumn())
			{
				case "Optional1": setupOptional1(treeOptional);
									break;
				case "Optional2": setupOptional2(treeOptional);
									break;
				case "Optional3": setupOptional3(treeOptional);
									break;
				case "Optional4": setupOptional4(treeOptional);
									break;
				case "Optional5": setupOptional5(treeOptional);
									break;
				case "Optional6": setupOptional6(treeOptional);
									break;
				case "Optional7": setupOptional7(treeOptional);
									break;
				case "Optional8": setupOptional8(treeOptional);
									break;
				case "Optional9": setupOptional9(treeOptional);
									break;
				case "Optional10": setupOptional10(treeOptional);
									break;
				case "Optional11": setupOptional11(treeOptional);
									break;
				case "Optional12": setupOptional12(treeOptional);
									break;
				case "Optional13": setupOptional13(treeOptional);
									break;
				case "Optional14": setupOptional14(treeOptional);
									break;
				case "Optional15": setupOptional15(treeOptional);
									break;
			}
		}

		treeFormProgress.setVisibility(View.GONE);
	}

	/**
	 * Sets up slot 1. Unlike the other slots it uses the label itself as the hint instead of
	 * formatting it into a string resource, and its picker leaves out items with an empty value.
	 */
	private void setupOptional1(TreeOptional treeOptional)
	{
		// edit and setup optional field 1

		TextInputLayout editLayout;	// local to this method

		editLayout = view.findViewById(R.id.tree_form_optional1_inputlayout);

		treeOptional1 = view.findViewById(R.id.tree_form_optional1);

		// we need to set both the field label and determine if we 
		// need a special additional indicator that this is a lookup list

		ImageView optionalArrow1 = view.findViewById(R.id.tree_form_optional1_arrow);

		treeOptional1Frame.setVisibility(View.VISIBLE);

		final String optional1Field = treeOptional.getTreeOptionalLabel();

		treeOptional1.setVisibility(View.VISIBLE);
		editLayout.setHint(optional1Field);

		// depending on the type of field, set the correct input type
		switch (treeOptional.getTreeOptionalInputType())
		{
			// DropDownList and AutoComplete behave the same: the field is not focusable, shows a
			// drop-down arrow, drops any filters and opens a picker of the customer's Optional1
			// items on a tap.
			case "DropDownList":
			case "AutoComplete":
				// if either of these then selecting from a list
				treeOptional1.setClickable(true);
				treeOptional1.setFocusable(false);
				optionalArrow1.setVisibility(View.VISIBLE);
				optionalArrow1.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
				treeOptional1.setInputType(InputType.TYPE_CLASS_TEXT);
				// An empty filter array leaves text input unrestricted, since the value comes from
				// the picker.
				treeOptional1.setFilters(new InputFilter[]{});
				treeOptional1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// when clicked on pop open a picker so user can select from the list
						OptionalItemDAL optionalItemDAL = new OptionalItemDAL();

						List itemList = new ArrayList<>();

						List<OptionalItem> optionalItems = optionalItemDAL.getByColumnCustomerID("Optional1", mTree.getCustomerID());

						for (OptionalItem optionalItem : optionalItems)
						{
							// Items with an empty value are left out of the picker for this slot;
							// the other slots pass every item on.
							if (optionalItem.getOptionalItemValue().length() > 0)
							{
								itemList.add(optionalItem);
							}
						}

						Collections.sort(itemList, new OptionalItem.OptionalObjectComparator());

						// The extra argument joins the customer ID and the column name with a
						// tilde; for customer 42 it is 42~Optional1.
						final GenericListPicker optionalListPicker = GenericListPicker
								.newInstance(optional1Field, new OptionalItem(), itemList,
										(mTree.getCustomerID()+ "~Optional1"));

						// when we get a response, set the value of the field
						optionalListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener()
						{
							@Override
							public void onSelectedItem(String listItemKey, String itemSelected)
							{
								treeOptional1.setText(itemSelected);
							}
						});

						if (getActivity() == null)
						{
							throw new IllegalStateException("BaseActivity is not available");
						}
						optionalListPicker.show(getActivity().getSupportFragmentManager(), getTag());
					}
				});
				break;
			// Date fields open a date dialog starting at today. The chosen date is stored as text
			// in US English: full weekday name, a comma, abbreviated month, day without a leading
			// zero and four-digit year.
			case "Date":
				treeOptional1.setClickable(true);
				treeOptional1.setFocusable(false);
				treeOptional1.setInputType(InputType.TYPE_CLASS_TEXT);
				treeOptional1.setFilters(new InputFilter[]{});

				optionalArrow1.setImageResource(R.drawable.wca_calendar_month);
				optionalArrow1.setVisibility(View.VISIBLE);

				treeOptional1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// when clicked on display a date picker
						DateDialogFragment dateDialogFragment = DateDialogFragment.
								newInstance(getActivity(), "Select Date", Calendar.getInstance());

						dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener()
						{
							@Override
							public void dateDialogFragmentDateSet(Calendar calendar)
							{
								SimpleDateFormat localSimpleDateFormat = new
										SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);

								treeOptional1.setText(localSimpleDateFormat.format(calendar.getTime()));
							}
						});

						if (getActivity() == null)
						{
							throw new IllegalStateException("BaseActivity is not available");
						}
						dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());
					}
				});
				break;
			// Number fields get a signed numeric keyboard and a character filter; the drop-down
			// arrow is hidden.
			case "Number":
				// for numbers
				treeOptional1.setClickable(true);
				optionalArrow1.setVisibility(View.GONE);
				treeOptional1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
				treeOptional1.setFilters(new InputFilter[]{new InputFilter() {
					@Override
					public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
						// when each character is entered check to be sure it is one of the allowable ones or discard
						if (i1 > i)
						{
							// Deletions have end equal to start and always pass. Otherwise each
							// inserted character must be a minus sign or a digit; one bad
							// character makes the filter return an empty string and drops the
							// whole insertion, so pasting 1a2 inserts nothing, while returning
							// null keeps -12 as typed.
							char[] chars = new char[] {'-','0','1','2','3','4','5','6','7','8','9'};
							String string = new String(chars);
							for (int characterPosition = i; characterPosition < i1; characterPosition++)
							{
								if (!string.contains(String.valueOf(charSequence.charAt(characterPosition))))
								{
									return "";
								}
							}
						}
						return null;
					}
				}});
				break;
			// Decimal fields use the same filter with '.' added, so 3.75 and -0.5 pass; the filter
			// checks which characters appear, not their order or how many points there are.
			case "Decimal":
				// for decimals
				treeOptional1.setClickable(true);
				optionalArrow1.setVisibility(View.GONE);
				treeOptional1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
						| InputType.TYPE_NUMBER_FLAG_SIGNED);
				treeOptional1.setFilters(new InputFilter[]{new InputFilter() {
					@Override
					public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
						// when each character is entered check to be sure it is one of the allowable ones or discard
						if (i1 > i)
						{
							char[] chars = new char[] {'-','0','1','2','3','4','5','6','7','8','9','.'};
							String string = new String(chars);
							for (int characterPosition = i; characterPosition < i1; characterPosition++)
							{
								if (!string.contains(String.valueOf(charSequence.charAt(characterPosition))))
								{
									return "";
								}
							}
						}
						return null;
					}
				}});
				break;
			// Any other input type, including plain text, gets a text keyboard, no filters and no
			// arrow.
			default:
				// didn't recognize the field type - no biggy default it to text
				treeOptional1.setClickable(true);
				optionalArrow1.setVisibility(View.GONE);
				treeOptional1.setInputType(InputType.TYPE_CLASS_TEXT);
				treeOptional1.setFilters(new InputFilter[]{});
				break;
		}
	}

    /**
     * Sets up slot 2 like slot 1, except that the hint is the label formatted into the
     * tree_form_optional_2 string and every stored item is offered, empty values included.
     */
    private void setupOptional2(final TreeOptional treeOptionalItem) {
        final int visibility = View.VISIBLE;
        final TextInputLayout optional2 = this.view.findViewById(R.id.tree_form_optional2_inputlayout);
        this.treeOptional2 = view.findViewById(R.id.tree_form_optional2);

        final ImageView icon = view.findViewById(R.id.tree_form_optional2_arrow);

        treeOptional2Frame.setVisibility(visibility);

        // The formatted hint is also the picker's title, so a change to the string resource shows
        // in both places.
        final String optional2Field = String.format(getResources().getString(R.string.tree_form_optional_2), treeOptionalItem.getTreeOptionalLabel());

        treeOptional2.setVisibility(visibility);
        optional2.setHint(optional2Field);

        switch (treeOptionalItem.getTreeOptionalInputType()) {
            case "Number":
                treeOptional2.setClickable(true);
                icon.setVisibility(View.GONE);
                treeOptional2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional2.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                // Rejects the whole insertion when any character is outside the
                                // digits and minus sign; a plain deletion, where end equals start,
                                // always passes.
                                if (end > start) {
                                    String allowed = "-0123456789";
                                    for (int index = start; index < end; index++) {
                                        if (!allowed.contains(String.valueOf(src.charAt(index)))) {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
                break;
            case "Decimal":
                treeOptional2.setClickable(true);
                icon.setVisibility(View.GONE);
                treeOptional2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional2.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                if (end > start) {
                                    // The decimal allow-list adds '.', so 12.5 is accepted while
                                    // 12,5 is dropped in full.
                                    String allowed = "-0123456789.";
                                    for (int index = start; index < end; index++) {
                                        if (!allowed.contains(String.valueOf(src.charAt(index)))) {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
                break;
            case "DropDownList":
            case "AutoComplete":
                // Lookup types turn the field into a tap target for a picker of the customer's
                // Optional2 items; all items are copied into an untyped list and sorted before the
                // picker is built.
                treeOptional2.setClickable(true);
                treeOptional2.setFocusable(false);
                treeOptional2.setInputType(InputType.TYPE_CLASS_TEXT);
                 treeOptional2.setFilters(new InputFilter[]{});
                icon.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);

                icon.setVisibility(View.VISIBLE);
                treeOptional2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        final List optionalObjects = new ArrayList<>();
                        final List<OptionalItem> optionalItems = optionalItemDAL.getByColumnCustomerID("Optional2",
                                mTree.getCustomerID());
                        for(OptionalItem optionalItem: optionalItems) {
                            optionalObjects.add(optionalItem);
                        }
                        Collections.sort(optionalObjects, new OptionalItem.OptionalObjectComparator());

                        GenericListPicker genericListPicker = GenericListPicker.newInstance(optional2Field,
                                new OptionalItem(),
                                optionalObjects,
                                mTree.getCustomerID() + "~Optional2");

                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String itemId, String itemName) {
                                treeOptional2.setText(itemName);
                            }
                        });
                        // The activity check comes after the picker is built, so a detached
                        // fragment throws only at the moment of showing.
                        if (getActivity() != null) {
                            genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                        } else {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                    }
                });
                break;
            // Tapping opens a date dialog starting today; the callback writes the date in the
            // US-English weekday, month, day and year pattern.
            case "Date":
                treeOptional2.setClickable(true);
                treeOptional2.setFocusable(false);
                treeOptional2.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional2.setFilters(new InputFilter[]{});
                icon.setImageResource(R.drawable.wca_calendar_month);
                icon.setVisibility(View.VISIBLE);
                treeOptional2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar) {
                                treeOptional2.setText(new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US)
                                        .format(calendar.getTime()));
                            }
                        });
                        if (getActivity() != null) {
                            dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());
                        } else {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                    }
                });
                break;
            // Unknown input types fall back to an unfiltered text field with the arrow hidden.
            default:
                treeOptional2.setClickable(true);
                treeOptional2.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional2.setFilters(new InputFilter[]{});
                icon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets up slot 3 the same way as slot 2; it also looks the frame up again, which returns the
     * same view setupForm already stored.
     */
    private void setupOptional3(final TreeOptional treeOptionalItem) {
        final int visibility = View.VISIBLE;
        final TextInputLayout optional3 = this.view.findViewById(R.id.tree_form_optional3_inputlayout);
        this.treeOptional3 = view.findViewById(R.id.tree_form_optional3);
        this.treeOptional3Frame = view.findViewById(R.id.tree_form_optional3_frame);

        final ImageView icon = view.findViewById(R.id.tree_form_optional3_arrow);

        treeOptional3Frame.setVisibility(visibility);

        // The label is formatted into the tree_form_optional_3 string to give both the hint and
        // the picker title.
        final String optional3Field = String.format(getResources().getString(R.string.tree_form_optional_3), treeOptionalItem.getTreeOptionalLabel());

        treeOptional3.setVisibility(visibility);
        optional3.setHint(optional3Field);

        switch (treeOptionalItem.getTreeOptionalInputType()) {
            case "Number":
                treeOptional3.setClickable(true);
                icon.setVisibility(View.GONE);
                treeOptional3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional3.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                // Same character rule as the other number slots: any character
                                // other than a digit or minus sign in the insertion discards the
                                // whole insertion.
                                if (end > start) {
                                    String allowed = "-0123456789";
                                    for (int index = start; index < end; index++) {
                                        if (!allowed.contains(String.valueOf(src.charAt(index)))) {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
                break;
            case "Decimal":
                treeOptional3.setClickable(true);
                icon.setVisibility(View.GONE);
                treeOptional3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional3.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                if (end > start) {
                                    // Adds '.' to the allowed characters for decimal slots; -7.25
                                    // passes, 7e2 is rejected in full.
                                    String allowed = "-0123456789.";
                                    for (int index = start; index < end; index++) {
                                        if (!allowed.contains(String.valueOf(src.charAt(index)))) {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
                break;
            case "DropDownList":
            case "AutoComplete":
                // Lookup types show the arrow and open a sorted picker of the customer's Optional3
                // items; the key of the chosen item is ignored and only its display text is
                // written.
                treeOptional3.setClickable(true);
                treeOptional3.setFocusable(false);
                treeOptional3.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional3.setFilters(new InputFilter[]{});
                icon.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);

                icon.setVisibility(View.VISIBLE);
                treeOptional3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        final List optionalObjects = new ArrayList<>();
                        final List<OptionalItem> optionalItems = optionalItemDAL.getByColumnCustomerID("Optional3",
                                mTree.getCustomerID());
                        for(OptionalItem optionalItem: optionalItems) {
                            optionalObjects.add(optionalItem);
                        }
                        Collections.sort(optionalObjects, new OptionalItem.OptionalObjectComparator());

                        GenericListPicker genericListPicker = GenericListPicker.newInstance(optional3Field,
                                new OptionalItem(),
                                optionalObjects,
                                mTree.getCustomerID() + "~Optional3");

                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String itemId, String itemName) {
                                treeOptional3.setText(itemName);
                            }
                        });
                        if (getActivity() != null) {
                            genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                        } else {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                    }
                });
                break;
            // The date dialog starts at the current date each time, not at the date already in the
            // field.
            case "Date":
                treeOptional3.setClickable(true);
                treeOptional3.setFocusable(false);
                treeOptional3.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional3.setFilters(new InputFilter[]{});
                icon.setImageResource(R.drawable.wca_calendar_month);
                icon.setVisibility(View.VISIBLE);
                treeOptional3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar) {
                                treeOptional3.setText(new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US)
                                        .format(calendar.getTime()));
                            }
                        });
                        if (getActivity() != null) {
                            dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());
                        } else {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                    }
                });
                break;
            // Plain text is the fallback; filters are cleared and the field stays focusable for
            // typing.
            default:
                treeOptional3.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional3.setFilters(new InputFilter[]{});
                treeOptional3.setClickable(true);
                icon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets up slot 4 the same way as slots 2 and 3, keyed on column Optional4 and the
     * tree_form_optional_4 string.
     */
    private void setupOptional4(final TreeOptional treeOptionalItem) {
        final int visibility = View.VISIBLE;
        final TextInputLayout optional4 = this.view.findViewById(R.id.tree_form_optional4_inputlayout);
        this.treeOptional4 = view.findViewById(R.id.tree_form_optional4);
        this.treeOptional4Frame = view.findViewById(R.id.tree_form_optional4_frame);

        final ImageView icon = view.findViewById(R.id.tree_form_optional4_arrow);

        treeOptional4Frame.setVisibility(visibility);

        final String optional4Field = String.format(getResources().getString(R.string.tree_form_optional_4), treeOptionalItem.getTreeOptionalLabel());

        treeOptional4.setVisibility(visibility);
        optional4.setHint(optional4Field);

        switch (treeOptionalItem.getTreeOptionalInputType()) {
            case "Number":
                treeOptional4.setClickable(true);
                icon.setVisibility(View.GONE);
                treeOptional4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional4.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                // Digits and minus sign only; one disallowed character empties the
                                // whole insertion, and the field's existing text is left
                                // untouched.
                                if (end > start) {
                                    String allowed = "-0123456789";
                                    for (int index = start; index < end; index++) {
                                        if (!allowed.contains(String.valueOf(src.charAt(index)))) {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
                break;
            case "Decimal":
                treeOptional4.setClickable(true);
                icon.setVisibility(View.GONE);
                treeOptional4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional4.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                if (end > start) {
                                    // Decimal variant of the filter; the point is simply one more
                                    // allowed character.
                                    String allowed = "-0123456789.";
                                    for (int index = start; index < end; index++) {
                                        if (!allowed.contains(String.valueOf(src.charAt(index)))) {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
                break;
            case "DropDownList":
            case "AutoComplete":
                // Picker-backed slot: not focusable, no filters, arrow shown, and a tap lists the
                // customer's Optional4 items sorted by the OptionalItem comparator.
                treeOptional4.setClickable(true);
                treeOptional4.setFocusable(false);
                treeOptional4.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional4.setFilters(new InputFilter[]{});
                icon.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);

                icon.setVisibility(View.VISIBLE);
                treeOptional4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        final List optionalObjects = new ArrayList<>();
                        final List<OptionalItem> optionalItems = optionalItemDAL.getByColumnCustomerID("Optional4",
                                mTree.getCustomerID());
                        for(OptionalItem optionalItem: optionalItems) {
                            optionalObjects.add(optionalItem);
                        }
                        Collections.sort(optionalObjects, new OptionalItem.OptionalObjectComparator());

                        GenericListPicker genericListPicker = GenericListPicker.newInstance(optional4Field,
                                new OptionalItem(),
                                optionalObjects,
                                mTree.getCustomerID() + "~Optional4");

                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String itemId, String itemName) {
                                treeOptional4.setText(itemName);
                            }
                        });
                        if (getActivity() != null) {
                            genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                        } else {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                    }
                });
                break;
            // Date slot: a tap opens the date dialog and the picked day is written as formatted
            // text in US English.
            case "Date":
                treeOptional4.setClickable(true);
                treeOptional4.setFocusable(false);
                treeOptional4.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional4.setFilters(new InputFilter[]{});
                icon.setImageResource(R.drawable.wca_calendar_month);
                icon.setVisibility(View.VISIBLE);
                treeOptional4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar) {
                                treeOptional4.setText(new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US)
                                        .format(calendar.getTime()));
                            }
                        });
                        if (getActivity() != null) {
                            dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());
                        } else {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                    }
                });
                break;
            // Fallback for any other type, typically plain text.
            default:
                treeOptional4.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional4.setFilters(new InputFilter[]{});
                treeOptional4.setClickable(true);
                icon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets up slot 5 the same way as slots 2 to 4, keyed on column Optional5 and the
     * tree_form_optional_5 string.
     */
    private void setupOptional5(final TreeOptional treeOptionalItem) {
        final int visibility = View.VISIBLE;
        final TextInputLayout optional5 = this.view.findViewById(R.id.tree_form_optional5_inputlayout);
        this.treeOptional5 = view.findViewById(R.id.tree_form_optional5);
        this.treeOptional5Frame = view.findViewById(R.id.tree_form_optional5_frame);

        final ImageView icon = view.findViewById(R.id.tree_form_optional5_arrow);

        treeOptional5Frame.setVisibility(visibility);

        final String optional5Field = String.format(getResources().getString(R.string.tree_form_optional_5), treeOptionalItem.getTreeOptionalLabel());

        treeOptional5.setVisibility(visibility);
        optional5.setHint(optional5Field);

        switch (treeOptionalItem.getTreeOptionalInputType()) {
            case "Number":
                treeOptional5.setClickable(true);
                icon.setVisibility(View.GONE);
                treeOptional5.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional5.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                // Inserted text must consist of digits and minus signs only;
                                // otherwise nothing is inserted.
                                if (end > start) {
                                    String allowed = "-0123456789";
                                    for (int index = start; index < end; index++) {
                                        if (!allowed.contains(String.valueOf(src.charAt(index)))) {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
                break;
            case "Decimal":
                treeOptional5.setClickable(true);
                icon.setVisibility(View.GONE);
                treeOptional5.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional5.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                if (end > start) {
                                    // The decimal filter admits the same set plus the point.
                                    String allowed = "-0123456789.";
                                    for (int index = start; index < end; index++) {
                                        if (!allowed.contains(String.valueOf(src.charAt(index)))) {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
                break;
            case "DropDownList":
            case "AutoComplete":
                // Picker-backed slot listing the customer's Optional5 items; the extra argument
                // has the form customerID~Optional5.
                treeOptional5.setClickable(true);
                treeOptional5.setFocusable(false);
                treeOptional5.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional5.setFilters(new InputFilter[]{});
                icon.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);

                icon.setVisibility(View.VISIBLE);
                treeOptional5.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        final List optionalObjects = new ArrayList<>();
                        final List<OptionalItem> optionalItems = optionalItemDAL.getByColumnCustomerID("Optional5",
                                mTree.getCustomerID());
                        for(OptionalItem optionalItem: optionalItems) {
                            optionalObjects.add(optionalItem);
                        }
                        Collections.sort(optionalObjects, new OptionalItem.OptionalObjectComparator());

                        GenericListPicker genericListPicker = GenericListPicker.newInstance(optional5Field,
                                new OptionalItem(),
                                optionalObjects,
                                mTree.getCustomerID() + "~Optional5");

                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String itemId, String itemName) {
                                treeOptional5.setText(itemName);
                            }
                        });
                        if (getActivity() != null) {
                            genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                        } else {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                    }
                });

                break;
            // Date slot; the text is written by the dialog callback only, since the field cannot
            // take focus.
            case "Date":
                treeOptional5.setClickable(true);
                treeOptional5.setFocusable(false);
                treeOptional5.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional5.setFilters(new InputFilter[]{});
                icon.setImageResource(R.drawable.wca_calendar_month);
                icon.setVisibility(View.VISIBLE);
                treeOptional5.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar) {
                                treeOptional5.setText(new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US)
                                        .format(calendar.getTime()));
                            }
                        });
                        if (getActivity() != null) {
                            dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());
                        } else {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                    }
                });
                break;
            // Any unlisted input type ends up as free text without filters.
            default:
                treeOptional5.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional5.setFilters(new InputFilter[]{});
                treeOptional5.setClickable(true);
                icon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets up slot 6. It differs from its neighbours only in the picker sort: if sorting with the
     * main OptionalItem comparator throws, the list is sorted again with the text comparator.
     */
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
                                // A new allowed-character string is built for each character
                                // checked; the rule is the same as the other number slots.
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
                                // Decimal version, with the point added to the allowed characters.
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
                // Lookup types: the field is tapped rather than typed, shows the arrow and opens
                // the customer's Optional6 items.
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
                        List<Object> mListItems =  new ArrayList<>();
                        // get the value from the database and add to a Collection
                        Iterable list = mOptionalItemDAL.getByColumnCustomerID("Optional6",
                                mTree.getCustomerID());
                        // Items arrive as a raw Iterable and are cast one by one to OptionalItem
                        // before being added to the picker list.
                        for(Object oItem : list)
                        {
                            mListItems.add((OptionalItem) oItem);
                        }
                        // Any exception from the first sort falls through to
                        // OptionalObjectTextComparator, so the picker still opens with a sorted
                        // list.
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

            // Date slot: the dialog starts today and writes the formatted date text.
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

            // Fallback: free text, no filters, arrow hidden.
            default:
                treeOptional6.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional6.setFilters(new InputFilter[]{});
                treeOptional6.setClickable(true);
                treeOptional6Arrow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets up slot 7 the same way as the other slots, keyed on column Optional7 and the
     * tree_form_optional_7 string, with a single sort and no fallback comparator.
     */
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
                                // Digits and minus sign only; a mixed paste such as 4x inserts
                                // nothing.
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
                                // Decimal variant; the point joins the allowed characters.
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
                // Picker-backed slot listing the customer's Optional7 items, sorted before the
                // picker is created.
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
                        List<Object> mListItems =  new ArrayList<>();
                        // get the value from the database and add to a Collection
                        Iterable list = mOptionalItemDAL.getByColumnCustomerID("Optional7",
                                mTree.getCustomerID());
                        for(Object oItem : list)
                        {
                            mListItems.add((OptionalItem) oItem);
                        }
                        // Only the main comparator is used here; unlike slot 6 there is no
                        // fallback sort.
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

            // Date slot opening the shared date dialog and writing the US-English formatted date.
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

            // Fallback for plain text and any unrecognised type.
            default:
                treeOptional7.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional7.setFilters(new InputFilter[]{});
                treeOptional7.setClickable(true);
                treeOptional7Arrow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets up slot 8 the same way as slot 7, keyed on column Optional8 and the
     * tree_form_optional_8 string.
     */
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
                                // Whole insertion is dropped when any character is not a digit or
                                // minus sign; a deletion always passes.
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
                                // Decimal version of the same filter, with '.' allowed.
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
                // Picker-backed slot listing the customer's Optional8 items.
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
                        List<Object> mListItems =  new ArrayList<>();
                        // get the value from the database and add to a Collection
                        Iterable list = mOptionalItemDAL.getByColumnCustomerID("Optional8",
                                mTree.getCustomerID());
                        for(Object oItem : list)
                        {
                            mListItems.add((OptionalItem) oItem);
                        }
                        // Items are sorted by the OptionalItem comparator before display.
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

            // Date slot; the field only receives text from the date callback.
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

            // Fallback to an unfiltered text field.
            default:
                treeOptional8.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional8.setFilters(new InputFilter[]{});
                treeOptional8.setClickable(true);
                treeOptional8Arrow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets up slot 9 the same way as slots 7 and 8, keyed on column Optional9 and the
     * tree_form_optional_9 string.
     */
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
                                // Digits and minus sign only, checked character by character
                                // across the inserted range.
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
                                // Decimal variant allowing the point as well.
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
                // Picker-backed slot listing the customer's Optional9 items with a drop-down
                // arrow.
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
                        List<Object> mListItems =  new ArrayList<>();
                        // get the value from the database and add to a Collection
                        Iterable list = mOptionalItemDAL.getByColumnCustomerID("Optional9",
                                mTree.getCustomerID());
                        for(Object oItem : list)
                        {
                            mListItems.add((OptionalItem) oItem);
                        }
                        // Sorted with the OptionalItem comparator before the picker is built.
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

            // Date slot; the chosen date is stored as text in the weekday, month, day and year
            // pattern.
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
                        // The callback writes the formatted date into this slot's field; the
                        // dialog is shown through the activity's fragment manager right after.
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

            // Fallback for plain text and unknown types.
            default:
                treeOptional9.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional9.setFilters(new InputFilter[]{});
                treeOptional9.setClickable(true);
                treeOptional9Arrow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets up slot 10 the same way as the other slots, keyed on column Optional10 and the
     * tree_form_optional_10 string; empty filter arrays are written as new InputFilter[0].
     */
    private void setupOptional10(TreeOptional treeOptional){

        TextInputLayout layout = view.findViewById(R.id.tree_form_optional10_inputlayout);
        treeOptional10 = view.findViewById(R.id.tree_form_optional10);
        treeOptional10Frame = view.findViewById(R.id.tree_form_optional10_frame);
        ImageView arrow = view.findViewById(R.id.tree_form_optional10_arrow);


        treeOptional10Frame.setVisibility(View.VISIBLE);
        final String optional10Field = String.format(getResources().getString(R.string.tree_form_optional_10), treeOptional.getTreeOptionalLabel() );
        treeOptional10.setVisibility(View.VISIBLE);
        layout.setHint(optional10Field);


        switch (treeOptional.getTreeOptionalInputType()){
            case "Number":
                treeOptional10.setClickable(true);
                arrow.setVisibility(View.GONE);
                treeOptional10.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional10.setFilters(new InputFilter[]{
                        new InputFilter() {
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                // reject the whole input if any typed character is not allowed
                                if (end > start) {
                                    // For example, typing 8 passes, while inserting 8% returns an
                                    // empty string and leaves the field as it was.
                                    char[] allowed = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                                    for (int index = start; index < end; index++) {
                                        if (!new String(allowed).contains(String.valueOf(src.charAt(index)))) {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
                break;
            case "Decimal":
                treeOptional10.setClickable(true);
                arrow.setVisibility(View.GONE);
                treeOptional10.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional10.setFilters(new InputFilter[]{
                        new InputFilter() {
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                // reject the whole input if any typed character is not allowed
                                if (end > start) {
                                    // The decimal allow-list adds the point, so -1.5 passes
                                    // character by character.
                                    char[] allowed = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                                    for (int index = start; index < end; index++) {
                                        if (!new String(allowed).contains(String.valueOf(src.charAt(index)))) {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
                break;
            case "DropDownList":
            case "AutoComplete":
                // Picker-backed slot: not focusable, no filters, arrow shown, and a tap lists the
                // customer's Optional10 items.
                treeOptional10.setClickable(true);
                treeOptional10.setFocusable(false);
                treeOptional10.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional10.setFilters( new InputFilter[0]);
                arrow.setVisibility(View.VISIBLE);
                arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Open Picker
                        OptionalItemDAL dal = new OptionalItemDAL();
                        List<Object> items = new ArrayList<>();
                        for(OptionalItem i: dal.getByColumnCustomerID("Optional10", mTree.getCustomerID() ) ){
                            items.add(i);
                        }
                        Collections.sort(items, new OptionalItem.OptionalObjectComparator());
                        // The picker title is the formatted hint, and the extra argument is the
                        // customer ID followed by ~Optional10.
                        GenericListPicker listPicker = GenericListPicker.newInstance(optional10Field, new OptionalItem(), items, mTree.getCustomerID() + "~Optional10");
                        listPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String score, String selectedItem) {
                                treeOptional10.setText(selectedItem);
                            }
                        });
                        if (getActivity() == null) {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                        listPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            case "Date":
                // Date slot; the dialog starts at the current date and writes the formatted text.
                treeOptional10.setClickable(true);
                treeOptional10.setFocusable(false);
                treeOptional10.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional10.setFilters( new InputFilter[0]);
                arrow.setImageResource(R.drawable.wca_calendar_month);
                arrow.setVisibility(View.VISIBLE);
                treeOptional10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Open Date
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance() );
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar selected) {
                                treeOptional10.setText(
                                        new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(selected.getTime())
                                );
                            }

                        });
                        if (getActivity() == null) {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                        dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());

                    }
                });
                break;
            // Fallback to free text with no filters and no arrow.
            default:
                treeOptional10.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional10.setFilters( new InputFilter[0]);
                treeOptional10.setClickable(true);
                arrow.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Sets up slot 11 the same way as slot 10, keyed on column Optional11 and the
     * tree_form_optional_11 string.
     */
    private void setupOptional11(TreeOptional treeOptional){

        TextInputLayout layout = view.findViewById(R.id.tree_form_optional11_inputlayout);
        treeOptional11 = view.findViewById(R.id.tree_form_optional11);
        treeOptional1Frame = view.findViewById(R.id.tree_form_optional1_frame);
        ImageView arrow = view.findViewById(R.id.tree_form_optional11_arrow);

        // The slot 11 frame is made visible here before the input type decides the rest.
        treeOptional11Frame.setVisibility(View.VISIBLE);
        final String optional11Field = String.format(getResources().getString(R.string.tree_form_optional_11), treeOptional.getTreeOptionalLabel() );
        treeOptional11.setVisibility(View.VISIBLE);
        layout.setHint(optional11Field);


        switch (treeOptional.getTreeOptionalInputType()){
            case "Number":
                treeOptional11.setClickable(true);
                arrow.setVisibility(View.GONE);
                treeOptional11.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional11.setFilters(new InputFilter[]{
                        new InputFilter() {
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                // reject the whole input if any typed character is not allowed
                                if (end > start) {
                                    // Digits and minus sign only; a disallowed character drops the
                                    // whole insertion.
                                    char[] allowed = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                                    for (int index = start; index < end; index++) {
                                        if (!new String(allowed).contains(String.valueOf(src.charAt(index)))) {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
                break;
            case "Decimal":
                treeOptional11.setClickable(true);
                arrow.setVisibility(View.GONE);
                treeOptional11.setInputType(InputType.TYPE_CLASS_TEXT);

                // This second setInputType call replaces the text type set just before it, so the
                // field ends up as a signed decimal number field.
                treeOptional11.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional11.setFilters(new InputFilter[]{
                        new InputFilter() {
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                // reject the whole input if any typed character is not allowed
                                if (end > start) {
                                    char[] allowed = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                                    for (int index = start; index < end; index++) {
                                        if (!new String(allowed).contains(String.valueOf(src.charAt(index)))) {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
                break;
            case "DropDownList":
            case "AutoComplete":
                // Picker-backed slot listing the customer's Optional11 items.
                treeOptional11.setClickable(true);
                treeOptional11.setFocusable(false);
                treeOptional11.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional11.setFilters( new InputFilter[0]);
                arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                arrow.setVisibility(View.VISIBLE);
                treeOptional11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Open Picker
                        OptionalItemDAL dal = new OptionalItemDAL();
                        List<Object> items = new ArrayList<>();
                        for(OptionalItem i: dal.getByColumnCustomerID("Optional11", mTree.getCustomerID() ) ){
                            items.add(i);
                        }
                        Collections.sort(items, new OptionalItem.OptionalObjectComparator());
                        // The extra argument for this picker is the customer ID followed by
                        // ~Optional11.
                        GenericListPicker listPicker = GenericListPicker.newInstance(optional11Field, new OptionalItem(), items, mTree.getCustomerID() + "~Optional11");
                        listPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String score, String selectedItem) {
                                treeOptional11.setText(selectedItem);
                            }
                        });
                        if (getActivity() == null) {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                        listPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            case "Date":
                // Date slot; the field is filled only by the dialog callback.
                treeOptional11.setClickable(true);
                treeOptional11.setFocusable(false);
                treeOptional11.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional11.setFilters( new InputFilter[0]);
                arrow.setImageResource(R.drawable.wca_calendar_month);
                arrow.setVisibility(View.VISIBLE);
                treeOptional11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Open Date
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance() );
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar selected) {
                                treeOptional11.setText(
                                        new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(selected.getTime())
                                );
                            }

                        });
                        if (getActivity() == null) {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                        dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());

                    }
                });
                break;
            // Fallback to an unfiltered text field.
            default:
                treeOptional11.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional11.setFilters( new InputFilter[0]);
                treeOptional11.setClickable(true);
                arrow.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Sets up slot 12 the same way as slots 10 and 11, keyed on column Optional12 and the
     * tree_form_optional_12 string.
     */
    private void setupOptional12(TreeOptional treeOptional){

        TextInputLayout layout = view.findViewById(R.id.tree_form_optional12_inputlayout);
        treeOptional12 = view.findViewById(R.id.tree_form_optional12);
        treeOptional12Frame = view.findViewById(R.id.tree_form_optional12_frame);
        ImageView arrow = view.findViewById(R.id.tree_form_optional12_arrow);

        treeOptional12Frame.setVisibility(View.VISIBLE);
        final String optional12Field = String.format(getResources().getString(R.string.tree_form_optional_12), treeOptional.getTreeOptionalLabel() );
        treeOptional12.setVisibility(View.VISIBLE);
        layout.setHint(optional12Field);


        switch (treeOptional.getTreeOptionalInputType()){
            case "Number":
                treeOptional12.setClickable(true);
                arrow.setVisibility(View.GONE);
                treeOptional12.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional12.setFilters(new InputFilter[]{
                        new InputFilter() {
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                // reject the whole input if any typed character is not allowed
                                if (end > start) {
                                    // Number rule: any character other than a digit or minus sign
                                    // cancels the insertion.
                                    char[] allowed = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                                    for (int index = start; index < end; index++) {
                                        if (!new String(allowed).contains(String.valueOf(src.charAt(index)))) {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
                break;
            case "Decimal":
                treeOptional12.setClickable(true);
                arrow.setVisibility(View.GONE);
                treeOptional12.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional12.setFilters(new InputFilter[]{
                        new InputFilter() {
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                // reject the whole input if any typed character is not allowed
                                if (end > start) {
                                    // Decimal rule: the point is accepted in addition.
                                    char[] allowed = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                                    for (int index = start; index < end; index++) {
                                        if (!new String(allowed).contains(String.valueOf(src.charAt(index)))) {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
                break;
            case "DropDownList":
            case "AutoComplete":
                // Picker-backed slot listing the customer's Optional12 items, sorted first.
                treeOptional12.setClickable(true);
                treeOptional12.setFocusable(false);
                treeOptional12.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional12.setFilters( new InputFilter[0]);
                arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                arrow.setVisibility(View.VISIBLE);
                treeOptional12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Open Picker
                        OptionalItemDAL dal = new OptionalItemDAL();
                        List<Object> items = new ArrayList<>();
                        for(OptionalItem i: dal.getByColumnCustomerID("Optional12", mTree.getCustomerID() ) ){
                            items.add(i);
                        }
                        Collections.sort(items, new OptionalItem.OptionalObjectComparator());
                        // The extra argument is the customer ID followed by ~Optional12.
                        GenericListPicker listPicker = GenericListPicker.newInstance(optional12Field, new OptionalItem(), items, mTree.getCustomerID() + "~Optional12");
                        listPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String score, String selectedItem) {
                                treeOptional12.setText(selectedItem);
                            }
                        });
                        if (getActivity() == null) {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                        listPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            case "Date":
                // Date slot opening the date dialog on a tap.
                treeOptional12.setClickable(true);
                treeOptional12.setFocusable(false);
                treeOptional12.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional12.setFilters( new InputFilter[0]);
                arrow.setImageResource(R.drawable.wca_calendar_month);
                arrow.setVisibility(View.VISIBLE);
                treeOptional12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Open Date
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance() );
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar selected) {
                                treeOptional12.setText(
                                        new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(selected.getTime())
                                );
                            }

                        });
                        if (getActivity() == null) {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                        dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());

                    }
                });
                break;
            // Fallback for plain text and unrecognised types.
            default:
                treeOptional12.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional12.setFilters( new InputFilter[0]);
                treeOptional12.setClickable(true);
                arrow.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Sets up slot 13 the same way as slots 10 to 12, keyed on column Optional13 and the
     * tree_form_optional_13 string.
     */
    private void setupOptional13(TreeOptional treeOptional){

        TextInputLayout layout = view.findViewById(R.id.tree_form_optional13_inputlayout);
        treeOptional13 = view.findViewById(R.id.tree_form_optional13);
        treeOptional13Frame = view.findViewById(R.id.tree_form_optional13_frame);
        ImageView arrow = view.findViewById(R.id.tree_form_optional13_arrow);

        treeOptional13Frame.setVisibility(View.VISIBLE);
        final String optional13Field = String.format(getResources().getString(R.string.tree_form_optional_13), treeOptional.getTreeOptionalLabel() );
        treeOptional13.setVisibility(View.VISIBLE);
        layout.setHint(optional13Field);


        switch (treeOptional.getTreeOptionalInputType()){
            case "Number":
                treeOptional13.setClickable(true);
                arrow.setVisibility(View.GONE);
                treeOptional13.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional13.setFilters(new InputFilter[]{
                        new InputFilter() {
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                // reject the whole input if any typed character is not allowed
                                if (end > start) {
                                    // Digits and minus sign only; e.g. pasting 12-3 passes the
                                    // filter because only characters are checked, not their
                                    // position.
                                    char[] allowed = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                                    for (int index = start; index < end; index++) {
                                        if (!new String(allowed).contains(String.valueOf(src.charAt(index)))) {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
                break;
            case "Decimal":
                treeOptional13.setClickable(true);
                arrow.setVisibility(View.GONE);
                treeOptional13.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional13.setFilters(new InputFilter[]{
                        new InputFilter() {
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                // reject the whole input if any typed character is not allowed
                                if (end > start) {
                                    // Decimal variant; the same per-character check with the point
                                    // allowed.
                                    char[] allowed = {'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                                    for (int index = start; index < end; index++) {
                                        if (!new String(allowed).contains(String.valueOf(src.charAt(index)))) {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
                break;
            case "DropDownList":
            case "AutoComplete":
                // Picker-backed slot listing the customer's Optional13 items.
                treeOptional13.setClickable(true);
                treeOptional13.setFocusable(false);
                treeOptional13.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional13.setFilters( new InputFilter[0]);
                arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                arrow.setVisibility(View.VISIBLE);
                treeOptional13.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Open Picker
                        OptionalItemDAL dal = new OptionalItemDAL();
                        List<Object> items = new ArrayList<>();
                        for(OptionalItem i: dal.getByColumnCustomerID("Optional13", mTree.getCustomerID() ) ){
                            items.add(i);
                        }
                        Collections.sort(items, new OptionalItem.OptionalObjectComparator());
                        // The extra argument is the customer ID followed by ~Optional13.
                        GenericListPicker listPicker = GenericListPicker.newInstance(optional13Field, new OptionalItem(), items, mTree.getCustomerID() + "~Optional13");
                        listPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String score, String selectedItem) {
                                treeOptional13.setText(selectedItem);
                            }
                        });
                        if (getActivity() == null) {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                        listPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            case "Date":
                // Date slot writing the US-English formatted date.
                treeOptional13.setClickable(true);
                treeOptional13.setFocusable(false);
                treeOptional13.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional13.setFilters( new InputFilter[0]);
                arrow.setImageResource(R.drawable.wca_calendar_month);
                arrow.setVisibility(View.VISIBLE);
                treeOptional13.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Open Date
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance() );
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar selected) {
                                treeOptional13.setText(
                                        new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(selected.getTime())
                                );
                            }

                        });
                        if (getActivity() == null) {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                        dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());

                    }
                });
                break;
            // Fallback to free text.
            default:
                treeOptional13.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional13.setFilters( new InputFilter[0]);
                treeOptional13.setClickable(true);
                arrow.setVisibility(View.GONE);
                break;

        }
    }


    private void setupOptional14(TreeOptional treeOptional) {
        final TextInputLayout optionalInputLayout = view.findViewById(R.id.tree_form_optional14_inputlayout);
        treeOptional14 = view.findViewById(R.id.tree_form_optional14);
        treeOptional14Frame = view.findViewById(R.id.tree_form_optional14_frame);
        final ImageView selectImage = view.findViewById(R.id.tree_form_optional14_arrow);

        // Sets up slot 14: shows the frame, formats the label into the tree_form_optional_14
        // string for the hint and picker title, and then configures the input by type, with the
        // decimal case listed first.
        treeOptional14Frame.setVisibility(View.VISIBLE);
        String optional14 = String.format(getResources().getString(R.string.tree_form_optional_14), treeOptional.getTreeOptionalLabel());
        treeOptional14.setVisibility(View.VISIBLE);
        optionalInputLayout.setHint(optional14);

        // Set input type based on the Optional Input Type

        String strInputType = treeOptional.getTreeOptionalInputType();
        // The input type string picks the branch; any value not matched below is handled as text
        // by the default branch.
        switch (strInputType) {
            case "Decimal":
                treeOptional14.setClickable(true);
                selectImage.setVisibility(View.GONE);
                treeOptional14.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional14.setFilters(new InputFilter[]{new InputFilter() {
                    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                        if (end > start) {
                            // Decimal slot: digits, minus sign and point are allowed, and one
                            // other character drops the whole insertion.
                            char[] acceptedChars = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                            for (int index = start; index < end; index++) {
                                if (!new String(acceptedChars).contains(String.valueOf(src.charAt(index)))) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                }});
                break;
            case "Number":
                treeOptional14.setClickable(true);
                selectImage.setVisibility(View.GONE);
                treeOptional14.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional14.setFilters(new InputFilter[]{new InputFilter() {
                    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                        if (end > start) {
                            // Number slot: digits and minus sign only.
                            char[] acceptedChars = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                            for (int index = start; index < end; index++) {
                                if (!new String(acceptedChars).contains(String.valueOf(src.charAt(index)))) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                }});
                break;
            case "Date":
                treeOptional14.setClickable(true);
                // Date slot: not focusable, no filters, calendar icon shown, and a tap opens the
                // date dialog.
                treeOptional14.setFocusable(false);
                treeOptional14.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional14.setFilters(new InputFilter[0]);
                selectImage.setImageResource(R.drawable.wca_calendar_month);
                selectImage.setVisibility(View.VISIBLE);
                treeOptional14.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment datePicker = DateDialogFragment.newInstance(getActivity(),
                                "Select Date", Calendar.getInstance());
                        datePicker.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar) {
                                String dateSet = new SimpleDateFormat("EEEE, MMM d yyyy", java.util.Locale.US).format(calendar.getTime()).toString();
                                treeOptional14.setText(dateSet);
                            }
                        });

                        datePicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            case "AutoComplete":
            case "DropDownList":
                treeOptional14.setClickable(true);
                treeOptional14.setFocusable(false);
                treeOptional14.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional14.setFilters(new InputFilter[0]);
                selectImage.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                selectImage.setVisibility(View.VISIBLE);
                treeOptional14.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        // The customer's Optional14 items are copied into an untyped list for the
                        // picker.
                        List<Object> listCompanyTrucks = new ArrayList<>();
                        List<OptionalItem> treeOptionalItems = optionalItemDAL.getByColumnCustomerID("Optional14", mTree.getCustomerID());
                        for (OptionalItem oi : treeOptionalItems) {
                            listCompanyTrucks.add(oi);
                        }
                        // Now we need to sort it
                        Collections.sort(listCompanyTrucks, new OptionalItem.OptionalObjectComparator());

                        // The picker title is the formatted hint, and the extra argument is the
                        // customer ID followed by ~Optional14.
                        final GenericListPicker listPickerFragment = GenericListPicker
                                .newInstance(optional14, new OptionalItem(), listCompanyTrucks,
                                        mTree.getCustomerID() + "~Optional14");
                        listPickerFragment.setGenericListPickerListener(new
                                                                                GenericListPicker.OnGenericListPickerListener() {
                                                                                    @Override
                                                                                    public void onSelectedItem(String listPickerID,
                                                                                                               String listPickerValue) {
                                                                                        treeOptional14.setText(listPickerValue);
                                                                                    }
                                                                                });
                        if (getActivity() != null) {
                            listPickerFragment.show(getActivity()
                                    .getSupportFragmentManager(), getTag());
                        } else {
                            throw new IllegalStateException("BaseActivity is not available");
                        }

                    }
                });
                break;
            // Default covers Text and any other unrecognised type.
            default: // Default is 'Text'
                treeOptional14.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional14.setFilters(new InputFilter[0]);
                treeOptional14.setClickable(true);
                selectImage.setVisibility(View.GONE);
                break;
        }
    }


    private void setupOptional15(TreeOptional treeOptional) {
        final TextInputLayout optionalInputLayout = view.findViewById(R.id.tree_form_optional15_inputlayout);
        treeOptional15 = view.findViewById(R.id.tree_form_optional15);
        treeOptional15Frame = view.findViewById(R.id.tree_form_optional15_frame);
        final ImageView selectImage = view.findViewById(R.id.tree_form_optional15_arrow);

        // Sets up slot 15 the same way as slot 14, keyed on column Optional15 and the
        // tree_form_optional_15 string.
        treeOptional15Frame.setVisibility(View.VISIBLE);
        String optional15 = String.format(getResources().getString(R.string.tree_form_optional_15), treeOptional.getTreeOptionalLabel());
        treeOptional15.setVisibility(View.VISIBLE);
        optionalInputLayout.setHint(optional15);

        // Set input type based on the Optional Input Type
        String strInputType = treeOptional.getTreeOptionalInputType();
        // Same branch order as slot 14: decimal, number, date, then the lookup types.
        switch (strInputType) {
            case "Decimal":
                treeOptional15.setClickable(true);
                selectImage.setVisibility(View.GONE);
                treeOptional15.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional15.setFilters(new InputFilter[]{new InputFilter() {
                    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                        if (end > start) {
                            // Decimal slot: digits, minus sign and point allowed.
                            char[] acceptedChars = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                            for (int index = start; index < end; index++) {
                                if (!new String(acceptedChars).contains(String.valueOf(src.charAt(index)))) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                }});
                break;
            case "Number":
                treeOptional15.setClickable(true);
                selectImage.setVisibility(View.GONE);
                treeOptional15.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional15.setFilters(new InputFilter[]{new InputFilter() {
                    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                        if (end > start) {
                            // Number slot: digits and minus sign allowed.
                            char[] acceptedChars = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                            for (int index = start; index < end; index++) {
                                if (!new String(acceptedChars).contains(String.valueOf(src.charAt(index)))) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                }});
                break;
            case "Date":
                // Date slot with calendar icon and the date dialog on a tap.
                treeOptional15.setClickable(true);
                treeOptional15.setFocusable(false);
                treeOptional15.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional15.setFilters(new InputFilter[0]);
                selectImage.setImageResource(R.drawable.wca_calendar_month);
                selectImage.setVisibility(View.VISIBLE);
                treeOptional15.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment datePicker = DateDialogFragment.newInstance(getActivity(),
                                "Select Date", Calendar.getInstance());
                        datePicker.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar) {
                                String dateSet = new SimpleDateFormat("EEEE, MMM d yyyy", java.util.Locale.US).format(calendar.getTime()).toString();
                                treeOptional15.setText(dateSet);
                            }
                        });
                        // The activity check guards the show call because the fragment manager
                        // comes from the host.
                        if (getActivity() != null) {
                            datePicker.show(getActivity().getSupportFragmentManager(), getTag());
                        } else {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                    }
                });
                break;
            case "AutoComplete":
            case "DropDownList":
                // Picker-backed slot listing the customer's Optional15 items with a drop-down
                // arrow.
                treeOptional15.setClickable(true);
                treeOptional15.setFocusable(false);
                treeOptional15.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional15.setFilters(new InputFilter[0]);
                selectImage.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                selectImage.setVisibility(View.VISIBLE);
                treeOptional15.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<Object> listCompanyTrucks = new ArrayList<>();
                        List<OptionalItem> treeOptionalItems = optionalItemDAL.getByColumnCustomerID("Optional15", mTree.getCustomerID());
                        for (OptionalItem oi : treeOptionalItems) {
                            listCompanyTrucks.add(oi);
                        }
                        // Now we need to sort it
                        Collections.sort(listCompanyTrucks, new OptionalItem.OptionalObjectComparator());

                        // The extra argument is the customer ID followed by ~Optional15.
                        final GenericListPicker listPickerFragment = GenericListPicker
                                .newInstance(optional15, new OptionalItem(), listCompanyTrucks,
                                        mTree.getCustomerID() + "~Optional15");
                        listPickerFragment.setGenericListPickerListener(new
                                                                                GenericListPicker.OnGenericListPickerListener() {
                                                                                    @Override
                                                                                    public void onSelectedItem(String listPickerID,
                                                                                                               String listPickerValue) {
                                                                                        treeOptional15.setText(listPickerValue);
                                                                                    }
                                                                                });
                        if (getActivity() != null) {
                            listPickerFragment.show(getActivity()
                                    .getSupportFragmentManager(), getTag());
                        } else {
                            throw new IllegalStateException("BaseActivity is not available");
                        }
                    }
                });
                break;
            // Default covers Text and any other unrecognised type.
            default: // Default is 'Text'
                treeOptional15.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional15.setFilters(new InputFilter[0]);
                treeOptional15.setClickable(true);
                selectImage.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Copies the static tree into the form. It must run after the setup methods, because the
     * optional edit texts it writes are looked up only there and the side handling needs the
     * on-address layouts already found.
     */
    private void bindForm() {

        // Fill in the fields
        treeDistrict.setText("" + mTree.getDistrict());
        treeMailingAddress.setText("" + mTree.getAddress());
        treeMailingStreet.setText("" + mTree.getStreet());
        String fict = "";
        // An empty fictitious value is replaced by a single space so the field is not blank;
        // getFictitious() must not return null for the length check.
        if (mTree.getFictitious().length() > 0) {
            fict = "" + mTree.getFictitious();
        } else {
            fict = " ";
        }
        treeFictitious.setText(fict);
        treeNumber.setText("" + mTree.getNumber());
        SideLocationDAL sideLocationDAL = new SideLocationDAL();
        List<SideLocation> sLocations = sideLocationDAL.getAllSideLocations();
        // Every side location whose abbreviation or name matches the tree's side, ignoring case,
        // updates the side field; if several match, the last one wins.
        for (SideLocation sideLocation : sLocations) {
            if (sideLocation.getSideLocationAbbreviation().equalsIgnoreCase(mTree.getSide()) || sideLocation.getSideLocationName().equalsIgnoreCase(mTree.getSide())) {
                treeSideLocation.setText(sideLocation.getSideLocationName());
                // selectedSideLocation always takes the full name, even when the field below ends
                // up showing the abbreviation.
                selectedSideLocation = sideLocation.getSideLocationName();
                // Side, rear and back yard locations also show the on-address fields
                if (mTree.getSide().equals("S") || mTree.getSide().equals("SY") || mTree.getSide().equals("R") ||
                        mTree.getSide().equals("B") || mTree.getSide().equals("BY") || mTree.getSide().equals("SIDE") || mTree.getSide().equals("SIDE YARD") ||
                        mTree.getSide().equals("REAR") || mTree.getSide().equals("BACK") || mTree.getSide().equals("BACK YARD")) {
                    // The comparisons above are case-sensitive, unlike the lookup, so a side
                    // stored in lower case can match a location yet keep the on-address fields
                    // hidden. When shown, the on-address and on-street come from the tree and the
                    // side field shows the abbreviation.
                    view.findViewById(R.id.tree_form_on_address_layout).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.tree_form_on_street_name_layout).setVisibility(View.VISIBLE);
                    treeOnAddress.setText("" + mTree.getOnAddress());
                    treeOnStreet.setText(mTree.getOnStreet());
                    treeSideLocation.setText(sideLocation.getSideLocationAbbreviation());
                } else {
                    view.findViewById(R.id.tree_form_on_address_layout).setVisibility(View.GONE);
                    view.findViewById(R.id.tree_form_on_street_name_layout).setVisibility(View.GONE);
                }
            }
        }

        // The species name follows the sort setting; mTree.getSpecies() must return a species
        // object.
        if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
            treeSpecies.setText(mTree.getSpecies().getBotanical());
        } else {
            treeSpecies.setText(mTree.getSpecies().getCommon());
        }
        if (WcaMobile.getDisplaySpeciesCode()) {
            // Setting the code text here does not run the code watcher, since it is only attached
            // while the code field has focus.
            treeSpeciesCode.setText("" + mTree.getSpeciesID());
        }
        // Starts from the tree's current species, so saving without touching the species keeps it.
        selectedSpeciesID = mTree.getSpeciesID();

        // Condition and priority are written here unconditionally and again in the settings loop;
        // hidden fields still hold text, but save() ignores them unless the matching setting is
        // present.
        treeCondition.setText("" + mTree.getCondition());

        treeRemovalPriority.setText("" + mTree.getPriority());

        // Tree DBH/Height
        treeDbh.setText("" + mTree.getDbhActual());
        treeHeight.setText("" + mTree.getHeightActual());

        // Get all the settings for this tree
        SettingDAL settingDAL = new SettingDAL();
        List<Setting> treeSettings;
        treeSettings = settingDAL.getSettingsByCustomerID(mTree.getCustomerID());
        // Fills the setting-driven fields. The Utility and SidewalkDamage switches are only turned
        // on when the stored value is above zero and otherwise keep their layout state.
        for (Setting s : treeSettings) {
            switch (s.getSettingDesc()) {
                case "Condition":
                    treeCondition.setText("" + mTree.getCondition());
                    break;
                case "Utility":
                    if (mTree.getUtility() > 0)
                        treeUtility.setChecked(true);
                    break;
                case "Parkway":
                    treeParkway.setText("" + mTree.getParkway());
                    break;
                case "ParkwayType":
                    treeParkwayType.setText("" + mTree.getParkwayType());
                    break;
                case "ExternalAssetNumber":
                    treeAssetNumberExternal.setText("" + mTree.getAssetNumberExternal());
                    break;
                case "RecommendedPriority":
                    treeRemovalPriority.setText("" + mTree.getPriority());
                    break;
                case "Maintenance":
                    // Seeds the maintenance ID from the tree so saving without picking keeps the
                    // current recommendation.
                    selectedRecommendedMaintenanceID = mTree.getRecommendedID();
                    treeRecommendedRemoval.setText(mTree.getRecommended());
                    break;
                case "SidewalkDamage":
                    if (mTree.getSidewalkDamage() > 0)
                        treeSidewalkDamage.setChecked(true);
                    break;
                default:
                    // Do nothing
                    break;
            }
        }

        // Bind optionals
        TreeOptionalDAL optionalDAL = new TreeOptionalDAL();
        // Each configured column copies the matching OptionalN value from the tree; its edit text
        // exists because setupOptionalFields ran from the same customer's definitions.
        treeOptionalList = optionalDAL.getTreeOptionalsByCustomerID(mTree.getCustomerID());
        for (TreeOptional to : treeOptionalList) {
            String colName = to.getTreeOptionalColumn();
            switch (colName) {
                case "Optional1":
                    treeOptional1.setText(mTree.getOptional1());
                    break;
                case "Optional2":
                    treeOptional2.setText(mTree.getOptional2());
                    break;
                case "Optional3":
                    treeOptional3.setText(mTree.getOptional3());
                    break;
                case "Optional4":
                    treeOptional4.setText(mTree.getOptional4());
                    break;
                case "Optional5":
                    treeOptional5.setText(mTree.getOptional5());
                    break;
                case "Optional6":
                    treeOptional6.setText(mTree.getOptional6());
                    break;
                case "Optional7":
                    treeOptional7.setText(mTree.getOptional7());
                    break;
                case "Optional8":
                    treeOptional8.setText(mTree.getOptional8());
                    break;
                case "Optional9":
                    treeOptional9.setText(mTree.getOptional9());
                    break;
                case "Optional10":
                    treeOptional10.setText(mTree.getOptional10());
                    break;
                case "Optional11":
                    treeOptional11.setText(mTree.getOptional11());
                    break;
                case "Optional12":
                    treeOptional12.setText(mTree.getOptional12());
                    break;
                case "Optional13":
                    treeOptional13.setText(mTree.getOptional13());
                    break;
                case "Optional14":
                    treeOptional14.setText(mTree.getOptional14());
                    break;
                case "Optional15":
                    treeOptional15.setText(mTree.getOptional15());
                    break;
            }
        }


    }

    // Validation and save method
    private Tree save() {
        // 1. Validate the fields first
        boolean isValid = true;

        // Validate District, only required when visible
        if(view.findViewById(R.id.tree_form_district).getVisibility() == View.VISIBLE) {
            // save() checks each required field in turn, giving every empty one an error and
            // focus, so the last failing check ends up holding focus. The district is required
            // only while its edit text is visible.
            if (treeDistrict.getText().length() == 0) {
                treeDistrict.setError("Enter a district");
                treeDistrict.requestFocus();
                isValid = false;
            }
        }

        // Validate Mailing Address, always required
        if(treeMailingAddress.getText().length() == 0) {
            // The mailing address is required for every user, even when disabled for on-list or
            // foreman roles; bindForm normally fills it.
            treeMailingAddress.setError("Enter an address");
            treeMailingAddress.requestFocus();
            isValid = false;
        }

        // Validate On Address, only required when visible
        if(view.findViewById(R.id.tree_form_on_address_layout).getVisibility() == View.VISIBLE) {
            // On-address and on-street are checked only while their layouts are visible, that is,
            // for sides that need them.
            if (treeOnAddress.getText().length() == 0) {
                treeOnAddress.setError("Enter an on address");
                treeOnAddress.requestFocus();
                isValid = false;
            }
        }

        // Validate Mailing Street Name, always required
        if(treeMailingStreet.getText().length() == 0) {
            treeMailingStreet.setError("Enter a street name");
            treeMailingStreet.requestFocus();
            isValid = false;
        }

        //Validate On Street Name, only required when visible
        if(view.findViewById(R.id.tree_form_on_street_name_layout).getVisibility() == View.VISIBLE) {
            if (treeOnStreet.getText().length() == 0) {
                treeOnStreet.setError("Enter an on street name");
                treeOnStreet.requestFocus();
                isValid = false;
            }
        }

        // Validate DBH
        if (treeDbh.getText().length() == 0) {
            // DBH and height must be present here; both are later parsed as whole numbers.
            treeDbh.setError("Enter DBH");
            treeDbh.requestFocus();
            isValid = false;
            Log.i("WCATreeUpdate", "DBH wasn't entered");
        }

        // Validate Height
        if (treeHeight.getText().length() == 0) {
            treeHeight.setError("Enter Height");
            treeHeight.requestFocus();
            isValid = false;
            Log.i("WCATreeUpdate", "Height wasn't entered");
        }

        // Validate Species
        if (treeSpecies.getText().length() == 0){
            // An empty species hides the species arrow while the error is shown on the field.
            View speciesArrow = view.findViewById(R.id.tree_form_species_arrow);
            speciesArrow.setVisibility(View.GONE);
            treeSpecies.setError("Enter Species");
            treeSpecies.requestFocus();
            isValid = false;
            Log.i("WCATreeUpdate", "Species wasn't entered");
        }

        // The same settings list drives the checks here and the copying of values further down.
        SettingDAL settingDAL = new SettingDAL();
        List<Setting> customerSettings = settingDAL.getSettingsByCustomerID(mTree.getCustomerID());

        // Validate each field that is active
        for(Setting setting : customerSettings) {
            switch (setting.getSettingDesc()) {
                // Only these six settings are checked for emptiness; SidewalkDamage and Utility
                // are switches and always have a state.
                case "RecommendedPriority":
                    // Validate Removal Priority
                    if(treeRemovalPriority.getText().length() == 0) {
                        // N/A written by the maintenance picker counts as filled.
                        treeRemovalPriority.setError("Enter Priority");
                        treeRemovalPriority.requestFocus();
                        isValid = false;
                    }
                    break;
                case "Maintenance":
                    // Validate Maintenance Recommend
                    if(treeRecommendedRemoval.getText().length() == 0) {
                        treeRecommendedRemoval.setError("Select Recommendation");
                        treeRecommendedRemoval.requestFocus();
                        isValid = false;
                    }
                    break;
                case "Parkway":
                    // Validate Parkway
                    if(treeParkway.getText().length() == 0) {
                        treeParkway.setError("Enter Parkway");
                        treeParkway.requestFocus();
                        isValid = false;
                    }
                    break;
                case "ParkwayType":
                    // Validate Parkway Type
                    if(treeParkwayType.getText().length() == 0) {
                        treeParkwayType.setError("Enter Parkway Type");
                        treeParkwayType.requestFocus();
                        isValid = false;
                    }
                    break;
                case "Condition":
                    // Validate Condition
                    if(treeCondition.getText().length() == 0) {
                        treeCondition.setError("Select Condition");
                        treeCondition.requestFocus();
                        isValid = false;
                    }
                    break;
                case "ExternalAssetNumber":
                    // Validate External Asset Number
                    if(treeAssetNumberExternal.getText().length() == 0) {
                        treeAssetNumberExternal.setError("Enter Asset Number");
                        treeAssetNumberExternal.requestFocus();
                        isValid = false;
                    }
                    break;
            }
        }

        // Validate Optional Fields
        TreeOptionalDAL treeOptionalDAL = new TreeOptionalDAL();
        // Optional columns are checked only when their required value is above zero; the error
        // text is Enter followed by the column's label.
        treeOptionalList = treeOptionalDAL.getTreeOptionalsByCustomerID(mTree.getCustomerID());
        for(TreeOptional treeOptional : treeOptionalList) {
            switch (treeOptional.getTreeOptionalColumn()) {
                case "Optional1":
                    // Validate Optional Field 1
                    if(treeOptional.getTreeOptionalRequired() > 0) {
                        if (treeOptional1.getText().length() == 0) {
                            treeOptional1.setError("Enter " + treeOptional.getTreeOptionalLabel());
                            treeOptional1.requestFocus();
                            isValid = false;
                        }
                    }
                    break;
                case "Optional2":
                    // Validate Optional Field 2
                    if(treeOptional.getTreeOptionalRequired() > 0) {
                        if (treeOptional2.getText().length() == 0) {
                            treeOptional2.setError("Enter " + treeOptional.getTreeOptionalLabel());
                            treeOptional2.requestFocus();
                            isValid = false;
                        }
                    }
                    break;
                case "Optional3":
                    // Validate Optional Field 3
                    if(treeOptional.getTreeOptionalRequired() > 0) {
                        if (treeOptional3.getText().length() == 0) {
                            treeOptional3.setError("Enter " + treeOptional.getTreeOptionalLabel());
                            treeOptional3.requestFocus();
                            isValid = false;
                        }
                    }
                    break;
                case "Optional4":
                    // Validate Optional Field 4
                    if(treeOptional.getTreeOptionalRequired() > 0) {
                        if (treeOptional4.getText().length() == 0) {
                            treeOptional4.setError("Enter " + treeOptional.getTreeOptionalLabel());
                            treeOptional4.requestFocus();
                            isValid = false;
                        }
                    }
                    break;
                case "Optional5":
                    // Validate Optional Field 5
                    if(treeOptional.getTreeOptionalRequired() > 0) {
                        if (treeOptional5.getText().length() == 0) {
                            treeOptional5.setError("Enter " + treeOptional.getTreeOptionalLabel());
                            treeOptional5.requestFocus();
                            isValid = false;
                        }
                    }
                    break;
                case "Optional6":
                    // Validate Optional Field 6
                    if(treeOptional.getTreeOptionalRequired() > 0) {
                        if (treeOptional6.getText().length() == 0) {
                            treeOptional6.setError("Enter " + treeOptional.getTreeOptionalLabel());
                            treeOptional6.requestFocus();
                            isValid = false;
                        }
                    }
                    break;
                case "Optional7":
                    // Validate Optional Field 7
                    if(treeOptional.getTreeOptionalRequired() > 0) {
                        if (treeOptional7.getText().length() == 0) {
                            treeOptional7.setError("Enter " + treeOptional.getTreeOptionalLabel());
                            treeOptional7.requestFocus();
                            isValid = false;
                        }
                    }
                    break;
                case "Optional8":
                    // Validate Optional Field 8
                    if(treeOptional.getTreeOptionalRequired() > 0) {
                        if (treeOptional8.getText().length() == 0) {
                            treeOptional8.setError("Enter " + treeOptional.getTreeOptionalLabel());
                            treeOptional8.requestFocus();
                            isValid = false;
                        }
                    }
                    break;
                case "Optional9":
                    // Validate Optional Field 9
                    if(treeOptional.getTreeOptionalRequired() > 0) {
                        if (treeOptional9.getText().length() == 0) {
                            treeOptional9.setError("Enter " + treeOptional.getTreeOptionalLabel());
                            treeOptional9.requestFocus();
                            isValid = false;
                        }
                    }
                    break;
                case "Optional10":
                    // Validate Optional Field 10
                    if(treeOptional.getTreeOptionalRequired() > 0) {
                        if (treeOptional10.getText().length() == 0) {
                            treeOptional10.setError("Enter " + treeOptional.getTreeOptionalLabel());
                            treeOptional10.requestFocus();
                            isValid = false;
                        }
                    }
                    break;
                case "Optional11":
                    // Validate Optional Field 11
                    if(treeOptional.getTreeOptionalRequired() > 0) {
                        if (treeOptional11.getText().length() == 0) {
                            treeOptional11.setError("Enter " + treeOptional.getTreeOptionalLabel());
                            treeOptional11.requestFocus();
                            isValid = false;
                        }
                    }
                    break;
                case "Optional12":
                    // Validate Optional Field 12
                    if(treeOptional.getTreeOptionalRequired() > 0) {
                        if (treeOptional12.getText().length() == 0) {
                            treeOptional12.setError("Enter " + treeOptional.getTreeOptionalLabel());
                            treeOptional12.requestFocus();
                            isValid = false;
                        }
                    }
                    break;
                case "Optional13":
                    // Validate Optional Field 13
                    if(treeOptional.getTreeOptionalRequired() > 0) {
                        if (treeOptional13.getText().length() == 0) {
                            treeOptional13.setError("Enter " + treeOptional.getTreeOptionalLabel());
                            treeOptional13.requestFocus();
                            isValid = false;
                        }
                    }
                    break;
                case "Optional14":
                    // Validate Optional Field 14
                    if(treeOptional.getTreeOptionalRequired() > 0) {
                        if (treeOptional14.getText().length() == 0) {
                            treeOptional14.setError("Enter " + treeOptional.getTreeOptionalLabel());
                            treeOptional14.requestFocus();
                            isValid = false;
                        }
                    }
                    break;
                case "Optional15":
                    // Validate Optional Field 15
                    if(treeOptional.getTreeOptionalRequired() > 0) {
                        if (treeOptional15.getText().length() == 0) {
                            treeOptional15.setError("Enter " + treeOptional.getTreeOptionalLabel());
                            treeOptional15.requestFocus();
                            isValid = false;
                        }
                    }
                    break;
            }
        }

        // Both the side field text and selectedSideLocation must be non-empty.
        if(treeSideLocation.getText().length() == 0 || selectedSideLocation == null || selectedSideLocation.length() == 0) {
            treeSideLocation.setError("Enter Side Type");
            treeSideLocation.requestFocus();
            isValid = false;

            Log.i("WCATreeUpdate", "Side wasn't entered");
        }

        // A new Tree is filled instead of mTree, so the static tree keeps its loaded values;
        // validTree is returned only when stored or flagged as a duplicate.
        Tree validTree = new Tree();
        // 2. Save to database if Valid
        if(isValid) {
            // Convert DBH and height values to their IDs
            int dbhValue = Integer.parseInt(treeDbh.getText().toString());
            int heightValue = Integer.parseInt(treeHeight.getText().toString());
            int dbhID = Common.convertDBH(dbhValue);
            int heightID = Common.convertHeight(heightValue);

            // 3. Populate pertinent fields
            try {
                // Fields that may or may not be visible are first, always fills in the shown field
                validTree.setTreeID(mTree.getTreeID());
                validTree.setCustomerID(mTree.getCustomerID());
                validTree.setDistrict(treeDistrict.getText().toString());
                validTree.setAddress(treeMailingAddress.getText().toString());
                validTree.setFictitious(treeFictitious.getText().toString());

                // With on-address fields visible their values are stored; otherwise the mailing
                // address and street double as the on-address, so the mailing address must then
                // parse as a whole number.
                if(view.findViewById(R.id.tree_form_on_address_layout).getVisibility() == View.VISIBLE){
                    validTree.setOnAddress(Integer.parseInt(treeOnAddress.getText().toString()));
                    validTree.setOnStreet(treeOnStreet.getText().toString());
                }
                else {
                    validTree.setOnAddress(Integer.parseInt(treeMailingAddress.getText().toString()));
                    validTree.setOnStreet(treeMailingStreet.getText().toString());
                }

                validTree.setStreet(treeMailingStreet.getText().toString());
                validTree.setSide(selectedSideLocation);
                // The tree number must parse as a whole number as well.
                validTree.setNumber(Integer.parseInt(treeNumber.getText().toString()));

                // Always set these fields
                validTree.setSpeciesID(selectedSpeciesID);
                validTree.setDbhID(dbhID);
                validTree.setHeightID(heightID);
                // Coordinates are kept from the loaded tree, since the form has no fields for
                // them.
                validTree.setLatitude(mTree.getLatitude());
                validTree.setLongitude(mTree.getLongitude());
                validTree.setMessage("");

                // Set fields that may have changed next
                validTree.setDbhActual(Integer.parseInt(treeDbh.getText().toString()));
                validTree.setHeightActual(Integer.parseInt(treeHeight.getText().toString()));
                // Setting-driven values start blank or zero and are filled below only for the
                // customer's settings, so a field without a setting saves blank even if the loaded
                // tree held a value.
                validTree.setCondition("");
                validTree.setRecommended("");
                validTree.setRecommendedID(0);
                validTree.setPriority("");
                validTree.setPriority("");
                validTree.setFictitious("" + treeFictitious.getText().toString());
                validTree.setParkway(0);
                validTree.setParkwayType("");
                validTree.setAssetNumberExternal("");

                // Optional fields default to blank
                validTree.setOptional1("");
                validTree.setOptional2("");
                validTree.setOptional3("");
                validTree.setOptional4("");
                validTree.setOptional5("");
                validTree.setOptional6("");
                validTree.setOptional7("");
                validTree.setOptional8("");
                validTree.setOptional9("");
                validTree.setOptional10("");
                validTree.setOptional11("");
                validTree.setOptional12("");
                validTree.setOptional13("");
                validTree.setOptional14("");
                validTree.setOptional15("");

                validTree.setSidewalkDamage(0);
                validTree.setUtility(0);
                // Notes and the second message come from the loaded tree; a null value would be
                // stored as the text null.
                validTree.setNotes("" + mTree.getNotes());
                validTree.setMessage2("" + mTree.getMessage2());

                // Set values for customer specific fields
                for(Setting setting : customerSettings) {
                    switch (setting.getSettingDesc()) {
                        case "Condition":
                            validTree.setCondition(treeCondition.getText().toString());
                            break;
                        case "Maintenance":
                            validTree.setRecommendedID(selectedRecommendedMaintenanceID);
                            validTree.setRecommended(treeRecommendedRemoval.getText().toString());
                            break;
                        case "RecommendedPriority":
                            validTree.setPriority(treeRemovalPriority.getText().toString());
                            break;
                        case "Parkway":
                            // Parkway text must be a whole number here; otherwise the catch
                            // returns null.
                            validTree.setParkway(Integer.parseInt(treeParkway.getText().toString()));
                            break;
                        case "ParkwayType":
                            validTree.setParkwayType(treeParkwayType.getText().toString());
                            break;
                        case "ExternalAssetNumber":
                            validTree.setAssetNumberExternal("" + treeAssetNumberExternal.getText().toString());
                            break;
                        case "SidewalkDamage":
                            // Switches map to 1 when checked; unchecked leaves the default 0.
                            if(treeSidewalkDamage.isChecked())
                                validTree.setSidewalkDamage(1);
                            break;
                        case "Utility":
                            if(treeUtility.isChecked())
                                validTree.setUtility(1);
                            break;
                    }
                }

                // Set values for customer optional fields
                for (TreeOptional to : treeOptionalList) {
                    switch (to.getTreeOptionalColumn()) {
                        case "Optional1":
                            validTree.setOptional1(treeOptional1.getText().toString());
                            break;
                        case "Optional2":
                            validTree.setOptional2(treeOptional2.getText().toString());
                            break;
                        case "Optional3":
                            validTree.setOptional3(treeOptional3.getText().toString());
                            break;
                        case "Optional4":
                            validTree.setOptional4(treeOptional4.getText().toString());
                            break;
                        case "Optional5":
                            validTree.setOptional5(treeOptional5.getText().toString());
                            break;
                        case "Optional6":
                            validTree.setOptional6(treeOptional6.getText().toString());
                            break;
                        case "Optional7":
                            validTree.setOptional7(treeOptional7.getText().toString());
                            break;
                        case "Optional8":
                            validTree.setOptional8(treeOptional8.getText().toString());
                            break;
                        case "Optional9":
                            validTree.setOptional9(treeOptional9.getText().toString());
                            break;
                        case "Optional10":
                            validTree.setOptional10(treeOptional10.getText().toString());
                            break;
                        case "Optional11":
                            validTree.setOptional11(treeOptional11.getText().toString());
                            break;
                        case "Optional12":
                            validTree.setOptional12(treeOptional12.getText().toString());
                            break;
                        case "Optional13":
                            validTree.setOptional13(treeOptional13.getText().toString());
                            break;
                        case "Optional14":
                            validTree.setOptional14(treeOptional14.getText().toString());
                            break;
                        case "Optional15":
                            validTree.setOptional15(treeOptional15.getText().toString());
                            break;
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            Log.i("WCATreeUpdate", "Tree isValid, isUpdate and isUpdatable");
            try {
                // isDuplicate runs before writing; a duplicate is not saved and gets the -99
                // marker the click handler looks for.
                if(!isDuplicate(validTree)) {
                    TreeDAL treeDAL = new TreeDAL();
                    treeDAL.save(validTree);
                }
                else {
                    validTree.setTreeID(-99);
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        else {
            // An invalid form shows one toast and returns null; the field errors set above show
            // what to fix.
            Toast.makeText(getActivity(), "Some fields need to be fixed", Toast.LENGTH_LONG).show();
            Log.i("WCATreeUpdate", "save() - not valid");
            return null;
        }

        return validTree;
    }

    /**
     * Looks for another tree at the same address with the same number and side, recording both IDs
     * for a later merge. It returns true for any match, but clears duplicateTreeID when the match
     * has a positive latitude so no merge is offered.
     */
    private boolean isDuplicate(Tree tree) {
        Log.i("WCATreeUpdate", "Checking duplicate");

        // returns true if the tree is a duplicate, false if it's not
        TreeDAL treeDAL = new TreeDAL();
        SideLocationDAL sideLocationDAL = new SideLocationDAL();
        String sideAbbreviation = "";
        Tree duplicateTree = new Tree();
        boolean isInvalid = false;
        // Reset on each call so an ID from an earlier check cannot trigger a merge.
        duplicateTreeID = 0;

        // A side longer than two characters is treated as a name and its abbreviation is looked
        // up, so trees stored with the abbreviation also match; shorter sides compare only as
        // given.
        if(tree.getSide().length() > 2) {
            List<SideLocation> sideLocationList = sideLocationDAL.getAllSideLocations();
            for (SideLocation sl : sideLocationList) {
                if (tree.getSide().equalsIgnoreCase(sl.getSideLocationName())) {
                    sideAbbreviation = sl.getSideLocationAbbreviation();
                }
            }
        }

        // Get all trees using fields from tree
        List<Tree> addressTreeList = treeDAL.getAllTreesAtAddressByTree(tree);
        // A tree counts as a duplicate when its ID differs, its number is equal and its side
        // equals this side or its abbreviation, ignoring case. With several matches, the last one
        // is kept.
        for (Tree t : addressTreeList) {
            if(tree.getTreeID() != t.getTreeID() && tree.getNumber() == t.getNumber() && (tree.getSide().equalsIgnoreCase(t.getSide()) || sideAbbreviation.equalsIgnoreCase(t.getSide()))) {
                duplicateTree = t;
                isInvalid = true;
                duplicateTreeID = t.getTreeID();
                originalTreeID = tree.getTreeID();
                Log.i("WCATreeUpdate", "this is a duplicate: " + duplicateTreeID);
            }
        }

        if(isInvalid) {
            // A match with latitude above zero is a plain conflict: the toast is shown here and
            // duplicateTreeID cleared. A match without a positive latitude keeps its ID so the
            // caller offers the merge dialog.
            if(duplicateTree.getLatitude() > 0) {
                Toast.makeText(getActivity(), "This will create a duplicate, change the address, street, side or tree number and try again", Toast.LENGTH_LONG).show();
                Log.i("WCATreeUpdate", "isDuplicate but not invalid");
                duplicateTreeID = 0;
                return true;
            }
            else {
                Log.i("WCATreeUpdate", "isDuplicate and invalid");
                return true;
            }

        }

        // No tree at the address matched, so the caller may save.
        return false;
    }

    /**
     * Writes the edited tree over the duplicate by giving it duplicateTreeID and saving, then
     * deletes the row of the tree being edited; saving first means the edited values exist before
     * the original is removed. It then syncs, broadcasts and leaves like a normal save, without
     * adding a city list entry.
     */
    private void mergeInvalidTree(Tree tree) {
        TreeDAL treeDAL = new TreeDAL();
        tree.setTreeID(duplicateTreeID);
        treeDAL.save(tree);
        treeDAL.deleteByTreeID(originalTreeID);

        Intent intent = new Intent(getActivity(), WcaDatabaseSync.class);
        if (Connectivity.isConnectedFast(getActivity())) {
            if (getActivity() == null) throw new IllegalStateException("BaseActivity is not available");
            getActivity().startService(intent);
        }
        else {
            Log.i("WCA", "Advanced Update connection not fast enough, will try later");
        }

        // Broadcast the update result
        Intent intent2 = new Intent();
        // Uses the same action and extra key as the normal save, so receivers cannot tell a merge
        // from a save.
        intent2.setAction("com.solrodex.wcamobile.fragmentsv2.TreeUpdateAdvanceFragment");
        intent2.putExtra("TreeUpdateAdvanceResult", Activity.RESULT_OK);
        getActivity().sendBroadcast(intent2);

        // Go back to the previous screen
        getActivity().onBackPressed();
    }

    /**
     * Hides the keyboard, creates a timestamped JPEG file in the Inventory album directory,
     * exposes it through the app's FileProvider and asks a camera app to write the photo there.
     */
    private void showCamera(int treeID, double lon, double lat) {
        try
        {
            // Keyboard hiding is best effort: any exception is printed and the capture continues.
            if (this.getActivity() == null) throw new IllegalStateException("BaseActivity is not available");
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) throw new IllegalStateException("BaseActivity is not available");
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        Log.i("WCA", "lat/lon: " + lat + "/" + lon);

        // getFilePrefix receives the tree ID joined by commas with two Inventory parts; for tree
        // 15 that is 15,Inventory,Inventory.
        Common.getFilePrefix(treeID + ",Inventory,Inventory");

        // The name is Common.MediaID, an underscore, the current time as yyyyMMdd_HHmmss in US
        // locale, and .jpg, so two captures within the same second share a name.
        String imageFileName = Common.MediaID + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File imageFile = new File((Common.getAlbumImageDir("Inventory")), imageFileName);

        // The authority string must match the provider declared by the app, or getUriForFile
        // throws.
        Uri photoURI = FileProvider.getUriForFile(getActivity(), "com.solrodex.wcamobile.provider", imageFile);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // EXTRA_OUTPUT makes the camera write the full image to that file instead of returning
        // only a thumbnail.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(cameraIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Attaches the species-code watcher when the code field gains focus and removes it when focus
     * leaves, so setText calls made while the field is unfocused do not trigger species lookups.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The view is compared with a fresh lookup of the code field; focus changes of any other
        // view are ignored.
        if (v.equals(view.findViewById(R.id.tree_form_species_code))) {
            if (hasFocus) {
                //Start listening for text change
                treeSpeciesCode.addTextChangedListener(textWatcherWeight);
            }
            else {
                //Stop listening for text change
                treeSpeciesCode.removeTextChangedListener(textWatcherWeight);
            }
        }
    }
}
