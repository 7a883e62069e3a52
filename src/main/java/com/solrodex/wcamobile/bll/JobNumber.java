package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.dal.CustomerDAL;

import java.util.Comparator;
import java.util.Date;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class JobNumber implements Parcelable {

	int JobNumberID;
	int CustomerID;
	int ProposalID;
	String EmpNum_AreaManager;
	int ContactID;
	String JobNumberDescription;
	Double JobNumberAmount;
	Date JobNumberStartDate;
	Double JobNumberGoal;
	Double JobNumberBalance;
	Date DateModified;
	Customer customer;

	public JobNumber() {

	}

	public int getJobNumberID() {
		return JobNumberID;
	}
	public void setJobNumberID(int jobNumberID) {
		JobNumberID = jobNumberID;
	}
	public int getCustomerID() {
		return CustomerID;
	}
	public void setCustomerID(int customerID) {
		CustomerID = customerID;
	}
	public int getProposalID() {
		return ProposalID;
	}
	public void setProposalID(int proposalID) {
		ProposalID = proposalID;
	}
	public String getEmpNum_AreaManager() {
		return EmpNum_AreaManager;
	}
	public void setEmpNum_AreaManager(String empNum_AreaManager) {
		EmpNum_AreaManager = empNum_AreaManager;
	}
	public int getContactID() {
		return ContactID;
	}
	public void setContactID(int contactID) {
		ContactID = contactID;
	}
	public String getJobNumberDescription() {
		return JobNumberDescription;
	}
	public void setJobNumberDescription(String jobNumberDescription) {
		JobNumberDescription = jobNumberDescription;
	}
	public Double getJobNumberAmount() {
		return JobNumberAmount;
	}
	public void setJobNumberAmount(Double jobNumberAmount) {
		JobNumberAmount = jobNumberAmount;
	}
	public Date getJobNumberStartDate() {
		return JobNumberStartDate;
	}
	public void setJobNumberStartDate(Date jobNumberStartDate) {
		JobNumberStartDate = jobNumberStartDate;
	}
	public Double getJobNumberGoal() {
		return JobNumberGoal;
	}
	public void setJobNumberGoal(Double jobNumberGoal) {
		JobNumberGoal = jobNumberGoal;
	}
	public Double getJobNumberBalance() {
		return JobNumberBalance;
	}
	public void setJobNumberBalance(Double jobNumberBalance) {
		JobNumberBalance = jobNumberBalance;
	}
	public Date getDateModified() {
		return DateModified;
	}
	public void setDateModified(Date dateModified) {
		DateModified = dateModified;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(JobNumberID);
		dest.writeInt(CustomerID);
		dest.writeInt(ProposalID);
		dest.writeString(EmpNum_AreaManager);
		dest.writeInt(ContactID);
		dest.writeString(JobNumberDescription);
		dest.writeValue(JobNumberAmount);
		dest.writeLong(JobNumberStartDate != null ? JobNumberStartDate.getTime() : -1);
		dest.writeValue(JobNumberGoal);
		dest.writeValue(JobNumberBalance);
		dest.writeLong(DateModified != null ? DateModified.getTime() : -1);
	}

	public static final Creator<JobNumber> CREATOR = new Creator<JobNumber>() {
		@Override
		public JobNumber createFromParcel(Parcel in) {
			return new JobNumber(in);
		}

		@Override
		public JobNumber[] newArray(int size) {
			return new JobNumber[size];
		}
	};

	protected JobNumber(Parcel in) {
		JobNumberID = in.readInt();
		CustomerID = in.readInt();
		ProposalID = in.readInt();
		EmpNum_AreaManager = in.readString();
		ContactID = in.readInt();
		JobNumberDescription = in.readString();
		JobNumberAmount = (Double) in.readValue(Double.class.getClassLoader());
		long JobNumberStartDateParcel = in.readLong();
		JobNumberStartDate = JobNumberStartDateParcel == -1 ? null : new Date(JobNumberStartDateParcel);
		JobNumberGoal = (Double) in.readValue(Double.class.getClassLoader());
		JobNumberBalance = (Double) in.readValue(Double.class.getClassLoader());
		long DateModifiedParcel = in.readLong();
		DateModified = DateModifiedParcel == -1 ? null : new Date(DateModifiedParcel);
	}

	public Customer getCustomer() {
		if (customer == null) {
			customer = new Customer();
			customer = new CustomerDAL().getCustomerByID(this.getCustomerID());
		}
		return customer;
	}

	public static class JobNumberGenericComparator implements Comparator<Object> {
		@Override
		public int compare(Object Left, Object Right) {
			return new CompareToBuilder()
			.append(((JobNumber) Left).getCustomer().getCustomerName(), ((JobNumber) Right).getCustomer().getCustomerName())
			.append(((JobNumber) Left).getJobNumberID(), ((JobNumber) Right).getJobNumberID())
			.toComparison();
		}
	}
}
