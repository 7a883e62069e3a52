/*
 * Wraps an equipment detail record so it can travel two ways: through ksoap2 SOAP calls via the
 * KvmSerializable index methods, and between Android components as a Parcelable. For SOAP, ksoap2
 * walks indices 0 to 18. It uses getPropertyInfo for each name and type, getProperty for outgoing
 * values and setProperty for incoming ones. loadSoapObject instead reads a received SoapObject by
 * name into a new instance through the EquipmentDetail setters. For parcels, writeToParcel writes
 * the superclass part and then this class's fields, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.EquipmentDetail;
import com.solrodex.wcamobile.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class EquipmentDetail_Serialized extends EquipmentDetail implements KvmSerializable{

	/**
	 * Serial Version ID 
	 */
	private static final long serialVersionUID = 1L;
	
	@Override
	public int getPropertyCount() {
		// Must match the 19 cases, 0 through 18, shared by getProperty, getPropertyInfo and
		// setProperty.
		return 19;
	}
	// EquipmentDetail Data
    int EquipmentDetailID;
    String EquipmentID;
    String EquipmentType;
    String FuelType;
    String DriverName;
    String OwnerName;
    String EquipmentYear;
    String Model;
    String Vin;
    String LicensePlate;
    String EquipmentStatus;
    String AreaManagerName;
    String TagExpiration;
    String RegistrationLink;
    String Office;
    String ImageUrl;
    /**
     * Held as a Date rather than text. setProperty parses incoming text into it, and the parcel
     * code stores it as epoch milliseconds.
     */
    Date PmDate;
    String EngineSize;
    String TireSize;
    
    /**
     * Leaves every field declared here at its default, null or zero; loadSoapObject starts from
     * this constructor.
     */
    public EquipmentDetail_Serialized() {};
    
    
    /**
     * Copies each value from an EquipmentDetail into the fields declared here so getProperty can
     * send them. The EquipmentDetail part of this object is set up only by its no-argument
     * constructor, which Java runs implicitly.
     */
    public EquipmentDetail_Serialized(EquipmentDetail equipmentDetail) {
		EquipmentDetailID = equipmentDetail.getEquipmentDetailID();
		EquipmentID = equipmentDetail.getEquipmentID();
		EquipmentType = equipmentDetail.getEquipmentType();
		FuelType = equipmentDetail.getFuelType();
		DriverName = equipmentDetail.getDriverName();
		OwnerName = equipmentDetail.getOwnerName();
		EquipmentYear = equipmentDetail.getEquipmentYear();
		Model = equipmentDetail.getModel();
		Vin = equipmentDetail.getVin();
		LicensePlate = equipmentDetail.getLicensePlate();
		EquipmentStatus = equipmentDetail.getEquipmentStatus();
		AreaManagerName = equipmentDetail.getAreaManagerName();
		TagExpiration = equipmentDetail.getTagExpiration();
		RegistrationLink = equipmentDetail.getRegistrationLink();
		Office = equipmentDetail.getOffice();
		ImageUrl = equipmentDetail.getImageUrl();
		PmDate = equipmentDetail.getPmDate();
		EngineSize = equipmentDetail.getEngineSize();
		TireSize = equipmentDetail.getTireSize();
	}
    
    

    @Override 
    public Object getProperty(int arg0) 
    { 
            switch(arg0){ 
            case 0: 
                    // Returned boxed as an Integer to match the INTEGER_CLASS type given for index
                    // 0.
                    return EquipmentDetailID; 
            case 1: 
                    return EquipmentID; 
            case 2: 
                    return EquipmentType; 
            case 3: 
                    return FuelType; 
            case 4:
            		return DriverName;
            case 5: 
                    return OwnerName; 
            case 6: 
                    return EquipmentYear; 
            case 7: 
                    return Model;
            case 8: 
                    return Vin; 
            case 9: 
                    return LicensePlate; 
            case 10: 
                    return EquipmentStatus; 
            case 11:
            		return AreaManagerName;
            case 12: 
                    return TagExpiration; 
            case 13: 
                    return RegistrationLink;
            case 14: 
                    return Office; 
            case 15: 
                    return ImageUrl; 
            case 16: 
                    return PmDate;
            case 17: 
                    return EngineSize;
            case 18: 
                return TireSize;
            } 

            // Any index outside 0 to 18 returns null.
            return null; 
    } 

    @Override 
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) 
    { 
            switch(propertyIndex){ 
            case 0: 
                    info.type = PropertyInfo.INTEGER_CLASS; 
                    info.name = "EquipmentDetailID"; 
                    break; 
            case 1: 
                    info.type = PropertyInfo.STRING_CLASS; 
                    info.name = "EquipmentID"; 
                    break; 
            case 2: 
                    info.type = PropertyInfo.STRING_CLASS; 
                    info.name = "EquipmentType"; 
                    break; 
            case 3: 
                    info.type = PropertyInfo.STRING_CLASS; 
                    info.name = "FuelType"; 
                    break; 
            case 4:
            		info.type = PropertyInfo.STRING_CLASS;
            		info.name = "DriverName";
            		break;
            case 5: 
                    info.type = PropertyInfo.STRING_CLASS; 
                    info.name = "OwnerName"; 
                    break;
            case 6: 
                    info.type = PropertyInfo.STRING_CLASS; 
                    info.name = "EquipmentYear"; 
                    break; 
            case 7: 
                    info.type = PropertyInfo.STRING_CLASS; 
                    info.name = "Model"; 
                    break;
            case 8: 
                    info.type = PropertyInfo.STRING_CLASS; 
                    info.name = "Vin"; 
                    break; 
            case 9: 
                    info.type = PropertyInfo.STRING_CLASS; 
                    info.name = "LicensePlate";
                    break; 
            case 10: 
                    info.type = PropertyInfo.STRING_CLASS; 
                    info.name = "EquipmentStatus"; 
                    break; 
            case 11:
            		info.type = PropertyInfo.STRING_CLASS;
            		info.name = "AreaManagerName";
            		break;
            case 12: 
                    info.type = PropertyInfo.STRING_CLASS; 
                    info.name = "TagExpiration"; 
                    break;
            case 13: 
                    info.type = PropertyInfo.STRING_CLASS; 
                    info.name = "RegistrationLink"; 
                    break; 
            case 14: 
                    info.type = PropertyInfo.STRING_CLASS; 
                    info.name = "Office"; 
                    break;
            case 15: 
                    info.type = PropertyInfo.STRING_CLASS; 
                    info.name = "ImageUrl"; 
                    break;
            case 16: 
                    // The only property here described with a class other than the PropertyInfo
                    // constants, matching the Date object that getProperty returns for index 16.
                    info.type = Date.class; 
                    info.name = "PmDate"; 
                    break; 
            case 17: 
                    info.type = PropertyInfo.STRING_CLASS; 
                    info.name = "EngineSize"; 
                    break;
            case 18:
            		info.type = PropertyInfo.STRING_CLASS;
            		info.name = "TireSize";
            		break;
            } 
    } 

    @Override 
    public void setProperty(int index, Object value) 
    { 
            switch(index){ 
            case 0: 
                    // Throws NumberFormatException for non-integer text. A null value throws
                    // NullPointerException here, as it does at every toString call in this switch.
                    this.EquipmentDetailID = Integer.parseInt(value.toString()); 
                    break; 
            case 1: 
                    this.EquipmentID = value.toString(); 
                    break; 
            case 2:
            		this.EquipmentType = value.toString();
            		break;
            case 3: 
                    this.FuelType = value.toString(); 
                    break; 
            case 4:
            		this.DriverName = value.toString();
            		break;
            case 5: 
                    this.OwnerName = value.toString(); 
                    break; 
            case 6: 
                    this.EquipmentYear = value.toString(); 
                    break; 
            case 7: 
                    this.Model = value.toString(); 
                    break;
            case 8: 
                    this.Vin = value.toString(); 
                    break; 
            case 9: 
                    this.LicensePlate = value.toString();
                    break;
            case 10:
            		this.EquipmentStatus = value.toString();
            		break;
            case 11:
            		this.AreaManagerName = value.toString();
            		break;
            case 12: 
                    this.TagExpiration = value.toString(); 
                    break;
            case 13: 
                    this.RegistrationLink= value.toString(); 
                    break;
            case 14: 
                    this.Office = value.toString(); 
                    break;
            case 15: 
                    this.ImageUrl = value.toString(); 
                    break;
            case 16:
            		// Expects month, day and four-digit year joined by hyphens, read with US
            		// locale rules. SimpleDateFormat is lenient by default and rolls out-of-range
            		// parts over, so month 13 becomes January of the following year.
            		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
            		// Fallback: if parsing fails, the current time is stored instead of null.
            		Date date = new Date();
                    try {
						// parse reads from the start of the text and may stop before the end, so
						// trailing text such as a time of day after the date is ignored.
						date = formatter.parse(value.toString());
						
					} catch (ParseException e) {
						// Only ParseException is caught, and it is only printed. A
						// NullPointerException from a null value's toString still propagates and
						// leaves PmDate unchanged.
						e.printStackTrace();
					}
                    this.PmDate = date;
                    break; 
            case 17:
                    this.EngineSize = value.toString();
                    break;
            case 18:
            		this.TireSize = value.toString();
            		break;
            } 
    } 
    
    /**
     * Returns a new instance filled through the EquipmentDetail setters. The receiver is
     * unchanged, and the fields declared in this class are not assigned here.
     */
    public EquipmentDetail_Serialized loadSoapObject(SoapObject soapEquipDetail) {
		EquipmentDetail_Serialized equipDetail = new EquipmentDetail_Serialized();
		// Throws NumberFormatException when the received ID text is not an integer.
		equipDetail.setEquipmentDetailID(Integer.parseInt(soapEquipDetail.getPropertyAsString("EquipmentDetailID")));
		equipDetail.setEquipmentID(soapEquipDetail.getPropertyAsString("EquipmentID"));
		equipDetail.setEquipmentType(soapEquipDetail.getPropertyAsString("EquipmentType"));
		equipDetail.setFuelType(soapEquipDetail.getPropertyAsString("FuelType"));
		equipDetail.setDriverName(soapEquipDetail.getPropertyAsString("DriverName"));
		equipDetail.setOwnerName(soapEquipDetail.getPropertyAsString("OwnerName"));
		equipDetail.setEquipmentYear(soapEquipDetail.getPropertyAsString("EquipmentYear"));
		equipDetail.setModel(soapEquipDetail.getPropertyAsString("Model"));
		equipDetail.setVin(soapEquipDetail.getPropertyAsString("Vin"));
		equipDetail.setLicensePlate(soapEquipDetail.getPropertyAsString("LicensePlate"));
		equipDetail.setEquipmentStatus(soapEquipDetail.getPropertyAsString("EquipmentStatus"));
		equipDetail.setAreaManagerName(soapEquipDetail.getPropertyAsString("AreaManagerName"));
		equipDetail.setTagExpiration(soapEquipDetail.getPropertyAsString("TagExpiration"));
		equipDetail.setRegistrationLink(soapEquipDetail.getPropertyAsString("RegistrationLink"));
		equipDetail.setOffice(soapEquipDetail.getPropertyAsString("Office"));
		equipDetail.setImageUrl(soapEquipDetail.getPropertyAsString("ImageUrl"));
		// Uses getProperty plus toString rather than getPropertyAsString, and converts the text
		// with Common.getDateFromWebservice. The date format here is therefore that helper's, not
		// the MM-dd-yyyy pattern in setProperty, and a null property value throws at toString.
		equipDetail.setPmDate(Common.getDateFromWebservice(soapEquipDetail.getProperty("PmDate").toString()));
		equipDetail.setEngineSize(soapEquipDetail.getPropertyAsString("EngineSize"));
		equipDetail.setTireSize(soapEquipDetail.getPropertyAsString("TireSize"));
		return equipDetail;
	}
    
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	@Override
	public int describeContents() {
		// No file descriptors are written, so the Parcelable content flags are zero.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The superclass writes its part first, matching the super(in) call that opens the Parcel
		// constructor. Every later write must be read back in the same order and with the matching
		// type.
		super.writeToParcel(dest, flags);
		dest.writeInt(EquipmentDetailID);
		dest.writeString(EquipmentID);
		dest.writeString(EquipmentType);
		dest.writeString(FuelType);
		dest.writeString(DriverName);
		dest.writeString(OwnerName);
		dest.writeString(EquipmentYear);
		dest.writeString(Model);
		dest.writeString(Vin);
		dest.writeString(LicensePlate);
		dest.writeString(EquipmentStatus);
		dest.writeString(AreaManagerName);
		dest.writeString(TagExpiration);
		dest.writeString(RegistrationLink);
		dest.writeString(Office);
		dest.writeString(ImageUrl);		
		// A null date is written as -1 milliseconds. The long is boxed to a Long because
		// writeSerializable takes an object.
		dest.writeSerializable((PmDate != null) ? PmDate.getTime() : -1L);
		dest.writeString(EngineSize);
		dest.writeString(TireSize);
	}
	
	protected EquipmentDetail_Serialized(Parcel in) {
		// Must stay first so the superclass reads its own data before this class reads its fields.
		super(in);
		EquipmentDetailID = in.readInt();
		EquipmentID = in.readString();
		EquipmentType = in.readString();
		FuelType = in.readString();
		DriverName = in.readString();
		OwnerName = in.readString();
		EquipmentYear = in.readString();
		Model = in.readString();
		Vin = in.readString();
		LicensePlate = in.readString();
		EquipmentStatus = in.readString();
		AreaManagerName = in.readString();
		TagExpiration = in.readString();
		RegistrationLink = in.readString();
		Office = in.readString();
		ImageUrl = in.readString();
		// Reverses the write: -1 becomes null, and any other value becomes a Date at that
		// millisecond count since the epoch.
		long PmDateTime = (Long)in.readSerializable();
		PmDate = (PmDateTime == -1) ? null : new Date(PmDateTime);
		EngineSize = in.readString();
		TireSize = in.readString();
	}
	
	/**
	 * Android looks up a Parcelable's static field named CREATOR to rebuild objects.
	 * createFromParcel delegates to the protected Parcel constructor, and newArray sizes arrays of
	 * this type.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public EquipmentDetail_Serialized createFromParcel(Parcel in) {
			return new EquipmentDetail_Serialized(in);
		}

		public EquipmentDetail_Serialized[] newArray(int size) {
			return new EquipmentDetail_Serialized[size];
		}
	};
}
