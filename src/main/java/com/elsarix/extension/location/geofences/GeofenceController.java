/*
 * Holds the extension context given to the constructor until dispose sets the field to null.
 */
package com.elsarix.extension.location.geofences;

import com.elsarix.core.utils.IExtensionContext;

public class GeofenceController
{
    private IExtensionContext _extContext;


    public GeofenceController( IExtensionContext extContext )
    {
        _extContext = extContext;
    }


    public void dispose()
    {
        _extContext = null;
    }

}
