/*
 * Forwards events to Track. Login, channel and pay events are custom events that share the same
 * fixed first, fourth and fifth arguments and differ only in their category string. Product events
 * pass a page, an event name and parameters straight through.
 */
package com.obratix.android.uo.utils;

import com.base.trackingdata.Track;

import java.util.HashMap;
import java.util.Map;

/** The SDK's tracking events, reported through Track. */
public class UOTrackUtil {

    public static void trackLoginEvent(String event) {
        // Login events carry no parameters.
        Track.getInstance().reportCustomEvent(true, "login", event, "", "1", null);
    }

    public static void trackChannelEvent(String event, HashMap<String, String> params) {
        Track.getInstance().reportCustomEvent(true, "channel", event, "", "1", params);
    }

    public static void trackPayEvent(String event, HashMap<String, String> params) {
        Track.getInstance().reportCustomEvent(true, "pay", event, "", "1", params);
    }

    public static void reportProductEvent(String page, String event, HashMap<String, String> params) {
        Track.getInstance().reportProductEvent(page, event, params);
    }

    /** keyValues holds key, value, key, value...; a trailing key without a value is dropped. */
    public static void reportProductEventWithArray(String page, String event, String[] keyValues) {
        Map<String, String> params = new HashMap<>();
        // The i + 1 < length test stops before a lone last key: {"a","1","b"} gives {a=1}. A
        // repeated key keeps its last value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        Track.getInstance().reportProductEvent(page, event, params);
    }
}
