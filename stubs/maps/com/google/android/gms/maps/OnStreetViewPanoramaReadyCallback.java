// Stands in for com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback of the Google Maps SDK.
package com.google.android.gms.maps;

public interface OnStreetViewPanoramaReadyCallback {
    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
