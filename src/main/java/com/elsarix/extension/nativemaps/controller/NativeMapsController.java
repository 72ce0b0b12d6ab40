/*
 * Drives one Google Maps fragment laid over the host activity, turning extension calls into
 * fragment transactions, view changes and camera updates. createMap adds a positioned FrameLayout
 * container with a NativeMapFragment inside it, and most other map methods first check mapExists
 * and return false, null or 0.0 when there is no map. The viewport, map type, camera centre and
 * zoom are kept so that onDestroy can tear the map down and onStart can rebuild it in the same
 * state. The location permissions declared in the app manifest drive the authorisation queries.
 * Snapshots are turned into a byte array that a later getCapturedBitmap call collects.
 */
package com.elsarix.extension.nativemaps.controller;

import android.Manifest;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.auth.Authorisation;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.nativemaps.NativeMapsExtension;
import com.elsarix.extension.nativemaps.utils.Errors;
import com.elsarix.extension.nativemaps.utils.Logger;
import com.elsarix.extension.nativemaps.view.NativeMapFragment;
import com.elsarix.extension.nativemaps.view.ViewOrderHelper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Overrides the onStart and onDestroy hooks of ActivityStateListener to rebuild and tear down the
 * map.
 */
public class NativeMapsController extends ActivityStateListener
{
	public static final String TAG = "NativeMapsController";
	
	/**
	 * Returns null before createMap and after destroyMap, since destroyMap clears the reference.
	 */
	public NativeMapFragment	getMapFragment()	{ return _mapFragment; }
	
