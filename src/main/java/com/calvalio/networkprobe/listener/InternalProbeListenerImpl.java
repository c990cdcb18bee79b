/*
 * Each callback is posted to a Handler on the context's main looper, so the records list and the
 * receiver field are only touched on one thread and need no locking. onStart registers a
 * connectivity receiver. onCallFinish writes the call's duration and error into the host's
 * ReportInfoBean. Each finished host is appended to records and forwarded to the caller. onError
 * or onComplete unregisters the receiver before giving the caller its final answer.
 */
package com.calvalio.networkprobe.listener;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;

import com.calvalio.networkprobe.NetstatReceiver;
import com.calvalio.networkprobe.ReportInfoStore;
import com.calvalio.networkprobe.action.RealAction;
import com.calvalio.networkprobe.bean.ProbeRecordBean;
import com.calvalio.networkprobe.bean.ReportInfoBean;
import com.calvalio.networkprobe.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collects one record per probed host and hands the results to the caller's listener on the main
 * thread. While the action runs, a NetstatReceiver logs connectivity changes. All state here is
 * touched on the main thread only.
 */
public class InternalProbeListenerImpl implements InternalProbeListener {
    private static final String TAG = "NetstatCheck";
    private final Context context;
    private final RealAction action;
    private final OnProbeListener listener;
    private final Handler mainHandler;
    private final List<ProbeRecordBean> records = new ArrayList<>();
    private NetstatReceiver netstatReceiver;

    public InternalProbeListenerImpl(Context context, RealAction action, OnProbeListener listener) {
        this.context = context;
        this.action = action;
        this.listener = listener;
        // Runs posted work in the order it was posted, so a receiver registered by an earlier
        // onStart is in place before onError or onComplete unregisters it.
        this.mainHandler = new Handler(context.getMainLooper());
    }

    @Override
    public void onStart() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "[onStart]type " + action.getType());
                netstatReceiver = new NetstatReceiver();
                context.registerReceiver(netstatReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        });
    }

    @Override
    public void onCallFinish(final String host, final long costMillis, final IOException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ReportInfoBean info = ReportInfoStore.getReportInfo(host);
                info.callCostMillis = costMillis;
                // Only the exception's text is kept; null here means the call succeeded.
                info.error = e == null ? null : e.toString();
                LogUtil.d(TAG, "[onCallFinish]" + host + " " + costMillis + " ms " + info.error);
            }
        });
    }

    @Override
    public void onProbeOneHostFinish(final ProbeRecordBean record) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Appended here and copied in onComplete, so every record posted before onComplete
                // is in the final list.
                records.add(record);
                listener.onProbeOneHostFinish(record);
            }
        });
    }

    @Override
    public void onError(String code, final String msg, Map<String, String> data) {
        // The most specific text goes to the caller: the failure detail when there is one.
        String detail = data == null ? null : data.get(data.containsKey("msg") ? "msg" : "error_msg");
        final String errorMsg = TextUtils.isEmpty(detail) ? msg : detail;
        LogUtil.e(TAG, "[onError]" + code + " " + errorMsg);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The receiver is dropped before the caller hears the result, so it does not
                // outlive the action.
                unregisterNetstatReceiver();
                listener.onError(errorMsg);
            }
        });
    }

    @Override
    public void onComplete() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                unregisterNetstatReceiver();
                // A copy is handed over, so the caller's list does not change if records grows
                // later.
                listener.onComplete(new ArrayList<>(records));
            }
        });
    }

    private void unregisterNetstatReceiver() {
        if (netstatReceiver != null) {
            context.unregisterReceiver(netstatReceiver);
            // Nulling the field makes a second call a no-op. Android's unregisterReceiver throws
            // IllegalArgumentException for a receiver that is not registered.
            netstatReceiver = null;
        }
    }
}
