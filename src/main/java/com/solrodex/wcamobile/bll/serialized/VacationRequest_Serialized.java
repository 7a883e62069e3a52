/*
 * Converts a vacation request between ksoap2 SOAP messages and the app's VacationRequest model.
 * The KvmSerializable methods treat the fourteen fields below as indexes 0 to 13: getPropertyCount
 * sets the range, getPropertyInfo gives each index its wire name and type, getProperty reads its
 * value for sending, and setProperty parses an incoming value into it. All three switches use the
 * same index order, so adding, removing or moving a field means editing each of them and the count
 * together. loadSoapObject instead reads a response by property name and writes each value both to
 * this class's field and through the inherited setter.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.VacationRequest;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Field values here are package-private copies kept for serialization; the inherited model state
 * is set only through its setters in loadSoapObject.
 */
public class VacationRequest_Serialized extends VacationRequest implements KvmSerializable {
    private static final long serialVersionUID = 1L;
    //<editor-fold desc="Fields">
    int VacationRequestID;
    String Date;
    String EmployeeID;
    String Type;
    /**
     * Length is a boxed Double, so it stays null until set and getProperty(4) returns null on a
     * fresh instance.
     */
    Double Length;
    String StartDate;
    String EndDate;
    int EmployeeSignature;
    String EmployeeSignatureDate;
    int SupervisorSignature;
    String SupervisorSignatureDate;
    int ManagementSignature;
    String ManagementSignatureDate;
    /**
     * Scheduled defaults to false until setProperty or loadSoapObject assigns it.
     */
    boolean Scheduled;
    //</editor-fold>


    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * This method allows us to get the properties at runtime, with an ID
     *
     * @param index An int representing the order in which this item was defined
     * @return Object
     */
    @Override
    public Object getProperty(int index) {
        // val stays null when index falls outside 0 to 13, so an unknown index yields null instead
        // of an exception.
        Object val = null;
        switch (index) {
            case 0:
                // The int is autoboxed to an Integer here, as are the other int fields and
                // Scheduled below.
                val = VacationRequestID;
                break;
            case 1:
                val = Date;
                break;
            case 2:
                val = EmployeeID;
                break;
            case 3:
                val = Type;
                break;
            case 4:
                val = Length;
                break;
            case 5:
                val = StartDate;
                break;
            case 6:
                val = EndDate;
                break;
            case 7:
                val = EmployeeSignature;
                break;
            case 8:
                val = EmployeeSignatureDate;
                break;
            case 9:
                val = SupervisorSignature;
                break;
            case 10:
                val = SupervisorSignatureDate;
                break;
            case 11:
                val = ManagementSignature;
                break;
            case 12:
                val = ManagementSignatureDate;
                break;
            case 13:
                val = Scheduled;
                break;
        }
        return val;
    }

    /**
     * This method returns the number of serialized properties
     *
     * @return int
     */
    @Override
    public int getPropertyCount() {
        // This must equal the number of cases in the three switches; a larger count would ask for
        // indexes that return null and leave their PropertyInfo unnamed.
        return 14;
    }

