/*
 * Wraps a single name string and makes it Parcelable so it can be passed between Android
 * components.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

public class Blank implements Parcelable {

    String BlankName;
    public Blank(){}
    public Blank(String BlankName){
    	this.BlankName = BlankName;
    }

	public String getBlankName() {
		return BlankName;
	}

	public void setBlankName(String blankName) {
		BlankName = blankName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes only the name. The Parcel constructor below must read fields in this same order and
	 * count.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(BlankName);
	}

	/**
	 * Android calls this creator to rebuild a Blank from a parcel or to allocate a typed array of
	 * them.
	 */
	public static final Parcelable.Creator<Blank> CREATOR = new Parcelable.Creator<Blank>() {
		@Override
        public Blank createFromParcel(Parcel in) {
            return new Blank(in);
        }

        @Override
        public Blank[] newArray(int size) {
            return new Blank[size];
        }
	};

	protected Blank(Parcel in) {
		BlankName = in.readString();
	}

}
