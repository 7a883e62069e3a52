/*
 * Copies a RecycleLocationMaterial into private fields that ksoap2 reads by index for SOAP calls
 * and that travel between Android components in a Parcel. The nine indices 0 to 8 fix the order
 * shared by getProperty, getPropertyInfo and setProperty, and getPropertyCount returns that count.
 * loadSoapObject parses a web service row into a new instance and passes it through the copy
 * constructor, which fills both the private fields and the inherited values. writeToParcel and the
 * Parcel constructor handle the parent's data first and then these fields, in one fixed order.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.RecycleLocationMaterial;
import com.solrodex.wcamobile.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class RecycleLocationMaterial_Serialized extends RecycleLocationMaterial implements KvmSerializable {

    private static final long serialVersionUID = 1L;

    //region Properties
    private int RecycleLocationMaterialID;
    private int RecycleLocationID;
    private int RecycleMaterialID;
    /**
     * Boxed so a missing cost can stay null through writeSerializable and readSerializable.
     */
    private Double RecycleLocationMaterialCostTon;
    private String RecycleLocationMaterialDesc;
    private Date DateCreated;
    private Date DateModified;
    /**
     * Travels through the Parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean IsActive;
    private int OrderSeq;
    //endregion

    //region Constructors
    public RecycleLocationMaterial_Serialized() {
        // Leaves every private field at its default until setProperty or the Parcel constructor
        // fills it.
        super();
    }

    public RecycleLocationMaterial_Serialized(RecycleLocationMaterial recycleLocationMaterial) {
        super();

        // Each line assigns the private field and passes the same value to the inherited setter.
        // The value is then visible both to getProperty and writeToParcel and to the getters.
        setRecycleLocationMaterialID(RecycleLocationMaterialID = recycleLocationMaterial.getRecycleLocationMaterialID());
        setRecycleLocationID(RecycleLocationID = recycleLocationMaterial.getRecycleLocationID());
        setRecycleMaterialID(RecycleMaterialID = recycleLocationMaterial.getRecycleMaterialID());
        setRecycleLocationMaterialCostTon(RecycleLocationMaterialCostTon = recycleLocationMaterial.getRecycleLocationMaterialCostTon());
        setRecycleLocationMaterialDesc(RecycleLocationMaterialDesc = recycleLocationMaterial.getRecycleLocationMaterialDesc());
        setDateCreated(DateCreated = recycleLocationMaterial.getDateCreated());
        setDateModified(DateModified = recycleLocationMaterial.getDateModified());
        setIsActive(IsActive = recycleLocationMaterial.getIsActive());
        setOrderSeq(OrderSeq = recycleLocationMaterial.getOrderSeq());
    }
    //endregion

    //region Serialzable Implementation

    @Override
    public Object getProperty(int index) {
        // Returns fields in the order that getPropertyInfo names; IsActive comes back as a
        // Boolean. Any index outside 0 to 8 returns null.
        switch (index) {
            case 0:
                return RecycleLocationMaterialID;
            case 1:
                return RecycleLocationID;
            case 2:
                return RecycleMaterialID;
            case 3:
                return RecycleLocationMaterialCostTon;
            case 4:
                return RecycleLocationMaterialDesc;
            case 5:
                return DateCreated;
            case 6:
                return DateModified;
            case 7:
                return IsActive;
            case 8:
                return OrderSeq;
        }

        return null;
    }

    @Override
    public int getPropertyCount() {
        return 9;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        // Index 3 is given the string type while its field is a Double, index 7 the string type
        // while its field is a boolean, and indices 5 and 6 use Date.class. An index outside 0 to
        // 8 leaves info unchanged.
        switch (index) {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "RecycleLocationMaterialID";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "RecycleLocationID";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "RecycleMaterialID";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "RecycleLocationMaterialCostTon";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "RecycleLocationMaterialDesc";
                break;
            case 5:
                info.type = Date.class;
                info.name = "DateCreated";
                break;
            case 6:
                info.type = Date.class;
                info.name = "DateModified";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "IsActive";
                break;
            case 8:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "OrderSeq";
                break;
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void setProperty(int index, Object value) {
        // Values are parsed from their text. For index 7, only "true" in any letter case gives
        // true, so "1" or "yes" gives false; non-numeric text for the int and Double cases throws
        // NumberFormatException.
        switch (index) {
            case 0:
                RecycleLocationMaterialID = Integer.parseInt(value.toString());
                break;
            case 1:
                RecycleLocationID = Integer.parseInt(value.toString());
                break;
            case 2:
                RecycleMaterialID = Integer.parseInt(value.toString());
                break;
            case 3:
                RecycleLocationMaterialCostTon = Double.parseDouble(value.toString());
                break;
            case 4:
                RecycleLocationMaterialDesc = value.toString();
                break;
            case 5:
                // date5 starts as the current time. Text not in month-day-year form therefore
                // leaves DateCreated set to the moment of the call rather than null.
                SimpleDateFormat f5 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                Date date5 = new java.util.Date();

                try {
                    date5 = f5.parse(value.toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                DateCreated = date5;
                break;
            case 6:
                // Same parse for DateModified, with the same fallback to the current time.
                SimpleDateFormat f6 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                Date date6 = new java.util.Date();

                try {
                    date6 = f6.parse(value.toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                DateModified = date6;
                break;
            case 7:
                IsActive = Boolean.parseBoolean(value.toString());
                break;
            case 8:
                OrderSeq = Integer.parseInt(value.toString());
                break;
        }
    }
    //endregion

    //region Load the object from SOAP Web Service
    public RecycleLocationMaterial_Serialized loadSoapObject(SoapObject soapRow) {
        // Returns a new object and does not change the one it is called on.
        RecycleLocationMaterial_Serialized recycleLocationMaterial = new RecycleLocationMaterial_Serialized();

        // A non-numeric ID, cost or OrderSeq throws NumberFormatException and stops the load.
        // IsActive becomes true only when the text reads "true".
        recycleLocationMaterial.setRecycleLocationMaterialID(Integer.parseInt(soapRow.getPropertyAsString("RecycleLocationMaterialID")));
        recycleLocationMaterial.setRecycleLocationID(Integer.parseInt(soapRow.getPropertyAsString("RecycleLocationID")));
        recycleLocationMaterial.setRecycleMaterialID(Integer.parseInt(soapRow.getPropertyAsString("RecycleMaterialID")));
        recycleLocationMaterial.setRecycleLocationMaterialCostTon(Double.parseDouble(soapRow.getPropertyAsString("RecycleLocationMaterialCostTon")));
        recycleLocationMaterial.setRecycleLocationMaterialDesc(soapRow.getPropertyAsString("RecycleLocationMaterialDesc"));
        recycleLocationMaterial.setDateCreated(Common.getDateFromWebservice(soapRow.getProperty("DateCreated").toString()));
        recycleLocationMaterial.setDateModified(Common.getDateFromWebservice(soapRow.getProperty("DateModified").toString()));
        recycleLocationMaterial.setIsActive(Boolean.parseBoolean(soapRow.getPropertyAsString("IsActive")));
        recycleLocationMaterial.setOrderSeq(Integer.parseInt(soapRow.getPropertyAsString("OrderSeq")));

        // The copy constructor reads the getters and fills the private fields that getProperty and
        // writeToParcel use. recycleLocationMaterial itself still has those fields at their
        // defaults, since only the inherited setters were called on it.
        return new RecycleLocationMaterial_Serialized(recycleLocationMaterial);
    }
    //endregion

    //region Parcelable implementation
    public static long getSerialversionuid() {
        // Returns the constant 1L declared at the top of the class.
        return serialVersionUID;
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel content includes no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int writeFlags) {
        // The parent's data goes first, matching super(parcel) in the Parcel constructor; the
        // writes below must keep the order of the reads there.
        super.writeToParcel(parcel, writeFlags);

        parcel.writeInt(RecycleLocationMaterialID);
        parcel.writeInt(RecycleLocationID);
        parcel.writeInt(RecycleMaterialID);
        parcel.writeSerializable(RecycleLocationMaterialCostTon);
        parcel.writeString(RecycleLocationMaterialDesc);
        // A null date is written as -1L and read back as null; any other date is written as its
        // epoch milliseconds.
        parcel.writeSerializable(DateCreated != null ? DateCreated.getTime() : -1L);
        parcel.writeSerializable(DateModified != null ? DateModified.getTime() : -1L);
        parcel.writeByte((byte) (IsActive ? 1 : 0));
        parcel.writeInt(OrderSeq);
    }

    protected RecycleLocationMaterial_Serialized(Parcel parcel) {
        // Reads in exactly the order writeToParcel wrote, after the parent has consumed its own
        // part of the Parcel.
        super(parcel);

        RecycleLocationMaterialID = parcel.readInt();
        RecycleLocationID = parcel.readInt();
        RecycleMaterialID = parcel.readInt();
        RecycleLocationMaterialCostTon = (Double) parcel.readSerializable();
        RecycleLocationMaterialDesc = parcel.readString();
        // Each date comes back as a Long: -1L restores null, and any other value becomes a Date at
        // those milliseconds.
        long DateCreated = (Long) parcel.readSerializable();
        this.DateCreated = DateCreated == -1L ? null : new Date(DateCreated);
        long DateModified = (Long) parcel.readSerializable();
        this.DateModified = DateModified == -1L ? null : new Date(DateModified);
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        IsActive = parcel.readByte() != 0;
        OrderSeq = parcel.readInt();
    }

    /**
     * Android uses CREATOR to rebuild instances through the protected Parcel constructor and to
     * allocate arrays of the given size.
     */
    public static final Parcelable.Creator<RecycleLocationMaterial_Serialized> CREATOR = new Parcelable.Creator<RecycleLocationMaterial_Serialized>() {
        @Override
        public RecycleLocationMaterial_Serialized createFromParcel(Parcel parcel) {
            return new RecycleLocationMaterial_Serialized(parcel);
        }

        @Override
        public RecycleLocationMaterial_Serialized[] newArray(int size) {
            return new RecycleLocationMaterial_Serialized[size];
        }
    };
    //endregion
}
