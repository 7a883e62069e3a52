/*
 * Adapts a side-location record for two transports: ksoap2 SOAP serialization through index-based
 * property access, and Android Parcel passing. The three local fields hold the values that
 * getProperty, setProperty and writeToParcel read and write. loadSoapObject also keeps the
 * superclass accessors in step with those fields. Indexes 0, 1 and 2 stand for the ID, name and
 * abbreviation in every index-based method, and the Parcel write order matches the Parcel
 * constructor's read order.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcelable;

import com.solrodex.wcamobile.bll.SideLocation;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SideLocation_Serialized extends SideLocation  implements KvmSerializable {

    private static final long serialVersionUID = 1L;

    /**
     * Local copies that the ksoap2 and Parcel methods work on; the superclass accessors are only
     * synced with them in loadSoapObject.
     */
    int SideLocationID;
    String SideLocationName;
    String SideLocationAbbreviation;

    public SideLocation_Serialized()
    {
    }

    /**
     * Copies the source's three values into the local fields only, and calls no superclass setter,
     * so getProperty and writeToParcel see the copied values.
     */
    public SideLocation_Serialized(SideLocation sl)
    {
        SideLocationID = sl.getSideLocationID();
        SideLocationName = sl.getSideLocationName();
        SideLocationAbbreviation = sl.getSideLocationAbbreviation();
    }

    /**
     * Returns the boxed field for indexes 0 to 2 and null for any other index, so this switch must
     * stay in step with getPropertyCount.
     */
    @Override
    public Object getProperty(int index) {
        switch(index)
        {
            case 0:
                return SideLocationID;
            case 1:
                return SideLocationName;
            case 2:
                return SideLocationAbbreviation;

        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }

    /**
     * Gives ksoap2 the element name and type for each index; for an index outside 0 to 2 the info
     * object is left unchanged.
     */
    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties,
                                PropertyInfo info) {
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "SideLocationID";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "SideLocationName";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "SideLocationAbbreviation";
                break;
            default:break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch(index)
        {
            case 0:
                // The value is parsed from its text, so "17" gives 17; non-numeric text throws
                // NumberFormatException and a null value throws NullPointerException.
                SideLocationID = Integer.parseInt(value.toString());
                break;
            case 1:
                SideLocationName = value.toString();
                break;
            case 2:
                SideLocationAbbreviation = value.toString();
                break;
            default:
                break;
        }
    }

    /**
     * Builds and returns a new instance from the named SOAP properties, leaving this one
     * unchanged. Values go through the setters first and are then read back through the getters
     * into the local fields, so both copies hold the same data.
     */
    public SideLocation_Serialized loadSoapObject(SoapObject soapObj)
    {
        SideLocation_Serialized sl = new SideLocation_Serialized();
        sl.setSideLocationID(Integer.parseInt(soapObj.getPropertyAsString("SideLocationID")));
        sl.setSideLocationName(soapObj.getPropertyAsString("SideLocationName"));
        sl.setSideLocationAbbreviation(soapObj.getPropertyAsString("SideLocationAbbreviation"));
        sl.SideLocationID = sl.getSideLocationID();
        sl.SideLocationName = sl.getSideLocationName();
        sl.SideLocationAbbreviation = sl.getSideLocationAbbreviation();
        return sl;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int i)
    {
        // Superclass data is written first, then the three fields in exactly the order the Parcel
        // constructor reads them back.
        super.writeToParcel(parcel, i);
        parcel.writeInt(SideLocationID);
        parcel.writeString(SideLocationName);
        parcel.writeString(SideLocationAbbreviation);
    }

    protected SideLocation_Serialized(android.os.Parcel parcel) {
        // The superclass must consume its own part of the parcel before the three fields are read,
        // or every later read would be shifted.
        super(parcel);
        SideLocationID = parcel.readInt();
        SideLocationName = parcel.readString();
        SideLocationAbbreviation = parcel.readString();
    }

    /**
     * Android's Parcel unmarshalling finds this public static field by name to rebuild instances
     * and arrays of this class.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public SideLocation_Serialized createFromParcel(android.os.Parcel p) {
            return new SideLocation_Serialized(p);
        }

        @Override
        public SideLocation_Serialized[] newArray(int size) {
            return new SideLocation_Serialized[size];
        }
    };

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }
}
