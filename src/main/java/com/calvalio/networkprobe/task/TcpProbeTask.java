/*
 * Probes one address by opening and closing a plain socket. The host, success or failure, and a
 * message go into a ProbeRecordBean, which is passed to the action's listener on the calling
 * thread.
 */
package com.calvalio.networkprobe.task;

import com.calvalio.networkprobe.action.RealAction;
import com.calvalio.networkprobe.bean.ProbeRecordBean;
import com.calvalio.networkprobe.request.ProbeRequest;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Opens a TCP connection to the address, waiting up to 10 seconds, and closes it again.
 */
class TcpProbeTask implements ITask {
    private static final int CONNECT_TIMEOUT_MILLIS = 10000;
    private final RealAction action;
    private final ProbeRequest request;

    TcpProbeTask(RealAction action, ProbeRequest request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void execute() {
        ProbeRecordBean record = new ProbeRecordBean();
        record.host = request.host;
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            // A host that does not resolve makes connect throw UnknownHostException, which is
            // recorded as a failure. A port outside 0–65535 throws IllegalArgumentException, which
            // is not caught and so ends the action.
            socket.connect(new InetSocketAddress(request.host, request.port), CONNECT_TIMEOUT_MILLIS);
            record.result = ProbeRecordBean.RESULT_SUCCESS;
            // Integer division truncates: 12,700,000 ns elapsed gives "connected in 12 ms".
            record.msg = "connected in " + (System.nanoTime() - start) / 1000000L + " ms";
        } catch (IOException e) {
            record.result = ProbeRecordBean.RESULT_FAILURE;
            record.msg = e.toString();
        }
        action.getInternalProbeListener().onProbeOneHostFinish(record);
    }
}
