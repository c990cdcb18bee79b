/*
 * Wraps android.util.Log so nothing is written until isDebuggable is set true. String.valueOf
 * turns a null message into "null".
 */
package com.calvalio.networkprobe.utils;

import android.util.Log;

/**
 * The probe's log, written only while debuggable.
 */
public class LogUtil {
    public static boolean isDebuggable;

    public static void d(String tag, String msg) {
        if (isDebuggable) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isDebuggable) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
