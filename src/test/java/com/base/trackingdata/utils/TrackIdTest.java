/*
 * Checks that TrackId.getTrackId returns a new id on each call while Track.track_id is empty.
 * buildTrackId then stores a fixed id there and zeroes both TrackActions sequence counters.
 */
package com.base.trackingdata.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.base.trackingdata.Track;
import com.base.trackingdata.dispather.TrackActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackIdTest {

    @Test
    public void buildTrackIdFixesTheIdAndRestartsTheSequences() {
        // The static id is emptied first because an earlier test may have built one.
        Track.track_id = "";
        assertNotEquals(TrackId.getTrackId(), TrackId.getTrackId());

        TrackActions.SN_FIXED_ITEM = 5;
        TrackActions.SN_REAL_TIME = 7;
        TrackId.buildTrackId();

        assertFalse(Track.track_id.isEmpty());
        assertEquals(Track.track_id, TrackId.getTrackId());
        assertEquals(0, TrackActions.SN_FIXED_ITEM);
        assertEquals(0, TrackActions.SN_REAL_TIME);
    }
}
