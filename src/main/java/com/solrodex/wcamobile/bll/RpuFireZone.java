/*
 * Holds one fire-zone lookup entry, an integer ID and a type label, and can be sent between
 * Android components as a Parcel. The write and read sides of the Parcel both use the order ID
 * then label. The nested comparator sorts entries by label.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class RpuFireZone implements Parcelable {
    int RpuFireZoneID;
    String RpuFireZoneType;

    public RpuFireZone() {
    }

    public RpuFireZone(int RpuFireZoneID, String RpuFireZoneType) {
        this.RpuFireZoneID = RpuFireZoneID;
        this.RpuFireZoneType = RpuFireZoneType;
    }

    public int getRpuFireZoneID() {
        return RpuFireZoneID;
    }

    public void setRpuFireZoneID(int RpuFireZoneID) {
        this.RpuFireZoneID = RpuFireZoneID;
    }

    public String getRpuFireZoneType() {
        return RpuFireZoneType;
    }

    public void setRpuFireZoneType(String RpuFireZoneType) {
        this.RpuFireZoneType = RpuFireZoneType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(RpuFireZoneID);
        dest.writeString(RpuFireZoneType);
    }

    /**
     * Found by Android through the name CREATOR; createFromParcel delegates to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public RpuFireZone createFromParcel(Parcel in) {
            return new RpuFireZone(in);
        }

        public RpuFireZone[] newArray(int size) {
            return new RpuFireZone[size];
        }
    };

    /**
     * Must read in the order writeToParcel wrote: the int ID first, then the label.
     */
    protected RpuFireZone (Parcel in){
        RpuFireZoneID = in.readInt();
        RpuFireZoneType = in.readString();
    }

    /**
     * Compares labels only, so entries sharing a label tie at 0 whatever their IDs. A null label
     * sorts first under CompareToBuilder, uppercase letters sort before lowercase, and a
     * non-RpuFireZone argument fails the cast with ClassCastException.
     */
    public static class RpuFireZoneComparator implements Comparator<Object> {
        @Override
        public int compare(Object lhs, Object rhs) {
            return new CompareToBuilder()
                    .append(((RpuFireZone)lhs).getRpuFireZoneType(), ((RpuFireZone)rhs).getRpuFireZoneType())
                    .toComparison();
        }
    }
}
