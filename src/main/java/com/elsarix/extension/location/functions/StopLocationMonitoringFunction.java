/*
 * Asks the LocationContext's controller to stop location monitoring, and returns its boolean
 * result to ActionScript. When ctx.v is false, it returns false without calling the controller.
 */
package com.elsarix.extension.location.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.location.LocationContext;
import com.elsarix.extension.location.utils.Errors;

public class StopLocationMonitoringFunction implements FREFunction
{
    public StopLocationMonitoringFunction()
    {
    }


    @Override
    public FREObject call(final FREContext context, FREObject[] args)
    {
        FREObject result    = null;
        try
        {
            // A cast failure or a controller exception goes to Errors.handleException, and the
            // method returns null.
            LocationContext ctx = (LocationContext) context;
            if (ctx.v)
            {
                result = FREObject.newObject( ctx.controller().stopLocationMonitoring() );
            }
            else
            {
                // A context with v unset reports false, just as if stopping had failed.
                result = FREObject.newObject( false );
            }
        }
        catch (Exception e)
        {
            Errors.handleException(context, e);
        }

        return result;
    }

}
