/*
 * Runtime entry point for the gyroscope extension: each createContext call builds a new
 * GyroscopeContext and stores it in the static field, which dispose clears.
 */
package com.elsarix.extension.gyroscope;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class GyroscopeExtension
	implements FREExtension
{
	/** Native extension identifier */
	public static String ID = "com.elsarix.gyroscope";
	
	
	/**
	 * Holds only the most recently created context; functions such as unregister read it instead
	 * of their context argument.
	 */
	public static FREContext context;


	@Override
	public FREContext createContext(String contextType) 
	{		
		context = new GyroscopeContext();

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
