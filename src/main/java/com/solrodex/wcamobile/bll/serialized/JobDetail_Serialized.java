/*
 * Maps a job detail record to and from ksoap2 SOAP messages through 11 indexed properties. Indexes
 * 0–7 are whole numbers and 8–10 are text, and getPropertyInfo, getProperty and setProperty all
 * use that order while getPropertyCount reports 11. loadSoapObject reads a received SoapObject by
 * element name into a new object. It writes each value both to the field declared here and through
 * the matching setter inherited from JobDetail, so the KvmSerializable view and the JobDetail view
 * of the result hold the same values.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.JobDetail;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class JobDetail_Serialized extends JobDetail implements KvmSerializable {

    private static final long serialVersionUID = 1L;
    /**
     * Kept as the raw text received; no date parsing happens in this class.
     */
    String DateComplete;
    int Dbh;
    int Height;
    int JobDetailID;
    int JobHeaderID;
    int JobPriceID;
    String Message;
    String Notes;
    int Sidewalk;
    int SpeciesID;
    int TreeID;

    public JobDetail_Serialized() {
    }

    /**
     * Any index outside 0–10 returns null; the int fields come back boxed as Integer.
     */
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return this.JobDetailID;
            case 1:
                return this.JobHeaderID;
            case 2:
                return this.TreeID;
            case 3:
                return this.SpeciesID;
            case 4:
                return this.JobPriceID;
            case 5:
                return this.Dbh;
            case 6:
                return this.Height;
            case 7:
                return this.Sidewalk;
            case 8:
                return this.DateComplete;
            case 9:
                return this.Notes;
            case 10:
                return this.Message;
            default:
                return null;
        }
    }

    public int getPropertyCount() {
        return 11;
    }

    /**
     * The Hashtable argument is never read, and an unknown index leaves info untouched.
     */
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "JobDetailID";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "JobHeaderID";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "TreeID";
                break;
            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "SpeciesID";
                break;
            case 4:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "JobPriceID";
                break;
            case 5:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "Dbh";
                break;
            case 6:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "Height";
                break;
            case 7:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "Sidewalk";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "DateComplete";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Notes";
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Message";
                break;
        }
    }

    /**
     * Indexes 0–7 go through Integer.parseInt, so text like "12.5" or an empty string throws
     * NumberFormatException. Every case calls value.toString(), so a null value throws
     * NullPointerException; unknown indexes are ignored.
     */
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                this.JobDetailID = Integer.parseInt(value.toString());
                break;
            case 1:
                this.JobHeaderID = Integer.parseInt(value.toString());
                break;
            case 2:
                this.TreeID = Integer.parseInt(value.toString());
                break;
            case 3:
                this.SpeciesID = Integer.parseInt(value.toString());
                break;
            case 4:
                this.JobPriceID = Integer.parseInt(value.toString());
                break;
            case 5:
                this.Dbh = Integer.parseInt(value.toString());
                break;
            case 6:
                this.Height = Integer.parseInt(value.toString());
                break;
            case 7:
                this.Sidewalk = Integer.parseInt(value.toString());
                break;
            case 8:
                this.DateComplete = value.toString();
                break;
            case 9:
                this.Notes = value.toString();
                break;
            case 10:
                this.Message = value.toString();
                break;
        }
    }

    /**
     * Each value is parsed once into ret's own field and then passed from that field to the
     * inherited setter, keeping both copies equal. Non-numeric text for indexes 0–7 throws
     * NumberFormatException out of the method, so no partly filled object is returned.
     */
    public JobDetail_Serialized loadSoapObject(SoapObject so) {
        JobDetail_Serialized ret = new JobDetail_Serialized();

        ret.JobDetailID = Integer.parseInt(so.getPropertyAsString("JobDetailID"));
        ret.setJobDetailID(ret.JobDetailID);
        ret.JobHeaderID = Integer.parseInt(so.getPropertyAsString("JobHeaderID"));
        ret.setJobHeaderID(ret.JobHeaderID);
        ret.TreeID = Integer.parseInt(so.getPropertyAsString("TreeID"));
        ret.setTreeID(ret.TreeID);
        ret.SpeciesID = Integer.parseInt(so.getPropertyAsString("SpeciesID"));
        ret.setSpeciesID(ret.SpeciesID);
        ret.JobPriceID = Integer.parseInt(so.getPropertyAsString("JobPriceID"));
        ret.setJobPriceID(ret.JobPriceID);
        ret.Dbh = Integer.parseInt(so.getPropertyAsString("Dbh"));
        ret.setDbh(ret.Dbh);
        ret.Height = Integer.parseInt(so.getPropertyAsString("Height"));
        ret.setHeight(ret.Height);
        ret.Sidewalk = Integer.parseInt(so.getPropertyAsString("Sidewalk"));
        ret.setSidewalk(ret.Sidewalk);
        ret.DateComplete = so.getPropertyAsString("DateComplete");
        ret.setDateComplete(ret.DateComplete);
        ret.Notes = so.getPropertyAsString("Notes");
        ret.setNotes(ret.Notes);
        ret.Message = so.getPropertyAsString("Message");
        ret.setMessage(ret.Message);
        return ret;
    }

    /**
     * Static accessor for the serialization version constant, which is 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }    
}
