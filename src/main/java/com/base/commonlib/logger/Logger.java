package com.base.commonlib.logger;

import android.util.Log;

/**
 * The base libraries' log. Calls without a tag are written under {@link #TAG}.
 */
public class Logger {
    public static final String TAG = "BaseLib";

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
