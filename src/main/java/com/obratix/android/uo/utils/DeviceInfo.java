package com.obratix.android.uo.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

/** The device's operator, model and OS release for the collection reports. */
public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Keys "ProvidersName " (the trailing space is part of the key: CHINA_MOBILE, CHINA_UNICOM,
     * CHINA_TELCOM or UNKNOWN, from the SIM's operator code), "model" and "release".
     */
    public JSONObject getDeviceInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("ProvidersName ", providersName());
            info.put("model", Build.MODEL);
            info.put("release", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            LogUtils.printExceptionStackTrace(e);
        }
        return info;
    }

    private String providersName() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) {
            return "UNKNOWN";
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
                return "CHINA_MOBILE";
            case "46001":
            case "46006":
            case "46009":
                return "CHINA_UNICOM";
            case "46003":
            case "46005":
            case "46011":
                return "CHINA_TELCOM";
            default:
                return "UNKNOWN";
        }
    }
}
