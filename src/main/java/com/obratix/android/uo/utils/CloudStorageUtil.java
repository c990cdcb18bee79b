package com.obratix.android.uo.utils;

import com.obratix.android.uo.model.UserParam;

/** The cloud save service. It keeps the logged-in user for its archive calls. */
public class CloudStorageUtil {
    private static final CloudStorageUtil INSTANCE = new CloudStorageUtil();
    UserParam userParam;

    public static CloudStorageUtil getInstance() {
        return INSTANCE;
    }

    public void syncUserParam(UserParam userParam) {
        this.userParam = userParam;
    }
}
