package com.base.commonlib.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.base.commonlib.logger.Logger;

/**
 * Toasts without a caller's context. Nothing hands the base library a context, so the toast is
 * shown on the process's current Application, which the framework's ActivityThread holds. The
 * toast is posted to the main thread, so callers may be on any thread.
 */
public class ToastUtils {
    private static final String TAG = "ToastUtils";

    public static void showToast(final String msg) {
        final Context context = getApplicationContext();
        if (context == null) {
            Logger.e(TAG, "No application context for toast: " + msg);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            Logger.e(TAG, "Error get application with " + e.getMessage());
            return null;
        }
    }
}