    /**
     * This method allows us to get the properties' info, with an ID
     *
     * @param index    An int representing the order in which this item was defined
     * @param hashtable The properties of the object being serialized
     * @param propertyInfo A PropertyInfo object representing the property
     * @return void
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo propertyInfo) {
        // An index outside 0 to 13 leaves propertyInfo exactly as it was passed in.
        switch (index) {
            case 0:
                // INTEGER_CLASS here and at indexes 7, 9 and 11 matches the int fields that
                // setProperty fills with Integer.parseInt.
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "VacationRequestID";
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "Date";
                break;
            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "EmployeeID";
                break;
            case 3:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "Type";
                break;
            case 4:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "Length";
                break;
            case 5:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "StartDate";
                break;
            case 6:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "EndDate";
                break;
            case 7:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "EmployeeSignature";
                break;
            case 8:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "EmployeeSignatureDate";
                break;
            case 9:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "SupervisorSignature";
                break;
            case 10:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "SupervisorSignatureDate";
                break;
            case 11:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "ManagementSignature";
                break;
            case 12:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "ManagementSignatureDate";
                break;
            case 13:
                // BOOLEAN_CLASS matches the boolean that setProperty derives from the text "True".
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "Scheduled";
                break;
        }
    }

    /**
     * This method allows us to set the properties, by order they were declared, at runtime
     *
     * @param index    An int representing the order in which this item was defined
     * @param obj A properties value
     * @return void
     */
    @Override
    public void setProperty(int index, Object obj) {
        // Every case calls obj.toString(), so a null value throws NullPointerException; indexes
        // outside 0 to 13 are silently ignored.
        switch (index) {
            case 0:
                // Integer.parseInt accepts only whole numbers: "17" stores 17, while "17.0" or an
                // empty string throws NumberFormatException, and the same holds for indexes 7, 9
                // and 11.
                VacationRequestID = Integer.parseInt(obj.toString());
                break;
            case 1:
                Date = obj.toString();
                break;
            case 2:
                EmployeeID = obj.toString();
                break;
            case 3:
                Type = obj.toString();
                break;
            case 4:
                // Double.parseDouble accepts decimal text, so "7.5" stores 7.5 and "8" stores 8.0;
                // non-numeric text throws NumberFormatException.
                Length = Double.parseDouble(obj.toString());
                break;
            case 5:
                StartDate = obj.toString();
                break;
            case 6:
                EndDate = obj.toString();
                break;
            case 7:
                EmployeeSignature = Integer.parseInt(obj.toString());
                break;
            case 8:
                EmployeeSignatureDate = obj.toString();
                break;
            case 9:
                SupervisorSignature = Integer.parseInt(obj.toString());
                break;
            case 10:
                SupervisorSignatureDate = obj.toString();
                break;
            case 11:
                ManagementSignature = Integer.parseInt(obj.toString());
                break;
            case 12:
                ManagementSignatureDate = obj.toString();
                break;
            case 13:
                // The match is exact and case-sensitive: only "True" sets true, while "true",
                // "TRUE" or "1" all leave Scheduled false.
                if (obj.toString().equals("True")) {
                    Scheduled = true;
                } else {
                    Scheduled = false;
                }
                break;
        }
    }

    /**
     * This is used to build a VacationRequest_Serialized object from a soap response document.
     *
     * @param soapObject Incoming xml document
     * @return VacationRequest_Serialized object
     */
    public VacationRequest_Serialized loadSoapObject(SoapObject soapObject) {
        // A new instance is built and returned, so the instance this is called on is never
        // changed; callers must use the returned object.
        VacationRequest_Serialized obj = new VacationRequest_Serialized();

        // The assignment inside the argument stores the parsed value in this class's field and
        // passes that same value to the inherited setter, so both copies agree; for example "42"
        // sets both to 42.
        obj.setVacationRequestID(obj.VacationRequestID = Integer.parseInt(soapObject.getPropertyAsString("VacationRequestID")));
        obj.setDate(obj.Date = soapObject.getPropertyAsString("Date"));
        obj.setEmployeeID(obj.EmployeeID = soapObject.getPropertyAsString("EmployeeID"));
        obj.setType(obj.Type = soapObject.getPropertyAsString("Type"));
        // A Length such as "3.5" becomes 3.5 in both copies; text that is not a number throws
        // NumberFormatException and no object is returned.
        obj.setLength(obj.Length = Double.parseDouble(soapObject.getPropertyAsString("Length")));
        obj.setStartDate(obj.StartDate = soapObject.getPropertyAsString("StartDate"));
        obj.setEndDate(obj.EndDate = soapObject.getPropertyAsString("EndDate"));
        // The three signature values at this line, 250 and 252 go through Integer.parseInt, so
        // each must be whole-number text or the whole load fails.
        obj.setEmployeeSignature(obj.EmployeeSignature = Integer.parseInt(soapObject.getPropertyAsString("EmployeeSignature")));
        obj.setEmployeeSignatureDate(obj.EmployeeSignatureDate = soapObject.getPropertyAsString("EmployeeSignatureDate"));
        obj.setSupervisorSignature(obj.SupervisorSignature = Integer.parseInt(soapObject.getPropertyAsString("SupervisorSignature")));
        obj.setSupervisorSignatureDate(obj.SupervisorSignatureDate = soapObject.getPropertyAsString("SupervisorSignatureDate"));
        obj.setManagementSignature(obj.ManagementSignature = Integer.parseInt(soapObject.getPropertyAsString("ManagementSignature")));
        obj.setManagementSignatureDate(obj.ManagementSignatureDate = soapObject.getPropertyAsString("ManagementSignatureDate"));
        String sched = soapObject.getPropertyAsString("Scheduled");
        // Uses the same exact "True" rule as setProperty, so both paths read the flag identically.
        if (sched.equals("True")) {
            obj.setScheduled(obj.Scheduled = true);
        } else {
            obj.setScheduled(obj.Scheduled = false);
        }

        // At this point every one of the fourteen values has been set on both the field and the
        // inherited model.
        return obj;
    }
}
