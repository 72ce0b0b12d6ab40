/*
 * Tests NativeMapsController directly on maps made by MapsHarness.create(): calls made before a
 * map exists, map type, options and style, layout and visibility, camera moves and zoom limits,
 * bitmap capture, projection between coordinates and screen points, and rebuilding the map after
 * the activity is destroyed and a new one starts.
 */
package com.elsarix.extension.nativemaps.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import air.geotracker.nisaba.solutions.AIRAppEntry;
import com.elsarix.extension.nativemaps.MapsHarness;
import com.elsarix.extension.nativemaps.view.NativeMapFragment;
import com.elsarix.extension.nativemaps.view.ViewOrderHelper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import java.nio.ByteBuffer;
import org.junit.Test;
import org.robolectric.Robolectric;

public class NativeMapsControllerTest extends MapsHarness
{
	/**
	 * Argument order is width, height, x, y.
	 */
	private static MapViewport viewport(int w, int h, int x, int y)
	{
		MapViewport v = new MapViewport();
		v.width = w;
		v.height = h;
		v.x = x;
		v.y = y;
		return v;
	}

	private View surface()
	{
		// The map's SurfaceView, found under the activity's content view.
		return ViewOrderHelper.findMapSurfaceView((ViewGroup) ac.get().findViewById(android.R.id.content));
	}

	@Test
	public void withoutMapEverythingIsFalse()
	{
		NativeMapsController c = controller();
		// || stops at the first true, so each call must return false for the assertion to hold.
		// The getters and projections return null instead.
		assertFalse(c.setMapType(2) || c.setMapOptions(new MapOptions()) || c.setMapStyle("[]") || c.setLayout(viewport(1, 1, 0, 0))
				|| c.showMap() || c.hideMap() || c.showUserLocation(true) || c.showBuildings(true) || c.stopAnimation()
				|| c.setZoom(3, false, 0) || c.zoomIn() || c.drawToBitmap() || c.getCapturedBitmap(ByteBuffer.allocate(4)));
		assertNull(c.getCentre());
		assertNull(c.getBounds());
		assertNull(c.projection_toScreenLocation(new LatLng(0, 0)));
		assertNull(c.projection_fromScreenLocation(new Point(0, 0)));
	}

	@Test
	public void mapSettings() throws Exception
	{
		create();
		NativeMapsController c = controller();
		GoogleMap map = fragment().map;
		assertTrue(c.setMapType(2));
		assertEquals(2, map.getMapType());
		MapOptions o = new MapOptions();
		// Only these four are set; the rest keep their defaults, and the next assertion shows
		// those leave the matching settings off.
		o.compassEnabled = o.tiltGesturesEnabled = o.mapToolbarEnabled = o.trafficEnabled = true;
		assertTrue(c.setMapOptions(o));
		UiSettings ui = map.getUiSettings();
		assertTrue(ui.isCompassEnabled() && ui.isTiltGesturesEnabled() && ui.isMapToolbarEnabled() && map.isTrafficEnabled());
		assertFalse(ui.isMyLocationButtonEnabled() || ui.isRotateGesturesEnabled() || ui.isScrollGesturesEnabled()
				|| ui.isZoomGesturesEnabled() || ui.isZoomControlsEnabled() || map.isIndoorEnabled() || map.isBuildingsEnabled());
		assertTrue(c.setMapStyle("[{\"elementType\":\"geometry\"}]"));
		// Malformed style JSON returns false; null returns true.
		assertFalse(c.setMapStyle("{bad"));
		assertTrue(c.setMapStyle(null));
		assertTrue(c.showBuildings(true));
		assertTrue(map.isBuildingsEnabled());
		assertTrue(c.stopAnimation());

		// Showing the user location fails without permission, and coarse alone is enough.
		assertFalse(c.showUserLocation(true));
		shadowOf(ac.get().getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		assertTrue(c.showUserLocation(true));
		assertTrue(map.isMyLocationEnabled());
	}

	@Test
	public void layoutShowAndHide() throws Exception
	{
		create();
		NativeMapsController c = controller();
		assertTrue(c.setLayout(viewport(120, 80, 5, 6)));
		// The layout params are read only after the looper runs.
		idle();
		View box = ac.get().findViewById(NativeMapFragment.CONTENT_VIEW_ID);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) box.getLayoutParams();
		// Viewport 120, 80, 5, 6 becomes width, height, leftMargin and topMargin, and the fragment
		// reports the same width and y.
		assertArrayEquals(new int[] { 120, 80, 5, 6 }, new int[] { lp.width, lp.height, lp.leftMargin, lp.topMargin });
		assertEquals(120, fragment().getMapWidth());
		assertEquals(6, fragment().getMapY());
		// Hiding and showing change both the box and the map's own surface.
		assertTrue(c.hideMap());
		assertEquals(View.GONE, box.getVisibility());
		assertEquals(View.GONE, surface().getVisibility());
		assertTrue(c.showMap());
		assertEquals(View.VISIBLE, box.getVisibility());
		assertEquals(View.VISIBLE, surface().getVisibility());
	}

