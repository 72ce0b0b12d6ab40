/*
 * A line overlay that adds a fill colour and a list of hole polygons, which starts empty rather
 * than null.
 */
package com.elsarix.extension.nativemaps.controller.overlays;

import java.util.ArrayList;

public class Polygon extends Polyline
{
	public int fillColour;

	public ArrayList<Polygon> holes = new ArrayList<Polygon>();

}
