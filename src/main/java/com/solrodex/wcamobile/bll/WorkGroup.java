/*
 * Describes one work group (an ID, a description, the ID of a main group, a calculation-type
 * string and a message) and passes it between Android components as a Parcelable. writeToParcel
 * lays down two ints and three strings interleaved in field order. The Parcel constructor must
 * read them back in that exact sequence, because a Parcel carries no field names and one mismatch
 * would misread every later value.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkGroup implements Parcelable {

	public WorkGroup(){

	}

	public WorkGroup(int WorkGroupID, String WorkGroupDescription, int WorkGroupMainID, String WorkGroupCalculationType, String Message) {
		this.WorkGroupID = WorkGroupID;
		this.WorkGroupDescription = WorkGroupDescription;
		this.WorkGroupMainID = WorkGroupMainID;
		this.WorkGroupCalculationType = WorkGroupCalculationType;
		this.Message = Message;
	}

	int WorkGroupID;
	String WorkGroupDescription;
	int WorkGroupMainID;
	String WorkGroupCalculationType;
	String Message;

	public int getWorkGroupID() {
		return WorkGroupID;
	}

	public void setWorkGroupID(int workGroupID) {
		WorkGroupID = workGroupID;
	}

	public String getWorkGroupDescription() {
		return WorkGroupDescription;
	}

	public void setWorkGroupDescription(String workGroupDescription) {
		WorkGroupDescription = workGroupDescription;
	}

	public int getWorkGroupMainID() {
		return WorkGroupMainID;
	}

	public void setWorkGroupMainID(int workGroupMainID) {
		WorkGroupMainID = workGroupMainID;
	}

	public String getWorkGroupCalculationType() {
		return WorkGroupCalculationType;
	}

	public void setWorkGroupCalculationType(String workGroupCalculationType) {
		WorkGroupCalculationType = workGroupCalculationType;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Ints and strings alternate here. The sequence int, string, int, string, string is the
		// wire layout that the constructor below depends on.
		out.writeInt(WorkGroupID);
		out.writeString(WorkGroupDescription);
		out.writeInt(WorkGroupMainID);
		out.writeString(WorkGroupCalculationType);
		out.writeString(Message);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator CREATOR =
			new Parcelable.Creator() {
				@Override
				public WorkGroup createFromParcel(Parcel in) {
					return new WorkGroup(in);
				}

				@Override
				public WorkGroup[] newArray(int size) {
					return new WorkGroup[size];
				}
			};

	/**
	 * Reached through CREATOR.createFromParcel; its reads repeat the write order one for one.
	 */
	protected WorkGroup(Parcel in) {
		this.WorkGroupID = in.readInt();
		this.WorkGroupDescription = in.readString();
		this.WorkGroupMainID = in.readInt();
		this.WorkGroupCalculationType = in.readString();
		this.Message = in.readString();
	}
}
