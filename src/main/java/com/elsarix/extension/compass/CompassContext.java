/*
 * FRE context of the compass extension: it maps the AIR-callable names to function objects and
 * owns the two sensor wrappers. Each wrapper is built on first request from this context's
 * activity and then kept, so every function that asks gets the same instance. dispose unregisters
 * whichever wrappers exist.
 */
package com.elsarix.extension.compass;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.extension.compass.functions.ImplementationFunction;
import com.elsarix.extension.compass.functions.IsSupportedFunction;
import com.elsarix.extension.compass.functions.RegisterFunction;
import com.elsarix.extension.compass.functions.UnregisterFunction;
import com.elsarix.extension.compass.functions.VersionFunction;
import com.elsarix.extension.compass.functions.authorisation.AuthorisationStatusFunction;
import com.elsarix.extension.compass.functions.authorisation.HasAuthorisationFunction;
import com.elsarix.extension.compass.functions.authorisation.RequestAuthorisationFunction;
import com.elsarix.extension.compass.functions.magneticFieldSensor.IsCalibratedDataAvailableFunction;
import com.elsarix.extension.compass.functions.magneticFieldSensor.IsRegisteredFunction;
import com.elsarix.extension.compass.functions.magneticFieldSensor.IsUncalibratedDataAvailableFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * FRE context for the compass extension. It owns the compass (heading) sensor and the magnetic
 * field sensor, each created on first use.
 */
public class CompassContext
	extends FREContext
{
	public static String VERSION = "1.0";
	public static String IMPLEMENTATION = "Android";

	/**
	 * Null until compassSensor() first runs; dispose unregisters it but leaves it set, so a later
	 * call returns the same instance.
	 */
	private CompassSensor _compassSensor = null;
	private MagneticFieldSensor _magneticFieldSensor = null;


	/**
	 * Only wrappers that were already created are unregistered; a sensor that was never requested
	 * is not built here.
	 */
	@Override
	public void dispose()
	{
		if (_compassSensor != null) _compassSensor.unregister();
		if (_magneticFieldSensor != null) _magneticFieldSensor.unregister();
	}


	/**
	 * Each call builds a new map holding new function instances.
	 */
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// The keys are the names the AIR side calls.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put( "isSupported", new IsSupportedFunction() );
		functions.put( "version", new VersionFunction() );
		functions.put( "implementation", new ImplementationFunction() );
		functions.put( "register", new RegisterFunction() );
		functions.put( "unregister", new UnregisterFunction() );

		functions.put( "authorisationStatus", new AuthorisationStatusFunction() );
		functions.put( "hasAuthorisation", new HasAuthorisationFunction() );
		functions.put( "requestAuthorisation", new RequestAuthorisationFunction() );

		// The magnetic field functions share class names with the compass ones, so they are
		// written fully qualified, and their keys carry the magneticFieldSensor_ prefix.
		functions.put( "magneticFieldSensor_register", new com.elsarix.extension.compass.functions.magneticFieldSensor.RegisterFunction() );
		functions.put( "magneticFieldSensor_unregister", new com.elsarix.extension.compass.functions.magneticFieldSensor.UnregisterFunction() );
		functions.put( "magneticFieldSensor_isRegistered", new IsRegisteredFunction() );
		functions.put( "magneticFieldSensor_isCalibratedDataAvailable", new IsCalibratedDataAvailableFunction() );
		functions.put( "magneticFieldSensor_isUncalibratedDataAvailable", new IsUncalibratedDataAvailableFunction() );
		return functions;
	}


	public CompassSensor compassSensor()
	{
		// Needs getActivity() to return an activity, because the wrapper reads the sensor service
		// from it when it is constructed.
		if (_compassSensor == null)
		{
			_compassSensor = new CompassSensor( getActivity() );
		}
		return _compassSensor;
	}


	public MagneticFieldSensor magneticFieldSensor()
	{
		// Same lazy creation as compassSensor(), with its own field.
		if (_magneticFieldSensor == null)
		{
			_magneticFieldSensor = new MagneticFieldSensor( getActivity() );
		}
		return _magneticFieldSensor;
	}

}
