/*
 * Holds one contact tied to a job number: name, phone and email, with no parceling. A nested
 * comparator orders contacts by name.
 */
package com.solrodex.wcamobile.bll;

import java.util.Comparator;

public class Contact {
    int ContactID;

    int JobNumberID;

    String ContactName;

    String ContactPhone;

    String ContactEmail;

    public int getContactID() {
        return ContactID;
    }

    public void setContactID(int ContactID) {
        this.ContactID = ContactID;
    }

    public int getJobNumberID() {
        return JobNumberID;
    }

    public void setJobNumberID(int JobNumberID) {
        this.JobNumberID = JobNumberID;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String ContactName) {
        this.ContactName = ContactName;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String ContactPhone) {
        this.ContactPhone = ContactPhone;
    }

    public String getContactEmail() {
        return ContactEmail;
    }

    public void setContactEmail(String ContactEmail) {
        this.ContactEmail = ContactEmail;
    }

    /**
     * Uses String.compareTo, which orders by character code, so it is case-sensitive: "Zed" sorts
     * before "adam". A null name on either contact throws NullPointerException.
     */
    public static class ContactComparator implements Comparator<Contact> {
        @Override
        public int compare(Contact o1, Contact o2) {
            return o1.getContactName().compareTo(o2.getContactName());
        }
    }
}
