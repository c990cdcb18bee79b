package com.base.locationlib;

/**
 * Answer of GSLocationManager.getLocationInfo. code is GSLocationManager.CODE_OK when the place
 * was found; otherwise it says what was missing and the other values are empty.
 */
public interface LocationManagerCallback {
    void onLocationCallback(String code, String country, String province, String city, String cityGeocode);
}
