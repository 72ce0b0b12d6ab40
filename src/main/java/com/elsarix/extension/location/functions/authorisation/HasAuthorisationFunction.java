/*
 * Returns the controller's hasAuthorisation boolean to ActionScript. When ctx.v is false, it
 * returns false without asking the controller.
 */
package com.elsarix.extension.location.functions.authorisation;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.location.LocationContext;
import com.elsarix.extension.location.utils.Errors;

public class HasAuthorisationFunction implements FREFunction {

    @Override
    public FREObject call(final FREContext context, FREObject[] args) {
        FREObject result    = null;
        try {
            // Any exception, including a failed cast, goes to Errors.handleException and leaves
            // the result null.
            LocationContext ctx = (LocationContext) context;
            if (ctx.v) {
                result = FREObject.newObject(ctx.controller().hasAuthorisation());
            } else {
                // This answers false without checking, so it cannot tell an unset v apart from
                // missing authorisation.
                result = FREObject.newObject(false);
            }
        } catch (Exception e) {
            Errors.handleException(context, e);
        }

        return result;
    }
}
