// Stand-in for the tracking library (not served here): its upload service is not here, so it
// writes each report to the log.
package com.base.trackingdata;

import android.text.TextUtils;

import com.base.commonlib.logger.Logger;
import com.base.trackingdata.dispather.TrackActions;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The tracking library's front. Its upload service is not here: each event that passes the
 * switches, the white list and the log levels is written to the log through Logger, numbered in
 * its sequence (TrackActions.SN_REAL_TIME for real-time custom events, SN_FIXED_ITEM for the
 * rest). Everything is on until the config says otherwise.
 *
 * Log levels of custom events: "1" important, "2" normal, "3" dispensable, "4" full; any other
 * value counts as normal. A level's setter takes "1" for on, anything else for off.
 */
public class Track {
    public static String track_id;
    private static final Track sInstance = new Track();

    private boolean customSwitch = true;
    private boolean productSwitch = true;
    private boolean whiteListOnly = false;
    private String reportChannel = "1";
    private final Set<String> whiteList = new HashSet<>();
    private boolean levelImportant = true;
    private boolean levelNormal = true;
    private boolean levelDispensable = true;
    private boolean levelFull = true;

    public static Track getInstance() {
        return sInstance;
    }

    /**
     * @param customSwitch  custom events are reported
     * @param productSwitch product events are reported
     * @param whiteListOnly only events whose id is in the white list are reported
     * @param reportChannel "1" reports on this channel; any other value reports nothing
     */
    public static void resetSwitchState(boolean customSwitch, boolean productSwitch, boolean whiteListOnly, String reportChannel) {
        synchronized (sInstance) {
            sInstance.customSwitch = customSwitch;
            sInstance.productSwitch = productSwitch;
            sInstance.whiteListOnly = whiteListOnly;
            sInstance.reportChannel = reportChannel;
        }
    }

    public synchronized void setLogLevelImportant(String state) {
        levelImportant = "1".equals(state);
    }

    public synchronized void setLogLevelDispensable(String state) {
        levelDispensable = "1".equals(state);
    }

    public synchronized void setLogLevelNormal(String state) {
        levelNormal = "1".equals(state);
    }

    public synchronized void setLogLevelFull(String state) {
        levelFull = "1".equals(state);
    }

    /** Event ids separated by commas; an empty text empties the list. */
    public synchronized void setWhiteList(String ids) {
        whiteList.clear();
        if (!TextUtils.isEmpty(ids)) {
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    whiteList.add(id.trim());
                }
            }
        }
    }

    public synchronized void reportCustomEvent(boolean realTime, String page, String eventId, String model, String logLevel, Map<String, String> params) {
        if (!customSwitch || !levelOn(logLevel) || !passes(eventId)) {
            return;
        }
        int sn = realTime ? ++TrackActions.SN_REAL_TIME : ++TrackActions.SN_FIXED_ITEM;
        Logger.i("track custom sn=" + sn + " track_id=" + track_id + " page=" + page + " event=" + eventId
                + " model=" + model + " level=" + logLevel + " params=" + params);
    }

    public synchronized void reportProductEvent(String page, String eventId, Map<String, String> params) {
        if (!productSwitch || !passes(eventId)) {
            return;
        }
        int sn = ++TrackActions.SN_FIXED_ITEM;
        Logger.i("track product sn=" + sn + " track_id=" + track_id + " page=" + page + " event=" + eventId + " params=" + params);
    }

    private boolean passes(String eventId) {
        return "1".equals(reportChannel) && (!whiteListOnly || whiteList.contains(eventId));
    }

    private boolean levelOn(String logLevel) {
        if ("1".equals(logLevel)) {
            return levelImportant;
        }
        if ("3".equals(logLevel)) {
            return levelDispensable;
        }
        if ("4".equals(logLevel)) {
            return levelFull;
        }
        return levelNormal;
    }
}
