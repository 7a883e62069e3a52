/*
 * Carries a rating, an id, a DBH id, an ISA rating and an amount, across ksoap2 SOAP calls and
 * Android Parcels. getProperty, getPropertyInfo and setProperty share one 0 to 3 index order over
 * the fields declared here. loadSoapObject builds a new instance from a SoapObject. Parcel writing
 * and reading go superclass first and then these four fields, in matching order.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.Rating;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Rating_Serialized extends Rating implements KvmSerializable {

    private static final long serialVersionUID = 1L;
    int RatingID;
    int DbhID;
    int IsaRating;
    Double Amount;

    public Rating_Serialized(){}

    /**
     * Fills only the fields declared here from the given rating. Inherited state comes from the
     * implicit no-argument super constructor.
     */
    public Rating_Serialized(Rating tempObj)
    {
        this.RatingID = tempObj.getRatingID();
        this.DbhID = tempObj.getDbhID();
        this.IsaRating = tempObj.getIsaRating();
        this.Amount = tempObj.getAmount();
    }

    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0: {
                return RatingID;
            }
            case 1: {
                return DbhID;
            }
            case 2: {
                return IsaRating;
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
                info.name = "RatingID";
                return;
            }
            case 1: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "DbhID";
                return;
            }
            case 2: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "IsaRating";
                return;
            }
            case 3: {
                // Amount is sent as text and parsed back with Double.parseDouble in setProperty.
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Amount";
                return;
            }
        }

    }

    @Override
    public void setProperty(int index, Object value) {
        // Uses toString on every value, so a null value throws NullPointerException. Non-numeric
        // text throws NumberFormatException, and an unknown index is ignored.
        switch(index){
            case 0: {
                RatingID = Integer.parseInt(value.toString());
                break;
            }
            case 1: {
                DbhID = Integer.parseInt(value.toString());
                break;
            }
            case 2: {
                IsaRating = Integer.parseInt(value.toString());
                break;
            }
            case 3: {
                Amount = Double.parseDouble(value.toString());
                break;
            }
        }
    }

    public Rating_Serialized loadSoapObject(SoapObject result) {
        Rating_Serialized data = new Rating_Serialized();
        // The assignment inside the call stores the parsed value in this class's field and passes
        // the same value to the inherited setter in one step. This keeps both views equal for
        // getProperty and writeToParcel.
        data.setRatingID(data.RatingID = Integer.parseInt(result.getPropertyAsString("RatingID")));
        data.setDbhID(data.DbhID = Integer.parseInt(result.getPropertyAsString("DbhID")));
        data.setIsaRating(data.IsaRating = Integer.parseInt(result.getPropertyAsString("IsaRating")));
        data.setAmount(data.Amount = Double.parseDouble(result.getPropertyAsString("Amount")));

        return data;
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor, and sizes arrays for
     * Parcel reads.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Rating_Serialized createFromParcel(Parcel in) {
            return new Rating_Serialized(in);
        }

        public Rating_Serialized[] newArray(int size) {
            return new Rating_Serialized[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state goes first. The Parcel constructor reads the same fields in this
        // same order.
        super.writeToParcel(dest,flags);
        dest.writeInt(RatingID);
        dest.writeInt(DbhID);
        dest.writeInt(IsaRating);
        // Written as Serializable so that a null Amount survives, and cast back to Double when
        // read.
        dest.writeSerializable(Amount);
    }

    protected Rating_Serialized(Parcel in) {
        super(in);
        RatingID = in.readInt();
        DbhID = in.readInt();
        IsaRating = in.readInt();
        Amount = (Double) in.readSerializable();
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
