package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.WcaMessageRecipients;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Two properties are sent through ksoap2: WcaUserID at index 0 and chatid at index 1. The same two
 * fields are also written to a Parcel.
 */
public class WcaMessageRecipients_Serialized extends WcaMessageRecipients implements KvmSerializable {
    private static final long serialVersionUID = 1L;

    //<editor-fold desc="Fields">
    int WcaUserID;
    String chatid;
    //</editor-fold>

    public WcaMessageRecipients_Serialized(){}

    /**
     * Copies only into this class's fields, which getProperty and writeToParcel use. The
     * superclass part is left as the implicit no-argument super() leaves it. A null argument
     * throws NullPointerException.
     */
    public WcaMessageRecipients_Serialized(WcaMessageRecipients wcaMessageRecipients) {
        this.WcaUserID = wcaMessageRecipients.getWcaUserID();
        this.chatid = wcaMessageRecipients.getChatid();
    }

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
                val = WcaUserID;
                break;
            case 1:
                val = chatid;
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
        return 2;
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
                propertyInfo.name = "WcaUserID";
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "chatid";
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
        switch (index) {
            case 0:
                // Non-integer text throws NumberFormatException and leaves WcaUserID unchanged. A
                // null obj throws NullPointerException.
                WcaUserID = Integer.parseInt(obj.toString());
                break;
            case 1:
                chatid = obj.toString();
                break;
        }
    }

    /**
     * This is used to build a WcaMessageRecipients_Serialized object from a soap response document.
     *
     * @param soapObject Incoming xml document
     * @return WcaMessageRecipients_Serialized object
     */
    public WcaMessageRecipients_Serialized loadSoapObject(SoapObject soapObject) {
        // Values go only through the inherited setters, not into this class's WcaUserID and chatid
        // fields. As a result, getProperty on the returned object gives 0 and null.
        WcaMessageRecipients_Serialized obj = new WcaMessageRecipients_Serialized();
        obj.setWcaUserID(Integer.parseInt(soapObject.getPropertyAsString("WcaUserID")));
        obj.setChatid(soapObject.getPropertyAsString("chatid"));


        return obj;
    }


    //PARCEL
    /** Save the state of the object. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here must match the Parcel constructor: superclass state, then WcaUserID as an
        // int, then chatid as a string.
        super.writeToParcel(out, flags);
        out.writeInt(WcaUserID);
        out.writeString(chatid);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<WcaMessageRecipients_Serialized>() {
        @Override
        public WcaMessageRecipients_Serialized createFromParcel(Parcel in) {
            return new WcaMessageRecipients_Serialized(in);
        }

        @Override
        public WcaMessageRecipients_Serialized[] newArray(int size) {
            return new WcaMessageRecipients_Serialized[size];
        }


    };

    protected WcaMessageRecipients_Serialized(Parcel in) {
        super(in);
        WcaUserID = in.readInt();
        chatid = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
}
