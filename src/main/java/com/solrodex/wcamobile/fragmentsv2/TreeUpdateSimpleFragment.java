package com.solrodex.wcamobile.fragmentsv2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.ListItem;
import com.solrodex.wcamobile.bll.Species;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.dal.ListItemDAL;
import com.solrodex.wcamobile.dal.SpeciesDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.fragments.GenericListPicker;
import com.solrodex.wcamobile.services.WcaDatabaseSync;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.Connectivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Short form of the tree's main fields (species, DBH, height, condition, notes),
 * saved and synced like TreeUpdateAdvanceFragment.
 */
public class TreeUpdateSimpleFragment extends DialogFragment {
    private final static String TAG = "WCATreeUpdateSimple";
    private static Tree mTree;
    private View view;

    private TextInputEditText treeSpecies;
    private TextInputEditText treeDbh;
    private TextInputEditText treeHeight;
    private TextInputEditText treeCondition;
    private TextInputEditText treeNotes;

    private int selectedSpeciesID;
    private SpeciesDAL speciesDAL = new SpeciesDAL();

    public static TreeUpdateSimpleFragment newInstance(Tree tree) {
        mTree = tree;
        return new TreeUpdateSimpleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tree_update_simple, container, false);

        treeSpecies = view.findViewById(R.id.tree_form_species);
        treeDbh = view.findViewById(R.id.tree_form_dbh_actual);
        treeHeight = view.findViewById(R.id.tree_form_height_actual);
        treeCondition = view.findViewById(R.id.tree_form_condition);
        treeNotes = view.findViewById(R.id.tree_form_notes);

        setupForm();
        bindForm();

        TextView treeSave = view.findViewById(R.id.tree_update_simple_save);
        treeSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (save()) {
                    // start an intent to sync with the host
                    Intent serviceIntent = new Intent(getActivity(), WcaDatabaseSync.class);
                    if (Connectivity.isConnectedFast(getActivity())) {
                        getActivity().startService(serviceIntent);
                    } else {
                        Log.i(TAG, "Simple Update connection not fast enough, will try later");
                    }

                    // Create the intent to send the broadcast
                    Intent broadCastIntent = new Intent();
                    broadCastIntent.setAction(TreeUpdateAdvanceFragment.NOTIFICATION);
                    broadCastIntent.putExtra(TreeUpdateAdvanceFragment.RESULT, Activity.RESULT_OK);
                    getActivity().sendBroadcast(broadCastIntent);
                    dismiss();
                }
            }
        });

        TextView treeCancel = view.findViewById(R.id.tree_update_simple_cancel);
        treeCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        /** Turn off Title Bar */
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    private void setupForm() {
        // Species picker
        treeSpecies.setClickable(true);
        treeSpecies.setFocusable(false);
        treeSpecies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList bll = new ArrayList<>(speciesDAL.getAllSpeciesObjects());
                if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
                    Collections.sort(bll, new Species.SpeciesByBotanicalComparator());
                } else {
                    Collections.sort(bll, new Species.SpeciesByCommonComparator());
                }
                GenericListPicker slp = GenericListPicker.newInstance("Species", new Species(), bll, "");
                slp.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String field, String item) {
                        treeSpecies.setError(null);
                        selectedSpeciesID = Integer.parseInt(field);
                        Species species = speciesDAL.getSpeciesByID(selectedSpeciesID);
                        if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
                            treeSpecies.setText(species.getBotanical());
                        } else {
                            treeSpecies.setText(species.getCommon());
                        }
                        // if the species is non then set the dbh to 0 and height to 0
                        if (species.getIsNon() > 0) {
                            treeDbh.setText("0");
                            treeHeight.setText("0");
                        }
                    }
                });
                slp.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });

        // Condition picker
        treeCondition.setClickable(true);
        treeCondition.setFocusable(false);
        treeCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList listItemArrayList = new ArrayList<>(new ListItemDAL().getListItemObjectsByGroup("Condition"));
                GenericListPicker genericListPicker = GenericListPicker.newInstance("Tree Condition", new ListItem(), listItemArrayList, "Condition");
                genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String listItemDesc, String itemSelected) {
                        treeCondition.setError(null);
                        treeCondition.setText(itemSelected);
                    }
                });
                genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
    }

    private void bindForm() {
        if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) {
            treeSpecies.setText(mTree.getSpecies().getBotanical());
        } else {
            treeSpecies.setText(mTree.getSpecies().getCommon());
        }
        selectedSpeciesID = mTree.getSpeciesID();
        treeDbh.setText("" + mTree.getDbhActual());
        treeHeight.setText("" + mTree.getHeightActual());
        treeCondition.setText("" + mTree.getCondition());
        treeNotes.setText("" + mTree.getNotes());
    }

    // Validation and save method
    private boolean save() {
        boolean isValid = true;

        if (treeDbh.getText().length() == 0) {
            treeDbh.setError("Enter DBH");
            treeDbh.requestFocus();
            isValid = false;
        }
        if (treeHeight.getText().length() == 0) {
            treeHeight.setError("Enter Height");
            treeHeight.requestFocus();
            isValid = false;
        }
        if (treeSpecies.getText().length() == 0) {
            treeSpecies.setError("Enter Species");
            isValid = false;
        }

        if (!isValid) {
            Toast.makeText(getActivity(), "Some fields need to be fixed", Toast.LENGTH_LONG).show();
            Log.i(TAG, "save() - not valid");
            return false;
        }

        try {
            int dbhValue = Integer.parseInt(treeDbh.getText().toString());
            int heightValue = Integer.parseInt(treeHeight.getText().toString());
            mTree.setSpeciesID(selectedSpeciesID);
            mTree.setDbhActual(dbhValue);
            mTree.setHeightActual(heightValue);
            mTree.setDbhID(Common.convertDBH(dbhValue));
            mTree.setHeightID(Common.convertHeight(heightValue));
            mTree.setCondition(treeCondition.getText().toString());
            mTree.setNotes(treeNotes.getText().toString());

            TreeDAL treeDAL = new TreeDAL();
            treeDAL.save(mTree);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }
}
