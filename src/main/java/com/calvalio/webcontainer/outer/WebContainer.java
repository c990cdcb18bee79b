package com.calvalio.webcontainer.outer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvalio.webcontainer.BusinessInfo;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens pages in WebContainerActivity and keeps what every open container shares: the bridge
 * handlers by name, the receiver of the pages' messages, and the containers still open. Messages
 * from the host go to the one opened last.
 */
public class WebContainer {
    private static Context sContext;
    private static final Map<String, JSBridgeHandler> sHandlers = new HashMap<>();
    private static JSCallBackFunction sMessageReceiver;
    private static final Map<Integer, Object[]> sSessions = new HashMap<>();
    private static final List<WebContainerActivity> sOpen = new ArrayList<>();
    private static int sNextSession;

    /** Keeps the application context that containers are started from. */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static synchronized void registerJSBridgeHandler(String name, JSBridgeHandler handler) {
        sHandlers.put(name, handler);
    }

    static synchronized JSBridgeHandler getJSBridgeHandler(String name) {
        return sHandlers.get(name);
    }

    /** Receives each message a page posts. */
    public static void setMessageReceiver(JSCallBackFunction receiver) {
        sMessageReceiver = receiver;
    }

    static JSCallBackFunction getMessageReceiver() {
        return sMessageReceiver;
    }

    /** Opens url with the close button shown; fullScreen hides the navigation bar. */
    public static void openWebContainer(String url, boolean fullScreen, HashMap<String, String> initParams,
                                        BusinessInfo businessInfo, WebContainerListener listener) {
        openWebContainer(url, fullScreen, true, initParams, businessInfo, listener);
    }

    /** initParams reach the page as query parameters of url. */
    public static void openWebContainer(String url, boolean fullScreen, boolean showClose, Map<String, String> initParams,
                                        BusinessInfo businessInfo, WebContainerListener listener) {
        if (sContext == null) {
            throw new IllegalStateException("WebContainer.init was not called");
        }
        if (initParams != null && !initParams.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : initParams.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.build().toString();
        }
        int session;
        synchronized (sSessions) {
            session = ++sNextSession;
            sSessions.put(session, new Object[]{businessInfo, listener});
        }
        Intent intent = new Intent(sContext, WebContainerActivity.class);
        intent.putExtra(WebContainerActivity.EXTRA_URL, url);
        intent.putExtra(WebContainerActivity.EXTRA_FULL_SCREEN, fullScreen);
        intent.putExtra(WebContainerActivity.EXTRA_SHOW_CLOSE, showClose);
        intent.putExtra(WebContainerActivity.EXTRA_SESSION, session);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    /** The BusinessInfo and WebContainerListener given for a session, handed out once. */
    static Object[] takeSession(int session) {
        synchronized (sSessions) {
            Object[] parts = sSessions.remove(session);
            return parts != null ? parts : new Object[2];
        }
    }

    /** Sends message to the page opened last; false when no container is open. */
    public static boolean sendMessage(String message) {
        WebContainerActivity top;
        synchronized (sOpen) {
            if (sOpen.isEmpty()) {
                return false;
            }
            top = sOpen.get(sOpen.size() - 1);
        }
        top.sendMessage(message);
        return true;
    }

    static void opened(WebContainerActivity activity) {
        synchronized (sOpen) {
            sOpen.add(activity);
        }
    }

    static void closed(WebContainerActivity activity) {
        synchronized (sOpen) {
            sOpen.remove(activity);
        }
    }
}
