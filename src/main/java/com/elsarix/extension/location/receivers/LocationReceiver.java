package com.elsarix.extension.location.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.elsarix.extension.location.LocationExtension;
import com.elsarix.extension.location.LocationPersistentStore;
import com.elsarix.extension.location.events.LocationEvent;
import com.elsarix.extension.location.location.LocationRequest;
import com.elsarix.extension.location.utils.Errors;
import com.elsarix.extension.location.utils.Logger;
import com.google.android.gms.location.LocationResult;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Receives the location updates requested with a PendingIntent and passes every location on to
 * the AIR side and, when the kept request names one, to its update URL.
 */
public class LocationReceiver extends BroadcastReceiver
{
    public static final String TAG = "LocationReceiver";

    /**
     * Appended to the package name so each app gets its own action, e.g.
     * "com.example.app.elsarix.location.UPDATES".
     */
    private static final String ACTION_SUFFIX = ".elsarix.location.UPDATES";

    /** The action of the update intents; set by checkActions. */
    public static String ACTION = null;


    /**
     * ACTION stays null until this has run.
     */
    public static void checkActions( Context context )
    {
        ACTION = context.getPackageName() + ACTION_SUFFIX;
    }


    @Override
    public void onReceive( Context context, Intent intent )
    {
        if (LocationResult.hasResult( intent ))
        {
            // A batched result can hold several locations; each is handled in order, throttling
            // included.
            for (Location location : LocationResult.extractResult( intent ).getLocations())
            {
                processLocation( location, context );
            }
        }
    }


    /**
     * Dispatches the location to the AIR side and POSTs it to the kept request's updateUrl when at
     * least updateMinimumInterval milliseconds have passed since the last POST. A null location
     * (no last known one) is ignored.
     */
    public static void processLocation( Location location, Context context )
    {
        if (location == null) return;
        Logger.d( TAG, "processLocation( %f, %f )", location.getLatitude(), location.getLongitude() );

        String data = LocationEvent.formatForEvent( location );
        // Null when no context exists; the URL POST below still runs.
        if (LocationExtension.context != null)
        {
            LocationExtension.context.dispatchStatusEventAsync( LocationEvent.UPDATE, data );
        }

        // Read from the preferences on every location, since the receiver may run without a live
        // extension context.
        LocationPersistentStore store = new LocationPersistentStore( context );
        LocationRequest request = store.getRequest();
        if (request == null || request.updateUrl == null || request.updateUrl.length() == 0) return;

        long now = System.currentTimeMillis();
        // E.g. with updateMinimumInterval 60000 and the last POST 30000 ms ago, this location is
        // not posted.
        if (now - request.lastUpdateTime < request.updateMinimumInterval) return;

        // Stored before the POST, so the interval counts from the attempt even when the POST
        // fails.
        request.lastUpdateTime = now;
        store.setRequest( request );
        postUpdate( request.updateUrl, data, request.updateData );
    }


    /**
     * POSTs {"location": location, "updateData": updateData} as JSON to url on a thread of its own.
     */
    private static void postUpdate( final String url, final String location, final String updateData )
    {
        // Runs on its own thread because onReceive runs on the main thread, where network access
        // throws.
        new Thread( new Runnable()
        {
            @Override
            public void run()
            {
                HttpURLConnection connection = null;
                try
                {
                    JSONObject body = new JSONObject();
                    // Parsed back so the location nests as a JSON object, not as a string.
                    body.put( "location", new JSONObject( location ) );
                    body.put( "updateData", updateData );
                    byte[] bytes = body.toString().getBytes( "UTF-8" );

                    connection = (HttpURLConnection) new URL( url ).openConnection();
                    connection.setRequestMethod( "POST" );
                    connection.setDoOutput( true );
                    connection.setRequestProperty( "Content-Type", "application/json; charset=utf-8" );
                    // Sends a Content-Length of bytes.length, so exactly these bytes must be
                    // written.
                    connection.setFixedLengthStreamingMode( bytes.length );
                    OutputStream out = connection.getOutputStream();
                    out.write( bytes );
                    out.close();
                    // getResponseCode waits for the server's reply; the body is never read.
                    Logger.d( TAG, "postUpdate(): %d", connection.getResponseCode() );
                }
                catch (Exception e)
                {
                    Errors.handleException( e );
                }
                finally
                {
                    if (connection != null) connection.disconnect();
                }
            }
        } ).start();
    }

}
