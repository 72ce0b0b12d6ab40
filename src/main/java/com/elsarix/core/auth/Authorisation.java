package com.elsarix.core.auth;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.adobe.air.AndroidActivityWrapper;
import com.elsarix.core.utils.IExtensionContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks and requests runtime permissions for an extension. The result of a request comes back
 * through the AIR host and goes to the listener.
 */
public class Authorisation implements AndroidActivityWrapper.RequestPermissionsResultCallback
{
	/**
	 * Base of the request codes; with the 12-bit extension id part added they range from 7103 to
	 * 11198.
	 */
	private static final int REQUEST_CODE = 7103;

	private final IExtensionContext _extContext;
	private final AuthorisationRequestListener _listener;
	/**
	 * -1 until the first request; results carrying any other code are ignored.
	 */
	private int _requestCode = -1;


	public Authorisation( IExtensionContext extContext )
	{
		this( extContext, null );
	}


	public Authorisation( IExtensionContext extContext, AuthorisationRequestListener listener )
	{
		_extContext = extContext;
		_listener = listener;
	}


	public boolean hasPermission( String permission )
	{
		return ActivityCompat.checkSelfPermission( _extContext.getActivity(), permission ) == PackageManager.PERMISSION_GRANTED;
	}


	/** True when every one of the permissions is granted. */
	public boolean hasPermissions( String[] permissions )
	{
		for (String permission : permissions)
		{
			if (!hasPermission( permission )) return false;
		}
		return true;
	}


	/** True when the system advises a rationale for any of the permissions. */
	public boolean shouldExplainPermissions( String[] permissions )
	{
		for (String permission : permissions)
		{
			if (ActivityCompat.shouldShowRequestPermissionRationale( _extContext.getActivity(), permission )) return true;
		}
		return false;
	}


	public boolean requestPermissions( String[] permissions )
	{
		return requestPermissions( permissions, "" );
	}


	/**
	 * Asks the system for the permissions; the request code is taken from the extension id so
	 * that extensions asking at the same time tell their results apart.
	 */
	public boolean requestPermissions( String[] permissions, String extensionId )
	{
		// The mask keeps the offset within 0 to 4095 even for a negative hashCode; e.g. a hashCode
		// of -1 gives 7103 + 4095 = 11198.
		_requestCode = REQUEST_CODE + (extensionId.hashCode() & 0xfff);
		AndroidActivityWrapper host = AndroidActivityWrapper.GetAndroidActivityWrapper();
		// Removing first keeps a repeated request from registering this callback twice.
		host.removeRequestPermissionsResultListener( this );
		host.addRequestPermissionsResultListener( this );
		ActivityCompat.requestPermissions( _extContext.getActivity(), permissions, _requestCode );
		return true;
	}


	@Override
	public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults )
	{
		// A newer request replaces _requestCode, so results of an earlier one are dropped.
		if (requestCode != _requestCode) return;
		// One result per request; the next request registers the callback again.
		AndroidActivityWrapper.GetAndroidActivityWrapper().removeRequestPermissionsResultListener( this );
		if (_listener != null)
		{
			_listener.authorisationChanged( permissions, grantResults );
		}
	}


	/**
	 * @return	the required permissions plus those optional ones that the app's manifest declares
	 */
	public static String[] filterOptionalPermissionsFromManifest( Activity activity, List<String> required, List<String> optional )
	{
		// Required permissions are kept whether or not the manifest declares them.
		List<String> permissions = new ArrayList<String>( required );
		try
		{
			PackageInfo info = activity.getPackageManager().getPackageInfo( activity.getPackageName(), PackageManager.GET_PERMISSIONS );
			// requestedPermissions is null when the manifest declares none.
			List<String> declared = info.requestedPermissions == null
					? new ArrayList<String>() : Arrays.asList( info.requestedPermissions );
			for (String permission : optional)
			{
				if (declared.contains( permission )) permissions.add( permission );
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return permissions.toArray( new String[0] );
	}
}
