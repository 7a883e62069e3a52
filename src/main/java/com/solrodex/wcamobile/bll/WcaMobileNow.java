/*
 * Holds one record that points at another object by name and ID, with a content type, a Guid, an
 * XML payload, an expiry date, audit stamps and an active flag. All accessors read or write their
 * field directly. Nothing here compares the expiry date with the current time or parses the XML.
 */
package com.solrodex.wcamobile.bll;

import java.util.Date;

public class WcaMobileNow {
    int WcaMobileNowID;
    /**
     * The object name plus the object ID act as a generic reference; nothing here resolves them to
     * an actual record.
     */
    String WcaMobileNowObjectName;
    int WcaMobileNowObjectID;
    String WcaMobileNowContentType;
    String WcaMobileNowGuid;
    String WcaMobileNowXml;
    /**
     * The expiry is only stored; deciding whether a record has expired is left to callers.
     */
    Date WcaMobileNowDateExpire;

    Date DateCreated;
    Date DateModified;

    /**
     * Audit fields are filled only by callers.
     */
    String CreatedBy;
    String ModifiedBy;

    /**
     * The active flag is a long rather than a boolean, and its values are not checked here, so any
     * number can be stored.
     */
    long IsActive;


    public int getWcaMobileNowID() {
        return WcaMobileNowID;
    }

    public void setWcaMobileNowID(int wcaMobileNowID) {
        WcaMobileNowID = wcaMobileNowID;
    }

    public String getWcaMobileNowObjectName() {
        return WcaMobileNowObjectName;
    }

    public void setWcaMobileNowObjectName(String wcaMobileNowObjectName) {
        WcaMobileNowObjectName = wcaMobileNowObjectName;
    }

    public int getWcaMobileNowObjectID() {
        return WcaMobileNowObjectID;
    }

    public void setWcaMobileNowObjectID(int wcaMobileNowObjectID) {
        WcaMobileNowObjectID = wcaMobileNowObjectID;
    }

    public String getWcaMobileNowContentType() {
        return WcaMobileNowContentType;
    }

    public void setWcaMobileNowContentType(String wcaMobileNowContentType) {
        WcaMobileNowContentType = wcaMobileNowContentType;
    }

    public String getWcaMobileNowGuid() {
        return WcaMobileNowGuid;
    }

    public void setWcaMobileNowGuid(String wcaMobileNowGuid) {
        WcaMobileNowGuid = wcaMobileNowGuid;
    }

    public String getWcaMobileNowXml() {
        return WcaMobileNowXml;
    }

    public void setWcaMobileNowXml(String wcaMobileNowXml) {
        WcaMobileNowXml = wcaMobileNowXml;
    }

    public Date getWcaMobileNowDateExpire() {
        return WcaMobileNowDateExpire;
    }

    public void setWcaMobileNowDateExpire(Date wcaMobileNowDateExpire) {
        WcaMobileNowDateExpire = wcaMobileNowDateExpire;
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

    public long getIsActive() {
        return IsActive;
    }

    public void setIsActive(long isActive) {
        IsActive = isActive;
    }
}
