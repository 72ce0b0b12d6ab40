/*
 * Robolectric tests that drive the location extension only through its function map, by
 * ActionScript function name. setUp builds and resumes an AIRAppEntry activity, creates a
 * LocationContext and records every status event as code, a space, then level. The helpers grant
 * permissions quietly or answer a pending permission dialog through the activity-result path,
 * drain the main looper so posted events land, and build the request options and the exact update
 * strings the tests expect. Both providers start disabled, so each test turns on what it needs,
 * and most tests set ctx.v before calling functions they expect to act.
 */
package com.elsarix.extension.location;

import static android.Manifest.permission.*;
import static android.location.LocationManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import air.geotracker.nisaba.solutions.AIRAppEntry;
import com.adobe.fre.FREObject;
import com.elsarix.extension.location.services.LocationUpdateService;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LocationExtensionTest
{
    Activity activity;
    LocationContext ctx;
    ShadowLocationManager lm;
    /**
     * Grows for the whole test and is never cleared, so later checks index past earlier entries,
     * as in idle().get(1) and idle().get(2).
     */
    List<String> events = new ArrayList<>();

    @Before
    public void setUp()
    {
        // setup() takes the activity through create, start and resume, so it can receive
        // permission results and start other activities.
        activity = Robolectric.buildActivity(AIRAppEntry.class).setup().get();
        ctx = (LocationContext) new LocationExtension().createContext("");
        ctx.setStatusEventListener((code, level) -> events.add(code + " " + level));
        // Shadow of the activity's LocationManager, used to switch providers, seed the last known
        // fix and inject new fixes.
        lm = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        // With both providers off, isAvailable and checkLocationSettings see nothing until a test
        // enables one.
        lm.setProviderEnabled(GPS_PROVIDER, false);
        lm.setProviderEnabled(NETWORK_PROVIDER, false);
    }

    FREObject call(String name, FREObject... args)
    {
        // An unknown name makes get return null, and the call then throws NullPointerException.
        return ctx.getFunctions().get(name).call(ctx, args);
    }

    List<String> idle()
    {
        // Runs every task queued on the main looper, then hands back the shared list so a test can
        // assert in one expression.
        shadowOf(Looper.getMainLooper()).idle();
        return events;
    }

    void grant(String... permissions)
    {
        // Grants at the application level with no permission-result callback, unlike answer().
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    // answers the last permission request as the system does; gives the permissions it asked for
    List<String> answer(boolean granted)
    {
        // r is null when no request has been made, and reading requestedPermissions then throws.
        ShadowActivity.PermissionsRequest r = shadowOf(activity).getLastRequestedPermission();
        // Grants come before the dispatch so any status check made inside the result handler
        // already sees the new state.
        if (granted) grant(r.requestedPermissions);
        int[] results = new int[r.requestedPermissions.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, r.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // The who prefix and result code -1 are what Activity uses to route a permission result
        // into onRequestPermissionsResult, so the extension's handler runs as it would after a
        // real dialog.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", r.requestCode, -1, data);
        // Events raised by the result handler must be in events before the caller asserts on them.
        idle();
        // Returns the permissions that were asked for, so a test can check what a request named.
        return Arrays.asList(r.requestedPermissions);
    }

    FREObject request(boolean persist, String url) throws Exception
    {
        // Builds the options that startLocationMonitoring and checkLocationSettings read. Every
        // option is filled in, because a missing one yields an extension error, as
        // monitoringNeedsPermissionAndEveryOption shows.
        FREObject o = FREObject.newObject("Object", null);
        // Keys and values alternate. The updateMinimumInterval of 1000 pairs with
        // Thread.sleep(1000) in monitoringDeliversAndPostsUpdates.
        Object[] props = { "accuracy", "best", "priority", 0, "interval", 0, "fastestInterval", -1, "maxWaitTime", -1,
                "updateUrl", url, "updateData", "d", "updateMinimumInterval", 1000, "persistInBackground", persist,
                "persistInBackgroundNotificationText", "Tracking" };
        for (int i = 0; i < props.length; i += 2)
        {
            Object v = props[i + 1];
            // Values are wrapped by their Java type: String, Integer, else Boolean. Any other type
            // fails the boolean cast.
            o.setProperty((String) props[i], v instanceof String ? FREObject.newObject((String) v)
                    : v instanceof Integer ? FREObject.newObject((int) v) : FREObject.newObject((boolean) v));
        }
        return o;
    }

    Location location(double latitude)
    {
        // The latitude doubles as the fix time, so each test fix gets a distinct, predictable
        // timestamp: location(2) has latitude 2.0 and time 2.
        Location l = new Location(GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setTime((long) latitude);
        return l;
    }

    String update(double latitude) throws Exception
    {
        // Mirrors location(latitude): longitude, altitude, accuracy, speed and bearing are all
        // zero, and timestamp is the truncated latitude, so update(3) matches the event for
        // location(3).
        JSONObject l = new JSONObject().put("latitude", latitude).put("longitude", 0.0).put("altitude", 0.0)
                .put("accuracy", 0.0).put("speed", 0.0).put("bearing", 0.0).put("timestamp", (long) latitude);
        return "location:update " + l;
    }

    @Test
    public void infoFunctions() throws Exception
    {
        // isSupported follows the GPS system feature, checked first with it off and then on.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, false);
        assertFalse(call("isSupported").getAsBool());
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
        assertTrue(call("isSupported").getAsBool());
        assertEquals("2.0", call("version").getAsString());
        assertEquals("Android", call("implementation").getAsString());
    }

    @Test
    public void licenceFlagKeepsControllerAway() throws Exception
    {
        // ctx.v is left as created here. Even with both permissions granted, status reads unknown
        // and both calls return false.
        grant(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        assertEquals("unknown", call("authorisationStatus").getAsString());
        assertFalse(call("hasAuthorisation").getAsBool());
        assertFalse(call("startLocationMonitoring", request(false, "")).getAsBool());
    }

    @Test
    public void isAvailable() throws Exception
    {
        ctx.v = true;
        // With GPS on and no package named com.google.android.gms installed, isAvailable is false.
        lm.setProviderEnabled(GPS_PROVIDER, true);
        assertFalse(call("isAvailable").getAsBool());
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(activity.getPackageManager()).installPackage(gms);
        // Once that package is present, availability follows the providers: true while GPS or
        // network is on, false with both off.
        assertTrue(call("isAvailable").getAsBool());
        lm.setProviderEnabled(GPS_PROVIDER, false);
        assertFalse(call("isAvailable").getAsBool());
        lm.setProviderEnabled(NETWORK_PROVIDER, true);
        assertTrue(call("isAvailable").getAsBool());
        // Airplane mode makes it false even with the network provider on.
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        assertFalse(call("isAvailable").getAsBool());
    }

    @Test
    public void authorisationStatusFollowsGrants() throws Exception
    {
        ctx.v = true;
        // With nothing granted and no rationale flag, status is not_determined. Each step below
        // adds one condition.
        assertEquals("not_determined", call("authorisationStatus").getAsString());
        assertFalse(call("hasAuthorisation").getAsBool());
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        // The rationale flag on the fine permission alone turns status into should_explain.
        assertEquals("should_explain", call("authorisationStatus").getAsString());
        grant(ACCESS_COARSE_LOCATION);
        // Coarse alone is enough for in_use and for hasAuthorisation.
        assertEquals("in_use", call("authorisationStatus").getAsString());
        assertTrue(call("hasAuthorisation").getAsBool());
        grant(ACCESS_BACKGROUND_LOCATION);
        // Adding background location on top of the foreground grant gives always.
        assertEquals("always", call("authorisationStatus").getAsString());
    }

    @Test
    public void requestInUse() throws Exception
    {
        ctx.v = true;
        // The call returns true once the request is made. The changed event arrives only after
        // answer() delivers the result.
        assertTrue(call("requestAuthorisation", FREObject.newObject("in_use")).getAsBool());
        assertEquals(Arrays.asList(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION), answer(true));
        assertEquals(Arrays.asList("authorisation:changed {\"status\":\"in_use\"}"), events);
    }

    @Test
    public void requestAlwaysAsksForegroundFirst() throws Exception
    {
        ctx.v = true;
        // always asks in two rounds: first the coarse and fine pair with no event in between, then
        // background alone. One changed event follows the second answer.
        assertTrue(call("requestAuthorisation", FREObject.newObject("always")).getAsBool());
        assertEquals(Arrays.asList(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION), answer(true));
        assertEquals(Arrays.asList(), events);
        assertEquals(Arrays.asList(ACCESS_BACKGROUND_LOCATION), answer(true));
        assertEquals(Arrays.asList("authorisation:changed {\"status\":\"always\"}"), events);
    }

    @Test
    public void requestDeniedOrOfOtherType() throws Exception
    {
        ctx.v = true;
        call("requestAuthorisation", FREObject.newObject("always"));
        // A denial still dispatches changed, with the status read afterwards, which is
        // not_determined here.
        answer(false);
        assertEquals(Arrays.asList("authorisation:changed {\"status\":\"not_determined\"}"), events);
        assertTrue(call("requestAuthorisation", FREObject.newObject("other")).getAsBool());
        // A type that is neither in_use nor always asks for all three permissions in a single
        // request.
        assertEquals(Arrays.asList(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION), answer(false));
    }

    @Test
    public void checkLocationSettings() throws Exception
    {
        ctx.v = true;
        lm.setProviderEnabled(GPS_PROVIDER, true);
        // With GPS on, success is reported with an empty level.
        assertTrue(call("checkLocationSettings", request(false, "")).getAsBool());
        assertEquals(Arrays.asList("location:settings:success "), idle());
        lm.setProviderEnabled(GPS_PROVIDER, false);
        // With GPS off, the extension starts an intent-sender request; its request code is read
        // below, and the started activity is the location source settings screen.
        call("checkLocationSettings", request(false, ""));
        idle();
        ShadowActivity a = shadowOf(activity);
        int code = a.getLastIntentSenderRequest().requestCode;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, a.getNextStartedActivity().getAction());
        // The same request code is answered twice: canceled reports failed, OK reports success.
        // The list is cumulative, so it starts with the first success.
        a.callOnActivityResult(code, Activity.RESULT_CANCELED, null);
        a.callOnActivityResult(code, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("location:settings:success ", "location:settings:failed ", "location:settings:success "), idle());
    }

    @Test
    public void displayLocationSettings() throws Exception
    {
        ctx.v = true;
        // Returns true and opens the location source settings screen.
        assertTrue(call("displayLocationSettings").getAsBool());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void monitoringNeedsPermissionAndEveryOption() throws Exception
    {
        ctx.v = true;
        // Permission is checked before the options: with nothing granted the call returns false
        // even with full options.
        assertFalse(call("startLocationMonitoring", request(false, "")).getAsBool());
        grant(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        // With permission, an options object lacking accuracy makes the call return null. An error
        // event naming accuracy follows once the looper runs.
        assertNull(call("startLocationMonitoring", FREObject.newObject("Object", null)));
        assertEquals(Arrays.asList("extension:error no property accuracy"), idle());
    }

    @Test
    public void monitoringDeliversAndPostsUpdates() throws Exception
    {
        // Filled on the server's thread and read here with a timeout, so the test waits for posts
        // instead of racing them.
        LinkedBlockingQueue<String> posts = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free loopback port, read back below to build the update
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            posts.add(new String(x.getRequestBody().readAllBytes(), "UTF-8"));
            // Length -1 sends a 200 with no body; closing the exchange ends it.
            x.sendResponseHeaders(200, -1);
            x.close();
        });
        server.start();
        ctx.v = true;
        grant(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        lm.setProviderEnabled(GPS_PROVIDER, true);
        lm.setLastKnownLocation(GPS_PROVIDER, location(1));
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        assertTrue(call("startLocationMonitoring", request(false, url)).getAsBool());
        // The seeded last known fix is dispatched at once as the first update.
        assertEquals(Arrays.asList(update(1)), idle());
        lm.simulateLocation(location(2));
        // Fix 2 comes within a second of fix 1, so it is dispatched as an event but, per the polls
        // below, never posted.
        assertEquals(update(2), idle().get(1));
        // Waits past the 1000 minimum interval so that fix 3 is posted.
        Thread.sleep(1000);
        lm.simulateLocation(location(3));
        assertEquals(update(3), idle().get(2));
        // The first body carries latitude 1 and the second latitude 3, which shows fix 2 was
        // skipped; each poll waits up to five seconds for the server thread.
        assertEquals(1.0, new JSONObject(posts.poll(5, TimeUnit.SECONDS)).getJSONObject("location").getDouble("latitude"), 0);
        JSONObject second = new JSONObject(posts.poll(5, TimeUnit.SECONDS));
        assertEquals(3.0, second.getJSONObject("location").getDouble("latitude"), 0);
        // The body also carries the caller's updateData string, "d".
        assertEquals("d", second.getString("updateData"));
        server.stop(0);
    }

    @Test
    public void backgroundMonitoringUsesTheServiceAndStopStopsBoth() throws Exception
    {
        ctx.v = true;
        grant(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        lm.setProviderEnabled(GPS_PROVIDER, true);
        // A real service instance whose binder is returned when the extension binds to
        // LocationUpdateService.
        LocationUpdateService service = Robolectric.setupService(LocationUpdateService.class);
        // Routes bindService for this intent to the service above, so the connection completes on
        // the next looper run.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(activity, LocationUpdateService.class), new ComponentName(activity, LocationUpdateService.class), service.onBind(null));
        assertTrue(call("startLocationMonitoring", request(false, "")).getAsBool());
        // After a foreground start and then a persisted start, one simulated fix yields two
        // identical events, as the assertion below shows.
        assertTrue(call("startLocationMonitoring", request(true, "")).getAsBool());
        idle();
        Notification n = shadowOf(service).getLastForegroundNotification();
        // The foreground notification uses the extension's default icon and the
        // persistInBackgroundNotificationText from the request.
        assertEquals(R.drawable.ic_elsarix_location_notif_default, n.getSmallIcon().getResId());
        assertEquals("Tracking", n.extras.getString(Notification.EXTRA_TEXT));
        lm.simulateLocation(location(5));
        assertEquals(Arrays.asList(update(5), update(5)), idle());
        // Stopping takes the service out of the foreground, and later fixes add no events: the
        // list stays at two.
        assertTrue(call("stopLocationMonitoring").getAsBool());
        assertTrue(shadowOf(service).isForegroundStopped());
        lm.simulateLocation(location(6));
        assertEquals(2, idle().size());
        // a stop before the service connects unbinds it, and no connection arrives later
        assertTrue(call("startLocationMonitoring", request(true, "")).getAsBool());
        assertTrue(call("stopLocationMonitoring").getAsBool());
        // Event index 2 is location 6, the fix simulated after the first stop.
        assertEquals(update(6), idle().get(2));
        assertTrue(shadowOf(service).isForegroundStopped());
        // No service connection is left bound once the early stop has run.
        assertTrue(shadowOf(activity.getApplication()).getBoundServiceConnections().isEmpty());
    }
}
