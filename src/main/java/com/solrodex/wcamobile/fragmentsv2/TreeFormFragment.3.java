package com.solrodex.wcamobile.fragmentsv2;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.android.material.textfield.TextInputEditText;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.Customer;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.Recommended;
import com.solrodex.wcamobile.bll.RpuClearanceStatus;
import com.solrodex.wcamobile.bll.RpuFireZone;
import com.solrodex.wcamobile.bll.RpuPruningEquipment;
import com.solrodex.wcamobile.bll.RpuRemovalPriority;
import com.solrodex.wcamobile.bll.RpuTreeCondition;
import com.solrodex.wcamobile.bll.Setting;
import com.solrodex.wcamobile.bll.Street;
import com.solrodex.wcamobile.dal.CustomerDAL;
import com.solrodex.wcamobile.dal.OtisWorkOrderDAL;
import com.solrodex.wcamobile.dal.RecommendedDAL;
import com.solrodex.wcamobile.dal.SettingDAL;
import com.solrodex.wcamobile.dal.StreetDAL;
import com.solrodex.wcamobile.fragments.GenericListPicker;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.Connectivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class TreeFormFragment extends Fragment implements View.OnFocusChangeListener{

    private static int geoCustomerID;
    private static String geoCity;
    private static int otisWorkOrderID;
    private TextInputEditText treeCustomerName, treeDistrict,
            treeRecommendedRemoval,treeCondition, treeRemovalPriority, treePruningEquipment,treeClearanceStatus;

    private TextInputEditText treeFireZone;
    private boolean searchStreets = true;

    private int selectedCustomerID;

    private int selectedRecommendedMaintenanceID;

     private TextView tTitle;

     private AutoCompleteTextView treeOnStreet;

     private AutoCompleteTextView treeMailingStreet;


     private FrameLayout treeConditionFrame, treeAssetNumberExternalFrame, treeRecommendedRemovalFrame,
             treeParkwayFrame, treeParkwayTypeFrame, treeRemovalPriorityFrame, treeSidewalkDamageFrame, treeUtilityFrame;

     private View view;

    //Stores the downloaded settings, then sets up the standard fields.
    private class SettingPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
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

    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object progress) {

        }
    }

    //Street list downloaded: set up streets, then the settings.
    private class StreetPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            searchStreets = false;

            setupStreets();

            SettingDAL settingDAL = new SettingDAL();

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
        @Override
        public void onTaskPreExecute(Object params) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd = ProgressDialog.show(getActivity(), "", "Downloading streets for " +  treeCustomerName.getText().toString() + "...");
        }
    }



    private void setupCustomer(){
        treeCustomerName.setClickable(false);
        treeCustomerName.setFocusable(false);

        CustomerDAL customerDAL = new CustomerDAL();

        final List customerList = new ArrayList();

        if(otisWorkOrderID > 0) {
            treeCustomerName.setClickable(false);
            OtisWorkOrderDAL workOrderDAL = new OtisWorkOrderDAL();
            OtisWorkOrder otisWorkOrder = workOrderDAL.getOtisWorkOrderByID(otisWorkOrderID);
            geoCustomerID = otisWorkOrder.getCustomerID();
            selectedCustomerID = otisWorkOrder.getCustomerID();
            treeCustomerName.setText(otisWorkOrder.getCustomer().getCustomerName());
            tTitle.setText(otisWorkOrder.getCustomer().getCustomerName());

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
                for (Customer customer : geoCustomers) {
                    if(!customerName) {
                        tTitle.setText(customer.getCustomerName());
                        treeCustomerName.setText(customer.getCustomerName());
                        geoCustomerID = customer.getCustomerID();
                        selectedCustomerID = customer.getCustomerID();
                        customerName = true;
                    }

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
                            selectedCustomerID = Integer.parseInt(value1);
                            treeCustomerName.setText(value2);
                            treeCustomerName.setError(null);
                            searchStreets = true;
                            StreetDAL streetDAL = new StreetDAL();
                            setupOptionalFields();
                            int streetCount = streetDAL.getStreetsByCustomerID(selectedCustomerID).size();
                            if(streetCount == 0) {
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
        layout.setVisibility(View.GONE);
        //District - id
        treeDistrict.setEnabled(true);
        treeDistrict.setFocusable(true);


        // RPU fields
        View layout1 = view.findViewById(R.id.tree_form_clearance_status_layout);
        layout1.setVisibility(View.GONE);

        View layout2 = view.findViewById(R.id.tree_form_pruning_equipment_layout);
        layout2.setVisibility(View.GONE);

        View layout3 = view.findViewById(R.id.tree_form_fire_zone_layout);
        layout3.setVisibility(View.GONE);



    }

    private void setupStreets() {
        StreetDAL streetDAL = new StreetDAL();
        final List streetList = new ArrayList();
        List<Street> streets = streetDAL.getStreetsByCustomerID(selectedCustomerID);
        for(Street street : streets) {
            streetList.add(street.getStreetName());
        }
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

    private void setupFormRpu(){

        treeRecommendedRemoval.setClickable(true);
        treeRecommendedRemoval.setFocusable(false);
        treeRecommendedRemoval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendedDAL recommendedDAL = new RecommendedDAL();
                final List recommendedMaintenance = new ArrayList();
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

}
