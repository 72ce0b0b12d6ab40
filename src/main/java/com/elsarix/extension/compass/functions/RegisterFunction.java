/*
 * Native function that registers the compass sensor at a requested delay, returning the register
 * result or false when the sensor is unsupported.
 */
package com.elsarix.extension.compass.functions;

import android.hardware.SensorManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.compass.CompassContext;
import com.elsarix.extension.compass.utils.Errors;

public class RegisterFunction implements FREFunction
{
	
	@Override
	public FREObject call( FREContext ctx, FREObject[] args )
	{
		FREObject result = null;
		try
		{						
			// With no arguments the delay stays SENSOR_DELAY_NORMAL; otherwise the first
			// argument's int value replaces it.
			int sensorDelay = SensorManager.SENSOR_DELAY_NORMAL;
			if (args.length > 0) sensorDelay = args[0].getAsInt();
			
			CompassContext context = (CompassContext)ctx;
			if (context.compassSensor().isSupported())
			{
				result = FREObject.newObject( context.compassSensor().register( sensorDelay ) );
			} 		
			else 
			{
				// Unsupported sensors report false without attempting registration.
				result = FREObject.newObject( false );
			}
		} 
		catch (Exception e) 
		{
			// Any failure, such as a bad argument conversion or the cast, leaves result null after
			// Errors.handleException runs.
			Errors.handleException( ctx, e );
		}
		
		return result;
	}

}
