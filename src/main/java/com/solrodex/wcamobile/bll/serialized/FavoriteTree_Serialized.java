/*
 * Lets ksoap2 read and write a favorite tree record. getProperty, getPropertyInfo and setProperty
 * share one fixed index order over the fields declared here: 0 TreeID, 1 OtisWorkOrderID, 2 Notes.
 * loadSoapObject builds a fresh instance from a response through the inherited setters.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.FavoriteTree;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class FavoriteTree_Serialized extends FavoriteTree implements KvmSerializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Indexes 0 to 2 map to these three fields in this order in getProperty, getPropertyInfo and
	 * setProperty, so adding a field means updating those three methods and the count of 3
	 * together.
	 */
	int TreeID, OtisWorkOrderID;
	String Notes; 
	
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return TreeID;
		case 1:
			return OtisWorkOrderID;
		case 2:
			return Notes;
		}
			return null;
	}
	@Override
	public int getPropertyCount() {
		return 3;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "TreeID";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "OtisWorkOrderID";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Notes";
			break;
		}

	}
	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			// The value may be any object and is parsed from its text, so "42" gives 42.
			// Non-numeric text throws NumberFormatException and a null value throws
			// NullPointerException; indexes outside 0 to 2 are ignored.
			TreeID = Integer.parseInt(value.toString());
			break;
		case 1:
			OtisWorkOrderID = Integer.parseInt(value.toString());
			break;
		case 2:
	    	Notes = value.toString();
			break;
		}

	}
	
	/**
	 * Ignores the receiver's state and returns a new object. Both ids are parsed from the response
	 * text, so a non-numeric id throws before anything is returned.
	 */
	public FavoriteTree_Serialized loadSoapObject(SoapObject soapObject){
		FavoriteTree_Serialized objToLoad = new FavoriteTree_Serialized();
		
		objToLoad.setTreeID(Integer.parseInt(soapObject.getPropertyAsString("TreeID")));
		objToLoad.setOtisWorkOrderID(Integer.parseInt(soapObject.getPropertyAsString("OtisWorkOrderID")));
		objToLoad.setNotes(soapObject.getPropertyAsString("Notes"));
		
		return objToLoad;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
