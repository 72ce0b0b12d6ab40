// Stand-in for the Adobe AIR runtime's FREContext. Status events are queued on the main thread and
// handed to the listener that plays the ActionScript side (the example or a test sets it).
package com.adobe.fre;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.adobe.air.AndroidActivityWrapper;

import java.util.Map;

public abstract class FREContext
{
    /** The ActionScript side's end of the status events. */
    public interface StatusEventListener
    {
        void onStatusEvent(String code, String level);
    }

    private StatusEventListener statusEventListener;

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity()
    {
        return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();
    }

    public void setStatusEventListener(StatusEventListener listener)
    {
        statusEventListener = listener;
    }

    public void dispatchStatusEventAsync(final String code, final String level)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                if (statusEventListener != null)
                {
                    statusEventListener.onStatusEvent(code, level);
                }
            }
        });
    }
}
