/*
 * Holds one tree-condition lookup entry, an integer ID and a type label, and makes it parcelable
 * for passing between Android components. The Parcel layout is the ID followed by the label, and
 * the Parcel constructor reads it back in that order. The nested comparator sorts conditions by
 * label.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class RpuTreeCondition implements Parcelable {
    int RpuTreeConditionID;
    String RpuTreeConditionType;

    public RpuTreeCondition() {
    }

    public RpuTreeCondition(int RpuTreeConditionID, String RpuTreeConditionType) {
        this.RpuTreeConditionID = RpuTreeConditionID;
        this.RpuTreeConditionType = RpuTreeConditionType;
    }

    public int getRpuTreeConditionID() {
        return RpuTreeConditionID;
    }

    public void setRpuTreeConditionID(int RpuTreeConditionID) {
        this.RpuTreeConditionID = RpuTreeConditionID;
    }

    public String getRpuTreeConditionType() {
        return RpuTreeConditionType;
    }

    public void setRpuTreeConditionType(String RpuTreeConditionType) {
        this.RpuTreeConditionType = RpuTreeConditionType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(RpuTreeConditionID);
        dest.writeString(RpuTreeConditionType);
    }

    /**
     * Android locates this Creator through the name CREATOR; each rebuilt entry comes from the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public RpuTreeCondition createFromParcel(Parcel in) {
            return new RpuTreeCondition(in);
        }

        public RpuTreeCondition[] newArray(int size) {
            return new RpuTreeCondition[size];
        }
    };

    /**
     * Reads the int and then the String, mirroring writeToParcel; the two methods must stay in
     * step.
     */
    protected RpuTreeCondition (Parcel in){
        RpuTreeConditionID = in.readInt();
        RpuTreeConditionType = in.readString();
    }

    /**
     * Compares labels alone, so entries with the same label tie at 0. CompareToBuilder puts a null
     * label first, uppercase sorts ahead of lowercase, and any argument of another type throws
     * ClassCastException at the cast.
     */
    public static class RpuTreeConditionComparator implements Comparator<Object> {
        @Override
        public int compare(Object lhs, Object rhs) {
            return new CompareToBuilder()
                    .append(((RpuTreeCondition)lhs).getRpuTreeConditionType(), ((RpuTreeCondition)rhs).getRpuTreeConditionType())
                    .toComparison();
        }
    }
}
