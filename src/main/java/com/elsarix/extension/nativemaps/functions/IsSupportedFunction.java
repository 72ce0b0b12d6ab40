/*
 * Native function that returns true without checking the device or its arguments. A wrong-thread
 * exception is passed to Errors with the context and the result is null.
 */
package com.elsarix.extension.nativemaps.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.nativemaps.utils.Errors;

public class IsSupportedFunction implements FREFunction
{
	
	public static String TAG = "IsSupportedFunction";
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject ret = null;
		try
		{
			ret = FREObject.newObject( true );
		} 
		catch (FREWrongThreadException e) 
		{
			Errors.handleException(context, e);
		}
		return ret;
	}

}
