package com.elsarix.extension.compass.events;

import org.json.JSONObject;

/**
 * Compass status event codes, which must match the AIR side, and the heading payload.
 */
public class CompassEvent
{
	public static final String	HEADING_UPDATED		= "compass:heading:updated";
	public static final String	ERROR				= "compass:error";


	/**
	 * @param heading	magnetic heading in degrees, 0 to 360
	 * @param accuracy	the magnetic field sensor's accuracy (a SensorManager SENSOR_STATUS constant)
	 * @return JSON string, e.g. {"heading":270,"accuracy":3}
	 */
	public static String formatForEvent( double heading, int accuracy )
	{
		// Fallback without heading or accuracy, returned if building the JSON throws.
		String ret = "{}";
		try
		{
			JSONObject data = new JSONObject();
			// put throws for NaN or infinite numbers, which leaves the "{}" payload.
			data.put( "heading", heading );
			data.put( "accuracy", accuracy );
			ret = data.toString();
		}
		catch (Exception e)
		{
		}
		return ret;
	}

}
