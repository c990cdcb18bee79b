/*
 * Connects the Unity game to the JalnoVel SDK through a Unity activity. onCreate sets up the
 * window, forwards creation, starts SDK init and registers one user listener whose callbacks fill
 * the static login cache. The getters Unity calls read that cache and the channel info stored by a
 * successful init. SDK results go back to Unity through UnitySendMessage to the object
 * "PluginActivity", with the Unity method named in the second argument. RunOnMainThread lets the
 * Unity side call any public method here by name on the UI thread.
 */
package com.syvoria.uactivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.jalnovel.android.accountmgr.ext.JalnoVelAccountMrgExt;
import com.jalnovel.android.accountmgr.ext.listener.IMessageCountArrivedListener;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.cloudstorage.ext.JalnoVelCloudStorageExt;
import com.jalnovel.android.main.shell.JalnoVel;
import com.jalnovel.android.main.shell.callback.ExiterListener;
import com.jalnovel.android.main.shell.callback.InitListener;
import com.jalnovel.android.main.shell.callback.PayListener;
import com.jalnovel.android.main.shell.callback.UserInfoListener;
import com.jalnovel.android.main.shell.callback.UserListener;
import com.jalnovel.android.main.shell.model.ChannelInfo;
import com.jalnovel.android.main.shell.model.OrderInfo;
import com.jalnovel.android.main.shell.model.PayResult;
import com.jalnovel.android.main.shell.model.TrackType;
import com.jalnovel.android.main.shell.model.User;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginActivity extends UnityPlayerGameActivity {

    public static final String UNKNOWN = "unknown";
    /**
     * These fields are static, so every PluginActivity instance shares one login cache. The user
     * listener callbacks in onCreate write it. Until the first login callback, mUid and token are
     * null.
     */
    private static String token;
    private static User currentUser;
    private final String TAG = "PluginActivity";
    private static String mUserName;
    private static String mUid;
    /**
     * Stays null until init succeeds. Every GetChannelInfo_ getter dereferences it, so Unity must
     * wait for OnSDKInit before calling them.
     */
    private static ChannelInfo channelInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 隐藏状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 为了适应刘海屏变全面屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The cutout field only exists from API 28, which is why this block is guarded.
            // Short-edge mode lets the fullscreen content extend into a notch on the short edges.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // Every lifecycle override calls super first, then forwards the event to JalnoVel.
        JalnoVel.getInstance().onCreate(PluginActivity.this, savedInstanceState);
        // On success the channel info is cached before OnSDKInit is sent, so Unity can read it
        // while it handles that message. On failure the whole process ends.
        JalnoVel.getInstance().init(PluginActivity.this, new InitListener() {
            @Override
            public void onSuccess() {
                channelInfo = JalnoVel.getInstance().getChannelInfo();
                UnityPlayer.UnitySendMessage("PluginActivity","OnSDKInit", "");
            }

            @Override
            public void onFailed(JalnoVelError error) {
                finish();
                // finish alone would only close this activity. System.exit(0) ends the process, so
                // the game cannot run without an initialised SDK.
                System.exit(0);
            }
        });

        // Each callback that changes the login state updates the cache before it messages Unity.
        // This lets Unity's handler read the uid and token through the getters right away.
        JalnoVel.getInstance().setUserListener(new UserListener() {
            @Override
            public void onLogout() {
                //清空缓存的用户信息
                currentUser = null;
                // After logout, uid and token are empty strings, not null, and currentUser is
                // null, so IsUserLoggedIn returns false and GetUserUID throws.
                mUid = "";
                mUserName = "未登录";
                token = "";
                UnityPlayer.UnitySendMessage("PluginActivity","OnLogOut", "");
            }

            @Override
            public void onLoginSuccess(User user) {
                mUid = user.uid;
                mUserName = user.userName;
                token = user.accessToken;
                currentUser = user;
                String userInfo = "uid:" + user.uid + "\nusername:" +
                        user.userName + "\naccess_token:" +
                        user.accessToken + "\navatar:" +
                        user.avatar + "\nlogin_type:" +
                        user.channelLoginType;
                UnityPlayer.UnitySendMessage("PluginActivity","OnLogIn", "");
            }

            @Override
            public void onLoginFailed(JalnoVelError jalnoVelError) {
                //清空缓存的用户信息
                currentUser = null;
                mUid = "";
                mUserName = "未登录";
                token = "";
                // Of all these user messages, only this one carries a payload: the SDK's error
                // text.
                UnityPlayer.UnitySendMessage("PluginActivity","OnLoginFail", jalnoVelError.getErrorMessage());

            }

            @Override
            public void onSwitchAccount() {
            }

            @Override
            public void onUserUpgrade(User user) {
                // An upgraded account is cached like a new login and sends the same OnLogIn
                // message.
                mUid = user.uid;
                mUserName = user.userName;
                token = user.accessToken;
                currentUser = user;
                String userInfo = "uid:" + user.uid + "\nusername:" +
                        user.userName + "\naccess_token:" +
                        user.accessToken + "\navatar:" +
                        user.avatar + "\nlogin_type:" +
                        user.channelLoginType;
                UnityPlayer.UnitySendMessage("PluginActivity","OnLogIn", "");
            }

            @Override
            public void onUserCenterClosed(boolean loggedIn) {
            }

            @Override
            public void onAccountInvalid() {
                // An invalid account and an SDK exit both end the process the same way.
                finish();
                System.exit(0);
            }

            @Override
            public void onExit() {
                finish();
                System.exit(0);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        JalnoVel.getInstance().onStart(PluginActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JalnoVel.getInstance().onResume(PluginActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        JalnoVel.getInstance().onStop(PluginActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JalnoVel.getInstance().onDestroy(PluginActivity.this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        JalnoVel.getInstance().onPause(PluginActivity.this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JalnoVel.getInstance().onRestart(PluginActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is forwarded, with no filtering.
        JalnoVel.getInstance().onActivityResult(PluginActivity.this,requestCode, resultCode, data);
    }

    public void ShowToast(String message){
        // Toast.makeText needs a thread with a Looper, so a call from Unity's thread should go
        // through RunOnMainThread.
        Toast.makeText(UnityPlayer.currentActivity,message,Toast.LENGTH_SHORT).show();
    }

    /**
     * 登录信息
     */
    public String[] GetLogInfo(){
        // This asks the SDK for the channel info again instead of using the static field. The
        // order is uid, token, game id, channel id, brand id, area id. Before any login, entries 0
        // and 1 are null.
        ChannelInfo channelInfo = JalnoVel.getInstance().getChannelInfo();

        String[] logInfo = new String[6];
        logInfo[0] = mUid;
        logInfo[1] = token;
        logInfo[2] = channelInfo.getGlobalGameId();
        logInfo[3] = channelInfo.getGlobalChannelId();
        logInfo[4] = channelInfo.getBrandId();
        logInfo[5] = channelInfo.getAreaId();
        return  logInfo;
    }

    /**
     * getMethod finds only public methods, inherited ones included, so private helpers cannot be
     * reached this way. Any failure, such as an unknown name, mismatched types or an exception
     * inside the target, is printed and dropped, and the caller is never told. For example,
     * ("ShowUserProtocol", {Integer 2}) resolves to ShowUserProtocol(int) and runs with 2.
     */
    public void RunOnMainThread(String MethodName, Object[] p_params){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 在主线程执行的代码
                try {


                    // A null array and an empty array both lead to the no-argument lookup.
                    if (p_params != null && p_params.length != 0) {
                        Method method = PluginActivity.this.getClass().getMethod(MethodName, getParameterTypes(p_params));
                        method.invoke(PluginActivity.this, p_params);
                    }
                    else {
                        Method method = PluginActivity.this.getClass().getMethod(MethodName);
                        method.invoke(PluginActivity.this);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * getMethod needs the exact declared types. Boxed wrappers therefore map to their primitives,
     * and anything else keeps its runtime class. So ShowCustomerService gets {Boolean, HashMap,
     * Boolean} mapped to (boolean, HashMap, boolean) and matches. A parameter declared as Map or
     * Integer is never matched. A null element throws inside getClass, and the try in run catches
     * it.
     */
    private Class<?>[] getParameterTypes(Object[] p_params) {
        if (p_params == null || p_params.length == 0) {
            return new Class<?>[0];
        }
        Class<?>[] classes = new Class<?>[p_params.length];
        for (int i = 0; i < p_params.length; i++) {
            Object param = p_params[i];
            if      (param instanceof Integer)   { classes[i] = int.class;     }
            else if (param instanceof Boolean)   { classes[i] = boolean.class; }
            else if (param instanceof Float)     { classes[i] = float.class;   }
            else if (param instanceof Double)    { classes[i] = double.class;  }
            else if (param instanceof Long)      { classes[i] = long.class;    }
            else if (param instanceof Short)     { classes[i] = short.class;   }
            else if (param instanceof Character) { classes[i] = char.class;    }
            else if (param instanceof Byte)      { classes[i] = byte.class;    }
            else                                 { classes[i] = param.getClass(); }
        }
        return classes;
    }

    /**
     * When called on the UI thread, for example through RunOnMainThread, the two logged ids are
     * equal.
     */
    public void LogThread(){
        // 获取当前线程 ID
        long threadId = Thread.currentThread().getId();

        // 获取主线程的 ID
        long mainThreadId = Looper.getMainLooper().getThread().getId();

        // 使用 Android 日志输出线程 ID
        Log.d("FFFFFFFF", "当前线程 ID: " + threadId);
        Log.d("FFFFFFFF", "主线程id: " + mainThreadId);
    }


    public void JalnoVelLogin(){
        // Login returns nothing here. The outcome arrives through the UserListener registered in
        // onCreate.
        JalnoVel.getInstance().login(PluginActivity.this);
    }

    public void JalnoVelLogout(){
        JalnoVel.getInstance().logout(PluginActivity.this);
    }

    public void JalnoVelSwitchUser() { // 切换用户
        JalnoVel.getInstance().switchUser(PluginActivity.this);
    }

    public void GetUserInfo(){
        // Reads channelInfo on success, so it also needs init to have succeeded. No message is
        // sent back to Unity.
        JalnoVel.getInstance().getUserInfo(new UserInfoListener() {
            @Override
            public void onSuccess(User user) {
                String userInfo = "uid:" + user.uid +
                        "\nusername:" + user.userName +
                        "\naccess_token:" + user.accessToken +
                        "\navatar:" + user.avatar +
                        "\nlogin_type:" + user.channelLoginType +
                        "\nchannel_id" + channelInfo.getGlobalChannelId();
            }

            @Override
            public void onFailed(JalnoVelError jalnoVelError) {

            }
        });
    }

    public void QuitSDK(){
        // If the SDK shows its own exit flow and confirms, the process ends. If it has none, Unity
        // receives ShowQuitGame so the game can show its own quit prompt.
        JalnoVel.getInstance().exit(PluginActivity.this, new ExiterListener() {
            @Override
            public void onExit() {
                finish();
                System.exit(0);
            }

            @Override
            public void onNo3rdExiterProvide() {
                UnityPlayer.UnitySendMessage("PluginActivity","ShowQuitGame", "");
            }
        });
    }

    public void ForceKillAndroid() {
        // The activity is finished first. The process is killed 100 ms later, which gives finish
        // time to start. new Handler() binds to the calling thread's Looper and throws on a thread
        // without one.
        finish();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 100); // 延迟100毫秒
    }

    public void CreateCharacter(String characterId,String characterName){
        // The ids stand first and third, the names second and fourth.
        JalnoVel.getInstance().createRole(PluginActivity.this, characterId, characterName, characterId, characterName);
    }


    public void notifyZone(String characterId,String characterName){
        // Uses the same argument layout as createRole: id, name, id, name.
        JalnoVel.getInstance().notifyZone(PluginActivity.this, characterId, characterName, characterId, characterName);
    }

    public String GetUserUID(){
        // currentUser is null before login and after logout or a failed login, so this throws a
        // NullPointerException then. Check IsUserLoggedIn first.
        return currentUser.uid ;
    }

    public String GetUserToken(){
        return currentUser.accessToken;
    }

    public String GetChannelInfo_globalGameID(){
        // The same rule holds for each channel getter below: it throws a NullPointerException
        // until init has succeeded.
        return channelInfo.getGlobalGameId();
    }

    public String GetADChanelId(){
        return JalnoVel.getInstance().getAdInfo(PluginActivity.this);
    }

    public String GetChannelInfo_globalChannelId(){
        return channelInfo.getGlobalChannelId();
    }

    public String GetChannelInfo_globalChannelName(){
        return channelInfo.getGlobalChannelName();
    }

    public String GetChannelInfo_brandId(){
        return channelInfo.getBrandId();
    }

    public String GetChannelInfo_areaId(){
        return channelInfo.getAreaId();
    }

    public String GetChannelInfo_sdkVersionName(){
        return channelInfo.getSdkVersionName();
    }

    public boolean IsUserLoggedIn() {
        // True only when a user is cached and its token is neither null nor empty.
        if (currentUser != null && currentUser.accessToken != null && !currentUser.accessToken.isEmpty()){
            return true;
        }
        return false;
    }



    public void payTest(String productName, String productId, String amount, String roleId, String roleName, String callbackUrl, String extensionInfo, String outTradeNo) {

        // amount must be a decimal integer string, or parseInt throws before pay is called. The
        // same number is used for amount and game money. roleId stands for the uid too, and the
        // test order carries no order sign.
        OrderInfo orderInfo = new OrderInfo.Builder(roleId, roleId, roleName, outTradeNo, callbackUrl, "")
                .setAmount(Integer.parseInt(amount)).setGameMoney(Integer.parseInt(amount))
                .setProductName(productName).setProductDesc(productName).setExtensionInfo(extensionInfo)
                .setCpServerId("test").setCpServerName("test")
                .setProductId(productId)
                .setPayType(PayType.SUBS)
                .build();
        // On success Unity receives a fixed prefix, then the game's trade number, then
        // "\nbs_trade_no=" and the SDK's trade number. On failure it receives error.toString().
        JalnoVel.getInstance().pay(PluginActivity.this, orderInfo, new PayListener() {
            @Override
            public void onSuccess(PayResult payResult) {
                String bsTradeNo = payResult.getBsOutTradeNo();
                UnityPlayer.UnitySendMessage("PluginActivity","OnPaySuccess", "\u2f40\u4ed8\u6210\u529f\uff1a=" +
                        payResult.getOutTradeNo() + "\nbs_trade_no=" + bsTradeNo);
            }

            @Override
            public void onFailed(JalnoVelError error) {
                UnityPlayer.UnitySendMessage("PluginActivity","OnPayFailed", error.toString());
            }
        });
    }

    /**
     * 注销账号
     */
    public void CloseAccount(){
        // The outcome is read from the JSON string under "data" in the result bundle.
        // OnAccountClosed is sent only when "enabled" reads "true" and "voucher_no" is present. A
        // missing key or bad JSON throws a JSONException, which is printed, and Unity is told
        // nothing. The error and failure callbacks send no message either.
        JalnoVelAccountMrgExt.getInstance().closeAccount("", new JalnoVelListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                String data = bundle.getString("data");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String isCancel = jsonObject.getString("enabled");
                    if ("true".equals(isCancel)) {
                        //有可以注销的账号
                        String voucherNo = jsonObject.getString("voucher_no");
                        UnityPlayer.UnitySendMessage("PluginActivity","OnAccountClosed", "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(JalnoVelError error) {
            }

            @Override
            public void onFailed(JalnoVelError error) {
            }
        });
    }

    /**
     * 调试用
     */
    public void DebugHashMap(HashMap map){
        // 调试代码 - 打印 HashMap 内容
        if (map instanceof HashMap) {
            // A null map fails the instanceof check, so nothing is logged. The index follows
            // HashMap iteration order, which has no defined order. Nested maps are flagged but not
            // expanded.
            HashMap<?, ?> debugParams = (HashMap<?, ?>) map;
            Log.d("FFFFFFFF", "=== HashMap Content (size: " + debugParams.size() + ") ===");

            int index = 0;
            for (Map.Entry<?, ?> entry : debugParams.entrySet()) {
                Object key = entry.getKey();
                Object value = entry.getValue();
                String keyType = key != null ? key.getClass().getName() : "null";
                String valueType = value != null ? value.getClass().getName() : "null";

                Log.d("FFFFFFFF", "  [" + index + "] key='" + key + "' (type: " + keyType +
                        "), value='" + value + "' (type: " + valueType + ")");

                // 如果value是Map类型，特别标记
                if (value instanceof Map) {
                    Log.d("FFFFFFFF", "    ⤷ Nested Map detected!");

                }
                index++;
            }
            Log.d("FFFFFFFF", "=== End HashMap ===");
        }
    }

    public void SDKUploadEvent(String eventName, HashMap<String, Object> eventParams) {
        // The parameters are logged first, so logcat shows exactly what was handed to trackEvent.
        // A null map is skipped by the logger and passed on as it is.
        DebugHashMap(eventParams);
        JalnoVel.getInstance().trackEvent(PluginActivity.this, TrackType.DEFAULT, eventName, "game", "", eventParams);
    }

    public void ShowUserProtocol(int index){
         JalnoVel.getInstance().showUserProtocol(PluginActivity.this, index);
    }

    public void ShowPrivacyProtocol(int index){
        JalnoVel.getInstance().showPrivacyProtocol(PluginActivity.this, index);
    }

    public void OpenArchiveManager(String gameId,String gameIdUniver,long timestamp){
        // All three callbacks are empty, so Unity gets no result from the archive manager.
        JalnoVelCloudStorageExt.getInstance().openArchiveManager(PluginActivity.this,gameId,gameIdUniver,timestamp, new JalnoVelListener() {
            @Override
            public void onSuccess(Bundle result) {
            }

            @Override
            public void onFailed(JalnoVelError e) {
            }

            @Override
            public void onError(JalnoVelError e) {
            }
        });

    }

    public void ShowCustomerService(boolean isShowAliyunExpress, HashMap<String, String> map, boolean isSendEmail){

        // Only success reaches Unity, and it carries the bundle's "data" string, which may be null
        // if the key is absent.
        JalnoVelAccountMrgExt.getInstance().showCustomerService(PluginActivity.this, isShowAliyunExpress, map,isSendEmail, new JalnoVelListener() {
            @Override
            public void onSuccess(Bundle result) {
                UnityPlayer.UnitySendMessage(
                        "PluginActivity",
                        "OnGetCustomerServerInfoSuccess",
                        result.getString("data")
                );
            }

            @Override
            public void onFailed(JalnoVelError e) {
            }

            @Override
            public void onError(JalnoVelError e) {
            }
        });
    }

    public void UpdateUnReadMessagePolling(String channelRoleId, String gopenId, String activity){
        // Each onMessageArrived call sends the count to Unity as a decimal string, for example 3
        // becomes "3".
        JalnoVelAccountMrgExt.getInstance().updateUnReadMessagePolling(PluginActivity.this, channelRoleId, gopenId, activity,  new IMessageCountArrivedListener() {
                    @Override
                    public void onMessageArrived(int count) {
                        UnityPlayer.UnitySendMessage(
                                "PluginActivity",
                                "OnGetMessagePollingCountSuccess",
                                Integer.toString(count)
                        );
                    }
                });
    }


    public String getBuildId() {
        // This reads the hidden SystemProperties.get(key, default) by reflection and returns
        // "Sys:<ro.build.id>|Build:<Build.ID>". An unset property yields "UNKNOWN". If any
        // reflective step throws, only "Build:" plus Build.ID is returned, with "UNKNOWN" when
        // Build.ID is null.
        String fallback = "UNKNOWN";
        // 使用反射获取系统版本，失败时用 Build.ID 兜底
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            String version = (String) get.invoke(null, "ro.build.id", fallback);
            return String.format("Sys:%s|Build:%s", version, Build.ID);
        } catch (Exception e) {
            return "Build:" + (Build.ID != null ? Build.ID : fallback);
        }
    }

    public void CrashTest() {
        // 打印日志到 Logcat，方便调试
        Log.e("CrashTest", "Crashing app intentionally...");

        // 触发一个空指针异常，导致 Crash
        Object obj = null;
        obj.toString(); // 这行代码会抛出 NullPointerException


    }


}
