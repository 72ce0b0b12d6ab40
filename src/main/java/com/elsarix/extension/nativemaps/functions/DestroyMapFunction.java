/*
 * Native function that asks the controller to destroy the map and returns its Boolean result. When
 * the context's v flag is false, it returns false without calling the controller. If an exception
 * occurs, it goes to Errors and null is returned.
 */
package com.elsarix.extension.nativemaps.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.nativemaps.NativeMapsContext;
import com.elsarix.extension.nativemaps.utils.Errors;

public class DestroyMapFunction implements FREFunction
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
				response = assetsContext.controller().destroyMap();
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
