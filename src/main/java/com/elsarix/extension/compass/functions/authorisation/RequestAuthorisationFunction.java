/*
 * Handles a request for authorisation by returning a constant false without prompting or changing
 * any state; both the context and the arguments are ignored.
 */
package com.elsarix.extension.compass.functions.authorisation;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.compass.utils.Errors;

public class RequestAuthorisationFunction
        implements FREFunction
{
    public RequestAuthorisationFunction()
    {
            super();
    }
    
    
    @Override
    public FREObject call(final FREContext context, final FREObject[] argv) 
    {
        // Remains null when newObject throws, after the exception is passed to
        // Errors.handleException, so the caller sees null rather than false.
        FREObject result = null;
        
        try
        {
            // No authorisation implemented
            result = FREObject.newObject( false );
        }
        catch (final Exception e)
        {
            Errors.handleException( e );
        }        
        
        return result;
    }
    
}
