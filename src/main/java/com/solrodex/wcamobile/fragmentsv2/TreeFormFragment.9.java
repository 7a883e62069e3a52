package com.solrodex.wcamobile.fragmentsv2;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.google.android.material.textfield.TextInputEditText;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Setting;
import com.solrodex.wcamobile.bll.SideLocation;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.bll.TreeOptional;
import com.solrodex.wcamobile.bll.WcaMobileTree;
import com.solrodex.wcamobile.dal.SettingDAL;
import com.solrodex.wcamobile.dal.SideLocationDAL;
import com.solrodex.wcamobile.dal.TreeOptionalDAL;
import com.solrodex.wcamobile.dal.WcaMobileTreeDAL;
import java.util.List;

public class TreeFormFragment extends Fragment implements View.OnFocusChangeListener {

    private int selectedCustomerID;
    private static String geoStreet;
    private static String geoAddress;
    private static String geoCompleteAddress;
    private static Tree mSelectedTree;
    private static String mSelectedGuid;
    private TextView tSubTitle;
    private TextView treeCopy;
    private View view;
    private TextInputEditText treeGeoAddress;
    private TextInputEditText treeDistrict;
    private TextInputEditText treeMailingAddress;
    private AutoCompleteTextView treeMailingStreet;
    private TextInputEditText treeOnAddress;
    private AutoCompleteTextView treeOnStreet;
    private TextInputEditText treeFictitious;
    private TextInputEditText treeSideLocation;
    private TextInputEditText treeSpecies;
    private TextInputEditText treeSpeciesCode;
    private TextInputEditText treeNotes;
    private TextInputEditText treeCondition;
    private TextInputEditText treeParkway;
    private TextInputEditText treeParkwayType;
    private TextInputEditText treeRecommendedRemoval;
    private TextInputEditText treeRemovalPriority;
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
    private String selectedSideLocation;
    private int selectedSpeciesID;
    private List<TreeOptional> treeOptionalList;

    private int selectedRecommendedMaintenanceID;
    private Switch treeSidewalkDamage;
    private Switch treeUtility;

    private TextView googleAddress;
    private LinearLayout googleAddressLayout;

    /**
     * Prefills the address fields from the geocoded address when no tree is selected.
     */
    private void bindForm() {
        Log.i("WCATreeForm", "Binding form no tree selected");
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
        treeGeoAddress.setText(geoCompleteAddress);
        if (treeSelected) {
            Log.i("WCATreeForm", "Binding form tree selected");
            treeDistrict.setText(mSelectedTree.getDistrict());
            treeMailingAddress.setText(mSelectedTree.getAddress());
            treeMailingStreet.setText(mSelectedTree.getStreet());
            treeFictitious.setText(mSelectedTree.getFictitious());
            SideLocationDAL sideLocationDAL = new SideLocationDAL();
            List<SideLocation> sideLocations = sideLocationDAL.getAllSideLocations();
            for (SideLocation sideLocation : sideLocations) {
                if (sideLocation.getSideLocationAbbreviation().equalsIgnoreCase(mSelectedTree.getSide())) {
                    // Side, side yard, rear and back locations show the on-address fields
                    if (mSelectedTree.getSide().equals("S") || mSelectedTree.getSide().equals("SY") || mSelectedTree.getSide().equals("R") || mSelectedTree.getSide().equals("B")) {
                        view.findViewById(R.id.tree_form_on_address_layout).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.tree_form_on_street_name_layout).setVisibility(View.VISIBLE);
                        treeOnAddress.setVisibility(View.VISIBLE);
                        treeOnStreet.setVisibility(View.VISIBLE);
                        treeSideLocation.setText(mSelectedTree.getSide());
                        treeOnAddress.setText(mSelectedTree.getOnAddress() + "");
                        treeOnStreet.setText(mSelectedTree.getOnStreet());
                    } else {
                        view.findViewById(R.id.tree_form_on_address_layout).setVisibility(View.GONE);
                        view.findViewById(R.id.tree_form_on_street_name_layout).setVisibility(View.GONE);
                        treeSideLocation.setText(sideLocation.getSideLocationName());
                    }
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
            selectedSpeciesID = mSelectedTree.getSpeciesID();
            treeNotes.setText(mSelectedTree.getNotes());

            SettingDAL settingDAL = new SettingDAL();
            List<Setting> settings = settingDAL.getSettingsByCustomerID(selectedCustomerID);
            for (Setting setting : settings) {
                switch (setting.getSettingDesc()) {
                    case "Condition":
                        treeCondition.setText(mSelectedTree.getCondition() + "");
                        break;
                    case "Utility":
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
                    treeMailingAddress.setText(geoAddress);
                    treeMailingStreet.setText(geoStreet);
                    if (treeOnAddress.getVisibility() == View.VISIBLE) {
                        treeOnAddress.setText("" + geoAddress);
                        treeOnStreet.setText(geoStreet);
                    }
                    tSubTitle.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
                    treeCopy.setVisibility(View.GONE);
                    googleAddressLayout.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Address has been updated", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
