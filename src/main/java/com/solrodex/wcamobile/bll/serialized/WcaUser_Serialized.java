/*
 * Carries a nine-field user record over ksoap2 SOAP and Android Parcel. The indexed methods share
 * index order 0 to 8 for writing and reading by position. loadSoapObject builds a new instance
 * from named SOAP elements, storing each value in this class's field and through the inherited
 * setter. writeToParcel and the protected Parcel constructor must keep the same field order, each
 * handling the base class's block first, and CREATOR lets Android rebuild instances from a Parcel.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.WcaUser;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WcaUser_Serialized extends WcaUser implements KvmSerializable {

	private static final long serialVersionUID = 1L;

	public WcaUser_Serialized() { }
	
	/**
	 * Fills only this class's fields. Unlike loadSoapObject, it calls no inherited setters, so the
	 * base part keeps whatever the base no-argument constructor gives it.
	 */
	public WcaUser_Serialized(int wcaUserID, String uid,
			Double apkVersion, String authKey, String email,
			String phoneNumber, String membershipID, String username,
			String photoUrl) {
		super();
		WcaUserID = wcaUserID;
		this.uid = uid;
		this.apkVersion = apkVersion;
		this.authKey = authKey;
		this.email = email;
		this.phoneNumber = phoneNumber;
		this.membershipID = membershipID;
		this.username = username;
		this.photoUrl = photoUrl;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	int WcaUserID;
	String uid;
	/**
	 * apkVersion is a boxed Double and may be null. The Parcel code uses writeSerializable so a
	 * null survives the round trip.
	 */
	Double apkVersion;
	String authKey;
	String email;	
	String phoneNumber;
	String membershipID;
	String username;
	String photoUrl;

	/**
	 * Returns the field for the index, with WcaUserID boxed to Integer. An index outside 0 to 8
	 * returns null.
	 */
	@Override
    public Object getProperty(int index) {
         switch(index)
         {
             case 0:
                 return WcaUserID;
             case 1:
                 return uid;
             case 2:
                 return apkVersion;
             case 3:
                return authKey;
             case 4:
                return email;
             case 5:
                return phoneNumber;
             case 6:
                return membershipID;
             case 7:
                return username;
             case 8:
                return photoUrl;
         }
 
         return null;
     }
 
     @Override
    public int getPropertyCount() {
         // Must equal the case count of the three switches, because ksoap2 iterates indexes 0 to
         // 8.
         return 9;
     }
 
     /**
      * The element names given here start in lower case, such as uid and apkVersion. Renaming one
      * here does not change the names loadSoapObject reads.
      */
     @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
         switch(index)
         {
         case 0:
             info.type = PropertyInfo.INTEGER_CLASS;
             info.name = "WcaUserID";
             break;
         case 1:
             info.type = PropertyInfo.STRING_CLASS;
             info.name = "uid";
             break;
         case 2:
             info.type = PropertyInfo.STRING_CLASS;
             info.name = "apkVersion";
             break;
         case 3:
             info.type = PropertyInfo.STRING_CLASS;
             info.name = "authKey";
             break;
         case 4:
             info.type = PropertyInfo.STRING_CLASS;
             info.name = "email";
             break;
         case 5:
             info.type = PropertyInfo.STRING_CLASS;
             info.name = "phoneNumber";
             break;
         case 6:
             info.type = PropertyInfo.STRING_CLASS;
             info.name = "membershipID";
             break;
         case 7:
             info.type = PropertyInfo.STRING_CLASS;
             info.name = "username";
             break;
         case 8:
             info.type = PropertyInfo.STRING_CLASS;
             info.name = "photoUrl";
             break;
         }
     }
 
     @Override
    public void setProperty(int index, Object value) {
         switch(index)
         {
         case 0:
             this.WcaUserID = Integer.parseInt(value.toString());
         	break;
         case 1:
             this.uid = value.toString();
         	break;
         case 2:
             // Double.parseDouble turns "1.5" into 1.5. It throws NumberFormatException on empty
             // text, and a null value throws at toString.
             this.apkVersion = Double.parseDouble(value.toString());
         	break;

         case 3:
             this.authKey = value.toString();
         	break;
         case 4:
             this.email = value.toString();
         	break;

         case 5:
             this.phoneNumber = value.toString();
         	break;

         case 6:
             this.membershipID = value.toString();
         	break;
         case 7:
             this.username = value.toString();
         	break;
         case 8:
             this.photoUrl = value.toString();
         	break;

         }
     }
     
     /**
      * Returns a new instance and leaves this unchanged. Element names here start with a capital,
      * as in Uid and ApkVersion. A non-numeric WcaUserID or ApkVersion makes the parse call throw.
      */
     public WcaUser_Serialized loadSoapObject(SoapObject result){
    	 WcaUser_Serialized user = new WcaUser_Serialized();
    	 // Each assignment expression stores the parsed value in this class's field and passes the
    	 // same value to the inherited setter.
    	 user.setWcaUserID(user.WcaUserID = Integer.parseInt(result.getPropertyAsString("WcaUserID")));
    	 user.setUid(user.uid = result.getPropertyAsString("Uid"));
    	 user.setApkVersion(user.apkVersion = Double.parseDouble(result.getPropertyAsString("ApkVersion")));
    	 user.setAuthKey(user.authKey = result.getPropertyAsString("AuthKey"));
    	 user.setEmail(user.email = result.getPropertyAsString("Email"));
    	 user.setPhoneNumber(user.phoneNumber = result.getPropertyAsString("PhoneNumber"));
    	 user.setMembershipID(user.membershipID = result.getPropertyAsString("MembershipID"));
    	 user.setUsername(user.username = result.getPropertyAsString("Username"));
    	 user.setPhotoUrl(user.photoUrl = result.getPropertyAsString("PhotoUrl"));
 
         return user;
     }
     
     @Override
     public void writeToParcel(Parcel dest, int flags) {
         // The base class writes first, matching super(in) in the Parcel constructor. The nine
         // values follow in the order that constructor reads them.
         super.writeToParcel(dest, flags);
         dest.writeInt(this.WcaUserID);
         dest.writeString(this.uid);
         dest.writeSerializable(this.apkVersion);
         dest.writeString(this.authKey);
         dest.writeString(this.email);
         dest.writeString(this.phoneNumber);
         dest.writeString(this.membershipID);
         dest.writeString(this.username);
         dest.writeString(this.photoUrl);
     }

     @Override
     public int describeContents() {
         // Zero means no file descriptors or other special objects are flattened.
         return 0;
     }

     /**
      * Reads in exactly the order writeToParcel wrote, so reordering either side misaligns every
      * later field.
      */
     protected WcaUser_Serialized(Parcel in) {
         super(in);
         this.WcaUserID = in.readInt();
         this.uid = in.readString();
         this.apkVersion = (Double) in.readSerializable();
         this.authKey = in.readString();
         this.email = in.readString();
         this.phoneNumber = in.readString();
         this.membershipID = in.readString();
         this.username = in.readString();
         this.photoUrl = in.readString();
     }

     /**
      * Android finds this static field by name to rebuild instances from a Parcel and to size
      * typed arrays.
      */
     public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
         public WcaUser_Serialized createFromParcel(Parcel source) {
             return new WcaUser_Serialized(source);
         }

         public WcaUser_Serialized[] newArray(int size) {
             return new WcaUser_Serialized[size];
         }
     };

}
