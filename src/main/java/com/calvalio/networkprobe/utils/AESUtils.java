package com.calvalio.networkprobe.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.base.commonlib.utils.CurrentApplication;

/**
 * Decrypts the probe config with the key the app's manifest gives in the meta-data
 * {@link #META_KEY}, through the base library's AES. The base class hands one shared instance to
 * the first key it is given, so the probe keeps its own instance.
 */
public class AESUtils {
    public static final String META_KEY = "NETWORK_PROBE_AES_KEY";
    private static AESUtils sInstance;
    private final com.base.commonlib.device.AESUtils aes;

    private AESUtils(String key) {
        this.aes = key == null ? null : com.base.commonlib.device.AESUtils.newInstance(key);
    }

    /** While the key cannot be read (no application yet, or no such meta-data), decrypt gives null. */
    public static synchronized AESUtils getInstance() {
        if (sInstance == null) {
            String key = readKey();
            if (key == null) {
                return new AESUtils(null);
            }
            sInstance = new AESUtils(key);
        }
        return sInstance;
    }

    public String decrypt(String data) {
        return aes == null ? null : aes.decrypt(data);
    }

    // Nothing hands the probe a context here, so the key is read from the process's current
    // Application.
    private static String readKey() {
        try {
            Context context = CurrentApplication.get();
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(META_KEY);
        } catch (Exception e) {
            LogUtil.e("NetstatCheck", "[AESUtils]no key: " + e);
            return null;
        }
    }
}
