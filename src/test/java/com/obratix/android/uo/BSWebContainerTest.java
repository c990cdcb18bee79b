/*
 * Robolectric tests of the round trip between BSWebContainer and WebContainerActivity. An open
 * call records an intent, and startedContainer turns it into a running activity. The tests then
 * call the page's bridge object directly and read the answers back from the last JavaScript that
 * the shadow WebView evaluated. They cover how the URL is built from extra parameters, which bars
 * are shown, the close callback, each named handler and its error answer, nested containers opened
 * from the page, and messages in both directions. setUp loads game info from the manifest and
 * initialises the singleton container with a fresh YofunGameSdkImp.
 */
package com.obratix.android.uo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.calvalio.webcontainer.outer.WebContainerActivity;
import com.jalnovel.android.main.events.GsLogicEventHelper;
import com.jalnovel.android.main.shell.callback.MessageCallback;
import com.obratix.android.proxy.R;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.imp.YofunGameSdkImp;
import com.obratix.android.uo.model.UserParam;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** Robolectric's WebView runs no JavaScript: the tests call the page's bridge object as the page would. */
@RunWith(RobolectricTestRunner.class)
public class BSWebContainerTest {
    private Application app;
    private AbsGameSdk gameSdk;
    /**
     * A running counter that gives every call() its own callback id (cb1, cb2 and so on). call()
     * uses it to confirm that an answer belongs to that call and not to an earlier one.
     */
    private int callbacks;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BSGameInfo.loadFromManifest(app);
        gameSdk = new YofunGameSdkImp();
        BSWebContainer.getInstance().init(app, gameSdk);
    }

    private ActivityController<WebContainerActivity> startedContainer() {
        // Consumes the next intent from the application's started-activity queue, so each open
        // call must be matched by exactly one startedContainer call.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WebContainerActivity.class, intent).setup();
    }

    private static ShadowWebView web(WebContainerActivity container) {
        return shadowOf((WebView) container.findViewById(R.id.web_gsc_web_view));
    }

    private static WebContainerActivity.Bridge bridge(WebContainerActivity container) {
        // The cast assumes that the activity registered a Bridge instance under JS_NAME.
        return (WebContainerActivity.Bridge) web(container).getJavascriptInterface(WebContainerActivity.JS_NAME);
    }

    /** Calls handler name as the page does and returns the answer the page's callback got. */
    private String call(WebContainerActivity container, String name, String data) throws Exception {
        // The counter is pre-incremented, so the first id in a test is "cb1".
        String id = "cb" + (++callbacks);
        bridge(container).callHandler(name, data, id);
        // The answer is evaluated through the main looper, so the looper is idled before the last
        // evaluated script is read.
        ShadowLooper.idleMainLooper();
        String js = web(container).getLastEvaluatedJavascript();
        String prefix = "gscJSBridgeCallback(";
        // Drops everything up to the last "gscJSBridgeCallback(" and drops the final character,
        // the closing parenthesis, then wraps the argument list in brackets so it parses as JSON.
        // For example, gscJSBridgeCallback("cb1","{...}") becomes ["cb1","{...}"].
        JSONArray args = new JSONArray("[" + js.substring(js.lastIndexOf(prefix) + prefix.length(), js.length() - 1) + "]");
        assertEquals(id, args.getString(0));
        // The second argument is the answer string, which the tests then parse as JSON themselves.
        return args.getString(1);
    }

    private WebContainerActivity openPage() {
        // Passes null where the first test passes a parameter map and a close listener, so the
        // page opens with its plain URL.
        BSWebContainer.getInstance().openWebContainer(app, "http://game.example/page", true, null, true, null);
        return startedContainer().get();
    }

    @Test
    public void openStartsTheContainerWithItsUrlAndBarsAndClosingTellsTheListener() {
        final List<Bundle> closed = new ArrayList<>();
        // The map entry is appended to the URL as a query string, giving "?role_id=7" as checked
        // below.
        BSWebContainer.getInstance().openWebContainer(app, "http://game.example/page", true,
                Collections.singletonMap("role_id", "7"), false, new CallbackListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        closed.add(bundle);
                    }

                    @Override
                    public void onFailed(ObraTixError error) {
                    }
                });
        ActivityController<WebContainerActivity> controller = startedContainer();
        WebContainerActivity container = controller.get();
        assertEquals("http://game.example/page?role_id=7", web(container).getLastLoadedUrl());
        assertEquals(View.VISIBLE, container.findViewById(R.id.rl_gsc_web_container_top).getVisibility());
        assertEquals(View.GONE, container.findViewById(R.id.iv_gsc_close).getVisibility());

        // Clicking back only finishes the activity; the listener is called later, once the
        // activity is destroyed. That is why the controller runs pause, stop and destroy before
        // the bundle is checked.
        container.findViewById(R.id.iv_gsc_back).performClick();
        assertTrue(container.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(1, closed.size());
        assertEquals("web container closed", closed.get(0).getString("data"));
    }

    @Test
    public void eachHandlerAnswersThePage() throws Exception {
        WebContainerActivity container = openPage();
        // "3001" is the app id that setUp loaded from the manifest.
        assertEquals("3001", new JSONObject(call(container, "getGameInfo", "")).getString("appid"));
        assertEquals("Android", new JSONObject(call(container, "getDeviceInfo", "")).getString("os_name"));
        // The "extra" value is itself a JSON string nested inside the event. The quotes are
        // therefore escaped twice: \" marks the outer JSON quotes and \\\" marks the quotes inside
        // extra.
        String event = "{\"page_name\":\"demo\",\"event_id\":\"demo.click\",\"extra\":\"{\\\"param\\\":\\\"0\\\"}\"}";
        // A status of "0" marks success, and "-1" marks the error answer tested below.
        assertEquals("0", new JSONObject(call(container, "reportEvent", event)).getString("status"));
        assertEquals("0", new JSONObject(call(container, "trackProductEvent", event)).getString("status"));
    }

    @Test
    public void emptyOrMalformedCallsGetTheErrorAnswer() throws Exception {
        WebContainerActivity container = openPage();
        // An empty payload, truncated JSON and plain text all get -1. An openWebContainer call
        // without a "type" also gets -1, whereas type "1" succeeds in the next test.
        assertEquals("-1", new JSONObject(call(container, "reportEvent", "")).getString("status"));
        assertEquals("-1", new JSONObject(call(container, "reportEvent", "{\"page_name\":")).getString("status"));
        assertEquals("-1", new JSONObject(call(container, "trackProductEvent", "not json")).getString("status"));
        assertEquals("-1", new JSONObject(call(container, "openWebContainer", "{\"url\":\"http://game.example/b\"}")).getString("status"));
    }

    @Test
    public void openWebContainerTypeOneOpensANestedContainer() throws Exception {
        UserParam user = new UserParam();
        user.userID = "u1";
        // The user is set directly on the SDK field, so the nested page's getUserInfo has a uid to
        // report.
        gameSdk.mUser = user;
        WebContainerActivity container = openPage();
        String answer = call(container, "openWebContainer",
                "{\"type\":\"1\",\"url\":\"http://game.example/nested\",\"isFullScreen\":true}");
        assertEquals("0", new JSONObject(answer).getString("status"));

        // The nested page starts through a new intent, which is consumed here.
        WebContainerActivity nested = startedContainer().get();
        assertEquals("http://game.example/nested", web(nested).getLastLoadedUrl());
        assertEquals(View.GONE, nested.findViewById(R.id.rl_gsc_web_container_top).getVisibility());
        assertEquals("u1", new JSONObject(bridge(nested).getUserInfo()).getString("uid"));
    }

    @Test
    public void pageMessagesReachTheListenersUntilCancelled() {
        WebContainerActivity container = openPage();
        final List<String> got = new ArrayList<>();
        BSWebContainer.getInstance().listenMessageFromWebContainer(new MessageCallback() {
            @Override
            public void onEvent(String message) {
                got.add(message);
            }
        });
        // The message reaches the listener through the main looper, so the looper is idled before
        // the check.
        bridge(container).postMessage("hello");
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("hello"), got);

        // After cancelAllListenFromWeb, later page messages no longer reach the listener, so the
        // count stays at one.
        GsLogicEventHelper.cancelAllListenFromWeb();
        bridge(container).postMessage("again");
        ShadowLooper.idleMainLooper();
        assertEquals(1, got.size());
    }

    @Test
    public void gameMessagesReachTheOpenPage() {
        WebContainerActivity container = openPage();
        BSWebContainer.getInstance().sendMessageToWebContainer("from game");
        ShadowLooper.idleMainLooper();
        // The game's message is JSON-quoted and passed to window.onNativeMessage behind a guard. A
        // page that defines no such function therefore skips the call.
        assertEquals("window.onNativeMessage&&window.onNativeMessage(\"from game\")", web(container).getLastEvaluatedJavascript());
    }
}
