package com.elsarix.extension.nativemaps.utils;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.elsarix.extension.nativemaps.events.ExtensionEvent;

/**
 * Logs exceptions and, when given a context, reports them to the ActionScript side.
 */
public class Errors
{
	public static final String TAG = "NativeMaps";


	public static void handleException( Exception e )
	{
		Log.e( TAG, "Exception", e );
	}


	public static void handleException( FREContext context, Exception e )
	{
		handleException( e );
		// With a null context the exception is only logged. The event data is getMessage(), which
		// can be null.
		if (context != null)
		{
			context.dispatchStatusEventAsync( ExtensionEvent.ERROR, e.getMessage() );
		}
	}

}
