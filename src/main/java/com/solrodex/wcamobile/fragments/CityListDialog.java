/*
 * Shows a dialog that adds the tree given to newInstance to a list for that tree's customer,
 * either by picking an existing list header or by creating a new one. Each pick field is a
 * non-editable EditText whose click opens a GenericListPicker filled from a DAL; the picker
 * callback stores the chosen key in a field here and the display text in the EditText.
 * checkSpeciesToPlant loads the selected header and shows the species and job price frames only
 * for a work type whose work group main id is 3. Save writes the header and detail rows through
 * the DALs, starts WcaCityListService and dismisses. newInstance must run before the dialog is
 * shown, because onCreateView reads the tree from the static fields it fills.
 */
package com.solrodex.wcamobile.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CityCrew;
import com.solrodex.wcamobile.bll.CityListDetail;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.CityWorkType;
import com.solrodex.wcamobile.bll.JobNumber;
import com.solrodex.wcamobile.bll.JobPrice;
import com.solrodex.wcamobile.bll.Species;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.dal.CityCrewDAL;
import com.solrodex.wcamobile.dal.CityListDetailDAL;
import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.dal.CityWorkTypeDAL;
import com.solrodex.wcamobile.dal.JobNumberDAL;
import com.solrodex.wcamobile.dal.JobPriceDAL;
import com.solrodex.wcamobile.dal.SpeciesDAL;
import com.solrodex.wcamobile.services.WcaCityListService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class CityListDialog extends DialogFragment {


    /**
     * Static, so they are shared by every instance: each newInstance call replaces the context,
     * activity and tree that any open dialog reads.
     */
    private static Context mContext;
    private static Activity mActivity;
    private static Tree mTree;
    View view;
    /**
     * Header loaded by checkSpeciesToPlant from cityListHeaderID; the job price picker reads its
     * job number id, so it must be non-null when that picker opens.
     */
    CityListHeader selectedCityListHeader;
    /**
     * Last customer work type whose description matched the selected header's work type; read only
     * when that match was found.
     */
    CityWorkType cityWorkTypeSelected;
    /**
     * Keys from the species and job price pickers; 0 when nothing was picked, and passed unchanged
     * into the new detail row.
     */
    int selectedSpeciesID = 0;
    int selectedJobPriceID = 0;
    /**
     * Id of the existing list to add to; 0 means none, and save then falls back to
     * selectedCityListHeaderGuid.
     */
    int cityListHeaderID;

    /**
     * Set when the list picker returns a key that is not an integer; empty means no list has been
     * picked by guid.
     */
    String selectedCityListHeaderGuid = "";

    EditText cityListHeaderTitle, cityListJobNumber,cityListCrew, cityListWorkType, cityListSpeciesID, cityListJobPriceID;

    SpeciesDAL speciesDAL = new SpeciesDAL();

    /**
     * Toggled by the NEW/LIST button: true while the add-to-existing section shows, false while
     * the create section shows.
     */
    boolean isNew;

    /**
     * Comment for the new list's first detail row, stored with setNewComment and read back with
     * getNewComment when that row is written.
     */
    private String newComment;
    private String newListTitle = "";
    private int newListID = 0;
    /**
     * Job number id from the job number picker, written into a new header; stays 0 if no job
     * number was picked.
     */
    int jobNumberID;
    /**
     * Generated once per dialog; the new header and its first detail row both carry it, since that
     * detail row is written with header id 0.
     */
    final String newCityListHeaderGuid = UUID.randomUUID().toString();

    public String getNewComment() {
        return newComment;
    }

    public void setNewComment(String newComment) {
        this.newComment = newComment;
    }


    /**
     * Arguments go into static fields, not a Bundle, so the fragment has no saved arguments of its
     * own.
     */
    public static CityListDialog newInstance(Context context, Activity activity, Tree tree) {
        CityListDialog fragment = new CityListDialog();
        mContext = context;
        mActivity = activity;
        mTree = tree;
        return fragment;
    }

    /**
     * Starts in add-to-existing mode, matching the visibility set in onCreateView.
     */
    public CityListDialog() {
        // Required empty public constructor
        isNew = true;
    }

    /**
     * set up the dialog layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // If a view from an earlier call is still attached, it is detached before the new
        // inflation replaces it.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        view = inflater.inflate(R.layout.citylistheader, container, false);

        cityListHeaderTitle = view.findViewById(R.id.citylistheader_list);
        cityListJobNumber = view.findViewById(R.id.citylistheader_jobnumber);
        cityListCrew = view.findViewById(R.id.citylistheader_crew);
        cityListWorkType = view.findViewById(R.id.citylistheader_worktype);
        cityListSpeciesID = view.findViewById(R.id.citylistheader_speciesid_plant);
        cityListJobPriceID = view.findViewById(R.id.citylistheader_jobpriceid);
        final EditText comments = view.findViewById(R.id.citylistheader_comment);

        TextView customer = view.findViewById(R.id.citylistheader_customer);
        customer.setText(String.format(getResources().getString(R.string.citylistheader_customer),
                mTree.getCustomer().getCustomerName()));

        //see if there is a default header to show
        CityListHeaderDAL cityListHeaderDAL = new CityListHeaderDAL();
        // Preselects the last used header only when it belongs to this tree's customer;
        // cityListHeaderID is then set, so saving without picking adds to that list.
        CityListHeader lastCityListHeader = cityListHeaderDAL.getCityListHeaderByID(WcaMobile.getLastCityListHeaderID());
        if (lastCityListHeader != null && lastCityListHeader.getCustomerID() == mTree.getCustomerID()) {
            cityListHeaderID = lastCityListHeader.getCityListHeaderID();
            cityListHeaderTitle.setText(lastCityListHeader.getTitle());
            checkSpeciesToPlant();
        } else {
            // Here cityListHeaderID keeps its current value, 0 for a new dialog, before the header
            // lookup.
            checkSpeciesToPlant();
        }
        // Not focusable or clickable as text, so a tap runs the listener and opens the picker
        // instead of the keyboard.
        cityListHeaderTitle.setFocusable(false);
        cityListHeaderTitle.setClickable(false);
        cityListHeaderTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CityListHeaderDAL cityListHeaderDAL = new CityListHeaderDAL();
                List<Object> citylists = new ArrayList<>();
                List<CityListHeader> tempCitylists = cityListHeaderDAL.getAllCityListHeadersByCustomerID(mTree.getCustomerID(),true);
                for (CityListHeader cityListHeader: tempCitylists) {
                    citylists.add(cityListHeader);
                }
                String customer = String.valueOf(mTree.getCustomerID());
             GenericListPicker genericListPicker =  GenericListPicker.newInstance("ArborAccess List",new CityListHeader(),citylists ,customer);
                  genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                      @Override
                      public void onSelectedItem(String guid, String textToSet) {
                          // The picker key is either a numeric header id or a guid: "42" sets
                          // cityListHeaderID to 42, while a guid fails parseInt and is stored in
                          // selectedCityListHeaderGuid. The other field keeps its earlier value,
                          // and save checks the id first.
                          try {
                              cityListHeaderID = Integer.parseInt(guid);
                          }catch (NumberFormatException e){
                              selectedCityListHeaderGuid = guid;
                          }
                          cityListHeaderTitle.setText(textToSet);
                          // Refreshes the species and job price frames for the newly chosen
                          // header.
                          checkSpeciesToPlant();
                      }
                  });
                  genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
        final EditText listTitle = view.findViewById(R.id.citylistheader_title);
        final TextView newBtn = view.findViewById(R.id.citylistheader_show);
        final String sNew = String.format(getResources().getString(R.string.citylistheader_show_button), "NEW");
        final String sList = String.format(getResources().getString(R.string.citylistheader_show_button), "LIST");
        // Opening state: the create section is hidden and the add section is shown, which matches
        // isNew being true.
        view.findViewById(R.id.citylistheader_create).setVisibility(View.GONE);
        view.findViewById(R.id.citylistheader_add).setVisibility(View.VISIBLE);
        newBtn.setText(sNew);
        newBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final View createBtn = CityListDialog.this.view.findViewById(R.id.citylistheader_create);
                final View addBtn = CityListDialog.this.view.findViewById(R.id.citylistheader_add);
                // Swaps the two sections and the button label, so the label names the mode a tap
                // switches to.
                if (isNew) {
                    addBtn.setVisibility(View.GONE);
                    createBtn.setVisibility(View.VISIBLE);
                    newBtn.setText(sList);
                    isNew = false;
                } else {
                    addBtn.setVisibility(View.VISIBLE);
                    createBtn.setVisibility(View.GONE);
                    newBtn.setText(sNew);
                    isNew = true;
                }
            }
        });
        cityListSpeciesID.setClickable(false);
        cityListSpeciesID.setFocusable(false);
        cityListSpeciesID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raw list so the Species comparators can sort it; the order follows the user's
                // sort setting, and the callback shows the matching botanical or common name.
                List speciesList = new ArrayList<>();
                List<Species> tempSpeciesPrices = speciesDAL.getAllSpeciess();
                for (Species item : tempSpeciesPrices) {
                    speciesList.add(item);
                }
                if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL)
                    Collections.sort(speciesList, new Species.SpeciesByBotanicalComparator());
                else
                    Collections.sort(speciesList, new Species.SpeciesByCommonComparator());
                GenericListPicker genericListPicker = GenericListPicker.newInstance("Species", new Species(), speciesList, "");
                genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String guid, String textToSet) {
                        // The display text is looked up again by id rather than taken from
                        // textToSet, so it follows the current botanical or common setting.
                        selectedSpeciesID = Integer.parseInt(guid);
                        if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL)
                            cityListSpeciesID.setText(speciesDAL.getSpeciesByID(Integer.parseInt(guid)).getBotanical());
                        else
                            cityListSpeciesID.setText(speciesDAL.getSpeciesByID(Integer.parseInt(guid)).getCommon());
                    }
                });
                genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
        cityListJobPriceID.setClickable(false);
        cityListJobPriceID.setFocusable(false);
        cityListJobPriceID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JobPriceDAL jobPriceDAL = new JobPriceDAL();
                List<Object> jobPricePoms = new ArrayList<>();
                // Uses the selected header's job number and keeps only prices whose work group
                // main id is 3, the same value checkSpeciesToPlant needs before this field is
                // shown.
                List<JobPrice> tempJobPricePoms = jobPriceDAL.getJobPricesByJobNumberID(selectedCityListHeader.getJobNumberID());
                for (JobPrice item : tempJobPricePoms) {
                    if (item.getWorkGroup().getWorkGroupMainID() == 3) {
                        jobPricePoms.add(item);
                    }
                }
                GenericListPicker genericListPicker = GenericListPicker.newInstance("Job Price", new JobPrice(), jobPricePoms, selectedCityListHeader.getJobNumberID() + "");
                genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String guid, String textToSet) {
                        selectedJobPriceID = Integer.parseInt(guid);
                        cityListJobPriceID.setText(textToSet);
                    }
                });
                genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
        cityListWorkType.setClickable(false);
        cityListWorkType.setFocusable(false);
        cityListWorkType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CityWorkTypeDAL cityWorkTypeDAL = new CityWorkTypeDAL();
                List<Object> cityWorkTypes = new ArrayList<>();
                List<CityWorkType> tempCityWorkTypes = cityWorkTypeDAL.getCityWorkTypesByCustomerID(mTree.getCustomerID());
                for (CityWorkType item : tempCityWorkTypes) {
                    cityWorkTypes.add(item);
                }
                String customer = String.valueOf(mTree.getCustomerID());
                GenericListPicker genericListPicker = GenericListPicker.newInstance("Work Type", new CityWorkType(), cityWorkTypes, customer);
                genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String guid, String textToSet) {
                        // Only the text is kept; save reads the work type back from this EditText.
                        cityListWorkType.setText(textToSet);
                    }
                });
                genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
        cityListCrew.setClickable(false);
        cityListCrew.setFocusable(false);
        cityListCrew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CityCrewDAL cityCrewDAL = new CityCrewDAL();
                List<Object> cityCrews = new ArrayList<>();
                List<CityCrew> tempCityCrews = cityCrewDAL.getCityCrewsByCustomerID(mTree.getCustomerID());
                for (CityCrew item : tempCityCrews) {
                    // Crews with an empty description are left out of the picker.
                    if (item.getCityCrewDesc().length()>0)
                        cityCrews.add(item);
                }
                String customer = String.valueOf(mTree.getCustomerID());
                GenericListPicker genericListPicker = GenericListPicker.newInstance("Crew", new CityCrew(), cityCrews, customer);
                genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String guid, String textToSet) {
                        cityListCrew.setText(textToSet);
                    }
                });
                genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
        cityListJobNumber.setClickable(false);
        cityListJobNumber.setFocusable(false);
        cityListJobNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JobNumberDAL jobNumberDAL = new JobNumberDAL();
                List<Object> jobNumbers = new ArrayList<>();
                List<JobNumber> tempJobNumbers = jobNumberDAL.getJobNumbersByCustomerID(mTree.getCustomerID());
                for (JobNumber item : tempJobNumbers) {
                    jobNumbers.add(item);
                }
                String customer = String.valueOf(mTree.getCustomerID());
                GenericListPicker genericListPicker = GenericListPicker.newInstance("Job Number", new JobNumber(), jobNumbers, customer);
                genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener() {
                    @Override
                    public void onSelectedItem(String guid, String textToSet) {
                        // The picker key is parsed as the job number id, and the key itself, not
                        // textToSet, is what the field shows.
                        jobNumberID = Integer.parseInt(guid);
                        cityListJobNumber.setText(guid);
                    }
                });
                genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
            }
        });
        final EditText comments1 = view.findViewById(R.id.citylistheader_comment1);

        TextView saveBtn = view.findViewById(R.id.citylistheader_save);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CityListHeaderDAL cityListHeaderDAL = new CityListHeaderDAL();
                CityListDetailDAL cityListDetailDAL = new CityListDetailDAL();
                // Date passed for the header's and detail's date columns; if parsing failed, the
                // current time from new Date() would remain.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date defaultDate = new Date();
                try {
                    defaultDate = simpleDateFormat.parse("1900-01-01");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Creates a new header plus detail when the toggle button's text equals "LIST";
                // otherwise only adds a detail row to the picked list.
                if (newBtn.getText().equals("LIST")) {
                    //make a new list header &then list detail
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                    String formattedDate = df.format(c.getTime());
                    boolean okToContinue = true;
                    String workType = cityListWorkType.getText().toString();
                    String crew = cityListCrew.getText().toString();
                    String title = listTitle.getText().toString();
                    String comments = comments1.getText().toString();
                    // Work type, crew and title must be non-empty; the job number and comments may
                    // be left blank.
                    if (workType.length()==0) okToContinue = false;
                    if (crew.length()==0) okToContinue = false;
                    if (workType.equals("") || crew.equals("") || title.equals("") || !okToContinue) {
                        Toast.makeText(getContext(), "Make sure the form is completely filled out", Toast.LENGTH_SHORT).show();
                    } else {
                        newListTitle = title;
                        newListID = cityListHeaderDAL.newCityListHeaderID(mTree.getCustomerID());
                        setNewComment(comments);
                        // The header is written with the dialog's guid and the current user's last
                        // name, plus the picked job number id.
                        cityListHeaderDAL.createCityListHeader(cityListHeaderDAL.newCityListHeaderID(), mTree.getCustomerID(), title,
                                workType, crew, "", new Date(), WcaMobile.getMembership().getLastName(), "", 0, "", jobNumberID, newCityListHeaderGuid, defaultDate, defaultDate, 0);
                        // The detail links to the new header by guid with header id 0, and carries
                        // the picked species and job price ids, 0 when unpicked.
                        cityListDetailDAL.createCityListDetail(cityListDetailDAL.getNewCityListDetailID(), 0, mTree.getTreeID(), getNewComment(), defaultDate, "", newCityListHeaderGuid,"",  selectedSpeciesID,  selectedJobPriceID);
                        Toast.makeText(getContext(), "List created and tree site added to list", Toast.LENGTH_SHORT).show();
                        // The service is started only after the local rows are written, and only
                        // while the fragment is attached to an activity.
                        Intent intent = new Intent(getActivity(), WcaCityListService.class);
                        if (getActivity() != null) {
                            getActivity().startService(intent);
                        }
                        dismiss();
                    }
                } else {
                    //make a list detail only
                    boolean okToContinue = true;
                    // Used only to carry the chosen id or guid into the detail insert.
                    CityListHeader header = new CityListHeader();
                    // A picked id wins over a guid; it is saved as the last used header, which the
                    // check in onCreateView preselects next time.
                    if (cityListHeaderID > 0) {
                        try {
                            header.setCityListHeaderID(cityListHeaderID);
                            WcaMobile.setLastCityListHeaderID(cityListHeaderID); //save it as last header used
                        } catch (Exception e) {
                            e.printStackTrace();
                            header.setCityListHeaderID(0);
                            okToContinue = false;
                        }
                    } else {
                        try {
                            header.setCityListHeaderGuid(selectedCityListHeaderGuid);
                            // An empty guid means no list was picked, so the user is told to
                            // select one.
                            if (selectedCityListHeaderGuid.length() == 0) okToContinue = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            header.setCityListHeaderID(0);
                            okToContinue = false;
                        }
                    }
                    if (okToContinue) {
                        CityListDetail cityListDetail = new CityListDetail();
                        cityListDetail.setCityListDetailID(0);
                        cityListDetail.setCityListHeaderID(header.getCityListHeaderID());
                        cityListDetail.setTreeID(mTree.getTreeID());
                        cityListDetail.setCityListDetailComments(comments.getText().toString());
                        // On the id path no guid is set, so an empty string is passed instead of
                        // null.
                        if (header.getCityListHeaderGuid() == null)
                            header.setCityListHeaderGuid("");
                        try {
                            // A SQLiteConstraintException from this insert is reported as the tree
                            // already being on the list.
                            cityListDetailDAL.createCityListDetail(cityListDetailDAL.getNewCityListDetailID(), header.getCityListHeaderID(), mTree.getTreeID(), comments.getText().toString(), defaultDate, "", header.getCityListHeaderGuid(), "",  selectedSpeciesID,  selectedJobPriceID);

                            Toast.makeText(getContext(), "Tree site added to list", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), WcaCityListService.class);
                            if (getActivity() != null) {
                                getActivity().startService(intent);
                            }
                        } catch (SQLiteConstraintException e) {
                            Toast.makeText(getContext(), "Tree site already added to this list", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        // Dismisses after both a successful insert and a duplicate, but not when
                        // no list was picked.
                        dismiss();
                    } else {
                        Toast.makeText(getContext(), "Please select a list", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Removes the dialog's title bar.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    /**
     * Loads the header for cityListHeaderID and scans every work type of the customer; the last
     * one whose description equals the header's work type, ignoring case, becomes
     * cityWorkTypeSelected. For example, a header work type "planting" matching a "Planting" type
     * with work group main id 3 shows both frames, and anything else hides them.
     */
    private void checkSpeciesToPlant() {
        CityListHeaderDAL cityListHeaderDAL = new CityListHeaderDAL();
        CityWorkTypeDAL cityWorkTypeDAL = new CityWorkTypeDAL();
        selectedCityListHeader = cityListHeaderDAL.getCityListHeaderByID(cityListHeaderID);
        boolean isSpecialType = false;
        for (CityWorkType item : cityWorkTypeDAL.getCityWorkTypesByCustomerID(mTree.getCustomerID())) {
            if (item.getCityWorkTypeDesc().equalsIgnoreCase(selectedCityListHeader.getWorkType())) {
                isSpecialType = true;
                cityWorkTypeSelected = item;
            }
        }
        if (isSpecialType && cityWorkTypeSelected.getWorkGroupMainID() == 3) {
            view.findViewById(R.id.citylistheader_speciesid_plant_frame).setVisibility(View.VISIBLE);
            view.findViewById(R.id.citylistheader_jobpriceid_frame).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.citylistheader_speciesid_plant_frame).setVisibility(View.GONE);
            view.findViewById(R.id.citylistheader_jobpriceid_frame).setVisibility(View.GONE);
        }
    }

}
