/*
 * Tells ActionScript whether the device declares the GPS location hardware feature, as read from
 * the PackageManager. It needs no controller and no LocationContext, so any FREContext will do.
 */
package com.elsarix.extension.location.functions;

import android.content.pm.PackageManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.location.utils.Errors;

public class IsSupportedFunction implements FREFunction {

    public static String TAG = "IsSupportedFunction";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject result = null;
        try {
            // The package manager is reached through the activity's application context.
            PackageManager pm = context.getActivity().getApplicationContext().getPackageManager();
            result = FREObject.newObject( pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS) );
        } catch (FREWrongThreadException e) {
            Errors.handleException(context, e);
        }

        return result;
    }

}
