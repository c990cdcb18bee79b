/*
 * Reads the game's settings from the app manifest's meta-data into one shared instance, and fills
 * the server host settings in Constants from the same meta-data. loadFromManifest is the only
 * writer besides setOaid, and it writes the fields and Constants in one pass. A key missing from
 * the manifest gives null, except the host lists, which become empty.
 */
package com.obratix.android.uo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.obratix.android.uo.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's ids for the SDK server, read from the manifest's meta-data: the ONE_* values that
 * LegacyGameInfo reads, the server hosts, and the collect and hot config addresses.
 */
public class BSGameInfo {
    /** Comma-separated base URLs of the SDK server. */
    public static final String META_SERVER_HOSTS = "ONE_SERVER_HOSTS";
    /** The collect reports' address. */
    public static final String META_COLLECT_URL = "ONE_COLLECT_URL";
    /** The hot config's base URL. */
    public static final String META_HOT_CONFIG_HOST = "ONE_HOT_CONFIG_HOST";
    /**
     * The single instance that loadFromManifest fills and getInstance returns; its fields are
     * public and can be read at any time, so they stay null until the manifest has been read.
     */
    private static final BSGameInfo INSTANCE = new BSGameInfo();

    /**
     * Stays null until GameSdkProxyCommonImp.getOaid gets an answer from DeviceUtil.
     */
    public String oaid;
    /** The merchant id. */
    public String cpId;
    public String appId;
    public String appName;
    public String channelId;
    public String channelSdkVersion;
    public String channelCpId;
    public String channelAppId;
    public String channelServerId;
    public String serverId;
    public String serverName;

    public static BSGameInfo getInstance() {
        return INSTANCE;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    /** Also sets the host lists in Constants. */
    public static void loadFromManifest(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // With no meta-data at all, every look-up below returns null rather than throwing.
            Bundle meta = info.metaData != null ? info.metaData : new Bundle();
            INSTANCE.appId = value(meta, "ONE_APPID");
            INSTANCE.cpId = value(meta, "ONE_MERCHANTID");
            INSTANCE.serverId = value(meta, "ONE_SERVERID");
            INSTANCE.serverName = value(meta, "ONE_SERVERNAME");
            INSTANCE.channelId = value(meta, "ONE_CHANNELID");
            // The app's label from the package manager, not a meta-data key.
            INSTANCE.appName = String.valueOf(info.loadLabel(pm));
            List<String> hosts = new ArrayList<>();
            String setting = value(meta, META_SERVER_HOSTS);
            if (setting != null) {
                for (String host : setting.split(",")) {
                    if (!TextUtils.isEmpty(host.trim())) {
                        hosts.add(host.trim());
                    }
                }
            }
            Constants.httpList = hosts;
            // A copy, so deviceUpdateList and httpList are separate list objects.
            Constants.deviceUpdateList = new ArrayList<>(hosts);
            // The first host, or "" when the setting is missing or holds only blanks.
            Constants.GAME_INFO_URL = hosts.isEmpty() ? "" : hosts.get(0);
            // value returns null for a missing key, so these two become null rather than keeping
            // their "" defaults.
            Constants.COLLECT_URL = value(meta, META_COLLECT_URL);
            Constants.HOT_CONFIG_HOST = value(meta, META_HOT_CONFIG_HOST);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    /**
     * Any meta-data type is turned into text, so an integer value 12345 comes back as "12345".
     */
    private static String value(Bundle meta, String key) {
        Object value = meta.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
