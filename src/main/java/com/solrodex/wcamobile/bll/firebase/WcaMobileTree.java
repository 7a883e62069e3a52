package com.solrodex.wcamobile.bll.firebase;

import java.util.HashMap;
import java.util.Map;

// Firebase copy of bll.WcaMobileTree (dates as formatted strings), written under Users/{uid}/WcaMobileTreeRecords
public class WcaMobileTree {

    private int wcaMobileTreeID;
    private String wcaMobileTreeGuid;
    private int membershipID;
    private int customerID;
    private String wcaMobileTreeDistrict;
    private int wcaMobileTreeAddress;
    private int wcaMobileTreeOnAddress;
    private String wcaMobileTreeStreet;
    private String wcaMobileTreeOnStreet;
    private String wcaMobileTreeSideType;
    private Double wcaMobileTreeLatitude;
    private Double wcaMobileTreeLongitude;
    private int dbhID;
    private int heightID;
    private int speciesID;
    private int cityListHeaderID;
    private String wcaMobileTreeNotes;
    private String wcaMobileTreeDeviceNotes;
    private int treeInventoryID;
    private String dateCreated;
    private String dateModified;
    private String createdBy;
    private String modifiedBy;
    private String status;
    private String message;
    private int dbhExact;
    private int heightExact;
    private String condition;
    private String recommendedMaintenance;
    private String removalPriority;
    private String clearanceStatus;
    private String pruningEquipment;
    private String fireZone;
    private String utilityZone;
    private String utilityGrid;
    private String utilityCircuit;
    private int custom1ID;
    private int custom2ID;
    private int custom3ID;
    private int custom4ID;
    private int custom5ID;
    private int custom6ID;
    private int custom7ID;
    private int custom8ID;
    private int custom9ID;
    private int custom10ID;
    private int custom11ID;
    private int custom12ID;
    private int custom13ID;
    private int custom14ID;
    private int custom15ID;
    private String fictitious;
    private String parkwayType;
    private String priority;
    private String assetNumber;
    private String optional1;
    private String optional2;
    private String optional3;
    private String optional4;
    private String optional5;
    private String optional6;
    private String optional7;
    private String optional8;
    private String optional9;
    private String optional10;
    private String optional11;
    private String optional12;
    private String optional13;
    private String optional14;
    private String optional15;
    private int recommendedID;
    private int parkway;
    private int sidewalkDamage;
    private int utility;

    public WcaMobileTree() {
    }

