/*
 * Holds one tree record as a flat set of plain fields, filled either through the long constructor
 * or through the no-argument constructor plus setters. writeToParcel flattens the fields into an
 * Android Parcel in one fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order so a record can be passed between Android components.
 * WcaMobileTreeComparator orders records by street, then address number, then side type, then ID.
 * The customer, species and city list header objects are looked up through DAL classes on demand,
 * and neither they nor the selected flag are ever written to the parcel.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.dal.CustomerDAL;
import com.solrodex.wcamobile.dal.SpeciesDAL;

import java.util.Comparator;
import java.util.Date;

import org.apache.commons.lang3.builder.CompareToBuilder;

/**
 * Implementing Parcelable ties the class to two members that must stay in step, writeToParcel and
 * the Parcel constructor. The platform finds the static CREATOR field to rebuild instances.
 */
public class WcaMobileTree implements Parcelable {

	/**
	 * Key of the record and the comparator's last tie-breaker. A record made with the no-argument
	 * constructor starts at 0 here and in every other int field.
	 */
	int WcaMobileTreeID;
	String WcaMobileTreeGuid;
	int MembershipID;
	int CustomerID;
	String WcaMobileTreeDistrict;
	/**
	 * Held as an int, so the comparator orders house numbers numerically. For example, 98 sorts
	 * before 120, whereas as strings "120" would sort before "98".
	 */
	int WcaMobileTreeAddress;
	int WcaMobileTreeOnAddress;
	String WcaMobileTreeStreet;
	String WcaMobileTreeOnStreet;
	String WcaMobileTreeSideType;
	/**
	 * Boxed Double rather than double so the value can be null. writeValue and readValue carry a
	 * null through the parcel intact, which writeDouble could not.
	 */
	Double WcaMobileTreeLatitude;
	Double WcaMobileTreeLongitude;
	int DbhID;
	int HeightID;
	int SpeciesID;
	int CityListHeaderID;
	String WcaMobileTreeNotes;
	String WcaMobileTreeDeviceNotes;
	int TreeInventoryID;
	/**
	 * These dates are parcelled as epoch milliseconds with -1 reserved as the null marker, so on
	 * the reading side -1 can only ever mean null.
	 */
	Date DateCreated;
	Date DateModified;
	String CreatedBy;
	String ModifiedBy;
	String Status;
	String Message;
	int DbhExact;
	int HeightExact;
	String Condition;
	String RecommendedMaintenance;
	String RemovalPriority;
	String ClearanceStatus;
	String PruningEquipment;
	String FireZone;
	String UtilityZone;
	String UtilityGrid;
	String UtilityCircuit;
	/**
	 * The Custom1ID to Custom15ID slots are plain ints with no meaning attached in this class.
	 * Each is parcelled in slot order, 1 to 15.
	 */
	int Custom1ID;
	int Custom2ID;
	int Custom3ID;
	int Custom4ID;
	int Custom5ID;
	int Custom6ID;
	int Custom7ID;
	int Custom8ID;
	int Custom9ID;
	int Custom10ID;
	int Custom11ID;
	int Custom12ID;
	int Custom13ID;
	int Custom14ID;
	int Custom15ID;
	String Fictitious;
	String ParkwayType;
	String Priority;
	String AssetNumber;
	/**
	 * Optional1 to Optional15 are parcelled as strings in numeric order right after AssetNumber.
	 */
	String Optional1;
	String Optional2;
	String Optional3;
	String Optional4;
	String Optional5;
	String Optional6;
	String Optional7;
	String Optional8;
	String Optional9;
	String Optional10;
	String Optional11;
	String Optional12;
	String Optional13;
	String Optional14;
	String Optional15;
	int RecommendedID;
	int Parkway;
	int SidewalkDamage;
	int Utility;
	int JobHeaderId;
	int JobPriceId;
	Date TreeHistoryDateWorked;

	/**
	 * Cached result of getCustomer. It is not parcelled, so a record rebuilt from a parcel starts
	 * with null here and looks the customer up again on first use.
	 */
	Customer customer;
	/**
	 * Overwritten on every getSpecies call rather than used as a cache.
	 */
	Species species;
	/**
	 * Overwritten on every getCityListHeader call rather than used as a cache.
	 */
	CityListHeader citylistheader;

	/**
	 * Kept outside the record data: it is neither written to nor read from the parcel, and this
	 * initializer runs in every constructor, so a rebuilt record starts unselected. isSelected
	 * unboxes it, so it must stay non-null.
	 */
	Boolean selected = false;

