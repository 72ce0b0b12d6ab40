package com.elsarix.core;

import android.content.Intent;

import com.adobe.air.AndroidActivityWrapper;

/**
 * Registers itself with the AIR host when it is created and turns the host's activity callbacks
 * into hooks that subclasses override.
 */
public abstract class ActivityStateListener
		implements AndroidActivityWrapper.StateChangeCallback, AndroidActivityWrapper.ActivityResultCallback
{
	/**
	 * Registration runs before any subclass constructor body, so overrides must not assume
	 * subclass fields are set yet.
	 */
	public ActivityStateListener()
	{
		AndroidActivityWrapper host = AndroidActivityWrapper.GetAndroidActivityWrapper();
		host.addActivityStateChangeListner( this );
		host.addActivityResultListener( this );
	}


	@Override
	public void onActivityStateChanged( AndroidActivityWrapper.ActivityState state )
	{
		switch (state)
		{
			case STARTED:
				onStart();
				break;
			case RESUMED:
				onResume();
				break;
			case DESTROYED:
				onDestroy();
				break;
			// All other states reach no hook.
			default:
				break;
		}
	}


	/**
	 * Empty hooks; subclasses override only those they need.
	 */
	public void onStart()
	{
	}


	public void onResume()
	{
	}


	public void onDestroy()
	{
	}


	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
	}

}
