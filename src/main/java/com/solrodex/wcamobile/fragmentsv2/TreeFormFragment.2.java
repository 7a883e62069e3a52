package com.solrodex.wcamobile.fragmentsv2;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import com.google.android.material.textfield.TextInputEditText;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.SideLocation;
import com.solrodex.wcamobile.bll.Species;
import com.solrodex.wcamobile.bll.WcaMobileTree;
import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.dal.SideLocationDAL;
import com.solrodex.wcamobile.dal.SpeciesDAL;
import com.solrodex.wcamobile.fragments.GenericListPicker;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TreeFormFragment extends Fragment implements View.OnFocusChangeListener {

    private static TreeFormEventListener mTreeFormEventListener;

    private static WcaMobileTree editWcaMobileTree;
    private int selectedCustomerID;
    private int selectedCityListHeaderID;
    private int selectedSpeciesID;
    private String selectedSideLocation;

    private boolean isValid = true;

    private SpeciesDAL speciesDAL = new SpeciesDAL();

    private View view;

    private TextInputEditText treeFictitious;
    private TextView treeCopy;
    private ImageView treeCamera;
    private TextInputEditText treeCustomerName;
    private TextInputEditText treeDistrict;
    private TextInputEditText treeZone;
    private TextInputEditText treeGrid;
    private TextInputEditText treeCircuit;
    private TextInputEditText treeMailingAddress;
    private AutoCompleteTextView treeMailingStreet;
    private TextInputEditText treeSideLocation;
    private TextInputEditText treeSpecies;
    private TextInputEditText treeSpeciesCode;
    private TextInputEditText treeFireZone;
    private TextInputEditText treeArborAccess;
    private TextInputEditText treeNotes;
    private TextInputEditText treeGeoAddress;
    private TextView treeSave;
    private TextInputEditText treeDbh;
    private TextInputEditText treeHeight;
    private AutoCompleteTextView treeOnStreet;
    private TextInputEditText treeOnAddress;

    private TextInputEditText treeAssetNumberExternal;
    private TextInputEditText treeParkway;
    private TextInputEditText treeParkwayType;
    private Switch treeUtility;
    private Switch treeSidewalkDamage;

    private TextInputEditText jobHeaderId;
    private TextInputEditText jobPriceId;
    private TextInputEditText treeHistoryDateWorked;

    private TextInputEditText treeCondition;
    private TextInputEditText treeRecommendedRemoval;
    private TextInputEditText treeRemovalPriority;
    private TextInputEditText treeClearanceStatus;
    private TextInputEditText treePruningEquipment;

    private FrameLayout treeConditionFrame;
    private FrameLayout treeRecommendedRemovalFrame;
    private FrameLayout treeRemovalPriorityFrame;
    private FrameLayout treeOptional1Frame;
    private FrameLayout treeOptional2Frame;
    private FrameLayout treeOptional3Frame;
    private FrameLayout treeOptional4Frame;
    private FrameLayout treeOptional5Frame;
    private FrameLayout treeOptional6Frame;
    private FrameLayout treeOptional7Frame;
    private FrameLayout treeOptional8Frame;
    private FrameLayout treeOptional9Frame;
    private FrameLayout treeOptional10Frame;
    private FrameLayout treeOptional11Frame;
    private FrameLayout treeOptional12Frame;
    private FrameLayout treeOptional13Frame;
    private FrameLayout treeOptional14Frame;
    private FrameLayout treeOptional15Frame;
    private FrameLayout treeAssetNumberExternalFrame;
    private FrameLayout treeParkwayFrame;
    private FrameLayout treeParkwayTypeFrame;
    private FrameLayout treeUtilityFrame;
    private FrameLayout treeSidewalkDamageFrame;
    private FrameLayout jobHeaderIdFrame;
    private FrameLayout jobPriceIdFrame;
    private FrameLayout treeHistoryDateWorkedFrame;

    private ProgressBar treeFormProgress;

    private LinearLayout googleAddressLayout;
    private TextView googleAddress;

    private void setupForm() {
        NestedScrollView treeScrollView = view.findViewById(R.id.tree_form_scroll);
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

        String treeFormSaveText = String.format(getResources().getString(R.string.tree_form_save), getString(R.string.tree_form_save_text));
        treeSave.setText(treeFormSaveText);
        treeSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Save the tree, then close the tree form and go back to the previous screen
                editWcaMobileTree = save();

                //Save successful, close the form
                if (editWcaMobileTree != null) {
                    mTreeFormEventListener.onSave(editWcaMobileTree.getWcaMobileTreeLatitude(), editWcaMobileTree.getWcaMobileTreeLongitude(), editWcaMobileTree, true);
                    getActivity().onBackPressed();
                }
                //Something went wrong
                else {
                    if (isValid) {
                        Log.i("WCATreeForm", "Unknown error");
                        getActivity().onBackPressed();
                    } else {
                        Toast.makeText(getActivity(), "Please correct form and save again", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        view.findViewById(R.id.tree_form_on_address_layout).setVisibility(View.GONE);
        view.findViewById(R.id.tree_form_on_street_name_layout).setVisibility(View.GONE);

        if (WcaMobile.getDisplaySpeciesCode()) {
            view.findViewById(R.id.tree_form_species_code_layout).setVisibility(View.VISIBLE);
            (treeSpeciesCode).setOnFocusChangeListener(this);
        } else {
            view.findViewById(R.id.tree_form_species_code_layout).setVisibility(View.GONE);
        }

        //Setup Camera
        treeCamera = view.findViewById(R.id.tree_form_camera);
        treeCamera.setImageDrawable(new IconicsDrawable(getActivity())
                .icon(GoogleMaterial.Icon.gmd_photo_camera)
                .color(Color.BLACK)
                .sizeDp(48)
                .paddingDp(8));
        treeCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editWcaMobileTree == null) {
                    editWcaMobileTree = save();
                    if (editWcaMobileTree != null) {
                        takePicture(editWcaMobileTree.getWcaMobileTreeGuid(), editWcaMobileTree.getWcaMobileTreeLongitude(), editWcaMobileTree.getWcaMobileTreeLatitude());
                    } else {
                        Toast.makeText(getActivity(), "Fill out the form completely before taking a picture", Toast.LENGTH_SHORT).show();
                    }
                } else if (editWcaMobileTree.getWcaMobileTreeGuid() == null || editWcaMobileTree.getWcaMobileTreeGuid().length() <= 0) {
                    Toast.makeText(getActivity(), "There is a problem, re-select the tree from the map and try again", Toast.LENGTH_SHORT).show();
                } else {
                    takePicture(editWcaMobileTree.getWcaMobileTreeGuid(), editWcaMobileTree.getWcaMobileTreeLongitude(), editWcaMobileTree.getWcaMobileTreeLatitude());
                }
            }
        });

        treeSideLocation.setClickable(true);
        treeSideLocation.setFocusable(false);
        treeSideLocation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SideLocationDAL sideLocationDAL = new SideLocationDAL();
                List sideLocations = new ArrayList<>();

                for (SideLocation sl : sideLocationDAL.getAllSideLocations()) {
                    sideLocations.add(sl);
                }
                Collections.sort(sideLocations, new SideLocation.SideLocationObjectComparator());
                GenericListPicker listPicker = GenericListPicker.newInstance("SideLocation", new SideLocation(), sideLocations, "");
                listPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    public void onSelectedItem(String ID, String description) {
                        treeSideLocation.setError(null);
                        selectedSideLocation = description;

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
                        selectedSpeciesID = Integer.parseInt(ID);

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

                if (selectedCustomerID > 0) {
                    GenericListPicker listPicker = GenericListPicker.newInstance("ArborAccess List", new CityListHeader(), cityListHeaders, String.valueOf(selectedCustomerID));
                    listPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                        public void onSelectedItem(String ID, String description) {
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
}
