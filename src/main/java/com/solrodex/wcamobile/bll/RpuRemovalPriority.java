/*
 * Holds one removal-priority lookup entry, an integer ID and a type label, and can cross Android
 * component boundaries as a Parcel. writeToParcel stores the ID and then the label, and the
 * protected constructor reads them in the same order. The nested comparator sorts priorities by
 * their label text, not by ID.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class RpuRemovalPriority implements Parcelable {
    int RpuRemovalPriorityID;
    String RpuRemovalPriorityType;

    public RpuRemovalPriority() {
    }

    public RpuRemovalPriority(int RpuRemovalPriorityID, String RpuRemovalPriorityType) {
        this.RpuRemovalPriorityID = RpuRemovalPriorityID;
        this.RpuRemovalPriorityType = RpuRemovalPriorityType;
    }

    public int getRpuRemovalPriorityID() {
        return RpuRemovalPriorityID;
    }

    public void setRpuRemovalPriorityID(int RpuRemovalPriorityID) {
        this.RpuRemovalPriorityID = RpuRemovalPriorityID;
    }

    public String getRpuRemovalPriorityType() {
        return RpuRemovalPriorityType;
    }

    public void setRpuRemovalPriorityType(String RpuRemovalPriorityType) {
        this.RpuRemovalPriorityType = RpuRemovalPriorityType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(RpuRemovalPriorityID);
        dest.writeString(RpuRemovalPriorityType);
    }

    /**
     * Android finds this Creator by its field name CREATOR; createFromParcel passes the Parcel to
     * the protected constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public RpuRemovalPriority createFromParcel(Parcel in) {
            return new RpuRemovalPriority(in);
        }

        public RpuRemovalPriority[] newArray(int size) {
            return new RpuRemovalPriority[size];
        }
    };

    /**
     * Read order has to match write order, the int ID before the label string, or the fields come
     * back wrong.
     */
    protected RpuRemovalPriority (Parcel in){
        RpuRemovalPriorityID = in.readInt();
        RpuRemovalPriorityType = in.readString();
    }

    /**
     * Because the comparison is on the label text, "10" sorts before "2"; the numeric ID plays no
     * part. A null label sorts first, case is significant, and an argument that is not a
     * RpuRemovalPriority throws ClassCastException.
     */
    public static class RpuRemovalPriorityComparator implements Comparator<Object> {
        @Override
        public int compare(Object lhs, Object rhs) {
            return new CompareToBuilder()
                    .append(((RpuRemovalPriority)lhs).getRpuRemovalPriorityType(), ((RpuRemovalPriority)rhs).getRpuRemovalPriorityType())
                    .toComparison();
        }
    }
}
