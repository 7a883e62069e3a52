/*
 * Maps an overtime record to and from SOAP properties for the ksoap2 library. The SOAP layer reads
 * the fields by index through getProperty and getPropertyInfo, and writes them back through
 * setProperty. Those three switches and getPropertyCount must therefore agree on the same 18
 * indices, 0 to 17. loadSoapObject builds a fresh instance from a received SoapObject by property
 * name. It goes through the inherited setters rather than the fields declared here, and it parses
 * numbers from their text form.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.Overtime;
import com.solrodex.wcamobile.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Overtime_Serialized extends Overtime implements KvmSerializable {

    private static final long serialVersionUID = 1L;
    /**
     * Only these fields are read and written by the index-based methods below, so a value set
     * through an inherited setter is not seen by getProperty unless it also lands here.
     */
    String ApprovalNotes;
    String ApprovalStatus;
    String AreaManager;
    Double Cost;
    Date DateWorked;
    Double DollarPerMan;
    int EmergencyExists;
    String EmpNum_AreaManager;
    String EmpNum_Foreman;
    String EmployeeFirstName;
    String EmployeeID;
    String EmployeeLastName;
    String EmployeeTitleDesc;
    Double HoursLunch;
    Double HoursWorked;
    int LunchCount;
    String Message;
    int OvertimeID;

    /**
     * loadSoapObject creates its result through this no-argument constructor, so every field
     * starts as null or 0.
     */
    public Overtime_Serialized(){}

    @Override
    public Object getProperty(int index) {
        // Returns each field by index, boxed. int fields come back as Integer, and Double, String
        // and Date fields can be null if they were never set. Any index outside 0 to 17 returns
        // null.
        switch(index){

            case 0: {
                return OvertimeID;
            }
            case 1: {
                return AreaManager;
            }
            case 2: {
                return EmpNum_Foreman;
            }
            case 3: {
                return EmpNum_AreaManager;
            }
            case 4: {
                return EmployeeID;
            }
            case 5: {
                return EmployeeFirstName;
            }
            case 6: {
                return EmployeeLastName;
            }
            case 7: {
                return EmployeeTitleDesc;
            }
            case 8: {
                return HoursLunch;
            }
            case 9: {
                return HoursWorked;
            }
            case 10: {
                return Cost;
            }
            case 11: {
                return LunchCount;
            }
            case 12: {
                return DollarPerMan;
            }
            case 13: {
                return EmergencyExists;
            }
            case 14: {
                return ApprovalStatus;
            }
            case 15: {
                return ApprovalNotes;
            }
            case 16: {
                // Returned as a Date object, which matches the Date.class type that
                // getPropertyInfo declares for index 16.
                return DateWorked;
            }
            case 17: {
                return Message;
            }
            default:
                return null;
        }
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in the three switches, because the SOAP layer walks
        // indices 0 to count minus 1.
        return 18;
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        // Fills in the element name and type for each index, using the same ordering as
        // getProperty. An index outside 0 to 17 leaves info unchanged.
        switch(index){

            case 0: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "OvertimeID";
                return;
            }
            case 1: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "AreaManager";
                return;
            }
            case 2: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "EmpNum_Foreman";
                return;
            }
            case 3: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "EmpNum_AreaManager";
                return;
            }
            case 4: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "EmployeeID";
                return;
            }
            case 5: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "EmployeeFirstName";
                return;
            }
            case 6: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "EmployeeLastName";
                return;
            }
            case 7: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "EmployeeTitleDesc";
                return;
            }
            case 8: {
                // The Double fields (HoursLunch, HoursWorked, Cost, DollarPerMan) are declared as
                // STRING_CLASS, so they travel as text. setProperty turns them back into numbers
                // with Double.parseDouble.
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "HoursLunch";
                return;
            }
            case 9: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "HoursWorked";
                return;
            }
            case 10: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Cost";
                return;
            }
            case 11: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "LunchCount";
                return;
            }
            case 12: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "DollarPerMan";
                return;
            }
            case 13: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "EmergencyExists";
                return;
            }
            case 14: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ApprovalStatus";
                return;
            }
            case 15: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ApprovalNotes";
                return;
            }
            case 16: {
                // A plain Date.class is used here instead of a PropertyInfo constant, so the date
                // is handled as its own type rather than as text.
                info.type = Date.class;
                info.name = "DateWorked";
                return;
            }
            case 17: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Message";
                return;
            }


        }

    }

    @Override
    public void setProperty(int index, Object value) {
        // Each case converts the incoming value through toString, so a null value throws
        // NullPointerException. An index outside 0 to 17 is ignored.
        switch(index){

            case 0: {
                // Integer.parseInt needs whole-number text. For example, "12" gives 12, while
                // "12.0" or an empty string throws NumberFormatException.
                OvertimeID = Integer.parseInt(value.toString());
                break;
            }
            case 1: {
                AreaManager = value.toString();
                break;
            }

            case 2: {
                EmpNum_Foreman = value.toString();
                break;
            }
            case 3: {
                EmpNum_AreaManager = value.toString();
                break;
            }

            case 4: {
                EmployeeID = value.toString();
                break;
            }
            case 5: {
                EmployeeFirstName = value.toString();
                break;
            }

            case 6: {
                EmployeeLastName = value.toString();
                break;
            }
            case 7: {
                EmployeeTitleDesc = value.toString();
                break;
            }

            case 8: {
                // Double.parseDouble accepts decimal text. For example, "7.5" gives 7.5, and a
                // non-numeric string throws NumberFormatException.
                HoursLunch = Double.parseDouble(value.toString());
                break;
            }
            case 9: {
                HoursWorked = Double.parseDouble(value.toString());
                break;
            }

            case 10: {
                Cost = Double.parseDouble(value.toString());
                break;
            }
            case 11: {
                LunchCount = Integer.parseInt(value.toString());
                break;
            }
            case 12: {
                DollarPerMan = Double.parseDouble(value.toString());
                break;
            }
            case 13: {
                EmergencyExists = Integer.parseInt(value.toString());
                break;
            }

            case 14: {
                ApprovalStatus = value.toString();
                break;
            }
            case 15: {
                ApprovalNotes = value.toString();
                break;
            }

            case 16: {
                // A new formatter is made on each call because SimpleDateFormat is not
                // thread-safe. The pattern is month-day-year separated by dashes, and Locale.US
                // fixes how the digits are read.
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                String input = value.toString();
                // The current time is the default. If parsing fails, DateWorked silently gets the
                // current time and only a stack trace is printed.
                Date date = new Date();

                try {
                    // parse(String) only has to match from the start of the text. Extra text after
                    // the year, such as a time part, is ignored rather than rejected.
                    date = sdf.parse(input);
                } catch (ParseException e) {
                    // falls back to the current date
                    e.printStackTrace();
                }
                DateWorked = date;
                break;
            }

            case 17: {
                Message = value.toString();
                break;
            }

        }
    }

    /**
     * Builds and returns a new instance without touching this one. Each property is looked up by
     * its name, and the numeric ones are parsed from text, so a non-numeric value throws
     * NumberFormatException.
     */
    public Overtime_Serialized loadSoapObject(SoapObject result) {
        Overtime_Serialized data = new Overtime_Serialized();
        data.setOvertimeID(Integer.parseInt(result.getPropertyAsString("OvertimeID")));
        data.setAreaManager(result.getPropertyAsString("AreaManager"));
        data.setEmpNum_Foreman(result.getPropertyAsString("EmpNum_Foreman"));
        data.setEmpNum_AreaManager(result.getPropertyAsString("EmpNum_AreaManager"));
        data.setEmployeeID(result.getPropertyAsString("EmployeeID"));
        data.setEmployeeFirstName(result.getPropertyAsString("EmployeeFirstName"));
        data.setEmployeeLastName(result.getPropertyAsString("EmployeeLastName"));
        data.setEmployeeTitleDesc(result.getPropertyAsString("EmployeeTitleDesc"));
        data.setHoursLunch(Double.parseDouble(result.getPropertyAsString("HoursLunch")));
        data.setHoursWorked(Double.parseDouble(result.getPropertyAsString("HoursWorked")));
        data.setCost(Double.parseDouble(result.getPropertyAsString("Cost")));
        data.setLunchCount(Integer.parseInt(result.getPropertyAsString("LunchCount")));
        data.setDollarPerMan(Double.parseDouble(result.getPropertyAsString("DollarPerMan")));
        data.setEmergencyExists(Integer.parseInt(result.getPropertyAsString("EmergencyExists")));
        data.setApprovalStatus(result.getPropertyAsString("ApprovalStatus"));
        data.setApprovalNotes(result.getPropertyAsString("ApprovalNotes"));
        // DateWorked is read with getProperty and toString and converted by
        // Common.getDateFromWebservice, not by the month-day-year pattern that setProperty uses.
        data.setDateWorked(Common.getDateFromWebservice(result.getProperty("DateWorked").toString()));
        data.setMessage(result.getPropertyAsString("Message"));

        return data;
    }

    /**
     * Static accessor for the serialization version constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
