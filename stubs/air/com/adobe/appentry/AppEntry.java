// Stand-in for the Adobe AIR runtime's AppEntry, the Activity that AIR runs in. Its content view is
// the SurfaceView that AIR draws the stage into; every lifecycle change, activity result and
// permission-request result goes to the host's listeners (AndroidActivityWrapper).
package air.com.adobe.appentry;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.AndroidActivityWrapper.ActivityState;

public class AppEntry extends Activity
{
    private final AndroidActivityWrapper host = AndroidActivityWrapper.GetAndroidActivityWrapper();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        host.setActivity(this);
        setContentView(new SurfaceView(this));
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
        {
            // The destroy is told as it begins, while the activity's fragments still stand.
            @Override
            public void onActivityPreDestroyed(Activity activity)
            {
                host.onActivityStateChanged(ActivityState.DESTROYED);
            }

            public void onActivityCreated(Activity activity, Bundle state) { }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { }
        });
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        host.onActivityStateChanged(ActivityState.STARTED);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        host.onActivityStateChanged(ActivityState.RESUMED);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        host.onActivityStateChanged(ActivityState.PAUSED);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        host.onActivityStateChanged(ActivityState.STOPPED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        host.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        host.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
