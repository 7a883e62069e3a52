package com.solrodex.wcamobile.bll.firebase;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// A chat message as stored in Firebase (Messaging/Users/Messages/{uid}/{chatId}/{messageId});
// bll.WcaMessage is its local copy.
public class WcaMessage implements Parcelable {

    private String chatId;
    private String message;
    private User sender;
    private List<User> recipients;
    private String photoUrl;
    private String imageUrl;
    private String imageName;
    private String timestamp;
    private String date;
    private String time;
    private long order;
    private String status;

    public WcaMessage() {
    }

    public WcaMessage(String chatId, String message, User sender, List<User> recipients, String photoUrl, String imageUrl, String imageName, String timestamp, String date, String time, long order, String status) {
        this.chatId = chatId;
        this.message = message;
        this.sender = sender;
        this.recipients = recipients;
        this.photoUrl = photoUrl;
        this.imageUrl = imageUrl;
        this.imageName = imageName;
        this.timestamp = timestamp;
        this.date = date;
        this.time = time;
        this.order = order;
        this.status = status;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    public List<User> getRecipients() {
        return recipients;
    }

    public void setRecipients(List<User> recipients) {
        this.recipients = recipients;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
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

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chatId);
        dest.writeString(this.message);
        dest.writeParcelable(this.sender, flags);
        dest.writeTypedList(this.recipients);
        dest.writeString(this.photoUrl);
        dest.writeString(this.imageUrl);
        dest.writeString(this.imageName);
        dest.writeString(this.timestamp);
        dest.writeString(this.date);
        dest.writeString(this.time);
        dest.writeLong(this.order);
        dest.writeString(this.status);
    }

    protected WcaMessage(Parcel in) {
        this.chatId = in.readString();
        this.message = in.readString();
        this.sender = in.readParcelable(User.class.getClassLoader());
        this.recipients = in.createTypedArrayList(User.CREATOR);
        this.photoUrl = in.readString();
        this.imageUrl = in.readString();
        this.imageName = in.readString();
        this.timestamp = in.readString();
        this.date = in.readString();
        this.time = in.readString();
        this.order = in.readLong();
        this.status = in.readString();
    }

    public static final Creator<WcaMessage> CREATOR = new Creator<WcaMessage>() {
        @Override
        public WcaMessage createFromParcel(Parcel source) {
            return new WcaMessage(source);
        }

        @Override
        public WcaMessage[] newArray(int size) {
            return new WcaMessage[size];
        }
    };
}
