/*
 * Maps a job briefing record to and from ksoap2 SOAP messages. The KvmSerializable methods address
 * 25 properties by fixed indexes 0–24. getPropertyInfo gives each index its element name and type,
 * getProperty reads the matching field and setProperty parses incoming text into it, so those
 * three switches and getPropertyCount must keep the same order. loadSoapObject is a separate path:
 * it reads a received SoapObject by element name, passes each value to the setters inherited from
 * JobBriefing and returns a new object rather than filling the one it is called on.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.JobBriefing;
import com.solrodex.wcamobile.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Keeps its own field for each SOAP property alongside whatever state JobBriefing holds; the
 * KvmSerializable methods below work only on the fields declared here.
 */
public class JobBriefing_Serialized extends JobBriefing implements KvmSerializable {

    private static final long serialVersionUID = 1L;
    /**
     * Package-private and named exactly like the SOAP elements listed in getPropertyInfo;
     * getProperty and setProperty reach them only through their index.
     */
    String CreatedBy;
    Date DateCreated;
    Date DateModified;
    String EmployeeID;
    int IsActive;
    String JobBriefingAddress;
    String JobBriefingAssignments;
    Date JobBriefingDate;
    String JobBriefingEquipment;
    String JobBriefingGuid;
    int JobBriefingID;
    String JobBriefingInjuryHazards;
    /**
     * Boxed Double, so it and JobBriefingLongitude are null until set, and getProperty then
     * returns null for indexes 6 and 7.
     */
    Double JobBriefingLatitude;
    String JobBriefingLocation;
    Double JobBriefingLongitude;
    String JobBriefingOtherPrecautions;
    String JobBriefingPropertyHazards;
    String JobBriefingSurroundings;
    String JobBriefingWeather;
    String JobBriefingWorkProcedures;
    String JobBriefingWorkType;
    int JobNumberID;
    String ModifiedBy;
    int OtisWorkOrderID;
    String Status;

    public JobBriefing_Serialized() {
    }

