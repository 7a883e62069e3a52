package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.VehicleInspection;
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
 * Follows the same index contract as the other KvmSerializable classes. Five properties sit at
 * indexes 0 to 4, and the three index switches and getPropertyCount() must stay in step.
 */
public class VehicleInspection_Serialized extends VehicleInspection implements KvmSerializable {
    private static final long serialVersionUID = 1L;

    //<editor-fold desc="Fields">
    int VehicleInspectionID;
    String EquipmentID;
    Date VehicleInspectionDate;
    String VehicleInspectionItems;
    String VehicleInspectionComments;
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
        Object val = null;
        switch (index) {
            case 0:
                val = VehicleInspectionID;
                break;
            case 1:
                val = EquipmentID;
                break;
            case 2:
                // Returns the Date object itself, not formatted text, which matches the
                // java.util.Date type given for index 2 in getPropertyInfo.
                val = VehicleInspectionDate;
                break;
            case 3:
                val = VehicleInspectionItems;
                break;
            case 4:
                val = VehicleInspectionComments;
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
        return 5;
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
        switch (index) {
            case 0:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "VehicleInspectionID";
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "EquipmentID";
                break;
            case 2:
                propertyInfo.type = java.util.Date.class;
                propertyInfo.name = "VehicleInspectionDate";
                break;
            case 3:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "VehicleInspectionItems";
                break;
            case 4:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "VehicleInspectionComments";
                break;
        }
    }

    /**
     * This method allows us to set the properties, by order they were declared, at runtime
     *
     * @param index    An int representing the order in which this item was defined
     * @param object A properties value
     * @return void
     */
    @Override
    public void setProperty(int index, Object object) {
        switch (index) {
            case 0:
                VehicleInspectionID = Integer.parseInt(object.toString());
                break;
            case 1:
                EquipmentID = object.toString();
                break;
            case 2:
                // Incoming value is expected as MM-dd-yyyy; falls back to the current date if unparsable
                SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                Date coolcoolcool = new Date();
                try {
                    coolcoolcool = formatter.parse(object.toString());
                } catch (ParseException e) {
                    // The exception is only printed and not rethrown, so the caller cannot tell a
                    // parsed date from the fallback.
                    e.printStackTrace();
                }
                VehicleInspectionDate = coolcoolcool;
                break;
            case 3:
                VehicleInspectionItems = object.toString();
                break;
            case 4:
                VehicleInspectionComments = object.toString();
                break;
        }
    }

    /**
     * This is used to build a VehicleInspection_Serialized object from a soap response document.
     *
     * @param soapObject Incoming xml document
     * @return VehicleInspection_Serialized object
     */
    public VehicleInspection_Serialized loadSoapObject(SoapObject soapObject) {
        // Reads nothing from the instance it is called on and always returns a new object.
        VehicleInspection_Serialized obj = new VehicleInspection_Serialized();
        // Each field is assigned first and then passed to the inherited setter, so both hold the
        // same value. Non-numeric text makes parseInt throw.
        obj.VehicleInspectionID = Integer.parseInt(soapObject.getPropertyAsString("VehicleInspectionID"));
        obj.setVehicleInspectionID(obj.VehicleInspectionID);
        obj.EquipmentID = soapObject.getPropertyAsString("EquipmentID");
        obj.setEquipmentID(obj.EquipmentID);
        // This path parses the date with Common.getDateFromWebservice, not the MM-dd-yyyy
        // formatter in setProperty. The two paths can therefore treat the same text differently.
        obj.VehicleInspectionDate = Common.getDateFromWebservice(soapObject.getProperty("VehicleInspectionDate").toString());
        obj.setVehicleInspectionDate(obj.VehicleInspectionDate);
        obj.VehicleInspectionItems = soapObject.getPropertyAsString("VehicleInspectionItems");
        obj.setVehicleInspectionItems(obj.VehicleInspectionItems);
        obj.VehicleInspectionComments = soapObject.getPropertyAsString("VehicleInspectionComments");
        obj.setVehicleInspectionComments(obj.VehicleInspectionComments);

        return obj;
    }
}
