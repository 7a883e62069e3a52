package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.dal.WorkGroupDAL;

import java.util.Comparator;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class JobPrice implements Parcelable {

	int JobPriceID;
	int JobNumberID;
	String Description;
	String Unit;
	Double UnitPrice;
	String CalculationType;
	String Message;
	int WorkGroupID;
	WorkGroup workGroup;

	public JobPrice() {

	}

	public int getJobPriceID() {
		return JobPriceID;
	}
	public void setJobPriceID(int jobPriceID) {
		JobPriceID = jobPriceID;
	}
	public int getJobNumberID() {
		return JobNumberID;
	}
	public void setJobNumberID(int jobNumberID) {
		JobNumberID = jobNumberID;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getUnit() {
		return Unit;
	}
	public void setUnit(String unit) {
		Unit = unit;
	}
	public Double getUnitPrice() {
		return UnitPrice;
	}
	public void setUnitPrice(Double unitPrice) {
		UnitPrice = unitPrice;
	}
	public String getCalculationType() {
		return CalculationType;
	}
	public void setCalculationType(String calculationType) {
		CalculationType = calculationType;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public int getWorkGroupID() {
		return WorkGroupID;
	}
	public void setWorkGroupID(int workGroupID) {
		WorkGroupID = workGroupID;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(JobPriceID);
		dest.writeInt(JobNumberID);
		dest.writeString(Description);
		dest.writeString(Unit);
		dest.writeValue(UnitPrice);
		dest.writeString(CalculationType);
		dest.writeString(Message);
		dest.writeInt(WorkGroupID);
	}

	public static final Creator<JobPrice> CREATOR = new Creator<JobPrice>() {
		@Override
		public JobPrice createFromParcel(Parcel in) {
			return new JobPrice(in);
		}

		@Override
		public JobPrice[] newArray(int size) {
			return new JobPrice[size];
		}
	};

	protected JobPrice(Parcel in) {
		JobPriceID = in.readInt();
		JobNumberID = in.readInt();
		Description = in.readString();
		Unit = in.readString();
		UnitPrice = (Double) in.readValue(Double.class.getClassLoader());
		CalculationType = in.readString();
		Message = in.readString();
		WorkGroupID = in.readInt();
	}

	public WorkGroup getWorkGroup() {
		if (workGroup == null) {
			workGroup = new WorkGroup();
			workGroup = new WorkGroupDAL().getWorkGroupByID(this.getWorkGroupID());
		}
		return workGroup;
	}

	// by work group, then description: the pickers draw a divider where the work group changes
	public static class JobPriceObjectComparator implements Comparator<Object> {
		@Override
		public int compare(Object Left, Object Right) {
			return new CompareToBuilder()
			.append(((JobPrice) Left).getWorkGroup().getWorkGroupMainID(), ((JobPrice) Right).getWorkGroup().getWorkGroupMainID())
			.append(((JobPrice) Left).getDescription(), ((JobPrice) Right).getDescription())
			.toComparison();
		}
	}
}
