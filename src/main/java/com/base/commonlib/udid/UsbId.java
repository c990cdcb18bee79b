package com.base.commonlib.udid;

import android.text.TextUtils;

import com.base.commonlib.buvid.MiscHelper;

import java.io.File;

/** The serial number the device's USB gadget reports, null when it has none. */
public class UsbId {
    private static final String SERIAL_PATH = "/sys/class/android_usb/android0/iSerial";

    public static String getMyUsbId() {
        String serial = MiscHelper.fileGetLine(new File(SERIAL_PATH));
        return TextUtils.isEmpty(serial) ? null : serial;
    }
}
