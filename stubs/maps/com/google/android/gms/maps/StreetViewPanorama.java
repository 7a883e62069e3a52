// Stands in for com.google.android.gms.maps.StreetViewPanorama of the Google Maps SDK. There is no
// Street View imagery here: the panorama keeps the position it is sent to as its location and the
// camera it is turned to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public class StreetViewPanorama {
    private StreetViewPanoramaLocation location;
    private StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera(0, 0, 0);

    StreetViewPanorama() {
    }

    public void setPosition(LatLng position) {
        location = new StreetViewPanoramaLocation(position, position.latitude + "," + position.longitude);
    }

    public StreetViewPanoramaLocation getLocation() {
        return location;
    }

    public void animateTo(StreetViewPanoramaCamera camera, long duration) {
        this.camera = camera;
    }
}