	@Test
	public void camera() throws Exception
	{
		create();
		NativeMapsController c = controller();
		LatLngBounds b = new LatLngBounds(new LatLng(51.4, -0.3), new LatLng(51.6, 0.1));
		for (boolean animated : new boolean[] { false, true })
		{
			// Zoom is reset to 3 before each pass, so the animated pass starts from the same
			// camera as the plain one.
			assertTrue(c.setZoom(3, false, 0));
			assertTrue(c.setBounds(b, 10, animated));
			LatLngBounds seen = c.getBounds();
			// The visible bounds must contain the requested ones.
			assertTrue(seen.southwest.latitude <= 51.4 && seen.southwest.longitude <= -0.3 && seen.northeast.latitude >= 51.6 && seen.northeast.longitude >= 0.1);
			Point sw = c.projection_toScreenLocation(b.southwest);
			// With padding 10 on the 200x100 map, the southwest corner meets either the left
			// padded edge (x 10) or the bottom one (100 - 10 = 90).
			assertTrue(sw.x == 10 || sw.y == 90);
		}
		assertTrue(c.setTilt(30, true, 100));
		assertTrue(c.setBearing(90, false, 0));
		assertEquals(30, c.getTilt(), 0);
		assertEquals(90, c.getBearing(), 0);
		// Zoom is held to the range 2 to 21: 25 becomes 21 and 0 becomes 2. zoomIn and zoomOut
		// step by one and leave the bearing of 90 alone.
		assertTrue(c.setZoom(25, true, 100));
		assertEquals(21, c.getZoom(), 0);
		assertTrue(c.setZoom(0, false, 0));
		assertEquals(2, c.getZoom(), 0);
		assertTrue(c.zoomIn());
		assertEquals(3, c.getZoom(), 0);
		assertTrue(c.zoomOut());
		assertEquals(2, c.getZoom(), 0);
		assertEquals(90, c.getBearing(), 0);

		events.clear();
		// A zoom of -1 keeps the current zoom of 2. This non-animated move reports move:complete
		// with an empty level.
		assertTrue(c.setCentre(new LatLng(48.8, 2.3), -1, false, 0));
		assertEquals(2, c.getZoom(), 0);
		assertEquals(48.8, c.getCentre().latitude, 0);
		idle();
		assertTrue(events.contains("nativemaps:map:move:complete "));
		events.clear();
		// This animated move to zoom 8 reports move:complete with the centre, 40.4,-3.7, and not
		// the empty form.
		assertTrue(c.setCentre(new LatLng(40.4, -3.7), 8, true, 100));
		assertEquals(8, c.getZoom(), 0);
		assertEquals(-3.7, c.getCentre().longitude, 0);
		idle();
		assertTrue(events.contains("nativemaps:map:move:complete 40.4,-3.7"));
		assertFalse(events.contains("nativemaps:map:move:complete "));
	}

	@Test
	public void drawToBitmap() throws Exception
	{
		create();
		NativeMapsController c = controller();
		events.clear();
		assertTrue(c.drawToBitmap());
		// 200 x 100 pixels at 4 bytes each is 80000 bytes, one full frame.
		ByteBuffer buffer = ByteBuffer.allocate(200 * 100 * 4);
		// Capture is not ready until the looper runs and bitmap:ready is dispatched.
		assertFalse(c.getCapturedBitmap(buffer));
		idle();
		assertEquals("nativemaps:map:bitmap:ready ready", events.get(0));
		assertTrue(c.getCapturedBitmap(buffer));
		assertEquals(0, buffer.remaining());
		int argb = GoogleMap.BACKGROUND;
		// Bytes 79996 to 79999 are the last pixel, matching GoogleMap.BACKGROUND with its lowest
		// byte first.
		assertArrayEquals(new byte[] { (byte) argb, (byte) (argb >> 8), (byte) (argb >> 16), (byte) (argb >> 24) }, java.util.Arrays.copyOfRange(buffer.array(), 79996, 80000));
		// Once read, the capture cannot be read again, even into a fresh buffer of full size.
		assertFalse(c.getCapturedBitmap(ByteBuffer.allocate(80000)));
	}

	@Test
	public void projection() throws Exception
	{
		create();
		NativeMapsController c = controller();
		assertTrue(c.projection_isSupported());
		// The map's centre falls at the middle of the 200x100 view, (100, 50).
		assertEquals(new Point(100, 50), c.projection_toScreenLocation(new LatLng(51.5, -0.1)));
		Point east = c.projection_toScreenLocation(new LatLng(51.5, 0));
		// A point due east lands further right on the same row.
		assertTrue(east.x > 100 && east.y == 50);
		LatLng back = c.projection_fromScreenLocation(east);
		// Mapping the screen point back comes within 0.002 degrees of the original.
		assertEquals(0, back.longitude, 0.002);
		assertEquals(51.5, back.latitude, 0.002);
	}

	@Test
	public void activityDestroyAndNextStart() throws Exception
	{
		create();
		NativeMapsController c = controller();
		// Destroying the activity removes the map.
		ac.pause().stop().destroy();
		assertFalse(c.mapExists());
		events.clear();
		// A new activity brings the map back with the same centre and zoom. It is attached to the
		// new activity, dispatches created again and sets the view-order flag the harness cleared.
		ac = Robolectric.buildActivity(AIRAppEntry.class).setup();
		idle();
		assertTrue(c.mapExists());
		assertEquals(51.5, c.getCentre().latitude, 1e-9);
		assertEquals(10, c.getZoom(), 1e-9);
		assertSame(ac.get(), fragment().getActivity());
		assertNotNull(ac.get().findViewById(NativeMapFragment.CONTENT_VIEW_ID));
		assertTrue(events.contains("nativemaps:map:created true"));
		assertTrue(ViewOrderHelper.hasFixedViewZOrder);
		// a map that the caller destroyed is not recreated at the next start
		assertTrue(c.destroyMap());
		ac.pause().stop().destroy();
		ac = Robolectric.buildActivity(AIRAppEntry.class).setup();
		idle();
		assertFalse(c.mapExists());
	}
}
