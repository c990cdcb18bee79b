package com.syvoria.uactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.base.commonlib.buvid.SPUtils;
import com.base.commonlib.device.DeviceUtil;
import com.calvalio.webcontainer.outer.WebContainerActivity;
import com.netease.yofun.external.Api;
import com.obratix.android.uo.server.LocalSdkServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** PluginActivity as Unity drives it: launched by the host, its public methods called by name. */
@RunWith(RobolectricTestRunner.class)
public class PluginActivityTest {
    private static final String TO_UNITY = "UnitySendMessage PluginActivity.";
    private Application app;
    private LocalSdkServer server;
    private Unity.ExitTrap trap;
    private PluginActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, DeviceUtil.PREFS_KEY_AGREE_PRIVACY_POLICY, true);
        server = new LocalSdkServer(app);
        server.start();
        trap = Unity.ExitTrap.install();
        UnityPlayer.sent.clear();
        activity = Robolectric.buildActivity(PluginActivity.class).setup().get();
        Unity.idle();
    }

    /** The logout also lets the next test's init through the adapter's once-only guard. */
    @After
    public void tearDown() throws Exception {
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
        assertEquals(Collections.singletonList(TO_UNITY + "OnSDKInit()"), UnityPlayer.sent);
    }

    @Test
    public void loginSendsOnLogInAndTheUserReads() throws Exception {
        login();

        assertTrue(activity.IsUserLoggedIn());
        String uid = activity.GetUserUID();
        assertTrue(uid.matches("\\d+"));
        String[] info = activity.GetLogInfo();
        assertEquals(uid, info[0]);
        assertEquals(activity.GetUserToken(), info[1]);
        assertFalse(info[1].isEmpty());
        assertEquals("3101", info[2]);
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

        assertEquals(TO_UNITY + "OnPayFailed(JalnoVelError{code=9003, message=未支付})", last());
    }

    @Test
    public void paidPayTestSendsOnPaySuccessWithBothTradeNumbers() throws Exception {
        Api.getInstance().setNextPayResult(0, "");
        payTest();

        String prefix = TO_UNITY + "OnPaySuccess(\u2f40\u4ed8\u6210\u529f\uff1a=T123\\nbs_trade_no=";
        assertTrue(last(), last().startsWith(prefix));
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
        activity.ShowCustomerService(true, map, true);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebContainerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, UnityPlayer.sent.size());

        Robolectric.buildActivity(WebContainerActivity.class, page).setup().pause().stop().destroy();
        Unity.idle();
        assertEquals(TO_UNITY + "OnGetCustomerServerInfoSuccess(web container closed)", last());
    }

    @Test
    public void unreadMessagePollingAnswersNothing() throws Exception {
        login();
        activity.UpdateUnReadMessagePolling("1001", "gopen1", "main");
        Unity.idle();

        assertEquals(TO_UNITY + "OnLogIn()", last());
    }

    @Test
    public void runOnMainThreadWithBoxedArgumentsReachesShowUserProtocol() throws Exception {
        activity.RunOnMainThread("ShowUserProtocol", new Object[]{0});
        Unity.idle();

        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(WebContainerActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void quitSdkEndsThroughOnExit() throws Exception {
        Unity.ExitTrap.Exit exit = null;
        try {
            activity.QuitSDK();
            Unity.idle();
        } catch (Exception e) {
            exit = Unity.ExitTrap.exitOf(e);
        }

        assertNotNull(exit);
        assertEquals(0, exit.status);
        assertTrue(activity.isFinishing());
    }

    private void login() throws Exception {
        activity.JalnoVelLogin();
        Unity.idle();
        assertEquals(TO_UNITY + "OnLogIn()", last());
    }

    private void payTest() throws Exception {
        login();
        activity.CreateCharacter("1001", "Hero");
        Unity.idle();
        activity.payTest("Gem", "gem01", "6", "1001", "Hero", "http://127.0.0.1/cb", "ext", "T123");
        Unity.idle();
    }

    private static String last() {
        List<String> sent = UnityPlayer.sent;
        return sent.get(sent.size() - 1);
    }
}
