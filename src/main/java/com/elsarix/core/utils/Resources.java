package com.elsarix.core.utils;

import com.adobe.air.AndroidActivityWrapper;

/**
 * Looks resources up by name in the current activity's resources.
 */
public class Resources
{
	public static boolean hasResource( String packageName, String type, String name )
	{
		return getResourceIdByName( packageName, type, name ) != 0;
	}


	/**
	 * @return	the resource id, or 0 when there is no such resource (an empty name has none)
	 */
	public static int getResourceIdByName( String packageName, String type, String name )
	{
		// getIdentifier also returns 0 when nothing matches, so 0 is the single not-found value.
		if (name == null || name.length() == 0) return 0;
		// Uses the AIR host's current activity.
		return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity()
				.getResources().getIdentifier( name, type, packageName );
	}
}
