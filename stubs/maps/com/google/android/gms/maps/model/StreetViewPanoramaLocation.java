// Stands in for com.google.android.gms.maps.model.StreetViewPanoramaLocation of the Google Maps SDK:
// where the shown Street View panorama is.
package com.google.android.gms.maps.model;

public class StreetViewPanoramaLocation {
    public final LatLng position;
    public final String panoId;

    public StreetViewPanoramaLocation(LatLng position, String panoId) {
        this.position = position;
        this.panoId = panoId;
    }
}
