/*
 * Shows how many rows each local database table holds, as an expandable list whose group rows
 * carry the counts and whose child rows list the records of a few tables. The membership type
 * picks the set of tables: fifteen groups for EMPLOYEE, eight for CUSTOMER, none otherwise.
 * onCreateView fills litems in a fixed order, then getChildData attaches children by those same
 * positions, so both must agree on the order. Long-pressing a group and confirming runs that
 * table's deleteAll through a switch keyed on the group's original position, removes the group and
 * asks the adapter to redraw.
 */
package com.solrodex.wcamobile.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.adapters.ExpandableListAdapter;
import com.solrodex.wcamobile.adapters.LaunchItem;
import com.solrodex.wcamobile.bll.CityCrew;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.CityWorkType;
import com.solrodex.wcamobile.bll.CrewEvaluationQuestion;
import com.solrodex.wcamobile.bll.Employee;
import com.solrodex.wcamobile.bll.JobHeader;
import com.solrodex.wcamobile.dal.AlertDAL;
import com.solrodex.wcamobile.dal.CardDAL;
import com.solrodex.wcamobile.dal.CityCrewDAL;
import com.solrodex.wcamobile.dal.CityListDetailDAL;
import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.dal.CityWorkTypeDAL;
import com.solrodex.wcamobile.dal.ContactDAL;
import com.solrodex.wcamobile.dal.CrewEvaluationQuestionDAL;
import com.solrodex.wcamobile.dal.CustomerDAL;
import com.solrodex.wcamobile.dal.DeviceDAL;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.dal.FavoriteTreeDAL;
import com.solrodex.wcamobile.dal.ForemanDAL;
import com.solrodex.wcamobile.dal.JobDetailDAL;
import com.solrodex.wcamobile.dal.JobHeaderDAL;
import com.solrodex.wcamobile.dal.JobPriceDAL;
import com.solrodex.wcamobile.dal.MembershipDAL;
import com.solrodex.wcamobile.dal.OtisWorkOrderDAL;
import com.solrodex.wcamobile.dal.SpeciesDAL;
import com.solrodex.wcamobile.dal.TreeDAL;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DatabaseTableSizeFragment  extends Fragment {
    private Context mContext;
    View view;
    /**
     * One data-access object per table, all recreated on every onCreateView; the dialog callbacks
     * read these fields when they run.
     */
    CustomerDAL customer; CardDAL cardDAL; MembershipDAL membershipDAL; ContactDAL contactDAL;
    JobPriceDAL jobprice; JobDetailDAL jobdetail; JobHeaderDAL jobheader; ForemanDAL foremanDAL;
    TreeDAL tree; SpeciesDAL speciesDAL; OtisWorkOrderDAL otisworkorder; EmployeeDAL employeeDAL;
    CityCrewDAL cityCrewDAL; CityWorkTypeDAL cityWorkTypeDAL; CityListHeaderDAL cityListHeaderDAL;
    CityListDetailDAL cityListDetailDAL; AlertDAL alertDAL; CrewEvaluationQuestionDAL crewEvaluationQuestionDAL;
    FavoriteTreeDAL favoriteTreeDAL;



    /**
     * Group rows in display order. Each index matches one switch case in the delete dialog and one
     * put in getChildData, so adding or reordering a table means changing all three places
     * together.
     */
    final ArrayList<LaunchItem> litems = new ArrayList<>();
    /**
     * Child rows for each group, keyed by the group's LaunchItem object; every group gets an entry
     * in getChildData.
     */
    private HashMap<LaunchItem, ArrayList<LaunchItem>> listDataChild = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Detach a previously created view from its old parent
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        // The view is inflated afresh each time, so the list below is always rebuilt from the
        // current table contents.
        view = inflater.inflate(R.layout.database_tables, container, false);
        tree = new TreeDAL();
        customer = new CustomerDAL();
        jobprice = new JobPriceDAL();
        jobheader = new JobHeaderDAL();
        jobdetail = new JobDetailDAL();
        otisworkorder = new OtisWorkOrderDAL();
        cityCrewDAL = new CityCrewDAL();
        cityWorkTypeDAL = new CityWorkTypeDAL();
        cityListHeaderDAL = new CityListHeaderDAL();
        cityListDetailDAL = new CityListDetailDAL();
        contactDAL= new ContactDAL();
        foremanDAL = new ForemanDAL();
        employeeDAL = new EmployeeDAL();
        alertDAL= new AlertDAL();
        crewEvaluationQuestionDAL = new CrewEvaluationQuestionDAL();
        favoriteTreeDAL = new FavoriteTreeDAL();
        cardDAL = new CardDAL();
        speciesDAL = new SpeciesDAL();
        membershipDAL = new MembershipDAL();
        // Both collections are fields that outlive a destroyed view; without clearing them a
        // rebuilt view would append a second set of groups and the position-based mapping in
        // getChildData would pick up stale items.
        litems.clear();
        listDataChild.clear();
        Cursor c1=null;
        Resources res = getResources();
        // The membership type is read here and again at delete time; if it is neither EMPLOYEE nor
        // CUSTOMER, litems stays empty, getChildData adds nothing and the list shows no groups.
        if(WcaMobile.getMembershipType()== WcaMobile.MembershipTypes.EMPLOYEE){
            c1=customer.getAllCustomersCursor();
            // Only getCount is needed, so the count is read into the label before the cursor is
            // closed; the same read-then-close step repeats for each table.
            litems.add( new LaunchItem("Customer Table: "+c1.getCount()+" records", res.getDrawable(R.drawable.forms)));
            c1.close();

            c1= tree.getAllTreesCursor();
            litems.add(new LaunchItem("Tree Table ("+c1.getCount()+" records)", res.getDrawable(R.drawable.forms)));
            c1.close();

            c1= otisworkorder.getAllOtisWorkOrdersCursor();
            litems.add(new LaunchItem("Work Order Table: "+c1.getCount()+" records",  res.getDrawable(R.drawable.forms)));
            c1.close();

            c1= jobprice.getAllJobPricesCursor();
            litems.add(new LaunchItem("JobPrice Table: "+c1.getCount()+" records", res.getDrawable(R.drawable.forms)));
            c1.close();

            c1= jobheader.getAllJobHeadersCursor();
            litems.add(new LaunchItem("JobHeader Table: "+c1.getCount()+" records", res.getDrawable(R.drawable.forms)));
            c1.close();

            c1= jobdetail.getAllJobDetailsCursor();
            litems.add(new LaunchItem("JobDetail Table: "+c1.getCount()+" records", res.getDrawable(R.drawable.forms)));
            c1.close();

            c1= contactDAL.getAllContactsCursor();
            litems.add(new LaunchItem("Contacts Table: "+c1.getCount()+" records", res.getDrawable(R.drawable.forms)));
            c1.close();

            c1= alertDAL.getAllAlertsCursor();
            litems.add(new LaunchItem("Alerts: "+c1.getCount()+" records", res.getDrawable(R.drawable.forms)));
            c1.close();

            c1= cityCrewDAL.getAllCityCrewsCursor();
            litems.add(new LaunchItem("City Crews: "+c1.getCount()+" records", res.getDrawable(R.drawable.forms)));
            c1.close();

            c1= cityWorkTypeDAL.getAllCityWorkTypesCursor();
            litems.add(new LaunchItem("City Work Types: "+c1.getCount()+" records", res.getDrawable(R.drawable.forms)));
            c1.close();

            c1= cityListHeaderDAL.getAllCityListHeadersCursor();
            litems.add(new LaunchItem("City Lists: "+c1.getCount()+" records", res.getDrawable(R.drawable.forms)));
            c1.close();

            c1= crewEvaluationQuestionDAL.getAllCrewEvaluationQuestionsCursor();
            litems.add(new LaunchItem("Crew Eval Questions "+c1.getCount()+" records", res.getDrawable(R.drawable.forms)));
            c1.close();

            // Group 12, whose children are the employee rows built in getChildData.
            c1= employeeDAL.getAllEmployeesCursor();
            litems.add(new LaunchItem("Employees: "+c1.getCount()+" records", res.getDrawable(R.drawable.crew_members)));
            c1= speciesDAL.getAllSpeciessCursor();
            litems.add(new LaunchItem("Species:"+c1.getCount()+" records", res.getDrawable(R.drawable.forms)));
            // The membership group is not queried; its label always reads one record.
            litems.add(new LaunchItem("Membership: 1 record", res.getDrawable(R.drawable.forms)));
        }
        else if(WcaMobile.getMembershipType()== WcaMobile.MembershipTypes.CUSTOMER){
            c1=customer.getAllCustomersCursor();
            litems.add( new LaunchItem("Customer Table: "+c1.getCount()+" records", res.getDrawable(R.drawable.forms)));
            c1.close();

            c1= tree.getAllTreesCursor();
            litems.add(new LaunchItem("Tree Table ("+c1.getCount()+" records)", res.getDrawable(R.drawable.forms)));
            c1.close();

            c1= cityListHeaderDAL.getAllCityListHeadersCursor();
            litems.add(new LaunchItem("City List Table: "+c1.getCount()+" records", res.getDrawable(R.drawable.forms)));
            c1.close();

            c1= cityListDetailDAL.getAllCityListDetailsCursor();
            litems.add(new LaunchItem("City List Table: "+c1.getCount()+" records", res.getDrawable(R.drawable.forms)));
            c1.close();

            c1= foremanDAL.getAllForemansCursor();
            litems.add(new LaunchItem("Foreman Table: "+c1.getCount()+" records", res.getDrawable(R.drawable.forms)));
            c1.close();

            c1= employeeDAL.getAllEmployeesCursor();
            litems.add(new LaunchItem("Employee Table: "+c1.getCount()+" records", res.getDrawable(R.drawable.forms)));
            c1.close();

            c1= cityCrewDAL.getAllCityCrewsCursor();
            litems.add(new LaunchItem("City Crews: "+c1.getCount()+" records", res.getDrawable(R.drawable.forms)));
            c1.close();

            c1= cityWorkTypeDAL.getAllCityWorkTypesCursor();
            litems.add(new LaunchItem("City Work Types: "+c1.getCount()+" records", res.getDrawable(R.drawable.forms)));
            c1.close();
        }

        // Must run after litems is filled, since it looks groups up by position; with fewer items
        // than it expects it would throw IndexOutOfBoundsException.
        getChildData();
        // A frozen copy of the original order. litems shrinks as tables are deleted, but tables
        // never changes, so indexOf on it recovers each group's first position for the delete
        // switch.
        final List<LaunchItem> tables = new ArrayList<>(litems);

        ExpandableListView exlv = (ExpandableListView) view.findViewById(R.id.TableList);
        // mContext was set in onAttach, which runs before onCreateView, so it is available here.
        final ExpandableListAdapter expan_adapter = new ExpandableListAdapter(mContext, litems, listDataChild);
        exlv.setAdapter(expan_adapter);
        exlv.setClickable(true);

        exlv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false leaves expand and collapse to the list's default handling.
                return false;
            }
        });

        exlv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });

        exlv.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        exlv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // groupPosition is the current visible index, not the original one, so after a
                // deletion this test matches whichever group has moved into slot 3; in the
                // employee layout slot 3 starts with the job header children. Both branches return
                // false, so the click is never consumed.
                if(groupPosition==3) {
                    Toast.makeText(mContext.getApplicationContext(),
                            "Sam will make the map open to this list",
                            Toast.LENGTH_LONG).show();
                    return false;
                }
                return false;
            }
        });

        exlv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The flat position counts both group and child rows; converting it to a packed
                // position lets child rows fall through with false, so only group rows get the
                // delete dialog.
                final long packedPos = ((ExpandableListView) parent).getExpandableListPosition(position);
                if (ExpandableListView.getPackedPositionType(packedPos) != ExpandableListView.PACKED_POSITION_TYPE_GROUP)
                    return false;
                // Maps the visible group back to its original slot. Example: after the customer
                // group at 0 is deleted, the tree group shows at visible 0, but tables.indexOf
                // returns 1, so case 1 deletes the tree table.
                final int groupPos = tables.indexOf(litems.get(ExpandableListView.getPackedPositionGroup(packedPos)));
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure you want to delete the records in this table?");
                builder.setPositiveButton("Delete", new DialogInterface.OnClickListener(){

                    public void onClick(DialogInterface dialog, int which) {
                        // The switch chosen depends on the membership type at confirm time; its
                        // case numbers only line up with the layout built for that same type.
                        if(WcaMobile.getMembershipType()== WcaMobile.MembershipTypes.EMPLOYEE) {

                            switch (groupPos) {
                                case 0:
                                    customer.deleteAll();
                                    litems.remove(tables.get(0));
                                    break;
                                case 1:
                                    tree.deleteAll();
                                    litems.remove(tables.get(1));
                                    break;
                                case 2:
                                    otisworkorder.deleteAll();
                                    litems.remove(tables.get(2));
                                    break;
                                case 3:
                                    jobprice.deleteAll();
                                    litems.remove(tables.get(3));
                                    break;
                                case 4:
                                    jobheader.deleteAll();
                                    litems.remove(tables.get(4));
                                    break;
                                case 5:
                                    jobdetail.deleteAll();
                                    litems.remove(tables.get(5));
                                    break;
                                case 6:
                                    contactDAL.deleteAll();
                                    litems.remove(tables.get(6));
                                    break;
                                case 7:
                                    alertDAL.deleteAll();
                                    litems.remove(tables.get(7));
                                    break;
                                case 8:
                                    cityCrewDAL.deleteAll();
                                    litems.remove(tables.get(8));
                                    break;
                                case 9:
                                    cityWorkTypeDAL.deleteAll();
                                    litems.remove(tables.get(9));
                                    break;
                                case 10:
                                    cityListHeaderDAL.deleteAll();
                                    litems.remove(tables.get(10));
                                    break;
                                case 11:
                                    crewEvaluationQuestionDAL.deleteAll();
                                    litems.remove(tables.get(11));
                                    break;
                                case 12:
                                    employeeDAL.deleteAll();
                                    litems.remove(tables.get(12));
                                    break;
                                case 13:
                                    speciesDAL.deleteAll();
                                    litems.remove(tables.get(13));
                                    break;
                                case 14:
                                    membershipDAL.deleteAll();
                                    // Deleting the membership also empties the device table, and
                                    // only then calls WcaMobile.setMembership, so that call runs
                                    // with both tables already cleared.
                                    DeviceDAL ddal = new DeviceDAL();
                                    ddal.deleteAll();
                                    WcaMobile.setMembership();
                                    litems.remove(tables.get(14));
                                    break;
                            }
                        }
                        else if(WcaMobile.getMembershipType()== WcaMobile.MembershipTypes.CUSTOMER) {
                            switch(groupPos){
                                case 0:
                                    customer.deleteAll();
                                    litems.remove(tables.get(0));
                                    break;
                                case 1:
                                    tree.deleteAll();
                                    litems.remove(tables.get(1));
                                    break;
                                case 2:
                                    cityListHeaderDAL.deleteAll();
                                    litems.remove(tables.get(2));
                                    break;
                                case 3:
                                    cityListDetailDAL.deleteAll();
                                    litems.remove(tables.get(3));
                                    break;
                                case 4:
                                    foremanDAL.deleteAll();
                                    litems.remove(tables.get(4));
                                    break;
                                case 5:
                                    employeeDAL.deleteAll();
                                    litems.remove(tables.get(5));
                                    break;
                                // Deleting city crews here also deletes city work types and
                                // removes both groups. If group 7 was already removed,
                                // ArrayList.remove returns false and nothing changes.
                                case 6:
                                    cityCrewDAL.deleteAll();
                                    litems.remove(tables.get(6));
                                    cityWorkTypeDAL.deleteAll();
                                    litems.remove(tables.get(7));
                                    break;
                                case 7:
                                    cityWorkTypeDAL.deleteAll();
                                    litems.remove(tables.get(7));
                                    break;
                            }
                        }
                        // Runs after either branch, including when no case matched, so the list
                        // redraws from litems after every confirmation.
                        expan_adapter.notifyDataSetChanged();
                    }
                });
                // Cancel does nothing beyond closing the dialog; no table is touched.
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
                // Returning true consumes the long press so no click follows it.
                return true;
            }
        });
        return view;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Used by the adapter, the toast and the dialog builder; onAttach runs before
        // onCreateView, so it is set by the time those use it.
        mContext = activity;
    }

    @Override
    public void onStart() {
        super.onStart();

    }
    /**
     * Builds the child lists from full table reads and maps them onto litems by position.
     * Precondition: litems already holds the fifteen employee or eight customer groups and the DAL
     * fields are constructed, both true when called from onCreateView.
     */
    private void getChildData(){
        ArrayList<LaunchItem> child = new ArrayList<>();
        Resources res = getResources();
        JobHeaderDAL jhDal = jobheader;
        // Job header descriptions become the children of group 3 in the employee layout.
        List<JobHeader> jhArray = jhDal.getAllJobHeaders();
        for(JobHeader jh: jhArray) child.add(new LaunchItem(jh.getJobHeaderDesc(), res.getDrawable(R.drawable.forms)));

        ArrayList<LaunchItem> childCrews= new ArrayList<>();
        List<CityCrew> cityCrews = cityCrewDAL.getAllCityCrews();
        // Each crew row reads as its description followed by the customer ID in parentheses; work
        // types below use the same form.
        for(CityCrew c: cityCrews) childCrews.add(new LaunchItem(c.getCityCrewDesc() +" ("+c.getCustomerID()+")", res.getDrawable(R.drawable.forms)));

        ArrayList<LaunchItem> childTypes= new ArrayList<>();
        List<CityWorkType> cityTypes = cityWorkTypeDAL.getAllCityWorkTypes();
        for(CityWorkType c: cityTypes) childTypes.add(new LaunchItem(c.getCityWorkTypeDesc()+" ("+c.getCustomerID()+")", res.getDrawable(R.drawable.forms)));

        ArrayList<LaunchItem> childCityLists = new ArrayList<>();
        CityListHeaderDAL clhDal = cityListHeaderDAL;
        // All child lists are read for both layouts, though the customer layout attaches only
        // crews and work types.
        List<CityListHeader> clhArray = clhDal.getAllCityListHeaders(true);
        // Fixed month-day-year pattern with Locale.US, so the digits and separators don't change
        // with the device locale.
        SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        // Label form: header ID, title, creation date in parentheses, then the customer ID in
        // parentheses.
        for(CityListHeader h:clhArray) childCityLists.add(new LaunchItem(h.getCityListHeaderID()+" "+h.getTitle()+" ("+df.format(h.getDateCreated())+")"+"  ("+h.getCustomerID()+")", res.getDrawable(R.drawable.forms)));

        ArrayList<LaunchItem> childQuestions = new ArrayList<>();
        CrewEvaluationQuestionDAL ceqdal = crewEvaluationQuestionDAL ;
        List<CrewEvaluationQuestion> ceqArray= ceqdal.getAllCrewEvaluationQuestions();
        // Each question is shown as its detail item ID, a period, then the text with a question
        // mark appended.
        for(CrewEvaluationQuestion q: ceqArray) childQuestions.add(new LaunchItem(q.getCrewEvaluationDetailItemID()+". "+q.getCrewEvaluationQuestionText() +"?", res.getDrawable(R.drawable.forms)));

        ArrayList<LaunchItem> employeeList = new ArrayList<>();
        EmployeeDAL edal = employeeDAL;
        List<Employee> elist = edal.getAllEmployees();
        // Employee label: ID, starting customer location in parentheses, first and last name, then
        // income.
        for(Employee e: elist) employeeList.add(new LaunchItem(e.getEmployeeID() + " ("+e.getCustomerID_StartingLocation() +") "+ e.getFirstName()+" " + e.getLastName() +" " +e.getIncome(), res.getDrawable(R.drawable.crew_members)));

        // One placeholder list with a null icon, shared by every group without real children; all
        // those map entries point at the same list object.
        ArrayList<LaunchItem> none = new ArrayList<>();
        none.add(new LaunchItem("None", null));
        // Positions must line up with the order litems was filled in onCreateView; for example 8
        // to 12 are crews, work types, city lists, questions and employees.
        if(WcaMobile.getMembershipType()== WcaMobile.MembershipTypes.EMPLOYEE){
            listDataChild.put(litems.get(0), none);
            listDataChild.put(litems.get(1),none);
            listDataChild.put(litems.get(2),none);
            listDataChild.put(litems.get(3),child);
            listDataChild.put(litems.get(4), none);
            listDataChild.put(litems.get(5), none);
            listDataChild.put(litems.get(6), none);
            listDataChild.put(litems.get(7), none);
            listDataChild.put(litems.get(8), childCrews);
            listDataChild.put(litems.get(9), childTypes);
            listDataChild.put(litems.get(10), childCityLists);
            listDataChild.put(litems.get(11), childQuestions);
            listDataChild.put(litems.get(12), employeeList);
            listDataChild.put(litems.get(13), none);
            listDataChild.put(litems.get(14), none);
        }
        else if(WcaMobile.getMembershipType()== WcaMobile.MembershipTypes.CUSTOMER) {
            listDataChild.put(litems.get(0), none);
            listDataChild.put(litems.get(1), none);
            listDataChild.put(litems.get(2), none);
            listDataChild.put(litems.get(3), none);
            listDataChild.put(litems.get(4), none);
            listDataChild.put(litems.get(5), none);
            listDataChild.put(litems.get(6), childCrews);
            listDataChild.put(litems.get(7), childTypes);
        }
    }
}
