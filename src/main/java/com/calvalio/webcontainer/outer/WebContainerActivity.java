/*
 * Builds the container from intent extras and takes its BusinessInfo and listener from
 * WebContainer by session id. It registers with WebContainer after starting the load and
 * unregisters in onDestroy, so WebContainer.sendMessage reaches the newest container still open.
 * Page calls arrive on a bridge thread and are moved to the UI thread. Answers and host messages
 * return as script strings built with JSONObject.quote.
 */
package com.calvalio.webcontainer.outer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvalio.webcontainer.BusinessInfo;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;
import com.obratix.android.proxy.R;

import org.json.JSONObject;

/**
 * The web container: one page in a WebView, with a navigation bar (back) and a close button that
 * can each be hidden. The page reaches the host through the JavaScript object {@link #JS_NAME}:
 * callHandler(name, data, callbackId) runs the bridge handler registered under name and answers
 * window.gscJSBridgeCallback(callbackId, answer); postMessage(text) goes to the message receiver;
 * getUserInfo/getGameInfo/getDeviceInfo read the BusinessInfo. Host messages arrive at
 * window.onNativeMessage(text). The listener is told when the container closes.
 */
public class WebContainerActivity extends Activity {
    static final String EXTRA_URL = "gsc_url";
    static final String EXTRA_FULL_SCREEN = "gsc_full_screen";
    static final String EXTRA_SHOW_CLOSE = "gsc_show_close";
    static final String EXTRA_SESSION = "gsc_session";
    public static final String JS_NAME = "GscJSBridge";
    private static final String TAG = "WebContainer";

    private WebView webView;
    private BusinessInfo businessInfo;
    private WebContainerListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // takeSession gives two nulls for an unknown or already-taken session, so businessInfo and
        // listener may be null, and each use checks for that.
        Object[] session = WebContainer.takeSession(intent.getIntExtra(EXTRA_SESSION, 0));
        businessInfo = (BusinessInfo) session[0];
        listener = (WebContainerListener) session[1];

        setContentView(R.layout.gsc_activity_web_container);
        findViewById(R.id.rl_gsc_web_container_top).setVisibility(
                intent.getBooleanExtra(EXTRA_FULL_SCREEN, false) ? View.GONE : View.VISIBLE);
        View close = findViewById(R.id.iv_gsc_close);
        // With no extra the close button is shown.
        close.setVisibility(intent.getBooleanExtra(EXTRA_SHOW_CLOSE, true) ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_gsc_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webView = findViewById(R.id.web_gsc_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String scheme = Uri.parse(url).getScheme();
                // Returning false lets the WebView load web and file links itself. Any other
                // scheme, such as mailto:, is blocked and offered to the listener.
                if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)) {
                    return false;
                }
                // Another app's link: the host decides.
                if (listener != null) {
                    listener.onWebContainerAskOpenThirdApp(url);
                }
                return true;
            }
        });
        // The page sees Bridge under this name; only its @JavascriptInterface methods are
        // callable.
        webView.addJavascriptInterface(new Bridge(), JS_NAME);
        webView.loadUrl(intent.getStringExtra(EXTRA_URL));
        WebContainer.opened(this);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the container only from its first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before the WebView is destroyed, so sendMessage stops choosing this container.
        WebContainer.closed(this);
        webView.destroy();
        super.onDestroy();
        if (listener != null) {
            listener.onWebContainerCloseCallback();
        }
    }

    void sendMessage(String message) {
        // quote turns the message into a script string literal, e.g. a"b becomes "a\"b". The &&
        // guard skips the call when the page defines no onNativeMessage.
        evaluate("window.onNativeMessage&&window.onNativeMessage(" + JSONObject.quote(message) + ")");
    }

    private void evaluate(final String script) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Work posted after onDestroy finds the WebView destroyed and is dropped.
                if (!isDestroyed()) {
                    webView.evaluateJavascript(script, null);
                }
            }
        });
    }

    /** Called by the page on the WebView's bridge thread; the work moves to the main thread. */
    public final class Bridge {
        @JavascriptInterface
        public void callHandler(final String name, final String data, final String callbackId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Looked up per call, so handlers registered after the page opened are found.
                    // An unknown name gets no answer at all.
                    JSBridgeHandler handler = WebContainer.getJSBridgeHandler(name);
                    if (handler == null) {
                        Log.w(TAG, "no bridge handler " + name);
                        return;
                    }
                    handler.handler(WebContainerActivity.this, data, new JSCallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            // callbackId lets the page match this answer to its call. evaluate
                            // posts to the UI thread, so a handler may answer from any thread.
                            evaluate("window.gscJSBridgeCallback&&window.gscJSBridgeCallback("
                                    + JSONObject.quote(callbackId) + "," + JSONObject.quote(answer) + ")");
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void postMessage(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSCallBackFunction receiver = WebContainer.getMessageReceiver();
                    if (receiver != null) {
                        // With no receiver set, the message is dropped.
                        receiver.onCallBack(message);
                    }
                }
            });
        }

        @JavascriptInterface
        public String getUserInfo() {
            // These getters run directly on the bridge thread, not the UI thread. Without
            // BusinessInfo they return "{}".
            return businessInfo != null ? businessInfo.getUserInfo() : "{}";
        }

        @JavascriptInterface
        public String getGameInfo() {
            return businessInfo != null ? businessInfo.getGameInfo() : "{}";
        }

        @JavascriptInterface
        public String getDeviceInfo() {
            return businessInfo != null ? businessInfo.getDeviceInfo() : "{}";
        }
    }
}
