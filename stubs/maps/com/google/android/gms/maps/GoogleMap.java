// Stands in for com.google.android.gms.maps.GoogleMap of the Google Maps SDK (which needs Google Play
// services). It keeps the markers, polylines, map type and camera it is given as state, answers the
// projection and visible region from the camera and the size of its view, and calls the listeners
// the app sets: marker click, info-window click, marker drag, map click/long click and camera idle.
// Touches on the map view of SupportMapFragment come in through the package-private on... methods.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    static final float MIN_ZOOM = 2.0f;
    static final float MAX_ZOOM = 21.0f;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);

    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMarkerDragListener onMarkerDragListener;
    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnCameraIdleListener onCameraIdleListener;

    private final Runnable cameraIdle = new Runnable() {
        @Override
        public void run() {
            if (onCameraIdleListener != null) {
                onCameraIdleListener.onCameraIdle();
            }
        }
    };

    GoogleMap(View view) {
        this.view = view;
    }

    private final Marker.Owner markerOwner = new Marker.Owner() {
        @Override
        public void onMarkerChanged(Marker marker) {
            if (marker.isInfoWindowShown()) {
                // only one info window at a time
                for (Marker other : markers) {
                    if (other != marker && other.isInfoWindowShown()) {
                        other.hideInfoWindow();
                    }
                }
            }
            view.invalidate();
        }

        @Override
        public void onMarkerRemoved(Marker marker) {
            markers.remove(marker);
            view.invalidate();
        }
    };

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markerOwner, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        final Polyline[] holder = new Polyline[1];
        holder[0] = new Polyline(options, new Runnable() {
            @Override
            public void run() {
                polylines.remove(holder[0]);
                view.invalidate();
            }
        });
        polylines.add(holder[0]);
        view.invalidate();
        return holder[0];
    }

    public final void clear() {
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    public final void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public final int getMapType() {
        return mapType;
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, width(), height(), density());
        view.invalidate();
        handler.removeCallbacks(cameraIdle);
        handler.post(cameraIdle);
    }

    /** Moves at once (nothing is animated). */
    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public final Projection getProjection() {
        return new Projection(camera, width(), height(), density());
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public final void setOnMarkerDragListener(OnMarkerDragListener listener) {
        onMarkerDragListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public final void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    // ---- state for the map view ----

    List<Marker> markers() {
        return markers;
    }

    List<Polyline> polylines() {
        return polylines;
    }

    int width() {
        if (view.getWidth() > 0) return view.getWidth();
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    int height() {
        if (view.getHeight() > 0) return view.getHeight();
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    // ---- touches from the map view ----

    /** A tap: on a shown info window, on a marker, or on the map. */
    void onTap(float x, float y, Marker infoWindowHit, Marker markerHit) {
        if (infoWindowHit != null) {
            if (onInfoWindowClickListener != null) {
                onInfoWindowClickListener.onInfoWindowClick(infoWindowHit);
            }
            return;
        }
        if (markerHit != null) {
            if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(markerHit)) {
                // the default behaviour: show the info window and centre the marker
                markerHit.showInfoWindow();
                animateCamera(CameraUpdateFactory.newLatLng(markerHit.getPosition()));
            }
            return;
        }
        for (Marker marker : new ArrayList<>(markers)) {
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            }
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(getProjection().fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    /** A long press: starts dragging a draggable marker, or is a long click on the map. */
    boolean onLongPress(float x, float y, Marker markerHit) {
        if (markerHit != null && markerHit.isDraggable()) {
            if (onMarkerDragListener != null) {
                onMarkerDragListener.onMarkerDragStart(markerHit);
            }
            return true;
        }
        if (onMapLongClickListener != null) {
            onMapLongClickListener.onMapLongClick(getProjection().fromScreenLocation(new Point((int) x, (int) y)));
        }
        return false;
    }

    void onDrag(Marker marker, float x, float y, boolean end) {
        marker.setPosition(getProjection().fromScreenLocation(new Point((int) x, (int) y)));
        if (onMarkerDragListener != null) {
            if (end) {
                onMarkerDragListener.onMarkerDragEnd(marker);
            } else {
                onMarkerDragListener.onMarkerDrag(marker);
            }
        }
    }

    /** The finger moved the map by (dx, dy) pixels. */
    void onPan(float dx, float dy) {
        Point center = new Point((int) (width() / 2f + dx), (int) (height() / 2f + dy));
        camera = new CameraPosition(getProjection().fromScreenLocation(center), camera.zoom, camera.tilt, camera.bearing);
        view.invalidate();
    }

    void onPanEnd() {
        handler.removeCallbacks(cameraIdle);
        handler.post(cameraIdle);
    }
}