	/**
	 * Leaves every int field at 0, every reference field null and selected false. Callers fill the
	 * record through setters.
	 */
	public WcaMobileTree () {}

	/**
	 * Copies each argument into the field of the same name, in declaration order. With this many
	 * positional parameters of the same types, swapping two neighbouring ints or strings at a call
	 * site compiles silently, so check argument order against the field list when calling it.
	 */
	public WcaMobileTree(
			int wcaMobileTreeID,
			String wcaMobileTreeGuid,
			int membershipID,
			int customerID,
			String wcaMobileTreeDistrict,
			int wcaMobileTreeAddress,
			int wcaMobileTreeOnAddress,
			String wcaMobileTreeStreet,
			String wcaMobileTreeOnStreet,
			String wcaMobileTreeSideType,
			Double wcaMobileTreeLatitude,
			Double wcaMobileTreeLongitude,
			int dbhID,
			int heightID,
			int speciesID,
			int cityListHeaderID,
			String wcaMobileTreeNotes,
			String wcaMobileTreeDeviceNotes,
			int treeInventoryID,
			Date dateCreated,
			Date dateModified,
			String createdBy,
			String modifiedBy,
			String status,
			String message,
			int dbhExact,
			int heightExact,
			String condition,
			String recommendedMaintenance,
			String removalPriority,
			String clearanceStatus,
			String pruningEquipment,
			String fireZone,
			String utilityZone,
			String utilityGrid,
			String utilityCircuit,
			int custom1ID,
			int custom2ID,
			int custom3ID,
			int custom4ID,
			int custom5ID,
			int custom6ID,
			int custom7ID,
			int custom8ID,
			int custom9ID,
			int custom10ID,
			int custom11ID,
			int custom12ID,
			int custom13ID,
			int custom14ID,
			int custom15ID,
			String fictitious,
			String parkwayType,
			String priority,
			String assetNumber,
			String optional1,
			String optional2,
			String optional3,
			String optional4,
			String optional5,
			String optional6,
			String optional7,
			String optional8,
			String optional9,
			String optional10,
			String optional11,
			String optional12,
			String optional13,
			String optional14,
			String optional15,
			int recommendedID,
			int parkway,
			int sidewalkDamage,
			int utility,
			int jobHeaderId,
			int jobPriceId,
			Date treeHistoryDateWorked) {
		// Only record fields are set here. customer stays null until getCustomer first runs, and
		// selected keeps its initializer value of false.
		super();
		WcaMobileTreeID = wcaMobileTreeID;
		WcaMobileTreeGuid = wcaMobileTreeGuid;
		MembershipID = membershipID;
		CustomerID = customerID;
		WcaMobileTreeDistrict = wcaMobileTreeDistrict;
		WcaMobileTreeAddress = wcaMobileTreeAddress;
		WcaMobileTreeOnAddress = wcaMobileTreeOnAddress;
		WcaMobileTreeStreet = wcaMobileTreeStreet;
		WcaMobileTreeOnStreet = wcaMobileTreeOnStreet;
		WcaMobileTreeSideType = wcaMobileTreeSideType;
		WcaMobileTreeLatitude = wcaMobileTreeLatitude;
		WcaMobileTreeLongitude = wcaMobileTreeLongitude;
		DbhID = dbhID;
		HeightID = heightID;
		SpeciesID = speciesID;
		CityListHeaderID = cityListHeaderID;
		WcaMobileTreeNotes = wcaMobileTreeNotes;
		WcaMobileTreeDeviceNotes = wcaMobileTreeDeviceNotes;
		TreeInventoryID = treeInventoryID;
		DateCreated = dateCreated;
		DateModified = dateModified;
		CreatedBy = createdBy;
		ModifiedBy = modifiedBy;
		Status = status;
		Message = message;
		DbhExact = dbhExact;
		HeightExact = heightExact;
		Condition = condition;
		RecommendedMaintenance = recommendedMaintenance;
		RemovalPriority = removalPriority;
		ClearanceStatus = clearanceStatus;
		PruningEquipment = pruningEquipment;
		FireZone = fireZone;
		UtilityZone = utilityZone;
		UtilityGrid = utilityGrid;
		UtilityCircuit = utilityCircuit;
		Custom1ID = custom1ID;
		Custom2ID = custom2ID;
		Custom3ID = custom3ID;
		Custom4ID = custom4ID;
		Custom5ID = custom5ID;
		Custom6ID = custom6ID;
		Custom7ID = custom7ID;
		Custom8ID = custom8ID;
		Custom9ID = custom9ID;
		Custom10ID = custom10ID;
		Custom11ID = custom11ID;
		Custom12ID = custom12ID;
		Custom13ID = custom13ID;
		Custom14ID = custom14ID;
		Custom15ID = custom15ID;
		Fictitious = fictitious;
		ParkwayType = parkwayType;
		Priority = priority;
		AssetNumber = assetNumber;
		Optional1 = optional1;
		Optional2 = optional2;
		Optional3 = optional3;
		Optional4 = optional4;
		Optional5 = optional5;
		Optional6 = optional6;
		Optional7 = optional7;
		Optional8 = optional8;
		Optional9 = optional9;
		Optional10 = optional10;
		Optional11 = optional11;
		Optional12 = optional12;
		Optional13 = optional13;
		Optional14 = optional14;
		Optional15 = optional15;
		RecommendedID = recommendedID;
		Parkway = parkway;
		SidewalkDamage = sidewalkDamage;
		Utility = utility;
		JobHeaderId = jobHeaderId;
		JobPriceId = jobPriceId;
		TreeHistoryDateWorked = treeHistoryDateWorked;
	}

