package com.elsarix.core.utils;

import android.app.Activity;

/**
 * What the shared code needs of an extension's FREContext.
 */
public interface IExtensionContext
{
	/**
	 * The activity that permission checks, requests and manifest lookups use.
	 */
	Activity getActivity();

	/** Dispatches a status event to the ActionScript side. */
	void dispatchEvent( String code, String data );
}
