/*
 * Mirrors a RecycleDetail record in this class's own fields so that ksoap2 can send it as a SOAP
 * object and Android can pass it between components in a Parcel. The KvmSerializable methods reach
 * the fifteen fields by a fixed index from 0 to 14, and getProperty, getPropertyInfo, setProperty
 * and getPropertyCount must all agree on that order. loadSoapObject builds a new instance from a
 * web service row. writeToParcel and the Parcel constructor move the parent class's data first and
 * then these fields, in one order that both sides must keep.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.RecycleDetail;
import com.solrodex.wcamobile.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

//BLL
public class RecycleDetail_Serialized extends RecycleDetail implements KvmSerializable {

    // ------------------------------------------------------------------------
    // ----- Instance Variables
    // ------------------------------------------------------------------------

    private static final long serialVersionUID = 1L;

    /**
     * These fields are what getProperty and writeToParcel read. They are filled by the copy
     * constructor, setProperty, loadSoapObject or the Parcel constructor, so a value stored only
     * through an inherited setter does not reach them.
     */
    int RecycleDetailID;
    String EmpNum_Foreman;
    String RecycleDetailWorkWeek;
    Date RecycleDetailDate;
    String EmpNum;
    String EquipmentID;
    int JobNumberID;
    int RecycleLocationID;
    /**
     * Boxed Double, so a missing weight or amount can stay null; writeSerializable and
     * readSerializable carry that null through the Parcel unchanged.
     */
    Double RecycleDetailWeight;
    Double RecycleDetailAmount;
    int RecycleMaterialID;
    Date RecycleDetailDateActual;
    String RecycleDetailGuid;
    String RecycleDetailComment;
    String RecycleDetailTicketNumber;

    // ------------------------------------------------------------------------
    // ----- Constructors
    // ------------------------------------------------------------------------

    public RecycleDetail_Serialized() {
        // Leaves every field at its default (0 for ints, null for objects) until setProperty,
        // loadSoapObject or direct assignment fills it.
        super();
    }

    /**
     * Takes each value from the given record's getters, so the fields that serialization reads
     * match that record; a null argument throws NullPointerException on the first getter call.
     */
    public RecycleDetail_Serialized(RecycleDetail recycleDetail) {
        super();

        RecycleDetailID = recycleDetail.getRecycleDetailID();
        EmpNum_Foreman = recycleDetail.getEmpNum_Foreman();
        RecycleDetailWorkWeek = recycleDetail.getRecycleDetailWorkWeek();
        RecycleDetailDate = recycleDetail.getRecycleDetailDate();
        EmpNum = recycleDetail.getEmpNum();
        EquipmentID = recycleDetail.getEquipmentID();
        JobNumberID = recycleDetail.getJobNumberID();
        RecycleLocationID = recycleDetail.getRecycleLocationID();
        RecycleDetailWeight = recycleDetail.getRecycleDetailWeight();
        RecycleDetailAmount = recycleDetail.getRecycleDetailAmount();
        RecycleMaterialID = recycleDetail.getRecycleMaterialID();
        RecycleDetailDateActual = recycleDetail.getRecycleDetailDateActual();
        RecycleDetailGuid = recycleDetail.getRecycleDetailGuid();
        RecycleDetailComment = recycleDetail.getRecycleDetailComment();
        RecycleDetailTicketNumber = recycleDetail.getRecycleDetailTicketNumber();
    }

    // ------------------------------------------------------------------------
    // ----- Serialialble Implementation
    // ------------------------------------------------------------------------

    @Override
    public Object getProperty(int index) {
        // Returns the field at the given index in the same 0 to 14 order that getPropertyInfo
        // names, with the ints boxed as Integer. Any index outside that range falls through to
        // null.
        switch (index) {
            case 0:
                return RecycleDetailID;
            case 1:
                return EmpNum_Foreman;
            case 2:
                return RecycleDetailWorkWeek;
            case 3:
                return RecycleDetailDate;
            case 4:
                return EmpNum;
            case 5:
                return EquipmentID;
            case 6:
                return JobNumberID;
            case 7:
                return RecycleLocationID;
            case 8:
                return RecycleDetailWeight;
            case 9:
                return RecycleDetailAmount;
            case 10:
                return RecycleMaterialID;
            case 11:
                return RecycleDetailDateActual;
            case 12:
                return RecycleDetailGuid;
            case 13:
                return RecycleDetailComment;
            case 14:
                return RecycleDetailTicketNumber;
        }

        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in getProperty, getPropertyInfo and setProperty, because
        // ksoap2 asks for indices 0 up to this count minus one.
        return 15;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        // Supplies the element name and type for each index. Indices 8 and 9 are given the string
        // type although their fields hold Double values, and indices 3 and 11 use Date.class. An
        // index outside 0 to 14 leaves info as it was.
        switch (index) {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "RecycleDetailID";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "EmpNum_Foreman";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "RecycleDetailWorkWeek";
                break;
            case 3:
                info.type = Date.class;
                info.name = "RecycleDetailDate";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "EmpNum";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "EquipmentID";
                break;
            case 6:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "JobNumberID";
                break;
            case 7:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "RecycleLocationID";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "RecycleDetailWeight";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "RecycleDetailAmount";
                break;
            case 10:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "RecycleMaterialID";
                break;
            case 11:
                info.type = Date.class;
                info.name = "RecycleDetailDateActual";
                break;
            case 12:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "RecycleDetailGuid";
                break;
            case 13:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "RecycleDetailComment";
                break;
            case 14:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "RecycleDetailTicketNumber";
                break;
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void setProperty(int index, Object value) {
        // Each case parses the value from its text form. For example, index 0 with the value "42"
        // sets RecycleDetailID to 42, while non-numeric text throws NumberFormatException and a
        // null value throws NullPointerException from toString.
        switch (index) {
            case 0:
                RecycleDetailID = Integer.parseInt(value.toString());
                break;
            case 1:
                EmpNum_Foreman = value.toString();
                break;
            case 2:
                RecycleDetailWorkWeek = value.toString();
                break;
            case 3:
                // Expects month-day-year text with a two-digit month and day and a four-digit
                // year, in US locale. If parsing fails, the stack trace is printed and date3 stays
                // null, so the field is set to null rather than keeping its old value.
                SimpleDateFormat f3 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                Date date3 = null;

                try {
                    date3 = f3.parse(value.toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                RecycleDetailDate = date3;
                break;
            case 4:
                EmpNum = value.toString();
                break;
            case 5:
                EquipmentID = value.toString();
                break;
            case 6:
                JobNumberID = Integer.parseInt(value.toString());
                break;
            case 7:
                RecycleLocationID = Integer.parseInt(value.toString());
                break;
            case 8:
                // Non-numeric text throws before the assignment, so the previous weight stays in
                // place; the same holds for the amount below.
                RecycleDetailWeight = Double.parseDouble(value.toString());
                break;
            case 9:
                RecycleDetailAmount = Double.parseDouble(value.toString());
                break;
            case 10:
                RecycleMaterialID = Integer.parseInt(value.toString());
                break;
            case 11:
                // Same month-day-year parse as index 3; a failed parse leaves
                // RecycleDetailDateActual null.
                SimpleDateFormat f11 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                Date date11 = null;

                try {
                    date11 = f11.parse(value.toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                RecycleDetailDateActual = date11;
                break;
            case 12:
                RecycleDetailGuid = value.toString();
                break;
            case 13:
                RecycleDetailComment = value.toString();
                break;
            case 14:
                RecycleDetailTicketNumber = value.toString();
                break;
        }
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Load the current object from Web Service (SOAP)
    // -----------------------------------------------------------------------------------------------------------------

    public RecycleDetail_Serialized loadSoapObject(SoapObject soapRow) {
        // Builds and returns a fresh instance and does not change the object it is called on.
        RecycleDetail_Serialized recycleDetail = new RecycleDetail_Serialized();

        // Each numeric property must arrive as numeric text, or parseInt and parseDouble throw and
        // the whole load stops. The two dates are handed to Common.getDateFromWebservice as the
        // property's toString text.
        recycleDetail.setRecycleDetailID(Integer.parseInt(soapRow.getPropertyAsString("RecycleDetailID")));
        recycleDetail.setEmpNum_Foreman(soapRow.getPropertyAsString("EmpNum_Foreman"));
        recycleDetail.setRecycleDetailWorkWeek(soapRow.getPropertyAsString("RecycleDetailWorkWeek"));
        recycleDetail.setRecycleDetailDate(Common.getDateFromWebservice(soapRow.getProperty("RecycleDetailDate").toString()));
        recycleDetail.setEmpNum(soapRow.getPropertyAsString("EmpNum"));
        recycleDetail.setEquipmentID(soapRow.getPropertyAsString("EquipmentID"));
        recycleDetail.setJobNumberID(Integer.parseInt(soapRow.getPropertyAsString("JobNumberID")));
        recycleDetail.setRecycleLocationID(Integer.parseInt(soapRow.getPropertyAsString("RecycleLocationID")));
        recycleDetail.setRecycleDetailWeight(Double.parseDouble(soapRow.getPropertyAsString("RecycleDetailWeight")));
        recycleDetail.setRecycleDetailAmount(Double.parseDouble(soapRow.getPropertyAsString("RecycleDetailAmount")));
        recycleDetail.setRecycleMaterialID(Integer.parseInt(soapRow.getPropertyAsString("RecycleMaterialID")));
        recycleDetail.setRecycleDetailDateActual(Common.getDateFromWebservice(soapRow.getProperty("RecycleDetailDateActual").toString()));
        recycleDetail.setRecycleDetailGuid(soapRow.getPropertyAsString("RecycleDetailGuid"));
        recycleDetail.setRecycleDetailComment(soapRow.getPropertyAsString("RecycleDetailComment"));
        recycleDetail.setRecycleDetailTicketNumber(soapRow.getPropertyAsString("RecycleDetailTicketNumber"));

        // getProperty and writeToParcel read this class's own fields, not the getters, so the
        // values just stored through the inherited setters are copied across here. Without this
        // block a loaded row would serialize with default values.
        recycleDetail.RecycleDetailID = recycleDetail.getRecycleDetailID();
        recycleDetail.EmpNum_Foreman = recycleDetail.getEmpNum_Foreman();
        recycleDetail.RecycleDetailWorkWeek = recycleDetail.getRecycleDetailWorkWeek();
        recycleDetail.RecycleDetailDate = recycleDetail.getRecycleDetailDate();
        recycleDetail.EmpNum = recycleDetail.getEmpNum();
        recycleDetail.EquipmentID = recycleDetail.getEquipmentID();
        recycleDetail.JobNumberID = recycleDetail.getJobNumberID();
        recycleDetail.RecycleLocationID = recycleDetail.getRecycleLocationID();
        recycleDetail.RecycleDetailWeight = recycleDetail.getRecycleDetailWeight();
        recycleDetail.RecycleDetailAmount = recycleDetail.getRecycleDetailAmount();
        recycleDetail.RecycleMaterialID = recycleDetail.getRecycleMaterialID();
        recycleDetail.RecycleDetailDateActual = recycleDetail.getRecycleDetailDateActual();
        recycleDetail.RecycleDetailGuid = recycleDetail.getRecycleDetailGuid();
        recycleDetail.RecycleDetailComment = recycleDetail.getRecycleDetailComment();
        recycleDetail.RecycleDetailTicketNumber = recycleDetail.getRecycleDetailTicketNumber();

        return recycleDetail;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Parcelable implementation
    // -----------------------------------------------------------------------------------------------------------------

    public static long getSerialversionuid() {
        // Returns the constant 1L declared at the top of the class.
        return serialVersionUID;
    }

    // Use parcelable to post data between intents
    @Override
    public int describeContents() {
        // 0 means the Parcel content includes no file descriptors.
        return 0;
    }

    // write the data to the parcel to be used in the destination intent
    @Override
    public void writeToParcel(Parcel dest, int writeFlags) {
        // The parent writes its data first and the Parcel constructor reads it first through
        // super(parcel). The writes below must therefore stay in exactly the order of the reads
        // there.
        super.writeToParcel(dest, writeFlags);

        dest.writeInt(RecycleDetailID);
        dest.writeString(EmpNum_Foreman);
        dest.writeString(RecycleDetailWorkWeek);
        // A null date is written as -1L and read back as null; any other date is written as its
        // epoch milliseconds inside a Long.
        dest.writeSerializable(RecycleDetailDate != null ? RecycleDetailDate.getTime() : -1L);
        dest.writeString(EmpNum);
        dest.writeString(EquipmentID);
        dest.writeInt(JobNumberID);
        dest.writeInt(RecycleLocationID);
        // writeSerializable accepts a null Double, which readSerializable returns as null.
        dest.writeSerializable(RecycleDetailWeight);
        dest.writeSerializable(RecycleDetailAmount);
        dest.writeInt(RecycleMaterialID);
        dest.writeSerializable(RecycleDetailDateActual != null ? RecycleDetailDateActual.getTime() : -1L);
        dest.writeString(RecycleDetailGuid);
        dest.writeString(RecycleDetailComment);
        dest.writeString(RecycleDetailTicketNumber);
    }

    // Use the parcelable data from the previous intent to pass to the destination intent for use
    protected RecycleDetail_Serialized(Parcel parcel) {
        // Reads in the same order that writeToParcel wrote. Swapping two reads would assign values
        // to the wrong fields or misread the rest of the Parcel.
        super(parcel);

        RecycleDetailID = parcel.readInt();
        EmpNum_Foreman = parcel.readString();
        RecycleDetailWorkWeek = parcel.readString();
        // The date comes back as a Long: -1L restores null, and any other value becomes a Date at
        // those milliseconds.
        long RecycleDetailDate = (Long) parcel.readSerializable();
        this.RecycleDetailDate = RecycleDetailDate == -1L ? null : new Date(RecycleDetailDate);
        EmpNum = parcel.readString();
        EquipmentID = parcel.readString();
        JobNumberID = parcel.readInt();
        RecycleLocationID = parcel.readInt();
        // Cast back to Double; a null written by writeToParcel comes back as null.
        RecycleDetailWeight = (Double) parcel.readSerializable();
        RecycleDetailAmount = (Double) parcel.readSerializable();
        RecycleMaterialID = parcel.readInt();
        long RecycleDetailDateActual = (Long) parcel.readSerializable();
        this.RecycleDetailDateActual = RecycleDetailDateActual == -1L ? null : new Date(RecycleDetailDateActual);
        RecycleDetailGuid = parcel.readString();
        RecycleDetailComment = parcel.readString();
        RecycleDetailTicketNumber = parcel.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the protected constructor
     * and to allocate arrays of the given size.
     */
    public static final Parcelable.Creator<RecycleDetail_Serialized> CREATOR = new Parcelable.Creator<RecycleDetail_Serialized>() {
        @Override
        public RecycleDetail_Serialized createFromParcel(Parcel parcel) {
            return new RecycleDetail_Serialized(parcel);
        }

        @Override
        public RecycleDetail_Serialized[] newArray(int size) {
            return new RecycleDetail_Serialized[size];
        }
    };
}
