package com.obratix.android.uo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obratix.android.uo.api.ObraTixProxyApi;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.ExiterListener;
import com.obratix.android.uo.callback.OrderListCallbackListener;
import com.obratix.android.uo.callback.UserListener;
import com.obratix.android.uo.model.OrderInfo;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserExtData;
import com.obratix.android.uo.model.UserParam;

/**
 * One channel's SDK as GameSdkProxyCommonImp drives it. A channel implements the account and pay
 * calls; the rest have defaults here. It holds the logged-in user and the player's current role.
 */
public abstract class AbsGameSdk {
    public UserListener userListener;
    /** The logged-in user, set by GameSdkProxyCommonImp's user listener; null when logged out. */
    public UserParam mUser;
    /** The role and server the game reported last; null after a logout. */
    public UserExtData curPlayer;

    public abstract void init(Activity context, CallbackListener listener);

    public abstract void login(Activity activity);

    /** The login type is the channel's to read; by default it is ignored. */
    public void login(Activity activity, int loginType) {
        login(activity);
    }

    public abstract void logout(Activity context);

    /**
     * Logs out, then logs in again once the channel has answered the logout (a login made before
     * that answer would still find the old player). With nobody logged in it logs in at once.
     */
    public void swichUser(final Activity activity) {
        if (!isLogin(activity)) {
            login(activity);
            return;
        }
        final UserListener listener = userListener;
        userListener = new UserListener() {
            @Override
            public void onLoginSuccess(User user) {
                listener.onLoginSuccess(user);
            }

            @Override
            public void onLoginFailed(ObraTixError error) {
                listener.onLoginFailed(error);
            }

            @Override
            public void onLogout() {
                userListener = listener;
                listener.onLogout();
                login(activity);
            }
        };
        logout(activity);
    }

    public abstract boolean isLogin(Activity context);

    public void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public UserParam getUser() {
        return mUser;
    }

    public UserExtData getCurPlayer() {
        return curPlayer;
    }

    /**
     * Keeps the data as the current player. A role creation or a server entry of the logged-in
     * user is reported to the server on a background thread.
     */
    public void setUserExtData(final Activity context, final UserExtData data) {
        curPlayer = data;
        final UserParam user = mUser;
        if (user == null || data.roleInfo == null || data.serverInfo == null) {
            return;
        }
        if (UserExtData.Type.CreateRole.equals(data.dataType)) {
            new Thread(() -> ObraTixProxyApi.doCreteRole(context, data, user)).start();
        } else if (UserExtData.Type.EnterServer.equals(data.dataType)) {
            new Thread(() -> ObraTixProxyApi.doNotifyZone(context, data, user)).start();
        }
    }

    /**
     * When the game has reported no role, the player defaults to a role named after the user, on
     * the manifest's server.
     */
    protected void checkExtData() {
        if (curPlayer == null) {
            BSGameInfo info = BSGameInfo.getInstance();
            curPlayer = new UserExtData(UserExtData.Type.EnterServer,
                    mUser == null ? "" : mUser.userID, mUser == null ? "" : mUser.channelUName,
                    info.serverId, info.serverName, info.serverId, info.serverName);
        }
    }

    public abstract void pay(Activity activity, OrderInfo orderInfo, CallbackListener listener) throws IllegalStateException;

    public abstract void pay(Activity activity, int moneyAmount, String productName, int number, String outTradeNo,
                             String subject, String extraInfo, CallbackListener listener) throws IllegalStateException;

    public abstract void singleGamePay(Activity activity, String goodsId, CallbackListener listener);

    public abstract void queryHistoryOrders(Activity activity, int pageIndex, int pageSize, String productId,
                                            OrderListCallbackListener callbackListener);

    public abstract void exit(Activity activity, ExiterListener listener);

    public void onApplicationCreated(Application application) {
    }

    public void applicationAttach(Application application) {
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    /** True when the channel shows a splash of its own; none does by default. */
    public boolean onSplashCreate(Activity activity, Bundle savedInstanceState) {
        return false;
    }

    public void onSplashStart(Activity activity) {
    }

    public void onSplashRestart(Activity activity) {
    }

    public void onSplashResume(Activity activity) {
    }

    public void onSplashPause(Activity activity) {
    }

    public void onSplashStop(Activity activity) {
    }

    public void onSplashDestroy(Activity activity) {
    }

    public void onSplashSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onSplashNewIntent(Activity activity, Intent intent) {
    }

    public void onSplashActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onSplashConfigurationChanged(Activity activity, Configuration newConfig) {
    }
}
