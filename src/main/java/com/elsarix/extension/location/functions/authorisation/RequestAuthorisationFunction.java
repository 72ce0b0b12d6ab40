/*
 * Passes the permission string given by ActionScript to the controller's requestAuthorisation and
 * returns its boolean. When ctx.v is false, it returns false without asking.
 */
package com.elsarix.extension.location.functions.authorisation;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.location.LocationContext;
import com.elsarix.extension.location.utils.Errors;

public class RequestAuthorisationFunction implements FREFunction {

    @Override
    public FREObject call(final FREContext context, FREObject[] args) {
        FREObject result    = null;
        try {
            LocationContext ctx = (LocationContext) context;
            boolean success     = false;
            if (ctx.v) {
                // Unlike the option-object functions, the first argument here is read directly as
                // a string.
                String permission = args[0].getAsString();
                success = ctx.controller().requestAuthorisation(permission);
            }

            result = FREObject.newObject(success);
        } catch (Exception e) {
            Errors.handleException(context, e);
        }

        return result;
    }
}
