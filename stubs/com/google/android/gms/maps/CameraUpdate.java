// Stand-in for Google Maps' CameraUpdate: a change that a map applies to its camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate
{
    interface Change
    {
        /** The camera after the change, on a map view of this size. */
        CameraPosition apply(CameraPosition camera, int width, int height);
    }

    final Change change;

    CameraUpdate(Change change)
    {
        this.change = change;
    }
}
