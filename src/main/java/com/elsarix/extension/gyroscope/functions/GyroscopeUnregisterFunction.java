/*
 * Stops gyroscope updates through the static context stored by GyroscopeExtension rather than the
 * context argument, then returns the IMPLEMENTATION string to the runtime.
 */
package com.elsarix.extension.gyroscope.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.gyroscope.GyroscopeContext;
import com.elsarix.extension.gyroscope.GyroscopeExtension;

public class GyroscopeUnregisterFunction
	implements FREFunction
{

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		final GyroscopeContext ctx = (GyroscopeContext)GyroscopeExtension.context;
		// The static context is null before any context is created and after the extension is
		// disposed; unregistering is then skipped, but the string is still returned.
		if (ctx != null)
		{
			ctx.unregisterListener();
		}
		
		FREObject result = null;
		try {
			result = FREObject.newObject(GyroscopeContext.IMPLEMENTATION);
		} catch (FREWrongThreadException e) {
		}
		return result;
	}



}
