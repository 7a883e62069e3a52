/*
 * Holds one recommendation text with its Hazardous string, ID and OrderSeq, parcels those fields,
 * and supplies a comparator that sorts recommendations by OrderSeq and then by text.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class Recommended implements Parcelable {
    public Recommended(){}

    /**
     * OrderSeq drives sorting; nothing here checks that sequence numbers are unique.
     */
    public Recommended(int recommendedID, String recommendation, String hazardous, int orderSeq){
       RecommendedID = recommendedID;
       Recommendation = recommendation;
       Hazardous = hazardous;
       OrderSeq = orderSeq;
    }
    int RecommendedID;
    String Recommendation;
    /**
     * Hazardous is kept as free text; no values are checked.
     */
    String Hazardous;
    int OrderSeq;

    public int getRecommendedID() {
        return RecommendedID;
    }

    public void setRecommendedID(int recommendedID) {
        RecommendedID = recommendedID;
    }

    public String getRecommendation() {
        return Recommendation;
    }

    public void setRecommendation(String recommendation) {
        Recommendation = recommendation;
    }

    public String getHazardous() {
        return Hazardous;
    }

    public void setHazardous(String hazardous) {
        Hazardous = hazardous;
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
        // Int, string, string, int: the Parcel constructor reads in this same order.
        dest.writeInt(this.RecommendedID);
        dest.writeString(this.Recommendation);
        dest.writeString(this.Hazardous);
        dest.writeInt(this.OrderSeq);
    }

    protected Recommended(Parcel in) {
        this.RecommendedID = in.readInt();
        this.Recommendation = in.readString();
        this.Hazardous = in.readString();
        this.OrderSeq = in.readInt();
    }

    public static final Parcelable.Creator<Recommended> CREATOR = new Parcelable.Creator<Recommended>() {
        @Override
        public Recommended createFromParcel(Parcel source) {
            return new Recommended(source);
        }

        @Override
        public Recommended[] newArray(int size) {
            return new Recommended[size];
        }
    };
    /**
     * Sorts ascending by OrderSeq, breaking ties on Recommendation text: with OrderSeq 1 for both
     * "Prune" and "Cable", "Cable" sorts first, and an OrderSeq 0 item precedes both.
     * CompareToBuilder puts a null Recommendation before a non-null one.
     */
    public static class RecommendedComparator implements Comparator<Object> {

        public int compare(Object left, Object right) {
            // Both arguments are cast to Recommended, so passing any other type throws
            // ClassCastException.
            return new CompareToBuilder()
                    .append(((Recommended)left).getOrderSeq(), ((Recommended)right).getOrderSeq())
                    .append(((Recommended)left).getRecommendation(), ((Recommended)right).getRecommendation())
                    .toComparison();
        }
    }
}
