/*
 * Passes the game's calls to the channel SDK held in gameSdk and adds the shared steps around
 * them: privacy consent and start-up requests around init, keeping or dropping the user and role
 * on login and logout, the protocol pages, tracking reports, calendar permission and reminders,
 * and lifecycle forwarding. init has to come first, because it keeps the activity that the
 * account, message and OAID calls use, and its success starts the background config requests. Work
 * done on worker threads posts back to the main handler before it touches dialogs or the web
 * container. A calendar permission request keeps its listener in a field until PermissionFragment
 * reports back through sInstance.
 */
package com.obratix.android.uo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.base.commonlib.bridge.LocationBridge;
import com.base.commonlib.bridge.LocationInfo;
import com.base.commonlib.bridge.LocationManagerCallback;
import com.base.commonlib.buvid.SPUtils;
import com.base.commonlib.device.DeviceUtil;
import com.base.trackingdata.Track;
import com.base.trackingdata.utils.TrackId;
import com.calvalio.base.sm.GscDeviceEventManager;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.callback.MessageCallback;
import com.obratix.android.proxy.R;
import com.obratix.android.uo.api.BSCollectApiTask;
import com.obratix.android.uo.api.HttpException;
import com.obratix.android.uo.api.ObraTixProxyApi;
import com.obratix.android.uo.api.ObraTixProxyApiException;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.ExiterListener;
import com.obratix.android.uo.callback.OaidListener;
import com.obratix.android.uo.callback.OrderListCallbackListener;
import com.obratix.android.uo.callback.UserListener;
import com.obratix.android.uo.miniprogram.MiniProgramLauncher;
import com.obratix.android.uo.model.OrderInfo;
import com.obratix.android.uo.model.ProtocolModel;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserExtData;
import com.obratix.android.uo.model.UserParam;
import com.obratix.android.uo.push.PushCallBack;
import com.obratix.android.uo.push.PushService;
import com.obratix.android.uo.qrcode.QRCodeScanner;
import com.obratix.android.uo.utils.CloudStorageUtil;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * The SDK's common layer over one channel SDK. There is one instance per process: every facade
 * builds its own adapter, and they must all share the channel SDK that was initialised and logged
 * in.
 */
public class GameSdkProxyCommonImp {
    /**
     * Bound to the main looper. The protocol requests run on worker threads, but their results
     * open dialogs and web pages, which have to be done on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * PermissionFragment reads this, because the framework creates the fragment and gives it no
     * other way to reach the instance. It is null until the first getInstance call.
     */
    private static GameSdkProxyCommonImp sInstance;

    /**
     * Final, so the channel SDK chosen on the first getInstance call is the one every forwarding
     * method below uses.
     */
    public final AbsGameSdk gameSdk;
    /**
     * True while a game activity is resumed. The pay tasks also clear it while their error dialog
     * is up.
     */
    public boolean isForeground = true;
    /** The game's activity from init, for the calls that bring none. */
    private Activity activity;

    private GameSdkProxyCommonImp(AbsGameSdk gameSdk) {
        this.gameSdk = gameSdk;
    }

    /** The first call's channel SDK is kept; later calls get the same instance. */
    public static synchronized GameSdkProxyCommonImp getInstance(AbsGameSdk impl) {
        // Synchronized, so two threads making the first call at the same time still get one
        // instance. A later call's impl is not used, even when it is a different object.
        if (sInstance == null) {
            sInstance = new GameSdkProxyCommonImp(impl);
        }
        return sInstance;
    }

