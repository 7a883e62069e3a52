/*
 * Adapts a tree note record for ksoap2 SOAP serialization, mapping indexes 0 to 3 to TreeNoteID,
 * TreeID, TreeNoteDesc and Message. setProperty, loadSoapObject and the four-argument constructor
 * each store every value both in the local field and through the superclass setter. getProperty
 * reads the local fields.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.TreeNote;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class TreeNote_Serialized extends TreeNote  implements KvmSerializable {
    private static final long serialVersionUID = 1L;

    int TreeNoteID;
    int TreeID;
    String TreeNoteDesc;
    String Message;

    /**
     * Returns the boxed field for indexes 0 to 3 and null for any other index.
     */
    @Override
    public Object getProperty(int index) {
        switch(index) {
            case 0:
                return TreeNoteID;
            case 1:
                return TreeID;
            case 2:
                return TreeNoteDesc;
            case 3:
                return Message;

        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }

    /**
     * Indexes 0 and 1 are integers and 2 and 3 are strings; any other index leaves info unchanged.
     */
    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties,
                                PropertyInfo info) {
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "TreeNoteID";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "TreeID";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "TreeNoteDesc";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Message";
            default:break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        // Each case stores the value in the field and then passes that same value to the setter,
        // so both copies agree. Indexes 0 and 1 parse text, so "12" gives 12, while non-numeric
        // text throws NumberFormatException.
        switch(index)
        {
            case 0:
                TreeNoteID = Integer.parseInt(value.toString());
                setTreeNoteID(TreeNoteID);
                break;
            case 1:
                TreeID = Integer.parseInt(value.toString());
                setTreeID(TreeID);
                break;
            case 2:
                TreeNoteDesc = value.toString();
                setTreeNoteDesc(TreeNoteDesc);
                break;

            case 3:
                Message = value.toString();
                setMessage(Message);
            default:
                break;
        }
    }

    /**
     * Builds a new instance by feeding each SOAP property's text to setProperty; this instance is
     * not changed.
     */
    public TreeNote_Serialized loadSoapObject(SoapObject soapObj)
    {
        TreeNote_Serialized s = new TreeNote_Serialized();
        s.setProperty(0, soapObj.getPropertyAsString("TreeNoteID"));
        s.setProperty(1, soapObj.getPropertyAsString("TreeID"));
        s.setProperty(2, soapObj.getPropertyAsString("TreeNoteDesc"));
        s.setProperty(3, soapObj.getPropertyAsString("Message"));
        return s;
    }

    public TreeNote_Serialized(){}

    /**
     * super() runs before the fields are set. Each argument then goes into both the local field
     * and its setter, so getProperty and the superclass getters agree.
     */
    public TreeNote_Serialized(int treeNoteID, int treeID, String treeNoteDesc, String message) {
        super();
        this.TreeNoteID = treeNoteID;
        this.TreeID = treeID;
        this.TreeNoteDesc = treeNoteDesc;
        this.Message = message;
        setTreeNoteID(treeNoteID);
        setTreeID(treeID);
        setTreeNoteDesc(treeNoteDesc);
        setMessage(message);
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
