package com.elsarix.extension.nativemaps.controller.overlays;

import android.graphics.Bitmap;
import android.graphics.Point;

/**
 * Holds a custom marker image along with its id, centre offset and pixel scale. image starts null
 * until a bitmap is assigned.
 */
public class MapMarkerIcon
{
	public static final String TAG						= "MapMarkerIcon";

	public Bitmap				image					= null;
	public Point				centerOffset;
	public String				id;
	public double				pixelScale;
}
