package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.WcaMessageChat;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WcaMessageChat_Serialized extends WcaMessageChat implements KvmSerializable {
    private static final long serialVersionUID = 1L;
    //<editor-fold desc="Fields">
    String id;
    int lastSenderID;
    String lastMessage;
    String timestamp;
    String date;
    String time;
    String status;
    int order;
    //</editor-fold>

    public WcaMessageChat_Serialized(){}

    public WcaMessageChat_Serialized(String id, int lastSenderID, String lastMessage, String timestamp, String date, String time, String status, int order) {
        super(id, lastSenderID, lastMessage, timestamp, date, time, status, order);
        this.id = id;
        this.lastSenderID = lastSenderID;
        this.lastMessage = lastMessage;
        this.timestamp = timestamp;
        this.date = date;
        this.time = time;
        this.status = status;
        this.order = order;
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
                val = id;
                break;
            case 1:
                val = lastSenderID;
                break;
            case 2:
                val = lastMessage;
                break;
            case 3:
                val = timestamp;
                break;
            case 4:
                val = date;
                break;
            case 5:
                val = time;
                break;
            case 6:
                val = status;
                break;
            case 7:
                val = order;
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
        return 8;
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
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "id";
                break;
            case 1:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "lastSenderID";
                break;
            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "lastMessage";
                break;
            case 3:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "timestamp";
                break;
            case 4:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "date";
                break;
            case 5:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "time";
                break;
            case 6:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "status";
                break;
            case 7:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "order";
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
                id = obj.toString();
                break;
            case 1:
                lastSenderID = Integer.parseInt(obj.toString());
                break;
            case 2:
                lastMessage = obj.toString();
                break;
            case 3:
                timestamp = obj.toString();
                break;
            case 4:
                date = obj.toString();
                break;
            case 5:
                time = obj.toString();
                break;
            case 6:
                status = obj.toString();
                break;
            case 7:
                order = Integer.parseInt(obj.toString());
                break;
        }
    }

    /**
     * This is used to build a WcaMessageChat_Serialized object from a soap response document.
     *
     * @param soapObject Incoming xml document
     * @return WcaMessageChat_Serialized object
     */
    public WcaMessageChat_Serialized loadSoapObject(SoapObject soapObject) {
        WcaMessageChat_Serialized obj = new WcaMessageChat_Serialized();

        obj.setId(soapObject.getPropertyAsString("id"));
        obj.setLastSenderID(Integer.parseInt(soapObject.getPropertyAsString("lastSenderID")));
        obj.setLastMessage(soapObject.getPropertyAsString("lastMessage"));
        obj.setTimestamp(soapObject.getPropertyAsString("timestamp"));
        obj.setDate(soapObject.getPropertyAsString("date"));
        obj.setTime(soapObject.getPropertyAsString("time"));
        obj.setStatus(soapObject.getPropertyAsString("status"));
        obj.setOrder(Integer.parseInt(soapObject.getPropertyAsString("order")));

        return obj;
    }





    //PARCEL
    /** Save the state of the object. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(id);
        out.writeInt(lastSenderID);
        out.writeString(lastMessage);
        out.writeString(timestamp);
        out.writeString(date);
        out.writeString(time);
        out.writeString(status);
        out.writeInt(order);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<WcaMessageChat_Serialized>() {
        @Override
        public WcaMessageChat_Serialized createFromParcel(Parcel in) {
            return new WcaMessageChat_Serialized(in);
        }

        @Override
        public WcaMessageChat_Serialized[] newArray(int size) {
            return new WcaMessageChat_Serialized[size];
        }
    };

    protected WcaMessageChat_Serialized(Parcel in) {
        super(in);
        id = in.readString();
        lastSenderID = in.readInt();
        lastMessage = in.readString();
        timestamp = in.readString();
        date = in.readString();
        time = in.readString();
        status = in.readString();
        order = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
