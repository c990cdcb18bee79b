package com.base.commonlib.utils;

import android.app.Application;

import com.base.commonlib.logger.Logger;

/**
 * The process's current Application, which the framework's ActivityThread holds. For the
 * libraries that nothing hands a context.
 */
public class CurrentApplication {
    private static final String TAG = "CurrentApplication";

    /** @return the Application, or null before it exists */
    public static Application get() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            Logger.e(TAG, "Error get application with " + e.getMessage());
            return null;
        }
    }
}
