/*
 * String constants that name the map events sent through the extension's event channel. Every
 * value is a colon-separated name starting with "nativemaps:", and listeners must match these
 * exact strings.
 */
package com.elsarix.extension.nativemaps.events;

public class NativeMapEvent
{
	public static final String	BITMAP_READY			= "nativemaps:map:bitmap:ready";
	public static final String	BITMAP_FAILED			= "nativemaps:map:bitmap:failed";
	
	/**
	 * MAP_MOVED and MAP_MOVE_COMPLETE are different strings, so a listener registered for one does
	 * not receive the other.
	 */
	public static final String	MAP_MOVED				= "nativemaps:map:moved";
	public static final String	MAP_MOVE_COMPLETE		= "nativemaps:map:move:complete";
	
	public static final String MARKER_DRAG_END = "nativemaps:marker:drag:end";
	public static final String MARKER_DRAG_START = "nativemaps:marker:drag:start";
	
	public static final String MAP_RENDER_START  = "nativemaps:map:render:start";
	public static final String MAP_RENDER_COMPLETE  = "nativemaps:map:render:complete";
	
	public static final String MAP_CREATED = "nativemaps:map:created";
	public static final String MAP_ZOOM_CHANGED = "nativemaps:map:zoom:changed";
	
	public static final String MARKER_TOUCHED = "nativemaps:marker:touched";
	public static final String MARKER_INFO_WINDOW_TOUCHED = "nativemaps:marker:infowindow:touched";

}
