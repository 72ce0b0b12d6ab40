/*
 * Answers ActionScript with the fixed platform string "Android", so shared code can tell which
 * native side it is talking to.
 */
package com.elsarix.extension.location.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.location.utils.Errors;

public class ImplementationFunction implements FREFunction {

    public static String TAG = "ImplementationFunction";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject result = null;
        try {
            // FREObject.newObject throws FREWrongThreadException when it is called off the
            // runtime's thread.
            result = FREObject.newObject("Android");
        } catch (FREWrongThreadException e) {
            // The exception is only reported, and the method then returns null instead of a
            // string.
            Errors.handleException(context, e);
        }

        return result;
    }
}
