/*
 * Carries the 46 values of a tree record in its own fields, so one object can go out over a SOAP
 * call through ksoap2 and pass between Android components through a Parcel. The KvmSerializable
 * methods treat those fields as a list indexed 0 to 45. getProperty, getPropertyInfo and
 * setProperty share one index-to-field order, and getPropertyCount reports its size.
 * loadSoapObject reads records arriving from a service by name, fills a fresh object through the
 * Tree setters, then copies the results into these fields. writeToParcel and the Parcel
 * constructor handle the parent's state first and then each field in one fixed order, so the two
 * must change together.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.Tree;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Keeps its own copy of each value next to whatever Tree holds. getProperty and writeToParcel read
 * only these fields, and no Tree setter is overridden here, so values set through the Tree setters
 * reach the wire or a Parcel only after they are copied into these fields, as loadSoapObject does.
 */
public class Tree_Serialized extends Tree implements KvmSerializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * The declaration order below follows index order 0 to 45 in the three switches and the Parcel
	 * write order, which makes a missing or misplaced field easier to spot when one is added.
	 */
	int TreeID;
	int CustomerID;
	String District;
	String Address;
	String Fictitious;
	String Street;
	String Side;
	int Number;
	int OnAddress;
	String OnStreet;
	int SpeciesID;
	int DbhID;
	int HeightID;
	/**
	 * A boxed Double, so unlike the int fields it can be null; writeSerializable carries that null
	 * through a Parcel, which writeDouble could not.
	 */
	Double Latitude;
	Double Longitude;
	String Notes;
	String Recommended;
	int IsHazard;
	String Source;
	String Message;
	String Message2;
	int DbhActual;
	int HeightActual;
	int Parkway;
	int SidewalkDamage;
	int Utility;
	int RecommendedID;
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
	String ParkwayType;
	String AssetNumberExternal;
	String Condition;
	String Priority;

	/**
	 * Leaves every int field at 0 and every String and Double at null; loadSoapObject starts from
	 * an object made this way.
	 */
	public Tree_Serialized() {

	}

	/**
	 * Copies each value from item's getters into this class's fields, so getProperty and
	 * writeToParcel see item's data. Only these fields are set; the inherited Tree state keeps
	 * what Tree's no-argument constructor gives it. A null item throws NullPointerException at the
	 * first getter.
	 */
	public Tree_Serialized(Tree item) {
		TreeID = item.getTreeID();
		CustomerID = item.getCustomerID();
		District = item.getDistrict();
		Address = item.getAddress();
		Fictitious = item.getFictitious();
		Street = item.getStreet();
		Side = item.getSide();
		Number = item.getNumber();
		OnAddress = item.getOnAddress();
		OnStreet = item.getOnStreet();
		SpeciesID = item.getSpeciesID();
		DbhID = item.getDbhID();
		HeightID = item.getHeightID();
		Latitude = item.getLatitude();
		Longitude = item.getLongitude();
		Notes = item.getNotes();
		Recommended = item.getRecommended();
		IsHazard = item.getIsHazard();
		Source = item.getSource();
		Message = item.getMessage();
		Message2 = item.getMessage2();
		DbhActual = item.getDbhActual();
		HeightActual = item.getHeightActual();
		Parkway = item.getParkway();
		SidewalkDamage = item.getSidewalkDamage();
		Utility = item.getUtility();
		RecommendedID = item.getRecommendedID();
		Optional1 = item.getOptional1();
		Optional2 = item.getOptional2();
		Optional3 = item.getOptional3();
		Optional4 = item.getOptional4();
		Optional5 = item.getOptional5();
		Optional6 = item.getOptional6();
		Optional7 = item.getOptional7();
		Optional8 = item.getOptional8();
		Optional9 = item.getOptional9();
		Optional10 = item.getOptional10();
		Optional11 = item.getOptional11();
		Optional12 = item.getOptional12();
		Optional13 = item.getOptional13();
		Optional14 = item.getOptional14();
		Optional15 = item.getOptional15();
		ParkwayType = item.getParkwayType();
		AssetNumberExternal = item.getAssetNumberExternal();
		Condition = item.getCondition();
		Priority = item.getPriority();
	}

	/**
	 * Returns the field at index, with ints boxed to Integer and the coordinates as Double; for
	 * example, index 13 gives Latitude and index 45 gives Priority.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return TreeID;
		case 1:
			return CustomerID;
		case 2:
			return District;
		case 3:
			return Address;
		case 4:
			return Fictitious;
		case 5:
			return Street;
		case 6:
			return Side;
		case 7:
			return Number;
		case 8:
			return OnAddress;
		case 9:
			return OnStreet;
		case 10:
			return SpeciesID;
		case 11:
			return DbhID;
		case 12:
			return HeightID;
		case 13:
			return Latitude;
		case 14:
			return Longitude;
		case 15:
			return Notes;
		case 16:
			return Recommended;
		case 17:
			return IsHazard;
		case 18:
			return Source;
		case 19:
			return Message;
		case 20:
			return Message2;
		case 21:
			return DbhActual ;
		case 22:
			return HeightActual;
		case 23:
			return Parkway;
		case 24:
			return SidewalkDamage;
		case 25:
			return Utility;
		case 26:
			return RecommendedID;
		case 27:
			return Optional1;
		case 28:
			return Optional2;
		case 29:
			return Optional3;
		case 30:
			return Optional4;
		case 31:
			return Optional5;
		case 32:
			return Optional6;
		case 33:
			return Optional7;
		case 34:
			return Optional8;
		case 35:
			return Optional9;
		case 36:
			return Optional10;
		case 37:
			return Optional11;
		case 38:
			return Optional12;
		case 39:
			return Optional13;
		case 40:
			return Optional14;
		case 41:
			return Optional15;
		case 42:
			return ParkwayType;
		case 43:
			return AssetNumberExternal;
		case 44:
			return Condition;
		case 45:
			return Priority;
		}

		// Any index outside 0 to 45 matches no case and falls through to null.
		return null;
	}

	/**
	 * Must equal the number of cases in getProperty, getPropertyInfo and setProperty. ksoap2 walks
	 * indexes from 0 up to this count minus one, so a field added to the switches but not counted
	 * here is never sent.
	 */
	@Override
	public int getPropertyCount() {
		return 46;
	}

	/**
	 * Fills info with the element name and type for index. The name becomes the element name in
	 * the SOAP message, so it has to match what the service expects. The properties table is never
	 * read, and an index outside 0 to 45 leaves info as the caller passed it.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "TreeID";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CustomerID";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "District";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Address";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Fictitious";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Street";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Side";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Number";
			break;
		case 8:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "OnAddress";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "OnStreet";
			break;
		case 10:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SpeciesID";
			break;
		case 11:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DbhID";
			break;
		case 12:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "HeightID";
			break;
		// Latitude and Longitude are declared as strings even though getProperty hands back a
		// Double. setProperty parses their text with Double.parseDouble, so on the way in either
		// form ends up as a number.
		case 13:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Latitude";
			break;
		case 14:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Longitude";
			break;
		case 15:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Notes";
			break;
		case 16:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Recommended";
			break;
		case 17:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "IsHazard";
			break;
		case 18:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Source";
			break;
		case 19:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Message";
			break;
		case 20:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Message2";
			break;
		case 21:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DbhActual";
			break;
		case 22:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "HeightActual";
			break;
		case 23:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Parkway";
			break;
		case 24:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SidewalkDamage";
			break;
		case 25:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Utility";
			break;
		case 26:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "RecommendedID";
			break;
		case 27:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Optional1";
			break;
		case 28:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Optional2";
			break;
		case 29:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Optional3";
			break;
		case 30:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Optional4";
			break;
		case 31:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Optional5";
			break;
		case 32:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Optional6";
			break;
		case 33:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Optional7";
			break;
		case 34:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Optional8";
			break;
		case 35:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Optional9";
			break;
		case 36:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Optional10";
			break;
		case 37:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Optional11";
			break;
		case 38:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Optional12";
			break;
		case 39:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Optional13";
			break;
		case 40:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Optional14";
			break;
		case 41:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Optional15";
			break;
		case 42:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ParkwayType";
			break;
		case 43:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AssetNumberExternal";
			break;		
		case 44:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Condition";
			break;
		case 45:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Priority";
			break;
		}
	}

	/**
	 * Stores a value received for index, always converting through value.toString(), so typed
	 * objects and plain text both work; for index 7, the text "25" becomes Number 25. A null value
	 * throws NullPointerException. Text that is not a whole number throws NumberFormatException
	 * for the int cases. An index outside 0 to 45 changes nothing.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			TreeID = Integer.parseInt(value.toString());
			break;
		case 1:
			CustomerID = Integer.parseInt(value.toString());
			break;
		case 2:
			District = value.toString();
			break;
		case 3:
			Address = value.toString();
			break;
		case 4:
			Fictitious = value.toString();
			break;
		case 5:
			Street = value.toString();
			break;
		case 6:
			Side = value.toString();
			break;
		case 7:
			Number = Integer.parseInt(value.toString());
			break;
		case 8:
			OnAddress = Integer.parseInt(value.toString());
			break;
		case 9:
			OnStreet = value.toString();
			break;
		case 10:
			SpeciesID = Integer.parseInt(value.toString());
			break;
		case 11:
			DbhID = Integer.parseInt(value.toString());
			break;
		case 12:
			HeightID = Integer.parseInt(value.toString());
			break;
		case 13:
			// Accepts any text Double.parseDouble takes, such as "34.05"; an empty string throws
			// NumberFormatException and leaves Latitude as it was.
			Latitude = Double.parseDouble(value.toString());
			break;
		case 14:
			Longitude = Double.parseDouble(value.toString());
			break;
		case 15:
			Notes = value.toString();
			break;
		case 16:
			Recommended = value.toString();
			break;
		case 17:
			IsHazard = Integer.parseInt(value.toString());
			break;
		case 18:
			Source = value.toString();
			break;
		case 19:
			Message = value.toString();
			break;
		case 20:
			Message2 = value.toString();
			break;		
		case 21:
			DbhActual = Integer.parseInt(value.toString());
			break;
		case 22:
			HeightActual = Integer.parseInt(value.toString());
			break;
		case 23:
			Parkway = Integer.parseInt(value.toString());
			break;
		case 24:
			SidewalkDamage = Integer.parseInt(value.toString());
			break;
		case 25:
			Utility = Integer.parseInt(value.toString());
			break;
		case 26:
			RecommendedID = Integer.parseInt(value.toString());
			break;
		case 27:
			Optional1 = value.toString();
			break;
		case 28:
			Optional2 = value.toString();
			break;
		case 29:
			Optional3 = value.toString();
			break;
		case 30:
			Optional4 = value.toString();
			break;
		case 31:
			Optional5 = value.toString();
			break;
		case 32:
			Optional6 = value.toString();
			break;
		case 33:
			Optional7 = value.toString();
			break;
		case 34:
			Optional8 = value.toString();
			break;
		case 35:
			Optional9 = value.toString();
			break;
		case 36:
			Optional10 = value.toString();
			break;
		case 37:
			Optional11 = value.toString();
			break;
		case 38:
			Optional12 = value.toString();
			break;
		case 39:
			Optional13 = value.toString();
			break;
		case 40:
			Optional14 = value.toString();
			break;
		case 41:
			Optional15 = value.toString();
			break;
		case 42:
			ParkwayType = value.toString();
			break;
		case 43:
			AssetNumberExternal = value.toString();
			break;
		case 44:
			Condition = value.toString();
			break;
		case 45:
			Priority = value.toString();
			break;
		}

	}

	/**
	 * Builds and returns a new object from a SOAP response; the receiver is neither read nor
	 * changed, so any instance, even one from the no-argument constructor, can make the call. Each
	 * element is looked up by name and numeric ones are parsed, so "TreeID" text "1042" becomes
	 * 1042. Empty or non-numeric text in any numeric element throws NumberFormatException before a
	 * result exists.
	 */
	public Tree_Serialized loadSoapObject(SoapObject soapObject) {

		Tree_Serialized tree = new Tree_Serialized();

		// Values go first through the Tree setters, which fills the inherited Tree state of the
		// new object.
		tree.setTreeID(Integer.parseInt(soapObject.getPropertyAsString("TreeID")));
		tree.setCustomerID(Integer.parseInt(soapObject.getPropertyAsString("CustomerID")));
		tree.setDistrict(soapObject.getPropertyAsString("District"));
		tree.setAddress(soapObject.getPropertyAsString("Address"));
		tree.setFictitious(soapObject.getPropertyAsString("Fictitious"));
		tree.setStreet(soapObject.getPropertyAsString("Street"));
		tree.setSide(soapObject.getPropertyAsString("Side"));
		tree.setNumber(Integer.parseInt(soapObject.getPropertyAsString("Number")));
		tree.setOnAddress(Integer.parseInt(soapObject.getPropertyAsString("OnAddress")));
		tree.setOnStreet(soapObject.getPropertyAsString("OnStreet"));
		tree.setSpeciesID(Integer.parseInt(soapObject.getPropertyAsString("SpeciesID")));
		tree.setDbhID(Integer.parseInt(soapObject.getPropertyAsString("DbhID")));
		tree.setHeightID(Integer.parseInt(soapObject.getPropertyAsString("HeightID")));
		tree.setLatitude(Double.parseDouble(soapObject.getPropertyAsString("Latitude")));
		tree.setLongitude(Double.parseDouble(soapObject.getPropertyAsString("Longitude")));
		tree.setNotes(soapObject.getPropertyAsString("Notes"));
		tree.setRecommended(soapObject.getPropertyAsString("Recommended"));
		tree.setIsHazard(Integer.parseInt(soapObject.getPropertyAsString("IsHazard")));
		tree.setSource(soapObject.getPropertyAsString("Source"));
		tree.setMessage(soapObject.getPropertyAsString("Message"));
		tree.setMessage2(soapObject.getPropertyAsString("Message2"));
		tree.setDbhActual(Integer.parseInt(soapObject.getPropertyAsString("DbhActual")));
		tree.setHeightActual(Integer.parseInt(soapObject.getPropertyAsString("HeightActual")));
		tree.setParkway(Integer.parseInt(soapObject.getPropertyAsString("Parkway")));
		tree.setSidewalkDamage(Integer.parseInt(soapObject.getPropertyAsString("SidewalkDamage")));
		tree.setUtility(Integer.parseInt(soapObject.getPropertyAsString("Utility")));
		tree.setRecommendedID(Integer.parseInt(soapObject.getPropertyAsString("RecommendedID")));
		tree.setOptional1(soapObject.getPropertyAsString("Optional1"));
		tree.setOptional2(soapObject.getPropertyAsString("Optional2"));
		tree.setOptional3(soapObject.getPropertyAsString("Optional3"));
		tree.setOptional4(soapObject.getPropertyAsString("Optional4"));
		tree.setOptional5(soapObject.getPropertyAsString("Optional5"));
		tree.setOptional6(soapObject.getPropertyAsString("Optional6"));
		tree.setOptional7(soapObject.getPropertyAsString("Optional7"));
		tree.setOptional8(soapObject.getPropertyAsString("Optional8"));
		tree.setOptional9(soapObject.getPropertyAsString("Optional9"));
		tree.setOptional10(soapObject.getPropertyAsString("Optional10"));
		tree.setOptional11(soapObject.getPropertyAsString("Optional11"));
		tree.setOptional12(soapObject.getPropertyAsString("Optional12"));
		tree.setOptional13(soapObject.getPropertyAsString("Optional13"));
		tree.setOptional14(soapObject.getPropertyAsString("Optional14"));
		tree.setOptional15(soapObject.getPropertyAsString("Optional15"));
		tree.setParkwayType(soapObject.getPropertyAsString("ParkwayType"));
		tree.setAssetNumberExternal(soapObject.getPropertyAsString("AssetNumberExternal"));
		tree.setCondition(soapObject.getPropertyAsString("Condition"));
		tree.setPriority(soapObject.getPropertyAsString("Priority"));

		// Copies the values just set back into this class's own fields. getProperty and
		// writeToParcel read only these fields, so without this step the returned object would
		// send zeros and nulls.
		tree.TreeID = tree.getTreeID();
		tree.CustomerID = tree.getCustomerID();
		tree.District = tree.getDistrict();
		tree.Address = tree.getAddress();
		tree.Fictitious = tree.getFictitious();
		tree.Street = tree.getStreet();
		tree.Side = tree.getSide();
		tree.Number = tree.getNumber();
		tree.OnAddress = tree.getOnAddress();
		tree.OnStreet = tree.getOnStreet();
		tree.SpeciesID = tree.getSpeciesID();
		tree.DbhID = tree.getDbhID();
		tree.HeightID = tree.getHeightID();
		tree.Latitude = tree.getLatitude();
		tree.Longitude = tree.getLongitude();
		tree.Notes = tree.getNotes();
		tree.Recommended = tree.getRecommended();
		tree.IsHazard = tree.getIsHazard();
		tree.Source = tree.getSource();
		tree.Message = tree.getMessage();
		tree.Message2 = tree.getMessage2();
		tree.DbhActual = tree.getDbhActual();
		tree.HeightActual = tree.getHeightActual();
		tree.Parkway = tree.getParkway();
		tree.SidewalkDamage = tree.getSidewalkDamage();
		tree.Utility = tree.getUtility();
		tree.RecommendedID = tree.getRecommendedID();
		tree.Optional1 = tree.getOptional1();
		tree.Optional2 = tree.getOptional2();
		tree.Optional3 = tree.getOptional3();
		tree.Optional4 = tree.getOptional4();
		tree.Optional5 = tree.getOptional5();
		tree.Optional6 = tree.getOptional6();
		tree.Optional7 = tree.getOptional7();
		tree.Optional8 = tree.getOptional8();
		tree.Optional9 = tree.getOptional9();
		tree.Optional10 = tree.getOptional10();
		tree.Optional11 = tree.getOptional11();
		tree.Optional12 = tree.getOptional12();
		tree.Optional13 = tree.getOptional13();
		tree.Optional14 = tree.getOptional14();
		tree.Optional15 = tree.getOptional15();
		tree.ParkwayType = tree.getParkwayType();
		tree.AssetNumberExternal = tree.getAssetNumberExternal();
		tree.Condition = tree.getCondition();
		tree.Priority = tree.getPriority();

		return tree;
	}
	
	/**
	 * Lets Android rebuild an instance from a Parcel by calling the protected Parcel constructor;
	 * newArray only allocates an array of the requested size whose slots are all null.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Tree_Serialized createFromParcel(Parcel in) {
			return new Tree_Serialized(in);
		}

		public Tree_Serialized[] newArray(int size) {
			return new Tree_Serialized[size];
		}
	};

	/**
	 * Returns the fixed serialVersionUID, which is 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Returns 0, meaning the flattened form carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the parent's state first through super.writeToParcel, then this class's fields in
	 * exactly the order the Parcel constructor reads them. Ints go through writeInt and text
	 * through writeString, which also accepts null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest,flags);

		dest.writeInt(TreeID);
		dest.writeInt(CustomerID);
		dest.writeString(District);
		dest.writeString(Address);
		dest.writeString(Fictitious);
		dest.writeString(Street);
		dest.writeString(Side);
		dest.writeInt(Number);
		dest.writeInt(OnAddress);
		dest.writeString(OnStreet);
		dest.writeInt(SpeciesID);
		dest.writeInt(DbhID);
		dest.writeInt(HeightID);
		// The coordinates go through writeSerializable so a null Double survives the trip; the
		// constructor casts the result of readSerializable back to Double.
		dest.writeSerializable(Latitude);
		dest.writeSerializable(Longitude);
		dest.writeString(Notes);
		dest.writeString(Recommended);
		dest.writeInt(IsHazard);
		dest.writeString(Source);
		dest.writeString(Message);
		dest.writeString(Message2);
		dest.writeInt(DbhActual);
		dest.writeInt(HeightActual);
		dest.writeInt(Parkway);
		dest.writeInt(SidewalkDamage);
		dest.writeInt(Utility);
		dest.writeInt(RecommendedID);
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
		dest.writeString(ParkwayType);
		dest.writeString(AssetNumberExternal);
		dest.writeString(Condition);
		dest.writeString(Priority);
	}

	
	/**
	 * Reads in exactly the order writeToParcel wrote. super(in) must consume the parent's part
	 * first, then each field follows in turn. Reading one value with the wrong method or out of
	 * turn shifts every later read, so any change to either method must be mirrored in the other.
	 */
	protected Tree_Serialized (Parcel in) {
		super(in);
		
		TreeID = in.readInt();
		CustomerID = in.readInt();
		District = in.readString();
		Address = in.readString();
		Fictitious = in.readString();
		Street = in.readString();
		Side = in.readString();
		Number = in.readInt();
		OnAddress = in.readInt();
		OnStreet = in.readString();
		SpeciesID = in.readInt();
		DbhID = in.readInt();
		HeightID = in.readInt();
		// A null written on the sending side comes back as null here, so Latitude and Longitude
		// can be null after unparceling, while the int fields cannot.
		Latitude = (Double)in.readSerializable();
		Longitude = (Double)in.readSerializable();
		Notes = in.readString();
		Recommended = in.readString();
		IsHazard = in.readInt();
		Source = in.readString();
		Message = in.readString();
		Message2 = in.readString();
		DbhActual = in.readInt();
		HeightActual = in.readInt();
		Parkway = in.readInt();
		SidewalkDamage = in.readInt();
		Utility = in.readInt();
		RecommendedID = in.readInt();
		Optional1 = in.readString();
		Optional2 = in.readString();
		Optional3 = in.readString();
		Optional4 = in.readString();
		Optional5 = in.readString();
		Optional6 = in.readString();
		Optional7 = in.readString();
		Optional8 = in.readString();
		Optional9 = in.readString();
		Optional10 = in.readString();
		Optional11 = in.readString();
		Optional12 = in.readString();
		Optional13 = in.readString();
		Optional14 = in.readString();
		Optional15 = in.readString();
		ParkwayType = in.readString();
		AssetNumberExternal = in.readString();
		Condition = in.readString();
		Priority = in.readString();
	}
	
}
