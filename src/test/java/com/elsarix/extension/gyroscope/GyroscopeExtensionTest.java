/*
 * Exercises the gyroscope extension with the same harness as the compass test. Here events are
 * stored as "code level" strings, and send sets no accuracy. Gyroscope readings produce an update
 * event straight away. An orientation event needs both an accelerometer and a magnetic reading,
 * and assertOrientation checks its azimuth and expects the other two angles to be zero, since
 * gravity is always straight down here.
 */
package com.elsarix.extension.gyroscope;

import static android.hardware.Sensor.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import air.geotracker.nisaba.solutions.AIRAppEntry;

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
public class GyroscopeExtensionTest
{
	private final List<String> events = new ArrayList<>();
	private SensorManager manager;
	private FREContext ctx;

	private void start(int... types)
	{
		ShadowSensorManager.reset();
		manager = (SensorManager) Robolectric.buildActivity(AIRAppEntry.class).setup().get().getSystemService(Context.SENSOR_SERVICE);
		for (int t : types) shadowOf(manager).addSensor(ShadowSensor.newInstance(t));
		ctx = new GyroscopeExtension().createContext("");
		ctx.setStatusEventListener((code, level) -> events.add(code + " " + level));
	}

	private FREObject call(String name, FREObject... args)
	{
		return ctx.getFunctions().get(name).call(ctx, args);
	}

	private void send(int type, float... v)
	{
		shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(manager.getDefaultSensor(type), v).build(), manager.getDefaultSensor(type));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertOrientation(int i, double azimuth)
	{
		// Splitting on space or comma turns "gyroscope:orientation a,b,c" into the code followed
		// by three angles.
		String[] e = events.get(i).split("[ ,]");
		assertEquals("gyroscope:orientation", e[0]);
		assertEquals(azimuth, Double.parseDouble(e[1]), 1e-4);
		assertEquals(0, Double.parseDouble(e[2]), 1e-4);
		assertEquals(0, Double.parseDouble(e[3]), 1e-4);
	}

	@Test
	public void supportFollowsSensors() throws Exception
	{
		start(TYPE_ACCELEROMETER);
		assertFalse(call("isSupported").getAsBool());
		assertFalse(call("isAdvancedDataSupported").getAsBool());
		start(TYPE_GYROSCOPE, TYPE_ACCELEROMETER, TYPE_MAGNETIC_FIELD);
		assertTrue(call("isSupported").getAsBool());
		assertTrue(call("isAdvancedDataSupported").getAsBool());
	}

	@Test
	public void versionAndImplementation() throws Exception
	{
		start();
		assertEquals("1.5", call("version").getAsString());
		assertEquals("Android", call("implementation").getAsString());
	}

	@Test
	public void registerStreamsUpdatesAndOrientation() throws Exception
	{
		// Unlike the compass, register also accepts the string "fast" and still returns true.
		for (FREObject[] args : new FREObject[][] { { FREObject.newObject(SensorManager.SENSOR_DELAY_GAME) }, {}, { FREObject.newObject("fast") } })
		{
			events.clear();
			start(TYPE_GYROSCOPE, TYPE_ACCELEROMETER, TYPE_MAGNETIC_FIELD);
			assertTrue(call("register", args).getAsBool());
			send(TYPE_GYROSCOPE, 0.5f, -1f, 2f);
			send(TYPE_ACCELEROMETER, 0, 0, 9.81f);
			// Values are printed as floats, for example 2 becomes 2.0; the accelerometer reading
			// alone adds nothing.
			assertEquals(List.of("gyroscope:update 0.5,-1.0,2.0"), events);
			send(TYPE_MAGNETIC_FIELD, 30, 0, -40);
			// With the field along x and down, the expected azimuth is -π/2; the next test puts
			// the field along y and expects 0.
			assertOrientation(1, -Math.PI / 2);
		}
	}

	@Test
	public void orientationNeedsBothReadingsAndAValidMatrix() throws Exception
	{
		start(TYPE_GYROSCOPE, TYPE_ACCELEROMETER, TYPE_MAGNETIC_FIELD);
		call("register");
		send(TYPE_MAGNETIC_FIELD, 0, 30, -40);
		// A zero gravity vector gives no orientation, even though a magnetic reading is already
		// stored.
		send(TYPE_ACCELEROMETER, 0, 0, 0);
		assertTrue(events.isEmpty());
		send(TYPE_ACCELEROMETER, 0, 0, 9.81f);
		send(TYPE_MAGNETIC_FIELD, 0, 30, -40);
		// Both readings are kept, so the valid accelerometer reading and the repeated magnetic one
		// each produce an orientation event.
		assertEquals(2, events.size());
		assertOrientation(0, 0);
	}

	@Test
	public void unregisterStopsEvents() throws Exception
	{
		start(TYPE_GYROSCOPE, TYPE_ACCELEROMETER, TYPE_MAGNETIC_FIELD);
		call("register");
		call("unregister");
		send(TYPE_GYROSCOPE, 1, 1, 1);
		send(TYPE_ACCELEROMETER, 0, 0, 9.81f);
		send(TYPE_MAGNETIC_FIELD, 0, 30, -40);
		assertTrue(events.isEmpty());
		// disposing the context stops the updates too
		call("register");
		// Dispose is expected to stop updates as unregister does, with no unregister call first.
		ctx.dispose();
		send(TYPE_GYROSCOPE, 1, 1, 1);
		assertTrue(events.isEmpty());
	}
}
