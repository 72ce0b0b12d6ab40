// Stand-in for Google Maps' BitmapDescriptorFactory: makes the marker images the code asks for.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory
{
    public static BitmapDescriptor fromBitmap(Bitmap image)
    {
        return new BitmapDescriptor(image, 0);
    }

    public static BitmapDescriptor defaultMarker(float hue)
    {
        return new BitmapDescriptor(null, hue);
    }
}
