/*
 * Holds one message record (an int ID, a phone number string, a date and the text), each exposed
 * through a plain getter and setter with no checks or formatting.
 */
package com.solrodex.wcamobile.bll;

import java.util.Date;

public class WcaMobileMessage {
    int WcaMobileMessageID;
    /**
     * The phone number is kept exactly as given, with no normalization, so equal numbers written
     * differently stay different.
     */
    String PhoneNumber;
    Date WcaMobileMessageDate;
    String WcaMobileMessageText;

    public int getWcaMobileMessageID() {
        return WcaMobileMessageID;
    }

    public void setWcaMobileMessageID(int wcaMobileMessageID) {
        WcaMobileMessageID = wcaMobileMessageID;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public Date getWcaMobileMessageDate() {
        return WcaMobileMessageDate;
    }

    public void setWcaMobileMessageDate(Date wcaMobileMessageDate) {
        WcaMobileMessageDate = wcaMobileMessageDate;
    }

    public String getWcaMobileMessageText() {
        return WcaMobileMessageText;
    }

    public void setWcaMobileMessageText(String wcaMobileMessageText) {
        WcaMobileMessageText = wcaMobileMessageText;
    }
}
