package com.solrodex.wcamobile.fragmentsv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CityListDetail;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.SideLocation;
import com.solrodex.wcamobile.bll.Species;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.dal.CityListDetailDAL;
import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.dal.SideLocationDAL;
import com.solrodex.wcamobile.dal.SpeciesDAL;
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

public class TreeUpdateAdvanceFragment extends Fragment implements
        View.OnFocusChangeListener {

    private static Tree mTree;

    private int duplicateTreeID;
    private int selectedCityListHeaderID;
    private String selectedSideLocation;
    private int selectedSpeciesID;

    private View view;

    private TextInputEditText treeCustomerName;
    private TextInputEditText treeDistrict;
    private TextInputEditText treeMailingAddress;
    private AutoCompleteTextView treeMailingStreet;
    private TextInputEditText treeSideLocation;
    private TextInputEditText treeOnAddress;
    private AutoCompleteTextView treeOnStreet;
    private TextInputEditText treeSpeciesCode;
    private TextInputEditText treeSpecies;
    private TextInputEditText treeDbh;
    private TextInputEditText treeHeight;
    private TextInputEditText treeCondition;
    private TextInputEditText treeRecommendedRemoval;
    private TextInputEditText treeRemovalPriority;
    private TextInputEditText treeArborAccess;
    private TextInputEditText treeFictitious;
    private TextInputEditText treeNumber;
    private TextInputEditText treeAssetNumberExternal;
    private TextInputEditText treeParkway;
    private TextInputEditText treeParkwayType;
    private Switch treeSidewalkDamage;
    private Switch treeUtility;

    private FrameLayout treeConditionFrame;
    private FrameLayout treeRecommendedRemovalFrame;
    private FrameLayout treeRemovalPriorityFrame;

    private FrameLayout treeAssetNumberExternalFrame;
    private FrameLayout treeParkwayFrame;
    private FrameLayout treeParkwayTypeFrame;
    private FrameLayout treeSidewalkDamageFrame;
    private FrameLayout treeUtilityFrame;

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

    private ProgressBar treeFormProgress;

    private SpeciesDAL speciesDAL = new SpeciesDAL();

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
        ((BaseFragmentActivity) this.getActivity()).getFab().setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final Tree tree = save();

                if (tree != null) {
                    if (tree.getTreeID() == -99) {
                        Log.i("WCATreeUpdate", "treeID: -99");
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
                                inputDate = dateFormat.parse("1900-01-01");  // placeholder date
                            } catch (ParseException e) {
                                e.printStackTrace();
                                inputDate = new Date();
                            }
                            try {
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
                ArrayList bll = new ArrayList<>(sideLocDAL.getAllSideLocationObjects());
                Collections.sort(bll, new SideLocation.SideLocationObjectComparator());
                GenericListPicker slp = GenericListPicker.newInstance(
                        "SideLocation",
                        new SideLocation(),
                        bll, "");

                slp.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String field, String item) {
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
                        selectedSpeciesID = Integer.parseInt(field);
                        // If the settings show species code, display the species code in the code field
                        if (WcaMobile.getDisplaySpeciesCode()) {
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

        treeArborAccess.setClickable(false);
        treeArborAccess.setFocusable(false);
        treeArborAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CityListHeaderDAL cityListHeaderDAL = new CityListHeaderDAL();
                ArrayList bll = new ArrayList<>(cityListHeaderDAL.getAllCityListHeadersByCustomerIDObject(mTree.getCustomerID(), true));
                GenericListPicker slp = GenericListPicker.newInstance(
                        "ArborAccess List",
                        new CityListHeader(),
                        bll, String.valueOf(mTree.getCustomerID()));

                slp.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String field, String item) {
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
    // End of setupCustomer()
}
