/*
 * Adapts a tree optional-field definition for ksoap2 SOAP serialization and Android Parcel
 * passing. Indexes 0 to 5 map to TreeOptionalID, CustomerID, TreeOptionalColumn,
 * TreeOptionalLabel, TreeOptionalInputType and TreeOptionalRequired. getProperty, getPropertyInfo
 * and setProperty all work on the local fields. The copy constructor brings the local fields and
 * superclass setters into line, and loadSoapObject passes its result through it. writeToParcel and
 * the Parcel constructor handle the same six fields in one fixed order after the superclass data.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcelable;

import com.solrodex.wcamobile.bll.TreeOptional;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class TreeOptional_Serialized extends TreeOptional implements KvmSerializable {

    private static final long serialVersionUID = 1L;

    /**
     * Local copies read by getProperty and writeToParcel. The superclass keeps its own values
     * through its accessors, and only the copy constructor syncs the two.
     */
    int TreeOptionalID;
    int CustomerID;
    String TreeOptionalColumn;
    String TreeOptionalLabel;
    String TreeOptionalInputType;
    int TreeOptionalRequired;

    public TreeOptional_Serialized()
    {
    }

    /**
     * Reads each value from the source's getters into the local fields, then pushes the fields
     * through this instance's own setters, so both copies end up holding the source's values.
     */
    public TreeOptional_Serialized(TreeOptional s)
    {
        TreeOptionalID = s.getTreeOptionalID();
        CustomerID = s.getCustomerID();
        TreeOptionalColumn = s.getTreeOptionalColumn();
        TreeOptionalLabel = s.getTreeOptionalLabel();
        TreeOptionalInputType = s.getTreeOptionalInputType();
        TreeOptionalRequired = s.getTreeOptionalRequired();
        setTreeOptionalID(TreeOptionalID);
        setCustomerID(CustomerID);
        setTreeOptionalColumn(TreeOptionalColumn);
        setTreeOptionalLabel(TreeOptionalLabel);
        setTreeOptionalInputType(TreeOptionalInputType);
        setTreeOptionalRequired(TreeOptionalRequired);
    }

    /**
     * Returns the boxed field for indexes 0 to 5 and null for any other index; the switch must
     * match getPropertyCount.
     */
    @Override
    public Object getProperty(int index) {
        switch(index)
        {
            case 0:
                return TreeOptionalID;
            case 1:
                return CustomerID;
            case 2:
                return TreeOptionalColumn;
            case 3:
                return TreeOptionalLabel;
            case 4:
                return TreeOptionalInputType;
            case 5:
                return TreeOptionalRequired;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 6;
    }

    /**
     * Indexes 0, 1 and 5 are declared as integers, matching the three cases setProperty parses.
     * Any other index leaves info unchanged.
     */
    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties,
                                PropertyInfo info) {
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "TreeOptionalID";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "CustomerID";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "TreeOptionalColumn";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "TreeOptionalLabel";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "TreeOptionalInputType";
                break;
            case 5:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "TreeOptionalRequired";
                break;
            default:break;
        }
    }

    /**
     * Updates only the local fields, not the superclass setters. Integer indexes parse the text,
     * so "1" at index 5 sets TreeOptionalRequired to 1, and non-numeric text throws
     * NumberFormatException.
     */
    @Override
    public void setProperty(int index, Object value) {
        switch(index)
        {
            case 0:
                TreeOptionalID = Integer.parseInt(value.toString());
                break;
            case 1:
                CustomerID = Integer.parseInt(value.toString());
                break;
            case 2:
                TreeOptionalColumn = value.toString();
                break;
            case 3:
                TreeOptionalLabel = value.toString();
                break;
            case 4:
                TreeOptionalInputType = value.toString();
                break;
            case 5:
                TreeOptionalRequired = Integer.parseInt(value.toString());
                break;
            default:
                break;
        }
    }

    /**
     * Fills a temporary instance through the setters only, then returns a copy made by the copy
     * constructor. That copy holds each value in both fields and setters, and this instance is
     * left unchanged. For example, TreeOptionalRequired "1" is set to 1 on the temporary, then
     * copied to field and setter.
     */
    public TreeOptional_Serialized loadSoapObject(SoapObject soapObj)
    {
        TreeOptional_Serialized s = new TreeOptional_Serialized();
        s.setTreeOptionalID(Integer.parseInt(soapObj.getPropertyAsString("TreeOptionalID")));
        s.setCustomerID(Integer.parseInt(soapObj.getPropertyAsString("CustomerID")));
        s.setTreeOptionalColumn(soapObj.getPropertyAsString("TreeOptionalColumn"));
        s.setTreeOptionalLabel(soapObj.getPropertyAsString("TreeOptionalLabel"));
        s.setTreeOptionalInputType(soapObj.getPropertyAsString("TreeOptionalInputType"));
        s.setTreeOptionalRequired(Integer.parseInt(soapObj.getPropertyAsString("TreeOptionalRequired")));
        return new TreeOptional_Serialized(s);
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int i){
        // Superclass data goes first, then the six fields in the exact order the Parcel
        // constructor reads them.
        super.writeToParcel(parcel, i);
        parcel.writeInt(TreeOptionalID);
        parcel.writeInt(CustomerID);
        parcel.writeString(TreeOptionalColumn);
        parcel.writeString(TreeOptionalLabel);
        parcel.writeString(TreeOptionalInputType);
        parcel.writeInt(TreeOptionalRequired);
    }

    /**
     * Reads the superclass part first, then the six fields in write order; changing either order
     * alone would misassign every later value.
     */
    protected TreeOptional_Serialized(android.os.Parcel parcel){
        super(parcel);
        TreeOptionalID = parcel.readInt();
        CustomerID = parcel.readInt();
        TreeOptionalColumn = parcel.readString();
        TreeOptionalLabel = parcel.readString();
        TreeOptionalInputType = parcel.readString();
        TreeOptionalRequired = parcel.readInt();
    }

    /**
     * Android finds this public static field by name when recreating instances or arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public TreeOptional_Serialized createFromParcel(android.os.Parcel p) {
            return new TreeOptional_Serialized(p);
        }

        @Override
        public TreeOptional_Serialized[] newArray(int size) {
            return new TreeOptional_Serialized[size];
        }
    };

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
