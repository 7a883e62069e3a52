/*
 * Holds one CallManager record in a form that ksoap2 can exchange with a SOAP web service and that
 * Android can pass in a Parcel. Each of the twenty values is kept twice: once in the inherited
 * CallManager state through its setters, and once in the fields declared here, which getProperty,
 * setProperty and the parcel code read and write. ksoap2 walks the record by index 0 to 19, so
 * getProperty, getPropertyInfo and setProperty must all use the same order, and getPropertyCount
 * gives the total. loadSoapObject turns a received SoapObject into a filled instance, and
 * writeToParcel and the Parcel constructor move the state in one fixed order.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.CallManager;
import com.solrodex.wcamobile.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class CallManager_Serialized extends CallManager implements KvmSerializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Android uses this creator to rebuild an instance from a Parcel; createFromParcel hands the
	 * Parcel to the protected Parcel constructor, which must read in the order writeToParcel
	 * wrote.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public CallManager_Serialized createFromParcel(Parcel in) {
            return new CallManager_Serialized(in);
        }

        // Returns an array of the requested size whose slots are all null.
        public CallManager_Serialized[] newArray(int size) {
            return new CallManager_Serialized[size];
        }
    };

    /**
     * The inherited setters do not touch these package-private fields, so in the code shown they
     * are filled only by the copy constructor, setProperty and the Parcel constructor.
     */
    int CallManagerID;
    int CustomerID;
    int TreeInventoryID;
    int CityWorkTypeID;
    int PriorityID;
    int CityListHeaderID;
    Date CallManagerDate;
    String CallManagerFirstName;
    String CallManagerLastName;
    String CallManagerPhone;
    String CallManagerRequest;
    String CallManagerTakenBy;
    Date CallManagerDateInspected;
    String CallManagerInspector;
    String CallManagerComments;
    Date CallManagerDateCompleted;
    String CallManagerJobNumber;
    String Message;
    int MembershipID;
    String CallManagerEmail;
    
    /**
     * Leaves every field declared here at its default of 0 or null; loadSoapObject uses such an
     * instance as a scratch object before copying it.
     */
    public CallManager_Serialized() {
		super();
	}
    
    /**
     * Copies a CallManager so that both views of the record agree: each value is read through cm's
     * getters into the fields declared here and then pushed into the inherited state through the
     * setters.
     */
    public CallManager_Serialized(
    		CallManager cm) {
        CallManagerID = cm.getCallManagerID();
        CustomerID = cm.getCustomerID();
        TreeInventoryID = cm.getTreeInventoryID();
        CityWorkTypeID = cm.getCityWorkTypeID();
        PriorityID = cm.getPriorityID();
        CityListHeaderID = cm.getCityListHeaderID();
        CallManagerDate = cm.getCallManagerDate();
        CallManagerFirstName = cm.getCallManagerFirstName();
        CallManagerLastName = cm.getCallManagerLastName();
        CallManagerPhone = cm.getCallManagerPhone();
        CallManagerRequest = cm.getCallManagerRequest();
        CallManagerTakenBy = cm.getCallManagerTakenBy();
        CallManagerDateInspected = cm.getCallManagerDateInspected();
        CallManagerInspector = cm.getCallManagerInspector();
        CallManagerComments = cm.getCallManagerComments();
        CallManagerDateCompleted = cm.getCallManagerDateCompleted();
        CallManagerJobNumber = cm.getCallManagerJobNumber();
        Message = cm.getMessage();
        MembershipID = cm.getMembershipID();
        CallManagerEmail = cm.getCallManagerEmail();
        // The setter calls take the fields as arguments, so they must stay after the reads above;
        // moved earlier, they would store 0 and null in the inherited state.
        setCallManagerID(CallManagerID);
        setCustomerID(CustomerID);
        setTreeInventoryID(TreeInventoryID);
        setCityWorkTypeID(CityWorkTypeID);
        setPriorityID(PriorityID);
        setCityListHeaderID(CityListHeaderID);
        setCallManagerDate(CallManagerDate);
        setCallManagerFirstName(CallManagerFirstName);
        setCallManagerLastName(CallManagerLastName);
        setCallManagerPhone(CallManagerPhone);
        setCallManagerRequest(CallManagerRequest);
        setCallManagerTakenBy(CallManagerTakenBy);
        setCallManagerDateInspected(CallManagerDateInspected);
        setCallManagerInspector(CallManagerInspector);
        setCallManagerComments(CallManagerComments);
        setCallManagerDateCompleted(CallManagerDateCompleted);
        setCallManagerJobNumber(CallManagerJobNumber);
        setMessage(Message);
        setMembershipID(MembershipID);
        setCallManagerEmail(CallManagerEmail);
    }

	/**
	 * Returns the value for a ksoap2 index: int fields come back boxed as Integer and dates as
	 * Date objects. For example, index 18 gives MembershipID. Any index outside 0 to 19 falls
	 * through to null.
	 */
	@Override
	public Object getProperty(int index) {
		switch(index){
        case 0:
                return CallManagerID;                    
        case 1:
                return CustomerID;
        case 2:
                return TreeInventoryID;
        case 3:
            	return CityWorkTypeID;
        case 4:
            	return PriorityID;
        case 5:
        		return CityListHeaderID;
        case 6:
        		return CallManagerDate;
        case 7:
        		return CallManagerFirstName;
        case 8:
        		return CallManagerLastName;
        case 9:
        		return CallManagerPhone;
        case 10:
        		return CallManagerRequest;
        case 11:
        		return CallManagerTakenBy;
        case 12:
        		return CallManagerDateInspected;
        case 13:
        		return CallManagerInspector;
        case 14:
        		return CallManagerComments;
        case 15:
        		return CallManagerDateCompleted;
        case 16:
        		return CallManagerJobNumber;
        case 17:
        		return Message;
        case 18:
        		return MembershipID;
        case 19:
        		return CallManagerEmail;
        }
        return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in the three switches; a new property needs this count
		// raised and a matching case in getProperty, getPropertyInfo and setProperty.
		return 20;
	}

	/**
	 * Tells ksoap2 the element name and Java type for an index. The names are the same strings
	 * that loadSoapObject looks up in a SoapObject. The properties table is not read, and an index
	 * outside 0 to 19 leaves info unchanged.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
	        case 0:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name = "CallManagerID";
	                break;
	        case 1:
	        		info.type = PropertyInfo.INTEGER_CLASS;
	            	info.name = "CustomerID";
	                break;
	        case 2:
	        		info.type = PropertyInfo.INTEGER_CLASS;
	            	info.name = "TreeInventoryID";
	                break;
	        case 3:
	        		info.type = PropertyInfo.INTEGER_CLASS;
	            	info.name = "CityWorkTypeID";
	                break;
	        case 4:
	        		info.type = PropertyInfo.INTEGER_CLASS;
	            	info.name = "PriorityID";
	                break;
	        case 5:
	        		info.type = PropertyInfo.INTEGER_CLASS;
	            	info.name = "CityListHeaderID";
	                break;
	            case 6:
	        		info.type = Date.class;
	            	info.name = "CallManagerDate";
	                break;
	            case 7:
	        		info.type = PropertyInfo.STRING_CLASS;
	            	info.name = "CallManagerFirstName";
	                break;
	            case 8:
	            	info.type = PropertyInfo.STRING_CLASS;
	            	info.name = "CallManagerLastName";
	                break;
	            case 9:
	            	info.type = PropertyInfo.STRING_CLASS;
	            	info.name = "CallManagerPhone";
	                break;
	            case 10:
	            	info.type = PropertyInfo.STRING_CLASS;
	            	info.name = "CallManagerRequest";
	                break;
	            case 11:
	            	info.type = PropertyInfo.STRING_CLASS;
	            	info.name = "CallManagerTakenBy";
	                break;
	            case 12:
	            	info.type = Date.class;
	            	info.name = "CallManagerDateInspected";
	                break;
	            case 13:
	            	info.type = PropertyInfo.STRING_CLASS;
	            	info.name = "CallManagerInspector";
	                break;
	            case 14:
	            	info.type = PropertyInfo.STRING_CLASS;
	            	info.name = "CallManagerComments";
	                break;
	            case 15:
	            	info.type = Date.class;
	            	info.name = "CallManagerDateCompleted";
	                break;
	            case 16:
	            	info.type = PropertyInfo.STRING_CLASS;
	            	info.name = "CallManagerJobNumber";
	                break;
	            case 17:
	            	info.type = PropertyInfo.STRING_CLASS;
	            	info.name = "Message";
	                break;
	            case 18:
	            	info.type = PropertyInfo.INTEGER_CLASS;
	            	info.name = "MembershipID";
	                break;
	            case 19:
	            	info.type = PropertyInfo.STRING_CLASS;
	            	info.name = "CallManagerEmail";
	                break;
        }
	}

	/**
	 * Stores a value that ksoap2 delivers by index, always converting it through toString. A null
	 * value therefore throws NullPointerException. Only the fields declared here change; the
	 * inherited CallManager state keeps its old values.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index){
        case 0:
        		// For example, the text "42" becomes 42, while a non-numeric text throws
        		// NumberFormatException out of setProperty.
        		CallManagerID = Integer.parseInt(value.toString());
                break;
        case 1:
        		CustomerID = Integer.parseInt(value.toString());
                break;
        case 2:
        		TreeInventoryID = Integer.parseInt(value.toString());
                break;
        case 3:
        		CityWorkTypeID = Integer.parseInt(value.toString());
                break;
        case 4:
        		PriorityID = Integer.parseInt(value.toString());
                break;
        case 5:
        		CityListHeaderID = Integer.parseInt(value.toString());
                break;
        case 6:
        		// The first try reads month-day-year separated by dashes, using US month rules. If
        		// that parse throws ParseException, the same text goes to
        		// Common.getDateFromWebservice. The new Date() default is replaced on both
        		// branches. A fresh formatter is built on each call.
        		SimpleDateFormat dateFormat6 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
				Date date6 = new Date();
				
				try {
					date6 = dateFormat6.parse(value.toString());
				} catch (ParseException e) {
					date6 = Common.getDateFromWebservice(value.toString());
				}

        		CallManagerDate = date6;
                break;
        case 7:
        		CallManagerFirstName = value.toString();
                break;
        case 8:
        		CallManagerLastName = value.toString();
                break;
        case 9:
        		CallManagerPhone = value.toString();
                break;
        case 10:
        		CallManagerRequest = value.toString();
                break;
        case 11:
        		CallManagerTakenBy = value.toString();
                break;
        case 12:
        		// Uses the same two-step parse as index 6, applied to the inspection date.
        		SimpleDateFormat dateFormat12 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
				Date date12 = new Date();
				
				try {
					date12 = dateFormat12.parse(value.toString());
				} catch (ParseException e) {
					date12 = Common.getDateFromWebservice(value.toString());
				}

        		CallManagerDateInspected = date12;
                break;
        case 13:
        		CallManagerInspector = value.toString();
                break;
        case 14:
        		CallManagerComments = value.toString();
                break;
        case 15:
        		// Uses the same two-step parse as index 6, applied to the completion date.
        		SimpleDateFormat dateFormat15 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
				Date date15 = new Date();
				
				try {
					date15 = dateFormat15.parse(value.toString());
				} catch (ParseException e) {
					date15 = Common.getDateFromWebservice(value.toString());
				}

        		CallManagerDateCompleted = date15;
                break;
        case 16:
        		CallManagerJobNumber = value.toString();
                break;
        case 17:
        		Message = value.toString();
                break;
        case 18:
        		MembershipID = Integer.parseInt(value.toString());
                break;
        case 19:
        		CallManagerEmail = value.toString();
                break;
        } 
	}
	
	/**
	 * Builds a new instance from a SoapObject and does not read or change this object. It looks up
	 * each element by name. Integer elements go through Integer.parseInt, so a missing or
	 * non-numeric element throws. Each date goes through getProperty(...).toString() into
	 * Common.getDateFromWebservice, without the dashed-format attempt that setProperty makes.
	 */
	public CallManager_Serialized loadSoapObject(SoapObject so){
		CallManager_Serialized cm = new CallManager_Serialized();

		cm.setCallManagerID(Integer.parseInt(so.getPropertyAsString("CallManagerID")));
		cm.setCustomerID(Integer.parseInt(so.getPropertyAsString("CustomerID")));
        cm.setTreeInventoryID(Integer.parseInt(so.getPropertyAsString("TreeInventoryID")));
        cm.setCityWorkTypeID(Integer.parseInt(so.getPropertyAsString("CityWorkTypeID")));
        cm.setPriorityID(Integer.parseInt(so.getPropertyAsString("PriorityID")));
        cm.setCityListHeaderID(Integer.parseInt(so.getPropertyAsString("CityListHeaderID")));
        cm.setCallManagerDate(Common.getDateFromWebservice(so.getProperty("CallManagerDate").toString()));
        cm.setCallManagerFirstName(so.getPropertyAsString("CallManagerFirstName"));
        cm.setCallManagerLastName(so.getPropertyAsString("CallManagerLastName"));
        cm.setCallManagerPhone(so.getPropertyAsString("CallManagerPhone"));
        cm.setCallManagerRequest(so.getPropertyAsString("CallManagerRequest"));
        cm.setCallManagerTakenBy(so.getPropertyAsString("CallManagerTakenBy"));
        cm.setCallManagerDateInspected(Common.getDateFromWebservice(so.getProperty("CallManagerDateInspected").toString()));
        cm.setCallManagerInspector(so.getPropertyAsString("CallManagerInspector"));
        cm.setCallManagerComments(so.getPropertyAsString("CallManagerComments"));
        cm.setCallManagerDateCompleted(Common.getDateFromWebservice(so.getProperty("CallManagerDateCompleted").toString()));
        cm.setCallManagerJobNumber(so.getPropertyAsString("CallManagerJobNumber"));
        cm.setMessage(so.getPropertyAsString("Message"));
        cm.setMembershipID(Integer.parseInt(so.getPropertyAsString("MembershipID")));
        cm.setCallManagerEmail(so.getPropertyAsString("CallManagerEmail"));

		// The scratch object holds values only in its inherited state, so the copy constructor is
		// needed to fill the fields declared here as well, which getProperty and writeToParcel
		// read.
		return new CallManager_Serialized(cm);
	}
	
	@Override
    public void writeToParcel(Parcel dest, int flags) {
		// The parent's data is written first, and the Parcel constructor reads it first through
		// super(in); the order of every later write must match the reads there one for one.
		super.writeToParcel(dest, flags);

		dest.writeInt(CallManagerID);
		dest.writeInt(CustomerID);
		dest.writeInt(TreeInventoryID);
		dest.writeInt(CityWorkTypeID);
		dest.writeInt(PriorityID);
		dest.writeInt(CityListHeaderID);
        // a null date is written as -1
        long dateCallManagerDate = CallManagerDate != null ? CallManagerDate.getTime() : -1;
        // The long is boxed to a Long and written as a Serializable, which is why the reader casts
        // the result of readSerializable back to Long.
        dest.writeSerializable(dateCallManagerDate);
        // writeString accepts null, and readString returns null for it, so null strings need no
        // sentinel.
        dest.writeString(CallManagerFirstName);
        dest.writeString(CallManagerLastName);
        dest.writeString(CallManagerPhone);
        dest.writeString(CallManagerRequest);
        dest.writeString(CallManagerTakenBy);
        long dateCallManagerDateInspected = CallManagerDateInspected != null ? CallManagerDateInspected.getTime() : -1;
        dest.writeSerializable(dateCallManagerDateInspected);
        dest.writeString(CallManagerInspector);
        dest.writeString(CallManagerComments);
        long dateCallManagerDateCompleted = CallManagerDateCompleted != null ? CallManagerDateCompleted.getTime() : -1;
        dest.writeSerializable(dateCallManagerDateCompleted);
        dest.writeString(CallManagerJobNumber);
        dest.writeString(Message);
        dest.writeInt(MembershipID);
        dest.writeString(CallManagerEmail);
    }
	
	/**
	 * Reads the values back in exactly the order writeToParcel wrote them. Only the fields
	 * declared here are filled directly; the inherited state comes from super(in).
	 */
	protected CallManager_Serialized(Parcel in) {
		super(in);

        CallManagerID = in.readInt();
        CustomerID = in.readInt();
        TreeInventoryID = in.readInt();
        CityWorkTypeID = in.readInt();
        PriorityID = in.readInt();
        CityListHeaderID = in.readInt();
        // The cast unboxes the stored Long. If the order drifted from the writer, this cast could
        // fail with ClassCastException, or values could land in the wrong fields.
        long tempCallManagerDate = (Long) in.readSerializable();
        // The -1 sentinel is turned back into null. A real Date whose time is exactly -1 ms also
        // reads back as null.
        CallManagerDate = tempCallManagerDate == -1 ? null : new Date(tempCallManagerDate);
        CallManagerFirstName = in.readString();
        CallManagerLastName = in.readString();
        CallManagerPhone = in.readString();
        CallManagerRequest = in.readString();
        CallManagerTakenBy = in.readString();
        long tempCallManagerDateInspected = (Long) in.readSerializable();
        CallManagerDateInspected = tempCallManagerDateInspected == -1 ? null : new Date(tempCallManagerDateInspected);
        CallManagerInspector = in.readString();
        CallManagerComments = in.readString();
        long tempCallManagerDateCompleted = (Long) in.readSerializable();
        CallManagerDateCompleted = tempCallManagerDateCompleted == -1 ? null : new Date(tempCallManagerDateCompleted);
        CallManagerJobNumber = in.readString();
        Message = in.readString();
        MembershipID = in.readInt();
        CallManagerEmail = in.readString();
    }

	/**
	 * Static accessor that returns the constant 1L declared above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Returning 0 declares that the flattened contents hold no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

}
