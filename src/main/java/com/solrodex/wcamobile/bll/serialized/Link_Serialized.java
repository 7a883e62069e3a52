/*
 * Lets a link record be sent to and read from a ksoap2 SOAP service. getProperty, getPropertyInfo
 * and setProperty share the index order LinkID, LinkText, LinkUrl, RoleDesc over the local fields.
 * loadSoapObject builds a new instance from a SoapObject by property name. This type has no parcel
 * support.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.Link;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("rawtypes")
public class Link_Serialized extends Link implements KvmSerializable
{
	private static final long serialVersionUID = 1L;

	int LinkID;
	String LinkText;
	String LinkUrl;
	String RoleDesc;

	// ---------------- SoapObject Methods ----------------
	@Override
	public Object getProperty(int arg0) {
		// Indices beyond 3 return null.
		switch (arg0) {
		case 0:
			return LinkID;
		case 1:
			return LinkText;
		case 2:
			return LinkUrl;
		case 3:
			return RoleDesc;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Matches the four indices handled above, which ksoap2 walks from 0.
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("unused") Hashtable ht, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "LinkID";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LinkText";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LinkUrl";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "RoleDesc";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Text values are stored as their toString form, and LinkID has to be numeric or
		// Integer.parseInt throws; a null value throws NullPointerException, and unknown indices
		// are ignored.
		switch (index) {
		case 0:
			LinkID = Integer.parseInt(value.toString());
			break;
		case 1:
			LinkText = value.toString();
			break;
		case 2:
			LinkUrl = value.toString();
			break;
		case 3:
			RoleDesc = value.toString();
			break;
		}
	}
	
	// ---------------------------------------------------------------------
	// Load One
	public Link_Serialized loadSoapObject(SoapObject soObject)
	{
		// Returns a new instance filled through the inherited setters; the receiver is not
		// changed.
		Link_Serialized oTempObj = new Link_Serialized();

		oTempObj.setLinkID(Integer.parseInt(soObject.getPropertyAsString("LinkID")));
		oTempObj.setLinkText(soObject.getPropertyAsString("LinkText"));
		oTempObj.setLinkUrl(soObject.getPropertyAsString("LinkUrl"));
		oTempObj.setRoleDesc(soObject.getPropertyAsString("RoleDesc"));
		return oTempObj;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	// -------- Environment
	public Link_Serialized()
	{
		super();
	}
}
