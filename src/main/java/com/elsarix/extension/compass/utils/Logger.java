package com.elsarix.extension.compass.utils;

import android.util.Log;

/**
 * Debug logging with a format string.
 */
public class Logger
{
	public static void d( String tag, String format, Object... args )
	{
		// args fill the format's placeholders, as in "%f, %f".
		Log.d( tag, String.format( format, args ) );
	}

}
