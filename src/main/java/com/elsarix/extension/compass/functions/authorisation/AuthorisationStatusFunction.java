/*
 * Answers an authorisation-status query with the fixed string "authorised", ignoring the context
 * and every argument, so no check is ever made.
 */
package com.elsarix.extension.compass.functions.authorisation;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.compass.utils.Errors;

public class AuthorisationStatusFunction
        implements FREFunction
{
    public AuthorisationStatusFunction()
    {
            super();
    }
    
    
    @Override
    public FREObject call(final FREContext context, final FREObject[] argv) 
    {
        // Stays null if building the string object throws; the exception goes to Errors and the
        // caller then receives null.
        FREObject result = null;
        
        try
        {
            result = FREObject.newObject( "authorised" );
            
        }
        catch (final Exception e)
        {
            Errors.handleException( e );
        }        
        
        return result;
    }
    
}
