// Stands in for com.google.android.gms.maps.CameraUpdate of the Google Maps SDK: a camera move that
// the stand-in GoogleMap works out against its current camera and size (see CameraUpdateFactory).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(CameraPosition current, int width, int height, float density) {
        if (bounds != null) {
            // the greatest zoom at which the bounds fit into the map less the padding
            double x1 = Projection.worldX(bounds.southwest.longitude, 0);
            double x2 = Projection.worldX(bounds.northeast.longitude, 0);
            if (x2 < x1) {
                x2 += 256.0;
            }
            double y1 = Projection.worldY(bounds.northeast.latitude, 0);
            double y2 = Projection.worldY(bounds.southwest.latitude, 0);
            double w = Math.max(1, width - 2 * padding) / density;
            double h = Math.max(1, height - 2 * padding) / density;
            double zx = x2 - x1 > 0 ? Math.log(w / (x2 - x1)) / Math.log(2) : GoogleMap.MAX_ZOOM;
            double zy = y2 - y1 > 0 ? Math.log(h / (y2 - y1)) / Math.log(2) : GoogleMap.MAX_ZOOM;
            float z = (float) Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, Math.min(zx, zy)));
            LatLng center = Projection.toLatLng((x1 + x2) / 2.0, (y1 + y2) / 2.0, 0);
            return new CameraPosition(center, z, current.tilt, current.bearing);
        }
        LatLng t = target != null ? target : current.target;
        float z = zoom != null ? Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, zoom)) : current.zoom;
        return new CameraPosition(t, z, current.tilt, current.bearing);
    }
}
