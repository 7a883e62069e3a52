/*
 * Carries a six-field parcel record over two channels: SOAP via ksoap2 and the Android Parcel
 * mechanism. The indexed methods share index order 0 to 5 for writing and reading by position.
 * loadSoapObject builds a new instance from named SOAP elements. writeToParcel and the protected
 * Parcel constructor are a pair that must write and read the same fields in the same order, each
 * handling the base class's part first. CREATOR lets Android rebuild instances from a Parcel.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.WcaMobileParcel;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WcaMobileParcel_Serialized extends WcaMobileParcel implements KvmSerializable  {
    private static final long serialVersionUID = 1L;
	
    public WcaMobileParcel_Serialized() {
    }
    
	public static long getSerialversionuid() {
		return serialVersionUID;
	}



	int WcaMobileParcelID;
	int CustomerID;
	int Address;
	/**
	 * Latitude and Longitude are boxed Doubles and may be null. writeSerializable and
	 * readSerializable carry a null through the Parcel round trip.
	 */
	Double Latitude;
	Double Longitude;
	String Polygon;
	
	@Override
    public Object getProperty(int index) {
         // Returns the field for the index, with ints boxed to Integer. Any index outside 0 to 5
         // returns null.
         switch(index)
         {
             case 0:
                 return WcaMobileParcelID;
             case 1:
                 return CustomerID;
             case 2:
                 return Address;
             case 3:
                 return Latitude;
             case 4:
                 return Longitude;
             case 5:
                 return Polygon;
         }
 
         return null;
     }
 
     @Override
    public int getPropertyCount() {
         // Must match the case count in the three switches, because ksoap2 iterates indexes 0 to
         // 5.
         return 6;
     }
 
     @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
         // Supplies the element name and type for each index. An index outside 0 to 5 leaves info
         // unchanged.
         switch(index)
         {
         case 0:
             info.type = PropertyInfo.INTEGER_CLASS;
             info.name = "WcaMobileParcelID";
             break;
         case 1:
             info.type = PropertyInfo.INTEGER_CLASS;
             info.name = "CustomerID";
             break;
         case 2:
             info.type = PropertyInfo.INTEGER_CLASS;
             info.name = "Address";
             break;
         case 3:
             info.type = PropertyInfo.STRING_CLASS;
             info.name = "Latitude";
             break;
         case 4:
             info.type = PropertyInfo.STRING_CLASS;
             info.name = "Longitude";
             break;
         case 5:
             info.type = PropertyInfo.STRING_CLASS;
             info.name = "Polygon";
             break;
         }
     }
 
     @Override
    public void setProperty(int index, Object value) {
         switch(index)
         {
         case 0:
             this.WcaMobileParcelID = Integer.parseInt(value.toString());
         	break;
         case 1:
             this.CustomerID = Integer.parseInt(value.toString());
         	break;
         case 2:
             this.Address = Integer.parseInt(value.toString());
         	break;
         case 3:
             // Double.parseDouble turns "-33.86" into -33.86. It throws NumberFormatException on
             // empty or non-numeric text, and a null value throws at toString.
             this.Latitude = Double.parseDouble(value.toString());
         	break;
         case 4:
             this.Longitude = Double.parseDouble(value.toString());
         	break;
         case 5:
             this.Polygon = value.toString();
         	break;
         }
     }
     
     /**
      * Copies through obj's getters, so a null obj throws NullPointerException. The inherited part
      * of this object gets only what the base no-argument constructor sets.
      */
     public WcaMobileParcel_Serialized(WcaMobileParcel obj)
     {
         this.WcaMobileParcelID = obj.getWcaMobileParcelID();
         this.CustomerID = obj.getCustomerID();
         this.Address = obj.getAddress();
         this.Latitude = obj.getLatitude();
         this.Longitude = obj.getLongitude();
         this.Polygon = obj.getPolygon();
     }
     
     /**
      * Ignores this and returns a new instance. A missing or non-numeric ID, Address or coordinate
      * makes a parse call throw.
      */
     public WcaMobileParcel_Serialized loadSoapObject(SoapObject result){
         WcaMobileParcel_Serialized item = new WcaMobileParcel_Serialized();
         // Each assignment expression stores the parsed value in this class's field and passes the
         // same value to the inherited setter in one step.
         item.setWcaMobileParcelID(item.WcaMobileParcelID = Integer.parseInt(result.getPropertyAsString("WcaMobileParcelID")));
         item.setCustomerID(item.CustomerID = Integer.parseInt(result.getPropertyAsString("CustomerID")));
         item.setAddress(item.Address = Integer.parseInt(result.getPropertyAsString("Address")));
         item.setLatitude(item.Latitude = Double.parseDouble(result.getPropertyAsString("Latitude")));
         item.setLongitude(item.Longitude = Double.parseDouble(result.getPropertyAsString("Longitude")));
         item.setPolygon(item.Polygon = result.getPropertyAsString("Polygon"));

         return item;
     }

     @Override
     public void writeToParcel(Parcel dest, int flags) {
         // The base class writes its block first. The Parcel constructor reads it back with
         // super(in) before these six values.
         super.writeToParcel(dest, flags);
         dest.writeInt(this.WcaMobileParcelID);
         dest.writeInt(this.CustomerID);
         dest.writeInt(this.Address);
         dest.writeSerializable(this.Latitude);  
         dest.writeSerializable(this.Longitude);
         dest.writeString(this.Polygon);
     }

     @Override
     public int describeContents() {
         // Zero means no special objects such as file descriptors are flattened into the Parcel.
         return 0;
     }

     /**
      * Reads in exactly the order writeToParcel wrote. Reordering either side misaligns every
      * later field.
      */
     protected WcaMobileParcel_Serialized(Parcel in) {
         super(in);
         this.WcaMobileParcelID = in.readInt();
         this.CustomerID = in.readInt();
         this.Address = in.readInt();
         this.Latitude = (Double) in.readSerializable();
         this.Longitude = (Double) in.readSerializable();
         this.Polygon = in.readString();

     }

     /**
      * Android finds this static field by name to rebuild instances. newArray supplies typed
      * arrays of them.
      */
     public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
         public WcaMobileParcel_Serialized createFromParcel(Parcel source) {
             return new WcaMobileParcel_Serialized(source);
         }

         public WcaMobileParcel_Serialized[] newArray(int size) {
             return new WcaMobileParcel_Serialized[size];
         }
     };
}
