/*
 * Requests and reports location permissions, checks device location settings, and starts or stops
 * location updates for the extension, reporting outcomes as events through the extension context.
 * Permission requests go through an Authorisation helper whose results come back in
 * authorisationChanged, which may follow a foreground grant with a background request.
 * startLocationMonitoring stores the request, sends the last known location to LocationReceiver,
 * then either binds LocationUpdateService to run updates with an ongoing notification or registers
 * a broadcast PendingIntent with the fused provider. The stored request and the service bind flags
 * are shared between the monitoring methods and the service connection callback. Geofence,
 * geocoder and utility helpers are created lazily and released by dispose.
 */
package com.elsarix.extension.location.location;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.auth.Authorisation;
import com.elsarix.core.auth.AuthorisationRequestListener;
import com.elsarix.core.auth.events.AuthorisationEvent;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.core.utils.Resources;
import com.elsarix.extension.location.LocationExtension;
import com.elsarix.extension.location.LocationPersistentStore;
import com.elsarix.extension.location.R;
import com.elsarix.extension.location.events.ExtensionEvent;
import com.elsarix.extension.location.geocoder.GeocoderController;
import com.elsarix.extension.location.geofences.GeofenceController;
import com.elsarix.extension.location.receivers.LocationReceiver;
import com.elsarix.extension.location.services.LocationUpdateService;
import com.elsarix.extension.location.utils.Errors;
import com.elsarix.extension.location.utils.Logger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Receives activity results, which carry the outcome of the location settings dialog, and
 * authorisation changes from the Authorisation helper it builds with itself as listener.
 */
public class LocationController extends ActivityStateListener implements AuthorisationRequestListener
{
    /**
     * Request code passed to startResolutionForResult; onActivityResult reports settings outcomes
     * only for results carrying this code.
     */
    private static final int REQUEST_CHECK_SETTINGS = 4323459;
    /**
     * Notification channel id used both to create the channel on Android O and above and to build
     * the foreground notification, so the two stay matched.
     */
    private static final String CHANNEL_ID          = "elsarix_location";

    //
    //  CONSTANTS
    ///////////////////////////////////////////

    public static final String TAG = "LocationController";



    ///////////////////////////////////////////
    //
    //  VARIABLES
    //

    protected IExtensionContext _extContext      = null;
    /**
     * Built with this controller as listener, so permission results arrive in
     * authorisationChanged.
     */
    private   Authorisation     _auth;
    /**
     * Permission arrays after manifest filtering: the full set, the foreground-only set, and the
     * background-only set, which is built empty below Android Q.
     */
    private   String[]          _allPermissions;
    private   String[]          _inUsePermissions;
    private   String[]          _alwaysPermissions;
    /**
     * Stays true below Android Q, where there is no separate background permission; on Q and above
     * it is false when filtering leaves the background array empty.
     */
    private   boolean           _hasAlwaysPermissionAvailable = true;
    /**
     * Set when an 'always' request must first ask for foreground permissions; authorisationChanged
     * reads and clears it to follow up with the background request.
     */
    private   boolean           _requestAlwaysAfterChange = false;


    private GeofenceController _geofences   = null;
    private LocationUtils      _locationUtils = null;



    ///////////////////////////////////////////////////////////
    //	CONSTRUCTOR/DESTRUCTOR
    //////////////////////////////////

    public LocationController( IExtensionContext context )
    {
        Logger.d( TAG, "LocationController()" );
        _extContext = context;
        _auth = new Authorisation( _extContext, this );

        // Both foreground permissions go into the full and in-use sets; the background permission
        // is added only on Q and above, where it is a separate permission.
        ArrayList<String> allPermissions = new ArrayList<String>(Arrays.asList(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        ));
        ArrayList<String> inUsePermissions = new ArrayList<String>(Arrays.asList(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        ));
        ArrayList<String> alwaysPermissions = new ArrayList<String>();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            allPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            alwaysPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }

