/*
 * Maps a crew rental record to and from the ksoap2 property model so it can be sent and received
 * in SOAP messages. Fourteen properties share one fixed index order: getProperty reads a field by
 * index, getPropertyInfo gives that index its wire name and type, and setProperty turns incoming
 * values into calls on the matching setter. Because of this, the three switches and
 * getPropertyCount must stay in step whenever a field is added, removed or reordered.
 * loadSoapObject works the other way, reading a response object by property name rather than by
 * index into a new instance.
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
     * get property based on 'index'
     * @param  index
     *         property index
     * @return property
     */
    @Override
	public Object getProperty(int index) {
		// Indexes 0 through 13 each map to one getter; any other index falls through and returns
		// null.
		switch (index)
		{
		case 0:
			return getCrewRentalID();
		case 1:
			return getCrewRentalDate();
		case 2:
			return getJobNumberID();
		case 3:
			return getCrewRentalAddress();
		case 4:
			return getCrewRentalJobLocation();
		case 5:
			return getCrewRentalWorkPerformed();
		case 6:
			return getCrewRentalCount();
		case 7:
			return getCrewRentalHours();
		case 8:
			return getCrewRentalComments();
		case 9:
			return getJobPriceID();
		case 10:
			return getCrewRentalDateBilled();
		case 11:
			return getEmpNum_Foreman();
		case 12:
			return getOTISWorkOrderID();
		case 13:
			return getMessage();
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		
		// Must equal the number of indexes the switches handle (0 through 13), or ksoap2 will skip
		// trailing fields or ask for indexes that do not exist.
		return 14;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// Cases appear out of numeric order, but each index from 0 to 13 is handled once; any
		// other index leaves info unchanged. Count (6) and hours (7) are described as strings here
		// even though setProperty parses them into doubles.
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
		// Every value is first converted with toString, so a null value throws
		// NullPointerException. Integer fields use Integer.parseInt, so "42" is accepted but
		// "42.0" throws NumberFormatException.
		switch (index)
		{
			case 1:
				setCrewRentalDate(value.toString());
				break;
			case 3:
				setCrewRentalAddress(value.toString());
				break;
			case 5:
				setCrewRentalWorkPerformed(value.toString());
				break;
			case 6:
				// Double.parseDouble accepts decimal text, so "7.5" becomes 7.5 and "3" becomes
				// 3.0.
				setCrewRentalCount(Double.parseDouble(value.toString()));
				break;
			case 7:
				setCrewRentalHours(Double.parseDouble(value.toString()));
				break;
			case 8:
				setCrewRentalComments(value.toString());
				break;
			case 4:
				setCrewRentalJobLocation(value.toString());
				break;
			case 10:
				setCrewRentalDateBilled(value.toString());
				break;
			case 11:
				setEmpNum_Foreman(value.toString());
				break;
			case 0:
				setCrewRentalID(Integer.parseInt(value.toString()));
				break;
			case 2:
				setJobNumberID(Integer.parseInt(value.toString()));
				break;
			case 12:
				setOTISWorkOrderID(Integer.parseInt(value.toString()));
				break;
			case 9:
				setJobPriceID(Integer.parseInt(value.toString()));
				break;
			case 13:
				setMessage(value.toString());
				break;
			// Unknown indexes are ignored, so a bad index changes nothing.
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
		
		// Fills a fresh object and leaves the receiver's own fields untouched, so callers must use
		// the returned value.
		CrewRental_Serialized crewRentalObj = new CrewRental_Serialized();
		// Each Integer.parseInt or Double.parseDouble in this sequence throws
		// NumberFormatException on non-numeric text, which aborts the whole load; string fields
		// are copied as-is.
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