	/**
	 * The getters and setters below are plain field accessors with no validation. Setters accept
	 * null for any reference type and any value, negative or zero, for any int.
	 */
	public int getWcaMobileTreeID() {
		return WcaMobileTreeID;
	}

	public void setWcaMobileTreeID(int wcaMobileTreeID) {
		WcaMobileTreeID = wcaMobileTreeID;
	}

	public String getWcaMobileTreeGuid() {
		return WcaMobileTreeGuid;
	}

	public void setWcaMobileTreeGuid(String wcaMobileTreeGuid) {
		WcaMobileTreeGuid = wcaMobileTreeGuid;
	}

	public int getMembershipID() {
		return MembershipID;
	}

	public void setMembershipID(int membershipID) {
		MembershipID = membershipID;
	}

	public int getCustomerID() {
		return CustomerID;
	}

	/**
	 * This does not clear the cached customer, so after a change getCustomer keeps returning
	 * whichever customer was loaded before.
	 */
	public void setCustomerID(int customerID) {
		CustomerID = customerID;
	}

	public String getWcaMobileTreeDistrict() {
		return WcaMobileTreeDistrict;
	}

	public void setWcaMobileTreeDistrict(String wcaMobileTreeDistrict) {
		WcaMobileTreeDistrict = wcaMobileTreeDistrict;
	}

	public int getWcaMobileTreeAddress() {
		return WcaMobileTreeAddress;
	}

	public void setWcaMobileTreeAddress(int wcaMobileTreeAddress) {
		WcaMobileTreeAddress = wcaMobileTreeAddress;
	}

	public int getWcaMobileTreeOnAddress() {
		return WcaMobileTreeOnAddress;
	}

	public void setWcaMobileTreeOnAddress(int wcaMobileTreeOnAddress) {
		WcaMobileTreeOnAddress = wcaMobileTreeOnAddress;
	}

	public String getWcaMobileTreeStreet() {
		return WcaMobileTreeStreet;
	}

	public void setWcaMobileTreeStreet(String wcaMobileTreeStreet) {
		WcaMobileTreeStreet = wcaMobileTreeStreet;
	}

	public String getWcaMobileTreeOnStreet() {
		return WcaMobileTreeOnStreet;
	}

	public void setWcaMobileTreeOnStreet(String wcaMobileTreeOnStreet) {
		WcaMobileTreeOnStreet = wcaMobileTreeOnStreet;
	}

	public String getWcaMobileTreeSideType() {
		return WcaMobileTreeSideType;
	}

	public void setWcaMobileTreeSideType(String wcaMobileTreeSideType) {
		WcaMobileTreeSideType = wcaMobileTreeSideType;
	}

	/**
	 * May return null, since the field is a boxed Double. Callers that unbox it to a double must
	 * check first.
	 */
	public Double getWcaMobileTreeLatitude() {
		return WcaMobileTreeLatitude;
	}

	public void setWcaMobileTreeLatitude(Double wcaMobileTreeLatitude) {
		WcaMobileTreeLatitude = wcaMobileTreeLatitude;
	}

	public Double getWcaMobileTreeLongitude() {
		return WcaMobileTreeLongitude;
	}

	public void setWcaMobileTreeLongitude(Double wcaMobileTreeLongitude) {
		WcaMobileTreeLongitude = wcaMobileTreeLongitude;
	}

	public int getDbhID() {
		return DbhID;
	}

