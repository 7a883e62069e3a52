/*
 * Carries one city history record between the app's CityHistory model and a ksoap2 SOAP call. An
 * instance is filled either from an existing CityHistory by the copying constructor, or built new
 * from a received SoapObject by loadSoapObject. On send, ksoap2 reads getPropertyCount, then for
 * each index 0 to 8 calls getPropertyInfo for the name and type and getProperty for the value.
 * setProperty fills those same indexes from text, so a field that is added or moved must change in
 * all four methods together.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.CityHistory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class CityHistory_Serialized extends CityHistory implements KvmSerializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Package-private wire values that getProperty returns and setProperty writes; loadSoapObject
	 * fills its new object through setters instead.
	 */
	int CityHistoryID;
	int TreeID;
	int SpeciesID;
	Date CityHistoryDate;
	int CityWorkTypeID;
	int CityCrewID;
	String CityHistoryJobNum;
	Double CityHistoryMinutes;
	String Message;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public CityHistory_Serialized(){
		
	}
	
	public CityHistory_Serialized(int cityHistoryID, int treeID, int speciesID, Date cityHistoryDate,
			int cityWorkTypeID, int cityCrewID, String cityHistoryJobNum, Double cityHistoryMinutes, String Message) {
		CityHistoryID = cityHistoryID;
		TreeID = treeID;
		SpeciesID = speciesID;
		CityHistoryDate = cityHistoryDate;
		CityWorkTypeID = cityWorkTypeID;
		CityCrewID = cityCrewID;
		CityHistoryJobNum = cityHistoryJobNum;
		CityHistoryMinutes = cityHistoryMinutes;
		this.Message = Message;		
	}
	
	/**
	 * Copies each CityHistory getter's value into these wire fields, so a record built in the app
	 * can be serialized; the Date reference is stored as returned, not cloned here.
	 */
	public CityHistory_Serialized(CityHistory cityHistory){
		CityHistoryID = cityHistory.getCityHistoryID();
		TreeID = cityHistory.getTreeID();
		SpeciesID = cityHistory.getSpeciesID();
		CityHistoryDate = cityHistory.getCityHistoryDate();
		CityWorkTypeID = cityHistory.getCityWorkTypeID();
		CityCrewID = cityHistory.getCityCrewID();
		CityHistoryJobNum = cityHistory.getCityHistoryJobNum();
		CityHistoryMinutes = cityHistory.getCityHistoryMinutes();
		Message = cityHistory.getMessage();	
	}
	
	/**
	*current size: 9
	*/
	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty, getPropertyInfo and setProperty, since
		// ksoap2 asks only for indexes below this count.
		return 9;
	}

	/**
	*returns the value of the property at the given index
	*/
	public Object getProperty(int index) {
		// Int fields are boxed to Integer here; an index outside 0 to 8 falls through to the null
		// below.
		switch(index) { 
		case 0: return CityHistoryID; 
		case 1: return TreeID; 
		case 2: return SpeciesID; 
		case 3: return CityHistoryDate; 
		case 4: return CityWorkTypeID; 
		case 5: return CityCrewID; 
		case 6: return CityHistoryJobNum; 
		case 7: return CityHistoryMinutes; 
		case 8: return Message; 
		} 
		return null;
	}

	/**
	*fills in the name and type of the property at the given index
	*/
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo propertyInfo) {
		// An index outside 0 to 8 matches no case and leaves propertyInfo exactly as the caller
		// passed it.
		switch(index) {

		case 0: 
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "CityHistoryID";
			break;
		case 1: 
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "TreeID";
			break;
		case 2: 
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "SpeciesID";
			break;
		case 3: 
			propertyInfo.type = Date.class;
			propertyInfo.name = "CityHistoryDate";
			break;
		case 4: 
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "CityWorkTypeID";
			break;
		case 5: 
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "CityCrewID";
			break;
		case 6: 
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "CityHistoryJobNum";
			break;
		case 7: 
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "CityHistoryMinutes";
			break;
		case 8: 
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Message";
			break;
		}
	}

	/**
	* Parameter can not be null
	*/
	public void setProperty(int index, Object value) {
		// Every case reads the value through toString, so a null value throws
		// NullPointerException; the integer cases use parseInt, so "12" stores 12 while "abc" or
		// "1.5" throws NumberFormatException.
		switch(index) {
		case 0: 
			CityHistoryID = Integer.parseInt(value.toString());
			break;
		case 1: 
			TreeID = Integer.parseInt(value.toString());
			break;
		case 2: 
			SpeciesID = Integer.parseInt(value.toString());
			break;
		case 3: 
			// Expects month-day-year text separated by dashes; text that does not parse prints the
			// stack trace and leaves the field null rather than throwing.
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
			Date date = null;
			try {
				date = sdf.parse(value.toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			CityHistoryDate = date;
			break;
		case 4: 
			CityWorkTypeID = Integer.parseInt(value.toString());
			break;
		case 5: 
			CityCrewID = Integer.parseInt(value.toString());
			break;
		case 6: 
			CityHistoryJobNum = value.toString();
			break;
		case 7: 
			CityHistoryMinutes = Double.parseDouble(value.toString());
			break;
		case 8: 
			Message = value.toString();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns a new instance filled by property name from objChd through the inherited setters, so
	 * property order in the response does not matter; each numeric property must parse or the call
	 * throws.
	 */
	public CityHistory_Serialized loadSoapObject(SoapObject objChd) {
		CityHistory_Serialized chRequested = new CityHistory_Serialized();

		chRequested.setCityHistoryID(Integer.parseInt(objChd.getPropertyAsString("CityHistoryID")));
		chRequested.setTreeID(Integer.parseInt(objChd.getPropertyAsString("TreeID")));
		chRequested.setSpeciesID(Integer.parseInt(objChd.getPropertyAsString("SpeciesID")));
		// Uses the same pattern and failure handling as setProperty index 3, so an unparsable date
		// yields null.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		Date date = null;
		try {
			date = sdf.parse(objChd.getProperty("CityHistoryDate").toString());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		CityHistoryDate = date;
		chRequested.setCityHistoryDate(date);
		chRequested.setCityWorkTypeID(Integer.parseInt(objChd.getPropertyAsString("CityWorkTypeID")));
		chRequested.setCityCrewID(Integer.parseInt(objChd.getPropertyAsString("CityCrewID")));
		chRequested.setCityHistoryJobNum(objChd.getPropertyAsString("CityHistoryJobNum"));
		chRequested.setCityHistoryMinutes(Double.parseDouble(objChd.getPropertyAsString("CityHistoryMinutes")));
		chRequested.setMessage(objChd.getPropertyAsString("Message"));

		return chRequested;

	}
}
