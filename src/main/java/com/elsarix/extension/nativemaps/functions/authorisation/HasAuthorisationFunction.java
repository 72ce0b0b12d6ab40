/*
 * Native function that returns the controller's hasAuthorisation answer as a Boolean. It returns
 * false without asking the controller when the context's v flag is false. Exceptions go to Errors
 * with the context and leave the result null.
 */
package com.elsarix.extension.nativemaps.functions.authorisation;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.nativemaps.NativeMapsContext;
import com.elsarix.extension.nativemaps.utils.Errors;

public class HasAuthorisationFunction implements FREFunction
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
				response = nativeMapsContext.controller().hasAuthorisation();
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
