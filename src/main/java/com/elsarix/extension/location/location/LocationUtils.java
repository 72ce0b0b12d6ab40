/*
 * Stores the extension context from its constructor; calling dispose releases it by nulling the
 * field.
 */
package com.elsarix.extension.location.location;

import com.elsarix.core.utils.IExtensionContext;

public class LocationUtils
{
    private IExtensionContext _extContext;


    public LocationUtils( IExtensionContext extContext )
    {
        _extContext = extContext;
    }


    public void dispose()
    {
        _extContext = null;
    }

}
