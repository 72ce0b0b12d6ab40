/*
 * A Google Maps fragment that holds the live map and the overlays created through it, and reports
 * map, camera and marker events to the extension context as named string events. onResume asks for
 * the map asynchronously whenever none is held. The ready callback attaches every listener and
 * records the zoom before it stores the map, so mapExists() turns true only once the listeners are
 * in place. The add methods place markers, polylines, polygons and circles only while the map
 * exists, keyed by caller-chosen integer ids in per-type maps. The remove methods and clearMap
 * keep those maps in step with what is drawn.
 */
package com.elsarix.extension.nativemaps.view;

import android.graphics.Point;
import android.os.Bundle;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.nativemaps.NativeMapsExtension;
import com.elsarix.extension.nativemaps.controller.overlays.MapMarker;
import com.elsarix.extension.nativemaps.events.NativeMapTouchEvent;
import com.elsarix.extension.nativemaps.utils.Errors;
import com.elsarix.extension.nativemaps.utils.Logger;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeMapFragment extends MapFragment
{
	public static NativeMapFragment newInstance()
	{
		return new NativeMapFragment();
	}


    /**
     * Puts the options in the arguments bundle and sets the extension context on the new fragment.
     * The no-argument variant leaves the context null, and every listener below dispatches through
     * it without a null check, so setExtensionContext must be called before map events arrive.
     */
    public static NativeMapFragment newInstance(GoogleMapOptions options, IExtensionContext extensionContext )
    {
        Bundle args = new Bundle();
        args.putParcelable("MapOptions", options);

        NativeMapFragment frag = new NativeMapFragment();
        frag.setArguments(args);
        frag.setExtensionContext( extensionContext );
        return frag;
    }


    /**
     * True only from the moment onMapReady stores the map until destroyMap nulls it; while false,
     * every add method returns -1 and draws nothing.
     */
    public boolean mapExists()
	{
		return map!=null;
	}
	

	public void setExtensionContext( IExtensionContext c ) 
	{
		_extContext = c;
	}
	
	/**
	 * Only stores the values for the getters below; nothing in this class applies them to the
	 * view. Defaults are 200 by 200 at 0,0.
	 */
	public void setParameters(int width, int height, int x, int y)
	{
		_mapWidth = width;
		_mapHeight = height;
		_mapX = x;
		_mapY = y;
	}
	
	public int getMapWidth() 	{	return _mapWidth;	}	
	public int getMapHeight() 	{	return _mapHeight;	}	
	public int getMapX()		{	return _mapX;		}
	public int getMapY() 		{	return _mapY;		}
	public int getMapType() 	{ 	return _mapType;	}
	

	
	
	/**
	 * Lifecycle
	 */
	
	@Override
    public void onCreate( Bundle savedInstanceState )
    {
        Logger.d( TAG, "onCreate" );
        super.onCreate( savedInstanceState );
		
		// Retaining the instance keeps the map reference and the id maps across activity
		// recreation instead of rebuilding them.
		setRetainInstance( true );
		
		// Created here so every add, remove and lookup has a map to use; each key is the caller's
		// overlay id.
		_markers		= new HashMap<Integer, Marker>();
		_polylines		= new HashMap<Integer, Polyline>();
		_polygons		= new HashMap<Integer, Polygon>();
        _circles		= new HashMap<Integer, Circle>();
        _infoWindowsEnabled = new HashMap<Integer,Boolean>();

		// A failure here is logged and passed to Errors.handleException rather than rethrown, so
		// onCreate completes and onResume still requests the map.
		try
        {
            MapsInitializer.initialize( NativeMapsExtension.context.getActivity() );
        }
		catch (Exception e)
        {
            Logger.d(TAG,"*** Google play services not available ***");
            Errors.handleException(e);
        }
    }

    
    @Override
    public void onPause()
    {
        Logger.d( TAG, "onPause" );
        super.onPause();
    }
    
    
    @Override
    public void onResume()
    {
        Logger.d( TAG, "onResume" );
        super.onResume();
        
        // Requests the map only when none is held, so an ordinary pause and resume does not
        // register the callbacks a second time; after destroyMap the next resume asks for a fresh
        // map.
        if ( !mapExists() )
        	initMap();
    }
    
    
    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        Logger.d( TAG, "onActivityCreated" );
        super.onActivityCreated( savedInstanceState );
        
        setRetainInstance( true );
    }
    
    
    @Override
    public void onDestroy()
    {
        Logger.d( TAG, "onDestroy" );
        super.onDestroy();
        
        // Runs after the superclass teardown; it empties the overlays and detaches every listener
        // that onMapReady set.
        destroyMap();
    }
    
    
    /**
     * Requests the map asynchronously; listeners are attached once it is ready
     */
    private void initMap()
    {
    	Logger.d( TAG, "initMap()" );
    	getMapAsync( mapReadyListener );
    }

	
	public void destroyMap()
	{
        Logger.d( TAG, "destroyMap()" );
		
		// With no map this does nothing at all, so clearMap is skipped and the id maps keep their
		// entries.
		if ( mapExists() ) 
		{	
			// Clearing first removes the drawn shapes and empties the id maps while the map
			// reference is still usable.
			clearMap();

			map.setOnMapLoadedCallback( null );
			map.setOnMapClickListener( null );
			map.setOnMapLongClickListener( null );
            map.setOnCameraMoveStartedListener( null );
            map.setOnCameraMoveListener( null );
            map.setOnCameraMoveCanceledListener( null );
            map.setOnCameraIdleListener( null );
            map.setOnInfoWindowClickListener( null );
            map.setOnMarkerClickListener( null );
            map.setOnMarkerDragListener( null );
			// Once null, mapExists() is false, so later add calls return -1 and onResume will
			// request a new map.
			map = null;			
		}	
	}
	

	OnMapReadyCallback mapReadyListener = new OnMapReadyCallback()
    {
        @Override
        public void onMapReady( GoogleMap googleMap )
        {
            Logger.d( TAG, "onMapReady" );
            try
            {
                // All listeners are attached before the map is stored, so no event can reach a
                // listener while mapExists() is still false.
                googleMap.setOnMapLoadedCallback( mapLoadedListener );
                googleMap.setOnMapClickListener( mapClickListener );
                googleMap.setOnMapLongClickListener( mapLongClickListener );
                googleMap.setOnCameraMoveStartedListener( mapCameraMoveStartedListener );
                googleMap.setOnCameraMoveListener( mapCameraMoveListener );
                googleMap.setOnCameraMoveCanceledListener( mapCameraMoveCanceledListener );
                googleMap.setOnCameraIdleListener( mapCameraIdleListener );
                googleMap.setOnInfoWindowClickListener( mapInfoWindowListener );
                googleMap.setOnMarkerClickListener( markerClickListener );
                googleMap.setOnMarkerDragListener( markerDragListener );
                // Seeds lastZoom from the initial camera, so the first idle reports zoom:changed
                // only if the zoom has actually moved since then.
                lastZoom = googleMap.getCameraPosition().zoom;

                map = googleMap;

                // The z-order fixes need the extension context's activity and are skipped without
                // it. Any exception in this block is silently dropped; if it happens before the
                // map is stored, mapExists() stays false.
                if ( NativeMapsExtension.context != null )
                {
                    ViewOrderHelper.fixBaseViewZOrder();
                    ViewOrderHelper.fixMapViewZOrder( NativeMapsExtension.context.getActivity() );
                }
            }
            catch ( Exception e ) {}
        }

    };


	/**
	 * _isCreating starts true, so the first completed load sends map:created exactly once and then
	 * clears the flag. Every load, including that first one, also sends render:complete.
	 */
	GoogleMap.OnMapLoadedCallback mapLoadedListener = new GoogleMap.OnMapLoadedCallback()
	{
		
		@Override
		public void onMapLoaded()
		{
			if ( _isCreating )
			{
				Logger.d( TAG, "Map load complete" );

				_extContext.dispatchEvent( "nativemaps:map:created", Boolean.toString( true ) );
				_isCreating = false;
			}
			
			_extContext.dispatchEvent( "nativemaps:map:render:complete", Boolean.toString( true ) );
		}
	};

    GoogleMap.OnMapClickListener mapClickListener = new GoogleMap.OnMapClickListener() 
    {
		@Override
		public void onMapClick( LatLng point )   
		{
		    // The payload is whatever NativeMapTouchEvent.formatForEvent makes of the touched
		    // coordinate; long presses use the same format under a different event name.
		    _extContext.dispatchEvent( "nativemaptouch:touch", NativeMapTouchEvent.formatForEvent( point ) );
		}
	};

    GoogleMap.OnMapLongClickListener mapLongClickListener = new GoogleMap.OnMapLongClickListener()
    {
		@Override
		public void onMapLongClick( LatLng point )   
		{
		    _extContext.dispatchEvent( "nativemaptouch:touch:long", NativeMapTouchEvent.formatForEvent( point ) );
		}
	};


    /**
     * Only gesture-driven movement sets _isDragging and sends drag:start; camera moves from
     * animations or API calls send nothing here.
     */
    GoogleMap.OnCameraMoveStartedListener mapCameraMoveStartedListener = new GoogleMap.OnCameraMoveStartedListener()
    {
        @Override
        public void onCameraMoveStarted( int reason)
        {
            Logger.d(TAG, "onCameraMoveStarted( %d )", reason );
            
            // Movement started by a user gesture
            if ( reason == REASON_GESTURE )
            {
                _isDragging = true;
                _extContext.dispatchEvent( "nativemaptouch:drag:start", NativeMapTouchEvent.formatForDragEvent() );
            }
        }
    };

    GoogleMap.OnCameraMoveListener mapCameraMoveListener = new GoogleMap.OnCameraMoveListener()
    {
        @Override
        public void onCameraMove()
        {
            // After creation, every camera move sends render:start and re-registers the loaded
            // callback. The Google Maps loaded callback fires once per registration, so this
            // re-arms it and a new render:complete follows the redraw.
            if ( !_isCreating )
            {
                _extContext.dispatchEvent( "nativemaps:map:render:start", "" );
                map.setOnMapLoadedCallback( mapLoadedListener );
            }
        }

    };


    GoogleMap.OnCameraMoveCanceledListener mapCameraMoveCanceledListener = new GoogleMap.OnCameraMoveCanceledListener()
        {
            @Override
            public void onCameraMoveCanceled()
            {
                Logger.d(TAG, "onCameraMoveCanceled()" );

                // Drag end may come from either a cancel or the next idle; the flag is cleared
                // first, so each gesture produces only one drag:end.
                if ( _isDragging )
                {
                    _isDragging = false;
                    _extContext.dispatchEvent( "nativemaptouch:drag:end", NativeMapTouchEvent.formatForDragEvent() );
                }
            }
        };


    /**
     * The last zoom reported, compared exactly against each idle camera position.
     */
    private double lastZoom = 0;
    GoogleMap.OnCameraIdleListener mapCameraIdleListener = new GoogleMap.OnCameraIdleListener()
    {
        @Override
        public void onCameraIdle()
        {
            Logger.d( TAG, "onCameraIdle()" );
            CameraPosition cp = map.getCameraPosition();

            if ( _isDragging )
            {
                _isDragging = false;
                _extContext.dispatchEvent( "nativemaptouch:drag:end", NativeMapTouchEvent.formatForDragEvent() );
            }

            // Payload is "latitude,longitude", for example "51.5,-0.12".
            String location = Double.toString(cp.target.latitude) + "," + Double.toString(cp.target.longitude);
            _extContext.dispatchEvent("nativemaps:map:move:complete", location );

            // Exact float comparison: a move from zoom 12.0 to 13.5 dispatches "13.5", while a pan
            // at the same zoom dispatches nothing here.
            if (cp.zoom != lastZoom)
            {
                lastZoom = cp.zoom;
                _extContext.dispatchEvent("nativemaps:map:zoom:changed", Double.toString(lastZoom) );
            }

        }
    };


    GoogleMap.OnInfoWindowClickListener mapInfoWindowListener = new GoogleMap.OnInfoWindowClickListener()
    {
        @Override
        public void onInfoWindowClick(Marker marker)
        {
            // Resolves to -1 when the clicked marker is not tracked in _markers.
            int id = getMarkerKeyId(marker);
            _extContext.dispatchEvent( "nativemaps:marker:infowindow:touched", Integer.toString(id) );
        }

    };


    GoogleMap.OnMarkerClickListener markerClickListener = new GoogleMap.OnMarkerClickListener()
    {
        @Override
        public boolean onMarkerClick(Marker marker)
        {
            int id = getMarkerKeyId(marker);
            _extContext.dispatchEvent( "nativemaps:marker:touched", Integer.toString(id) );

            Boolean b = _infoWindowsEnabled.get(id);
            // Returning true consumes the click, so the info window opens only when it is enabled
            // for that id. A marker with no entry is consumed too.
            return !Boolean.TRUE.equals(b);
        }
    };


    GoogleMap.OnMarkerDragListener markerDragListener = new GoogleMap.OnMarkerDragListener()
    {
        @Override
        public void onMarkerDragStart(Marker marker)
        {
            // Hides any open info window so it does not stay at the marker's old position during
            // the drag.
            marker.hideInfoWindow();
            int id = getMarkerKeyId(marker);
            _extContext.dispatchEvent("nativemaps:marker:drag:start", Integer.toString(id));
        }

        @Override
        public void onMarkerDrag(Marker marker)
        {
        }

        @Override
        public void onMarkerDragEnd(Marker marker)
        {
            int id = getMarkerKeyId(marker);
            LatLng position = marker.getPosition();
            // Payload is "id,latitude,longitude", for example "7,51.5,-0.12", with an id of -1 for
            // an untracked marker.
            String location = Integer.toString(id) + "," + Double.toString(position.latitude) + "," + Double.toString(position.longitude);
            _extContext.dispatchEvent("nativemaps:marker:drag:end", location);
        }
    };


	/**
	 * Map manipulation and access functions 
	 */
	
	public void clearMap()
	{
		// The map's own overlays are cleared only when a map exists, but the id maps are always
		// emptied.
		if (null != map)
			map.clear();
		_markers.clear();
		_polygons.clear();
		_polylines.clear();
		_circles.clear();
		_infoWindowsEnabled.clear();
	}


    /**
     * Linear scan over every entry with no early exit, so if two ids hold the same marker, the
     * last match found is returned. Returns -1 when nothing matches.
     */
    private int getMarkerKeyId( Marker marker )
    {
        int id = -1;
        for ( Map.Entry<Integer,Marker> entry : _markers.entrySet() )
        {
            if ( entry.getValue().equals( marker ) )
                id = entry.getKey();
        }
        return id;
    }


    /**
     * Returns the caller's id on success and -1 when no map exists yet. The info window flag is
     * stored under the same id for the click listener.
     */
    public int addMarker(MapMarker marker)
	{
        Logger.d(TAG, "addMarker( %d )",marker.id);
		
		if ( mapExists() )
		{
			MarkerOptions options = new MarkerOptions()
            		.position( marker.position )
            		.title( marker.title )
            		.snippet( marker.info )
					.draggable( marker.draggable )
                    .zIndex( marker.zIndex );

			//	Check for image icon, otherwise use colour
			if ( marker.icon != null && marker.icon.image != null )
			{
                try
                {
                    // Anchor is 0.5 minus the offset as a fraction of the image size, clamped to
                    // 0..1. For a 64-pixel-wide image, an x offset of 16 gives 0.5 - 0.25 = 0.25,
                    // and an offset of 48 gives -0.25, clamped to 0. Any exception leaves the
                    // default anchor in place.
                    options.anchor(
                            Math.max( 0, Math.min( 1, 0.5f - marker.icon.centerOffset.x / (float) marker.icon.image.getWidth() ) ),
                            Math.max( 0, Math.min( 1, 0.5f - marker.icon.centerOffset.y / (float) marker.icon.image.getHeight() ) )
                    );
                }
                catch (Exception e)
                {
                }
				options.icon( BitmapDescriptorFactory.fromBitmap( marker.icon.image ) );
			}
			else
			{
				// Without an image, the marker's colour value is passed to defaultMarker as the
				// hue of the standard pin.
				options.icon( BitmapDescriptorFactory.defaultMarker( marker.colour ) );
			}
			
			Marker googleMarker = map.addMarker( options );
			_markers.put( marker.id, googleMarker );
            _infoWindowsEnabled.put( marker.id, marker.infoWindowEnabled );
			return marker.id;
		}
		
		return -1;
	}
	
	
	/**
	 * Unknown ids are ignored. For a tracked marker, every property is reapplied from the
	 * MapMarker, not just the ones that changed.
	 */
	public void updateMarker( MapMarker marker )
	{
        Logger.d(TAG, "updateMarker( %d )",marker.id);
		Marker gmarker = _markers.get( marker.id );
		if ( gmarker != null )
		{
			gmarker.setDraggable( marker.draggable );
			gmarker.setPosition( marker.position );

            gmarker.setTitle( marker.title );
            gmarker.setSnippet( marker.info );
            gmarker.setZIndex( marker.zIndex );
			//	Check for image icon, otherwise use colour
			if ( marker.icon != null && marker.icon.image != null )
			{
                try
                {
                    gmarker.setAnchor(
                            Math.max( 0, Math.min( 1, 0.5f - marker.icon.centerOffset.x / (float) marker.icon.image.getWidth() ) ),
                            Math.max( 0, Math.min( 1, 0.5f - marker.icon.centerOffset.y / (float) marker.icon.image.getHeight() ) )
                    );
                }
                catch (Exception e)
                {
                }
				gmarker.setIcon( BitmapDescriptorFactory.fromBitmap( marker.icon.image ) );
			}
			else
			{
				gmarker.setIcon( BitmapDescriptorFactory.defaultMarker( marker.colour ) );
                // Resets the anchor to bottom centre, the default for a new marker, undoing any
                // anchor an earlier image icon set.
                gmarker.setAnchor(0.5f,1.0f);
			}

            _infoWindowsEnabled.put( marker.id, marker.infoWindowEnabled );
            // Visibility is applied here but not in addMarker, so newly added markers start at the
            // map's default visibility.
            gmarker.setVisible( marker.visible );
		}		
	}
	
	
	/**
	 * Returns true whenever the id is tracked, even if the stored marker is null; its info window
	 * flag is dropped along with it.
	 */
	public boolean removeMarker( int overlayId )
	{
		if ( _markers.containsKey( overlayId ) )
		{
			Marker marker = _markers.get( overlayId );
			if ( marker != null )
			{
				marker.remove();
			}
            _infoWindowsEnabled.remove( overlayId );
			_markers.remove( overlayId );
			return true;
		}
		return false;
	}

	/**
	 * Ids that are not tracked are ignored; exceptions from showing or hiding the window go to
	 * Errors.handleException.
	 */
	public void showInfoWindow( int id, boolean visible )
    {
        if ( _markers.containsKey(id) )
        {
            try
            {
                Marker marker = _markers.get(id);
                if (marker != null)
                {
                    if ( visible )
                    {
                        marker.showInfoWindow();
                    }
                    else
                    {
                        marker.hideInfoWindow();
                    }
                }
            }
            catch (Exception e)
            {
                Errors.handleException(e);
            }
        }
    }

	
	
	/**
	 * A non-empty encoded path takes precedence and is decoded with PolyUtil; only an empty one
	 * falls back to the points list. Returns the id, or -1 with no map.
	 */
	public int addPolyline(com.elsarix.extension.nativemaps.controller.overlays.Polyline polyline)
	{
        // The colour is logged as eight hex digits.
        Logger.d(TAG, "addPolyline( Polyline[%d, %f, %08x] )", polyline.id, polyline.width, polyline.colour );

		if ( mapExists() )
		{
			PolylineOptions options = new PolylineOptions();
			options.color( polyline.colour );
			options.zIndex( (float)polyline.zIndex );
			options.width( (float)polyline.width );
			options.visible( polyline.visible );
			options.geodesic( polyline.geodesic );

			if ( polyline.encodedPath.length() > 0 )
			{
				List<LatLng> decodedPath = PolyUtil.decode( polyline.encodedPath );
                Logger.d(TAG, "addPolyline(): using encoded path: %s > [%d]", polyline.encodedPath,decodedPath.size());
				options.addAll( decodedPath );
			}
			else
			{
                Logger.d(TAG, "addPolyline(): using points: [%d]",polyline.points.size());
				options.addAll( polyline.points );
			}
			
			Polyline gPolyline = map.addPolyline( options );
			_polylines.put( polyline.id, gPolyline );
			return polyline.id;
		}
		
		return -1;
	}

	
	/**
	 * Returns true whenever the id is tracked, whether or not an overlay object was stored under
	 * it.
	 */
	public boolean removePolyline( int id )
	{
		if ( _polylines.containsKey( id ) )
		{
			Polyline gPolyline = _polylines.get( id );
			if ( gPolyline != null )
			{
				gPolyline.remove();
				_polylines.remove( id );
			}
			return true;
		}
		return false;
	}

	
	/**
	 * Same path rule as addPolyline: the encoded path wins when non-empty. Stroke and fill colours
	 * are set separately, and -1 is returned with no map.
	 */
	public int addPolygon(com.elsarix.extension.nativemaps.controller.overlays.Polygon polygon)
	{
        Logger.d( TAG, "addPolygon( Polygon[%d, %f, %08x] )", polygon.id, polygon.width, polygon.colour );

		if ( mapExists() )
		{	
			PolygonOptions options = new PolygonOptions();
            if ( polygon.encodedPath.length() > 0 )
            {
                List<LatLng> decodedPath = PolyUtil.decode( polygon.encodedPath );
                Logger.d( TAG, "addPolygon(): using encoded path: %s > [%d]", polygon.encodedPath, decodedPath.size() );
                options.addAll( decodedPath );
            }
            else
            {
                Logger.d( TAG, "addPolygon(): using points: [%d]", polygon.points.size() );
                options.addAll( polygon.points );
            }

            // Holes with no points are skipped and not passed to addHole.
            for (int i=0; i<polygon.holes.size(); i++)
            {
                if ( polygon.holes.get(i).points.size() > 0 )
                    options.addHole( polygon.holes.get(i).points );
            }

			options.strokeColor( polygon.colour );
			options.fillColor( polygon.fillColour );
			options.strokeWidth( (float)polygon.width );
			options.zIndex( (float)polygon.zIndex );
			options.visible( polygon.visible );
			options.geodesic( polygon.geodesic );

			Polygon gPolygon = map.addPolygon( options );
			_polygons.put( polygon.id, gPolygon );
			return polygon.id;
		}
		
		return -1;
	}

	
	public boolean removePolygon( int id )
	{
		if ( _polygons.containsKey( id ) )
		{
			Polygon gPolygon = _polygons.get( id );
			if ( gPolygon != null )
			{
				gPolygon.remove();
			}
			_polygons.remove( id );
			return true;
		}
		return false;
	}

	
	/**
	 * The radius goes straight to CircleOptions, which measures it in metres. The caller supplies
	 * the id, and it is returned, or -1 with no map.
	 */
	public int addCircleOverlay(int overlayId, LatLng center, float radius, float width, 
								int colour, int fill, float zIndex, boolean visible)
	{
		if ( mapExists() )
		{	
			CircleOptions options = new CircleOptions();
			options.strokeWidth( width );
			options.strokeColor( colour );
			options.fillColor( fill );
			options.zIndex( zIndex );
			options.radius( radius );
			options.visible( visible );

			options.center( center );
			
			Circle gCircle = map.addCircle( options );
			_circles.put( overlayId, gCircle );
			return overlayId;
		}
		
		return -1;
	}


	/**
	 * Returns false and logs when the id is unknown.
	 */
	public boolean removeCircleOverlay( int overlayId)
	{
		if ( _circles.containsKey( overlayId ) )
		{
			Circle gCircle = _circles.get( overlayId );
			if ( gCircle != null )
			{
				gCircle.remove();
			}
			_circles.remove( overlayId );
			return true;
		}
        Logger.d(TAG,"Could not find circle to remove");
		return false;
	}



    /**
     * Returns (0,0) for an unknown id; otherwise the map projection converts the marker's
     * coordinate to a screen pixel position.
     */
    public Point getScreenPositionOfMarker( int markerId )
    {
        Point p = new Point(0,0);
        Marker marker = _markers.get( markerId );
        if ( marker != null )
        {
            p = map.getProjection().toScreenLocation( marker.getPosition() );
        }
        return p;
    }

    /**
     * Unknown ids are ignored.
     */
    public void showMarker( int markerId, boolean visible )
    {
        Marker marker = _markers.get( markerId );
        if ( marker != null )
        {
            marker.setVisible( visible );
        }
    }





	
    public static final String TAG = NativeMapFragment.class.getSimpleName();
    
    /**
     * Null until onMapReady stores it and again after destroyMap.
     */
    public GoogleMap map;
    
    private IExtensionContext _extContext;

    
    /**
     * Keyed by the caller's overlay id, created in onCreate and emptied together by clearMap.
     */
    private HashMap<Integer, Circle> 	_circles;
	private HashMap<Integer, Polygon> 	_polygons;
	private HashMap<Integer, Polyline> 	_polylines;
	private HashMap<Integer, Marker> 	_markers;
	/**
	 * Per-marker flag, keyed like _markers, that the marker click listener reads to decide whether
	 * the info window may open.
	 */
	private HashMap<Integer, Boolean>   _infoWindowsEnabled;
	

	
	public static int CONTENT_VIEW_ID = 999999;
	/**
	 * True until the first map-loaded callback, which suppresses render:start during initial
	 * creation.
	 */
	private boolean _isCreating 		= true;
	/**
	 * Set by a gesture-started camera move and cleared by the next cancel or idle.
	 */
	private boolean _isDragging         = false;
	private int _mapWidth				= 200;
	private int _mapHeight				= 200;
	private int _mapX					= 0;
	private int _mapY					= 0;
	private int _mapType				= 0;
	
}
