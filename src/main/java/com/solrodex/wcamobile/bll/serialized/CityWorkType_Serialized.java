/*
 * Adapts a city work type record for the ksoap2 SOAP library and for Android parcels. Its five
 * values live in fields declared here, and getProperty, getPropertyInfo and setProperty address
 * them by index 0 to 4 in one fixed order: ID, customer ID, description, message, work group main
 * ID. loadSoapObject builds a fresh object from a SoapObject reply through setter methods. The
 * copy constructor fills the fields from another CityWorkType. writeToParcel and the Parcel
 * constructor move the same values, after the superclass's own, through a Parcel in matching
 * order.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.CityWorkType;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class CityWorkType_Serialized extends CityWorkType  implements KvmSerializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Indexes 0 to 4 follow the declaration order of these five fields, so a reorder must be made
	 * in all three index methods at once.
	 */
	int CityWorkTypeID;
	int CustomerID;	
	String CityWorkTypeDesc;
	String Message;
	int WorkGroupMainID;

	/**
	 * Lets Android rebuild instances from a Parcel by calling the protected Parcel constructor.
	 */
	public static final Parcelable.Creator<CityWorkType_Serialized> CREATOR = new Parcelable.Creator<CityWorkType_Serialized>() {
		public CityWorkType_Serialized createFromParcel(Parcel in) {
			return new CityWorkType_Serialized(in);
		}

		public CityWorkType_Serialized[] newArray(int size) {
			return new CityWorkType_Serialized[size];
		}
	};

	@Override
	public Object getProperty(int index) {
		// Any index outside 0..4 falls through to the null return; the int fields come back boxed
		// as Integer.
		switch (index) {
		case 0:
			return CityWorkTypeID;
		case 1:
			return CustomerID;
		case 2:
			return CityWorkTypeDesc;
		case 3:
			return Message;
		case 4:
			return WorkGroupMainID;
		default:
			break;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases handled in each index method, because ksoap2 walks
		// indexes from 0 up to this count minus one.
		return 5;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CityWorkTypeID";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CustomerID";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CityWorkTypeDesc";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Message";
			break;			
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "WorkGroupMainID";
			break;			
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {

		switch (index) {
		case 0:
			// Text such as "42" becomes 42; non-numeric text throws NumberFormatException, and a
			// null value throws NullPointerException at toString.
			CityWorkTypeID = Integer.parseInt(value.toString());
			break;
		case 1:
			CustomerID = Integer.parseInt(value.toString());
			break;			
		case 2:
			CityWorkTypeDesc = value.toString();
			break;
		case 3:
			Message = value.toString();
			break;
		case 4:
			WorkGroupMainID = Integer.parseInt(value.toString());
			break;
		default:
			break;
		}
	}

	/**
	 * Ignores this object's state and returns a new one; the three numeric properties go through
	 * Integer.parseInt, so a non-integer reply value makes the call throw.
	 */
	public CityWorkType_Serialized loadSoapObject(SoapObject response) {
		CityWorkType_Serialized returnObject = new CityWorkType_Serialized();
		returnObject.setCityWorkTypeID(Integer.parseInt(response.getPropertyAsString("CityWorkTypeID")));
		returnObject.setCustomerID(Integer.parseInt(response.getPropertyAsString("CustomerID")));
		returnObject.setCityWorkTypeDesc(response.getPropertyAsString("CityWorkTypeDesc"));
		returnObject.setMessage(response.getPropertyAsString("Message"));
		returnObject.setWorkGroupMainID(Integer.parseInt(response.getPropertyAsString("WorkGroupMainID")));
		return returnObject;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The superclass writes first, so the Parcel constructor must call super(in) before
		// reading these values in the same order: int, int, string, string, int.
		super.writeToParcel(out, flags);
		out.writeInt(CityWorkTypeID);
		out.writeInt(CustomerID);
		out.writeString(CityWorkTypeDesc);
		out.writeString(Message);
		out.writeInt(WorkGroupMainID);
	}

	protected CityWorkType_Serialized(Parcel in) {
		super(in);
		CityWorkTypeID = in.readInt();
		CustomerID = in.readInt();
		CityWorkTypeDesc = in.readString();
		Message = in.readString();
		WorkGroupMainID = in.readInt();
	}

	public CityWorkType_Serialized() {

	}

	/**
	 * Copies through the given object's getters into the fields declared here, which are the ones
	 * the index and Parcel methods use.
	 */
	public CityWorkType_Serialized(CityWorkType cache) {
		CityWorkTypeID = cache.getCityWorkTypeID();
		CustomerID = cache.getCustomerID();
		CityWorkTypeDesc = cache.getCityWorkTypeDesc();
		Message = cache.getMessage();		
		WorkGroupMainID = cache.getWorkGroupMainID();		
	}

}
