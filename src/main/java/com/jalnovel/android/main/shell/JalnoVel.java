/*
 * Wraps one delegate SDK object behind the IJalnoVel interface so game code calls a single fixed
 * entry point. The delegate is fetched from GameSdkRealGamaSdkFactory when the singleton is built,
 * and no shown method assigns it again, so a null result leaves forwarding calls as no-ops for the
 * life of the process. Many Activity calls are posted through runOnUiThread, either as lambdas or
 * as runnable objects that carry this instance and an integer code. The static forward* helpers
 * call the delegate directly for a given instance. Channel info and legacy game info are cached in
 * fields that init, the getters and the delegate fill.
 */
package com.jalnovel.android.main.shell;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jalnovel.android.main.events.ActionRunnable;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.base.IActivityLifecycleCallback;
import com.jalnovel.android.main.shell.base.IApplicationLifecycleCallback;
import com.jalnovel.android.main.shell.base.IJalnoVel;
import com.jalnovel.android.main.shell.base.IJalnoVelTranslateResultListener;
import com.jalnovel.android.main.shell.bridge.GameSdkRealGamaSdkFactory;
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
 * Facade over the real SDK resolved by GameSdkRealGamaSdkFactory. Every public call forwards to
 * mJalnoVel when it is present. With no delegate, void calls do nothing, getters return null, an
 * empty string or the given default, and init reports failure.
 */
public class JalnoVel implements IJalnoVel {

    /**
     * Private so that the only instance is the one InstanceHolder builds. The field initialisers,
     * including the delegate lookup, run as part of this construction.
     */
    private JalnoVel() {}

    /**
     * Holder idiom: the JalnoVel instance, and with it the delegate lookup, is created on the first
     * getInstance() call. JVM class initialisation makes that creation thread-safe.
     */
    public static final class InstanceHolder {
        static final JalnoVel instance = new JalnoVel();

        private InstanceHolder() {}
    }

    /**
     * Cached result of getLegacyGameInfo or init. It stays null until one of them stores a value,
     * and init replaces it with a freshly initialised local object on every call.
     */
    private LegacyGameInfo legacyGameInfo;
    /**
     * Cached channel info, built once from a Context or taken from the delegate. Once it is
     * non-null, both getters and init reuse it and never rebuild it.
     */
    private ChannelInfo channelInfo;

    /**
     * Resolved once at construction. It is null when the factory has no real SDK, which is why
     * every forwarding path checks it before use.
     */
    private IJalnoVel mJalnoVel = GameSdkRealGamaSdkFactory.getInstance().getRealGameSdk();
    /**
     * Set by attachBaseContext, then overwritten by onApplicationCreated with the Application.
     * Only the deprecated no-argument getChannelInfo reads it.
     */
    private Context mApplicationContext;

    public static JalnoVel getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void attachBaseContext(Context baseContext) {
        // Stored before forwarding, so getChannelInfo() can build ChannelInfo locally even when no
        // delegate exists.
        mApplicationContext = baseContext;
        // The delegate is read into a local typed as the narrower application callback interface,
        // and the null check is done on that local.
        IApplicationLifecycleCallback cb = mJalnoVel;
        if (cb != null) {
            cb.attachBaseContext(baseContext);
        }
    }

    @Override
    public void onApplicationCreated(Application app) {
        // Replaces the base context stored by attachBaseContext with the Application object, which
        // getChannelInfo() later uses.
        mApplicationContext = app;
        IApplicationLifecycleCallback cb = mJalnoVel;
        if (cb != null) {
            cb.onApplicationCreated(app);
        }
    }

    @Deprecated
    @Override
    public ChannelInfo getChannelInfo() {
        // Lazy fill in priority order: a ChannelInfo built from the stored context wins over
        // asking the delegate. Example: after attachBaseContext the context is set, so the
        // delegate is never consulted. Before that, with a delegate present, its answer is cached,
        // and a null answer leaves the cache empty so the next call tries again.
        if (channelInfo == null) {
            if (mApplicationContext != null) {
                channelInfo = new ChannelInfo();
                channelInfo.init(mApplicationContext);
            } else if (mJalnoVel != null) {
                channelInfo = mJalnoVel.getChannelInfo();
            }
        }
        return channelInfo;
    }

