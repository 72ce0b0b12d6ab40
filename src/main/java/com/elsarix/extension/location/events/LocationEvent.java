package com.elsarix.extension.location.events;

import android.location.Location;

import org.json.JSONObject;

/**
 * Location event type strings plus the helper that builds the JSON payload sent with them.
 */
public class LocationEvent
{
    public static final String UPDATE = "location:update";


    /**
     * Format a location for sending through the event channel
     * @param location	The location to send
     * @return JSON string
     */
    public static String formatForEvent( Location location )
    {
        // Fallback payload, returned if building the JSON throws.
        String ret = "{}";
        try
        {
            JSONObject data = new JSONObject();
            // Degrees; altitude is in metres above the WGS 84 ellipsoid and 0.0 when the fix has
            // none.
            data.put( "latitude", location.getLatitude() );
            data.put( "longitude", location.getLongitude() );
            data.put( "altitude", location.getAltitude() );
            // Accuracy in metres, speed in m/s, bearing in degrees; timestamp is UTC milliseconds
            // since the epoch.
            data.put( "accuracy", location.getAccuracy() );
            data.put( "speed", location.getSpeed() );
            data.put( "bearing", location.getBearing() );
            data.put( "timestamp", location.getTime() );
            ret = data.toString();
        }
        catch (Exception e)
        {
        }
        return ret;
    }

}
