/*
 * Holds a recycle material as an ID and a name, with two comparators that sort materials by name.
 * It can be written to and rebuilt from an Android Parcel, ID first and then name.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class RecycleMaterial implements Parcelable {
    int RecycleMaterialID;
    String RecycleMaterialName;
    public RecycleMaterial() {
    }

    public RecycleMaterial(int recycleMaterialID, String recycleMaterialName) {
        RecycleMaterialID = recycleMaterialID;
        RecycleMaterialName = recycleMaterialName;
    }

    public int getRecycleMaterialID() {
        return RecycleMaterialID;
    }

    public void setRecycleMaterialID(int recycleMaterialID) {
        RecycleMaterialID = recycleMaterialID;
    }

    public String getRecycleMaterialName() {
        return RecycleMaterialName;
    }

    public void setRecycleMaterialName(String recycleMaterialName) {
        RecycleMaterialName = recycleMaterialName;
    }
    /**
     * Orders materials by name alone, using case-sensitive String ordering in which a null name
     * sorts first. For example, "Brush" comes before "Log", and "Log" comes before "chip".
     */
    public static class RecycleMaterialComparator implements Comparator<RecycleMaterial>
    {
        public int compare(RecycleMaterial v1, RecycleMaterial v2)
        {
            return new CompareToBuilder()
                    .append(v1.getRecycleMaterialName(), v2.getRecycleMaterialName())
                    .toComparison();
        }
    }
    public static class RecycleMaterialObjectComparator implements Comparator<Object>
    {
        public int compare(Object o1, Object o2)
        {
            // The casts throw ClassCastException when given anything other than a RecycleMaterial.
            RecycleMaterial v1 = (RecycleMaterial) o1;
            RecycleMaterial v2 = (RecycleMaterial) o2;
            return new CompareToBuilder()
                    .append(v1.getRecycleMaterialName(), v2.getRecycleMaterialName())
                    .toComparison();
        }
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the ID and then the name, so the two writes must stay in
        // this order.
        dest.writeInt(this.RecycleMaterialID);
        dest.writeString(this.RecycleMaterialName);
    }

    protected RecycleMaterial(Parcel in) {
        this.RecycleMaterialID = in.readInt();
        this.RecycleMaterialName = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild materials from a Parcel.
     */
    public static final Parcelable.Creator<RecycleMaterial> CREATOR = new Parcelable.Creator<RecycleMaterial>() {
        @Override
        public RecycleMaterial createFromParcel(Parcel source) {
            return new RecycleMaterial(source);
        }

        @Override
        public RecycleMaterial[] newArray(int size) {
            return new RecycleMaterial[size];
        }
    };
}
