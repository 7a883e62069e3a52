/*
 * Adapts a Customer for exchange with a SOAP service through ksoap2 and for passing between
 * Android components in a Parcel. The class keeps its own 23 fields, and getProperty,
 * getPropertyInfo and setProperty all address them by the same index order, 0 to 22.
 * loadSoapObject fills a fresh object from a SOAP reply in two passes: first through Customer's
 * setters, then through the index-based setProperty loop. writeToParcel writes the Customer part
 * first and then these fields, and the Parcel constructor reads them back in exactly that order.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.Customer;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Customer_Serialized extends Customer implements KvmSerializable {

	/**
	 * Fixed at 1L, and also handed out by getSerialversionuid.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The fields follow the property index order 0 to 22 and the Parcel layout. A new field has to
	 * be added to getProperty, getPropertyInfo, setProperty, getPropertyCount, writeToParcel and
	 * the Parcel constructor together.
	 */
	int CustomerID;
	String CustomerName;
	int PrePrinted;
	int Handwrite;
	
	String WorkHours;
	String WorkDays;
	
	int DoorHangerTrim;
	int DoorHangerRemove;
	
	int DoorHangerPlant;
	int NoParkingSign;
	
	String GreenWasteFacility;
	String Message;
			
	String City;
	String EmpNum_AreaManager;
	
	/**
	 * Boxed Doubles rather than primitives, so they may be null; writeSerializable and
	 * readSerializable carry that null through a Parcel.
	 */
	Double JobGoal;
	Double CurrentDollarPerMan;
	
	Double TotalNotInvoiced;
	Double TotalInvoiced;
	
	Double JobNumberAmountTotal;
	Double TotalCrews;
	Double TotalAdjusted;
	
	int OpenInvoiceCount;
	int OpenWorkOrderCount;
	
	/**
	 * Leaves every field at its default of 0 or null; loadSoapObject starts from this.
	 */
	public Customer_Serialized() { }
	
	/**
	 * Copies each value from cus into this class's own fields through its getters. The Customer
	 * part of the new object comes from Customer's no-argument constructor, not from cus.
	 */
	public Customer_Serialized(Customer cus) {
		CustomerID = cus.getCustomerID();
		CustomerName = cus.getCustomerName();
		PrePrinted = cus.getPrePrinted();
		Handwrite = cus.getHandwrite();
		
		WorkHours = cus.getWorkHours();
		WorkDays = cus.getWorkDays();
		
		DoorHangerTrim = cus.getDoorHangerTrim();
		DoorHangerRemove = cus.getDoorHangerRemove();
		DoorHangerPlant = cus.getDoorHangerPlant();
		NoParkingSign = cus.getNoParkingSign();
		
		GreenWasteFacility = cus.getGreenWasteFacility();
		Message = cus.getMessage();
		
		City = cus.getCity();		
		EmpNum_AreaManager = cus.getEmpNum_AreaManager();
		JobGoal = cus.getJobGoal();
		CurrentDollarPerMan = cus.getCurrentDollarPerMan();
		
		TotalNotInvoiced = cus.getTotalNotInvoiced();
		TotalInvoiced = cus.getTotalInvoiced();
		
		JobNumberAmountTotal = cus.getJobNumberAmountTotal();
		TotalCrews = cus.getTotalCrews();
		TotalAdjusted = cus.getTotalAdjusted();
		
		OpenInvoiceCount = cus.getOpenInvoiceCount();
		OpenWorkOrderCount = cus.getOpenWorkOrderCount();
	}
	
	/**
	 * Returns the field for indices 0 to 22, with ints boxed as Integer; any other index gives
	 * null.
	 */
	@Override
	public Object getProperty(int propertyIndex) {
		switch(propertyIndex) {
		case 0: 
			return CustomerID;
		case 1:
			return CustomerName;
		case 2:
			return PrePrinted;
		case 3:
			return Handwrite;
		case 4:
			return WorkHours;
		case 5:
			return WorkDays;
		case 6:
			return DoorHangerTrim;
		case 7:
			return DoorHangerRemove;
		case 8:
			return DoorHangerPlant;
		case 9:
			return NoParkingSign;
		case 10:
			return GreenWasteFacility;
		case 11:
			return Message;
		case 12:
			return City;		
		case 13:
			return EmpNum_AreaManager;
		case 14:
			return JobGoal;
		case 15:
			return CurrentDollarPerMan;
		case 16:
			return TotalNotInvoiced;
		case 17:
			return TotalInvoiced;
		case 18:
			return JobNumberAmountTotal;
		case 19:
			return TotalCrews;
		case 20:
			return TotalAdjusted;
		case 21:
			return OpenInvoiceCount;
		case 22:
			return OpenWorkOrderCount;
		default:
			return null;			
		}
	}

	/**
	 * Must match the number of cases in the three switch methods, because loadSoapObject loops
	 * from 0 up to this count.
	 */
	@Override
	public int getPropertyCount() {
		return 23;
	}

	/**
	 * Sets the SOAP element name and type for an index. An index outside 0 to 22 leaves
	 * propertyInfo unchanged, so a reused instance keeps the previous index's values. hb is not
	 * read.
	 */
	@Override
	public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable hb,
			PropertyInfo propertyInfo) {
		switch(propertyIndex) {
		case 0:
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "CustomerID";
			break;
		case 1:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "CustomerName";
			break;
		case 2:
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "PrePrinted";
			break;
		case 3:
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "Handwrite";
			break;
		case 4:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "WorkHours";
			break;
		case 5:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "WorkDays";
			break;
		case 6:
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "DoorHangerTrim";
			break;
		case 7:
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "DoorHangerRemove";
			break;
		case 8:
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "DoorHangerPlant";
			break;
		case 9:
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "NoParkingSign";
			break;
		case 10:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "GreenWasteFacility";
			break;
		case 11:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Message";
			break;
		case 12:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "City";
			break;		
		case 13:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "EmpNum_AreaManager";
			break;
		case 14:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "JobGoal";
			break;
		case 15:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "CurrentDollarPerMan";
			break;
		case 16:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "TotalNotInvoiced";
			break;
		case 17:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "TotalInvoiced";
			break;
		case 18:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "JobNumberAmountTotal";
			break;
		case 19:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "TotalCrews";
			break;
		case 20:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "TotalAdjusted";
			break;
		case 21:
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "OpenInvoiceCount";
			break;
		case 22:
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "OpenWorkOrderCount";
			break;
		}
	}

	/**
	 * Goes through value.toString(), so either text or a boxed number is accepted. Index 21 with
	 * "3" sets OpenInvoiceCount to 3. A null value throws NullPointerException, non-numeric text
	 * for a numeric index throws NumberFormatException, and an unknown index is ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index) {
		case 0:
			CustomerID = Integer.parseInt(value.toString());
			break;
		case 1:
			CustomerName = value.toString();
			break;
		case 2:
			PrePrinted = Integer.parseInt(value.toString());
			break;
		case 3:
			Handwrite = Integer.parseInt(value.toString());
			break;
		case 4:
			WorkHours = value.toString();
			break;
		case 5:
			WorkDays = value.toString();
			break;
		case 6:
			DoorHangerTrim = Integer.parseInt(value.toString());
			break;
		case 7:
			DoorHangerRemove = Integer.parseInt(value.toString());
			break;
		case 8:
			DoorHangerPlant = Integer.parseInt(value.toString());
			break;
		case 9:
			NoParkingSign = Integer.parseInt(value.toString());
			break;
		case 10:
			GreenWasteFacility = value.toString();
			break;
		case 11:
			Message = value.toString();
			break;
		case 12:
			City = value.toString();
			break;		
		case 13:
			EmpNum_AreaManager = value.toString();
			break;
		case 14:
			JobGoal = Double.parseDouble(value.toString());
			break;
		case 15:
			CurrentDollarPerMan = Double.parseDouble(value.toString());
			break;
		case 16:
			TotalNotInvoiced = Double.parseDouble(value.toString());
			break;
		case 17:
			TotalInvoiced = Double.parseDouble(value.toString());
			break;
		case 18:
			JobNumberAmountTotal = Double.parseDouble(value.toString());
			break;
		case 19:
			TotalCrews = Double.parseDouble(value.toString());
			break;
		case 20:
			TotalAdjusted = Double.parseDouble(value.toString());
			break;
		case 21:
			OpenInvoiceCount = Integer.parseInt(value.toString());
			break;
		case 22:
			OpenWorkOrderCount = Integer.parseInt(value.toString());
			break;
		}
	}

	/**
	 * Returns a new object and leaves this one untouched. Each element is read twice, once into
	 * the Customer part through its setters and once into this class's fields through setProperty.
	 * Non-numeric text throws NumberFormatException in the first pass, before the loop runs.
	 */
	public Customer_Serialized loadSoapObject(SoapObject result) {
		Customer_Serialized temp =  new Customer_Serialized();
		
		temp.setCustomerID(Integer.parseInt(result.getPropertyAsString("CustomerID")));
		temp.setCustomerName(result.getPropertyAsString("CustomerName"));
		temp.setPrePrinted(Integer.parseInt(result.getPropertyAsString("PrePrinted")));
		temp.setHandwrite(Integer.parseInt(result.getPropertyAsString("Handwrite")));
		
		temp.setWorkHours(result.getPropertyAsString("WorkHours"));
		temp.setWorkDays(result.getPropertyAsString("WorkDays"));
		
		temp.setDoorHangerTrim(Integer.parseInt(result.getPropertyAsString("DoorHangerTrim")));
		temp.setDoorHangerRemove(Integer.parseInt(result.getPropertyAsString("DoorHangerRemove")));
		temp.setDoorHangerPlant(Integer.parseInt(result.getPropertyAsString("DoorHangerPlant")));
		temp.setNoParkingSign(Integer.parseInt(result.getPropertyAsString("NoParkingSign")));
		
		temp.setGreenWasteFacility(result.getPropertyAsString("GreenWasteFacility"));
		temp.setMessage(result.getPropertyAsString("Message"));
		
		temp.setCity(result.getPropertyAsString("City"));
		temp.setEmpNum_AreaManager(result.getPropertyAsString("EmpNum_AreaManager"));
		temp.setJobGoal(Double.parseDouble(result.getPropertyAsString("JobGoal")));
		temp.setCurrentDollarPerMan(Double.parseDouble(result.getPropertyAsString("CurrentDollarPerMan")));
		
		temp.setTotalNotInvoiced(Double.parseDouble(result.getPropertyAsString("TotalNotInvoiced")));
		temp.setTotalInvoiced(Double.parseDouble(result.getPropertyAsString("TotalInvoiced")));
		
		temp.setJobNumberAmountTotal(Double.parseDouble(result.getPropertyAsString("JobNumberAmountTotal")));
		temp.setTotalCrews(Double.parseDouble(result.getPropertyAsString("TotalCrews")));
		temp.setTotalAdjusted(Double.parseDouble(result.getPropertyAsString("TotalAdjusted")));
		
		temp.setOpenInvoiceCount(Integer.parseInt(result.getPropertyAsString("OpenInvoiceCount")));
		temp.setOpenWorkOrderCount(Integer.parseInt(result.getPropertyAsString("OpenWorkOrderCount")));
		
		// One PropertyInfo serves every pass, because each index from 0 to 22 overwrites both name
		// and type. For example, i = 14 gives the name "JobGoal"; text "1250.5" is parsed by
		// setProperty and stored as 1250.5 in JobGoal.
		PropertyInfo info = new PropertyInfo();
		for (int i = 0; i < temp.getPropertyCount(); i++) {
			temp.getPropertyInfo(i, null, info);
			temp.setProperty(i, result.getPropertyAsString(info.name));
		}
		
		return temp;
	}

	/**
	 * Zero says the Parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order here is the read order in the Parcel constructor. Changing the order or the
	 * kind of any write without mirroring it there shifts every later read.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);		// get the base object properties
		dest.writeInt(CustomerID);
		dest.writeString(CustomerName);
		dest.writeInt(PrePrinted);
		dest.writeInt(Handwrite);
		dest.writeString(WorkHours);
		dest.writeString(WorkDays);
		dest.writeInt(DoorHangerTrim);
		dest.writeInt(DoorHangerRemove);
		dest.writeInt(DoorHangerPlant);
		dest.writeInt(NoParkingSign);
		dest.writeString(GreenWasteFacility);
		dest.writeString(Message);
		dest.writeString(City);		
		dest.writeString(EmpNum_AreaManager);
		// writeSerializable keeps a null Double, which writeDouble could not represent.
		dest.writeSerializable(JobGoal);
		dest.writeSerializable(CurrentDollarPerMan);
		
		dest.writeSerializable(TotalNotInvoiced);
		dest.writeSerializable(TotalInvoiced);
		
		dest.writeSerializable(JobNumberAmountTotal);
		dest.writeSerializable(TotalCrews);
		dest.writeSerializable(TotalAdjusted);
		
		dest.writeInt(OpenInvoiceCount);
		dest.writeInt(OpenWorkOrderCount);
	}
	
	/**
	 * Android locates this public static CREATOR by name to rebuild objects; createFromParcel
	 * hands the Parcel to the protected constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		
		@Override
		public Customer_Serialized[] newArray(int size) {
			return new Customer_Serialized[size];
		}
		
		@Override
		public Customer_Serialized createFromParcel(Parcel source) {
			return new Customer_Serialized(source);
		}
	};

	/**
	 * Each Double comes back through readSerializable and a cast, matching its writeSerializable
	 * counterpart.
	 */
	protected Customer_Serialized(Parcel in) {
		super(in);		// base object properties first
		
		// and now the derived object properties, must be in the same order as the above write method
		CustomerID = in.readInt();
		CustomerName = in.readString();
		PrePrinted = in.readInt();
		Handwrite = in.readInt();
		WorkHours = in.readString();
		WorkDays = in.readString();
		DoorHangerTrim = in.readInt();
		DoorHangerRemove = in.readInt();
		DoorHangerPlant = in.readInt();
		NoParkingSign = in.readInt();
		GreenWasteFacility = in.readString();
		Message = in.readString();		
		City = in.readString();
		EmpNum_AreaManager = in.readString();
		JobGoal = (Double)in.readSerializable();
		CurrentDollarPerMan = (Double)in.readSerializable();
		
		TotalNotInvoiced = (Double)in.readSerializable();
		TotalInvoiced = (Double)in.readSerializable();
		
		JobNumberAmountTotal = (Double)in.readSerializable();
		TotalCrews = (Double)in.readSerializable();
		TotalAdjusted = (Double)in.readSerializable();
		
		OpenInvoiceCount = in.readInt();
		OpenWorkOrderCount = in.readInt();
	}

	/**
	 * Exposes the fixed serialVersionUID value.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}


}