    public WcaMobileTree(int wcaMobileTreeID, String wcaMobileTreeGuid, int membershipID, int customerID, String wcaMobileTreeDistrict, int wcaMobileTreeAddress, int wcaMobileTreeOnAddress, String wcaMobileTreeStreet, String wcaMobileTreeOnStreet, String wcaMobileTreeSideType, Double wcaMobileTreeLatitude, Double wcaMobileTreeLongitude, int dbhID, int heightID, int speciesID, int cityListHeaderID, String wcaMobileTreeNotes, String wcaMobileTreeDeviceNotes, int treeInventoryID, String dateCreated, String dateModified, String createdBy, String modifiedBy, String status, String message, int dbhExact, int heightExact, String condition, String recommendedMaintenance, String removalPriority, String clearanceStatus, String pruningEquipment, String fireZone, String utilityZone, String utilityGrid, String utilityCircuit, int custom1ID, int custom2ID, int custom3ID, int custom4ID, int custom5ID, int custom6ID, int custom7ID, int custom8ID, int custom9ID, int custom10ID, int custom11ID, int custom12ID, int custom13ID, int custom14ID, int custom15ID, String fictitious, String parkwayType, String priority, String assetNumber, String optional1, String optional2, String optional3, String optional4, String optional5, String optional6, String optional7, String optional8, String optional9, String optional10, String optional11, String optional12, String optional13, String optional14, String optional15, int recommendedID, int parkway, int sidewalkDamage, int utility) {
        this.wcaMobileTreeID = wcaMobileTreeID;
        this.wcaMobileTreeGuid = wcaMobileTreeGuid;
        this.membershipID = membershipID;
        this.customerID = customerID;
        this.wcaMobileTreeDistrict = wcaMobileTreeDistrict;
        this.wcaMobileTreeAddress = wcaMobileTreeAddress;
        this.wcaMobileTreeOnAddress = wcaMobileTreeOnAddress;
        this.wcaMobileTreeStreet = wcaMobileTreeStreet;
        this.wcaMobileTreeOnStreet = wcaMobileTreeOnStreet;
        this.wcaMobileTreeSideType = wcaMobileTreeSideType;
        this.wcaMobileTreeLatitude = wcaMobileTreeLatitude;
        this.wcaMobileTreeLongitude = wcaMobileTreeLongitude;
        this.dbhID = dbhID;
        this.heightID = heightID;
        this.speciesID = speciesID;
        this.cityListHeaderID = cityListHeaderID;
        this.wcaMobileTreeNotes = wcaMobileTreeNotes;
        this.wcaMobileTreeDeviceNotes = wcaMobileTreeDeviceNotes;
        this.treeInventoryID = treeInventoryID;
        this.dateCreated = dateCreated;
        this.dateModified = dateModified;
        this.createdBy = createdBy;
        this.modifiedBy = modifiedBy;
        this.status = status;
        this.message = message;
        this.dbhExact = dbhExact;
        this.heightExact = heightExact;
        this.condition = condition;
        this.recommendedMaintenance = recommendedMaintenance;
        this.removalPriority = removalPriority;
        this.clearanceStatus = clearanceStatus;
        this.pruningEquipment = pruningEquipment;
        this.fireZone = fireZone;
        this.utilityZone = utilityZone;
        this.utilityGrid = utilityGrid;
        this.utilityCircuit = utilityCircuit;
        this.custom1ID = custom1ID;
        this.custom2ID = custom2ID;
        this.custom3ID = custom3ID;
        this.custom4ID = custom4ID;
        this.custom5ID = custom5ID;
        this.custom6ID = custom6ID;
        this.custom7ID = custom7ID;
        this.custom8ID = custom8ID;
        this.custom9ID = custom9ID;
        this.custom10ID = custom10ID;
        this.custom11ID = custom11ID;
        this.custom12ID = custom12ID;
        this.custom13ID = custom13ID;
        this.custom14ID = custom14ID;
        this.custom15ID = custom15ID;
        this.fictitious = fictitious;
        this.parkwayType = parkwayType;
        this.priority = priority;
        this.assetNumber = assetNumber;
        this.optional1 = optional1;
        this.optional2 = optional2;
        this.optional3 = optional3;
        this.optional4 = optional4;
        this.optional5 = optional5;
        this.optional6 = optional6;
        this.optional7 = optional7;
        this.optional8 = optional8;
        this.optional9 = optional9;
        this.optional10 = optional10;
        this.optional11 = optional11;
        this.optional12 = optional12;
        this.optional13 = optional13;
        this.optional14 = optional14;
        this.optional15 = optional15;
        this.recommendedID = recommendedID;
        this.parkway = parkway;
        this.sidewalkDamage = sidewalkDamage;
        this.utility = utility;
    }

    public int getWcaMobileTreeID() {
        return wcaMobileTreeID;
    }

    public void setWcaMobileTreeID(int wcaMobileTreeID) {
        this.wcaMobileTreeID = wcaMobileTreeID;
    }

    public String getWcaMobileTreeGuid() {
        return wcaMobileTreeGuid;
    }

    public void setWcaMobileTreeGuid(String wcaMobileTreeGuid) {
        this.wcaMobileTreeGuid = wcaMobileTreeGuid;
    }

    public int getMembershipID() {
        return membershipID;
    }

    public void setMembershipID(int membershipID) {
        this.membershipID = membershipID;
    }

    public int getCustomerID() {
        return customerID;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;
    }

    public String getWcaMobileTreeDistrict() {
        return wcaMobileTreeDistrict;
    }

    public void setWcaMobileTreeDistrict(String wcaMobileTreeDistrict) {
        this.wcaMobileTreeDistrict = wcaMobileTreeDistrict;
    }

    public int getWcaMobileTreeAddress() {
        return wcaMobileTreeAddress;
    }

    public void setWcaMobileTreeAddress(int wcaMobileTreeAddress) {
        this.wcaMobileTreeAddress = wcaMobileTreeAddress;
    }

    public int getWcaMobileTreeOnAddress() {
        return wcaMobileTreeOnAddress;
    }

    public void setWcaMobileTreeOnAddress(int wcaMobileTreeOnAddress) {
        this.wcaMobileTreeOnAddress = wcaMobileTreeOnAddress;
    }

    public String getWcaMobileTreeStreet() {
        return wcaMobileTreeStreet;
    }

    public void setWcaMobileTreeStreet(String wcaMobileTreeStreet) {
        this.wcaMobileTreeStreet = wcaMobileTreeStreet;
    }

