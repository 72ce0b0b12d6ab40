/*
 * Runs fused location updates inside a bound service that puts itself in the foreground with a
 * location-type notification. Each location in a result is passed to
 * LocationReceiver.processLocation, with the service as its context. A client binds, gets the
 * instance from LocalBinder.getService, and calls startLocationUpdates with a request and a
 * notification. stopLocationUpdates withdraws the request and removes the notification. The
 * provider client is made on the first start and then reused, and requests and removals both use
 * the one callback object.
 */
package com.elsarix.extension.location.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.ServiceCompat;

import com.elsarix.extension.location.receivers.LocationReceiver;
import com.elsarix.extension.location.utils.Logger;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

/**
 * Bound foreground service that keeps location updates coming while the app is in the background.
 */
public class LocationUpdateService extends Service
{
    public static final String TAG = "LocationUpdateService";

    /**
     * Fixed id, so each start call posts its notification under the same id instead of adding a
     * second one.
     */
    private static final int NOTIFICATION_ID = 4323460;

    private final IBinder _binder = new LocalBinder();
    private FusedLocationProviderClient _locationClient = null;

    /**
     * Called on the main looper passed at request time; one result can carry several batched
     * locations, handed on in list order.
     */
    private final LocationCallback _locationCallback = new LocationCallback()
    {
        @Override
        public void onLocationResult( LocationResult result )
        {
            for (Location location : result.getLocations())
            {
                LocationReceiver.processLocation( location, LocationUpdateService.this );
            }
        }
    };


    public class LocalBinder extends Binder
    {
        public LocationUpdateService getService()
        {
            return LocationUpdateService.this;
        }
    }


    @Override
    public IBinder onBind( Intent intent )
    {
        return _binder;
    }


    /**
     * Goes to the foreground with the notification and asks for updates; a second call replaces
     * the earlier request.
     */
    public void startLocationUpdates( LocationRequest request, Notification notification )
    {
        Logger.d( TAG, "startLocationUpdates()" );
        // The service enters the foreground before updates are requested, so delivery does not
        // hinge on the app being visible.
        ServiceCompat.startForeground( this, NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION );
        if (_locationClient == null)
        {
            _locationClient = LocationServices.getFusedLocationProviderClient( this );
        }
        // Passing the same callback instance again replaces the earlier request rather than adding
        // a second stream.
        _locationClient.requestLocationUpdates( request, _locationCallback, Looper.getMainLooper() );
    }


    public void stopLocationUpdates()
    {
        Logger.d( TAG, "stopLocationUpdates()" );
        // When stop runs before any start there is no client, and only the foreground state is
        // dropped.
        if (_locationClient != null)
        {
            _locationClient.removeLocationUpdates( _locationCallback );
        }
        ServiceCompat.stopForeground( this, ServiceCompat.STOP_FOREGROUND_REMOVE );
    }

}
