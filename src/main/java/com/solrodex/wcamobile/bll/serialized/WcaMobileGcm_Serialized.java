/*
 * Maps an eleven-field record between ksoap2 SoapObject replies and Java objects, building on
 * WcaMobileGcm. loadSoapObject turns a reply into a fresh instance and fills both this class's
 * fields and the inherited setters. The KvmSerializable methods expose the same fields by
 * position, 0 to 10: getPropertyInfo names and types each slot, getProperty reads it, and
 * setProperty writes it from text. The three switches and getPropertyCount must keep the same
 * order and length, because ksoap2 walks the indexes from 0 up to the count.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.WcaMobileGcm;
import com.solrodex.wcamobile.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WcaMobileGcm_Serialized extends WcaMobileGcm implements KvmSerializable{

	private static final long serialVersionUID = 1L;
	
//	Properties
	int WcaMobileGcmID;
	/**
	 * These fields, not the base class state, are what getProperty reads and setProperty writes,
	 * so they must be filled before the object is serialized.
	 */
	String WcaMobileGcmGuid;
	String DeviceNumberCreatedBy;
	String DeviceNumberRecipient;
	String WcaMobileGcmType;
	String WcaMobileGcmDesc;
	String WcaMobileGcmXml;
	String WcaMobileGcmResponse;
	Date DateCreated;
	String Status;
	String Message;
	
//	Convert soap object into this object
	public WcaMobileGcm_Serialized loadSoapObject(SoapObject response){
		// The receiver is ignored and a new instance is built and returned, so any instance, even
		// an empty one, can act as the factory.
		WcaMobileGcm_Serialized wcaMobileGcm_Serialized = new WcaMobileGcm_Serialized();
		// Each assignment expression stores the parsed value in this class's field and passes the
		// same value to the inherited setter, which keeps both copies equal. ID text that is not a
		// decimal integer makes Integer.parseInt throw NumberFormatException, and that aborts the
		// whole load.
		wcaMobileGcm_Serialized.setWcaMobileGcmID(wcaMobileGcm_Serialized.WcaMobileGcmID = Integer.parseInt(response.getPropertyAsString("WcaMobileGcmID")));
		wcaMobileGcm_Serialized.setWcaMobileGcmGuid(wcaMobileGcm_Serialized.WcaMobileGcmGuid = response.getPropertyAsString("WcaMobileGcmGuid"));
		wcaMobileGcm_Serialized.setDeviceNumberCreatedBy(wcaMobileGcm_Serialized.DeviceNumberCreatedBy = response.getPropertyAsString("DeviceNumberCreatedBy"));
		wcaMobileGcm_Serialized.setDeviceNumberRecipient(wcaMobileGcm_Serialized.DeviceNumberRecipient = response.getPropertyAsString("DeviceNumberRecipient"));
		wcaMobileGcm_Serialized.setWcaMobileGcmType(wcaMobileGcm_Serialized.WcaMobileGcmType = response.getPropertyAsString("WcaMobileGcmType"));
		wcaMobileGcm_Serialized.setWcaMobileGcmDesc(wcaMobileGcm_Serialized.WcaMobileGcmDesc = response.getPropertyAsString("WcaMobileGcmDesc"));
		wcaMobileGcm_Serialized.setWcaMobileGcmXml(wcaMobileGcm_Serialized.WcaMobileGcmXml = response.getPropertyAsString("WcaMobileGcmXml"));
		wcaMobileGcm_Serialized.setWcaMobileGcmResponse(wcaMobileGcm_Serialized.WcaMobileGcmResponse = response.getPropertyAsString("WcaMobileGcmResponse"));
		// The date is converted by Common.getDateFromWebservice from the raw property's toString,
		// a different path from the MM-dd-yyyy parsing in setProperty.
		wcaMobileGcm_Serialized.setDateCreated(wcaMobileGcm_Serialized.DateCreated = Common.getDateFromWebservice(response.getProperty("DateCreated").toString()));
		wcaMobileGcm_Serialized.setStatus(wcaMobileGcm_Serialized.Status = response.getPropertyAsString("Status"));
		wcaMobileGcm_Serialized.setMessage(wcaMobileGcm_Serialized.Message = response.getPropertyAsString("Message"));				
		return wcaMobileGcm_Serialized;
	}
	
