/*
 * Carries a recommendation entry, with an id, recommendation text, a hazard marker kept as text
 * and an order sequence, across ksoap2 SOAP calls and Android Parcels. getProperty,
 * getPropertyInfo and setProperty share one 0 to 3 index order over the fields declared here.
 * loadSoapObject fills a new instance through the inherited setters and then mirrors the values
 * into these fields. Parcel writing and reading go superclass first and then the four fields in
 * matching order.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.Recommended;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Recommended_Serialized extends Recommended implements KvmSerializable {

    private static final long serialVersionUID = 1L;
    int RecommendedID;
    String Recommendation;
    String Hazardous;
    int OrderSeq;

    public Recommended_Serialized(){}

    /**
     * Copies only the four fields declared here. Inherited state comes from the implicit
     * no-argument super constructor.
     */
    public Recommended_Serialized(Recommended tempObj)
    {
        this.RecommendedID = tempObj.getRecommendedID();
        this.Recommendation = tempObj.getRecommendation();
        this.Hazardous = tempObj.getHazardous();
        this.OrderSeq = tempObj.getOrderSeq();
    }

    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0: {
                return RecommendedID;
            }
            case 1: {
                return Recommendation;
            }
            case 2: {
                return Hazardous;
            }
            case 3: {
                return OrderSeq;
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
                info.name = "RecommendedID";
                return;
            }
            case 1: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Recommendation";
                return;
            }
            case 2: {
                // Hazardous is declared and stored as a string, not as a boolean or integer, so
                // whatever text the service sends is kept unchanged.
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Hazardous";
                return;
            }
            case 3: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "OrderSeq";
                return;
            }
        }

    }

    @Override
    public void setProperty(int index, Object value) {
        // Uses toString on every value, so a null value throws NullPointerException. OrderSeq and
        // RecommendedID need whole-number text, and an unknown index is ignored.
        switch(index){
            case 0: {
                RecommendedID = Integer.parseInt(value.toString());
                break;
            }
            case 1: {
                Recommendation = value.toString();
                break;
            }
            case 2: {
                Hazardous = value.toString();
                break;
            }
            case 3: {
                OrderSeq = Integer.parseInt(value.toString());
                break;
            }
        }
    }

    public Recommended_Serialized loadSoapObject(SoapObject result) {
        Recommended_Serialized data = new Recommended_Serialized();
        data.setRecommendedID(Integer.parseInt(result.getPropertyAsString("RecommendedID")));
        data.setRecommendation(result.getPropertyAsString("Recommendation"));
        data.setHazardous(result.getPropertyAsString("Hazardous"));
        data.setOrderSeq(Integer.parseInt(result.getPropertyAsString("OrderSeq")));
        // The values are copied into this class's fields after the setters run, because
        // getProperty and writeToParcel read the fields, not the getters.
        data.RecommendedID = data.getRecommendedID();
        data.Recommendation = data.getRecommendation();
        data.Hazardous = data.getHazardous();
        data.OrderSeq = data.getOrderSeq();

        return data;
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Recommended_Serialized createFromParcel(Parcel in) {
            return new Recommended_Serialized(in);
        }

        public Recommended_Serialized[] newArray(int size) {
            return new Recommended_Serialized[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state goes first. The Parcel constructor must read RecommendedID,
        // Recommendation, Hazardous and OrderSeq in this same order.
        super.writeToParcel(dest,flags);
        dest.writeInt(RecommendedID);
        // writeString and readString both accept null, so missing text passes through the Parcel
        // as null.
        dest.writeString(Recommendation);
        dest.writeString(Hazardous);
        dest.writeInt(OrderSeq);
    }

    protected Recommended_Serialized(Parcel in) {
        super(in);
        RecommendedID = in.readInt();
        Recommendation = in.readString();
        Hazardous = in.readString();
        OrderSeq = in.readInt();
    }

    /**
     * Static accessor for the serialization version constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
