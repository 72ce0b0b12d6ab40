/*
 * Serves as the FRE context for the native maps extension. getFunctions gives the runtime a fresh
 * table from function name to handler, and the handlers reach shared state through this context,
 * chiefly the controller. controller() creates that controller on its first call and returns the
 * same instance afterwards, and dispose passes on to it only if one was made. dispatchEvent
 * fulfils IExtensionContext by forwarding to the asynchronous FRE status event, so code written
 * against the interface reaches ActionScript listeners.
 */
package com.elsarix.extension.nativemaps;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.nativemaps.controller.NativeMapsController;
import com.elsarix.extension.nativemaps.functions.CreateMapFunction;
import com.elsarix.extension.nativemaps.functions.DestroyMapFunction;
import com.elsarix.extension.nativemaps.functions.GetGooglePlayLegalNoticeFunction;
import com.elsarix.extension.nativemaps.functions.ImplementationFunction;
import com.elsarix.extension.nativemaps.functions.IsSupportedFunction;
import com.elsarix.extension.nativemaps.functions.MapExistsFunction;
import com.elsarix.extension.nativemaps.functions.OpenMapsApplicationFunction;
import com.elsarix.extension.nativemaps.functions.PrepareViewOrderFunction;
import com.elsarix.extension.nativemaps.functions.VersionFunction;
import com.elsarix.extension.nativemaps.functions.authorisation.AuthorisationStatusFunction;
import com.elsarix.extension.nativemaps.functions.authorisation.HasAuthorisationFunction;
import com.elsarix.extension.nativemaps.functions.authorisation.RequestAuthorisationFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * FRE context for the native maps extension. It owns one NativeMapsController, created on first use.
 */
public class NativeMapsContext
	extends FREContext
	implements IExtensionContext
{
	/** Licence flag: the functions do nothing while it is false. */
	public boolean v = false;

	/**
	 * Null until the first controller() call; only controller() assigns it.
	 */
	private NativeMapsController _controller = null;


	/**
	 * Creates the controller on demand, and every later call returns that same instance; no
	 * locking guards the null check.
	 */
	public NativeMapsController controller()
	{
		if (_controller == null)
		{
			_controller = new NativeMapsController( this );
		}
		return _controller;
	}


	@Override
	public void dispose()
	{
		// Disposing a context that never needed a controller does nothing.
		if (_controller != null)
		{
			_controller.dispose();
		}
	}


	@Override
	public void dispatchEvent( String code, String data )
	{
		// The event is queued to the runtime and reaches ActionScript after this call returns, not
		// during it.
		dispatchStatusEventAsync( code, data );
	}


	/**
	 * A new map and new function objects are built on each call, so no handler state is shared
	 * between two tables.
	 */
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// The map keys are the function names the AIR side calls.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put( "isSupported",				new IsSupportedFunction() );
		functions.put( "version",					new VersionFunction() );
		functions.put( "implementation",			new ImplementationFunction() );
		functions.put( "getGooglePlayLegalNotice",	new GetGooglePlayLegalNoticeFunction() );
		functions.put( "prepareViewOrder",			new PrepareViewOrderFunction() );
		functions.put( "createMap",					new CreateMapFunction() );
		functions.put( "destroyMap",				new DestroyMapFunction() );
		functions.put( "mapExists",					new MapExistsFunction() );
		functions.put( "openMapsApplication",		new OpenMapsApplicationFunction() );
		functions.put( "authorisationStatus",		new AuthorisationStatusFunction() );
		functions.put( "hasAuthorisation",			new HasAuthorisationFunction() );
		functions.put( "requestAuthorisation",		new RequestAuthorisationFunction() );
		return functions;
	}

}
