/*
 * Tests NativeMapFragment's overlays and the events its listeners produce, on a map from
 * MapsHarness.create(). Markers are added, updated, shown and removed by id; polylines come from
 * points or an encoded path; polygons carry holes; circles are added by id. The map, camera and
 * marker callbacks are then invoked by hand to fix the exact event sequence. overlays() reads the
 * map's overlay list in the order things were added, and only() takes its first entry.
 */
package com.elsarix.extension.nativemaps.view;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Point;
import com.elsarix.extension.nativemaps.MapsHarness;
import com.elsarix.extension.nativemaps.controller.overlays.MapMarker;
import com.elsarix.extension.nativemaps.controller.overlays.MapMarkerIcon;
import com.elsarix.extension.nativemaps.controller.overlays.Polygon;
import com.elsarix.extension.nativemaps.controller.overlays.Polyline;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class NativeMapFragmentTest extends MapsHarness
{
	private static MapMarker marker(int id, boolean infoWindow)
	{
		MapMarker m = new MapMarker();
		m.id = id;
		m.position = new LatLng(51.5, -0.1);
		m.title = "t" + id;
		m.visible = true;
		m.infoWindowEnabled = infoWindow;
		return m;
	}

	private List<Object> overlays()
	{
		return fragment().map.getOverlays();
	}

	private Marker only()
	{
		return (Marker) overlays().get(0);
	}

	private static ArrayList<LatLng> points(double... ll)
	{
		ArrayList<LatLng> p = new ArrayList<>();
		for (int i = 0; i < ll.length; i += 2) p.add(new LatLng(ll[i], ll[i + 1]));
		return p;
	}

	@Test
	public void markers() throws Exception
	{
		// A fragment that was never attached has no map, so addMarker returns -1.
		assertEquals(-1, NativeMapFragment.newInstance().addMarker(marker(1, true)));
		create();
		NativeMapFragment f = fragment();
		MapMarker m = marker(7, true);
		m.icon = new MapMarkerIcon();
		m.icon.image = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		m.icon.centerOffset = new Point(10, -20);
		// For this 40x20 icon with offset (10, -20), the expected anchor is (0.25, 1); with the
		// icon removed below it is (0.5, 1).
		assertEquals(7, f.addMarker(m));
		assertArrayEquals(new float[] { 0.25f, 1f }, only().getAnchor(), 0);
		// The marker sits at the map centre, (100, 50); an unknown id gives (0, 0).
		assertEquals(new Point(100, 50), f.getScreenPositionOfMarker(7));
		assertEquals(new Point(0, 0), f.getScreenPositionOfMarker(8));

		m.icon = null;
		m.title = "moved";
		m.position = new LatLng(51.5, 0);
		m.visible = false;
		// Updating by the same id replaces title, position, visibility and anchor on the one
		// existing marker.
		f.updateMarker(m);
		assertEquals("moved", only().getTitle());
		assertEquals(0, only().getPosition().longitude, 0);
		assertFalse(only().isVisible());
		assertArrayEquals(new float[] { 0.5f, 1f }, only().getAnchor(), 0);
		f.showMarker(7, true);
		assertTrue(only().isVisible());
		f.showInfoWindow(7, true);
		assertTrue(only().isInfoWindowShown());
		f.showInfoWindow(7, false);
		assertFalse(only().isInfoWindowShown());

		// Removal succeeds once, leaves no overlays, and then returns false.
		assertTrue(f.removeMarker(7));
		assertTrue(overlays().isEmpty());
		assertFalse(f.removeMarker(7));
	}

	@Test
	public void linesPolygonsAndCircles() throws Exception
	{
		create();
		NativeMapFragment f = fragment();
		Polyline line = new Polyline();
		line.id = 1;
		line.points = points(1, 2, 3, 4);
		assertEquals(1, f.addPolyline(line));
		line.id = 2;
		// The same object is reused with a new id. The three decoded points expected below show
		// the encoded path is used in place of the two listed points.
		line.encodedPath = "_p~iF~ps|U_ulLnnqC_mqNvxq`@";
		assertEquals(2, f.addPolyline(line));
		Polygon gon = new Polygon();
		gon.id = 3;
		gon.points = points(0, 0, 0, 1, 1, 1);
		Polygon hole = new Polygon();
		hole.points = points(0.1, 0.5, 0.2, 0.6, 0.1, 0.6);
		gon.holes.add(hole);
		// The second hole has no points, and only one hole appears on the result.
		gon.holes.add(new Polygon());
		gon.holes.get(1).points = new ArrayList<>();
		assertEquals(3, f.addPolygon(gon));
		// Returns the id passed in, 4.
		assertEquals(4, f.addCircleOverlay(4, new LatLng(5, 6), 100, 2, 0xff0000ff, 0x800000ff, 1, true));

		List<Object> o = overlays();
		// Overlays keep the order they were added in: line, line, polygon, circle.
		assertEquals(2, ((com.google.android.gms.maps.model.Polyline) o.get(0)).getPoints().size());
		List<LatLng> decoded = ((com.google.android.gms.maps.model.Polyline) o.get(1)).getPoints();
		assertEquals(3, decoded.size());
		assertEquals(-120.2, decoded.get(0).longitude, 1e-9);
		com.google.android.gms.maps.model.Polygon g = (com.google.android.gms.maps.model.Polygon) o.get(2);
		assertEquals(3, g.getPoints().size());
		assertEquals(1, g.getHoles().size());
		assertEquals(100, ((Circle) o.get(3)).getRadius(), 0);

		// Each removal succeeds once, empties the list, and a second try returns false.
		assertTrue(f.removePolyline(1) && f.removePolyline(2) && f.removePolygon(3) && f.removeCircleOverlay(4));
		assertTrue(o.isEmpty());
		assertFalse(f.removePolyline(1) || f.removePolygon(3) || f.removeCircleOverlay(4));
	}

	@Test
	public void mapEventsReachActionScript() throws Exception
	{
		create();
		NativeMapFragment f = fragment();
		f.addMarker(marker(1, true));
		f.addMarker(marker(2, false));
		Marker one = (Marker) overlays().get(0), two = (Marker) overlays().get(1);
		events.clear();
		// Listeners are called directly, standing in for user input.
		f.mapClickListener.onMapClick(new LatLng(1.5, 2));
		f.mapLongClickListener.onMapLongClick(new LatLng(3, 4));
		f.mapCameraMoveStartedListener.onCameraMoveStarted(1);
		f.mapCameraIdleListener.onCameraIdle();
		f.mapCameraMoveStartedListener.onCameraMoveStarted(3);
		f.mapCameraMoveCanceledListener.onCameraMoveCanceled();
		assertTrue(controller().setZoom(11, false, 0));
		// A marker with its info window enabled returns false, leaving the tap to the map; one
		// without returns true, consuming it.
		assertFalse(f.markerClickListener.onMarkerClick(one));
		assertTrue(f.markerClickListener.onMarkerClick(two));
		f.mapInfoWindowListener.onInfoWindowClick(one);
		one.showInfoWindow();
		// Starting a drag closes the open info window.
		f.markerDragListener.onMarkerDragStart(one);
		assertFalse(one.isInfoWindowShown());
		one.setPosition(new LatLng(7, 8));
		// The drag end reports the marker id and its new latitude and longitude.
		f.markerDragListener.onMarkerDragEnd(one);
		idle();
		// Events reach the list only after idle, and their order here is fixed; render:complete
		// comes last.
		assertEquals(Arrays.asList(
				"nativemaptouch:touch {\"location\":{\"lat\":1.5,\"lon\":2}}",
				"nativemaptouch:touch:long {\"location\":{\"lat\":3,\"lon\":4}}",
				"nativemaptouch:drag:start {}",
				"nativemaptouch:drag:end {}",
				"nativemaps:map:move:complete 51.5,-0.1",
				"nativemaps:map:render:start ",
				"nativemaps:map:move:complete 51.5,-0.1",
				"nativemaps:map:zoom:changed 11.0",
				"nativemaps:marker:touched 1",
				"nativemaps:marker:touched 2",
				"nativemaps:marker:infowindow:touched 1",
				"nativemaps:marker:drag:start 1",
				"nativemaps:marker:drag:end 1,7.0,8.0",
				"nativemaps:map:render:complete true"), events);
		// a marker whose id was given again has no entry left; its tap is consumed
		f.addMarker(marker(1, true));
		assertTrue(f.markerClickListener.onMarkerClick(one));
	}
}
