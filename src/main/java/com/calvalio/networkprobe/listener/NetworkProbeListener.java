package com.calvalio.networkprobe.listener;

import com.calvalio.networkprobe.bean.ProbeHostResult;

import java.util.List;

/**
 * Results of a probe on the main thread: the list of all hosts' results, or an error.
 */
public interface NetworkProbeListener {
    void onError(String errorMsg);

    void onComplete(List<ProbeHostResult> results);
}
