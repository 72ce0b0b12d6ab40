// Stand-in for Google Maps' Marker: a marker on the map until it is removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker
{
    private final MarkerOptions state;
    private final List<Object> map;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, List<Object> map)
    {
        state = options;
        this.map = map;
    }

    public void remove() { map.remove(this); }
    public LatLng getPosition() { return state.position; }
    public void setPosition(LatLng latLng) { state.position = latLng; }
    public String getTitle() { return state.title; }
    public void setTitle(String title) { state.title = title; }
    public void setSnippet(String snippet) { state.snippet = snippet; }
    public void setDraggable(boolean draggable) { state.draggable = draggable; }
    public void setZIndex(float zIndex) { state.zIndex = zIndex; }
    public void setIcon(BitmapDescriptor icon) { state.icon = icon; }
    public boolean isVisible() { return state.visible; }
    public void setVisible(boolean visible) { state.visible = visible; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
    /**
     * Only a flag is kept, and no info window is drawn, where the real marker shows one above
     * itself.
     */
    public void showInfoWindow() { infoWindowShown = true; }
    public void hideInfoWindow() { infoWindowShown = false; }

    public void setAnchor(float u, float v) { state.anchor(u, v); }

    /** The anchor as a share of the icon's width and height. */
    public float[] getAnchor() { return new float[] { state.anchorU, state.anchorV }; }
}
