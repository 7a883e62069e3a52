/*
 * Holds the header of a city list: customer, title, work and crew types, job number data, three
 * optional dates, user, status, tree count, message, guid and a work order ID. Like the detail
 * row, it is Parcelable, written and read in one fixed order, with each null date stored as -1.
 * Two members are not parceled: a Context set through a constructor or setter, and a Customer
 * loaded lazily through CustomerDAL by CustomerID and cached on first access.
 */
package com.solrodex.wcamobile.bll;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.dal.CustomerDAL;

import java.util.Date;

public class CityListHeader implements Parcelable {
    int CityListHeaderID;
    int CustomerID;
    String Title;
    String WorkType;
    String CrewType;
    String JobNumberDescription;
    /**
     * DateCreated, DateSent and DateComplete may each be null; each is parceled separately as a
     * long, with -1 standing for null.
     */
    Date DateCreated;
    String Username;
    String Status;
    int TreeCount;
    String Message;
    int JobNumberID;
    String CityListHeaderGuid;
    Date DateSent;
    Date DateComplete;
    int OtisWorkOrderID;

    /**
     * Not written to the parcel, so a header rebuilt from a Parcel has a null context until
     * setContext is called.
     */
    Context mContext;

    // constructors

    public CityListHeader() {
    }

    /**
     * Copies all sixteen values in as given; the context and the cached customer are left null.
     */
    public CityListHeader(int CityListHeaderID, int CustomerID, String Title, String WorkType, String CrewType,
                          String JobNumberDescription, Date DateCreated, String Username, String Status,
                          int TreeCount, String Message, int JobNumberID, String CityListHeaderGuid, Date DateSent,
                          Date DateComplete, int OtisWorkOrderID) {
        super();
        this.CityListHeaderID = CityListHeaderID;
        this.CustomerID = CustomerID;
        this.Title = Title;
        this.WorkType = WorkType;
        this.CrewType = CrewType;
        this.JobNumberDescription = JobNumberDescription;
        this.DateCreated = DateCreated;
        this.Username = Username;
        this.Status = Status;
        this.TreeCount = TreeCount;
        this.Message = Message;
        this.JobNumberID = JobNumberID;
        this.CityListHeaderGuid = CityListHeaderGuid;
        this.DateSent = DateSent;
        this.DateComplete = DateComplete;
        this.OtisWorkOrderID = OtisWorkOrderID;
    }

    // getters/setters

    public int getCityListHeaderID() {
        return CityListHeaderID;
    }

