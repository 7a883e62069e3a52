package com.solrodex.wcamobile.bll;

public class Membership {

	int MembershipID;
	String FirstName;
	String LastName;
	String Message;

	public Membership() {

	}

	public int getMembershipID() {
		return MembershipID;
	}
	public void setMembershipID(int membershipID) {
		MembershipID = membershipID;
	}
	public String getFirstName() {
		return FirstName;
	}
	public void setFirstName(String firstName) {
		FirstName = firstName;
	}
	public String getLastName() {
		return LastName;
	}
	public void setLastName(String lastName) {
		LastName = lastName;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
}
