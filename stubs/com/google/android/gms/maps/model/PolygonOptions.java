// Stand-in for Google Maps' PolygonOptions: a new polygon's outline, holes and looks.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions
{
    final List<LatLng> points = new ArrayList<>();
    final List<List<LatLng>> holes = new ArrayList<>();
    /**
     * Stroke colour starts at 0, which is fully transparent, where the real class starts black.
     */
    int strokeColor, fillColor;
    float strokeWidth = 10, zIndex;
    boolean visible = true, geodesic;

    public PolygonOptions addAll(Iterable<LatLng> latLngs)
    {
        for (LatLng latLng : latLngs) points.add(latLng);
        return this;
    }

    public PolygonOptions addHole(Iterable<LatLng> latLngs)
    {
        List<LatLng> hole = new ArrayList<>();
        for (LatLng latLng : latLngs) hole.add(latLng);
        holes.add(hole);
        return this;
    }

    public PolygonOptions strokeColor(int value) { strokeColor = value; return this; }
    public PolygonOptions fillColor(int value) { fillColor = value; return this; }
    public PolygonOptions strokeWidth(float value) { strokeWidth = value; return this; }
    public PolygonOptions zIndex(float value) { zIndex = value; return this; }
    public PolygonOptions visible(boolean value) { visible = value; return this; }
    public PolygonOptions geodesic(boolean value) { geodesic = value; return this; }
}
