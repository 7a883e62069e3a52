/*
 * Carries one crew rental entry as mutable fields: the job price and work order it belongs to, the
 * foreman, a date, address and location, a work description, count and hours, comments, audit
 * stamps and a status/message pair. Every accessor reads or writes its field directly, with no
 * validation, defaults or conversion, so each value is exactly what the caller supplied.
 */
package com.solrodex.wcamobile.bll;

import java.util.Date;

public class WcaMobileCrewRental {
    /**
     * There are two identifiers, an int ID and a string Guid; nothing here keeps them consistent
     * or generates either one.
     */
    int WcaMobileCrewRentalID;
    String WcaMobileCrewRentalGuid;
    /**
     * Int keys default to 0 when unset, which cannot be told apart from an actual 0.
     */
    int JobPriceID;
    String EmpNum_Foreman;
    int OTISWorkOrderID;
    /**
     * WcaMobileCrewRentalDate and DateWorked are stored independently; nothing ties one to the
     * other.
     */
    Date WcaMobileCrewRentalDate;
    String WcaMobileCrewRentalAddress;
    String WcaMobileCrewRentalJobLocation;
    String WcaMobileCrewRentalWorkPerformed;
    /**
     * Count and hours use boxed Double, so unlike the int fields they stay null until set.
     * Unboxing an unset getter result into a double throws NullPointerException.
     */
    Double WcaMobileCrewRentalCount;
    Double WcaMobileCrewRentalHours;
    String WcaMobileCrewRentalComments;
    Date DateWorked;

    /**
     * Audit fields are not stamped automatically; callers must set DateCreated, DateModified,
     * CreatedBy and ModifiedBy themselves.
     */
    Date DateCreated;
    Date DateModified;
    String CreatedBy;
    String ModifiedBy;

    /**
     * Status and Message are free-form strings with no fixed set of values enforced here.
     */
    String Status;
    String Message;

    public int getWcaMobileCrewRentalID() {
        return WcaMobileCrewRentalID;
    }

    public void setWcaMobileCrewRentalID(int wcaMobileCrewRentalID) {
        WcaMobileCrewRentalID = wcaMobileCrewRentalID;
    }

    public String getWcaMobileCrewRentalGuid() {
        return WcaMobileCrewRentalGuid;
    }

    public void setWcaMobileCrewRentalGuid(String wcaMobileCrewRentalGuid) {
        WcaMobileCrewRentalGuid = wcaMobileCrewRentalGuid;
    }

    public int getJobPriceID() {
        return JobPriceID;
    }

    public void setJobPriceID(int jobPriceID) {
        JobPriceID = jobPriceID;
    }

    public String getEmpNum_Foreman() {
        return EmpNum_Foreman;
    }

    public void setEmpNum_Foreman(String empNum_Foreman) {
        EmpNum_Foreman = empNum_Foreman;
    }

    public int getOTISWorkOrderID() {
        return OTISWorkOrderID;
    }

    /**
     * The parameter has the same name as the field, hence the this qualifier. The other setters'
     * parameters differ in case and need none.
     */
    public void setOTISWorkOrderID(int OTISWorkOrderID) {
        this.OTISWorkOrderID = OTISWorkOrderID;
    }

    public Date getWcaMobileCrewRentalDate() {
        return WcaMobileCrewRentalDate;
    }

    public void setWcaMobileCrewRentalDate(Date wcaMobileCrewRentalDate) {
        WcaMobileCrewRentalDate = wcaMobileCrewRentalDate;
    }

    public String getWcaMobileCrewRentalAddress() {
        return WcaMobileCrewRentalAddress;
    }

    public void setWcaMobileCrewRentalAddress(String wcaMobileCrewRentalAddress) {
        WcaMobileCrewRentalAddress = wcaMobileCrewRentalAddress;
    }

    public String getWcaMobileCrewRentalJobLocation() {
        return WcaMobileCrewRentalJobLocation;
    }

    public void setWcaMobileCrewRentalJobLocation(String wcaMobileCrewRentalJobLocation) {
        WcaMobileCrewRentalJobLocation = wcaMobileCrewRentalJobLocation;
    }

    public String getWcaMobileCrewRentalWorkPerformed() {
        return WcaMobileCrewRentalWorkPerformed;
    }

    public void setWcaMobileCrewRentalWorkPerformed(String wcaMobileCrewRentalWorkPerformed) {
        WcaMobileCrewRentalWorkPerformed = wcaMobileCrewRentalWorkPerformed;
    }

    public Double getWcaMobileCrewRentalCount() {
        return WcaMobileCrewRentalCount;
    }

    /**
     * Stores the Double reference as given, null included.
     */
    public void setWcaMobileCrewRentalCount(Double wcaMobileCrewRentalCount) {
        WcaMobileCrewRentalCount = wcaMobileCrewRentalCount;
    }

    public Double getWcaMobileCrewRentalHours() {
        return WcaMobileCrewRentalHours;
    }

    public void setWcaMobileCrewRentalHours(Double wcaMobileCrewRentalHours) {
        WcaMobileCrewRentalHours = wcaMobileCrewRentalHours;
    }

    public String getWcaMobileCrewRentalComments() {
        return WcaMobileCrewRentalComments;
    }

    public void setWcaMobileCrewRentalComments(String wcaMobileCrewRentalComments) {
        WcaMobileCrewRentalComments = wcaMobileCrewRentalComments;
    }

    public Date getDateWorked() {
        return DateWorked;
    }

    public void setDateWorked(Date dateWorked) {
        DateWorked = dateWorked;
    }

    public Date getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        DateCreated = dateCreated;
    }

    public Date getDateModified() {
        return DateModified;
    }

    public void setDateModified(Date dateModified) {
        DateModified = dateModified;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
