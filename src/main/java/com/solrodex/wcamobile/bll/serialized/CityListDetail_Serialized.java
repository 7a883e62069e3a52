/*
 * Carries one city list detail row between the app's CityListDetail model, ksoap2 SOAP calls and
 * Android Parcels. For SOAP, getPropertyCount, getPropertyInfo, getProperty and setProperty share
 * one index order from 0 to 9, and loadSoapObject builds a new instance from a response by
 * property name. For Parcels, writeToParcel writes the superclass data and then these ten fields.
 * The Parcel constructor, reached through CREATOR, reads them back in the same order, so any new
 * field must be added to every one of these paths.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.CityListDetail;
import com.solrodex.wcamobile.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class CityListDetail_Serialized extends CityListDetail implements KvmSerializable {
	
	/**
	 * Values that getProperty sends and writeToParcel writes; setProperty, the copying constructor
	 * and the Parcel constructor fill them.
	 */
	int CityListDetailID;
	int CityListHeaderID;
	int TreeID;
	String CityListDetailComments;
	Date CityListDetailDateComplete;
	String Message;
	String CityListDetailGuid;
	String CityListDetailRequest;
	int SpeciesID_Plant;
	int JobPriceID;
	
	public CityListDetail_Serialized() 
	{
		
	}
	
	/**
	 * Copies each getter's value into the wire fields, so a detail built in the app can go out by
	 * SOAP or Parcel.
	 */
	public CityListDetail_Serialized(CityListDetail cityListDetail) 
	{
		CityListDetailID = cityListDetail.getCityListDetailID();
		CityListHeaderID = cityListDetail.getCityListHeaderID();
		TreeID = cityListDetail.getTreeID();
		CityListDetailComments = cityListDetail.getCityListDetailComments();
		CityListDetailDateComplete = cityListDetail.getCityListDetailDateComplete();
		Message = cityListDetail.getMessage();
		CityListDetailGuid  = cityListDetail.getCityListDetailGuid();
		CityListDetailRequest = cityListDetail.getCityListDetailRequest();
		SpeciesID_Plant = cityListDetail.getSpeciesID_Plant();
		JobPriceID  = cityListDetail.getJobPriceID();
	}
	

	private static final long serialVersionUID = 1L;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Zero tells Android that the Parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	*current size: 10
	*/
	@Override
	public int getPropertyCount() {
		// Must match the ten cases of getProperty, getPropertyInfo and setProperty; ksoap2 asks
		// only for indexes below it.
		return 10;
	}

	/**
	*returns the value of the property at the given index
	*/
	public Object getProperty(int index) {
		// An index outside 0 to 9 returns null; int fields come back boxed as Integer.
		switch(index) {
		case 0: return CityListDetailID;
		case 1: return CityListHeaderID;
		case 2: return TreeID;
		case 3: return CityListDetailComments;
		case 4: return CityListDetailDateComplete;
		case 5: return Message;
		case 6: return CityListDetailGuid;
		case 7: return CityListDetailRequest;
		case 8: return SpeciesID_Plant;
		case 9: return JobPriceID;
		} 
		return null;
	}

	/**
	*fills in the name and type of the property at the given index
	*/
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo propertyInfo) {
		// An unmatched index leaves propertyInfo unchanged.
		switch(index) {
		case 0: 
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "CityListDetailID";
			break;
		case 1: 
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "CityListHeaderID";
			break;
		case 2: 
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "TreeID";
			break;
		case 3: 
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "CityListDetailComments";
			break;
		case 4: 
			propertyInfo.type = Date.class;
			propertyInfo.name = "CityListDetailDateComplete";
			break;
		case 5: 
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Message";
			break;
		case 6: 
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "CityListDetailGuid";
			break;
		case 7: 
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "CityListDetailRequest";
			break;
		case 8: 
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "SpeciesID_Plant";
			break;		
		case 9: 
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "JobPriceID";
			break;
		}
		
	}

	/**
	* Parameter can not be null
	*/
	public void setProperty(int index, Object value) {
		// A null value throws at toString; indexes 0, 1, 2, 8 and 9 throw NumberFormatException
		// for text such as "abc".
		switch(index) {
		case 0: 
			CityListDetailID = Integer.parseInt(value.toString());
			break;
		case 1: 
			CityListHeaderID = Integer.parseInt(value.toString());
			break;
		case 2: 
			TreeID = Integer.parseInt(value.toString());
			break;
		case 3: 
			CityListDetailComments = value.toString();
			break;
		case 4: 
			// Expects month-day-year text with dashes; a parse failure prints the trace and stores
			// null, so the date field can be null afterward.
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
			Date date = null;
			try {
				date = sdf.parse(value.toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			CityListDetailDateComplete = date;
			break;
		case 5: 
			Message = value.toString();
			break;
		case 6: 
			CityListDetailGuid = value.toString();
			break;
		case 7: 
			CityListDetailRequest = value.toString();
			break;
		case 8: 
			SpeciesID_Plant = Integer.parseInt(value.toString());
			break;	
		case 9: 
			JobPriceID = Integer.parseInt(value.toString());
			break;
		default:
			break;
		}
	}
	 



	/**
	 * Builds a new detail by property name, independent of this instance's fields; the date goes
	 * through Common.getDateFromWebservice, not the pattern that setProperty uses.
	 */
	public CityListDetail_Serialized loadSoapObject(SoapObject objResult) {
		CityListDetail_Serialized listHeader = new CityListDetail_Serialized();

		listHeader.setCityListDetailID(Integer.parseInt(objResult.getPropertyAsString("CityListDetailID")));
		listHeader.setCityListHeaderID(Integer.parseInt(objResult.getPropertyAsString("CityListHeaderID")));
		listHeader.setTreeID(Integer.parseInt(objResult.getPropertyAsString("TreeID")));
		listHeader.setCityListDetailComments(objResult.getPropertyAsString("CityListDetailComments"));
		listHeader.setCityListDetailDateComplete(Common.getDateFromWebservice(objResult.getProperty("CityListDetailDateComplete").toString()));
		listHeader.setMessage(objResult.getPropertyAsString("Message"));
		listHeader.setCityListDetailGuid(objResult.getPropertyAsString("CityListDetailGuid"));
		listHeader.setCityListDetailRequest(objResult.getPropertyAsString("CityListDetailRequest"));
		listHeader.setSpeciesID_Plant(Integer.parseInt(objResult.getPropertyAsString("SpeciesID_Plant")));
		listHeader.setJobPriceID(Integer.parseInt(objResult.getPropertyAsString("JobPriceID")));

		return listHeader;

	}

	
	
	//region Parcelable Member functions
	
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Superclass data goes first, so the Parcel constructor must call super(in) before reading
		// these fields in the same sequence.
		super.writeToParcel(parcel, flags);
		parcel.writeInt(CityListDetailID);
		parcel.writeInt(CityListHeaderID);
		parcel.writeInt(TreeID);
		parcel.writeString(CityListDetailComments);
		// A Date travels as its millisecond Long, and null travels as -1L, which the Parcel
		// constructor turns back into null.
		parcel.writeSerializable(CityListDetailDateComplete != null ? CityListDetailDateComplete.getTime(): -1L);
		parcel.writeString(Message);
		parcel.writeString(CityListDetailGuid);
		parcel.writeString(CityListDetailRequest);
		parcel.writeInt(SpeciesID_Plant);
		parcel.writeInt(JobPriceID);
	}

	protected CityListDetail_Serialized(Parcel in) {
		super(in);
		CityListDetailID = in.readInt();
		CityListHeaderID = in.readInt(); 
		TreeID = in.readInt(); 
		CityListDetailComments = in.readString();
		// Casts to Long and then unboxes; writeToParcel always writes a Long at this position,
		// never null.
		long tmpCityListDetailDateComplete = (Long) in.readSerializable();
		CityListDetailDateComplete = tmpCityListDetailDateComplete == -1L ? null : new Date(tmpCityListDetailDateComplete);
		Message = in.readString();
		CityListDetailGuid = in.readString();
		CityListDetailRequest = in.readString();
		SpeciesID_Plant = in.readInt();
		JobPriceID = in.readInt();
	}

	/**
	 * Android finds this static field by name to rebuild instances from a Parcel; newArray creates
	 * typed arrays of the requested size.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public CityListDetail_Serialized createFromParcel(Parcel in) {
			return new CityListDetail_Serialized(in);
		}

		@Override
		public CityListDetail_Serialized[] newArray(int size) {
			return new CityListDetail_Serialized[size];
		}
	};

	// endregion
}
