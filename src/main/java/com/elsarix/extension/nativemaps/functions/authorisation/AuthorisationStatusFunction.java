/*
 * Native function that returns the controller's authorisation status string. If the context's v
 * flag is false, the controller is not asked and the text stays "unknown". Exceptions go to Errors
 * with the context, and the result stays null.
 */
package com.elsarix.extension.nativemaps.functions.authorisation;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.nativemaps.NativeMapsContext;
import com.elsarix.extension.nativemaps.utils.Errors;

public class AuthorisationStatusFunction implements FREFunction
{
	
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject ret = null;
		try
		{
			NativeMapsContext assetsContext = (NativeMapsContext)context;
			
			String response = "unknown";
			
			if (assetsContext.v)
            {
				response = assetsContext.controller().authorisationStatus();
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
