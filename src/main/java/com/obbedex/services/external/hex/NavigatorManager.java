package com.obbedex.services.external.hex;

import android.app.Activity;

/**
 * Hands out the navigator that shows pages in an activity.
 */
public class NavigatorManager {
    private static final NavigatorManager sInstance = new NavigatorManager();
    private final Navigator navigator = new Navigator();

    public static NavigatorManager getInstance() {
        return sInstance;
    }

    public Navigator getNavigator(Activity activity) {
        return navigator;
    }
}