	public void setDbhID(int dbhID) {
		DbhID = dbhID;
	}

	public int getHeightID() {
		return HeightID;
	}

	public void setHeightID(int heightID) {
		HeightID = heightID;
	}

	public int getSpeciesID() {
		return SpeciesID;
	}

	/**
	 * getSpecies reads this ID afresh on each call, so a change here takes effect on the next
	 * getSpecies.
	 */
	public void setSpeciesID(int speciesID) {
		SpeciesID = speciesID;
	}

	public int getCityListHeaderID() {
		return CityListHeaderID;
	}

	/**
	 * getCityListHeader reads this ID afresh on each call, so a change here takes effect on the
	 * next lookup.
	 */
	public void setCityListHeaderID(int cityListHeaderID) {
		CityListHeaderID = cityListHeaderID;
	}

	public String getWcaMobileTreeNotes() {
		return WcaMobileTreeNotes;
	}

	public void setWcaMobileTreeNotes(String wcaMobileTreeNotes) {
		WcaMobileTreeNotes = wcaMobileTreeNotes;
	}

	public String getWcaMobileTreeDeviceNotes() {
		return WcaMobileTreeDeviceNotes;
	}

	public void setWcaMobileTreeDeviceNotes(String wcaMobileTreeDeviceNotes) {
		WcaMobileTreeDeviceNotes = wcaMobileTreeDeviceNotes;
	}

	public int getTreeInventoryID() {
		return TreeInventoryID;
	}

	public void setTreeInventoryID(int treeInventoryID) {
		TreeInventoryID = treeInventoryID;
	}

	/**
	 * Returns the stored Date itself, not a copy, so a caller that mutates it changes this record
	 * too. The setter below likewise keeps the caller's object.
	 */
	public Date getDateCreated() {
		return DateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		DateCreated = dateCreated;
	}

	public Date getDateModified() {
		return DateModified;
	}

	public void setDateModified(Date dateModified) {
		DateModified = dateModified;
	}

	public String getCreatedBy() {
		return CreatedBy;
	}

	public void setCreatedBy(String createdBy) {
		CreatedBy = createdBy;
	}

	public String getModifiedBy() {
		return ModifiedBy;
	}

