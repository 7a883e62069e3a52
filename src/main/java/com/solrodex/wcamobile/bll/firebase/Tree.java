package com.solrodex.wcamobile.bll.firebase;

import java.util.HashMap;
import java.util.Map;

// Firebase copy of bll.Tree with the time it was saved, written under Users/{uid}/TreeRecords
public class Tree {

    private int treeID;
    private int customerID;
    private String district;
    private String address;
    private String fictitious;
    private String street;
    private String side;
    private int number;
    private int onAddress;
    private String onStreet;
    private int speciesID;
    private int dbhID;
    private int heightID;
    private Double latitude;
    private Double longitude;
    private String notes;
    private String recommended;
    private int isHazard;
    private String source;
    private String message;
    private String message2;
    private int dbhActual;
    private int heightActual;
    private int parkway;
    private int sidewalkDamage;
    private int utility;
    private int recommendedID;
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
    private String parkwayType;
    private String assetNumberExternal;
    private String condition;
    private String priority;
    private String timestamp;

    public Tree() {
    }

    public Tree(int treeID, int customerID, String district, String address, String fictitious, String street, String side, int number, int onAddress, String onStreet, int speciesID, int dbhID, int heightID, Double latitude, Double longitude, String notes, String recommended, int isHazard, String source, String message, String message2, int dbhActual, int heightActual, int parkway, int sidewalkDamage, int utility, int recommendedID, String optional1, String optional2, String optional3, String optional4, String optional5, String optional6, String optional7, String optional8, String optional9, String optional10, String optional11, String optional12, String optional13, String optional14, String optional15, String parkwayType, String assetNumberExternal, String condition, String priority, String timestamp) {
        this.treeID = treeID;
        this.customerID = customerID;
        this.district = district;
        this.address = address;
        this.fictitious = fictitious;
        this.street = street;
        this.side = side;
        this.number = number;
        this.onAddress = onAddress;
        this.onStreet = onStreet;
        this.speciesID = speciesID;
        this.dbhID = dbhID;
        this.heightID = heightID;
        this.latitude = latitude;
        this.longitude = longitude;
        this.notes = notes;
        this.recommended = recommended;
        this.isHazard = isHazard;
        this.source = source;
        this.message = message;
        this.message2 = message2;
        this.dbhActual = dbhActual;
        this.heightActual = heightActual;
        this.parkway = parkway;
        this.sidewalkDamage = sidewalkDamage;
        this.utility = utility;
        this.recommendedID = recommendedID;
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
        this.parkwayType = parkwayType;
        this.assetNumberExternal = assetNumberExternal;
        this.condition = condition;
        this.priority = priority;
        this.timestamp = timestamp;
    }

    public int getTreeID() {
        return treeID;
    }

    public void setTreeID(int treeID) {
        this.treeID = treeID;
    }

    public int getCustomerID() {
        return customerID;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFictitious() {
        return fictitious;
    }

    public void setFictitious(String fictitious) {
        this.fictitious = fictitious;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getOnAddress() {
        return onAddress;
    }

    public void setOnAddress(int onAddress) {
        this.onAddress = onAddress;
    }

    public String getOnStreet() {
        return onStreet;
    }

    public void setOnStreet(String onStreet) {
        this.onStreet = onStreet;
    }

    public int getSpeciesID() {
        return speciesID;
    }

    public void setSpeciesID(int speciesID) {
        this.speciesID = speciesID;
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

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getRecommended() {
        return recommended;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    public int getIsHazard() {
        return isHazard;
    }

    public void setIsHazard(int isHazard) {
        this.isHazard = isHazard;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage2() {
        return message2;
    }

    public void setMessage2(String message2) {
        this.message2 = message2;
    }

    public int getDbhActual() {
        return dbhActual;
    }

    public void setDbhActual(int dbhActual) {
        this.dbhActual = dbhActual;
    }

    public int getHeightActual() {
        return heightActual;
    }

    public void setHeightActual(int heightActual) {
        this.heightActual = heightActual;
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

    public int getRecommendedID() {
        return recommendedID;
    }

    public void setRecommendedID(int recommendedID) {
        this.recommendedID = recommendedID;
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

    public String getParkwayType() {
        return parkwayType;
    }

    public void setParkwayType(String parkwayType) {
        this.parkwayType = parkwayType;
    }

    public String getAssetNumberExternal() {
        return assetNumberExternal;
    }

    public void setAssetNumberExternal(String assetNumberExternal) {
        this.assetNumberExternal = assetNumberExternal;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("treeID", treeID);
        result.put("customerID", customerID);
        result.put("district", district);
        result.put("address", address);
        result.put("fictitious", fictitious);
        result.put("street", street);
        result.put("side", side);
        result.put("number", number);
        result.put("onAddress", onAddress);
        result.put("onStreet", onStreet);
        result.put("speciesID", speciesID);
        result.put("dbhID", dbhID);
        result.put("heightID", heightID);
        result.put("latitude", latitude);
        result.put("longitude", longitude);
        result.put("notes", notes);
        result.put("recommended", recommended);
        result.put("isHazard", isHazard);
        result.put("source", source);
        result.put("message", message);
        result.put("message2", message2);
        result.put("dbhActual", dbhActual);
        result.put("heightActual", heightActual);
        result.put("parkway", parkway);
        result.put("sidewalkDamage", sidewalkDamage);
        result.put("utility", utility);
        result.put("recommendedID", recommendedID);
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
        result.put("parkwayType", parkwayType);
        result.put("assetNumberExternal", assetNumberExternal);
        result.put("condition", condition);
        result.put("priority", priority);
        result.put("timestamp", timestamp);
        return result;
    }
}
