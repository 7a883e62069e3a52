/*
 * Holds one card row of foreman, employee, location, call-in and crew values, plus the customer
 * the row belongs to. The customer object is not stored with the row: getCustomer loads it through
 * CustomerDAL by CustomerID the first time it is asked for and keeps it. The nested comparator
 * sorts cards by employee last name.
 */
package com.solrodex.wcamobile.bll;

import com.solrodex.wcamobile.dal.CustomerDAL;

import java.util.Comparator;

public class AmCard {

	int AmCardID;
	int CustomerID;
	int JobNumberID;
	String EmpNum_Foreman;
	String ForemanFirstName;
	String ForemanLastName;
	String EmployeeFirstName;
	String EmployeeLastName;
	String Location;
	/**
	 * Callin, Adjusted and the coordinates are boxed Doubles, so they can be null when no value
	 * was set. Unboxing a null one throws NullPointerException.
	 */
	Double Callin;
	Double Adjusted;
	int CrewSize;
	String Equipment;
	Double CurrentLatitude;
	Double CurrentLongitude;
	Customer customer;

	public int getAmCardID() {
		return AmCardID;
	}
	public void setAmCardID(int amCardID) {
		AmCardID = amCardID;
	}
	public String getEmpNum_Foreman() {
		return EmpNum_Foreman;
	}
	public void setEmpNum_Foreman(String empNum_Foreman) {
		EmpNum_Foreman = empNum_Foreman;
	}
	public String getForemanFirstName() {
		return ForemanFirstName;
	}
	public void setForemanFirstName(String foremanFirstName) {
		ForemanFirstName = foremanFirstName;
	}
	public String getForemanLastName() {
		return ForemanLastName;
	}
	public void setForemanLastName(String foremanLastName) {
		ForemanLastName = foremanLastName;
	}
	public String getEmployeeFirstName() {
		return EmployeeFirstName;
	}
	public void setEmployeeFirstName(String employeeFirstName) {
		EmployeeFirstName = employeeFirstName;
	}
	public String getEmployeeLastName() {
		return EmployeeLastName;
	}
	public void setEmployeeLastName(String employeeLastName) {
		EmployeeLastName = employeeLastName;
	}
	public int getCustomerID() {
		return CustomerID;
	}
	public void setCustomerID(int customerID) {
		CustomerID = customerID;
	}
	public int getJobNumberID() {
		return JobNumberID;
	}
	public void setJobNumberID(int jobNumberID) {
		JobNumberID = jobNumberID;
	}
	public String getLocation() {
		return Location;
	}
	public void setLocation(String location) {
		Location = location;
	}
	public Double getCallin() {
		return Callin;
	}
	public void setCallin(Double callin) {
		Callin = callin;
	}
	public Double getAdjusted() {
		return Adjusted;
	}
	public void setAdjusted(Double adjusted) {
		Adjusted = adjusted;
	}
	public int getCrewSize() {
		return CrewSize;
	}
	public void setCrewSize(int crewSize) {
		CrewSize = crewSize;
	}
	public String getEquipment() {
		return Equipment;
	}
	public void setEquipment(String equipment) {
		Equipment = equipment;
	}
	public Double getCurrentLatitude() {
		return CurrentLatitude;
	}
	public void setCurrentLatitude(Double currentLatitude) {
		CurrentLatitude = currentLatitude;
	}
	public Double getCurrentLongitude() {
		return CurrentLongitude;
	}
	public void setCurrentLongitude(Double currentLongitude) {
		CurrentLongitude = currentLongitude;
	}
	/**
	 * Looks the customer up by CustomerID only while the cached field is null, then returns the
	 * cached object. A later change to CustomerID does not refresh it. If the lookup returns null,
	 * the field stays null and the next call queries again.
	 */
	public Customer getCustomer() {
		if (customer == null) {
			customer = new Customer();
			customer = new CustomerDAL().getCustomerByID(this.getCustomerID());
		}
		return customer;
	}
	
    /**
     * Sorts by employee last name with String.compareTo, which is case-sensitive, so "Zane" comes
     * before "adams". A null last name throws NullPointerException.
     */
    public static class AMCardComparator implements Comparator<AmCard> {
        @Override
        public int compare(AmCard left, AmCard right) {
            return left.getEmployeeLastName().compareTo(right.getEmployeeLastName());
        }
    }
}
