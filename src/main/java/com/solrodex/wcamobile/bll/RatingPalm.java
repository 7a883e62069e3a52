/*
 * Links a palm rating ID to a SpeciesID and HeightID with an Amount, and parcels those four fields
 * for passing between Android components.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

public class RatingPalm implements Parcelable {
    /**
     * Leaves the three ints at 0 and Amount null.
     */
    public RatingPalm(){}

    public RatingPalm(int ratingPalmID, int speciesID, int heightID, Double amount){
       RatingPalmID = ratingPalmID;
       SpeciesID = speciesID;
       HeightID = heightID;
       Amount = amount;
    }
    int RatingPalmID;
    int SpeciesID;
    int HeightID;
    /**
     * Boxed Double, so null is a legal value and must be checked before arithmetic.
     */
    Double Amount;

    public int getRatingPalmID() {
        return RatingPalmID;
    }

    public void setRatingPalmID(int ratingPalmID) {
        RatingPalmID = ratingPalmID;
    }

    public int getSpeciesID() {
        return SpeciesID;
    }

    public void setSpeciesID(int speciesID) {
        SpeciesID = speciesID;
    }

    public int getHeightID() {
        return HeightID;
    }

    public void setHeightID(int heightID) {
        HeightID = heightID;
    }

    public Double getAmount() {
        return Amount;
    }

    public void setAmount(Double amount) {
        Amount = amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the Parcel format and must stay in step with the Parcel constructor
        // below.
        dest.writeInt(this.RatingPalmID);
        dest.writeInt(this.SpeciesID);
        dest.writeInt(this.HeightID);
        // writeValue stores a type tag with the value, so a null Amount is written and read back
        // as null.
        dest.writeValue(this.Amount);
    }

    protected RatingPalm(Parcel in) {
        this.RatingPalmID = in.readInt();
        this.SpeciesID = in.readInt();
        this.HeightID = in.readInt();
        // readValue mirrors the writeValue above; switching one side to readDouble would misread
        // the tagged data.
        this.Amount = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<RatingPalm> CREATOR = new Parcelable.Creator<RatingPalm>() {
        @Override
        public RatingPalm createFromParcel(Parcel source) {
            return new RatingPalm(source);
        }

        @Override
        public RatingPalm[] newArray(int size) {
            return new RatingPalm[size];
        }
    };
}
