/*
 * Adapts a WorkGroup to ksoap2's KvmSerializable, so its five values can be read and written by
 * index during SOAP (de)serialization, and to Android's Parcel format. Indexes 0 to 4 stand for
 * ID, description, main ID, calculation type and message, and getProperty, getPropertyInfo and
 * setProperty must all use that same order. The class keeps its own copies of the five values
 * beside the superclass state. writeToParcel writes the superclass part first and then these
 * copies, and the Parcel constructor reads them back in the same order.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.WorkGroup;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WorkGroup_Serialized extends WorkGroup implements KvmSerializable  {
    private static final long serialVersionUID = 1;

    /**
     * Local copies that the KvmSerializable and Parcel methods use instead of the superclass
     * getters, so they must be kept equal to the superclass values.
     */
    int WorkGroupID;
    String WorkGroupDescription;
    int WorkGroupMainID;
    String WorkGroupCalculationType;
    String Message;
    
    public WorkGroup_Serialized() {
    	super();
    }
    
    /**
     * Fills only the local copies from c; the superclass part stays as the implicit no-argument
     * super() leaves it. A null c throws NullPointerException.
     */
    public WorkGroup_Serialized(WorkGroup c)
    {
	      WorkGroupID = c.getWorkGroupID();	  
			WorkGroupDescription = c.getWorkGroupDescription();
			WorkGroupMainID = c.getWorkGroupMainID();
			WorkGroupCalculationType = c.getWorkGroupCalculationType();
			Message = c.getMessage();
	}

	/**
	 * The int fields are autoboxed to Integer; any index outside 0 to 4 returns null.
	 */
	public Object getProperty(int arg0) {
        switch(arg0){
        case 0:
            return WorkGroupID;
        case 1:
            return WorkGroupDescription;
        case 2:
        	return WorkGroupMainID;
        case 3:
            return WorkGroupCalculationType;
        case 4:
        	return Message;
       }
        return null;
    }


    /**
     * Must equal the number of indexes handled by getProperty, getPropertyInfo and setProperty.
     */
    public int getPropertyCount() {
        return 5;
    }

	/**
	 * The names set here are the SOAP element names ksoap2 uses for each index; an unknown pos
	 * leaves info unchanged.
	 */
	public void getPropertyInfo(int pos, Hashtable arg1, PropertyInfo info) {
		 switch(pos){
         case 0:
             info.type = PropertyInfo.INTEGER_CLASS;
             info.name = "WorkGroupID";
             break;
         case 1:
             info.type = PropertyInfo.STRING_CLASS;
             info.name = "WorkGroupDescription";
         break;
         case 2:
             info.type = PropertyInfo.INTEGER_CLASS;
             info.name = "WorkGroupMainID";
         break;
         case 3:
             info.type = PropertyInfo.STRING_CLASS;
             info.name = "WorkGroupCalculationType";
         break;
         case 4:
             info.type = PropertyInfo.STRING_CLASS;
             info.name = "Message";
         break;
         default:break;
     }		
	}

	@Override
	public void setProperty(int pos, Object arg1) {
		switch(pos){
        case 0:
        	WorkGroupID = Integer.parseInt(arg1.toString());
            break;
        case 1:
        	WorkGroupDescription = arg1.toString();
        break;
        case 2:
        	WorkGroupMainID = Integer.parseInt(arg1.toString());
        break;
        case 3:
        	WorkGroupCalculationType = arg1.toString();
        break;
        case 4:
        	Message = arg1.toString();
        break;
       default:break;
		}
	}    
	
	/**
	 * Builds a new instance and leaves this one untouched. It looks the values up by element name,
	 * sets the superclass through its setters, then copies them into the local fields so both
	 * views agree. A missing element or a non-numeric ID throws.
	 */
	public WorkGroup_Serialized loadSoapObject(SoapObject so)
	{
		WorkGroup_Serialized returnData = new WorkGroup_Serialized();
		returnData.setWorkGroupID(Integer.parseInt(so.getPropertyAsString("WorkGroupID")));
		returnData.setWorkGroupDescription(so.getPropertyAsString("WorkGroupDescription"));
		returnData.setWorkGroupMainID(Integer.parseInt(so.getPropertyAsString("WorkGroupMainID")));
		returnData.setWorkGroupCalculationType(so.getPropertyAsString("WorkGroupCalculationType"));
		returnData.setMessage(so.getPropertyAsString("Message"));
		returnData.WorkGroupID = returnData.getWorkGroupID();
		returnData.WorkGroupDescription = returnData.getWorkGroupDescription();
		returnData.WorkGroupMainID = returnData.getWorkGroupMainID();
		returnData.WorkGroupCalculationType = returnData.getWorkGroupCalculationType();
		returnData.Message = returnData.getMessage();
		return returnData;
	}
	
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
	    @Override
		public WorkGroup_Serialized createFromParcel(Parcel c) {
	        return new WorkGroup_Serialized(c);
	    }
	
		public WorkGroup_Serialized[] newArray(int size) {
	         return new WorkGroup_Serialized[size];
	    }
	};

    public int describeContents() {
        return 0;
    }
    
    @Override
	public void writeToParcel(Parcel dest, int parcelableFlags) {
		// The superclass state goes first; the Parcel constructor relies on this exact order, so
		// reordering any write corrupts the data read back.
		super.writeToParcel(dest, parcelableFlags);
		dest.writeInt(WorkGroupID);
		dest.writeString(WorkGroupDescription);
		dest.writeInt(WorkGroupMainID);
		dest.writeString(WorkGroupCalculationType);
		dest.writeString(Message);
	}
	
	/**
	 * Reads must follow writeToParcel's order: superclass data, then ID, description, main ID,
	 * calculation type, message.
	 */
	protected WorkGroup_Serialized (Parcel dest){
		super(dest);
		WorkGroupID = dest.readInt();
		WorkGroupDescription = dest.readString();
		WorkGroupMainID = dest.readInt();
		WorkGroupCalculationType = dest.readString();
		Message = dest.readString();
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
