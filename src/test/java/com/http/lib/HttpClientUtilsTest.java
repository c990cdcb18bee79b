/*
 * Drives HttpClientUtils against a MockWebServer on loopback and records each outcome in an Answer
 * callback. The test thread waits on Answer's latch before reading the recorded body or error, so
 * each test gets one request per enqueued response. It also checks that POST falls through to the
 * next base URL when the first one refuses, and that GET puts parameters in the query string and
 * reports a 500 as an error.
 */
package com.http.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HttpClientUtilsTest {
    private MockWebServer server;

    /** Records what the helper answers; finished counts down after onFinish. */
    static class Answer extends StringCallback {
        /**
         * Counted down once in onFinish, so await returns only after success or error has been
         * recorded.
         */
        final CountDownLatch finished = new CountDownLatch(1);
        /**
         * Both result fields are written on the callback's thread and read on the test thread, so
         * they are volatile to make the latched writes visible.
         */
        volatile Object body;
        volatile HttpException error;

        @Override
        public void onSuccess(Request request, Object body) {
            this.body = body;
        }

        @Override
        public void onError(Request request, HttpException e) {
            error = e;
        }

        @Override
        public void onFinish() {
            finished.countDown();
        }

        Answer await() throws InterruptedException {
            // Fails the test if onFinish has not run within 20 seconds, instead of hanging.
            assertTrue(finished.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private String baseUrl() {
        String url = server.url("/").toString();
        return url.substring(0, url.length() - 1);
    }

    private static String refusingBaseUrl() throws Exception {
        // Binds a free loopback port and closes it at once, so the returned URL names a port with
        // no listener and a connection to it is refused.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = socket.getLocalPort();
        socket.close();
        return "http://127.0.0.1:" + port;
    }

    @Test
    public void postTriesTheNextBaseUrlWhenTheFirstRefuses() throws Exception {
        // Only one response is queued, so the request that reaches the server must come from the
        // second base URL.
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        Answer answer = new Answer();
        HttpClientUtils.doPost(Arrays.asList(refusingBaseUrl(), baseUrl())).setRequestPath("/netcheck/config/safe")
                .setParams("gameId", "3001").setParams("userId", "u1").execute(answer);
        answer.await();
        assertNull(answer.error);
        assertEquals("{\"code\":0}", answer.body);
        RecordedRequest recorded = server.takeRequest();
        assertEquals("POST", recorded.getMethod());
        assertEquals("/netcheck/config/safe", recorded.getPath());
        // The parameters arrive form-encoded in the order they were set, with no query string on
        // the path.
        assertEquals("gameId=3001&userId=u1", recorded.getBody().readUtf8());
    }

    @Test
    public void getSendsParamsInTheQueryAndReportsAFailingStatus() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        HashMap<String, Object> params = new HashMap<>();
        params.put("os", "android");
        Answer answer = new Answer();
        HttpClientUtils.doGet(baseUrl()).setRequestPath("/config").setParams(params).execute(answer);
        answer.await();
        assertNull(answer.body);
        // A 500 status goes to onError with its code and leaves body null, so onSuccess is never
        // called.
        assertEquals(500, answer.error.code);
        assertEquals("/config?os=android", server.takeRequest().getPath());
    }
}
