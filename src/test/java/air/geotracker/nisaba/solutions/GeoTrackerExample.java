/*
 * Launches AIRAppEntry and adds shadow gyroscope, accelerometer and magnetic field sensors to its
 * SensorManager. It then loads each extension through load and drives its functions through call.
 * The sensor events are sent between a register and an unregister call, so listeners are in place
 * to receive them. Because call idles the main looper before printing, the status events a
 * function queues appear just above its result line.
 */
package air.geotracker.nisaba.solutions;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.elsarix.extension.compass.CompassExtension;
import com.elsarix.extension.gyroscope.GyroscopeExtension;
import com.elsarix.extension.location.LocationExtension;
import com.elsarix.extension.nativemaps.NativeMapsExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * The start: plays the AIR runtime's part. It launches AIRAppEntry, loads each extension as AIR
 * does when the ActionScript app asks for it, calls a few of its functions and prints the results
 * and the status events. It asserts nothing and is not part of the test run:
 * mvn -q test -Dtest=GeoTrackerExample
 */
@RunWith(RobolectricTestRunner.class)
public class GeoTrackerExample
{
    @Test
    public void run() throws Exception
    {
        AIRAppEntry app = Robolectric.buildActivity(AIRAppEntry.class).setup().get();
        System.out.println("AIR " + air.com.adobe.appentry.GetVersionCode.AIR_BUILD_VERSION + " on " + air.com.adobe.appentry.GetVersionCode.getAbi());
        SensorManager sensors = (SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
        // Sensors are added before any extension is loaded, so isSupported and register below find
        // them.
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowOf(sensors).addSensor(gyroscope);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Sensor magneticField = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(magneticField);

        FREContext gyro = load(new GyroscopeExtension(), "gyroscope");
        call(gyro, "isSupported");
        call(gyro, "version");
        call(gyro, "register", FREObject.newObject(SensorManager.SENSOR_DELAY_UI));
        // Sent after register and before unregister; otherwise no listener would get the reading.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(gyroscope).setValues(new float[] { 0.1f, 0.2f, 0.3f }).build());
        call(gyro, "unregister");

        FREContext compass = load(new CompassExtension(), "compass");
        call(compass, "isSupported");
        call(compass, "version");
        call(compass, "register", FREObject.newObject(SensorManager.SENSOR_DELAY_UI));
        // Gravity straight down and a field along x and down; the compass test expects a heading
        // of 270 from this same pair.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] { 0f, 0f, 9.81f }).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magneticField).setValues(new float[] { 30f, 0f, -40f }).build());
        call(compass, "unregister");
        call(compass, "magneticFieldSensor_isCalibratedDataAvailable");

        FREContext location = load(new LocationExtension(), "location");
        call(location, "isSupported");
        call(location, "version");
        call(location, "isAvailable");

        FREContext maps = load(new NativeMapsExtension(), "nativemaps");
        call(maps, "isSupported");
        call(maps, "version");
        FREObject viewport = FREObject.newObject("Object", null);
        for (String side : new String[] { "x", "y", "width", "height" })
        {
            // Only "width" and "height" are longer than one letter, so x and y get 0 and the size
            // is 300 by 300.
            viewport.setProperty(side, FREObject.newObject(side.length() > 1 ? 300 : 0));
        }
        FREObject centre = FREObject.newObject("Object", null);
        centre.setProperty("lat", FREObject.newObject(51.5));
        centre.setProperty("lon", FREObject.newObject(-0.12));
        // The final call; no context is disposed, so every extension stays loaded until the test
        // ends.
        call(maps, "createMap", viewport, FREObject.newObject(1), centre, FREObject.newObject(12.0));
    }

    /**
     * Mirrors the runtime's order, initialize then createContext, with an empty context type; the
     * listener tags each printed event with the extension name.
     */
    private static FREContext load(FREExtension extension, final String name)
    {
        extension.initialize();
        FREContext context = extension.createContext("");
        context.setStatusEventListener((code, level) -> System.out.println(name + " event " + code + " " + level));
        return context;
    }

    /**
     * An unknown function name makes get return null, and the call then throws.
     */
    private static void call(FREContext context, String function, FREObject... args)
    {
        FREObject result = context.getFunctions().get(function).call(context, args);
        // Runs the status events the function posted, so they print before its result.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(function + " -> " + show(result));
    }

    /**
     * Tries string, then boolean, then number, and the first getter that does not throw wins; e.g.
     * isSupported fails getAsString and prints "true", while anything matching none prints
     * "object".
     */
    private static String show(FREObject value)
    {
        if (value == null) return "null";
        try { return value.getAsString(); } catch (Exception notString) { }
        try { return String.valueOf(value.getAsBool()); } catch (Exception notBool) { }
        try { return String.valueOf(value.getAsDouble()); } catch (Exception notNumber) { }
        return "object";
    }
}
