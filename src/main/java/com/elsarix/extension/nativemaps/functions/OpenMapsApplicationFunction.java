/*
 * Native function that reads a directions string from args[0] and passes it to the controller's
 * openMapsApplicationWithOptions, returning the Boolean answer. When the context's v flag is
 * false, it returns false. If an exception occurs, it goes to Errors and the result is null.
 */
package com.elsarix.extension.nativemaps.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.nativemaps.NativeMapsContext;
import com.elsarix.extension.nativemaps.utils.Errors;

public class OpenMapsApplicationFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject ret = null;
		try
		{
			NativeMapsContext assetsContext = (NativeMapsContext)context;
			
			Boolean response = false;
			
			if (assetsContext.v)
            {
				// The text is passed on as it is, without being parsed here, so its format is
				// whatever the controller expects.
				String directionsJson = args[0].getAsString();
				response = assetsContext.controller().openMapsApplicationWithOptions(directionsJson);
            }
			ret = FREObject.newObject( response );
		} 
		catch (Exception e) 
		{
			Errors.handleException(e);
		}
		return ret;
	}

}
