/*
 * Serialises a LocationRequest's fields into one JSON string under a single key in a private
 * SharedPreferences file, and rebuilds a new LocationRequest from that string. Each setRequest
 * replaces the whole stored request. getRequest returns null when nothing is stored or when the
 * stored string cannot be read back.
 */
package com.elsarix.extension.location;

import android.content.Context;
import android.content.SharedPreferences;

import com.elsarix.extension.location.location.LocationRequest;
import com.elsarix.extension.location.utils.Errors;

import org.json.JSONObject;

/**
 * Keeps the current location request in the app's SharedPreferences, so that updates arriving
 * while the app is in the background can still read it.
 */
public class LocationPersistentStore
{
    /**
     * The preferences file name and key; reading and writing both depend on them, so changing
     * either loses any request already stored.
     */
    private static final String PREFERENCES = "com.elsarix.extension.location";
    private static final String KEY_REQUEST = "request";

    private SharedPreferences _preferences;


    public LocationPersistentStore( Context context )
    {
        _preferences = context.getSharedPreferences( PREFERENCES, Context.MODE_PRIVATE );
    }


    public void setRequest( LocationRequest request )
    {
        try
        {
            JSONObject data = new JSONObject();
            data.put( "fastestInterval", request.fastestInterval );
            data.put( "maxWaitTime", request.maxWaitTime );
            data.put( "priority", request.priority );
            data.put( "interval", request.interval );
            data.put( "accuracy", request.accuracy );
            data.put( "updateUrl", request.updateUrl );
            data.put( "updateData", request.updateData );
            data.put( "updateMinimumInterval", request.updateMinimumInterval );
            data.put( "lastUpdateTime", request.lastUpdateTime );
            data.put( "persistInBackground", request.persistInBackground );
            data.put( "notificationIconName", request.notificationIconName );
            data.put( "notificationText", request.notificationText );
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a following getRequest sees the new value.
            _preferences.edit().putString( KEY_REQUEST, data.toString() ).apply();
        }
        catch (Exception e)
        {
            // A failing put leaves the previously stored request in place.
            Errors.handleException( e );
        }
    }


    /**
     * @return	the kept request, or null when none is kept
     */
    public LocationRequest getRequest()
    {
        String json = _preferences.getString( KEY_REQUEST, null );
        if (json == null) return null;
        try
        {
            JSONObject data = new JSONObject( json );
            LocationRequest request = new LocationRequest();
            // Every key except accuracy is required: a missing one makes its getter throw, and the
            // catch below turns that into a null result.
            request.fastestInterval = data.getInt( "fastestInterval" );
            request.maxWaitTime = data.getInt( "maxWaitTime" );
            request.priority = data.getInt( "priority" );
            request.interval = data.getInt( "interval" );
            // JSONObject.put drops a key whose value is null, so accuracy is read with a null
            // fallback; a null accuracy stored by setRequest comes back as null.
            request.accuracy = data.optString( "accuracy", null );
            request.updateUrl = data.getString( "updateUrl" );
            request.updateData = data.getString( "updateData" );
            request.updateMinimumInterval = data.getInt( "updateMinimumInterval" );
            request.lastUpdateTime = data.getLong( "lastUpdateTime" );
            request.persistInBackground = data.getBoolean( "persistInBackground" );
            request.notificationIconName = data.getString( "notificationIconName" );
            request.notificationText = data.getString( "notificationText" );
            return request;
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return null;
    }

}
