/*
 * Returns the controller's authorisation status string to ActionScript. When ctx.v is false, it
 * returns the literal "unknown" instead of calling the controller.
 */
package com.elsarix.extension.location.functions.authorisation;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.location.LocationContext;
import com.elsarix.extension.location.utils.Errors;

public class AuthorisationStatusFunction implements FREFunction {

    @Override
    public FREObject call(final FREContext context, FREObject[] args) {
        FREObject result    = null;
        try {
            LocationContext ctx = (LocationContext) context;
            if (ctx.v) {
                // The controller's value goes through FREObject.newObject unchanged.
                result = FREObject.newObject(ctx.controller().authorisationStatus());
            } else {
                // "unknown" is the only status this function produces by itself. Any failure gives
                // null through the catch below.
                result = FREObject.newObject("unknown");
            }
        } catch (Exception e) {
            Errors.handleException(context, e);
        }

        return result;
    }
}
