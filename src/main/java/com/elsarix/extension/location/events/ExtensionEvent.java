package com.elsarix.extension.location.events;

/**
 * Event type strings for extension-wide status events; their values must match the AIR side.
 */
public class ExtensionEvent
{
    /**
     * Changing this value breaks the match with the AIR side.
     */
    public static final String ERROR = "extension:error";

}
