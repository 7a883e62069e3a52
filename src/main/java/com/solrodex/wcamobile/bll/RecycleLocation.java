/*
 * Holds one recycle location: its name, contact details, active flag, audit fields, and a nullable
 * cost per ton for each of several material kinds. Two comparators order locations by name, one
 * typed and one for untyped collections. The class can also be written to and rebuilt from an
 * Android Parcel, and both directions must follow the same fixed field order.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;
import java.util.Date;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class RecycleLocation implements Parcelable {
    int RecycleLocationID;
    String RecycleLocationName;
    String RecycleLocationAddress;
    String RecycleLocationCity;
    String RecycleLocationZip;
    String RecycleLocationPhone;
    /**
     * This is stored as a primitive, so it is never null and defaults to false in the no-arg
     * constructor.
     */
    boolean IsActive;
    String CreatedBy;
    Date DateCreated;
    String ModifiedBy;
    Date DateModified;
    /**
     * Each cost per ton is a boxed Double, so a location can leave any material's cost unset as
     * null rather than zero.
     */
    Double RecycleCostTonLog;
    Double RecycleCostTonPalm;
    Double RecycleCostTonBrush;
    Double RecycleCostTonChip;
    Double RecycleCostTonMixed;
    Double RecycleCostTonContaminated;
    Double RecycleCostTonTrash;
    Double RecycleCostTonStumpGrindDebris;
    Double RecycleCostTonDirt;
    /**
     * Leaves the ID at 0, IsActive false and all object fields null, ready to be filled through
     * the setters.
     */
    public RecycleLocation() {
    }

    /**
     * Assigns each argument to its field unchanged. Nulls are accepted for every object-typed
     * argument.
     */
    public RecycleLocation(int recycleLocationID, String recycleLocationName, String recycleLocationAddress, String recycleLocationCity, String recycleLocationZip, String recycleLocationPhone, boolean isActive, String createdBy, Date dateCreated, String modifiedBy, Date dateModified, Double recycleCostTonLog, Double recycleCostTonPalm, Double recycleCostTonBrush, Double recycleCostTonChip, Double recycleCostTonMixed, Double recycleCostTonContaminated, Double recycleCostTonTrash, Double recycleCostTonStumpGrindDebris, Double recycleCostTonDirt) {
        RecycleLocationID = recycleLocationID;
        RecycleLocationName = recycleLocationName;
        RecycleLocationAddress = recycleLocationAddress;
        RecycleLocationCity = recycleLocationCity;
        RecycleLocationZip = recycleLocationZip;
        RecycleLocationPhone = recycleLocationPhone;
        IsActive = isActive;
        CreatedBy = createdBy;
        DateCreated = dateCreated;
        ModifiedBy = modifiedBy;
        DateModified = dateModified;
        RecycleCostTonLog = recycleCostTonLog;
        RecycleCostTonPalm = recycleCostTonPalm;
        RecycleCostTonBrush = recycleCostTonBrush;
        RecycleCostTonChip = recycleCostTonChip;
        RecycleCostTonMixed = recycleCostTonMixed;
        RecycleCostTonContaminated = recycleCostTonContaminated;
        RecycleCostTonTrash = recycleCostTonTrash;
        RecycleCostTonStumpGrindDebris = recycleCostTonStumpGrindDebris;
        RecycleCostTonDirt = recycleCostTonDirt;
    }

    public int getRecycleLocationID() {
        return RecycleLocationID;
    }

    public void setRecycleLocationID(int recycleLocationID) {
        RecycleLocationID = recycleLocationID;
    }

    public String getRecycleLocationName() {
        return RecycleLocationName;
    }

    public void setRecycleLocationName(String recycleLocationName) {
        RecycleLocationName = recycleLocationName;
    }

    public String getRecycleLocationAddress() {
        return RecycleLocationAddress;
    }

    public void setRecycleLocationAddress(String recycleLocationAddress) {
        RecycleLocationAddress = recycleLocationAddress;
    }

    public String getRecycleLocationCity() {
        return RecycleLocationCity;
    }

    public void setRecycleLocationCity(String recycleLocationCity) {
        RecycleLocationCity = recycleLocationCity;
    }

    public String getRecycleLocationZip() {
        return RecycleLocationZip;
    }

    public void setRecycleLocationZip(String recycleLocationZip) {
        RecycleLocationZip = recycleLocationZip;
    }

    public String getRecycleLocationPhone() {
        return RecycleLocationPhone;
    }

    public void setRecycleLocationPhone(String recycleLocationPhone) {
        RecycleLocationPhone = recycleLocationPhone;
    }

    /**
     * The boolean getter is named getIsActive, not isActive. Any code that finds properties by
     * name must look for that form.
     */
    public boolean getIsActive() {
        return IsActive;
    }

    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public Date getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        DateCreated = dateCreated;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public Date getDateModified() {
        return DateModified;
    }

    public void setDateModified(Date dateModified) {
        DateModified = dateModified;
    }

    public Double getRecycleCostTonLog() {
        return RecycleCostTonLog;
    }

    public void setRecycleCostTonLog(Double recycleCostTonLog) {
        RecycleCostTonLog = recycleCostTonLog;
    }

    public Double getRecycleCostTonPalm() {
        return RecycleCostTonPalm;
    }

    public void setRecycleCostTonPalm(Double recycleCostTonPalm) {
        RecycleCostTonPalm = recycleCostTonPalm;
    }

    public Double getRecycleCostTonBrush() {
        return RecycleCostTonBrush;
    }

    public void setRecycleCostTonBrush(Double recycleCostTonBrush) {
        RecycleCostTonBrush = recycleCostTonBrush;
    }

    public Double getRecycleCostTonChip() {
        return RecycleCostTonChip;
    }

    public void setRecycleCostTonChip(Double recycleCostTonChip) {
        RecycleCostTonChip = recycleCostTonChip;
    }

    public Double getRecycleCostTonMixed() {
        return RecycleCostTonMixed;
    }

    public void setRecycleCostTonMixed(Double recycleCostTonMixed) {
        RecycleCostTonMixed = recycleCostTonMixed;
    }

    public Double getRecycleCostTonContaminated() {
        return RecycleCostTonContaminated;
    }

    public void setRecycleCostTonContaminated(Double recycleCostTonContaminated) {
        RecycleCostTonContaminated = recycleCostTonContaminated;
    }

    public Double getRecycleCostTonTrash() {
        return RecycleCostTonTrash;
    }

    public void setRecycleCostTonTrash(Double recycleCostTonTrash) {
        RecycleCostTonTrash = recycleCostTonTrash;
    }

    public Double getRecycleCostTonStumpGrindDebris() {
        return RecycleCostTonStumpGrindDebris;
    }

    public void setRecycleCostTonStumpGrindDebris(Double recycleCostTonStumpGrindDebris) {
        RecycleCostTonStumpGrindDebris = recycleCostTonStumpGrindDebris;
    }

    public Double getRecycleCostTonDirt() {
        return RecycleCostTonDirt;
    }

    public void setRecycleCostTonDirt(Double recycleCostTonDirt) {
        RecycleCostTonDirt = recycleCostTonDirt;
    }
    /**
     * Sorts locations by name only, so two locations with the same name compare as equal whatever
     * their IDs.
     */
    public static class RecycleLocationComparator implements Comparator<RecycleLocation>
    {
        public int compare(RecycleLocation v1, RecycleLocation v2)
        {
            // CompareToBuilder compares the names with String.compareTo, which is case-sensitive.
            // For example, "Zeta" sorts before "alpha" because uppercase letters come first. A
            // null name sorts before any non-null name, and two nulls compare equal.
            return new CompareToBuilder()
                    .append(v1.getRecycleLocationName(), v2.getRecycleLocationName())
                    .toComparison();
        }
    }
    /**
     * Gives the same ordering for collections typed as Object.
     */
    public static class RecycleLocationObjectComparator implements Comparator<Object>
    {
        public int compare(Object o1, Object o2)
        {
            // The casts throw ClassCastException if either argument is not a RecycleLocation. A
            // null argument fails when its name is read.
            RecycleLocation v1 = (RecycleLocation) o1;
            RecycleLocation v2 = (RecycleLocation) o2;
            return new CompareToBuilder()
                    .append(v1.getRecycleLocationName(), v2.getRecycleLocationName())
                    .toComparison();
        }
    }
    @Override
    public int describeContents() {
        // Zero means no file descriptors are carried in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these in this exact order. Any change to the sequence here
        // must be made there as well.
        dest.writeInt(this.RecycleLocationID);
        dest.writeString(this.RecycleLocationName);
        dest.writeString(this.RecycleLocationAddress);
        dest.writeString(this.RecycleLocationCity);
        dest.writeString(this.RecycleLocationZip);
        dest.writeString(this.RecycleLocationPhone);
        // The boolean is sent as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.IsActive ? (byte) 1 : (byte) 0);
        dest.writeString(this.CreatedBy);
        // Dates are sent as epoch milliseconds, with -1 meaning null. For example, an unset
        // DateCreated writes -1 and comes back as null.
        dest.writeLong(this.DateCreated != null ? this.DateCreated.getTime() : -1);
        dest.writeString(this.ModifiedBy);
        dest.writeLong(this.DateModified != null ? this.DateModified.getTime() : -1);
        // writeValue keeps a null cost as null. A primitive double write could not represent it.
        dest.writeValue(this.RecycleCostTonLog);
        dest.writeValue(this.RecycleCostTonPalm);
        dest.writeValue(this.RecycleCostTonBrush);
        dest.writeValue(this.RecycleCostTonChip);
        dest.writeValue(this.RecycleCostTonMixed);
        dest.writeValue(this.RecycleCostTonContaminated);
        dest.writeValue(this.RecycleCostTonTrash);
        dest.writeValue(this.RecycleCostTonStumpGrindDebris);
        dest.writeValue(this.RecycleCostTonDirt);
    }

    /**
     * Rebuilds the location from a Parcel, reading values in the order writeToParcel wrote them.
     * It is reached through CREATOR.
     */
    protected RecycleLocation(Parcel in) {
        this.RecycleLocationID = in.readInt();
        this.RecycleLocationName = in.readString();
        this.RecycleLocationAddress = in.readString();
        this.RecycleLocationCity = in.readString();
        this.RecycleLocationZip = in.readString();
        this.RecycleLocationPhone = in.readString();
        // A byte of 1 becomes true and 0 becomes false, matching how writeToParcel encoded
        // IsActive.
        this.IsActive = in.readByte() != 0;
        this.CreatedBy = in.readString();
        long tmpDateCreated = in.readLong();
        this.DateCreated = tmpDateCreated == -1 ? null : new Date(tmpDateCreated);
        this.ModifiedBy = in.readString();
        long tmpDateModified = in.readLong();
        this.DateModified = tmpDateModified == -1 ? null : new Date(tmpDateModified);
        // Each cost comes back as the Double that was written, or null if it was unset.
        this.RecycleCostTonLog = (Double) in.readValue(Double.class.getClassLoader());
        this.RecycleCostTonPalm = (Double) in.readValue(Double.class.getClassLoader());
        this.RecycleCostTonBrush = (Double) in.readValue(Double.class.getClassLoader());
        this.RecycleCostTonChip = (Double) in.readValue(Double.class.getClassLoader());
        this.RecycleCostTonMixed = (Double) in.readValue(Double.class.getClassLoader());
        this.RecycleCostTonContaminated = (Double) in.readValue(Double.class.getClassLoader());
        this.RecycleCostTonTrash = (Double) in.readValue(Double.class.getClassLoader());
        this.RecycleCostTonStumpGrindDebris = (Double) in.readValue(Double.class.getClassLoader());
        this.RecycleCostTonDirt = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Android looks this field up by the name CREATOR to rebuild RecycleLocation objects. newArray
     * returns an array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<RecycleLocation> CREATOR = new Parcelable.Creator<RecycleLocation>() {
        @Override
        public RecycleLocation createFromParcel(Parcel source) {
            return new RecycleLocation(source);
        }

        @Override
        public RecycleLocation[] newArray(int size) {
            return new RecycleLocation[size];
        }
    };
}
