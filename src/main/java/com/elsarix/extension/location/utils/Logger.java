package com.elsarix.extension.location.utils;

import android.util.Log;

public class Logger
{
    /**
     * Logs a debug message; message is a String.format pattern for args.
     */
    public static void d( String tag, String message, Object... args )
    {
        // The message is always formatted, even with no args, so a literal percent sign must be
        // written as %%.
        Log.d( tag, String.format( message, args ) );
    }

}
