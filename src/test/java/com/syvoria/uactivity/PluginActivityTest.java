/*
 * Runs PluginActivity the way the Unity host drives it. setUp stores privacy consent, starts a
 * LocalSdkServer, installs the exit trap and clears the messages UnityPlayer has recorded, then
 * builds the activity and idles until startup settles. Tests call the activity's public methods
 * directly and read the replies from UnityPlayer.sent, where each entry starts with TO_UNITY and
 * last() gives the newest. Unity.idle() after each call waits for main-looper and background work,
 * and the server keeps the paths and reports it received for checking. tearDown logs out, then
 * removes the trap and stops the server even if the logout throws.
 */
package com.syvoria.uactivity;

import static com.base.commonlib.utils.MainLooperAwait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.base.commonlib.buvid.SPUtils;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.logger.Logger;
import com.calvalio.webcontainer.outer.WebContainerActivity;
import com.jalnovel.android.main.shell.JalnoVel;
import com.netease.yofun.external.Api;
import com.obratix.android.uo.server.LocalSdkServer;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** PluginActivity as Unity drives it: launched by the host, its public methods called by name. */
@RunWith(RobolectricTestRunner.class)
public class PluginActivityTest {
    /**
     * Every recorded message starts with this prefix, followed by the callback name and its
     * arguments.
     */
    private static final String TO_UNITY = "UnitySendMessage PluginActivity.";
    private Application app;
    private LocalSdkServer server;
    /**
     * Installed in setUp so that a System.exit from the SDK becomes an exception; it is removed in
     * tearDown's finally block.
     */
    private Unity.ExitTrap trap;
    private ActivityController<PluginActivity> controller;
    private PluginActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, DeviceUtil.PREFS_KEY_AGREE_PRIVACY_POLICY, true);
        server = new LocalSdkServer(app);
        server.start();
        trap = Unity.ExitTrap.install();
        // Cleared before the activity is built, so startup's OnSDKInit is the first message
        // recorded.
        UnityPlayer.sent.clear();
        // The controller is kept so the rotation test can deliver a configuration change to this
        // same instance.
        controller = Robolectric.buildActivity(PluginActivity.class).setup();
        activity = controller.get();
        Unity.idle();
    }

    /** The logout also lets the next test's init through the adapter's once-only guard. */
    @After
    public void tearDown() throws Exception {
        // The finally block removes the trap and stops the server even when the logout throws.
        try {
            activity.JalnoVelLogout();
            Unity.idle();
        } finally {
            trap.remove();
            server.stop();
        }
    }

    @Test
    public void startUpSendsSdkInit() {
        // Startup must send exactly one message.
        assertEquals(Collections.singletonList(TO_UNITY + "OnSDKInit()"), UnityPlayer.sent);
    }

    @Test
    public void startUpReachesTheServerAndTheReportsCarryTheTraceId() throws Exception {
        // All four paths must have been requested, in any order; containsAll ignores any other
        // paths.
        assertTrue(server.paths().containsAll(Arrays.asList("/api/client/config", "/gamesdk/uoSdkHotConfig.json",
                "/api/device/update", "/api/client/activate")));
        assertEquals("activate", server.collectReports().get(0).get("actionname"));
        String traceId = JalnoVel.getInstance().getTraceId(activity);
        List<String> activated = new ArrayList<>();
        // Only log lines for the activate event are gathered. The first must contain the trace id
        // followed by a space, so a longer id that merely starts with it does not match.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) {
            if (item.msg.contains("event=init.activate.api")) {
                activated.add(item.msg);
            }
        }
        assertTrue(activated.get(0), activated.get(0).contains("track_id=" + traceId + " "));
    }

    @Test
    public void rotationReachesTheRunningActivity() throws Exception {
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The change must reach the same instance without recreating it and without sending a
        // second init message.
        controller.configurationChange(landscape);
        Unity.idle();

        assertSame(activity, controller.get());
        assertEquals(Collections.singletonList(TO_UNITY + "OnSDKInit()"), UnityPlayer.sent);
    }

    @Test
    public void loginSendsOnLogInAndTheUserReads() throws Exception {
        login();

        assertTrue(activity.IsUserLoggedIn());
        String uid = activity.GetUserUID();
        // The uid is all digits, and GetLogInfo must return the uid, then the token, then a third
        // field fixed at "3101".
        assertTrue(uid.matches("\\d+"));
        String[] info = activity.GetLogInfo();
        assertEquals(uid, info[0]);
        assertEquals(activity.GetUserToken(), info[1]);
        assertFalse(info[1].isEmpty());
        assertEquals("3101", info[2]);
    }

    @Test
    public void createCharacterAndNotifyZoneReportTheRoleName() throws Exception {
        login();
        activity.CreateCharacter("1001", "Hero");
        activity.notifyZone("1001", "Hero");
        String uid = activity.GetUserUID();
        // Both calls report asynchronously, so this waits until the server holds two role reports
        // for this uid.
        await(() -> server.roleReports(uid).size() == 2);

        for (JSONObject report : server.roleReports(uid)) {
            assertEquals("1001", report.getString("role_id"));
            assertEquals("Hero", report.getString("role_name"));
        }
    }

    @Test
    public void logoutSendsOnLogOut() throws Exception {
        login();
        activity.JalnoVelLogout();
        Unity.idle();

        assertEquals(TO_UNITY + "OnLogOut()", last());
        assertFalse(activity.IsUserLoggedIn());
    }

    @Test
    public void unpaidPayTestSendsOnPayFailedWithTheErrorText() throws Exception {
        payTest();

        // No pay result is preset here, so the pay ends unpaid and the failure message carries the
        // error's text form.
        assertEquals(TO_UNITY + "OnPayFailed(JalnoVelError{code=9003, message=未支付})", last());
        // The pay report carrying order number T123 can arrive after the Unity message, so it is
        // awaited.
        await(() -> server.collectReports().stream().anyMatch(
                report -> "pay".equals(report.get("actionname")) && "T123".equals(report.get("out_trade_no"))));
    }

    @Test
    public void paidPayTestSendsOnPaySuccessWithBothTradeNumbers() throws Exception {
        // Code 0 is queued for the next pay, which the test then expects to succeed.
        Api.getInstance().setNextPayResult(0, "");
        payTest();

        // The fixed start of the success message, up to the bs_trade_no key whose value follows
        // it.
        String prefix = TO_UNITY + "OnPaySuccess(\u2f40\u4ed8\u6210\u529f\uff1a=T123\\nbs_trade_no=";
        assertTrue(last(), last().startsWith(prefix));
        // At least two characters must follow the prefix, so the second trade number is not empty.
        assertTrue(last(), last().length() > prefix.length() + 1);
    }

    @Test
    public void closeAccountSendsOnAccountClosed() throws Exception {
        login();
        activity.CloseAccount();
        Unity.idle();

        assertEquals(TO_UNITY + "OnAccountClosed()", last());
    }

    @Test
    public void customerServiceAnswersWhenItsPageCloses() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("role_id", "1001");
        // This opens a web page, and nothing reaches Unity until the page closes, so only the
        // startup message is recorded.
        activity.ShowCustomerService(true, map, true);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebContainerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, UnityPlayer.sent.size());

        // Driving the page through pause, stop and destroy is what makes the answer arrive.
        Robolectric.buildActivity(WebContainerActivity.class, page).setup().pause().stop().destroy();
        Unity.idle();
        assertEquals(TO_UNITY + "OnGetCustomerServerInfoSuccess(web container closed)", last());
    }

    @Test
    public void unreadMessagePollingAnswersNothing() throws Exception {
        login();
        // Polling sends nothing, so the newest message is still the login's OnLogIn.
        activity.UpdateUnReadMessagePolling("1001", "gopen1", "main");
        Unity.idle();

        assertEquals(TO_UNITY + "OnLogIn()", last());
    }

    @Test
    public void runOnMainThreadWithBoxedArgumentsReachesShowUserProtocol() throws Exception {
        // The argument arrives as Unity passes it: an Integer 0 boxed in an Object array.
        activity.RunOnMainThread("ShowUserProtocol", new Object[]{0});
        Unity.idle();

        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(WebContainerActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void quitSdkEndsThroughOnExit() throws Exception {
        // The trap's Exit can reach this point wrapped by the call path, so exitOf walks the cause
        // chain to find it.
        Unity.ExitTrap.Exit exit = null;
        try {
            activity.QuitSDK();
            Unity.idle();
        } catch (Exception e) {
            exit = Unity.ExitTrap.exitOf(e);
        }

        assertNotNull(exit);
        assertEquals(0, exit.status);
        // Besides exiting with status 0, the activity must also be finishing.
        assertTrue(activity.isFinishing());
    }

    /**
     * Checks its own OnLogIn, so every test built on it starts from a confirmed login.
     */
    private void login() throws Exception {
        activity.JalnoVelLogin();
        Unity.idle();
        assertEquals(TO_UNITY + "OnLogIn()", last());
    }

    /**
     * A role is created before paying, and the pay uses order number T123, which the report check
     * looks for.
     */
    private void payTest() throws Exception {
        login();
        activity.CreateCharacter("1001", "Hero");
        Unity.idle();
        activity.payTest("Gem", "gem01", "6", "1001", "Hero", "http://127.0.0.1/cb", "ext", "T123");
        Unity.idle();
    }

    /**
     * Returns the newest recorded message and throws IndexOutOfBoundsException if nothing was
     * sent.
     */
    private static String last() {
        List<String> sent = UnityPlayer.sent;
        return sent.get(sent.size() - 1);
    }
}
