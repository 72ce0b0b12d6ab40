/*
 * Native function that unregisters the compass sensor and returns the outcome, or false when the
 * sensor is unsupported.
 */
package com.elsarix.extension.compass.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.compass.CompassContext;
import com.elsarix.extension.compass.utils.Errors;

public class UnregisterFunction implements FREFunction
{
	
	@Override
	public FREObject call( FREContext ctx, FREObject[] args )
	{
		FREObject result = null;
		try
		{			
			CompassContext context = (CompassContext)ctx;
			// Checking support first means unregister is only called on a supported sensor.
			if (context.compassSensor().isSupported())
			{
				result = FREObject.newObject( context.compassSensor().unregister() );
			} 		
			else 
			{
				result = FREObject.newObject( false );
			}
		} 
		catch (Exception e) 
		{
			// Any exception goes to Errors.handleException, and the call then returns null.
			Errors.handleException( ctx, e );
		}
		
		return result;
	}

}
