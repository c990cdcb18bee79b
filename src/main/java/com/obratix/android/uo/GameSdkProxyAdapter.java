/*
 * Bridges a host shell's account, payment, tracking, calendar, web-container, cloud-save and
 * lifecycle calls onto a GameSdkProxyCommonImp obtained for the AbsGameSdk given to the
 * constructor. Each call wraps the shell listener in an SDK callback that converts the result back
 * on the way out. A boolean guard lets init run once; logout, switchUser and the SDK's own logout
 * event clear it so init can run again. Role and server reports combine ids from the caller with
 * the server fields of the BSGameInfo singleton, which onApplicationCreated loads from the
 * manifest before it starts the SDK. Cloud-save calls go to the CloudStorageUtil singleton
 * instead, and many extension methods are empty or return fixed values.
 */
package com.obratix.android.uo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.OaidListener;
import com.obratix.android.uo.callback.OrderListCallbackListener;
import com.jalnovel.android.main.shell.model.HistoryOrderModel;
import com.obratix.android.uo.model.UserExtData;
import com.obratix.android.uo.model.UserParam;
import com.obratix.android.uo.push.PushCallBack;
import com.obratix.android.uo.utils.CloudStorageUtil;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.ModelUtils;
import com.jalnovel.android.accountmgr.ext.base.IJalnoVelAccountMrgExt;
import com.jalnovel.android.accountmgr.ext.listener.IMessageCountArrivedListener;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.cloudstorage.ext.base.IJalnoVelCloudStorageExt;
import com.jalnovel.android.main.shell.base.IApplicationLifecycleCallback;
import com.jalnovel.android.main.shell.base.IJalnoVel;
import com.jalnovel.android.main.shell.base.IJalnoVelTranslateResultListener;
import com.jalnovel.android.main.shell.base.ISplashActivityLifecycle;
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
import com.jalnovel.android.misc.ext.base.IJalnoVelMiscExt;
import com.jalnovel.android.misc.ext.callback.LiveShareActionCallback;
import com.jalnovel.android.misc.ext.callback.LiveVideoActionCallback;
import com.jalnovel.android.misc.ext.callback.ShareResultListener;
import com.jalnovel.android.misc.ext.callback.UserMailViewCallback;
import com.jalnovel.android.misc.ext.model.GameRecaptchaWindType;
import com.jalnovel.android.misc.ext.model.SceneOrientation;
import com.jalnovel.android.misc.ext.model.ShareParam;
import com.jalnovel.android.misc.ext.model.SharePlatform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapts the JalnoVel shell interfaces onto GameSdkProxyCommonImp. Every ObraTixError is passed on
 * as a JalnoVelError with the same code and message. Many extension methods here do nothing, so
 * their listeners are never called.
 */
public class GameSdkProxyAdapter implements IJalnoVel, IJalnoVelAccountMrgExt, ISplashActivityLifecycle, IJalnoVelMiscExt, IApplicationLifecycleCallback, IJalnoVelCloudStorageExt {

    /**
     * Set once in the constructor and used by every forwarding method; getUserInfo also reaches
     * through it to the nested gameSdk.mUser field.
     */
    protected GameSdkProxyCommonImp gameSdk;

    /**
     * Built lazily by init or by getChannelInfo(Context), and kept after that. getChannelInfo()
     * with no argument returns null until one of those two has run.
     */
    private ChannelInfo channelInfo = null;

    /**
     * Guards init against running twice. It becomes true before the SDK init call is made, so even
     * a failed init blocks later calls until logout, switchUser or the SDK's onLogout sets it back
     * to false.
     */
    private boolean isFirstInited = false;
    /**
     * Holds the Activity passed to the latest init call that got past the guard.
     */
    private Context mcontext = null;

    /**
     * Obtains the common implementation through GameSdkProxyCommonImp.getInstance, handing it
     * impl; the adapter keeps no other reference to impl.
     */
    public GameSdkProxyAdapter(AbsGameSdk impl) {
        gameSdk = GameSdkProxyCommonImp.getInstance(impl);
    }

