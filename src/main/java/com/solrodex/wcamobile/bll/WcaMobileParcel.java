/*
 * Holds one parcel record (an integer ID, customer and address numbers, nullable latitude and
 * longitude, and a polygon string) and lets it travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the same six values in the same order. Any field
 * that is added or moved must be changed in both places in step. CREATOR is the entry point
 * Android calls to rebuild instances and arrays.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

public class WcaMobileParcel implements Parcelable {

	public WcaMobileParcel(){

	}

	public WcaMobileParcel(int WcaMobileParcelID, int CustomerID, int Address, Double Latitude, Double Longitude, String Polygon) {
		this.WcaMobileParcelID = WcaMobileParcelID;
		this.CustomerID = CustomerID;
		this.Address = Address;
		this.Latitude = Latitude;
		this.Longitude = Longitude;
		this.Polygon = Polygon;
	}

	int WcaMobileParcelID;
	int CustomerID;
	int Address;
	Double Latitude;
	Double Longitude;
	String Polygon;

	public int getWcaMobileParcelID() {
		return WcaMobileParcelID;
	}

	public void setWcaMobileParcelID(int wcaMobileParcelID) {
		WcaMobileParcelID = wcaMobileParcelID;
	}

	public int getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(int customerID) {
		CustomerID = customerID;
	}

	public int getAddress() {
		return Address;
	}

	public void setAddress(int address) {
		Address = address;
	}

	public Double getLatitude() {
		return Latitude;
	}

	public void setLatitude(Double latitude) {
		Latitude = latitude;
	}

	public Double getLongitude() {
		return Longitude;
	}

	public void setLongitude(Double longitude) {
		Longitude = longitude;
	}

	public String getPolygon() {
		return Polygon;
	}

	public void setPolygon(String polygon) {
		Polygon = polygon;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(WcaMobileParcelID);
		out.writeInt(CustomerID);
		out.writeInt(Address);
		// writeValue is used for the boxed Doubles because it records a type tag, so a null
		// coordinate survives the round trip; passing a null Double to writeDouble would fail on
		// unboxing.
		out.writeValue(Latitude);
		out.writeValue(Longitude);
		out.writeString(Polygon);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator CREATOR =
			new Parcelable.Creator() {
				@Override
				public WcaMobileParcel createFromParcel(Parcel in) {
					return new WcaMobileParcel(in);
				}

				@Override
				public WcaMobileParcel[] newArray(int size) {
					return new WcaMobileParcel[size];
				}
			};

	protected WcaMobileParcel(Parcel in) {
		this.WcaMobileParcelID = in.readInt();
		this.CustomerID = in.readInt();
		this.Address = in.readInt();
		// The read order here must mirror writeToParcel exactly. readValue returns the tagged
		// value, null included, and the cast turns it back into a Double.
		this.Latitude = (Double) in.readValue(Double.class.getClassLoader());
		this.Longitude = (Double) in.readValue(Double.class.getClassLoader());
		this.Polygon = in.readString();
	}
}
