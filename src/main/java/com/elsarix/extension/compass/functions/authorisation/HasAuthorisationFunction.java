/*
 * Answers the has-authorisation query with a constant true, regardless of context or arguments.
 */
package com.elsarix.extension.compass.functions.authorisation;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.compass.utils.Errors;

public class HasAuthorisationFunction
        implements FREFunction
{
    public HasAuthorisationFunction()
    {
            super();
    }
    
    
    @Override
    public FREObject call(final FREContext context, final FREObject[] argv) 
    {
        // Null is returned only when creating the boolean object throws, after the exception is
        // handed to Errors.handleException.
        FREObject result = null;
        
        try
        {
            result = FREObject.newObject( true );
            
        }
        catch (final Exception e)
        {
            Errors.handleException( e );
        }        
        
        return result;
    }
    
}
