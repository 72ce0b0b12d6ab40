/*
 * Reads an optional sample rate from the first argument and hands it to
 * GyroscopeContext.registerListener, which registers one listener for the gyroscope, accelerometer
 * and magnetometer and returns a single boolean.
 */
package com.elsarix.extension.gyroscope.functions;

import android.hardware.SensorManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.gyroscope.GyroscopeContext;
import com.elsarix.extension.gyroscope.GyroscopeExtension;

/**
 * Starts sensor updates at the requested rate and returns true when any sensor was registered.
 */
public class GyroscopeRegisterFunction
		implements FREFunction
{

	public static String	TAG	= GyroscopeExtension.ID + "::GyroscopeRegisterFunction";

	@Override
	public FREObject call(final FREContext context, final FREObject[] args)
	{
		int rate = SensorManager.SENSOR_DELAY_NORMAL;
		try
		{
			// With no argument, or one that getAsInt rejects, the rate stays SENSOR_DELAY_NORMAL;
			// the error is only logged, so registration still goes ahead.
			rate = (args.length > 0 ? args[0].getAsInt() : SensorManager.SENSOR_DELAY_NORMAL);
		}
		catch ( Exception e )
		{
			Log.e( TAG, "Invalid rate specified using SENSOR_DELAY_NORMAL" );
		}

		FREObject result = null;
		try
		{
			result = FREObject.newObject( ((GyroscopeContext) context).registerListener( rate ) );
		}
		catch (final FREWrongThreadException e)
		{
		}

		return result;
	}

}
