/*
 * Passes an ActionScript request to the LocationContext's controller to show the location
 * settings, and returns the controller's answer as an FREObject. When ctx.v is false, it returns
 * false without calling the controller.
 */
package com.elsarix.extension.location.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.location.LocationContext;
import com.elsarix.extension.location.utils.Errors;

public class DisplayLocationSettingsFunction implements FREFunction {

    @Override
    public FREObject call(final FREContext context, FREObject[] args) {
        FREObject result    = null;
        try {
            // If the context is any other FREContext type, this cast throws ClassCastException.
            // The catch below hands it to Errors.handleException, and the caller then gets null.
            LocationContext ctx = (LocationContext) context;
            if (ctx.v) {
                result = FREObject.newObject(ctx.controller().displayLocationSettings());
            } else {
                result = FREObject.newObject(false);
            }
        } catch (Exception e) {
            // The result is still null here, so every failure returns null rather than false.
            Errors.handleException(context, e);
        }

        return result;
    }
}
