/*
 * Exposes a city crew record to ksoap2 as three indexed properties: the crew id, the customer id
 * and the description, always in that order. Its loadSoapObject reads the same three values from a
 * SOAP response into a new instance through the inherited setters.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.CityCrew;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class CityCrew_Serialized extends CityCrew implements KvmSerializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Package-private copies that getProperty reads and setProperty writes; they are separate from
	 * the inherited state.
	 */
	String CityCrewDesc;
	int CityCrewID;
	int CustomerID;

	public CityCrew_Serialized() {
		super();
	}

	@Override
	public Object getProperty(int index) {
		switch(index){
        case 0:
                return CityCrewID;                    
        case 1:
                return CustomerID;
        case 2:
                return CityCrewDesc;
        }
        return null;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
	        case 0:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name = "CityCrewID";
	                break;
	        case 1:
	        		info.type = PropertyInfo.INTEGER_CLASS;
	            	info.name = "CustomerID";
	                break;
	        case 2:
	        		info.type = PropertyInfo.STRING_CLASS;
	            	info.name = "CityCrewDesc";
	                break;
        }
	}

	/**
	 * Only the local fields change, and the inherited getters keep their old values.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index){
        case 0:
        		CityCrewID = Integer.parseInt(value.toString());
                break;
        case 1:
        		CustomerID = Integer.parseInt(value.toString());
                break;
        case 2:
        		CityCrewDesc = value.toString();
                break;
        } 
	}
	
	/**
	 * Only the inherited setters run here, so on the returned object the fields read by
	 * getProperty keep their defaults of 0, 0 and null. A non-numeric id throws
	 * NumberFormatException.
	 */
	public CityCrew_Serialized loadSoapObject(SoapObject so){
		CityCrew_Serialized cc = new CityCrew_Serialized();

		cc.setCityCrewID(Integer.parseInt(so.getPropertyAsString("CityCrewID")));
		cc.setCustomerID(Integer.parseInt(so.getPropertyAsString("CustomerID")));
        cc.setCityCrewDesc(so.getPropertyAsString("CityCrewDesc"));

		return cc;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
