/*
 * Declares the set of calls that every channel GameSdkProxy implementation must provide to the
 * game host. It covers application-level hooks, Android lifecycle callbacks for the splash screen
 * and for the main game activity, account and login actions, payment and order history, and
 * analytics events. It also covers calendar permissions and reminders, protocol pages, role and
 * zone reporting, location, the web container, and device identifiers. Results from most
 * asynchronous operations come back through the listener or callback objects passed in, not
 * through return values.
 */
package com.obratix.android.uo.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.base.commonlib.bridge.LocationManagerCallback;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.OaidListener;
import com.obratix.android.uo.model.UserExtData;
import com.jalnovel.android.main.shell.callback.ExiterListener;
import com.jalnovel.android.main.shell.callback.InitListener;
import com.jalnovel.android.main.shell.callback.OrderListListener;
import com.jalnovel.android.main.shell.callback.PayListener;
import com.jalnovel.android.main.shell.callback.UserInfoListener;
import com.jalnovel.android.main.shell.callback.UserStatusListener;
import com.jalnovel.android.main.shell.model.ChannelInfo;
import com.jalnovel.android.main.shell.model.OrderInfo;

import java.util.Map;

/**
 * 此接口用于约束 渠道中各 GameSDkProxy 公共的实现
 */
public interface IGameSdkProxyCommon {
    // 公共接口的定义
    void attachBaseContext(Context base);

    /**
     * Application-level hooks that receive the Application or base Context instead of an Activity.
     */
    void onApplicationCreated(Application application);

    /**
     * Initialisation reports its outcome through the InitListener rather than a return value.
     */
    void init(Activity activity, final InitListener initListener);

    /**
     * Only splash hook that returns a value, so the splash host gets a boolean result back from
     * the implementation.
     */
    boolean onSplashCreate(Activity activity, Bundle savedInstanceState);

    void onSplashStart(Activity activity);

    void onSplashPause(Activity activity);

    void onSplashResume(Activity activity);

    void onSplashStop(Activity activity);

    void onSplashRestart(Activity activity);

    void onSplashDestroy(Activity activity);

    void onSplashSaveInstanceState(Activity activity, Bundle savedInstanceState);

    void onSplashNewIntent(Activity activity, Intent intent);

    void onSplashActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onSplashConfigurationChanged(Activity activity, Configuration newConfig);

    /**
     * Shared by both screens: there is no separate splash variant of the permission result
     * callback.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    // 公共基本的对外接口
    void onCreate(Activity activity, Bundle savedInstanceState);

    /**
     * The main-activity lifecycle hooks mirror the splash ones above with the same parameters,
     * minus the onSplash prefix.
     */
    void onStart(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle savedInstanceState);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    /**
     * Registers the listener that receives user status changes triggered by switchUser, logout and
     * login.
     */
    void setUserListener(UserStatusListener userStatusListener);

    void switchUser(Activity activity);

    void logout(Activity activity);

    void login(Activity activity);

    /**
     * Overload of login that adds an int type selecting the login variant.
     */
    void login(Activity activity,int type);

    void setUserExtData(Activity activity, UserExtData data);

    void getUserInfo(final UserInfoListener userInfoListener);

    /**
     * The declared IllegalStateException is unchecked, so callers are not forced to catch it, and
     * the result otherwise arrives through PayListener.
     */
    void pay(final Activity activity, final OrderInfo orderInfo, final PayListener payListener) throws IllegalStateException;

    /**
     * Paged query: pageIndex and pageSize pick the slice of orders, optionally filtered by
     * productId.
     */
    void queryHistoryOrders(Activity activity, int pageIndex, int pageSize, String productId, final OrderListListener listener);

    void exit(Activity activity, final ExiterListener listener);

    /**
     * The realTime flag lets the caller request immediate reporting of the event; params may carry
     * extra key-value data.
     */
    void trackBIEvent(final boolean realTime, String category, String action, Map<String,String> params);

    /**
     * Check only inspects the calendar permission, while the request variant below may prompt the
     * user with explainTips.
     */
    void checkCalendarPermission(Activity activity, String explainTips, CallbackListener callbackListener);

    void requestCalendarPermission(final Activity activity, String explainTips, CallbackListener callbackListener);

    // 添加日历事件
    void requestCalendarPermissionAndAddReminder(final Activity activity, String title, String desc, long startMillis, long endMillis, int beforeMinutes, final CallbackListener callbackListener);

    /**
     * Adds a reminder beforeMinutes ahead of the event, with the outcome delivered through
     * callbackListener.
     */
    void addCalendarReminder(Activity activity, String eventTitle, String eventDescription, long startTimeMillis, long endTimeMillis, int beforeMinutes, CallbackListener callbackListener);

    /**
     * Overloaded below with a Context-taking variant.
     */
    ChannelInfo getChannelInfo();

    void showUserProtocol(Activity activity, int type);

    void showPrivacyProtocol(Activity activity, int type);

    void notifyZone(Activity activity, String serverId, String level, String partyName, String power);

    // 创建角色
    void createRole(Activity activity, String serverId, String serverName, String level, String userName);

    void getLocationInfo(Activity activity, LocationManagerCallback callback);

    /**
     * Opens an in-app web page at url, with flags controlling the navigation bar and close button,
     * and passes params to it.
     */
    void openWebContainer(Context context, String url, boolean showNavigationBar, Map<String, String> params, boolean showCloseButton,final CallbackListener callbackListener);

    // 扫码登陆
    void scanLoginQRCode(CallbackListener callbackListener);

    // 同步 OAID
    void getOaid(OaidListener listener);

    void fetchUserMessages(CallbackListener callbackListener);

    // 获取 udid
    String getUdid(Context context);

    /**
     * Traceability identifier derived from the given Context, returned synchronously like getUdid.
     */
    String getTraceId(Context context);

    void showUnregisterAccountProtocol(Context context);

    ChannelInfo getChannelInfo(Context context);

    /**
     * 关闭账号信息
     */
    void closeAccountWithUserInfo(String userInfoJson, CallbackListener callbackListener);

    /**
     * 打开小程序
     */
    void openMiniProgram(String miniProgramId,String path);
}
