/*
 * Links a rating ID, a DbhID and an IsaRating to an Amount, and parcels the four fields for
 * passing between Android components.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

public class Rating implements Parcelable {
    /**
     * Leaves the ints at 0 and Amount null.
     */
    public Rating(){}

    public Rating(int ratingID, int dbhID, int isaRating, Double amount){
       RatingID = ratingID;
       DbhID = dbhID;
       IsaRating = isaRating;
       Amount = amount;
    }
    int RatingID;
    int DbhID;
    int IsaRating;
    /**
     * Amount is a boxed Double and may be null; writeValue records a type tag so null survives the
     * round trip, where writeDouble would need unboxing.
     */
    Double Amount;

    public int getRatingID() {
        return RatingID;
    }

    public void setRatingID(int ratingID) {
        RatingID = ratingID;
    }

    public int getDbhID() {
        return DbhID;
    }

    public void setDbhID(int dbhID) {
        DbhID = dbhID;
    }

    public int getIsaRating() {
        return IsaRating;
    }

    public void setIsaRating(int isaRating) {
        IsaRating = isaRating;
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
        // Order here must match the Parcel constructor: three ints, then the tagged Amount.
        dest.writeInt(this.RatingID);
        dest.writeInt(this.DbhID);
        dest.writeInt(this.IsaRating);
        dest.writeValue(this.Amount);
    }

    protected Rating(Parcel in) {
        this.RatingID = in.readInt();
        this.DbhID = in.readInt();
        this.IsaRating = in.readInt();
        // readValue returns Object, hence the cast; the class loader argument lets Parcel rebuild
        // the value.
        this.Amount = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<Rating> CREATOR = new Parcelable.Creator<Rating>() {
        @Override
        public Rating createFromParcel(Parcel source) {
            return new Rating(source);
        }

        @Override
        public Rating[] newArray(int size) {
            return new Rating[size];
        }
    };
}
