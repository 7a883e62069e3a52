/*
 * Carries one user's profile and moves it between Android components as a Parcelable. The profile
 * holds a numeric ID, a uid string, a Double version number, an auth key, contact details, a
 * membership ID, a username and a photo URL. The nine values are written in writeToParcel and read
 * back in the Parcel constructor in one fixed order, which is the only contract between the two,
 * so a change to either side must be made to the other as well. The typed CREATOR lets Android
 * rebuild both single instances and arrays.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

public class WcaUser implements Parcelable {

	public WcaUser(){

	}

	public WcaUser(int WcaUserID, String uid, Double apkVersion, String authKey,
							 String email, String phoneNumber, String membershipID, String username, String photoUrl) {
		this.WcaUserID = WcaUserID;
		this.uid = uid;
		this.apkVersion = apkVersion;
		this.authKey = authKey;
		this.email = email;
		this.phoneNumber = phoneNumber;
		this.membershipID = membershipID;
		this.username = username;
		this.photoUrl = photoUrl;
	}

	int WcaUserID;
	String uid;
	Double apkVersion;
	String authKey;
	String email;
	String phoneNumber;
	String membershipID;
	String username;
	String photoUrl;

	public int getWcaUserID() {
		return WcaUserID;
	}

	public void setWcaUserID(int wcaUserID) {
		WcaUserID = wcaUserID;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public Double getApkVersion() {
		return apkVersion;
	}

	public void setApkVersion(Double apkVersion) {
		this.apkVersion = apkVersion;
	}

	public String getAuthKey() {
		return authKey;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getMembershipID() {
		return membershipID;
	}

	public void setMembershipID(String membershipID) {
		this.membershipID = membershipID;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(WcaUserID);
		out.writeString(uid);
		// apkVersion is a boxed Double that may be null, so it goes through writeValue, which tags
		// the type and accepts null, rather than writeDouble.
		out.writeValue(apkVersion);
		out.writeString(authKey);
		out.writeString(email);
		out.writeString(phoneNumber);
		out.writeString(membershipID);
		out.writeString(username);
		out.writeString(photoUrl);
	}

	@Override
	public int describeContents() {
		return 0;
	}


	public static final Parcelable.Creator<WcaUser> CREATOR =
			new Parcelable.Creator<WcaUser>() {
				@Override
				public WcaUser createFromParcel(Parcel in) {
					return new WcaUser(in);
				}

				@Override
				public WcaUser[] newArray(int size) {
					return new WcaUser[size];
				}
			};

	protected WcaUser(Parcel in) {
		this.WcaUserID = in.readInt();
		this.uid = in.readString();
		// Values are read in exactly the write order. Each String slot reads back null if null was
		// written, so null fields stay null after unparcelling.
		this.apkVersion = (Double) in.readValue(Double.class.getClassLoader());
		this.authKey = in.readString();
		this.email = in.readString();
		this.phoneNumber = in.readString();
		this.membershipID = in.readString();
		this.username = in.readString();
		this.photoUrl = in.readString();
	}
}
