/*
 * Holds a tree ID with its street address and side location, all set once by the constructor.
 */
package com.solrodex.wcamobile.adapters;

public class TreeItem {
	public int TreeID;
	public String SideLocation,StreetAddress;
	
	public TreeItem(int TreeID,String StreetAddress,String SideLocation){
		this.TreeID = TreeID;
		this.StreetAddress = StreetAddress;
		this.SideLocation = SideLocation;
	}
}
