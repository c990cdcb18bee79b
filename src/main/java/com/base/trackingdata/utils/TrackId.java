/*
 * Keeps one tracking id and the sequence counters that go with it. buildTrackId sets both
 * TrackActions counters to 0 and stores a fresh trace id in Track.track_id. getTrackId returns the
 * stored id, or a random UUID while none is stored. Both methods first ask PatchProxy and return
 * its result instead when isSupported is set.
 */
package com.base.trackingdata.utils;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.TraceId;
import com.base.trackingdata.Track;
import com.base.trackingdata.dispather.TrackActions;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.UUID;

public class TrackId {
     public static ChangeQuickRedirect changeQuickRedirect;

    public static String getTrackId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2546, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // No UUID is stored here, so before buildTrackId runs, or while track_id stays empty, each
        // call returns a different id.
        return !TextUtils.isEmpty(Track.track_id) ? Track.track_id : UUID.randomUUID().toString();
    }

    public static void buildTrackId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2547, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        TrackActions.SN_FIXED_ITEM = 0;
        TrackActions.SN_REAL_TIME = 0;
        Track.track_id = TraceId.getInstance().getTraceId();
    }
}
