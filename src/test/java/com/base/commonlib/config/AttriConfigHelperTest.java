/*
 * Fetches the attribute config from a local MockWebServer and checks the request and the state the
 * response updates. That state is the path-to-code lookup, the blocked-field list in
 * AttriBlackHelper and the raw body kept by DeviceUtil. getConfig reports through
 * OnCompletionListener, so the test waits on a latch before reading anything. The blocked list is
 * set through a static method, so it is emptied in finally to keep later tests unaffected.
 */
package com.base.commonlib.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.base.commonlib.device.AttriBlackHelper;
import com.base.commonlib.device.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AttriConfigHelperTest {

    @Test
    public void fetchedConfigAnswersPathsAndBlocksFields() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // dataList maps the path to the key login, and paramsMap maps login to its codes, so the
        // path resolves to 101, 102, 106.
        String body = "{\"data\":{\"paramsMap\":{\"login\":[101,102,106]},"
                + "\"dataList\":[{\"pathName\":\"/api/client/login\",\"paramsKey\":\"login\"}],\"blockedField\":[104,105]}}";
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(body));
        // Port 0 picks a free port, and the base URL is built from the one actually bound.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            final CountDownLatch done = new CountDownLatch(1);
            String baseUrl = "http://127.0.0.1:" + server.getPort();
            AttriConfigHelper.getConfig(app, baseUrl, "p1", "g1", "3.6.6", new AttriConfigHelper.OnCompletionListener() {
                @Override
                public void onComplete() {
                    done.countDown();
                }
            });
            // Fails if the completion listener has not run within 10 seconds.
            assertTrue(done.await(10, TimeUnit.SECONDS));

            HttpUrl url = server.takeRequest().getRequestUrl();
            assertEquals("/sdk-hot-deploy/businessPath/client/config", url.encodedPath());
            assertEquals("g1", url.queryParameter("gameId"));
            assertEquals("android", url.queryParameter("os"));
            assertEquals(Arrays.asList(101, 102, 106), AttriConfigHelper.getCodeListByPath("/api/client/login"));
            // A path missing from dataList gives null, not an empty list.
            assertNull(AttriConfigHelper.getCodeListByPath("/api/client/pay"));
            assertTrue(AttriBlackHelper.isAttriInBlack(105));
            assertFalse(AttriBlackHelper.isAttriInBlack(101));
            assertEquals(body, DeviceUtil.getInstance(app).getConfigInfo());
        } finally {
            server.shutdown();
            AttriBlackHelper.setBlackList(Collections.<Integer>emptyList());
        }
    }
}
