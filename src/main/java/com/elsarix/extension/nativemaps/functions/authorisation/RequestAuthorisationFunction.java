/*
 * Native function that passes the level string from args[0] to the controller's
 * requestAuthorisation and returns its Boolean answer. When the context's v flag is false, args[0]
 * is never read and false is returned. Exceptions, including a missing argument, go to Errors with
 * the context and leave null.
 */
package com.elsarix.extension.nativemaps.functions.authorisation;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.nativemaps.NativeMapsContext;
import com.elsarix.extension.nativemaps.utils.Errors;

public class RequestAuthorisationFunction implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject ret = null;
		try
		{
			NativeMapsContext nativeMapsContext = (NativeMapsContext)context;
			
			Boolean response = false;
			
			if (nativeMapsContext.v)
            {
				String level = args[0].getAsString();
				response = nativeMapsContext.controller().requestAuthorisation(level);
            }
			ret = FREObject.newObject( response );
		} 
		catch (Exception e) 
		{
			Errors.handleException(context, e);
		}
		return ret;
	}

}
