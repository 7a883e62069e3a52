/*
 * Plain holder for a service request's ID and three dates, with no Parcel support. The getters
 * return the stored Date objects themselves, so a caller that changes a returned Date also changes
 * this request.
 */
package com.solrodex.wcamobile.bll;

import java.util.Date;

public class ServiceRequest {
    int ServiceRequestID;
    /**
     * No constructor sets these, so all three stay null until their setters run.
     */
    Date ServiceRequestReqDate, ServiceRequestDate_In, ServiceRequestDate_Out;

    public int getServiceRequestID() {
        return ServiceRequestID;
    }

    public void setServiceRequestID(int serviceRequestID) {
        this.ServiceRequestID = serviceRequestID;
    }

    public Date getServiceRequestReqDate() {
        return ServiceRequestReqDate;
    }

    public void setServiceRequestReqDate(Date serviceRequestReqDate) {
        this.ServiceRequestReqDate = serviceRequestReqDate;
    }

    public Date getServiceRequestDate_In() {
        return ServiceRequestDate_In;
    }

    public void setServiceRequestDate_In(Date serviceRequestDate_In) {
        this.ServiceRequestDate_In = serviceRequestDate_In;
    }

    public Date getServiceRequestDate_Out() {
        return ServiceRequestDate_Out;
    }

    public void setServiceRequestDate_Out(Date serviceRequestDate_Out) {
        this.ServiceRequestDate_Out = serviceRequestDate_Out;
    }
}
