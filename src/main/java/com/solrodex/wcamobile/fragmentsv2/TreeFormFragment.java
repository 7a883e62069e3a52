/*
 * Drives a tree inventory form that creates, clones or edits a WcaMobileTree. newInstance stores
 * the map context in static fields: the selected tree or guid, the tree being edited, the
 * location, the geocoded address, the customer and the work order. onCreateView then inflates the
 * layout and runs setupForm, setupCustomer, setupStreets, setupStandardFields and
 * setupOptionalFields in that order, and finally binds values from an edited tree, a cloned tree
 * or the geocoded address. Which extra fields appear, which are required, and which are saved and
 * locked all come from the customer's Setting and TreeOptional rows, read through DAL classes.
 * save() validates the form, builds and stores the tree, and reports to the TreeFormEventListener;
 * the camera path saves first, then captures or picks a photo.
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputEditText;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Customer;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.Species;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.bll.TreeOptional;
import com.solrodex.wcamobile.bll.WcaMobileTree;
import com.solrodex.wcamobile.dal.CustomerDAL;
import com.solrodex.wcamobile.dal.OtisWorkOrderDAL;
import com.solrodex.wcamobile.dal.SpeciesDAL;
import java.util.List;
import android.graphics.Color;
import android.widget.Toast;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.SideLocation;
import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.dal.SideLocationDAL;
import com.solrodex.wcamobile.fragments.GenericListPicker;
import java.util.ArrayList;
import java.util.Collections;
import android.widget.ArrayAdapter;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.Recommended;
import com.solrodex.wcamobile.bll.RpuClearanceStatus;
import com.solrodex.wcamobile.bll.RpuFireZone;
import com.solrodex.wcamobile.bll.RpuPruningEquipment;
import com.solrodex.wcamobile.bll.RpuRemovalPriority;
import com.solrodex.wcamobile.bll.RpuTreeCondition;
import com.solrodex.wcamobile.bll.Setting;
import com.solrodex.wcamobile.bll.Street;
import com.solrodex.wcamobile.dal.RecommendedDAL;
import com.solrodex.wcamobile.dal.SettingDAL;
import com.solrodex.wcamobile.dal.StreetDAL;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.Connectivity;
import org.ksoap2.serialization.SoapObject;
import android.text.InputType;
import android.text.Spanned;
import com.google.android.material.textfield.TextInputLayout;
import com.solrodex.wcamobile.bll.JobPrice;
import com.solrodex.wcamobile.bll.ListItem;
import com.solrodex.wcamobile.bll.OptionalItem;
import com.solrodex.wcamobile.dal.JobPriceDAL;
import com.solrodex.wcamobile.dal.ListItemDAL;
import com.solrodex.wcamobile.dal.OptionalItemDAL;
import com.solrodex.wcamobile.dal.TreeOptionalDAL;
import com.solrodex.wcamobile.fragments.DateDialogFragment;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import com.solrodex.wcamobile.dal.WcaMobileTreeDAL;
import java.util.Iterator;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;
import android.app.Activity;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;
import androidx.core.content.FileProvider;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class TreeFormFragment extends Fragment implements View.OnFocusChangeListener {

    /**
     * Log tag. Many log calls below pass the literal "WCATreeForm" instead of this constant, so
     * renaming the constant does not change those messages.
     */
    private static final String TAG = "WCATreeForm";
    /**
     * Request code for a gallery pick. onActivityResult matches it and copies the picked file to
     * uriImagePath, which showPictureGallery sets before starting the picker.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Request code for a camera capture. The camera writes straight into the FileProvider file
     * chosen in showCamera, so onActivityResult only has to dismiss the chooser dialog for this
     * code.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1888;

    /**
     * The geocoded address parts are static, so a later newInstance call overwrites them for any
     * instance still on screen. geoAddress holds the house-number part. bindForm and the copy
     * button put it into the mailing address, which save parses with Integer.parseInt, and the
     * text "Unknown" anywhere in it marks a failed geocode.
     */
    private static String geoAddress;
    /**
     * Street name from the geocoder. It is shown in the subtitle, copied into both street fields
     * by bindForm, and offered again by the copy button when the bound address differs.
     */
    private static String geoStreet;
    private static String geoCity;
    /**
     * Full geocoded address text. bindForm and bindClonedForm show it in the geo-address field,
     * and save stores that field as the tree's device notes.
     */
    private static String geoCompleteAddress;
    /**
     * Customer found for the map location. setupCustomer uses it as the default customer and may
     * overwrite it with the work order's customer or with the first customer listed for geoCity.
     */
    private static int geoCustomerID;

    /**
     * Work order ID. Above zero, it fixes the customer, colours the toolbar blue, locks the
     * customer field and, for certain customers, turns on the job header, job price and
     * date-worked fields together with their validation in save.
     */
    private static int otisWorkOrderID;
    /**
     * Work order loaded in newInstance, either by its ID or by the edited tree's job header.
     * setupJobHeaderIdField reads its job header ID and the job price picker reads its job number
     * ID.
     */
    private static OtisWorkOrder mOtisWorkOrder;

    /**
     * Tree being edited. When it is non-null with a non-empty guid, onCreateView binds from it and
     * save updates it instead of creating a tree. The save button and the camera button also
     * replace it with the tree that save() returns.
     */
    private static WcaMobileTree editWcaMobileTree;
    /**
     * Guid of a stored mobile tree to clone from. It is used only when editWcaMobileTree is absent
     * and mSelectedTree has no positive ID.
     */
    private static String mSelectedGuid;
    /**
     * Inventory tree to clone from. A positive tree ID makes onCreateView call
     * bindClonedForm(true), which copies its address, side, species, notes, settings fields and
     * optionals.
     */
    private static Tree mSelectedTree;
    /**
     * Map position given to newInstance. save writes its latitude and longitude into every tree it
     * builds, whether the tree is new, cloned or edited.
     */
    private static LatLng mapCurrentLocation;

    /**
     * Static host callback. A later newInstance call replaces it for every instance, because the
     * field is shared across instances.
     */
    private static TreeFormEventListener mTreeFormEventListener;

    private static boolean fromMap;
    /**
     * When false, onCreateView colours the title toolbar by work-order state, whitens the title
     * texts and shows the save button in the toolbar.
     */
    private static boolean mCollapsePanel;

    /**
     * Digit counter for the species-code watcher. It stays at -1 until a '.' is typed, is reset to
     * 0 by the dot and counts later changes. It is shared with the key listener, which decrements
     * it on backspace.
     */
    private int count = -1;

    /**
     * Stores all thirteen arguments in static fields rather than in a Bundle, then resolves the
     * work order. A positive work order ID loads it directly. Otherwise an edited tree with a
     * positive job header ID is mapped back to its work order, and that work order's ID is copied
     * into otisWorkOrderID. The returned fragment has no arguments of its own and reads the
     * statics in onCreateView.
     */
    public static TreeFormFragment newInstance(Tree _selectedTree,
                                               String _selectedGuid,
                                               WcaMobileTree _editWcaMobileTree,
                                               LatLng _currentLocation,
                                               String _address,
                                               String _street,
                                               String _completeAddress,
                                               String _city,
                                               int _customerId,
                                               boolean _fromMap,
                                               int _otisWorkOrderId,
                                               boolean _collapsePanel,
                                               TreeFormEventListener treeFormEventListener) {

        mSelectedTree = _selectedTree;
        mSelectedGuid = _selectedGuid;
        editWcaMobileTree = _editWcaMobileTree;
        mapCurrentLocation = _currentLocation;

        geoAddress = _address;
        geoStreet = _street;
        geoCity = _city;
        geoCompleteAddress= _completeAddress;
        geoCustomerID = _customerId;

        fromMap = _fromMap;

        otisWorkOrderID = _otisWorkOrderId;
        mCollapsePanel = _collapsePanel;

        mTreeFormEventListener = treeFormEventListener;

        // A positive ID means the caller already knows the work order, so the edited tree's job
        // header is not consulted.
        if(otisWorkOrderID > 0){
            OtisWorkOrderDAL otisWorkOrderDAL = new OtisWorkOrderDAL();
            mOtisWorkOrder = otisWorkOrderDAL.getOtisWorkOrderByID(otisWorkOrderID);
        }else{
            // Without a work order ID, an edited tree that belongs to a job header is traced back
            // to its work order. The ID copied back makes the rest of the form treat the tree as a
            // work-order tree, just as if the ID had been passed in.
            if(editWcaMobileTree != null)
                if (editWcaMobileTree.getJobHeaderId() > 0) {
                    OtisWorkOrderDAL otisWorkOrderDAL = new OtisWorkOrderDAL();
                    mOtisWorkOrder = otisWorkOrderDAL.getOtisWorkOrderByJobHeaderID(editWcaMobileTree.getJobHeaderId());
                    otisWorkOrderID = mOtisWorkOrder.getOtisWorkOrderID();
                }
        }

        // The new fragment takes all its state from the static fields set above, so this method
        // must run before the fragment's view is created.
        return new TreeFormFragment();
    }

    /**
     * Callbacks to the host. onSave gets the stored tree and its coordinates. onCanceled fires
     * when a Complete tree is saved without storing anything. onError receives exceptions raised
     * while building or storing a tree. onListViewCreated hands over the form's scroll view as
     * soon as setupForm finds it.
     */
    public interface TreeFormEventListener {
        void onSave (double lat, double lon, WcaMobileTree wcaMobileTree, boolean newTree);
        void onCanceled ();
        void onError (Throwable error);
        void onListViewCreated(NestedScrollView scrollView);
    }

    /**
     * Root of the inflated layout. The setup, bind and save methods look widgets and layouts up
     * through it, so onCreateView must assign it before calling them.
     */
    private View view;
    /**
     * Frame layouts around fields that appear only for some customers. setupCustomer shows the job
     * frames, and setupStandardFields hides and then reshows the setting-driven frames.
     */
    private FrameLayout jobHeaderIdFrame;
    private FrameLayout jobPriceIdFrame;
    private FrameLayout treeConditionFrame;
    private FrameLayout treeRecommendedRemovalFrame;
    private FrameLayout treeRemovalPriorityFrame;
    private FrameLayout treeAssetNumberExternalFrame;
    private FrameLayout treeHistoryDateWorkedFrame;
    private FrameLayout treeUtilityFrame;
    private FrameLayout treeSidewalkDamageFrame;
    private FrameLayout treeParkwayFrame;
    private FrameLayout treeParkwayTypeFrame;
    /**
     * Frames of the fifteen optional fields. setupForm assigns them, setupOptionalFields hides
     * them, and setupOptionalN reshows the frame of each column configured for the customer.
     */
    private FrameLayout treeOptional10Frame;
    private FrameLayout treeOptional11Frame;
    private FrameLayout treeOptional12Frame;
    private FrameLayout treeOptional13Frame;
    private FrameLayout treeOptional14Frame;
    private FrameLayout treeOptional15Frame;
    private FrameLayout treeOptional1Frame;
    private FrameLayout treeOptional2Frame;
    private FrameLayout treeOptional3Frame;
    private FrameLayout treeOptional4Frame;
    private FrameLayout treeOptional5Frame;
    private FrameLayout treeOptional6Frame;
    private FrameLayout treeOptional7Frame;
    private FrameLayout treeOptional8Frame;
    private FrameLayout treeOptional9Frame;

    // TOP LAYOUT WIDGETS
    private TextView tTitle;
    /**
     * Shows the geocoded house number and street, or a failure message. bindClonedForm turns it
     * red when the bound address differs from the geocoded one, and the copy button turns it white
     * again.
     */
    private TextView tSubTitle;
    /**
     * Copy button. Only bindClonedForm shows it, when the cloned address differs from the geocoded
     * one, and its click copies the geocoded number and street into the form.
     */
    private TextView treeCopy;
    /**
     * Save button. setupForm labels it with the save text, and bindSavedForm relabels it with
     * update or close text through the same format string.
     */
    private TextView treeSave;

    // STANDARD FIELD WIDGETS
    private TextInputEditText treeSpeciesCode;
    /**
     * Job header ID of the work order. It is selectable text without a keyboard, and save parses
     * it as an int into the tree's job header ID whenever it is non-empty.
     */
    private TextInputEditText jobHeaderId;
    /**
     * Shows the chosen job price description. The ID is kept separately in selectedJobPriceId,
     * because this text cannot be parsed back into an ID.
     */
    private TextInputEditText jobPriceId;
    private TextInputEditText treeSpecies;
    private ImageView treeSpeciesSearch;
    /**
     * Exact trunk diameter text. save requires it, parses it as an int, stores it as the exact DBH
     * and converts it to a DBH class through Common.convertDBH.
     */
    private TextInputEditText treeDbh;
    /**
     * Exact height text. save requires it, parses it as an int, stores it as the exact height and
     * converts it to a height class through Common.convertHeight.
     */
    private TextInputEditText treeHeight;
    private TextInputEditText treeGrid;
    private TextInputEditText treeDistrict;
    private TextInputEditText treeCircuit;
    private TextInputEditText treeZone;
    private TextInputEditText treeFireZone;
    private TextInputEditText treeCustomerName;
    /**
     * Text of the geocoded number and street, shown in the banner that offers to copy them into
     * the form.
     */
    private TextView googleAddress;
    /**
     * Full geocoded address. save stores it as device notes, and bindSavedForm restores it from
     * those notes.
     */
    private TextInputEditText treeGeoAddress;
    /**
     * House number of the mailing address. save parses it with Integer.parseInt, and when the
     * on-address fields are hidden the same number also becomes the on address.
     */
    private TextInputEditText treeMailingAddress;
    /**
     * Separate on address, used for side, side-yard, rear and back locations. While it is hidden,
     * save copies the mailing address and street into the on-address pair instead.
     */
    private TextInputEditText treeOnAddress;
    private TextInputEditText treeCondition;
    private TextInputEditText treeRecommendedRemoval;
    private TextInputEditText treeRemovalPriority;
    private TextInputEditText treeClearanceStatus;
    private TextInputEditText treePruningEquipment;
    /**
     * setupForm fills it with a single space, and the bind methods overwrite it. save stores its
     * text in the tree's fictitious field twice, once without and once with an empty-string
     * prefix.
     */
    private TextInputEditText treeFictitious;
    private TextInputEditText treeNotes;
    private TextInputEditText treeAssetNumberExternal;
    /**
     * Date worked in MM-dd-yyyy form. save parses it back with the same pattern, and an empty
     * field stores the fixed default date built in save.
     */
    private TextInputEditText treeHistoryDateWorked;
    /**
     * Shows the chosen city list header title. Its ID is kept in selectedCityListHeaderID, which
     * save stores on the tree.
     */
    private TextInputEditText treeArborAccess;

    /**
     * Setting-driven switches. save stores 1 when a switch is checked and the customer has the
     * matching Utility or SidewalkDamage setting, and 0 otherwise.
     */
    private Switch treeUtility;
    private Switch treeSidewalkDamage;
    private TextInputEditText treeParkway;
    private TextInputEditText treeParkwayType;
    /**
     * Shows either a side abbreviation, for sides that use an on address, or a side name. The
     * value actually saved is kept separately in selectedSideLocation, which always holds the
     * name.
     */
    private TextInputEditText treeSideLocation;

    // OPTIONAL FIELD WIDGETS
    private TextInputEditText treeOptional1;
    /**
     * The optional fields are assigned only in their setupOptionalN methods, not in setupForm. A
     * field therefore stays null unless its column is configured for the customer, which is why
     * the bind, save and disable code touches it only inside a switch over the configured columns.
     */
    private TextInputEditText treeOptional2;
    private TextInputEditText treeOptional3;
    private TextInputEditText treeOptional4;
    private TextInputEditText treeOptional5;
    private TextInputEditText treeOptional6;
    private TextInputEditText treeOptional7;
    private TextInputEditText treeOptional8;
    private TextInputEditText treeOptional9;
    private TextInputEditText treeOptional10;
    private TextInputEditText treeOptional11;
    private TextInputEditText treeOptional12;
    private TextInputEditText treeOptional13;
    private TextInputEditText treeOptional14;
    private TextInputEditText treeOptional15;

    /**
     * Camera icon. Its click saves a new tree first, so the photo has a guid to attach to, and
     * then offers the camera or the gallery.
     */
    private ImageView treeCamera;
    /**
     * Trailing icons of the optional fields. Depending on the input type each one becomes a
     * drop-down arrow, a calendar or is hidden.
     */
    private ImageView treeOptional1Arrow;
    private ImageView treeOptional2Arrow;
    private ImageView treeOptional3Arrow;
    private ImageView treeOptional4Arrow;
    private ImageView treeOptional5Arrow;
    private ImageView treeOptional6Arrow;
    private ImageView treeOptional7Arrow;
    private ImageView treeOptional8Arrow;
    private ImageView treeOptional9Arrow;
    private ImageView treeOptional10Arrow;
    private ImageView treeOptional11Arrow;
    private ImageView treeOptional12Arrow;
    private ImageView treeOptional13Arrow;
    private ImageView treeOptional14Arrow;
    private ImageView treeOptional15Arrow;

    /**
     * Autocomplete street inputs. setupStreets feeds them with the selected customer's stored
     * street names, while free text is still accepted.
     */
    private AutoCompleteTextView treeOnStreet;
    private AutoCompleteTextView treeMailingStreet;

    /**
     * Photo source chooser built in takePicture. showPictureGallery and the camera result dismiss
     * it; aBuilder is the builder that creates it.
     */
    private AlertDialog alert;
    private AlertDialog.Builder aBuilder;

    /**
     * Set true when a customer is picked and false when the street download completes. The picker
     * checks it, together with the connection speed, before starting a street download.
     */
    private boolean searchStreets = true;
    /**
     * Result of the last validation in save(). The save button reads it to tell a validation
     * failure apart from the other null results.
     */
    private boolean isValid = true;
    /**
     * Set once bindSavedForm runs. It stops the species-code watcher from clearing the DBH and
     * height of an edited tree when a real species code is entered.
     */
    private boolean isEdited = false;

    private LinearLayout googleAddressLayout;

    /**
     * Progress dialog shared by the street and setting downloads. The setting pre-listener reuses
     * it while the street dialog is still showing.
     */
    private ProgressDialog pd;
    private ProgressBar treeFormProgress;

    /**
     * Optional-field configuration for the selected customer. setupOptionalFields, the bind
     * methods, save and disableFormElements each reload it before use.
     */
    private List<TreeOptional> treeOptionalList;

    /**
     * Destination file URI for a gallery pick. It is set before the picker starts and used in
     * onActivityResult as the path the picked image is copied to.
     */
    private Uri uriImagePath;
    /**
     * Image file name built from Common.MediaID and a yyyyMMdd_HHmmss timestamp, with a .jpg
     * extension.
     */
    private String _path;

    /**
     * Customer that drives the settings, optionals, streets, job fields and lists. Zero means no
     * customer, and save rejects it with an error on the customer field.
     */
    private int selectedCustomerID;
    /**
     * Species ID that save stores. The species picker, the code watcher and the bind methods set
     * it; the watcher resets it to 0 when the code matches nothing.
     */
    private int selectedSpeciesID;
    /**
     * Job price ID chosen in the picker or restored by bindSavedForm. save stores it only while
     * the job price text is non-empty.
     */
    private int selectedJobPriceId;
    /**
     * Recommended maintenance ID. save stores it only when the customer has the Maintenance
     * setting.
     */
    private int selectedRecommendedMaintenanceID;
    /**
     * City list header ID from the ArborAccess picker or an edited tree. It stays 0 when nothing
     * is picked and is saved as is.
     */
    private int selectedCityListHeaderID;
    /**
     * Side name that save stores. save requires both this value and the side text to be non-empty.
     */
    private String selectedSideLocation;

    /**
     * Shared by the species picker and the species-code watcher for lookups by ID and for the full
     * species list.
     */
    private SpeciesDAL speciesDAL = new SpeciesDAL();
    // This is watching the text that is being entered in the Tree_Species_Code textbox on the Tree Form
    // and then responds appropriately if the species code is found or not.
    private TextWatcher textWatcherWeight=new TextWatcher() {

        // Looks the typed code up as a species ID on each change. Empty text clears the species
        // name and ID. A species with a usable botanical name fills the name in the configured
        // sort order and records its ID. A non-tree sets DBH and height to 0. A code that matches
        // nothing clears the species, the measurements and, for customer ID 11178, five list
        // fields.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(treeSpeciesCode.getText().length()==0){
                treeSpecies.setText("");
                selectedSpeciesID=0;

            } else {
                // The typed text is parsed as an int and used as the species ID. A missing species
                // comes back null and falls through to the clearing branch below.
                Species species = speciesDAL.getSpeciesByID(Integer.parseInt(treeSpeciesCode.getText().toString()));
                // A botanical name that is the literal text "null" or is empty counts as not
                // found, even when the common name would be the one displayed.
                if (species != null && !TextUtils.equals(species.getBotanical(), "null") && !TextUtils.isEmpty(species.getBotanical())) {
                    if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
                        treeSpecies.setText(species.getBotanical());
                        selectedSpeciesID = species.getSpeciesID();
                    } else {
                        treeSpecies.setText(species.getCommon());
                        selectedSpeciesID = species.getSpeciesID();
                    }
                    // For a non-tree species, DBH and height are set to 0 so that the later
                    // required-field checks in save pass. Customer ID 11178 also gets fixed text
                    // in the condition, maintenance, priority, clearance and equipment fields.
                    if (species.getIsNon() > 0) {
                        treeDbh.setText(String.valueOf(0));
                        treeHeight.setText(String.valueOf(0));
                        if(selectedCustomerID == 11178) {
                            treeCondition.setText("Not Applicable");
                            treeRecommendedRemoval.setText("Grid Trim");
                            treeRemovalPriority.setText("N/A");
                            treeClearanceStatus.setText("N/A");
                            treePruningEquipment.setText("N/A");
                        }
                    } else if (!isEdited) {
                            treeDbh.setText("");
                            treeHeight.setText("");
                            if(selectedCustomerID == 11178) {
                                treeCondition.setText("");
                                treeRecommendedRemoval.setText("");
                                treeRemovalPriority.setText("");
                                treeClearanceStatus.setText("");
                                treePruningEquipment.setText("");
                            }
                    }
                } else {
                    treeSpecies.setText("");
                    selectedSpeciesID=0;
                    treeDbh.setText("");
                    treeHeight.setText("");
                    if(selectedCustomerID == 11178) {
                        treeCondition.setText("");
                        treeRecommendedRemoval.setText("");
                        treeRemovalPriority.setText("");
                        treeClearanceStatus.setText("");
                        treePruningEquipment.setText("");
                    }
                }
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        // Limits the digits typed after a decimal point. A '.' as the last character resets count
        // to 0, each later change adds one, and when count is 2 the current length becomes the
        // maximum. Trace: '12.' leaves count at 1, '12.3' at 2, and '12.34' hits 2, so the length
        // is capped at 5 and count becomes 3. Before any dot, count stays -1 and nothing is
        // limited.
        @Override
        public void afterTextChanged(Editable s) {
            if(s.length()>0) {
                String dept1 = treeSpeciesCode.getText().toString();

                // The key listener is replaced on each non-empty change. A DEL key lowers count by
                // one and resets the length cap to 100, which undoes the cap set after two
                // decimals.
                treeSpeciesCode.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_DEL) {
                            count--;
                            InputFilter[] FilterArray = new InputFilter[1];
                            FilterArray[0] = new InputFilter.LengthFilter(100);
                            treeSpeciesCode.setFilters(FilterArray);
                        }
                        return false;
                    }
                });
                // Only the last character is checked, so a dot typed in the middle of existing
                // text does not reset the counter.
                if (dept1.charAt(s.length() - 1) == '.') {
                    count = 0;
                }

                if(count >= 0){
                    if(count == 2){
                        InputFilter[] FilterArray = new InputFilter[1];
                        // The length at the moment count reaches 2 becomes the limit, which blocks
                        // further characters until a backspace resets the cap.
                        FilterArray[0] = new InputFilter.LengthFilter(s.length());
                        treeSpeciesCode.setFilters(FilterArray);
                    }
                    count++;
                }
            }
        }
    };

    /**
     * setRetainInstance(true) keeps this fragment object across configuration changes, so instance
     * fields such as the selected IDs survive a rotation while onCreateView rebuilds the view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    /**
     * Inflates the form, titles it with the geo customer and colours the toolbar, then runs the
     * setup steps in a fixed order. setupForm assigns the widget fields the others use,
     * setupCustomer sets selectedCustomerID, and only then can streets, standard fields and
     * optional fields be built from per-customer data. Binding runs last so it can fill fields
     * that the setup steps revealed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.tree_form, container, false);

        CustomerDAL customerDAL = new CustomerDAL();
        // The title starts as the geo customer's name. setupCustomer may replace it with the work
        // order's customer or the first customer found for geoCity.
        Customer customer = customerDAL.getCustomerByID(geoCustomerID);

        tTitle = view.findViewById(R.id.tree_form_title);
        tTitle.setText(customer.getCustomerName());

        tSubTitle = view.findViewById(R.id.tree_form_sub_title);
        // A failed geocode leaves "Unknown" in the house number, and the subtitle then shows a
        // fixed message instead of the address.
        if (!geoAddress.contains("Unknown")) {
            tSubTitle.setText(geoAddress + " " + geoStreet);
        } else {
            tSubTitle.setText("Google could not geocode this address");
        }

        if (!mCollapsePanel) {
            View toolbar = view.findViewById(R.id.tree_form_title_toolbar);
            // This local lookup shadows the treeSave field, which setupForm assigns from the same
            // view ID a few lines later.
            TextView treeSave = view.findViewById(R.id.tree_form_save);

            // The toolbar is blue for work-order trees and gold for other trees, with white text
            // on both.
            if (otisWorkOrderID > 0) {
                toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.wca_blue));
            } else {
                toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.wca_gold));
            }

            tTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.wca_white));
            tSubTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.wca_white));
            treeSave.setTextColor(ContextCompat.getColor(getActivity(), R.color.wca_white));
            treeSave.setVisibility(View.VISIBLE);
        }

        // setupCustomer needs the widgets from setupForm, and the street, standard and optional
        // setup needs the customer ID that setupCustomer chooses.
        setupForm();
        setupCustomer();
        setupStreets();
        setupStandardFields();
        setupOptionalFields();

        // Binding priority: an edited tree with a guid wins, then an inventory tree with a
        // positive ID, then the guid of a stored mobile tree, and finally the bare geocoded
        // address.
        if (editWcaMobileTree != null && editWcaMobileTree.getWcaMobileTreeGuid().length() > 0) {
            Log.i(TAG, "calling bindSavedForm()");
            bindSavedForm();
        } else {
            if (mSelectedTree != null && mSelectedTree.getTreeID() > 0) {
                Log.i(TAG, "calling bindClonedForm() for selected tree");
                bindClonedForm(true);
            } else if (mSelectedGuid != null && mSelectedGuid.length() > 0){
                Log.i(TAG, "calling bindClonedForm() for selected wca mobile tree");
                bindClonedForm(false);
            } else {
                Log.i(TAG, "calling bindForm()");
                bindForm();
            }
        }

        // For customer ID 75, Optional10 is forced to "TR-RW" and made non-editable.
        // treeOptional10 is assigned only by setupOptional10, so this step needs Optional10 in
        // that customer's optional configuration.
        if(selectedCustomerID == 75){
            treeOptional10.setClickable(false);
            treeOptional10.setFocusable(false);
            treeOptional10.setText("TR-RW");
        }

        return view;
    }


    /**
     * Looks up the fixed widgets, hands the scroll view to the listener, wires the save button and
     * the camera, hides the on-address pair, and shows the species-code field when configured. It
     * also attaches list pickers to side location, species and the city list header. It must run
     * first, because the other setup and bind methods use the widget fields it assigns.
     */
    private void setupForm() {
        NestedScrollView treeScrollView = view.findViewById(R.id.tree_form_scroll);
        // The listener receives the scroll view before anything is bound, so the host can attach
        // to it while the form is still empty.
        mTreeFormEventListener.onListViewCreated(treeScrollView);

        treeCustomerName = view.findViewById(R.id.tree_form_customer_name);
        treeDistrict = view.findViewById(R.id.tree_form_district);
        treeZone = view.findViewById(R.id.tree_form_zone);
        treeGrid = view.findViewById(R.id.tree_form_grid);
        treeCircuit = view.findViewById(R.id.tree_form_circuit);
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
        treeClearanceStatus = view.findViewById(R.id.tree_form_clearance_status);
        treePruningEquipment = view.findViewById(R.id.tree_form_pruning_equipment);
        treeFireZone = view.findViewById(R.id.tree_form_fire_zone);
        treeArborAccess = view.findViewById(R.id.tree_form_arbor_access);
        treeNotes = view.findViewById(R.id.tree_form_notes);
        treeGeoAddress = view.findViewById(R.id.tree_form_geo_address);

        treeSave = view.findViewById(R.id.tree_form_save);
        treeCopy = view.findViewById(R.id.tree_form_copy);

        treeFictitious = view.findViewById(R.id.tree_form_fictitious);
        // The fictitious field starts as a single space rather than empty; the bind methods
        // overwrite it with the source tree's value.
        treeFictitious.setText(" ");
        treeAssetNumberExternal = view.findViewById(R.id.tree_form_asset_number_external);
        treeParkway = view.findViewById(R.id.tree_form_parkway);
        treeParkwayType = view.findViewById(R.id.tree_form_parkway_type);
        treeSidewalkDamage = view.findViewById(R.id.tree_form_sidewalk);
        treeUtility = view.findViewById(R.id.tree_form_utility);
        jobHeaderId = view.findViewById(R.id.tree_form_job_header_id);
        jobPriceId = view.findViewById(R.id.tree_form_job_price_id);
        treeHistoryDateWorked = view.findViewById(R.id.tree_form_tree_history_date_worked);

        treeConditionFrame = view.findViewById(R.id.tree_form_condition_layout);
        treeRecommendedRemovalFrame = view.findViewById(R.id.tree_form_recommended_maintenance_layout);
        treeRemovalPriorityFrame = view.findViewById(R.id.tree_form_removal_priority_layout);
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
        treeAssetNumberExternalFrame = view.findViewById(R.id.tree_form_asset_number_external_frame);
        treeParkwayFrame = view.findViewById(R.id.tree_form_parkway_frame);
        treeParkwayTypeFrame = view.findViewById(R.id.tree_form_parkway_type_frame);
        treeSidewalkDamageFrame = view.findViewById(R.id.tree_form_sidewalk_frame);
        treeUtilityFrame = view.findViewById(R.id.tree_form_utility_frame);
        jobHeaderIdFrame = view.findViewById(R.id.tree_form_job_header_id_frame);
        jobPriceIdFrame = view.findViewById(R.id.tree_form_job_price_id_frame);
        treeHistoryDateWorkedFrame = view.findViewById(R.id.tree_form_tree_history_date_worked_frame);

        treeFormProgress = view.findViewById(R.id.tree_form_progress);

        googleAddressLayout = view.findViewById(R.id.tree_form_google_address);
        googleAddress = view.findViewById(R.id.tree_form_google_address_text);

        // The label comes from a format string filled with the save text. bindSavedForm reuses the
        // same format with update or close text.
        String treeFormSaveText = String.format(getResources().getString(R.string.tree_form_save), getString(R.string.tree_form_save_text));
        treeSave.setText(treeFormSaveText);
        // On success the stored tree replaces editWcaMobileTree, onSave reports it with newTree
        // set to true, and onBackPressed closes the form.
        treeSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Save the tree, then close the tree form and go back to the previous screen
                WcaMobileTree savedTree = save();

                //Save successful, close the form
                if (savedTree != null) {
                    editWcaMobileTree = savedTree;
                    mTreeFormEventListener.onSave(editWcaMobileTree.getWcaMobileTreeLatitude(), editWcaMobileTree.getWcaMobileTreeLongitude(), editWcaMobileTree, true);
                    getActivity().onBackPressed();
                }
                //Something went wrong
                else {
                    // A null result with isValid still true comes from a Complete tree
                    // (onCanceled), an error while building or storing the tree (onError), or a
                    // failed build; the form closes in those cases. A failed validation keeps it
                    // open with a toast.
                    if (isValid) {
                        Log.i("WCATreeForm", "Unknown error");
                        getActivity().onBackPressed();
                    } else {
                        Toast.makeText(getActivity(), "Please correct form and save again", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The on-address pair starts hidden. The side picker and the bind methods show it for
        // side, side-yard, rear and back locations.
        view.findViewById(R.id.tree_form_on_address_layout).setVisibility(View.GONE);
        view.findViewById(R.id.tree_form_on_street_name_layout).setVisibility(View.GONE);

        // This fragment becomes the focus listener of the code field and adds the text watcher
        // only while the field has focus. Text that the bind methods set while the field is
        // unfocused therefore does not trigger species lookups.
        if (WcaMobile.getDisplaySpeciesCode()) {
            view.findViewById(R.id.tree_form_species_code_layout).setVisibility(View.VISIBLE);
            (treeSpeciesCode).setOnFocusChangeListener(this);
        } else {
            view.findViewById(R.id.tree_form_species_code_layout).setVisibility(View.GONE);
        }

        //Setup Camera
        treeCamera = view.findViewById(R.id.tree_form_camera);
        // Black camera icon, 48 dp with 8 dp padding, drawn with the Iconics Google Material font.
        treeCamera.setImageDrawable(new IconicsDrawable(getActivity())
                .icon(GoogleMaterial.Icon.gmd_photo_camera)
                .color(Color.BLACK)
                .sizeDp(48)
                .paddingDp(8));
        // A tree with no editWcaMobileTree is saved first so the photo can be filed under its
        // guid. The result becomes editWcaMobileTree, so later taps skip the save. An existing
        // tree without a guid gets a warning instead of the camera.
        treeCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editWcaMobileTree == null) {
                    editWcaMobileTree = save();
                    if (editWcaMobileTree != null) {
                        takePicture(editWcaMobileTree.getWcaMobileTreeGuid(), editWcaMobileTree.getWcaMobileTreeLongitude(), editWcaMobileTree.getWcaMobileTreeLatitude());
                    } else {
                        // save() returned null, either because validation failed or because
                        // storing failed, so no guid exists to file the picture under.
                        Toast.makeText(getActivity(), "Fill out the form completely before taking a picture", Toast.LENGTH_SHORT).show();
                    }
                } else if (editWcaMobileTree.getWcaMobileTreeGuid() == null || editWcaMobileTree.getWcaMobileTreeGuid().length() <= 0) {
                    Toast.makeText(getActivity(), "There is a problem, re-select the tree from the map and try again", Toast.LENGTH_SHORT).show();
                } else {
                    takePicture(editWcaMobileTree.getWcaMobileTreeGuid(), editWcaMobileTree.getWcaMobileTreeLongitude(), editWcaMobileTree.getWcaMobileTreeLatitude());
                }
            }
        });

        // Not focusable, so a tap opens the picker instead of the keyboard. A clickable,
        // non-focusable field is the same pattern used for the other list fields.
        treeSideLocation.setClickable(true);
        treeSideLocation.setFocusable(false);
        treeSideLocation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SideLocationDAL sideLocationDAL = new SideLocationDAL();
                // The picker takes a raw list of objects, so the side locations are copied into an
                // untyped list before sorting.
                List sideLocations = new ArrayList<>();

                for (SideLocation sl : sideLocationDAL.getAllSideLocations()) {
                    sideLocations.add(sl);
                }
                // SideLocationObjectComparator decides the order the picker shows.
                Collections.sort(sideLocations, new SideLocation.SideLocationObjectComparator());
                GenericListPicker listPicker = GenericListPicker.newInstance("SideLocation", new SideLocation(), sideLocations, "");
                listPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    // The picker returns the abbreviation as the ID and the name as the
                    // description. S, SY, R and B show the on-address pair and display the
                    // abbreviation; other sides hide the pair and display the name.
                    // selectedSideLocation gets the name in both cases.
                    public void onSelectedItem(String ID, String description) {
                        treeSideLocation.setError(null);
                        selectedSideLocation = description;

                        // The on address and on street are copied from the mailing fields before
                        // visibility is decided, so the newly shown pair starts as a copy of the
                        // mailing address.
                        treeOnAddress.setText(treeMailingAddress.getText());
                        treeOnStreet.setText(treeMailingStreet.getText());

                        if (ID.equals("S") || ID.equals("SY") || ID.equals("R") || ID.equals("B")) {
                            view.findViewById(R.id.tree_form_on_address_layout).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.tree_form_on_street_name_layout).setVisibility(View.VISIBLE);

                            treeSideLocation.setText(ID);
                        } else {
                            view.findViewById(R.id.tree_form_on_address_layout).setVisibility(View.GONE);
                            view.findViewById(R.id.tree_form_on_street_name_layout).setVisibility(View.GONE);

                            treeSideLocation.setText(description);
                        }

                        // Focus moves on to the district field after a side is chosen.
                        treeDistrict.setFocusable(true);
                        treeDistrict.setFocusableInTouchMode(true);
                        treeDistrict.requestFocus();
                    }
                });
                listPicker.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });

        treeSpecies.setClickable(true);
        treeSpecies.setFocusable(false);
        // Lists every species, sorted by botanical or common name per the global sort setting. On
        // selection it stores the ID, mirrors it into the code field when that field is shown,
        // fills the name and applies the non-tree defaults.
        treeSpecies.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                List allSpecies = new ArrayList<>();
                for (Species species : speciesDAL.getAllSpeciess()) {
                    allSpecies.add(species);
                }

                if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
                    Collections.sort(allSpecies, new Species.SpeciesByBotanicalComparator());
                } else {
                    Collections.sort(allSpecies, new Species.SpeciesByCommonComparator());
                }

                GenericListPicker listPicker = GenericListPicker.newInstance("Species", new Species(), allSpecies, "");
                listPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    public void onSelectedItem(String ID, String description) {
                        treeSpecies.setError(null);
                        // The returned ID is parsed as an int, and the same species is looked up
                        // three more times below.
                        selectedSpeciesID = Integer.parseInt(ID);

                        // Setting the code text here runs the code watcher only if the code field
                        // has focus, because the watcher is attached only on focus.
                        if (WcaMobile.getDisplaySpeciesCode()) {
                            // Update species code text field
                            treeSpeciesCode.setText(ID);
                        }

                        if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
                            treeSpecies.setText(speciesDAL.getSpeciesByID(Integer.parseInt(ID)).getBotanical());
                        } else {
                            treeSpecies.setText(speciesDAL.getSpeciesByID(Integer.parseInt(ID)).getCommon());
                        }

                        // Is the species a non-tree
                        int isNon = speciesDAL.getSpeciesByID(Integer.parseInt(ID)).getIsNon();
                        // Non-trees get DBH and height of 0 and focus jumps to notes, along with
                        // fixed list values for customer ID 11178. Real trees move focus to DBH;
                        // their measurements are not cleared here.
                        if (isNon > 0) {
                            treeDbh.setText("0");
                            treeHeight.setText("0");

                            if (selectedCustomerID == 11178) {
                                treeCondition.setText("Not Applicable");
                                treeRecommendedRemoval.setText("Grid Trim");
                                treeRemovalPriority.setText("N/A");
                                treeClearanceStatus.setText("N/A");
                                treePruningEquipment.setText("N/A");
                            }

                            treeNotes.setFocusable(true);
                            treeNotes.requestFocus();
                        } else {
                            treeDbh.setFocusable(true);
                            treeDbh.setFocusableInTouchMode(true);
                            treeDbh.requestFocus();
                        }
                    }
                });
                listPicker.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });

        // setClickable(false) here is undone by setOnClickListener on the next lines, because
        // Android makes any view clickable when it is given a click listener.
        treeArborAccess.setClickable(false);
        treeArborAccess.setFocusable(false);
        treeArborAccess.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CityListHeaderDAL cityListHeaderDal = new CityListHeaderDAL();
                List<Object> cityListHeaders = new ArrayList<>();

                for (CityListHeader cls : cityListHeaderDal.getAllCityListHeadersByCustomerID(selectedCustomerID, true)) {
                    cityListHeaders.add(cls);
                }

                Log.i("WCATreeForm", "Selected Customer for ArborAccess Generic List Picker is: " + selectedCustomerID);

                // Without a customer the list is not shown, and a toast asks for a customer
                // instead. The headers are loaded before this check either way.
                if (selectedCustomerID > 0) {
                    GenericListPicker listPicker = GenericListPicker.newInstance("ArborAccess List", new CityListHeader(), cityListHeaders, String.valueOf(selectedCustomerID));
                    listPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                        public void onSelectedItem(String ID, String description) {
                            // The picker ID is parsed as the city list header ID, and only the
                            // description is shown.
                            selectedCityListHeaderID = Integer.parseInt(ID);
                            treeArborAccess.setText(description);
                        }
                    });
                    listPicker.show(getActivity().getSupportFragmentManager(), getTag());
                } else {
                    Toast.makeText(getActivity(), "Please select a customer from the drop down before selecting an ArborAccess list", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //Stores the downloaded settings, then sets up the standard fields.
    private class SettingPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        /**
         * Runs after the settings download. A SoapObject result is stored in bulk through
         * SettingDAL.batchCreate, and the standard fields are rebuilt from it. Any other result,
         * such as an error object, skips storage. The shared progress dialog closes either way.
         */
        @Override
        public void onTaskPostExecute(Object result) {
            if(result instanceof SoapObject) {
                SoapObject response = (SoapObject)result;
                SettingDAL settingDAL = new SettingDAL();
                settingDAL.batchCreate(response);
                setupStandardFields();
            }

            if(pd != null && pd.isShowing()){
                pd.dismiss();
            }

        }
    }

    //Progress dialog while the settings are downloaded.
    private class SettingPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        /**
         * Reuses the street dialog with a new message while it is still showing; otherwise it
         * shows a new non-cancelable spinner naming the customer.
         */
        @Override
        public void onTaskPreExecute(Object params) {
            if(pd != null && pd.isShowing()){
                pd.setMessage("Downloading settings for " +  treeCustomerName.getText().toString() + "...");
            }else {
                pd = new ProgressDialog(getContext());
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.setCancelable(false);
                pd = ProgressDialog.show(getActivity(), "", "Downloading settings for " +  treeCustomerName.getText().toString() + "...");
            }
        }
    }

    /**
     * No-op progress callback that the AsyncTasks constructor takes alongside the pre and post
     * listeners.
     */
    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object progress) {

        }
    }

    //Street list downloaded: set up streets, then the settings.
    private class StreetPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        /**
         * Clears searchStreets and rebuilds the street adapters. It then downloads the customer's
         * settings when none are stored, leaving the dialog open for the setting listeners to
         * close. Otherwise it closes the dialog and rebuilds the standard fields from the local
         * settings.
         */
        @Override
        public void onTaskPostExecute(Object result) {
            searchStreets = false;

            setupStreets();

            SettingDAL settingDAL = new SettingDAL();

           // The number of stored settings decides whether a download is needed. A customer with
           // zero stored settings triggers a settings request each time its streets finish
           // downloading.
           int buildingTypeCount = settingDAL.getSettingsByCustomerID(selectedCustomerID).size();
           if(buildingTypeCount == 0) {

                new AsyncTasks(getActivity(), new SettingPreListener(), new GenericProgressListener(), new SettingPostListener()).SettingSelectByCustomerID(selectedCustomerID);

            }else{//Already stored locally
               if( pd != null && pd.isShowing()){
                   pd.dismiss();
               }

                setupStandardFields();

            }


        }
    }

    //Progress dialog while the streets are downloaded.
    private class StreetPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        /**
         * Opens the shared progress dialog naming the customer. StreetPostListener or the setting
         * listeners close it once the chain finishes.
         */
        @Override
        public void onTaskPreExecute(Object params) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd = ProgressDialog.show(getActivity(), "", "Downloading streets for " +  treeCustomerName.getText().toString() + "...");
        }
    }



    /**
     * Chooses the customer and builds the picker list. With a work order, the customer comes from
     * it and the name field stays locked. Without one, the geo customer is the default, falling
     * back to the first customer for geoCity, and the list merges city customers with the area
     * manager's customers by unique ID. It ends by hiding zone and the three RPU layouts.
     */
    private void setupCustomer(){
        treeCustomerName.setClickable(false);
        treeCustomerName.setFocusable(false);

        CustomerDAL customerDAL = new CustomerDAL();

        // Untyped final list so that the click handler below can capture it and the generic picker
        // can take it as objects.
        final List customerList = new ArrayList();

        if(otisWorkOrderID > 0) {
            treeCustomerName.setClickable(false);
            OtisWorkOrderDAL workOrderDAL = new OtisWorkOrderDAL();
            OtisWorkOrder otisWorkOrder = workOrderDAL.getOtisWorkOrderByID(otisWorkOrderID);
            // The static geoCustomerID is overwritten as well as the selected customer.
            geoCustomerID = otisWorkOrder.getCustomerID();
            selectedCustomerID = otisWorkOrder.getCustomerID();
            treeCustomerName.setText(otisWorkOrder.getCustomer().getCustomerName());
            tTitle.setText(otisWorkOrder.getCustomer().getCustomerName());

            // For customer IDs 75, 10081 and 32, work-order trees show the job header, job price
            // and date-worked fields and hide the city list field. save requires the price and the
            // date for these IDs.
            if(selectedCustomerID == 75 || selectedCustomerID == 10081 || selectedCustomerID == 32){
                setupJobHeaderIdField();
                setupJobPriceIdField();
                setupTreeHistoryDateWorkedField();
                View layout = view.findViewById(R.id.tree_form_arbor_access_frame);
                layout.setVisibility(View.GONE);

            }
        }else{
            treeCustomerName.setClickable(true);
            boolean customerName = false;

            //Default to the geo customer.
            if(geoCustomerID > 0){
                treeCustomerName.setText(customerDAL.getCustomerByID(geoCustomerID).getCustomerName());
                tTitle.setText(treeCustomerName.getText());
                selectedCustomerID = geoCustomerID;
                customerName = true;
            }
            //Filter by geoCity.
            if(geoCity != null) {
                List<Customer> geoCustomers = customerDAL.getCustomersByLocation(geoCity);
                // The first city customer becomes the default only when no geo customer was set.
                // Each city customer is added to the picker list unless its ID is already in it.
                for (Customer customer : geoCustomers) {
                    if(!customerName) {
                        tTitle.setText(customer.getCustomerName());
                        treeCustomerName.setText(customer.getCustomerName());
                        geoCustomerID = customer.getCustomerID();
                        selectedCustomerID = customer.getCustomerID();
                        customerName = true;
                    }

                    // Duplicate check by customer ID, scanning the whole list for each candidate.
                    boolean add = true;
                    for(Object object : customerList) {
                        if(object instanceof Customer) {
                            Customer curCustomer = (Customer)object;
                            if(curCustomer.getCustomerID() == customer.getCustomerID()) add = false;
                        }
                    }

                    if(add) customerList.add(customer);
                }
            }

            //Filter by selected area manager.
            List<Customer> employeeCustomers = customerDAL.getCustomersByEmpNum_AreaManager(Common.getSelectedAreaManager_EmpNum());
            // The area manager's customers are merged in with the same ID check, so a customer
            // found both ways appears once.
            for(Customer customer : employeeCustomers) {
                boolean add = true;
                for(Object object : customerList) {
                    if(object instanceof Customer) {
                        Customer curCustomer = (Customer)object;
                        if(curCustomer.getCustomerID() == customer.getCustomerID()) add = false;
                    }
                }

                if(add) customerList.add(customer);
            }

        }
        // Only the non-work-order branch makes the field clickable, so work-order trees get no
        // customer picker.
        if(treeCustomerName.isClickable() == true) {
            treeCustomerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Sort...
                    Collections.sort(customerList, new Customer.CustomerObjectComparator());

                    GenericListPicker dialog = GenericListPicker.newInstance("Customer", new Customer(), customerList, Common.getSelectedAreaManager_EmpNum());
                    dialog.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                        @Override
                        public void onSelectedItem(String value1, String value2) {
                            // Picking a customer rebuilds the optional fields right away, then
                            // chooses by local data. With no stored streets, a fast connection
                            // starts a street download, which chains to the settings. With stored
                            // streets, the adapters are rebuilt and settings are downloaded only
                            // when none are stored; otherwise the standard fields are rebuilt.
                            selectedCustomerID = Integer.parseInt(value1);
                            treeCustomerName.setText(value2);
                            treeCustomerName.setError(null);
                            searchStreets = true;
                            StreetDAL streetDAL = new StreetDAL();
                            setupOptionalFields();
                            int streetCount = streetDAL.getStreetsByCustomerID(selectedCustomerID).size();
                            if(streetCount == 0) {
                                // Without a fast connection nothing is downloaded, so the street
                                // adapters and the standard fields still reflect the previous
                                // customer until a later pick.
                                if(Connectivity.isConnectedFast(getActivity()) && searchStreets == true)  {
                                    new AsyncTasks(getActivity(), new StreetPreListener(), new GenericProgressListener(), new StreetPostListener()).StreetByCustomerID(selectedCustomerID);
                                } else {
                                    // No fast data connection, so streets are not queried.
                                    Log.i("WCATreeForm", "Tree form unable to query streets, data connection isn't fast enough");
                                }
                            } else {
                                setupStreets();
                                SettingDAL settingDAL = new SettingDAL();
                                int buildingTypeCount = settingDAL.getSettingsByCustomerID(selectedCustomerID).size();
                                if(buildingTypeCount == 0) {
                                    new AsyncTasks(getActivity(), new SettingPreListener(), new GenericProgressListener(), new SettingPostListener()).SettingSelectByCustomerID(selectedCustomerID);

                                }else{//Already stored locally

                                        setupStandardFields();


                                }
                            }
                        }
                    });
                    dialog.show(getActivity().getSupportFragmentManager(), getTag());
                }
            });
        }
        //Setup visibility for fields...
        //Zone
        View layout = view.findViewById(R.id.tree_form_zone_layout);
        // Zone and the clearance, equipment and fire-zone layouts are hidden whatever the
        // customer. bindSavedForm still fills their text fields, but save stores them as empty
        // strings.
        layout.setVisibility(View.GONE);
        //District - id
        treeDistrict.setEnabled(true);
        // District stays editable. save requires it while the district field is visible.
        treeDistrict.setFocusable(true);


        // RPU fields
        View layout1 = view.findViewById(R.id.tree_form_clearance_status_layout);
        layout1.setVisibility(View.GONE);

        View layout2 = view.findViewById(R.id.tree_form_pruning_equipment_layout);
        layout2.setVisibility(View.GONE);

        View layout3 = view.findViewById(R.id.tree_form_fire_zone_layout);
        layout3.setVisibility(View.GONE);



    }

    /**
     * Fills the mailing-street and on-street autocomplete adapters with the selected customer's
     * street names. The streets are queried twice, so each adapter gets its own list. With no
     * customer or no stored streets, both adapters are empty.
     */
    private void setupStreets() {
        StreetDAL streetDAL = new StreetDAL();
        final List streetList = new ArrayList();
        List<Street> streets = streetDAL.getStreetsByCustomerID(selectedCustomerID);
        for(Street street : streets) {
            streetList.add(street.getStreetName());
        }
        // A simple one-line list item layout shows the suggestions.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, streetList);

        treeMailingStreet.setAdapter(adapter);

        final List listOnStreet = new ArrayList();
        List<Street> streetsOnStreet = streetDAL.getStreetsByCustomerID(selectedCustomerID);
        for(Street street : streetsOnStreet) {
            listOnStreet.add(street.getStreetName());
        }
        ArrayAdapter<String> adapterOnStreet = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, listOnStreet);

        treeOnStreet.setAdapter(adapterOnStreet);
    }

    /**
     * Wires list pickers for maintenance, condition, removal priority, clearance status, pruning
     * equipment and fire zone from string-array resources instead of DAL tables. Each picker
     * writes only the chosen text, except maintenance, which also stores an ID.
     */
    private void setupFormRpu(){

        treeRecommendedRemoval.setClickable(true);
        treeRecommendedRemoval.setFocusable(false);
        treeRecommendedRemoval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendedDAL recommendedDAL = new RecommendedDAL();
                final List recommendedMaintenance = new ArrayList();
                // Each resource string becomes a Recommended with ID 1, so
                // selectedRecommendedMaintenanceID becomes 1 whichever maintenance is picked.
                String[] maintenances = getActivity().getResources().getStringArray(R.array.inventory_maintenance);

                for(String maintenance : maintenances) {
                    Recommended recommended = new Recommended();
                    recommended.setRecommendation(maintenance);
                    recommended.setRecommendedID(1);
                    recommendedMaintenance.add(recommended);
                }

                Collections.sort(recommendedMaintenance, new Recommended.RecommendedComparator());
                GenericListPicker dialog = GenericListPicker.newInstance("Recommended", new Recommended(), recommendedMaintenance, "");
                dialog.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String value1, String value2) {
                        treeRecommendedRemoval.setError(null);
                        selectedRecommendedMaintenanceID = Integer.parseInt(value1);
                        treeRecommendedRemoval.setText(value2);
                        // A maintenance choice whose text lacks "Removal" sets the removal
                        // priority to "N/A".
                        if(!value2.contains("Removal")){
                            treeRemovalPriority.setText("N/A");
                        }
                    }
                });
                dialog.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });

        treeCondition.setClickable(true);
        treeCondition.setFocusable(false);
        treeCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final List conditions = new ArrayList();

                // Conditions get IDs 1, 2, 3 and so on in resource order; sorting by the
                // comparator follows.
                int iCount = 1;

                String[] strings = getActivity().getResources().getStringArray(R.array.inventory_condition);

                for(String condition : strings) {
                    RpuTreeCondition r = new RpuTreeCondition(iCount, condition);
                    conditions.add(r);
                    iCount++;
                }

                Collections.sort(conditions, new RpuTreeCondition.RpuTreeConditionComparator());
                GenericListPicker dialog = GenericListPicker.newInstance("Tree Condition", new RpuTreeCondition(), conditions, "");
                dialog.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String value1, String value2) {
                        treeCondition.setError(null);
                        treeCondition.setText(value2);
                    }
                });
                dialog.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });

        treeRemovalPriority.setClickable(true);
        treeRemovalPriority.setFocusable(false);
        treeRemovalPriority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final List removalPriorityList = new ArrayList();
                // Priorities are numbered from 1 in resource order, the same scheme as the
                // condition list.
                int iCount = 1;
                String[] priorities =  getActivity().getResources().getStringArray(R.array.inventory_removal);
                for(String priority : priorities) {
                    RpuRemovalPriority r = new RpuRemovalPriority(iCount, priority);

                    removalPriorityList.add(r);
                    iCount++;
                }

                Collections.sort(removalPriorityList, new RpuRemovalPriority.RpuRemovalPriorityComparator());
                GenericListPicker dialog = GenericListPicker.newInstance("Removal Priority", new RpuRemovalPriority(), removalPriorityList, "");
                dialog.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String value1, String value2) {
                        treeRemovalPriority.setError(null);
                        treeRemovalPriority.setText(value2);
                    }
                });
                dialog.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });

        treeClearanceStatus.setClickable(true);
        treeClearanceStatus.setFocusable(false);
        treeClearanceStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final List clearanceStatusList = new ArrayList();
                // Clearance statuses are numbered from 1 in resource order before sorting.
                int iCount = 1;
                String[] statusList =  getActivity().getResources().getStringArray(R.array.inventory_clearance);
                for(String status : statusList) {
                    RpuClearanceStatus r = new RpuClearanceStatus(iCount, status);

                    clearanceStatusList.add(r);
                    iCount++;
                }

                Collections.sort(clearanceStatusList, new RpuClearanceStatus.RpuClearanceStatusComparator());
                GenericListPicker dialog = GenericListPicker.newInstance("Clearance Status", new RpuClearanceStatus(), clearanceStatusList, "");
                dialog.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String value1, String value2) {
                        treeClearanceStatus.setError(null);
                        treeClearanceStatus.setText(value2);
                    }
                });
                dialog.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });

        treePruningEquipment.setClickable(true);
        treePruningEquipment.setFocusable(false);
        treePruningEquipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final List pruningEquipmentList = new ArrayList();
                // Equipment types are numbered from 1 in resource order; the picker is titled
                // "Equipment Type".
                int iCount = 1;
                String[] pruningList =  getActivity().getResources().getStringArray(R.array.inventory_pruning_equipment);
                for(String status : pruningList) {
                    RpuPruningEquipment r = new RpuPruningEquipment(iCount, status);

                    pruningEquipmentList.add(r);
                    iCount++;
                }

                Collections.sort(pruningEquipmentList, new RpuPruningEquipment.RpuPruningEquipmentComparator());
                GenericListPicker dialog = GenericListPicker.newInstance("Equipment Type", new RpuPruningEquipment(), pruningEquipmentList, "");
                dialog.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String value1, String value2) {
                        treePruningEquipment.setError(null);
                        treePruningEquipment.setText(value2);
                    }
                });
                dialog.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });

        treeFireZone.setClickable(true);
        treeFireZone.setFocusable(false);
        treeFireZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final List fireZoneList = new ArrayList();
                // Fire zones are numbered from 1 in resource order, and the picker is titled
                // "Hazard Class".
                int iCount = 1;
                String[] zoneList =  getActivity().getResources().getStringArray(R.array.inventory_fire_zone);
                for(String zone : zoneList) {
                    RpuFireZone z = new RpuFireZone(iCount, zone);

                    fireZoneList.add(z);
                    iCount++;
                }

                Collections.sort(fireZoneList, new RpuFireZone.RpuFireZoneComparator());
                GenericListPicker dialog = GenericListPicker.newInstance("Hazard Class", new RpuFireZone(), fireZoneList, "");
                dialog.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String value1, String value2) {
                        treeFireZone.setError(null);
                        treeFireZone.setText(value2);
                    }
                });
                dialog.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });


    }

    /**
     * Hides the eight setting-driven frames, then shows and wires each one named by the customer's
     * Setting rows; unknown names are ignored. It runs again after a customer pick or a settings
     * download, so hiding first drops the fields of the previous customer. Text left in a hidden
     * field is not saved, because save reads these fields only for present settings.
     */
    private void setupStandardFields() {
        Log.i("WCATreeForm", "setting up Standard Fields for customerID: " + selectedCustomerID);

        treeConditionFrame.setVisibility(View.GONE);
        treeAssetNumberExternalFrame.setVisibility(View.GONE);
        treeRecommendedRemovalFrame.setVisibility(View.GONE);
        treeParkwayFrame.setVisibility(View.GONE);
        treeParkwayTypeFrame.setVisibility(View.GONE);
        treeRemovalPriorityFrame.setVisibility(View.GONE);
        treeSidewalkDamageFrame.setVisibility(View.GONE);
        treeUtilityFrame.setVisibility(View.GONE);

        SettingDAL settingDAL = new SettingDAL();
        Log.i("WCATreeForm", "selectedCustomerID: " + selectedCustomerID);
        List<Setting> buildingTypes = settingDAL.getSettingsByCustomerID(selectedCustomerID);
        for(Setting setting : buildingTypes) {

            // The setting description is the key. Each case both reveals the field and sets its
            // listener, so a field without a matching row stays hidden and unrequired.
            switch(setting.getSettingDesc()) {
                case "Condition":
                    setupStandardFieldCondition();
                    break;
                case "ExternalAssetNumber":
                    setupStandardFieldExternalAssetNumber();
                    break;
                case "Maintenance":
                    setupStandardFieldMaintenance();
                    break;
                case "Parkway":
                    setupStandardFieldParkway();
                    break;
                case "ParkwayType":
                    setupStandardFieldParkwayType();
                    break;
                case "RecommendedPriority":
                    setupStandardFieldRecommendedPriority();
                    break;
                case "SidewalkDamage":
                    setupStandardFieldSidewalkDamage();
                    break;
                case "Utility":
                    setupStandardFieldUtility();
                    break;
            }

        }
    }

    //setupStandardFieldCondition()
    private void setupStandardFieldCondition() {
        // Shows condition and opens a picker over ListItem rows of group "Condition". The last
        // picker argument tags it with the same group, and only the chosen text is kept.
        treeConditionFrame.setVisibility(View.VISIBLE);
        treeCondition.setClickable(true);
        treeCondition.setFocusable(false);
        treeCondition.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ListItemDAL iListItemDAL = new ListItemDAL();
                List<Object> iListItems = new ArrayList<Object>();
                List<ListItem> mListItems = iListItemDAL.getListItemsByGroup("Condition");
                for (ListItem listItem : mListItems) {
                    iListItems.add(listItem);
                }
                GenericListPicker genericListPicker = GenericListPicker.newInstance("Tree Condition", new ListItem(), iListItems, "Condition");
                genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String itemValue, String itemText) {
                        treeCondition.setError(null);
                        treeCondition.setText(itemText);
                    }
                });
                genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
    }

    //setupStandardFieldExternalAssetNumber()
    private void setupStandardFieldExternalAssetNumber() {
        // The external asset number is plain text, so making its frame visible is enough. save
        // requires and stores it when this setting exists.
        treeAssetNumberExternalFrame.setVisibility(View.VISIBLE);
    }

    //setupStandardFieldMaintenance()
    private void setupStandardFieldMaintenance() {
        // The maintenance picker lists every Recommended row, sorted by RecommendedComparator. It
        // keeps both the text and the parsed ID, which save stores as the recommended ID.
        treeRecommendedRemovalFrame.setVisibility(View.VISIBLE);
        treeRecommendedRemoval.setClickable(true);
        treeRecommendedRemoval.setFocusable(false);
        treeRecommendedRemoval.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RecommendedDAL iRecommendedDAL = new RecommendedDAL();
                List<Object> iRecommendeds = new ArrayList<>();
                List<Recommended> mRecommendeds = new ArrayList<>();
                // The empty list created on the previous line is replaced by the DAL result before
                // use.
                mRecommendeds = iRecommendedDAL.getAllRecommendeds();
                Collections.sort(mRecommendeds, new Recommended.RecommendedComparator());
                for (Recommended recommended : mRecommendeds) {
                    iRecommendeds.add(recommended);
                }
                GenericListPicker genericListPicker = GenericListPicker.newInstance("Recommended", new Recommended(), iRecommendeds, "");
                genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String itemValue, String itemText) {
                        treeRecommendedRemoval.setText(itemText);
                        selectedRecommendedMaintenanceID = Integer.parseInt(itemValue);
                    }
                });
                genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
    }

    //setupStandardFieldParkway()
    private void setupStandardFieldParkway() {
        // Parkway is typed in. When this setting exists, save requires it and parses it with
        // Integer.parseInt. The log lines record the frame and field visibility codes.
        treeParkwayFrame.setVisibility(View.VISIBLE);
        Log.i("WCATreeForm", "treeParkwayFrame.visibility: " + treeParkwayFrame.getVisibility());
        Log.i("WCATreeForm", "treeParkway.visibility: " + treeParkway.getVisibility());
    }

    //setupStandardFieldParkwayType()
    private void setupStandardFieldParkwayType() {
        // Parkway type comes from ListItem group "ParkwayType", and only the chosen text is
        // stored.
        treeParkwayTypeFrame.setVisibility(View.VISIBLE);
        treeParkwayType.setClickable(true);
        treeParkwayType.setFocusable(false);
        treeParkwayType.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ListItemDAL iListItemDAL = new ListItemDAL();
                List<Object> iListItems = new ArrayList<Object>();
                List<ListItem> mListItems = iListItemDAL.getListItemsByGroup("ParkwayType");
                for (ListItem listItem : mListItems) {
                    iListItems.add(listItem);
                }
                GenericListPicker genericListPicker = GenericListPicker.newInstance("Parkway Type", new ListItem(), iListItems, "ParkwayType");
                genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String itemValue, String itemText) {
                        treeParkwayType.setError(null);
                        treeParkwayType.setText(itemText);
                    }
                });
                genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
    }

    // setupStandardFieldRecommendedPriority()
    private void setupStandardFieldRecommendedPriority() {
        // The priority picker uses ListItem group "RecommendedPriority". save writes the chosen
        // text into both the priority and the removal priority of the tree.
        treeRemovalPriorityFrame.setVisibility(View.VISIBLE);
        treeRemovalPriority.setClickable(true);
        treeRemovalPriority.setFocusable(false);
        treeRemovalPriority.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ListItemDAL iListItemDAL = new ListItemDAL();
                List<Object> iListItems = new ArrayList<Object>();
                List<ListItem> mListItems = iListItemDAL.getListItemsByGroup("RecommendedPriority");
                for (ListItem listItem : mListItems) {
                    iListItems.add(listItem);
                }
                GenericListPicker genericListPicker = GenericListPicker.newInstance("Priority", new ListItem(), iListItems, "RecommendedPriority");
                genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String itemValue, String itemText) {
                        treeRemovalPriority.setError(null);
                        treeRemovalPriority.setText(itemText);
                    }
                });
                genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
    }

    // setupStandardFieldSidewalkDamage()
    private void setupStandardFieldSidewalkDamage() {
        // The switch needs no listener, because save reads isChecked directly.
        treeSidewalkDamageFrame.setVisibility(View.VISIBLE);
    }

    // setupStandardFieldUtility()
    private void setupStandardFieldUtility() {
        // Same as sidewalk damage: showing the frame is enough, and save reads the switch state
        // when this setting exists.
        treeUtilityFrame.setVisibility(View.VISIBLE);
    }

    // setupJobHeaderIdField()
    private void setupJobHeaderIdField() {
        // Shows the job header ID as selectable, non-editable text. TYPE_NULL suppresses the
        // keyboard, while setTextIsSelectable still allows copying. It is filled from the work
        // order loaded in newInstance when there is one.
        TextInputLayout inputlayout;
        inputlayout = (TextInputLayout) view.findViewById(R.id.tree_form_job_header_id_inputlayout);
        inputlayout.setHint("JobHeaderId");
        jobHeaderIdFrame.setVisibility(View.VISIBLE);
        jobHeaderId.setClickable(false);
        jobHeaderId.setFocusable(true);
        jobHeaderId.setInputType(InputType.TYPE_NULL);
        jobHeaderId.setTextIsSelectable(true);
        if (mOtisWorkOrder != null) {
            jobHeaderId.setText(Integer.toString(mOtisWorkOrder.getJobHeaderID()));
        }
    }

    // setupJobPriceIdField()
    private void setupJobPriceIdField() {
        // Lists the job prices for the work order's job number, which needs mOtisWorkOrder to be
        // loaded. Selection shows the description, keeps the parsed price ID and moves focus to
        // the job header field.
        TextInputLayout inputlayout;
        inputlayout = (TextInputLayout) view.findViewById(R.id.tree_form_job_price_id_inputlayout);
        inputlayout.setHint("Work Type");
        jobPriceIdFrame.setVisibility(View.VISIBLE);
        jobPriceId.setClickable(true);
        jobPriceId.setFocusable(false);
        jobPriceId.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                JobPriceDAL iJobPriceDAL = new JobPriceDAL();
                List<Object> iJobPrices = new ArrayList<>();
                List<JobPrice> mJobPrices = new ArrayList<>();
                mJobPrices = iJobPriceDAL.getJobPricesByJobNumberID(mOtisWorkOrder.getJobNumberID());
                // JobPriceObjectComparator sorts the prices before they are copied into the object
                // list the picker takes.
                Collections.sort(mJobPrices, new JobPrice.JobPriceObjectComparator());
                iJobPrices.addAll(mJobPrices);
                GenericListPicker genericListPicker = GenericListPicker.newInstance("JobPrice", new JobPrice(), iJobPrices, "");
                genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String itemValue, String itemText) {
                        jobPriceId.setText(itemText);
                        selectedJobPriceId = Integer.parseInt(itemValue);
                        jobHeaderId.requestFocus();
                    }
                });
                genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
    }

    /*
     * This method handles the Tree History Date field
     */
    private void setupTreeHistoryDateWorkedField() {
        // Opens a date picker and writes the chosen date as MM-dd-yyyy, the pattern save uses to
        // parse it back. Empty filters lift any length limit set in the layout.
        TextInputLayout inputlayout;
        inputlayout = (TextInputLayout) view.findViewById(R.id.tree_form_tree_history_date_worked_inputlayout);
        inputlayout.setHint("Date Worked");
        ImageView imageView = (ImageView) view.findViewById(R.id.tree_form_tree_history_date_worked_arrow);
        treeHistoryDateWorkedFrame.setVisibility(View.VISIBLE);
        treeHistoryDateWorked.setClickable(true);
        treeHistoryDateWorked.setFocusable(false);
        treeHistoryDateWorked.setInputType(InputType.TYPE_CLASS_TEXT);
        treeHistoryDateWorked.setFilters(new InputFilter[]{});
        imageView.setImageResource(R.drawable.wca_calendar_month);
        imageView.setVisibility(View.VISIBLE);
        treeHistoryDateWorked.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Calendar iCalendar = Calendar.getInstance();
                DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", iCalendar);
                dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                    @Override
                    public void dateDialogFragmentDateSet(Calendar calendar) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                        treeHistoryDateWorked.setText(simpleDateFormat.format(calendar.getTime()));
                    }
                });
                dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
    }

    // Hides all optional fields, then shows the ones configured for the selected customer
    private void setupOptionalFields() {
        // Dispatches each TreeOptional row to setupOptionalN by its column name, "Optional1" to
        // "Optional15"; other names fall to the empty default. treeOptionalList is replaced here
        // and read again by the later bind steps.
        Log.i("WCATreeForm", "setting up Optional Fields for customerID: " + selectedCustomerID);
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
        TreeOptionalDAL iTreeOptionalDAL = new TreeOptionalDAL();
        // Rows come from the selected customer, so this must run after setupCustomer and again
        // after each customer pick.
        treeOptionalList = iTreeOptionalDAL.getTreeOptionalsByCustomerID(selectedCustomerID);

        for (TreeOptional optional : treeOptionalList) {
            String treeOptionalColumn = optional.getTreeOptionalColumn();
            switch (treeOptionalColumn) {
                case "Optional10":
                    setupOptional10(optional);
                    break;
                case "Optional11":
                    setupOptional11(optional);
                    break;
                case "Optional12":
                    setupOptional12(optional);
                    break;
                case "Optional13":
                    setupOptional13(optional);
                    break;
                case "Optional14":
                    setupOptional14(optional);
                    break;
                case "Optional15":
                    setupOptional15(optional);
                    break;
                case "Optional1":
                    setupOptional1(optional);
                    break;
                case "Optional2":
                    setupOptional2(optional);
                    break;
                case "Optional3":
                    setupOptional3(optional);
                    break;
                case "Optional4":
                    setupOptional4(optional);
                    break;
                case "Optional5":
                    setupOptional5(optional);
                    break;
                case "Optional6":
                    setupOptional6(optional);
                    break;
                case "Optional7":
                    setupOptional7(optional);
                    break;
                case "Optional8":
                    setupOptional8(optional);
                    break;
                case "Optional9":
                    setupOptional9(optional);
                    break;
                default:
                    break;
            }
        }
        treeFormProgress.setVisibility(View.GONE);
    }

    /**
     * Labels Optional1 with the configured label as is, while Optional2 to Optional15 wrap theirs
     * in a format string. The input type decides the behaviour: AutoComplete and DropDownList open
     * a picker over the customer's items for this column, Number and Decimal restrict typed
     * characters, Date opens a date picker, and anything else is free text.
     */
    private void setupOptional1(final TreeOptional optional) {
        TextInputLayout inputlayout;
        String iValue;
        inputlayout = (TextInputLayout) view.findViewById(R.id.tree_form_optional1_inputlayout);
        treeOptional1 = (TextInputEditText) view.findViewById(R.id.tree_form_optional1);
        treeOptional1Arrow = (ImageView) view.findViewById(R.id.tree_form_optional1_arrow);
        treeOptional1Frame.setVisibility(View.VISIBLE);
        final String optional1Field = optional.getTreeOptionalLabel();
        treeOptional1.setVisibility(View.VISIBLE);
        iValue = optional1Field;
        inputlayout.setHint(iValue);
        switch (optional.getTreeOptionalInputType()) {
            case "AutoComplete":
            case "DropDownList":
                treeOptional1.setClickable(true);
                treeOptional1.setFocusable(false);
                treeOptional1Arrow.setVisibility(View.VISIBLE);
                treeOptional1Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional1.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional1.setFilters(new InputFilter[]{});
                treeOptional1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OptionalItemDAL iOptionalItemDAL = new OptionalItemDAL();
                        List iOptionalItems = new ArrayList<>();
                        List<OptionalItem> mOptionalItems = new ArrayList<>();
                        // Only items with a non-empty value are offered here. The other optional
                        // pickers keep empty-valued items.
                        mOptionalItems = iOptionalItemDAL.getByColumnCustomerID("Optional1",selectedCustomerID);
                        for (OptionalItem optionalItem : mOptionalItems) {
                            if (optionalItem.getOptionalItemValue().length() > 0) {
                                iOptionalItems.add(optionalItem);
                            }
                        }
                        Collections.sort(iOptionalItems, new OptionalItem.OptionalObjectComparator());
                        // The picker's extra argument joins the customer ID and the column with
                        // '~'; customer 75 gives "75~Optional1".
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(optional1Field, new OptionalItem(), iOptionalItems, selectedCustomerID+"~Optional1");
                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String itemValue, String itemText) {
                                treeOptional1.setText(itemText);
                            }
                        });
                        genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            case "Number":
                treeOptional1.setClickable(true);
                treeOptional1Arrow.setVisibility(View.GONE);
                // Signed number keyboard. The filter rejects the whole inserted chunk, by
                // returning an empty replacement, when any character is not '-' or a digit, and
                // returns null to accept it unchanged. Pasting "12a" inserts nothing. Only the
                // characters are checked, not their order, so "1-2" passes.
                treeOptional1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional1.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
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
                        }
                });
                break;
            case "Decimal":
                treeOptional1.setClickable(true);
                treeOptional1Arrow.setVisibility(View.GONE);
                // Signed decimal keyboard. The filter also admits '.', so "-3.5" is accepted while
                // "3,5" is rejected as a whole. Repeated dots are not checked.
                treeOptional1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                treeOptional1.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                if (end > start) {
                                    char[] acceptedChars = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                                    for (int index = start; index < end; index++) {
                                        if (!new String(acceptedChars).contains(String.valueOf(source.charAt(index)))) {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                });
                break;
            // Date optionals are stored as text such as the full weekday, the abbreviated month,
            // the day and the year in US English. This pattern differs from the MM-dd-yyyy used by
            // the date-worked field.
            case "Date":
                treeOptional1.setClickable(true);
                treeOptional1.setFocusable(false);
                treeOptional1.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional1.setFilters(new InputFilter[]{});
                treeOptional1Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional1Arrow.setVisibility(View.VISIBLE);
                treeOptional1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Calendar iCalendar = Calendar.getInstance();
                        DateDialogFragment dateDialogFragment= DateDialogFragment.newInstance(getActivity(), "Select Date", iCalendar);
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                                treeOptional1.setText(simpleDateFormat.format(calendar.getTime()));
                            }
                        });
                        dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            default:
                // Free text: the text input type with no filters, and the arrow hidden.
                treeOptional1.setClickable(true);
                treeOptional1Arrow.setVisibility(View.GONE);
                treeOptional1.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional1.setFilters(new InputFilter[]{});
                break;
        }
    }


    /**
     * Sets up the optional Item 2 field.
     *
     * @param treeOptional - the optional2 item that identifies the way to set the field up.
     */
    private void setupOptional2(TreeOptional treeOptional) {

        // The input layout is final only so that it could be used from an inner class; it is used
        // for the hint alone.
        final TextInputLayout treeOptional2InputLayout = view.findViewById(R.id.tree_form_optional2_inputlayout);
        treeOptional2 = view.findViewById(R.id.tree_form_optional2);
        treeOptional2Arrow = view.findViewById(R.id.tree_form_optional2_arrow);

        treeOptional2Frame.setVisibility(View.VISIBLE);
        // The hint is the tree_form_optional_2 format string filled with the configured label,
        // unlike Optional1, which uses the bare label.
        final String optional2Field = String.format(getResources().getString(R.string.tree_form_optional_2), treeOptional.getTreeOptionalLabel());
        treeOptional2.setVisibility(View.VISIBLE);

        treeOptional2InputLayout.setHint(optional2Field);

        // Same input-type handling as Optional1, but the drop-down keeps items whose value is
        // empty.
        switch (treeOptional.getTreeOptionalInputType()) {
            case "Number":
                treeOptional2.setClickable(true);
                treeOptional2Arrow.setVisibility(View.GONE);
                treeOptional2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Number filter: the inserted text is accepted only when every character is '-' or
                // a digit, otherwise the insertion is dropped whole.
                treeOptional2.setFilters(new InputFilter[]{new InputFilter() {
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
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
                treeOptional2.setClickable(true);
                treeOptional2Arrow.setVisibility(View.GONE);
                treeOptional2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Decimal filter: the same as the number filter, with '.' added to the accepted
                // characters.
                treeOptional2.setFilters(new InputFilter[]{new InputFilter() {
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {

                            char[] acceptedChars = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};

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
            case "DropDownList":
            case "AutoComplete":
                // Both list types behave alike. The field is clickable but not focusable, so a tap
                // opens the picker instead of the keyboard.
                treeOptional2.setClickable(true);
                treeOptional2.setFocusable(false);
                treeOptional2.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional2.setFilters(new InputFilter[]{});
                treeOptional2Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional2Arrow.setVisibility(View.VISIBLE);
                treeOptional2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<Object> pickerItems = new ArrayList<>();
                        // The customer's items for column "Optional2" are listed as is, without
                        // dropping empty values.
                        for (OptionalItem optionalItem : optionalItemDAL.getByColumnCustomerID("Optional2", selectedCustomerID)) {

                            pickerItems.add(optionalItem);
                        }

                        Collections.sort(pickerItems, new OptionalItem.OptionalObjectComparator());

                        // The picker is titled with the formatted hint and tagged
                        // "<customerID>~Optional2".
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(
                           optional2Field,
                           new OptionalItem(), pickerItems, selectedCustomerID + "~Optional2");

                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String key, String value) {
                                treeOptional2.setText(value);
                            }
                        });

                        genericListPicker.show(TreeFormFragment.this.getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            case "Date":
                // The date field is clickable only and shows a calendar icon; the dialog starts
                // from a fresh Calendar instance.
                treeOptional2.setClickable(true);
                treeOptional2.setFocusable(false);
                treeOptional2.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional2.setFilters(new InputFilter[]{});
                treeOptional2Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional2Arrow.setVisibility(View.VISIBLE);
                treeOptional2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar selectedDate) {

                                // The chosen date is formatted with the US weekday, month, day and
                                // year pattern shared by the optional date fields.
                                String newDate = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(selectedDate.getTime());

                                treeOptional2.setText(newDate);
                            }
                        });

                        dateDialogFragment.show(TreeFormFragment.this.getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            default:
                // Any other input type is free text with no filter and no icon.
                treeOptional2.setClickable(true);
                treeOptional2.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional2.setFilters(new InputFilter[]{});
                treeOptional2Arrow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets up Optional item 3.
     *
     * @param treeOptional - Tree Optional object that tells which type of field to use.
     */
    private void setupOptional3(TreeOptional treeOptional) {
         // Optional3 follows the same scheme as Optional2; its input layout is looked up for the
         // formatted hint.
         final TextInputLayout treeOptional3InputLayout = view.findViewById(R.id.tree_form_optional3_inputlayout);
        treeOptional3 = view.findViewById(R.id.tree_form_optional3);
        // Looks up again the frame already assigned in setupForm; it is the same view, so the
        // field keeps pointing at one frame.
        treeOptional3Frame = view.findViewById(R.id.tree_form_optional3_frame);
        treeOptional3Arrow = view.findViewById(R.id.tree_form_optional3_arrow);

        treeOptional3Frame.setVisibility(View.VISIBLE);
        // The hint comes from the tree_form_optional_3 format string filled with the configured
        // label.
        final String optional3Field = String.format(getResources().getString(R.string.tree_form_optional_3), treeOptional.getTreeOptionalLabel());

        treeOptional3.setVisibility(View.VISIBLE);
        treeOptional3InputLayout.setHint(optional3Field);

        // The switch on the configured input type picks the keyboard, the filter, the icon and the
        // click behaviour.
        switch (treeOptional.getTreeOptionalInputType()) {
            case "Number":
                treeOptional3.setClickable(true);
                treeOptional3Arrow.setVisibility(View.GONE);
                treeOptional3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Number: a chunk containing anything but '-' or digits is replaced by nothing, so
                // a typed "x" has no effect.
                treeOptional3.setFilters(new InputFilter[]{new InputFilter() {
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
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
                treeOptional3.setClickable(true);
                treeOptional3Arrow.setVisibility(View.GONE);
                treeOptional3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Decimal: the same check with '.' allowed, so "0.25" can be typed a character at
                // a time.
                treeOptional3.setFilters(new InputFilter[]{new InputFilter() {
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {

                            char[] acceptedChars = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};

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
            case "DropDownList":
            case "AutoComplete":
                // The list types share one branch that shows a drop-down arrow and opens a picker
                // instead of the keyboard.
                treeOptional3.setClickable(true);
                treeOptional3.setFocusable(false);
                treeOptional3.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional3.setFilters(new InputFilter[]{});
                treeOptional3Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional3Arrow.setVisibility(View.VISIBLE);
                treeOptional3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<Object> pickerItems = new ArrayList<>();
                        // The customer's items for column "Optional3", sorted by
                        // OptionalObjectComparator before display.
                        for (OptionalItem optionalItem : optionalItemDAL.getByColumnCustomerID("Optional3", selectedCustomerID)) {

                            pickerItems.add(optionalItem);
                        }

                        Collections.sort(pickerItems, new OptionalItem.OptionalObjectComparator());

                        // The picker gets the formatted label as its title and
                        // "<customerID>~Optional3" as its tag.
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(
                           optional3Field,
                           new OptionalItem(), pickerItems, selectedCustomerID + "~Optional3");

                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String key, String value) {
                                treeOptional3.setText(value);
                            }
                        });

                        genericListPicker.show(TreeFormFragment.this.getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            case "Date":
                // Date: non-focusable with a calendar icon; a tap opens the date dialog.
                treeOptional3.setClickable(true);
                treeOptional3.setFocusable(false);
                treeOptional3.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional3.setFilters(new InputFilter[]{});
                treeOptional3Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional3Arrow.setVisibility(View.VISIBLE);
                treeOptional3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar selectedDate) {

                                // Writes the selection in the US weekday, month, day and year form
                                // used by the optional dates.
                                String newDate = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(selectedDate.getTime());

                                treeOptional3.setText(newDate);
                            }
                        });

                        dateDialogFragment.show(TreeFormFragment.this.getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            default:
                // Free text for any other input type: the text input type with the filters
                // cleared.
                treeOptional3.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional3.setFilters(new InputFilter[]{});
                treeOptional3.setClickable(true);
                treeOptional3Arrow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets up Optional item 4.
     *
     * @param treeOptional - Tree Optional object that tells which type of field to use.
     */
    private void setupOptional4(TreeOptional treeOptional) {

        // Optional4 mirrors Optional3, reading the same kind of TreeOptional row for column
        // "Optional4".
        final TextInputLayout treeOptional4InputLayout = view.findViewById(R.id.tree_form_optional4_inputlayout);
        treeOptional4 = view.findViewById(R.id.tree_form_optional4);
        // Looks up again the frame that setupForm assigned, so the field still refers to the same
        // view.
        treeOptional4Frame = view.findViewById(R.id.tree_form_optional4_frame);
        treeOptional4Arrow = view.findViewById(R.id.tree_form_optional4_arrow);

        treeOptional4Frame.setVisibility(View.VISIBLE);
        // The hint is the tree_form_optional_4 format string filled with the label; save repeats
        // the bare label in its "Enter ..." error.
        final String optional4Field = String.format(getResources().getString(R.string.tree_form_optional_4), treeOptional.getTreeOptionalLabel());

        treeOptional4.setVisibility(View.VISIBLE);
        treeOptional4InputLayout.setHint(optional4Field);

        // The input type comes from the customer's configuration; unknown values take the
        // free-text default.
        switch (treeOptional.getTreeOptionalInputType()) {
            case "Number":
                treeOptional4.setClickable(true);
                treeOptional4Arrow.setVisibility(View.GONE);
                treeOptional4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Signed whole numbers only: a chunk with a letter or a dot is dropped.
                treeOptional4.setFilters(new InputFilter[]{new InputFilter() {
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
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
                treeOptional4.setClickable(true);
                treeOptional4Arrow.setVisibility(View.GONE);
                treeOptional4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Signed decimals: digits, '-' and '.' pass, and anything else drops the chunk.
                treeOptional4.setFilters(new InputFilter[]{new InputFilter() {
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {

                            char[] acceptedChars = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};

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
            case "DropDownList":
            case "AutoComplete":
                // List types open the customer's items in a picker; the field never shows the
                // keyboard.
                treeOptional4.setClickable(true);
                treeOptional4.setFocusable(false);
                treeOptional4.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional4.setFilters(new InputFilter[]{});
                treeOptional4Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional4Arrow.setVisibility(View.VISIBLE);
                treeOptional4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<Object> pickerItems = new ArrayList<>();
                        // The customer's items for column "Optional4", fetched again on each tap
                        // so that newly stored items appear.
                        for (OptionalItem optionalItem : optionalItemDAL.getByColumnCustomerID("Optional4", selectedCustomerID)) {

                            pickerItems.add(optionalItem);
                        }

                        Collections.sort(pickerItems, new OptionalItem.OptionalObjectComparator());

                        // The picker is tagged "<customerID>~Optional4".
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(
                           optional4Field,
                           new OptionalItem(), pickerItems, selectedCustomerID + "~Optional4");

                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String key, String value) {
                                treeOptional4.setText(value);
                            }
                        });

                        genericListPicker.show(TreeFormFragment.this.getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            case "Date":
                // The date type uses the calendar icon and the date dialog, starting from a fresh
                // Calendar.
                treeOptional4.setClickable(true);
                treeOptional4.setFocusable(false);
                treeOptional4.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional4.setFilters(new InputFilter[]{});
                treeOptional4Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional4Arrow.setVisibility(View.VISIBLE);
                treeOptional4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar selectedDate) {

                                // The selection is stored as text in the shared US long-date
                                // pattern.
                                String newDate = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(selectedDate.getTime());

                                treeOptional4.setText(newDate);
                            }
                        });

                        dateDialogFragment.show(TreeFormFragment.this.getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            default:
                // Free text by default, with the filters cleared and the icon hidden.
                treeOptional4.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional4.setFilters(new InputFilter[]{});
                treeOptional4.setClickable(true);
                treeOptional4Arrow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     *
     * Setup Optional item 5.
     * @param treeOptional - Tree Optional object that tells which type of field to use.
     */
    private void setupOptional5(TreeOptional treeOptional) {

        // Optional5 repeats the scheme for column "Optional5", with its own layout, field, frame
        // and arrow.
        final TextInputLayout treeOptional5InputLayout = view.findViewById(R.id.tree_form_optional5_inputlayout);
        treeOptional5 = view.findViewById(R.id.tree_form_optional5);
        // The frame is looked up again; it is the view setupForm already stored in this field.
        treeOptional5Frame = view.findViewById(R.id.tree_form_optional5_frame);
        treeOptional5Arrow = view.findViewById(R.id.tree_form_optional5_arrow);

        treeOptional5Frame.setVisibility(View.VISIBLE);
        // The hint comes from the tree_form_optional_5 format string with the configured label.
        final String optional5Field = String.format(getResources().getString(R.string.tree_form_optional_5), treeOptional.getTreeOptionalLabel());

        treeOptional5.setVisibility(View.VISIBLE);
        treeOptional5InputLayout.setHint(optional5Field);

        // Branches on the configured input type: Number, Decimal, the two list types, Date or free
        // text.
        switch (treeOptional.getTreeOptionalInputType()) {
            case "Number":
                treeOptional5.setClickable(true);
                treeOptional5Arrow.setVisibility(View.GONE);
                treeOptional5.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // The number filter returns "" to reject a chunk with any character other than '-'
                // and the digits.
                treeOptional5.setFilters(new InputFilter[]{new InputFilter() {
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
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
                treeOptional5.setClickable(true);
                treeOptional5Arrow.setVisibility(View.GONE);
                treeOptional5.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // The decimal filter adds '.' to the accepted characters; other characters reject
                // the chunk.
                treeOptional5.setFilters(new InputFilter[]{new InputFilter() {
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {

                            char[] acceptedChars = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};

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
            case "DropDownList":
            case "AutoComplete":
                // The list types behave identically: an arrow icon and a picker on tap.
                treeOptional5.setClickable(true);
                treeOptional5.setFocusable(false);
                treeOptional5.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional5.setFilters(new InputFilter[]{});
                treeOptional5Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional5Arrow.setVisibility(View.VISIBLE);
                treeOptional5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List<Object> pickerItems = new ArrayList<>();
                        // The customer's items for column "Optional5", added to an object list for
                        // the generic picker.
                        for (OptionalItem optionalItem : optionalItemDAL.getByColumnCustomerID("Optional5", selectedCustomerID)) {

                            pickerItems.add(optionalItem);
                        }

                        Collections.sort(pickerItems, new OptionalItem.OptionalObjectComparator());

                        // The title is the formatted label and the tag is
                        // "<customerID>~Optional5".
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(
                           optional5Field,
                           new OptionalItem(), pickerItems, selectedCustomerID + "~Optional5");

                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String key, String value) {
                                treeOptional5.setText(value);
                            }
                        });

                        genericListPicker.show(TreeFormFragment.this.getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            case "Date":
                // The date type opens the date dialog instead of the keyboard.
                treeOptional5.setClickable(true);
                treeOptional5.setFocusable(false);
                treeOptional5.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional5.setFilters(new InputFilter[]{});
                treeOptional5Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional5Arrow.setVisibility(View.VISIBLE);
                treeOptional5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar selectedDate) {

                                // The date text uses the US long weekday, month, day and year
                                // pattern.
                                String newDate = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(selectedDate.getTime());

                                treeOptional5.setText(newDate);
                            }
                        });

                        dateDialogFragment.show(TreeFormFragment.this.getActivity().getSupportFragmentManager(), getTag());
                    }
                });

                break;
            default:
                // Free text for any other type.
                treeOptional5.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional5.setFilters(new InputFilter[]{});
                treeOptional5.setClickable(true);
                treeOptional5Arrow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets up Optional6 for the configured input type; the structure matches Optional2 to
     * Optional5, with explicit casts on the view lookups.
     */
    private void setupOptional6(TreeOptional optional) {
        TextInputLayout treeOptional6TextInputLayout = (TextInputLayout)
                view.findViewById(R.id.tree_form_optional6_inputlayout);
        treeOptional6 = (TextInputEditText)
                view.findViewById(R.id.tree_form_optional6);
        // Looks up again the frame from setupForm and assigns the same view back.
        treeOptional6Frame = (FrameLayout)
                view.findViewById(R.id.tree_form_optional6_frame);
        treeOptional6Arrow = (ImageView)
                view.findViewById(R.id.tree_form_optional6_arrow);

        treeOptional6Frame.setVisibility(View.VISIBLE);
        // The hint is the tree_form_optional_6 format string with the configured label.
        final String optional6Field =
                String.format(getResources().getString(R.string.tree_form_optional_6),
                        optional.getTreeOptionalLabel());
        treeOptional6.setVisibility(View.VISIBLE);
        treeOptional6TextInputLayout.setHint(optional6Field);
        // The configured input type chooses among the number, decimal, list, date and free-text
        // setups.
        switch (optional.getTreeOptionalInputType()) {
            case "Number":
                treeOptional6.setClickable(true);
                treeOptional6Arrow.setVisibility(View.GONE);
                treeOptional6.setInputType(InputType.TYPE_CLASS_NUMBER |
                        InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Rejects an inserted chunk unless each character is '-' or a digit, so a pasted
                // "7.5" is dropped entirely.
                treeOptional6.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source,
                                                       int start, int end,
                                                       Spanned dest,
                                                       int dstart, int dend) {
                                // reject inserted text containing any character outside the accepted set
                                if (end > start) {
                                    char[] acceptedchars = new char[]{'-', '0', '1',
                                            '2', '3', '4', '5', '6', '7', '8', '9'};
                                    for (int i = start; i < end; i++) {
                                        if (!new String(acceptedchars)
                                                .contains(String.valueOf(source.charAt(i)))) {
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
                treeOptional6.setClickable(true);
                treeOptional6Arrow.setVisibility(View.GONE);
                treeOptional6.setInputType(InputType.TYPE_CLASS_NUMBER |
                        InputType.TYPE_NUMBER_FLAG_DECIMAL |
                        InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Accepts '-', digits and '.', so "-0.5" passes and "1e3" is rejected.
                treeOptional6.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source,
                                                       int start, int end,
                                                       Spanned dest,
                                                       int dstart, int dend) {
                                // reject inserted text containing any character outside the accepted set
                                if (end > start) {
                                    char[] acceptedchars = new char[]{'-', '0', '1',
                                            '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                                    for (int i = start; i < end; i++) {
                                        if (!new String(acceptedchars)
                                                .contains(String.valueOf(source.charAt(i)))) {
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
                // Both list types are non-focusable with an arrow. An empty filter array clears
                // any earlier filter.
                treeOptional6.setClickable(true);
                treeOptional6.setFocusable(false);
                treeOptional6.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional6.setFilters(new InputFilter[0]);
                treeOptional6Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional6Arrow.setVisibility(View.VISIBLE);
                treeOptional6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List optionalObjectList = new ArrayList<>();
                        // The customer's items for column "Optional6".
                        List<OptionalItem>newOptionalItemList =
                                optionalItemDAL.getByColumnCustomerID(
                                        "Optional6", selectedCustomerID);
                        for (OptionalItem optionalItem : newOptionalItemList) {
                            optionalObjectList.add(optionalItem);
                        }
                        // An exception from the comparator is printed, and the picker then shows
                        // the list unsorted.
                        try {
                            Collections.sort(optionalObjectList,
                                    new OptionalItem.OptionalObjectComparator());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The picker is tagged "<customerID>~Optional6" and titled with the
                        // formatted label.
                        GenericListPicker genericListPicker =
                                GenericListPicker.newInstance(optional6Field,
                                        new OptionalItem(), optionalObjectList,
                                        selectedCustomerID + "~Optional6");
                        genericListPicker.setGenericListPickerListener(
                                new GenericListPicker.OnGenericListPickerListener() {
                                    @Override
                                    public void onSelectedItem(String selectedValue,
                                                               String selectedName) {
                                        treeOptional6.setText(selectedName);
                                    }
                                });
                        genericListPicker.show(getActivity()
                                .getSupportFragmentManager(), getTag());
                    }
                });
                break;
            case "Date":
                // The date type uses the calendar icon; a tap opens a dialog starting from the
                // current Calendar.
                treeOptional6.setClickable(true);
                treeOptional6.setFocusable(false);
                treeOptional6.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional6.setFilters(new InputFilter[0]);
                treeOptional6Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional6Arrow.setVisibility(View.VISIBLE);
                treeOptional6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialogFragment =
                                DateDialogFragment.newInstance(getActivity(),
                                        "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new
                                 DateDialogFragment.DateDialogFragmentListener() {
                                     @Override
                                     public void dateDialogFragmentDateSet(Calendar cal) {
                                         // The date text follows the shared US weekday, month, day
                                         // and year pattern.
                                         SimpleDateFormat sdf = new SimpleDateFormat(
                                                 "EEEE, MMM d yyyy", Locale.US);
                                         treeOptional6.setText(sdf.format(cal.getTime()));
                                     }
                                 });
                        dateDialogFragment.show(getActivity()
                                .getSupportFragmentManager(), getTag());


                    }
                });
                break;
            default:
                // Free text for unmatched types, with the filters cleared.
                treeOptional6.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional6.setFilters(new InputFilter[0]);
                treeOptional6.setClickable(true);
                treeOptional6Arrow.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Sets up Optional7 with the same structure as Optional6.
     */
    private void setupOptional7(TreeOptional optional) {
        TextInputLayout treeOptional7TextInputLayout = (TextInputLayout)
                view.findViewById(R.id.tree_form_optional7_inputlayout);
        treeOptional7 = (TextInputEditText)
                view.findViewById(R.id.tree_form_optional7);
        // The frame is looked up again and is the same view setupForm assigned.
        treeOptional7Frame = (FrameLayout)
                view.findViewById(R.id.tree_form_optional7_frame);
        treeOptional7Arrow = (ImageView)
                view.findViewById(R.id.tree_form_optional7_arrow);

        treeOptional7Frame.setVisibility(View.VISIBLE);
        // The hint is the tree_form_optional_7 format string filled with the label.
        final String optional7Field =
                String.format(getResources().getString(R.string.tree_form_optional_7),
                        optional.getTreeOptionalLabel());
        treeOptional7.setVisibility(View.VISIBLE);
        treeOptional7TextInputLayout.setHint(optional7Field);
        // The input type from the customer's configuration picks the branch below.
        switch (optional.getTreeOptionalInputType()) {
            case "Number":
                treeOptional7.setClickable(true);
                treeOptional7Arrow.setVisibility(View.GONE);
                treeOptional7.setInputType(InputType.TYPE_CLASS_NUMBER |
                        InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Whole signed numbers: a chunk with any other character becomes an empty
                // replacement.
                treeOptional7.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source,
                                                       int start, int end,
                                                       Spanned dest,
                                                       int dstart, int dend) {
                                // reject inserted text containing any character outside the accepted set
                                if (end > start) {
                                    char[] acceptedchars = new char[]{'-', '0', '1',
                                            '2', '3', '4', '5', '6', '7', '8', '9'};
                                    for (int i = start; i < end; i++) {
                                        if (!new String(acceptedchars)
                                                .contains(String.valueOf(source.charAt(i)))) {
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
                treeOptional7.setClickable(true);
                treeOptional7Arrow.setVisibility(View.GONE);
                treeOptional7.setInputType(InputType.TYPE_CLASS_NUMBER |
                        InputType.TYPE_NUMBER_FLAG_DECIMAL |
                        InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Decimals: '.' is added to the accepted characters.
                treeOptional7.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source,
                                                       int start, int end,
                                                       Spanned dest,
                                                       int dstart, int dend) {
                                // reject inserted text containing any character outside the accepted set
                                if (end > start) {
                                    char[] acceptedchars = new char[]{'-', '0', '1',
                                            '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                                    for (int i = start; i < end; i++) {
                                        if (!new String(acceptedchars)
                                                .contains(String.valueOf(source.charAt(i)))) {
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
                // List types show an arrow and open the customer's items instead of the keyboard.
                treeOptional7.setClickable(true);
                treeOptional7.setFocusable(false);
                treeOptional7.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional7.setFilters(new InputFilter[0]);
                treeOptional7Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional7Arrow.setVisibility(View.VISIBLE);
                treeOptional7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List optionalObjectList = new ArrayList<>();
                        // The customer's items for column "Optional7", sorted before display.
                        List<OptionalItem>newOptionalItemList =
                                optionalItemDAL.getByColumnCustomerID(
                                        "Optional7", selectedCustomerID);
                        for (OptionalItem optionalItem : newOptionalItemList) {
                            optionalObjectList.add(optionalItem);
                        }
                        Collections.sort(optionalObjectList,
                                new OptionalItem.OptionalObjectComparator());

                        // The picker is tagged "<customerID>~Optional7"; only the selected text
                        // reaches the field.
                        GenericListPicker genericListPicker =
                                GenericListPicker.newInstance(optional7Field,
                                        new OptionalItem(), optionalObjectList,
                                        selectedCustomerID + "~Optional7");
                        genericListPicker.setGenericListPickerListener(
                                new GenericListPicker.OnGenericListPickerListener() {
                                    @Override
                                    public void onSelectedItem(String selectedValue,
                                                               String selectedName) {
                                        treeOptional7.setText(selectedName);
                                    }
                                });
                        genericListPicker.show(getActivity()
                                .getSupportFragmentManager(), getTag());


                    }
                });
                break;
            case "Date":
                // Date: calendar icon, and a tap opens the date dialog.
                treeOptional7.setClickable(true);
                treeOptional7.setFocusable(false);
                treeOptional7.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional7.setFilters(new InputFilter[0]);
                treeOptional7Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional7Arrow.setVisibility(View.VISIBLE);
                treeOptional7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialogFragment =
                                DateDialogFragment.newInstance(getActivity(),
                                        "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new
                                                                                 DateDialogFragment.DateDialogFragmentListener() {
                                                                                     @Override
                                                                                     public void dateDialogFragmentDateSet(Calendar cal) {
                                                                                         // The selection is written in the shared US
                                                                                         // long-date form.
                                                                                         SimpleDateFormat sdf = new SimpleDateFormat(
                                                                                                 "EEEE, MMM d yyyy", Locale.US);
                                                                                         treeOptional7.setText(sdf.format(cal.getTime()));
                                                                                     }
                                                                                 });
                        dateDialogFragment.show(getActivity()
                                .getSupportFragmentManager(), getTag());


                    }
                });
                break;
            default:
                // Free text for any other type.
                treeOptional7.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional7.setFilters(new InputFilter[0]);
                treeOptional7.setClickable(true);
                treeOptional7Arrow.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Sets up Optional8, matching the Optional6 and Optional7 structure.
     */
    private void setupOptional8(TreeOptional optional) {
        TextInputLayout treeOptional8TextInputLayout = (TextInputLayout)
                view.findViewById(R.id.tree_form_optional8_inputlayout);
        treeOptional8 = (TextInputEditText)
                view.findViewById(R.id.tree_form_optional8);
        // The frame is looked up again; it is the view setupForm stored here.
        treeOptional8Frame = (FrameLayout)
                view.findViewById(R.id.tree_form_optional8_frame);
        treeOptional8Arrow = (ImageView)
                view.findViewById(R.id.tree_form_optional8_arrow);

        treeOptional8Frame.setVisibility(View.VISIBLE);
        // The hint is the tree_form_optional_8 format string with the configured label.
        final String optional8Field =
                String.format(getResources().getString(R.string.tree_form_optional_8),
                        optional.getTreeOptionalLabel());
        treeOptional8.setVisibility(View.VISIBLE);
        treeOptional8TextInputLayout.setHint(optional8Field);
        // The configured input type chooses the branch below.
        switch (optional.getTreeOptionalInputType()) {
            case "Number":
                treeOptional8.setClickable(true);
                treeOptional8Arrow.setVisibility(View.GONE);
                treeOptional8.setInputType(InputType.TYPE_CLASS_NUMBER |
                        InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Number: any inserted character outside '-' and the digits cancels the whole
                // insertion.
                treeOptional8.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source,
                                                       int start, int end,
                                                       Spanned dest,
                                                       int dstart, int dend) {
                                // reject inserted text containing any character outside the accepted set
                                if (end > start) {
                                    char[] acceptedchars = new char[]{'-', '0', '1',
                                            '2', '3', '4', '5', '6', '7', '8', '9'};
                                    for (int i = start; i < end; i++) {
                                        if (!new String(acceptedchars)
                                                .contains(String.valueOf(source.charAt(i)))) {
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
                treeOptional8.setClickable(true);
                treeOptional8Arrow.setVisibility(View.GONE);
                treeOptional8.setInputType(InputType.TYPE_CLASS_NUMBER |
                        InputType.TYPE_NUMBER_FLAG_DECIMAL |
                        InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Decimal: '.' is also accepted, so "12.75" can be typed.
                treeOptional8.setFilters(new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source,
                                                       int start, int end,
                                                       Spanned dest,
                                                       int dstart, int dend) {
                                // reject inserted text containing any character outside the accepted set
                                if (end > start) {
                                    char[] acceptedchars = new char[]{'-', '0', '1',
                                            '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                                    for (int i = start; i < end; i++) {
                                        if (!new String(acceptedchars)
                                                .contains(String.valueOf(source.charAt(i)))) {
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
                // List types: non-focusable with an arrow, opening a picker.
                treeOptional8.setClickable(true);
                treeOptional8.setFocusable(false);
                treeOptional8.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional8.setFilters(new InputFilter[0]);
                treeOptional8Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional8Arrow.setVisibility(View.VISIBLE);
                treeOptional8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List optionalObjectList = new ArrayList<>();
                        // The customer's items for column "Optional8".
                        List<OptionalItem>newOptionalItemList =
                                optionalItemDAL.getByColumnCustomerID(
                                        "Optional8", selectedCustomerID);
                        for (OptionalItem optionalItem : newOptionalItemList) {
                            optionalObjectList.add(optionalItem);
                        }
                        Collections.sort(optionalObjectList,
                                new OptionalItem.OptionalObjectComparator());


                        // The picker is titled with the formatted label and tagged
                        // "<customerID>~Optional8".
                        GenericListPicker genericListPicker =
                                GenericListPicker.newInstance(optional8Field,
                                        new OptionalItem(), optionalObjectList,
                                        selectedCustomerID + "~Optional8");
                        genericListPicker.setGenericListPickerListener(
                                new GenericListPicker.OnGenericListPickerListener() {
                                    @Override
                                    public void onSelectedItem(String selectedValue,
                                                               String selectedName) {
                                        treeOptional8.setText(selectedName);
                                    }
                                });
                        genericListPicker.show(getActivity()
                                .getSupportFragmentManager(), getTag());
                    }
                });
                break;
            case "Date":
                // Date: calendar icon, with the dialog on tap.
                treeOptional8.setClickable(true);
                treeOptional8.setFocusable(false);
                treeOptional8.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional8.setFilters(new InputFilter[0]);
                treeOptional8Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional8Arrow.setVisibility(View.VISIBLE);
                treeOptional8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialogFragment =
                                DateDialogFragment.newInstance(getActivity(),
                                        "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new
                                 DateDialogFragment.DateDialogFragmentListener() {
                                     @Override
                                     public void dateDialogFragmentDateSet(Calendar cal) {
                                         // Written in the shared US weekday, month, day and year
                                         // pattern.
                                         SimpleDateFormat sdf = new SimpleDateFormat(
                                                 "EEEE, MMM d yyyy", Locale.US);
                                         treeOptional8.setText(sdf.format(cal.getTime()));

                                     }
                                 });
                        dateDialogFragment.show(getActivity()
                                .getSupportFragmentManager(), getTag());


                    }
                });
                break;
            default:
                // Free text for unmatched types.
                treeOptional8.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional8.setFilters(new InputFilter[0]);
                treeOptional8.setClickable(true);
                treeOptional8Arrow.setVisibility(View.GONE);
                break;
        }

    }


    /**
     * Sets up Optional9 using the same branches as the other optional fields, with the default
     * case listed first.
     */
    private void setupOptional9(final TreeOptional treeOptional) {
        TextInputLayout optional9Layout = view.findViewById(R.id.tree_form_optional9_inputlayout);
        treeOptional9 = view.findViewById(R.id.tree_form_optional9);
        // The frame is looked up again and is the same view setupForm assigned.
        treeOptional9Frame = view.findViewById(R.id.tree_form_optional9_frame);
        treeOptional9Arrow = view.findViewById(R.id.tree_form_optional9_arrow);


        treeOptional9Frame.setVisibility(View.VISIBLE);
        // The hint is the tree_form_optional_9 format string with the configured label.
        final String optional9Field = String.format(getResources().getString(R.string.tree_form_optional_9), treeOptional.getTreeOptionalLabel());
        treeOptional9.setVisibility(View.VISIBLE);
        optional9Layout.setHint(optional9Field);
        // A string switch matches cases by value, so listing the default first still sends only
        // unmatched types to free text.
        switch (treeOptional.getTreeOptionalInputType()) {
            // Free text: text input type, no filters, arrow hidden.
            default:
                treeOptional9.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional9.setFilters(new InputFilter[]{});
                treeOptional9.setClickable(true);
                treeOptional9Arrow.setVisibility(View.GONE);
                break;
            case "AutoComplete":
            case "DropDownList":
                // The list types share this branch and open a picker instead of the keyboard.
                treeOptional9.setClickable(true);
                treeOptional9.setFocusable(false);
                treeOptional9.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional9.setFilters(new InputFilter[]{});
                treeOptional9Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional9Arrow.setVisibility(View.VISIBLE);
                treeOptional9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List items = new ArrayList<>();

                        // The customer's items for column "Optional9", sorted by
                        // OptionalObjectComparator.
                        for (OptionalItem optionalItem : optionalItemDAL.getByColumnCustomerID("Optional9", selectedCustomerID)) {
                            items.add(optionalItem);
                        }
                        Collections.sort(items, new OptionalItem.OptionalObjectComparator());
                        // The picker is tagged "<customerID>~Optional9".
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(optional9Field, new OptionalItem(), items, selectedCustomerID + "~Optional9");
                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String serializedObject, String selectedItem) {
                                treeOptional9.setText(selectedItem);
                            }
                        });
                        genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            case "Date":
                // Date: calendar icon, with the dialog on tap.
                treeOptional9.setClickable(true);
                treeOptional9.setFocusable(false);
                treeOptional9.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional9.setFilters(new InputFilter[]{});
                treeOptional9Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional9Arrow.setVisibility(View.VISIBLE);
                treeOptional9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar) {
                                // The selected date is written in the US long-date pattern.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                                treeOptional9.setText(simpleDateFormat.format(calendar.getTime()));
                            }
                        });
                        dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            case "Number":
                // Number: a signed keyboard, with a filter that drops chunks containing characters
                // other than '-' or digits.
                treeOptional9.setClickable(true);
                treeOptional9Arrow.setVisibility(View.GONE);
                treeOptional9.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional9.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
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
                // Decimal: the same filter with '.' allowed.
                treeOptional9.setClickable(true);
                treeOptional9Arrow.setVisibility(View.GONE);
                treeOptional9.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional9.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] acceptedChars = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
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
        }
    }

    /**
     * Sets up Optional10 with the default-first switch used for Optional9. For customer ID 75,
     * onCreateView later fixes its text to "TR-RW" and makes it non-editable.
     */
    private void setupOptional10(final TreeOptional treeOptional) {
        TextInputLayout optional10Layout = view.findViewById(R.id.tree_form_optional10_inputlayout);
        treeOptional10 = view.findViewById(R.id.tree_form_optional10);
        // The frame is looked up again; it is the view from setupForm.
        treeOptional10Frame = view.findViewById(R.id.tree_form_optional10_frame);
        treeOptional10Arrow = view.findViewById(R.id.tree_form_optional10_arrow);


        treeOptional10Frame.setVisibility(View.VISIBLE);
        // The hint is the tree_form_optional_10 format string with the configured label.
        final String optional10Field = String.format(getResources().getString(R.string.tree_form_optional_10), treeOptional.getTreeOptionalLabel());
        treeOptional10.setVisibility(View.VISIBLE);
        optional10Layout.setHint(optional10Field);
        // Cases are matched by string value; unmatched types take the default free-text branch.
        switch (treeOptional.getTreeOptionalInputType()) {
            default:
                treeOptional10.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional10.setFilters(new InputFilter[]{});
                treeOptional10.setClickable(true);
                treeOptional10Arrow.setVisibility(View.GONE);
                break;
            case "AutoComplete":
            case "DropDownList":
                // List types: non-focusable with an arrow. The arrow is shown before its image is
                // set, which makes no visible difference.
                treeOptional10.setClickable(true);
                treeOptional10.setFocusable(false);
                treeOptional10.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional10.setFilters(new InputFilter[]{});
                treeOptional10Arrow.setVisibility(View.VISIBLE);
                treeOptional10Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List items = new ArrayList<>();

                        // The customer's items for column "Optional10".
                        for (OptionalItem optionalItem : optionalItemDAL.getByColumnCustomerID("Optional10", selectedCustomerID)) {
                            items.add(optionalItem);
                        }
                        Collections.sort(items, new OptionalItem.OptionalObjectComparator());
                        // The picker is tagged "<customerID>~Optional10"; for customer 75 this is
                        // "75~Optional10".
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(optional10Field, new OptionalItem(), items, selectedCustomerID + "~Optional10");
                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String serializedObject, String selectedItem) {
                                treeOptional10.setText(selectedItem);
                            }
                        });
                        genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            case "Date":
                // Date: calendar icon, with the dialog on tap.
                treeOptional10.setClickable(true);
                treeOptional10.setFocusable(false);
                treeOptional10.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional10.setFilters(new InputFilter[]{});
                treeOptional10Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional10Arrow.setVisibility(View.VISIBLE);
                treeOptional10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar) {
                                // The selection is written in the US long-date pattern.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                                treeOptional10.setText(simpleDateFormat.format(calendar.getTime()));
                            }
                        });
                        dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            case "Number":
                // Number: signed keyboard with a character filter for '-' and digits.
                treeOptional10.setClickable(true);
                treeOptional10Arrow.setVisibility(View.GONE);
                treeOptional10.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional10.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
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
                // Decimal: signed decimal keyboard with '.' also accepted.
                treeOptional10.setClickable(true);
                treeOptional10Arrow.setVisibility(View.GONE);
                treeOptional10.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional10.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] acceptedChars = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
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
        }
    }

    /**
     * Sets up Optional11 with the same default-first switch as Optional9 and Optional10.
     */
    private void setupOptional11(final TreeOptional treeOptional) {
        TextInputLayout optional11Layout = view.findViewById(R.id.tree_form_optional11_inputlayout);
        treeOptional11 = view.findViewById(R.id.tree_form_optional11);
        // The frame is looked up again and is the same view setupForm assigned.
        treeOptional11Frame = view.findViewById(R.id.tree_form_optional11_frame);
        treeOptional11Arrow = view.findViewById(R.id.tree_form_optional11_arrow);


        treeOptional11Frame.setVisibility(View.VISIBLE);
        // The hint is the tree_form_optional_11 format string with the configured label.
        final String optional11Field = String.format(getResources().getString(R.string.tree_form_optional_11), treeOptional.getTreeOptionalLabel());
        treeOptional11.setVisibility(View.VISIBLE);
        optional11Layout.setHint(optional11Field);
        // Matching by string value; unmatched types become free text.
        switch (treeOptional.getTreeOptionalInputType()) {
            default:
                treeOptional11.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional11.setFilters(new InputFilter[]{});
                treeOptional11.setClickable(true);
                treeOptional11Arrow.setVisibility(View.GONE);
                break;
            case "AutoComplete":
            case "DropDownList":
                // List types: a picker instead of the keyboard, with an arrow icon.
                treeOptional11.setClickable(true);
                treeOptional11.setFocusable(false);
                treeOptional11.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional11.setFilters(new InputFilter[]{});
                treeOptional11Arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                treeOptional11Arrow.setVisibility(View.VISIBLE);
                treeOptional11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                        List items = new ArrayList<>();

                        // The customer's items for column "Optional11".
                        for (OptionalItem optionalItem : optionalItemDAL.getByColumnCustomerID("Optional11", selectedCustomerID)) {
                            items.add(optionalItem);
                        }
                        Collections.sort(items, new OptionalItem.OptionalObjectComparator());
                        // The picker is tagged "<customerID>~Optional11".
                        GenericListPicker genericListPicker = GenericListPicker.newInstance(optional11Field, new OptionalItem(), items, selectedCustomerID + "~Optional11");
                        genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                            @Override
                            public void onSelectedItem(String serializedObject, String selectedItem) {
                                treeOptional11.setText(selectedItem);
                            }
                        });
                        genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            case "Date":
                // Date: calendar icon, with the dialog on tap.
                treeOptional11.setClickable(true);
                treeOptional11.setFocusable(false);
                treeOptional11.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional11.setFilters(new InputFilter[]{});
                treeOptional11Arrow.setImageResource(R.drawable.wca_calendar_month);
                treeOptional11Arrow.setVisibility(View.VISIBLE);
                treeOptional11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateDialogFragment dateDialogFragment = DateDialogFragment.newInstance(getActivity(), "Select Date", Calendar.getInstance());
                        dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener() {
                            @Override
                            public void dateDialogFragmentDateSet(Calendar calendar) {
                                // The selection is written in the US long-date pattern.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);
                                treeOptional11.setText(simpleDateFormat.format(calendar.getTime()));
                            }
                        });
                        dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());
                    }
                });
                break;
            case "Number":
                // Number: '-' and digits only.
                treeOptional11.setClickable(true);
                treeOptional11Arrow.setVisibility(View.GONE);
                treeOptional11.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional11.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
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
                // Decimal: '-' digits and '.' accepted, and other characters drop the chunk.
                treeOptional11.setClickable(true);
                treeOptional11Arrow.setVisibility(View.GONE);
                treeOptional11.setInputType(InputType.TYPE_CLASS_TEXT);
                // The second setInputType replaces the text type set just above, so the field ends
                // up with a signed decimal keyboard.
                treeOptional11.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                treeOptional11.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            char[] acceptedChars = new char[]{'-', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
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
        }
    }

    /**
     * Sets up Optional12. It shows the field before looking up its layout, frame and arrow; all
     * are set before the method returns.
     */
    private void setupOptional12(TreeOptional treeOptional)
    {
        // The field is looked up and made visible first.
        treeOptional12 =  view.findViewById(R.id.tree_form_optional12);
        treeOptional12.setVisibility(View.VISIBLE);
        final String optional12Field = String.format(getResources().getString(R.string.tree_form_optional_12), treeOptional.getTreeOptionalLabel());
        TextInputLayout optional12 =  view.findViewById(R.id.tree_form_optional12_inputlayout);
        // The frame is looked up again; it is the view from setupForm.
        treeOptional12Frame = view.findViewById(R.id.tree_form_optional12_frame);
        treeOptional12Arrow = view.findViewById(R.id.tree_form_optional12_arrow);
        treeOptional12Frame.setVisibility(View.VISIBLE);
        optional12.setHint(optional12Field);

        // Each case body is in its own block; the behaviour matches the other optional fields.
        switch (treeOptional.getTreeOptionalInputType())
        {
            case "Number":
            {
                // Number: signed keyboard; the filter's destination arguments are ignored, and
                // only the inserted characters are checked.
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
                // Decimal: the same check with '.' allowed.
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
                // List types: non-focusable with an arrow, opening a picker.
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
                        // The customer's items for column "Optional12".
                        for (OptionalItem optionalItem: optionalItemDAL.getByColumnCustomerID("Optional12",selectedCustomerID))
                        {
                            optional12List.add(optionalItem);
                        }
                        Collections.sort(optional12List, new OptionalItem.OptionalObjectComparator());

                        // The picker is titled with the formatted label and tagged
                        // "<customerID>~Optional12".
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
                // Date: calendar icon, with the dialog on tap.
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
                                // Written in the shared US weekday, month, day and year pattern.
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
                // Free text for unmatched types.
                treeOptional12.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional12.setFilters(new InputFilter[]{});
                treeOptional12.setClickable(true);
                treeOptional12Arrow.setVisibility(View.GONE);
            } break;
        }
    }

    /**
     * Sets up Optional13 with the same block-per-case structure as Optional12.
     */
    private void setupOptional13(TreeOptional treeOptional)
    {
        // The field is made visible before the other views are looked up.
        treeOptional13 =  view.findViewById(R.id.tree_form_optional13);
        treeOptional13.setVisibility(View.VISIBLE);
        final String optional13Field = String.format(getResources().getString(R.string.tree_form_optional_13), treeOptional.getTreeOptionalLabel());
        TextInputLayout optional13 =  view.findViewById(R.id.tree_form_optional13_inputlayout);
        // The frame is looked up again and is the same view setupForm assigned.
        treeOptional13Frame = view.findViewById(R.id.tree_form_optional13_frame);
        treeOptional13Arrow = view.findViewById(R.id.tree_form_optional13_arrow);
        treeOptional13Frame.setVisibility(View.VISIBLE);
        optional13.setHint(optional13Field);

        // The configured input type chooses the block below.
        switch (treeOptional.getTreeOptionalInputType())
        {
            case "Number":
            {
                // Number: a chunk with a character outside '-' and the digits is dropped.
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
                // Decimal: '.' is added to the accepted set.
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
                // List types open the customer's items and never the keyboard.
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
                        // The customer's items for column "Optional13".
                        for (OptionalItem optionalItem: optionalItemDAL.getByColumnCustomerID("Optional13",selectedCustomerID))
                        {
                            optional13List.add(optionalItem);
                        }
                        Collections.sort(optional13List, new OptionalItem.OptionalObjectComparator());

                        // The picker is tagged "<customerID>~Optional13".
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
                // Date: calendar icon, with the dialog on tap.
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
                                // The selection is written in the US long-date pattern.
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
                // Free text for unmatched types.
                treeOptional13.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional13.setFilters(new InputFilter[]{});
                treeOptional13.setClickable(true);
                treeOptional13Arrow.setVisibility(View.GONE);
            } break;
        }
    }

    /**
     * Sets up Optional14 with the Optional12 structure.
     */
    private void setupOptional14(TreeOptional treeOptional)
    {
        // The field is made visible first.
        treeOptional14 =  view.findViewById(R.id.tree_form_optional14);
        treeOptional14.setVisibility(View.VISIBLE);
        final String optional14Field = String.format(getResources().getString(R.string.tree_form_optional_14), treeOptional.getTreeOptionalLabel());
        TextInputLayout optional14 =  view.findViewById(R.id.tree_form_optional14_inputlayout);
        // The frame is looked up again; it is the view from setupForm.
        treeOptional14Frame = view.findViewById(R.id.tree_form_optional14_frame);
        treeOptional14Arrow = view.findViewById(R.id.tree_form_optional14_arrow);
        treeOptional14Frame.setVisibility(View.VISIBLE);
        optional14.setHint(optional14Field);

        // The configured input type chooses the block below.
        switch (treeOptional.getTreeOptionalInputType())
        {
            case "Number":
            {
                // Number: '-' and digits only; other inserted characters cancel the insertion.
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
                // Decimal: '.' is also accepted.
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
                // List types: an arrow icon and a picker on tap.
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
                        // The customer's items for column "Optional14".
                        for (OptionalItem optionalItem: optionalItemDAL.getByColumnCustomerID("Optional14",selectedCustomerID))
                        {
                            optional14List.add(optionalItem);
                        }
                        Collections.sort(optional14List, new OptionalItem.OptionalObjectComparator());

                        // The picker is tagged "<customerID>~Optional14".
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
                // Date: calendar icon, with the dialog on tap.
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
                                // The selection is written in the US long-date pattern.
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
                // Free text for unmatched types.
                treeOptional14.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional14.setFilters(new InputFilter[]{});
                treeOptional14.setClickable(true);
                treeOptional14Arrow.setVisibility(View.GONE);
            } break;
        }
    }

    /**
     * Sets up Optional15, the last optional column, with the Optional12 structure.
     */
    private void setupOptional15(TreeOptional treeOptional)
    {
        // The field is made visible first.
        treeOptional15 =  view.findViewById(R.id.tree_form_optional15);
        treeOptional15.setVisibility(View.VISIBLE);
        final String optional15Field = String.format(getResources().getString(R.string.tree_form_optional_15), treeOptional.getTreeOptionalLabel());
        TextInputLayout optional15 =  view.findViewById(R.id.tree_form_optional15_inputlayout);
        // The frame is looked up again and is the same view setupForm assigned.
        treeOptional15Frame = view.findViewById(R.id.tree_form_optional15_frame);
        treeOptional15Arrow = view.findViewById(R.id.tree_form_optional15_arrow);
        treeOptional15Frame.setVisibility(View.VISIBLE);
        optional15.setHint(optional15Field);

        // The configured input type chooses the block below.
        switch (treeOptional.getTreeOptionalInputType())
        {
            case "Number":
            {
                // Number: only '-' and digits pass the filter.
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
                // Decimal: digits, '-' and '.' pass the filter.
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
                // List types: non-focusable with an arrow, opening a picker.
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
                        // The customer's items for column "Optional15".
                        for (OptionalItem optionalItem: optionalItemDAL.getByColumnCustomerID("Optional15",selectedCustomerID))
                        {
                            optional15List.add(optionalItem);
                        }
                        Collections.sort(optional15List, new OptionalItem.OptionalObjectComparator());

                        // The picker is tagged "<customerID>~Optional15".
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
                // Date: calendar icon, with the dialog on tap.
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
                                // The selection is written in the US long-date pattern.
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
                // Free text for unmatched types.
                treeOptional15.setInputType(InputType.TYPE_CLASS_TEXT);
                treeOptional15.setFilters(new InputFilter[]{});
                treeOptional15.setClickable(true);
                treeOptional15Arrow.setVisibility(View.GONE);
            } break;
        }
    }

    /**
     * Prefills the address fields from the geocoded address when no tree is selected.
     */
    private void bindForm() {
        Log.i("WCATreeForm", "Binding form no tree selected");
        // After a failed geocode nothing is prefilled. Otherwise both address pairs get the
        // geocoded number and street, and the side defaults to "FRONT" as both the displayed text
        // and the saved name.
        if (!geoAddress.contains("Unknown")) {
            treeMailingAddress.setText(geoAddress);
            treeOnAddress.setText(geoAddress);
            treeMailingStreet.setText(geoStreet);
            treeOnStreet.setText(geoStreet);
            selectedSideLocation = "FRONT";
            treeSideLocation.setText("FRONT");
            treeGeoAddress.setText(geoCompleteAddress);
        }
    }

    /**
     * Binds cloned form.
     *
     * @param treeSelected true to bind from the selected tree, false to bind from the
     *                     WCA mobile tree with the selected guid
     */
    private void bindClonedForm(boolean treeSelected) {
        // The geocoded full address becomes the device note even when another tree's data is
        // copied below.
        treeGeoAddress.setText(geoCompleteAddress);
        if (treeSelected) {
            Log.i("WCATreeForm", "Binding form tree selected");
            // District, address, street and fictitious value come from the inventory tree.
            treeDistrict.setText(mSelectedTree.getDistrict());
            treeMailingAddress.setText(mSelectedTree.getAddress());
            treeMailingStreet.setText(mSelectedTree.getStreet());
            treeFictitious.setText(mSelectedTree.getFictitious());
            SideLocationDAL sideLocationDAL = new SideLocationDAL();
            List<SideLocation> sideLocations = sideLocationDAL.getAllSideLocations();
            // Matches side locations by abbreviation against the tree's side, ignoring case. A
            // side that matches no location leaves the side empty, and save then asks for a side.
            for (SideLocation sideLocation : sideLocations) {
                if (sideLocation.getSideLocationAbbreviation().equalsIgnoreCase(mSelectedTree.getSide())) {
                    // Side, side yard, rear and back locations show the on-address fields
                    if (mSelectedTree.getSide().equals("S") || mSelectedTree.getSide().equals("SY") || mSelectedTree.getSide().equals("R") || mSelectedTree.getSide().equals("B")) {
                        view.findViewById(R.id.tree_form_on_address_layout).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.tree_form_on_street_name_layout).setVisibility(View.VISIBLE);
                        treeOnAddress.setVisibility(View.VISIBLE);
                        treeOnStreet.setVisibility(View.VISIBLE);
                        treeSideLocation.setText(mSelectedTree.getSide());
                        // The numeric on address becomes text through the empty-string
                        // concatenation.
                        treeOnAddress.setText(mSelectedTree.getOnAddress() + "");
                        treeOnStreet.setText(mSelectedTree.getOnStreet());
                    } else {
                        view.findViewById(R.id.tree_form_on_address_layout).setVisibility(View.GONE);
                        view.findViewById(R.id.tree_form_on_street_name_layout).setVisibility(View.GONE);
                        treeSideLocation.setText(sideLocation.getSideLocationName());
                    }
                    // selectedSideLocation gets the location name in both branches, while the
                    // field may show the abbreviation.
                    selectedSideLocation = sideLocation.getSideLocationName();
                }
            }
            if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
                treeSpecies.setText(mSelectedTree.getSpecies().getBotanical());
            } else {
                treeSpecies.setText(mSelectedTree.getSpecies().getCommon());
            }
            if (WcaMobile.getDisplaySpeciesCode()) {
                treeSpeciesCode.setText("" + mSelectedTree.getSpeciesID());
            }
            // The species ID is copied directly, so save does not depend on the species name
            // lookup.
            selectedSpeciesID = mSelectedTree.getSpeciesID();
            treeNotes.setText(mSelectedTree.getNotes());

            // Only fields enabled by the customer's settings are copied. The loop reads
            // selectedCustomerID, which setupCustomer has already set.
            SettingDAL settingDAL = new SettingDAL();
            List<Setting> settings = settingDAL.getSettingsByCustomerID(selectedCustomerID);
            for (Setting setting : settings) {
                switch (setting.getSettingDesc()) {
                    case "Condition":
                        // String concatenation turns a null condition into the text "null", which
                        // then passes the required-field check in save.
                        treeCondition.setText(mSelectedTree.getCondition() + "");
                        break;
                    case "Utility":
                        // A utility value above zero checks the switch; zero leaves it as the
                        // layout set it.
                        if (mSelectedTree.getUtility() > 0) {
                            treeUtility.setChecked(true);
                        }
                        break;
                    case "Parkway":
                        treeParkway.setText(mSelectedTree.getParkway() + "");
                        break;
                    case "ParkwayType":
                        treeParkwayType.setText(mSelectedTree.getParkwayType() + "");
                        break;
                    case "SidewalkDamage":
                        if (mSelectedTree.getSidewalkDamage() > 0) {
                            treeSidewalkDamage.setChecked(true);
                        }
                        break;
                    case "Maintenance":
                        selectedRecommendedMaintenanceID = mSelectedTree.getRecommendedID();
                        treeRecommendedRemoval.setText(mSelectedTree.getRecommended() + "");
                        break;
                    case "RecommendedPriority":
                        treeRemovalPriority.setText(mSelectedTree.getPriority() + "");
                        break;
                }
            }

            TreeOptionalDAL treeOptionalDAL = new TreeOptionalDAL();
            treeOptionalList = treeOptionalDAL.getTreeOptionalsByCustomerID(selectedCustomerID);
            // Copies optional values only for configured columns, whose widgets
            // setupOptionalFields has assigned.
            for (TreeOptional treeOptional : treeOptionalList) {
                switch (treeOptional.getTreeOptionalColumn()) {
                    case "Optional1":
                        treeOptional1.setText(mSelectedTree.getOptional1());
                        break;
                    case "Optional2":
                        treeOptional2.setText(mSelectedTree.getOptional2());
                        break;
                    case "Optional3":
                        treeOptional3.setText(mSelectedTree.getOptional3());
                        break;
                    case "Optional4":
                        treeOptional4.setText(mSelectedTree.getOptional4());
                        break;
                    case "Optional5":
                        treeOptional5.setText(mSelectedTree.getOptional5());
                        break;
                    case "Optional6":
                        treeOptional6.setText(mSelectedTree.getOptional6());
                        break;
                    case "Optional7":
                        treeOptional7.setText(mSelectedTree.getOptional7());
                        break;
                    case "Optional8":
                        treeOptional8.setText(mSelectedTree.getOptional8());
                        break;
                    case "Optional9":
                        treeOptional9.setText(mSelectedTree.getOptional9());
                        break;
                    case "Optional10":
                        treeOptional10.setText(mSelectedTree.getOptional10());
                        break;
                    case "Optional11":
                        treeOptional11.setText(mSelectedTree.getOptional11());
                        break;
                    case "Optional12":
                        treeOptional12.setText(mSelectedTree.getOptional12());
                        break;
                    case "Optional13":
                        treeOptional13.setText(mSelectedTree.getOptional13());
                        break;
                    case "Optional14":
                        treeOptional14.setText(mSelectedTree.getOptional14());
                        break;
                    case "Optional15":
                        treeOptional15.setText(mSelectedTree.getOptional15());
                        break;
                }
            }
        } else {
            // Loads the stored mobile tree by guid. Here sides match by name, not abbreviation,
            // and SIDE, SIDE YARD, REAR and BACK reveal the on-address pair.
            Log.i("WCATreeForm", "Binding form wca mobile tree guid selected: " + mSelectedGuid);
            WcaMobileTreeDAL wcaMobileTreeDAL = new WcaMobileTreeDAL();
            WcaMobileTree wcaMobileTree = wcaMobileTreeDAL.getWcaMobileTreeByGuid(mSelectedGuid);
            treeDistrict.setText(wcaMobileTree.getWcaMobileTreeDistrict());
            treeMailingAddress.setText(wcaMobileTree.getWcaMobileTreeAddress() + "");
            treeMailingStreet.setText(wcaMobileTree.getWcaMobileTreeStreet());
            treeFictitious.setText(wcaMobileTree.getFictitious());
            SideLocationDAL sideLocationDAL = new SideLocationDAL();
            List<SideLocation> sideLocations = sideLocationDAL.getAllSideLocations();
            for (SideLocation sideLocation : sideLocations) {
                if (sideLocation.getSideLocationName().equalsIgnoreCase(wcaMobileTree.getWcaMobileTreeSideType())) {
                    if (wcaMobileTree.getWcaMobileTreeSideType().equals("SIDE") || wcaMobileTree.getWcaMobileTreeSideType().equals("SIDE YARD")
                            || wcaMobileTree.getWcaMobileTreeSideType().equals("REAR") || wcaMobileTree.getWcaMobileTreeSideType().equals("BACK")) {
                        view.findViewById(R.id.tree_form_on_address_layout).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.tree_form_on_street_name_layout).setVisibility(View.VISIBLE);
                        treeSideLocation.setText(sideLocation.getSideLocationAbbreviation());
                        // Set to the tree's side type, then overwritten a few lines below with the
                        // matching location name, which can differ from it only in letter case.
                        selectedSideLocation = wcaMobileTree.getWcaMobileTreeSideType();
                        treeOnAddress.setText(wcaMobileTree.getWcaMobileTreeOnAddress() + "");
                        treeOnStreet.setText(wcaMobileTree.getWcaMobileTreeOnStreet());
                    } else {
                        view.findViewById(R.id.tree_form_on_address_layout).setVisibility(View.GONE);
                        view.findViewById(R.id.tree_form_on_street_name_layout).setVisibility(View.GONE);
                        treeSideLocation.setText(sideLocation.getSideLocationName());
                    }
                    selectedSideLocation = sideLocation.getSideLocationName();
                }
            }
            if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
                treeSpecies.setText(wcaMobileTree.getSpecies().getBotanical());
            } else {
                treeSpecies.setText(wcaMobileTree.getSpecies().getCommon());
            }
            if (WcaMobile.getDisplaySpeciesCode()) {
                treeSpeciesCode.setText("" + wcaMobileTree.getSpeciesID());
            }
            selectedSpeciesID = wcaMobileTree.getSpeciesID();
            treeNotes.setText(wcaMobileTree.getWcaMobileTreeNotes());

            SettingDAL settingDAL = new SettingDAL();
            List<Setting> settings = settingDAL.getSettingsByCustomerID(selectedCustomerID);
            for (Setting setting : settings) {
                switch (setting.getSettingDesc()) {
                    case "Condition":
                        // The mobile tree stores condition as text, so no conversion is needed,
                        // unlike the inventory branch.
                        treeCondition.setText(wcaMobileTree.getCondition());
                        break;
                    case "Utility":
                        if (wcaMobileTree.getUtility() > 0) {
                            treeUtility.setChecked(true);
                        }
                        break;
                    case "Parkway":
                        treeParkway.setText(wcaMobileTree.getParkway() + "");
                        break;
                    case "ParkwayType":
                        treeParkwayType.setText(wcaMobileTree.getParkwayType());
                        break;
                    case "SidewalkDamage":
                        if (wcaMobileTree.getSidewalkDamage() > 0) {
                            treeSidewalkDamage.setChecked(true);
                        }
                        break;
                    case "Maintenance":
                        selectedRecommendedMaintenanceID = wcaMobileTree.getRecommendedID();
                        treeRecommendedRemoval.setText(wcaMobileTree.getRecommendedMaintenance());
                        break;
                    case "RecommendedPriority":
                        treeRemovalPriority.setText(wcaMobileTree.getPriority());
                        break;
                }
            }

            TreeOptionalDAL treeOptionalDAL = new TreeOptionalDAL();
            treeOptionalList = treeOptionalDAL.getTreeOptionalsByCustomerID(selectedCustomerID);
            for (TreeOptional treeOptional : treeOptionalList) {
                switch (treeOptional.getTreeOptionalColumn()) {
                    case "Optional1":
                        treeOptional1.setText(wcaMobileTree.getOptional1());
                        break;
                    case "Optional2":
                        treeOptional2.setText(wcaMobileTree.getOptional2());
                        break;
                    case "Optional3":
                        treeOptional3.setText(wcaMobileTree.getOptional3());
                        break;
                    case "Optional4":
                        treeOptional4.setText(wcaMobileTree.getOptional4());
                        break;
                    case "Optional5":
                        treeOptional5.setText(wcaMobileTree.getOptional5());
                        break;
                    case "Optional6":
                        treeOptional6.setText(wcaMobileTree.getOptional6());
                        break;
                    case "Optional7":
                        treeOptional7.setText(wcaMobileTree.getOptional7());
                        break;
                    case "Optional8":
                        treeOptional8.setText(wcaMobileTree.getOptional8());
                        break;
                    case "Optional9":
                        treeOptional9.setText(wcaMobileTree.getOptional9());
                        break;
                    case "Optional10":
                        treeOptional10.setText(wcaMobileTree.getOptional10());
                        break;
                    case "Optional11":
                        treeOptional11.setText(wcaMobileTree.getOptional11());
                        break;
                    case "Optional12":
                        treeOptional12.setText(wcaMobileTree.getOptional12());
                        break;
                    case "Optional13":
                        treeOptional13.setText(wcaMobileTree.getOptional13());
                        break;
                    case "Optional14":
                        treeOptional14.setText(wcaMobileTree.getOptional14());
                        break;
                    case "Optional15":
                        treeOptional15.setText(wcaMobileTree.getOptional15());
                        break;
                }
            }
        }
        // Offer to copy the geocoded address when it differs from the form's address
        if (!geoAddress.equalsIgnoreCase(treeMailingAddress.getText().toString())) {
            tSubTitle.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
            treeCopy.setVisibility(View.VISIBLE);
            googleAddress.setText(geoAddress + " " + geoStreet);
            googleAddressLayout.setVisibility(View.VISIBLE);
            treeCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The on-address pair is copied only while the on-address field is visible.
                    treeMailingAddress.setText(geoAddress);
                    treeMailingStreet.setText(geoStreet);
                    if (treeOnAddress.getVisibility() == View.VISIBLE) {
                        treeOnAddress.setText("" + geoAddress);
                        treeOnStreet.setText(geoStreet);
                    }
                    // Copying resets the subtitle to white and hides the banner and the button.
                    tSubTitle.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
                    treeCopy.setVisibility(View.GONE);
                    googleAddressLayout.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Address has been updated", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Fills the form from editWcaMobileTree. A Complete tree gets a Close label and locked
     * widgets; other statuses get an Update label. Besides the clone fields, it restores zone,
     * grid, circuit, the RPU fields, exact DBH and height, and the city list header. Customers 75,
     * 10081 and 32 with a job header also get their job price and date worked.
     */
    private void bindSavedForm() {
        // Set first, so the species-code watcher keeps the loaded DBH and height when a code is
        // entered later.
        isEdited = true;
        Log.i("WCATreeForm", "Binding saved form wca mobile tree guid selected: " + TreeFormFragment.editWcaMobileTree.getWcaMobileTreeGuid());

        if (TreeFormFragment.editWcaMobileTree.getStatus().equalsIgnoreCase("Complete"))
        {
            String formText = String.format(getResources().getString(R.string.tree_form_save), getString(R.string.tree_form_close_text));
            treeSave.setText(formText);

            // Locking runs before the values are set; setText still works on disabled views.
            disableFormElements();
        } else
        {
            String formText = String.format(getResources().getString(R.string.tree_form_save), getString(R.string.tree_form_update_text));
            treeSave.setText(formText);
        }
        WcaMobileTree selectedEditWcaMobileTree = TreeFormFragment.editWcaMobileTree;
        treeDistrict.setText(selectedEditWcaMobileTree.getWcaMobileTreeDistrict());
        treeMailingAddress.setText(selectedEditWcaMobileTree.getWcaMobileTreeAddress() + "");
        treeMailingStreet.setText(selectedEditWcaMobileTree.getWcaMobileTreeStreet());
        treeFictitious.setText(selectedEditWcaMobileTree.getFictitious());

        List<SideLocation> sideLocationList = new SideLocationDAL().getAllSideLocations();
        for (SideLocation sideLocation : sideLocationList) {
            if (sideLocation.getSideLocationName().equalsIgnoreCase(selectedEditWcaMobileTree.getWcaMobileTreeSideType())) {
                if (selectedEditWcaMobileTree.getWcaMobileTreeSideType().equals("SIDE")
                        || selectedEditWcaMobileTree.getWcaMobileTreeSideType().equals("SIDE YARD")
                        || selectedEditWcaMobileTree.getWcaMobileTreeSideType().equals("REAR")
                        || selectedEditWcaMobileTree.getWcaMobileTreeSideType().equals("BACK")) {
                    view.findViewById(R.id.tree_form_on_address_layout).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.tree_form_on_street_name_layout).setVisibility(View.VISIBLE);
                    treeSideLocation.setText(sideLocation.getSideLocationAbbreviation());

                    // Set to the side type here, then replaced by the matching location name a few
                    // lines below.
                    selectedSideLocation = selectedEditWcaMobileTree.getWcaMobileTreeSideType();

                    treeOnAddress.setText(selectedEditWcaMobileTree.getWcaMobileTreeOnAddress() + "");
                    treeOnStreet.setText(selectedEditWcaMobileTree.getWcaMobileTreeOnStreet());
                } else {
                    view.findViewById(R.id.tree_form_on_address_layout).setVisibility(View.GONE);
                    view.findViewById(R.id.tree_form_on_street_name_layout).setVisibility(View.GONE);

                    treeSideLocation.setText(sideLocation.getSideLocationName());
                }
                selectedSideLocation = sideLocation.getSideLocationName();
            }
        }

        if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL)
            treeSpecies.setText(selectedEditWcaMobileTree.getSpecies().getBotanical());
        else
            treeSpecies.setText(selectedEditWcaMobileTree.getSpecies().getCommon());

        if (WcaMobile.getDisplaySpeciesCode())
            treeSpeciesCode.setText(selectedEditWcaMobileTree.getSpeciesID() + "");

        selectedSpeciesID = selectedEditWcaMobileTree.getSpeciesID();
        treeNotes.setText(selectedEditWcaMobileTree.getWcaMobileTreeNotes());
        // Device notes hold the geocoded full address saved earlier, so they go back into the
        // geo-address field.
        treeGeoAddress.setText(selectedEditWcaMobileTree.getWcaMobileTreeDeviceNotes());

        treeZone.setText(selectedEditWcaMobileTree.getUtilityZone());
        treeGrid.setText(selectedEditWcaMobileTree.getUtilityGrid());
        treeCircuit.setText(selectedEditWcaMobileTree.getUtilityCircuit());
        treeCondition.setText(selectedEditWcaMobileTree.getCondition());
        treeRecommendedRemoval.setText(selectedEditWcaMobileTree.getRecommendedMaintenance());
        treeRemovalPriority.setText(selectedEditWcaMobileTree.getRemovalPriority());
        treeClearanceStatus.setText(selectedEditWcaMobileTree.getClearanceStatus());
        treePruningEquipment.setText(selectedEditWcaMobileTree.getPruningEquipment());
        treeFireZone.setText(selectedEditWcaMobileTree.getFireZone());
        // The exact DBH and height ints become text here, and save parses them back.
        treeDbh.setText(selectedEditWcaMobileTree.getDbhExact() + "");
        treeHeight.setText(selectedEditWcaMobileTree.getHeightExact() + "");

        // A positive city list header ID restores both the ID and the header title; zero leaves
        // the field empty.
        if (selectedEditWcaMobileTree.getCityListHeaderID() > 0) {
            selectedCityListHeaderID = selectedEditWcaMobileTree.getCityListHeaderID();
            treeArborAccess.setText(selectedEditWcaMobileTree.getCityListHeader().getTitle());
        }

        // fill the fields enabled by the customer's settings
        SettingDAL settingDAL = new SettingDAL();
        // Fills the setting-driven fields for the selected customer; some of them repeat values
        // set just above.
        List<Setting> settingList = settingDAL.getSettingsByCustomerID(selectedCustomerID);
        for (Setting setting : settingList) {
            switch (setting.getSettingDesc()) {
                case "Utility":
                    if (selectedEditWcaMobileTree.getUtility() > 0)
                        treeUtility.setChecked(true);
                    break;
                case "SidewalkDamage":
                    if (selectedEditWcaMobileTree.getSidewalkDamage() > 0)
                        treeSidewalkDamage.setChecked(true);
                    break;
                case "ExternalAssetNumber":
                    treeAssetNumberExternal.setText(selectedEditWcaMobileTree.getAssetNumber());
                    break;
                case "Maintenance":
                    selectedRecommendedMaintenanceID = selectedEditWcaMobileTree.getRecommendedID();
                    treeRecommendedRemoval.setText(selectedEditWcaMobileTree.getRecommendedMaintenance());
                    break;
                case "Condition":
                    treeCondition.setText(selectedEditWcaMobileTree.getCondition());
                    break;
                case "RecommendedPriority":
                    treeRemovalPriority.setText(selectedEditWcaMobileTree.getPriority());
                    break;
                case "Parkway":
                    treeParkway.setText(selectedEditWcaMobileTree.getParkway() + "");
                    break;
                case "ParkwayType":
                    treeParkwayType.setText(selectedEditWcaMobileTree.getParkwayType());
                    break;
            }
        }

        TreeOptionalDAL treeOptionalDAL = new TreeOptionalDAL();
        treeOptionalList = treeOptionalDAL.getTreeOptionalsByCustomerID(selectedCustomerID);

        // job price and date worked are only shown for these customers
        if ((selectedEditWcaMobileTree.getCustomerID() == 75
                || selectedEditWcaMobileTree.getCustomerID() == 10081
                || selectedEditWcaMobileTree.getCustomerID() == 32)
                && selectedEditWcaMobileTree.getJobHeaderId() > 0)
        {
            // Restores the job price ID and shows its description. The date worked is formatted
            // MM-dd-yyyy, the pattern save parses.
            selectedJobPriceId = selectedEditWcaMobileTree.getJobPriceId();
            JobPriceDAL jobPriceDAL = new JobPriceDAL();
            JobPrice jobPrice = jobPriceDAL.getJobPriceByID(selectedJobPriceId);
            jobPriceId.setText(jobPrice.getDescription());
            SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
            treeHistoryDateWorked.setText(format.format(selectedEditWcaMobileTree.getTreeHistoryDateWorked()));
        }

        // Optional values are copied only for configured columns, whose widgets exist.
        for (TreeOptional treeOptional : treeOptionalList) {
            switch (treeOptional.getTreeOptionalColumn()) {
                case "Optional1":
                    treeOptional1.setText(selectedEditWcaMobileTree.getOptional1());
                    break;
                case "Optional2":
                    treeOptional2.setText(selectedEditWcaMobileTree.getOptional2());
                    break;
                case "Optional3":
                    treeOptional3.setText(selectedEditWcaMobileTree.getOptional3());
                    break;
                case "Optional4":
                    treeOptional4.setText(selectedEditWcaMobileTree.getOptional4());
                    break;
                case "Optional5":
                    treeOptional5.setText(selectedEditWcaMobileTree.getOptional5());
                    break;
                case "Optional6":
                    treeOptional6.setText(selectedEditWcaMobileTree.getOptional6());
                    break;
                case "Optional7":
                    treeOptional7.setText(selectedEditWcaMobileTree.getOptional7());
                    break;
                case "Optional8":
                    treeOptional8.setText(selectedEditWcaMobileTree.getOptional8());
                    break;
                case "Optional9":
                    treeOptional9.setText(selectedEditWcaMobileTree.getOptional9());
                    break;
                case "Optional10":
                    treeOptional10.setText(selectedEditWcaMobileTree.getOptional10());
                    break;
                case "Optional11":
                    treeOptional11.setText(selectedEditWcaMobileTree.getOptional11());
                    break;
                case "Optional12":
                    treeOptional12.setText(selectedEditWcaMobileTree.getOptional12());
                    break;
                case "Optional13":
                    treeOptional13.setText(selectedEditWcaMobileTree.getOptional13());
                    break;
                case "Optional14":
                    treeOptional14.setText(selectedEditWcaMobileTree.getOptional14());
                    break;
                case "Optional15":
                    treeOptional15.setText(selectedEditWcaMobileTree.getOptional15());
                    break;
            }
        }
    }





    /*
       Validate form and save.
    */
    private WcaMobileTree save() {
        // Validates, then builds a fresh WcaMobileTree. A failed check sets isValid to false and
        // shows an error, and all checks but the customer check request focus, so the last failing
        // field ends up focused. A valid new tree gets ID 0 and a random guid. A valid edit of a
        // non-Complete tree keeps its guid. A Complete tree is not stored and onCanceled fires.
        // Returns the stored tree, or null.
        isValid = true;
        boolean isUpdate = false;
        boolean isUpdatable = false;

        // An edited tree with a guid is an update, and only a non-Complete status allows storing
        // it.
        if (editWcaMobileTree!=null && editWcaMobileTree.getWcaMobileTreeGuid().length()>0) {
            Log.i("WCATreeForm", "save() - This is a saved WcaMobileTree");
            isUpdate = true;

            // Check if the status of this tree site is viewable or editable
            if (!(editWcaMobileTree.getStatus().equalsIgnoreCase("Complete"))) {
                Log.i("WCATreeForm","save() - This will edit the selected WCA Mobile Tree");
                // The tree site is not complete, allow user to add details
                isUpdatable = true;
        }

        } else {
            Log.i("WCATreeForm","save() - This is a new site");
        }


        // Customer must be selected
        if (selectedCustomerID == 0) {
            // A zero customer ID fails validation and marks the customer field; focus is not moved
            // here.
            isValid = false;
            treeCustomerName.setError("Select a customer");

        }
        // District is required only when its field is shown
        if (view.findViewById(R.id.tree_form_district).getVisibility() == View.VISIBLE) {
            if (treeDistrict.getText().length() == 0) {
                isValid = false;
                treeDistrict.setError("Enter a district");
                treeDistrict.requestFocus();
            }
        }

        if (treeMailingAddress.getText().length() == 0) {
            isValid = false;
            treeMailingAddress.setError("Enter an address");
            treeMailingAddress.requestFocus();
        }
        // The on address and on street are required only while their layouts are visible, meaning
        // for S, SY, R and B sides.
        if (view.findViewById(R.id.tree_form_on_address_layout).getVisibility()==View.VISIBLE) {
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
        if (view.findViewById(R.id.tree_form_on_street_name_layout).getVisibility()==View.VISIBLE) {
            if (treeOnStreet.getText().length() == 0) {
                isValid = false;
                treeOnStreet.setError("Enter an on street name");
                treeOnStreet.requestFocus();
            }
        }

        // DBH must be entered
        if (treeDbh.getText().length() == 0) {
            isValid = false;
            treeDbh.setError("Enter DBH");
            // set focus on DBH field
            treeDbh.requestFocus();
            Log.i("WCATreeForm","DBH wasn't entered");
        }
        // Height must be entered
        if (treeHeight.getText().length() == 0) {
            isValid = false;
            treeHeight.setError("Enter Height");
            // set focus on Height field
            treeHeight.requestFocus();
            Log.i("WCATreeForm","Height wasn't entered");
        }
        // Species must be selected
        if (treeSpecies.getText().length() == 0) {
            // The species arrow is hidden while the error shows.
            view.findViewById(R.id.tree_form_species_arrow).setVisibility(View.GONE);
            isValid = false;
            treeSpecies.setError("Enter Species");
            // set focus on Species field
            treeSpecies.requestFocus();
            Log.i("WCATreeForm","Species wasn't entered");
        }

        // Work orders for these customers need a price and a date worked
        if(otisWorkOrderID>0){

            // Work-order trees for customer IDs 10081, 75 and 32 must have a job price and a date
            // worked.
            if(selectedCustomerID == 10081 || selectedCustomerID == 75 || selectedCustomerID==32)
            {
                if (jobPriceId.getText().length() == 0) {
                    view.findViewById(R.id.tree_form_job_price_id_arrow).setVisibility(View.GONE);
                    jobPriceId.setError("Select Price");
                    // set focus on jobPriceId field
                    jobPriceId.requestFocus();
                    isValid = false;
                }

                if (treeHistoryDateWorked.getText().length() == 0) {
                    view.findViewById(R.id.tree_form_tree_history_date_worked_arrow).setVisibility(View.GONE);
                    treeHistoryDateWorked.setError("Enter Date");
                    // set focus
                    treeHistoryDateWorked.requestFocus();
                    isValid = false;
                }
            }
        }

        /**
         * Settings and optionals are customer specific, sometimes they
         * are not needed or required. This will loop through each
         * possible condition, removal, etc. to make sure each is
         * required and filled in properly.
         */
        Setting setting;
        SettingDAL db = new SettingDAL();
        List<Setting> settings = db.getSettingsByCustomerID(selectedCustomerID);
        // Required-field checks follow the customer's Setting rows; SidewalkDamage and Utility
        // have no check because a switch is never empty.
        for (Iterator<Setting> iterator = settings.iterator(); iterator.hasNext(); ) {
            setting = iterator.next();
            switch(setting.getSettingDesc()){
                case "Condition":
                    if (treeCondition.getText().length() == 0) {
                        isValid = false;
                        treeCondition.setError("Select Condition");
                        treeCondition.requestFocus();
                    }
                    break;
                case "Maintenance":
                    if (treeRecommendedRemoval.getText().length() == 0) {
                        isValid = false;
                        treeRecommendedRemoval.setError("Select Recommendation");
                        treeRecommendedRemoval.requestFocus();
                    }
                    break;
                case "RecommendedPriority":
                    if (treeRemovalPriority.getText().length() == 0) {
                        isValid = false;
                        treeRemovalPriority.setError("Enter Priority");
                        treeRemovalPriority.requestFocus();
                    }
                    break;
                case "ParkwayType":
                    if (treeParkwayType.getText().length() == 0) {
                        isValid = false;
                        treeParkwayType.setError("Enter Parkway Type");
                        treeParkwayType.requestFocus();
                    }
                    break;
                case "Parkway":
                    if (treeParkway.getText().length() == 0) {
                        isValid = false;
                        treeParkway.setError("Enter Parkway");
                        treeParkway.requestFocus();
                    }
                    break;
                case "ExternalAssetNumber":
                    if (treeAssetNumberExternal.getText().length() == 0) {
                        isValid = false;
                        treeAssetNumberExternal.setError("Enter Asset Number");
                        treeAssetNumberExternal.requestFocus();
                    }
                    break;
            }
        }




        /*
        Optionals are individually customer specific. Loop through all
        and verify.
         */
        TreeOptionalDAL dbOptional = new TreeOptionalDAL();
        treeOptionalList = dbOptional.getTreeOptionalsByCustomerID(selectedCustomerID);
        // An optional column is checked only when its row's required value is above zero, and the
        // error names its label, such as "Enter " plus the label.
        for (TreeOptional currentOptional : treeOptionalList) {
            switch (currentOptional.getTreeOptionalColumn()) {
                case "Optional1":
                    if (currentOptional.getTreeOptionalRequired()>0) {
                        if (treeOptional1.getText().length() == 0) {
                            isValid = false;
                            treeOptional1.setError("Enter " + currentOptional.getTreeOptionalLabel());
                            treeOptional1.requestFocus();
                        }
                    }
                    break;
                case "Optional2":
                    if (currentOptional.getTreeOptionalRequired()>0) {
                        if (treeOptional2.getText().length() == 0) {
                            isValid = false;
                            treeOptional2.setError("Enter " + currentOptional.getTreeOptionalLabel());
                            treeOptional2.requestFocus();
                        }
                    }
                    break;
                case "Optional3":
                    if (currentOptional.getTreeOptionalRequired()>0) {
                        if (treeOptional3.getText().length() == 0) {
                            isValid = false;
                            treeOptional3.setError("Enter " + currentOptional.getTreeOptionalLabel());
                            treeOptional3.requestFocus();
                        }
                    }
                    break;
                case "Optional4":
                    if (currentOptional.getTreeOptionalRequired()>0) {
                        if (treeOptional4.getText().length() == 0) {
                            isValid = false;
                            treeOptional4.setError("Enter " + currentOptional.getTreeOptionalLabel());
                            treeOptional4.requestFocus();
                        }
                    }
                    break;
                case "Optional5":
                    if (currentOptional.getTreeOptionalRequired()>0) {
                        if (treeOptional5.getText().length() == 0) {
                            isValid = false;
                            treeOptional5.setError("Enter " + currentOptional.getTreeOptionalLabel());
                            treeOptional5.requestFocus();
                        }
                    }
                    break;
                case "Optional6":
                    if (currentOptional.getTreeOptionalRequired()>0) {
                        if (treeOptional6.getText().length() == 0) {
                            isValid = false;
                            treeOptional6.setError("Enter " + currentOptional.getTreeOptionalLabel());
                            treeOptional6.requestFocus();
                        }
                    }
                    break;
                case "Optional7":
                    if (currentOptional.getTreeOptionalRequired()>0) {
                        if (treeOptional7.getText().length() == 0) {
                            isValid = false;
                            treeOptional7.setError("Enter " + currentOptional.getTreeOptionalLabel());
                            treeOptional7.requestFocus();
                        }
                    }
                    break;
                case "Optional8":
                    if (currentOptional.getTreeOptionalRequired()>0) {
                        if (treeOptional8.getText().length() == 0) {
                            isValid = false;
                            treeOptional8.setError("Enter " + currentOptional.getTreeOptionalLabel());
                            treeOptional8.requestFocus();
                        }
                    }
                    break;
                case "Optional9":
                    if (currentOptional.getTreeOptionalRequired()>0) {
                        if (treeOptional9.getText().length() == 0) {
                            isValid = false;
                            treeOptional9.setError("Enter " + currentOptional.getTreeOptionalLabel());
                            treeOptional9.requestFocus();
                        }
                    }
                    break;
                case "Optional10":
                    if (currentOptional.getTreeOptionalRequired()>0) {
                        if (treeOptional10.getText().length() == 0) {
                            isValid = false;
                            treeOptional10.setError("Enter " + currentOptional.getTreeOptionalLabel());
                            treeOptional10.requestFocus();
                        }
                    }
                    break;
                case "Optional11":
                    if (currentOptional.getTreeOptionalRequired()>0) {
                        if (treeOptional11.getText().length() == 0) {
                            isValid = false;
                            treeOptional11.setError("Enter " + currentOptional.getTreeOptionalLabel());
                            treeOptional11.requestFocus();
                        }
                    }
                    break;
                case "Optional12":
                    if (currentOptional.getTreeOptionalRequired()>0) {
                        if (treeOptional12.getText().length() == 0) {
                            isValid = false;
                            treeOptional12.setError("Enter " + currentOptional.getTreeOptionalLabel());
                            treeOptional12.requestFocus();
                        }
                    }
                    break;
                case "Optional13":
                    if (currentOptional.getTreeOptionalRequired()>0) {
                        if (treeOptional13.getText().length() == 0) {
                            isValid = false;
                            treeOptional13.setError("Enter " + currentOptional.getTreeOptionalLabel());
                            treeOptional13.requestFocus();
                        }
                    }
                    break;
                case "Optional14":
                    if (currentOptional.getTreeOptionalRequired()>0) {
                        if (treeOptional14.getText().length() == 0) {
                            isValid = false;
                            treeOptional14.setError("Enter " + currentOptional.getTreeOptionalLabel());
                            treeOptional14.requestFocus();
                        }
                    }
                    break;
                case "Optional15":
                    if (currentOptional.getTreeOptionalRequired()>0) {
                        if (treeOptional15.getText().length() == 0) {
                            isValid = false;
                            treeOptional15.setError("Enter " + currentOptional.getTreeOptionalLabel());
                            treeOptional15.requestFocus();
                        }
                    }
                    break;
            }

        }

        // The side needs both the displayed text and selectedSideLocation, because the text may be
        // an abbreviation while the saved value is the name.
        if (treeSideLocation.getText().length() == 0 || TextUtils.isEmpty(selectedSideLocation)) {
            isValid = false;
            treeSideLocation.setError("Enter Side Type");
            treeSideLocation.requestFocus();
            Log.i("WCATreeForm","Side wasn't entered");
        }

        // Save if valid
        if (isValid) {
            // Translate the DBH and Height
            int dbh = Integer.parseInt(treeDbh.getText().toString());
            // DBH and height must be whole numbers. Common.convertDBH and convertHeight map them
            // to class IDs, and the exact values are stored too.
            int height = Integer.parseInt(treeHeight.getText().toString());
            int dbhID = Common.convertDBH(dbh);
            int heightID = Common.convertHeight(height);
            WcaMobileTree wcaMobileTree = new WcaMobileTree();
            // Exceptions while building the tree, such as a non-numeric address or parkway, go to
            // onError and make save return null.
            try {

                wcaMobileTree.setCustomerID(selectedCustomerID);
                // A random guid is generated even for updates; the update branch replaces it with
                // the edited tree's guid.
                wcaMobileTree.setWcaMobileTreeGuid(UUID.randomUUID().toString());
                wcaMobileTree.setWcaMobileTreeDistrict(treeDistrict.getText().toString());
                wcaMobileTree.setWcaMobileTreeAddress(Integer.parseInt(treeMailingAddress.getText().toString()));
                wcaMobileTree.setFictitious(treeFictitious.getText().toString());

                // With the on-address pair hidden, the on address and on street mirror the mailing
                // pair.
                if (view.findViewById(R.id.tree_form_on_address_layout).getVisibility()==View.VISIBLE) {

                    wcaMobileTree.setWcaMobileTreeOnAddress(Integer.parseInt(treeOnAddress.getText().toString()));
                    wcaMobileTree.setWcaMobileTreeOnStreet(treeOnStreet.getText().toString());
                }else{
                    wcaMobileTree.setWcaMobileTreeOnAddress(Integer.parseInt(treeMailingAddress.getText().toString()));
                    wcaMobileTree.setWcaMobileTreeOnStreet(treeMailingStreet.getText().toString());
                }
                wcaMobileTree.setWcaMobileTreeStreet(treeMailingStreet.getText().toString());
                wcaMobileTree.setWcaMobileTreeSideType(selectedSideLocation);
                wcaMobileTree.setSpeciesID(selectedSpeciesID);
                wcaMobileTree.setDbhID(dbhID);
                wcaMobileTree.setHeightID(heightID);
                wcaMobileTree.setWcaMobileTreeDeviceNotes(treeGeoAddress.getText().toString());
                wcaMobileTree.setWcaMobileTreeNotes(treeNotes.getText().toString());
                wcaMobileTree.setMembershipID(WcaMobile.getMembership().getMembershipID());
                wcaMobileTree.setDateCreated(getDate());
                // The modified date is shifted by the offset difference between UTC and PST,
                // computed in convertTimeZone.
                wcaMobileTree.setDateModified(convertTimeZone(new Date(),
                        TimeZone.getTimeZone("UTC"), TimeZone.getTimeZone("PST")));
                // The coordinates come from the map location given to newInstance, not from the
                // tree being edited or cloned.
                wcaMobileTree.setWcaMobileTreeLatitude(mapCurrentLocation.latitude);
                wcaMobileTree.setWcaMobileTreeLongitude(mapCurrentLocation.longitude);
                wcaMobileTree.setCityListHeaderID(selectedCityListHeaderID);
                wcaMobileTree.setStatus("New");
                wcaMobileTree.setCreatedBy(""+WcaMobile.getMembership().getMembershipID());
                wcaMobileTree.setModifiedBy(""+WcaMobile.getMembership().getMembershipID());
                wcaMobileTree.setMessage("");
                wcaMobileTree.setDbhExact(Integer.parseInt(treeDbh.getText().toString()));
                wcaMobileTree.setHeightExact(Integer.parseInt(treeHeight.getText().toString()));
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                // This fixed default date is stored as the date worked when none is entered.
                Date defaultDate = sdf.parse("01-01-1900");


                int selectedHeaderID = 0;
                int selectedPriceID = 0;
                Date workDate = defaultDate;

                // The job header text is parsed as an int only when present; otherwise the job
                // header ID is saved as 0.
                if (jobHeaderId.getText()!=null && jobHeaderId.getText().length()>0) {
                    selectedHeaderID = Integer.parseInt(jobHeaderId.getText().toString());
                }

                if (jobPriceId.getText()!=null && jobPriceId.getText().length()>0) {
                    selectedPriceID = selectedJobPriceId;
                }

                if (treeHistoryDateWorked.getText()!=null && treeHistoryDateWorked.getText().length()>0) {
                    workDate = sdf.parse(treeHistoryDateWorked.getText().toString());
                }

                wcaMobileTree.setJobHeaderId(selectedHeaderID);
                wcaMobileTree.setJobPriceId(selectedPriceID);
                wcaMobileTree.setTreeHistoryDateWorked(workDate);

                // Setting-driven and optional values start empty or zero, so a customer without a
                // setting stores blanks. The loops below overwrite only the configured ones.
                wcaMobileTree.setCondition("");
                wcaMobileTree.setRecommendedMaintenance("");
                wcaMobileTree.setRecommendedID(0);
                wcaMobileTree.setRemovalPriority("");
                wcaMobileTree.setPriority("");
                wcaMobileTree.setCustom1ID(0);
                wcaMobileTree.setCustom2ID(0);
                wcaMobileTree.setCustom3ID(0);
                wcaMobileTree.setCustom4ID(0);
                wcaMobileTree.setCustom5ID(0);
                wcaMobileTree.setCustom6ID(0);
                wcaMobileTree.setCustom7ID(0);
                wcaMobileTree.setCustom8ID(0);
                wcaMobileTree.setCustom9ID(0);
                wcaMobileTree.setCustom10ID(0);
                wcaMobileTree.setCustom11ID(0);
                wcaMobileTree.setCustom12ID(0);
                wcaMobileTree.setCustom13ID(0);
                wcaMobileTree.setCustom14ID(0);
                wcaMobileTree.setCustom15ID(0);
                wcaMobileTree.setFictitious(""+treeFictitious.getText().toString());
                wcaMobileTree.setParkway(0);
                wcaMobileTree.setParkwayType("");
                wcaMobileTree.setAssetNumber("");
                wcaMobileTree.setOptional1("");
                wcaMobileTree.setOptional2("");
                wcaMobileTree.setOptional3("");
                wcaMobileTree.setOptional4("");
                wcaMobileTree.setOptional5("");
                wcaMobileTree.setOptional6("");
                wcaMobileTree.setOptional7("");
                wcaMobileTree.setOptional8("");
                wcaMobileTree.setOptional9("");
                wcaMobileTree.setOptional10("");
                wcaMobileTree.setOptional11("");
                wcaMobileTree.setOptional12("");
                wcaMobileTree.setOptional13("");
                wcaMobileTree.setOptional14("");
                wcaMobileTree.setOptional15("");
                wcaMobileTree.setSidewalkDamage(0);
                wcaMobileTree.setUtility(0);


                // The settings list read for validation is reused here, so saving and validation
                // follow the same settings.
                for (Setting currentSetting : settings) {
                    switch (currentSetting.getSettingDesc()) {
                        case "Condition":
                            wcaMobileTree.setCondition(treeCondition.getText().toString());
                            break;

                        case "Maintenance":
                            wcaMobileTree.setRecommendedID(selectedRecommendedMaintenanceID);
                            wcaMobileTree.setRecommendedMaintenance(treeRecommendedRemoval.getText().toString());
                            break;
                        case "RecommendedPriority":
                            wcaMobileTree.setPriority(treeRemovalPriority.getText().toString());
                            wcaMobileTree.setRemovalPriority(treeRemovalPriority.getText().toString());
                            break;
                        case "Parkway":
                            // Parkway is parsed as an int; a non-numeric value reaches the catch
                            // block.
                            wcaMobileTree.setParkway(Integer.parseInt(treeParkway.getText().toString()));
                            break;
                        case "ParkwayType":
                            wcaMobileTree.setParkwayType(treeParkwayType.getText().toString());
                            break;
                        case "ExternalAssetNumber":
                            wcaMobileTree.setAssetNumber(""+treeAssetNumberExternal.getText().toString());
                            break;
                        case "SidewalkDamage":
                            // The switches store 1 only when checked; unchecked keeps the 0 set
                            // above.
                            if (treeSidewalkDamage.isChecked()) {
                                wcaMobileTree.setSidewalkDamage(1);
                            }
                            break;
                        case "Utility":
                            if (treeUtility.isChecked()) {
                                wcaMobileTree.setUtility(1);
                            }
                            break;
                    }
                }

                // Optional text is copied only for configured columns, leaving the rest as empty
                // strings.
                for (TreeOptional currentOptional : treeOptionalList) {
                    switch (currentOptional.getTreeOptionalColumn()) {
                        case "Optional1":
                            wcaMobileTree.setOptional1(treeOptional1.getText().toString());
                            break;
                        case "Optional2":
                            wcaMobileTree.setOptional2(treeOptional2.getText().toString());
                            break;
                        case "Optional3":
                            wcaMobileTree.setOptional3(treeOptional3.getText().toString());
                            break;
                        case "Optional4":
                            wcaMobileTree.setOptional4(treeOptional4.getText().toString());
                            break;
                        case "Optional5":
                            wcaMobileTree.setOptional5(treeOptional5.getText().toString());
                            break;
                        case "Optional6":
                            wcaMobileTree.setOptional6(treeOptional6.getText().toString());
                            break;
                        case "Optional7":
                            wcaMobileTree.setOptional7(treeOptional7.getText().toString());
                            break;
                        case "Optional8":
                            wcaMobileTree.setOptional8(treeOptional8.getText().toString());
                            break;
                        case "Optional9":
                            wcaMobileTree.setOptional9(treeOptional9.getText().toString());
                            break;
                        case "Optional10":
                            wcaMobileTree.setOptional10(treeOptional10.getText().toString());
                            break;
                        case "Optional11":
                            wcaMobileTree.setOptional11(treeOptional11.getText().toString());
                            break;
                        case "Optional12":
                            wcaMobileTree.setOptional12(treeOptional12.getText().toString());
                            break;
                        case "Optional13":
                            wcaMobileTree.setOptional13(treeOptional13.getText().toString());
                            break;
                        case "Optional14":
                            wcaMobileTree.setOptional14(treeOptional14.getText().toString());
                            break;
                        case "Optional15":
                            wcaMobileTree.setOptional15(treeOptional15.getText().toString());
                            break;
                    }
                }


                // These fields need to be set to some default value
                wcaMobileTree.setClearanceStatus("");
                // The RPU and utility text fields are blanked here, after the optional loop.
                wcaMobileTree.setPruningEquipment("");
                wcaMobileTree.setFireZone("");
                wcaMobileTree.setUtilityZone("");
                wcaMobileTree.setUtilityGrid("");
                wcaMobileTree.setUtilityCircuit("");
            } catch (Exception e) {
                e.printStackTrace();
                mTreeFormEventListener.onError(e);
                return null;
            }
            // Form is valid
            WcaMobileTreeDAL wcaMobileTreeDAL = new WcaMobileTreeDAL();
            // New trees and updatable edits both go through saveWcaMobileTree; only the ID and the
            // guid differ.
            if (!isUpdate) {
                // This is a new tree that we are saving for the first time
                Log.i("WCATreeForm", "WcaMobileTree isValid saving new tree");
                try {
                    // WcaMobileTreeID must be set to 0 for new site
                    wcaMobileTree.setWcaMobileTreeID(0);
                    // The DAL's result replaces the local tree, so the caller gets back whatever
                    // the DAL returns.
                    wcaMobileTree = wcaMobileTreeDAL.saveWcaMobileTree(wcaMobileTree);
                    return wcaMobileTree;
                } catch (Exception e) {
                    mTreeFormEventListener.onError(e);
                    return null;
                }
            } else {
                // Otherwise, this is updating a saved tree
                if (isUpdatable) {
                    Log.i("WCATreeForm", "WcaMobileTree isValid, isUpdate and isUpdatable");
                    try {
                        // The edited tree's guid replaces the fresh one, so the stored record
                        // keeps its identity.
                        wcaMobileTree.setWcaMobileTreeGuid(editWcaMobileTree.getWcaMobileTreeGuid());
                        wcaMobileTree = wcaMobileTreeDAL.saveWcaMobileTree(wcaMobileTree);
                        return wcaMobileTree;
                    } catch (Exception e) {
                        mTreeFormEventListener.onError(e);
                        return null;
                    }
                } else {
                    Log.i("WCATreeForm", "WcaMobileTree isValid, isUpdate but not Updatable");
                    // close the fragment w/o saving
                    mTreeFormEventListener.onCanceled();
                    return null;
                }
            }
        } else {
            // Form is not valid, do nothing
            Log.i("WCATreeForm","save() - not valid");
        }
        return null;
    }

    /**
     * Locks a Complete tree by disabling the fixed fields, then the setting-driven and optional
     * fields configured for the customer. Optional widgets are touched only for configured
     * columns, since the others are never assigned.
     */
    private void disableFormElements() {
        treeCustomerName.setEnabled(false);
        treeCustomerName.setClickable(false);
        treeDistrict.setEnabled(false);
        treeDistrict.setClickable(false);
        treeZone.setEnabled(false);
        treeZone.setClickable(false);
        treeGrid.setEnabled(false);
        treeGrid.setClickable(false);
        treeCircuit.setEnabled(false);
        treeCircuit.setClickable(false);

        treeMailingAddress.setEnabled(false);
        treeMailingAddress.setClickable(false);

        treeMailingStreet.setEnabled(false);
        treeMailingStreet.setClickable(false);

        treeSideLocation.setEnabled(false);
        treeSideLocation.setClickable(false);

        treeOnAddress.setEnabled(false);
        treeOnAddress.setClickable(false);

        treeOnStreet.setEnabled(false);
        treeOnStreet.setClickable(false);

        treeSpecies.setEnabled(false);
        treeSpecies.setClickable(false);

        treeDbh.setEnabled(false);
        treeDbh.setClickable(false);

        treeHeight.setEnabled(false);
        treeHeight.setClickable(false);

        treeCondition.setEnabled(false);
        treeCondition.setClickable(false);

        treeRecommendedRemoval.setEnabled(false);
        treeRecommendedRemoval.setClickable(false);

        treeRemovalPriority.setEnabled(false);
        treeRemovalPriority.setClickable(false);

        treeClearanceStatus.setEnabled(false);
        treeClearanceStatus.setClickable(false);

        treePruningEquipment.setEnabled(false);
        treePruningEquipment.setClickable(false);

        treeFireZone.setEnabled(false);
        treeFireZone.setClickable(false);

        treeArborAccess.setEnabled(false);
        treeArborAccess.setClickable(false);

        treeNotes.setEnabled(false);
        treeNotes.setClickable(false);

        treeGeoAddress.setEnabled(false);
        treeGeoAddress.setClickable(false);

        treeFictitious.setEnabled(false);
        treeFictitious.setClickable(false);

        // Fields enabled by the customer's settings are locked as well
        List<Setting> settings = new SettingDAL().getSettingsByCustomerID(selectedCustomerID);
        // Switches are only disabled, while the text fields are also made non-clickable.
        Iterator<Setting> iterator = settings.iterator();

        while(iterator.hasNext()){
            Setting setting = iterator.next();

            switch (setting.getSettingDesc()){
                case "Condition":
                    treeCondition.setEnabled(false);
                    treeCondition.setClickable(false);
                    break;
                case "ExternalAssetNumber":
                    treeAssetNumberExternal.setEnabled(false);
                    treeAssetNumberExternal.setClickable(false);
                    break;
                case "Maintenance":
                    treeRecommendedRemoval.setEnabled(false);
                    treeRecommendedRemoval.setClickable(false);
                    break;
                case "Parkway":
                    treeParkway.setEnabled(false);
                    treeParkway.setClickable(false);
                    break;
                case "ParkwayType":
                    treeParkwayType.setEnabled(false);
                    treeParkwayType.setClickable(false);
                    break;
                case "RecommendedPriority":
                    treeRemovalPriority.setEnabled(false);
                    treeRemovalPriority.setClickable(false);
                    break;
                case "SidewalkDamage":
                    treeSidewalkDamage.setEnabled(false);
                    break;
                case "Utility":
                    treeUtility.setEnabled(false);
                    break;
            }
        }

        // Optional configuration is reloaded, so only assigned optional widgets are disabled.
        treeOptionalList = new TreeOptionalDAL().getTreeOptionalsByCustomerID(selectedCustomerID);
        Iterator<TreeOptional> opIterator = treeOptionalList.iterator();
        while(opIterator.hasNext()){
            TreeOptional treeOptional = opIterator.next();
            switch (treeOptional.getTreeOptionalColumn()){
                case "Optional1":
                    treeOptional1.setEnabled(false);
                    treeOptional1.setClickable(false);
                    break;
                case "Optional2":
                    treeOptional2.setEnabled(false);
                    treeOptional2.setClickable(false);
                    break;
                case "Optional3":
                    treeOptional3.setEnabled(false);
                    treeOptional3.setClickable(false);
                    break;
                case "Optional4":
                    treeOptional4.setEnabled(false);
                    treeOptional4.setClickable(false);
                    break;
                case "Optional5":
                    treeOptional5.setEnabled(false);
                    treeOptional5.setClickable(false);
                    break;
                case "Optional6":
                    treeOptional6.setEnabled(false);
                    treeOptional6.setClickable(false);
                    break;
                case "Optional7":
                    treeOptional7.setEnabled(false);
                    treeOptional7.setClickable(false);
                    break;
                case "Optional8":
                    treeOptional8.setEnabled(false);
                    treeOptional8.setClickable(false);
                    break;
                case "Optional9":
                    treeOptional9.setEnabled(false);
                    treeOptional9.setClickable(false);
                    break;
                case "Optional10":
                    treeOptional10.setEnabled(false);
                    treeOptional10.setClickable(false);
                    break;
                case "Optional11":
                    treeOptional11.setEnabled(false);
                    treeOptional11.setClickable(false);
                    break;
                case "Optional12":
                    treeOptional12.setEnabled(false);
                    treeOptional12.setClickable(false);
                    break;
                case "Optional13":
                    treeOptional13.setEnabled(false);
                    treeOptional13.setClickable(false);
                    break;
                case "Optional14":
                    treeOptional14.setEnabled(false);
                    treeOptional14.setClickable(false);
                    break;
                case "Optional15":
                    treeOptional15.setEnabled(false);
                    treeOptional15.setClickable(false);
                    break;
            }
        }
    }

    /**
     * Formats the current time in the "PDT" zone and parses it back with the same formatter. The
     * result is the current instant with milliseconds dropped, whichever zone "PDT" resolves to.
     * If parsing fails, the plain new Date() is returned.
     */
    private Date getDate(){
        Date date = new Date();
        try {
            SimpleDateFormat dateDefault = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            dateDefault.setTimeZone(TimeZone.getTimeZone("PDT"));
            String dateStr = dateDefault.format(new Date());
            date = dateDefault.parse(dateStr);
        } catch (Exception e) { }
        return date;
    }

    /**
     * Shifts an instant by the target offset minus the source offset, each being the raw offset
     * plus DST savings when that zone is in daylight time at the date. Example: from UTC (offset
     * 0) to a zone at -8 hours outside daylight time moves the time back 8 hours; with 1 hour of
     * daylight savings in effect, it moves back 7.
     */
    public static Date convertTimeZone(Date date, TimeZone sourceTimeZone, TimeZone targetTimeZone) {
        long sourceDst = sourceTimeZone.inDaylightTime(date) ? sourceTimeZone
                .getDSTSavings() : 0;
        long sourceOffset = sourceTimeZone.getRawOffset() + sourceDst;
        long targetDst = targetTimeZone.inDaylightTime(date) ? targetTimeZone
                .getDSTSavings() : 0;
        long targetOffset = targetTimeZone.getRawOffset() + targetDst;
        long timeDiff = targetOffset - sourceOffset;
        return new Date(date.getTime() + timeDiff);
    }

    /**
     * Shows a chooser built from the wca_pictures array: index 0 opens the camera and index 1 the
     * gallery. The dialog is kept in alert so the later steps can dismiss it.
     */
    private void takePicture(final String wcaMobileTectGuid, final double latitude, final double longitude){
        aBuilder = new AlertDialog.Builder(getContext());
        aBuilder.setTitle("Upload Image");
        aBuilder.setItems(R.array.wca_pictures, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case 0:
                        showCamera(wcaMobileTectGuid, latitude, longitude);
                        break;
                    case 1:
                        showPictureGallery(wcaMobileTectGuid, latitude, longitude);
                        break;
                }
            }
        });
        alert = aBuilder.create();
        alert.show();
    }

    /**
     * Camera results need no copying, because the camera wrote to the FileProvider file; only the
     * chooser is dismissed on success. Gallery results copy the picked image's file, resolved
     * through MediaStore, to uriImagePath. Failures are printed and the photo is skipped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE){
            if (resultCode == Activity.RESULT_OK && alert.isShowing()) {
                alert.dismiss();
            }
        } else if (requestCode == REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {

                    File destFile = new File(uriImagePath.getPath());

                    try {
                        // The picked content URI is resolved to a file path, and that file is
                        // copied into the album file named in showPictureGallery.
                        File srcFile = new File(getRealUriPath(data.getData()));
                        copyFile(srcFile, destFile);

                        Log.i("WCATreeForm", "uriPath: " + getRealUriPath(data.getData()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Adds the species-code watcher only while the code field has focus and removes it on blur.
     * Text set by the pickers and bind methods therefore skips the lookup.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        View text = view.findViewById(R.id.tree_form_species_code);
        if (v.equals(text)) {
            if (hasFocus) {
                treeSpeciesCode.addTextChangedListener(textWatcherWeight);
            } else {
                treeSpeciesCode.removeTextChangedListener(textWatcherWeight);
            }
        }
    }

    /**
     * Calls Common.getFilePrefix with "0,WcaMobileTree,<guid>", then names the file
     * MediaID_yyyyMMdd_HHmmss.jpg in the WcaMobileTree album. Write and read access to the target
     * is granted to each app that can handle the pick before it starts; the chooser closes
     * afterwards.
     */
    private void showPictureGallery(String wcaMobileTectGuid, double lat, double lng){
        Common.getFilePrefix(
                "0"
                        + "," + "WcaMobileTree"
                        + "," + wcaMobileTectGuid);
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMdd_HHmmss",
                Locale.US);
        String timeStamp = dateFormat.format(new Date());
        _path = Common.MediaID + "_" + timeStamp + ".jpg";

        File imgAlbumDir = Common.getAlbumImageDir("WcaMobileTree");
        // A file URI; onActivityResult uses its path as the destination of the copy.
        uriImagePath = Uri.fromFile(new File(imgAlbumDir, _path));

        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(photoPickerIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            getActivity().grantUriPermission(packageName, uriImagePath, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriImagePath);
        startActivityForResult(photoPickerIntent, REQUEST_IMAGE);
        if (alert.isShowing()) {
            alert.dismiss();
        }
    }

    /**
     * Hides the keyboard, builds the same timestamped name, and hands a FileProvider content URI
     * under the app's provider authority to the capture intent. Write and read access is granted
     * to each app that can resolve the intent. Keyboard errors are printed and ignored.
     */
    private void showCamera(String wcaMobileTectGuid, double lat, double lng){
        InputMethodManager imm = null;
        try {
            imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Common.getFilePrefix(
                "0"
                        + "," + "WcaMobileTree"
                        + "," + wcaMobileTectGuid);
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMdd_HHmmss",
                Locale.US);
        String timeStamp = dateFormat.format(new Date());
        _path = Common.MediaID + "_" + timeStamp + ".jpg";

        File imgAlbumDir = Common.getAlbumImageDir("WcaMobileTree");
        File dst = new File(imgAlbumDir, _path);
        Uri photoURI = FileProvider.getUriForFile(getActivity(),
                "com.solrodex.wcamobile.provider",
                dst);

        Intent cameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            getActivity().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(cameraIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Copies the whole file with FileChannel.transferFrom from position 0. A missing source
     * returns without creating the destination.
     */
    private void copyFile(File srcFile, File destFile) throws IOException {
        if (!srcFile.exists()) {
            return;
        }
        FileChannel src = new FileInputStream(srcFile).getChannel();
        FileChannel dst = new FileOutputStream(destFile).getChannel();
        if (src != null) {
            dst.transferFrom(src, 0, src.size());
        }
        if (src != null) {
            src.close();
        }
        dst.close();
    }

    /**
     * Resolves a content URI to the MediaStore DATA column of the first row. A null URI gives
     * null, and a null cursor falls back to the URI's own path.
     */
    public String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getActivity().getContentResolver()
                .query(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        }
        return uri.getPath();
    }

    /**
     * The same lookup without a fallback: it returns null when the resolver gives no cursor, and
     * getColumnIndex yields -1 when the DATA column is absent.
     */
    private String getRealUriPath(Uri uri) {
        String result = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getActivity().getContentResolver()
                .query(uri, proj, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(proj[0]);
            result = cursor.getString(columnIndex);
            cursor.close();
        }
        return result;
    }
}
