/*
 * Describes a tree species with an ID, botanical and common names, two integer values and a link
 * string, and can cross Android component boundaries as a Parcel. Only those six data fields are
 * parceled, in the order ID, Botanical, Common, IsNon, IsaRating, SelecTreeLink, and the Parcel
 * constructor reads them back in that order. The Context is never written, so a species rebuilt
 * from a Parcel has a null context until setContext is called. Two nested comparators sort either
 * by common name or by botanical name.
 */
package com.solrodex.wcamobile.bll;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class Species implements Parcelable {
    private int SpeciesID, IsNon, IsaRating;
    private String Botanical, Common, SelecTreeLink;
    /**
     * Set only by the Context constructor or by setContext; the other constructors leave it null,
     * and no code in this class reads it.
     */
    private Context mContext;

    public Species(Context mContext) {
        this.mContext = mContext;
    }

    public Species() {}

    /**
     * The arguments follow the Parcel layout. Botanical comes before Common, and both are Strings,
     * so swapping them at a call site still compiles.
     */
    public Species(int SpeciesID, String Botanical, String Common, int IsNon, int IsaRating, String SelecTreeLink) {
        this.SpeciesID = SpeciesID;
        this.Botanical = Botanical;
        this.Common = Common;
        this.IsNon = IsNon;
        this.IsaRating = IsaRating;
        this.SelecTreeLink = SelecTreeLink;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public int getSpeciesID() {
        return SpeciesID;
    }

    public void setSpeciesID(int SpeciesID) {
        this.SpeciesID = SpeciesID;
    }

    public String getBotanical() {
        return Botanical;
    }

    public void setBotanical(String Botanical) {
        this.Botanical = Botanical;
    }

    public String getCommon() {
        return Common;
    }

    public void setCommon(String Common) {
        this.Common = Common;
    }

    public int getIsNon() {
        return IsNon;
    }

    public void setIsNon(int IsNon) {
        this.IsNon = IsNon;
    }

    public int getIsaRating() {
        return IsaRating;
    }

    public void setIsaRating(int IsaRating) {
        this.IsaRating = IsaRating;
    }

    public String getSelecTreeLink() {
        return SelecTreeLink;
    }

    public void setSelecTreeLink(String SelecTreeLink) {
        this.SelecTreeLink = SelecTreeLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(SpeciesID);
        dest.writeString(Botanical);
        dest.writeString(Common);
        dest.writeInt(IsNon);
        dest.writeInt(IsaRating);
        dest.writeString(SelecTreeLink);
    }

    /**
     * Android finds this Creator by the name CREATOR; each species it rebuilds comes from the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Species createFromParcel(Parcel in) {
            return new Species(in);
        }

        public Species[] newArray(int size) {
            return new Species[size];
        }
    };

    /**
     * Reads int, String, String, int, int, String to match writeToParcel. mContext is not part of
     * the Parcel and stays null here.
     */
    protected Species (Parcel in) {
        SpeciesID = in.readInt();
        Botanical = in.readString();
        Common = in.readString();
        IsNon = in.readInt();
        IsaRating = in.readInt();
        SelecTreeLink = in.readString();
    }

    /**
     * Orders by common name only; two species with the same common name compare as 0 even if their
     * botanical names differ. Null names sort first, case matters, and any non-Species argument
     * throws ClassCastException.
     */
    public static class SpeciesByCommonComparator implements Comparator<Object> {

        @Override
        public int compare(Object lhs, Object rhs) {
            return new CompareToBuilder()
                    .append(((Species)lhs).getCommon(), ((Species)rhs).getCommon())
                    .toComparison();
        }
    }

    /**
     * Same rules as the common-name comparator, but keyed on the botanical name, so a null
     * botanical name sorts before every other.
     */
    public static class SpeciesByBotanicalComparator implements Comparator<Object> {

        @Override
        public int compare(Object lhs, Object rhs) {
            return new CompareToBuilder()
                    .append(((Species)lhs).getBotanical(), ((Species)rhs).getBotanical())
                    .toComparison();
        }
    }
}
