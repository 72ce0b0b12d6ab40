package com.elsarix.extension.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.elsarix.extension.compass.listeners.CompassSensorListener;

/**
 * The compass: the accelerometer and the magnetic field sensor together, whose readings the
 * listener turns into the magnetic heading.
 */
public class CompassSensor
{
	private final SensorManager _sensorManager;
	/**
	 * One listener for both sensors; it tells readings apart by sensor type.
	 */
	private final CompassSensorListener _listener = new CompassSensorListener();
	private boolean _registered = false;


	public CompassSensor( Context context )
	{
		_sensorManager = (SensorManager) context.getSystemService( Context.SENSOR_SERVICE );
	}


	/** True when the device has both an accelerometer and a magnetic field sensor. */
	public boolean isSupported()
	{
		// These are the two sensors register() needs.
		return _sensorManager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER ) != null
				&& _sensorManager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD ) != null;
	}


	/**
	 * @param sensorDelay	passed to SensorManager as is, e.g. one of its SENSOR_DELAY constants
	 * @return	whether the listener was registered on both sensors
	 */
	public boolean register( int sensorDelay )
	{
		// With &&, a failed accelerometer registration skips the magnetic field one.
		_registered = _sensorManager.registerListener( _listener, _sensorManager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER ), sensorDelay )
				&& _sensorManager.registerListener( _listener, _sensorManager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD ), sensorDelay );
		return _registered;
	}


	/** @return	whether the listener was registered */
	public boolean unregister()
	{
		boolean wasRegistered = _registered;
		// Removes the listener from every sensor it was registered on.
		_sensorManager.unregisterListener( _listener );
		_registered = false;
		return wasRegistered;
	}

}
