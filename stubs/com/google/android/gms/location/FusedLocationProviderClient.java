// Stand-in for Google Play services' FusedLocationProviderClient: hands location requests on to the platform
// LocationManager, with the provider that each request's priority calls for.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;

import androidx.core.location.LocationListenerCompat;
import androidx.core.location.LocationManagerCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient
{
    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListenerCompat> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context)
    {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest location that any enabled provider last knew, or null. */
    public Task<Location> getLastLocation()
    {
        // The newest fix among the platform's enabled providers stands in for the real client's
        // fused last location.
        Location last = null;
        for (String provider : locationManager.getProviders(true))
        {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime()))
            {
                last = location;
            }
        }
        return Tasks.forResult(last);
    }

    /** Each location is sent with the intent, as LocationResult reads it. */
    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent pendingIntent)
    {
        if (Build.VERSION.SDK_INT >= 31)
        {
            locationManager.requestLocationUpdates(request.provider(), request.toLocationRequestCompat().toLocationRequest(), pendingIntent);
        }
        else
        {
            // Below API 31 only the interval reaches the platform here: quality, fastest interval
            // and maximum wait are dropped, though the real client honours them.
            locationManager.requestLocationUpdates(request.provider(), request.toLocationRequestCompat().getIntervalMillis(), 0, pendingIntent);
        }
        return Tasks.forResult(null);
    }

    /** A callback asked for again replaces its earlier request. */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper)
    {
        removeLocationUpdates(callback);
        LocationListenerCompat listener = new LocationListenerCompat()
        {
            @Override
            public void onLocationChanged(Location location)
            {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        };
        listeners.put(callback, listener);
        LocationManagerCompat.requestLocationUpdates(locationManager, request.provider(), request.toLocationRequestCompat(), listener, looper);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(PendingIntent pendingIntent)
    {
        locationManager.removeUpdates(pendingIntent);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback)
    {
        LocationListenerCompat listener = listeners.remove(callback);
        if (listener != null)
        {
            LocationManagerCompat.removeUpdates(locationManager, listener);
        }
        return Tasks.forResult(null);
    }
}
