/*
 * Adapts an employee record to ksoap2's KvmSerializable contract so it can be sent in or read from
 * SOAP messages. ksoap2 asks getPropertyCount for the number of properties, then calls
 * getProperty, getPropertyInfo and setProperty with indices from zero up, so the three switches
 * must keep one shared index-to-field mapping. loadSoapObject works differently: it reads a
 * received SoapObject by property name and fills a new instance through both the Employee setters
 * and the fields declared here, which are the values getProperty returns.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.Employee;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Employee_Serialized extends Employee implements KvmSerializable{
	
	/**
	 * Serial ID for serializing Employee objects
	 */
	private static final long serialVersionUID = 1L;
	
	@Override
	public int getPropertyCount() {
		// Must equal the number of cases, 0 through 9, in getProperty, getPropertyInfo and
		// setProperty. If it is raised without adding cases, the extra indices report null values
		// and blank property info.
		return 10;
	}
	
    /**
     * These fields are declared in this class, so getProperty and setProperty read and write them
     * rather than anything held by Employee.
     */
    String EmployeeID,  FirstName,  LastName,  EmpNum_Foreman,  StartingLocation;
    int CustomerID_StartingLocation;
    String Message;
    boolean Income;
    String Email;
    String Phone;



    @Override 
    public Object getProperty(int arg0) 
    { 
            switch(arg0){ 
            case 0: 
                    return EmployeeID; 
            case 1: 
                    return FirstName; 
            case 2: 
                    return LastName; 
            case 3: 
                    return EmpNum_Foreman; 
            case 4: 
                    return StartingLocation; 
            case 5: 
                    // The int is returned boxed as an Integer, which matches the INTEGER_CLASS
                    // type declared for index 5.
                    return CustomerID_StartingLocation;
            case 6: 
                    return Message; 
            case 7: 
                    return Income;
            case 8:
                return Email;
            case 9:
                return Phone;
            } 

            // An index outside 0 to 9 falls through to null instead of throwing.
            return null; 
    } 

    @Override 
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) 
    { 
            switch(propertyIndex){ 
            case 0: 
                    info.type = PropertyInfo.STRING_CLASS; 
                    info.name = "EmployeeID"; 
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
                    info.name = "EmpNum_Foreman"; 
                    break; 
            case 4: 
                    info.type = PropertyInfo.STRING_CLASS; 
                    info.name = "StartingLocation"; 
                    break; 
            case 5: 
                    info.type = PropertyInfo.INTEGER_CLASS; 
                    info.name = "CustomerID_StartingLocation"; 
                    break;
            case 6: 
                    info.type = PropertyInfo.STRING_CLASS; 
                    info.name = "Message"; 
                    break; 
            case 7: 
                    info.type = PropertyInfo.STRING_CLASS; 
                    info.name = "Income"; 
                    break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Email";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Phone";
                break;
            } 
    } 

    @Override 
    public void setProperty(int index, Object value) 
    { 
            switch(index){ 
            case 0: 
                    // Every case calls value.toString(), so a null value throws
                    // NullPointerException instead of clearing the field.
                    this.EmployeeID = value.toString(); 
                    break; 
            case 1: 
                    this.FirstName = value.toString(); 
                    break; 
            case 2: 
                    this.LastName = value.toString(); 
                    break; 
            case 3: 
                    this.EmpNum_Foreman = value.toString(); 
                    break; 
            case 4: 
                    this.StartingLocation = value.toString(); 
                    break; 
            case 5: 
                    // Non-numeric text such as "12a" makes Integer.parseInt throw
                    // NumberFormatException, and the field keeps its old value.
                    this.CustomerID_StartingLocation = Integer.parseInt(value.toString()); 
                    break;
            case 6: 
                this.Message = value.toString(); 
                break; 
            case 7: 
                // Boolean.parseBoolean yields true only for "true" in any letter case; "1", "yes"
                // or empty text all give false.
                this.Income = Boolean.parseBoolean(value.toString()); 
                break;
            case 8: 
                this.Email = value.toString(); 
                break;
            case 9: 
                this.Phone = value.toString(); 
                break;
            } 
    } 
    
    /**
     * Builds and returns a new instance and leaves the object it is called on untouched, so any
     * instance, even an empty one, can serve as the factory.
     */
    public Employee_Serialized loadSoapObject(SoapObject soapEmployee) {
		Employee_Serialized employee = new Employee_Serialized();
		// Each line assigns the field declared here inside the setter's argument. The value
		// therefore reaches Employee through its setter and is also visible to getProperty.
		employee.setEmployeeID(employee.EmployeeID = soapEmployee.getPropertyAsString("EmployeeID"));
		employee.setFirstName(employee.FirstName = soapEmployee.getPropertyAsString("FirstName"));
		employee.setLastName(employee.LastName = soapEmployee.getPropertyAsString("LastName"));
		employee.setEmpNum_Foreman(employee.EmpNum_Foreman = soapEmployee.getPropertyAsString("EmpNum_Foreman"));
		employee.setStartingLocation(employee.StartingLocation = soapEmployee.getPropertyAsString("StartingLocation"));
		// As in setProperty, this throws NumberFormatException when the received text is not an
		// integer, and no instance is returned.
		employee.setCustomerID_StartingLocation(employee.CustomerID_StartingLocation = Integer.parseInt(soapEmployee.getPropertyAsString("CustomerID_StartingLocation")));
		employee.setMessage(employee.Message = soapEmployee.getPropertyAsString("Message"));
		employee.setIncome(employee.Income = Boolean.parseBoolean(soapEmployee.getPropertyAsString("Income")));
		employee.setEmail(employee.Email = soapEmployee.getPropertyAsString("Email"));
		employee.setPhone(employee.Phone = soapEmployee.getPropertyAsString("Phone"));
		return employee;
		
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
