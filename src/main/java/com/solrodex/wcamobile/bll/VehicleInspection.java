/*
 * Holds one vehicle inspection record as plain mutable fields, each with a getter and a setter.
 * Nothing is computed, validated or checked here, so any value passes through unchanged, null
 * included.
 */
package com.solrodex.wcamobile.bll;

import java.util.Date;

public class VehicleInspection {
    /**
     * The fields are package-private, so other classes in this package can read or write them
     * directly without going through the setters.
     */
    int VehicleInspectionID;
    String EquipmentID;
    Date VehicleInspectionDate;
    String VehicleInspectionItems;
    String VehicleInspectionComments;

    public int getVehicleInspectionID() {
        return VehicleInspectionID;
    }

    public void setVehicleInspectionID(int vehicleInspectionID) {
        VehicleInspectionID = vehicleInspectionID;
    }

    public String getEquipmentID() {
        return EquipmentID;
    }

    public void setEquipmentID(String equipmentID) {
        EquipmentID = equipmentID;
    }

    /**
     * The getter and setter pass the same Date object, so a caller that mutates the returned Date
     * also changes this record.
     */
    public Date getVehicleInspectionDate() {
        return VehicleInspectionDate;
    }

    public void setVehicleInspectionDate(Date vehicleInspectionDate) {
        VehicleInspectionDate = vehicleInspectionDate;
    }

    public String getVehicleInspectionItems() {
        return VehicleInspectionItems;
    }

    public void setVehicleInspectionItems(String vehicleInspectionItems) {
        VehicleInspectionItems = vehicleInspectionItems;
    }

    public String getVehicleInspectionComments() {
        return VehicleInspectionComments;
    }

    public void setVehicleInspectionComments(String vehicleInspectionComments) {
        VehicleInspectionComments = vehicleInspectionComments;
    }
}
