package com.elsarix.extension.location.utils;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.elsarix.extension.location.events.ExtensionEvent;

public class Errors
{
    public static final String TAG = "Location";


    public static void handleException( Exception e )
    {
        Log.e( TAG, "Exception", e );
    }


    /**
     * Logs the exception and, when there is a context, reports its message to the AIR side as an
     * error event.
     */
    public static void handleException( FREContext context, Exception e )
    {
        handleException( e );
        // Without a context the exception is only logged. The event data is getMessage(), which is
        // null for an exception built without a message.
        if (context != null)
        {
            context.dispatchStatusEventAsync( ExtensionEvent.ERROR, e.getMessage() );
        }
    }

}
