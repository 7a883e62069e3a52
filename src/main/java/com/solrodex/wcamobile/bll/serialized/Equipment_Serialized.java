/*
 * Makes an equipment record serializable both for ksoap2 SOAP calls, through the KvmSerializable
 * index methods over indices 0 to 10, and for Android parcels. getProperty and setProperty read
 * and write the fields declared here by index. loadSoapObject reads a received SoapObject by name
 * into a new instance through the Equipment setters. writeToParcel writes the superclass part and
 * then these fields, and the protected Parcel constructor behind CREATOR reads them back in the
 * same order.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.Equipment;
import com.solrodex.wcamobile.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Equipment_Serialized extends Equipment implements KvmSerializable{

	/**
	 * Serial ID for serializing Equipment objects
	 */
	private static final long serialVersionUID = 1L;
	
	@Override
	public int getPropertyCount() {
		// Must equal the 11 cases, 0 through 10, in the three index switches.
		return 11;
	}

    // Equipment Data
    String EquipmentID;
    String EmpNum_Foreman;
    /**
     * These are boxed Doubles, so they can be null; the parcel code writes them as serializable
     * objects so that null survives the round trip.
     */
    Double Latitude;
    Double Longitude;
    int GpsEnabled;
    Date DateModified;
    String HexColor;
    String Message;
    String EmpNum_Driver;
    String Driver_FirstName;
    String Driver_LastName;
    
    public Equipment_Serialized() {};
    
    /**
     * Copies the Equipment values into the fields declared here for sending through getProperty.
     * The superclass part is set up only by its implicit no-argument constructor.
     */
    public Equipment_Serialized(Equipment equipment) {
		EquipmentID = equipment.getEquipmentID();
		EmpNum_Foreman = equipment.getEmpNum_Foreman();
		Latitude = equipment.getLatitude();
		Longitude = equipment.getLongitude();
		GpsEnabled = equipment.getGpsEnabled();
		DateModified = equipment.getDateModified();
		HexColor = equipment.getHexColor();
		Message = equipment.getMessage();
		EmpNum_Driver = equipment.getEmpNum_Driver();
		Driver_FirstName = equipment.getDriver_FirstName();
		Driver_LastName = equipment.getDriver_LastName();
	}
    
    @Override 
    public Object getProperty(int arg0) 
    { 
        switch(arg0){ 
        case 0: 
            return EquipmentID; 
        case 1: 
            return EmpNum_Foreman; 
        case 2: 
            return Latitude; 
        case 3: 
            return Longitude; 
        case 4: 
            // GpsEnabled is an int, returned boxed as an Integer to match INTEGER_CLASS.
            return GpsEnabled; 
        case 5: 
            return DateModified;
        case 6: 
            return HexColor; 
        case 7: 
            return Message; 
        case 8: 
        	return EmpNum_Driver;
        case 9: 
        	return Driver_FirstName;
        case 10: 
        	return Driver_LastName;
        } 

        return null; 
    } 

    @Override 
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) 
    { 
        switch(propertyIndex){ 
        case 0: 
            info.type = PropertyInfo.STRING_CLASS; 
            info.name = "EquipmentID"; 
            break; 
        case 1: 
            info.type = PropertyInfo.STRING_CLASS; 
            info.name = "EmpNum_Foreman"; 
            break; 
        case 2: 
            // Latitude and longitude are described to ksoap2 as string properties even though the
            // fields are Doubles; setProperty parses the text back into numbers.
            info.type = PropertyInfo.STRING_CLASS; 
            info.name = "Latitude"; 
            break; 
        case 3: 
            info.type = PropertyInfo.STRING_CLASS; 
            info.name = "Longitude"; 
            break; 
        case 4: 
            info.type = PropertyInfo.INTEGER_CLASS; 
            info.name = "GpsEnabled"; 
            break;
        case 5: 
            info.type = Date.class; 
            info.name = "DateModified"; 
            break;
        case 6: 
            info.type = PropertyInfo.STRING_CLASS; 
            info.name = "HexColor"; 
            break; 
        case 7: 
            info.type = PropertyInfo.STRING_CLASS; 
            info.name = "Message"; 
            break; 
        case 8: 
            info.type = PropertyInfo.STRING_CLASS; 
            info.name = "EmpNum_Driver"; 
            break; 
        case 9: 
            info.type = PropertyInfo.STRING_CLASS; 
            info.name = "Driver_FirstName"; 
            break; 
        case 10: 
            info.type = PropertyInfo.STRING_CLASS; 
            info.name = "Driver_LastName"; 
            break; 
        } 
    } 

    @Override 
    public void setProperty(int index, Object value) 
    { 
        switch(index){ 
        case 0: 
            this.EquipmentID = value.toString(); 
            break; 
        case 1: 
            this.EmpNum_Foreman = value.toString(); 
            break; 
        case 2: 
            // Double.parseDouble accepts text such as "-81.5" or " 28.25 ", trimming the
            // surrounding spaces. It throws NumberFormatException for non-numeric text, and a null
            // value throws NullPointerException.
            this.Latitude = Double.parseDouble(value.toString()); 
            break; 
        case 3: 
            this.Longitude = Double.parseDouble(value.toString()); 
            break; 
        case 4: 
            this.GpsEnabled = Integer.parseInt(value.toString()); 
            break;
        case 5:
            // Same handling as the other date field: MM-dd-yyyy in US locale, lenient rollover of
            // out-of-range parts, and any trailing text after the date ignored.
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
            // If parsing fails, the current time is kept, so DateModified is set even for bad
            // text; the ParseException is only printed.
            Date date = new Date();
            try {
                date = formatter.parse(value.toString());

            } catch (ParseException e) {
                e.printStackTrace();
            }
            this.DateModified = date;
            break;
        case 6: 
            this.HexColor = value.toString(); 
            break;
        case 7: 
            this.Message = value.toString(); 
            break;
        case 8: 
            this.EmpNum_Driver = value.toString(); 
            break;
        case 9: 
            this.Driver_FirstName = value.toString(); 
            break;
        case 10: 
            this.Driver_LastName = value.toString(); 
            break;
        } 
    } 

    /**
     * Returns a new instance built through the Equipment setters. The receiver is unchanged, and
     * the fields declared here are not assigned.
     */
    public Equipment_Serialized loadSoapObject(SoapObject soapEquip) {
		Equipment_Serialized equip = new Equipment_Serialized();
		equip.setEquipmentID(soapEquip.getPropertyAsString("EquipmentID"));
		equip.setEmpNum_Foreman(soapEquip.getPropertyAsString("EmpNum_Foreman"));
		// Throws NumberFormatException for non-numeric coordinate or GPS text, so no instance is
		// returned.
		equip.setLatitude(Double.parseDouble(soapEquip.getPropertyAsString("Latitude")));
		equip.setLongitude(Double.parseDouble(soapEquip.getPropertyAsString("Longitude")));
		equip.setGpsEnabled(Integer.parseInt(soapEquip.getPropertyAsString("GpsEnabled")));
		// The date text goes through Common.getDateFromWebservice, not the MM-dd-yyyy pattern used
		// in setProperty.
		equip.setDateModified(Common.getDateFromWebservice(soapEquip.getProperty("DateModified").toString()));
		equip.setHexColor(soapEquip.getPropertyAsString("HexColor"));
		equip.setMessage(soapEquip.getPropertyAsString("Message"));
		equip.setEmpNum_Driver(soapEquip.getPropertyAsString("EmpNum_Driver"));
		equip.setDriver_FirstName(soapEquip.getPropertyAsString("Driver_FirstName"));
		equip.setDriver_LastName(soapEquip.getPropertyAsString("Driver_LastName"));
		return equip;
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
		// The write order must mirror the Parcel constructor exactly, starting with the superclass
		// part.
		super.writeToParcel(dest, flags);
		dest.writeString(EquipmentID);
		dest.writeString(EmpNum_Foreman);
		// writeSerializable keeps a null coordinate as null, which writeDouble could not
		// represent.
		dest.writeSerializable(Latitude);
		dest.writeSerializable(Longitude);
		dest.writeInt(GpsEnabled);
		// -1 stands for a null date.
		dest.writeSerializable((DateModified != null) ? DateModified.getTime() : -1L);
		dest.writeString(HexColor);
		dest.writeString(Message);
		dest.writeString(EmpNum_Driver);
		dest.writeString(Driver_FirstName);
		dest.writeString(Driver_LastName);
	}

	protected Equipment_Serialized(Parcel in) {
		super(in);
		EquipmentID = in.readString();
		EmpNum_Foreman = in.readString();
		// The casts undo the serializable writes, and a coordinate written as null comes back as
		// null.
		Latitude = (Double) in.readSerializable();
		Longitude = (Double) in.readSerializable();
		GpsEnabled = in.readInt();
		long estimatedDateTime = (Long)in.readSerializable();
		// Maps -1 back to null and any other count to a Date at that millisecond.
		DateModified = (estimatedDateTime == -1) ? null : new Date(estimatedDateTime);
		HexColor = in.readString();
		Message = in.readString();
		EmpNum_Driver = in.readString();
		Driver_FirstName = in.readString();
		Driver_LastName = in.readString();
	}

	/**
	 * CREATOR is the static field Android looks up to rebuild parcels of this type; it delegates
	 * to the protected Parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Equipment_Serialized createFromParcel(Parcel in) {
			return new Equipment_Serialized(in);
		}

		public Equipment_Serialized[] newArray(int size) {
			return new Equipment_Serialized[size];
		}
	};
}
