package com.calvalio.networkprobe.request;

/**
 * One address to probe, taken from the cached config.
 */
public class ProbeRequest {
    public final String protocol;
    public final String host;
    public final int port;

    public ProbeRequest(String protocol, String host, int port) {
        this.protocol = protocol;
        this.host = host;
        this.port = port;
    }
}
