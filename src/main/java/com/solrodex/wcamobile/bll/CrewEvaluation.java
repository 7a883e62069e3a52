/*
 * Records one crew evaluation: inspection type, the employee numbers of the inspector, foreman and
 * area manager, customer, job, evaluation and follow-up dates, creator, an optional GPS position
 * and an int show-HR value. It is Parcelable, with dates stored as longs (-1 for null) and
 * coordinates as boxed values, so a missing position survives the round trip. getInspectorEmployee
 * loads the inspector's Employee through EmployeeDAL on first use and caches it; that cache is not
 * parceled.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.dal.EmployeeDAL;

import java.util.Date;

public class CrewEvaluation implements Parcelable {
    int CrewEvaluationID;

    int CrewEvaluationInspectionType;

    String EmpNum_Inspector;

    Date CrewEvaluationDate;

    String EmpNum_Foreman;

    int CustomerID;

    String EmpNum_AreaManager;

    Date CrewEvaluationFollowUpdateDate;

    String CreatedBy;

    int JobNumberID;

    /**
     * Boxed Double, so latitude and longitude may be null, meaning no position was recorded.
     */
    Double CrewEvaluationLatitude;

    Double CrewEvaluationLongitude;

    int CrewEvaluationShowHR;

    // constructors

    public CrewEvaluation() {
    }

    /**
     * Assigns all thirteen values as given; the cached inspector stays null.
     */
    public CrewEvaluation(int CrewEvaluationID, int CrewEvaluationInspectionType, String EmpNum_Inspector,
                          Date CrewEvaluationDate, String EmpNum_Foreman, int CustomerID, String EmpNum_AreaManager,
                          Date CrewEvaluationFollowUpdateDate, String CreatedBy, int JobNumberID, Double CrewEvaluationLatitude,
                          Double CrewEvaluationLongitude, int CrewEvaluationShowHR) {
        super();
        this.CrewEvaluationID = CrewEvaluationID;
        this.CrewEvaluationInspectionType = CrewEvaluationInspectionType;
        this.EmpNum_Inspector = EmpNum_Inspector;
        this.CrewEvaluationDate = CrewEvaluationDate;
        this.EmpNum_Foreman = EmpNum_Foreman;
        this.CustomerID = CustomerID;
        this.EmpNum_AreaManager = EmpNum_AreaManager;
        this.CrewEvaluationFollowUpdateDate = CrewEvaluationFollowUpdateDate;
        this.CreatedBy = CreatedBy;
        this.JobNumberID = JobNumberID;
        this.CrewEvaluationLatitude = CrewEvaluationLatitude;
        this.CrewEvaluationLongitude = CrewEvaluationLongitude;
        this.CrewEvaluationShowHR = CrewEvaluationShowHR;
    }

    // getters/setters

    public int getCrewEvaluationID() {
        return CrewEvaluationID;
    }

    public void setCrewEvaluationID(int CrewEvaluationID) {
        this.CrewEvaluationID = CrewEvaluationID;
    }

    public int getCrewEvaluationInspectionType() {
        return CrewEvaluationInspectionType;
    }

    public void setCrewEvaluationInspectionType(int CrewEvaluationInspectionType) {
        this.CrewEvaluationInspectionType = CrewEvaluationInspectionType;
    }

    public String getEmpNum_Inspector() {
        return EmpNum_Inspector;
    }

    public void setEmpNum_Inspector(String EmpNum_Inspector) {
        this.EmpNum_Inspector = EmpNum_Inspector;
    }

    public Date getCrewEvaluationDate() {
        return CrewEvaluationDate;
    }

    public void setCrewEvaluationDate(Date CrewEvaluationDate) {
        this.CrewEvaluationDate = CrewEvaluationDate;
    }

    public String getEmpNum_Foreman() {
        return EmpNum_Foreman;
    }

    public void setEmpNum_Foreman(String EmpNum_Foreman) {
        this.EmpNum_Foreman = EmpNum_Foreman;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int CustomerID) {
        this.CustomerID = CustomerID;
    }

    public String getEmpNum_AreaManager() {
        return EmpNum_AreaManager;
    }

    public void setEmpNum_AreaManager(String EmpNum_AreaManager) {
        this.EmpNum_AreaManager = EmpNum_AreaManager;
    }

    public Date getCrewEvaluationFollowUpdateDate() {
        return CrewEvaluationFollowUpdateDate;
    }

    public void setCrewEvaluationFollowUpdateDate(Date CrewEvaluationFollowUpdateDate) {
        this.CrewEvaluationFollowUpdateDate = CrewEvaluationFollowUpdateDate;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String CreatedBy) {
        this.CreatedBy = CreatedBy;
    }

    public int getJobNumberID() {
        return JobNumberID;
    }

    public void setJobNumberID(int JobNumberID) {
        this.JobNumberID = JobNumberID;
    }

    public Double getCrewEvaluationLatitude() {
        return CrewEvaluationLatitude;
    }

    public void setCrewEvaluationLatitude(Double CrewEvaluationLatitude) {
        this.CrewEvaluationLatitude = CrewEvaluationLatitude;
    }

    public Double getCrewEvaluationLongitude() {
        return CrewEvaluationLongitude;
    }

    public void setCrewEvaluationLongitude(Double CrewEvaluationLongitude) {
        this.CrewEvaluationLongitude = CrewEvaluationLongitude;
    }

    public int getCrewEvaluationShowHR() {
        return CrewEvaluationShowHR;
    }

    public void setCrewEvaluationShowHR(int CrewEvaluationShowHR) {
        this.CrewEvaluationShowHR = CrewEvaluationShowHR;
    }

    // Parcelable stuff

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Defines the parcel layout; the Parcel constructor must read the same types in the same
        // order.
        dest.writeInt(this.CrewEvaluationID);
        dest.writeInt(this.CrewEvaluationInspectionType);
        dest.writeString(this.EmpNum_Inspector);
        // Null becomes -1 and any other date becomes its epoch milliseconds; the follow-up date
        // uses the same rule.
        dest.writeLong(CrewEvaluationDate != null ? CrewEvaluationDate.getTime() : -1);
        dest.writeString(this.EmpNum_Foreman);
        dest.writeInt(this.CustomerID);
        dest.writeString(this.EmpNum_AreaManager);
        dest.writeLong(CrewEvaluationFollowUpdateDate != null ? CrewEvaluationFollowUpdateDate.getTime() : -1);
        dest.writeString(this.CreatedBy);
        dest.writeInt(this.JobNumberID);
        // writeValue stores a type tag before the value, so a null Double can be written and read
        // back as null, which writeDouble could not do.
        dest.writeValue(this.CrewEvaluationLatitude);
        dest.writeValue(this.CrewEvaluationLongitude);
        dest.writeInt(this.CrewEvaluationShowHR);
    }

    protected CrewEvaluation(Parcel in) {
        this.CrewEvaluationID = in.readInt();
        this.CrewEvaluationInspectionType = in.readInt();
        this.EmpNum_Inspector = in.readString();
        long tmpCrewEvaluationDate = in.readLong();
        this.CrewEvaluationDate = tmpCrewEvaluationDate == -1 ? null : new Date(tmpCrewEvaluationDate);
        this.EmpNum_Foreman = in.readString();
        this.CustomerID = in.readInt();
        this.EmpNum_AreaManager = in.readString();
        long tmpCrewEvaluationFollowUpdateDate = in.readLong();
        this.CrewEvaluationFollowUpdateDate = tmpCrewEvaluationFollowUpdateDate == -1 ? null : new Date(tmpCrewEvaluationFollowUpdateDate);
        this.CreatedBy = in.readString();
        this.JobNumberID = in.readInt();
        // readValue returns Object, so the cast restores the Double; the tag written by writeValue
        // makes a null coordinate come back as null.
        this.CrewEvaluationLatitude = (Double) in.readValue(Double.class.getClassLoader());
        this.CrewEvaluationLongitude = (Double) in.readValue(Double.class.getClassLoader());
        this.CrewEvaluationShowHR = in.readInt();
    }

    /**
     * The framework rebuilds evaluations through this; newArray only allocates the array.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public CrewEvaluation createFromParcel(Parcel source) {
            return new CrewEvaluation(source);
        }

        @Override
        public CrewEvaluation[] newArray(int size) {
            return new CrewEvaluation[size];
        }
    };

    /**
     * The field has the same name as its type. It holds the cached inspector for
     * getInspectorEmployee, is not parceled and is not cleared when EmpNum_Inspector changes.
     */
    Employee Employee;

    /**
     * The first call looks up the employee by EmpNum_Inspector and caches the result. If the
     * lookup returns null, each later call queries again; otherwise the cached employee is
     * returned even after the inspector number changes.
     */
    public Employee getInspectorEmployee() {
        if (Employee == null) {
            Employee = new Employee();
            EmployeeDAL employeeDAL = new EmployeeDAL();
            Employee = employeeDAL.getEmployeeByEmployeeID(this.getEmpNum_Inspector());
        }
        return Employee;
    }
}
