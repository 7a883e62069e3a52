/*
 * Plain holder tying a street's ID and name to a customer ID. It has no constructor, so both IDs
 * start at 0 and the name at null until the setters run.
 */
package com.solrodex.wcamobile.bll;

public class Street {
    int StreetID;
    int CustomerID;
    String StreetName;

    public int getStreetID() {
        return StreetID;
    }

    public void setStreetID(int StreetID) {
        this.StreetID = StreetID;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int CustomerID) {
        this.CustomerID = CustomerID;
    }

    public String getStreetName() {
        return StreetName;
    }

    public void setStreetName(String StreetName) {
        this.StreetName = StreetName;
    }
}
