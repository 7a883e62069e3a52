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
        switch(index)
        {
            case 0:
                TreeNoteID = Integer.parseInt(value.toString());
                break;
            case 1:
                TreeID = Integer.parseInt(value.toString());
                break;
            case 2:
                TreeNoteDesc = value.toString();
                break;

            case 3:
                Message = value.toString();
            default:
                break;
        }
    }

    public TreeNote_Serialized loadSoapObject(SoapObject soapObj)
    {
        TreeNote_Serialized s = new TreeNote_Serialized();
        s.setTreeNoteID(Integer.parseInt(soapObj.getPropertyAsString("TreeNoteID")));
        s.setTreeID(Integer.parseInt(soapObj.getPropertyAsString("TreeID")));
        s.setTreeNoteDesc(soapObj.getPropertyAsString("TreeNoteDesc"));
        s.setMessage(soapObj.getPropertyAsString("Message"));
        return s;
    }

    public TreeNote_Serialized(){}

    public TreeNote_Serialized(int treeNoteID, int treeID, String treeNoteDesc, String message) {
        super();
        this.TreeNoteID = treeNoteID;
        this.TreeID = treeID;
        this.TreeNoteDesc = treeNoteDesc;
        this.Message = message;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
