/*
 * Stand-in for GeoFire's GeoLocation (GeoFire is not served): a latitude and longitude.
 */
package com.firebase.geofire;

public final class GeoLocation {

    public final double latitude;
    public final double longitude;

    public GeoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "GeoLocation(" + latitude + ", " + longitude + ")";
    }
}
