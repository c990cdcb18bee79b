package com.obratix.android.uo;

import android.content.Context;
import android.os.Bundle;

import com.calvalio.webcontainer.BusinessInfo;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;
import com.calvalio.webcontainer.outer.WebContainer;
import com.calvalio.webcontainer.outer.WebContainerListener;
import com.jalnovel.android.main.events.EventListener;
import com.jalnovel.android.main.events.GsLogicEventHelper;
import com.jalnovel.android.main.shell.callback.MessageCallback;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.jsbridge.BusinessInfoInternal;
import com.obratix.android.uo.jsbridge.GetDeviceInfoHandler;
import com.obratix.android.uo.jsbridge.GetGameInfoHandler;
import com.obratix.android.uo.jsbridge.OpenWebContainerBridgeHandler;
import com.obratix.android.uo.jsbridge.ReportEventBridgeHandler;
import com.obratix.android.uo.jsbridge.TrackProductEventBridgeHandler;
import com.obratix.android.uo.model.UserParam;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.ToastUtil;

import java.util.Map;

/**
 * The SDK's web container. It keeps the logged-in user for the pages it opens, registers the JS
 * bridge handlers under the names pages call, and carries messages between the open page and the
 * game.
 */
public class BSWebContainer {
    private static final BSWebContainer INSTANCE = new BSWebContainer();
    UserParam userParam;
    private AbsGameSdk gameSdk;

    public static BSWebContainer getInstance() {
        return INSTANCE;
    }

    public void syncUserParam(UserParam userParam) {
        this.userParam = userParam;
    }

    /** Registers the bridge handlers under the names pages call; the pages' messages go to the web listeners. */
    public void init(Context context, AbsGameSdk gameSdk) {
        this.gameSdk = gameSdk;
        WebContainer.init(context);
        WebContainer.registerJSBridgeHandler("getDeviceInfo", new GetDeviceInfoHandler());
        WebContainer.registerJSBridgeHandler("getGameInfo", new GetGameInfoHandler());
        WebContainer.registerJSBridgeHandler("openWebContainer", new OpenWebContainerBridgeHandler(gameSdk));
        WebContainer.registerJSBridgeHandler("reportEvent", new ReportEventBridgeHandler());
        WebContainer.registerJSBridgeHandler("trackProductEvent", new TrackProductEventBridgeHandler());
        WebContainer.setMessageReceiver(new JSCallBackFunction() {
            @Override
            public void onCallBack(String message) {
                GsLogicEventHelper.emitFromWeb(message);
            }
        });
    }

    /**
     * Opens url in the container; params reach the page with it. listener, which may be null, gets
     * onSuccess with "data" when the container closes.
     */
    public void openWebContainer(final Context context, String url, boolean showNavigationBar, Map<String, String> params,
                                 boolean showCloseButton, final CallbackListener listener) {
        final Context appContext = context.getApplicationContext();
        WebContainer.init(appContext);
        WebContainer.openWebContainer(url, !showNavigationBar, showCloseButton, params, new BusinessInfo() {
            @Override
            public String getUserInfo() {
                return BusinessInfoInternal.getUserInfo(userParam, gameSdk != null ? gameSdk.getCurPlayer() : null);
            }

            @Override
            public String getGameInfo() {
                return BusinessInfoInternal.getGameInfo(appContext);
            }

            @Override
            public String getDeviceInfo() {
                return BusinessInfoInternal.getDeviceInfo(appContext);
            }
        }, new WebContainerListener() {
            @Override
            public void onWebContainerAskOpenThirdApp(String url) {
                ToastUtil.showToast(appContext, url);
            }

            @Override
            public void onWebContainerCloseCallback() {
                LogUtils.i("BSWebContainer closed");
                if (listener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("data", "web container closed");
                    listener.onSuccess(bundle);
                }
            }
        });
    }

    /** callback gets each message a page sends, until GsLogicEventHelper.cancelAllListenFromWeb. */
    public void listenMessageFromWebContainer(final MessageCallback callback) {
        GsLogicEventHelper.listenFromWeb(new EventListener() {
            @Override
            public void onEvent(Object... args) {
                callback.onEvent((String) args[0]);
            }
        });
    }

    /** Sends message to the page open last; dropped when none is open. */
    public void sendMessageToWebContainer(String message) {
        if (!WebContainer.sendMessage(message)) {
            LogUtils.i("BSWebContainer: no page open for the message");
        }
    }
}
