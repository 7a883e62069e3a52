/*
 * Lets an OtisWorkOrder travel as a ksoap2 SOAP complex type and as an Android Parcel, keeping
 * nineteen values in fields declared here. Indexes 0 to 18 tie getProperty, getPropertyInfo and
 * setProperty together, and setProperty turns date text into Date through a fixed MM-dd-yyyy
 * pattern with Common.getDateFromWebservice as fallback. loadSoapObject builds a separate instance
 * from a SoapObject by property name. writeToParcel and the Parcel constructor share one fixed
 * field order, with each date carried as a Long.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class OtisWorkOrder_Serialized extends OtisWorkOrder implements
		KvmSerializable {

	private static final long serialVersionUID = 1L;

	int OtisWorkOrderID;

	int JobNumberID;

	int ListNumber;

	int JobPriceID;

	int JobHeaderID;

	String EmpNum_Foreman;

	String FirstLocation;

	Date StartDate;

	Date EndDate;

	Date UsaDate;

	String ListNameArborAccess;

	Date TreeDeliveryDate;

	int CustomerID;

	int TreeCount;

	int TreeCountComplete;

	Date ReceivedDate;

	String Message;

	String Special;

	String Status;

	/**
	 * Android calls this to rebuild instances through the protected Parcel constructor below.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		public OtisWorkOrder_Serialized createFromParcel(Parcel source) {
			return new OtisWorkOrder_Serialized(source);
		}

		public OtisWorkOrder_Serialized[] newArray(int size) {
			return new OtisWorkOrder_Serialized[size];
		}

	};

	public OtisWorkOrder_Serialized() {
		super();
	}

	/**
	 * Reads all nineteen values through the getters of any OtisWorkOrder; the superclass part
	 * comes from the implicit no-argument super() call.
	 */
	public OtisWorkOrder_Serialized(OtisWorkOrder targetOtisWorkOrder) {
		this.OtisWorkOrderID = targetOtisWorkOrder.getOtisWorkOrderID();
		this.JobNumberID = targetOtisWorkOrder.getJobNumberID();
		this.ListNumber = targetOtisWorkOrder.getListNumber();
		this.JobPriceID = targetOtisWorkOrder.getJobPriceID();
		this.JobHeaderID = targetOtisWorkOrder.getJobHeaderID();
		this.EmpNum_Foreman = targetOtisWorkOrder.getEmpNum_Foreman();
		this.FirstLocation = targetOtisWorkOrder.getFirstLocation();
		this.StartDate = targetOtisWorkOrder.getStartDate();
		this.EndDate = targetOtisWorkOrder.getEndDate();
		this.UsaDate = targetOtisWorkOrder.getUsaDate();
		this.ListNameArborAccess = targetOtisWorkOrder.getListNameArborAccess();
		this.TreeDeliveryDate = targetOtisWorkOrder.getTreeDeliveryDate();
		this.CustomerID = targetOtisWorkOrder.getCustomerID();
		this.TreeCount = targetOtisWorkOrder.getTreeCount();
		this.TreeCountComplete = targetOtisWorkOrder.getTreeCountComplete();
		this.ReceivedDate = targetOtisWorkOrder.getReceivedDate();
		this.Message = targetOtisWorkOrder.getMessage();
		this.Special = targetOtisWorkOrder.getSpecial();
		this.Status = targetOtisWorkOrder.getStatus();

	}

	@Override
	public Object getProperty(int index) {
		// Int fields return boxed as Integer and dates as the stored Date, which may be null;
		// indexes outside 0 to 18 give null.
		switch (index) {
		case 0:
			return this.OtisWorkOrderID;

		case 1:
			return this.JobNumberID;

		case 2:
			return this.ListNumber;

		case 3:
			return this.JobPriceID;

		case 4:
			return this.JobHeaderID;

		case 5:
			return this.EmpNum_Foreman;

		case 6:
			return this.FirstLocation;

		case 7:
			return this.StartDate;

		case 8:
			return this.EndDate;

		case 9:
			return this.UsaDate;

		case 10:
			return this.ListNameArborAccess;

		case 11:
			return this.TreeDeliveryDate;

		case 12:
			return this.CustomerID;

		case 13:
			return this.TreeCount;

		case 14:
			return this.TreeCountComplete;

		case 15:
			return this.ReceivedDate;

		case 16:
			return this.Message;

		case 17:
			return this.Special;

		case 18:
			return this.Status;

		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// ksoap2 walks indexes 0 to 18 from this count, so adding a field means a new case in
		// getProperty, getPropertyInfo and setProperty at the same index.
		return 19;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// The names set here are the same names loadSoapObject looks up; the five dates are typed
		// as Date.class instead of one of the PropertyInfo class constants, and unknown indexes
		// leave info as it was.
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "OtisWorkOrderID";
			break;

		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "JobNumberID";
			break;

		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ListNumber";
			break;

		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "JobPriceID";
			break;

		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "JobHeaderID";
			break;

		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EmpNum_Foreman";
			break;

		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FirstLocation";
			break;

		case 7:
			info.type = Date.class;
			info.name = "StartDate";
			break;

		case 8:
			info.type = Date.class;
			info.name = "EndDate";
			break;

		case 9:
			info.type = Date.class;
			info.name = "UsaDate";
			break;

		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ListNameArborAccess";
			break;

		case 11:
			info.type = Date.class;
			info.name = "TreeDeliveryDate";
			break;

		case 12:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CustomerID";
			break;

		case 13:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "TreeCount";
			break;

		case 14:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "TreeCountComplete";
			break;

		case 15:
			info.type = Date.class;
			info.name = "ReceivedDate";
			break;

		case 16:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Message";
			break;

		case 17:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Special";
			break;

		case 18:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Status";
			break;

		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Each date case assigns a fresh SimpleDateFormat to this variable, so no formatter is
		// shared across calls or threads.
		SimpleDateFormat format;

		switch (index) {
		case 0:
			// Numeric cases throw NumberFormatException on non-numeric text and
			// NullPointerException on a null value.
			this.OtisWorkOrderID = Integer.parseInt(value.toString());
			break;

		case 1:
			this.JobNumberID = Integer.parseInt(value.toString());
			break;

		case 2:
			this.ListNumber = Integer.parseInt(value.toString());
			break;

		case 3:
			this.JobPriceID = Integer.parseInt(value.toString());
			break;

		case 4:
			this.JobHeaderID = Integer.parseInt(value.toString());
			break;

		case 5:
			this.EmpNum_Foreman = value.toString();
			break;

		case 6:
			this.FirstLocation = value.toString();
			break;

		case 7:
			// Text in MM-dd-yyyy form, two-digit month and day then a four-digit year, is parsed
			// with US rules; a ParseException hands the same text to Common.getDateFromWebservice
			// instead. The new Date() default is replaced on both paths, so it never reaches the
			// field.
			format = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
			Date StartDate = new Date();

			try {
				StartDate = format.parse(value.toString());

			} catch (ParseException e) {
				StartDate = Common.getDateFromWebservice(value.toString());
			}

			this.StartDate = StartDate;
			break;

		case 8:
			// Same two-step parse as StartDate: the fixed pattern first, then the web service date
			// helper.
			format = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
			Date EndDate = new Date();

			try {
				EndDate = format.parse(value.toString());

			} catch (ParseException e) {
				EndDate = Common.getDateFromWebservice(value.toString());
			}

			this.EndDate = EndDate;
			break;

		case 9:
			// Same two-step parse as StartDate.
			format = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
			Date UsaDate = new Date();

			try {
				UsaDate = format.parse(value.toString());

			} catch (ParseException e) {
				UsaDate = Common.getDateFromWebservice(value.toString());
			}

			this.UsaDate = UsaDate;
			break;

		case 10:
			this.ListNameArborAccess = value.toString();
			break;

		case 11:
			// Same two-step parse as StartDate.
			format = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
			Date TreeDeliveryDate = new Date();

			try {
				TreeDeliveryDate = format.parse(value.toString());

			} catch (ParseException e) {
				TreeDeliveryDate = Common.getDateFromWebservice(value.toString());
			}

			this.TreeDeliveryDate = TreeDeliveryDate;
			break;

		case 12:
			this.CustomerID = Integer.parseInt(value.toString());
			break;

		case 13:
			this.TreeCount = Integer.parseInt(value.toString());
			break;

		case 14:
			this.TreeCountComplete = Integer.parseInt(value.toString());
			break;

		case 15:
			// Same two-step parse as StartDate.
			format = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
			Date ReceivedDate = new Date();

			try {
				ReceivedDate = format.parse(value.toString());

			} catch (ParseException e) {
				ReceivedDate = Common.getDateFromWebservice(value.toString());
			}

			this.ReceivedDate = ReceivedDate;
			break;

		case 16:
			this.Message = value.toString();
			break;

		case 17:
			this.Special = value.toString();
			break;

		case 18:
			this.Status = value.toString();
			break;

		default:
			// Indexes outside 0 to 18 change nothing.
			break;
		}
	}

	/**
	 * Leaves this instance untouched and returns a new one filled through the OtisWorkOrder
	 * setters. Values are looked up by name, so element order in the SoapObject does not matter.
	 * Unlike setProperty, the dates skip the MM-dd-yyyy attempt and pass the property's toString
	 * straight to Common.getDateFromWebservice, and non-numeric text in any of the eight int
	 * properties throws NumberFormatException.
	 */
	public OtisWorkOrder_Serialized loadSoapObject(SoapObject SO) {
		OtisWorkOrder_Serialized F = new OtisWorkOrder_Serialized();

		F.setOtisWorkOrderID(Integer.parseInt(SO
				.getPropertyAsString("OtisWorkOrderID")));
		F.setJobNumberID(Integer.parseInt(SO.getPropertyAsString("JobNumberID")));
		F.setListNumber(Integer.parseInt(SO.getPropertyAsString("ListNumber")));
		F.setJobPriceID(Integer.parseInt(SO.getPropertyAsString("JobPriceID")));
		F.setJobHeaderID(Integer.parseInt(SO.getPropertyAsString("JobHeaderID")));
		F.setEmpNum_Foreman(SO.getPropertyAsString("EmpNum_Foreman"));
		F.setFirstLocation(SO.getPropertyAsString("FirstLocation"));
		F.setStartDate(Common.getDateFromWebservice(SO.getProperty("StartDate")
				.toString()));
		F.setEndDate(Common.getDateFromWebservice(SO.getProperty("EndDate")
				.toString()));
		F.setUsaDate(Common.getDateFromWebservice(SO.getProperty("UsaDate")
				.toString()));
		F.setListNameArborAccess(SO.getPropertyAsString("ListNameArborAccess"));
		F.setTreeDeliveryDate(Common.getDateFromWebservice(SO.getProperty(
				"TreeDeliveryDate").toString()));
		F.setCustomerID(Integer.parseInt(SO.getPropertyAsString("CustomerID")));
		F.setTreeCount(Integer.parseInt(SO.getPropertyAsString("TreeCount")));
		F.setTreeCountComplete(Integer.parseInt(SO
				.getPropertyAsString("TreeCountComplete")));
		F.setReceivedDate(Common.getDateFromWebservice(SO.getProperty(
				"ReceivedDate").toString()));
		F.setMessage(SO.getPropertyAsString("Message"));
		F.setSpecial(SO.getPropertyAsString("Special"));
		F.setStatus(SO.getPropertyAsString("Status"));

		return F;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Superclass data is written first; the Parcel constructor reads it back through super(in)
		// before any field below.
		super.writeToParcel(dest, flags);

		// Field order here is the property index order, 0 through 18, and the Parcel constructor
		// must read in exactly this order because a Parcel carries no names.
		dest.writeInt(this.OtisWorkOrderID);
		dest.writeInt(this.JobNumberID);
		dest.writeInt(this.ListNumber);
		dest.writeInt(this.JobPriceID);
		dest.writeInt(this.JobHeaderID);
		dest.writeString(this.EmpNum_Foreman);
		dest.writeString(this.FirstLocation);
		// dates are written as epoch millis, -1 marks a null date
		dest.writeSerializable(this.StartDate != null ? this.StartDate
				.getTime() : -1L);
		dest.writeSerializable(this.EndDate != null ? this.EndDate.getTime()
				: -1L);
		dest.writeSerializable(this.UsaDate != null ? this.UsaDate.getTime()
				: -1L);
		dest.writeString(this.ListNameArborAccess);
		// TreeDeliveryDate sits between a string and an int, so its Long slot must be read back at
		// this same position, not grouped with the other dates.
		dest.writeSerializable(this.TreeDeliveryDate != null ? this.TreeDeliveryDate
				.getTime() : -1L);
		dest.writeInt(this.CustomerID);
		dest.writeInt(this.TreeCount);
		dest.writeInt(this.TreeCountComplete);
		dest.writeSerializable(this.ReceivedDate != null ? this.ReceivedDate
				.getTime() : -1L);
		dest.writeString(this.Message);
		dest.writeString(this.Special);
		dest.writeString(this.Status);

	}

	protected OtisWorkOrder_Serialized(Parcel in) {
		// super(in) has to consume exactly what super.writeToParcel wrote, or every read below
		// lands on the wrong data.
		super(in);

		this.OtisWorkOrderID = in.readInt();
		this.JobNumberID = in.readInt();
		this.ListNumber = in.readInt();
		this.JobPriceID = in.readInt();
		this.JobHeaderID = in.readInt();
		this.EmpNum_Foreman = in.readString();
		this.FirstLocation = in.readString();

		// Holds each date slot after unboxing; for example a stored -1 yields a null date, while 0
		// yields new Date(0), the epoch instant.
		long temp;
		// The cast matches the Long that writeToParcel wrapped with writeSerializable; reading out
		// of order could meet another type here and throw ClassCastException.
		temp = (Long) in.readSerializable();
		this.StartDate = temp == -1 ? null : new Date(temp);

		temp = (Long) in.readSerializable();
		this.EndDate = temp == -1 ? null : new Date(temp);

		temp = (Long) in.readSerializable();
		this.UsaDate = temp == -1 ? null : new Date(temp);

		this.ListNameArborAccess = in.readString();

		temp = (Long) in.readSerializable();
		this.TreeDeliveryDate = temp == -1 ? null : new Date(temp);

		this.CustomerID = in.readInt();
		this.TreeCount = in.readInt();
		this.TreeCountComplete = in.readInt();

		temp = (Long) in.readSerializable();
		// ReceivedDate is the last Long slot; the three strings that follow close the record in
		// the order written.
		this.ReceivedDate = temp == -1 ? null : new Date(temp);

		this.Message = in.readString();
		this.Special = in.readString();
		this.Status = in.readString();
	}
}
