/*
 * Wraps a WcaMobileTree record so that both Android's Parcel mechanism and the ksoap2 SOAP
 * serializer can carry it. The record's 77 values live in instance fields declared here. They are
 * filled from an existing tree through its getters, from a Parcel, or one at a time by index
 * through setProperty. For an outgoing call, getPropertyCount, getPropertyInfo and getProperty map
 * the same index range, 0 to 76, to a field, a wire name and a type. loadSoapObject goes the other
 * way, turning a SoapObject response into a new instance through the inherited setters, and the
 * Parcel constructor must read the parent's data and then each field in exactly the order
 * writeToParcel wrote them.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.WcaMobileTree;
import com.solrodex.wcamobile.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Keeps its own copy of each tree value in fields declared here, and the KvmSerializable and
 * Parcel methods read and write those fields directly. The index-to-field mapping is repeated in
 * getProperty, getPropertyInfo and setProperty, and is also fixed by the count in
 * getPropertyCount. The Parcel order is repeated in writeToParcel and the Parcel constructor.
 * Adding, removing or moving a field means changing all of these together.
 */
public class WcaMobileTree_Serialized extends WcaMobileTree implements KvmSerializable
{
	
	/**
	 * Version stamp for Java serialization of this class; getSerialversionuid returns it.
	 */
	private static final long serialVersionUID = 1L;
		
//	WcaMobileTree fields kept locally; these are the values exposed
//	through the KvmSerializable property methods.
	
	int WcaMobileTreeID;
	/**
	 * Property index 1. Like the other String fields it stays null until assigned, and a null
	 * String survives a Parcel round trip because writeString and readString both accept null.
	 */
	String WcaMobileTreeGuid;
	int MembershipID;
	int CustomerID;
	String WcaMobileTreeDistrict;
	/**
	 * WcaMobileTreeAddress and WcaMobileTreeOnAddress, at indices 5 and 6, are int and so carry
	 * only a number. The street names at indices 7 and 8 are separate String fields.
	 */
	int WcaMobileTreeAddress;
	int WcaMobileTreeOnAddress;
	String WcaMobileTreeStreet;
	String WcaMobileTreeOnStreet;
	
	String WcaMobileTreeSideType;
	/**
	 * Latitude and longitude are boxed Double so they can hold null. For that reason the Parcel
	 * code moves them with writeSerializable and readSerializable, because writeDouble takes a
	 * primitive and unboxing a null would throw.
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
	 * Dates, at indices 19, 20 and 76, are the only fields with special encoding. In a Parcel they
	 * travel as epoch millis with -1 for null, and in setProperty they are parsed from MM-dd-yyyy
	 * text.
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
	 * Custom1ID through Custom15ID occupy property indices 36 through 50 in order, so CustomNID is
	 * index 35 + N; for example, Custom7ID is index 42.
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
	 * Optional1 through Optional15 occupy property indices 55 through 69, so OptionalN is index 54
	 * + N; for example, Optional15 is index 69.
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
	
	/**
	 * The last seven fields take indices 70 through 76. TreeHistoryDateWorked, at 76, is the
	 * highest index, which is why getPropertyCount returns 77.
	 */
	int RecommendedID;
	int Parkway;
	int SidewalkDamage;
	int Utility;
	int JobHeaderId;
	int JobPriceId;
	Date TreeHistoryDateWorked;

