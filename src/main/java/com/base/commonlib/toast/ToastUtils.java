package com.base.commonlib.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.base.commonlib.logger.Logger;
import com.base.commonlib.utils.CurrentApplication;

/**
 * Toasts without a caller's context. Nothing hands the base library a context, so the toast is
 * shown on the process's current Application. The
 * toast is posted to the main thread, so callers may be on any thread.
 */
public class ToastUtils {
    private static final String TAG = "ToastUtils";

    public static void showToast(final String msg) {
        final Context context = CurrentApplication.get();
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
}
