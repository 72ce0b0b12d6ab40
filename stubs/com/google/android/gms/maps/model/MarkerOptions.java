// Stand-in for Google Maps' MarkerOptions: what a new marker looks like and where it stands.
package com.google.android.gms.maps.model;

public final class MarkerOptions
{
    LatLng position;
    String title, snippet;
    boolean draggable, visible = true;
    float zIndex, anchorU = 0.5f, anchorV = 1;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng latLng) { position = latLng; return this; }
    public MarkerOptions title(String text) { title = text; return this; }
    public MarkerOptions snippet(String text) { snippet = text; return this; }
    public MarkerOptions draggable(boolean value) { draggable = value; return this; }
    public MarkerOptions zIndex(float value) { zIndex = value; return this; }
    public MarkerOptions icon(BitmapDescriptor descriptor) { icon = descriptor; return this; }

    public MarkerOptions anchor(float u, float v)
    {
        anchorU = u;
        anchorV = v;
        return this;
    }
}