    public String getWcaMobileTreeOnStreet() {
        return wcaMobileTreeOnStreet;
    }

    public void setWcaMobileTreeOnStreet(String wcaMobileTreeOnStreet) {
        this.wcaMobileTreeOnStreet = wcaMobileTreeOnStreet;
    }

    public String getWcaMobileTreeSideType() {
        return wcaMobileTreeSideType;
    }

    public void setWcaMobileTreeSideType(String wcaMobileTreeSideType) {
        this.wcaMobileTreeSideType = wcaMobileTreeSideType;
    }

    public Double getWcaMobileTreeLatitude() {
        return wcaMobileTreeLatitude;
    }

    public void setWcaMobileTreeLatitude(Double wcaMobileTreeLatitude) {
        this.wcaMobileTreeLatitude = wcaMobileTreeLatitude;
    }

    public Double getWcaMobileTreeLongitude() {
        return wcaMobileTreeLongitude;
    }

    public void setWcaMobileTreeLongitude(Double wcaMobileTreeLongitude) {
        this.wcaMobileTreeLongitude = wcaMobileTreeLongitude;
    }

    public int getDbhID() {
        return dbhID;
    }

    public void setDbhID(int dbhID) {
        this.dbhID = dbhID;
    }

    public int getHeightID() {
        return heightID;
    }

    public void setHeightID(int heightID) {
        this.heightID = heightID;
    }

    public int getSpeciesID() {
        return speciesID;
    }

    public void setSpeciesID(int speciesID) {
        this.speciesID = speciesID;
    }

    public int getCityListHeaderID() {
        return cityListHeaderID;
    }

    public void setCityListHeaderID(int cityListHeaderID) {
        this.cityListHeaderID = cityListHeaderID;
    }

    public String getWcaMobileTreeNotes() {
        return wcaMobileTreeNotes;
    }

    public void setWcaMobileTreeNotes(String wcaMobileTreeNotes) {
        this.wcaMobileTreeNotes = wcaMobileTreeNotes;
    }

    public String getWcaMobileTreeDeviceNotes() {
        return wcaMobileTreeDeviceNotes;
    }

    public void setWcaMobileTreeDeviceNotes(String wcaMobileTreeDeviceNotes) {
        this.wcaMobileTreeDeviceNotes = wcaMobileTreeDeviceNotes;
    }

    public int getTreeInventoryID() {
        return treeInventoryID;
    }

