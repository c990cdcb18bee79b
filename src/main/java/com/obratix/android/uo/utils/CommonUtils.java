package com.obratix.android.uo.utils;

import android.app.Application;

public class CommonUtils {

    /** The process's Application, which the framework's ActivityThread holds; null before it exists. */
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
            return null;
        }
    }
}
