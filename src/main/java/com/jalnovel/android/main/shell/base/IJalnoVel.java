package com.jalnovel.android.main.shell.base;

import android.app.Activity;
import android.content.Context;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.main.shell.callback.ExiterListener;
import com.jalnovel.android.main.shell.callback.InitListener;
import com.jalnovel.android.main.shell.callback.MessageCallback;
import com.jalnovel.android.main.shell.callback.OrderListListener;
import com.jalnovel.android.main.shell.callback.PayListener;
import com.jalnovel.android.main.shell.callback.UserInfoListener;
import com.jalnovel.android.main.shell.callback.UserListener;
import com.jalnovel.android.main.shell.callback.XSignalCallback;
import com.jalnovel.android.main.shell.model.ChannelInfo;
import com.jalnovel.android.main.shell.model.GameData;
import com.jalnovel.android.main.shell.model.LegacyGameInfo;
import com.jalnovel.android.main.shell.model.OrderInfo;
import com.jalnovel.android.main.shell.model.TrackType;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK contract. GameSdkRealGamaSdkFactory loads the implementation by reflection, so that
 * class must implement every method here plus the three inherited lifecycle interfaces.
 */
public interface IJalnoVel  extends ISplashActivityLifecycle,IActivityLifecycleCallback,IApplicationLifecycleCallback{
    /**
     * 设置用户登陆状态的回调
     */
    void setUserListener(UserListener listener);

    /**
     * 初始化
     * @param in
     */
    void init(Activity in, InitListener listener);


    /**
     * Sends a text message into the open web container. Replies come back through
     * listenMessageFromWebContainer.
     */
    void sendMessageToWebContainer(String msg);
    void listenMessageFromWebContainer(MessageCallback callback);
    /**
     * entryType selects the page to open. isNeedStatusBar and closeable set how it is shown, and
     * params carries extra parameters. The outcome arrives through callback.
     */
    void openWebContainer(Context context, String entryType, boolean isNeedStatusBar, Map<String,String> params, boolean closeable, JalnoVelListener callback);

    void openUri(String uri, JalnoVelListener callback);

    /**
     * Context overload, for callers without an Activity. The no-argument getChannelInfo is the
     * other form.
     */
    ChannelInfo getChannelInfo(Context context);


    /**
     * 获取用户信息
     * @param listener
     */
    void getUserInfo(UserInfoListener listener);

    /**
     * Sends the user to the app store to leave a review.
     */
    void redirectToStoreAndRequestReview(Activity activity);

    /**
     * 登录SDK。
     * @param in Activity上下文。
     */
    void login(Activity in);

    /**
     * 登录SDK
     * @param in Activity上下文。
     * @param fromType 登录来源类型
     */
    void login(Activity in, int fromType);

    /**
     * 退出SDK。
     */
    void logout(Activity in);

    /**
     * 支付
     *
     * @param in    ：当前Activity
     * @param order ：订单数据信息
     * @param callback ：请求支付回调接口
     */
    void pay(Activity in, OrderInfo order, PayListener callback) throws IllegalStateException;

    /**
     * 记录玩家数据
     */
    void notifyGameData(Activity in, GameData data);

    /**
     * 上报用户区服
     * @param in
     * @param roleId 角色ID
     * @param zoneId 区服ID
     */
    void notifyZone(Activity in, String roleId, String roleName, String zoneId, String zoneName);

    /**
     * Results come only through the callback, not as a return value.
     */
    void queryAdMaterialTags(JalnoVelListener cb);

    /**
     * 退出游戏的接口
     * @param in
     * @param exiterListener
     */
    void exit(Activity in, ExiterListener exiterListener);

    /**
     * 获取设备ID
     * @param in
     * @return
     */
    String getDeviceId(Activity in);

    /**
     * Context overload of getDeviceId, for callers without an Activity.
     */
    String getDeviceId(Context in);

    String getAdInfo(Activity in);

    /**
     * 获取渠道信息，brandId,areaId,gameId等
     * @return
     */
    ChannelInfo getChannelInfo();

    /**
     * 获取游戏渠道信息（从assets/ONE_SDK.txt和AndroidMainfest.xml中读取的参数从该类中获取）
     * @return
     */
    LegacyGameInfo getLegacyGameInfo(Activity iActivity);

    /**
     * 获取traceId
     * @param in
     * @return
     */
    String getTraceId(Context in);
    /**
     * 翻译消息接口
     * @param paramInfo 翻译需要的信息
     * @param translateResultListener 接收翻译成功失败的回调
     * 返回标识符
     */
    String translateMessage(HashMap<String,String> paramInfo, IJalnoVelTranslateResultListener translateResultListener);

    /**
     * Registers the callback for XSignal events and replaces any earlier one.
     */
    void setXSignalCallback(XSignalCallback callback);

    /**
     * 创建角色的接口
     * @param in
     * @param roleId 角色id
     * @param roleName 角色名称
     * @param gameAreaId 角色所在游戏的服务id/区id
     * @param gameAreaName 角色所在游戏的服务名称/区名称
     */
    void createRole(Activity in, String roleId, String roleName, String gameAreaId, String gameAreaName);

    /**
     * 切换用户
     */
    void switchUser(Activity in);

    /**
     * The switch state is delivered to callback.
     */
    void queryTranslationSwitch(Map<String, String> params, final JalnoVelListener callback);


    /**
     * synchronize says whether the new state is also pushed on. The result comes through callback.
     */
    void updateProtocolStates(String protocolType, boolean synchronize, final JalnoVelListener callback);

    /**
     * 获取用户协议状态。
     */
    void getProtocolStates(final Activity in, JalnoVelListener listener);

    /**
     * 显示用户协议
     * @param in
     */
    void showUserProtocol(Activity in, int type);

    /**
     * Extra game key/value pairs handed to the SDK for later reporting.
     */
    void setGameExtraInfo(Map<String,String> extraInfo);
    /**
     * 显示隐私协议
     * @param in
     */
    void showPrivacyProtocol(Activity in, int type);


    void triggerAudioCheck(HashMap<String,String> args);

    /**
     * Full form, with conversion id, key and value. The overload below takes only the key and the
     * info map.
     */
    void trackEvent(Context context, TrackType trackType,String ad_conversion_id,String ad_conversion_key,String ad_conversion_value,Map<String,Object> ad_conversion_info);
    void trackEvent(Context context, TrackType trackType,String ad_conversion_key,Map<String,Object> ad_conversion_info);
    /**
     * Log-style tracking. eventVerify and eventInfo are passed as plain strings next to the extras
     * map.
     */
    void trackLogEvent(Context context, TrackType trackType, String eventKey, String eventVerify,String eventInfo,Map<String,Object> extras);

    /**
     * Pages the order history by pageIndex and pageSize, optionally filtered by sku. Results
     * arrive through the listener.
     */
    void queryHistoryOrders(final Activity context, final int pageIndex, final int pageSize, String sku, OrderListListener onQueryHistoryOrdersListener);

    /**
     * Builds a referral share link for host. ext adds parameters, and the link arrives through
     * callback.
     */
    void getShareForReferralLinkWithHost(String host, HashMap<String,String> ext, JalnoVelListener callback);
    void setReferralReceivedListener(JalnoVelListener callback);

    /**
     * 管理订阅
     * @param context
     * @param sku
     */
    void manageSub(Activity context, String sku);


    /**
     * Looks up a feature flag by key, passing value along with it, and returns the flag as a
     * String.
     */
    public String getFeatureFlagByKey(String key,String value);

}
