package com.elsarix.extension.gyroscope.listeners;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.elsarix.extension.gyroscope.GyroscopeExtension;
import com.elsarix.extension.gyroscope.events.GyroscopeEvents;

/**
 * Shared by the gyroscope, accelerometer and magnetometer. Gyroscope readings go to AIR as they
 * come; the last accelerometer and magnetometer readings are kept, and once both exist each new
 * one gives the device's orientation. Payloads are the numbers joined by commas.
 */
public class GyroscopeSensorListener
        implements SensorEventListener
{
    /**
     * Last readings, null until each sensor has reported once.
     */
    private float[] gravity = null;
    private float[] geomagnetic = null;
    
    
    public GyroscopeSensorListener()
    {
    }
    
    
    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // Readings of any other sensor type are ignored.
        switch (event.sensor.getType())
        {
            case Sensor.TYPE_GYROSCOPE:
                // Rates of rotation about x, y and z in rad/s
                GyroscopeExtension.context.dispatchStatusEventAsync( GyroscopeEvents.UPDATE,
                        event.values[0] + "," + event.values[1] + "," + event.values[2] );
                break;
                
            case Sensor.TYPE_ACCELEROMETER:
                // The system reuses event objects, so the values are copied
                gravity = event.values.clone();
                // Each new reading recomputes the orientation with the other sensor's last value.
                dispatchOrientation();
                break;
                
            case Sensor.TYPE_MAGNETIC_FIELD:
                // Copied for the same reason as the accelerometer values.
                geomagnetic = event.values.clone();
                dispatchOrientation();
                break;
        }
    }
    
    
    private void dispatchOrientation()
    {
        // No orientation until both the accelerometer and the magnetometer have reported.
        if (gravity == null || geomagnetic == null)
        {
            return;
        }
        // getRotationMatrix fails in free fall or when the field lies along gravity
        final float[] rotation = new float[9];
        if (SensorManager.getRotationMatrix( rotation, null, gravity, geomagnetic ))
        {
            final float[] orientation = SensorManager.getOrientation( rotation, new float[3] );
            // Azimuth, pitch and roll in radians, e.g. "1.57,-0.1,0.02", with no conversion to
            // degrees.
            GyroscopeExtension.context.dispatchStatusEventAsync( GyroscopeEvents.ORIENTATION,
                    orientation[0] + "," + orientation[1] + "," + orientation[2] );
        }
    }
    
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }
    
}
