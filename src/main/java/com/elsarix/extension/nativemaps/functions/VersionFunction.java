/*
 * Native function that returns the hard-coded version string 3.1. A wrong-thread exception is
 * passed to Errors with the context and leaves the result null.
 */
package com.elsarix.extension.nativemaps.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.nativemaps.utils.Errors;

public class VersionFunction implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject ret = null;
		try
		{
			ret = FREObject.newObject( "3.1" );
		} 
		catch (FREWrongThreadException e) 
		{
			Errors.handleException(context, e);
		}
		return ret;
	}

}
