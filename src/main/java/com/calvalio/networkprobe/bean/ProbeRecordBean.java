package com.calvalio.networkprobe.bean;

/**
 * The outcome of probing one host: result "1" when it answered, "0" when it did not.
 */
public class ProbeRecordBean {
    public static final String RESULT_SUCCESS = "1";
    public static final String RESULT_FAILURE = "0";
    public String host;
    public String result;
    public String msg;
}
