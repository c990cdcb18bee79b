package com.calvalio.networkprobe.listener;

import com.calvalio.networkprobe.bean.ProbeRecordBean;

import java.io.IOException;
import java.util.Map;

/**
 * What an action and its tasks report while probing, from any thread.
 */
public interface InternalProbeListener {
    void onStart();

    /** One HTTP call ended; e is null when it succeeded. */
    void onCallFinish(String host, long costMillis, IOException e);

    void onProbeOneHostFinish(ProbeRecordBean record);

    void onError(String code, String msg, Map<String, String> data);

    void onComplete();
}
