package com.base.trackingdata.dispather;

/**
 * Sequence numbers of the events Track lets through under the current track id: one count for
 * real-time events, one for the others. TrackId.buildTrackId restarts both.
 */
public class TrackActions {
    public static int SN_FIXED_ITEM = 0;
    public static int SN_REAL_TIME = 0;
}
