// Stand-in for Google Maps' GoogleMap: keeps the map's state, overlays and listeners over the map
// view, and moves its camera; it draws nothing but a plain background.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap
{
    /** The colour of an empty map, all that a snapshot shows. */
    public static final int BACKGROUND = 0xFFEBE6DC;

    public interface OnMapLoadedCallback { void onMapLoaded(); }
    public interface OnMapClickListener { void onMapClick(LatLng point); }
    public interface OnMapLongClickListener { void onMapLongClick(LatLng point); }
    public interface OnCameraMoveListener { void onCameraMove(); }
    public interface OnCameraMoveCanceledListener { void onCameraMoveCanceled(); }
    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface SnapshotReadyCallback { void onSnapshotReady(Bitmap snapshot); }
    public interface CancelableCallback { void onFinish(); }

    public interface OnCameraMoveStartedListener
    {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMarkerDragListener
    {
        void onMarkerDragStart(Marker marker);
        void onMarkerDrag(Marker marker);
        void onMarkerDragEnd(Marker marker);
    }

    private final View view;
    private final UiSettings uiSettings;
    private final List<Object> overlays = new ArrayList<>();
    private CameraPosition camera;
    private int mapType;
    private boolean traffic, indoor = true, buildings = true, myLocation;
    private MapStyleOptions style;

    private OnMapLoadedCallback loadedCallback;
    private OnCameraMoveStartedListener moveStartedListener;
    private OnCameraMoveListener moveListener;
    private OnCameraIdleListener idleListener;
    // The user's touches, taps and drags would reach these; the stand-in makes none.
    private OnCameraMoveCanceledListener moveCanceledListener;
    private OnMapClickListener clickListener;
    private OnMapLongClickListener longClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;

    GoogleMap(GoogleMapOptions options, View view)
    {
        this.view = view;
        uiSettings = new UiSettings(options);
        camera = options.camera;
        mapType = options.mapType;
    }

    public CameraPosition getCameraPosition() { return camera; }
    public UiSettings getUiSettings() { return uiSettings; }
    /**
     * Fixed here; the real map's zoom limits depend on the map type and on the place shown.
     */
    public float getMinZoomLevel() { return 2; }
    public float getMaxZoomLevel() { return 21; }
    public int getMapType() { return mapType; }
    public void setMapType(int type) { mapType = type; }
    public boolean isTrafficEnabled() { return traffic; }
    public void setTrafficEnabled(boolean enabled) { traffic = enabled; }
    public boolean isIndoorEnabled() { return indoor; }
    public void setIndoorEnabled(boolean enabled) { indoor = enabled; }
    public boolean isBuildingsEnabled() { return buildings; }
    public void setBuildingsEnabled(boolean enabled) { buildings = enabled; }
    public boolean isMyLocationEnabled() { return myLocation; }
    /**
     * No location permission is checked here; the real map throws SecurityException when this is
     * enabled without it.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocation = enabled; }

    /** The overlays the map holds. */
    public List<Object> getOverlays() { return overlays; }

    public Projection getProjection()
    {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    /** True when the style is null (the default look) or a JSON array of styles. */
    public boolean setMapStyle(MapStyleOptions options)
    {
        try
        {
            if (options != null)
            {
                new JSONArray(options.json);
            }
            style = options;
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public void moveCamera(CameraUpdate update)
    {
        animateCamera(update, 0, null);
    }

    public void animateCamera(CameraUpdate update)
    {
        animateCamera(update, 0, null);
    }

    /** The stand-in does not animate: the camera is where the update puts it at once. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback)
    {
        if (moveStartedListener != null) moveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        // The zoom is not held to the minimum and maximum levels here, as the real map holds it,
        // so zoomIn at 21 gives 22.
        camera = update.change.apply(camera, view.getWidth(), view.getHeight());
        if (moveListener != null) moveListener.onCameraMove();
        if (idleListener != null) idleListener.onCameraIdle();
        if (callback != null) callback.onFinish();
    }

    public void stopAnimation()
    {
    }

    /** Called once, when the map has next drawn. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback)
    {
        loadedCallback = callback;
        if (callback != null)
        {
            // This only waits for the view's message queue; the real map calls back once its tiles
            // have rendered.
            view.post(() ->
            {
                if (loadedCallback != null)
                {
                    OnMapLoadedCallback loaded = loadedCallback;
                    loadedCallback = null;
                    loaded.onMapLoaded();
                }
            });
        }
    }

    public void snapshot(final SnapshotReadyCallback callback)
    {
        view.post(() ->
        {
            // A blank bitmap of the background colour, where the real snapshot shows the rendered
            // map.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(BACKGROUND);
            callback.onSnapshotReady(bitmap);
        });
    }

    public Marker addMarker(MarkerOptions options) { return add(new Marker(options, overlays)); }
    public Polyline addPolyline(PolylineOptions options) { return add(new Polyline(options, overlays)); }
    public Polygon addPolygon(PolygonOptions options) { return add(new Polygon(options, overlays)); }
    public Circle addCircle(CircleOptions options) { return add(new Circle(options, overlays)); }

    private <T> T add(T overlay)
    {
        overlays.add(overlay);
        return overlay;
    }

    public void clear()
    {
        overlays.clear();
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) { moveStartedListener = listener; }
    public void setOnCameraMoveListener(OnCameraMoveListener listener) { moveListener = listener; }
    public void setOnCameraIdleListener(OnCameraIdleListener listener) { idleListener = listener; }

    public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) { moveCanceledListener = listener; }
    public void setOnMapClickListener(OnMapClickListener listener) { clickListener = listener; }
    public void setOnMapLongClickListener(OnMapLongClickListener listener) { longClickListener = listener; }
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { infoWindowClickListener = listener; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }
    public void setOnMarkerDragListener(OnMarkerDragListener listener) { markerDragListener = listener; }
}
