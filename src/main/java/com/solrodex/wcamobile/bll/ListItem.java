package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

public class ListItem implements Parcelable {

	int ListItemID;
	String ListItemGroup;
	String ListItemName;
	String ListItemValue;
	int OrderSeq;
	int CustomerID;

	public ListItem() {

	}

	public int getListItemID() {
		return ListItemID;
	}
	public void setListItemID(int listItemID) {
		ListItemID = listItemID;
	}
	public String getListItemGroup() {
		return ListItemGroup;
	}
	public void setListItemGroup(String listItemGroup) {
		ListItemGroup = listItemGroup;
	}
	public String getListItemName() {
		return ListItemName;
	}
	public void setListItemName(String listItemName) {
		ListItemName = listItemName;
	}
	public String getListItemValue() {
		return ListItemValue;
	}
	public void setListItemValue(String listItemValue) {
		ListItemValue = listItemValue;
	}
	public int getOrderSeq() {
		return OrderSeq;
	}
	public void setOrderSeq(int orderSeq) {
		OrderSeq = orderSeq;
	}
	public int getCustomerID() {
		return CustomerID;
	}
	public void setCustomerID(int customerID) {
		CustomerID = customerID;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ListItemID);
		dest.writeString(ListItemGroup);
		dest.writeString(ListItemName);
		dest.writeString(ListItemValue);
		dest.writeInt(OrderSeq);
		dest.writeInt(CustomerID);
	}

	public static final Creator<ListItem> CREATOR = new Creator<ListItem>() {
		@Override
		public ListItem createFromParcel(Parcel in) {
			return new ListItem(in);
		}

		@Override
		public ListItem[] newArray(int size) {
			return new ListItem[size];
		}
	};

	protected ListItem(Parcel in) {
		ListItemID = in.readInt();
		ListItemGroup = in.readString();
		ListItemName = in.readString();
		ListItemValue = in.readString();
		OrderSeq = in.readInt();
		CustomerID = in.readInt();
	}
}
