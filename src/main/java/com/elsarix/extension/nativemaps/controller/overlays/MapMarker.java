/*
 * Plain data holder for one map marker's settings. The constructor sets zIndex to 0 and icon to
 * null. Every other field keeps its Java default until it is assigned: id and colour start at 0,
 * the references start null, and draggable, visible and infoWindowEnabled start false.
 */
package com.elsarix.extension.nativemaps.controller.overlays;

import com.google.android.gms.maps.model.LatLng;

public class MapMarker
{
	public int			id;

	public LatLng		position;
	public int			colour;
	public String		title;
	public String		info;
	public MapMarkerIcon	icon;
	public float		zIndex;

	public boolean		draggable;
	public boolean		visible;
	public boolean		infoWindowEnabled;


	public MapMarker()
	{
		zIndex = 0.0f;
		icon = null;
	}

}
