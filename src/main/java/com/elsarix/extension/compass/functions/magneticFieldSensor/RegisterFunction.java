/*
 * Starts magnetic field sensor updates through the CompassContext, passing a sample interval and a
 * calibration flag taken from the optional arguments, and returns the result of register wrapped
 * for the runtime.
 */
package com.elsarix.extension.compass.functions.magneticFieldSensor;

import android.hardware.SensorManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.compass.CompassContext;
import com.elsarix.extension.compass.utils.Errors;
import com.elsarix.extension.compass.utils.Logger;

public class RegisterFunction
        implements FREFunction
{
    public static String TAG = "RegisterFunction";
    
    
    @Override
    public FREObject call(final FREContext context, final FREObject[] argv)
    {
        Logger.d( TAG, "call()" );
        FREObject result = null;
        
        try
        {
            final CompassContext ctx = (CompassContext) context;
            // Both arguments are optional. With no arguments the call is
            // register(SENSOR_DELAY_NORMAL, true); with one argument it is register(value, true).
            final int interval = (argv.length > 0 ? argv[0].getAsInt() : SensorManager.SENSOR_DELAY_NORMAL);
            // If an argument has the wrong type, getAsInt or getAsBool throws before register
            // runs; the catch passes the error to Errors with the context and returns null, so no
            // registration happens.
            final boolean withCalibration = (argv.length > 1 ? argv[1].getAsBool() : true);
            result = FREObject.newObject( ctx.magneticFieldSensor().register( interval, withCalibration ) );
        }
        catch (final Exception e)
        {
            Errors.handleException( context, e );
        }
        
        return result;
    }
    
}