    @Override
    public ChannelInfo getChannelInfo(Context context) {
        // Fills the cache only when it is empty and the context is non-null. A null context with
        // an empty cache returns null, and a later, different context does not replace an existing
        // value.
        if (channelInfo == null && context != null) {
            channelInfo = new ChannelInfo();
            channelInfo.init(context);
        }
        return channelInfo;
    }

    @Override
    public LegacyGameInfo getLegacyGameInfo(Activity context) {
        // The delegate's result is stored only when non-null, so a null answer keeps the last
        // cached value. Example: init stores a local LegacyGameInfo, the delegate then returns
        // null, and that local object is returned.
        if (mJalnoVel != null && mJalnoVel.getLegacyGameInfo(context) != null) {
            legacyGameInfo = mJalnoVel.getLegacyGameInfo(context);
        }

        return legacyGameInfo;
    }

    @Deprecated
    @Override
    public String getDeviceId(Activity activity) {
        if (mJalnoVel != null) {
            return mJalnoVel.getDeviceId(activity);
        } else {
            return null;
        }
    }

    @Override
    public String getDeviceId(Context context) {
        if (mJalnoVel != null) {
            return mJalnoVel.getDeviceId(context);
        }
        return null;
    }

    @Override
    public void getShareForReferralLinkWithHost(String host, HashMap<String, String> options, JalnoVelListener jalnoVelListener) {
        // Runs on the caller's thread. Without a delegate the listener is never called by this
        // class.
        if (mJalnoVel != null) {
            mJalnoVel.getShareForReferralLinkWithHost(host, options, jalnoVelListener);
        }
    }

    @Override
    public void openUri(String uri, JalnoVelListener listener) {
        if (mJalnoVel != null) {
            mJalnoVel.openUri(uri, listener);
        }
    }

    @Override
    public void init(Activity activity, InitListener listener) {
        // Reuses channel info a getter already built. Only an empty cache is filled from the
        // activity.
        if (channelInfo == null) {
            channelInfo = new ChannelInfo();
            channelInfo.init(activity);
        }
        // Rebuilt on every init call, replacing whatever getLegacyGameInfo cached before.
        legacyGameInfo = new LegacyGameInfo();
        legacyGameInfo.init(activity);

        // Both caches are filled before this branch, so they hold values even when init then
        // reports INIT_FAILED. With both the delegate and the listener null, nothing is reported
        // at all.
        if (mJalnoVel != null) {
            mJalnoVel.init(activity, listener);
        } else if (listener != null) {
            listener.onFailed(new JalnoVelError(JalnoVelError.INIT_FAILED, ""));
        }
    }

    @Override
    public void login(Activity activity) {
        // A null activity returns at once, because runOnUiThread needs an instance, and the login
        // request is dropped without notice. The delegate is checked inside the posted lambda
        // rather than before posting.
        if (activity == null){ return;}
        // runOnUiThread runs the lambda inline when the caller is already on the UI thread and
        // otherwise queues it, so login may happen after this method returns.
        activity.runOnUiThread(()->{
            if (mJalnoVel != null) {
                mJalnoVel.login(activity);
            }
        });
    }

    @Override
    public void login(Activity activity, int flag) {
        // Same posting as login(Activity). The flag is passed through unchanged.
        if (activity == null){ return;}
        activity.runOnUiThread(()->{
            if (mJalnoVel != null) {
                mJalnoVel.login(activity, flag);
            }
        });
    }

    @Override
    public void switchUser(Activity activity) {
        // Unlike login and logout, this is called directly on the caller's thread without posting.
        if (mJalnoVel != null) {
            mJalnoVel.switchUser(activity);
        }
    }

