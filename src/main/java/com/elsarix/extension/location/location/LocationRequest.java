/*
 * Holds the options for one location request given to LocationController, which converts the
 * priority and intervals into a Google Play services request and reads persistInBackground and the
 * notification fields to choose and set up the service path. It also carries update URL and timing
 * fields, and maps its own priority codes to Play services priorities.
 */
package com.elsarix.extension.location.location;

public class LocationRequest
{
    /**
     * Extension priority codes; priorityFromPriority maps each one to the matching Play services
     * constant.
     */
    public static final int                         PRIORITY_HIGH_ACCURACY = 0;
    public static final int                         PRIORITY_BALANCED_POWER_ACCURACY = 1;
    public static final int                         PRIORITY_LOW_POWER = 2;
    public static final int                         PRIORITY_NO_POWER = 3;

    public static final String                      ACCURACY_BEST = "best";
    public static final String                      ACCURACY_HUNDRED_METERS = "hundredMeters";
    public static final String                      ACCURACY_KILOMETER = "kilometer";
    public static final String                      ACCURACY_NEAREST_TEN_METERS = "nearestTenMeters";
    public static final String                      ACCURACY_THREE_KILOMETERS = "threeKilometers";
    public static final String                      ACCURACY_BEST_FOR_NAVIGATION = "bestForNavigation";

    /**
     * LocationController treats -1 in the interval fields as unset and skips them when building
     * the Play services request.
     */
    public int  fastestInterval;
    public int  maxWaitTime;

    public int      priority;

    public int      interval;
    public String   accuracy;

    public String   updateUrl = "";
    public String   updateData = "";
    public int      updateMinimumInterval = 0;
    public long     lastUpdateTime = 0;

    /**
     * True selects the foreground service path in LocationController, which shows an ongoing
     * notification with notificationText and the icon named by notificationIconName.
     */
    public boolean persistInBackground = true;
    public String  notificationIconName = "";
    public String  notificationText     = "Monitoring location";


    public int priorityForRequest()
    {
        return priorityFromPriority(priority);
    }


    // Maps this extension's priority values to the Google Play services location priorities
    public static int priorityFromPriority(int priority)
    {

        // Any value outside 0 to 3 falls back to balanced power accuracy; for example, priority 7
        // maps to PRIORITY_BALANCED_POWER_ACCURACY.
        switch( priority )
        {
            case PRIORITY_HIGH_ACCURACY:
                return com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY;

            case PRIORITY_BALANCED_POWER_ACCURACY:
                return com.google.android.gms.location.LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;

            case PRIORITY_LOW_POWER:
                return com.google.android.gms.location.LocationRequest.PRIORITY_LOW_POWER;

            case PRIORITY_NO_POWER:
                return com.google.android.gms.location.LocationRequest.PRIORITY_NO_POWER;
        }
        return com.google.android.gms.location.LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
    }
}
