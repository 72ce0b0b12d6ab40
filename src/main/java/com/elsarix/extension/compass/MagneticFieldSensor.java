package com.elsarix.extension.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.elsarix.extension.compass.listeners.MagneticFieldSensorListener;

/**
 * The magnetic field sensor, read calibrated (TYPE_MAGNETIC_FIELD) or uncalibrated
 * (TYPE_MAGNETIC_FIELD_UNCALIBRATED).
 */
public class MagneticFieldSensor
{
	private final SensorManager _sensorManager;
	private final MagneticFieldSensorListener _listener = new MagneticFieldSensorListener();
	private boolean _registered = false;


	public MagneticFieldSensor( Context context )
	{
		_sensorManager = (SensorManager) context.getSystemService( Context.SENSOR_SERVICE );
	}


	public boolean isCalibratedDataAvailable()
	{
		return _sensorManager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD ) != null;
	}


	/**
	 * Uncalibrated readings also carry bias estimates after x, y and z.
	 */
	public boolean isUncalibratedDataAvailable()
	{
		return _sensorManager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED ) != null;
	}


	/**
	 * @param interval			passed to SensorManager as is, e.g. one of its SENSOR_DELAY constants
	 * @param withCalibration	true for the calibrated sensor, false for the uncalibrated one
	 * @return	whether the listener was registered
	 */
	public boolean register( int interval, boolean withCalibration )
	{
		// getDefaultSensor returns null when the device lacks that type; isCalibratedDataAvailable
		// or isUncalibratedDataAvailable tells beforehand.
		Sensor sensor = _sensorManager.getDefaultSensor( withCalibration ? Sensor.TYPE_MAGNETIC_FIELD : Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED );
		_registered = _sensorManager.registerListener( _listener, sensor, interval );
		return _registered;
	}


	/**
	 * The last register() result, until unregister() clears it.
	 */
	public boolean isRegistered()
	{
		return _registered;
	}


	/** @return	whether the listener was registered */
	public boolean unregister()
	{
		boolean wasRegistered = _registered;
		// Removes the listener from whichever sensor it was registered on.
		_sensorManager.unregisterListener( _listener );
		_registered = false;
		return wasRegistered;
	}

}
