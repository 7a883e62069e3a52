/*
 * Exposes a removal-priority record, an integer ID and a type string, as two indexed ksoap2
 * properties and as an Android Parcelable. During SOAP serialization ksoap2 asks getPropertyCount
 * for the number of slots, then calls getPropertyInfo and getProperty for each index 0 and 1;
 * during parsing it calls setProperty with the same indices. Parcel writing appends the two values
 * after the base class's data, and the protected Parcel constructor reads them back in that order.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.RpuRemovalPriority;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class RpuRemovalPriority_Serialized extends RpuRemovalPriority implements KvmSerializable {
	public RpuRemovalPriority_Serialized(){}
	
	/**
	 * Reads the ID and type from the given object's getters into this class's own fields.
	 */
	public RpuRemovalPriority_Serialized(RpuRemovalPriority rpuRemovalPriority){	
		RpuRemovalPriorityID = rpuRemovalPriority.getRpuRemovalPriorityID();
		RpuRemovalPriorityType = rpuRemovalPriority.getRpuRemovalPriorityType();
	}

	@Override
	public Object getProperty(int index) {
		switch(index){
			case 0: return RpuRemovalPriorityID;
			case 1: return RpuRemovalPriorityType;
		}
		// Unknown indices yield null instead of throwing.
		return null;
	}
	
	@Override
	public int getPropertyCount() {
		return 2;
	}
	
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		// The names set here are the element names used in the SOAP message, so they must match
		// the names loadSoapObject looks up.
		switch(index){
			case 0:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "RpuRemovalPriorityID";
			break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "RpuRemovalPriorityType";
			break;
		}
	}
	
	@Override
	public void setProperty(int index, Object value){
		switch(index){
			case 0:
				// The text "3" becomes 3; a non-numeric string throws NumberFormatException from
				// Integer.parseInt.
				RpuRemovalPriorityID = Integer.parseInt(value.toString());
			break;
			case 1:
				RpuRemovalPriorityType = value.toString();
			break;
		}
	}
	
	/**
	 * Creates a new instance from a SoapObject by property name and returns it; the current object
	 * is not modified. A missing or non-integer RpuRemovalPriorityID makes the parse throw.
	 */
	public RpuRemovalPriority_Serialized loadSoapObject(SoapObject item){
		RpuRemovalPriority_Serialized rpuRemovalPriority = new RpuRemovalPriority_Serialized();
		
		rpuRemovalPriority.setRpuRemovalPriorityID(Integer.parseInt(item.getPropertyAsString("RpuRemovalPriorityID")));
		rpuRemovalPriority.setRpuRemovalPriorityType(item.getPropertyAsString("RpuRemovalPriorityType"));
		// Pushes the getter values into this class's own fields, which the index-based methods and
		// writeToParcel read.
		rpuRemovalPriority.RpuRemovalPriorityID = rpuRemovalPriority.getRpuRemovalPriorityID();
		rpuRemovalPriority.RpuRemovalPriorityType = rpuRemovalPriority.getRpuRemovalPriorityType();
	
	   return rpuRemovalPriority;
	}
	
		
	private static final long serialVersionUID = 1L;


	public static long getSerialversionuid(){
		return serialVersionUID;
	}

	int RpuRemovalPriorityID;
	String RpuRemovalPriorityType;

	//#region Parcelable Region
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeInt(RpuRemovalPriorityID);
		out.writeString(RpuRemovalPriorityType);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public RpuRemovalPriority_Serialized createFromParcel(Parcel parcel) {
			return new RpuRemovalPriority_Serialized(parcel);
		}

		@Override
		public RpuRemovalPriority_Serialized[] newArray(int size) {
			return new RpuRemovalPriority_Serialized[size];
		}
	};

	protected RpuRemovalPriority_Serialized(Parcel in) {
		// The base class must read its data first, so the ID and type are read only after
		// super(in), in the order writeToParcel wrote them.
		super(in);
		RpuRemovalPriorityID = in.readInt();
		RpuRemovalPriorityType = in.readString();
	}
	//#endregion
}
