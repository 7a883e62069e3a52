/*
 * Holds the descriptive record for one piece of equipment (type, fuel, people, year, model, VIN,
 * plate, status, office, links, a PM date and sizes) and passes it between Android components as a
 * Parcelable. Data goes in through the full constructor or the setters and comes back through
 * getters. For a parcel, writeToParcel writes fields in a fixed order that the protected Parcel
 * constructor reads back, and CREATOR lets the framework call that constructor.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * The fields are package-private, so other classes in this package can read and write them without
 * the setters.
 */
public class EquipmentDetail implements Parcelable {
    /**
     * An int ID defaults to 0 when the no-argument constructor is used and nothing is set.
     */
    int EquipmentDetailID;
    /**
     * Stored as a String, the same type as Equipment's ID field, so the two can be matched by
     * string equality.
     */
    String EquipmentID;
    String EquipmentType;
    String FuelType;
    String DriverName;
    String OwnerName;
    /**
     * Year, tag expiration and sizes are kept as free text and passed through unchanged; only
     * PmDate is a real Date.
     */
    String EquipmentYear;
    String Model;
    String Vin;
    String LicensePlate;
    String EquipmentStatus;
    String AreaManagerName;
    String TagExpiration;
    String RegistrationLink;
    String Office;
    String ImageUrl;
    /**
     * The only date field here; null is allowed and survives parcelling as -1.
     */
    Date PmDate;
    String EngineSize;
    String TireSize;

    public EquipmentDetail() {
    }

    /**
     * Assigns all nineteen fields in declaration order without validation.
     */
    public EquipmentDetail(int equipmentDetailID, String equipmentID, String equipmentType, String fuelType, String driverName, String ownerName, String equipmentYear, String model, String vin, String licensePlate, String equipmentStatus, String areaManagerName, String tagExpiration, String registrationLink, String office, String imageUrl, Date pmDate, String engineSize, String tireSize) {
        EquipmentDetailID = equipmentDetailID;
        EquipmentID = equipmentID;
        EquipmentType = equipmentType;
        FuelType = fuelType;
        DriverName = driverName;
        OwnerName = ownerName;
        EquipmentYear = equipmentYear;
        Model = model;
        Vin = vin;
        LicensePlate = licensePlate;
        EquipmentStatus = equipmentStatus;
        AreaManagerName = areaManagerName;
        TagExpiration = tagExpiration;
        RegistrationLink = registrationLink;
        Office = office;
        ImageUrl = imageUrl;
        PmDate = pmDate;
        EngineSize = engineSize;
        TireSize = tireSize;
    }

    public int getEquipmentDetailID() {
        return EquipmentDetailID;
    }

    public void setEquipmentDetailID(int equipmentDetailID) {
        EquipmentDetailID = equipmentDetailID;
    }

    public String getEquipmentID() {
        return EquipmentID;
    }

    public void setEquipmentID(String equipmentID) {
        EquipmentID = equipmentID;
    }

    public String getEquipmentType() {
        return EquipmentType;
    }

    public void setEquipmentType(String equipmentType) {
        EquipmentType = equipmentType;
    }

    public String getFuelType() {
        return FuelType;
    }

