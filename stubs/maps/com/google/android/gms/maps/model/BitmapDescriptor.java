// Stands in for com.google.android.gms.maps.model.BitmapDescriptor of the Google Maps SDK: the image
// of a marker, kept as a bitmap, a drawable resource or the hue of the default pin. Parcelable so
// that MarkerOptions (and the app's WcaMarkerOptions) can be put in a Bundle.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

public final class BitmapDescriptor implements Parcelable {
    final Bitmap bitmap;
    final int resourceId;
    final float hue;

    BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.hue = hue;
    }

    /** The bitmap to draw, or null for the default pin (drawn in {@link #getHue()}). */
    public Bitmap getBitmap(Context context) {
        if (bitmap != null) {
            return bitmap;
        }
        if (resourceId != 0) {
            return BitmapFactory.decodeResource(context.getResources(), resourceId);
        }
        return null;
    }

    public float getHue() {
        return hue;
    }

    public static final Parcelable.Creator<BitmapDescriptor> CREATOR = new Parcelable.Creator<BitmapDescriptor>() {
        public BitmapDescriptor createFromParcel(Parcel in) {
            Bitmap bitmap = in.readParcelable(Bitmap.class.getClassLoader());
            int resourceId = in.readInt();
            float hue = in.readFloat();
            return new BitmapDescriptor(bitmap, resourceId, hue);
        }

        public BitmapDescriptor[] newArray(int size) {
            return new BitmapDescriptor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bitmap, flags);
        dest.writeInt(resourceId);
        dest.writeFloat(hue);
    }
}
