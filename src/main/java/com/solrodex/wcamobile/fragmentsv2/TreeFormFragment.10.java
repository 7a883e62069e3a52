package com.solrodex.wcamobile.fragmentsv2;

import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.android.material.textfield.TextInputEditText;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.JobPrice;
import com.solrodex.wcamobile.bll.Setting;
import com.solrodex.wcamobile.bll.SideLocation;
import com.solrodex.wcamobile.bll.TreeOptional;
import com.solrodex.wcamobile.bll.WcaMobileTree;
import com.solrodex.wcamobile.dal.JobPriceDAL;
import com.solrodex.wcamobile.dal.SettingDAL;
import com.solrodex.wcamobile.dal.SideLocationDAL;
import com.solrodex.wcamobile.dal.TreeOptionalDAL;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Fills the tree form's fields from a previously saved tree record, including side location,
 * species, settings, optional columns and job pricing.
 */
public class TreeFormFragment extends Fragment implements View.OnFocusChangeListener {
    private View view;

    private static WcaMobileTree editWcaMobileTree; // if editing a saved form
    private boolean isEdited = false;
    private String selectedSideLocation;
    private int selectedCityListHeaderID;
    private int selectedSpeciesID;
    private int selectedCustomerID;
    private int selectedRecommendedMaintenanceID;
    private int selectedJobPriceId;

    private TextView treeSave;
    private TextInputEditText treeAssetNumberExternal, treeDistrict, treeMailingAddress, treeSpecies,
            treeSpeciesCode, treeZone, treeGrid, treeCircuit, treeCondition, treeFireZone,
            treeRemovalPriority, treeRecommendedRemoval, treeClearanceStatus, treePruningEquipment,
            treeDbh, treeHeight, treeParkway, treeParkwayType, treeArborAccess, treeNotes, treeGeoAddress,
            treeSideLocation, treeFictitious, treeOnAddress,
            treeOptional1, treeOptional2, treeOptional3, treeOptional4, treeOptional5, treeOptional6,
            treeOptional7, treeOptional8, treeOptional9, treeOptional10, treeOptional11, treeOptional12,
            treeOptional13, treeOptional14, treeOptional15, treeHistoryDateWorked, jobPriceId;
    private AutoCompleteTextView treeMailingStreet, treeOnStreet;
    private Switch treeSidewalkDamage, treeUtility;


    private List<TreeOptional> treeOptionalList;


    private void bindSavedForm() {
        isEdited = true;
        Log.i("WCATreeForm", "Binding saved form wca mobile tree guid selected: " + TreeFormFragment.editWcaMobileTree.getWcaMobileTreeGuid());

        if (TreeFormFragment.editWcaMobileTree.getStatus().equalsIgnoreCase("Complete"))
        {
            String formText = String.format(getResources().getString(R.string.tree_form_save), getString(R.string.tree_form_close_text));
            treeSave.setText(formText);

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
        treeDbh.setText(selectedEditWcaMobileTree.getDbhExact() + "");
        treeHeight.setText(selectedEditWcaMobileTree.getHeightExact() + "");

        if (selectedEditWcaMobileTree.getCityListHeaderID() > 0) {
            selectedCityListHeaderID = selectedEditWcaMobileTree.getCityListHeaderID();
            treeArborAccess.setText(selectedEditWcaMobileTree.getCityListHeader().getTitle());
        }

        // fill the fields enabled by the customer's settings
        SettingDAL settingDAL = new SettingDAL();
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
            selectedJobPriceId = selectedEditWcaMobileTree.getJobPriceId();
            JobPriceDAL jobPriceDAL = new JobPriceDAL();
            JobPrice jobPrice = jobPriceDAL.getJobPriceByID(selectedJobPriceId);
            jobPriceId.setText(jobPrice.getDescription());
            SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
            treeHistoryDateWorked.setText(format.format(selectedEditWcaMobileTree.getTreeHistoryDateWorked()));
        }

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

}