    public void setFuelType(String fuelType) {
        FuelType = fuelType;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public String getOwnerName() {
        return OwnerName;
    }

    public void setOwnerName(String ownerName) {
        OwnerName = ownerName;
    }

    public String getEquipmentYear() {
        return EquipmentYear;
    }

    public void setEquipmentYear(String equipmentYear) {
        EquipmentYear = equipmentYear;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getVin() {
        return Vin;
    }

    public void setVin(String vin) {
        Vin = vin;
    }

    public String getLicensePlate() {
        return LicensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        LicensePlate = licensePlate;
    }

    public String getEquipmentStatus() {
        return EquipmentStatus;
    }

    public void setEquipmentStatus(String equipmentStatus) {
        EquipmentStatus = equipmentStatus;
    }

    public String getAreaManagerName() {
        return AreaManagerName;
    }

    public void setAreaManagerName(String areaManagerName) {
        AreaManagerName = areaManagerName;
    }

    public String getTagExpiration() {
        return TagExpiration;
    }

    public void setTagExpiration(String tagExpiration) {
        TagExpiration = tagExpiration;
    }

    public String getRegistrationLink() {
        return RegistrationLink;
    }

    public void setRegistrationLink(String registrationLink) {
        RegistrationLink = registrationLink;
    }

    public String getOffice() {
        return Office;
    }

    public void setOffice(String office) {
        Office = office;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public Date getPmDate() {
        return PmDate;
    }

    public void setPmDate(Date pmDate) {
        PmDate = pmDate;
    }

    public String getEngineSize() {
        return EngineSize;
    }

    public void setEngineSize(String engineSize) {
        EngineSize = engineSize;
    }

    public String getTireSize() {
        return TireSize;
    }

    public void setTireSize(String tireSize) {
        TireSize = tireSize;
    }

    //region Parcelable
    @Override
    public int describeContents() {
        // Zero flags that the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order defines the parcel layout: an int, fifteen strings, a long, then two
        // strings. Reordering or inserting a field here without the same change in the Parcel
        // constructor shifts every later read.
        dest.writeInt(this.EquipmentDetailID);
        dest.writeString(this.EquipmentID);
        dest.writeString(this.EquipmentType);
        dest.writeString(this.FuelType);
        dest.writeString(this.DriverName);
        dest.writeString(this.OwnerName);
        dest.writeString(this.EquipmentYear);
        dest.writeString(this.Model);
        dest.writeString(this.Vin);
        dest.writeString(this.LicensePlate);
        dest.writeString(this.EquipmentStatus);
        dest.writeString(this.AreaManagerName);
        dest.writeString(this.TagExpiration);
        dest.writeString(this.RegistrationLink);
        dest.writeString(this.Office);
        dest.writeString(this.ImageUrl);
        // Null becomes -1 epoch millis; a PmDate of exactly -1 ms therefore also reads back as
        // null.
        dest.writeLong(this.PmDate != null ? this.PmDate.getTime() : -1);
        dest.writeString(this.EngineSize);
        dest.writeString(this.TireSize);
    }

    /**
     * Mirrors writeToParcel: readInt, fifteen readString calls, readLong, then two readString
     * calls, in that order.
     */
    protected EquipmentDetail(Parcel in) {
        this.EquipmentDetailID = in.readInt();
        this.EquipmentID = in.readString();
        this.EquipmentType = in.readString();
        this.FuelType = in.readString();
        this.DriverName = in.readString();
        this.OwnerName = in.readString();
        this.EquipmentYear = in.readString();
        this.Model = in.readString();
        this.Vin = in.readString();
        this.LicensePlate = in.readString();
        this.EquipmentStatus = in.readString();
        this.AreaManagerName = in.readString();
        this.TagExpiration = in.readString();
        this.RegistrationLink = in.readString();
        this.Office = in.readString();
        this.ImageUrl = in.readString();
        long tmpPmDate = in.readLong();
        // For example, 1500000000000 becomes new Date(1500000000000), while -1 becomes null.
        this.PmDate = tmpPmDate == -1 ? null : new Date(tmpPmDate);
        this.EngineSize = in.readString();
        this.TireSize = in.readString();
    }

    /**
     * Raw Creator used by the framework to rebuild an EquipmentDetail from a parcel through the
     * protected constructor.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public EquipmentDetail createFromParcel(Parcel source) {
            return new EquipmentDetail(source);
        }

        @Override
        public EquipmentDetail[] newArray(int size) {
            // Returns an array of nulls with the requested length for the framework to fill.
            return new EquipmentDetail[size];
        }
    };
    //endregion
}
