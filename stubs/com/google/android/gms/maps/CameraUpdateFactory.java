// Stand-in for Google Maps' CameraUpdateFactory: the camera changes that the code asks for.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory
{
    public static CameraUpdate newCameraPosition(final CameraPosition position)
    {
        return new CameraUpdate((camera, width, height) -> position);
    }

    public static CameraUpdate newLatLng(final LatLng latLng)
    {
        return new CameraUpdate((camera, width, height) -> new CameraPosition(latLng, camera.zoom, camera.tilt, camera.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom)
    {
        return new CameraUpdate((camera, width, height) -> new CameraPosition(latLng, zoom, camera.tilt, camera.bearing));
    }

    public static CameraUpdate zoomTo(final float zoom)
    {
        return new CameraUpdate((camera, width, height) -> new CameraPosition(camera.target, zoom, camera.tilt, camera.bearing));
    }

    public static CameraUpdate zoomIn()
    {
        return new CameraUpdate((camera, width, height) -> new CameraPosition(camera.target, camera.zoom + 1, camera.tilt, camera.bearing));
    }

    public static CameraUpdate zoomOut()
    {
        return new CameraUpdate((camera, width, height) -> new CameraPosition(camera.target, camera.zoom - 1, camera.tilt, camera.bearing));
    }

    /** Centres the bounds and takes the largest zoom at which they fit in the view less the padding on each side. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding)
    {
        return new CameraUpdate((camera, width, height) ->
        {
            double west = Projection.x(bounds.southwest), east = Projection.x(bounds.northeast);
            if (east < west)
            {
                east += 1;
            }
            double north = Projection.y(bounds.northeast), south = Projection.y(bounds.southwest);
            // A view not yet laid out gives zero sizes and a zoom that is NaN or infinite here;
            // the real map throws IllegalStateException then.
            double scale = Math.min((width - 2 * padding) / (east - west), (height - 2 * padding) / (south - north));
            float zoom = (float) (Math.log(scale / Projection.TILE) / Math.log(2));
            return new CameraPosition(Projection.latLng((west + east) / 2, (north + south) / 2), zoom, 0, 0);
        });
    }
}
