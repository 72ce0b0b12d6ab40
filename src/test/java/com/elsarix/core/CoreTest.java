/*
 * Tests the shared core pieces against a freshly launched AIRAppEntry, which @Before creates for
 * every test. These pieces are the FRE activity and surface lookup, activity lifecycle forwarding,
 * permission checks and requests, and resource lookup by name. The anonymous IExtensionContext
 * hands that activity to Authorisation. Callbacks append text to calls, and each test compares
 * that list with the exact sequence it expects.
 */
package com.elsarix.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.SurfaceView;
import android.view.ViewGroup;

import air.geotracker.nisaba.solutions.AIRAppEntry;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.auth.Authorisation;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.core.utils.Resources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CoreTest
{
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;

    private ActivityController<AIRAppEntry> launch;
    private Activity activity;
    private final List<String> calls = new ArrayList<>();
    /**
     * The field is read inside getActivity rather than copied, because the initializer runs before
     * launchApp sets activity.
     */
    private final IExtensionContext extension = new IExtensionContext()
    {
        public Activity getActivity() { return activity; }
        public void dispatchEvent(String code, String data) { }
    };

    @Before
    public void launchApp()
    {
        launch = Robolectric.buildActivity(AIRAppEntry.class).setup();
        activity = launch.get();
    }

    @Test
    public void appLaunchesWithAirSurfaceAsContent()
    {
        // A bare context with no functions; the test still expects getActivity to give the
        // launched activity.
        FREContext context = new FREContext()
        {
            public Map<String, FREFunction> getFunctions() { return null; }
            public void dispose() { }
        };
        assertSame(activity, context.getActivity());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof SurfaceView);
        assertSame(content.getChildAt(0), FREUtils.getAIRWindowSurfaceView(context));
    }

    @Test
    public void lifecycleAndActivityResultsReachListener()
    {
        // The listener is never stored or passed anywhere, so the test relies on construction
        // alone to hook it up.
        new ActivityStateListener()
        {
            public void onStart() { calls.add("start"); }
            public void onResume() { calls.add("resume"); }
            public void onDestroy() { calls.add("destroy"); }
            public void onActivityResult(int request, int result, Intent data) { calls.add(request + ":" + result); }
        };
        // setup() had already run start and resume before the listener existed, so the recorded
        // start and resume come from this restart. Pause and stop are not overridden and leave no
        // trace.
        launch.pause().stop().restart().resume();
        // RESULT_OK is -1, which is recorded as "5:-1".
        shadowOf(activity).callOnActivityResult(5, Activity.RESULT_OK, null);
        launch.pause().stop().destroy();
        assertEquals(Arrays.asList("start", "resume", "5:-1", "destroy"), calls);
    }

    @Test
    public void manifestFilterKeepsRequiredAndDeclaredOptional()
    {
        // The required CAMERA is kept, and of the optional list only FINE survives; required
        // entries come first in the result.
        String[] kept = Authorisation.filterOptionalPermissionsFromManifest(activity,
                Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(FINE, Manifest.permission.READ_CONTACTS));
        assertArrayEquals(new String[] { Manifest.permission.CAMERA, FINE }, kept);
    }

    @Test
    public void hasPermissionsNeedsAllAndExplainNeedsAny()
    {
        Authorisation auth = new Authorisation(extension);
        shadowOf(activity.getApplication()).grantPermissions(COARSE);
        assertTrue(auth.hasPermission(COARSE));
        // With only COARSE granted the pair fails, so hasPermissions needs every permission in the
        // array.
        assertFalse(auth.hasPermissions(new String[] { COARSE, FINE }));
        shadowOf(activity.getApplication()).grantPermissions(FINE);
        assertTrue(auth.hasPermissions(new String[] { COARSE, FINE }));

        // No rationale flags gives false, and flagging FINE alone gives true, so one permission is
        // enough.
        assertFalse(auth.shouldExplainPermissions(new String[] { COARSE, FINE }));
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
        assertTrue(auth.shouldExplainPermissions(new String[] { COARSE, FINE }));
    }

    @Test
    public void requestResultReachesListenerThroughAppEntry()
    {
        Authorisation auth = new Authorisation(extension, (permissions, results) ->
                calls.add(permissions[0] + "=" + results[0]));
        // The request code is read back from the shadow activity; the test does not compute it.
        assertTrue(auth.requestPermissions(new String[] { FINE }, "com.elsarix.test"));
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        // A result for a different request code must not reach the listener.
        activity.onRequestPermissionsResult(code + 1, new String[] { FINE }, new int[] { 0 });
        activity.onRequestPermissionsResult(code, new String[] { FINE }, new int[] { PackageManager.PERMISSION_GRANTED });
        // A second result for the same code is also dropped, so calls keeps a single "FINE=0"
        // entry, PERMISSION_GRANTED being 0.
        activity.onRequestPermissionsResult(code, new String[] { FINE }, new int[] { PackageManager.PERMISSION_GRANTED });
        assertEquals(Arrays.asList(FINE + "=0"), calls);
    }

    @Test
    public void resourcesLookUpByName()
    {
        String pkg = activity.getPackageName();
        assertTrue(Resources.hasResource(pkg, "drawable", "ic_elsarix_location_notif_default"));
        assertEquals(com.elsarix.extension.location.R.drawable.ic_elsarix_location_notif_default,
                Resources.getResourceIdByName(pkg, "drawable", "ic_elsarix_location_notif_default"));
        // Unknown names and an empty name both give false rather than an error.
        assertFalse(Resources.hasResource(pkg, "drawable", "ic_missing"));
        assertFalse(Resources.hasResource(pkg, "drawable", ""));
    }
}
