// Stand-in for Google Maps' Projection: Web Mercator from the camera over the map view, the
// camera's target at the view's centre (bearing and tilt are not drawn).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection
{
    /** The world's width in pixels at zoom 0. */
    static final double TILE = 256;

    private final double centreX, centreY, worldSize;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height)
    {
        centreX = x(camera.target);
        centreY = y(camera.target);
        worldSize = TILE * Math.pow(2, camera.zoom);
        this.width = width;
        this.height = height;
    }

    /** Longitude as a share of the world's width, 0 at -180. */
    static double x(LatLng latLng)
    {
        return (latLng.longitude + 180) / 360;
    }

    /** Latitude as a share of the world's height, 0 at the top. */
    static double y(LatLng latLng)
    {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng latLng(double x, double y)
    {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    public LatLng fromScreenLocation(Point point)
    {
        // Longitude is not wrapped here, so points past the antimeridian fall beyond ±180, which
        // the real LatLng would wrap.
        return latLng(centreX + (point.x - width / 2.0) / worldSize, centreY + (point.y - height / 2.0) / worldSize);
    }

    public Point toScreenLocation(LatLng location)
    {
        return new Point((int) Math.round((x(location) - centreX) * worldSize + width / 2.0),
                (int) Math.round((y(location) - centreY) * worldSize + height / 2.0));
    }

    public VisibleRegion getVisibleRegion()
    {
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, height)), fromScreenLocation(new Point(width, 0))));
    }
}
