/*
 * Holds one crew evaluation: the inspection type, the inspector, foreman, area manager and
 * creator, the evaluation and follow-up dates, the customer and job IDs, a position and a show-HR
 * flag. It carries that record between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor agree on one fixed field order, and CREATOR lets the framework rebuild
 * instances. Unlike the other classes here, the fields are private, so access goes only through
 * the getters and setters.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ForemanCrewEvaluation implements Parcelable {
    /**
     * Int IDs and flags default to 0 when built with the no-argument constructor.
     */
    private int CrewEvaluationID;
    private int CrewEvaluationInspectionType;
    private String EmpNum_Inspector;
    private Date CrewEvaluationDate;
    private String EmpNum_Foreman;
    private int CustomerID;
    private String EmpNum_AreaManager;
    private Date CrewEvaluationFollowUpdateDate;
    private String CreatedBy;
    private int JobNumberID;
    /**
     * Boxed so that a missing position stays null instead of 0.0.
     */
    private Double CrewEvaluationLatitude;
    private Double CrewEvaluationLongitude;
    private int CrewEvaluationShowHR;

    public ForemanCrewEvaluation() {
    }

    /**
     * Assigns all thirteen fields in declaration order without checks.
     */
    public ForemanCrewEvaluation(int crewEvaluationID, int crewEvaluationInspectionType, String empNum_Inspector, Date crewEvaluationDate, String empNum_Foreman, int customerID, String empNum_AreaManager, Date crewEvaluationFollowUpdateDate, String createdBy, int jobNumberID, Double crewEvaluationLatitude, Double crewEvaluationLongitude, int crewEvaluationShowHR) {
        CrewEvaluationID = crewEvaluationID;
        CrewEvaluationInspectionType = crewEvaluationInspectionType;
        EmpNum_Inspector = empNum_Inspector;
        CrewEvaluationDate = crewEvaluationDate;
        EmpNum_Foreman = empNum_Foreman;
        CustomerID = customerID;
        EmpNum_AreaManager = empNum_AreaManager;
        CrewEvaluationFollowUpdateDate = crewEvaluationFollowUpdateDate;
        CreatedBy = createdBy;
        JobNumberID = jobNumberID;
        CrewEvaluationLatitude = crewEvaluationLatitude;
        CrewEvaluationLongitude = crewEvaluationLongitude;
        CrewEvaluationShowHR = crewEvaluationShowHR;
    }

    public int getCrewEvaluationID() {
        return CrewEvaluationID;
    }

    public void setCrewEvaluationID(int crewEvaluationID) {
        CrewEvaluationID = crewEvaluationID;
    }

    public int getCrewEvaluationInspectionType() {
        return CrewEvaluationInspectionType;
    }

    public void setCrewEvaluationInspectionType(int crewEvaluationInspectionType) {
        CrewEvaluationInspectionType = crewEvaluationInspectionType;
    }

    public String getEmpNum_Inspector() {
        return EmpNum_Inspector;
    }

    public void setEmpNum_Inspector(String empNum_Inspector) {
        EmpNum_Inspector = empNum_Inspector;
    }

    public Date getCrewEvaluationDate() {
        return CrewEvaluationDate;
    }

    public void setCrewEvaluationDate(Date crewEvaluationDate) {
        CrewEvaluationDate = crewEvaluationDate;
    }

    public String getEmpNum_Foreman() {
        return EmpNum_Foreman;
    }

    public void setEmpNum_Foreman(String empNum_Foreman) {
        EmpNum_Foreman = empNum_Foreman;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int customerID) {
        CustomerID = customerID;
    }

    public String getEmpNum_AreaManager() {
        return EmpNum_AreaManager;
    }

    public void setEmpNum_AreaManager(String empNum_AreaManager) {
        EmpNum_AreaManager = empNum_AreaManager;
    }

    public Date getCrewEvaluationFollowUpdateDate() {
        return CrewEvaluationFollowUpdateDate;
    }

    public void setCrewEvaluationFollowUpdateDate(Date crewEvaluationFollowUpdateDate) {
        CrewEvaluationFollowUpdateDate = crewEvaluationFollowUpdateDate;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public int getJobNumberID() {
        return JobNumberID;
    }

    public void setJobNumberID(int jobNumberID) {
        JobNumberID = jobNumberID;
    }

    public Double getCrewEvaluationLatitude() {
        return CrewEvaluationLatitude;
    }

    public void setCrewEvaluationLatitude(Double crewEvaluationLatitude) {
        CrewEvaluationLatitude = crewEvaluationLatitude;
    }

    public Double getCrewEvaluationLongitude() {
        return CrewEvaluationLongitude;
    }

    public void setCrewEvaluationLongitude(Double crewEvaluationLongitude) {
        CrewEvaluationLongitude = crewEvaluationLongitude;
    }

    public int getCrewEvaluationShowHR() {
        return CrewEvaluationShowHR;
    }

    public void setCrewEvaluationShowHR(int crewEvaluationShowHR) {
        CrewEvaluationShowHR = crewEvaluationShowHR;
    }

    //region Parcelable
    @Override
    public int describeContents() {
        // Zero means no file descriptors are embedded in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel layout is int, int, string, long, string, int, string, long, string, int,
        // value, value, int. The constructor below must read that exact sequence, or every later
        // field is misread.
        dest.writeInt(this.CrewEvaluationID);
        dest.writeInt(this.CrewEvaluationInspectionType);
        dest.writeString(this.EmpNum_Inspector);
        // A null evaluation date is encoded as -1 millis and decoded back to null; a real date of
        // -1 ms would decode as null too.
        dest.writeLong(this.CrewEvaluationDate != null ? this.CrewEvaluationDate.getTime() : -1);
        dest.writeString(this.EmpNum_Foreman);
        dest.writeInt(this.CustomerID);
        dest.writeString(this.EmpNum_AreaManager);
        // The follow-up date uses the same -1-for-null encoding.
        dest.writeLong(this.CrewEvaluationFollowUpdateDate != null ? this.CrewEvaluationFollowUpdateDate.getTime() : -1);
        dest.writeString(this.CreatedBy);
        dest.writeInt(this.JobNumberID);
        // writeValue tags the type, so a null coordinate round-trips as null.
        dest.writeValue(this.CrewEvaluationLatitude);
        dest.writeValue(this.CrewEvaluationLongitude);
        dest.writeInt(this.CrewEvaluationShowHR);
    }

    /**
     * Reads the fields back in the same order writeToParcel wrote them.
     */
    protected ForemanCrewEvaluation(Parcel in) {
        this.CrewEvaluationID = in.readInt();
        this.CrewEvaluationInspectionType = in.readInt();
        this.EmpNum_Inspector = in.readString();
        long tmpCrewEvaluationDate = in.readLong();
        // For example, a stored 1600000000000 yields new Date(1600000000000), while -1 yields
        // null.
        this.CrewEvaluationDate = tmpCrewEvaluationDate == -1 ? null : new Date(tmpCrewEvaluationDate);
        this.EmpNum_Foreman = in.readString();
        this.CustomerID = in.readInt();
        this.EmpNum_AreaManager = in.readString();
        long tmpCrewEvaluationFollowUpdateDate = in.readLong();
        this.CrewEvaluationFollowUpdateDate = tmpCrewEvaluationFollowUpdateDate == -1 ? null : new Date(tmpCrewEvaluationFollowUpdateDate);
        this.CreatedBy = in.readString();
        this.JobNumberID = in.readInt();
        // The cast is needed because readValue returns Object; null comes back as null.
        this.CrewEvaluationLatitude = (Double) in.readValue(Double.class.getClassLoader());
        this.CrewEvaluationLongitude = (Double) in.readValue(Double.class.getClassLoader());
        this.CrewEvaluationShowHR = in.readInt();
    }

    /**
     * Used by the framework to turn a parcel back into a ForemanCrewEvaluation and to allocate
     * typed arrays.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ForemanCrewEvaluation createFromParcel(Parcel source) {
            return new ForemanCrewEvaluation(source);
        }

        @Override
        public ForemanCrewEvaluation[] newArray(int size) {
            return new ForemanCrewEvaluation[size];
        }
    };
    //endregion
}
