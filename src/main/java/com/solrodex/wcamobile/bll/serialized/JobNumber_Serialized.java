/*
 * Carries job-number records between a ksoap2 SOAP web service and Android parcels. When sending,
 * ksoap2 reads getPropertyCount and then calls getPropertyInfo and getProperty for each index from
 * 0 to 10. Those methods and setProperty share one fixed index order over the local fields, and
 * incoming values arrive in setProperty as text that is parsed per index. loadSoapObject instead
 * reads a SoapObject by property name and fills a fresh instance. writeToParcel and the Parcel
 * constructor write and read the superclass part first, then these fields in matching order.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.JobNumber;
import com.solrodex.wcamobile.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("rawtypes")
public class JobNumber_Serialized extends JobNumber implements KvmSerializable
{
	private static final long serialVersionUID = 1L;

	// ---------------- Creator <-- Must implement Parcelable ----------------
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		// Rebuilds an instance through the protected Parcel constructor, which has to read the
		// fields in the exact order writeToParcel wrote them.
		public JobNumber_Serialized createFromParcel(Parcel in) {
			return new JobNumber_Serialized(in);
		}

		public JobNumber_Serialized[] newArray(int size) {
			return new JobNumber_Serialized[size];
		}
	};

	/**
	 * Local copies of the record's values that the SOAP and parcel methods read and write, held
	 * apart from whatever JobNumber keeps behind its getters and setters.
	 */
	int JobNumberID;
	int CustomerID;
	int ProposalID;
	String EmpNum_AreaManager;
	int ContactID;
	String JobNumberDescription;
	/**
	 * Amount, goal and balance are boxed Doubles, so they can be null; the parcel code writes them
	 * with writeSerializable rather than writeDouble.
	 */
	Double JobNumberAmount;
	Date JobNumberStartDate;
	Double JobNumberGoal;
	Double JobNumberBalance;
	Date DateModified;

	// -------- Environment
	public JobNumber_Serialized()
	{
	}

	/**
	 * Copies each value from another JobNumber through its getters into the local fields only; the
	 * superclass part comes from its no-argument constructor, which Java calls implicitly.
	 */
	public JobNumber_Serialized(JobNumber o)
	{
		JobNumberID = o.getJobNumberID();
		CustomerID = o.getCustomerID();
		ProposalID = o.getProposalID();
		EmpNum_AreaManager = o.getEmpNum_AreaManager();
		ContactID = o.getContactID();
		JobNumberDescription = o.getJobNumberDescription();
		JobNumberAmount = o.getJobNumberAmount();
		JobNumberStartDate = o.getJobNumberStartDate();
		JobNumberGoal = o.getJobNumberGoal();
		JobNumberBalance = o.getJobNumberBalance();
		DateModified = o.getDateModified();
	}

	// ---------------- SoapSerializationEnvelope Methods
	@Override
	public Object getProperty(int arg0) {
		// The index-to-field mapping must match getPropertyInfo and setProperty; for example,
		// index 7 is the start date in all three.
		switch (arg0) {
		case 0:
			return JobNumberID;
		case 1:
			return CustomerID;
		case 2:
			return ProposalID;
		case 3:
			return EmpNum_AreaManager;
		case 4:
			return ContactID;
		case 5:
			return JobNumberDescription;
		case 6:
			return JobNumberAmount;
			// -- DATE -Starts-
		case 7:
			return JobNumberStartDate;
		case 8:
			return JobNumberGoal;
		case 9:
			return JobNumberBalance;
			// -- DATE -Starts-
		case 10:
			return DateModified;
		}
		// Indices outside 0 to 10 yield null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of indices handled above, because ksoap2 iterates from 0 to this
		// count minus one.
		return 11;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("unused") Hashtable ht, PropertyInfo info) {
		// Gives the element name and declared type for each index: the amount, goal and balance
		// are declared with the string type, and the two dates as java.util.Date.
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "JobNumberID";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CustomerID";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ProposalID";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EmpNum_AreaManager";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ContactID";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "JobNumberDescription";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "JobNumberAmount";
			break;
		case 7:
			info.type = Date.class;
			info.name = "JobNumberStartDate";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "JobNumberGoal";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "JobNumberBalance";
			break;
			// -- DATE -Starts-
		case 10:
			info.type = Date.class;
			info.name = "DateModified";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Every case works on value.toString(), so a null value throws NullPointerException, and
		// non-numeric text for an ID or amount throws NumberFormatException; unknown indices are
		// ignored.
		switch (index) {
		case 0:
			JobNumberID = Integer.parseInt(value.toString());
			break;
		case 1:
			CustomerID = Integer.parseInt(value.toString());
			break;
		case 2:
			ProposalID = Integer.parseInt(value.toString());
			break;
		case 3:
			EmpNum_AreaManager = value.toString();
			break;
		case 4:
			ContactID = Integer.parseInt(value.toString());
			break;
		case 5:
			JobNumberDescription = value.toString();
			break;
		case 6:
			JobNumberAmount = Double.parseDouble(value.toString());
			break;
			// -- DATE -Starts-
		case 7:

			// Expects month, day and four-digit year separated by hyphens, under US conventions;
			// the parsed result is midnight of that day in the device time zone.
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"MM-dd-yyyy", Locale.US);
			// Preset to the current time, so if parsing fails the stack trace is printed and the
			// field receives "now" instead of null.
			Date dFormattedDate = new Date();
			try {
				dFormattedDate = dateFormat.parse(value.toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			JobNumberStartDate = dFormattedDate;

			break;
		case 8:

			JobNumberGoal = Double.parseDouble(value.toString());
			break;
		case 9:
			JobNumberBalance = Double.parseDouble(value.toString());
			break;
			// -- DATE -Starts-
		case 10:
			// Same format and same fallback to the current time as the start date.
			SimpleDateFormat dateFormat2 = new SimpleDateFormat(
					"MM-dd-yyyy", Locale.US);
			Date dFormattedDate2 = new Date();
			try {
				dFormattedDate2 = dateFormat2.parse(value.toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			DateModified = dFormattedDate2;

			break;
		}
	}

	// ---------------------------------------------------------------------
	// Load One
	public JobNumber_Serialized loadSoapObject(SoapObject soObject)
	{
		// Builds and returns a new instance rather than filling this one; the receiver is only
		// used to make the call.
		JobNumber_Serialized oTempObj = new JobNumber_Serialized();

		// Each line assigns the parsed value to the local field and passes the same value to the
		// inherited setter, so both copies agree.
		oTempObj.setJobNumberID(oTempObj.JobNumberID = Integer.parseInt(soObject.getPropertyAsString("JobNumberID")));
		oTempObj.setCustomerID(oTempObj.CustomerID = Integer.parseInt(soObject.getPropertyAsString("CustomerID")));
		oTempObj.setProposalID(oTempObj.ProposalID = Integer.parseInt(soObject.getPropertyAsString("ProposalID")));
		oTempObj.setEmpNum_AreaManager(oTempObj.EmpNum_AreaManager = soObject.getPropertyAsString("EmpNum_AreaManager"));
		oTempObj.setContactID(oTempObj.ContactID = Integer.parseInt(soObject.getPropertyAsString("ContactID")));
		oTempObj.setJobNumberDescription(oTempObj.JobNumberDescription = soObject.getPropertyAsString("JobNumberDescription"));
		oTempObj.setJobNumberAmount(oTempObj.JobNumberAmount = Double.parseDouble(soObject.getPropertyAsString("JobNumberAmount")));
		// Dates are read with getProperty(...).toString() and converted by
		// Common.getDateFromWebservice, not by the MM-dd-yyyy parser used in setProperty.
		oTempObj.setJobNumberStartDate(oTempObj.JobNumberStartDate = Common.getDateFromWebservice(soObject.getProperty("JobNumberStartDate").toString()));
		oTempObj.setJobNumberGoal(oTempObj.JobNumberGoal = Double.parseDouble(soObject.getPropertyAsString("JobNumberGoal")));
		oTempObj.setJobNumberBalance(oTempObj.JobNumberBalance = Double.parseDouble(soObject.getPropertyAsString("JobNumberBalance")));
		oTempObj.setDateModified(oTempObj.DateModified = Common.getDateFromWebservice(soObject.getProperty("DateModified").toString()));
		return oTempObj;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	// ---------------- Inherited Functions ----------------
	@Override
	public int describeContents() {
		// The parcel contains no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Superclass data goes first; the Parcel constructor calls super(p) before its own reads,
		// which keeps both sides aligned.
		super.writeToParcel(dest, flags);
		dest.writeInt(JobNumberID);
		dest.writeInt(CustomerID);
		dest.writeInt(ProposalID);
		dest.writeString(EmpNum_AreaManager);
		dest.writeInt(ContactID);
		dest.writeString(JobNumberDescription);
		dest.writeSerializable(JobNumberAmount);
		// A null date is written as -1, and any other date as its epoch milliseconds; the ternary
		// widens -1 to long, so the boxed value is always a Long, matching the reader's cast.
		dest.writeSerializable(JobNumberStartDate == null ? -1 : JobNumberStartDate.getTime());
		dest.writeSerializable(JobNumberGoal);
		dest.writeSerializable(JobNumberBalance);
		dest.writeSerializable(DateModified == null ? -1 : DateModified.getTime());
	}

	protected JobNumber_Serialized(Parcel p) {
		super(p);
		// Reads follow writeToParcel exactly: adding or moving a field on one side without the
		// other shifts every later read.
		JobNumberID = p.readInt();
		CustomerID = p.readInt();
		ProposalID = p.readInt();
		EmpNum_AreaManager = p.readString();
		ContactID = p.readInt();
		JobNumberDescription = p.readString();
		JobNumberAmount=(Double)p.readSerializable();
		long tempDate = (Long) p.readSerializable();
		// A value of -1 restores null; any other value becomes a Date with those milliseconds.
		JobNumberStartDate = tempDate == -1 ? null : new Date(tempDate);
		JobNumberGoal=(Double)p.readSerializable();
		JobNumberBalance=(Double)p.readSerializable();
		tempDate = (Long) p.readSerializable();
		DateModified = tempDate == -1 ? null : new Date(tempDate);
		
	}
}
