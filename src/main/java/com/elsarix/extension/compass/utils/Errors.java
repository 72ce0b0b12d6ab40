package com.elsarix.extension.compass.utils;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.elsarix.extension.compass.events.CompassEvent;

/**
 * Reports exceptions: to the log, and as an error status event when there is a context.
 */
public class Errors
{
	public static String TAG = "Compass";


	public static void handleException( Exception e )
	{
		handleException( null, e );
	}


	public static void handleException( FREContext context, Exception e )
	{
		// Always logs; the event goes out only with a context, and its data is the exception
		// message.
		Log.e( TAG, e.toString(), e );
		if (context != null)
		{
			context.dispatchStatusEventAsync( CompassEvent.ERROR, e.getMessage() );
		}
	}

}
