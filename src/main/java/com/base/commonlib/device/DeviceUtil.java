package com.base.commonlib.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.base.commonlib.buvid.BiliIds;
import com.base.commonlib.buvid.BuvidV2Helper;
import com.base.commonlib.buvid.EnvironmentManager;
import com.base.commonlib.buvid.HwIdHelper;
import com.base.commonlib.buvid.SPUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The device-id hub: hardware ids through the platform, the SDK's own ids (udid, buvid v1/v2,
 * bd_id) and the bd_info payload. Hardware ids are read only after the user agreed to the privacy
 * policy; until then they are empty, and the buvids are random.
 */
public class DeviceUtil {
    /**
     * The user's answer to the privacy-consent dialog: a boolean under this key in SPUtils' store
     * (prefs file uo_sdk_config_data). The dialog's code writes it; absent means not agreed.
     */
    public static final String PREFS_KEY_AGREE_PRIVACY_POLICY = "agree_privacy_policy";
    /** The last attribute config AttriConfigHelper fetched, as its JSON text. */
    private static final String PREFS_KEY_CONFIG_INFO = "attri_config_info";
    /** A random id made once per install. */
    private static final String PREFS_KEY_BD_ID = "bd_id";

    private static final String IMEI = "imei";
    private static final String ANDROID_ID = "android_id";
    private static final String WIFI_MAC = "wifi_mac";
    private static final String NETWORK_TYPE = "network_type";
    private static final String PACKAGE_NAME = "package_name";

    /** The attributes of bd_info, in the order they are written. */
    private static final int[] DEVICE_INFO_CODES = {AttriMapTable.CODE_UDID, AttriMapTable.CODE_CUR_BUVID,
            AttriMapTable.CODE_OLD_BUVID, AttriMapTable.CODE_IMEI, AttriMapTable.CODE_MAC, AttriMapTable.CODE_ANDROID_ID,
            AttriMapTable.CODE_MODEL, AttriMapTable.CODE_BRAND, AttriMapTable.CODE_MANUFACTURER, AttriMapTable.CODE_DEVICE,
            AttriMapTable.CODE_BOARD, AttriMapTable.CODE_HARDWARE, AttriMapTable.CODE_DISPLAY, AttriMapTable.CODE_FINGERPRINT,
            AttriMapTable.CODE_SUPPORTED_ABIS, AttriMapTable.CODE_OS_VER, AttriMapTable.CODE_OS_API, AttriMapTable.CODE_NET,
            AttriMapTable.CODE_OPERATOR, AttriMapTable.CODE_LANG, AttriMapTable.CODE_TIME_ZONE,
            AttriMapTable.CODE_APP_PACKAGE_NAME, AttriMapTable.CODE_APP_NAME, AttriMapTable.CODE_BD_ID};

    private static DeviceUtil INSTANCE;
    private final Context mContext;
    /** First non-empty value read per key, for ValueType.CACHE. */
    private final Map<String, String> mCache = new HashMap<>();

    public interface OAidCallBack {
        void onResult(String oaid, long timeCost);
    }

    private DeviceUtil(Context context) {
        mContext = context;
        EnvironmentManager.init(context);
    }

