/*
 * Tests GscNetworkProbeHelper against a local MockWebServer. The cases are fetching and decrypting
 * the probe config into CacheManager, probing cached addresses host by host, reporting a missing
 * config, and cancelling a probe mid-request. Each test gets a fresh server on a free loopback
 * port and shuts it down afterwards. Results arrive through listeners on the main looper, so tests
 * idle it with await until the listener's fields are set. NetstatReceiver is expected to be
 * registered while a probe runs and gone after it completes or is cancelled.
 */
package com.calvalio.networkprobe;

import static com.base.commonlib.utils.MainLooperAwait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.os.Looper;

import com.base.commonlib.device.AESUtils;
import com.calvalio.networkprobe.action.IAction;
import com.calvalio.networkprobe.bean.ProbeHostResult;
import com.calvalio.networkprobe.bean.ProbeRecordBean;
import com.calvalio.networkprobe.listener.NetworkProbeListener;
import com.calvalio.networkprobe.listener.OnProbeListener;
import com.calvalio.networkprobe.persistence.CacheManager;
import com.obratix.android.proxy.one.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class GscNetworkProbeHelperTest {
    private Application app;
    private MockWebServer server;

    /** Records what a probe reports on the main thread. */
    public static class Recorder implements OnProbeListener {
        /**
         * hosts gets one record per finished host, in call order. complete and error stay null
         * until onComplete or onError runs, and the tests wait on exactly that.
         */
        final List<ProbeRecordBean> hosts = new ArrayList<>();
        List<ProbeRecordBean> complete;
        String error;

        @Override
        public void onProbeOneHostFinish(ProbeRecordBean probeRecordBean) {
            hosts.add(probeRecordBean);
        }

        @Override
        public void onError(String errorMsg) {
            error = errorMsg;
        }

        @Override
        public void onComplete(List<ProbeRecordBean> records) {
            complete = records;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String address(String protocol, int port) {
        // Builds one address entry as JSON for the loopback host with the given protocol and port.
        return "{\"protocol\":\"" + protocol + "\",\"host\":\"127.0.0.1\",\"port\":" + port + "}";
    }

    private static int closedPort() throws Exception {
        // Binds a free loopback port and then closes it, leaving a port with no listener, so the
        // tcp probe there fails.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    private boolean netstatReceiverRegistered() {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            if (receiver instanceof NetstatReceiver) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void requestConfigCachesTheDecryptedAddresses() throws Exception {
        // The config lists one tcp address on the server's own port. It is encrypted with the key
        // from the network_probe_aes_key string resource and wrapped in a JSON envelope with code
        // 0.
        String config = "{\"configs\":[" + address("tcp", server.getPort()) + "]}";
        String data = AESUtils.newInstance(app.getString(R.string.network_probe_aes_key)).encrypt(config);
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"data\":\"" + data + "\"}"));
        // No config has been cached yet, so the helper reports itself unavailable.
        assertFalse(GscNetworkProbeHelper.isAvailable(app));

        String baseUrl = "http://127.0.0.1:" + server.getPort();
        GscNetworkProbeHelper.requestConfig(app, Collections.singletonList(baseUrl), "3001", "u1", "d1");
        // Idles the main looper until isAvailable turns true, for up to 20 seconds.
        await(() -> GscNetworkProbeHelper.isAvailable(app), 20000);
        // The cached address is the decrypted one, so its port matches the server's.
        assertEquals(server.getPort(), CacheManager.getProbeAddresses(app).get(0).port);
        // Only the config request reached the server, at the fixed path checked here.
        assertEquals("/netcheck/config/safe", server.takeRequest().getPath());
    }

    @Test
    public void probeReportsEachHostThenTheList() throws Exception {
        // One response is queued for the http host; the tcp host points at the closed port.
        server.enqueue(new MockResponse().setBody("ok"));
        // updateConfig takes a plain JSON array of addresses, bypassing the request and
        // decryption.
        CacheManager.updateConfig(app, "[" + address("http", server.getPort()) + "," + address("tcp", closedPort()) + "]");
        Recorder recorder = new Recorder();
        GscNetworkProbeHelper.probeNetwork(app, 2, recorder);
        await(() -> recorder.complete != null, 20000);

        assertEquals(2, recorder.hosts.size());
        // result is the string 1 for success and 0 for failure. The http host's msg carries its
        // status code.
        assertEquals("1", recorder.hosts.get(0).result);
        assertEquals("HTTP 200", recorder.hosts.get(0).msg);
        assertEquals("0", recorder.hosts.get(1).result);
        // onComplete receives the same records, in the same order, as the per-host calls.
        assertEquals(recorder.hosts, recorder.complete);
        assertNull(recorder.error);
        // The receiver is unregistered once the probe completes.
        assertFalse(netstatReceiverRegistered());
    }

    @Test
    public void probeWithoutCachedAddressesReportsNoConfig() {
        String[] error = new String[1];
        GscNetworkProbeHelper.probeNetwork(app, new NetworkProbeListener() {
            @Override
            public void onError(String errorMsg) {
                error[0] = errorMsg;
            }

            @Override
            public void onComplete(List<ProbeHostResult> results) {
            }
        });
        // With nothing cached the error arrives before probeNetwork returns, without any looper
        // idling.
        assertEquals("can not get config", error[0]);
    }

    @Test
    public void cancelStopsARunningProbeWithItsError() throws Exception {
        CountDownLatch requested = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // The dispatcher holds the http request open until release fires, so the probe is still
        // running when cancel is called.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                requested.countDown();
                // Waits at most 10 s so that the server thread cannot hang the test.
                release.await(10, TimeUnit.SECONDS);
                return new MockResponse();
            }
        });
        CacheManager.updateConfig(app, "[" + address("http", server.getPort()) + "," + address("tcp", closedPort()) + "]");
        Recorder recorder = new Recorder();
        IAction action = GscNetworkProbeHelper.probeNetwork(app, 1, recorder);
        // Waits for the probe's request to reach the server, then runs pending main-looper work so
        // that the receiver registration is visible.
        assertTrue(requested.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(netstatReceiverRegistered());

        // Cancels while the http request is still held, and only then lets the response go.
        GscNetworkProbeHelper.cancel(action);
        release.countDown();
        await(() -> recorder.error != null, 20000);
        assertEquals("network probe is canceled", recorder.error);
        // One host was reported before the error, and onComplete never ran.
        assertEquals(1, recorder.hosts.size());
        assertNull(recorder.complete);
        assertFalse(netstatReceiverRegistered());
    }
}
