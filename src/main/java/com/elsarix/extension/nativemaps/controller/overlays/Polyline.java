/*
 * Data holder for a line overlay, given either as a list of points or as an encoded path. The
 * defaults are width 1, zIndex 0, hidden, geodesic on, points null and encoded path empty.
 */
package com.elsarix.extension.nativemaps.controller.overlays;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class Polyline
{
	public int					id;

	public int					colour;
	public double				width			= 1.0;
	public double				zIndex			= 0.0;
	public boolean				visible			= false;
	public boolean				geodesic		= true;

	public ArrayList<LatLng>	points			= null;
	public String				encodedPath		= "";

}