    public void setTreeInventoryID(int treeInventoryID) {
        this.treeInventoryID = treeInventoryID;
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

    public int getDbhExact() {
        return dbhExact;
    }

    public void setDbhExact(int dbhExact) {
        this.dbhExact = dbhExact;
    }

    public int getHeightExact() {
        return heightExact;
    }

    public void setHeightExact(int heightExact) {
        this.heightExact = heightExact;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getRecommendedMaintenance() {
        return recommendedMaintenance;
    }

    public void setRecommendedMaintenance(String recommendedMaintenance) {
        this.recommendedMaintenance = recommendedMaintenance;
    }

    public String getRemovalPriority() {
        return removalPriority;
    }

    public void setRemovalPriority(String removalPriority) {
        this.removalPriority = removalPriority;
    }

    public String getClearanceStatus() {
        return clearanceStatus;
    }

    public void setClearanceStatus(String clearanceStatus) {
        this.clearanceStatus = clearanceStatus;
    }

    public String getPruningEquipment() {
        return pruningEquipment;
    }

    public void setPruningEquipment(String pruningEquipment) {
        this.pruningEquipment = pruningEquipment;
    }

    public String getFireZone() {
        return fireZone;
    }

    public void setFireZone(String fireZone) {
        this.fireZone = fireZone;
    }

    public String getUtilityZone() {
        return utilityZone;
    }

    public void setUtilityZone(String utilityZone) {
        this.utilityZone = utilityZone;
    }

    public String getUtilityGrid() {
        return utilityGrid;
    }

    public void setUtilityGrid(String utilityGrid) {
        this.utilityGrid = utilityGrid;
    }

    public String getUtilityCircuit() {
        return utilityCircuit;
    }

    public void setUtilityCircuit(String utilityCircuit) {
        this.utilityCircuit = utilityCircuit;
    }

    public int getCustom1ID() {
        return custom1ID;
    }

    public void setCustom1ID(int custom1ID) {
        this.custom1ID = custom1ID;
    }

    public int getCustom2ID() {
        return custom2ID;
    }

    public void setCustom2ID(int custom2ID) {
        this.custom2ID = custom2ID;
    }

    public int getCustom3ID() {
        return custom3ID;
    }

    public void setCustom3ID(int custom3ID) {
        this.custom3ID = custom3ID;
    }

    public int getCustom4ID() {
        return custom4ID;
    }

    public void setCustom4ID(int custom4ID) {
        this.custom4ID = custom4ID;
    }

    public int getCustom5ID() {
        return custom5ID;
    }

    public void setCustom5ID(int custom5ID) {
        this.custom5ID = custom5ID;
    }

    public int getCustom6ID() {
        return custom6ID;
    }

    public void setCustom6ID(int custom6ID) {
        this.custom6ID = custom6ID;
    }

    public int getCustom7ID() {
        return custom7ID;
    }

    public void setCustom7ID(int custom7ID) {
        this.custom7ID = custom7ID;
    }

    public int getCustom8ID() {
        return custom8ID;
    }

    public void setCustom8ID(int custom8ID) {
        this.custom8ID = custom8ID;
    }

    public int getCustom9ID() {
        return custom9ID;
    }

    public void setCustom9ID(int custom9ID) {
        this.custom9ID = custom9ID;
    }

    public int getCustom10ID() {
        return custom10ID;
    }

    public void setCustom10ID(int custom10ID) {
        this.custom10ID = custom10ID;
    }

    public int getCustom11ID() {
        return custom11ID;
    }

    public void setCustom11ID(int custom11ID) {
        this.custom11ID = custom11ID;
    }

    public int getCustom12ID() {
        return custom12ID;
    }

    public void setCustom12ID(int custom12ID) {
        this.custom12ID = custom12ID;
    }

    public int getCustom13ID() {
        return custom13ID;
    }

    public void setCustom13ID(int custom13ID) {
        this.custom13ID = custom13ID;
    }

    public int getCustom14ID() {
        return custom14ID;
    }

    public void setCustom14ID(int custom14ID) {
        this.custom14ID = custom14ID;
    }

    public int getCustom15ID() {
        return custom15ID;
    }

    public void setCustom15ID(int custom15ID) {
        this.custom15ID = custom15ID;
    }

    public String getFictitious() {
        return fictitious;
    }

    public void setFictitious(String fictitious) {
        this.fictitious = fictitious;
    }

    public String getParkwayType() {
        return parkwayType;
    }

    public void setParkwayType(String parkwayType) {
        this.parkwayType = parkwayType;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getAssetNumber() {
        return assetNumber;
    }

    public void setAssetNumber(String assetNumber) {
        this.assetNumber = assetNumber;
    }

    public String getOptional1() {
        return optional1;
    }

    public void setOptional1(String optional1) {
        this.optional1 = optional1;
    }

    public String getOptional2() {
        return optional2;
    }

    public void setOptional2(String optional2) {
        this.optional2 = optional2;
    }

    public String getOptional3() {
        return optional3;
    }

    public void setOptional3(String optional3) {
        this.optional3 = optional3;
    }

    public String getOptional4() {
        return optional4;
    }

    public void setOptional4(String optional4) {
        this.optional4 = optional4;
    }

    public String getOptional5() {
        return optional5;
    }

    public void setOptional5(String optional5) {
        this.optional5 = optional5;
    }

    public String getOptional6() {
        return optional6;
    }

    public void setOptional6(String optional6) {
        this.optional6 = optional6;
    }

    public String getOptional7() {
        return optional7;
    }

    public void setOptional7(String optional7) {
        this.optional7 = optional7;
    }

    public String getOptional8() {
        return optional8;
    }

    public void setOptional8(String optional8) {
        this.optional8 = optional8;
    }

    public String getOptional9() {
        return optional9;
    }

    public void setOptional9(String optional9) {
        this.optional9 = optional9;
    }

    public String getOptional10() {
        return optional10;
    }

    public void setOptional10(String optional10) {
        this.optional10 = optional10;
    }

    public String getOptional11() {
        return optional11;
    }

    public void setOptional11(String optional11) {
        this.optional11 = optional11;
    }

    public String getOptional12() {
        return optional12;
    }

    public void setOptional12(String optional12) {
        this.optional12 = optional12;
    }

    public String getOptional13() {
        return optional13;
    }

    public void setOptional13(String optional13) {
        this.optional13 = optional13;
    }

    public String getOptional14() {
        return optional14;
    }

    public void setOptional14(String optional14) {
        this.optional14 = optional14;
    }

    public String getOptional15() {
        return optional15;
    }

    public void setOptional15(String optional15) {
        this.optional15 = optional15;
    }

    public int getRecommendedID() {
        return recommendedID;
    }

    public void setRecommendedID(int recommendedID) {
        this.recommendedID = recommendedID;
    }

    public int getParkway() {
        return parkway;
    }

    public void setParkway(int parkway) {
        this.parkway = parkway;
    }

    public int getSidewalkDamage() {
        return sidewalkDamage;
    }

    public void setSidewalkDamage(int sidewalkDamage) {
        this.sidewalkDamage = sidewalkDamage;
    }

    public int getUtility() {
        return utility;
    }

    public void setUtility(int utility) {
        this.utility = utility;
    }

    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("wcaMobileTreeID", wcaMobileTreeID);
        result.put("wcaMobileTreeGuid", wcaMobileTreeGuid);
        result.put("membershipID", membershipID);
        result.put("customerID", customerID);
        result.put("wcaMobileTreeDistrict", wcaMobileTreeDistrict);
        result.put("wcaMobileTreeAddress", wcaMobileTreeAddress);
        result.put("wcaMobileTreeOnAddress", wcaMobileTreeOnAddress);
        result.put("wcaMobileTreeStreet", wcaMobileTreeStreet);
        result.put("wcaMobileTreeOnStreet", wcaMobileTreeOnStreet);
        result.put("wcaMobileTreeSideType", wcaMobileTreeSideType);
        result.put("wcaMobileTreeLatitude", wcaMobileTreeLatitude);
        result.put("wcaMobileTreeLongitude", wcaMobileTreeLongitude);
        result.put("dbhID", dbhID);
        result.put("heightID", heightID);
        result.put("speciesID", speciesID);
        result.put("cityListHeaderID", cityListHeaderID);
        result.put("wcaMobileTreeNotes", wcaMobileTreeNotes);
        result.put("wcaMobileTreeDeviceNotes", wcaMobileTreeDeviceNotes);
        result.put("treeInventoryID", treeInventoryID);
        result.put("dateCreated", dateCreated);
        result.put("dateModified", dateModified);
        result.put("createdBy", createdBy);
        result.put("modifiedBy", modifiedBy);
        result.put("status", status);
        result.put("message", message);
        result.put("dbhExact", dbhExact);
        result.put("heightExact", heightExact);
        result.put("condition", condition);
        result.put("recommendedMaintenance", recommendedMaintenance);
        result.put("removalPriority", removalPriority);
        result.put("clearanceStatus", clearanceStatus);
        result.put("pruningEquipment", pruningEquipment);
        result.put("fireZone", fireZone);
        result.put("utilityZone", utilityZone);
        result.put("utilityGrid", utilityGrid);
        result.put("utilityCircuit", utilityCircuit);
        result.put("custom1ID", custom1ID);
        result.put("custom2ID", custom2ID);
        result.put("custom3ID", custom3ID);
        result.put("custom4ID", custom4ID);
        result.put("custom5ID", custom5ID);
        result.put("custom6ID", custom6ID);
        result.put("custom7ID", custom7ID);
        result.put("custom8ID", custom8ID);
        result.put("custom9ID", custom9ID);
        result.put("custom10ID", custom10ID);
        result.put("custom11ID", custom11ID);
        result.put("custom12ID", custom12ID);
        result.put("custom13ID", custom13ID);
        result.put("custom14ID", custom14ID);
        result.put("custom15ID", custom15ID);
        result.put("fictitious", fictitious);
        result.put("parkwayType", parkwayType);
        result.put("priority", priority);
        result.put("assetNumber", assetNumber);
        result.put("optional1", optional1);
        result.put("optional2", optional2);
        result.put("optional3", optional3);
        result.put("optional4", optional4);
        result.put("optional5", optional5);
        result.put("optional6", optional6);
        result.put("optional7", optional7);
        result.put("optional8", optional8);
        result.put("optional9", optional9);
        result.put("optional10", optional10);
        result.put("optional11", optional11);
        result.put("optional12", optional12);
        result.put("optional13", optional13);
        result.put("optional14", optional14);
        result.put("optional15", optional15);
        result.put("recommendedID", recommendedID);
        result.put("parkway", parkway);
        result.put("sidewalkDamage", sidewalkDamage);
        result.put("utility", utility);
        return result;
    }
}