	/**
	 * Leaves every int field at 0 and every object field null. loadSoapObject starts from this
	 * state and fills values in through setters.
	 */
	public WcaMobileTree_Serialized()
	{
	}
	
//	Used to convert a WcaMobileTree object to a serializable object for use
//	in a web service call.
	public WcaMobileTree_Serialized(WcaMobileTree tree)
	{
		// Only this class's fields are assigned here; the parent is set up by its no-argument
		// constructor, which Java calls implicitly before these lines. A null tree fails with a
		// NullPointerException at this first getter call.
		this.WcaMobileTreeID = tree.getWcaMobileTreeID();
		this.WcaMobileTreeGuid = tree.getWcaMobileTreeGuid();
		this.MembershipID = tree.getMembershipID();
		this.CustomerID = tree.getCustomerID();
		this.WcaMobileTreeDistrict = tree.getWcaMobileTreeDistrict();
		this.WcaMobileTreeAddress = tree.getWcaMobileTreeAddress();
		this.WcaMobileTreeOnAddress = tree.getWcaMobileTreeOnAddress();
		this.WcaMobileTreeStreet = tree.getWcaMobileTreeStreet();
		this.WcaMobileTreeOnStreet = tree.getWcaMobileTreeOnStreet();
		this.WcaMobileTreeSideType = tree.getWcaMobileTreeSideType();
		// Assigned to Double fields, so these keep a null if the getters return one, and
		// writeToParcel preserves it.
		this.WcaMobileTreeLatitude = tree.getWcaMobileTreeLatitude();
		this.WcaMobileTreeLongitude = tree.getWcaMobileTreeLongitude();
		this.DbhID = tree.getDbhID();
		this.HeightID = tree.getHeightID();
		this.SpeciesID = tree.getSpeciesID();
		this.CityListHeaderID = tree.getCityListHeaderID();
		this.WcaMobileTreeNotes = tree.getWcaMobileTreeNotes();
		this.WcaMobileTreeDeviceNotes = tree.getWcaMobileTreeDeviceNotes();
		this.TreeInventoryID = tree.getTreeInventoryID();
		// DateCreated, DateModified and TreeHistoryDateWorked may be null here; writeToParcel
		// encodes a null date as -1 and the Parcel constructor turns -1 back into null.
		this.DateCreated = tree.getDateCreated();
		this.DateModified = tree.getDateModified();
		this.CreatedBy = tree.getCreatedBy();
		this.ModifiedBy = tree.getModifiedBy();
		this.Status = tree.getStatus();
		this.Message = tree.getMessage();
		this.DbhExact = tree.getDbhExact();
		this.HeightExact = tree.getHeightExact();
		this.Condition = tree.getCondition();
		this.RecommendedMaintenance = tree.getRecommendedMaintenance();
		this.RemovalPriority = tree.getRemovalPriority();
		this.ClearanceStatus = tree.getClearanceStatus();
		this.PruningEquipment = tree.getPruningEquipment();
		this.FireZone = tree.getFireZone();
		this.UtilityZone = tree.getUtilityZone();
		this.UtilityGrid = tree.getUtilityGrid();
		this.UtilityCircuit = tree.getUtilityCircuit();
		this.Custom1ID = tree.getCustom1ID();
		this.Custom2ID = tree.getCustom2ID();
		this.Custom3ID = tree.getCustom3ID();
		this.Custom4ID = tree.getCustom4ID();
		this.Custom5ID = tree.getCustom5ID();
		this.Custom6ID = tree.getCustom6ID();
		this.Custom7ID = tree.getCustom7ID();
		this.Custom8ID = tree.getCustom8ID();
		this.Custom9ID = tree.getCustom9ID();
		this.Custom10ID = tree.getCustom10ID();
		this.Custom11ID = tree.getCustom11ID();
		this.Custom12ID = tree.getCustom12ID();
		this.Custom13ID = tree.getCustom13ID();
		this.Custom14ID = tree.getCustom14ID();
		this.Custom15ID = tree.getCustom15ID();
		this.Fictitious = tree.getFictitious();
		this.ParkwayType = tree.getParkwayType();
		this.Priority = tree.getPriority();
		this.AssetNumber = tree.getAssetNumber();
		this.Optional1 = tree.getOptional1();
		this.Optional2 = tree.getOptional2();
		this.Optional3 = tree.getOptional3();
		this.Optional4 = tree.getOptional4();
		this.Optional5 = tree.getOptional5();
		this.Optional6 = tree.getOptional6();
		this.Optional7 = tree.getOptional7();
		this.Optional8 = tree.getOptional8();
		this.Optional9 = tree.getOptional9();
		this.Optional10 = tree.getOptional10();
		this.Optional11 = tree.getOptional11();
		this.Optional12 = tree.getOptional12();
		this.Optional13 = tree.getOptional13();
		this.Optional14 = tree.getOptional14();
		this.Optional15 = tree.getOptional15();
		this.RecommendedID = tree.getRecommendedID();
		this.Parkway = tree.getParkway();
		this.SidewalkDamage = tree.getSidewalkDamage();
		this.Utility = tree.getUtility();
		this.JobHeaderId = tree.getJobHeaderId();
		this.JobPriceId = tree.getJobPriceId();
		this.TreeHistoryDateWorked = tree.getTreeHistoryDateWorked();
	}
	

	/*******************************************************************
	* PARCEL METHODS
	* *****************************************************************/
	@Override
	public int describeContents()
	{
		// Returning 0 tells Android the parcel holds no file descriptors or other special objects.
		return 0;
	}
	
