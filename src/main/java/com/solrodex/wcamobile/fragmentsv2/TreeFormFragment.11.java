package com.solrodex.wcamobile.fragmentsv2;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Switch;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputEditText;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Setting;
import com.solrodex.wcamobile.bll.TreeOptional;
import com.solrodex.wcamobile.bll.WcaMobileTree;
import com.solrodex.wcamobile.dal.SettingDAL;
import com.solrodex.wcamobile.dal.TreeOptionalDAL;
import com.solrodex.wcamobile.dal.WcaMobileTreeDAL;
import com.solrodex.wcamobile.util.Common;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class TreeFormFragment extends Fragment implements View.OnFocusChangeListener {


    private TextInputEditText jobHeaderId;
    private TextInputEditText jobPriceId;
    private TextInputEditText treeCustomerName;
    private TextInputEditText treeDbh;
    private TextInputEditText treeDistrict;
    private TextInputEditText treeHeight;
    private TextInputEditText treeHistoryDateWorked;
    private TextInputEditText treeFictitious;
    private TextInputEditText treeMailingAddress;
    private AutoCompleteTextView treeMailingStreet;
    private TextInputEditText treeGeoAddress;
    private TextInputEditText treeNotes;
    private TextInputEditText treeOnAddress;
    private AutoCompleteTextView treeOnStreet;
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
    private TextInputEditText treeParkway;
    private TextInputEditText treeParkwayType;
    private TextInputEditText treeAssetNumberExternal;
    private TextInputEditText treeCondition;
    private TextInputEditText treeSideLocation;
    private Switch treeSidewalkDamage;
    private Switch treeUtility;
    private TextInputEditText treeSpecies;
    private TextInputEditText treeRecommendedRemoval;
    private TextInputEditText treeRemovalPriority;

    private View view;

    private int selectedSpeciesID;
    private static int otisWorkOrderID;
    private int selectedCityListHeaderID;
    private int selectedCustomerID;
    private int selectedJobPriceId;
    private String selectedSideLocation;
    private List<TreeOptional> treeOptionalList;
    private int selectedRecommendedMaintenanceID;

    // Flag is set to false if form is not valid
    private boolean isValid = true;
    private static WcaMobileTree editWcaMobileTree;
    private static LatLng mapCurrentLocation;
    private static TreeFormEventListener mTreeFormEventListener;





    /*
       Validate form and save.
    */
    private WcaMobileTree save() {
        isValid = true;
        boolean isUpdate = false;
        boolean isUpdatable = false;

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
            view.findViewById(R.id.tree_form_species_arrow).setVisibility(View.GONE);
            isValid = false;
            treeSpecies.setError("Enter Species");
            // set focus on Species field
            treeSpecies.requestFocus();
            Log.i("WCATreeForm","Species wasn't entered");
        }

        // Work orders for these customers need a price and a date worked
        if(otisWorkOrderID>0){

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
            int height = Integer.parseInt(treeHeight.getText().toString());
            int dbhID = Common.convertDBH(dbh);
            int heightID = Common.convertHeight(height);
            WcaMobileTree wcaMobileTree = new WcaMobileTree();
            try {

                wcaMobileTree.setCustomerID(selectedCustomerID);
                wcaMobileTree.setWcaMobileTreeGuid(UUID.randomUUID().toString());
                wcaMobileTree.setWcaMobileTreeDistrict(treeDistrict.getText().toString());
                wcaMobileTree.setWcaMobileTreeAddress(Integer.parseInt(treeMailingAddress.getText().toString()));
                wcaMobileTree.setFictitious(treeFictitious.getText().toString());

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
                wcaMobileTree.setDateModified(convertTimeZone(new Date(),
                        TimeZone.getTimeZone("UTC"), TimeZone.getTimeZone("PST")));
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
                Date defaultDate = sdf.parse("01-01-1900");


                int selectedHeaderID = 0;
                int selectedPriceID = 0;
                Date workDate = defaultDate;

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
                            wcaMobileTree.setParkway(Integer.parseInt(treeParkway.getText().toString()));
                            break;
                        case "ParkwayType":
                            wcaMobileTree.setParkwayType(treeParkwayType.getText().toString());
                            break;
                        case "ExternalAssetNumber":
                            wcaMobileTree.setAssetNumber(""+treeAssetNumberExternal.getText().toString());
                            break;
                        case "SidewalkDamage":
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
            if (!isUpdate) {
                // This is a new tree that we are saving for the first time
                Log.i("WCATreeForm", "WcaMobileTree isValid saving new tree");
                try {
                    // WcaMobileTreeID must be set to 0 for new site
                    wcaMobileTree.setWcaMobileTreeID(0);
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
                    return wcaMobileTree;
                }
            }
        } else {
            // Form is not valid, do nothing
            Log.i("WCATreeForm","save() - not valid");
        }
        return null;
    }
}
