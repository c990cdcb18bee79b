package com.base.commonlib.udid;

import android.text.TextUtils;

import com.base.commonlib.buvid.MiscHelper;

import java.io.File;

/** The CID of the device's eMMC storage, null when it has none. */
public class MmcId {
    private static final String CID_PATH = "/sys/block/mmcblk0/device/cid";

    public static String getMyMmmcId() {
        String cid = MiscHelper.fileGetLine(new File(CID_PATH));
        return TextUtils.isEmpty(cid) ? null : cid;
    }
}
