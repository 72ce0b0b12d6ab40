/*
 * Reorders native surface views so the AIR window surface and the Google Maps surface stack so
 * that the map can be seen. fixBaseViewZOrder reinserts the AIR surface at index 0 of its parent
 * with its z-order flags cleared, guarded by a static flag so it succeeds only once.
 * fixMapViewZOrder locates the map surface through findMapSurfaceView's class-name search and
 * reinserts it at index 0 as a media overlay. onMapReady calls them in that order, and all three
 * methods pass exceptions to Errors.handleException.
 */
package com.elsarix.extension.nativemaps.view;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.nativemaps.NativeMapsExtension;
import com.elsarix.extension.nativemaps.utils.Errors;
import com.elsarix.extension.nativemaps.utils.Logger;

public class ViewOrderHelper
{
    public static final String TAG = ViewOrderHelper.class.getSimpleName();


    /**
     * Set once the AIR surface view has been reordered
     */
    static public Boolean hasFixedViewZOrder = false;



    /**
     * Moves the AIR window surface view to the bottom of its parent and clears
     * its z-order flags so the map surface can be seen.
     */
    static public void fixBaseViewZOrder()
    {
        try
        {
            if ( !hasFixedViewZOrder )
            {
                Logger.d( TAG, "fixBaseViewZOrder()" );

                SurfaceView surface = (SurfaceView)FREUtils.getAIRWindowSurfaceView( NativeMapsExtension.context );
                if ( surface != null )
                {
                    ViewGroup parent = (ViewGroup) surface.getParent();
                    if ( parent != null )
                    {
                        // The surface is detached while its flags change and then re-added at
                        // index 0, first in its parent's child order.
                        parent.removeView( surface );
                        surface.setZOrderMediaOverlay( false );
                        surface.setZOrderOnTop( false );
                        surface.requestFocus();
                        parent.addView( surface, 0 );

                        hasFixedViewZOrder = true;
                    }
                }
            }
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
    }


    /**
     * Moves the Google Maps surface view to the bottom of its parent and marks
     * it as a media overlay.
     */
    static public void fixMapViewZOrder( Activity activity )
    {
        Logger.d( TAG, "fixMapViewZOrder()" );
        try
        {
            ViewGroup root = (ViewGroup)activity.findViewById( android.R.id.content );
            // When no map surface is found, nothing is changed.
            SurfaceView mapsSurface = (SurfaceView)findMapSurfaceView( root );
            if ( mapsSurface != null )
            {
                ViewGroup parent = (ViewGroup)mapsSurface.getParent();
                parent.removeView( mapsSurface );
                // As a media overlay, the map surface sits above ordinary surface views such as
                // the AIR one, whose flags fixBaseViewZOrder cleared.
                mapsSurface.setZOrderMediaOverlay( true );
                parent.addView( mapsSurface, 0 );
            }
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
    }


    /**
     * Recursively searches for a SurfaceView whose class name contains "maps"
     */
    static public View findMapSurfaceView( ViewGroup p )
    {
        if ( p == null )
            return null;

        try
        {
            // Depth-first search that returns the first match. Groups are searched before
            // siblings, and the class-name match on "maps" is case-sensitive.
            for ( int i=0; i<p.getChildCount(); i++ )
            {
                View o = p.getChildAt( i );

                if ( o instanceof ViewGroup )
                {
                    View found = findMapSurfaceView( (ViewGroup)o );
                    if ( found != null ) return found;
                }
                else if ( o instanceof SurfaceView )
                {
                    if ( o.getClass().getName().indexOf( "maps" ) > -1 )
                    {
                        Logger.d( TAG, "Found MAP view: " + o.getClass().getName() );
                        return o;
                    }
                }
            }
        }
        catch (Exception e)
        {
            Errors.handleException( e );

        }
        return null;
    }

}
