/*
 * Native function that returns CompassContext.IMPLEMENTATION to the caller, wrapped as an
 * FREObject.
 */
package com.elsarix.extension.compass.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.compass.CompassContext;

public class ImplementationFunction implements FREFunction
{
	
	@Override
	public FREObject call( FREContext ctx, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			result = FREObject.newObject( CompassContext.IMPLEMENTATION );
		}
		catch (FREWrongThreadException e) {}
		// Stays null if newObject throws FREWrongThreadException, because that exception is caught
		// and ignored.
		return result;
	}

}
