/*
 * Plain holder for two int IDs and two Strings, filled only through setters: the ints start at 0,
 * the Strings at null, and unlike its sibling records it is not Parcelable.
 */
package com.solrodex.wcamobile.bll;

public class TreeNote{
	int TreeNoteID, TreeID;
	String TreeNoteDesc, Message;
	
	public int getTreeNoteID() {
		return TreeNoteID;
	}

	public void setTreeNoteID(int treeNoteID) {
		TreeNoteID = treeNoteID;
	}

	public int getTreeID() {
		return TreeID;
	}

	public void setTreeID(int treeID) {
		TreeID = treeID;
	}
	
	public String getTreeNoteDesc() {
		return TreeNoteDesc;
	}

	public void setTreeNoteDesc(String treeNoteDesc) {
		TreeNoteDesc = treeNoteDesc;
	}
	
	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}
}
