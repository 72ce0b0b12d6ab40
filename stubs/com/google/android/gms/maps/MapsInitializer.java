// Stand-in for Google Maps' MapsInitializer: there is no renderer to load here.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer
{
    public static void initialize(Context context)
    {
    }
}
