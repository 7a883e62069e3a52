/*
 * Plain bean for one sync entry: an ID, a table name string, a date and a completion flag, reached
 * only through getters and setters. Unlike the neighbouring model classes it does not implement
 * Parcelable.
 */
package com.solrodex.wcamobile.bll;

import java.util.Date;

public class WcaMobileSync{

	public WcaMobileSync(){

	}

	public int getWcaMobileSyncID() {
		return WcaMobileSyncID;
	}

	public void setWcaMobileSyncID(int wcaMobileSyncID) {
		WcaMobileSyncID = wcaMobileSyncID;
	}

	public String getWcaMobileSyncTable() {
		return WcaMobileSyncTable;
	}

	public void setWcaMobileSyncTable(String wcaMobileSyncTable) {
		WcaMobileSyncTable = wcaMobileSyncTable;
	}

	public Date getWcaMobileSyncDate() {
		return WcaMobileSyncDate;
	}

	public void setWcaMobileSyncDate(Date wcaMobileSyncDate) {
		WcaMobileSyncDate = wcaMobileSyncDate;
	}

	public boolean getWcaMobileSyncComplete() {
		return WcaMobileSyncComplete;
	}

	public void setWcaMobileSyncComplete(boolean wcaMobileSyncComplete) {
		WcaMobileSyncComplete = wcaMobileSyncComplete;
	}

	int WcaMobileSyncID;
	String WcaMobileSyncTable;
	Date WcaMobileSyncDate;
	boolean WcaMobileSyncComplete;

}
