/*
 * Carries one city list header between the app's CityListHeader model, ksoap2 SOAP calls and
 * Android Parcels. Sixteen fields cover identifiers, descriptive text, a tree count and three
 * dates. ksoap2 reads them through getPropertyCount, getPropertyInfo and getProperty, and
 * setProperty fills them, all using the same index order from 0 to 15. loadSoapObject builds a
 * fresh instance from a response by property name. writeToParcel and the Parcel constructor,
 * reached through CREATOR, handle the superclass data and then these fields in one fixed sequence,
 * so a new field must be added to every one of these paths together.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class CityListHeader_Serialized extends CityListHeader implements KvmSerializable {

	/**
	 * Wire values read by getProperty and writeToParcel; the three Date fields may be null and are
	 * carried as -1L in a Parcel.
	 */
	int CityListHeaderID;
	int CustomerID;
	String Title;
	String WorkType;
	String CrewType;
	String JobNumberDescription;
	Date DateCreated;
	String Username;
	String Status;
	int TreeCount;
	String Message;
	int JobNumberID;
	String CityListHeaderGuid;
	Date DateSent;
	Date DateComplete;
	int OtisWorkOrderID;

	public CityListHeader_Serialized() {

	}

	/**
	 * Copies each getter's value into the wire fields; Date references are stored as returned.
	 */
	public CityListHeader_Serialized(CityListHeader CityListHeader) {
		CityListHeaderID = CityListHeader.getCityListHeaderID();
		CustomerID = CityListHeader.getCustomerID();
		Title = CityListHeader.getTitle();
		WorkType = CityListHeader.getWorkType();
		CrewType = CityListHeader.getCrewType();
		JobNumberDescription = CityListHeader.getJobNumberDescription();
		DateCreated = CityListHeader.getDateCreated();
		Username = CityListHeader.getUsername();
		Status = CityListHeader.getStatus();
		TreeCount = CityListHeader.getTreeCount();
		Message = CityListHeader.getMessage();
		JobNumberID = CityListHeader.getJobNumberID();
		CityListHeaderGuid = CityListHeader.getCityListHeaderGuid();
		DateSent = CityListHeader.getDateSent();
		DateComplete = CityListHeader.getDateComplete();
		OtisWorkOrderID = CityListHeader.getOtisWorkOrderID();
	}
	
	
	private static final long serialVersionUID = 1L;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Zero means the Parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	*current size: 16
	*/
	@Override
	public int getPropertyCount() {
		// Must equal the sixteen cases handled in getProperty, getPropertyInfo and setProperty.
		return 16;
	}

	/**
	*returns the value of the property at the given index
	*/
	public Object getProperty(int index) {
		// Indexes outside 0 to 15 return null; ints are boxed to Integer.
		switch(index) {
		case 0: return CityListHeaderID;
		case 1: return CustomerID;
		case 2: return Title;
		case 3: return WorkType;
		case 4: return CrewType;
		case 5: return JobNumberDescription;
		case 6: return DateCreated;
		case 7: return Username;
		case 8: return Status;
		case 9: return TreeCount;
		case 10: return Message;
		case 11: return JobNumberID;
		case 12: return CityListHeaderGuid;
		case 13: return DateSent;
		case 14: return DateComplete;
		case 15: return OtisWorkOrderID;
		} 
		return null;
	}

	/**
	*fills in the name and type of the property at the given index
	*/
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo propertyInfo) {
		// Dates are declared as Date.class at indexes 6, 13 and 14; any other index outside the
		// cases leaves propertyInfo untouched.
		switch(index) {
		
		case 0: 
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "CityListHeaderID";
			break;
		case 1: 
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "CustomerID";
			break;
		case 2: 
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Title";
			break;
		case 3: 
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "WorkType";
			break;
		case 4: 
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "CrewType";
			break;
		case 5: 
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "JobNumberDescription";
			break;
		case 6: 
			propertyInfo.type = Date.class;
			propertyInfo.name = "DateCreated";
			break;
		case 7: 
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Username";
			break;
		case 8: 
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Status";
			break;
		case 9: 
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "TreeCount";
			break;
		case 10: 
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Message";
			break;	
		case 11: 
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "JobNumberID";
			break;	
		case 12: 
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "CityListHeaderGuid";
			break;
		case 13: 
			propertyInfo.type = Date.class;
			propertyInfo.name = "DateSent";
			break;
		case 14: 
			propertyInfo.type = Date.class;
			propertyInfo.name = "DateComplete";
			break;
		case 15: 
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "OtisWorkOrderID";
			break;
		}
	}

	/**
	* Parameter can not be null
	*/
	public void setProperty(int index, Object value) {
		// Each case converts value.toString(), so null throws NullPointerException; a non-numeric
		// string at index 0, 1, 9, 11 or 15 throws NumberFormatException, e.g. "7" stores 7 but
		// "7a" throws.
		switch(index) {
		
		case 0: 
			CityListHeaderID = Integer.parseInt(value.toString());
			break;
		case 1: 
			CustomerID = Integer.parseInt(value.toString());
			break;
		case 2: 
			Title = value.toString();
			break;
		case 3: 
			WorkType = value.toString();
			break;
		case 4: 
			CrewType = value.toString();
			break;
		case 5: 
			JobNumberDescription = value.toString();
			break;
		case 6: 
			// sdf and date are declared in this case but stay in scope for the whole switch, which
			// is why cases 13 and 14 assign fresh values instead of redeclaring them; moving or
			// removing this case requires moving these declarations.
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
			Date date = null;
			try {
				date = sdf.parse(value.toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			DateCreated = date;
			break;
		case 7: 
			Username = value.toString();
			break;
		case 8: 
			Status = value.toString();
			break;
		case 9: 
			TreeCount = Integer.parseInt(value.toString());
			break;
		case 10: 
			Message = value.toString();
			break;
		case 11: 
			JobNumberID = Integer.parseInt(value.toString());
			break;
		case 12: 
			CityListHeaderGuid = value.toString();
			break;
		case 13: 
			// Uses the same month-day-year pattern; on ParseException the stack trace prints and
			// DateSent becomes null.
			sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
			date = null;
			try {
				date = sdf.parse(value.toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			DateSent = date;
			break;
		case 14: 
			sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
			date = null;
			try {
				date = sdf.parse(value.toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			DateComplete = date;
			break;
		case 15: 
			OtisWorkOrderID = Integer.parseInt(value.toString());
			break;
		default:
			break;
		}
	}
	 



	/**
	 * Returns a new header filled from objResult by property name, not by index, leaving this
	 * instance's fields untouched; integer properties must parse or parseInt throws.
	 */
	public CityListHeader_Serialized loadSoapObject(SoapObject objResult) {
		CityListHeader_Serialized listHeader = new CityListHeader_Serialized();

		listHeader.setCityListHeaderID(Integer.parseInt(objResult.getPropertyAsString("CityListHeaderID")));
		listHeader.setCustomerID(Integer.parseInt(objResult.getPropertyAsString("CustomerID")));
		listHeader.setTitle(objResult.getPropertyAsString("Title"));
		listHeader.setWorkType(objResult.getPropertyAsString("WorkType"));
		listHeader.setCrewType(objResult.getPropertyAsString("CrewType"));
		listHeader.setJobNumberDescription(objResult.getPropertyAsString("JobNumberDescription"));
		// All three dates go through Common.getDateFromWebservice on the property's toString,
		// unlike the fixed pattern in setProperty.
		listHeader.setDateCreated(Common.getDateFromWebservice(objResult.getProperty("DateCreated").toString()));
		listHeader.setUsername(objResult.getPropertyAsString("Username"));
		listHeader.setStatus(objResult.getPropertyAsString("Status"));
		listHeader.setTreeCount(Integer.parseInt(objResult.getPropertyAsString("TreeCount")));
		listHeader.setMessage(objResult.getPropertyAsString("Message"));
		listHeader.setJobNumberID(Integer.parseInt(objResult.getPropertyAsString("JobNumberID")));
		listHeader.setCityListHeaderGuid(objResult.getPropertyAsString("CityListHeaderGuid"));
		listHeader.setDateSent(Common.getDateFromWebservice(objResult.getProperty("DateSent").toString()));
		listHeader.setDateComplete(Common.getDateFromWebservice(objResult.getProperty("DateComplete").toString()));
		listHeader.setOtisWorkOrderID(Integer.parseInt(objResult.getPropertyAsString("OtisWorkOrderID")));

		return listHeader;

	}

	//region Parcelable Member functions

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Writes superclass data first; the field order below must match the Parcel constructor
		// read for read.
		super.writeToParcel(parcel, flags);
		parcel.writeInt(CityListHeaderID);
		parcel.writeInt(CustomerID);
		parcel.writeString(Title);
		parcel.writeString(WorkType);
		parcel.writeString(CrewType);
		parcel.writeString(JobNumberDescription);
		// A null date becomes -1L and any other date its millisecond Long, the same encoding used
		// for DateSent and DateComplete below.
		parcel.writeSerializable(DateCreated != null ? DateCreated.getTime(): -1L);
		parcel.writeString(Username);
		parcel.writeString(Status);
		parcel.writeInt(TreeCount);
		parcel.writeString(Message);
		parcel.writeInt(JobNumberID);
		parcel.writeString(CityListHeaderGuid);
		parcel.writeSerializable(DateSent != null ? DateSent.getTime(): -1L);
		parcel.writeSerializable(DateComplete != null ? DateComplete.getTime(): -1L);
		parcel.writeInt(OtisWorkOrderID);
	}

	/**
	 * Reads in the exact order writeToParcel wrote: superclass data, then the ints, strings and
	 * Long-encoded dates as they appear there.
	 */
	protected CityListHeader_Serialized(Parcel in) {
		super(in);
		CityListHeaderID = in.readInt();
		CustomerID = in.readInt();
		Title = in.readString();
		WorkType = in.readString();
		CrewType = in.readString();
		JobNumberDescription = in.readString();
		// The cast never sees null because writeToParcel always writes a Long here; -1L maps back
		// to a null date.
		long tmpDateCreated = (Long) in.readSerializable();
		DateCreated = tmpDateCreated == -1L ? null : new Date(tmpDateCreated);
		Username = in.readString();
		Status = in.readString();
		TreeCount = in.readInt();
		Message = in.readString();
		JobNumberID = in.readInt();
		CityListHeaderGuid = in.readString();
		long tmpDateSent = (Long) in.readSerializable();
		DateSent = tmpDateSent == -1L ? null : new Date(tmpDateSent);
		long tmpDateComplete = (Long) in.readSerializable();
		DateComplete = tmpDateComplete == -1L ? null : new Date(tmpDateComplete);
		OtisWorkOrderID = in.readInt();
	}

	/**
	 * This static CREATOR lets Android rebuild a header from a Parcel through the protected
	 * constructor and create typed arrays.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public CityListHeader_Serialized createFromParcel(Parcel in) {
			return new CityListHeader_Serialized(in);
		}

		@Override
		public CityListHeader_Serialized[] newArray(int size) {
			return new CityListHeader_Serialized[size];
		}
	};

	// endregion
}
