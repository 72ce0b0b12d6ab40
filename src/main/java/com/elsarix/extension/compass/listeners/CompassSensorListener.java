package com.elsarix.extension.compass.listeners;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.elsarix.extension.compass.CompassExtension;
import com.elsarix.extension.compass.events.CompassEvent;

/**
 * Keeps the last accelerometer and magnetic field readings; once both exist, each new one gives
 * the magnetic heading, sent to AIR with the magnetic field sensor's accuracy.
 */
public class CompassSensorListener
        implements SensorEventListener
{
    private float[] gravity = null;
    private float[] geomagnetic = null;
    /**
     * Unreliable until the first magnetic field reading supplies its own accuracy.
     */
    private int accuracy = SensorManager.SENSOR_STATUS_UNRELIABLE;
    
    
    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // The system reuses event objects, so the values are copied
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
        {
            gravity = event.values.clone();
        }
        else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
        {
            geomagnetic = event.values.clone();
            accuracy = event.accuracy;
        }
        // No heading until both sensors have reported once; after that each reading from either
        // one gives a heading.
        if (gravity == null || geomagnetic == null)
        {
            return;
        }
        
        // getRotationMatrix fails in free fall or when the field lies along gravity
        final float[] rotation = new float[9];
        if (SensorManager.getRotationMatrix( rotation, null, gravity, geomagnetic ))
        {
            // orientation[0] is the azimuth in radians; e.g. -90 degrees becomes (-90 + 360) % 360
            // = 270.
            final float[] orientation = SensorManager.getOrientation( rotation, new float[3] );
            // Azimuth is -180..180 degrees; the heading is 0..360
            final double heading = (Math.toDegrees( orientation[0] ) + 360) % 360;
            CompassExtension.context.dispatchStatusEventAsync( CompassEvent.HEADING_UPDATED, CompassEvent.formatForEvent( heading, accuracy ) );
        }
    }
    
    
    /**
     * The accuracy sent is the one carried by each magnetic field event.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }
    
}
