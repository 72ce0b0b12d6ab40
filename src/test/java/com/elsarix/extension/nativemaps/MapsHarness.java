/*
 * Shared Robolectric base for the native maps tests. Before each test it builds and resumes an
 * AIRAppEntry activity, creates a NativeMapsContext with v set to true, and records status events
 * as code, a space, then level. Subclasses call functions by name, build numeric option objects,
 * create a standard map with create(), and reach its controller and fragment. After each test the
 * controller is removed from the activity wrapper's state listeners.
 */
package com.elsarix.extension.nativemaps;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import air.geotracker.nisaba.solutions.AIRAppEntry;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREObject;
import com.elsarix.extension.nativemaps.controller.NativeMapsController;
import com.elsarix.extension.nativemaps.view.NativeMapFragment;
import com.elsarix.extension.nativemaps.view.ViewOrderHelper;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public abstract class MapsHarness
{
	protected ActivityController<AIRAppEntry> ac;
	protected NativeMapsContext ctx;
	protected final List<String> events = new ArrayList<>();

	@Before
	public void launch()
	{
		ac = Robolectric.buildActivity(AIRAppEntry.class).setup();
		// A static flag, reset so that one test's view-order outcome does not carry into the next.
		ViewOrderHelper.hasFixedViewZOrder = false;
		ctx = (NativeMapsContext) new NativeMapsExtension().createContext("");
		ctx.v = true;
		ctx.setStatusEventListener((code, level) -> events.add(code + " " + level));
	}

	@After
	public void forget()
	{
		// The wrapper is reached through a static getter, so a controller left registered would go
		// on hearing lifecycle changes from later tests.
		AndroidActivityWrapper.GetAndroidActivityWrapper().removeActivityStateChangeListner(controller());
	}

	protected FREObject call(String name, FREObject... args)
	{
		return ctx.getFunctions().get(name).call(ctx, args);
	}

	protected static FREObject obj(Object... kv) throws Exception
	{
		FREObject o = FREObject.newObject("Object", null);
		// Every value is stored as a double, whatever its Java number type; a non-Number value
		// fails the cast.
		for (int i = 0; i < kv.length; i += 2) o.setProperty((String) kv[i], FREObject.newObject(((Number) kv[i + 1]).doubleValue()));
		return o;
	}

	/** A 200x100 map at 10,20, type 1, at 51.5,-0.1, zoom 10. */
	protected FREObject create() throws Exception
	{
		FREObject r = call("createMap", obj("width", 200, "height", 100, "x", 10, "y", 20), FREObject.newObject(1), obj("lat", 51.5, "lon", -0.1), FREObject.newObject(10.0));
		// Lets the created and render events land before the caller inspects them.
		idle();
		return r;
	}

	protected static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected NativeMapsController controller()
	{
		return ctx.controller();
	}

	protected NativeMapFragment fragment()
	{
		return ctx.controller().getMapFragment();
	}
}
