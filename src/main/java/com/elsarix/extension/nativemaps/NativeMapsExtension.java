package com.elsarix.extension.nativemaps;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * Extension entry point. It keeps the most recently created context in a static field.
 */
public class NativeMapsExtension
	implements FREExtension
{
	/** Native extension identifier */
	public static String ID = "com.elsarix.nativemaps";


	/**
	 * Read by the controller and the map fragment; null before createContext and after dispose.
	 */
	public static FREContext context;


	@Override
	public FREContext createContext( String contextType )
	{
		// Each call replaces the static field, so only the latest context can be reached through
		// it.
		context = new NativeMapsContext();

		return context;
	}


	@Override
	public void dispose()
	{
		// Code that reads the static context must expect null from here on.
		context = null;
	}


	@Override
	public void initialize()
	{
	}

}
