/*
 * Event name strings for gyroscope update and orientation notifications.
 */
package com.elsarix.extension.gyroscope.events;

public class GyroscopeEvents
{
    // Gyroscope events
    public static String UPDATE = "gyroscope:update";
    public static String ORIENTATION = "gyroscope:orientation";
    
}
