package com.obratix.android.uo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.TraceId;
import com.base.trackingdata.Track;
import com.calvalio.base.sm.GscDeviceEventManager;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.ExiterListener;
import com.obratix.android.uo.callback.OrderListCallbackListener;
import com.obratix.android.uo.callback.UserListener;
import com.obratix.android.uo.model.OrderInfo;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserExtData;
import com.obratix.android.uo.model.UserParam;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's common layer over one channel SDK. There is one instance per process: every facade
 * builds its own adapter, and they must all share the channel SDK that was initialised and logged
 * in.
 */
public class GameSdkProxyCommonImp {
    private static GameSdkProxyCommonImp sInstance;

    public final AbsGameSdk gameSdk;
    /**
     * True while a game activity is resumed. The pay tasks also clear it while their error dialog
     * is up.
     */
    public boolean isForeground = true;

    private GameSdkProxyCommonImp(AbsGameSdk gameSdk) {
        this.gameSdk = gameSdk;
    }

    /** The first call's channel SDK is kept; later calls get the same instance. */
    public static synchronized GameSdkProxyCommonImp getInstance(AbsGameSdk impl) {
        if (sInstance == null) {
            sInstance = new GameSdkProxyCommonImp(impl);
        }
        return sInstance;
    }

    public void init(Activity activity, CallbackListener listener) {
        GscDeviceEventManager.start(activity);
        BSWebContainer.getInstance().init(activity, gameSdk);
        gameSdk.init(activity, listener);
    }

    /** The logged-in user is kept in gameSdk.mUser until the logout. */
    public void setUserListener(final UserListener listener) {
        gameSdk.setUserListener(new UserListener() {
            @Override
            public void onLoginSuccess(User user) {
                if (user instanceof UserParam) {
                    gameSdk.mUser = (UserParam) user;
                }
                listener.onLoginSuccess(user);
            }

            @Override
            public void onLoginFailed(ObraTixError error) {
                listener.onLoginFailed(error);
            }

            @Override
            public void onLogout() {
                gameSdk.mUser = null;
                listener.onLogout();
            }
        });
    }

    public void login(Activity activity) {
        gameSdk.login(activity);
    }

    public void login(Activity activity, int loginType) {
        gameSdk.login(activity, loginType);
    }

    public void logout(Activity activity) {
        gameSdk.logout(activity);
    }

    public void swichUser(Activity activity) {
        gameSdk.swichUser(activity);
    }

    public void setUserExtData(Activity activity, UserExtData data) {
        gameSdk.setUserExtData(activity, data);
    }

    public void exit(Activity activity, ExiterListener listener) {
        gameSdk.exit(activity, listener);
    }

    public String getUdid(Context context) {
        return DeviceUtil.getInstance(context).getUdid();
    }

    public String getTraceId(Context context) {
        return TraceId.getInstance().getTraceId();
    }

    public void pay(Activity activity, OrderInfo orderInfo, CallbackListener listener) {
        activity.runOnUiThread(new PayOrderTask(this, orderInfo, listener, activity));
    }

    public void pay(Activity activity, int moneyAmount, String productName, int productCount, String tradeNo,
                    String subject, String extInfo, CallbackListener listener) {
        activity.runOnUiThread(new PayParamsTask(this, tradeNo, listener, activity, moneyAmount, productCount,
                subject, productName, extInfo));
    }

    public void singleGamePay(Activity activity, String productId, CallbackListener listener) {
        gameSdk.singleGamePay(activity, productId, listener);
    }

    public void queryHistoryOrders(Activity activity, int pageIndex, int pageSize, String productId,
                                   OrderListCallbackListener listener) {
        gameSdk.queryHistoryOrders(activity, pageIndex, pageSize, productId, listener);
    }

    /** The label goes out as the event's model; at the normal log level. */
    public void trackEvent(String category, String action, String label, Map<String, Object> map) {
        Track.getInstance().reportCustomEvent(false, category, action, label, "2", toStrings(map));
    }

    /** Like trackEvent, at the full log level. */
    public void trackLogEvent(String category, String action, String label, Map<String, Object> map) {
        Track.getInstance().reportCustomEvent(false, category, action, label, "4", toStrings(map));
    }

    public void trackBIEvent(boolean immediate, String category, String action, Map<String, String> map) {
        Track.getInstance().reportCustomEvent(immediate, category, action, "", "1", map);
    }

    private static Map<String, String> toStrings(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        Map<String, String> strings = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            strings.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return strings;
    }

    public void onApplicationCreated(Application application) {
        gameSdk.onApplicationCreated(application);
    }

    public void applicationAttach(Application application) {
        gameSdk.applicationAttach(application);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        gameSdk.onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        gameSdk.onStart(activity);
    }

    public void onRestart(Activity activity) {
        gameSdk.onRestart(activity);
    }

    public void onResume(Activity activity) {
        isForeground = true;
        gameSdk.onResume(activity);
    }

    public void onPause(Activity activity) {
        isForeground = false;
        gameSdk.onPause(activity);
    }

    public void onStop(Activity activity) {
        gameSdk.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        gameSdk.onDestroy(activity);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        gameSdk.onSaveInstanceState(activity, outState);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        gameSdk.onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        gameSdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        gameSdk.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        gameSdk.onConfigurationChanged(activity, newConfig);
    }

    public boolean onSplashCreate(Activity activity, Bundle savedInstanceState) {
        return gameSdk.onSplashCreate(activity, savedInstanceState);
    }

    public void onSplashStart(Activity activity) {
        gameSdk.onSplashStart(activity);
    }

    public void onSplashRestart(Activity activity) {
        gameSdk.onSplashRestart(activity);
    }

    public void onSplashResume(Activity activity) {
        gameSdk.onSplashResume(activity);
    }

    public void onSplashPause(Activity activity) {
        gameSdk.onSplashPause(activity);
    }

    public void onSplashStop(Activity activity) {
        gameSdk.onSplashStop(activity);
    }

    public void onSplashDestroy(Activity activity) {
        gameSdk.onSplashDestroy(activity);
    }

    public void onSplashSaveInstanceState(Activity activity, Bundle outState) {
        gameSdk.onSplashSaveInstanceState(activity, outState);
    }

    public void onSplashNewIntent(Activity activity, Intent intent) {
        gameSdk.onSplashNewIntent(activity, intent);
    }

    public void onSplashActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        gameSdk.onSplashActivityResult(activity, requestCode, resultCode, data);
    }

    public void onSplashConfigurationChanged(Activity activity, Configuration newConfig) {
        gameSdk.onSplashConfigurationChanged(activity, newConfig);
    }
}
