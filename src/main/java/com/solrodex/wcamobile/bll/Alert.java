/*
 * Holds one alert record as mutable fields, each with a plain getter and setter. Nothing is
 * validated or converted, so null strings and any date text are stored exactly as given.
 */
package com.solrodex.wcamobile.bll;

public class Alert {

	/**
	 * Fields are package-private, so classes in this package can read or write them directly
	 * without going through the setters.
	 */
	int AlertID;
	String AlertMessage;
	String AlertDate;
	boolean AlertRead;
	String AlertFromPhone;
	String AlertModule;
	String AlertPriority;
		
	public int getAlertID() {
		return AlertID;
	}
	public void setAlertID(int alertID) {
		AlertID = alertID;
	}
	public String getAlertMessage() {
		return AlertMessage;
	}
	public void setAlertMessage(String alertMessage) {
		AlertMessage = alertMessage;
	}
	public String getAlertDate() {
		return AlertDate;
	}
	public void setAlertDate(String alertDate) {
		AlertDate = alertDate;
	}
	public boolean getAlertRead() {
		return AlertRead;
	}
	public void setAlertRead(boolean alertRead) {
		AlertRead = alertRead;
	}
	public String getAlertFromPhone() {
		return AlertFromPhone;
	}
	public void setAlertFromPhone(String alertFromPhone) {
		AlertFromPhone = alertFromPhone;
	}
	public String getAlertModule() {
		return AlertModule;
	}
	public void setAlertModule(String alertModule) {
		AlertModule = alertModule;
	}
	public String getAlertPriority() {
		return AlertPriority;
	}
	public void setAlertPriority(String alertPriority) {
		AlertPriority = alertPriority;
	} 
}
