/*
 * Tests the maps extension through its ActionScript-facing functions: how it describes itself, its
 * results with v false, view ordering, map creation and removal, opening a maps app, permission
 * status, and null results with an error event on bad arguments.
 */
package com.elsarix.extension.nativemaps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import com.adobe.fre.FREObject;
import com.elsarix.extension.nativemaps.view.NativeMapFragment;
import com.elsarix.extension.nativemaps.view.ViewOrderHelper;
import java.util.Arrays;
import org.junit.Test;

public class NativeMapsExtensionTest extends MapsHarness
{
	@Test
	public void describesItself() throws Exception
	{
		assertTrue(call("isSupported").getAsBool());
		assertEquals("3.1", call("version").getAsString());
		assertEquals("Android", call("implementation").getAsString());
		assertTrue(call("getGooglePlayLegalNotice").getAsString().contains("Google Play services"));
	}

	@Test
	public void licenceOffDoesNothing() throws Exception
	{
		// With v false, every call answers false or unknown, and no view is added and no activity
		// started.
		ctx.v = false;
		assertFalse(create().getAsBool());
		assertFalse(call("mapExists").getAsBool());
		assertFalse(call("destroyMap").getAsBool());
		assertFalse(call("openMapsApplication", FREObject.newObject("geo:1,2")).getAsBool());
		assertEquals("unknown", call("authorisationStatus").getAsString());
		assertFalse(call("hasAuthorisation").getAsBool());
		assertFalse(call("requestAuthorisation", FREObject.newObject("always")).getAsBool());
		assertNull(ac.get().findViewById(NativeMapFragment.CONTENT_VIEW_ID));
		assertNull(shadowOf(ac.get()).getNextStartedActivity());
	}

	@Test
	public void prepareViewOrderPutsAirSurfaceUnderOnce() throws Exception
	{
		ViewGroup content = ac.get().findViewById(android.R.id.content);
		View air = content.getChildAt(0);
		// A plain View is put ahead of the AIR view. prepareViewOrder moves the AIR view back to
		// index 0 and returns true, and a second call returns false.
		content.addView(new View(ac.get()), 0);
		assertTrue(call("prepareViewOrder").getAsBool());
		assertSame(air, content.getChildAt(0));
		assertFalse(call("prepareViewOrder").getAsBool());
	}

	@Test
	public void createMapAndDestroyMap() throws Exception
	{
		assertTrue(create().getAsBool());
		View box = ac.get().findViewById(NativeMapFragment.CONTENT_VIEW_ID);
		// The box sits at the create() viewport: left 10, top 20, 200 wide, 100 high.
		assertEquals(Arrays.asList(10, 20, 200, 100), Arrays.asList(box.getLeft(), box.getTop(), box.getWidth(), box.getHeight()));
		assertSame(box, fragment().getView().getParent());
		assertTrue(call("mapExists").getAsBool());
		// Creation yields exactly these two events in this order.
		assertEquals(Arrays.asList("nativemaps:map:created true", "nativemaps:map:render:complete true"), events);
		assertEquals(51.5, fragment().map.getCameraPosition().target.latitude, 0);
		assertEquals(10, fragment().map.getCameraPosition().zoom, 0);
		ViewGroup content = ac.get().findViewById(android.R.id.content);
		SurfaceView mapSurface = (SurfaceView) ViewOrderHelper.findMapSurfaceView(content);
		// Content's first child is a SurfaceView, but not the map's own surface, so the map does
		// not end up at the bottom.
		assertTrue(content.getChildAt(0) instanceof SurfaceView && content.getChildAt(0) != mapSurface);
		// A second create while a map exists returns false.
		assertFalse(create().getAsBool());

		assertTrue(call("destroyMap").getAsBool());
		// Removal finishes on the looper, so the view and tag checks wait for idle.
		idle();
		assertFalse(call("mapExists").getAsBool());
		assertNull(ac.get().findViewById(NativeMapFragment.CONTENT_VIEW_ID));
		assertNull(ac.get().getFragmentManager().findFragmentByTag("map"));
		assertFalse(call("destroyMap").getAsBool());
	}

	@Test
	public void openMapsApplication() throws Exception
	{
		assertTrue(call("openMapsApplication", FREObject.newObject("geo:51.5,-0.1")).getAsBool());
		Intent intent = shadowOf(ac.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("geo:51.5,-0.1", intent.getDataString());
		// An empty URI returns false and starts nothing.
		assertFalse(call("openMapsApplication", FREObject.newObject("")).getAsBool());
		assertNull(shadowOf(ac.get()).getNextStartedActivity());
	}

	@Test
	public void authorisation() throws Exception
	{
		String[] both = { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION };
		assertEquals("not_determined", call("authorisationStatus").getAsString());
		assertFalse(call("hasAuthorisation").getAsBool());
		assertTrue(call("requestAuthorisation", FREObject.newObject("always")).getAsBool());
		// Here always asks only for coarse and fine, and with just those two granted the status
		// reads always.
		assertArrayEquals(both, shadowOf(ac.get()).getLastRequestedPermission().requestedPermissions);
		shadowOf(ac.get().getPackageManager()).setShouldShowRequestPermissionRationale(both[1], true);
		assertEquals("should_explain", call("authorisationStatus").getAsString());
		shadowOf(ac.get().getApplication()).grantPermissions(both);
		assertEquals("always", call("authorisationStatus").getAsString());
		assertTrue(call("hasAuthorisation").getAsBool());
	}

	@Test
	public void failuresGiveNull() throws Exception
	{
		// createMap with only a width, and requestAuthorisation with no argument, both return
		// null. The two failures leave exactly one event, an error one.
		assertNull(call("createMap", obj("width", 200)));
		assertNull(call("requestAuthorisation"));
		idle();
		assertEquals(1, events.size());
		assertTrue(events.get(0).startsWith("nativemaps:error "));
	}
}
