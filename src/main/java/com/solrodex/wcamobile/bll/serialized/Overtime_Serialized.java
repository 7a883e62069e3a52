/*
 * Adapts the Overtime record to the ksoap2 KvmSerializable contract, so it can be written to and
 * read from SOAP messages. getPropertyCount, getPropertyInfo, getProperty and setProperty share
 * one index scheme from 0 to 17, where each index ties a field's wire name and type to its getter
 * and setter, so the four methods must stay in step. setProperty turns incoming values into
 * strings and parses them into the field's Java type. loadSoapObject instead builds a fresh
 * instance by reading every field by name from a SoapObject.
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

    /**
     * Fixed Java serialization version; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * loadSoapObject creates instances through this no-argument constructor, and every field
     * starts with whatever defaults Overtime gives it.
     */
    public Overtime_Serialized(){}

    /**
     * Returns the field for an index using the same numbering as getPropertyInfo. Any index
     * outside 0 to 17 falls to the default branch and yields null.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){

            case 0: {
                return getOvertimeID();
            }
            case 1: {
                return getAreaManager();
            }
            case 2: {
                return getEmpNum_Foreman();
            }
            case 3: {
                return getEmpNum_AreaManager();
            }
            case 4: {
                return getEmployeeID();
            }
            case 5: {
                return getEmployeeFirstName();
            }
            case 6: {
                return getEmployeeLastName();
            }
            case 7: {
                return getEmployeeTitleDesc();
            }
            case 8: {
                return getHoursLunch();
            }
            case 9: {
                return getHoursWorked();
            }
            case 10: {
                return getCost();
            }
            case 11: {
                return getLunchCount();
            }
            case 12: {
                return getDollarPerMan();
            }
            case 13: {
                return getEmergencyExists();
            }
            case 14: {
                return getApprovalStatus();
            }
            case 15: {
                return getApprovalNotes();
            }
            case 16: {
                return getDateWorked();
            }
            case 17: {
                return getMessage();
            }
            default:
                return null;
        }
    }

    /**
     * ksoap2 walks indexes 0 to count minus 1 when writing, so this must equal the number of cases
     * handled by getProperty and getPropertyInfo. With 18, the last index visited is 17 (Message).
     */
    @Override
    public int getPropertyCount() {
        return 18;
    }

    /**
     * Fills info with the SOAP element name and type for one index. An unknown index returns with
     * info left unchanged.
     */
    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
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
                // HoursLunch, HoursWorked, Cost and DollarPerMan are declared as strings on the
                // wire, while setProperty and loadSoapObject parse them into doubles. The text
                // "7.5" therefore becomes 7.5.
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
                // This is the only property typed with a Java class rather than a PropertyInfo
                // constant, so the date travels as a Date object.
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

    /**
     * Writes one incoming value into the field for its index, always going through
     * value.toString(). A null value throws NullPointerException, and text that does not parse as
     * a number throws NumberFormatException. An unknown index is ignored.
     */
    @Override
    public void setProperty(int index, Object value) {
        switch(index){

            case 0: {
                // Integer.parseInt accepts only whole-number text, so "42" works but "42.0"
                // throws. The same rule holds for LunchCount and EmergencyExists.
                setOvertimeID(Integer.parseInt(value.toString()));
                break;
            }
            case 1: {
                setAreaManager(value.toString());
                break;
            }

            case 2: {
                setEmpNum_Foreman(value.toString());
                break;
            }
            case 3: {
                setEmpNum_AreaManager(value.toString());
                break;
            }

            case 4: {
                setEmployeeID(value.toString());
                break;
            }
            case 5: {
                setEmployeeFirstName(value.toString());
                break;
            }

            case 6: {
                setEmployeeLastName(value.toString());
                break;
            }
            case 7: {
                setEmployeeTitleDesc(value.toString());
                break;
            }

            case 8: {
                // Double.parseDouble accepts decimal text such as "0.5" and also integer text such
                // as "1", which becomes 1.0.
                setHoursLunch(Double.parseDouble(value.toString()));
                break;
            }
            case 9: {
                setHoursWorked(Double.parseDouble(value.toString()));
                break;
            }

            case 10: {
                setCost(Double.parseDouble(value.toString()));
                break;
            }
            case 11: {
                setLunchCount(Integer.parseInt(value.toString()));
                break;
            }
            case 12: {
                setDollarPerMan(Double.parseDouble(value.toString()));
                break;
            }
            case 13: {
                setEmergencyExists(Integer.parseInt(value.toString()));
                break;
            }

            case 14: {
                setApprovalStatus(value.toString());
                break;
            }
            case 15: {
                setApprovalNotes(value.toString());
                break;
            }

            case 16: {
                // A new formatter is created on each call, so no SimpleDateFormat instance, which
                // is not thread-safe, is shared between threads. The first attempt expects
                // month-day-year separated by hyphens.
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                String input = value.toString();
                // This initial value is never stored, because either the parse succeeds or the
                // catch branch overwrites it.
                Date date = new Date();

                try {
                    date = sdf.parse(input);
                } catch (ParseException e) {
                    // Input that does not match the hyphenated pattern is handed to
                    // Common.getDateFromWebservice, and its result is stored without further
                    // checking.
                    date = Common.getDateFromWebservice(input);
                }
                setDateWorked(date);
                break;
            }

            case 17: {
                setMessage(value.toString());
                break;
            }

        }
    }

    /**
     * Ignores the receiver's own state and returns a new object filled by looking up each property
     * by name, so the order of elements in the message does not matter. Numeric fields throw
     * NumberFormatException on non-numeric text, exactly as in setProperty.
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
        // Unlike setProperty, this skips the hyphenated pattern and sends the raw DateWorked text
        // straight to Common.getDateFromWebservice. It uses getProperty(...).toString() instead of
        // getPropertyAsString.
        data.setDateWorked(Common.getDateFromWebservice(result.getProperty("DateWorked").toString()));
        data.setMessage(result.getPropertyAsString("Message"));

        return data;
    }

    /**
     * Static accessor that always returns the constant 1L.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
