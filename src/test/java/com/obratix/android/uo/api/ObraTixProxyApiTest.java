/*
 * Robolectric tests of ObraTixProxyApi's server calls against a LocalSdkServer, including failover
 * between hosts and replacement of Constants.httpList. setUp saves the first configured host as
 * liveHost, and several tests then swap the list for hosts that refuse connections or answer
 * badly. Most tests first bind a channel user to get a user id and token. They then build, query
 * and page through orders, walk the account-close flow, or inspect request parameters and
 * privacy-protocol fields.
 */
package com.obratix.android.uo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.Constants;
import com.obratix.android.uo.api.net.BasicNameValuePair;
import com.obratix.android.uo.model.HistoryModel;
import com.obratix.android.uo.model.OrderModel;
import com.obratix.android.uo.model.ProtocolModel;
import com.obratix.android.uo.model.UserParam;
import com.obratix.android.uo.server.LocalSdkServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ObraTixProxyApiTest {
    private Application app;
    private Activity activity;
    private LocalSdkServer server;
    private String liveHost;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BSGameInfo.loadFromManifest(app);
        // Saved first because tests replace Constants.httpList, and liveHost has to keep pointing
        // at the local server.
        liveHost = Constants.httpList.get(0);
        server = new LocalSdkServer(app);
        server.start();
        // The activity is only constructed, not driven through its lifecycle.
        activity = Robolectric.buildActivity(Activity.class).get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * doGetBSOpenId fills userID and user_token in the object passed to it, which is then
     * returned.
     */
    private UserParam bind(String channelUid) throws Exception {
        UserParam user = new UserParam();
        user.channelUID = channelUid;
        user.channelToken = "channel-token";
        ObraTixProxyApi.doGetBSOpenId(activity, user);
        return user;
    }

    /** A base URL on this machine where nothing listens. */
    private String deadHost() throws Exception {
        // Port 0 picks a free port on the live host's address, and the socket closes when the try
        // block exits. The returned URL therefore names a port where connections are refused.
        String host = URI.create(liveHost).getHost();
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName(host))) {
            return "http://" + host + ":" + socket.getLocalPort();
        }
    }

    private OrderModel order(UserParam user, int amount, String tradeNo) {
        OrderModel order = new OrderModel(user.userID, "player", "hero", "2001", amount, 1, tradeNo, "gems", "ext");
        order.productName = "gems";
        return order;
    }

    @Test
    public void loginBindFillsUserIdAndTokenAndRemembersTheUser() throws Exception {
        UserParam user = bind("channel-7");
        assertFalse(user.userID.isEmpty());
        assertFalse(user.user_token.isEmpty());
        // Reads the private static mUser through reflection to check that the API keeps the last
        // bound user.
        Field remembered = ObraTixProxyApi.class.getDeclaredField("mUser");
        remembered.setAccessible(true);
        assertSame(user, remembered.get(null));

        // Binding the same channel uid again keeps the user id but issues a new token.
        UserParam again = bind("channel-7");
        assertEquals(user.userID, again.userID);
        assertNotEquals(user.user_token, again.user_token);
    }

    @Test
    public void serverErrorCodeReachesTheCaller() throws Exception {
        UserParam user = bind("channel-8");
        ObraTixProxyApiException e = assertThrows(ObraTixProxyApiException.class,
                () -> ObraTixProxyApi.doBuildOrder(app, order(user, 0, "cp-0")));
        assertEquals(LocalSdkServer.CODE_BAD_REQUEST, e.getCode());
    }

    @Test
    public void executeMovesToTheNextHostWhenOneRefusesAndFailsWhenNoneAnswers() throws Exception {
        String dead = deadHost();
        // The refused host is listed first, so the call succeeds with code 0 only if the client
        // moves on to the live host.
        Constants.httpList = Arrays.asList(dead, liveHost);
        assertEquals(0, ObraTixProxyApi.getUserPrivacyProtocol(app).getCode());

        Constants.httpList = Collections.singletonList(dead);
        // With no host answering, the call throws instead of returning a result.
        assertThrows(ObraTixProxyApiException.class, () -> ObraTixProxyApi.getUserPrivacyProtocol(app));
    }

    @Test
    public void buildOrderFillsTheOrderNumberAndTheServerKeepsIt() throws Exception {
        UserParam user = bind("channel-9");
        OrderModel order = order(user, 600, "cp-1");
        ObraTixProxyApi.doBuildOrder(app, order);
        assertFalse(order.bs_trade_no.isEmpty());
        // The server copies the amount into total_fee.
        assertEquals(600, order.total_fee);

        JSONObject kept = new JSONObject(ObraTixProxyApi.doQueryOrder(app, order));
        assertEquals(order.bs_trade_no, kept.getString("order_no"));
        // A newly built order is stored with status "unpaid".
        assertEquals("unpaid", kept.getString("status"));
    }

    @Test
    public void tencentOrderIsKeptAndTheHmsCallbackNeedsAKeptOrder() throws Exception {
        UserParam user = bind("channel-12");
        OrderModel order = order(user, 300, "cp-t");
        ObraTixProxyApi.doBuildTencentOrder(app, order, "openid", "openkey", "pay-token", "pf", "pfkey", "qq");
        assertFalse(order.bs_trade_no.isEmpty());
        assertEquals(300, order.total_fee);

        // For an order the server holds, the cashier call returns -1 rather than throwing. An
        // order number the server does not know throws with a non-zero code.
        assertEquals(-1, ObraTixProxyApi.huaweiCashier(app, order.bs_trade_no, "hms-1", "sign", "content"));
        ObraTixProxyApiException unknown = assertThrows(ObraTixProxyApiException.class,
                () -> ObraTixProxyApi.huaweiCashier(app, "BS-none", "hms-2", "sign", "content"));
        assertNotEquals(0, unknown.getCode());
    }

    @Test
    public void hmsCallbackReplyThatIsNotJsonFails() throws Exception {
        MockWebServer broken = new MockWebServer();
        // The body is JSON missing its closing brace, and it is queued for a single reply.
        broken.enqueue(new MockResponse().setBody("{\"code\":0"));
        broken.start(InetAddress.getByName(URI.create(liveHost).getHost()), 0);
        try {
            // The broken server is the only host. The finally block shuts it down even when the
            // assertion fails.
            Constants.httpList = Collections.singletonList("http://" + broken.getHostName() + ":" + broken.getPort());
            assertThrows(ObraTixProxyApiException.class,
                    () -> ObraTixProxyApi.huaweiCashier(app, "BS-1", "hms-3", "sign", "content"));
        } finally {
            broken.shutdown();
        }
    }

    @Test
    public void samsungLoginParamsAnswerTheAppsParamsAndTheTime() throws Exception {
        String[] params = ObraTixProxyApi.getSamsungLoginParams(activity, "sam-1", "1.0", "com.game");
        // The first value must begin with the query string built from the app id, package name and
        // the time returned as the second value. The assertion message is the string itself, so a
        // failure shows it.
        assertTrue(params[0], params[0].startsWith("samsung_appid=sam-1&package_name=com.game&c_time=" + params[1]));
        assertTrue(Long.parseLong(params[1]) > 0);
    }

    @Test
    public void historyReturnsTheKeptOrdersPageByPage() throws Exception {
        UserParam user = bind("channel-10");
        List<String> orderNos = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            OrderModel order = order(user, 100 * i, "cp-" + i);
            ObraTixProxyApi.doBuildOrder(app, order);
            orderNos.add(order.bs_trade_no);
        }
        HistoryModel model = new HistoryModel();
        // A page size of 2 over three orders gives one page of two and one page of one. The loop
        // follows next_page_token until it is empty, which makes two pages in creation order.
        model.maxPesults = 2;
        List<String> seen = new ArrayList<>();
        int pages = 0;
        do {
            ObraTixProxyApi.queryHistoryOrder(app, user, model);
            // purchaseHistories holds the raw JSON text of one page.
            JSONObject page = new JSONObject(model.purchaseHistories);
            JSONArray list = page.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                seen.add(list.getJSONObject(i).getString("order_no"));
            }
            model.nextPageToken = page.getString("next_page_token");
            pages++;
        } while (!model.nextPageToken.isEmpty());
        assertEquals(2, pages);
        assertEquals(orderNos, seen);
    }

    @Test
    public void privacyProtocolFields() throws Exception {
        ProtocolModel protocol = ObraTixProxyApi.getUserPrivacyProtocol(app);
        // The privacy URL is built from the live host and the app id.
        assertEquals(liveHost + "/privacy?app_id=" + BSGameInfo.getInstance().appId, protocol.getPrivacyUrl());
        assertEquals(1, protocol.getProtocolVersion());
        assertEquals(1, protocol.getPrivacySwitch());
        assertEquals(1, protocol.getUserAgreementSwitch());
        assertEquals(1, protocol.getPrivacyPopSwitch());
        assertEquals(1, protocol.getUserPopSwitch());
        assertEquals(0, protocol.getReminderPopSwitch());
    }

    @Test
    public void accountCloseInitApplyCancel() throws Exception {
        UserParam user = bind("channel-11");
        assertFalse(ObraTixProxyApi.initUnregisterAccount(activity, user.user_token).isEmpty());

        Bundle applied = ObraTixProxyApi.applyUnregisterAccount(activity, user.user_token);
        assertFalse(applied.getString("voucher_no").isEmpty());
        assertTrue(applied.getLong("closeTime") > 0);
        // While a close request is pending, binding the same channel uid fails with code 500101.
        ObraTixProxyApiException closing = assertThrows(ObraTixProxyApiException.class, () -> bind("channel-11"));
        assertEquals(500101, closing.getCode());

        // Cancelling returns true the first time and false once nothing is pending. After that,
        // binding gives back the same user id.
        assertTrue(ObraTixProxyApi.cancelApplyUnregisterAccount(activity, user.user_token));
        assertFalse(ObraTixProxyApi.cancelApplyUnregisterAccount(activity, user.user_token));
        assertEquals(user.userID, bind("channel-11").userID);
    }

    @Test
    public void configHttpReplacesTheHostListAndAnInvalidOneKeepsIt() throws Exception {
        List<String> before = Arrays.asList(deadHost(), liveHost);
        Constants.httpList = before;
        // The config reply replaces the list with a new list that holds only the live host.
        ObraTixProxyApi.getUoSdkConfig(app);
        assertEquals(Collections.singletonList(liveHost), Constants.httpList);
        assertNotSame(before, Constants.httpList);

        List<String> current = Constants.httpList;
        // Each of these inputs is rejected, and the list stays the same object: an empty string,
        // non-JSON text, an empty array and a non-http URL. The assertion message is the input, so
        // a failure names it.
        for (String invalid : new String[]{"", "not a list", "[]", "[\"ftp://host\"]"}) {
            Constants.setHttpList(invalid);
            assertSame(invalid, current, Constants.httpList);
        }
    }

    @Test
    public void ppsTimestampIsSentWhenItIsSet() {
        UserParam user = new UserParam();
        // A set timestamp adds a pps_timestamp parameter. A null timestamp leaves it out even when
        // pps_sign is set.
        user.pps_timestamp = "1700000000";
        assertTrue(names(ObraTixProxyApi.getLoginParams(app, user)).contains("pps_timestamp"));

        user.pps_timestamp = null;
        user.pps_sign = "sign";
        assertFalse(names(ObraTixProxyApi.getLoginParams(app, user)).contains("pps_timestamp"));
    }

    private static List<String> names(List<BasicNameValuePair> params) {
        List<String> names = new ArrayList<>();
        for (BasicNameValuePair pair : params) {
            names.add(pair.getName());
        }
        return names;
    }
}