	/**
	 * Android finds a public static field named CREATOR to rebuild Parcelable objects. It
	 * delegates to the protected Parcel constructor, which reads values back in the order
	 * writeToParcel wrote them.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
	{
		public WcaMobileTree_Serialized createFromParcel(Parcel in)
		{
			return new WcaMobileTree_Serialized(in);
		}
		
		// Only allocates the array; every slot starts as null until the caller fills it.
		public WcaMobileTree_Serialized[] newArray(int size)
		{
			return new WcaMobileTree_Serialized[size];
		}
		
	};
    
    /**
     * Parcel constructor - values are read in the same order
     * as they are written by writeToParcel().
     * @param in Reflects a generalized container for a parceled object.
     */
    protected WcaMobileTree_Serialized(Parcel in)
    {
    	// Must come first because writeToParcel writes the parent's data before its own. The
    	// stream position therefore has to be past the parent's values before any field here is
    	// read.
    	super(in);
		this.WcaMobileTreeID = in.readInt();
		this.WcaMobileTreeGuid = in.readString();
		this.MembershipID = in.readInt();
		this.CustomerID = in.readInt();
		this.WcaMobileTreeDistrict = in.readString();
		// Each readInt or readString must match the write at the same position. Reading a String
		// where an int was written shifts every later value and corrupts the rest of the object.
		this.WcaMobileTreeAddress = in.readInt();
		this.WcaMobileTreeOnAddress = in.readInt();
		this.WcaMobileTreeStreet = in.readString();
		this.WcaMobileTreeOnStreet = in.readString();
		this.WcaMobileTreeSideType = in.readString();
		// Cast back to Double because writeToParcel stored these boxed values with
		// writeSerializable; a null latitude or longitude comes back as null.
		this.WcaMobileTreeLatitude = (Double) in.readSerializable();
		this.WcaMobileTreeLongitude = (Double) in.readSerializable();
		this.DbhID = in.readInt();
		this.HeightID = in.readInt();
		this.SpeciesID = in.readInt();
		this.CityListHeaderID = in.readInt();
		this.WcaMobileTreeNotes = in.readString();
		this.WcaMobileTreeDeviceNotes = in.readString();
		this.TreeInventoryID = in.readInt();
		// The writer stores a Long for each date even when the Date is null, so the cast and
		// unboxing always find a value. Here -1 maps back to null and anything else maps to a Date
		// with those epoch millis; for example, 0 becomes the epoch instant itself.
		long tempDateCreated = (Long) in.readSerializable();
		this.DateCreated = tempDateCreated == -1 ? null : new Date(tempDateCreated);
		long tempDateModified = (Long) in.readSerializable();
		this.DateModified = tempDateModified == -1 ? null : new Date(tempDateModified);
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
		// Last value in the stream. If writeToParcel gains a value after this one, a matching read
		// must be added after it in the same position.
		long tempTreeHistoryDateWorked = (Long) in.readSerializable();
		this.TreeHistoryDateWorked = tempTreeHistoryDateWorked == -1 ? null : new Date(tempTreeHistoryDateWorked);

    }
    
