/*
 * Carries one detail row of a city list: its own and header IDs, a tree, comments, an optional
 * completion date, message, guid, request text, a plant species ID and a job price ID. The class
 * implements Android's Parcelable so a row can travel inside an Intent or Bundle. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order and with the same
 * types, because a Parcel stores no field names. CREATOR is the entry point the framework calls to
 * rebuild instances.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class CityListDetail implements Parcelable {
    int CityListDetailID;

    int CityListHeaderID;

    int TreeID;
    String CityListDetailComments;

    /**
     * May be null; the parcel code stores null as the long -1 and turns -1 back into null.
     */
    Date CityListDetailDateComplete;

    String Message;

    String CityListDetailGuid;

    String CityListDetailRequest;

    int SpeciesID_Plant;

    int JobPriceID;

    // constructors

    public CityListDetail() {
    }

    /**
     * Assigns every field as given, with no checks, so null strings and a null date are kept as
     * they are.
     */
    public CityListDetail(int CityListDetailID, int CityListHeaderID,
                          int TreeID, String CityListDetailComments,
                          Date CityListDetailDateComplete, String Message, String CityListDetailGuid,
                          String CityListDetailRequest, int SpeciesID_Plant, int JobPriceID) {
        super();
        this.CityListDetailID = CityListDetailID;
        this.CityListHeaderID = CityListHeaderID;
        this.TreeID = TreeID;
        this.CityListDetailComments = CityListDetailComments;
        this.CityListDetailDateComplete = CityListDetailDateComplete;
        this.Message = Message;
        this.CityListDetailGuid = CityListDetailGuid;
        this.CityListDetailRequest = CityListDetailRequest;
        this.SpeciesID_Plant = SpeciesID_Plant;
        this.JobPriceID = JobPriceID;
    }

    // getters/setters

    public int getCityListDetailID() {
        return CityListDetailID;
    }

    public void setCityListDetailID(int CityListDetailID) {
        this.CityListDetailID = CityListDetailID;
    }

    public int getCityListHeaderID() {
        return CityListHeaderID;
    }

    public void setCityListHeaderID(int CityListHeaderID) {
        this.CityListHeaderID = CityListHeaderID;
    }


    public int getTreeID() {
        return TreeID;
    }

    public void setTreeID(int TreeID) {
        this.TreeID = TreeID;
    }

    public String getCityListDetailComments() {
        return CityListDetailComments;
    }

    public void setCityListDetailComments(String CityListDetailComments) {
        this.CityListDetailComments = CityListDetailComments;
    }

    public Date getCityListDetailDateComplete() {
        return CityListDetailDateComplete;
    }

    public void setCityListDetailDateComplete(Date CityListDetailDateComplete) {
        this.CityListDetailDateComplete = CityListDetailDateComplete;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getCityListDetailGuid() {
        return CityListDetailGuid;
    }

    public void setCityListDetailGuid(String CityListDetailGuid) {
        this.CityListDetailGuid = CityListDetailGuid;
    }

    public String getCityListDetailRequest() {
        return CityListDetailRequest;
    }

    public void setCityListDetailRequest(String CityListDetailRequest) {
        this.CityListDetailRequest = CityListDetailRequest;
    }

    public int getSpeciesID_Plant() {
        return SpeciesID_Plant;
    }

    public void setSpeciesID_Plant(int SpeciesID_Plant) {
        this.SpeciesID_Plant = SpeciesID_Plant;
    }

    public int getJobPriceID() {
        return JobPriceID;
    }

    public void setJobPriceID(int JobPriceID) {
        this.JobPriceID = JobPriceID;
    }

    // Parcelable stuff

    @Override
    public int describeContents() {
        // Zero tells the framework the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: the reading constructor must match it field for
        // field. A new field has to be added at the same position in both places, or every later
        // read shifts.
        dest.writeInt(this.CityListDetailID);
        dest.writeInt(this.CityListHeaderID);
        dest.writeInt(this.TreeID);
        dest.writeString(this.CityListDetailComments);
        // A Date is stored as its epoch milliseconds, and null becomes -1. For example, a date of
        // 1000 ms is written as 1000 and read back as Date(1000). A date exactly at -1 ms would
        // come back as null.
        dest.writeLong(CityListDetailDateComplete != null ? CityListDetailDateComplete.getTime() : -1);
        dest.writeString(this.Message);
        dest.writeString(this.CityListDetailGuid);
        dest.writeString(this.CityListDetailRequest);
        dest.writeInt(this.SpeciesID_Plant);
        dest.writeInt(this.JobPriceID);
    }

    /**
     * Reads values in the exact order writeToParcel wrote them. Reading an int where a string was
     * written would misalign every field after it.
     */
    protected CityListDetail(Parcel in) {
        this.CityListDetailID = in.readInt();
        this.CityListHeaderID = in.readInt();
        this.TreeID = in.readInt();
        this.CityListDetailComments = in.readString();
        long tmpCityListDetailDateComplete = in.readLong();
        // -1 is the null marker chosen by writeToParcel; any other value becomes a new Date.
        this.CityListDetailDateComplete = tmpCityListDetailDateComplete == -1 ? null : new Date(tmpCityListDetailDateComplete);
        this.Message = in.readString();
        this.CityListDetailGuid = in.readString();
        this.CityListDetailRequest = in.readString();
        this.SpeciesID_Plant = in.readInt();
        this.JobPriceID = in.readInt();
    }

    /**
     * The framework uses this to rebuild objects from a Parcel. newArray only allocates the array,
     * so its slots stay null until filled.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public CityListDetail createFromParcel(Parcel source) {
            return new CityListDetail(source);
        }

        @Override
        public CityListDetail[] newArray(int size) {
            return new CityListDetail[size];
        }
    };
}
