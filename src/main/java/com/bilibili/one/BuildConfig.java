package com.bilibili.one;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.bilibili.mfgy.yofun.mumu";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "uo";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 100000;
    public static final String VERSION_NAME = "10.0.0";
}
