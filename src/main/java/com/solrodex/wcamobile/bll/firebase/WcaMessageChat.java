package com.solrodex.wcamobile.bll.firebase;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// A chat as stored in Firebase (Messaging/Users/Chats/{uid}/{chatId}); bll.WcaMessageChat is its
// local copy, which keeps the users by WcaUserID.
public class WcaMessageChat implements Parcelable {

    private String id;
    private User lastSender;
    private List<User> recipients;
    private String lastMessage;
    private String timestamp;
    private String date;
    private String time;
    private String status;
    private long order;

    public WcaMessageChat() {
    }

    public WcaMessageChat(User lastSender, List<User> recipients, String lastMessage, String timestamp, String date, String time, String status, long order) {
        this.lastSender = lastSender;
        this.recipients = recipients;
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

    public User getLastSender() {
        return lastSender;
    }

    public void setLastSender(User lastSender) {
        this.lastSender = lastSender;
    }

    public List<User> getRecipients() {
        return recipients;
    }

    public void setRecipients(List<User> recipients) {
        this.recipients = recipients;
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

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeParcelable(this.lastSender, flags);
        dest.writeTypedList(this.recipients);
        dest.writeString(this.lastMessage);
        dest.writeString(this.timestamp);
        dest.writeString(this.date);
        dest.writeString(this.time);
        dest.writeString(this.status);
        dest.writeLong(this.order);
    }

    protected WcaMessageChat(Parcel in) {
        this.id = in.readString();
        this.lastSender = in.readParcelable(User.class.getClassLoader());
        this.recipients = in.createTypedArrayList(User.CREATOR);
        this.lastMessage = in.readString();
        this.timestamp = in.readString();
        this.date = in.readString();
        this.time = in.readString();
        this.status = in.readString();
        this.order = in.readLong();
    }

    public static final Creator<WcaMessageChat> CREATOR = new Creator<WcaMessageChat>() {
        @Override
        public WcaMessageChat createFromParcel(Parcel source) {
            return new WcaMessageChat(source);
        }

        @Override
        public WcaMessageChat[] newArray(int size) {
            return new WcaMessageChat[size];
        }
    };
}
