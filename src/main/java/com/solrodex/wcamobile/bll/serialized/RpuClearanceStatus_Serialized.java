/*
 * Wraps an RpuClearanceStatus, an integer ID and a type string, for ksoap2 SOAP serialization and
 * Android Parcel transfer. getProperty and setProperty go through the inherited accessors, so
 * values from the copy constructor, loadSoapObject or SOAP parsing land in the parent's state. The
 * parcel methods write and read the two fields declared in this class, after the parent's own
 * parcel data.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.RpuClearanceStatus;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class RpuClearanceStatus_Serialized extends RpuClearanceStatus implements KvmSerializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor
	 */
	public RpuClearanceStatus_Serialized(){}
	/**
	 * Copy RpuClearanceStatus into serialized
	 * @param item
	 */
	public RpuClearanceStatus_Serialized(RpuClearanceStatus item){
		// Copies through the inherited setters, which are what getProperty later reads.
		this.setRpuClearanceStatusID(item.getRpuClearanceStatusID());
		this.setRpuClearanceStatusType(item.getRpuClearanceStatusType());
	}
	
	/**
	 * Get values by index to map column
	 */
	@Override
	public Object getProperty(int index) {		
		// Indices 0 and 1 must agree with getPropertyInfo, setProperty and the count of 2; any
		// other index returns null.
		switch(index){
			case 0:
				return this.getRpuClearanceStatusID();
			case 1:
				return this.getRpuClearanceStatusType();
		}
		return null;
	}
	
	/**
	 * Property Count for match to properties
	 */
	@Override
	public int getPropertyCount() {
		return 2;
	}
	
	/**
	 * Get Property Meta Data (Used for object type recognition)
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable metadata, PropertyInfo propInfo) {
		switch(index){
			case 0:
				propInfo.type = PropertyInfo.INTEGER_CLASS;
				propInfo.name = "RpuClearanceStatusID";
				break;
			case 1:
				propInfo.type = PropertyInfo.STRING_CLASS;
				propInfo.name = "RpuClearanceStatusType";
				break;
		}
	}

	/**
	 * Set all xml tag values to matching location
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index){
			case 0:
				// value must be non-null and an integer string, otherwise this throws
				// NullPointerException or NumberFormatException.
				this.setRpuClearanceStatusID(Integer.parseInt(value.toString()));
				break;
			case 1:
				this.setRpuClearanceStatusType(value.toString());
				break;
		}
	}
	
	/**
	 * Class Variables
	 */
	int RpuClearanceStatusID;
	String RpuClearanceStatusType;

	public RpuClearanceStatus_Serialized loadSoapObject(SoapObject item){
		// Returns a new instance filled through the inherited setters; this object is neither read
		// nor changed.
		RpuClearanceStatus_Serialized rpuClearanceStatus = new RpuClearanceStatus_Serialized();
		rpuClearanceStatus.setRpuClearanceStatusID(Integer.parseInt(item.getPropertyAsString("RpuClearanceStatusID")));
		rpuClearanceStatus.setRpuClearanceStatusType(item.getPropertyAsString("RpuClearanceStatusType"));
		return rpuClearanceStatus;
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is parent data, then the ID, then the type. The Parcel constructor must
		// read in that same order.
		super.writeToParcel(dest, flags);
		dest.writeInt(this.RpuClearanceStatusID);
		dest.writeString(this.RpuClearanceStatusType);
	}
	protected RpuClearanceStatus_Serialized(Parcel in) {
		super(in);
		this.RpuClearanceStatusID = in.readInt();
		this.RpuClearanceStatusType = in.readString();
	}
	
	/**
	 * Android uses this CREATOR to rebuild instances through the protected Parcel constructor and
	 * to make typed arrays.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public RpuClearanceStatus_Serialized createFromParcel(Parcel source) {
			return new RpuClearanceStatus_Serialized(source);
		}
		
		@Override
		public RpuClearanceStatus_Serialized[] newArray(int size) {
			return new RpuClearanceStatus_Serialized[size];
		}
	};
}
