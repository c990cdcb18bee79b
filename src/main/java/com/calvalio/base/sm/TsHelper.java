package com.calvalio.base.sm;

public class TsHelper {

    /** Wall-clock time in epoch milliseconds. */
    public static long getCurTs() {
        return System.currentTimeMillis();
    }
}
