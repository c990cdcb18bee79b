package com.calvalio.networkprobe.bean;

/**
 * What the last HTTP call to a host reported: its duration and, when it failed, the failure.
 */
public class ReportInfoBean {
    public long callCostMillis;
    public String error;
}
