/*
 * Loads a configuration that links request paths to integer code lists, first from a locally saved
 * JSON string and then from a remote endpoint, and passes its blocked-field list to
 * AttriBlackHelper. getConfig records the game id and SDK version and calls useCacheConfig to fill
 * the static mAttriConfig from the string DeviceUtil holds. If every argument string is non-empty,
 * it then sends a GET, whose parsed body is saved back through DeviceUtil and replaces
 * mAttriConfig. getCodeListByPath reads whatever mAttriConfig holds at that moment, so lookups
 * made before a response arrives see the cached config or null.
 */
package com.base.commonlib.config;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.AttriBlackHelper;
import com.base.commonlib.device.DeviceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import okhttp3.Request;

public class AttriConfigHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all three methods: useCacheConfig and the network callback write it,
     * getCodeListByPath reads it, and it stays null until a config is parsed.
     */
    private static AttriConfig mAttriConfig;
    public static String mGameId;
    public static String mSdkVersion;

    public interface OnCompletionListener {
        void onComplete();
    }

    public static List<Integer> getCodeListByPath(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 740, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        AttriConfig attriConfig = mAttriConfig;
        if (attriConfig == null || attriConfig.paramsMap == null || mAttriConfig.dataList == null) {
            return null;
        }
        // Linear scan in list order: the first entry whose pathName equals path wins, and its
        // paramsKey is looked up in paramsMap. For example, an entry with pathName "/a" and
        // paramsKey "k1", together with paramsMap {k1=[1, 2]}, makes "/a" return [1, 2]. A path
        // with no entry, or a key missing from paramsMap, gives null.
        Iterator<AttriConfig.DataListBean> iterator = mAttriConfig.dataList.iterator();
        while (iterator.hasNext()) {
            AttriConfig.DataListBean entry = iterator.next();
            if (path.equals(entry.pathName)) {
                return mAttriConfig.paramsMap.get(entry.paramsKey);
            }
        }
        return null;
    }

    public static void getConfig(final Context context, String baseUrl, String productId, String gameId, String sdkVersion, final OnCompletionListener onCompletionListener) {
        if (PatchProxy.proxy(new Object[]{context, baseUrl, productId, gameId, sdkVersion, onCompletionListener}, null, changeQuickRedirect, true, 738, new Class[]{Context.class, String.class, String.class, String.class, String.class, OnCompletionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the argument check, so these fields hold the latest values even when no
        // request is sent.
        mGameId = gameId;
        mSdkVersion = sdkVersion;
        // Loading the saved string first puts a previously fetched config in place before any
        // request is made.
        useCacheConfig(context);
        // If any required string is empty, no request is made and the listener is told at once.
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(productId) || TextUtils.isEmpty(gameId) || TextUtils.isEmpty(sdkVersion)) {
            if (onCompletionListener != null) {
                onCompletionListener.onComplete();
            }
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("gameId", gameId);
        params.put("sdkVersion", sdkVersion);
        params.put("os", "android");
        params.put("requestId", UUID.randomUUID().toString());
        HttpClientUtils.doGet(baseUrl).setRequestPath("/sdk-hot-deploy/businessPath/client/config").setParams(params).execute(new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 743, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The listener is notified from onFinish, not from onSuccess or onError.
                if (onCompletionListener != null) {
                    onCompletionListener.onComplete();
                }
            }

            @Override
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 742, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(request, httpException);
            }

            @Override
            public void onSuccess(Request request, Object body) {
                if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 744, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The cast selects the more specific String overload below, so this method does
                // not call itself.
                onSuccess(request, (String) body);
            }

            public void onSuccess(Request request, String body) {
                if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 741, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                AttriConfigResponse attriConfigResponse = null;
                try {
                    // A body Gson cannot parse is swallowed here and leaves the response null, so
                    // nothing is saved and the current config stays.
                    attriConfigResponse = new Gson().fromJson(body, AttriConfigResponse.class);
                } catch (Exception unused) {
                }
                if (attriConfigResponse == null) {
                    return;
                }
                // The raw body is saved before data is checked, and a response whose data is null
                // still replaces mAttriConfig with null, so later lookups return null.
                DeviceUtil.getInstance(context).saveConfigInfo(body);
                AttriConfigHelper.mAttriConfig = attriConfigResponse.data;
                // When blockedField is null, setBlackList is not called and AttriBlackHelper keeps
                // whatever it held.
                if (AttriConfigHelper.mAttriConfig == null || AttriConfigHelper.mAttriConfig.blockedField == null) {
                    return;
                }
                AttriBlackHelper.setBlackList(AttriConfigHelper.mAttriConfig.blockedField);
            }
        });
    }

    public static void useCacheConfig(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 739, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        String configInfo = DeviceUtil.getInstance(context).getConfigInfo();
        if (TextUtils.isEmpty(configInfo)) {
            return;
        }
        // Unlike the network path, this parse has no try, so malformed saved text throws out of
        // useCacheConfig and out of getConfig.
        AttriConfigResponse attriConfigResponse = new Gson().fromJson(configInfo, AttriConfigResponse.class);
        if (attriConfigResponse == null) {
            return;
        }
        mAttriConfig = attriConfigResponse.data;
        if (mAttriConfig == null || mAttriConfig.blockedField == null) {
            return;
        }
        AttriBlackHelper.setBlackList(mAttriConfig.blockedField);
    }
}
