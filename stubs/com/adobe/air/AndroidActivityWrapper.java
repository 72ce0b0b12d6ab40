// Stand-in for the Adobe AIR runtime's AndroidActivityWrapper: the host's API for extensions. It
// knows the running AppEntry and hands its lifecycle changes, activity results and
// permission-request results to the listeners that extensions register.
package com.adobe.air;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AndroidActivityWrapper
{
    public enum ActivityState
    {
        STARTED, RESUMED, PAUSED, STOPPED, DESTROYED
    }

    public interface StateChangeCallback
    {
        void onActivityStateChanged(ActivityState state);
    }

    public interface ActivityResultCallback
    {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public interface RequestPermissionsResultCallback
    {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    private static final AndroidActivityWrapper instance = new AndroidActivityWrapper();

    private Activity activity;
    private final List<StateChangeCallback> stateListeners = new ArrayList<>();
    private final List<ActivityResultCallback> resultListeners = new ArrayList<>();
    private final List<RequestPermissionsResultCallback> permissionListeners = new ArrayList<>();

    public static AndroidActivityWrapper GetAndroidActivityWrapper()
    {
        return instance;
    }

    public Activity getActivity()
    {
        return activity;
    }

    /** Called by AppEntry when it is created. */
    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    public void addActivityStateChangeListner(StateChangeCallback listener)
    {
        stateListeners.add(listener);
    }

    public void removeActivityStateChangeListner(StateChangeCallback listener)
    {
        stateListeners.remove(listener);
    }

    public void addActivityResultListener(ActivityResultCallback listener)
    {
        resultListeners.add(listener);
    }

    public void removeActivityResultListener(ActivityResultCallback listener)
    {
        resultListeners.remove(listener);
    }

    public void addRequestPermissionsResultListener(RequestPermissionsResultCallback listener)
    {
        permissionListeners.add(listener);
    }

    public void removeRequestPermissionsResultListener(RequestPermissionsResultCallback listener)
    {
        permissionListeners.remove(listener);
    }

    /** Called by AppEntry; listeners may remove themselves while they are told. */
    public void onActivityStateChanged(ActivityState state)
    {
        for (StateChangeCallback listener : new ArrayList<>(stateListeners))
        {
            listener.onActivityStateChanged(state);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        for (ActivityResultCallback listener : new ArrayList<>(resultListeners))
        {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        for (RequestPermissionsResultCallback listener : new ArrayList<>(permissionListeners))
        {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
