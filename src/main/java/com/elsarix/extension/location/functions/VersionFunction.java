/*
 * Returns the fixed string "2.0" to ActionScript as the native side's version.
 */
package com.elsarix.extension.location.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.location.utils.Errors;

public class VersionFunction implements FREFunction {

    public static String TAG = "VersionFunction";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject result = null;
        try
        {
            result = FREObject.newObject( "2.0" );
        }
        catch (FREWrongThreadException e)
        {
            Errors.handleException(context, e);
        }

        return result;
    }
}
