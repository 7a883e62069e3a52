// Stands in for com.google.android.gms.maps.model.Marker of the Google Maps SDK: a marker placed on
// the stand-in GoogleMap. It keeps its state and tells its map (through Owner, which the real class
// does not have) when it changes or is removed, so the map can redraw.
package com.google.android.gms.maps.model;

public final class Marker {

    /** The map that holds the marker (the stand-in's GoogleMap). */
    public interface Owner {
        void onMarkerChanged(Marker marker);

        void onMarkerRemoved(Marker marker);
    }

    private final Owner owner;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private boolean draggable;
    private boolean infoWindowShown;
    private Object tag;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.draggable = options.isDraggable();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        owner.onMarkerChanged(this);
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        owner.onMarkerChanged(this);
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        owner.onMarkerChanged(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        owner.onMarkerChanged(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        owner.onMarkerRemoved(this);
    }
}
