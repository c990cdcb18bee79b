package com.calvalio.networkprobe.persistence;

import android.content.Context;
import android.text.TextUtils;

import com.calvalio.networkprobe.bean.AddressBean;
import com.calvalio.networkprobe.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

import com.google.gson.Gson;

/**
 * Keeps the probe addresses, the config's "configs" JSON array, in the app's preferences.
 */
public class CacheManager {
    private static final String PREFS_NAME = "network_probe_config";
    private static final String KEY_CONFIGS = "configs";

    public static void updateConfig(Context context, String configs) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_CONFIGS, configs).apply();
    }

    /** Null when nothing is cached or the cached text is not an array of addresses. */
    public static List<AddressBean> getProbeAddresses(Context context) {
        String configs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_CONFIGS, null);
        if (TextUtils.isEmpty(configs)) {
            return null;
        }
        try {
            AddressBean[] addresses = new Gson().fromJson(configs, AddressBean[].class);
            return addresses == null ? null : Arrays.asList(addresses);
        } catch (RuntimeException e) {
            LogUtil.e("NetstatCheck", "[getProbeAddresses]" + e);
            return null;
        }
    }
}
