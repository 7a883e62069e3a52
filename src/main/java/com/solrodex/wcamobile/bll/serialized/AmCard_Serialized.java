/*
 * Carries one card's fifteen values between ksoap2 and the AmCard model. ksoap2 reads and writes
 * them by position through getProperty, getPropertyInfo and setProperty, while loadSoapObject
 * builds a fresh copy from a received SoapObject by property name. The order 0 to 14 is shared by
 * all three indexed switches and by getPropertyCount, so a new field needs the same case in each
 * switch and a higher count.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.AmCard;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class AmCard_Serialized extends AmCard implements KvmSerializable {

	private static final long serialVersionUID = 1L;
	/**
	 * These package-private copies are what the indexed methods read and write; loadSoapObject
	 * also passes each one to the matching AmCard setter.
	 */
	int AmCardID;  
	String EmpNum_Foreman; 
	String ForemanFirstName;
	String ForemanLastName;
	String EmployeeFirstName; 
	String EmployeeLastName; 
	int CustomerID; 
	int JobNumberID; 
	String Location; 
	Double Callin; 
	Double Adjusted; 
	int CrewSize; 
	String Equipment; 
	Double CurrentLatitude;
	Double CurrentLongitude;

	@Override
	public Object getProperty(int index) {
		// int fields come back boxed as Integer, and Double fields that were never set come back
		// as null because they are wrapper types.
		switch (index) {
		case 0:
			return this.AmCardID;
		case 1:
			return this.EmpNum_Foreman;
		case 2:	
			return this.ForemanFirstName;
		case 3:
			return this.ForemanLastName;
		case 4:
			return this.EmployeeFirstName;
		case 5:
			return this.EmployeeLastName;
		case 6:
			return this.CustomerID;
		case 7:
			return this.JobNumberID;	
		case 8:
			return this.Location;
		case 9:
			return this.Callin;
		case 10:
			return this.Adjusted;
		case 11:
			return this.CrewSize;
		case 12:
			return this.Equipment;
		case 13:
			return this.CurrentLatitude;
		case 14:
			return this.CurrentLongitude;
		}
		return null;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Only type and name are filled in; an index outside 0 to 14 leaves info exactly as the
		// caller passed it.
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AmCardID";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EmpNum_Foreman";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ForemanFirstName";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ForemanLastName";
			break;	
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EmployeeFirstName";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EmployeeLastName";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CustomerID";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "JobNumberID";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Location";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Callin";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Adjusted";
			break;	
		case 11:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CrewSize";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Equipment";
			break;
		case 13:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CurrentLatitude";
			break;
		case 14:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CurrentLongitude";
			break;	
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Every case goes through value.toString(), so a null value throws NullPointerException,
		// and non-numeric text in a number slot throws NumberFormatException. For example "4" at
		// index 11 sets CrewSize to 4, "12.5" at index 9 sets Callin to 12.5, and index 15 changes
		// nothing.
		switch (index) {
		case 0:
			this.AmCardID = Integer.parseInt(value.toString());
			break;
		case 1:
			this.EmpNum_Foreman = value.toString();
			break;
		case 2:
			this.ForemanFirstName = value.toString();
			break;
		case 3:
			this.ForemanLastName= value.toString();
			break;	
		case 4:
			this.EmployeeFirstName = value.toString();
			break;
		case 5:
			this.EmployeeLastName = value.toString();
			break;
		case 6:
			this.CustomerID = Integer.parseInt(value.toString());
			break;
		case 7:
			this.JobNumberID = Integer.parseInt(value.toString());
			break;	
		case 8:
			this.Location = value.toString();
			break;
		case 9:
			this.Callin = Double.parseDouble(value.toString());
			break;
		case 10:
			this.Adjusted = Double.parseDouble(value.toString());
			break;
		case 11:
			this.CrewSize = Integer.parseInt(value.toString());
			break;
		case 12:
			this.Equipment = value.toString();
			break;
		case 13:
			this.CurrentLatitude = Double.parseDouble(value.toString());
			break;
		case 14:
			this.CurrentLongitude = Double.parseDouble(value.toString());
			break;		
		}
	}

	/**
	 * Builds and returns a new object rather than filling this one, so it can be called on any
	 * instance. Each property is looked up by its wire name, parsed where numeric, stored in the
	 * local field and then handed to the inherited setter, so both copies hold the same value.
	 */
	public AmCard_Serialized loadSoapObject(SoapObject so) {
		AmCard_Serialized o = new AmCard_Serialized();
		o.AmCardID = Integer.parseInt(so.getPropertyAsString("AmCardID"));
		o.setAmCardID(o.AmCardID);
		o.EmpNum_Foreman = so.getPropertyAsString("EmpNum_Foreman");
		o.setEmpNum_Foreman(o.EmpNum_Foreman);
		o.ForemanFirstName = so.getPropertyAsString("ForemanFirstName");
		o.setForemanFirstName(o.ForemanFirstName);
		o.ForemanLastName = so.getPropertyAsString("ForemanLastName");
		o.setForemanLastName(o.ForemanLastName);	
		o.EmployeeFirstName = so.getPropertyAsString("EmployeeFirstName");
		o.setEmployeeFirstName(o.EmployeeFirstName);
		o.EmployeeLastName = so.getPropertyAsString("EmployeeLastName");
		o.setEmployeeLastName(o.EmployeeLastName);
		o.CustomerID = Integer.parseInt(so.getPropertyAsString("CustomerID"));
		o.setCustomerID(o.CustomerID);
		o.JobNumberID = Integer.parseInt(so.getPropertyAsString("JobNumberID"));
		o.setJobNumberID(o.JobNumberID);
		o.Location = so.getPropertyAsString("Location");
		o.setLocation(o.Location);	
		// Text is parsed into a Double, so "0.75" becomes 0.75. Empty or non-numeric text throws
		// NumberFormatException, which ends the load with no object returned.
		o.Callin = Double.parseDouble(so.getPropertyAsString("Callin"));
		o.setCallin(o.Callin);
		o.Adjusted = Double.parseDouble(so.getPropertyAsString("Adjusted"));
		o.setAdjusted(o.Adjusted);
		o.CrewSize = Integer.parseInt(so.getPropertyAsString("CrewSize"));
		o.setCrewSize(o.CrewSize);
		o.Equipment = so.getPropertyAsString("Equipment");
		o.setEquipment(o.Equipment);
		o.CurrentLatitude = Double.parseDouble(so.getPropertyAsString("CurrentLatitude"));
		o.setCurrentLatitude(o.CurrentLatitude);
		o.CurrentLongitude = Double.parseDouble(so.getPropertyAsString("CurrentLongitude"));
		o.setCurrentLongitude(o.CurrentLongitude);

		return o;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in the indexed switches, since ksoap2 walks indexes 0 up
		// to this count minus one.
		return 15;
	}

}
