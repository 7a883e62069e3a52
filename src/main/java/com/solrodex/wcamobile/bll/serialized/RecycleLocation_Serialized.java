/*
 * Adapts a RecycleLocation record for two transports: ksoap2 SOAP serialization through the
 * KvmSerializable index methods, and Android Parcel transfer between components. State is held
 * twice. The package-private fields declared here are what getProperty, setProperty and the parcel
 * code read and write. The inherited state is reached through the RecycleLocation getters and
 * setters, and the copy constructor fills it through copyToParent. Indices 0 to 19 name the same
 * field in getProperty, getPropertyInfo and setProperty, and getPropertyCount must equal their
 * number. loadSoapObject builds a filled instance from a service response, and the Parcel
 * constructor must read values in exactly the order writeToParcel writes them.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.RecycleLocation;
import com.solrodex.wcamobile.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class RecycleLocation_Serialized extends RecycleLocation implements KvmSerializable{
	/**
	 * Returned by the static getSerialversionuid accessor.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor
	 */
	public RecycleLocation_Serialized(){}
	/**
	 * Copy RecycleLocation into serialized
	 * @param item
	 */
	public RecycleLocation_Serialized(RecycleLocation item){
		// Fills the local fields first, so getProperty and writeToParcel see item's values. Every
		// value is read through item's getters, so a null item throws NullPointerException before
		// anything is set.
		this.RecycleLocationID = item.getRecycleLocationID();
		this.RecycleLocationName = item.getRecycleLocationName();
		this.RecycleLocationAddress =item.getRecycleLocationAddress();
		this.RecycleLocationCity =item.getRecycleLocationCity();
		this.RecycleLocationZip =item.getRecycleLocationZip();
		this.RecycleLocationPhone =item.getRecycleLocationPhone();
		this.IsActive =item.getIsActive();
		this.CreatedBy =item.getCreatedBy();
		this.DateCreated =item.getDateCreated();
		this.ModifiedBy =item.getModifiedBy();
		this.DateModified =item.getDateModified();
		this.RecycleCostTonLog =item.getRecycleCostTonLog();
		this.RecycleCostTonPalm =item.getRecycleCostTonPalm();
		this.RecycleCostTonBrush =item.getRecycleCostTonBrush();
		this.RecycleCostTonChip =item.getRecycleCostTonChip();
		this.RecycleCostTonMixed =item.getRecycleCostTonMixed();
		this.RecycleCostTonContaminated =item.getRecycleCostTonContaminated();
		this.RecycleCostTonTrash =item.getRecycleCostTonTrash();
		this.RecycleCostTonStumpGrindDebris =item.getRecycleCostTonStumpGrindDebris();
		this.RecycleCostTonDirt =item.getRecycleCostTonDirt();
		// The inherited getters cannot read the fields declared in this subclass, so without this
		// call they would not return item's values.
		copyToParent(item);
	}
	
	/**
	 * Copy RecycleLocation values into the inherited fields read by the getters
	 * @param item
	 */
	private void copyToParent(RecycleLocation item){
		// Reads each value from item again rather than from this object's fields, so the result
		// does not depend on the assignments in the constructor.
		setRecycleLocationID(item.getRecycleLocationID());
		setRecycleLocationName(item.getRecycleLocationName());
		setRecycleLocationAddress(item.getRecycleLocationAddress());
		setRecycleLocationCity(item.getRecycleLocationCity());
		setRecycleLocationZip(item.getRecycleLocationZip());
		setRecycleLocationPhone(item.getRecycleLocationPhone());
		setIsActive(item.getIsActive());
		setCreatedBy(item.getCreatedBy());
		setDateCreated(item.getDateCreated());
		setModifiedBy(item.getModifiedBy());
		setDateModified(item.getDateModified());
		setRecycleCostTonLog(item.getRecycleCostTonLog());
		setRecycleCostTonPalm(item.getRecycleCostTonPalm());
		setRecycleCostTonBrush(item.getRecycleCostTonBrush());
		setRecycleCostTonChip(item.getRecycleCostTonChip());
		setRecycleCostTonMixed(item.getRecycleCostTonMixed());
		setRecycleCostTonContaminated(item.getRecycleCostTonContaminated());
		setRecycleCostTonTrash(item.getRecycleCostTonTrash());
		setRecycleCostTonStumpGrindDebris(item.getRecycleCostTonStumpGrindDebris());
		setRecycleCostTonDirt(item.getRecycleCostTonDirt());
	}
	
	/**
	 * Get values by index to map column
	 */
	@Override
	public Object getProperty(int index) {		
		// Returns the local field for each index, boxing the int and boolean. ksoap2 pairs each
		// index with the name and type that getPropertyInfo gives it. A cost field is a Double and
		// may be null when it was never set.
		switch(index){
			case 0:
				return this.RecycleLocationID;
			case 1:
				return this.RecycleLocationName;
			case 2: 
				return this.RecycleLocationAddress;
			case 3: 
				return this.RecycleLocationCity;
			case 4: 
				return this.RecycleLocationZip;
			case 5: 
				return this.RecycleLocationPhone;
			case 6: 
				return this.IsActive;
			case 7: 
				return this.CreatedBy;
			case 8: 
				return this.DateCreated;
			case 9: 
				return this.ModifiedBy;
			case 10: 
				return this.DateModified;
			case 11: 
				return this.RecycleCostTonLog;
			case 12: 
				return this.RecycleCostTonPalm;
			case 13: 
				return this.RecycleCostTonBrush;
			case 14: 
				return this.RecycleCostTonChip;
			case 15: 
				return this.RecycleCostTonMixed;
			case 16: 
				return this.RecycleCostTonContaminated;
			case 17: 
				return this.RecycleCostTonTrash;
			case 18: 
				return this.RecycleCostTonStumpGrindDebris;
			case 19: 
				return this.RecycleCostTonDirt;
		}
		// Any index outside 0 to 19, including a negative one, yields null.
		return null;
	}
	
	/**
	 * Property Count for match to properties
	 */
	@Override
	public int getPropertyCount() {
		// Must equal the number of indices handled in getProperty, getPropertyInfo and
		// setProperty. Adding a field means adding index 20 to all three and raising this to 21.
		return 20;
	}
	
	/**
	 * Get Property Meta Data (Used for object type recognition)
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable metadata, PropertyInfo propInfo) {
		// Sets only the type and name on the supplied PropertyInfo; metadata is not used. ksoap2
		// uses these names as element names, so each one must match the service's spelling. An
		// index outside 0 to 19 leaves propInfo unchanged.
		switch(index){
			case 0:
				propInfo.type = PropertyInfo.INTEGER_CLASS;
				propInfo.name = "RecycleLocationID";
				break;  
			case 1:
				propInfo.type = PropertyInfo.STRING_CLASS;
				propInfo.name = "RecycleLocationName";
				break; 
			case 2: 
				propInfo.type = PropertyInfo.STRING_CLASS;
				propInfo.name = "RecycleLocationAddress";
				break; 
			case 3: 
				propInfo.type = PropertyInfo.STRING_CLASS;
				propInfo.name = "RecycleLocationCity";
				break; 
			case 4: 
				propInfo.type = PropertyInfo.STRING_CLASS;
				propInfo.name = "RecycleLocationZip";
				break; 
			case 5: 
				propInfo.type = PropertyInfo.STRING_CLASS;
				propInfo.name = "RecycleLocationPhone";
				break; 
			case 6: 
				propInfo.type = PropertyInfo.STRING_CLASS;
				propInfo.name = "IsActive";
				break; 
			case 7: 
				propInfo.type = PropertyInfo.STRING_CLASS;
				propInfo.name = "CreatedBy";
				break; 
			case 8: 
				propInfo.type = Date.class;
				propInfo.name = "DateCreated";
				break; 
			case 9: 
				propInfo.type = PropertyInfo.STRING_CLASS;
				propInfo.name = "ModifiedBy";
				break; 
			case 10: 
				propInfo.type = Date.class;
				propInfo.name = "DateModified";
				break; 
			case 11: 
				propInfo.type = PropertyInfo.STRING_CLASS;
				propInfo.name = "RecycleCostTonLog";
				break; 
			case 12: 
				propInfo.type = PropertyInfo.STRING_CLASS;
				propInfo.name = "RecycleCostTonPalm";
				break;
			case 13: 
				propInfo.type = PropertyInfo.STRING_CLASS;
				propInfo.name = "RecycleCostTonBrush";
				break; 
			case 14: 
				propInfo.type = PropertyInfo.STRING_CLASS;
				propInfo.name = "RecycleCostTonChip";
				break; 
			case 15: 
				propInfo.type = PropertyInfo.STRING_CLASS;
				propInfo.name = "RecycleCostTonMixed";
				break; 
			case 16: 
				propInfo.type = PropertyInfo.STRING_CLASS;
				propInfo.name = "RecycleCostTonContaminated";
				break; 
			case 17: 
				propInfo.type = PropertyInfo.STRING_CLASS;
				propInfo.name = "RecycleCostTonTrash";
				break; 
			case 18: 
				propInfo.type = PropertyInfo.STRING_CLASS;
				propInfo.name = "RecycleCostTonStumpGrindDebris";
				break; 
			case 19: 
				propInfo.type = PropertyInfo.STRING_CLASS;
				propInfo.name = "RecycleCostTonDirt";
				break; 
		}
	}

	/**
	 * Set all xml tag values to matching location
	 */
	@Override
	public void setProperty(int index, Object value) {
		// Each case parses value.toString(), so a null value throws NullPointerException. Indices
		// outside 0 to 19 are ignored.
		switch(index){
			case 0:
				// parseInt accepts only an integer string: "42" gives 42, while "42.0" or an empty
				// string throws NumberFormatException.
				this.RecycleLocationID = Integer.parseInt(value.toString());
				break;  
			case 1:
				this.RecycleLocationName = value.toString();
				break; 
			case 2:
				this.RecycleLocationAddress = value.toString();
				break;
			case 3:
				this.RecycleLocationCity = value.toString();
				break;
			case 4:
				this.RecycleLocationZip = value.toString();
				break;
			case 5:
				this.RecycleLocationPhone = value.toString();
				break;
			case 6:
				// parseBoolean yields true only for "true" in any letter case. "True" gives true,
				// while "1" or "yes" gives false.
				this.IsActive = Boolean.parseBoolean(value.toString());
				break;
			case 7:
				this.CreatedBy = value.toString();
				break;
			case 8:
				// Expects month-day-year with a four-digit year. SimpleDateFormat is lenient by
				// default, so a month of 13 rolls over into January of the next year instead of
				// failing. Text after the date part is ignored, so a trailing time part parses and
				// is dropped.
				SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy",Locale.US);
				// Starts as the current time, so a string that fails to parse leaves DateCreated
				// set to the moment of the call, not to null or its previous value.
				Date newDate = new Date();
				try{
					newDate = sdf.parse(value.toString());
				}catch(ParseException e){
					// The failure is only printed; no exception reaches the caller.
					e.printStackTrace();
				}
				this.DateCreated = newDate;
				break;
			case 9:
				this.ModifiedBy = value.toString();
				break;
			case 10:
				// Reuses sdf and newDate from case 8, because all switch cases share one scope.
				// The same format and current-time fallback apply here.
				sdf = new SimpleDateFormat("MM-dd-yyyy",Locale.US);
				newDate = new Date();
				try{
					newDate = sdf.parse(value.toString());
				}catch(ParseException e){
					e.printStackTrace();
				}
				this.DateModified = newDate;
				break;
			case 11:
				// parseDouble accepts decimal and exponent forms: "12.5" gives 12.5 and "1e2"
				// gives 100.0. An empty or non-numeric string throws NumberFormatException and
				// leaves the field unchanged.
				this.RecycleCostTonLog = Double.parseDouble(value.toString());
				break;			
			case 12:
				this.RecycleCostTonPalm = Double.parseDouble(value.toString());
				break;			
			case 13:
				this.RecycleCostTonBrush = Double.parseDouble(value.toString());
				break;
			case 14:
				this.RecycleCostTonChip = Double.parseDouble(value.toString());
				break;
			case 15:
				this.RecycleCostTonMixed = Double.parseDouble(value.toString());
				break;
			case 16:
				this.RecycleCostTonContaminated = Double.parseDouble(value.toString());
				break;
			case 17:
				this.RecycleCostTonTrash = Double.parseDouble(value.toString());
				break;
			case 18:
				this.RecycleCostTonStumpGrindDebris = Double.parseDouble(value.toString());
				break;
			case 19:
				this.RecycleCostTonDirt = Double.parseDouble(value.toString());
				break;
		}
	}
	
	/**
	 * Class Variables
	 */
	int RecycleLocationID;
	/**
	 * These fields, with RecycleLocationID above, are the copy used by getProperty, setProperty
	 * and the parcel methods. They are separate from the inherited state, which only the setters
	 * and copyToParent update.
	 */
	String RecycleLocationName;
	String RecycleLocationAddress;
	String RecycleLocationCity;
	String RecycleLocationZip;
	String RecycleLocationPhone;
	boolean IsActive;
	String CreatedBy;
	Date DateCreated;
	String ModifiedBy;
	Date DateModified;
	/**
	 * The costs are boxed so each can be null. The no-argument constructor leaves all nine null,
	 * and writeSerializable carries a null across a parcel.
	 */
	Double RecycleCostTonLog;
	Double RecycleCostTonPalm;
	Double RecycleCostTonBrush;
	Double RecycleCostTonChip;
	Double RecycleCostTonMixed;
	Double RecycleCostTonContaminated;
	Double RecycleCostTonTrash;
	Double RecycleCostTonStumpGrindDebris;
	Double RecycleCostTonDirt;
	
	/**
	 * Neither reads nor changes this object; it always builds and returns a new instance.
	 */
	public RecycleLocation_Serialized loadSoapObject(SoapObject item){
		RecycleLocation_Serialized recycleLocation = new RecycleLocation_Serialized();
		// Each value is looked up by element name. A numeric element whose text is not a number
		// throws NumberFormatException, and no object is returned.
		recycleLocation.setRecycleLocationID(Integer.parseInt(item.getPropertyAsString("RecycleLocationID")));
		recycleLocation.setRecycleLocationName(item.getPropertyAsString("RecycleLocationName"));
		recycleLocation.setRecycleLocationAddress(item.getPropertyAsString("RecycleLocationAddress"));
		recycleLocation.setRecycleLocationCity(item.getPropertyAsString("RecycleLocationCity"));
		recycleLocation.setRecycleLocationZip(item.getPropertyAsString("RecycleLocationZip"));
		recycleLocation.setRecycleLocationPhone(item.getPropertyAsString("RecycleLocationPhone"));
		recycleLocation.setIsActive(Boolean.parseBoolean(item.getPropertyAsString("IsActive")));
		recycleLocation.setCreatedBy(item.getPropertyAsString("CreatedBy"));
		// Dates are converted by Common.getDateFromWebservice, not by the MM-dd-yyyy format that
		// setProperty uses.
		recycleLocation.setDateCreated(Common.getDateFromWebservice(item.getProperty("DateCreated").toString()));
		recycleLocation.setModifiedBy(item.getPropertyAsString("ModifiedBy"));
		recycleLocation.setDateModified(Common.getDateFromWebservice(item.getProperty("DateModified").toString()));
		recycleLocation.setRecycleCostTonLog(Double.parseDouble(item.getPropertyAsString("RecycleCostTonLog")));
		recycleLocation.setRecycleCostTonPalm(Double.parseDouble(item.getPropertyAsString("RecycleCostTonPalm")));
		recycleLocation.setRecycleCostTonBrush(Double.parseDouble(item.getPropertyAsString("RecycleCostTonBrush")));
		recycleLocation.setRecycleCostTonChip(Double.parseDouble(item.getPropertyAsString("RecycleCostTonChip")));
		recycleLocation.setRecycleCostTonMixed(Double.parseDouble(item.getPropertyAsString("RecycleCostTonMixed")));
		recycleLocation.setRecycleCostTonContaminated(Double.parseDouble(item.getPropertyAsString("RecycleCostTonContaminated")));
		recycleLocation.setRecycleCostTonTrash(Double.parseDouble(item.getPropertyAsString("RecycleCostTonTrash")));
		recycleLocation.setRecycleCostTonStumpGrindDebris(Double.parseDouble(item.getPropertyAsString("RecycleCostTonStumpGrindDebris")));
		recycleLocation.setRecycleCostTonDirt(Double.parseDouble(item.getPropertyAsString("RecycleCostTonDirt")));
		// Wrapping through the copy constructor also fills the local fields that getProperty and
		// writeToParcel read; the temporary instance has only its inherited state set.
		return new RecycleLocation_Serialized(recycleLocation);
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	@Override
	public int describeContents() {
		// No file descriptors are written, so the contents flag is 0.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parent's data goes first, and the Parcel constructor calls super(in) first to match.
		// Every write below must be mirrored by a read of the same kind in the same order.
		super.writeToParcel(dest, flags);
		dest.writeInt(this.RecycleLocationID);
		dest.writeString(this.RecycleLocationName);
		dest.writeString(this.RecycleLocationAddress);
		dest.writeString(this.RecycleLocationCity);
		dest.writeString(this.RecycleLocationZip);
		dest.writeString(this.RecycleLocationPhone);
		// Stored as one byte, 1 for true and 0 for false; the reader treats any nonzero byte as
		// true.
		dest.writeByte((byte) (this.IsActive ? 1 : 0));
		dest.writeString(this.CreatedBy);
		// A null date is written as -1 and any other date as its epoch milliseconds, boxed to
		// Long; the reader turns -1 back into null.
		dest.writeSerializable(this.DateCreated!=null?this.DateCreated.getTime():-1);
		dest.writeString(this.ModifiedBy);
		dest.writeSerializable(this.DateModified!=null?this.DateModified.getTime():-1);
		// writeSerializable keeps a null cost as null, which a primitive double write could not.
		dest.writeSerializable(this.RecycleCostTonLog);
		dest.writeSerializable(this.RecycleCostTonPalm);
		dest.writeSerializable(this.RecycleCostTonBrush);
		dest.writeSerializable(this.RecycleCostTonChip);
		dest.writeSerializable(this.RecycleCostTonMixed);
		dest.writeSerializable(this.RecycleCostTonContaminated);
		dest.writeSerializable(this.RecycleCostTonTrash);
		dest.writeSerializable(this.RecycleCostTonStumpGrindDebris);
		dest.writeSerializable(this.RecycleCostTonDirt);
	}
	/**
	 * Rebuilds an instance from data written by writeToParcel. A read out of step with the writes
	 * shifts every later value onto the wrong position.
	 */
	protected RecycleLocation_Serialized(Parcel in) {
		super(in);
		this.RecycleLocationID = in.readInt();
		this.RecycleLocationName = in.readString();
		this.RecycleLocationAddress = in.readString();
		this.RecycleLocationCity = in.readString();
		this.RecycleLocationZip = in.readString();
		this.RecycleLocationPhone = in.readString();
		this.IsActive = in.readByte() != 0;
		this.CreatedBy = in.readString();
		// Reads back the boxed Long written for the date; the cast unboxes it.
		long tmpDateCreated = (long) in.readSerializable();
		this.DateCreated = tmpDateCreated == -1 ? null : new Date(tmpDateCreated);
		this.ModifiedBy = in.readString();
		long tmpDateModified = (long) in.readSerializable();
		this.DateModified = tmpDateModified == -1 ? null : new Date(tmpDateModified);
		this.RecycleCostTonLog = (Double) in.readSerializable();
		this.RecycleCostTonPalm = (Double) in.readSerializable();
		this.RecycleCostTonBrush = (Double) in.readSerializable();
		this.RecycleCostTonChip = (Double) in.readSerializable();
		this.RecycleCostTonMixed = (Double) in.readSerializable();
		this.RecycleCostTonContaminated = (Double) in.readSerializable();
		this.RecycleCostTonTrash = (Double) in.readSerializable();
		this.RecycleCostTonStumpGrindDebris = (Double) in.readSerializable();
		this.RecycleCostTonDirt = (Double) in.readSerializable();
	}
	
	/**
	 * Android looks up this static CREATOR to rebuild instances. createFromParcel delegates to the
	 * protected Parcel constructor, and newArray makes typed arrays for bulk reads.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public RecycleLocation_Serialized createFromParcel(Parcel source) {
			return new RecycleLocation_Serialized(source);
		}
		
		@Override
		public RecycleLocation_Serialized[] newArray(int size) {
			return new RecycleLocation_Serialized[size];
		}
	};
}
