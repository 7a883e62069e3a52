// Stands in for com.google.android.gms.maps.model.MarkerOptions of the Google Maps SDK: what a marker
// is made from (position, title, snippet, icon, anchor, draggable). Parcelable like the real one.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class MarkerOptions implements Parcelable {
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    private boolean draggable;

    public static final Parcelable.Creator<MarkerOptions> CREATOR = new Parcelable.Creator<MarkerOptions>() {
        public MarkerOptions createFromParcel(Parcel in) {
            MarkerOptions o = new MarkerOptions();
            o.position = in.readParcelable(LatLng.class.getClassLoader());
            o.title = in.readString();
            o.snippet = in.readString();
            o.icon = in.readParcelable(BitmapDescriptor.class.getClassLoader());
            o.anchorU = in.readFloat();
            o.anchorV = in.readFloat();
            o.draggable = in.readInt() != 0;
            return o;
        }

        public MarkerOptions[] newArray(int size) {
            return new MarkerOptions[size];
        }
    };

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng latLng) {
        this.position = latLng;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isDraggable() {
        return draggable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(position, flags);
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeParcelable(icon, flags);
        dest.writeFloat(anchorU);
        dest.writeFloat(anchorV);
        dest.writeInt(draggable ? 1 : 0);
    }
}
