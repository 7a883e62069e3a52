/*
 * Links one user ID to one chat id, one object per recipient, and parcels both values.
 * WcaMessageChat.getRecipients reads getWcaUserID from a list of these to load each user.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

public class WcaMessageRecipients implements Parcelable {
    public static final Creator CREATOR = new Creator() {
        @Override
        public WcaMessageRecipients createFromParcel(Parcel in) {
            return new WcaMessageRecipients(in);
        }

        @Override
        public WcaMessageRecipients[] newArray(int size) {
            return new WcaMessageRecipients[size];
        }
    };
    /**
     * Left at 0 when built with the no-argument constructor and never set.
     */
    int WcaUserID;
    String chatid;

    public WcaMessageRecipients() {
    }

    public WcaMessageRecipients(int wcaUserID, String chatid) {
        WcaUserID = wcaUserID;
        this.chatid = chatid;
    }

    public int getWcaUserID() {
        return WcaUserID;
    }

    public void setWcaUserID(int wcaUserID) {
        WcaUserID = wcaUserID;
    }

    public String getChatid() {
        return chatid;
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is int then string. The protected constructor reads them in that same
        // order, and swapping either side would misread the parcel.
        dest.writeInt(this.WcaUserID);
        dest.writeString(this.chatid);
    }

    protected WcaMessageRecipients(Parcel in) {
        this.WcaUserID = in.readInt();
        this.chatid = in.readString();
    }
}
