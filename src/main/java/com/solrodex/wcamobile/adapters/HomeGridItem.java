/*
 * Holds the six strings shown in one home-grid cell, copied from the constructor's arguments into
 * public fields that callers read and write directly.
 */
package com.solrodex.wcamobile.adapters;

/// Create the objects we will use in our visual grid
public class HomeGridItem {
    /**
     * The arguments map to the fields by position: workOrderNumber goes into JobNumber and
     * workOrderOtisWorkOrderId into OtisWorkOrderId.
     */
    public HomeGridItem(String customer, String workOrderNumber, String workOrderOtisWorkOrderId, String workOrderStartDate, String firstSite, String siteCount) {
        Customer = customer;
        JobNumber = workOrderNumber;
        OtisWorkOrderId = workOrderOtisWorkOrderId;
        StartDate = workOrderStartDate;
        FirstSite = firstSite;
        SiteCount = siteCount;
    }

    public String OtisWorkOrderId;
    public String StartDate;
    public String Customer;
    public String JobNumber;
    public String FirstSite;
    public String SiteCount;
}