//	Constructor
	public WcaMobileGcm_Serialized(){}
	
	/**
	 * Only this class's fields are set here; unlike loadSoapObject, the inherited setters are not
	 * called.
	 */
	public WcaMobileGcm_Serialized(int WcaMobileGcmID, String WcaMobileGcmGuid, String DeviceNumberCreatedBy,
		String DeviceNumberRecipient, String WcaMobileGcmType, String WcaMobileGcmDesc, String WcaMobileGcmXml,
		String WcaMobileGcmResponse, Date DateCreated, String Status, String Message){
		this.WcaMobileGcmID = WcaMobileGcmID;
		this.WcaMobileGcmGuid = WcaMobileGcmGuid;
		this.DeviceNumberCreatedBy = DeviceNumberCreatedBy;
		this.DeviceNumberRecipient = DeviceNumberRecipient;
		this.WcaMobileGcmType = WcaMobileGcmType;
		this.WcaMobileGcmDesc = WcaMobileGcmDesc;
		this.WcaMobileGcmXml = WcaMobileGcmXml;
		this.WcaMobileGcmResponse = WcaMobileGcmResponse;
		this.DateCreated = DateCreated;
		this.Message = Message;
		this.Status = Status;
	}
	
	/**
	 * The index order must match getPropertyInfo and setProperty; the int ID comes back autoboxed
	 * as an Integer.
	 */
	public Object getProperty(int index) {
		switch(index){
			case 0: return this.WcaMobileGcmID;
			case 1: return this.WcaMobileGcmGuid;
			case 2: return this.DeviceNumberCreatedBy;
			case 3: return this.DeviceNumberRecipient;
			case 4: return this.WcaMobileGcmType;
			case 5: return this.WcaMobileGcmDesc;
			case 6: return this.WcaMobileGcmXml;
			case 7: return this.WcaMobileGcmResponse;
			case 8: return this.DateCreated;
			case 9: return this.Status;
			case 10: return this.Message;
		}
		// Any index outside 0 to 10 yields null rather than an exception.
		return null;
	}

	public int getPropertyCount() {
		// Must equal the number of cases in each of the three switches, since ksoap2 asks for
		// indexes 0 through this count minus one.
		return 11;
	}

	/**
	 * Writes the wire name and type for one slot into the caller's PropertyInfo. The Hashtable
	 * argument is not used, and an unknown index leaves info unchanged.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
			case 0: 
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "WcaMobileGcmID";
				break;
			case 1: 
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "WcaMobileGcmGuid";
				break;
			case 2: 
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "DeviceNumberCreatedBy";
				break;
			case 3: 
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "DeviceNumberRecipient";
				break;
			case 4: 
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "WcaMobileGcmType";
				break;
			case 5: 
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "WcaMobileGcmDesc";
				break;
			case 6: 
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "WcaMobileGcmXml";
				break;
			case 7: 
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "WcaMobileGcmResponse";
				break;
			case 8: 
				// The date slot uses Date.class instead of one of the PropertyInfo type constants.
				info.type = Date.class; 
				info.name = "DateCreated";
				break;
			case 9: 
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Status";
				break;
			case 10: 
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Message";
				break;
			}

	}

	/**
	 * Every case calls value.toString(), so value must be non-null, and slot 0 needs decimal
	 * integer text.
	 */
	public void setProperty(int index, Object value) {
		switch(index){
			case 0: this.WcaMobileGcmID = Integer.parseInt(value.toString());
				break;
			case 1: this.WcaMobileGcmGuid = (value.toString());
				break;
			case 2: this.DeviceNumberCreatedBy = (value.toString());
				break;
			case 3: this.DeviceNumberRecipient = (value.toString());
				break;
			case 4: this.WcaMobileGcmType = (value.toString());
				break;
			case 5: this.WcaMobileGcmDesc = (value.toString());
				break;
			case 6: this.WcaMobileGcmXml = (value.toString());
				break;
			case 7: this.WcaMobileGcmResponse = (value.toString());
				break;
			// Expects MM-dd-yyyy text in the US locale. Because d starts as the current time, text
			// that fails to parse, such as "abc", only prints a stack trace and sets DateCreated
			// to now instead of throwing.
			case 8: SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy",  Locale.US );
				   Date d = new Date();
				   try {  
					   d = dateFormat.parse(value.toString());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					this.DateCreated = d; 
				break;
			case 9: this.Status = value.toString();
				break;
			case 10: this.Message = value.toString();
		}
	}
	
//	Getters
	public static long getSerialversionuid() {
		// Static accessor for the serialization version constant, which is separate from the
		// KvmSerializable slot mapping.
		return serialVersionUID;
	}
	
}