    /**
     * Returns the field for the index, boxing the int fields (indexes 0, 17, 18 and 23) as
     * Integer; any index outside 0–24 returns null rather than throwing.
     */
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return this.JobBriefingID;
            case 1:
                return this.JobBriefingGuid;
            case 2:
                return this.JobBriefingWorkType;
            case 3:
                return this.JobBriefingAddress;
            case 4:
                return this.JobBriefingLocation;
            case 5:
                return this.JobBriefingDate;
            case 6:
                return this.JobBriefingLatitude;
            case 7:
                return this.JobBriefingLongitude;
            case 8:
                return this.JobBriefingSurroundings;
            case 9:
                return this.JobBriefingPropertyHazards;
            case 10:
                return this.JobBriefingInjuryHazards;
            case 11:
                return this.JobBriefingEquipment;
            case 12:
                return this.JobBriefingWeather;
            case 13:
                return this.JobBriefingOtherPrecautions;
            case 14:
                return this.JobBriefingWorkProcedures;
            case 15:
                return this.JobBriefingAssignments;
            case 16:
                return this.EmployeeID;
            case 17:
                return this.OtisWorkOrderID;
            case 18:
                return this.JobNumberID;
            case 19:
                return this.DateCreated;
            case 20:
                return this.DateModified;
            case 21:
                return this.CreatedBy;
            case 22:
                return this.ModifiedBy;
            case 23:
                return this.IsActive;
            case 24:
                return this.Status;
            default:
                return null;
        }
    }

    /**
     * Must equal the number of cases in getProperty, getPropertyInfo and setProperty, since
     * callers walk indexes below this count; adding a property means a new index 25 in all three
     * switches and raising this to 26.
     */
    public int getPropertyCount() {
        return 25;
    }

    /**
     * Fills the given PropertyInfo with the element name and type for one index; the Hashtable
     * argument is never read, and an unknown index leaves info as it was. Indexes 5, 19 and 20
     * declare java.util.Date as their type.
     */
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "JobBriefingID";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "JobBriefingGuid";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "JobBriefingWorkType";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "JobBriefingAddress";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "JobBriefingLocation";
                break;
            case 5:
                info.type = Date.class;
                info.name = "JobBriefingDate";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "JobBriefingLatitude";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "JobBriefingLongitude";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "JobBriefingSurroundings";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "JobBriefingPropertyHazards";
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "JobBriefingInjuryHazards";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "JobBriefingEquipment";
                break;
            case 12:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "JobBriefingWeather";
                break;
            case 13:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "JobBriefingOtherPrecautions";
                break;
            case 14:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "JobBriefingWorkProcedures";
                break;
            case 15:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "JobBriefingAssignments";
                break;
            case 16:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "EmployeeID";
                break;
            case 17:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "OtisWorkOrderID";
                break;
            case 18:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "JobNumberID";
                break;
            case 19:
                info.type = Date.class;
                info.name = "DateCreated";
                break;
            case 20:
                info.type = Date.class;
                info.name = "DateModified";
                break;
            case 21:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CreatedBy";
                break;
            case 22:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ModifiedBy";
                break;
            case 23:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "IsActive";
                break;
            case 24:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Status";
                break;
        }
    }

    /**
     * Parses the incoming value's text into the field for the index. Every case calls
     * value.toString(), so a null value throws NullPointerException, and the int and double cases
     * throw NumberFormatException on text such as "abc"; an unknown index is ignored.
     */
    public void setProperty(int index, Object value) {
        SimpleDateFormat dateFormat;
        Date date;
        switch (index) {
            case 0:
                this.JobBriefingID = Integer.parseInt(value.toString());
                break;
            case 1:
                this.JobBriefingGuid = value.toString();
                break;
            case 2:
                this.JobBriefingWorkType = value.toString();
                break;
            case 3:
                this.JobBriefingAddress = value.toString();
                break;
            case 4:
                this.JobBriefingLocation = value.toString();
                break;
            case 5:
                // Each date case builds its own SimpleDateFormat for two-digit month, two-digit
                // day and four-digit year joined by hyphens, in the US locale. Parsing is lenient
                // by default, so a month of 13 rolls into January of the following year instead of
                // failing.
                dateFormat = new SimpleDateFormat("MM-dd-yyyy",  Locale.US);
                date = null;
                // Text that does not match the pattern only prints a stack trace: date stays null,
                // so the field is overwritten with null rather than keeping its earlier value.
                try {
                    date = dateFormat.parse(value.toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                this.JobBriefingDate = date;
                break;
            case 6:
                // Accepts signed decimal text such as "-122.4" and stores it as a boxed Double.
                this.JobBriefingLatitude = Double.parseDouble(value.toString());;
                break;
            case 7:
                this.JobBriefingLongitude = Double.parseDouble(value.toString());;
                break;
            case 8:
                this.JobBriefingSurroundings = value.toString();
                break;
            case 9:
                this.JobBriefingPropertyHazards = value.toString();
                break;
            case 10:
                this.JobBriefingInjuryHazards = value.toString();
                break;
            case 11:
                this.JobBriefingEquipment = value.toString();
                break;
            case 12:
                this.JobBriefingWeather = value.toString();
                break;
            case 13:
                this.JobBriefingOtherPrecautions = value.toString();
                break;
            case 14:
                this.JobBriefingWorkProcedures = value.toString();
                break;
            case 15:
                this.JobBriefingAssignments = value.toString();
                break;
            case 16:
                this.EmployeeID = value.toString();
                break;
            case 17:
                this.OtisWorkOrderID = Integer.parseInt(value.toString());
                break;
            case 18:
                this.JobNumberID = Integer.parseInt(value.toString());
                break;
            case 19:
                // Indexes 19 and 20 repeat the index 5 parsing, so an unparseable creation or
                // modification date also ends up null.
                dateFormat = new SimpleDateFormat("MM-dd-yyyy",  Locale.US);
                date = null;
                try {
                    date = dateFormat.parse(value.toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                this.DateCreated = date;
                break;
            case 20:
                dateFormat = new SimpleDateFormat("MM-dd-yyyy",  Locale.US);
                date = null;
                try {
                    date = dateFormat.parse(value.toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                this.DateModified = date;
                break;
            case 21:
                this.CreatedBy = value.toString();
                break;
            case 22:
                this.ModifiedBy = value.toString();
                break;
            case 23:
                this.IsActive = Integer.parseInt(value.toString());
                break;
            case 24:
                this.Status = value.toString();
                break;
        }
    }

    /**
     * Builds a new JobBriefing_Serialized from a SOAP response and never reads or changes the
     * object it is called on. Values go to the setters inherited from JobBriefing rather than to
     * the fields declared here.
     */
    public JobBriefing_Serialized loadSoapObject(SoapObject so) {
        JobBriefing_Serialized ret = new JobBriefing_Serialized();

        // Integer.parseInt throws NumberFormatException when the element text is not a whole
        // number, which ends the load with no object returned; the same holds for every numeric
        // element below.
        ret.setJobBriefingID(Integer.parseInt(so.getPropertyAsString("JobBriefingID")));
        ret.setJobBriefingGuid(so.getPropertyAsString("JobBriefingGuid"));
        ret.setJobBriefingWorkType(so.getPropertyAsString("JobBriefingWorkType"));
        ret.setJobBriefingAddress(so.getPropertyAsString("JobBriefingAddress"));
        ret.setJobBriefingLocation(so.getPropertyAsString("JobBriefingLocation"));
        // The three date elements are passed as text to Common.getDateFromWebservice, a different
        // conversion from the MM-dd-yyyy parsing in setProperty.
        ret.setJobBriefingDate(Common.getDateFromWebservice(so.getProperty("JobBriefingDate").toString()));
        ret.setJobBriefingLatitude(Double.parseDouble(so.getPropertyAsString("JobBriefingLatitude")));
        ret.setJobBriefingLongitude(Double.parseDouble(so.getPropertyAsString("JobBriefingLongitude")));
        ret.setJobBriefingSurroundings(so.getPropertyAsString("JobBriefingSurroundings"));
        ret.setJobBriefingPropertyHazards(so.getPropertyAsString("JobBriefingPropertyHazards"));
        ret.setJobBriefingInjuryHazards(so.getPropertyAsString("JobBriefingInjuryHazards"));
        ret.setJobBriefingEquipment(so.getPropertyAsString("JobBriefingEquipment"));
        ret.setJobBriefingWeather(so.getPropertyAsString("JobBriefingWeather"));
        ret.setJobBriefingOtherPrecautions(so.getPropertyAsString("JobBriefingOtherPrecautions"));
        ret.setJobBriefingWorkProcedures(so.getPropertyAsString("JobBriefingWorkProcedures"));
        ret.setJobBriefingAssignments(so.getPropertyAsString("JobBriefingAssignments"));
        ret.setEmployeeID(so.getPropertyAsString("EmployeeID"));
        ret.setOtisWorkOrderID(Integer.parseInt(so.getPropertyAsString("OtisWorkOrderID")));
        ret.setJobNumberID(Integer.parseInt(so.getPropertyAsString("JobNumberID")));
        ret.setDateCreated(Common.getDateFromWebservice(so.getProperty("DateCreated").toString()));
        ret.setDateModified(Common.getDateFromWebservice(so.getProperty("DateModified").toString()));
        ret.setCreatedBy(so.getPropertyAsString("CreatedBy"));
        ret.setModifiedBy(so.getPropertyAsString("ModifiedBy"));
        ret.setIsActive(Integer.parseInt(so.getPropertyAsString("IsActive")));
        ret.setStatus(so.getPropertyAsString("Status"));
        return ret;
    }

    /**
     * Static accessor for the serialization version constant, which is 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
