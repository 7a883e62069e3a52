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

public class TreeFormFragment extends Fragment implements View.OnFocusChangeListener {

    private static final String TAG = "WCATreeForm";
    private static final int REQUEST_IMAGE = 2;
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1888;

    private static String geoAddress;
    private static String geoStreet;
    private static String geoCity;
    private static String geoCompleteAddress;
    private static int geoCustomerID;

    private static int otisWorkOrderID;
    private static OtisWorkOrder mOtisWorkOrder;

    private static WcaMobileTree editWcaMobileTree;
    private static String mSelectedGuid;
    private static Tree mSelectedTree;
    private static LatLng mapCurrentLocation;

    private static TreeFormEventListener mTreeFormEventListener;

    private static boolean fromMap;
    private static boolean mCollapsePanel;

    private int count = -1;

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

        if(otisWorkOrderID > 0){
            OtisWorkOrderDAL otisWorkOrderDAL = new OtisWorkOrderDAL();
            mOtisWorkOrder = otisWorkOrderDAL.getOtisWorkOrderByID(otisWorkOrderID);
        }else{
            if(editWcaMobileTree != null)
                if (editWcaMobileTree.getJobHeaderId() > 0) {
                    OtisWorkOrderDAL otisWorkOrderDAL = new OtisWorkOrderDAL();
                    mOtisWorkOrder = otisWorkOrderDAL.getOtisWorkOrderByJobHeaderID(editWcaMobileTree.getJobHeaderId());
                    otisWorkOrderID = mOtisWorkOrder.getOtisWorkOrderID();
                }
        }

        return new TreeFormFragment();
    }

    public interface TreeFormEventListener {
        void onSave (double lat, double lon, WcaMobileTree wcaMobileTree, boolean newTree);
        void onCanceled ();
        void onError (Throwable error);
        void onListViewCreated(NestedScrollView scrollView);
    }

    private View view;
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
    private TextView tSubTitle;
    private TextView treeCopy;
    private TextView treeSave;

    // STANDARD FIELD WIDGETS
    private TextInputEditText treeSpeciesCode;
    private TextInputEditText jobHeaderId;
    private TextInputEditText jobPriceId;
    private TextInputEditText treeSpecies;
    private ImageView treeSpeciesSearch;
    private TextInputEditText treeDbh;
    private TextInputEditText treeHeight;
    private TextInputEditText treeGrid;
    private TextInputEditText treeDistrict;
    private TextInputEditText treeCircuit;
    private TextInputEditText treeZone;
    private TextInputEditText treeFireZone;
    private TextInputEditText treeCustomerName;
    private TextView googleAddress;
    private TextInputEditText treeGeoAddress;
    private TextInputEditText treeMailingAddress;
    private TextInputEditText treeOnAddress;
    private TextInputEditText treeCondition;
    private TextInputEditText treeRecommendedRemoval;
    private TextInputEditText treeRemovalPriority;
    private TextInputEditText treeClearanceStatus;
    private TextInputEditText treePruningEquipment;
    private TextInputEditText treeFictitious;
    private TextInputEditText treeNotes;
    private TextInputEditText treeAssetNumberExternal;
    private TextInputEditText treeHistoryDateWorked;
    private TextInputEditText treeArborAccess;

    private Switch treeUtility;
    private Switch treeSidewalkDamage;
    private TextInputEditText treeParkway;
    private TextInputEditText treeParkwayType;
    private TextInputEditText treeSideLocation;

    // OPTIONAL FIELD WIDGETS
    private TextInputEditText treeOptional1;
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

    private ImageView treeCamera;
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

    private AutoCompleteTextView treeOnStreet;
    private AutoCompleteTextView treeMailingStreet;

    private AlertDialog alert;
    private AlertDialog.Builder aBuilder;

    private boolean searchStreets = true;
    private boolean isValid = true;
    private boolean isEdited = false;

    private LinearLayout googleAddressLayout;

    private ProgressDialog pd;
    private ProgressBar treeFormProgress;

    private List<TreeOptional> treeOptionalList;

    private Uri uriImagePath;
    private String _path;

    private int selectedCustomerID;
    private int selectedSpeciesID;
    private int selectedJobPriceId;
    private int selectedRecommendedMaintenanceID;
    private int selectedCityListHeaderID;
    private String selectedSideLocation;

    private SpeciesDAL speciesDAL = new SpeciesDAL();
    // This is watching the text that is being entered in the Tree_Species_Code textbox on the Tree Form
    // and then responds appropriately if the species code is found or not.
    private TextWatcher textWatcherWeight=new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(treeSpeciesCode.getText().length()==0){
                treeSpecies.setText("");
                selectedSpeciesID=0;

            } else {
                Species species = speciesDAL.getSpeciesByID(Integer.parseInt(treeSpeciesCode.getText().toString()));
                if (species != null && !TextUtils.equals(species.getBotanical(), "null") && !TextUtils.isEmpty(species.getBotanical())) {
                    if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
                        treeSpecies.setText(species.getBotanical());
                        selectedSpeciesID = species.getSpeciesID();
                    } else {
                        treeSpecies.setText(species.getCommon());
                        selectedSpeciesID = species.getSpeciesID();
                    }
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
                    } else if (isEdited = false) {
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
        @Override
        public void afterTextChanged(Editable s) {
            if(s.length()>0) {
                String dept1 = treeSpeciesCode.getText().toString();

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
                if (dept1.charAt(s.length() - 1) == '.') {
                    count = 0;
                }

                if(count >= 0){
                    if(count == 2){
                        InputFilter[] FilterArray = new InputFilter[1];
                        FilterArray[0] = new InputFilter.LengthFilter(s.length());
                        treeSpeciesCode.setFilters(FilterArray);
                    }
                    count++;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.tree_form, container, false);

        CustomerDAL customerDAL = new CustomerDAL();
        Customer customer = customerDAL.getCustomerByID(geoCustomerID);

        tTitle = view.findViewById(R.id.tree_form_title);
        tTitle.setText(customer.getCustomerName());

        tSubTitle = view.findViewById(R.id.tree_form_sub_title);
        if (!geoAddress.contains("Unknown")) {
            tSubTitle.setText(geoAddress + " " + geoStreet);
        } else {
            tSubTitle.setText("Google could not geocode this address");
        }

        if (!mCollapsePanel) {
            View toolbar = view.findViewById(R.id.tree_form_title_toolbar);
            TextView treeSave = view.findViewById(R.id.tree_form_save);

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

        setupForm();
        setupCustomer();
        setupStreets();
        setupStandardFields();
        setupOptionalFields();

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

        if(selectedCustomerID == 75){
            treeOptional10.setClickable(false);
            treeOptional10.setFocusable(false);
            treeOptional10.setText("TR-RW");
        }

        return view;
    }

}
