/*
 * Holds one history entry tied to a tree and passes it between Android components as a Parcelable.
 * The entry has IDs for itself, the tree, the species, a work type and a crew, display text for
 * the work type and crew, a date kept as a string, a job number, a nullable minute count and a
 * message. All state sits in private fields reached through getters and setters. The no-argument
 * constructor leaves ints at 0 and references at null. The eleven values are flattened in
 * writeToParcel and restored in the Parcel constructor, with CREATOR as the hook Android calls to
 * rebuild single objects or arrays.
 */
package com.solrodex.wcamobile.bll.firebase;

import android.os.Parcel;
import android.os.Parcelable;

public class CityHistory implements Parcelable {

    private int cityHistoryID;
    private int treeID;
    private int speciesID;
    /**
     * The date is held as a String, so no format is checked or parsed anywhere in this class;
     * whatever text is set is parcelled as is.
     */
    private String cityHistoryDate;
    private int cityWorkTypeID;
    private String cityWorkTypeText;
    private int cityCrewID;
    private String cityCrewText;
    private String cityHistoryJobNum;
    /**
     * Boxed so that a missing duration can be held as null instead of 0.0, which is why it is
     * parcelled with writeValue rather than writeDouble.
     */
    private Double cityHistoryMinutes;
    private String message;

    public CityHistory() {
    }

    public CityHistory(int cityHistoryID, int treeID, int speciesID, String cityHistoryDate, int cityWorkTypeID, String cityWorkTypeText, int cityCrewID, String cityCrewText, String cityHistoryJobNum, Double cityHistoryMinutes, String message) {
        this.cityHistoryID = cityHistoryID;
        this.treeID = treeID;
        this.speciesID = speciesID;
        this.cityHistoryDate = cityHistoryDate;
        this.cityWorkTypeID = cityWorkTypeID;
        this.cityWorkTypeText = cityWorkTypeText;
        this.cityCrewID = cityCrewID;
        this.cityCrewText = cityCrewText;
        this.cityHistoryJobNum = cityHistoryJobNum;
        this.cityHistoryMinutes = cityHistoryMinutes;
        this.message = message;
    }

    public int getCityHistoryID() {
        return cityHistoryID;
    }

    public void setCityHistoryID(int cityHistoryID) {
        this.cityHistoryID = cityHistoryID;
    }

    public int getTreeID() {
        return treeID;
    }

    public void setTreeID(int treeID) {
        this.treeID = treeID;
    }

    public int getSpeciesID() {
        return speciesID;
    }

    public void setSpeciesID(int speciesID) {
        this.speciesID = speciesID;
    }

    public String getCityHistoryDate() {
        return cityHistoryDate;
    }

    public void setCityHistoryDate(String cityHistoryDate) {
        this.cityHistoryDate = cityHistoryDate;
    }

    public int getCityWorkTypeID() {
        return cityWorkTypeID;
    }

    public void setCityWorkTypeID(int cityWorkTypeID) {
        this.cityWorkTypeID = cityWorkTypeID;
    }

    public String getCityWorkTypeText() {
        return cityWorkTypeText;
    }

    public void setCityWorkTypeText(String cityWorkTypeText) {
        this.cityWorkTypeText = cityWorkTypeText;
    }

    public int getCityCrewID() {
        return cityCrewID;
    }

    public void setCityCrewID(int cityCrewID) {
        this.cityCrewID = cityCrewID;
    }

    public String getCityCrewText() {
        return cityCrewText;
    }

    public void setCityCrewText(String cityCrewText) {
        this.cityCrewText = cityCrewText;
    }

    public String getCityHistoryJobNum() {
        return cityHistoryJobNum;
    }

    public void setCityHistoryJobNum(String cityHistoryJobNum) {
        this.cityHistoryJobNum = cityHistoryJobNum;
    }

    public Double getCityHistoryMinutes() {
        return cityHistoryMinutes;
    }

    public void setCityHistoryMinutes(Double cityHistoryMinutes) {
        this.cityHistoryMinutes = cityHistoryMinutes;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order of these eleven writes is the Parcel layout: int, int, int, string, int,
        // string, int, string, string, tagged Double, string. The constructor below reads the same
        // sequence, so inserting a field in only one place would shift every later read.
        out.writeInt(cityHistoryID);
        out.writeInt(treeID);
        out.writeInt(speciesID);
        out.writeString(cityHistoryDate);
        out.writeInt(cityWorkTypeID);
        out.writeString(cityWorkTypeText);
        out.writeInt(cityCrewID);
        out.writeString(cityCrewText);
        out.writeString(cityHistoryJobNum);
        out.writeValue(cityHistoryMinutes);
        out.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<CityHistory> CREATOR =
            new Parcelable.Creator<CityHistory>() {
                @Override
                public CityHistory createFromParcel(Parcel in) {
                    return new CityHistory(in);
                }

                @Override
                public CityHistory[] newArray(int size) {
                    return new CityHistory[size];
                }
            };

    /**
     * A value written with writeValue has to be read with readValue, so the minutes slot uses
     * readValue with the Double class loader and a cast; a plain readDouble would not match the
     * tagged layout.
     */
    protected CityHistory(Parcel in) {
        this.cityHistoryID = in.readInt();
        this.treeID = in.readInt();
        this.speciesID = in.readInt();
        this.cityHistoryDate = in.readString();
        this.cityWorkTypeID = in.readInt();
        this.cityWorkTypeText = in.readString();
        this.cityCrewID = in.readInt();
        this.cityCrewText = in.readString();
        this.cityHistoryJobNum = in.readString();
        this.cityHistoryMinutes = (Double) in.readValue(Double.class.getClassLoader());
        this.message = in.readString();
    }

}
