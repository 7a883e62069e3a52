/*
 * Wraps a chat message so it can travel two ways: as a ksoap2 KvmSerializable and as an Android
 * Parcelable. For ksoap2, getProperty, getPropertyInfo and setProperty address the same fourteen
 * attributes by index 0 to 13. For Android, writeToParcel and the Parcel constructor stream those
 * attributes after the superclass's own state. Instances are built empty, copied from an existing
 * WcaMessage, rebuilt from a Parcel through CREATOR, or produced from a SOAP response by
 * loadSoapObject. When a field is added, the index order in the three property methods, the count
 * of 14, and the Parcel write and read order must each be kept in step.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.WcaMessage;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WcaMessage_Serialized extends WcaMessage implements
        KvmSerializable {

    private static final long serialVersionUID = 1L;
    /**
     * Per-message attributes held by this class itself; the copy constructor and the Parcel
     * constructor fill them, and getProperty and writeToParcel read them.
     */
    int WcaMessageID;
    String id;
    String chatId;
    String message;
    int senderUserID;
    int receiverUserID;
    String photoUrl;
    String imageUrl;
    String imageName;
    String timestamp;
    String date;
    String time;
    int order;
    String status;

    public WcaMessage_Serialized() {
    }

    /**
     * Copies every attribute from the given message through its getters into this object's fields,
     * so a plain WcaMessage can be handed to ksoap2 or written to a Parcel; a null argument ends
     * in a NullPointerException at the first getter call.
     */
    public WcaMessage_Serialized(WcaMessage wcaMessage) {
        WcaMessageID = wcaMessage.getWcaMessageID();
        id = wcaMessage.getId();
        chatId = wcaMessage.getChatId();
        message = wcaMessage.getMessage();
        senderUserID = wcaMessage.getSenderUserID();
        receiverUserID = wcaMessage.getReceiverUserID();
        photoUrl = wcaMessage.getPhotoUrl();
        imageUrl = wcaMessage.getImageUrl();
        imageName = wcaMessage.getImageName();
        timestamp = wcaMessage.getTimestamp();
        date = wcaMessage.getDate();
        time = wcaMessage.getTime();
        order = wcaMessage.getOrder();
        status = wcaMessage.getStatus();

    }

    /**
     * Returns the value at a fixed index, with int fields boxed to Integer. The index-to-field
     * mapping must match getPropertyInfo and setProperty: for example, index 4 is senderUserID in
     * all three. Any index outside 0 to 13 falls through to null.
     */
    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return WcaMessageID;
            case 1:
                return id;
            case 2:
                return chatId;
            case 3:
                return message;
            case 4:
                return senderUserID;
            case 5:
                return receiverUserID;
            case 6:
                return photoUrl;
            case 7:
                return imageUrl;
            case 8:
                return imageName;
            case 9:
                return timestamp;
            case 10:
                return date;
            case 11:
                return time;
            case 12:
                return order;
            case 13:
                return status;
        }
        return null;
    }

    /**
     * Describes the property at the same index for ksoap2: its element name and whether it is sent
     * as an integer or a string. The Hashtable argument is not used, and an unknown index leaves
     * info unchanged.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "WcaMessageID";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "id";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "chatId";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "message";
                break;
            case 4:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "senderUserID";
                break;
            case 5:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "receiverUserID";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "photoUrl";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "imageUrl";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "imageName";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "timestamp";
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "date";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "time";
                break;
            case 12:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "order";
                break;
            case 13:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "status";
                break;

        }

    }

    /**
     * Stores a value received from ksoap2 by index, converting it through toString first. Indices
     * 0, 4, 5 and 12 are parsed as ints, so a value such as "42" becomes 42, while non-numeric
     * text throws NumberFormatException. A null val throws NullPointerException, and an unknown
     * index is ignored.
     */
    @Override
    public void setProperty(int index, Object val) {
        switch (index) {
            case 0:
                WcaMessageID = Integer.parseInt(val.toString());
                break;
            case 1:
                id = val.toString();
                break;
            case 2:
                chatId = val.toString();
                break;
            case 3:
                message = val.toString();
                break;
            case 4:
                senderUserID = Integer.parseInt(val.toString());
                break;
            case 5:
                receiverUserID = Integer.parseInt(val.toString());
                break;
            case 6:
                photoUrl = val.toString();
                break;
            case 7:
                imageUrl = val.toString();
                break;
            case 8:
                imageName = val.toString();
                break;
            case 9:
                timestamp = val.toString();
                break;
            case 10:
                date = val.toString();
                break;
            case 11:
                time = val.toString();
                break;
            case 12:
                order = Integer.parseInt(val.toString());
                break;
            case 13:
                status = val.toString();
                break;
            default:

                break;
        }

    }

    /**
     * Must equal the number of cases handled in the three index methods, so ksoap2 visits indices
     * 0 through 13.
     */
    @Override
    public int getPropertyCount() {
        return 14;
    }

    /**
     * Builds a new, separate instance from a SOAP response by element name rather than by index,
     * and sets it through the inherited setters; the object it is called on is left untouched. The
     * four integer elements go through Integer.parseInt, so non-numeric text there throws instead
     * of defaulting.
     */
    public WcaMessage_Serialized loadSoapObject(SoapObject o) {
        WcaMessage_Serialized wcaMessage_Serialized = new WcaMessage_Serialized();

        wcaMessage_Serialized.setWcaMessageID(Integer.parseInt(o
                .getPropertyAsString("WcaMessageID")));
        wcaMessage_Serialized.setId(o.getPropertyAsString("id"));
        wcaMessage_Serialized.setChatId(o.getPropertyAsString("chatId"));
        wcaMessage_Serialized.setMessage(o.getPropertyAsString("message"));
        wcaMessage_Serialized.setSenderUserID(Integer.parseInt(o
                .getPropertyAsString("senderUserID")));
        wcaMessage_Serialized.setReceiverUserID(Integer.parseInt(o
                .getPropertyAsString("receiverUserID")));
        wcaMessage_Serialized.setPhotoUrl(o.getPropertyAsString("photoUrl"));
        wcaMessage_Serialized.setImageUrl(o.getPropertyAsString("imageUrl"));
        wcaMessage_Serialized.setImageName(o.getPropertyAsString("imageName"));

        wcaMessage_Serialized
                .setTimestamp(o.getPropertyAsString("timestamp"));
        wcaMessage_Serialized.setDate(o.getPropertyAsString("date"));
        wcaMessage_Serialized.setTime(o.getPropertyAsString("time"));
        wcaMessage_Serialized.setOrder(Integer.parseInt(o.getPropertyAsString("order")));
        wcaMessage_Serialized.setStatus(o
                .getPropertyAsString("status"));

        return wcaMessage_Serialized;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the superclass state first, then the fourteen fields. A Parcel carries no field
     * names, so the order and the int or string kind of each write must match the reads in the
     * Parcel constructor exactly.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(WcaMessageID);
        dest.writeString(id);
        dest.writeString(chatId);
        dest.writeString(message);
        dest.writeInt(senderUserID);
        dest.writeInt(receiverUserID);
        dest.writeString(photoUrl);
        dest.writeString(imageUrl);
        dest.writeString(imageName);
        dest.writeString(timestamp);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeInt(order);
        dest.writeString(status);
    }

    /**
     * Reads back in the same sequence writeToParcel used, starting with the superclass constructor
     * so the stream position lines up before the first field is read.
     */
    protected WcaMessage_Serialized(Parcel in) {
        super(in);

        WcaMessageID = in.readInt();
        id = in.readString();
        chatId = in.readString();
        message = in.readString();
        senderUserID = in.readInt();
        receiverUserID = in.readInt();
        photoUrl = in.readString();
        imageUrl = in.readString();
        imageName = in.readString();
        timestamp = in.readString();
        date = in.readString();
        time = in.readString();
        order =in.readInt();
        status =in.readString();
    }

    /**
     * Lets Android recreate instances from a Parcel and allocate typed arrays of them.
     */
    public static final Parcelable.Creator<WcaMessage_Serialized> CREATOR = new Parcelable.Creator<WcaMessage_Serialized>() {
        public WcaMessage_Serialized createFromParcel(Parcel in) {
            return new WcaMessage_Serialized(in);
        }

        public WcaMessage_Serialized[] newArray(int size) {
            return new WcaMessage_Serialized[size];
        }
    };

}
