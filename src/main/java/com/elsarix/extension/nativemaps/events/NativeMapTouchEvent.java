/*
 * Touch event name constants, plus helpers that build the JSON payload string sent with each
 * event. Payloads are returned as text, and any failure falls back to an empty JSON object.
 */
package com.elsarix.extension.nativemaps.events;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

public class NativeMapTouchEvent
{
	public static final String	DRAG_START	 		= "nativemaptouch:drag:start";
	public static final String	DRAG_END			= "nativemaptouch:drag:end";
	public static final String	TOUCH				= "nativemaptouch:touch";
	public static final String	TOUCH_LONG				= "nativemaptouch:touch:long";
	
	
	
	/**
	 * Format the parameters for sending through the event channel
	 * @param location	Current coordinates for touch
	 * @return JSON string
	 */
	public static String formatForEvent( LatLng location )
	{
		// Starts as an empty JSON object. If anything in the try throws, for example a null
		// location, the caller still gets valid JSON.
		String ret = "{}";
		try 
		{
			JSONObject data = new JSONObject();
			JSONObject loc = new JSONObject();
			loc.put("lat", location.latitude);
			loc.put("lon", location.longitude);
			// Example: a touch at latitude 51.5, longitude -0.1 produces a "location" object
			// holding lat 51.5 and lon -0.1.
			data.put("location", loc);
			ret = data.toString();
		}
		catch (Exception e) 
		{
		}
		return ret;
	}

	
	public static String formatForDragEvent(  )
	{
		String ret = "{}";
		try 
		{
			// No fields are added, so the result is "{}".
			JSONObject data = new JSONObject();
			ret = data.toString();
		}
		catch (Exception e) 
		{
		
		}
		return ret;
	}

}
