/*
 * Adapts a tree image record for ksoap2 SOAP serialization, with indexes 0, 1 and 2 standing for
 * TreeImageID, TreeID and TreeImageUrl. getProperty reads the local fields. setProperty writes
 * each value into both the local field and the matching superclass setter. loadSoapObject relies
 * on that by building a new instance entirely through setProperty.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.TreeImage;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class TreeImage_Serialized extends TreeImage implements KvmSerializable {

    private static final long serialVersionUID = 1L;
    int TreeImageID;
    int TreeID;
    String TreeImageUrl;

    /**
     * Returns the boxed field for indexes 0 to 2 and null for any other index.
     */
    @Override
    public Object getProperty(int index) {
        switch(index) {
            case 0:
                return TreeImageID;
            case 1:
                return TreeID;
            case 2:
                return TreeImageUrl;

        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }

    /**
     * Indexes outside 0 to 2 leave the info object untouched.
     */
    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties,
                                PropertyInfo info) {
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "TreeImageID";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "TreeID";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "TreeImageUrl";
                break;
            default:break;
        }
    }

    /**
     * Each case parses or stringifies the value once and stores it in both the field and the
     * setter; "8" at index 1 sets TreeID and calls setTreeID(8). Non-numeric text at 0 or 1 throws
     * NumberFormatException.
     */
    @Override
    public void setProperty(int index, Object value) {
        switch(index)
        {
            case 0:
                TreeImageID = Integer.parseInt(value.toString());
                setTreeImageID(TreeImageID);
                break;
            case 1:
                TreeID = Integer.parseInt(value.toString());
                setTreeID(TreeID);
                break;
            case 2:
                TreeImageUrl = value.toString();
                setTreeImageUrl(TreeImageUrl);
                break;

            default:
                break;
        }
    }

    /**
     * Hands the string form of each SOAP property to setProperty, so parsing and syncing happen in
     * one place; this instance is left unchanged.
     */
    public TreeImage_Serialized loadSoapObject(SoapObject soapObj)
    {
        TreeImage_Serialized s = new TreeImage_Serialized();
        s.setProperty(0, soapObj.getPropertyAsString("TreeImageID"));
        s.setProperty(1, soapObj.getPropertyAsString("TreeID"));
        s.setProperty(2, soapObj.getPropertyAsString("TreeImageUrl"));
        return s;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
