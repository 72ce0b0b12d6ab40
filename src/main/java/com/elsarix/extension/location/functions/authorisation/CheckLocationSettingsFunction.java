/*
 * Fills a LocationRequest from the first argument's options object and asks the LocationContext's
 * controller to check the device location settings against it. The controller's boolean is
 * returned to ActionScript. It is false when ctx.v is unset, and null when reading the options or
 * the check throws.
 */
package com.elsarix.extension.location.functions.authorisation;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.location.LocationContext;
import com.elsarix.extension.location.location.LocationRequest;
import com.elsarix.extension.location.utils.Errors;

public class CheckLocationSettingsFunction implements FREFunction
{
    public CheckLocationSettingsFunction()
    {
    }


    @Override
    public FREObject call(final FREContext context, FREObject[] args)
    {
        FREObject result    = null;
        try
        {
            LocationContext ctx = (LocationContext) context;
            // This stays false when v is unset, so ActionScript gets false rather than null in
            // that case.
            boolean success     = false;
            if (ctx.v)
            {
                LocationRequest request         = new LocationRequest();
                // Only the first eight options are read. persistInBackground and notificationText
                // are never set here, so those fields keep whatever LocationRequest gives them.
                request.accuracy                = args[0].getProperty("accuracy").getAsString();
                // Each getAsInt throws if its property does not hold an integer value, and the
                // check is then skipped.
                request.priority                = args[0].getProperty("priority").getAsInt();
                request.interval                = args[0].getProperty("interval").getAsInt();
                request.fastestInterval         = args[0].getProperty("fastestInterval").getAsInt();
                request.maxWaitTime             = args[0].getProperty("maxWaitTime").getAsInt();
                request.updateUrl               = args[0].getProperty("updateUrl").getAsString();
                request.updateData              = args[0].getProperty("updateData").getAsString();
                request.updateMinimumInterval   = args[0].getProperty("updateMinimumInterval").getAsInt();

                // The same request shape is used when monitoring starts, so the check looks at the
                // same accuracy, priority and interval values.
                success = ctx.controller().checkLocationSettings( request );
            }

            result = FREObject.newObject( success );

        }
        catch (Exception e)
        {
            Errors.handleException(context, e);
        }

        return result;
    }

}
