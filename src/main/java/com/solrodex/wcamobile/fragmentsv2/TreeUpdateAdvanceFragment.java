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

public class TreeUpdateAdvanceFragment extends Fragment implements View.OnFocusChangeListener {
    private final static String TAG = "WCATreeUpdate";
    private static Tree mTree;
    private static boolean isOnList;
    private static boolean isForeman;
    public final static String RESULT = "TreeUpdateAdvanceResult";
    public final static String NOTIFICATION = "com.solrodex.wcamobile.fragmentsv2.TreeUpdateAdvanceFragment";
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1888;
    private View view;
    private TextInputEditText treeNumber;
    private TextInputEditText treeSpeciesCode;
    private TextInputEditText treeSpecies;
    private TextInputEditText treeOnAddress;
    private AutoCompleteTextView treeOnStreet;
    private TextInputEditText treeMailingAddress;
    private AutoCompleteTextView treeMailingStreet;
    private TextInputEditText treeSideLocation;
    private TextInputEditText treeParkway;
    private TextInputEditText treeHeight;
    private TextInputEditText treeDbh;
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
    private TextInputEditText treeFictitious;
    private TextInputEditText treeCustomerName;
    private TextInputEditText treeDistrict;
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
    private Switch treeSidewalkDamage;
    private FrameLayout treeUtilityFrame;
    private Switch treeUtility;
    private int selectedSpeciesID;
    private int selectedCityListHeaderID;
    private int selectedRecommendedMaintenanceID;
    private String selectedSideLocation;
    private int originalTreeID;
    private int duplicateTreeID;
    private List<TreeOptional> treeOptionalList;
    private ProgressBar treeFormProgress;

    private int count = -1;  // Species Code Watcher
    private SpeciesDAL speciesDAL = new SpeciesDAL();

    // Looks up the species for the typed code and limits input to two characters after a '.'
    private TextWatcher textWatcherWeight = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int changed) {
            if (treeSpeciesCode.getText().length() == 0) {
                treeSpecies.setText("");
                selectedSpeciesID = 0;
            } else {
                Species species = speciesDAL.getSpeciesByID(Integer.parseInt(treeSpeciesCode.getText().toString()));
                if (species != null && !TextUtils.equals(species.getBotanical(), "null")
                        && !TextUtils.isEmpty(species.getBotanical())) {
                    if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
                        treeSpecies.setText(species.getBotanical());
                        selectedSpeciesID = species.getSpeciesID();
                    } else {
                        treeSpecies.setText(species.getCommon());
                        selectedSpeciesID = species.getSpeciesID();
                    }
                    if (species.getIsNon() > 0) {
                        treeDbh.setText("0");
                        treeHeight.setText("0");
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {
                String s = treeSpeciesCode.getText().toString();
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
                if (s.charAt(editable.length() - 1) == '.') {
                    count = 0;
                }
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

    public static TreeUpdateAdvanceFragment newInstance(Tree tree, boolean foreman) {
        mTree = tree;
        isOnList = false;
        isForeman = foreman;
        return new TreeUpdateAdvanceFragment();
    }
    public static TreeUpdateAdvanceFragment newInstance(Tree tree, boolean onList, boolean foreman) {
        mTree = tree;
        isOnList = onList;
        isForeman = foreman;
        return new TreeUpdateAdvanceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true); //Set the fragment to have an options menu
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tree_update_advance, container,false);

        if (getActivity() == null) {
            throw new IllegalStateException("BaseActivity not available");
        }
        BaseFragmentActivity act = (BaseFragmentActivity)getActivity();
        act.collapseToolbar();

        setupForm();
        setupCustomer();
        setupStreets();
        setupStandardFields();
        setupOptionalFields();

        bindForm();

        return view;
    }

}