	public void setModifiedBy(String modifiedBy) {
		ModifiedBy = modifiedBy;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public int getDbhExact() {
		return DbhExact;
	}

	public void setDbhExact(int dbhExact) {
		DbhExact = dbhExact;
	}

	public int getHeightExact() {
		return HeightExact;
	}

	public void setHeightExact(int heightExact) {
		HeightExact = heightExact;
	}

	public String getCondition() {
		return Condition;
	}

	public void setCondition(String condition) {
		Condition = condition;
	}

	public String getRecommendedMaintenance() {
		return RecommendedMaintenance;
	}

	public void setRecommendedMaintenance(String recommendedMaintenance) {
		RecommendedMaintenance = recommendedMaintenance;
	}

	public String getRemovalPriority() {
		return RemovalPriority;
	}

	public void setRemovalPriority(String removalPriority) {
		RemovalPriority = removalPriority;
	}

	public String getClearanceStatus() {
		return ClearanceStatus;
	}

	public void setClearanceStatus(String clearanceStatus) {
		ClearanceStatus = clearanceStatus;
	}

	public String getPruningEquipment() {
		return PruningEquipment;
	}

	public void setPruningEquipment(String pruningEquipment) {
		PruningEquipment = pruningEquipment;
	}

	public String getFireZone() {
		return FireZone;
	}

	public void setFireZone(String fireZone) {
		FireZone = fireZone;
	}

	public String getUtilityZone() {
		return UtilityZone;
	}

	public void setUtilityZone(String utilityZone) {
		UtilityZone = utilityZone;
	}

	public String getUtilityGrid() {
		return UtilityGrid;
	}

	public void setUtilityGrid(String utilityGrid) {
		UtilityGrid = utilityGrid;
	}

	public String getUtilityCircuit() {
		return UtilityCircuit;
	}

	public void setUtilityCircuit(String utilityCircuit) {
		UtilityCircuit = utilityCircuit;
	}

	public int getCustom1ID() {
		return Custom1ID;
	}

	public void setCustom1ID(int custom1ID) {
		Custom1ID = custom1ID;
	}

	public int getCustom2ID() {
		return Custom2ID;
	}

	public void setCustom2ID(int custom2ID) {
		Custom2ID = custom2ID;
	}

	public int getCustom3ID() {
		return Custom3ID;
	}

	public void setCustom3ID(int custom3ID) {
		Custom3ID = custom3ID;
	}

	public int getCustom4ID() {
		return Custom4ID;
	}

	public void setCustom4ID(int custom4ID) {
		Custom4ID = custom4ID;
	}

	public int getCustom5ID() {
		return Custom5ID;
	}

	public void setCustom5ID(int custom5ID) {
		Custom5ID = custom5ID;
	}

	public int getCustom6ID() {
		return Custom6ID;
	}

	public void setCustom6ID(int custom6ID) {
		Custom6ID = custom6ID;
	}

	public int getCustom7ID() {
		return Custom7ID;
	}

	public void setCustom7ID(int custom7ID) {
		Custom7ID = custom7ID;
	}

	public int getCustom8ID() {
		return Custom8ID;
	}

	public void setCustom8ID(int custom8ID) {
		Custom8ID = custom8ID;
	}

	public int getCustom9ID() {
		return Custom9ID;
	}

	public void setCustom9ID(int custom9ID) {
		Custom9ID = custom9ID;
	}

	public int getCustom10ID() {
		return Custom10ID;
	}

	public void setCustom10ID(int custom10ID) {
		Custom10ID = custom10ID;
	}

	public int getCustom11ID() {
		return Custom11ID;
	}

	public void setCustom11ID(int custom11ID) {
		Custom11ID = custom11ID;
	}

	public int getCustom12ID() {
		return Custom12ID;
	}

	public void setCustom12ID(int custom12ID) {
		Custom12ID = custom12ID;
	}

	public int getCustom13ID() {
		return Custom13ID;
	}

	public void setCustom13ID(int custom13ID) {
		Custom13ID = custom13ID;
	}

	public int getCustom14ID() {
		return Custom14ID;
	}

	public void setCustom14ID(int custom14ID) {
		Custom14ID = custom14ID;
	}

	public int getCustom15ID() {
		return Custom15ID;
	}

	public void setCustom15ID(int custom15ID) {
		Custom15ID = custom15ID;
	}

	public String getFictitious() {
		return Fictitious;
	}

	public void setFictitious(String fictitious) {
		Fictitious = fictitious;
	}

	public String getParkwayType() {
		return ParkwayType;
	}

	public void setParkwayType(String parkwayType) {
		ParkwayType = parkwayType;
	}

	public String getPriority() {
		return Priority;
	}

	public void setPriority(String priority) {
		Priority = priority;
	}

	public String getAssetNumber() {
		return AssetNumber;
	}

	public void setAssetNumber(String assetNumber) {
		AssetNumber = assetNumber;
	}

	public String getOptional1() {
		return Optional1;
	}

	public void setOptional1(String optional1) {
		Optional1 = optional1;
	}

	public String getOptional2() {
		return Optional2;
	}

	public void setOptional2(String optional2) {
		Optional2 = optional2;
	}

	public String getOptional3() {
		return Optional3;
	}

	public void setOptional3(String optional3) {
		Optional3 = optional3;
	}

	public String getOptional4() {
		return Optional4;
	}

	public void setOptional4(String optional4) {
		Optional4 = optional4;
	}

	public String getOptional5() {
		return Optional5;
	}

	public void setOptional5(String optional5) {
		Optional5 = optional5;
	}

	public String getOptional6() {
		return Optional6;
	}

	public void setOptional6(String optional6) {
		Optional6 = optional6;
	}

	public String getOptional7() {
		return Optional7;
	}

	public void setOptional7(String optional7) {
		Optional7 = optional7;
	}

	public String getOptional8() {
		return Optional8;
	}

	public void setOptional8(String optional8) {
		Optional8 = optional8;
	}

	public String getOptional9() {
		return Optional9;
	}

	public void setOptional9(String optional9) {
		Optional9 = optional9;
	}

	public String getOptional10() {
		return Optional10;
	}

	public void setOptional10(String optional10) {
		Optional10 = optional10;
	}

	public String getOptional11() {
		return Optional11;
	}

	public void setOptional11(String optional11) {
		Optional11 = optional11;
	}

	public String getOptional12() {
		return Optional12;
	}

	public void setOptional12(String optional12) {
		Optional12 = optional12;
	}

	public String getOptional13() {
		return Optional13;
	}

	public void setOptional13(String optional13) {
		Optional13 = optional13;
	}

	public String getOptional14() {
		return Optional14;
	}

	public void setOptional14(String optional14) {
		Optional14 = optional14;
	}

	public String getOptional15() {
		return Optional15;
	}

	public void setOptional15(String optional15) {
		Optional15 = optional15;
	}

	public int getRecommendedID() {
		return RecommendedID;
	}

	public void setRecommendedID(int recommendedID) {
		RecommendedID = recommendedID;
	}

	public int getParkway() {
		return Parkway;
	}

	public void setParkway(int parkway) {
		Parkway = parkway;
	}

	public int getSidewalkDamage() {
		return SidewalkDamage;
	}

	public void setSidewalkDamage(int sidewalkDamage) {
		SidewalkDamage = sidewalkDamage;
	}

	public int getUtility() {
		return Utility;
	}

	public void setUtility(int utility) {
		Utility = utility;
	}

	public int getJobHeaderId() {
		return JobHeaderId;
	}

	public void setJobHeaderId(int jobHeaderId) {
		JobHeaderId = jobHeaderId;
	}

	public int getJobPriceId() {
		return JobPriceId;
	}

	public void setJobPriceId(int jobPriceId) {
		JobPriceId = jobPriceId;
	}

	/**
	 * Like the other dates, this may be null and is parcelled with -1 standing for null.
	 */
	public Date getTreeHistoryDateWorked() {
		return TreeHistoryDateWorked;
	}

	public void setTreeHistoryDateWorked(Date treeHistoryDateWorked) {
		TreeHistoryDateWorked = treeHistoryDateWorked;
	}

	/**
	 * Returns 0 because the parcel holds only ints, longs, strings and boxed Doubles, with no file
	 * descriptors that would need the CONTENTS_FILE_DESCRIPTOR bit.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes every record field in declaration order. The Parcel constructor must read the same
	 * types in exactly the same order, because a Parcel carries no field names. Adding, removing
	 * or reordering a write here without the matching read shifts every later value into the wrong
	 * field. flags is not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.WcaMobileTreeID);
		// writeString accepts null and readString returns it as null, so null strings survive the
		// round trip.
		dest.writeString(this.WcaMobileTreeGuid);
		dest.writeInt(this.MembershipID);
		dest.writeInt(this.CustomerID);
		dest.writeString(this.WcaMobileTreeDistrict);
		dest.writeInt(this.WcaMobileTreeAddress);
		dest.writeInt(this.WcaMobileTreeOnAddress);
		dest.writeString(this.WcaMobileTreeStreet);
		dest.writeString(this.WcaMobileTreeOnStreet);
		dest.writeString(this.WcaMobileTreeSideType);
		// writeValue tags the value with its type and writes a null marker for null. The reader
		// must therefore use readValue, not readDouble, for these two fields.
		dest.writeValue(this.WcaMobileTreeLatitude);
		dest.writeValue(this.WcaMobileTreeLongitude);
		dest.writeInt(this.DbhID);
		dest.writeInt(this.HeightID);
		dest.writeInt(this.SpeciesID);
		dest.writeInt(this.CityListHeaderID);
		dest.writeString(this.WcaMobileTreeNotes);
		dest.writeString(this.WcaMobileTreeDeviceNotes);
		dest.writeInt(this.TreeInventoryID);
		// a null date is written as -1
		dest.writeLong(this.DateCreated != null ? this.DateCreated.getTime() : -1);
		dest.writeLong(this.DateModified != null ? this.DateModified.getTime() : -1);
		dest.writeString(this.CreatedBy);
		dest.writeString(this.ModifiedBy);
		dest.writeString(this.Status);
		dest.writeString(this.Message);
		dest.writeInt(this.DbhExact);
		dest.writeInt(this.HeightExact);
		dest.writeString(this.Condition);
		dest.writeString(this.RecommendedMaintenance);
		dest.writeString(this.RemovalPriority);
		dest.writeString(this.ClearanceStatus);
		dest.writeString(this.PruningEquipment);
		dest.writeString(this.FireZone);
		dest.writeString(this.UtilityZone);
		dest.writeString(this.UtilityGrid);
		dest.writeString(this.UtilityCircuit);
		dest.writeInt(this.Custom1ID);
		dest.writeInt(this.Custom2ID);
		dest.writeInt(this.Custom3ID);
		dest.writeInt(this.Custom4ID);
		dest.writeInt(this.Custom5ID);
		dest.writeInt(this.Custom6ID);
		dest.writeInt(this.Custom7ID);
		dest.writeInt(this.Custom8ID);
		dest.writeInt(this.Custom9ID);
		dest.writeInt(this.Custom10ID);
		dest.writeInt(this.Custom11ID);
		dest.writeInt(this.Custom12ID);
		dest.writeInt(this.Custom13ID);
		dest.writeInt(this.Custom14ID);
		dest.writeInt(this.Custom15ID);
		dest.writeString(this.Fictitious);
		dest.writeString(this.ParkwayType);
		dest.writeString(this.Priority);
		dest.writeString(this.AssetNumber);
		dest.writeString(this.Optional1);
		dest.writeString(this.Optional2);
		dest.writeString(this.Optional3);
		dest.writeString(this.Optional4);
		dest.writeString(this.Optional5);
		dest.writeString(this.Optional6);
		dest.writeString(this.Optional7);
		dest.writeString(this.Optional8);
		dest.writeString(this.Optional9);
		dest.writeString(this.Optional10);
		dest.writeString(this.Optional11);
		dest.writeString(this.Optional12);
		dest.writeString(this.Optional13);
		dest.writeString(this.Optional14);
		dest.writeString(this.Optional15);
		dest.writeInt(this.RecommendedID);
		dest.writeInt(this.Parkway);
		dest.writeInt(this.SidewalkDamage);
		dest.writeInt(this.Utility);
		dest.writeInt(this.JobHeaderId);
		dest.writeInt(this.JobPriceId);
		// Written last, so the Parcel constructor must also read it last.
		dest.writeLong(this.TreeHistoryDateWorked != null ? this.TreeHistoryDateWorked.getTime() : -1);
	}

	/**
	 * Rebuilds a record by reading the fields in the exact order writeToParcel wrote them. Because
	 * it is protected, code in other packages reaches it through CREATOR.
	 */
	protected WcaMobileTree(Parcel in) {
		this.WcaMobileTreeID = in.readInt();
		this.WcaMobileTreeGuid = in.readString();
		this.MembershipID = in.readInt();
		this.CustomerID = in.readInt();
		this.WcaMobileTreeDistrict = in.readString();
		this.WcaMobileTreeAddress = in.readInt();
		this.WcaMobileTreeOnAddress = in.readInt();
		this.WcaMobileTreeStreet = in.readString();
		this.WcaMobileTreeOnStreet = in.readString();
		this.WcaMobileTreeSideType = in.readString();
		// readValue returns Object, hence the cast. The class loader argument lets it resolve the
		// tagged type, and a written null comes back as null.
		this.WcaMobileTreeLatitude = (Double) in.readValue(Double.class.getClassLoader());
		this.WcaMobileTreeLongitude = (Double) in.readValue(Double.class.getClassLoader());
		this.DbhID = in.readInt();
		this.HeightID = in.readInt();
		this.SpeciesID = in.readInt();
		this.CityListHeaderID = in.readInt();
		this.WcaMobileTreeNotes = in.readString();
		this.WcaMobileTreeDeviceNotes = in.readString();
		this.TreeInventoryID = in.readInt();
		// The long goes into a temporary so the -1 marker can be turned back into null instead of
		// a Date one millisecond before the epoch.
		long tmpDateCreated = in.readLong();
		this.DateCreated = tmpDateCreated == -1 ? null : new Date(tmpDateCreated);
		long tmpDateModified = in.readLong();
		this.DateModified = tmpDateModified == -1 ? null : new Date(tmpDateModified);
		this.CreatedBy = in.readString();
		this.ModifiedBy = in.readString();
		this.Status = in.readString();
		this.Message = in.readString();
		this.DbhExact = in.readInt();
		this.HeightExact = in.readInt();
		this.Condition = in.readString();
		this.RecommendedMaintenance = in.readString();
		this.RemovalPriority = in.readString();
		this.ClearanceStatus = in.readString();
		this.PruningEquipment = in.readString();
		this.FireZone = in.readString();
		this.UtilityZone = in.readString();
		this.UtilityGrid = in.readString();
		this.UtilityCircuit = in.readString();
		this.Custom1ID = in.readInt();
		this.Custom2ID = in.readInt();
		this.Custom3ID = in.readInt();
		this.Custom4ID = in.readInt();
		this.Custom5ID = in.readInt();
		this.Custom6ID = in.readInt();
		this.Custom7ID = in.readInt();
		this.Custom8ID = in.readInt();
		this.Custom9ID = in.readInt();
		this.Custom10ID = in.readInt();
		this.Custom11ID = in.readInt();
		this.Custom12ID = in.readInt();
		this.Custom13ID = in.readInt();
		this.Custom14ID = in.readInt();
		this.Custom15ID = in.readInt();
		this.Fictitious = in.readString();
		this.ParkwayType = in.readString();
		this.Priority = in.readString();
		this.AssetNumber = in.readString();
		this.Optional1 = in.readString();
		this.Optional2 = in.readString();
		this.Optional3 = in.readString();
		this.Optional4 = in.readString();
		this.Optional5 = in.readString();
		this.Optional6 = in.readString();
		this.Optional7 = in.readString();
		this.Optional8 = in.readString();
		this.Optional9 = in.readString();
		this.Optional10 = in.readString();
		this.Optional11 = in.readString();
		this.Optional12 = in.readString();
		this.Optional13 = in.readString();
		this.Optional14 = in.readString();
		this.Optional15 = in.readString();
		this.RecommendedID = in.readInt();
		this.Parkway = in.readInt();
		this.SidewalkDamage = in.readInt();
		this.Utility = in.readInt();
		this.JobHeaderId = in.readInt();
		this.JobPriceId = in.readInt();
		long tmpTreeHistoryDateWorked = in.readLong();
		this.TreeHistoryDateWorked = tmpTreeHistoryDateWorked == -1 ? null : new Date(tmpTreeHistoryDateWorked);
	}

	/**
	 * Declared with the raw Creator type. The platform looks up this static field by name to
	 * unparcel the class, so it must stay public, static and named CREATOR.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public WcaMobileTree createFromParcel(Parcel source) {
			// Delegates to the Parcel constructor, which consumes the fields from the parcel's
			// current read position.
			return new WcaMobileTree(source);
		}

		@Override
		public WcaMobileTree[] newArray(int size) {
			// Returns an array of nulls of the requested size for the caller to fill.
			return new WcaMobileTree[size];
		}
	};

	/**
	 * Static nested, so it holds no outer instance, and one comparator can be shared across sorts.
	 */
	public static class WcaMobileTreeComparator implements Comparator<WcaMobileTree> {

		public WcaMobileTreeComparator() {
		}

		/**
		 * CompareToBuilder weighs the keys in append order and ignores later keys once one
		 * differs. For example, comparing (Elm, 120, A, 7) with (Elm, 98, B, 3): the streets are
		 * equal and 120 > 98, so the result is positive and the second record sorts first, without
		 * looking at side type or ID. A null street or side type sorts before any non-null value,
		 * and strings compare case-sensitively.
		 */
		public int compare(WcaMobileTree member, WcaMobileTree anotherMember) {
			return new CompareToBuilder()
					.append(member.getWcaMobileTreeStreet(), anotherMember.getWcaMobileTreeStreet())
					.append(member.getWcaMobileTreeAddress(), anotherMember.getWcaMobileTreeAddress())
					.append(member.getWcaMobileTreeSideType(), anotherMember.getWcaMobileTreeSideType())
					.append(member.getWcaMobileTreeID(), anotherMember.getWcaMobileTreeID())
					.toComparison();
		}
	}


	/**
	 * Loads the customer for CustomerID through CustomerDAL on the first call and caches it. Later
	 * calls return the cached object without touching the DAL. The placeholder new Customer() is
	 * replaced at once by the DAL result, so if that result is null the cache stays empty and the
	 * next call queries again.
	 */
	public Customer getCustomer() {
		if(customer == null){
			customer = new Customer();
			CustomerDAL dal = new CustomerDAL();
			customer = dal.getCustomerByID(getCustomerID());
		}
		return customer;
	}

	/**
	 * Unlike getCustomer, this queries SpeciesDAL on every call and overwrites the species field.
	 * It therefore always reflects the current SpeciesID, at the cost of a lookup each time. The
	 * new Species() placeholder is discarded straight away.
	 */
	public Species getSpecies() {
		species = new Species();
		SpeciesDAL dal = new SpeciesDAL();
		species = dal.getSpeciesByID(getSpeciesID());
		return species;
	}

	/**
	 * Follows the same uncached pattern as getSpecies: a fresh CityListHeaderDAL lookup by
	 * CityListHeaderID on every call, with the placeholder object replaced immediately.
	 */
	public CityListHeader getCityListHeader() {
		citylistheader = new CityListHeader();
		CityListHeaderDAL dal = new CityListHeaderDAL();
		citylistheader = dal.getCityListHeaderByID(getCityListHeaderID());
		return citylistheader;
	}

	/**
	 * Unboxes the Boolean field, so it relies on selected never holding null.
	 */
	public boolean isSelected(){
		return this.selected;
	}

	/**
	 * Autoboxes the primitive argument, so this setter cannot store null.
	 */
	public void setSelected(boolean value){
		this.selected = value;
	}
}
