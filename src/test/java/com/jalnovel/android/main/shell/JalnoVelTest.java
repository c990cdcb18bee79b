/*
 * Calls the JalnoVel, JalnoVelAccountMrgExt and JalnoVelMiscExt singletons the way a game would,
 * against a LocalSdkServer started fresh for each test. setUp installs a UserListener whose login
 * and logout callbacks feed the loggedIn and logouts fields, which the helpers and tearDown poll
 * through MainLooperAwait.await. Most flows start with init, either presetting the privacy-consent
 * preference or answering the consent dialog, and then login, before any call that needs a user.
 * tearDown logs out and waits for it so the next test's init is not stopped by the once-only
 * guard.
 */
package com.jalnovel.android.main.shell;

import static com.base.commonlib.utils.MainLooperAwait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.base.commonlib.bridge.LocationBridgeTest;
import com.base.commonlib.buvid.SPUtils;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.base.locationlib.GSLocationManager;
import com.calvalio.webcontainer.outer.WebContainerActivity;
import com.jalnovel.android.accountmgr.ext.JalnoVelAccountMrgExt;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.callback.ExiterListener;
import com.jalnovel.android.main.shell.callback.InitListener;
import com.jalnovel.android.main.shell.callback.OrderListListener;
import com.jalnovel.android.main.shell.callback.PayListener;
import com.jalnovel.android.main.shell.callback.UserInfoListener;
import com.jalnovel.android.main.shell.callback.UserListener;
import com.jalnovel.android.main.shell.model.HistoryOrderModel;
import com.jalnovel.android.main.shell.model.OrderInfo;
import com.jalnovel.android.main.shell.model.PayResult;
import com.jalnovel.android.main.shell.model.User;
import com.jalnovel.android.misc.ext.JalnoVelMiscExt;
import com.netease.yofun.external.Api;
import com.obratix.android.proxy.R;
import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.ProtocolObserver;
import com.obratix.android.uo.api.ObraTixProxyApi;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observer;

