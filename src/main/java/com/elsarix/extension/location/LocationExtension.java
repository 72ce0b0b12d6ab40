package com.elsarix.extension.location;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * Extension entry point. It keeps the most recently created context in a static field.
 */
public class LocationExtension
    implements FREExtension
{
    /**
     * The context that location updates are dispatched through; null before createContext and
     * after dispose.
     */
    public static FREContext context;


    @Override
    public FREContext createContext( String contextType )
    {
        // Replaces any earlier context; LocationReceiver dispatches only while this field is
        // non-null.
        context = new LocationContext();

        return context;
    }


    @Override
    public void dispose()
    {
        // Locations arriving after this are not dispatched to AIR.
        context = null;
    }


    @Override
    public void initialize()
    {
    }

}
