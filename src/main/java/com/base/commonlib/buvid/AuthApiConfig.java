package com.base.commonlib.buvid;

/**
 * The related apps whose stored environment files may be read: a JSON array of package names.
 * This app is given none.
 */
public class AuthApiConfig {

    public static String getRelativeAppsString() {
        return "[]";
    }
}
