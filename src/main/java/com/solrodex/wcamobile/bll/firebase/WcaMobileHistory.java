package com.solrodex.wcamobile.bll.firebase;

import java.util.HashMap;
import java.util.Map;

// Firebase copy of bll.WcaMobileHistory (dates as formatted strings), written under Users/{uid}/WcaMobileHistoryRecords
public class WcaMobileHistory {

    private int wcaMobileHistoryID;
    private int treeID;
    private int historyID;
    private int otisWorkOrderID;
    private String wcaMobileHistoryGuid;
    private String wcaMobileTreeGuid;
    private String wcaMobileCrewRentalGuid;
    private int membershipID;
    private int speciesID;
    private int jobNumberID;
    private int jobPriceID;
    private int dbhActual;
    private int heightAcutal;
    private int crownActual;
    private int sidewalkDamage;
    private String comments;
    private String dateWorked;
    private String dateCreated;
    private String dateModified;
    private String createdBy;
    private String modifiedBy;
    private String status;
    private String message;

    public WcaMobileHistory() {
    }

    public WcaMobileHistory(int wcaMobileHistoryID, int treeID, int historyID, int otisWorkOrderID, String wcaMobileHistoryGuid, String wcaMobileTreeGuid, String wcaMobileCrewRentalGuid, int membershipID, int speciesID, int jobNumberID, int jobPriceID, int dbhActual, int heightAcutal, int crownActual, int sidewalkDamage, String comments, String dateWorked, String dateCreated, String dateModified, String createdBy, String modifiedBy, String status, String message) {
        this.wcaMobileHistoryID = wcaMobileHistoryID;
        this.treeID = treeID;
        this.historyID = historyID;
        this.otisWorkOrderID = otisWorkOrderID;
        this.wcaMobileHistoryGuid = wcaMobileHistoryGuid;
        this.wcaMobileTreeGuid = wcaMobileTreeGuid;
        this.wcaMobileCrewRentalGuid = wcaMobileCrewRentalGuid;
        this.membershipID = membershipID;
        this.speciesID = speciesID;
        this.jobNumberID = jobNumberID;
        this.jobPriceID = jobPriceID;
        this.dbhActual = dbhActual;
        this.heightAcutal = heightAcutal;
        this.crownActual = crownActual;
        this.sidewalkDamage = sidewalkDamage;
        this.comments = comments;
        this.dateWorked = dateWorked;
        this.dateCreated = dateCreated;
        this.dateModified = dateModified;
        this.createdBy = createdBy;
        this.modifiedBy = modifiedBy;
        this.status = status;
        this.message = message;
    }

    public int getWcaMobileHistoryID() {
        return wcaMobileHistoryID;
    }

    public void setWcaMobileHistoryID(int wcaMobileHistoryID) {
        this.wcaMobileHistoryID = wcaMobileHistoryID;
    }

    public int getTreeID() {
        return treeID;
    }

    public void setTreeID(int treeID) {
        this.treeID = treeID;
    }

    public int getHistoryID() {
        return historyID;
    }

    public void setHistoryID(int historyID) {
        this.historyID = historyID;
    }

    public int getOtisWorkOrderID() {
        return otisWorkOrderID;
    }

    public void setOtisWorkOrderID(int otisWorkOrderID) {
        this.otisWorkOrderID = otisWorkOrderID;
    }

    public String getWcaMobileHistoryGuid() {
        return wcaMobileHistoryGuid;
    }

    public void setWcaMobileHistoryGuid(String wcaMobileHistoryGuid) {
        this.wcaMobileHistoryGuid = wcaMobileHistoryGuid;
    }

    public String getWcaMobileTreeGuid() {
        return wcaMobileTreeGuid;
    }

    public void setWcaMobileTreeGuid(String wcaMobileTreeGuid) {
        this.wcaMobileTreeGuid = wcaMobileTreeGuid;
    }

    public String getWcaMobileCrewRentalGuid() {
        return wcaMobileCrewRentalGuid;
    }

    public void setWcaMobileCrewRentalGuid(String wcaMobileCrewRentalGuid) {
        this.wcaMobileCrewRentalGuid = wcaMobileCrewRentalGuid;
    }

    public int getMembershipID() {
        return membershipID;
    }

    public void setMembershipID(int membershipID) {
        this.membershipID = membershipID;
    }

    public int getSpeciesID() {
        return speciesID;
    }

    public void setSpeciesID(int speciesID) {
        this.speciesID = speciesID;
    }

    public int getJobNumberID() {
        return jobNumberID;
    }

    public void setJobNumberID(int jobNumberID) {
        this.jobNumberID = jobNumberID;
    }

    public int getJobPriceID() {
        return jobPriceID;
    }

    public void setJobPriceID(int jobPriceID) {
        this.jobPriceID = jobPriceID;
    }

    public int getDbhActual() {
        return dbhActual;
    }

    public void setDbhActual(int dbhActual) {
        this.dbhActual = dbhActual;
    }

    public int getHeightAcutal() {
        return heightAcutal;
    }

    public void setHeightAcutal(int heightAcutal) {
        this.heightAcutal = heightAcutal;
    }

    public int getCrownActual() {
        return crownActual;
    }

    public void setCrownActual(int crownActual) {
        this.crownActual = crownActual;
    }

    public int getSidewalkDamage() {
        return sidewalkDamage;
    }

    public void setSidewalkDamage(int sidewalkDamage) {
        this.sidewalkDamage = sidewalkDamage;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getDateWorked() {
        return dateWorked;
    }

    public void setDateWorked(String dateWorked) {
        this.dateWorked = dateWorked;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("wcaMobileHistoryID", wcaMobileHistoryID);
        result.put("treeID", treeID);
        result.put("historyID", historyID);
        result.put("otisWorkOrderID", otisWorkOrderID);
        result.put("wcaMobileHistoryGuid", wcaMobileHistoryGuid);
        result.put("wcaMobileTreeGuid", wcaMobileTreeGuid);
        result.put("wcaMobileCrewRentalGuid", wcaMobileCrewRentalGuid);
        result.put("membershipID", membershipID);
        result.put("speciesID", speciesID);
        result.put("jobNumberID", jobNumberID);
        result.put("jobPriceID", jobPriceID);
        result.put("dbhActual", dbhActual);
        result.put("heightAcutal", heightAcutal);
        result.put("crownActual", crownActual);
        result.put("sidewalkDamage", sidewalkDamage);
        result.put("comments", comments);
        result.put("dateWorked", dateWorked);
        result.put("dateCreated", dateCreated);
        result.put("dateModified", dateModified);
        result.put("createdBy", createdBy);
        result.put("modifiedBy", modifiedBy);
        result.put("status", status);
        result.put("message", message);
        return result;
    }
}
