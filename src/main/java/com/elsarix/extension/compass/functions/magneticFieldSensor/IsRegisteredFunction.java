/*
 * Returns, as a boolean, whether the CompassContext's magnetic field sensor reports itself
 * registered; each call is logged and the arguments are ignored.
 */
package com.elsarix.extension.compass.functions.magneticFieldSensor;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.compass.CompassContext;
import com.elsarix.extension.compass.utils.Errors;
import com.elsarix.extension.compass.utils.Logger;

public class IsRegisteredFunction
        implements FREFunction
{
    public static String TAG = "IsRegisteredFunction";
    
    
    @Override
    public FREObject call(final FREContext context, final FREObject[] argv)
    {
        Logger.d( TAG, "call()" );
        FREObject result = null;
        
        try
        {
            // A context that is not a CompassContext, or any failure in the query, is caught and
            // passed to Errors with the context, and null is returned.
            final CompassContext ctx = (CompassContext) context;
            result = FREObject.newObject( ctx.magneticFieldSensor().isRegistered() );
        }
        catch (final Exception e)
        {
            Errors.handleException( context, e );
        }
        
        return result;
    }
    
}
