/*
 * Lets ksoap2 read and write a foreman record through five indexes shared by getProperty,
 * getPropertyInfo and setProperty: 0 ForemanID, 1 EmpNum_Foreman, 2 EmpNum_AreaManager, 3
 * DateLastVehicleInspection, 4 DateLastJobBriefing. loadSoapObject builds a new instance from a
 * response by property name through the inherited setters.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.Foreman;
import com.solrodex.wcamobile.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Foreman_Serialized extends Foreman implements KvmSerializable {

	private static final long serialVersionUID = 1L;
	
	int ForemanID;
	String EmpNum_Foreman, EmpNum_AreaManager;
	/**
	 * The briefing date is declared first, but index 3 is the vehicle inspection date and index 4
	 * the job briefing date in all three index methods.
	 */
	Date DateLastJobBriefing, DateLastVehicleInspection;
	
	
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return ForemanID;
		case 1:
			return EmpNum_Foreman;
		case 2:
		    return EmpNum_AreaManager;
		case 3:
			// Returns the Date object itself, which is null if the matching parse in setProperty
			// failed.
			return DateLastVehicleInspection;
		case 4:
			return DateLastJobBriefing;
			
		}
			return null;
	}
	@Override
	public int getPropertyCount() {
		return 5;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ForemanID";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EmpNum_Foreman";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
		    info.name = "EmpNum_AreaManager";
		    break;
		case 3:
			info.type = Date.class;
			info.name = "DateLastVehicleInspection";
			break;
		case 4:
			info.type = Date.class;
			info.name = "DateLastJobBriefing";
			break;
			
		}

	}
	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			ForemanID = Integer.parseInt(value.toString());
			break;
		case 1:
			EmpNum_Foreman = value.toString();
			break;
		case 2:
			EmpNum_AreaManager = value.toString();
			break;
		case 3:
			// Text is parsed as month-day-year in the US locale. On a ParseException the stack
			// trace is printed and the field is set to null, since date3 starts as null; this
			// differs from the crew evaluation class, which falls back to the current time.
			SimpleDateFormat format3 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
			Date date3 = null;

			try {
				date3 = format3.parse(value.toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			DateLastVehicleInspection = date3;
			break;
		case 4:
			SimpleDateFormat format4 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
			Date date4 = null;

			try {
				date4 = format4.parse(value.toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			DateLastJobBriefing = date4;
			break;
		}
		

	}
	
	/**
	 * Both dates come through Common.getDateFromWebservice on each property's toString form.
	 * ForemanID is parsed from text, so a non-numeric value throws NumberFormatException before
	 * the object is returned.
	 */
	public Foreman_Serialized loadSoapObject(SoapObject soapObject){
		Foreman_Serialized objToLoad = new Foreman_Serialized();
		
		objToLoad.setForemanID(Integer.parseInt(soapObject.getPropertyAsString("ForemanID")));
		objToLoad.setEmpNum_Foreman(soapObject.getPropertyAsString("EmpNum_Foreman"));
		objToLoad.setEmpNum_AreaManager(soapObject.getPropertyAsString("EmpNum_AreaManager"));
		objToLoad.setDateLastVehicleInspection(Common.getDateFromWebservice(soapObject.getProperty("DateLastVehicleInspection").toString()));
		objToLoad.setDateLastJobBriefing(Common.getDateFromWebservice(soapObject.getProperty("DateLastJobBriefing").toString()));

		return objToLoad;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
