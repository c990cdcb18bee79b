/*
 * One-shot probe run. newAction turns the cached addresses into ProbeRequests and attaches an
 * InternalProbeListenerImpl. execute may run only once: it fails fast with onError when there is
 * no network or no request, otherwise it runs each request's task in turn on a pooled thread and
 * then reports onComplete or onError. Every path of execute ends with
 * ProbeActionDispatcher.finish(this). cancel only raises a flag that is checked between requests.
 */
package com.calvalio.networkprobe.action;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.networkprobe.bean.AddressBean;
import com.calvalio.networkprobe.dispatch.ProbeActionDispatcher;
import com.calvalio.networkprobe.listener.InternalProbeListener;
import com.calvalio.networkprobe.listener.InternalProbeListenerImpl;
import com.calvalio.networkprobe.listener.NetworkEventListener;
import com.calvalio.networkprobe.listener.OnProbeListener;
import com.calvalio.networkprobe.persistence.CacheManager;
import com.calvalio.networkprobe.request.ProbeRequest;
import com.calvalio.networkprobe.task.ITask;
import com.calvalio.networkprobe.task.TaskManager;
import com.calvalio.networkprobe.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

/**
 * this is the implementation of {@link IAction}
 * implement {@link #execute()} to perform actual action
 */
public class RealAction implements IAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero core threads, no thread limit and a SynchronousQueue handoff, so every execute gets a
     * thread at once. Threads left idle for 60 seconds are discarded, and they are created as
     * non-daemon threads.
     */
    private static Executor DEFAULT_EXECUTOR = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60,
            TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
            Util.threadFactory("Network Probe Action", false));
    public static ScheduledExecutorService DEFAULT_SCHEDULED_EXECUTOR = Executors.newScheduledThreadPool(0);
    private final Context context;
    /**
     * Read and written only under this object's lock, in execute and isExecuted.
     */
    private boolean executed;
    /**
     * Assigned in newAction after construction because the listener needs a reference to this
     * action, so instances must come from newAction.
     */
    private InternalProbeListener mInternalListener;
    private final int mType;
    private OkHttpClient mOkHttpClient;
    private final List<ProbeRequest> probeRequestList;
    /**
     * Volatile so that a cancel from another thread is seen by the worker loop without locking.
     */
    private volatile boolean isCanceled;

    private RealAction(Context context, int type, List<ProbeRequest> probeRequestList) {
        this.context = context;
        this.mType = type;
        this.probeRequestList = probeRequestList;
    }

    /**
     * Returns null when the cache is null or empty. Entries that are null or have an empty host
     * are skipped, so two addresses with one blank host give a list of one request.
     */
    private static List<ProbeRequest> getProbeRequests(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3779, new Class[]{Context.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<AddressBean> probeAddresses = CacheManager.getProbeAddresses(context);
        if (probeAddresses == null || probeAddresses.size() == 0) {
            return null;
        }
        ArrayList requests = new ArrayList(probeAddresses.size());
        for (AddressBean addressBean : probeAddresses) {
            if (addressBean != null && !TextUtils.isEmpty(addressBean.host)) {
                requests.add(new ProbeRequest(addressBean.protocol, addressBean.host, addressBean.port));
            }
        }
        return requests;
    }

    public static RealAction newAction(Context context, int type, OnProbeListener onProbeListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Integer.valueOf(type), onProbeListener}, null, changeQuickRedirect, true, 3778, new Class[]{Context.class, Integer.TYPE, OnProbeListener.class}, RealAction.class);
        if (proxy.isSupported) {
            return (RealAction) proxy.result;
        }
        List<ProbeRequest> probeRequests = getProbeRequests(context);
        // Keeps the application context rather than the caller's context. The request list is
        // captured now, so a config saved later does not affect this action.
        RealAction realAction = new RealAction(context.getApplicationContext(), type, probeRequests);
        realAction.mInternalListener = new InternalProbeListenerImpl(context.getApplicationContext(), realAction, onProbeListener);
        return realAction;
    }

    @Override
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The check and the set happen under one lock, so a second call throws
        // IllegalStateException even when the first run ended early with an error.
        synchronized (this) {
            if (this.executed) {
                throw new IllegalStateException("Already Executed");
            }
            this.executed = true;
        }
        // onStart fires before the checks below, so listeners see a start even for runs that fail
        // at once.
        this.mInternalListener.onStart();
        // The network check runs on the calling thread, before any work is handed to the pool.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            HashMap data = new HashMap();
            data.put("result", "0");
            data.put("error_msg", "network not available");
            LogUtil.e("NetstatCheck", "[probeNetwork]network not available");
            this.mInternalListener.onError("net_unavailable", "network not available", data);
            // Early failures still call finish, so the dispatcher is told about the action in the
            // same way as on a normal run.
            ProbeActionDispatcher.getInstance().finish(this);
            return;
        }
        if (this.probeRequestList == null || this.probeRequestList.size() == 0) {
            LogUtil.e("NetstatCheck", "[probeNetwork]param is empty");
            HashMap data = new HashMap();
            data.put("result", "0");
            data.put("error_msg", "can not get probe request config");
            this.mInternalListener.onError("cache_unavailable", "can not get addresses", data);
            ProbeActionDispatcher.getInstance().finish(this);
            return;
        }
        DEFAULT_EXECUTOR.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3782, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    Iterator it = RealAction.this.probeRequestList.iterator();
                    while (it.hasNext()) {
                        // Cancel is checked only before each request, so a task that is already
                        // running finishes first. Throwing sends the run to the catch block, so a
                        // cancelled run reports onError with "probe_terminal" and never
                        // onComplete.
                        if (RealAction.this.isCanceled()) {
                            throw new Exception("network probe is canceled");
                        }
                        // Requests run one after another on this single thread. A null task is
                        // skipped without an error.
                        ITask task = TaskManager.getTask(RealAction.this, (ProbeRequest) it.next());
                        if (task != null) {
                            task.execute();
                        }
                    }
                    // Reached only after every request has been processed without an exception.
                    RealAction.this.mInternalListener.onComplete();
                } catch (Exception e) {
                    if (LogUtil.isDebuggable) {
                        e.printStackTrace();
                    }
                    HashMap data = new HashMap();
                    data.put("result", "0");
                    data.put("msg", e.getMessage());
                    RealAction.this.mInternalListener.onError("probe_terminal", "network probe terminal", data);
                } finally {
                    // The finally block ensures the dispatcher is notified after success, failure
                    // and cancellation alike.
                    ProbeActionDispatcher.getInstance().finish(RealAction.this);
                }
            }
        });
    }

    /**
     * Built lazily without a lock, with 10-second connect, write and read timeouts. Its event
     * listener reports to mInternalListener, which newAction has already set.
     */
    public OkHttpClient getOkHttpClient() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3781, new Class[0], OkHttpClient.class);
        if (proxy.isSupported) {
            return (OkHttpClient) proxy.result;
        }
        if (this.mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(10L, TimeUnit.SECONDS);
            builder.writeTimeout(10L, TimeUnit.SECONDS);
            builder.readTimeout(10L, TimeUnit.SECONDS);
            builder.eventListener(new NetworkEventListener(this.mInternalListener));
            this.mOkHttpClient = builder.build();
        }
        return this.mOkHttpClient;
    }

    @Override
    public synchronized boolean isExecuted() {
        return this.executed;
    }

    @Override
    public void cancel() {
        // Cooperative cancel: this sets the flag only and interrupts no thread or request.
        this.isCanceled = true;
    }

    @Override
    public int getType() {
        return this.mType;
    }

    public InternalProbeListener getInternalProbeListener() {
        return this.mInternalListener;
    }

    @Override
    public boolean isCanceled() {
        return this.isCanceled;
    }
}
