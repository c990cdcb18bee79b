/*
 * Builds a hardware identifier for the device, but only after the user has agreed to the privacy
 * policy. getHwId joins the Wi-Fi MAC, the MMC id and the USB id around a '|' separator,
 * XOR-chains the bytes and Base64-encodes the result. Each source value is cached in a static
 * field behind a synchronized accessor, so later calls reuse it. The static validity checks for
 * MAC and Android ID strings compare against small lists of known placeholder values.
 */
package com.base.commonlib.buvid;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.base.commonlib.udid.MmcId;
import com.base.commonlib.udid.UsbId;

import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;

public class HwIdHelper {
    /**
     * Wi-Fi MAC values that isValidWifiMac rejects, compared ignoring case.
     */
    private static final String[] KNOWN_FAKE_WIFI_MAC = {"", ""};
    /**
     * Android ID values that isValidAndroidId rejects, compared ignoring case.
     */
    private static final String[] KNOWN_FAKE_ANDROID_ID = {"0000000000000000"
    };

    private static final String FAKE_MAC = "";

    /**
     * Both getWifiMacAddr and getWifiMacAddrBuvid write this field, so a value stored by one is
     * seen by the other.
     */
    private static String sWifiMac;
    private static String sUsbId;
    private static String sMmcId;

    public static String getHwId(Context context) {
        // Without consent no device source is read and an empty result is returned.
        if (!DeviceUtil.getInstance(context).getAgreePrivacyPolicy()) {
            return "";
        }
        final StringBuffer hwId = new StringBuffer();
        String mac = getWifiMacAddr(context);
        if (mac != null) {
            mac = mac.replaceAll("", "").toLowerCase();
            // The MAC is kept only if it is not a listed placeholder and isValidMac accepts it,
            // meaning 12 characters that are not all the same character.
            if (isValidWifiMac(mac) && isValidMac(mac)) {
                hwId.append(mac);
            }
        }

        hwId.append("");

        final String mmcId = getMmcId();
        if (mmcId != null) {
            hwId.append(mmcId.toLowerCase());
        }

        // The separator is always appended, so the text is never empty even when every source is
        // missing.
        hwId.append('|');

        final String usbId = getUsbId();
        if (usbId != null) {
            hwId.append(usbId.toLowerCase());
        }

        // Results shorter than 4 characters are returned as plain text without encoding.
        if (hwId.length() < 4) {
            return hwId.toString();
        }

        final byte[] byteArray = hwId.toString().getBytes(Charset.defaultCharset());

        //首字节与Length取异或
        byteArray[0] ^= byteArray.length & 0xFF;

        //后续字节逐字节异或
        for (int i = 1; i < byteArray.length; i++) {
            // Each byte is XORed with the already-encoded byte before it; for "ab|c", byte 0 is
            // 0x61^4=0x65, then 0x62^0x65=0x07, 0x7C^0x07=0x7B, 0x63^0x7B=0x18.
            byteArray[i] = (byte) ((byteArray[i] ^ byteArray[i - 1]) & 0xFF);
        }

        try {
            // Base64.DEFAULT inserts line breaks and a trailing newline; if encoding throws, the
            // unencoded text is returned.
            return new String(Base64.encode(byteArray, Base64.DEFAULT), Charset.defaultCharset());
        } catch (Exception e) {
            return hwId.toString();
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String getSupportWifiMacAdd() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // Only interfaces whose name matches are used; the first one yielding a non-empty
                // address wins.
                if (!intf.getName().equalsIgnoreCase(""))
                    continue;
                byte[] mac = intf.getHardwareAddress();
                int macLength = mac != null ? mac.length : 0;
                if (0 == macLength) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte aMac : mac) {
                    builder.append(String.format("", aMac));
                }
                if (builder.length() > 0) {
                    // The last character of the joined text is removed.
                    builder.deleteCharAt(builder.length() - 1);
                }
                String resultValue = builder.toString();
                if (!TextUtils.isEmpty(resultValue)) {
                    return resultValue;
                }
            }
        } catch (Exception ex) {
        }
        // Reached when no interface qualifies or any exception is thrown.
        return "";
    }

    private static boolean isValidMac(String mac) {
        if (mac == null || mac.length() != 12) {
            return false;
        }
        final char c = mac.charAt(0);
        // Returns true at the first character that differs from the first, so "000000000000" is
        // rejected and "00000000000a" is accepted at index 11.
        for (int i = 1; i < mac.length(); ++i) {
            if (c != mac.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint({"HardwareIds", "CatchAndPrintStackTrace"})
    public static synchronized String getWifiMacAddrBuvid(Context context) {
        try {
            // This refreshes the cache on every call without validation; if the lookup throws, the
            // previous cached value is returned.
            sWifiMac = DeviceUtil.getInstance(context).getWifiMac(ValueType.CACHE);
        } catch (Exception e) {

        }
        return sWifiMac;
    }

    private static synchronized String getWifiMacAddr(Context context) {
        try {
            // A cached value is reused only if it is non-empty and not a placeholder; otherwise it
            // is fetched again.
            if (!TextUtils.isEmpty(sWifiMac) && isValidWifiMac(sWifiMac)) {
                return sWifiMac;
            }

            sWifiMac = DeviceUtil.getInstance(context).getWifiMac(ValueType.CACHE);

            // Placeholder MACs are not cached, so the next call fetches again.
            if (!isValidWifiMac(sWifiMac)) {
                sWifiMac = null;
            }
        } catch (Exception e) {
        }
        return sWifiMac;
    }

    public static boolean isValidWifiMac(String mac) {
        for (final String fake_mac : KNOWN_FAKE_WIFI_MAC) {
            // equalsIgnoreCase(null) is false, so a null mac matches no entry and is reported
            // valid.
            if (fake_mac.equalsIgnoreCase(mac)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidAndroidId(String androidIdHex) {
        if (TextUtils.isEmpty(androidIdHex)) {
            return false;
        }
        for (final String fakeHex : KNOWN_FAKE_ANDROID_ID) {
            if (fakeHex.equalsIgnoreCase(androidIdHex)) {
                return false;
            }
        }
        return !androidIdHex.matches("");
    }

    private static synchronized String getUsbId() {
        // A null result is not cached, so the lookup is tried again on each later call.
        if (sUsbId != null) {
            return sUsbId;
        }
        sUsbId = UsbId.getMyUsbId();
        return sUsbId;
    }

    private static synchronized String getMmcId() {
        if (sMmcId != null) {
            return sMmcId;
        }
        sMmcId = MmcId.getMyMmmcId();
        return sMmcId;
    }
}
