// Stand-in for Google Maps' Circle: a circle on the map until it is removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle
{
    private final CircleOptions state;
    private final List<Object> map;

    public Circle(CircleOptions options, List<Object> map)
    {
        state = options;
        this.map = map;
    }

    public void remove() { map.remove(this); }
    public double getRadius() { return state.radius; }
}
