package com.elsarix.extension.nativemaps.controller;

/**
 * The map's rectangle on the stage, in pixels.
 */
public class MapViewport
{
	public int	width;
	public int	height;
	public int	x;
	public int	y;


	@Override
	public String toString()
	{
		// Example: x=0, y=0, width=300, height=300 gives "MapViewport[0,0,300x300]".
		return "MapViewport[" + x + "," + y + "," + width + "x" + height + "]";
	}

}
