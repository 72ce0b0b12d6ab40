// Stand-in for Google Maps' CircleOptions: a new circle's centre, radius and looks.
package com.google.android.gms.maps.model;

public final class CircleOptions
{
    LatLng center;
    double radius;
    /**
     * Stroke colour starts at 0, which is fully transparent, where the real class starts black.
     */
    int strokeColor, fillColor;
    float strokeWidth = 10, zIndex;
    boolean visible = true;

    public CircleOptions center(LatLng latLng) { center = latLng; return this; }
    public CircleOptions radius(double metres) { radius = metres; return this; }
    public CircleOptions strokeColor(int value) { strokeColor = value; return this; }
    public CircleOptions fillColor(int value) { fillColor = value; return this; }
    public CircleOptions strokeWidth(float value) { strokeWidth = value; return this; }
    public CircleOptions zIndex(float value) { zIndex = value; return this; }
    public CircleOptions visible(boolean value) { visible = value; return this; }
}