    /**
     * Write order is the wire format. Each write here has a read at the same position in the
     * Parcel constructor, and a mismatch in order or type shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    	// Parent values go first, so the parcel layout is the parent's data followed by this
    	// class's 77 values.
    	super.writeToParcel(dest, flags);
    	dest.writeInt(WcaMobileTreeID);
		dest.writeString(WcaMobileTreeGuid);
		dest.writeInt(MembershipID);
		dest.writeInt(CustomerID);
		dest.writeString(WcaMobileTreeDistrict);
		dest.writeInt(WcaMobileTreeAddress);
		dest.writeInt(WcaMobileTreeOnAddress);
		dest.writeString(WcaMobileTreeStreet);
		dest.writeString(WcaMobileTreeOnStreet);		
		dest.writeString(WcaMobileTreeSideType);
		// writeSerializable accepts null, which a primitive writeDouble could not, so an unset
		// coordinate is kept as null.
		dest.writeSerializable(WcaMobileTreeLatitude);
		dest.writeSerializable(WcaMobileTreeLongitude);
		dest.writeInt(DbhID);
		dest.writeInt(HeightID);
		dest.writeInt(SpeciesID);
		dest.writeInt(CityListHeaderID);
		dest.writeString(WcaMobileTreeNotes);
		dest.writeString(WcaMobileTreeDeviceNotes);
		dest.writeInt(TreeInventoryID);		
		// Dates are written as epoch millis, -1 for null
		dest.writeSerializable(DateCreated != null ? DateCreated.getTime() : -1);
		// This ternary and the one before it mix a long with the int literal -1, so Java widens -1
		// to long and the result boxes to Long. That boxing is what lets the reader cast the value
		// to Long.
		dest.writeSerializable(DateModified != null ? DateModified.getTime() : -1);		
		dest.writeString(CreatedBy);
		dest.writeString(ModifiedBy);
		dest.writeString(Status);
		dest.writeString(Message);
		dest.writeInt(DbhExact);
		dest.writeInt(HeightExact);		
		dest.writeString(Condition);
		dest.writeString(RecommendedMaintenance);
		dest.writeString(RemovalPriority);
		dest.writeString(ClearanceStatus);
		dest.writeString(PruningEquipment);
		dest.writeString(FireZone);
		dest.writeString(UtilityZone);
		dest.writeString(UtilityGrid);
		dest.writeString(UtilityCircuit);		
		// The fifteen custom IDs are written as one block in numeric order; the Parcel constructor
		// reads them back in the same block order.
		dest.writeInt(Custom1ID);
		dest.writeInt(Custom2ID);
		dest.writeInt(Custom3ID);
		dest.writeInt(Custom4ID);
		dest.writeInt(Custom5ID);
		dest.writeInt(Custom6ID);
		dest.writeInt(Custom7ID);
		dest.writeInt(Custom8ID);
		dest.writeInt(Custom9ID);
		dest.writeInt(Custom10ID);
		dest.writeInt(Custom11ID);
		dest.writeInt(Custom12ID);
		dest.writeInt(Custom13ID);
		dest.writeInt(Custom14ID);
		dest.writeInt(Custom15ID);		
		dest.writeString(Fictitious);
		dest.writeString(ParkwayType);
		dest.writeString(Priority);
		dest.writeString(AssetNumber);		
		// Optional1 to Optional15 are likewise written as one consecutive block, and may each be
		// null.
		dest.writeString(Optional1);
		dest.writeString(Optional2);
		dest.writeString(Optional3);
		dest.writeString(Optional4);
		dest.writeString(Optional5);
		dest.writeString(Optional6);
		dest.writeString(Optional7);
		dest.writeString(Optional8);
		dest.writeString(Optional9);
		dest.writeString(Optional10);
		dest.writeString(Optional11);
		dest.writeString(Optional12);
		dest.writeString(Optional13);
		dest.writeString(Optional14);
		dest.writeString(Optional15);		
		dest.writeInt(RecommendedID);
		dest.writeInt(Parkway);
		dest.writeInt(SidewalkDamage);
		dest.writeInt(Utility);
		dest.writeInt(JobHeaderId);
		dest.writeInt(JobPriceId);
		// Uses -1L explicitly, which produces the same Long as the widened -1 in the two earlier
		// date writes.
		dest.writeSerializable(TreeHistoryDateWorked != null ? TreeHistoryDateWorked.getTime() : -1L);

    }
    
    /*******************************************************************
	* KvmSerializable METHODS
	* *****************************************************************/
	/**
	 * Returns the property value at the given index.
	 * @param index Index of the property, matching getPropertyInfo().
	 */
	@Override
	public Object getProperty(int index)
	{
		// Returns the field for the index as an Object. int fields are autoboxed to Integer, so
		// index 0 yields an Integer while index 1 yields a String or null. ksoap2 asks for indices
		// 0 to getPropertyCount() - 1, so these cases must cover exactly that range, in the same
		// order as getPropertyInfo.
		switch (index)
		{
			case 0: return this.WcaMobileTreeID;
			case 1: return this.WcaMobileTreeGuid;
			case 2: return this.MembershipID;
			case 3: return this.CustomerID;
			case 4: return this.WcaMobileTreeDistrict;
			case 5: return this.WcaMobileTreeAddress;
			case 6: return this.WcaMobileTreeOnAddress;
			case 7: return this.WcaMobileTreeStreet;
			case 8: return this.WcaMobileTreeOnStreet;				
			case 9: return this.WcaMobileTreeSideType;
			case 10: return this.WcaMobileTreeLatitude;
			case 11: return this.WcaMobileTreeLongitude;
			case 12: return this.DbhID;
			case 13: return this.HeightID;
			case 14: return this.SpeciesID;
			case 15: return this.CityListHeaderID;
			case 16: return this.WcaMobileTreeNotes;
			case 17: return this.WcaMobileTreeDeviceNotes;
			case 18: return this.TreeInventoryID;
			// Dates are returned as Date objects, matching the Date.class type given for these
			// indices in getPropertyInfo; an unset date is returned as null.
			case 19: return this.DateCreated;
			case 20: return this.DateModified;
			case 21: return this.CreatedBy;
			case 22: return this.ModifiedBy;				
			case 23: return this.Status;
			case 24: return this.Message;
			case 25: return this.DbhExact;
			case 26: return this.HeightExact;
			case 27: return this.Condition;
			case 28: return this.RecommendedMaintenance;
			case 29: return this.RemovalPriority;
			case 30: return this.ClearanceStatus;
			case 31: return this.PruningEquipment;
			case 32: return this.FireZone;
			case 33: return this.UtilityZone;
			case 34: return this.UtilityGrid;
			case 35: return this.UtilityCircuit;
			// Custom1ID to Custom15ID map to indices 36 to 50 here, just as in getPropertyInfo and
			// setProperty.
			case 36: return this.Custom1ID;
			case 37: return this.Custom2ID;
			case 38: return this.Custom3ID;
			case 39: return this.Custom4ID;
			case 40: return this.Custom5ID;
			case 41: return this.Custom6ID;
			case 42: return this.Custom7ID;
			case 43: return this.Custom8ID;
			case 44: return this.Custom9ID;
			case 45: return this.Custom10ID;
			case 46: return this.Custom11ID;
			case 47: return this.Custom12ID;
			case 48: return this.Custom13ID;
			case 49: return this.Custom14ID;
			case 50: return this.Custom15ID;
			case 51: return this.Fictitious;
			case 52: return this.ParkwayType;
			case 53: return this.Priority;
			case 54: return this.AssetNumber;
			case 55: return this.Optional1;
			case 56: return this.Optional2;
			case 57: return this.Optional3;
			case 58: return this.Optional4;
			case 59: return this.Optional5;
			case 60: return this.Optional6;
			case 61: return this.Optional7;
			case 62: return this.Optional8;
			case 63: return this.Optional9;
			case 64: return this.Optional10;
			case 65: return this.Optional11;
			case 66: return this.Optional12;
			case 67: return this.Optional13;
			case 68: return this.Optional14;
			case 69: return this.Optional15;
			case 70: return this.RecommendedID;
			case 71: return this.Parkway;
			case 72: return this.SidewalkDamage;
			case 73: return this.Utility;
			case 74: return this.JobHeaderId;
			case 75: return this.JobPriceId;
			case 76: return this.TreeHistoryDateWorked;


		}
		// Reached only for an index outside 0 to 76, where no field matches.
		return null;
	}

	/**
	 * ksoap2 uses this count to decide how many indices to visit in getProperty and
	 * getPropertyInfo. It must equal the highest case index plus one, here 76 + 1.
	 */
	@Override
	public int getPropertyCount() {
		//This number is the number of fields this class has.
		return 77;
	}

