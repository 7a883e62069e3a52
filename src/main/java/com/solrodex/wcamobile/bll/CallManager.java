/*
 * Represents one service call record tied to a customer, tree, work type and list header, carrying
 * names, contact details, request text, and inspection and completion data. It is Parcelable:
 * writeToParcel writes the scalar and string fields in a fixed order, with dates as epoch
 * milliseconds and -1 for null, and the Parcel constructor reads them back in that same order. The
 * related Customer, Tree, CityWorkType and CityListHeader are not parcelled; each getter loads its
 * object through a DAL by the stored ID on first use and caches it. Two comparators sort calls by
 * customer name, then either by descending ID or by tree location.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.dal.CityWorkTypeDAL;
import com.solrodex.wcamobile.dal.CustomerDAL;
import com.solrodex.wcamobile.dal.TreeDAL;

import java.util.Comparator;
import java.util.Date;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class CallManager implements Parcelable {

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
	 * Caches filled lazily by the getters below. They are left out of the parcel, so a copy
	 * rebuilt from a Parcel starts with them null and reloads them on first access.
	 */
	Customer customer;
	Tree tree;
	CityWorkType cityWorkType;
	CityListHeader cityListHeader;

	/**
	 * The no-argument constructor leaves IDs at 0 and all strings, dates and caches null.
	 */
	public CallManager() {

	}public CallManager(int CallManagerID, int CustomerID, int TreeInventoryID, int CityWorkTypeID, int PriorityID, int CityListHeaderID, Date CallManagerDate, String CallManagerFirstName, String CallManagerLastName, String CallManagerPhone, String CallManagerRequest, String CallManagerTakenBy, Date CallManagerDateInspected, String CallManagerInspector, String CallManagerComments, Date CallManagerDateCompleted, String CallManagerJobNumber, String Message, int MembershipID, String CallManagerEmail){
		// The full constructor copies each argument into its field as given. It does not set the
		// related-object caches.
		this.CallManagerID = CallManagerID;
		this.CustomerID = CustomerID;
		this.TreeInventoryID = TreeInventoryID;
		this.CityWorkTypeID = CityWorkTypeID;
		this.PriorityID = PriorityID;
		this.CityListHeaderID = CityListHeaderID;
		this.CallManagerDate = CallManagerDate;
		this.CallManagerFirstName = CallManagerFirstName;
		this.CallManagerLastName = CallManagerLastName;
		this.CallManagerPhone = CallManagerPhone;
		this.CallManagerRequest = CallManagerRequest;
		this.CallManagerTakenBy = CallManagerTakenBy;
		this.CallManagerDateInspected = CallManagerDateInspected;
		this.CallManagerInspector = CallManagerInspector;
		this.CallManagerComments = CallManagerComments;
		this.CallManagerDateCompleted = CallManagerDateCompleted;
		this.CallManagerJobNumber = CallManagerJobNumber;
		this.Message = Message;
		this.MembershipID = MembershipID;
		this.CallManagerEmail = CallManagerEmail;
	}	
	
	public int getCallManagerID() {
		return CallManagerID;
	}
	public void setCallManagerID(int callManagerID) {
		CallManagerID = callManagerID;
	}
	public int getCustomerID() {
		return CustomerID;
	}
	public void setCustomerID(int customerID) {
		CustomerID = customerID;
	}
	public int getTreeInventoryID() {
		return TreeInventoryID;
	}
	public void setTreeInventoryID(int treeInventoryID) {
		TreeInventoryID = treeInventoryID;
	}
	public int getCityWorkTypeID() {
		return CityWorkTypeID;
	}
	public void setCityWorkTypeID(int cityWorkTypeID) {
		CityWorkTypeID = cityWorkTypeID;
	}
	public int getPriorityID() {
		return PriorityID;
	}
	public void setPriorityID(int priorityID) {
		PriorityID = priorityID;
	}
	public int getCityListHeaderID() {
		return CityListHeaderID;
	}
	public void setCityListHeaderID(int cityListHeaderID) {
		CityListHeaderID = cityListHeaderID;
	}
	public Date getCallManagerDate() {
		return CallManagerDate;
	}
	public void setCallManagerDate(Date callManagerDate) {
		CallManagerDate = callManagerDate;
	}
	public String getCallManagerFirstName() {
		return CallManagerFirstName;
	}
	public void setCallManagerFirstName(String callManagerFirstName) {
		CallManagerFirstName = callManagerFirstName;
	}
	public String getCallManagerLastName() {
		return CallManagerLastName;
	}
	public void setCallManagerLastName(String callManagerLastName) {
		CallManagerLastName = callManagerLastName;
	}
	public String getCallManagerPhone() {
		return CallManagerPhone;
	}
	public void setCallManagerPhone(String callManagerPhone) {
		CallManagerPhone = callManagerPhone;
	}
	public String getCallManagerRequest() {
		return CallManagerRequest;
	}
	public void setCallManagerRequest(String callManagerRequest) {
		CallManagerRequest = callManagerRequest;
	}
	public String getCallManagerTakenBy() {
		return CallManagerTakenBy;
	}
	public void setCallManagerTakenBy(String callManagerTakenBy) {
		CallManagerTakenBy = callManagerTakenBy;
	}
	public Date getCallManagerDateInspected() {
		return CallManagerDateInspected;
	}
	public void setCallManagerDateInspected(Date callManagerDateInspected) {
		CallManagerDateInspected = callManagerDateInspected;
	}
	public String getCallManagerInspector() {
		return CallManagerInspector;
	}
	public void setCallManagerInspector(String callManagerInspector) {
		CallManagerInspector = callManagerInspector;
	}
	public String getCallManagerComments() {
		return CallManagerComments;
	}
	public void setCallManagerComments(String callManagerComments) {
		CallManagerComments = callManagerComments;
	}
	public Date getCallManagerDateCompleted() {
		return CallManagerDateCompleted;
	}
	public void setCallManagerDateCompleted(Date callManagerDateCompleted) {
		CallManagerDateCompleted = callManagerDateCompleted;
	}
	public String getCallManagerJobNumber() {
		return CallManagerJobNumber;
	}
	public void setCallManagerJobNumber(String callManagerJobNumber) {
		CallManagerJobNumber = callManagerJobNumber;
	}	
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public int getMembershipID() {
		return MembershipID;
	}
	public void setMembershipID(int membershipID) {
		MembershipID = membershipID;
	}
	public String getCallManagerEmail() {
		return CallManagerEmail;
	}
	public void setCallManagerEmail(String callManagerEmail) {
		CallManagerEmail = callManagerEmail;
	}
	
	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Order matters: the Parcel constructor reads values back by position, so adding, removing or
	 * reordering a write here needs the same change there.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(CallManagerID);
		dest.writeInt(CustomerID);
		dest.writeInt(TreeInventoryID);
		dest.writeInt(CityWorkTypeID);
		dest.writeInt(PriorityID);
		dest.writeInt(CityListHeaderID);
		// -1 marks a missing date
		dest.writeLong(CallManagerDate != null ? CallManagerDate.getTime() : -1);
		dest.writeString(CallManagerFirstName);
		dest.writeString(CallManagerLastName);
		dest.writeString(CallManagerPhone);
		dest.writeString(CallManagerRequest);
		dest.writeString(CallManagerTakenBy);
		// The inspected and completed dates use the same -1 marker as CallManagerDate.
		dest.writeLong(CallManagerDateInspected != null ? CallManagerDateInspected.getTime() : -1);
		dest.writeString(CallManagerInspector);
		dest.writeString(CallManagerComments);
		dest.writeLong(CallManagerDateCompleted != null ? CallManagerDateCompleted.getTime() : -1);
		dest.writeString(CallManagerJobNumber);
		dest.writeString(Message);
		dest.writeInt(MembershipID);
		dest.writeString(CallManagerEmail);		
	}

	/**
	 * Android uses this creator to rebuild CallManager objects from a Parcel and to allocate
	 * arrays of them.
	 */
	public static final Creator<CallManager> CREATOR = new Creator<CallManager>() {
		@Override
        public CallManager createFromParcel(Parcel in) {
            return new CallManager(in);
        }

        @Override
        public CallManager[] newArray(int size) {
            return new CallManager[size];
        }
	};	
	
	/**
	 * Reads fields in exactly the order writeToParcel wrote them. Each date comes back null when
	 * the stored long is -1, so a Date whose getTime() was exactly -1 is also restored as null.
	 */
	protected CallManager(Parcel in) {
		CallManagerID = in.readInt();
		CustomerID = in.readInt();
		TreeInventoryID = in.readInt();
		CityWorkTypeID = in.readInt();
		PriorityID = in.readInt();
		CityListHeaderID = in.readInt();
		long CallManagerDateParcel = in.readLong();
		CallManagerDate = CallManagerDateParcel == -1 ? null : new Date(CallManagerDateParcel);
		CallManagerFirstName = in.readString();
		CallManagerLastName = in.readString();
		CallManagerPhone = in.readString();
		CallManagerRequest = in.readString();
		CallManagerTakenBy = in.readString();
		long CallManagerDateInspectedParcel = in.readLong();
		CallManagerDateInspected = CallManagerDateInspectedParcel == -1 ? null : new Date(CallManagerDateInspectedParcel);
		CallManagerInspector = in.readString();
		CallManagerComments = in.readString();
		long CallManagerDateCompletedParcel = in.readLong();
		CallManagerDateCompleted = CallManagerDateCompletedParcel == -1 ? null : new Date(CallManagerDateCompletedParcel);		
		CallManagerJobNumber = in.readString();
		Message = in.readString();
		MembershipID = in.readInt();
		CallManagerEmail = in.readString();
	}

	/**
	 * Loads the customer through CustomerDAL by CustomerID only while the cache is null. A later
	 * setCustomerID does not refresh it, and a null lookup result means the next call queries
	 * again.
	 */
	public Customer getCustomer() {
		if (customer == null) {
			customer = new Customer();
			customer = new CustomerDAL().getCustomerByID(this.getCustomerID());
		}
		return customer;
	}
	
	/**
	 * Same caching rule, keyed by TreeInventoryID through TreeDAL.
	 */
	public Tree getTree() {
		if (tree == null) {
			tree = new Tree();
			tree = new TreeDAL().getTreeByID(this.getTreeInventoryID());
		}
		return tree;
	}
	
	/**
	 * Same caching rule, keyed by CityListHeaderID through CityListHeaderDAL.
	 */
	public CityListHeader getCityListHeader() {
		if (cityListHeader == null) {
			cityListHeader = new CityListHeader();
			cityListHeader = new CityListHeaderDAL().getCityListHeaderByID(this.getCityListHeaderID());
		}
		return cityListHeader;
	}
	
	/**
	 * Same caching rule, keyed by CityWorkTypeID through CityWorkTypeDAL.
	 */
	public CityWorkType getCityWorkType() {
		if (cityWorkType == null) {
			cityWorkType = new CityWorkType();
			cityWorkType = new CityWorkTypeDAL().getCityWorkTypesByID(this.getCityWorkTypeID());
		}
		return cityWorkType;
	}
	
    /**
     * Sorts by customer name ascending, then by CallManagerID descending because the IDs are
     * appended right before left. For two calls of the same customer with IDs 7 and 12, 12 comes
     * first. CompareToBuilder puts a null customer name before any non-null one.
     */
    public static class CallManagerComparator implements Comparator<CallManager> {
        @Override
        public int compare(CallManager Left, CallManager Right) {
            // Java evaluates every append argument before the builder runs, so each comparison
            // calls getCustomer on both sides, which hits the DAL the first time for each call
            // record.
            return new CompareToBuilder()
            .append(Left.getCustomer().getCustomerName(), Right.getCustomer().getCustomerName())
            .append(Right.getCallManagerID(), Left.getCallManagerID()) //reverse (descending)
            .toComparison();
        }
    } 	
	
    /**
     * Sorts by customer name, then by the tree's street, address, side and number, each compared
     * only when all earlier keys are equal. All tree getters are still evaluated on every call, so
     * the first comparisons load each record's Tree through TreeDAL.
     */
    public static class CallManagerByTreeComparator implements Comparator<CallManager> {
        @Override
        public int compare(CallManager Left, CallManager Right) {
            return new CompareToBuilder()
            .append(Left.getCustomer().getCustomerName(), Right.getCustomer().getCustomerName())
            .append(Left.getTree().getStreet(), Right.getTree().getStreet())
            .append(Left.getTree().getAddress(), Right.getTree().getAddress())
            .append(Left.getTree().getSide(), Right.getTree().getSide())
            .append(Left.getTree().getNumber(), Right.getTree().getNumber())
            .toComparison();
        }
    }     
}
