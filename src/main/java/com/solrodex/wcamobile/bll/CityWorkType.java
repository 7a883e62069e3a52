/*
 * Holds a work type record linked to a customer and a work group, with a description and a
 * message. It is Parcelable, with writeToParcel and the Parcel constructor using one fixed field
 * order. A nested comparator sorts work types by their description text.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class CityWorkType implements Parcelable {
    int CityWorkTypeID;
    int CustomerID;
    String CityWorkTypeDesc;
    String Message;
    int WorkGroupMainID;

    // constructors

    public CityWorkType() {
    }

    public CityWorkType(int CityWorkTypeID, int CustomerID, String CityWorkTypeDesc, String Message, int WorkGroupMainID) {
        super();
        this.CityWorkTypeID = CityWorkTypeID;
        this.CustomerID = CustomerID;
        this.CityWorkTypeDesc = CityWorkTypeDesc;
        this.Message = Message;
        this.WorkGroupMainID = WorkGroupMainID;
    }

    // getters/setters

    public int getCityWorkTypeID() {
        return CityWorkTypeID;
    }

    public void setCityWorkTypeID(int CityWorkTypeID) {
        this.CityWorkTypeID = CityWorkTypeID;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int CustomerID) {
        this.CustomerID = CustomerID;
    }

    public String getCityWorkTypeDesc() {
        return CityWorkTypeDesc;
    }

    public void setCityWorkTypeDesc(String CityWorkTypeDesc) {
        this.CityWorkTypeDesc = CityWorkTypeDesc;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getWorkGroupMainID() {
        return WorkGroupMainID;
    }

    public void setWorkGroupMainID(int WorkGroupMainID) {
        this.WorkGroupMainID = WorkGroupMainID;
    }

    // Parcelable stuff

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two ints, two strings and final int must be read back in this order by the Parcel
        // constructor.
        dest.writeInt(this.CityWorkTypeID);
        dest.writeInt(this.CustomerID);
        dest.writeString(this.CityWorkTypeDesc);
        dest.writeString(this.Message);
        dest.writeInt(this.WorkGroupMainID);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected CityWorkType(Parcel in) {
        this.CityWorkTypeID = in.readInt();
        this.CustomerID = in.readInt();
        this.CityWorkTypeDesc = in.readString();
        this.Message = in.readString();
        this.WorkGroupMainID = in.readInt();
    }

    /**
     * The framework rebuilds work types through this; newArray returns an array of nulls.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public CityWorkType createFromParcel(Parcel source) {
            return new CityWorkType(source);
        }

        @Override
        public CityWorkType[] newArray(int size) {
            return new CityWorkType[size];
        }
    };

    /**
     * Typed on Object, so each argument is cast to CityWorkType, and anything else causes a
     * ClassCastException. CompareToBuilder sorts a null description before any non-null one and
     * treats two nulls as equal. Otherwise it uses String ordering, so "Pruning" sorts before
     * "Removal".
     */
    public static class CityWorkTypeComparator implements Comparator<Object> {
        @Override
        public int compare(Object obj1, Object obj2) {
            return new CompareToBuilder()
                    .append(((CityWorkType) obj1).getCityWorkTypeDesc(), ((CityWorkType) obj2).getCityWorkTypeDesc())
                    .toComparison();
        }
    }
}
