// Stand-in for Google Maps' CameraPosition: where the camera looks, how near, how tilted and turned.
package com.google.android.gms.maps.model;

public final class CameraPosition
{
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    /**
     * Stores anything; the real one rejects a null target and tilt outside 0 to 90.
     */
    public CameraPosition(LatLng target, float zoom, float tilt, float bearing)
    {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    /** Unset parts stay at the map's defaults: target 0,0, zoom, tilt and bearing 0. */
    public static final class Builder
    {
        private LatLng target = new LatLng(0, 0);
        private float zoom, tilt, bearing;

        public Builder target(LatLng location) { target = location; return this; }
        public Builder zoom(float value) { zoom = value; return this; }
        public Builder tilt(float value) { tilt = value; return this; }
        public Builder bearing(float value) { bearing = value; return this; }

        public CameraPosition build()
        {
            return new CameraPosition(target, zoom, tilt, bearing);
        }
    }
}
