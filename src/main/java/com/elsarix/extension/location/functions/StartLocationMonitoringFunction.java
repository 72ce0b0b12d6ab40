/*
 * Builds a LocationRequest from the options object that ActionScript passes as the first argument,
 * and asks the LocationContext's controller to start location monitoring with it. The returned
 * boolean tells whether monitoring started. It is false when ctx.v is unset, and null when reading
 * the options or calling the controller throws.
 */
package com.elsarix.extension.location.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.location.LocationContext;
import com.elsarix.extension.location.location.LocationRequest;
import com.elsarix.extension.location.utils.Errors;

public class StartLocationMonitoringFunction implements FREFunction
{
    public StartLocationMonitoringFunction()
    {
    }


    @Override
    public FREObject call(final FREContext context, FREObject[] args)
    {
        FREObject result    = null;
        try
        {
            LocationContext ctx = (LocationContext) context;
            // This stays false unless the controller is reached, so an unset v still produces a
            // real false result.
            boolean startedOK   = false;
            if (ctx.v)
            {
                LocationRequest request             = new LocationRequest();
                // Each option is read by name from args[0]. A missing argument, or a property of
                // the wrong type for getAsString, getAsInt or getAsBool, throws, and the
                // controller is then never called.
                request.accuracy                    = args[0].getProperty("accuracy").getAsString();
                // priority, interval, fastestInterval, maxWaitTime and updateMinimumInterval are
                // read with getAsInt, so they must arrive as integer values.
                request.priority                    = args[0].getProperty("priority").getAsInt();
                request.interval                    = args[0].getProperty("interval").getAsInt();
                request.fastestInterval             = args[0].getProperty("fastestInterval").getAsInt();
                request.maxWaitTime                 = args[0].getProperty("maxWaitTime").getAsInt();
                request.updateUrl                   = args[0].getProperty("updateUrl").getAsString();
                request.updateData                  = args[0].getProperty("updateData").getAsString();
                request.updateMinimumInterval       = args[0].getProperty("updateMinimumInterval").getAsInt();
                request.persistInBackground         = args[0].getProperty("persistInBackground").getAsBool();
                // The ActionScript property persistInBackgroundNotificationText is stored in the
                // shorter field notificationText.
                request.notificationText            = args[0].getProperty("persistInBackgroundNotificationText").getAsString();

                // Every field is filled before this call, so the controller always receives a
                // complete request.
                startedOK               = ctx.controller().startLocationMonitoring( request );
            }

            // This line is also reached when v is false, and it then wraps the initial false.
            result = FREObject.newObject( startedOK );

        }
        catch (Exception e)
        {
            Errors.handleException(context, e);
        }

        return result;
    }

}