    @Override
    public void init(Activity context, final InitListener callback) {
        LogUtils.e("DEBUG:GameSdkProxyAdapter.init|"+this);
        // A repeated call while the flag is set only logs and returns, so the new callback is
        // never invoked at all, neither success nor failure.
        if (isFirstInited){
            LogUtils.e("GameSdkProxyAdapter.init.已初始化过，不进行重复初始化");
            return;
        }else{
            isFirstInited = true;
        }
        // Channel info is created here only if getChannelInfo(Context) has not already built it.
        // The same instance then survives later re-inits after logout.
        if (channelInfo == null){
            channelInfo = new ChannelInfo();
            channelInfo.init(context);
        }
        mcontext = context;
        // The SDK's success Bundle is dropped, so the shell listener only gets a bare success
        // signal. A failure keeps its code and message.
        gameSdk.init(context, new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                callback.onSuccess();
            }

            @Override
            public void onFailed(ObraTixError error) {
                callback.onFailed(new JalnoVelError(error.getErrorCode(), error.getErrorMessage()));
            }
        });
    }

    @Override
    public void setUserListener(final UserListener userStatusListener) {
        // Registers a single SDK listener for all login events. A successful User is mapped with
        // ModelUtils.fillUser before it reaches the shell listener.
        gameSdk.setUserListener(new com.obratix.android.uo.callback.UserListener() {
            @Override
            public void onLoginSuccess(final com.obratix.android.uo.model.User user) {
                LogUtils.e("adapter onLoginSuccess");
                userStatusListener.onLoginSuccess(ModelUtils.fillUser(user));
            }

            @Override
            public void onLoginFailed(ObraTixError error) {
                LogUtils.e("adapter onLoginFailed : " + error.toString());
                userStatusListener.onLoginFailed(new JalnoVelError(error.getErrorCode(), error.getErrorMessage()));
            }

            @Override
            public void onLogout() {
                userStatusListener.onLogout();
                // The guard is cleared after the shell is told. A logout that the SDK reports on
                // its own therefore also lets the next init run in full.
                isFirstInited = false;
            }

        });
    }

    @Override
    public void login(Activity activity) {
        LogUtils.e("login");
        gameSdk.login(activity);
    }

    @Override
    public void login(Activity activity, int loginType) {
        LogUtils.e("login type = " + loginType);
        gameSdk.login(activity,loginType);
    }

    @Override
    public void logout(Activity activity) {
        // The SDK logout call runs first, then the guard is cleared so that a fresh init can
        // follow.
        gameSdk.logout(activity);
        isFirstInited = false;
    }

    @Override
    public void getUserInfo(final UserInfoListener listener) {
        // Reads the cached user straight from the nested SDK object and does not query it. A null
        // user is reported at once as error -104; otherwise the listener gets the mapped user on
        // the calling thread.
        UserParam user = gameSdk.gameSdk.mUser;
        if (user == null) {
            listener.onFailed(new JalnoVelError(-104, "查询用户信息失败"));
        } else {
            listener.onSuccess(ModelUtils.fillUser(user));
        }
    }

    @Override
    public void switchUser(Activity activity) {
        // Switching user clears the init guard in the same way logout does.
        gameSdk.swichUser(activity);
        isFirstInited = false;
    }

    @Override
    public void createRole(Activity activity, String roleId, String roleName, String cpServerId, String cpServerName) {
        // The platform server id and name come from the BSGameInfo singleton, and the cp server id
        // and name come from the caller. Only the CreateRole type tells this report apart from
        // notifyZone.
        gameSdk.setUserExtData(activity, new UserExtData(UserExtData.Type.CreateRole,
                roleId, roleName, BSGameInfo.getInstance().serverId, BSGameInfo.getInstance().serverName,
                cpServerId, cpServerName));
    }

    @Override
    public void notifyZone(Activity activity, String roleId, String roleName, String cpServerId, String cpServerName) {
        // Same field mapping as createRole, but tagged EnterServer.
        gameSdk.setUserExtData(activity, new UserExtData(UserExtData.Type.EnterServer,
                roleId, roleName, BSGameInfo.getInstance().serverId, BSGameInfo.getInstance().serverName,
                cpServerId, cpServerName));
    }

    /**
     * Has no override annotation and an empty body, so the listener passed in is never called.
     */
    public void queryOfficialPayDetails(final Activity activity, final JalnoVelListener listener) {

    }

    @Override
    public void exit(final Activity activity, final ExiterListener callback) {
        // Each SDK exit outcome is mapped to the shell method of the same name, with no data
        // added.
        gameSdk.exit(activity, new com.obratix.android.uo.callback.ExiterListener() {
            @Override
            public void onExit() {
                callback.onExit();

            }

            @Override
            public void onNo3rdExiterProvide() {
                callback.onNo3rdExiterProvide();
            }
        });
    }

    @Override
    public void showUserProtocol(Activity activity, int id) {
        // The id argument is ignored, and the same holds for showPrivacyProtocol; only the
        // activity reaches the SDK.
        gameSdk.showUserProtocol(activity);
    }

    @Override
    public void showPrivacyProtocol(Activity activity, int id) {
        gameSdk.showPrivacyProtocol(activity);
    }

    @Override
    public String getDeviceId(Activity activity) {
        // Both getDeviceId overloads return the SDK's udid for the given context unchanged.
        return gameSdk.getUdid(activity);
    }

    @Override
    public String getDeviceId(Context context) {
        return gameSdk.getUdid(context);
    }

    @Override
    public ChannelInfo getChannelInfo() {
        // Returns the cached instance without creating it, so the result is null before init or
        // getChannelInfo(Context) has run.
        return channelInfo;
    }

    @Override
    public ChannelInfo getChannelInfo(Context activity) {
        // Shares the lazy creation with init. Whichever of the two runs first builds the instance,
        // and the other reuses it.
        if (channelInfo == null){
            channelInfo = new ChannelInfo();
            channelInfo.init(activity);
        }
        return channelInfo;
    }

    @Override
    public String getTraceId(Context context) {
        return gameSdk.getTraceId(context);
    }

    @Override
    public void trackEvent(Context context, TrackType trackType, String eventName, Map<String, Object> map) {
        // The event name becomes the category, with empty action and label, and the context and
        // trackType are dropped. For example, trackEvent(ctx, t, "open", m) forwards as
        // trackEvent("open", "", "", m).
        gameSdk.trackEvent(eventName,"", "", map);
    }

    @Override
    public void trackEvent(Context context, TrackType trackType, String category, String action, String label, Map<String, Object> map) {
        // context and trackType are dropped. The three strings and the map pass through in order;
        // trackLogEvent below does the same.
        gameSdk.trackEvent(category, action, label, map);
    }

    @Override
    public void trackLogEvent(Context context, TrackType trackType, String category, String action, String label, Map<String, Object> map) {

        gameSdk.trackLogEvent(category, action, label, map);
    }

    @Override
    public void trackBIEvent(boolean immediate, String category, String action, Map<String, String> map) {
        gameSdk.trackBIEvent(immediate, category, action, map);
    }

    @Override
    public void manageSub(Activity activity, String productId) {
        // Only shows a toast; nothing reaches the SDK, and there is no listener to notify.
        ToastUtils.showToast("暂不支持该功能");
    }

    @Override
    public void addCalendarReminder(Activity activity, String title, String description, long startMillis, long endMillis, int reminderMinutes, final JalnoVelListener listener) {
        // The calendar methods below share one pattern: the SDK's Bundle reaches the shell
        // unchanged, and a failure is rewrapped.
        gameSdk.addCalendarReminder(activity, title, description, startMillis, endMillis, reminderMinutes, new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailed(ObraTixError error) {
                listener.onFailed(new JalnoVelError(error.getErrorCode(), error.getErrorMessage()));
            }
        });
    }

    @Override
    public void requestCalendarPermission(Activity activity, String explainTips, final JalnoVelListener listener) {
        // explainTips is passed through unchanged. The request and check variants differ only in
        // the SDK method they call.
        gameSdk.requestCalendarPermission(activity, explainTips, new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailed(ObraTixError error) {
                listener.onFailed(new JalnoVelError(error.getErrorCode(), error.getErrorMessage()));
            }
        });
    }

    @Override
    public void checkCalendarPermission(Activity activity, String explainTips, final JalnoVelListener listener) {
        gameSdk.checkCalendarPermission(activity, explainTips, new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailed(ObraTixError error) {
                listener.onFailed(new JalnoVelError(error.getErrorCode(), error.getErrorMessage()));
            }
        });
    }

    @Override
    public void requestCalendarPermissionAndAddReminder(Activity activity, String title, String description, long startMillis, long endMillis, int reminderMinutes, final JalnoVelListener listener) {
        // Permission request and reminder go as one SDK call, so the shell listener gets a single
        // result for both steps.
        gameSdk.requestCalendarPermissionAndAddReminder(activity, title, description, startMillis, endMillis, reminderMinutes, new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailed(ObraTixError error) {
                listener.onFailed(new JalnoVelError(error.getErrorCode(), error.getErrorMessage()));
            }
        });
    }

    @Override
    public void getLocationInfo(final Activity activity, final JalnoVelListener listener) {
        // Location data arrives as the SDK's Bundle and is handed on without reading any keys.
        gameSdk.getLocationInfo(activity, new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailed(ObraTixError error) {
                listener.onFailed(new JalnoVelError(error.getErrorCode(), error.getErrorMessage()));
            }
        });

    }

    /**
     * Only shows a toast; jalnoVelListener is never called.
     */
    @Override
    public void openUri(String uri, JalnoVelListener jalnoVelListener) {
        ToastUtils.showToast("暂不支持该功能");
    }

    @Override
    public void showCustomerService(Activity activity, String serverId, String roleName, String extInfo) {
        // Builds the query parameters from serverId and roleName plus a fixed portrait
        // orientation. extInfo is not used.
        HashMap<String, String> param = new HashMap<>();
        param.put("server_id", serverId);
        param.put("role_name", roleName);
        param.put("device_orientation", "portrait");
        // Opens the fixed customer-service page with the navigation bar and close button shown and
        // a null callback. This overload therefore reports no result.
        gameSdk.openWebContainer(activity, "http://game.example/sdk/aihelp/", true, param, true, null);
    }

    @Override
    public void showCustomerService(Activity activity, boolean showNavigationBar, Map<String, String> param, boolean showCloseButton, final JalnoVelListener listener) {
        // Unlike the four-argument overload, the caller supplies the parameters and the bar and
        // button flags, and results reach the listener.
        gameSdk.openWebContainer(activity, "http://game.example/sdk/aihelp/", showNavigationBar, param, showCloseButton, new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailed(ObraTixError error) {
                listener.onFailed(new JalnoVelError(error.getErrorCode(), error.getErrorMessage()));
            }
        });
    }

    @Override
    public void queryHistoryOrders(final Activity activity, int pageIndex, int pageSize, String productId, final OrderListListener listener) {
        // Page index, page size and product filter go to the SDK as given. The order list is
        // converted with ModelUtils.parseHistoryModels, while hasMore and nextPageToken pass on
        // untouched.
        gameSdk.queryHistoryOrders(activity,pageIndex,pageSize,productId,new OrderListCallbackListener() {

            @Override
            public void onSuccess(List<HistoryOrderModel> orders, boolean hasMore, String nextPageToken) {
                listener.onSuccess(ModelUtils.parseHistoryModels(orders),hasMore,nextPageToken);
            }

            @Override
            public void onFailed(ObraTixError error) {
                listener.onFailed(new JalnoVelError(error.getErrorCode(), error.getErrorMessage()));
            }
        });
    }

    @Override
    public void getOaid(final JalnoVelListener listener) {
        // OaidListener here has only a result method. The shell listener therefore always gets
        // onSuccess with the keys oaid and costTime, and never onFailed.
        gameSdk.getOaid(new OaidListener() {
            @Override
            public void onResult(String oaid, long costTime) {
                Bundle data = new Bundle();
                data.putString("oaid",oaid);
                data.putLong("costTime",costTime);
                listener.onSuccess(data);
            }

        });
    }

    @Override
    public void fetchUserMessages(final JalnoVelListener listener) {
        // Message fetch and QR-code scan below forward the SDK's Bundle unchanged and rewrap
        // failures.
        gameSdk.fetchUserMessages(new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailed(ObraTixError error) {
                listener.onFailed(new JalnoVelError(error.getErrorCode(), error.getErrorMessage()));
            }
        });
    }

    @Override
    public void scanLoginQRCode(final JalnoVelListener listener) {
        gameSdk.scanLoginQRCode(new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailed(ObraTixError error) {
                listener.onFailed(new JalnoVelError(error.getErrorCode(), error.getErrorMessage()));
            }
        });
    }

    @Override
    public void startPush(final JalnoVelListener listener) {
        // The push callback fires on notification clicks. listener.onSuccess can therefore run
        // once per click rather than once per startPush, and a null bundle is dropped with no call
        // at all.
        gameSdk.startPush(new PushCallBack() {
            @Override
            public void onNotificationMessageClicked(Bundle bundle) {
                if (bundle != null){
                    listener.onSuccess(bundle);
                }
            }
        });
    }

    @Override
    public void openMiniProgram(String appID, String path) {
        gameSdk.openMiniProgram(appID,path);
    }

    @Override
    public void listenMessageFromWebContainer(final MessageCallback messageCallback) {
        // Each message from the web container is relayed to messageCallback.onEvent as it arrives.
        gameSdk.listenMessageFromWebContainer(msg -> messageCallback.onEvent(msg));
    }

    @Override
    public void sendMessageToWebContainer(String msg) {
        gameSdk.sendMessageToWebContainer(msg);
    }

    @Override
    public void openWebContainer(Context activity, String uri, boolean showNavigationBar, Map<String, String> param, boolean showCloseButton, final JalnoVelListener listener) {
        LogUtils.i("GameSdkProxyAdapter openWebContainer");
        // All options pass through; taking a Context rather than an Activity lets callers without
        // an Activity open the container.
        gameSdk.openWebContainer(activity, uri, showNavigationBar, param, showCloseButton, new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailed(ObraTixError error) {
                listener.onFailed(new JalnoVelError(error.getErrorCode(), error.getErrorMessage()));
            }
        });
    }

    @Override
    public void pay(Activity activity, OrderInfo orderInfo, final PayListener payListener) throws IllegalStateException {
        // The single-pay path sends only the product id, so every other field of orderInfo is
        // ignored there.
        if (orderInfo.isSinglePay()) {
            String productId =  orderInfo.getProductId();
            gameSdk.singleGamePay(activity, productId, new CallbackListener() {
                @Override
                public void onSuccess(Bundle data) {
                    // Bundle.getString gives null for a missing key, so the PayResult can carry
                    // null order numbers without any failure being raised.
                    String orderNo = data.getString("out_trade_no");
                    String bsOutTradeNo = data.getString("bs_out_trade_no");
                    com.jalnovel.android.main.shell.model.PayResult result = new com.jalnovel.android.main.shell.model.PayResult(orderNo, bsOutTradeNo);
                    payListener.onSuccess(result);
                }

                @Override
                public void onFailed(ObraTixError error) {
                    payListener.onFailed(new JalnoVelError(error.getErrorCode(), error.getErrorMessage()));
                }
            });
        } else {
            // Field mapping to the SDK order: amount goes to moneyAmount, game money to
            // productCount, product description to subject, and cp server id and name to serverId
            // and serverName. The other fields keep their names.
            com.obratix.android.uo.model.OrderInfo sdkOrderInfo = new com.obratix.android.uo.model.OrderInfo();
            sdkOrderInfo.moneyAmount = orderInfo.getAmount();
            sdkOrderInfo.productCount = orderInfo.getGameMoney();
            sdkOrderInfo.productName = orderInfo.getProductName();
            sdkOrderInfo.tradeNo = orderInfo.getOutTradeNo();
            sdkOrderInfo.subject = orderInfo.getProductDesc();
            sdkOrderInfo.extInfo = orderInfo.getExtensionInfo();
            sdkOrderInfo.order_sign = orderInfo.getOrderSign();
            sdkOrderInfo.notify_url = orderInfo.getNotifyUrl();
            sdkOrderInfo.productId  = orderInfo.getProductId();
            sdkOrderInfo.quantity = orderInfo.getQuantity();
            sdkOrderInfo.uid = orderInfo.getUid();
            sdkOrderInfo.userName = orderInfo.getUserName();
            sdkOrderInfo.roleId = orderInfo.getRoleId();
            sdkOrderInfo.roleName = orderInfo.getRoleName();
            sdkOrderInfo.serverId = orderInfo.getCpServerId();
            sdkOrderInfo.serverName = orderInfo.getCpServerName();
            LogUtils.i("quantity = "+sdkOrderInfo.quantity);
            gameSdk.pay(activity, sdkOrderInfo, new CallbackListener() {
                @Override
                public void onSuccess(Bundle data) {
                    // Reads the same two keys as the single-pay path, so both paths give the shell
                    // the same PayResult shape.
                    String orderNo = data.getString("out_trade_no");
                    String bsOutTradeNo = data.getString("bs_out_trade_no");
                    com.jalnovel.android.main.shell.model.PayResult result = new com.jalnovel.android.main.shell.model.PayResult(orderNo, bsOutTradeNo);
                    payListener.onSuccess(result);
                }

                @Override
                public void onFailed(ObraTixError error) {
                    payListener.onFailed(new JalnoVelError(error.getErrorCode(), error.getErrorMessage()));
                }
            });
        }

    }

    @Override
    public void notifyGameData(Activity activity, GameData data) {
        // Maps the shell data type onto the SDK's type. A value not listed in the switch leaves
        // extDataType null, and the report is still sent.
        UserExtData.Type extDataType = null;
        switch (data.dataType) {
            case CreateRole: {
                extDataType = UserExtData.Type.CreateRole;
                break;
            }
            case EnterServer: {
                extDataType = UserExtData.Type.EnterServer;
                break;
            }
            case LevelUp: {
                extDataType = UserExtData.Type.LevelUp;
                break;
            }
            case Exit: {
                extDataType = UserExtData.Type.Exit;
            }
        }
        // Unlike createRole, every server field and the balance come from GameData, with no
        // BSGameInfo lookup. roleInfo and serverInfo are dereferenced, so both must be non-null.
        gameSdk.setUserExtData(activity, new UserExtData(extDataType,
                data.roleInfo.id, data.roleInfo.name,
                data.serverInfo.id, data.serverInfo.name,
                data.serverInfo.cpId, data.serverInfo.cpName,
                data.balance));
    }

    @Override
    public void closeAccount(String userId, final JalnoVelListener callback) {
        gameSdk.closeAccountWithUserInfo(userId, new CallbackListener() {

            @Override
            public void onSuccess(Bundle bundle) {
                // A null result is replaced by an empty Bundle, so the shell always receives a
                // non-null one.
                if(bundle == null){
                    bundle = new Bundle();
                }
                try {
                    // The data entry is parsed as JSON and given voucher_no "0" when it has none.
                    // For example, {"status":1} becomes {"status":1,"voucher_no":"0"} and is
                    // written back under data.
                    String result = bundle.getString("data");
                    JSONObject object = new JSONObject(result);
                    if(!object.has("voucher_no")){
                        object.put("voucher_no","0");
                    }
                    LogUtils.e("json = "+ object);
                    bundle.putString("data",object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callback.onSuccess(bundle);
            }

            @Override
            public void onFailed(ObraTixError error) {
                // A null error still produces a failure, with code -104 and a fixed message.
                if (error != null){
                    callback.onFailed(new JalnoVelError(error.getErrorCode(), error.getErrorMessage()));
                }else{
                    callback.onFailed(new JalnoVelError(-104, "注销失败"));
                }

            }
        });
    }

    @Override
    public void openArchiveManager(Activity activity, String archiveName, String filePath, long timestamp, final JalnoVelListener listener) {
        LogUtils.i("cs->openArchiveManager");
        // The cloud-save methods below bypass gameSdk and call CloudStorageUtil.getInstance().
        // Each builds the same forwarding wrapper around the listener.
        CallbackListener callbackListener = new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailed(ObraTixError error) {
                listener.onFailed(new JalnoVelError(error.getErrorCode(), error.getErrorMessage()));
            }
        };
        CloudStorageUtil.getInstance().openArchiveManager(activity, archiveName, filePath, timestamp, callbackListener);
    }

    @Override
    public void uploadArchive(Activity activity, String archiveName, String filePath, long timestamp, String extInfo, final JalnoVelListener listener) {
        LogUtils.i("cs->uploadArchive");
        CallbackListener callbackListener = new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailed(ObraTixError error) {
                listener.onFailed(new JalnoVelError(error.getErrorCode(), error.getErrorMessage()));
            }
        };
        // extInfo is forwarded only on upload; the other archive calls take ids or paths.
        CloudStorageUtil.getInstance().uploadArchive(activity, archiveName, filePath, timestamp, extInfo, callbackListener);
    }

    @Override
    public void downloadArchive(Activity activity, String archiveId, String savePath, final JalnoVelListener listener) {
        LogUtils.i("cs->downloadArchive");
        CallbackListener callbackListener = new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailed(ObraTixError error) {
                listener.onFailed(new JalnoVelError(error.getErrorCode(), error.getErrorMessage()));
            }
        };
        CloudStorageUtil.getInstance().downloadArchive(activity, archiveId, savePath, callbackListener);
    }

    @Override
    public void fetchArchiveInfo(Activity activity, final JalnoVelListener listener) {
        LogUtils.i("cs->fetchArchiveInfo");
        CallbackListener callbackListener = new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailed(ObraTixError error) {
                listener.onFailed(new JalnoVelError(error.getErrorCode(), error.getErrorMessage()));
            }
        };
        CloudStorageUtil.getInstance().fetchArchiveInfo(activity, callbackListener);
    }

    @Override
    public void deleteArchive(Activity activity, String archiveId, final JalnoVelListener listener) {
        LogUtils.i("cs->deleteArchive");
        CallbackListener callbackListener = new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailed(ObraTixError error) {
                listener.onFailed(new JalnoVelError(error.getErrorCode(), error.getErrorMessage()));
            }
        };
        CloudStorageUtil.getInstance().deleteArchive(activity, archiveId, callbackListener);
    }

    /**
     * Empty body: the listener is never invoked, so a caller waiting on it gets no answer. The
     * protocol-state methods below behave the same way.
     */
    @Override
    public void openSMSVerification(Activity activity, String countryCode, String phoneNumber, String bizCode, String token, JalnoVelListener listener) {

    }

    @Override
    public void getProtocolStates(Activity activity, JalnoVelListener listener) {

    }

    @Override
    public void updateProtocolStates(String protocolId, boolean agree, JalnoVelListener listener) {

    }

    @Override
    public void openReview() {

    }

    /**
     * The callback is neither stored nor forwarded.
     */
    @Override
    public void setXSignalCallback(XSignalCallback xSignalCallback) {


    }

    /**
     * The Activity lifecycle hooks from here through onDestroy forward one-to-one to the SDK with
     * the same arguments.
     */
    @Override
    public void onResume(Activity activity) {
        gameSdk.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        gameSdk.onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        gameSdk.onRestart(activity);
    }

    @Override
    public void onStart(Activity activity) {
        gameSdk.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        gameSdk.onStop(activity);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        gameSdk.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        gameSdk.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        gameSdk.onNewIntent(activity, intent);
    }

    @Override
    public void onDestroy(Activity activity) {
        gameSdk.onDestroy(activity);
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Activity results pass to the SDK unchanged, with the same request and result codes.
        gameSdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * The customer-service message methods below are empty, so their count listeners never fire.
     */
    @Override
    public void fetchCSUnreadMessageCount(IMessageCountArrivedListener listener) {

    }

    @Override
    public void updateCSUserInfo(Activity activity, String userId, String extInfo,String userName) {

    }

    @Override
    public void fetchCSUnreadMessageCount(Activity activity, String userId, String clientId, String extInfo,
                                          IMessageCountArrivedListener listener) {
    }

    @Override
    public void updateUnReadMessagePolling(Activity activity, String userId, String clientId, String extInfo,
                                           IMessageCountArrivedListener listener) {

    }

    @Override
    public void fetchUserRedDotInformation(JalnoVelListener listener) {

    }

    @Override
    public void showQuestionnaire(String extInfo, String questionId) {

    }

    @Override
    public void triggerScreenMonitor(final String eventType, int operateVerdict, Map<String, String> extInfo) {

    }

    @Override
    public void triggerAudioCheck(HashMap<String, String> evtInfo) {
    }

    @Override
    public void onApplicationCreated(Application application) {
        LogUtils.e("GameSdkProxyAdapter.onApplicationCreated");
        // Order matters: manifest values load into BSGameInfo before the SDK sees the application,
        // and applicationAttach runs after onApplicationCreated, both on the same application
        // object.
        BSGameInfo.loadFromManifest(application);
        gameSdk.onApplicationCreated(application);
        gameSdk.applicationAttach(application);
    }

    @Override
    public void attachBaseContext(Context base) {
        // Only logs; the base context is not passed to the SDK.
        LogUtils.e("GameSdkProxyAdapter.attachBaseContext");
    }

    @Override
    public void openUserMailView(Activity activity, UserMailViewCallback callback) {
    }

    @Override
    public void getUserVerificationInfo(Activity activity, JalnoVelListener listener) {

    }

    /**
     * The live-video entry points below do nothing and return false.
     */
    @Override
    public boolean openLiveVideo(Activity activity, Point origin, Point size) {
        return false;
    }

    @Override
    public void getPremiumCustomer(JalnoVelListener listener) {

    }

    @Override
    public boolean reopenLiveVideoFromBackground() {
        return false;
    }

    @Override
    public boolean openLiveVideo(Activity activity, Point origin, SceneOrientation  sceneOrientation,  String link) {
        return false;
    }

    @Override
    public void closeLiveVideo() {

    }

    @Override
    public void setLivePanelOrigin(Point panelOrigin, SceneOrientation  sceneOrientation) {

    }

    @Override
    public void refreshLiveVideoState(String currentErrorMessage, String realtimeStatus, String appCommonInfo, String ablConfigVersion) {

    }

    @Override
    public void registerLiveVideoActionCallback(final LiveVideoActionCallback callback) {

    }

    @Override
    public void redirectToStoreAndRequestReview(Activity activity) {

    }

    @Override
    public String getAdInfo(Activity activity) {
        // Always returns null.
        return null;
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are forwarded so the SDK can finish its own requests; the
        // configuration change below is forwarded the same way.
        gameSdk.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        gameSdk.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public boolean onSplashCreate(Activity activity, Bundle savedInstanceState) {
        // The splash hooks forward one-to-one, and the SDK's boolean from onSplashCreate is
        // returned unchanged.
        return gameSdk.onSplashCreate(activity, savedInstanceState);
    }

    @Override
    public void onSplashStart(Activity activity) {
        gameSdk.onSplashStart(activity);
    }

    @Override
    public void onSplashRestart(Activity activity) {
        gameSdk.onSplashRestart(activity);
    }

    @Override
    public void onSplashResume(Activity activity) {
        gameSdk.onSplashResume(activity);
    }

    @Override
    public void onSplashPause(Activity activity) {
        gameSdk.onSplashPause(activity);
    }

    @Override
    public void onSplashStop(Activity activity) {
        gameSdk.onSplashStop(activity);
    }

    @Override
    public void onSplashDestroy(Activity activity) {
        gameSdk.onSplashDestroy(activity);
    }

    @Override
    public void onSplashSaveInstanceState(Activity activity, Bundle outState) {
        gameSdk.onSplashSaveInstanceState(activity, outState);
    }

    @Override
    public void onSplashNewIntent(Activity activity, Intent intent) {
        gameSdk.onSplashNewIntent(activity, intent);
    }

    @Override
    public void onSplashActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        gameSdk.onSplashActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onSplashConfigurationChanged(Activity activity, Configuration newConfig) {
        gameSdk.onSplashConfigurationChanged(activity, newConfig);
    }

    /**
     * The live-share, recaptcha and landing-page methods below are empty, so none of their
     * listeners or callbacks is ever called.
     */
    @Override
    public void setLiveShareActionCallback(List<Map<String, String>> channelIds, LiveShareActionCallback callback) {

    }

    @Override
    public void showRecaptcha(String scene, GameRecaptchaWindType windType, JalnoVelListener listener) {

    }

    @Override
    public void requestLandingPageAssets(String url, String format, JalnoVelListener listener) {

    }

    @Override
    public void landingPageDidShow(String url, String siteId, String siteName) {

    }

    @Override
    public void landingPageBtnClicked(String url, String siteId, String siteName, String btnName) {

    }

    @Override
    public boolean isTaTAdChannel(Activity activity) {
        // Always returns false; doTaTUpdateGame below is empty.
        return false;
    }

    @Override
    public void doTaTUpdateGame(Activity activity, JalnoVelListener listener) {

    }

    /**
     * Window focus and back-press events are not passed to the SDK.
     */
    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    /**
     * Both account-center overloads are empty.
     */
    @Override
    public void openAccountCenter(String prefLanguage, String serverId, String roleId) {

    }

    @Override
    public void openAccountCenter(String prefLanguage, String serverId, String roleId, Map<String, String> extInfo) {

    }

    @Override
    public void getShareForReferralLinkWithHost(String host, HashMap<String, String> hashMap, JalnoVelListener jalnoVelListener) {
    }

    @Override
    public void setReferralReceivedListener(JalnoVelListener jalnoVelListener) {
    }

    @Override
    public void queryAdMaterialTags(JalnoVelListener listener) {

    }

    @Override
    public void queryTranslationSwitch(Map<String, String> map, JalnoVelListener jalnoVelListener) {

    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The QR-code login, third-app, share and game-extra-info methods below are empty, so their
     * result listeners never fire.
     */
    @Override
    public void loginByQRCode(Activity activity) {
    }

    @Override
    public void openThirdApp(Activity activity, String appName, String installUrl, String fileDownloadUrl) {
    }
    @Override
    public void share(Activity mActivity, ShareParam shareParam, ShareResultListener shareResultListener) {
    }

    @Override
    public void share(Activity mActivity, SharePlatform sharePlatform, ShareParam shareParam, ShareResultListener shareResultListener) {
    }

    @Override
    public void setGameExtraInfo(Map<String, String> map) {
    }

    @Override
    public void scanQrCode(JalnoVelListener jalnoVelListener) {
    }

    @Override
    public String translateMessage(HashMap<String, String> hashMap, IJalnoVelTranslateResultListener iJalnoVelTranslateResultListener) {
        // Returns an empty string at once, and the translate listener is never called.
        return "";
    }

    /**
     * Empty, so the listener is never called; onGameAddiction below is empty as well.
     */
    @Override
    public void connectPremiumCustomer(Activity activity, HashMap<String, String> hashMap, JalnoVelListener jalnoVelListener) {
    }

    @Override
    public void onGameAddiction(String s, Map<String, String> map, boolean b) {
    }

    @Override
    public String getFeatureFlagByKey(String key, String defaultValue) {
        // Returns an empty string for every key, without falling back to defaultValue.
        return "";
    }

    /**
     * Empty, so the listener is never called.
     */
    @Override
    public void exchangeFreeUrl(Activity activity, String code, JalnoVelListener jalnoVelListener) {
    }

    @Override
    public LegacyGameInfo getLegacyGameInfo(Activity activity) {
        // Always returns null, as getFingerprint below does.
        return null;
    }

    @Override
    public String getFingerprint() {
        return null;
    }
}
