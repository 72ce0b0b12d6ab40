/*
 * Native function that reports, as an FREObject boolean, whether the context's compass sensor is
 * supported.
 */
package com.elsarix.extension.compass.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.compass.CompassContext;
import com.elsarix.extension.compass.utils.Errors;

public class IsSupportedFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext ctx, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			// The cast requires ctx to be a CompassContext, since only FREWrongThreadException is
			// caught here.
			CompassContext context = (CompassContext)ctx;
			result = FREObject.newObject( context.compassSensor().isSupported() );
		} 
		catch (FREWrongThreadException e) 
		{
			Errors.handleException( ctx, e );
		}
		// Null when newObject fails on the wrong thread, after Errors.handleException has
		// processed the error.
		return result;
	}

}
