// Stand-in for Google Play services' LocationRequest: the priority and intervals of a location request.
package com.google.android.gms.location;

import android.location.LocationManager;

import androidx.core.location.LocationRequestCompat;

public class LocationRequest
{
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_LOW_POWER = 104;
    public static final int PRIORITY_NO_POWER = 105;

    // Unless set: balanced accuracy, an update an hour, no fastest limit, no batching.
    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long interval = 60 * 60 * 1000;
    private long fastestInterval = 0;
    private long maxWaitTime = 0;

    public static LocationRequest create()
    {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority)
    {
        // Any value is kept here, and an unknown one acts as balanced; the real class throws
        // IllegalArgumentException for an unknown priority.
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis)
    {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis)
    {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setMaxWaitTime(long millis)
    {
        maxWaitTime = millis;
        return this;
    }

    /** The platform provider that this request's priority calls for. */
    String provider()
    {
        // One platform provider per priority here, where the real client fuses several sources.
        switch (priority)
        {
            case PRIORITY_HIGH_ACCURACY:
                return LocationManager.GPS_PROVIDER;
            case PRIORITY_NO_POWER:
                return LocationManager.PASSIVE_PROVIDER;
        }
        return LocationManager.NETWORK_PROVIDER;
    }

    /** This request in the platform's terms. */
    LocationRequestCompat toLocationRequestCompat()
    {
        int quality = LocationRequestCompat.QUALITY_BALANCED_POWER_ACCURACY;
        if (priority == PRIORITY_HIGH_ACCURACY)
        {
            quality = LocationRequestCompat.QUALITY_HIGH_ACCURACY;
        }
        else if (priority == PRIORITY_LOW_POWER || priority == PRIORITY_NO_POWER)
        {
            quality = LocationRequestCompat.QUALITY_LOW_POWER;
        }
        return new LocationRequestCompat.Builder(interval)
                .setQuality(quality)
                .setMinUpdateIntervalMillis(fastestInterval)
                .setMaxUpdateDelayMillis(maxWaitTime)
                .build();
    }
}
