/*
 * Lets ksoap2 read and write a tree's history entry through six indexes shared by getProperty,
 * getPropertyInfo and setProperty, in declaration order from HistoryID to Message. loadSoapObject
 * builds a new instance from a SOAP response through the inherited setters.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.History;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class History_Serialized extends History implements KvmSerializable {
	
	/**
	 * History object that can be serialized for use in webservices
	 */
	private static final long serialVersionUID = 1L;
	
	int HistoryID, TreeID;
	/**
	 * DateWorked is kept as plain text, so, unlike the date fields of the other serialized
	 * classes, it is neither parsed nor checked here.
	 */
	String Crew, WorkType, DateWorked, Message;
	
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return HistoryID;
		case 1:
			return TreeID;
		case 2:
			return Crew;
		case 3:
			return WorkType;
		case 4:
			return DateWorked;
		case 5:
			return Message;
		}
			// Any index outside 0 to 5 returns null.
			return null;
	}
	@Override
	public int getPropertyCount() {
		return 6;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "HistoryID";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "TreeID";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Crew";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "WorkType";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DateWorked";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Message";
			break;
		}

	}
	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			// Ids are parsed from the value's text. Non-numeric text throws NumberFormatException,
			// a null value throws NullPointerException, and indexes above 5 are ignored.
			HistoryID = Integer.parseInt(value.toString());
			break;
		case 1:
			TreeID = Integer.parseInt(value.toString());
			break;
		case 2:
			Crew = value.toString();
			break;
		case 3:
			WorkType = value.toString();
			break;
		case 4:
			DateWorked = value.toString();
			break;
		case 5:
			Message = value.toString();
			break;
		}

	}
	
	/**
	 * Ignores the receiver's own fields. Both ids are parsed from text, and the four strings,
	 * DateWorked included, are stored as getPropertyAsString returns them.
	 */
	public History_Serialized loadSoapObject(SoapObject soapObject){
		History_Serialized objToLoad = new History_Serialized();
		
		objToLoad.setHistoryID(Integer.parseInt(soapObject.getPropertyAsString("HistoryID")));
		objToLoad.setTreeID(Integer.parseInt(soapObject.getPropertyAsString("TreeID")));
		objToLoad.setCrew(soapObject.getPropertyAsString("Crew"));
		objToLoad.setWorkType(soapObject.getPropertyAsString("WorkType"));
		objToLoad.setDateWorked(soapObject.getPropertyAsString("DateWorked"));
		objToLoad.setMessage(soapObject.getPropertyAsString("Message"));
		
		return objToLoad;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
