// Stands in for com.google.android.gms.maps.Projection of the Google Maps SDK: converts between
// the stand-in map's screen pixels and latitude/longitude with the Web Mercator projection of the
// camera (north up; tilt and bearing are not drawn) and answers the visible region.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final float density;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    /** World x in tiles-of-256 units at the zoom (0..256 * 2^zoom). */
    static double worldX(double longitude, double zoom) {
        return (longitude + 180.0) / 360.0 * 256.0 * Math.pow(2, zoom);
    }

    static double worldY(double latitude, double zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        return y * 256.0 * Math.pow(2, zoom);
    }

    static LatLng toLatLng(double x, double y, double zoom) {
        double size = 256.0 * Math.pow(2, zoom);
        double lng = x / size * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    public Point toScreenLocation(LatLng location) {
        double cx = worldX(camera.target.longitude, camera.zoom);
        double cy = worldY(camera.target.latitude, camera.zoom);
        double x = (worldX(location.longitude, camera.zoom) - cx) * density + width / 2.0;
        double y = (worldY(location.latitude, camera.zoom) - cy) * density + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double cx = worldX(camera.target.longitude, camera.zoom);
        double cy = worldY(camera.target.latitude, camera.zoom);
        double x = cx + (point.x - width / 2.0) / density;
        double y = cy + (point.y - height / 2.0) / density;
        return toLatLng(x, y, camera.zoom);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
