/*
 * Entry points for network probing. requestConfig posts the game, user and device ids to a config
 * endpoint, and saveResponseV2 decrypts the reply, stores its "configs" array through CacheManager
 * and may start a probe. probeNetwork builds an action from the cached addresses through
 * ActionManager, hands it to the shared ProbeActionDispatcher and returns it, so callers can stop
 * it with cancel or cancelAll. isAvailable tells whether any probe address has been cached, so
 * probes only have targets once a config has been saved. Each patchable method first calls
 * PatchProxy, and when the result reports isSupported it returns that result instead of running
 * its own body.
 */
package com.calvalio.networkprobe;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.featureflag.FeatureFlagsAPI;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.networkprobe.action.ActionManager;
import com.calvalio.networkprobe.action.IAction;
import com.calvalio.networkprobe.bean.AddressBean;
import com.calvalio.networkprobe.bean.ProbeHostResult;
import com.calvalio.networkprobe.bean.ProbeRecordBean;
import com.calvalio.networkprobe.dispatch.ProbeActionDispatcher;
import com.calvalio.networkprobe.listener.NetworkProbeListener;
import com.calvalio.networkprobe.listener.OnProbeListener;
import com.calvalio.networkprobe.persistence.CacheManager;
import com.calvalio.networkprobe.utils.AESUtils;
import com.calvalio.networkprobe.utils.LogUtil;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

