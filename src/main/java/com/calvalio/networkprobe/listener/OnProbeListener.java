package com.calvalio.networkprobe.listener;

import com.calvalio.networkprobe.bean.ProbeRecordBean;

import java.util.List;

/**
 * Results of a probe, on the main thread: one call per probed host, then either the list of all
 * hosts' records or an error.
 */
public interface OnProbeListener {
    void onProbeOneHostFinish(ProbeRecordBean probeRecordBean);

    void onError(String errorMsg);

    void onComplete(List<ProbeRecordBean> records);
}
