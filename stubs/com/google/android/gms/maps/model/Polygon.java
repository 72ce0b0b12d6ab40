// Stand-in for Google Maps' Polygon: a polygon on the map until it is removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polygon
{
    private final PolygonOptions state;
    private final List<Object> map;

    public Polygon(PolygonOptions options, List<Object> map)
    {
        state = options;
        this.map = map;
    }

    public void remove() { map.remove(this); }
    public List<LatLng> getPoints() { return state.points; }
    public List<List<LatLng>> getHoles() { return state.holes; }
}
