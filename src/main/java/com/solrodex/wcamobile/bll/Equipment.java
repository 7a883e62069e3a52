/*
 * Holds one equipment record (an ID, foreman and driver employee numbers, coordinates, a GPS flag,
 * a modification date, a colour string, a message and the driver's names) and carries it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, and CREATOR is how the framework reaches that constructor. Two
 * comparators order records by equipment ID through CompareToBuilder. getForemanEmployee and
 * getDriverEmployee turn the stored employee numbers into Employee objects by querying EmployeeDAL
 * again on every call.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.dal.EmployeeDAL;

import java.util.Comparator;
import java.util.Date;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class Equipment implements Parcelable {
    String EquipmentID;
    String EmpNum_Foreman;
    /**
     * Latitude and Longitude are boxed Doubles, so a record without a position keeps null rather
     * than 0.0; the parcel code preserves that null.
     */
    Double Latitude;
    Double Longitude;
    int GpsEnabled;
    /**
     * Null is allowed here and is sent through a parcel as -1.
     */
    Date DateModified;
    String HexColor;
    String Message;
    String EmpNum_Driver;
    String Driver_FirstName;
    String Driver_LastName;

    //region Object
    public Equipment() {
    }

    /**
     * Assigns every field directly, with no copying or validation; a null Date or Double stays
     * null.
     */
    public Equipment(String equipmentID, String empNum_Foreman, Double latitude, Double longitude, int gpsEnabled, Date dateModified, String hexColor, String message, String empNum_Driver, String driver_FirstName, String driver_LastName) {
        EquipmentID = equipmentID;
        EmpNum_Foreman = empNum_Foreman;
        Latitude = latitude;
        Longitude = longitude;
        GpsEnabled = gpsEnabled;
        DateModified = dateModified;
        HexColor = hexColor;
        Message = message;
        EmpNum_Driver = empNum_Driver;
        Driver_FirstName = driver_FirstName;
        Driver_LastName = driver_LastName;
    }

    public String getEquipmentID() {
        return EquipmentID;
    }

    public void setEquipmentID(String equipmentID) {
        EquipmentID = equipmentID;
    }

    public String getEmpNum_Foreman() {
        return EmpNum_Foreman;
    }

    public void setEmpNum_Foreman(String empNum_Foreman) {
        EmpNum_Foreman = empNum_Foreman;
    }

    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double latitude) {
        Latitude = latitude;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public void setLongitude(Double longitude) {
        Longitude = longitude;
    }

    public int getGpsEnabled() {
        return GpsEnabled;
    }

    public void setGpsEnabled(int gpsEnabled) {
        GpsEnabled = gpsEnabled;
    }

    public Date getDateModified() {
        return DateModified;
    }

    public void setDateModified(Date dateModified) {
        DateModified = dateModified;
    }

    public String getHexColor() {
        return HexColor;
    }

    public void setHexColor(String hexColor) {
        HexColor = hexColor;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getEmpNum_Driver() {
        return EmpNum_Driver;
    }

    public void setEmpNum_Driver(String empNum_Driver) {
        EmpNum_Driver = empNum_Driver;
    }

    public String getDriver_FirstName() {
        return Driver_FirstName;
    }

    public void setDriver_FirstName(String driver_FirstName) {
        Driver_FirstName = driver_FirstName;
    }

    public String getDriver_LastName() {
        return Driver_LastName;
    }

    public void setDriver_LastName(String driver_LastName) {
        Driver_LastName = driver_LastName;
    }
    //endregion

    //region Parcelable
    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format. The Parcel constructor reads the same
        // sequence, so a field added here must be added at the same position there, or every later
        // field is read from the wrong place.
        dest.writeString(this.EquipmentID);
        dest.writeString(this.EmpNum_Foreman);
        // writeValue records a type tag before the value, so a null Double comes back as null;
        // writeDouble could not carry null.
        dest.writeValue(this.Latitude);
        dest.writeValue(this.Longitude);
        dest.writeInt(this.GpsEnabled);
        // A null date is sent as -1 epoch millis. The reader maps -1 back to null, so a Date whose
        // getTime() is exactly -1 also reads back as null.
        dest.writeLong(this.DateModified != null ? this.DateModified.getTime() : -1);
        dest.writeString(this.HexColor);
        dest.writeString(this.Message);
        dest.writeString(this.EmpNum_Driver);
        dest.writeString(this.Driver_FirstName);
        dest.writeString(this.Driver_LastName);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    protected Equipment(Parcel in) {
        this.EquipmentID = in.readString();
        this.EmpNum_Foreman = in.readString();
        // readValue returns Object, so the cast is needed; a null written by writeValue reads back
        // as null.
        this.Latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.Longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.GpsEnabled = in.readInt();
        long tmpDateModified = in.readLong();
        this.DateModified = tmpDateModified == -1 ? null : new Date(tmpDateModified);
        this.HexColor = in.readString();
        this.Message = in.readString();
        this.EmpNum_Driver = in.readString();
        this.Driver_FirstName = in.readString();
        this.Driver_LastName = in.readString();
    }

    /**
     * The framework calls createFromParcel to rebuild an Equipment from a parcel, and newArray
     * when it needs a typed array, for example for a parcelled array of records.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Equipment createFromParcel(Parcel source) {
            return new Equipment(source);
        }

        @Override
        public Equipment[] newArray(int size) {
            return new Equipment[size];
        }
    };
    //endregion

    //region Comparators
    public static class EquipmentComparator implements Comparator<Equipment> {
        @Override
        public int compare(Equipment entry1, Equipment entry2) {
            // Compares IDs as strings, so "A10" sorts before "A2" because '1' < '2'.
            // CompareToBuilder places a null ID before any non-null one.
            return new CompareToBuilder().append(entry1.getEquipmentID(), entry2.getEquipmentID()).toComparison();
        }
    }

    /**
     * Same ordering for untyped collections; each argument is cast to Equipment, so passing any
     * other type throws ClassCastException.
     */
    public static class EquipmentGenericComparator implements Comparator<Object> {
        @Override
        public int compare(Object object1, Object object2) {
            Equipment equipment1 = (Equipment) object1;
            Equipment equipment2 = (Equipment) object2;
            return new CompareToBuilder().append(equipment1.getEquipmentID(), equipment2.getEquipmentID()).toComparison();
        }
    }
    //endregion

    Employee employeeForeman;
    /**
     * Builds a new EmployeeDAL and queries it on each call. The placeholder new Employee() is
     * replaced at once, so the result is whatever the lookup returns for the current foreman
     * number.
     */
    public Employee getForemanEmployee() {
        employeeForeman = new Employee();
        employeeForeman = new EmployeeDAL().getEmployeeByEmployeeID(this.getEmpNum_Foreman());
        return employeeForeman;
    }

    /**
     * Holds the last driver looked up; each call to getDriverEmployee overwrites it.
     */
    Employee employeeDriver;
    /**
     * Like getForemanEmployee, but keyed on the driver's employee number, and not cached between
     * calls.
     */
    public Employee getDriverEmployee() {
        employeeDriver = new Employee();
        employeeDriver = new EmployeeDAL().getEmployeeByEmployeeID(this.getEmpNum_Driver());
        return employeeDriver;
    }

}
