// Part of the stand-in for the Google Maps SDK (see SupportMapFragment): the view of the map. It
// draws a plain background, the polylines, the markers (their bitmap, or a pin in the hue of the
// default marker) and the shown info window, and hands touches to its GoogleMap (a tap, a long
// press, a drag of a draggable marker after a long press, a pan; markers smaller than 24dp are
// touched within 24dp).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

class MapSurface extends View {
    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private Marker dragging;
    private boolean panned;

    MapSurface(Context context) {
        super(context);
        map = new GoogleMap(this);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.onTap(e.getX(), e.getY(), infoWindowAt(e.getX(), e.getY()), markerAt(e.getX(), e.getY()));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Marker hit = markerAt(e.getX(), e.getY());
                if (map.onLongPress(e.getX(), e.getY(), hit)) {
                    dragging = hit;
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (dragging == null) {
                    map.onPan(distanceX, distanceY);
                    panned = true;
                }
                return true;
            }
        });
    }

    GoogleMap getMap() {
        return map;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if (dragging != null) {
            if (action == MotionEvent.ACTION_MOVE) {
                map.onDrag(dragging, event.getX(), event.getY(), false);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                map.onDrag(dragging, event.getX(), event.getY(), true);
                dragging = null;
            }
        } else if (action == MotionEvent.ACTION_UP && panned) {
            panned = false;
            map.onPanEnd();
        }
        return true;
    }

    private float pinWidth() {
        return 20 * map.density();
    }

    private float pinHeight() {
        return 32 * map.density();
    }

    /** Where the marker's image is drawn on the screen. */
    private RectF iconRect(Marker marker) {
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        float w = pinWidth();
        float h = pinHeight();
        Bitmap bitmap = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
        if (bitmap != null) {
            w = bitmap.getWidth();
            h = bitmap.getHeight();
        }
        float left = p.x - marker.getAnchorU() * w;
        float top = p.y - marker.getAnchorV() * h;
        return new RectF(left, top, left + w, top + h);
    }

    private RectF infoWindowRect(Marker marker) {
        RectF icon = iconRect(marker);
        paint.setTextSize(14 * map.density());
        float pad = 8 * map.density();
        float w = Math.max(textWidth(marker.getTitle()), textWidth(marker.getSnippet())) + 2 * pad;
        float h = (marker.getSnippet() != null ? 2 : 1) * 18 * map.density() + 2 * pad;
        float cx = icon.centerX();
        return new RectF(cx - w / 2, icon.top - h, cx + w / 2, icon.top);
    }

    private float textWidth(String text) {
        return text == null ? 0 : paint.measureText(text);
    }

    private Marker markerAt(float x, float y) {
        List<Marker> markers = map.markers();
        float min = 24 * map.density();
        for (int i = markers.size() - 1; i >= 0; i--) {
            // a touch area of at least 24dp around small icons
            RectF r = iconRect(markers.get(i));
            r.inset(Math.min(0, (r.width() - min) / 2), Math.min(0, (r.height() - min) / 2));
            if (r.contains(x, y)) {
                return markers.get(i);
            }
        }
        return null;
    }

    private Marker infoWindowAt(float x, float y) {
        for (Marker marker : map.markers()) {
            if (marker.isInfoWindowShown() && infoWindowRect(marker).contains(x, y)) {
                return marker;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(map.getMapType() == GoogleMap.MAP_TYPE_NORMAL ? Color.rgb(232, 230, 222) : Color.rgb(62, 84, 52));
        Projection projection = map.getProjection();

        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.polylines()) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            Point last = null;
            for (LatLng point : line.getPoints()) {
                Point p = projection.toScreenLocation(point);
                if (last != null) {
                    canvas.drawLine(last.x, last.y, p.x, p.y, paint);
                }
                last = p;
            }
        }

        paint.setStyle(Paint.Style.FILL);
        Marker shown = null;
        for (Marker marker : new ArrayList<>(map.markers())) {
            RectF r = iconRect(marker);
            Bitmap bitmap = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, r.left, r.top, paint);
            } else {
                float hue = marker.getIcon() == null ? 0f : marker.getIcon().getHue();
                paint.setColor(Color.HSVToColor(new float[]{hue, 0.9f, 0.9f}));
                canvas.drawCircle(r.centerX(), r.top + r.width() / 2, r.width() / 2, paint);
                canvas.drawRect(r.centerX() - r.width() / 8, r.top + r.width() / 2, r.centerX() + r.width() / 8, r.bottom, paint);
            }
            if (marker.isInfoWindowShown()) {
                shown = marker;
            }
        }

        if (shown != null) {
            RectF box = infoWindowRect(shown);
            float pad = 8 * map.density();
            paint.setColor(Color.WHITE);
            canvas.drawRect(box, paint);
            paint.setColor(Color.BLACK);
            float line = 18 * map.density();
            if (shown.getTitle() != null) {
                canvas.drawText(shown.getTitle(), box.left + pad, box.top + pad + line * 0.8f, paint);
            }
            if (shown.getSnippet() != null) {
                canvas.drawText(shown.getSnippet(), box.left + pad, box.top + pad + line * 1.8f, paint);
            }
        }
    }
}
