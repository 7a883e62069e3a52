/*
 * Adapts a crew call-in record to ksoap2. Seven fields are exposed by index, and the same index
 * order must match across getProperty, getPropertyInfo and setProperty. loadSoapObject fills both
 * these local fields and the inherited state from a SOAP response.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.Callin;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Callin_Serialized extends Callin implements KvmSerializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * The Double fields stay null until they are set, so getProperty returns null for them on a
	 * fresh object.
	 */
	Double CallinAdjusted;
	int CallinID;
	Double CallinTotal;
	int CrewSize;
	Double DollarPerMan;
	String EmpNum_Foreman;
	int JobNumberID;

	@Override
	public Object getProperty(int index) {
		switch(index){
        case 0:
                return CallinID;                    
        // Index 1 is the foreman's number, so the order differs from the field declaration order
        // above.
        case 1:
                return EmpNum_Foreman;
        case 2:
                return JobNumberID;
        case 3:
            	return CallinTotal;
        case 4:
        		return CallinAdjusted;
        case 5:
        		return CrewSize;
        case 6:
        		return DollarPerMan;
        }
        return null;
	}

	@Override
	public int getPropertyCount() {
		return 7;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
			case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "CallinID";
                break;
			case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "EmpNum_Foreman";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "JobNumberID";
                break;
            // The three Double values are announced to ksoap2 as strings rather than as a numeric
            // type.
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CallinTotal";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CallinAdjusted";
                break;
            case 5:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "CrewSize";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "DollarPerMan";
                break;
        }
	}

	/**
	 * Only the local fields change. Decimal text such as "12.5" parses into a Double, and
	 * non-numeric text throws NumberFormatException.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			CallinID = Integer.parseInt(value.toString());
            break;
		case 1:
			EmpNum_Foreman = value.toString();
             break;
		case 2:
			JobNumberID = Integer.parseInt(value.toString());
            break;
		case 3:
			CallinTotal = Double.parseDouble(value.toString());
            break;
		case 4:
			CallinAdjusted = Double.parseDouble(value.toString());
            break;
		case 5:
			CrewSize = Integer.parseInt(value.toString());
            break;
		case 6:
			DollarPerMan = Double.parseDouble(value.toString());
            break;
        }	
	}

	/**
	 * Builds and returns a new object and leaves this one alone.
	 */
	public Callin_Serialized loadSoapObject(SoapObject so){
		Callin_Serialized callin = new Callin_Serialized();

		// The inner assignment stores the parsed value in the local field and then passes that
		// same value to the inherited setter, so both copies are filled in one step.
		callin.setCallinID(callin.CallinID = Integer.parseInt(so.getPropertyAsString("CallinID")));
		callin.setEmpNum_Foreman(callin.EmpNum_Foreman = so.getPropertyAsString("EmpNum_Foreman"));
		callin.setJobNumberID(callin.JobNumberID = Integer.parseInt(so.getPropertyAsString("JobNumberID")));
		callin.setCallinTotal(callin.CallinTotal = Double.parseDouble(so.getPropertyAsString("CallinTotal")));
		callin.setCallinAdjusted(callin.CallinAdjusted = Double.parseDouble(so.getPropertyAsString("CallinAdjusted")));
		callin.setCrewSize(callin.CrewSize = Integer.parseInt(so.getPropertyAsString("CrewSize")));
		callin.setDollarPerMan(callin.DollarPerMan = Double.parseDouble(so.getPropertyAsString("DollarPerMan")));
        
		return callin;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
