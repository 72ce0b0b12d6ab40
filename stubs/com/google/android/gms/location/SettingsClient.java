// Stand-in for Google Play services' SettingsClient: checks that the provider each request calls for is
// enabled; if one is not, the failure can be resolved by opening the location settings.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient
{
    private final Context context;

    SettingsClient(Context context)
    {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request)
    {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (LocationRequest locationRequest : request.requests)
        {
            if (!locationManager.isProviderEnabled(locationRequest.provider()))
            {
                // The resolution here opens the system location settings; the real client's
                // resolution shows a dialog that turns location on in place.
                PendingIntent settings = PendingIntent.getActivity(context, 0,
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                return Tasks.forException(new ResolvableApiException(new Status(CommonStatusCodes.RESOLUTION_REQUIRED,
                        locationRequest.provider() + " location is off", settings)));
            }
        }
        return Tasks.forResult(new LocationSettingsResponse());
    }
}