    /** One instance, bound to the application; a new application (as in tests) gets a new one. */
    public static synchronized DeviceUtil getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (INSTANCE == null || INSTANCE.mContext != application) {
            INSTANCE = new DeviceUtil(application);
        }
        return INSTANCE;
    }

    public boolean getAgreePrivacyPolicy() {
        return (Boolean) SPUtils.get(mContext, PREFS_KEY_AGREE_PRIVACY_POLICY, false);
    }

    /** The IMEI, or "" when the platform withholds it. */
    public String getDeviceId(ValueType type) {
        return value(IMEI, type);
    }

    public String getAndroId(ValueType type) {
        return value(ANDROID_ID, type);
    }

    public String getWifiMac(ValueType type) {
        return value(WIFI_MAC, type);
    }

    /** WIFI, 2G, 3G, 4G, 5G, MOBILE for another cellular type, or NONE. */
    public String getNetworkType(ValueType type) {
        return value(NETWORK_TYPE, type);
    }

    public String getAppPackageName(ValueType type) {
        return value(PACKAGE_NAME, type);
    }

    /** The hardware id, kept in SPUtils once made; "" before consent. */
    public String getUdid() {
        String udid = SPUtils.getUdid(mContext);
        if (TextUtils.isEmpty(udid)) {
            udid = HwIdHelper.getHwId(mContext);
            if (!TextUtils.isEmpty(udid)) {
                SPUtils.putUdid(mContext, udid);
            }
        }
        return udid;
    }

    /** CACHE answers the process's id; REAL_TIME works it out again from the device. */
    public String getBuvidV2(ValueType type) {
        if (type == ValueType.REAL_TIME) {
            return BuvidV2Helper.calculateAtLocal(mContext).toUpperCase();
        }
        return BuvidV2Helper.getInstance().getBuvidV2(mContext);
    }

    /** The stored buvid, else the v2 id. REAL_TIME reads the store again. */
    public String getBuvidV1(ValueType type) {
        if (type == ValueType.REAL_TIME) {
            BiliIds.initialize(mContext);
        }
        try {
            String buvid = EnvironmentManager.getInstance().getBuvid();
            return buvid == null ? "" : buvid;
        } catch (Throwable e) {
            return "";
        }
    }

    /** Made once and kept, so both value types answer the same. */
    public String getBdid(ValueType type) {
        synchronized (DeviceUtil.class) {
            String bdId = (String) SPUtils.get(mContext, PREFS_KEY_BD_ID, "");
            if (TextUtils.isEmpty(bdId)) {
                bdId = UUID.randomUUID().toString().replace("-", "");
                SPUtils.put(mContext, PREFS_KEY_BD_ID, bdId);
            }
            return bdId;
        }
    }

    /**
     * The bd_info payload: a JSON object of the device attributes under their business names,
     * without the attributes the config blocks. "" before consent, so nothing is sent yet.
     */
    public String getDeviceInfo() {
        if (!getAgreePrivacyPolicy()) {
            return "";
        }
        JSONObject info = new JSONObject();
        for (int code : DEVICE_INFO_CODES) {
            String name = AttriMapTable.getAttriNameByCode(code, Scene.BUSINESS);
            if (name == null || AttriBlackHelper.isAttriInBlack(code)) {
                continue;
            }
            try {
                info.put(name, attribute(code));
            } catch (Exception ignored) {
            }
        }
        return info.toString();
    }

    /** No OAID provider is on this device, so the answer is an empty id, at once. */
    public void getOaid(OAidCallBack callBack) {
        long start = SystemClock.elapsedRealtime();
        callBack.onResult("", SystemClock.elapsedRealtime() - start);
    }

    public void saveConfigInfo(String configInfo) {
        SPUtils.put(mContext, PREFS_KEY_CONFIG_INFO, configInfo);
    }

    public String getConfigInfo() {
        return (String) SPUtils.get(mContext, PREFS_KEY_CONFIG_INFO, "");
    }

    private String attribute(int code) {
        switch (code) {
            case AttriMapTable.CODE_UDID: return getUdid();
            case AttriMapTable.CODE_CUR_BUVID: return getBuvidV2(ValueType.CACHE);
            case AttriMapTable.CODE_OLD_BUVID: return getBuvidV1(ValueType.CACHE);
            case AttriMapTable.CODE_IMEI: return getDeviceId(ValueType.CACHE);
            case AttriMapTable.CODE_MAC: return getWifiMac(ValueType.CACHE);
            case AttriMapTable.CODE_ANDROID_ID: return getAndroId(ValueType.CACHE);
            case AttriMapTable.CODE_MODEL: return Build.MODEL;
            case AttriMapTable.CODE_BRAND: return Build.BRAND;
            case AttriMapTable.CODE_MANUFACTURER: return Build.MANUFACTURER;
            case AttriMapTable.CODE_DEVICE: return Build.DEVICE;
            case AttriMapTable.CODE_BOARD: return Build.BOARD;
            case AttriMapTable.CODE_HARDWARE: return Build.HARDWARE;
            case AttriMapTable.CODE_DISPLAY: return Build.DISPLAY;
            case AttriMapTable.CODE_FINGERPRINT: return Build.FINGERPRINT;
            case AttriMapTable.CODE_SUPPORTED_ABIS: return TextUtils.join(",", Build.SUPPORTED_ABIS);
            case AttriMapTable.CODE_OS_VER: return Build.VERSION.RELEASE;
            case AttriMapTable.CODE_OS_API: return String.valueOf(Build.VERSION.SDK_INT);
            case AttriMapTable.CODE_NET: return getNetworkType(ValueType.REAL_TIME);
            case AttriMapTable.CODE_OPERATOR:
                return ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
            case AttriMapTable.CODE_LANG: return Locale.getDefault().toString();
            case AttriMapTable.CODE_TIME_ZONE: return TimeZone.getDefault().getID();
            case AttriMapTable.CODE_APP_PACKAGE_NAME: return getAppPackageName(ValueType.CACHE);
            case AttriMapTable.CODE_APP_NAME:
                return String.valueOf(mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()));
            case AttriMapTable.CODE_BD_ID: return getBdid(ValueType.CACHE);
            default: return "";
        }
    }

    /** CACHE keeps the first non-empty value; REAL_TIME reads again and leaves the cache alone. */
    private synchronized String value(String key, ValueType type) {
        String cached = mCache.get(key);
        if (type == ValueType.CACHE && !TextUtils.isEmpty(cached)) {
            return cached;
        }
        String value;
        try {
            value = read(key);
        } catch (Throwable e) {
            value = null;
        }
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        if (TextUtils.isEmpty(cached)) {
            mCache.put(key, value);
        }
        return value;
    }

    @SuppressWarnings("deprecation")
    private String read(String key) {
        switch (key) {
            case IMEI:
                if (!getAgreePrivacyPolicy()) {
                    return "";
                }
                TelephonyManager telephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephony.getImei() : telephony.getDeviceId();
            case ANDROID_ID:
                return getAgreePrivacyPolicy() ? Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID) : "";
            case WIFI_MAC:
                if (!getAgreePrivacyPolicy()) {
                    return "";
                }
                WifiInfo wifiInfo = ((WifiManager) mContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                return wifiInfo == null ? "" : wifiInfo.getMacAddress();
            case NETWORK_TYPE:
                return networkType();
            case PACKAGE_NAME:
                return mContext.getPackageName();
            default:
                return "";
        }
    }

    @SuppressWarnings("deprecation")
    private String networkType() {
        NetworkInfo network = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return "NONE";
        }
        if (network.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (network.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "MOBILE";
        }
        switch (network.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "MOBILE";
        }
    }
}
