/*
 * Holds one history entry that links a tree, a crew rental and a job price by IDs and Guids, plus
 * measured values, comments, audit stamps and a status/message pair. Every accessor passes its
 * value straight through except getJobPrice. On its first call, getJobPrice loads the JobPrice for
 * JobPriceID through JobPriceDAL and caches it in jobPrice. The cache is never cleared, so
 * JobPriceID should be set before getJobPrice is first called.
 */
package com.solrodex.wcamobile.bll;

import com.solrodex.wcamobile.dal.JobPriceDAL;

import java.util.Date;

public class WcaMobileHistory {
    /**
     * Cache for getJobPrice; null means not yet loaded. There is no setter, so within this class
     * only getJobPrice fills it.
     */
    JobPrice jobPrice;
    /**
     * Three Guid strings identify this entry, its tree record and its crew rental record, held
     * alongside the int keys below.
     */
    String WcaMobileHistoryGuid;
    String WcaMobileTreeGuid;
    String WcaMobileCrewRentalGuid;
    int MembershipID;
    int JobNumberID;
    int OtisWorkOrderID;
    int SpeciesID;
    int JobPriceID;
    int TreeID;
    int HistoryID;

    int WcaMobileHistoryID;
    /**
     * Measurements are ints that default to 0, so fractional values cannot be stored and an unset
     * measure reads as 0.
     */
    int DbhActual;
    int HeightAcutal;
    int CrownActual;
    /**
     * SidewalkDamage is an int rather than a boolean; its values are not checked here.
     */
    int SidewalkDamage;
    String Comments;

    /**
     * DateWorked is separate from the DateCreated and DateModified audit stamps, and none of them
     * is set automatically.
     */
    Date DateWorked;
    Date DateCreated;
    Date DateModified;
    String CreatedBy;
    String ModifiedBy;

    String Status;
    String Message;


    public int getWcaMobileHistoryID() {
        return WcaMobileHistoryID;
    }

    public void setWcaMobileHistoryID(int wcaMobileHistoryID) {
        WcaMobileHistoryID = wcaMobileHistoryID;
    }

    public int getTreeID() {
        return TreeID;
    }

    public void setTreeID(int treeID) {
        TreeID = treeID;
    }

    public int getHistoryID() {
        return HistoryID;
    }

    public void setHistoryID(int historyID) {
        HistoryID = historyID;
    }

    public int getOtisWorkOrderID() {
        return OtisWorkOrderID;
    }

    public void setOtisWorkOrderID(int otisWorkOrderID) {
        OtisWorkOrderID = otisWorkOrderID;
    }

    public String getWcaMobileHistoryGuid() {
        return WcaMobileHistoryGuid;
    }

    public void setWcaMobileHistoryGuid(String wcaMobileHistoryGuid) {
        WcaMobileHistoryGuid = wcaMobileHistoryGuid;
    }

    public String getWcaMobileTreeGuid() {
        return WcaMobileTreeGuid;
    }

    public void setWcaMobileTreeGuid(String wcaMobileTreeGuid) {
        WcaMobileTreeGuid = wcaMobileTreeGuid;
    }

    public String getWcaMobileCrewRentalGuid() {
        return WcaMobileCrewRentalGuid;
    }

    public void setWcaMobileCrewRentalGuid(String wcaMobileCrewRentalGuid) {
        WcaMobileCrewRentalGuid = wcaMobileCrewRentalGuid;
    }

    public int getMembershipID() {
        return MembershipID;
    }

    public void setMembershipID(int membershipID) {
        MembershipID = membershipID;
    }

    public int getSpeciesID() {
        return SpeciesID;
    }

    public void setSpeciesID(int speciesID) {
        SpeciesID = speciesID;
    }

    public int getJobNumberID() {
        return JobNumberID;
    }

    public void setJobNumberID(int jobNumberID) {
        JobNumberID = jobNumberID;
    }

    public int getJobPriceID() {
        return JobPriceID;
    }

    /**
     * Changing JobPriceID does not reset the cached jobPrice, so an earlier getJobPrice result is
     * still returned afterwards.
     */
    public void setJobPriceID(int jobPriceID) {
        JobPriceID = jobPriceID;
    }

    public int getDbhActual() {
        return DbhActual;
    }

    public void setDbhActual(int dbhActual) {
        DbhActual = dbhActual;
    }

    public int getHeightAcutal() {
        return HeightAcutal;
    }

    public void setHeightAcutal(int heightAcutal) {
        HeightAcutal = heightAcutal;
    }

    public int getCrownActual() {
        return CrownActual;
    }

    public void setCrownActual(int crownActual) {
        CrownActual = crownActual;
    }

    public int getSidewalkDamage() {
        return SidewalkDamage;
    }

    public void setSidewalkDamage(int sidewalkDamage) {
        SidewalkDamage = sidewalkDamage;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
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

    public JobPrice getJobPrice() {
        // Loads only while the cache is null. If the DAL returns null, the next call looks the
        // price up again, because the check sees null once more.
        if (jobPrice == null) {
            jobPrice = new JobPrice();
            JobPriceDAL jobPriceDAL = new JobPriceDAL();
            // The lookup key is the current JobPriceID, which is 0 if it was never set.
            jobPrice = jobPriceDAL.getJobPriceByID(this.getJobPriceID());
        }
        return jobPrice;
    }
}
