/*
 * Holds a side location as an ID, a full name and an abbreviation, and makes it parcelable so it
 * can pass between Android components. writeToParcel and the Parcel constructor both use the order
 * ID, name, abbreviation, and a change to one must be copied to the other. The nested comparator
 * sorts by the full name, not by the abbreviation.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class SideLocation implements Parcelable {
    int SideLocationID;
    String SideLocationName;
    String SideLocationAbbreviation;

    public SideLocation() {
    }

    public SideLocation(int SideLocationID, String SideLocationName, String SideLocationAbbreviation){
        this.SideLocationID = SideLocationID;
        this.SideLocationName = SideLocationName;
        this.SideLocationAbbreviation = SideLocationAbbreviation;
    }

    public int getSideLocationID() {
        return SideLocationID;
    }

    public void setSideLocationID(int SideLocationID) {
        this.SideLocationID = SideLocationID;
    }

    public String getSideLocationName() {
        return SideLocationName;
    }

    public void setSideLocationName(String SideLocationName) {
        this.SideLocationName = SideLocationName;
    }

    public String getSideLocationAbbreviation() {
        return SideLocationAbbreviation;
    }

    public void setSideLocationAbbreviation(String SideLocationAbbreviation) {
        this.SideLocationAbbreviation = SideLocationAbbreviation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(SideLocationID);
        dest.writeString(SideLocationName);
        dest.writeString(SideLocationAbbreviation);
    }

    /**
     * Android looks up this Creator by the field name CREATOR; newArray returns an array whose
     * slots are all null.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator(){
        public SideLocation createFromParcel(Parcel in){
            return new SideLocation(in);
        }
        public SideLocation[] newArray(int size){
            return new SideLocation[size];
        }
    };

    /**
     * Reads in write order: the int ID, then the name, then the abbreviation. The two Strings
     * cannot be told apart, so swapping their reads would silently swap the values.
     */
    protected SideLocation(Parcel in){
        SideLocationID = in.readInt();
        SideLocationName = in.readString();
        SideLocationAbbreviation = in.readString();
    }

    /**
     * Compares full names only, so entries with the same name tie at 0 whatever their
     * abbreviations or IDs. CompareToBuilder places null names first, uppercase letters sort ahead
     * of lowercase, and an argument that is not a SideLocation throws ClassCastException.
     */
    public static class SideLocationObjectComparator implements Comparator<Object> {

        @Override
        public int compare(Object o1, Object o2) {
            SideLocation s1 = (SideLocation)o1;
            SideLocation s2 = (SideLocation)o2;
            CompareToBuilder builder = new CompareToBuilder();
            return builder.append(s1.getSideLocationName(), s2.getSideLocationName()).toComparison();
        }
    }
}
