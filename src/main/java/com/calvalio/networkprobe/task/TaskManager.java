package com.calvalio.networkprobe.task;

import com.calvalio.networkprobe.action.RealAction;
import com.calvalio.networkprobe.request.ProbeRequest;

/**
 * Picks the task for an address's protocol: an HTTP(S) request or a TCP connect. Other protocols
 * get no task and are skipped.
 */
public class TaskManager {

    public static ITask getTask(RealAction action, ProbeRequest request) {
        String protocol = request.protocol == null ? "" : request.protocol.toLowerCase();
        if ("http".equals(protocol) || "https".equals(protocol)) {
            return new HttpProbeTask(action, request);
        }
        if ("tcp".equals(protocol)) {
            return new TcpProbeTask(action, request);
        }
        return null;
    }
}
