package com.elsarix.extension.gyroscope;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.extension.gyroscope.functions.GyroscopeImplementationFunction;
import com.elsarix.extension.gyroscope.functions.GyroscopeIsAdvancedDataSupportedFunction;
import com.elsarix.extension.gyroscope.functions.GyroscopeIsSupportedFunction;
import com.elsarix.extension.gyroscope.functions.GyroscopeRegisterFunction;
import com.elsarix.extension.gyroscope.functions.GyroscopeUnregisterFunction;
import com.elsarix.extension.gyroscope.functions.GyroscopeVersionFunction;
import com.elsarix.extension.gyroscope.listeners.GyroscopeSensorListener;

import java.util.HashMap;
import java.util.Map;

/**
 * FRE context for the gyroscope extension. It owns a single sensor listener that is shared by the
 * gyroscope, accelerometer and magnetometer.
 */
public class GyroscopeContext
    extends FREContext
{
    public static String VERSION = "1.5";
    public static String IMPLEMENTATION = "Android";
    
    
	public GyroscopeContext()
	{
	}    

	
	@Override
    public void dispose() 
	{
		unregisterListener();
	}

	
	@Override
    public Map<String, FREFunction> getFunctions() 
	{
		// The map keys are the function names the AIR side calls, so renaming a key breaks those
		// calls.
		final Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("isSupported",				new GyroscopeIsSupportedFunction());
		functions.put("version",					new GyroscopeVersionFunction());
		functions.put("implementation",				new GyroscopeImplementationFunction());	
        functions.put("isAdvancedDataSupported",	new GyroscopeIsAdvancedDataSupportedFunction());	
        functions.put("register",					new GyroscopeRegisterFunction());	
        functions.put("unregister",					new GyroscopeUnregisterFunction());	
		
		
		return functions;
	}

	
	/**
	 * 	Checks whether the gyroscope is supported on this device 
	 * 
	 * @return	True if the gyroscope sensor is supported, False if it is not 
	 */
    public boolean isSupported()
    {
        // Only the default gyroscope counts. A device without one reports false.
        final SensorManager sensorManager = (SensorManager) getActivity().getSystemService( Context.SENSOR_SERVICE );
        if (sensorManager.getDefaultSensor( Sensor.TYPE_GYROSCOPE ) != null)
        {
            return true;
        }
        return false;
    }
    

    /**
     * 	Checks whether the accelerometer and magnetometer are available.
     * 
     * @return	True if the accelerometer and magnetometer sensor is supported, False if it is not 
     */
    public boolean isAdvancedDataSupported()
    {
        // Advanced data needs both sensors; if either is missing the result is false.
        final SensorManager sensorManager = (SensorManager) getActivity().getSystemService( Context.SENSOR_SERVICE );
        if ( sensorManager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER ) != null &&
                sensorManager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD ) != null )
        {
            return true;
        }
        return false;
    }
    

    
    public SensorManager sensorManager = null;
    private Sensor gyroscope;
    private Sensor accelerometer;
    private Sensor magnetometer;
    private GyroscopeSensorListener sensorListener = null;
    
    
    
    /**
     * sampleRate is passed unchanged to SensorManager, for example one of its SENSOR_DELAY
     * constants. The manager and sensors are looked up once and reused on later calls. Returns
     * true when the listener was registered for at least one sensor.
     */
    public boolean registerListener(int sampleRate)
    {        
        if (sensorManager == null)
        {
            sensorManager = (SensorManager) getActivity().getSystemService( Context.SENSOR_SERVICE );
            gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            accelerometer = sensorManager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER );
            magnetometer = sensorManager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD );
        }
        if (sensorListener == null)
        {
            sensorListener = new GyroscopeSensorListener();
        }       
        
        // A missing sensor is null here. Each sensor is registered separately, so the listener
        // receives events from all three types.
        return sensorManager.registerListener( sensorListener, gyroscope, sampleRate )
                | sensorManager.registerListener( sensorListener, accelerometer, sampleRate )
                | sensorManager.registerListener( sensorListener, magnetometer, sampleRate );
    }
    

    /**
     * Removes the shared listener from every sensor at once. It does nothing if registerListener
     * has never run.
     */
    public void unregisterListener()
    {
        if (sensorManager != null && sensorListener != null)
        {
            sensorManager.unregisterListener( sensorListener );
        }
    }
    
    
}
