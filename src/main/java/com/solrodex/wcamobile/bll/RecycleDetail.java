/*
 * Holds one recycle record: the people involved, the work week and dates, equipment, job, location
 * and material IDs, weight, amount, a guid, a comment and a ticket number. It can be flattened
 * into an Android Parcel and rebuilt from one, field by field in a fixed order, so it can be
 * passed between components. The related location, material, driver, foreman and customer objects
 * are not part of the stored record. Getters fetch them on first use through the data access
 * classes, using the stored IDs, and keep the result in private fields on this instance.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.dal.CustomerDAL;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.dal.JobNumberDAL;
import com.solrodex.wcamobile.dal.RecycleLocationDAL;
import com.solrodex.wcamobile.dal.RecycleMaterialDAL;

import java.util.Date;

public class RecycleDetail implements Parcelable {
    int RecycleDetailID;
    String EmpNum_Foreman;
    String RecycleDetailWorkWeek;
    Date RecycleDetailDate;
    String EmpNum;
    String EquipmentID;
    int JobNumberID;
    int RecycleLocationID;
    /**
     * Weight and amount are boxed Doubles rather than primitives, so they can be null.
     * writeToParcel sends them with writeValue so that a null survives the round trip.
     */
    Double RecycleDetailWeight;
    Double RecycleDetailAmount;
    int RecycleMaterialID;
    Date RecycleDetailDateActual;
    String RecycleDetailGuid;
    String RecycleDetailComment;
    String RecycleDetailTicketNumber;
    /**
     * Leaves the int IDs at 0 and every object field null, to be filled through the setters.
     */
    public RecycleDetail() {
    }

    /**
     * Copies each argument straight into its field without any checks, so nulls and zero IDs are
     * stored as given.
     */
    public RecycleDetail(int recycleDetailID, String empNum_Foreman, String recycleDetailWorkWeek, Date recycleDetailDate, String empNum, String equipmentID, int jobNumberID, int recycleLocationID, Double recycleDetailWeight, Double recycleDetailAmount, int recycleMaterialID, Date recycleDetailDateActual, String recycleDetailGuid, String recycleDetailComment, String recycleDetailTicketNumber) {
        RecycleDetailID = recycleDetailID;
        EmpNum_Foreman = empNum_Foreman;
        RecycleDetailWorkWeek = recycleDetailWorkWeek;
        RecycleDetailDate = recycleDetailDate;
        EmpNum = empNum;
        EquipmentID = equipmentID;
        JobNumberID = jobNumberID;
        RecycleLocationID = recycleLocationID;
        RecycleDetailWeight = recycleDetailWeight;
        RecycleDetailAmount = recycleDetailAmount;
        RecycleMaterialID = recycleMaterialID;
        RecycleDetailDateActual = recycleDetailDateActual;
        RecycleDetailGuid = recycleDetailGuid;
        RecycleDetailComment = recycleDetailComment;
        RecycleDetailTicketNumber = recycleDetailTicketNumber;
    }

    public int getRecycleDetailID() {
        return RecycleDetailID;
    }

    public void setRecycleDetailID(int recycleDetailID) {
        RecycleDetailID = recycleDetailID;
    }

    public String getEmpNum_Foreman() {
        return EmpNum_Foreman;
    }

    public void setEmpNum_Foreman(String empNum_Foreman) {
        EmpNum_Foreman = empNum_Foreman;
    }

    public String getRecycleDetailWorkWeek() {
        return RecycleDetailWorkWeek;
    }

    public void setRecycleDetailWorkWeek(String recycleDetailWorkWeek) {
        RecycleDetailWorkWeek = recycleDetailWorkWeek;
    }

    public Date getRecycleDetailDate() {
        return RecycleDetailDate;
    }

    public void setRecycleDetailDate(Date recycleDetailDate) {
        RecycleDetailDate = recycleDetailDate;
    }

    public String getEmpNum() {
        return EmpNum;
    }

    public void setEmpNum(String empNum) {
        EmpNum = empNum;
    }

    public String getEquipmentID() {
        return EquipmentID;
    }

    public void setEquipmentID(String equipmentID) {
        EquipmentID = equipmentID;
    }

    public int getJobNumberID() {
        return JobNumberID;
    }

    public void setJobNumberID(int jobNumberID) {
        JobNumberID = jobNumberID;
    }

    public int getRecycleLocationID() {
        return RecycleLocationID;
    }

    public void setRecycleLocationID(int recycleLocationID) {
        RecycleLocationID = recycleLocationID;
    }

    public Double getRecycleDetailWeight() {
        return RecycleDetailWeight;
    }

    public void setRecycleDetailWeight(Double recycleDetailWeight) {
        RecycleDetailWeight = recycleDetailWeight;
    }

    public Double getRecycleDetailAmount() {
        return RecycleDetailAmount;
    }

    public void setRecycleDetailAmount(Double recycleDetailAmount) {
        RecycleDetailAmount = recycleDetailAmount;
    }

    public int getRecycleMaterialID() {
        return RecycleMaterialID;
    }

    public void setRecycleMaterialID(int recycleMaterialID) {
        RecycleMaterialID = recycleMaterialID;
    }

    public Date getRecycleDetailDateActual() {
        return RecycleDetailDateActual;
    }

    public void setRecycleDetailDateActual(Date recycleDetailDateActual) {
        RecycleDetailDateActual = recycleDetailDateActual;
    }

    public String getRecycleDetailGuid() {
        return RecycleDetailGuid;
    }

    public void setRecycleDetailGuid(String recycleDetailGuid) {
        RecycleDetailGuid = recycleDetailGuid;
    }

    public String getRecycleDetailComment() {
        return RecycleDetailComment;
    }

    public void setRecycleDetailComment(String recycleDetailComment) {
        RecycleDetailComment = recycleDetailComment;
    }

    public String getRecycleDetailTicketNumber() {
        return RecycleDetailTicketNumber;
    }

    public void setRecycleDetailTicketNumber(String recycleDetailTicketNumber) {
        RecycleDetailTicketNumber = recycleDetailTicketNumber;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors needing special handling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor, which reads the same fields
        // in the same sequence. If a field is added or moved here without the same change there,
        // it and every later field are read from the wrong slot.
        dest.writeInt(this.RecycleDetailID);
        dest.writeString(this.EmpNum_Foreman);
        dest.writeString(this.RecycleDetailWorkWeek);
        // Dates travel as epoch milliseconds, with -1 standing for null. For example, a null
        // RecycleDetailDate writes -1 and the constructor turns -1 back into null.
        dest.writeLong(this.RecycleDetailDate != null ? this.RecycleDetailDate.getTime() : -1);
        dest.writeString(this.EmpNum);
        dest.writeString(this.EquipmentID);
        dest.writeInt(this.JobNumberID);
        dest.writeInt(this.RecycleLocationID);
        // writeValue tags the value's type and accepts null, which writeDouble cannot do.
        dest.writeValue(this.RecycleDetailWeight);
        dest.writeValue(this.RecycleDetailAmount);
        dest.writeInt(this.RecycleMaterialID);
        dest.writeLong(this.RecycleDetailDateActual != null ? this.RecycleDetailDateActual.getTime() : -1);
        dest.writeString(this.RecycleDetailGuid);
        dest.writeString(this.RecycleDetailComment);
        dest.writeString(this.RecycleDetailTicketNumber);
    }

    /**
     * Used by CREATOR to rebuild an instance, reading values back in exactly the order
     * writeToParcel wrote them. The cached related objects are not in the parcel, so a rebuilt
     * copy starts with them null and looks them up again when asked.
     */
    protected RecycleDetail(Parcel in) {
        this.RecycleDetailID = in.readInt();
        this.EmpNum_Foreman = in.readString();
        this.RecycleDetailWorkWeek = in.readString();
        long tmpRecycleDetailDate = in.readLong();
        this.RecycleDetailDate = tmpRecycleDetailDate == -1 ? null : new Date(tmpRecycleDetailDate);
        this.EmpNum = in.readString();
        this.EquipmentID = in.readString();
        this.JobNumberID = in.readInt();
        this.RecycleLocationID = in.readInt();
        // readValue returns either the Double that was written or null, and the cast restores the
        // boxed type.
        this.RecycleDetailWeight = (Double) in.readValue(Double.class.getClassLoader());
        this.RecycleDetailAmount = (Double) in.readValue(Double.class.getClassLoader());
        this.RecycleMaterialID = in.readInt();
        long tmpRecycleDetailDateActual = in.readLong();
        this.RecycleDetailDateActual = tmpRecycleDetailDateActual == -1 ? null : new Date(tmpRecycleDetailDateActual);
        this.RecycleDetailGuid = in.readString();
        this.RecycleDetailComment = in.readString();
        this.RecycleDetailTicketNumber = in.readString();
    }
    /**
     * Android finds this static field by the name CREATOR to build instances from a Parcel.
     * newArray only allocates a typed array of the requested size, with every slot null.
     */
    public static final Parcelable.Creator<RecycleDetail> CREATOR = new Parcelable.Creator<RecycleDetail>() {
        @Override
        public RecycleDetail createFromParcel(Parcel source) {
            return new RecycleDetail(source);
        }

        @Override
        public RecycleDetail[] newArray(int size) {
            return new RecycleDetail[size];
        }
    };

    /**
     * Each cached related object below is filled lazily by its getter and kept for the life of
     * this instance. Changing the matching ID through a setter afterwards does not clear the
     * cache.
     */
    private RecycleLocation recycleLocation;
    public RecycleLocation getRecycleLocation() {
        if(recycleLocation == null) {
            recycleLocation = new RecycleLocation();
            RecycleLocationDAL dal = new RecycleLocationDAL();
            // The returned value is whatever getByID yields for RecycleLocationID. If that is
            // null, the field stays null and the next call queries again.
            recycleLocation = dal.getByID(this.getRecycleLocationID());
        }
        return recycleLocation;
    }
    private RecycleMaterial recycleMaterial;
    public RecycleMaterial getRecycleMaterial() {
        if(recycleMaterial == null) {
            recycleMaterial = new RecycleMaterial();
            RecycleMaterialDAL dal = new RecycleMaterialDAL();
            // The lookup uses RecycleMaterialID. The empty instance made just before is replaced
            // by the result.
            recycleMaterial = dal.getByID(this.getRecycleMaterialID());
        }
        return recycleMaterial;
    }
    private Employee driverEmployee;
    /**
     * The driver is resolved from EmpNum, while the foreman below is resolved from EmpNum_Foreman.
     * Both go through the same employee lookup but are cached in separate fields.
     */
    public Employee getDriverEmployee() {
        if(driverEmployee == null) {
            driverEmployee = new Employee();
            EmployeeDAL dal = new EmployeeDAL();
            driverEmployee = dal.getEmployeeByEmployeeID(this.getEmpNum());
        }
        return driverEmployee;
    }
    private Employee foremanEmployee;
    public Employee getForemanEmployee() {
        if(foremanEmployee == null) {
            foremanEmployee = new Employee();
            EmployeeDAL dal = new EmployeeDAL();
            // This uses EmpNum_Foreman. When both numbers are equal, two separate lookups are
            // still made, one for each cache.
            foremanEmployee = dal.getEmployeeByEmployeeID(this.getEmpNum_Foreman());
        }
        return foremanEmployee;
    }

    private Customer customer;
    /**
     * The customer is reached in two steps. First the job record is loaded by JobNumberID, then
     * the customer is loaded by that job's customer ID.
     */
    public Customer getCustomer() {
        if(customer == null) {
            customer = new Customer();
            CustomerDAL dal = new CustomerDAL();
            // The job record is used only for its customer ID and is not cached. Once the customer
            // is found, later calls skip both lookups.
            JobNumber jobNumber = new JobNumberDAL().getJobNumberByID(this.getJobNumberID());
            customer = dal.getCustomerByID(jobNumber.getCustomerID());

        }
        return customer;
    }


}
