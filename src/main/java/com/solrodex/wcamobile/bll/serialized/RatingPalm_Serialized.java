/*
 * Carries a palm rating, three integers and an amount, across ksoap2 SOAP calls and Android
 * Parcels. Four fields, indexed 0 to 3, are exposed by getProperty, getPropertyInfo and
 * setProperty, which must keep the same order. loadSoapObject fills a new instance from a
 * SoapObject. writeToParcel and the Parcel constructor write and read the superclass state first
 * and then these four fields, always in the same order.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.RatingPalm;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class RatingPalm_Serialized extends RatingPalm implements KvmSerializable {

    private static final long serialVersionUID = 1L;
    int RatingPalmID;
    int SpeciesID;
    int HeightID;
    Double Amount;

    public RatingPalm_Serialized(){}

    /**
     * Copies only the four fields declared here from the given rating. Inherited state is whatever
     * the implicit no-argument super constructor sets.
     */
    public RatingPalm_Serialized(RatingPalm tempObj)
    {
        this.RatingPalmID = tempObj.getRatingPalmID();
        this.SpeciesID = tempObj.getSpeciesID();
        this.HeightID = tempObj.getHeightID();
        this.Amount = tempObj.getAmount();
    }

    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0: {
                return RatingPalmID;
            }
            case 1: {
                return SpeciesID;
            }
            case 2: {
                return HeightID;
            }
            case 3: {
                return Amount;
            }
            default:
                // Any index outside 0 to 3 returns null.
                return null;
        }
    }


    @Override
    public int getPropertyCount() {
        return 4;
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info)
    {
        switch(index){
            case 0: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "RatingPalmID";
                return;
            }
            case 1: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "SpeciesID";
                return;
            }
            case 2: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "HeightID";
                return;
            }
            case 3: {
                // Amount is declared as text, and setProperty parses it back with
                // Double.parseDouble.
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Amount";
                return;
            }
        }

    }

    @Override
    public void setProperty(int index, Object value) {
        // Uses toString on every value, so a null value throws NullPointerException. An unknown
        // index is ignored.
        switch(index){
            case 0: {
                RatingPalmID = Integer.parseInt(value.toString());
                break;
            }
            case 1: {
                SpeciesID = Integer.parseInt(value.toString());
                break;
            }
            case 2: {
                HeightID = Integer.parseInt(value.toString());
                break;
            }
            case 3: {
                Amount = Double.parseDouble(value.toString());
                break;
            }
        }
    }

    public RatingPalm_Serialized loadSoapObject(SoapObject result) {
        RatingPalm_Serialized data = new RatingPalm_Serialized();
        data.setRatingPalmID(Integer.parseInt(result.getPropertyAsString("RatingPalmID")));
        data.setSpeciesID(Integer.parseInt(result.getPropertyAsString("SpeciesID")));
        data.setHeightID(Integer.parseInt(result.getPropertyAsString("HeightID")));
        data.setAmount(Double.parseDouble(result.getPropertyAsString("Amount")));
        // The values are copied back into this class's fields after the setters run, because
        // getProperty and writeToParcel read these fields rather than the getters.
        data.RatingPalmID = data.getRatingPalmID();
        data.SpeciesID = data.getSpeciesID();
        data.HeightID = data.getHeightID();
        data.Amount = data.getAmount();

        return data;
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public RatingPalm_Serialized createFromParcel(Parcel in) {
            return new RatingPalm_Serialized(in);
        }

        public RatingPalm_Serialized[] newArray(int size) {
            return new RatingPalm_Serialized[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 reports that the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its state first. The Parcel constructor reads in exactly this
        // order, so adding a field here means adding the matching read there.
        super.writeToParcel(dest,flags);
        dest.writeInt(RatingPalmID);
        dest.writeInt(SpeciesID);
        dest.writeInt(HeightID);
        // writeSerializable is used because it can carry a null Amount, which writeDouble could
        // not.
        dest.writeSerializable(Amount);
    }

    protected RatingPalm_Serialized(Parcel in) {
        super(in);
        RatingPalmID = in.readInt();
        SpeciesID = in.readInt();
        HeightID = in.readInt();
        Amount = (Double) in.readSerializable();
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
