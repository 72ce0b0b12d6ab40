// Stand-in for Google Maps' Polyline: a line on the map until it is removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline
{
    private final PolylineOptions state;
    private final List<Object> map;

    public Polyline(PolylineOptions options, List<Object> map)
    {
        state = options;
        this.map = map;
    }

    public void remove() { map.remove(this); }
    public List<LatLng> getPoints() { return state.points; }
}
