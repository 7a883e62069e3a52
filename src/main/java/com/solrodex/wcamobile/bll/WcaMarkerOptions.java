/*
 * Wraps a Maps MarkerOptions so it can travel in a Parcel. writeToParcel writes the wrapped object
 * as a nested Parcelable. CREATOR rebuilds it through the protected Parcel constructor, which
 * reads it back using the MarkerOptions class loader.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.MarkerOptions;

public class WcaMarkerOptions implements Parcelable {
    MarkerOptions markerOptions;

    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        public WcaMarkerOptions createFromParcel(Parcel in) {
            return new WcaMarkerOptions(in);
        }

        public WcaMarkerOptions[] newArray(int size) {
            return new WcaMarkerOptions[size];
        }
    };

    public WcaMarkerOptions() {
    }

    public WcaMarkerOptions(MarkerOptions markerOptions) {
        this.markerOptions = markerOptions;
    }

    public MarkerOptions getMarkerOptions() {
        return markerOptions;
    }

    public void setMarkerOptions(MarkerOptions markerOptions) {
        this.markerOptions = markerOptions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.markerOptions, flags);
    }

    protected WcaMarkerOptions(Parcel in) {
        // This read must mirror the single writeParcelable call. A null markerOptions that was
        // written out comes back as null.
        this.markerOptions = in.readParcelable(MarkerOptions.class.getClassLoader());
    }
}
