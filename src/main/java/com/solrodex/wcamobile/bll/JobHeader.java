package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

public class JobHeader implements Parcelable {

	int JobHeaderID;
	int JobNumberID;
	int JobPriceID;
	String JobHeaderDesc;
	int OtisWorkOrderID;
	String Message;

	public JobHeader() {

	}

	public int getJobHeaderID() {
		return JobHeaderID;
	}
	public void setJobHeaderID(int jobHeaderID) {
		JobHeaderID = jobHeaderID;
	}
	public int getJobNumberID() {
		return JobNumberID;
	}
	public void setJobNumberID(int jobNumberID) {
		JobNumberID = jobNumberID;
	}
	public int getJobPriceID() {
		return JobPriceID;
	}
	public void setJobPriceID(int jobPriceID) {
		JobPriceID = jobPriceID;
	}
	public String getJobHeaderDesc() {
		return JobHeaderDesc;
	}
	public void setJobHeaderDesc(String jobHeaderDesc) {
		JobHeaderDesc = jobHeaderDesc;
	}
	public int getOtisWorkOrderID() {
		return OtisWorkOrderID;
	}
	public void setOtisWorkOrderID(int otisWorkOrderID) {
		OtisWorkOrderID = otisWorkOrderID;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(JobHeaderID);
		dest.writeInt(JobNumberID);
		dest.writeInt(JobPriceID);
		dest.writeString(JobHeaderDesc);
		dest.writeInt(OtisWorkOrderID);
		dest.writeString(Message);
	}

	public static final Creator<JobHeader> CREATOR = new Creator<JobHeader>() {
		@Override
		public JobHeader createFromParcel(Parcel in) {
			return new JobHeader(in);
		}

		@Override
		public JobHeader[] newArray(int size) {
			return new JobHeader[size];
		}
	};

	protected JobHeader(Parcel in) {
		JobHeaderID = in.readInt();
		JobNumberID = in.readInt();
		JobPriceID = in.readInt();
		JobHeaderDesc = in.readString();
		OtisWorkOrderID = in.readInt();
		Message = in.readString();
	}

	@Override
	public String toString() {
		return JobHeaderDesc;
	}
}
