/*
 * Records one driver assignment: an int ID, an equipment ID kept as a String, a driver name and a
 * start Date, each behind a plain getter and setter.
 */
package com.solrodex.wcamobile.bll;

import java.util.Date;

public class DriverHistory {
    int DriverHistoryID;

    public int getDriverHistoryID() {
        return DriverHistoryID;
    }

    public void setDriverHistoryID(int driverHistoryID) {
        this.DriverHistoryID = driverHistoryID;
    }

    String EquipmentID;

    public String getEquipmentID() {
        return EquipmentID;
    }

    public void setEquipmentID(String equipmentID) {
        EquipmentID = equipmentID;
    }

    String DriverName;

    public String getDriverName() {
        return DriverName;
    }
    public void setDriverName(String driverName){
        this.DriverName = driverName;
    }

    /**
     * Held as a java.util.Date reference. The getter and setter pass the same object in and out,
     * so changes made to it by a caller show up here.
     */
    Date DriverHistoryStartDate;

    public Date getDriverHistoryStartDate() {
        return DriverHistoryStartDate;
    }
    public void setDriverHistoryStartDate(Date driverHistoryStartDate){this.DriverHistoryStartDate = driverHistoryStartDate;}
}
