/*
 * Converts a crew rental record to and from ksoap2 properties so it can be sent to and received
 * from web service calls. getPropertyCount, getProperty, getPropertyInfo and setProperty share one
 * index scheme from 0 to 13, where each index stands for one field, so a field added or moved must
 * be changed in all four together. loadSoapObject works differently: it reads a response
 * SoapObject by property name and fills a new instance through the inherited setters.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.CrewRental;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class CrewRental_Serialized extends CrewRental implements KvmSerializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Declared first here, but Message is served at index 13, the last slot, in every index
	 * switch.
	 */
	String Message;
	int CrewRentalID;
	String CrewRentalDate;
	int JobNumberID;
	String CrewRentalAddress;
	String CrewRentalJobLocation;
	String CrewRentalWorkPerformed;
	/**
	 * Held as Double, yet getPropertyInfo declares both as strings, and setProperty parses the
	 * text back with Double.parseDouble.
	 */
	Double CrewRentalCount;
	Double CrewRentalHours;
	String CrewRentalComments;
	int JobPriceID;
	String CrewRentalDateBilled;
	String EmpNum_Foreman;
	int OTISWorkOrderID;
	
	
	
    /**
     * get property based on 'index'
     * @param  index
     *         property index
     * @return property
     */
    @Override
	public Object getProperty(int index) {
		// int fields are boxed to Integer on return; an index outside 0 to 13 skips every case and
		// reaches the null return.
		switch (index)
		{
		case 0:
			return CrewRentalID;
		case 1:
			return CrewRentalDate;
		case 2:
			return JobNumberID;
		case 3:
			return CrewRentalAddress;
		case 4:
			return CrewRentalJobLocation;
		case 5:
			return CrewRentalWorkPerformed;
		case 6:
			return CrewRentalCount;
		case 7:
			return CrewRentalHours;
		case 8:
			return CrewRentalComments;
		case 9:
			return JobPriceID;
		case 10:
			return CrewRentalDateBilled;
		case 11:
			return EmpNum_Foreman;
		case 12:
			return OTISWorkOrderID;
		case 13:
			return Message;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		
		// Must equal the highest index plus one, because the serializer asks for properties 0
		// through count minus 1.
		return 14;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// The cases are out of numeric order, but each index from 0 to 13 appears once. The name
		// given here must match the name the service expects, and its index must match
		// getProperty. An unknown index leaves info unchanged.
		switch(index){
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "CrewRentalDate";
				break;
			case 3:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "CrewRentalAddress";
				break;
			case 5:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "CrewRentalWorkPerformed";
				break;
			case 6:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "CrewRentalCount";
				break;
			case 7:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "CrewRentalHours";
				break;
			case 8:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "CrewRentalComments";
				break;
			case 4:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "CrewRentalJobLocation";
				break;
			case 10:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "CrewRentalDateBilled";
				break;
			case 11:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "EmpNum_Foreman";
				break;
			case 0:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "CrewRentalID";
				break;
			case 2:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "JobNumberID";
				break;
			case 12:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "OTISWorkOrderID";
				break;
			case 9:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "JobPriceID";
				break;
			case 13:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Message";
				break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
		// Every value is turned into text with toString and then parsed by index. For example,
		// "12.5" at index 6 sets CrewRentalCount to 12.5, while non-numeric text at an int or
		// Double index throws NumberFormatException. A null value throws NullPointerException at
		// toString.
		switch (index)
		{
			case 1:
				CrewRentalDate = value.toString();
				break;
			case 3:
				CrewRentalAddress = value.toString();
				break;
			case 5:
				CrewRentalWorkPerformed = value.toString();
				break;
			case 6:
				CrewRentalCount = Double.parseDouble(value.toString());
				break;
			case 7:
				CrewRentalHours = Double.parseDouble(value.toString());
				break;
			case 8:
				CrewRentalComments = value.toString();
				break;
			case 4:
				CrewRentalJobLocation = value.toString();
				break;
			case 10:
				CrewRentalDateBilled = value.toString();
				break;
			case 11:
				EmpNum_Foreman = value.toString();
				break;
			case 0:
				CrewRentalID = Integer.parseInt(value.toString());
				break;
			case 2:
				JobNumberID = Integer.parseInt(value.toString());
				break;
			case 12:
				OTISWorkOrderID = Integer.parseInt(value.toString());
				break;
			case 9:
				JobPriceID = Integer.parseInt(value.toString());
				break;
			case 13:
				Message = value.toString();
				break;
			// Indexes outside 0 to 13 are ignored without any error.
			default:
				break;
		}
		
	}

	/**
	 * Converts the soap object into a CrewRental_Serialized object.
	 * @param soapObject
	 * @return CrewRental_Serialized
	 */
	public CrewRental_Serialized loadSoapObject(SoapObject soapObject)
	{
		
		// Builds and returns a new object and leaves this one untouched, so the caller must use
		// the return value.
		CrewRental_Serialized crewRentalObj = new CrewRental_Serialized();
		// Numeric properties are parsed from their string form, so text that is not a number stops
		// the load with NumberFormatException before any later property is set.
		crewRentalObj.setCrewRentalID(Integer.parseInt(soapObject.getPropertyAsString("CrewRentalID")));
		crewRentalObj.setCrewRentalDate(soapObject.getPropertyAsString("CrewRentalDate"));
		crewRentalObj.setJobNumberID(Integer.parseInt(soapObject.getPropertyAsString("JobNumberID")));
		crewRentalObj.setCrewRentalAddress(soapObject.getPropertyAsString("CrewRentalAddress"));
		crewRentalObj.setCrewRentalJobLocation(soapObject.getPropertyAsString("CrewRentalJobLocation"));
		crewRentalObj.setCrewRentalWorkPerformed(soapObject.getPropertyAsString("CrewRentalWorkPerformed"));
		crewRentalObj.setCrewRentalCount(Double.parseDouble(soapObject.getPropertyAsString("CrewRentalCount")));
		crewRentalObj.setCrewRentalHours(Double.parseDouble(soapObject.getPropertyAsString("CrewRentalHours")));
		crewRentalObj.setCrewRentalComments(soapObject.getPropertyAsString("CrewRentalComments"));
		crewRentalObj.setJobPriceID(Integer.parseInt(soapObject.getPropertyAsString("JobPriceID")));
		crewRentalObj.setCrewRentalDateBilled(soapObject.getPropertyAsString("CrewRentalDateBilled"));
		crewRentalObj.setEmpNum_Foreman(soapObject.getPropertyAsString("EmpNum_Foreman"));
		crewRentalObj.setOTISWorkOrderID(Integer.parseInt(soapObject.getPropertyAsString("OTISWorkOrderID")));
		crewRentalObj.setMessage(soapObject.getPropertyAsString("Message"));
		return crewRentalObj;
	}

	
	/**
	 * getSerialversionuid
	 * @return serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
