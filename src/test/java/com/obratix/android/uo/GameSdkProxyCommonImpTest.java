/*
 * Robolectric tests that drive GameSdkProxyCommonImp against a LocalSdkServer started for each
 * test, with the channel Api stubbed so that a login can be cancelled and the next pay result
 * chosen. setUp registers a user listener that stores the login result and counts logouts, then
 * blocks until init reports success. tearDown logs out any remaining session and waits for that
 * before stopping the server. The SDK answers through callbacks, so each helper (login, pay,
 * history) waits on a field or flag that its callback sets. The tests cover login, cancelled
 * login, logout, user switching, pay results, the pay-limit dialog, order history paging, role
 * reports and exit.
 */
package com.obratix.android.uo;

import static com.base.commonlib.utils.MainLooperAwait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.base.commonlib.buvid.SPUtils;
import com.base.commonlib.device.DeviceUtil;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.model.HistoryOrderModel;
import com.netease.yofun.external.Api;
import com.obratix.android.proxy.R;
import com.obratix.android.uo.api.ObraTixProxyApi;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.ExiterListener;
import com.obratix.android.uo.callback.OrderListCallbackListener;
import com.obratix.android.uo.callback.UserListener;
import com.obratix.android.uo.imp.YofunGameSdkImp;
import com.obratix.android.uo.model.OrderInfo;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserExtData;
import com.obratix.android.uo.model.UserParam;
import com.obratix.android.uo.server.LocalSdkServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameSdkProxyCommonImpTest {
    private LocalSdkServer server;
    private Activity activity;
    private GameSdkProxyCommonImp sdk;

    /**
     * These fields are written by the SDK callbacks and polled through await. JUnit creates a new
     * test instance per test, so each test starts with them null or zero.
     */
    private Bundle initResult;
    private User loggedIn;
    private ObraTixError loginError;
    private int logouts;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BSGameInfo.loadFromManifest(app);
        SPUtils.put(app, DeviceUtil.PREFS_KEY_AGREE_PRIVACY_POLICY, true);
        server = new LocalSdkServer(app);
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // getInstance is handed a new YofunGameSdkImp, and the listener and init below are set up
        // again for every test.
        sdk = GameSdkProxyCommonImp.getInstance(new YofunGameSdkImp());
        sdk.setUserListener(new UserListener() {
            @Override
            public void onLoginSuccess(User user) {
                loggedIn = user;
            }

            @Override
            public void onLoginFailed(ObraTixError error) {
                loginError = error;
            }

            @Override
            public void onLogout() {
                logouts++;
            }
        });
        sdk.init(activity, new Result() {
            @Override
            public void onSuccess(Bundle bundle) {
                initResult = bundle;
            }
        });
        // Blocks until the init callback has stored its bundle, so every test starts after init
        // has finished.
        await(() -> initResult != null);
    }

    @After
    public void tearDown() throws Exception {
        // Logs out only when a session is still open. Taking the count before the call means that
        // only this logout ends the wait.
        if (sdk.gameSdk.isLogin(activity)) {
            int before = logouts;
            sdk.logout(activity);
            await(() -> logouts > before);
        }
        server.stop();
    }

    @Test
    public void initSucceeds() {
        assertNotNull(initResult);
    }

    @Test
    public void loginGivesTheServerUserToListenerAndReads() throws Exception {
        UserParam user = login();

        // The server issues a numeric user id that differs from the channel's own uid.
        assertTrue(user.userID.matches("\\d+"));
        assertFalse(user.userID.equals(user.channelUID));
        assertSame(user, sdk.gameSdk.getUser());
        assertTrue(sdk.gameSdk.isLogin(activity));
        // The token is one the server issued: it accepts it for the account calls.
        assertNotNull(ObraTixProxyApi.initUnregisterAccount(activity, user.user_token));
    }

    @Test
    public void cancelledChannelLoginReportsFailure() throws Exception {
        // Only the next login is cancelled.
        Api.getInstance().cancelNextLogin();
        sdk.login(activity);
        await(() -> loginError != null);

        // The channel's cancel code reaches the listener unchanged.
        assertEquals(Api.CODE_LOGIN_CANCELLED, loginError.getErrorCode());
        assertEquals("取消登陆", loginError.getErrorMessage());
        assertNull(sdk.gameSdk.getUser());
    }

    @Test
    public void logoutReachesListenerAndForgetsUser() throws Exception {
        login();
        sdk.logout(activity);
        await(() -> logouts == 1);

        assertNull(sdk.gameSdk.getUser());
        assertFalse(sdk.gameSdk.isLogin(activity));
    }

    @Test
    public void switchUserLogsOutThenInAsANewSession() throws Exception {
        UserParam first = login();
        sdk.swichUser(activity);
        // A switch is complete once the single logout has fired and a new user is set. The
        // differing token below proves that the new session is distinct.
        await(() -> logouts == 1 && sdk.gameSdk.getUser() != null);

        assertTrue(sdk.gameSdk.isLogin(activity));
        assertFalse(first.user_token.equals(sdk.gameSdk.getUser().user_token));
    }

    @Test
    public void payIsUnpaidUnlessChannelPays() throws Exception {
        login();
        // Every pay test creates a role first, with the same fixed role data.
        enterRole(UserExtData.Type.CreateRole);

        // Without setNextPayResult, the stub leaves the payment unpaid and the callback gets
        // CODE_UNPAID.
        Result unpaid = pay("T-1");
        assertEquals(Api.CODE_UNPAID, unpaid.error.getErrorCode());

        // Result code 0 applies to the next payment only.
        Api.getInstance().setNextPayResult(0, "");
        Result paid = pay("T-2");
        assertNull(paid.error);
        assertEquals("T-2", paid.bundle.getString("out_trade_no"));
        // The server's own order number starts with "BS" and is kept apart from the game's number,
        // which comes back as out_trade_no.
        assertTrue(paid.bundle.getString("bs_out_trade_no").startsWith("BS"));
        assertTrue(paid.bundle.getBoolean("result"));
    }

    @Test
    public void payLimitErrorShowsDialogAndConfirmReportsCancelled() throws Exception {
        login();
        enterRole(UserExtData.Type.CreateRole);
        // onResume puts the SDK in the foreground, and the last assertion checks that it is still
        // there after the dialog closes.
        sdk.onResume(activity);
        // With code 500015 the SDK shows the message in a dialog instead of ending the payment.
        Api.getInstance().setNextPayResult(500015, "今日充值已达上限");

        Result result = new Result();
        sdk.pay(activity, order("T-3"), result);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("今日充值已达上限", ((TextView) dialog.findViewById(R.id.bsgame_tv_dialog_content)).getText().toString());
        // The pay callback stays pending while the dialog is open.
        assertFalse(result.done);

        // No await follows, so the cancelled error is delivered during performClick itself.
        dialog.findViewById(R.id.bsgame_btn_dialog_conform).performClick();
        assertEquals(JalnoVelError.PAY_ERROR_CANCELLED, result.error.getErrorCode());
        assertFalse(dialog.isShowing());
        assertTrue(sdk.isForeground);
    }

    @Test
    public void historyReturnsServerOrders() throws Exception {
        login();
        enterRole(UserExtData.Type.CreateRole);
        Api.getInstance().setNextPayResult(0, "");
        Result paid = pay("T-4");

        Object[] page = history(0, 10, "");
        @SuppressWarnings("unchecked")
        List<HistoryOrderModel> orders = (List<HistoryOrderModel>) page[0];
        assertEquals(1, orders.size());
        assertEquals(paid.bundle.getString("bs_out_trade_no"), orders.get(0).getOrderNo());
        assertEquals("gems", orders.get(0).getProductId());
        assertEquals(60, orders.get(0).getQuantity());
        // hasMore is false because a page of ten holds the single order.
        assertEquals(false, page[1]);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void historyPagesByIndexAndFiltersByProduct() throws Exception {
        login();
        enterRole(UserExtData.Type.CreateRole);
        // None of these three orders is paid, yet each appears in history below, so unpaid orders
        // are listed too.
        for (String product : new String[]{"gems", "gold", "pass"}) {
            OrderInfo order = order("T-" + product);
            order.productName = product;
            Result result = new Result();
            sdk.pay(activity, order, result);
            await(() -> result.done);
        }

        // With a page size of one, indexes 0, 1 and 2 return the orders in the order they were
        // created.
        for (int index = 0; index < 3; index++) {
            List<HistoryOrderModel> page = (List<HistoryOrderModel>) history(index, 1, "")[0];
            assertEquals(1, page.size());
            assertEquals(new String[]{"gems", "gold", "pass"}[index], page.get(0).getProductId());
        }
        List<HistoryOrderModel> gold = (List<HistoryOrderModel>) history(0, 10, "gold")[0];
        assertEquals(1, gold.size());
        assertEquals("gold", gold.get(0).getProductId());
    }

    /** The page's orders and hasMore, or its error third. */
    private Object[] history(int pageIndex, int pageSize, String productId) throws Exception {
        // Slot 0 holds the orders, slot 1 holds hasMore and slot 2 holds the error. nextPageToken
        // is not kept.
        final Object[] page = new Object[3];
        sdk.queryHistoryOrders(activity, pageIndex, pageSize, productId, new OrderListCallbackListener() {
            @Override
            public void onSuccess(List<HistoryOrderModel> orders, boolean hasMore, String nextPageToken) {
                page[0] = orders;
                page[1] = hasMore;
            }

            @Override
            public void onFailed(ObraTixError error) {
                page[2] = error;
            }
        });
        // Waits for either callback, so a failure ends the wait as well.
        await(() -> page[0] != null || page[2] != null);
        return page;
    }

    @Test
    public void createRoleAndNotifyZoneReachServer() throws Exception {
        UserParam user = login();
        enterRole(UserExtData.Type.CreateRole);
        UserExtData zone = enterRole(UserExtData.Type.EnterServer);
        await(() -> server.roleReports(user.userID).size() == 2);

        // Each report is sent on its own thread, so they may arrive in either order.
        List<JSONObject> reports = server.roleReports(user.userID);
        // For example, if the first report is "notify.zone", zoneIndex is 0 and the createrole
        // report must sit at index 1.
        int zoneIndex = "notify.zone".equals(reports.get(0).getString("kind")) ? 0 : 1;
        assertEquals("createrole", reports.get(1 - zoneIndex).getString("kind"));
        assertEquals("notify.zone", reports.get(zoneIndex).getString("kind"));
        assertEquals("Alice", reports.get(zoneIndex).getString("role_name"));
        assertEquals(BSGameInfo.getInstance().serverId, reports.get(zoneIndex).getString("server_id"));
        // The most recent role data set becomes the current player.
        assertSame(zone, sdk.gameSdk.getCurPlayer());
    }

    @Test
    public void exitCallsOnExit() throws Exception {
        final boolean[] exited = new boolean[1];
        sdk.exit(activity, new ExiterListener() {
            @Override
            public void onExit() {
                exited[0] = true;
            }

            @Override
            public void onNo3rdExiterProvide() {
            }
        });
        await(() -> exited[0]);
    }

    private UserParam login() throws Exception {
        sdk.login(activity);
        // Waiting on either outcome lets a failed login end the wait at once, and assertNull then
        // reports it.
        await(() -> loggedIn != null || loginError != null);
        assertNull(loginError);
        // The cast assumes that the listener receives a UserParam.
        return (UserParam) loggedIn;
    }

    private UserExtData enterRole(UserExtData.Type type) {
        // The role id, the name "Alice" and the configured server id and name are what the
        // role-report test expects to find on the server.
        UserExtData data = new UserExtData(type, "r1", "Alice", BSGameInfo.getInstance().serverId,
                BSGameInfo.getInstance().serverName, "cp1", "CP One");
        sdk.setUserExtData(activity, data);
        return data;
    }

    private static OrderInfo order(String tradeNo) {
        OrderInfo order = new OrderInfo();
        // The amount 600 pays for a quantity of 60 "gems", which the history test reads back as
        // product id and quantity.
        order.moneyAmount = 600;
        order.productCount = 60;
        order.productName = "gems";
        order.tradeNo = tradeNo;
        order.subject = "60 gems";
        return order;
    }

    private Result pay(String tradeNo) throws Exception {
        Result result = new Result();
        sdk.pay(activity, order(tradeNo), result);
        await(() -> result.done);
        return result;
    }

    /**
     * Records whichever callback fired. done turns true on either callback, after the bundle or
     * the error has been stored.
     */
    private static class Result implements CallbackListener {
        boolean done;
        Bundle bundle;
        ObraTixError error;

        @Override
        public void onSuccess(Bundle bundle) {
            this.bundle = bundle;
            done = true;
        }

        @Override
        public void onFailed(ObraTixError error) {
            this.error = error;
            done = true;
        }
    }
}
