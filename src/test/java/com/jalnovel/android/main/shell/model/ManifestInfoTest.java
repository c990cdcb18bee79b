/*
 * Checks that ChannelInfo and LegacyGameInfo, each set up through init with the Robolectric test
 * application's context, report the expected channel, game, server and SDK version values.
 */
package com.jalnovel.android.main.shell.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestInfoTest {

    @Test
    public void childPackageReadsIdsFromManifestMetaData() {
        // RuntimeEnvironment gives the application Robolectric built for this run, and both
        // objects are initialised from this same context.
        Context context = RuntimeEnvironment.getApplication();
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.init(context);
        LegacyGameInfo gameInfo = new LegacyGameInfo();
        gameInfo.init(context);

        // Each expected value is compared by equals as a String, so "011" or a boxed number 11
        // would not match "11".
        assertEquals("11", channelInfo.getGlobalChannelId());
        assertEquals("3101", channelInfo.getGlobalGameId());
        assertEquals("10.0.0", channelInfo.getSdkVersionName());
        assertEquals("3001", gameInfo.getGameId());
        assertEquals("DemoServer", gameInfo.getServerName());
        assertEquals("1", gameInfo.getChannelId());
    }
}
