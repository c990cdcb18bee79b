/*
 * Handles a JavaScript bridge request to open a URL, either in the in-app web container or in an
 * external browser. The JSON request carries url, isFullScreen and type. Type "1" opens the
 * container and supplies a BusinessInfo that builds user, game and device JSON through
 * BusinessInfoInternal on demand. Type "2" launches an ACTION_VIEW intent. The page gets a status
 * JSON back for these two types and for parse failures.
 */
package com.obratix.android.uo.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obratix.android.uo.AbsGameSdk;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.ToastUtil;
import com.calvalio.webcontainer.BusinessInfo;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;
import com.calvalio.webcontainer.outer.WebContainer;
import com.calvalio.webcontainer.outer.WebContainerListener;

import java.util.HashMap;

import org.json.JSONObject;

public class OpenWebContainerBridgeHandler extends JSBridgeHandler {
    /**
     * Source of the current user and player data that the container reads through BusinessInfo.
     */
    private AbsGameSdk mGameSdk;

    public OpenWebContainerBridgeHandler(AbsGameSdk gameSdk) {
        this.mGameSdk = gameSdk;
    }

    @Override
    public void handler(Context context, final String data, JSCallBackFunction function) {
        LogUtils.i("3317:OpenWebContainerBridgeHandler_data=" + data);
        // Empty data returns silently without calling the callback.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject paramJson = new JSONObject(data);
            // A missing url becomes the empty string, and a missing isFullScreen becomes false.
            String url = paramJson.optString("url", "");
            boolean isFullScreen = paramJson.optBoolean("isFullScreen", false);
            // Always an empty map: no request fields are forwarded as initial page parameters.
            HashMap<String, String> h5InitParams = new HashMap<>();

            LogUtils.i("openWebContainer", " url：" + url);

            // getString throws when type is absent, which lands in the catch block and reports
            // status -1.
            final String type = paramJson.getString("type");
            if (type != null) {
                if (type.equals("1")) {
                    // The BusinessInfo methods run each time the page asks, so user info reflects
                    // mGameSdk's state at that moment, not at open time.
                    WebContainer.openWebContainer(url, isFullScreen, h5InitParams, new BusinessInfo() {
                        @Override
                        public String getUserInfo() {
                            return BusinessInfoInternal.getUserInfo(mGameSdk.getUser(), mGameSdk.getCurPlayer());
                        }

                        @Override
                        public String getGameInfo() {
                            return BusinessInfoInternal.getGameInfo(context);
                        }

                        @Override
                        public String getDeviceInfo() {
                            return BusinessInfoInternal.getDeviceInfo(context);
                        }
                    }, new WebContainerListener() {
                        @Override
                        public void onWebContainerAskOpenThirdApp(String url) {
                            // A request to open a third-party app only shows the URL as a toast.
                            if (context != null) {
                                ToastUtil.showToast(context, url);
                            }
                        }

                        /**
                         * webview关闭回调
                         */
                        @Override
                        public void onWebContainerCloseCallback() {
                            LogUtils.i("3317:收到WebView关闭回调");
                        }
                    });
                    // Success is reported as soon as the open call returns, not when the page
                    // loads or closes.
                    function.onCallBack("{\"status\":\"0\",\"msg\":\"report event success\"}");
                    LogUtils.i("3317:打开内部webview");
                } else {
                    // Any type other than "1" or "2" does nothing and sends no callback.
                    if (type.equals("2")) {
                        LogUtils.i("3317:打开外部浏览器");
                        openWebPage(context, url);
                        function.onCallBack("{\"status\":\"0\",\"msg\":\"report event success\"}");
                    }
                }
            }
        } catch (Exception e) {
            // Covers JSON parse errors and a missing type or other exceptions, all reported with
            // the same failure message.
            function.onCallBack("{\"status\":\"-1\",\"msg\":\"report event failed\"}");
            e.printStackTrace();
        }
    }


    //打开外部浏览器
    private void openWebPage(Context context, String url) {
        // If no app can handle the intent, nothing is launched, yet the caller still reports
        // success.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        //开启浏览器，如果没有发生隐式意图包名 ACTIVITY_NOT_FOUND_EXCEPTION异常
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
