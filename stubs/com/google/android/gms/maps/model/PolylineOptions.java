// Stand-in for Google Maps' PolylineOptions: a new line's points and looks.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions
{
    final List<LatLng> points = new ArrayList<>();
    /**
     * Colour starts at 0, which is fully transparent, where the real class starts black.
     */
    int color;
    float width = 10, zIndex;
    boolean visible = true, geodesic;

    public PolylineOptions addAll(Iterable<LatLng> latLngs)
    {
        for (LatLng latLng : latLngs) points.add(latLng);
        return this;
    }

    public PolylineOptions color(int value) { color = value; return this; }
    public PolylineOptions width(float value) { width = value; return this; }
    public PolylineOptions zIndex(float value) { zIndex = value; return this; }
    public PolylineOptions visible(boolean value) { visible = value; return this; }
    public PolylineOptions geodesic(boolean value) { geodesic = value; return this; }
}
