/*
 * Wraps a job header for ksoap2 SOAP transfer and for Android Parcel passing. Six fields declared
 * here back the KvmSerializable methods by index 0–5. They are filled by the copy constructor from
 * any JobHeader, by setProperty, by loadSoapObject or by reading a Parcel. writeToParcel and the
 * Parcel constructor first hand the parcel to JobHeader and then write or read these six fields in
 * one fixed order, and CREATOR lets Android rebuild the object from a parcel.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.JobHeader;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class JobHeader_Serialized extends JobHeader implements KvmSerializable {

    private static final long serialVersionUID = 1L;
    int JobHeaderID;
    int JobNumberID;
    int JobPriceID;
    String JobHeaderDesc;
    int OtisWorkOrderID;
    String Message;

    /**
     * Copies the six values out of an existing JobHeader through its getters into the fields used
     * for SOAP; a null argument throws NullPointerException at the first getter. The new object's
     * inherited JobHeader state is whatever the no-argument super constructor sets.
     */
    public JobHeader_Serialized(JobHeader value)
    {
        super();
        this.JobHeaderID = value.getJobHeaderID();
        this.JobNumberID = value.getJobNumberID();
        this.JobPriceID = value.getJobPriceID();
        this.JobHeaderDesc = value.getJobHeaderDesc();
        this.OtisWorkOrderID = value.getOtisWorkOrderID();
        this.Message = value.getMessage();
    }

    /**
     * Leaves the int fields at 0 and both strings null; loadSoapObject starts from this.
     */
    public JobHeader_Serialized() {}

    /**
     * Any index outside 0–5 returns null; the int fields come back boxed as Integer.
     */
    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return this.JobHeaderID;
            case 1:
                return this.JobNumberID;
            case 2:
                return this.JobPriceID;
            case 3:
                return this.JobHeaderDesc;
            case 4:
                return this.OtisWorkOrderID;
            case 5:
                return this.Message;
            default:
                return null;
        }
    }

    @Override
    public int getPropertyCount() {
        return 6;
    }

    /**
     * The Hashtable argument is never read, and an unknown index leaves info untouched.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "JobHeaderID";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "JobNumberID";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "JobPriceID";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "JobHeaderDesc";
                break;
            case 4:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "OtisWorkOrderID";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Message";
                break;
        }
    }

    /**
     * Indexes 0, 1, 2 and 4 go through Integer.parseInt and throw NumberFormatException on
     * non-numeric text; a null value throws NullPointerException in every case, and unknown
     * indexes are ignored.
     */
    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                this.JobHeaderID = Integer.parseInt(value.toString());
                break;
            case 1:
                this.JobNumberID = Integer.parseInt(value.toString());
                break;
            case 2:
                this.JobPriceID = Integer.parseInt(value.toString());
                break;
            case 3:
                this.JobHeaderDesc = value.toString();
                break;
            case 4:
                this.OtisWorkOrderID = Integer.parseInt(value.toString());
                break;
            case 5:
                this.Message = value.toString();
                break;
        }
    }

    /**
     * Builds a new object and never touches the one it is called on. Values go first through the
     * setters inherited from JobHeader and are then read back through the getters into the fields
     * declared here, so the getter calls must come after all the setters for both copies to match.
     */
    public JobHeader_Serialized loadSoapObject(SoapObject so) {
        JobHeader_Serialized ret = new JobHeader_Serialized();
        ret.setJobHeaderID(Integer.parseInt(so.getPropertyAsString("JobHeaderID")));
        ret.setJobNumberID(Integer.parseInt(so.getPropertyAsString("JobNumberID")));
        ret.setJobPriceID(Integer.parseInt(so.getPropertyAsString("JobPriceID")));
        ret.setJobHeaderDesc(so.getPropertyAsString("JobHeaderDesc"));
        ret.setOtisWorkOrderID(Integer.parseInt(so.getPropertyAsString("OtisWorkOrderID")));
        ret.setMessage(so.getPropertyAsString("Message"));
        ret.JobHeaderID = ret.getJobHeaderID();
        ret.JobNumberID = ret.getJobNumberID();
        ret.JobPriceID = ret.getJobPriceID();
        ret.JobHeaderDesc = ret.getJobHeaderDesc();
        ret.OtisWorkOrderID = ret.getOtisWorkOrderID();
        ret.Message = ret.getMessage();
        return ret;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Returns 0, meaning the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes JobHeader's part first and then these six fields. The Parcel constructor must read
     * them in exactly this order, with the same int and String calls, or values land in the wrong
     * fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.JobHeaderID);
        parcel.writeInt(this.JobNumberID);
        parcel.writeInt(this.JobPriceID);
        parcel.writeString(this.JobHeaderDesc);
        parcel.writeInt(this.OtisWorkOrderID);
        parcel.writeString(this.Message);
    }

    /**
     * Mirror of writeToParcel: super(in) reads JobHeader's part before the six fields here are
     * read back.
     */
    protected JobHeader_Serialized(Parcel in) {
        super(in);
        this.JobHeaderID = in.readInt();
        this.JobNumberID = in.readInt();
        this.JobPriceID = in.readInt();
        this.JobHeaderDesc = in.readString();
        this.OtisWorkOrderID = in.readInt();
        this.Message = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild parcelled objects. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of the given size
     * filled with nulls.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public JobHeader_Serialized createFromParcel(Parcel parcel) {
            return new JobHeader_Serialized(parcel);
        }

        @Override
        public JobHeader_Serialized[] newArray(int size) {
            return new JobHeader_Serialized[size];
        }
    };
}
