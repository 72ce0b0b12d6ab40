package com.elsarix.core.utils;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.fre.FREContext;

public class FREUtils
{
	/**
	 * @return	the SurfaceView that AIR draws the stage into: the SurfaceView that stands directly
	 * 			in the activity's content view, or null when there is none
	 */
	public static View getAIRWindowSurfaceView( FREContext context )
	{
		// Only direct children of the content view are searched, and the first SurfaceView found
		// is returned.
		ViewGroup content = (ViewGroup) context.getActivity().findViewById( android.R.id.content );
		for (int i = 0; i < content.getChildCount(); i++)
		{
			if (content.getChildAt( i ) instanceof SurfaceView) return content.getChildAt( i );
		}
		return null;
	}
}
