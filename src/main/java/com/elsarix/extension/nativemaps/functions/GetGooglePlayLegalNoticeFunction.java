/*
 * Native function that returns a fixed notice text and ignores its arguments. It does not query
 * Google Play services. If creating the string object throws, Errors handles the exception and the
 * result is null.
 */
package com.elsarix.extension.nativemaps.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.nativemaps.utils.Errors;

public class GetGooglePlayLegalNoticeFunction implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject ret = null;
		try
		{
			ret = FREObject.newObject(
					
					"License information is displayed in Settings > Google > "
					+ "Open Source on any device running Google Play services. "
					+ "Applications do not need to display this license text, "
					+ "and this method will be removed in a future version "
					+ "of Google Play services.") ;
			
		}
		catch (Exception e) 
		{
			Errors.handleException(e);
		}		
		return ret;
	}

}
