/*
 * Native function that reads the view rectangle, map type, centre coordinates and zoom from its
 * arguments and passes them to the controller's createMap. It returns the Boolean result. When the
 * context's v flag is false, no argument is read and false is returned. If any step throws, for
 * example because of a missing property or too few arguments, Errors handles it and null is
 * returned.
 */
package com.elsarix.extension.nativemaps.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.nativemaps.NativeMapsContext;
import com.elsarix.extension.nativemaps.controller.MapViewport;
import com.elsarix.extension.nativemaps.utils.Errors;
import com.google.android.gms.maps.model.LatLng;

public class CreateMapFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject ret = null;
		try
		{
			NativeMapsContext assetsContext = (NativeMapsContext)context;
			
			MapViewport mvp = new MapViewport();
			Boolean response = false;
			
			if (assetsContext.v)
            {
                // args[0] must be an object with integer width, height, x and y properties.
                mvp.width = args[0].getProperty("width").getAsInt();
                mvp.height = args[0].getProperty("height").getAsInt();
                mvp.x = args[0].getProperty("x").getAsInt();
                mvp.y = args[0].getProperty("y").getAsInt();

                // args[1] is the map type, passed to the controller unchanged as an int.
                int type = args[1].getAsInt();
                
                LatLng latLng;
                // args[2] must have numeric lat and lon properties. args[3] is the starting zoom
                // level.
                latLng = new LatLng(
                		args[2].getProperty("lat").getAsDouble(),
                        args[2].getProperty("lon").getAsDouble());
                
                double zoomLevel =  args[3].getAsDouble();
                
                response = assetsContext.controller().createMap(mvp, type, latLng, zoomLevel);
            }
			ret = FREObject.newObject( response );
		} 
		catch (Exception e) 
		{
			Errors.handleException(e);
		}
		return ret;
	}

}