    @Override
    public void logout(Activity activity) {
        if (activity == null){ return;}
        // Logout is posted as an ActivityActionRunnable built with this instance, the activity and
        // code 6, not as a lambda. Which delegate call follows is decided inside that runnable.
        activity.runOnUiThread( new ActivityActionRunnable(this,activity, 6) );
    }

    @Override
    public void pay(Activity activity, OrderInfo orderInfo, PayListener payListener) throws IllegalStateException {
        // Runs on the caller's thread. This method throws nothing itself, so any
        // IllegalStateException can come only from the delegate.
        if (mJalnoVel != null) {
            mJalnoVel.pay(activity, orderInfo, payListener);
        }
    }

    @Override
    public void setGameExtraInfo(Map<String, String> extInfo) {
        if (mJalnoVel != null) {
            mJalnoVel.setGameExtraInfo(extInfo);
        }
    }

    @Override
    public void createRole(Activity activity, String roleId, String roleName, String zoneId, String zoneName) {
        // Role and zone strings are forwarded unchecked, so nulls reach the delegate as given.
        if (mJalnoVel != null) {
            mJalnoVel.createRole(activity, roleId, roleName, zoneId, zoneName);
        }
    }

    @Override
    public void notifyZone(Activity activity, String roleId, String roleName, String zoneId, String zoneName) {
        if (mJalnoVel != null) {
            mJalnoVel.notifyZone(activity, roleId, roleName, zoneId, zoneName);
        }
    }

    @Override
    public void notifyGameData(Activity activity, GameData gameData) {
        if (mJalnoVel != null) {
            mJalnoVel.notifyGameData(activity, gameData);
        }
    }

