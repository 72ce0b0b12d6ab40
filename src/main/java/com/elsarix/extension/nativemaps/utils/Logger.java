/*
 * Formats args into the pattern with String.format, then logs at debug level.
 */
package com.elsarix.extension.nativemaps.utils;

import android.util.Log;

public class Logger
{
	public static void d( String tag, String format, Object... args )
	{
		Log.d( tag, String.format( format, args ) );
	}

}
