/*
 * Carries one work order's IDs, dates, tree counts and text fields, and passes them between
 * Android components as a Parcelable. Dates travel as epoch milliseconds, and the Parcel
 * constructor reads every field back in the same order as writeToParcel, turning the -1 marker
 * back into null. The related Customer, JobPrice, JobHeader and JobNumber are fetched through
 * their DAL classes on the first getter call and cached in fields that are not parceled, so a copy
 * rebuilt from a Parcel loads them again. The nested comparator sorts by customer name, which
 * triggers those lookups.
 */
package com.solrodex.wcamobile.bll;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.dal.CustomerDAL;
import com.solrodex.wcamobile.dal.JobHeaderDAL;
import com.solrodex.wcamobile.dal.JobNumberDAL;
import com.solrodex.wcamobile.dal.JobPriceDAL;

import java.util.Comparator;
import java.util.Date;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class OtisWorkOrder implements Parcelable {

    /**
     * Leaves every int field 0 and every reference null, so the lazy getters would look up ID 0.
     */
    public OtisWorkOrder(){

    }


    /**
     * Sets every parceled field but none of the cached related objects or the context, which stay
     * null until requested or set.
     */
    public OtisWorkOrder (int otisWorkOrderID, int jobNumberID, int listNumber, int jobPriceID, int jobHeaderID, String empNumForeman, String firstLocation, Date startDate, Date endDate, Date usaDate, String listNameArborAccess, Date treeDeliveryDate, int customerID, int treeCount, int treeCountComplete, Date receivedDate, String message, String special, String status)
    {
        OtisWorkOrderID = otisWorkOrderID;
        JobNumberID = jobNumberID;
        ListNumber = listNumber;
        JobPriceID = jobPriceID;
        JobHeaderID = jobHeaderID;
        EmpNum_Foreman = empNumForeman;
        FirstLocation = firstLocation;
        StartDate = startDate;
        EndDate = endDate;
        UsaDate = usaDate;
        ListNameArborAccess = listNameArborAccess;
        TreeDeliveryDate = treeDeliveryDate;
        CustomerID = customerID;
        TreeCount = treeCount;
        TreeCountComplete = treeCountComplete;
        ReceivedDate = receivedDate;
        Message = message;
        Special = special;
        Status = status;
    }
    int OtisWorkOrderID ;
    public int getOtisWorkOrderID() {
        return OtisWorkOrderID;
    }
    public void setOtisWorkOrderID(int otisWorkOrderID) {
        OtisWorkOrderID = otisWorkOrderID;
    }
    int JobNumberID;
    public int getJobNumberID() {
        return JobNumberID;
    }
    public void setJobNumberID(int jobNumberID) {
        JobNumberID = jobNumberID;
    }
    int ListNumber;
    public int getListNumber() {
        return ListNumber;
    }
    public void setListNumber(int listNumber) {
        ListNumber = listNumber;
    }
    int JobPriceID;
    public int getJobPriceID() {
        return JobPriceID;
    }
    public void setJobPriceID(int jobPriceID) {
        JobPriceID = jobPriceID;
    }
    int JobHeaderID;
    public int getJobHeaderID() {
        return JobHeaderID;
    }
    public void setJobHeaderID(int jobHeaderID) {
        JobHeaderID = jobHeaderID;
    }
    String EmpNum_Foreman;
    public String getEmpNum_Foreman() {
        return EmpNum_Foreman;
    }
    public void setEmpNum_Foreman(String empNum_Foreman) {
        EmpNum_Foreman = empNum_Foreman;
    }
    String FirstLocation;
    public String getFirstLocation() {
        return FirstLocation;
    }
    public void setFirstLocation(String firstLocation) {
        FirstLocation = firstLocation;
    }
    Date StartDate;
    public Date getStartDate() {
        return StartDate;
    }
    public void setStartDate(Date startDate) {
        StartDate = startDate;
    }
    Date EndDate;
    public Date getEndDate() {
        return EndDate;
    }
    public void setEndDate(Date endDate) {
        EndDate = endDate;
    }
    Date UsaDate;
    public Date getUsaDate() {
        return UsaDate;
    }
    public void setUsaDate(Date usaDate) {
        UsaDate = usaDate;
    }
    String ListNameArborAccess;
    public String getListNameArborAccess() {
        return ListNameArborAccess;
    }
    public void setListNameArborAccess(String listNameArborAccess) {
        ListNameArborAccess = listNameArborAccess;
    }
    Date TreeDeliveryDate;
    public Date getTreeDeliveryDate() {
        return TreeDeliveryDate;
    }
    public void setTreeDeliveryDate(Date treeDeliveryDate) {
        TreeDeliveryDate = treeDeliveryDate;
    }
    int CustomerID;
    public int getCustomerID() {
        return CustomerID;
    }
    public void setCustomerID(int customerID) {
        CustomerID = customerID;
    }
    int TreeCount;
    public int getTreeCount() {
        return TreeCount;
    }
    public void setTreeCount(int treeCount) {
        TreeCount = treeCount;
    }
    /**
     * TreeCount and TreeCountComplete are independent ints; nothing here keeps the completed count
     * at or below the total.
     */
    int TreeCountComplete;
    public int getTreeCountComplete() {
        return TreeCountComplete;
    }
    public void setTreeCountComplete(int treeCountComplete) {
        TreeCountComplete = treeCountComplete;
    }
    Date ReceivedDate;
    public Date getReceivedDate() {
        return ReceivedDate;
    }
    public void setReceivedDate(Date receivedDate) {
        ReceivedDate = receivedDate;
    }
    String Message;
    public String getMessage() {
        return Message;
    }
    public void setMessage(String message) {
        Message = message;
    }
    String Special;
    public String getSpecial() {
        return Special;
    }
    public void setSpecial(String special) {
        Special = special;
    }
    String Status;
    public String getStatus() {
        return Status;
    }
    public void setStatus(String status) {
        Status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order below is the Parcel format; adding or moving a field means editing the
        // Parcel constructor at the same position.
        dest.writeInt(this.OtisWorkOrderID);
        dest.writeInt(this.JobNumberID);
        dest.writeInt(this.ListNumber);
        dest.writeInt(this.JobPriceID);
        dest.writeInt(this.JobHeaderID);
        dest.writeString(this.EmpNum_Foreman);
        dest.writeString(this.FirstLocation);
        // a missing date is written as -1
        dest.writeLong(this.StartDate != null ? this.StartDate.getTime() : -1);
        dest.writeLong(this.EndDate != null ? this.EndDate.getTime() : -1);
        dest.writeLong(this.UsaDate != null ? this.UsaDate.getTime() : -1);
        dest.writeString(this.ListNameArborAccess);
        dest.writeLong(this.TreeDeliveryDate != null ? this.TreeDeliveryDate.getTime() : -1);
        dest.writeInt(this.CustomerID);
        dest.writeInt(this.TreeCount);
        dest.writeInt(this.TreeCountComplete);
        dest.writeLong(this.ReceivedDate != null ? this.ReceivedDate.getTime() : -1);
        dest.writeString(this.Message);
        dest.writeString(this.Special);
        dest.writeString(this.Status);
    }

    /**
     * Reads fields in writeToParcel's order; any mismatch shifts later reads into the wrong
     * fields.
     */
    protected OtisWorkOrder(Parcel in) {
        this.OtisWorkOrderID = in.readInt();
        this.JobNumberID = in.readInt();
        this.ListNumber = in.readInt();
        this.JobPriceID = in.readInt();
        this.JobHeaderID = in.readInt();
        this.EmpNum_Foreman = in.readString();
        this.FirstLocation = in.readString();
        long tmpStartDate = in.readLong();
        // A stored 0 becomes the epoch Date, while -1 becomes null; since -1 is reserved, a Date
        // whose getTime() is exactly -1 also reads back as null.
        this.StartDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
        long tmpEndDate = in.readLong();
        this.EndDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
        long tmpUsaDate = in.readLong();
        this.UsaDate = tmpUsaDate == -1 ? null : new Date(tmpUsaDate);
        this.ListNameArborAccess = in.readString();
        long tmpTreeDeliveryDate = in.readLong();
        this.TreeDeliveryDate = tmpTreeDeliveryDate == -1 ? null : new Date(tmpTreeDeliveryDate);
        this.CustomerID = in.readInt();
        this.TreeCount = in.readInt();
        this.TreeCountComplete = in.readInt();
        long tmpReceivedDate = in.readLong();
        this.ReceivedDate = tmpReceivedDate == -1 ? null : new Date(tmpReceivedDate);
        this.Message = in.readString();
        this.Special = in.readString();
        this.Status = in.readString();
    }

    public static final Parcelable.Creator<OtisWorkOrder> CREATOR = new Parcelable.Creator<OtisWorkOrder>() {
        @Override
        public OtisWorkOrder createFromParcel(Parcel source) {
            return new OtisWorkOrder(source);
        }

        @Override
        public OtisWorkOrder[] newArray(int size) {
            return new OtisWorkOrder[size];
        }
    };
    /**
     * Cached after the first lookup; changing CustomerID later through setCustomerID does not
     * refresh it.
     */
    Customer customer;
    public Customer getCustomer(){
        if (customer == null)
        {
            customer = new Customer();
            // The DAL result replaces the placeholder just built; if it returns null, the field
            // stays null and the next call queries again.
            customer = new CustomerDAL().getCustomerByID(this.getCustomerID());
        }
        return customer;
    }
    JobPrice jobPrice;
    public JobPrice getJobPrice(){
        if (jobPrice == null)
        {
            jobPrice = new JobPrice();
            // Same lazy pattern keyed by JobPriceID: loaded once, then reused even if the ID
            // changes.
            jobPrice = new JobPriceDAL().getJobPriceByID(this.getJobPriceID());
        }
        return jobPrice;
    }
    JobHeader jobHeader;
    public JobHeader getJobHeader(){
        if (jobHeader == null)
        {
            jobHeader = new JobHeader();
            // Keyed by JobHeaderID and cached like the others; a null from the DAL means a fresh
            // query on every call.
            jobHeader = new JobHeaderDAL().getJobHeaderByID(this.getJobHeaderID());
        }
        return jobHeader;
    }
    JobNumber jobNumber;
    public JobNumber getJobNumber(){
        if (jobNumber == null)
        {
            jobNumber = new JobNumber();
            // Keyed by JobNumberID; the cached JobNumber outlives any later setJobNumberID.
            jobNumber = new JobNumberDAL().getJobNumberByID(this.getJobNumberID());
        }
        return jobNumber;
    }
    /**
     * The context is not written to the Parcel, so a rebuilt instance has none until setContext is
     * called.
     */
    Context mContext;
    /**
     * Only stores the context; every data field keeps its default.
     */
    public OtisWorkOrder(Context context)
    {
        mContext = context;
    }
    public void setContext(Context context)
    {
        mContext = context;
    }

    /**
     * Sorts by customer name ascending, then by OtisWorkOrderID descending because the ID
     * arguments are swapped: two orders for the same customer with IDs 5 and 8 come out as 8 then
     * 5. Each comparison calls getCustomer on both sides, so the first sort of uncached orders
     * runs a DAL lookup per order, and CompareToBuilder places a null customer name first.
     */
    public static class OtisWorkOrderComparator implements Comparator<OtisWorkOrder> {

        public int compare(OtisWorkOrder left, OtisWorkOrder right) {
            return new CompareToBuilder()
                    .append(left.getCustomer().getCustomerName(), right.getCustomer().getCustomerName())
                    .append(right.getOtisWorkOrderID(), left.getOtisWorkOrderID())
                    .toComparison();
        }
    }
}
