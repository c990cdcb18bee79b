package com.obratix.android.uo.api;

public class BSUploadDeviceInfoTask {
    /** Successful activations reported in this process; bd_info is sent while it is 0. */
    public static int BD_INFO_CALL_TIME = 0;
}
