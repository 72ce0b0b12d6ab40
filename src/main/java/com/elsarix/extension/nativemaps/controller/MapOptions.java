/*
 * Holds eleven public booleans with no logic: eight for controls and gestures, then three for the
 * traffic, indoor and buildings layers, each false until set.
 */
package com.elsarix.extension.nativemaps.controller;

/**
 * Display options that setMapOptions applies to the map.
 */
public class MapOptions
{
	public boolean	compassEnabled;
	public boolean	myLocationButtonEnabled;
	public boolean	rotateGesturesEnabled;
	public boolean	scrollGesturesEnabled;
	public boolean	tiltGesturesEnabled;
	public boolean	zoomGesturesEnabled;
	public boolean	zoomControlsEnabled;
	public boolean	mapToolbarEnabled;

	public boolean	trafficEnabled;
	public boolean	indoorEnabled;
	public boolean	buildingsEnabled;

}
