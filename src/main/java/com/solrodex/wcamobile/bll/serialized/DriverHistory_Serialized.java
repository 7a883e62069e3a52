/*
 * Adapts a DriverHistory record for ksoap2 SOAP exchange through four indexed properties: an
 * integer id, two strings and a start date. setProperty turns date text into a Date with a fixed
 * pattern, while loadSoapObject builds a new object through DriverHistory's setters and passes the
 * date text to Common.getDateFromWebservice.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.DriverHistory;
import com.solrodex.wcamobile.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class DriverHistory_Serialized extends DriverHistory implements KvmSerializable {
	
	private static final long serialVersionUID = 1L;
	
	int DriverHistoryID;
	
	String EquipmentID;
	String DriverName;
	Date DriverHistoryStartDate;
	
	/**
	 * Returns the Date object itself for index 3, and null for any index outside 0 to 3.
	 */
	@Override
	public Object getProperty(int propertyIndex) {
		switch(propertyIndex) {
		case 0: 
			return DriverHistoryID;
		case 1:
			return EquipmentID;
		case 2:
			return DriverName;
		case 3:
			return DriverHistoryStartDate;
		default:
			return null;			
		}
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable hb,
			PropertyInfo propertyInfo) {
		switch(propertyIndex) {
		case 0:
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "DriverHistoryID";
			break;
		case 1:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "EquipmentID";
			break;
		case 2:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "DriverName";
			break;
		case 3:
			// The date uses Date.class as its type instead of one of PropertyInfo's constants.
			propertyInfo.type = Date.class;
			propertyInfo.name = "DriverHistoryStartDate";
			break;
		}
	}

	/**
	 * A null value throws NullPointerException, and non-numeric text at index 0 throws
	 * NumberFormatException. Index 3 never throws on bad date text.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index) {
		case 0:
			DriverHistoryID = Integer.parseInt(value.toString());
			break;
		case 1:
			EquipmentID = value.toString();
			break;
		case 2:
			DriverName = value.toString();
			break;
		case 3:
			// A new formatter on each call, reading month-day-year separated by dashes in the US
			// locale; text in another layout fails to parse.
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy",Locale.US);
			// Starts as the current time, so unparsable text stores the moment of the call, and
			// the failure is only printed as a stack trace.
			Date ParsedDate = new Date();
			try {
				ParsedDate = sdf.parse(value.toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			DriverHistoryStartDate = ParsedDate;
			break;
		}
	}

	/**
	 * Returns a new object filled only through DriverHistory's setters, whereas setProperty writes
	 * this class's own fields. Non-numeric DriverHistoryID text throws NumberFormatException.
	 */
	public DriverHistory_Serialized loadSoapObject(SoapObject result) {
		DriverHistory_Serialized temp =  new DriverHistory_Serialized();
		
		temp.setDriverHistoryID(Integer.parseInt(result.getPropertyAsString("DriverHistoryID")));
		temp.setEquipmentID(result.getPropertyAsString("EquipmentID"));
		temp.setDriverName(result.getPropertyAsString("DriverName"));
		temp.setDriverHistoryStartDate(Common.getDateFromWebservice(result.getProperty("DriverHistoryStartDate").toString()));
		
		return temp;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
