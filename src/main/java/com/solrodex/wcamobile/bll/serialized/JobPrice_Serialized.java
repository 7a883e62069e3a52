/*
 * Carries job-price records between a ksoap2 SOAP web service and Android parcels. getProperty,
 * getPropertyInfo and setProperty share one fixed index order from 0 to 7 over the local fields.
 * loadSoapObject builds a fresh instance from a SoapObject by property name. writeToParcel and the
 * Parcel constructor handle the superclass part first and then the same fields in the same order.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.JobPrice;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("rawtypes")
public class JobPrice_Serialized extends JobPrice implements KvmSerializable
{
	private static final long serialVersionUID = 1L;

	// ---------------- Creator <-- Must implement Parcelable ----------------
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		// Delegates to the protected Parcel constructor, whose reads mirror writeToParcel.
		public JobPrice_Serialized createFromParcel(Parcel in) {
			return new JobPrice_Serialized(in);
		}

		public JobPrice_Serialized[] newArray(int size) {
			return new JobPrice_Serialized[size];
		}
	};

	/**
	 * Local values exchanged with the service and the parcel; UnitPrice is a boxed Double, so it
	 * can be null.
	 */
	int JobPriceID;
	int JobNumberID;
	String Description;
	String Unit;
	Double UnitPrice;
	String CalculationType;
	String Message;
	int WorkGroupID;

	// -------- Environment
	public JobPrice_Serialized()
	{
	}

	/**
	 * Copies each value from another JobPrice through its getters into the local fields only.
	 */
	public JobPrice_Serialized(JobPrice o)
	{
		JobPriceID = o.getJobPriceID();
		JobNumberID = o.getJobNumberID();
		Description = o.getDescription();
		Unit = o.getUnit();
		UnitPrice = o.getUnitPrice();
		CalculationType = o.getCalculationType();
		Message = o.getMessage();
		WorkGroupID = o.getWorkGroupID();
	}

	// ---------------- SoapSerializationEnvelope Methods
	@Override
	public Object getProperty(int arg0) {
		// This index order must match getPropertyInfo and setProperty; for example, index 4 is
		// UnitPrice in all three. Indices outside 0 to 7 return null.
		switch (arg0) {
		case 0:
			return JobPriceID;
		case 1:
			return JobNumberID;
		case 2:
			return Description;
		case 3:
			return Unit;
		case 4:
			return UnitPrice;
		case 5:
			return CalculationType;
		case 6:
			return Message;
		case 7:
			return WorkGroupID;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Equals the eight indices handled above.
		return 8;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("unused") Hashtable ht, PropertyInfo info) {
		// Gives the name and declared type per index; UnitPrice is declared with the string type
		// even though the field holds a Double.
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "JobPriceID";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "JobNumberID";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Description";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Unit";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UnitPrice";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CalculationType";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Message";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "WorkGroupID";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Values are converted from their toString text: a null value throws NullPointerException,
		// non-numeric text for the ID, price or work-group fields throws NumberFormatException,
		// and unknown indices are ignored.
		switch (index) {
		case 0:
			JobPriceID = Integer.parseInt(value.toString());
			break;
		case 1:
			JobNumberID = Integer.parseInt(value.toString());
			break;
		case 2:
			Description = value.toString();
			break;
		case 3:
			Unit = value.toString();
			break;
		case 4:
			UnitPrice = Double.parseDouble(value.toString());
			break;
		case 5:
			CalculationType = value.toString();
			break;
		case 6:
			Message = value.toString();
			break;
		case 7:
			WorkGroupID = Integer.parseInt(value.toString());
			break;
		}
	}
	
	// ---------------------------------------------------------------------
	// Load One
	public JobPrice_Serialized loadSoapObject(SoapObject soObject)
	{
		// Creates and returns a new instance; each line sets the local field and the inherited
		// setter to the same parsed value, leaving the receiver untouched.
		JobPrice_Serialized oTempObj = new JobPrice_Serialized();

		oTempObj.setJobPriceID(oTempObj.JobPriceID = Integer.parseInt(soObject.getPropertyAsString("JobPriceID")));
		oTempObj.setJobNumberID(oTempObj.JobNumberID = Integer.parseInt(soObject.getPropertyAsString("JobNumberID")));
		oTempObj.setDescription(oTempObj.Description = soObject.getPropertyAsString("Description"));
		oTempObj.setUnit(oTempObj.Unit = soObject.getPropertyAsString("Unit"));
		oTempObj.setUnitPrice(oTempObj.UnitPrice = Double.parseDouble(soObject.getPropertyAsString("UnitPrice")));
		oTempObj.setCalculationType(oTempObj.CalculationType = soObject.getPropertyAsString("CalculationType"));
		oTempObj.setMessage(oTempObj.Message = soObject.getPropertyAsString("Message"));
		oTempObj.setWorkGroupID(oTempObj.WorkGroupID = Integer.parseInt(soObject.getPropertyAsString("WorkGroupID")));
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
		// Superclass data comes first, then the fields in the order the Parcel constructor reads
		// them; UnitPrice goes through writeSerializable, so a null Double can be written and read
		// back.
		super.writeToParcel(dest, flags);
		dest.writeInt(JobPriceID);
		dest.writeInt(JobNumberID);
		dest.writeString(Description);
		dest.writeString(Unit);
		dest.writeSerializable(UnitPrice);
		dest.writeString(CalculationType);
		dest.writeString(Message);
		dest.writeInt(WorkGroupID);
	}

	protected JobPrice_Serialized(Parcel p) {
		super(p);
		// Must mirror writeToParcel exactly, since a mismatch in order or type corrupts every
		// field read after it.
		JobPriceID = p.readInt();
		JobNumberID = p.readInt();
		Description = p.readString();
		Unit = p.readString();
		UnitPrice = (Double)p.readSerializable();
		CalculationType = p.readString();
		Message = p.readString();
		WorkGroupID = p.readInt();
		
	}
}
