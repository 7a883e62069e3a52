/*
 * Carries a foreman crew evaluation between the app's model, Android parcels and ksoap2. The copy
 * constructor takes thirteen values from a ForemanCrewEvaluation. writeToParcel and the Parcel
 * constructor move them through a Parcel after the superclass's own data, in one fixed order that
 * both sides must keep. The KvmSerializable methods expose the same values by index 0 to 12, and
 * loadSoapObject builds a new instance from a SOAP response through the inherited setters.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.ForemanCrewEvaluation;
import com.solrodex.wcamobile.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ForemanCrewEvaluation_Serialized extends ForemanCrewEvaluation implements KvmSerializable {
	
	private static final long 	serialVersionUID = 1L;
	/**
	 * The index each value takes in getProperty, getPropertyInfo and setProperty follows this
	 * declaration order, from 0 for CrewEvaluationID through 12 for CrewEvaluationShowHR.
	 */
	private int					CrewEvaluationID;
	private int					CrewEvaluationInspectionType;
	private String				EmpNum_Inspector;
	private Date				CrewEvaluationDate;
	private String				EmpNum_Foreman;
	private int					CustomerID;
	private String				EmpNum_AreaManager;
	private Date				CrewEvaluationFollowUpdateDate;
	private String				CreatedBy;
	private int					JobNumberID;
	/**
	 * Boxed Doubles so a coordinate can be null; writeToParcel uses writeSerializable for them,
	 * which carries that null through the parcel.
	 */
	private Double				CrewEvaluationLatitude;
	private Double				CrewEvaluationLongitude;
	private int					CrewEvaluationShowHR;
	
	public ForemanCrewEvaluation_Serialized(){
		
	}
	
	/**
	 * Constructor for Serialized class to convert from etc bll class
	 * @param model Class to convert to serialized
	 */
	public ForemanCrewEvaluation_Serialized(ForemanCrewEvaluation model){
		CrewEvaluationID = model.getCrewEvaluationID();
		CrewEvaluationInspectionType = model.getCrewEvaluationInspectionType();
		EmpNum_Inspector = model.getEmpNum_Inspector();
		CrewEvaluationDate = model.getCrewEvaluationDate();
		EmpNum_Foreman = model.getEmpNum_Foreman();
		CustomerID = model.getCustomerID();
		EmpNum_AreaManager = model.getEmpNum_AreaManager();
		CrewEvaluationFollowUpdateDate = model.getCrewEvaluationFollowUpdateDate();
		CreatedBy = model.getCreatedBy();
		JobNumberID = model.getJobNumberID();
		CrewEvaluationLatitude = model.getCrewEvaluationLatitude();
		CrewEvaluationLongitude = model.getCrewEvaluationLongitude();
		CrewEvaluationShowHR = model.getCrewEvaluationShowHR();
	}
	
	@Override
	public int describeContents() {
		// No file descriptors are written into the parcel, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// The superclass writes first and the Parcel constructor calls super(in) first, so both
		// sides walk the same bytes in the same order; moving or adding a write here needs the
		// matching read in the same position.
		super.writeToParcel(dest, flags);
		
		dest.writeInt(CrewEvaluationID);
		dest.writeInt(CrewEvaluationInspectionType);
		dest.writeString(EmpNum_Inspector);
		// A null date becomes the sentinel -1 because a primitive long cannot be null. The value
		// is boxed and written as a Serializable, so the reader must use readSerializable, not
		// readLong. A real date exactly one millisecond before the epoch would come back as null.
		dest.writeSerializable(CrewEvaluationDate != null ? CrewEvaluationDate.getTime() : -1L);
		dest.writeString(EmpNum_Foreman);
		dest.writeInt(CustomerID);
		dest.writeString(EmpNum_AreaManager);
		dest.writeSerializable(CrewEvaluationFollowUpdateDate != null ? CrewEvaluationFollowUpdateDate.getTime() : -1L);
		dest.writeString(CreatedBy);
		dest.writeInt(JobNumberID);
		dest.writeSerializable(CrewEvaluationLatitude);
		dest.writeSerializable(CrewEvaluationLongitude);
		dest.writeInt(CrewEvaluationShowHR);
	}

	protected ForemanCrewEvaluation_Serialized(Parcel in) {
		super(in);

		CrewEvaluationID = in.readInt();
		CrewEvaluationInspectionType = in.readInt();
		EmpNum_Inspector = in.readString();
		
		// -1 marks a null date
		long tempDate = (Long)in.readSerializable();
        CrewEvaluationDate = tempDate == -1 ? null : new Date(tempDate);
		
		EmpNum_Foreman = in.readString();
		CustomerID = in.readInt();
		EmpNum_AreaManager = in.readString();
		
        // The follow-up date is read in the same slot writeToParcel used, right after
        // EmpNum_AreaManager, with the same sentinel handling.
        tempDate = (Long)in.readSerializable();
        CrewEvaluationFollowUpdateDate = tempDate == -1 ? null : new Date(tempDate);
		
        CreatedBy = in.readString();
        JobNumberID = in.readInt();
        // Casts back to Double; a coordinate that was null on write comes back null here.
        CrewEvaluationLatitude = (Double) in.readSerializable();
        CrewEvaluationLongitude = (Double) in.readSerializable();
        CrewEvaluationShowHR = in.readInt();

	}

	/**
	 * Lets Android rebuild instances from a Parcel. createFromParcel delegates to the Parcel
	 * constructor, so the superclass data is read first there as well.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public ForemanCrewEvaluation_Serialized createFromParcel(Parcel in) {
			return new ForemanCrewEvaluation_Serialized(in);
		}

		@Override
		public ForemanCrewEvaluation_Serialized[] newArray(int size) {
			return new ForemanCrewEvaluation_Serialized[size];
		}
	};
	
	@Override
	public Object getProperty(int index) {
		// Returns the stored value for an index from 0 to 12, boxing the ints. Dates come back as
		// Date objects, and any other index gives null.
		switch(index){
		case 0:
			return CrewEvaluationID;
		case 1:
			return CrewEvaluationInspectionType;
		case 2:
			return EmpNum_Inspector;
		case 3:
			return CrewEvaluationDate;
		case 4:
			return EmpNum_Foreman;
		case 5:
			return CustomerID;
		case 6:
			return EmpNum_AreaManager;
		case 7:
			return CrewEvaluationFollowUpdateDate;
		case 8:
			return CreatedBy;
		case 9:
			return JobNumberID;
		case 10:
			return CrewEvaluationLatitude;
		case 11:
			return CrewEvaluationLongitude;
		case 12:
			return CrewEvaluationShowHR;
		}
			return null;
	}
	@Override
	public int getPropertyCount() {
		return 13;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		
		switch(index){
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CrewEvaluationID";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CrewEvaluationInspectionType";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EmpNum_Inspector";
			break;
		case 3:
			info.type = Date.class;
			info.name = "CrewEvaluationDate";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EmpNum_Foreman";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CustomerID";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EmpNum_AreaManager";
			break;
		case 7:
			info.type = Date.class;
			info.name = "CrewEvaluationFollowUpdateDate";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CreatedBy";
			break;
		case 9:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "JobNumberID";
			break;
		case 10:
			// Latitude and longitude are described as strings, although getProperty hands back the
			// stored Double values.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CrewEvaluationLatitude";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CrewEvaluationLongitude";
			break;
		case 12:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CrewEvaluationShowHR";
			break;
		}

	}
	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			CrewEvaluationID = Integer.parseInt(value.toString());
			break;
		case 1:
			CrewEvaluationInspectionType = Integer.parseInt(value.toString());
			break;
		case 2:
			EmpNum_Inspector = value.toString();
			break;
		case 3:
			// Text is read as month-day-year in the US locale. If parsing fails, the stack trace
			// is printed and the field keeps the current time from the new Date() above, not null.
			SimpleDateFormat format3 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
			Date date3 = new Date();

			try {
				date3 = format3.parse(value.toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			CrewEvaluationDate = date3;
			break;
		case 4:
			EmpNum_Foreman = value.toString();
			break;
		case 5:
			CustomerID = Integer.parseInt(value.toString());
			break;
		case 6:
			EmpNum_AreaManager = value.toString();
			break;
		case 7:
			// The follow-up date is parsed the same way, with the same fall back to the current
			// time on a bad string.
			SimpleDateFormat format4 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
			Date date4 = new Date();

			try {
				date4 = format4.parse(value.toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			CrewEvaluationFollowUpdateDate = date4;
			break;
		case 8:
			CreatedBy = value.toString();
			break;
		case 9:
			JobNumberID = Integer.parseInt(value.toString());
			break;
		case 10:
			// Coordinates are parsed from the value's text, so "45.5" gives 45.5; non-numeric text
			// throws NumberFormatException.
			CrewEvaluationLatitude = Double.parseDouble(value.toString());
			break;
		case 11:
			CrewEvaluationLongitude = Double.parseDouble(value.toString());
			break;
		case 12:
			CrewEvaluationShowHR = Integer.parseInt(value.toString());
			break;
		}
	}
	
	/**
	 * Ignores the receiver and fills a new instance by property name. Dates go through
	 * Common.getDateFromWebservice on each property's toString form. The ints and doubles are
	 * parsed from their text, so a non-numeric value throws before anything is returned.
	 */
	public ForemanCrewEvaluation_Serialized loadSoapObject(SoapObject soapObject){
		
		ForemanCrewEvaluation_Serialized objToLoad = new ForemanCrewEvaluation_Serialized();
		
		objToLoad.setCrewEvaluationID(Integer.parseInt(soapObject.getPropertyAsString("CrewEvaluationID")));
		objToLoad.setCrewEvaluationInspectionType(Integer.parseInt(soapObject.getPropertyAsString("CrewEvaluationInspectionType")));
		objToLoad.setEmpNum_Inspector(soapObject.getPropertyAsString("EmpNum_Inspector"));
		objToLoad.setCrewEvaluationDate(Common.getDateFromWebservice(soapObject.getProperty("CrewEvaluationDate").toString()));
		objToLoad.setEmpNum_Foreman(soapObject.getPropertyAsString("EmpNum_Foreman"));
		objToLoad.setCustomerID(Integer.parseInt(soapObject.getPropertyAsString("CustomerID")));
		objToLoad.setEmpNum_AreaManager(soapObject.getPropertyAsString("EmpNum_AreaManager"));
		objToLoad.setCrewEvaluationFollowUpdateDate(Common.getDateFromWebservice(soapObject.getProperty("CrewEvaluationFollowUpdateDate").toString()));
		objToLoad.setCreatedBy(soapObject.getPropertyAsString("CreatedBy"));
		objToLoad.setJobNumberID(Integer.parseInt(soapObject.getPropertyAsString("JobNumberID")));
		objToLoad.setCrewEvaluationLatitude(Double.parseDouble(soapObject.getPropertyAsString("CrewEvaluationLatitude")));
		objToLoad.setCrewEvaluationLongitude(Double.parseDouble(soapObject.getPropertyAsString("CrewEvaluationLongitude")));
		objToLoad.setCrewEvaluationShowHR(Integer.parseInt(soapObject.getPropertyAsString("CrewEvaluationShowHR")));
		
		return objToLoad;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
