/*
 * Returns the fixed platform name GyroscopeContext.IMPLEMENTATION to the runtime, ignoring
 * arguments; a FREWrongThreadException from newObject is swallowed and null is returned.
 */
package com.elsarix.extension.gyroscope.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.gyroscope.GyroscopeContext;

public class GyroscopeImplementationFunction
	implements FREFunction
{

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;

		try
		{
			result = FREObject.newObject(GyroscopeContext.IMPLEMENTATION);
		}
		catch (FREWrongThreadException e)
		{
		}

		return result;
	}

}
