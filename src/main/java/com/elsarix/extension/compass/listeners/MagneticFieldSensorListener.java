/*
 * Forwards Android magnetic field readings to the runtime as asynchronous status events through
 * the static CompassExtension context, using a separate event name for the calibrated and
 * uncalibrated sensors; readings from any other sensor type are dropped.
 */
package com.elsarix.extension.compass.listeners;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.elsarix.extension.compass.CompassExtension;
import com.elsarix.extension.compass.events.MagneticFieldEvent;

public class MagneticFieldSensorListener
        implements SensorEventListener
{
    @Override
    public void onSensorChanged(SensorEvent event)
    {
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
        {
            // Calibrated readings carry the sensor's reported accuracy, while uncalibrated ones
            // below pass -1 in its place.
            CompassExtension.context.dispatchStatusEventAsync( MagneticFieldEvent.MAGNETIC_FIELD_UPDATED, MagneticFieldEvent.formatForEvent( event.values, event.accuracy ) );
        }
        else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED)
        {
            CompassExtension.context.dispatchStatusEventAsync( MagneticFieldEvent.MAGNETIC_FIELD_UNCALIBRATED_UPDATED, MagneticFieldEvent.formatForEvent( event.values, -1 ) );
        }
    }
    
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }
    
}
