/*
 * Adapts a fire-zone record, an integer ID and a type string, to ksoap2's KvmSerializable so it
 * can be written into or read from SOAP messages, and to Android's Parcelable so it can travel in
 * a Parcel. ksoap2 walks the properties by index: getPropertyCount bounds the index,
 * getPropertyInfo names and types each slot, and getProperty and setProperty read or write the
 * matching field. Index 0 must therefore stay the ID and index 1 the type in all four methods.
 * loadSoapObject instead reads a received SoapObject by property name.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.RpuFireZone;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class RpuFireZone_Serialized extends RpuFireZone implements KvmSerializable {
	public RpuFireZone_Serialized(){}
	
	/**
	 * Takes the ID and type through the base getters into this class's own fields, which
	 * getProperty and writeToParcel read.
	 */
	public RpuFireZone_Serialized(RpuFireZone rpuFireZone){	
		RpuFireZoneID = rpuFireZone.getRpuFireZoneID();
		RpuFireZoneType = rpuFireZone.getRpuFireZoneType();
	}

	@Override
	public Object getProperty(int index) {
		switch(index){
			case 0: return RpuFireZoneID;
			case 1: return RpuFireZoneType;
		}
		// An index outside 0–1 gives null rather than an exception.
		return null;
	}
	
	@Override
	public int getPropertyCount() {
		return 2;
	}
	
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		switch(index){
			case 0:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "RpuFireZoneID";
			break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "RpuFireZoneType";
			break;
		}
	}
	
	@Override
	public void setProperty(int index, Object value){
		switch(index){
			case 0:
				// Works on the string form, so the text "7" becomes 7, while non-numeric or empty
				// text makes Integer.parseInt throw NumberFormatException.
				RpuFireZoneID = Integer.parseInt(value.toString());
			break;
			case 1:
				RpuFireZoneType = value.toString();
			break;
		}
	}
	
	/**
	 * Builds and returns a new instance and leaves this one untouched; a missing or non-numeric
	 * RpuFireZoneID makes the parse throw before anything is returned.
	 */
	public RpuFireZone_Serialized loadSoapObject(SoapObject item){
		RpuFireZone_Serialized rpuFireZone = new RpuFireZone_Serialized();
		
		rpuFireZone.setRpuFireZoneID(Integer.parseInt(item.getPropertyAsString("RpuFireZoneID")));
		rpuFireZone.setRpuFireZoneType(item.getPropertyAsString("RpuFireZoneType"));
		// Copies the values back from the getters into this class's own fields, which the SOAP and
		// Parcel methods read.
		rpuFireZone.RpuFireZoneID = rpuFireZone.getRpuFireZoneID();
		rpuFireZone.RpuFireZoneType = rpuFireZone.getRpuFireZoneType();
	
	   return rpuFireZone;
	}
	
		
	private static final long serialVersionUID = 1L;


	public static long getSerialversionuid(){
		return serialVersionUID;
	}

	int RpuFireZoneID;
	String RpuFireZoneType;

	//#region Parcelable Region
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The base class writes first, so the Parcel constructor must call super(in) before its
		// own reads, and the int-then-string order here must match those reads.
		super.writeToParcel(out, flags);
		out.writeInt(RpuFireZoneID);
		out.writeString(RpuFireZoneType);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public RpuFireZone_Serialized createFromParcel(Parcel parcel) {
			return new RpuFireZone_Serialized(parcel);
		}

		@Override
		public RpuFireZone_Serialized[] newArray(int size) {
			return new RpuFireZone_Serialized[size];
		}
	};

	protected RpuFireZone_Serialized(Parcel in) {
		super(in);
		RpuFireZoneID = in.readInt();
		RpuFireZoneType = in.readString();
	}
	//#endregion
}
