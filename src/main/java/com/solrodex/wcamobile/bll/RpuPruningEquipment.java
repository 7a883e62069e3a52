/*
 * Holds one pruning-equipment lookup entry, an integer ID with a type label, and makes it
 * parcelable so it can be passed between Android components. The Parcel holds the ID first and the
 * label second, and the Parcel constructor reads them back in that order. The nested comparator
 * gives an ordering by label that ignores the ID.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class RpuPruningEquipment implements Parcelable {
    int RpuPruningEquipmentID;
    String RpuPruningEquipmentType;

    public RpuPruningEquipment() {
    }

    public RpuPruningEquipment(int RpuPruningEquipmentID, String RpuPruningEquipmentType) {
        this.RpuPruningEquipmentID = RpuPruningEquipmentID;
        this.RpuPruningEquipmentType = RpuPruningEquipmentType;
    }

    public int getRpuPruningEquipmentID() {
        return RpuPruningEquipmentID;
    }

    public void setRpuPruningEquipmentID(int RpuPruningEquipmentID) {
        this.RpuPruningEquipmentID = RpuPruningEquipmentID;
    }

    public String getRpuPruningEquipmentType() {
        return RpuPruningEquipmentType;
    }

    public void setRpuPruningEquipmentType(String RpuPruningEquipmentType) {
        this.RpuPruningEquipmentType = RpuPruningEquipmentType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(RpuPruningEquipmentID);
        dest.writeString(RpuPruningEquipmentType);
    }

    /**
     * Android rebuilds entries through this field, which it finds by the name CREATOR; newArray
     * only allocates, leaving every slot null.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public RpuPruningEquipment createFromParcel(Parcel in) {
            return new RpuPruningEquipment(in);
        }

        public RpuPruningEquipment[] newArray(int size) {
            return new RpuPruningEquipment[size];
        }
    };

    /**
     * Reads the int and then the String in the order writeToParcel wrote them; if either side
     * changes, both must change together.
     */
    protected RpuPruningEquipment (Parcel in){
        RpuPruningEquipmentID = in.readInt();
        RpuPruningEquipmentType = in.readString();
    }

    /**
     * Orders by label alone, so "Chipper" and "Chipper" with different IDs compare as equal. Null
     * labels go before non-null ones, and case matters, so "Saw" sorts before "hand saw".
     * Arguments of another type throw ClassCastException at the cast.
     */
    public static class RpuPruningEquipmentComparator implements Comparator<Object> {
        @Override
        public int compare(Object lhs, Object rhs) {
            return new CompareToBuilder()
                    .append(((RpuPruningEquipment)lhs).getRpuPruningEquipmentType(), ((RpuPruningEquipment)rhs).getRpuPruningEquipmentType())
                    .toComparison();
        }
    }
}
