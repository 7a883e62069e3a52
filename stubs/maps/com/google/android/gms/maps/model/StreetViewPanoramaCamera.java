// Stands in for com.google.android.gms.maps.model.StreetViewPanoramaCamera of the Google Maps SDK:
// the direction a Street View panorama looks in, made with its Builder.
package com.google.android.gms.maps.model;

public class StreetViewPanoramaCamera {
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public StreetViewPanoramaCamera(float zoom, float tilt, float bearing) {
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    public static final class Builder {
        public float zoom;
        public float tilt;
        public float bearing;

        public Builder() {
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public StreetViewPanoramaCamera build() {
            return new StreetViewPanoramaCamera(zoom, tilt, bearing);
        }
    }
}
