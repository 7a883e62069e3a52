/*
 * Carries list-item records between a ksoap2 SOAP service and Android parcels. getProperty,
 * getPropertyInfo and setProperty share one index order from 0 to 5 over the local fields.
 * loadSoapObject creates a new instance from a SoapObject by property name. writeToParcel and the
 * Parcel constructor handle the superclass part first and then keep the same field order.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.ListItem;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("rawtypes")
public class ListItem_Serialized extends ListItem implements KvmSerializable
{
	private static final long serialVersionUID = 1L;

	// ---------------- Creator <-- Must implement Parcelable ----------------
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		// Rebuilds an instance through the protected Parcel constructor.
		public ListItem_Serialized createFromParcel(Parcel in) {
			return new ListItem_Serialized(in);
		}

		public ListItem_Serialized[] newArray(int size) {
			return new ListItem_Serialized[size];
		}
	};

	/**
	 * Local values exchanged with the service and the parcel; each one is an int or a String, so
	 * the parcel needs no boxed numbers or null markers.
	 */
	int ListItemID;
	String ListItemGroup;
	String ListItemName;
	String ListItemValue;
	int OrderSeq;
	int CustomerID;

	// -------- Environment
	public ListItem_Serialized()
	{
	}

	/**
	 * Copies each value from another ListItem through its getters into the local fields only.
	 */
	public ListItem_Serialized(ListItem o)
	{
		ListItemID = o.getListItemID();
		ListItemGroup = o.getListItemGroup();
		ListItemName = o.getListItemName();
		ListItemValue = o.getListItemValue();
		OrderSeq = o.getOrderSeq();
		CustomerID = o.getCustomerID();
	}

	// ---------------- SoapObject Methods ----------------
	@Override
	public Object getProperty(int arg0) {
		// The index order must match getPropertyInfo and setProperty; index 4 is OrderSeq in all
		// three, and other indices return null.
		switch (arg0) {
		case 0:
			return ListItemID;
		case 1:
			return ListItemGroup;
		case 2:
			return ListItemName;
		case 3:
			return ListItemValue;
		case 4:
			return OrderSeq;
		case 5:
			return CustomerID;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Matches the six indices handled above.
		return 6;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("unused") Hashtable ht, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ListItemID";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ListItemGroup";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ListItemName";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ListItemValue";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "OrderSeq";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CustomerID";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// ListItemID, OrderSeq and CustomerID need numeric text or parseInt throws
		// NumberFormatException; a null value throws NullPointerException, and unknown indices are
		// ignored.
		switch (index) {
		case 0:
			ListItemID = Integer.parseInt(value.toString());
			break;
		case 1:
			ListItemGroup = value.toString();
			break;
		case 2:
			ListItemName = value.toString();
			break;
		case 3:
			ListItemValue =  value.toString();
			break;
		case 4:
			OrderSeq = Integer.parseInt(value.toString());
			break;
		case 5:
			CustomerID = Integer.parseInt(value.toString());
			break;
		}
	}
	
	// ---------------------------------------------------------------------
	// Load One
	public ListItem_Serialized loadSoapObject(SoapObject soObject)
	{
		// Builds and returns a new instance through the inherited setters, leaving the receiver
		// unchanged; each integer property has to parse or the whole load throws.
		ListItem_Serialized oTempObj = new ListItem_Serialized();

		oTempObj.setListItemID(Integer.parseInt(soObject.getPropertyAsString("ListItemID")));
		oTempObj.setListItemGroup(soObject.getPropertyAsString("ListItemGroup"));
		oTempObj.setListItemName(soObject.getPropertyAsString("ListItemName"));
		oTempObj.setListItemValue(soObject.getPropertyAsString("ListItemValue"));
		oTempObj.setOrderSeq(Integer.parseInt(soObject.getPropertyAsString("OrderSeq")));
		oTempObj.setCustomerID(Integer.parseInt(soObject.getPropertyAsString("CustomerID")));
		return oTempObj;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	// ---------------- Inherited Functions ----------------
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Superclass data comes first, then the fields in the same order the Parcel constructor
		// reads them.
		super.writeToParcel(dest, flags);
		dest.writeInt(ListItemID);
		dest.writeString(ListItemGroup);
		dest.writeString(ListItemName);
		dest.writeString(ListItemValue);
		dest.writeInt(OrderSeq);
		dest.writeInt(CustomerID);
	}

	protected ListItem_Serialized(Parcel p) {
		super(p);
		// Reads mirror writeToParcel, so moving a line on one side shifts every later value.
		ListItemID = p.readInt();
		ListItemGroup = p.readString();
		ListItemName = p.readString();
		ListItemValue = p.readString();
		OrderSeq = p.readInt();
		CustomerID = p.readInt();
	}
}
