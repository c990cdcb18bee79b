/*
 * Stand-in for the Yofun channel SDK (com.netease.yofun.external.Api), the channel's sign-in and
 * billing service, which can't be had here. It is plain: init succeeds; login signs in a local
 * player (a uid from the device, a new token each time, a nickname); logout and quit succeed; game
 * events are only logged; pay takes no money and answers unpaid, unless a test has set the next
 * payment's result. Every answer reaches the registered HubAction later on the main thread, as
 * the channel's would.
 */
package com.netease.yofun.external;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

import java.util.UUID;

public class Api {
    /** The channel's code for a login the player closed. */
    public static final int CODE_LOGIN_CANCELLED = 9002;
    /** The code of a payment that was not made. */
    public static final int CODE_UNPAID = 9003;
    private static final String TAG = "YofunApi";
    private static final Api INSTANCE = new Api();

    private final Handler main = new Handler(Looper.getMainLooper());
    private HubAction action;
    private boolean cancelNextLogin;
    private int nextPayCode = CODE_UNPAID;
    private String nextPayMessage = "未支付";

    public static Api getInstance() {
        return INSTANCE;
    }

    public void applicationAttach(Application application) {
        Log.i(TAG, "applicationAttach");
    }

    public void applicationCreate(Application application) {
        Log.i(TAG, "applicationCreate");
    }

    public void setDebugMode(boolean debugMode) {
        Log.i(TAG, "setDebugMode " + debugMode);
    }

    /**
     * One action receives the results; registering another replaces it. A new registration starts
     * unpaid, whatever an earlier test set and did not use.
     */
    public void register(HubAction hubAction) {
        action = hubAction;
        cancelNextLogin = false;
        nextPayCode = CODE_UNPAID;
        nextPayMessage = "未支付";
    }

    public void unregister(HubAction hubAction) {
        if (action == hubAction) {
            action = null;
        }
    }

    public void init(Activity activity) {
        answer(a -> a.onInit(0, ""));
    }

    public void login(Activity activity) {
        if (cancelNextLogin) {
            cancelNextLogin = false;
            answer(a -> a.onLogin(CODE_LOGIN_CANCELLED, "用户取消登录", null));
            return;
        }
        String uid = deviceUid(activity);
        UserInfo user = new UserInfo(uid, UUID.randomUUID().toString().replace("-", ""),
                "玩家" + uid.substring(Math.max(0, uid.length() - 4)));
        answer(a -> a.onLogin(0, "", user));
    }

    public void logout(Activity activity) {
        answer(a -> a.onLogout(0));
    }

    public void quit(Activity activity) {
        answer(a -> a.onQuit(true));
    }

    public void uploadGameEventInfo(Activity activity, GameEventInfo info) {
        Log.i(TAG, "game event " + info);
    }

    /** Answers the payment with the result set for it, then falls back to unpaid. */
    public void pay(Activity activity, PayInfo payInfo) {
        int code = nextPayCode;
        String message = nextPayMessage;
        nextPayCode = CODE_UNPAID;
        nextPayMessage = "未支付";
        answer(a -> a.onPay(code, message, payInfo));
    }

    /** For tests: the player closes the next login. */
    public void cancelNextLogin() {
        cancelNextLogin = true;
    }

    /** For tests: the next payment's answer; code 0 pays it. */
    public void setNextPayResult(int code, String message) {
        nextPayCode = code;
        nextPayMessage = message;
    }

    private void answer(final Answer answer) {
        main.post(() -> {
            if (action != null) {
                answer.to(action);
            }
        });
    }

    /** The device's id, or one made on first use and kept in the app's preferences. */
    private static String deviceUid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("yofun_channel", Context.MODE_PRIVATE);
        id = prefs.getString("uid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString("uid", id).apply();
        }
        return id;
    }

    private interface Answer {
        void to(HubAction action);
    }
}
