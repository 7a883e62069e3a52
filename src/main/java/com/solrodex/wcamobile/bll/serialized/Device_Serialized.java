/*
 * Adapts a Device for ksoap2 SOAP exchange. Seven own fields are addressed by indices 0 to 6 in
 * getProperty, getPropertyInfo and setProperty, and getPropertyCount reports 7. loadSoapObject
 * builds a new instance from a SOAP reply, filling both the Device part and these fields.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.Device;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Device_Serialized extends Device implements KvmSerializable {
	
	private static final long serialVersionUID = 1L;
		
	String ApkVersion;
	String ApkUrl;
	String ApkDateExpires;
	
	int GpsLocationPoll;
	String PhoneNumber;
	String Token;
	String Message;
	
	/**
	 * Returns GpsLocationPoll boxed as an Integer; any index outside 0 to 6 falls through to null.
	 */
	@Override
	public Object getProperty(int propertyIndex) {
		switch(propertyIndex) {
		case 0: 
			return ApkVersion;
		case 1:
			return ApkUrl;
		case 2:
			return ApkDateExpires;
		case 3:
			return GpsLocationPoll;
		case 4:
			return PhoneNumber;
		case 5:
			return Token;
		case 6:
			return Message;
		}
		
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 7;
	}

	/**
	 * GpsLocationPoll is the only integer property; the rest are strings. An unknown index leaves
	 * propertyInfo unchanged.
	 */
	@Override
	public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable hb,
			PropertyInfo propertyInfo) {
		switch(propertyIndex) {
		case 0:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "ApkVersion";
			break;
		case 1:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "ApkUrl";
			break;
		case 2:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "ApkDateExpires";
			break;
		case 3:
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "GpsLocationPoll";
			break;
		case 4:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "PhoneNumber";
			break;
		case 5:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Token";
			break;
		case 6:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Message";
			break;
		}
	}

	/**
	 * A null value throws NullPointerException, non-numeric text at index 3 throws
	 * NumberFormatException, and other indices are ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index) {
		case 0:
			ApkVersion = value.toString();
			break;
		case 1:
			ApkUrl = value.toString();
			break;
		case 2:
			ApkDateExpires = value.toString();
			break;
		case 3:
			GpsLocationPoll = Integer.parseInt(value.toString());
			break;
		case 4:
			PhoneNumber = value.toString();
			break;
		case 5:
			Token = value.toString();
			break;
		case 6:
			Message = value.toString();
			break;
		}
	}

	/**
	 * Reads each element twice, first into the Device part through its setters, then straight into
	 * this class's fields. GpsLocationPoll is parsed both times, so non-numeric text throws at the
	 * first parse, before any of this class's fields is set.
	 */
	public Device_Serialized loadSoapObject(SoapObject result) {
		Device_Serialized temp =  new Device_Serialized();
		
		temp.setApkVersion(result.getPropertyAsString("ApkVersion"));
		temp.setApkUrl(result.getPropertyAsString("ApkUrl"));
		temp.setApkDateExpires(result.getPropertyAsString("ApkDateExpires"));
		
		temp.setGpsLocationPoll(Integer.parseInt(result.getPropertyAsString("GpsLocationPoll")));
		temp.setPhoneNumber(result.getPropertyAsString("PhoneNumber"));
		temp.setToken(result.getPropertyAsString("Token"));
		temp.setMessage(result.getPropertyAsString("Message"));
		
		// Fills this class's own fields, which getProperty reads, with the same values the setters
		// above received.
		temp.ApkVersion = result.getPropertyAsString("ApkVersion");
		temp.ApkUrl = result.getPropertyAsString("ApkUrl");
		temp.ApkDateExpires = result.getPropertyAsString("ApkDateExpires");
		temp.GpsLocationPoll = Integer.parseInt(result.getPropertyAsString("GpsLocationPoll"));
		temp.PhoneNumber = result.getPropertyAsString("PhoneNumber");
		temp.Token = result.getPropertyAsString("Token");
		temp.Message = result.getPropertyAsString("Message");
		
		return temp;
	}

}
