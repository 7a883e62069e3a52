package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.RpuPruningEquipment;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class RpuPruningEquipment_Serialized extends RpuPruningEquipment implements KvmSerializable {
	public RpuPruningEquipment_Serialized(){}
	
	/**
	 * Copies the ID and type from the given object's getters into this class's own fields, the
	 * ones that the index-based SOAP methods and writeToParcel use.
	 */
	public RpuPruningEquipment_Serialized(RpuPruningEquipment rpuPruningEquipment){	
		RpuPruningEquipmentID = rpuPruningEquipment.getRpuPruningEquipmentID();
		RpuPruningEquipmentType = rpuPruningEquipment.getRpuPruningEquipmentType();
	}

	@Override
	public Object getProperty(int index) {
		switch(index){
			case 0: return RpuPruningEquipmentID;
			case 1: return RpuPruningEquipmentType;
		}
		// Indices other than 0 and 1 fall through to null.
		return null;
	}
	
	@Override
	public int getPropertyCount() {
		return 2;
	}
	
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		// Slot 0 is declared as an integer and slot 1 as a string; for any other index info is
		// left as the caller passed it.
		switch(index){
			case 0:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "RpuPruningEquipmentID";
			break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "RpuPruningEquipmentType";
			break;
		}
	}
	
	@Override
	public void setProperty(int index, Object value){
		switch(index){
			case 0:
				// Parsing goes through toString, so a boxed Integer or the text "12" both give 12;
				// text that is not a whole number throws NumberFormatException.
				RpuPruningEquipmentID = Integer.parseInt(value.toString());
			break;
			case 1:
				RpuPruningEquipmentType = value.toString();
			break;
		}
	}
	
	/**
	 * Returns a fresh object built by property name, not by index, and does not change this
	 * instance; a non-numeric RpuPruningEquipmentID throws from parseInt.
	 */
	public RpuPruningEquipment_Serialized loadSoapObject(SoapObject item){
		RpuPruningEquipment_Serialized rpuPruningEquipment = new RpuPruningEquipment_Serialized();
		
		rpuPruningEquipment.setRpuPruningEquipmentID(Integer.parseInt(item.getPropertyAsString("RpuPruningEquipmentID")));
		rpuPruningEquipment.setRpuPruningEquipmentType(item.getPropertyAsString("RpuPruningEquipmentType"));
		// Mirrors the values set through the base setters into this class's fields so getProperty
		// and writeToParcel see them.
		rpuPruningEquipment.RpuPruningEquipmentID = rpuPruningEquipment.getRpuPruningEquipmentID();
		rpuPruningEquipment.RpuPruningEquipmentType = rpuPruningEquipment.getRpuPruningEquipmentType();
	
	   return rpuPruningEquipment;
	}
	
		
	private static final long serialVersionUID = 1L;


	public static long getSerialversionuid(){
		return serialVersionUID;
	}

	int RpuPruningEquipmentID;
	String RpuPruningEquipmentType;

	//#region Parcelable Region
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Base data goes into the Parcel ahead of the ID and type; the Parcel constructor reads in
		// the same order.
		super.writeToParcel(out, flags);
		out.writeInt(RpuPruningEquipmentID);
		out.writeString(RpuPruningEquipmentType);
	}

	/**
	 * Android uses this creator to rebuild an instance from a Parcel and to allocate typed arrays
	 * of it.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public RpuPruningEquipment_Serialized createFromParcel(Parcel parcel) {
			return new RpuPruningEquipment_Serialized(parcel);
		}

		@Override
		public RpuPruningEquipment_Serialized[] newArray(int size) {
			return new RpuPruningEquipment_Serialized[size];
		}
	};

	protected RpuPruningEquipment_Serialized(Parcel in) {
		super(in);
		RpuPruningEquipmentID = in.readInt();
		RpuPruningEquipmentType = in.readString();
	}
	//#endregion
}
