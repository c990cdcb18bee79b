/*
 * Wraps android.util.Log so a null message is logged as the text "null" instead of being passed on
 * as null.
 */
package com.obratix.android.uo.utils;

import android.util.Log;

/** The SDK's log. Calls without a tag are written under {@link #TAG}. */
public class LogUtils {
    public static final String TAG = "UOSDK";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void printExceptionStackTrace(Throwable e) {
        // Logs the throwable's message ("null" when it has none) with its full stack trace at
        // error level.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
