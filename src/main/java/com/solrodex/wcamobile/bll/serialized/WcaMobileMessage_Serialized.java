/*
 * Converts a four-field message record (ID, phone number, date and text) between ksoap2 SoapObject
 * replies and Java objects, building on WcaMobileMessage. loadSoapObject fills a new instance from
 * a reply, and the KvmSerializable methods expose the same fields by index, 0 to 3, for ksoap2 to
 * describe, read and write.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.WcaMobileMessage;
import com.solrodex.wcamobile.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WcaMobileMessage_Serialized extends WcaMobileMessage implements KvmSerializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * No constructor is declared, so these fields start at 0 and null until loadSoapObject or
	 * setProperty fills them; getProperty reads them directly.
	 */
	int WcaMobileMessageID;
	String PhoneNumber;
	Date WcaMobileMessageDate;
	String WcaMobileMessageText;
	
//	Convert soap object into this object
	public WcaMobileMessage_Serialized loadSoapObject(SoapObject response){
		// The receiver is not used; a separate instance is built and returned.
		WcaMobileMessage_Serialized wcaMobileMessage_Serialized = new WcaMobileMessage_Serialized();
		// Each property is read twice, once here for the inherited setters and again below for
		// this class's own fields, so both copies hold the same values. A non-numeric ID already
		// throws NumberFormatException at this first parse.
		wcaMobileMessage_Serialized.setWcaMobileMessageID(Integer.parseInt(response.getPropertyAsString("WcaMobileMessageID")));
		wcaMobileMessage_Serialized.setPhoneNumber(response.getPropertyAsString("PhoneNumber"));
		wcaMobileMessage_Serialized.setWcaMobileMessageDate(Common.getDateFromWebservice(response.getPropertyAsString("WcaMobileMessageDate").toString()));
		wcaMobileMessage_Serialized.setWcaMobileMessageText(response.getPropertyAsString("WcaMobileMessageText"));
		// These direct assignments supply what getProperty later returns.
		wcaMobileMessage_Serialized.WcaMobileMessageID = Integer.parseInt(response.getPropertyAsString("WcaMobileMessageID"));
		wcaMobileMessage_Serialized.PhoneNumber = response.getPropertyAsString("PhoneNumber");
		wcaMobileMessage_Serialized.WcaMobileMessageDate = Common.getDateFromWebservice(response.getPropertyAsString("WcaMobileMessageDate").toString());
		wcaMobileMessage_Serialized.WcaMobileMessageText = response.getPropertyAsString("WcaMobileMessageText");
		return wcaMobileMessage_Serialized;
	}
	
	public Object getProperty(int index) {
		switch(index){
			case 0: return this.WcaMobileMessageID;
			case 1: return this.PhoneNumber;
			case 2: return this.WcaMobileMessageDate; 
			case 3: return this.WcaMobileMessageText;
		}
		// Indexes other than 0 to 3 give null.
		return null;
	}

	public int getPropertyCount() {
		// Must match the four cases in each switch.
		return 4;
	}

	/**
	 * Fills the caller's info for one slot; the Hashtable is unused, and an unknown index leaves
	 * info untouched.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
			case 0: 
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "WcaMobileMessageID";
				break;
			case 1: 
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "PhoneNumber";
				break;
			case 2: 
				info.type = Date.class; 
				info.name = "WcaMobileMessageDate";
				break;
			case 3: 
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "WcaMobileMessageText";
		}

	}

	public void setProperty(int index, Object value) {
		switch(index){
			case 0: this.WcaMobileMessageID = Integer.parseInt(value.toString());
				break;
			case 1: this.PhoneNumber = (value.toString());
				break;
			case 2: 
				// Expects MM-dd-yyyy in the US locale. Text that fails to parse prints a stack
				// trace and leaves the preset current time in the field.
				SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy",  Locale.US );
				Date d = new Date();
				try {  
					d = dateFormat.parse(value.toString());
				} 
				catch (ParseException e) {
					e.printStackTrace();
				}
				this.WcaMobileMessageDate = d; 
				break;
			// value must be non-null here as in every case, because toString is called on it.
			case 3: this.WcaMobileMessageText = value.toString();
		}
	}
	
//	Getters
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
