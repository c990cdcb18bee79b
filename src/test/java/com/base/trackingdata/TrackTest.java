package com.base.trackingdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.base.commonlib.logger.Logger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackTest {
    private final Track track = Track.getInstance();

    @Before
    public void configLikeTheApp() {
        Track.resetSwitchState(true, true, false, "1");
        track.setLogLevelImportant("1");
        track.setLogLevelDispensable("1");
        track.setLogLevelNormal("1");
        track.setLogLevelFull("1");
        track.setWhiteList("");
        ShadowLog.clear();
    }

    private static List<String> written() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void customEventPassesOnlyWhenItsLevelIsOn() {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", "86154");
        track.setLogLevelNormal("0");
        track.reportCustomEvent(true, "kickout", "trigger_kickout", "", "1", params);
        track.reportCustomEvent(true, "page", "normal_event", "", "2", params);
        track.reportCustomEvent(false, "page", "no_level_event", "", "", params);
        List<String> lines = written();
        assertEquals(1, lines.size());
        assertTrue(lines.get(0).contains("event=trigger_kickout"));
        assertTrue(lines.get(0).contains("params={code=86154}"));
    }

    @Test
    public void switchesWhiteListAndChannelStopEvents() {
        Track.resetSwitchState(true, false, true, "1");
        track.setWhiteList("a, b");
        track.reportCustomEvent(true, "p", "a", "", "1", null);
        track.reportCustomEvent(true, "p", "c", "", "1", null);
        track.reportProductEvent("p", "b", null);
        Track.resetSwitchState(true, true, false, "0");
        track.reportCustomEvent(true, "p", "d", "", "1", null);
        List<String> lines = written();
        assertEquals(1, lines.size());
        assertTrue(lines.get(0).contains("event=a"));
    }
}
