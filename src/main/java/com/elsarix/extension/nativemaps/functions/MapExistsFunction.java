/*
 * Native function that returns the Boolean from the controller's mapExists. When the context's v
 * flag is false, the controller is not consulted.
 */
package com.elsarix.extension.nativemaps.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.nativemaps.NativeMapsContext;

public class MapExistsFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject ret = null;
		try
		{
			NativeMapsContext assetsContext = (NativeMapsContext)context;
			
			// This boxed false is the reply whenever the controller is not asked.
			Boolean response = false;
			
			if (assetsContext.v)
            {
				response = assetsContext.controller().mapExists();
            }
			ret = FREObject.newObject( response );
		} 
		catch (FREWrongThreadException e) 
		{
		}
		return ret;
	}

}
