/*
 * Displays a mixed list of picker objects in a RecyclerView, one row per object, where each
 * object's runtime class decides how its row looks and what text it shows. getItemViewType maps
 * the element at a position to a WcaMobile picker constant through a chain of instanceof checks.
 * RecyclerView hands that constant to onCreateViewHolder, which inflates a one-line, two-line or
 * one-line-with-divider layout and wraps it in the matching holder class. It then hands it to
 * onBindViewHolder, which casts the holder back and calls the per-type configure method to fill in
 * the text. The same items list backs the row count, the type lookup, binding and getSelectedItem,
 * so positions mean the same element in all of them.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Blank;
import com.solrodex.wcamobile.bll.CityCrew;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.CityWorkType;
import com.solrodex.wcamobile.bll.Customer;
import com.solrodex.wcamobile.bll.Employee;
import com.solrodex.wcamobile.bll.Equipment;
import com.solrodex.wcamobile.bll.Foreman;
import com.solrodex.wcamobile.bll.JobNumber;
import com.solrodex.wcamobile.bll.JobPrice;
import com.solrodex.wcamobile.bll.ListItem;
import com.solrodex.wcamobile.bll.OptionalItem;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.Recommended;
import com.solrodex.wcamobile.bll.RecycleLocation;
import com.solrodex.wcamobile.bll.RecycleMaterial;
import com.solrodex.wcamobile.bll.RpuClearanceStatus;
import com.solrodex.wcamobile.bll.RpuFireZone;
import com.solrodex.wcamobile.bll.RpuPruningEquipment;
import com.solrodex.wcamobile.bll.RpuRemovalPriority;
import com.solrodex.wcamobile.bll.RpuTreeCondition;
import com.solrodex.wcamobile.bll.SideLocation;
import com.solrodex.wcamobile.bll.Species;
import com.solrodex.wcamobile.util.Common;

import java.util.ArrayList;
import java.util.List;

public class GenericListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list assigned by reference, so its elements may be of any supported class, mixed
     * freely; a null list is tolerated only by getItemCount.
     */
    private List<Object> items;
    private ArrayList<String> itemAlphabet;
    private Context mContext;

    public GenericListRecyclerAdapter(Context context, List<Object> objects, ArrayList<String> list) {
        items = objects;
        itemAlphabet = list;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls getItemViewType or the bind
        // methods, which would otherwise dereference it.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every branch of the switch below assigns this, including default, so it is always set
        // before the return.
        RecyclerView.ViewHolder holder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View v1 = null;
        // viewType is the value getItemViewType returned; the holder class chosen in each case
        // must match the cast in the same case of onBindViewHolder, so a change to one needs the
        // same change in the other or binding throws ClassCastException.
        switch (viewType){
            case WcaMobile.PICKER_BLANK: // Blank
                // attachToRoot is false because RecyclerView attaches the row itself; passing
                // parent still lets the layout's params resolve against it.
                v1 = inflater.inflate(R.layout.list_view_1_line, parent, false);
                holder = new ItemViewHolder(v1);
                break;
            case WcaMobile.PICKER_CITY_CREW: // CityCrew
                v1 = inflater.inflate(R.layout.list_view_1_line, parent, false);
                holder = new ItemViewHolder(v1);
                break;
            case WcaMobile.PICKER_CITYLISTHEADER: // CityListHeader
                v1 = inflater.inflate(R.layout.list_view_1_line, parent, false);
                holder = new ItemViewHolder(v1);
                break;
            case WcaMobile.PICKER_CITY_WORKTYPE: // CityWorkType
                v1 = inflater.inflate(R.layout.list_view_1_line, parent, false);
                holder = new ItemViewHolder(v1);
                break;
            case WcaMobile.PICKER_CUSTOMER: // Customer
                v1 = inflater.inflate(R.layout.list_view_1_line, parent, false);
                holder = new ItemViewHolder(v1);
                break;
            case WcaMobile.PICKER_EMPLOYEE: // Employee
                v1 = inflater.inflate(R.layout.list_view_1_line, parent, false);
                holder = new ItemViewHolder(v1);
                break;
            case WcaMobile.PICKER_EQUIPMENT: // Equipment
                v1 = inflater.inflate(R.layout.list_view_1_line, parent, false);
                holder = new ItemViewHolder(v1);
                break;
            case WcaMobile.PICKER_FOREMAN: // Foreman
                v1 = inflater.inflate(R.layout.list_view_1_line, parent, false);
                holder = new ItemViewHolder(v1);
                break;
            case WcaMobile.PICKER_JOBNUMBER: // JobNumber
                // JobNumber is the only type given the two-line layout, because its binder writes
                // a second line for the customer name.
                v1 = inflater.inflate(R.layout.recycler_view_2_lines, parent, false);
                holder = new TwoItemViewHolder(v1);
                break;
            case WcaMobile.PICKER_OTISWORKORDER: // OtisWorkOrder
                v1 = inflater.inflate(R.layout.list_view_1_line, parent, false);
                holder = new ItemViewHolder(v1);
                break;
            case WcaMobile.PICKER_TREE_RECOMMENDED_MAINTENANCE: // Recommended
                v1 = inflater.inflate(R.layout.list_view_1_line, parent, false);
                holder = new ItemViewHolder(v1);
                break;
            case WcaMobile.PICKER_RECYCLE_LOCATION: // RecycleLocation
                v1 = inflater.inflate(R.layout.list_view_1_line, parent, false);
                holder = new ItemViewHolder(v1);
                break;
            case WcaMobile.PICKER_RECYCLE_MATERIAL: // RecycleMaterial
                v1 = inflater.inflate(R.layout.list_view_1_line, parent, false);
                holder = new ItemViewHolder(v1);
                break;
            case WcaMobile.PICKER_TREE_LOCATION: // SideLocation
                v1 = inflater.inflate(R.layout.list_view_1_line, parent, false);
                holder = new ItemViewHolder(v1);
                break;
            case WcaMobile.PICKER_SPECIES: // Species
                v1 = inflater.inflate(R.layout.list_view_1_line, parent, false);
                holder = new ItemViewHolder(v1);
                break;
            case WcaMobile.PICKER_RPU_TREE_CONDITION: // RpuTreeCondition
                v1 = inflater.inflate(R.layout.list_view_1_line, parent, false);
                holder = new ItemViewHolder(v1);
                break;
            case WcaMobile.PICKER_RPU_TREE_REMOVAL_PRIORITY: // RpuRemovalPriority
                v1 = inflater.inflate(R.layout.list_view_1_line, parent, false);
                holder = new ItemViewHolder(v1);
                break;
            case WcaMobile.PICKER_RPU_TREE_CLEARANCE_STATUS: // RpuClearanceStatus
                v1 = inflater.inflate(R.layout.list_view_1_line, parent, false);
                holder = new ItemViewHolder(v1);
                break;
            case WcaMobile.PICKER_RPU_TREE_PRUNING_EQUIPMENT: // RpuPruningEquipment
                v1 = inflater.inflate(R.layout.list_view_1_line, parent, false);
                holder = new ItemViewHolder(v1);
                break;
            case WcaMobile.PICKER_RPU_TREE_FIRE_ZONE: // RpuFireZone
                v1 = inflater.inflate(R.layout.list_view_1_line, parent, false);
                holder = new ItemViewHolder(v1);
                break;
            case WcaMobile.PICKER_JOB_PRICE_ID: // JobPrice
                // JobPrice is the only type given the layout with a divider image, which
                // configureJobPriceHolder shows or hides per row.
                v1 = inflater.inflate(R.layout.list_view_1_line_break, parent, false);
                holder = new ItemViewHolderWithDivider(v1);
                break;
            case WcaMobile.PICKER_TREE_OPTIONAL: // OptionalItem
                v1 = inflater.inflate(R.layout.list_view_1_line, parent, false);
                holder = new ItemViewHolder(v1);
                break;
            case WcaMobile.PICKER_LIST_ITEM: // ListItem
                v1 = inflater.inflate(R.layout.list_view_1_line, parent, false);
                holder = new ItemViewHolder(v1);
                break;
            default:
                // Reached for -1, the value getItemViewType returns for null or unrecognised
                // elements; the row gets a one-line view, and onBindViewHolder's default branch
                // sets no text on it.
                v1 = inflater.inflate(R.layout.list_view_1_line, parent, false);
                holder = new ItemViewHolder(v1);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Switches on the holder's stored view type rather than re-inspecting the element; the
        // holder was created for the type of the element now at this position.
        switch (holder.getItemViewType()) {
            case WcaMobile.PICKER_BLANK: // Blank
                ItemViewHolder blankHolder = (ItemViewHolder) holder;
                // The Blank binder takes no position because its text does not depend on the
                // element.
                configureBlankHolder(blankHolder);
                break;
            case WcaMobile.PICKER_CITY_CREW: // CityCrew
                ItemViewHolder cityCrewHolder = (ItemViewHolder) holder;
                configureCityCrewHolder(cityCrewHolder, position);
                break;
            case WcaMobile.PICKER_CITYLISTHEADER: // CityListHeader
                ItemViewHolder cityListHeaderHolder = (ItemViewHolder) holder;
                configureCityListHeaderHolder(cityListHeaderHolder, position);
                break;
            case WcaMobile.PICKER_CITY_WORKTYPE: // CityWorkType
                ItemViewHolder cityWorkTypeHolder = (ItemViewHolder) holder;
                configureCityWorkTypeHolder(cityWorkTypeHolder, position);
                break;
            case WcaMobile.PICKER_CUSTOMER: // Customer
                ItemViewHolder customerHolder = (ItemViewHolder) holder;
                configureCustomerHolder(customerHolder, position);
                break;
            case WcaMobile.PICKER_EMPLOYEE: // Employee
                ItemViewHolder employeeHolder = (ItemViewHolder) holder;
                configureEmployeeHolder(employeeHolder, position);
                break;
            case WcaMobile.PICKER_EQUIPMENT: // Equipment
                ItemViewHolder equipmentHolder = (ItemViewHolder) holder;
                configureEquipmentHolder(equipmentHolder, position);
                break;
            case WcaMobile.PICKER_FOREMAN: // Foreman
                ItemViewHolder foremanHolder = (ItemViewHolder) holder;
                configureForemanHolder(foremanHolder, position);
                break;
            case WcaMobile.PICKER_JOBNUMBER: // JobNumber
                TwoItemViewHolder jobNumberHolder = (TwoItemViewHolder) holder;
                configureJobNumberHolder(jobNumberHolder, position);
                break;
            case WcaMobile.PICKER_OTISWORKORDER: // OtisWorkOrder
                ItemViewHolder otisWorkOrderHolder = (ItemViewHolder) holder;
                configureOtisWorkOrderHolder(otisWorkOrderHolder, position);
                break;
            case WcaMobile.PICKER_TREE_RECOMMENDED_MAINTENANCE: // Recommended
                ItemViewHolder recommendedHolder = (ItemViewHolder) holder;
                configureRecommendedHolder(recommendedHolder, position);
                break;
            case WcaMobile.PICKER_RECYCLE_LOCATION: // RecycleLocation
                ItemViewHolder recycleLocationHolder = (ItemViewHolder) holder;
                configureRecycleLocationHolder(recycleLocationHolder, position);
                break;
            case WcaMobile.PICKER_RECYCLE_MATERIAL: // RecycleMaterial
                ItemViewHolder recycleMaterialHolder = (ItemViewHolder) holder;
                configureRecycleMaterialHolder(recycleMaterialHolder, position);
                break;
            case WcaMobile.PICKER_TREE_LOCATION: // SideLocation
                ItemViewHolder sideLocationHolder = (ItemViewHolder) holder;
                configureSideLocationHolder(sideLocationHolder, position);
                break;
            case WcaMobile.PICKER_SPECIES: // Species
                ItemViewHolder speciesHolder = (ItemViewHolder) holder;
                configureSpeciesHolder(speciesHolder, position);
                break;
            case WcaMobile.PICKER_RPU_TREE_CONDITION: // RpuTreeCondition
                ItemViewHolder rpuTreeCondHolder = (ItemViewHolder) holder;
                configureRpuTreeConditionHolder(rpuTreeCondHolder, position);
                break;
            case WcaMobile.PICKER_RPU_TREE_REMOVAL_PRIORITY: // RpuRemovalPriority
                ItemViewHolder rpuRemPriHolder = (ItemViewHolder) holder;
                configureRpuRemovalPriorityHolder(rpuRemPriHolder, position);
                break;
            case WcaMobile.PICKER_RPU_TREE_CLEARANCE_STATUS: // RpuClearanceStatus
                ItemViewHolder rpuClearStatusHolder = (ItemViewHolder) holder;
                configureRpuClearanceStatusHolder(rpuClearStatusHolder, position);
                break;
            case WcaMobile.PICKER_RPU_TREE_PRUNING_EQUIPMENT: // RpuPruningEquipment
                ItemViewHolder rpuPruneEqHolder = (ItemViewHolder) holder;
                configureRpuPruningEquipmentHolder(rpuPruneEqHolder, position);
                break;
            case WcaMobile.PICKER_RPU_TREE_FIRE_ZONE: // RpuFireZone
                ItemViewHolder rpuFireZoneHolder = (ItemViewHolder) holder;
                configureRpuFireZoneHolder(rpuFireZoneHolder, position);
                break;
            case WcaMobile.PICKER_JOB_PRICE_ID: // JobPrice
                ItemViewHolderWithDivider jobPriceHolder = (ItemViewHolderWithDivider) holder;
                configureJobPriceHolder(jobPriceHolder, position);
                break;
            case WcaMobile.PICKER_TREE_OPTIONAL: // OptionalItem
                ItemViewHolder optItemHolder = (ItemViewHolder) holder;
                configureOptionalItemHolder(optItemHolder, position);
                break;
            case WcaMobile.PICKER_LIST_ITEM: // ListItem
                ItemViewHolder listItemHolder = (ItemViewHolder) holder;
                configureListItemHolder(listItemHolder, position);
                break;
            default:
                break;
        }
    }

    private void configureBlankHolder(ItemViewHolder holder){
        // A fixed prompt is shown instead of any field of the Blank object, so a list holding one
        // Blank reads as an empty result.
        holder.firstLine.setText("No records, tap refresh");
    }

    private void configureCityCrewHolder(ItemViewHolder holder, int position){
        // The cast relies on getItemViewType having matched CityCrew for this same position; each
        // configure method below follows this pattern with its own class.
        CityCrew cityCrew = (CityCrew) items.get(position);
        String fmtCityCrew = cityCrew.getCityCrewDesc();

        holder.firstLine.setText(fmtCityCrew);
    }

    private void configureCityListHeaderHolder(ItemViewHolder holder, int position){
        CityListHeader cityListHeader = (CityListHeader) items.get(position);
        // Header rows use the same one-line layout as ordinary rows, so only the title text sets
        // them apart.
        String fmtDesc = cityListHeader.getTitle();

        holder.firstLine.setText(fmtDesc);
    }

    private void configureCityWorkTypeHolder(ItemViewHolder holder, int position){
        CityWorkType cityWorkType = (CityWorkType) items.get(position);
        String fmtWorkType = cityWorkType.getCityWorkTypeDesc();

        holder.firstLine.setText(fmtWorkType);
    }

    private void configureCustomerHolder(ItemViewHolder holder, int position){
        Customer customer = (Customer) items.get(position);
        String custName = customer.getCustomerName();

        holder.firstLine.setText(custName);
    }

    private void configureEmployeeHolder(ItemViewHolder holder, int position){
        Employee employee = (Employee) items.get(position);
        // Joins first and last name with one space; because this is string concatenation, a null
        // part appears as the text "null" rather than failing.
        String fullName = employee.getFirstName() + " " + employee.getLastName();

        holder.firstLine.setText(fullName);
    }

    private void configureEquipmentHolder(ItemViewHolder holder, int position){
        Equipment equipment = (Equipment) items.get(position);
        // Prefixing an empty string turns the numeric ID into text, so setText receives a
        // CharSequence and the number is not taken as a string resource ID.
        String id = "" + equipment.getEquipmentID();

        holder.firstLine.setText(id);
    }

    private void configureForemanHolder(ItemViewHolder holder, int position){
        Foreman foreman = (Foreman) items.get(position);
        // The name comes from the nested employee object, so getForemanEmployee must return
        // non-null or binding throws NullPointerException.
        String foremanName = foreman.getForemanEmployee().getFirstName() + " " + foreman.getForemanEmployee().getLastName();

        holder.firstLine.setText(foremanName);
    }

    private void configureJobNumberHolder(TwoItemViewHolder holder, int position){
        JobNumber jobNumber = (JobNumber) items.get(position);
        // Builds "ID - description" for the first line, for example ID 1042 with description "Park
        // trim" gives "1042 - Park trim"; the second line is the customer name read from the
        // nested customer object, which must be non-null.
        String fmtJobNum = jobNumber.getJobNumberID() + " - " + jobNumber.getJobNumberDescription();
        String fmtCust = jobNumber.getCustomer().getCustomerName();

        holder.firstLine.setText(fmtJobNum);
        holder.secondLine.setText(fmtCust);
    }

    private void configureRecycleLocationHolder(ItemViewHolder holder, int position){
        RecycleLocation recycleLocation = (RecycleLocation) items.get(position);
        String recycleLocationName = recycleLocation.getRecycleLocationName();

        holder.firstLine.setText(recycleLocationName);
    }

    private void configureRecycleMaterialHolder(ItemViewHolder holder, int position){
        RecycleMaterial recycleMaterial = (RecycleMaterial) items.get(position);
        String fmtDesc = recycleMaterial.getRecycleMaterialName();

        holder.firstLine.setText(fmtDesc);
    }

    private void configureRecommendedHolder(ItemViewHolder holder, int position){
        Recommended recommended = (Recommended) items.get(position);
        String fmtRec = recommended.getRecommendation();

        holder.firstLine.setText(fmtRec);
    }

    private void configureSideLocationHolder(ItemViewHolder holder, int position){
        SideLocation sideLocation = (SideLocation) items.get(position);
        String sideLocationName = sideLocation.getSideLocationName();

        holder.firstLine.setText(sideLocationName);
    }

    private void configureSpeciesHolder(ItemViewHolder holder, int position){
        Species species = (Species) items.get(position);
        String fmtSpecies = "";

        // The global species sort setting decides which name comes first: ID 12 with botanical
        // "Quercus agrifolia" and common "Coast live oak" shows "12 - Quercus agrifolia, Coast
        // live oak" under SORT_BOTANICAL and "12 - Coast live oak, Quercus agrifolia" otherwise.
        if(WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL){
            fmtSpecies = species.getSpeciesID() + " - " + species.getBotanical() + ", " + species.getCommon();
        }else{
            fmtSpecies = species.getSpeciesID() + " - " +species.getCommon() + ", " + species.getBotanical() ;
        }

        // The setting is read at bind time, so rows already on screen keep the old order until
        // they are rebound.
        holder.firstLine.setText(fmtSpecies);

    }

    private void configureRpuTreeConditionHolder(ItemViewHolder holder, int position){
        RpuTreeCondition treeCondition = (RpuTreeCondition) items.get(position);
        String rpuTreeCondName = treeCondition.getRpuTreeConditionType();

        holder.firstLine.setText(rpuTreeCondName);
    }

    private void configureRpuRemovalPriorityHolder(ItemViewHolder holder, int position){
        RpuRemovalPriority removalPriority = (RpuRemovalPriority) items.get(position);
        String rpuRemPriName = removalPriority.getRpuRemovalPriorityType();

        holder.firstLine.setText(rpuRemPriName);
    }

    private void configureRpuClearanceStatusHolder(ItemViewHolder holder, int position){
        RpuClearanceStatus clearanceStatus = (RpuClearanceStatus) items.get(position);
        String rpuClearStatusName = clearanceStatus.getRpuClearanceStatusType();

        holder.firstLine.setText(rpuClearStatusName);
    }

    private void configureRpuPruningEquipmentHolder(ItemViewHolder holder, int position){
        RpuPruningEquipment pruningEquipment = (RpuPruningEquipment) items.get(position);
        String rpuClearStatusName = pruningEquipment.getRpuPruningEquipmentType();

        holder.firstLine.setText(rpuClearStatusName);
    }

    private void configureRpuFireZoneHolder(ItemViewHolder holder, int position){
        RpuFireZone fireZone = (RpuFireZone) items.get(position);
        String rpuFireZoneName = fireZone.getRpuFireZoneType();

        holder.firstLine.setText(rpuFireZoneName);
    }

    private void configureJobPriceHolder(ItemViewHolderWithDivider holder, int position){
        JobPrice jobPrice = (JobPrice) items.get(position);
        String fmtJobPriceName = jobPrice.getDescription();
        // The price suffix is added only when the unit price is above zero, so a price of 45 turns
        // "Stump grind" into "Stump grind (" plus the currency-formatted 45 plus ")", while a zero
        // price shows the bare description.
        if(jobPrice.getUnitPrice().doubleValue() > 0.0){
            fmtJobPriceName += " (" + Common.currencyFormat().format(jobPrice.getUnitPrice()) + ")";
        }

        // show the divider where the work group changes from the previous row
        if(position > 1) {
            // The divider depends on list order: with main work group IDs 3, 3, 5 at positions 2,
            // 3 and 4, position 3 matches its predecessor and hides the divider, while position 4
            // differs and shows it, so each group must be contiguous to get one divider.
            JobPrice prevItem = (JobPrice) this.items.get(position - 1);
            if (prevItem.getWorkGroup().getWorkGroupMainID() != jobPrice.getWorkGroup().getWorkGroupMainID()) {
                holder.divider.setVisibility(View.VISIBLE);
            }
            else{
                // Hiding explicitly matters because holders are recycled, and a reused view may
                // still show the divider from an earlier row; INVISIBLE keeps the image's space so
                // row height does not change.
                holder.divider.setVisibility(View.INVISIBLE);
            }
        }

        holder.firstLine.setText(fmtJobPriceName);
    }

    private void configureOtisWorkOrderHolder(ItemViewHolder holder, int position){
        OtisWorkOrder otisWorkOrder = (OtisWorkOrder) items.get(position);
        // As with equipment, the empty-string prefix makes the numeric ID text rather than a
        // resource ID.
        String fmtOtis = "" + otisWorkOrder.getOtisWorkOrderID();

        holder.firstLine.setText(fmtOtis);
    }

    private void configureOptionalItemHolder(ItemViewHolder holder, int position){
        OptionalItem optionalItem = (OptionalItem) items.get(position);
        // The empty-string prefix converts the value to text whatever its type, and a null value
        // shows as "null".
        String fmtOpt = "" + optionalItem.getOptionalItemValue();

        holder.firstLine.setText(fmtOpt);
    }

    private void configureListItemHolder(ItemViewHolder holder, int position){
        ListItem listItem = (ListItem) items.get(position);
        // Concatenating with an empty string means a null name displays as "null" instead of
        // throwing.
        String fmtListItem = "" + listItem.getListItemName();

        holder.firstLine.setText(fmtListItem);
    }

    @Override
    public int getItemViewType(int position) {
        if(items.get(position) instanceof Blank){
            return WcaMobile.PICKER_BLANK;
        }
        else if(items.get(position) instanceof Equipment){
            return WcaMobile.PICKER_EQUIPMENT;
        }
        else if(items.get(position) instanceof Employee){
            return WcaMobile.PICKER_EMPLOYEE;
        }
        else if(items.get(position) instanceof Foreman){
            return WcaMobile.PICKER_FOREMAN;
        }
        else if(items.get(position) instanceof RecycleLocation){
            return WcaMobile.PICKER_RECYCLE_LOCATION;
        }
        else if(items.get(position) instanceof RecycleMaterial){
            return WcaMobile.PICKER_RECYCLE_MATERIAL;
        }
        else if(items.get(position) instanceof JobNumber){
            return WcaMobile.PICKER_JOBNUMBER;
        }
        else if(items.get(position) instanceof CityListHeader){
            return WcaMobile.PICKER_CITYLISTHEADER;
        }
        else if(items.get(position) instanceof CityCrew){
            return WcaMobile.PICKER_CITY_CREW;
        }
        else if(items.get(position) instanceof CityWorkType){
            return WcaMobile.PICKER_CITY_WORKTYPE;
        }
        else if(items.get(position) instanceof Customer){
            return WcaMobile.PICKER_CUSTOMER;
        }
        else if(items.get(position) instanceof Recommended){
            return WcaMobile.PICKER_TREE_RECOMMENDED_MAINTENANCE;
        }
        else if(items.get(position) instanceof Species){
            return WcaMobile.PICKER_SPECIES;
        }
        else if(items.get(position) instanceof SideLocation){
            return WcaMobile.PICKER_TREE_LOCATION;
        }
        else if(items.get(position) instanceof RpuTreeCondition){
            return WcaMobile.PICKER_RPU_TREE_CONDITION;
        }
        else if(items.get(position) instanceof RpuRemovalPriority){
            return WcaMobile.PICKER_RPU_TREE_REMOVAL_PRIORITY;
        }
        else if(items.get(position) instanceof RpuClearanceStatus){
            return WcaMobile.PICKER_RPU_TREE_CLEARANCE_STATUS;
        }
        else if(items.get(position) instanceof RpuPruningEquipment){
            return WcaMobile.PICKER_RPU_TREE_PRUNING_EQUIPMENT;
        }
        else if(items.get(position) instanceof RpuFireZone){
            return WcaMobile.PICKER_RPU_TREE_FIRE_ZONE;
        }
        else if(items.get(position) instanceof JobPrice){
            return WcaMobile.PICKER_JOB_PRICE_ID;
        }
        else if(items.get(position) instanceof OtisWorkOrder){
            return WcaMobile.PICKER_OTISWORKORDER;
        }
        else if(items.get(position) instanceof OptionalItem){
            return WcaMobile.PICKER_TREE_OPTIONAL;
        }
        else if(items.get(position) instanceof ListItem){
            return WcaMobile.PICKER_LIST_ITEM;
        }
        else {
            // Returned for a null element, since instanceof is false for null, and for any
            // unlisted class; the row then shows no text.
            return -1;
        }
    }

    public Object getSelectedItem(int index) {
        // Returns the raw element at an adapter position for the caller to cast; an index outside
        // the list throws IndexOutOfBoundsException.
        return items.get(index);
    }


    /**
     * Holder for every one-line type; the field is protected so the enclosing adapter's configure
     * methods can set it directly.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        protected TextView firstLine;

        public ItemViewHolder(View itemView){
            super(itemView);

            // Every one-line layout must contain list_view_first_line; if it is missing,
            // findViewById returns null and the first setText throws.
            firstLine = (TextView)itemView.findViewById(R.id.list_view_first_line);
        }
    }

    public class TwoItemViewHolder extends RecyclerView.ViewHolder {
        protected TextView firstLine;
        protected TextView secondLine;

        public TwoItemViewHolder(View itemView){
            super(itemView);

            firstLine = (TextView)itemView.findViewById(R.id.list_view_first_line);
            // The second line exists only in recycler_view_2_lines, which is the only layout this
            // holder is built from.
            secondLine = (TextView)itemView.findViewById(R.id.list_view_second_line);
        }
    }

    public class ItemViewHolderWithDivider extends RecyclerView.ViewHolder {
        protected TextView firstLine;
        protected ImageView divider;

        public ItemViewHolderWithDivider(View itemView){
            super(itemView);
            firstLine = (TextView)itemView.findViewById(R.id.list_view_first_line);
            // The divider image comes from list_view_1_line_break; configureJobPriceHolder toggles
            // its visibility.
            divider = (ImageView)itemView.findViewById(R.id.list_view_divider);
        }
    }

}