public class GscNetworkProbeHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Listener with empty callbacks, substituted when probeNetwork receives a null listener so the
     * created action always gets a non-null listener.
     */
    public static class EmptyOnProbeListener implements OnProbeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The constructor is private, so only this class creates instances.
         */
        private EmptyOnProbeListener() {
        }

        @Override
        public void onProbeOneHostFinish(ProbeRecordBean probeRecordBean) {

        }

        @Override
        public void onError(String errorMsg) {

        }

        @Override
        public void onComplete(List<ProbeRecordBean> records) {

        }
    }

    /**
     * cancel all request
     */
    public static void cancelAll() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Goes through the process-wide dispatcher singleton, so it reaches actions started by any
        // caller, not only those from this class.
        ProbeActionDispatcher.getInstance().cancelAll();
    }

    public static void cancel(IAction action) {
        if (PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 3766, new Class[]{IAction.class}, Void.TYPE).isSupported) {
            return;
        }
        ProbeActionDispatcher.getInstance().cancel(action);
    }

    public static boolean isAvailable(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3764, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null list and an empty list both give false. True does not promise any requests,
        // because RealAction later drops null entries and entries with an empty host.
        List<AddressBean> probeAddresses = CacheManager.getProbeAddresses(context);
        return probeAddresses != null && probeAddresses.size() > 0;
    }

    public static IAction probeNetwork(Context context, int type, OnProbeListener onProbeListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Integer.valueOf(type), onProbeListener}, null, changeQuickRedirect, true, 3762, new Class[]{Context.class, Integer.TYPE, OnProbeListener.class}, IAction.class);
        if (proxy.isSupported) {
            return (IAction) proxy.result;
        }
        // Only types 0 to 3 inclusive are accepted. For example, type 4 or -1 throws before any
        // action is built, and a null context throws as well.
        if (context == null || type < 0 || type > 3) {
            throw new IllegalArgumentException("context is null or unsupported type");
        }
        IAction action = ActionManager.createAction(context, type, onProbeListener == null ? new EmptyOnProbeListener() : onProbeListener);
        // Execution is left to the dispatcher. The returned action is the handle callers pass to
        // cancel(IAction).
        ProbeActionDispatcher.getInstance().execute(action);
        return action;
    }

    public static void requestConfig(Context context, List<String> hosts, String gameId, String userId, String deviceId) {
        if (PatchProxy.proxy(new Object[]{context, hosts, gameId, userId, deviceId}, null, changeQuickRedirect, true, 3767, new Class[]{Context.class, List.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Asynchronous POST to the hosts list with three parameters. The reply arrives in the
        // callback below, and this method returns at once without a result.
        HttpClientUtils.doPost(hosts).setRequestPath("/netcheck/config/safe").setParams("gameId", gameId).setParams("userId", userId).setParams("deviceId", deviceId).execute(new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 3773, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtil.e("NetstatCheck", "[requestConfig][onError]");
                // Failures are always logged, but the stack trace is printed only when
                // setDebuggable(true) has been called.
                if (e == null || !LogUtil.isDebuggable) {
                    return;
                }
                e.printStackTrace();
            }

            @Override
            public void onSuccess(Request request, Object body) {
                if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 3774, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Casts the generic body to String and forwards it to the String overload below,
                // so a body of any other type would throw ClassCastException here.
                onSuccess(request, (String) body);
            }

            public void onSuccess(Request request, String body) {
                if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 3772, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtil.d("NetstatCheck", "[requestConfig][onSuccess]-->" + body);
                // Any exception from parsing, decryption or saving stops here, so a malformed
                // reply never reaches the HTTP callback's caller. It is printed only in debug
                // mode.
                try {
                    GscNetworkProbeHelper.saveResponseV2(context, body);
                } catch (Exception e) {
                    if (LogUtil.isDebuggable) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Plain-JSON form of the reply. It needs an integer "code" of 0 and a "data" object, and it
     * throws JSONException if either is missing or has the wrong type.
     */
    public static void saveResponse(Context context, String body) throws Exception {
        if (PatchProxy.proxy(new Object[]{context, body}, null, changeQuickRedirect, true, 3768, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject response = new JSONObject(body);
        if (response.getInt("code") == 0) {
            JSONObject data = response.getJSONObject("data");
            // opt returns null only when the key is absent, so a reply without "configs" returns
            // without touching the cache or starting a probe.
            if (data.opt("configs") == null) {
                return;
            }
            CacheManager.updateConfig(context, data.getJSONArray("configs").toString());
            // Starts a type 1 probe only when checkInfo.switchStatus is exactly 1. The null
            // listener is replaced by EmptyOnProbeListener.
            if (data.opt("checkInfo") != null && data.getJSONObject("checkInfo").getInt("switchStatus") == 1) {
                probeNetwork(context, 1, null);
            }
        }
    }

    public static void saveResponseV2(Context context, String body) throws Exception {
        if (PatchProxy.proxy(new Object[]{context, body}, null, changeQuickRedirect, true, 3769, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject response = new JSONObject(body);
        // Reads code as a string, so a numeric 0 becomes "0" and matches, and the string "0000"
        // matches too. Any other code is ignored without an error.
        String code = response.optString("code");
        if ("0".equals(code) || "0000".equals(code)) {
            String encryptedData = response.getString("data");
            // Here "data" is an encrypted string rather than an object. If decryption yields an
            // empty result, the method returns before anything is cached.
            String decrypted = AESUtils.getInstance().decrypt(encryptedData);
            LogUtil.d("NetstatCheck", decrypted);
            if (TextUtils.isEmpty(decrypted)) {
                return;
            }
            JSONObject config = new JSONObject(decrypted);
            if (config.opt("configs") == null) {
                return;
            }
            CacheManager.updateConfig(context, config.getJSONArray("configs").toString());
            Log.e("TAG", config.toString());
            // The probe is gated by a feature flag whose default is "0", so while the flag is
            // absent the config is saved but no probe starts.
            if ("1".equals(FeatureFlagsAPI.getInstance().getFeatureFlagByKey("network_probe_enable", "0"))) {
                probeNetwork(context, 1, null);
            }
        }
    }

    /**
     * Simplified overload that reports per-host results as ProbeHostResult. It checks isAvailable
     * first, so a missing config produces onError("can not get config") without building an
     * action. Otherwise it runs a type 3 probe. No action is returned, so this probe can only be
     * stopped through cancelAll.
     */
    public static void probeNetwork(Context context, final NetworkProbeListener networkProbeListener) {
        if (PatchProxy.proxy(new Object[]{context, networkProbeListener}, null, changeQuickRedirect, true, 3763, new Class[]{Context.class, NetworkProbeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isAvailable(context)) {
            // With a null listener and no config, the method returns silently.
            if (networkProbeListener != null) {
                networkProbeListener.onError("can not get config");
                return;
            }
            return;
        }
        probeNetwork(context, 3, new OnProbeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProbeOneHostFinish(ProbeRecordBean probeRecordBean) {
            }

            @Override
            public void onError(String errorMsg) {
                if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 3771, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (networkProbeListener != null) {
                    networkProbeListener.onError(errorMsg);
                }
            }

            @Override
            public void onComplete(List<ProbeRecordBean> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3770, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (networkProbeListener != null) {
                    // Sized to the incoming list, which must be non-null because size() is called
                    // on it. Null records are skipped, so three records with one null give two
                    // results.
                    ArrayList results = new ArrayList(list.size());
                    for (ProbeRecordBean probeRecordBean : list) {
                        if (probeRecordBean != null) {
                            results.add(new ProbeHostResult(probeRecordBean.host, probeRecordBean.result, probeRecordBean.msg));
                        }
                    }
                    networkProbeListener.onComplete(results);
                }
            }
        });
    }

    /**
     * Sets the shared LogUtil flag that decides whether stack traces are printed here and in
     * RealAction. This method has no PatchProxy check.
     */
    public static void setDebuggable(boolean debuggable) {
        LogUtil.isDebuggable = debuggable;
    }
}
