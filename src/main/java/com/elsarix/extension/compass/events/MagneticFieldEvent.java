package com.elsarix.extension.compass.events;

import org.json.JSONObject;

/**
 * Magnetic field status event codes, which must match the AIR side, and their payload.
 */
public class MagneticFieldEvent
{
	public static final String	MAGNETIC_FIELD_UPDATED					= "magneticfield:updated";
	public static final String	MAGNETIC_FIELD_UNCALIBRATED_UPDATED		= "magneticfield:uncalibrated:updated";


	/**
	 * @param values	the reading's x, y and z in microtesla (an uncalibrated reading has more
	 * 					values after them, which are left out)
	 * @param accuracy	the reading's accuracy
	 * @return JSON string, e.g. {"x":1.5,"y":2,"z":-40,"accuracy":3}
	 */
	public static String formatForEvent( float[] values, int accuracy )
	{
		// Also returned when a value is NaN or infinite, which put rejects.
		String ret = "{}";
		try
		{
			JSONObject data = new JSONObject();
			// values needs at least three entries; a shorter array throws here and the payload
			// stays "{}".
			data.put( "x", values[0] );
			data.put( "y", values[1] );
			data.put( "z", values[2] );
			data.put( "accuracy", accuracy );
			ret = data.toString();
		}
		catch (Exception e)
		{
		}
		return ret;
	}

}
