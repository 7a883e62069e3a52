/*
 * Lets a membership record be exchanged with a ksoap2 SOAP service. getProperty, getPropertyInfo
 * and setProperty agree on an index order that puts MembershipID at 0, ahead of FirstName,
 * LastName and Message, which differs from the order the fields are declared. loadSoapObject
 * builds a new instance from a SoapObject by property name.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.Membership;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("rawtypes")
public class Membership_Serialized extends Membership implements KvmSerializable
{
	private static final long serialVersionUID = 1L;

	String FirstName;
	String LastName;
	int MembershipID;
	String Message;

	// ---------------- SoapSerializationEnvelope Methods ----------------
	@Override
	public Object getProperty(int arg0) {
		// Index order differs from field order, so any new property has to be added consistently
		// in all three index methods; indices beyond 3 return null.
		switch (arg0) {
		case 0:
			return MembershipID;
		case 1:
			return FirstName;
		case 2:
			return LastName;
		case 3:
			return Message;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("unused") Hashtable ht, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "MembershipID";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FirstName";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LastName";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Message";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// MembershipID needs numeric text; the other values are stored as their toString form, and
		// unknown indices are ignored.
		switch (index) {
		case 0:
			MembershipID = Integer.parseInt(value.toString());
			break;
		case 1:
			FirstName = value.toString();
			break;
		case 2:
			LastName = value.toString();
			break;
		case 3:
			Message = value.toString();
			break;
		}
	}
	
	// ---------------------------------------------------------------------
	// Load One
	public Membership_Serialized loadSoapObject(SoapObject soObject)
	{
		// Returns a new instance filled through the inherited setters; the receiver is not
		// changed.
		Membership_Serialized oTempObj = new Membership_Serialized();

		oTempObj.setMembershipID(Integer.parseInt(soObject.getPropertyAsString("MembershipID")));
		oTempObj.setFirstName(soObject.getPropertyAsString("FirstName"));
		// Only LastName uses getPropertySafelyAsString, the variant that tolerates an absent
		// property, unlike the getPropertyAsString calls beside it.
		oTempObj.setLastName(soObject.getPropertySafelyAsString("LastName"));
		oTempObj.setMessage(soObject.getPropertyAsString("Message"));
		return oTempObj;
	}
}
