/*
 * Reports whether the device has a default gyroscope sensor by delegating to
 * GyroscopeContext.isSupported; a wrong-thread exception is swallowed and yields null.
 */
package com.elsarix.extension.gyroscope.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.gyroscope.GyroscopeContext;

public class GyroscopeIsSupportedFunction
	implements FREFunction
{

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		
		try 
		{
			final GyroscopeContext gyroscope = (GyroscopeContext)context;
			result = FREObject.newObject( gyroscope.isSupported() );
		} 
		catch (final FREWrongThreadException e) 
		{
		} 
		
		return result;
	}

	
}
