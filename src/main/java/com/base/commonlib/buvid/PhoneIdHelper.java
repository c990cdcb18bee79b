/*
 * Returns the Android ID and device ID from DeviceUtil, caching each in a static field for later
 * calls, and rejects the all-zero placeholder IDs.
 */
package com.base.commonlib.buvid;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class PhoneIdHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This cache is shared and unsynchronized; concurrent first calls may each query DeviceUtil,
     * and the last write is kept.
     */
    private static String ANDROID_ID = null;
    private static final String IMEI_NA = "000000000000000";
    private static String IMEI = null;
    private static final String MEID_NA = "00000000000000";

    public static String getAndroidId(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 653, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only a non-empty value is cached, so a null or empty result is fetched again from
        // DeviceUtil on the next call.
        if (!TextUtils.isEmpty(ANDROID_ID)) {
            return ANDROID_ID;
        }
        String androId = DeviceUtil.getInstance(context).getAndroId(ValueType.CACHE);
        ANDROID_ID = androId;
        return androId;
    }

    public static String getImei(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 651, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Same caching rule as for the Android ID: empty results are never kept.
        if (!TextUtils.isEmpty(IMEI)) {
            return IMEI;
        }
        String deviceId = DeviceUtil.getInstance(context).getDeviceId(ValueType.CACHE);
        IMEI = deviceId;
        return deviceId;
    }

    public static boolean isValid(String id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 652, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the exact 15-zero and 14-zero strings are rejected; null, empty or any other value,
        // including partly zero strings, counts as valid.
        if (IMEI_NA.equals(id) || MEID_NA.equals(id)) {
            return false;
        }
        return true;
    }
}
