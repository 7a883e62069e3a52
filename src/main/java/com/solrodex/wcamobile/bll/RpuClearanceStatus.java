/*
 * Holds one clearance-status lookup entry, an integer ID paired with a type label, and lets it
 * pass between Android components as a Parcel. writeToParcel and the Parcel constructor must keep
 * the same order, ID then label, because a Parcel carries no field names. The nested comparator
 * orders entries by label alone.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class RpuClearanceStatus implements Parcelable {
    int RpuClearanceStatusID;
    String RpuClearanceStatusType;

    public RpuClearanceStatus() {
    }

    public RpuClearanceStatus(int RpuClearanceStatusID, String RpuClearanceStatusType) {
        this.RpuClearanceStatusID = RpuClearanceStatusID;
        this.RpuClearanceStatusType = RpuClearanceStatusType;
    }

    public int getRpuClearanceStatusID() {
        return RpuClearanceStatusID;
    }

    public void setRpuClearanceStatusID(int RpuClearanceStatusID) {
        this.RpuClearanceStatusID = RpuClearanceStatusID;
    }

    public String getRpuClearanceStatusType() {
        return RpuClearanceStatusType;
    }

    public void setRpuClearanceStatusType(String RpuClearanceStatusType) {
        this.RpuClearanceStatusType = RpuClearanceStatusType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(RpuClearanceStatusID);
        dest.writeString(RpuClearanceStatusType);
    }

    /**
     * Android looks this Creator up by the field name CREATOR when rebuilding entries;
     * createFromParcel hands the Parcel to the protected constructor below.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator(){
        public RpuClearanceStatus createFromParcel(Parcel in){
            return new RpuClearanceStatus(in);
        }
        public RpuClearanceStatus[] newArray(int size){
            return new RpuClearanceStatus[size];
        }
    };

    /**
     * Reads readInt before readString, exactly as writeToParcel wrote them; swapping the two reads
     * would misread the stream.
     */
    protected RpuClearanceStatus (Parcel in){
        RpuClearanceStatusID = in.readInt();
        RpuClearanceStatusType = in.readString();
    }

    /**
     * Sorts on the label only, so two entries with equal labels and different IDs compare as 0.
     * CompareToBuilder places a null label before any non-null one, and String order is
     * case-sensitive, so "Zone" comes ahead of "alpha". Both arguments are cast, so passing any
     * other type throws ClassCastException.
     */
    public static class RpuClearanceStatusComparator implements Comparator<Object> {
        @Override
        public int compare(Object lhs, Object rhs) {
            return new CompareToBuilder()
                    .append(((RpuClearanceStatus)lhs).getRpuClearanceStatusType(), ((RpuClearanceStatus)rhs).getRpuClearanceStatusType())
                    .toComparison();
        }
    }
}
