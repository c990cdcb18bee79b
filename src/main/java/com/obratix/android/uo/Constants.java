package com.obratix.android.uo;

import android.text.TextUtils;

import com.obratix.android.uo.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's settings. The server hosts are not built in: BSGameInfo.loadFromManifest fills them
 * from the manifest's host setting, and the server's config may replace httpList.
 */
public class Constants {
    /** Base URLs of the SDK server, tried in order. Replaced whole, never changed in place. */
    public static volatile List<String> httpList = new ArrayList<>();
    /** Base URLs for the device info upload. */
    public static volatile List<String> deviceUpdateList = new ArrayList<>();
    /** Base URL of the report requests. */
    public static String GAME_INFO_URL = "";
    /** Address of the collect reports (BSCollectApi), from the manifest's ONE_COLLECT_URL. */
    public static String COLLECT_URL = "";
    /** Base URL of the hot config, from the manifest's ONE_HOT_CONFIG_HOST. */
    public static String HOT_CONFIG_HOST = "";
    /** Sent with every server request as channel_sdk_type, the same type the JS bridge reports. */
    public static final String CHANNEL_SDK_TYPE = "4";

    public static boolean obtainOwnedPurchases = false;
    public static String TENCENT_ANTIADDICT_CONTENT_BEFORE18 = "根据相关规定，未满18周岁的用户在游戏时长和充值金额上受到限制。";
    public static String TENCENT_CONFIG_YSDK = "";

    /**
     * Takes the server's config_http, a JSON array of base URLs. An empty value, text that is not
     * such an array, an empty array or an entry that is not an http(s) URL keeps the current list.
     */
    public static void setHttpList(String configHttp) {
        if (TextUtils.isEmpty(configHttp)) {
            return;
        }
        List<String> hosts = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(configHttp);
            for (int i = 0; i < array.length(); i++) {
                String host = array.getString(i);
                if (!host.startsWith("http://") && !host.startsWith("https://")) {
                    LogUtils.e("config_http ignored, not a URL: " + host);
                    return;
                }
                hosts.add(host);
            }
        } catch (JSONException e) {
            LogUtils.e("config_http ignored: " + e.getMessage());
            return;
        }
        if (!hosts.isEmpty()) {
            httpList = hosts;
        }
    }
}
