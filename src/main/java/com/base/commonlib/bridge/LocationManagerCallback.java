package com.base.commonlib.bridge;

/**
 * Answer of LocationBridge.getLocationInfo: the location library's code and the location.
 */
public interface LocationManagerCallback {
    void onLocationCallback(String code, LocationInfo info);
}
