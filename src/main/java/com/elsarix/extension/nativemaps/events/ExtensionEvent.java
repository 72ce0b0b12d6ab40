package com.elsarix.extension.nativemaps.events;

/**
 * Status event codes of the extension itself.
 */
public class ExtensionEvent
{
	/**
	 * Errors.handleException sends this code with the exception message as data.
	 */
	public static final String	ERROR	= "nativemaps:error";

}
