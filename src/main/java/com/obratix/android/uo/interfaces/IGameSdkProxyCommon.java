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

    void onApplicationCreated(Application application);

    void init(Activity activity, final InitListener initListener);

    boolean onSplashCreate(Activity paramActivity, Bundle savedInstanceState);

    void onSplashStart(Activity paramActivity);

    void onSplashPause(Activity paramActivity);

    void onSplashResume(Activity paramActivity);

    void onSplashStop(Activity paramActivity);

    void onSplashRestart(Activity paramActivity);

    void onSplashDestroy(Activity paramActivity);

    void onSplashSaveInstanceState(Activity paramActivity, Bundle savedInstanceState);

    void onSplashNewIntent(Activity paramActivity, Intent intent);

    void onSplashActivityResult(Activity paramActivity, int requestCode, int resultCode, Intent data);

    void onSplashConfigurationChanged(Activity paramActivity, Configuration newConfig);

    void onRequestPermissionsResult(Activity paramActivity, int requestCode, String[] permissions, int[] grantResults);

    // 公共基本的对外接口
    void onCreate(Activity paramActivity, Bundle savedInstanceState);

    void onStart(Activity paramActivity);

    void onPause(Activity paramActivity);

    void onResume(Activity paramActivity);

    void onStop(Activity paramActivity);

    void onRestart(Activity paramActivity);

    void onDestroy(Activity paramActivity);

    void onSaveInstanceState(Activity paramActivity, Bundle savedInstanceState);

    void onNewIntent(Activity paramActivity, Intent intent);

    void onActivityResult(Activity paramActivity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity paramActivity, Configuration newConfig);

    void setUserListener(UserStatusListener userStatusListener);

    void switchUser(Activity activity);

    void logout(Activity activity);

    void login(Activity activity);

    void login(Activity activity,int type);

    void setUserExtData(Activity paramActivity, UserExtData paramUserExtData);

    void getUserInfo(final UserInfoListener userInfoListener);

    void pay(final Activity activity, final OrderInfo orderInfo, final PayListener payListener) throws IllegalStateException;

    void queryHistoryOrders(Activity activity, int page, int pageSize, String status, final OrderListListener listener);

    void exit(Activity activity, final ExiterListener listener);

    void trackBIEvent(final boolean realTime, String event, String key, Map<String,String> params);

    void checkCalendarPermission(Activity activity, String title, CallbackListener callbackListener);

    void requestCalendarPermission(final Activity activity, String title, CallbackListener callbackListener);

    // 添加日历事件
    void requestCalendarPermissionAndAddReminder(final Activity activity, String title, String desc, long eventTime, long remindMinutes, int beforeMinutes, final CallbackListener callbackListener);

    void addCalendarReminder(Activity activity, String eventTitle, String eventDescription, long startTimeMillis, long endTimeMillis, int beforeMinutes, CallbackListener callbackListener);

    ChannelInfo getChannelInfo();

    void showUserProtocol(Activity activity, int type);

    void showPrivacyProtocol(Activity activity, int type);

    void notifyZone(Activity activity, String serverId, String level, String partyName, String power);

    // 创建角色
    void createRole(Activity activity, String serverId, String serverName, String level, String userName);

    void getLocationInfo(Activity activity, LocationManagerCallback callback);

    void openWebContainer(Context context, String url, boolean p_isFullScreen, Map<String, String> p_h5InitParams, boolean p_isLandScape,final CallbackListener callbackListener);

    // 扫码登陆
    void scanLoginQRCode(CallbackListener callbackListener);

    // 同步 OAID
    void getOaid(OaidListener listener);

    void fetchUserMessages(CallbackListener callbackListener);

    // 获取 udid
    String getUdid(Context context);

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
    void openMiniProgram(String miniProgramId,String channel);
}
