package com.elsarix.extension.compass;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * Extension entry point. It keeps the most recently created context in a static field, which the
 * sensor listeners dispatch their events through.
 */
public class CompassExtension
	implements FREExtension
{
	/** The context last created; null before createContext and after dispose. */
	public static FREContext context;


	@Override
	public FREContext createContext( String contextType )
	{
		// Each call replaces the static context, so the sensor listeners dispatch through the
		// newest one.
		context = new CompassContext();
		return context;
	}


	@Override
	public void dispose()
	{
		context = null;
	}


	@Override
	public void initialize()
	{
	}

}