    public void setCityListHeaderID(int CityListHeaderID) {
        this.CityListHeaderID = CityListHeaderID;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int CustomerID) {
        this.CustomerID = CustomerID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getWorkType() {
        return WorkType;
    }

    public void setWorkType(String WorkType) {
        this.WorkType = WorkType;
    }

    public String getCrewType() {
        return CrewType;
    }

    public void setCrewType(String CrewType) {
        this.CrewType = CrewType;
    }

    public String getJobNumberDescription() {
        return JobNumberDescription;
    }

    public void setJobNumberDescription(String JobNumberDescription) {
        this.JobNumberDescription = JobNumberDescription;
    }

    public Date getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(Date DateCreated) {
        this.DateCreated = DateCreated;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String Username) {
        this.Username = Username;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public int getTreeCount() {
        return TreeCount;
    }

    public void setTreeCount(int TreeCount) {
        this.TreeCount = TreeCount;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getJobNumberID() {
        return JobNumberID;
    }

    public void setJobNumberID(int JobNumberID) {
        this.JobNumberID = JobNumberID;
    }

    public String getCityListHeaderGuid() {
        return CityListHeaderGuid;
    }

    public void setCityListHeaderGuid(String CityListHeaderGuid) {
        this.CityListHeaderGuid = CityListHeaderGuid;
    }

    public Date getDateSent() {
        return DateSent;
    }

    public void setDateSent(Date DateSent) {
        this.DateSent = DateSent;
    }

    public Date getDateComplete() {
        return DateComplete;
    }

    public void setDateComplete(Date DateComplete) {
        this.DateComplete = DateComplete;
    }

    public int getOtisWorkOrderID() {
        return OtisWorkOrderID;
    }

    public void setOtisWorkOrderID(int OtisWorkOrderID) {
        this.OtisWorkOrderID = OtisWorkOrderID;
    }

    // Parcelable stuff

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence defines the parcel layout and must stay in step with the Parcel
        // constructor below.
        dest.writeInt(this.CityListHeaderID);
        dest.writeInt(this.CustomerID);
        dest.writeString(this.Title);
        dest.writeString(this.WorkType);
        dest.writeString(this.CrewType);
        dest.writeString(this.JobNumberDescription);
        // Null becomes -1 and any other date becomes its epoch milliseconds; the same rule holds
        // for DateSent and DateComplete.
        dest.writeLong(DateCreated != null ? DateCreated.getTime() : -1);
        dest.writeString(this.Username);
        dest.writeString(this.Status);
        dest.writeInt(this.TreeCount);
        dest.writeString(this.Message);
        dest.writeInt(this.JobNumberID);
        dest.writeString(this.CityListHeaderGuid);
        dest.writeLong(DateSent != null ? DateSent.getTime() : -1);
        dest.writeLong(DateComplete != null ? DateComplete.getTime() : -1);
        dest.writeInt(this.OtisWorkOrderID);
    }

    /**
     * Mirrors writeToParcel read for read. Neither mContext nor customer is restored, so both
     * start null.
     */
    protected CityListHeader(Parcel in) {
        this.CityListHeaderID = in.readInt();
        this.CustomerID = in.readInt();
        this.Title = in.readString();
        this.WorkType = in.readString();
        this.CrewType = in.readString();
        this.JobNumberDescription = in.readString();
        long tmpDateCreated = in.readLong();
        this.DateCreated = tmpDateCreated == -1 ? null : new Date(tmpDateCreated);
        this.Username = in.readString();
        this.Status = in.readString();
        this.TreeCount = in.readInt();
        this.Message = in.readString();
        this.JobNumberID = in.readInt();
        this.CityListHeaderGuid = in.readString();
        // DateSent and DateComplete are adjacent longs, so swapping these reads would not fail: it
        // would silently exchange the two dates.
        long tmpDateSent = in.readLong();
        this.DateSent = tmpDateSent == -1 ? null : new Date(tmpDateSent);
        long tmpDateComplete = in.readLong();
        this.DateComplete = tmpDateComplete == -1 ? null : new Date(tmpDateComplete);
        this.OtisWorkOrderID = in.readInt();
    }

    /**
     * Called by the framework to rebuild a header from a Parcel or to allocate an empty array of
     * them.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public CityListHeader createFromParcel(Parcel source) {
            return new CityListHeader(source);
        }

        @Override
        public CityListHeader[] newArray(int size) {
            return new CityListHeader[size];
        }
    };

    public void setContext(Context pContext) {
        mContext = pContext;
    }
    /**
     * Sets only the context; IDs and counts stay 0 and strings and dates stay null until set.
     */
    public CityListHeader(Context pContext) {
        mContext = pContext;
    }

    /**
     * Cache for getCustomer. It is not parceled and is not cleared when CustomerID changes.
     */
    Customer customer;
    /**
     * The first call looks up the customer by the current CustomerID and caches it, and later
     * calls return the cache. If the lookup returns null, the cache stays null and the next call
     * queries again. If setCustomerID is called after a successful load, the old customer is still
     * returned.
     */
    public Customer getCustomer(){
        if (customer == null) {
            customer = new Customer();
            CustomerDAL customerDAL = new CustomerDAL();
            customer =  customerDAL.getCustomerByID(getCustomerID());
        }
        return customer;
    }

}