	/**
	 * Reads the permissions the app's manifest declares and keeps only the two location ones, so
	 * authorisation checks and requests cover just what the app declared. For example, a manifest
	 * that declares INTERNET and ACCESS_FINE_LOCATION yields an array holding only
	 * ACCESS_FINE_LOCATION.
	 */
	public NativeMapsController( IExtensionContext extContext )
	{
		_extContext = extContext;
		_auth = new Authorisation( extContext );
		ArrayList<String> permissions = new ArrayList<String>();
		
		final PackageManager pm = _extContext.getActivity().getPackageManager();
		// Any exception during the package lookup or the loop is printed and swallowed, leaving
		// _permissions with whatever was collected before it.
		try 
		{
		    PackageInfo packageInfo = pm.getPackageInfo( _extContext.getActivity().getPackageName(), PackageManager.GET_PERMISSIONS );
		    for (int x=0; x < packageInfo.requestedPermissions.length; x++) 
            {
		    	Logger.d( TAG, "requestedPermissions[%d]=%s", x, packageInfo.requestedPermissions[x] );
		    	
		        if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(packageInfo.requestedPermissions[x]))
		        {
		        	permissions.add( Manifest.permission.ACCESS_COARSE_LOCATION );
		        }
		        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(packageInfo.requestedPermissions[x]))
		        {
		        	permissions.add( Manifest.permission.ACCESS_FINE_LOCATION );
		        }
            }		    
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		_permissions = permissions.toArray( new String[]{} );
	}
	
	
	/**
	 * Removes the map with cleanMap true, so the fragment's clearMap runs before removal; nothing
	 * happens when no map exists.
	 */
	public void dispose()
	{
		Logger.d( TAG, "dispose()" );
		destroyMap();
	}
	

	/**
	 * Hands options to the system as a URI for ACTION_VIEW, so whichever app handles that URI
	 * opens. An empty string returns false without starting anything, and options must not be
	 * null.
	 */
	public boolean openMapsApplicationWithOptions( String options )
	{
		Logger.d( TAG, "openMapsApplicationWithOptions( %s )", options );
		if (options.length() > 0)
		{
			Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( options ) );
			_extContext.getActivity().startActivity( intent );
			return true;
		}
		return false;
	}
	
	
	
	
	/**
	 * Delegates to Authorisation with the location permissions collected from the manifest in the
	 * constructor.
	 */
	public boolean hasAuthorisation()
	{
		Logger.d( TAG, "hasAuthorisation()" );
		return _auth.hasPermissions( _permissions );
	}
	
	
	/**
	 * Order matters here: granted permissions report "always" even if an explanation would also be
	 * suggested, "should_explain" is checked only after that, and "not_determined" covers the
	 * rest.
	 */
	public String authorisationStatus()
	{
		Logger.d( TAG, "authorisationStatus()" );
		if (_auth.hasPermissions( _permissions )) 
		{
			return "always";
		}
		if (_auth.shouldExplainPermissions( _permissions )) 
		{
			return "should_explain";
		}
		return "not_determined";
	}
	
	
	/**
	 * The level argument is only logged. The request always covers the same location permissions
	 * and passes NativeMapsExtension.ID to Authorisation.
	 */
	public boolean requestAuthorisation( String level )
	{
		Logger.d( TAG, "requestAuthorisation( %s )", level );
		return _auth.requestPermissions( _permissions, NativeMapsExtension.ID );
	}
	
	
	
	
	//
	// MAP
	//
	
	
	/**
	 * Does the map fragment exist?
	 */
	public boolean mapExists()
	{
		// Defers to the fragment's own mapExists, so a fragment reference alone does not count as
		// an existing map.
		if ( _mapFragment != null )
		{ 
			return _mapFragment.mapExists(); 
		}
		return false;
	}

	
	/**
	 * Create the map with a viewport and map type
	 */
	public boolean createMap( MapViewport viewport, int mapType )
	{
		// Passes null and -1 as sentinels that mean no initial target and no initial zoom.
		return createMap( viewport, mapType, null, -1 );
	}
	
	
	
	/**
	 * Create a map with a viewport and starting location and zoom
	 */
	public boolean createMap( MapViewport viewport, int mapType,
	                              LatLng center, double zoom )
	{
		Logger.d( TAG, "createMap( %s, %d, [%f,%f], %f )", 
				viewport.toString(),
				mapType,
				(center==null ? 0.0 : center.latitude),
				(center==null ? 0.0 : center.longitude),
				zoom				
		);
		
		// A second create is refused: while a map exists this returns false and keeps the stored
		// viewport and type.
		if (!mapExists())
		{
			_viewport = viewport;
			_mapType = mapType;
			
			// The viewport becomes a FrameLayout size plus left and top margins. For example,
			// {x:10, y:20, width:300, height:200} gives a 300 by 200 container offset 10 pixels
			// right and 20 pixels down.
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams( viewport.width, viewport.height );
			fl.leftMargin = viewport.x;
			fl.topMargin = viewport.y;
			
			FrameLayout mapLayout = new FrameLayout( _extContext.getActivity() );
			// The fragment transaction below targets this id, and destroyMap, showMap, hideMap and
			// setLayout look the container up by it later.
			mapLayout.setId( NativeMapFragment.CONTENT_VIEW_ID );
			
			_extContext.getActivity().addContentView( mapLayout, fl );
			
			CameraPosition.Builder b = new CameraPosition.Builder();
			if (center != null)
			{
				b.target( center );
			}
			// -1 is the no-zoom sentinel; any other value, including 0, is applied as the starting
			// zoom.
			if (zoom != -1.0)
			{
				b.zoom( (float)zoom );
			}
	
			// Zoom controls, compass and toolbar start enabled; setMapOptions can change them
			// afterwards.
			_mapFragment = NativeMapFragment.newInstance( 
					new GoogleMapOptions()
						.zoomControlsEnabled( true )
						.compassEnabled( true )
						.useViewLifecycleInFragment( true )
						.mapToolbarEnabled( true )
						.mapType( mapType )
						.camera( b.build() ),
					_extContext 
			);
			_mapFragment.setParameters( viewport.width, viewport.height, viewport.x, viewport.y );
			
			FragmentManager fragmentManager = _extContext.getActivity().getFragmentManager();
	        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	        fragmentTransaction.add( NativeMapFragment.CONTENT_VIEW_ID, _mapFragment, "map" );
	        // commit schedules the transaction rather than running it at once, so the map may not
	        // be ready yet when this returns true.
	        fragmentTransaction.commit();
			return true;
        }
		return false;
	}
	
	
	/**
	 * Destroy the map and remove it from the stage
	 */
	public boolean destroyMap()
	{
		return destroyMap( true );
	}
	
	
	
	/**
	 * Destroy the map and remove it from the stage
	 */
	public boolean destroyMap( boolean cleanMap )
	{
		Logger.d( TAG, "destroyMap()" );
		
		if (mapExists())
		{
			// onDestroy passes false, so clearMap is skipped when the map is torn down only to be
			// recreated.
			if (cleanMap) 
			{
				_mapFragment.clearMap();
			}
			
			FragmentManager fragmentManager = _extContext.getActivity().getFragmentManager();
	        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	        fragmentTransaction.disallowAddToBackStack();
	        fragmentTransaction.remove(_mapFragment);
	        fragmentTransaction.commit();
			// Clearing the reference makes mapExists false from here on, which lets createMap
			// build a new map.
			_mapFragment = null;
			
			Logger.d( TAG, "destroyMap: Trying to remove map view ");
	        // The container that createMap added is then detached from its parent by id, so the
	        // next createMap can add a fresh one with the same id.
	        View mapView = _extContext.getActivity().findViewById( NativeMapFragment.CONTENT_VIEW_ID );
	        ViewGroup vg = (ViewGroup) mapView.getParent();
	        if (vg != null)
	        {
	        	mapView.clearFocus();
	        	vg.removeView( mapView );
	        	mapView.destroyDrawingCache();
	        }
			return true;
		}
		
		return false;
	}
	
	
	
	
	/**
	 * Show the map
	 */
	public boolean showMap()
	{
		Logger.d( TAG, "showMap()" );
		if (mapExists())
		{
			// Both the container and the map's SurfaceView are toggled; ViewOrderHelper finds the
			// surface under the activity's content view.
			View mapView = NativeMapsExtension.context.getActivity().getWindow().findViewById( NativeMapFragment.CONTENT_VIEW_ID );
			mapView.setVisibility( View.VISIBLE );
			
			//set the map view to visible                     
			SurfaceView mapSurfaceView = (SurfaceView) ViewOrderHelper.findMapSurfaceView( (ViewGroup)_extContext.getActivity().findViewById( android.R.id.content ) );
			mapSurfaceView.setVisibility( View.VISIBLE );
			
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * Hide the map
	 */
	public boolean hideMap()
	{
		Logger.d( TAG, "hideMap()" );
		if (mapExists())
		{
			// Mirrors showMap but uses GONE, so the container also stops taking layout space.
			View mapView = NativeMapsExtension.context.getActivity().getWindow().findViewById( NativeMapFragment.CONTENT_VIEW_ID );
			mapView.setVisibility( View.GONE );
						
			//hide the map surface view                     
			SurfaceView mapSurfaceView = (SurfaceView) ViewOrderHelper.findMapSurfaceView( (ViewGroup)_extContext.getActivity().findViewById( android.R.id.content ) );
			mapSurfaceView.setVisibility( View.GONE );
				
			return true;
		}
		return false;
	}

	
	
	/**
	 * Update the map's map type.
	 */
	public boolean setMapType( int mapType )
	{
		Logger.d( TAG, "setMapType( %d )", mapType );
		if (mapExists())
		{
			// The type is stored so that a map rebuilt in onStart keeps it.
			_mapType = mapType;
			_mapFragment.map.setMapType( _mapType );
			return true;
		}
		return false;
	}
	
	
	
	//
	// OPTIONS
	//
	
	
	/**
	 * Update the map's display options
	 */
	public boolean setMapOptions( MapOptions options )
	{	
		Logger.d( TAG, "setMapOptions( )" );		
		if (mapExists())
		{
			// Every flag in options is copied onto the map, so all of these settings are replaced,
			// not only the ones a caller meant to change.
			_mapFragment.map.getUiSettings().setCompassEnabled( options.compassEnabled );			
			_mapFragment.map.getUiSettings().setMyLocationButtonEnabled( options.myLocationButtonEnabled );			
			_mapFragment.map.getUiSettings().setRotateGesturesEnabled( options.rotateGesturesEnabled );			
			_mapFragment.map.getUiSettings().setScrollGesturesEnabled( options.scrollGesturesEnabled );			
			_mapFragment.map.getUiSettings().setTiltGesturesEnabled( options.tiltGesturesEnabled );			
			_mapFragment.map.getUiSettings().setZoomGesturesEnabled( options.zoomGesturesEnabled );	
			_mapFragment.map.getUiSettings().setZoomControlsEnabled( options.zoomControlsEnabled );
			
			_mapFragment.map.getUiSettings().setMapToolbarEnabled( options.mapToolbarEnabled );
			
			_mapFragment.map.setTrafficEnabled( options.trafficEnabled );
			_mapFragment.map.setIndoorEnabled( options.indoorEnabled );
			_mapFragment.map.setBuildingsEnabled( options.buildingsEnabled );
			
			return true;
		}
		return false;
	}


	/**
	 * Set the map style from JSON
	 * 
	 * @param styleJson
	 *            The style specification as JSON, or null to clear the style.
	 * @return True if the style was applied successfully. False if the map doesn't exist
	 *         or the style could not be applied.
 	 */
	public boolean setMapStyle( String styleJson )
	{
		Logger.d( TAG, "setMapStyle()" );	
		if (mapExists())
		{
			try
			{
				// A null style is passed through to clear any custom style. A failure while
				// parsing or applying the JSON is reported through Errors and yields false.
				if (styleJson != null)
				{
					return _mapFragment.map.setMapStyle( new MapStyleOptions( styleJson ) );
				}
				else 
				{
					return _mapFragment.map.setMapStyle( null );
				}
			}
			catch (Exception e)
			{
				Errors.handleException( e );
			}
		}
		return false;
	}
	
	
	

	//
	// VIEW / LAYOUT
	
	
	
	/**
	 * Update the map's viewport
	 */
	public boolean setLayout( MapViewport viewport )
	{
		Logger.d( TAG, "setLayout( %s )", viewport.toString() );	
		if (mapExists())
		{
			// Stored so that a rebuilt map uses the latest layout rather than the one given to
			// createMap.
			_viewport = viewport;
			_mapFragment.setParameters( viewport.width, viewport.height, viewport.x, viewport.y );
			
			// The container is resized with the same margin scheme that createMap uses.
			View mapView = _extContext.getActivity().getWindow().findViewById( NativeMapFragment.CONTENT_VIEW_ID );
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams( viewport.width, viewport.height );
			fl.leftMargin = viewport.x;
			fl.topMargin = viewport.y;
			mapView.setLayoutParams( fl );
			
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * Show/hide the user's location, requires a location permission to be granted
	 */
	public boolean showUserLocation( boolean visible )
	{
		Logger.d( TAG, "showUserLocation( %b )", visible );	
		// Either fine or coarse location is enough. Without either granted at runtime, this
		// returns false and leaves the location layer unchanged.
		if (mapExists()
				&& (ActivityCompat.checkSelfPermission( _extContext.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission( _extContext.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION ) == PackageManager.PERMISSION_GRANTED))
		{
			_mapFragment.map.setMyLocationEnabled( visible );
			return true;
		}
		return false;
	}
	
	
	/**
	 * Show/hide the building outlines 
	 */
	public boolean showBuildings( boolean visible )
	{
		Logger.d( TAG, "showBuildings( %b )", visible );	
		if (mapExists())
		{
			_mapFragment.map.setBuildingsEnabled( visible );
			return true;
		}
		return false;
	}

	
	
	/**
	 * Stop any animation that is occurring
	 */
	public boolean stopAnimation()
	{
		Logger.d( TAG, "stopAnimation()" );	
		if (mapExists())
		{
			_mapFragment.map.stopAnimation();
			return true;
		}
		return false;
	}
	
	
	
	//
	// BOUNDS
	//
	
	
	
	/**
	 * Get the map's current bounds 
	 */
	public LatLngBounds getBounds()
	{
		Logger.d( TAG, "getBounds()" );	
		if (mapExists())
		{
			// The bounds come from the projection's visible region; null is returned when there is
			// no map.
			VisibleRegion region = _mapFragment.map.getProjection().getVisibleRegion();
			return region.latLngBounds;
		}
		return null;
	}
	
	

	
	/**
	 * Set the map's bounded area. 
	 * 
	 * Positions the camera so that the viewport fits the region bounded by latLng.
	 */
	public boolean setBounds( LatLngBounds latLng, int padding, boolean animated )
	{
		Logger.d( TAG, "setBounds( %s, %d, %b )", latLng.toString(), padding, animated );	
		if (mapExists())
		{
			// padding is the inset in pixels kept between the bounds and each edge of the map
			// view.
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds( latLng, padding );
			if (animated) 
			{
				_mapFragment.map.animateCamera( cameraUpdate );
			}
			else
			{
				_mapFragment.map.moveCamera( cameraUpdate );
			}
			return true;
		}
		return false;
	}

	
	
	/**
	 * Get the map's tilt (angle)
	 */
	public double getTilt()
	{
		Logger.d( TAG, "getTilt()" );	
		if (mapExists())
		{
			return _mapFragment.map.getCameraPosition().tilt;
		}
		// Without a map, getTilt, getZoom and getBearing report 0.0, which looks the same as a
		// real value of zero.
		return 0.0;
	}

	
	
	/**
	 * Set the map's tilt (angle)
	 */
	public boolean setTilt( double value, boolean animated, int animationDuration )
	{
		Logger.d( TAG, "setTilt( %f, %b, %d )", value, animated, animationDuration );	
		if (mapExists( ))
		{
			// Target, zoom and bearing are copied from the current camera so that only the tilt
			// changes.
			CameraPosition cp = _mapFragment.map.getCameraPosition();
			CameraPosition.Builder b = new CameraPosition.Builder()
				.target( cp.target )
				.zoom( cp.zoom )
				.bearing( cp.bearing )
				.tilt( (float)value );
			CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition( b.build() );
			if (animated) 
			{
				// animationDuration goes to animateCamera in milliseconds, with no completion
				// callback.
				_mapFragment.map.animateCamera( cameraUpdate, animationDuration, null );
			}
			else
			{
				_mapFragment.map.moveCamera( cameraUpdate );
			}
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * Get the map's zoom level
	 */
	public double getZoom()
	{
		Logger.d( TAG, "getZoom()" );	
		if (mapExists())
		{
			return _mapFragment.map.getCameraPosition().zoom;
		}
		return 0.0;
	}

	
	
	/**
	 * Set the map's zoom level, clamped to the map's min and max zoom levels
	 */
	public boolean setZoom( double value, boolean animated, int animationDuration )
	{
		Logger.d( TAG, "setZoom( %f, %b, %d )", value, animated, animationDuration );	
		if (mapExists())
		{
			// Example of the clamping: with limits 2 and 21, a request of 25 becomes 21 and a
			// request of 1 becomes 2 before the camera update is built.
			if (value < _mapFragment.map.getMinZoomLevel())
			{
				value = _mapFragment.map.getMinZoomLevel();
			}
			if (value > _mapFragment.map.getMaxZoomLevel())
			{
				value = _mapFragment.map.getMaxZoomLevel();
			}
	
			CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo( (float)value );
			if (animated) 
			{
				_mapFragment.map.animateCamera( cameraUpdate, animationDuration, null );
			}
			else
			{
				_mapFragment.map.moveCamera( cameraUpdate );
			}
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * Zoom in one step
	 */
	public boolean zoomIn()
	{
		Logger.d( TAG, "zoomIn()" );	
		if (mapExists())
		{
			// zoomIn and zoomOut always animate by one zoom level and take no duration.
			CameraUpdate cameraUpdate = CameraUpdateFactory.zoomIn();
			_mapFragment.map.animateCamera( cameraUpdate );
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * Zoom out one step
	 */
	public boolean zoomOut()
	{
		Logger.d( TAG, "zoomOut()" );	
		if (mapExists())
		{
			CameraUpdate cameraUpdate = CameraUpdateFactory.zoomOut();
			_mapFragment.map.animateCamera( cameraUpdate );
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * Get the map's bearing
	 */
	public double getBearing()
	{
		Logger.d( TAG, "getBearing()" );	
		if (mapExists())
		{
			return _mapFragment.map.getCameraPosition().bearing;
		}
		return 0.0;
	}

	
	
	/**
	 * Set the map's bearing
	 */
	public boolean setBearing( double value, boolean animated, int animationDuration )
	{
		Logger.d( TAG, "setBearing( %f, %b, %d )", value, animated, animationDuration );	
		if (mapExists())
		{
			// Everything except the bearing is copied from the current camera, as setTilt does for
			// tilt.
			CameraPosition cp = _mapFragment.map.getCameraPosition();
			CameraPosition.Builder b = new CameraPosition.Builder()
				.target( cp.target )
				.zoom( cp.zoom )
				.bearing( (float)value )
				.tilt( cp.tilt );
			CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition( b.build() );
			if (animated) 
			{
				_mapFragment.map.animateCamera( cameraUpdate, animationDuration, null );
			}
			else
			{
				_mapFragment.map.moveCamera( cameraUpdate );
			}
			return true;
		}
		return false;
	}

	

	/**
	 * Get the map's centre (current view)
	 */
	public LatLng getCentre()
	{
		Logger.d( TAG, "getCentre()" );	
		if (mapExists())
		{
			return _mapFragment.map.getCameraPosition().target;
		}
		// onDestroy stores this value, null when there is no map, for the rebuild in onStart.
		return null;
	}

	
	
	/**
	 * Set the map's centre, a negative zoom keeps the current zoom level
	 */
	public boolean setCentre( LatLng value, double zoom, boolean animated, int animationDuration )
	{
		Logger.d( TAG, "setCentre( %s, %f, %b, %d )", value.toString(), zoom, animated, animationDuration );	
		if (mapExists())
		{
			CameraUpdate cameraUpdate = null;
		
			// Any negative zoom, not only -1, keeps the current zoom by using a target-only
			// update; 0 and above set both target and zoom.
			if (zoom < 0.0)
			{
				cameraUpdate = CameraUpdateFactory.newLatLng( value  );
			}
			else
			{
				cameraUpdate = CameraUpdateFactory.newLatLngZoom( value, (float)zoom );
			}
			
			if (animated) 
			{
				_mapFragment.map.animateCamera( cameraUpdate, animationDuration, null );
			}
			else
			{
				_mapFragment.map.moveCamera( cameraUpdate );
				// Only the immediate move dispatches the move-complete event here. The animated
				// branch passes no callback and dispatches nothing from this method.
				_extContext.dispatchEvent( "nativemaps:map:move:complete", "" );
			}
			return true;
		}
		return false;
	}
	
	

	//
	// BITMAP
	//
	
	
	/**
	 * Draw the map to a bitmap.
	 * 
	 * The snapshot is delivered asynchronously. Its pixels are stored and can be
	 * retrieved via getCapturedBitmap once the ready event has been dispatched.
	 * Only the most recently captured bitmap is kept.
	 */
	public boolean drawToBitmap( )
	{
		Logger.d( TAG, "drawToBitmap()" );	
		if (mapExists( ))
		{
			// The snapshot callback runs later, after this method has already returned true.
			_mapFragment.map.snapshot( new GoogleMap.SnapshotReadyCallback()
			{
				@Override
				public void onSnapshotReady( Bitmap bitmap )
				{
					Logger.d( TAG, "Bitmap width is: %d", bitmap.getWidth() );
					Logger.d( TAG, "Bitmap height is: %d", bitmap.getHeight() );
					
					final int w = bitmap.getWidth();
					final int h = bitmap.getHeight();
					
					// Each pixel takes four bytes, so a 100 by 50 snapshot needs 20000 bytes; any
					// previous uncollected buffer is replaced.
					_tempBufferSize = w * h * 4;
					_tempBuffer = new byte[_tempBufferSize];
					
					int[] pixels = new int[ w * h ];
					bitmap.getPixels( pixels, 0, w, 0, 0, w, h );
					
					int p = 0;
					for (int y=0; y < h; y++)
					{
						for (int x=0; x < w; x++)
						{
							int argb = pixels[y * w + x];
							
							// Each ARGB int is written low byte first, which gives B, G, R, A
							// order: 0xFF102030 becomes 0x30, 0x20, 0x10, 0xFF.
							_tempBuffer[p] = (byte)(argb & 0xFF);
							_tempBuffer[p+1] = (byte)((argb >> 8) & 0xFF);
							_tempBuffer[p+2] = (byte)((argb >> 16) & 0xFF);
							_tempBuffer[p+3] = (byte)((argb >> 24) & 0xFF);
							p += 4;
						}
					}
					
					// Listeners should call getCapturedBitmap after this event. The buffer stays
					// until it is collected or replaced by another snapshot.
					NativeMapsExtension.context.dispatchStatusEventAsync( "nativemaps:map:bitmap:ready", "ready" );
				}
			});
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * Copy the most recently drawn bitmap into the buffer 
	 */
	public boolean getCapturedBitmap( ByteBuffer buffer )
	{
		// The buffer is handed over once and cleared after copying, so a second call returns false
		// until another snapshot arrives.
		if (_tempBuffer != null)
		{
			// buffer needs at least _tempBufferSize bytes remaining, or ByteBuffer.put throws
			// BufferOverflowException. The bytes are written at the buffer's current position,
			// which then advances.
			buffer.put( _tempBuffer, 0, _tempBufferSize );
			_tempBuffer = null;
			_tempBufferSize = 0;
			
			return true;
		}
		return false;
	}
	

	
	//
	// PROJECTION
	//
	
	
	/**
	 * Check to see if this is supported 
	 */
	public boolean projection_isSupported()
	{
		Logger.d( TAG, "projection_isSupported()" );	
		// Always true; the projection calls depend on a map being present when they run.
		return true;
	}


	/**
	 * Convert screen point to a coordinate
	 */
	public LatLng projection_fromScreenLocation( Point point )
	{
		Logger.d( TAG, "projection_fromScreenLocation( %s )", point.toString() );	
		// There is no mapExists check here. Any exception, including one raised when there is no
		// map, goes to Errors.handleException and the method returns null.
		try
		{
			Projection projection = _mapFragment.map.getProjection();
			return projection.fromScreenLocation( point );
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
		return null;
	}


	/**
	 * Convert coordinate to a screen point
	 */
	public Point projection_toScreenLocation( LatLng latLng )
	{
		Logger.d( TAG, "projection_toScreenLocation( %s )", latLng.toString() );	
		try
		{
			Projection projection = _mapFragment.map.getProjection();
			return projection.toScreenLocation( latLng );
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
		return null;
	}
	


	
	
	//
	// Activity state
	//
	
	@Override
	public void onStart()
	{
		// ViewOrderHelper keeps a shared flag, so the base view's z-order is fixed only once until
		// onDestroy resets the flag.
		if ( ViewOrderHelper.hasFixedViewZOrder == false)
		{
			ViewOrderHelper.fixBaseViewZOrder();
		}
		
		// The flag is cleared before createMap so that the rebuild happens only once per destroy.
		if ( _recreateOnStart )
		{
			_recreateOnStart = false;	
			// The centre and zoom were saved from the map that existed at destroy time.
			createMap( _viewport, _mapType, _recreateCenter, _recreateZoom );
			
		}
	}
	
	@Override
	public void onDestroy()
	{
		// The z-order has to be fixed again once the activity restarts
		ViewOrderHelper.hasFixedViewZOrder = false;
		
		// Keep the camera state so a map that exists now can be recreated on start
		_recreateOnStart = mapExists();
		_recreateCenter = getCentre();
		_recreateZoom = getZoom();
		// Passing false keeps clearMap from running, since the map is meant to come back in
		// onStart.
		destroyMap( false );
	}
	
	
	
	//
	// PROPERTIES
	//

	private MapViewport			_viewport;
	/**
	 * Together with _viewport, keeps the last settings used when onStart recreates the map.
	 */
	private int					_mapType;
	private IExtensionContext	_extContext;
	private NativeMapFragment	_mapFragment;
	private Authorisation		_auth;
	private String[]			_permissions;
	
	/**
	 * Set in onDestroy when a map existed; together with _recreateCenter and _recreateZoom it
	 * drives the rebuild in onStart.
	 */
	private boolean				_recreateOnStart = false;
	private LatLng				_recreateCenter;
	/**
	 * -1 matches createMap's no-zoom sentinel until onDestroy overwrites it with getZoom.
	 */
	private double				_recreateZoom = -1;
	
	/**
	 * Holds the latest snapshot in B, G, R, A byte order until getCapturedBitmap collects it; null
	 * means nothing is waiting.
	 */
	private byte[]				_tempBuffer;
	private int					_tempBufferSize = 0;
	
}
