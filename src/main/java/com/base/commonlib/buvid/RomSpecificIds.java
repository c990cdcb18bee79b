/*
 * Judges whether an IMEI string is usable, returning false for empty, zero-prefixed or listed
 * placeholder values and true otherwise.
 */
package com.base.commonlib.buvid;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public final class RomSpecificIds {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String[] KNOWN_FAKE_IMEI = {"012345678912345", "812345678912345"};

    public static boolean isValidImei(String imei) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imei}, null, changeQuickRedirect, true, 661, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A prefix of four zeros also covers the all-zero values that PhoneIdHelper rejects.
        if (TextUtils.isEmpty(imei) || imei.startsWith("0000")) {
            return false;
        }
        // Listed values are matched whole and case-insensitively, so a longer string containing
        // one still passes.
        for (String fakeImei : KNOWN_FAKE_IMEI) {
            if (fakeImei.equalsIgnoreCase(imei)) {
                return false;
            }
        }
        return true;
    }
}
