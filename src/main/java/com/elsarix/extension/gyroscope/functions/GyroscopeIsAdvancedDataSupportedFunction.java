/*
 * Answers whether both an accelerometer and a magnetometer exist by calling
 * isAdvancedDataSupported on the GyroscopeContext and wrapping its boolean for the runtime.
 */
package com.elsarix.extension.gyroscope.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.gyroscope.GyroscopeContext;

public class GyroscopeIsAdvancedDataSupportedFunction
    implements FREFunction
{
    
    
    @Override
    public FREObject call(final FREContext context, final FREObject[] args)
    {
        FREObject result = null;
        
        try
        {
            // Only FREWrongThreadException is caught; a failed cast or any other runtime exception
            // propagates out of call.
            final GyroscopeContext gyroscope = (GyroscopeContext)context;
            result = FREObject.newObject( gyroscope.isAdvancedDataSupported() );
        }
        catch (final FREWrongThreadException e)
        {
        }
        
        return result;
    }
    
}
