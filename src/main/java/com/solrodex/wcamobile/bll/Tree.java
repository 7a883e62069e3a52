/*
 * Holds one tree record's columns as plain fields with getters and setters, and passes it between
 * Android components as a Parcelable whose write and read sequences mirror each other field for
 * field. Customer and maintenance objects are fetched through DAL lookups on first request and
 * kept, DBH and height objects are built from their stored IDs once, and species is looked up
 * again on every call. Selection and favorite flags, the looked-up objects and the Context live
 * only in memory and are not carried across a parcel. Nested comparators order lists of trees by
 * street and address keys, singly or chained so later comparators break ties left by earlier ones.
 */
package com.solrodex.wcamobile.bll;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.dal.CustomerDAL;
import com.solrodex.wcamobile.dal.RecommendedDAL;
import com.solrodex.wcamobile.dal.SpeciesDAL;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class Tree implements Parcelable {
	/**
	 * Integer columns are 0 when the no-argument or Context constructor is used, and this class
	 * never range-checks them.
	 */
	int TreeID, CustomerID, Number, OnAddress, SpeciesID, DbhID, HeightID, IsHazard, DbhActual, 
	HeightActual, Parkway, SidewalkDamage, Utility, RecommendedID;
	/**
	 * String columns start as null unless set; Parcel's writeString and readString carry a null
	 * through, so a null field is still null after unparceling.
	 */
	String District, Address, Fictitious, Street, Side, OnStreet, Notes, Recommended, 
	Source, Message, Message2, Optional1, Optional2, Optional3, Optional4, Optional5,
	Optional6, Optional7, Optional8, Optional9, Optional10, Optional11, Optional12,
	Optional13, Optional14, Optional15, ParkwayType, AssetNumberExternal, Condition, Priority;
	/**
	 * Boxed so a missing coordinate can be null; writeValue and readValue keep that null across a
	 * parcel, which writeDouble could not.
	 */
	Double Latitude, Longitude;
	/**
	 * Objects filled by the getters further down; none of these five fields is written to the
	 * parcel, so a tree read back from a Parcel rebuilds them on demand.
	 */
	Customer customer;	
	Species species;		
	DBH dbh;
	Height height;
	Recommended maintenance;
	/**
	 * Held as Boolean with false defaults and never parceled, so a tree read back from a Parcel
	 * always starts unselected and not a favorite.
	 */
	Boolean selected = false;
	Boolean favorite = false;
	/**
	 * Set by the Context constructor and setContext; it is not part of the parcel, so it is null
	 * on a tree read back from a Parcel.
	 */
	Context mContext;
	
	/**
	 * Leaves every int at 0 and every object field null, except the two flags, which start false.
	 */
	public Tree(){
		
	}
	
	/**
	 * Parameters come in the same order as the writes in writeToParcel, which differs from the
	 * field declaration order; the flags, looked-up objects and Context are not set here.
	 */
	public Tree(int TreeID, int CustomerID, String District, String Address, String Fictitious, String Street, String Side,
			int Number, int OnAddress, String OnStreet, int SpeciesID, int DbhID, int HeightID, Double Latitude,
			Double Longitude, String Notes, String Recommended, int IsHazard, String Source, String Message, String Message2, 
			int DbhActual, int HeightActual, int Parkway, int SidewalkDamage, int Utility, int RecommendedID,
			String Optional1, String Optional2, String Optional3, String Optional4, String Optional5,
			String Optional6, String Optional7, String Optional8, String Optional9, String Optional10,
			String Optional11, String Optional12, String Optional13, String Optional14, String Optional15,
			String ParkwayType, String AssetNumberExternal, String Condition, String Priority){
		
		this.TreeID = TreeID;
		this.CustomerID = CustomerID;
		this.District = District;
		this.Address = Address;
		this.Fictitious = Fictitious;
		this.Street = Street;
		this.Side = Side;
		this.Number = Number;
		this.OnAddress = OnAddress;
		this.OnStreet = OnStreet;
		this.SpeciesID = SpeciesID;
		this.DbhID = DbhID;
		this.HeightID = HeightID;
		this.Latitude = Latitude;
		this.Longitude = Longitude;
		this.Notes = Notes;
		this.Recommended = Recommended;
		this.IsHazard = IsHazard;
		this.Source = Source;
		this.Message = Message;
		this.Message2 = Message2;
		this.DbhActual = DbhActual;
		this.HeightActual = HeightActual;
		this.Parkway = Parkway;
		this.SidewalkDamage = SidewalkDamage;
		this.Utility = Utility;
		this.RecommendedID = RecommendedID;
		this.Optional1 = Optional1;
		this.Optional2 = Optional2;
		this.Optional3 = Optional3;
		this.Optional4 = Optional4;
		this.Optional5 = Optional5;
		this.Optional6 = Optional6;
		this.Optional7 = Optional7;
		this.Optional8 = Optional8;
		this.Optional9 = Optional9;
		this.Optional10 = Optional10;
		this.Optional11 = Optional11;
		this.Optional12 = Optional12;
		this.Optional13 = Optional13;
		this.Optional14 = Optional14;
		this.Optional15 = Optional15;
		this.ParkwayType = ParkwayType;
		this.AssetNumberExternal = AssetNumberExternal;
		this.Condition = Condition;
		this.Priority = Priority;
	}

	public int getTreeID() {
		return TreeID;
	}

	public void setTreeID(int treeID) {
		TreeID = treeID;
	}

	public int getCustomerID() {
		return CustomerID;
	}

	/**
	 * Changing the ID does not clear a customer already cached by getCustomer, which keeps
	 * returning the earlier record.
	 */
	public void setCustomerID(int customerID) {
		CustomerID = customerID;
	}

	public String getDistrict() {
		return District;
	}

	public void setDistrict(String district) {
		District = district;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getFictitious() {
		return Fictitious;
	}

	public void setFictitious(String fictitious) {
		Fictitious = fictitious;
	}

	public String getStreet() {
		return Street;
	}

	public void setStreet(String street) {
		Street = street;
	}

	public String getSide() {
		return Side;
	}

	public void setSide(String side) {
		Side = side;
	}

	public int getNumber() {
		return Number;
	}

	public void setNumber(int number) {
		Number = number;
	}

	public int getOnAddress() {
		return OnAddress;
	}

	public void setOnAddress(int onAddress) {
		OnAddress = onAddress;
	}

	public String getOnStreet() {
		return OnStreet;
	}

	public void setOnStreet(String onStreet) {
		OnStreet = onStreet;
	}

	public int getSpeciesID() {
		return SpeciesID;
	}

	public void setSpeciesID(int speciesID) {
		SpeciesID = speciesID;
	}

	public int getDbhID() {
		return DbhID;
	}

	/**
	 * Only affects getDBH if called before its first call, since the DBH object is built once and
	 * then kept.
	 */
	public void setDbhID(int dbhID) {
		DbhID = dbhID;
	}

	public int getHeightID() {
		return HeightID;
	}

	/**
	 * Only affects getHeight if called before its first call, since the Height object is built
	 * once and then kept.
	 */
	public void setHeightID(int heightID) {
		HeightID = heightID;
	}

	public Double getLatitude() {
		return Latitude;
	}

	public void setLatitude(Double latitude) {
		Latitude = latitude;
	}

	public Double getLongitude() {
		return Longitude;
	}

	public void setLongitude(Double longitude) {
		Longitude = longitude;
	}

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}
	
	public String getRecommended() {
		return Recommended;
	}

	public void setRecommended(String recommended) {
		Recommended = recommended;
	}

	public int getIsHazard() {
		return IsHazard;
	}

	public void setIsHazard(int isHazard) {
		IsHazard = isHazard;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		Source = source;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getMessage2() {
		return Message2;
	}

	public void setMessage2(String message2) {
		Message2 = message2;
	}

	public int getDbhActual() {
		return DbhActual;
	}

	public void setDbhActual(int dbhActual) {
		DbhActual = dbhActual;
	}

	public int getHeightActual() {
		return HeightActual;
	}

	public void setHeightActual(int heightActual) {
		HeightActual = heightActual;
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

	public int getRecommendedID() {
		return RecommendedID;
	}

	/**
	 * Does not clear a record already cached by getMaintenance, so it only takes effect before
	 * that getter's first successful lookup.
	 */
	public void setRecommendedID(int recommendedID) {
		RecommendedID = recommendedID;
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

	public String getParkwayType() {
		return ParkwayType;
	}

	public void setParkwayType(String parkwayType) {
		ParkwayType = parkwayType;
	}

	public String getAssetNumberExternal() {
		return AssetNumberExternal;
	}

	public void setAssetNumberExternal(String assetNumberExternal) {
		AssetNumberExternal = assetNumberExternal;
	}
	
	public String getCondition() {
		return Condition;
	}

	public void setCondition(String condition) {
		Condition = condition;
	}

	public String getPriority() {
		return Priority;
	}

	public void setPriority(String priority) {
		Priority = priority;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.TreeID);
		dest.writeInt(this.CustomerID);
		dest.writeString(this.District);
		dest.writeString(this.Address);
		dest.writeString(this.Fictitious);
		dest.writeString(this.Street);
		dest.writeString(this.Side);
		dest.writeInt(this.Number);
		dest.writeInt(this.OnAddress);
		dest.writeString(this.OnStreet);
		dest.writeInt(this.SpeciesID);
		dest.writeInt(this.DbhID);
		dest.writeInt(this.HeightID);
		// writeValue tags the value's type and accepts null, unlike writeDouble.
		dest.writeValue(this.Latitude);
		dest.writeValue(this.Longitude);
		dest.writeString(this.Notes);
		dest.writeString(this.Recommended);
		dest.writeInt(this.IsHazard);
		dest.writeString(this.Source);
		dest.writeString(this.Message);
		dest.writeString(this.Message2);
		dest.writeInt(this.DbhActual);
		dest.writeInt(this.HeightActual);
		dest.writeInt(this.Parkway);
		dest.writeInt(this.SidewalkDamage);
		dest.writeInt(this.Utility);
		dest.writeInt(this.RecommendedID);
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
		dest.writeString(this.ParkwayType);
		dest.writeString(this.AssetNumberExternal);
		dest.writeString(this.Condition);
		dest.writeString(this.Priority);
	}

    /**
     * Reads in exactly the order writeToParcel wrote; selected and favorite fall back to their
     * false initializers, while customer, species, dbh, height, maintenance and mContext stay
     * null.
     */
    protected Tree(Parcel in) {
		this.TreeID = in.readInt();
		this.CustomerID = in.readInt();
		this.District = in.readString();
		this.Address = in.readString();
		this.Fictitious = in.readString();
		this.Street = in.readString();
		this.Side = in.readString();
		this.Number = in.readInt();
		this.OnAddress = in.readInt();
		this.OnStreet = in.readString();
		this.SpeciesID = in.readInt();
		this.DbhID = in.readInt();
		this.HeightID = in.readInt();
		// Double's class loader lets readValue resolve the tagged type; a null written by
		// writeValue comes back as null.
		this.Latitude = (Double) in.readValue(Double.class.getClassLoader());
		this.Longitude = (Double) in.readValue(Double.class.getClassLoader());
		this.Notes = in.readString();
		this.Recommended = in.readString();
		this.IsHazard = in.readInt();
		this.Source = in.readString();
		this.Message = in.readString();
		this.Message2 = in.readString();
		this.DbhActual = in.readInt();
		this.HeightActual = in.readInt();
		this.Parkway = in.readInt();
		this.SidewalkDamage = in.readInt();
		this.Utility = in.readInt();
		this.RecommendedID = in.readInt();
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
		this.ParkwayType = in.readString();
		this.AssetNumberExternal = in.readString();
		this.Condition = in.readString();
		this.Priority = in.readString();
	}

	/**
	 * Android finds this static field by its name to rebuild trees from a Parcel; newArray returns
	 * a typed array of the requested size filled with nulls.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Tree createFromParcel(Parcel in) {
            return new Tree(in);
        }

        public Tree[] newArray(int size) {
            return new Tree[size];
        }
	};
	
	public Tree(Context context){
		this.mContext = context;
	}
	
	public void setContext(Context context) {
		this.mContext = context;
	}
	
	/**
	 * Queries CustomerDAL on the first call and reuses the result afterwards; if the lookup
	 * returns null, the field stays null and the next call queries again.
	 */
	public Customer getCustomer(){    			
		if(customer == null){
			customer = new Customer();
        	customer = new CustomerDAL().getCustomerByID(this.getCustomerID());
		}
        return customer;
	}	
	
	/**
	 * Unlike the other getters, queries SpeciesDAL on every call and replaces the stored species,
	 * so a changed SpeciesID shows up at once.
	 */
	public Species getSpecies(){    
		species = new Species();
		species = new SpeciesDAL().getSpeciesByID(this.getSpeciesID());
        return species;
	}
	
	/**
	 * Built from DbhID through setDBHtext on the first call, with no DAL lookup; later changes to
	 * DbhID are not seen because the object is kept.
	 */
	public DBH getDBH(){
		if(dbh == null){
			dbh = new DBH();
			dbh.setDBHtext(this.DbhID);
		}
		return dbh;
	}
	
	/**
	 * Built from HeightID through setHeighttext on the first call and kept, so later changes to
	 * HeightID are not seen.
	 */
	public Height getHeight(){
		if(height == null){
			height = new Height();
			height.setHeighttext(this.HeightID);
		}
		return height;
	}
	
	/**
	 * Follows the same lazy pattern as getCustomer, using RecommendedID with RecommendedDAL; a
	 * null result is not cached and is fetched again next time.
	 */
	public Recommended getMaintenance(){
		if(maintenance == null){
			maintenance = new Recommended();
			maintenance = new RecommendedDAL().getRecommendedByID(this.RecommendedID);
		}
		return maintenance;
	}
	
	public boolean isSelected() {
		return this.selected;
	}
	
	public void setSelected(boolean selected){
		this.selected = selected;
	}
	
	public boolean isFavorite() {
		return this.favorite;
	}
	
	public void setFavorite(boolean favorite){
		this.favorite = favorite;
	}
	
	/**
	 * Orders by street, then address, then side, then number; CompareToBuilder stops at the first
	 * unequal pair and places a null string before a non-null one. Street and address compare as
	 * text, so address "10 Elm" sorts before "9 Elm" because '1' precedes '9'.
	 */
	static public class TreeComparator implements Comparator<Tree>{
    	@Override
        public int compare(Tree t1, Tree t2) {
        	return new CompareToBuilder()
        		.append(t1.getStreet(), t2.getStreet())
        		.append(t1.getAddress(), t2.getAddress())
        		.append(t1.getSide(), t2.getSide())
        		.append(t1.getNumber(), t2.getNumber())
        		.toComparison();
        	}
    	}
	
    /**
     * Uses the same scheme but keys first on the cross street and the integer on-address, which
     * compares numerically so 9 precedes 10, then on side and number.
     */
    static public class TreeByOnComparator implements Comparator<Tree>{
    	@Override
        public int compare(Tree t1, Tree t2) {
        	return new CompareToBuilder()
		        .append(t1.getOnStreet(), t2.getOnStreet())
		        .append(t1.getOnAddress(), t2.getOnAddress())
		        .append(t1.getSide(), t2.getSide())
		        .append(t1.getNumber(), t2.getNumber())
		        .toComparison();
        	}
    	}
    
    static public class TreeNumberComparator implements Comparator<Tree>{  
    	@Override
        public int compare(Tree t1, Tree t2) {
        	// Returns the difference of the two numbers; for example, 3 and 7 give -4, so the tree
        	// numbered 3 comes first. Only the sign matters to callers.
        	return t1.getNumber() - t2.getNumber();
        	}
    	}
    
    static public class TreeSideComparator implements Comparator<Tree>{  
    	@Override
        public int compare(Tree t1, Tree t2) {
        	// Calls compareTo directly, so both trees need a non-null side or a
        	// NullPointerException is thrown; comparison is by UTF-16 code units, so uppercase
        	// letters sort before lowercase.
        	return t1.getSide().compareTo(t2.getSide());
        	}
    	}
    
    /**
     * Orders by the leading digits of the address string rather than its text, so "9 Elm" comes
     * before "10 Elm".
     */
    static public class TreeAddressComparator implements Comparator<Tree>{  
    	@Override
        public int compare(Tree t1, Tree t2) {
        	return addressNumber(t1) - addressNumber(t2);
        	}

        private static int addressNumber(Tree t) {
            // The regex keeps only the digits at the start: "123 Oak St" becomes "123", while "Oak
            // St" or a null address becomes "".
            String number = t.getAddress() == null ? "" : t.getAddress().replaceAll("^(\\d*).*$", "$1");
            // An address with no leading digits counts as 0 and ties with address 0, ahead of
            // positive numbers; a digit run too large for an int makes parseInt throw
            // NumberFormatException.
            return number.isEmpty() ? 0 : Integer.parseInt(number);
        }
    	}
    
    static public class TreeStreetComparator implements Comparator<Tree>{  
    	@Override
        public int compare(Tree t1, Tree t2) {
        	// Calls compareTo directly, so a null street on either tree throws
        	// NullPointerException; text order puts "Elm" before "Oak".
        	return t1.getStreet().compareTo(t2.getStreet());
        	}
    	}
    
    /**
     * Applies its comparators in the order given and returns the first nonzero result, so later
     * ones only break ties; with no comparators, every pair compares equal. For example, built
     * with TreeStreetComparator then TreeAddressComparator, two trees on the same street fall
     * through to the address number.
     */
    static public class TreeChainedComparator implements Comparator<Tree> {
        private List<Comparator<Tree>> listComparators;

        @SafeVarargs
        public TreeChainedComparator(Comparator<Tree>... comparators) {
            // Arrays.asList wraps the varargs array as a fixed-size list without copying it.
            this.listComparators = Arrays.asList(comparators);
        }

        @Override
        public int compare(Tree t1, Tree t2) {
            for (Comparator<Tree> comparator : listComparators) {
                int result = comparator.compare(t1, t2);
                if (result != 0) {
                    return result;
                }
            }
            return 0;
        }
    }
}
