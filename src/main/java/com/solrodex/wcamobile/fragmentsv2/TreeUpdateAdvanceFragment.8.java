package com.solrodex.wcamobile.fragmentsv2;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Switch;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.Setting;
import com.solrodex.wcamobile.bll.SideLocation;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.bll.TreeOptional;
import com.solrodex.wcamobile.dal.SettingDAL;
import com.solrodex.wcamobile.dal.SideLocationDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.dal.TreeOptionalDAL;
import com.solrodex.wcamobile.services.WcaDatabaseSync;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.Connectivity;
import java.util.List;

public class TreeUpdateAdvanceFragment extends Fragment implements View.OnFocusChangeListener {
    private View view;

    private static Tree mTree;

    private TextInputEditText treeDistrict;
    private TextInputEditText treeNumber;
    private TextInputEditText treeSideLocation;
    private TextInputEditText treeSpecies;
    private TextInputEditText treeDbh;
    private TextInputEditText treeHeight;
    private TextInputEditText treeCondition;
    private TextInputEditText treeRecommendedRemoval;
    private TextInputEditText treeRemovalPriority;
    private TextInputEditText treeOnAddress;
    private TextInputEditText treeMailingAddress;
    private AutoCompleteTextView treeOnStreet;
    private AutoCompleteTextView treeMailingStreet;
    private TextInputEditText treeFictitious;
    private TextInputEditText treeParkway;
    private TextInputEditText treeParkwayType;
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
    private TextInputEditText treeAssetNumberExternal;
    private Switch treeSidewalkDamage;
    private Switch treeUtility;
    private int selectedSpeciesID;
    private int selectedRecommendedMaintenanceID;
    private String selectedSideLocation;
    private List<TreeOptional> treeOptionalList;
    private int originalTreeID;
    private int duplicateTreeID;

    // Validation and save method
    private Tree save() {
        // 1. Validate the fields first
        boolean isValid = true;

        // Validate District, only required when visible
        if(view.findViewById(R.id.tree_form_district).getVisibility() == View.VISIBLE) {
            if (treeDistrict.getText().length() == 0) {
                treeDistrict.setError("Enter a district");
                treeDistrict.requestFocus();
                isValid = false;
            }
        }

        // Validate Mailing Address, always required
        if(treeMailingAddress.getText().length() == 0) {
            treeMailingAddress.setError("Enter an address");
            treeMailingAddress.requestFocus();
            isValid = false;
        }

        // Validate On Address, only required when visible
        if(view.findViewById(R.id.tree_form_on_address_layout).getVisibility() == View.VISIBLE) {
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
            View speciesArrow = view.findViewById(R.id.tree_form_species_arrow);
            speciesArrow.setVisibility(View.GONE);
            treeSpecies.setError("Enter Species");
            treeSpecies.requestFocus();
            isValid = false;
            Log.i("WCATreeUpdate", "Species wasn't entered");
        }

        SettingDAL settingDAL = new SettingDAL();
        List<Setting> customerSettings = settingDAL.getSettingsByCustomerID(mTree.getCustomerID());

        // Validate each field that is active
        for(Setting setting : customerSettings) {
            switch (setting.getSettingDesc()) {
                case "RecommendedPriority":
                    // Validate Removal Priority
                    if(treeRemovalPriority.getText().length() == 0) {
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

        if(treeSideLocation.getText().length() == 0 || selectedSideLocation == null || selectedSideLocation.length() == 0) {
            treeSideLocation.setError("Enter Side Type");
            treeSideLocation.requestFocus();
            isValid = false;

            Log.i("WCATreeUpdate", "Side wasn't entered");
        }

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
                validTree.setNumber(Integer.parseInt(treeNumber.getText().toString()));

                // Always set these fields
                validTree.setSpeciesID(selectedSpeciesID);
                validTree.setDbhID(dbhID);
                validTree.setHeightID(heightID);
                validTree.setLatitude(mTree.getLatitude());
                validTree.setLongitude(mTree.getLongitude());
                validTree.setMessage("");

                // Set fields that may have changed next
                validTree.setDbhActual(Integer.parseInt(treeDbh.getText().toString()));
                validTree.setHeightActual(Integer.parseInt(treeHeight.getText().toString()));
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
                            validTree.setParkway(Integer.parseInt(treeParkway.getText().toString()));
                            break;
                        case "ParkwayType":
                            validTree.setParkwayType(treeParkwayType.getText().toString());
                            break;
                        case "ExternalAssetNumber":
                            validTree.setAssetNumberExternal("" + treeAssetNumberExternal.getText().toString());
                            break;
                        case "SidewalkDamage":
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
            Toast.makeText(getActivity(), "Some fields need to be fixed", Toast.LENGTH_LONG).show();
            Log.i("WCATreeUpdate", "save() - not valid");
            return null;
        }

        return validTree;
    }

    private boolean isDuplicate(Tree tree) {
        Log.i("WCATreeUpdate", "Checking duplicate");

        // returns true if the tree is a duplicate, false if it's not
        TreeDAL treeDAL = new TreeDAL();
        SideLocationDAL sideLocationDAL = new SideLocationDAL();
        String sideAbbreviation = "";
        Tree duplicateTree = new Tree();
        boolean isInvalid = false;
        duplicateTreeID = 0;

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
            if(duplicateTree.getLatitude() > 0) {
                Toast.makeText(getActivity(), "This will create a duplicate, change the address, street, side or tree number and try again", Toast.LENGTH_LONG).show();
                Log.i("WCATreeUpdate", "isDuplicate but not invalid");
                return true;
            }
            else {
                Log.i("WCATreeUpdate", "isDuplicate and invalid");
                return true;
            }

        }

        return false;
    }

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
        intent2.setAction("com.solrodex.wcamobile.fragmentsv2.TreeUpdateAdvanceFragment");
        intent2.putExtra("TreeUpdateAdvanceResult", -1);
        getActivity().sendBroadcast(intent2);

        // Go back to the previous screen
        getActivity().onBackPressed();
    }

}
