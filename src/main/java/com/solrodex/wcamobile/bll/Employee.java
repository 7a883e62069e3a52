/*
 * Employee record holding IDs, names, a starting location with its customer ID, contact details, a
 * message and an income flag, each with plain accessors. A nested comparator sorts employees by
 * first name.
 */
package com.solrodex.wcamobile.bll;

import java.util.Comparator;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class Employee {
    String EmployeeID;
    public String getEmployeeID() {
        return EmployeeID;
    }
    public void setEmployeeID(String employeeID){
        this.EmployeeID = employeeID;
    }

    String FirstName;
    public String getFirstName() {return FirstName;}
    public void setFirstName(String firstName){this.FirstName = firstName;}

    String LastName;
    public String getLastName() {return LastName;}
    public void setLastName(String lastName){this.LastName = lastName;}

    String EmpNum_Foreman;
    public String getEmpNum_Foreman() {return EmpNum_Foreman;}
    public void setEmpNum_Foreman(String empNum_foreman){this.EmpNum_Foreman = empNum_foreman;}

    String StartingLocation;
    public String getStartingLocation() {return StartingLocation;}
    public void setStartingLocation(String startingLocation){this.StartingLocation = startingLocation;}

    /**
     * An int, unlike the String EmployeeID and EmpNum_Foreman; it is 0 when never set.
     */
    int CustomerID_StartingLocation;
    public int getCustomerID_StartingLocation() {return CustomerID_StartingLocation;}
    public void setCustomerID_StartingLocation(int customerID_startingLocation){this.CustomerID_StartingLocation = customerID_startingLocation;}

    String Message;
    public String getMessage() {return Message;}
    public void setMessage(String message){this.Message = message;}

    /**
     * The getter is named getIncome rather than isIncome. It returns false when the flag was never
     * set.
     */
    boolean Income;
    public boolean getIncome() {return Income;}
    public void setIncome(boolean income){this.Income = income;}

    String Email;
    public String getEmail() {return Email;}
    public void setEmail(String email){this.Email = email;}

    String Phone;
    public String getPhone() {return Phone;}
    public void setPhone(String phone){this.Phone = phone;}

    public static class EmployeeGenericComparator implements Comparator<Object> {
        /**
         * Casts both arguments to Employee, so any other type throws ClassCastException. Compares
         * only FirstName, using CompareToBuilder: a null name sorts before a non-null one, and
         * String order is case-sensitive, so "Zoe" comes before "adam". Equal first names give 0
         * whatever the last names are.
         */
        public int compare(Object object1, Object object2) {
            Employee Employee1 = (Employee) object1;
            Employee Employee2 = (Employee) object2;
            return new CompareToBuilder().append(Employee1.getFirstName(), Employee2.getFirstName()).toComparison();
        }
    }
}
