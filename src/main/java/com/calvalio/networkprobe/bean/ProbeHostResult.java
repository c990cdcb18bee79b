package com.calvalio.networkprobe.bean;

/**
 * The outcome of probing one host as given to a NetworkProbeListener: result "1" when the host
 * answered, "0" when it did not.
 */
public class ProbeHostResult {
    public final String host;
    public final String result;
    public final String msg;

    public ProbeHostResult(String host, String result, String msg) {
        this.host = host;
        this.result = result;
        this.msg = msg;
    }
}