    /**
     * Until the player has agreed to the privacy policy, the server's protocol switches are asked
     * first: where they want the consent dialog, the channel SDK is initialised only after the
     * player agrees, and a refusal fails init. Init builds the track id the reports carry; once it
     * has succeeded, the start-up calls run.
     */
    public void init(final Activity activity, final CallbackListener callback) {
        // Kept before any branch, so it is set even when consent is refused or the channel init
        // fails.
        this.activity = activity;
        // Built before the device events start and before startUp's requests, so everything init
        // triggers carries the new id.
        TrackId.buildTrackId();
        // Wraps the game's callback so that startUp runs only after a successful init, and before
        // the game is told. A failure is passed through unchanged.
        final CallbackListener listener = new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                // Uses the application context, so the long-running worker thread in startUp does
                // not hold the activity.
                startUp(activity.getApplicationContext());
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(ObraTixError error) {
                callback.onFailed(error);
            }
        };
        // Both of these run whether or not the player has consented yet. The web container must be
        // ready here because the consent dialog's privacy link opens a page in it.
        GscDeviceEventManager.start(activity);
        BSWebContainer.getInstance().init(activity, gameSdk);
        // Consent was given in an earlier run, so there is no protocol request and no dialog, and
        // the channel SDK is initialised straight away.
        if (DeviceUtil.getInstance(activity).getAgreePrivacyPolicy()) {
            gameSdk.init(activity, listener);
            return;
        }
        // The protocol request is a network call, so it runs off the main thread.
        new Thread(() -> {
            final ProtocolModel protocol = fetchProtocol(activity);
            MAIN.post(() -> {
                // A switch value of 1 in either field shows the dialog. For example, privacy 0 and
                // user 1 asks the player, while both 0 initialises at once. A null protocol (the
                // request failed) also initialises without asking, so an unreachable server does
                // not block init.
                if (protocol != null && (protocol.getPrivacyPopSwitch() == 1 || protocol.getUserPopSwitch() == 1)) {
                    showConsentDialog(activity, protocol, listener);
                } else {
                    gameSdk.init(activity, listener);
                }
            });
        }).start();
    }

    /**
     * On a worker thread: the server's config (its host list and texts), the hot config (the track
     * config), the device info and the activation (once per install). A failure is only logged.
     */
    private static void startUp(final Context context) {
        // The four steps run one after another on one thread. Each is caught on its own, so a
        // failed config request does not stop the device update or BSCollectApiTask.init.
        new Thread(() -> {
            try {
                ObraTixProxyApi.getUoSdkConfig(context);
            } catch (ObraTixProxyApiException | HttpException | IOException e) {
                LogUtils.e("getUoSdkConfig failed: " + e.getMessage());
            }
            try {
                ObraTixProxyApi.getUoSdkHotConfig(context);
            } catch (ObraTixProxyApiException | HttpException | IOException e) {
                LogUtils.e("getUoSdkHotConfig failed: " + e.getMessage());
            }
            try {
                ObraTixProxyApi.updateDeviceInfo(context);
            } catch (ObraTixProxyApiException | HttpException | IOException e) {
                LogUtils.e("updateDeviceInfo failed: " + e.getMessage());
            }
            // Runs after the three requests, whatever their outcome.
            BSCollectApiTask.init(context);
        }).start();
    }

    /**
     * The logged-in user is kept in gameSdk.mUser until the logout, which also takes the user and
     * the role back from the web container and the cloud saves.
     */
    public void setUserListener(final UserListener listener) {
        // Replaces the channel SDK's listener with this wrapper. AbsGameSdk.swichUser wraps
        // whatever listener is set here, so its logout and login still pass through these steps.
        gameSdk.setUserListener(new UserListener() {
            @Override
            public void onLoginSuccess(User user) {
                // Only a UserParam is kept. Any other User type reaches the game without changing
                // mUser.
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
                // Cleared before the game's onLogout runs, so getUser and getCurPlayer already
                // return null when the game hears of the logout.
                gameSdk.mUser = null;
                gameSdk.curPlayer = null;
                BSWebContainer.getInstance().syncUserParam(null);
                CloudStorageUtil.getInstance().syncUserParam(null);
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

    /**
     * Relies on the channel SDK reporting the logout through the listener set above; AbsGameSdk
     * logs in again only after that report.
     */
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

    /**
     * The context is not used; the id is the one TrackId built during init.
     */
    public String getTraceId(Context context) {
        return TrackId.getTrackId();
    }

    public void openWebContainer(Context context, String url, boolean showNavigationBar, Map<String, String> params,
                                 boolean showCloseButton, CallbackListener listener) {
        BSWebContainer.getInstance().openWebContainer(context, url, showNavigationBar, params, showCloseButton, listener);
    }

    public void listenMessageFromWebContainer(MessageCallback callback) {
        BSWebContainer.getInstance().listenMessageFromWebContainer(callback);
    }

    public void sendMessageToWebContainer(String message) {
        BSWebContainer.getInstance().sendMessageToWebContainer(message);
    }

    /** The server's protocol page, where its user-agreement switch is on. */
    public void showUserProtocol(Activity activity) {
        showProtocol(activity, true);
    }

    /** The server's protocol page, where its privacy switch is on. */
    public void showPrivacyProtocol(Activity activity) {
        showProtocol(activity, false);
    }

    private void showProtocol(final Activity activity, final boolean userAgreement) {
        new Thread(() -> {
            final ProtocolModel protocol = fetchProtocol(activity);
            // The user agreement and the privacy page share getPrivacyUrl; only the switch checked
            // differs. For example, userAgreement true with getUserAgreementSwitch() 0 only logs,
            // and nothing opens.
            if (protocol == null || TextUtils.isEmpty(protocol.getPrivacyUrl())
                    || (userAgreement ? protocol.getUserAgreementSwitch() : protocol.getPrivacySwitch()) != 1) {
                LogUtils.i("protocol page not offered: " + protocol);
                return;
            }
            // Opened on the main thread, with the navigation bar and close button shown, no params
            // and no close listener.
            MAIN.post(() -> openWebContainer(activity, protocol.getPrivacyUrl(), true, null, true, null));
        }).start();
    }

    /** Null when the server could not be asked. */
    private static ProtocolModel fetchProtocol(Context context) {
        // Only the API's own exception is caught, and null tells init to go on without asking the
        // player.
        try {
            return ObraTixProxyApi.getUserPrivacyProtocol(context);
        } catch (ObraTixProxyApiException e) {
            LogUtils.e("getUserPrivacyProtocol failed: " + e.getMessage());
            return null;
        }
    }

    /** The answer is kept where DeviceUtil reads it and published to ProtocolObserver's observers. */
    private void showConsentDialog(final Activity activity, final ProtocolModel protocol, final CallbackListener listener) {
        // Not cancelable, so back and outside taps cannot close it; only the two buttons end it.
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.bsgame_uo_protocol_layout);
        dialog.setCancelable(false);
        // The privacy link opens the page over the dialog without dismissing it, so the player
        // still has to answer afterwards.
        dialog.findViewById(R.id.bsgame_privacy_protocol).setOnClickListener(
                v -> openWebContainer(activity, protocol.getPrivacyUrl(), true, null, true, null));
        dialog.findViewById(R.id.tv_positive).setOnClickListener(v -> {
            dialog.dismiss();
            // The answer is stored before gameSdk.init starts, so anything reading the consent
            // during the channel init already sees agreement.
            answerConsent(activity, true);
            gameSdk.init(activity, listener);
        });
        dialog.findViewById(R.id.tv_negative).setOnClickListener(v -> {
            dialog.dismiss();
            // A refusal is stored as false, so the next init asks the server and shows the dialog
            // again if its switches still ask for it.
            answerConsent(activity, false);
            listener.onFailed(new ObraTixError(JalnoVelError.INIT_FAILED, "未同意隐私政策"));
        });
        dialog.show();
    }

    private static void answerConsent(Context context, boolean agreed) {
        SPUtils.put(context, DeviceUtil.PREFS_KEY_AGREE_PRIVACY_POLICY, agreed);
        ProtocolObserver.getInstance().updateValue(agreed);
    }

    /** Closes the logged-in account; userInfo is not needed for it. */
    public void closeAccountWithUserInfo(String userInfo, CallbackListener listener) {
        // The userInfo argument is not read; the account comes from mUser, and with nobody logged
        // in the call fails before any request is made.
        if (gameSdk.mUser == null) {
            listener.onFailed(new ObraTixError(JalnoVelError.LOGIN_FAILED, "未登录"));
            return;
        }
        // Uses the activity kept by init, not one from the caller, so init must have run first.
        ObraTixProxyHelper.closeAccount(activity, gameSdk.mUser, listener);
    }

    /** The Bundle holds code (GSLocationManager's) and the fields of LocationInfo. */
    public void getLocationInfo(Activity activity, final CallbackListener listener) {
        // Only onSuccess is called here, so a failed look-up shows only in "code".
        LocationBridge.getLocationInfo(activity, new LocationManagerCallback() {
            @Override
            public void onLocationCallback(String code, LocationInfo info) {
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putString("country", info.getCountry());
                bundle.putString("province", info.getProvince());
                bundle.putString("city", info.getCity());
                bundle.putString("city_geocode", info.getCity_geocode());
                bundle.putString("permission_granted", info.getPermission_granted());
                listener.onSuccess(bundle);
            }
        });
    }

    /** The id also goes out with later server requests. */
    public void getOaid(final OaidListener listener) {
        // Uses the activity kept by init.
        DeviceUtil.getInstance(activity).getOaid(new DeviceUtil.OAidCallBack() {
            @Override
            public void onResult(String oaid, long timeCost) {
                // The id is stored before the game hears it, so requests the game makes from
                // inside its callback already carry it.
                BSGameInfo.getInstance().setOaid(oaid);
                listener.onResult(oaid, timeCost);
            }
        });
    }

    public void fetchUserMessages(CallbackListener listener) {
        // Same rule as closeAccountWithUserInfo: it fails with LOGIN_FAILED without a request when
        // no one is logged in, and otherwise uses init's activity.
        if (gameSdk.mUser == null) {
            listener.onFailed(new ObraTixError(JalnoVelError.LOGIN_FAILED, "未登录"));
            return;
        }
        ObraTixProxyHelper.fetchUserMessages(activity, gameSdk.mUser, listener);
    }

    public void pay(Activity activity, OrderInfo orderInfo, CallbackListener listener) {
        // The task runs on the UI thread, at once if this is already the UI thread. It gets this
        // object so it can read and change isForeground.
        activity.runOnUiThread(new PayOrderTask(this, orderInfo, listener, activity));
    }

    public void pay(Activity activity, int moneyAmount, String productName, int productCount, String tradeNo,
                    String subject, String extInfo, CallbackListener listener) {
        // PayParamsTask takes tradeNo second and the product details after the activity, which is
        // a different order from this method's parameters.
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
        // Sent with false, so it is not reported immediately, and every map value is turned into
        // text first.
        Track.getInstance().reportCustomEvent(false, category, action, label, "2", toStrings(map));
    }

    /** Like trackEvent, at the full log level. */
    public void trackLogEvent(String category, String action, String label, Map<String, Object> map) {
        Track.getInstance().reportCustomEvent(false, category, action, label, "4", toStrings(map));
    }

    public void trackBIEvent(boolean immediate, String category, String action, Map<String, String> map) {
        // The only report that passes the caller's immediate flag through; it has no label, and
        // the map goes out as given.
        Track.getInstance().reportCustomEvent(immediate, category, action, "", "1", map);
    }

    /**
     * A null map stays null. Otherwise each value goes through String.valueOf: {"level": 5, "vip":
     * null} becomes {"level": "5", "vip": "null"}.
     */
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

    /**
     * The request code PermissionFragment compares against; answers to any other code are ignored.
     */
    private static final int REQUEST_CALENDAR = 0xCA1;
    private static final String[] CALENDAR_PERMISSIONS = {Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR};
    /**
     * Differs from PERMISSION_DENIED (-1) and PERMISSION_GRANTED (0), so the listener can tell a
     * calendar write failure from a refused permission.
     */
    private static final int CALENDAR_FAILED = -2;
    /** Waits for the answer to the calendar permission request. */
    private CallbackListener calendarPermissionListener;

    /**
     * Both permissions are needed; one missing one makes the whole answer DENIED.
     */
    private static int calendarGrantCode(Context context) {
        for (String permission : CALENDAR_PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return PackageManager.PERMISSION_DENIED;
            }
        }
        return PackageManager.PERMISSION_GRANTED;
    }

    /** "grantCode" is PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
    public void checkCalendarPermission(Activity activity, String explainTips, CallbackListener listener) {
        // Always answers through onSuccess, with the result in the Bundle; explainTips is not
        // read.
        Bundle data = new Bundle();
        data.putInt("grantCode", calendarGrantCode(activity));
        listener.onSuccess(data);
    }

    /**
     * Asks for the calendar permissions unless they are granted; the tips are shown when the player
     * denied them before. The request is made through a PermissionFragment added to the activity,
     * so the answer comes back to the SDK whatever the activity forwards.
     */
    public void requestCalendarPermission(Activity activity, String explainTips, CallbackListener listener) {
        // Already granted: the answer goes out through checkCalendarPermission with grantCode 0,
        // and no fragment is added.
        if (calendarGrantCode(activity) == PackageManager.PERMISSION_GRANTED) {
            checkCalendarPermission(activity, explainTips, listener);
            return;
        }
        // The tips show only when the caller gave some and the system says a rationale is due for
        // WRITE_CALENDAR.
        if (!TextUtils.isEmpty(explainTips)
                && activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CALENDAR)) {
            ToastUtil.showToastLong(activity, explainTips);
        }
        // Holds one waiting listener; a second request made before the answer arrives replaces it.
        calendarPermissionListener = listener;
        PermissionFragment fragment = new PermissionFragment();
        // commitNow attaches the fragment at once, because requestPermissions on a fragment needs
        // it to be attached to the activity.
        activity.getFragmentManager().beginTransaction().add(fragment, PermissionFragment.TAG).commitNow();
        fragment.requestPermissions(CALENDAR_PERMISSIONS, REQUEST_CALENDAR);
    }

    /** A fragment without a view that receives the answer to the SDK's own permission request, then leaves. */
    public static class PermissionFragment extends Fragment {
        static final String TAG = "uo_permission_request";

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Activity activity = getActivity();
            // The fragment removes itself before anything else. commitAllowingStateLoss lets the
            // removal go through even if the activity has already saved its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Answers to other request codes are ignored, and so is any answer when the instance
            // was never made.
            if (requestCode == REQUEST_CALENDAR && sInstance != null) {
                sInstance.onCalendarPermissionResult(activity);
            }
        }
    }

    private void onCalendarPermissionResult(Activity activity) {
        // The listener is taken and cleared first, so one answer reaches one listener at most
        // once.
        CallbackListener listener = calendarPermissionListener;
        calendarPermissionListener = null;
        if (listener == null) {
            return;
        }
        // Checks the current grants rather than grantResults, so both permissions must be held:
        // read granted with write denied ends in onFailed.
        if (calendarGrantCode(activity) == PackageManager.PERMISSION_GRANTED) {
            checkCalendarPermission(activity, null, listener);
        } else {
            listener.onFailed(new ObraTixError(PackageManager.PERMISSION_DENIED, "未获得日历权限"));
        }
    }

    public void requestCalendarPermissionAndAddReminder(final Activity activity, final String title,
                                                        final String description, final long startMillis,
                                                        final long endMillis, final int reminderMinutes,
                                                        final CallbackListener listener) {
        // requestCalendarPermission calls onSuccess only once both permissions are held, so the
        // reminder is added only then.
        requestCalendarPermission(activity, null, new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                addCalendarReminder(activity, title, description, startMillis, endMillis, reminderMinutes, listener);
            }

            @Override
            public void onFailed(ObraTixError error) {
                listener.onFailed(error);
            }
        });
    }

    /**
     * Adds the event to the first calendar the player may write to (a local calendar is made when
     * there is none), with an alert the given minutes before its start.
     */
    public void addCalendarReminder(Activity activity, String title, String description, long startMillis,
                                    long endMillis, int reminderMinutes, CallbackListener listener) {
        // The start must be after 0 and the end not before the start. Start 1000 and end 1000 is
        // accepted, while start 0, or end 999 with start 1000, fails with CALENDAR_FAILED.
        if (startMillis <= 0 || endMillis < startMillis) {
            listener.onFailed(new ObraTixError(CALENDAR_FAILED, "日历事件时间无效"));
            return;
        }
        // Checked again because this method can be called directly, not only after
        // requestCalendarPermission.
        if (calendarGrantCode(activity) != PackageManager.PERMISSION_GRANTED) {
            listener.onFailed(new ObraTixError(PackageManager.PERMISSION_DENIED, "未获得日历权限"));
            return;
        }
        ContentResolver resolver = activity.getContentResolver();
        // A result of -1 means there is no calendar, so event stays null and the call fails below.
        long calendarId = calendarId(activity);
        Uri event = null;
        if (calendarId >= 0) {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.TITLE, title);
            values.put(CalendarContract.Events.DESCRIPTION, description);
            values.put(CalendarContract.Events.DTSTART, startMillis);
            values.put(CalendarContract.Events.DTEND, endMillis);
            // The event is stored in the device's default time zone.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            values.put(CalendarContract.Events.HAS_ALARM, 1);
            // The provider answers null when the insert fails; otherwise the new event's URI.
            event = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
        }
        if (event == null) {
            listener.onFailed(new ObraTixError(CALENDAR_FAILED, "添加日历失败"));
            return;
        }
        ContentValues reminder = new ContentValues();
        // The event id is read from the last path segment of the URI the insert returned.
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(event));
        reminder.put(CalendarContract.Reminders.MINUTES, reminderMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // A failure here leaves the event in the calendar without its alert, and the listener gets
        // onFailed.
        if (resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null) {
            listener.onFailed(new ObraTixError(CALENDAR_FAILED, "添加日历失败"));
            return;
        }
        listener.onSuccess(new Bundle());
    }

    /** -1 when the provider has no writable calendar and takes no new one. */
    private static long calendarId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // Any calendar with contributor access or more can take events; the first row found is
        // used.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">=?",
                new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        // The app's package name serves as the account name, the calendar's name, its display name
        // and its owner.
        String account = context.getPackageName();
        // Calendars can be inserted only through a URI marked as coming from a sync adapter, with
        // the account name and a local account type.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, account);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.NAME, account);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, account);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, account);
        // Owner access ranks above contributor, so the query above finds this calendar next time
        // and no second calendar is made.
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        Uri created = resolver.insert(uri, values);
        // -1 when the provider refused the new calendar too.
        return created == null ? -1 : ContentUris.parseId(created);
    }

    /** The scanned text is answered under "data"; a scanner closed without a code cancels. */
    public void scanLoginQRCode(final CallbackListener listener) {
        // A successful scan hands back the raw text; a cancel is reported as LOGIN_CANCELLED.
        QRCodeScanner.scan(new QRCodeScanner.Callback() {
            @Override
            public void onScanned(String text) {
                Bundle data = new Bundle();
                data.putString("data", text);
                listener.onSuccess(data);
            }

            @Override
            public void onCancelled() {
                listener.onFailed(new ObraTixError(JalnoVelError.LOGIN_CANCELLED, "取消扫码"));
            }
        });
    }

    /** Notification clicks reach the callback. */
    public void startPush(PushCallBack callBack) {
        PushService.register(callBack);
    }

    public void openMiniProgram(String miniProgramId, String path) {
        MiniProgramLauncher.launch(miniProgramId, path);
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
        // Set before forwarding, so the pay tasks see the change even if the channel SDK's own
        // handling is slow.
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
        // The channel SDK's answer is returned, so the game learns whether a channel splash is
        // being shown.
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
