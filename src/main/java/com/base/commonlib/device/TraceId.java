package com.base.commonlib.device;

import java.util.UUID;

/**
 * Hands out trace ids for the tracking data; each call starts a new trace.
 */
public class TraceId {
    private static final TraceId INSTANCE = new TraceId();

    private TraceId() {
    }

    public static TraceId getInstance() {
        return INSTANCE;
    }

    public String getTraceId() {
        return UUID.randomUUID().toString();
    }
}
