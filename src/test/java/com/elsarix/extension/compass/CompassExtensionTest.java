/*
 * Exercises the compass extension through its function table, in the way AIR calls it. start
 * resets the shadow sensor state, launches a new activity, adds only the listed sensor types and
 * creates a fresh context. That context's status events are recorded as [code, level] pairs. send
 * delivers a reading with accuracy 3 to the default sensor of a type, then idles the main looper
 * so queued events land in events before the asserts run.
 */
package com.elsarix.extension.compass;

import static android.hardware.Sensor.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import air.geotracker.nisaba.solutions.AIRAppEntry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompassExtensionTest
{
	private final List<String[]> events = new ArrayList<>();
	private SensorManager manager;
	private FREContext ctx;

	private void start(int... types)
	{
		// Clears earlier shadow sensors, so a second start in the same test begins with only its
		// own types.
		ShadowSensorManager.reset();
		manager = (SensorManager) Robolectric.buildActivity(AIRAppEntry.class).setup().get().getSystemService(Context.SENSOR_SERVICE);
		for (int t : types) shadowOf(manager).addSensor(ShadowSensor.newInstance(t));
		ctx = new CompassExtension().createContext("");
		ctx.setStatusEventListener((code, level) -> events.add(new String[] { code, level }));
	}

	private FREObject call(String name, FREObject... args)
	{
		return ctx.getFunctions().get(name).call(ctx, args);
	}

	private boolean is(String name, FREObject... args) throws Exception
	{
		// A null result makes getAsBool throw, so is() suits only functions that return a value.
		return call(name, args).getAsBool();
	}

	private void send(int type, float... v)
	{
		// Accuracy 3 is the value the heading and magnetic field events are expected to echo back.
		shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(manager.getDefaultSensor(type), v).setAccuracy(3).build(), manager.getDefaultSensor(type));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Checks the code at index i, then parses the level string as JSON.
	 */
	private JSONObject event(int i, String code) throws Exception
	{
		assertEquals(code, events.get(i)[0]);
		return new JSONObject(events.get(i)[1]);
	}

	@Test
	public void isSupportedVersionImplementation() throws Exception
	{
		start(TYPE_ACCELEROMETER);
		assertFalse(is("isSupported"));
		start(TYPE_ACCELEROMETER, TYPE_MAGNETIC_FIELD);
		assertTrue(is("isSupported"));
		assertEquals("1.0", call("version").getAsString());
		assertEquals("Android", call("implementation").getAsString());
	}

	@Test
	public void registerSendsHeadingOnceBothReadingsExist() throws Exception
	{
		// Runs once with an explicit rate and once with no argument, so the rate argument is
		// optional.
		for (FREObject[] args : new FREObject[][] { { FREObject.newObject(SensorManager.SENSOR_DELAY_UI) }, {} })
		{
			events.clear();
			start(TYPE_ACCELEROMETER, TYPE_MAGNETIC_FIELD);
			assertTrue(is("register", args));
			send(TYPE_MAGNETIC_FIELD, 30, 0, -40);
			// A magnetic reading on its own produces no heading; one appears only after the
			// accelerometer reading.
			assertTrue(events.isEmpty());
			send(TYPE_ACCELEROMETER, 0, 0, 9.81f);
			JSONObject e = event(0, "compass:heading:updated");
			// The gyroscope test expects azimuth -π/2 for these same readings, so 270 is -90
			// degrees moved into the 0 to 360 range.
			assertEquals(270, e.getDouble("heading"), 1e-3);
			assertEquals(3, e.getInt("accuracy"));
		}
	}

	@Test
	public void registerWithBadArgumentGivesNullAndError() throws Exception
	{
		start(TYPE_ACCELEROMETER, TYPE_MAGNETIC_FIELD);
		// A string rate makes register return null and post compass:error, and no listener stays
		// registered.
		assertNull(call("register", FREObject.newObject("fast")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("compass:error", events.get(0)[0]);
		assertTrue(shadowOf(manager).getListeners().isEmpty());
	}

	@Test
	public void unregisterStopsHeadings() throws Exception
	{
		start(TYPE_ACCELEROMETER, TYPE_MAGNETIC_FIELD);
		// unregister reports false when nothing is registered, and true after a register.
		assertFalse(is("unregister"));
		is("register");
		assertTrue(is("unregister"));
		send(TYPE_MAGNETIC_FIELD, 30, 0, -40);
		send(TYPE_ACCELEROMETER, 0, 0, 9.81f);
		assertTrue(events.isEmpty());
	}

	@Test
	public void withoutSensorsRegisterAndUnregisterGiveFalse() throws Exception
	{
		// With no accelerometer, register fails and adds no listener.
		start(TYPE_MAGNETIC_FIELD);
		assertFalse(is("register"));
		assertFalse(is("unregister"));
		assertTrue(shadowOf(manager).getListeners().isEmpty());
	}

	@Test
	public void authorisation() throws Exception
	{
		// No sensors at all; authorisation is still reported as granted, and requestAuthorisation
		// gives false.
		start();
		assertEquals("authorised", call("authorisationStatus").getAsString());
		assertTrue(is("hasAuthorisation"));
		assertFalse(is("requestAuthorisation"));
	}

	@Test
	public void magneticFieldAvailability() throws Exception
	{
		start(TYPE_MAGNETIC_FIELD);
		assertTrue(is("magneticFieldSensor_isCalibratedDataAvailable"));
		assertFalse(is("magneticFieldSensor_isUncalibratedDataAvailable"));
		// Each availability check follows its own sensor type only.
		start(TYPE_MAGNETIC_FIELD_UNCALIBRATED);
		assertFalse(is("magneticFieldSensor_isCalibratedDataAvailable"));
		assertTrue(is("magneticFieldSensor_isUncalibratedDataAvailable"));
	}

	@Test
	public void magneticFieldRegisterSendsMatchingEvents() throws Exception
	{
		start(TYPE_MAGNETIC_FIELD, TYPE_MAGNETIC_FIELD_UNCALIBRATED);
		assertTrue(is("magneticFieldSensor_register"));
		// By default only the calibrated reading produces an event; the uncalibrated one sent next
		// is ignored. Whole-number floats appear in the JSON without decimals.
		send(TYPE_MAGNETIC_FIELD, 1.5f, 2, -40);
		send(TYPE_MAGNETIC_FIELD_UNCALIBRATED, 1, 1, 1, 0, 0, 0);
		assertEquals(1, events.size());
		assertEquals("{\"x\":1.5,\"y\":2,\"z\":-40,\"accuracy\":3}", events.get(0)[1]);
		start(TYPE_MAGNETIC_FIELD, TYPE_MAGNETIC_FIELD_UNCALIBRATED);
		// events is not cleared, so index 0 still holds the first run's event. With these
		// arguments only the uncalibrated reading gives an event, and it carries accuracy -1
		// although 3 was sent.
		assertTrue(is("magneticFieldSensor_register", FREObject.newObject(3), FREObject.newObject(false)));
		send(TYPE_MAGNETIC_FIELD, 1, 1, 1);
		send(TYPE_MAGNETIC_FIELD_UNCALIBRATED, 4, 5, 6, 0, 0, 0);
		JSONObject e = event(1, "magneticfield:uncalibrated:updated");
		assertEquals(6, e.getInt("z"));
		assertEquals(-1, e.getInt("accuracy"));
		assertEquals(2, events.size());
	}

	@Test
	public void magneticFieldIsRegisteredAndUnregister() throws Exception
	{
		start(TYPE_MAGNETIC_FIELD);
		assertFalse(is("magneticFieldSensor_isRegistered"));
		is("magneticFieldSensor_register");
		assertTrue(is("magneticFieldSensor_isRegistered"));
		assertTrue(is("magneticFieldSensor_unregister"));
		assertFalse(is("magneticFieldSensor_isRegistered"));
		// A second unregister reports false, and readings after it produce nothing.
		assertFalse(is("magneticFieldSensor_unregister"));
		send(TYPE_MAGNETIC_FIELD, 1, 1, 1);
		assertTrue(events.isEmpty());
	}

	@Test
	public void disposeUnregistersBoth() throws Exception
	{
		start(TYPE_ACCELEROMETER, TYPE_MAGNETIC_FIELD);
		is("register");
		is("magneticFieldSensor_register");
		// A single dispose is expected to remove both the heading and the magnetic field
		// listeners.
		ctx.dispose();
		assertTrue(shadowOf(manager).getListeners().isEmpty());
	}
}
