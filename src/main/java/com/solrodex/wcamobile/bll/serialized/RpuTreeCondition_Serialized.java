/*
 * Lets a tree-condition record, an integer ID and a type string, be sent and received over SOAP
 * through ksoap2's indexed KvmSerializable contract, and be passed between Android components as a
 * Parcelable. The same index order, 0 for the ID and 1 for the type, runs through getProperty,
 * getPropertyInfo and setProperty. loadSoapObject instead looks both values up by name on an
 * incoming SoapObject and returns a new instance.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.RpuTreeCondition;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class RpuTreeCondition_Serialized extends RpuTreeCondition implements KvmSerializable {
	public RpuTreeCondition_Serialized(){}
	
	/**
	 * Fills this class's own fields from the base getters of the given object.
	 */
	public RpuTreeCondition_Serialized(RpuTreeCondition rpuTreeCondition){	
		RpuTreeConditionID = rpuTreeCondition.getRpuTreeConditionID();
		RpuTreeConditionType = rpuTreeCondition.getRpuTreeConditionType();
	}

	@Override
	public Object getProperty(int index) {
		switch(index){
			case 0: return RpuTreeConditionID;
			case 1: return RpuTreeConditionType;
		}
		// Indices beyond 1 or below 0 return null.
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
				info.name = "RpuTreeConditionID";
			break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "RpuTreeConditionType";
			break;
		}
	}
	
	@Override
	public void setProperty(int index, Object value){
		switch(index){
			case 0:
				// Converts through the string form; "25" gives 25, and anything that is not
				// integer text throws NumberFormatException.
				RpuTreeConditionID = Integer.parseInt(value.toString());
			break;
			case 1:
				RpuTreeConditionType = value.toString();
			break;
		}
	}
	
	/**
	 * Returns a separate new object; a non-numeric RpuTreeConditionID stops it with
	 * NumberFormatException.
	 */
	public RpuTreeCondition_Serialized loadSoapObject(SoapObject item){
		RpuTreeCondition_Serialized rpuTreeCondition = new RpuTreeCondition_Serialized();
		
		rpuTreeCondition.setRpuTreeConditionID(Integer.parseInt(item.getPropertyAsString("RpuTreeConditionID")));
		rpuTreeCondition.setRpuTreeConditionType(item.getPropertyAsString("RpuTreeConditionType"));
		// Keeps this class's fields equal to the values just set through the base setters.
		rpuTreeCondition.RpuTreeConditionID = rpuTreeCondition.getRpuTreeConditionID();
		rpuTreeCondition.RpuTreeConditionType = rpuTreeCondition.getRpuTreeConditionType();
	
	   return rpuTreeCondition;
	}
	
		
	private static final long serialVersionUID = 1L;


	public static long getSerialversionuid(){
		return serialVersionUID;
	}

	int RpuTreeConditionID;
	String RpuTreeConditionType;

	//#region Parcelable Region
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// After the base data, writes the int ID and then the type string; the Parcel constructor
		// below must read them in exactly this order.
		super.writeToParcel(out, flags);
		out.writeInt(RpuTreeConditionID);
		out.writeString(RpuTreeConditionType);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public RpuTreeCondition_Serialized createFromParcel(Parcel parcel) {
			return new RpuTreeCondition_Serialized(parcel);
		}

		@Override
		public RpuTreeCondition_Serialized[] newArray(int size) {
			return new RpuTreeCondition_Serialized[size];
		}
	};

	protected RpuTreeCondition_Serialized(Parcel in) {
		super(in);
		RpuTreeConditionID = in.readInt();
		RpuTreeConditionType = in.readString();
	}
	//#endregion
}
