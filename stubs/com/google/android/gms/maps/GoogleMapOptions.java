// Stand-in for Google Maps' GoogleMapOptions: the options a map starts with.
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class GoogleMapOptions implements Parcelable
{
    /**
     * Options start set here, with controls, compass and toolbar on; the real class leaves each
     * unset (null) so the map picks its own default.
     */
    boolean zoomControlsEnabled = true;
    boolean compassEnabled = true;
    boolean useViewLifecycleInFragment;
    boolean mapToolbarEnabled = true;
    int mapType = 1; // normal
    /**
     * The camera starts at 0,0 and zoom 0 here, while the real class leaves it null until set.
     */
    CameraPosition camera = new CameraPosition.Builder().build();

    public GoogleMapOptions zoomControlsEnabled(boolean enabled)
    {
        zoomControlsEnabled = enabled;
        return this;
    }

    public GoogleMapOptions compassEnabled(boolean enabled)
    {
        compassEnabled = enabled;
        return this;
    }

    public GoogleMapOptions useViewLifecycleInFragment(boolean useViewLifecycle)
    {
        useViewLifecycleInFragment = useViewLifecycle;
        return this;
    }

    public GoogleMapOptions mapToolbarEnabled(boolean enabled)
    {
        mapToolbarEnabled = enabled;
        return this;
    }

    public GoogleMapOptions mapType(int type)
    {
        mapType = type;
        return this;
    }

    public GoogleMapOptions camera(CameraPosition position)
    {
        camera = position;
        return this;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeBooleanArray(new boolean[] { zoomControlsEnabled, compassEnabled, useViewLifecycleInFragment, mapToolbarEnabled });
        out.writeInt(mapType);
        out.writeDoubleArray(new double[] { camera.target.latitude, camera.target.longitude, camera.zoom, camera.tilt, camera.bearing });
    }

    public static final Creator<GoogleMapOptions> CREATOR = new Creator<GoogleMapOptions>()
    {
        @Override
        public GoogleMapOptions createFromParcel(Parcel in)
        {
            boolean[] flags = in.createBooleanArray();
            GoogleMapOptions options = new GoogleMapOptions().zoomControlsEnabled(flags[0]).compassEnabled(flags[1])
                    .useViewLifecycleInFragment(flags[2]).mapToolbarEnabled(flags[3]).mapType(in.readInt());
            double[] c = in.createDoubleArray();
            return options.camera(new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], (float) c[3], (float) c[4]));
        }

        @Override
        public GoogleMapOptions[] newArray(int size)
        {
            return new GoogleMapOptions[size];
        }
    };
}
