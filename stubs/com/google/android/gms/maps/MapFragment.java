// Stand-in for Google Maps' MapFragment: a fragment whose view holds the map's SurfaceView and
// that builds a GoogleMap from its "MapOptions" argument.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment
{
    /** The surface the map draws into. */
    public static class MapSurfaceView extends SurfaceView
    {
        public MapSurfaceView(Context context)
        {
            super(context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FrameLayout view = new FrameLayout(getActivity());
        view.addView(new MapSurfaceView(getActivity()));
        return view;
    }

    /** The map is handed to the callback on the main thread. */
    public void getMapAsync(final OnMapReadyCallback callback)
    {
        // Uses getView() at once, so, unlike the real fragment, call it only after onCreateView.
        final GoogleMap map = new GoogleMap((GoogleMapOptions) getArguments().getParcelable("MapOptions"), getView());
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onMapReady(map);
            }
        });
    }
}
