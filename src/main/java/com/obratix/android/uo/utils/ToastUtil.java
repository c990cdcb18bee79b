/*
 * Both public methods go through show and differ only in the toast duration.
 */
package com.obratix.android.uo.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Toasts from any thread: they are posted to the main thread. */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(final Context context, final String msg, final int duration) {
        // Creates a new main-looper Handler for each call; the toast appears after the main
        // thread's current work, not at once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The application context keeps the toast from being tied to the caller's
                // activity, which may have finished by the time the post runs.
                Toast.makeText(context.getApplicationContext(), msg, duration).show();
            }
        });
    }
}
