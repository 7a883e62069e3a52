/*
 * Adapts a contact record for the ksoap2 SOAP library. Its five values (contact ID, job number ID,
 * name, phone, email) live in fields declared here. getProperty, getPropertyInfo and setProperty
 * address them by index 0 to 4 and must keep that same order, agreeing with getPropertyCount.
 * loadSoapObject instead builds a new object from a SoapObject reply by property name through
 * setter methods.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.Contact;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Contact_Serialized extends Contact implements KvmSerializable {
	private static final long serialVersionUID = 1L;
	int ContactID;
	int JobNumberID;
	String ContactName;
	String ContactPhone;
	String ContactEmail;

	@Override
	public Object getProperty(int index) {
		// Returns null for any index outside 0..4.
		switch (index) {
		case 0:
			return ContactID;
		case 1:
			return JobNumberID;
		case 2:
			return ContactName;
		case 3:
			return ContactPhone;
		case 4:
			return ContactEmail;
		default:
			break;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Kept equal to the five cases in each index method, since ksoap2 asks for indexes 0 up to
		// this count minus one.
		return 5;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ContactID";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "JobNumberID";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ContactName";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ContactPhone";
			break;			
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ContactEmail";
			break;			
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {

		switch (index) {
		case 0:
			// Integer.parseInt throws NumberFormatException on text such as "" or "abc", and
			// value.toString() throws on a null value.
			ContactID = Integer.parseInt(value.toString());
			break;
		case 1:
			JobNumberID = Integer.parseInt(value.toString());
			break;			
		case 2:
			ContactName = value.toString();
			break;
		case 3:
			ContactPhone = value.toString();
			break;
		case 4:
			ContactEmail = value.toString();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns a new object rather than filling this one; the two ID lookups are parsed as
	 * integers, so a reply value that is not an integer throws.
	 */
	public Contact_Serialized loadSoapObject(SoapObject response) {
		Contact_Serialized returnObject = new Contact_Serialized();
		returnObject.setContactID(Integer.parseInt(response.getPropertyAsString("ContactID")));
		returnObject.setJobNumberID(Integer.parseInt(response.getPropertyAsString("JobNumberID")));
		returnObject.setContactName(response.getPropertyAsString("ContactName"));
		returnObject.setContactPhone(response.getPropertyAsString("ContactPhone"));
		returnObject.setContactEmail(response.getPropertyAsString("ContactEmail"));		
		return returnObject;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
