/*
 * Keeps the extension context passed at construction; dispose drops that reference by setting the
 * field to null.
 */
package com.elsarix.extension.location.geocoder;

import com.elsarix.core.utils.IExtensionContext;

public class GeocoderController
{
    private IExtensionContext _extContext;


    public GeocoderController( IExtensionContext extContext )
    {
        _extContext = extContext;
    }


    public void dispose()
    {
        _extContext = null;
    }

}
