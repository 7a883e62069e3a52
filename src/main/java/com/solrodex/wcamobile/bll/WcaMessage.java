package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

public class WcaMessage implements Parcelable {

	int WcaMessageID;
	String id;
	String chatId;
	String message;
	int senderUserID;
	int receiverUserID;
	String photoUrl;
	String imageUrl;
	String imageName;
	String timestamp;
	String date;
	String time;
	int order;
	String status;

	public WcaMessage() {

	}

	public int getWcaMessageID() {
		return WcaMessageID;
	}
	public void setWcaMessageID(int wcaMessageID) {
		WcaMessageID = wcaMessageID;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public int getSenderUserID() {
		return senderUserID;
	}
	public void setSenderUserID(int senderUserID) {
		this.senderUserID = senderUserID;
	}
	public int getReceiverUserID() {
		return receiverUserID;
	}
	public void setReceiverUserID(int receiverUserID) {
		this.receiverUserID = receiverUserID;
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
	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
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
		dest.writeInt(WcaMessageID);
		dest.writeString(id);
		dest.writeString(chatId);
		dest.writeString(message);
		dest.writeInt(senderUserID);
		dest.writeInt(receiverUserID);
		dest.writeString(photoUrl);
		dest.writeString(imageUrl);
		dest.writeString(imageName);
		dest.writeString(timestamp);
		dest.writeString(date);
		dest.writeString(time);
		dest.writeInt(order);
		dest.writeString(status);
	}

	public static final Creator<WcaMessage> CREATOR = new Creator<WcaMessage>() {
		@Override
		public WcaMessage createFromParcel(Parcel in) {
			return new WcaMessage(in);
		}

		@Override
		public WcaMessage[] newArray(int size) {
			return new WcaMessage[size];
		}
	};

	protected WcaMessage(Parcel in) {
		WcaMessageID = in.readInt();
		id = in.readString();
		chatId = in.readString();
		message = in.readString();
		senderUserID = in.readInt();
		receiverUserID = in.readInt();
		photoUrl = in.readString();
		imageUrl = in.readString();
		imageName = in.readString();
		timestamp = in.readString();
		date = in.readString();
		time = in.readString();
		order = in.readInt();
		status = in.readString();
	}
}
