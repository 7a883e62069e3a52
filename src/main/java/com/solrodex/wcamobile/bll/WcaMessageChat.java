/*
 * Models one chat thread's summary (chat id, last sender ID, last message, timestamp strings,
 * status and sort order) and moves those eight values through a Parcel in a fixed order. The
 * sender and recipient users are not parceled. Instead, getSenderUser and getRecipients look them
 * up through the data-access classes on every call, keyed by lastSenderID and id, so those two
 * fields must be set before either getter is used.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.dal.WcaMessageRecipientsDAL;
import com.solrodex.wcamobile.dal.WcaUserDAL;

import java.util.ArrayList;
import java.util.List;

public class WcaMessageChat implements Parcelable {
    public static final Creator<WcaMessageChat> CREATOR = new Creator<WcaMessageChat>() {
        @Override
        public WcaMessageChat createFromParcel(Parcel in) {
            return new WcaMessageChat(in);
        }

        @Override
        public WcaMessageChat[] newArray(int size) {
            return new WcaMessageChat[size];
        }
    };
    /**
     * All time values are kept as strings exactly as given; nothing here parses or checks them.
     */
    String id;
    int lastSenderID;
    String lastMessage;
    String timestamp;
    String date;
    String time;
    String status;

    /**
     * Sort position supplied by the caller; it is stored and parceled but not used by any method
     * here.
     */
    int order;

    /**
     * Both getters overwrite these fields on every call without consulting them first, so a value
     * stored here is not reused.
     */
    WcaUser senderUser;
    List<WcaUser> recipients;

    public WcaMessageChat() {
    }

    public WcaMessageChat(String id, int lastSenderID, String lastMessage, String timestamp, String date, String time, String status, int order) {
        this.id = id;
        this.lastSenderID = lastSenderID;
        this.lastMessage = lastMessage;
        this.timestamp = timestamp;
        this.date = date;
        this.time = time;
        this.status = status;
        this.order = order;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLastSenderID() {
        return lastSenderID;
    }

    public void setLastSenderID(int lastSenderID) {
        this.lastSenderID = lastSenderID;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, field for field. A
        // new field has to be added at the same position in both.
        dest.writeString(this.id);
        dest.writeInt(this.lastSenderID);
        dest.writeString(this.lastMessage);
        dest.writeString(this.timestamp);
        dest.writeString(this.date);
        dest.writeString(this.time);
        dest.writeString(this.status);
        dest.writeInt(this.order);
    }

    protected WcaMessageChat(Parcel in) {
        this.id = in.readString();
        this.lastSenderID = in.readInt();
        this.lastMessage = in.readString();
        this.timestamp = in.readString();
        this.date = in.readString();
        this.time = in.readString();
        this.status = in.readString();
        this.order = in.readInt();
    }

    public WcaUser getSenderUser() {
        senderUser = new WcaUser();
        WcaUserDAL wcaUserDAL = new WcaUserDAL();
        // The result comes straight from the user lookup keyed by lastSenderID, using a fresh
        // data-access object on each call.
        senderUser = wcaUserDAL.getWcaUserByWcaUserID(this.getLastSenderID());
        return senderUser;
    }

    public List<WcaUser> getRecipients() {
        recipients = new ArrayList<>();
        WcaUser user;
        WcaMessageRecipientsDAL wcaMessageRecipientsDAL = new WcaMessageRecipientsDAL();
        // Works in two steps: first the recipient rows for this chat id, then one user lookup per
        // row. A chat with n recipients therefore costs n+1 data-access calls. The list keeps row
        // order, repeats a user for duplicate rows and adds whatever each lookup returns,
        // unchecked.
        List<WcaMessageRecipients> wcaMessageRecipientsList = wcaMessageRecipientsDAL.getWcaMessageRecipientsByChatId(this.getId());
        WcaUserDAL wcaUserDAL = new WcaUserDAL();

        for (WcaMessageRecipients wcaMessageRecipients : wcaMessageRecipientsList) {
            user = wcaUserDAL.getWcaUserByWcaUserID(wcaMessageRecipients.getWcaUserID());
            recipients.add(user);
        }
        return recipients;
    }
}
