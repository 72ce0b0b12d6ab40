/*
 * Native function that returns the platform name "Android". Only a wrong-thread exception from
 * creating the result is caught; it is passed to Errors with the context, and the result is left
 * null.
 */
package com.elsarix.extension.nativemaps.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.nativemaps.utils.Errors;

public class ImplementationFunction implements FREFunction
{
	
	public static String TAG = "ImplementationFunction";
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject ret = null;
		try
		{
			ret = FREObject.newObject( "Android" );
		} 
		catch (FREWrongThreadException e) 
		{
			Errors.handleException(context, e);
		}
		return ret;
	}

}