    @Override
    public void setUserListener(UserListener userListener) {
        // The listener is not kept here, so a registration made while there is no delegate is
        // lost.
        if (mJalnoVel != null) {
            mJalnoVel.setUserListener(userListener);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (activity == null){ return;}
        // Posted as an ActivityActionRunnable with code 0. The other lifecycle methods and logout
        // pass the same class the codes 1, 3, 4, 5, 6, 7 and 8, each used once in this file.
        activity.runOnUiThread( new ActivityActionRunnable(this,activity, 0) );
    }

    @Override
    public String getAdInfo(Activity activity) {
        if (mJalnoVel != null) {
            return mJalnoVel.getAdInfo(activity);
        } else {
            return null;
        }
    }

    @Override
    public void exit(Activity activity, ExiterListener listener) {
        if (activity == null){ return;}
        // Uses ActionRunnable rather than ActivityActionRunnable, carrying the exit listener with
        // code 6. onNewIntent and onConfigurationChanged use the same class with codes 7 and 8.
        activity.runOnUiThread( new ActionRunnable(this, activity, listener, 6) );
    }

    /**
     * The static forwarders take the instance explicitly and call the delegate on the current
     * thread, with no check on the activity. They can read the private delegate field because they
     * are members of this class.
     */
    public static void forwardConfigurationChanged(JalnoVel sdk, final Activity activity, final Configuration newConfig) {
        // A null sdk argument throws NullPointerException here, before any delegate check.
        IActivityLifecycleCallback cb = sdk.mJalnoVel;
        if (cb != null) {
            cb.onConfigurationChanged(activity, newConfig);
        }
    }

    public static void forwardStart(JalnoVel sdk, final Activity activity) {
        IActivityLifecycleCallback cb = sdk.mJalnoVel;
        if (cb != null) {
            cb.onStart(activity);
        }
    }

    public static void forwardLogin(JalnoVel sdk, final Activity activity) {
        // Typed as IJalnoVel rather than the lifecycle callback interface, as in forwardExit and
        // forwardLogout, because login is called through it.
        IJalnoVel cb = sdk.mJalnoVel;
        if (cb != null) {
            cb.login(activity);
        }
    }

    public static void forwardRestart(JalnoVel sdk, final Activity activity) {
        IActivityLifecycleCallback cb = sdk.mJalnoVel;
        if (cb != null) {
            cb.onRestart(activity);
        }
    }

    /**
     * The same Bundle reference is passed on, so anything the delegate writes lands in the
     * caller's outState.
     */
    public static void forwardSaveInstanceState(JalnoVel sdk, final Activity activity, final Bundle outState) {
        IActivityLifecycleCallback cb = sdk.mJalnoVel;
        if (cb != null) {
            cb.onSaveInstanceState(activity, outState);
        }
    }

    public static void forwardPause(JalnoVel sdk, final Activity activity) {
        IActivityLifecycleCallback cb = sdk.mJalnoVel;
        if (cb != null) {
            cb.onPause(activity);
        }
    }

    public static void forwardExit(JalnoVel sdk, final Activity activity, ExiterListener listener) {
        IJalnoVel cb = sdk.mJalnoVel;
        if (cb != null) {
            cb.exit(activity, listener);
        }
    }

    public static void forwardResume(JalnoVel sdk, final Activity activity) {
        IActivityLifecycleCallback cb = sdk.mJalnoVel;
        if (cb != null) {
            cb.onResume(activity);
        }
    }

    public static void forwardBackPressed(JalnoVel sdk, final Activity activity) {
        IActivityLifecycleCallback cb = sdk.mJalnoVel;
        if (cb != null) {
            cb.onBackPressed(activity);
        }
    }

    public static void forwardStop(JalnoVel sdk, final Activity activity) {
        IActivityLifecycleCallback cb = sdk.mJalnoVel;
        if (cb != null) {
            cb.onStop(activity);
        }
    }

    /**
     * A null Bundle is forwarded as is, with no check here.
     */
    public static void forwardCreate(JalnoVel sdk, final Activity activity, final Bundle arguments) {
        IActivityLifecycleCallback cb = sdk.mJalnoVel;
        if (cb != null) {
            cb.onCreate(activity, arguments);
        }
    }

    public static void forwardLogout(JalnoVel sdk, final Activity activity) {
        IJalnoVel cb = sdk.mJalnoVel;
        if (cb != null) {
            cb.logout(activity);
        }
    }

    public static void forwardDestroy(JalnoVel sdk, final Activity activity) {
        IActivityLifecycleCallback cb = sdk.mJalnoVel;
        if (cb != null) {
            cb.onDestroy(activity);
        }
    }

    public static void forwardNewIntent(JalnoVel sdk, final Activity activity, final Intent newIntent) {
        IActivityLifecycleCallback cb = sdk.mJalnoVel;
        if (cb != null) {
            cb.onNewIntent(activity, newIntent);
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (activity == null){ return;}
        activity.runOnUiThread( new ActionRunnable(this, activity, newConfig, 8) );
    }

    @Override
    public void onStart(Activity activity) {
        if (activity == null){ return;}
        activity.runOnUiThread( new ActivityActionRunnable(this,activity, 4) );
    }

    @Override
    public void onRestart(Activity activity) {
        if (activity == null){ return;}
        activity.runOnUiThread( new ActivityActionRunnable(this,activity, 1) );
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        if (activity == null){ return;}
        // Posted as an ActivityBundleRunnable with code 0; onCreate uses the same class with code
        // 1.
        activity.runOnUiThread( new ActivityBundleRunnable(this,activity, outState, 0) );
    }

    @Override
    public void onPause(Activity activity) {
        if (activity == null){ return;}
        activity.runOnUiThread( new ActivityActionRunnable(this,activity, 3) );
    }

    @Override
    public void onStop(Activity activity) {
        if (activity == null){ return;}
        activity.runOnUiThread( new ActivityActionRunnable(this,activity, 5) );
    }

    @Override
    public void onBackPressed(Activity activity) {
        if (activity == null){ return;}
        activity.runOnUiThread( new ActivityActionRunnable(this,activity, 8) );
    }

    @Override
    public void onCreate(Activity activity, Bundle arguments) {
        if (activity == null){ return;}
        activity.runOnUiThread( new ActivityBundleRunnable(this,activity, arguments, 1) );
    }

    @Override
    public void onDestroy(Activity activity) {
        if (activity == null){ return;}
        activity.runOnUiThread( new ActivityActionRunnable(this,activity, 7) );
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (activity == null){ return;}
        // The lambda reads mJalnoVel when it runs, not when it is posted. The permission and
        // result arrays are passed to the delegate by reference.
        activity.runOnUiThread(()->{
            IActivityLifecycleCallback cb = mJalnoVel;
            if (cb != null) {
                cb.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity == null){ return;}
        // Same pattern as the permission callback. A null data Intent is forwarded unchecked.
        activity.runOnUiThread( () -> {
            IActivityLifecycleCallback cb = mJalnoVel;
            if (cb != null) {
                cb.onActivityResult(activity, requestCode, resultCode, data);
            }
        });
    }

    @Override
    public void onNewIntent(Activity activity, Intent newIntent) {
        if (activity == null){ return;}
        activity.runOnUiThread( new ActionRunnable(this, activity, newIntent, 7 ));
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        if (activity == null){ return;}
        // hasFocus is captured as a value when the lambda is created, so the delegate receives the
        // state from the moment of the call even if posting delays it.
        activity.runOnUiThread( () -> {
            IActivityLifecycleCallback cb = mJalnoVel;
            if (cb != null) {
                cb.onWindowFocusChanged(activity, hasFocus);
            }
        });
    }

    /**
     * The splash callbacks are not forwarded: each has an empty body here, whatever the delegate
     * implements.
     */
    @Override
    public void onSplashActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}

    @Override
    public void onSplashConfigurationChanged(Activity activity, Configuration newConfig) {}

    /**
     * Returns false without consulting the delegate.
     */
    @Override
    public boolean onSplashCreate(Activity activity, Bundle arguments) {
        return false;
    }

    @Override
    public void onSplashDestroy(Activity activity) {}

    @Override
    public void onSplashNewIntent(Activity activity, Intent newIntent) {}

    @Override
    public void onSplashPause(Activity activity) {}

    @Override
    public void onSplashRestart(Activity activity) {}

    @Override
    public void onSplashResume(Activity activity) {}

    @Override
    public void onSplashSaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onSplashStart(Activity activity) {}

    @Override
    public void onSplashStop(Activity activity) {}

    /**
     * Registration reaches only the delegate. Without one, this class never stores or invokes the
     * callback.
     */
    @Override
    public void listenMessageFromWebContainer(MessageCallback callback) {
        if (mJalnoVel != null) {
            mJalnoVel.listenMessageFromWebContainer(callback);
        }
    }

    @Override
    public void sendMessageToWebContainer(String message) {
        if (mJalnoVel != null) {
            mJalnoVel.sendMessageToWebContainer(message);
        }
    }
    @Override
    public void setXSignalCallback(XSignalCallback callback) {
        if (mJalnoVel != null) {
            mJalnoVel.setXSignalCallback(callback);
        }
    }

    /**
     * Runs on the caller's thread. The listener is handed on, and this class does not call it when
     * there is no delegate.
     */
    @Override
    public void openWebContainer(Context context, String pageUrl, boolean showNavigationBar, Map<String, String> params, boolean showCloseButton, JalnoVelListener listener) {
        if (mJalnoVel != null) {
            mJalnoVel.openWebContainer(context, pageUrl, showNavigationBar, params, showCloseButton, listener);
        }
    }

    @Override
    public void getProtocolStates(Activity activity, JalnoVelListener listener) {
        if (mJalnoVel != null) {
            mJalnoVel.getProtocolStates(activity, listener);
        }
    }

    @Override
    public void updateProtocolStates(String protocolType, boolean consent, JalnoVelListener listener) {
        // Consent is passed straight to the delegate, and no local record of it is kept.
        if (mJalnoVel != null) {
            mJalnoVel.updateProtocolStates(protocolType, consent, listener);
        }
    }

    @Override
    public void showUserProtocol(Activity activity, int type) {
        if (mJalnoVel != null) {
            mJalnoVel.showUserProtocol(activity, type);
        }
    }

    @Override
    public void showPrivacyProtocol(Activity activity, int type) {
        if (mJalnoVel != null) {
            mJalnoVel.showPrivacyProtocol(activity, type);
        }
    }

    @Override
    public void trackEvent(Context activity, TrackType trackType, String eventName, String eventValue, String type, Map<String, Object> extras) {
        if (mJalnoVel != null) {
            mJalnoVel.trackEvent(activity, trackType, eventName, eventValue, type, extras);
        }
    }

    @Override
    public void trackLogEvent(Context activity, TrackType trackType, String eventName, String eventValue, String type, Map<String, Object> extras) {
        if (mJalnoVel != null) {
            mJalnoVel.trackLogEvent(activity, trackType, eventName, eventValue, type, extras);
        }
    }

    @Override
    public void trackEvent(Context activity, TrackType trackType, String eventName, Map<String, Object> extras) {
        if (mJalnoVel != null) {
            mJalnoVel.trackEvent(activity, trackType, eventName, extras);
        }
    }

    @Override
    public String getTraceId(Context activity) {
        if (mJalnoVel != null) {
            return mJalnoVel.getTraceId(activity);
        }
        return null;
    }

    /**
     * The only method wrapped in try/catch. Any Throwable from the delegate, including Errors, is
     * printed and swallowed, and def is returned. Example: the delegate throws for a key, and the
     * caller still gets def back.
     */
    @Override
    public String getFeatureFlagByKey(String key, String def) {
        try {
            if (mJalnoVel != null) {
                return mJalnoVel.getFeatureFlagByKey(key, def);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return def;
    }

    @Override
    public void getUserInfo(UserInfoListener listener) {
        if (mJalnoVel != null) {
            mJalnoVel.getUserInfo(listener);
        }
    }

    @Override
    public void queryHistoryOrders(Activity activity, int pageIndex, int pageSize, String sku, OrderListListener listener) {
        // Paging values and sku are passed unchanged, and pageIndex and pageSize get no range
        // check here. As with login, a null activity drops the query.
        if (activity == null){ return;}
        activity.runOnUiThread( ()->{
            if (mJalnoVel != null) {
                mJalnoVel.queryHistoryOrders(activity, pageIndex, pageSize, sku, listener);
            }
        });
    }

    @Override
    public void queryAdMaterialTags(JalnoVelListener listener) {
        if (mJalnoVel != null) {
            mJalnoVel.queryAdMaterialTags(listener);
        }
    }

    @Override
    public void queryTranslationSwitch(Map<String, String> extInfo, JalnoVelListener listener) {
        if (mJalnoVel != null) {
            mJalnoVel.queryTranslationSwitch(extInfo, listener);
        }
    }

    @Override
    public void manageSub(Activity activity, String goodId) {
        if (mJalnoVel != null){
            mJalnoVel.manageSub(activity, goodId);
        }
    }

    @Override
    public void setReferralReceivedListener(JalnoVelListener jalnoVelListener) {
        if (mJalnoVel != null) {
            mJalnoVel.setReferralReceivedListener(jalnoVelListener);
        }
    }

    @Override
    public void redirectToStoreAndRequestReview(Activity activity) {
        if (mJalnoVel != null) {
            mJalnoVel.redirectToStoreAndRequestReview(activity);
        }
    }

    @Override
    public void triggerAudioCheck(HashMap<String, String> params) {
        if (mJalnoVel != null) {
            mJalnoVel.triggerAudioCheck(params);
        }
    }

    /**
     * A null returned by the delegate passes through unchanged. The listener is not called here
     * when there is no delegate.
     */
    @Override
    public String translateMessage(HashMap<String, String> params, IJalnoVelTranslateResultListener listener) {
        if (mJalnoVel != null){
            return mJalnoVel.translateMessage(params, listener);
        }
        return "";
    }



}
