/*
 * Holds one record that names a creating device and a recipient device, along with a type and
 * description, an XML payload string, the response text, a creation date and a status/message
 * pair. Getters and setters pass values through unchanged, with no parsing of the XML or the
 * response.
 */
package com.solrodex.wcamobile.bll;

import java.util.Date;

public class WcaMobileGcm {
    /**
     * The int ID and the string Guid are separate identifiers; the ID reads 0 until set.
     */
    int WcaMobileGcmID;
    String WcaMobileGcmGuid;
    String DeviceNumberCreatedBy;
    String DeviceNumberRecipient;
    String WcaMobileGcmType;
    String WcaMobileGcmDesc;
    /**
     * The payload and response are kept as raw strings; building or reading the XML is left to
     * callers.
     */
    String WcaMobileGcmXml;
    String WcaMobileGcmResponse;
    /**
     * Only a creation date is kept here, with no modified date or user stamps as in the other
     * records of this package.
     */
    Date DateCreated;
    String Status;
    String Message;

    public int getWcaMobileGcmID() {
        return WcaMobileGcmID;
    }

    public void setWcaMobileGcmID(int wcaMobileGcmID) {
        WcaMobileGcmID = wcaMobileGcmID;
    }

    public String getWcaMobileGcmGuid() {
        return WcaMobileGcmGuid;
    }

    public void setWcaMobileGcmGuid(String wcaMobileGcmGuid) {
        WcaMobileGcmGuid = wcaMobileGcmGuid;
    }

    public String getDeviceNumberCreatedBy() {
        return DeviceNumberCreatedBy;
    }

    public void setDeviceNumberCreatedBy(String deviceNumberCreatedBy) {
        DeviceNumberCreatedBy = deviceNumberCreatedBy;
    }

    public String getDeviceNumberRecipient() {
        return DeviceNumberRecipient;
    }

    public void setDeviceNumberRecipient(String deviceNumberRecipient) {
        DeviceNumberRecipient = deviceNumberRecipient;
    }

    public String getWcaMobileGcmType() {
        return WcaMobileGcmType;
    }

    public void setWcaMobileGcmType(String wcaMobileGcmType) {
        WcaMobileGcmType = wcaMobileGcmType;
    }

    public String getWcaMobileGcmDesc() {
        return WcaMobileGcmDesc;
    }

    public void setWcaMobileGcmDesc(String wcaMobileGcmDesc) {
        WcaMobileGcmDesc = wcaMobileGcmDesc;
    }

    public String getWcaMobileGcmXml() {
        return WcaMobileGcmXml;
    }

    public void setWcaMobileGcmXml(String wcaMobileGcmXml) {
        WcaMobileGcmXml = wcaMobileGcmXml;
    }

    public String getWcaMobileGcmResponse() {
        return WcaMobileGcmResponse;
    }

    public void setWcaMobileGcmResponse(String wcaMobileGcmResponse) {
        WcaMobileGcmResponse = wcaMobileGcmResponse;
    }

    public Date getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        DateCreated = dateCreated;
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
