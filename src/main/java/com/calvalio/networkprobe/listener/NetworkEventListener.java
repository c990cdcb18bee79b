package com.calvalio.networkprobe.listener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Times each call of an action's HTTP client and passes its duration and failure to the action's
 * listener. An action runs its calls one after another, so one start time at a time is kept.
 */
public class NetworkEventListener extends EventListener {
    private final InternalProbeListener listener;
    private volatile long callStartNanos;

    public NetworkEventListener(InternalProbeListener listener) {
        this.listener = listener;
    }

    @Override
    public void callStart(Call call) {
        callStartNanos = System.nanoTime();
    }

    @Override
    public void callEnd(Call call) {
        listener.onCallFinish(call.request().url().host(), costMillis(), null);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        listener.onCallFinish(call.request().url().host(), costMillis(), ioe);
    }

    private long costMillis() {
        return (System.nanoTime() - callStartNanos) / 1000000L;
    }
}
