/*
 * Adapts a street record for ksoap2 SOAP serialization through index-based property access, with
 * indexes 0, 1 and 2 standing for StreetID, CustomerID and StreetName. getProperty and setProperty
 * work only on the local fields. loadSoapObject fills both those fields and the superclass setters
 * of a new instance.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.Street;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Street_Serialized extends Street implements KvmSerializable {

    private static final long serialVersionUID = 1L;
    int StreetID;
    int CustomerID;
    String StreetName;

    /**
     * Returns the boxed field for indexes 0 to 2, and null for any other index.
     */
    @Override
    public Object getProperty(int index) {
        switch(index)
        {
            case 0:
                return StreetID;
            case 1:
                return CustomerID;
            case 2:
                return StreetName;

        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }

    /**
     * Index 2 is the only string; indexes outside 0 to 2 leave info unchanged.
     */
    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties,
                                PropertyInfo info) {
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "StreetID";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "CustomerID";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "StreetName";
                break;
            default:break;
        }
    }

    /**
     * Indexes 0 and 1 parse the text, so "5" gives 5; non-numeric text throws
     * NumberFormatException. No superclass setter is called here.
     */
    @Override
    public void setProperty(int index, Object value) {
        switch(index)
        {
            case 0:
                StreetID = Integer.parseInt(value.toString());
                break;
            case 1:
                CustomerID = Integer.parseInt(value.toString());
                break;
            case 2:
                StreetName= value.toString();
                break;
            default:
                break;
        }
    }

    /**
     * Parses the named SOAP properties into the new instance's fields first, then pushes the same
     * values through the setters so both copies match; this instance is not changed.
     */
    public Street_Serialized loadSoapObject(SoapObject soapObj)
    {
        Street_Serialized s = new Street_Serialized();
        s.StreetID = Integer.parseInt(soapObj.getPropertyAsString("StreetID"));
        s.CustomerID = Integer.parseInt(soapObj.getPropertyAsString("CustomerID"));
        s.StreetName = soapObj.getPropertyAsString("StreetName");
        s.setStreetID(s.StreetID);
        s.setCustomerID(s.CustomerID);
        s.setStreetName(s.StreetName);
        return s;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
