package com.obbedex.services.external.hex;

import com.base.trackingdata.Track;

/**
 * The services' click events, reported as real-time custom events of normal level.
 */
public class EventTracker {
    private static final String PAGE = "services";

    public static void trackEvent(String eventName) {
        Track.getInstance().reportCustomEvent(true, PAGE, eventName, "", "2", null);
    }
}
