package com.obratix.android.uo.utils;

import android.os.Build;

import com.obratix.android.uo.api.net.HttpRequestBase;

public class UONetUtil {

    /** The headers every request to the SDK's servers carries. */
    public static void addCommonHeaders(HttpRequestBase request) {
        request.setHeader("User-Agent", "UOSDK/3.6.6 (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")");
        request.setHeader("Accept", "application/json");
    }
}