        // Each list passes through Authorisation.filterOptionalPermissionsFromManifest with an
        // empty first list, and the resulting arrays are what the request methods ask for.
        _allPermissions = Authorisation.filterOptionalPermissionsFromManifest( context.getActivity(), new ArrayList<String>(), allPermissions );
        _inUsePermissions = Authorisation.filterOptionalPermissionsFromManifest( context.getActivity(), new ArrayList<String>(), inUsePermissions );
        _alwaysPermissions = Authorisation.filterOptionalPermissionsFromManifest( context.getActivity(), new ArrayList<String>(), alwaysPermissions );

        // For example, when the background array comes back empty on Q, this flag becomes false
        // and an 'always' request dispatches an error instead of asking.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            _hasAlwaysPermissionAvailable = _alwaysPermissions.length > 0;
        }

    }


    /**
     * Releases the lazily created helpers and clears each field, so a later accessor call creates
     * a fresh instance.
     */
    public void dispose()
    {
        if ( _geofences != null )
        {
            _geofences.dispose();
            _geofences = null;
        }
        if ( _locationUtils != null )
        {
            _locationUtils.dispose();
            _locationUtils = null;
        }
        if ( _geocoder != null )
        {
            _geocoder.dispose();
            _geocoder = null;
        }

        // Runs after the helpers are released, so broadcast updates are removed and any service
        // bind is dropped even when no helper was ever created.
        stopLocationMonitoring();
    }




    ///////////////////////////////////////////////////////////
    //	AUTHORISATION
    //////////////////////////////////


    public boolean hasAuthorisation()
    {
        Logger.d(TAG,"hasAuthorisation()");
        // Only 'in_use' and 'always' count as authorised; 'should_explain' and 'not_determined'
        // both give false.
        String status = authorisationStatus();
        switch (status) {
            case "in_use":
            case "always":
                return true;
        }
        return false;
    }



    /**
     * On Q and above, the background permission gives 'always' and either foreground permission
     * gives 'in_use'; below Q, where no separate background permission exists, either foreground
     * permission gives 'always'. With no grant, 'should_explain' is returned when
     * Authorisation.shouldExplainPermissions is true for the full set, otherwise 'not_determined'.
     */
    public String authorisationStatus()
    {
        Logger.d(TAG,"authorisationStatus()");

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // Check if we have background location permssions first
            if (_auth.hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                return "always";
            }
            // Check if we have any permssions
            if (_auth.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                    _auth.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                return "in_use";
            }
        } else {

            if (_auth.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                    _auth.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    return "always";
            }
        }

        if (_auth.shouldExplainPermissions(_allPermissions)) {
            return "should_explain";
        }

        return "not_determined";
    }


    /**
     * Asks for the permission set that matches the type, and any type other than 'in_use' or
     * 'always' falls through to the full set. It returns what Authorisation.requestPermissions
     * returns, or false when the background permission is unavailable.
     */
    public boolean requestAuthorisation( String authorisationType )
    {
        Logger.d(TAG,"requestAuthorisation( %s )", authorisationType);

        switch (authorisationType) {
            case "in_use": {
                    Logger.d(TAG, "requestAuthorisation(): %s ", TextUtils.join(",", _inUsePermissions));
                    return _auth.requestPermissions(_inUsePermissions);
                }
            case "always": {
                    // Below Q this flag is always true, so this error can only be dispatched on Q
                    // and above.
                    if (_hasAlwaysPermissionAvailable == false) {
                        _extContext.dispatchEvent(ExtensionEvent.ERROR, "Check your manifest for the ACCESS_BACKGROUND_LOCATION permission");
                        return false;
                    }
                    // Foreground access is asked for first, and the flag makes
                    // authorisationChanged follow with the background request; for example,
                    // 'always' with nothing granted returns the result of the 'in_use' request.
                    if (_auth.hasPermissions(_inUsePermissions) == false) {
                        _requestAlwaysAfterChange = true;
                        return requestAuthorisation("in_use");
                    }

                    Logger.d(TAG,"requestAuthorisation(): %s", TextUtils.join(",", _alwaysPermissions));
                    // Below Q this array is empty, since the background permission is only added
                    // on Q and above.
                    return _auth.requestPermissions(_alwaysPermissions);
                }
        }
        Logger.d(TAG,"requestAuthorisation(): %s", TextUtils.join(",", _allPermissions));
        return _auth.requestPermissions(_allPermissions);
    }


    /**
     * Called by Authorisation after each permission request. When an 'always' request was split,
     * the first callback with foreground access granted starts the background request and returns
     * without an event, so the event comes on the next callback; if foreground access was refused,
     * the flag is still cleared and the event reports the current status.
     */
    @Override
    public void authorisationChanged(String[] permissions, int[] grantResults)
    {
        Logger.d(TAG,"authorisationChanged(): %s", authorisationStatus());
        if (_requestAlwaysAfterChange)
        {
            _requestAlwaysAfterChange = false;
            if (_auth.hasPermissions(_inUsePermissions))
            {
                _auth.requestPermissions(_alwaysPermissions);
                return;
            }
        }
        // The status is recomputed here rather than taken from grantResults, so the event reflects
        // every permission currently held.
        _extContext.dispatchEvent("authorisation:changed", AuthorisationEvent.formatForEvent(authorisationStatus()));
    }


    @Override
    public void onResume()
    {
    }


    /**
     * Only results for REQUEST_CHECK_SETTINGS are handled; RESULT_OK means the user accepted the
     * settings dialog, and any other code, including a cancel, reports failure.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == REQUEST_CHECK_SETTINGS)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                _extContext.dispatchEvent("location:settings:success", "");
            }
            else
            {
                _extContext.dispatchEvent("location:settings:failed", "");
            }
        }
    }



    ///////////////////////////////////////////////////////////
    //  ISAVALIABLE
    ///////////////////////////////

    public boolean isAvailable()
    {
        // Google Play services are checked first, because the fused provider and the settings
        // client both come from them.
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(_extContext.getActivity().getApplicationContext());
        if (resultCode != ConnectionResult.SUCCESS)
        {
            Logger.d(TAG, "Google Play services is NOT available." );
            return false;
        }

        LocationManager locationManager = (LocationManager) _extContext.getActivity().getSystemService(Context.LOCATION_SERVICE);

        // The false defaults stand when isProviderEnabled throws, so a provider that cannot be
        // queried counts as disabled.
        boolean isGpsProviderEnabled = false;
        boolean isNetworkProviderEnabled = false;
        try {
            isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            isNetworkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        // GPS alone is enough, while the network provider counts only with airplane mode off; for
        // example, GPS off, network on and airplane mode on gives false.
        if (isGpsProviderEnabled || (isNetworkProviderEnabled && !isAirplaneModeOn(_extContext.getActivity())))
            return true;
        return false;
    }


    /**
     * Reads the global airplane mode setting, treating a missing value as 0, which means off.
     */
    private static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }



    ///////////////////////////////////////////////////////////
    //  FUNCTIONALITY
    ///////////////////////////////

    public boolean displayLocationSettings()
    {
        Logger.d(TAG, "displayLocationSettings()");
        // Returns false if starting the settings screen throws, for example when no activity
        // handles the intent.
        try {
            _extContext.getActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            return true;
        } catch (Exception error) {
        }
        return false;
    }


    //
    // This code checks if location services have been turned
    //      on etc and the current location settings
    public boolean checkLocationSettings(LocationRequest request)
    {
        Logger.d(TAG,"checkLocationSettings()");

        // The check runs asynchronously, so true only means it was started; the outcome arrives
        // later as a 'location:settings:success' or 'location:settings:failed' event.
        try {
            LocationSettingsRequest req = new LocationSettingsRequest.Builder()
                    .addLocationRequest(toGoogleLocationRequest(request))
                    .build();

            Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(_extContext.getActivity())
                    .checkLocationSettings(req)
                    .addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
                        @Override
                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                            // All location settings are satisfied. The client can
                            // initialize location requests here.
                            Logger.d(TAG, "checkLocationSettings(): onSuccess");
                            _extContext.dispatchEvent("location:settings:success", "");
                        }
                    });

            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    Logger.d(TAG, "checkLocationSettings(): onFailure");
                    // A resolvable failure opens the system dialog instead of reporting failure at
                    // once, and the final outcome is reported from onActivityResult.
                    if (exception instanceof ResolvableApiException) {
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            ResolvableApiException resolvable = (ResolvableApiException) exception;
                            // The dialog result comes back through onActivityResult with
                            // REQUEST_CHECK_SETTINGS; if the dialog cannot be sent, the check fails.
                            resolvable.startResolutionForResult(_extContext.getActivity(),
                                    REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException sendEx) {
                            _extContext.dispatchEvent("location:settings:failed", "");
                        }
                    } else {
                        _extContext.dispatchEvent("location:settings:failed", "");
                    }
                }
            });

            return true;

        } catch (Exception e) {
            // Exceptions while building or starting the check return false, and no settings event
            // is sent for that call.
            Errors.handleException(e);
        }

        return false;
    }




    /**
     * Created on first use and kept until dispose clears it.
     */
    public LocationUtils locationUtils()
    {
        if ( _locationUtils == null )
        {
            _locationUtils = new LocationUtils(_extContext);
        }
        return _locationUtils;
    }



    ///////////////////////////////////////////////////////////
    //  LOCATION MONITORING
    ///////////////////////////////


    private LocationRequest _request = null;


    /**
     * Assigned in startLocationMonitoring and used by startLocationUpdates and
     * stopLocationUpdates; it stays null until monitoring has been started once.
     */
    private FusedLocationProviderClient _locationClient;





    /**
     * Returns false without doing anything when not authorised. Otherwise it keeps the request,
     * saves it to LocationPersistentStore, sends the last known location to LocationReceiver, and
     * returns the result of startLocationUpdates.
     */
    public boolean startLocationMonitoring( LocationRequest request )
    {
        if (!hasAuthorisation()) {
            return false;
        }

        // Set before startLocationUpdates runs, because both that method and onServiceConnected
        // read _request.
        _request = request;

        LocationPersistentStore store = new LocationPersistentStore(_extContext.getActivity());
        store.setRequest(request);

        try
        {
            _locationClient = LocationServices.getFusedLocationProviderClient(_extContext.getActivity());

            // The last known location arrives asynchronously and can be null when none is cached;
            // it is passed to LocationReceiver.processLocation as it comes.
            _locationClient.getLastLocation()
                    .addOnSuccessListener( new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            LocationReceiver.processLocation(location, _extContext.getActivity());
                        }
                    });

            return startLocationUpdates();
        }
        catch( SecurityException e )
        {
            e.printStackTrace();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }

        // Reached only when getting the client or starting updates throws.
        return false;
    }


    public boolean stopLocationMonitoring()
    {
        // The stop unbinds a pending service bind, so no connection arrives later with a null
        // request.
        _request = null;

        return stopLocationUpdates();
    }


    /**
     * Builds the ongoing notification that LocationUpdateService receives along with the converted
     * request, using the request's text and icon name. On Android O and above the silent,
     * low-importance channel is created on each call before the notification is built.
     */
    private Notification notificationForRequest(LocationRequest request)
    {
        Context context = _extContext.getActivity();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel( CHANNEL_ID, "Location", NotificationManager.IMPORTANCE_LOW );
            notificationChannel.setSound( null, null );
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Tapping the notification opens the app's launch activity, bringing an existing instance
        // to the front instead of stacking a new one.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        launchIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // From Android M the PendingIntent is made immutable, since nothing adds to the launch
        // intent.
        int flags = 0;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        }

        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        context,
                        0,
                        launchIntent,
                        flags);

        // Icon fallback order is the icon named in the request, then
        // ic_stat_elsarix_location_default, then ic_stat_elsarix_default, then the icon bundled
        // with the extension.
        int defaultNotificationIconId = R.drawable.ic_elsarix_location_notif_default;

        // Each candidate name is checked with Resources.hasResource before its id is looked up, so
        // only an existing drawable replaces the bundled icon.
        if (Resources.hasResource(context.getPackageName(), "drawable", request.notificationIconName)) {
            Logger.d(TAG, "Using custom icon: %s", request.notificationIconName);
            defaultNotificationIconId = Resources.getResourceIdByName(context.getPackageName(), "drawable", request.notificationIconName);
        } else if (Resources.hasResource(context.getPackageName(), "drawable", "ic_stat_elsarix_location_default")) {
            Logger.d(TAG, "Using default icon resource: ic_stat_elsarix_location_default");
            defaultNotificationIconId = Resources.getResourceIdByName(context.getPackageName(), "drawable", "ic_stat_elsarix_location_default");
        } else if (Resources.hasResource(context.getPackageName(), "drawable", "ic_stat_elsarix_default")) {
            Logger.d(TAG, "Using default icon resource: ic_stat_elsarix_default");
            defaultNotificationIconId = Resources.getResourceIdByName(context.getPackageName(), "drawable", "ic_stat_elsarix_default");
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentText(request.notificationText)
                .setOngoing(true)
                .setSmallIcon(defaultNotificationIconId)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(resultPendingIntent);
        // On Android O and above the channel's low importance governs how the notification shows;
        // this priority applies on older versions.
        builder.setPriority(Notification.PRIORITY_HIGH);

        return builder.build();
    }


    /**
     * Picks one of two paths from _request.persistInBackground: LocationUpdateService with the
     * converted request and a notification, or a broadcast PendingIntent to LocationReceiver
     * registered with _locationClient. Returns true once the chosen path is started and false when
     * an exception is caught.
     */
    private boolean startLocationUpdates()
    {
        try
        {
            if ( _request.persistInBackground == true )
            {
                Logger.d(TAG, "startLocationUpdates::STARTING FOREGROUND SERVICE");
                // Binding returns at once and updates start later in onServiceConnected;
                // _locationUpdateServiceBindRequested records whether bindService accepted the
                // bind, and true is returned either way.
                if (_locationUpdateServiceBound == false) {
                    _locationUpdateServiceBindRequested = _extContext.getActivity().bindService(new Intent(_extContext.getActivity(), LocationUpdateService.class),
                                                            _serviceConnection,
                                                            Context.BIND_AUTO_CREATE);
                    return true;
                } else {
                    // Already bound, so the service gets the current request directly without a
                    // new bind.
                    _locationUpdateService.startLocationUpdates(toGoogleLocationRequest(_request), notificationForRequest(_request));
                    return true;
                }
            }
            else
            {
                // Build a request for location updates
                com.google.android.gms.location.LocationRequest req = toGoogleLocationRequest(_request);

                LocationReceiver.checkActions(_extContext.getActivity().getApplicationContext());
                // Same component, action, request code 0 and flags as in stopLocationUpdates, so
                // both build a matching PendingIntent and removeLocationUpdates can cancel these
                // updates.
                Intent intent = new Intent(_extContext.getActivity(), LocationReceiver.class);
                intent.setAction(LocationReceiver.ACTION);

                int flags = 0;
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                    flags = PendingIntent.FLAG_UPDATE_CURRENT;
                } else {
                    // Mutable, as the location provider adds the locations to the intent.
                    flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
                }

                // Request code 0 is shared by every call, so with FLAG_UPDATE_CURRENT a new start
                // reuses the same PendingIntent rather than adding a second one.
                PendingIntent pi = PendingIntent.getBroadcast(_extContext.getActivity().getApplicationContext(), 0, intent, flags);

                _locationClient.requestLocationUpdates(req, pi);

                return true;
            }

        }
        catch( SecurityException e )
        {
            Errors.handleException(LocationExtension.context, e);
        }
        catch( Exception e )
        {
            Errors.handleException(LocationExtension.context, e);
        }


        return false;
    }


    /**
     * Removes broadcast updates, stops updates in a bound service, unbinds any accepted bind, then
     * clears the bound flag so the next start binds again.
     */
    private boolean stopLocationUpdates()
    {
        try
        {
            LocationReceiver.checkActions(_extContext.getActivity().getApplicationContext());
            Intent intent = new Intent( _extContext.getActivity(), LocationReceiver.class );
            intent.setAction( LocationReceiver.ACTION );

            int flags = 0;
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                flags = PendingIntent.FLAG_UPDATE_CURRENT;
            } else {
                flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
            }

            PendingIntent pi = PendingIntent.getBroadcast(_extContext.getActivity().getApplicationContext(), 0, intent, flags);

            // Broadcast updates are removed whichever path started monitoring, since no field
            // records which path was taken.
            _locationClient.removeLocationUpdates(pi);

            if (_locationUpdateServiceBound) {
                _locationUpdateService.stopLocationUpdates();
            }
            // A bind still waiting for its connection is unbound too, so no connection arrives
            // after the stop.
            if (_locationUpdateServiceBindRequested) {
                _extContext.getActivity().unbindService(_serviceConnection);
                _locationUpdateServiceBindRequested = false;
            }
            _locationUpdateServiceBound = false;
            return true;
        }
        catch( Exception e )
        {
            Errors.handleException(LocationExtension.context, e);
        }
        return false;
    }



    ///////////////////////////////////////////////////////////
    //  LOCATION UPDATES SERVICE
    ///////////////////////////////


    private boolean                 _locationUpdateServiceBound = false;
    /**
     * True from a bindService call that returned true until stopLocationUpdates unbinds;
     * onServiceConnected checks it to ignore connections that arrive after a stop.
     */
    private boolean                 _locationUpdateServiceBindRequested = false;
    /**
     * Set only in onServiceConnected and cleared on disconnect; it is used while
     * _locationUpdateServiceBound is true.
     */
    private LocationUpdateService   _locationUpdateService = null;
    /**
     * Receives the bind started in startLocationUpdates and hands the stored request and a
     * notification to the service once connected.
     */
    private ServiceConnection       _serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // This is called when the connection with the service has been
            // established, giving us the service object we can use to
            // interact with the service.  Because we have bound to a explicit
            // service that we know is running in our own process, we can
            // cast its IBinder to a concrete class and directly access it.
            Logger.d(TAG, "onServiceConnected");
            // A connection that arrives after the stop unbound the service starts nothing.
            if (!_locationUpdateServiceBindRequested) {
                return;
            }
            LocationUpdateService.LocalBinder binder = (LocationUpdateService.LocalBinder) service;
            _locationUpdateService = binder.getService();
            _locationUpdateServiceBound = true;
            // Reads _request, so it must still hold the request passed to startLocationMonitoring
            // when the connection arrives.
            _locationUpdateService.startLocationUpdates(toGoogleLocationRequest(_request), notificationForRequest(_request));
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.
            Logger.d(TAG, "onServiceDisconnected");
            // The bind request flag is left set here, so a later stop still unbinds the service
            // connection.
            _locationUpdateService = null;
            _locationUpdateServiceBound = false;
        }
    };


    /**
     * Copies the priority through priorityForRequest, and copies interval, fastestInterval and
     * maxWaitTime unless a field is -1, which leaves the Play services default; for example,
     * interval 10000 with fastestInterval -1 sets only the interval.
     */
    private com.google.android.gms.location.LocationRequest toGoogleLocationRequest ( LocationRequest request )
    {
        com.google.android.gms.location.LocationRequest r = com.google.android.gms.location.LocationRequest.create();
        r.setPriority(request.priorityForRequest());
        if (request.interval != -1) {
            r.setInterval(request.interval);
        }
        if (request.fastestInterval != -1) {
            r.setFastestInterval(request.fastestInterval);
        }
        if (request.maxWaitTime != -1) {
            r.setMaxWaitTime(request.maxWaitTime);
        }

        return r;
    }




    ///////////////////////////////////////////////////////////
    //  GEOFENCES
    ///////////////////////////////

    public GeofenceController geofences()
    {
        // Created on first use and kept until dispose clears it.
        if ( _geofences == null )
        {
            _geofences = new GeofenceController(_extContext);
        }
        return _geofences;
    }





    ///////////////////////////////////////////////////////////
    //  GEOCODER
    ///////////////////////////////

    private GeocoderController _geocoder = null;


    /**
     * Created on first use and kept until dispose clears it.
     */
    public GeocoderController geocoder()
    {
        if (_geocoder == null)
        {
            _geocoder = new GeocoderController(_extContext);
        }
        return _geocoder;
    }


}