/** The facades as the game calls them, over the real implementation and the server and channel stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class JalnoVelTest {
    /**
     * Each test gets its own instance of this class, so these fields start empty for every test
     * while the singletons persist.
     */
    private Application app;
    private LocalSdkServer server;
    private Activity activity;
    /**
     * Set only by onLoginSuccess, so null means this test has not logged in.
     */
    private User loggedIn;
    /**
     * Counts onLogout calls; tearDown compares the count with a snapshot to see that its own
     * logout arrived.
     */
    private int logouts;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new LocalSdkServer(app);
        // The server runs for the whole test and is stopped only after tearDown's logout has
        // settled.
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // JalnoVel is a singleton, so the listener is replaced in every test and must be set
        // before login, because login reports its user only through it.
        JalnoVel.getInstance().setUserListener(new UserListener() {
            @Override public void onLoginSuccess(User user) { loggedIn = user; }
            @Override public void onLoginFailed(JalnoVelError error) { }
            @Override public void onLogout() { logouts++; }
            @Override public void onSwitchAccount() { }
            @Override public void onUserUpgrade(User user) { }
            @Override public void onUserCenterClosed(boolean loggedIn) { }
            @Override public void onAccountInvalid() { }
            @Override public void onExit() { }
        });
    }

    /** A logout also lets the next test's init through the adapter's once-only guard. */
    @After
    public void tearDown() throws Exception {
        int before = logouts;
        JalnoVel.getInstance().logout(activity);
        // A test that never logged in has loggedIn null and passes straight through; otherwise the
        // wait lasts until onLogout has run once more.
        await(() -> loggedIn == null || logouts > before);
        server.stop();
    }

    @Test
    public void initThenLoginReachesTheGamesUserListener() throws Exception {
        User user = initAndLogin();

        // The server answers with a numeric uid, a generated name with a fixed prefix and a
        // non-empty token.
        assertTrue(user.uid.matches("\\d+"));
        assertTrue(user.userName.startsWith("玩家"));
        assertFalse(user.accessToken.isEmpty());
        // The channel id comes from the manifest meta-data, the same "11" that ManifestInfoTest
        // reads.
        assertEquals("11", JalnoVel.getInstance().getChannelInfo().getGlobalChannelId());

        User[] info = new User[1];
        // There is no await after this call, so getUserInfo must answer synchronously from the
        // logged-in user.
        JalnoVel.getInstance().getUserInfo(new UserInfoListener() {
            @Override public void onSuccess(User u) { info[0] = u; }
            @Override public void onFailed(JalnoVelError error) { }
        });
        assertEquals(user.uid, info[0].uid);
        assertEquals(user.accessToken, info[0].accessToken);
    }

    @Test
    public void createRolePayAndHistory() throws Exception {
        User user = initAndLogin();
        JalnoVel.getInstance().createRole(activity, "r1", "Alice", "cp1", "CP One");
        // The role report reaches the server asynchronously, so the test polls until exactly one
        // report is stored for this uid.
        await(() -> server.roleReports(user.uid).size() == 1);
        assertEquals("Alice", server.roleReports(user.uid).get(0).getString("role_name"));

        // With no preset result, the channel's payment answers unpaid and the order fails with
        // Api.CODE_UNPAID.
        Object[] unpaid = pay("T-1");
        assertEquals(Api.CODE_UNPAID, ((JalnoVelError) unpaid[1]).getErrorCode());
        // Presets the next payment to succeed with code 0 and an empty message, so the second
        // order completes.
        Api.getInstance().setNextPayResult(0, "");
        PayResult paid = (PayResult) pay("T-2")[0];
        assertEquals("T-2", paid.getOutTradeNo());

        Object[] page = new Object[2];
        // Asks for the first page of up to 10 orders with an empty page token.
        JalnoVel.getInstance().queryHistoryOrders(activity, 0, 10, "", new OrderListListener() {
            @Override public void onSuccess(List<HistoryOrderModel> orders, boolean hasMore, String token) { page[0] = orders; }
            @Override public void onFailed(JalnoVelError error) { page[1] = error; }
        });
        await(() -> page[0] != null || page[1] != null);
        @SuppressWarnings("unchecked")
        List<HistoryOrderModel> orders = (List<HistoryOrderModel>) page[0];
        // Both orders are listed, the unpaid one included, and the paid one at index 1 carries the
        // SDK-side order number and product id of the order that succeeded.
        assertEquals(2, orders.size());
        assertEquals(paid.getBsOutTradeNo(), orders.get(1).getOrderNo());
        assertEquals("gems", orders.get(1).getProductId());
    }

    @Test
    public void exitReachesTheGame() throws Exception {
        init();
        boolean[] exited = new boolean[1];
        // init alone is enough for exit to reach the game's ExiterListener; no login is needed.
        JalnoVel.getInstance().exit(activity, new ExiterListener() {
            @Override public void onExit() { exited[0] = true; }
            @Override public void onNo3rdExiterProvide() { }
        });
        await(() -> exited[0]);
    }

    @Test
    public void agreeingInTheConsentDialogLetsInitAndDeviceIdsThrough() throws Exception {
        List<Object> published = new ArrayList<>();
        Observer observer = (o, value) -> published.add(value);
        ProtocolObserver.getInstance().addObserver(observer);
        try {
            // No consent preference is set, so init shows the consent dialog and holds its result
            // until the player answers.
            Object[] result = startInit();
            Dialog dialog = consentDialog();
            // Before the click, init has not answered, consent is false and no device info is
            // given out.
            assertNull(result[0]);
            assertFalse(DeviceUtil.getInstance(app).getAgreePrivacyPolicy());
            assertEquals("", DeviceUtil.getInstance(app).getDeviceInfo());

            // The positive button records consent, lets init succeed and fills device info as JSON
            // carrying the package name.
            dialog.findViewById(R.id.tv_positive).performClick();
            await(() -> result[0] != null);
            assertEquals(Boolean.TRUE, result[0]);
            assertTrue(DeviceUtil.getInstance(app).getAgreePrivacyPolicy());
            assertEquals(app.getPackageName(), new JSONObject(DeviceUtil.getInstance(app).getDeviceInfo()).getString("pkg_name"));
            // The ProtocolObserver is told exactly once, with TRUE.
            assertEquals(Collections.singletonList(Boolean.TRUE), published);
        } finally {
            ProtocolObserver.getInstance().deleteObserver(observer);
        }
    }

    @Test
    public void refusingConsentFailsInitAndKeepsIdsBack() throws Exception {
        Object[] result = startInit();
        consentDialog().findViewById(R.id.tv_negative).performClick();

        // The assertion follows the click without an await, so the refusal reaches the
        // InitListener synchronously with INIT_FAILED.
        assertEquals(JalnoVelError.INIT_FAILED, ((JalnoVelError) result[0]).getErrorCode());
        assertFalse(DeviceUtil.getInstance(app).getAgreePrivacyPolicy());
        // After a refusal, the Android id reads as empty, just as device info did before consent.
        assertEquals("", DeviceUtil.getInstance(app).getAndroId(ValueType.REAL_TIME));
    }

    @Test
    public void showPrivacyProtocolOpensTheServersPageInTheContainer() throws Exception {
        init();
        // The privacy URL is read before the call so the started intent can be compared with it.
        String url = ObraTixProxyApi.getUserPrivacyProtocol(app).getPrivacyUrl();
        JalnoVel.getInstance().showPrivacyProtocol(activity, 0);
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent that made the poll succeed, because
        // getNextStartedActivity removes it from the queue.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertEquals(WebContainerActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(url, started[0].getStringExtra("gsc_url"));
    }

    @Test
    public void closeAccountAnswersEnabledAndVoucher() throws Exception {
        initAndLogin();
        Bundle[] answer = new Bundle[1];
        // An empty argument is enough; the answer arrives as JSON text under "data" with enabled
        // and a voucher number starting with "V".
        JalnoVelAccountMrgExt.getInstance().closeAccount("", listener(answer));
        await(() -> answer[0] != null);

        JSONObject data = new JSONObject(answer[0].getString("data"));
        assertEquals("true", data.getString("enabled"));
        assertTrue(data.getString("voucher_no").startsWith("V"));
    }

    @Test
    public void customerServiceWithServerAndRoleSendsBothToThePage() throws Exception {
        // No init or login comes first, and the container activity is read back without waiting,
        // so the page is started synchronously.
        JalnoVelAccountMrgExt.getInstance().showCustomerService(activity, "2001", "Alice", "");
        Uri page = Uri.parse(shadowOf(app).getNextStartedActivity().getStringExtra("gsc_url"));

        assertEquals("2001", page.getQueryParameter("server_id"));
        assertEquals("Alice", page.getQueryParameter("role_name"));
        // The empty role id is left out of the page's query rather than sent as an empty value.
        assertNull(page.getQueryParameter("role_id"));
    }

    @Test
    public void fetchUserMessagesAnswersThePlayersMessages() throws Exception {
        User user = initAndLogin();
        // The server queues one message for this uid, and fetchUserMessages answers it in the JSON
        // list under "data".
        server.sendMessage(user.uid, "Welcome", "Hello Alice");
        Bundle[] answer = new Bundle[1];
        JalnoVelMiscExt.getInstance().fetchUserMessages(listener(answer));
        await(() -> answer[0] != null);

        JSONArray list = new JSONObject(answer[0].getString("data")).getJSONArray("list");
        assertEquals(1, list.length());
        assertEquals("Hello Alice", list.getJSONObject(0).getString("content"));
    }

    @Test
    public void locationInfoAnswersTheDevicesCity() throws Exception {
        // LocationBridgeTest.placeDevice sets the device's coordinates and names the province and
        // city that the location lookup will report.
        LocationBridgeTest.placeDevice(app, 39.9042, 116.4074, "Beijing", "Beijing City");

        Bundle[] answer = new Bundle[1];
        JalnoVelMiscExt.getInstance().getLocationInfo(activity, listener(answer));
        await(() -> answer[0] != null);

        assertEquals(GSLocationManager.CODE_OK, answer[0].getString("code"));
        assertEquals("China", answer[0].getString("country"));
        assertEquals("Beijing", answer[0].getString("province"));
        assertEquals("Beijing City", answer[0].getString("city"));
        // The coordinates come back with six decimals: 39.9042 becomes "39.904200" and 116.4074
        // becomes "116.407400".
        assertEquals("39.904200,116.407400", answer[0].getString("city_geocode"));
        assertEquals("1", answer[0].getString("permission_granted"));
    }

    @Test
    public void oaidAnswersTheDevicesIdAndKeepsItForRequests() throws Exception {
        init();
        // Clears any cached OAID first so the call has to look it up rather than return a stored
        // one.
        BSGameInfo.getInstance().setOaid(null);
        Bundle[] answer = new Bundle[1];
        JalnoVelMiscExt.getInstance().getOaid(listener(answer));

        // No OAID provider on this device: an empty id, answered at once.
        assertEquals("", answer[0].getString("oaid"));
        // costTime is the time the lookup took and is never negative, even when the answer is
        // immediate.
        assertTrue(answer[0].getLong("costTime") >= 0);
        // The empty result is also stored in BSGameInfo for later requests.
        assertEquals("", BSGameInfo.getInstance().oaid);
    }

    private Object[] startInit() {
        // Holds TRUE on success or the JalnoVelError on failure; it stays null while init waits
        // for consent.
        Object[] result = new Object[1];
        JalnoVel.getInstance().init(activity, new InitListener() {
            @Override public void onSuccess() { result[0] = Boolean.TRUE; }
            @Override public void onFailed(JalnoVelError error) { result[0] = error; }
        });
        return result;
    }

    private Dialog consentDialog() throws Exception {
        // Polls until a dialog is showing, since the consent dialog does not appear at once.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private void init() throws Exception {
        // Presets consent in SharedPreferences so init skips the dialog and has to succeed.
        SPUtils.put(app, DeviceUtil.PREFS_KEY_AGREE_PRIVACY_POLICY, true);
        Object[] result = startInit();
        await(() -> result[0] != null);
        assertEquals(Boolean.TRUE, result[0]);
    }

    private User initAndLogin() throws Exception {
        init();
        // login reports through the UserListener installed in setUp, which fills loggedIn.
        JalnoVel.getInstance().login(activity);
        await(() -> loggedIn != null);
        return loggedIn;
    }

    private Object[] pay(String tradeNo) throws Exception {
        OrderInfo order = new OrderInfo();
        // The amount is 600 and the game money 60 for a product with id and name "gems", matching
        // what createRolePayAndHistory reads back from the order history.
        order.setAmount(600);
        order.setGameMoney(60);
        order.setProductName("gems");
        order.setProductId("gems");
        order.setOutTradeNo(tradeNo);
        order.setProductDesc("60 gems");
        // Slot 0 receives the PayResult and slot 1 the error; the wait ends as soon as either is
        // filled.
        Object[] result = new Object[2];
        JalnoVel.getInstance().pay(activity, order, new PayListener() {
            @Override public void onSuccess(PayResult payResult) { result[0] = payResult; }
            @Override public void onFailed(JalnoVelError error) { result[1] = error; }
        });
        await(() -> result[0] != null || result[1] != null);
        return result;
    }

    private static JalnoVelListener listener(Bundle[] answer) {
        return new JalnoVelListener() {
            @Override public void onSuccess(Bundle bundle) { answer[0] = bundle; }
            // Any failure or error throws AssertionError from inside the callback, so these tests
            // expect only onSuccess.
            @Override public void onFailed(JalnoVelError error) { throw new AssertionError(error.toString()); }
            @Override public void onError(JalnoVelError error) { throw new AssertionError(error.toString()); }
        };
    }
}