	/**
	 * Fills in the name and type of the property at the given index.
	 * @param index Index of the property
	 * @param arg1 
	 * @param info PropertyInfo is used to provide property metadata related to the member fields of the object being serialized
	 */
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info)
	{
		// Sets both the wire name and the declared type for each index. The names are the same
		// strings loadSoapObject reads back by name, so renaming one here means renaming it there
		// too.
		switch (index)
		{
			case 0:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "WcaMobileTreeID";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "WcaMobileTreeGuid";
				break;
			case 2:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "MembershipID";
				break;
			case 3:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "CustomerID";
				break;
			case 4:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "WcaMobileTreeDistrict";
				break;
			case 5:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "WcaMobileTreeAddress";
				break;
			case 6:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "WcaMobileTreeOnAddress";
				break;
			case 7:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "WcaMobileTreeStreet";
				break;
			case 8:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "WcaMobileTreeOnStreet";
				break;				
			case 9:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "WcaMobileTreeSideType";
				break;
			// Declared as STRING_CLASS, so the coordinates are described as text. On the way in,
			// setProperty and loadSoapObject turn that text back into a Double with
			// Double.parseDouble.
			case 10:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "WcaMobileTreeLatitude";
				break;
			case 11:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "WcaMobileTreeLongitude";
				break;
			case 12:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "DbhID";
				break;
			case 13:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "HeightID";
				break;
			case 14:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "SpeciesID";
				break;
			case 15:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "CityListHeaderID";
				break;
			case 16:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "WcaMobileTreeNotes";
				break;
			case 17:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "WcaMobileTreeDeviceNotes";
				break;
			case 18:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "TreeInventoryID";
				break;
			// Dates use Date.class rather than one of PropertyInfo's built-in type constants; the
			// same applies to DateModified and TreeHistoryDateWorked.
			case 19:
				info.type = Date.class;
				info.name = "DateCreated";
				break;
			case 20:
				info.type = Date.class;
				info.name = "DateModified";
				break;
			case 21:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "CreatedBy";
				break;
			case 22:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "ModifiedBy";
				break;				
			case 23:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Status";
				break;
			case 24:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Message";
				break;
			case 25:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "DbhExact";
				break;
			case 26:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "HeightExact";
				break;
			case 27:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Condition";
				break;
			case 28:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "RecommendedMaintenance";
				break;
			case 29:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "RemovalPriority";
				break;
			case 30:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "ClearanceStatus";
				break;
			case 31:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "PruningEquipment";
				break;
			case 32:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "FireZone";
				break;
			case 33:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "UtilityZone";
				break;
			case 34:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "UtilityGrid";
				break;
			case 35:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "UtilityCircuit";
				break;
			case 36:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Custom1ID";
				break;
			case 37:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Custom2ID";
				break;
			case 38:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Custom3ID";
				break;
			case 39:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Custom4ID";
				break;
			case 40:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Custom5ID";
				break;
			case 41:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Custom6ID";
				break;
			case 42:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Custom7ID";
				break;
			case 43:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Custom8ID";
				break;
			case 44:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Custom9ID";
				break;
			case 45:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Custom10ID";
				break;
			case 46:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Custom11ID";
				break;
			case 47:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Custom12ID";
				break;
			case 48:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Custom13ID";
				break;
			case 49:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Custom14ID";
				break;
			case 50:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Custom15ID";
				break;
			case 51:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Fictitious";
				break;
			case 52:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "ParkwayType";
				break;
			case 53:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Priority";
				break;
			case 54:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "AssetNumber";
				break;
			case 55:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Optional1";
				break;
			case 56:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Optional2";
				break;
			case 57:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Optional3";
				break;
			case 58:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Optional4";
				break;
			case 59:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Optional5";
				break;
			case 60:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Optional6";
				break;
			case 61:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Optional7";
				break;
			case 62:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Optional8";
				break;
			case 63:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Optional9";
				break;
			case 64:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Optional10";
				break;
			case 65:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Optional11";
				break;
			case 66:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Optional12";
				break;
			case 67:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Optional13";
				break;
			case 68:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Optional14";
				break;
			case 69:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Optional15";
				break;
			case 70:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "RecommendedID";
				break;
			case 71:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Parkway";
				break;
			case 72:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "SidewalkDamage";
				break;
			case 73:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Utility";
				break;
			case 74:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "JobHeaderId";
				break;
			case 75:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "JobPriceId";
				break;
			// Last index. An index with no case leaves info exactly as the caller passed it.
			case 76:
				info.type = Date.class;
				info.name = "TreeHistoryDateWorked";
				break;


		}
	}

	/**
	 * Sets the value of the property at the given index.
	 * @param index Index of the property, matching getPropertyInfo().
	 * @param obj Value of the property.
	 */
	@Override
	public void setProperty(int index, Object obj) {
		// Applies a value received by index. Every case calls obj.toString(), so obj must be
		// non-null or a NullPointerException follows. Numeric cases use Integer.parseInt or
		// Double.parseDouble, which throw NumberFormatException for text such as "12.5" in an int
		// field, and that exception is not caught here.
		switch (index)
		{
			// For example, a value whose text is "42" sets WcaMobileTreeID to 42.
			case 0: WcaMobileTreeID = Integer.parseInt(obj.toString()); break;
			case 1: WcaMobileTreeGuid = obj.toString(); break;
			case 2: MembershipID = Integer.parseInt(obj.toString()); break;
			case 3: CustomerID = Integer.parseInt(obj.toString()); break;
			case 4: WcaMobileTreeDistrict = obj.toString(); break;
			case 5: WcaMobileTreeAddress = Integer.parseInt(obj.toString()); break;
			case 6: WcaMobileTreeOnAddress = Integer.parseInt(obj.toString()); break;
			case 7: WcaMobileTreeStreet = obj.toString(); break;
			case 8: WcaMobileTreeOnStreet = obj.toString(); break;				
			case 9: WcaMobileTreeSideType = obj.toString(); break;
			// Text such as "34.05" parses to 34.05, which is then autoboxed into the Double field.
			case 10: WcaMobileTreeLatitude = Double.parseDouble(obj.toString()); break;
			case 11: WcaMobileTreeLongitude = Double.parseDouble(obj.toString()); break;
			case 12: DbhID = Integer.parseInt(obj.toString()); break;
			case 13: HeightID = Integer.parseInt(obj.toString()); break;
			case 14: SpeciesID = Integer.parseInt(obj.toString()); break;
			case 15: CityListHeaderID = Integer.parseInt(obj.toString()); break;
			case 16: WcaMobileTreeNotes = obj.toString(); break;
			case 17: WcaMobileTreeDeviceNotes = obj.toString(); break;
			case 18: TreeInventoryID = Integer.parseInt(obj.toString()); break;
			// Dates are expected as MM-dd-yyyy text. Unlike the numeric cases, a parse failure is
			// caught: the stack trace is printed and the field is set to null.
			case 19:
		    {
		      // A new formatter is built on each call, so no SimpleDateFormat instance is shared;
		      // Locale.US keeps the parsing independent of the device locale. SimpleDateFormat is
		      // lenient by default, so out-of-range parts roll over; for example, month 13 becomes
		      // January of the following year.
		      SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		      Date date = null;
		      
		      try
		      {
		        // parse reads from the start of the text and does not require the whole string to
		        // be consumed. A value with a time part after the date therefore still yields
		        // midnight of that date in the device's default time zone.
		        date = format.parse(obj.toString());
		      }
		      catch (ParseException e)
		      {
		        e.printStackTrace();
		      }
		      // date is still null here if parsing failed, so a bad string clears any earlier
		      // DateCreated instead of keeping it.
		      DateCreated = date;
		    }
		    break;
			// Same parsing and failure handling as DateCreated, applied to DateModified.
			case 20:
		    {
		      SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		      Date date = null;
		      
		      try
		      {
		        date = format.parse(obj.toString());
		      }
		      catch (ParseException e)
		      {
		        e.printStackTrace();
		      }
		      DateModified = date;
		    }
		    break;
			// String cases store obj.toString(), so a value supplied as some other object type is
			// kept as its text form.
			case 21: CreatedBy = obj.toString(); break;
			case 22: ModifiedBy = obj.toString(); break;				
			case 23: Status = obj.toString(); break;
			case 24: Message = obj.toString(); break;
			case 25: DbhExact = Integer.parseInt(obj.toString()); break;
			case 26: HeightExact = Integer.parseInt(obj.toString()); break;
			case 27: Condition = obj.toString(); break;
			case 28: RecommendedMaintenance = obj.toString(); break;
			case 29: RemovalPriority = obj.toString(); break;
			case 30: ClearanceStatus = obj.toString(); break;
			case 31: PruningEquipment = obj.toString(); break;
			case 32: FireZone = obj.toString(); break;
			case 33: UtilityZone = obj.toString(); break;
			case 34: UtilityGrid = obj.toString(); break;
			case 35: UtilityCircuit = obj.toString(); break;
			case 36: Custom1ID = Integer.parseInt(obj.toString()); break;
			case 37: Custom2ID = Integer.parseInt(obj.toString()); break;
			case 38: Custom3ID = Integer.parseInt(obj.toString()); break;
			case 39: Custom4ID = Integer.parseInt(obj.toString()); break;
			case 40: Custom5ID = Integer.parseInt(obj.toString()); break;
			case 41: Custom6ID = Integer.parseInt(obj.toString()); break;
			case 42: Custom7ID = Integer.parseInt(obj.toString()); break;
			case 43: Custom8ID = Integer.parseInt(obj.toString()); break;
			case 44: Custom9ID = Integer.parseInt(obj.toString()); break;
			case 45: Custom10ID = Integer.parseInt(obj.toString()); break;
			case 46: Custom11ID = Integer.parseInt(obj.toString()); break;
			case 47: Custom12ID = Integer.parseInt(obj.toString()); break;
			case 48: Custom13ID = Integer.parseInt(obj.toString()); break;
			case 49: Custom14ID = Integer.parseInt(obj.toString()); break;
			case 50: Custom15ID = Integer.parseInt(obj.toString()); break;
			case 51: Fictitious = obj.toString(); break;
			case 52: ParkwayType = obj.toString(); break;
			case 53: Priority = obj.toString(); break;
			case 54: AssetNumber = obj.toString(); break;
			case 55: Optional1 = obj.toString(); break;
			case 56: Optional2 = obj.toString(); break;
			case 57: Optional3 = obj.toString(); break;
			case 58: Optional4 = obj.toString(); break;
			case 59: Optional5 = obj.toString(); break;
			case 60: Optional6 = obj.toString(); break;
			case 61: Optional7 = obj.toString(); break;
			case 62: Optional8 = obj.toString(); break;
			case 63: Optional9 = obj.toString(); break;
			case 64: Optional10 = obj.toString(); break;
			case 65: Optional11 = obj.toString(); break;
			case 66: Optional12 = obj.toString(); break;
			case 67: Optional13 = obj.toString(); break;
			case 68: Optional14 = obj.toString(); break;
			case 69: Optional15 = obj.toString(); break;
			case 70: RecommendedID = Integer.parseInt(obj.toString()); break;
			case 71: Parkway = Integer.parseInt(obj.toString()); break;
			case 72: SidewalkDamage = Integer.parseInt(obj.toString()); break;
			case 73: Utility = Integer.parseInt(obj.toString()); break;
			case 74: JobHeaderId = Integer.parseInt(obj.toString()); break;
			case 75: JobPriceId = Integer.parseInt(obj.toString()); break;
			// TreeHistoryDateWorked is parsed the same way as the other two dates, and is also set
			// to null when its text does not parse.
			case 76: 
			{
				SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
				Date date = null;
	      
				try
				{
					date = format.parse(obj.toString());
				}
				catch (ParseException e)
				{
					e.printStackTrace();
				}
				TreeHistoryDateWorked = date;
			}
			break;


		}
	}
	
	/**
	 * Builds a new object from the SoapObject returned by a web service call.
	 * @param soap from webservice call to server
	 * @return WcaMobileTree_Serialized the class
	 */
	public WcaMobileTree_Serialized loadSoapObject(SoapObject soap)
	{
		// Builds and returns a separate object; the receiver is neither read nor changed, so any
		// instance can be used to call it. Values go in through the setters inherited from
		// WcaMobileTree, not through setProperty.
		WcaMobileTree_Serialized obj = new WcaMobileTree_Serialized();
		
		// Every numeric property must hold text that Integer.parseInt accepts. A value such as
		// "abc" throws NumberFormatException and ends the load with no object returned.
		obj.setWcaMobileTreeID(Integer.parseInt(soap.getPropertyAsString("WcaMobileTreeID")));
		obj.setWcaMobileTreeGuid(soap.getPropertyAsString("WcaMobileTreeGuid"));
		obj.setMembershipID(Integer.parseInt(soap.getPropertyAsString("MembershipID")));
		obj.setCustomerID(Integer.parseInt(soap.getPropertyAsString("CustomerID")));
		obj.setWcaMobileTreeDistrict(soap.getPropertyAsString("WcaMobileTreeDistrict"));
		obj.setWcaMobileTreeAddress(Integer.parseInt(soap.getPropertyAsString("WcaMobileTreeAddress")));
		obj.setWcaMobileTreeOnAddress(Integer.parseInt(soap.getPropertyAsString("WcaMobileTreeOnAddress")));
		obj.setWcaMobileTreeStreet(soap.getPropertyAsString("WcaMobileTreeStreet"));
		obj.setWcaMobileTreeOnStreet(soap.getPropertyAsString("WcaMobileTreeOnStreet"));
		obj.setWcaMobileTreeSideType(soap.getPropertyAsString("WcaMobileTreeSideType"));
		// Coordinates arrive as text and are parsed with Double.parseDouble, matching the
		// STRING_CLASS type declared for them in getPropertyInfo.
		obj.setWcaMobileTreeLatitude(Double.parseDouble(soap.getPropertyAsString("WcaMobileTreeLatitude")));
		obj.setWcaMobileTreeLongitude(Double.parseDouble(soap.getPropertyAsString("WcaMobileTreeLongitude")));
		obj.setDbhID(Integer.parseInt(soap.getPropertyAsString("DbhID")));
		obj.setHeightID(Integer.parseInt(soap.getPropertyAsString("HeightID")));
		obj.setSpeciesID(Integer.parseInt(soap.getPropertyAsString("SpeciesID")));
		obj.setCityListHeaderID(Integer.parseInt(soap.getPropertyAsString("CityListHeaderID")));
		obj.setWcaMobileTreeNotes(soap.getPropertyAsString("WcaMobileTreeNotes"));
		obj.setWcaMobileTreeDeviceNotes(soap.getPropertyAsString("WcaMobileTreeDeviceNotes"));
		obj.setTreeInventoryID(Integer.parseInt(soap.getPropertyAsString("TreeInventoryID")));
		// Dates are read with getProperty(...).toString() and passed to
		// Common.getDateFromWebservice, not parsed with the MM-dd-yyyy pattern used in
		// setProperty.
		obj.setDateCreated(Common.getDateFromWebservice(soap.getProperty("DateCreated").toString()));
		obj.setDateModified(Common.getDateFromWebservice(soap.getProperty("DateModified").toString()));
		obj.setCreatedBy(soap.getPropertyAsString("CreatedBy"));
		obj.setModifiedBy(soap.getPropertyAsString("ModifiedBy"));
		obj.setStatus(soap.getPropertyAsString("Status"));
		obj.setMessage(soap.getPropertyAsString("Message"));
		obj.setDbhExact(Integer.parseInt(soap.getPropertyAsString("DbhExact")));
		obj.setHeightExact(Integer.parseInt(soap.getPropertyAsString("HeightExact")));
		obj.setCondition(soap.getPropertyAsString("Condition"));
		obj.setRecommendedMaintenance(soap.getPropertyAsString("RecommendedMaintenance"));
		obj.setRemovalPriority(soap.getPropertyAsString("RemovalPriority"));
		obj.setClearanceStatus(soap.getPropertyAsString("ClearanceStatus"));
		obj.setPruningEquipment(soap.getPropertyAsString("PruningEquipment"));
		obj.setFireZone(soap.getPropertyAsString("FireZone"));
		obj.setUtilityZone(soap.getPropertyAsString("UtilityZone"));
		obj.setUtilityGrid(soap.getPropertyAsString("UtilityGrid"));
		obj.setUtilityCircuit(soap.getPropertyAsString("UtilityCircuit"));
		obj.setCustom1ID(Integer.parseInt(soap.getPropertyAsString("Custom1ID")));
		obj.setCustom2ID(Integer.parseInt(soap.getPropertyAsString("Custom2ID")));
		obj.setCustom3ID(Integer.parseInt(soap.getPropertyAsString("Custom3ID")));
		obj.setCustom4ID(Integer.parseInt(soap.getPropertyAsString("Custom4ID")));
		obj.setCustom5ID(Integer.parseInt(soap.getPropertyAsString("Custom5ID")));
		obj.setCustom6ID(Integer.parseInt(soap.getPropertyAsString("Custom6ID")));
		obj.setCustom7ID(Integer.parseInt(soap.getPropertyAsString("Custom7ID")));
		obj.setCustom8ID(Integer.parseInt(soap.getPropertyAsString("Custom8ID")));
		obj.setCustom9ID(Integer.parseInt(soap.getPropertyAsString("Custom9ID")));
		obj.setCustom10ID(Integer.parseInt(soap.getPropertyAsString("Custom10ID")));
		obj.setCustom11ID(Integer.parseInt(soap.getPropertyAsString("Custom11ID")));
		obj.setCustom12ID(Integer.parseInt(soap.getPropertyAsString("Custom12ID")));
		obj.setCustom13ID(Integer.parseInt(soap.getPropertyAsString("Custom13ID")));
		obj.setCustom14ID(Integer.parseInt(soap.getPropertyAsString("Custom14ID")));
		obj.setCustom15ID(Integer.parseInt(soap.getPropertyAsString("Custom15ID")));
		obj.setFictitious(soap.getPropertyAsString("Fictitious"));
		obj.setParkwayType(soap.getPropertyAsString("ParkwayType"));
		obj.setPriority(soap.getPropertyAsString("Priority"));
		obj.setAssetNumber(soap.getPropertyAsString("AssetNumber"));
		obj.setOptional1(soap.getPropertyAsString("Optional1"));
		obj.setOptional2(soap.getPropertyAsString("Optional2"));
		obj.setOptional3(soap.getPropertyAsString("Optional3"));
		obj.setOptional4(soap.getPropertyAsString("Optional4"));
		obj.setOptional5(soap.getPropertyAsString("Optional5"));
		obj.setOptional6(soap.getPropertyAsString("Optional6"));
		obj.setOptional7(soap.getPropertyAsString("Optional7"));
		obj.setOptional8(soap.getPropertyAsString("Optional8"));
		obj.setOptional9(soap.getPropertyAsString("Optional9"));
		obj.setOptional10(soap.getPropertyAsString("Optional10"));
		obj.setOptional11(soap.getPropertyAsString("Optional11"));
		obj.setOptional12(soap.getPropertyAsString("Optional12"));
		obj.setOptional13(soap.getPropertyAsString("Optional13"));
		obj.setOptional14(soap.getPropertyAsString("Optional14"));
		obj.setOptional15(soap.getPropertyAsString("Optional15"));
		obj.setRecommendedID(Integer.parseInt(soap.getPropertyAsString("RecommendedID")));
		obj.setParkway(Integer.parseInt(soap.getPropertyAsString("Parkway")));
		obj.setSidewalkDamage(Integer.parseInt(soap.getPropertyAsString("SidewalkDamage")));
		obj.setUtility(Integer.parseInt(soap.getPropertyAsString("Utility")));
		obj.setJobHeaderId(Integer.parseInt(soap.getPropertyAsString("JobHeaderId")));
		obj.setJobPriceId(Integer.parseInt(soap.getPropertyAsString("JobPriceId")));
		// Last of the 77 values. The names read here are the same strings getPropertyInfo assigns,
		// so a property rename must change both.
		obj.setTreeHistoryDateWorked(Common.getDateFromWebservice(soap.getProperty("TreeHistoryDateWorked").toString()));

		return obj;
	}	
	
	/**
	 * Static accessor for the serialization version constant; it needs no instance.
	 */
	public static long getSerialversionuid()
	{
		return serialVersionUID;
	}
}
