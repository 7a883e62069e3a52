/*
 * Holds a city crew's ID, owning customer ID and description, with a comparator that sorts crews
 * by description.
 */
package com.solrodex.wcamobile.bll;

import java.util.Comparator;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class CityCrew {

	int CityCrewID;
	int CustomerID;
	String CityCrewDesc;
	
	public int getCityCrewID() {
		return CityCrewID;
	}
	public void setCityCrewID(int cityCrewID) {
		CityCrewID = cityCrewID;
	}
	public int getCustomerID() {
		return CustomerID;
	}
	public void setCustomerID(int customerID) {
		CustomerID = customerID;
	}
	public String getCityCrewDesc() {
		return CityCrewDesc;
	}
	public void setCityCrewDesc(String cityCrewDesc) {
		CityCrewDesc = cityCrewDesc;
	}
	/**
	 * Typed on Object, so it casts each argument and throws ClassCastException for anything that
	 * is not a CityCrew. CompareToBuilder puts a null description first.
	 */
	public static class CityCrewComparator implements Comparator<Object> {
        @Override
        public int compare(Object Left, Object Right) {
            return new CompareToBuilder()
            .append(((CityCrew) Left).getCityCrewDesc(), ((CityCrew) Right).getCityCrewDesc())
            .toComparison();
        }
    } 	
}
