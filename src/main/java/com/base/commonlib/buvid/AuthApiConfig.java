package com.base.commonlib.buvid;

/**
 * The related apps whose stored environment files may be read: a JSON array of package names.
 * None until the SDK is given some.
 */
public class AuthApiConfig {
    private static volatile String sRelativeApps = "[]";

    public static String getRelativeAppsString() {
        return sRelativeApps;
    }

    public static void setRelativeAppsString(String relativeApps) {
        sRelativeApps = relativeApps;
    }
}
