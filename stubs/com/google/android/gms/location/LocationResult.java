// Stand-in for Google Play services' LocationResult: the locations of one delivery, also as read from the
// intent that a PendingIntent request is sent with (the platform LocationManager's location extra).
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import java.util.Collections;
import java.util.List;

public class LocationResult
{
    private final List<Location> locations;

    private LocationResult(List<Location> locations)
    {
        this.locations = locations;
    }

    public static LocationResult create(List<Location> locations)
    {
        return new LocationResult(locations);
    }

    public static boolean hasResult(Intent intent)
    {
        return intent != null && intent.hasExtra(LocationManager.KEY_LOCATION_CHANGED);
    }

    /** The result that the intent carries, or null. */
    public static LocationResult extractResult(Intent intent)
    {
        if (!hasResult(intent))
        {
            return null;
        }
        Location location = intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
        return create(Collections.singletonList(location));
    }

    public List<Location> getLocations()
    {
        return locations;
    }

    /** The newest location, or null when there is none. */
    public Location getLastLocation()
    {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
