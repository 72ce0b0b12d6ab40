// Stand-in for Google Maps' UiSettings: the map's controls and gestures, switched on or off.
package com.google.android.gms.maps;

public final class UiSettings
{
    private boolean compass, myLocationButton, rotateGestures = true, scrollGestures = true, tiltGestures = true,
            zoomGestures = true, zoomControls, mapToolbar;

    UiSettings(GoogleMapOptions options)
    {
        compass = options.compassEnabled;
        zoomControls = options.zoomControlsEnabled;
        mapToolbar = options.mapToolbarEnabled;
        myLocationButton = true;
    }

    /**
     * Unlike the real class, these setters only store a flag, and no control or gesture on the map
     * changes.
     */
    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }
    public void setScrollGesturesEnabled(boolean enabled) { scrollGestures = enabled; }
    public void setTiltGesturesEnabled(boolean enabled) { tiltGestures = enabled; }
    public void setZoomGesturesEnabled(boolean enabled) { zoomGestures = enabled; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }

    public boolean isCompassEnabled() { return compass; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public boolean isRotateGesturesEnabled() { return rotateGestures; }
    public boolean isScrollGesturesEnabled() { return scrollGestures; }
    public boolean isTiltGesturesEnabled() { return tiltGestures; }
    public boolean isZoomGesturesEnabled() { return zoomGestures; }
    public boolean isZoomControlsEnabled() { return zoomControls; }
    public boolean isMapToolbarEnabled() { return mapToolbar; }
}
