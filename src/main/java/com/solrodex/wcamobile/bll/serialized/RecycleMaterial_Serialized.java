/*
 * Wraps a RecycleMaterial, an integer ID and a name, for ksoap2 SOAP serialization through
 * KvmSerializable and for Android Parcel transfer. The index methods and the parcel code use the
 * two fields declared here. The inherited getters and setters hold a separate copy of the same
 * values. Index 0 is the ID and index 1 the name in getProperty, getPropertyInfo and setProperty,
 * which matches a count of 2.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.RecycleMaterial;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class RecycleMaterial_Serialized extends RecycleMaterial implements KvmSerializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor
	 */
	public RecycleMaterial_Serialized(){}
	/**
	 * Copy RecycleMaterial into serialized
	 * @param item
	 */
	public RecycleMaterial_Serialized(RecycleMaterial item){
		// Sets only the local fields and does not call the inherited setters, so on this copy the
		// inherited getters do not reflect item.
		this.RecycleMaterialID = item.getRecycleMaterialID();
		this.RecycleMaterialName = item.getRecycleMaterialName();
	}
	
	/**
	 * Get values by index to map column
	 */
	@Override
	public Object getProperty(int index) {		
		switch(index){
			case 0:
				return this.RecycleMaterialID;
			case 1:
				return this.RecycleMaterialName;
		}
		// Indices other than 0 and 1 return null here; setProperty ignores them, and
		// getPropertyInfo leaves propInfo unchanged.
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
				propInfo.name = "RecycleMaterialID";
				break;
			case 1:
				propInfo.type = PropertyInfo.STRING_CLASS;
				propInfo.name = "RecycleMaterialName";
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
				// value must be non-null and an integer string: "7" gives 7, while "7.0" throws
				// NumberFormatException.
				this.RecycleMaterialID = Integer.parseInt(value.toString());
				break;
			case 1:
				this.RecycleMaterialName = value.toString();
				break;
		}
	}
	
	/**
	 * Class Variables
	 */
	int RecycleMaterialID;
	String RecycleMaterialName;

	/**
	 * Neither reads nor changes this object and returns a new instance. A non-numeric ID element
	 * throws NumberFormatException.
	 */
	public RecycleMaterial_Serialized loadSoapObject(SoapObject item){
		RecycleMaterial_Serialized recycleMaterial = new RecycleMaterial_Serialized();
		recycleMaterial.setRecycleMaterialID(Integer.parseInt(item.getPropertyAsString("RecycleMaterialID")));
		recycleMaterial.setRecycleMaterialName(item.getPropertyAsString("RecycleMaterialName"));
		// Copies back from the inherited getters, so the local fields used by getProperty and
		// writeToParcel match the inherited state set just above.
		recycleMaterial.RecycleMaterialID = recycleMaterial.getRecycleMaterialID();
		recycleMaterial.RecycleMaterialName = recycleMaterial.getRecycleMaterialName();
		return recycleMaterial;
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
		// The parent's data is written first, then the ID and the name. The Parcel constructor
		// reads them in that same order after super(in).
		super.writeToParcel(dest, flags);
		dest.writeInt(this.RecycleMaterialID);
		dest.writeString(this.RecycleMaterialName);
	}
	protected RecycleMaterial_Serialized(Parcel in) {
		super(in);
		this.RecycleMaterialID = in.readInt();
		this.RecycleMaterialName = in.readString();
	}
	
	/**
	 * Android uses this CREATOR to rebuild instances through the protected Parcel constructor and
	 * to make typed arrays.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public RecycleMaterial_Serialized createFromParcel(Parcel source) {
			return new RecycleMaterial_Serialized(source);
		}
		
		@Override
		public RecycleMaterial_Serialized[] newArray(int size) {
			return new RecycleMaterial_Serialized[size];
		}
	};
}
