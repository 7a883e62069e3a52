/*
 * Adapts a species record for ksoap2 SOAP serialization and Android Parcel passing, and can also
 * fill itself from a local database row. Index-based access maps 0 to 5 onto species ID, botanical
 * name, common name, IsNon, IsaRating and SelecTreeLink, going through the superclass getters and
 * setters. loadSoapObject turns a received SoapObject into a new instance. setBySpeciesID asks
 * SpeciesDAL for a cursor and binds its row into this one.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.database.Cursor;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.Species;
import com.solrodex.wcamobile.dal.SpeciesDAL;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Species_Serialized extends Species implements KvmSerializable {

    private static final long serialVersionUID = 1L;
    /**
     * Within this class these fields are assigned only by the Parcel constructor; every other
     * method uses the superclass accessors instead.
     */
    int SpeciesID;
    String Botanical;
    String Common;
    int IsNon;
    int IsaRating;
    String SelecTreeLink;

    public Species_Serialized()
    {
    }

    /**
     * Copies through the setters, so getProperty and writeToParcel, which read the getters, return
     * the copied values.
     */
    public Species_Serialized(Species s)
    {
        setSpeciesID(s.getSpeciesID());
        setBotanical(s.getBotanical());
        setCommon(s.getCommon());
        setIsNon(s.getIsNon());
        setIsaRating(s.getIsaRating());
        setSelecTreeLink(s.getSelecTreeLink());
    }

    /**
     * Reads through the getters for indexes 0 to 5 and returns null for any other index; the
     * switch must stay in step with getPropertyCount.
     */
    @Override
    public Object getProperty(int index) {
        switch(index)
        {
            case 0:
                return getSpeciesID();
            case 1:
                return getBotanical();
            case 2:
                return getCommon();
            case 3:
                return getIsNon();
            case 4:
                return getIsaRating();
            case 5:
                return getSelecTreeLink();
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 6;
    }

    /**
     * Indexes 0, 3 and 4 are declared as integers, matching the three cases setProperty parses
     * with Integer.parseInt; other indexes leave info unchanged.
     */
    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties,
                                PropertyInfo info) {
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "SpeciesID";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Botanical";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Common";
                break;
            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "IsNon";
                break;
            case 4:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "IsaRating";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "SelecTreeLink";
                break;
            default:break;
        }
    }

    /**
     * Integer indexes parse the value's text, so "1" at index 3 calls setIsNon(1); non-numeric
     * text throws NumberFormatException and a null value throws NullPointerException.
     */
    @Override
    public void setProperty(int index, Object value) {
        switch(index)
        {
            case 0:
                setSpeciesID(Integer.parseInt(value.toString()));
                break;
            case 1:
                setBotanical(value.toString());
                break;
            case 2:
                setCommon(value.toString());
                break;
            case 3:
                setIsNon(Integer.parseInt(value.toString()));
                break;
            case 4:
                setIsaRating(Integer.parseInt(value.toString()));
                break;
            case 5:
                setSelecTreeLink(value.toString());
                break;
            default:
                break;
        }
    }

    /**
     * Returns a new instance filled from the named SOAP properties, leaving this one unchanged.
     * Any of the three numeric properties whose text is not an integer makes the whole call throw
     * NumberFormatException.
     */
    public Species_Serialized loadSoapObject(SoapObject soapObj)
    {
        Species_Serialized s = new Species_Serialized();
        s.setSpeciesID(Integer.parseInt(soapObj.getPropertyAsString("SpeciesID")));
        s.setBotanical(soapObj.getPropertyAsString("Botanical"));
        s.setCommon(soapObj.getPropertyAsString("Common"));
        s.setIsNon(Integer.parseInt(soapObj.getPropertyAsString("IsNon")));
        s.setIsaRating(Integer.parseInt(soapObj.getPropertyAsString("IsaRating")));
        s.setSelecTreeLink(soapObj.getPropertyAsString("SelecTreeLink"));
        return s;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int i)
    {
        // Superclass data goes first, then the six values from the getters in the order the Parcel
        // constructor reads them.
        super.writeToParcel(parcel, i);
        parcel.writeInt(getSpeciesID());
        parcel.writeString(getBotanical());
        parcel.writeString(getCommon());
        parcel.writeInt(getIsNon());
        parcel.writeInt(getIsaRating());
        parcel.writeString(getSelecTreeLink());
    }

    /**
     * Reads the superclass part first, then the six values in write order, storing them in the
     * local fields rather than through the setters.
     */
    protected Species_Serialized(android.os.Parcel parcel) {
        super(parcel);
        SpeciesID = parcel.readInt();
        Botanical = parcel.readString();
        Common = parcel.readString();
        IsNon = parcel.readInt();
        IsaRating = parcel.readInt();
        SelecTreeLink = parcel.readString();
    }

    /**
     * Android looks up this public static field by name when recreating instances or arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Species_Serialized createFromParcel(android.os.Parcel p) {
            return new Species_Serialized(p);
        }

        @Override
        public Species_Serialized[] newArray(int size) {
            return new Species_Serialized[size];
        }
    };

    /**
     * Reads SpeciesID, Botanical, Common and IsNon by column name from whatever row the cursor
     * currently points at, and leaves IsaRating and SelecTreeLink as they were.
     */
    private void mBindByCursor(Cursor cursor)
    {
        setSpeciesID(cursor.getInt(cursor.getColumnIndex("SpeciesID")));
        setBotanical(cursor.getString(cursor.getColumnIndex("Botanical")));
        setCommon(cursor.getString(cursor.getColumnIndex("Common")));
        setIsNon(cursor.getInt(cursor.getColumnIndex("IsNon")));
    }

    /**
     * Fills this instance from SpeciesDAL's cursor for speciesID and closes the cursor straight
     * after binding, so the cursor must not be kept or reused by callers.
     */
    public void setBySpeciesID(int speciesID) {
        SpeciesDAL sp = new SpeciesDAL();
        Cursor c = sp.SelectBySpeciesID(speciesID);
        mBindByCursor(c);
        c.close();
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
