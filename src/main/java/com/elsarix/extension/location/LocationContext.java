/*
 * FRE context of the location extension: it exposes the AIR-callable functions and owns a single
 * LocationController, made on first request with this context as its IExtensionContext. Through
 * dispatchEvent it also serves as the IExtensionContext that shared code uses to send status
 * events. dispose releases the controller, so a later request builds a new one.
 */
package com.elsarix.extension.location;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.location.functions.DisplayLocationSettingsFunction;
import com.elsarix.extension.location.functions.ImplementationFunction;
import com.elsarix.extension.location.functions.IsAvailableFunction;
import com.elsarix.extension.location.functions.IsSupportedFunction;
import com.elsarix.extension.location.functions.StartLocationMonitoringFunction;
import com.elsarix.extension.location.functions.StopLocationMonitoringFunction;
import com.elsarix.extension.location.functions.VersionFunction;
import com.elsarix.extension.location.functions.authorisation.AuthorisationStatusFunction;
import com.elsarix.extension.location.functions.authorisation.CheckLocationSettingsFunction;
import com.elsarix.extension.location.functions.authorisation.HasAuthorisationFunction;
import com.elsarix.extension.location.functions.authorisation.RequestAuthorisationFunction;
import com.elsarix.extension.location.location.LocationController;

import java.util.HashMap;
import java.util.Map;

/**
 * FRE context for the location extension. It owns the LocationController, created on first use.
 */
public class LocationContext
    extends FREContext
    implements IExtensionContext
{
    /** Licence flag; the functions leave the controller alone while it is false. */
    public boolean v = false;

    /**
     * Null until controller() first runs, and null again after dispose.
     */
    private LocationController _controller = null;


    /**
     * The controller is given this context, so it reaches the activity and the event channel
     * through the IExtensionContext methods.
     */
    public LocationController controller()
    {
        if (_controller == null)
        {
            _controller = new LocationController( this );
        }
        return _controller;
    }


    @Override
    public void dispose()
    {
        // Skips dispose when no controller was ever requested; clearing the field afterwards keeps
        // a disposed controller from being handed out again.
        if (_controller != null)
        {
            _controller.dispose();
            _controller = null;
        }
    }


    /**
     * Each call returns a fresh map holding new function objects.
     */
    @Override
    public Map<String, FREFunction> getFunctions()
    {
        // The map keys are the function names the AIR side calls.
        final Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
        functions.put( "isSupported",                 new IsSupportedFunction() );
        functions.put( "version",                     new VersionFunction() );
        functions.put( "implementation",              new ImplementationFunction() );
        functions.put( "isAvailable",                 new IsAvailableFunction() );
        functions.put( "displayLocationSettings",     new DisplayLocationSettingsFunction() );
        functions.put( "startLocationMonitoring",     new StartLocationMonitoringFunction() );
        functions.put( "stopLocationMonitoring",      new StopLocationMonitoringFunction() );

        functions.put( "authorisationStatus",         new AuthorisationStatusFunction() );
        functions.put( "hasAuthorisation",            new HasAuthorisationFunction() );
        functions.put( "requestAuthorisation",        new RequestAuthorisationFunction() );
        functions.put( "checkLocationSettings",       new CheckLocationSettingsFunction() );

        return functions;
    }


    /**
     * Forwards to dispatchStatusEventAsync, so the event is queued for the AIR side and this call
     * returns at once.
     */
    @Override
    public void dispatchEvent( String code, String data )
    {
        dispatchStatusEventAsync( code, data );
    }

}
