package com.obratix.android.uo.utils;

import android.app.Application;

import com.base.commonlib.utils.CurrentApplication;

public class CommonUtils {

    /** The process's Application; null before it exists. */
    public static Application getApplication() {
        return CurrentApplication.get();
    }
}
