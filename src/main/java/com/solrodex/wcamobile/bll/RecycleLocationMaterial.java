/*
 * Holds the link between one recycle location and one material, with a nullable cost per ton, a
 * description, audit dates, an active flag and a sort position. Its fields are private and reached
 * only through getters and setters. It is flattened into and rebuilt from an Android Parcel, with
 * both directions sharing one field order.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class RecycleLocationMaterial implements Parcelable {
    private int RecycleLocationMaterialID;
    private int RecycleLocationID;
    private int RecycleMaterialID;
    /**
     * The cost is boxed so that it can be null when no price is set for this location and material
     * pair.
     */
    private Double RecycleLocationMaterialCostTon;
    private String RecycleLocationMaterialDesc;
    private Date DateCreated;
    private Date DateModified;
    private boolean IsActive;
    /**
     * OrderSeq is a plain int with a default of 0. Nothing in this class sorts by it.
     */
    private int OrderSeq;
    public RecycleLocationMaterial() {
    }

    /**
     * Stores each argument as given, with no validation of the IDs or the sequence number.
     */
    public RecycleLocationMaterial(int recycleLocationMaterialID, int recycleLocationID, int recycleMaterialID, Double recycleLocationMaterialCostTon, String recycleLocationMaterialDesc, Date dateCreated, Date dateModified, boolean isActive, int orderSeq) {
        RecycleLocationMaterialID = recycleLocationMaterialID;
        RecycleLocationID = recycleLocationID;
        RecycleMaterialID = recycleMaterialID;
        RecycleLocationMaterialCostTon = recycleLocationMaterialCostTon;
        RecycleLocationMaterialDesc = recycleLocationMaterialDesc;
        DateCreated = dateCreated;
        DateModified = dateModified;
        IsActive = isActive;
        OrderSeq = orderSeq;
    }

    public int getRecycleLocationMaterialID() {
        return RecycleLocationMaterialID;
    }

    public void setRecycleLocationMaterialID(int recycleLocationMaterialID) {
        RecycleLocationMaterialID = recycleLocationMaterialID;
    }

    public int getRecycleLocationID() {
        return RecycleLocationID;
    }

    public void setRecycleLocationID(int recycleLocationID) {
        RecycleLocationID = recycleLocationID;
    }

    public int getRecycleMaterialID() {
        return RecycleMaterialID;
    }

    public void setRecycleMaterialID(int recycleMaterialID) {
        RecycleMaterialID = recycleMaterialID;
    }

    public Double getRecycleLocationMaterialCostTon() {
        return RecycleLocationMaterialCostTon;
    }

    public void setRecycleLocationMaterialCostTon(Double recycleLocationMaterialCostTon) {
        RecycleLocationMaterialCostTon = recycleLocationMaterialCostTon;
    }

    public String getRecycleLocationMaterialDesc() {
        return RecycleLocationMaterialDesc;
    }

    public void setRecycleLocationMaterialDesc(String recycleLocationMaterialDesc) {
        RecycleLocationMaterialDesc = recycleLocationMaterialDesc;
    }

    public Date getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        DateCreated = dateCreated;
    }

    public Date getDateModified() {
        return DateModified;
    }

    public void setDateModified(Date dateModified) {
        DateModified = dateModified;
    }

    public boolean getIsActive() {
        return IsActive;
    }

    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }

    public int getOrderSeq() {
        return OrderSeq;
    }

    public void setOrderSeq(int orderSeq) {
        OrderSeq = orderSeq;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these fields back in this same order. Reordering here
        // without changing it there misreads every following value.
        dest.writeInt(this.RecycleLocationMaterialID);
        dest.writeInt(this.RecycleLocationID);
        dest.writeInt(this.RecycleMaterialID);
        // writeValue lets a null cost pass through the parcel and come back as null.
        dest.writeValue(this.RecycleLocationMaterialCostTon);
        dest.writeString(this.RecycleLocationMaterialDesc);
        // Dates are sent as epoch milliseconds, with -1 meaning null on both ends.
        dest.writeLong(this.DateCreated != null ? this.DateCreated.getTime() : -1);
        dest.writeLong(this.DateModified != null ? this.DateModified.getTime() : -1);
        // The flag is sent as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.IsActive ? (byte) 1 : (byte) 0);
        dest.writeInt(this.OrderSeq);
    }

    /**
     * Reached through CREATOR. It mirrors writeToParcel step for step.
     */
    protected RecycleLocationMaterial(Parcel in) {
        this.RecycleLocationMaterialID = in.readInt();
        this.RecycleLocationID = in.readInt();
        this.RecycleMaterialID = in.readInt();
        this.RecycleLocationMaterialCostTon = (Double) in.readValue(Double.class.getClassLoader());
        this.RecycleLocationMaterialDesc = in.readString();
        long tmpDateCreated = in.readLong();
        this.DateCreated = tmpDateCreated == -1 ? null : new Date(tmpDateCreated);
        long tmpDateModified = in.readLong();
        this.DateModified = tmpDateModified == -1 ? null : new Date(tmpDateModified);
        // Any nonzero byte reads back as true.
        this.IsActive = in.readByte() != 0;
        this.OrderSeq = in.readInt();
    }

    /**
     * Android uses this field, found by the name CREATOR, to rebuild instances and to allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<RecycleLocationMaterial> CREATOR = new Parcelable.Creator<RecycleLocationMaterial>() {
        @Override
        public RecycleLocationMaterial createFromParcel(Parcel source) {
            return new RecycleLocationMaterial(source);
        }

        @Override
        public RecycleLocationMaterial[] newArray(int size) {
            return new RecycleLocationMaterial[size];
        }
    };
}
